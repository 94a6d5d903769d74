/*
 * Runs the sign-in screen: email and password login, Facebook, Google and Twitter sign-in, a
 * forgot-password flow built on a one-time password, and a rotating banner pager. The fragment
 * builds JSON requests and hands them to a SignInPresenter, which reports back through the
 * SignInView callbacks implemented here. The success handlers write the returned profile, domain
 * and currency into PreferencesManager and register the user with WebEngage and Sift. The local
 * adult, child and infant travellers loaded from TravellerInformationDAO then decide the next
 * step: either a sync dialog that chains get profile, merge family members and upload travellers,
 * or a direct call to navigateTonextScreen, which routes by the stored navigation string. onCreate
 * must run before onCreateView, because the Facebook callback registration and the domain lookup
 * use state built there, and onResume binds the inputs that onClick and smartLogin later read.
 */
package com.app.rehlat.join.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.WalletHistoryActivity
import com.app.rehlat.clubkaram.viewmodels.ClubKaramViewModel
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AutoScrollViewPager.AutoScrollViewPager
import com.app.rehlat.common.utils.AutoScrollViewPager.CirclePageIndicator
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.FragmentHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.interfacebuilder.FragmentActionListener
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.freshdesk.ui.SupportScreenActivity
import com.app.rehlat.home.dto.DealsBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.join.adapters.ImagePagerAdapter
import com.app.rehlat.join.presenter.signIn.SignInIntracterImpl
import com.app.rehlat.join.presenter.signIn.SignInPresenter
import com.app.rehlat.join.presenter.signIn.SignInPresenterImp
import com.app.rehlat.join.ui.JoinActivity
import com.app.rehlat.join.utils.ParsingDataUtils
import com.app.rehlat.join.view.SignInView
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.identity.TwitterLoginButton
import com.webengage.sdk.android.UserProfile
import com.webengage.sdk.android.WebEngage

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

import siftscience.android.Sift

/**
 * Serves as the click listener for the screen's buttons and as the SignInView that the presenter
 * calls with API results; most handlers cast mActivity to JoinActivity, so the fragment expects to
 * be hosted by that activity.
 */
class SignInFragment : BaseFragment(), View.OnClickListener, SignInView {
    private var autoScrollViewPager: AutoScrollViewPager? = null
    private var loginButton: LoginButton? = null
    /**
     * Created in onCreate and registered with the Facebook login button in onCreateView;
     * onActivityResult forwards every request code other than the Google and Twitter ones to it.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Set to the host activity in onCreate and used both as a Context and, cast, as an Activity or
     * JoinActivity throughout the fragment.
     */
    private var mContext: Context? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var preferencesManager: PreferencesManager? = null
    var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var mActivity: Activity? = null
    private var mview: View? = null
    /**
     * Resolved from the activity by FragmentHelper in onResume and again when the forgot-password
     * dialog is set up; onResume reads the join top navigation fragment from it.
     */
    private var fragmentActionListener: FragmentActionListener? = null
    private var mversion: String? = null
    /**
     * Email field of the forgot-password dialog, stored by forgotPwdDialog; the OTP reply and the
     * OTP validation reply read it to know which account to reset, so both depend on that dialog
     * having been opened first.
     */
    private var forgotEmailEditText: EditText? = null
    private var travellerInformationDAO: TravellerInformationDAO? = null
    /**
     * Set to true when a Facebook or Google login starts, before the external login request is
     * sent.
     */
    private var isItExternalSignup: Boolean = false
    /**
     * Built by setDomainMapping in onCreate; the login success handlers search it by domain key to
     * copy country, currency and display currency into preferences.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Forgot-password dialog handed back with the OTP request reply; onSignUserUpdate dismisses it
     * once the password change succeeds.
     */
    private var forgetPwdDialog: Dialog? = null
    private var twitterLoginButton: TwitterLoginButton? = null
    /**
     * Created in onCreate with this fragment as its view, so every API result comes back through
     * the SignInView overrides below.
     */
    private var signInPresenter: SignInPresenter? = null
    private var signinPwdEditText: EditText? = null
    /**
     * New-password dialog handed back with the OTP validation reply; onSignUserUpdate writes the
     * update result into it and closes it on success.
     */
    private var validateDialog: Dialog? = null
    private var signinEmailEditText: EditText? = null
    /**
     * Kept so onResume can remove the previous password watcher before adding a new one.
     */
    private var signinPwdTextWatcher: TextWatcher? = null

    // Keeps the sync dialog so it can be dismissed once travellers are uploaded
    private var dismissDailogCallback: CallBackUtils.DismissDailogCallback =
        object : CallBackUtils.DismissDailogCallback {
            // Null until requestForGetProfile hands over the sync dialog.
            private var dialog: Dialog? = null

            override fun setDialog(dialog: Dialog) {
                this.dialog = dialog
            }

            // Does nothing when no dialog was set or the dialog is already hidden, so
            // onSignInAddTravellerApiSuccess can call it without checking first.
            override fun dismissDialog() {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        }

    /**
     * Opens the forgot-password dialog with the sign-in email copied in and wires its buttons
     * through forgotPasswordSettingViews; the proceed button then starts the OTP request. It reads
     * signinEmailEditText, which onResume binds, so it cannot run before the fragment has resumed.
     */
    private fun forgotPwdDialog() {
        val forgotDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        forgotDialog.setContentView(R.layout.dialog_forgotpwd)
        // Full device width and full height, so the dialog covers the whole screen.
        forgotDialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext!!),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val hidefadeout = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        // Stored in the field so later API callbacks can read the email; the local declared below
        // looks up the same view by the same id.
        forgotEmailEditText = forgotDialog.findViewById<View>(R.id.forgotEmailEditText) as EditText

        val forgetPwdLinearLayout =
            forgotDialog.findViewById<View>(R.id.forgetPwdLinearLayout) as LinearLayout
        forgetPwdLinearLayout.animation = showAnimation

        val forgotEmailEditText = forgotDialog.findViewById<View>(R.id.forgotEmailEditText) as EditText
        forgotEmailEditText.setText(this.signinEmailEditText!!.text.toString().trim())

        // Skip plays the hide animation and dismisses only in onAnimationEnd, so the dialog stays
        // visible until the animation has finished.
        forgotDialog.findViewById<View>(R.id.join_skip_btn).setOnClickListener {
            hidefadeout.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    forgotDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            forgetPwdLinearLayout.startAnimation(hidefadeout)
        }
        // Showing a dialog for an activity that is finishing fails with a window error, so the
        // dialog is shown only while the activity is alive.
        if (!(mContext as Activity).isFinishing) {
            forgotDialog.show()
        }
        FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Forgot Password")
        // Wiring happens after the dialog is shown; the proceed and cancel buttons and the email
        // error clearing are attached there.
        forgotPasswordSettingViews(forgotDialog)
    }


    /**
     * Last step of the reset: sends the email, token, new password and validated OTP to the
     * presenter, whose answer lands in onSignUserUpdate or setSignUserUpdateErrorResponse. When
     * offline it returns without sending anything or showing a message.
     */
    private fun methodForCallingUpdatePassword(
        dialog: Dialog, userOtp: String,
        forgotEmailEditText: EditText, forgotDialog: Dialog
    ) {
        val forgetNewPwdEditText =
            dialog.findViewById<View>(R.id.forgetNewPwdEditText) as EditText
        // The new password is trimmed before sending, so leading and trailing spaces never become
        // part of it.
        val ps = forgetNewPwdEditText.text.toString().trim()
        if (AppUtils.isOnline(mContext!!)) {
            AppUtils.overlayShowProgressBar(mContext)
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("Email", forgotEmailEditText.text.toString())
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("Password", ps)
                jsonObject.addProperty("OTP", userOtp)
                signInPresenter!!.getForgotUpdateUserInfo(mContext!!, jsonObject, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Inflates the layout and sets up the social login buttons, the banner request and the local
     * traveller queries; the email and password fields and the email login button are bound later
     * in onResume.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewMain = inflater.inflate(R.layout.fragment_sign_in, container, false)
        mview = viewMain
        // The terms text opens the terms and conditions through AppUtils.
        viewMain.findViewById<View>(R.id.termsAndtxt).setOnClickListener { AppUtils.termsConditions(mContext) }

        // Queries the local adult, child and infant travellers; the listeners declared below store
        // each list, and the login success handlers read them to choose between the sync dialog
        // and direct navigation.
        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext)
        travellerInformationDAO!!.getTravellerAdultList(cursorAdultsCallbackListener)
        travellerInformationDAO!!.getTravellerChildList(cursorChildsCallbackListener)
        travellerInformationDAO!!.getTravellerInfantList(cursorInfantsCallbackListener)
        (mActivity as JoinActivity).showRequestCredentials()
        // Kept in a field because fillAutoScrollViewPager fills it later, when the banner reply
        // arrives.
        autoScrollViewPager = mview!!.findViewById(R.id.autoScrollViewPager)

        // Any touch on the scroll view hides the soft keyboard; returning false leaves the touch
        // unconsumed, so the scroll view still scrolls.
        mview!!.findViewById<ScrollView>(R.id.scrollview).setOnTouchListener { v, event ->
            val inputMethodManager =
                v.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            false
        }
        loginButton = mview!!.findViewById(R.id.loginButton)

        // Requests email, public profile and friends read permissions from the Facebook login.
        loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
        // Registers the fragment with the login button so the Facebook result returns through this
        // fragment's onActivityResult, which hands it to callbackManager.
        loginButton!!.setFragment(this)
        mversion = ConfigUtils.getVersionNumber(mContext)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)

        (mActivity as JoinActivity).googleAnalyticsTracker!!.trackScreen("LandingScreen")

        preferencesManager = PreferencesManager.instance(mContext)
        // On success displayMessage fetches the Facebook profile and starts the external login;
        // cancel and error leave the screen unchanged.
        loginButton!!.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {

                val profile = Profile.getCurrentProfile()
                displayMessage()

            }

            override fun onCancel() {

            }

            override fun onError(exception: FacebookException) {

            }
        })

        twitterLoginButton = mview!!.findViewById<View>(R.id.login_button) as TwitterLoginButton
        // On success the active session is taken from TwitterCore rather than from the result
        // object and passed to loginMethod; failure shows a toast.
        twitterLoginButton!!.callback = object : Callback<TwitterSession>() {
            override fun success(result: Result<TwitterSession>?) {
                val session = TwitterCore.getInstance().sessionManager.activeSession
                val authToken = session.authToken
                loginMethod(session, authToken)
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(getContext(), "Login fail", Toast.LENGTH_LONG).show()
            }
        }
        val sn = mview!!.findViewById<View>(R.id.sign_in_button) as SignInButton
        sn.setSize(SignInButton.SIZE_STANDARD)
        // Copies scopes from the activity's Google sign-in options to the button only when the
        // options exist and their scope array is non-empty.
        if ((mContext as JoinActivity).gso != null) {
            if ((mContext as JoinActivity).gso!!.scopeArray != null && (mContext as JoinActivity).gso!!.scopeArray.isNotEmpty()) {
                sn.setScopes((mContext as JoinActivity).gso!!.scopeArray)
            }
        }
        mview!!.findViewById<View>(R.id.sign_in_button).setOnClickListener(this)

        // Runs after mview is assigned, because the banner request shows a progress bar inside
        // this view.
        callApiRequestForCouponImages()

        val requestTwo = (mActivity as JoinActivity).callBackItem
        val requestThree = mPreferencesManager
        val requestFour = (mActivity as JoinActivity).httpConnectionManager
        val requestFive = mversion
        // Passes the activity's callback item, the preferences, the activity's connection manager
        // and the version number to the IP address lookup.
        AppUtils.getMobileIPAddress(mContext, requestTwo, requestThree, requestFour, requestFive)
        val bundle = arguments
        if (bundle != null) {
            // When the fragment was opened with a bus_user_mail argument, that address prefills
            // the email field; a missing value falls back to an empty string.
            if (bundle.containsKey("bus_user_mail")) {
                val bus_user_mail = bundle.getString("bus_user_mail", "")
                mview!!.findViewById<CustomFontEditText>(R.id.signinEmailEditText).setText(
                        bus_user_mail.toString()
                    )
            }
        }
        FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Login")
        // When offline at creation, the overlay is shown and given an empty click listener so it
        // takes taps; the receiver registered in onResume hides it again once the network returns.
        if (!AppUtils.isOnline(mContext)) {
            mview!!.findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
            mview!!.findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
        }
        return mview
    }

    /**
     * Property initializers run when the fragment is constructed, so these listeners already exist
     * when onCreateView passes them to the DAO.
     */
    internal var cursorAdultsCallbackListener: CallBackUtils.CursorAdultsCallbackListener =
        CallBackUtils.CursorAdultsCallbackListener { adultPrePopBeanList ->
            this@SignInFragment.adultPrePopBeanList = adultPrePopBeanList
        }

    internal var cursorChildsCallbackListener: CallBackUtils.CursorChildsCallbackListener =
        CallBackUtils.CursorChildsCallbackListener { childPrePopBeanList ->
            this@SignInFragment.childPrePopBeanList = childPrePopBeanList
        }

    internal var cursorInfantsCallbackListener: CallBackUtils.CursorInfantsCallbackListener =
        CallBackUtils.CursorInfantsCallbackListener { infantPrePopBeanList ->
            this@SignInFragment.infantPrePopBeanList = infantPrePopBeanList
        }
    /**
     * Null until the DAO listeners deliver them; a null or empty list counts as no local data for
     * that passenger type everywhere below.
     */
    private var adultPrePopBeanList: List<AdultBean>? = null
    private var childPrePopBeanList: List<ChildBean>? = null
    private var infantPrePopBeanList: List<InfantBean>? = null


    /**
     * Takes the Twitter session from the login button callback and asks a new TwitterAuthClient
     * for the account's email.
     */
    fun loginMethod(twitterSession: TwitterSession, authToken: TwitterAuthToken) {
        val userName = twitterSession.userName
        val authClient = TwitterAuthClient()
        authClient.requestEmail(twitterSession, object : Callback<String>() {
            override fun success(result: Result<String>) {
            }

            override fun failure(e: TwitterException?) {
            }
        })
    }

    /**
     * Prepares state that onCreateView relies on: the Facebook callback manager, the context, the
     * domain list and the presenter, plus a Google sign-in client that asks for the email address.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must exist before onCreateView registers the login button callback with it.
        callbackManager = CallbackManager.Factory.create()
        mActivity = activity
        mContext = mActivity
        // setDomainMapping reads mContext, so the context has to be assigned on the line above
        // first.
        countryDomainList = setDomainMapping()
        // Default sign-in options plus the email address, which handleSignInResult sends as Email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()

        // Reports the login screen to WebEngage each time the fragment is created.
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.LOGIN)
        signInPresenter = SignInPresenterImp(this, SignInIntracterImpl())

        // The client whose sign-in intent signIn launches.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)

    }

    /**
     * Handles the email login reply. A non-empty userId means success: the profile fields,
     * WebEngage and Sift identity, domain, country and currency are stored, then either the sync
     * dialog or navigation follows, and a profile record goes out through the UTM save call.
     * Without a userId the server's apiMessage is shown under the form. Any exception, such as a
     * malformed body, is printed and the screen stays as it is.
     */
    override fun onLoginDetailsApiSuccess(response: Response<JsonObject>) {
        AppUtils.hideProgressDialog()
        try {
            if (response.body() != null) {
                // The Gson body is re-parsed as an org.json object so the isNull and has checks
                // below can be used.
                val jsonObject = JSONObject(response.body().toString())
                FlightsSiftScience().loginSiftScienceEvent(
                        mContext!!, mPreferencesManager,
                        "\$success"
                )
                FireBaseAnalyticsTracker(mActivity!!).fireBaseLoginEventCalling(mPreferencesManager, "Email", "Success")
                (mActivity as JoinActivity).googleAnalyticsTracker!!
                    .trackEvent("Login", "Login2", "EmailID")
                DebugUtil.debugMessage(TAG, "SUCCESS JSONOBJECT-->>>$jsonObject")

                // isNull is true for a missing key as well as for JSON null, so it guards the
                // getString calls; a reply with userId "" fails the emptiness test and goes to the
                // message branch.
                if (!jsonObject.isNull("userId") && jsonObject.getString("userId") != null && jsonObject.getString(
                            "userId"
                        ).isNotEmpty()
                ) {

                    // Marks the user as logged in and the booking API status as set before any
                    // profile field is stored.
                    mPreferencesManager.setUserLoginStatus(true)
                    mPreferencesManager.setBookingAPIStatus(true)

                    if (!jsonObject.isNull("phoneNumber")) {
                        mPreferencesManager.setCabsUserPhonenumber(
                                jsonObject.getString("phoneNumber").toString()
                            )

                    }


                    // The traveller email is cleared unless login was opened from the payment or
                    // review booking screen, so logins from those two screens keep the traveller
                    // email already stored.
                    if (!mPreferencesManager.getPaymentNavigation().equals(
                                "payment",
                                ignoreCase = true
                            ) && !mPreferencesManager.getPaymentNavigation().equals(
                                "reviewbookingscreen1",
                                ignoreCase = true
                            )
                    ) {
                        mPreferencesManager.setTravellerMail(null)

                    }
                    // profileId and userId are read as ints and stored as strings, so 1234 is
                    // stored as "1234".
                    if (!jsonObject.isNull("profileId")) {
                        mPreferencesManager.setProfileProfileID(jsonObject.getInt("profileId").toString())
                    }
                    if (!jsonObject.isNull("userId")) {
                        mPreferencesManager.setProfileUserID(jsonObject.getInt("userId").toString())
                    }

                    // The reply's email becomes both the profile email and the traveller email,
                    // which replaces the traveller email cleared above.
                    if (!jsonObject.isNull("email")) {
                        mPreferencesManager.setProfileUserMail(jsonObject.getString("email"))
                        mPreferencesManager.setTravellerMail(jsonObject.getString("email"))
                    }
                    (mActivity as JoinActivity).googleAnalyticsTracker!!
                        .trackEvent("Login", "Email", jsonObject.getString("email"))

                    if (!jsonObject.isNull("firstName")) {
                        mPreferencesManager.setProfileUserFirstName(jsonObject.getString("firstName"))
                        mPreferencesManager.setProfileUserName(jsonObject.getString("firstName"))
                    }

                    // Stored only when the key exists in the reply, so an earlier stored WebEngage
                    // id is kept otherwise.
                    if (jsonObject.has("webEngId")) {
                        mPreferencesManager.setWebEngageID(jsonObject.getString("webEngId"))
                    }
                    // WebEngage login uses the stored WebEngage id unless it is "0" or empty, in
                    // which case the profile id is used: webEngId "0" with profileId "1234" logs
                    // in as "1234".
                    val user = WebEngage.get().user()
                    user.login(
                            if (!mPreferencesManager.getWebEngageID()
                                            .equals("0") && mPreferencesManager.getWebEngageID().isNotEmpty()
                            )
                                mPreferencesManager.getWebEngageID()
                            else mPreferencesManager.getProfileProfileId()
                        )
                    // Sift is keyed by the stored user id, which was written from the reply a few
                    // lines above.
                    Sift.setUserId(mPreferencesManager.getProfileUserId())
                    // The WebEngage profile is built from the values currently held in
                    // preferences, not read straight from the reply.
                    val webengageuserprofile = UserProfile.Builder()
                            .setFirstName(mPreferencesManager.getProfileUserFirstName())
                            .setLastName(mPreferencesManager.getProfileUserLastName())
                            .setEmail(mPreferencesManager.getProfileUserMail())
                            .build()
                    user.setUserProfile(webengageuserprofile)

                    // Domain handling runs only when the reply has a domain, and the reply's
                    // domain replaces the stored one only when the payment navigation string is
                    // empty.
                    if (!jsonObject.isNull("domain")) {

                        if (mPreferencesManager.getPaymentNavigation().equals("", ignoreCase = true)) {
                            mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("domain"))
                            var selectedDoamin: CountryDomain? = null
                            // The loop keeps the last matching entry. Entries carry a domain only
                            // if the user was logged out when setDomainMapping ran in onCreate;
                            // otherwise nothing matches and country and currency stay as they
                            // were. For "COM", both the Kuwait entry and the trailing others entry
                            // match, and the later one is kept.
                            for (i in countryDomainList!!.indices) {
                                val domainName = countryDomainList!![i].domain
                                if (mPreferencesManager.getUserSelectedDomainName().equals(
                                            domainName, ignoreCase = true
                                        )
                                ) {
                                    selectedDoamin = countryDomainList!![i]

                                }
                            }

                            // The matched entry supplies the country name, the domain, the
                            // currency for both currency settings, and the display currency string
                            // derived from it.
                            if (selectedDoamin != null) {
                                mPreferencesManager.setUserSelectedDomainCountry(selectedDoamin.name)
                                mPreferencesManager.setUserSelectedDomainName(selectedDoamin.domain)
                                mPreferencesManager.setCurrencyType(selectedDoamin.currency)
                                mPreferencesManager.setPassingCurrencyType(selectedDoamin.currency)
                                mPreferencesManager.setDisplayCurrency(
                                        AppUtils.getCurrencyString(
                                            mContext!!, selectedDoamin.currency
                                        )
                                    )
                            }
                        } else if (jsonObject.getString("domain") == null || jsonObject.getString(
                                    "domain"
                                ).equals("", ignoreCase = true)
                        ) {
                            mPreferencesManager.setUserSelectedDomainName(mPreferencesManager.getUserSelectedDomainName())
                        }
                    }

                    // domain_array and domain_key_array are read as parallel lists: the country
                    // name at the index of the matching key becomes the selected country, so a key
                    // "SA" at index 1 selects domain_array[1]. Both arrays must keep the same
                    // length and order.
                    val domainArray = resources.getStringArray(R.array.domain_array).toList()

                    val domainKeyArray = resources.getStringArray(R.array.domain_key_array).toList()

                    for (i in domainKeyArray.indices) {
                        val domain = domainKeyArray[i]
                        if (mPreferencesManager.getUserSelectedDomainName().equals(domain, ignoreCase = true)) {
                            mPreferencesManager.setUserSelectedDomainCountry(domainArray[i])
                        }
                    }

                    // The last name and profile image are stored only when present in the reply.
                    if (!jsonObject.isNull("lastName")) {
                        mPreferencesManager.setProfileUserLastName(jsonObject.getString("lastName"))
                    }
                    if (!jsonObject.isNull("profileImage")) {
                        mPreferencesManager.setProfileImageUrl(jsonObject.getString("profileImage"))
                    }
                    DebugUtil.debugMessage(
                            TAG,
                            "--------->>>" + mPreferencesManager.getProfileUserFirstName() + "--SIGNING PROFILE USERNAMEEE--->>>" + mPreferencesManager.getProfileUserLastName()
                                + "-->>" + mPreferencesManager.getUserLoginStatus() + mPreferencesManager.getProfileUserMail()
                        )
                    // Any non-empty local traveller list opens the sync dialog; only when all
                    // three are null or empty does login go straight to the next screen.
                    if (adultPrePopBeanList != null && !adultPrePopBeanList!!.isEmpty()) {
                        synchTravellersDialog()
                    } else if (childPrePopBeanList != null && !childPrePopBeanList!!.isEmpty()) {
                        synchTravellersDialog()
                    } else if (infantPrePopBeanList != null && !infantPrePopBeanList!!.isEmpty()) {
                        synchTravellersDialog()
                    } else {
                        navigateTonextScreen()
                    }

                    // The profile record for the UTM save call is built after the sync dialog or
                    // navigation has been started, and any failure while building or sending it is
                    // caught here without affecting the login.
                    try {

                        val jobj = JSONObject()

                        // The record always carries the stored UUID, the platform "MOBAPP" and the
                        // selected domain; the profile id, email and names are added only when
                        // present in the reply.
                        jobj.put("UUID", mPreferencesManager.getOneSignalUUID())
                        if (!jsonObject.isNull("profileId")) {
                            jobj.put(
                                    "ProfileID",
                                    jsonObject.getInt("profileId").toString()
                                )
                        }
                        if (!jsonObject.isNull("email")) {
                            jobj.put("SignUpEmail", jsonObject.getString("email"))

                        }
                        if (!jsonObject.isNull("firstName")) {
                            jobj.put("FirstName", jsonObject.getString("firstName"))
                        }

                        if (!jsonObject.isNull("lastName")) {
                            jobj.put("LastName", jsonObject.getString("lastName"))

                        }
                        jobj.put("SignUpPlatform", "MOBAPP")
                        jobj.put(
                                "RegisteredDomain",
                                mPreferencesManager.getUserSelectedDomainName()
                            )
                        AppUtils().callUtmsaveprofilemobileappApi(
                                mContext,
                                jobj,
                                (mActivity as JoinActivity).callBackItem,
                                (mActivity as JoinActivity).httpConnectionManager
                            )
                    } catch (e: Exception) {
                    }

                } else {
                    // The validation text is shown with a chosen message: one containing "Invalid
                    // Email" shows the localized invalid email or password text, one containing
                    // "null" shows the try-again text, and any other message is shown as the
                    // server sent it.
                    mview!!.findViewById<View>(R.id.signInValidationTextView).visibility = View.VISIBLE
                    if (jsonObject.getString("apiMessage").contains("Invalid Email")) {
                        mview!!.findViewById<TextView>(R.id.signInValidationTextView).text =
                                mContext!!.getString(R.string.invalid_email_pwd)
                    } else if (jsonObject.getString("apiMessage").contains("null")) {
                        mview!!.findViewById<TextView>(R.id.signInValidationTextView).text =
                                mContext!!.getString(R.string.try_again)
                    } else {
                        mview!!.findViewById<TextView>(R.id.signInValidationTextView).text =
                                jsonObject.getString("apiMessage")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Failure path of the email login: records a failed login with Firebase, Sift and the
     * activity's tracker, hides the progress dialog and makes the validation text under the form
     * visible.
     */
    override fun setLoginDetailsErrorResponse(errorMsg: String) {

        FireBaseAnalyticsTracker(mActivity!!).fireBaseLoginEventCalling(mPreferencesManager, "Email", "Fail")
        AppUtils.hideProgressDialog()
        FlightsSiftScience().loginSiftScienceEvent(
                mContext!!,
                mPreferencesManager,
                "\$failure"
            )
        (mActivity as JoinActivity).googleAnalyticsTracker!!
            .trackEvent("Login", "Login2", "EmailID")
        mview!!.findViewById<View>(R.id.signInValidationTextView).visibility = View.VISIBLE


    }

    /**
     * Plays the role of onLoginDetailsApiSuccess for Facebook and Google replies. Any body counts
     * as success. The referral code is cleared, the email is stored only as the profile email, and
     * the profile image comes from the provider step, not the reply. A reply without a body
     * changes nothing.
     */
    override fun OnExternalUserApiSuccess(response: Response<JsonObject>) {

        try {

            if (response.body() != null) {
                // The provider label comes from the login type stored by displayMessage or
                // handleSignInResult: anything containing "facebook" is reported as Facebook and
                // everything else as Google.
                FireBaseAnalyticsTracker(mActivity!!).fireBaseLoginEventCalling(
                        mPreferencesManager,
                        if (mPreferencesManager.getLogintype().contains("facebook", ignoreCase = true))
                            "Facebook"
                        else
                            "Google",
                        "Success"
                    )

                val jsonObject = JSONObject(response.body().toString())
                FlightsSiftScience().loginSiftScienceEvent(
                        mContext!!, mPreferencesManager,
                        "\$success"
                    )
                preferencesManager!!.setUserLoginStatus(true)

                mPreferencesManager.setBookingAPIStatus(true)
                // The referral code has been sent with the external login request, so it is
                // cleared once that login succeeds.
                mPreferencesManager.setReferralCode("")

                // Same rule as the email path: the traveller email is kept only for logins opened
                // from payment or the review booking screen.
                if (!mPreferencesManager.getPaymentNavigation().equals(
                                "payment",
                                ignoreCase = true
                        ) && !mPreferencesManager.getPaymentNavigation().equals(
                                "reviewbookingscreen1",
                                ignoreCase = true
                        )
                ) {
                    mPreferencesManager.setTravellerMail(null)
                }
                if (!jsonObject.isNull("profileId")) {
                    preferencesManager!!.setProfileProfileID(jsonObject.getInt("profileId").toString())
                }
                if (!jsonObject.isNull("userId")) {
                    preferencesManager!!.setProfileUserID(jsonObject.getInt("userId").toString())
                }
                if (!jsonObject.isNull("email")) {
                    preferencesManager!!.setProfileUserMail(jsonObject.getString("email"))
                }
                if (!jsonObject.isNull("firstName")) {
                    preferencesManager!!.setProfileUserFirstName(jsonObject.getString("firstName"))

                    preferencesManager!!.setProfileUserName(jsonObject.getString("firstName"))
                }
                // As in the email path, the WebEngage id is replaced only when the reply has the
                // key, and the login below falls back to the profile id for "0" or empty.
                if (jsonObject.has("webEngId")) {
                    mPreferencesManager.setWebEngageID(jsonObject.getString("webEngId"))
                }
                val user = WebEngage.get().user()
                user.login(
                        if (!mPreferencesManager.getWebEngageID().equals("0") && mPreferencesManager.getWebEngageID().isNotEmpty())
                            mPreferencesManager.getWebEngageID()
                        else mPreferencesManager.getProfileProfileId()
                    )
                Sift.setUserId(mPreferencesManager.getProfileUserId())

                val webengageuserprofile = UserProfile.Builder()
                        .setFirstName(mPreferencesManager.getProfileUserFirstName())
                        .setLastName(mPreferencesManager.getProfileUserLastName())
                        .setEmail(mPreferencesManager.getProfileUserMail())
                        .build()
                user.setUserProfile(webengageuserprofile)

                // The reply's domain is applied only while the payment navigation string is empty.
                if (!jsonObject.isNull("domain")) {
                    if (mPreferencesManager.getPaymentNavigation().equals("", ignoreCase = true)) {
                        mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("domain"))
                        // Unlike the email path, each matching entry writes the preferences
                        // directly, so with several matches the values of the last one remain.
                        for (i in countryDomainList!!.indices) {
                            val domainName = countryDomainList!![i].domain
                            if (mPreferencesManager.getUserSelectedDomainName().equals(
                                        domainName, ignoreCase = true
                                    )
                            ) {
                                mPreferencesManager.setUserSelectedDomainCountry(
                                        countryDomainList!![i].name
                                    )
                                mPreferencesManager.setUserSelectedDomainName(domainName)
                                mPreferencesManager.setCurrencyType(countryDomainList!![i].currency)
                                mPreferencesManager.setPassingCurrencyType(countryDomainList!![i].currency)
                                mPreferencesManager.setDisplayCurrency(
                                        AppUtils.getCurrencyString(
                                            mContext!!,
                                            countryDomainList!![i].currency
                                        )
                                    )

                            }
                        }
                    } else if (jsonObject.getString("domain") == null || jsonObject.getString(
                                "domain"
                            ).equals("", ignoreCase = true)
                    ) {
                        mPreferencesManager.setUserSelectedDomainName(mPreferencesManager.getUserSelectedDomainName())
                    }
                }

                val domainArray =
                    mContext!!.resources.getStringArray(R.array.domain_array)

                val domainKeyArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
                val listDomainArray = domainArray.toList()
                val listDomainKeyArray = domainKeyArray.toList()

                // The parallel-array lookup runs only when domain_key_array has entries; the name
                // at the matching index becomes the selected country.
                if (listDomainKeyArray.isNotEmpty()) {
                    for (i in domainKeyArray.indices) {
                        val domain = domainKeyArray[i]
                        if (mPreferencesManager.getUserSelectedDomainName().equals(domain, ignoreCase = true)) {
                            mPreferencesManager.setUserSelectedDomainCountry(listDomainArray[i])
                        }
                    }
                }

                // Only the last name is taken from the reply here; the profile image is not read.
                if (!jsonObject.isNull("lastName")) {
                    preferencesManager!!.setProfileUserLastName(jsonObject.getString("lastName"))
                }

                AppUtils.hideProgressDialog()
                DebugUtil.debugMessage(
                    TAG,
                    "--------->>>" + preferencesManager!!.getProfileUserFirstName() + "--SIGNING PROFILE USERNAMEEE--->>>" + preferencesManager!!.getProfileUserLastName() + "-->>" + preferencesManager!!.getUserLoginStatus() + preferencesManager!!.getProfileUserMail()
                )
                AppUtils.hideProgressDialog()

                // Same choice as the email path: any non-empty local traveller list opens the sync
                // dialog, otherwise navigation follows at once.
                if (adultPrePopBeanList != null && !adultPrePopBeanList!!.isEmpty()) {
                    synchTravellersDialog()
                } else if (childPrePopBeanList != null && !childPrePopBeanList!!.isEmpty()) {
                    synchTravellersDialog()
                } else if (infantPrePopBeanList != null && !infantPrePopBeanList!!.isEmpty()) {
                    synchTravellersDialog()
                } else {
                    navigateTonextScreen()
                }

                // Same profile record as the email path, sent after the next step has been
                // started; failures are caught here.
                try {

                    val jobj = JSONObject()

                    jobj.put("UUID", mPreferencesManager.getOneSignalUUID())
                    if (!jsonObject.isNull("profileId")) {
                        jobj.put(
                                "ProfileID",
                                jsonObject.getInt("profileId").toString()
                            )
                    }
                    if (!jsonObject.isNull("email")) {
                        jobj.put("SignUpEmail", jsonObject.getString("email"))

                    }
                    if (!jsonObject.isNull("firstName")) {
                        jobj.put("FirstName", jsonObject.getString("firstName"))
                    }

                    if (!jsonObject.isNull("lastName")) {
                        jobj.put("LastName", jsonObject.getString("lastName"))

                    }
                    jobj.put("SignUpPlatform", "MOBAPP")
                    jobj.put(
                            "RegisteredDomain",
                            mPreferencesManager.getUserSelectedDomainName()
                        )
                    AppUtils().callUtmsaveprofilemobileappApi(
                            mContext,
                            jobj,
                            (mActivity as JoinActivity).callBackItem,
                            (mActivity as JoinActivity).httpConnectionManager
                        )
                } catch (e: Exception) {
                    e.message
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Failure path of the Facebook or Google login: records the failure with Firebase using the
     * same provider rule as the success path, hides the progress bar dialog and records a failed
     * login with Sift.
     */
    override fun setExternalUserErrorResponse(errorMsg: String) {
        FireBaseAnalyticsTracker(mActivity!!).fireBaseLoginEventCalling(
                mPreferencesManager,
                if (mPreferencesManager.getLogintype().contains("facebook", ignoreCase = true))
                    "Facebook"
                else
                    "Google",
                "Fail"
            )

        AppUtils.hideProgressBarDialog()

        FlightsSiftScience().loginSiftScienceEvent(
                mContext!!,
                mPreferencesManager,
                "\$failure"
            )
    }

    /**
     * Called by the presenter to end any progress dialog started by a request.
     */
    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }

    /**
     * Turns the banner reply into up to four DealsBean items, one each for image1 to image4, and
     * fills the pager; the progress bar is hidden even when the body is empty.
     */
    override fun onSignInCouponApiSuccess(response: Response<JsonObject>) {
        mview!!.findViewById<View>(R.id.signin_progressbar).visibility = View.GONE
        val mDealsBeans = ArrayList<DealsBean>()

        if (response.body() != null) {
            val jsonObject = JSONObject(response.body().toString())
            DebugUtil.debugMessage(
                "",
                "--------------loginimages-fillAutoScrollViewPager----->>>>>>>>>$jsonObject"
            )
            try {

                // getString throws JSONException when a key is absent, which jumps to the catch
                // before fillAutoScrollViewPager, so the pager is filled only when all four image
                // keys are present.
                if (jsonObject.getString("image1") != null) {
                    val dealItem = DealsBean()
                    dealItem.mobileHomeBanner = jsonObject.getString("image1")
                    mDealsBeans.add(dealItem)
                }
                if (jsonObject.getString("image2") != null) {
                    val dealItem = DealsBean()
                    dealItem.mobileHomeBanner = jsonObject.getString("image2")
                    mDealsBeans.add(dealItem)
                }
                if (jsonObject.getString("image3") != null) {
                    val dealItem = DealsBean()
                    dealItem.mobileHomeBanner = jsonObject.getString("image3")
                    mDealsBeans.add(dealItem)
                }
                if (jsonObject.getString("image4") != null) {
                    val dealItem = DealsBean()
                    dealItem.mobileHomeBanner = jsonObject.getString("image4")
                    mDealsBeans.add(dealItem)
                }
                fillAutoScrollViewPager(mDealsBeans)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun setSignInCouponErrorResponse(errorMsg: String) {
    }

    /**
     * Second step of the traveller sync: the family members in the server profile are merged with
     * the local travellers and uploaded.
     */
    override fun onProfileDetailApiSuccess(walletProfile: WalletProfile) {
        val familyMembersArrayList = walletProfile.familyMembers
        addingFamilymembersToLocalTravellersJson(familyMembersArrayList)
    }

    override fun setProfileDetailErrorResponse(errorMsg: String) {}

    /**
     * Final step of the sync: local traveller data is cleared only after the server has accepted
     * it, the sync dialog stored by requestForGetProfile is closed, and navigation continues.
     */
    override fun onSignInAddTravellerApiSuccess(response: Response<JsonObject>) {
        AppUtils.hideProgressDialog()
        travellerInformationDAO!!.clearLocalTravellersData()
        dismissDailogCallback.dismissDialog()
        Toast.makeText(
                mContext,
                mContext!!.resources.getString(R.string.successfully_synch), Toast.LENGTH_LONG
            ).show()
        navigateTonextScreen()
    }

    override fun setSignInAddTravellerErrorResponse(errorMsg: String) {
    }

    /**
     * Dispatches the screen's buttons; a fragment transaction is begun on every click, and the
     * sign-up branch commits it.
     */
    override fun onClick(v: View) {

        val fragmentManager = fragmentManager!!
        val fragmentTransaction = fragmentManager.beginTransaction()
        when (v.id) {

            R.id.login_with_rehlat -> {
                (mActivity as JoinActivity).googleAnalyticsTracker!!.trackEvent(
                        "Login",
                        "Login2",
                        "LoginSubmit"
                    )
                // Both input layouts are looked up here so the validators can set their error
                // text.
                val signinEmailTextInputLayout =
                    mview!!.findViewById<View>(R.id.signinEmailTextInputLayout) as TextInputLayout
                val signinPwdTextInputLayout =
                    mview!!.findViewById<View>(R.id.signinPwdTextInputLayout) as TextInputLayout
                // Both validators run before either result is checked, and the email result is
                // checked first: with a bad email and a bad password, focus goes to the email
                // field.
                val emailBool = ValidationUtils.emailValidationTextInputlayout(
                        mContext,
                        signinEmailEditText!!, signinEmailTextInputLayout
                    )
                val pwdBool = ValidationUtils.passwordLoginValidationTextInputlayout(
                        mContext,
                        signinPwdEditText!!, signinPwdTextInputLayout
                    )

                if (!emailBool) {
                    signinEmailEditText!!.requestFocus()
                    signinEmailTextInputLayout.isErrorEnabled = true
                } else if (!pwdBool) {
                    signinPwdEditText!!.requestFocus()
                    signinPwdTextInputLayout.isErrorEnabled = true
                } else {

                    // Online, it shows progress, passes the credentials to the activity and sends
                    // the login; offline, it shows the network dialog instead.
                    if (AppUtils.isOnline(mContext!!)) {
                        AppUtils.overlayShowProgressBar(mContext)
                        val userName = signinEmailEditText!!.text.toString()
                        val password = signinPwdEditText!!.text.toString()
                        (mActivity as JoinActivity).onEmailSaveClicked(userName, password)
                        loginApiRequest(userName, password)

                    } else
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))

                }
            }


            // Starts the Google sign-in activity.
            R.id.sign_in_button -> signIn()


            // Replaces the join container with SignUpFragment on the back stack, so back returns
            // to this screen.
            R.id.signup -> {
                val signUpFragment = SignUpFragment()
                AppUtils.replaceContentFragment(
                        signUpFragment,
                        fragmentTransaction.addToBackStack(null), R.id.joinactivity
                    )
                AppUtils.commit(fragmentTransaction)
            }
            // Opens the forgot-password dialog.
            R.id.forgot_pwd_textview -> forgotPwdDialog()
            else -> {
            }
        }
    }

    /**
     * Builds the email login request with RememberMe false and the device token; the reply arrives
     * in onLoginDetailsApiSuccess or setLoginDetailsErrorResponse.
     */
    private fun loginApiRequest(userName: String, password: String?) {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("Email", userName)
            jsonObject.addProperty("Password", password)
            jsonObject.addProperty("RememberMe", false)
            jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            // The password is left out of the logged request
            val loggedJsonObject = jsonObject.deepCopy()
            loggedJsonObject.remove("Password")
            DebugUtil.debugMessage(TAG, "-----------SIGNIN JSONOBJECT-->>>$loggedJsonObject")
            signInPresenter!!.getloginDetailsApiCall(mContext!!, jsonObject, version)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs after a Facebook login succeeds: requests the listed fields for "me" with the current
     * access token and, in the async callback, stores the picture URL and the login type, then
     * sends the external login request.
     */
    private fun displayMessage() {
        isItExternalSignup = true
        val parameters = Bundle()
        parameters.putString("fields", "email,first_name,last_name,gender,name,timezone,picture")
        GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me",
                parameters,
                HttpMethod.GET,
                GraphRequest.Callback { response ->


                    try {

                        // A reply without picture.data.url throws here, and the outer catch then
                        // skips the whole external login request.
                        val imageurl =
                                response.jsonObject!!.getJSONObject("picture").getJSONObject("data")
                                        .getString("url")
                        preferencesManager!!.setProfileImageUrl(imageurl)
                        // The stored login type "facebook_login" is what the external login
                        // callbacks check to label the provider as Facebook.
                        preferencesManager!!.setLogintype("facebook_login")
                        AppUtils.overlayShowProgressBar(mContext)
                        try {
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("ExternalUserType", "facebook")
                            jsonObject.addProperty("ExternalUserId", response.jsonObject!!.getString("id"))
                            val firstName = response.jsonObject!!.getString("first_name")
                            val lastName = response.jsonObject!!.getString("last_name")
                            val externalUserId: String? = if (response.jsonObject != null)
                                response.jsonObject!!.getString("id")
                            else
                                null
                            jsonObject.addProperty("ExternalUserId", externalUserId)
                            // The display name joins the first and last name with one space, so
                            // "X" and "Y" give "X Y".
                            val dpName = "$firstName $lastName"
                            jsonObject.addProperty("FirstName", firstName)
                            jsonObject.addProperty("LastName", lastName)
                            jsonObject.addProperty("DisplayName", dpName)
                            // Email is sent only when the Graph reply includes it.
                            if (!response.jsonObject!!.isNull("email")) {
                                jsonObject.addProperty("Email", response.jsonObject!!.getString("email"))
                            }
                            jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                            // The stored referral code is sent with the login;
                            // OnExternalUserApiSuccess clears it afterwards.
                            jsonObject.addProperty("ReferralCode", mPreferencesManager.getReferralCode())
                            jsonObject.addProperty("ClientCode", "MOBAPP")

                            getString(R.string.api_externaluserlogin)
                            signInPresenter!!.getExternalLoginApiCall(
                                    mContext!!,
                                    jsonObject,
                                    version
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }).executeAsync()


    }


    /**
     * Google counterpart of displayMessage: stores the login type and photo URL and sends the
     * external login with the account id, name and email; a null account only sets the external
     * sign-up flag.
     */
    fun handleSignInResult(result: GoogleSignInAccount?) {

        isItExternalSignup = true
        if (result != null) {
            DebugUtil.debugMessage(
                    TAG,
                    "------>>>>>>>>>>GOOGLE LOGINNNNNNNNNNNNNNNNNNNNNNN>>>>>" + result.displayName + "::" + result.email + ":::" + result.photoUrl
                )
            // "google_login" does not contain "facebook", so the external login callbacks label
            // this login as Google.
            preferencesManager!!.setLogintype("google_login")
            if (result.photoUrl != null) {
                preferencesManager!!.setProfileImageUrl(result.photoUrl!!.toString())
            }
            AppUtils.overlayShowProgressBar(mContext)
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("ExternalUserType", "google")
                jsonObject.addProperty("ExternalUserId", result.id)
                jsonObject.addProperty("FirstName", result.displayName)
                jsonObject.addProperty("LastName", result.displayName)
                jsonObject.addProperty("DisplayName", result.displayName)
                jsonObject.addProperty("Email", result.email)
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("ReferralCode", mPreferencesManager.getReferralCode())
                jsonObject.addProperty("ClientCode", "MOBAPP")
                getString(R.string.api_externaluserlogin)
                signInPresenter!!.getExternalLoginApiCall(mContext!!, jsonObject, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Starts Google's sign-in activity; the result returns through onActivityResult under
     * RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Routes results by request code: Google first, then Twitter's default auth code, and any
     * other code to the Facebook callback manager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled, so the login
            // handlers below run only for a signed-in account.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                // Signed in successfully, show authenticated UI.
                handleSignInResult(account)
                (mActivity as JoinActivity).handleGoogleSignIn(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                // The ApiException status code indicates the detailed failure reason.
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            }

        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            // Pass the activity result to the Twitter login button.
            twitterLoginButton!!.onActivityResult(requestCode, resultCode, data)
        } else
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Asks whether to upload the local travellers. Yes starts requestForGetProfile when a local
     * list has entries; No deletes the local travellers and moves on. The dialog cannot be
     * cancelled by back or by an outside tap, so one of the two buttons has to be used.
     */
    private fun synchTravellersDialog() {

        val syncTravellerDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        syncTravellerDialog.setContentView(R.layout.dialog_for_sync)
        syncTravellerDialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext!!),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        syncTravellerDialog.setCanceledOnTouchOutside(false)
        val synch_dialog_llyt =
            syncTravellerDialog.findViewById<View>(R.id.synch_dialog_llyt) as LinearLayout
        synch_dialog_llyt.animation = showAnimation
        syncTravellerDialog.setCancelable(false)
        if (syncTravellerDialog.isShowing) {
            syncTravellerDialog.dismiss()
        }

        syncTravellerDialog.findViewById<View>(R.id.yes_btn)
                .setOnClickListener {
                    // The lists are checked again at tap time; if none has entries, the dialog
                    // closes, navigation continues and a toast says there is no local data to
                    // sync.
                    if (adultPrePopBeanList != null && !adultPrePopBeanList!!.isEmpty()) {
                        requestForGetProfile(syncTravellerDialog)
                    } else if (childPrePopBeanList != null && !childPrePopBeanList!!.isEmpty()) {
                        requestForGetProfile(syncTravellerDialog)
                    } else if (infantPrePopBeanList != null && !infantPrePopBeanList!!.isEmpty()) {
                        requestForGetProfile(syncTravellerDialog)
                    } else {
                        AppUtils.closingDailogAnim(syncTravellerDialog, synch_dialog_llyt, mContext)
                        navigateTonextScreen()
                        Toast.makeText(
                                mContext, mContext!!.getString(
                                        R.string.no_local_data_to_sync
                                ), Toast.LENGTH_LONG
                        ).show()
                    }
                }


        syncTravellerDialog.findViewById<View>(R.id.noBtn)
                .setOnClickListener {
                    // Declining deletes the local traveller data after the closing animation
                    // starts and before moving on.
                    AppUtils.closingDailogAnim(syncTravellerDialog, synch_dialog_llyt, mContext)
                    travellerInformationDAO!!.clearLocalTravellersData()
                    navigateTonextScreen()
                }

        // Shown only when not already showing and the activity is not finishing.
        if (!syncTravellerDialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                syncTravellerDialog.show()
            }
        }

    }

    /**
     * First step of the sync: stores the dialog for later dismissal and asks the presenter for the
     * profile by stored profile id; the reply arrives in onProfileDetailApiSuccess. When offline,
     * it shows the network dialog and leaves the sync dialog open.
     */
    private fun requestForGetProfile(syncTravellerDialog: Dialog) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.overlayShowProgressBar(mContext)
                val jsonObject = JsonObject()
                dismissDailogCallback.setDialog(syncTravellerDialog)
                jsonObject.addProperty(
                    "profileID",
                    mPreferencesManager.getProfileProfileId()
                )
                getString(R.string.api_getprofile)
                signInPresenter!!.getProfileDetailsApiCall(mContext!!, jsonObject, version)
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Chooses the screen after login from two stored strings. getSrpPaymentNavigation equal to
     * "srp" is checked first; otherwise getPaymentNavigation is compared, ignoring case, against
     * each known value in turn, and any other value, the empty string included, opens the home
     * screen with comingfromsplash set.
     */
    private fun navigateTonextScreen() {
        // Progress and keyboard are cleared first, since every branch either leaves this screen or
        // stays on it without further input.
        AppUtils.hideProgressDialog()
        AppUtils.hideKeyboard(mActivity)
        val welcome = mContext!!.getString(R.string.welcome)
        val fllastname = mPreferencesManager.getProfileUserFirstName() + " " + mPreferencesManager.getProfileUserLastName()
        // "srp" and "fromhotels" only finish the activity, returning to the screen beneath it.
        if (mPreferencesManager.getSrpPaymentNavigation()
                .equals("srp", ignoreCase = true)
        ) {
            (mContext as Activity).finish()
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("fromhotels", ignoreCase = true)
        ) {
            (mContext as Activity).finish()
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("payment", ignoreCase = true) || mPreferencesManager.getPaymentNavigation()
                .equals("reviewbookingscreen1", ignoreCase = true)
        ) {

            // Payment and review callers get two back stack pops, the first queued and the second
            // run at once, followed by the activity's own back handling.
            fragmentManager!!.popBackStack()
            fragmentManager!!.popBackStackImmediate()
            (mActivity as JoinActivity).handleBackBtnClicked()
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("mytrips", ignoreCase = true)
        ) {
            // The stored language is applied again before each of these screens is started.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                MyTripsDashBoardActivity::class.java, null, false, false
            )

        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("referandearn", ignoreCase = true)
        ) {

            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                NewReferAndEarnActivity::class.java, null, false, false
            )
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("mywallet", ignoreCase = true)
        ) {

            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            // The wallet screen shows the wallet list it is handed, as its other openers hand it on.
            val walletJson = JsonObject()
            walletJson.addProperty("EmailId", mPreferencesManager.getProfileUserMail())
            walletJson.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
            // The wallet points request is observed with the fragment as lifecycle owner; each
            // list it emits, with null treated as empty, is bundled under "WalletList" and opens
            // the wallet history screen.
            ViewModelProvider(this).get(ClubKaramViewModel::class.java)
                .getWalletPoints(mContext!!, walletJson, version).observe(this) { walletList ->
                    val bundle = Bundle()
                    bundle.putSerializable("WalletList", ArrayList(walletList ?: emptyList()))
                    CrossFadeUtils.crossFadeAnimation(
                        (mContext as Activity),
                        WalletHistoryActivity::class.java, bundle, false, false
                    )
                }
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("support", ignoreCase = true)
        ) {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                SupportScreenActivity::class.java, null, true, true
            )
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("fromhome", ignoreCase = true)
        ) {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            val comingfrom_signup = Bundle()
            comingfrom_signup.putBoolean("comingfromsplash", true)
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                HomeActivity::class.java, comingfrom_signup, true, true
            )
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("rewards", ignoreCase = true)
        ) {
            // The rewards branch opens ClubKaramHomeActivity without applying the locale again.
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                ClubKaramHomeActivity::class.java,
                null,
                true,
                true
            )
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("fromquicktickets", ignoreCase = true)
        ) {
            // The quick tickets value is cleared before the trips screen opens with
            // comingfromquicktickets, so a later login does not route there again.
            mPreferencesManager.setPaymentNavigation("")
            val bundle = Bundle()
            bundle.putBoolean("comingfromquicktickets", true)
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                MyTripsDashBoardActivity::class.java,
                bundle,
                true,
                true
            )
        } else if (mPreferencesManager.getPaymentNavigation()
                .equals("frombuspassdetailsscreen", ignoreCase = true)
        ) {
            // The bus pass value is cleared and no screen is opened.
            mPreferencesManager.setPaymentNavigation("")
        } else {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            val comingfrom_signup = Bundle()
            comingfrom_signup.putBoolean("comingfromsplash", true)
            CrossFadeUtils.crossFadeAnimation(
                (mContext as Activity),
                HomeActivity::class.java, comingfrom_signup, true, true
            )
        }

    }


    /**
     * Requests the banner images in "ar" when the app language is Arabic and "en" for any other
     * language; the reply goes to onSignInCouponApiSuccess, which hides the progress bar shown
     * here.
     */
    private fun callApiRequestForCouponImages() {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                mview!!.findViewById<View>(R.id.signin_progressbar).visibility = View.VISIBLE
                val lang: String = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                    "ar"
                else
                    "en"

                val jsonObject = JsonObject()
                jsonObject.addProperty("lang", lang)
                getString(R.string.api_coupons_images)
                signInPresenter!!.getcouponImagesApiCall(mContext!!, jsonObject, version)

            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Sets up the looping banner pager and its page indicator; an empty list leaves the pager
     * untouched.
     */
    private fun fillAutoScrollViewPager(mDealsBeans: List<DealsBean>) {
        if (mDealsBeans.isNotEmpty()) {
            DebugUtil.debugMessage(
                TAG,
                "--------------dealsBeansdealsBeansdealsBeans--fillAutoScrollViewPager----->>>>>>>>>" + mDealsBeans.size
            )

            val mImagePagerAdapter = ImagePagerAdapter(mContext!!, mDealsBeans)
            // Infinite loop lets the pager keep scrolling past the last banner back to the first.
            mImagePagerAdapter.setInfiniteLoop(true)
            autoScrollViewPager!!.adapter = mImagePagerAdapter
            // The interval is 1000 * 10 = 10000.
            autoScrollViewPager!!.interval = (1000 * 10).toLong()
            autoScrollViewPager!!.setScrollDurationFactor(5.toDouble())
            autoScrollViewPager!!.startAutoScroll(3000)
            autoScrollViewPager!!.setBorderAnimation(false)
            autoScrollViewPager!!.setSlideBorderMode(0)
            val current_Item = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % mDealsBeans.size
            DebugUtil.debugMessage(TAG, "------view pager current itemmmmmmmmmmmmmm$current_Item")
            autoScrollViewPager!!.setStopScrollWhenTouch(false)

            val mCircle_page_done = mview!!.findViewById<View>(R.id.indicator) as CirclePageIndicator
            // The indicator starts at page 0 and is told the banner count, one dot per banner.
            mCircle_page_done.setViewPager(autoScrollViewPager, 0, mDealsBeans.size)


        }
    }

    /**
     * Adding FamilyMembers To Local Travellers Json
     */
    private fun addingFamilymembersToLocalTravellersJson(familyMembersArrayList: List<FamilyMember>?) {

        // Picks how to build the traveller array. With server family members, the merge helper
        // gets all three local lists, so each must be non-null at that point. Without them, the
        // first non-empty local list type decides which helper runs, and the later types are
        // passed along. With no data at all the array stays empty, and an empty TravellersData is
        // still uploaded.
        var travellerDataJsonArray = JSONArray()
        if (familyMembersArrayList != null && !familyMembersArrayList.isEmpty()) {
            travellerDataJsonArray = ParsingDataUtils.getJsonArrayFromBeansList(
                    familyMembersArrayList,
                    adultPrePopBeanList!!,
                    childPrePopBeanList!!,
                    infantPrePopBeanList!!,
                    mPreferencesManager
                )
        } else if (adultPrePopBeanList != null && !adultPrePopBeanList!!.isEmpty()) {
            travellerDataJsonArray = ParsingDataUtils.getJsonArrayFromAdultBeanList(
                    adultPrePopBeanList!!,
                    null,
                    childPrePopBeanList!!,
                    infantPrePopBeanList!!,
                    mPreferencesManager
                )
        } else if (childPrePopBeanList != null && !childPrePopBeanList!!.isEmpty()) {
            travellerDataJsonArray = ParsingDataUtils.getJsonArrayFromChildBeanList(
                    childPrePopBeanList!!,
                    null,
                    infantPrePopBeanList,
                    mPreferencesManager
                )
        } else if (infantPrePopBeanList != null && !infantPrePopBeanList!!.isEmpty()) {
            travellerDataJsonArray = ParsingDataUtils.getJsonArrayFromInfantBeanList(
                    infantPrePopBeanList!!,
                    null,
                    mPreferencesManager
                )
        }
        val jsonObject1 = JsonObject()
        // The org.json array is turned into a Gson array by serializing it and parsing the text
        // again, because the request body is a Gson JsonObject.
        val jsonArray = JsonParser().parse(travellerDataJsonArray.toString()).asJsonArray
        try {
            jsonObject1.addProperty("ProfileId", mPreferencesManager.getProfileProfileId())
            jsonObject1.add("TravellersData", jsonArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Uploads the array under the stored profile id.
        getRequestForAddtravellersInfoList(jsonObject1)
    }

    /**
     * Uploads the traveller array; the reply arrives in onSignInAddTravellerApiSuccess. When
     * offline, it hides the progress and shows the network dialog.
     */
    private fun getRequestForAddtravellersInfoList(jsonObject1: JsonObject) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                val apiName = getString(R.string.api_addtravellersinfolist)
                signInPresenter!!.getAddTravellersInfoListApiCall(mContext!!, jsonObject1, version)
            } else {
                AppUtils.hideProgressDialog()
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logs in with a saved credential: fills both fields and sends the login directly, skipping
     * the form validation that onClick applies. It needs onResume to have bound the two fields.
     */
    fun smartLogin(credential: Credential) {
        AppUtils.overlayShowProgressBar(mContext)
        val useid = credential.id
        val passwrd = credential.password
        signinEmailEditText!!.setText(useid)
        signinPwdEditText!!.setText(passwrd)
        loginApiRequest(credential.id, credential.password)
    }


    /**
     * Wires the forgot-password dialog: editing the email clears its error, the proceed button
     * validates and requests the OTP, and cancel dismisses at once without the hide animation.
     */
    private fun forgotPasswordSettingViews(forgotDialog: Dialog) {
        (mActivity as JoinActivity).googleAnalyticsTracker!!
                .trackScreen("ForgotPassword Screen")
        fragmentActionListener = FragmentHelper.castFragmentActionListener(mActivity)
        val forgotEmailEditText = forgotDialog.findViewById(R.id.forgotEmailEditText) as EditText
        forgotEmailEditText.addTextChangedListener(object : TextWatcher {
            // Clearing the error in beforeTextChanged removes it on the first keystroke.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                (forgotDialog.findViewById<View>(R.id.forgotEmailTextInputLayout) as TextInputLayout).isErrorEnabled =
                        false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        forgotDialog.findViewById<View>(R.id.forgotPwdButton).setOnClickListener {
            methodForProceedFunction(forgotDialog, forgotEmailEditText)
        }
        forgotDialog.findViewById<View>(R.id.forgotPwdCancel).setOnClickListener { forgotDialog.dismiss() }
    }

    /**
     * Validates the reset email and, when online, requests an OTP in Arabic or English depending
     * on the app language; the dialog travels with the request so onSignInForgotPwdOtpApiSuccess
     * gets it back. When offline, nothing happens beyond the validation.
     */
    private fun methodForProceedFunction(forgotDialog: Dialog, forgotEmailEditText: EditText) {
        var lang: String? = null
        val forgotEmailValid = ValidationUtils.emailValidationTextInputlayout(
                mContext,
                forgotEmailEditText, forgotDialog.findViewById<View>(R.id.forgotEmailTextInputLayout) as TextInputLayout
            )
        if (!forgotEmailValid) {
            forgotEmailEditText.requestFocus()
            (forgotDialog.findViewById<View>(R.id.forgotEmailTextInputLayout) as TextInputLayout).isErrorEnabled =
                    true
        } else {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.overlayShowProgressBar(mContext)
                try {
                    lang = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        "ar"
                    else
                        "en"

                    val jsonObject = JsonObject()
                    jsonObject.addProperty("Email", forgotEmailEditText.text.toString())
                    jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                    jsonObject.addProperty("Lang", lang)
                    signInPresenter!!.getForgotPasswordOtpApiCall(
                            mContext!!,
                            jsonObject,
                            version, forgotDialog
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }


    /**
     * Builds a callback that, on apiStatus "ok", reveals the success text in the given dialog and
     * opens the new-password dialog with any otp from the reply, empty when absent; errors only
     * hide the progress.
     */
    internal fun getForgotPwdHttpConnectionCallBack(
        dialog: Dialog,
        forgotEmailEditText: EditText
    ): CallBackUtils.HttpJoinConnectionCallBack {
        return object : CallBackUtils.HttpJoinConnectionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                if (!jsonObject.isNull("apiStatus") && jsonObject.getString("apiStatus")
                                .equals("ok", ignoreCase = true)
                ) {
                    dialog.findViewById<View>(R.id.forgotSuccessfulDesc).visibility = View.VISIBLE
                    var onetimepassword = ""
                    if (!jsonObject.isNull("otp")) {
                        onetimepassword = jsonObject.getString("otp")
                    }
                    createNewPwdDialog(onetimepassword, forgotEmailEditText)
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }


    /**
     * Handles the OTP request reply. On apiStatus "ok" it shows the buttons, the email field and
     * the description in red, and replaces the description only when apiMessage equals the
     * localized email-not-found text. It then opens the new-password dialog. Any other status
     * leaves the dialog as it was.
     */
    override fun onSignInForgotPwdOtpApiSuccess(response: Response<JsonObject>, mdialog: Dialog) {
        AppUtils.hideProgressDialog()
        // Kept so onSignUserUpdate can close this dialog after the password has been changed.
        forgetPwdDialog = mdialog
        try {
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
                DebugUtil.debugMessage(TAG, "SUCCESS JSONOBJECT-->>>$jsonObject")
                if (!jsonObject.isNull("apiStatus") && jsonObject.getString("apiStatus")
                                .equals("ok", ignoreCase = true)
                ) {
                    forgetPwdDialog!!.findViewById<View>(R.id.forgotPwdButtonsLayout).visibility =
                            View.VISIBLE
                    forgetPwdDialog!!.findViewById<View>(R.id.forgotEmailTextInputLayout).visibility =
                            View.VISIBLE
                    forgetPwdDialog!!.findViewById<View>(R.id.forgotSuccessfulDesc).visibility = View.VISIBLE
                    val someThingWentWrong =
                        forgetPwdDialog!!.findViewById<View>(R.id.forgotSuccessfulDesc) as TextView
                    someThingWentWrong.setTextColor(Color.RED)
                    if (jsonObject.getString("apiMessage").equals(
                                    mContext!!.resources.getString(R.string.email_not_found_in_forgot), ignoreCase = true
                            )
                    ) {
                        forgetPwdDialog!!.findViewById<TextView>(R.id.forgotSuccessfulDesc).text =
                                jsonObject.getString("apiMessage")
                    }

                    // Starts empty and takes the reply's otp only when it is present.
                    var onetimepassword: String? = ""
                    if (!jsonObject.isNull("otp")) {
                        onetimepassword = jsonObject.getString("otp")
                    }

                    // Uses the email field stored by forgotPwdDialog, so this reply must come from
                    // a request made from that dialog.
                    createNewPwdDialog(onetimepassword!!, forgotEmailEditText!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the error message in a dialog and hides the view with id someThingWentWrong inside it,
     * so only the server message is visible.
     */
    override fun setSignInForgotPwdOtpErrorResponse(errorMsg: String) {
        AppUtils.hideProgressDialog()
        DebugUtil.debugMessage(TAG, "Error JSONOBJECT-->>>$errorMsg")
        val dialog = AppUtils.displayDialog(mContext, errorMsg)
        val someThingWentWrong = dialog.findViewById<View>(R.id.someThingWentWrong) as TextView
        someThingWentWrong.visibility = View.GONE
    }


    /**
     * Shows the dialog for the one-time password and the new password. Both close controls play
     * the hide animation and dismiss when it ends. Submit sends only the OTP for validation; once
     * the OTP is accepted, methodForCallingUpdatePassword reads the new password from this dialog.
     */
    private fun createNewPwdDialog(otp: String, forgotEmailEditText: EditText) {
        val createNewPwdDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        createNewPwdDialog.setContentView(R.layout.dialog_createnewpwd)
        createNewPwdDialog.window!!.setLayout(
            AppUtils.getDeviceWidth(mContext!!),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val animation_show = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animation_hide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val forgetPwdLinearLayout =
            createNewPwdDialog.findViewById<View>(R.id.forgetPwdLinearLayout) as LinearLayout
        forgetPwdLinearLayout.animation = animation_show
        val forgetOnetimePwdTextInputLayout =
            createNewPwdDialog.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout
        val forgetNewPwdTextInputLayout =
            createNewPwdDialog.findViewById<View>(R.id.forgetNewPwdTextInputLayout) as TextInputLayout
        val forgetConfirmPwdTextInputLayout =
            createNewPwdDialog.findViewById<View>(R.id.forgetConfirmPwdTextInputLayout) as TextInputLayout
        val forgetOnetimePwdEditText =
            createNewPwdDialog.findViewById<View>(R.id.forgetOnetimePwdEditText) as EditText
        val forgetNewPwdEditText =
            createNewPwdDialog.findViewById<View>(R.id.forgetNewPwdEditText) as EditText
        val forgetConfirmPwdEditText =
            createNewPwdDialog.findViewById<View>(R.id.forgetConfirmPwdEditText) as EditText
        createNewPwdDialog.findViewById<View>(R.id.closePwdDialog).setOnClickListener {
            animation_hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    createNewPwdDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            forgetPwdLinearLayout.startAnimation(animation_hide)
        }
        createNewPwdDialog.findViewById<View>(R.id.alert_close_img).setOnClickListener {
            animation_hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    createNewPwdDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            forgetPwdLinearLayout.startAnimation(animation_hide)
        }
        if (!(mContext as Activity).isFinishing) {
            createNewPwdDialog.show()
        }


        createNewPwdDialog.findViewById<View>(R.id.submit_btn).setOnClickListener {

            // All three validators run on each tap, and the results are checked in the order OTP,
            // new password, confirmation; the OTP is sent only when all three pass.
            val newPwdValid = ValidationUtils.passwordValidationTextInputlayout(
                    mContext,
                    forgetNewPwdEditText,
                    forgetNewPwdTextInputLayout
                )
            val confirmPwdValid = ValidationUtils.pwdConfValidationTextInputlayout(
                    mContext,
                    forgetNewPwdEditText,
                    forgetConfirmPwdEditText,
                    forgetConfirmPwdTextInputLayout
                )
            val otpValid = ValidationUtils.fieldValidationTextInputlayout(
                    mContext,
                    forgetOnetimePwdEditText,
                    forgetOnetimePwdTextInputLayout
                )
            if (!otpValid) {
                forgetOnetimePwdEditText.requestFocus()
                forgetOnetimePwdTextInputLayout.isErrorEnabled = true
            } else {
                if (!newPwdValid) {
                    forgetNewPwdEditText.requestFocus()
                    forgetNewPwdTextInputLayout.isErrorEnabled = true
                } else {
                    if (confirmPwdValid) {
                        // The OTP is trimmed before it is sent.
                        val onetmePwd = forgetOnetimePwdEditText.text.toString().trim()
                        methodForCallingValidateOtp(onetmePwd, createNewPwdDialog, forgotEmailEditText)
                    } else {
                        forgetConfirmPwdEditText.requestFocus()
                        forgetConfirmPwdTextInputLayout.isErrorEnabled = true
                    }
                }
            }
        }
        // The description reads the sent-password message, a space, then the email between the
        // LEFTBRACKET and RIGHTBRACKET constants.
        createNewPwdDialog.findViewById<View>(R.id.forgotSuccessfulDesc).visibility = View.VISIBLE
        (createNewPwdDialog.findViewById<View>(R.id.forgotSuccessfulDesc) as TextView).text =
                mContext!!.getString(
                        R.string.onetime_password_sent_mail
                    ) +
                        " " + Constants.LEFTBRACKET + forgotEmailEditText.text + Constants.RIGHTBRACKET
        // The numbers select the layout each watcher clears: 0 the OTP layout, 1 the new password
        // layout, 2 the confirmation layout.
        onTextWatcher(forgetOnetimePwdEditText, 0, createNewPwdDialog)
        onTextWatcher(forgetNewPwdEditText, 1, createNewPwdDialog)
        onTextWatcher(forgetConfirmPwdEditText, 2, createNewPwdDialog)
    }

    /**
     * Sends the email, token and OTP for validation, passing the new-password dialog so
     * onSignInAccountValidate can read and mark its fields. When offline it returns without a
     * message.
     */
    private fun methodForCallingValidateOtp(
        onetimePwd: String,
        createNewPwdDialog: Dialog,
        forgotEmailEditText: EditText
    ) {
        if (AppUtils.isOnline(mContext!!)) {
            AppUtils.overlayShowProgressBar(mContext)
            try {
                val jsonObject = JsonObject()
                jsonObject.addProperty("Email", forgotEmailEditText.text.toString())
                jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                jsonObject.addProperty("OTP", onetimePwd)
                val mversion = ConfigUtils.getVersionNumber(mContext)
                signInPresenter!!.getAccountValidateOtpApiCall(
                        mContext!!,
                        jsonObject,
                        version,
                        createNewPwdDialog
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * apiStatus "fail" marks the OTP field invalid; otherwise apiMessage "Valid OTP" moves on to
     * the password update with the OTP read from the dialog, and any other message also marks the
     * OTP invalid. A reply without apiStatus changes nothing.
     */
    override fun onSignInAccountValidate(response: Response<JsonObject>, mdialog: Dialog) {
        AppUtils.hideProgressDialog()
        // Kept so onSignUserUpdate can show the update result in this dialog and close it.
        validateDialog = mdialog
        try {
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
                DebugUtil.debugMessage(TAG, "SUCCESS JSONOBJECT-->>>$jsonObject")

                if (!jsonObject.isNull("apiStatus")) {
                    if (jsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdEditText)
                                .requestFocus()
                        (validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout).isErrorEnabled =
                                true
                        (validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout).error =
                                mContext!!.getString(R.string.invalid_otp)
                    } else {
                        if (jsonObject.getString("apiMessage")
                                        .equals("Valid OTP", ignoreCase = true)
                        ) {
                            // The same dialog fills both dialog parameters, and the stored
                            // forgot-password email field names the account.
                            methodForCallingUpdatePassword(
                                    validateDialog!!,
                                    (validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdEditText) as EditText).text.toString(),
                                    forgotEmailEditText!!,
                                    validateDialog!!
                            )
                        } else {
                            (validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout).isErrorEnabled =
                                    true
                            (validateDialog!!.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout).error =
                                    mContext!!.getString(R.string.invalid_otp)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same handling as the OTP request error: the message is shown in a dialog with the
     * someThingWentWrong view hidden.
     */
    override fun setSignInAccountValidateErrorResponse(errorMsg: String) {
        AppUtils.hideProgressDialog()
        DebugUtil.debugMessage(TAG, "Error JSONOBJECT-->>>$errorMsg")
        val dialog1 = AppUtils.displayDialog(mContext, errorMsg)
        val someThingWentWrong1 = dialog1.findViewById<View>(R.id.someThingWentWrong) as TextView
        someThingWentWrong1.visibility = View.GONE
    }

    /**
     * Same dialog handling for a failed password update.
     */
    override fun setSignUserUpdateErrorResponse(errorMsg: String) {
        AppUtils.hideProgressDialog()
        DebugUtil.debugMessage(TAG, "Error JSONOBJECT-->>>$errorMsg")
        val dialog1 = AppUtils.displayDialog(mContext, errorMsg)
        val someThingWentWrong1 = dialog1.findViewById<View>(R.id.someThingWentWrong) as TextView
        someThingWentWrong1.visibility = View.GONE
    }

    /**
     * Builds a callback that moves on to the password update when apiMessage is "Valid OTP",
     * reading the OTP from the given dialog, and otherwise sets the invalid OTP error on its
     * layout; errors only hide the progress.
     */
    internal fun getValidateOtpHttpConnectionCallBack(
        dialog: Dialog,
        forgotEmailEditText: EditText,
        forgotDialog: Dialog
    ): CallBackUtils.HttpJoinConnectionCallBack {
        return object : CallBackUtils.HttpJoinConnectionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                if (jsonObject.getString("apiMessage").equals("Valid OTP", ignoreCase = true)) {
                    methodForCallingUpdatePassword(
                            dialog,
                            (dialog.findViewById<View>(R.id.forgetOnetimePwdEditText) as EditText).text.toString(),
                            forgotEmailEditText,
                            forgotDialog
                    )
                } else {
                    val otpTextInputLayout =
                        dialog.findViewById<View>(R.id.forgetOnetimePwdTextInputLayout) as TextInputLayout
                    otpTextInputLayout.isErrorEnabled = true
                    otpTextInputLayout.error = mContext!!.getString(R.string.invalid_otp)
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    /**
     * Shows the update result in the new-password dialog; a "fail" status is shown in red. The
     * exact message "Password changed successfully" also triggers a toast and closes both the
     * new-password dialog and the forgot-password dialog. It relies on validateDialog and
     * forgetPwdDialog having been set by the two earlier replies.
     */
    override fun onSignUserUpdate(response: Response<JsonObject>) {
        AppUtils.hideProgressDialog()
        try {
            if (response.body() != null) {
                val jsonObject = JSONObject(response.body().toString())
                DebugUtil.debugMessage(TAG, "SUCCESS JSONOBJECT-->>>$jsonObject")

                if (!jsonObject.isNull("apiStatus")) {
                    if (jsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        validateDialog!!.findViewById<View>(R.id.validate_text).visibility = View.VISIBLE
                        (validateDialog!!.findViewById<View>(R.id.validate_text) as TextView).text =
                                jsonObject.getString("apiMessage")
                        (validateDialog!!.findViewById<View>(R.id.validate_text) as TextView).setTextColor(
                                Color.RED
                        )

                    } else {
                        validateDialog!!.findViewById<View>(R.id.validate_text).visibility = View.VISIBLE
                        (validateDialog!!.findViewById<View>(R.id.validate_text) as TextView).text =
                                jsonObject.getString("apiMessage")
                        if (jsonObject.getString("apiMessage")
                                        .equals("Password changed successfully", ignoreCase = true)
                        ) {
                            Toast.makeText(
                                    mContext, mContext!!.getString(R.string.password_changed_successfully),
                                    Toast.LENGTH_LONG
                            ).show()
                            if (validateDialog!!.isShowing) validateDialog!!.dismiss()
                            if (forgetPwdDialog!!.isShowing) forgetPwdDialog!!.dismiss()


                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a callback that shows apiMessage in the given dialog and, for "Password changed
     * successfully", closes it and the forgot-password dialog; errors only hide the progress.
     */
    internal fun getUpdateuserInfoHttpConnectionCallBack(
        dialog: Dialog,
        forgotDialog: Dialog
    ): CallBackUtils.HttpJoinConnectionCallBack {
        return object : CallBackUtils.HttpJoinConnectionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                dialog.findViewById<View>(R.id.validate_text).visibility = View.VISIBLE
                (dialog.findViewById<View>(R.id.validate_text) as TextView).text =
                        jsonObject.getString("apiMessage")
                if (jsonObject.getString("apiMessage")
                                .equals("Password changed successfully", ignoreCase = true)
                ) {
                    if (dialog.isShowing) dialog.dismiss()
                    if (forgotDialog.isShowing) forgotDialog.dismiss()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }
        }
    }

    // Clears the error of the matching input layout: 0 one-time password, 1 new password, 2 confirm password
    private fun onTextWatcher(v: EditText, type: Int, dialog: Dialog) {
        v.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Any type other than 0 or 1 maps to the confirmation layout, and clearing in
                // beforeTextChanged removes the error on the first keystroke.
                val layoutId = when (type) {
                    0 -> R.id.forgetOnetimePwdTextInputLayout
                    1 -> R.id.forgetNewPwdTextInputLayout
                    else -> R.id.forgetConfirmPwdTextInputLayout
                }
                (dialog.findViewById<View>(layoutId) as TextInputLayout).isErrorEnabled = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Builds the country list in a fixed shape: a search placeholder first, then one entry per
     * domain_key_array key in array order, then an others entry named Kuwait with domain COM. With
     * the keys COM and SA it holds four entries. Domain and currency are filled only while the
     * user is logged out.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {

        val mDoaminArray = mContext!!.resources.getStringArray(R.array.domain_key_array)

        // Assigns the field as well as returning it, because preparingDomainName appends to the
        // field rather than to a local list.
        countryDomainList = ArrayList()
        val countryDomainBean = CountryDomain()
        countryDomainBean.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(countryDomainBean)

        for (i in mDoaminArray.indices) {
            val domainWiseKaramPointsBean = CountryDomain()
            // Each key's entry starts with zero points before its country details are filled.
            domainWiseKaramPointsBean.totalPoint = "0"

            val domainStr = mDoaminArray[i]
            preparingDomainName(domainWiseKaramPointsBean, domainStr)
        }

        val domainBeanKW = CountryDomain()
        domainBeanKW.commonName = mContext!!.resources.getString(R.string.others)
        domainBeanKW.totalPoint = "0"
        domainBeanKW.resid = R.mipmap.kuwaitfg
        domainBeanKW.name = "Kuwait"

        // The trailing entry gets domain "COM" and currency "KWD" only when logged out, matching
        // the rule in preparingDomainName.
        if (!mPreferencesManager.getUserLoginStatus()) {
            domainBeanKW.domain = "COM"
            domainBeanKW.currency = "KWD"
        }

        countryDomainList!!.add(domainBeanKW)




        return countryDomainList!!
    }

    /**
     * Registers the network receiver that onPause removes, hides the join toolbar, shows or hides
     * the maybe-later link, and binds the sign-in fields and buttons. Because this runs on every
     * resume, the listeners are set again each time.
     */
    override fun onResume() {
        super.onResume()
        // Listens for connectivity changes so the overlay follows the network state while the
        // screen is visible.
        mActivity!!.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        AppUtils.hideProgressDialog()
        fragmentActionListener = FragmentHelper.castFragmentActionListener(mActivity)
        val joinTopNavigationFragment = fragmentActionListener!!.joinTopNavigationFragment
        joinTopNavigationFragment.headerTextGone()
        joinTopNavigationFragment.join_topnavigation_toolbar_relativelayotu!!.visibility = View.GONE


        DebugUtil.debugMessage(
                TAG,
                "--------------preferencesManager.getPaymentNavigation()----->>>>" + preferencesManager!!.getPaymentNavigation()
            )

        // Maybe later is hidden when login was opened from payment, srp or the review booking
        // screen; otherwise it sets skip status, sets login status to false and opens home.
        if (mPreferencesManager.getPaymentNavigation()
                .equals("payment", ignoreCase = true) || mPreferencesManager.getSrpPaymentNavigation()
                .equals("srp", ignoreCase = true) || mPreferencesManager.getPaymentNavigation()
                .equals("reviewbookingscreen1", ignoreCase = true)
        ) {

            mview!!.findViewById<View>(R.id.maybe_later_textview).visibility = View.GONE

        } else {
            mview!!.findViewById<View>(R.id.maybe_later_textview).visibility = View.VISIBLE

            mview!!.findViewById<View>(R.id.maybe_later_textview)
                .setOnClickListener {
                    mPreferencesManager.setSkipStatus(true)
                    mPreferencesManager.setUserLoginStatus(false)
                    LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                    val comingfrom_signup = Bundle()
                    comingfrom_signup.putBoolean("comingfromsplash", true)
                    CrossFadeUtils.crossFadeAnimation(
                        (mContext as Activity),
                        HomeActivity::class.java, comingfrom_signup, true, true
                    )
                }
        }
        // The email login, sign-up and forgot-password buttons all go to onClick.
        mview!!.findViewById<View>(R.id.login_with_rehlat).setOnClickListener(this)
        mview!!.findViewById<View>(R.id.signup).setOnClickListener(this)
        mview!!.findViewById<View>(R.id.forgot_pwd_textview).setOnClickListener(this)

        signinEmailEditText = mview!!.findViewById(R.id.signinEmailEditText)
        signinPwdEditText = mview!!.findViewById(R.id.signinPwdEditText)

        // With Arabic as the app language, the password field aligns to the end; otherwise to the
        // start.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            signinPwdEditText!!.gravity = Gravity.END
        } else {
            signinPwdEditText!!.gravity = Gravity.START
        }
        // Removing the watcher from the last resume stops them piling up; without it, each resume
        // would add another watcher and every keystroke would send the password event once per
        // watcher.
        signinPwdTextWatcher?.let { signinPwdEditText!!.removeTextChangedListener(it) }
        signinPwdTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val signinPwdTextInputLayout =
                    mview!!.findViewById<View>(R.id.signinPwdTextInputLayout) as TextInputLayout
                signinPwdTextInputLayout.isErrorEnabled = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Every change to the password text sends a password event to the activity's tracker.
            override fun afterTextChanged(s: Editable) {
                (mActivity as JoinActivity).googleAnalyticsTracker!!
                    .trackEvent("Login", "Password", "Password")

            }
        }
        signinPwdEditText!!.addTextChangedListener(signinPwdTextWatcher)
        signinEmailEditText!!.addTextChangedListener(object : TextWatcher {
            // Editing the email clears its error on the first keystroke.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                val signinEmailTextInputLayout =
                    mview!!.findViewById<View>(R.id.signinEmailTextInputLayout) as TextInputLayout
                signinEmailTextInputLayout.isErrorEnabled = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {}
        })

        DebugUtil.debugMessage(
                TAG,
                "------------LOCALEEEEEEEEEEE---->>>>>" + LocaleHelper.getLanguage(mContext)
            )

        // Both fields get the same editor action handling.
        signinEmailEditText!!.setOnEditorActionListener(editorActionListener())
        signinPwdEditText!!.setOnEditorActionListener(editorActionListener())


    }


    /**
     * Fills the flag, English name and localized label for one domain key; a key not listed here
     * gets none of these but is still appended, so every key yields exactly one list entry.
     */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {

        when (domainStr) {

            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.kuwait)
                domainWiseKaramPointsBean.name = "Kuwait"
                // Domain and currency are set only when logged out, so after a login the entries
                // carry no domain and the domain lookups in the success handlers find no match.
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.saudi_arabia)

                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.egypt)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }

            }

            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }

            }

            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.uae)
                if (!mPreferencesManager.getUserLoginStatus()) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }

        }
        // Appends to the field list that setDomainMapping prepared.
        countryDomainList!!.add(domainWiseKaramPointsBean)

    }

    //Broadcast reciever for network
    private val receiver = object : BroadcastReceiver() {

        // Runs on connectivity changes: when offline, the overlay is shown and made to take taps;
        // when online, it is hidden.
        override fun onReceive(context: Context, intent: Intent) {
            if (!AppUtils.isOnline(mContext)) {
                mview!!.findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
            } else
                mview!!.findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
        }
    }

    /**
     * Unregisters the receiver registered in onResume; unregistering a receiver that is not
     * registered throws IllegalArgumentException, so the catch still calls super.onPause, which a
     * Fragment must call on every path.
     */
    override fun onPause() {

        try {
            if (mActivity != null)
                mActivity!!.unregisterReceiver(receiver)
            super.onPause()
        } catch (e: Exception) {
            super.onPause()
        }

    }


    /**
     * Turns the field text black on any editor action and returns false, so the keyboard action
     * still runs its default handling.
     */
    private fun editorActionListener(): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { v, actionId, event ->
            v.setTextColor(Color.BLACK)
            false
        }
    }

    companion object {

        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = SignInFragment::class.java.simpleName
        /**
         * Request code for the Google sign-in intent, matched in onActivityResult.
         */
        private val RC_SIGN_IN = 9001
        private val TWITTER_SIGN_IN = 9001
    }
}
