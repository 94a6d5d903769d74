package com.app.rehlat.hotels.payment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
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
 * Hotel payment screen; it serves as its own payment-info, booking-info and CCAvenue view.
 */
class HotelsPaymentLayoutActivity : BaseActivity(),
    HotelPaymentInfoView,
    HotelBookingInfoView, CCAvenueView {
    private var callbackManager: CallbackManager? = null
    private var hotelPaymentInfo: HotelPaymentInfoView? = null
    private var mContext: Context? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var isTwitterClick = false
    var addOnAmount: Double = 0.0
    var hotelName: String = ""
    var hotelCode: String = ""
    private var loginButton: LoginButton? = null
    private var client: TwitterAuthClient? = null
    private var callbackItem: CallBackItem? = null
    private var bookingAlmostDialogShown:Boolean = false
    private var karamAmt:Double = 0.0
    private var isWalletChecked:Boolean = false
    private var payNowRadioButton:Boolean = false
    var gso: GoogleSignInOptions? = null
    private var countryDomainList: MutableList<CountryDomain>? = null
    private var commonLoginFlow: CommonLoginFlow?=null
    private lateinit var updateDataAfterLoginCallback: UpdateDataAfterLoginCallback
    var payLaterDeadline: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback manager must exist before the Facebook login button registers its callback
        // further down.
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_hotels_payment_layout)
        mContext = this@HotelsPaymentLayoutActivity

        // mActivity is assigned before the analytics tracker and the login flow read it.
        mActivity = this@HotelsPaymentLayoutActivity
        callbackItem = CallBackItem()
        hotelPaymentInfo = this
        httpConnectionManager = HttpConnectionManager(this@HotelsPaymentLayoutActivity)
        val versionNUmber = ConfigUtils.getPythonVersionNumber(mContext)
        version = versionNUmber

        // Pay-now is the only option offered: the pay-later layout and the payment-type radio
        // group stay hidden.
        payNowRadioButton = true
        (findViewById(R.id.payLaterLayout) as RelativeLayout).visibility = View.GONE
        (findViewById(R.id.paymentTypeRadioGroup) as RadioGroup).visibility = View.GONE

        // The wallet and pay-later preference flags are reset on every create, so values from an
        // earlier visit don't carry into this booking.
        mPreferencesManager.setHotelsIsWalletCheckedStatus(false)
        init()
        mPreferencesManager.setHotelPayLaterStatus(false)
        findViewById<ImageView>(R.id.backIconIv).setOnClickListener {
            // The first back tap shows the "almost done" dialog; finish() runs only once that flag
            // is set.
            if (!bookingAlmostDialogShown) {
                showBookingAlmostDoneDialog()
            } else {
                finish()
            }
        }
        val bookingAlmostEvent = FireBaseAnalyticsTracker(mActivity)
        bookingAlmostEvent.trackCurrentScreen("Hotel PG Selection")

        // Social login controls are set up only for guests; logged-in users skip straight to the
        // booking request.
        if (!mPreferencesManager.userLoginStatus) {

            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val item: com.app.rehlat.common.callbacks.CallBackItem =
                com.app.rehlat.common.callbacks.CallBackItem()
            // The login flow uses the common-package item and connection manager and
            // getVersionNumber, not the hotel ones or the version assigned above.
            val httpConnectionManager =
                com.app.rehlat.common.io.HttpConnectionManager(mContext)
            val version = ConfigUtils.getVersionNumber(mContext)
            // Clears any cached Facebook session before the login button is offered.
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(
                mContext!!,
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                item,
                version,
                httpConnectionManager,
                false
            )
            commonLoginFlow?.settingGlobalObjects(countryDomainList,updateDataAfterLoginCallback)
            commonLoginFlow?.settingLoginTitleDescription("hotel","payment gateway")
            commonLoginFlow?.callingLatestRuleApi()


            // Connectivity is checked once, at create; the overlay is not updated if the network
            // changes later.
            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                // Overlay swallows taps on the social login buttons while offline
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener {
                    return@setOnClickListener
                }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = this.findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // isTwitterClick records which provider started the login; the Facebook and
                    // Google paths clear it.
                    isTwitterClick = false
                    commonLoginFlow?.settingFaceBookFunctionality()

                }

                override fun onCancel() {}
                override fun onError(exception: FacebookException) {
                    Toast.makeText(this@HotelsPaymentLayoutActivity, "onError $exception", Toast.LENGTH_LONG).show()
                }
            })
            val signInButton = findViewById<View>(R.id.sign_in_button) as SignInButton
            signInButton.size = SignInButton.SIZE_STANDARD
            // Scopes are applied only when options exist and list at least one scope.
            if (gso != null)
            {
                if (gso!!.scopeArray != null) {
                    if (gso!!.scopeArray.isNotEmpty()) {
                        signInButton.setScopes(gso!!.scopeArray)
                    }
                }
            }
            findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            countryDomainList = setDomainMapping()

            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        // The booking request runs for guests and logged-in users alike.
        bookingsApiRequest()
        mPreferencesManager.dcHotelPgScreenAbandon = true

        if(isWalletChecked){
            karamChecked(karamAmt)
        }
    }

}
