/*
 * Callback contract the sign-up interactor uses to report back: each of the four requests has a
 * success method that receives the Retrofit Response holding a Gson JsonObject and an error method
 * that receives a message string.
 */
package com.app.rehlat.join.presenter.signUp

import com.google.gson.JsonObject

import retrofit2.Response

interface OnSignUpFinishedListener {
    fun onSignUPDetailsApiSuccess(response: Response<JsonObject>)
    fun onSignUpAPIJsonError(errorMsg:String)
    fun onExternalUserDetailApiSuccess(response: Response<JsonObject>)
    fun onExternalUserDetailApiError(errorMsg:String)
    fun onAddTravellerListJsonError(errorMsg:String)
    fun onAddTravellerInfoLisrDetailsApiSuccess(response: Response<JsonObject>)
    fun onGetProfileInfoDetailsApiSuccess(response: Response<JsonObject>)
    fun onGetProfileInfoJsonError(errorMsg:String)
}
