package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.loginflow.LoginFlowInteractorImpl
import com.app.rehlat.presenters.loginflow.LoginFlowPresenterImpl
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject

class CommonLoginFlow(val mContext: Context, val mActivity: Activity,
                           val mPreferencesManager: PreferencesManager,
                           val mFirebaseAnalytics: FirebaseAnalytics,
                           val mCallBackItem: CallBackItem,
                           val version: String, val mHttpConnectionManager: HttpConnectionManager?,
                           val isItForHome:Boolean) : LoginFlowView, LatestRuleView,FetchSignUpPointsView {

    private var externalUserMail: String = ""
    private var isForgotOtpSelected = true
    private var isForgotPwdClicked = false
    private var isOtpPwdSelected = true
    private var isItExternalSignup = false
    var isResendOtp = false
    var isForgotResendOtp = false
    var isLoginPopupClosingTap = false
    private var isItForCabLogin = false
    private var manualEmailEnter = false
    private var userProfileImageView: CircleImageView? = null
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null
    private var checkMailRespJson: JSONObject? = null
    private var countryDomainList: List<CountryDomain>? = null
    private var login_nav_header_bg_llyt: RelativeLayout? = null
    private var register_nav_header_bg_llyt: LinearLayout? = null
    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? = null
    private var applyRefferalAppPoints = 0.0
    var firstBookingPoints = 0.0
    var latestRuleSignupPoints = 0.0
    var fetchSignupPoints = 0.0
    private var mIsItForRewards = false
    var mupdateDataAfterLoginCallback: UpdateDataAfterLoginCallback? = null
    var currencyStr = "COM"
    var mCountrys:ArrayList<Country>?= null
    var signupMethod = "Email"
    private var externalLoginJsonReq = JsonObject()
    private var mCountriesMap = SparseArray<ArrayList<Country>>()
    private val weUser: User = WebEngage.get().user()

    var isReferralApiCalling = false

    /**
     * Every construction starts the signup-points request and a background country load, so create
     * one instance per screen rather than per use.
     */
    init {
        fetchSignupPointsApiCall()
        AsyncCountryInitTask(mContext).execute()

    }


    /**
     * Replaces any previously stored side-menu views and callback, so only the latest set is
     * updated afterwards.
     */
    fun settingSideMenuLoginHomeViews(mcountryDomainList: List<CountryDomain>?,
                                      mlogin_nav_header_bg_llyt: RelativeLayout?,
                                      mregister_nav_header_bg_llyt: LinearLayout?,
                                      muserProfileImageView: CircleImageView?,
                                      muserNameTextView: TextView?,
                                      muserEmailAddress: TextView?,
                                      updateUserInformationCallBack: UpdateHomeUserInformationCallback) {

        countryDomainList = mcountryDomainList
        login_nav_header_bg_llyt = mlogin_nav_header_bg_llyt
        register_nav_header_bg_llyt = mregister_nav_header_bg_llyt
        userProfileImageView = muserProfileImageView
        userNameTextView = muserNameTextView
        userEmailAddress = muserEmailAddress
        mUpdateUserInformationCallBack = updateUserInformationCallBack

    }

    /**
     * Overwrites the domain list set by settingSideMenuLoginHomeViews, since both share the same
     * field.
     */
    fun settingGlobalObjects(mcountryDomainList: List<CountryDomain>? ,
                             updateDataAfterLoginCallback: UpdateDataAfterLoginCallback){
        countryDomainList = mcountryDomainList
        mupdateDataAfterLoginCallback = updateDataAfterLoginCallback
    }

    // Shows the configured title and description for the given screen, in Arabic when available
    fun settingLoginTitleDescription(type:String,screenName:String){
        // With no stored header content, or no array for this type, the texts already on screen
        // stay unchanged.
        if (mPreferencesManager.getFireBaseHeaderContent().isNotEmpty()){
            var headerJson = JSONObject(mPreferencesManager.getFireBaseHeaderContent())
            if (!headerJson.isNull(type)){
                var mJsonArray = headerJson.getJSONArray(type)
                for (i in 0 until mJsonArray.length()){
                    var mJsonObject = mJsonArray.getJSONObject(i)
                    // Entries missing any of screenname, title or description are skipped, not
                    // applied in part.
                    if (!mJsonObject.isNull("screenname") &&
                            !mJsonObject.isNull("title") && !mJsonObject.isNull("description")){
                        // The screen name is compared ignoring case, so "Login" and "login" match
                        // the same entry.
                        if (mJsonObject.getString("screenname").equals(screenName,true)){
                            var tittle = mJsonObject.getString("title")
                            // With an Arabic locale but no title_ar, the English title is kept;
                            // description_ar falls back the same way.
                            if (LocaleHelper.getLanguage(mContext) == "ar" && !mJsonObject.isNull("title_ar"))
                                tittle = mJsonObject.getString("title_ar")

                            var description = mJsonObject.getString("description")
                            if (LocaleHelper.getLanguage(mContext) == "ar" && !mJsonObject.isNull("description_ar"))
                                description = mJsonObject.getString("description_ar")

                            // Both ids must exist in the current layout of mActivity; otherwise
                            // setting the text fails at runtime.
                            mActivity.findViewById<AppCompatTextView>(R.id.loginTitleTextView).text = tittle
                            mActivity.findViewById<AppCompatTextView>(R.id.loginDescriptionTextView).text = description
                            // Only the first entry whose screen name matches is applied; later
                            // duplicates are ignored.
                            return
                        }
                    }
                }
            }
        }
    }


    private fun externalLoginFlowApiCall(externalLoginJsonObject: JsonObject) {
        // This adds Language to the caller's object itself, and that same object is kept as the
        // last external login request.
        externalLoginJsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
        externalLoginJsonReq = externalLoginJsonObject
        LoginFlowPresenterImpl(this, LoginFlowInteractorImpl()).getExternalLoginApiCall(mContext, externalLoginJsonObject, version)

        // The request must carry an Email property; without it, reading it here throws after the
        // call has already started.
        weUser.setEmail(externalLoginJsonObject.get("Email").asString)
    }


    private var isCabPhoneNumberEmpty:Boolean = true
    private var isCabUserNameEmpty:Boolean = true

    /**
     * CAB LOGIN PHONE NUMBER AND FULL NAME EXTENSION
     */


    private var getCountryListener :CallBackUtils.GetCountryListener = CallBackUtils.GetCountryListener { country ->
        val code = "(" + country.countryCodeStr + ")"
        // The code is shown in parentheses, for example "44" becomes "(44)", while the preference
        // keeps the bare code.
        mActivity.findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext)!!.text = code
        mPreferencesManager.setCabsUserPhoneCode(country.countryCodeStr)
    }

}
