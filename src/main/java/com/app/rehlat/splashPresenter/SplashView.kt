/*
 * Callbacks through which the presenter reports each splash API outcome to the screen, with one
 * success and one error method per call. SplashPresenterImpl invokes every error method but only
 * the cities-key and uuid success methods.
 */
package com.app.rehlat.splashPresenter

import com.app.rehlat.common.dto.CurrencyBean
import com.google.gson.JsonObject
import retrofit2.Response

interface SplashView {
    fun getAllCitiesKeyApiSuccessResponse(response: Response<JsonObject>)
    fun getAllCitiesKeyApiError(errorMsg: String)
    fun getCurrencyDisplayApiSuccessResponse(response: List<CurrencyBean>)
    fun getCurrencyDisplayApiError(errorMsg: String)
    fun getUuidDisplayApiSuccessResponse(response: Response<JsonObject>)
    fun getUuidDisplayApiSuccessError(errorMsg: String?)
    fun getCallUsTimingsApiSuccessResponse(response: Response<JsonObject>)
    fun getCallUsTimingsApiError(errorMsg: String)
}
