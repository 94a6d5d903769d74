/*
 * Callback pair for external user login; unlike the other listeners, its success method declares
 * no JSONException.
 */
package com.app.rehlat.presenters.loginflow

import com.google.gson.JsonObject
import retrofit2.Response

interface OnExternalLoginFinishedListener {
    fun onExternalUserJsonApiSuccess(response: Response<JsonObject>)
    fun onExternalUserJsonApiError(errorMsg: String)
}
