package com.app.rehlat.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Opens the app's screens with a cross-fade.
 */
object CrossFadeUtils {

    /**
     * Starts [target] with [bundle] as extras. [isCommonParams] brings an existing instance of a main screen
     * to the top (clearing the screens above it); [goForward] finishes the calling screen.
     */
    @JvmStatic
    @JvmOverloads
    fun crossFadeAnimation(
        activity: Activity,
        target: Class<*>,
        bundle: Bundle? = null,
        goForward: Boolean = false,
        isCommonParams: Boolean = false
    ) {
        val intent = Intent(activity, target)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        if (isCommonParams) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        if (goForward) {
            activity.finish()
        }
    }
}
