/*
 * Shows the user's bookings screen: a ViewPager of trip categories controlled by a row of custom
 * header tiles, a wallet balance header, an online/offline banner and, for users who are not
 * logged in, sign-in through Facebook, Google and Twitter. onCreate reads entry flags from the
 * launching intent, builds the tiles with setLinearTabs, starts a remote-config fetch that later
 * shows or hides tiles per domain, and wires the login widgets only for guests. Wallet balances
 * come from the WalletView callbacks or, when offline, from a cached JSON string, and both paths
 * end in settingWalletpointsViews. onActivityResult sends each result to the Facebook callback
 * manager, then to Google sign-in or the Twitter client. When a login completes,
 * updateDataAfterLoginCallback relaunches the activity with its own intent, so the whole screen is
 * rebuilt in the logged-in state.
 */
package com.app.rehlat.mytrips.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.adapters.TripsFragmentPagerAdapter
import com.app.rehlat.mytrips.utils.interfacebuilder.BackButtonListener
import com.app.rehlat.presenters.views.WalletView
import com.app.rehlat.presenters.wallet.WalletInteractorImpl
import com.app.rehlat.presenters.wallet.WalletPresenterImpl
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_my_trips_dash_board.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class MyTripsDashBoardActivity : BaseActivity(), BackButtonListener, WalletView {
    /**
     * Created at the start of onCreate, before the Facebook login button registers its callback
     * with it. onActivityResult passes every result to it first, whatever the request code.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Assigned in fireBaseRemoteConfig and read again in getFireBaseRemoteConfigData once the
     * fetched values have been activated.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Entry flags, filled from the launching intent's extras in onCreate. Each keeps its default
     * (false or empty) when its extra is absent, and setLinearTabs reads all four to choose which
     * tile starts highlighted.
     */
    var isComingFromChalet: Boolean = false
    var comingFromQuickTickets: Boolean = false
    /**
     * Compared case-insensitively with "Flights" and "Hotels" in setLinearTabs. Any other value,
     * including the empty default, falls back to the flights page.
     */
    var comingFrom: String = ""
    var comingFromQuickSapackoTickets: Boolean = false
    /**
     * Request code that signIn passes to startActivityForResult. onActivityResult compares against
     * it to tell the Google sign-in result apart from Facebook and Twitter results.
     */
    private val RC_SIGN_IN = 9001
    private var loginButton: LoginButton? = null
    /**
     * Created only in the guest branch of onCreate, so it stays null for logged-in users. Every
     * use in this class is null-checked, which turns login dialogs and callbacks into no-ops on
     * the logged-in path.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    var callBackItem: CallBackItem? = null
    var httpConnectionManager: HttpConnectionManager? = null
    private var mContext: Context? = null
    /**
     * Raw remote-config JSON text. setDomainIcons does nothing while this is null or empty, and
     * then homedisplay keeps its empty default object.
     */
    private var home_display: String? = null
    var homedisplay = JSONObject()
    var gso: GoogleSignInOptions? = null
    /**
     * Set true by the Twitter button, and set false by a Facebook success or a Google button
     * click. onActivityResult uses it to decide whether a result with an unrecognised request code
     * goes to the Twitter client.
     */
    private var isTwitterClick = false
    /**
     * Created only for guests, just before twitterLoginfunctionality wires the button that
     * null-checks it.
     */
    private var client: TwitterAuthClient? = null
    /**
     * Rebuilt as a new list on each setDomainMapping call; preparingDomainName appends to
     * whichever list is current at that moment.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * Kept so setLinearTabs can remove the previous listener before it adds a new one. Without
     * this, each onResume would stack one more listener on the pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Handed to CommonLoginFlow. It reads intent before finish and restarts that same intent, so
     * the entry-flag extras carry over. The new instance's onCreate then sees the updated login
     * status and skips the guest setup.
     */
    val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        override fun updateDataAfterLoginCallBackListener() {
            val intent = intent
            finish()
            startActivity(intent)
        }

    }

    /**
     * The order matters. setContentView must run before fireBaseRemoteConfig, the tiles and the
     * click listeners, because all of them touch views from this layout. The guest-only block at
     * the end depends on the login status read from preferences at that moment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before loginButton.registerCallback further down; otherwise the Facebook
        // button would register against null.
        callbackManager = CallbackManager.Factory.create()
        overridePendingTransition(
            R.anim.fadein,
            R.anim.fadeout
        )
        this.setContentView(R.layout.activity_my_trips_dash_board)
        mActivity = this
        mContext = this
        // Clears the stored trip-details flag. onResume skips its whole network and banner logic
        // while this flag is true, so resetting it here makes a fresh screen always run that
        // check.
        mPreferencesManager!!.setNaviageTripDetailsStatus(false)
        // The fetch completes asynchronously and may finish after onResume. Its completion path
        // changes tile visibility, so it runs after setContentView.
        fireBaseRemoteConfig()

        window.statusBarColor = ContextCompat.getColor(this, R.color.new_theme_color)
        // Each of these four blocks reads one extra. The keys are matched exactly and differ in
        // case ("comingFromChalet" against the lowercase "comingfrom..." keys), so senders must
        // use exactly these spellings. For example, an intent with comingfromquicktickets=true
        // sets comingFromQuickTickets, and setLinearTabs then opens the cabs page.
        if (intent != null) {
            val intent = intent
            if (intent.extras != null) {
                val extras = intent.extras
                if (extras!!.containsKey("comingFromChalet")) {
                    isComingFromChalet = extras.getBoolean("comingFromChalet")
                }
            }
        }
        if (intent != null) {
            val intent = intent
            if (intent.extras != null) {
                val extras = intent.extras
                if (extras!!.containsKey("comingfromquicktickets")) {
                    comingFromQuickTickets = extras.getBoolean("comingfromquicktickets")
                }
            }
        }
        if (intent != null) {
            val intent = intent
            if (intent.extras != null) {
                val extras = intent.extras
                if (extras!!.containsKey("comingfrom")) {
                    // getString can return null even when the key is present, for example when the
                    // extra was put as a null String. The elvis operator keeps comingFrom
                    // non-null.
                    comingFrom = extras.getString("comingfrom") ?: ""
                }
            }
        }
        if (intent != null) {
            val intent = intent
            if (intent.extras != null) {
                val extras = intent.extras
                if (extras!!.containsKey("comingfromsapacko")) {
                    comingFromQuickSapackoTickets = extras.getBoolean("comingfromsapacko")
                }
            }
        }

        // The platform action bar is null when the theme has none, so the safe call skips hiding
        // it.
        val actionBar = actionBar
        actionBar?.hide()


        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this)
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_MY_TRIPS)

        // Picks the Arabic or the English club icon by comparing the stored language with "ar",
        // ignoring case.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            referkaramimg!!.setImageDrawable(AppCompatResources.getDrawable(mContext!!, R.drawable.ic_clubkaram_icon_ar))
        } else {
            referkaramimg!!.setImageDrawable(AppCompatResources.getDrawable(mContext!!, R.drawable.ic_clubkaram_icon_en))
        }
        // mContext was set to this a few lines above, so this block always runs here. getTabAt(1)
        // returns null when there are fewer than two tabs, and the safe call then skips the
        // selection.
        if (mContext != null) {
            setupTabIcons(types_tab, mContext!!, mActivity, mPreferencesManager, 1)
            types_tab!!.getTabAt(1)?.select()
            setUpTabClicks(types_tab, mContext!!)
        }
        // Called here and again from onResume. Each call installs a new adapter and re-highlights
        // the tile chosen by the entry flags.
        setLinearTabs()


        // Only logged-in users request wallet points here; guests keep the layout's default wallet
        // views.
        if (mPreferencesManager!!.getUserLoginStatus()) {
            requestForGetWalletPoints()
        }

        // Hides any club dialog the login flow may be showing, records the reward-icon events and
        // cross-fades to ClubKaramHomeActivity. The same steps run whether or not the user is
        // logged in.
        referkaramimg!!.setOnClickListener {
            if (commonLoginFlow != null) {
                commonLoginFlow!!.hideHomeClubKaramDialog()
            }
            if (mPreferencesManager!!.userLoginStatus) {
                RewardsFirebaseEventTracker(mActivity)
                    .rewardIconHomeScreen(mPreferencesManager)
                RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
                CrossFadeUtils.crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, null, false, false)
            } else {
                RewardsFirebaseEventTracker(mActivity)
                    .rewardIconHomeScreen(mPreferencesManager)
                RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
                CrossFadeUtils.crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, null, false, false)
            }
        }

        trips_home_back_btn!!.setOnClickListener {
            onBackPressed()
        }

        // Guests see the sign-in panel. Its sign-in button stores "mytrips" as the payment
        // navigation and opens the login popup; the view-bookings button only swaps the panel for
        // the main layout, without logging in.
        if (mPreferencesManager!!.getUserLoginStatus()) {
            signinTripsLayout!!.visibility = View.GONE
        } else {
            signinTripsLayout!!.visibility = View.VISIBLE
            signinFlightsMyTrips!!.setOnClickListener {
                mPreferencesManager!!.setPaymentNavigation("mytrips")
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.showLoginPopupDialog()
                }
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
                    mPreferencesManager,
                    "Trips"
                )

            }

            viewBookingFlightsMyTrips!!.setOnClickListener {
                signinTripsLayout!!.visibility = View.GONE
                mytrips_mainlayout!!.visibility = View.VISIBLE
            }
        }
        // Logs "My Trips" as the current screen name with the Firebase tracker.
        val firebaseTracker = FireBaseAnalyticsTracker(mActivity)
        firebaseTracker.trackCurrentScreen("My Trips")


        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()


        // Build a GoogleSignInClient with the options specified by signInOptions.
        val mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, signInOptions)
        // Stores the client in a property this class does not declare, so it is inherited. signIn
        // later reads it to build the Google sign-in intent.
        this.mGoogleSignInClient = mGoogleSignInClient
        // Everything below runs only for guests. For logged-in users, commonLoginFlow, loginButton
        // and client stay null.
        if (!mPreferencesManager!!
                .userLoginStatus
        ) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val callBackItem = CallBackItem()
            val httpConnectionManager = HttpConnectionManager(mContext)
            val verNo = ConfigUtils.getVersionNumber(mContext)
            // Logs out any existing Facebook session, so the login started from this screen does
            // not reuse an earlier account.
            LoginManager.getInstance().logOut()
            // Builds the login flow with its own new CallBackItem and HttpConnectionManager. These
            // are locals that shadow the activity fields of the same names, so the flow does not
            // share those field instances.
            commonLoginFlow = CommonLoginFlow(
                mContext!!,
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics!!,
                callBackItem,
                verNo,
                httpConnectionManager, false
            )
            // Receives a freshly built domain list and the relaunch callback. setDomainMapping
            // runs again further down, so the countryDomainList field ends up holding a second
            // list, not the one passed here.
            commonLoginFlow!!.settingGlobalObjects(setDomainMapping(), updateDataAfterLoginCallback)
            if (commonLoginFlow != null) {
                commonLoginFlow!!.settingLoginTitleDescription(
                    "common",
                    "mytrips"
                )
            }
            if (commonLoginFlow != null) {
                commonLoginFlow!!.callingLatestRuleApi()

            }
            if (commonLoginFlow != null) {
                // Guests get the login popup as soon as the screen opens, in addition to the popup
                // that the sign-in panel button shows.
                commonLoginFlow!!.showLoginPopupDialog()
            }
            NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
                mPreferencesManager,
                "Trips"
            )


            // While offline, the overlay covers the Facebook area. Its empty click listener
            // consumes taps, so the button underneath cannot start a login that needs the network.
            if (!AppUtils.isOnline(mContext)) {
                overlayFaceBookRlyt!!.visibility = View.VISIBLE
                overlayFaceBookRlyt!!.setOnClickListener { }
            } else {
                overlayFaceBookRlyt!!.visibility = View.GONE
            }

            loginButton = findViewById(R.id.loginButton)
            // Login Button
         loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            if (loginButton != null) {
                // Callback registration
                loginButton!!.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    // Clears the Twitter flag so later results are not sent to the Twitter client.
                    // The LoginResult itself is not passed on; the login flow is only told to
                    // continue its Facebook handling.
                    override fun onSuccess(loginResult: LoginResult) {
                        isTwitterClick = false

                        if (commonLoginFlow != null) {
                            commonLoginFlow!!.settingFaceBookFunctionality()
                        }
                    }

                    // A cancelled Facebook login leaves the screen unchanged.
                    override fun onCancel() {
                    }

                    override fun onError(exception: FacebookException) {
                        // Shows the exception's text in a long toast; nothing else is reset.
                        Toast.makeText(this@MyTripsDashBoardActivity, "onError $exception", Toast.LENGTH_LONG).show()
                    }
                })
            }


            // The button takes its scopes from the same options used to build the Google client.
            // The scopes are applied only when the array is not empty.
            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            // Set the dimensions of the sign-in button.
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            if (signInOptions.scopeArray.isNotEmpty()) {
                signInButton.setScopes(signInOptions.scopeArray)
            }
            // Clearing the Twitter flag here means the Google result is not also sent to the
            // Twitter client in onActivityResult.
            sign_in_button!!.setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            countryDomainList = setDomainMapping()


            // The client is created before the Twitter button's listener is wired, because that
            // listener only calls authorize when the client is not null.
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }

    }


    /**
     * Does nothing while the trip-details flag is set. Otherwise, online: the banner hides after a
     * delay, the tiles are rebuilt and wallet points are fetched. Offline: the banner shows in red
     * with a time-of-day greeting, and a retry button repeats the online steps once the network is
     * back.
     */
    override fun onResume() {
        super.onResume()
        if (!mPreferencesManager!!.getNaviageTripDetailsStatus()) {
            if (AppUtils.isOnline(mContext!!)) {

                // The no-argument Handler is bound to the calling thread's looper, here the main
                // thread, so the banner is hidden on the UI thread 2000 ms later.
                Handler()
                    .postDelayed(
                        {
                            mytripofflinellyt!!.visibility = View.GONE
                        },
                        2000
                    )

                setLinearTabs()


                mytripsofflineretry!!.visibility = View.GONE
                wifiicon!!.setImageResource(R.drawable.ic_wifi_on)
                // Colours the header with the online colour, given as a hex string; the offline
                // branch uses a colour resource instead.
                mytripheaderllyt!!.setBackgroundColor(Color.parseColor("#4cdaba"))
                networkstatustextview!!.setText(mContext!!.getString(R.string.youareonline))
                getWalletPointsAPI()
            } else {

                setLinearTabs()

                wifiicon!!.setImageResource(R.drawable.ic_wifi_off)
                mytripheaderllyt!!.setBackgroundColor(ContextCompat.getColor(mContext!!, R.color.seatlightred))
                networkstatustextview!!.setText(mContext!!.getString(R.string.youareoffline))

                // The retry listener is attached only in the offline branch. A tap while still
                // offline does nothing; a tap once online runs the same steps as the online branch
                // above.
                mytripsofflineretry!!.setOnClickListener {
                    if (AppUtils.isOnline(mContext!!)) {
                        Handler()
                            .postDelayed(
                                {
                                    mytripofflinellyt!!.visibility = View.GONE
                                },
                                2000
                            )

                        setLinearTabs()


                        mytripsofflineretry!!.visibility = View.GONE
                        wifiicon!!.setImageResource(R.drawable.ic_wifi_on)
                        mytripheaderllyt!!.setBackgroundColor(Color.parseColor("#4cdaba"))
                        networkstatustextview!!.setText(mContext!!.getString(R.string.youareonline))
                        getWalletPointsAPI()
                    }
                }
                mytripofflinellyt!!.visibility = View.VISIBLE
                // Picks the greeting from the current hour of day in the default time zone. Hours
                // 0–11 give the morning string, 12–16 the afternoon string and 17–23 the evening
                // string. For example, 16:59 reads hour 16 and gives afternoon, while 17:00 gives
                // evening.
                val d = Date()
                val c = Calendar.getInstance()
                c.time = d
                var greeting = ""
                val timeOfDay = c.get(Calendar.HOUR_OF_DAY)


                if (timeOfDay < 12) {
                    greeting = getString(R.string.goodmorning)


                } else if (timeOfDay in 12..16) {

                    greeting = getString(R.string.goodafternoon)
                } else if (timeOfDay in 17..23) {
                    greeting = getString(R.string.goodevening)
                }

                // Adds the first name only for logged-in users who have a non-empty stored first
                // name. The morning string then becomes "<morning>, <first name>!".
                if (mPreferencesManager!!.getUserLoginStatus()) {

                    if (mPreferencesManager!!.getProfileUserFirstName().isNotEmpty()) {
                        greeting =
                            greeting + ", " + mPreferencesManager!!.getProfileUserFirstName() + "!"
                    }
                }
                usernamewishtextview!!.setText(greeting)
            }
        }

    }

    /**
     * Builds the request body from the stored email and selected domain, then calls a new
     * presenter each time. The reply arrives through getWalletDetailsSuccess or
     * getWalletDetailsFailure, because this activity is passed in as the WalletView. version is
     * not declared in this class.
     */
    private fun getWalletPointsAPI() {
        val walletRequest = JsonObject()
        walletRequest.addProperty("EmailId", mPreferencesManager!!.getProfileUserMail())
        walletRequest.addProperty(
            "Domain", mPreferencesManager!!.getUserSelectedDomainName())

        val walletPresenterImpl =
            WalletPresenterImpl(this, WalletInteractorImpl())

        walletPresenterImpl.getWalletPointsApiCallRequest(mContext!!, version, walletRequest)
    }

    /**
     * Pops a fragment only when the back stack has entries. The keyboard is hidden first, so it
     * does not stay over the screen that is revealed.
     */
    override fun handleBackBtnClicked() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            AppUtils.hideKeyboard(this)
            AppUtils.popBackStack(supportFragmentManager)
        }
    }

    /**
     * An intent carrying the FROM_PROFILE key, whatever its value, uses the default back
     * behaviour. Otherwise, with no fragments on the back stack, the stored locale is reapplied
     * and the app cross-fades to HomeActivity. With fragments on the stack, this method does
     * nothing.
     */
    override fun onBackPressed() {
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("FROM_PROFILE")) {
                super.onBackPressed()
                return
            }
        }
        if (supportFragmentManager.backStackEntryCount == 0) {
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
        }
    }

    /**
     * Installs a new adapter, created with 3 as its count argument, and resets the pager to page
     * 0. It then wires each tile. Tiles map to pages as flights 0, hotels 1, chalet 2, buses 3,
     * cabs 4 and trains 5; each click greys all tiles first, then highlights its own.
     */
    private fun setLinearTabs() {
        val adapter =
            TripsFragmentPagerAdapter(supportFragmentManager, 3)
        myTripsHeaderViewPager!!.adapter = adapter
        myTripsHeaderViewPager!!.currentItem=0
        ll_trip_buses!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 3
            tv_buses!!.visibility = View.VISIBLE

            ll_trip_buses!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)

            iv_buses!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)


        }

        ll_trip_cabs!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 4
            tv_cabs!!.visibility = View.VISIBLE
            ll_trip_cabs!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_cabs!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }




        ll_trip_flights!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 0
            tv_flights!!.visibility = View.VISIBLE
            ll_trip_flights!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_flights!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }


        ll_trip_trains!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 5
            tv_trains!!.visibility = View.VISIBLE
            ll_trip_trains!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_trains!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }

        ll_trip_hotels!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 1
            tv_hotels!!.visibility = View.VISIBLE
            ll_trip_hotels!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_hotels!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }


        // The chalet icon gets an initial tint before any tile is selected. Because no mode is
        // passed, it uses the default SRC_ATOP filter, unlike the SRC_IN tint used elsewhere.
        iv_chalet!!.setColorFilter(ContextCompat.getColor(this, R.color.sidemn_txtclr))
        ll_trip_chalet!!.setOnClickListener {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 2
            tv_chalet!!.visibility = View.VISIBLE
            ll_trip_chalet!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_chalet!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }
        // The starting tile is chosen in order: quick tickets → cabs; otherwise comingFrom
        // "Flights" or "Hotels"; otherwise flights. The sapacko flag and then the chalet flag can
        // override that choice, and the last one applied wins. For example, quick tickets plus
        // chalet ends on page 2, the chalet tile.
        if (comingFromQuickTickets) {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 4
            tv_cabs!!.visibility = View.VISIBLE
            ll_trip_cabs!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_cabs!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }else if(comingFrom.equals("Flights",true)){
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 0
            tv_flights!!.visibility = View.VISIBLE
            ll_trip_flights!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_flights!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        else if(comingFrom.equals("Hotels",true)){
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 1
            tv_hotels!!.visibility = View.VISIBLE
            ll_trip_hotels!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_hotels!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        else{
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 0
            tv_flights!!.visibility = View.VISIBLE
            ll_trip_flights!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_flights!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
        }
        if (comingFromQuickSapackoTickets) {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 3
            tv_buses!!.visibility = View.VISIBLE
            ll_trip_buses!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_buses!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }
        if (isComingFromChalet) {
            greyAll()
            myTripsHeaderViewPager!!.currentItem = 2
            tv_chalet!!.visibility = View.VISIBLE
            ll_trip_chalet!!.background =
                resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
            iv_chalet!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

        }

        // Removes the listener from the previous call before adding the new one, so a page change
        // runs the highlight code only once.
        if(myTripsHeaderViewPager!=null){
        pageChangeListener?.let { myTripsHeaderViewPager!!.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps the tiles in step with swipes. Every tile is greyed first, then the tile for
            // the new position is highlighted, using the same position mapping as the click
            // handlers. A position outside 0–5 leaves every tile grey.
            override fun onPageSelected(position: Int) {
                myTripsHeaderViewPager!!.currentItem = position
                greyAll()
                when (position) {
                    0 -> {

                        tv_flights!!.visibility = View.VISIBLE
                        ll_trip_flights!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_flights!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }
                    1 -> {
                        tv_hotels!!.visibility = View.VISIBLE
                        ll_trip_hotels!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_hotels!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }

                    2 -> {
                        tv_chalet!!.visibility = View.VISIBLE
                        ll_trip_chalet!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_chalet!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }

                    3 -> {
                        tv_buses!!.visibility = View.VISIBLE
                        ll_trip_buses!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_buses!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }

                    4 -> {
                        tv_cabs!!.visibility = View.VISIBLE
                        ll_trip_cabs!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_cabs!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }
                    5 -> {
                        tv_trains!!.visibility = View.VISIBLE
                        ll_trip_trains!!.background =
                            resources.getDrawable(R.drawable.mytrips_tabs_selected_bg_v2)
                        iv_trains!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)

                    }



                }

            }

        }
        myTripsHeaderViewPager!!.addOnPageChangeListener(pageChangeListener!!)
    }
    }

    /**
     * Clears and re-adds five tabs, then sizes an adapter by the tab count. setupWithViewPager
     * rebuilds the tabs from that adapter, so the custom views are set afterwards on the rebuilt
     * tabs. Each getTabAt(0..4)!! needs the adapter to report at least five pages. Quick tickets
     * selects index 3, otherwise index 0; the sapacko flag then selects index 2.
     */
    @SuppressLint("InflateParams")
    private fun setupHeaderTabIcons() {
        if (myTripsHeaderTabLayout!!.tabCount > 0) {
            myTripsHeaderTabLayout!!.removeAllTabs()
        }
        myTripsHeaderTabLayout!!.addTab(myTripsHeaderTabLayout!!.newTab())
        myTripsHeaderTabLayout!!.addTab(myTripsHeaderTabLayout!!.newTab())
        myTripsHeaderTabLayout!!.addTab(myTripsHeaderTabLayout!!.newTab())
        myTripsHeaderTabLayout!!.addTab(myTripsHeaderTabLayout!!.newTab())
        myTripsHeaderTabLayout!!.addTab(myTripsHeaderTabLayout!!.newTab())


        val adapter =
            TripsFragmentPagerAdapter(supportFragmentManager, myTripsHeaderTabLayout!!.tabCount)
        myTripsHeaderViewPager!!.adapter = adapter
        myTripsHeaderTabLayout!!.setupWithViewPager(myTripsHeaderViewPager)
        val view = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        val tab_text = view.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_text.text = mContext!!.getString(R.string.flights)
        tab_text.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_mytrips_flight_active,
            0,
            0,
            0
        )
        myTripsHeaderTabLayout!!.getTabAt(0)!!
            .setCustomView(view)

        val view1 = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        val tab_text1 = view1.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_text1.text =  mContext!!.getString(R.string.hotels)
        tab_text1.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_mytrips_hotel_inactive,
            0,
            0,
            0
        )
        myTripsHeaderTabLayout!!.getTabAt(1)!!
            .setCustomView(view1)

        val view2 = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        val tab_text2 = view2.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_text2.text = mContext!!.getString(R.string.bus)
        tab_text2.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.trips_bus_unsel_icon,
            0,
            0,
            0
        )
        myTripsHeaderTabLayout!!.getTabAt(2)!!
            .setCustomView(view2)

        val view3 = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        val tab_text3 = view3.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_text3.text = mContext!!.getString(R.string.tab_cab)
        tab_text3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_unsel, 0, 0, 0)
        myTripsHeaderTabLayout!!.getTabAt(3)!!
            .setCustomView(view3)

        val view4 = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab_new, null)
        val tab_text4 = view4.findViewById<CustomFontTextView>(R.id.trips_tab)
        tab_text4.text = "SaudiRails"
        tab_text4.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_7544, 0, 0, 0)
        myTripsHeaderTabLayout!!.getTabAt(4)!!
            .setCustomView(view4)
        if (comingFromQuickTickets)
            myTripsHeaderTabLayout!!.getTabAt(3)!!.select() else myTripsHeaderTabLayout!!.getTabAt(0)!!
            .select()

        if (comingFromQuickSapackoTickets)
            myTripsHeaderTabLayout!!.getTabAt(2)!!.select()
        myTripsHeaderTabLayout!!.addOnTabSelectedListener(HeaderTabSelectedListener())
    }

    /**
     * Resets all six tiles: labels gone, icons tinted black, unselected backgrounds. Every
     * highlight path calls it first, so at most one tile looks selected at any time.
     */
    private fun greyAll() {
        tv_buses!!.visibility = View.GONE
        tv_cabs!!.visibility = View.GONE
        tv_flights!!.visibility = View.GONE
        tv_hotels!!.visibility = View.GONE
        tv_chalet!!.visibility = View.GONE
        tv_trains!!.visibility = View.GONE
        iv_flights!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        iv_hotels!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        iv_chalet!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        iv_buses!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        iv_cabs!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        iv_trains!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.black), PorterDuff.Mode.SRC_IN)
        ll_trip_flights!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        ll_trip_hotels!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        ll_trip_chalet!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        ll_trip_buses!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        ll_trip_cabs!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
        ll_trip_trains!!.background =
            resources.getDrawable(R.drawable.mytrips_tabs_unselected_bg_v2)
    }


    /**
     * Online, the offline banner is hidden and the API is called. Offline, the cached wallet JSON
     * is shown instead. If the cached value is not valid JSON, the constructor throws and the
     * catch leaves the wallet views as they were.
     */
    private fun requestForGetWalletPoints() {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                mytripofflinellyt!!.visibility = View.GONE
                getWalletPointsAPI()
            } else {
                settingWalletpointsViews(JSONObject(mPreferencesManager!!.getCacheWalletPoints()))

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Formats both balances in the currency of the selected domain. A key that is missing or JSON
     * null formats as 0.0. A non-zero value is formatted as it is and also sent as a WebEngage
     * user attribute. For example, {"totalNonPromotionalPoints": 12.5} with no promotional key
     * shows 12.5 and 0.0, and sets only KARAMPLUSCASH.
     */
    private fun settingWalletpointsViews(jsonObj: JSONObject) {
        try {
            val selectedCurrency =
                AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.getUserSelectedDomainName())
            val currencyBalance = AppUtils.getCurrencyString(mContext!!, selectedCurrency)
            var nonpromo: String? = null
            var promo: String? = null

            val user: User = WebEngage.get().user()
            if (!jsonObj.isNull("totalNonPromotionalPoints")) {


                user.setAttribute(
                    WebEngageConstantKeys.GeneralKeys.KARAMPLUSCASH,
                    jsonObj.getDouble("totalNonPromotionalPoints")
                )
                // The zero branch formats 0.0 explicitly, which gives the same text as formatting
                // the zero value read from the key.
                if (jsonObj.getDouble("totalNonPromotionalPoints") != 0.0) {
                    nonpromo = AppUtils.setStringPrice(
                        currencyBalance, AppUtils.decimalFormatAmount(
                            mContext,
                            jsonObj.getDouble(
                                "totalNonPromotionalPoints"
                            )
                        ), mContext
                    )

                } else {
                    nonpromo = AppUtils.setStringPrice(
                        currencyBalance, AppUtils.decimalFormatAmount(
                            mContext,
                            0.0
                        ), mContext
                    )
                }
            } else {
                nonpromo = AppUtils.setStringPrice(
                    currencyBalance, AppUtils.decimalFormatAmount(
                        mContext,
                        0.0
                    ), mContext
                )
            }

            if (!jsonObj.isNull("totalPromotionalPoints")) {
                user.setAttribute(
                    WebEngageConstantKeys.GeneralKeys.KARAMCASH,
                    jsonObj.getDouble("totalPromotionalPoints")
                )

                if (jsonObj.getDouble("totalPromotionalPoints") != 0.0) {
                    promo = AppUtils.setStringPrice(currencyBalance, AppUtils.decimalFormatAmount(
                        mContext,
                        jsonObj.getDouble(
                            "totalPromotionalPoints"
                        )
                    ), mContext)
                } else {
                    promo = AppUtils.setStringPrice(currencyBalance, AppUtils.decimalFormatAmount(
                        mContext,
                        0.0
                    ), mContext)
                }
            } else {
                promo = AppUtils.setStringPrice(currencyBalance, AppUtils.decimalFormatAmount(
                    mContext,
                    0.0
                ), mContext)
            }


            // Views are updated only after both strings are built. If getDouble throws on a
            // non-numeric value, the catch skips these lines and the previous texts stay.
            karamplustext!!.visibility = View.VISIBLE
            karamplusalerttext!!.visibility = View.GONE
            karamplustext!!.text = nonpromo

            hundrepertextrlyt!!.visibility = View.VISIBLE
            karamtext!!.visibility = View.VISIBLE
            karamalerttext!!.visibility = View.GONE
            karamtext!!.text = promo

        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Converts the Gson array to text and re-parses it with org.json; only element 0 is used, and
     * an empty array changes nothing. If the array parse fails, the body is parsed as an object,
     * and a non-null "Error" field is turned into a message for getWalletDetailsFailure. A null
     * body does nothing.
     */
    override fun getWalletDetailsSuccess(result: Response<JsonArray>) {
        if (result.body() != null) {
            var myArray: JSONArray? = null
            try {
                myArray = JSONArray(result.body().toString())

                if (myArray!!.length() > 0) {
                    try {
                        val jsonObject = myArray.getJSONObject(0)

                        settingWalletpointsViews(jsonObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } catch (e: Exception) {
                val `object` =
                    JSONObject(result.body().toString())
                if (!`object`.isNull("Error")) {
                    val msg = APIUtils.getErrorMessage(`object`)
                    getWalletDetailsFailure(msg!!)
                }
                e.printStackTrace()
            }

        }
    }

    /**
     * Shows the error in the shared dialog with its cancel button hidden, leaving one way to close
     * it.
     */
    override fun getWalletDetailsFailure(errorMsg: String) {
        val dialog = AppUtils.displayDialog(mContext, errorMsg)
        val negativeButton = dialog.findViewById<TextView>(R.id.tv_commondialog_cancel)
        negativeButton.visibility = View.GONE
    }


    /**
     * Clears the trip-details flag so the next instance's onResume runs its network check.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPreferencesManager!!.setNaviageTripDetailsStatus(false)
    }

    /**
     * Every result goes to the Facebook callback manager first, then to super. After that,
     * RC_SIGN_IN goes to Google handling and the Twitter default code goes to the Twitter client.
     * Any other code goes to the Twitter client only if Twitter was the last login button tapped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled. The
                // status code is then logged under "MyTrips", and the login flow is not called.
                val account = task.getResult(ApiException::class.java)

                if (commonLoginFlow != null) {
                    commonLoginFlow!!.handleSignInResult(account)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.w("MyTrips", "signInRe" + e.statusCode)
            }

        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            if (isTwitterClick) {
                if (client != null) {
                    client!!.onActivityResult(requestCode, resultCode, data)
                }
            }
        }

    }

    /**
     * Launches the Google account picker. Its result comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }


    // loading countries
    private fun setDomainMapping(): MutableList<CountryDomain> {
        // The placeholder entry, the per-key beans built in the loop and the Others entry all go
        // into countryDomainList.
        domainWiseKaramPointsBeen = ArrayList()

        // The resource array's order sets the list order. The result is the search placeholder,
        // then one entry per key in array order, then Others. For example, a three-key array
        // yields five entries.
        val domainKeyArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()

        val initialCountryObj = CountryDomain()
        initialCountryObj.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(initialCountryObj)
        for (i in domainKeyArray.indices) {
            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, domainKeyArray[i])


        }
        // Others reuses the Kuwait flag and name with a zero point total; domain and currency are
        // filled in only for guests.
        val othersCountryObj = CountryDomain()
        othersCountryObj.commonName = mContext!!.resources.getString(R.string.others)
        othersCountryObj.totalPoint = "0"
        othersCountryObj.resid = R.mipmap.kuwaitfg
        othersCountryObj.name = "Kuwait"
        if (!mPreferencesManager!!.getUserLoginStatus()) {
            othersCountryObj.domain = "COM"
            othersCountryObj.currency = "KWD"
        }
        countryDomainList!!.add(othersCountryObj)

        return countryDomainList!!
    }


    /**
     * Fills flag, English name and Arabic name for the known keys. The Arabic display name
     * replaces the string resource only for AE, EG, SA and COM when the language is "ar"; BH and
     * QA always use resources. A key not listed still gets appended, with only totalPoint set.
     * Appending needs the list that setDomainMapping just created.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainKeyArray: String
    ) {

        when (domainKeyArray) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"

                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName =
                        "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                }
                // Domain and currency are set only for guests, here and in each branch below; for
                // logged-in users they keep the bean's defaults.
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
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
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName =
                        "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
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
                if (!mPreferencesManager!!.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainKeyArray
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)


    }

    /**
     * Each tap marks Twitter as the active login. An existing session is first wiped by
     * clearTwitterCookies, which also clears the stored user preferences and the active session.
     * The second check therefore normally finds no session and starts authorize; the fetch calls
     * run only when a session is still present.
     */
    fun twitterLoginfunctionality() {
        twitterLoginButtonRlty!!.setOnClickListener {
            isTwitterClick = true
            if (getTwitterSession() != null) {
                clearTwitterCookies(mContext)
            }

            if (getTwitterSession() == null) {
                if (client != null) {
                    client!!.authorize(
                        this@MyTripsDashBoardActivity,
                        TwitterAuthorizeCallback(this@MyTripsDashBoardActivity)
                    )
                }
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }

    }

    /**
     * Returns null when no Twitter user is signed in.
     */
    private fun getTwitterSession(): TwitterSession? {
        // The active session is null when no user has signed in to Twitter. Callers use that null
        // to decide between authorize and fetching account data.
        return TwitterCore.getInstance().sessionManager.activeSession
    }

    /**
     * Requests the email with a new auth client for the active session; the cast requires that a
     * session exists. On success, the email, user id and user name go to the login flow; on
     * failure, a short toast is shown.
     */
    fun fetchTwitterEmail() {
        val twitterSession = TwitterCore.getInstance().sessionManager
            .activeSession as TwitterSession
        val twitterAuthClient = TwitterAuthClient()
        twitterAuthClient.requestEmail(twitterSession, object : com.twitter.sdk.android.core.Callback<String>() {
            override fun failure(e: TwitterException?) {
                Toast.makeText(this@MyTripsDashBoardActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }

            override fun success(result: com.twitter.sdk.android.core.Result<String>?) {
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.twitterExternalLoginRequest(
                        result!!.data,
                        twitterSession.userId,
                        twitterSession.userName
                    )
                }

            }
        })
    }

    /**
     * Passed to client.authorize. Neither its success handler nor its failure handler acts on the
     * result.
     */
    private inner class TwitterAuthorizeCallback(private val activity: MyTripsDashBoardActivity) :
        com.twitter.sdk.android.core.Callback<TwitterSession>() {
        override fun success(twitterSessionResult: com.twitter.sdk.android.core.Result<TwitterSession>) {
        }

        override fun failure(e: TwitterException) {
        }
    }


    /**
     * Runs only with an active session. It enqueues verifyCredentials asynchronously and, on
     * success, stores the profile image URL in preferences. Without a session, only a toast is
     * shown.
     */
    fun fetchTwitterImage() {
        if (getTwitterSession() != null) {
            // assuming by this point we know they are logged in
            val verifyCredentialsCall = TwitterCore.getInstance().getApiClient().getAccountService()
                .verifyCredentials(true, false, true)


            verifyCredentialsCall.enqueue(object : com.twitter.sdk.android.core.Callback<com.twitter.sdk.android.core.models.User>() {
                override fun success(result: com.twitter.sdk.android.core.Result<com.twitter.sdk.android.core.models.User>) {
                    val imgUrl = result.data.profileImageUrl
                    mPreferencesManager!!.setProfileImageUrl(imgUrl)
                }

                override fun failure(exception: TwitterException) {
                    Toast.makeText(
                        this@MyTripsDashBoardActivity,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * Clears the stored user preferences, then the cookies. API 22 and later use the asynchronous
     * removeAllCookies and flush; older versions wrap the legacy calls in a CookieSyncManager. The
     * context is used only in that older branch. Finally the Twitter session is cleared.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager!!.clearUserPreferences()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            val instance = CookieSyncManager.createInstance(context)
            instance.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            instance.stopSync()
            instance.sync()
        }
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }


    /**
     * Sets in-app defaults and a minimum fetch interval of 125 seconds, then fetches with the same
     * 125-second expiry. The Activity-bound listener is dropped when this activity stops. A failed
     * fetch does nothing, so tiles keep the visibility from the layout.
     */
    private fun fireBaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(125)
            .build()
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetch(125).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                // After config data is successfully fetched, it must be activated before newly fetched
                // values are returned.
                mFirebaseRemoteConfig!!.activate()
                    .addOnCompleteListener {


                        getFireBaseRemoteConfigData()

                    }
            }
        }

    }

    /**
     * getString returns an empty string for a missing key, and setDomainIcons then does nothing. A
     * non-empty value must be a JSON object, because the JSONObject constructor throws on any
     * other text.
     */
    fun getFireBaseRemoteConfigData() {
        home_display = mFirebaseRemoteConfig!!.getString("Homescreen_category")
        if (home_display != null && home_display!!.isNotEmpty()) {

            homedisplay = JSONObject(home_display)

        }
        setDomainIcons()

    }


    /**
     * getString throws when a key is absent, so the remote object must contain "Flight", "Hotel"
     * and "cab", plus "chalet", "rail" and "Bus" where they are read. Key lookups are
     * case-sensitive; values are compared with "Yes" ignoring case.
     */
    private fun setDomainIcons() {
        if (home_display != null && home_display!!.isNotEmpty()) {
            if (homedisplay.getString("Flight").equals("Yes", ignoreCase = true)) {
                ll_trip_flights!!.visibility = View.VISIBLE
            } else {
                ll_trip_flights!!.visibility = View.GONE
            }
            if (homedisplay.getString("Hotel").equals("Yes", ignoreCase = true)) {
                ll_trip_hotels!!.visibility = View.VISIBLE
            } else {
                ll_trip_hotels!!.visibility = View.GONE
            }

            // Domain codes are compared case-sensitively. The listed domains hide chalet and set
            // cabs from the flag; all other domains set both from flags. The COM check below then
            // overrides chalet, so chalet is visible only for COM with "Yes". For example, AE with
            // cab and chalet both "Yes" shows cabs but not chalet.
            if (mPreferencesManager!!.userSelectedDomainName.equals("SA") || mPreferencesManager!!.userSelectedDomainName.equals(
                    "OM"
                ) || mPreferencesManager!!.userSelectedDomainName.equals("DZ") ||
                mPreferencesManager!!.userSelectedDomainName.equals("TN") || mPreferencesManager!!.userSelectedDomainName.equals(
                    "MA"
                ) ||
                mPreferencesManager!!.userSelectedDomainName.equals("AE") || mPreferencesManager!!.userSelectedDomainName.equals(
                    "EG"
                ) ||
                mPreferencesManager!!.userSelectedDomainName.equals("BH") || mPreferencesManager!!.userSelectedDomainName.equals(
                    "QA"
                )
            ) {
                ll_trip_chalet!!.visibility = View.GONE
                ll_trip_cabs!!.visibility = View.GONE
                if (homedisplay.getString("cab").equals("Yes", ignoreCase = true)) {
                    ll_trip_cabs!!.visibility = View.VISIBLE
                } else {
                    ll_trip_cabs!!.visibility = View.GONE
                }

            } else {
                if (homedisplay.getString("chalet").equals("Yes", ignoreCase = true)) {
                    ll_trip_chalet!!.visibility = View.VISIBLE
                } else {
                    ll_trip_chalet!!.visibility = View.GONE
                }
                if (homedisplay.getString("cab").equals("Yes", ignoreCase = true)) {
                    ll_trip_cabs!!.visibility = View.VISIBLE
                } else {
                    ll_trip_cabs!!.visibility = View.GONE
                }
            }

            if (mPreferencesManager!!.userSelectedDomainName.equals("COM")) {
                if (homedisplay.getString("chalet").equals("Yes", ignoreCase = true)) {
                    ll_trip_chalet!!.visibility = View.VISIBLE
                } else {
                    ll_trip_chalet!!.visibility = View.GONE
                }
            } else {
                ll_trip_chalet!!.visibility = View.GONE
            }

            // Trains and buses can appear only for the SA domain, each controlled by its own flag.
            if (mPreferencesManager!!.userSelectedDomainName.equals("SA")) {
                if (homedisplay.getString("rail").equals("Yes", ignoreCase = true)) {
                    ll_trip_trains!!.visibility = View.VISIBLE
                } else {
                    ll_trip_trains!!.visibility = View.GONE
                }
            } else {
                ll_trip_trains!!.visibility = View.GONE
            }

            if (mPreferencesManager!!.userSelectedDomainName.equals("SA")) {
                if (homedisplay.getString("Bus").equals("Yes", ignoreCase = true)) {
                    ll_trip_buses!!.visibility = View.VISIBLE
                } else {
                    ll_trip_buses!!.visibility = View.GONE
                }
            } else {
                ll_trip_buses!!.visibility = View.GONE
            }
        }
    }

    /**
     * Attached in setupHeaderTabIcons. All three callbacks are empty, so page switching comes only
     * from the link made by setupWithViewPager.
     */
    private inner class HeaderTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }


    /**
     * Companion values are shared by every instance, so they keep their values when this activity
     * is finished and relaunched, as happens after login. TAG is the simple class name.
     */
    companion object {
        var isFlightsUtmSourceCalled = false
        var isHotelsUtmSourceCalled = false
        val TAG: String = MyTripsDashBoardActivity::class.java.simpleName

    }
}
