/*
 * Shows a full-width dialog whose WebView loads a Visa Checkout page for a hotel booking. The
 * query string carries the offer flag, the three amounts, the stored currency and the language.
 * All setup runs in init, which fills the fields, builds the URL, attaches MyBrowser and shows the
 * dialog unless the activity is finishing. MyBrowser watches navigation for two URLs. A URL
 * containing "app.com/?screen=" carries a card token, which is encrypted together with the booking
 * id and handed to hotelCheckoutPaymentCallBack as the OTP URL. A URL containing
 * "paymentgatewaycancel" hides the WebView. The back button asks for confirmation through
 * paymentCancelDialog, and getCheckOutFailedStatusListener lets the callback close both its own
 * dialog and this one.
 */
package com.app.rehlat.hotels.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.GetCheckOutFailedStatusListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelCheckoutPaymentCallBack
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.VisaCheckoutPaymentDialog
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.utils.DebugUtil

import java.util.Locale

import org.json.JSONObject

/**
 * Constructing an instance is enough to build and show the dialog; there is no separate show call.
 */
class HotelsVisaCheckoutPaymentDialog(
    mContext: Context,
    mActivity: Activity,
    visaOtpurl: String,
    visaLoadUrl: String?,
    pnrJsonObject: JSONObject,
    isVisacheckoutOffer: Boolean,
    actualAmount: Double,
    discountAmount: Double,
    finalAmount: Double,
    userCurrency: String,
    callbackItem: CallBackItem,
    httpConnectionManager: HttpConnectionManager,
    hotelBookingId: String,
    hotelCheckoutPaymentCallBack: HttpHotelCheckoutPaymentCallBack
) {
    /**
     * Receives the OTP URL, booking id, currency and failure listener once the card token arrives.
     */
    var hotelCheckoutPaymentCallBack: HttpHotelCheckoutPaymentCallBack
    /**
     * Nullable only so init can assign it. After init it is the dialog that the key listener,
     * MyBrowser and the failure listener dismiss.
     */
    private var paymentDialog: Dialog? = null
    private val googleAnalyticsTracker: GoogleAnalyticsTracker
    private val mPreferencesManager: PreferencesManager
    var mActualAmount: Double
    var mDiscountAmount: Double
    var mFinalAmount: Double
    var mUserCurrency: String
    /**
     * Base of the URL given to the callback; the encrypted JSON is appended to it as the key
     * parameter.
     */
    var mVisaOtpurl: String
    var mIsVisacheckoutOffer: Boolean
    /**
     * Must hold hotelBookingId as a string. If it does not, getString throws, the catch in
     * shouldOverrideUrlLoading only logs, and the callback is never made.
     */
    private val mPnrJsonObject: JSONObject
    private val context: Context
    private val activity: Activity
    private val mCallbackItem: CallBackItem
    private val mHttpConnectionManager: HttpConnectionManager
    /**
     * Passed to the callback directly, while the id inside the encrypted key is read from
     * mPnrJsonObject.
     */
    private val mHotelBookingId: String

    // Closes the given dialog and the payment dialog when the checkout reports a failure
    private val getCheckOutFailedStatusListener: GetCheckOutFailedStatusListener =
        object : GetCheckOutFailedStatusListener {
            // isFailed is not consulted. Each dialog is dismissed only if it is still showing, so
            // repeated calls do nothing more.
            override fun getCheckOutFailedStatus(isFailed: Boolean, dialog: Dialog?) {
                if (dialog != null && dialog.isShowing) dialog.dismiss()

                if (paymentDialog != null && paymentDialog!!.isShowing)
                    paymentDialog!!.dismiss()
            }
        }


    /**
     * Confirmation for leaving payment: yes closes both the confirmation and mDialog, and no
     * closes only the confirmation.
     */
    private fun paymentCancelDialog(mContext: Context, mActivity: Activity, mDialog: Dialog) {

        val paymentCancelDialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        paymentCancelDialog.setContentView(R.layout.payment_cancel)
        paymentCancelDialog.findViewById<View>(R.id.yesBtn)
            .setOnClickListener { v: View? ->
                paymentCancelDialog.dismiss()
                mDialog.dismiss()
            }
        paymentCancelDialog.findViewById<View>(R.id.noBtn)
            .setOnClickListener { v: View? -> paymentCancelDialog.dismiss() }

        // The cast requires mContext to be an Activity; nothing is shown while that activity is
        // finishing.
        if (!(mContext as Activity).isFinishing)
            paymentCancelDialog.show()
    }

    /**
     * Every click opens the cancel confirmation for dialog instead of closing it directly.
     */
    private fun backOnclickListener(
        mContext: Context,
        activity: Activity,
        paymentComplete: String,
        dialog: Dialog
    ): View.OnClickListener {
        return View.OnClickListener { v: View? ->
            DebugUtil.debugMessage(TAG, "--------------PAYMENT BACK ONCLICKLISTENER-->>>>")
            paymentCancelDialog(mContext, activity, dialog)
        }
    }

    companion object {
        private val TAG = VisaCheckoutPaymentDialog::class.java.simpleName
    }

    /**
     * Follows the payment page's navigation inside mDialog, toggling the progress overlay and
     * catching the token and cancel URLs.
     */
    inner class MyBrowser(
        private val mContext: Context,
        private val mActivity: Activity,
        private val mDialog: Dialog
    ) : WebViewClient() {

        /**
         * Only logs; the progress overlay and the page are left as they are.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)

            DebugUtil.debugMessage(TAG, "---------------onReceivedError------->>>>>>>>>>>>>>>>>>>>>$error")
        }

        override fun onPageStarted(
            webView: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            super.onPageStarted(webView, url, favicon)

            DebugUtil.debugMessage(TAG, "---------------ON PAGE STARTEDDDDDDDDDDDDDD------->>>>>>>>>>>>>>>>>>>>>")
            // Any page other than the cancel page shows the progress overlay with the
            // payment-in-progress text. The URL is lowercased first, so mixed-case cancel URLs
            // still match.
            if (!url.lowercase(Locale.ENGLISH).contains("paymentgatewaycancel")) {
                mDialog.findViewById<View?>(R.id.webviewTicketProcessingProgressBarLayout).visibility =
                    View.VISIBLE
                val progressText = mDialog.findViewById<View>(R.id.progress_text3) as TextView

                progressText.text = mContext.getString(R.string.hang_on_payment_process)
            } else {
                // On the cancel page the WebView is destroyed and hidden, and the dialog itself
                // stays open.
                webView.destroy()
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility =
                    View.GONE
                mDialog.findViewById<View>(R.id.payment_webview).visibility = View.GONE
            }
        }

        /**
         * Re-attaches the back handler on every navigation. It returns true only for the token
         * URL, so the WebView never loads it, while other URLs, including the cancel page, load
         * normally.
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            DebugUtil.debugMessage(TAG, "---------------SHOULD OVERRIDE URL LOADING------->>>>>>>>>>>>>>>>>>>>>")
            mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                .setOnClickListener(
                    backOnclickListener(
                        mContext,
                        mActivity,
                        "notcomplete",
                        mDialog
                    )
                )
            // For example, a redirect whose query has screen=abc gives cardtoken "abc".
            if (url.contains("app.com/?screen=")) {
                // Parse the query string
                val parseUri = Uri.parse(url)
                try {
                    // From here on every key press is consumed, so a key cannot close the dialog
                    // while the token is handed off.
                    paymentDialog!!.setOnKeyListener { dialog, keyCode, event -> true }
                    val uriQueryParam = parseUri.getQueryParameter("screen")
                    DebugUtil.debugMessage(TAG, "---URI QUERY PARAMETERRRR---->>$uriQueryParam")
                    val keyJsonObject = JSONObject()
                    keyJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
                    keyJsonObject.put(
                        "hotelBookingId",
                        mPnrJsonObject.getString("hotelBookingId")
                    )
                    // Printed before cardtoken is added, so the token does not appear in this
                    // output.
                    println("keyjsonobject--->>>$keyJsonObject")
                    keyJsonObject.put("cardtoken", uriQueryParam)
                    keyJsonObject.put("type", "hotel")
                    keyJsonObject.put("pgname", "VisaCheckOut")
                    val toString = keyJsonObject.toString()
                    // The key is the first six characters of the token id followed by a fixed
                    // suffix. substring throws if the token id is shorter than six, and the catch
                    // below absorbs that.
                    val encrypted = CryptoHelper.encrypt(
                        toString,
                        ConfigUtils.getTokenId(mContext).substring(0, 6) + "<ENCRYPTION_KEY_SUFFIX>"
                    )
                    val sb = StringBuilder()
                    // The result has the form otpUrl?key=<ciphertext>, with the ciphertext
                    // appended exactly as CryptoHelper returns it.
                    sb.append(mVisaOtpurl + "?" + "key=")
                    sb.append(encrypted)
                    val url = sb.toString()

                    // The dialog is already closed when the callback runs; the failure listener's
                    // isShowing check then skips a second dismiss.
                    paymentDialog!!.dismiss()

                    // Passes the outer context and activity rather than MyBrowser's copies, plus
                    // the gateway label "VisaCheckout".
                    hotelCheckoutPaymentCallBack.passedData(
                        context,
                        activity,
                        url,
                        mHotelBookingId, mUserCurrency,
                        getCheckOutFailedStatusListener, "VisaCheckout"
                    )

                } catch (e: java.lang.Exception) {
                    // Any failure here (JSON, missing booking id, short token id or encryption) is
                    // only logged. The method still returns true, so the WebView neither navigates
                    // nor calls back, and the key listener set above keeps swallowing keys.
                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject$e")
                }
                return true
            } else if (url.lowercase(Locale.ENGLISH).contains("paymentgatewaycancel")) {

                // Hides the overlay and the WebView but returns false, so the page still loads;
                // onPageStarted then destroys the WebView.
                mDialog.findViewById<View?>(R.id.webviewTicketProcessingProgressBarLayout).visibility =
                    View.GONE
                mDialog.findViewById<View>(R.id.payment_webview).visibility = View.GONE

            }

            return false
        }


        /**
         * Runs after every page load and wipes the WebView's cache, history and form data each
         * time.
         */
        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)
            webView.clearCache(true)
            webView.clearHistory()
            webView.clearFormData()

            DebugUtil.debugMessage(TAG, "---------------ON PAGE LOAD FINISHED------->>>>>>>>>>>>>>>>>>>>>" + url + "-->>>" + webView.url + "--->>" + webView.title)
            // When the page title contains "under maintenance" in any case, back closes the dialog
            // directly without the confirmation step.
            if (webView.title != null && webView.title!!.length != 0) {
                if (webView.title.toString().lowercase(Locale.ENGLISH)
                        .contains("under maintenance")
                ) {
                    mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                        .setOnClickListener { mDialog.dismiss() }
                }
            }
            // The overlay is hidden on every finished page, including pages where onPageStarted
            // had just shown it.
            mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility =
                View.GONE
        }
    }

    /**
     * Fields are assigned before setContentView, and every findViewById below depends on that
     * content view being set first.
     */
    init {

        paymentDialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        mPreferencesManager = PreferencesManager.instance(mContext)
        this.hotelCheckoutPaymentCallBack = hotelCheckoutPaymentCallBack
        mIsVisacheckoutOffer=isVisacheckoutOffer
        mVisaOtpurl=visaOtpurl
        mActualAmount=actualAmount
        mDiscountAmount=discountAmount
        mFinalAmount=finalAmount
        mUserCurrency=userCurrency
        mPnrJsonObject=pnrJsonObject
        context = mContext
        activity = mActivity
        mCallbackItem = callbackItem
        mHttpConnectionManager = httpConnectionManager
        mHotelBookingId = hotelBookingId


        paymentDialog!!.setContentView(R.layout.payment_webview)
        // Width is the device width and height fills the parent.
        paymentDialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(
                mContext
            ), ViewGroup.LayoutParams.MATCH_PARENT
        )

        val sb = StringBuilder()
        // The resulting URL takes the form
        // visaLoadUrl?IsVisaCheckoutOffer=true&ActualAmount=a&DiscountAmount=d&FinalAmount=f&UserCurrency=c&language=l,
        // with each amount formatted by decimalFormatAmountEnglish.
        sb.append(visaLoadUrl + "?" + "IsVisaCheckoutOffer=")
        sb.append(mIsVisacheckoutOffer)
        sb.append("&")
        sb.append("ActualAmount=")
        sb.append(AppUtils.decimalFormatAmountEnglish(mActualAmount))
        sb.append("&")
        sb.append("DiscountAmount=")
        sb.append(AppUtils.decimalFormatAmountEnglish(mDiscountAmount))
        sb.append("&")
        sb.append("FinalAmount=")
        sb.append(AppUtils.decimalFormatAmountEnglish(mFinalAmount))
        sb.append("&")
        sb.append("UserCurrency=")
        // Taken from stored preferences, while userCurrency only reaches the callback.
        sb.append(mPreferencesManager.getCurrencyType())
        sb.append("&")
        sb.append("language=")
        sb.append(LocaleHelper.getLanguage(mContext))
        val language = LocaleHelper.getLanguage(mContext)
        val locale = Locale(language)
        // Changes the process-wide default Locale to the app language, which affects all later
        // default-locale formatting.
        Locale.setDefault(locale)


        DebugUtil.debugMessage(TAG, "-------PAYMENTTTTTTTT-------INSIDE THE PAYMENT DIALOGGGGGGGGGGGGGGGGG--url-->>$sb")
        paymentDialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(
                mContext
            ), ViewGroup.LayoutParams.MATCH_PARENT
        )
        val paymentWebView = paymentDialog!!.findViewById<View>(R.id.payment_webview) as WebView
        paymentWebView.settings.javaScriptEnabled = true

        val errorView = paymentDialog!!.findViewById<View>(R.id.payment_webview_Error) as TextView
        // When offline, the error text gets a trailing period, turns red and replaces the WebView,
        // and the URL is never loaded. The client and listeners below are still attached.
        if (!AppUtils.isOnline(mActivity)) {
            errorView.visibility = View.VISIBLE
            errorView.text = errorView.text.toString() + "."
            errorView.setTextColor(Color.RED)
            paymentWebView.visibility = View.GONE
        } else {
            errorView.visibility = View.GONE
            paymentWebView.visibility = View.VISIBLE
            paymentWebView.loadUrl(sb.toString())
        }

        // MyBrowser receives this same dialog as mDialog, so its view lookups and dismissals act
        // on it.
        paymentWebView.webViewClient = MyBrowser(mContext, mActivity, paymentDialog!!)
        paymentWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Any key, including back, closes the dialog at once with no confirmation. This listener
        // is replaced by a swallow-all one when the token URL arrives.
        paymentDialog?.setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
                paymentDialog!!.dismiss()
            true
        }
        val backBtn: View =
            paymentDialog!!.findViewById<View>(R.id.payment_webview_back_btn)
        backBtn.setOnClickListener(
            backOnclickListener(
                mContext,
                mActivity,
                "notcomplete",
                paymentDialog!!
            )
        )

        // This is the same finishing check as in paymentCancelDialog, and mContext must be an
        // Activity or the cast throws.
        if (!(mContext as Activity).isFinishing)
            paymentDialog!!.show()

    }


}
