/*
 * Sends the hotel search, prices and airport-based requests through an optional connection manager
 * and acts as that manager's callback listener for all three. Each request stores the caller's
 * listener in one shared field, and each success or error callback forwards the response to it, so
 * only the listener of the most recent request hears back. Search and prices requests post to a
 * URL built from the app's endpoint config when that config is enabled, and otherwise to the given
 * service URL. Error callbacks also record the server's identifier and error message in
 * preferences before telling the listener.
 */
package com.app.rehlat.hotels.hotelSRP.presenter

import android.content.Context
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import org.json.JSONException
import org.json.JSONObject

class HotelSRPInteractorImpl : HotelSRPInteractor, CallBackUtils.HttpSearchHotelsCallBackListener,
    CallBackUtils.HttpSearchHotelPricesCallBackListener,
    CallBackUtils.HttpSearchHotelAirportBasedCallBackListener {

    /**
     * Must be set by a request before any callback runs. It is replaced on every request of any
     * type.
     */
    private lateinit var mHotelSearchFinishedListener: HotelSRPInteractor.onHotelSearchFinishedListener
    /**
     * Set only by hotelsSearchPricesRequest; the prices success callback passes this same
     * reference back to the listener.
     */
    private lateinit var mExistingHotelResult: ArrayList<Hotel>
    /**
     * Assigned only in hotelsSearchRequest. The error callbacks therefore write the identifier and
     * message only after that method has run on this instance; until then, the null-checked calls
     * skip the writes.
     */
    var mprefernceManager: PreferencesManager? = null

    override fun hotelsSearchRequest(
        mContext: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl:String,
        jsonObject: JSONObject,
        version: String?,
        hotelSearchFinishedListener: HotelSRPInteractor.onHotelSearchFinishedListener,
    ) {
        this.mHotelSearchFinishedListener = hotelSearchFinishedListener
        mprefernceManager=PreferencesManager.instance(mContext)

        val hotelsApiEndpointsJson = (mContext.applicationContext as Application).getHotelsApiEndpointsJson();

        try {
            // The config route needs the endpoints JSON to exist, its flag key to be present and
            // not null, and the flag to be true. The URL is then the configured domain with the
            // srpsearch entry appended. A missing endPoints object or a non-boolean flag throws
            // and lands in the catch.
            if(hotelsApiEndpointsJson != null && !hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean("andriod_Enable")){
                val postUrl = AppUtil.getHotelsApiDomainFromConfig(mContext) + hotelsApiEndpointsJson.getJSONObject("endPoints").getString("srpsearch")
                // The endpoint key is passed where the other branch passes the version string.
                httpConnectionManager?.postSearchHotelsRequestFirebaseConfig(this, jsonObject, postUrl, 0, "srpsearch")
            }else{
                httpConnectionManager?.postSearchHotelsRequest(this, jsonObject, serviceUrl, 0, version)
            }
        } catch (e: Exception) {
            // Malformed endpoint config: use the given service URL instead
            httpConnectionManager?.postSearchHotelsRequest(this, jsonObject, serviceUrl, 0, version)
        }
    }

    override fun hotelsSearchPricesRequest(
        mContext: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl:String,
        jsonObject: JSONObject,
        version: String?,
        hotelSearchFinishedListener: HotelSRPInteractor.onHotelSearchFinishedListener,
        result: ArrayList<Hotel>
    ) {
        // Stored before sending so the success callback can return it with the prices.
        this.mExistingHotelResult = result
        this.mHotelSearchFinishedListener = hotelSearchFinishedListener

        val hotelsApiEndpointsJson = (mContext.applicationContext as Application).getHotelsApiEndpointsJson();
        try {
            // Same routing rule as the search request, using the srpprices entry. This method does
            // not set the preferences manager.
            if(hotelsApiEndpointsJson != null &&  !hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean("andriod_Enable")){
                val postUrl = AppUtil.getHotelsApiDomainFromConfig(mContext) + hotelsApiEndpointsJson.getJSONObject("endPoints").getString("srpprices")
                httpConnectionManager?.postSearchHotelPricesRequestFirebaseConfig(this, jsonObject, postUrl, 0, "srpprices");
            }else{
                httpConnectionManager?.postSearchHotelPricesRequest(this, jsonObject, serviceUrl, 0, version)
            }
        } catch (e: Exception) {
            // Malformed endpoint config: use the given service URL instead
            httpConnectionManager?.postSearchHotelPricesRequest(this, jsonObject, serviceUrl, 0, version)
        }
    }

    @Throws(JSONException::class)
    override fun setSuccessResponse(jsonObject: JSONObject) {
        this.mHotelSearchFinishedListener.hotelOnSuccess(jsonObject)
    }

    @Throws(JSONException::class)
    override fun setErrorJson(jsonObject: JSONObject) {
        // The identifier is saved only when the error body carries one. The message is saved
        // whenever the preferences manager is set, and both writes happen before the listener is
        // called.
        if(jsonObject.has("identifier")){
            mprefernceManager?.setHotelSRPIdentifier(jsonObject.getString("identifier"))
        }
        mprefernceManager?.setHotelErrorMessage(APIUtils.getErrorMessage(jsonObject))
        val error: String = APIUtils.getErrorMessage(jsonObject)
        this.mHotelSearchFinishedListener.hotelApiError(error)
    }

    @Throws(JSONException::class)
    override fun setHotelPricesSuccessResponse(jsonObject: JSONObject) {
        this.mHotelSearchFinishedListener.hotelPricesOnSuccess(jsonObject, mExistingHotelResult)
    }

    @Throws(JSONException::class)
    override fun setHotelPricesErrorJson(jsonObject: JSONObject) {
        val error = APIUtils.getErrorMessage(jsonObject)
        if(jsonObject.has("identifier")){
            mprefernceManager?.setHotelSRPIdentifier(jsonObject.getString("identifier"))
        }
        mprefernceManager?.setHotelErrorMessage(APIUtils.getErrorMessage(jsonObject))
        // A null message reaches the listener as an empty string.
        this.mHotelSearchFinishedListener.hotelPricesApiError(error ?: "")
    }

    override fun callSearchHotelAirportBased(httpConnectionManager: HttpConnectionManager?, serviceUrl:String, jsonObject: JSONObject, version: String?, hotelSearchFinishedListener: HotelSRPInteractor.onHotelSearchFinishedListener) {
        this.mHotelSearchFinishedListener = hotelSearchFinishedListener
        // Always posts to the given service URL with no endpoint-config lookup. It takes no
        // context, so the preferences manager is not set here.
        httpConnectionManager?.postSearchHotelAirportBasedRequest(this, jsonObject, serviceUrl, 0, version)
    }
    @Throws(JSONException::class)
    override fun setHotelAirportBasedSuccessResponse(jsonObject: JSONObject) {
        this.mHotelSearchFinishedListener.hotelAirportBasedOnSuccess(jsonObject)
    }
    @Throws(JSONException::class)
    override fun setHotelAirportBasedErrorJson(jsonObject: JSONObject) {
        // Same recording steps as the search error, then the airport-specific error callback.
        if(jsonObject.has("identifier")){
            mprefernceManager?.setHotelSRPIdentifier(jsonObject.getString("identifier"))
        }
        mprefernceManager?.setHotelErrorMessage(APIUtils.getErrorMessage(jsonObject))
        val error: String = APIUtils.getErrorMessage(jsonObject)
        this.mHotelSearchFinishedListener.hotelAirportBasedApiError(error)
    }
}
