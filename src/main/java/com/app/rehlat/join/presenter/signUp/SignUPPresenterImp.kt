/*
 * Presenter that sends four sign-up and profile requests to the interactor, passing itself as the
 * callback, and relays each result to the view. Success callbacks act only when the response body
 * is non-null. Sign-up and add-traveller successes hide the progress indicator before passing the
 * raw response on, while external-user success passes it straight through. Profile-info success
 * turns the Gson body into an org.json object and parses it into a WalletProfile on an AsyncTask,
 * giving the result to the view in onPostExecute. Error callbacks hand the message string to the
 * matching view method unchanged.
 */
package com.app.rehlat.join.presenter.signUp

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask

import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.utils.ParsingApiUtils
import com.app.rehlat.join.view.SignupView
import com.google.gson.JsonObject

import org.json.JSONObject

import retrofit2.Response

/**
 * The view and the interactor are both supplied at construction and the presenter keeps no other
 * state, so what reaches the view depends only on which callback the interactor invokes.
 */
class SignUPPresenterImp(var signUpView: SignupView, var signUpInteractorImpl: SignUpIntracterImp) : SignUpPresenter,OnSignUpFinishedListener {

    /**
     * With a null body nothing reaches the view, so neither success nor error is shown and the
     * progress indicator is left as it was.
     */
    override fun onSignUPDetailsApiSuccess(response: Response<JsonObject>) {
        if(response.body() != null){
            parsingSignUpDetails(response)
        }
    }

    override fun onSignUpAPIJsonError(errorMsg: String) {
        signUpView!!.signUpApiError(errorMsg)
    }

    override fun onExternalUserDetailApiSuccess(response: Response<JsonObject>) {
        if(response.body() != null){

            signUpView!!.externalUserApiSuccess(response)
        }
    }

    override fun onExternalUserDetailApiError(errorMsg: String) {
        signUpView!!.externalUserApiError(errorMsg)
    }
    override fun onAddTravellerListJsonError(errorMsg: String) {

        signUpView!!.setAddTravellerDetailsApiError(errorMsg)
    }

    override fun onAddTravellerInfoLisrDetailsApiSuccess(response: Response<JsonObject>) {
        if(response.body() != null){
            parsingSignUpAddTravellerDetails(response)
        }
    }

    override fun onGetProfileInfoDetailsApiSuccess(response: Response<JsonObject>) {
        if(response.body() != null) {
            // Re-reads the Gson tree's JSON text as an org.json JSONObject, the type
            // parseEProfileDetials works on.
            val jsonObject = JSONObject(response.body().toString())
            GetProfileResponseAsync().execute(jsonObject)
        }
    }

    /**
     * Inner so it can call parseEProfileDetials and reach signUpView of the enclosing presenter;
     * the suppression covers the implicit reference to that presenter.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetProfileResponseAsync : AsyncTask<JSONObject, Void, WalletProfile>() {
        /**
         * Runs off the main thread and parses only the first argument, so execute must be given at
         * least one object.
         */
        override fun doInBackground(vararg params: JSONObject): WalletProfile {
            return parseEProfileDetials(params[0])
        }

        override fun onPostExecute(walletProfile: WalletProfile) {
            super.onPostExecute(walletProfile)
            // onPostExecute runs on the main thread, which is where the view gets the parsed
            // profile.
            signUpView!!.onProfileInfoListDetailsApiSuccess(walletProfile)
        }
    }

    override fun onGetProfileInfoJsonError(errorMsg: String) {
        signUpView!!.setProfileInfoListDetailsAPIError(errorMsg)
    }

    /**
     * Each request method passes this presenter as the listener, which is how the interactor's
     * results reach the callbacks above.
     */
    override fun getSignUpDetailsApiCall(context: Context, signInJsonRequest: JsonObject, version: String) {
        signUpInteractorImpl!!.getSignUpApiUserInformation(context, signInJsonRequest, this,version)
    }

    override fun getExternalUserDetailsApiCall(context: Context, externalUserJsonRequest: JsonObject, version: String) {
        signUpInteractorImpl!!.getSignUPExternalUserInformation(context, externalUserJsonRequest, this,version)
    }

    private fun parsingSignUpDetails(response: Response<JsonObject>) {
        if (response.body() != null)
        {
            signUpView!!.hideProgress()
            signUpView!!.signUpApiSuccess(response)
        }
    }

    override fun addTravellerInfoListApiCall(context: Context, addTravellerjsonObject: JsonObject, version: String) {
        signUpInteractorImpl!!.getAddTravellerApiUserInformation(context, addTravellerjsonObject, this,version)
            }

    override fun getProfileInfoApiCall(context: Context, profileInfojsonObject: JsonObject, version: String) {
        signUpInteractorImpl!!.getProfileInfoApiUserInformation(context, profileInfojsonObject, this,version)
    }

    private fun parsingSignUpAddTravellerDetails(response: Response<JsonObject>) {
        if (response.body() != null)
        {
            signUpView!!.hideProgress()
            signUpView!!.onAddTravellerDetailsApiSuccess(response)
        }
    }

    /**
     * Copies each known key into a new WalletProfile only when it is present and not JSON null,
     * leaving other fields at their defaults. Any exception, such as a non-numeric id, is printed
     * and stops parsing at that key. Fields read before it stay set, and the partly filled profile
     * is still returned. Example: {"id":5,"firstName":null} yields id 5 with firstName untouched.
     */
    fun parseEProfileDetials(jsonObject: JSONObject): WalletProfile {
        val user = WalletProfile()
        try {

            if (!jsonObject.isNull("id"))
                user.id = jsonObject.getInt("id")

            if (!jsonObject.isNull("firstName"))
                user.firstName = jsonObject.getString("firstName")

            if (!jsonObject.isNull("lastName"))
                user.lastName = jsonObject.getString("lastName")

            if (!jsonObject.isNull("middleName"))
                user.middleName = jsonObject.getString("middleName")

            if (!jsonObject.isNull("profileImage"))
                user.profileImage = jsonObject.getString("profileImage")

            if (!jsonObject.isNull("dateOfBirth"))
                user.dateOfBirth = jsonObject.getString("dateOfBirth")

            // Nested objects and the familyMembers array go to ParsingApiUtils; getJSONObject or
            // getJSONArray throws if the value has another type, which ends parsing at that key.
            if (!jsonObject.isNull("passPortDetails")) {
                val object1 = jsonObject.getJSONObject("passPortDetails")
                user.passPortDetails = ParsingApiUtils.parsePassportJson(object1)
            }
            if (!jsonObject.isNull("gender"))
                user.gender = jsonObject.getString("gender")

            if (!jsonObject.isNull("countryCode"))
                user.countryCode = jsonObject.getString("countryCode")

            if (!jsonObject.isNull("phoneNumber"))
                user.phoneNumber = jsonObject.getString("phoneNumber")

            if (!jsonObject.isNull("nationality"))
                user.nationality = jsonObject.getString("nationality")

            if (!jsonObject.isNull("user")) {
                val object1 = jsonObject.getJSONObject("user")
                user.user = ParsingApiUtils.parseUserJson(object1)
            }
            if (!jsonObject.isNull("familyMembers")) {
                val arayObject = jsonObject.getJSONArray("familyMembers")
                user.familyMembers = ParsingApiUtils.parseFamilyMemJson(arayObject)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return user
    }

}
