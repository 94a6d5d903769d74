/*
 * Receives a broadcast, reads its "referrer" extra, and for each &-separated part that contains
 * utm_medium stores the text after the last "=" as the UTM medium and sets the sign-up bonus card
 * type.
 */
package com.app.rehlat.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class ReferrerCatcher : BroadcastReceiver() {

    override fun onReceive(p0: Context?, p1: Intent?) {
        // A missing intent or extra gives an empty string, which splits into one empty item that
        // matches nothing.
        val referrer = p1?.extras?.getString("referrer") ?: ""
        Log.i("ReferrerCatcher", referrer)
        val split = referrer.split("&")
        for (item in split) {
            if (item.contains("utm_medium")) {
                val manager = PreferencesManager.instance(p0)
                // For example, "utm_medium=cpc" stores "cpc". If several parts match, the last one
                // is what stays stored.
                manager.setUtmMedium(item.substringAfterLast("="))
                manager.setSignUpBonusCardType("signupForKaram")
            }
        }
    }
}
