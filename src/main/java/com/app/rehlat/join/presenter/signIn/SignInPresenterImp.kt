/*
 * Connects the sign-in view to the network layer in both directions. Each get...ApiCall method
 * forwards its request to SignInIntracterImpl with this object as the listener, and the matching
 * success or error callback later passes the outcome to SignInView. Success callbacks act only on
 * a non-null body: they hide progress, then pass the response on. Error callbacks forward the
 * message without touching progress. Profile replies are also parsed into a WalletProfile on an
 * AsyncTask. The one shared field, mDialog, is written by the two OTP request methods and read by
 * their success callbacks.
 */
package com.app.rehlat.join.presenter.signIn

import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.utils.ParsingApiUtils
import com.app.rehlat.join.view.SignInView
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

/**
 * mSignInView receives every result, and mSignInIntracterImpl performs every request this
 * presenter starts.
 */
class SignInPresenterImp(
    var mSignInView: SignInView,
    private val mSignInIntracterImpl: SignInIntracterImpl
) : SignInPresenter, OnSignInFinishedListener {
    /**
     * Written by getForgotPasswordOtpApiCall and getAccountValidateOtpApiCall, and read with !! by
     * their success callbacks. One of those request methods must therefore run before its success
     * reply arrives.
     */
    var mDialog: Dialog? = null


    override fun onExternalUserJsonApiSuccess(response: Response<JsonObject>) {
        // A null body, which Retrofit returns for non-2xx replies, is ignored here: neither
        // hideProgress nor the view's success method runs.
        if (response.body() != null) {
            mSignInView.hideProgress()
            mSignInView.OnExternalUserApiSuccess(response)

        }
    }

    /**
     * Unlike the success path, this path makes no hideProgress call.
     */
    override fun onExternalUserJsonApiError(errorMsg: String) {
        mSignInView.setExternalUserErrorResponse(errorMsg)
    }

    override fun getExternalLoginApiCall(
        context: Context,
        getExternalJsonRequest: JsonObject,
        version: String
    ) {
        // Passing this as the listener sends the reply back to onExternalUserJsonApiSuccess or
        // onExternalUserJsonApiError.
        mSignInIntracterImpl.getExternalUserLogin(
            context,
            getExternalJsonRequest,
            this, version
        )
    }
    override fun onForgotPwdOtpJsonApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            // The dialog stored by the request method goes to the view together with the reply.
            mSignInView.onSignInForgotPwdOtpApiSuccess(response,this.mDialog!!)
        }
    }

    override fun onForgotPwdOtpJsonApiError(errorMsg: String) {
        mSignInView.setSignInForgotPwdOtpErrorResponse(errorMsg)
    }

    override fun getForgotPasswordOtpApiCall(
        context: Context,
        forgotPwdJsonRequest: JsonObject,
        version: String,
        dialog: Dialog
    ) {
        // The dialog is stored before the request goes out, so it is already set when the success
        // callback reads it.
        this.mDialog = dialog
        mSignInIntracterImpl.getForgotPwdOpt(context, forgotPwdJsonRequest, this, version, dialog)
    }

    override fun onAccountValidateOtpJsonApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            // Uses whichever dialog was stored last by either of the two OTP request methods.
            mSignInView.onSignInAccountValidate(response,this.mDialog!!)
        }
    }

    override fun onAccountValidateOtpJsonApiError(errorMsg: String) {
        mSignInView.setSignInAccountValidateErrorResponse(errorMsg)
    }

    override fun getAccountValidateOtpApiCall(
        context: Context,
        accountValidateOtpJsonRequest: JsonObject,
        version: String,
        dialog: Dialog
    ) {
        this.mDialog = dialog
        // The dialog is stored above but not forwarded, because this interactor call takes no
        // Dialog.
        mSignInIntracterImpl.getAccountValidateOtp(
            context,
            accountValidateOtpJsonRequest,
            this, version
        )
    }

    override fun onForgotUserUpdateOtpJsonApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            mSignInView.onSignUserUpdate(response)
        }
    }

    override fun onForgotUserUpdateJsonApiError(errorMsg: String) {
        mSignInView.setSignInForgotPwdOtpErrorResponse(errorMsg)
    }

    override fun getForgotUpdateUserInfo(
        context: Context,
        forgotUpdateUserInfoJsonRequest: JsonObject,
        version: String
    ) {
        mSignInIntracterImpl.getForgotUserUpdate(
            context,
            forgotUpdateUserInfoJsonRequest,
            this, version
        )
    }

    override fun onSignInProfileApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            // The Gson body is turned into text and parsed again as an org.json JSONObject, the
            // type parseEProfileDetails reads. This step runs on the calling thread.
            val jsonObjectbkp = JSONObject(response.body().toString())
            // A new task is created each time because an AsyncTask instance can execute only once.
            // Field parsing moves to a background thread.
            GetProfileResponseAsync().execute(jsonObjectbkp)
        }
    }

    override fun onSigInProfileJsonApiError(errorMsg: String) {
        mSignInView.setProfileDetailErrorResponse(errorMsg)
    }

    override fun getProfileDetailsApiCall(
        context: Context,
        profileJsonRequest: JsonObject,
        version: String
    ) {
        mSignInIntracterImpl.getProfileInfoList(context, profileJsonRequest, this, version)

    }

    override fun onSignInAddTravellerApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            // The add-traveller, coupon and login successes go through private helpers. Each one
            // repeats the body check, then hides progress and notifies the view; none of them
            // parses anything.
            parsingSignInAddTravellerDetails(response)
        }
    }

    override fun onSigInAddTravellerJsonApiError(errorMsg: String) {
        mSignInView.setSignInAddTravellerErrorResponse(errorMsg)
    }

    override fun getAddTravellersInfoListApiCall(
        context: Context,
        addTravellerJsonRequest: JsonObject,
        version: String
    ) {
        mSignInIntracterImpl.getAddTravellerInfoList(
            context,
            addTravellerJsonRequest,
            this, version
        )
    }

    override fun onSignInCouponApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            parsingSigInCouponDetails(response)
        }
    }

    override fun onSigInCouponJsonApiError(errorMsg: String) {
        mSignInView.setSignInCouponErrorResponse(errorMsg)
    }

    override fun getcouponImagesApiCall(
        context: Context,
        couponJsonRequest: JsonObject,
        version: String
    ) {
        mSignInIntracterImpl.getCouponImages(context, couponJsonRequest, this, version)
    }

    override fun onLoginAPIJsonError(errorMsg: String) {
        mSignInView.setLoginDetailsErrorResponse(errorMsg)
    }

    override fun onLoginDetailsApiSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            parsingLoginDetails(response)
        }
    }

    override fun getloginDetailsApiCall(
        context: Context,
        signInJsonRequest: JsonObject,
        version: String
    ) {
        mSignInIntracterImpl.getLoginApiUserInformation(
            context,
            signInJsonRequest,
            this, version
        )
    }

    /**
     * Repeats the caller's null check, then hides progress and passes the unchanged response to
     * the view.
     */
    private fun parsingLoginDetails(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            mSignInView.onLoginDetailsApiSuccess(response)
        }
    }

    private fun parsingSignInAddTravellerDetails(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            mSignInView.onSignInAddTravellerApiSuccess(response)
        }
    }

    private fun parsingSigInCouponDetails(response: Response<JsonObject>) {
        if (response.body() != null) {
            mSignInView.hideProgress()
            mSignInView.onSignInCouponApiSuccess(response)
        }
    }

    /**
     * Copies each key into a new WalletProfile only when it is present and not JSON null, so
     * absent keys keep the WalletProfile defaults. For example,
     * {"id":5,"firstName":null,"lastName":"X"} yields id 5 and lastName X, and firstName keeps its
     * default. Any exception is printed and stops parsing at that key. For example, "id":"abc"
     * makes getInt throw, and the profile is returned with no fields set.
     */
    fun parseEProfileDetails(responseEprofile: JSONObject): WalletProfile {
        val mWalletProfile = WalletProfile()
        try {
            if (!responseEprofile.isNull("id")) {
                mWalletProfile.id = responseEprofile.getInt("id")
            }
            if (!responseEprofile.isNull("firstName")) {
                mWalletProfile.firstName = responseEprofile.getString("firstName")
            }
            if (!responseEprofile.isNull("lastName")) {
                mWalletProfile.lastName = responseEprofile.getString("lastName")
            }
            if (!responseEprofile.isNull("middleName")) {
                mWalletProfile.middleName = responseEprofile.getString("middleName")
            }
            if (!responseEprofile.isNull("profileImage")) {
                mWalletProfile.profileImage = responseEprofile.getString("profileImage")
            }
            if (!responseEprofile.isNull("dateOfBirth")) {
                mWalletProfile.dateOfBirth = responseEprofile.getString("dateOfBirth")
            }
            if (!responseEprofile.isNull("passPortDetails")) {
                // Nested objects and the family-member array are handled by ParsingApiUtils. A
                // non-object value under passPortDetails makes getJSONObject throw, which ends
                // parsing at this key.
                mWalletProfile.passPortDetails = ParsingApiUtils.parsePassportJson(
                    responseEprofile.getJSONObject("passPortDetails")
                )
            }
            if (!responseEprofile.isNull("gender")) {
                mWalletProfile.gender = responseEprofile.getString("gender")
            }
            if (!responseEprofile.isNull("countryCode")) {
                mWalletProfile.countryCode = responseEprofile.getString("countryCode")
            }
            if (!responseEprofile.isNull("phoneNumber")) {
                mWalletProfile.phoneNumber = responseEprofile.getString("phoneNumber")
            }
            if (!responseEprofile.isNull("nationality")) {
                mWalletProfile.nationality = responseEprofile.getString("nationality")
            }
            if (!responseEprofile.isNull("user")) {
                mWalletProfile.user =
                    ParsingApiUtils.parseUserJson(responseEprofile.getJSONObject("user"))
            }
            if (!responseEprofile.isNull("familyMembers")) {
                mWalletProfile.familyMembers =
                    ParsingApiUtils.parseFamilyMemJson(responseEprofile.getJSONArray("familyMembers"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mWalletProfile
    }

    /**
     * Declared inner so it can reach mSignInView and parseEProfileDetails of the enclosing
     * presenter.
     */
    inner class GetProfileResponseAsync : AsyncTask<JSONObject, Void, WalletProfile>() {

        override fun doInBackground(vararg params: JSONObject): WalletProfile {
           // Only the first argument is read; onSignInProfileApiSuccess always passes exactly one
           // object.
           return parseEProfileDetails(params[0])
        }

        override fun onPostExecute(walletProfile: WalletProfile) {
            super.onPostExecute(walletProfile)
            // Runs on the main thread after doInBackground returns. It delivers the profile even
            // when parsing stopped early and left it partly filled.
            mSignInView.onProfileDetailApiSuccess(walletProfile)
        }
    }

}
