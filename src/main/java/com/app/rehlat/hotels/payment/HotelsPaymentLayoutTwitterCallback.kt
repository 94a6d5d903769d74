/*
 * Twitter login callback for the payment layout screen: on success it asks the activity to fetch
 * the email and then the profile image, and on failure it shows a short toast asking to retry.
 */
package com.app.rehlat.hotels.payment

import android.widget.Toast

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class HotelsPaymentLayoutTwitterCallback(private val activity: HotelsPaymentLayoutActivity) : Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        val session = result.data
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()
    }

    override fun failure(exception: TwitterException) {
        Toast.makeText(activity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
