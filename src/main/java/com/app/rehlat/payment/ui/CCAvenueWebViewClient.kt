/*
 * Drives the CCAvenue payment WebView and turns its final page into a payment outcome. Each page
 * start shows the progress overlay and each finish hides it, and bankUrl keeps the latest URL. A
 * finished URL with an EncKey query is read as the gateway result. On success it posts an
 * encrypted status request whose reply goes to the registered status callback. On failure it
 * counts the retry, sends an alert email and runs the flight or hotel failure handling. The
 * response-handler page instead has its HTML handed to a JavaScript bridge.
 */
package com.app.rehlat.payment.ui

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import com.app.rehlat.R
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.Paymentutils
import com.app.rehlat.utils.DebugUtil

import org.json.JSONObject

class CCAvenueWebViewClient(private val activity: CCAvenuePaymentActivity, private val renderView: CCAvenuePaymentActivity.RenderView) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.findViewById<View>(R.id.ccAvenuePaymentProgressLayout)!!.visibility = View.VISIBLE

    }

    /**
     * Records every redirect target. Returning false lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        activity.bankUrl = url!!
        return false
    }

    /**
     * Left empty, so a load error neither hides the overlay nor reports a failure.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {

        super.onPageFinished(activity.myBrowser, url)

        activity.findViewById<View>(R.id.ccAvenuePaymentProgressLayout).setVisibility(View.GONE)

        if (url != null)
            Log.i("URL::::", url)

        // This only matches when EncKey is the first query parameter. A URL with "&EncKey" falls
        // through to the checks below.
        if (url!!.contains("?EncKey")) {

            Log.i("URL::::@@@@@@@@@@@@@@", url)

            val uri = Uri.parse(url)
            DebugUtil.debugMessage(CCAvenuePaymentActivity.TAG, "QUERY PARAMETER STRING--->>>" + uri.getQueryParameter("EncKey")!!)

            try {

                // The EncKey value is parsed directly as JSON text. If it is malformed, the catch
                // below treats the payment as failed.
                val jsonObj = JSONObject(uri.getQueryParameter("EncKey"))
                DebugUtil.debugMessage(CCAvenuePaymentActivity.TAG, "--JSON OBJECT-->>>>>>>>>>>" + jsonObj)
                // The web view is hidden for both success and failure once a result has arrived.
                activity.findViewById<View>(R.id.webViewFrameLayout)!!.visibility = View.GONE
                // The match ignores case, so "SUCCESS" also passes. Every other status takes the
                // failure branch.
                if (jsonObj.getString(AvenuesParams.ORDER_STATUS).equals("Success", true)) {
                    var jsonObject = JSONObject()
                    // The status request carries just two fields: the bank reference number as
                    // reference_no, and the gateway name.
                    jsonObject.put("reference_no", jsonObj.getString(AvenuesParams.BANK_REF_NO))
                    jsonObject.put(PaymentConstants.PGName, "ccavenue")

                    (activity.mActivity as CCAvenuePaymentActivity).mCallBackItem.httpFlightPaymetnStausCallBack = activity.getPaymentStatusInfoCallBack(activity.context!!, activity.mActivity, renderView.vAmount!!, jsonObj, renderView.bin, renderView.last4digits)
                    // The status callback was stored on mCallBackItem just above, together with
                    // the amount, the gateway JSON and the card digits, so the posted request's
                    // reply reaches it.
                    val urlString = activity.context!!.getString(R.string.flight_payment_status)
                    val inputValue = jsonObject.toString()
                    val key = ConfigUtils.getTokenId(activity.context).substring(0, 6) + "KEY_SUFFIX_PLACEHOLDER";
                    val encryptedValue = CryptoHelper.encrypt(inputValue, key)
                    val jsonInputAES = JSONObject()
                    // The request body is only {"key": ciphertext}, encrypted with the same
                    // token-derived key the status callback decrypts with.
                    jsonInputAES.put("key", encryptedValue)
                    (activity.mHttpConnectionManager).postPaymentStatusReuest(activity.mCallBackItem.httpFlightPaymetnStausCallBack, jsonInputAES, urlString, 1)
                } else {
                    //Here Payment is Fails and Sending Mail for Immediate Actions
                    activity.mPreferencesManager.setFlightsTryAgainStatus(true)
                    // The flag is set first, then the stored retry index goes up by one, for
                    // example from 2 to 3.
                    var tryAgainCount = activity.mPreferencesManager.getFlightsTryAgainStatusIndex()
                    tryAgainCount = tryAgainCount + 1
                    activity.mPreferencesManager.setFlightsTryAgainStatusIndex(tryAgainCount)
                    // Email errors are caught here, so a failed alert does not stop the failure
                    // handling below.
                    try {
                        val jsonInput = JSONObject()
                        jsonInput.put("Subject", "Android CCAvenue Payment Fails from mobileAPP " + activity.pnrID!!)
                        jsonInput.put("Body", activity.serviceType + " CCAvenue Payment Fails from mobileAPP_PNRID: " + activity.pnrID + " \nUUID:" + activity.mPreferencesManager.getOneSignalUUID() + " \nDomain:" + activity.mPreferencesManager.getUserSelectedDomainName())
                        jsonInput.put("To", "payment.alerts@mail.example,payment.support@mail.example")
                        (activity.mHttpConnectionManager).postSendEmailReuest(activity.mCallBackItem.httpSendEmail, jsonInput, activity.context!!.getString(R.string.api_sendEmail), FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, activity.version)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
					
                    // The overlay is shown again while the failure is processed.
                    activity.findViewById<View>(R.id.ccAvenuePaymentProgressLayout).setVisibility(View.VISIBLE)
                    var paymentUtils=Paymentutils(activity.context!!, activity.activity!!, activity.callBackItem!!, activity.httpConnectionManager!!, activity.version, activity.mPreferencesManager,activity.googleAnalyticsTracker,activity.serviceType)
                    // This check ignores case. Any service type other than flights is handled as a
                    // hotel payment with mode 2.
                    if (activity.serviceType.equals("flights", true)) {
                        activity.fireBasePaymentStatusEventCalling("Fail")
                        // Any of these !! values that is null throws, and the outer catch then
                        // treats the payment as failed.
                        paymentUtils.parseCCAvenueFailureResponse(activity.inputAmount!!, activity.inputCurrency!!, activity.conversionFactor!!, activity.mBillinName, activity.supplierId!!, activity.pnrID!!, activity.ticketingFailPassingTotalPrice!!, activity.ccAvenuePaymentFailedListener, jsonObj, activity.paymentMode,activity.pgGameFee, activity.extraCardCharges,activity.transactionAmt,activity.isPriceLock, activity.priceLockAmt, activity.maxTrans,activity.bankOfferAmount, activity.userCurrencyAmount, renderView.bin, renderView.last4digits)
                    } else {
                        activity.hotelSavePaymentInfo(jsonObj, 2)
                    }

                }


            } catch (ex: Exception) {
                // Any exception while handling EncKey ends here. It logs a Fail event, shows the
                // overlay and reports failure with false.
                activity.fireBasePaymentStatusEventCalling("Fail")
                ex.printStackTrace()
                activity.findViewById<View>(R.id.ccAvenuePaymentProgressLayout).setVisibility(View.VISIBLE)
                activity.ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(false)
            }


        } else if (url.indexOf("/ccavResponseHandler.jsp") != -1) {
            // Sends the page's html innerHTML, wrapped in head tags, to processHTML. This needs a
            // JavaScript interface named HTMLOUT on myBrowser.
            activity.myBrowser!!.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');")
        }

        // This block runs only while loadCounter is below 1 on API 19 or higher. This method never
        // changes loadCounter.
        if (activity.loadCounter < 1 && activity.myDeviceAPI >= 19) {
            activity.loadCitiBankAuthenticateOption(url)
            // The waiting fragment is skipped once the activity's instance state has been saved.
            if (!activity.isSaveInstanceCalled) {
                activity.loadWaitingFragment(url)
            }
        }
        // After every page finishes, bankUrl holds the last finished URL.
        activity.bankUrl = url
    }

}
