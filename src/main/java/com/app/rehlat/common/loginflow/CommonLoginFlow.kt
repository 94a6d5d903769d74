package com.app.rehlat.common.loginflow

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.ui.LoginOtpPinView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.util.AdultDao
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.fetchsignuppoints.FetchSignupPointsInteractorImpl
import com.app.rehlat.presenters.fetchsignuppoints.FetchSignupPointsPresenterImpl
import com.app.rehlat.presenters.latestrule.LatestRuleInteractorImpl
import com.app.rehlat.presenters.latestrule.LatestRulePresenterImpl
import com.app.rehlat.presenters.loginflow.LoginFlowInteractorImpl
import com.app.rehlat.presenters.loginflow.LoginFlowPresenterImpl
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.app.rehlat.referandearn.adapters.ReferRules
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.webengage.sdk.android.User
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import siftscience.android.Sift

/**
 * This receives the login, rule and sign-up-points presenter callbacks. All UI work goes through
 * views found by id on mActivity. The lateinit fields must be set before any callback runs, or
 * access throws UninitializedPropertyAccessException.
 *
 * Presenter callback for the email check and OTP resend responses. It changes the views of
 * mActivity directly and tracks the state of the flow in the fields below.
 *
 * Drives the in-layout login popup, enter-email step and rate-us view, all found by id on
 * mActivity, so every one of these views must be in that activity's layout. isItForHome turns on
 * the Karam club reward check when the popup closes.
 *
 * Drives the shared login popup on the host activity and receives presenter results through the
 * three view interfaces it implements.
 *
 * Drives the OTP-or-password step of the login popup. It receives presenter results through the
 * LoginFlowView, LatestRuleView and FetchSignUpPointsView callbacks. Every view is looked up by id
 * on mActivity, so the activity's layout must contain these ids.
 *
 * Drives the login popups for one activity. It sends Google and Twitter external logins, referral
 * code checks and the latest-rule and sign-up-points requests, and receives their presenter
 * callbacks through the three view interfaces.
 */
class CommonLoginFlow(val mContext: Context, val mActivity: Activity,
                           val mPreferencesManager: PreferencesManager,
                           val mFirebaseAnalytics: FirebaseAnalytics,
                           val mCallBackItem: CallBackItem,
                           val version: String, val mHttpConnectionManager: HttpConnectionManager?,
                           val isItForHome:Boolean) : LoginFlowView, LatestRuleView,FetchSignUpPointsView {

    /**
     * Email of the user in the current external or manually entered login. When isItExternalSignup
     * is true, referralApiCalling sends this value instead of the login field's text, and
     * OnExternalUserApiSuccess reports it in the attempt event. hideAllDialogs resets it to an
     * empty string.
     */
    private var externalUserMail: String = ""
    /**
     * Inside the forgot-password flow, true while the OTP pin is asked for and false once the
     * server has accepted that OTP and the new-password field is shown. forgotPwdLoginButton sends
     * "OTP" or "Password" depending on it, and getAuthenticationSuccessResponse uses it to tell
     * the two forgot steps apart.
     */
    private var isForgotOtpSelected = true
    /**
     * Set only by the forgotPwdText tap. While it is true, the check-mail response opens the
     * forgot popup, OTP responses write to forgotValidText and authentication responses take the
     * forgot branches. The forgot popup's close and back buttons, a finished password reset and
     * hideAllDialogs clear it.
     */
    private var isForgotPwdClicked = false
    /**
     * True for the OTP radio choice and false for password. It picks which field the login button
     * checks and sends, which error text a failed login fills, and whether analytics report "OTP"
     * or "Password".
     */
    private var isOtpPwdSelected = true
    /**
     * Set by each of the Facebook, Google and Twitter entry points and cleared by hideAllDialogs.
     * While it is set, referralApiCalling takes the email from externalUserMail instead of the
     * email field.
     */
    private var isItExternalSignup = false
    /**
     * Set by getOtpGenerationSuccessResponse. After a normal resend this flag is true and
     * isForgotResendOtp is false; after a forgot-flow resend it is the reverse. Both flags only
     * feed the "Yes" or "No" resend argument of the verify events.
     */
    var isResendOtp = false
    var isForgotResendOtp = false


    /**
     * Set when the user taps the dimmed outer layout of the login popup. closingSuccessPopupDialog
     * runs 3000 ms after a success and does nothing while this is true, so a tap that already ran
     * the completion callbacks is not followed by a second run.
     */
    var isLoginPopupClosingTap = false
    /**
     * Set by settingLoginForCab. It hides the social login strips, makes outer taps do nothing,
     * and makes successful email logins skip the success and referral popups. hideAllDialogs
     * clears it, so it has to be set again before each cab login.
     */
    private var isItForCabLogin = false
    /**
     * True after the enter-email popup's submit sends a check-mail request. The check-mail
     * response then goes on with the external login using that email instead of opening the OTP
     * step. It is cleared once the external request is sent or has succeeded.
     */
    private var manualEmailEnter = false
    /**
     * Home navigation header views from settingSideMenuLoginHomeViews. They are handed with !! to
     * UpdateHomeUserInformationCallback. So when isItForHome is true and that callback is set, all
     * three must have been supplied, or the completion paths throw.
     */
    private var userProfileImageView: CircleImageView? = null
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null
    /**
     * Response of the email check. It stays null until it is set, so every read checks for null
     * and for JSON null first.
     *
     * This holds the check-mail response. When it is null, the handlers fall back to empty or
     * default values.
     */
    private var checkMailRespJson: JSONObject? = null
    /* Data Models*/
    private var countryDomainList: List<CountryDomain>? = null
    /* Home screen items */
    private var login_nav_header_bg_llyt: RelativeLayout? = null
    private var register_nav_header_bg_llyt: LinearLayout? = null
    /**
     * Home completion callback. In the completion paths of the popups, when isItForHome is true
     * and this is non-null, it runs instead of mupdateDataAfterLoginCallback.
     */
    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? =
        null
    /**
     * Points from the appPoint field of a successful referral or external login response, kept
     * only when greater than zero. showLoginSuccessPopupDialog shows them to new users as a
     * sign-up bonus; a value of zero shows the journey text instead.
     */
    private var applyRefferalAppPoints = 0.0
    var firstBookingPoints = 0.0
    /**
     * Sign-up points that AppUtils.setReferPoints computes from the latest-rule response.
     * settingReferralCodeDescription prints them in the referral bonus line.
     */
    var latestRuleSignupPoints = 0.0
    /**
     * Sign-up points from the fetch-sign-up-points response. settingReferralCodeDescription prints
     * them in the no-referral-code line. The value stays zero until that response arrives.
     */
    var fetchSignupPoints = 0.0
    /**
     * Set by setRegisterForRewards. When true, a referral response also logs the rewards register
     * events with signupMethod. hideAllDialogs clears it.
     */
    private var mIsItForRewards = false
    var mupdateDataAfterLoginCallback: UpdateDataAfterLoginCallback? = null
    /**
     * Currency label used in the referral texts. hideAllDialogs, getLatestRuleSuccess and
     * settingReferralCodeDescription replace the starting "COM" with the stored display currency
     * before it is printed.
     */
    var currencyStr = "COM"
    /**
     * Countries loaded by AsyncCountryInitTask or passed in through setCourntriesList. The country
     * picker in the enter-email popup reads it with !!, so it must be filled before that picker
     * opens.
     */
    var mCountrys:ArrayList<Country>?= null

    /**
     * Sign-up method passed to the rewards register events. It is "Email" for email logins and
     * becomes the external login type when an external login creates a new user.
     */
    var signupMethod = "Email"
    /**
     * Body of the last external login request. When that login fails and the user types an email
     * by hand, getCheckMailSuccessResponse adds Email and Phone to this same object and sends it
     * again. The external id and names from the first attempt are therefore kept.
     */
    private var externalLoginJsonReq = JsonObject()
    /**
     * Countries grouped by their numeric countryCode. AsyncCountryInitTask fills it on its
     * background thread.
     */
    private var mCountriesMap = SparseArray<ArrayList<Country>>()
    /**
     * WebEngage user taken once at construction; externalLoginFlowApiCall writes the request's
     * email to it.
     */
    private val weUser: User = WebEngage.get().user()

    /**
     * Stops referralApiCalling from sending a second request while one is in flight. Both referral
     * responses clear it, and so do showLoginPopupDialog and hideAllDialogs.
     */
    var isReferralApiCalling = false

    /**
     * Construction starts two jobs. The sign-up points request fills fetchSignupPoints and the
     * referral texts when it answers, and the country task fills mCountrys. AsyncTask.execute is
     * meant to be called on the main thread, so the object is expected to be built there.
     */
    init {
        fetchSignupPointsApiCall()
        AsyncCountryInitTask(mContext).execute()

    }


    /**
     * Home screens call this. It stores the navigation header views, the domain list and the home
     * callback that OnExternalUserApiSuccess and the completion paths read when isItForHome is
     * true. A later call replaces the earlier values.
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
     * Other screens call this. It stores the domain list that OnExternalUserApiSuccess needs and
     * the callback that runs after a login completes.
     */
    fun settingGlobalObjects(mcountryDomainList: List<CountryDomain>? ,
                             updateDataAfterLoginCallback: UpdateDataAfterLoginCallback){
        countryDomainList = mcountryDomainList
        mupdateDataAfterLoginCallback = updateDataAfterLoginCallback
    }

    // Shows the configured title and description for the given screen, in Arabic when available
    fun settingLoginTitleDescription(type:String,screenName:String){
        // The stored header content must be a JSON object keyed by type, whose values are arrays
        // of entries with screenname, title and description. Only the first entry whose screenname
        // matches ignoring case is shown. Example: type "login" with screenName "Home" picks an
        // entry whose screenname is "home". Content that is not valid JSON throws JSONException
        // here, since nothing catches it.
        if (mPreferencesManager.getFireBaseHeaderContent().isNotEmpty()){
            var headerJson = JSONObject(mPreferencesManager.getFireBaseHeaderContent())
            if (!headerJson.isNull(type)){
                var mJsonArray = headerJson.getJSONArray(type)
                for (i in 0 until mJsonArray.length()){
                    var mJsonObject = mJsonArray.getJSONObject(i)
                    // An entry missing any of the three keys is skipped, so a screen is never
                    // shown with only part of its texts.
                    if (!mJsonObject.isNull("screenname") &&
                            !mJsonObject.isNull("title") && !mJsonObject.isNull("description")){
                        if (mJsonObject.getString("screenname").equals(screenName,true)){
                            var tittle = mJsonObject.getString("title")
                            // Under the "ar" language, title_ar and description_ar replace the
                            // defaults only when they are present. Otherwise the English values
                            // stay.
                            if (LocaleHelper.getLanguage(mContext) == "ar" && !mJsonObject.isNull("title_ar"))
                                tittle = mJsonObject.getString("title_ar")

                            var description = mJsonObject.getString("description")
                            if (LocaleHelper.getLanguage(mContext) == "ar" && !mJsonObject.isNull("description_ar"))
                                description = mJsonObject.getString("description_ar")

                            // Both text views must exist in the activity's layout; a null lookup
                            // would make these assignments throw.
                            mActivity.findViewById<AppCompatTextView>(R.id.loginTitleTextView).text = tittle
                            mActivity.findViewById<AppCompatTextView>(R.id.loginDescriptionTextView).text = description
                            // Returning here keeps later entries with the same screenname from
                            // overwriting the first match.
                            return
                        }
                    }
                }
            }
        }
    }


    private fun externalLoginFlowApiCall(externalLoginJsonObject: JsonObject) {
        // Language is added here, so callers build every other field. The finished body is kept in
        // externalLoginJsonReq for a possible manual-email retry.
        externalLoginJsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
        externalLoginJsonReq = externalLoginJsonObject
        LoginFlowPresenterImpl(this, LoginFlowInteractorImpl()).getExternalLoginApiCall(mContext, externalLoginJsonObject, version)

        // The request must hold a non-null Email at this point. get returns null for a missing
        // key, and asString throws on a JSON null.
        weUser.setEmail(externalLoginJsonObject.get("Email").asString)
    }


    private var isCabPhoneNumberEmpty:Boolean = true
    private var isCabUserNameEmpty:Boolean = true

    /**
     * CAB LOGIN PHONE NUMBER AND FULL NAME EXTENSION
     */


    private var getCountryListener :CallBackUtils.GetCountryListener = CallBackUtils.GetCountryListener { country ->
        val code = "(" + country.countryCodeStr + ")"
        // Shows the picked code in parentheses and stores the bare code. The manual-email path
        // later puts that stored code in front of the typed phone number.
        mActivity.findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext)!!.text = code
        mPreferencesManager.setCabsUserPhoneCode(country.countryCodeStr)
    }

    /**
     * Restores the login buttons and updates the login popup views
     * according to the "apiStatus" of the authentication response.
     */
    override fun getAuthenticationSuccessResponse(response: Response<JsonObject>) {

        // Progress buttons are reset before the body is checked, so an empty body still brings the
        // login buttons back.
        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress).visibility =
                View.GONE
        }

        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress)
                .revertAnimation()
        }

        if (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) != null) mActivity.findViewById<AppCompatTextView>(
            R.id.loginPopupButton
        ).visibility =
            View.VISIBLE

        // The forgot popup's spinner is reset as well, because this callback serves both the login
        // and the forgot-password buttons.
        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress).visibility =
                View.GONE
        }

        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)
                .revertAnimation()
        }

        // An empty body ends here without any message to the user.
        if (response.body() != null) {

            AppUtils.hideSoftKeyboard(mActivity)

            val responseJson = JSONObject(response.body().toString())

            if (!responseJson.isNull("apiStatus")) {
                if (responseJson.getString("apiStatus").equals("success", true)) {

                    // The login response replaces the check-mail response. Later steps, such as
                    // the referral success, read profile data from it.
                    checkMailRespJson = responseJson

                    if (isForgotPwdClicked) {

                        // First forgot step: the server accepted the OTP. The button turns to
                        // Confirm, and the new-password field replaces the pin.
                        if (isForgotOtpSelected) {
                            isForgotOtpSelected = false
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                                    .setBackgroundResource(R.drawable.login_btn_background)

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton).text =
                                    mContext.getString(R.string.confirm)

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility =
                                View.VISIBLE

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null)
                                mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt).visibility =
                                    View.GONE

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText).visibility =
                                    View.VISIBLE


                        } else {

                            // Second forgot step: the new password was accepted and the user is
                            // now logged in. Resetting both flags makes the next forgot attempt
                            // start at the OTP step again.
                            isForgotPwdClicked = false
                            isForgotOtpSelected = true

                            settingLoginPreferences(responseJson)

                            // The resend argument reports whether the forgot OTP was resent before
                            // this success.
                            var resendType = "No"
                            if (isForgotResendOtp) {
                                resendType = "Yes"
                            }

                            NewLoginFirebaseEventTracker(mActivity)
                                .newLoginEmailVerifyEventCalling(
                                    mPreferencesManager,
                                    "Success",
                                    "Password",
                                    "Yes",
                                    "Yes",
                                    "Success",
                                    resendType
                                )

                            // Home screens refresh the navigation header; other screens run their
                            // after-login callback. The popup is then hidden below.
                            if (isItForHome && mUpdateUserInformationCallBack != null) {
                                mUpdateUserInformationCallBack?.updateUserInformationCallBackListener(
                                    userProfileImageView!!,
                                    userNameTextView!!,
                                    userEmailAddress!!
                                )
                            } else {
                                if (mupdateDataAfterLoginCallback != null) {
                                    mupdateDataAfterLoginCallback?.updateDataAfterLoginCallBackListener()
                                }
                            }

                            Toast.makeText(
                                mContext,
                                mContext.getString(R.string.password_changed_successfully),
                                Toast.LENGTH_LONG
                            ).show()

                            if (mActivity.findViewById<LinearLayout>(R.id.dialogLoginMainllyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.dialogLoginMainllyt
                            ).visibility =
                                View.GONE

                        }
                    } else {
                        // checkMailRespJson was assigned this same response a few lines above, so
                        // the !! cannot fail and isExistingUser is read from the login response.
                        val mailRespJson = checkMailRespJson!!

                        val isExistingUser: Boolean =
                            if (!responseJson.isNull("isExistingUser")) {
                                mailRespJson.getBoolean("isExistingUser")
                            } else {
                                false
                            }

                        // The OTP step slides away first. settingLoginPreferences stores data only
                        // when the response carries a non-empty profileId.
                        hideOtpPwdPopupDialog()
                        settingLoginPreferences(responseJson)

                        var resendType = "No"
                        if (isResendOtp) {
                            resendType = "Yes"
                        }

                        // The login type reported to analytics follows the radio choice at the
                        // moment of the response.
                        var loginType = "OTP"
                        if (!isOtpPwdSelected)
                            loginType = "Password"

                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Success",
                                loginType,
                                "No",
                                "No",
                                "Success",
                                resendType
                            )

                        // Existing users get the success popup, which closes itself after 3000 ms
                        // unless the overlay was tapped. Cab logins skip the popup but still run
                        // the WebEngage login and event.
                        if (isExistingUser) {

                            if (!isItForCabLogin) {
                                showLoginSuccessPopupDialog()

                                Handler().postDelayed({
                                    closingSuccessPopupDialog()
                                }, 3000)
                            }

                            // The UTM medium is cleared for existing users, so a stored "QR_Code"
                            // medium only shapes the sign-up of new users.
                            mPreferencesManager.utmMedium = ""

                            // The WebEngage login id is the stored webEngageID, unless that is "0"
                            // or empty, in which case the profile id is used.
                            WebEngage.get().user()
                                .login(if (mPreferencesManager.webEngageID != "0" && mPreferencesManager.webEngageID.isNotEmpty()) mPreferencesManager.webEngageID else mPreferencesManager.profileProfileId)

                            CommonWebengageEventsTracker.loginWebengageEvent(
                                mContext,
                                mPreferencesManager
                            )

                        } else {
                            // New users with the "QR_Code" medium send an empty referral right
                            // away. Other new users go through showReferralPopupDialog, which also
                            // sends an empty referral and adds a register event. In both cases the
                            // referral response shows the success popup.
                            if (!isItForCabLogin) {
                                if (mPreferencesManager.utmMedium.equals("QR_Code", true)) {
                                    emptyReferrelApi()
                                } else {
                                    showReferralPopupDialog()
                                }
                            }

                        }

                    }


                } else if (responseJson.getString("apiStatus").equals("fail", true)) {

                    // Failures are shown on the view of the step the user is on, using the
                    // server's apiMessage.
                    if (isForgotPwdClicked) {

                        // The forgot OTP was rejected. The pin stays visible and the password
                        // field is hidden again.
                        if (isForgotOtpSelected) {

                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).visibility = View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).text =
                                responseJson.getString("apiMessage")
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.forgotValidText
                            ).setTextColor(
                                Color.parseColor("#F7274D")
                            )

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility = View.GONE

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotloginOtpLlyt
                            ).visibility =
                                View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotOtpVerifiedText).visibility =
                                    View.GONE

                        } else {
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText).visibility =
                                    View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText).text =
                                    responseJson.getString("apiMessage")
                            if (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)
                                    ?.setTextColor(
                                        Color.parseColor("#F7274D")
                                    )

                            if (mActivity.findViewById<LinearLayout>(R.id.forgotSetPwdLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotSetPwdLlyt
                            ).visibility =
                                View.VISIBLE
                            if (mActivity.findViewById<LinearLayout>(R.id.forgotloginOtpLlyt) != null) mActivity.findViewById<LinearLayout>(
                                R.id.forgotloginOtpLlyt
                            ).visibility =
                                View.GONE
                        }

                        var resendType = "No"
                        if (isForgotResendOtp) {
                            resendType = "Yes"
                        }

                        // Failures are reported with the same arguments as a success, except for
                        // the "Fail" status values.
                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Fail",
                                "Password",
                                "Yes",
                                "Yes",
                                "Fail",
                                resendType
                            )

                    } else {

                        // The error goes to the OTP or password text, whichever radio is selected.
                        if (isOtpPwdSelected) {
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText).visibility =
                                    View.VISIBLE
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)
                                    .setTextColor(
                                        Color.parseColor("#F7274D")
                                    )
                            if (mActivity.findViewById<AppCompatTextView>(R.id.otpValidText) != null)
                                mActivity.findViewById<AppCompatTextView>(R.id.otpValidText).text =
                                    responseJson.getString("apiMessage")
                        } else {
                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).visibility = View.VISIBLE

                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).setTextColor(
                                Color.parseColor("#F7274D")
                            )

                            if (mActivity.findViewById<AppCompatTextView>(R.id.passwordValidText) != null) mActivity.findViewById<AppCompatTextView>(
                                R.id.passwordValidText
                            ).text = responseJson.getString("apiMessage")

                        }

                        var resendType = "No"
                        if (isResendOtp) {
                            resendType = "Yes"
                        }

                        var loginType = "OTP"
                        if (!isOtpPwdSelected)
                            loginType = "Password"

                        NewLoginFirebaseEventTracker(mActivity)
                            .newLoginEmailVerifyEventCalling(
                                mPreferencesManager,
                                "Fail",
                                loginType,
                                "No",
                                "No",
                                "Fail",
                                resendType
                            )
                    }
                }
            }
        }
    }

    /**
     * Restores the login buttons when the authentication request fails.
     */
    override fun getAuthenticationFailureResponse(errorMsg: String) {

        // Only the buttons are restored; a failed request shows no message.
        if (mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress)
                .revertAnimation()
        }

        if (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) != null) mActivity.findViewById<AppCompatTextView>(
            R.id.loginPopupButton)?.visibility = View.VISIBLE

        if (mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress) != null) {
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)
                .revertAnimation()
        }
    }
    /**
     * Handles the email check sent by checkEmailCommonApiCalling or by the enter-email submit.
     * Depending on isForgotPwdClicked and manualEmailEnter, it opens the forgot popup, goes on
     * with an external login, or opens the OTP or password step.
     */
    @Throws(JSONException::class)
    override fun getCheckMailSuccessResponse(response: Response<JsonObject>) {
        if (response.body() != null) {
            // Both spinners are reset, because either the login check or the forgot check could
            // have started this request.
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.revertAnimation()
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.revertAnimation()
            mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.GONE
            checkMailRespJson = JSONObject(response.body().toString())

            // A non-empty email in the response means the address was accepted. Otherwise the
            // apiMessage is shown, or a generic invalid-email text when there is none.
            if (!checkMailRespJson!!.isNull("email") && checkMailRespJson!!.getString("email") != null && checkMailRespJson!!.getString(
                    "email"
                ).length > 0
            ) {
                // In the forgot flow, the OTP step slides out and the forgot popup takes its
                // place.
                if (isForgotPwdClicked) {
                    // Show Reset password popup
                    hideToLeft(mActivity.findViewById<LinearLayout>(R.id.otpPwdHomeLoginPopupllyt))
                    showForgotPwdPopupDialog()
                } else {
                    // Show login or generate otp popup
                    // Firebase Event For New Login Screen
                    signupMethod = "Email"
                    // The login attempt event is logged before the branches below, so it fires
                    // even when the address turns out to be blocked.
                    val newLoginEventTracker = NewLoginFirebaseEventTracker(mActivity)
                    newLoginEventTracker.newLoginAttemptEventCalling(
                        mPreferencesManager,
                        "Email",
                        mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text.toString()
                    )
                    // Manual entry only follows a failed external login. An address that already
                    // belongs to an account is refused with the emailvalidataion text; any other
                    // address becomes the external login's email.
                    if (manualEmailEnter) {
                        if (!checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean(
                                "isExistingUser"
                            )
                        ) {
                            // Show Error message
                            mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).visibility = View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).text =
                                mActivity.getString(R.string.emailvalidataion)
                            mActivity.findViewById<ProgressBar>(R.id.emailProgressBar).visibility = View.GONE
                            mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).visibility = View.VISIBLE
                        } else {
                            // Call external login flow
                            // Set Params
                            externalLoginJsonReq.addProperty("Email", checkMailRespJson!!.getString("email"))
                            // The phone is the stored country code followed by the typed number,
                            // with no separator. An empty number field gives only the code.
                            externalLoginJsonReq.addProperty(
                                "Phone",
                                mPreferencesManager.getCabsUserPhoneCode().toString() + mActivity.findViewById<AppCompatEditText>(R.id.travellerPhoneEditText).text
                            )
                            externalUserMail = checkMailRespJson!!.getString("email")
                            // Call Api
                            externalLoginFlowApiCall(externalLoginJsonReq)
                            manualEmailEnter = false
                        }
                    } else {
                        // Blacklisted addresses stay on the email step and show the temporary
                        // block message.
                        if (!checkMailRespJson!!.isNull("isBlackList") && checkMailRespJson!!.getBoolean(
                                "isBlackList"
                            )
                        ) {
                            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text =
                                mContext.getString(R.string.temparary_blocked)
                        } else {
                            // The email step slides out to the left before the OTP or password
                            // step opens.
                            hideToLeft(mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt))
                            showOtpPwdPopupDialog()
                        }
                    }
                }
            } else if (!checkMailRespJson!!.isNull("apiMessage")) {
                // Show Error Message
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                // The server's own message wins over the local invalid-email text when the
                // response carries one.
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = checkMailRespJson!!.getString("apiMessage")
            } else {
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.invalid_email)
            }
        }
    }

    /**
     * Request failed: the try-again text is shown and both spinners are reset. Clearing
     * checkMailRespJson makes later readers fall back to an empty profileId and their default
     * isExistingUser.
     */
    override fun getCheckMailFailureResponse(errorMsg: String) {
        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.try_again)
        mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.revertAnimation()
        checkMailRespJson = null
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.GONE

    }

    /**
     * Handles both resend links. The flags record which link ran, and apiMessage is shown on the
     * forgot or OTP view in the success or failure color.
     */
    @Throws(JSONException::class)
    override fun getOtpGenerationSuccessResponse(response: Response<JsonObject>) {
        // All resend spinners are reset before the body check, so a null body still stops them.
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.revertAnimation()
        if (response.body() != null) {

            AppUtils.hideProgressDialog()
            AppUtils.hideSoftKeyboard(mActivity)
            val otpRespJson = JSONObject(response.body().toString())

            if (!otpRespJson.isNull("apiStatus")) {
                // isForgotPwdClicked tells the forgot resend from the normal resend, since both
                // use the same presenter callback.
                if (isForgotPwdClicked) {
                    // Forgot Pwd Api
                    isForgotResendOtp = true
                    isResendOtp = false
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility = View.VISIBLE
                    // Any apiStatus other than success or fail leaves the message view visible
                    // with its earlier text.
                    if (otpRespJson.getString("apiStatus").equals("success", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(Color.parseColor("#03b58c"))
                    } else if (otpRespJson.getString("apiStatus").equals("fail", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(Color.parseColor("#F7274D"))
                    }

                } else {
                    // Resend Otp Api
                    isForgotResendOtp = false
                    isResendOtp = true
                    mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.visibility = View.VISIBLE
                    if (otpRespJson.getString("apiStatus").equals("success", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.setTextColor(Color.parseColor("#03b58c"))
                    } else if (otpRespJson.getString("apiStatus").equals("fail", true)) {
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.text = otpRespJson.getString("apiMessage")
                        mActivity.findViewById<AppCompatTextView>(R.id.otpValidText)?.setTextColor(Color.parseColor("#F7274D"))
                    }

                }
            }
        }
    }

    /**
     * Only the resend spinners are reset; no message is shown.
     */
    override fun getOtpGenerationFailureResponse(errorMsg: String) {
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)?.revertAnimation()
    }

    /**
     * Handles the referralApiCalling response, including the empty referral sent when a new user
     * skips the code.
     */
    @Throws(JSONException::class)
    override fun getRefferralCodeSuccessResponse(response: Response<JsonObject>) {
        isReferralApiCalling = false
        // Rewards events are logged before the body is checked, so they fire even when the body is
        // empty or the code is refused.
        if (mIsItForRewards) {
            RewardsFirebaseEventTracker(mActivity).rewardsRegisterEventCalling(mPreferencesManager, signupMethod)
            RewardsWebEngaeEventTracking.rewardsRegisterEventCalling(mPreferencesManager, signupMethod)
        }
        // Only KotlinNullPointerException is caught here. JSON errors pass up to the caller, as
        // the @Throws declares.
        try {
            if (response.body() != null) {
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.visibility = View.GONE
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.revertAnimation()
                val jsonObject1 = JSONObject(response.body().toString())
                if (!jsonObject1.isNull("apiStatus")) {
                    if (jsonObject1.getString("apiStatus").equals("success", ignoreCase = true)) {

                        try {
                            // Stores the profile from the login or external login response kept in
                            // checkMailRespJson. A failure here is only printed, and the success
                            // popup still shows.
                            settingLoginPreferences(checkMailRespJson!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        NewLoginFirebaseEventTracker(mActivity).newLoginReferralEventCalling(mPreferencesManager, mActivity.findViewById<CustomFontEditText>(R.id.referralCodeEditText)?.text.toString())
                        hideReferralPopupDialog()
                        // Only a positive appPoint replaces applyRefferalAppPoints. Otherwise the
                        // value from the external login, if there was one, stays.
                        if(!jsonObject1.isNull("appPoint")){
                            if(jsonObject1.getDouble("appPoint")>0){
                                applyRefferalAppPoints=jsonObject1.getDouble("appPoint")
                            }
                        }
                        showLoginSuccessPopupDialog()
                        Handler().postDelayed(
                            {
                                closingSuccessPopupDialog()
                            },
                            3000
                        )
                    } else if (jsonObject1.getString("apiStatus").equals("fail", ignoreCase = true)) { // fail
                        mActivity.findViewById<CustomFontTextView>(R.id.referralCodeValidText)?.visibility = View.VISIBLE
                        // An apiMessage of "error" is replaced with the local invalid-code text;
                        // any other message is shown as sent.
                        if (jsonObject1.getString("apiMessage").equals("error", ignoreCase = true)) { //Error
                            mActivity.findViewById<CustomFontTextView>(R.id.referralCodeValidText)?.text = mContext.getString(R.string.invalid_refferralcode)
                        } else {
                            mActivity.findViewById<CustomFontTextView>(R.id.referralCodeValidText)?.text = jsonObject1.getString("apiMessage")
                        }
                    }
                }
                // These two settings are written whenever a body arrives, whether or not the code
                // was accepted.
                mPreferencesManager.setSignUpBonusCardType("signupKaramCredited")
                mPreferencesManager.setSignUpBonusCardStartTime(Date().toString())
            }
        } catch (e: KotlinNullPointerException) {
        }
    }

    /**
     * The in-flight guard is cleared so the user can try again; no message is shown.
     */
    override fun getRefferralCodeFailureResponse(errorMsg: String) {
        isReferralApiCalling = false
        mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.revertAnimation()
    }

    /**
     * Handles the external login response. On success it stores the profile in preferences and
     * aligns the selected domain. It then shows the success popup for existing users or starts the
     * referral step for new ones. A plain fail opens the manual email popup, and any exception
     * shows the try-again text.
     */
    override fun OnExternalUserApiSuccess(response: Response<JsonObject>) {
        try {
            if (response.body() != null) {
                mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
                val jsonObject1 = JSONObject(response.body().toString())
                if (!jsonObject1.isNull("apiStatus")) {
                    if (jsonObject1.getString("apiStatus").equals("success", ignoreCase = true)) {
                        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
                        // The login type comes from the stored login type string. For example,
                        // "google_login" gives "Google", and anything without facebook or twitter
                        // in it counts as Google.
                        val loginType = if (mPreferencesManager.getLogintype().contains("facebook", true))
                            "Facebook"
                        else if (mPreferencesManager.getLogintype().contains("twitter", true))
                            "Twitter"
                        else "Google"
                        fireBaseAnalyticsTracker.fireBaseLoginEventCalling(mPreferencesManager, loginType, "Success")
                        FlightsSiftScience().loginSiftScienceEvent(mContext, mPreferencesManager, "\$success")
                        mPreferencesManager.setUserLoginStatus(true)

                        // delete multi adults
                        Thread {
                            val adultDao: AdultDao? = DatabaseClient.getInstance(mContext).appDatabase.adultDao()
                            adultDao!!.delete()
                        }.start()

                        mPreferencesManager.setBookingAPIStatus(true)

                        mPreferencesManager.referralCode = ""
                        // The traveller mail is cleared unless the login started from the payment
                        // or the review booking screen, where the entered mail is kept.
                        if (!mPreferencesManager.getPaymentNavigation().equals("payment", ignoreCase = true) && !mPreferencesManager.getPaymentNavigation().equals("reviewbookingscreen1",ignoreCase = true)) {
                            mPreferencesManager.setTravellerMail(null)
                        }
                        if (!jsonObject1.isNull("profileId")) {
                            mPreferencesManager.setProfileProfileID(jsonObject1.getInt("profileId").toString())
                        }
                        if (!jsonObject1.isNull("userId")) {
                            mPreferencesManager.setProfileUserID(jsonObject1.getInt("userId").toString())
                        }
                        if (!jsonObject1.isNull("email")) {
                            mPreferencesManager.setProfileUserMail(jsonObject1.getString("email"))
                            mPreferencesManager.setTravellerMail(jsonObject1.getString("email"))
                        }
                        if (!jsonObject1.isNull("gender")) {
                            mPreferencesManager.setProfileGender(jsonObject1.getString("gender"))
                        }
                        if (!jsonObject1.isNull("phoneNumber")) {
                            mPreferencesManager.setProfilePhoneNumber(jsonObject1.getString("phoneNumber"))
                        }
                        if (!jsonObject1.isNull("firstName")) {
                            mPreferencesManager.setProfileUserFirstName(jsonObject1.getString("firstName"))
                            mPreferencesManager.setProfileUserName(jsonObject1.getString("firstName"))
                        }
                        if (jsonObject1.has("webEngId")) {
                            mPreferencesManager.setWebEngageID(jsonObject1.getString("webEngId"))
                        }
                        val userLoggedIn = WebEngage.get().user()
                        Sift.setUserId(mPreferencesManager.getProfileUserId())
                        userLoggedIn.setUserProfile(
                            UserProfile.Builder().setFirstName(mPreferencesManager.getProfileUserFirstName()).setLastName(mPreferencesManager.getProfileUserLastName())
                                .setEmail(mPreferencesManager.getProfileUserMail()).build()
                        )

                        // The server's domain is applied only when no payment navigation is
                        // pending, and it is matched against countryDomainList to set the country
                        // and currencies. countryDomainList must have been set through one of the
                        // setting methods; otherwise the !! throws and the outer catch shows
                        // try-again.
                        if (!jsonObject1.isNull("domain")) {
                            if (mPreferencesManager.getPaymentNavigation().equals("",ignoreCase = true)) {
                                mPreferencesManager.setUserSelectedDomainName(jsonObject1.getString("domain"))
                                for (j in countryDomainList!!.indices) {
                                    val domain = countryDomainList!![j].domain
                                    if (mPreferencesManager.getUserSelectedDomainName().equals(domain, ignoreCase = true)) {
                                        mPreferencesManager.setUserSelectedDomainCountry(countryDomainList!![j].name)
                                        mPreferencesManager.setUserSelectedDomainName(domain)
                                        mPreferencesManager.setCurrencyType(countryDomainList!![j].currency)
                                        mPreferencesManager.setPassingCurrencyType(countryDomainList!![j].currency)
                                        mPreferencesManager.setDisplayCurrency(AppUtils.getCurrencyString(mContext, countryDomainList!![j].currency))
                                    }
                                }
                            } else {
                                if (jsonObject1.getString("domain") == null || jsonObject1.getString("domain").equals("", ignoreCase = true)) {
                                    mPreferencesManager.setUserSelectedDomainName(mPreferencesManager.getUserSelectedDomainName())
                                }
                            }
                        }

                        // The two string arrays are parallel. When key i equals the selected
                        // domain, entry i of domain_array becomes the domain country. For example,
                        // if the second key matches, the second country name is stored.
                        val countryDomainArrayData = mContext.resources.getStringArray(R.array.domain_array)
                        val countryDomainKeyArrayData = mContext.resources.getStringArray(R.array.domain_key_array)
                        val countryDomainDataList = listOf(*countryDomainArrayData)
                        val countryDomainKeyList = listOf(*countryDomainKeyArrayData)

                        if (countryDomainKeyList.isNotEmpty()) {
                            for (j in countryDomainKeyList.indices) {
                                if (mPreferencesManager.getUserSelectedDomainName().equals(countryDomainKeyList[j], ignoreCase = true)) {
                                    mPreferencesManager.setUserSelectedDomainCountry(countryDomainDataList[j])
                                }
                            }
                        }

                        if (!jsonObject1.isNull("lastName")) {
                            mPreferencesManager.setProfileUserLastName(jsonObject1.getString("lastName"))
                        }
                        // On home screens the header switches to the logged-in layout, since
                        // setUserLoginStatus(true) ran above.
                        if (isItForHome) {

                            if (mPreferencesManager.getUserLoginStatus()) {
                                login_nav_header_bg_llyt?.visibility = View.GONE
                                register_nav_header_bg_llyt?.visibility = View.VISIBLE
                            } else {
                                login_nav_header_bg_llyt?.visibility = View.VISIBLE
                                register_nav_header_bg_llyt?.visibility = View.GONE
                            }

                        }
                        // The external response becomes checkMailRespJson, so the referral success
                        // later stores its profile data.
                        checkMailRespJson = jsonObject1
                        // Without isExistingUser in the response, neither popup is shown and the
                        // login popup stays on the email step.
                        if (!jsonObject1.isNull("isExistingUser")) {
                            if(checkMailRespJson!=null){
                                if(!checkMailRespJson?.isNull("appPoint")!!){
                                    if(checkMailRespJson?.getDouble("appPoint")!!>0){
                                        applyRefferalAppPoints = checkMailRespJson?.getDouble("appPoint")!!
                                    }
                                }
                            }

                            hideLoginPopupDialog()

                            // Existing user: the success popup, closed after 3000 ms, followed by
                            // the WebEngage login under the same id rule as the email login.
                            if (jsonObject1.getBoolean("isExistingUser")) {
                                //Old User
                                showLoginSuccessPopupDialog()
                                Handler().postDelayed(
                                    {
                                        closingSuccessPopupDialog()
                                    },
                                    3000
                                )

                                mPreferencesManager.setUtmMedium("")

                                val user = WebEngage.get().user()
                                user.login(if (mPreferencesManager.getWebEngageID().equals("0") || mPreferencesManager.getWebEngageID().isEmpty()) mPreferencesManager.getProfileProfileId() else mPreferencesManager.getWebEngageID())
                                CommonWebengageEventsTracker.loginWebengageEvent(mContext, mPreferencesManager)

                            } else if (mPreferencesManager.getUtmMedium().equals("QR_Code", ignoreCase = true)) {
                                emptyReferrelApi()
                            } else {
                                // signupMethod takes the external type here, so the rewards events
                                // sent with the referral response report it.
                                signupMethod = loginType
                                showReferralPopupDialog()
                            }
                        }

                        // Save the user's profile details through the UTM save-profile API
                        try {
                            // The save-profile call repeats the fields settingLoginPreferences
                            // sends for email logins. Its failures are ignored, since the login
                            // itself is already stored.
                            val jsonObject = JSONObject()
                            jsonObject.put("UUID", mPreferencesManager.getOneSignalUUID())
                            if (!jsonObject1.isNull("profileId")) {
                                jsonObject.put("ProfileID", jsonObject1.getInt("profileId").toString())
                            }
                            if (!jsonObject1.isNull("email")) {
                                jsonObject.put("SignUpEmail", jsonObject1.getString("email"))
                            }
                            if (!jsonObject1.isNull("firstName")) {
                                jsonObject.put("FirstName", jsonObject1.getString("firstName"))
                            }
                            if (!jsonObject1.isNull("lastName")) {
                                jsonObject.put("LastName", jsonObject1.getString("lastName"))
                            }
                            jsonObject.put("SignUpPlatform", "MOBAPP")
                            jsonObject.put("RegisteredDomain", mPreferencesManager.getUserSelectedDomainName())
                            AppUtils().callUtmsaveprofilemobileappApi(mContext, jsonObject, mCallBackItem, mHttpConnectionManager)
                        } catch (e: Exception) {
                            e.message
                        }

                        NewLoginFirebaseEventTracker(mActivity).newLoginAttemptEventCalling(mPreferencesManager, loginType, externalUserMail)
                        manualEmailEnter = false
                    } else if (jsonObject1.getString("apiStatus").equals("fail", ignoreCase = true)
                        && jsonObject1.getString("apiMessage").equals("Oops! B2B log in is available only on web & mweb. Not available on the app.", ignoreCase = true)) {
                        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = jsonObject1.getString("apiMessage")
                    } else if (jsonObject1.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        // Any other fail asks the user to type an email, whose check-mail response
                        // then retries this external login.
                        showEnterEmailIdPopup()
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception above, including a missing countryDomainList, ends the flow with the
            // try-again text.
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.try_again)
            e.printStackTrace()
        }
    }

    /**
     * The spinner is hidden and the failure is sent to Firebase and Sift under the stored login
     * type; no message is shown.
     */
    override fun setExternalUserErrorResponse(errorMsg: String) {
        val loginApiProgress = mActivity.findViewById(R.id.loginApiProgress) as CircularProgressButton?
        loginApiProgress?.setVisibility(View.GONE)
        val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        mFireBaseAnalyticsTracker.fireBaseLoginEventCalling(
            mPreferencesManager,
            if (mPreferencesManager.getLogintype()
                    .contains("facebook", true)
            ) "Facebook" else if (mPreferencesManager.getLogintype()
                    .contains("twitter", true)
            ) "Twitter" else "Google", "Fail"
        )
        val mFlightsSiftScience = FlightsSiftScience()
        mFlightsSiftScience.loginSiftScienceEvent(
            mContext,
            mPreferencesManager,
            "\$failure"
        )
    }

    /**
     * Shown after a failed external login. The user types an email and an optional phone number.
     * Submit sends a check-mail request with manualEmailEnter set, and the response goes on with
     * the external login.
     */
    private fun showEnterEmailIdPopup() {
        val dialogEnterEmaillLinearLayout =
            mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
        dialogEnterEmaillLinearLayout?.setVisibility(View.VISIBLE)
        val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
        linearLayoutLoginMain?.setVisibility(View.GONE)
        // Errors left from an earlier attempt are hidden when the popup opens.
        val emailErrorMessage = mActivity.findViewById(R.id.emailErrorMessage) as AppCompatTextView?
        emailErrorMessage?.setVisibility(View.GONE)
        val phoneErrorMessage = mActivity.findViewById(R.id.phoneErrorMessage) as AppCompatTextView?
        phoneErrorMessage?.setVisibility(View.GONE)
        (mActivity.findViewById(R.id.travellerEmailEditText) as AppCompatEditText?)!!.setText("")
        (mActivity.findViewById(R.id.travellerPhoneEditText) as AppCompatEditText?)!!.setText("")
        // Close runs the home reward check when it applies, closes the whole popup, and brings
        // back the main login layout for the next opening.
        val emailPopupCloseImage =
            mActivity.findViewById(R.id.emailPopupCloseImage) as AppCompatImageView?
        emailPopupCloseImage?.setOnClickListener {
            if (isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            hideMainLoginPopupDialog()
            val dialogEnterEmaillLinearLayout =
                mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
            dialogEnterEmaillLinearLayout?.setVisibility(View.GONE)
            val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
            linearLayoutLoginMain?.setVisibility(View.VISIBLE)
        }
        // Back returns to the main login layout without closing the popup.
        mActivity.findViewById<AppCompatImageView>(R.id.emailBackImage).setOnClickListener {
            val dialogEnterEmaillLinearLayout =
                mActivity.findViewById(R.id.dialogEnterEmailllyt) as LinearLayout?
            dialogEnterEmaillLinearLayout?.setVisibility(View.GONE)
            val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
            linearLayoutLoginMain?.setVisibility(View.VISIBLE)
        }
        // The picker needs mCountrys to be loaded, and it hands the choice to getCountryListener.
        mActivity.findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener({
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountrys!!,
                null,
                getCountryListener,
                null
            )
        })
        mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).setOnClickListener({


            // The email must pass validation. The phone is only checked when something was typed,
            // so an empty phone is allowed.
            if (!ValidationUtils.travellerEmailValidation(
                    mContext,
                    mActivity.findViewById<AppCompatEditText>(R.id.travellerEmailEditText)
                )
            ) {
                mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).setVisibility(View.VISIBLE)
                mActivity.findViewById<AppCompatTextView>(R.id.emailErrorMessage).text =
                    mActivity.getString(R.string.emailvalidataion)
                return@setOnClickListener
            } else if ((mActivity.findViewById(R.id.travellerPhoneEditText) as AppCompatEditText).text.toString().length > 0) {
                if (!ValidationUtils.isValidMobile(
                        mContext,
                        mActivity.findViewById<AppCompatEditText>(R.id.travellerPhoneEditText)
                    )
                ) {
                    mActivity.findViewById<AppCompatTextView>(R.id.phoneErrorMessage).setVisibility(View.VISIBLE)
                    mActivity.findViewById<AppCompatTextView>(R.id.phoneErrorMessage).text =
                        mActivity.getString(R.string.enter_valid_mobile_number)
                    return@setOnClickListener
                }
            }
            if (AppUtils.isOnline(mContext)) {

                // The body matches checkEmailCommonApiCalling's request, only with the email from
                // this popup.
                val emailObject = JsonObject()
                emailObject.addProperty(
                    "Email",
                    (mActivity.findViewById(R.id.travellerEmailEditText) as AppCompatEditText?)?.getText()
                        .toString()
                )

                emailObject.addProperty(
                    "ClientCode", "MOBAPP"
                )

                emailObject.addProperty(
                    "SignedUpProduct", "F"
                )
                emailObject.addProperty(
                    "Domain",
                    mPreferencesManager.getUserSelectedDomainName()
                )

                emailObject.addProperty(
                    "Language",
                    LocaleHelper.getLanguage(mContext)
                )
                emailObject.addProperty(
                    "TokenId",
                    ConfigUtils.getTokenId(mContext)
                )

                val mLoginFlowPresenterImpl = LoginFlowPresenterImpl(
                    this,
                    LoginFlowInteractorImpl()
                )
                mLoginFlowPresenterImpl.checkEmailApiRequest(mContext, ConfigUtils.getEncryptionVersionNumber(mContext), emailObject)
                // The flag is set after the dispatch. The reply always arrives later through
                // getCheckMailSuccessResponse, which then sees the flag.
                manualEmailEnter = true
                mActivity.findViewById<ProgressBar>(R.id.emailProgressBar).setVisibility(View.VISIBLE)
                mActivity.findViewById<AppCompatTextView>(R.id.submitTxt).setVisibility(View.INVISIBLE)

            } else {
                AppUtils.displayDialog(
                    mContext,
                    mContext.getString(R.string.network_msg)
                )
            }
        })
    }

    /**
     * Opens the login popup at the email step. Each call clears the email field, sets the click
     * listeners again, and adds another TextWatcher to the email field.
     */
    fun showLoginPopupDialog() {
        isReferralApiCalling = false
        mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText).setText("")
        mActivity.findViewById<AppCompatImageView>(R.id.loginFaceBookIcon)
            .setColorFilter(Color.WHITE);
        val dialogLoginMainLinearLayout =
            mActivity.findViewById(R.id.dialogLoginMainllyt) as LinearLayout?
        dialogLoginMainLinearLayout?.setVisibility(View.VISIBLE)
        val linearLayoutLoginMain = mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt)
        linearLayoutLoginMain.setVisibility(View.VISIBLE)
        val mLoadAnimationPopupShow =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val innerDialogLoginMainllyt =
            mActivity.findViewById(R.id.innerDialogLoginMainllyt) as RelativeLayout?
        innerDialogLoginMainllyt?.startAnimation(mLoadAnimationPopupShow)
        innerDialogLoginMainllyt?.setVisibility(View.VISIBLE)
        // An overlay tap closes or completes the flow, depending on which step is on top; cab
        // logins ignore it.
        dialogLoginMainLinearLayout?.setOnClickListener {
            if (!isItForCabLogin) {
                isLoginPopupClosingTap = true
                // The success popup is showing, so the tap runs the completion callback. On home
                // screens with a callback, the home callback runs and the handler returns.
                if (mActivity.findViewById<LinearLayout>(R.id.homeLoginSuccessPopupllyt) != null &&
                    mActivity.findViewById<LinearLayout>(R.id.homeLoginSuccessPopupllyt).visibility == View.VISIBLE
                ) {
                    if (isItForHome) {
                        val userProfileImageView = userProfileImageView
                        val userNameTextView = userNameTextView
                        val userEmailAddress = userEmailAddress
                        if (mUpdateUserInformationCallBack != null) {
                            mUpdateUserInformationCallBack!!.updateUserInformationCallBackListener(
                                userProfileImageView!!, userNameTextView!!, userEmailAddress!!
                            )
                            return@setOnClickListener
                        }
                    }

                    if (mupdateDataAfterLoginCallback != null) {
                        mupdateDataAfterLoginCallback!!.updateDataAfterLoginCallBackListener()
                    }
                } else {
                    // The referral step is showing, so tapping out sends an empty referral, which
                    // finishes the sign-up.
                    if (mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt) != null &&
                        mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt).visibility == View.VISIBLE
                    ) {
                        emptyReferrelApi()

                    } else {
                        // Otherwise, on home screens the reward check runs if its dialog has not
                        // been shown yet, and the popup closes.
                        if (isItForHome) {
                            if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                                checkingAppVersionForShowingHomeClubReward()
                            }
                        }

                        hideMainLoginPopupDialog()
                    }


                }
            }
        }
        // Swallows taps so they don't reach the outer layout's close handler
        innerDialogLoginMainllyt?.setOnClickListener {

        }
        val checkEmailImage = mActivity.findViewById(R.id.checkEmailImage) as AppCompatImageView?
        checkEmailImage?.setOnClickListener {
            // The check icon sends the email check for the typed address.
            checkEmailCommonApiCalling()
        }
        val loginEmailEditText = mActivity.findViewById(R.id.loginEmailEditText) as CustomFontEditText?
        loginEmailEditText?.addTextChangedListener(object : TextWatcher {
            // Typing hides the email error.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val loginEmailValidText =
                    mActivity.findViewById(R.id.loginEmailValidText) as CustomFontTextView?
                loginEmailValidText?.setVisibility(View.GONE)
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }

        })
        val loginPopupCloseImage =
            mActivity.findViewById(R.id.loginPopupCloseImage) as AppCompatImageView?
        loginPopupCloseImage?.setOnClickListener {
            // The close icon behaves like an overlay tap on the email step.
            if (isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            hideMainLoginPopupDialog()
        }

        // Cab logins hide the "or" strip and the social strip, so only email login is offered.
        if (isItForCabLogin) {
            mActivity.findViewById<LinearLayout>(R.id.loginOrStripLayout).visibility = View.GONE
            mActivity.findViewById<LinearLayout>(R.id.loginSocialStripLayout).visibility = View.GONE
        }
    }

    /**
     * Shows the rate-us layout in place of the login and success layouts and wires the rating,
     * share and close buttons. karamWon goes into the share text and into the events.
     */
    fun showRateUsDialog(karamWon: Double) {
        val rateUsDialog = mActivity.findViewById(R.id.rateUsDialog) as RelativeLayout?
        rateUsDialog?.setVisibility(View.VISIBLE)
        rateUsDialog?.requestFocus()
        val linearLayoutLoginMain = mActivity.findViewById(R.id.homeLoginPopupllyt) as LinearLayout?
        linearLayoutLoginMain?.setVisibility(View.GONE)

        val homeLoginSuccessLinearlayout = mActivity.findViewById(R.id.homeLoginSuccessPopupllyt) as LinearLayout?
        homeLoginSuccessLinearlayout?.setVisibility(View.GONE)

        val helpusImprove = mActivity.findViewById(R.id.helpus_improve) as CustomFontTextView?
        helpusImprove?.setOnClickListener {
            // The store rating opens after the dialog hides, and the rating is reported with
            // karamWon.
            hideRateUsDialog()
            AppUtils.playStoreRating(mContext)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
            mFireBaseAnalyticsTracker.srRatings(mPreferencesManager, karamWon)
            CommonWebengageEventsTracker.srRatings(mPreferencesManager, karamWon)
        }

        val whatsappShare = mActivity.findViewById(R.id.rl_whatsappShare) as RelativeLayout?
        whatsappShare?.setOnClickListener {
            hideRateUsDialog()
            // The string resource holds "XX KWD" as a placeholder. It is replaced with the amount
            // formatted by AppUtils, a space, and the display currency.
            val text = mContext.getString(R.string.spread_the_travel_cheers_new)
            val cheersMessage: String = text.replace(
                "XX KWD",
                AppUtils.decimalFormatAmount(mContext, karamWon) + " " + mPreferencesManager.getDisplayCurrency()
            )
            // The shared text is the message with a link on the line below.
            AppUtils.shareOnWhatsApp(
                cheersMessage + "\nhttps://share.example/invite"
            )
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
            mFireBaseAnalyticsTracker.srWhatsappShare(mPreferencesManager, karamWon)
            CommonWebengageEventsTracker.srWhatsappShare(mPreferencesManager, karamWon)
        }
        mActivity.findViewById<AppCompatImageView>(R.id.rateUsPopupCloseImage).setOnClickListener {
            hideRateUsDialog()

        }
    }


    /**
     * Hides the rate-us layout together with the outer popup layout. The flags are not reset here,
     * since hideAllDialogs does not run.
     */
    fun hideRateUsDialog() {
        val rateUsDialog = mActivity.findViewById(R.id.rateUsDialog) as RelativeLayout?
        rateUsDialog?.setVisibility(View.GONE)
        val dialogLoginMainLinearLayout =
            mActivity.findViewById(R.id.dialogLoginMainllyt) as LinearLayout?
        dialogLoginMainLinearLayout?.setVisibility(View.GONE)
    }

    /**
     * Makes the layout visible, then slides it in with slide_in_right.
     */
    private fun showFromLeftSide(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
        layout?.setVisibility(View.VISIBLE)
        layout?.startAnimation(animation)
    }

    /**
     * Makes the layout visible, then slides it in with slide_in_left.
     */
    fun showFromRight(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        layout?.setVisibility(View.VISIBLE)
        layout?.startAnimation(animation)
    }

    /**
     * Hides the layout and runs slide_to_right on it.
     */
    private fun hideToRight(layout: LinearLayout?) {
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)
        layout?.setVisibility(View.GONE)
        layout?.startAnimation(animation)
    }

    /**
     * Sends the email check for loginEmailEditText. The same request serves login and forgot
     * password. isForgotPwdClicked only picks the spinner here and the branch in
     * getCheckMailSuccessResponse.
     */
    private fun checkEmailCommonApiCalling() {
        AppUtils.hideKeyboard(mActivity)
        if (ValidationUtils.travellerEmailValidation(
                mContext,
                mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)
            )
        ) {
            // When offline, the network dialog is shown and no spinner starts.
            if (AppUtils.isOnline(mContext)) {
                if (isForgotPwdClicked) {
                    mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)?.visibility = View.VISIBLE
                    mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)
                        ?.startAnimation()
                } else {
                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.VISIBLE
                    mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)
                        ?.startAnimation()
                }
                // Request body for the email check
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text.toString()
                )
                jsonObject.addProperty(
                    "ClientCode",
                    "MOBAPP"
                )
                jsonObject.addProperty(
                    "SignedUpProduct",
                    "F"
                )
                jsonObject.addProperty(
                    "Domain",
                    mPreferencesManager.getUserSelectedDomainName()
                )
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.checkEmailApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext),
                    jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        } else {
            // An invalid email shows the error view with whatever text it already holds, and moves
            // focus to it.
            val findViewById: TextView? = mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)
            findViewById?.visibility = View.VISIBLE
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.requestFocus()
        }
    }

    /**
     * Closes the whole popup with slide-down and fade-out animations. hideAllDialogs then hides
     * each step and resets the flags.
     */
    fun hideMainLoginPopupDialog() {
        AppUtils.hideKeyboard(mActivity)
        mActivity.findViewById<RelativeLayout>(R.id.innerDialogLoginMainllyt)?.visibility =
            View.GONE
        val slideDown =
            AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        val innerDialogLayout: RelativeLayout? =
            mActivity.findViewById(R.id.innerDialogLoginMainllyt)
        innerDialogLayout?.startAnimation(slideDown)

        mActivity.findViewById<LinearLayout>(R.id.dialogLoginMainllyt)?.visibility =
            View.GONE
        val fadeOut =
            AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        val dialogLayout: LinearLayout? = mActivity.findViewById(R.id.dialogLoginMainllyt)
        dialogLayout?.startAnimation(fadeOut)
        hideAllDialogs()
    }

    /**
     * Hides only the email step and leaves the outer popup open for the next step.
     */
    private fun hideLoginPopupDialog() {
        AppUtils.hideKeyboard(mActivity)
        mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt)?.visibility = View.GONE
        val loadAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left)
        val loginPopupLayout: LinearLayout? = mActivity.findViewById(R.id.homeLoginPopupllyt)
        loginPopupLayout?.startAnimation(loadAnimation)
    }

    /**
     * Hides the layout and runs slide_out_left on it.
     */
    private fun hideToLeft(linearLayout: LinearLayout?) {
        val loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_left)
        linearLayout?.visibility = View.GONE
        linearLayout?.startAnimation(loadAnimation)
    }
    /* For OTP Screen */
    private fun showOtpPwdPopupDialog() {
        (mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as EditText?)?.setText("")
        (mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as EditText?)?.setText("")

        // profileId and isExistingUser are read once when this step opens. The login button's
        // handler uses these copies, while resend reads them again.
        var profileId = ""
        if (checkMailRespJson != null) {
            if (!checkMailRespJson!!.isNull("profileId")) {
                profileId = checkMailRespJson!!.getString("profileId")
            }
        }

        var isExistingUser = false
        if (checkMailRespJson != null) {
            if (!checkMailRespJson!!.isNull("isExistingUser")) {
                isExistingUser = checkMailRespJson!!.getBoolean("isExistingUser")
            }
        }

        (mActivity.findViewById<AppCompatTextView>(R.id.otpPwdTitleText) as TextView?)?.text = (mContext.getString(R.string.set_password))
        (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdText) as TextView?)?.visibility = View.VISIBLE

        // The title starts as set_password and turns to enter_your_password for existing users.
        if (isExistingUser) {
            (mActivity.findViewById<AppCompatTextView>(R.id.otpPwdTitleText) as TextView?)?.text = (mContext.getString(R.string.enter_your_password))
            (mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdText) as TextView?)?.visibility = View.VISIBLE
        }

        // The step always opens on OTP, with the password row header hidden.
        isOtpPwdSelected=true
        (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
        (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
        (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility = View.VISIBLE
        mActivity.findViewById<RelativeLayout>(R.id.loginRbnHeaderPwdRlty).visibility = View.GONE
        (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility = View.GONE
        (mActivity.findViewById<AppCompatTextView>(R.id.loginPopupButton) as TextView?)?.text =
            (mContext.getString(R.string.verify))

        // The button background shows whether the pin already holds text.
        if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
            (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
        } else {
            (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
        }

        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.isFocusableInTouchMode=true
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.requestFocus()
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as LoginOtpPinView?)?.isCursorVisible=true
        (mActivity.findViewById<View>(R.id.loginOtpViewPin) as LoginOtpPinView?)?.setItemWidth(AppUtils.getDeviceWidth(mContext)/8)

        (mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as EditText?)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            // Any change hides the OTP error and resets its color.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.GONE
            }

            // Typing marks the button as active with the verify label.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text = mContext.getString(R.string.verify)
            }
        })

        (mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as EditText?)?.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            // Typing a password hides the password error.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text = mContext.getString(R.string.login)
            }
        })


        // The hint shows the typed email, colored through HTML and parsed by HtmlCompat, after a
        // leading space.
        val coloredSpanned = AppUtils.getColoredSpanned((mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString(), "#1e1c66")
        val implicitLogin ="${" "}$coloredSpanned"
        (mActivity.findViewById<View>(R.id.otpHintText) as TextView?)?.text =
            HtmlCompat.fromHtml(implicitLogin, HtmlCompat.FROM_HTML_MODE_LEGACY)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.VISIBLE
        // The step slides in from the left as the email step leaves.
        val slideIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.startAnimation(slideIn)
        (mActivity.findViewById<View>(R.id.otpPwdInnerHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.VISIBLE

        (mActivity.findViewById<View>(R.id.otpPwdLoginPopupCloseImage) as ImageView?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
                View.GONE

            // Close runs the home reward check when it applies, then closes the whole popup.
            if(isItForHome) {
                if (!mPreferencesManager.getHomeKaramClubShowStatus()) {
                    checkingAppVersionForShowingHomeClubReward()
                }
            }
            hideMainLoginPopupDialog()
        }

        (mActivity.findViewById<View>(R.id.loginBackImage) as ImageView?)?.setOnClickListener {
            // Back returns to the email step, resets to OTP mode, and stops any resend or forgot
            // spinner.
            isOtpPwdSelected=true
            showFromLeftSide(mActivity.findViewById(R.id.homeLoginPopupllyt))
            hideToRight(mActivity.findViewById(R.id.otpPwdHomeLoginPopupllyt))
            (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.revertAnimation()
            (mActivity.findViewById<View>(R.id.forgotPwdTextProgress) as CircularProgressButton?)?.revertAnimation()
        }

        (mActivity.findViewById<View>(R.id.otpRbnHeaderRlty) as RelativeLayout?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
            (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
            (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility = View.VISIBLE
            (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility =
                View.GONE
            (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
                mContext.getString(R.string.verify)

            // Choosing OTP sets the button background from the pin's content.
            isOtpPwdSelected=true
            if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
            } else {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
            }
        }

        (mActivity.findViewById<View>(R.id.loginRbnHeaderPwdRlty) as RelativeLayout?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.otpSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_unselected_radiobtn)
            (mActivity.findViewById<View>(R.id.pwdSelectImage) as AppCompatImageView?)?.setImageResource(R.drawable.login_selected_radiobtn)
            (mActivity.findViewById<View>(R.id.loginOtpLlyt) as LinearLayout?)?.visibility =
                View.GONE
            (mActivity.findViewById<View>(R.id.loginPwdLlyt) as LinearLayout?)?.visibility =
                View.VISIBLE
            (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
                mContext.getString(R.string.login)

            // Choosing password sets the button background from the password field's content.
            isOtpPwdSelected=false
            if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().isNotEmpty()) {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.onboarding_signupbg)
            } else {
                (mActivity.findViewById<View>(R.id.loginPopupButtonParentLayout) as RelativeLayout?)?.setBackgroundResource(R.drawable.login_btn_background)
            }
        }

        (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.text =
            mContext.getString(R.string.verify)

        (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.setOnClickListener {
            // Checks the selected field and sends authentication with the email, profile id and
            // existing-user flag. getAuthenticationSuccessResponse handles the reply.
            if (AppUtils.isOnline(mContext)) {
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("b2cPoint")) {
                        checkMailRespJson!!.getDouble("b2cPoint")
                    }
                }
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("appPoint")) {
                        checkMailRespJson!!.getDouble("appPoint")
                    }
                }

                // The body always carries Email, ProfileId, IsExistingUser and ClientCode; OTP or
                // Password is added by the chosen mode.
                val jsonObject = JsonObject()
                jsonObject.addProperty("Email",(mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString())
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode","MOBAPP")

                // OTP example: an empty pin shows the required text, "12345" shows the six-digit
                // text, and "123456" is sent.
                if(isOtpPwdSelected) {
                    if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().isEmpty()) {
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.text =
                                mContext.getString(R.string.passwordthisFieldIsRequired)
                        return@setOnClickListener
                    } else if ((mActivity.findViewById<LoginOtpPinView>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString().length < 6) {
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.otpValidText) as TextView?)?.text =
                                mContext.getString(R.string.please_enter_a_valid_six)
                        return@setOnClickListener
                    }else {
                        jsonObject.addProperty("OTP", (mActivity.findViewById<View>(R.id.loginOtpViewPin) as AppCompatEditText?)?.text.toString())
                    }
                } else {
                    // Password example: empty shows the required text, five characters show the
                    // stronger-password text, and six or more are sent.
                    if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().isEmpty()) {
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.text =
                                mContext.getString(R.string.passwordthisFieldIsRequired)
                        return@setOnClickListener
                    } else if ((mActivity.findViewById<CustomFontEditText>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString().length < 6) {
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.visibility = View.VISIBLE
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.setTextColor(Color.parseColor("#F7274D"))
                        (mActivity.findViewById<View>(R.id.passwordValidText) as TextView?)?.text =
                                mContext.getString(R.string.enter_a_stronger_password)
                        return@setOnClickListener
                    }
                    else {
                        jsonObject.addProperty("Password", (mActivity.findViewById<View>(R.id.loginPwdEditText) as AppCompatEditText?)?.text.toString())
                    }
                }


                // The referral code is sent empty here, since the referral step comes after the
                // login.
                jsonObject.addProperty("ReferralCode","")
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))

                (mActivity.findViewById<View>(R.id.loginPopupButtonProgress) as CircularProgressButton?)?.visibility = View.VISIBLE
                (mActivity.findViewById<View>(R.id.loginPopupButton) as TextView?)?.visibility = View.GONE
                (mActivity.findViewById<View>(R.id.loginPopupButtonProgress) as CircularProgressButton?)?.startAnimation()
                // The button is swapped for the spinner; the authentication callbacks swap it
                // back.
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.authenticationApiRequest(mContext,ConfigUtils.getEncryptionVersionNumber(mContext), jsonObject)
            } else {
                AppUtils.displayDialog(mContext,mContext.getString(R.string.network_msg))
            }
        }

        (mActivity.findViewById<View>(R.id.resendOtpText) as TextView?)?.setOnClickListener {
            (mActivity.findViewById<View>(R.id.loginOtpViewPin) as EditText?)?.setText("")
            // Resend reads profileId and isExistingUser again, because checkMailRespJson may have
            // changed since the step opened.
            var profileId = ""
            if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("profileId")) {
                    profileId = checkMailRespJson!!.getString("profileId")
                }
            }

            var isExistingUser = false
            if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("isExistingUser")) {
                    isExistingUser = checkMailRespJson!!.getBoolean("isExistingUser")
                }
            }

            // Resend shows its own spinner; getOtpGenerationSuccessResponse or
            // getOtpGenerationFailureResponse stops it.
            if (AppUtils.isOnline(mContext)) {
                (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.visibility = View.VISIBLE
                (mActivity.findViewById<View>(R.id.resendOtpTextProgress) as CircularProgressButton?)?.startAnimation()

                val jsonObject = JsonObject()
                jsonObject.addProperty("Email",(mActivity.findViewById<View>(R.id.loginEmailEditText) as AppCompatEditText?)?.text.toString())
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode","MOBAPP")
                jsonObject.addProperty("SignedUpProduct","F")
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                jsonObject.addProperty("Lang", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                val loginFlowPresenterImpl = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenterImpl.generateOtpApiRequest(mContext,ConfigUtils.getEncryptionVersionNumber(mContext), jsonObject)
            } else AppUtils.displayDialog(mContext,mContext.getString(R.string.network_msg))
        }

        (mActivity.findViewById<View>(R.id.forgotPwdText) as TextView?)?.setOnClickListener {
            // The forgot flow starts by repeating the email check. Its response sees the flag and
            // opens the forgot popup.
            isForgotPwdClicked=true
            checkEmailCommonApiCalling()
        }
    }

    /**
     * Hides the OTP step and runs slide_to_right on it.
     */
    private fun hideOtpPwdPopupDialog(){
        val slideOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.visibility =
            View.GONE
        (mActivity.findViewById<View>(R.id.otpPwdHomeLoginPopupllyt) as LinearLayout?)?.startAnimation(slideOut)
    }

    /****************** Forgot Password flow screen ***************************************************/
    private fun showForgotPwdPopupDialog() {
        // Opens the forgot-password step. forgotPwdLoginButton sends the OTP first and then the
        // new password, with isForgotOtpSelected choosing which one.
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.setText("")
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.isFocusableInTouchMode = true
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.requestFocus()
        mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.setText("")
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.itemWidth =
            AppUtils.getDeviceWidth(mContext) / 8

        // A TextWatcher is added each time this step opens. It hides the error before each change
        // and updates the button label.
        mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)
                    ?.setTextColor(Color.parseColor("#F7274D"))
                mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                    ?.setBackgroundResource(R.drawable.onboarding_signupbg)
                // Fewer than six digits still needs verifying; a full OTP can log in
                if (s.toString().length < 6) {
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                        mContext.getString(R.string.verify)
                } else {
                    mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                        mContext.getString(R.string.login)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Typing a new password hides its error and sets the button to Confirm.
        mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
                    ?.setBackgroundResource(R.drawable.onboarding_signupbg)
                mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
                    mContext.getString(R.string.confirm)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The hint is the forgot title followed by the typed email, colored through HTML.
        val emailText = mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text
        val emailTextData = AppUtils.getColoredSpanned("$emailText", "#1e1c66")
        val displayOtpText =
            "${mContext.getString(R.string.forgot_otp_hint_title)} $emailTextData"
        mActivity.findViewById<AppCompatTextView>(R.id.forgotHintText)?.text =
            HtmlCompat.fromHtml(displayOtpText, 0)

        val slideInLeft =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.visibility = View.VISIBLE
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.startAnimation(slideInLeft)
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdInnerHomeLoginPopupllyt)?.visibility = View.VISIBLE

        // Close resets both forgot flags, runs the home reward check when it applies, and closes
        // the whole popup.
        mActivity.findViewById<AppCompatImageView>(R.id.forgotPwdLoginPopupCloseImage)?.setOnClickListener {
            isForgotPwdClicked = false
            isForgotOtpSelected = true

            mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt)?.visibility = View.GONE
            if (isItForHome && !mPreferencesManager.getHomeKaramClubShowStatus()) {
                checkingAppVersionForShowingHomeClubReward()
            }
            hideMainLoginPopupDialog()
        }

        // Back resets the forgot flags and returns to the OTP step.
        mActivity.findViewById<AppCompatImageView>(R.id.forgotBackImage)?.setOnClickListener {
            isForgotPwdClicked = false
            isForgotOtpSelected = true

            showFromLeftSide(mActivity.findViewById(R.id.otpPwdHomeLoginPopupllyt))
            hideToRight(mActivity.findViewById(R.id.forgotPwdHomeLoginPopupllyt))
            mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.revertAnimation()
        }

        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.text =
            mContext.getString(R.string.verify)
        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)
            ?.setBackgroundResource(R.drawable.login_btn_background)
        // Sends the pin or the new password, depending on isForgotOtpSelected, to the same
        // authentication call as the login. Replies return through
        // getAuthenticationSuccessResponse with isForgotPwdClicked still set.
        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdLoginButton)?.setOnClickListener {
            val profileId: String = if (checkMailRespJson != null) {
                if (!checkMailRespJson!!.isNull("profileId")) checkMailRespJson!!.getString(
                    "profileId"
                ) else ""
            } else ""
            val isExistingUser: Boolean =
                if (checkMailRespJson != null) {
                    !checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean(
                        "isExistingUser"
                    )
                } else true
            val b2c =
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("b2cPoint")) checkMailRespJson!!.getDouble(
                        "b2cPoint"
                    ) else 0.0
                } else 0.0
            val app =
                if (checkMailRespJson != null) {
                    if (!checkMailRespJson!!.isNull("appPoint")) checkMailRespJson!!.getDouble(
                        "appPoint"
                    ) else 0.0
                } else 0.0

            // Offline taps show the network dialog and send nothing.
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    "${mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text}"
                )
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", false)
                jsonObject.addProperty("ClientCode", "MOBAPP")
                // OTP example: an empty pin shows the required text, "1234" shows the six-digit
                // text, and six characters are sent.
                if (isForgotOtpSelected) {
                    if ("${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}".isNotEmpty()) {
                        if ("${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}".length < 6) {
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility =
                                View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.setTextColor(
                                Color.parseColor(
                                    "#F7274D"
                                )
                            )
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text =
                                mContext.getString(R.string.please_enter_a_valid_six)

                            return@setOnClickListener
                        }
                    } else {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.visibility =
                            View.VISIBLE
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)
                            ?.setTextColor(Color.parseColor("#F7274D"))
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotValidText)?.text =
                            mContext.getString(R.string.passwordthisFieldIsRequired)

                        return@setOnClickListener
                    }
                    jsonObject.addProperty(
                        "OTP",
                        "${mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.text}"
                    )
                } else {
                    // Password example: empty shows the required text, and fewer than six
                    // characters show the stronger-password text.
                    if ("${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}".isNotEmpty()) {
                        if ("${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}".length < 6) {
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility =
                                View.VISIBLE
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.setTextColor(
                                Color.parseColor(
                                    "#F7274D"
                                )
                            )
                            mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.text =
                                mContext.getString(R.string.enter_a_stronger_password)

                            return@setOnClickListener
                        }
                    } else {
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.visibility =
                            View.VISIBLE
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)
                            ?.setTextColor(Color.parseColor("#F7274D"))
                        mActivity.findViewById<AppCompatTextView>(R.id.forgotPwdValidText)?.text =
                            mContext.getString(R.string.passwordthisFieldIsRequired)

                        return@setOnClickListener
                    }
                    jsonObject.addProperty(
                        "Password",
                        "${mActivity.findViewById<CustomFontEditText>(R.id.forgotPwdEditText)?.text}"
                    )
                }
                jsonObject.addProperty("ReferralCode", "")
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                // Only the forgot spinner starts; getAuthenticationSuccessResponse or
                // getAuthenticationFailureResponse stops it.
                mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)?.visibility =
                    View.VISIBLE
                mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)?.startAnimation()
                // getEncryptionVersionNumber is asserted non-null here.
                LoginFlowPresenterImpl(this, LoginFlowInteractorImpl()).authenticationApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext)!!,
                    jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        }
        // Forgot resend clears the pin and asks for a new OTP. The response lands in
        // getOtpGenerationSuccessResponse, which sees isForgotPwdClicked.
        mActivity.findViewById<AppCompatTextView>(R.id.forgotResendOtpText)?.setOnClickListener {
            mActivity.findViewById<LoginOtpPinView>(R.id.loginForgotViewPin)?.setText("")
            var profileId = ""
            if (checkMailRespJson != null) if (!checkMailRespJson!!.isNull("profileId")) profileId =
                checkMailRespJson!!.getString("profileId")
            val isExistingUser: Boolean =
                if (checkMailRespJson != null) !checkMailRespJson!!.isNull("isExistingUser") && checkMailRespJson!!.getBoolean("isExistingUser") else false
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    "${mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)?.text}"
                )
                jsonObject.addProperty("ProfileId", profileId)
                jsonObject.addProperty("IsExistingUser", isExistingUser)
                jsonObject.addProperty("ClientCode", "MOBAPP")
                jsonObject.addProperty("SignedUpProduct", "F")
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                jsonObject.addProperty("Lang", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.visibility =
                    View.VISIBLE
                mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)?.startAnimation()
                LoginFlowPresenterImpl( this, LoginFlowInteractorImpl()).generateOtpApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext)!!, jsonObject
                )
            } else {
                AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
            }
        }
    }


    private fun hideForgotPwdPopupDialog() {
        val hideAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)

        val forgot_pwd_home_login_popupllyt: LinearLayout? = mActivity.findViewById(R.id.forgotPwdHomeLoginPopupllyt)

        forgot_pwd_home_login_popupllyt?.setVisibility(View.GONE)


        forgot_pwd_home_login_popupllyt?.startAnimation(hideAnimation)
    }

    /**
     * Sends an empty referral and records the register success in WebEngage; no referral layout is
     * shown.
     */
    private fun showReferralPopupDialog() {
        emptyReferrelApi()
        //Web engage Referral Event
        CommonWebengageEventsTracker.registerSuccess(mContext, mPreferencesManager, "")
    }

    /**
     * Hides the referral layout and runs slide_to_right on it.
     */
    private fun hideReferralPopupDialog() {
        val hideAnimation =
            AnimationUtils.loadAnimation(mContext, R.anim.slide_to_right)

        val layoutReferralPopup: LinearLayout? =
            mActivity.findViewById(R.id.homeReferralPopupllyt)

        layoutReferralPopup?.setVisibility(View.GONE)


        layoutReferralPopup?.startAnimation(hideAnimation)
    }

    /**
     * Fills the success popup texts and shows it. Existing users get the logged-in texts; new
     * users get the sign-up text and either the bonus amount or the journey text.
     */
    private fun showLoginSuccessPopupDialog() {
        
        // isExistingUser defaults to false when checkMailRespJson is null or lacks the key, so the
        // new-user texts show.
        var isExistingUser = false
        checkMailRespJson?.let { jsonObject ->
            if (!jsonObject.isNull("isExistingUser")) {
                isExistingUser = jsonObject.getBoolean("isExistingUser")
            }
        }

        // Negative point values are clamped to zero.
        if(applyRefferalAppPoints<= 0.0)
            applyRefferalAppPoints = 0.0

        if(isExistingUser){
            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessMessageText)?.text = mContext?.getString(
                R.string.successfully_logged_in)
            mActivity.findViewById<AppCompatTextView>(R.id.loginSuccessWalletText)?.text = mContext?.getString(
                R.string.enjoy_the_club_karam)
        }else{
            val displayDialogMessage : StringBuilder = StringBuilder()
            // Example: 5.0 points show the price from setStringPrice, then the signup_bonus text
            // and the iscredited_karam_wallet text, separated by spaces.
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

        // A tap outside runs the completion callbacks, home first when it applies; the inner
        // layout swallows its own taps.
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

    /**
     * Handles a profile update. A "fail" status shows apiMessage, and "ok" stores the name and
     * phone and then runs the data callback. Any other status does nothing.
     */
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

    /**
     * A failed profile update shows the presenter's error text as a toast.
     */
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
    /**
     * Copies a login response into preferences, then sends the save-profile call. A response
     * without a non-empty profileId stores nothing.
     */
    private fun settingLoginPreferences(loginJsonObject: JSONObject){

        if (!loginJsonObject.isNull("profileId") && loginJsonObject.getString("profileId") != null && loginJsonObject.getString("profileId").isNotEmpty()) {

            mPreferencesManager.setUserLoginStatus(true)
            // Stored adult rows are deleted on a separate thread, as in the external login path.
            Thread {
                DatabaseClient.getInstance(mContext!!).appDatabase
                    .adultDao().delete()

            }.start()

            mPreferencesManager.setBookingAPIStatus(true)


            if (!loginJsonObject.isNull("phoneNumber"))
                mPreferencesManager.setCabsUserPhonenumber(loginJsonObject.getString("phoneNumber").toString())

            // The traveller mail is cleared unless the login started from the payment or the
            // review booking screen.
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

            // The cab mail follows the profile mail, which was just replaced if the response
            // carried an email.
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


            // Parallel arrays: when key i matches the selected domain, entry i of domain_array
            // becomes the domain country.
            val domainArray = mContext.getResources().getStringArray(R.array.domain_array)
            var domainKeyArray = mContext.getResources().getStringArray(R.array.domain_key_array)
            for (pos in domainKeyArray.indices) {
                if (mPreferencesManager.getUserSelectedDomainName().equals(domainKeyArray[pos].toString(), true)) {
                    mPreferencesManager.setUserSelectedDomainCountry(domainArray[pos].toString())
                }
            }

            if (!loginJsonObject.isNull("lastName"))
                mPreferencesManager.setProfileUserLastName(loginJsonObject.getString("lastName"))

            // The profile image is stored only from an email login response here.
            if (!loginJsonObject.isNull("profileImage"))
                mPreferencesManager.setProfileImageUrl(loginJsonObject.getString("profileImage"))


            // Save-profile errors are ignored, because the preferences above are already written.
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

    /**
     * Starts the Facebook part of the external login. It needs a current access token for the
     * Graph request below.
     */
    fun settingFaceBookFunctionality() {


        displayMessage()
    }

    private fun displayMessage() {
        isItExternalSignup = true

        val parameters = Bundle()
        // Fields requested from the Graph "me" node; first_name, last_name and id must all be
        // present, or getString throws and no login is sent.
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

                        // Without an email from Facebook, the request has no Email field and
                        // externalUserMail keeps its earlier value.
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


    /**
     * A null account only sets isItExternalSignup; nothing is sent.
     */
    fun handleSignInResult(result: GoogleSignInAccount?) {
        isItExternalSignup = true
        result?.let {
            mPreferencesManager.setLogintype("google_login")
            if (null != result.photoUrl) {
                mPreferencesManager.setProfileImageUrl(result.photoUrl!!.toString())
            }
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.let { loginApiProgress ->
                loginApiProgress.visibility = View.VISIBLE
                loginApiProgress.startAnimation()
            }
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("ExternalUserType", "google")
                // The Google id and names go to the same external login request as Facebook and
                // Twitter.
                jsonObject.addProperty("ExternalUserId", result.id)
                jsonObject.addProperty("FirstName", result.givenName)
                jsonObject.addProperty("LastName", result.familyName)
                jsonObject.addProperty("DisplayName", result.displayName)
                jsonObject.addProperty("Email", result.email)
                // externalUserMail is only replaced when the account has an email.
                if (result.email != null) {
                    externalUserMail = result.email!!
                }
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("ReferralCode", "")
                jsonObject.addProperty("ClientCode", "MOBAPP")
                externalLoginFlowApiCall(jsonObject)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The Twitter user name is used as both the first name and the display name, and the last name
     * is sent empty.
     */
    fun twitterExternalLoginRequest(email: String, userId: Long, userName: String) {
        try {
            isItExternalSignup = true
            mPreferencesManager.setLogintype("twitter_login")
            mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.let { loginApiProgress ->
                loginApiProgress.visibility = View.VISIBLE
                loginApiProgress.startAnimation()
            }
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("ExternalUserType", "twitter")
                jsonObject.addProperty("ExternalUserId", userId)
                jsonObject.addProperty("FirstName", userName)
                jsonObject.addProperty("LastName", "")
                jsonObject.addProperty("DisplayName", userName)
                jsonObject.addProperty("Email", email)
                externalUserMail = email
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("ReferralCode", "")
                jsonObject.addProperty("ClientCode", "MOBAPP")
                externalLoginFlowApiCall(jsonObject)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /*
    REQUESTING LATEST RULE API.
 */
    fun callingLatestRuleApi() {
        // Asks for the referral rule of the selected domain. When offline, no request is sent and
        // latestRuleSignupPoints keeps its value.
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                val latestRulePresenter = LatestRulePresenterImpl(this, LatestRuleInteractorImpl())
                latestRulePresenter.getLatestRuleApiRequest(mContext, version, jsonObject)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Maps the body onto ReferRules and stores the sign-up points. Errors are printed, and the
     * points stay as they were.
     */
    override fun getLatestRuleSuccess(response: Response<JsonObject>) {
        try {
            if (null != response.body()) {
                val referRules = Gson().fromJson(response.body(), ReferRules::class.java)
                val userSelectedDomainName = mPreferencesManager.getUserSelectedDomainName()
                val domainName =
                    AppUtils.getCurrencyUsingDomainName(userSelectedDomainName)
                currencyStr = AppUtils.getCurrencyString(mContext, domainName)
                // AppUtils.setReferPoints derives the sign-up points from the rules.
                latestRuleSignupPoints = AppUtils.setReferPoints(referRules)
                currencyStr = mPreferencesManager.getDisplayCurrency()!!
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    /**
     * Hides all four step layouts and resets every flag, so the next opening starts on the email
     * step in OTP mode. These four lookups are not null-checked, so the ids must exist in the
     * layout.
     */
    private fun hideAllDialogs() {
        mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.otpPwdHomeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt).visibility = View.GONE
        isOtpPwdSelected = true
        isForgotOtpSelected = true
        isForgotPwdClicked = false
        isItForCabLogin = false
        // The display currency must be set, because of the !! here.
        currencyStr = mPreferencesManager.getDisplayCurrency()!!
        isForgotResendOtp = false
        isResendOtp = false
        isItExternalSignup = false
        externalUserMail = ""
        isReferralApiCalling = false
        isLoginPopupClosingTap = false
        mIsItForRewards = false

        // Every spinner is reverted, whichever step was open.
        mActivity.findViewById<CircularProgressButton>(R.id.loginPopupButtonProgress)
            ?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdLoginButtonProgress)
            ?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.forgotPwdTextProgress)
            ?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.forgotResendOtpTextProgress)
            ?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.resendOtpTextProgress)
            ?.revertAnimation()
        mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)
            ?.revertAnimation()
    }


    /**
     * Builds the two referral texts from the stored display currency. The referral line uses
     * latestRuleSignupPoints and the no-code line uses fetchSignupPoints.
     */
    private fun settingReferralCodeDescription() {
        currencyStr = mPreferencesManager.getDisplayCurrency()!!
        val youEamPriceColor = "#F7274D"
        val signUpTextPriceColor = "#1e1c66"
        val useReferralCodeTextOne =
            mContext.getString(R.string.use_referral_code_to_earn)
        val signUpText = mContext.getString(R.string.karam_sign_up_bonus)
        val priceText = AppUtils.setStringPrice(
            currencyStr,
            AppUtils.decimalFormatAmount(mContext, latestRuleSignupPoints),
            mContext
        )
        val coloredText = AppUtils.getColoredSpanned(
            priceText,
            youEamPriceColor
        )
        // Example: with 2.0 points, the line reads the use-referral text, the colored price from
        // setStringPrice, and the sign-up bonus text.
        val fullReferrBonusMessage = "$useReferralCodeTextOne $coloredText $signUpText"
        // The view must exist in the layout, or the !! throws.
        mActivity.findViewById<AppCompatTextView>(R.id.referralBonusMessageText)!!.text =
            HtmlCompat.fromHtml(fullReferrBonusMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)


        val noReferralCodeWorriesMessage =
            mContext.getString(R.string.no_referral_code_worries)
        val youWillGetMessage =
            mContext.getString(R.string.you_will_get)
        val signUpBonusAmmountText = AppUtils.setStringPrice(
            currencyStr,
            AppUtils.decimalFormatAmount(mContext, fetchSignupPoints),
            mContext
        )
        val coloredSignUpBonusAmmountText = AppUtils.getColoredSpanned(
            signUpBonusAmmountText,
            signUpTextPriceColor
        )
        val signUpBonusMessageText =
            mContext.getString(R.string.karam_sign_up_bonus)
        // The no-code message spans two lines through the HTML break.
        val fullSignupMessageText =
            "$noReferralCodeWorriesMessage<br/>$youWillGetMessage $coloredSignUpBonusAmmountText $signUpBonusMessageText"
        mActivity.findViewById<AppCompatTextView>(R.id.signupBonusMessageText)!!.text = HtmlCompat.fromHtml( fullSignupMessageText,
            HtmlCompat.FROM_HTML_MODE_LEGACY )
    }


    /**
     * Sends a referral code, where an empty code means the user skipped it. Offline shows the
     * network dialog, and a call while another is in flight is dropped.
     */
    fun referralApiCalling(referralCode: String) {
        if (AppUtils.isOnline(mContext)) {
            if (!isReferralApiCalling) {
                isReferralApiCalling = true
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)
                    ?.let { referralCodeApiProgress ->
                        referralCodeApiProgress.visibility = View.VISIBLE
                        referralCodeApiProgress.startAnimation()
                    }
                val jsonObject = JsonObject()
                // External logins send the email kept from that login; email logins send the login
                // field's text.
                if (isItExternalSignup) {
                    jsonObject.addProperty("Email", externalUserMail)
                } else {
                    val loginEmailEditText = mActivity.findViewById<CustomFontEditText>(R.id.loginEmailEditText)
                    jsonObject.addProperty("Email", loginEmailEditText?.text.toString())
                }
                jsonObject.addProperty("ReferralCode", referralCode)
                jsonObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                // The UTM medium goes along, so the server can treat "QR_Code" sign-ups
                // separately.
                jsonObject.addProperty("Medium", mPreferencesManager?.getUtmMedium())
                val loginFlowPresenter = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenter.referralCodeApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext),
                    jsonObject
                )
            }
        } else {
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    /*
            REQUESTING FETCHSIGNUPPOINTS API.
         */
    fun fetchSignupPointsApiCall() {
        // Asks for the sign-up points of the selected domain and medium. When offline, nothing is
        // sent and fetchSignupPoints stays zero.
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Domain",
                    mPreferencesManager?.getUserSelectedDomainName()
                )
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext))
                jsonObject.addProperty("Medium", mPreferencesManager?.getUtmMedium())
                val fetchSignUpPointsPresenter =
                    FetchSignupPointsPresenterImpl(this, FetchSignupPointsInteractorImpl())
                fetchSignUpPointsPresenter.fetchSignUpPointsApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext),
                    jsonObject
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Stores the sign-up points and refreshes the referral texts. Errors are printed and nothing
     * changes.
     */
    override fun getFetchSignUpPointsSuccess(response: Response<JsonObject>) {
        try {
            if (null != response.body()) {
                val jsonObject = JSONObject(response.body().toString())
                if (!jsonObject.isNull("apiStatus")) {
                    val apiStatus = jsonObject.getString("apiStatus")
                    if (apiStatus.equals("success", ignoreCase = true)) {
                        // The points reset to zero on every success, so a response without
                        // npappPoint shows zero.
                        fetchSignupPoints = 0.0
                        if (!jsonObject.isNull("npappPoint")) {
                            fetchSignupPoints = jsonObject.getDouble("npappPoint")
                            // With the "QR_Code" medium, npappPoint is used. Zero clears the
                            // medium, so new users go through the normal referral step; any other
                            // value is stored as a whole number, so 2.5 becomes 2.
                            if (mPreferencesManager.getUtmMedium()
                                    .equals("QR_Code", ignoreCase = true)
                            ) {
                                fetchSignupPoints = jsonObject.getDouble("npappPoint")
                                if (fetchSignupPoints == 0.0) {
                                    mPreferencesManager?.setUtmMedium("")
                                } else {
                                    mPreferencesManager?.setSignUpBonus(fetchSignupPoints.toInt())
                                }
                            } else {
                                // Other mediums use appPoint instead. A missing appPoint throws
                                // here and is caught, which skips the text refresh.
                                fetchSignupPoints = jsonObject.getDouble("appPoint")
                            }
                        }
                        // The texts are refreshed even when the response has no npappPoint.
                        settingReferralCodeDescription()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    /**
     * Runs 3000 ms after a success popup opens, unless the overlay was tapped in between.
     */
    fun closingSuccessPopupDialog(){
        if(!isLoginPopupClosingTap) {
            if(isItForHome) {
                if (mUpdateUserInformationCallBack != null) {
                    mUpdateUserInformationCallBack?.updateUserInformationCallBackListener(
                        userProfileImageView!!, userNameTextView!!, userEmailAddress!!)
                    // The home path returns before the stored hotel booking fields are cleared, so
                    // only other screens clear them.
                    return
                }
            }
            mupdateDataAfterLoginCallback?.updateDataAfterLoginCallBackListener()
            mPreferencesManager.setHotelPreviousBookingFirstName("")
            mPreferencesManager.setHotelPreviousBookingLastName("")
            mPreferencesManager.setHotelPreviousBookingGenderSelection("")
            mPreferencesManager.setHotelPreviousBookingPhoneNumber("")
            mPreferencesManager.setHotelPreviousBookingEmail("")
        }
    }

    /**
     * Shows the reward dialog only when the installed versionName equals the literal in this
     * check, ignoring case, and the stored shown flag is false. The flag is set before the dialog
     * shows, so it appears once, and the dialog hides itself after 3000 ms.
     */
    fun checkingAppVersionForShowingHomeClubReward(){
        if(mActivity.packageManager.getPackageInfo(mActivity.packageName,0).versionName.equals("7.8.7",ignoreCase = true)){
            if(!mPreferencesManager.getHomeKaramClubShowStatus()){
                mPreferencesManager.setHomeKaramClubShowStatus(true)
                showHomeClubKaramDialog()
                Handler().postDelayed({
                    hideHomeClubKaramDialog()
                },3000)
            }
        }
    }

    /**
     * A tap on the outer layout hides the dialog; the inner layout swallows its own taps.
     */
    fun showHomeClubKaramDialog(){
        mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt).visibility = View.VISIBLE
        mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt).visibility = View.VISIBLE
        val homeReferralPopupLinearLayout = mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt)
        homeReferralPopupLinearLayout.setOnClickListener {
            hideHomeClubKaramDialog()
        }
        // Consumes taps inside the dialog so they don't reach the outer layout and close it
        val innerHomeReferralPopupLinearLayout = mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt)
        innerHomeReferralPopupLinearLayout.setOnClickListener { }
    }

    /**
     * Both layouts are null-checked, so this is harmless on screens without the dialog.
     */
    fun hideHomeClubKaramDialog(){
        if(mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt) != null) {
            mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt).visibility =
                View.GONE
        }
        if(mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt) != null) {
            mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt).visibility = View.GONE
        }
    }

    /**
     * Sets whether referral responses also log the rewards events.
     */
    fun setRegisterForRewards(isItForRewards: Boolean){
        mIsItForRewards = isItForRewards
    }
    /**
     * Switches the popup into cab mode until hideAllDialogs runs.
     */
    fun settingLoginForCab(){
        isItForCabLogin = true
    }
    /**
     * Replaces the list the enter-email country picker uses.
     */
    fun setCourntriesList(countries: ArrayList<Country>?){
        mCountrys = countries
    }
    override fun getFetchSignUpPointsFailure(errorMsg: String) {
        // Failure is ignored.
    }

    override fun getLatestRuleFailure(errorMsg: String) {
        // Failure is ignored.
    }

    /**
     * Loads the country list from the countries.dat asset on a background thread and hands it to
     * mCountrys on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) : AsyncTask<Void, Void, ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void): ArrayList<Country> {
            val result = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            try {
                // The asset is read as UTF-8, one country per line, and each line is parsed by
                // Country with a running id.
                reader = BufferedReader(InputStreamReader(mContext.getApplicationContext().getAssets().open("countries.dat"), "UTF-8"))

                var mLine: String?
                var nextId = 0

                while (true) {
                    mLine = reader.readLine()
                    if (mLine == null)
                        break
                    val country = Country(mContext, mLine, nextId)
                    // Hong Kong, Macau and Israel are kept out of the selectable list and the code map
                    if (!country.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) &&
                            !country.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) &&
                            !country.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true))
                        result.add(country)
                    // Grouping by code: a code seen for the first time gets a new list, which is
                    // stored only when the country is not excluded. An excluded country whose code
                    // already has a list still joins that list.
                    var countryList: ArrayList<Country>? = mCountriesMap.get(country.countryCode)
                    if (countryList == null) {
                        countryList = ArrayList()
                        if (!country.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) &&
                                !country.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) &&
                                !country.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true))
                            mCountriesMap.put(country.countryCode, countryList)
                    }
                    countryList.add(country)
                    // nextId grows for every line, excluded ones included, so each id matches the
                    // line's position.
                    nextId++
                }
            } catch (e: Exception) {
            } finally {
                // Read errors are swallowed and the reader is closed, so a partial list can still
                // be returned.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                    }

                }
            }
            return result
        }

        /**
         * The result is stored as a shallow copy; a null result leaves mCountrys unchanged.
         */
        override fun onPostExecute(mCountry: ArrayList<Country>?) {
            mCountry?.let {
                mCountrys = it.clone() as ArrayList<Country>
                setCourntriesList(mCountrys)

            }

        }
    }

    /**
     * Sends an empty referral code and records the referral as skipped, which finishes a new
     * user's sign-up.
     */
    private fun emptyReferrelApi() {
        referralApiCalling("")
        NewLoginFirebaseEventTracker(mActivity).newLoginReferralEventCalling(mPreferencesManager, "Skipped")
    }

}
