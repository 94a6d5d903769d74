/*
 * Fetches chalet booking details and reports the result through the given listener instead of a
 * return value.
 */
package com.app.rehlat.vacation.ui.presenter

import android.content.Context

import com.google.gson.JsonObject

interface ChaletInteractor {
    fun getChaletBookingDeatils(context: Context, version: String, jsonRequest: JsonObject, listener: OnChaletFinishedListener)
}
