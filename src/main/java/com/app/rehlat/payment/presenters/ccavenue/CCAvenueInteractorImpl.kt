/*
 * Builds a client for the Python API with its own version number, then posts a booking's payment
 * JSON to hotels/UpdateHotelPaymentInfo. It picks the listener's success or failure method from
 * the HTTP outcome alone.
 */
package com.app.rehlat.payment.presenters.ccavenue

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Records the CCAvenue result of a hotel booking on the hotel API. The status the caller
 * gave comes back with either outcome.
 */
class CCAvenueInteractorImpl : CCAvenueInteractor {

    override fun updateHotelPaymentInfo(
        context: Context,
        bookingId: String,
        jsonObject: JsonObject, status: Int,
        ccAvenueFinishedListener: CCAvenueFinishedListener
    ) {
        val serviceTimeout = context.getString(R.string.services_api_time_out_in_secs).toLong()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // With an empty path, the helper's result serves as the base URL, and the relative path
        // from RetrofitApi is resolved against it.
        val api = NetworkUtils().retrofitClient(
            serviceTimeout,
            APIUtils.getUrlVersionAppendForPythonApi(context, "", ConfigUtils.getPythonVersionNumber(context)),
            gson
        )?.create(RetrofitApi::class.java)
        // bookingId travels as the ?bookingId= query parameter and the JsonObject as the body.
        api?.updateHotelPaymentInfo(bookingId, jsonObject)?.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Only the HTTP status (2xx) is checked. The reply body is never read, so a 200
                // carrying an error payload still counts as success.
                if (response.isSuccessful) {
                    ccAvenueFinishedListener.savePaymetgatewayDetailsSuccess(status)
                } else {
                    ccAvenueFinishedListener.savePaymetgatewayDetailsFailure(status)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Network failures and timeouts take the failure path with the same status.
                ccAvenueFinishedListener.savePaymetgatewayDetailsFailure(status)
            }
        })
    }
}
