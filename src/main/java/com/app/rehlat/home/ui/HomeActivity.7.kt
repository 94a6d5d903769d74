package com.app.rehlat.home.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.utils.DomainSelectionDialog
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.CallbackManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Date
import org.json.JSONObject

/**
 * Home screen hosting the flight, hotel, chalet and price-watch tabs. It also receives every
 * activity result for in-app updates, the date picker, Google, Twitter and Facebook sign-in.
 */
@SuppressLint("SetTextI18n", "ResourceType")
class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener, DomainCallback {

    lateinit var mContext: Context
    private var selected: String = "flight"
    private var dynamicCardTopDeal: LstDealsPromo? = null
    var callbackManager: CallbackManager? = null
    private var client: TwitterAuthClient? = null
    private var isTwitterClick = false
    private var searchObject: SearchObject? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    var isForceupdate: Boolean = false
    private var home_display: String? = null
    private var homedisplay = JSONObject()
    /**
     * Must not equal iNAPPUPDATE_REQUEST_CODE, 222 or 140, or onActivityResult would send results
     * to the wrong branch.
     */
    private val RC_SIGN_IN = 0
    private var selectedReturnDate: Date? = null

    companion object {
        private val TAG = HomeActivity::class.java.simpleName
    }

    private fun getGoogleId() {
        if (mPreferencesManager.googleAdId != null && mPreferencesManager.googleAdId.isNotEmpty()) {
            val activity = this@HomeActivity
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
            // thread, so it runs on the AsyncTask pool.
            AsyncTask.execute {
                val adInfo: AdvertisingIdClient.Info
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
                    val id = adInfo.id
                    mPreferencesManager.googleAdId = id
                } catch (e: Exception) {
                    // Toasts need the main thread's looper
                    activity.runOnUiThread {
                        Toast.makeText(mContext, "error occurred ", Toast.LENGTH_SHORT).apply {
                            setGravity(android.R.attr.gravity, 0, 0)
                        }.show()
                    }
                }
            }
        }
    }

    private fun setDomainIcons() {
        if (home_display != null && home_display!!.isNotEmpty()) {
            // getString throws JSONException when a key is absent, so homedisplay must hold
            // "Flight", "Hotel" and lowercase "chalet". "Yes" is matched case-insensitively; any
            // other value hides the tab.
            if (homedisplay.getString("Flight").equals("Yes", true)) {
                findViewById<LinearLayout>(R.id.ll_flight).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_flight).visibility = View.GONE
            }
            if (homedisplay.getString("Hotel").equals("Yes", true)) {
                findViewById<LinearLayout>(R.id.ll_hotel).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_hotel).visibility = View.GONE
            }

            // String equals is case-sensitive, so "sa" would not match "SA".
            if (this.mPreferencesManager.userSelectedDomainName.equals("SA") || this.mPreferencesManager.userSelectedDomainName.equals("OM")
                    || this.mPreferencesManager.userSelectedDomainName.equals("DZ") || this.mPreferencesManager.userSelectedDomainName.equals("TN")
                    || this.mPreferencesManager.userSelectedDomainName.equals("MA") || this.mPreferencesManager.userSelectedDomainName.equals("AE")
                    || this.mPreferencesManager.userSelectedDomainName.equals("EG") || this.mPreferencesManager.userSelectedDomainName.equals("BH")
                    || this.mPreferencesManager.userSelectedDomainName.equals("QA")) {
                findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
            } else {
                if (homedisplay.getString("chalet").equals("Yes", true)) {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.VISIBLE
                    startChaletAnimation()
                } else {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
                }
            }


            // This block runs after the one above and always writes ll_chalets again, so it
            // decides the result: chalets stay visible only for "COM" with chalet set to "Yes".
            if (this.mPreferencesManager.userSelectedDomainName.equals("COM")) {
                if (homedisplay.getString("chalet").equals("Yes", true)) {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.VISIBLE
                    startChaletAnimation()
                } else {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
            }
        }
    }

    /**
     * Resets all four tabs to the unselected look before one is highlighted. INVISIBLE keeps the
     * underline's space, so the tab row does not shift.
     */
    private fun greyAll() {
        findViewById<View>(R.id.view_flight).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_hotel).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_chalet).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_pricewatch).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_flight).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_hotel).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_chalet).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_pricewatch).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_flight).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_hotel).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_chalet).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_pricewatch).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
    }

    private fun checkForUpdateAvailableOrNot() {
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        DebugUtil.debugMessage(TAG, "-------INAPP_UPDATES------>>>Checking for updates2");
        if (appUpdateInfoTask != null) {
            // At most one branch runs per check, in priority order: update prompt, then domain
            // dialog, then login popup.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    mPreferencesManager.appUpdateAvailable = true
                    mFirebaseRemoteConfig?.let { checkUpdateType(it, false, 2131366465) }
                } else if (!mPreferencesManager.domainInfoShown && mPreferencesManager.isDomainInfoEnabled) {
                    DomainSelectionDialog(mContext, this@HomeActivity, this@HomeActivity)
                } else if (!mPreferencesManager.loginPopupDisplayStatus) {
                    // The flag is set before the popup is shown, so later checks skip the login
                    // popup even if it is dismissed.
                    mPreferencesManager.loginPopupDisplayStatus = true
                    commonLoginFlow?.showLoginPopupDialog()
                    mPreferencesManager.firstTimeLaunch = false
                    NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager, "Home")
                }
            }
        }
    }

    private fun navigateToOfferOfTheDayDeal() {
        googleAnalyticsTracker.trackEvent("Home_New", "Main Deal", mPreferencesManager.oneSignalUUID)
        // dynamicCardTopDeal must be set before this is called; the !! throws otherwise.
        FireBaseAnalyticsTracker(mActivity).homeDealDetailsEventCalling(mPreferencesManager, dynamicCardTopDeal!!.dealsHubName)

        mPreferencesManager!!.dealType = "dealsdetails"
        val extras = Bundle().apply {
            putString("deal_hub_name", dynamicCardTopDeal!!.dealsHubURL)
            putInt("deal_img_pos", 0)
            putSerializable("deal_object", dynamicCardTopDeal)
        }

        // Applies the stored language to the context before the deals screen starts.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        FireBaseAnalyticsTracker(mActivity).firebaseDCMainDeal(mPreferencesManager)
        CrossFadeUtils.crossFadeAnimation(mContext as Activity, DealsDashBoardActivity::class.java, extras, false, false)
    }


    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook callback manager receives every result, whatever the request code.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == iNAPPUPDATE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK installs the downloaded update. Cancel or failure checks again, so
                    // the prompt can return while the update is still available.
                    isForceupdate = false
                    appUpdateManager?.completeUpdate()
                }
                Activity.RESULT_CANCELED -> {
                    checkForUpdateAvailableOrNot()
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    checkForUpdateAvailableOrNot()
                }
            }
        } else if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                searchObject!!.depDate = data!!.getStringExtra("dep_date")
                searchObject!!.tripType = data.getStringExtra("jrny_type")

                // A trip type equal to R.string.onward has no return leg, so the stored and shown
                // return dates are cleared.
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), true)) {
                    searchObject!!.returnDate = ""
                    selectedReturnDate = null
                    findViewById<AppCompatTextView>(R.id.tv_f_ret_date).text = null
                } else {
                    searchObject!!.returnDate = data.getStringExtra("ret_date")
                }
                // The search is saved as JSON. The flight branch then reads it back and copies
                // each field into its own preference for the recent-searches list.
                mPreferencesManager!!.searchObject = Gson().toJson(searchObject)
                hideKeyBoard()
                //flights recent search updation
                if (selected.equals("flight", true)) {
                    searchObject = Gson().fromJson(mPreferencesManager!!.searchObject, SearchObject::class.java)
                    if (searchObject != null) {
                        mPreferencesManager!!.depDate = searchObject?.depDate
                        mPreferencesManager!!.journeyType = searchObject?.tripType
                        mPreferencesManager!!.retDate = searchObject?.returnDate
                        mPreferencesManager!!.depAirportCode = searchObject?.from
                        mPreferencesManager!!.arrAirportCode = searchObject?.to
                        mPreferencesManager!!.depCityName = searchObject?.fromCity
                        mPreferencesManager!!.depCityNameAr = searchObject?.fromCityAr
                        mPreferencesManager!!.depAirportCountry = searchObject?.fromCountry
                        mPreferencesManager!!.depAirportCountryAr = searchObject?.fromCountryAr
                        mPreferencesManager!!.arrCityName = searchObject?.toCity
                        mPreferencesManager!!.arrCityNameAR = searchObject?.toCityAr
                        mPreferencesManager!!.arrAirportCountry = searchObject?.toCountry
                        mPreferencesManager!!.arrAirportCountryAr = searchObject?.toCountryAr
                        mPreferencesManager!!.classType = searchObject?.classtype
                        mPreferencesManager!!.adultCount = searchObject?.adults
                        mPreferencesManager!!.childCount = searchObject?.children
                        mPreferencesManager!!.infantCount = searchObject?.infant
                        setRecentFlights()
                    }
                }
                // Runs for every tab, not only flights, so the screen redraws with the new dates.
                initViews()
            }

        } else if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // On failure the ApiException status code is logged and handleSignInResult is not
                // called.
                val account: GoogleSignInAccount? = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                commonLoginFlow?.handleSignInResult(account)
            } catch (e: com.google.android.gms.common.api.ApiException) {
                e.printStackTrace()
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            }
        } else if (requestCode == 140) {
            // client must be non-null when a result with code 140 arrives.
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            // Any other code goes to Twitter only after a Twitter login click. Otherwise it goes
            // to the Facebook callback manager.
            if (isTwitterClick && client != null) {
                client!!.onActivityResult(requestCode, resultCode, data)
                return
            }
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Fades tv_chalet out over 1500 ms and swaps in tv_chalet_top_new. It fades that in over 1500
     * ms, then swaps back, about 3 s in all. Nothing repeats it, and it ends with tv_chalet
     * visible as at the start.
     */
    private fun startChaletAnimation() {
        val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = 1500

        val fadeIn: Animation = AlphaAnimation(0.0f, 1.0f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 1500

        // Built before fadeOut's listener because that listener starts fadeIn.
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_chalet).visibility = View.VISIBLE
            }
        })

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // INVISIBLE rather than GONE keeps the label's space while the other text shows.
                findViewById<AppCompatTextView>(R.id.tv_chalet).visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).visibility = View.VISIBLE

                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).startAnimation(fadeIn)
            }
        })

        findViewById<AppCompatTextView>(R.id.tv_chalet).startAnimation(fadeOut)
    }


    /**
     * Runs only when online. The request body carries the profile email and the selected domain.
     */
    private fun requestGetingPromoCode() {
        if (AppUtils.isOnline(mContext)) {
            val authenticateTwitterToken = JsonObject().apply {
                addProperty("Email", mPreferencesManager.profileUserMail)
                addProperty("Domain", mPreferencesManager.userSelectedDomainName)
            }
            homeScreenViewModel.getPromocodeByEmailApiCall(mContext, authenticateTwitterToken, version, mPreferencesManager).observe(this) { }
        }
    }
}
