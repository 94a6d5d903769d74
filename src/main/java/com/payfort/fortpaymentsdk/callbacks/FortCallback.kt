/*
 * Routes activity results to callbacks keyed by request code, kept in one map shared by all
 * instances.
 */
package com.payfort.fortpaymentsdk.callbacks

import android.content.Intent

class FortCallback : FortCallBackManager {

    companion object {
        private val callbacks: MutableMap<Int, Callback> = HashMap()
    }

    fun registerCallback(requestCode: Int, callback: Callback?) {
        // Null throws IllegalStateException; a repeated request code replaces the earlier
        // callback.
        checkNotNull(callback) { "callback" }
        callbacks[requestCode] = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback: Callback? = callbacks[requestCode]
        // Unregistered codes yield false; otherwise the callback's own result is returned.
        return if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data)
        } else false
    }

    interface Callback {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }
}
