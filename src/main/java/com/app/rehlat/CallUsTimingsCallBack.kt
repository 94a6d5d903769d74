/*
 * Handles the splash screen's support-contact response by taking the "supportContactDetails" array
 * from the JSON and starting ParseCallUsTimingsBeanList on it. That task also receives the
 * activity, the keys object and the preferences. Any exception, such as a missing or non-array
 * field, is only printed.
 */
package com.app.rehlat

import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.PreferencesManager
import org.json.JSONObject

class CallUsTimingsCallBack(
    val context: SplashActivity,
    val keysJsonObject: JSONObject,
    val preferencesManager: PreferencesManager
) : CallBackUtils.HttpCallUsTimingsCallBack {
    override fun setSuccessResponse(jsonObject: JSONObject) {
        try {
            val jsonArray = jsonObject.getJSONArray("supportContactDetails")
            SplashActivity.Companion.ParseCallUsTimingsBeanList(
                context,
                keysJsonObject,
                preferencesManager
            ).execute(jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setErrorJson(jsonObject: JSONObject) {

    }
}
