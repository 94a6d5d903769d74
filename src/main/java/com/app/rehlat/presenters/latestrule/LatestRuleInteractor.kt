/*
 * Contract for posting a JSON rules request for an API version, with results sent to the listener.
 */
package com.app.rehlat.presenters.latestrule

import android.content.Context

import com.google.gson.JsonObject

interface LatestRuleInteractor {
    fun getLatestRuleApiCall(context: Context, version: String, jsonRequest: JsonObject, onLatestRuleFinishedListener: OnLatestRuleFinishedListener)
}
