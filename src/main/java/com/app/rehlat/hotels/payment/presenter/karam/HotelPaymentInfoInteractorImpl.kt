package com.app.rehlat.hotels.payment.presenter.karam

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoFinishedListener
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Karam (wallet) points of the user for a hotel booking, and the update of a hotel booking's
 * payment information (its confirmation).
 */
class HotelPaymentInfoInteractorImpl : HotelPaymentInfoInteractor, CallBackUtils.HttpApplyWalletPointsCallBackListener {

    /**
     * The listener of the latest points request.
     */
    private var karamPointsListener: HotelPaymentInfoFinishedListener? = null

    override fun getKaramPoints(
        context: Context, jsonObject: JSONObject, callBackItem: CallBackItem,
        httpConnectionManager: HttpConnectionManager, serviceUrl: String, listener: HotelPaymentInfoFinishedListener
    ) {
        karamPointsListener = listener
        httpConnectionManager.postApplyWalletPoints(this, jsonObject, serviceUrl, 0, ConfigUtils.getVersionNumber(context))
    }

    override fun setApplyWalletPointsSuccessResponse(jsonObject: JSONObject) {
        karamPointsListener?.karamPointsSuccess(jsonObject)
    }

    override fun setApplyWalletPointsErrorJson(jsonObject: JSONObject) {
        karamPointsListener?.karamPointsFailure()
    }

    /**
     * When the hotels config enables it, the configured "confirmbooking" endpoint is called with an
     * EncData header (HotelConfirmBookingObserver); otherwise the fixed route on the hotel API.
     */
    override fun updateHotelPaymentInfo(
        context: Context, bookingId: String, jsonObject: JsonObject,
        listener: HotelPaymentInfoFinishedListener
    ) {
        val serviceApiTimeOut = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofit = NetworkUtils().retrofitClient(
            serviceApiTimeOut,
            APIUtils.getUrlVersionAppendForPythonApi(context, "", ConfigUtils.getPythonVersionNumber(context)),
            gson
        )
        val apiService = retrofit?.create(RetrofitApi::class.java)
        // bookingId must be numeric; toInt throws NumberFormatException otherwise.
        val id = bookingId.toInt()
        // the fixed route, relative to the hotel API base
        val fixedUrl = "hotels/htlconfirmBooking"

        val jsonObjConfig = (context.applicationContext as Application).hotelsApiEndpointsJson
        try {
            if (jsonObjConfig != null && !jsonObjConfig.isNull("andriod_Enable") && jsonObjConfig.getBoolean("andriod_Enable")) {
                val url = AppUtil.getHotelsApiDomainFromConfig(context) +
                        jsonObjConfig.getJSONObject("endPoints").getString("confirmbooking")
                val pythonApiHeaderValue: MutableLiveData<String> = AppUtil.getPythonApiHeader(context, "confirmbooking")
                pythonApiHeaderValue.observeForever(
                    HotelConfirmBookingObserver(pythonApiHeaderValue, apiService, url, jsonObject, this, context, listener, id)
                )
            } else {
                apiService!!.hotelConfirmBooking(fixedUrl, HashMap(), jsonObject)
                    .enqueue(getRetrofitupdateHotelConfirmCallback(context, listener, id))
            }
        } catch (e: Exception) {
            // A config read that throws still sends the request on the fixed route.
            apiService!!.hotelConfirmBooking(fixedUrl, HashMap(), jsonObject)
                .enqueue(getRetrofitupdateHotelConfirmCallback(context, listener, id))
        }
    }

    /**
     * A body is the confirmation. Without one (or when the call fails) the booking's own details
     * are fetched by its id, so the screen can show the state the booking is in.
     */
    fun getRetrofitupdateHotelConfirmCallback(
        context: Context?,
        listener: HotelPaymentInfoFinishedListener,
        bookingId: Int
    ): Callback<JsonObject> =
        object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.body() != null) {
                    listener.confirmHotelSuccess(response.body()!!)
                } else getBookingDetails(context, listener, bookingId)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                t.printStackTrace()
                getBookingDetails(context, listener, bookingId)
            }
        }

    private fun getBookingDetails(context: Context?, listener: HotelPaymentInfoFinishedListener, bookingId: Int) {
        context ?: return
        HotelBookingInfoInteractorImpl().hotelBookingDetailsAPI(context, bookingId, object : HotelBookingInfoFinishedListener {
            override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
                listener.getHotelDetailsSuccess(myBookingDetails)
            }

            override fun getHotelDetailsFailure(errorMessage: String) {
                listener.getHotelDetailsFailure(errorMessage)
            }
        })
    }
}
