/*
 * Handles the Twitter login result for HomeActivity. On success it asks the activity to fetch the
 * user's email and then the profile picture. On failure it shows a short toast that asks the user
 * to try again.
 */
package com.app.rehlat.home.ui

import android.widget.Toast
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: HomeActivity) : Callback<TwitterSession>() {

    override fun success(result: Result<TwitterSession>) {
        val twitterSession = result.data
        // Access the user's email address
        activity.fetchTwitterEmail()
        // Access the user's profile picture
        activity.fetchTwitterImage()
    }

    override fun failure(exception: TwitterException) {
        Toast.makeText(
            activity,
            "Failed to authenticate. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
