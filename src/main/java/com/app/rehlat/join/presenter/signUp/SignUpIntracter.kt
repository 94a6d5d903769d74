/*
 * Declares the four request operations behind sign-up: plain sign-up, external-user sign-up,
 * adding a traveller and fetching profile info. Each takes a Context, a Gson request body, a
 * version string and the OnSignUpFinishedListener that receives its result.
 */
package com.app.rehlat.join.presenter.signUp

import android.content.Context

import com.google.gson.JsonObject

interface SignUpIntracter {
    fun getSignUpApiUserInformation(context: Context, jsonObject: JsonObject, signUpFinishedListener: OnSignUpFinishedListener, version: String)
    fun getSignUPExternalUserInformation(context: Context, jsonObject: JsonObject, signUpFinishedListener: OnSignUpFinishedListener, version: String)
    fun getAddTravellerApiUserInformation(context: Context, jsonObject: JsonObject, addTravellerFinishedListener: OnSignUpFinishedListener, version: String)
    fun getProfileInfoApiUserInformation(context: Context, jsonObject: JsonObject, profileInfoFinishedListener: OnSignUpFinishedListener, version: String)
}
