/*
 * Shows a full-width dialog with a WebView that loads a hotel payment page. It reads the redirects
 * the page makes and turns the result into a booking lookup and a move to a confirm or failure
 * screen. The constructor builds and shows the dialog and attaches MyBrowser. On a success
 * redirect, MyBrowser sends an encrypted confirm-booking request; the decrypted reply is routed by
 * booking status. On a failure redirect, it reports the reason by email and asks the booking-info
 * presenter for the booking, whose answer arrives in getHotelDetailsSuccess or
 * getHotelDetailsFailure. Flags such as paymentFail, the pay-later values, pgFailureCode and the
 * stored failure reason are written along the way and read when the screen is chosen.
 */
package com.app.rehlat.hotels.utils

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.util.Linkify
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.app.rehlat.BuildConfig
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.HotelBookingFailedNationalitySpecificActivity
import com.app.rehlat.hotels.payment.HotelBookingPaymentFailedActivity
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.PaymentConstants.CCAvenueHotelConfirmBookingKeys
import com.app.rehlat.payment.utils.SMSReader
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.singular.sdk.Singular

import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import tgio.rncryptor.RNCryptorNative

/**
 * Preconditions drawn from the code: context must be an Activity, because it is cast at show time
 * and during navigation. hotelBookingId must be a decimal integer string, because it is parsed
 * with toInt() for the confirm request and the booking lookup. mmJsonObject supplies is_paid,
 * is_paylater_verified, is_paylater and identifier. For the failure emails to go out, activity
 * must be a HotelsPaymentLayoutActivity; any other type throws, the exception is caught, and the
 * email is skipped.
 */
class HotelPaymentDialog(
    private val context: Context,
    private val activity: Activity,
    webViewUrl: String,
    private val mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener?,
    val callbackItem: CallBackItem,
    val httpConnectionManager: HttpConnectionManager,
    val hotelBookingId: String,
    val amount: Double,
    val mNavFrom: String?,
    val mmJsonObject: JSONObject,
    val hotelName: String,
    val hotelCode: String
) : HotelBookingInfoView {

    companion object {
        private val TAG = HotelPaymentDialog::class.java.simpleName
    }

    /**
     * The next three flags are copied from mmJsonObject each time a matched payment redirect
     * arrives. They stay false when the keys are missing or null. They decide whether the confirm
     * request is skipped and whether a "Booking Success" status is still sent to the failure
     * screen.
     */
    var isPaylater = false
    var isPaylaterVerified = false
    var isPaid = false
    /**
     * Starts true and becomes false only when a matched redirect takes the success branch.
     * getHotelDetailsSuccess reads it for the pay-later failure case and passes it on as
     * "paymentStatus".
     */
    var paymentFail = true
    /**
     * The gateway label sent as PG_Name in the success analytics bundle. It stays at its initial
     * value unless the constructor finds "checkout" in the URL.
     */
    private var pgType = "Knet"
    /**
     * Holds the "code" query parameter of a failure redirect, or stays empty when there is none.
     * It is passed as "pgFailureCode" to the failure screen.
     */
    private var pgFailureCode = ""
    /**
     * JSON text of the provider's response-code lookup. It is set only when that lookup succeeds
     * and stays null otherwise. The routing code uses it as the failure reason in tracking events
     * and adds it to the bundle only when it is non-empty.
     */
    private var checkoutFailedReasonResponeobject: String? = null

    private var mPreferencesManager: PreferencesManager
    private var paymentDialog: Dialog? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var isCheckOutPaymentGateWay = false
    /**
     * The constructor context, kept here so callbacks and the presenter view methods can reach it.
     * It is non-null once init has run, which the !! uses below depend on.
     */
    private var mContext: Context? = null
    /**
     * Sent with the email and provider-lookup requests. pythonVersion is sent with the
     * resource-URL confirm-booking request.
     */
    private var version: String? = null
    private var pythonVersion: String? = null

    private var callUsBeanList: List<CallUsBean>? = null

    private val httpCurrencyConversionCallBack: CallBackUtils.HttpCurrencyConversionCallBack
        get() = object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
            }

            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }

    init {
        mPreferencesManager = PreferencesManager.instance(context)
        pgFailureCode = ""
        pgType = "Knet"
        paymentFail = true
        // The dialog is created and given its layout before any findViewById call and before
        // bindSms. The SMS snackbar and MyBrowser both look views up in this dialog.
        paymentDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        googleAnalyticsTracker = GoogleAnalyticsTracker(activity)
        mPreferencesManager = PreferencesManager.instance(context)
        paymentDialog!!.setContentView(R.layout.payment_webview)
        version = ConfigUtils.getVersionNumber(context)
        pythonVersion = ConfigUtils.getPythonVersionNumber(context)
        paymentDialog!!.window!!.setLayout(AppUtils.getDeviceWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
        val selLang = LocaleHelper.getLanguage(context)
        // Sets the JVM-wide default locale to the user's chosen language. Any later formatting
        // that relies on the default locale in this process follows it.
        Locale.setDefault(Locale(selLang))

        mContext = context
        // The SMS listener is attached only when RECEIVE_SMS is already granted. No permission is
        // requested here, so without it the one-time-code snackbar never appears.
        val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            bindSms()
        }
        // set the CallUs list from the Application
        callUsBeanList = (context.applicationContext as Application).callUsBeen
        // The match is case-sensitive. For example, a URL containing "/checkout/pay" sets pgType
        // to "Checkout", but one containing only "CheckOut" keeps the default label.
        if (webViewUrl.contains("checkout")) {
            isCheckOutPaymentGateWay = true
            pgType = "Checkout"
        }
        DebugUtil.debugMessage(
            TAG,
            "-------PAYMENTTTTTTTT-------INSIDETHE PAYMENT DIALOGGGGGGGGGGGGGGGGG"
        )
        paymentDialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(context),
            WindowManager.LayoutParams.MATCH_PARENT
        )
        val webView = paymentDialog!!.findViewById<View>(R.id.paymentWebView) as WebView
        // JavaScript is enabled before loadUrl below, so it applies from the first page.
        webView.settings.javaScriptEnabled = true
        val alternateLinkTextview =
            paymentDialog!!.findViewById<View>(R.id.alternateLinkTextview) as TextView
        // When offline, the URL is never loaded, so no MyBrowser callback fires. The dialog shows
        // only the alternate-link text, with a period appended and painted red, and the flow waits
        // on the user.
        if (!AppUtils.isOnline(activity)) {
            alternateLinkTextview.visibility = View.VISIBLE
            alternateLinkTextview.text = alternateLinkTextview.text.toString() + "."
            alternateLinkTextview.setTextColor(Color.RED)
            webView.visibility = View.GONE
        } else {
            alternateLinkTextview.visibility = View.GONE
            webView.visibility = View.VISIBLE
            webView.loadUrl(webViewUrl)
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = MyBrowser(context, activity, paymentDialog!!)
        // LOAD_NO_CACHE makes every load go to the network. onPageFinished also clears the cache,
        // history and form data after each page.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        paymentDialog?.setOnKeyListener { dialog, keyCode, event ->
            paymentDialog?.dismiss()
            true
        }
        paymentDialog?.findViewById<ImageView>(R.id.payment_webview_back_btn)
            ?.setOnClickListener(backOnclickListener(context, activity, "notcomplete", paymentDialog!!))

        // A dialog holds one key listener, so this one replaces the one set just above. It returns
        // true for every key, including Back, so keys never close the payment dialog.
        paymentDialog!!.setOnKeyListener { dialog, keyCode, event ->
            true
        }
        // The unchecked cast requires mContext to be an Activity. The dialog is not shown if that
        // Activity is already finishing.
        if (!(mContext as Activity).isFinishing) {
            paymentDialog?.show()
        }


        /**
         * add google analytics
         */

        if (googleAnalyticsTracker != null) {
            googleAnalyticsTracker!!.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.START_PAYMENT, HotelsGAConstants.EventAction.START_PAYMENT)
        }

    }

    /**
     * Inner so it can read and write the outer flags, mmJsonObject and mPreferencesManager, and
     * call displayPaymentFailLayout and the callback factories. Its mContext shadows the outer one
     * and is non-null. mDialog is the same dialog the outer class stored in paymentDialog.
     */
    inner class MyBrowser(private val mContext: Context, private val mActivity: Activity, private val mDialog: Dialog) : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Load errors are only logged. The progress overlay and the payment outcome are
            // unchanged here.
            DebugUtil.debugMessage(TAG, "---------------onReceivedError------->>>>>>>>>>>>>>>>>>>>>$error")
        }

        override fun onPageStarted(view1: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view1, url, favicon)
            DebugUtil.debugMessage(TAG, "---------------ON PAGE STARTEDDDDDDDDDDDDDD------->>>>>>>>>>>>>>>>>>>>>")
            // Any page whose URL lacks "paymentgatewaycancel", in any case, shows the processing
            // overlay. A cancel URL destroys the WebView, hides it and the overlay, and starts a
            // booking lookup, so the final screen still depends on the booking status from the
            // server.
            if (!url.toLowerCase(Locale.ENGLISH).contains("paymentgatewaycancel")) {
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.VISIBLE
                mDialog.findViewById<View>(R.id.progress_text3).run {
                    val textView = (this as TextView)
                    textView.text = mContext.getString(R.string.hang_on_payment_process)
                }
            } else {
                view1.destroy()
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.GONE
                mDialog.findViewById<View>(R.id.paymentWebView).visibility = View.GONE
                displayPaymentFailLayout(mDialog)
            }
        }

        /**
         * Returning true means the WebView does not load the URL because this code has handled it.
         * Returning false lets the WebView load it normally. The back button and progress text are
         * rebound on every navigation, and any error while doing so is ignored.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            DebugUtil.debugMessage(TAG, "---------------SHOULD OVERRIDE URL LOADING------->>>>>>>>>>>>>>>>>>>>>")
            try {
                mDialog.findViewById<View>(R.id.payment_webview_back_btn).run {
                    this.setOnClickListener(backOnclickListener(mContext, mActivity, "notcomplete", mDialog))
                }
                mDialog.findViewById<View>(R.id.progress_text3).run {
                    val textView = (this as TextView)
                    textView.text = mContext.getString(R.string.processing_your_payment)
                }
            } catch (ex: Exception) {
            }
            // Only these three redirect patterns are handled here; "paymentfailed" is matched
            // case-insensitively, the other two case-sensitively. Failure versus success is then
            // decided by a case-sensitive "Fail" or a case-insensitive "paymentfailed" anywhere in
            // the URL, so a matched URL without either text takes the success branch.
            if (url.contains("paymentresponse/") || url.toLowerCase(Locale.ENGLISH).contains("paymentfailed") || url.contains("/hotels/paymentsuccess")) {
                // These reads happen before deciding success or failure, so both branches and the
                // later routing see the current values. A value that is not a boolean makes
                // getBoolean throw a JSONException.
                if (!mmJsonObject.isNull("is_paid")) {
                    isPaid = mmJsonObject.getBoolean("is_paid")
                }
                if (!mmJsonObject.isNull("is_paylater_verified")) {
                    isPaylaterVerified = mmJsonObject.getBoolean("is_paylater_verified")
                }

                if (!mmJsonObject.isNull(CCAvenueHotelConfirmBookingKeys.IS_PAYLATER)) {
                    isPaylater = mmJsonObject.getBoolean(CCAvenueHotelConfirmBookingKeys.IS_PAYLATER)
                }
                // Example: a URL containing "paymentresponse/Fail?code=X1" takes this branch with
                // code X1. A URL containing "/hotels/paymentsuccess" takes the else branch and
                // sets paymentFail to false.
                if (url.contains("Fail") || url.toLowerCase(Locale.ENGLISH).contains("paymentfailed")) {
                    paymentFail = true

                    // Kotlin's null-safe String?.equals returns false when mNavFrom is null. For
                    // "mada" or "madatap", in any case, the try-again flag is set and its index
                    // goes up by one, for example from 2 to 3. The listener then gets the dialog,
                    // if a listener was supplied.
                    if (mNavFrom.equals("mada", ignoreCase = true) || mNavFrom.equals("madatap", ignoreCase = true)) {
                        mPreferencesManager.setFlightsMadaTryAgainStatus(true)
                        val count = mPreferencesManager.flightsMadaTryAgainStatusIndex
                        mPreferencesManager.flightsMadaTryAgainStatusIndex = count + 1

                        mGetCheckOutFailedStatusListener?.getCheckOutFailedStatus(true, mDialog)
                    }

                    // A failure URL with a code parameter sends that code to the provider lookup;
                    // its callback emails the reason and then looks up the booking. Without a
                    // code, an alert email is sent directly and the booking is looked up here.
                    if (Uri.parse(url).getQueryParameter("code") != null) {
                        try {
                            val code = Uri.parse(url).getQueryParameter("code")
                            // The code is read a second time. The non-null check just above is
                            // what makes the !! hold.
                            pgFailureCode = code!!
                            val jsonObject = JSONObject()
                            // The provider name is always "Checkout" here, whatever pgType holds.
                            jsonObject.put(PaymentConstants.PROVIDER, "Checkout")
                            jsonObject.put(PaymentConstants.CODE, code)

                            // The callback is stored on callbackItem first and then passed to the
                            // request. Its success or error handler later calls
                            // displayPaymentFailLayout, so the booking lookup happens in either
                            // case.
                            callbackItem.httpCheckoutErrorCallback = getHttpCheckoutErrorCallback(mDialog)
                            val mApiUrl = mContext.getString(R.string.api_getresponsecodebyprovider)
                            httpConnectionManager.postCheckoutResponse(
                                callbackItem.httpCheckoutErrorCallback,
                                jsonObject,
                                mApiUrl,
                                18,
                                version
                            )
                        } catch (ex: Exception) {
                            ex.message
                        }
                    } else {
                        try {
                            // Example subject: with mNavFrom "card" and booking id "12345" it
                            // reads "Android Hotels Payment Failed_card_12345". A null mNavFrom is
                            // concatenated as "null".
                            val jsonObject1 = JSONObject()
                            jsonObject1.put(
                                "Subject",
                                "Android Hotels Payment Failed_" + mNavFrom + "_" + hotelBookingId
                            )

                            jsonObject1.put(
                                "Body",
                                "Android Hotels" + mNavFrom + " PaymentGateway Failed" + hotelBookingId + " \nUUID:" + mPreferencesManager.oneSignalUUID + " \nDomain:" + mPreferencesManager.userSelectedDomainName
                            )
                            jsonObject1.put(
                                "To",
                                "payment.alerts@company.example,payment.support@company.example"
                            )
                            // The cast to HotelsPaymentLayoutActivity throws for any other
                            // activity type. The catch below absorbs that failure, and the lookup
                            // on the next lines still runs.
                            val mApiUrl = context.getString(R.string.api_sendEmail)
                            (activity as HotelsPaymentLayoutActivity).mHttpConnectionManager
                                .postSendEmailReuest(
                                    activity.mCallBackItem.httpSendEmail,
                                    jsonObject1,
                                    mApiUrl,
                                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                                    version
                                )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        // The lookup runs whether or not the email request could be sent.
                        mDialog.findViewById<View>(R.id.paymentWebView).visibility = View.GONE
                        displayPaymentFailLayout(mDialog)
                    }
                } else {
                    paymentFail = false
                    try {
                        if (paymentDialog != null) {
                            // After a success redirect, keys still cannot close the dialog while
                            // the booking is being confirmed.
                            paymentDialog!!.setOnKeyListener { dialog, keyCode, event -> true }
                        }

                        val domainName = mPreferencesManager.userSelectedDomainName
                        val language = LocaleHelper.getLanguage(mContext)
                        // Success analytics fire here, before the confirm request is sent, so they
                        // do not depend on the server's answer.
                        branchPaymentEventCalling()
                        if (googleAnalyticsTracker != null) {
                            googleAnalyticsTracker!!.trackScreen("PaymentSuccessScreen")
                        }

                        mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.VISIBLE
                        mDialog.findViewById<View>(R.id.progress_text3).run {
                            val textView = (this as TextView)
                            textView.text = mContext.getString(R.string.paymentreceived_fetching_details)
                        }
                        // An unpaid, verified pay-later booking skips the confirm request and goes
                        // straight to the booking lookup. Every other case builds and sends the
                        // encrypted confirm request.
                        if (isPaylater && !isPaid && isPaylaterVerified) {
                            prepareGetBookingRequest(
                                hotelBookingId,
                                mPreferencesManager.travellerMail
                            )
                        } else {
                            val jsonObject = JSONObject()
                            // The id is sent as a number, for example "12345" becomes 12345. A
                            // non-numeric id throws NumberFormatException, which the JSONException
                            // catch below does not handle.
                            jsonObject.put(CCAvenueHotelConfirmBookingKeys.ID, hotelBookingId.toInt())
                            jsonObject.put(CCAvenueHotelConfirmBookingKeys.CLIENTCODE, "MOBAPP")

                            // A missing "identifier" or "is_paylater" makes getString throw a
                            // JSONException. The catch at the end of this branch logs it, and no
                            // confirm request is sent.
                            jsonObject.put(CCAvenueHotelConfirmBookingKeys.IDENTIFIER, mmJsonObject.getString("identifier"))
                            jsonObject.put(CCAvenueHotelConfirmBookingKeys.DOMAINNAME, mPreferencesManager.userSelectedDomainName)
                            // getString turns a boolean into its text, so the request carries
                            // "true" or "false" as a string.
                            jsonObject.put(CCAvenueHotelConfirmBookingKeys.IS_PAYLATER, mmJsonObject.getString("is_paylater"))
                            // When the wallet is checked, the stored wallet JSON is parsed and
                            // attached with status "partial". Otherwise both keys are present with
                            // JSON null values. A malformed stored string throws a JSONException
                            // and stops the request.
                            if (mPreferencesManager.hotelsIsWalletCheckedStatus) {
                                val walletObject = mPreferencesManager.hotelKaramJsonString
                                val jsonObject1 = JSONObject(walletObject)
                                jsonObject.put("hotel_wallet", jsonObject1)
                                jsonObject.put(CCAvenueHotelConfirmBookingKeys.WALLET_STATUS, "partial")
                            } else {
                                jsonObject.put("hotel_wallet", JSONObject.NULL)
                                jsonObject.put(CCAvenueHotelConfirmBookingKeys.WALLET_STATUS, JSONObject.NULL)

                            }
                            // Only the encrypted form of this request is sent, wrapped with the
                            // domain name. The decrypt step in getHttpHotelConfirmBookingCallback
                            // uses the same getPythonTokenId key.
                            val tripJsonString = jsonObject.toString()
                            val key = ConfigUtils.getPythonTokenId(mContext)
                            RNCryptorNative.encryptAsync(tripJsonString, key) { encryptedTripJsonString, _ ->
                                println("encrypted saveBooking async: $encryptedTripJsonString")
                                val jo = JSONObject()
                                jo.put("DomainName", mPreferencesManager.userSelectedDomainName)
                                jo.put("Data", encryptedTripJsonString)
                                callbackItem.httpHotelConfirmBookingCallback =
                                    getHttpHotelConfirmBookingCallback(hotelBookingId)
                                val mApiUrl = mContext.getString(R.string.api_hotelconfirmBooking)
                                val mApplicationContext = mContext.applicationContext as Application
                                val firebaseHotelApiEndPoint = mApplicationContext.hotelsApiEndpointsJson
                                try {
                                    // When the hotel endpoints config exists and its
                                    // "andriod_Enable" flag is true, the URL is the configured
                                    // hotels domain plus endPoints.confirmbooking. Otherwise the
                                    // string-resource URL is used. Any exception while building
                                    // the config URL, such as a missing "endPoints" object, falls
                                    // back to the resource URL.
                                    if (firebaseHotelApiEndPoint != null && !firebaseHotelApiEndPoint.isNull("andriod_Enable") && firebaseHotelApiEndPoint.getBoolean("andriod_Enable")) {
                                        val hotelUrl =
                                            AppUtil.getHotelsApiDomainFromConfig(mContext) + firebaseHotelApiEndPoint.getJSONObject(
                                                "endPoints"
                                            )
                                                .getString("confirmbooking")
                                        httpConnectionManager.postHotelConfirmReuestFirebaseConfig(
                                            callbackItem.httpHotelConfirmBookingCallback,
                                            jo,
                                            hotelUrl,
                                            0,
                                            "confirmbooking"
                                        )
                                    } else {
                                        httpConnectionManager.postHotelConfirmReuest(
                                            callbackItem.httpHotelConfirmBookingCallback,
                                            jo, mApiUrl, 18, pythonVersion
                                        )
                                    }
                                } catch (ex: Exception) {
                                    httpConnectionManager.postHotelConfirmReuest(
                                        callbackItem.httpHotelConfirmBookingCallback,
                                        jo, mApiUrl, 18, pythonVersion
                                    )
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        DebugUtil.debugMessage(
                            "MYAPP",
                            "Unable to add properties to JSONObject$e"
                        )
                    }
                }
                // All three matched patterns are consumed here, so the payment response page
                // itself is never loaded into the WebView.
                return true
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every page, so each page starts with no cached content, no back history
            // and no saved form data.
            view.clearCache(true)
            view.clearHistory()
            view.clearFormData()
            DebugUtil.debugMessage(
                TAG,
                "---------------ON PAGE LOAD FINISHED------->>>>>>>>>>>>>>>>>>>>>$url-->>>${view.url}--->>${view.title}"
            )
            // Example: a title of "Site Under Maintenance" lowercases to contain "under
            // maintenance". The back button then simply dismisses the dialog.
            if (view.title != null && view.title!!.isNotEmpty() && view.title!!.toLowerCase(Locale.ENGLISH)
                    .contains("under maintenance")
            ) {
                mDialog.findViewById<View>(R.id.payment_webview_back_btn).setOnClickListener { mDialog.dismiss() }
            }
            // The processing overlay shown in onPageStarted is hidden here for every finished
            // page.
            mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.GONE
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The default WebViewClient handling cancels the load. The views are then hidden, and
            // unless mNavFrom is exactly "tap", case-sensitive, a booking lookup decides the
            // outcome.
            super.onReceivedSslError(view, handler, error)
            mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility = View.GONE
            mDialog.findViewById<View>(R.id.paymentWebView).visibility = View.GONE
            if (!mNavFrom.equals("tap")) {
                displayPaymentFailLayout(mDialog)
            }
        }
    }

    private fun onBackPressed(paymentComplete: String, mContext: Context, activity: Activity, dialog: Dialog) {
        if (paymentComplete.equals("complete", ignoreCase = true)) {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

            CrossFadeUtils.crossFadeAnimation(activity, HomeActivity::class.java, null, true, true)
        } else {

            paymentCancelDialog(mContext, activity, dialog)
        }
    }

    private fun backOnclickListener(mContext: Context, activity: Activity, paymentComplete: String, mDialog: Dialog): View.OnClickListener {
        return View.OnClickListener {
        }

    }

    /**
     * The success response carries the encrypted booking under "response". It is decrypted with
     * the shared key and parsed into MyBookingDetails. It is then rewrapped under "hotelInfo" to
     * build both the MyTripsHotelsBean and the bundle for the next screen. If "response" is null,
     * nothing happens and the dialog stays on its fetching text.
     */
    private fun getHttpHotelConfirmBookingCallback(pnrId: String): CallBackUtils.HttpHotelConfirmBookingCallback {
        return object : CallBackUtils.HttpHotelConfirmBookingCallback {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {

                    if (!jsonObject.isNull("response")) {
                        val encrptyTrip = jsonObject.getString("response").toString()
                        val key = ConfigUtils.getPythonTokenId(mContext)
                        RNCryptorNative.decryptAsync(encrptyTrip, key) { decryptedTripJsonString, error ->
                            println("decrypted async: $decryptedTripJsonString:-->$error")
                            // When decryption yields null, no screen change occurs and the dialog
                            // stays open.
                            if (decryptedTripJsonString != null) {
                                try {
                                    // The progress UI switches to the generating-ticket state
                                    // before parsing, so the user sees it even if parsing then
                                    // fails and is only printed.
                                    paymentDialog!!.findViewById<ProgressBar>(R.id.webviewTicketProcessingProgressBar).visibility = View.GONE
                                    paymentDialog!!
                                        .findViewById<ImageView>(R.id.flight_generating_ticket_imageview).visibility = View.VISIBLE
                                    (paymentDialog!!.findViewById<View>(R.id.progress_text3) as TextView)
                                        .text = mContext!!.getString(R.string.generating_ticket)

                                    val jsonElement = JsonParser().parse(decryptedTripJsonString)
                                    val gson = Gson()

                                    val myBookingDetails = gson.fromJson(
                                        jsonElement,
                                        MyBookingDetails::class.java
                                    )
                                    val jsonObjecthotel = JSONObject(gson.toJson(myBookingDetails))
                                    val jsonObject = JSONObject()
                                    jsonObject.put("hotelInfo", jsonObjecthotel)
                                    val bundle = Bundle()
                                    bundle.putString("mytripshotel_details_object", jsonObject.toString())
                                    // Two shapes are passed on: the wrapped object as a JSON
                                    // string, and the raw decrypted JSON as a Serializable String.
                                    bundle.putSerializable("mytripshotel_details_serializable_object", decryptedTripJsonString)

                                    val myTripsHotelsBean = gson.fromJson(jsonObject.toString(), MyTripsHotelsBean::class.java)
                                    val status: String? = myBookingDetails.bookingStatus
                                    // The dialog is dismissed before the when, so it closes for
                                    // every status, including null.
                                    paymentDialog!!.dismiss()
                                    when {
                                        // Matching is case-insensitive. A null status matches none
                                        // of these and none of the later cases, so it falls
                                        // through to else. These four statuses go to the failure
                                        // screen without setting the DC payment-fail flag.
                                        status.equals("Confirmation Pending", ignoreCase = true) || status.equals("Booking Fail", ignoreCase = true) || status.equals("PENDING-VOUCHER", ignoreCase = true) || status.equals("Attempt to Book", ignoreCase = true) -> {
                                            //payment Fail
                                            val checkOutFailedReasonResponse = checkoutFailedReasonResponeobject ?: ""
                                            val cardType = mPreferencesManager.cardType ?: ""
                                            HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(
                                                mPreferencesManager, myTripsHotelsBean!!,
                                                checkOutFailedReasonResponse, cardType
                                            )

                                            CrossFadeUtils.crossFadeAnimation(
                                                mContext as Activity,
                                                HotelBookingPaymentFailedActivity::class.java,
                                                bundle,
                                                false,
                                                false
                                            )
                                        }
                                        status.equals("CONFIRMED", ignoreCase = true) -> {
                                            // Example: nationality "EG" with domain "EG" opens the
                                            // nationality-specific screen. Nationality "EG" with
                                            // any other domain clears both DC flags and opens the
                                            // confirm screen.
                                            if (myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                                                //Payment Error Screen
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelBookingFailedNationalitySpecificActivity::class.java,
                                                    bundle,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                mPreferencesManager.setDcHotelPgScreenAbandon(false)
                                                mPreferencesManager.setDcHotelPaymentFail(false)
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelPaymentConfirmActivity::class.java,
                                                    bundle,
                                                    true,
                                                    true
                                                )
                                            }
                                        }
                                        status.equals("Booking Success", ignoreCase = true) -> {
                                            // Routed the same way as CONFIRMED.
                                            if (myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                                                //Payment Error Screen
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelBookingFailedNationalitySpecificActivity::class.java,
                                                    bundle,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                mPreferencesManager.setDcHotelPgScreenAbandon(false)
                                                mPreferencesManager.setDcHotelPaymentFail(false)
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelPaymentConfirmActivity::class.java,
                                                    bundle,
                                                    true,
                                                    true
                                                )
                                            }
                                        }
                                        else -> {
                                            // Covers every other status, including null. The
                                            // nationality screen here also requires paymentStatus
                                            // to be exactly "Success". Otherwise the DC
                                            // payment-fail flag is set to true before the failure
                                            // screen opens.
                                            mPreferencesManager.setDcHotelPgScreenAbandon(false)
                                            //payment Fail
                                            val checkOutFailedReasonResponse = checkoutFailedReasonResponeobject ?: ""
                                            val cardType = mPreferencesManager.cardType ?: ""
                                            HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(
                                                mPreferencesManager, myTripsHotelsBean!!,
                                                checkOutFailedReasonResponse, cardType
                                            )

                                            if (myBookingDetails.paymentStatus == "Success" && myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                                                //Payment Error Screen
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelBookingFailedNationalitySpecificActivity::class.java,
                                                    bundle,
                                                    false,
                                                    false
                                                )
                                            } else {
                                                mPreferencesManager.setDcHotelPaymentFail(true)
                                                CrossFadeUtils.crossFadeAnimation(
                                                    mContext as Activity,
                                                    HotelBookingPaymentFailedActivity::class.java,
                                                    bundle,
                                                    false,
                                                    false
                                                )
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } catch (jsonException: Exception) {
                    println("---jsonobjectt-->>$jsonException")
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // The error body is only printed. The dialog stays open in its fetching state.
                println("---jsonobjectt-->>$jsonObject")
            }
        }
    }


    private fun paymentCancelDialog(mContext: Context, mActivity: Activity, mDialog: Dialog) {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.payment_cancel)
        dialog.findViewById<View>(R.id.yesBtn)
            .setOnClickListener {
                dialog.dismiss()
                mDialog.dismiss()

                //hotel payment cancellation
                val hotelAttributes = Bundle()
                hotelAttributes.putString(FirebaseConstants.PAYMENT_METHOD, pgType)
                hotelAttributes.putString(FirebaseConstants.HOTEL_NAME, hotelName)
                hotelAttributes.putString(FirebaseConstants.HOTEL_CODE, hotelCode)
                hotelAttributes.putDouble(FirebaseConstants.TOTAL_PRICE, amount)
                hotelAttributes.putString(FirebaseConstants.HOTEL_IDENTIFIER, mPreferencesManager.hotelIdentifier)
                CommonFirebaseEventTracker.hotelPaymentCancellation(mContext, hotelAttributes, mPreferencesManager)
            }

        dialog.findViewById<View>(R.id.noBtn)
            .setOnClickListener { dialog.dismiss() }
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }


    private fun linkiFy(tv: TextView) {
        Linkify.addLinks(tv, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS or Linkify.MAP_ADDRESSES)
    }


    /**
     * The dialog argument is not touched. The outcome comes from the booking lookup's answer in
     * getHotelDetailsSuccess or getHotelDetailsFailure. A non-numeric id, or any other exception
     * from starting the lookup, is printed and nothing further happens.
     */
    private fun displayPaymentFailLayout(dialog: Dialog) {
        try {
            val hotelBookingId = hotelBookingId

            prepareGetBookingRequest(hotelBookingId, mPreferencesManager.travellerMail)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A new presenter is created on each call, with this object as its view, so its answer comes
     * back to getHotelDetailsSuccess or getHotelDetailsFailure. The id is parsed with toInt().
     */
    private fun prepareGetBookingRequest(referenceNumber: String, bookingMailId: String) {
        val mHotelBookingInfoPresenterImpl = HotelBookingInfoPresenterImpl(
            this,
            HotelBookingInfoInteractorImpl()
        )
        mHotelBookingInfoPresenterImpl.getBookingInfoApiRequest(
            mContext!!,
            referenceNumber.toInt(),
            ConfigUtils.getPythonVersionNumber(mContext)
        )
    }

    /**
     * On success, the provider's response is emailed as the failure reason and stored in
     * checkoutFailedReasonResponeobject. The WebView is then hidden and the booking lookup starts.
     * On error, only the lookup starts and the stored reason stays null.
     */
    private fun getHttpCheckoutErrorCallback(mDialog: Dialog): CallBackUtils.HttpCheckoutErrorCallback {
        return object : CallBackUtils.HttpCheckoutErrorCallback {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    val jsonObject1 = JSONObject()
                    jsonObject1.put(
                        "Subject",
                        "Android Hotels Payment Failed_" + mNavFrom + "_" + hotelBookingId
                    )
                    jsonObject1.put(
                        "Body",
                        "Android Hotels " + mNavFrom + " PaymentGateway Failed \nReason:" + jsonObject
                            .toString() + "_" + hotelBookingId + " \nUUID:" + mPreferencesManager.oneSignalUUID + " \nDomain:" + mPreferencesManager.userSelectedDomainName
                    )
                    jsonObject1.put(
                        "To",
                        "payment.alerts@company.example,payment.support@company.example"
                    )
                    val mApiUrl = context.getString(R.string.api_sendEmail)
                    (activity as HotelsPaymentLayoutActivity).mHttpConnectionManager
                        .postSendEmailReuest(
                            activity.mCallBackItem.httpSendEmail,
                            jsonObject1,
                            mApiUrl,
                            FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                            version
                        )
                } catch (ex: Exception) {
                    ex.message
                    ex.printStackTrace()
                }
                // The reason is stored after the email attempt, whatever its outcome, and before
                // the lookup starts. The routing that follows can then add it to the failure
                // bundle and the tracking event.
                checkoutFailedReasonResponeobject = jsonObject.toString()
                mDialog.findViewById<View>(R.id.paymentWebView).visibility = View.GONE
                displayPaymentFailLayout(mDialog)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                displayPaymentFailLayout(mDialog)
            }
        }
    }

    /**
     * Answer of the booking lookup started by displayPaymentFailLayout or the pay-later path. A
     * null or zero id is ignored and leaves the dialog open. Otherwise the status is routed much
     * as in the confirm callback. Failure branches here also pass the stored failure reason and
     * pgFailureCode, and "Booking Success" is checked against the pay-later flags.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        try {
            if (myBookingDetails.id != null && myBookingDetails.id != 0) {
                val gson = Gson()
                val jsonObjecthotel = JSONObject(gson.toJson(myBookingDetails))
                val jsonObject = JSONObject()
                jsonObject.put("hotelInfo", jsonObjecthotel)

                val myTripsHotelsBean = gson.fromJson(jsonObject.toString(), MyTripsHotelsBean::class.java)

                val bundle = Bundle()
                paymentDialog?.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)!!.visibility =
                    View.GONE
                paymentDialog?.findViewById<View>(R.id.paymentWebView)!!.visibility = View.GONE
                bundle.putString("mytripshotel_details_object", jsonObject.toString())
                bundle.putSerializable("mytripshotel_details_serializable_object", jsonObjecthotel.toString())
                // Unlike the confirm callback's bundle, this one also carries the booking id as
                // "pnrId".
                bundle.putString("pnrId", hotelBookingId)
                // The dialog is closed before the status is routed.
                paymentDialog!!.dismiss()
                val status: String? = myBookingDetails.bookingStatus
                when {
                    // A null status fails every equals check and reaches else. These four statuses
                    // open the failure screen with the stored reason, if non-empty, but without
                    // setting the DC payment-fail flag.
                    status.equals("Confirmation Pending", ignoreCase = true) || status.equals("PENDING-VOUCHER", ignoreCase = true) || status.equals("Attempt to Book", ignoreCase = true) || status.equals(
                        "Booking Fail", ignoreCase = true
                    ) -> {
                        //payment Fail
                        val checkOutFailedReasonResponse = checkoutFailedReasonResponeobject ?: ""
                        val cardType = mPreferencesManager.cardType ?: ""
                        HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(
                            mPreferencesManager, myTripsHotelsBean!!,
                            checkOutFailedReasonResponse, cardType
                        )

                        if (checkoutFailedReasonResponeobject != null && checkoutFailedReasonResponeobject!!.isNotEmpty()) {
                            bundle.putString("checkout_failed_reason_response", checkoutFailedReasonResponeobject)
                        }

                        CrossFadeUtils.crossFadeAnimation(
                            context as Activity,
                            HotelBookingPaymentFailedActivity::class.java,
                            bundle,
                            false,
                            false
                        )
                    }
                    // bookingStatus is the same value as status above, so a null still falls
                    // through to else.
                    myBookingDetails.bookingStatus.equals("CONFIRMED", ignoreCase = true) -> {
                        if (myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                            //Payment Error Screen
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingFailedNationalitySpecificActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        } else {
                            mPreferencesManager.setDcHotelPgScreenAbandon(false)
                            mPreferencesManager.setDcHotelPaymentFail(false)
                            CrossFadeUtils.crossFadeAnimation(
                                context as Activity,
                                HotelPaymentConfirmActivity::class.java,
                                bundle,
                                true,
                                true
                            )
                        }
                    }
                    myBookingDetails.bookingStatus.equals("Booking Success", ignoreCase = true) -> {
                        if (myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                            //Payment Error Screen
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingFailedNationalitySpecificActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        } else {

                            // an unpaid, verified pay-later booking whose payment failed goes to the failure screen
                            if (isPaylater && !isPaid && isPaylaterVerified && paymentFail) {
                                if (checkoutFailedReasonResponeobject != null && checkoutFailedReasonResponeobject!!.isNotEmpty()) {
                                    bundle.putString("checkout_failed_reason_response", checkoutFailedReasonResponeobject)
                                }

                                // pgFailureCode is empty when the failure URL carried no code
                                // parameter. paymentFail is always true in this branch.
                                bundle.putString("pgFailureCode", pgFailureCode)
                                bundle.putBoolean("paymentStatus", paymentFail)

                                mPreferencesManager.setDcHotelPaymentFail(true)
                                CrossFadeUtils.crossFadeAnimation(
                                    context as Activity,
                                    HotelBookingPaymentFailedActivity::class.java,
                                    bundle,
                                    false,
                                    false
                                )
                            } else {
                                // Every other successful case clears both DC flags and opens the
                                // confirm screen.
                                mPreferencesManager.setDcHotelPgScreenAbandon(false)
                                mPreferencesManager.setDcHotelPaymentFail(false)

                                CrossFadeUtils.crossFadeAnimation(
                                    mContext as Activity,
                                    HotelPaymentConfirmActivity::class.java,
                                    bundle,
                                    true,
                                    true
                                )
                            }
                        }
                    }
                    else -> {
                        //payment Fail
                        Handler().postDelayed({
                            paymentDialog!!.dismiss()
                        }, 1000)

                        // In the else branch, the reason is added only when it is non-empty, and
                        // pgFailureCode is always added, even when empty.
                        if (checkoutFailedReasonResponeobject != null && checkoutFailedReasonResponeobject!!.isNotEmpty()) {
                            bundle.putString("checkout_failed_reason_response", checkoutFailedReasonResponeobject)
                        }
                        bundle.putString("pgFailureCode", pgFailureCode)
                        mPreferencesManager.setDcHotelPgScreenAbandon(false)

                        val checkOutFailedReasonResponse = checkoutFailedReasonResponeobject ?: ""
                        val cardType = mPreferencesManager.cardType ?: ""
                        HotelWebengageEventsTracking.hotelBookingFailureWebengageEvent(
                            mPreferencesManager, myTripsHotelsBean!!,
                            checkOutFailedReasonResponse, cardType
                        )

                        // Example: paymentStatus "Success" with nationality and domain both "EG"
                        // opens the nationality screen. A paymentStatus of "Failed" instead sets
                        // the DC payment-fail flag and opens the failure screen.
                        if (myBookingDetails.paymentStatus == "Success" && myBookingDetails.userNationality == "EG" && mPreferencesManager.getUserSelectedDomainName() == "EG") {
                            //Payment Error Screen
                            CrossFadeUtils.crossFadeAnimation(
                                mContext as Activity,
                                HotelBookingFailedNationalitySpecificActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        } else {
                            mPreferencesManager.setDcHotelPaymentFail(true)
                            CrossFadeUtils.crossFadeAnimation(
                                context as Activity,
                                HotelBookingPaymentFailedActivity::class.java,
                                bundle,
                                false,
                                false
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception here, such as a non-Activity context in a cast, is swallowed. No
            // screen change follows.
            ex.message
        }
    }

    override fun getHotelDetailsFailure(errorMessage: String) {
        // The event names the booking-info endpoint path together with the error text. The toast
        // then shows, and the dialog closes without opening any other screen.
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            "hotels/BookingInformationbyid",
            errorMessage
        )
        Toast.makeText(mContext, mContext?.getString(R.string.oops_something), Toast.LENGTH_LONG).show()
        paymentDialog?.dismiss()
    }

    /**
     * Called on a success redirect, before the confirm request. userType is "Logged in" or "Guest"
     * from the stored login status.
     */
    fun branchPaymentEventCalling() {

        var userType: String? = null
        val isLoggedIn = mPreferencesManager.userLoginStatus

        if (isLoggedIn) {
            userType = "Logged in"
        } else {
            userType = "Guest"
        }

        // Stored check-in and check-out dates in the "EEE MMM dd HH:mm:ss zzz yyyy" text form are
        // reformatted to "dd-MM-yyyy".
        val formattedCheckInDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckInDate, "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")
        val formattedCheckOutDate = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(mPreferencesManager.hotelCheckOutDate, "EEE MMM dd HH:mm:ss zzz yyyy", "dd-MM-yyyy")

        // Two Singular events are sent: a generic one and one suffixed with the domain. For
        // example, domain "AB" gives "H_Payment_Success_AB".
        Singular.event("H_Payment_Success")
        Singular.event("H_Payment_Success" + "_" + mPreferencesManager.userSelectedDomainName)

        val bundle = Bundle()
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
        bundle.putString("Language", mPreferencesManager.getLanguage())
        bundle.putString("User_Type", userType)
        bundle.putString("Currency", mPreferencesManager.currencyType)
        bundle.putString("Hotel_Name", mPreferencesManager.selectedHotelName)
        bundle.putString("Hotel_Code", mPreferencesManager.getBranchHotelCode())
        bundle.putString("Check_in_Date", formattedCheckInDate)
        bundle.putString("Check_out_Date", formattedCheckOutDate)
        // Guest, adult and child counts are sent as strings, not numbers.
        bundle.putString("Numbers_of_Guests", mPreferencesManager.hotelGuestCount.toString())
        bundle.putString("No_of_Adults", mPreferencesManager.hotelAdultCount.toString())
        bundle.putString("No_of_Children", mPreferencesManager.hotelChildCount.toString())
        bundle.putString("Hotel_City", mPreferencesManager.searchedHotelCityName)
        bundle.putString("Hotel_Country", mPreferencesManager.searchedHotelCountryName)
        bundle.putString("Booking_ID", hotelBookingId)
        bundle.putString("PG_Name", pgType)
        bundle.putString("Room_Night", mPreferencesManager.hotelTripDuration)
        bundle.putString("Booking_Date", com.app.rehlat.hotels.common.utils.AppUtils.gettingCurrentDate())

        val hotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(activity)
        // mContext is non-null after init, which this !! relies on.
        hotelsFirebaseAnalyticsTracker.hotelPaymentSuccessEvent(mContext!!, bundle)
    }


    private fun bindSms() {
        // Each received code logs an F_Otp_Message event and shows an indefinite snackbar with a
        // COPY action, anchored on the dialog's rl_payment view. paymentDialog must already exist,
        // which holds because bindSms is called only after the dialog is built.
        SMSReader.bindListener { code ->
            callEventMessage("F_Otp_Message")
            val snackbar = Snackbar
                .make(paymentDialog!!.findViewById(R.id.rl_payment), "Your OTP is: $code", Snackbar.LENGTH_INDEFINITE)
                .setAction("COPY") {
                    copyText(code)
                }

            snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, R.color.skyblue))
            snackbar.show()
        }
    }

    /**
     * Logs an F_Otp_Save event, puts the code on the clipboard as plain text labelled
     * "couponcode", and confirms with a short toast.
     */
    private fun copyText(otp: String) {
        callEventMessage("F_Otp_Save")

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("couponcode", otp)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, context.getString(R.string.copied_successfully), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the common event payload: app version as VERSION_NAME(VERSION_CODE), OS version,
     * model, an identifier, client and timestamp. It then adds profile fields when logged in, or
     * traveller fields when not, and passes the payload on with the event name.
     */
    private fun callEventMessage(eventName: String) {

        val jsonObjectData = JsonObject()
        jsonObjectData.addProperty(FirebaseConstants.APP_VERSION, BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")")
        jsonObjectData.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObjectData.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // The OneSignal id is used when it is non-null and non-empty. Otherwise the Google
        // advertising id is used.
        val uuid = if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID!!.isNotEmpty()) {

            mPreferencesManager.oneSignalUUID

        } else {
            mPreferencesManager.googleAdId
        }
        jsonObjectData.addProperty(FirebaseConstants.UUID, uuid)
        jsonObjectData.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        jsonObjectData.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.userLoginStatus) {
            jsonObjectData.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            jsonObjectData.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.profileUserFirstName.toLowerCase(Locale.ROOT))
            // The profile phone number has its '+' removed, for example "+11234" becomes "11234".
            // An empty profile phone number falls back to mobile code plus mobile number. A null
            // profile phone number throws on the !!.
            val phonenumber = if (mPreferencesManager.profilePhoneNumber!!.isNotEmpty()) {
                mPreferencesManager.profilePhoneNumber!!.replace("+", "")
            } else {
                mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber
            }
            val gender = mPreferencesManager.profileGender
            jsonObjectData.addProperty(FirebaseConstants.PHONE_NUMBER, phonenumber)
            // Gender is lowercased with the root locale and added only when non-empty. DOB is
            // added only when non-empty, reformatted from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy".
            if (gender.isNotEmpty()) {
                jsonObjectData.addProperty(FirebaseConstants.GENDER, mPreferencesManager.profileGender.toLowerCase(Locale.ROOT))
            }

            val dob = mPreferencesManager.profileDOB
            if (dob.isNotEmpty()) {
                jsonObjectData.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
            }
        } else {
            // Guests are identified by mobile code without '+' plus mobile number, the traveller
            // email, and the adult traveller's first name, lowercased.
            jsonObjectData.addProperty(FirebaseConstants.PHONE_NUMBER, mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber)
            jsonObjectData.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.travellerMail)
            jsonObjectData.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.adultTravellerFirstName!!.toLowerCase(Locale.ROOT))
        }
        jsonObjectData.addProperty("source", mPreferencesManager.newUtmSource)
        callFireStore(jsonObjectData, eventName)
    }


    /**
     * Adds the stored search key to every payload before sending it with the mobapp_hotel_events
     * string resource and the event name.
     */
    private fun callFireStore(jsonObject: JsonObject, eventName: String) {
        jsonObject.addProperty("searchkey", mPreferencesManager.key)
        CommonFirebaseEventTracker.callFirestore(mContext!!, jsonObject, R.string.mobapp_hotel_events, eventName)
    }


}
