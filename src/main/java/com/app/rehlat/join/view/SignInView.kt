/*
 * Declares the callbacks a sign-in screen implements to receive the results of its network calls.
 * Each operation has a success method paired with an error method that takes a message string.
 * Most success methods take the raw Retrofit response with a Gson JsonObject body, while profile
 * details arrive already parsed as a WalletProfile. hideProgress lets the caller end a loading
 * state.
 */
package com.app.rehlat.join.view

import android.app.Dialog
import com.app.rehlat.eprofile.dto.WalletProfile
import com.google.gson.JsonObject
import retrofit2.Response

interface SignInView {
    fun hideProgress()

    fun onLoginDetailsApiSuccess(response: Response<JsonObject>)
    fun setLoginDetailsErrorResponse(errorMsg: String)

    fun onSignInAddTravellerApiSuccess(response: Response<JsonObject>)
    fun setSignInAddTravellerErrorResponse(errorMsg: String)

    fun onProfileDetailApiSuccess(walletProfile: WalletProfile)
    fun setProfileDetailErrorResponse(errorMsg: String)

    fun onSignInAccountValidate(response: Response<JsonObject>, dialog: Dialog)
    fun setSignInAccountValidateErrorResponse(errorMsg: String)

    fun onSignInForgotPwdOtpApiSuccess(response: Response<JsonObject>, dialog: Dialog)
    fun setSignInForgotPwdOtpErrorResponse(errorMsg: String)

    fun OnExternalUserApiSuccess(response: Response<JsonObject>)
    fun setExternalUserErrorResponse(errorMsg: String)

    fun onSignUserUpdate(response: Response<JsonObject>)
    fun setSignUserUpdateErrorResponse(errorMsg: String)

    fun onSignInCouponApiSuccess(response: Response<JsonObject>)
    fun setSignInCouponErrorResponse(errorMsg: String)

}
