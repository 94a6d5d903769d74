/*
 * Lists the requests the profile screen can make. Each request carries a Context, a JSON body and
 * a version string, and returns nothing, so any result must come back by another path.
 */
package com.app.rehlat.eprofile.presenters

import android.content.Context

import com.google.gson.JsonObject

interface ProfilePresenter
{
    fun getMyProfileApiRequest(context: Context, jsonObject: JsonObject, version: String)

    fun getWalletPointsApiCallRequest(context: Context,version: String, walletJsonRequest: JsonObject)

    fun getBookingsForAppApiRequest(context: Context, jsonObject: JsonObject, version: String)

    fun getUpdateProfileApiRequest(context: Context, jsonObject: JsonObject, version: String)

    fun getUpdatePassportApiRequest(context: Context, jsonObject: JsonObject, version: String)

    fun getAddPassportApiRequest(context: Context, jsonObject: JsonObject, version: String)
}
