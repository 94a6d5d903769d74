/*
 * The contract a caller uses to request chalet booking details with a version and a JSON body.
 */
package com.app.rehlat.vacation.ui.presenter

import android.content.Context

import com.google.gson.JsonObject

interface ChaletPresenter {
    fun getChaletBookingDetails(context: Context, version: String, dealsJsonRequest: JsonObject)
}
