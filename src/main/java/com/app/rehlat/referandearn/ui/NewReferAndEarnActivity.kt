/*
 * Runs the refer-and-earn screen. It loads the referral rules, the signed-in user's promo code,
 * their Karam wallet transactions and help articles, and lets the user share the code through the
 * system share sheet, WhatsApp, Twitter, Facebook or an email request to friends. onCreate sets up
 * every click handler, then takes one of two paths: the signed-in path with promo code and wallet
 * requests, or the signed-out path through loginFlow, whose CommonLoginFlow later calls
 * updateDataAfterLoginCallback to run the signed-in steps. Replies arrive later through presenter
 * callbacks, ViewModel LiveData observers and Firebase task listeners, and they fill shared state
 * that the message builders read: referRules and referalPoints from setData, the code shown in
 * tv_referral_code, and dynamicShortenLink from the short-link request. A share tapped before
 * these arrive gets whatever they hold at that moment, with fallback text while the link is still
 * null.
 */
package com.app.rehlat.referandearn.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.dto.WalletPointDetail
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.referandearn.KaramTransactionAdapter
import com.app.rehlat.referandearn.adapters.EmailValidation
import com.app.rehlat.referandearn.adapters.RecyclerAdapter
import com.app.rehlat.referandearn.adapters.RecyclerModel
import com.app.rehlat.referandearn.adapters.ReferAndEarnFaqAdapter
import com.app.rehlat.referandearn.adapters.ReferRules
import com.app.rehlat.referandearn.presenter.ShareReferalCodeIntractorImpl
import com.app.rehlat.referandearn.presenter.ShareReferalCodePresenter
import com.app.rehlat.referandearn.presenter.ShareReferalCodePresenterImpl
import com.app.rehlat.referandearn.view.ChildData
import com.app.rehlat.referandearn.view.ParentData
import com.app.rehlat.referandearn.view.ReferAndEarnView
import com.app.rehlat.referandearn.viewmodels.ReferRulesViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.virtualtour.presenters.faq.VirtualFaqCategoryIntractorImpl
import com.app.rehlat.virtualtour.presenters.faq.VirtualFaqCategoryPresenterImpl
import com.app.rehlat.virtualtour.presenters.faq.VirtualFaqCategoryView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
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
import java.util.Comparator
import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import retrofit2.Response

/**
 * Serves as the view for the referral code presenter and the FAQ category presenter, and is passed
 * to RecyclerAdapter as its EmailValidation, so replies and tag deletions come in through the
 * overridden callbacks below; mPreferencesManager, mActivity, version and the other m-prefixed
 * members it uses are inherited from BaseActivity.
 */
class NewReferAndEarnActivity : BaseActivity(), ReferAndEarnView, VirtualFaqCategoryView, EmailValidation {
    /**
     * Holds what setDomainMapping returns: a search placeholder entry first and an "others" entry
     * last; loginFlow hands it to CommonLoginFlow.
     */
    private var countryDomainList: List<CountryDomain>? = null
    /**
     * Rebuilt by setDomainMapping and filled by preparingDomainName with one entry for each key in
     * domain_key_array, including keys the when block does not recognise.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * The friend's reward, set in setData as referee sign-up Karam plus referee transaction Karam,
     * e.g. 3 + 2 = 5; it stays 0.0 until the rules arrive and is printed in the Twitter message.
     */
    private var referalPoints = 0.0
    private var refereePoints = 0
    /**
     * Currency list held by the Application object; constructTwitterShareReferalCodeMsg scans it
     * for the bean whose currency matches the selected domain's.
     */
    private var currencyBeans: List<CurrencyBean>? = null
    /**
     * Set to this activity at the start of onCreate; most methods dereference it with !!, so none
     * of them may run before that assignment.
     */
    private var mContext: Context? = null
    /**
     * Used by requestForGenerateDynamic to sign in anonymously when user is still null.
     */
    private var mAuth: FirebaseAuth? = null
    /**
     * Firebase user from the anonymous sign-in; generateDynamicLink adds the invitedby parameter
     * only once this is non-null.
     */
    private var user: FirebaseUser? = null
    /**
     * Built in onCreate with this activity as its view, so promo code and share replies land in
     * the ReferAndEarnView overrides below.
     */
    private var referAndSharePresenter: ShareReferalCodePresenter? = null
    /**
     * Short link from the most recent successful generateDynamicLink request; while it is null
     * both share builders append fixed fallback text instead.
     */
    private var dynamicShortenLink: Uri? = null
    /**
     * Request code for the Google sign-in intent started in signIn and matched in
     * onActivityResult.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Facebook callback manager; loginFlow replaces the instance made in onCreate and registers
     * the LoginButton callback on the new one, and onActivityResult forwards results to whichever
     * instance the field holds at that time.
     */
    private var callbackManager //facebook
            : CallbackManager? = null
    private var loginButton //facebook
            : LoginButton? = null
    /**
     * Twitter auth client, created only in loginFlow; onActivityResult hands Twitter login results
     * to it.
     */
    private var client //Twitter
            : TwitterAuthClient? = null
    /**
     * Created only in loginFlow, which onCreate runs when the screen opens signed out; the login
     * popups opened from the click handlers all go through it.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    /**
     * Google sign-in options; loginFlow copies their scopes onto the Google button only when the
     * options are non-null and hold at least one scope.
     */
    var gso //Google
            : GoogleSignInOptions? = null
    /**
     * Friend email tags in entry order; invalid addresses are kept too so the tag strip can show
     * them, and a successful share replaces the list with a new empty one.
     */
    var recyclerModels: ArrayList<RecyclerModel> = ArrayList()
    /**
     * Rules last received by setData; until then it is a freshly built ReferRules, and
     * constructShareReferralCodeMsg reads its referee fields to pick a message template.
     */
    var referRules: ReferRules = ReferRules()
    /**
     * Supplies the referral rules LiveData observed in callgetLatestRules.
     */
    lateinit var referRulesViewModel: ReferRulesViewModel
    /**
     * Supplies the wallet points LiveData observed in getWalletPoints.
     */
    lateinit var clubKaramViewModel: ClubKaramViewModel
    /**
     * Total Karam points taken from the first wallet detail; sent with the analytics event logged
     * when the transactions list is expanded.
     */
    var totalPoints = 0.0
    /**
     * Given to CommonLoginFlow in loginFlow; after a login it closes the login dialog and repeats
     * the signed-in setup from onCreate: promo code request, panel swap and, when online, the
     * wallet points request.
     */
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback =
        object : UpdateDataAfterLoginCallback {
            override fun updateDataAfterLoginCallBackListener() {
                val dialogLoginMainllyt = findViewById<View>(R.id.dialogLoginMainllyt) as LinearLayout
                dialogLoginMainllyt.visibility = View.GONE
                // Starts the promo code fetch, whose reply fills tv_referral_code and then starts
                // the short link request.
                requestGetingPromoCode()
                findViewById<RelativeLayout>(R.id.rl_signin).visibility = View.GONE
                findViewById<LinearLayout>(R.id.rl_refer_code).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_earned).visibility = View.VISIBLE
                // Wallet points are requested only with a connection; offline the earned panel
                // becomes visible without any points loaded.
                if (AppUtils.isOnline(mContext)) {
                    val version = ConfigUtils.getVersionNumber(mContext)
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("EmailId", mPreferencesManager!!.getProfileUserMail())
                    jsonObject.addProperty("Domain", mPreferencesManager!!.getUserSelectedDomainName())
                    getWalletPoints(jsonObject, version)
                }
            }
        }

    /**
     * Set when the Twitter login layout is tapped and cleared by a Facebook success or a Google
     * tap; onActivityResult reads it to decide whether unrecognised request codes go to the
     * Twitter client.
     */
    private var isTwitterClick = false

    /**
     * Video frame written by ImageUrl on its background thread and shown in its onPostExecute.
     */
    var bitmap: Bitmap? = null

    /**
     * Order matters here: the Facebook SDK is initialised and the layout inflated before any
     * findViewById call, the presenter exists before the signed-in branch asks for the promo code,
     * and both ViewModels exist before rules or wallet points are requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so onActivityResult has a Facebook callback manager even for a signed-in
        // user, for whom loginFlow never runs.
        callbackManager = CallbackManager.Factory.create()
        mContext = this
        mAuth = FirebaseAuth.getInstance()
        // The cast requires the application object to be the app's own Application class; any
        // other class throws ClassCastException here.
        currencyBeans = (getApplicationContext() as Application).currencyBeanList
        // Keeps the soft keyboard closed when the screen opens, even though the layout has an
        // email field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        referRulesViewModel = ViewModelProvider(this).get(ReferRulesViewModel::class.java)
        // Runs before setContentView because the inflated layout contains the Facebook LoginButton
        // and ShareButton widgets.
        FacebookSdk.sdkInitialize(mContext!!)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_new_referandearn)
        clubKaramViewModel = ViewModelProvider(this).get(ClubKaramViewModel::class.java)
        val intractor = ShareReferalCodeIntractorImpl()
        // Giving the presenter this activity as its view is what routes the promo code and
        // friend-share replies to the callbacks further down.
        referAndSharePresenter = ShareReferalCodePresenterImpl(this, intractor)
        (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                mContext!!, R.color.hotel_new_text_color
            )
        )
        (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
            "abc@domain.com, XYZ@domain.com"
        (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.iv_back) as AppCompatImageView).setOnClickListener { onBackPressed() }
        (findViewById<View>(R.id.tv_signin_header) as AppCompatTextView).setText(
            AppUtils.makeSectionOfTextBold(
                mContext!!.getString(R.string.save_time_login),
                mContext!!.getString(R.string.save_time_login_bold)
            )
        )
        // Builds the header text: the kwd_value placeholder is swapped for the selected domain's
        // currency in both the full string and its bold part, so the bold part stays a substring
        // that makeSectionOfTextBold can find and embolden; replacing it in only one string would
        // break that match.
        val membersEarned = mContext!!.getString(R.string.members_earned)
        val boldText = mContext!!.getString(R.string.members_earned_bold)
        val currencyBold = mContext!!.getString(R.string.kwd_value)
        val currencyBoldFinal = AppUtils.getCurrencyUsingDomainNameEnAr(
            mContext, mPreferencesManager!!.getUserSelectedDomainName()
        )
        val finalText = boldText.replace(currencyBold, currencyBoldFinal)
        val currencyMembersEarned = mContext!!.getString(R.string.kwd_value)
        val currencyFinalMembersEarned = AppUtils.getCurrencyUsingDomainNameEnAr(
            mContext, mPreferencesManager!!.getUserSelectedDomainName()
        )
        val membersEarnedFinal =
            membersEarned.replace(currencyMembersEarned, currencyFinalMembersEarned)
        (findViewById<View>(R.id.tv_static) as AppCompatTextView).text =
            AppUtils.makeSectionOfTextBold(membersEarnedFinal, finalText)
        // An Arabic interface language swaps the logo and the three how-it-works images for their
        // Arabic drawables; every other language gets the default set.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            (findViewById<View>(R.id.iv_logo) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_logo_arabic
                )
            )
            (findViewById<View>(R.id.iv_refer_one) as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer1_ar
                )
            )
            (findViewById<View>(R.id.iv_refer_two) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer2_ar
                )
            )
            (findViewById<View>(R.id.iv_refer_three) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer3_ar
                )
            )
        } else {
            (findViewById<View>(R.id.iv_logo) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.logo_color2
                )
            )
            (findViewById<View>(R.id.iv_refer_one) as ImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer_1
                )
            )
            (findViewById<View>(R.id.iv_refer_two) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer_2
                )
            )
            (findViewById<View>(R.id.iv_refer_three) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!, R.drawable.ic_refer_3
                )
            )
        }
        // Signed-in users share the text from constructShareReferralCodeMsg through
        // AppUtil.shareMessage after an analytics event; signed-out users get the login popup
        // instead.
        findViewById<View>(R.id.tv_refer_now).setOnClickListener {
            if (mPreferencesManager!!.userLoginStatus) {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_ReferNow_CTA"
                )
                // The message is built at tap time, so it reflects whatever rules, code and short
                // link have arrived so far.
                val shareMsg = constructShareReferralCodeMsg()
                if (mContext != null) {
                    AppUtil.shareMessage(shareMsg, mContext!!)
                }
            } else {
                commonLoginFlow!!.showLoginPopupDialog()
            }
        }
        // The login state picks the panel: the code and earned panels with their server requests,
        // or the sign-in panel together with the whole social login setup in loginFlow.
        if (mPreferencesManager!!.userLoginStatus) {
            requestGetingPromoCode()
            findViewById<RelativeLayout>(R.id.rl_signin).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_refer_code).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_earned).visibility = View.VISIBLE
            if (AppUtils.isOnline(mContext)) {
                val version = ConfigUtils.getVersionNumber(mContext)
                val jsonObject = JsonObject()
                // The wallet request is keyed by the profile email and the selected domain and
                // sent with the app version.
                jsonObject.addProperty("EmailId", mPreferencesManager!!.getProfileUserMail())
                jsonObject.addProperty("Domain", mPreferencesManager!!.getUserSelectedDomainName())
                getWalletPoints(jsonObject, version)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_signin).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_refer_code).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_earned).visibility = View.GONE
            // Only this signed-out path builds commonLoginFlow and wires the Facebook, Google and
            // Twitter buttons.
            loginFlow()
        }
        // Sends the referral to the typed friends by email; isValidEmail both checks the tags and
        // paints any error, and it runs before the login check, so a signed-out user sees
        // validation errors before the login popup.
        findViewById<View>(R.id.tv_sms_applink).setOnClickListener {
            AppUtils.hideKeyboard(mActivity!!)
            if (isValidEmail) {
                if (mPreferencesManager!!.userLoginStatus) {
                    FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                        mPreferencesManager,
                        "RE_Email"
                    )
                    requestForSharePromoCode()
                } else {
                    commonLoginFlow!!.showLoginPopupDialog()
                }
            }
        }
        // Turns the typed text into a tag: the tick hides, the text is validated and added through
        // getUpdateData, the field is cleared and the tag list is rebound.
        findViewById<View>(R.id.iv_tick).setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_tick).visibility = View.GONE
            val edit_email_id =
                findViewById<AppCompatEditText>(R.id.tv_edit_mobile).getText().toString()
            // travellerEmailValidation is given the field itself; its boolean result becomes the
            // new tag's isValid flag.
            val isTraveler: Boolean = ValidationUtils.travellerEmailValidation(
                mContext!!, findViewById<AppCompatEditText>(R.id.tv_edit_mobile)
            )
            getUpdateData(edit_email_id, isTraveler)
            // Clearing the field fires afterTextChanged with empty text, which keeps the tick
            // hidden.
            findViewById<AppCompatEditText>(R.id.tv_edit_mobile).setText(null)
            // A new adapter is built over the whole list on each tick, so the tag strip always
            // matches recyclerModels; the activity is passed as the EmailValidation that hears
            // about deletions.
            val adapter = RecyclerAdapter(mContext!!, recyclerModels, this)
            val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.tagsRecyclerView).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.tagsRecyclerView).adapter = adapter
            // Scrolls the email strip so the newest tag is in view.
            autoSmoothScroll()
        }
        // Shows the tick only while the field holds non-blank text, so an empty entry cannot
        // become a tag; the note under the field is made visible on every change.
        findViewById<AppCompatEditText>(R.id.tv_edit_mobile).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                findViewById<AppCompatTextView>(R.id.tv_error_email).visibility = View.VISIBLE
                // Trimming every character up to a space means text made only of spaces or control
                // characters counts as empty.
                if (editable.toString().trim { it <= ' ' }.length != 0) {
                    findViewById<View>(R.id.iv_tick).visibility = View.VISIBLE
                    autoSmoothScroll()
                } else {
                    findViewById<View>(R.id.iv_tick).visibility = View.GONE
                }
            }
        })
        // The sign-in link logs its analytics event and opens the login popup through
        // commonLoginFlow.
        findViewById<View>(R.id.tv_signin).setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                mPreferencesManager,
                "RE_SignIn"
            )
            commonLoginFlow!!.showLoginPopupDialog()
        }
        // WhatsApp gets the same message as the other share buttons, sent straight to the WhatsApp
        // package.
        findViewById<View>(R.id.iv_whatsapp).setOnClickListener {
            if (mPreferencesManager!!.userLoginStatus) {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_WhatsApp"
                )
                getScreenShotWhatsAppShare(constructShareReferralCodeMsg())
            } else {
                commonLoginFlow!!.showLoginPopupDialog()
            }
        }
        // Starts the background fetch of a frame from the intro video, shown as its thumbnail once
        // ready.
        ImageUrl(mContext!!).execute()
        // Each tap disables the share button for 3000 ms, so repeated taps within that time cannot
        // open several choosers.
        findViewById<View>(R.id.iv_share).setOnClickListener {
            val handler = Handler()
            findViewById<AppCompatImageView>(R.id.iv_share).isEnabled = false
            handler.postDelayed({
                findViewById<AppCompatImageView>(R.id.iv_share).isEnabled = true
            }, 3000)
            if (mPreferencesManager!!.userLoginStatus) {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_Share"
                )
                val shareMsg = constructShareReferralCodeMsg()
                val sendIntent = Intent()
                sendIntent.setAction(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext!!.getString(R.string.refer_earn))
                sendIntent.setType("text/plain")
                // createChooser makes the system show the app picker with the "Send to" title
                // instead of a remembered default app.
                startActivity(Intent.createChooser(sendIntent, "Send to"))
            } else {
                commonLoginFlow!!.showLoginPopupDialog()
            }
        }
        // The first resolved activity whose package starts with "com.twitter.android" is started.
        // tweeted records whether any matched, so the toast shows when none did.
        findViewById<AppCompatImageView>(R.id.iv_twitter).setOnClickListener {
            if (mPreferencesManager!!.userLoginStatus) {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_Twitter"
                )
                constructShareReferralCodeMsg()
                try {
                    // The Twitter intent carries the Twitter-specific text from
                    // constructTwitterShareReferalCodeMsg rather than the general message.
                    val shareIntent = Intent()
                    shareIntent.setAction(Intent.ACTION_SEND)
                    shareIntent.setType("text/plain")
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT, constructTwitterShareReferalCodeMsg()
                    )
                    var tweeted = false
                    val resolveInfoList =
                        getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    for (reInfo in resolveInfoList) {
                        val packageName = reInfo.activityInfo.packageName
                        if (packageName != null && packageName.startsWith(
                                "com.twitter.android",
                                ignoreCase = false
                            )
                        ) {
                            // Pinning the package sends the intent straight to the Twitter app
                            // without a chooser.
                            shareIntent.setPackage(packageName)
                            startActivity(shareIntent)
                            tweeted = true
                            break
                        }
                    }
                    if (!tweeted) {
                        Toast.makeText(mContext, "Twitter have not been installed.", Toast.LENGTH_LONG).show()
                    }
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mContext, "Twitter have not been installed.", Toast.LENGTH_LONG).show()
                }
            } else {
                commonLoginFlow!!.showLoginPopupDialog()
            }
        }
        // Facebook sharing goes through the SDK's ShareButton: the link content is attached to the
        // button from the layout and performClick starts the SDK share flow.
        findViewById<View>(R.id.iv_facebook).setOnClickListener {
            if (mPreferencesManager!!.userLoginStatus) {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_FB"
                )
                val shareMsg = constructShareReferralCodeMsg()
                val content: ShareLinkContent =
                    ShareLinkContent.Builder().setContentUrl(Uri.parse("https://goo.gl/8j6TuJ"))
                        .setQuote(HtmlCompat.fromHtml(shareMsg, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                        .build()
                (findViewById<View>(R.id.fb_share_button) as ShareButton).shareContent = content
                (findViewById<View>(R.id.fb_share_button) as ShareButton).performClick()
            } else {
                commonLoginFlow!!.showLoginPopupDialog()
            }
        }
        // The intro video opens without any login check, unlike the share buttons.
        findViewById<AppCompatImageView>(R.id.iv_play).setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                mPreferencesManager,
                "RE_Video"
            )
            CrossFadeUtils.crossFadeAnimation(
                this@NewReferAndEarnActivity,
                VideoViewActivity::class.java,
                null,
                false,
                false
            )
        }
        // Toggles the Karam transactions list and swaps the arrow icon; the analytics event
        // carrying totalPoints is logged only when expanding.
        findViewById<AppCompatImageView>(R.id.iv_transactions).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rv_refer_transactions).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.rv_refer_transactions).visibility = View.GONE
                (findViewById<View>(R.id.iv_transactions) as AppCompatImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.down_arrow_blue
                    )
                )
            } else {
                FireBaseAnalyticsTracker(mActivity).firebaseKaramReferEventCalling(
                    mPreferencesManager,
                    "RE_KaramRewards",
                    totalPoints
                )
                findViewById<RecyclerView>(R.id.rv_refer_transactions).visibility = View.VISIBLE
                (findViewById<View>(R.id.iv_transactions) as AppCompatImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.ic_cab_collapse_arrow
                    )
                )
            }
        }
        // Toggles the FAQ list the same way, logging its event only when expanding.
        findViewById<AppCompatImageView>(R.id.iv_faq).setOnClickListener {
            if (findViewById<RecyclerView>(R.id.rv_faq).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.rv_faq).visibility = View.GONE
                (findViewById<View>(R.id.iv_faq) as AppCompatImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.down_arrow_blue
                    )
                )
            } else {
                FireBaseAnalyticsTracker(mActivity).firebaseSignInReferEventCalling(
                    mPreferencesManager,
                    "RE_Faq"
                )
                findViewById<RecyclerView>(R.id.rv_faq).visibility = View.VISIBLE
                (findViewById<View>(R.id.iv_faq) as AppCompatImageView).setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!, R.drawable.ic_cab_collapse_arrow
                    )
                )
            }
        }
        // Rules are requested for every visitor, signed in or not, so the reward rows can fill
        // before any login.
        requestForEarnRule()
        // Starts the FAQ chain: categories arrive in categoryApiSuccessResponse, sub-categories in
        // rewardsCategoryApiSuccessResponse, and articles in setArticleSuccessResponse, which
        // fills the list.
        if (AppUtils.isOnline(mContext)) {
            val virtualFaqCategoryIntractor = VirtualFaqCategoryIntractorImpl()
            val virtualFaqCategoryPresenter = VirtualFaqCategoryPresenterImpl(
                this, virtualFaqCategoryIntractor
            )
            virtualFaqCategoryPresenter.categoriesApiCall(mContext!!)
        }
    }

    /**
     * Loads a thumbnail of the intro video for the interface language through Glide, asking for
     * the frame at 2000 microseconds.
     */
    private fun loadThumbnail() {
        val requestOptions = RequestOptions().frame(2000)
        var url: String? = null
        url = if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            "https://images.travelapp.example/Content/images/refere&earn/referandearnAr.mp4"
        } else {
            "https://images.travelapp.example/Content/images/refere&earn/referandearnEn.mp4"
        }
        Glide.with(baseContext).load(url).apply(requestOptions)
            .into((findViewById<View>(R.id.iv_video) as AppCompatImageView))
    }

    /**
     * Scrolls the email strip to its end after a 100 ms delay, giving the new tag or text time to
     * be laid out first; Arabic layouts grow leftward, so they scroll left, others right.
     */
    fun autoSmoothScroll() {
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            findViewById<View>(R.id.hsv_email).postDelayed({
                findViewById<HorizontalScrollView>(R.id.hsv_email).fullScroll(
                    View.FOCUS_LEFT
                )
            }, 100L)
        } else {
            findViewById<View>(R.id.hsv_email).postDelayed({
                findViewById<HorizontalScrollView>(R.id.hsv_email).fullScroll(
                    View.FOCUS_RIGHT
                )
            }, 100L)
        }
    }

    private val isValidEmail: Boolean
        private get() {
            var isTrue = true
            val data =
                (findViewById<View>(R.id.tv_edit_mobile) as AppCompatEditText).text.toString()
            // No trimming here, so a field holding only spaces counts as typed text.
            if (recyclerModels.size == 0 && data.length <= 0) {
                findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                    mContext!!, R.drawable.edit_refer_bg_red
                )
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(
                        mContext!!, R.color.red
                    )
                )
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                    mContext!!.getString(R.string.error_email_refer_count)
                isTrue = false
            } else {
                // Each invalid tag repaints the same error, so one invalid tag and several end in
                // the same state; a true result leaves the current colours untouched.
                for (model in recyclerModels) {
                    if (!model.isValid) {
                        findViewById<LinearLayout>(R.id.ll_hsv).background =
                            ContextCompat.getDrawable(
                                mContext!!, R.drawable.edit_refer_bg_red
                            )
                        (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                            ContextCompat.getColor(
                                mContext!!, R.color.red
                            )
                        )
                        (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                            mContext!!.getString(R.string.error_email_refer)
                        isTrue = false
                    }
                }
            }
            return isTrue
        }

    /**
     * Builds everything the social logins need; several of the objects it assigns are BaseActivity
     * members that the CommonLoginFlow constructor receives.
     */
    private fun loginFlow() {
        // The LoginButton callback below is registered on this fresh manager, and onActivityResult
        // reads the field, which now points to it.
        callbackManager = CallbackManager.Factory.create()

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mCallBackItem = CallBackItem()
        // version is also read later by the promo code, share and rules requests.
        version = ConfigUtils.getVersionNumber(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        countryDomainList = setDomainMapping()
        commonLoginFlow = CommonLoginFlow(
            mContext!!,
            mActivity!!,
            mPreferencesManager,
            mFirebaseAnalytics,
            mCallBackItem,
            version,
            mHttpConnectionManager,
            true
        )
        // Hands over the domain list and updateDataAfterLoginCallback, which CommonLoginFlow calls
        // once a login completes.
        commonLoginFlow!!.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
        commonLoginFlow!!.settingLoginTitleDescription("IPL", "IPL")
        commonLoginFlow!!.callingLatestRuleApi()
        val isOnline = AppUtils.isOnline(mContext)
        // Offline, an overlay with a do-nothing click listener covers the login area so taps on
        // the buttons under it are swallowed.
        if (!isOnline) {
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt)
                .setOnClickListener(View.OnClickListener { })
        } else {
            findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
        }


        //----------Start Facebok--------------
        loginButton = findViewById<View>(R.id.loginButton) as LoginButton
        // Permissions requested from Facebook when the user logs in with the button.
        loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
        // Callback registration
        loginButton!!.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // A Facebook login hands off to CommonLoginFlow and clears isTwitterClick so later
            // results are not routed to the Twitter client.
            override fun onSuccess(loginResult: LoginResult) {
                isTwitterClick = false
                commonLoginFlow?.settingFaceBookFunctionality()
            }

            override fun onCancel() {}
            // Errors show as a toast with the exception text; a cancel does nothing.
            override fun onError(exception: FacebookException) {
                Toast.makeText(this@NewReferAndEarnActivity, "onError $exception", Toast.LENGTH_LONG)
                    .show()
            }
        })
        //----------End Facebok--------------
        //----------Start Google--------------
        val signInButton = findViewById<View>(R.id.sign_in_button) as SignInButton
        signInButton.setSize(SignInButton.SIZE_STANDARD)
        // Scopes are copied only when both the options and their scope array are present and the
        // array is non-empty.
        if (gso != null) {
            if (gso!!.scopeArray != null && gso!!.scopeArray.isNotEmpty()) {
                signInButton.setScopes(gso!!.scopeArray)

            }
        }
        // A Google tap also clears isTwitterClick before starting the sign-in intent.
        findViewById<View>(R.id.sign_in_button).setOnClickListener {
            isTwitterClick = false
            signIn()
        }
        //----------End Google--------------

        //----------Start Twitter--------------
        countryDomainList = setDomainMapping()
        // The client has to exist before onActivityResult routes Twitter results to it.
        client = TwitterAuthClient()
        // Wires the Twitter login tap; nothing is requested from Twitter until the user taps.
        twitterLoginfunctionality()


        //----------End Twitter--------------
    }

    /**
     * Adds one tag unless five or more are already present; the note under the field turns red for
     * an invalid address or a full list and back to the sample format for a valid one. For example
     * with four tags an invalid address is still added as the fifth, and any sixth attempt is
     * refused with the count message.
     */
    private fun getUpdateData(emailStr: String, isemailValid: Boolean) {
        val model = RecyclerModel(emailStr, isemailValid)
        findViewById<RecyclerView>(R.id.tagsRecyclerView).visibility = View.VISIBLE
        if (isemailValid) {
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    mContext!!, R.color.hotel_new_text_color
                )
            )
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                "abc@domain.com, XYZ@domain.com"
        } else {
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    mContext!!, R.color.red
                )
            )
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                mContext!!.getString(R.string.error_email_refer)
        }
        // The count check runs after the validity colouring, so a full list overrides a
        // valid-address note with the count error.
        if (recyclerModels.size >= 5) {
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    mContext!!, R.color.red
                )
            )
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                mContext!!.getString(R.string.error_email_refer_count)
            findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                mContext!!, R.drawable.edit_refer_bg_red
            )
        } else {
            // Only a valid address resets the strip background to normal; an invalid one is added
            // with whatever background is already showing.
            if (isemailValid) {
                recyclerModels.add(model)
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(
                        mContext!!, R.color.hotel_new_text_color
                    )
                )
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                    "abc@domain.com, XYZ@domain.com"
                findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                    mContext!!, R.drawable.edit_refer_bg
                )
            } else {
                recyclerModels.add(model)
            }
        }
    }

    /**
     * Sends the plain-text message to the WhatsApp package; when that app is absent startActivity
     * throws ActivityNotFoundException and a toast is shown.
     */
    fun getScreenShotWhatsAppShare(shareMessage: String) {
        val sendIntent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        sendIntent.setType("text/plain")
        sendIntent.setPackage("com.whatsapp")
        try {
            startActivity(sendIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                mContext,
                "Whatsapp have not been installed.",
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    /**
     * Builds: twitter_share, the amount part, twitter_share1, the code in single quotes,
     * twitter_share2, then the short link or a fixed fallback. Arabic puts the amount before
     * currency_Arb; other languages put currency first, e.g. "KWD 5". The amount part is added
     * once for each currency bean matching the domain currency, so with no match the message
     * carries no amount. The amount is the friend's Karam points that setData keeps from the rules.
     */
    private fun constructTwitterShareReferalCodeMsg(): String {
        val strbuffer = StringBuffer()
        strbuffer.append(getString(R.string.twitter_share))
        strbuffer.append(" ")
        val shareCurrencyName =
            AppUtils.getCurrencyUsingDomainName(mPreferencesManager!!.getUserSelectedDomainName())
        if (currencyBeans != null) {
            for (i in currencyBeans!!.indices) {
                val bean = currencyBeans!![i]
                if (shareCurrencyName.equals(bean.currency, ignoreCase = true)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        strbuffer.append(AppUtils.formatDoubleNumber(referalPoints))
                        strbuffer.append(" ")
                        strbuffer.append(bean.currency_Arb)
                    } else {
                        strbuffer.append(bean.currency)
                        strbuffer.append(" ")
                        strbuffer.append(AppUtils.formatDoubleNumber(referalPoints))
                    }
                }
            }
        }
        strbuffer.append(" ")
        strbuffer.append(mContext!!.getString(R.string.twitter_share1))
        strbuffer.append(" ")
        strbuffer.append("'")
        // The code is read from the on-screen text, so before the promo code reply arrives the
        // message carries whatever the layout shows there.
        strbuffer.append((findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
            .text.toString())
        strbuffer.append("'")
        strbuffer.append(" ")
        strbuffer.append(getString(R.string.twitter_share2))
        if (dynamicShortenLink != null) {
            strbuffer.append(dynamicShortenLink)
        } else {
            strbuffer.append("https://n66nc.app.goo.gl/UcdbIhZScjJVE7vC2")
        }
        return strbuffer.toString()
    }

    /**
     * Asks for the user's promo code by profile email and selected domain; the reply arrives in
     * onPromoCodeDetailsApiSuccess. Offline only the network dialog appears, and any exception is
     * printed and dropped.
     */
    private fun requestGetingPromoCode() {
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "Email",
                    mPreferencesManager!!.getProfileUserMail()
                )
                jsonObject.addProperty(
                    "Domain", mPreferencesManager!!
                        .getUserSelectedDomainName()
                )
                referAndSharePresenter!!.getPromocodeByEmailApiCall(
                    mContext!!,
                    jsonObject,
                    version
                )
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestForSharePromoCode() {
        var email = ""
        for (model in recyclerModels) {
            if (email.length == 0) {
                email = model.tagText
            } else {
                email = email + "," + model.tagText
            }
        }
        if (findViewById<AppCompatEditText>(R.id.tv_edit_mobile).text.toString().length > 0) {
            if (email.length > 0) {
                // Concatenating the Editable into the string converts it to its text.
                email =
                    email + "," + findViewById<AppCompatEditText>(R.id.tv_edit_mobile).text
            } else {
                email = findViewById<AppCompatEditText>(R.id.tv_edit_mobile).text.toString()
            }
        }
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                // The request pairs the sender's profile email and the on-screen promo code with
                // the joined friends list and the interface language in lower case; the reply
                // arrives in onReferAndEarnCodeDetailsApiSuccess.
                jsonObject.addProperty("UserEmail", mPreferencesManager!!.getProfileUserMail())
                jsonObject.addProperty("FriendsEmail", email)
                jsonObject.addProperty(
                    "PromoCode",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                jsonObject.addProperty(
                    "Lang",
                    LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                )
                referAndSharePresenter!!.shareReferalCodeApiCall(
                    mContext!!,
                    jsonObject,
                    version
                )
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the rules for the selected domain through callgetLatestRules; offline only the
     * network dialog appears and the reward rows stay unfilled.
     */
    private fun requestForEarnRule() {
        try {
            if (AppUtils.isOnline(mContext)) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("Domain", mPreferencesManager!!.getUserSelectedDomainName())
                callgetLatestRules(jsonObject, 123)
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call adds a new observer bound to this activity's lifecycle; every emission hides the
     * loading layout, and only a non-null result flagged as a success reaches setData.
     */
    private fun callgetLatestRules(jsonObject: JsonObject, requestCode: Int) {
        referRulesViewModel.getReferRules(mContext!!, jsonObject, version, requestCode)
            .observe(this) { referRules ->
                findViewById<View>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                if (referRules != null && referRules.isSuccess) {
                    setData(referRules)
                }
            }
    }

    /**
     * Stores the rules, computes the friend's reward and fills the referrer's reward rows: row two
     * for the sign-up reward and row three for the transaction reward. The referrer event picks
     * the rows: "both" shows two and three, "signup" only two, "Transaction" only three, and any
     * other value clears the texts without changing which rows show.
     */
    private fun setData(referRulesRes: ReferRules) {
        var forTwo = ""
        var forThree = ""
        var referAndEarnTwo = ""
        var referAndEarnThree = ""
        referRules = referRulesRes
        // Uses the referee amounts, not the referrer amounts shown in the rows; e.g. sign-up 3 and
        // transaction 2 give 5.
        referalPoints = referRulesRes.getRefereeSignUpKaram() + referRulesRes.getRefereeTransactionKaram()
        if (referRulesRes.getRefererEvent().equals("both", ignoreCase = true)) {
            findViewById<RelativeLayout>(R.id.rl_refer_2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_refer_3).visibility = View.VISIBLE
            // Each reward type sets the row label and an amount text made of the formatted value,
            // a space and the domain currency; a type matching none of karam, KaramPlus or Voucher
            // leaves that row's label and text empty.
            if (referRulesRes.getRefererSignUpRewardType().equals("karam", ignoreCase = true)) {
                val refereeSignUpKaram = referRulesRes.getRefererSignUpKaram()
                forTwo = mContext!!.getString(R.string.karam)
                referAndEarnTwo = AppUtils
                    .decimalFormatAmount(mContext, referRulesRes.getRefererSignUpKaram())
                    .toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext, mPreferencesManager!!.getUserSelectedDomainName()
                )
            } else if (referRulesRes.getRefererSignUpRewardType()
                    .equals("KaramPlus", ignoreCase = true)
            ) {
                forTwo = mContext!!.getString(R.string.karamplus)
                referAndEarnTwo = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getRefererSignUpKaramPlus()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeSignUpKaramPlus = referRulesRes.getRefererSignUpKaramPlus()
            } else if (referRulesRes.getRefererSignUpRewardType()
                    .equals("Voucher", ignoreCase = true)
            ) {
                // A voucher row shows the voucher discount inside the sugnup_voucher template,
                // with the x_kwd text replaced by amount and currency.
                forTwo = mContext!!.getString(R.string.special_voucher)
                var string = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getVoucherDisplayDisCount()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeSignUpVoucherCodeValue = mContext!!.getString(R.string.sugnup_voucher)
                val refereeSignUpVoucherCodeValueKwd = mContext!!.getString(R.string.x_kwd)
                referAndEarnTwo = refereeSignUpVoucherCodeValue.replace(
                    refereeSignUpVoucherCodeValueKwd,
                    string
                )
            }
            // The transaction reward follows the same three types, using the transaction amounts
            // and the booking_voucher template for vouchers.
            if (referRulesRes.getRefererTransactionRewardType()
                    .equals("karam", ignoreCase = true)
            ) {
                forThree = mContext!!.getString(R.string.karam)
                val refereeTransactionKaram = referRulesRes.getRefererTransactionKaram()
                referAndEarnThree = AppUtils
                    .decimalFormatAmount(mContext, referRulesRes.getRefererTransactionKaram())
                    .toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
            } else if (referRulesRes.getRefererTransactionRewardType()
                    .equals("KaramPlus", ignoreCase = true)
            ) {
                referAndEarnThree = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getRefererTransactionKaramPlus()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeTransactionKaramPlus = referRulesRes.getRefererTransactionKaramPlus()
                forThree = mContext!!.getString(R.string.karamplus)
            } else if (referRulesRes.getRefererTransactionRewardType()
                    .equals("Voucher", ignoreCase = true)
            ) {
                val string = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getVoucherDisplayDisCount()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                // The x_kwd text inside booking_voucher is replaced by the discount amount and
                // currency, the same way as the sign-up voucher.
                val refereeTransactionVoucherCodeValue = mContext!!.getString(R.string.booking_voucher)
                val refereeTransactionVoucherCodeValueKwd = mContext!!.getString(R.string.x_kwd)
                referAndEarnThree =
                    refereeTransactionVoucherCodeValue.replace(refereeTransactionVoucherCodeValueKwd, string)
                forThree = mContext!!.getString(R.string.special_voucher)
            }
        } else if (referRulesRes.getRefererEvent().equals("signup", ignoreCase = true)) {
            // Sign-up only: row three is hidden and just the sign-up reward is formatted, with the
            // same type rules as above.
            findViewById<RelativeLayout>(R.id.rl_refer_2).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_refer_3).visibility = View.GONE
            if (referRulesRes.getRefererSignUpRewardType().equals("karam", ignoreCase = true)) {
                val refereeSignUpKaram = referRulesRes.getRefererSignUpKaram()
                forTwo = mContext!!.getString(R.string.karam)
                referAndEarnTwo = AppUtils
                    .decimalFormatAmount(mContext, referRulesRes.getRefererSignUpKaram())
                    .toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
            } else if (referRulesRes.getRefererSignUpRewardType()
                    .equals("KaramPlus", ignoreCase = true)
            ) {
                forTwo = mContext!!.getString(R.string.karamplus)
                referAndEarnTwo = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getRefererSignUpKaramPlus()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeSignUpKaramPlus = referRulesRes.getRefererSignUpKaramPlus()
            } else if (referRulesRes.getRefererSignUpRewardType()
                    .equals("Voucher", ignoreCase = true)
            ) {
                forTwo = mContext!!.getString(R.string.special_voucher)
                var string = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getVoucherDisplayDisCount()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeSignUpVoucherCodeValue = mContext!!.getString(R.string.sugnup_voucher)
                val refereeSignUpVoucherCodeValueKwd = mContext!!.getString(R.string.x_kwd)
                referAndEarnTwo = refereeSignUpVoucherCodeValue.replace(
                    refereeSignUpVoucherCodeValueKwd,
                    string
                )
            }
        } else if (referRulesRes.getRefererEvent().equals("Transaction", ignoreCase = true)) {
            // Transaction only: row two is hidden and just the transaction reward is formatted.
            findViewById<RelativeLayout>(R.id.rl_refer_2).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_refer_3).visibility = View.VISIBLE
            if (referRulesRes.getRefererTransactionRewardType().equals("karam", ignoreCase = true)) {
                forThree = mContext!!.getString(R.string.karam)
                val refereeTransactionKaram = referRulesRes.getRefererTransactionKaram()
                referAndEarnThree = AppUtils
                    .decimalFormatAmount(mContext, referRulesRes.getRefererTransactionKaram())
                    .toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
            } else if (referRulesRes.getRefererTransactionRewardType()
                    .equals("KaramPlus", ignoreCase = true)
            ) {
                referAndEarnThree = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getRefererTransactionKaramPlus()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext, mPreferencesManager!!
                        .getUserSelectedDomainName()
                )
                val refereeTransactionKaramPlus = referRulesRes.getRefererTransactionKaramPlus()
                forThree = mContext!!.getString(R.string.karamplus)
            } else if (referRulesRes.getRefererTransactionRewardType()
                    .equals("Voucher", ignoreCase = true)
            ) {
                var string = AppUtils.decimalFormatAmount(
                    mContext,
                    referRulesRes.getVoucherDisplayDisCount()
                ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext,
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                val refereeTransactionVoucherCodeValue = mContext!!.getString(R.string.booking_voucher)
                val refereeTransactionVoucherCodeValueKwd = mContext!!.getString(R.string.x_kwd)
                referAndEarnThree =
                    refereeTransactionVoucherCodeValue.replace(refereeTransactionVoucherCodeValueKwd, string)
                forThree = mContext!!.getString(R.string.special_voucher)
            }
        } else {
            // An unrecognised event clears all four texts; row visibility stays as it was.
            forTwo = ""
            forThree = ""
            referAndEarnTwo = ""
            referAndEarnThree = ""
        }
        (findViewById<View>(R.id.tv_two_currency) as AppCompatTextView).text = forTwo
        (findViewById<View>(R.id.tv_three_currency) as AppCompatTextView).text = forThree
        (findViewById<View>(R.id.tv_refer_two) as AppCompatTextView).text = referAndEarnTwo
        (findViewById<View>(R.id.tv_refer_three) as AppCompatTextView).text = referAndEarnThree
    }

    //Webservice Calls
    override fun onReferAndEarnCodeDetailsApiSuccess(response: Response<JsonObject>) {
        // Handles the reply to the friends email request; the progress dialog is hidden first, and
        // a null body leaves the screen unchanged.
        AppUtils.hideProgressDialog()
        if (response.body() != null) {
            var isSuccess: Boolean
            // The Gson body is reparsed through its string form into an org.json object to read
            // the flag.
            val jsonObject: JSONObject = JSONObject(response.body().toString())
            try {
                // A missing or non-boolean isShared field counts as a failed share.
                isSuccess = jsonObject.getBoolean("isShared")
            } catch (e: Exception) {
                e.printStackTrace()
                isSuccess = false
            }
            if (isSuccess) {
                // Success empties the tags: the adapter is detached, recyclerModels becomes a new
                // empty list, the field is cleared, and the note and strip background return to
                // normal.
                findViewById<RecyclerView>(R.id.tagsRecyclerView).adapter = null
                findViewById<RecyclerView>(R.id.tagsRecyclerView).visibility =
                    View.GONE
                // The next tick builds its adapter over this new list, so old tags do not come
                // back.
                recyclerModels = ArrayList()
                findViewById<AppCompatEditText>(R.id.tv_edit_mobile).setText("")
                val msg = mContext!!.getString(R.string.refer_success) + "\n" +
                        mContext!!.getString(R.string.refer_success_one)
                (findViewById<View>(R.id.tv_alert_code) as AppCompatTextView).text = msg
                // The alert card shows the result for 5000 ms and then hides again; the failure
                // branch uses the same timing.
                findViewById<CardView>(R.id.cv_offer_alert).visibility = View.VISIBLE
                Handler().postDelayed({
                    findViewById<CardView>(R.id.cv_offer_alert).visibility = View.GONE
                }, 5000)
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                    ContextCompat.getColor(
                        mContext!!, R.color.hotel_new_text_color
                    )
                )
                (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                    "abc@domain.com, XYZ@domain.com"
                findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                    mContext!!, R.drawable.edit_refer_bg
                )
            } else {
                val msg = mContext!!.getString(R.string.refer_error)
                (findViewById<View>(R.id.tv_alert_code) as AppCompatTextView).text = msg
                findViewById<CardView>(R.id.cv_offer_alert).visibility = View.VISIBLE
                Handler().postDelayed({
                    findViewById<CardView>(R.id.cv_offer_alert).visibility = View.GONE
                }, 5000)
            }
        }
    }

    /**
     * Fills the referral code and starts the short link request; a missing promoCode key makes
     * getString throw, which is caught, so neither happens.
     */
    override fun onPromoCodeDetailsApiSuccess(response: Response<JsonObject>) {
        try {
            if (response.body() != null) {
                val jsonObject: JSONObject = JSONObject(response.body().toString())
                val promoCode = jsonObject.getString("promoCode")
                // The literal text "null" is treated as no code and the shown code stays as it
                // was; the short link request still runs with that value. Locale.ENGLISH keeps the
                // upper-casing independent of the device locale.
                if (promoCode != null && !promoCode.equals("null", ignoreCase = true)) {
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView).text =
                        promoCode.uppercase(Locale.ENGLISH)
                }
                requestForGenerateDynamic(promoCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Response Listeners
    override fun onEditPromoCodeApiSuccess(response: Response<JsonObject>) {}
    /**
     * Builds the general share message from the referee rules; a template is picked only when the
     * referee event is "both", by the pair of sign-up and transaction reward types. In every other
     * case the message is just two newlines and the link or fallback line.
     */
    private fun constructShareReferralCodeMsg(): String {
        var result = ""
        if (referRules.getRefereeEvent().equals("both", ignoreCase = true)) {
            if (referRules.getRefereeSignUpRewardType().equals(
                    "voucher",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType()
                    .equals("voucher", ignoreCase = true)
            ) {
                // Two vouchers: both_voucher with the bare RT1CAB token replaced by the code; no
                // amount is inserted.
                result = mContext!!.getString(R.string.both_voucher)
                result = result.replace(
                    "RT1CAB",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "karam",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType()
                    .equals("karam", ignoreCase = true)
            ) {
                // Both Karam: the {RT1CAB} token becomes the code and {200 SAR} the summed amount
                // with currency, e.g. sign-up 3 plus transaction 2 inserts the formatted 5 and the
                // currency.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}", AppUtils.decimalFormatAmount(
                        mContext, referRules.getRefereeSignUpKaram() + referRules.getRefereeTransactionKaram()
                    ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "voucher",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType().equals("karam", ignoreCase = true)
            ) {
                // Voucher sign-up with a Karam transaction reward: only the transaction Karam goes
                // into the amount.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}", AppUtils.decimalFormatAmount(
                        mContext, referRules.getRefereeTransactionKaram()
                    ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "voucher",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType().equals("KaramPlus", ignoreCase = true)
            ) {
                // Voucher sign-up with a KaramPlus transaction reward: only the transaction
                // KaramPlus goes into the amount.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}", AppUtils.decimalFormatAmount(
                        mContext, referRules.getRefereeTransactionKaramPlus()
                    ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "KaramPlus",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType().equals("voucher", ignoreCase = true)
                || (referRules.getRefereeSignUpRewardType().equals("karam", ignoreCase = true)
                        && referRules.getRefereeTransactionRewardType().equals("voucher", ignoreCase = true))
            ) {
                // A KaramPlus or Karam sign-up paired with a voucher transaction uses
                // KaramPlus_voucher with the code only; && binds tighter than ||, so each pair in
                // the condition is tested as a whole.
                result = mContext!!.getString(R.string.KaramPlus_voucher)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "KaramPlus",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType()
                    .equals("KaramPlus", ignoreCase = true)
            ) {
                // Both KaramPlus: the two KaramPlus amounts are summed.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}", AppUtils.decimalFormatAmount(
                        mContext, referRules.getRefereeSignUpKaramPlus() + referRules.getRefereeTransactionKaramPlus()
                    ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            } else if (referRules.getRefereeSignUpRewardType().equals(
                    "KaramPlus",
                    ignoreCase = true
                )
                && referRules.getRefereeTransactionRewardType().equals("karam", ignoreCase = true)
            ) {
                // KaramPlus sign-up with a Karam transaction reward: those two amounts are summed.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}", AppUtils.decimalFormatAmount(
                        mContext, referRules.getRefereeSignUpKaramPlus() + referRules.getRefereeTransactionKaram()
                    ).toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            } else if (referRules.getRefereeSignUpRewardType().equals("karam", ignoreCase = true)
                && referRules.getRefereeTransactionRewardType().equals("KaramPlus", ignoreCase = true)
            ) {
                // Karam sign-up with a KaramPlus transaction reward: those two amounts are summed.
                result = mContext!!.getString(R.string.both_Karam_karamplus)
                result = result.replace(
                    "{RT1CAB}",
                    (findViewById<View>(R.id.tv_referral_code) as AppCompatTextView)
                        .text.toString()
                )
                result = result.replace(
                    "{200 SAR}",
                    AppUtils.decimalFormatAmount(
                        mContext,
                        referRules.getRefereeSignUpKaram() + referRules.getRefereeTransactionKaramPlus()
                    )
                        .toString() + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                        mContext,
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                )
            }
        }
        // The template is followed by a blank line and then the short link, or "Android: " with
        // refer_earn_msg3 while no link exists yet; a type pair matched by none of the branches
        // above leaves the template part empty.
        val builder = StringBuilder()
        builder.append(result).append("\n").append("\n")
        if (dynamicShortenLink != null) {
            builder.append(dynamicShortenLink)
        } else {
            builder.append("Android").append(": ").append(
                mContext!!.getString(R.string.refer_earn_msg3)
            )
        }
        return builder.toString()
    }

    /**
     * Requests a link straight away, then another once a Firebase user exists: directly if one is
     * already stored, otherwise after an anonymous sign-in. Each success overwrites
     * dynamicShortenLink, so the field ends with the link from whichever request completes last; a
     * sign-in failure is only logged.
     */
    private fun requestForGenerateDynamic(defaultPromoCode: String?) {
        generateDynamicLink(defaultPromoCode)
        if (user != null) {
            generateDynamicLink(defaultPromoCode)
        } else {
            mAuth!!.signInAnonymously().addOnSuccessListener(
                this
            ) { authResult ->
                DebugUtil.debugMessage(
                    TAG,
                    "AUTH RESULTTTTTTTTT--->>>" + authResult.user
                )
                // Storing the user first is what makes the following link carry the invitedby
                // parameter.
                user = authResult.user
                generateDynamicLink(defaultPromoCode)
            }.addOnFailureListener(this) { e ->
                DebugUtil.debugMessage(
                    TAG, "RESULTTTTTTTTT signInAnonymously:FAILURE" + e.toString()
                )
            }
        }
    }

    /**
     * Builds a short Firebase Dynamic Link whose deep link carries invitedby with the promo code
     * once a Firebase user is present, and the bare site link otherwise; failures are only logged
     * and leave dynamicShortenLink as it was.
     */
    private fun generateDynamicLink(defaultPromoCode: String?) {
        var links = ""

        if (user != null) {
            // defaultPromoCode must be non-null here; the !! throws otherwise.
            links = "https://travelapp.example/?invitedby=" + defaultPromoCode!!
        } else {
            links = "https://travelapp.example/"
        }
        // addOnFailureListener returns the same Task, so dynamicLink is the link request itself
        // and the success listener below attaches to it.
        val dynamicLink: Task<ShortDynamicLink> = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(links))
            .setDomainUriPrefix(
                "https://links.travelapp.example"
            ).setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.app.rehlat").build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build()
            )
            .buildShortDynamicLink().addOnFailureListener { e ->
                DebugUtil.debugMessage(
                    TAG,
                    "---------ONFAILUREEEEEEEE->>RESULTTTTTTTTT>>>>>>>>>>>>>>>>" + e.message
                )
            }
        // Registered without an executor, so the listener runs on the main thread when the short
        // link is ready.
        dynamicLink.addOnSuccessListener { shortDynamicLink ->
            dynamicShortenLink = shortDynamicLink.shortLink
            DebugUtil.debugMessage(
                TAG, "---------ONFAILUREEEEEEEE-SUCCESS>>>RESULTTTTTTTTT>>>>>>>>>>>>>>>" + dynamicShortenLink!!
            )
        }
    }

    /**
     * Only hides the progress dialog and parses the body; the rules shown on screen come through
     * callgetLatestRules instead.
     */
    override fun onLatestRuleApiSuccess(response: Response<JsonObject>, requestId: Int) {
        AppUtils.hideProgressDialog()
        try {
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts Google sign-in with the client held by BaseActivity; the result comes back to
     * onActivityResult under RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Every result goes to the Facebook callbackManager first, then is routed by request code:
     * RC_SIGN_IN goes to Google, 140 goes to the Twitter client, and any other code also goes to
     * Twitter if the Twitter login button was tapped last (isTwitterClick).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The LoginButton callback registered in loginFlow fires only when results reach this
        // manager, so it is fed before any routing.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        //----------Start Google--------------
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled; its status code
            // is logged and nothing else happens.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                // A signed-in Google account is handed to CommonLoginFlow, which finishes the app
                // login.
                commonLoginFlow?.handleSignInResult(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.w("ReferEarnActivity", "signInResult:failed code=" + e.statusCode)
            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            if (isTwitterClick && client != null) {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Returns a two-entry list: the country_search placeholder first and the "others" entry last,
     * which uses the Kuwait flag and name and, for signed-out users only, the COM domain and KWD
     * currency. The loop meanwhile builds one entry per domain key into domainWiseKaramPointsBeen,
     * each with totalPoint "0".
     */
    private fun setDomainMapping(): List<CountryDomain> {
        val cntCusStrArray: Array<String>
        domainWiseKaramPointsBeen = ArrayList<CountryDomain>()
        cntCusStrArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList<CountryDomain>()
        val defaultCountryDomain = CountryDomain()
        defaultCountryDomain.commonName =
            mContext!!.resources.getString(R.string.country_search)
        (countryDomainList as ArrayList<CountryDomain>).add(defaultCountryDomain)
        for (cntrStr in cntCusStrArray) {
            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, cntrStr)
        }
        val other = CountryDomain()
        other.commonName = mContext!!.resources.getString(R.string.others)
        other.totalPoint = "0"
        other.resid = R.mipmap.kuwaitfg
        other.name = "Kuwait"
        if (!mPreferencesManager!!.userLoginStatus) {
            other.domain = "COM"
            other.currency = "KWD"
        }
        (countryDomainList as ArrayList<CountryDomain>).add(other)
        return countryDomainList as List<CountryDomain>
    }

    /**
     * Fills one entry from a domain key and appends it to domainWiseKaramPointsBeen: flag
     * resource, English and Arabic names, and a display name in the interface language. Domain and
     * currency are set only for signed-out users, and an unknown key is still appended with
     * nothing but its totalPoint.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        cntrStr: String
    ) {
        when (cntrStr) {
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                // For COM, SA, EG and AE an Arabic interface takes the Arabic literal as display
                // name; QA and BH take their string resources in every language.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الكويت"
                } else {
                    domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(R.string.kuwait)
                }
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "المملكة العربية السعودية"
                } else {
                    domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(R.string.saudi_arabia)
                }
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "مصر"
                } else {
                    domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(R.string.egypt)
                }
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    domainWiseKaramPointsBean.commonName = "الإمارات العربية المتحدة"
                } else {
                    domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                }
                if (!mPreferencesManager!!.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = cntrStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
        }
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    /**
     * Wires the Twitter login layout; an existing session is ended first, so a tap normally leads
     * to a fresh authorize.
     */
    fun twitterLoginfunctionality() {
        findViewById<View>(R.id.twitterLoginButtonRlty).setOnClickListener {
            isTwitterClick = true
            // clearTwitterCookies also clears the stored user preferences along with the active
            // Twitter session.
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }
            // The getter is read again here, so after the clear above it normally returns null and
            // authorization runs.
            if (twitterSession == null) {
                client?.authorize(this@NewReferAndEarnActivity,
                    object : Callback<TwitterSession>() {
                        // After authorization the email request completes the app login and the
                        // image request stores the profile picture URL.
                        override fun success(result: Result<TwitterSession>) {
                            fetchTwitterEmail()
                            fetchTwitterImage()
                        }

                        override fun failure(exception: TwitterException) {
                            Toast.makeText(
                                this@NewReferAndEarnActivity, "Failed to authenticate. Please try again.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Active Twitter session, or null when there is none.
     */
    private val twitterSession: TwitterSession?
        private get() {
            val session = TwitterCore.getInstance().sessionManager
            return if (session.activeSession != null) {
                session.activeSession
            } else null
        }

    /**
     * Requires an active session: the cast throws if activeSession is null. The returned email,
     * user id and user name go to CommonLoginFlow for the app's external login, when it exists.
     */
    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                if (commonLoginFlow != null) {
                    commonLoginFlow!!.twitterExternalLoginRequest(
                        result!!.data, session.userId, session.userName
                    )
                }
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@NewReferAndEarnActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Verifies the Twitter credentials and stores the profile image URL in preferences; with no
     * session a toast asks the user to authorise first.
     */
    fun fetchTwitterImage() {
        val twitterSession: TwitterSession? = twitterSession
        if (twitterSession != null) {
            val statusesService = TwitterCore.getInstance().getApiClient().getAccountService()

            statusesService.verifyCredentials(true, false, true).enqueue(object : Callback<User>() {
                override fun success(result: Result<User>) {
                    val userprofileimg = result.data.profileImageUrl
                    mPreferencesManager!!.setProfileImageUrl(userprofileimg)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(
                        this@NewReferAndEarnActivity, "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(
                this, "First to Twitter auth to Verify Credentials.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Wipes all WebView cookies and the active Twitter session, and also clears the stored user
     * preferences; API 22 and later use removeAllCookies and flush, older versions the
     * CookieSyncManager calls, which are the only use of context.
     */
    fun clearTwitterCookies(context: Context?) {
        if (mPreferencesManager != null) {
            mPreferencesManager!!.clearUserPreferences()
        }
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

    // Loads the wallet points of the signed-in user
    fun getWalletPoints(jsonObject: JsonObject, version: String) {
        // Each call adds an observer bound to this activity's lifecycle; a null emission is
        // ignored.
        clubKaramViewModel.getWalletPoints(mContext!!, jsonObject, version)
            .observe(this) { walletPointDetails ->
                if (walletPointDetails != null) {
                    initialization(walletPointDetails)
                }
            }
    }

    /**
     * Fills the Karam section: a non-empty list enables the toggle and shows only entries whose
     * transactionType is "Credited", while the total comes from the first entry whatever its type.
     * An empty or null list disables the toggle, hides the list and shows "0" with the currency.
     */
    private fun initialization(walletPointDetails: List<WalletPointDetail>?) {
        findViewById<ProgressBar>(R.id.pg_transactions).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.iv_transactions).visibility = View.VISIBLE
        val domainName = mPreferencesManager!!.getUserSelectedDomainName()
        val currencyCode = AppUtils.getCurrencyUsingDomainName(domainName)
        val currencyStr = AppUtils.getCurrencyString(mContext, currencyCode)
        var detail: WalletPointDetail? = null
        if (walletPointDetails != null && !walletPointDetails.isEmpty()) {
            findViewById<AppCompatImageView>(R.id.iv_transactions).isEnabled = true
            detail = walletPointDetails[0]
            findViewById<RecyclerView>(R.id.rv_refer_transactions).layoutManager =
                LinearLayoutManager(mContext)
            // With nested scrolling off, the list scrolls together with the outer page.
            findViewById<RecyclerView>(R.id.rv_refer_transactions).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.rv_refer_transactions).setHasFixedSize(false)
            val walletPointDetailList = ArrayList<WalletPointDetail>()
            for (walletPointDetail in walletPointDetails) {
                if (walletPointDetail.transactionType.equals("Credited", ignoreCase = true)) {
                    walletPointDetailList.add(walletPointDetail)
                }
            }
            findViewById<RecyclerView>(R.id.rv_refer_transactions).adapter =
                KaramTransactionAdapter(mContext!!, walletPointDetailList, mPreferencesManager!!)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_transactions).isEnabled = false
            findViewById<RecyclerView>(R.id.rv_refer_transactions).visibility = View.GONE
        }
        // The total reads "+", a space, the formatted amount, a space and the currency, e.g. a
        // total of 12 shows "+ " then the formatted 12 and the currency; the same value feeds
        // totalPoints for analytics.
        if (detail != null && detail.totalPoints != null) {
            totalPoints = detail.totalPoints!!
            val iPartStr = " " +
                    AppUtils.decimalFormatAmount(mContext, detail.totalPoints!!)
            val finalStr = "+" + iPartStr + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                mContext, mPreferencesManager!!.getUserSelectedDomainName()
            )
            (findViewById<View>(R.id.tv_karam_points) as AppCompatTextView).text = finalStr
        } else {
            (findViewById<View>(R.id.tv_karam_points) as AppCompatTextView).text =
                "0" + " " + AppUtils.getCurrencyUsingDomainNameEnAr(
                    mContext, mPreferencesManager!!.getUserSelectedDomainName()
                )
        }
    }

    // Sorts the list in place by credited date
    fun sortDepartureExpandableList(
        arrayList: MutableList<WalletPointDetail>,
        isChecked: Boolean
    ): List<WalletPointDetail> {
        try {
            // With isChecked true the list is ordered by creditedDate ascending, otherwise
            // descending; dates are compared as text ignoring case, so the order is chronological
            // only for a date format that sorts lexically. A null date throws inside the
            // comparator, and any exception is caught and the list returned as it stands.
            arrayList.sortWith(Comparator { o1, o2 ->
                val fares = if (isChecked) o1.creditedDate!!
                    .compareTo(o2.creditedDate!!, ignoreCase = true) else o2.creditedDate!!
                    .compareTo(o1.creditedDate!!, ignoreCase = true)
                fares
            })
        } catch (e1: IllegalArgumentException) {
            e1.message
        } catch (exe: Exception) {
            exe.printStackTrace()
        }
        return arrayList
    }

    /**
     * Looks for the category named "Refer & Earn", case ignored, and when online asks for its
     * sub-categories in the interface language; if none matches, no further FAQ request is made.
     */
    override fun categoryApiSuccessResponse(categoryList: ArrayList<Category>) {
        var isRefer = false
        var category: Category? = null
        for (categoryl in categoryList) {
            if (categoryl.name != null && categoryl.name!!
                    .lowercase(Locale.ENGLISH).equals("Refer & Earn", ignoreCase = true)
            ) {
                isRefer = true
                category = categoryl
                // The break keeps the first matching category.
                break
            } else {
                isRefer = false
            }
        }
        if (isRefer) {
            val supportSection = mContext!!.getString(R.string.freshdesk_categories)
            var id = category?.id
            val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            if (AppUtils.isOnline(mContext)) {
                id = category?.id
                val languageSubCat = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                val intractor = VirtualFaqCategoryIntractorImpl()
                val presenter = VirtualFaqCategoryPresenterImpl(
                    this, intractor
                )
                presenter.callRewardsSupportCategory(
                    mContext!!, id.toString(), languageSubCat
                )
            }
        }
    }

    /**
     * Picks the last category with a non-null id and, when online, asks for its articles in the
     * interface language.
     */
    override fun rewardsCategoryApiSuccessResponse(categoryList: ArrayList<Category>) {
        if (AppUtils.isOnline(mContext)) {
            var category: Category? = null
            for (categoryl in categoryList) {
                if (categoryl.id != null) {
                    category = categoryl
                }
            }
            val id = category?.id
            val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            val intractor = VirtualFaqCategoryIntractorImpl()
            val presenter = VirtualFaqCategoryPresenterImpl(
                this, intractor
            )
            presenter.callArticleApi(mContext!!, id.toString(), language)
        }
    }

    /**
     * The FAQ arrow replaces the spinner on every reply; a non-empty list is bound as expandable
     * rows with a vertical divider.
     */
    override fun setArticleSuccessResponse(articlesList: ArrayList<Article>) {
        findViewById<AppCompatImageView>(R.id.iv_faq).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pg_faq).visibility = View.GONE
        if (articlesList.size > 0) {
            val adapter = ReferAndEarnFaqAdapter(mContext, getList(articlesList))
            findViewById<RecyclerView>(R.id.rv_faq).adapter = adapter
            findViewById<RecyclerView>(R.id.rv_faq)
                .layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rv_faq).addItemDecoration(
                DividerItemDecoration(
                    mContext!!,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * Each article becomes a parent row titled with its title, holding a single child with its
     * description.
     */
    private fun getList(articlesList: ArrayList<Article>): List<ParentData> {
        val parentDataList: MutableList<ParentData> = java.util.ArrayList<ParentData>()
        for (i in articlesList.indices) {
            val childDataList = ArrayList<ChildData>()
            childDataList.add(ChildData(articlesList[i].description))
            parentDataList.add(ParentData(articlesList[i].title, childDataList))
        }
        return parentDataList
    }

    override fun setArticaleViewSuccessResponse(article: Article) {}
    /**
     * On an article error the arrow replaces the spinner and the FAQ list stays as it was.
     */
    override fun setArticaleErrorResponse(errorString: String) {
        findViewById<AppCompatImageView>(R.id.iv_faq).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pg_faq).visibility = View.GONE
    }

    override fun categoryApiError(errorString: String) {}

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun setAPIError(errorMsg: String) {}

    /**
     * Called after a tag is deleted: more than five tags keep the count error, otherwise the note
     * and strip return to normal even if invalid tags remain, and isValidEmail re-checks them on
     * send.
     */
    override fun onEmailDeleted() {
        if (recyclerModels.size > 5) {
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    mContext!!, R.color.red
                )
            )
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                mContext!!.getString(R.string.error_email_refer_count)
            findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                mContext!!, R.drawable.edit_refer_bg_red
            )
        } else {
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    mContext!!, R.color.hotel_new_text_color
                )
            )
            (findViewById<View>(R.id.tv_error_email) as AppCompatTextView).text =
                "abc@domain.com, XYZ@domain.com"
            findViewById<LinearLayout>(R.id.ll_hsv).background = ContextCompat.getDrawable(
                mContext!!, R.drawable.edit_refer_bg
            )
        }
    }

    /**
     * Background task that grabs a frame from the intro video; as an inner class it can write the
     * activity's bitmap and reach the image view. Its constructor's mContext shadows the activity
     * field of the same name.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ImageUrl(val mContext: Context) :
        AsyncTask<Void, Void, String>() {
        /**
         * MediaMetadataRetriever reads the remote video with an empty header map and takes the
         * sync frame closest to 2000 microseconds; a failure leaves bitmap null, and the retriever
         * is released either way. The returned string is not used by onPostExecute.
         */
        override fun doInBackground(vararg params: Void): String {
            var url: String? = null
            url = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                "https://images.travelapp.example/Content/images/refere&earn/referandearnAr.mp4"
            } else {
                "https://images.travelapp.example/Content/images/refere&earn/referandearnEn.mp4"
            }
            var retriever: MediaMetadataRetriever? = null
            try {
                retriever = MediaMetadataRetriever()
                retriever.setDataSource(url, HashMap<String, String>())
                bitmap = retriever.getFrameAtTime(
                    2000,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
            } catch (e1: Exception) {
                e1.printStackTrace()
            } finally {
                retriever?.release()
            }
            return "data"
        }

        /**
         * Runs on the main thread; with no frame the image view keeps its current drawable.
         */
        override fun onPostExecute(str: String?) {
            if (bitmap != null) {
                (findViewById<View>(R.id.iv_video) as AppCompatImageView).setImageBitmap(
                    bitmap
                )
            }
        }
    }

    companion object {
        /**
         * Tag for the DebugUtil log messages.
         */
        private val TAG: String = NewReferAndEarnActivity::class.java.simpleName
    }
}
