/*
 * Sends a hotel's check-rates and profile requests and turns the replies into listener calls. Each
 * request method stores the context, preferences and listener, then encrypts the request JSON
 * asynchronously with the token from ConfigUtils.getPythonTokenId. It wraps the ciphertext with
 * the selected domain name and posts it through HttpConnectionManager, with this object as the
 * callback. The overridden set methods decrypt the reply's "response" field with the same token,
 * read through the stored context, and report parsed JSON or an error. Because one listener field
 * is shared, a later request replaces the listener used for every reply.
 */
package com.app.rehlat.hotels.hotelDetails.presenter

import android.content.Context

import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONException
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

class HotelDetailsInteractorImpl : HotelDetailsInteractor, CallBackUtils.HttpSearchHotelsCallBackListener,
    CallBackUtils.HttpHotelsCheckRatesCallBackListener
{
    // Read only by the response handlers, to fetch the decryption token.
    var mContext: Context? = null
    // Also used by the error handlers to save the identifier and message; those writes are skipped
    // while it is still null.
    var mprefernceManager: PreferencesManager? = null
    // lateinit: a response handler that runs before either request method has set this throws
    // UninitializedPropertyAccessException.
    private lateinit var mHotelSearchFinishedListener: HotelDetailsInteractor.onHotelSearchFinishedListener

    override fun hotelsCheckRatesRequest(
        context: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        hotelSearchFinishedListener: HotelDetailsInteractor.onHotelSearchFinishedListener
    ) {
        mContext = context
        mprefernceManager = PreferencesManager.instance(context)
        mHotelSearchFinishedListener = hotelSearchFinishedListener
        val data = jsonObject.toString()
        // The request is posted only inside this callback, after encryption finishes. The body
        // sent is {"DomainName": selected domain, "Data": ciphertext}.
        RNCryptorNative.encryptAsync(data, ConfigUtils.getPythonTokenId(context)) { data, error ->
            println("encrypted CheckRates async: $data")
            val jsonobject = JSONObject()
            jsonobject.put("DomainName", mprefernceManager!!.userSelectedDomainName)
            jsonobject.put("Data", data)
            println("-------ENCRYPTED CHECKRATES REQ-->>$jsonobject")


                val applicationContext = context.applicationContext
               val hotelsApiEndpointsJson = (applicationContext as Application).hotelsApiEndpointsJson
                // Use the configured endpoint when enabled, otherwise fall back to the given service URL
                try {
                    // isNull is true for a missing key as well as a JSON null, so an absent flag
                    // selects the else branch. A flag that is not a boolean makes getBoolean
                    // throw, which lands in the catch and posts the same fallback request.
                    if (hotelsApiEndpointsJson!=null&&!hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean("andriod_Enable")){
                        // These locals shadow the parameters. A missing "endPoints" or
                        // "checkrates" key throws and also falls back. Otherwise the URL is
                        // getHotelsApiDomainFromConfig(context) followed by the "checkrates"
                        // string.
                        val jsonObject = hotelsApiEndpointsJson.getJSONObject("endPoints")
                        val serviceUrl =
                            AppUtil.getHotelsApiDomainFromConfig(context) + jsonObject.getString("checkrates")

                        // This variant receives the endpoint key "checkrates" where the other post
                        // receives the version string.
                        httpConnectionManager?.postHotelsCheckRatesRequestFirebaseConfig(
                            this,
                            jsonobject,
                            serviceUrl,
                            0,"checkrates"
                        )

                    }else {
                        httpConnectionManager?.postHotelsCheckRatesRequest(
                            this,
                            jsonobject,
                            serviceUrl,
                            0,version
                        )
                    }
                }catch (ex:Exception){
                    // Reached on any exception in the try, including one from
                    // getHotelsApiDomainFromConfig or from the configured post call itself.
                    httpConnectionManager?.postHotelsCheckRatesRequest(
                        this,
                        jsonobject,
                        serviceUrl,
                        0,version
                    )
                }


        }
    }

    override fun hotelsProfileRequest(
        context: Context,
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        hotelSearchFinishedListener: HotelDetailsInteractor.onHotelSearchFinishedListener
    ) {
        mContext = context
        mHotelSearchFinishedListener = hotelSearchFinishedListener
        mprefernceManager = PreferencesManager.instance(context)
        val data = jsonObject.toString()
        // Same encryption, envelope and routing as hotelsCheckRatesRequest, except that the
        // configured endpoint is read from the "newprofile" key.
        RNCryptorNative.encryptAsync(data, ConfigUtils.getPythonTokenId(context)) { data, error ->
            println("encrypted async: $data")
            val jsonobject = JSONObject()
            jsonobject.put("DomainName", mprefernceManager!!.userSelectedDomainName)
            jsonobject.put("Data", data)
            println("-------ENCRYPTED SAVEBOOKING REQ-->>$jsonobject")


                val applicationContext = context.applicationContext
                val hotelsApiEndpointsJson = (applicationContext as Application).hotelsApiEndpointsJson
                try {
                    if (hotelsApiEndpointsJson!=null&&!hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean("andriod_Enable")){
                        val jsonObject = hotelsApiEndpointsJson.getJSONObject("endPoints")
                        val serviceUrl =
                            AppUtil.getHotelsApiDomainFromConfig(context) + jsonObject.getString("newprofile")

                        httpConnectionManager?.postHotelsProfileRequestFirebaseConfig(
                            this,
                            jsonobject,
                            serviceUrl,
                            0, "newprofile"
                        )

                    }else {
                        httpConnectionManager?.postHotelsProfileRequest(
                            this,
                            jsonobject,
                            serviceUrl,
                            0,version
                        )
                    }
                }catch (ex:Exception){
                    httpConnectionManager?.postHotelsProfileRequest(
                        this,
                        jsonobject,
                        serviceUrl,
                        0,version
                    )
                }


        }
    }

    // Decrypts the "response" text and hands the resulting JSON object to hotelOnSuccess. Every
    // error message comes from APIUtils.getErrorMessage applied to the outer, still-encrypted
    // reply, not to the decrypted data.
    @Throws(JSONException::class)
    override fun setSuccessResponse(jsonObject: JSONObject) {
        // A null or absent "response" is reported to the listener as an API error.
        if (!jsonObject.isNull("response")) {
            val result: String? = jsonObject.getString("response").toString()
            RNCryptorNative.decryptAsync(result, ConfigUtils.getPythonTokenId(mContext)) { data, error ->
                println("decrypted async: " + data + ":-->" + error)
                // Null decrypted data, or text that is not valid JSON, is reported as an API
                // error, and hotelOnSuccess is not called.
                if (data != null) {
                    try {
                        val jsonobject = JSONObject(data)
                        val hotelSaveBookingJsonObject = jsonobject
                        mHotelSearchFinishedListener.hotelOnSuccess(hotelSaveBookingJsonObject)


                        println("-------decrypted SAVEBOOKING REQ-->>$jsonobject")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A JSONException thrown by hotelOnSuccess itself is caught here as well
                        // and becomes hotelApiError.
                        mHotelSearchFinishedListener.hotelApiError(APIUtils.getErrorMessage(jsonObject))
                    }
                } else {
                    mHotelSearchFinishedListener.hotelApiError(APIUtils.getErrorMessage(jsonObject))
                }
            }
        } else {
            mHotelSearchFinishedListener.hotelApiError(APIUtils.getErrorMessage(jsonObject))
        }
    }

    @Throws(JSONException::class)
    override fun setErrorJson(jsonObject: JSONObject) {
        // The identifier is saved only when the key exists; the error message is always saved
        // before the listener is told.
        if (jsonObject.has("identifier")) {
            mprefernceManager?.setHotelIdentifier(jsonObject.getString("identifier"))
        }
        mprefernceManager?.setHotelErrorMessage(APIUtils.getErrorMessage(jsonObject))

        val errorMessage = APIUtils.getErrorMessage(jsonObject)
        mHotelSearchFinishedListener.hotelApiError(errorMessage)
    }

    // Every failure path ends in hotelCheckRatesApiError with the fixed text "soldout". A
    // decryption or parsing failure therefore reaches the listener exactly like a sold-out hotel.
    override fun setCheckRatesSuccessResponse(jsonObject: JSONObject) {
        try {
            // When "response" is null, the listener receives the soldout error.
            if (!jsonObject.isNull("response")) {
                val result = jsonObject.getString("response").toString()

                // Starts empty. If decryption yields null or invalid JSON it stays empty, has no
                // "hotel" key, and is reported as sold out.
                var hotelCheckRatesJsonObject = JSONObject()
                RNCryptorNative.decryptAsync(result, ConfigUtils.getPythonTokenId(mContext)) { data, error ->
                    println("checkRates decrypted async: " + data + ":-->" + error)
                    if (data != null) {
                        try {
                            hotelCheckRatesJsonObject = JSONObject(data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                try {
                println("-------ENCRYPTED CheckRates REQ-->>$hotelCheckRatesJsonObject")
                // A missing hotel or any empty rate key means the hotel is sold out
                var isSoldOut = false
                if (hotelCheckRatesJsonObject.has("hotel") && !hotelCheckRatesJsonObject.isNull("hotel")) {
                    val hotelObject = hotelCheckRatesJsonObject.getJSONObject("hotel")
                    if (!hotelObject.isNull("rooms")) {
                        val rooms = hotelObject.getJSONArray("rooms")
                        // The bound rooms.length() - 1 + 1 equals rooms.length(), so 3 rooms visit
                        // indexes 0, 1 and 2. An empty rooms array, or rooms whose rates are null,
                        // leave isSoldOut false and count as available.
                        for (index in 0 until rooms.length() - 1 + 1) {
                            if (!rooms.getJSONObject(index).isNull("rates")) {
                                val rates = rooms.getJSONObject(index).getJSONArray("rates")
                                for (rateIndex in 0 until rates.length() - 1 + 1) {
                                    // getString throws when "rateKey" is absent, and the catch
                                    // below turns that into "soldout". A JSON null value reads as
                                    // the text "null", hence that comparison.
                                    val rateKey = rates.getJSONObject(rateIndex).getString("rateKey")
                                    // One bad key in any room marks the whole response sold out;
                                    // the loops keep running but nothing clears the flag.
                                    if (rateKey == null || rateKey.isEmpty()||rateKey.equals("null", ignoreCase = true)) {
                                        isSoldOut = true
                                    }
                                }
                            }
                        }
                    }
                } else {
                    isSoldOut = true
                }
                if (!isSoldOut) {
                    // A JSONException thrown by the listener here is caught below, so the listener
                    // then also receives "soldout".
                    mHotelSearchFinishedListener.hotelCheckRatesOnSuccess(hotelCheckRatesJsonObject)
                } else {
                    mHotelSearchFinishedListener.hotelCheckRatesApiError("soldout")
                }
                } catch (e: Exception) {
                    e.printStackTrace()
                    mHotelSearchFinishedListener.hotelCheckRatesApiError("soldout")
                }
                }
            } else {
                mHotelSearchFinishedListener.hotelCheckRatesApiError("soldout")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            mHotelSearchFinishedListener.hotelCheckRatesApiError("soldout")
        }
    }

    @Throws(JSONException::class)
    override fun setCheckRatesErrorJson(jsonObject: JSONObject) {
        if (jsonObject.has("identifier")) {
            mprefernceManager?.setHotelIdentifier(jsonObject.getString("identifier"))
        }
        mprefernceManager?.setHotelErrorMessage(APIUtils.getErrorMessage(jsonObject))

        // The listener receives APIUtils.getError's result, while preferences keep
        // APIUtils.getErrorMessage's.
        val errorMessage = APIUtils.getError(jsonObject)
        mHotelSearchFinishedListener.hotelCheckRatesApiError(errorMessage)
    }
}
