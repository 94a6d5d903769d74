package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.gson.JsonObject
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import retrofit2.Response
import siftscience.android.Sift

class CommonLoginFlow(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mPreferencesManager: PreferencesManager,
    private val mCallBackItem: CallBackItem,
    private val mHttpConnectionManager: HttpConnectionManager?,
    private val isItForHome: Boolean
) : LoginFlowView, LatestRuleView, FetchSignUpPointsView {
    private var externalUserMail: String = ""
    var isCabUserNameEmpty: Boolean = false
    var isCabPhoneNumberEmpty: Boolean = false


    private var userProfileImageView: CircleImageView? = null
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null


    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? = null

    private var mupdateDataAfterLoginCallback: UpdateDataAfterLoginCallback? = null


    private var applyRefferalAppPoints: Double = 0.0

    private var checkMailRespJson: JSONObject? = null
    private var isItExternalSignup: Boolean = false


    private fun hideForgotPwdPopupDialog() {
        val hideAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)

        val forgot_pwd_home_login_popupllyt: LinearLayout? = mActivity.findViewById(R.id.forgotPwdHomeLoginPopupllyt)

        forgot_pwd_home_login_popupllyt?.setVisibility(View.GONE)


        forgot_pwd_home_login_popupllyt?.startAnimation(hideAnimation)
    }

    private fun showReferralPopupDialog() {
        emptyReferrelApi()
        //Web engage Referral Event
        CommonWebengageEventsTracker.registerSuccess(mContext, mPreferencesManager, "")
    }

    private fun hideReferralPopupDialog() {
        val hideAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)

        val layoutReferralPopup: LinearLayout? =
            mActivity.findViewById(R.id.homeReferralPopupllyt)

        layoutReferralPopup?.setVisibility(View.GONE)


        layoutReferralPopup?.startAnimation(hideAnimation)
    }

    private fun showLoginSuccessPopupDialog() {
        
        var isExistingUser = false
        checkMailRespJson?.let { jsonObject ->
            if (!jsonObject.isNull("isExistingUser")) {
                isExistingUser = jsonObject.getBoolean("isExistingUser")
            }
        }

        if(applyRefferalAppPoints<= 0.0)
            applyRefferalAppPoints = 0.0

        if(isExistingUser){
            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessMessageText)?.text = mContext?.getString(
                R.string.successfully_logged_in)
            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessWalletText)?.text = mContext?.getString(
                R.string.enjoy_the_club_karam)
        }else{
            val displayDialogMessage : StringBuilder = StringBuilder()
            if(applyRefferalAppPoints > 0.0)
            {
                displayDialogMessage.append(AppUtils.setStringPrice(mPreferencesManager.getDisplayCurrency(),
                    AppUtils.decimalFormatAmount(mContext,applyRefferalAppPoints),mContext))
                    .append(" ")
                    .append(mContext.getString(R.string.signup_bonus))
                    .append(" ")
                    .append(mContext.getString(R.string.iscredited_karam_wallet))
            }else{
                displayDialogMessage.append(mContext.getString(R.string.Lets_begin_journey))
            }

            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessMessageText)?.text = mContext.getString(R.string.successfully_signup)
            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessWalletText)?.text = displayDialogMessage.toString()
        }


        val loginSuccessPopupllyt: LinearLayout? = mActivity.findViewById(R.id.homeLoginSuccessPopupllyt)

        loginSuccessPopupllyt?.visibility = View.VISIBLE


        val innerLoginSuccessPopupllyt: LinearLayout? =
            mActivity.findViewById(R.id.innerLoginSuccessPopupllyt)

        innerLoginSuccessPopupllyt?.visibility = View.VISIBLE

        loginSuccessPopupllyt?.setOnClickListener {
            
            if (isItForHome && mUpdateUserInformationCallBack != null) {
                mUpdateUserInformationCallBack?.let { updateHomeUserInformationCallback ->
                    updateHomeUserInformationCallback.updateUserInformationCallBackListener(
                        userProfileImageView!!,
                        userNameTextView!!,
                        userEmailAddress!!
                    )
                }
            } else {
                mupdateDataAfterLoginCallback?.let { updateDataAfterLoginCallback ->
                    updateDataAfterLoginCallback.updateDataAfterLoginCallBackListener()
                }
            }
        }

        // Consumes taps inside the popup so only the outer area triggers the callbacks
        innerLoginSuccessPopupllyt?.setOnClickListener {

        }
    }

    override fun updateProfileSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            val mJsonObject: JSONObject = JSONObject(response.body().toString())
            try {
                if (!mJsonObject.isNull("apiStatus")) {
                    if (mJsonObject.getString("apiStatus").equals("fail", true)) {

                        Toast.makeText(
                            mActivity,
                            mJsonObject.getString("apiMessage"),
                            Toast.LENGTH_LONG
                        ).show()

                    } else if (mJsonObject.getString("apiStatus").equals("ok", true)) {
                        if (!mJsonObject.isNull("firstName")) {
                            mPreferencesManager.setProfileUserFirstName(mJsonObject.getString("firstName"))
                            mPreferencesManager.setProfileUserName(mJsonObject.getString("firstName"))
                        }
                        if (!mJsonObject.isNull("lastName")) {
                            mPreferencesManager.setProfileUserLastName(mJsonObject.getString("lastName"))
                        }
                        if (!mJsonObject.isNull("phoneNumber")) {
                            mPreferencesManager.setCabsUserPhonenumber(mJsonObject.getString("phoneNumber"))
                        }
                        mupdateDataAfterLoginCallback?.updateDataAfterLoginCallBackListener()

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun updateProfileFailure(errorMsg: String) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show()

    }

    private fun hideLoginSuccessPopupDialog() {
        val innerLoginSuccessPopupllyt: LinearLayout? = mActivity.findViewById(R.id.innerLoginSuccessPopupllyt)

        innerLoginSuccessPopupllyt?.visibility = View.GONE

        val loginSuccessPopupllyt: LinearLayout? = mActivity.findViewById(R.id.homeLoginSuccessPopupllyt)

        loginSuccessPopupllyt?.visibility = View.GONE

        val loginPopupllyt: LinearLayout? = mActivity.findViewById(R.id.dialogLoginMainllyt)

        loginPopupllyt?.visibility = View.GONE

        val innerLoginPopupllyt: RelativeLayout? = mActivity.findViewById(R.id.innerDialogLoginMainllyt)

        innerLoginPopupllyt?.visibility = View.GONE

    }
    private fun settingLoginPreferences(loginJsonObject: JSONObject){

        if (!loginJsonObject.isNull("profileId") && loginJsonObject.getString("profileId") != null && loginJsonObject.getString("profileId").isNotEmpty()) {

            mPreferencesManager.setUserLoginStatus(true)
            Thread {
                DatabaseClient.getInstance(mContext!!).appDatabase
                    .adultDao().delete()

            }.start()

            mPreferencesManager.setBookingAPIStatus(true)


            if (!loginJsonObject.isNull("phoneNumber"))
                mPreferencesManager.setCabsUserPhonenumber(loginJsonObject.getString("phoneNumber").toString())

            if (!mPreferencesManager.getPaymentNavigation().equals("payment", true) && !mPreferencesManager.getPaymentNavigation().equals("reviewbookingscreen1", true)) {
                mPreferencesManager.setTravellerMail(null)
            }

            if (!loginJsonObject.isNull("profileId"))
                mPreferencesManager.setProfileProfileID(loginJsonObject.getInt("profileId").toString())


            if (!loginJsonObject.isNull("userId"))
                mPreferencesManager.setProfileUserID(loginJsonObject.getInt("userId").toString())

            if (!loginJsonObject.isNull("email")) {
                mPreferencesManager.setProfileUserMail(loginJsonObject.getString("email"))
                mPreferencesManager.setTravellerMail(loginJsonObject.getString("email"))
            }

            if (!loginJsonObject.isNull("gender"))
                mPreferencesManager.setProfileGender(loginJsonObject.getString("gender"))

            if (!loginJsonObject.isNull("phoneNumber"))
                mPreferencesManager.setProfilePhoneNumber(loginJsonObject.getString("phoneNumber"))


            if (!loginJsonObject.isNull("firstName")) {
                mPreferencesManager.setProfileUserFirstName(loginJsonObject.getString("firstName"))
                mPreferencesManager.setProfileUserName(loginJsonObject.getString("firstName"))
            }

            mPreferencesManager.setCabsUserMail(mPreferencesManager.getProfileUserMail())

            if (loginJsonObject.has("webEngId")) {
                mPreferencesManager.setWebEngageID(loginJsonObject.getString("webEngId"))
            }

            val user = WebEngage.get().user()

            Sift.setUserId(mPreferencesManager.getProfileUserId())
            user.setUserProfile(
                UserProfile.Builder().
                setFirstName(mPreferencesManager.getProfileUserFirstName()).
                setLastName(mPreferencesManager.getProfileUserLastName()).
                setEmail(mPreferencesManager.getProfileUserMail()).
                build())


            val domainArray = mContext.getResources().getStringArray(R.array.domain_array)
            var domainKeyArray = mContext.getResources().getStringArray(R.array.domain_key_array)
            for (pos in domainKeyArray.indices) {
                if (mPreferencesManager.getUserSelectedDomainName().equals(domainKeyArray[pos].toString(), true)) {
                    mPreferencesManager.setUserSelectedDomainCountry(domainArray[pos].toString())
                }
            }

            if (!loginJsonObject.isNull("lastName"))
                mPreferencesManager.setProfileUserLastName(loginJsonObject.getString("lastName"))

            if (!loginJsonObject.isNull("profileImage"))
                mPreferencesManager.setProfileImageUrl(loginJsonObject.getString("profileImage"))


            try{
                val utmsaveprofilemobileappJsonObject: JSONObject = JSONObject()
                utmsaveprofilemobileappJsonObject.put("UUID",mPreferencesManager.getOneSignalUUID())
                if (!loginJsonObject.isNull("profileId"))
                    utmsaveprofilemobileappJsonObject.put("ProfileID", loginJsonObject.getInt("profileId").toString())

                if (!loginJsonObject.isNull("email"))
                    utmsaveprofilemobileappJsonObject.put("SignUpEmail", loginJsonObject.getString("email"))

                if (!loginJsonObject.isNull("firstName"))
                    utmsaveprofilemobileappJsonObject.put("FirstName", loginJsonObject.getString("firstName"))

                if (!loginJsonObject.isNull("lastName"))
                    utmsaveprofilemobileappJsonObject.put("LastName", loginJsonObject.getString("lastName"))

                utmsaveprofilemobileappJsonObject.put("SignUpPlatform","MOBAPP")
                utmsaveprofilemobileappJsonObject.put("RegisteredDomain",mPreferencesManager.getUserSelectedDomainName())
                AppUtils().callUtmsaveprofilemobileappApi(this.mContext,utmsaveprofilemobileappJsonObject,this.mCallBackItem,this.mHttpConnectionManager)

            } catch (e: Exception) {

            }
        }
    }

    fun settingFaceBookFunctionality() {


        displayMessage()
    }

    private fun displayMessage() {
        isItExternalSignup = true

        val parameters = Bundle()
        parameters.putString(
            "fields",
            "email,first_name,last_name,gender,name,timezone,picture"
        )
        GraphRequest(
            AccessToken.getCurrentAccessToken(),
            "me",
            parameters,
            HttpMethod.GET,
            GraphRequest.Callback { response ->
                try {
                    //Trying to get value for facebook profile image
                    val data = response.jsonObject!!.getJSONObject("picture").getJSONObject("data")
                    val pictureUrl: String = data.getString("url")
                    mPreferencesManager.setProfileImageUrl(pictureUrl)

                    mPreferencesManager.setLogintype("facebook_login")

                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.VISIBLE
                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.startAnimation()

                    try {


                        val externalJson : JsonObject = JsonObject()
                        externalJson.addProperty("ExternalUserType","facebook")
                        externalJson.addProperty("ExternalUserId",response.jsonObject!!.getString("id"))
                        var fName: String = response.jsonObject!!.getString("first_name")
                        var lName: String = response.jsonObject!!.getString("last_name")
                        var name = "$fName $lName"
                        externalJson.addProperty("FirstName",fName)
                        externalJson.addProperty("LastName",lName)
                        externalJson.addProperty("DisplayName",name)

                        if(!response.jsonObject!!.isNull("email")){
                            externalJson.addProperty("Email",response.jsonObject!!.getString("email"))
                            externalUserMail = response.jsonObject!!.getString("email")
                        }

                        externalJson.addProperty("TokenId",  ConfigUtils.getTokenId(mContext))
                        externalJson.addProperty("ReferralCode",  "")
                        externalJson.addProperty("ClientCode",  "MOBAPP")

                        externalLoginFlowApiCall(externalJson)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        ).executeAsync()


    }
}
