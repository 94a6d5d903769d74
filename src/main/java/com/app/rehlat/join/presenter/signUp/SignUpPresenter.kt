/*
 * Entry points the view calls to start each of the four sign-up related requests; each one takes a
 * Context, a Gson JSON request body and a version string.
 */
package com.app.rehlat.join.presenter.signUp

import android.content.Context

import com.google.gson.JsonObject

interface SignUpPresenter {
    fun getSignUpDetailsApiCall(context: Context, signInJsonRequest: JsonObject,version: String)
    fun getExternalUserDetailsApiCall(context: Context, externalUserJsonRequest: JsonObject,version: String)
    fun addTravellerInfoListApiCall(context: Context, addTravellerjsonObject: JsonObject,version: String)
    fun getProfileInfoApiCall(context: Context, profileInfojsonObject: JsonObject,version: String)

}
