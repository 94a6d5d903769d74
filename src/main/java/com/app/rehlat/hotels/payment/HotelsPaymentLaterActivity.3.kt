package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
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
import com.google.firebase.analytics.FirebaseAnalytics
import com.twitter.sdk.android.core.identity.TwitterAuthClient

/**
 * Payment-later screen for hotel bookings. On start-up it creates the callbacks and, for
 * users who are not logged in, the login flow with the Facebook, Google and Twitter
 * login buttons.
 */
class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView,
    HotelBookingInfoView {

    var gso: GoogleSignInOptions? = null

    private var mContext: Context? = null
    private var payNowRadioButton: Boolean = false
    private var httpConnectionManager: HttpConnectionManager? = null
    private var client: TwitterAuthClient? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private val updateDataAfterLoginCallback = UpdateDataAfterLoginCallback()
    private var callbackItem: CallBackItem? = null
    private var loginButton: LoginButton? = null
    private var isTwitterClick: Boolean = false
    private var countryDomainList: List<CountryDomain>? = null
    private var callbackManager: CallbackManager? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setContentView and before the Facebook button registers with it further
        // down; that registration needs a non-null manager.
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_hotels_payment_later_layout)
        mContext = this
        mActivity = this
        callbackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this)
        setVersion(ConfigUtils.getPythonVersionNumber(mContext))
        payNowRadioButton = true
        init()



        // The pay-later status is stored as true every time this screen is created.
        mPreferencesManager!!.setHotelPayLaterStatus(true)
        val crossImg : ImageView = findViewById(R.id.cross_img)
        crossImg.setOnClickListener(View.OnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                HomeActivity::class.java,
                null,
                true,
                true
            )

        })


        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        fireBaseAnalyticsTracker.trackCurrentScreen("Hotel PG Selection")
        // Login buttons and the login flow are set up only for users who are not logged in; the
        // timer below starts either way.
        if (!mPreferencesManager!!.userLoginStatus) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            // These are the common-package CallBackItem and HttpConnectionManager, not the hotels
            // ones held in the fields, because CommonLoginFlow is built with them.
            val callBackItem = com.app.rehlat.common.callbacks.CallBackItem()
            val httpConnectionManager = com.app.rehlat.common.io.HttpConnectionManager(mContext)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            // Ends any existing Facebook session, so a user who is not logged in here starts from
            // a fresh Facebook login.
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(
                mContext!!, mActivity, mPreferencesManager, mFirebaseAnalytics, callBackItem, versionNumber, httpConnectionManager,false)
            // Passes countryDomainList as it stands at this point; setDomainMapping() assigns the
            // field only later in this block.
            commonLoginFlow!!.settingGlobalObjects(countryDomainList, updateDataAfterLoginCallback)
            if (commonLoginFlow != null) {
                commonLoginFlow!!.settingLoginTitleDescription("hotel", "payment gateway")
            }
            if (commonLoginFlow != null) commonLoginFlow!!.callingLatestRuleApi()
            // Connectivity is checked once, when the screen is created.
            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                // The empty listener consumes taps on the overlay, so the login buttons beneath it
                // cannot be pressed while offline.
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            if (loginButton != null)
                loginButton!!.registerCallback(callbackManager,
                    object : FacebookCallback<LoginResult> {
                        override fun onSuccess(loginResult: LoginResult) {
                            // Marks this login as not coming from Twitter.
                            isTwitterClick = false
                            commonLoginFlow?.settingFaceBookFunctionality()
                        }

                        override fun onCancel() {

                        }

                        override fun onError(exception: FacebookException) {
                            Toast.makeText(
                                this@HotelsPaymentLaterActivity,
                                "onError $exception",
                                Toast.LENGTH_LONG
                            ).show()

                        }
                    })
            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            // Scopes are applied only when gso exists and holds at least one scope; otherwise the
            // button keeps its default scopes.
            if (gso != null) if (gso!!.scopeArray != null) if (gso!!.scopeArray!!.isNotEmpty()) signInButton.setScopes(
                gso!!.scopeArray
            )
            signInButton.setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            countryDomainList = setDomainMapping()
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        startTimer()
    }



}
