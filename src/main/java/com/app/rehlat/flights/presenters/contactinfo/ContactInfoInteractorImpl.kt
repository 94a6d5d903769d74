/*
 * Sends the contact-info requests through Retrofit and turns each reply into a listener callback.
 * Each implemented call builds a fresh client for that request from a timeout resource, a base URL
 * built from the version, and a Gson with a fixed date format, then enqueues the call
 * asynchronously. Private factories build the matching Callback objects. They convert Gson bodies
 * into org.json types, route a non-null "Error" field or a missing body to the fail method, and
 * pass transport failures on as messages. No state is kept between calls, so the calls need no
 * particular order.
 */
package com.app.rehlat.flights.presenters.contactinfo

import android.content.Context

import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields; each call creates its own client, call and callback, so one instance can be
 * shared across requests.
 */
class ContactInfoInteractorImpl :
    ContactInfoInteractor {


    /**
     * Builds the client, enqueues the PNR creation request and returns at once; the outcome
     * arrives later through pnrCreationFinishedListener.
     */
    override fun getPnrCreationApiCall(context : Context,version:String,pnrReqJson: JsonObject, pnrCreationFinishedListener: PnrCreationFinishedListener) {

        // The timeout resource must hold a whole number of seconds, or toLong throws
        // NumberFormatException. This runs outside the try below, so that exception reaches the
        // caller.
        val timeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        // The date pattern applies only to Date values this Gson handles; the request body here is
        // already a JsonObject tree.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofitUrl = APIUtils.getRetrofitUrlVersionAppend(context,version)
        val retrofitClient = NetworkUtils().retrofitClient(timeOutInSecs, retrofitUrl,gson)
        // Both the client and the API proxy are nullable; if either is null, nothing is sent and
        // the listener is never called.
        val retrofitApi = retrofitClient?.create(RetrofitApi::class.java)

        retrofitApi?.let { retrofitApi ->
            try {
                // The try covers only building and enqueuing the call; exceptions thrown later
                // inside the callback are not caught here. A null call likewise skips the request
                // with no callback.
                val pnrCreationCall: Call<JsonObject>? = retrofitApi.pnrCreationApiCalling(pnrReqJson)
                pnrCreationCall?.let { pnrCreationCall -> pnrCreationCall.enqueue(getRetrofitPnrCreationCallback(pnrCreationFinishedListener)) }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }

    /**
     * Builds the callback that maps a PNR reply onto the listener. A body with a non-null "Error"
     * value fails, any other body succeeds, and a missing body or a transport failure also fails.
     */
    private fun getRetrofitPnrCreationCallback(pnrCreationFinishedListener: PnrCreationFinishedListener): Callback<JsonObject?> {
        return object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                // Retrofit gives a null body for non-2xx responses, and in that case the fail
                // listener gets the HTTP status message.
                if (response.body() != null) {
                    if(response.body()!=null) {
                        // The Gson tree is serialized to text and reparsed so the listener
                        // receives an org.json JSONObject.
                        val jsonObject =
                            JSONObject(response.body().toString())
                        // isNull is true when "Error" is absent or JSON null. So {"Error":null}
                        // counts as success, and only a present, non-null value routes to the fail
                        // path with the message from APIUtils.getErrorMessage.
                        if (!jsonObject.isNull("Error")) {
                            val message = APIUtils.getErrorMessage(jsonObject)
                            pnrCreationFinishedListener.pnrCreationFail(message)
                        } else {
                            pnrCreationFinishedListener.pnrCreationSuccess(jsonObject)
                        }
                    }
                } else {
                    pnrCreationFinishedListener.pnrCreationFail(response.message())
                }
            }

            /**
             * Reached when no HTTP response was obtained or handling it threw; the stack trace is
             * printed only after the listener has been notified.
             */
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // A throwable without a message falls back to its string form.
                val message = t.message ?: t.toString()
                pnrCreationFinishedListener.pnrCreationFail(message!!)
                t.printStackTrace()
            }
        }
    }

    /**
     * Uses the same client setup as PNR creation but targets the coupon-check endpoint, delivering
     * the result to checkCouponFinishedListener.
     */
    override fun getCheckCouponApiCall(context: Context, version: String, couponReqJson: JsonObject, checkCouponFinishedListener: CheckCouponFinishedListener) {
        val timeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofitUrl = APIUtils.getRetrofitUrlVersionAppend(context,version)
        val retrofitClient = NetworkUtils().retrofitClient(timeOutInSecs, retrofitUrl,gson)
        val retrofitApi = retrofitClient?.create(RetrofitApi::class.java)

        retrofitApi?.let { retrofitApi ->
            try {
                val chkPromoCouponCall = retrofitApi.checkCouponApiCalling(couponReqJson)
                chkPromoCouponCall?.let { chkPromoCouponCall -> chkPromoCouponCall.enqueue(getRetrofitCheckCouponCallback(checkCouponFinishedListener)) }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

    }

    /**
     * Follows the same rules as the PNR callback. For example, a 200 reply of {"Error":{...}}
     * calls checkCouponFail, while {"Error":null,...} calls checkCouponSuccess with the whole
     * object.
     */
    private fun getRetrofitCheckCouponCallback(checkCouponFinishedListener: CheckCouponFinishedListener): Callback<JsonObject?> {

        return object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                if (response.body() != null) {
                    if(response.body()!=null) {
                        val jsonObject =
                            JSONObject(response.body().toString())
                        if (!jsonObject.isNull("Error")) {
                            val message = APIUtils.getErrorMessage(jsonObject)
                            checkCouponFinishedListener.checkCouponFail(message)
                        } else {
                            checkCouponFinishedListener.checkCouponSuccess(jsonObject)
                        }
                    }
                } else {
                    checkCouponFinishedListener.checkCouponFail(response.message())
                }
            }

            /**
             * Connection or conversion failures end here and reach checkCouponFail as text.
             */
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                val message = t.message ?: t.toString()
                checkCouponFinishedListener.checkCouponFail(message!!)
                t.printStackTrace()
            }
        }

    }

    override fun getPaymentGatewaysApiCall(
        context: Context,
        version: String,
        gatewayReqJson: JsonObject
    ) {

    }

    /**
     * Fetches seat availability with the same client setup, but the reply is typed as a JSON array
     * (Call<JsonArray>) rather than an object.
     */
    override fun seatAvailabilityApi(
        context: Context,
        version: String,
        seatAvailabilityJsonReq: JsonObject,
        seatAvailabilityApiFinishListener: SeatAvailabilityApiFinishListener
    ) {
        val timeOutInSecs = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
        val retrofitUrl = APIUtils.getRetrofitUrlVersionAppend(context,version)
        val retrofitClient = NetworkUtils().retrofitClient(timeOutInSecs, retrofitUrl,gson)
        val retrofitApi = retrofitClient?.create(RetrofitApi::class.java)

        retrofitApi?.let { retrofitApi ->
            try {
                val flightDetailsCall: Call<JsonArray>? =
                    retrofitApi.seatAvailabilityApi(seatAvailabilityJsonReq)
                flightDetailsCall?.let { flightDetailsCall ->
                    flightDetailsCall.enqueue(
                        seatAvailabilityApiCallback(seatAvailabilityApiFinishListener)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Unlike the object callbacks, this makes no "Error" check. Any non-null array body, even an
     * empty [], goes to seatAvailabilityApiSuccess.
     */
    private fun seatAvailabilityApiCallback(seatAvailabilityApiFinishListener: SeatAvailabilityApiFinishListener): Callback<JsonArray?> {
        return object : Callback<JsonArray?> {
            override fun onResponse(call: Call<JsonArray?>, response: Response<JsonArray?>) {
                if (response.body() != null) {
                    if(response.body()!=null) {
                        val jsonArray =
                            JSONArray(response.body().toString())
                        seatAvailabilityApiFinishListener.seatAvailabilityApiSuccess(jsonArray)

                    }
                } else {
                    // A missing body, as on a non-2xx reply, passes the HTTP status message to the
                    // fail method.
                    seatAvailabilityApiFinishListener.seatAvailabilityApiFail(response.message())
                }
            }

            override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                val message = t.message ?: t.toString()
                // As with the other calls, a throwable without a message falls back to its string
                // form before reaching seatAvailabilityApiFail.
                seatAvailabilityApiFinishListener.seatAvailabilityApiFail(message!!)
                t.printStackTrace()
            }
        }

    }

}
