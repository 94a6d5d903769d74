package com.app.rehlat.payment.utils

/**
 * Helpers for the CCAvenue form: null-safe values and name=value pairs joined with "&".
 */
object ServiceUtility {

    /**
     * Returns "" for null, otherwise the value itself.
     */
    fun chkNull(value: Any?): Any {
        return value ?: ""
    }

    /**
     * One form field followed by "&"; callers drop the last "&" of the whole form.
     */
    fun addToPostParams(paramKey: String, paramValue: String?): String {
        return paramKey + "=" + chkNull(paramValue) + "&"
    }
}
