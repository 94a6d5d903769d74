/*
 * Operations a settings screen provides to the presenter: showing and hiding progress, one success
 * handler per request and a shared error handler.
 */
package com.app.rehlat.settings

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Response

interface SettingView {
    fun showProgress()
    fun hideProgress()
    fun ondomainWiseKaramMethodDetailsApiSuccess(response: Response<JsonArray>)
    fun AddUserDomainByProfileIDDetailsApiSuccess(response: Response<JsonObject>)
    fun setAPIError(errorMsg: String)
}
