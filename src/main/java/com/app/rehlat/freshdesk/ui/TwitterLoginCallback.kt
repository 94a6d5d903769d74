/*
 * Handles the Twitter SDK login result for the support screen. On success it asks the activity to
 * fetch the user's email and then the profile image. On failure it shows a short toast.
 */
package com.app.rehlat.freshdesk.ui

import android.widget.Toast
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: SupportScreenActivity) : Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        val session = result.data
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()
    }

    override fun failure(e: TwitterException) {
        Toast.makeText(activity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }

}
