/*
 * Screen-facing entry point for requesting the latest rules with a JSON body.
 */
package com.app.rehlat.presenters.latestrule

import android.content.Context

import com.google.gson.JsonObject

interface LatestRulePresenter {
    fun getLatestRuleApiRequest(context: Context, version: String, jsonRequest: JsonObject)
}
