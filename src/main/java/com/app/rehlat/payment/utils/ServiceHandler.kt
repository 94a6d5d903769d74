package com.app.rehlat.payment.utils

import cz.msebera.android.httpclient.NameValuePair
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Plain blocking HTTP call for the CCAvenue RSA key request; run it off the main thread.
 */
class ServiceHandler {

    companion object {
        const val GET = 1
        const val POST = 2
    }

    /**
     * Sends params form-encoded (as the body for POST, as the query for GET) and returns the body
     * of the answer, or null when the call fails.
     */
    fun makeServiceCall(url: String, method: Int, params: List<NameValuePair>?): String? {
        val form = params?.joinToString("&") {
            URLEncoder.encode(it.name, "UTF-8") + "=" + URLEncoder.encode(it.value ?: "", "UTF-8")
        } ?: ""
        var connection: HttpURLConnection? = null
        return try {
            val address = if (method == GET && form.isNotEmpty()) "$url?$form" else url
            connection = URL(address).openConnection() as HttpURLConnection
            if (method == POST) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                OutputStreamWriter(connection.outputStream, "UTF-8").use { it.write(form) }
            }
            connection.inputStream.bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            connection?.disconnect()
        }
    }
}
