/*
 * Handles the result of a Twitter sign-in: on success it asks the activity to fetch the user's
 * email and then the profile image, and on failure it shows a short toast.
 */
package com.app.rehlat.referandearn.ui

import android.widget.Toast

import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: NewReferAndEarnActivity) : Callback<TwitterSession?>() {

    override fun success(result: Result<TwitterSession?>) {
        result.data
        activity.fetchTwitterEmail()

        activity.fetchTwitterImage()


    }

    override fun failure(e: TwitterException) {
        Toast.makeText(activity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
