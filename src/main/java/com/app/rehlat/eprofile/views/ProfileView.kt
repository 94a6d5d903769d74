/*
 * Callbacks for a profile screen: each operation reports either success, with a WalletProfile or
 * the raw Retrofit Response, or failure, with an error message, while showProgress and
 * hideProgress bracket the work.
 */
package com.app.rehlat.eprofile.views

import com.app.rehlat.eprofile.dto.WalletProfile
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.json.JSONException

import retrofit2.Response

interface ProfileView {
    fun myProfileSucces(walletProfile: WalletProfile)
    fun myProfileFailure(errorMsg: String)
    fun showProgress()
    fun hideProgress()

    @Throws(JSONException::class)
    fun updateProfileSuccess(response: Response<JsonObject>)
    fun updateProfileFailure(errorMsg: String)
    fun getBookingForAppSuccess(response: Response<JsonObject>)
    fun getBookingForAppFailure(errorMsg: String)

    fun getWalletDetailsSuccess(response: Response<JsonArray>)
    fun getWalletDetailsFailure(errorMsg: String)

    fun updatePassportSuccess(response: Response<JsonObject>)
    fun updatePassportFailure(errorMsg: String)

}
