package com.app.rehlat.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit clients of the app's services.
 */
class NetworkUtils {

    /**
     * A client for [baseUrl] whose connect, read and write time-outs are [timeOutInSecs] seconds, reading and
     * writing bodies with [gson]; null when the URL is not a valid base URL.
     */
    fun retrofitClient(timeOutInSecs: Long, baseUrl: String?, gson: Gson): Retrofit? {
        if (baseUrl.isNullOrEmpty()) return null
        return try {
            val client = OkHttpClient.Builder()
                .connectTimeout(timeOutInSecs, TimeUnit.SECONDS)
                .readTimeout(timeOutInSecs, TimeUnit.SECONDS)
                .writeTimeout(timeOutInSecs, TimeUnit.SECONDS)
                .build()
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // answers are handed over on the main thread, as the callers' LiveData and views need
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
        } catch (e: IllegalArgumentException) {
            DebugUtil.debugThrowable("NetworkUtils", e)
            null
        }
    }
}
