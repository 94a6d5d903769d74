/*
 * Prepares every screen that extends it and offers shared helpers for a bottom tab bar and an
 * in-app update banner. attachBaseContext runs first and wraps the context in the stored language.
 * onCreate then locks portrait, pins the font scale, re-applies the locale and sets up analytics,
 * the Google API and sign-in clients, the HTTP manager and OneSignal, saving the device user id.
 * setupTabIcons builds five tabs by position and setUpTabClicks maps those same positions to
 * target screens, so both must keep one order. checkUpdateType turns the stored update type into
 * banner settings for initAppUpdateUi, whose install listener is kept in a field so it can be
 * replaced and is unregistered in onDestroy.
 */
package com.app.rehlat.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.ui.ProfileActivity
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.ui.SupportScreenActivity
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.onesignal.OneSignal
import com.webengage.sdk.android.WebEngage
import java.util.Locale

/**
 * The lint suppression covers the fixed portrait orientation that onCreate sets in code for every
 * subclass.
 */
@SuppressLint("SourceLockedOrientationActivity")
open class BaseActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    /**
     * Built once in onCreate, only while still null, with the location and credentials APIs;
     * connection failures are reported to onConnectionFailed.
     */
    var mGoogleApiClient: GoogleApiClient? = null

    /**
     * Set to this at the start of onCreate; reading it, or any other lateinit field, before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: Activity
    /**
     * Assigned near the end of the try block in onCreate, so if an earlier step there throws, this
     * field stays uninitialized.
     */
    lateinit var mCallBackItem: CallBackItem
    private var mContext: Context? = null

    /**
     * Configured in onCreate to request the email address on top of the default sign-in data.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * First assigned in attachBaseContext, which runs before onCreate, so it is already set when
     * onCreate's try block starts.
     */
    lateinit var mPreferencesManager: PreferencesManager

    //Google Analytics
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker

    /**
     * Filled from ConfigUtils.getVersionNumber during onCreate.
     */
    lateinit var version: String

    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private var updateType = ""
    /**
     * Created in onCreate; every use goes through ?. so update calls quietly do nothing while it
     * is null.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds the one listener currently registered for flexible-update progress, so it can be
     * removed before a replacement is added and again in onDestroy.
     */
    private var installListener: InstallStateUpdatedListener? = null
    /**
     * Passed with both the flexible and the immediate update flows, so results from either come
     * back with this same request code.
     */
    val INAPPUPDATE_REQUEST_CODE = 123

    var updateAvailable = false

    lateinit var mHttpConnectionManager: HttpConnectionManager
    /**
     * Set by setupTabIcons, true only when the user's selected domain name equals "SA".
     */
    var isSpactoShowing = false
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception in this block is printed and the rest of the block is skipped, but the
        // OneSignal setup after the block still runs.
        try {
            mActivity = this@BaseActivity
            mContext = mActivity
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //set orientation portrait mode

            val configuration = resources.configuration
            // Runs before the locale and window setup so later resource lookups use the pinned
            // font scale.
            adjustFontScale(configuration)
            AppUtils.AsyncCountryInitTask(mContext).execute()

            // Created here so subclasses can call checkUpdateType any time after super.onCreate.
            appUpdateManager = AppUpdateManagerFactory.create(mActivity)
            // Re-applies the stored language to the activity itself, on top of the wrapped context
            // from attachBaseContext.
            LocaleHelper.setLocale(this@BaseActivity, LocaleHelper.getLanguage(this@BaseActivity))

            // Android accepts window features only before content is added, so subclasses must
            // call setContentView after super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

            window.statusBarColor = ContextCompat.getColor(this, R.color.black_2)

            val input = EditText(this)

            input.setOnEditorActionListener { _, _, event ->
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    return@setOnEditorActionListener false
                }
                false
            }

            // Fetched again with the activity as context, replacing the instance got in
            // attachBaseContext.
            mPreferencesManager = PreferencesManager.instance(this)

            /*Setting Unit Currency*/
            mPreferencesManager.displayCurrency = AppUtil.getCurrencySelectedEnAr(this, mPreferencesManager.currencyType)


            //-------- Intializing Google analytics ----------//
            googleAnalyticsTracker = GoogleAnalyticsTracker(this)

            // Enable tracking if user allowed. False means, never track user.
            if (!mPreferencesManager!!.webEngageTrackingStatus) {
                // WebEngage tracking is stopped for this activity whenever the stored tracking
                // status is false.
                WebEngage.get().analytics().stop(this)
            }


            // The null check keeps an existing client instead of building a second one.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addApi(Auth.CREDENTIALS_API)
                    .build()

            }
            // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()

            /* Build a GoogleSignInClient with the Sign-In Options specified above. */
            mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)

            // version, mCallBackItem and mHttpConnectionManager are the last fields set inside the
            // try block.
            version = ConfigUtils.getVersionNumber(mContext)
            mCallBackItem = CallBackItem()
            mHttpConnectionManager = HttpConnectionManager(mContext)
        } catch (e: Exception) {
            // The error is only printed; onCreate carries on and the activity still starts.
            e.printStackTrace()
        }

        //OneSignal.
        OneSignal.initWithContext(this)
        // The OneSignal app id comes from a string resource and must be set before the device
        // state is read.
        OneSignal.setAppId(getString(R.string.onesignal_key))
        val deviceState = OneSignal.getDeviceState()
        // This line sits outside the try block, so the !! throws and ends onCreate if
        // getDeviceState returns null.
        val userId = deviceState!!.userId
        // The user id is stored as given, even when null.
        mPreferencesManager!!.oneSignalUUID =userId

    }

    /**
     * Adjust font scale
     * @param configuration
     */
    open fun adjustFontScale(configuration: Configuration) {
        // Fixing fontScale at 1.0 ignores the system font-size setting, so text sizes stay as
        // designed.
        configuration.fontScale = 1.0f
        val metrics = resources.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        // Fills metrics with the current display values before scaledDensity is replaced.
        wm.defaultDisplay.getMetrics(metrics)
        // With fontScale 1.0, scaledDensity equals density; for density 2.75, scaledDensity
        // becomes 1.0 × 2.75 = 2.75, so 1sp renders the same as 1dp.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // Writes the changed configuration and metrics into the base context's resources so later
        // inflation uses them.
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved with resources.getColor.
     */
    fun changeStatusBar(color: Int) {
        window.apply {
            // Drawing system bar backgrounds and clearing the translucent flag are needed for
            // statusBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = resources.getColor(color)
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Runs before onCreate, so the preferences manager and the language-wrapped context are ready
     * before any resource is loaded.
     */
    public override fun attachBaseContext(base: Context) {
        mPreferencesManager = PreferencesManager.instance(base)
        LocaleHelper.setLocale(base, mPreferencesManager.language)
        super.attachBaseContext(
            LocaleHelper.setLocale(
                base, mPreferencesManager.language
            )
        )
    }


    companion object {
        /**
         * Log tag used by the tab listener callbacks.
         */
        val TAG: String = BaseActivity::class.java.name

        init {
            // Runs once when the class loads, letting compat widgets load vector drawables from
            // resources for all subclasses.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

    }

    /**
     * TAB LAYOUT ICON
     * @param bottomTabLayout
     * @param mContext
     * @param mActivity
     * @param mPreferencesManager
     * @param activeTabPosition
     */
    fun setupTabIcons(bottomTabLayout: TabLayout, mContext: Context, mActivity: Activity, mPreferencesManager: PreferencesManager, activeTabPosition: Int) {

        // Clears existing tabs so calling this again rebuilds the bar instead of adding
        // duplicates.
        if (bottomTabLayout.tabCount > 0) {
            bottomTabLayout.removeAllTabs()
        }

        // Derived from the stored domain name each time the tabs are built.
        isSpactoShowing = mPreferencesManager.getUserSelectedDomainName() == "SA"

        // Tabs are added in the order home (position 0), trips (1), rewards (2), help (3), profile
        // (4); the variable names do not follow the positions, and setUpTabClicks relies on this
        // order.
        val tabTwo = LayoutInflater.from(mContext).inflate(R.layout.home_types_tab_layout, null)
        val tabTwoText: TextView = tabTwo.findViewById<AppCompatTextView>(R.id.tab)
        tabTwoText.text = mContext.getString(R.string.home).uppercase(Locale.ENGLISH)
        tabTwoText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_home_1), null, null)
        bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(tabTwo))

        val tabOne = LayoutInflater.from(mContext).inflate(R.layout.home_types_tab_layout, null)
        val tabOneText = tabOne.findViewById<AppCompatTextView>(R.id.tab)
        tabOneText.text = mContext.getString(R.string.trips).uppercase(Locale.ENGLISH)
        tabOneText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_bookings_1), null, null)
        bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(tabOne))

        val tabFour = LayoutInflater.from(mContext).inflate(R.layout.home_types_tab_layout, null)
        val tabFourText = tabFour.findViewById<AppCompatTextView>(R.id.tab)
        tabFourText.text = mContext.getString(R.string.rewards_help).uppercase(Locale.ENGLISH)
        tabFourText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_rewards_1), null, null)
        bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(tabFour))

        val tabThree = LayoutInflater.from(mContext).inflate(R.layout.home_types_tab_layout, null)
        val tabThreeText = tabThree.findViewById<AppCompatTextView>(R.id.tab)
        // The help label alone gets a leading space before its upper-cased text.
        tabThreeText.text = " ${mContext.getString(R.string.help).uppercase(Locale.ENGLISH)}"
        tabThreeText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_help_1), null, null)
        bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(tabThree))

        val tabFive = LayoutInflater.from(mContext).inflate(R.layout.home_types_tab_layout, null)
        val tabFiveText = tabFive.findViewById<AppCompatTextView>(R.id.tab)
        tabFiveText.text = mContext.getString(R.string.profile).uppercase(Locale.ENGLISH)
        tabFiveText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_profile_1), null, null)
        // The badge is shown only for a count above zero, formatted by AppUtils.formatNumber; zero
        // or a negative count hides it.
        if(mPreferencesManager.getNotificationCount()>0) {
            tabFive.findViewById<CustomFontTextView>(R.id.notificationCountTxt).visibility=View.VISIBLE
            tabFive.findViewById<CustomFontTextView>(R.id.notificationCountTxt).text = AppUtils.formatNumber(mPreferencesManager.getNotificationCount())
        }
        else{
            tabFive.findViewById<CustomFontTextView>(R.id.notificationCountTxt).visibility=View.GONE
        }

        // The profile tab is added after its badge is set, so it shows the count from the time of
        // this call.
        bottomTabLayout.addTab(bottomTabLayout.newTab().setCustomView(tabFive))
        // Only the active position gets its selected icon; a value outside 0 to 4 leaves every tab
        // with its normal icon.
        when (activeTabPosition) {
            0 -> {
                tabTwoText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(mContext, R.drawable.ic_home_1_selected), null, null)
            }
            1 -> {
                tabOneText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(mContext, R.drawable.ic_bookings_1_selected), null, null)
            }
            2 -> {
                tabFourText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(mContext, R.drawable.ic_rewards_1_selected), null, null)
            }
            3 -> {
                tabThreeText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(mContext, R.drawable.ic_help_1_selected), null, null)
            }
            4 -> {
                tabFiveText.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(mContext, R.drawable.ic_profile_1_selected), null, null)
            }
        }
    }


    /**
     * set up tab clicks
     * @param bottomTabLayout
     * @param mContext
     */
    fun setUpTabClicks(bottomTabLayout: TabLayout, mContext: Context) {
        // Each call adds one more listener, so calling this twice on the same bar runs navigation
        // and analytics twice per selection.
        bottomTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                // Every tab except position 2 gets the highlight text color when selected;
                // customView must be set, as setupTabIcons does, or the !! throws.
                if (tab.position != 2) customView!!.findViewById<TextView>(R.id.tab).setTextColor(ContextCompat.getColor(mContext, R.color.update_color))
                when (tab.position) {
                    0 -> {
                        // The analytics event is logged before the cross-fade to the home screen.
                        FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(mPreferencesManager, "Home", true)
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            HomeActivity::class.java,
                            Bundle().apply {
                                // HomeActivity receives "flight" under the key "selected".
                                putString("selected", "flight")
                            },
                            true,
                            true
                        )
                    }
                    1 -> {
                        // The stored language is applied to the context again before opening
                        // trips; positions 3 and 4 do the same.
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(mActivity, MyTripsDashBoardActivity::class.java, null, false, false)
                        FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(mPreferencesManager, "Trips", true)
                        CommonFirebaseEventTracker.homeTripsIcon(mContext, Bundle(), mPreferencesManager)


                    }
                    2 -> {
                        /** Club Karam tab click */
                            ClubKaramEventsTracker(mActivity).clubKaramHome("club_karam_home")
                            CrossFadeUtils.crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, null, false, false)
                        CommonFirebaseEventTracker.homeRewardsIcon(mContext, Bundle(), mPreferencesManager)


                    }
                    3 -> {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(mActivity, SupportScreenActivity::class.java, null, false, false)
                        FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(mPreferencesManager, "Support", true)
                        CommonFirebaseEventTracker.homeHelpIcon(mContext, Bundle(), mPreferencesManager)


                    }
                    4 -> {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        FireBaseAnalyticsTracker(mActivity).firebaseNavigationMenuEventCalling(mPreferencesManager, "Profile", true)
                        val bundle = Bundle()
                        bundle.putBoolean("comingfromhotelssidemenu", true)
                        // ProfileActivity is opened with no extras.
                        CrossFadeUtils.crossFadeAnimation(mActivity, ProfileActivity::class.java, null, false, false)
                        CommonFirebaseEventTracker.homeProfileIcon(mContext, Bundle(), mPreferencesManager)
                    }
                }
            }

            // Unselect and reselect only log, so tapping the current tab again does not navigate.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                Log.i(TAG, "onTabUnselected")
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                Log.i(TAG, "onTabReselected")
            }
        })
    }

    /**
     * "optional" shows the banner with dismiss controls and uses the flexible flow, "mandatory"
     * shows it without them and uses the immediate flow, and any other value, empty included,
     * hides it. rootUiId is the view the download snackbar attaches to.
     */
    fun checkUpdateType(mFirebaseRemoteConfig: FirebaseRemoteConfig, showScreenWiseUpdate: Boolean, rootUiId: Int) {
        if (mPreferencesManager.getUpdateType() == "optional") {
            print("optional")
            initAppUpdateUi(true, true, showScreenWiseUpdate, mFirebaseRemoteConfig, rootUiId)
        } else if (mPreferencesManager.getUpdateType() == "mandatory") {
            print("mandatory")
            initAppUpdateUi(true, false, showScreenWiseUpdate, mFirebaseRemoteConfig, rootUiId)
        } else {
            initAppUpdateUi(false, false, showScreenWiseUpdate, mFirebaseRemoteConfig, rootUiId)
        }

    }

    /**
     * The current content view must contain appUpdateLayout and its text, button and close views,
     * because the lookups here use them without null checks.
     */
    private fun initAppUpdateUi(showAppupdateUi: Boolean, showUpdateOptionalBtn: Boolean, showScreenWiseUpdate: Boolean, mFirebaseRemoteConfig: FirebaseRemoteConfig?, rootUiId: Int) {

        if (showAppupdateUi) {
            findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.VISIBLE
            // Arabic text is used when the language is "ar" in any case; with no remote config the
            // text is empty.
            val upade_text = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mFirebaseRemoteConfig?.getString("update_ar_info") ?: "" else mFirebaseRemoteConfig?.getString("update_info") ?: ""

            // For "Brand new version, Update now" the headline becomes "Brand new version" and the
            // second line "Update now", and any later parts are ignored. Text without a comma sets
            // only the headline, and an empty string splits into one empty part, so nothing is
            // set.
            val splitArray = upade_text.split(",")
            if (splitArray.size > 1) {
                findViewById<AppCompatTextView>(R.id.tv_brand_new).text=splitArray[0].trim()
                findViewById<AppCompatTextView>(R.id.tv_updateNow).text = splitArray[1].trim()
            } else if (splitArray.isNotEmpty() && splitArray[0].isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.tv_brand_new).text=splitArray[0].trim()
            }
            if (showUpdateOptionalBtn) {
                // For optional updates the banner stays visible only in a new session or when the
                // caller asks for screen-wise display, overriding the VISIBLE set above.
                if (mPreferencesManager.getNewSession() || showScreenWiseUpdate) {
                    findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.GONE
                }
                findViewById<AppCompatTextView>(R.id.notNowTxt).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_close_time).visibility = View.VISIBLE
                // Both dismiss controls only hide the banner; they record nothing, so it can show
                // again on a later call.
                findViewById<AppCompatTextView>(R.id.notNowTxt).setOnClickListener { findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.GONE }
                findViewById<AppCompatImageView>(R.id.iv_close_time).setOnClickListener { findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.GONE }
            } else {
                findViewById<AppCompatTextView>(R.id.notNowTxt).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_close_time).visibility = View.GONE
            }
            findViewById<AppCompatTextView>(R.id.updateAppTxt).setOnClickListener {
                // Update info is fetched on each tap. In the flexible flow, each tap replaces the
                // earlier install listener.
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                    if (showUpdateOptionalBtn) {
                        try {
                            // The flexible flow lets the user keep using the app while the update
                            // downloads.
                            appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this@BaseActivity, INAPPUPDATE_REQUEST_CODE)
                            // When the download finishes, a restart snackbar is shown; while it is
                            // downloading, the banner is hidden.
                            val listener = InstallStateUpdatedListener { installState ->
                                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                                    popupSnackbarForCompleteUpdate(rootUiId)
                                } else if (installState.installStatus() == InstallStatus.DOWNLOADING) {
                                    findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.GONE
                                }
                            }
                            // Removing the earlier listener first keeps one registered listener
                            // even after repeated taps.
                            installListener?.let { appUpdateManager?.unregisterListener(it) }
                            installListener = listener
                            appUpdateManager?.registerListener(listener)

                        } catch (exception: IntentSender.SendIntentException) {
                            exception.printStackTrace()
                        }
                    } else {
                        try {
                            // The immediate flow is used when no dismiss option is offered.
                            appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this@BaseActivity, INAPPUPDATE_REQUEST_CODE)
                        } catch (exception: IntentSender.SendIntentException) {
                            exception.printStackTrace()
                        }
                    }
                }
            }
            return
        } else findViewById<RelativeLayout>(R.id.appUpdateLayout).visibility = View.GONE


    }

    override fun onDestroy() {
        // Removes the flexible-update listener so it is not called after the activity is gone.
        installListener?.let { appUpdateManager?.unregisterListener(it) }
        installListener = null
        super.onDestroy()
    }

    fun popupSnackbarForCompleteUpdate(rootUiId: Int) {

        // The snackbar stays until the user acts; rootUiId must name a view in the current layout.
        val snackbar = Snackbar.make(findViewById(rootUiId), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
        // completeUpdate asks Play to install the downloaded update, which restarts the app.
        snackbar.setAction("RESTART") { appUpdateManager?.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }
}
