/*
 * Handles the Twitter login result for the payment screen: on success it asks the activity to
 * fetch the user's email and then the profile image, and on failure it shows a short toast asking
 * the user to retry.
 */
package com.app.rehlat.payment.ui

import android.widget.Toast

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class PaymentLayoutTwitterCallback(private val activity: PaymentLayoutActivity) :
    Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        val session = result.data
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()
    }

    override fun failure(e: TwitterException) {
        Toast.makeText(activity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT)
            .show()
    }
}
