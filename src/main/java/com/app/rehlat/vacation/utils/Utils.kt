package com.app.rehlat.vacation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.app.rehlat.R

/**
 * Helpers of the chalet screens.
 */
object Utils {

    /** Opens WhatsApp, where the chalet team answers; says so when WhatsApp is not installed. */
    @JvmStatic
    fun launchWhatsApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage("com.whatsapp")
        if (intent == null) {
            Toast.makeText(context, context.getString(R.string.no_whatsapp), Toast.LENGTH_LONG).show()
            return
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
