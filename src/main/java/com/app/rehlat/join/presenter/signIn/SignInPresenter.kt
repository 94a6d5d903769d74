/*
 * View-facing entry points for the sign-in screen. Each method starts one request and returns
 * nothing; the implementation later pushes the results to the view. SignInPresenterImp implements
 * it by delegating each call to SignInIntracterImpl.
 */
package com.app.rehlat.join.presenter.signIn

import android.app.Dialog
import android.content.Context
import com.google.gson.JsonObject

interface SignInPresenter {
    fun getExternalLoginApiCall(
        context: Context,
        getExternalJsonRequest: JsonObject,
        version: String
    )

    fun getloginDetailsApiCall(
        context: Context,
        signInJsonRequest: JsonObject,
        version: String
    )

    fun getProfileDetailsApiCall(context: Context, profileJsonRequest: JsonObject, version: String)
    fun getAddTravellersInfoListApiCall(
        context: Context,
        addTravellerJsonRequest: JsonObject,
        version: String
    )

    fun getcouponImagesApiCall(context: Context, couponJsonRequest: JsonObject, version: String)
    /**
     * The presenter keeps the dialog passed here, and the one passed to
     * getAccountValidateOtpApiCall, and hands it to the view with the matching success reply.
     */
    fun getForgotPasswordOtpApiCall(
        context: Context,
        forgotPwdJsonRequest: JsonObject,
        version: String,
        dialog: Dialog
    )

    fun getAccountValidateOtpApiCall(
        context: Context,
        accountValidateOtpJsonRequest: JsonObject,
        version: String,
        dialog: Dialog
    )

    fun getForgotUpdateUserInfo(
        context: Context,
        forgotUpdateUserInfoJsonRequest: JsonObject,
        version: String
    )
}
