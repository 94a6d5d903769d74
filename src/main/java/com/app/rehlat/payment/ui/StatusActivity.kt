/*
 * Shows the result of a payment and then runs the ticketing chain to its end. onCreate reads the
 * "transStatus" extra and, for a declined, cancelled or unknown status, shows the payment fail
 * layout. The network steps pass control through callbacks stored in callBackItem. Saving the
 * transaction (request 15) leads to PNR info (18), which StatusPnrInfoCallBack handles. That leads
 * to ticketing (19) and then final ticket info (20), which ParseFinalTicketInfo turns into a
 * FinalTicketInfoBean before a booking details request. Each error callback in the chain shows the
 * ticketing fail layout, and every step uses mContext, callBackItem and httpConnectionManager with
 * !!, so onCreate must have run first.
 */
package com.app.rehlat.payment.ui

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.util.Linkify
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.adapters.CallUsAdapter
import com.app.rehlat.payment.dto.FinalTicketInfoBean
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONObject

class StatusActivity : BaseActivity() {

    /**
     * Set to the activity itself in onCreate, which is why later casts to Activity and reads of
     * applicationContext as Application succeed.
     */
    internal var mContext: Context? = null
    internal var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Shared hand-off point: each step stores the callback for the next request here and then
     * passes that same field to the post call.
     */
    internal var callBackItem: CallBackItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_status)
        mContext = this
        // version is inherited and is sent with every request in the chain.
        version = ConfigUtils.getVersionNumber(this)
        callBackItem = CallBackItem()
        httpConnectionManager = HttpConnectionManager(this)
        val mIntent = intent
        // Matching ignores case, and a missing extra is null, which matches none of the branches.
        // A successful status shows neither fail layout here.
        if (mIntent.getStringExtra("transStatus").equals("Transaction Declined", ignoreCase = true)) {
            displayPaymentFailLayout()
        } else if (mIntent.getStringExtra("transStatus").equals("Transaction Successful", ignoreCase = true)) {
        } else if (mIntent.getStringExtra("transStatus").equals("Transaction Cancelled", ignoreCase = true)) {
            displayPaymentFailLayout()
        } else if (mIntent.getStringExtra("transStatus").equals("Status Not Known", ignoreCase = true)) {
            displayPaymentFailLayout()
        }

    }

    /**
     * Linkify.ALL turns web addresses, email addresses and phone numbers in the text into tappable
     * links.
     */
    private fun linkiFy(textView: TextView) {
        Linkify.addLinks(textView, Linkify.ALL)
    }

    private fun displayPaymentFailLayout() {

        findViewById<View>(R.id.ccavenuePaymentFailureLayout).visibility = View.VISIBLE
        val customerCare = findViewById<View>(R.id.ccavenueCustomerPaymentSupport) as TextView
        linkiFy(customerCare)

        try {
            // pnrJsonObject is stored as a JSON string. If it fails to parse or lacks PNRID, both
            // the PNR and the time stay unset, but the try-again button and the call list below
            // are still wired.
            val customerDetails = mPreferencesManager.pnrJsonObject
            val custDetailsJsonObject = JSONObject(customerDetails)
            val pnrId = findViewById<View>(R.id.ccavenuepnrNo) as TextView
            pnrId.text = custDetailsJsonObject.getString(PaymentConstants.PNRID)
            val calendar = Calendar.getInstance()
            val transCalendar = calendar.time
            try {
                // The month abbreviation follows the device's default locale, since no locale is
                // passed.
                val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
                val transTime = dateFormat.format(transCalendar)
                val transactionDate = findViewById<View>(R.id.ccavenueTransactionTime) as TextView
                transactionDate.text = transTime
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Records the retry in preferences and closes this screen, which returns to the previous
        // activity on the back stack.
        findViewById<View>(R.id.ccavenueTryAgain).setOnClickListener {
            mPreferencesManager.setCCAvenueTryAgainStatus(true)
            finish()
        }

        val lvServiceList = findViewById<ListView>(R.id.ccavenueFailedCallusButton)
        // The list comes from the Application object. The !! in the log line below means a null
        // list throws here, before the adapter is set.
        val callUsBeans = (mContext!!.applicationContext as Application).callUsBeen
        DebugUtil.debugMessage(TAG, "--------------CALL US BEAN LISTTTTTTTTT->>>>>>>>>>>>>>>>>>>" + callUsBeans!!.size + "--->>>>>>" + callUsBeans + "----->>>>" + lvServiceList)
        DebugUtil.debugMessage(TAG, "---------callUsBeancallUsBean-->>>>>>>>>>>>>>>")
        val callUsListAdapter = CallUsAdapter(mContext!!, 0, callUsBeans)
        lvServiceList.adapter = callUsListAdapter

        // Position i indexes the same list the adapter was built from, so tapping row i dials
        // callUsBeans[i].contactNumber.
        lvServiceList.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val callUsBean = callUsBeans[i]
            DebugUtil.debugMessage(TAG, "---------callUsBeancallUsBean-->>>>>>>>>>>>>>>" + callUsBean.contactNumber)
            AppUtils.call(mContext as Activity, callUsBean.contactNumber)
        }
    }

    /**
     * Not private because StatusPnrInfoCallBack calls it. It fills the same call list as the
     * payment fail layout, but in the ticketing fail views.
     */
    fun displayPaymentTicketingFailLayout() {
        findViewById<View>(R.id.ccavenueTicketingFailLayout).visibility = View.VISIBLE

        val ticketingCustomerCare = findViewById<View>(R.id.ccavenueCustomerTicketingSupport) as TextView
        linkiFy(ticketingCustomerCare)

        val lvServiceList = findViewById<ListView>(R.id.ccavenueTicketcallCenter)
        val callUsBeans = (mContext!!.applicationContext as Application).callUsBeen
        DebugUtil.debugMessage(TAG, "--------------CALL US BEAN LISTTTTTTTTT->>>>>>>>>>>>>>>>>>>" + callUsBeans!!.size + "--->>>>>>" + callUsBeans + "----->>>>" + lvServiceList)
        DebugUtil.debugMessage(TAG, "---------callUsBeancallUsBean-->>>>>>>>>>>>>>>")
        val callUsListAdapter = CallUsAdapter(mContext!!, 0, callUsBeans)
        lvServiceList.adapter = callUsListAdapter

        lvServiceList.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val callUsBean = callUsBeans[i]
            DebugUtil.debugMessage(TAG, "---------callUsBeancallUsBean-->>>>>>>>>>>>>>>" + callUsBean.contactNumber)
            AppUtils.call(mContext as Activity, callUsBean.contactNumber)
        }
    }

    /**
     * Binds the PNR id and this activity into the callback that posts the ticketing request after
     * PNR info returns.
     */
    private fun getPnrInfoCallBack(pnrId: String): CallBackUtils.HttpPnrInfoCallBack {
        return StatusPnrInfoCallBack(pnrId, this)
    }

    // Saving FortTransaction Details
    internal var httpSaveTransactionCallBack: CallBackUtils.HttpSaveTransactionCallBack = object : CallBackUtils.HttpSaveTransactionCallBack {

        // Builds a body holding only the stored PNRID and posts request 18 with the PNR info
        // callback. Exceptions are only printed, with no layout change.
        override fun setSuccessResponse(jsonObject: JSONObject) {
            try {
                val pnrDetails = JSONObject()
                val pnrJsonObject = JSONObject(mPreferencesManager.pnrJsonObject)
                pnrDetails.put(PaymentConstants.PNRID, pnrJsonObject.getString(PaymentConstants.PNRID))
                callBackItem!!.httpPnrInfoCallBack = getPnrInfoCallBack(pnrJsonObject.getString(PaymentConstants.PNRID))
                val url = getString(R.string.api_getpnrinfobyid)
                httpConnectionManager!!.postPnrInfoReuest(callBackItem!!.httpPnrInfoCallBack, pnrDetails,
                        url, 18, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A failed save ends the chain: the dialog is hidden and the ticketing fail layout is
        // shown.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            displayPaymentTicketingFailLayout()
        }
    }

    internal var httpTicketingCallBack: CallBackUtils.HttpTicketingCallBack = object : CallBackUtils.HttpTicketingCallBack {

            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                try {
                    // Request 19 is the ticketing reply posted by StatusPnrInfoCallBack. Any other
                    // id is treated as final ticket info and parsed directly.
                    if (requestId == 19) {
                        AppUtils.hideProgressDialog()
                        val json = JSONObject(mPreferencesManager.pnrJsonObject)
                        DebugUtil.debugMessage(TAG, "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + json.getString(PaymentConstants.PNRID))
                        // getBoolean throws when the key is absent. The catch below then shows the
                        // ticketing fail layout instead of sending the final request.
                        val ticketingStatus = jsonObject.getBoolean("ticketingStatus")
                        if (ticketingStatus) {
                            // This shadows the response parameter, so from here jsonObject is the
                            // outgoing body: PNRID, RecLoc, Language and IsRefresh false.
                            val jsonObject = JSONObject()
                            jsonObject.put("PNRID", json.getString(PaymentConstants.PNRID))
                            // JSONObject.NULL keeps RecLoc in the body as a JSON null, whereas put
                            // with a Kotlin null would drop the key.
                            jsonObject.put("RecLoc", JSONObject.NULL)
                            jsonObject.put("Language", LocaleHelper.getLanguage(mContext))
                            jsonObject.put("IsRefresh", false)
                            // The getter builds a new callback object on every read, so this
                            // stores the instance that will receive the reply.
                            callBackItem!!.httpFinalTicketingCallBack = httpFinalTicketingCallBack
                            httpConnectionManager!!.postFinalTicketingRequest(callBackItem!!.httpFinalTicketingCallBack, jsonObject,
                                    getString(R.string.api_finalticketinfo), 20, version)
                        } else {
                            displayPaymentTicketingFailLayout()
                        }
                    } else {
                        DebugUtil.debugMessage(TAG, "--------------------FINAL TICKETTTTTTTTTTTTTTT")
                        ParseFinalTicketInfo().execute(jsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any parse or request failure in this branch, including a missing PNRID in
                    // preferences, ends at the ticketing fail layout.
                    displayPaymentTicketingFailLayout()
                }

            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                AppUtils.hideProgressDialog()
                displayPaymentTicketingFailLayout()
            }
        }
    /**
     * There is no backing field: each access returns a fresh anonymous callback.
     */
    internal val httpFinalTicketingCallBack: CallBackUtils.HttpFinalTicketingCallBack
        get() = object : CallBackUtils.HttpFinalTicketingCallBack {

            // The progress dialog is left up here and is hidden later in
            // ParseFinalTicketInfo.onPostExecute.
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(TAG, "-------FINAL TICKETING JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")
                ParseFinalTicketInfo().execute(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                displayPaymentTicketingFailLayout()
            }
        }

    /**
     * First link of the chain: onPostExecute runs on the main thread and posts the
     * save-transaction request (15), whose success starts the PNR info step.
     */
    inner class ParseFortResponseAsync : AsyncTask<Map<String, String>, Void, JSONObject>() {

        // The transaction details are posted as an empty object
        public override fun doInBackground(vararg params: Map<String, String>): JSONObject {
            return JSONObject()
        }

        public override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            // The callback must be stored before posting, because the request is given
            // callBackItem's field, not the property.
            callBackItem!!.httpSaveTransactionCallBack = httpSaveTransactionCallBack
            val url = getString(R.string.api_saveforttransaction)
            httpConnectionManager!!.postSaveFortTransactionReuest(callBackItem!!.httpSaveTransactionCallBack, jsonObject,
                    url, 15, version)

        }
    }

    inner class ParseFinalTicketInfo : AsyncTask<JSONObject, Void, FinalTicketInfoBean>() {

        /**
         * Each field is copied only when its key is present and not null, since isNull is also
         * true for a missing key. An exception stops copying at that field and the partly filled
         * bean is still returned.
         */
        public override fun doInBackground(vararg params: JSONObject): FinalTicketInfoBean {
            val finalTicketInfoBean = FinalTicketInfoBean()
            try {
                if (!params[0].isNull(PaymentConstants.SEGMENTINFO)) {
                    val segmentInfoJsonArray = params[0].getJSONArray(PaymentConstants.SEGMENTINFO)
                    finalTicketInfoBean.segmentInfo = PaymentConstants.parseSegmentsJson(segmentInfoJsonArray)
                }
                if (!params[0].isNull(PaymentConstants.PAXINFO)) {
                    val paxInfoJsonArray = params[0].getJSONArray(PaymentConstants.PAXINFO)
                    finalTicketInfoBean.paxInfo = PaymentConstants.parsePaxJson(paxInfoJsonArray)
                }
                if (!params[0].isNull(PaymentConstants.ID)) {
                    finalTicketInfoBean.id = params[0].getInt(PaymentConstants.ID)
                }
                if (!params[0].isNull(PaymentConstants.TRIPTYPE)) {
                    finalTicketInfoBean.triptype = params[0].getString(PaymentConstants.TRIPTYPE)
                }
                if (!params[0].isNull(PaymentConstants.FROMCITY)) {
                    finalTicketInfoBean.fromCity = params[0].getString(PaymentConstants.FROMCITY)
                }
                if (!params[0].isNull(PaymentConstants.TOCITY)) {
                    finalTicketInfoBean.toCity = params[0].getString(PaymentConstants.TOCITY)
                }
                if (!params[0].isNull(PaymentConstants.PAYMENTSTATUS)) {
                    finalTicketInfoBean.paymentStatus = params[0].getBoolean(PaymentConstants.PAYMENTSTATUS)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return finalTicketInfoBean
        }

        public override fun onPostExecute(finalTicketInfoBean: FinalTicketInfoBean) {
            super.onPostExecute(finalTicketInfoBean)
            // Hides the dialog left open by the ticketing and final ticketing callbacks.
            AppUtils.hideProgressDialog()
            DebugUtil.debugMessage(TAG, "-------------finalTicketInfoBeanfinalTicketInfoBeanfinalTicketInfoBean-->>>>" + finalTicketInfoBean.segmentInfo.size)
            (mContext!!.applicationContext as Application).finalTicketInfoBean = null
            (mContext!!.applicationContext as Application).finalTicketInfoBean = finalTicketInfoBean
            // Reapplies the stored language before the booking details screen is requested.
            LocaleHelper.setLocale(mContext,LocaleHelper.getLanguage(mContext))
            // Turns the numeric id into a string, e.g. 4521 becomes "4521".
            val travelBookingId = finalTicketInfoBean.id.toString() + ""
            val travellerMail = mPreferencesManager.getTravellerMail()
            // Sends the booking id, the traveller's email and the product type "flight" with a
            // fresh version number.
            AppUtils().bookingDetailsAPIRequest(travelBookingId, travellerMail, mContext as Activity, mContext,
                    ConfigUtils.getVersionNumber(mContext), "flight")
        }
    }

  companion object {
      /**
       * Shared tag for debug logs here and in StatusPnrInfoCallBack.
       */
      internal val TAG = StatusActivity::class.java.simpleName
  }
}
