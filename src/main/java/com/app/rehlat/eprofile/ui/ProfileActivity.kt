/*
 * Drives the profile tab: account details, wallet balance, upcoming bookings, the refer-and-earn
 * price, the country, currency and language pickers, and social login for guests. onCreate fills
 * the screen first from JSON cached in mPreferencesManager, then from LiveData requests to
 * ProfileScreenViewModel and HomeScreenViewModel, whose observers rewrite the same views. The
 * country picker works on domainWiseKaramPointsBeen, which preparingDomainName builds from either
 * the API's per-domain points or the domain_key_array resource. setDomainList or a tap in the
 * dialog chooses selectedCuntryDomain, and userDomainChange commits it to preferences. Language
 * apply, some domain changes and login completion all finish and restart this activity with its
 * own intent, so every view is rebuilt from the new preferences.
 */
package com.app.rehlat.eprofile.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.ProfileCompletenessCalculator
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.utils.CustomProgressDialogue
import com.app.rehlat.eprofile.utils.DialogViews
import com.app.rehlat.eprofile.viewmodels.ProfileScreenViewModel
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.ui.SupportScreenActivity
import com.app.rehlat.home.adapters.DomainAdapter
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.notifications.ui.NotificationActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.Constants
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.utils.Gender

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type

import kotlinx.android.synthetic.main.activity_profile.*

import org.json.JSONArray
import org.json.JSONObject

import siftscience.android.Sift

/**
 * Runs on the main thread apart from AsyncCountryInitTask's file read and the database insert
 * started in handleProfileSuccess. Every LiveData observer here is registered with this activity
 * as owner, so results that arrive after it is destroyed are not delivered.
 */
class ProfileActivity : BaseActivity() {
    /**
     * Both view models come from ViewModelProvider(this) in onCreate, so they survive
     * configuration changes. Being lateinit, they must not be read before onCreate has assigned
     * them.
     */
    lateinit var homeScreenViewModel: HomeScreenViewModel
    /**
     * ProfileScreenViewModel serves the profile, wallet points, domain-wise karam and user-domain
     * save requests. HomeScreenViewModel serves the per-domain profile check, the refer price and
     * the upcoming bookings requests.
     */
    lateinit var profileScreenViewModel: ProfileScreenViewModel
    /**
     * Candidate domain for the country dialog. setDomainList picks it from the location, the IP
     * country or the stored preference, and getDomainListener replaces it when a row is tapped.
     * The dialog's confirm button needs it non-null with isCheck set, and userDomainChange
     * dereferences it with !! throughout.
     */
    private var selectedCuntryDomain: CountryDomain? = null
    /**
     * Beans listed in the country dialog. setDomainMapping, displayDomainMapping and
     * handleDomainwiseKaramApiSuccess each replace it with a new ArrayList before calling
     * preparingDomainName, which appends to it with !!, so that order is required. setDomainList
     * may also append a bean built from the location or IP country.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * Built by setDomainMapping with two beans only: a header whose commonName is the
     * country_search string, and an others entry using the Kuwait flag and name. For guests, that
     * entry carries domain CO and currency USD.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    lateinit var mContext: Context
    /**
     * Set true by the Twitter button and false by the Google button and the Facebook callbacks.
     * onActivityResult uses it to forward results with unrecognised request codes to the Twitter
     * client.
     */
    private var isTwitterClick: Boolean = false
    /**
     * Starts as the Application's list in onCreate and is replaced by a clone of
     * AsyncCountryInitTask's result once onPostExecute runs on the main thread, which is after
     * onCreate returns. setDomainList dereferences it with !!, while handleProfileSuccess and the
     * edit dialog pass it on.
     */
    private var mCountrys: ArrayList<Country>? = null
    /**
     * Created in commonLoginFlowFunctionality for every user. It shows the login popup and
     * receives the Google, Facebook and Twitter results. Calls on it use ?., so they do nothing
     * before it exists.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    private var loginButton: LoginButton? = null
    /**
     * Created in onCreate before commonLoginFlowFunctionality registers the Facebook button
     * callback on it. onActivityResult hands it every result first.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Created only on the guest path of commonLoginFlowFunctionality. onActivityResult
     * dereferences it with !! for the Twitter default request code.
     */
    private var client: TwitterAuthClient? = null
    /**
     * Language code to apply from the language dialog. initViews presets it from the current
     * locale: ar gives en, fr stays fr, and anything else gives ar. The dialog's radio listener
     * overwrites it with the checked button's tag.
     */
    private var language = "en"
    /**
     * Most recent profile given to handleProfileSuccess. The edit action opens the personal
     * details dialog only while this is non-null, and createPersonalDetailsDialog dereferences it
     * with !!.
     */
    private var eprofileBean: WalletProfile? = null
    /**
     * Maps a country code to its countries and is filled by AsyncCountryInitTask on its background
     * thread. A code gets an entry only once a country with that code that is not one of the
     * excluded names has been read.
     */
    private var mCountriesMap = SparseArray<ArrayList<Country>>()
    /**
     * Device location taken from the Application in onCreate. setDomainList's first pass uses its
     * countryName when that is non-empty.
     */
    private var locationBean: LocationBean? = null
    /**
     * Set from the EditUserProfile extra. While it is true, every non-null profile response in
     * requestForGetProfile opens the personal details dialog.
     */
    private var editProfileDeepLinik: Boolean = false
    /**
     * Currency list from the Application. initViews, currencySelection and userDomainChange each
     * check that it is non-null and non-empty before reading it.
     */
    private var mCurrencyBeanList: List<CurrencyBean>? = null
    /**
     * Request code sent with the Google sign-in intent in signIn and matched in onActivityResult.
     */
    private val RC_SIGN_IN = 9001

    /**
     * When non-null with a non-empty scope array, these scopes are set on the Google sign-in
     * button during guest setup.
     */
    var gso: GoogleSignInOptions? = null

    /**
     * Parsed from every non-null wallet response by handleWalletPointsSuccess and sent as the
     * WalletList extra to TransactionHistoryActivity.
     */
    private var walletPointDetails: ArrayList<WalletPointDetail> = ArrayList()

    /**
     * Obtained when the activity object is constructed, before onCreate. handleProfileSuccess and
     * handleWalletPointsSuccess write phone, gender, birth date and custom attributes to it.
     */
    val weUser: User = WebEngage.get().user()

    /**
     * Assigned in onCreate. setUserProperties uses it after language, currency and domain changes.
     */
    private lateinit var mFirebaseUserPropertiesUtil: FirebaseUserPropertiesUtil

    companion object {
        private val TAG = ProfileActivity::class.java.simpleName
    }

    /**
     * Order matters here. mContext and the view models are set before anything reads them. The
     * login flow and callbackManager exist before initViews wires listeners that call them. Cached
     * data is rendered before the network requests whose observers overwrite it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        mContext = this
        mFirebaseUserPropertiesUtil = FirebaseUserPropertiesUtil(this, mPreferencesManager)


        window.statusBarColor = ContextCompat.getColor(this, R.color.new_theme_color)
        AppUtils.fillingCurrencyHashMap(mContext)


        callbackManager = CallbackManager.Factory.create()
        profileScreenViewModel =
            ViewModelProvider(this).get(ProfileScreenViewModel::class.java)
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)

        // Finds the stored selected country by exact name in the domain list from
        // AppUtils.getDomains. When nothing matches, countyTxt keeps its layout text until
        // setDomainList or a domain change sets it.
        val mCountriesList: List<CountryDomain> =
            AppUtils.getDomains(mContext, mPreferencesManager)

        val countryFiltered = mCountriesList.filter { country ->
            country.name == mPreferencesManager.getUserSelectedDomainCountry()
        }
        // Only the first match is shown, using its Arabic name when the locale is ar.
        if (countryFiltered.size > 0) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                countyTxt.text = countryFiltered[0].arabicName
            } else {
                countyTxt.text = countryFiltered[0].name
            }
        }


        // Parsing runs off the main thread. Its onPostExecute later overwrites the mCountrys value
        // assigned just below.
        AsyncCountryInitTask(mContext).execute()
        mCurrencyBeanList =
            (applicationContext as Application).getCurrencyBeanList()
        mCountrys = (applicationContext as Application).mCountrys
        // Read through mActivity's application context. setDomainList relies on it for the
        // location pass.
        locationBean = (mActivity.applicationContext as Application).getLocationBean()
        commonLoginFlowFunctionality()
        getIntentData()
        // Shows a zero balance in the selected domain's currency, so the wallet row is filled
        // before any wallet response arrives.
        showZeroWalletPoints()
        // Logged-in path. The progress overlay stays visible until one of the responses calls
        // hideProgress.
        if (mPreferencesManager.getUserLoginStatus()) {
            showProgress()
            getKaramPoints()
            // A cached profile JSON, when non-empty, is rendered at once through
            // handleProfileSuccess, which also hides the overlay.
            if (mPreferencesManager.getUserProfile() != null && !mPreferencesManager.getUserProfile()!!
                    .isEmpty()
            ) {
                val walletPoint =
                    Gson().fromJson(
                        mPreferencesManager.getUserProfile(),
                        WalletProfile::class.java
                    )
                handleProfileSuccess(walletPoint)
            }
            // The cached karam response is parsed and cast to JsonArray, so the stored string must
            // be a JSON array. It is rendered as wallet points before the fresh request returns.
            if (mPreferencesManager.getKaramResponse() != null && mPreferencesManager.getKaramResponse()!!.isNotEmpty()) {

                handleWalletPointsSuccess(
                    JsonParser.parseString(mPreferencesManager.getKaramResponse()) as JsonArray
                )
            }

            // Fresh profile and wallet requests. Their observers re-render the same views and may
            // replace the cached values shown above.
            requestForGetProfile()
            requestForGetWalletPoints()

            requestUpcomingBookingsCount()

        } else {
            // Guest path. Builds the domain list from resources with zero points and lets
            // setDomainList choose the country.
            displayDomainMapping()
        }
        initViews()

        // The refer price is requested for guests and logged-in users alike. showReferEarnTxt
        // hides the row while the stored price is empty.
        requestReferEarnPrice()

    }

    /**
     * Does not call super, so back never pops this activity normally; it cross-fades to
     * HomeActivity instead.
     */
    override fun onBackPressed() {
        CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, null, true, true)
    }

    /**
     * callbackManager receives every result first so the Facebook SDK can finish its login. After
     * that: RC_SIGN_IN goes to Google, 140 goes to the Twitter client, and any other code also
     * goes to Twitter if the last tap was the Twitter button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        // For a Google result, getResult throws ApiException when sign-in failed. The status code
        // is only logged, and the login flow is not told.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                commonLoginFlow?.handleSignInResult(account)

            } catch (e: ApiException) {
                e.printStackTrace()
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else
            if (isTwitterClick && client != null) {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
    }

    /**
     * Only ever sets the flag. A missing extra defaults to false and leaves the flag unchanged.
     */
    private fun getIntentData() {
        if (intent.getBooleanExtra(
                "EditUserProfile",
                false
            )
        ) {
            editProfileDeepLinik = true
        }
    }

    private fun initViews() {
        // Tab index 4 is passed to setupTabIcons and also selected, then setUpTabClicks wires the
        // tab listeners.
        setupTabIcons(types_tab, mContext, mActivity, mPreferencesManager, 4)
        types_tab.getTabAt(4)?.select()
        setUpTabClicks(types_tab, mContext)

        // Arabic shows the stored display currency and other locales show the currency code; the
        // tag holds the code in both cases. The currency loop further down can replace this text.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            selectedCurrencyTxt.text = mPreferencesManager.getDisplayCurrency()
        } else {
            selectedCurrencyTxt.text =
                mPreferencesManager.getCurrencyType()
        }

        selectedCurrencyTxt.tag = mPreferencesManager.getCurrencyType()
        // Logged-in users see their details and the logout row. Guests see the guest container and
        // no logout row.
        if (mPreferencesManager.getUserLoginStatus()) {
            loggedInUserContainer.visibility = View.VISIBLE
            guestUserContainer.visibility = View.GONE
            logoutContainer.visibility = View.VISIBLE
        } else {
            if (!mPreferencesManager.getUserLoginStatus()) {
                loggedInUserContainer.visibility = View.GONE
                guestUserContainer.visibility = View.VISIBLE
                logoutContainer.visibility = View.GONE
            }
        }


        findViewById<AppCompatTextView>(R.id.profileEditTxt).setOnClickListener {

            // The edit dialog needs both a connection and a loaded profile. If either is missing,
            // the network message is shown, even when only the profile is missing.
            if (AppUtils.isOnline(mContext) && eprofileBean != null) {
                createPersonalDetailsDialog()
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }

        }

        findViewById<AppCompatTextView>(R.id.appVersionTxt).text =
            "v : 8.11.5(371)"

        // Logout branches on the stored login type. Facebook and the fallback branch clear
        // preferences and the cab phone number, log out WebEngage and Sift, show a toast and
        // return home. Google does its clearing only after signOut completes. Twitter only clears
        // Twitter cookies. After the branch, the Sift logout event and the removal of cached
        // flight and hotel trips run in every case.
        logoutContainer.setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "Logout",
                true
            )
            val currentUser: User = WebEngage.get().user()
            if (mPreferencesManager.getUserLoginStatus()) {
                if (mPreferencesManager.getLogintype()
                        .equals("facebook_login", ignoreCase = true)
                ) {
                    mPreferencesManager.clearUserPreferences()
                    mPreferencesManager.setCabsUserPhonenumber(Constants.EMPTY_VAL)
                    LoginManager.getInstance().logOut()
                    currentUser.logout()
                    Sift.unsetUserId()
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.signout_successfully),
                        Toast.LENGTH_LONG
                    ).show()
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        HomeActivity::class.java,
                        null,
                        true,
                        true
                    )
                } else if (mPreferencesManager.getLogintype()
                        .equals("google_login", ignoreCase = true)
                ) {
                    // signOut is asynchronous. The completion listener clears preferences and logs
                    // out, while the cross-fade below starts without waiting for it.
                    mGoogleSignInClient.signOut()
                        .addOnCompleteListener(
                            mActivity
                        ) {
                            Toast.makeText(
                                mContext,
                                mContext.getString(R.string.signout_successfully),
                                Toast.LENGTH_LONG
                            ).show()
                            mPreferencesManager.clearUserPreferences()
                            currentUser.logout()
                            Sift.unsetUserId()
                        }
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        HomeActivity::class.java,
                        null,
                        true,
                        true
                    )
                } else if (mPreferencesManager.getLogintype()
                        .equals("twitter_login", ignoreCase = true)
                ) {
                    // This branch neither clears preferences in this method nor navigates;
                    // AppUtil.clearTwitterCookies receives the preferences manager.
                    AppUtil.clearTwitterCookies(mContext, mPreferencesManager)
                } else {
                    currentUser.logout()
                    Sift.unsetUserId()
                    mPreferencesManager.clearUserPreferences()
                    mPreferencesManager.setCabsUserPhonenumber(Constants.EMPTY_VAL)
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.signout_successfully),
                        Toast.LENGTH_LONG
                    ).show()
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity,
                        HomeActivity::class.java,
                        null,
                        true,
                        true
                    )
                }
            }
            // These steps run even when the user was not logged in.
            val sciences = FlightsSiftScience();
            sciences.logoutSiftScienceEvent(mContext,mPreferencesManager)
            var tripsDao = TripsResultsDao(mContext)
            tripsDao.deleteFlightTrips()
            tripsDao.deleteHotelsTrips()
        }

        privacyPolicyContainer.setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "PrivacyPolicy",
                true
            )
            AppUtils.privacyPolicy(mContext)
        }

        // Re-applies the current locale before opening SupportScreenActivity. The same setLocale
        // call precedes the refer, trips and login actions.
        helpAndSupportContainer.setOnClickListener {
            LocaleHelper.setLocale(
                mContext,
                LocaleHelper.getLanguage(mContext)
            )
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                SupportScreenActivity::class.java,
                null,
                false,
                false
            )
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "Support",
                true
            )
        }
        referAndEarnContainer.setOnClickListener {
            LocaleHelper.setLocale(
                this,
                LocaleHelper.getLanguage(this)
            )
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "Refer",
                true
            )
            navigateReferScreen()

        }

        // Logged-in and guest users get the same navigation: MyTripsDashBoardActivity with
        // FROM_PROFILE set to PROFILE.
        myBookingsContainer.setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "Trips",
                true
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                LocaleHelper.setLocale(
                    mContext,
                    LocaleHelper.getLanguage(mContext)
                )
                val bundleobj = Bundle()
                bundleobj.putString("FROM_PROFILE", "PROFILE")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    MyTripsDashBoardActivity::class.java,
                    bundleobj, false, false
                )
            } else {
                LocaleHelper.setLocale(
                    mContext,
                    LocaleHelper.getLanguage(mContext)
                )
                val bundleobj = Bundle()
                bundleobj.putString("FROM_PROFILE", "PROFILE")
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    MyTripsDashBoardActivity::class.java,
                    bundleobj, false, false
                )
            }

        }

        // Logged-in users go to rewards after the club karam dialog is hidden. Guests get the
        // login popup.
        myWalletContainer.setOnClickListener {
            if (mPreferencesManager.getUserLoginStatus()) {
                commonLoginFlow?.hideHomeClubKaramDialog()
                navigateToRewardsScreen()
            } else {
                commonLoginFlow?.showLoginPopupDialog()
            }
        }
        notificationContainer.setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                this,
                NotificationActivity::class.java,
                null,
                false,
                false
            )
        }
        // Both branches show the same text, so a zero count is displayed as well. The X in
        // you_have_notification is replaced by the formatted count; a count of 3 puts the
        // formatted 3 where X was.
        if (mPreferencesManager.getNotificationCount() > 0) {
            notificationDesTxt.visibility = View.VISIBLE
            val htmlAsSpanned =
                getString(R.string.you_have_notification).replace(
                    "X", AppUtils.formatNumber(mPreferencesManager.getNotificationCount())
                )
            notificationDesTxt.text = htmlAsSpanned
        } else {
            notificationDesTxt.visibility = View.VISIBLE
            val htmlAsSpanned =
                getString(R.string.you_have_notification).replace(
                    "X", AppUtils.formatNumber(mPreferencesManager.getNotificationCount())
                )
            notificationDesTxt.text = htmlAsSpanned
        }

        currencyContainer.setOnClickListener {
            currencySelection()
        }

        // When the bean list is null or empty, it is rebuilt from resources first.
        // displayDomainMapping also reruns setDomainList, which can rewrite selectedCuntryDomain
        // and the currency preferences before the dialog opens.
        countryBtn.setOnClickListener {
            AppUtils.avoidDoubleClick(countryBtn)
            if (domainWiseKaramPointsBeen != null && domainWiseKaramPointsBeen!!.size > 0) {
                domainInfoDialog(mContext, domainWiseKaramPointsBeen)
            } else {
                displayDomainMapping()
                domainInfoDialog(mContext, domainWiseKaramPointsBeen)
            }

        }

        // Replaces the currency label with the list's own form. In Arabic, each bean's code is
        // compared with the stored display currency and its Arabic form is shown; otherwise the
        // code is compared with the currency type. The last match wins, and with no match the
        // label set earlier stays.
        if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                for (i in mCurrencyBeanList!!.indices) {
                    if (mCurrencyBeanList!![i].currency.equals(
                            mPreferencesManager.getDisplayCurrency(),
                            ignoreCase = true
                        )
                    ) {
                        selectedCurrencyTxt.text = mCurrencyBeanList!![i].currency_Arb
                    }
                }
            } else {
                for (i in mCurrencyBeanList!!.indices) {
                    if (mCurrencyBeanList!![i].currency.equals(
                            mPreferencesManager.getCurrencyType(),
                            ignoreCase = true
                        )
                    ) {
                        selectedCurrencyTxt.text = mCurrencyBeanList!![i].currency
                    }
                }
            }
        }
        // Logs the Login action and the Menu login source around showing the login popup.
        loginOrSignupTxt.setOnClickListener {
            LocaleHelper.setLocale(
                mContext,
                LocaleHelper.getLanguage(mContext)
            )
            FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(
                mPreferencesManager,
                "Login",
                true
            )
            commonLoginFlow?.showLoginPopupDialog()
            NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
                mPreferencesManager,
                "Menu"
            )
        }

        languageBtn.setOnClickListener {
            languageSelection()
        }

        // Only guests get a reaction, the login popup. For logged-in users the tap does nothing.
        coTravellersContainerRl.setOnClickListener {
            if (!mPreferencesManager.getUserLoginStatus()) {
                commonLoginFlow?.showLoginPopupDialog()
            }
        }
        // The label names the preset in language: English for ar, français for fr, and the Arabic
        // label otherwise.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            language = "en"
            findViewById<AppCompatTextView>(R.id.languageTxt).text = "English"
        } else if (LocaleHelper.getLanguage(mContext).equals(
                "fr",
                ignoreCase = true
            )
        ) {
            language = "fr"
            findViewById<AppCompatTextView>(R.id.languageTxt).text = "français"
        } else {
            language = "ar"
            findViewById<AppCompatTextView>(R.id.languageTxt).text = "العربية"
        }
        // Uses the price cached by an earlier requestReferEarnPrice. The request started in
        // onCreate calls this again when it returns.
        showReferEarnTxt()
    }

    /**
     * Maps the selected domain name to a currency and then to its display string, and fills
     * you_have_x with setPrice for 0.0. Both locale branches build the same text.
     * requestForGetWalletPoints and handleWalletPointsSuccess repeat this for empty responses.
     */
    private fun showZeroWalletPoints() {
        val domain =
            AppUtils.getCurrencyUsingDomainName(mPreferencesManager.getUserSelectedDomainName())
        val currencyType = AppUtils.getCurrencyString(mContext, domain)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {


            walletBalTxt.text =
                getString(R.string.you_have_x).replace(
                    "X",
                    AppUtils.setPrice(
                        currencyType,
                        0.0,
                        mContext
                    )
                )
        } else {
            walletBalTxt.text =
                getString(R.string.you_have_x).replace(
                    "X",
                    AppUtils.setPrice(
                        currencyType,
                        0.0, mContext
                    )
                )
        }
    }

    private fun showReferEarnTxt() {
        // getReferEarnPrice must not return null here. An empty string, which
        // requestReferEarnPrice stores on failure, hides the refer row.
        if (mPreferencesManager.getReferEarnPrice()!!.isNotEmpty()) {
            val htmlAsSpanned = getString(R.string.get_points_for_each_referral).replace(
                "X",
                mPreferencesManager.getReferEarnPrice().toString()
            )
            referAndEarnTxt.text = htmlAsSpanned
            referAndEarnContainer.visibility = View.VISIBLE
        } else {
            referAndEarnContainer.visibility = View.GONE
        }
    }

    /**
     * The login flow object is created for everyone. The Facebook, Google and Twitter button
     * setup, the rule call and the first-launch popup happen only for guests. The deep-link check
     * at the end runs on both paths but still requires a guest.
     */
    private fun commonLoginFlowFunctionality() {
        commonLoginFlow = CommonLoginFlow(
            mContext,
            mActivity,
            mPreferencesManager,
            mFirebaseAnalytics,
            mCallBackItem,
            version,
            mHttpConnectionManager,
            false
        )
        if (!mPreferencesManager.getUserLoginStatus()) {
            // Any Facebook session is logged out before the guest buttons are wired.
            LoginManager.getInstance().logOut()

            commonLoginFlow?.callingLatestRuleApi()
            commonLoginFlow?.settingLoginTitleDescription(
                "common",
                "home"
            )

            // Hands over countryDomainList and the callback that restarts this activity after
            // login. countryDomainList is rebuilt by setDomainMapping further down in this method.
            commonLoginFlow?.settingGlobalObjects(
                countryDomainList,
                updateDataAfterLoginCallback
            )

            // The popup opens automatically only once, because the stored flag is set before
            // showing it and later launches skip this block.
            if (!mPreferencesManager.getLoginPopupDisplayStatus()) {
                mPreferencesManager.setLoginPopupDisplayStatus(true)
                commonLoginFlow?.showLoginPopupDialog()
                mPreferencesManager.setFirstTimeLaunch(false)
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
                    mPreferencesManager,
                    "Home"
                )
            }

            // When offline, a visible overlay with an empty click listener takes the taps meant
            // for the Facebook button underneath; when online it is hidden. This state is fixed at
            // the time this runs.
            if (!AppUtils.isOnline(mContext)) {
                overlayFaceBookRlyt.visibility = View.VISIBLE

                overlayFaceBookRlyt.setOnClickListener {

                }

            } else {
                overlayFaceBookRlyt.visibility = View.GONE
            }
            // Asks Facebook for the email, public profile and friends permissions. Login results
            // reach callbackManager through onActivityResult.
            loginButton = findViewById<View>(R.id.loginButton) as LoginButton
            loginButton!!.setPermissions(
                listOf(
                    "email",
                    "public_profile",
                    "user_friends"
                )
            )
            loginButton?.registerCallback(

                callbackManager,
                object : FacebookCallback<LoginResult> {
                    // Success clears the Twitter flag and lets the login flow continue with the
                    // Facebook session. Cancel is ignored, and errors show a toast with the
                    // exception text.
                    override fun onSuccess(loginResult: LoginResult) {
                        isTwitterClick = false
                        commonLoginFlow?.settingFaceBookFunctionality()

                    }

                    override fun onCancel() {


                    }

                    override fun onError(exception: FacebookException) {
                        Toast.makeText(mContext, "onError $exception", Toast.LENGTH_LONG).show()
                    }
                })

            // If Facebook reports an existing login, it is handled exactly like a button success.
            LoginManager.getInstance().retrieveLoginStatus(
                this,
                object :
                    LoginStatusCallback {
                    override fun onCompleted(accessToken: AccessToken) {
                        isTwitterClick = false
                        commonLoginFlow?.settingFaceBookFunctionality()
                    }

                    override fun onFailure() {
                    }

                    override fun onError(exception: java.lang.Exception) {
                        Toast.makeText(mContext, "onError $exception", Toast.LENGTH_LONG).show()
                    }
                })
            // Uses the standard size. Scopes are copied from gso only when it has any.
            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)

            if (gso != null) {
                if (gso!!.scopeArray != null && gso!!.scopeArray.isNotEmpty())
                    signInButton.setScopes(gso!!.scopeArray)
            }

            // Tapping starts Google sign-in through signIn. Its result comes back in
            // onActivityResult under RC_SIGN_IN.
            findViewById<SignInButton>(R.id.sign_in_button)
                .setOnClickListener {
                    isTwitterClick = false
                    signIn()
                }
            countryDomainList = setDomainMapping()
            // The Twitter client must exist before the button can be tapped, since authorize and
            // onActivityResult both go through it.
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        // A deep link can ask for the login popup to be shown to a guest user
        val extras: Bundle? = intent?.extras
        extras?.let {
            if (it.containsKey("deeplink_signup_login")) {
                val b: Boolean = extras.getBoolean("deeplink_signup_login", false)
                if (b) {
                    if (!mPreferencesManager.getUserLoginStatus()) {
                        commonLoginFlow?.showLoginPopupDialog()
                    }
                }
            }
        }
    }

    /**
     * mGoogleSignInClient is dereferenced with !!. The account returned to onActivityResult is
     * passed to commonLoginFlow.handleSignInResult.
     */
    private fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient!!.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Tapping marks Twitter as the last button, so onActivityResult forwards results to client. An
     * existing session first has its cookies cleared, then the session is checked again. If
     * clearing ended it, the user goes through authorize; if not, the email and image are fetched
     * straight away.
     */
    fun twitterLoginfunctionality() {
        twitterLoginButtonRlty.setOnClickListener {
            isTwitterClick = true
            if (getTwitterSession() != null) {
                AppUtil.clearTwitterCookies(mContext, mPreferencesManager)
            }
            if (getTwitterSession() == null) {
                client?.authorize(
                    this@ProfileActivity,
                    object : Callback<TwitterSession>() {
                        // After authorization both fetches run. Failure is ignored.
                        override fun success(result: Result<TwitterSession>?) {
                            fetchTwitterEmail()
                            fetchTwitterImage()
                        }

                        override fun failure(exception: TwitterException?) {
                        }
                    }
                )
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession
    }


    /**
     * Asks the Twitter API for the verified user and stores the profile image URL in preferences.
     * Failures and a missing session only show a toast.
     */
    fun fetchTwitterImage() {
        val twitterSession = getTwitterSession()
        if (twitterSession != null) {
            //Getting Logged in User's Information
            val authClient1 = TwitterCore.getInstance().apiClient
            val accountService1 = authClient1.accountService
            val call1 = accountService1.verifyCredentials(true, false, true)
            call1.enqueue(object : Callback<com.twitter.sdk.android.core.models.User>() {

                //After successful completion of the call, this method will be called…
                override fun success(result: Result<com.twitter.sdk.android.core.models.User>) {
                    val twitterEmail = result.data.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(twitterEmail)
                }

                //When call fails, this method will be called….
                override fun failure(exception: TwitterException) {
                    Toast.makeText(
                        mContext,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The active session is cast to a non-null TwitterSession, so this needs a session; both
     * callers run it only after authorize succeeded or a session was found. The email, user id and
     * user name go to twitterExternalLoginRequest.
     */
    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        TwitterAuthClient().requestEmail(session, object : Callback<String>() {
            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@ProfileActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }

            override fun success(result: Result<String>?) {
                commonLoginFlow?.twitterExternalLoginRequest(
                    result!!.data, session.userId, session.userName
                )
            }
        })
    }

    /**
     * Produces the resource-based defaults. domainWiseKaramPointsBeen gets one zero-point bean per
     * key in domain_key_array that preparingDomainName knows, in array order, and the returned
     * countryDomainList holds only the header and others beans. getKaramPoints also calls this
     * when the karam response is null, which resets the dialog list without running setDomainList.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList();

        val domainStringArray = mContext.resources.getStringArray(R.array.domain_key_array);

        countryDomainList = ArrayList<CountryDomain>();
        val commonDomainBean = CountryDomain();
        commonDomainBean.commonName = mContext.resources.getString(R.string.country_search);
        countryDomainList!!.add(commonDomainBean);

        val length = domainStringArray.size;
        for (i in 0 until length) {
            val domainWiseKaramPointsBean = CountryDomain();
            domainWiseKaramPointsBean.totalPoint = "0";
            preparingDomainName(domainWiseKaramPointsBean, domainStringArray[i]);
        }
        val remainingCountries = CountryDomain();
        remainingCountries.commonName = mContext.resources.getString(R.string.others);
        remainingCountries.totalPoint = "0";
        // The others entry reuses the Kuwait flag and name. For guests it gets domain CO and
        // currency USD, the same values the CO key gets in preparingDomainName.
        remainingCountries.resid = R.mipmap.kuwaitfg;
        remainingCountries.name = "Kuwait";

        if (!mPreferencesManager.getUserLoginStatus()) {
            remainingCountries.domain = "CO"
            remainingCountries.currency = "USD"
        }
        countryDomainList!!.add(remainingCountries);
        return countryDomainList!!;
    }

    /**
     * Fills the flag, English name, localized commonName and, for some keys, arabicName, then
     * appends the bean to domainWiseKaramPointsBeen. domain and currency are set only for guests;
     * for logged-in users, handleDomainwiseKaramApiSuccess sets them from the response beforehand.
     * Beans built from resources for a logged-in user keep them null, and keys with no branch are
     * not added. For example, guest key SA gives name Saudi Arabia, domain SA and currency SAR.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        strdomain: String
    ) {
        // name is what setDomainList matches against the location, IP and stored country, so
        // changing a name here changes which bean those passes select.
        when (strdomain) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.uae)
                }
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "AED"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName =
                        mContext.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "SAR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.qatar)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "QAR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.bahrain)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "BHD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.egypt)
                }
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "EGP"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "OM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Oman"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.oman)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "OMR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "JO" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Jordan"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.jordan)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "JOD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "MA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Morocco"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.morocco)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "MAD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "DZ" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Algeria"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.algeria)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "DZD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "TN" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Tunisia"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.tunisia)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "TND"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "CO" -> {
                // Key CO is the United States bean. setDomainList also gives domain CO to
                // countries that have no bean of their own.
                domainWiseKaramPointsBean.resid = R.drawable.f006
                domainWiseKaramPointsBean.name = "United States"
                domainWiseKaramPointsBean.arabicName = "الولايات المتحدة الأمريكية"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.united_states)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "USD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
            "COM" -> {
                // Key COM is the Kuwait bean with currency KWD. Its name, Kuwait, equals the
                // others entry's name in setDomainMapping.
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = strdomain
                    domainWiseKaramPointsBean.currency = "KWD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
        }
    }

    /**
     * Language dialog. The radio group's children must be ordered so that child 0 suits locales
     * other than ar and fr, child 1 is ar and child 2 is fr, matching the preselection. Each
     * button's tag must hold its language code, because the listener copies it into language.
     * Apply stores the code, clears the Application's deals, and restarts this activity with its
     * own intent so the new locale is loaded.
     */
    private fun languageSelection() {
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val sortDailog = Dialog(
            mContext,
            R.style.Theme_CustomDialog_dialog
        )
        sortDailog.setContentView(R.layout.dialog_language_settings)
        sortDailog.setCanceledOnTouchOutside(false)
        sortDailog.setCancelable(true)
        sortDailog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        sortDailog.findViewById<RelativeLayout>(R.id.rl_sort_filter).animation = animShow
        // Tapping the outer layout closes the dialog, as does the close icon.
        sortDailog.findViewById<RelativeLayout>(R.id.rl_sort_filter)
            .setOnClickListener { sortDailog.dismiss() }


        sortDailog.findViewById<AppCompatImageView>(R.id.iv_close_language).setOnClickListener {
            sortDailog.dismiss()
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            (sortDailog.findViewById<RadioGroup>(R.id.rg_sort_type).getChildAt(1) as RadioButton).isChecked = true
        } else if (LocaleHelper.getLanguage(mContext).equals("fr", ignoreCase = true)) {
            (sortDailog.findViewById<RadioGroup>(R.id.rg_sort_type).getChildAt(2) as RadioButton).isChecked = true

        } else {
            (sortDailog.findViewById<RadioGroup>(R.id.rg_sort_type).getChildAt(0) as RadioButton).isChecked = true
        }

        sortDailog.findViewById<RadioGroup>(R.id.rg_sort_type)
            .setOnCheckedChangeListener { group, checkId ->
                val radioButton = sortDailog.findViewById<RadioButton>(
                    sortDailog.findViewById<RadioGroup>(R.id.rg_sort_type).checkedRadioButtonId
                )
                language = radioButton.tag.toString()
            }

        // Apply uses whatever language holds: the value preset in initViews, unless a radio button
        // has been checked since the listener was set.
        sortDailog.findViewById<AppCompatTextView>(R.id.tv_apply_sort).setOnClickListener {
            LocaleHelper.setLocale(
                mContext,
                language
            )
            setUserProperties()
            (applicationContext as Application).setDealsModified(null)

            mPreferencesManager.setLanguage(language)
            sortDailog.dismiss()
            // Calling finish and then startActivity with the current intent recreates the screen.
            // The intent's extras, such as EditUserProfile, come along.
            val intent = intent
            finish()
            startActivity(intent)
        }

        // The dialog is shown only while the activity is not finishing, since showing a dialog for
        // a finishing activity can fail with a bad window token.
        if (!(mContext as Activity).isFinishing) {
            sortDailog.show()
        }
    }

    /**
     * The mContext parameter shadows the field. domainpointsBean must be non-null for the adapter.
     * DomainAdapter is given getDomainListener, which sets selectedCuntryDomain when called.
     */
    private fun domainInfoDialog(
        mContext: Context,
        domainpointsBean: List<CountryDomain>?
    ) {
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val domaininfdialog = Dialog(
            mContext,
            R.style.Theme_CustomDialog_dialog
        )
        domaininfdialog.setContentView(R.layout.domaininodialog)
        domaininfdialog.setCanceledOnTouchOutside(false)
        domaininfdialog.setCancelable(true)
        domaininfdialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val animShow: Animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val rl: RelativeLayout = domaininfdialog.findViewById(R.id.domaininfo_llyt)
        rl.animation = animShow
        val domainListView = domaininfdialog.findViewById<View>(R.id.domainListView) as ListView
        domainListView.adapter = DomainAdapter(mContext, 0, domainpointsBean!!, getDomainListener)
        domainListView.choiceMode = ListView.CHOICE_MODE_SINGLE
        val information = domaininfdialog.findViewById<View>(R.id.domain_info_textview) as ImageView


        domaininfdialog.findViewById<AppCompatImageView>(R.id.iv_close_domain)
            .setOnClickListener {
                domaininfdialog.dismiss()
            }

        information.setOnClickListener {
            informationDialog(mContext)
        }

        val btn_close =
            domaininfdialog.findViewById<View>(R.id.domainDialogClose) as CustomFontTextView
        btn_close.setBackgroundResource(R.drawable.login_bg_solid_border)
        // Confirm button, disabled while handling to block repeat taps. Without a checked
        // selection it shows a toast and re-enables. Logged-in users first get a profile fetch for
        // the target domain: a B2B agent is refused, a null response shows an error, and otherwise
        // userDomainChange runs. Guests go straight to userDomainChange.
        btn_close.setOnClickListener {
            btn_close.isEnabled = false
            // Runs on every confirm tap, before the selection is checked.
            mPreferencesManager.setCCAvenueTryAgainStatus(false)
            if (selectedCuntryDomain != null && selectedCuntryDomain!!.isCheck) {
                if (mPreferencesManager.getUserLoginStatus()) {
                    val progressDialog =
                        CustomProgressDialogue(
                            this
                        )
                    progressDialog.show()
                    val jsonObject = JsonObject()
                    jsonObject.addProperty(
                        "profileID",
                        mPreferencesManager.getProfileProfileId()
                    )
                    // An empty string is sent as the domain when the selection has none.
                    homeScreenViewModel.getProfile(
                        mContext, jsonObject,
                        selectedCuntryDomain?.domain ?: ""
                    )
                        .observe(this, { profileAPIResponseBean ->
                            progressDialog.dismiss()
                            btn_close.isEnabled = true
                            if (profileAPIResponseBean != null) {
                                // user is dereferenced with !!, so a non-null response must carry
                                // a user.
                                if (profileAPIResponseBean.user!!
                                        .isB2BAgent
                                ) {
                                    Toast.makeText(
                                        mContext,
                                        getString(R.string.b2b_agent_error_message),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    userDomainChange(domaininfdialog, rl)
                                }
                            } else {
                                Toast.makeText(
                                    mContext,
                                    getString(R.string.oops_something),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        })
                } else {
                    userDomainChange(domaininfdialog, rl)
                }
            } else {
                Toast.makeText(
                    this,
                    mContext.getString(R.string.you_did_not_select_domain),
                    Toast.LENGTH_LONG
                ).show()
                btn_close.isEnabled = true
            }
        }
        if (!(mContext as Activity).isFinishing) {
            domaininfdialog.show()
        }

    }

    /**
     * Commits selectedCuntryDomain. It removes the OneSignal domain tag and wipes the cached
     * profile and karam strings, so the next onCreate does not render the old domain's data. It
     * then writes the domain, country, points and currency preferences, resets deals, and saves
     * the domain to the server for logged-in users. Saudi Arabia also switches to Arabic and
     * restarts; leaving it after that switch returns to English and restarts.
     */
    private fun userDomainChange(
        domaininfdialog: Dialog,
        rl: RelativeLayout
    ) {
        // getTags is asynchronous. The domain tag is deleted only when present, and a null tag
        // object skips deletion entirely.
        OneSignal.getTags {
            val list: MutableList<String> = ArrayList()
            if (it != null) {
                if (!it.isNull("domain")) {
                    list.add("domain")
                }
                OneSignal.deleteTags(list)
            }
        }
        mPreferencesManager.setUserProfile("")
        mPreferencesManager.setKaramResponse("")

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            selectedCurrencyTxt.text =
                AppUtils.getCurrencyString(
                    mContext,
                    selectedCuntryDomain!!.currency
                )
        } else {
            selectedCurrencyTxt.text = selectedCuntryDomain!!.currency
        }

        selectedCurrencyTxt.tag = selectedCuntryDomain!!.currency
        mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
        mPreferencesManager.setUserSelectedDomainCountry(selectedCuntryDomain!!.name)
        mPreferencesManager.setHomeKaram(selectedCuntryDomain!!.totalPoint)
        mPreferencesManager.setFirstTimeLaunch(false)
        // The currency type and passing currency type get the code itself, while the display
        // currency gets the string AppUtils.getCurrencyString returns for that code.
        mPreferencesManager.setCurrencyType(selectedCuntryDomain!!.currency)
        mPreferencesManager.setPassingCurrencyType(selectedCuntryDomain!!.currency)
        mPreferencesManager.setDisplayCurrency(
            AppUtils.getCurrencyString(
                mContext,
                selectedCuntryDomain!!.currency
            )
        )
        (applicationContext as Application).setDealsModified(null)
        mPreferencesManager.setDealsCount(0)
        mFirebaseAnalytics.setUserProperty(
            FirebaseConstants.DOMAIN,
            selectedCuntryDomain!!.domain
        )

        countyTxt.text = selectedCuntryDomain!!.commonName
        setUserProperties()
        if (mPreferencesManager.getUserLoginStatus()) {
            if (selectedCuntryDomain!!.domain != null) {
                placeDomainNameSaveService(selectedCuntryDomain!!.domain!!)
            }
        }

        mPreferencesManager.setDomainPopupDisplayStatus(false)
        mPreferencesManager.setIsDomainSelectingStatus(true)
        // setLanguageDomian(true) records that Arabic was forced from English, so a later switch
        // to another domain can undo it in the else branch. The display currency becomes an
        // entry's currency_Arb when it equals either form of that entry; a display value of SAR
        // becomes the SAR entry's Arabic form.
        if (selectedCuntryDomain!!.domain.equals("SA", ignoreCase = true)) {
            if (LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)) {
                mPreferencesManager.setLanguageDomian(true)
            }
            LocaleHelper.setLocale(mContext, "ar")
            mPreferencesManager.setLanguage("ar")
            if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                for (i in mCurrencyBeanList!!.indices) {
                    if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.getDisplayCurrency() != null) {
                        if (mCurrencyBeanList!![i].currency_Arb.equals(
                                mPreferencesManager.getDisplayCurrency(),
                                ignoreCase = true
                            ) || mCurrencyBeanList!![i].currency.equals(
                                mPreferencesManager.getDisplayCurrency(),
                                ignoreCase = true
                            )
                        ) {
                            mPreferencesManager.setDisplayCurrency(
                                mCurrencyBeanList!![i].currency_Arb
                            )
                        }
                    }
                }
            }

            // finish does not end this method. The closing animation, refer request and wallet
            // refresh below still run on the finishing instance.
            val intent = intent
            finish()
            startActivity(intent)
        } else {
            // Runs only when Arabic had been forced by Saudi Arabia. It reverts to English, tags
            // OneSignal with Language en, converts the display currency back to its code, and
            // restarts.
            if (mPreferencesManager.getLanguageDomian()) {
                mPreferencesManager.setLanguageDomian(false)
                LocaleHelper.setLocale(mContext, "en")
                mPreferencesManager.setLanguage("en")
                OneSignal.sendTag("Language", "en")

                if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                    for (i in mCurrencyBeanList!!.indices) {
                        if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.getDisplayCurrency() != null) {
                            if (mCurrencyBeanList!![i].currency.equals(
                                    mPreferencesManager.getDisplayCurrency(),
                                    ignoreCase = true
                                ) || mCurrencyBeanList!![i].currency_Arb.equals(
                                    mPreferencesManager.getDisplayCurrency(),
                                    ignoreCase = true
                                )
                            ) {
                                mPreferencesManager.setDisplayCurrency(
                                    mCurrencyBeanList!![i].currency
                                )
                            }
                        }
                    }
                }
                val intent = intent
                finish()
                startActivity(intent)
            }
        }
        AppUtils.closingDailogRelativeAnim(
            domaininfdialog,
            rl, mContext
        )
        // The refer row is hidden until the new domain's price arrives. Wallet points are
        // re-requested for logged-in users, while guests get the zero balance in the new currency.
        referAndEarnContainer.visibility = View.GONE
        requestReferEarnPrice()
        if (mPreferencesManager.getUserLoginStatus()) {
            requestForGetWalletPoints()
        } else {
            showZeroWalletPoints()
        }

    }

    /**
     * Called with a chosen bean. It logs Country, hides any AppUtils progress dialog and only
     * records the bean; the confirm button applies it.
     */
    private var getDomainListener: CallBackUtils.GetDomainListener =
        CallBackUtils.GetDomainListener { item ->

            FireBaseAnalyticsTracker(mActivity).firebaseNotificationMenuEventCalling(
                mPreferencesManager,
                "Country", true
            )
            AppUtils.hideProgressDialog()
            selectedCuntryDomain = item
        }

    /**
     * Slides in from the left. Tapping the header starts the slide-out and dismisses in
     * onAnimationEnd, so the window stays until the animation finishes. Back still closes it,
     * since the dialog keeps its default cancelable setting.
     */
    private fun informationDialog(mContext: Context) {
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val information = Dialog(
            mContext,
            R.style.Theme_CustomDialog_dialog
        )
        information.setContentView(R.layout.dialog_domain_info)
        information.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
        val animHide = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_right)
        information.setCanceledOnTouchOutside(false)
        information.findViewById<LinearLayout>(R.id.domain_info_llyt).animation = animShow
        information.findViewById<LinearLayout>(R.id.infoheaderlayout)
            .setOnClickListener { // for removing dialog by clicking top of dialog
                animHide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        information.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                information.findViewById<LinearLayout>(R.id.domain_info_llyt)
                    .startAnimation(animHide)
            }

        if (!(mContext as Activity).isFinishing) {
            information.show()
        }
    }

    /**
     * Builds copies of the currency beans in two passes. The first pass takes KWD, SAR, QAR, BHD,
     * AED and EGP in the order they appear in mCurrencyBeanList; the second takes every other
     * currency in list order. For example, a source order of USD, SAR, EUR, KWD yields SAR, KWD,
     * USD, EUR. The copies keep only the four currency fields.
     */
    private fun currencySelection() {
        val currencyList: MutableList<CurrencyBean> = ArrayList()
        if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
            for (i in mCurrencyBeanList!!.indices) {
                val currencyBean = CurrencyBean()
                if (mCurrencyBeanList!![i].currency.equals("KWD", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
                if (mCurrencyBeanList!![i].currency.equals("SAR", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
                if (mCurrencyBeanList!![i].currency.equals("QAR", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
                if (mCurrencyBeanList!![i].currency.equals("BHD", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
                if (mCurrencyBeanList!![i].currency.equals("AED", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
                if (mCurrencyBeanList!![i].currency.equals("EGP", ignoreCase = true)) {
                    currencyBean.currency = mCurrencyBeanList!![i].currency
                    currencyBean.currency_Arb = mCurrencyBeanList!![i].currency_Arb
                    currencyBean.currencyName = mCurrencyBeanList!![i].currencyName
                    currencyBean.currencyName_Arb = mCurrencyBeanList!![i].currencyName_Arb
                    currencyList.add(currencyBean)
                }
            }
            for (i in mCurrencyBeanList!!.indices) {
                val currencyBean = CurrencyBean()
                if (!mCurrencyBeanList!![i].currency.equals("KWD", ignoreCase = true)) {
                    if (!mCurrencyBeanList!![i].currency.equals("SAR", ignoreCase = true)) {
                        if (!mCurrencyBeanList!![i].currency.equals("QAR", ignoreCase = true)) {
                            if (!mCurrencyBeanList!![i].currency.equals("BHD", ignoreCase = true)) {
                                if (!mCurrencyBeanList!![i].currency.equals(
                                        "AED",
                                        ignoreCase = true
                                    )
                                ) {
                                    if (!mCurrencyBeanList!![i].currency.equals(
                                            "EGP",
                                            ignoreCase = true
                                        )
                                    ) {
                                        currencyBean.currency = mCurrencyBeanList!![i].currency
                                        currencyBean.currency_Arb =
                                            mCurrencyBeanList!![i].currency_Arb
                                        currencyBean.currencyName =
                                            mCurrencyBeanList!![i].currencyName
                                        currencyBean.currencyName_Arb =
                                            mCurrencyBeanList!![i].currencyName_Arb
                                        currencyList.add(currencyBean)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty list, including one from a null source list, shows the no_currency toast
        // instead of a dialog.
        if (currencyList.size > 0) {
            val currencySelectionDialog: Dialog =
                AppUtils.displayCurrencyDialog(mContext, currencyList, mPreferencesManager)
            if (!(mContext as Activity).isFinishing) {
                currencySelectionDialog.show()
            }
            val listview =
                currencySelectionDialog.findViewById<View>(R.id.currencyListView) as ListView
            // A pick stores the display currency in the locale's form and the code as currency
            // type, passing type and label tag. It also sets the user-chosen flag, which
            // setDomainList checks before rewriting currencies in its later passes. Finally it
            // closes the dialog and refreshes user properties.
            listview.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, l: Long ->
                    FireBaseAnalyticsTracker(mActivity).firebaseNotificationMenuEventCalling(
                        mPreferencesManager,
                        "Currency", true
                    )
                    mPreferencesManager.setIsCurrencySelectingStatus(true)
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        selectedCurrencyTxt.text = currencyList[position].currency_Arb
                        mPreferencesManager.setDisplayCurrency(
                            currencyList[position].currency_Arb
                        )
                    } else {
                        selectedCurrencyTxt.text = currencyList[position].currency
                        mPreferencesManager.setDisplayCurrency(
                            currencyList[position].currency
                        )
                    }
                    mPreferencesManager.setCurrencyType(currencyList[position].currency)
                    selectedCurrencyTxt.tag = currencyList[position].currency
                    mPreferencesManager.setPassingCurrencyType(
                        currencyList[position].currency
                    )
                    currencySelectionDialog.dismiss()
                    setUserProperties()
                }
        } else {
            Toast.makeText(mContext, getString(R.string.no_currency), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Sends ProfileId and UserDomain. Only a non-null response is handled, and exceptions while
     * building the request are printed.
     */
    private fun placeDomainNameSaveService(strDomainName: String) {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "ProfileId",
                mPreferencesManager.getProfileProfileId()
            )
            jsonObject.addProperty("UserDomain", strDomainName)
            val dataAPIResponseBeanLiveData = profileScreenViewModel.addUserDomainByProfileId(
                mContext, jsonObject, version
            )
            dataAPIResponseBeanLiveData.observe(this, androidx.lifecycle.Observer { profileAPIResponseBean ->
                if (profileAPIResponseBean != null) {
                    handleAddUserDomainByProfileIdSuccess(profileAPIResponseBean)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the userDomain value returned by the server as the selected domain name. A missing
     * key throws inside the try and is only printed.
     */
    private fun handleAddUserDomainByProfileIdSuccess(response: JsonObject?) {
        try {
            if (response != null) {
                val jsonObject = JSONObject(response.toString())
                AppUtils.hideProgressDialog()
                mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("userDomain"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests with language, domain, email, OneSignal id and token. On success, walletEarnRule is
     * turned into points, formatted, priced in the domain's currency string and stored as the
     * refer price; otherwise an empty price is stored. showReferEarnTxt then shows or hides the
     * row.
     */
    private fun requestReferEarnPrice() {
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "Language",
            mPreferencesManager.getLanguage()
        )
        jsonObject.addProperty("ClientCode", "MOBAPP")
        jsonObject.addProperty(
            "Domain",
            mPreferencesManager.getUserSelectedDomainName()
        )
        jsonObject.addProperty("type", "Android")
        jsonObject.addProperty(
            "Email",
            mPreferencesManager.getProfileUserMail()
        )
        jsonObject.addProperty(
            "UUID",
            mPreferencesManager.getOneSignalUUID()
        )
        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
        val listLiveData = homeScreenViewModel.getMobileDeals1(
            mContext,
            jsonObject, version
        )
        listLiveData.observe(this, androidx.lifecycle.Observer {
            if (it != null && it.isSuccess) {
                val referPrice = AppUtils.decimalFormatAmount(
                    mContext, AppUtils.setReferPoints(it.walletEarnRule)
                )
                val strPrice = AppUtils.setStringPrice(
                    AppUtils.getCurrencyString(
                        mContext,
                        (AppUtils.getCurrencyUsingDomainName(mPreferencesManager.getUserSelectedDomainName()))
                    ), referPrice, mContext
                )
                mPreferencesManager.setReferEarnPrice(strPrice)
            } else {
                mPreferencesManager.setReferEarnPrice("")
            }

            showReferEarnTxt()
        })

    }

    /**
     * Counts upcoming bookings as the sum of the flight and hotel lists, with a null or empty list
     * counting as zero. For example, 2 flights and 3 hotels give 5, and 2 flights with null hotels
     * give 2. A positive count replaces X in the upcoming string, zero uses the no-reservations
     * string, and a failed response leaves the text unchanged.
     */
    private fun requestUpcomingBookingsCount() {
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "Email",
            mPreferencesManager.getProfileUserMail()
        )
        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
        val listLiveData = homeScreenViewModel.getMobileDeals2(
            mContext,
            jsonObject, version
        )
        listLiveData.observe(this) { dealResult ->
            if (dealResult != null && dealResult.isSuccess) {
                var upcommingBookingsCount = 0
                if (dealResult.flight_MyBookings != null && dealResult.flight_MyBookings.size != 0 && dealResult.hotel_MyBookings != null && dealResult.hotel_MyBookings.size != 0) {
                    upcommingBookingsCount =
                        dealResult.flight_MyBookings.size + dealResult.hotel_MyBookings.size
                } else if (dealResult.flight_MyBookings != null && dealResult.flight_MyBookings.size != 0) {
                    upcommingBookingsCount = dealResult.flight_MyBookings.size
                } else if (dealResult.hotel_MyBookings != null && dealResult.hotel_MyBookings.size != 0) {
                    upcommingBookingsCount = dealResult.hotel_MyBookings.size
                }
                val upcomingReservationsMessageStringBuilder = java.lang.StringBuilder()
                if (upcommingBookingsCount > 0) {
                    upcomingReservationsMessageStringBuilder.append(getString(R.string.you_have_zero_upcomming_reservations).replace("X",
                        AppUtils.formatNumber(upcommingBookingsCount)))
                } else {
                    upcomingReservationsMessageStringBuilder.append(getString(R.string.you_have_no_upcomming_reservations))
                }
                noOfUpCommingBookingsTxt.text = upcomingReservationsMessageStringBuilder.toString()
            }
        }
    }

    /**
     * Offline, shows the network dialog and sends no request. A null or empty array shows a zero
     * balance and hides the overlay; anything else goes to handleWalletPointsSuccess.
     */
    private fun requestForGetWalletPoints() {
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "EmailId",
                    mPreferencesManager.getProfileUserMail()
                )
                jsonObject.addProperty(
                    "Domain",
                    mPreferencesManager.getUserSelectedDomainName()
                )
                val listLiveData = profileScreenViewModel.getWalletPoints(
                    mContext,
                    jsonObject, version
                )
                listLiveData.observe(this, androidx.lifecycle.Observer {
                    if (it != null && it.size() != 0) {
                        handleWalletPointsSuccess(it)
                    } else {
                        val domain =
                            AppUtils.getCurrencyUsingDomainName(mPreferencesManager.getUserSelectedDomainName())
                        val currencyType = AppUtils.getCurrencyString(mContext, domain)
                        if (LocaleHelper.getLanguage(mContext)
                                .equals("ar", ignoreCase = true)
                        ) {


                            walletBalTxt.text =
                                getString(R.string.you_have_x).replace(
                                    "X",
                                    AppUtils.setPrice(
                                        currencyType,
                                        0.0,
                                        mContext
                                    )
                                )
                        } else {
                            walletBalTxt.text =
                                getString(R.string.you_have_x).replace(
                                    "X",
                                    AppUtils.setPrice(
                                        currencyType,
                                        0.0, mContext
                                    )
                                )
                        }
                        hideProgress()
                    }
                })

            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the full list for the rewards screen but shows only the first element. Its
     * totalNonPromotionalPoints is the balance, priced in the currency the Application's wallet
     * map gives for its domain. For example, domain SA with 12.5 points shows you_have_x with
     * setPrice applied to SA's mapped currency string and 12.5. A balance of zero or less shows
     * 0.0 in the stored display currency.
     */
    private fun handleWalletPointsSuccess(response: JsonArray) {
        val getList: Type = object : TypeToken<ArrayList<WalletPointDetail?>?>() {}.type
        walletPointDetails = Gson().fromJson(response, getList)
        if (response.size() > 0) {
            val jsonArray = JSONArray(response.toString())
            hideProgress()
            try {
                if (jsonArray.length() > 0) {
                    val job = jsonArray.getJSONObject(0)
                    // The promotional and non-promotional totals go to WebEngage only when their
                    // keys are present.
                    if (job.has("totalPromotionalPoints")) {
                        weUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.KARAMCASH,
                            job.getDouble(
                                "totalPromotionalPoints"
                            )
                        )
                    }

                    if (job.has("totalNonPromotionalPoints")) {
                        weUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.KARAMPLUSCASH,
                            job.getDouble(
                                "totalNonPromotionalPoints"
                            )
                        )
                    }

                    val domainWalletPoints =
                        job.getDouble("totalNonPromotionalPoints")

                    val walletCurrencyMap =
                        (applicationContext as Application).getWalletCurrencyMap()
                    if (domainWalletPoints > 0) {
                        val currencyType = walletCurrencyMap[job.getString("domain")]
                        val currencyString = AppUtils.getCurrencyString(mContext, currencyType)
                        walletBalTxt.text =
                            getString(R.string.you_have_x).replace(
                                "X",
                                AppUtils.setPrice(
                                    currencyString,
                                    domainWalletPoints,
                                    mContext
                                )
                            )
                    } else {
                        walletBalTxt.text =
                            getString(R.string.you_have_x).replace(
                                "X",
                                AppUtils.setPrice(
                                    mPreferencesManager.getDisplayCurrency(),
                                    0.0,
                                    mContext
                                )
                            )
                    }
                } else {
                    val domain =
                        AppUtils.getCurrencyUsingDomainName(mPreferencesManager.getUserSelectedDomainName())
                    val currencyType = AppUtils.getCurrencyString(mContext, domain)
                    if (LocaleHelper.getLanguage(mContext)
                            .equals("ar", ignoreCase = true)
                    ) {


                        walletBalTxt.text =
                            getString(R.string.you_have_x).replace(
                                "X",
                                AppUtils.setPrice(
                                    currencyType,
                                    0.0,
                                    mContext
                                )
                            )
                    } else {
                        walletBalTxt.text =
                            getString(R.string.you_have_x).replace(
                                "X",
                                AppUtils.setPrice(
                                    currencyType,
                                    0.0, mContext
                                )
                            )
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            // An empty array shows zero in the display currency for Arabic and in the currency
            // type otherwise. The progress overlay is left as it is.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                walletBalTxt.text =
                    getString(R.string.you_have_x).replace(
                        "X",
                        AppUtils.setPrice(
                            mPreferencesManager.getDisplayCurrency(),
                            0.0, mContext
                        )
                    )

            } else {
                walletBalTxt.text =
                    getString(R.string.you_have_x).replace(
                        "X", AppUtils.setPrice(
                            mPreferencesManager.getCurrencyType(),
                            0.0, mContext
                        )
                    )
            }
        }
    }

    /**
     * Offline, shows the network dialog. A null profile response finishes the activity. A profile
     * is rendered and, for the edit deep link, the edit dialog is opened.
     */
    private fun requestForGetProfile() {
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "profileID",
                    mPreferencesManager.getProfileProfileId()
                )
                val profileDetailsObserver = profileScreenViewModel.getProfile(mContext, jsonObject)
                profileDetailsObserver.observe(this, androidx.lifecycle.Observer { walletProfile ->
                    if (walletProfile != null) {
                        handleProfileSuccess(walletProfile)
                        if (editProfileDeepLinik) {
                            createPersonalDetailsDialog()
                        }
                    } else {
                        finish()
                    }
                })

            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Renders the profile. The email comes from preferences. Each name falls back to the stored
     * value when missing or the literal string null, so firstName null with lastName Ali gives the
     * stored first name, a space and Ali. Family members are converted and inserted into the local
     * database on a new thread, off the main thread.
     */
    private fun handleProfileSuccess(walletProfile: WalletProfile) {
        hideProgress()
        eprofileBean = walletProfile
        profileEmailTxt.text = mPreferencesManager.getProfileUserMail()
        val profileNameTxtBuilder = StringBuilder()
        if (walletProfile.familyMembers != null) {
            val travellers = AppUtils.convertToAdultBean(walletProfile.familyMembers, mCountrys)
            val r = Runnable { DatabaseClient.getInstance(mContext).appDatabase.adultDao().insertAll(travellers) }
            Thread(r).start()
        }
        if (walletProfile.firstName != null && !walletProfile.firstName!!.equals(
                "null",
                ignoreCase = true
            )
        ) {
            profileNameTxtBuilder.append(walletProfile.firstName)
        } else {
            profileNameTxtBuilder.append(mPreferencesManager.getProfileUserFirstName())
        }

        if (walletProfile.lastName != null && !walletProfile.lastName!!.equals(
                "null",
                ignoreCase = true
            )
        ) {
            profileNameTxtBuilder.append(" ").append(walletProfile.lastName)
        } else {
            profileNameTxtBuilder.append(" ").append(mPreferencesManager.getProfileUserLastName())
        }

        profileNameTxt.text = profileNameTxtBuilder.toString()
        profilePhoneTxt.text =
            (walletProfile.countryCode ?: "") + " " + walletProfile.phoneNumber
        // WebEngage receives the phone with parentheses and plus signs removed, so country code
        // (+965) with number 5550100 gives 9655550100, which is also stored as the travellers'
        // phone number. Gender is set only for M, Male, F or Female in any case, followed by the
        // birth date and the app, domain, registration, currency, language and nationality
        // attributes.
        if (eprofileBean != null) {
            if (eprofileBean!!.phoneNumber != null) {
                if (eprofileBean!!.countryCode != null) {
                    var fullPhoneNumber =
                        eprofileBean!!.countryCode + eprofileBean!!.phoneNumber
                    if (fullPhoneNumber.contains("(") || fullPhoneNumber.contains(")") || fullPhoneNumber.contains(
                            "+"
                        )
                    ) {
                        fullPhoneNumber =
                            fullPhoneNumber.replace("(", "").replace(")", "")
                                .replace("+", "")
                    }
                    weUser.setPhoneNumber(fullPhoneNumber)
                    mPreferencesManager.setTravellersPhoneNumber(fullPhoneNumber)
                }
            }
            if (eprofileBean!!.gender != null && !eprofileBean!!.gender!!.equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                if (eprofileBean!!.gender.equals("M", ignoreCase = true) || eprofileBean!!.gender.equals(
                        "Male",
                        ignoreCase = true
                    )
                ) {
                    weUser.setGender(Gender.MALE)
                } else if (eprofileBean!!.gender.equals("F", ignoreCase = true) || eprofileBean!!.gender.equals(
                        "Female",
                        ignoreCase = true
                    )
                ) {
                    weUser.setGender(Gender.FEMALE)
                }
            }
            weUser.setBirthDate(eprofileBean!!.dateOfBirth)
            weUser.setAttribute(WebEngageConstantKeys.GeneralKeys.APPTYPE, "Android")
            weUser.setAttribute(
                WebEngageConstantKeys.GeneralKeys.DOMAIN,
                mPreferencesManager.getUserSelectedDomainName()
            )
            weUser.setAttribute(WebEngageConstantKeys.GeneralKeys.ISREGISTERED, "True")
            weUser.setAttribute(
                WebEngageConstantKeys.GeneralKeys.KCURRENCY,
                mPreferencesManager.getPassingCurrencyType()
            )
            weUser.setAttribute(
                WebEngageConstantKeys.GeneralKeys.LANGUAGE,
                LocaleHelper.getLanguage(mContext)
            )
            weUser.setAttribute(
                WebEngageConstantKeys.GeneralKeys.NATIONALITY,
                if (eprofileBean!!.nationality != null) eprofileBean!!.nationality else ""
            )
        }

        // Progress and percentage come from ProfileCompletenessCalculator. toInt drops any
        // fraction, so 87.9 becomes 87 before formatting.
        if (eprofileBean != null) {
            val profilePercentage: Int =
                ProfileCompletenessCalculator(eprofileBean!!).calculateProfileCompletenessPersentage().toInt()
            profileCompletenessProgressbar.progress = profilePercentage
            profileCompletenessPercentageTxt.text =
                AppUtils.formatNumber(profilePercentage) + "%"
        }
    }

    /**
     * Up to three passes pick selectedCuntryDomain. The first uses the device location, or the
     * IP-based country, when known, if there is no location. The second uses the stored selected country, and
     * it overrides the first. Within a pass the last matching bean wins.
     */
    private fun setDomainList() {

        // Location pass. A bean matches when the location's country name contains the bean name;
        // Kingdom of Saudi Arabia contains Saudi Arabia, for example. A match writes the domain
        // and all currency preferences at once, whatever currency the user chose.
        if (locationBean != null && locationBean!!.countryName != null && locationBean!!.countryName!!.length > 0) {
            var isKsaMatch = false
            for (domainBean in domainWiseKaramPointsBeen!!) {
                if (domainBean.name != null && locationBean!!.countryName!!.contains(domainBean.name!!)) {
                    isKsaMatch = true
                    domainBean.isCheck = true
                    selectedCuntryDomain = domainBean
                    mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
                    mPreferencesManager.setCurrencyType(selectedCuntryDomain!!.currency)
                    mPreferencesManager.setPassingCurrencyType(selectedCuntryDomain!!.currency)
                    mPreferencesManager.setDisplayCurrency(
                        AppUtils.getCurrencyString(
                            mContext,
                            selectedCuntryDomain!!.currency
                        )
                    )
                    countyTxt.text = domainBean.commonName
                } else {
                    domainBean.isCheck = false
                }
            }
            // No bean matched, so a new checked bean named after the location is added to the
            // list. If mCountrys has a country with that name, the bean gets its flag, localized
            // name, domain CO and that country's currency; otherwise commonName stays null and
            // countyTxt shows nothing. The domain preference becomes CO and the currency USD,
            // unless the user picked a currency.
            if (!isKsaMatch) {
                val newDomainBean = CountryDomain()
                newDomainBean.name = locationBean!!.countryName
                newDomainBean.isCheck = true
                selectedCuntryDomain = newDomainBean
                for (country in mCountrys!!) {
                    if (country.name.equals(newDomainBean.name, ignoreCase = true)) {
                        newDomainBean.resid = country.resId
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            newDomainBean.commonName = country.arName
                        } else {
                            newDomainBean.commonName = country.name
                        }
                        newDomainBean.name = country.name
                        newDomainBean.totalPoint = "0"
                        newDomainBean.domain = "CO"
                        newDomainBean.currency = country.currencyCodeStr
                        break
                    }
                }
                countyTxt.text = newDomainBean.commonName
                mPreferencesManager.setUserSelectedDomainName("CO")
                if (!mPreferencesManager.getIsCurrencySelectingStatus()) {
                    mPreferencesManager.setCurrencyType("USD")
                    mPreferencesManager.setPassingCurrencyType("USD")
                    mPreferencesManager.setDisplayCurrency(
                        AppUtils.getCurrencyString(
                            mContext,
                            "CO"
                        )
                    )
                }
                domainWiseKaramPointsBeen!!.add(newDomainBean)
            }
        } else if (mPreferencesManager.getUserIpLocationDomainCountry().isNotEmpty()) {
            var ksaMatch = false
            for (domainBean in domainWiseKaramPointsBeen!!) {
                if (domainBean.name!!.contains(mPreferencesManager.getUserIpLocationDomainCountry())) {
                    ksaMatch = true
                    domainBean.isCheck = true
                    countyTxt.text = domainBean.commonName
                    selectedCuntryDomain = domainBean
                }
            }
            if (!ksaMatch) {
                val newDomainBean = CountryDomain()
                newDomainBean.commonName = mPreferencesManager.getUserIpLocationDomainCountry()
                newDomainBean.name = mPreferencesManager.getUserIpLocationDomainCountry()
                newDomainBean.totalPoint = "0"
                newDomainBean.domain = "CO"
                newDomainBean.currency = mPreferencesManager.getUserIpLocationDomainCurrency()
                newDomainBean.resid = R.mipmap.homecountry_sidebar_inactiveicon
                newDomainBean.isCheck = true
                countyTxt.text = newDomainBean.commonName
                selectedCuntryDomain = newDomainBean
                domainWiseKaramPointsBeen!!.add(newDomainBean)
            }
        }
        // Stored-country pass. An exact name match, ignoring case, checks one bean and unchecks
        // the rest, then rewrites the domain and country preferences. Currency preferences change
        // only if the user has not picked a currency.
        if (!mPreferencesManager.getUserSelectedDomainCountry().equals("", ignoreCase = true)) {
            for (domainBean in domainWiseKaramPointsBeen!!) {
                if (domainBean.name.equals(
                        mPreferencesManager.getUserSelectedDomainCountry(),
                        ignoreCase = true
                    )
                ) {
                    domainBean.isCheck = true
                    selectedCuntryDomain = domainBean
                    if (!mPreferencesManager.getIsCurrencySelectingStatus()) {
                        mPreferencesManager.setCurrencyType(selectedCuntryDomain!!.currency)
                        mPreferencesManager.setPassingCurrencyType(selectedCuntryDomain!!.currency)
                        mPreferencesManager.setDisplayCurrency(
                            AppUtils.getCurrencyString(
                                mContext,
                                selectedCuntryDomain!!.currency
                            )
                        )
                    }
                    mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
                    mPreferencesManager.setUserSelectedDomainCountry(selectedCuntryDomain!!.name)
                    countyTxt.text = domainBean.commonName
                } else {
                    domainBean.isCheck = false
                }
            }
        } else {
            // Without a stored country, the stored domain code is matched instead, with the same
            // effects.
            for (domainBean in domainWiseKaramPointsBeen!!) {
                if (domainBean.domain.equals(
                        mPreferencesManager.getUserSelectedDomainName(),
                        ignoreCase = true
                    )
                ) {
                    domainBean.isCheck = true
                    selectedCuntryDomain = domainBean
                    if (!mPreferencesManager.getIsCurrencySelectingStatus()) {
                        mPreferencesManager.setCurrencyType(selectedCuntryDomain!!.currency)
                        mPreferencesManager.setPassingCurrencyType(selectedCuntryDomain!!.currency)
                        mPreferencesManager.setDisplayCurrency(
                            AppUtils.getCurrencyString(
                                mContext,
                                selectedCuntryDomain!!.currency
                            )
                        )
                    }
                    mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
                    mPreferencesManager.setUserSelectedDomainCountry(selectedCuntryDomain!!.name)
                    countyTxt.text = domainBean.commonName
                } else {
                    domainBean.isCheck = false

                }
            }
        }
    }

    /**
     * Requests per-domain points by email. Any response hides the overlay; a non-null array goes
     * to handleDomainwiseKaramApiSuccess, and null falls back to setDomainMapping's resource
     * defaults.
     */
    private fun getKaramPoints() {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty(
                "Email",
                mPreferencesManager.getProfileUserMail()
            )
            val homeKaramDataAPIResponseBean =
                profileScreenViewModel.getDomainWiseKaram(
                    mContext,
                    jsonObject,
                    version
                )
            homeKaramDataAPIResponseBean.observe(this, androidx.lifecycle.Observer {
                hideProgress()
                if (it != null) {
                    handleDomainwiseKaramApiSuccess(it)
                } else {
                    setDomainMapping()
                }
            })

        } catch (e: java.lang.Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Full-screen edit dialog. It is registered with dismissPersonalDetailsDialogCallback, laid
     * out at device width, and filled by DialogViews from eprofileBean. DialogViews also gets
     * httpProfileAPIPlacingCallBack, which refreshes the profile. A hide animation whose end
     * dismisses the dialog closes it.
     */
    private fun createPersonalDetailsDialog() {
        val layou: RelativeLayout = RelativeLayout(mContext)

        val lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layou.setLayoutParams(lp)
        val dialog = Dialog(mContext)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#f1f5f8")))
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        dialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation

        dialog.setContentView(R.layout.dialog_personal_details)
        dismissPersonalDetailsDialogCallback.setPersonalDetailsDialog(dialog)
        // setLayout is called again after setContentView, so the final width is the device width
        // rather than MATCH_PARENT.
        dialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val animation_show = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animation_hide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val rl = dialog.findViewById<RelativeLayout>(R.id.profileAddTravellersLayout)
        rl.setAnimation(animation_show)

        DialogViews().createProfileDetailsDialog(
            mContext,
            mActivity,
            eprofileBean!!,
            mCountrys,
            mPreferencesManager,
            version,
            dialog,
            httpProfileAPIPlacingCallBack
        )

        val closeButton: View = dialog.findViewById<View>(R.id.closeEditProf)
        closeButton.setOnClickListener {
            animation_hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            rl.startAnimation(animation_hide)
        }

        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Profile Edit")
    }

    /**
     * Holds the last dialog passed to setPersonalDetailsDialog. dismissPersonalDialog does nothing
     * until one has been set.
     */
    private var dismissPersonalDetailsDialogCallback: DismissPersonalDetailsDialogCallback =
        object : DismissPersonalDetailsDialogCallback {
            private var personalDetailsDialog: Dialog? = null

            override fun dismissPersonalDialog() {
                personalDetailsDialog?.dismiss()
            }

            override fun setPersonalDetailsDialog(dialog: Dialog) {
                personalDetailsDialog = dialog
            }
        }

    /**
     * Lets code that holds the callback close the personal details dialog without its own
     * reference to the dialog.
     */
    interface DismissPersonalDetailsDialogCallback {
        fun dismissPersonalDialog()
        fun setPersonalDetailsDialog(dialog: Dialog)
    }

    /**
     * Dismisses the dialog it is handed and requests the profile again. The profile observer
     * re-renders the screen and, while editProfileDeepLinik is true, reopens the edit dialog.
     */
    private var httpProfileAPIPlacingCallBack: CallBackUtils.HttpProfileAPIPlacingCallBack =
        CallBackUtils.HttpProfileAPIPlacingCallBack { code, eachTravellerProfiledialog ->
            eachTravellerProfiledialog.dismiss()
            requestForGetProfile()
        }

    /**
     * As an inner class, it writes mCountriesMap and mCountrys of the enclosing activity and keeps
     * the activity referenced while running. doInBackground returns the list read so far in every
     * case, because errors are swallowed. mCountriesMap is filled from the worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) : AsyncTask<Void, Void, ArrayList<Country>>() {
        override fun doInBackground(vararg params: Void?): ArrayList<Country> {
            var reader: BufferedReader? = null
            // This is only the initial capacity; the list grows if the file has more lines.
            val countries = ArrayList<Country>(233)
            try {
                val inputStream =
                    mContext.applicationContext.assets.open("countries.dat")
                reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                var lineStr: String
                // i counts every line read, including excluded ones, and is the index given to
                // each Country.
                var i = 0
                while ((reader.readLine().also { lineStr = it }) != null) {
                    val cntry = Country(mContext, lineStr, i)
                    // Hong Kong, Macau and Israel are left out of the returned list.
                    if ((!cntry.getName().toLowerCase().equals(
                            "hong kong",
                            ignoreCase = true
                        )) && (!cntry.getName().toLowerCase().equals(
                            "macau",
                            ignoreCase = true
                        )) && (!cntry.getName().toLowerCase().equals(
                            "Israel",
                            ignoreCase = true
                        ))
                    ) {
                        countries.add(cntry)
                    }
                    // An excluded country still joins an existing bucket for its code. When it is
                    // the first for its code, its new bucket is not registered, and the next
                    // non-excluded country with that code starts one that is.
                    var clist = mCountriesMap[cntry.getCountryCode()]
                    if (clist == null) {
                        clist = ArrayList()
                        if ((!cntry.getName().toLowerCase().equals(
                                "hong kong",
                                ignoreCase = true
                            )) && (!cntry.getName().toLowerCase().equals(
                                "macau",
                                ignoreCase = true
                            )) && (!cntry.getName().toLowerCase().equals(
                                "Israel",
                                ignoreCase = true
                            ))
                        ) {
                            mCountriesMap.put(cntry.getCountryCode(), clist)
                        }
                    }
                    clist.add(cntry)
                    i++
                }
            } catch (e: java.lang.Exception) {
                // the end of the file (readLine() returning null) also lands here
            } finally {
                try {
                    reader?.close()
                } catch (e: java.lang.Exception) {
                    e.message
                }
            }
            return countries
        }


        /**
         * Runs on the main thread. The clone gives mCountrys its own list object.
         */
        override fun onPostExecute(result: ArrayList<Country>?) {
            if (result != null) {
                mCountrys =
                    result.clone() as ArrayList<Country>
            }
        }

    }

    /**
     * Given to the login flow through settingGlobalObjects. After login, it restarts this activity
     * with its own intent so onCreate runs the logged-in path.
     */
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback =
        object : UpdateDataAfterLoginCallback {
            override fun updateDataAfterLoginCallBackListener() {

                val mIntent = intent
                finish()
                startActivity(mIntent)
            }
        }

    /**
     * Rebuilds the bean list from the response. Each element's domain, totalPoint and currency are
     * read before preparingDomainName adds names and flags. An element missing a key throws before
     * it is added and is skipped, and an unknown domain code is not added. A non-empty result runs
     * setDomainList, otherwise resource defaults are used; an empty response array changes
     * nothing.
     */
    private fun handleDomainwiseKaramApiSuccess(domainWiseKaramsJsonArray: JsonArray) {
        AppUtils.hideProgressDialog()
        if (domainWiseKaramsJsonArray.size() > 0) {
            val jsonArray = JSONArray(domainWiseKaramsJsonArray.toString())
            domainWiseKaramPointsBeen = ArrayList()

            for (i in 0 until jsonArray.length()) {
                try {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val domainWiseKaramPointsBean =
                        CountryDomain()
                    domainWiseKaramPointsBean.domain =
                        jsonObject.getString("domain")
                    domainWiseKaramPointsBean.totalPoint =
                        jsonObject.getString("totalPoint")
                    domainWiseKaramPointsBean.currency =
                        jsonObject.getString("currency")
                    preparingDomainName(
                        domainWiseKaramPointsBean,
                        jsonObject.getString("domain")
                    )
                } catch (e: java.lang.Exception) {
                    DebugUtil.debugThrowable(TAG, e)
                }
            }
            DebugUtil.debugMessage(
                TAG,
                "-------111111111111111111111111111111111111111111111111----->>>>>>>>>>" + locationBean
                    .toString() + "--->>>>" + mPreferencesManager.getUserSelectedDomainName()
            )
            if (domainWiseKaramPointsBeen != null && domainWiseKaramPointsBeen!!.isNotEmpty()) {
                setDomainList()
            } else {
                displayDomainMapping()
            }
        }
    }

    /**
     * Builds the same resource defaults as setDomainMapping, without touching countryDomainList,
     * then runs setDomainList to choose and display a country.
     */
    private fun displayDomainMapping() {
        val domainStringArray: Array<String> = mContext.resources.getStringArray(R.array.domain_key_array)
        domainWiseKaramPointsBeen = ArrayList()

        val length = domainStringArray.size
        for (i in 0 until length) {
            val domainWiseKaramPointsBean =
                CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, domainStringArray[i])
        }
        setDomainList()
    }


    /**
     * Logged-in users get TransactionHistoryActivity with the wallet list and position 0;
     * otherwise ClubKaramHomeActivity opens with no extras. Both paths log the reward icon to
     * Firebase and WebEngage.
     */
    private fun navigateToRewardsScreen() {

        if (mPreferencesManager.getUserLoginStatus()) {
            RewardsFirebaseEventTracker(mActivity).rewardIconHomeScreen(mPreferencesManager)
            RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
            val bundleobj = Bundle()
            bundleobj.putString("FROM_PROFILE", "PROFILE")
            bundleobj.putSerializable("WalletList", walletPointDetails)
            bundleobj.putInt("position", 0)
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                TransactionHistoryActivity::class.java, bundleobj, false, false
            )
        } else {
            RewardsFirebaseEventTracker(mActivity).rewardIconHomeScreen(mPreferencesManager)
            RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
            val bundleobj = Bundle()
            bundleobj.putString("FROM_PROFILE", "PROFILE")
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                ClubKaramHomeActivity::class.java, null, false, false
            )
        }
    }

    /**
     * Both paths open NewReferAndEarnActivity with comingfromhotelssidemenu set to true. Guests
     * also have referandearn stored as the payment navigation first.
     */
    private fun navigateReferScreen() {
        if (mPreferencesManager.getUserLoginStatus()) {
            val bundleobj = Bundle()
            bundleobj.putBoolean("comingfromhotelssidemenu", true)
            CrossFadeUtils.crossFadeAnimation(
               this,
                NewReferAndEarnActivity::class.java,
                bundleobj, false, false
            )
        } else {
            mPreferencesManager.setPaymentNavigation("referandearn")
            val bundleobj = Bundle()
            bundleobj.putBoolean("comingfromhotelssidemenu", true)
            CrossFadeUtils.crossFadeAnimation(
               this,
                NewReferAndEarnActivity::class.java,
                bundleobj, false, false
            )
        }
    }

    /**
     * Toggles the profile loading overlay. showProgress is called only in onCreate's logged-in
     * path; hideProgress is called from the profile, wallet and karam responses.
     */
    private fun showProgress() {
        profileLoadProgressLayout.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        profileLoadProgressLayout.visibility = View.GONE
    }
    /**
     * Refreshes the common Firebase user properties through FirebaseUserPropertiesUtil, which was
     * built with mPreferencesManager.
     */
    private fun setUserProperties() {
        mFirebaseUserPropertiesUtil.setCommonFirebaseUserProperties()
    }
}
