package com.app.rehlat.home.ui

import android.app.Dialog
import android.view.View
import androidx.annotation.RequiresApi
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.onesignal.OneSignal
import java.util.ArrayList

class HomeActivity : BaseActivity() , HotelSearchView , HomeCallback , View.OnClickListener ,
    DomainCallback {

    companion object {
        val TAG: String = HomeActivity::class.java.simpleName
    }

    private var mCurrencyBeanList :List<CurrencyBean>? = null
    private var onboarding : String ? = null

    private var searchObject: SearchObject? = null
    private var mFirebaseRemoteConfig : FirebaseRemoteConfig ? = null
    private var commonLoginFlow : CommonLoginFlow? = null

@RequiresApi(23)
    private fun userDomainChange(
        selectedCuntryDomain: CountryDomain?,
        currencyBean:CurrencyBean,
        dialog: Dialog
    ){
        // The tag callback may run after the rest of this method, so clearing the old "domain" tag
        // is not ordered against the writes below; deleteTags is called even when the list is
        // empty.
        OneSignal.getTags { tags ->
            val tagsToRemove: MutableList<String> = ArrayList()
            if (tags != null) {

                if (!tags.isNull("domain")) {
                    tagsToRemove.add("domain")
                }
                OneSignal.deleteTags(tagsToRemove)
            }
        }
        mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
        mPreferencesManager.setUserSelectedDomainCountry(selectedCuntryDomain.name)
        mPreferencesManager.setHomeKaram(
            selectedCuntryDomain.totalPoint
        )
        mPreferencesManager.setFirstTimeLaunch(false)
        mPreferencesManager.setCurrencyType(
            selectedCuntryDomain.currency
        )
        mPreferencesManager.setPassingCurrencyType(
            selectedCuntryDomain.currency
        )
        mPreferencesManager.setDisplayCurrency(
            AppUtils.getCurrencyString(
                mContext,
                selectedCuntryDomain.currency
            )
        )
       (mContext!!.applicationContext as Application).dealsModified = null
        mPreferencesManager.setDealsCount(0)
        mFirebaseAnalytics!!.setUserProperty(
            FirebaseConstants.DOMAIN,
            selectedCuntryDomain.domain
        )
        setUserProperties()
        if (mPreferencesManager.userLoginStatus && selectedCuntryDomain.domain != null) {
            placeDomainNameSaveService(selectedCuntryDomain.domain)
        }
        mPreferencesManager.domainPopupDisplayStatus = false
        // Remote config, currency setup and the dialog dismissal run only on the first domain
        // selection; on later calls this method never dismisses the dialog.
        if (!mPreferencesManager.isDomainSelectingStatus) {
            getTopSector(currencyBean,dialog)
            mPreferencesManager.isDomainSelectingStatus = true
        }
        if (selectedCuntryDomain.domain.equals("SA", ignoreCase = true)) {
            if (LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)) {
                // Remembers that the user was in English before the forced Arabic switch, so
                // leaving SA later restores English.
                mPreferencesManager.languageDomian = true
            }
            LocaleHelper.setLocale(mContext, "ar")
            mPreferencesManager.setLanguage("ar")
            // Whichever form the display currency is stored in, English or Arabic, it is rewritten
            // to the matching Arabic form.
            if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                for (i in 0 until mCurrencyBeanList!!.size) {
                    if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.displayCurrency != null) {
                        if (mCurrencyBeanList!![i].currency_Arb.equals(
                                mPreferencesManager.displayCurrency,
                                ignoreCase = true
                            ) || mCurrencyBeanList!![i].currency.equals(
                                mPreferencesManager.displayCurrency,
                                ignoreCase = true
                            )
                        ) {
                            mPreferencesManager.displayCurrency =
                                mCurrencyBeanList!![i].currency_Arb
                        }
                    }
                }
            }

            // Restart the screen so the Arabic locale takes effect
            val intent = intent
            finish()
            // finish() and then startActivity() relaunch this screen with the same intent, and no
            // code after this branch runs a second pass.
            startActivity(intent)
        } else {
            // English is restored only if it was replaced by the SA switch; a user who chose
            // Arabic themselves keeps it.
            if (mPreferencesManager.languageDomian) {
                mPreferencesManager.languageDomian = false
                LocaleHelper.setLocale(mContext, "en")
                mPreferencesManager.setLanguage("en")
                OneSignal.sendTag("Language", "en")
                if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                    for (i in 0 until mCurrencyBeanList!!.size) {
                        if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.displayCurrency != null) {
                            if (mCurrencyBeanList!![i].currency.equals(
                                    mPreferencesManager.displayCurrency,
                                    ignoreCase = true
                                ) || mCurrencyBeanList!![i].currency_Arb.equals(
                                    mPreferencesManager.displayCurrency,
                                    ignoreCase = true
                                )
                            ) {
                                // Maps the display currency back from either form to the English
                                // form.
                                mPreferencesManager.displayCurrency =
                                    mCurrencyBeanList!![i].currency
                            }
                        }
                    }
                }

            }
        }
    }
    @RequiresApi(23)
    private fun getTopSector(
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // With a zero minimum interval and fetch(0), every call goes to the server rather than
        // using cached values.
        val configSettings : FirebaseRemoteConfigSettings =  FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity and is removed when the activity stops. If the
        // fetch fails, setCurrency never runs and the dialog stays open.
        mFirebaseRemoteConfig!!.fetch(0).addOnCompleteListener(this) { task ->
            if (task.isSuccessful){
                // The activation result is not checked, so the value read may come from the
                // defaults or from a previous activation.
                mFirebaseRemoteConfig!!.activate().addOnCompleteListener { task ->
                    val mSector  = mFirebaseRemoteConfig!!.getString("default_routes_domainwise")
                    setTopSector(mSector)
                    setCurrency(currecnyBean, dialog)
                }
            }
        }
    }

    @RequiresApi(23)
    private fun setCurrency(
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        FireBaseAnalyticsTracker(mActivity)
            .firebaseNotificationMenuEventCalling(
                mPreferencesManager,
                "Currency", true
            )
        mPreferencesManager.setIsCurrencySelectingStatus(true)
        // Only Arabic updates the display currency here; in both cases the line below sets
        // currencyType to the English code.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mPreferencesManager.displayCurrency =  currecnyBean.currency_Arb else mPreferencesManager.setCurrencyType(currecnyBean.currency)
        mPreferencesManager.currencyType = currecnyBean.currency
        mPreferencesManager.setPassingCurrencyType(currecnyBean.currency)

        FirebaseAnalytics.getInstance(mContext!!).setUserProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase()
        )
        if (mPreferencesManager.searchObject != null) {
            val gson = Gson()
            val json: String? = mPreferencesManager.searchObject
            searchObject = gson.fromJson(json, SearchObject::class.java)
        }
        callFirstApi()
        // Cached deals are reused only when non-empty; otherwise they are fetched again.
        if ((mContext!!.applicationContext as Application).dealsModified == null || (mContext!!.applicationContext as Application).dealsModified.getLstDealsPromos() == null || (mContext!!.applicationContext as Application).dealsModified.getLstDealsPromos().size === 0) {

            getDeals()
        } else {
            DealsAsync().execute((mContext!!.applicationContext as Application).dealsModified.getLstDealsPromos())
        }
        // Throws if onboarding was never set.
        initialize(onboarding!!)
        setDomainIcons()
        // Dismiss errors are logged and ignored so the login flow below still runs.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!mPreferencesManager.loginPopupDisplayStatus) {
            // The flag is set before the popup is shown, so the popup appears at most once even if
            // showing it fails.
            mPreferencesManager.loginPopupDisplayStatus = true
            if (commonLoginFlow != null) {
                commonLoginFlow!!.showLoginPopupDialog()
            }
            mPreferencesManager.setFirstTimeLaunch(false)
            NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager,"Home")
        }
    }

    private fun collapseSearch(mLinearLayoutCenter: View, mCenterNEWLabelll: View) {
    }

    override fun openSearchDialog() {
    }

    override fun hotelNameError(error: String) {
    }

}
