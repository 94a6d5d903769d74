/*
 * Sets out the network calls behind the profile screen. Each method takes a Context, a JSON
 * request body and a version string, and returns nothing. The outcome comes back later through the
 * listener it is given. Wallet results arrive through OnWalletFinishedListener from the deals
 * package, and the add-passport and update-passport calls share one listener type.
 */
package com.app.rehlat.eprofile.presenters

import android.content.Context

import com.app.rehlat.deals.presenters.OnWalletFinishedListener
import com.google.gson.JsonObject

interface ProfileInteractor
{
    fun getMyProfileApiCalling(context: Context, jsonObject: JsonObject, version: String, onMyProfileFinishedListener: OnMyProfileFinishedListener)

    fun walletPointsApiCall(context: Context,version: String, walletJsonRequest: JsonObject, listener: OnWalletFinishedListener)

    fun getBookingsForAppApiCall(context: Context, jsonObject: JsonObject, version: String, onBookingForAppFinishedListener: OnBookingForAppFinishedListener)

    fun getUpdateProfileApiCalling(context: Context, jsonObject: JsonObject, version: String, updateProfileFinishedListener: OnUpdateProfileFinishedListener)

    fun getUpdatePassportApiCalling(context: Context, jsonObject: JsonObject, version: String, updatePassportFinishedListener: OnUpdatePassportFinishedListener)

    // The result comes back through the update-passport listener, so its handler cannot tell an
    // add from an update.
    fun getAddPassportApiCalling(context: Context, jsonObject: JsonObject, version: String, updatePassportFinishedListener: OnUpdatePassportFinishedListener)
}
