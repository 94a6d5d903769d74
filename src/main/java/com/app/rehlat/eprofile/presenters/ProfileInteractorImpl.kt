/*
 * Sends the profile, profile-update and passport requests through enqueueJsonRequest. Each call
 * gets the API version, a lambda that picks the endpoint on the client, and the listener's success
 * and failure methods as callbacks. Wallet points and bookings go to a new WalletInteractorImpl or
 * BookingsInteractorImpl, which sends them its own way.
 */
package com.app.rehlat.eprofile.presenters

import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.app.rehlat.join.presenter.signIn.enqueueJsonRequest
import com.app.rehlat.presenters.bookings.BookingsInteractorImpl
import com.app.rehlat.presenters.wallet.WalletInteractorImpl
import com.google.gson.JsonObject

/**
 * Sends the profile requests through a Retrofit client built for the given API version; wallet and
 * bookings go through the wallet and bookings interactors.
 */
class ProfileInteractorImpl : ProfileInteractor {

    override fun getMyProfileApiCalling(context: Context, jsonObject: JsonObject, version: String, onMyProfileFinishedListener: OnMyProfileFinishedListener) {
        // Only getProfile builds a full URL, from the profile string resource with the version
        // appended; the other requests rely on the client's own endpoint paths.
        val url = APIUtils.getUrlVersionAppend(context, context.getString(R.string.api_getprofile), version)
        enqueueJsonRequest(context, version, { it.getProfile(url, jsonObject) },
            onMyProfileFinishedListener::myProfileSuccessResponse, onMyProfileFinishedListener::myProfileFailureResponse)
    }

    override fun walletPointsApiCall(context: Context, version: String, walletJsonRequest: JsonObject, listener: OnWalletFinishedListener) {
        // A fresh interactor is made on each call, so this class keeps nothing of it between
        // calls.
        WalletInteractorImpl().walletPointsApiCall(context, version, walletJsonRequest, listener)
    }

    override fun getBookingsForAppApiCall(context: Context, jsonObject: JsonObject, version: String, onBookingForAppFinishedListener: OnBookingForAppFinishedListener) {
        BookingsInteractorImpl().getBookingsForAppApiCall(context, jsonObject, version, onBookingForAppFinishedListener)
    }

    override fun getUpdateProfileApiCalling(context: Context, jsonObject: JsonObject, version: String, updateProfileFinishedListener: OnUpdateProfileFinishedListener) {
        enqueueJsonRequest(context, version, { it.getUpdateProfileApiCalling(jsonObject) },
            updateProfileFinishedListener::updateProfileSuccessResponse, updateProfileFinishedListener::updateProfileFailureResponse)
    }

    override fun getUpdatePassportApiCalling(context: Context, jsonObject: JsonObject, version: String, updatePassportFinishedListener: OnUpdatePassportFinishedListener) {
        // Update and add report to the same two listener methods, so a caller that needs to tell
        // the answers apart must track which request it sent.
        enqueueJsonRequest(context, version, { it.getUpdatePassportApiCalling(jsonObject) },
            updatePassportFinishedListener::updatePassportSuccessResponse, updatePassportFinishedListener::updatePassportFailureResponse)
    }

    override fun getAddPassportApiCalling(context: Context, jsonObject: JsonObject, version: String, updatePassportFinishedListener: OnUpdatePassportFinishedListener) {
        enqueueJsonRequest(context, version, { it.getAddPassportApiCalling(jsonObject) },
            updatePassportFinishedListener::updatePassportSuccessResponse, updatePassportFinishedListener::updatePassportFailureResponse)
    }
}
