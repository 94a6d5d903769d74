/*
 * Shows a full-width dialog with a WebView that loads a checkout page, passing the amounts,
 * currency and language as query parameters. When the page redirects to the expected host with a
 * "screen" parameter, that value becomes a card token, which is put into an encrypted request and
 * handed to a payment callback. The constructor builds and shows the dialog, and the inner
 * WebViewClient reacts to page starts, redirects, errors and finishes. The fields currentWebUrl,
 * backButtonIteration, initialLoad and webViewErrorCode are shared between these handlers and feed
 * three analytics events.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.utils.DebugUtil

import java.util.Locale

import org.json.JSONObject

/**
 * context must be a non-null Activity, because init dereferences it with !! and casts it to
 * Activity, and either failure throws. mVisaOtpurl is the base of the request passed to the
 * callback, and maxTrans is only sent when a price lock is selected.
 */
class VisaCheckoutPaymentDialog(
    private val context: Context?,
    private val activity: Activity?,
    internal var mVisaOtpurl: String?,
    visaLoadUrl: String?,
    private val mPnrJsonObject: JSONObject,
    internal var mIsVisacheckoutOffer: Boolean,
    internal var mActualAmount: Double,
    internal var mDiscountAmount: Double,
    internal var mFinalAmount: Double,
    internal var mUserCurrency: String,
    private val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack,
    private val isPriceLockSel: Boolean,
    private val priceLockAmount: Double,
    var maxTrans: Double
) {
    private val googleAnalyticsTracker: GoogleAnalyticsTracker

    private val mPreferencesManager: PreferencesManager
    /**
     * Set on every overridden URL and reported when the back button is used; it stays empty until
     * the first redirect.
     */
    private var currentWebUrl: String = ""
    /**
     * Counts how many times the cancel confirmation has been shown. It is incremented after the
     * "shown" event is sent, so the first display reports 0 and a later "yes" on that same dialog
     * reports 1.
     */
    private var backButtonIteration = 0
    /**
     * Makes sure the displayed-or-failed event fires at most once, for whichever of
     * onReceivedError or onPageFinished arrives first.
     */
    private var initialLoad: Boolean = true
    /**
     * Filled only by onReceivedError on API 23 and later, and reset to empty when the first page
     * finishes.
     */
    private var webViewErrorCode: String = ""

    /**
     * The failure status is ignored: the listener only closes the callback's failed dialog, if it
     * is showing, and then the payment dialog.
     */
    private val getCheckOutFailedStatusListener =
        CallBackUtils.GetCheckOutFailedStatusListener { status, failedDialog ->

            if (failedDialog != null && failedDialog.isShowing) {
                failedDialog.dismiss()
            }

            if (paymentDialog != null) {
                if (paymentDialog!!.isShowing) {
                    paymentDialog!!.dismiss()
                }
            }

        }

    /**
     * Declared after the listener, but the listener reads it only when it is invoked. By then init
     * has assigned it, so it is non-null for the object's lifetime.
     */
    private var paymentDialog: Dialog? = null

    companion object {
        private val TAG = VisaCheckoutPaymentDialog::class.java.simpleName
    }

    init {
        paymentDialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        googleAnalyticsTracker = GoogleAnalyticsTracker(activity)
        mPreferencesManager = PreferencesManager.instance(context)
        paymentDialog!!.setContentView(R.layout.payment_webview)

        // Width is the device width and height fills the parent, so the dialog covers the screen.
        paymentDialog!!.window!!.setLayout(AppUtils.getDeviceWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
        // The query is joined by hand. For example, an offer with amounts 10, 2 and 8 gives
        // base?IsVisaCheckoutOffer=true&ActualAmount=…&DiscountAmount=…&FinalAmount=…&UserCurrency=…&language=….
        // The currency comes from preferences, not from mUserCurrency.
        val builder = StringBuilder()
        builder.append(visaLoadUrl)
        builder.append("?")
        builder.append("IsVisaCheckoutOffer=").append(mIsVisacheckoutOffer).append("&")
        builder.append("ActualAmount=").append(AppUtils.decimalFormatAmountEnglish(mActualAmount)).append("&")
        builder.append("DiscountAmount=").append(AppUtils.decimalFormatAmountEnglish(mDiscountAmount)).append("&")
        builder.append("FinalAmount=").append(AppUtils.decimalFormatAmountEnglish(mFinalAmount)).append("&")
        builder.append("UserCurrency=").append(mPreferencesManager.currencyType).append("&")
        builder.append("language=").append(LocaleHelper.getLanguage(context))

        val language = LocaleHelper.getLanguage(context)
        // This changes the process-wide default Locale, not just this dialog's locale.
        Locale.setDefault(Locale(language))
        DebugUtil.debugMessage(
            TAG,
            "-------PAYMENTTTTTTTT-------INSIDE THE PAYMENT DIALOGGGGGGGGGGGGGGGGG--url-->>$builder"
        )

        paymentDialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(context),
            WindowManager.LayoutParams.MATCH_PARENT
        )
        val webviewpayment = paymentDialog!!.findViewById<View>(R.id.webviewpayment) as WebView
        val webSettings = webviewpayment.settings
        webSettings.javaScriptEnabled = true
        val errorTv = paymentDialog!!.findViewById<View>(R.id.errorTv) as TextView
        // When offline, the page is never loaded. The existing error text gets a trailing period
        // and turns red, and the WebView is hidden.
        if (!AppUtils.isOnline(activity)) {
            errorTv.visibility = View.VISIBLE

            val txt = errorTv.text.toString() + "."
            errorTv.text = txt
            errorTv.setTextColor(Color.RED)
            webviewpayment.visibility = View.GONE
        } else {
            errorTv.visibility = View.GONE
            webviewpayment.visibility = View.VISIBLE
            webviewpayment.loadUrl(builder.toString())
        }

        webviewpayment.webViewClient = MyBrowser(context, activity, paymentDialog!!)

        // Each load bypasses the HTTP cache, so stale checkout pages are not reused.
        webviewpayment.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Any key event, including Back, closes the dialog without confirmation and is consumed.
        // After a token redirect this listener is replaced by one that consumes keys without
        // closing.
        paymentDialog!!.setOnKeyListener { dialog, keyCode, event ->
            paymentDialog!!.dismiss()
            true
        }

        // The toolbar back button asks for confirmation instead of closing directly.
        val paymentWebviewBackBtn = paymentDialog!!.findViewById<View>(R.id.payment_webview_back_btn)
        paymentWebviewBackBtn.setOnClickListener(
            backOnclickListener(
                context,
                activity,
                "notcomplete",
                paymentDialog as Dialog
            )
        )
        // The dialog is not shown if the activity is already finishing, which avoids showing a
        // window on a dying activity.
        if (!(context as Activity).isFinishing) {
            paymentDialog!!.show()
        }

    }

    /**
     * paymentComplete is accepted but does not affect the returned listener.
     */
    private fun backOnclickListener(
        mContext: Context?, activity: Activity?, paymentComplete: String, dialog: Dialog
    ): View.OnClickListener {
        return View.OnClickListener {
            DebugUtil.debugMessage(TAG, "--------------PAYMENT BACK ONCLICKLISTENER-->>>>")
            paymentCancelDialog(mContext, activity, dialog)
        }
    }

    /**
     * "Yes" closes both the confirmation and the payment dialog and logs yesCTA. "No" closes only
     * the confirmation. Showing the confirmation logs noCTA and then increments the counter.
     */
    private fun paymentCancelDialog(mContext: Context?, mActivity: Activity?, mDialog: Dialog) {

        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.payment_cancel)

        // on yesBtn click
        dialog.findViewById<View>(R.id.yesBtn).setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            mDialog.dismiss()
            fBackBtnAfterPayNow(true, false)
        })

        // on noBtn click
        dialog.findViewById<View>(R.id.noBtn).setOnClickListener(View.OnClickListener { dialog.dismiss() })

        if (!(mContext as Activity).isFinishing) {
            dialog.show()
            fBackBtnAfterPayNow(false, true)
            backButtonIteration++
        }
    }


    inner class MyBrowser(
        val mContext: Context?,
        private val mActivity: Activity?,
        private val mDialog: Dialog
    ) :
        WebViewClient() {

        /**
         * Any URL not containing "paymentgatewaycancel" (case-insensitive) shows the progress
         * overlay with the wait text. A cancel URL destroys this WebView and hides both the
         * overlay and the WebView.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            DebugUtil.debugMessage(
                TAG,
                "---------------ON PAGE STARTEDDDDDDDDDDDDDD------->>>>>>>>>>>>>>>>>>>>>"
            )

            if (!url.toLowerCase(Locale.ENGLISH).contains("paymentgatewaycancel")) {
                val webviewTicketProcessingProgressBarLayout =
                    mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                webviewTicketProcessingProgressBarLayout.visibility = View.VISIBLE
                val progress_text3 = mDialog.findViewById<View>(R.id.progress_text3) as TextView
                progress_text3.text = mContext!!.getString(R.string.one_moment_please)
            } else {
                view.destroy()
                val webviewTicketProcessingProgressBarLayout =
                    mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                webviewTicketProcessingProgressBarLayout.visibility = View.GONE
                val webviewpayment = mDialog.findViewById<View>(R.id.webviewpayment) as WebView
                webviewpayment.visibility = View.GONE
            }
        }

        /**
         * This can fire for any failed resource, but only a failure before the first finished page
         * is reported. Below API 23 the error code stays at its previous value.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            DebugUtil.debugMessage(
                TAG,
                "---------------onReceivedError------->>>>>>>>>>>>>>>>>>>>>$error"
            )
            if (initialLoad) {
                initialLoad = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    webViewErrorCode = error.errorCode.toString()
                }
                fWebviewDisplayed(false)
            }

        }

        /**
         * Records and logs the URL. It also rebinds the back button to the confirmation flow,
         * because onPageFinished may have replaced it with a plain dismiss on a maintenance page.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            DebugUtil.debugMessage(
                TAG,
                "---------------SHOULD OVERRIDE URL LOADING------->>>>>>>>>>>>>>>>>>>>>"
            )
            currentWebUrl = url
            fUrlChange(url)

            val paymentWebviewBackBtn = mDialog.findViewById<View>(R.id.payment_webview_back_btn)
            paymentWebviewBackBtn.setOnClickListener(
                backOnclickListener(
                    mContext,
                    mActivity,
                    "notcomplete",
                    mDialog
                )
            )

            // The page redirects here with the card token in the "screen" query parameter
            val uri = Uri.parse(url)
            // Builds a JSON payload, encrypts it and passes it as the "key" parameter on
            // mVisaOtpurl. Returning true stops the WebView from loading the redirect, even when
            // building the payload fails.
            if (isCardTokenRedirect(uri)) {
                try {
                    // From here on, key presses no longer close the dialog, so Back cannot
                    // interrupt the payment hand-off.
                    paymentDialog!!.setOnKeyListener { paymentDialog, keyCode, event -> true }
                    // The !! cannot fail here, because isCardTokenRedirect already required this
                    // parameter.
                    val paymentstatus = uri.getQueryParameter("screen")!!
                    DebugUtil.debugMessage(TAG, "---URI QUERY PARAMETERRRR---->>$paymentstatus")
                    val keyJsonObject = JSONObject()
                    keyJsonObject.put("lang", LocaleHelper.getLanguage(mContext))
                    keyJsonObject.put("encyptedpnr", mPnrJsonObject.getString("encPnr"))
                    keyJsonObject.put("cardtoken", paymentstatus)
                    keyJsonObject.put("type", "flight")
                    // A discount of 5.5 is sent as "true-5.5", and exactly 0.0 is sent as "false".
                    if (mDiscountAmount == 0.0)
                        keyJsonObject.put("bankoffer", "false")
                    else
                        keyJsonObject.put("bankoffer", "true-" + mDiscountAmount)
                    keyJsonObject.put("wallet", mPreferencesManager.flightsIsWalletCheckedStatus)
                    keyJsonObject.put("pgname", "visacheckout")
                    keyJsonObject.put("cardtype", "")

                    keyJsonObject.put("ispricelock", isPriceLockSel)
                    keyJsonObject.put("pricelockamount", priceLockAmount)

                    // The transaction charge is only sent with a price lock; otherwise it is sent
                    // as 0.0.
                    if (isPriceLockSel) {
                        keyJsonObject.put("maxtransactioncharge", maxTrans)
                    } else {
                        keyJsonObject.put("maxtransactioncharge", 0.0)
                    }

                    val mOutPutStr = keyJsonObject.toString()
                    // The key is the first six characters of the token id plus a fixed suffix.
                    // substring throws if the id is shorter than six characters, and the catch
                    // below then swallows that error.
                    val encr_data = CryptoHelper.encrypt(
                        mOutPutStr,
                        ConfigUtils.getTokenId(mContext).substring(0, 6) + "<ENCRYPTION_KEY_SUFFIX>"
                    )
                    val visaOtpUrlWithKey = mVisaOtpurl + "?key=" + encr_data
                    mHttpGetRehlatPGCheckoutPaymentCallBack.passedData(
                        mContext,
                        mActivity,
                        visaOtpUrlWithKey,
                        mPnrJsonObject.getString("pnrId"),
                        mUserCurrency, getCheckOutFailedStatusListener, "visacheckout"
                    )
                } catch (e: Exception) {
                    // Missing encPnr or pnrId fields, encryption errors or callback exceptions end
                    // up here. They are only logged, so the callback is never called and the
                    // dialog stays open.
                    DebugUtil.debugMessage("MYAPP", "Unable to add properties to JSONObject" + e)
                }

                return true
            }

            // The overlay and WebView are hidden, but returning false still lets the cancel URL
            // load, and onPageStarted then destroys the view.
            if (url.toLowerCase(Locale.ENGLISH).contains("paymentgatewaycancel")) {
                val webviewTicketProcessingProgressBarLayout =
                    mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                webviewTicketProcessingProgressBarLayout.visibility = View.GONE
                val webviewpayment = mDialog.findViewById<View>(R.id.webviewpayment) as WebView
                webviewpayment.visibility = View.GONE
                return false
            }
            return false
        }

        /**
         * The lowercased host must be app.com or end in ".app.com", so a host like myapp.com
         * fails. The path must be exactly "/", so an empty path also fails, and a "screen"
         * parameter must be present.
         */
        private fun isCardTokenRedirect(uri: Uri): Boolean {
            val host = uri.host?.toLowerCase(Locale.ENGLISH) ?: return false
            if (host != "app.com" && !host.endsWith(".app.com")) {
                return false
            }
            if (uri.path != "/") {
                return false
            }
            return uri.getQueryParameter("screen") != null
        }

        /**
         * Clears the cache, history and form data after each page, hides the overlay, and reports
         * success only if no error was reported first.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.clearCache(true)
            view.clearHistory()
            view.clearFormData()
            DebugUtil.debugMessage(
                TAG,"---------------ON PAGE LOAD FINISHED------->>>>>>>>>>>>>>>>>>>>>"
                        + url + "-->>>" + view.url + "--->>" + view.title
            )
            if (view.title != null && !view.title!!.isEmpty()) {
                var pageTitle = view.title!!
                pageTitle = pageTitle.toLowerCase(Locale.ENGLISH)
                // On a maintenance page, the back button closes the dialog directly, skipping the
                // confirmation dialog.
                if (pageTitle.contains("under maintenance")) {
                    val paymentWebviewBackBtn =
                        mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                    paymentWebviewBackBtn.setOnClickListener { mDialog.dismiss() }
                }
            }
            val webviewTicketProcessingProgressBarLayout =
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
            webviewTicketProcessingProgressBarLayout.visibility = View.GONE

            if (initialLoad) {
                initialLoad = false
                webViewErrorCode = ""
                fWebviewDisplayed(true)
            }
        }


    }//End of mybrowser class

    /**
     * Sends the current URL, the back-button count and which choice was made. It is called with
     * (false, true) when the confirmation opens and with (true, false) when "yes" is tapped.
     */
    private fun fBackBtnAfterPayNow(yesCTA: Boolean, noCTA: Boolean) {
        if (context != null) {
            val params = Bundle()
            params.putString(FirebaseConstants.URL, currentWebUrl)
            params.putInt(FirebaseConstants.ITERATIONS, backButtonIteration)
            params.putString(FirebaseConstants.YES_CTA, yesCTA.toString())
            params.putString(FirebaseConstants.NO_CTA, noCTA.toString())
            CommonFirebaseEventTracker.fBackBtnAfterPayNow(context,params,mPreferencesManager)
        }
    }

    /**
     * Reports whether the first page loaded. On failure it also reports the error code captured in
     * webViewErrorCode.
     */
    private fun fWebviewDisplayed(success: Boolean) {
        if (context != null) {
            val params = Bundle()
            params.putString(FirebaseConstants.SUCCESS, success.toString())
            params.putString(FirebaseConstants.ERROR_CODE, webViewErrorCode)
            CommonFirebaseEventTracker.fWebviewDisplayed(context,params,mPreferencesManager)
        }
    }

    /**
     * Called for every URL that passes through shouldOverrideUrlLoading, including token and
     * cancel redirects.
     */
    private fun fUrlChange(url: String) {
        if (context != null) {
            val params = Bundle()
            params.putString(FirebaseConstants.URL_VALUE, url)
            CommonFirebaseEventTracker.fUrlChange(context,params,mPreferencesManager)
        }
    }
}
