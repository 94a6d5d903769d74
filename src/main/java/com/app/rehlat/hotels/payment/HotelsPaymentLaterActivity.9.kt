package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.json.JSONObject

class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {
    private var client: TwitterAuthClient? = null
    private var mContext: Context? = null
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var userName: String? = null
    private var isTwitterClick: Boolean = false
    private var commonLoginFlow: CommonLoginFlow? = null
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback

    init {
        this.updateDataAfterLoginCallback = this@HotelsPaymentLaterActivity
    }

    /**
     * The returned list holds only the "search" header entry and a final "Others" entry. The
     * entries for each domain key are collected separately in domainWiseKaramPointsBeen by
     * preparingDomainName.
     */
    private fun setDomainMapping(): List<CountryDomain> {
        // Both lists are rebuilt on every call, so repeated calls do not accumulate entries.
        domainWiseKaramPointsBeen = ArrayList()
        val limit = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var countryDomain: CountryDomain? = CountryDomain()
        countryDomain!!.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(countryDomain)
        for (i in limit.indices) {
            countryDomain = CountryDomain()
            countryDomain.totalPoint = "0"
            preparingDomainName(countryDomain, limit[i])
        }
        // "Others" uses the Kuwait flag and name.
        countryDomain = CountryDomain()
        countryDomain.commonName = mContext!!.resources.getString(R.string.others)
        countryDomain.totalPoint = "0"
        countryDomain.resid = R.mipmap.kuwaitfg
        countryDomain.name = "Kuwait"
        // Domain and currency are filled in only for users who are not logged in.
        if (!mPreferencesManager.userLoginStatus) {
            countryDomain.domain = "COM"
            countryDomain.currency = "KWD"
        }
        countryDomainList!!.add(countryDomain)
        return countryDomainList!!
    }

    // Fills flag and names for a domain key and, for guests, its domain and currency
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        // A key that matches no branch is still appended below, with only totalPoint set.
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                // With an Arabic locale, UAE, Egypt, Saudi Arabia and Kuwait use hard-coded Arabic
                // names. Bahrain and Qatar always come from string resources.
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
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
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
        }
        // Every key is appended in the order of the resource array, whether or not it matched a
        // branch.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    fun twitterLoginfunctionality() {
        val twitterLoginButtonRlty = findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty)
        twitterLoginButtonRlty.setOnClickListener {
            isTwitterClick = true
            // An existing session is cleared first, together with cookies and user preferences, so
            // the check below finds no session and a new authorization starts.
            if (getTwitterSession() != null) {
                clearTwitterCookies(mContext)
            }
            if (getTwitterSession() == null) {
                client?.authorize(this@HotelsPaymentLaterActivity, object : Callback<TwitterSession>() {
                    override fun success(result: Result<TwitterSession>) {

                    }

                    override fun failure(exception: TwitterException) {

                    }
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

    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (null != commonLoginFlow) {
                    // The login request is sent only if commonLoginFlow is set. It uses the
                    // returned email and the session's user id and name.
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data, session.userId, session.userName)
                }
            }

            override fun failure(exception: TwitterException?) {

            }
        })
    }

    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(result: Result<User>) {
                    val imageProfileUrl = result.data.profileImageUrl
                    // Only the profile image URL is kept, in preferences.
                    mPreferencesManager.setProfileImageUrl(imageProfileUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(this@HotelsPaymentLaterActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }
    }

    fun clearTwitterCookies(context: Context?) {
        // This also wipes the stored user preferences, not only the Twitter cookies.
        mPreferencesManager.clearUserPreferences()
        // From API 22, CookieManager removes and flushes cookies directly. Older versions need
        // CookieSyncManager started and synced so the removal is persisted.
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
        // The active session is cleared after the cookies, so later getTwitterSession() calls
        // return null.
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

    var totalSeconds: Long = 0
    var intervalSeconds: Long = 0

    private fun startTimer() {
        try {
            // Both values are in seconds and converted to milliseconds here. For example,
            // totalSeconds = 600 and intervalSeconds = 1 count down 600000 ms with a tick every
            // 1000 ms.
            object : CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Shows minutes and seconds within the current hour, so whole hours are
                    // dropped. For example, 3725000 ms gives 62 - 60 = 2 minutes and 3725 - 3720 =
                    // 5 seconds, shown as "02:05".
                    val hms: String = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
                    findViewById<CustomFontTextView>(R.id.payLaterTimer).text = hms
                }

                override fun onFinish() {
                    // When time runs out the screen goes back, unless the activity is already
                    // finishing.
                    if (!isFinishing) onBackPressed()
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        try{
            // Navigation happens only for a booking with a non-null, non-zero id. Otherwise
            // nothing happens.
            if (null != myBookingDetails.getId() && 0 != myBookingDetails.getId()) {
                val gson = Gson()
                // The booking is serialized with Gson and re-parsed so it can be nested under
                // "hotelInfo" in the JSON string passed on.
                val hotelInfoJson = gson.toJson(myBookingDetails)
                val res = JSONObject(hotelInfoJson)

                val jsonObject = JSONObject()
                jsonObject.put("hotelInfo", res)

                val crossfade = Bundle()
                crossfade.putString("mytripshotel_details_object", jsonObject.toString())

                // Status matching ignores case. "PENDING-VOUCHER" opens the booking-failed screen,
                // "CONFIRMED" opens the confirmation screen, and any other status opens the
                // payment-failed screen.
                if (myBookingDetails.getStatus().equals("PENDING-VOUCHER", true)) {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingFailedActivity::class.java, crossfade, false, false)
                } else if (myBookingDetails.getStatus().equals("CONFIRMED", true)) {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelPaymentConfirmActivity::class.java, crossfade, true, true)
                } else {
                    CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingPaymentFailedActivity::class.java, crossfade, false, false)
                }
            }
        }catch (e:Exception){
            e.message
        }
    }

    override fun getHotelDetailsFailure(errorMessage: String) {

    }

    override fun karamPointsFailure() {

    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {

    }

    override fun confirmHotelFailure(errorMessage: String) {

    }
}
