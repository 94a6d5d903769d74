/*
 * Callback contract for sign-in network results. Each request kind has a success method that
 * receives the Retrofit Response wrapping a Gson JsonObject, and an error method that receives a
 * message string. SignInPresenterImp implements it and passes itself into every SignInIntracter
 * call, so replies come back to the presenter.
 */
package com.app.rehlat.join.presenter.signIn

import com.google.gson.JsonObject
import retrofit2.Response

interface OnSignInFinishedListener {
    fun onExternalUserJsonApiSuccess(response: Response<JsonObject>)
    fun onExternalUserJsonApiError(errorMsg: String)
    fun onForgotPwdOtpJsonApiSuccess(response: Response<JsonObject>)
    fun onForgotPwdOtpJsonApiError(errorMsg: String)
    fun onAccountValidateOtpJsonApiSuccess(response: Response<JsonObject>)
    fun onAccountValidateOtpJsonApiError(errorMsg: String)
    fun onForgotUserUpdateOtpJsonApiSuccess(response: Response<JsonObject>)
    fun onForgotUserUpdateJsonApiError(errorMsg: String)
    fun onSignInProfileApiSuccess(response: Response<JsonObject>)
    fun onSigInProfileJsonApiError(errorMsg: String)
    fun onSignInAddTravellerApiSuccess(response: Response<JsonObject>)
    fun onSigInAddTravellerJsonApiError(errorMsg: String)
    fun onSignInCouponApiSuccess(response: Response<JsonObject>)
    fun onSigInCouponJsonApiError(errorMsg: String)
    /**
     * Pairs with SignInIntracter.getLoginApiUserInformation, and is paired with
     * onLoginAPIJsonError.
     */
    fun onLoginDetailsApiSuccess(response: Response<JsonObject>)
    fun onLoginAPIJsonError(errorMsg: String)
}
