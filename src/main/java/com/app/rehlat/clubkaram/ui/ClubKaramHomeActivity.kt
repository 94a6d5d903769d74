/*
 * Runs a rewards home screen for signed-in users and guests. onCreate wires three view models, the
 * tabs and the click handlers, then starts independent LiveData requests for FAQ articles, burn
 * deals, earn deals and referral rules; each observer fills or hides its own section whenever its
 * answer arrives. For signed-in users, the wallet, reward-history, voucher and spin-wheel
 * observers all adjust the shared usedRewards counter, each backing out its previous share first.
 * Guests get a CommonLoginFlow plus social sign-in buttons, and its after-login callback reloads
 * the signed-in sections and can reopen a reward tapped earlier. A remote-config fetch picks the
 * promotional banner, and a surpriseGift intent extra can lead to a scratch card whose reveal
 * saves the gift and refreshes the wallet.
 */
package com.app.rehlat.clubkaram.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.BurnDealsAdapter
import com.app.rehlat.clubkaram.adapters.ClubKaramFaqAdapter
import com.app.rehlat.clubkaram.adapters.EarnDealsAdapter
import com.app.rehlat.clubkaram.dialogs.RewardDetailDailog
import com.app.rehlat.clubkaram.dto.ChildData
import com.app.rehlat.clubkaram.dto.ClaimedRewardsHistoryItem
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.dto.ParentData
import com.app.rehlat.clubkaram.dto.RedeemResponse
import com.app.rehlat.clubkaram.dto.SpinAWheelHistory
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.clubkaram.utils.ClubKaramEventsTracker
import com.app.rehlat.rcl.utils.RclScratchCard
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.rcl.dto.RewardsListItem
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.referandearn.adapters.ReferRules
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.referandearn.viewmodels.ReferRulesViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * Implements ClubKaramCallback, so the deal adapters and RewardDetailDailog call back into this
 * activity for redeem taps, login requests, dialog close and the redeem request itself.
 */
class ClubKaramHomeActivity : BaseActivity(), ClubKaramCallback {
    /**
     * Assigned to the activity itself in onCreate before any request or view model call uses it.
     */
    lateinit var mContext: Context
    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var clubKaramViewModel: ClubKaramViewModel
    lateinit var referRulesViewModel: ReferRulesViewModel
    /**
     * Running total shown in tv_count_rewards: setLoginUser resets it to 0, then redeemed deals,
     * spin-wheel wins and scratched vouchers are added by separate observers.
     */
    var usedRewards: Int = 0
    /**
     * Set when a guest taps a reward and is asked to log in; the after-login callback then reopens
     * that reward, and closeClick clears it.
     */
    var isFromReward: Boolean = false
    private var commonLoginFlow: CommonLoginFlow? = null
    private var callbackManager: CallbackManager? = null
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var loginButton: LoginButton? = null
    /**
     * Request code sent with the Google sign-in intent, so the returned result can be told apart
     * in onActivityResult.
     */
    private val RC_SIGN_IN = 9001
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Holds the last non-empty surprise-gift response; the scratch-card reveal, addDynamicCard and
     * saveSurpriseData all read karamPoint or rewardsId from it and fall back to 0.0 or null when
     * it is missing.
     */
    private var surpriseGiftJson: JsonObject? = null
    var gso: GoogleSignInOptions? = null
    private var totalWalletPoints: Double = 0.0
    private var client: TwitterAuthClient? = null
    /**
     * Set true by the Twitter button and false by the Facebook and Google paths, so it records
     * which social login was started last.
     */
    private var isTwitterClick = false
    /**
     * Full burn-deal list from the last response, replaced in setBurnDealsAdapter; the
     * exclusive-rewards screen receives it unfiltered.
     */
    private var burnDeals: ArrayList<ClubKaramDeals> = ArrayList()
    /**
     * Last spin-wheel history; fetchSpinWheelData subtracts its old size from usedRewards before
     * replacing it, so repeated refreshes do not double count.
     */
    var spinDeals: ArrayList<SpinAWheelHistory> = ArrayList()
    var earnDeals: ArrayList<ClubKaramDeals> = ArrayList()
    /**
     * Claimed rewards from getRewardsHistory, counted into usedRewards in the same
     * subtract-then-add way as spinDeals.
     */
    var redeemedDeals: ArrayList<ClaimedRewardsHistoryItem> = ArrayList()
    /**
     * Wallet rows from the last wallet response, forwarded to the convert-karam screen.
     */
    private var walletHistory: ArrayList<WalletPointDetail> = ArrayList()
    /**
     * Deal remembered by showLoginPopup so showDetails can open it once login completes.
     */
    var reward: ClubKaramDeals = ClubKaramDeals()
    /**
     * Promotional point balance from displayWalletPoints; reward dialogs and the exclusive-rewards
     * screen receive it, and it stays 0.0 until the wallet response arrives.
     */
    private var walletPoint: Double = 0.00
    /**
     * Becomes true when the scratch card is revealed; getSurpriseGift checks it to save the gift
     * when the card was already revealed before the response came in.
     */
    var scratchCardRevealed = false

    /**
     * Needs API level Q because getBurnDeals and the reward dialogs are annotated that way.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clubkaram_screen)
        mContext = this
        changeStatusBar(R.color.black_2)

        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        clubKaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)
        referRulesViewModel = ViewModelProvider(this).get(ReferRulesViewModel::class.java)

        // Tabs are set up before the login branch, because setLoginUser and setGuestUser only
        // change visibility of views that already exist.
        initTabs()
        fireBaseRemoteConfig()

        // Only setGuestUser builds commonLoginFlow, so for a user who is already logged in it
        // stays null and its ?.-guarded calls do nothing.
        if (mPreferencesManager.userLoginStatus) {
            setLoginUser()
        } else {
            setGuestUser()
        }
        // Runs after the login branch, so the scratch card it may show uses the login state for
        // its texts and its reveal behaviour.
        checkSurpriseGift()
        findViewById<AppCompatTextView>(R.id.tv_enjoy_rewards).text =
            AppUtils.makeSectionOfTextRed(
                mContext.getString(R.string.clubkaram_enjoy_vouchers), mContext.getString(
                    R.string.vouchers
                )
            )

        findViewById<RelativeLayout>(R.id.rl_loginRehlat).setOnClickListener {
            ClubKaramEventsTracker(mActivity).clubKaramHome("login_club_karam")
            commonLoginFlow!!.showLoginPopupDialog()
        }
        // For Arabic the spin-a-wheel image is mirrored with rotationY 180 and the headline and
        // referral images switch to their Arabic drawables.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatImageView>(R.id.iv_spin_a_wheel).rotationY = 180f
            findViewById<AppCompatImageView>(R.id.iv_club_karam).setImageResource(R.drawable.ic_rehlatclubkaram_ar)
            findViewById<AppCompatImageView>(R.id.iv_refer_earn).setImageResource(R.drawable.refer_ar)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_refer_earn).setImageResource(R.drawable.refer_en)
            findViewById<AppCompatImageView>(R.id.iv_club_karam).setImageResource(R.drawable.ic_rehlat_club_karam_en)
        }

        // Each balance panel opens the transaction history with a different position extra: karam
        // money passes 2, the money panel 1 and the rewards count 3.
        findViewById<LinearLayout>(R.id.ll_karam_money).setOnClickListener {
            navigateToWalletHistory(2)
        }

        findViewById<LinearLayout>(R.id.ll_rehlatmoney).setOnClickListener {
            navigateToWalletHistory(1)
        }

        findViewById<LinearLayout>(R.id.ll_user_rewards).setOnClickListener {
            navigateToWalletHistory(3)
        }

        findViewById<RelativeLayout>(R.id.rl_all_rewards).setOnClickListener {
            navigateToExlusiveRewards()
        }

        findViewById<AppCompatButton>(R.id.tv_refer_now).setOnClickListener {
            navigatetoReferEarn()
        }


        findViewById<CardView>(R.id.cv_refer_earn).setOnClickListener {
            navigatetoReferEarn()
        }

        // The shimmer stays on, and the all-rewards row stays hidden, until the burn-deals
        // observer stops it, so the row never shows before deals have loaded.
        findViewById<ShellLoadingLayout>(R.id.shell_rewards).startShimmerAnimation()
        findViewById<RelativeLayout>(R.id.rl_all_rewards).visibility = View.GONE
        // The five calls below are independent requests; their observers may fire in any order and
        // each touches only its own section.
        getCategories()
        getBurnDeals()
        getEarnDeals()
        getReferEarnRule()
        checkForHomeSpinAndWinClick()
    }

    /**
     * Only whether the surpriseGift extra exists is checked, not its value, and guests never
     * trigger the request here.
     */
    private fun checkSurpriseGift() {
        if (intent.getStringExtra("surpriseGift") != null) {
            if (mPreferencesManager.userLoginStatus)
                getSurpriseGift()
        }
    }

    /**
     * Asks for a surprise gift with the domain and email, then either shows a daily-limit alert or
     * shows the scratch card with the won amount.
     */
    private fun getSurpriseGift() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
        clubKaramViewModel.getSurpriseGift(
            mContext,
            jsonObject
        )
            .observe(this) { surpriseGiftJson ->
                if (surpriseGiftJson != null && surpriseGiftJson.size() > 0) {
                    // Empty or null responses are skipped entirely, so an earlier stored response
                    // stays in place.
                    this.surpriseGiftJson = surpriseGiftJson
                    // displayNo becomes true when the English failureReason, or else the Arabic
                    // failureReason_Ar, contains the daily credit-limit message; toString keeps
                    // the JSON quotes, but contains still matches inside them.
                    var displayNo = false
                    var dispReasonCurrency = ""
                    if (surpriseGiftJson.has("failureReason")) {
                        val failureReason = surpriseGiftJson["failureReason"].toString()
                        if (failureReason.contains("Credit Limit for the day has been exhausted")) {
                            displayNo = true
                        }
                    }
                    if (!displayNo && surpriseGiftJson.has("failureReason_Ar")) {
                        val failureReason_Ar = surpriseGiftJson["failureReason_Ar"].toString()
                        if (failureReason_Ar.contains("تم استنفاد الرصيد المتاح لهذا اليوم")) {
                            displayNo = true
                        }
                    }

                    // The alert shows the failure text in the current language; when that field is
                    // missing or not a primitive, the message is an empty string.
                    if (displayNo) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            AppUtils.displayAlert(
                                mContext, "",
                                this.surpriseGiftJson!!["failureReason_Ar"]?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                                android.R.string.ok, null
                            )
                        } else {
                            AppUtils.displayAlert(
                                mContext, "",
                                this.surpriseGiftJson!!["failureReason"]?.takeIf { it.isJsonPrimitive }?.asString ?: "",
                                android.R.string.ok, null
                            )
                        }
                    } else {
                        // Amount text needs both fields; for karamPoint 5 and currency "KWD",
                        // English shows "5 KWD" and Arabic "KWD 5". Without both fields, the text
                        // stays empty.
                        if (surpriseGiftJson.has("currency") && surpriseGiftJson.has("karamPoint")) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                                dispReasonCurrency =
                                    surpriseGiftJson["currency"].asString + " " + surpriseGiftJson["karamPoint"]
                            } else {
                                dispReasonCurrency =
                                    surpriseGiftJson["karamPoint"].toString() + " " + surpriseGiftJson["currency"].asString
                            }
                        }
                        // showScratchCard first writes an "X" placeholder into karamAmtTxt, so the
                        // real amount must be set after it or the placeholder would remain.
                        showScratchCard()
                        findViewById<TextView>(R.id.karamAmtTxt).text = dispReasonCurrency
                    }
                    // When the card is already marked revealed as this response arrives, the
                    // rate-us dialog, the save request and the flag reset run here instead of in
                    // the reveal listener.
                    if (scratchCardRevealed) {
                        commonLoginFlow?.showRateUsDialog(this.surpriseGiftJson?.get("karamPoint")?.asDouble ?: 0.0)
                        saveSurpriseData()
                        mPreferencesManager.dcSurpriseReward = false
                    }
                }
            }
    }

    /**
     * Makes the scratch-card overlay visible, fills its texts for the current login state, arms
     * the reveal listener, logs the display event and stores a dynamic card.
     */
    private fun showScratchCard() {
        findViewById<View>(R.id.rewardScratchCard).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.closeImg).setOnClickListener {
            findViewById<View>(R.id.rewardScratchCard).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.yah_text).text =
            StringBuilder(mContext.getString(R.string.you_are_just_one_step_away)).append(" \n ")
                .append(
                    mContext.getString(R.string.scratch_the_card_to_reveal_the_reward)
                )

        findViewById<AppCompatTextView>(R.id.karamHeaderTxt).text = StringBuilder(mContext.getString(R.string.karam))

        // Placeholder amount ordered per language, currency then "X" for Arabic and "X" then
        // currency otherwise; getSurpriseGift replaces it with the real amount.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<TextView>(R.id.karamAmtTxt).text =
                StringBuilder(mPreferencesManager.displayCurrency).append(" X")
        } else {
            findViewById<TextView>(R.id.karamAmtTxt).text =
                StringBuilder("X ").append(mPreferencesManager.displayCurrency)
        }
        findViewById<TextView>(R.id.karamAmtTxt).visibility = View.VISIBLE

        // Logged-in users are told the amount is credited, while guests are told to log in to
        // receive it.
        if (mPreferencesManager.userLoginStatus) {
            findViewById<AppCompatTextView>(R.id.youWonTxt).text =
                StringBuilder(mContext.getString(R.string.woo_hoo_you_just_won))
            findViewById<AppCompatTextView>(R.id.tv_title).text =
                StringBuilder(mContext.getString(R.string.amount_is_credited_to_your_account))
        } else {
            findViewById<AppCompatTextView>(R.id.youWonTxt).text =
                StringBuilder(mContext.getString(R.string.you_have_won_free_karam_cash))
            findViewById<AppCompatTextView>(R.id.tv_title).text =
                StringBuilder(mContext.getString(R.string.please_login_to_get_reward_credited))
        }

        findViewById<RclScratchCard>(R.id.sample_imagee).setRevealListener(object : RclScratchCard.IRevealListener {
            override fun onRevealed(siv: RclScratchCard?) {
                findViewById<RclScratchCard>(R.id.sample_imagee).visibility = View.GONE
                // After a reveal, logged-in users get the rate-us dialog, the gift is saved and
                // dcSurpriseReward is cleared; guests only get the login popup, so nothing is
                // saved for them here.
                scratchCardRevealed = true
                if (mPreferencesManager.userLoginStatus) {
                    commonLoginFlow?.showRateUsDialog(surpriseGiftJson?.get("karamPoint")?.asDouble ?: 0.0)
                    saveSurpriseData()
                    mPreferencesManager.dcSurpriseReward = false
                } else {
                    commonLoginFlow?.showLoginPopupDialog()
                }
                findViewById<AppCompatTextView>(R.id.yah_text).visibility = View.GONE
                FireBaseAnalyticsTracker(mActivity).srSratchLoggedin(
                    mPreferencesManager,
                    surpriseGiftJson?.get("karamPoint")?.asDouble ?: 0.0
                )
                CommonWebengageEventsTracker.srSratchLoggedin(
                    mPreferencesManager,
                    surpriseGiftJson?.get("karamPoint")?.asDouble ?: 0.0
                )
            }

            override fun onRevealPercentChangedListener(
                siv: RclScratchCard?,
                percent: Float
            ) {
                // Once the scratched share passes 0.4, the rest of the card is revealed
                // automatically; a report of 0.45, for example, calls reveal(), which then leads
                // to onRevealed.
                if (percent.toDouble() > 0.4) {
                    findViewById<RclScratchCard>(R.id.sample_imagee).reveal()
                }
            }
        })

        // This method runs only after getSurpriseGift, which checkSurpriseGift starts only when
        // the surpriseGift extra exists, so intent.extras is non-null here; the source defaults to
        // "DynamicCard".
        FireBaseAnalyticsTracker(this).srDisplay(
            mPreferencesManager,
            intent.extras!!.getString("Source") ?: "DynamicCard"
        )
        CommonWebengageEventsTracker.srDisplay(
            mPreferencesManager,
            intent.extras!!.getString("Source") ?: "DynamicCard"
        )
        // The card is stored as soon as the scratch card is shown, before any reveal.
        addDynamicCard()
    }

    /**
     * Stores a surprise_reward dynamic card as Gson JSON in preferences and raises
     * dcSurpriseReward; a logged-in reveal lowers the flag again.
     */
    private fun addDynamicCard() {
        mPreferencesManager.dcSurpriseReward = true

        val dynamicCard = DynamicCard()
        dynamicCard.cardType = "surprise_reward"

        // Date().toString() gives the platform's default text form of the current time, not a
        // formatted date.
        val date = Date().toString()
        dynamicCard.surpriseRewardDate = date

        // Falls back to 0.0 when there is no stored response or no karamPoint field.
        val refererPoints: Double = surpriseGiftJson?.get("karamPoint")?.asDouble ?: 0.0
        dynamicCard.refererPoints = refererPoints

        //save json to sp
        val json = Gson().toJson(dynamicCard)
        mPreferencesManager.dcSurpriseRewardJson = json

    }

    /**
     * Reports the revealed gift with domain, email, karamPoint and rewardsId as strings, then
     * reloads the wallet when the response is non-empty so the credited amount appears.
     */
    private fun saveSurpriseData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("KaramPoint", surpriseGiftJson?.get("karamPoint")?.asString)
        jsonObject.addProperty("RewardsId", surpriseGiftJson?.get("rewardsId")?.asString)
        clubKaramViewModel.saveSurpriseData(
            mContext,
            jsonObject
        )
            .observe(this
            ) { jsonObject1 ->
                if (jsonObject1 != null && jsonObject1.size() > 0) {
                    getWalletPoints()
                }
            }
    }

    /**
     * Loads remote-config defaults, allows a fetch every 125 seconds, then fetches and activates;
     * handleBanner runs only after a successful fetch, so a failed fetch leaves the banner views
     * as the layout sets them.
     */
    private fun fireBaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(125).build()
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetch(
            125
        )
            .addOnCompleteListener(
                this
            ) { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig!!.activate()
                        .addOnCompleteListener {
                            handleBanner()
                        }
                }
            }
    }

    /**
     * Chooses the promotional banner: the RCL banner wins when it is enabled both globally and for
     * the selected domain, spin-a-wheel is the fallback, and otherwise both views are hidden.
     */
    private fun handleBanner() {
        val remoteJsonStr = mFirebaseRemoteConfig!!.getString(
            "spin_a_wheel"
        )
        // The spin_a_wheel value must be valid JSON with an isAndroidEnable boolean; otherwise
        // JSONObject or getBoolean throws.
        val spin_azwheel = JSONObject(remoteJsonStr)
        val isAndroidEnable = spin_azwheel.getBoolean("isAndroidEnable")
        //RCL Config
        val rclConfig = mFirebaseRemoteConfig!!.getString("app_rcl_config")
        // The raw RCL config is stored in preferences even when it is empty.
        mPreferencesManager.setRCLConfig(rclConfig)

        // An empty config string leaves an empty object, so every has() check below is false and
        // the RCL branch is skipped.
        var rclObject = JSONObject()
        if (rclConfig.isNotEmpty()) {
            rclObject = JSONObject(rclConfig)
        }
        var domainRCLObject = JSONObject()
        // Looks up the per-domain block by the selected domain name, such as "SA", and stores it
        // in preferences only when it exists.
        if (rclObject.has(mPreferencesManager.userSelectedDomainName)) {
            domainRCLObject =
                rclObject.getJSONObject(mPreferencesManager.userSelectedDomainName)
            mPreferencesManager.setRCLDomainConfig(domainRCLObject.toString())
        }
        // Both flags are required: with rcl_enabled true but the domain's enable false, control
        // falls to the spin-a-wheel check.
        if (rclObject.has("rcl_enabled") && rclObject.getBoolean(
                "rcl_enabled"
            ) && domainRCLObject.has(
                "enable"
            ) && domainRCLObject.getBoolean("enable")
        ) {
            val banner = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                domainRCLObject.getString("banner_ar")
            } else {
                domainRCLObject.getString("banner")
            }
            AppUtils.glideImageLoadMethod(
                mContext,
                banner,
                findViewById<AppCompatImageView>(R.id.iv_home_rcl),
                0
            )
            // A promo-code request is sent only when the RCL banner is shown.
            requestGetingPromoCode()
            findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener {

                val bundle = Bundle()
                bundle.putBoolean("fromClubKaram", true)
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    RCLHomeActivity::class.java,
                    bundle,
                    false,
                    false
                )
            }
            // Hides the spinner and shows both the banner image and the spin card once a banner
            // image is chosen.
            findViewById<RelativeLayout>(R.id.rl_spinner).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_home_rcl).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_spinawheel).visibility = View.VISIBLE
        } else if (isAndroidEnable) {
            // Spin-a-wheel image link chosen by language: image_ar for Arabic, image_en otherwise.
            val imageLink = if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", true)
            ) spin_azwheel.getString("image_ar") else
                spin_azwheel.getString("image_en")
            AppUtils.glideImageLoadMethod(
                mContext,
                imageLink,
                findViewById<AppCompatImageView>(R.id.iv_home_rcl),
                0
            )
            findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener {
                navigateToSpinAWheel()
            }
            findViewById<RelativeLayout>(R.id.rl_spinner).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_home_rcl).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_spinawheel).visibility = View.VISIBLE
        } else {
            // Neither RCL nor spin-a-wheel is enabled, so the spinner and the banner image are
            // both hidden.
            findViewById<RelativeLayout>(R.id.rl_spinner).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_home_rcl).visibility = View.GONE
        }
    }

    /**
     * Requests promo codes for the user's email and domain; the response is observed but not used
     * on this screen.
     */
    private fun requestGetingPromoCode() {
        // Nothing is sent when the device is offline.
        if (AppUtils.isOnline(mContext)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
            jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
            if (mContext != null) {
                homeScreenViewModel.getPromocodeByEmailApiCall(
                    mContext,
                    jsonObject, version, mPreferencesManager
                )
                    .observe(this
                    ) { }
            }
        }
    }

    /**
     * Logs the refer-now event, then opens the referral screen without extras.
     */
    private fun navigatetoReferEarn() {
        ClubKaramEventsTracker(mActivity).clubKaramHome("clubkaram_refer_now")
        CrossFadeUtils.crossFadeAnimation(
            this,
            NewReferAndEarnActivity::class.java,
            null,
            false,
            false
        )
    }

    /**
     * The exclusive-rewards screen receives the full burnDeals list and walletPoint; the
     * voucher-type filter below only feeds the analytics count.
     */
    private fun navigateToExlusiveRewards() {
        val bundle = Bundle()
        bundle.putSerializable("burnDeals", burnDeals)
        bundle.putDouble("walletPoint", walletPoint)

        // Same voucher filter as setBurnDealsAdapter: Voucher, CommonVoucher or LandingPage,
        // matched case-insensitively.
        val arrayList: ArrayList<ClubKaramDeals> = ArrayList()
        for (i in burnDeals) {
            if (i.partnerDealType.equals("Voucher", true) || i.partnerDealType.equals(
                    "CommonVoucher",
                    true
                ) || i.partnerDealType.equals("LandingPage", true)
            ) {
                arrayList.add(i)
            }
        }
        ClubKaramEventsTracker(mActivity).allRewards(
            arrayList.size
        )
        CrossFadeUtils.crossFadeAnimation(
            this,
            ExclusiveRewardsActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Bundles redeemed deals, spin-wheel history and wallet history as serializable lists for the
     * user-rewards screen.
     */
    private fun navigatetoRewardsHistory() {
        val bundle = Bundle()
        bundle.putSerializable("RewardList", redeemedDeals)
        bundle.putSerializable("spinWheelList", spinDeals)
        bundle.putSerializable("WalletList", walletHistory)
        CrossFadeUtils.crossFadeAnimation(
            this,
            UserRewardsActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Logs a rewards-history event and opens the transaction history at the given position.
     */
    private fun navigateToWalletHistory(pos:Int) {
        ClubKaramEventsTracker(mActivity).clubKaramHome("rewards_history")
        var bundle= Bundle()
        bundle.putInt("position",pos)
        CrossFadeUtils.crossFadeAnimation(
            this,
            TransactionHistoryActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Passes index 2 to setupTabIcons and selects the tab at that same index.
     */
    private fun initTabs() {
        setupTabIcons(findViewById<TabLayout>(R.id.types_tab), mContext, mActivity, mPreferencesManager, 2)
        findViewById<TabLayout>(R.id.types_tab).getTabAt(2)?.select()
        setUpTabClicks(
            findViewById<TabLayout>(R.id.types_tab),
            mContext
        )
    }

    /**
     * After the default back handling, the first tab is selected.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val tabAt = findViewById<TabLayout>(R.id.types_tab).getTabAt(0)
        tabAt?.select()
    }

    /**
     * First step of the FAQ chain: find the category named "Rewards", then getFolders, then
     * getArticles.
     */
    private fun getCategories() {
        clubKaramViewModel.getCategories(mContext!!)
            .observe(this) {
                var hasCategory = false
                var categoryId: Category? = null
                // Categories with a null name are skipped, and the loop stops at the first match;
                // with no match the chain ends and the FAQ list stays empty.
                if (it != null && it.size != 0) {
                    for (category: Category? in it) {
                        val categoryName = category?.name
                        if (categoryName == null) {
                            continue
                        } else if (categoryName.lowercase(Locale.ENGLISH)
                                .equals("Rewards", true)
                        ) {
                            hasCategory = true
                            categoryId = category

                            break
                        }
                    }
                    if (hasCategory) {
                        // The category id is passed on as its string form.
                        getFolders(categoryId?.id.toString())
                    }
                }
            }
    }

    /**
     * Takes the last folder that has a non-null id; if no folder has one, subCategory stays null
     * and the string "null" is passed on.
     */
    private fun getFolders(categoryId: String) {
        clubKaramViewModel.getFolders(mContext!!, categoryId)
            .observe(this) {
                // Folder results are ignored while the device is offline.
                if (AppUtils.isOnline(mContext)) {
                    var subCategory: Category? = null
                    for (obj: Category in it) {
                        if (obj.id != null) {
                            subCategory = obj
                        }
                    }
                    getArticles(subCategory?.id.toString())
                }
            }
    }

    /**
     * Turns the articles into an expandable FAQ list; a null or empty result leaves the list
     * without an adapter.
     */
    private fun getArticles(id: String) {
        clubKaramViewModel.getArticles(mContext!!, id)
            .observe(this) {
                if (it != null && it.isNotEmpty()) {
                    val parentArray: MutableList<ParentData> = getList(it)
                    val adapter = ClubKaramFaqAdapter(mContext!!, parentArray)
                    findViewById<RecyclerView>(R.id.rv_faq).adapter = adapter
                    findViewById<RecyclerView>(R.id.rv_faq).layoutManager = LinearLayoutManager(mContext!!, RecyclerView.VERTICAL, false)
                }
            }
    }

    /**
     * Each article becomes one parent holding its title and exactly one child holding its
     * description text, so three articles give three parents with one child each.
     */
    private fun getList(it: List<Article>): MutableList<ParentData> {
        val mList: MutableList<ParentData> = ArrayList()
        for (i in it.indices) {
            mList.add(
                ParentData(
                    it[i].title, arrayListOf(
                        ChildData(
                            it[i].descriptionText
                        )
                    )
                )
            )
        }

        return mList
    }

    /**
     * The referral section is shown only after a successful rules response; a null or failed
     * response hides its card, title and button.
     */
    private fun getReferEarnRule() {

        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        val version = ConfigUtils.getVersionNumber(mContext)
        referRulesViewModel.getReferRules(mContext!!, jsonObject, version, 123)
            .observe(this) {
                if (it != null && it.isSuccess) {
                    setData(it)
                } else {
                    findViewById<CardView>(R.id.cv_refer_earn).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.tv_refer_earn).visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.tv_refer_now).visibility = View.GONE
                }
            }
    }

    /**
     * Builds the referral reward price and shows it in the referral card.
     */
    private fun setData(it: ReferRules) {
        // The reward amount comes from the rules, the currency code from the selected domain, then
        // its display name, and the amount is formatted before being joined into one price string.
        val refercredits = AppUtils.setReferPoints(it)
        val currentCurrency = mPreferencesManager.userSelectedDomainName
        val currency = AppUtils.getCurrencyUsingDomainName(currentCurrency)
        val strikename = AppUtils.getCurrencyString(mContext, currency)
        val rcp = AppUtils.decimalFormatAmount(mContext, refercredits)
        val refereanprice = AppUtils.setStringPrice(strikename, rcp, mContext)
        mPreferencesManager.setReferEarnPrice(refereanprice)
        // The price is written to preferences and read back; when it is non-empty, every "XXX" in
        // refer_in_rewards is replaced with it, so "5 SAR" would appear where "XXX" stood.
        if (mPreferencesManager.getReferEarnPrice().isNotEmpty()) {
            val text = getString(R.string.refer_in_rewards).replace("XXX", mPreferencesManager.getReferEarnPrice())
            findViewById<AppCompatTextView>(R.id.tv_refer_your_friend).text = text
            findViewById<CardView>(R.id.cv_refer_earn).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_refer_earn).visibility = View.VISIBLE
            findViewById<AppCompatButton>(R.id.tv_refer_now).visibility = View.VISIBLE
        } else {
            findViewById<CardView>(R.id.cv_refer_earn).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_refer_earn).visibility = View.GONE
            findViewById<AppCompatButton>(R.id.tv_refer_now).visibility = View.GONE
        }
    }

    /**
     * Requests earn deals with the domain, a fixed MobApp client code and the lower-case language.
     */
    private fun getEarnDeals() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jsonObject.addProperty("ClientCode", "MobApp")
        val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
        jsonObject.addProperty("Language", language)
        clubKaramViewModel.getEarnDeals(mContext, jsonObject)
            .observe(this) {
                // A null or empty result hides the whole earn-deals block.
                if (it != null && it.isNotEmpty()) {
                    setEarnDealsAdapter(it)
                } else {
                    findViewById<RelativeLayout>(R.id.rl_earn_deals).visibility = View.GONE
                }
            }
    }

    /**
     * Fills the horizontal earn-deals list; the caller has already checked the list is non-empty
     * before the !! here.
     */
    private fun setEarnDealsAdapter(response: List<ClubKaramDeals>?) {
        findViewById<RecyclerView>(R.id.rv_earn_deals).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        val adapter = EarnDealsAdapter(mContext, response!!, this)
        findViewById<RecyclerView>(R.id.rv_earn_deals).adapter = adapter
    }

    /**
     * Logged-in users get fresh wallet and spin-wheel data on every resume; on first start this
     * follows onCreate's setLoginUser, so the wallet request is issued from both places.
     */
    override fun onResume() {
        super.onResume()
        if (mPreferencesManager.userLoginStatus) {
            getWalletPoints()
            fetchSpinWheelData()
        }
    }

    /**
     * Requests burn deals with the domain, a fixed MobApp client code and the lower-case language.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getBurnDeals() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jsonObject.addProperty("ClientCode", "MobApp")
        val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
        jsonObject.addProperty("Language", language)

        clubKaramViewModel.getBurnDeals(mContext, jsonObject)
            .observe(this) {
                // Whatever the result, the shimmer stops and the all-rewards row is shown.
                findViewById<ShellLoadingLayout>(R.id.shell_rewards).stopShimmerAnimation()
                findViewById<ShellLoadingLayout>(R.id.shell_rewards).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_all_rewards).visibility = View.VISIBLE
                // With deals, the exclusive section is filled; with none, both the exclusive and
                // convert-karam sections are hidden.
                if (it != null && it.isNotEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_exlusive_rewards).visibility = View.VISIBLE
                    setBurnDealsAdapter(it)
                } else {
                    findViewById<RelativeLayout>(R.id.rl_convert_karam).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_exlusive_rewards).visibility = View.GONE
                }
            }
    }

    /**
     * Splits burn deals into voucher-type rewards for the exclusive list and nonvoucher deals for
     * the convert-karam entry, and opens a deep-linked reward if one was requested.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun setBurnDealsAdapter(response: List<ClubKaramDeals>?) {
        burnDeals = response as ArrayList<ClubKaramDeals>
        // Keeps only Voucher, CommonVoucher and LandingPage deals, matched case-insensitively.
        var arrayList: ArrayList<ClubKaramDeals> = ArrayList()
        for (i in burnDeals) {
            if (i.partnerDealType.equals("Voucher", true) || i.partnerDealType.equals(
                    "CommonVoucher",
                    true
                ) || i.partnerDealType.equals("LandingPage", true)
            ) {
                arrayList.add(i)
            }
        }
        // The layout manager is set even when no voucher deals exist, but the adapter is set only
        // when some do.
        findViewById<RecyclerView>(R.id.rv_exclusive_rewards).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        if (arrayList.size != 0) {
            // Deals are ordered by AppUtils.sortBurnDeals and then shown in reverse, through a
            // reversed view of that sorted list.
            arrayList = AppUtils.sortBurnDeals(arrayList) as ArrayList<ClubKaramDeals>
            val adapter = BurnDealsAdapter(mContext, arrayList.asReversed(), this)
            findViewById<RecyclerView>(R.id.rv_exclusive_rewards).adapter = adapter
        }

        // The deep link needs both the DeeplinkRewardEarnJson and FROM_HOME extras; the reward id
        // is an int compared as text with each voucher deal's id, and each match opens a detail
        // dialog.
        if (intent != null && intent.extras != null)
            if (intent.extras!!.containsKey("DeeplinkRewardEarnJson") && intent != null && intent.extras != null && intent.extras!!.containsKey(
                    "FROM_HOME"
                )
            ) {
                val rewardId = intent.extras!!.getInt("DeeplinkRewardEarnJson")
                for (bean in arrayList.indices step 1) {
                    if (arrayList[bean].id.toString().equals(rewardId.toString())) {
                        openReward(arrayList[bean])
                    }
                }
            }
        // Nonvoucher deals, matched case-insensitively, feed the convert-karam entry, which is
        // shown only to logged-in users with at least one such deal and passes the whole list on
        // click.
        val nonVoucherList: ArrayList<ClubKaramDeals> = ArrayList()
        for (vov in burnDeals) {
            if (vov.partnerDealType.equals("nonvoucher", true))
                nonVoucherList.add(vov)
        }
        if (nonVoucherList.size != 0 && mPreferencesManager.userLoginStatus) {
            val deal = nonVoucherList[0]
            findViewById<RelativeLayout>(R.id.rl_convert_karam).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_convert_karam).setOnClickListener {
                navigateTOKaramdeals(nonVoucherList)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_convert_karam).visibility = View.GONE
        }
    }

    /**
     * Hands the nonvoucher deals and the wallet history to the convert screen.
     */
    private fun navigateTOKaramdeals(karamDeals: ArrayList<ClubKaramDeals>) {
        val bundle = Bundle()
        bundle.putSerializable("KaramDeals", karamDeals)
        bundle.putSerializable("WalletList", walletHistory)
        CrossFadeUtils.crossFadeAnimation(
            this,
            KaramToRehlatActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Hides the history panel and the convert entry, shows the login panel, then builds the login
     * flow.
     */
    private fun setGuestUser() {
        findViewById<LinearLayout>(R.id.ll_history).visibility = View.GONE
        findViewById<View>(R.id.view_history).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_loginRehlat).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_convert_karam).visibility = View.GONE
        loginFlow()
    }

    /**
     * Passed to CommonLoginFlow through settingGlobalObjects and called after a successful login;
     * it hides the login dialog layout, loads the logged-in sections, reloads burn deals so the
     * convert entry can appear, and reopens the reward a guest tapped earlier.
     */
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback =
        object : UpdateDataAfterLoginCallback {
            @RequiresApi(Build.VERSION_CODES.Q)
            override fun updateDataAfterLoginCallBackListener() {
                findViewById<LinearLayout>(R.id.dialogLoginMainllyt)!!.visibility = View.GONE
                setLoginUser()
                getBurnDeals()
                if (isFromReward) {
                    showDetails()
                }
            }
        }

    /**
     * Prepares the guest login: callback manager, analytics, version, HTTP manager and the domain
     * list all exist before CommonLoginFlow is built, and the domain list and after-login callback
     * are set before callingLatestRuleApi runs.
     */
    private fun loginFlow() {
        callbackManager = CallbackManager.Factory.create()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mCallBackItem = CallBackItem()
        version = ConfigUtils.getVersionNumber(mContext)
        mContext?.let { HttpConnectionManager(it) }?.let { mHttpConnectionManager = it }
        countryDomainList = setDomainMapping()
        commonLoginFlow = CommonLoginFlow(
            mContext,
            mActivity,
            mPreferencesManager,
            mFirebaseAnalytics,
            mCallBackItem,
            version,
            mHttpConnectionManager,
            true
        )
        commonLoginFlow?.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
        commonLoginFlow?.settingLoginTitleDescription(
            "IPL",
            "IPL"
        )
        commonLoginFlow?.callingLatestRuleApi()

        // While offline, an overlay with a no-op click listener covers the Facebook area and
        // absorbs taps; online, it is hidden.
        val isNetworkOnline = AppUtils.isOnline(mContext)
        if (!isNetworkOnline) {
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
        } else {
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
        }
        loginButton = findViewById(R.id.loginButton)
        // The Facebook button asks for email, public_profile and user_friends, and its callbacks
        // go through callbackManager.
        loginButton!!.setReadPermissions(
            listOf(
                "email",
                "public_profile",
                "user_friends"
            )
        )
        loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                Toast.makeText(mContext, "onError $exception", Toast.LENGTH_LONG).show()
            }

            // A successful Facebook login is handed to CommonLoginFlow to finish signing in.
            override fun onSuccess(loginResult: LoginResult) {
                isTwitterClick = false
                commonLoginFlow?.settingFaceBookFunctionality()
            }
        })

        val signInButton: SignInButton = findViewById(R.id.sign_in_button)
        signInButton.setSize(SignInButton.SIZE_STANDARD)

        // gso is never assigned in this class, so scopes are applied only if it was set from
        // outside and has a non-empty scope array.
        gso?.let {
            if (it != null && it.scopeArray != null && it.scopeArray.isNotEmpty()) {
                signInButton.setScopes(it.scopeArray)
            }
        }
        // The Google button clears the Twitter flag and starts the sign-in intent.
        findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener {
            isTwitterClick = false
            signIn()
        }

        countryDomainList = setDomainMapping()
        // A fresh Twitter auth client is created before the button listener that uses it is
        // attached.
        client = TwitterAuthClient()
        twitterLoginfunctionality()
    }

    /**
     * mGoogleSignInClient must be set before this runs, or the !! throws; the result comes back
     * tagged with RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Builds the country list for the login flow: a search header entry, then an "others" entry
     * defaulting to Kuwait; the per-domain entries from domain_key_array go into
     * domainWiseKaramPointsBeen instead, so six keys give six entries there while the returned
     * list holds two.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        var domainStr: String
        domainWiseKaramPointsBeen = ArrayList()
        val domainKeyArray = mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()

        val countryDomain = CountryDomain()
        countryDomain.commonName = mContext.resources.getString(R.string.country_search)

        countryDomainList!!.add(countryDomain)
        var i = 0
        val n = domainKeyArray.size
        while (i < n) {
            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            domainStr = domainKeyArray[i]
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
            i++
        }
        val countryDomainDefualt = CountryDomain()
        countryDomainDefualt.commonName = mContext.resources.getString(R.string.others)
        countryDomainDefualt.totalPoint = "0"
        countryDomainDefualt.resid = R.mipmap.kuwaitfg
        countryDomainDefualt.name = "Kuwait"
        // Guests get a default domain and currency on the "others" entry; for logged-in users
        // these fields stay unset.
        if (!mPreferencesManager!!.userLoginStatus) {
            countryDomainDefualt.domain = "COM"
            countryDomainDefualt.currency = "KWD"
        }
        countryDomainList!!.add(countryDomainDefualt)
        return countryDomainList!!
    }

    /**
     * Fills one domain entry with its flag, English name, Arabic name and display name, then
     * appends it to domainWiseKaramPointsBeen.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {
        // For COM, SA, EG and AE the display name is hard-coded Arabic under an Arabic locale; QA
        // and BH use string resources in either locale. An unknown key is still appended, with
        // only totalPoint set.
        when (domainStr) {
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"

                // As with the others entry, domain code and currency are filled only for guests.
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.saudi_arabia)
                }

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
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
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"

                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.egypt)
                }


                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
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
            }
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"

                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext.getString(R.string.uae)
                }

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
        }
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    /**
     * Attaches the Twitter login click: any existing session is cleared first, then authorization
     * runs and, on success, email and profile image are fetched.
     */
    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener { v: View? ->
            isTwitterClick = true
            // Check if already logged in
            if (twitterSession != null) {
                // Logout from Twitter
                clearTwitterCookies(mContext)
            }
            // clearTwitterCookies ends by clearing the active session, and twitterSession reads it
            // fresh, so after a clear this check normally finds null and authorize runs.
            if (twitterSession == null) {


                client?.authorize(this, object : Callback<TwitterSession>() {
                    override fun success(twitterSessionResult: Result<TwitterSession>) {
                        TwitterCore.getInstance().getSessionManager().activeSession
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    // Failures are only logged; the user sees no message.
                    override fun failure(e: TwitterException) {
                        if (e != null) {
                            Log.e("TwitterError", "" + e.toString())
                        }
                    }
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Reads the active session from TwitterCore on every access rather than caching it.
     */
    private val twitterSession: TwitterSession?
        get() = TwitterCore.getInstance().sessionManager.activeSession

    /**
     * Requests the account's email and passes it with the session's user id and user name to
     * CommonLoginFlow to finish the external login; the cast requires an active session.
     */
    fun fetchTwitterEmail() {
        val twitterSession = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(twitterSession, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (commonLoginFlow != null)
                    commonLoginFlow?.twitterExternalLoginRequest(
                        result!!.data,
                        twitterSession.userId,
                        twitterSession.userName
                    )
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(mContext, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Loads the account's profile image URL into preferences; without an active session it only
     * shows a toast.
     */
    fun fetchTwitterImage() {
        if (twitterSession != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call =
                twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun failure(e: TwitterException) {
                    Toast.makeText(
                        mContext,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun success(result: Result<User>) {
                    val twitterImageUrl = result.data.profileImageUrl
                    mPreferencesManager!!.profileImageUrl = twitterImageUrl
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

    /**
     * Clears all stored user preferences, all web cookies and the active Twitter session.
     */
    fun clearTwitterCookies(context: Context?) {
        if (mPreferencesManager != null) {
            mPreferencesManager!!.clearUserPreferences()
        }
        // From LOLLIPOP_MR1 on, cookies are removed and flushed directly; older versions go
        // through CookieSyncManager around the removal.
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
     * Reopens the reward remembered by showLoginPopup, with the current wallet balance.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showDetails() {
        RewardDetailDailog(mContext, this, reward, this, walletPoint)
    }

    /**
     * Opens the detail dialog for a deep-linked reward with the current wallet balance.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun openReward(reward: ClubKaramDeals) {
        RewardDetailDailog(
            mContext,
            this,
            reward,
            this,
            walletPoint
        )
    }

    /**
     * Resets the counter and the money displays to zero, shows the history shimmer, then starts
     * the wallet, rewards-history and voucher requests, whose observers rebuild usedRewards.
     */
    private fun setLoginUser() {
        usedRewards = 0
        findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text = AppUtils.formatNumber(0)
        findViewById<AppCompatTextView>(R.id.tv_karam).text =
            AppUtils.getCurrencyUsingDomainNameEnAr(mContext, mPreferencesManager.userSelectedDomainName) + " " + AppUtils.formatNumber(
                0
            )
        findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
        findViewById<ShellLoadingLayout>(R.id.shell_history).visibility = View.VISIBLE
        findViewById<ShellLoadingLayout>(R.id.shell_history).startShimmerAnimation()
        findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
        findViewById<View>(R.id.view_history).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_loginRehlat).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_convert_karam).visibility = View.VISIBLE
        getWalletPoints()
        getRewardsHistory()
        getRclVouchers()
        if (mPreferencesManager?.userSelectedDomainName.equals("COM", true) || mPreferencesManager?.userSelectedDomainName.equals(
                "AE",
                true
            ) || mPreferencesManager?.userSelectedDomainName.equals("SA", true)
        ) {
        }
    }

    /**
     * Counts vouchers that are scratched and whose rewardType is not "Rehlat Money"
     * (case-insensitive), and adds that count to usedRewards.
     */
    private fun getRclVouchers() {
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "language",
            LocaleHelper.getLanguage(mContext).lowercase(Locale.getDefault())
        )
        jsonObject.addProperty("emailId", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("domain", mPreferencesManager.userSelectedDomainName)
        clubKaramViewModel.getVouchersHistory(
            mContext,
            jsonObject
        ).observe(this) {
            if (it != null && it.rewardsList != null) {
                val allRewardsList = it.rewardsList
                if (allRewardsList.size > 0) {
                    val rewardsList: MutableList<RewardsListItem> = ArrayList()
                    for (i in allRewardsList) {
                        val rewardType = i.rewardType
                        if (!rewardType.equals(
                                "Rehlat Money",
                                true
                            ) && i.isIsScratched
                        ) {
                            rewardsList.add(i)
                        }
                    }
                    // Unlike the spin and history counts, this addition is not backed out first,
                    // so each call adds its full count again.
                    usedRewards += rewardsList.size
                    findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
                }
            }
        }
    }

    /**
     * Replaces the spin-wheel history and updates the count: with 3 old spins and usedRewards 7, a
     * new list of 4 gives 7 - 3 + 4 = 8.
     */
    private fun fetchSpinWheelData() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        val ver = ConfigUtils.getVersionNumber(mContext)
        clubKaramViewModel.getSpinAwheelRewards(mContext, jsonObject, ver)
            .observe(this) {
                usedRewards -= spinDeals.size
                spinDeals = it
                if (spinDeals.size != 0) {
                    usedRewards += spinDeals.size
                    findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
                }
                findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
            }
    }

    /**
     * Backs the old redeemed count out of usedRewards and empties the list at once, so the count
     * stays right even before the response; with 2 old deals and usedRewards 5, the count drops to
     * 3, and 4 new deals make it 7.
     */
    private fun getRewardsHistory() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
        usedRewards -= redeemedDeals.size
        redeemedDeals = ArrayList()
        clubKaramViewModel.getRewardsHistory(mContext, jsonObject)
            .observe(this) {
                if (it != null) {
                    if (it.claimedRewardsHistory != null && it.claimedRewardsHistory.size != 0) {
                        usedRewards += it.claimedRewardsHistory.size
                        redeemedDeals = it.claimedRewardsHistory as ArrayList<ClaimedRewardsHistoryItem>
                        findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_count_rewards).text = AppUtils.formatNumber(usedRewards)
                }
            }
    }

    /**
     * Fetches wallet balances; the history shimmer stops on any result, and only a non-empty list
     * updates the displays.
     */
    private fun getWalletPoints() {
        val ver = ConfigUtils.getVersionNumber(mContext)
        val jsonObject = JsonObject()
        jsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        clubKaramViewModel.getWalletPoints(mContext, jsonObject, ver).observe(
            this
        ) { walletPointList ->
            findViewById<ShellLoadingLayout>(R.id.shell_history).stopShimmerAnimation()
            findViewById<ShellLoadingLayout>(R.id.shell_history).visibility = View.GONE
            if (walletPointList != null && walletPointList.size != 0) {
                displayWalletPoints(walletPointList)
            }
        }
    }

    /**
     * Shows the first wallet row: non-promotional points as a currency price in tv_karam,
     * promotional points in tv_rehlat_money and the convert text, and saves both totals to
     * preferences.
     */
    @SuppressLint("NewApi")
    private fun displayWalletPoints(walletPointList: List<WalletPointDetail>) {
        val defaultCurrency: String =
            AppUtils.getCurrencyUsingDomainName(mPreferencesManager.userSelectedDomainName)
        val strikename: String = AppUtils.getCurrencyString(mContext, defaultCurrency)
        var walletPrice = AppUtils.setStringPrice(
            strikename,
            AppUtils.decimalFormatAmount(mContext, 0.0),
            mContext
        )
        // Starts from a price of zero; a null or 0.0 total keeps the zero price.
        totalWalletPoints = 0.0
        if (walletPointList.isNotEmpty()) {
            // Keeps the whole list as walletHistory; the displayed figures come only from the
            // first row.
            walletHistory = walletPointList as ArrayList<WalletPointDetail>
            val walletPointDetail = walletPointList[0]

            val totalNonPromotionalPoints = walletPointDetail.totalNonPromotionalPoints

            if (totalNonPromotionalPoints != null) {
                if (totalNonPromotionalPoints != 0.0) {
                    walletPrice = AppUtils.setStringPrice(
                        strikename,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            totalNonPromotionalPoints!!
                        ),
                        mContext
                    )
                }
            }
            if (totalNonPromotionalPoints != null) {
                mPreferencesManager!!.setTotalNonPromotionalValue(
                    totalNonPromotionalPoints!!.toFloat()
                )
            }

            findViewById<AppCompatTextView>(R.id.tv_karam).text = walletPrice
            // The convert text reads "<promotional points> <karam points label>"; this line needs
            // totalPromotionalPoints to be non-null.
            findViewById<AppCompatTextView>(R.id.tv_convert_money).text = StringBuilder(
                AppUtils.decimalFormatAmount(
                    mContext, walletPointDetail.totalPromotionalPoints!!
                )
            ).append(' ').append(mContext.getString(R.string.karam_points_rewards))
            var walletPrice2 = AppUtils.setStringPrice(
                strikename,
                AppUtils.decimalFormatAmount(mContext, 0.0),
                mContext
            )
            val totalPromotionalPoints = walletPointDetail.totalPromotionalPoints

            if (totalPromotionalPoints != null) {
                if (totalPromotionalPoints != 0.0) {
                    walletPrice2 = AppUtils.setStringPrice(
                        strikename,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            totalPromotionalPoints!!
                        ),
                        mContext
                    )
                }
            }
            if (totalPromotionalPoints != null) {
                mPreferencesManager!!.setTotalPromotionalValue(
                    totalPromotionalPoints!!.toFloat()
                )
            }
            // walletPoint is what reward dialogs and the exclusive-rewards screen receive as the
            // user's balance.
            walletPoint = totalPromotionalPoints!!
            findViewById<AppCompatTextView>(R.id.tv_rehlat_money).text = AppUtils.decimalFormatAmount(
                mContext,
                totalPromotionalPoints!!
            )
        }
    }

    /**
     * An adapter redeem tap opens the reward dialog with the current balance.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onRedeemClick(pos: Int, clubKaram: ClubKaramDeals) {
        RewardDetailDailog(
            mContext,
            this,
            clubKaram,
            this,
            walletPoint
        )
    }

    /**
     * Saves the tapped reward and sets isFromReward before showing login, so the after-login
     * callback can reopen it.
     */
    override fun showLoginPopup(clubKaram: ClubKaramDeals) {
        isFromReward = true
        reward = clubKaram
        commonLoginFlow!!.showLoginPopupDialog()
    }

    /**
     * Closing the dialog clears the flag, so a later login does not reopen the reward.
     */
    override fun closeClick() {
        isFromReward = false
    }

    /**
     * Sends the redeem request and updates the dialog's views from the answer: success refreshes
     * history, shows the message, scrolls to the offer and plays the success animation; failure
     * restores the redeem button and shows the localized message.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun redeemReward(
        reward: ClubKaramDeals,
        dialog: Dialog,
        tv_redeem: TextView,
        partner: TextView,
        rl_offer: RelativeLayout,
        animView: LottieAnimationView,
        couponCode: TextView,
        pgd: ProgressBar,
        rl_ani: RelativeLayout,
        scrollView: ScrollView
    ) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("RewardBurnDealId", reward.id)
        jsonObject.addProperty("Domain", mPreferencesManager!!.userSelectedDomainName)
        jsonObject.addProperty("ClientCode", "MobApp")
        jsonObject.addProperty("EmailId", mPreferencesManager!!.profileUserMail)
        jsonObject.addProperty(
            "Language",
            LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
        )
        clubKaramViewModel.redeemReward(mContext, jsonObject)
            .observe(this) {
                if (it != null) {
                    // The Gson response is reparsed with org.json to read status and message; a
                    // status containing "success" in any case counts as success.
                    val jog = JSONObject(it.toString())
                    val status = jog.getString("status")
                    if (status.lowercase().contains("success", true)) {
                        // Refreshes the redeemed list; getRewardsHistory backs out the old count
                        // first, so the new deal is counted once.
                        getRewardsHistory()
                        jog.getString("message")

                        Toast.makeText(mContext, jog.getString("message"), Toast.LENGTH_LONG)
                            .show()
                        scrollView.smoothScrollTo(0, rl_offer.top)
                        // The same JSON is mapped to RedeemResponse; a non-empty voucherCode shows
                        // the offer block with the code, and otherwise that block is hidden.
                        val response = Gson().fromJson(it, RedeemResponse::class.java)
                        pgd.visibility = View.GONE
                        tv_redeem.visibility = View.GONE
                        if (response.voucherCode != null && response.voucherCode.isNotEmpty()) {
                            rl_offer.visibility = View.VISIBLE
                            couponCode.text = response.voucherCode
                        } else {
                            rl_offer.visibility = View.GONE
                        }
                        rl_ani.visibility = View.VISIBLE
                        animView.setAnimation(R.raw.reward_success)
                        animView.playAnimation()
                    } else {
                        // On failure the progress bar is hidden and the redeem button comes back
                        // so the user can retry.
                        pgd.visibility = View.GONE
                        tv_redeem.visibility = View.VISIBLE
                        val toastMsg: String =
                            if (LocaleHelper.getLanguage(mContext).equals("ar", true)
                            ) jog.getString("message_ar") else jog.getString(
                                "message"
                            )
                        Toast.makeText(mContext, toastMsg, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    /**
     * Opens spin-a-wheel in a web view for logged-in users and shows the login popup for guests.
     */
    private fun navigateToSpinAWheel() {
        if (mPreferencesManager.userLoginStatus) {
            // URL is the configured base URL, then the language code, then the spin-a-wheel path
            // from resources.
            val url = StringBuilder(ConfigUtils.getSpinAWheelBaseUrl(mContext))
                .append(LocaleHelper.getLanguage(mContext))
                .append(mContext.getString(R.string.spin_a_wheel_web_url))
            // The payload is a JSON object holding only the user id, encrypted with CryptoHelper
            // and sent as the userdid query parameter.
            val jsonObject = JSONObject()
            jsonObject.put(
                "userdid",
                mPreferencesManager.profileUserId
            )
            val acurlJson = jsonObject.toString()
            val tokenID = ConfigUtils.getTokenId(mContext)
            // The key begins with the first six characters of the token id, so the token must be
            // at least six characters long or substring throws.
            val requiredString = tokenID.substring(0, 6)
            val encodedUrl = CryptoHelper.encrypt(
                acurlJson,
                requiredString + "<ENCRYPTION_KEY_SUFFIX>"
            )
            url.append("?userdid=")
            url.append(encodedUrl)
            AppUtils.launchWebViewDialog(mContext, url.toString())
            ClubKaramEventsTracker(mActivity).clubKaramHome("spin_win")
            val builder = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
            builder.data = Uri.parse(url.toString())
        } else {
            commonLoginFlow?.showLoginPopupDialog()
        }
    }

    /**
     * An intent with spinAndWinClick set to true opens spin-a-wheel directly at the end of
     * onCreate.
     */
    private fun checkForHomeSpinAndWinClick() {
        if (intent.getBooleanExtra("spinAndWinClick", false))
            navigateToSpinAWheel()
    }
}
