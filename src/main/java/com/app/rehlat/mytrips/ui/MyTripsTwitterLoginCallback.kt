/*
 * Handles a Twitter login result for the trips dashboard: on success the activity fetches the
 * email, then the profile image.
 */
package com.app.rehlat.mytrips.ui

import android.widget.Toast
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class MyTripsTwitterLoginCallback(private val activity: MyTripsDashBoardActivity): Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {

        val session = result.data
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()

    }

    override fun failure(e: TwitterException) {
        // A failed login only shows a short toast; nothing else changes.
        Toast.makeText(activity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
