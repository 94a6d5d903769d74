/*
 * Runs the app side of a CCAvenue card payment after the gateway returns, as a chain of network
 * calls where each call is started from the previous call's callback. The gateway result JSON is
 * mapped on a background AsyncTask into a save-transaction body and posted. The save reply is then
 * mapped into an add-payment-details body and posted. After that, hotels get a confirm-booking
 * request, while flights fetch PNR info and go on to price-lock ticketing, LCC PNR creation plus
 * ticketing, or ticketing alone, and then final ticket info. Each step stores its callback in the
 * shared callBackItem field just before posting, and several steps read the PNR id from the JSON
 * string kept in PreferencesManager, so that value must be saved before the chain reaches them.
 */
package com.app.rehlat.payment.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils.CCAvenuePaymentFailedListener
import com.app.rehlat.common.callbacks.CallBackUtils.HttpAddPaymentTransactionCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpFinalTicketingCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpHotelConfirmBookingCallback
import com.app.rehlat.common.callbacks.CallBackUtils.HttpPnrInfoCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpPnrLccCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpSaveTransactionCallBack
import com.app.rehlat.common.callbacks.CallBackUtils.HttpTicketingCallBack
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.dto.FinalTicketInfoBean
import com.app.rehlat.payment.utils.PaymentConstants.CCAvenueAddPaymentDetailsKeys
import com.app.rehlat.payment.utils.PaymentConstants.CCAvenueSaveTransactionKeys
import com.app.rehlat.payment.utils.PaymentConstants.FortSaveTransactionKeys
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Holds the collaborators that every step of the payment chain reuses: context and activity for
 * strings, locale and booking-details requests; callBackItem as the shared slot for whichever HTTP
 * callback is active; httpConnectionManager for the posts; and preferences for the PNR JSON, key,
 * wallet flags and traveller email. serviceType is compared with "hotels", ignoring case, to pick
 * the hotel branch after add-payment succeeds. It is also sent in the save-transaction body and
 * passed to each bookingDetailsAPIRequest call.
 */
class Paymentutils(private val context: Context, private val activity: Activity, private val callBackItem: CallBackItem, private val httpConnectionManager: HttpConnectionManager, private val version: String, private val mPreferencesManager: PreferencesManager, private val googleAnalyticsTracker: GoogleAnalyticsTracker, private val serviceType:String) {
    companion object {
        /**
         * Log tag for the DebugUtil messages; taking simpleName keeps it equal to the class name.
         */
        private val TAG = Paymentutils::class.java.simpleName
    }


    /**
     * Starts the success path. ParseCCAvenueResponseAsync maps the gateway JSON off the main
     * thread, and the fee figures, price-lock values, card bin and last four digits go into the
     * save-transaction body. The supplier id and the ticket-fail PNR id and total price are
     * carried through the callbacks for the later add-payment, ticketing and fallback steps.
     */
    fun parseCCAvenueSuccessResponse(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?,supplierId:String,ticketFailPassingPnrId:String,ticketFailPassingTotalPrice:String, jsonObject: JSONObject, payment_mode: String, pgGameFee: Double, extraConvineinceCharge: Double, transactionAmt: Double, isPriceLock: Boolean, priceLockAmt: Double, maxTrans: Double, bankOfferAmount: Double, userCurrencyAmount: Double, bin: String, last4digits: String) {
        ParseCCAvenueResponseAsync(inputAmount,inPutCurrency,conversionFatory, billinname,supplierId,ticketFailPassingPnrId,ticketFailPassingTotalPrice,payment_mode , pgGameFee, extraConvineinceCharge, transactionAmt, isPriceLock, priceLockAmt, maxTrans, bankOfferAmount, userCurrencyAmount, bin, last4digits).execute(jsonObject)
    }

    /**
     * Starts the failure path with the same save-transaction mapping as
     * parseCCAvenueSuccessResponse. Only its callbacks differ: after saving, or failing to save,
     * the transaction and its payment details, they end by calling
     * ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(true) rather than moving on to booking
     * confirmation or ticketing.
     */
    fun parseCCAvenueFailureResponse(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?,supplierId:String,ticketFailPassingPnrId:String,ticketFailPassingTotalPrice:String, ccAvenuePaymentFailedListener: CCAvenuePaymentFailedListener, jsonObject: JSONObject, payment_mode: String, pgGameFee: Double, extraCardCharges: Double, transactionAmt: Double, isPriceLock: Boolean, priceLockAmt: Double, maxTrans: Double, bankOfferAmount: Double, userCurrencyAmount: Double, bin: String, last4digits: String) {
        ParseCCAvenueFailResponseAsync(inputAmount,inPutCurrency,conversionFatory, billinname,supplierId,ticketFailPassingPnrId,ticketFailPassingTotalPrice,ccAvenuePaymentFailedListener,payment_mode ,pgGameFee, extraCardCharges, transactionAmt, isPriceLock, priceLockAmt, maxTrans, bankOfferAmount, userCurrencyAmount, bin, last4digits).execute(jsonObject)
    }

    /**
     * Maps the gateway result to a save-transaction body in doInBackground, then posts it from
     * onPostExecute, which AsyncTask runs on the main thread. Every value the mapping needs is
     * captured as a constructor field, because execute receives only the JSON. The lint
     * suppression covers the inner class holding the outer Paymentutils, and with it the Activity,
     * for as long as the task runs.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseCCAvenueResponseAsync(internal var mInputAmount: String, internal var mInPutCurrency: String, internal var mConversionFatory: String, internal var mBillinname: String?, internal var mSupplierId: String, internal var mTicketFailPassingPnrId: String, internal var mTicketFailPassingTotalPrice: String, internal var mpayment_mode: String, val pgGameFee: Double, val extraCardCharges: Double, val transactionAmt: Double, val isPriceLock: Boolean, val priceLockAmt: Double, val maxTrans: Double, val bankOfferAmount: Double, val userCurrencyAmount: Double, val bin: String, val last4digits: String) : AsyncTask<JSONObject, Void, JSONObject>() {

        /**
         * Only the first vararg element is read; every execute call in this class passes exactly
         * one JSONObject.
         */
        override fun doInBackground(vararg paramJSONObject: JSONObject): JSONObject {
            println("CCAvenueTransaction- jsonobject" + paramJSONObject[0])
            return parseSaveTransaction(paramJSONObject[0], mInputAmount, mInPutCurrency, mConversionFatory, mBillinname, mSupplierId, mTicketFailPassingPnrId, mTicketFailPassingTotalPrice,mpayment_mode , pgGameFee, extraCardCharges, transactionAmt, isPriceLock, priceLockAmt, maxTrans, bankOfferAmount, userCurrencyAmount, bin, last4digits)
        }

        /**
         * Runs after mapping. Even if parseSaveTransaction hit an exception, the partly filled
         * object it returned is still posted here.
         */
        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            // The callback is stored on the shared callBackItem before the post, and that same
            // field is then handed to the connection manager. The active save callback is
            // therefore whichever one was assigned last.
            callBackItem.httpSaveTransactionCallBack = httpSaveTransactionCallBack(mInputAmount,mInPutCurrency,mConversionFatory, mBillinname,mSupplierId,mTicketFailPassingPnrId,mTicketFailPassingTotalPrice)
            val apiUrl = context.getString(R.string.api_saveccavenuetransaction)
            // Posts to the CCAvenue save-transaction URL from string resources with request id 15.
            // The reply reaches httpSaveTransactionCallBack, which on success moves on to the
            // add-payment step.
            httpConnectionManager.postSaveFortTransactionReuest(callBackItem.httpSaveTransactionCallBack, jsonObject, apiUrl, 15, version)
        }
    }

    /**
     * Failure-path twin of ParseCCAvenueResponseAsync. The mapping in doInBackground is identical;
     * only the callback installed in onPostExecute changes, and it carries
     * ccAvenuePaymentFailedListener so the chain can report the failure once the transaction has
     * been recorded.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseCCAvenueFailResponseAsync(internal var mInputAmount: String, internal var mInPutCurrency: String, internal var mConversionFatory: String, internal var mBillinname: String?,internal var mSupplierId: String,internal var mTicketFailPassingPnrId:String, internal var mTicketFailPassingTotalPrice:String,internal var ccAvenuePaymentFailedListener: CCAvenuePaymentFailedListener, internal var mPayment_mode: String, val pgGameFee: Double, val extraCharges: Double, val transactionAmt: Double, val isPriceLock: Boolean, val priceLockAmt: Double, val maxTrans: Double, val bankOfferAmount: Double, val userCurrencyAmount: Double, val bin: String, val last4digits: String) : AsyncTask<JSONObject, Void, JSONObject>() {

        override fun doInBackground(vararg paramJSONObject: JSONObject): JSONObject {
            return parseSaveTransaction(paramJSONObject[0],mInputAmount,mInPutCurrency,mConversionFatory,mBillinname,mSupplierId,mTicketFailPassingPnrId,mTicketFailPassingTotalPrice,mPayment_mode , pgGameFee, extraCharges, transactionAmt, isPriceLock, priceLockAmt, maxTrans, bankOfferAmount, userCurrencyAmount, bin, last4digits)
        }

        /**
         * Same main-thread hand-off as the success task: the mapped body, complete or partial, is
         * posted to the save-transaction URL with id 15.
         */
        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            // Installs the failure callback. A saved transaction continues to
            // ParseCCavenueFailAddPaymentResponseAsync, and a save error reports the failure
            // straight away.
            callBackItem.httpSaveTransactionCallBack = httpSaveFailureTransactionCallBack(mInputAmount,mInPutCurrency,mConversionFatory,mBillinname,mSupplierId,mTicketFailPassingPnrId,mTicketFailPassingTotalPrice,ccAvenuePaymentFailedListener)
            val apiUrl = context.getString(R.string.api_saveccavenuetransaction)
            httpConnectionManager.postSaveFortTransactionReuest(callBackItem.httpSaveTransactionCallBack, jsonObject, apiUrl, 15, version)
        }
    }

    /**
     * Builds the save-transaction body. It starts with a RESULT verdict, then copies gateway
     * fields one by one, writing JSONObject.NULL wherever a gateway field is absent so each key is
     * still present. Client values follow: language, currency, timestamps, token, fee and
     * price-lock figures. Any exception is caught and the object built so far is returned, so the
     * posted body can lack keys.
     */
    private fun parseSaveTransaction(ccAvenueJsonObject: JSONObject, inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketingFailPassingPnrId: String, ticketingFailPassingTotalPrice: String, payment_mode: String, pgGameFee: Double, extraCardCharges: Double, transactionAmt: Double, isPriceLock: Boolean, priceLockAmt: Double, maxTrans: Double, bankOfferAmount: Double, userCurrencyAmount: Double, bin: String, last4digits: String): JSONObject {
        val saveTransactionJSONObject = JSONObject()
        try {
            // RESULT is SUCCESS only when ORDER_ID is present, ORDER_STATUS equals "success"
            // ignoring case, and STATUS_MESSAGE is "Approved" or "Accept" ignoring case. Example:
            // status "Success" with message "APPROVED" gives SUCCESS; status "Success" with
            // message "Declined" gives FAIL; a null ORDER_ID gives FAIL without reading the
            // status. If ORDER_ID is present but the ORDER_STATUS key is missing, get throws and
            // the catch returns an empty object.
            if (!ccAvenueJsonObject.isNull(AvenuesParams.ORDER_ID) && ccAvenueJsonObject.get(AvenuesParams.ORDER_STATUS).toString().equals("success", ignoreCase = true)) {
                if (!ccAvenueJsonObject.isNull(AvenuesParams.STATUS_MESSAGE) && (ccAvenueJsonObject.get(AvenuesParams.STATUS_MESSAGE).toString().equals("Approved", ignoreCase = true) || ccAvenueJsonObject.get(AvenuesParams.STATUS_MESSAGE).toString().equals("Accept", ignoreCase = true))) {
                    saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.RESULT, "SUCCESS")
                } else {
                    saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.RESULT, "FAIL")
                }
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.RESULT, "FAIL")
            }
            // From here each gateway field follows one pattern. isNull is true both for a missing
            // key and for an explicit JSON null, and in either case the key is written as
            // JSONObject.NULL, which serializes as a JSON null instead of being left out.
            if (!ccAvenueJsonObject.isNull(AvenuesParams.ORDER_ID)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ORDERID, ccAvenueJsonObject.get(AvenuesParams.ORDER_ID))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ORDERID, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.TRACKING_ID)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TRACKINGID, ccAvenueJsonObject.get(AvenuesParams.TRACKING_ID))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TRACKINGID, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.BANK_REF_NO)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.BANKREFNO, ccAvenueJsonObject.get(AvenuesParams.BANK_REF_NO))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.BANKREFNO, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.ORDER_STATUS)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ORDERSTATUS, ccAvenueJsonObject.get(AvenuesParams.ORDER_STATUS))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ORDERSTATUS, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.FAILURE_MESSAGE)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.FAILUREMESSAGE, ccAvenueJsonObject.get(AvenuesParams.FAILURE_MESSAGE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.FAILUREMESSAGE, JSONObject.NULL)
            }


            // The card bin and last four digits come from the caller, not from the gateway JSON,
            // and are written as given.
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.BIN, bin)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.LAST4DIGITS, last4digits)

            if (!ccAvenueJsonObject.isNull(AvenuesParams.ORDER_ID)) {
                // The mode sent joins the app's payment_mode and the gateway's mode with an
                // underscore; for example "card" and "Credit Card" give "card_Credit Card".
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.PAYMENTMODE, payment_mode + "_" + ccAvenueJsonObject.get(AvenuesParams.PAYMENT_MODE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.PAYMENTMODE, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.CARD_NAME)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.CARDNAME, ccAvenueJsonObject.get(AvenuesParams.CARD_NAME))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.CARDNAME, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.STATUS_CODE)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.STATUSCODE, ccAvenueJsonObject.get(AvenuesParams.STATUS_CODE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.STATUSCODE, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.STATUS_MESSAGE)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.STATUSMESSAGE, ccAvenueJsonObject.get(AvenuesParams.STATUS_MESSAGE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.STATUSMESSAGE, JSONObject.NULL)
            }
            // Language comes from LocaleHelper, and this method always sends AUTOTICKETSTATUS as
            // null.
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.LANGUAGE, LocaleHelper.getLanguage(context))
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.AUTOTICKETSTATUS, JSONObject.NULL)
            // Merchant params map crosswise: MERCHANT_PARAM2 goes to TXT1 and MERCHANT_PARAM1 goes
            // to TXT2, while params 3 to 5 keep their numbers. parseAddPaymentDetails later reads
            // "txt1" from the save reply as the booking id.
            if (!ccAvenueJsonObject.isNull(AvenuesParams.MERCHANT_PARAM2)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT1, ccAvenueJsonObject.get(AvenuesParams.MERCHANT_PARAM2))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT1, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.MERCHANT_PARAM1)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT2, ccAvenueJsonObject.get(AvenuesParams.MERCHANT_PARAM1))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT2, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.MERCHANT_PARAM3)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT3, ccAvenueJsonObject.get(AvenuesParams.MERCHANT_PARAM3))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT3, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.MERCHANT_PARAM4)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT4, ccAvenueJsonObject.get(AvenuesParams.MERCHANT_PARAM4))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT4, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.MERCHANT_PARAM5)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT5, ccAvenueJsonObject.get(AvenuesParams.MERCHANT_PARAM5))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TXT5, JSONObject.NULL)
            }
            // SERVICETYPE is the constructor's serviceType; TOKEN and SESSIONID are always sent as
            // null by this method.
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.SERVICETYPE,serviceType)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TOKEN, JSONObject.NULL)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.SESSIONID, JSONObject.NULL)
            // USERAMOUNT is the caller's userCurrencyAmount, paired with the currency type held in
            // preferences and the caller's conversion factor string. EFFECTIVECURRENCY and
            // EFFECTIVEFARE below come from the gateway's CURRENCY and AMOUNT instead.
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.USERAMOUNT, userCurrencyAmount)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.USERCURRENCY, mPreferencesManager.getCurrencyType())
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.CONVERSIONFACTOR, conversionFatory)

            if (!ccAvenueJsonObject.isNull(AvenuesParams.CURRENCY)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.EFFECTIVECURRENCY, ccAvenueJsonObject.get(AvenuesParams.CURRENCY))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.EFFECTIVECURRENCY, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.AMOUNT)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.EFFECTIVEFARE, ccAvenueJsonObject.get(AvenuesParams.AMOUNT))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.EFFECTIVEFARE, JSONObject.NULL)
            }
            // ID is the fixed string "0", and CREATEDBY/UPDATEDBY both take the billing name.
            // billinname may be null, and org.json's put with a null value removes the key instead
            // of storing a JSON null.
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ID, "0")
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.CREATEDBY, billinname)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.UPDATEDBY, billinname)
            // One device-clock timestamp, formatted without a zone as yyyy-MM-dd'T'HH:mm:ss, fills
            // both CREATEDON and UPDATEDON, so the two always match. With the 24-hour HH pattern,
            // 2:05:07 in the afternoon is written as T14:05:07.
            val timeStamp = Constants.getDatetoString("yyyy-MM-dd'T'HH:mm:ss", Calendar.getInstance().time)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.CREATEDON, timeStamp)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ISMOBILE, true)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.UPDATEDON, timeStamp)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.TOKENID, ConfigUtils.getTokenId(context))
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APISTATUS, JSONObject.NULL)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIMESSAGE, JSONObject.NULL)
            // The gateway's discount value and offer code are copied when present. The user
            // discount below is the caller's bankOfferAmount, not a gateway value, and ISEWALLET
            // comes from the flights wallet-checked preference.
            if (!ccAvenueJsonObject.isNull(AvenuesParams.DISCOUNT_VALUE)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIEFFECTIVEDISCOUNT, ccAvenueJsonObject.get(AvenuesParams.DISCOUNT_VALUE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIEFFECTIVEDISCOUNT, JSONObject.NULL)
            }
            if (!ccAvenueJsonObject.isNull(AvenuesParams.OFFER_CODE)) {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIPROMOCODE, ccAvenueJsonObject.get(AvenuesParams.OFFER_CODE))
            } else {
                saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIPROMOCODE, JSONObject.NULL)
            }

            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.APIUSERDISCOUNT, bankOfferAmount)
            saveTransactionJSONObject.put(CCAvenueAddPaymentDetailsKeys.ISEWALLET, mPreferencesManager.getFlightsIsWalletCheckedStatus())
            saveTransactionJSONObject.put(FortSaveTransactionKeys.PGGAMEFEE, pgGameFee - extraCardCharges)
            saveTransactionJSONObject.put(FortSaveTransactionKeys.CARDCHARGES, transactionAmt)
            saveTransactionJSONObject.put(CCAvenueSaveTransactionKeys.ExtraConvenienceCharge, extraCardCharges)
            saveTransactionJSONObject.put(FortSaveTransactionKeys.PGGAMEFEE, pgGameFee)
            saveTransactionJSONObject.put(FortSaveTransactionKeys.CARDCHARGES, transactionAmt)
            // ISPRICELOCK is always sent. With price lock on, the lock amount and maxTrans are
            // sent; otherwise the amount is null and "maxtransactioncharge" is 0.0. The server
            // therefore receives both keys in either case.
            saveTransactionJSONObject.put(FortSaveTransactionKeys.ISPRICELOCK, isPriceLock)
            if (isPriceLock) {
                saveTransactionJSONObject.put(FortSaveTransactionKeys.PRICELOCKAMOUNT, priceLockAmt)
                saveTransactionJSONObject.put("maxtransactioncharge", maxTrans)
            } else {
                saveTransactionJSONObject.put(FortSaveTransactionKeys.PRICELOCKAMOUNT, JSONObject.NULL)
                saveTransactionJSONObject.put("maxtransactioncharge", 0.0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return saveTransactionJSONObject
    }

    /**
     * Callback for the success path's save-transaction post. A successful save reply is mapped to
     * an add-payment body on a background task. An error reply hides the progress dialog and
     * requests booking details for the ticket-fail PNR id the caller passed in, so the chain still
     * ends in a booking lookup even though the transaction was not recorded.
     */
    internal fun httpSaveTransactionCallBack(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketingFailPassingPnrId: String, ticketingFailPassingTotalPrice: String) = object : HttpSaveTransactionCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            ParseAddPaymentResponseAsync(inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketingFailPassingPnrId, ticketingFailPassingTotalPrice).execute(jsonObject)
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val bundleParams = Bundle()
            bundleParams.putString("pnrId", ticketingFailPassingPnrId)
            bundleParams.putString("totalprice", ticketingFailPassingTotalPrice)

            // The language LocaleHelper reports is re-applied to the context before the
            // booking-details request; most booking-details fallbacks in this class do the same.
            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
            // The booking lookup is keyed by the PNR id together with the traveller email kept in
            // preferences.
            val email = mPreferencesManager.getTravellerMail()
            AppUtils().bookingDetailsAPIRequest(ticketingFailPassingPnrId, email, activity, context, version,serviceType)
        }
    }

    /**
     * Failure-path save callback. A saved transaction still gets its payment details recorded
     * through ParseCCavenueFailAddPaymentResponseAsync, while a save error hides the dialog and
     * reports the payment failure at once.
     */
    internal fun httpSaveFailureTransactionCallBack(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketingFailPassingPnrId: String, ticketingFailPassingTotalPrice: String, ccAvenuePaymentFailedListener: CCAvenuePaymentFailedListener) = object : HttpSaveTransactionCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            ParseCCavenueFailAddPaymentResponseAsync(inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketingFailPassingPnrId, ticketingFailPassingTotalPrice, ccAvenuePaymentFailedListener).execute(jsonObject)
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(true)
        }
    }

    /**
     * Maps the save reply to an add-payment body on a background thread. Then, on the main thread,
     * it posts that body with a callback that knows the booking id, so the next step can confirm a
     * hotel booking or look up the flight PNR.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseAddPaymentResponseAsync(internal var mInputAmount: String, internal var mInPutCurrency: String, internal var mConversionFatory: String, internal var mBillinname: String?, internal var mSupplierID: String, internal var mTicketFailPassingPnrId: String, internal var mTicketFailPassingTotalPrice: String) : AsyncTask<JSONObject, Void, JSONObject>() {

        override fun doInBackground(vararg paramJSONObject: JSONObject): JSONObject {
            return parseAddPaymentDetails(paramJSONObject[0], mInputAmount, mInPutCurrency, mConversionFatory, mBillinname, mSupplierID, mTicketFailPassingPnrId, mTicketFailPassingTotalPrice)
        }

        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            try {
                // BOOKINGID is read back from the body just built, which is the "txt1" value of
                // the save reply, and becomes the pnrId used by the hotel confirm request and its
                // booking-details calls. If that key is missing, getString throws, the catch logs
                // it, no add-payment request is sent and the chain goes no further.
                callBackItem.httpAddPaymentDetailsCallBack = getHttpAddPaymentDetailsCallBack(jsonObject.getString(CCAvenueAddPaymentDetailsKeys.BOOKINGID), mInputAmount, mInPutCurrency, mConversionFatory, mBillinname, mSupplierID, mTicketFailPassingPnrId, mTicketFailPassingTotalPrice)
                val apiUrl = context.getString(R.string.api_addpaymentdetails)
                httpConnectionManager.postAddPaymentDetailsReuest(callBackItem.httpAddPaymentDetailsCallBack, jsonObject, apiUrl, CCAvenueAddPaymentDetailsKeys.ADDPAYMENTDETAILS_ID, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Failure-path twin of ParseAddPaymentResponseAsync: the mapping is the same, but no booking
     * id is extracted. The installed callback reports the failure whatever the reply is, so the
     * post does not need it.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseCCavenueFailAddPaymentResponseAsync(internal var mInputAmount: String, internal var mInPutCurrency: String, internal var mConversionFatory: String, internal var mBillinname: String?, internal var mSupplierId: String, internal var mTicketFailPassingPnrId: String, internal var mTicketFailPassingTotalPrice: String, internal var mCCcAvenuePaymentFailedListener: CCAvenuePaymentFailedListener) : AsyncTask<JSONObject, Void, JSONObject>() {

        override fun doInBackground(vararg params: JSONObject): JSONObject {
            return parseAddPaymentDetails(params[0], mInputAmount, mInPutCurrency, mConversionFatory, mBillinname, mSupplierId, mTicketFailPassingPnrId, mTicketFailPassingTotalPrice)
        }

        override fun onPostExecute(jsonObject: JSONObject) {
            super.onPostExecute(jsonObject)
            // Installs the failure add-payment callback; of the captured fields, only the listener
            // affects what it does.
            callBackItem.httpAddPaymentDetailsCallBack = httpFailureAddPaymentDetailsCallBack(mInputAmount, mInPutCurrency, mConversionFatory, mBillinname, mSupplierId, mTicketFailPassingPnrId, mTicketFailPassingTotalPrice, mCCcAvenuePaymentFailedListener)
            val apiUrl = context.getString(R.string.api_addpaymentdetails)
            httpConnectionManager.postAddPaymentDetailsReuest(callBackItem.httpAddPaymentDetailsCallBack, jsonObject, apiUrl, 15, version)
        }
    }

    /**
     * Builds the add-payment-details body from the save reply. The booking id comes from "txt1",
     * the payment id from "id", the gateway is fixed as "CCAvenue", and the supplier comes from
     * the caller; creator names, a wallet flag, a timestamp pair and the token are added. If
     * either get finds no such key it throws, the catch logs it, and only the keys put before that
     * point are returned.
     */
    private fun parseAddPaymentDetails(paramJSONObject: JSONObject, inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketingFailPassingPnrId: String, ticketingFailPassingTotalPrice: String): JSONObject {
        val addPaymentJSONObject = JSONObject()
        try {
            DebugUtil.debugMessage(TAG, "----------------CC AVENUE JSON OBJECT-->>>>$paramJSONObject")
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.SUPPLIERID, supplierId)
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.BOOKINGID, paramJSONObject.get("txt1"))
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.PAYMENTID, paramJSONObject.get("id"))
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.PAYMENTGATEWAY, "CCAvenue")
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.CURRENTSTATUS, JSONObject.NULL)
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.ADDITIONALCHARGEID, 0)
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.ID, "0")
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.CREATEDBY, billinname)
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.UPDATEDBY, billinname)
            // The wallet flag here comes from getIsEwalletStatus, a different preference from the
            // getFlightsIsWalletCheckedStatus value sent in the save body.
            addPaymentJSONObject.put(CCAvenueAddPaymentDetailsKeys.ISEWALLET, mPreferencesManager.getIsEwalletStatus())
            // CREATEDON and UPDATEDON reuse the save-transaction key names and share one
            // timestamp, as in parseSaveTransaction.
            val timeStamp = Constants.getDatetoString("yyyy-MM-dd'T'HH:mm:ss", Calendar.getInstance().time)
            addPaymentJSONObject.put(CCAvenueSaveTransactionKeys.CREATEDON, timeStamp)
            addPaymentJSONObject.put(CCAvenueSaveTransactionKeys.UPDATEDON, timeStamp)
            addPaymentJSONObject.put(CCAvenueSaveTransactionKeys.TOKENID, ConfigUtils.getTokenId(context))
            addPaymentJSONObject.put(CCAvenueSaveTransactionKeys.APISTATUS, JSONObject.NULL)
            addPaymentJSONObject.put(CCAvenueSaveTransactionKeys.APIMESSAGE, JSONObject.NULL)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return addPaymentJSONObject
    }

    /**
     * Success-path add-payment callback; pnrId is the booking id taken from the add-payment body.
     * On success it branches on serviceType: hotels go straight to a confirm-booking request, and
     * anything else starts the flight sequence with a PNR-info request for the PNR id stored in
     * preferences. Exceptions in either branch are only logged, which leaves the chain stopped at
     * this step.
     */
    private fun getHttpAddPaymentDetailsCallBack(pnrId: String, inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String): HttpAddPaymentTransactionCallBack {
        return object : HttpAddPaymentTransactionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    if (serviceType.equals("hotels", true)) {
                        val httpCCAvenueHotelConfirmBookingService = com.app.rehlat.hotels.io.HttpConnectionManager(context)
                        mPreferencesManager.getUserSelectedDomainName()
                        LocaleHelper.getLanguage(context)
                        // The success screen is tracked when the hotel confirm request is sent,
                        // before its reply is known.
                        googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
                        val confrimJson = JSONObject()
                        // The confirm body carries the booking id, the fixed client code "MOBAPP",
                        // the application-context language, an empty URL and profile id 0.
                        confrimJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID, pnrId)
                        confrimJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE, "MOBAPP")
                        confrimJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.LANG, LocaleHelper.getLanguage(Application.context))
                        confrimJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.URL, "")
                        confrimJson.put(PaymentConstants.CCAvenueHotelConfirmBookingKeys.PROFILEID, 0)
                        //Hotel Confirm Booking request
                        callBackItem.httpHotelConfirmBookingCallback = getHttpHotelConfirmBookingCallback(pnrId)
                        var hotelconfimBookingUrl = ""
                        hotelconfimBookingUrl = context.getString(R.string.api_hotelconfirmBooking)

                        // The cast requires the application context to be this app's Application
                        // class; the hotel endpoint JSON it returns may be null, which the check
                        // below handles.
                        val application=context.getApplicationContext() as Application
                        val apiFeaturesJsonObjec=application.getHotelsApiEndpointsJson()
                        try
                        {
                            // The configurable endpoint is used only when that JSON exists and its
                            // "andriod_Enable" flag is present and true. Its URL is the hotels
                            // domain from AppUtil plus endPoints.confirmbooking, posted with id 0
                            // and the name "confirmbooking". Otherwise, or if reading that JSON
                            // throws (for instance because "endPoints" is absent), the request
                            // goes to the string-resource URL with id 18. Both routes report to
                            // the same callback.
                            if(apiFeaturesJsonObjec != null && !apiFeaturesJsonObjec.isNull("andriod_Enable") && apiFeaturesJsonObjec.getBoolean("andriod_Enable")) {
                                //confirmbooking
                                val configConfirmBookingUrl = AppUtil.getHotelsApiDomainFromConfig(context) + apiFeaturesJsonObjec.getJSONObject("endPoints").getString("confirmbooking")
                                httpCCAvenueHotelConfirmBookingService.postHotelConfirmReuestFirebaseConfig(callBackItem.httpHotelConfirmBookingCallback,confrimJson, configConfirmBookingUrl, 0,"confirmbooking")
                            }
                            else
                            {
                                httpCCAvenueHotelConfirmBookingService.postHotelConfirmReuest(callBackItem.httpHotelConfirmBookingCallback, confrimJson, hotelconfimBookingUrl, 18, version)
                            }
                        }
                        catch (e:Exception)
                        {
                            httpCCAvenueHotelConfirmBookingService.postHotelConfirmReuest(callBackItem.httpHotelConfirmBookingCallback, confrimJson, hotelconfimBookingUrl, 18, version)
                        }

                    } else {

                        // Flight branch: the PNR JSON saved in preferences is parsed, and its PNR
                        // id is the only field of the PNR-info request. If the stored string is
                        // not valid JSON or lacks the id, the exception is caught below and
                        // nothing is posted.
                        val getPNRInfoBYIDJson = JSONObject()
                        val pnrInfoJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                        getPNRInfoBYIDJson.put(PaymentConstants.PNRID, pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                        // The callback receives the same stored PNR id, which later goes into the
                        // LCC, ticketing and price-lock bodies.
                        callBackItem.httpPnrInfoCallBack = getPnrInfoCallBack(pnrInfoJsonObject.getString(PaymentConstants.PNRID), inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketFailPassingPnrId, ticketFailPassingTotalPrice)
                        val apiUrl = context.getString(R.string.api_getpnrinfobyid)
                        // Posted with id 18; the reply arrives at the callback built by
                        // getPnrInfoCallBack.
                        httpConnectionManager.postPnrInfoReuest(callBackItem.httpPnrInfoCallBack, getPNRInfoBYIDJson, apiUrl, 18, version)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * Add-payment error: instead of the booking id passed in, the PNR id stored in
             * preferences is used for the booking-details request.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                val bundleParams = Bundle()
                val pnrInfoJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                DebugUtil.debugMessage(TAG, "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                bundleParams.putString("pnrId", pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                bundleParams.putString("totalprice", ticketFailPassingTotalPrice)

                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))

                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(pnrInfoJsonObject.getString(PaymentConstants.PNRID), email, activity, context, version,serviceType)
            }
        }
    }

    /**
     * Failure-path add-payment callback: whatever the server answers, it hides the progress dialog
     * and calls ccAvenuePaymentFailed(true). The failure is therefore reported only after the
     * payment details have been attempted.
     */
    internal fun httpFailureAddPaymentDetailsCallBack(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String, ccAvenuePaymentFailedListener: CCAvenuePaymentFailedListener): HttpAddPaymentTransactionCallBack {

        return object : HttpAddPaymentTransactionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(true)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(true)
            }
        }
    }

    /**
     * Chooses the flight ticketing route from the PNR info reply. A currentStatus of "PRCL",
     * compared ignoring case, sends the price-lock ticket request; "prcl" also takes this route,
     * and ISLCC is then never read. Otherwise, ISLCC true first creates the LCC PNR and tickets
     * from that callback, while ISLCC false tickets straight away with the PNR from this reply. A
     * missing key makes getString or getBoolean throw, which is only logged and ends the chain.
     */
    private fun getPnrInfoCallBack(pnrId: String, inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String): HttpPnrInfoCallBack {
        return object : HttpPnrInfoCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(TAG, "-------PNRINFO JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")
                try {
                    if (jsonObject.getString(CCAvenueAddPaymentDetailsKeys.currentStatus)
                                    .equals("PRCL", ignoreCase = true)
                    ) {
                        sendPriceLockTicketApi(pnrId)
                    } else {
                        if (jsonObject.getBoolean(PaymentConstants.ISLCC)) {

                            // LCC PNR body: pnrId from the earlier step; supplier, fare source
                            // type and code, and session id from the PNR info reply; no extra
                            // services; and the key from preferences.
                            val pnrLCCJsonObject = JSONObject()
                            pnrLCCJsonObject.put("pnrId", pnrId)
                            pnrLCCJsonObject.put(PaymentConstants.SUPPLIERID, jsonObject.getString(PaymentConstants.SUPPLIERID))
                            pnrLCCJsonObject.put(PaymentConstants.FARESOURCETYPE, jsonObject.getString(PaymentConstants.FARESOURCETYPE))
                            pnrLCCJsonObject.put(PaymentConstants.FARESOURCECODE, jsonObject.getString(PaymentConstants.FARESOURCECODE))
                            pnrLCCJsonObject.put(PaymentConstants.SESSIONID, jsonObject.getString(PaymentConstants.SESSIONID))
                            pnrLCCJsonObject.put(PaymentConstants.EXTRASERVICE, JSONObject.NULL)
                            pnrLCCJsonObject.put("Key", mPreferencesManager.getKey())

                            // The fare source type is captured now because the LCC callback reuses
                            // it for the ticketing body once the LCC reply arrives.
                            callBackItem.httpPnrLccCallBack = pnrLccCallBackRequest(jsonObject.getString(PaymentConstants.FARESOURCETYPE), pnrId, inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketFailPassingPnrId, ticketFailPassingTotalPrice)
                            val apiUrl = context.getString(R.string.api_pnrcreateLCC)
                            // Posted with id 24; the reply goes to the callback built by
                            // pnrLccCallBackRequest.
                            httpConnectionManager.postPnrLccReuest(callBackItem.httpPnrLccCallBack, pnrLCCJsonObject, apiUrl, 24, version)

                        } else {

                            // Non-LCC ticketing body: PNR, supplier and fare source type from this
                            // reply, plus the key and the IsTokenProcess flag, both read from
                            // preferences.
                            val ticketingJsonObject = JSONObject()
                            ticketingJsonObject.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
                            ticketingJsonObject.put("pnrId", pnrId)
                            ticketingJsonObject.put(PaymentConstants.SUPPLIERID, jsonObject.getString(PaymentConstants.SUPPLIERID))
                            ticketingJsonObject.put(PaymentConstants.FARESOURCETYPE, jsonObject.getString(PaymentConstants.FARESOURCETYPE))
                            ticketingJsonObject.put("Key", mPreferencesManager.getKey())
                            ticketingJsonObject.put("IsTokenProcess", mPreferencesManager.getRehlatPgStatus())

                            callBackItem.httpTicketingCallBack = httpTicketingCallBack(inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketFailPassingPnrId, ticketFailPassingTotalPrice)
                            val apiUrl = context.getString(R.string.api_ticketing)
                            // Id 19 matters here: httpTicketingCallBack treats a reply with
                            // request id 19 as the ticketing result and any other id as final
                            // ticket info.
                            httpConnectionManager.postTicketingReuest(callBackItem.httpTicketingCallBack, ticketingJsonObject, apiUrl, 19, version)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * PNR info error: booking details are requested for the pnrId captured when the
             * PNR-info request was made.
             */
            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                DebugUtil.debugMessage(TAG, "-------PNRINFO ERROR JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")

                val bundleParams = Bundle()
                bundleParams.putString("pnrId", pnrId)
                bundleParams.putString("totalprice", ticketFailPassingTotalPrice)

                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(pnrId, email, activity, context, version,serviceType)
            }
        }
    }

    /**
     * Price-lock route. Instead of the ticketing APIs, one Retrofit call carries the PNR id as
     * RecLoc, with PNRId, EncPnrId, Email and ShareTicket as empty strings and IsRefresh as the
     * string "false". The reply only closes the progress dialog in getPriceLockCallback, and no
     * booking-details request follows.
     */
    private fun sendPriceLockTicketApi(pnrId: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("PNRId", "")
        jsonObject.addProperty("EncPnrId", "")
        jsonObject.addProperty("RecLoc", pnrId)
        // Language is lowercased with Locale.ENGLISH so the result does not depend on the device
        // locale; under Turkish rules, for instance, "I" would become a dotless "ı". The same
        // value also fills UrlType.
        jsonObject.addProperty("Language", LocaleHelper.getLanguage(context).toLowerCase(Locale.ENGLISH))
        jsonObject.addProperty("IsRefresh", "false")
        jsonObject.addProperty("Email", "")
        jsonObject.addProperty("ShareTicket", "")
        jsonObject.addProperty("UrlType", LocaleHelper.getLanguage(context).toLowerCase(Locale.ENGLISH))

        // The client is built for each call. The timeout in seconds is parsed from a string
        // resource with toLong, the base URL comes from APIUtils with the configured version
        // number, and Gson parses dates that carry a zone offset such as +0300.
        val retrofit: Retrofit? = NetworkUtils().retrofitClient(context.getString(R.string.services_api_time_out_in_secs).toLong(), APIUtils.getRetrofitUrlVersionAppend(context, ConfigUtils.getVersionNumber(context)), GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create())

        // retrofit may be null, in which case no service is created and call stays null.
        val retrofitApi = retrofit?.create(RetrofitApi::class.java)
        var call: Call<FlightInfo>? = null
        try {
            if (retrofitApi != null) {
                call = retrofitApi.getPriceLockApiCall(jsonObject)
            }
            call!!.enqueue(getPriceLockCallback(activity))
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both outcomes only hide the progress dialog: the FlightInfo body of a response is not read,
     * and a failure is printed.
     */
    private fun getPriceLockCallback(activity: Activity): Callback<FlightInfo> {
        return object : Callback<FlightInfo> {
            override fun onResponse(call: Call<FlightInfo>, response: Response<FlightInfo>) {
                AppUtils.hideProgressDialog()
            }

            override fun onFailure(call: Call<FlightInfo>, t: Throwable) {
                AppUtils.hideProgressDialog()
                t.printStackTrace()
            }
        }
    }

    /**
     * Callback for the LCC PNR creation. On error, it hides the dialog and requests booking
     * details for pnrId.
     */
    private fun pnrLccCallBackRequest(fareSourceType: String, pnrId: String, inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String): HttpPnrLccCallBack {
        return object : HttpPnrLccCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                try {
                    // After the LCC PNR is created, continue with ticketing
                    val ticketingJsonObject = JSONObject()
                    // The ticketing body uses the PNR from the LCC reply and the fare source type
                    // captured from the PNR info reply.
                    ticketingJsonObject.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
                    ticketingJsonObject.put("pnrId", pnrId)
                    // Unlike the non-LCC route, the supplier here is the supplierId passed through
                    // the payment chain, not the one from the PNR info reply.
                    ticketingJsonObject.put(PaymentConstants.SUPPLIERID, supplierId)
                    ticketingJsonObject.put(PaymentConstants.FARESOURCETYPE, fareSourceType)
                    ticketingJsonObject.put("Key", mPreferencesManager.getKey())
                    ticketingJsonObject.put("IsTokenProcess", mPreferencesManager.getRehlatPgStatus())

                    callBackItem.httpTicketingCallBack = httpTicketingCallBack(inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, ticketFailPassingPnrId, ticketFailPassingTotalPrice)
                    val apiUrl = context.getString(R.string.api_ticketing)
                    // This uses the same ticketing endpoint and id 19 as the non-LCC route, so
                    // httpTicketingCallBack handles both.
                    httpConnectionManager.postTicketingReuest(callBackItem.httpTicketingCallBack, ticketingJsonObject, apiUrl, 19, version)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                AppUtils.hideProgressDialog()
                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(pnrId, email, activity, context, version, serviceType)
            }
        }
    }

    /**
     * Ticketing callback, which also handles replies carrying other request ids. For request id
     * 19, the ticketing reply, "ticketingStatus" true requests final ticket info and false falls
     * back to booking details. Any other id is treated as a final-ticket reply and parsed by
     * ParseFinalTicketInfo. The PNR id used throughout comes from the JSON in preferences, not
     * from the arguments.
     */
    internal fun httpTicketingCallBack(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String): HttpTicketingCallBack {
        return object : HttpTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                try {
                    // The success screen is tracked for every successful reply, before
                    // ticketingStatus is checked.
                    googleAnalyticsTracker.trackScreen("PaymentSuccessScreen")
                    if (requestId == 19) {
                        AppUtils.hideProgressDialog()
                        val pnrInfoJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                        DebugUtil.debugMessage(TAG, "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + pnrInfoJsonObject.getString(PaymentConstants.PNRID))

                        // tempPnrId is passed on as the ticket-fail PNR id, so the final-ticketing
                        // error fallback refers to this stored id.
                        val tempPnrId = pnrInfoJsonObject.getString(PaymentConstants.PNRID)
                        if (jsonObject.getBoolean("ticketingStatus")) {
                            val finalTicketingInfoJson = JSONObject()
                            // Final ticket info request keyed by PNRID, with RecLoc null, the
                            // current language and IsRefresh false. It is posted with id 20, and
                            // the reply reaches getHttpFinalTicketingCallBack.
                            finalTicketingInfoJson.put("PNRID", pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                            finalTicketingInfoJson.put("RecLoc", JSONObject.NULL)
                            finalTicketingInfoJson.put("Language", LocaleHelper.getLanguage(context))
                            finalTicketingInfoJson.put("IsRefresh", false)
                            callBackItem.httpFinalTicketingCallBack = getHttpFinalTicketingCallBack(inputAmount, inPutCurrency, conversionFatory, billinname, supplierId, tempPnrId, ticketFailPassingTotalPrice)
                            val apiUrl = context.getString(R.string.api_finalticketinfo)
                            httpConnectionManager.postFinalTicketingRequest(callBackItem.httpFinalTicketingCallBack, finalTicketingInfoJson, apiUrl, 20, version)
                        } else {
                            val bundleParams = Bundle()
                            bundleParams.putString("pnrId", tempPnrId)
                            bundleParams.putString("totalprice", ticketFailPassingTotalPrice)
                            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                            val email = mPreferencesManager.getTravellerMail()
                            AppUtils().bookingDetailsAPIRequest(tempPnrId, email, activity, context, version,serviceType)

                        }

                    } else {
                        DebugUtil.debugMessage(TAG, "--------------------FINAL TICKETTTTTTTTTTTTTTT")
                        ParseFinalTicketInfo().execute(jsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            /**
             * Ticketing error: hides the dialog and requests booking details for the stored PNR
             * id, as the false ticketingStatus branch does.
             */
            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                AppUtils.hideProgressDialog()

                val pnrInfoJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                DebugUtil.debugMessage(TAG, "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                val tempPnrId = pnrInfoJsonObject.getString(PaymentConstants.PNRID)
                val bundleParams = Bundle()
                bundleParams.putString("pnrId", tempPnrId)
                bundleParams.putString("totalprice", ticketFailPassingTotalPrice)

                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(tempPnrId, email, activity, context, version,serviceType)
            }
        }
    }

    /**
     * Turns a final-ticket JSON into a FinalTicketInfoBean off the main thread. Then, on the main
     * thread, it stores the bean on the Application and requests booking details for its id. Each
     * field is copied only when its key is present and non-null, so absent fields keep the bean's
     * defaults. A type mismatch throws, is logged, and leaves the bean filled only up to that
     * field.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseFinalTicketInfo : AsyncTask<JSONObject, Void, FinalTicketInfoBean>() {

        override fun doInBackground(vararg paramJSONObject: JSONObject): FinalTicketInfoBean {
            val finalTikcetInfo = FinalTicketInfoBean()
            try {
                // Segment and passenger arrays are turned into lists by PaymentConstants' parsers;
                // getJSONArray throws if the value there is not an array.
                if (!paramJSONObject[0].isNull(PaymentConstants.SEGMENTINFO)) {
                    val jsonArray = paramJSONObject[0].getJSONArray(PaymentConstants.SEGMENTINFO)
                    finalTikcetInfo.segmentInfo = PaymentConstants.parseSegmentsJson(jsonArray)
                }
                if (!paramJSONObject[0].isNull(PaymentConstants.PAXINFO)) {
                    val jsonArray = paramJSONObject[0].getJSONArray(PaymentConstants.PAXINFO)
                    finalTikcetInfo.paxInfo = PaymentConstants.parsePaxJson(jsonArray)
                }
                // getInt needs a numeric id, and this id is what onPostExecute later sends as the
                // booking id.
                if (!paramJSONObject[0].isNull(PaymentConstants.ID)) {
                    finalTikcetInfo.id = paramJSONObject[0].getInt(PaymentConstants.ID)
                }
                if (!paramJSONObject[0].isNull(PaymentConstants.TRIPTYPE)) {
                    finalTikcetInfo.triptype = paramJSONObject[0].getString(PaymentConstants.TRIPTYPE)
                }
                if (!paramJSONObject[0].isNull(PaymentConstants.FROMCITY)) {
                    finalTikcetInfo.fromCity = paramJSONObject[0].getString(PaymentConstants.FROMCITY)
                }
                if (!paramJSONObject[0].isNull(PaymentConstants.TOCITY)) {
                    finalTikcetInfo.toCity = paramJSONObject[0].getString(PaymentConstants.TOCITY)
                }
                if (!paramJSONObject[0].isNull(PaymentConstants.PAYMENTSTATUS)) {
                    finalTikcetInfo.paymentStatus = paramJSONObject[0].getBoolean(PaymentConstants.PAYMENTSTATUS)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
            return finalTikcetInfo
        }

        override fun onPostExecute(finalTicketInfoBean: FinalTicketInfoBean) {
            super.onPostExecute(finalTicketInfoBean)
            // The dialog is hidden here because this task is the last step of the successful
            // ticketing routes.
            AppUtils.hideProgressDialog()
            DebugUtil.debugMessage(TAG, "-------------finalTicketInfoBeanfinalTicketInfoBeanfinalTicketInfoBean-->>>>" + finalTicketInfoBean.segmentInfo.size)
            (context.applicationContext as Application).finalTicketInfoBean = null
            (context.applicationContext as Application).finalTicketInfoBean = finalTicketInfoBean
            // With the bean now set on the Application, the stored language is re-applied before
            // the booking-details request.
            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
            // The booking id is the bean's int id as text, so 12345 becomes "12345"; if the reply
            // had no usable ID, the bean's default id is sent.
            val bookingId: String = finalTicketInfoBean.id.toString() + ""
            val email = mPreferencesManager.getTravellerMail()
            // This call passes ConfigUtils.getVersionNumber(context) as the version, whereas the
            // other booking-details calls in this class pass the constructor's version.
            AppUtils().bookingDetailsAPIRequest(bookingId, email, activity, context, ConfigUtils.getVersionNumber(context),serviceType)
        }
    }

    /**
     * Hotel confirm callback: success and error both end in the same booking-details request for
     * the booking id that was confirmed. On success, an exception from that request is ignored.
     */
    private fun getHttpHotelConfirmBookingCallback(pnrId: String): HttpHotelConfirmBookingCallback {
        return object : HttpHotelConfirmBookingCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    val email = mPreferencesManager.getTravellerMail()
                    AppUtils().bookingDetailsAPIRequest(pnrId, email, activity, context, version, serviceType)
                } catch (e: Exception) {
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(pnrId, email, activity, context, version, serviceType)
            }
        }
    }

    /**
     * Final ticket info callback. A reply is parsed by ParseFinalTicketInfo, which stores the bean
     * and requests booking details for its id. An error requests booking details for the PNR id
     * stored in preferences instead.
     */
    internal fun getHttpFinalTicketingCallBack(inputAmount: String, inPutCurrency: String, conversionFatory: String, billinname: String?, supplierId: String, ticketFailPassingPnrId: String, ticketFailPassingTotalPrice: String): HttpFinalTicketingCallBack {
        return object : HttpFinalTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                // The whole final-ticket reply is logged at debug level before parsing.
                DebugUtil.debugMessage(TAG, "-------FINAL TICKETING JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject")
                ParseFinalTicketInfo().execute(jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {
                // The error fallback rereads the stored PNR JSON rather than using
                // ticketFailPassingPnrId, though both hold the stored id on the route through
                // httpTicketingCallBack.
                val bundleParams = Bundle()
                val pnrInfoJsonObject = JSONObject(mPreferencesManager.getPnrJsonObject())
                DebugUtil.debugMessage(TAG, "------------PNR IDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD-->>>>>>>>>>>>>>>>>>>" + pnrInfoJsonObject.getString(PaymentConstants.PNRID))
                val tempPnrId = pnrInfoJsonObject.getString(PaymentConstants.PNRID)
                bundleParams.putString("pnrId", tempPnrId)
                bundleParams.putString("totalprice", ticketFailPassingTotalPrice)

                LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
                val email = mPreferencesManager.getTravellerMail()
                AppUtils().bookingDetailsAPIRequest(tempPnrId, email, activity, context, version,serviceType)
            }
        }
    }

}
