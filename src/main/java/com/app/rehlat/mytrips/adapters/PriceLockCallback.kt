/*
 * Handles the reply to a FlightInfo request by opening PriceLockConfirmationActivity with a
 * cross-fade transition. The bundle carries the response body plus flags saying the screen is not
 * reached from payment and navigation came from trips. Nothing happens when the body is null,
 * which Retrofit returns for unsuccessful HTTP responses.
 */
package com.app.rehlat.mytrips.adapters

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.payment.ui.PriceLockConfirmationActivity
import com.app.rehlat.utils.CrossFadeUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PriceLockCallback(private val activity: Activity) : Callback<FlightInfo> {

    override fun onResponse(call: Call<FlightInfo>, response: Response<FlightInfo>) {
        if (response.body() != null) {
            if (response.body() != null) {
                if (response.body() != null) {
                    // putSerializable requires FlightInfo to be Serializable; the confirmation
                    // screen reads it under the key "flightInfo".
                    val body = response.body()
                    val bundle = Bundle()
                    bundle.putSerializable("flightInfo", body)
                    bundle.putBoolean("comingfrompayment", false)
                    bundle.putString("navFrom", "trips")
                    CrossFadeUtils.crossFadeAnimation(activity, PriceLockConfirmationActivity::class.java, bundle, false, false)
                }
            }
        }
    }

    /**
     * Network or conversion failures are only logged, and the user stays on the current screen.
     */
    override fun onFailure(call: Call<FlightInfo>, t: Throwable) {
        t.printStackTrace()
    }
}
