/*
 * Declares the callbacks a sign-up screen implements. showProgress and hideProgress bracket
 * loading, and each of four operations reports either success, as a WalletProfile or a raw
 * Retrofit JsonObject response, or an error message.
 */
package com.app.rehlat.join.view

import com.app.rehlat.eprofile.dto.WalletProfile
import com.google.gson.JsonObject
import retrofit2.Response

interface SignupView {
    fun showProgress()
    fun hideProgress()

    fun onProfileInfoListDetailsApiSuccess(walletProfile: WalletProfile)
    fun setProfileInfoListDetailsAPIError(errorMsg: String)

    fun externalUserApiSuccess(response: Response<JsonObject>)
    fun externalUserApiError(errorMsg: String)

    fun onAddTravellerDetailsApiSuccess(response: Response<JsonObject>)
    fun setAddTravellerDetailsApiError(errorMsg: String)

    fun signUpApiSuccess(response: Response<JsonObject>)
    fun signUpApiError(errorMsg: String)
}
