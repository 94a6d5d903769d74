package com.app.rehlat.home.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.CustomRecyclerView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.flights.utils.RecyclerItemClickListener
import com.app.rehlat.home.adapters.BestDealsAdapter
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.dto.HomeScreenResponse
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import org.json.JSONException

/**
 * Home screen that also acts as the hotel search view, the home and domain callback target and its
 * own click listener.
 */
class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,
    DomainCallback {
    @JvmField
    var mContext: Context? = null

    private var isTwitterClick = false

    private var commonLoginFlow: CommonLoginFlow? = null
    private var callbackManager: CallbackManager? = null

    private var gso: GoogleSignInOptions? = null
    private var client: TwitterAuthClient? = null
    private var countryDomainList: List<CountryDomain>? = null
    private var loginButton: LoginButton? = null
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback
    /**
     * Needs an active Twitter session; on success only the profile image URL is kept in
     * preferences, and any failure just shows a toast.
     */
    fun fetchTwitterImage() {
        if (this.getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call =
                twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(userResult: Result<User>) {
                    val user = userResult.data
                    val profileImageUrl = user.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(profileImageUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(
                        this@HomeActivity,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(
                this,
                "First to Twitter auth to Verify Credentials.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun navigateToRewardsScreen() {
        CrossFadeUtils.crossFadeAnimation(
            mActivity,
            ClubKaramHomeActivity::class.java,
            null,
            false,
            false
        )
    }

    /**
     * The currency map is filled only when the caller asks for the UI animation path; the
     * notification badge is shown for counts above zero and hidden otherwise.
     */
    fun init(needToCallUiAnimation: Boolean) {
        if (needToCallUiAnimation) {
            AppUtils.fillingCurrencyHashMap(getMContext())
        }
        if (mPreferencesManager.getNotificationCount() > 0) {
            findViewById<AppCompatTextView>(R.id.count_textview).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.count_textview).text =
                AppUtils.formatNumber(mPreferencesManager.getNotificationCount())
        } else {
            findViewById<AppCompatTextView>(R.id.count_textview).visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Once the screen is paused, the session no longer counts as new, so later resumes are not
        // handled as a fresh launch.
        mPreferencesManager.setNewSession(false)
    }

    /**
     * Relaunches with this activity's own intent, so the same extras reach the new instance.
     */
    private fun restartActivity() {
        val intent = intent
        finish()
        startActivity(intent)
    }

    private fun getFreeMemory() {
        try {
            val runtime = Runtime.getRuntime()
            // One megabyte in bytes, 1024 * 1024 = 1,048,576, so 52,428,800 free bytes give 50.
            val mb = 1024 * 1024.toLong()
            val availableMegs = runtime.freeMemory() / mb
            val heapSize = runtime.totalMemory() / mb
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also wipes the stored user preferences, not only cookies, and ends by dropping the active
     * Twitter session.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager.clearUserPreferences()
        // From API 22 cookies are cleared and flushed directly; older devices must go through
        // CookieSyncManager so the removal is written to storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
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
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

    /**
     * A new CommonLoginFlow is built on every call; the login UI below is wired only while the
     * user is logged out.
     */
    private fun commonLoginFlowFunctionality() {
        commonLoginFlow =
            CommonLoginFlow(
                getMContext(),
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                mCallBackItem,
                version,
                mHttpConnectionManager,
                true
            )
        if (!mPreferencesManager.userLoginStatus) {
            // Ends any Facebook session left over, so a logged-out user does not start with stale
            // Facebook credentials.
            LoginManager.getInstance().logOut()
            if (commonLoginFlow != null) {
                commonLoginFlow?.callingLatestRuleApi()
            }
            if (commonLoginFlow != null) {
                commonLoginFlow?.settingLoginTitleDescription(
                    "common",
                    "home"
                )
            }
            if (commonLoginFlow != null) {
                // Receives countryDomainList as it stands before this call, since the list is
                // reassigned further down in this method.
                commonLoginFlow?.settingGlobalObjects(
                    countryDomainList,
                    updateDataAfterLoginCallback
                )
            }
            // The login source event fires only when the popup has not been displayed yet and the
            // domain info has already been shown; the first-launch flag is cleared at the same
            // time.
            if (!mPreferencesManager.loginPopupDisplayStatus &&
                mPreferencesManager.domainInfoShown
            ) {
                mPreferencesManager.setFirstTimeLaunch(false)
                NewLoginFirebaseEventTracker(mActivity)
                    .newLoginSourceEventCalling(mPreferencesManager, "Home")
            }
            if (!AppUtils.isOnline(getMContext())) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                // Consumes taps on the login area while offline
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = findViewById<View>(R.id.loginButton) as LoginButton
            // These are the permissions the Facebook login asks for.
            loginButton!!.setPermissions(listOf("email", "public_profile", "user_friends"))
            if (loginButton != null) {
                loginButton!!.registerCallback(
                    callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            // Marks that the last login attempt did not come from Twitter.
                            isTwitterClick = false
                            commonLoginFlow?.settingFaceBookFunctionality()
                        }

                        override fun onCancel() {
                        }

                        override fun onError(exception: FacebookException) {
                            Toast.makeText(this@HomeActivity, "onError " + exception, Toast.LENGTH_LONG)
                                .show()
                        }
                    })
            }
            val signInButton = findViewById<View>(R.id.sign_in_button) as SignInButton
            signInButton.setSize(SignInButton.SIZE_STANDARD)

            // Scopes are applied only when the options exist and hold at least one scope;
            // otherwise the button keeps its defaults.
            if (gso != null && gso!!.scopeArray != null && gso!!.scopeArray.isNotEmpty()) {
                signInButton.setScopes(gso!!.scopeArray)
            }
            findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            countryDomainList = setDomainMapping()
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        // A deep link opens the login popup with the registration title, but only when its flag is
        // true and the user is not logged in.
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("deeplink_signup_login") &&
                intent.extras!!.getBoolean("deeplink_signup_login", false) &&
                !mPreferencesManager.userLoginStatus
            ) {
                findViewById<AppCompatTextView>(R.id.loginTitleTextView).text = getString(R.string.registration)
                if (commonLoginFlow != null) {
                    commonLoginFlow?.showLoginPopupDialog()
                }
            }
        }
    }

    /**
     * A non-empty list shows the list and its header; an empty one hides the list and the whole
     * best deals block. The adapter is attached in both cases.
     */
    private fun settingBestDealsRecyclerview(allTopDeals: ArrayList<LstDealsPromo>) {
        if (allTopDeals.size > 0) {
            findViewById<CustomRecyclerView>(R.id.bestDealsRecy).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.bestdealsheaderrlyt).visibility = View.VISIBLE
        } else {
            findViewById<CustomRecyclerView>(R.id.bestDealsRecy).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility = View.GONE
        }
        val adapter = BestDealsAdapter(getMContext(), allTopDeals)
        val layoutManager =
            LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).layoutManager = layoutManager
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).adapter = adapter
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).addOnItemTouchListener(RecyclerItemClickListener(getMContext(),
            { _, position ->
                googleAnalyticsTracker.trackEvent(
                    "Home_New",
                    "Other Deals",
                    mPreferencesManager.oneSignalUUID
                )
                FireBaseAnalyticsTracker(mActivity).otherDealsEventCalling(
                    mPreferencesManager,
                    allTopDeals[position].dealsHubName, getMContext()
                )
                mPreferencesManager.setDealType("dealsdetails")
                // Navigation happens only for a position inside the list; the analytics calls
                // around it still index the list directly.
                if (position < allTopDeals.size) {
                    val dealsBundle = Bundle()
                    try {
                        dealsBundle.putString(
                            "deal_hub_name",
                            allTopDeals[position].dealsHubURL
                        )
                        dealsBundle.putSerializable(
                            "deal_object",
                            allTopDeals[position]
                        )
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        if (position > 0) {
                            dealsBundle.putString("deal_hub_name", allTopDeals[position - 1].dealsHubURL)
                            dealsBundle.putSerializable(
                                "deal_object",
                                allTopDeals[position - 1]
                            )
                        }
                    }
                    // The tapped position is passed on whether or not the deal itself was added to
                    // the bundle.
                    dealsBundle.putInt("deal_img_pos", position)
                    // Reapplies the saved language before the deals screen opens, so it starts in
                    // the user's locale.
                    LocaleHelper.setLocale(
                        getMContext(),
                        LocaleHelper.getLanguage(getMContext())
                    )
                    CrossFadeUtils.crossFadeAnimation(
                        (getMContext()) as Activity,
                        DealsDashBoardActivity::class.java,
                        dealsBundle,
                        false,
                        false
                    )
                }
                val fireBundle = Bundle()
                fireBundle.putString(
                    FirebaseConstants.DEAL_NAME,
                    allTopDeals[position].dealsHubName
                )
                CommonFirebaseEventTracker.homeScreenDealEvent(
                    getMContext(),
                    fireBundle,
                    mPreferencesManager
                )
            }))
        // Keeps the horizontal list from taking part in the parent's nested scrolling.
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).isNestedScrollingEnabled = false
    }

    private fun callFirstApi() {
        val jo = JsonObject()
        jo.addProperty("Language", mPreferencesManager.language)
        jo.addProperty("ClientCode", "MOBAPP")
        jo.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jo.addProperty("type", "Android")
        jo.addProperty("Email", mPreferencesManager.profileUserMail)
        jo.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        jo.addProperty("TokenId", ConfigUtils.getTokenId(getMContext()))
        // Stored in the field because callSecondApi reuses this version, so it must be set before
        // that call.
        version = ConfigUtils.getVersionNumber(getMContext())
        homeScreenViewModel.getMobileDeals1(getMContext(), jo, version)
            .observe(this, { response ->
                if (response != null) {
                    if (response.isSuccess) {
                        // Wallet and Karam data is requested only for logged-in users, and only
                        // after this response succeeds.
                        if (mPreferencesManager.userLoginStatus) {
                            callSecondApi()
                        }
                        setRewardBurnDeals(response)
                        val mobideals =
                            response.mobiledealsWithScreen
                        if (mobideals != null &&
                            mobideals.lstDealsPromos != null
                        ) {
                            val allTopDeals =
                                mobideals.lstDealsPromos!!
                            if (allTopDeals.isNotEmpty()) {
                                // The deals task runs only while the Application holds no modified
                                // deals yet, so later responses do not redo it.
                                if ((getMContext()!!.applicationContext as Application).dealsModified == null) {
                                    DealsAsync().execute(allTopDeals)
                                }
                            }
                        } else {
                            // A missing deals object or list hides the section; an empty list
                            // leaves visibility unchanged here.
                            findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Only the email and token are sent here; the version comes from the preceding callFirstApi.
     */
    private fun callSecondApi() {
        val jo2 = JsonObject()
        jo2.addProperty("Email", mPreferencesManager.profileUserMail)
        jo2.addProperty("TokenId", ConfigUtils.getTokenId(getMContext()))
        homeScreenViewModel.getMobileDeals2(getMContext(), jo2, version)
            .observe(this, { response ->
                if (response != null) {
                    if (response.isSuccess) {
                        if (response.domainWiseKaram != null) {
                            val domainWiseKaram =
                                response.domainWiseKaram
                            setKaramPoints(domainWiseKaram)
                        }
                        try {
                            val filteredCountryDomainList =
                                ArrayList<CountryDomain?>()
                            // A null domainWiseKaram or a null entry throws here and is swallowed
                            // by the catch, leaving the stored wallet points unchanged.
                            for (details in response.domainWiseKaram) {
                                if (details!!.currency == mPreferencesManager.currencyType) {
                                    filteredCountryDomainList.add(details)
                                }
                            }
                            // Only the first entry whose currency matches the saved currency is
                            // used; a totalPoint of 1250 is stored as 1250.0.
                            if (filteredCountryDomainList.size > 0 && filteredCountryDomainList[0]!!.totalPoint != null) {
                                mPreferencesManager.setTotalWalletPoints(
                                    filteredCountryDomainList[0]!!.totalPoint
                                        .toFloat()
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Each entry except the "om" domain (matched case-insensitively) is copied into a fresh
     * CountryDomain before preparingDomainName; a failing entry is logged and the loop moves on.
     */
    private fun setKaramPoints(domainWiseKaram: List<CountryDomain?>) {
        val domainSize = domainWiseKaram.size
        for (j in 0 until domainSize) {
            try {
                if (!domainWiseKaram[j]!!.domain.equals("om", ignoreCase = true)) {
                    val details =
                        CountryDomain()
                    details.domain = domainWiseKaram[j]!!.domain
                    details.totalPoint = domainWiseKaram[j]!!.totalPoint
                    details.currency = domainWiseKaram[j]!!.currency
                    preparingDomainName(details, domainWiseKaram[j]!!.domain)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun setRewardBurnDeals(response: HomeScreenResponse) {
        try {
            val exclusiveRewardsResultLists  =
                response.rewardBurnDeals
            val exclusiveRewardsResultlist = ArrayList<ExclusiveRewardsResultList>()
            // Only voucher and landing page deals are shown as reward blocks
            for (item in exclusiveRewardsResultLists) {
                // Matching ignores case, so "VOUCHER" and "voucher" are treated alike.
                if (item.partnerDealType.equals("voucher", ignoreCase = true) || item.partnerDealType.equals("CommonVoucher", ignoreCase = true) || item.partnerDealType.equals("LandingPage", ignoreCase = true)) {
                    exclusiveRewardsResultlist.add(item)
                }
            }
            // Reward blocks are built only when at least one deal passes the filter.
            if (exclusiveRewardsResultlist.size > 0) {
                settingRewardsBlocksViews(exclusiveRewardsResultlist)
            }
        } catch (e:JSONException) {
            e.message
        }
    }

    companion object {
        val TAG: String = HomeActivity::class.java.simpleName
    }
}
