package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CircleImageView
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

import retrofit2.Response

/**
 * Drives the login popups for one activity. It sends Google and Twitter external logins, referral
 * code checks and the latest-rule and sign-up-points requests, and receives their presenter
 * callbacks through the three view interfaces.
 */
class CommonLoginFlow : LoginFlowView, LatestRuleView, FetchSignUpPointsView {

    private val mContext: Context
    private val mActivity: Activity
    private val mPreferencesManager: PreferencesManager
    private val version: String
    private val isItForHome: Boolean
    private var latestRuleSignupPoints = 0.0
    private var fetchSignupPoints = 0.0
    private var isReferralApiCalling = false
    private var userProfileImageView: CircleImageView? = null
    private var userNameTextView: TextView? = null
    private var userEmailAddress: TextView? = null
    private var mUpdateUserInformationCallBack: UpdateHomeUserInformationCallback? = null
    var mIsItForRewards = false
    private var mupdateDataAfterLoginCallback : UpdateDataAfterLoginCallback? = null


    fun handleSignInResult(result: GoogleSignInAccount?) {
        // Set before the null check, so a null account still marks the flow as external even
        // though no request is sent.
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
                jsonObject.addProperty("ExternalUserId", result.id)
                jsonObject.addProperty("FirstName", result.givenName)
                jsonObject.addProperty("LastName", result.familyName)
                jsonObject.addProperty("DisplayName", result.displayName)
                jsonObject.addProperty("Email", result.email)
                // Kept only when the account has an email. Otherwise externalUserMail keeps its
                // earlier value, which is "" after hideAllDialogs.
                if (result.email != null) {
                    externalUserMail = result.email!!
                }
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                // Sent empty at login. A referral code goes later through referralApiCalling.
                jsonObject.addProperty("ReferralCode", "")
                jsonObject.addProperty("ClientCode", "MOBAPP")
                externalLoginFlowApiCall(jsonObject)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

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
                // userId is added as a number, while the Google flow sends its id as a string.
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
        try {
            // When offline, no request is made and nothing is shown.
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

    override fun getLatestRuleSuccess(response: Response<JsonObject>) {
        try {
            if (null != response.body()) {
                val referRules = Gson().fromJson(response.body(), ReferRules::class.java)
                val userSelectedDomainName = mPreferencesManager.getUserSelectedDomainName()
                val domainName =
                    AppUtils.getCurrencyUsingDomainName(userSelectedDomainName)
                currencyStr = AppUtils.getCurrencyString(mContext, domainName)
                latestRuleSignupPoints = AppUtils.setReferPoints(referRules)
                currencyStr = mPreferencesManager.getDisplayCurrency()!!
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    private var isOtpPwdSelected = false
    private var isForgotOtpSelected = false
    private var isForgotResendOtp = false
    private var isResendOtp = false
    private var isItExternalSignup = false
    private var externalUserMail = ""
    private var isForgotPwdClicked = false
    private var isItForCabLogin = false
    private var currencyStr = ""

    private var isLoginPopupClosingTap = false
    private var mCountrys: ArrayList<Country>? = null
    /**
     * Resets every popup flag and stops all progress animations. The four popup layouts must exist
     * in the activity and a display currency must be stored, or this throws. The progress buttons
     * may be absent.
     */
    private fun hideAllDialogs() {
        mActivity.findViewById<LinearLayout>(R.id.homeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.otpPwdHomeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.forgotPwdHomeLoginPopupllyt).visibility = View.GONE
        mActivity.findViewById<LinearLayout>(R.id.homeReferralPopupllyt).visibility = View.GONE
        // These two flags are set to true here, while every other flag is cleared to false.
        isOtpPwdSelected = true
        isForgotOtpSelected = true
        isForgotPwdClicked = false
        isItForCabLogin = false
        currencyStr = mPreferencesManager.getDisplayCurrency()!!
        isForgotResendOtp = false
        isResendOtp = false
        isItExternalSignup = false
        externalUserMail = ""
        isReferralApiCalling = false
        isLoginPopupClosingTap = false
        mIsItForRewards = false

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
     * Builds the two bonus messages as HTML. The referral line uses the latest-rule points in red
     * and the sign-up line uses the fetched points in dark blue. Both text views must exist, or
     * the !! throws.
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
        val fullReferrBonusMessage = "$useReferralCodeTextOne $coloredText $signUpText"
        // Parsed as HTML so the colour markup in the combined string renders.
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
        // "<br/>" puts the "you will get" part on a second line in legacy HTML mode.
        val fullSignupMessageText =
            "$noReferralCodeWorriesMessage<br/>$youWillGetMessage $coloredSignUpBonusAmmountText $signUpBonusMessageText"
        mActivity.findViewById<AppCompatTextView>(R.id.signupBonusMessageText)!!.text = HtmlCompat.fromHtml( fullSignupMessageText,
            HtmlCompat.FROM_HTML_MODE_LEGACY )
    }


    fun referralApiCalling(referralCode: String) {
        if (AppUtils.isOnline(mContext)) {
            // Stops a second referral request while one is pending. In this class only
            // hideAllDialogs clears the flag.
            if (!isReferralApiCalling) {
                isReferralApiCalling = true
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)
                    ?.let { referralCodeApiProgress ->
                        referralCodeApiProgress.visibility = View.VISIBLE
                        referralCodeApiProgress.startAnimation()
                    }
                val jsonObject = JsonObject()
                // External sign-ups send the mail captured from the Google or Twitter account, and
                // this may still be "" when none was given. Other sign-ups read the email typed
                // into the login field.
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
                jsonObject.addProperty("Medium", mPreferencesManager?.getUtmMedium())
                val loginFlowPresenter = LoginFlowPresenterImpl(this, LoginFlowInteractorImpl())
                loginFlowPresenter.referralCodeApiRequest(
                    mContext,
                    ConfigUtils.getEncryptionVersionNumber(mContext),
                    jsonObject
                )
            }
        } else {
            // Unlike the other requests in this class, an offline referral check tells the user
            // instead of doing nothing.
            AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
        }
    }

    /*
            REQUESTING FETCHSIGNUPPOINTS API.
         */
    fun fetchSignupPointsApiCall() {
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

    override fun getFetchSignUpPointsSuccess(response: Response<JsonObject>) {
        try {
            if (null != response.body()) {
                val jsonObject = JSONObject(response.body().toString())
                if (!jsonObject.isNull("apiStatus")) {
                    val apiStatus = jsonObject.getString("apiStatus")
                    if (apiStatus.equals("success", ignoreCase = true)) {
                        // Reset first, so a success reply with no "npappPoint" shows zero and
                        // never a value left over from an earlier reply.
                        fetchSignupPoints = 0.0
                        if (!jsonObject.isNull("npappPoint")) {
                            fetchSignupPoints = jsonObject.getDouble("npappPoint")
                            // Only the "QR_Code" medium keeps "npappPoint". Every other medium
                            // replaces it with "appPoint", which is read only when "npappPoint" is
                            // present. If "appPoint" is missing, getDouble throws, and the
                            // description below is not refreshed.
                            if (mPreferencesManager.getUtmMedium()
                                    .equals("QR_Code", ignoreCase = true)
                            ) {
                                fetchSignupPoints = jsonObject.getDouble("npappPoint")
                                // A zero QR bonus clears the stored medium, so later fetches take
                                // the "appPoint" branch. A non-zero bonus is stored truncated by
                                // toInt(), so 12.7 is saved as 12.
                                if (fetchSignupPoints == 0.0) {
                                    mPreferencesManager?.setUtmMedium("")
                                } else {
                                    mPreferencesManager?.setSignUpBonus(fetchSignupPoints.toInt())
                                }
                            } else {
                                fetchSignupPoints = jsonObject.getDouble("appPoint")
                            }
                        }
                        settingReferralCodeDescription()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
    fun closingSuccessPopupDialog(){
        // A closing tap skips all of this. On home with a callback set, the user views are handed
        // over and the method returns early. In that case the hotel booking fields are not cleared
        // and the after-login callback is not called. All three user views must be set.
        if(!isLoginPopupClosingTap) {
            if(isItForHome) {
                if (mUpdateUserInformationCallBack != null) {
                    mUpdateUserInformationCallBack?.updateUserInformationCallBackListener(
                        userProfileImageView!!, userNameTextView!!, userEmailAddress!!)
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

    fun checkingAppVersionForShowingHomeClubReward(){
        // Shown only when the installed versionName equals this literal, and only once, because
        // the flag is stored before the dialog opens.
        if(mActivity.packageManager.getPackageInfo(mActivity.packageName,0).versionName.equals("7.8.7",ignoreCase = true)){
            if(!mPreferencesManager.getHomeKaramClubShowStatus()){
                mPreferencesManager.setHomeKaramClubShowStatus(true)
                showHomeClubKaramDialog()
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one. The dialog hides itself after 3000 ms, which is 3 s.
                Handler().postDelayed({
                    hideHomeClubKaramDialog()
                },3000)
            }
        }
    }

    fun showHomeClubKaramDialog(){
        mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt).visibility = View.VISIBLE
        mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt).visibility = View.VISIBLE
        val homeReferralPopupLinearLayout = mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt)
        // A tap on the outer dim area closes the dialog early.
        homeReferralPopupLinearLayout.setOnClickListener {
            hideHomeClubKaramDialog()
        }
        // Consumes taps inside the dialog so they don't reach the outer layout and close it
        val innerHomeReferralPopupLinearLayout = mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt)
        innerHomeReferralPopupLinearLayout.setOnClickListener { }
    }

    fun hideHomeClubKaramDialog(){
        // Null checks let the delayed hide run without throwing when these layouts are no longer
        // in the activity's view.
        if(mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt) != null) {
            mActivity.findViewById<LinearLayout>(R.id.innerHomeRewardKaramllyt).visibility =
                View.GONE
        }
        if(mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt) != null) {
            mActivity.findViewById<LinearLayout>(R.id.homeRewardKaramllyt).visibility = View.GONE
        }
    }

    fun setRegisterForRewards(isItForRewards: Boolean){
        mIsItForRewards = isItForRewards
    }
    fun settingLoginForCab(){
        // Cleared again by hideAllDialogs.
        isItForCabLogin = true
    }
    fun setCourntriesList(countries: ArrayList<Country>?){
        mCountrys = countries
    }
}
