/*
 * Handles the Twitter login result for ProfileActivity. On success it asks the activity to fetch
 * the user's email and then the profile image. On failure it shows a short toast asking the user
 * to try again.
 */
package com.app.rehlat.eprofile.ui

import android.widget.Toast

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: ProfileActivity) : Callback<TwitterSession>() {
    override fun success(result: Result<TwitterSession>) {
        val session = result.data
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()
    }

    override fun failure(e: TwitterException) {
        Toast.makeText(
            activity.mContext,
            "Failed to authenticate. Please try again.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
