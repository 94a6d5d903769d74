/*
 * Callbacks an interactor uses to report how each of the two settings requests ended: a successful
 * Retrofit response or an error message.
 */
package com.app.rehlat.settings.Presenter

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response

interface OnSettingFinishedListener {
    fun onDomainKaramMethodApiSuccess(response: Response<JsonArray>)
    fun onDomainKaramMethodJsonError(errorMsg: String)
    fun onAddDomainProfileByIdApiSuccess(response: Response<JsonObject>)
    fun onAddDomainProfileByIdJsonApiError(errorMsg: String)
}
