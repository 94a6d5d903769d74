/*
 * Handles the result of a Twitter login for RCLHomeActivity: on success it asks the activity to
 * load the email and then the profile image, and on failure it shows a short toast.
 */
package com.app.rehlat.rcl.ui

import android.widget.Toast
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: RCLHomeActivity) :
    Callback<TwitterSession>() {

    override fun success(result: Result<TwitterSession>) {
        // Accessing the TwitterSession
        result.data
        // The session is not passed on here; the activity fetches the email first and the image
        // second.
        activity.fetchTwitterEmail()
        activity.fetchTwitterImage()
    }

    override fun failure(e: TwitterException) {
        Toast.makeText(activity.mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
