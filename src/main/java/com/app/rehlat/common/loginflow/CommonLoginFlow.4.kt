package com.app.rehlat.common.loginflow

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loading_button_lib.customViews.CircularProgressButton
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights2.util.AdultDao
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.FetchSignUpPointsView
import com.app.rehlat.presenters.views.LatestRuleView
import com.app.rehlat.presenters.views.LoginFlowView
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking
import com.google.gson.JsonObject
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage
import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import siftscience.android.Sift

// Handles the responses of the referral-code and external-user login calls, together with the
// popups and preferences that follow them.
class CommonLoginFlow(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mPreferencesManager: PreferencesManager,
    private val mCallBackItem: CallBackItem,
    private val mHttpConnectionManager: HttpConnectionManager?,
    private val isItForHome: Boolean
) : LoginFlowView, LatestRuleView, FetchSignUpPointsView {
    private var externalUserMail: String = ""

    private var isReferralApiCalling = false

    /* Data Models*/
    private var countryDomainList: List<CountryDomain>? = null
    /**
     * Login response kept so the later referral success can apply it.
     */
    private var checkMailRespJson: JSONObject? = null

    /* Login RegisterItems*/
    private var mIsItForRewards = false
    /**
     * Holds the last positive "appPoint" seen in either the login or the referral response.
     */
    private var applyRefferalAppPoints = 0.0

    /* Home screen items */
    private var login_nav_header_bg_llyt: RelativeLayout? = null
    private var register_nav_header_bg_llyt: LinearLayout? = null

    /**
     * Login type chosen during login, kept for the rewards register events in the referral
     * response.
     */
    private var signupMethod: String = ""
    private var manualEmailEnter: Boolean = false

    @Throws(JSONException::class)
    override fun getRefferralCodeSuccessResponse(response: Response<JsonObject>) {
        // Cleared before the body is checked, so a null or unparsable response still ends the
        // in-flight state.
        isReferralApiCalling = false
        // These rewards events fire before the response is read, so they are sent for "fail"
        // responses too.
        if (mIsItForRewards) {
            RewardsFirebaseEventTracker(mActivity).rewardsRegisterEventCalling(mPreferencesManager, signupMethod)
            RewardsWebEngaeEventTracking.rewardsRegisterEventCalling(mPreferencesManager, signupMethod)
        }
        // Only KotlinNullPointerException is caught here, so a JSONException from a missing
        // "apiMessage" or a non-numeric "appPoint" reaches the caller, as @Throws declares.
        try {
            if (response.body() != null) {
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.visibility = View.GONE
                mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.revertAnimation()
                val jsonObject1 = JSONObject(response.body().toString())
                if (!jsonObject1.isNull("apiStatus")) {
                    if (jsonObject1.getString("apiStatus").equals("success", ignoreCase = true)) {

                        try {
                            // checkMailRespJson is set only by a successful external-user login,
                            // so a referral success that arrives first throws here; the catch lets
                            // the popups and events below still run.
                            settingLoginPreferences(checkMailRespJson!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        NewLoginFirebaseEventTracker(mActivity).newLoginReferralEventCalling(mPreferencesManager, mActivity.findViewById<CustomFontEditText>(R.id.referralCodeEditText)?.text.toString())
                        hideReferralPopupDialog()
                        if(!jsonObject1.isNull("appPoint")){
                            // Only a positive "appPoint" replaces the stored value; 0 or a
                            // negative value keeps the amount taken from the login response.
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
                        // The generic "error" message is replaced by the localized invalid-code
                        // text; any other message is shown as sent.
                        if (jsonObject1.getString("apiMessage").equals("error", ignoreCase = true)) { //Error
                            mActivity.findViewById<CustomFontTextView>(R.id.referralCodeValidText)?.text = mContext.getString(R.string.invalid_refferralcode)
                        } else {
                            mActivity.findViewById<CustomFontTextView>(R.id.referralCodeValidText)?.text = jsonObject1.getString("apiMessage")
                        }
                    }
                }
                // Runs for any non-null body, whatever "apiStatus" says, including "fail".
                mPreferencesManager.setSignUpBonusCardType("signupKaramCredited")
                // Date().toString() gives the default form, e.g. "Mon Jan 06 14:30:00 GMT 2025",
                // not an epoch value.
                mPreferencesManager.setSignUpBonusCardStartTime(Date().toString())
            }
        } catch (e: KotlinNullPointerException) {
        }
    }

    /**
     * Only the progress state is reset; no message is shown for a failed referral call.
     */
    override fun getRefferralCodeFailureResponse(errorMsg: String) {
        isReferralApiCalling = false
        mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.visibility = View.GONE
        mActivity.findViewById<CircularProgressButton>(R.id.referralCodeApiProgress)?.revertAnimation()
    }

    override fun OnExternalUserApiSuccess(response: Response<JsonObject>) {
        try {
            if (response.body() != null) {
                mActivity.findViewById<CircularProgressButton>(R.id.loginApiProgress)?.visibility = View.GONE
                val jsonObject1 = JSONObject(response.body().toString())
                if (!jsonObject1.isNull("apiStatus")) {
                    if (jsonObject1.getString("apiStatus").equals("success", ignoreCase = true)) {
                        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
                        // Any stored login type without "facebook" or "twitter", including an
                        // empty one, is reported as "Google".
                        val loginType = if (mPreferencesManager.getLogintype().contains("facebook", true))
                            "Facebook"
                        else if (mPreferencesManager.getLogintype().contains("twitter", true))
                            "Twitter"
                        else "Google"
                        fireBaseAnalyticsTracker.fireBaseLoginEventCalling(mPreferencesManager, loginType, "Success")
                        FlightsSiftScience().loginSiftScienceEvent(mContext, mPreferencesManager, "\$success")
                        // Set before the header check below, so on the home screen the logged-in
                        // header is always the one shown.
                        mPreferencesManager.setUserLoginStatus(true)

                        // delete multi adults
                        Thread {
                            val adultDao: AdultDao? = DatabaseClient.getInstance(mContext).appDatabase.adultDao()
                            adultDao!!.delete()
                        }.start()

                        mPreferencesManager.setBookingAPIStatus(true)

                        mPreferencesManager.referralCode = ""
                        // The traveller mail is kept only while navigating from "payment" or
                        // "reviewbookingscreen1"; otherwise it is cleared and refilled from
                        // "email" if present.
                        if (!mPreferencesManager.getPaymentNavigation().equals("payment", ignoreCase = true) && !mPreferencesManager.getPaymentNavigation().equals("reviewbookingscreen1",ignoreCase = true)) {
                            mPreferencesManager.setTravellerMail(null)
                        }
                        if (!jsonObject1.isNull("profileId")) {
                            // getInt throws on a non-numeric id, which ends in the outer catch and
                            // shows the try-again text after earlier preferences were already
                            // written.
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
                        // Reads the user id stored just above, so it must stay after the "userId"
                        // step.
                        Sift.setUserId(mPreferencesManager.getProfileUserId())
                        // The last name is stored further down, so this profile carries the last
                        // name saved before this login.
                        userLoggedIn.setUserProfile(
                            UserProfile.Builder().setFirstName(mPreferencesManager.getProfileUserFirstName()).setLastName(mPreferencesManager.getProfileUserLastName())
                                .setEmail(mPreferencesManager.getProfileUserMail()).build()
                        )

                        if (!jsonObject1.isNull("domain")) {
                            // The server domain is applied only when no payment navigation is
                            // pending; a null countryDomainList then fails into the outer catch.
                            if (mPreferencesManager.getPaymentNavigation().equals("",ignoreCase = true)) {
                                mPreferencesManager.setUserSelectedDomainName(jsonObject1.getString("domain"))
                                // Every matching entry is applied, so with duplicate domains the
                                // last one wins.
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

                        // domain_array and domain_key_array are paired by index; the key array
                        // must not be longer than the data array.
                        val countryDomainArrayData = mContext.resources.getStringArray(R.array.domain_array)
                        val countryDomainKeyArrayData = mContext.resources.getStringArray(R.array.domain_key_array)
                        val countryDomainDataList = listOf(*countryDomainArrayData)
                        val countryDomainKeyList = listOf(*countryDomainKeyArrayData)

                        if (countryDomainKeyList.isNotEmpty()) {
                            for (j in countryDomainKeyList.indices) {
                                // Overrides the country set from countryDomainList with the
                                // resource name for the same domain key.
                                if (mPreferencesManager.getUserSelectedDomainName().equals(countryDomainKeyList[j], ignoreCase = true)) {
                                    mPreferencesManager.setUserSelectedDomainCountry(countryDomainDataList[j])
                                }
                            }
                        }

                        if (!jsonObject1.isNull("lastName")) {
                            mPreferencesManager.setProfileUserLastName(jsonObject1.getString("lastName"))
                        }
                        if (isItForHome) {

                            if (mPreferencesManager.getUserLoginStatus()) {
                                login_nav_header_bg_llyt?.visibility = View.GONE
                                register_nav_header_bg_llyt?.visibility = View.VISIBLE
                            } else {
                                login_nav_header_bg_llyt?.visibility = View.VISIBLE
                                register_nav_header_bg_llyt?.visibility = View.GONE
                            }

                        }
                        // Stored before the branch so the referral flow started below can apply
                        // it.
                        checkMailRespJson = jsonObject1
                        // Without "isExistingUser" no popup is hidden or shown, although the
                        // profile is still saved.
                        if (!jsonObject1.isNull("isExistingUser")) {
                            if(checkMailRespJson!=null){
                                if(!checkMailRespJson?.isNull("appPoint")!!){
                                    if(checkMailRespJson?.getDouble("appPoint")!!>0){
                                        applyRefferalAppPoints = checkMailRespJson?.getDouble("appPoint")!!
                                    }
                                }
                            }

                            hideLoginPopupDialog()

                            if (jsonObject1.getBoolean("isExistingUser")) {
                                //Old User
                                showLoginSuccessPopupDialog()
                                Handler().postDelayed(
                                    {
                                        closingSuccessPopupDialog()
                                    },
                                    3000
                                )

                                // The UTM medium is cleared only for existing users; new users
                                // still need it for the QR check below.
                                mPreferencesManager.setUtmMedium("")

                                val user = WebEngage.get().user()
                                // A WebEngage id of "0" or empty falls back to the profile id as
                                // the login identity.
                                user.login(if (mPreferencesManager.getWebEngageID().equals("0") || mPreferencesManager.getWebEngageID().isEmpty()) mPreferencesManager.getProfileProfileId() else mPreferencesManager.getWebEngageID())
                                CommonWebengageEventsTracker.loginWebengageEvent(mContext, mPreferencesManager)

                            } else if (mPreferencesManager.getUtmMedium().equals("QR_Code", ignoreCase = true)) {
                                // New users arriving through a QR code skip the referral popup and
                                // call the empty referral API instead.
                                emptyReferrelApi()
                            } else {
                                // Kept so the referral response can report the rewards register
                                // event with this method.
                                signupMethod = loginType
                                showReferralPopupDialog()
                            }
                        }

                        // Save the user's profile details through the UTM save-profile API
                        try {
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
                            // Failures in building or sending the UTM profile are ignored so the
                            // login still completes.
                            e.message
                        }

                        NewLoginFirebaseEventTracker(mActivity).newLoginAttemptEventCalling(mPreferencesManager, loginType, externalUserMail)
                        manualEmailEnter = false
                    } else if (jsonObject1.getString("apiStatus").equals("fail", ignoreCase = true)
                        && jsonObject1.getString("apiMessage").equals("Oops! B2B log in is available only on web & mweb. Not available on the app.", ignoreCase = true)) {
                        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
                        mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = jsonObject1.getString("apiMessage")
                    } else if (jsonObject1.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        showEnterEmailIdPopup()
                    }
                }
            }

        } catch (e: Exception) {
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.visibility = View.VISIBLE
            mActivity.findViewById<CustomFontTextView>(R.id.loginEmailValidText)?.text = mContext.getString(R.string.try_again)
            e.printStackTrace()
        }
    }

}
