/*
 * Shows a full-screen dialog that hosts a payment gateway page and drives the booking flow after
 * payment. The constructor does one of two things. It either reads a URL that already carries the
 * result, or it loads the URL in a WebView, where MyBrowser catches the "paymentresponse/"
 * redirects. A success fetches PNR info first; the ticketing and price-lock callbacks built here
 * then lead to final ticketing. Most failure or dead-end paths end in bookingDetailsAPIRequest,
 * whose MyBookingCallBack decides what the user sees. Each network step stores its callback on the
 * host activity's mCallBackItem before posting, so that activity must be a BaseActivity. The email
 * and status calls also need it to be a PaymentLayoutActivity.
 */
package com.app.rehlat.flights.utils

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
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.app.rehlat.BuildConfig
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.ui.NewMyTripsFlightDetailsActivity
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.SMSReader
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.NetworkUtils
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.singular.sdk.Singular

import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Builds and shows the dialog at construction time. The context is cast to Activity before
 * showing, and webViewUrl and mPnrId are force-unwrapped, so passing null for any of them, or a
 * non-Activity context, throws from the constructor.
 */
class PaymentDialog(
    val context: Context?, val activity: Activity?, webViewUrl: String?, val mPnrId: String?,
    val mInputCurrency: String?, private val mAmount: String?,
    val checkOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener?,
    val mNavFrom: String?,
    private val mGetPaymentDialogCancelListener: CallBackUtils.GetPaymentDialogCancelListener?,
    val isPriceLock: Boolean,
    val fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack?,
) {
    /**
     * Created once in init. Every later view lookup and visibility change, in every callback, goes
     * through this dialog, so the callbacks keep working on it after the WebView page changes.
     */
    val paymentDialog: Dialog
    /**
     * Holds the "code" query parameter from a failed gateway redirect. It stays "" when the
     * gateway returns no code.
     */
    var pgFailureCode: String
    var isError: Boolean = false
    /**
     * Holds the raw JSON text returned by the response-code lookup for a failed checkout. It stays
     * null until that lookup succeeds.
     */
    var checkoutFailedReasonResponeobject: String? = null
    val mPreferencesManager: PreferencesManager = PreferencesManager.instance(context)
    private val googleAnalyticsTracker: GoogleAnalyticsTracker
    /**
     * Holds the last URL seen by shouldOverrideUrlLoading, so the back-button analytics event can
     * report where the user was.
     */
    private var currentWebUrl=""
    /**
     * Sent as the iteration count in the back-button analytics event.
     */
    private var backButtonIteration =0
    /**
     * Lets fWebviewDisplayed fire at most once per dialog. Whichever path first sees this flag
     * true clears it before reporting.
     */
    private var initialLoad = true
    /**
     * The WebView or SSL error code sent with a failed display event. It stays "" for a successful
     * display.
     */
    private var webViewErrorCode = ""
    /**
     * Version string read once from ConfigUtils. It is passed to most of the HTTP requests made
     * here.
     */
    val version: String
    /**
     * Set when a payment success is handled. The price-lock callback passes it on, so it is null
     * if no success path ran first.
     */
    var ticketRespDate: Date? = null
    var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * A non-null copy of mPnrId. The failure and error paths use it as the reference number for
     * the booking-details lookup.
     */
    val ticketingFailPassingPnrId: String
    /**
     * Assigned at the end of init. Both success paths register it before asking the bookings
     * endpoint whether the user is a new customer.
     */
    internal var getBookingsCallBack: CallBackUtils.GetBookingsCallBack

    init {
        googleAnalyticsTracker = GoogleAnalyticsTracker(activity)
        // context!! throws here when no context is given, before any other setup runs.
        paymentDialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        pgFailureCode = ""
        paymentDialog.setContentView(R.layout.payment_webview)
        version = ConfigUtils.getVersionNumber(context)
        if (paymentDialog.window != null) {
            // Sizes the window to the device width and full height.
            paymentDialog.window?.setLayout(
                AppUtils.getDeviceWidth(context),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val mLanguageCode = LocaleHelper.getLanguage(context)
        // Changes the process-wide default Locale, not just this dialog, so later default-locale
        // formatting in the app uses the saved language.
        Locale.setDefault(Locale(mLanguageCode)) // set new locale to default.
        // Throws NullPointerException when no PNR id was given. The dialog exists at this point
        // but has not been shown.
        ticketingFailPassingPnrId = mPnrId!!
        // The OTP snackbar only appears when RECEIVE_SMS is already granted; without it, no SMS
        // listener is bound.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECEIVE_SMS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            bindSms()
        }
        // Back presses and outside taps do not dismiss the dialog. Leaving is handled through the
        // key listeners and the flow callbacks.
        paymentDialog.setCancelable(false)
        // A URL containing the gateway marker checked here, in any letter case, is treated as an
        // already-finished result and is never loaded. The WebView branch below is skipped.
        if (webViewUrl!!.lowercase(Locale.ENGLISH).contains("rehlatpg")) {
            rehlatPG(context, activity!!, webViewUrl)
        } else {
            paymentDialog.window!!.setLayout(
                AppUtils.getDeviceWidth(context),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Everything below runs only for ordinary gateway URLs that are loaded into the
            // WebView.
            val webView = paymentDialog.findViewById<WebView>(R.id.payment_webview)
            // JavaScript is turned on for the loaded gateway page.
            webView.settings.javaScriptEnabled = true
            val mWebViewErrorTextView =
                paymentDialog.findViewById<TextView>(R.id.payment_webview_error_textview)
            // The load only starts when the device is online. Offline, no display event is sent.
            if (AppUtils.isOnline(context)) {
                mWebViewErrorTextView.visibility = View.GONE
                webView.visibility = View.VISIBLE
                webView.loadUrl(webViewUrl)
                // The first online load reports the WebView as displayed successfully, with an
                // empty error code. It also clears initialLoad, so later error callbacks no longer
                // report a display failure.
                if (initialLoad) {
                    initialLoad = false
                    webViewErrorCode = ""
                    fWebviewDisplayed(true)
                }
            } else {
                mWebViewErrorTextView.visibility = View.VISIBLE
                // Offline, a period is appended to the layout's existing error text, which is then
                // shown in red.
                mWebViewErrorTextView.text = mWebViewErrorTextView.text.toString() + "."
                mWebViewErrorTextView.setTextColor(Color.RED)
                webView.visibility = View.GONE
            }

            webView.webChromeClient = WebChromeClient()
            // MyBrowser receives the URL changes, errors and page events that drive the rest of
            // the payment flow.
            webView.webViewClient = MyBrowser(context, activity!!, paymentDialog)
            // This is a static setting, so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(false)
            // Gateway pages are always fetched from the network, never from the WebView cache.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        }

        // Throws ClassCastException if the context is not an Activity. Showing a dialog over a
        // finishing activity can fail with a bad window token, so show is skipped in that case.
        if (!(context as Activity).isFinishing) {
            paymentDialog.show()
        }
        // Example: a response with "flight_MyBookings" holding two bookings reports newCustomer
        // "No". An empty array, a missing key, a parse error or an error response all report
        // "Yes".
        getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    val flightMyBookings = jsonObject.getJSONArray("flight_MyBookings")
                    if (flightMyBookings.length() > 0) {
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
    }

    /**
     * Logs the F_Otp_Save event, copies the OTP text to the clipboard as plain text, and confirms
     * with a short toast.
     */
    private fun copyText(key: String) {
        callEventMessage("F_Otp_Save")
        //Clipboard copy
        val clipboard = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("couponcode", key)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, context.getString(R.string.copied_successfully), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Builds the common analytics property set and writes it to Firestore under the given event
     * key. Logged-in users send profile data, while guests send the stored traveller and mobile
     * details.
     */
    private fun callEventMessage(key: String) {
        val properties = JsonObject()
        // Example: version name "5.1" and version code 120 give "5.1(120)".
        properties.addProperty(FirebaseConstants.APP_VERSION, BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")")
        properties.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        properties.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

        // Falls back to the Google advertising id when the OneSignal UUID is null or empty.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.length > 0) {
            properties.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            properties.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        properties.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        properties.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        if (mPreferencesManager.userLoginStatus) {
            properties.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            properties.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Uses the profile phone with "+" removed, for example "+96512345678" becomes
            // "96512345678". When the profile phone is empty, it joins the mobile code without "+"
            // and the mobile number instead: "+965" and "1234" give "9651234".
            properties.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.isNotEmpty()) mPreferencesManager.profilePhoneNumber.replace(
                    "+",
                    ""
                ) else mPreferencesManager.mobileCode.replace(
                    "+",
                    ""
                ) + mPreferencesManager.mobileNumber
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                properties.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                )
            }
            if (mPreferencesManager.profileDOB.isNotEmpty()) {
                // Reformats the stored birth date, for example "1990-04-05T00:00:00" becomes
                // "05/04/1990".
                properties.addProperty(
                    FirebaseConstants.DOB, Constants.formatDate(
                        mPreferencesManager.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                    )
                )
            }
        } else {
            properties.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber
            )
            properties.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.travellerMail)
            properties.addProperty(
                FirebaseConstants.FIRST_NAME, mPreferencesManager.adultTravellerFirstName
                    .lowercase(Locale.ROOT)
            )
        }
        properties.addProperty("source", mPreferencesManager.newUtmSource)
        callFireStore(properties, key)
    }

    /**
     * Adds the stored search key to the properties, then writes them to the Firestore collection
     * named by the string resource, with the event key.
     */
    private fun callFireStore(properties: JsonObject, key: String) {
        properties.addProperty("searchkey", mPreferencesManager.key)
        CommonFirebaseEventTracker.callFirestore(
            context!!,
            properties,
            R.string.firestore_table_name,
            key
        )
    }

    /**
     * Each SMS received by the bound listener logs F_Otp_Message and shows the message in a
     * snackbar with a COPY action. The value -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar
     * stays until it is replaced or dismissed.
     */
    private fun bindSms() {
        SMSReader.bindListener { message ->
            callEventMessage("F_Otp_Message")
            // The snackbar is anchored to the dialog's root payment layout, not the activity's, so
            // it shows above the dialog.
            val layout = paymentDialog.findViewById<View>(R.id.rl_payment)
            val snackBar =
                Snackbar.make(layout, context!!.getString(R.string.your_otp) + " " + message, -2)
            snackBar.setAction("COPY") {
                copyText(message)
            }
            snackBar.setActionTextColor(
                ContextCompat.getColor(
                    snackBar.context,
                    R.color.skyblue
                )
            )
            snackBar.show()
        }

    }

    /**
     * Handles a gateway URL that already carries the outcome. A URL containing "success" in any
     * case fires the success analytics, shows the processing overlay and requests PNR info
     * (request id 18). Any other URL sends the failure alert email and opens the failure booking
     * view. Exceptions on the success side are only printed, so a stored PNR JSON without the PNR
     * id leaves the overlay showing with no request sent.
     */
    private fun rehlatPG(mContext: Context, activity: Activity, webViewUrl: String) {
        if (webViewUrl.lowercase(Locale.ENGLISH).contains("success")) {
            try {
                fireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                    "Success",
                    false,
                    Date()
                )
                var analyticsString: String = "F_Paymentdone" + "_"
                analyticsString += mPreferencesManager.userSelectedDomainName + "_"
                analyticsString += LocaleHelper.getLanguage(mContext)
                    .uppercase(Locale.ENGLISH) + "_"
                // Only an online, logged-in user gets the bookings lookup that decides
                // newCustomer. Everyone else is reported as a new customer right away.
                if (AppUtils.isOnline(context!!) && mPreferencesManager.userLoginStatus) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("EmailId", mPreferencesManager.profileUserMail)
                        jsonObject.put("FlightOrHotel", "f")
                        jsonObject.put("tokenId", ConfigUtils.getTokenId(context))

                        (activity as BaseActivity).mCallBackItem.getBookingsCallBack =
                            getBookingsCallBack
                        val mUrl = mContext.getString(R.string.api_getbookings)
                        activity.mHttpConnectionManager.postBookingsReuest(
                            activity.mCallBackItem.getBookingsCallBack, jsonObject,
                            mUrl, 12, version
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    branchPurchaseEvent("Yes")
                }
                googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
                paymentDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                    .setVisibility(View.VISIBLE)
                val mProcessingTxtView =
                    paymentDialog.findViewById<TextView>(R.id.progress_text3)
                mProcessingTxtView.text = mContext.getString(R.string.paymentreceived_fetching_details)

                ticketRespDate = Date()
                val jsonObject = JSONObject()
                // The PNR id comes from the JSON stored in preferences, not from mPnrId. getString
                // throws JSONException when the key is absent.
                val jsonObj = JSONObject(mPreferencesManager.getPnrJsonObject())
                jsonObject.put(
                    PaymentConstants.PNRID,
                    jsonObj.getString(PaymentConstants.PNRID)
                )
                (activity as BaseActivity).mCallBackItem.httpPnrInfoCallBack =
                    getPnrInfoCallBack(
                        mContext,
                        activity,
                        paymentDialog,
                        jsonObj.getString(PaymentConstants.PNRID)
                    )
                val mUrl = mContext.getString(R.string.api_getpnrinfobyid)
                activity.mHttpConnectionManager.postPnrInfoReuest(
                    activity.mCallBackItem.httpPnrInfoCallBack,
                    jsonObject, mUrl, 18, version
                )
            } catch (je: Exception) {
                je.printStackTrace()
            }
        } else {
            try {
                val jsonObject = JSONObject()
                // The failure alert email carries the navigation source and PNR id in the subject,
                // and the OneSignal UUID and domain in the body.
                jsonObject.put("Subject", "Android Flights Payment Failed_" + mNavFrom + "_" + mPnrId)
                jsonObject.put(
                    "Body",
                    "Android Flights $mNavFrom PaymentGateway Failed$mPnrId" + " \nUUID:" + mPreferencesManager.oneSignalUUID + " \nDomain:" + mPreferencesManager.userSelectedDomainName
                )
                // Fixed list of alert recipients for failed payments.
                jsonObject.put("To", "payment.alerts@mail.example,payment.team@mail.example")
                val mUrl = context!!.getString(R.string.api_sendEmail)
                (this.activity as PaymentLayoutActivity).mHttpConnectionManager.postSendEmailReuest(
                    this.activity.mCallBackItem.httpSendEmail,
                    jsonObject, mUrl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs whether or not the alert email could be sent.
            displayPaymentFailLayout()
        }
    }

    /**
     * Maps the navigation source to the gateway name the payment-status endpoint expects, ignoring
     * case. Example: "MADA" gives "mada", while "MyFatoorah", "madatap" or null all fall through
     * to "tapmada".
     */
    private fun navFromPaymentStatus(mNavFrom: String?): String {
        return if ("checkout".equals(mNavFrom, ignoreCase = true)) "checkout"
        else if ("rehlatpg".equals(
                mNavFrom,
                ignoreCase = true
            )
        ) "rehlatpg"
        else if ("mada".equals(
                mNavFrom,
                ignoreCase = true
            )
        ) "mada"
        else if ("visacheckout".equals(
                mNavFrom,
                ignoreCase = true
            )
        ) "visacheckout"
        else if ("paypal".equals(
                mNavFrom,
                ignoreCase = true
            )
        ) "paypal"
        else if ("tap".equals(
                mNavFrom,
                ignoreCase = true
            )
        ) "tap"
        else "tapmada"
    }

    /**
     * Wraps the status response in PaymentStatusInfoCallBack, handing it this dialog object so it
     * can continue the flow.
     */
    private fun getPaymentStatusInfoCallBack(
        mContext: Context,
        mDialog: Dialog,
        mActivity: Activity
    ): CallBackUtils.HttpFlightPaymetnStausCallBack {
        return PaymentStatusInfoCallBack(mContext, this, mDialog, mActivity)
    }

    /**
     * Runs once a payment is confirmed. It reports newCustomer, shows the "payment received"
     * overlay and requests PNR info (id 18) using the encryption version number. It then fires two
     * Singular events and a revenue event. Unlike the direct-URL success path, exceptions here are
     * not caught, so a bad stored PNR JSON or amount propagates to the caller.
     */
    fun paymentSuccess(mContext: Context, mDialog: Dialog, mActivity: Activity) {
        var analyticsString: String = "F_Paymentdone" + "_"
        analyticsString += mPreferencesManager.userSelectedDomainName + "_"
        analyticsString += LocaleHelper.getLanguage(mContext)
            .uppercase(Locale.ENGLISH) + "_"
        // Same newCustomer rule as the direct success path: the bookings lookup runs only when
        // online and logged in.
        if (AppUtils.isOnline(context!!) && mPreferencesManager.userLoginStatus) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("EmailId", mPreferencesManager.profileUserMail)
                jsonObject.put("FlightOrHotel", "f")
                jsonObject.put("tokenId", ConfigUtils.getTokenId(context))

                (mActivity as BaseActivity).mCallBackItem.getBookingsCallBack =
                    getBookingsCallBack
                val mUrl = mContext.getString(R.string.api_getbookings)
                mActivity.mHttpConnectionManager.postBookingsReuest(
                    mActivity.mCallBackItem.getBookingsCallBack, jsonObject,
                    mUrl, 12, version
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            branchPurchaseEvent("Yes")
        }

        // Recorded before the ticketing chain starts. The price-lock callback later reports this
        // time.
        ticketRespDate = Date()
        googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
        mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
            .setVisibility(View.VISIBLE)
        val mProcessingTxtView = mDialog.findViewById<TextView>(R.id.progress_text3)
        mProcessingTxtView.text = mContext.getString(R.string.paymentreceived_fetching_details)
        val jsonObject = JSONObject()
        val jsonObj = JSONObject(mPreferencesManager.getPnrJsonObject())
        jsonObject.put(
            PaymentConstants.PNRID,
            jsonObj.getString(PaymentConstants.PNRID)
        )
        (mActivity as BaseActivity).mCallBackItem.httpPnrInfoCallBack =
            getPnrInfoCallBack(mContext, mActivity, mDialog, jsonObj.getString(PaymentConstants.PNRID))
        val mUrl = mContext.getString(R.string.api_getpnrinfobyid)
        // This request passes ConfigUtils.getEncryptionVersionNumber, not the version field used
        // by the other requests.
        mActivity.mHttpConnectionManager.postPnrInfoReuest(
            mActivity.mCallBackItem.httpPnrInfoCallBack, jsonObject, mUrl,
            18, ConfigUtils.getEncryptionVersionNumber(mContext)
        )

        // Singular takes alternating name and value arguments. UBID joins the PNR id and domain,
        // for example "ABC123" and "KW" give "ABC123_KW".
        Singular.event(
            "F_PaymentSuccess",
            "Domain", mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH), "Language",
            LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH), "Currency",
            mPreferencesManager.currencyType, "Amount", mAmount, "UUID",
            mPreferencesManager.oneSignalUUID, "UBID", mPnrId + "_" + mPreferencesManager.userSelectedDomainName,
            "Route", (mContext.applicationContext as Application).flightroute,
            "Airline_Name", mPreferencesManager.airlineNameEn, "PG_Selected_Type",
            mNavFrom
        )
        // mAmount must be a numeric string: "12.500" reports 12.5. A null amount throws
        // NullPointerException, and text such as "12,5" throws NumberFormatException.
        Singular.customRevenue(
            "F_Revenue",
            mPreferencesManager.currencyType, mAmount!!.toDouble()
        )
        // The same properties are collected into a JsonObject, so they can be sent again under a
        // per-domain event name.
        val singularProperties = JsonObject()
        singularProperties.addProperty("Domain", mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH))
        singularProperties.addProperty("Language", LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH))
        singularProperties.addProperty("Currency", mPreferencesManager.currencyType)
        singularProperties.addProperty("Amount", mAmount)
        singularProperties.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        singularProperties.addProperty(
            "UBID", mPnrId + "_" + mPreferencesManager.userSelectedDomainName
        )
        singularProperties.addProperty("Route", (mContext.applicationContext as Application).flightroute)
        singularProperties.addProperty("Airline_Name", mPreferencesManager.airlineName)
        singularProperties.addProperty("PG_Selected_Type", mNavFrom)
        // Flattens the entries into alternating keys and values, turning JSON nulls into null.
        // Example: {"Domain":"KW","Amount":null} becomes ["Domain","KW","Amount",null].
        // addProperty stores a null String as JsonNull, so the isJsonNull check catches missing
        // preference values.
        Singular.event(
            "F_PaymentSuccess_" + mPreferencesManager.userSelectedDomainName,
            *singularProperties.entrySet().flatMap { listOf(it.key, if (it.value.isJsonNull) null else it.value.asString) }.toTypedArray()
        )
    }

    /**
     * The returned listener only calls onBackPressed, which just writes a debug message. Buttons
     * wired to it do nothing else.
     */
    fun backOnclickListener(
        mContext: Context, activity: Activity, paymentComplete: String, dialog: Dialog
    ): View.OnClickListener {
        return View.OnClickListener { onBackPressed(paymentComplete, mContext, activity, dialog) }
    }

    private fun onBackPressed(
        paymentComplete: String,
        mContext: Context,
        activity: Activity,
        dialog: Dialog
    ) {
        DebugUtil.debugMessage(TAG, "--------------PAYMENT BACK ONCLICKLISTENER-->>>>")
    }

    /**
     * Wraps the PNR info response in PnrInfoCallBack. That callback receives the dialog, the PNR
     * id from stored preferences and this object, so it can continue the chain.
     */
    private fun getPnrInfoCallBack(
        mContext: Context,
        mActivity: Activity,
        dialog: Dialog, pnrId: String
    ): CallBackUtils.HttpPnrInfoCallBack {
        return PnrInfoCallBack(dialog, pnrId, this, mActivity, mContext)
    }

    /**
     * Builds the callback for the PNR step. A price-lock booking fetches its ticket through the
     * Retrofit price-lock call instead. Otherwise it posts a ticketing request (id 19) with the
     * PNR and supplier id from the response, the given fare source type, the search key and the
     * stored token-process flag. Errors, and exceptions such as a missing PNR field, end the flow
     * silently.
     */
    fun httpPnrLccCallBack(
        mContext: Context,
        mActivity: Activity,
        dialog: Dialog, fareSourceType: String, pnrId: String
    ): CallBackUtils.HttpPnrLccCallBack {
        return object : CallBackUtils.HttpPnrLccCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                try {
                    if (isPriceLock) {
                        sendPriceLockTicketApi(pnrId, mContext, mActivity)
                    } else {
                        val ticketingObject = JSONObject()
                        ticketingObject.put(
                            PaymentConstants.PNR,
                            jsonObject.getString(PaymentConstants.PNR)
                        )
                        ticketingObject.put("pnrId", pnrId)
                        ticketingObject.put(
                            PaymentConstants.SUPPLIERID,
                            jsonObject.getString(PaymentConstants.SUPPLIERID)
                        )
                        ticketingObject.put(
                            PaymentConstants.FARESOURCETYPE,
                            fareSourceType
                        )
                        ticketingObject.put("Key", mPreferencesManager.key)
                        ticketingObject.put("IsTokenProcess", mPreferencesManager.rehlatPgStatus)

                        (mActivity as BaseActivity).mCallBackItem.httpTicketingCallBack =
                            getHttpTicketingCallBack(mContext, mActivity, dialog)
                        val mUrl = mContext.getString(R.string.api_ticketing)
                        mActivity.mHttpConnectionManager.postTicketingReuest(
                            mActivity.mCallBackItem.httpTicketingCallBack,
                            ticketingObject, mUrl, 19, version
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
            }
        }
    }

    /**
     * Requests the price-lock ticket by record locator only: PNR id, encrypted id, email and share
     * fields are sent empty. The language goes both as Language and as UrlType. A fresh Retrofit
     * client is built for each call.
     */
    fun sendPriceLockTicketApi(pnrId: String, mContext: Context, mActivity: Activity) {
        val rqObj = JsonObject()
        rqObj.addProperty("PNRId", "")
        rqObj.addProperty("EncPnrId", "")
        rqObj.addProperty("RecLoc", pnrId)
        rqObj.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
        rqObj.addProperty("IsRefresh", "false")
        rqObj.addProperty("Email", "")
        rqObj.addProperty("ShareTicket", "")
        rqObj.addProperty("UrlType", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))


        val mRetrofit: Retrofit?
        val mTimeOutMin = mContext.getString(R.string.services_api_time_out_in_secs)
        val mRetrofitApi: RetrofitApi?
        val diff = mTimeOutMin.toLong()

        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        // The base URL gets a suffix built from the app version.
        val retrofitUrlVersionAppend = APIUtils.getRetrofitUrlVersionAppend(
            mContext,
            ConfigUtils.getVersionNumber(context)
        )
        val networkUtils = NetworkUtils()
        mRetrofit = networkUtils.retrofitClient(diff, retrofitUrlVersionAppend, gson)
        mRetrofitApi = mRetrofit?.create(RetrofitApi::class.java)
        try {
            val getPriceLockApiCall: Call<FlightInfo>? = mRetrofitApi?.getPriceLockApiCall(rqObj)
            // enqueue runs the call in the background, and the result arrives in
            // getPriceLockCallback. A null client or call makes !! throw, which is caught and
            // printed, and then nothing further happens.
            getPriceLockApiCall!!.enqueue(this.getPriceLockCallback(mActivity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the callback for the ticketing step (id 19). With ticketingStatus true, it switches
     * the overlay to "generating ticket" and requests final ticket info (id 20). Otherwise it
     * hides the overlay and the WebView and loads the booking details as a non-failure. It also
     * makes the back key go to HomeActivity.
     */
    fun getHttpTicketingCallBack(
        mContext: Context,
        mActivity: Activity,
        mDialog: Dialog
    ): CallBackUtils.HttpTicketingCallBack {
        return object : CallBackUtils.HttpTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------TICKETING JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                try {
                    // The PNR id for the next request is read again from stored preferences, not
                    // from the ticketing response.
                    val jsonObj = JSONObject(mPreferencesManager.getPnrJsonObject())
                    DebugUtil.debugMessage(
                        TAG,
                        "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + jsonObj.getString(
                            PaymentConstants.PNRID
                        )
                    )
                    // A missing ticketingStatus key throws JSONException. That is caught below,
                    // and no screen change follows.
                    if (jsonObject.getBoolean("ticketingStatus")) {
                        mDialog.findViewById<View>(R.id.flight_wait_imageview)
                            .setVisibility(View.GONE)
                        mDialog.findViewById<View>(R.id.flight_generating_ticket_imageview)
                            .setVisibility(View.VISIBLE)
                        val mProcessingTxtView =
                            mDialog.findViewById<TextView>(R.id.progress_text3)
                        mProcessingTxtView.text = mContext.getString(R.string.generating_ticket)
                        val jsonObject = JSONObject()
                        jsonObject.put(
                            "PNRID",
                            jsonObj.getString(PaymentConstants.PNRID)
                        )
                        // The final ticket request identifies the booking by PNRID only. RecLoc is
                        // sent as JSON null, and the language is fixed to English.
                        jsonObject.put("RecLoc", JSONObject.NULL)
                        jsonObject.put("Language", "en")
                        jsonObject.put("IsRefresh", false)
                        (mActivity as BaseActivity).mCallBackItem.httpFinalTicketingCallBack =
                            getHttpFinalTicketingCallBack(mContext, mActivity, mDialog)
                        val mUrl = mContext.getString(R.string.api_finalticketinfo)
                        mActivity.mHttpConnectionManager.postFinalTicketingRequest(
                            mActivity.mCallBackItem.httpFinalTicketingCallBack,
                            jsonObject, mUrl,
                            20, version
                        )
                    } else {
                        AppUtils.hideProgressDialog()
                        mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                            .setVisibility(View.GONE)
                        mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
                        // Re-applies the saved app language to the context before the booking
                        // details screen is built.
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        val pnrId1 = ticketingFailPassingPnrId
                        bookingDetailsAPIRequest(
                            pnrId1, mPreferencesManager.travellerMail,
                            activity!!, context!!, version, false
                        )
                        // Consumes the back key by sending the user to HomeActivity, returning
                        // true. Every other key returns false, so normal handling continues.
                        mDialog.setOnKeyListener { `object`, keyCode, event ->
                            DebugUtil.debugMessage(
                                TAG,
                                "-------------keyCodekeyCodekeyCodekeyCode----->>>>>$keyCode"
                            )
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                LocaleHelper.setLocale(
                                    mContext,
                                    LocaleHelper.getLanguage(mContext)
                                )
                                CrossFadeUtils.crossFadeAnimation(
                                    mActivity,
                                    HomeActivity::class.java, null, true, true
                                )
                                return@setOnKeyListener true
                            }
                            false
                        }
                        // Replaces the back button's action with the listener that only logs.
                        mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                            .setOnClickListener(
                                backOnclickListener(
                                    mContext, mActivity, "complete",
                                    mDialog
                                )
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * A ticketing error follows the same route as a false ticketingStatus: booking details
             * are loaded with the stored PNR id, and back goes home. AppUtils.hideProgressDialog
             * is not called on this path.
             */
            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------TICKETING ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                    .setVisibility(View.GONE)
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                val pnrId = ticketingFailPassingPnrId
                bookingDetailsAPIRequest(
                    pnrId, mPreferencesManager.travellerMail,
                    activity!!, context!!, version, false
                )
                mDialog.setOnKeyListener { `object`, keyCode, event ->
                    DebugUtil.debugMessage(
                        TAG,
                        "-------------keyCodekeyCodekeyCodekeyCode----->>>>>$keyCode"
                    )
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LocaleHelper.setLocale(
                            mContext,
                            LocaleHelper.getLanguage(mContext)
                        )
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            HomeActivity::class.java, null, true, true
                        )
                        return@setOnKeyListener true
                    }
                    false
                }
                mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                    .setOnClickListener(
                        backOnclickListener(
                            mContext, mActivity,
                            "complete", mDialog
                        )
                    )
            }
        }
    }

    /**
     * Builds the callback for final ticket info (id 20). On success, the integer ID from the
     * response becomes the booking reference, for example 98765 becomes "98765". A missing or
     * non-integer ID throws, is caught and printed, and the flow stops. On error, it shows booking
     * details for the stored PNR id and sends back presses home.
     */
    private fun getHttpFinalTicketingCallBack(
        mContext: Context,
        mActivity: Activity,
        mDialog: Dialog
    ): CallBackUtils.HttpFinalTicketingCallBack {
        return object : CallBackUtils.HttpFinalTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------FINAL TICKETING JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                try {
                    val pnrId = "" + jsonObject.getInt(PaymentConstants.ID)
                    bookingDetailsAPIRequest(
                        pnrId, mPreferencesManager.travellerMail,
                        activity!!, context!!, version, false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(
                    TAG,
                    "-------FINAL TICKETING ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
                )
                mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                    .setVisibility(View.GONE)
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                val pnrId = ticketingFailPassingPnrId
                bookingDetailsAPIRequest(
                    pnrId, mPreferencesManager.travellerMail,
                    activity!!, context!!, version, false
                )
                mDialog.setOnKeyListener { `object`, keyCode, event ->
                    DebugUtil.debugMessage(
                        TAG,
                        "-------------keyCodekeyCodekeyCodekeyCode----->>>>>$keyCode"
                    )
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        LocaleHelper.setLocale(
                            mContext,
                            LocaleHelper.getLanguage(mContext)
                        )
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            HomeActivity::class.java, null, true, true
                        )
                        return@setOnKeyListener true
                    }
                    false
                }
                mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                    .setOnClickListener(
                        backOnclickListener(
                            mContext, mActivity,
                            "complete", mDialog
                        )
                    )
            }
        }
    }

    /**
     * Opens the booking details lookup with isPaymentFail true for the stored PNR id.
     * MyBookingCallBack decides what the failure screen shows. Any exception is printed and the
     * dialog stays as it was.
     */
    fun displayPaymentFailLayout() {
        try {
            val pnrId = ticketingFailPassingPnrId
            bookingDetailsAPIRequest(
                pnrId,
                mPreferencesManager.travellerMail,
                activity!!,
                context!!,
                version,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts a booking lookup by reference number and traveller email, in category "F". The
     * parameters shadow the class's context, activity and version properties. A new CallBackItem
     * and HttpConnectionManager are created for this request only, so the host activity's
     * mCallBackItem slots are left as they were.
     */
    fun bookingDetailsAPIRequest(
        referenceNumber: String,
        email: String,
        activity: Activity,
        context: Context,
        version: String,
        isPaymentFail: Boolean,

        ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("ReferenceNumber", referenceNumber)
            jsonObject.put("EmailOrPhone", email)
            jsonObject.put("Lang", LocaleHelper.getLanguage(context).lowercase(Locale.ENGLISH))
            jsonObject.put("Category", "F")

            val mHttpConnectionManager = CallBackItem()
            val commonHttpConnectionManager = HttpConnectionManager(context)
            mHttpConnectionManager.getBookingsCallBack =
                getMybookingCallBack(activity, isPaymentFail)
            val mUrl = context.getString(R.string.api_getMybooking)
            commonHttpConnectionManager.postBookingsReuest(
                mHttpConnectionManager.getBookingsCallBack, jsonObject,
                mUrl, 12, version
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun getMybookingCallBack(
        activity: Activity,
        isPaymentFail: Boolean
    ): CallBackUtils.GetBookingsCallBack {
        return MyBookingCallBack(isPaymentFail, this, activity)
    }

    /**
     * Builds the callback for the failure-code lookup. On success, it emails the lookup response
     * as the failure reason, keeps the response text in checkoutFailedReasonResponeobject, hides
     * the WebView and opens the failure booking view. On error, it only opens the failure view.
     */
    private fun getHttpCheckoutErrorCallback(mDialog: Dialog): CallBackUtils.HttpCheckoutErrorCallback {
        return object : CallBackUtils.HttpCheckoutErrorCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    val emailObject = JSONObject()
                    emailObject.put(
                        "Subject",
                        "Android Flights Payment Failed_" + mNavFrom + "_" + mPnrId
                    )
                    emailObject.put(
                        "Body",
                        "Android Flights $mNavFrom PaymentGateway Failed \nReason:$jsonObject" + "_" + mPnrId + " \nUUID:" + mPreferencesManager.oneSignalUUID + " \nDomain:" + mPreferencesManager.userSelectedDomainName
                    )
                    emailObject.put("To", "payment.alerts@mail.example,payment.team@mail.example")
                    val mUrl = context!!.getString(R.string.api_sendEmail)
                    (activity as PaymentLayoutActivity).mHttpConnectionManager.postSendEmailReuest(
                        activity.mCallBackItem.httpSendEmail,
                        emailObject, mUrl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version
                    )
                } catch (e: Exception) {
                    e.message
                    e.printStackTrace()
                }
                // Runs even when the email could not be sent, because the catch above only prints
                // the error.
                checkoutFailedReasonResponeobject = jsonObject.toString()
                mDialog.findViewById<View>(R.id.payment_webview)
                    .setVisibility(View.GONE)
                displayPaymentFailLayout()
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                displayPaymentFailLayout()
            }
        }
    }

    /**
     * On a non-null body, it sends the pay-secure event with ticketRespDate and serializes the
     * FlightInfo with Gson under "flightInfo". It then opens the trip details screen with that
     * JSON and comingfrompayment false. A response without a body, which includes Retrofit's
     * non-2xx responses, does nothing. A network failure falls back to the booking details lookup.
     */
    private fun getPriceLockCallback(activity: Activity): Callback<FlightInfo> {
        return object : Callback<FlightInfo> {

            override fun onResponse(
                call: Call<FlightInfo>,
                response: Response<FlightInfo>,
            ) {
                if (response.body() != null) {
                    if (response.body() != null) {
                        if (response.body() != null) {
                            val mFlightObj: FlightInfo? = response.body()
                            fireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                                "Yes",
                                true,
                                ticketRespDate
                            )
                            val jsonObject =
                                JSONObject(Gson().toJson(mFlightObj))
                            val mflightObjJsonObject =
                                JSONObject().put("flightInfo", jsonObject)
                            val flightDetailsBundle = Bundle()
                            flightDetailsBundle.putString(
                                "mytripsflights_details_object",
                                mflightObjJsonObject.toString()
                            )
                            flightDetailsBundle.putBoolean(
                                "comingfrompayment",
                                false
                            )
                            CrossFadeUtils.crossFadeAnimation(
                                activity, NewMyTripsFlightDetailsActivity::class.java,
                                flightDetailsBundle, true, true
                            )
                        }
                    }
                }
            }

            override fun onFailure(call: Call<FlightInfo>, t: Throwable) {
                t.printStackTrace()
                bookingDetailsAPIRequest(
                    ticketingFailPassingPnrId, mPreferencesManager.travellerMail,
                    activity, context!!, version, false
                )
            }
        }
    }

    /**
     * Watches the gateway page's navigation. Redirects containing "paymentresponse/" are taken
     * over and never loaded. A cancel URL destroys the WebView. Load and SSL errors are reported,
     * and SSL errors can also end in the failure view.
     */
    inner class MyBrowser(
        val mContext: Context,
        private val mActivity: Activity,
        private val mDialog: Dialog
    ) : WebViewClient() {
        /**
         * Every intercepted URL is recorded and reported first. The method returns true only for
         * "paymentresponse/" URLs, so the WebView does not load them; it returns false for all
         * others so they load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            currentWebUrl=url
            fUrlChange(url)
            DebugUtil.debugMessage(
                TAG,
                "------------ON PAGE ------SHOULD OVERRIDE URL LOADING------->>>>>>>>>>>>>>>>>>>>>$url"
            )
            println("------------>>>>>>>>>>>>>>>>>>>>>>>>$url")
            val mProcessingTxtView = mDialog.findViewById<TextView>(R.id.progress_text3)
            mProcessingTxtView.text = mContext
                .getString(R.string.processing_your_payment)
            // The "paymentresponse/" check is case-sensitive, while "fail" is matched in any case.
            // Example: ".../paymentresponse/Failed?code=20051" takes the failure branch with code
            // "20051".
            if (url.contains("paymentresponse/")) {
                if (url.lowercase(Locale.ENGLISH).contains("fail")) {
                    //Fire Base event here

                    fireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                        "Fail",
                        false,
                        Date()
                    )

                    //End Fire Base event
                    mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                        .setVisibility(View.VISIBLE)
                    val mProcessingTxtView1 =
                        mDialog.findViewById<TextView>(R.id.progress_text3)
                    mProcessingTxtView1.text =
                        mContext.getString(R.string.paymentreceived_fetching_details)
                    // These gateways share one retry counter: an index of 2 becomes 3. The
                    // failed-status listener then gets the dialog. Gateways not named here or in
                    // the next check, such as "paypal", leave both counters and the listener
                    // untouched.
                    if (mNavFrom.equals("rehlatpg", ignoreCase = true) ||
                        mNavFrom.equals("tap", ignoreCase = true) ||
                        mNavFrom.equals("checkout", ignoreCase = true) ||
                        mNavFrom.equals("MyFatoorah", ignoreCase = true)
                    ) {
                        mPreferencesManager.setFlightsTryAgainStatus(true)
                        var status_index = mPreferencesManager.flightsTryAgainStatusIndex
                        status_index += 1
                        mPreferencesManager.setFlightsTryAgainStatusIndex(status_index)
                        checkOutFailedStatusListener?.getCheckOutFailedStatus(true, mDialog)
                    }
                    // The mada-type gateways keep their own retry flag and counter, separate from
                    // the one above.
                    if (mNavFrom.equals("mada", ignoreCase = true) ||
                        mNavFrom.equals("madatap", ignoreCase = true) ||
                        mNavFrom.equals("MADA_MyFatoorah", ignoreCase = true)
                    ) {
                        mPreferencesManager.setFlightsMadaTryAgainStatus(true)
                        var status_index = mPreferencesManager.flightsMadaTryAgainStatusIndex
                        status_index += 1
                        mPreferencesManager.setFlightsMadaTryAgainStatusIndex(status_index)
                        checkOutFailedStatusListener?.getCheckOutFailedStatus(true, mDialog)
                    }
                    // When the redirect has a code, it is looked up with provider "Checkout"
                    // whatever the gateway (id 18). The result then arrives in
                    // getHttpCheckoutErrorCallback. Without a code, an alert email is sent and the
                    // failure view opens right away.
                    if (Uri.parse(url).getQueryParameter("code") != null) {
                        try {
                            val uri = Uri.parse(url)
                            val failureCode =
                                uri.getQueryParameter("code")
                            pgFailureCode = failureCode!!
                            val jsonObject = JSONObject()
                            jsonObject.put(PaymentConstants.PROVIDER, "Checkout")
                            jsonObject.put(PaymentConstants.CODE, failureCode)
                            (mActivity as BaseActivity).mCallBackItem.httpCheckoutErrorCallback =
                                getHttpCheckoutErrorCallback(mDialog)
                            val mUrl =
                                mContext.getString(R.string.api_getresponsecodebyprovider)
                            mActivity.mHttpConnectionManager.postCheckoutResponse(
                                mActivity.mCallBackItem.httpCheckoutErrorCallback,
                                jsonObject, mUrl,
                                18, version
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put(
                                "Subject",
                                "Android Flights Payment Failed_" + mNavFrom + "_" + mPnrId
                            )
                            jsonObject.put(
                                "Body",
                                "Android $mNavFrom PaymentGateway Failed$mPnrId" + " \nUUID:" + mPreferencesManager.oneSignalUUID + " \nDomain:" + mPreferencesManager.userSelectedDomainName
                            )
                            jsonObject.put("To", "payment.alerts@mail.example,payment.team@mail.example")
                            val mUrl = context!!.getString(R.string.api_sendEmail)
                            (activity as PaymentLayoutActivity).mHttpConnectionManager.postSendEmailReuest(
                                activity.mCallBackItem.httpSendEmail,
                                jsonObject, mUrl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                                version
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
                        displayPaymentFailLayout()
                    }
                } else {
                    try {
                        // On a non-failure redirect, navigation sources not in this list call
                        // paymentSuccess directly. Sources in the list first ask the
                        // payment-status endpoint to confirm. Example: "MyFatoorah" goes straight
                        // to paymentSuccess, while "Tap" or "madatap" get a status check.
                        if (!"checkout".equals(
                                mNavFrom,
                                ignoreCase = true
                            ) && !"MADA".equals(
                                mNavFrom,
                                ignoreCase = true
                            ) && !"RehlatPG".equals(
                                mNavFrom,
                                ignoreCase = true
                            ) && !"VisaCheckout".equals(mNavFrom, ignoreCase = true) && !"Paypal".equals(
                                mNavFrom,
                                ignoreCase = true
                            ) && !"Tap".equals(
                                mNavFrom,
                                ignoreCase = true
                            ) && !"madatap".equals(mNavFrom, ignoreCase = true)
                        ) {
                            paymentSuccess(mContext, mDialog, mActivity)
                        } else {
                            val jsonObject = JSONObject()
                            // The status request names the booking by mPnrId and the gateway by
                            // its normalized name from navFromPaymentStatus.
                            jsonObject.put("PnrId", mPnrId)
                            jsonObject.put(
                                PaymentConstants.PGName,
                                navFromPaymentStatus(mNavFrom)
                            )
                            (mActivity as BaseActivity).mCallBackItem.httpFlightPaymetnStausCallBack =
                                getPaymentStatusInfoCallBack(mContext, mDialog, mActivity)
                            val mUrl = context!!.getString(R.string.flight_payment_status)
                            val jsonString = jsonObject.toString()
                            val tokenId = ConfigUtils.getTokenId(mContext)
                            // The status body is encrypted with a key that uses the first six
                            // characters of the token. A token shorter than six characters throws
                            // StringIndexOutOfBoundsException, which the JSONException catch below
                            // does not handle.
                            val dynamicKey = tokenId.substring(0, 6)
                            val secretKey = CryptoHelper.encrypt(jsonString, dynamicKey + "YOUR_KEY_SUFFIX")
                            val key = JSONObject()
                            // The encrypted text is sent as the only field, "key", with request id
                            // 1.
                            key.put("key", secretKey)
                            (activity as PaymentLayoutActivity).mHttpConnectionManager.postPaymentStatusReuest(
                                activity.mCallBackItem.httpFlightPaymetnStausCallBack,
                                key, mUrl, 1
                            )
                        }
                    } catch (je: JSONException) {
                        DebugUtil.debugMessage(
                            "MYAPP",
                            "Unable to add properties to JSONObject$je"
                        )
                    }
                }
                return true
            }
            return false
        }

        /**
         * Every page start shows the "one moment" overlay. A URL containing
         * "paymentgatewaycancel", in any case, instead destroys the WebView, hides it and the
         * overlay, and opens the failure booking view. The destroyed WebView cannot load anything
         * afterwards.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            DebugUtil.debugMessage(
                TAG,
                "---------------ON PAGE STARTEDDDDDDDDDDDDDD------->>>>>>>>>>>>>>>>>>>>>"
            )
            if (!url.lowercase(Locale.ENGLISH).contains("paymentgatewaycancel")) {
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                    .setVisibility(View.VISIBLE)
                val mProcessingTxtView =
                    mDialog.findViewById<TextView>(R.id.progress_text3)
                mProcessingTxtView.text = mContext.getString(R.string.one_moment_please)
            } else {
                view.destroy()
                mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                    .setVisibility(View.GONE)
                mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
                displayPaymentFailLayout()
            }
        }

        /**
         * The framework calls this overload only on API 23 and later, for the main page and its
         * subresources. Only an error that arrives while initialLoad is still true is reported,
         * with its error code.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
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
         * The base implementation cancels the load. The overlay and WebView are hidden in every
         * case. The failure view opens unless the source matches one of the two names checked,
         * ignoring case.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                .setVisibility(View.GONE)
            mDialog.findViewById<View>(R.id.payment_webview).setVisibility(View.GONE)
            if (!"Tap".equals(mNavFrom, ignoreCase = true) && !"RehaltPG".equals(
                    mNavFrom,
                    ignoreCase = true
                )
            ) {
                displayPaymentFailLayout()
            }
            if (initialLoad) {
                initialLoad = false
                // The SSL primary error constant is reported as a number in string form.
                webViewErrorCode = error.primaryError.toString()
                fWebviewDisplayed(false)
            }
        }

        /**
         * After each page, the cache, back history and form data are wiped, and the overlay is
         * hidden.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            view.clearCache(true)
            view.clearHistory()
            view.clearFormData()
            DebugUtil.debugMessage(
                TAG,
                "---------------ON PAGE LOAD FINISHED------->>>>>>>>>>>>>>>>>>>>>$url-->>>" + view.url + "--->>" + view.title
            )
            if (view.title != null && view.title!!.length > 0) {
                // When the page title contains "under maintenance", the back button gets an empty
                // click handler.
                if (view.title!!.lowercase(Locale.ENGLISH)
                        .contains("under maintenance")
                ) {
                    mDialog.findViewById<View>(R.id.payment_webview_back_btn)
                        .setOnClickListener { } // Disable back button
                }
            }
            mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout)
                .setVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * Log tag used by the debug messages in this class and in MyBrowser.
         */
        val TAG: String = PaymentDialog::class.java.simpleName
    }

    /**
     * Sends the Singular PURCHASE event, marked "Loggedin" or "Guest". The quantity is the sum of
     * the three passenger counts from the stored search, for example 2 + 1 + 0 = 3. A null amount
     * throws on mAmount!!. A null stored search string makes Gson return null, so the next line
     * throws.
     */
    fun branchPurchaseEvent(mNewCustomer: String) {
        var mLoginState = ""
        if (mPreferencesManager.userLoginStatus) {
            mLoginState = "Loggedin"
        } else {
            mLoginState = "Guest"
        }

        val mSearchObject = Gson().fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )
        val mAdults = mSearchObject.getAdults()
        val mChd = mSearchObject.getInfant()
        val mInfant = mSearchObject.getChildren()
        val mPassangerCnt = mAdults + mChd + mInfant

        Singular.event(
            "PURCHASE",
            "Domain", mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH), "Language",
            LocaleHelper.getLanguage(context).uppercase(Locale.ENGLISH), "User_Type",
            mLoginState, "Currency", mPreferencesManager.currencyType, "Product",
            "Flight", "Price", mAmount!!, "rehlat_authorised", "Yes", "transactionId",
            mPnrId, "newCustomer", mNewCustomer, "Start_Date",
            mPreferencesManager.getFlightStartDate(), "End_Date",
            mPreferencesManager.getFlightEndDate(), "Quantity",
            mPassangerCnt.toString()
        )
    }

    /**
     * Sends the current URL, the iteration count and both CTA flags as strings to the back-button
     * analytics event. It does nothing when there is no context.
     */
    private fun fBackBtnAfterPayNow(yesCTA: Boolean, noCTA: Boolean) {
        if (context != null) {

            val bundle = Bundle()
            bundle.putString(FirebaseConstants.URL, currentWebUrl)
            bundle.putInt(FirebaseConstants.ITERATIONS, backButtonIteration)
            bundle.putString(FirebaseConstants.YES_CTA, yesCTA.toString())
            bundle.putString(FirebaseConstants.NO_CTA, noCTA.toString())
            CommonFirebaseEventTracker.fBackBtnAfterPayNow(context, bundle, mPreferencesManager)
        }
    }

    /**
     * Reports whether the WebView page displayed. The error code is attached only for a failure.
     * It does nothing when there is no context.
     */
    private fun fWebviewDisplayed(success: Boolean) {
        if (context != null) {
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.SUCCESS, success.toString())
            if (!success) {
                bundle.putString(FirebaseConstants.ERROR_CODE, webViewErrorCode)
            }
            CommonFirebaseEventTracker.fWebviewDisplayed(context, bundle, mPreferencesManager)
        }

    }

    /**
     * Reports each intercepted URL as a URL-change event. It does nothing when there is no
     * context.
     */
    private fun fUrlChange(url: String) {
        if (context != null) {
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.URL_VALUE, url)
            CommonFirebaseEventTracker.fUrlChange(context, bundle, mPreferencesManager)
        }

    }

    private fun paymentCancelDialog(mContext: Context, mDialog: Dialog) {

    }
}
