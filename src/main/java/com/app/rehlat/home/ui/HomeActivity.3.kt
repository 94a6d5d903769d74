package com.app.rehlat.home.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.android.play.core.install.model.InstallStatus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Date

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,DomainCallback {

    /**
     * Request code for the Google sign-in intent; the result is matched by this value.
     */
    private val RC_SIGN_IN = 0
    private var commonLoginFlow: CommonLoginFlow? = null
    lateinit var mContext: Context
    /**
     * Defaults to "flight", so the first resume restores the stored recent flight search.
     */
    private var selected = "flight"
    private var searchObject: SearchObject? = null
    private lateinit var returnWatchList: ArrayList<PriceWatch>
    private lateinit var priceWatchList: ArrayList<PriceWatch>
    private var isTwitterClick = false
    private lateinit var mFirebaseUserPropertiesUtil: FirebaseUserPropertiesUtil
    private var client: TwitterAuthClient? = null

    private fun setUserProperties() {
        // The profile, wallet and Karam refresh runs only while the new-session flag is set. It is
        // not repeated on every resume.
        if (mPreferencesManager.newSession) {
            mFirebaseUserPropertiesUtil.setCommonFirebaseUserProperties()
            requestForGetProfile()
        }
    }

    private fun requestForGetProfile() {
        try {
            // When offline, nothing is requested and none of the three calls run.
            if (AppUtils.isOnline(mContext)) {
                val mCommonParams = JsonObject()
                mCommonParams.addProperty("profileID", mPreferencesManager.profileProfileId)
                // The requests are chained: wallet points are requested only after the profile
                // observer fires, and domain-wise Karam only after the wallet observer fires. The
                // order is profile, then wallet, then Karam.
                profileScreenViewModel.getProfile(mContext, mCommonParams).observe(this, {
                    callWalletPointsApi()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callWalletPointsApi() {
        val mCommonParams = JsonObject()
        mCommonParams.addProperty("EmailId", mPreferencesManager.profileUserMail)
        mCommonParams.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        mCommonParams.addProperty("Currency", mPreferencesManager.currencyType)
        profileScreenViewModel.getWalletPoints(mContext, mCommonParams,version).observe(this, {
            callDomainWiseKaram()
        })
    }

    private fun callDomainWiseKaram() {
        val jsonParams = JsonObject()
        jsonParams.addProperty("Email", mPreferencesManager.profileUserMail)
        profileScreenViewModel.getDomainWiseKaram(mContext, jsonParams,version)
            .observe(this, {
                // A null response leaves the previously stored karamResponse untouched.
                if (it != null) {
                    mPreferencesManager.karamResponse = it.toString()
                }
            })
    }

    private fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null


    /**
     * Builds the country list. The returned list holds a search header entry first and the
     * "Others" entry last. Each domain key in domain_key_array gets its own entry in
     * domainWiseKaramPointsBeen, in array order.
     */
    private fun setDomainMapping(): List<CountryDomain> {
        // Both lists are replaced on every call, so repeated calls do not accumulate entries.
        domainWiseKaramPointsBeen = ArrayList()
        // Add Supported Domains
        val domainStr = mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        // The header entry carries only a commonName: no flag, points, domain or currency.
        val domainWiseKaramPointsBeanAny = CountryDomain()
        domainWiseKaramPointsBeanAny.commonName =
            mContext.resources.getString(R.string.country_search)
        countryDomainList!!.add(domainWiseKaramPointsBeanAny)
        for (str in domainStr) {
            val domainWiseKaramPointsBean = CountryDomain()
            // Points start as the string "0".
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, str)
        }
        // Adding Remaining Countries
        val domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext.resources.getString(R.string.others)
        domainWiseKaramPointsBean.totalPoint = "0"
        domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBean.name = "Kuwait"
        // Domain and currency are filled only for logged-out users. Logged-in users keep whatever
        // CountryDomain defaults to.
        if (!mPreferencesManager.userLoginStatus) {
            domainWiseKaramPointsBean.domain = "COM"
            domainWiseKaramPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)
        return countryDomainList!!
    }

    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {

        // A key that matches no branch is still added, with only totalPoint set.
        when (domainStr) {
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                // Only an Arabic locale (matched ignoring case) uses the hardcoded name. Other
                // locales use the string resource.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) domainWiseKaramPointsBean.commonName =
                    "\u0627\u0644\u0643\u0648\u064a\u062a" else domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0643\u0648\u064a\u062a"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                )
                    domainWiseKaramPointsBean.commonName =
                        "\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.saudi_arabia)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0628\u062d\u0631\u064a\u0646"
                // Bahrain always uses the string resource, whatever the locale.
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.bahrain)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "\u0645\u0635\u0631"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) domainWiseKaramPointsBean.commonName =
                    "\u0645\u0635\u0631" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.egypt)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) domainWiseKaramPointsBean.commonName =
                    "الإمارات العربية المتحدة" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.uae)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "\u0642\u0637\u0631"
                // Qatar always uses the string resource, whatever the locale.
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.qatar)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
        }
        // Every key is added, whether or not a branch matched.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    override fun onResume() {
        super.onResume()
        hideKeyBoard()
        setDomainIcons()
        // The recent search is restored only while the flight tab is selected.
        if (selected.equals("flight", ignoreCase = true)) {
            // The lists are reset on every resume, so nothing is carried over from a previous
            // visit.
            priceWatchList = arrayListOf()
            returnWatchList = arrayListOf()
            val recentSearch =
                Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            searchObject = recentSearch
            if (null != recentSearch) {
                mPreferencesManager.depDate = recentSearch.depDate
                mPreferencesManager.journeyType = recentSearch.tripType
                mPreferencesManager.retDate = recentSearch.returnDate
                mPreferencesManager.depAirportCode = recentSearch.from
                mPreferencesManager.arrAirportCode = recentSearch.to
                mPreferencesManager.depCityName = recentSearch.fromCity
                mPreferencesManager.depCityNameAr = recentSearch.fromCityAr
                mPreferencesManager.depAirportCountry = recentSearch.fromCountry
                mPreferencesManager.depAirportCountryAr = recentSearch.fromCountryAr
                mPreferencesManager.arrCityName = recentSearch.toCity
                mPreferencesManager.arrCityNameAR = recentSearch.toCityAr
                mPreferencesManager.arrAirportCountry = recentSearch.toCountry
                mPreferencesManager.arrAirportCountryAr = recentSearch.toCountryAr
                mPreferencesManager.classType = recentSearch.classtype
                mPreferencesManager.adultCount = recentSearch.adults
                mPreferencesManager.childCount = recentSearch.children
                mPreferencesManager.infantCount = recentSearch.infant
                setRecentFlights()
            }
        }
        initViews()
        // Skipped when appUpdateManager is null. A downloaded update that is not yet installed
        // brings up the completion snackbar again on each resume.
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate(R.id.coordinatorLayout)
            }
        }
    }

    /**
     * Picks the first stored search whose domain matches the selected domain, ignoring case. It
     * turns that search into a one-adult economy search departing today, then saves it as the
     * current search.
     */
    private fun setTopSector(data: String) {
        var searchObjects = arrayListOf<SearchObject>()
        val type: Type = object : TypeToken<ArrayList<SearchObject>>() {}.type
        // Empty data skips parsing, and the empty list makes the method return.
        if (data.isNotEmpty()) {
            searchObjects = Gson().fromJson<Any>(data, type) as ArrayList<SearchObject>
        }
        if (searchObjects.size == 0) return
        val searchObjectArrayList = arrayListOf<SearchObject>()
        for (i in searchObjects.indices) {
            if (searchObjects[i].domain.equals(
                    mPreferencesManager.userSelectedDomainName,
                    ignoreCase = true
                )
            ) {
                searchObjectArrayList.add(searchObjects[i])
            }
        }
        if (searchObjectArrayList.size > 0) {
            // searchObject and searchObjectArrayList[0] are the same instance, so every write
            // below lands on that single object.
            val searchObject: SearchObject = searchObjectArrayList[0]
            searchObjectArrayList[0].tripType = mContext.getString(R.string.return_date)
            searchObjectArrayList[0].depDate =
                Constants.getDatetoString("yyyyMMdd", Date())
            searchObject.depDate = searchObjectArrayList[0].depDate
            searchObject.currency = mPreferencesManager.currencyType
            searchObject.tripType = searchObjectArrayList[0].tripType
            // "y" is set here, alongside one adult.
            searchObject.classtype = "y"
            searchObject.adults = 1
            // Serialized after the edits above, so the stored JSON already carries the new date,
            // currency, trip type, class and adult count.
            mPreferencesManager.searchObject =
                Gson().toJson(searchObjectArrayList[0])
            mPreferencesManager.depDate = searchObject.depDate
            mPreferencesManager.journeyType = searchObject.tripType
            mPreferencesManager.retDate = searchObject.returnDate
            mPreferencesManager.depAirportCode = searchObject.from
            mPreferencesManager.arrAirportCode = searchObject.to
            mPreferencesManager.depCityName = searchObject.fromCity
            mPreferencesManager.depCityNameAr = searchObject.fromCityAr
            mPreferencesManager.depAirportCountry = searchObject.fromCountry
            mPreferencesManager.depAirportCountryAr = searchObject.fromCountryAr
            mPreferencesManager.arrCityName = searchObject.toCity
            mPreferencesManager.arrCityNameAR = searchObject.toCityAr
            mPreferencesManager.arrAirportCountry = searchObject.toCountry
            mPreferencesManager.arrAirportCountryAr = searchObject.toCountryAr
        }
    }

    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {
            // Set before any auth attempt, so it is true even if authorization later fails.
            isTwitterClick = true
            // With an active session, cookies are cleared and email and image are fetched
            // directly, without authorize.
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }
            if (twitterSession == null) {
                // Nothing happens if client is null. Authorization failure is ignored, and the
                // login status stays unchanged.
                client?.authorize(this@HomeActivity, object : Callback<TwitterSession>() {
                    override fun success(twitterSessionResult: Result<TwitterSession>?) {
                        mPreferencesManager.twitterLoginStatus = true
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(e: TwitterException?) {}
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Re-reads the active session on each access; nothing is cached.
     */
    private val twitterSession: TwitterSession?
        get() =
            TwitterCore.getInstance().sessionManager.activeSession as TwitterSession?

    fun fetchTwitterEmail() {
        // Must only be called while a session is active. The non-null cast throws when there is
        // none.
        val session =
            TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                commonLoginFlow?.twitterExternalLoginRequest(
                    result!!.data, session.userId,
                    session.userName
                )
            }

            // An email request failure is ignored, and no external login request is sent.
            override fun failure(exception: TwitterException?) {
            }
        })
    }

}
