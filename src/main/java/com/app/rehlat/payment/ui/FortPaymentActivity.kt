/*
 * Runs a card payment through the Fort payment SDK and then carries the booking on to its result
 * screen. onCreate reads the booking and price extras. When the input and output currencies
 * differ, it converts the amount through a currency-conversion API before callFortPayment builds
 * the SDK request. The SDK outcome is turned into JSON by parseFortSaveTransaction on a background
 * task and posted as a saved transaction. After that, hotels are confirmed, while flights go
 * through PNR info, optional LCC PNR creation, ticketing and final ticket info. The confirmation,
 * ticketing and failure handlers end in a booking-details request, and its response picks the
 * confirmation, failure or ticket-failing screen; each request first overwrites its slot in the
 * shared mCallBackItem.
 */
package com.app.rehlat.payment.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.HotelBookingFailedActivity
import com.app.rehlat.hotels.payment.HotelBookingPaymentFailedActivity
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.payment.dto.FinalTicketInfoBean
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.payfort.fortpaymentsdk.FortSdk
import com.payfort.fortpaymentsdk.callbacks.FortCallBackManager
import com.payfort.fortpaymentsdk.callbacks.FortInterfaces
import com.payfort.fortpaymentsdk.domain.model.FortRequest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements HotelBookingInfoView so the hotel branch of bookingDetailsAPIRequest, which hands
 * this activity to HotelBookingInfoPresenterImpl, reports back through getHotelDetailsSuccess and
 * getHotelDetailsFailure.
 */
class FortPaymentActivity : BaseActivity() , HotelBookingInfoView {
    /**
     * Set to this activity in onCreate; many callbacks dereference it with !!, so they rely on
     * onCreate having run first.
     */
    var mContext: Context? = null
    /**
     * Set to true only when getMyBookingCallBack opens the flight payment-fail screen; onResume
     * then finishes this activity once the user comes back to it.
     */
    var isActivityOnDestroy = false
    /**
     * maxTrans and priceLockAmt are only used when isPriceLock is true; priceLockAmt then replaces
     * finalPrice as the amount that is converted and charged, and maxTrans is saved as
     * maxtransactioncharge.
     */
    var maxTrans = 0.0
    var priceLockAmt = 0.0
    private var searchObject = SearchObject()
    private var fortRequest: FortRequest? = null
    private var fortCallback: FortCallBackManager? = null
    private var merchantIdentifier: String? = null
    private var accesscode: String? = null
    private var bookingId: String? = null
    private var supplierId: String? = null
    private var userName: String?=null
    private var emailAddress: String? = null
    private var finalPrice: String? = null
    private var finalInputCurrencyType: String? = null
    private var finalOutPutCurrencyType: String? = null
    private var sdkToken: String? = null
    /**
     * Currency the SDK request charges in; it comes from the "currency" extra and is independent
     * of the currency returned by the conversion API.
     */
    private var bundleCurrency: String? = null
    private var currency: String? = null
    /**
     * Amount actually charged. The conversion response sets it, or onCreate copies it from the
     * price when the currencies match; it is saved as both user amount and effective fare.
     */
    private var convertedAmt: String? = null
    /**
     * currency and conversionFactor are only set by a successful conversion; on the same-currency
     * path they stay null, and JSONObject.put with a null value leaves those keys out of the saved
     * transaction.
     */
    private var conversionFactor: String? = null
    private var productToe: String? = null
    private var isPriceLock: Boolean = false
    private var misCouponApplied: Boolean = false
    private var mCouponCode: String?=null
    private var mCouponPrice: Double = 0.0
    private var airlineCode: String?=null
    private var ccavenueSrpPrice: Double = 0.0
    /**
     * Start point for the elapsed seconds reported by both analytics events; onCreate sets it, and
     * onSuccess resets it after the payment-status event has already been sent.
     */
    private var pgResponseDate: Date? = null
    /**
     * pgCharge and pgMarkup stay 0.0 unless both extras are present; they are saved as CARDCHARGES
     * and PGGAMEFEE.
     */
    private var pgCharge: Double = 0.0
    private var pgMarkup: Double = 0.0
    /**
     * Handles only the hotel confirm-booking requests; the other requests go through
     * mHttpConnectionManager from the common io package.
     */
    private var httpHotelConnectionManager : HttpConnectionManager?=null

    companion object {
        val TAG: String = FortPaymentActivity::class.java.simpleName
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_fortpayment)
        mActivity = this
        mContext = mActivity
        // Starting the clock here means the payment-status event measures from screen creation to
        // the SDK result.
        pgResponseDate = Date()
        val gson = Gson()
        // Restores the search criteria saved as JSON in preferences; branchPurchaseEvent reads its
        // passenger counts.
        searchObject = gson.fromJson(
            mPreferencesManager!!.searchObject,
            SearchObject::class.java
        )
        googleAnalyticsTracker.trackScreen("FortpaymentSceen")
        // The callback manager must exist before registerCallback, and onActivityResult forwards
        // the SDK's activity results to it.
        fortCallback = AppUtils.fortCallBackManager()
        fortRequest = FortRequest()
        mCallBackItem = CallBackItem()
        mHttpConnectionManager =
            com.app.rehlat.common.io.HttpConnectionManager(this)
        httpHotelConnectionManager =
            HttpConnectionManager(this)
        version =  ConfigUtils.getVersionNumber(mContext)
        DebugUtil.debugMessage(TAG, "-----------FORT PAYMENT ACTIVITY--->>>>>>>>" + intent)
        if (intent != null) {
            if (intent.extras != null) {
                // Both keys must be present for either value to be read; with only one present,
                // both stay 0.0.
                if (intent.extras!!.containsKey("pgcharge") && intent.extras!!.containsKey("pgmarkup")) {
                    pgCharge = intent.getDoubleExtra("pgcharge", 0.0)
                    pgMarkup = intent.getDoubleExtra("pgmarkup", 0.0)
                }
            }
            finalPrice = intent.getStringExtra("selected_flight_final_price")
            finalInputCurrencyType =
                intent.getStringExtra("selected_flight_input_final_currency")
            finalOutPutCurrencyType =
                intent.getStringExtra("selected_flight_output_final_currency")
            merchantIdentifier = intent.getStringExtra("merchant_identifier")
            accesscode = intent.getStringExtra("access_code")
            bookingId = intent.getStringExtra("bookingid")
            supplierId = intent.getStringExtra("supplierId")
            userName = intent.getStringExtra("traveller_name")
            emailAddress = intent.getStringExtra("email_address")
            sdkToken = intent.getStringExtra("sdk_token")
            bundleCurrency = intent.getStringExtra("currency")
            productToe = intent.getStringExtra("product_type")
            isPriceLock = intent.getBooleanExtra("ispricelock", false)
            priceLockAmt = intent.getDoubleExtra("pricelockamt", 0.0)
            maxTrans = intent.getDoubleExtra("maxtrans", 0.0)
            misCouponApplied = intent.getBooleanExtra("iscouponapply", false)
            mCouponCode = intent.getStringExtra("ccavenuecoupon")
            mCouponPrice = intent.getDoubleExtra("ccavenuecouponprice", 0.0)
            airlineCode = intent.getStringExtra("airlinecode")
            ccavenueSrpPrice = intent.getDoubleExtra("ccavenuesrpprice", 0.0)
            DebugUtil.debugMessage(
                TAG,
                "-----------FORT PAYMENT ACTIVITY--->>>>>>>>" + intent + "--->>" + finalPrice + "--->>" + finalOutPutCurrencyType + "-->>" + finalInputCurrencyType + "--->>" + bookingId + "-->>" + supplierId + "--->>" + userName + "--->>" + emailAddress
            )
            // Payment starts only when all seven of these are non-null; otherwise no request is
            // made and only the home button does anything. sdkToken and bundleCurrency are not
            // checked here; callFortPayment dereferences them with !!, and its catch stops the SDK
            // from being registered if either is missing.
            if (finalPrice != null && finalOutPutCurrencyType != null && finalInputCurrencyType != null && bookingId != null && supplierId != null && userName != null && emailAddress != null) {
                // The comparison ignores case, so "kwd" against "KWD" skips the conversion call
                // and takes the else branch.
                if (!finalInputCurrencyType!!.equals(finalOutPutCurrencyType!!,ignoreCase = true)) {
                    try {
                        // The overlay is hidden either in callFortPayment after a converted amount
                        // arrives, or by the conversion error handler.
                        AppUtils.overlayShowProgressBar(mContext)
                        val jsonObject = JSONObject()
                        jsonObject.put("InputCurrency", finalInputCurrencyType)
                        jsonObject.put("OutPutCurrency", finalOutPutCurrencyType)
                        // With a price lock, the locked amount is what gets converted, not the
                        // full final price.
                        if (isPriceLock) {
                            jsonObject.put("InputAmount", priceLockAmt.toString())
                        } else {
                            jsonObject.put("InputAmount", finalPrice)
                        }
                        // The callback is stored in the shared slot before the post, so the
                        // connection manager reports to this handler.
                        mCallBackItem.httpCurrencyConversionCallBack =
                            httpCurrencyConversionCallBack
                        val endPoint = getString(R.string.api_currencyconversion)
                        DebugUtil.debugMessage(
                            TAG,
                            "-----------FORT PAYMENT ACTIVITY---jsonObject>>>>>>>>" + jsonObject
                        )
                        mHttpConnectionManager.postCurrencyConversionReuest(
                            mCallBackItem.httpCurrencyConversionCallBack,
                            jsonObject,
                            endPoint,
                            15,version
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Same currency: no API call, so the amount to charge is taken directly, and
                    // currency and conversionFactor stay null.
                    convertedAmt = if (isPriceLock) priceLockAmt.toString() else finalPrice
                    callFortPayment()
                }
            }
        }

        // The listener returns true, consuming the touch, and acts only when the finger lifts. When
        // the failure layout is visible, the stored language is reapplied and home is opened;
        // otherwise the screen just closes.
        findViewById<ImageView>(R.id.fortpayment_home_btn).setOnTouchListener(View.OnTouchListener { v, event ->
            DebugUtil.debugMessage(TAG, "-------------FORT PAYMENT ONCLICKLISTENER--->>>>>>>>>>>>>>>")
            if (event.action != MotionEvent.ACTION_UP) return@OnTouchListener true

            if (findViewById<LinearLayout>(R.id.fortPaymentFailureLayout).visibility == View.VISIBLE) {
                LocaleHelper.setLocale(
                    mContext,LocaleHelper.getLanguage(
                    mContext)
                )
                CrossFadeUtils.crossFadeAnimation(
                    this, HomeActivity::class.java, null, true, true
                )
            } else {
                finish()
            }

            true
        })
    }

    /**
     * Handles the currency-conversion reply. Success stores the converted amount and starts the
     * SDK payment; an error hides the progress and closes the screen with no payment attempted.
     */
    internal var httpCurrencyConversionCallBack: CallBackUtils.HttpCurrencyConversionCallBack = object : CallBackUtils.HttpCurrencyConversionCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                // getString throws if any of the three keys is missing; the catch then skips
                // callFortPayment, so no payment starts.
                currency = jsonObject.getString("currency")
                convertedAmt = jsonObject.getString("convertedAmt")
                conversionFactor = jsonObject.getString("conversionFactor")
                callFortPayment()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            finish()
        }
    }

    /**
     * Builds the SDK request map and registers the transaction listener; the SDK's cancel, success
     * and failure results drive everything that follows. Any exception here, such as a null email,
     * currency or token, is printed and leaves the screen with no payment registered.
     */
    private fun callFortPayment() {
        try {
            AppUtils.hideProgressDialog()
            // The "###" pattern has no grouping or fraction part, and English symbols keep the
            // digits ASCII even when the app runs in an Arabic locale.
            val numberFormat = DecimalFormat("###")
            numberFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.ENGLISH)
            val instance = Calendar.getInstance()
            // This changes the time zone on the shared formatter in Constants, so any other user
            // of that formatter sees the device zone from now on.
            Constants.FORT_MERCHANT_REFERENCE_SIMPLE_DATE_FORMAT.timeZone = instance.timeZone
            // The reference takes the form <formatted current time>_<selected domain>_<bookingId>,
            // and the SDK echoes it back in its response map.
            val merchantReference =  Constants.FORT_MERCHANT_REFERENCE_SIMPLE_DATE_FORMAT.format(instance.time) +"_"+mPreferencesManager.getUserSelectedDomainName()+"_" + bookingId
            fortRequest!!.isShowResponsePage = true
            val requestMap = TreeMap<String, Any>()
            requestMap[PaymentConstants.FortSdkKeys.COMMAND] = getString(R.string.fort_transaction_type)
            requestMap[PaymentConstants.FortSdkKeys.CUSTOMER_EMAIL] = emailAddress!!
            requestMap[PaymentConstants.FortSdkKeys.CURRENCY] = bundleCurrency!!
            // This if covers only the AMOUNT assignment below; when convertedAmt is null, the map
            // has no amount key and the other keys are still set.
            if (convertedAmt != null)

            // The amount goes out in minor units: "25.5" becomes 2550.0, which rounds to 2550 and
            // is formatted as "2550"; "12.345" becomes 1234.5, which rounds half up to 1235.
            requestMap[PaymentConstants.FortSdkKeys.AMOUNT] =
                numberFormat.format((convertedAmt!!.toDouble() * 100).roundToInt()).toString()
            // The stored app language is lowercased with English rules, so the result does not
            // depend on the default locale.
            requestMap[PaymentConstants.FortSdkKeys.LANGUAGE] = LocaleHelper.getLanguage(mContext).lowercase(
                Locale.ENGLISH)
            requestMap[PaymentConstants.FortSdkKeys.MERCHANT_REFERENCE] = merchantReference
            requestMap[PaymentConstants.FortSdkKeys.SDK_TOKEN] = sdkToken!!
            fortRequest!!.requestMap = requestMap
            // The SDK shows its own payment screens and reports the outcome to the listener below;
            // its activity results reach it through onActivityResult.
            FortSdk.getInstance().registerCallback(mActivity,fortRequest!!,
                ConfigUtils.getFortDomainUrl(),
                5,
                fortCallback!!,
                object : FortInterfaces.OnTnxProcessed {
                    // Cancelling simply closes this screen; nothing is saved and no analytics
                    // event is sent.
                    override fun onCancel(requestParamsMap: Map<String, Any>, responseMap: Map<String, Any>) {
                        DebugUtil.debugMessage(TAG, "onCancel===>>$responseMap")
                        finish()
                    }

                    // The analytics call runs before pgResponseDate is reset, so its elapsed time
                    // counts from onCreate; the later ticket-status event counts from this moment.
                    override fun onSuccess(requestParamsMap: Map<String, Any>, fortResponseMap: Map<String, Any>) {
                        try { fireBasePaymentStatusEventCalling("Success") } catch (e: Exception) { e.printStackTrace() }
                        pgResponseDate = Date()
                        DebugUtil.debugMessage(TAG, "onSuccess===>>$fortResponseMap")
                        var screenName: String? ="F_Paymentdone"+"_"+mPreferencesManager.getUserSelectedDomainName()+"_"+ LocaleHelper.getLanguage(
                            mContext).uppercase(Locale.ENGLISH)
                        // The confirming-ticket progress stays up through the save and booking
                        // chain until a later handler hides it.
                        AppUtils.displayProgressDailog(mActivity,findViewById<LinearLayout>(R.id.confirmingTicketProgressLayout))
                        // The response map is turned into JSON off the main thread, and then the
                        // saved transaction is posted with the success handler.
                        ParseFortResponseAsync().execute(fortResponseMap)
                    }

                    override fun onFailure(requestParamsMap: Map<String, Any>, fortResponseMap: Map<String, Any>) {
                        // Same flow as success except that the failure save handler is used, which
                        // always leads to the payment-failed booking lookup.
                        try { fireBasePaymentStatusEventCalling("Fail") } catch (e: Exception) { e.printStackTrace() }
                        DebugUtil.debugMessage(TAG, "onFailure===>>$fortResponseMap")
                        AppUtils.displayProgressDailog(mActivity,findViewById<LinearLayout>(R.id.confirmingTicketProgressLayout))
                        ParseFortFailureResponseAsync().execute(fortResponseMap)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs parseFortSaveTransaction on a background thread and posts the result from onPostExecute
     * on the main thread, attaching the success save handler.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseFortResponseAsync : AsyncTask<Map<String, Any>, Void, JSONObject>() {
        override fun doInBackground(vararg maps: Map<String, Any>): JSONObject {
            return parseFortSaveTransaction(maps[0])
        }

        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            // The slot is written here rather than earlier because the failure task writes the
            // same slot with a different handler.
            mCallBackItem.httpSaveTransactionCallBack =
                httpSaveTransactionCallBack
            val endPoint = getString(R.string.api_saveforttransaction)
            mHttpConnectionManager.postSaveFortTransactionReuest(
                mCallBackItem.httpSaveTransactionCallBack,
                jsonObject,
                endPoint,
                15,version
            )
        }
    }

    /**
     * Runs after a successful payment has been saved, in two independent phases. First it records
     * whether the customer is new, directly or through a bookings lookup. Then it confirms the
     * hotel booking or starts the flight PNR and ticketing chain. An error saving the transaction
     * goes to the payment-failed booking lookup.
     */
    internal var httpSaveTransactionCallBack: CallBackUtils.HttpSaveTransactionCallBack=object: CallBackUtils.HttpSaveTransactionCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                // A user who is offline or not logged in is reported as a new customer without
                // asking the server.
                if (!AppUtils.isOnline(Application.context!!) || !mPreferencesManager.getUserLoginStatus()) {
                    branchPurchaseEvent("Yes")
                } else {
                    try {
                        // Asks for the user's past bookings of this product type;
                        // getBookingsCallBack decides new versus returning from the result.
                        val jsonObject2 = JSONObject()
                        jsonObject2.put(
                            "EmailId",
                            mPreferencesManager.profileUserMail
                        )
                        // A null productToe compares as not equal here, so it is treated as a
                        // flight ("f").
                        if (productToe.equals("hotels", ignoreCase = true)) {
                            jsonObject2.put("FlightOrHotel", "h")
                        } else {
                            jsonObject2.put("FlightOrHotel", "f")
                        }
                        jsonObject2.put("tokenId", ConfigUtils.getTokenId(Application.context))
                        mCallBackItem.getBookingsCallBack = getBookingsCallBack
                        val endPoint = mContext!!.getString(R.string.api_getbookings)
                        mHttpConnectionManager.postBookingsReuest(
                            mCallBackItem.getBookingsCallBack,
                            jsonObject2,
                            endPoint,
                            12,version
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If the first phase throws, such as when Application.context is null, this return
                // also skips the booking confirmation below.
                return
            }
            try {
                // Hotels are confirmed directly; everything else, including a null productToe,
                // goes through the flight PNR chain.
                if (productToe.equals(
                        "hotels",
                        ignoreCase = true
                    )
                ) {
                    mPreferencesManager.userSelectedDomainName
                    LocaleHelper.getLanguage(mContext)
                    googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
                    val jsonObject1 = JSONObject()
                    // Confirm payload: the booking id, a fixed client code, the current language,
                    // an empty URL and profile id 0.
                    jsonObject1.put(
                        PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID,
                        bookingId
                    )
                    jsonObject1.put(
                        PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE,
                        "MOBAPP"
                    )
                    jsonObject1.put(
                        PaymentConstants.CCAvenueHotelConfirmBookingKeys.LANG,
                        LocaleHelper.getLanguage(Application.context)
                    )
                    jsonObject1.put(
                        PaymentConstants.CCAvenueHotelConfirmBookingKeys.URL, ""
                    )
                    jsonObject1.put(
                        PaymentConstants.CCAvenueHotelConfirmBookingKeys.PROFILEID,
                        0
                    )
                    // Both the success and error replies of the confirmation lead to
                    // bookingDetailsAPIRequest for this booking.
                    mCallBackItem.httpHotelConfirmBookingCallback =
                        getHttpHotelConfirmBookingCallback(bookingId!!)
                    val confirmBookingEndPoint =
                        mContext!!.getString(R.string.api_hotelconfirmBooking)
                    val apiEndpointsConfigJson = (applicationContext as Application).getHotelsApiEndpointsJson()
                    try {
                        // The remotely configured endpoint is used only when the config exists,
                        // andriod_Enable is present and true, and endPoints.confirmbooking can be
                        // read; the URL is the hotels domain plus that path.
                        if (apiEndpointsConfigJson != null
                            && !apiEndpointsConfigJson.isNull("andriod_Enable")
                            && apiEndpointsConfigJson.getBoolean("andriod_Enable")
                        ) {
                            val urlBase = AppUtil.getHotelsApiDomainFromConfig(this@FortPaymentActivity) + apiEndpointsConfigJson.getJSONObject("endPoints")
                                    .getString("confirmbooking")
                            httpHotelConnectionManager?.postHotelConfirmReuestFirebaseConfig(
                                mCallBackItem.httpHotelConfirmBookingCallback,
                                jsonObject1, urlBase,
                                0,
                                "confirmbooking")
                        } else {
                            // Without that config flag, the endpoint comes from string resources.
                            httpHotelConnectionManager!!.postHotelConfirmReuest(
                                mCallBackItem.httpHotelConfirmBookingCallback,
                                jsonObject1, confirmBookingEndPoint,
                                18, version
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while reading the config or posting falls back to the
                        // resource endpoint, so one confirm request is still attempted.
                        httpHotelConnectionManager!!.postHotelConfirmReuest(
                            mCallBackItem.httpHotelConfirmBookingCallback,
                            jsonObject1, confirmBookingEndPoint,
                            18, version
                        )
                    }
                } else {
                    val jsonObject3 = JSONObject()
                    // The PNR JSON saved in preferences earlier in the booking flow must hold
                    // PNRID; if it does not, getString throws and the chain stops in the outer
                    // catch.
                    val pnrObject =
                        JSONObject(mPreferencesManager.pnrJsonObject)
                    jsonObject3.put(
                        PaymentConstants.PNRID,
                        pnrObject.getString(PaymentConstants.PNRID)
                    )
                    mCallBackItem.httpPnrInfoCallBack =
                        getPnrInfoCallBack(pnrObject.getString(PaymentConstants.PNRID))
                    val endPoint =
                        getString(R.string.api_getpnrinfobyid)
                    mHttpConnectionManager.postPnrInfoReuest(
                        mCallBackItem.httpPnrInfoCallBack,
                        jsonObject3,
                        endPoint,
                        18,version
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A failed save still leads to a booking lookup, flagged as a payment failure.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            displayPaymentTicketingFailLayout()
        }
    }

    /**
     * Whether or not the failed payment is saved, both replies lead to the same payment-failed
     * booking lookup.
     */
    internal var httpSaveFailureTransactionCallBack: CallBackUtils.HttpSaveTransactionCallBack=object :
        CallBackUtils.HttpSaveTransactionCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject) {
            displayPaymentTicketingFailLayout()
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            displayPaymentTicketingFailLayout()
        }

    }

    /**
     * Builds the saved-transaction body by mixing booking fields from the intent with fields
     * echoed in the SDK response map. Values read from the map or fields that are null are dropped
     * by put, so those keys are absent. Keys given JSONObject.NULL are always sent as explicit
     * nulls. If any put throws, the partly filled object is still returned and posted.
     */
    private fun parseFortSaveTransaction(fortCallResponseMap: Map<String, Any>): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.BOOKINGID, bookingId)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.SUPPLIERID, supplierId)
            // The brand is taken from the response's payment-option entry.
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.BRAND,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.PAYMENT_OPTION]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.ACCESS_CODE,
                 accesscode
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.CUSTOMER_EMAIL,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.CUSTOMER_EMAIL]
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.CUSTOMER_IP,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.CUSTOMER_IP]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.CUSTOMER_NAME, userName)
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.ECI,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.ECI]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.MERCHANT_IDENTIFIER,
                 merchantIdentifier
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.MERCHANT_REFERENCE,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.MERCHANT_REFERENCE]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.ORDER_DESCRIPTION, productToe)
            // Explicit JSONObject.NULL keeps the key in the body with a null value, unlike a
            // Kotlin null, which removes it.
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.SIGNATURES, JSONObject.NULL)
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.COMMAND,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.COMMAND]
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.CARD_NUMBER,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.CARD_NUMBER]
            )
            // The same converted amount is sent as both the user amount and the effective fare.
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.USERAMOUNT, convertedAmt)
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.USERCURRENCY,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.CURRENCY]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.CONVERSIONFACTOR, conversionFactor)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.EFFECTIVEFARE, convertedAmt)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.EFFECTIVECURRENCY, currency)
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.STATUS,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.STATUS]
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.RESPONSE_CODE,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.RESPONSE_CODE]
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.RESPONSE_MESSAGE,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.RESPONSE_MESSAGE]
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.ID,
                fortCallResponseMap[PaymentConstants.FortSaveTransactionMapKeys.FORT_ID]
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.CREATEDBY, JSONObject.NULL)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.UPDATEDBY, JSONObject.NULL)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.CREATEDON, JSONObject.NULL)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.UPDATEDON, JSONObject.NULL)
            // The token id is read again here and is not taken from the SDK response.
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.TOKENID,
                ConfigUtils.getTokenId(mContext)
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.APISTATUS, JSONObject.NULL)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.APIMESSAGE, JSONObject.NULL)
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.PGGAMEFEE,
                pgMarkup
            )
            jsonObject.put(
                PaymentConstants.FortSaveTransactionKeys.CARDCHARGES,
                pgCharge
            )
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.ISMOBILE, true)
            jsonObject.put(PaymentConstants.FortSaveTransactionKeys.ISPRICELOCK, isPriceLock)
            // Without a price lock, the lock amount is sent as null and the maximum transaction
            // charge as 0.0, whatever maxTrans holds.
            if (isPriceLock) {
                jsonObject.put(
                    PaymentConstants.FortSaveTransactionKeys.PRICELOCKAMOUNT,
                    priceLockAmt
                )
                jsonObject.put("maxtransactioncharge", maxTrans)
            } else {
                jsonObject.put(
                    PaymentConstants.FortSaveTransactionKeys.PRICELOCKAMOUNT,
                    JSONObject.NULL
                )
                jsonObject.put("maxtransactioncharge", 0.0)
            }
            // The wallet flag comes from the flight preferences for both products.
            jsonObject.put(
                PaymentConstants.CCAvenueAddPaymentDetailsKeys.ISEWALLET,
                mPreferencesManager.getFlightsIsWalletCheckedStatus()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * The SDK opens its own activities; without this forwarding its callback manager never learns
     * their results and the listener is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            if (fortCallback != null) {
                fortCallback!!.onActivityResult(requestCode, resultCode, intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * finish after super keeps the screen closed even if the base class handles back without
     * finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Same as ParseFortResponseAsync except that the saved failure reply goes to
     * httpSaveFailureTransactionCallBack.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseFortFailureResponseAsync :
        AsyncTask<Map<String, Any>, Void, JSONObject>() {
        override fun doInBackground(vararg maps: Map<String, Any>): JSONObject {
            return parseFortSaveTransaction(maps[0])
        }

        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            mCallBackItem.httpSaveTransactionCallBack = httpSaveFailureTransactionCallBack
            val endPoint = getString(R.string.api_saveforttransaction)
            mHttpConnectionManager.postSaveFortTransactionReuest(
                mCallBackItem.httpSaveTransactionCallBack,
                jsonObject,
                endPoint,
                15,version
            )
        }
    }

    /**
     * Handles the reply to LCC PNR creation by starting ticketing with the PNR, PNR id, supplier
     * and fare source type from that reply.
     */
    internal var httpPnrLccCallBack: CallBackUtils.HttpPnrLccCallBack=object: CallBackUtils.HttpPnrLccCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
            try {
                val jsonObject2 = JSONObject()
                // getString throws if the reply lacks any of these keys; the catch then stops the
                // chain with the progress still shown.
                jsonObject2.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
                jsonObject2.put("pnrId", jsonObject.getString(PaymentConstants.PNRID))
                jsonObject2.put(
                    PaymentConstants.SUPPLIERID,
                    jsonObject.getString(PaymentConstants.SUPPLIERID)
                )
                jsonObject2.put(
                    PaymentConstants.FARESOURCETYPE,
                    jsonObject.getString(PaymentConstants.FARESOURCETYPE)
                )
                jsonObject2.put("Key", mPreferencesManager.key)
                jsonObject2.put("IsTokenProcess", mPreferencesManager.getRehlatPgStatus())
                // Ticketing is posted with request id 19, which httpTicketingCallBack uses to know
                // that final ticket info still has to be fetched.
                mCallBackItem.httpTicketingCallBack = httpTicketingCallBack
                val endPoint = mContext!!.getString(R.string.api_ticketing)
                mHttpConnectionManager.postTicketingReuest(
                    mCallBackItem.httpTicketingCallBack,
                    jsonObject2,
                    endPoint,
                    19,version
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An LCC PNR failure leads to the payment-failed booking lookup.
        override fun setErrorJson(jsonObject: JSONObject, requestId: Int) {
            AppUtils.hideProgressDialog()
            displayPaymentTicketingFailLayout()
        }

    }

    /**
     * Returns a PNR-info handler bound to the PNR id from preferences. For LCC fares it creates
     * the PNR first and tickets from httpPnrLccCallBack; otherwise it tickets at once with the PNR
     * from this reply. Both routes post ticketing with request id 19.
     */
    private fun getPnrInfoCallBack(pnrId: String): CallBackUtils.HttpPnrInfoCallBack {
        return object : CallBackUtils.HttpPnrInfoCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                try {
                    // getBoolean throws when the ISLCC key is missing, which ends the chain in the
                    // catch.
                    if (jsonObject.getBoolean(PaymentConstants.ISLCC)) {
                        val jsonObject2 = JSONObject()
                        jsonObject2.put("pnrId", pnrId)
                        jsonObject2.put(
                            PaymentConstants.SUPPLIERID,
                            jsonObject.getString(PaymentConstants.SUPPLIERID)
                        )
                        jsonObject2.put(
                            PaymentConstants.FARESOURCETYPE,
                            jsonObject.getString(PaymentConstants.FARESOURCETYPE)
                        )
                        jsonObject2.put(
                            PaymentConstants.FARESOURCECODE,
                            jsonObject.getString(PaymentConstants.FARESOURCECODE)
                        )
                        jsonObject2.put(
                            PaymentConstants.SESSIONID,
                            jsonObject.getString(PaymentConstants.SESSIONID)
                        )
                        // The extra-service entry is sent as an explicit null.
                        jsonObject2.put(PaymentConstants.EXTRASERVICE, JSONObject.NULL)
                        jsonObject2.put("Key", mPreferencesManager.key)
                        mCallBackItem.httpPnrLccCallBack = httpPnrLccCallBack
                        val endPoint = mContext!!.getString(R.string.api_pnrcreateLCC)
                        mHttpConnectionManager.postPnrLccReuest(
                            mCallBackItem.httpPnrLccCallBack,
                            jsonObject2,
                            endPoint,
                            19,version
                        )
                    } else {
                        val jsonObject3 = JSONObject()
                        jsonObject3.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
                        jsonObject3.put("pnrId", pnrId)
                        jsonObject3.put(
                            PaymentConstants.SUPPLIERID,
                            jsonObject.getString(PaymentConstants.SUPPLIERID)
                        )
                        jsonObject3.put(
                            PaymentConstants.FARESOURCETYPE,
                            jsonObject.getString(PaymentConstants.FARESOURCETYPE)
                        )
                        jsonObject3.put("Key", mPreferencesManager.key)
                        jsonObject3.put("IsTokenProcess", mPreferencesManager.getRehlatPgStatus())
                        mCallBackItem.httpTicketingCallBack = httpTicketingCallBack
                        val endPoint = mContext!!.getString(R.string.api_ticketing)
                        mHttpConnectionManager.postTicketingReuest(
                            mCallBackItem.httpTicketingCallBack,
                            jsonObject3,
                            endPoint,
                            19,version
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * A PNR-info error is logged and leads to the payment-failed booking lookup.
             */
            override fun setErrorJson(jsonObject: JSONObject, requestId: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------PNRINFO ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                displayPaymentTicketingFailLayout()
            }
        }
    }

    /**
     * Handles ticketing replies. Request id 19, the value both ticketing posts use, checks
     * ticketingStatus and fetches final ticket info on success. Any other id parses the reply
     * directly as final ticket info.
     */
    internal var httpTicketingCallBack: CallBackUtils.HttpTicketingCallBack=object: CallBackUtils.HttpTicketingCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
            try {
                // The success screen is tracked before ticketingStatus is checked, so it is also
                // recorded for a failed ticketing status.
                googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
                if (requestId == 19) {
                    AppUtils.hideProgressDialog()
                    val mPNRObject =
                        JSONObject(mPreferencesManager.pnrJsonObject)
                    // getBoolean throws when the key is absent, so a reply without ticketingStatus
                    // ends in the catch with no screen change.
                    if (jsonObject.getBoolean("ticketingStatus")) {
                        val jsonObject2 = JSONObject()
                        jsonObject2.put("PNRID", mPNRObject.getString(PaymentConstants.PNRID))
                        // Final ticket info is requested by PNR id only, with no record locator
                        // and no refresh.
                        jsonObject2.put("RecLoc", JSONObject.NULL)
                        jsonObject2.put("Language", LocaleHelper.getLanguage(mContext))
                        jsonObject2.put("IsRefresh", false)
                        mCallBackItem.httpFinalTicketingCallBack =
                            httpFinalTicketingCallBack
                        val endPoint = getString(R.string.api_finalticketinfo)
                        mHttpConnectionManager.postFinalTicketingRequest(
                            mCallBackItem.httpFinalTicketingCallBack,
                            jsonObject2,
                            endPoint,
                            20,version
                        )
                    } else {
                        displayPaymentTicketingFailLayout()
                    }
                } else {
                    DebugUtil.debugMessage(
                        TAG,
                        "--------------------FINAL TICKETTTTTTTTTTTTTTT"
                    )
                    ParseFinalTicketInfo().execute(jsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A ticketing error hides the progress and leads to the payment-failed booking lookup.
        override fun setErrorJson(jsonObject: JSONObject, requestId: Int) {
            AppUtils.hideProgressDialog()
            displayPaymentTicketingFailLayout()
        }

    }

    /**
     * The getter builds a new handler object on each access, so the instance stored in
     * mCallBackItem is the one created at that moment.
     */
    internal val httpFinalTicketingCallBack: CallBackUtils.HttpFinalTicketingCallBack
        get() = object : CallBackUtils.HttpFinalTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------FINAL TICKETING JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                ParseFinalTicketInfo().execute(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject, requestId: Int) {
                displayPaymentTicketingFailLayout()
            }
        }



    /**
     * Turns the final ticket info JSON into a FinalTicketInfoBean off the main thread, then stores
     * it in the Application and asks for booking details by its id. Keys that are missing or null
     * leave the matching bean fields unset.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseFinalTicketInfo : AsyncTask<JSONObject, Void, FinalTicketInfoBean>() {
        override fun doInBackground(vararg jsonObjects: JSONObject): FinalTicketInfoBean {
            var jsonArray: JSONArray
            val finalTicketInfoBean = FinalTicketInfoBean()
            try {
                // The checks run in order; if a parse throws, the bean keeps only the fields set
                // before that point and is still returned.
                if (!jsonObjects[0].isNull(PaymentConstants.SEGMENTINFO)) {
                    jsonArray = jsonObjects[0].getJSONArray(PaymentConstants.SEGMENTINFO)
                    finalTicketInfoBean.segmentInfo = PaymentConstants.parseSegmentsJson(jsonArray)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.PAXINFO)) {
                    jsonArray = jsonObjects[0].getJSONArray(PaymentConstants.PAXINFO)
                    finalTicketInfoBean.paxInfo = PaymentConstants.parsePaxJson(jsonArray)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.ID)) {
                    finalTicketInfoBean.id = jsonObjects[0].getInt(PaymentConstants.ID)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.TRIPTYPE)) {
                    finalTicketInfoBean.triptype = jsonObjects[0].getString(PaymentConstants.TRIPTYPE)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.FROMCITY)) {
                    finalTicketInfoBean.fromCity = jsonObjects[0].getString(PaymentConstants.FROMCITY)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.TOCITY)) {
                    finalTicketInfoBean.toCity = jsonObjects[0].getString(PaymentConstants.TOCITY)
                }
                if (!jsonObjects[0].isNull(PaymentConstants.PAYMENTSTATUS)) {
                    finalTicketInfoBean.paymentStatus = jsonObjects[0].getBoolean(PaymentConstants.PAYMENTSTATUS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return finalTicketInfoBean
        }

        override fun onPostExecute(finalTicketInfoBean: FinalTicketInfoBean) {
            super.onPostExecute(finalTicketInfoBean)
            AppUtils.hideProgressDialog()
            ((mContext!!.applicationContext) as Application).setFinalTicketInfoBean(null)
            ((mContext!!.applicationContext) as Application).setFinalTicketInfoBean(
                finalTicketInfoBean
            )
            // The saved language is reapplied before the next screen opens, because the SDK
            // screens may have changed the locale.
            LocaleHelper.setLocale(
                mContext, LocaleHelper.getLanguage(
                    mContext))
            // "" + id turns the numeric id into the reference number; this is the AppUtils version
            // of the lookup, not this activity's bookingDetailsAPIRequest.
            AppUtils().bookingDetailsAPIRequest(
                "" + finalTicketInfoBean.id,
                mPreferencesManager.travellerMail,
                mActivity,
                mContext,
                ConfigUtils.getVersionNumber(mContext),productToe)
        }
    }



    /**
     * Both confirm replies, success or error, lead to a booking lookup with isPaymentFail false,
     * so the hotel status in that lookup picks the screen; the lookup uses the activity's
     * bookingId field.
     */
    private fun getHttpHotelConfirmBookingCallback(bookingid: String): CallBackUtils.HttpHotelConfirmBookingCallback {
        return object : CallBackUtils.HttpHotelConfirmBookingCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
               try {

                   bookingDetailsAPIRequest(bookingId,mPreferencesManager.travellerMail,mActivity,
                       Application.context,version,false)

            } catch (e: java.lang.Exception) {
                e.message

            }

            }

            override fun setErrorJson(jsonObject: JSONObject) {
                bookingDetailsAPIRequest(bookingId,mPreferencesManager.travellerMail,mActivity,
                    Application.context,version,false)
            }
        }
    }

    /**
     * Looks up a booking by reference and email and sends the result to the screen chooser for its
     * product type. Flights use a local callback item and connection manager with
     * getMyBookingCallBack. Anything else goes through the hotel presenter, which reports to
     * getHotelDetailsSuccess and getHotelDetailsFailure. Exceptions are printed and leave the
     * progress shown.
     */
    fun bookingDetailsAPIRequest(
        referenceNumber: String?,
        email: String,
        activity: Activity,
        context: Context,
        version: String?,
        isPaymentFail: Boolean,
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("ReferenceNumber", referenceNumber)
            jsonObject.put("EmailOrPhone", email)
            jsonObject.put(
                "Lang",
                LocaleHelper.getLanguage(context).lowercase(
                    Locale.ENGLISH
                )
            )
            // This comparison is case-sensitive, unlike the "hotels" checks elsewhere, so
            // "Flights" or a null productToe takes the hotel branch.
            if (productToe.equals("flights")) {
                jsonObject.put("Category", "F")
                // The local callback item and connection manager hide the activity fields of the
                // same names, so this request does not touch the shared slot.
                val mCallBackItem = CallBackItem()
                val mHttpConnectionManager = com.app.rehlat.common.io.HttpConnectionManager(context)
                mCallBackItem.getBookingsCallBack =
                    getMyBookingCallBack(activity, isPaymentFail)
                val endpoint = context.getString(R.string.api_getMybooking)
                mHttpConnectionManager.postBookingsReuest(
                    mCallBackItem.getBookingsCallBack,
                    jsonObject,
                    endpoint,
                    12,
                    version
                )
            } else {
                // The Category entry is put in both branches, but the hotel branch never sends
                // this jsonObject, because the presenter is given only the reference number.
                jsonObject.put("Category", "H")
                val mBookingInfoPresenterImpl = HotelBookingInfoPresenterImpl(
                    this,
                    HotelBookingInfoInteractorImpl()
                )
                // This local version hides the parameter; the hotel API uses its own version
                // number.
                val version =
                    ConfigUtils.getPythonVersionNumber(context)
                // The hotel API takes the reference as an Int; a null reference throws through !!,
                // and a non-numeric one throws in toInt, and the catch prints either.
                mBookingInfoPresenterImpl.getBookingInfoApiRequest(
                    context,
                    referenceNumber!!.toInt(),
                    version
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the flight result screen from a my-booking reply. A payment-failure lookup always
     * opens the payment-fail screen. Otherwise currentStatus TXNS or REPR opens the confirmation
     * screen, and any other status opens the ticket-failing screen. A reply without flightInfo
     * shows its message in a dialog with the cancel button hidden.
     */
    private fun getMyBookingCallBack(
        activity: Activity,
        isComingFromPaymentFail: Boolean,
    ): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(response: JSONObject) {
                try {
                    AppUtils.hideProgressDialog()
                    if (!response.isNull("flightInfo")) {
                        if (response.getJSONObject("flightInfo") != null) {
                            val bundle = Bundle()
                            bundle.putString(
                                "mytripsflights_details_object",
                                response.toString()
                            )
                            bundle.putBoolean("comingfrompayment", true)
                            val bookingStatus =
                                response.getJSONObject("flightInfo").getString("currentStatus")
                            // The failure flag is checked before the status, so a failed payment
                            // never reaches the confirmation screen even if the status would
                            // match.
                            if (isComingFromPaymentFail) {
                                // The ticket-status event runs before the screen change inside the
                                // same try, so an exception from it ends this handler before the
                                // next screen opens.
                                fireBaseTicketStatusEventCalling("No")
                                // This flag makes onResume finish this activity once the
                                // payment-fail screen returns to it.
                                isActivityOnDestroy = true
                                CrossFadeUtils.crossFadeAnimation(
                                    activity,
                                    PaymentFailActivity::class.java,
                                    bundle,
                                    false,
                                    false
                                )
                            } else if (bookingStatus.equals("TXNS", ignoreCase = true) ||
                                bookingStatus.equals("REPR", ignoreCase = true)
                            ) {
                                fireBaseTicketStatusEventCalling("Yes")
                                CrossFadeUtils.crossFadeAnimation(
                                    activity,
                                    PaymentConfirmationActivity::class.java,
                                    bundle,
                                    true,
                                    true
                                )
                            } else {
                                fireBaseTicketStatusEventCalling("No")
                                CrossFadeUtils.crossFadeAnimation(
                                    activity, TicketFailingActivity::class.java, bundle, true, true
                                )
                            }
                        } else {
                            AppUtils.hideProgressDialog()
                            val dialog = AppUtils.displayDialog(
                                mContext,
                                response.getString("message")
                            )
                            dialog.findViewById<View>(R.id.btn_cancel).visibility = View.GONE
                        }
                    } else {
                        AppUtils.hideProgressDialog()
                        val dialog = AppUtils.displayDialog(
                            mContext,
                            response.getString("message")
                        )
                        dialog.findViewById<View>(R.id.btn_cancel).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * An error reply shows the message from APIUtils.getErrorMessage in a dialog with no
             * cancel button.
             */
            override fun setErrorJson(errorResponse: JSONObject) {
                AppUtils.hideProgressDialog()
                val dialog = AppUtils.displayDialog(
                    mContext,
                    APIUtils.getErrorMessage(errorResponse)
                )
                dialog.findViewById<View>(R.id.btn_cancel).visibility = View.GONE
            }
        }
    }


    /**
     * Closes this screen when coming back after the flight payment-fail screen was shown, or when
     * the hotel payment-fail preference is set.
     */
    public override fun onResume() {
        super.onResume()

        if (isActivityOnDestroy || mPreferencesManager.getHotelPaymentFail()) {
            finish()
        }
    }


    /**
     * Decides the new-customer flag from the user's past bookings of the current product: a
     * non-empty list means "No". An empty list, a missing array or an error reply all mean "Yes".
     */
    internal var getBookingsCallBack: CallBackUtils.GetBookingsCallBack=object:CallBackUtils.GetBookingsCallBack{
        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                var jsonArray: JSONArray
                // A hotel product reads hotel_MyBookings; anything else, including a null
                // productToe, reads flight_MyBookings.
                jsonArray = if (productToe.equals("Hotels", ignoreCase = true)) {
                    jsonObject.getJSONArray("hotel_MyBookings")
                } else {
                    jsonObject.getJSONArray("flight_MyBookings")
                }
                if (jsonArray.length() > 0) {
                    branchPurchaseEvent("No")
                } else {
                    branchPurchaseEvent("Yes")
                }
            } catch (e: Exception) {
                branchPurchaseEvent("Yes")
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            branchPurchaseEvent("Yes")
        }
    }

    /**
     * Takes "Yes" or "No" for new customer. It reads the login status and passenger counts, and
     * for hotel products converts the stored check-in and check-out dates from "EEE MMM dd
     * HH:mm:ss zzz yyyy" to "dd-MM-yyyy".
     */
    fun branchPurchaseEvent(isNewCustomer: String) {
        mPreferencesManager.userLoginStatus
        searchObject.adults
        searchObject.infant
        searchObject.children

        if (productToe.equals("Hotels", ignoreCase = true)) {
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )
            Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss zzz yyyy",
                "dd-MM-yyyy"
            )
        }
    }

    /**
     * Changes no layout itself. It records notification analytics for the booking, resets the JVM
     * default locale, and starts a booking lookup flagged as a payment failure. For flights that
     * flag makes getMyBookingCallBack open the payment-fail screen, while hotels are routed by the
     * status the presenter returns.
     */
    fun displayPaymentTicketingFailLayout() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
        // The notification analytics need a booking id; without one, only the locale reset and the
        // lookup run.
        if (bookingId != null) {
            NotificationUtils.settingNotificationAnalytics(
                mPreferencesManager,
                bookingId,
                googleAnalyticsTracker,
                firebaseAnalytics
            )
        }
        // Locale.setDefault changes the default for the whole process, not just this screen.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(Application.context)))
        DebugUtil.debugMessage(
            TAG,
            "--------DISPLAY PAYMENT FAIL LAYOUTTTTTTTTTTTT-->>>>>>>>>>>>>"
        )
        bookingDetailsAPIRequest(bookingId,mPreferencesManager.travellerMail,mActivity,
            Application.context,version,true)
    }

    /**
     * None of this is wrapped in a try. A null application context, a resultBean that is not a
     * Result, a null totalPriceInfo, or a finalPrice or bookingId that is not numeric throws to
     * the caller. onSuccess and onFailure catch it, so the save transaction is still scheduled.
     */
    private fun fireBasePaymentStatusEventCalling(status: String) {
        val tracker = FireBaseAnalyticsTracker(mActivity)
        // The cast requires the Application's resultBean to be a flights Result; anything else
        // throws ClassCastException.
        val resultBean = (Application.context!!.applicationContext as Application).resultBean as com.app.rehlat.flights2.dto.Result
        val srpCoupon = resultBean.totalPriceInfo!!.srpCoupon
        var couponPrice = this.mCouponPrice
        val isCouponCodeMatch: Boolean
        // With a coupon applied, the reported coupon price switches from the intent value to
        // srpCouponDisc, and the match compares codes ignoring case, so "SAVE10" against "save10"
        // is true; without a coupon the match is false and the intent price is kept.
        if (misCouponApplied) {
            isCouponCodeMatch = srpCoupon.equals(mCouponCode, ignoreCase = true)
            couponPrice = resultBean.totalPriceInfo!!.srpCouponDisc
        } else {
            isCouponCodeMatch = false
        }
        // seconds elapsed since the payment gateway response
        val finalSeconds = (Date().time - pgResponseDate!!.time) / 1000
        var priceValue = 0.0
        // A null finalPrice reports 0.0; a non-numeric one throws NumberFormatException to the
        // caller.
        if (finalPrice != null) {
            priceValue = finalPrice!!.toDouble()
        }
        // A null bookingId is sent as null; a non-numeric one throws in toInt.
        tracker.fireBasePaymentStatusEventCalling(
            mPreferencesManager,
            airlineCode,
            mCouponCode,
            couponPrice,
            srpCoupon,
            finalSeconds.toInt(),
            isCouponCodeMatch,
            "Fort",
            priceValue,
            "Yes",
            "Yes",
            status,
            bookingId?.toInt()
        )
    }

     /**
      * Same coupon, elapsed-time and price rules as fireBasePaymentStatusEventCalling, and it is
      * also not wrapped in a try. On the success path pgResponseDate was reset in onSuccess, so
      * the elapsed time counts from the SDK result. On the failure path it still counts from
      * onCreate.
      */
     fun fireBaseTicketStatusEventCalling(status: String) {
         val tracker = FireBaseAnalyticsTracker(mActivity)
         val resultBean = (Application.context!!.applicationContext as Application).resultBean as com.app.rehlat.flights2.dto.Result
         val srpCoupon = resultBean.totalPriceInfo!!.srpCoupon
         var couponPrice = this.mCouponPrice
         val isCouponCodeMatch: Boolean
         if (misCouponApplied) {
             isCouponCodeMatch = srpCoupon.equals(mCouponCode, ignoreCase = true)
             couponPrice = resultBean.totalPriceInfo!!.srpCouponDisc
         } else {
             isCouponCodeMatch = false
         }
         // seconds elapsed since the payment gateway response
         val finalSeconds = (Date().time - pgResponseDate!!.time) / 1000
         var priceValue = 0.0
         if (finalPrice != null) {
             priceValue = finalPrice!!.toDouble()
         }
         // This event also carries the search-result price from the intent, a fixed "Pay Now"
         // label and an empty string, and it needs mContext to be non-null.
         tracker.fireBaseTicketStatusEventCalling(
             mPreferencesManager,
             airlineCode,
             mCouponCode,
             couponPrice,
             srpCoupon,
             ccavenueSrpPrice,
             finalSeconds.toInt(),
             isCouponCodeMatch,
             "Fort",
             priceValue,
             "Yes",
             "Yes",
             status,
             bookingId?.toInt(),
             "Pay Now",
             "",
             mContext!!
         )
    }

    /**
     * Turns the presenter's booking model back into JSON with Gson, wraps it under hotelInfo and
     * opens a screen by status. PENDING-VOUCHER goes to the booking-failed screen, CONFIRMED goes
     * to the confirmation screen, and any other status goes to the payment-failed screen. Status
     * checks ignore case.
     */
    override fun getHotelDetailsSuccess(response: MyBookingDetails) {
        try {
            val gson = Gson()
            val hotelInfoJsonObject = JSONObject(gson.toJson(response))
            val jsonObject = JSONObject()
            jsonObject.put("hotelInfo", hotelInfoJsonObject)
            val mBundle = Bundle()
            mBundle.putString("mytripshotel_details_object", jsonObject.toString())
            // The booking id is passed under the pnrId key for the hotel screens.
            mBundle.putString("pnrId", bookingId)
            if (response.status.equals("PENDING-VOUCHER", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HotelBookingFailedActivity::class.java,
                    mBundle,
                    true,
                    true
                )
            } else if (response.status.equals("CONFIRMED", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HotelPaymentConfirmActivity::class.java,
                    mBundle,
                    true,
                    true
                )
            } else {
                // The payment-failed screen is opened with the flags false, false, unlike the
                // other two branches.
                CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    HotelBookingPaymentFailedActivity::class.java,
                    mBundle,
                    false,
                    false
                )
            }
        } catch (e: java.lang.Exception) {
            e.message
        }

    }

    /**
     * A hotel lookup failure hides the progress and shows the error in a dialog with the cancel
     * button hidden; the user stays on this screen.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {

        AppUtils.hideProgressDialog()
        val dialog = AppUtils.displayDialog(
            mContext,
            errorMessage
        )
        dialog.findViewById<View>(R.id.btn_cancel).visibility = View.GONE
    }
}
