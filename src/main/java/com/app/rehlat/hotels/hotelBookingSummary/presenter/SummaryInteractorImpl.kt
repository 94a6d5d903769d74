/*
 * Builds the booking-summary requests (Roomer Flex quote, coupon application, payment gateway list
 * and save booking), posts them through HttpConnectionManager, and relays every reply to an
 * OnSaveBookingFinishedListener. Each request method stores its listener in one shared field, and
 * the callbacks read that field. A request must therefore run before its callbacks fire, and the
 * listener from the most recent request receives every later reply. Coupon and save-booking bodies
 * are encrypted before posting, and their "response" is decrypted on success. Coupons use
 * CryptoHelper with a key derived from the token id, and save booking uses RNCryptorNative keyed
 * by the python token id.
 */
package com.app.rehlat.hotels.hotelBookingSummary.presenter

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryInteractor.OnSaveBookingFinishedListener
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager

import org.json.JSONArray
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

/**
 * Implements the four callback interfaces, so the same instance is passed as the callback to every
 * HttpConnectionManager post.
 */
class SummaryInteractorImpl : SummaryInteractor, CallBackUtils.HttpSaveBookingCallBackListener,
    CallBackUtils.HttpPaymentGatewayCallBackListener, CallBackUtils.HttpApplyCouponCodeCallBackListener,
    CallBackUtils.HttpRoomerFlexCallBackListener {
    /**
     * Sends Domain, Client, Supplier and TokenId at the top level, with a nested "hotel" object
     * holding the first room's name, the searched location, guests, dates and a computed price.
     * The roomsList must be non-empty and checkIn/checkOut non-null, or the !! calls throw.
     * Nothing is posted when httpConnectionManager is null.
     */
    override fun callRoomerFlex(context: Context, preferencesManager: PreferencesManager, hotelCheckRates: HotelCheckRates, httpConnectionManager: HttpConnectionManager?, serviceUrl: String, version: String?, savebookinFinishedListener: OnSaveBookingFinishedListener) {
        mContext = context
        val jsonObject = JSONObject()
        jsonObject.put("Domain", preferencesManager.userSelectedDomainName)
        jsonObject.put("Client", "MOBAPP")
        jsonObject.put("Supplier", hotelCheckRates.supplierName)
        jsonObject.put("TokenId", ConfigUtils.getTokenId(context))
        val jsonObject1 = JSONObject()
        jsonObject1.put("name", hotelCheckRates.hotelName)
        jsonObject1.put("roomType", hotelCheckRates.roomsList!![0].name)
        jsonObject1.put("address", hotelCheckRates.address)
        jsonObject1.put("zipCode", JSONObject.NULL)
        jsonObject1.put("city", preferencesManager.searchedHotelCityName)
        jsonObject1.put("state", preferencesManager.searchedHotelStateName)
        jsonObject1.put("country", preferencesManager.searchedHotelCountryName)
        jsonObject1.put("latitude", if (preferencesManager.searchedHotelLatitudeName.length > 0) preferencesManager.searchedHotelLatitudeName.toDouble() else preferencesManager.searchedHotelLatitudeName)
        jsonObject1.put("longitude", if (preferencesManager.searchedHotelLongitudeName.length > 0) preferencesManager.searchedHotelLongitudeName.toDouble() else preferencesManager.searchedHotelLongitudeName)
        jsonObject1.put("adults",preferencesManager.hotelAdultCount)
        jsonObject1.put("children",preferencesManager.hotelChildCount)

        // All three substrings must be present for stripping to happen. Every "00" is removed
        // first, then every "T", then every ":". A value missing any of the three is sent
        // unchanged.
        if (hotelCheckRates.checkIn!!.contains("00") && hotelCheckRates.checkIn!!.contains("T") && hotelCheckRates.checkIn!!.contains(":"))
            jsonObject1.put("checkIn", (hotelCheckRates.checkIn!!.replace("00", "")).replace("T", "").replace(":", ""))
        else
            jsonObject1.put("checkIn", hotelCheckRates.checkIn!!)

        if (hotelCheckRates.checkOut!!.contains("00") && hotelCheckRates.checkOut!!.contains("T") && hotelCheckRates.checkOut!!.contains(":"))
            jsonObject1.put("checkOut", (hotelCheckRates.checkOut!!.replace("00", "")).replace("T", "").replace(":", ""))
        else
            jsonObject1.put("checkOut", hotelCheckRates.checkOut!!)

        // For suppliers matching "HotelsPro" (ignoring case), only the first rate of the first
        // room counts. Otherwise every rate of every room is summed. Example: two rooms with one
        // rate each, markedPrice 50 and 70, taxes 5 and null, give price 120 and tax 5.
        var markUp = 0.0
        var taxes = 0.0
        if (hotelCheckRates.supplierName!!.contains("HotelsPro", true)) {
            markUp = hotelCheckRates.roomsList!![0].rates!![0].markedPrice.toDouble()
            // A null taxesAndFeesAmount adds 0.0 here, just as null taxes are skipped in the loop
            // below.
            taxes = taxes + (hotelCheckRates.roomsList!![0].rates?.get(0)?.taxesAndFeesAmount ?: 0.0)

        } else {
            for (i in 0 until hotelCheckRates.roomsList!!.size) {
                for (j in 0 until hotelCheckRates.roomsList!![i].rates!!.size) {
                    markUp = markUp + (hotelCheckRates.roomsList!![i].rates!![j].markedPrice.toDouble())
                    if(hotelCheckRates.roomsList!![i]!!.rates!![j].taxesAndFeesAmount!= null) {
                        taxes = taxes + hotelCheckRates.roomsList!![i].rates!![j].taxesAndFeesAmount!!
                    }
                }

            }
        }
        jsonObject1.put("price", markUp)
        // Only a positive total is sent as a number; zero or a negative sum is sent as JSON null.
        if (taxes > 0.0) {
            jsonObject1.put("tax", taxes)
        } else {
            jsonObject1.put("tax", JSONObject.NULL)
        }
        jsonObject1.put("currency", preferencesManager.currencyType)
        jsonObject1.put("partnerHotelId", hotelCheckRates.hotelCode)
        jsonObject1.put("numberOfRooms", preferencesManager.hotelRoomCount)
        jsonObject1.put("cancellationPolicy", "non-refundable")
        jsonObject1.put("locale", LocaleHelper.getLanguage(context))
        jsonObject1.put("refundableRate",false)
        jsonObject1.put("nonRefundablePrice",JSONObject.NULL)
        jsonObject.put("hotel", jsonObject1)
        // Stored before posting so that the Roomer Flex callbacks find the listener.
        mSavebookingFinishedListener = savebookinFinishedListener

        httpConnectionManager?.postRoomerFlex(this, jsonObject, serviceUrl, 0, version)
    }

    /**
     * Both Roomer Flex callbacks forward the reply JSON unchanged.
     */
    override fun setRoomerFlexSuccessResponse(jsonObject: JSONObject) {

        mSavebookingFinishedListener!!.roomerFlexSuccessResponse(jsonObject)

    }

    override fun setRoomerFlexErrorJson(jsonObject: JSONObject) {
        mSavebookingFinishedListener!!.roomerFlexErrorResponse(jsonObject)
    }


    /**
     * Decrypts "response" with the same token-derived key that applyCouponCodeReq uses for
     * encryption. A missing or null "response" is reported as an error, using the generic
     * error_message_500 string. A decryption or JSON parse failure is not caught in this method.
     */
    override fun setApplyCouponCodeSuccessResponse(jsonObject: JSONObject) {
        if (!jsonObject.isNull("response")) {
            val encryptedString = jsonObject.getString("response").toString()
            val lToken = ConfigUtils.getTokenId(mContext)
            // Throws if the token id is null or shorter than six characters.
            val lMidleToken = lToken!!.substring(0, 6)
            val key = lMidleToken + "KEY_SUFFIX_PLACEHOLDER"
            val decryptedString = CryptoHelper.decrypt(encryptedString, key)
            val responseJson = JSONObject(decryptedString)
            println("-------ENCRYPTED SAVEBOOKING REQ-->>$responseJson")

            mSavebookingFinishedListener!!.applyCouponCodeOnSuccess(responseJson)
        } else {
            val errorMessage = mContext!!.getString(R.string.error_message_500)
            mSavebookingFinishedListener!!.applyCouponCodeApiError(errorMessage)
        }
    }



    override fun setApplyCouponCodeErrorJson(jsonObject: JSONObject) {
        // When APIUtils finds no message, an empty string is passed, so the listener is always
        // notified.
        if (APIUtils.getErrorMessage(jsonObject) != null) {
            mSavebookingFinishedListener!!.applyCouponCodeApiError(APIUtils.getErrorMessage(jsonObject))
        } else {
            mSavebookingFinishedListener!!.applyCouponCodeApiError("")

        }
    }

    /**
     * Serializes the caller's JSON, encrypts it with the key built from the first six characters
     * of the token id plus a fixed suffix, and wraps the result under "key".
     */
    override fun applyCouponCodeReq(
        context: Context, httpConnectionManager: HttpConnectionManager?, serviceUrl: String, jsonObject: JSONObject, version: String?,
        savebookinFinishedListener: OnSaveBookingFinishedListener
    ) {
        mContext = context
        val stringMasterRequest = jsonObject.toString()

        val lToken = ConfigUtils.getTokenId(mContext)

        // Taking First Six keys charectar
        val lMidleToken = lToken!!.substring(0, 6)
        // Encryption key generated with Token Id
        val keyEncryption = lMidleToken + "KEY_SUFFIX_PLACEHOLDER"

        //Ectrypted String is created
        val encryptedString = CryptoHelper.encrypt(stringMasterRequest, keyEncryption)
        /* JSONObject to wrapp Encrypted Request */
        val encryptedRequestJObj = JSONObject()
        encryptedRequestJObj.put("key", encryptedString)
        mSavebookingFinishedListener = savebookinFinishedListener

        val applicationContext = context.applicationContext as Application
        applicationContext.hotelsApiEndpointsJson

        // The encryption version from ConfigUtils is sent here, so the version parameter is not
        // used by this request.
        httpConnectionManager?.postApplyCouponCode(this, encryptedRequestJObj, serviceUrl, 0, ConfigUtils.getEncryptionVersionNumber(mContext))
    }

    /**
     * Posts the caller's JSON unencrypted and does not set mContext.
     */
    override fun paymentGatewaysReq(httpConnectionManager: HttpConnectionManager?, serviceUrl: String, jsonObject: JSONObject, version: String?, savebookinFinishedListener: OnSaveBookingFinishedListener) {
        mSavebookingFinishedListener = savebookinFinishedListener

        httpConnectionManager?.postPaymentGatwayRequest(this, jsonObject,serviceUrl, 0, version)
    }


    /**
     * Success arrives as a JSONArray and is passed through as is.
     */
    override fun setPaymentGatewaySuccessResponse(jsonarray: JSONArray) {
        mSavebookingFinishedListener!!.paymentGateWayOnSuccess(jsonarray)
    }

    override fun setPaymentGatewayErrorJson(jsonObject: JSONObject) {
        // The message goes to the listener without the empty-string fallback that coupon errors
        // use.
        val errorMessage = APIUtils.getErrorMessage(jsonObject)
        mSavebookingFinishedListener!!.paymentGateWayApiError(errorMessage)
    }

    /**
     * Assigned only in saveBookingReq. setErrorJson reaches it through ?., so before any
     * save-booking request the identifier and error message are not stored.
     */
    var mprefernceManager: PreferencesManager? = null

    /**
     * One listener is shared by all four flows, and each request method overwrites it.
     */
    private lateinit var mSavebookingFinishedListener: OnSaveBookingFinishedListener
    /**
     * Kept so that callbacks can read the token id and string resources after the request method
     * returns.
     */
    var mContext: Context? = null


    /**
     * Encrypts the request asynchronously and builds the wrapper inside the RNCryptor callback.
     * The endpoint is also chosen there, so the post happens only after encryption completes.
     */
    override fun saveBookingReq(context: Context, httpConnectionManager: HttpConnectionManager?, serviceUrl: String, jsonObject: JSONObject, version: String?, savebookinFinishedListener: OnSaveBookingFinishedListener) {
        mContext = context
        mprefernceManager = PreferencesManager.instance(mContext)
        mSavebookingFinishedListener = savebookinFinishedListener
        val stringMasterRequest = jsonObject.toString()

        // asyncError is not examined, and encryptedData goes into "Data" as delivered.
        RNCryptorNative.encryptAsync(stringMasterRequest, ConfigUtils.getPythonTokenId(mContext)) { encryptedData, asyncError ->
            println("encrypted saveBooking async: $encryptedData")

            // Shadows the parameter; the posted body carries only DomainName and the encrypted
            // Data.
            val jsonObject = JSONObject()
            jsonObject.put("DomainName", mprefernceManager!!.userSelectedDomainName)
            jsonObject.put("Data", encryptedData)
            println("------vv>$jsonObject")

            val applicationContext = context.applicationContext as Application
            val hotelsApiEndpointsJson = applicationContext.hotelsApiEndpointsJson

            try {
                // When the app's hotels config exists and "andriod_Enable" is true, the URL
                // becomes the configured domain plus endPoints.savebooking, and the passed
                // serviceUrl is ignored. Otherwise, or when reading the config throws (for
                // example, a missing "endPoints"), the passed serviceUrl and version are used.
                if (hotelsApiEndpointsJson !=  null && !hotelsApiEndpointsJson.isNull("andriod_Enable") && hotelsApiEndpointsJson.getBoolean("andriod_Enable")){
                    val endPointsJson = hotelsApiEndpointsJson.getJSONObject("endPoints")
                    val serviceUrl = AppUtil.getHotelsApiDomainFromConfig(context) + endPointsJson.getString("savebooking")
                    httpConnectionManager?.postSaveBookingRequestFirebaseConfig(this, jsonObject, serviceUrl, 0, "savebooking")
                }else{
                    httpConnectionManager?.postSaveBookingRequest(this, jsonObject, serviceUrl, 0, version)
                }

            }catch (e: java.lang.Exception){
                httpConnectionManager?.postSaveBookingRequest(this, jsonObject, serviceUrl, 0, version)
            }

        }
    }

    /**
     * When "response" is null, or decryption yields no data or invalid JSON, the reply is passed
     * to setErrorJson so the listener is still notified.
     */
    override fun setSuccessResponse(jsonObject: JSONObject) {
        if (!jsonObject.isNull("response")) {
            // Decrypts with the same python token id used to encrypt the request in
            // saveBookingReq.
            RNCryptorNative.decryptAsync(jsonObject.getString("response").toString(), ConfigUtils.getPythonTokenId(mContext)) { decryptedData, asyncError ->
                println("decrypted async: " + decryptedData + ":-->" + asyncError)
                decryptedData?.let {
                    try {
                        val responseJson = JSONObject(decryptedData)
                        // This call is inside the try, so an exception thrown by the listener's
                        // success handler also routes to setErrorJson. The listener can then
                        // receive both success and error.
                        mSavebookingFinishedListener!!.saveBookingOnSuccess(responseJson)
                        println("-------decrypted SAVEBOOKING REQ-->>$responseJson")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        setErrorJson(jsonObject)
                    }

                } ?: setErrorJson(jsonObject)


            }
        } else {
            setErrorJson(jsonObject)
        }

    }

    /**
     * Also handles failures from setSuccessResponse, where jsonObject is the undecrypted success
     * reply. It stores any "identifier" and the error message in preferences, then passes
     * APIUtils.getError's result to the listener.
     */
    override fun setErrorJson(jsonObject: JSONObject) {
        if (jsonObject.has("identifier")) {
            mprefernceManager?.hotelIdentifier = jsonObject.getString("identifier")
        }

        val errorMessage = APIUtils.getErrorMessage(jsonObject)
        mprefernceManager?.hotelErrorMessage = errorMessage

        val isValid = APIUtils.getError(jsonObject)
        mSavebookingFinishedListener!!.saveBookingApiError(isValid)
    }

}
