/*
 * Handles the result of a Twitter login for ClubKaramHomeActivity. On success it asks the activity
 * to fetch the email and then the profile image; on failure it shows a short toast.
 */
package com.app.rehlat.clubkaram.ui

import android.widget.Toast
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession

class TwitterLoginCallback(private val activity: ClubKaramHomeActivity) : Callback<TwitterSession>() {

        override fun success(result: Result<TwitterSession>) {
            val session: TwitterSession? = result.data

            // Fetch Twitter email
            activity.fetchTwitterEmail()
            // Called after fetchTwitterEmail, in the same success callback; the session object is
            // not passed to either call.
            activity.fetchTwitterImage()
   }

    override fun failure(e: TwitterException) {
        // Shows the fixed English text whatever the app language, and the exception details are
        // not shown.
        Toast.makeText(activity.mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
    }
}
