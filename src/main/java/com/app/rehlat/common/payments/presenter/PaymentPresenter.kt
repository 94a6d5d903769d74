/*
 * Screen-facing entry point for saving payment-gateway status from a version and a JSON request.
 */
package com.app.rehlat.common.payments.presenter

import android.content.Context

import com.google.gson.JsonObject

interface PaymentPresenter {
    fun saveMobileAppPGStatusApi(context: Context, version: String, jsonRequest: JsonObject)
}
