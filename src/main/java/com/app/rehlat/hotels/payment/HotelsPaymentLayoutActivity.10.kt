package com.app.rehlat.hotels.payment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import org.json.JSONObject

// This file holds part 10 of 11 of the hotels payment activity. It covers Google and Twitter
// sign-in handling, building the country domain list, and requesting the user's bookings.
class HotelsPaymentLayoutActivity : BaseActivity() , HotelPaymentInfoView, HotelBookingInfoView, CCAvenueView {

    private var callbackManager: CallbackManager? = null

    private var client: TwitterAuthClient? = null

    private var commonLoginFlow: CommonLoginFlow? = null

    private var countryDomainList: MutableList<CountryDomain>? = null

    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null

    // Tracks whether the user initiated sign-in via Twitter (vs Google / Facebook).
    private var isTwitterClick = false

    private var mContext: Context? = null

    private var userName: String? = null

    // Request code for the Google sign-in intent; assigned in the constructor.
    private val RC_SIGN_IN: Int

    // "Yes" when the get-bookings response holds no hotel bookings, otherwise "No".
    private lateinit var isNewCustomerYesorNo:String

    // Assigned in the constructor.
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback

    // -------------------------------------------------------------------------
    // Activity result handler - routes results to the correct social SDK.
    // -------------------------------------------------------------------------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Always give Facebook first shot at any result.
        if (callbackManager != null) {
            // Every result reaches the Facebook callback manager first, before any routing below.
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // RC_SIGN_IN is tested before the fixed Twitter code, so if the two were ever equal the
        // Google branch would take the result.
        when {
            // Google Sign-In result
            requestCode == RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when sign-in failed or was cancelled, so only
                    // a real account reaches the login flow.
                    val account = task.getResult(ApiException::class.java)
                    if (commonLoginFlow != null) {
                        commonLoginFlow!!.handleSignInResult(account)
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    // A failed Google sign-in is only logged here; the user sees no message from
                    // this handler.
                    Log.w("HotelsPaymentActivity", "signInResult:failed code=" + e.statusCode);
                }

            }

            // Twitter auth request code
            requestCode == 140 -> client!!.onActivityResult(requestCode, resultCode, data)

            else -> {
                // Twitter result (only when we actually clicked Twitter)
                if (isTwitterClick && client != null) {
                    client!!.onActivityResult(requestCode, resultCode, data)
                } else {
                    // Reached when the Twitter flag is unset or no Twitter client exists.
                    callbackManager!!.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    // Launches the Google sign-in screen.
    private fun signIn() {
        // mGoogleSignInClient must be set before this runs; the !! throws otherwise.
        val signInIntent: Intent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    // -------------------------------------------------------------------------
    // setDomainMapping() - builds the country domain list: a search entry first,
    // then a catch-all "Others" entry (Kuwait by default). Each domain from the
    // domain key array is prepared into domainWiseKaramPointsBeen.
    // -------------------------------------------------------------------------
    private fun setDomainMapping(): List<CountryDomain> {

        // Both lists are replaced on every call, so calling again does not pile up entries.
        domainWiseKaramPointsBeen = ArrayList()
        val domainn_array = mContext!!.resources.getStringArray(R.array.domain_key_array)

        countryDomainList = ArrayList()

        val domainWiseKaramPointsBeanSearch = CountryDomain()
        domainWiseKaramPointsBeanSearch.commonName =
                mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(domainWiseKaramPointsBeanSearch)

        // Each key goes into domainWiseKaramPointsBeen, not countryDomainList. With six keys,
        // domainWiseKaramPointsBeen gets six entries and the returned list holds only two: the
        // search entry and Others.
        for (domainStr in domainn_array) {

            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
        }

        val domainWiseKaramPointsBeanOthers = CountryDomain()
        domainWiseKaramPointsBeanOthers.commonName = mContext!!.resources.getString(R.string.others)
        domainWiseKaramPointsBeanOthers.totalPoint = "0"
        domainWiseKaramPointsBeanOthers.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBeanOthers.name = "Kuwait"
        // Domain and currency are filled in only for logged-out users. When logged in they keep
        // the CountryDomain defaults, and every case in preparingDomainName follows the same rule.
        if (!mPreferencesManager.userLoginStatus) {
            domainWiseKaramPointsBeanOthers.domain = "COM"
            domainWiseKaramPointsBeanOthers.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBeanOthers)

        return countryDomainList!!
    }

    /**
     * A key matching none of the cases is still appended, with only totalPoint set to "0".
     */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                // Only UAE, Kuwait, Egypt and Saudi Arabia switch commonName to the Arabic text
                // under an "ar" locale. Bahrain and Qatar always use their string resources.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }

            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }

            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }

            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.egypt)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }

            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }

            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
        }

        // Appended whether or not the key matched a case.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    // -------------------------------------------------------------------------
    // Twitter social auth.
    // -------------------------------------------------------------------------

    fun twitterLoginfunctionality() {

        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty)
                .setOnClickListener {
                    // Set before authorizing so that onActivityResult sends request codes it does
                    // not otherwise match to the Twitter client.
                    isTwitterClick = true

                    // Clearing also wipes all user preferences and WebView cookies. It removes the
                    // active session, so the check below then starts a fresh authorize.
                    if (getTwitterSession() != null){
                        clearTwitterCookies(mContext)
                    }


                    if (getTwitterSession() == null) {
                        // Does nothing when client is null, and a failed authorize is ignored.
                        client?.authorize(this@HotelsPaymentLayoutActivity, object : Callback<TwitterSession>() {
                            override fun success(result: Result<TwitterSession>?) {
                                // The email and image requests both read the active session that
                                // authorize just created.
                                fetchTwitterEmail()
                                fetchTwitterImage()
                            }

                            override fun failure(exception: TwitterException?) {

                            }
                        })
                    } else {
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                }
    }


    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession
    }

    fun fetchTwitterEmail() {
        // The cast throws when there is no active session, so this must only run after Twitter
        // auth has succeeded.
        val session = TwitterCore.getInstance().sessionManager
                .activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (commonLoginFlow != null) {
                    // Passes the email, the numeric user id and the user name to the login flow,
                    // and is skipped when commonLoginFlow is null. A failed email request is
                    // ignored.
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data as String, session.userId.toLong(), session.userName)
                }
            }

            override fun failure(exception: TwitterException?) {

            }
        })

    }

    // Fetches the Twitter profile image URL and stores it in preferences.
    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(userResult: Result<User>) {
                    val user = userResult.data
                    val imageProfileUrl = user.profileImageUrl
                    // This preference is erased again by clearTwitterCookies, which clears all
                    // user preferences.
                    mPreferencesManager.setProfileImageUrl(imageProfileUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(this@HotelsPaymentLayoutActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // Without a session no request is made; the user only sees this toast.
            Toast.makeText(this@HotelsPaymentLayoutActivity, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }

    }


    // Clears stored user preferences, web cookies and the active Twitter session.
    fun clearTwitterCookies(context: Context?) {
        // This removes every stored user preference, not only Twitter data.
        mPreferencesManager.clearUserPreferences()
        // From API 22 the newer CookieManager calls are used, and flush persists the removal.
        // Below that the CookieSyncManager path is used instead.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }

        // The session is cleared last, so getTwitterSession returns null once this returns.
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }


    // -------------------------------------------------------------------------
    // Bookings API - requests the user's hotel bookings.
    // -------------------------------------------------------------------------

    fun bookingsApiRequest() {

        // When offline, no request is sent and isNewCustomerYesorNo stays unassigned. Reading a
        // lateinit property before it is assigned throws UninitializedPropertyAccessException.
        if (AppUtils.isOnline(mContext)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("EmailId", mPreferencesManager.profileUserMail)
                // "h" is sent for FlightOrHotel, and the reply is read from hotel_MyBookings.
                jsonObject.put("FlightOrHotel", "h")
                jsonObject.put("tokenId", ConfigUtils.getTokenId(mContext))
                val callbackItem = com.app.rehlat.common.callbacks.CallBackItem()
                callbackItem.getBookingsCallBack = getBookingsCallBack
                val url = getString(R.string.api_getbookings)
                // The callback passed here is the getBookingsCallBack property set just above.
                mHttpConnectionManager.postBookingsReuest(callbackItem.getBookingsCallBack, jsonObject, url, 12, version)
            } catch (e: Exception) {
                // Any failure while building or sending the request is only printed, and no
                // callback follows.
                e.printStackTrace()
            }

        }

    }

    /**
     * This is a property, so it is already set by the time bookingsApiRequest reads it.
     */
    val getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun getBookingsCallBack(jsonObject: JSONObject) {
            hotelsBookingsTripshandling(jsonObject)
        }
    }

    // Marks the user as a new customer when no hotel bookings are returned.
    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {
            // getJSONArray throws when the key is missing or is not an array, and the catch then
            // marks the customer as new. For example, {"hotel_MyBookings": []} gives "Yes", one
            // booking gives "No", and a reply with no such key gives "Yes".
            if (jsonObject.getJSONArray("hotel_MyBookings").length() > 0) {
                isNewCustomerYesorNo = "No"
            }else{
                isNewCustomerYesorNo = "Yes"
            }
        } catch (e: Exception) {
            isNewCustomerYesorNo = "Yes"
        }
    }

}
