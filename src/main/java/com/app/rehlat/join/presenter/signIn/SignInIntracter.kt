/*
 * Model-side contract that sends the sign-in module's requests. Each method takes a Context, a
 * Gson JsonObject request body, the OnSignInFinishedListener to notify and a version string.
 * Nothing is returned; the reply arrives later on the listener's matching success or error method.
 * SignInPresenterImp passes itself as that listener.
 */
package com.app.rehlat.join.presenter.signIn

import android.app.Dialog
import android.content.Context
import com.google.gson.JsonObject

interface SignInIntracter {
    fun getExternalUserLogin(context: Context, getExternalJsonRequest: JsonObject,
                             externalUserFinishedListener: OnSignInFinishedListener, version : String)
    /**
     * This is the only method that also takes a Dialog. The presenter stores the same dialog
     * before calling it and gives that dialog to the view when the success reply arrives.
     */
    fun getForgotPwdOpt(context: Context, forgotPwdOtpJsonRequest: JsonObject,
                        forgotpwdFinishedListener: OnSignInFinishedListener, version : String, dialog: Dialog)

    fun getAccountValidateOtp(context: Context, accountValidateOtpJsonRequest: JsonObject,
                              validateOtpFinishedListener: OnSignInFinishedListener, version : String)

    fun getForgotUserUpdate(context: Context, forgotUserUpdateJsonRequest: JsonObject,
                            forgotUserUpdateFinishedListener: OnSignInFinishedListener, version : String)
    fun getProfileInfoList(context: Context, profileJsonRequest: JsonObject,
                           profileFinishedListener: OnSignInFinishedListener, version : String)

    fun getAddTravellerInfoList(context: Context, travellerInfoJsonRequest: JsonObject,
                                travellerInfoFinishedListener: OnSignInFinishedListener, version : String)

    fun getCouponImages(context: Context, couponJsonRequest: JsonObject,
                        couponFinishedListener: OnSignInFinishedListener, version : String)

    fun getLoginApiUserInformation(context: Context, jsonObject: JsonObject,
                         signInFinishedListener: OnSignInFinishedListener,version : String)
}
