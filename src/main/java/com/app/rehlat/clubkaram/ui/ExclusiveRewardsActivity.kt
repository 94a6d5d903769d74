/*
 * Shows the reward deals that Club Karam points can buy and lets the user redeem them. The deal
 * list comes from ClubKaramViewModel, is filtered and sorted in setAdapter, and is shown in a
 * RecyclerView whose adapter calls back into this activity. Tapping a deal opens
 * RewardDetailDailog, which calls redeemReward. When the user is logged out at start, loginFlow
 * sets up Facebook, Google and Twitter login through CommonLoginFlow. After login, the callback
 * reopens the detail dialog for the deal stored in reward, so showLoginPopup must record that deal
 * before the popup is shown.
 */
package com.app.rehlat.clubkaram.ui

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.ExlusiveRewardsAdapter
import com.app.rehlat.clubkaram.dialogs.RewardDetailDailog
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.clubkaram.dto.RedeemResponse
import com.app.rehlat.clubkaram.interfaces.ClubKaramCallback
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

import java.util.Locale

import kotlinx.android.synthetic.main.activity_exlusive_rewards.*

import org.json.JSONObject

/**
 * The activity passes itself as the ClubKaramCallback to both the list adapter and every
 * RewardDetailDailog, so clicks and redeem requests from either one come back to the overrides
 * below.
 */
class ExclusiveRewardsActivity : BaseActivity(), ClubKaramCallback {

    /**
     * Set to true when a login popup is opened from a deal and back to false by closeClick; only
     * those two methods change it here.
     */
    var isFromReward = false
    /**
     * Records whether the most recent login attempt started from the Twitter button: true on that
     * click, false on Facebook success or a Google button click.
     */
    private var isTwitterClick = false
    /**
     * Point balance handed in by the caller and passed unchanged into each detail dialog; stays
     * 0.0 when the extra is absent.
     */
    private var walletPoint = 0.0
    /**
     * The deal that asked for login, kept so showDetails can reopen it once the login callback
     * fires.
     */
    var reward = ClubKaramDeals()
    lateinit var mContext: Context
    /**
     * Its scopes are copied onto the Google button only when it is non-null and holds at least one
     * scope.
     */
    var gso: GoogleSignInOptions? = null
    lateinit var clubKaramViewModel : ClubKaramViewModel
    /**
     * Holds the intent's list at first, then the fetched list, and after setAdapter only the
     * voucher-type deals in sorted order.
     */
    var burnDeals = ArrayList<ClubKaramDeals>()


    private var callbackManager: CallbackManager? = null
    /**
     * Rebuilt empty on every setDomainMapping call; preparingDomainName adds one entry per domain
     * key to it.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var loginButton: LoginButton? = null
    // twitter
    private var client: TwitterAuthClient? = null
    /**
     * Request code passed with the Google sign-in intent so its result can be matched to this
     * request.
     */
    private val RC_SIGN_IN = 9001


    /**
     * The layout must be set before any synthetic view is touched, and the ViewModel must exist
     * before getBurnDeals uses it. loginFlow runs only for logged-out users, so commonLoginFlow
     * stays null when the user is already logged in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exlusive_rewards)
        mContext = this
        changeStatusBar(R.color.black_2)
        clubKaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)
        if (intent != null && intent.extras != null){
            // getDouble returns 0.0 when the key is missing.
            walletPoint = intent.extras!!.getDouble("walletPoint")
            if (intent.extras!!.containsKey("burnDeals")){
                // A list passed in the intent is shown only until getBurnDeals delivers a
                // non-empty list, which replaces it.
                burnDeals = intent.extras!!.getSerializable("burnDeals") as ArrayList<ClubKaramDeals>
                burnDeals.size
            }
        }

        getBurnDeals()
        // Any later showLoginPopup relies on this call, because it dereferences commonLoginFlow
        // with !!.
        if (!mPreferencesManager.userLoginStatus) {
            loginFlow()
        }

        iv_backBtn.setOnClickListener {
            onBackPressed()
        }

    }

    private fun setAdapter() {
        // Matching ignores case, so "VOUCHER", "commonvoucher" and "LandingPage" are all kept. Any
        // other deal type is dropped from the list for good.
        val rewards = burnDeals.filter { it.partnerDealType.equals("Voucher",true)  || it.partnerDealType.equals("CommonVoucher",true) || it.partnerDealType.equals("LandingPage",true)}
        // The cast holds because filter builds its result in an ArrayList. If no deal survives the
        // filter, no adapter is set and the empty view is shown.
        burnDeals = rewards as ArrayList<ClubKaramDeals>
        if (burnDeals.size != 0) {
            // The adapter gets a reversed view of the sorted list, so deals appear in the opposite
            // of the order sortBurnDeals returns. For example, a sorted A, B, C shows as C, B, A.
            burnDeals = AppUtils.sortBurnDeals(burnDeals) as ArrayList<ClubKaramDeals>
            rv_recycle.layoutManager = LinearLayoutManager(mContext)
            // A new adapter is created on every call instead of the old one being updated.
            val exlusiveRewardsAdapter = ExlusiveRewardsAdapter(mContext, burnDeals.asReversed(), this)
            rv_recycle.adapter = exlusiveRewardsAdapter
        } else {
            rl_empty_rewards.visibility = View.VISIBLE
        }
    }

    /**
     * The shimmer placeholder shows while the request is pending. The observer stops it on every
     * emission, including null and empty ones.
     */
    private fun getBurnDeals() {
        shell_rewards.startShimmerAnimation()
        shell_rewards.visibility = View.VISIBLE
        val objLocal = JsonObject()
        objLocal.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        objLocal.addProperty("ClientCode", "MobApp")
        // Lowercasing with Locale.ENGLISH keeps the language code independent of the device
        // locale's case rules.
        objLocal.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
        // Observed with this activity as lifecycle owner, so the lambda runs only while the
        // activity is at least started. It runs again on each new emission.
        clubKaramViewModel.getBurnDeals(mContext, objLocal).observe(this, { burnDeals ->
            shell_rewards.stopShimmerAnimation()
            shell_rewards.visibility = View.GONE
            // A null or empty result shows the empty view and skips setAdapter, so no list is
            // bound.
            if (burnDeals != null && burnDeals.size != 0) {
                this.burnDeals = burnDeals as ArrayList<ClubKaramDeals>
                setAdapter()
            } else {
                rl_empty_rewards.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Callers must be on API 29 or later. The dialog object is constructed and not kept.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onRedeemClick(pos: Int, clubKaram: ClubKaramDeals) {
        RewardDetailDailog(mContext, this,clubKaram,this,walletPoint)
    }

    /**
     * Stores the deal before opening the popup because the after-login callback reads reward.
     * Throws if loginFlow never ran, as happens when the user was logged in at onCreate.
     */
    override fun showLoginPopup(clubKaram: ClubKaramDeals) {
        isFromReward = true
        reward = clubKaram
        commonLoginFlow!!.showLoginPopupDialog()
    }

    /**
     * Only clears the flag; reward keeps the last deal.
     */
    override fun closeClick() {
        isFromReward = false
    }

    /**
     * The views belong to the calling dialog and are changed in place. On success it shows a
     * toast, hides textView, shows the voucher code if there is one, scrolls to the offer box and
     * plays the success animation. On failure it hides the progress bar and shows a localized
     * message. A null result changes nothing, so the progress bar stays as the dialog left it.
     */
    override fun redeemReward(
        reward: ClubKaramDeals,
        dialog: Dialog,
        textView: TextView,
        partner: TextView,
        rl_offer: RelativeLayout,
        animation_view: LottieAnimationView,
        coupon: TextView,
        pdg: ProgressBar,
        rl_anim: RelativeLayout,
        scrollView: ScrollView
    ) {
        val objLocal = JsonObject()
        objLocal.addProperty("RewardBurnDealId", reward.id)
        objLocal.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        objLocal.addProperty("ClientCode", "MobApp")
        // The redeem request carries the profile email stored in preferences.
        objLocal.addProperty("EmailId", mPreferencesManager.profileUserMail)
        objLocal.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
        clubKaramViewModel.redeemReward(mContext, objLocal).observe(this, { obj ->
            if (obj != null) {
                // getString throws a JSONException when "status" or "message" is missing.
                val jObject = JSONObject(obj.toString())
                val status = jObject.getString("status").lowercase()
                // The status matches when it contains "success" in any case. For example,
                // "SUCCESS" lowercases to "success" and matches.
                if (status.contains("success",true)) {
                    jObject.getString("message")
                    Toast.makeText(mContext, jObject.getString("message"), Toast.LENGTH_LONG).show()
                    // The same response is parsed a second time with Gson to read the voucher
                    // code.
                    val redeemResponse = Gson().fromJson(obj, RedeemResponse::class.java)
                    textView.visibility = View.GONE
                    // An empty code such as "" counts as no code, so the offer box is hidden.
                    if (redeemResponse.getVoucherCode() != null && redeemResponse.getVoucherCode().length > 0) {
                        rl_offer.visibility = View.VISIBLE
                        coupon.text = redeemResponse.getVoucherCode()
                    } else {
                        rl_offer.visibility = View.GONE
                    }
                    // Scrolls to wherever the offer box currently sits, so the voucher is brought
                    // into view.
                    scrollView.smoothScrollTo(0, rl_offer.top)

                    pdg.visibility = View.GONE
                    rl_anim.visibility = View.VISIBLE
                    animation_view!!.visibility = View.VISIBLE
                    animation_view.setAnimation(R.raw.reward_success)
                    animation_view.playAnimation()
                } else {
                    pdg.visibility = View.GONE
                    // The Arabic message is used only when the language is "ar". Any other
                    // language reads "message".
                    val message = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                        jObject.getString("message_ar") else jObject.getString("message")
                    Toast.makeText(mContext, message, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Reopens the detail dialog for the stored reward with the current walletPoint.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showDetails() {
        RewardDetailDailog(mContext, this,reward,this,walletPoint)
    }

    /**
     * Both lists are rebuilt on each call. The returned list holds the search-header entry and the
     * trailing Others entry. The per-domain entries built by preparingDomainName go into
     * domainWiseKaramPointsBeen instead. The Others entry uses the Kuwait flag and name, and it
     * gets the COM domain and KWD currency only when logged out.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val domainArray = mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        val domain = CountryDomain()
        domain.commonName = mContext.resources.getString(R.string.country_search)
        countryDomainList?.add(domain)
        for (countryDomainStr in domainArray) {
            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, countryDomainStr)
        }
        val domain2 =CountryDomain()
        domain2.commonName = mContext.resources.getString(R.string.others)
        domain2.totalPoint = "0"
        domain2.resid = R.mipmap.kuwaitfg
        domain2.name = "Kuwait"
        if (!mPreferencesManager.userLoginStatus) {
            domain2.domain ="COM"
            domain2.currency = "KWD"
        }
        countryDomainList?.add(domain2)
        return countryDomainList!!
    }

    /**
     * Fills one CountryDomain for a domain key and always appends it, even when the key matches no
     * branch; such an entry carries only the totalPoint set by the caller. Domain and currency are
     * set only for logged-out users. For example, "SA" with Arabic language while logged out gets
     * the Arabic commonName, domain "SA" and currency "SAR".
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {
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
                // Qatar and Bahrain always take commonName from string resources, whatever the
                // language.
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
     * The inherited fields are filled first because the CommonLoginFlow constructor takes them as
     * arguments. The flow then receives the country list and updateDataAfterLoginCallback before
     * the rule API call.
     */
    private fun loginFlow() {
        callbackManager = CallbackManager.Factory.create()
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mCallBackItem = CallBackItem()
        version = ConfigUtils.getVersionNumber(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        countryDomainList = setDomainMapping()

        commonLoginFlow = CommonLoginFlow(mContext, mActivity, mPreferencesManager, mFirebaseAnalytics, mCallBackItem,
            version, mHttpConnectionManager, true)
        commonLoginFlow?.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
        commonLoginFlow?.settingLoginTitleDescription("IPL", "IPL")
        commonLoginFlow?.callingLatestRuleApi()
        val isDataAvail = AppUtils.isOnline(mContext)
        // When offline, the overlay is shown with an empty click listener, which consumes taps so
        // the Facebook area underneath cannot be pressed.
        if (!isDataAvail) {
            overlayFaceBookRlyt.visibility = View.VISIBLE
            overlayFaceBookRlyt.setOnClickListener { }
        } else {
            overlayFaceBookRlyt.visibility = View.GONE
        }
        loginButton = findViewById<View>(R.id.loginButton) as LoginButton
        loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
        loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // On Facebook success the rest of the login is handed to commonLoginFlow; cancel does
            // nothing.
            override fun onSuccess(loginResult: LoginResult) {
                isTwitterClick = false
                commonLoginFlow?.settingFaceBookFunctionality()
            }

            override fun onCancel() {}

            override fun onError(exception: FacebookException) {
                // Shows the exception's text directly in the toast.
                Toast.makeText(mContext, "onError $exception", Toast.LENGTH_LONG).show()
            }
        })

        val google_sign_in_button = findViewById<SignInButton>(R.id.sign_in_button)
        google_sign_in_button.setSize(SignInButton.SIZE_STANDARD)
        if (gso != null && gso!!.scopeArray != null && gso!!.scopeArray.size > 0) {
            google_sign_in_button.setScopes(gso!!.scopeArray)
        }
        // sign_in_button and google_sign_in_button refer to the same view id, so this listener is
        // set on the button just sized.
        sign_in_button.setOnClickListener{
            isTwitterClick = false
            signIn()
        }

        countryDomainList = setDomainMapping()
        client = TwitterAuthClient()
        twitterLoginfunctionality()
    }

    /**
     * Initialized when the activity is constructed, so it exists before loginFlow hands it to
     * CommonLoginFlow. When called, it hides the login layout and reopens the detail dialog for
     * reward, whether or not isFromReward is set.
     */
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        @RequiresApi(Build.VERSION_CODES.Q)
        override fun updateDataAfterLoginCallBackListener() {
            val dialogLoginMainllyt = findViewById<View>(R.id.dialogLoginMainllyt) as LinearLayout
            dialogLoginMainllyt.visibility = View.GONE
            showDetails()
        }
    }

    /**
     * Launches the Google sign-in intent under RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * twitterSession is re-read on each access. An existing session is therefore cleared first,
     * the next check sees null, and a fresh authorization runs. The else branch runs only if a
     * session is still active after clearing.
     */
    fun twitterLoginfunctionality() {
        twitterLoginButtonRlty.setOnClickListener {
            isTwitterClick = true
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }
            if (twitterSession == null) {
                client?.authorize(this, object : Callback<TwitterSession?>() {
                    // The email and image fetches each read the active session themselves and run
                    // in parallel, so their callbacks may finish in either order.
                    override fun success(result: Result<TwitterSession?>) {
                        val session = result.data
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    public override fun failure(exception: TwitterException) {
                        Toast.makeText(mContext,
                            "Failed to authenticate. Please try again.",
                            Toast.LENGTH_SHORT).show()
                    }
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Not cached: every read asks the Twitter session manager for the current active session.
     */
    private val twitterSession: TwitterSession?
        get() = TwitterCore.getInstance().sessionManager.activeSession

    /**
     * Besides web cookies and the Twitter session, this also clears the stored user preferences.
     * API 22 and later use the asynchronous CookieManager calls plus flush; older versions go
     * through CookieSyncManager.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager?.clearUserPreferences()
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
     * The cast throws when no session is active, so this must run only after a successful
     * authorize or with an existing session.
     */
    fun fetchTwitterEmail() {
        val twitterSession = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(twitterSession, object : Callback<String?>() {
            public override fun failure(e: TwitterException) {
                Toast.makeText(mContext,
                    "Failed to authenticate. Please try again.",
                    Toast.LENGTH_SHORT).show()
            }

            public override fun success(result: Result<String?>?) {
                // The result provides the email address
                commonLoginFlow?.twitterExternalLoginRequest(result!!.data!!,
                    twitterSession.userId, twitterSession.userName)
            }
        })
    }

    /**
     * Stores the profile image URL in preferences. With no active session it only shows a toast; a
     * failed request also only shows a toast.
     */
    fun fetchTwitterImage() {
        if (twitterSession != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User?>() {
                override fun failure(exception: TwitterException) {
                    Toast.makeText(mContext,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT).show()
                }

                override fun success(userResult: Result<User?>) {
                    val user = userResult.data
                    // Throws if the response carries no user.
                    val imageUrl = user!!.profileImageUrl
                    mPreferencesManager.profileImageUrl = imageUrl
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
