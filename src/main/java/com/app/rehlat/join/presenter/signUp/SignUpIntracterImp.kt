/*
 * Sends sign-up, external sign-up, traveller-list and profile requests through enqueueJsonRequest
 * from the sign-in package. That helper builds the versioned client and picks the success or error
 * method of each listener pair.
 */
package com.app.rehlat.join.presenter.signUp

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.join.presenter.signIn.enqueueJsonRequest
import com.google.gson.JsonObject

/**
 * Sends each sign-up request through a Retrofit client built for the given API version; the result
 * reaches the success or the error method of the listener's pair for that request.
 */
class SignUpIntracterImp : SignUpIntracter {

    override fun getSignUpApiUserInformation(context: Context, jsonObject: JsonObject, signUpFinishedListener: OnSignUpFinishedListener, version: String) {
        // The body goes to account/SignUp on the versioned base URL. A reply with a non-null Error
        // field reaches onSignUpAPIJsonError.
        enqueueJsonRequest(context, version, { it.getSignUpApiUserInformation(jsonObject) },
            signUpFinishedListener::onSignUPDetailsApiSuccess, signUpFinishedListener::onSignUpAPIJsonError)
    }

    override fun getSignUPExternalUserInformation(context: Context, jsonObject: JsonObject, signUpFinishedListener: OnSignUpFinishedListener, version: String) {
        enqueueJsonRequest(context, version, { it.getSignUpExternalUserInformation(jsonObject) },
            signUpFinishedListener::onExternalUserDetailApiSuccess, signUpFinishedListener::onExternalUserDetailApiError)
    }

    override fun getAddTravellerApiUserInformation(context: Context, jsonObject: JsonObject, addTravellerFinishedListener: OnSignUpFinishedListener, version: String) {
        // This shares the addtravellersinfolist endpoint with
        // SignInIntracterImpl.getAddTravellerInfoList; only the listener methods differ.
        enqueueJsonRequest(context, version, { it.getAddTravellersInfoList(jsonObject) },
            addTravellerFinishedListener::onAddTravellerInfoLisrDetailsApiSuccess, addTravellerFinishedListener::onAddTravellerListJsonError)
    }

    override fun getProfileInfoApiUserInformation(context: Context, jsonObject: JsonObject, profileInfoFinishedListener: OnSignUpFinishedListener, version: String) {
        // This builds the same profile address as the sign-in interactor, because getProfile needs
        // the full address passed as @Url.
        val url = APIUtils.getUrlVersionAppend(context, context.getString(R.string.api_getprofile), version)
        enqueueJsonRequest(context, version, { it.getProfile(url, jsonObject) },
            profileInfoFinishedListener::onGetProfileInfoDetailsApiSuccess, profileInfoFinishedListener::onGetProfileInfoJsonError)
    }
}
