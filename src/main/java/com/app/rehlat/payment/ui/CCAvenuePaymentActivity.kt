/*
 * Runs a card or wallet payment on a hosted gateway page inside a WebView and feeds the result
 * into the flight or hotel booking flow. onCreate reads amounts and booking ids from the launching
 * Intent and starts RenderView. RenderView fetches an RSA key off the main thread, encrypts the
 * card fields, and posts billing, merchant, device and encrypted fields to the transaction URL.
 * While bank pages load, URL checks show OTP waiting or approval fragments, a Timer raises an
 * action dialog, and respond and actionSelected drive the page through JavaScript. Success goes to
 * paymentSuccess, and failures end in bookingDetailsAPIRequest, whose reply picks the next screen.
 */
package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentManager

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.SingularEventTracer
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.payment.HotelBookingPaymentFailedActivity
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.payment.presenters.ccavenue.CCAvenueInteractorImpl
import com.app.rehlat.payment.presenters.ccavenue.CCAvenuePresenterImpl
import com.app.rehlat.payment.ui.fragments.ApproveOTPFragment
import com.app.rehlat.payment.ui.fragments.CityBankFragment
import com.app.rehlat.payment.ui.fragments.OtpFragment
import com.app.rehlat.payment.utils.ActionDialog
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.Communicator
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.Paymentutils
import com.app.rehlat.payment.utils.RSAUtility
import com.app.rehlat.payment.utils.ServiceHandler
import com.app.rehlat.payment.utils.ServiceUtility
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.singular.sdk.Singular

import cz.msebera.android.httpclient.NameValuePair
import cz.msebera.android.httpclient.message.BasicNameValuePair
import cz.msebera.android.httpclient.util.EncodingUtils

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

/**
 * Other objects call back into this activity through the overrides respond, actionSelected,
 * savePaymetgatewayDetailsSuccess/Failure and getHotelDetailsSuccess/Failure. Most state lives in
 * mutable fields that onCreate fills from the Intent and that later callbacks read. A callback
 * that arrives before onCreate has run would see the defaults.
 */
class CCAvenuePaymentActivity : BaseActivity(), Communicator, CCAvenueView, HotelBookingInfoView {
    companion object {
        /**
         * Log tag passed to DebugUtil and Log for every message this class writes.
         */
        internal val TAG: String = CCAvenuePaymentActivity::class.java.simpleName
    }

    /**
     * Set to this in onCreate. Paymentutils and bookingDetailsAPIRequest receive it, and
     * paymentSuccess unwraps it with !!.
     */
    internal var activity: Activity? = null
    private var airlineCode: String? = null
    /**
     * Read from the "bankOfferCouponAmount" extra, defaulting to 0.0. It is only forwarded to the
     * flight success parser.
     */
    var bankOfferAmount: Double = 0.toDouble()
    internal var callBackItem: CallBackItem? = null
    /**
     * Read from the "ccavenuesrpprice" extra and used only by fireBaseTicketStatusEventCalling.
     */
    private var ccavenueSrpPrice: Double = 0.toDouble()
    internal var context: Context? = null
    /**
     * Comes from the "conversion_factor" extra. The flight branch of paymentSuccess unwraps it
     * with !!, so a launch without this extra throws there.
     */
    internal var conversionFactor: String? = null
    /**
     * Written by RenderView.doInBackground and read by onPostExecute on the main thread. It stays
     * null when the key fetch fails or the card data is unusable, and in that case the ENC_VAL
     * field is left out of the posted form.
     */
    private var encVal: String? = null
    /**
     * Stays 0.0 unless the Application holds a coupon convenience charge above zero at launch.
     */
    internal var extraCardCharges: Double = 0.toDouble()
    /**
     * Assigned only when the Intent carries "hotel_savebooking_response". The hotel confirm call
     * in savePaymetgatewayDetailsSuccess/Failure runs only when it is non-null, and otherwise the
     * booking-details path is taken.
     */
    private var hotelSavebookingJsonString: String? = null
    internal var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Kept as text. The analytics methods parse it with Double.parseDouble, so a non-numeric
     * amount throws there. paymentSuccess unwraps it with !! on the flight branch.
     */
    internal var inputAmount: String? = null
    internal var inputCurrency: String? = null
    internal var isPriceLock: Boolean = false
    /**
     * Becomes true in the two-argument onSaveInstanceState. It is reset to false in onResume and
     * onRestoreInstanceState.
     */
    internal var isSaveInstanceCalled: Boolean = false

    //Variables Declaration
    internal var loadCounter: Int = 0
    /**
     * Copied from RenderView's billing name in its init block, then passed to the flight success
     * parser.
     */
    internal var mBillinName: String? = null
    /**
     * Holds this activity as a CCAvenueView. hotelSavePaymentInfo gives it to
     * CCAvenuePresenterImpl so the presenter's answer returns to
     * savePaymetgatewayDetailsSuccess/Failure.
     */
    private var mCCAvenueView: CCAvenueView? = null
    private var mCouponCode: String? = null
    private var mCouponPrice: Double = 0.toDouble()
    /**
     * onResume creates a new receiver and registers it, and onPause unregisters it. Each
     * resume/pause cycle therefore pairs exactly one registration with one removal.
     */
    private var mIntentReceiver: BroadcastReceiver? = null
    /**
     * The launching Intent. RenderView.doInBackground reads the CVV, card number, expiry and
     * customer id from it rather than from fields, so card data is never copied into this class's
     * fields.
     */
    private var mainIntent: Intent? = null
    /**
     * Reassigned to supportFragmentManager at the start of most fragment helpers before it is used
     * with !!.
     */
    private var manager: FragmentManager? = null

    var maxTrans: Double = 0.0
    /**
     * Gates the coupon comparison in both Firebase event methods. When it is false, the events
     * report isCouponApplied as false and use mCouponPrice.
     */
    private var misCouponApplied: Boolean = false

    //WebView Declaration
    internal var myBrowser: WebView? = null
    /**
     * Device SDK level. The SMS receiver forwards an OTP to loadApproveOTP only when this is
     * KITKAT or higher.
     */
    internal var myDeviceAPI: Int = 0
    internal var pgGameFee: Double = 0.toDouble()
    /**
     * Set in onCreate and reset in paymentSuccess. The Firebase event methods report whole seconds
     * since this moment, for example 42900 ms / 1000 = 42.
     */
    private var pgResponseDate: Date? = null
    private var pnr: String? = null
    /**
     * Booking id as text. Integer.parseInt is applied to it in the Firebase events and the hotel
     * booking-info request, so it must be numeric there. The order id also embeds it.
     */
    internal var pnrID: String? = null
    var priceLockAmt: Double = 0.0
    internal var supplierId: String? = null
    /**
     * Built in onCreate as currency, a space, then amount, for example "USD 120.00". Concatenation
     * never yields null, even when both extras are missing; the text then becomes "null null".
     */
    internal var ticketingFailPassingTotalPrice: String? = null

    var userCurrencyAmount: Double = 0.0

    /**
     * Read from the AvenuesParams.CARDCHARGES extra and forwarded to the flight success parser as
     * transactionAmt.
     */
    internal var transactionAmt: Double = 0.0

    private var userName: String? = null
    private var webSettings: WebSettings? = null

    /**
     * The URL that the substring checks in loadApproveOTP, respond and actionSelected compare
     * against. Those methods act only when it contains one of their listed bank page addresses.
     */
    internal var bankUrl = ""
    /**
     * A single dialog instance, shown by loadActionDialog under the tag "ActionDialog".
     */
    private val actionDialog = ActionDialog()

    /**
     * Created eagerly. stopTimerTask cancels it and sets it to null, because a cancelled
     * java.util.Timer cannot schedule again; startTimer then builds a new one.
     */
    private var timer: Timer? = Timer()
    /**
     * Replaced by initializeTimerTask before every schedule call, since a TimerTask instance can
     * be scheduled only once.
     */
    private var timerTask: TimerTask? = null
    /**
     * Created while the activity is constructed on the main thread, so work posted from the Timer
     * thread runs on the UI thread. The dialog must be shown there.
     */
    private val handler = Handler()
    /**
     * Chooses between flight and hotel branches, compared ignoring case. onCreate calls toString()
     * on the extra, so a missing extra becomes the text "null", which matches neither "flights"
     * nor "hotels".
     */
    internal var serviceType = "flights"
    /**
     * Empty unless onPostExecute parses a wallet credential and sets the wallet mode.
     * paymentSuccess passes it to the flight success parser.
     */
    internal var paymentMode: String = ""
    /**
     * Filled from the search JSON stored in preferences during onCreate. branchPurchaseEvent reads
     * its adult, child and infant counts.
     */
    private var searchObject: SearchObject = SearchObject()

     /**
      * Writes msg to the debug log under TAG. Nothing is displayed on screen.
      */
     fun showToast(msg:String){
        DebugUtil.debugMessage(TAG,msg)
    }

    /**
     * Every failure report goes to displayPaymentFailLayout, whatever flag the caller passes;
     * getPaymentStatusInfoCallBack passes false.
     */
    internal var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener = CallBackUtils.CCAvenuePaymentFailedListener { this.displayPaymentFailLayout() }

    /**
     * A reply whose decrypted Status is true clears the flights try-again flag and continues into
     * paymentSuccess. An error reply sets the flag and opens the payment-failed screen; a Status of false
     * does the same. The analytics event is sent only when vAmount is non-empty.
     */
    internal fun getPaymentStatusInfoCallBack(mContext: Context, mActivity: Activity, vAmount: String, ccavenueJsonObject: JSONObject, bin: String, last4digits: String): CallBackUtils.HttpFlightPaymetnStausCallBack {
        return object : CallBackUtils.HttpFlightPaymetnStausCallBack {

            override fun setSuccessResponse(responseJson: JSONObject) {
                // The decryption key is the first six characters of the token id followed by a
                // fixed suffix. substring(0, 6) throws if the token id is shorter than six
                // characters.
                val key = ConfigUtils.getTokenId(mContext).substring(0, 6) + "KEY_SUFFIX_PLACEHOLDER"
                // The "response" text is decrypted and parsed as JSON before "Status" is read. A
                // decrypt or parse exception is not caught here, so it leaves setSuccessResponse
                // without reaching either outcome.
                if (!JSONObject(CryptoHelper.decrypt(responseJson.getString("response"), key)).getBoolean("Status")) {
                    // The whole encrypted reply is passed as errorJson. setErrorJson ignores its
                    // content and only uses vAmount, bin and last4digits.
                    setErrorJson(responseJson)
                    return
                }
                mPreferencesManager.setFlightsTryAgainStatus(false)
                /**
                 * Google Analytics
                 */
                if (vAmount != "" && !vAmount.equals("")) {
                    // The event label joins amount, BIN and last four digits with "|", for example
                    // "Payment Process completed_500.0|123456|7890".
                    GoogleAnalyticsTracker(mActivity).sendGoogleAnalyticsEvent("Payment", mPreferencesManager.getTrackingDomainName()!!,
                            "Transaction Processing", "Payment Process completed_$vAmount|$bin|$last4digits")
                }
                paymentSuccess(vAmount, bin, last4digits, ccavenueJsonObject)
            }

            override fun setErrorJson(errorJson: JSONObject) {
                // Setting the try-again flag to true before opening the failure path records this
                // failure for later screens that read it.
                mPreferencesManager.setFlightsTryAgainStatus(true)
                /**
                 * Google Analytics
                 */
                if (vAmount != "" && !vAmount.equals("")) {
                    GoogleAnalyticsTracker(mActivity).sendGoogleAnalyticsEvent("PaymentFailure", mPreferencesManager.getTrackingDomainName()!!,
                            "Transaction Processing", "Payment Process fail_$vAmount|$bin|$last4digits")
                }
                // Through the listener field this reaches displayPaymentFailLayout, which requests
                // booking details with isPaymentFail true.
                ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(false)
            }

        }
    }

    /**
     * Runs after the gateway reports success. It resets the response timestamp, sends a payment
     * event (Firebase for flights, Singular otherwise) and may ask the bookings API whether the
     * user is new. It then shows the progress layout. Flights hand the gateway JSON to
     * Paymentutils; hotels save payment info with status 3, which
     * savePaymetgatewayDetailsSuccess/Failure test for.
     */
    @Throws(JSONException::class)
    internal fun paymentSuccess(vAmount: String, bin: String, last4digits: String, ccavenueJsonObject: JSONObject) {
        // Resetting here makes fireBaseTicketStatusEventCalling measure seconds from payment
        // success instead of from activity start.
        pgResponseDate = Date()
        val eventName = "F_Paymentdone" + '_' + mPreferencesManager.userSelectedDomainName + '_' + LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH)
        if ("flights".equals(serviceType, ignoreCase = true)) {
            fireBasePaymentStatusEventCalling("Success")
        } else {
            branchPaymentEventCalling()
        }
        // Application.context is unwrapped with !!, so it must already be set when a payment
        // succeeds.
        val appContext = Application.context!!
        // Only an online, logged-in user gets the bookings lookup. Its answer in
        // getBookingsCallBack decides the new-customer flag. Offline users and guests are reported
        // as new immediately at the else branch.
        if (AppUtils.isOnline(appContext) && mPreferencesManager.userLoginStatus) {
            try {
                val jsonObject1 = JSONObject()
                jsonObject1.put("EmailId", mPreferencesManager.profileUserMail)
                // The API takes "h" for hotels and "f" for every other service type, including the
                // "null" text.
                jsonObject1.put("FlightOrHotel", if ("hotels".equals(serviceType, ignoreCase = true)) "h" else "f")
                jsonObject1.put("tokenId", ConfigUtils.getTokenId(Application.context))
                // The callback is stored on the shared callback item before the request so that
                // the response reaches getBookingsCallBack.
                mCallBackItem.getBookingsCallBack = getBookingsCallBack
                val api_name = context!!.getString(R.string.api_getbookings)
                mHttpConnectionManager.postBookingsReuest(mCallBackItem.getBookingsCallBack, jsonObject1, api_name, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            branchPurchaseEvent("Yes")
        }
        findViewById<View>(R.id.ccAvenuePaymentProgressLayout).visibility = View.VISIBLE
        // Built from fields set in onCreate; context, activity, callBackItem and
        // httpConnectionManager are all unwrapped with !!.
        val paymentUtils = Paymentutils(context!!, activity!!, callBackItem!!, httpConnectionManager!!, version, mPreferencesManager, googleAnalyticsTracker, serviceType)
        if ("flights".equals(serviceType, ignoreCase = true))
            // The !! operators mean inputAmount, inputCurrency, conversionFactor, supplierId and
            // pnrID must all have come in the Intent for a flight payment, or this throws
            // JSONException's neighbour, a NullPointerException.
            paymentUtils.parseCCAvenueSuccessResponse(inputAmount!!, inputCurrency!!, conversionFactor!!,
                    mBillinName, supplierId!!, pnrID!!, ticketingFailPassingTotalPrice!!, ccavenueJsonObject, paymentMode, pgGameFee, extraCardCharges, transactionAmt, isPriceLock,
                    priceLockAmt, maxTrans, bankOfferAmount, userCurrencyAmount, bin, last4digits)
        else
            hotelSavePaymentInfo(ccavenueJsonObject, 3)


    }

    /**
     * Copies gateway reply fields into the hotel payment-info JSON. Each getString/getDouble
     * throws JSONException if the gateway omitted that key, so one missing field stops the save.
     * Both pg_amount and user_amount take the gateway AMOUNT, and all exchange rates are sent as
     * 0.0.
     */
    @Throws(JSONException::class)
    internal fun hotelSavePaymentInfo(ccavenueJsonObject: JSONObject, status: Int) {
        // A new presenter is built for each save. Its view is this activity, so the answer returns
        // to the savePaymetgatewayDetails overrides below.
        val presenter = CCAvenuePresenterImpl(mCCAvenueView!!, CCAvenueInteractorImpl())

        val paymentInfoJson = JsonObject()
        paymentInfoJson.addProperty("rehlat_reference", ccavenueJsonObject.getString(AvenuesParams.ORDER_ID))
        paymentInfoJson.addProperty("pg_reference_one", ccavenueJsonObject.getString(AvenuesParams.BANK_REF_NO))
        paymentInfoJson.addProperty("pg_reference_two", ccavenueJsonObject.getString(AvenuesParams.TRACKING_ID))
        // The booking id, not a gateway value, is sent as transaction_id.
        paymentInfoJson.addProperty("transaction_id", pnrID)
        paymentInfoJson.addProperty("pg_type", "CCAvenue")
        paymentInfoJson.addProperty("pg_amount", ccavenueJsonObject.getDouble(AvenuesParams.AMOUNT))
        paymentInfoJson.addProperty("pg_currency", ccavenueJsonObject.getString(AvenuesParams.CURRENCY))
        paymentInfoJson.addProperty("pg_currency_exchange_rate", 0.0)
        paymentInfoJson.addProperty("supplier_currency_exchange_rate", 0.0)
        paymentInfoJson.addProperty("user_amount", ccavenueJsonObject.getDouble(AvenuesParams.AMOUNT))
        paymentInfoJson.addProperty("user_currency", ccavenueJsonObject.getString(AvenuesParams.CURRENCY))
        paymentInfoJson.addProperty("user_currency_exchange_rate", 0.0)
        paymentInfoJson.addProperty("status_message", ccavenueJsonObject.getString(AvenuesParams.STATUS_MESSAGE))
        paymentInfoJson.addProperty("status", status)
        // Card type is payment mode, an underscore, then card name, for example "Credit
        // Card_Visa".
        paymentInfoJson.addProperty("card_type", ccavenueJsonObject.getString(AvenuesParams.PAYMENT_MODE) + "_" + ccavenueJsonObject.getString(AvenuesParams.CARD_NAME))
        paymentInfoJson.addProperty("status_code", ccavenueJsonObject.getString(AvenuesParams.STATUS_CODE))
        paymentInfoJson.addProperty("created_on", AppUtils.getDateTime())
        paymentInfoJson.addProperty("created_by", "")
        paymentInfoJson.addProperty("is_update", false)
        // pnrID is unwrapped with !!. The status passed here is echoed back to the success/failure
        // override.
        presenter.updateHotelPaymentInfo(context!!, pnrID!!, paymentInfoJson, status)

    }

    /**
     * Order matters here. Android requires requestWindowFeature before setContentView, and every
     * findViewById below needs the layout already set. The Intent extras must be read before
     * RenderView starts, because the task copies them at construction.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_ccavenue_payment)

        mainIntent = intent
        activity = this
        context = this
        mCCAvenueView = this
        pgResponseDate = Date()


        // Gson maps the stored search JSON onto SearchObject. The counts later read in
        // branchPurchaseEvent come from here.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        val mVersionNumber = ConfigUtils.getVersionNumber(context)
        // The shared version field gets the app version here. hotelConfirmationAPI later
        // overwrites it with the Python version number, which affects any later
        // bookingDetailsAPIRequest that passes version.
        version = mVersionNumber
        manager = supportFragmentManager

        //Callback Initialization
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(context)
        mPreferencesManager = PreferencesManager.instance(this)


        //Check Build Version
        myDeviceAPI = Build.VERSION.SDK_INT

        //WebView initialize
        myBrowser = findViewById(R.id.ccavenuePaymentWebView)
        webSettings = myBrowser!!.settings
        // respond and actionSelected act on the bank page through evaluateJavascript, and that
        // needs JavaScript enabled.
        webSettings!!.javaScriptEnabled = true
        webSettings!!.javaScriptCanOpenWindowsAutomatically = true
        webSettings!!.domStorageEnabled = true
        // Built-in zoom is kept for pinch gestures while the on-screen zoom buttons are hidden.
        myBrowser!!.settings.builtInZoomControls = true
        myBrowser!!.settings.displayZoomControls = false

        // initialization
        context?.let { SingularEventTracer.initializeSingularSDK(it) }

        // Uses the same choice as onBackPressed: on the failure layout it goes home, otherwise it
        // asks whether to cancel.
        findViewById<View>(R.id.ccavenuepayment_home_btn).setOnClickListener {
            DebugUtil.debugMessage(TAG, "-------------FORT PAYMENT ONCLICKLISTENER--->>>>>>>>>>>>>>>")
            if (findViewById<View>(R.id.ccavenuePaymentFailureLayout).visibility == View.VISIBLE) {
                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                CrossFadeUtils.crossFadeAnimation(this@CCAvenuePaymentActivity, HomeActivity::class.java, null, true, true)
            } else {
                if (context != null)
                    paymentCancel(context!!)
            }
        }

        // Ignores everything except ACTION_UP. It returns true for every event, so the touch is
        // consumed here and the view's own touch handling does not run.
        findViewById<View>(R.id.ccavenuepayment_home_btn).setOnTouchListener { view, motionEvent ->
            DebugUtil.debugMessage(TAG, "-------------FORT PAYMENT ONCLICKLISTENER--->>>>>>>>>>>>>>>")
            if (motionEvent.action != MotionEvent.ACTION_UP) return@setOnTouchListener true
            if (findViewById<View>(R.id.ccavenuePaymentFailureLayout).visibility == View.VISIBLE) {
                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                CrossFadeUtils.crossFadeAnimation(this@CCAvenuePaymentActivity, HomeActivity::class.java, null, true, true)
            } else {
                if (context != null)
                    paymentCancel(context!!)
            }
            true
        }

        //Initialize Data from Previous Screen
        if (intent != null) {
            userName = intent.getStringExtra("username")
            pnrID = intent.getStringExtra("pnrId")
            pnr = intent.getStringExtra("pnr")
            supplierId = intent.getStringExtra("supplierId")
            inputCurrency = intent.getStringExtra("input_currency")
            inputAmount = intent.getStringExtra("input_amount")
            conversionFactor = intent.getStringExtra("conversion_factor")
            ticketingFailPassingTotalPrice = inputCurrency + " " + inputAmount
            // toString() on a missing extra produces the text "null" rather than a null value.
            serviceType = intent.getStringExtra("service_type").toString()
            pgGameFee = intent.getDoubleExtra(AvenuesParams.PGGAMEFEE, 0.0)
            // The convenience charge comes from Application state rather than the Intent, and it
            // replaces the default only when it is positive.
            if ((context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve > 0.0) {
                extraCardCharges = (context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve
            }
            transactionAmt = intent.getDoubleExtra(AvenuesParams.CARDCHARGES, 0.0)
            isPriceLock = intent.getBooleanExtra("ispricelock", false)
            priceLockAmt = intent.getDoubleExtra("pricelockamt", 0.0)
            maxTrans = intent.getDoubleExtra("maxtrans", 0.0)
            bankOfferAmount = intent.getDoubleExtra("bankOfferCouponAmount", 0.0)
            userCurrencyAmount = intent.getDoubleExtra("userCurrencyAmount", 0.0)
            misCouponApplied = intent.getBooleanExtra("iscouponapply", false)
            mCouponCode = intent.getStringExtra("ccavenuecoupon")
            mCouponPrice = intent.getDoubleExtra("ccavenuecouponprice", 0.0)
            airlineCode = intent.getStringExtra("airlinecode")
            ccavenueSrpPrice = intent.getDoubleExtra("ccavenuesrpprice", 0.0)

            // Only hotel flows that carry the save-booking reply can later reach
            // hotelConfirmationAPI.
            if (intent.hasExtra("hotel_savebooking_response")) {
                hotelSavebookingJsonString = intent.getStringExtra("hotel_savebooking_response")
            }

            //Samsung Pay
            var paymentDataResponse: String? = intent.getStringExtra("paymentData")

            try {
                val mLocationBean = (context!!.applicationContext as Application).locationBean

                //It's generating a Random Number to Pass as Order Id Parameter
                val mRandomNumber=Constants.sessionKey1()+"_APP_" + pnrID
                DebugUtil.debugMessage(TAG, "------------RANDOMNUMBERRRRR---->>>>$mRandomNumber")

                // An order id supplied for the wallet flow takes precedence over the built one.
                var order_id = intent.getStringExtra("samsungpay_orderid")
                if (order_id == null) {
                    order_id = mRandomNumber
                }

                val mAccessCode = ConfigUtils.getCCAvenueAccessCode(context)
                val mMerchantId = ConfigUtils.getCCAvenueMerchantId(context)
                val mRedirectUrl = ConfigUtils.getCCAvenueRedirectionUrl(context)
                val mCancelUrl = ConfigUtils.getCCAvenueCancelUrl(context)
                val mRsaKeyUrl = ConfigUtils.getCCAvenueRSAURL(context)

                var promoCode = intent.getStringExtra("bank_offer_coupon_code")
                // Null or blank values become the marker "empty". onPostExecute compares
                // mPaymentCredential to that marker, ignoring case, to skip the wallet fields.
                if (promoCode == null || promoCode.isEmpty()) {
                    promoCode = "empty"
                }
                if (paymentDataResponse == null || paymentDataResponse.isEmpty()) {
                    paymentDataResponse = "empty"
                }
                if (mLocationBean != null) {

                    // Argument order follows the RenderView constructor. userName is the billing
                    // name, the five address/state/country/city/zip slots all get the same fixed
                    // text, and phone and email come from preferences. Both branches pass
                    // identical arguments.
                    RenderView(inputCurrency, inputAmount, order_id, mAccessCode, mMerchantId, mRedirectUrl, mCancelUrl,
                            mRsaKeyUrl, userName, "kuwait", "kuwait", "kuwait", "kuwait", "kuwait", mPreferencesManager.mobileNumber,
                            mPreferencesManager.travellerMail, promoCode, paymentDataResponse).execute()

                } else {
                    RenderView(inputCurrency, inputAmount, order_id, mAccessCode, mMerchantId, mRedirectUrl, mCancelUrl,
                            mRsaKeyUrl, userName, "kuwait", "kuwait", "kuwait", "kuwait", "kuwait", mPreferencesManager.mobileNumber,
                            mPreferencesManager.travellerMail, promoCode, paymentDataResponse).execute()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shows a yes/no dialog. Yes dismisses it, finishes the activity and logs a hotel payment
     * cancellation built from hotel preferences, whatever serviceType is. No only dismisses it.
     */
    private fun paymentCancel(mContext: Context) {
        var dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.payment_cancel)
        dialog.findViewById<View>(R.id.yesBtn).setOnClickListener {
            dialog.dismiss()
            finish()
            val bundle1 = Bundle()
            bundle1.putString(FirebaseConstants.PAYMENT_METHOD,  "CCAvenue")
            bundle1.putString(FirebaseConstants.TOTAL_PRICE, inputAmount)
            bundle1.putString(FirebaseConstants.HOTEL_NAME, mPreferencesManager.getSelectedHotelName())
            bundle1.putString(FirebaseConstants.HOTEL_CODE,mPreferencesManager.getBranchHotelCode())
            bundle1.putString(FirebaseConstants.HOTEL_IDENTIFIER,mPreferencesManager.getHotelIdentifier())
            CommonFirebaseEventTracker.hotelPaymentCancellation(mContext,bundle1,mPreferencesManager)
        }

        dialog.findViewById<View>(R.id.noBtn).setOnClickListener {
            dialog.dismiss()
        }
        // mContext must be an Activity. The dialog is skipped when the activity is finishing, so
        // no window is attached to an activity that is going away.
        if (!(mContext as Activity).isFinishing)
            dialog.show()
    }

    /**
     * An AsyncTask bound to this activity. It gathers the gateway form values through its
     * constructor and performs the two-stage submit. The key fetch and encryption run in
     * doInBackground, and the WebView post runs in onPostExecute, because WebView calls must
     * happen on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    inner class RenderView(var vCurrency: String?, var vAmount: String?, var vOrderId: String?, var accessCode: String?, var merchantId: String?, var redirecUrl: String?,
                           var cancelUrl: String?, var vRsaKeyUrl: String?, var billinName: String?, var billingAddress: String?, var billingState: String?,
                           var billingCountry: String?, var billingCity: String?, var billingZip: String?, var billingTel: String?,
                           var billingEmail: String?, var promoCode: String?, var mPaymentCredential: String?) : AsyncTask<Void, Void, Void>() {
        /**
         * Set from the card number in doInBackground. This RenderView instance is then handed to
         * CCAvenueWebViewClient.
         */
        var last4digits: String = ""
        var bin: String = ""

        init {
            // Copies the billing name to the activity so paymentSuccess can pass it on after this
            // task is gone.
            mBillinName = billinName
        }

        override fun onPreExecute() {
            super.onPreExecute()
            DebugUtil.debugMessage(TAG, "--------CCAVENUE PAYMENT ACTIVITY-------PRE EXCUETEEEEEEEEEEEEEEEEEEE$vCurrency")
            // Shows the progress layout before the network call. onPostExecute does not hide it.
            findViewById<View>(R.id.ccAvenuePaymentProgressLayout).visibility = View.VISIBLE
        }

        /**
         * Posts the access code and order id to the RSA key URL. A reply that is non-empty and has
         * no "ERROR" text is treated as the public key. The card fields are joined as post
         * parameters and encrypted with that key into encVal. Any failure is logged and leaves
         * encVal unset.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                DebugUtil.debugMessage(TAG, "-------CCAVENUE PAYMENT ACTIVITY---------DO IN BACKGROUNDDDDDDDDDDDDDDDD")
                val serviceHandler = ServiceHandler()
                val vLocurlParameters = ArrayList<NameValuePair>()
                vLocurlParameters.add(BasicNameValuePair(AvenuesParams.ACCESS_CODE, accessCode))
                vLocurlParameters.add(BasicNameValuePair(AvenuesParams.ORDER_ID, vOrderId))
                val vResponse = serviceHandler.makeServiceCall(vRsaKeyUrl!!, ServiceHandler.POST, vLocurlParameters)
                // The check depends on the service reporting problems with the text "ERROR"; any
                // other failure text would be used as a key and fail inside RSAUtility.
                if (ServiceUtility.chkNull(vResponse) != "" && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                    val paymentParams = StringBuffer()
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.CVV, mainIntent!!.getStringExtra(AvenuesParams.CVV)))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.AMOUNT, vAmount))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.CURRENCY, vCurrency))
                    val card_number = mainIntent!!.getStringExtra(AvenuesParams.CARD_NUMBER)
                    // BIN is the first six digits and last4digits the final four. For 16 digits
                    // that means indexes 0–5 and 12–15. A number shorter than six throws, and the
                    // catch leaves encVal unset.
                    bin = card_number!!.subSequence(0, 6).toString()
                    last4digits = card_number.subSequence(card_number.length - 4, card_number.length).toString()
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.CARD_NUMBER, card_number))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.CUSTOMER_IDENTIFIER, mainIntent!!.getStringExtra(AvenuesParams.CUSTOMER_IDENTIFIER)))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.EXPIRY_YEAR, mainIntent!!.getStringExtra(AvenuesParams.EXPIRY_YEAR)))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.EXPIRY_MONTH, mainIntent!!.getStringExtra(AvenuesParams.EXPIRY_MONTH)))
                    // The final character is cut before encryption, on the assumption that
                    // addToPostParams leaves a trailing separator after the last pair.
                    encVal = RSAUtility.encrypt(paymentParams.substring(0, paymentParams.length - 1), vResponse!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Nothing is returned. The result travels to onPostExecute through the encVal field.
            return null
        }

        /**
         * Runs on the main thread. It installs the WebView clients, builds the full gateway form
         * and posts it, so the gateway page appears in myBrowser.
         */
        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            DebugUtil.debugMessage(TAG, "-------CCAVENUE PAYMENT ACTIVITY---------POST EXECUTEEEEEEEEEEEEEEEEEEEEEEEE")

            myBrowser!!.settings.javaScriptEnabled = true
            myBrowser!!.webChromeClient = WebChromeClient()

            //Set WebView Client: keeps redirects inside this WebView and reads the gateway's answer page
            myBrowser!!.webViewClient = CCAvenueWebViewClient(this@CCAvenuePaymentActivity, this)
            // Field order follows the appends below. Delivery details repeat the billing values
            // one for one.
            val paymentParams = StringBuffer()
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.ACCESS_CODE, accessCode))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_ID, merchantId))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.ORDER_ID, vOrderId))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.REDIRECT_URL, redirecUrl))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.CANCEL_URL, cancelUrl))
            // The gateway receives the app language upper-cased with the English locale, so the
            // result does not depend on the device locale.
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.LANGUAGE, LocaleHelper.getLanguage(context).uppercase(
                    Locale.ENGLISH)))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_NAME, billinName))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_ADDRESS, billingAddress))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_STATE, billingState))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_COUNTRY, billingCountry))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_CITY, billingCity))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_ZIP, billingZip))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_TEL, billingTel))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BILLING_EMAIL, billingEmail))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_NAME, billinName))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_ADDRESS, billingAddress))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_STATE, billingState))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_COUNTRY, billingCountry))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_CITY, billingCity))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_ZIP, billingZip))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_TEL, billingTel))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.DELIVERY_EMAIL, billingEmail))

            // The merchant parameters carry pnr, pnrID and supplierId, followed by the fixed texts
            // "Active" and "All".
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_PARAM1, pnr))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_PARAM2, pnrID))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_PARAM3, supplierId))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_PARAM4, "Active"))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.MERCHANT_PARAM5, "All"))

            // Only a non-empty encrypted block is sent. It is URL-encoded so its characters
            // survive the form encoding.
            if (encVal != null && encVal!!.length > 0)
                paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.ENC_VAL, URLEncoder.encode(encVal, "UTF-8")))

            // The credential JSON must hold a "3DS" object with a "data" string, plus
            // "payment_card_brand". A parse error is only logged. If the brand is missing,
            // paymentMode has already been switched to the wallet mode.
            if (mPaymentCredential != null && !mPaymentCredential.equals("empty", ignoreCase = true)) {
                try {
                    val mJSONObject = JSONObject(mPaymentCredential)
                    val mDataJSONObject = mJSONObject.getJSONObject("3DS")
                    val data = mDataJSONObject.getString("data")
                    paymentMode = "SamsungPay"
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SAMSUNGPAY_PAYMENT_DATA, data))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SAMSUNGPAY_PAYMENT_OPTION, "OPTSAMS"))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SAMSUNGPAY_PAYMENT_CARD_TYPE, "CRDC"))
                    paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SAMSUNGPAY_PAYMENT_CARD_NAME, mJSONObject.getString("payment_card_brand")))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            //device related parameters
            val displaymetrics = DisplayMetrics()
            // Screen size in pixels, the display pixel format and the user agent are sent as
            // browser details alongside the card data.
            windowManager.defaultDisplay.getMetrics(displaymetrics)
            val height = displaymetrics.heightPixels
            val width = displaymetrics.widthPixels

            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SCREEN_HEIGHT, height.toString()))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.SCREEN_WIDTH, width.toString()))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.COLOR_DEPTH, windowManager.defaultDisplay.pixelFormat.toString()))

            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.JAVA_ENABLED, "true"))
            // Date.timezoneOffset gives minutes as UTC minus local time, so a device at UTC+3
            // sends -180.
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.TIME_ZONE, Date().timezoneOffset.toString()))
            paymentParams.append(ServiceUtility.addToPostParams(AvenuesParams.BROWSER, myBrowser?.settings?.userAgentString ?: ""))

            // Drops the trailing separator left by the last addToPostParams call.
            val vPostParams = paymentParams.substring(0, paymentParams.length - 1)
            DebugUtil.debugMessage(TAG, "----------CC AVENUE BILLLING AND DELIVERY PARAMSSSSSSSSS---->>>>>>>>>>>>>$vPostParams")

            try {
                // The form goes as a UTF-8 POST body to the transaction URL. A failure here is
                // only logged, and the page stays blank.
                myBrowser!!.postUrl(com.app.rehlat.payment.utils.Constants.TRANS_URL, EncodingUtils.getBytes(vPostParams, "UTF-8"))
            } catch (e: Exception) {
                showToast("Exception occured while opening webview.")
            }

        }


    }


    /**
     * Every call reschedules with a new TimerTask on the existing timer, or on a new one after a
     * stop. Because loadActionDialog calls stopTimerTask, the first run at 30 seconds also ends
     * the schedule, so one start yields at most one dialog.
     */
    private fun startTimer() {
        try {
            if (timer == null) {
                timer = Timer()
            }
            //initialize the TimerTask's job
            initializeTimerTask()
            //schedule the timer, after the first 30000ms the TimerTask will run every 30secs
            timer!!.schedule(timerTask, 30000, 30000)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * run() executes on the Timer's background thread. It only posts to handler, so the dialog is
     * created on the UI thread.
     */
    private fun initializeTimerTask() {
        try {
            timerTask = object : TimerTask() {
                override fun run() {
                    //Post a message on handler to load a dialog
                    handler.post { this@CCAvenuePaymentActivity.loadActionDialog() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Cancelling drops any pending run. The null lets startTimer create a new Timer next time.
     */
    private fun stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Adds CityBankFragment into otp_frame with the tag "CitiBankAuthFrag" when the URL contains
     * that bank's auth page address. removeCitiBankAuthOption uses the same tag to find it again.
     */
    fun loadCitiBankAuthenticateOption(url: String) {
        if (url.contains("https://www.citibank.co.in/acspage/cap_nsapi.so")) {
            manager = supportFragmentManager
            val cityBankFragment = CityBankFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, cityBankFragment, "CitiBankAuthFrag")
            fragmentTransaction.commit()
            loadCounter++
        }


    }

    /**
     * Looks the fragment up by tag and removes it only if present, so calling this with nothing
     * shown does nothing.
     */
    private fun removeCitiBankAuthOption() {
        manager = supportFragmentManager
        val fragmentPopped = manager!!.findFragmentByTag("CitiBankAuthFrag") != null
        if (fragmentPopped) {
            val fragment = manager!!.findFragmentByTag("CitiBankAuthFrag") as CityBankFragment
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }


    }

    /**
     * For each listed bank OTP page it adds an OtpFragment tagged "OTPWaitingFrag" and starts the
     * 30-second dialog timer. Every branch except the last does the same steps, so their order
     * does not change the outcome. The marker text "cityBankAuthPage", sent from respond, first
     * removes the auth fragment. Any other URL clears both OTP fragments and stops the timer.
     */
    fun loadWaitingFragment(url: String) {
        manager = supportFragmentManager

        if (url.contains("https://acs.onlinesbi.com/sbi/")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            // A new fragment is added on each matching load, so repeated loads of the same page
            // add another fragment under the same tag.
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://cardsecurity.enstage.com/ACSWeb/")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://merchant.onlinesbi.com/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.onlinesbi.com/merchant/resendsmsotp.htm") ||
                url.contains("https://m.onlinesbi.com/mmerchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.onlinesbh.com/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.onlinesbh.com/merchant/resendsmsotp.htm") ||
                url.contains("https://merchant.sbbjonline.com/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.sbbjonline.com/merchant/resendsmsotp.htm") ||
                url.contains("https://merchant.onlinesbm.com/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.onlinesbm.com/merchant/resendsmsotp.htm") ||
                url.contains("https://merchant.onlinesbp.com/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.onlinesbp.com/merchant/resendsmsotp.htm") ||
                url.contains("https://merchant.sbtonline.in/merchant/smsenablehighsecurity.htm") ||
                url.contains("https://merchant.sbtonline.in/merchant/resendsmsotp.htm")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://www.3dsecure.icicibank.com/ACSWeb/EnrollWeb/ICICIBank/server/OtpServer")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url == "cityBankAuthPage") {
            removeCitiBankAuthOption()
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://netsafe.hdfcbank.com/ACSWeb/jsp/dynamicAuth.jsp?transType=payerAuth")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://secure4.arcot.com/acspage/cap")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else if (url.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer")) {
            val mOTPFragment = OtpFragment()
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.add(R.id.otp_frame, mOTPFragment, "OTPWaitingFrag")
            fragmentTransaction.commit()
            startTimer()
        } else {
            // Leaving the OTP pages tears down the waiting and approval fragments and the timer
            // together.
            removeWaitingFragment()
            removeApprovalFragment()
            stopTimerTask()
        }

    }

    private fun removeWaitingFragment() {
        manager = supportFragmentManager

        val fragmentPopped = manager!!.findFragmentByTag("OTPWaitingFrag") != null
        if (fragmentPopped) {
            val mOTPFragment = manager!!.findFragmentByTag("OTPWaitingFrag") as OtpFragment
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.remove(mOTPFragment)
            fragmentTransaction.commit()
        }

    }


    /**
     * Shows ApproveOTPFragment only when bankUrl is one of the listed pages, the SMS sender
     * contains that page's bank code, and the OTP has 6 or 8 characters. A 7-character OTP, for
     * example, matches no branch and falls to the else, which clears the approval fragment and
     * stops the timer. The waiting fragment is removed and the timer stopped before each approval
     * is shown.
     */
    fun loadApproveOTP(otpText: String, senderNo: String) {
        try {
            manager = supportFragmentManager

            if (bankUrl.contains("https://acs.onlinesbi.com/sbi/") && senderNo.contains("SBI") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                // commit() is asynchronous, so setOtpText runs before the fragment is attached and
                // must not depend on its views.
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/") && senderNo.contains("KOTAK") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (((bankUrl.contains("https://merchant.onlinesbi.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbi.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://m.onlinesbi.com/mmerchant/smsenablehighsecurity.htm")) && senderNo.contains("SBI") ||
                    (bankUrl.contains("https://merchant.onlinesbh.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbh.com/merchant/resendsmsotp.htm")) && senderNo.contains("SBH") ||
                    (bankUrl.contains("https://merchant.sbbjonline.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.sbbjonline.com/merchant/resendsmsotp.htm")) && senderNo.contains("SBBJ") ||
                    (bankUrl.contains("https://merchant.onlinesbm.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbm.com/merchant/resendsmsotp.htm")) && senderNo.contains("SBM") ||
                    (bankUrl.contains("https://merchant.onlinesbp.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbp.com/merchant/resendsmsotp.htm")) && senderNo.contains("SBP") ||
                    (bankUrl.contains("https://merchant.sbtonline.in/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.sbtonline.in/merchant/resendsmsotp.htm")) && senderNo.contains("SBT")) &&
                    (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)

            } else if (bankUrl.contains("https://www.3dsecure.icicibank.com/ACSWeb/EnrollWeb/ICICIBank/server/OtpServer") &&
                    senderNo.contains("ICICI") &&
                    (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://acs.icicibank.com/acspage/cap?") && senderNo.contains("ICICI") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://www.citibank.co.in/acspage/cap_nsapi.so") && senderNo.contains("CITI") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://netsafe.hdfcbank.com/ACSWeb/jsp/dynamicAuth.jsp?transType=payerAuth") && senderNo.contains("HDFC") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://netbanking.hdfcbank.com/netbanking/entry") && senderNo.contains("HDFC") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://secure4.arcot.com/acspage/cap") && senderNo.contains("SBI") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer") && senderNo.contains("KOTAK") && (otpText.length == 6 || otpText.length == 8)) {
                removeWaitingFragment()
                stopTimerTask()
                val mApprovePayment = ApproveOTPFragment()
                val fragmentTransaction = manager!!.beginTransaction()
                fragmentTransaction.add(R.id.otp_frame, mApprovePayment, "OTPApproveFrag")
                fragmentTransaction.commit()
                mApprovePayment.setOtpText(otpText)
            } else {
                removeApprovalFragment()
                stopTimerTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Public so that onReceive can clear an older approval before a new SMS is handled. It removes
     * only if the tag is found.
     */
    fun removeApprovalFragment() {
        manager = supportFragmentManager

        val fragmentPopped = manager!!.findFragmentByTag("OTPApproveFrag") != null
        if (fragmentPopped) {
            val mApprovePayment = manager!!.findFragmentByTag("OTPApproveFrag") as ApproveOTPFragment
            val fragmentTransaction = manager!!.beginTransaction()
            fragmentTransaction.remove(mApprovePayment)
            fragmentTransaction.commit()
        }

    }

    /**
     * Stopping the timer right after showing keeps the 30-second period from stacking dialogs. A
     * show that throws, for example after the state was saved, is only logged.
     */
    fun loadActionDialog() {
        try {
            actionDialog.show(supportFragmentManager, "ActionDialog")
            stopTimerTask()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        mPreferencesManager.flightsTryAgainStatus
        // Cleared on each resume; see onSaveInstanceState for where it is set.
        isSaveInstanceCalled = false
        // Listens for app broadcasts with the action "SmsMessage.intent.MAIN". The "get_otp" extra
        // is expected as OTP, a pipe, then sender.
        val intentfilter = IntentFilter("SmsMessage.intent.MAIN")
        mIntentReceiver = object : BroadcastReceiver() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            override fun onReceive(context: Context, intent: Intent) {
                try {
                    this@CCAvenuePaymentActivity.removeApprovalFragment()
                    val otpValueBankCode = intent.getStringExtra("get_otp")
                    // The pipe is escaped because split takes a regex. "482913|AD-BANKX" gives
                    // ["482913","AD-BANKX"], while "482913" or "482913|" leaves one element, so
                    // index 1 throws and the catch logs it.
                    val getOtpBankNumber = otpValueBankCode!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val getOtpValue = getOtpBankNumber[0]
                    val getBankNo = getOtpBankNumber[1]

                    if (myDeviceAPI >= Build.VERSION_CODES.KITKAT) {
                        this@CCAvenuePaymentActivity.loadApproveOTP(getOtpValue, getBankNo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        registerReceiver(mIntentReceiver, intentfilter)
    }

    override fun onPause() {
        super.onPause()
        // Removes the receiver registered in onResume, so OTPs are handled only while the activity
        // is in the foreground.
        unregisterReceiver(mIntentReceiver)
    }


    /**
     * Receives text from the OTP fragments. It writes it into the current bank page's OTP input
     * through JavaScript, picking the element id or name by bankUrl. The special values "password"
     * and "smsOtp" click page options; "smsOtp" then switches to the waiting fragment via the
     * "cityBankAuthPage" marker.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun respond(data: String) {
        try {
            // Escape the value so it stays inside the JavaScript string literal
            val jsData = data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            if (bankUrl.contains("https://acs.onlinesbi.com/sbi/")) {
                //SBI
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('otp').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank") && !bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('txtOtp').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://secure4.arcot.com/acspage/cap")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementsByName('pin1')[0].value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://merchant.onlinesbi.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbi.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://m.onlinesbi.com/mmerchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbh.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbh.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://merchant.sbbjonline.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.sbbjonline.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://merchant.onlinesbm.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbm.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://merchant.onlinesbp.com/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.onlinesbp.com/merchant/resendsmsotp.htm") ||
                    bankUrl.contains("https://merchant.sbtonline.in/merchant/smsenablehighsecurity.htm") ||
                    bankUrl.contains("https://merchant.sbtonline.in/merchant/resendsmsotp.htm")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementsByName('securityPassword')[0].value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://www.3dsecure.icicibank.com/ACSWeb/EnrollWeb/ICICIBank/server/OtpServer")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('txtAutoOtp').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://acs.icicibank.com/acspage/cap?")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('txtAutoOtp').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://www.citibank.co.in/acspage/cap_nsapi.so")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementsByName('otp')[0].value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://netsafe.hdfcbank.com/ACSWeb/jsp/dynamicAuth.jsp?transType=payerAuth")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('txtOtpPassword').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://netbanking.hdfcbank.com/netbanking/entry")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementsByName('fldOtpToken')[0].value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            } else if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer")) {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('otpValue').value = '$jsData'") {
                    // here you can get return values if you return some thing in your javascript function
                }

            }
            // These checks run after the field fill and are independent of bankUrl.
            if (data == "password") {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('uid_tb_r').click();") {
                    // here you can get return values if you return some thing in your javascript function
                }

            }

            if (data == "smsOtp") {
                myBrowser!!.evaluateJavascript("javascript:document.getElementById('otp_tb_r').click();") {
                    // here you can get return values if you return some thing in your javascript function
                }
                loadWaitingFragment("cityBankAuthPage")
            }
            // Incremented on every call, including calls whose bankUrl matched no branch.
            loadCounter++
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles choices from the action dialog. "EnterOTPManually" and "Cancel" only stop the timer
     * and remove the waiting fragment. "ResendOTP" also calls the page's own resend function,
     * chosen by bankUrl, with resendOTP() as the fallback. Any other value does nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun actionSelected(data: String) {
        try {
            when (data) {
                "EnterOTPManually" -> {
                    stopTimerTask()
                    removeWaitingFragment()
                }
                "ResendOTP" -> {
                    stopTimerTask()
                    removeWaitingFragment()
                    // The OtpServer address is excluded here for the same reason as in respond: it
                    // has its own resend function further down.
                    if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank") && !bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer")) {
                        myBrowser!!.evaluateJavascript("javascript:reSendOtp();") {
                            // here you can get return values if you return some thing in your javascript function
                        }

                    } else if (bankUrl.contains("https://netsafe.hdfcbank.com/ACSWeb/jsp/dynamicAuth.jsp?transType=payerAuth")) {
                        myBrowser!!.evaluateJavascript("javascript:generateOTP();") {
                            // here you can get return values if you return some thing in your javascript function
                        }

                    } else if (bankUrl.contains("https://secure4.arcot.com/acspage/cap")) {
                        myBrowser!!.evaluateJavascript("javascript:OnSubmitHandlerResend();") {
                            // here you can get return values if you return some thing in your javascript function
                        }

                    } else if (bankUrl.contains("https://cardsecurity.enstage.com/ACSWeb/EnrollWeb/KotakBank/server/OtpServer")) {
                        myBrowser!!.evaluateJavascript("javascript:doSendOTP();") {
                            // here you can get return values if you return some thing in your javascript function
                        }

                    } else if (bankUrl.contains("https://www.3dsecure.icicibank.com/ACSWeb/EnrollWeb/ICICIBank/server/OtpServer")) {
                        myBrowser!!.evaluateJavascript("javascript:resend_otp();") {
                            // here you can get return values if you return some thing in your javascript function
                        }

                    } else {
                        myBrowser!!.evaluateJavascript("javascript:resendOTP();") {
                            // here you can get return values if you return some thing in your javascript function
                        }
                    }

                }
                "Cancel" -> {
                    stopTimerTask()
                    removeWaitingFragment()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * super is not called, so Back never finishes the activity directly. It either leaves for home
     * from the failure layout or asks through paymentCancel.
     */
    override fun onBackPressed() {
        DebugUtil.debugMessage(TAG, "-------------ON BACK PRESSED----FORT PAYMENT ACTIVITY--->>>>>>>>>")
        if (findViewById<View>(R.id.ccavenuePaymentFailureLayout).visibility == View.VISIBLE) {
            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
            CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
        } else {
            if (context != null)
                paymentCancel(context!!)
        }

    }

    /**
     * Despite the name, no layout is shown here. It sends notification analytics when pnrID is
     * set, resets the JVM default locale to the app language, and requests booking details with
     * isPaymentFail true. A null traveller mail throws inside the try and is only logged.
     */
    private fun displayPaymentFailLayout() {
        try {

            val firebaseAnalytics = FirebaseAnalytics.getInstance(context as Activity)
            if (pnrID != null)
                NotificationUtils.settingNotificationAnalytics(mPreferencesManager, pnrID, googleAnalyticsTracker, firebaseAnalytics)
            // Locale.setDefault changes the default for the whole process, not just this screen.
            Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
            DebugUtil.debugMessage(TAG, "--------DISPLAY PAYMENT FAIL LAYOUTTTTTTTTTTTT-->>>>>>>>>>>>>")
            bookingDetailsAPIRequest(pnrID, mPreferencesManager.travellerMail!!, activity, context, version, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Flights go through HttpConnectionManager, and the reply reaches getMybookingCallBack. Hotels
     * go through HotelBookingInfoPresenterImpl with referenceNumber parsed as an int, and the
     * reply comes back to getHotelDetailsSuccess or Failure. A null or non-numeric reference
     * throws on the hotel path and is logged.
     */
    fun bookingDetailsAPIRequest(referenceNumber: String?, email: String, activity: Activity?, context: Context?, version: String?, isPaymentFail: Boolean) {
        try {
            val mRequestObject = JSONObject()
            mRequestObject.put("ReferenceNumber", referenceNumber)
            mRequestObject.put("EmailOrPhone", email)
            // The language code is lower-cased with the English locale for the request.
            mRequestObject.put("Lang", LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH))
            if ("flights".equals(serviceType, ignoreCase = true)) {
                mRequestObject.put("Category", "F")
                val callBackItem = CallBackItem()
                val mHttpConnectionManager = HttpConnectionManager(context)
                callBackItem.getBookingsCallBack = getMybookingCallBack(isPaymentFail)
                val api_name = context!!.getString(R.string.api_getMybooking)
                mHttpConnectionManager.postBookingsReuest(callBackItem.getBookingsCallBack, mRequestObject, api_name, 12, version)
            } else {
                mRequestObject.put("Category", "H")
                val presenter = HotelBookingInfoPresenterImpl(this, HotelBookingInfoInteractorImpl())
                presenter.getBookingInfoApiRequest(context!!, Integer.parseInt(referenceNumber!!), ConfigUtils.getPythonVersionNumber(context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The booking's answer opens the payment-failed, confirmation or ticket-failing screen.
     */
    private fun getMybookingCallBack(isPaymentFail:Boolean): CallBackUtils.GetBookingsCallBack{
        return CCAvenueMyBookingCallBack(isPaymentFail, this)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // A restored instance is live again, so the saved-state flag is cleared.
        isSaveInstanceCalled = false
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        isSaveInstanceCalled = true
    }

    /**
     * Sends the payment-status Firebase event. resultBean and its price info are unwrapped with
     * !!, so flight price data must be in Application state. The coupon counts as applied only
     * when misCouponApplied is true and the search coupon equals mCouponCode ignoring case; its
     * price then comes from srpCouponDisc, else from mCouponPrice. pnrID is parsed as an int when
     * present.
     */
    internal fun fireBasePaymentStatusEventCalling(paymentStatus: String) {

        val mApplicationFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val mResultBean = (context!!.applicationContext as Application).resultBean!!
        val srpcoupon = mResultBean.getTotalPriceInfo()!!.srpCoupon
        var couponPrice = mCouponPrice
        var isCouponApplied = false
        if (misCouponApplied) {
            isCouponApplied = srpcoupon.equals(mCouponCode, ignoreCase = true)
            couponPrice = mResultBean.getTotalPriceInfo()!!.srpCouponDisc
        }
        val current_API_date = Date()
        // Elapsed whole seconds since pgResponseDate; 65400 ms gives 65.
        val diffInMs = current_API_date.time - pgResponseDate!!.time
        val secs = diffInMs / 1000
        var paymentAmount = 0.0
        if (inputAmount != null)
            paymentAmount = java.lang.Double.parseDouble(inputAmount!!)

        mApplicationFireBaseAnalyticsTracker.fireBasePaymentStatusEventCalling(mPreferencesManager, airlineCode, mCouponCode, couponPrice, srpcoupon,
                secs.toInt(), isCouponApplied, "CCAvenue", paymentAmount, "Yes", "Yes",
                paymentStatus, if (pnrID != null) Integer.parseInt(pnrID!!) else null)
    }

    /**
     * Same inputs and coupon rule as fireBasePaymentStatusEventCalling. It also adds the search
     * price, the ticket status, "Pay Now", pnr or an empty string, and the context.
     */
    internal fun fireBaseTicketStatusEventCalling(ticketGenerateStatus: String) {

        val mApplicationFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val mResultBean = (context!!.applicationContext as Application).resultBean!!
        val srpcoupon = mResultBean.getTotalPriceInfo()!!.srpCoupon
        var couponPrice = mCouponPrice
        var isCouponApplied = false
        if (misCouponApplied) {
            isCouponApplied = srpcoupon.equals(mCouponCode, ignoreCase = true)
            couponPrice = mResultBean.getTotalPriceInfo()!!.srpCouponDisc
        }
        val current_API_date = Date()
        val diffInMs = current_API_date.time - pgResponseDate!!.time
        val secs = diffInMs / 1000
        var paymentAmount = 0.0
        if (inputAmount != null)
            paymentAmount = java.lang.Double.parseDouble(inputAmount!!)


        mApplicationFireBaseAnalyticsTracker.fireBaseTicketStatusEventCalling(mPreferencesManager, airlineCode, mCouponCode, couponPrice, srpcoupon, ccavenueSrpPrice,
                secs.toInt(), isCouponApplied, "CCAvenue", paymentAmount, "Yes", "Yes", ticketGenerateStatus,
                if (pnrID != null) Integer.parseInt(pnrID!!) else null, "Pay Now", pnr ?: "", context!!)
    }

    /**
     * Sends the hotel payment-success event to Singular. The check-in and check-out values are
     * converted from the "EEE MMM dd HH:mm:ss zzz yyyy" form to "dd-MM-yyyy". The user type is
     * "Logged in" or "Guest" from the login flag.
     */
    private fun branchPaymentEventCalling() {
        val userType: String
        userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        var mCheckInDateFormat: String? = null
        mCheckInDateFormat = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        var mCheckOutDateFormat: String? = null
        mCheckOutDateFormat = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")


        // Singular.event takes the event name followed by alternating key and value strings, so
        // every entry below must stay paired.
        Singular.event("H_Payment_Success",
                "Domain", mPreferencesManager.getUserSelectedDomainName().uppercase(Locale.ENGLISH),
                "Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH),
                "User_Type", userType,
                "H_Currency", mPreferencesManager.getCurrencyType(),
                "Hotel_Name", mPreferencesManager.getSelectedHotelName(),
                "Hotel_Code", mPreferencesManager.getBranchHotelCode(),
                "Check_In_Date", mCheckInDateFormat,
                "Check_Out_Date", mCheckOutDateFormat,
                "Total_numbers_of_Guests", mPreferencesManager.getHotelGuestCount().toString(),
                "No_Of_Adults", mPreferencesManager.getHotelAdultCount().toString(),
                "No_Of_Children", mPreferencesManager.getHotelChildCount().toString(),
                "Hotel_City", mPreferencesManager.getBranchHotelCityName(),
                "Hotel_Country", mPreferencesManager.getSearchedHotelCountryName(),
                "Booking_ID", pnrID,
                "Price", inputAmount.toString(),
                "PG_Name", "CCAvenue"
        )
    }

    // Hotels Payment

    override fun savePaymetgatewayDetailsSuccess(status: Int) {
        // Success and failure are handled identically. Status 3, which paymentSuccess sends, with
        // a stored save-booking reply moves on to confirm the booking. Anything else asks for
        // booking details as a payment failure.
        if (status == 3 && hotelSavebookingJsonString != null) {
            hotelConfirmationAPI()
        } else {
            bookingDetailsAPIRequest(pnrID, mPreferencesManager.travellerMail!!, activity, context, version, true)
        }

    }

    /**
     * Builds the confirm request from the stored save-booking reply (hotelBookingId parsed as an
     * int, identifier, is_paylater) plus domain and wallet data. It encrypts the request
     * asynchronously with the Python token id and posts it. Missing keys or a non-numeric id throw
     * before the encryption starts.
     */
    private fun hotelConfirmationAPI() {
        val saveBookingJson = JSONObject(hotelSavebookingJsonString)
        val hotelBookingId = saveBookingJson.getString("hotelBookingId")
        val identifier = saveBookingJson.getString("identifier")
        val confirmBookingJson = JSONObject()
        confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID, Integer.parseInt(hotelBookingId))
        confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE, "MOBAPP")
        confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.IDENTIFIER, identifier)
        confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.DOMAINNAME, mPreferencesManager.getUserSelectedDomainName())
        confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.IS_PAYLATER, saveBookingJson.getString("is_paylater"))

        // With the wallet checked, the stored wallet JSON and "partial" are sent. Otherwise both
        // keys are sent as JSON null rather than left out.
        if (mPreferencesManager.getHotelsIsWalletCheckedStatus()) {
            confirmBookingJson.put("hotel_wallet", JSONObject(mPreferencesManager.getHotelKaramJsonString()))
            confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS, "partial")
        } else {
            confirmBookingJson.put("hotel_wallet", JSONObject.NULL)
            confirmBookingJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS, JSONObject.NULL)
        }
        // Encryption runs asynchronously. The request is built and sent inside the callback with
        // whatever encryptedData it receives.
        RNCryptorNative.encryptAsync(confirmBookingJson.toString(), ConfigUtils.getPythonTokenId(context)) { encryptedData, throwable ->
            println("encrypted saveBooking async: $encryptedData")

            val jsonKey = JSONObject()
            jsonKey.put("DomainName", mPreferencesManager.getUserSelectedDomainName())
            jsonKey.put("Data", encryptedData)

            val httpConnectionManager = com.app.rehlat.hotels.io.HttpConnectionManager(context)
            mCallBackItem.httpHotelConfirmBookingCallback = getHttpHotelConfirmBookingCallback()
            val confirm_api = context!!.getString(R.string.api_hotelconfirmBooking)
            // Overwrites the shared version field, so later bookingDetailsAPIRequest calls that
            // pass version send the Python version number.
            version = ConfigUtils.getPythonVersionNumber(context)
            val apiJson = (applicationContext as Application)
                    .hotelsApiEndpointsJson
            try {
                // Configured endpoints are used only when the config JSON has "andriod_Enable" set
                // to true. A missing config or flag uses the fixed confirm API instead.
                if (apiJson != null && !apiJson.isNull("andriod_Enable") && apiJson.getBoolean("andriod_Enable")) {
                    val url = AppUtil.getHotelsApiDomainFromConfig(this@CCAvenuePaymentActivity) + (apiJson.getJSONObject("endPoints")).getString("confirmbooking")
                    httpConnectionManager.postHotelConfirmReuestFirebaseConfig(mCallBackItem.httpHotelConfirmBookingCallback, jsonKey, url, 0, "confirmbooking")

                } else {
                    httpConnectionManager.postHotelConfirmReuest(mCallBackItem.httpHotelConfirmBookingCallback, jsonKey, confirm_api, 18, "v3")
                }
            } catch (e: Exception) {
                // Any exception while reading the endpoint config, such as a missing "endPoints"
                // or "confirmbooking" key, falls back to the fixed confirm API.
                httpConnectionManager.postHotelConfirmReuest(mCallBackItem.httpHotelConfirmBookingCallback, jsonKey, confirm_api, 18, "v3")
            }
        }

    }

    override fun savePaymetgatewayDetailsFailure(status: Int) {
        if (status == 3 && hotelSavebookingJsonString != null) {
            hotelConfirmationAPI()
        } else {
            bookingDetailsAPIRequest(pnrID, mPreferencesManager.travellerMail!!, activity, context, version, true)
        }
    }

    /**
     * Decrypts the confirm reply and maps its booking status to the next screen. "PENDING-VOUCHER"
     * goes to the failed screen, and "CONFIRMED" or "Booking Success" go to the confirmation
     * screen. Any other status opens the failed screen with both flags false. This activity
     * finishes after navigating.
     */
    private fun getHttpHotelConfirmBookingCallback(): CallBackUtils.HttpHotelConfirmBookingCallback {
        return object : CallBackUtils.HttpHotelConfirmBookingCallback {

            override fun setSuccessResponse(responseJson: JSONObject) {
                try {
                    if (!responseJson.isNull("response")) {
                        val encryptedData = responseJson.getString("response").toString()
                        RNCryptorNative.decryptAsync(encryptedData, ConfigUtils.getPythonTokenId(context)) { decryptedData, throwable ->
                            println("decrypted async: $decryptedData:-->$throwable")
                            // A null decryption result leaves the user on this screen with no
                            // navigation.
                            if (decryptedData != null) {
                                try {
                                    val jsonObject = JSONObject(decryptedData)
                                    // Reading "id" first means a reply without it throws into the
                                    // catch, so the reply is dropped before any screen change.
                                    val mId = jsonObject.getString("id")
                                    val jsonObject3 = JsonParser().parse(decryptedData)
                                    val myBookingDetails = Gson().fromJson(jsonObject3, MyBookingDetails::class.java)
                                    // Round-trips through MyBookingDetails so the bundle carries
                                    // the model's field set under "hotelInfo", while the raw
                                    // decrypted text goes in as the serializable extra.
                                    val jsonObject1 = JSONObject(Gson().toJson(myBookingDetails))
                                    val jsonObject2 = JSONObject()
                                    jsonObject2.put("hotelInfo", jsonObject1)
                                    val mBundle = Bundle()
                                    mBundle.putString("mytripshotel_details_object", jsonObject2.toString())
                                    mBundle.putSerializable("mytripshotel_details_serializable_object", decryptedData)
                                    val mBookingStatus = myBookingDetails.bookingStatus
                                    if (mBookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
                                        CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingPaymentFailedActivity::class.java, mBundle, true, true)
                                    } else if (mBookingStatus.equals("CONFIRMED", ignoreCase = true)) {
                                        CrossFadeUtils.crossFadeAnimation(mActivity, HotelPaymentConfirmActivity::class.java, mBundle, true, true)
                                    } else if (mBookingStatus.equals("Booking Success", ignoreCase = true)) {
                                        CrossFadeUtils.crossFadeAnimation(mActivity, HotelPaymentConfirmActivity::class.java, mBundle, true, true)
                                    } else {
                                        CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingPaymentFailedActivity::class.java, mBundle, false, false)
                                    }
                                    finish()
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }

                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(errorJson: JSONObject) {
                Log.e(TAG, errorJson.toString())
                // A failed confirm falls back to the booking-details request marked as a payment
                // failure.
                bookingDetailsAPIRequest(pnrID, mPreferencesManager.travellerMail!!, activity, context, version, true)
            }

        }
    }

    /**
     * Maps the booking-info result to a screen like the confirm callback does, but only
     * "CONFIRMED" counts as success here, and the bundle also carries pnrId. The serializable
     * extra is the re-serialized model JSON, not raw server text.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        try {
            val jsonObject = JSONObject(Gson().toJson(myBookingDetails))
            val jsonObject2 = JSONObject()
            jsonObject2.put("hotelInfo", jsonObject)
            val mBundle = Bundle()
            mBundle.putString("mytripshotel_details_object", jsonObject2.toString())
            mBundle.putSerializable("mytripshotel_details_serializable_object", jsonObject.toString())
            mBundle.putString("pnrId", pnrID)
            val mBookingStatus = myBookingDetails.bookingStatus
            if (mBookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(context as Activity, HotelBookingPaymentFailedActivity::class.java, mBundle, true, true)
            } else if (mBookingStatus.equals("CONFIRMED", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(context as Activity, HotelPaymentConfirmActivity::class.java, mBundle, true, true)
            } else {
                CrossFadeUtils.crossFadeAnimation(context as Activity, HotelBookingPaymentFailedActivity::class.java, mBundle, false, false)
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getHotelDetailsFailure(errorMessage: String) {
        // Hides the progress dialog, then shows the error text with the copy view hidden.
        AppUtils.hideProgressDialog()
        AppUtils.displayDialog(context, errorMessage).findViewById<View>(R.id.errorDialogCopyTv).visibility = View.GONE
    }


    /**
     * Decides the new-customer flag from the user's earlier bookings. It reads "hotel_MyBookings"
     * for hotels and "flight_MyBookings" otherwise. A non-empty list reports "No"; an empty list,
     * a missing key or an error reports "Yes".
     */
    internal var getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(responseJson: JSONObject) {
            try {
                var mJsonArray = JSONArray()
                if ("hotels".equals(serviceType, ignoreCase = true)) {
                    mJsonArray = responseJson.getJSONArray("hotel_MyBookings")

                } else {
                    mJsonArray = responseJson.getJSONArray("flight_MyBookings")
                }

                if (mJsonArray.length() > 0) {
                    branchPurchaseEvent("No")
                } else {
                    branchPurchaseEvent("Yes")
                }

            } catch (e: Exception) {
                branchPurchaseEvent("Yes")
                e.printStackTrace()
            }

        }

        override fun setErrorJson(errorJson: JSONObject) {

            branchPurchaseEvent("Yes")

        }
    }

    /**
     * Called with "Yes" or "No" from paymentSuccess and getBookingsCallBack. It reads the user
     * type, passenger counts and, for hotels, the reformatted stay dates.
     */
    fun branchPurchaseEvent(isNewCustomer: String) {
        val userType: String
        userType = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        val mAdultCount = searchObject.adults
        val mChildCount = searchObject.children
        val mInfantCount = searchObject.infant
        if ("hotels".equals(serviceType, ignoreCase = true)) {
            var mCheckInDateFormat: String? = null
            mCheckInDateFormat = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
            var mCheckOutDateFormat: String? = null
            mCheckOutDateFormat = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")

        }
    }

}
