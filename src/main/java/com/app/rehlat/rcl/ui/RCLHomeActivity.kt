/*
 * Runs a screen with four footer tabs (Predict, Leaderboard, Results, Earnings) that swap
 * fragments into R.id.frame. It also sets up social logins for signed-out users and fetches a
 * promo code and short invite link for signed-in users. Screen content starts from a remote config
 * fetch: the block for the user's domain decides between a coming-soon page and the live sports
 * path. The live path runs fetchSportsDetails, then handleHeader, getDeals and setPredictScreen,
 * each started from the previous step's observer, so the first tab appears only after both sports
 * and deals have returned. The fields tabPosition and selectedTournament are the shared state that
 * every tab switch, sport tap and tournament tap reads. Share controls send an invite text
 * carrying the short link, or open the login popup when no user is signed in.
 */
package com.app.rehlat.rcl.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.isOnline
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.LocaleHelper.getLanguage
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.eprofile.ui.ProfileActivity
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.rcl.adapters.SportsAdapter
import com.app.rehlat.rcl.adapters.TournamentsAdapter
import com.app.rehlat.rcl.callbacks.RCLCommonCallbacks
import com.app.rehlat.rcl.callbacks.SportsCallBack
import com.app.rehlat.rcl.dialogs.DomainMismatchDialog
import com.app.rehlat.rcl.dto.FetchSportsDetailsResponse
import com.app.rehlat.rcl.dto.Sport
import com.app.rehlat.rcl.dto.Tournament
import com.app.rehlat.rcl.fragments.EarningsFragment
import com.app.rehlat.rcl.fragments.LeaderBoardFragment
import com.app.rehlat.rcl.fragments.PredictionFragment
import com.app.rehlat.rcl.fragments.ResultsFragment
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.rcl.viewmodel.RclViewModel
import com.app.rehlat.ui.BaseActivity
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
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.play.core.install.model.ActivityResult
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Implements SportsCallBack and RCLCommonCallbacks so that the sports and tournament adapters,
 * PredictionFragment and DomainMismatchDialog can call back into it.
 */
class RCLHomeActivity : BaseActivity(), SportsCallBack, RCLCommonCallbacks {
    /**
     * Facebook callback manager created in onCreate. onActivityResult forwards every result to it
     * first, which is how the LoginButton callback registered in commonLoginFlowFunctionality
     * receives the login outcome.
     */
    private var callbackManager: CallbackManager? = null
    private var loginButton: LoginButton? = null
    /**
     * Set the first time setPredictScreen honours the "rclposition" extra. The requested tab
     * therefore opens only on the first render, and later renders fall through to the predict
     * fragment.
     */
    var isfirstLaunch: Boolean = false

    /**
     * Stays null until getFirebaseRemoteConfig runs in onCreate. It is kept so that
     * initAppUpdateUi can pass it to checkUpdateType.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    lateinit var priceAlertViewModel: PriceAlertViewModel
    lateinit var rclViewModel: RclViewModel
    lateinit var mContext: Context
    lateinit var homeScreenViewModel: HomeScreenViewModel
    private var user: FirebaseUser? = null
    /**
     * Invite link appended to every share message. generateDynamicLink replaces it with the
     * shortened link once the promo code call and the link build both succeed; until then, shares
     * carry this initial value.
     */
    private var dynamicShortenLink: Uri = Uri.parse("https://links.example/")
    /**
     * Created unconditionally in commonLoginFlowFunctionality during onCreate, so click handlers
     * that run later can dereference it with !!.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    /**
     * True only after the Twitter button is tapped, and reset by the Facebook and Google paths.
     * onActivityResult uses it to decide whether request codes no other branch claims go to the
     * Twitter client.
     */
    private var isTwitterClick = false
    /**
     * Country list handed to the login flow. setDomainMapping builds it with a search placeholder
     * first and an Others entry last.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Receives one CountryDomain per recognised domain code from preparingDomainName; reset each
     * time setDomainMapping runs.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    lateinit var sportsAdapter: SportsAdapter
    lateinit var tournamentAdapter: TournamentsAdapter
    /**
     * Latest non-null sports response; only replaced when the observer in fetchSportsDetails gets
     * a non-null value.
     */
    private var fetchSportsDetailsResponse: FetchSportsDetailsResponse? = null
    /**
     * Tournament that every tab fragment receives in its arguments. It is set by handleHeader,
     * onSportsClick and onTournamentClick, and is still null if no response has yielded a
     * tournament.
     */
    var selectedTournament: Tournament? = null
    /**
     * Footer tab currently shown, as mapped in setVisibleFragment: 1 predict, 2 leaderboard, 3
     * results, 4 earnings. It starts at 1, so tapping Predict before any other tab does nothing.
     */
    private var tabPosition: Int = 1
    /**
     * Twitter auth client, created only on the signed-out path of commonLoginFlowFunctionality.
     * When the screen opens signed in, it stays null.
     */
    private var client: TwitterAuthClient? = null

    /**
     * Handed to the login flow. After a login it logs the event and restarts this activity with
     * the same intent, so onCreate runs again in the signed-in state and extras such as
     * "rclposition" are kept.
     */
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback =
        object : UpdateDataAfterLoginCallback {
            override fun updateDataAfterLoginCallBackListener() {
                RclEventsTracker.rclLogin(mContext)
                // The intent is captured before finish so the relaunch reuses the original extras.
                val intent = intent
                finish()
                startActivity(intent)
            }
        }


    companion object {
        private val TAG = ProfileActivity::class.java.simpleName
    }

    /**
     * Only read when configuring the Google button's scopes; while it is null the button keeps its
     * default scopes.
     */
    var gso: GoogleSignInOptions? = null

    /**
     * Request code for Google sign-in
     */
    private val RC_SIGN_IN = 9001

    /**
     * Filtered deals passed to the predict and results fragments. getDeals rebuilds the list only
     * when the deals response has entries; otherwise the earlier contents stay.
     */
    var lstDealsPromos: ArrayList<LstDealsPromo> = ArrayList()
    /**
     * Start point for the response-time event in setPredictScreen. It is set when the activity
     * object is constructed and reset each time the predict tab is tapped.
     */
    var rclHomeResTime: Date = Date()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcl_home)
        mContext = this
        val window = window
        // Drawing system bar backgrounds and dropping the translucent status flag are both needed
        // before the statusBarColor set below has a visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = resources.getColor(R.color.fifa_theme)
        // Must exist before commonLoginFlowFunctionality registers the Facebook LoginButton
        // callback against it.
        callbackManager = CallbackManager.Factory.create()

        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        // Runs after mContext is assigned, because the login flow and the domain list are built
        // from it.
        commonLoginFlowFunctionality()
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        rclViewModel = ViewModelProvider(this).get(RclViewModel::class.java)
        // Picks the Arabic or English logo from the stored UI language; any language other than
        // "ar" gets the English one.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            findViewById<AppCompatImageView>(R.id.iv_logo)
                .setImageResource(R.drawable.ic_rcl_logo_ar)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_logo)
                .setImageResource(R.drawable.ic_rcl_logo_en)
        }

        // Needs homeScreenViewModel, so it must stay after that view model is created. Its result
        // only feeds the invite link and does not hold up the screen.
        requestGetingPromoCode()
        // All screen content starts from this fetch's completion listener, so initViews and the
        // sports load run only after the asynchronous remote config round trip.
        getFirebaseRemoteConfig()


    }

    /**
     * Never calls super, so the back stack entries added by the tab transactions are not popped
     * here. The screen instead cross-fades to ClubKaramHomeActivity when the launching intent
     * carries a "fromClubKaram" key (with any value), or to HomeActivity otherwise.
     */
    override fun onBackPressed() {
        if (intent.extras != null && intent.extras!!.containsKey("fromClubKaram")) {
            CrossFadeUtils.crossFadeAnimation(
                this,
                ClubKaramHomeActivity::class.java,
                null,
                goForward = true,
                isCommonParams = true
            )
        } else {
            CrossFadeUtils.crossFadeAnimation(
                this,
                HomeActivity::class.java,
                null,
                goForward = true,
                isCommonParams = true
            )
        }
    }

    /**
     * Public entry for other classes to open the login popup; it relies on commonLoginFlow having
     * been created in onCreate.
     */
    fun showLogin() {
        commonLoginFlow!!.showLoginPopupDialog()
    }

    /**
     * Last network step of the live load. It fetches deals, filters them by date and flags, then
     * always calls setPredictScreen, even when the response is null or empty.
     */
    private fun getDeals() {
        priceAlertViewModel.getDeals(mContext, getDealsRequestJson())
            .observe(this) { dealsModified: DealsModified? ->

                if (dealsModified != null && dealsModified.lstDealsPromos != null && dealsModified.lstDealsPromos!!.size != 0) {
                    // Cleared only when the response has deals, so a null or empty response leaves
                    // the earlier list in place.
                    lstDealsPromos.clear()
                    for (dealsPromo in dealsModified.lstDealsPromos!!) {
                        // Deals without a validity string are dropped without being parsed.
                        if (dealsPromo.dealsHubValidity != null && dealsPromo.dealsHubValidity!!.isNotEmpty()) {
                            val date = Constants.getParseFormattoDate(
                                dealsPromo.dealsHubValidity,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            )
                            // Both calendars are truncated to midnight so the comparison is by
                            // day. A deal valid until the evening of today truncates to exactly
                            // todayDate and is kept; one that ended yesterday falls before it and
                            // is dropped.
                            val c1 = Calendar.getInstance()
                            c1.time = date
                            c1[Calendar.HOUR_OF_DAY] = 0
                            c1[Calendar.MINUTE] = 0
                            c1[Calendar.SECOND] = 0
                            c1[Calendar.MILLISECOND] = 0
                            val c2 = Calendar.getInstance()
                            c2[Calendar.HOUR_OF_DAY] = 0
                            c2[Calendar.MINUTE] = 0
                            c2[Calendar.SECOND] = 0
                            c2[Calendar.MILLISECOND] = 0
                            val todayDate = c2.time
                            // A dated deal also has to be active, flagged for Android, and have
                            // isDealForr equal to "TF" ignoring case. isActive is expected to be
                            // non-null here because of the !!.
                            if (dealsPromo.isActive!! && (c1.time.after(todayDate) || c1.time == todayDate) && dealsPromo.isAndroidDeal && dealsPromo.isDealForr.equals(
                                    "TF",
                                    ignoreCase = true
                                )
                            ) {
                                lstDealsPromos.add(dealsPromo)
                            }
                        }
                    }
                }
                // Runs on every deals response, so the predict screen, or the tab requested by the
                // launching intent, appears only once deals have returned.
                setPredictScreen()
            }
    }

    /**
     * Builds the deals request body from the UI language, token, platform, stored e-mail and UUID.
     * Any exception is printed, and the partly filled object is still returned.
     */
    private fun getDealsRequestJson(): JsonObject {
        val requestJson = JsonObject()
        try {
            requestJson.addProperty(
                "lang",
                LocaleHelper.getLanguage(mContext)
            )
            requestJson.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            requestJson.addProperty(
                "type",
                "Android"
            )
            requestJson.addProperty(
                "Email",
                mPreferencesManager.profileUserMail
            )
            requestJson.addProperty(
                "UUID",
                mPreferencesManager.oneSignalUUID
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return requestJson
    }

    /**
     * Dispatch order matters here. Facebook's callback manager sees every result first, then the
     * base class, and then exactly one branch below claims the result by request code: in-app
     * update, Google sign-in, or Twitter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed update shows the update UI again; RESULT_OK needs nothing here.
        if (requestCode == INAPPUPDATE_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    initAppUpdateUi()
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    initAppUpdateUi()
                }

                Activity.RESULT_OK -> {}
            }
        } else if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(
                    ApiException::class.java
                )

                // The signed-in Google account goes to the shared login flow to finish the login.
                // On failure, only the status code is logged and the screen stays as it is.
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.handleSignInResult(account)
                }
            } catch (e: ApiException) {
                // The ApiException status code indicates the detailed failure reason.
                e.printStackTrace()
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            // Twitter's own request code goes to the client. client is only created on the
            // signed-out path, so this branch expects the screen to have opened signed out.
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            // Result codes not handled above go to the Twitter client only when the last login tap
            // was Twitter.
            if (isTwitterClick && client != null) {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * A zero minimum fetch interval together with fetch(0) makes every call ask the server rather
     * than reuse a cached copy. Defaults come from R.xml.remote_config_defaults. When the fetch
     * fails, none of the code below runs and initViews is never reached.
     */
    private fun getFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0).build()

        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetch(
            0
        )
            .addOnCompleteListener(
                this
            ) { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig!!.activate()
                        .addOnCompleteListener {
                            // The update check runs first and does not depend on the config
                            // content, because the update UI sits over the rest of the screen.
                            if (mPreferencesManager.appUpdateAvailable) {
                                initAppUpdateUi()
                            }
                            if (mFirebaseRemoteConfig != null) {
                                // The whole "app_rcl_config" JSON string is stored, then the block
                                // keyed by the user's selected domain is picked out. For example,
                                // with {"AE": {...}, "SA": {...}} and domain "SA", only the "SA"
                                // object is stored as the domain config.
                                mPreferencesManager.setRCLConfig(
                                    mFirebaseRemoteConfig!!.getString("app_rcl_config")
                                )
                            }
                            if (mPreferencesManager.rclConfig
                                    .isNotEmpty()
                            ) {
                                val `object` =
                                    JSONObject(mPreferencesManager.rclConfig)
                                var domainObj = JSONObject()
                                // If the config has no block for the domain, rclDomainConfig keeps
                                // whatever was stored earlier, and initViews reads that.
                                if (`object`.has(mPreferencesManager.userSelectedDomainName)) {
                                    domainObj = `object`.getJSONObject(
                                        mPreferencesManager.userSelectedDomainName
                                    )
                                    mPreferencesManager.setRCLDomainConfig(domainObj.toString())
                                }
                            }
                            // Called only after activation completes, so initViews reads the
                            // freshly stored domain config.
                            initViews()
                        }
                }
            }
    }

    /**
     * Hands the remote config to checkUpdateType, with R.id.rclHomeActvity as the view it works
     * in. Both dismiss controls on the update UI close this activity outright rather than just the
     * prompt.
     */
    private fun initAppUpdateUi() {
        mFirebaseRemoteConfig?.let {
            checkUpdateType(it, true, R.id.rclHomeActvity)
        }
        findViewById<AppCompatTextView>(R.id.notNowTxt).setOnClickListener {
            finish()
        }
        findViewById<AppCompatImageView>(R.id.iv_close_time).setOnClickListener {
            finish()
        }
    }

    /**
     * Reads the stored domain config to show or hide the sponsor image. It then wires the share
     * panel and footer tabs, and finally chooses between the coming-soon page and the live sports
     * fetch.
     */
    private fun initViews() {
        val `object` = JSONObject(mPreferencesManager.rclDomainConfig)
        // The sponsor view shows only when "title_sponsor" exists and is non-empty; a missing key
        // and an empty value both hide it.
        if (`object`.has("title_sponsor")) {
            val string = `object`.getString("title_sponsor")
            if (string.length > 0) {
                findViewById<View>(R.id.view_image)
                    .visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.view_image)
                    .visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.view_image).visibility = View.GONE
        }

        // Closing the share panel only hides it; inviteFriends shows it again.
        findViewById<View>(R.id.close_share).setOnClickListener {
            findViewById<View>(R.id.rl_share_rcl)
                .visibility = View.GONE
        }
        // The WhatsApp icon and its row both start the same share, so a tap on either works.
        findViewById<View>(R.id.iv_whatsapp).setOnClickListener { inviteToRcl("whatsapp") }
        findViewById<View>(R.id.rl_whatsapp).setOnClickListener { inviteToRcl("whatsapp") }
        findViewById<View>(R.id.rl_copylink).setOnClickListener { inviteToRcl("copy") }
        findViewById<View>(R.id.rl_others).setOnClickListener { inviteToRcl("others") }
        findViewById<View>(R.id.rl_facebook).setOnClickListener { inviteToRcl("facebook") }
        findViewById<View>(R.id.rl_instagram).setOnClickListener { inviteToRcl("instagram") }

        // Coming soon depends on the UI language: English needs a non-empty "coming_soon_image",
        // and Arabic needs a non-empty "coming_soon_image_ar". For example, Arabic with only the
        // English key set gives false and the live sports path runs. Any other language always
        // gives false.
        val comingSoon = ((LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)
                && `object`.has("coming_soon_image")
                && `object`.getString("coming_soon_image").isNotEmpty())
                || (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
                && `object`.has("coming_soon_image_ar")
                && `object`.getString("coming_soon_image_ar").isNotEmpty()))

        // Coming soon hides the fragment frame and the footer, and skips fetchSportsDetails, so no
        // tab content, header or deals load in this mode.
        if (comingSoon) {
            handleComingSoonViewVisibility(true)
            findViewById<View>(R.id.frame).visibility = View.GONE
            // The image key follows the same language rule as the check above, so the key read
            // here is one already known to be non-empty.
            val imageUrl = if (LocaleHelper.getLanguage(
                    mContext
                ).equals("ar", ignoreCase = true)
            ) {
                `object`.getString("coming_soon_image_ar")
            } else {
                `object`.getString("coming_soon_image")
            }
            AppUtils.glideImageLoadMethod(
                mContext, imageUrl,
                findViewById(R.id.iv_fifa_team), 0
            )
            // Signed-in users get the share text with "XXXX" replaced by their stored promo code
            // and "{link}" replaced by the current invite link. Signed-out users get the login
            // popup instead.
            findViewById<View>(R.id.shareWithYourFriendsBtn).setOnClickListener {
                if (mPreferencesManager.userLoginStatus) {
                    var shareMessage = getString(R.string.rcl_share_message)
                    shareMessage = shareMessage.replace(
                        "XXXX",
                        mPreferencesManager.userDefaultPromoCode,
                        false
                    )
                    var shareUrl = dynamicShortenLink?.toString()
                    if (shareUrl == null) {
                        shareUrl = "https://short.example/invite"
                    }
                    shareMessage = shareMessage.replace("{link}", shareUrl, false)
                    AppUtil.shareMessage(shareMessage, mContext)
                } else {
                    if (commonLoginFlow != null) {
                        commonLoginFlow!!.showLoginPopupDialog()
                    }
                }
            }
            // Stops the loader here, since the sports fetch that would otherwise hide it is
            // skipped in this mode.
            hideProgress()
        } else {
            // The live path: the loader stays up until the sports, deals and fragment chain takes
            // over.
            fetchSportsDetails()
        }
        // Unlike the other tabs, Predict fetches sports again, so it goes back through
        // handleHeader, getDeals and setPredictScreen. It resets rclHomeResTime so the
        // response-time event measures that round trip. The analytics event is logged even when
        // Predict is already selected.
        findViewById<View>(R.id.rl_predict).setOnClickListener {
            RclEventsTracker.rclPredict(mContext)
            if (tabPosition != 1) {
                disableAll()
                findViewById<AppCompatImageView>(R.id.iv_predict)
                    .setImageResource(R.drawable.predict_selected)
                findViewById<View>(R.id.view_predict)
                    .visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tv_predict)
                    .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
                tabPosition = 1
                rclHomeResTime = Date()
                fetchSportsDetails()
            }
        }
        // The other three tabs switch only when they are not already current, and they render from
        // the existing selectedTournament without a new sports fetch. tabPosition is set before
        // rendering so that later sport and tournament taps redraw this tab.
        findViewById<View>(R.id.rl_earnings).setOnClickListener {
            if (tabPosition != 4) {
                RclEventsTracker.rclEarnings(mContext)
                tabPosition = 4
                setEarningsScreen()
            }
        }
        findViewById<View>(R.id.rl_leaderboard).setOnClickListener {
            if (tabPosition != 2) {
                RclEventsTracker.rclLeaderbord(mContext)
                tabPosition = 2
                setLeaderBoardScreen()
            }
        }
        findViewById<View>(R.id.rl_results).setOnClickListener {
            if (tabPosition != 3) {
                tabPosition = 3
                RclEventsTracker.rclResults(mContext)
                setResutsScreen()
            }
        }
        // Both close icons go through onBackPressed, so they leave by the same cross-fade route as
        // the back key.
        findViewById<View>(R.id.iv_close).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.iv_close_new).setOnClickListener { onBackPressed() }
    }

    /**
     * Sends the invite through one channel: "facebook", "whatsapp", "instagram", "copy", or any
     * other value for the generic share sheet. The message is the share text followed by the
     * invite link on its own line. Signed-out users get the login popup instead.
     */
    private fun inviteToRcl(type: String) {
        if (mPreferencesManager.userLoginStatus) {
            var msg = mContext.getString(R.string.share_rcl_message)
            msg += """
     
     $dynamicShortenLink
     """.trimIndent()
            if (type.equals("facebook", ignoreCase = true)) {
                try {
                    // Facebook shares go through the hidden ShareButton: the content is set on the
                    // button and a click is simulated. The quote is the message with its HTML
                    // removed, and any exception along the way shows a toast.
                    val content = ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("https://short.example/share"))
                        .setQuote(HtmlCompat.fromHtml(msg, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                        .build()
                    findViewById<ShareButton>(R.id.fb_share_button).shareContent = content
                    findViewById<ShareButton>(R.id.fb_share_button).performClick()
                } catch (e: Exception) {
                    Toast.makeText(mContext, "Facebook not installed.", Toast.LENGTH_LONG).show()
                }
            } else if (type.equals("whatsapp", ignoreCase = true)) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
                sendIntent.type = "text/plain"
                // Pinning the package sends the intent straight to WhatsApp. When WhatsApp is
                // missing, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                sendIntent.setPackage("com.whatsapp")
                try {
                    startActivity(sendIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(mContext, mContext.getString(R.string.no_whatsapp), Toast.LENGTH_LONG)
                        .show()
                }
            } else if (type.equals("instagram", ignoreCase = true)) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/*"
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
                sendIntent.setPackage("com.instagram.android")
                try {
                    startActivity(sendIntent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(mContext, mContext.getString(R.string.no_instagram), Toast.LENGTH_LONG)
                        .show()
                }
            } else if (type.equals("copy", ignoreCase = true)) {
                copyText(msg)
            } else {
                // Any type not matched above, including "others", falls through to the app's
                // generic text share.
                AppUtil.shareMessage(msg, mContext)
            }
        } else {
            commonLoginFlow!!.showLoginPopupDialog()
        }
    }


    /**
     * Puts the full invite message, link included, on the clipboard under the "couponcode" label
     * and confirms with a short toast.
     */
    private fun copyText(text: String) {
        val clipboard = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("couponcode", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(mContext, mContext.getString(R.string.copied_successfully), Toast.LENGTH_SHORT).show()
    }

    /**
     * The coming-soon container and the footer with its divider are mutually exclusive. Showing
     * one hides the other, and the sports path calls this with false after a successful load.
     */
    private fun handleComingSoonViewVisibility(show: Boolean) {
        findViewById<View>(R.id.comingSoonContainer)
            .visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_bottom)
            .visibility = if (show) View.GONE else View.VISIBLE
        findViewById<View>(R.id.dottedview1)
            .visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * Builds the long invite link, adds an invitedby parameter carrying the promo code for
     * signed-in users, and asks Firebase Dynamic Links for a short version. Success stores the
     * short link both in dynamicShortenLink and in preferences; failure only logs, and the
     * previous link stays in use.
     */
    private fun generateDynamicLink(promoCode: String?) {
        var longlink = "https://travel.example/"
        if (mPreferencesManager.userLoginStatus) {
            // promoCode must be non-null when signed in. The only caller passes the promo code it
            // has just stored.
            longlink += "?invitedby=${promoCode!!}"
        }
        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(longlink))
            .setDomainUriPrefix("https://links.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(
                    "YOUR_ANDROID_PACKAGE_NAME"
                )
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build()
            )
        builder.buildShortDynamicLink().addOnFailureListener {
            DebugUtil.debugMessage(
                TAG, "---------ONFAILUREEEEEEEE->>RESULTTTTTTTTT>>>>>>>>>>>>>>>>" +
                        it.message
            )
        }
            .addOnSuccessListener { shortDynamicLink ->
                dynamicShortenLink = shortDynamicLink.shortLink!!
                mPreferencesManager.userDynamicUrl = dynamicShortenLink.toString()
                DebugUtil.debugMessage(
                    TAG,
                    "---------ONFAILUREEEEEEEE-SUCCESS>>>RESULTTTTTTTTT>>>>>>>>>>>>>>>$dynamicShortenLink"
                )
            }
    }

    /**
     * Highlights Results, then replaces R.id.frame with ResultsFragment. It passes the selected
     * tournament under the FETCHSPORTSDETAILSRESPONSE key, plus the filtered deals, and adds the
     * transaction to the back stack.
     */
    private fun setResutsScreen() {
        disableAll()
        findViewById<AppCompatImageView>(R.id.iv_results)
            .setImageResource(R.drawable.results_selected)
        findViewById<View>(R.id.view_results)
            .visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_results)
            .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
        val bundle = Bundle()
        bundle.putSerializable(
            Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE,
            selectedTournament
        )
        bundle.putSerializable(Constants.BundleKeys.RCL_DEALS, lstDealsPromos)
        val fragment: Fragment = ResultsFragment()
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        AppUtils.replaceContentFragment(fragment, fragmentTransaction.addToBackStack(null), R.id.frame)
        AppUtils.commit(fragmentTransaction)
    }

    /**
     * Public so that navigateToLeaderBoard and other callers can reach it. This is the only tab
     * whose transaction is not added to the back stack, and it passes the tournament under the
     * SELECTEDTOURNAMENT key.
     */
    fun setLeaderBoardScreen() {
        disableAll()
        findViewById<AppCompatImageView>(R.id.iv_leaderboard)
            .setImageResource(R.drawable.leaderboard_selected)
        findViewById<View>(R.id.view_leaderboard)
            .visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_leaderboard)
            .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
        val bundle = Bundle()
        bundle.putSerializable(Constants.BundleKeys.SELECTEDTOURNAMENT, selectedTournament)
        var fragment: Fragment? = null
        fragment = LeaderBoardFragment()
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        AppUtils.replaceContentFragment(fragment, fragmentTransaction, R.id.frame)
        AppUtils.commit(fragmentTransaction)
    }

    /**
     * Same steps as the results tab, but without the deals list in the arguments.
     */
    private fun setEarningsScreen() {
        disableAll()
        findViewById<AppCompatImageView>(R.id.iv_earnings)
            .setImageResource(R.drawable.earning_selected)
        findViewById<View>(R.id.view_earnings)
            .visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tv_earnings)
            .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
        val bundle = Bundle()
        bundle.putSerializable(
            Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE,
            selectedTournament
        )
        val fragment: Fragment = EarningsFragment()
        fragment.arguments = bundle
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        AppUtils.replaceContentFragment(fragment, fragmentTransaction.addToBackStack(null), R.id.frame)
        AppUtils.commit(fragmentTransaction)
    }

    /**
     * On the first call, an "rclposition" extra overrides the tab: tabPosition takes its value and
     * setVisibleFragment renders that tab. If the extra is 1, setVisibleFragment calls back here;
     * isfirstLaunch is now true, so the else branch builds the predict fragment and the recursion
     * stops after one round.
     */
    private fun setPredictScreen() {
        if (intent.extras?.get("rclposition") != null && !isfirstLaunch) {
            isfirstLaunch = true
            tabPosition = intent.extras!!.getInt("rclposition")
            setVisibleFragment()
        } else {
            disableAll()
            findViewById<AppCompatImageView>(R.id.iv_predict)
                .setImageResource(R.drawable.predict_selected)
            findViewById<View>(R.id.view_predict)
                .visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_predict)
                .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
            val bundle = Bundle()
            bundle.putSerializable(
                Constants.BundleKeys.FETCHSPORTSDETAILSRESPONSE,
                selectedTournament
            )
            bundle.putSerializable(Constants.BundleKeys.RCL_DEALS, lstDealsPromos)
            val fragment = PredictionFragment()
            // The fragment gets this activity as its RCLCommonCallbacks, which is how it reaches
            // methods such as navigateToLeaderBoard.
            fragment.setCallbacks(this)
            fragment.arguments = bundle
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            AppUtils.replaceContentFragment(fragment, fragmentTransaction.addToBackStack(null), R.id.frame)
            AppUtils.commit(fragmentTransaction)
            // Seconds since rclHomeResTime, truncated by integer division; for example, 2,750 ms
            // gives 2.
            val resTime =
                (Date().time - rclHomeResTime.time) / 1000
            RclEventsTracker.respTime(mContext, resTime)
        }
    }

    /**
     * Resets all four footer tabs to white icons, hidden indicators and white labels. Every tab
     * render calls this first and then highlights only its own tab.
     */
    private fun disableAll() {
        findViewById<AppCompatImageView>(R.id.iv_predict)
            .setImageResource(R.drawable.predict_white)
        findViewById<AppCompatImageView>(R.id.iv_earnings)
            .setImageResource(R.drawable.earning_white)
        findViewById<AppCompatImageView>(R.id.iv_leaderboard)
            .setImageResource(R.drawable.leaderboard_white)
        findViewById<AppCompatImageView>(R.id.iv_results)
            .setImageResource(R.drawable.results_white)
        findViewById<View>(R.id.view_predict)
            .visibility = View.GONE
        findViewById<View>(R.id.view_leaderboard)
            .visibility = View.GONE
        findViewById<View>(R.id.view_earnings)
            .visibility = View.GONE
        findViewById<View>(R.id.view_results)
            .visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tv_predict)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<AppCompatTextView>(R.id.tv_leaderboard)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<AppCompatTextView>(R.id.tv_results)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
        findViewById<AppCompatTextView>(R.id.tv_earnings)
            .setTextColor(ContextCompat.getColor(mContext, R.color.white))
    }

    /**
     * Creates the shared login flow, then prepares every login route on this screen, but only for
     * signed-out users: the Facebook button and silent status check, the Google button, the
     * Twitter button, the offline overlay and the domain list. Signed-in users skip all of it, so
     * client and loginButton stay null. A "deeplink_signup_login" extra set to true then opens the
     * login popup for a signed-out user.
     */
    private fun commonLoginFlowFunctionality() {
        commonLoginFlow = CommonLoginFlow(
            mContext, mActivity,
            mPreferencesManager, mFirebaseAnalytics,
            mCallBackItem, version, mHttpConnectionManager, false
        )
        if (!mPreferencesManager.userLoginStatus) {
            // Clears any Facebook session left behind, so it matches the signed-out state stored
            // in preferences.
            LoginManager.getInstance().logOut()
            commonLoginFlow?.let {
                it.callingLatestRuleApi()
            }
            commonLoginFlow?.let {
                it.settingLoginTitleDescription("common", "home")
            }
            // The domain list and the post-login callback are handed over together; that callback
            // is what restarts the screen after any login route succeeds.
            countryDomainList = setDomainMapping()
            commonLoginFlow?.let {
                it.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
            }
            // The popup-shown flag is set only once, together with clearing firstTimeLaunch and
            // sending the login-source event, so that event fires only the first time.
            if (!mPreferencesManager.loginPopupDisplayStatus) {
                mPreferencesManager.loginPopupDisplayStatus = true
                mPreferencesManager.firstTimeLaunch = false
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
                    mPreferencesManager, "Home"
                )
            }
            // When offline, the overlay is shown with an empty click listener so it swallows taps
            // meant for the login controls beneath it.
            if (!isOnline(mContext)) {
                findViewById<View>(R.id.overlayFaceBookRlyt)
                    .visibility = View.VISIBLE
                findViewById<View>(R.id.overlayFaceBookRlyt)
                    .setOnClickListener { }
            } else {
                findViewById<View>(R.id.overlayFaceBookRlyt)
                    .visibility = View.GONE
            }
            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setPermissions(listOf(
                "email",
                "public_profile",
                "user_friends"
            ))
            // A successful Facebook login clears isTwitterClick and lets the login flow finish the
            // sign-in. Cancel does nothing, and an error shows a toast.
            loginButton?.let {
                it.registerCallback(
                    callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            isTwitterClick = false
                            commonLoginFlow?.let {
                                it.settingFaceBookFunctionality()
                            }
                        }

                        override fun onCancel() {
                        }

                        override fun onError(exception: FacebookException) {
                            Toast.makeText(
                                mContext, "onError $exception",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                )
            }
            // Attempts a silent Facebook login; when a token comes back, the same login-flow step
            // as a button login runs.
            LoginManager.getInstance()
                .retrieveLoginStatus(this, object : LoginStatusCallback {
                    override fun onCompleted(accessToken: AccessToken) {
                        // User was previously logged in, can log them in directly here.
                        isTwitterClick = false
                        commonLoginFlow?.let {
                            it.settingFaceBookFunctionality()
                        }
                    }

                    override fun onFailure() {
                        // No access token could be retrieved for the user
                    }

                    override fun onError(exception: Exception) {
                        // An error occurred
                        Toast.makeText(
                            mContext, "onError $exception",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            // Scopes are copied to the button only when gso holds a non-empty scope array.
            if ((gso != null) && (gso!!.scopeArray != null) && (gso!!.scopeArray.size != 0)) signInButton.setScopes(
                gso!!.scopeArray
            )
            // The Google button clears isTwitterClick before launching, so a later unclaimed
            // request code is not forwarded to Twitter.
            findViewById<View>(R.id.sign_in_button).setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            /**
             * set country list and domain mapping for google and twitter login
             */

            client = TwitterAuthClient()

            twitterLoginfunctionality()
        }

        // Checked for every user. A true value opens the popup only while signed out, and false or
        // a signed-in user does nothing.
        if (intent != null && intent.extras != null && intent.extras!!.containsKey(
                "deeplink_signup_login"
            )
        ) {
            val isSignUp = intent.extras!!.getBoolean(
                "deeplink_signup_login", false
            )
            if (isSignUp) {
                if (!mPreferencesManager.userLoginStatus) {
                    commonLoginFlow?.showLoginPopupDialog()
                }
            }
        }
    }


    /**
     * Prepares the sport and tournament header from the response, settles selectedTournament, logs
     * the first sport and tournament, and then starts the deals fetch that leads to the first tab
     * render.
     */
    private fun handleHeader(fetchSportsDetailsResponse: FetchSportsDetailsResponse) {
        // Filtering runs only when there is more than one sport and removes sports with null or
        // empty tournaments. For example, three sports, one of them without tournaments, leave
        // two, and the multi-sport layout is used.
        if (fetchSportsDetailsResponse.sports.size != 0 && fetchSportsDetailsResponse.sports.size > 1) {
            fetchSportsDetailsResponse.sports = fetchSportsDetailsResponse.sports.filter {
                it.tournaments != null && it.tournaments.isNotEmpty()
            }
        }
        // Two or more sports left after filtering use the horizontal sport and tournament rows.
        if (fetchSportsDetailsResponse.sports.size != 0 && fetchSportsDetailsResponse.sports.size > 1) {
            findViewById<View>(R.id.rl_multi_sports)
                .visibility = View.VISIBLE
            findViewById<View>(R.id.rl_single_sport).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_sports).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rv_tournaments).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            // A tournament kept from before is swapped for the object with the same id in the
            // fresh response, so fragments see updated data. If no id matches, the old object
            // stays. With no earlier selection, the first tournament of the first sport is used.
            if (selectedTournament != null) {
                for (sport in fetchSportsDetailsResponse.sports) {
                    for (tournament in sport.tournaments) {
                        if (tournament.tournamentId == selectedTournament!!.tournamentId) selectedTournament = tournament
                    }
                }
            } else selectedTournament = fetchSportsDetailsResponse.sports[0].tournaments[0]

            sportsAdapter = SportsAdapter(mContext, fetchSportsDetailsResponse.sports as ArrayList<Sport>, this)
            // The tournament row always starts from the first sport's tournaments, even when the
            // kept selection belongs to another sport.
            tournamentAdapter = TournamentsAdapter(mContext, fetchSportsDetailsResponse.sports[0], this)
            findViewById<RecyclerView>(R.id.rv_tournaments).adapter = tournamentAdapter
            findViewById<RecyclerView>(R.id.rv_sports).adapter = sportsAdapter
        } else if (fetchSportsDetailsResponse.sports.size > 0 && fetchSportsDetailsResponse.sports[0].tournaments.size > 0) {
            findViewById<View>(R.id.rl_multi_sports).visibility = View.GONE
            findViewById<View>(R.id.rl_single_sport).visibility = View.VISIBLE
            selectedTournament = fetchSportsDetailsResponse.sports[0].tournaments[0]
        }
        // Analytics records the first sport and its first tournament as if they had been tapped.
        if (fetchSportsDetailsResponse.sports.size > 0) {
            RclEventsTracker.sportClick(mContext, fetchSportsDetailsResponse.sports[0].sportsName)
            if (fetchSportsDetailsResponse.sports[0].tournaments.size > 0) RclEventsTracker.tournamentClick(
                mContext,
                fetchSportsDetailsResponse.sports[0].tournaments[0].tournamentName
            )
        }
        // Starts the deals fetch; its observer calls setPredictScreen, which renders the first
        // tab.
        getDeals()
    }

    /**
     * Builds the country list handed to the login flow: a search placeholder first, then an Others
     * entry set to Kuwait with zero points. Each code from R.array.domain_key_array is prepared
     * into domainWiseKaramPointsBeen, not into the returned list.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()

        //Country short names
        val domainNameArray =
            mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        val countryDomain = CountryDomain()
        countryDomain.commonName = mContext.resources.getString(
            R.string.country_search
        )
        countryDomainList!!.add(countryDomain)
        for (domainStr in domainNameArray) {
            val perPointsBean = CountryDomain()
            perPointsBean.totalPoint = "0"
            preparingDomainName(perPointsBean, domainStr)
        }
        //others
        val perPointsBean = CountryDomain()
        perPointsBean.commonName = mContext.resources.getString(
            R.string.others
        )
        perPointsBean.totalPoint = "0"
        perPointsBean.resid = R.mipmap.kuwaitfg
        perPointsBean.name = "Kuwait"
        // Domain and currency are filled only for signed-out users. This method is only reached on
        // that path, so they are always set here.
        if (!mPreferencesManager.userLoginStatus) {
            perPointsBean.domain = "COM"
            perPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(perPointsBean)
        return countryDomainList!!
    }

    /**
     * Launches Google's sign-in screen; the result comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * The Twitter button marks the Twitter route as active, then either authorises or reuses an
     * existing session before requesting the e-mail and profile image.
     */
    fun twitterLoginfunctionality() {
        findViewById<View>(R.id.twitterLoginButtonRlty)
            .setOnClickListener {
                isTwitterClick = true
                // twitterSession is a getter, so the second check reads the session again after
                // clearing cookies. Whether authorize runs therefore depends on what
                // clearTwitterCookies leaves in the session manager.
                if (twitterSession != null) {
                    AppUtil.clearTwitterCookies(mContext, mPreferencesManager)
                }
                if (twitterSession == null) {
                    client?.authorize(this, object : Callback<TwitterSession>() {
                        // After authorisation, the e-mail and image requests run side by side; the
                        // login request sent with the e-mail does not wait for the image.
                        override fun success(result: Result<TwitterSession>) {
                            fetchTwitterEmail()
                            fetchTwitterImage()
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

    /**
     * Read fresh from the Twitter session manager on every access; nothing is cached here.
     */
    private val twitterSession: TwitterSession?
        get() = TwitterCore.getInstance().sessionManager.activeSession

    /**
     * Asks Twitter to verify the active session's credentials, with entities and e-mail included,
     * and stores only the returned profile image URL in preferences. Without a session, it shows a
     * toast and makes no call.
     */
    fun fetchTwitterImage() {
        val session = twitterSession
        if (session != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService
                .verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun failure(exception: TwitterException) {
                    Toast.makeText(
                        mContext, "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                override fun success(result: Result<User>) {
                    val user = result.data
                    mPreferencesManager.profileImageUrl = user.profileImageUrl
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Requests the e-mail for the active session through a new auth client. On success, the
     * e-mail, user id and user name go to the login flow's Twitter login request; failure shows a
     * toast.
     */
    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager.activeSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@RCLHomeActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }

            override fun success(result: Result<String>?) {
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.twitterExternalLoginRequest(
                        result!!.data, session.userId,
                        session.userName
                    )
                }
            }
        })
    }

    /**
     * Fills in the flag, English name, display name and, for some codes, an Arabic name for one
     * domain code, then adds the entry to domainWiseKaramPointsBeen.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {
        // The match is exact and case-sensitive, and there is no else branch, so any code not
        // listed is skipped and never added.
        when (domainStr) {
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                // For UAE, Egypt, Saudi Arabia and Kuwait, the display name uses a literal Arabic
                // string when the UI language is Arabic; the other codes always use a string
                // resource.
                if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.uae)
                }
                // Domain and currency are set only for signed-out users, and every listed code
                // follows this same rule.
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.bahrain)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "DZ" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "ALGERIA"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.algeria)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "DZD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.egypt)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "JO" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "JORDAN"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.jordan)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "JOD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "MA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "MOROCCO"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.morocco)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "MAD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "OM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "OMAN"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.oman)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "OMR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.qatar)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "TN" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "TUNISIA"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.tunisia)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "TND"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }

            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
                domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
            }
        }
    }

    /**
     * Only runs when the device is online and a user is signed in. It posts the stored e-mail and
     * domain, keeps the returned "promoCode" in preferences, and then builds the invite link from
     * it.
     */
    private fun requestGetingPromoCode() {
        if (isOnline(mContext)) {
            if (mPreferencesManager.userLoginStatus) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    mPreferencesManager.profileUserMail
                )
                jsonObject.addProperty(
                    "Domain",
                    mPreferencesManager.userSelectedDomainName
                )
                homeScreenViewModel.getPromocodeByEmailApiCall(
                    mContext, jsonObject,
                    version, mPreferencesManager
                ).observe(
                    this
                ) { data: JsonObject? ->
                    if (data != null) {
                        mPreferencesManager.userDefaultPromoCode =
                            data["promoCode"].asString
                        // The dynamic link is built only after a non-null promo code response, so
                        // signed-out users and failed calls keep the initial invite link.
                        generateDynamicLink(mPreferencesManager.userDefaultPromoCode)
                    }
                }
            }
        }
    }

    /**
     * Shows the loader with the frame hidden, then posts the language in lower case together with
     * the user's e-mail, id and domain. The observer decides whether to show the domain dialog or
     * continue to handleHeader.
     */
    private fun fetchSportsDetails() {
        showProgress()
        val param = JsonObject()
        param.addProperty(
            "language",
            getLanguage(mContext).lowercase(Locale.getDefault())
        )
        param.addProperty(
            "emailId",
            mPreferencesManager.profileUserMail
        )
        param.addProperty(
            "userId",
            mPreferencesManager.profileUserId
        )
        param.addProperty(
            "domain",
            mPreferencesManager.userSelectedDomainName
        )
        rclViewModel.fetchSportsDetails(this, param).observe(this)
        { fetchsportsdetails: FetchSportsDetailsResponse? ->

            findViewById<View>(R.id.ll_bottom).visibility = View.VISIBLE
            findViewById<View>(R.id.dottedview1).visibility = View.VISIBLE
            // A null response only stops the loader; the screen keeps its earlier state and the
            // deals step does not run.
            if (fetchsportsdetails != null) {
                fetchSportsDetailsResponse = fetchsportsdetails
                if (mPreferencesManager.userLoginStatus) {
                    // For a signed-in user, the response's firstTouchDomain must match the
                    // selected domain, ignoring case. Otherwise DomainMismatchDialog is shown and
                    // neither the header nor the tabs are built.
                    if (!fetchSportsDetailsResponse!!.firstTouchDomain.equals(
                            mPreferencesManager.userSelectedDomainName,
                            ignoreCase = true
                        )
                    ) {
                        DomainMismatchDialog(
                            mContext,
                            fetchSportsDetailsResponse!!.firstTouchDomain, this
                        )
                    } else {
                        handleHeader(fetchSportsDetailsResponse!!)
                        handleComingSoonViewVisibility(false)
                    }
                } else {
                    // Signed-out users skip the domain check and go straight to the header.
                    handleHeader(fetchSportsDetailsResponse!!)
                    handleComingSoonViewVisibility(false)
                }
            } else {
                hideProgress()
            }
        }
    }

    /**
     * Taps on sports with no tournaments are ignored. Otherwise the tournament row is rebuilt for
     * the tapped sport, its first tournament is selected, and the current tab is redrawn.
     */
    override fun onSportsClick(pos: Int, sport: Sport) {
        if (sport.tournaments != null && sport.tournaments!!.size > 0) {
            tournamentAdapter = TournamentsAdapter(mContext, sport, this)
            findViewById<RecyclerView>(R.id.rv_tournaments).adapter =
                tournamentAdapter
            selectedTournament = sport.tournaments!![0]
            setVisibleFragment()
            RclEventsTracker.sportClick(mContext, sport.sportsName?:"")
        }
    }

    /**
     * Redraws whichever tab tabPosition names; any value outside 1 to 4 draws nothing. For tab 1,
     * the highlight is applied here and setPredictScreen builds the fragment.
     */
    private fun setVisibleFragment() {
        if (tabPosition == 1) {
            disableAll()
            findViewById<AppCompatImageView>(R.id.iv_predict)
                .setImageResource(R.drawable.predict_selected)
            findViewById<View>(R.id.view_predict)
                .visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_predict)
                .setTextColor(ContextCompat.getColor(mContext, R.color.footer_selected_color))
            setPredictScreen()
        } else if (tabPosition == 2) {
            setLeaderBoardScreen()
        } else if (tabPosition == 3) {
            setResutsScreen()
        } else if (tabPosition == 4) {
            setEarningsScreen()
        }
    }

    /**
     * The tournament may be null; it is stored as given, and the current tab is redrawn with it.
     */
    override fun onTournamentClick(position: Int, tournament: Tournament?) {
        selectedTournament = tournament
        setVisibleFragment()
        RclEventsTracker.tournamentClick(mContext, tournament?.tournamentName?:"")
    }

    /**
     * Shows the loader without hiding the fragment frame, so the tab content stays visible beneath
     * it.
     */
    fun showApiProgress() {
        findViewById<LottieAnimationView>(R.id.home_loader)
            .playAnimation()
        findViewById<View>(R.id.rl_loader)
            .visibility = View.VISIBLE
    }

    /**
     * Hides the frame while the loader plays; hideProgress is its counterpart.
     */
    fun showProgress() {
        findViewById<View>(R.id.frame).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.home_loader)
            .playAnimation()
        findViewById<View>(R.id.rl_loader)
            .visibility = View.VISIBLE
    }

    /**
     * Shows the frame again and stops the loader animation.
     */
    fun hideProgress() {
        findViewById<View>(R.id.frame).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.home_loader)
            .cancelAnimation()
        findViewById<View>(R.id.rl_loader)
            .visibility = View.GONE
    }

    /**
     * Called through RCLCommonCallbacks. It sets tabPosition to 2 first, so that later sport and
     * tournament taps redraw the leaderboard and a tap on the Leaderboard tab is ignored.
     */
    override fun navigateToLeaderBoard() {
        tabPosition = 2
        setLeaderBoardScreen()
    }

    /**
     * Shows the share panel whose channel rows call inviteToRcl; close_share hides it again.
     */
    fun inviteFriends() {
        findViewById<View>(R.id.rl_share_rcl)
            .visibility = View.VISIBLE
    }
}
