package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.dialogs.BookingAlmostDoneDialog
import com.app.rehlat.utils.interfaces.BookingAlmostDoneDialogInterface
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import java.util.ArrayList

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {
    private var result: Result? = null

    private var mContext: Context? = null

    private var client: TwitterAuthClient? = null
    var isTwitterClick: Boolean = false


    private var commonLoginFlow: CommonLoginFlow? = null

    private var userName = ""

    private var eWalletTransactionInProgress = false

    private val srpPromos = ArrayList<LstDealsPromo>()

    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * The returned list starts with the search placeholder and ends with "Others". Beans built in
     * the loop are collected separately in domainWiseKaramPointsBeen by preparingDomainName.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val domainStr = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var domainWiseKaramPointsBean = CountryDomain()
        with(domainWiseKaramPointsBean){
            commonName = mContext!!.resources.getString(R.string.country_search)
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)


        for (`val` in domainStr) {
            domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
           preparingDomainName(domainWiseKaramPointsBean, `val`)
        }
        // "Others" reuses the Kuwait flag and name. Guests also get COM and KWD, the same values
        // as the COM entry.
        domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext!!.resources.getString(R.string.others)
        domainWiseKaramPointsBean.totalPoint = "0"
        domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBean.name = "Kuwait"
        // For logged-in users, domain and currency stay unset here and in preparingDomainName.
        if (!mPreferencesManager!!.userLoginStatus) {
            domainWiseKaramPointsBean.domain = "COM"
            domainWiseKaramPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)

        return countryDomainList!!
    }


    /*
     * preparing the names and flag of a domain, and for guests its domain and currency
     * */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        // An unlisted code matches no branch but is still added, carrying only totalPoint "0".
        // Only AE, COM, EG and SA switch commonName to Arabic; BH and QA always use the string
        // resource.
        when (domainStr) {
            "AE" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.uaefg
                    name = "UAE"
                    arabicName = "الإمارات العربية المتحدة"

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        commonName = "الإمارات العربية المتحدة"
                    } else {
                        commonName = mContext!!.getString(R.string.uae)
                    }
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "AED"
                    }
                })
            }
            "BH" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.bahrainfg
                    name = "Bahrain"
                    arabicName = "البحرين"
                    commonName = mContext!!.getString(R.string.bahrain)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "BHD"
                    }
                })
            }
            "COM" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.kuwaitfg
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "الكويت"
                    else commonName = mContext!!.getString(R.string.kuwait)
                    arabicName = "الكويت"
                    name = "Kuwait"
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "KWD"
                    }
                })
            }
            "EG" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.egyptfg
                    name = "Egypt"
                    arabicName = "مصر"
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "مصر"
                    else commonName = mContext!!.getString(R.string.egypt)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "EGP"
                    }
                })
            }
            "QA" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.qatarfg
                    name = "Qatar"
                    arabicName = "قطر"
                    commonName = mContext!!.getString(R.string.qatar)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "QAR"
                    }
                })
            }
            "SA" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.safg
                    name = "Saudi Arabia"
                    arabicName = "المملكة العربية السعودية"
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "المملكة العربية السعودية"
                    else commonName = mContext!!.getString(R.string.saudi_arabia)

                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "SAR"
                    }
                })
            }
        }     // Add domain-wise bean in list
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }


    /*
     * Twitter login button click handling
     * */
    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {

            isTwitterClick = true
            // An existing session is cleared first (cookies, user preferences and the active
            // session), so the check below finds no session and a fresh authorization runs.
            if (getTwitterSession() != null) {
                clearTwitterCookies(mContext)
            }

            if (getTwitterSession() == null) {
                // With no client, the click does nothing; an authorization failure is also
                // ignored.
                if (client != null) client!!.authorize(this@PaymentLayoutActivity, object : Callback<TwitterSession>() {
                    override fun success(result: com.twitter.sdk.android.core.Result<TwitterSession>?) {
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(exception: TwitterException?) {}
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession as TwitterSession?
    }


    /**
     * Fetch user's email
     */
    fun fetchTwitterEmail() {

        // The non-null cast throws if there is no active session, so call this only after a
        // successful authorization.
        val session = TwitterCore.getInstance().sessionManager
                .activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: com.twitter.sdk.android.core.Result<String>?) {
                // The email goes to the login flow together with the session's user id and name;
                // without a login flow the result is dropped.
                if (commonLoginFlow != null)
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data, session.userId, session.userName)

            }

            override fun failure(exception: TwitterException?) {}
        })
    }


    /**
     * Fetch user's profile Image
     */
    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(result: com.twitter.sdk.android.core.Result<User>) {

                    val userImageFile = result.data.profileImageUrl
                    mPreferencesManager!!.setProfileImageUrl(userImageFile)
                }

                override fun failure(exception: TwitterException) {
                    Toast.makeText(this@PaymentLayoutActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Clear twitter cookies
     *
     * @param context : used to perform operations on the cookies
     */
    fun clearTwitterCookies(context: Context?) {
        // This clears all stored user preferences, not only Twitter data.
        if (mPreferencesManager != null) mPreferencesManager!!.clearUserPreferences()
        // API 22 and later remove cookies asynchronously and flush; older versions must go through
        // CookieSyncManager to persist the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) CookieManager.getInstance().removeAllCookies(null)
                .also { CookieManager.getInstance().flush() } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        // The session is cleared last, after cookies, so getTwitterSession returns null once this
        // returns.
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }


    /*Callback to update the user data after login*/
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {


    }

    // Collects the deals meant for the payment page
    private fun showPersonalizedDeal() {

        var dealsModelNew = (mActivity.applicationContext as Application).dealsModified
        dealsModelNew.lstDealsPromos?.let {
            if (it.size > 0) {
                for (promo in it) {
                    // Only promos marked "PG" are kept. Matches are appended on every call without
                    // clearing, so repeated calls duplicate entries; a null promo list adds
                    // nothing.
                    if (promo.isDealForr == "PG")
                        srpPromos.add(promo)
                }
            }
        }
    }

    private var bookingAlmostDialogShown = false
    private fun showBookingAlmostDoneDialog() {
        try {
            fBackButtonPmntScreen(false, false, false)
            // The shown flag is set only when a context exists. If mContext is null, the next back
            // press tries the dialog again instead of leaving.
            mContext?.let {
                bookingAlmostDialogShown = true
                // Each dialog choice reports itself by setting exactly one of the three
                // fBackButtonPmntScreen flags: first for go back, second for continue, third for
                // close. A back press inside the dialog finishes without reporting.
                BookingAlmostDoneDialog("flights", it, object : BookingAlmostDoneDialogInterface{
                    override fun onGoBackClick() {
                        fBackButtonPmntScreen(true, false, false)
                        finish()
                    }

                    override fun onBackPressed() {
                        finish()
                    }

                    override fun onContinueClick() {
                        fBackButtonPmntScreen(false, true, false)
                    }

                    override fun onCloseClick() {
                        fBackButtonPmntScreen(false, false, true)

                    }
                } )
            }
        }catch ( e : Exception ){

        }
    }

    override fun onBackPressed() {
        // While an e-wallet transaction is in progress, back presses are swallowed and the screen
        // stays open.
        if (eWalletTransactionInProgress) {

        } else {
            // The first back press only shows the booking-almost-done dialog. Nothing here resets
            // the flag, so any later press records flightPgScreenBackIterations as 2 and leaves
            // normally.
            if (!bookingAlmostDialogShown) {
                showBookingAlmostDoneDialog()
            }else{
                mPreferencesManager!!.flightPgScreenBackIterations = 2
                fBackButtonPmntScreen( false, false, false,)
                super.onBackPressed()
            }
        }

    }
}
