/*
 * Wraps android.util.Log so that nothing is written unless BuildConfig.DEBUG is true. The HTTP and
 * response helpers all go through debugHugeMessage, which splits long text, and the throwable
 * helpers log at error level with the stack trace.
 */
package com.app.rehlat.utils

import android.util.Log
import com.app.rehlat.BuildConfig

/**
 * Debug logging of the app: messages, long messages (split into logcat-sized chunks), HTTP requests and
 * responses, and caught throwables. Only debug builds write to logcat.
 */
object DebugUtil {

    /**
     * Longest piece per logcat entry: a 9,000-character message logs as 4,000, 4,000 and 1,000
     * characters, an empty message logs nothing, and a null one logs "null".
     */
    private const val CHUNK_SIZE = 4000

    @JvmStatic
    fun debugMessage(tag: String?, message: String?) {
        if (BuildConfig.DEBUG) Log.d(tag ?: "", message ?: "null")
    }

    @JvmStatic
    fun debugHugeMessage(tag: String?, message: String?) {
        if (!BuildConfig.DEBUG) return
        val text = message ?: "null"
        var start = 0
        while (start < text.length) {
            val end = minOf(start + CHUNK_SIZE, text.length)
            Log.d(tag ?: "", text.substring(start, end))
            start = end
        }
    }

    @JvmStatic
    fun debugHttpRequest(tag: String?, message: String?) = debugHugeMessage(tag, "REQUEST: $message")

    @JvmStatic
    fun debugHttpResponse(tag: String?, message: String?) = debugHugeMessage(tag, "RESPONSE: $message")

    @JvmStatic
    fun debugResponse(tag: String?, message: String?) = debugHugeMessage(tag, message)

    @JvmStatic
    fun debugThrowable(tag: String?, throwable: Throwable?) {
        if (BuildConfig.DEBUG) Log.e(tag ?: "", throwable?.message ?: "", throwable)
    }

    @JvmStatic
    fun debugThrowable(tag: String?, throwable: Throwable?, id: Int) {
        if (BuildConfig.DEBUG) Log.e(tag ?: "", "$id ${throwable?.message ?: ""}", throwable)
    }
}
