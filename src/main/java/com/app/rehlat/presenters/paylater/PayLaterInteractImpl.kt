/*
 * Sends two kinds of pay-later requests and turns their outcomes into listener calls. Booking
 * details go through Retrofit. When the hotels config enables it, the request waits for a header
 * value from a LiveData and posts to a configured URL. Otherwise, or if that setup throws, it
 * posts to the default endpoint. Payment gateways go through HttpConnectionManager with this
 * object as its callback, and results go to the listener saved by paymentGatewaysReq, so that call
 * must come before the callbacks fire.
 */
package com.app.rehlat.presenters.paylater

import android.content.Context
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.HashMap

class PayLaterInteractImpl : PaylaterInteractor, CallBackUtils.HttpPaymentGatewayCallBackListener {

    /**
     * Set by paymentGatewaysReq and read by the two gateway callbacks; each new request replaces
     * it, so only the latest listener is told.
     */
    var mOnPaymentGatewaysFinishedListener: OnPaymentGatewaysFinishedListener? = null;

    override fun getBookingDetailsApiCall(
        context: Context,
        jsonObject: JsonObject,
        version: String,
        onPaylaterDetailsFinishedListener: OnPaylaterDetailsFinishedListener
    ) {
        // The resource must hold a plain integer, or toLong throws here, outside the try, before
        // any request is built.
        val timeOutString = context.getString(R.string.services_api_time_out_in_secs);

        var timeOutInternet = timeOutString.toLong();
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()

        // The Retrofit base URL depends on the version argument; it is used only by the default
        // endpoint branches below.
        var baseUrl: String = APIUtils.getRetrofitUrlVersionAppendForPythonApi(context, version);
        // If no Retrofit instance comes back, apiService is null and the ?. calls in the default
        // branches send nothing.
        val retrofit: Retrofit? = NetworkUtils().retrofitClient(timeOutInternet, baseUrl, gson);
        val apiService: RetrofitApi? = retrofit?.create(RetrofitApi::class.java)
        var hotelenableandriochecked = (context.applicationContext as Application).hotelsApiEndpointsJson;
        try {
            // isNull is true for a missing or JSON-null key, so getBoolean runs only when the flag
            // exists; a non-boolean value throws and lands in the catch.
            if (hotelenableandriochecked != null && !hotelenableandriochecked.isNull("andriod_Enable") && hotelenableandriochecked.getBoolean(
                    "andriod_Enable"
                )
            ) {
                // Full URL is the configured hotels domain plus the path under
                // endPoints.bookinginfobyencrypted; a missing key throws JSONException and falls
                // to the catch.
                var url =
                    AppUtil.getHotelsApiDomainFromConfig(context) + hotelenableandriochecked
                        .getJSONObject("endPoints").getString("bookinginfobyencrypted")
                var liveEvents = AppUtil.getPythonApiHeader(context, "bookinginfobyencrypted")
                // The request is only built once the header LiveData emits, so the call is sent
                // later, not during this method.
                liveEvents.observeForever(object : Observer<String> {
                    override fun onChanged(t: String) {
                        var hashMap = HashMap<String, String>()
                        // The emitted string is sent as the EncData header alongside the unchanged
                        // request body.
                        hashMap.put("EncData", t)
                        var getBookingDetailsApiCall =
                            apiService?.getPaylaterBookingDetailsApiCalling(
                                url,
                                hashMap,
                                jsonObject
                            );

                        getBookingDetailsApiCall!!.enqueue(
                            getRetrofitBookingDetailsCallback(
                                onPaylaterDetailsFinishedListener,
                                context
                            )
                        );
                        // Removing the observer after the first value means one emission sends one
                        // request; left attached, every later emission would post again.
                        liveEvents.removeObserver(this);
                    }
                });

            } else {
                // Config missing or flag off: use the endpoint fixed in RetrofitApi with no extra
                // header.
                val getBookingDetailsApiCall =
                    apiService?.getPaylaterBookingDetailsApiCalling(jsonObject)
                getBookingDetailsApiCall?.enqueue(
                    getRetrofitBookingDetailsCallback(
                        onPaylaterDetailsFinishedListener,
                        context
                    )
                );
            }

        } catch (e: java.lang.Exception) {
            // Any exception thrown while reading the config falls back to the same default request
            // as the else branch.
            val getBookingDetailsApiCall =
                apiService?.getPaylaterBookingDetailsApiCalling(jsonObject)
            getBookingDetailsApiCall?.enqueue(
                getRetrofitBookingDetailsCallback(
                    onPaylaterDetailsFinishedListener,
                    context
                )
            );
        }
    }

    override fun paymentGatewaysReq(
        httpConnectionManager: HttpConnectionManager?,
        serviceUrl: String,
        jsonObject: JSONObject,
        version: String?,
        onPaymentGatewaysFinishedListener: OnPaymentGatewaysFinishedListener
    ) {
        // Save first so the callbacks below can reach this listener when HttpConnectionManager
        // answers.
        mOnPaymentGatewaysFinishedListener = onPaymentGatewaysFinishedListener
        //Post Payments details
        httpConnectionManager?.postPaymentGatwayRequest(
            this,
            jsonObject,
            serviceUrl,
            0,
            version
        )
    }

    /**
     * Builds the Retrofit callback shared by all three booking-details request paths, mapping each
     * outcome to one listener call.
     */
    fun getRetrofitBookingDetailsCallback(
        listener: OnPaylaterDetailsFinishedListener,
        context: Context
    ):
            Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Retrofit gives a null body for non-2xx responses, so those become the generic
                // server-error message.
                if (response.body() != null) {
                    // Fails with a JSONException if the body is not valid JSON
                    JSONObject(response.body().toString())
                    // -1 is passed as position because this request is not tied to a list item.
                    listener.bookingDetailsSuccessResponse(response.body()!!, -1)

                } else {
                    listener?.bookingDetailsFailureResponse(context.getString(R.string.error_message_500))
                }

            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Failures whose message mentions jsonprimitive, in any case, get the generic
                // error text instead of the raw message.
                if (t.message?.toLowerCase()?.contains("jsonprimitive") == true) {
                    listener?.bookingDetailsFailureResponse(
                        Application.getContext()
                            .getString(R.string.error_message_500)
                    )
                    t.printStackTrace()
                } else {
                    // Other failures pass their own message, or the generic text when the message
                    // is null.
                    listener?.bookingDetailsFailureResponse(t.message ?: context.getString(R.string.error_message_500))
                    t.printStackTrace()
                }
            }
        }
    }

    /**
     * Called by HttpConnectionManager on success; nothing happens if no listener was saved.
     */
    override fun setPaymentGatewaySuccessResponse(jsonArray: JSONArray) {
        mOnPaymentGatewaysFinishedListener?.paymentGateWayOnSuccess(jsonArray)
    }

    /**
     * Error JSON is reduced to one message by APIUtils.getErrorMessage before forwarding.
     */
    override fun setPaymentGatewayErrorJson(jsonObject: JSONObject) {
        mOnPaymentGatewaysFinishedListener?.paymentGateWayApiError(
            APIUtils.getErrorMessage(jsonObject)
        )
    }

}
