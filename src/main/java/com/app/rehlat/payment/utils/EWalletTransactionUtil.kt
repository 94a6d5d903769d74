/*
 * Runs the chain of PNR and ticketing requests that follows an e-wallet payment, and filters which
 * payment gateways a checkout screen offers. The chain is a series of posts through
 * HttpConnectionManager. At each stage the code builds a JSON body, stores the stage's callback on
 * the shared CallBackItem and posts: e-wallet transaction, then PNR info, then LCC PNR creation
 * when the PNR is flagged LCC, then ticketing, then either final ticket info or a booking details
 * request. Each callback is an anonymous object made per call that closes over the same
 * preferences, context and version, and reads this instance's totalPrice. Companion fields keep
 * the latest Firebase event callback and ticket response time, so a ticket status can be reported
 * after the chain. Gateway filtering sorts by display order, keeps the last eligible bean of each
 * card type, and builds one primary card choice, one MADA choice and a fixed tail of other
 * methods.
 */
package com.app.rehlat.payment.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * The ticketing callback reads totalPrice from the same instance whose ewalletTransactionAPICall
 * set it, so a chain's callbacks must come from that instance.
 */
class EWalletTransactionUtil {
    /**
     * Set from the request's finalAmount through Double.toString, so 125.5 becomes "125.5" and 100
     * becomes "100.0". It is read when ticketing fails, to fill the "totalprice" bundle entry.
     */
    var totalPrice: String? = null

    /**
     * Throws JSONException when the request lacks the PNR id, or lacks a finalAmount that org.json
     * can read as a double (a number or a numeric string).
     */
    @Throws(JSONException::class)
    fun ewalletTransactionAPICall(
        jsonObject: JSONObject,
        mPreferencesManager: PreferencesManager,
        mContext: Context,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String, fireBasePaymentStatusEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack?
    ) {
        // Stored in the companion object, so it is shared across instances and replaced by each
        // new payment. The payment callback and callFireBasePaymentStatusEventCallBack both fire
        // through it.
        mfireBasePaySecureEventCallBack = fireBasePaymentStatusEventCallBack
        var EventScreenName = "F_Paymentdone" + "_"
        EventScreenName += "" + mPreferencesManager.getUserSelectedDomainName()
        EventScreenName + "" + "_"
        EventScreenName += "" + LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH)
        val pnrid = jsonObject.getString(PaymentConstants.PNRID)
        val totalPrice = jsonObject.getDouble("finalAmount")
        this.totalPrice = totalPrice.toString()
        // Only the PNR id is forwarded to the transaction endpoint; finalAmount and the other
        // fields of the incoming object are not sent.
        val `object` = JSONObject()
        `object`.put(PaymentConstants.PNRID, jsonObject.getString(PaymentConstants.PNRID))
        // The callback is installed on the shared CallBackItem first, and that stored reference is
        // what gets posted, so after this line the item holds the handler of the stage now in
        // flight.
        mCallBackItem.httpEwalletTransactionRequestCallBack = getEwalletTransactionCallBack(
            mPreferencesManager,
            mContext,
            mCallBackItem,
            mHttpConnectionManager,
            version
        )
        val url: String = mContext.getString(R.string.api_ewallettransaction)
        // Request id 18 goes with this post. The ticketing callback switches on an id of the same
        // kind, and the ids used across this chain are 18, 19 and 20.
        mHttpConnectionManager.postEwalletTransactionReuest(
            mCallBackItem.httpEwalletTransactionRequestCallBack,
            `object`,
            url,
            18,
            version
        )
    }

    /**
     * Builds the handler for the e-wallet transaction response. Only a true paymentStatus
     * continues the chain. A false one reports Fail and hides the progress dialog, and the flow
     * stops there.
     */
    private fun getEwalletTransactionCallBack(
        mPreferencesManager: PreferencesManager,
        mContext: Context,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ): CallBackUtils.HttpEwalletTransactionRequestCallBack {
        val callBack = object : CallBackUtils.HttpEwalletTransactionRequestCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // getBoolean throws when paymentStatus is missing or not readable as a
                    // boolean; that lands in the catch below and ends the chain without any
                    // Firebase event.
                    if (jsonObject.getBoolean("paymentStatus")) {
                        mfireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                            "Success",
                            false,
                            Date()
                        )
                        // callFireBasePaymentStatusEventCallBack later passes this time along with
                        // the ticket status it is given.
                        ticketRespDate = Date()
                        // The transaction response itself is handed on, so it must carry the PNR
                        // id that pnrInfAPICall reads from it.
                        pnrInfAPICall(
                            jsonObject,
                            mPreferencesManager,
                            mContext,
                            mCallBackItem,
                            mHttpConnectionManager,
                            version
                        )
                    } else {
                        mfireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                            "Fail",
                            false,
                            Date()
                        )
                        AppUtils.hideProgressDialog()
                    }


                } catch (e: Exception) {
                    // Any JSON or runtime error in the handler is printed and swallowed, so the
                    // chain stops here with no further request.
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
        return callBack
    }

    /**
     * Posts the PNR id from the transaction response to the PNR info endpoint with request id 18.
     * mContext must be non-null, or the !! below throws after the callback is installed but before
     * anything is sent.
     */
    private fun pnrInfAPICall(
        jsonObject: JSONObject,
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ) {
        val `object` = JSONObject()
        `object`.put(PaymentConstants.PNRID, jsonObject.getString(PaymentConstants.PNRID))
        val pnrid = jsonObject.getString(PaymentConstants.PNRID)
        mCallBackItem.httpPnrInfoCallBack = getPnrInfoCallBack(
            pnrid,
            mPreferencesManager,
            mContext,
            mCallBackItem,
            mHttpConnectionManager,
            version
        )
        val url: String = mContext!!.getString(R.string.api_getpnrinfobyid)
        mHttpConnectionManager.postPnrInfoReuest(
            mCallBackItem.httpPnrInfoCallBack,
            `object`,
            url,
            18,
            version
        )
    }

    /**
     * Handler for the PNR info response. A PNR with ISLCC true goes through LCC PNR creation
     * before ticketing; any other goes straight to ticketing with the fare source type from this
     * response. In both cases pnrId comes from the closure, not from the response.
     */
    private fun getPnrInfoCallBack(
        pnrId: String,
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ): CallBackUtils.HttpPnrInfoCallBack {
        val callBack = object : CallBackUtils.HttpPnrInfoCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                try {
                    // A missing ISLCC key throws and is swallowed by the catch, so neither branch
                    // runs.
                    if (jsonObject.getBoolean(PaymentConstants.ISLCC)) {
                        isLCCAPICall(
                            pnrId,
                            jsonObject,
                            mPreferencesManager,
                            mContext,
                            mCallBackItem,
                            mHttpConnectionManager,
                            version
                        )
                    } else {
                        val fareSourceType =
                            jsonObject.getString(PaymentConstants.FARESOURCETYPE)
                        ticketingAPICall(
                            jsonObject,
                            pnrId,
                            fareSourceType,
                            mPreferencesManager,
                            mContext,
                            mCallBackItem,
                            mHttpConnectionManager,
                            version
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {}
        }
        return callBack
    }

    /**
     * Builds the LCC PNR creation body from the PNR info response's supplier, fare source type,
     * fare source code and session fields plus the stored key, with ExtraService sent as JSON
     * null, and posts it with request id 19. If any of those response keys is absent,
     * JSONException reaches the calling handler, which swallows it.
     */
    private fun isLCCAPICall(
        pnrId: String,
        jsonObject: JSONObject,
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ) {
        val `object` = JSONObject()
        `object`.put("pnrId", pnrId)
        `object`.put(PaymentConstants.SUPPLIERID, jsonObject.getString(PaymentConstants.SUPPLIERID))
        `object`.put(
            PaymentConstants.FARESOURCETYPE,
            jsonObject.getString(PaymentConstants.FARESOURCETYPE)
        )
        `object`.put(
            PaymentConstants.FARESOURCECODE,
            jsonObject.getString(PaymentConstants.FARESOURCECODE)
        )
        `object`.put(PaymentConstants.SESSIONID, jsonObject.getString(PaymentConstants.SESSIONID))
        `object`.put(PaymentConstants.EXTRASERVICE, JSONObject.NULL)
        // mPreferencesManager must be non-null here or the !! throws; after this line the compiler
        // treats it as non-null for the rest of the method.
        `object`.put("Key", mPreferencesManager!!.getKey())
        // Captured now because the LCC response handler passes this value on to ticketingAPICall
        // instead of reading it from the LCC response.
        val fareSourceType = jsonObject.getString(PaymentConstants.FARESOURCETYPE)
        mCallBackItem.httpPnrLccCallBack = pnrLccCallBackRequest(
            fareSourceType,
            pnrId,
            mPreferencesManager,
            mContext,
            mCallBackItem,
            mHttpConnectionManager,
            version
        )
        val url: String = mContext!!.getString(R.string.api_pnrcreateLCC)
        mHttpConnectionManager.postPnrLccReuest(
            mCallBackItem.httpPnrLccCallBack,
            `object`,
            url,
            19,
            version
        )
    }

    /**
     * Sends the ticketing request with request id 19. jsonObject is either the PNR info response
     * or, on the LCC path, the LCC creation response; either one must contain the PNR and supplier
     * id keys, while pnrId and fareSourceType come from earlier stages.
     */
    private fun ticketingAPICall(
        jsonObject: JSONObject,
        pnrId: String,
        fareSourceType: String,
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ) {
        val `object` = JSONObject()
        `object`.put(PaymentConstants.PNR, jsonObject.getString(PaymentConstants.PNR))
        `object`.put("pnrId", pnrId)
        `object`.put(PaymentConstants.SUPPLIERID, jsonObject.getString(PaymentConstants.SUPPLIERID))
        `object`.put(PaymentConstants.FARESOURCETYPE, fareSourceType)
        `object`.put("Key", mPreferencesManager!!.getKey())
        // IsTokenProcess carries the same preference flag that decides, in filterPaymentGateways,
        // whether the RehlatPG gateway can be offered.
        `object`.put("IsTokenProcess", mPreferencesManager.getRehlatPgStatus())
        // A fresh ticketing handler is built here; its later branches keep the CallBackItem
        // pointing at themselves.
        mCallBackItem.httpTicketingCallBack =
            ticketingCallBack(mPreferencesManager, mContext, mCallBackItem, mHttpConnectionManager, version)
        val url: String = mContext!!.getString(R.string.api_ticketing)
        mHttpConnectionManager.postTicketingReuest(
            mCallBackItem.httpTicketingCallBack,
            `object`,
            url,
            19,
            version
        )
    }

    /**
     * Handler for the LCC creation response. On success it always moves on to ticketing and checks
     * nothing in the response beyond the keys ticketingAPICall reads.
     */
    private fun pnrLccCallBackRequest(
        fareSourceType: String,
        pnrId: String,
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ): CallBackUtils.HttpPnrLccCallBack {
        val callBack = object : CallBackUtils.HttpPnrLccCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, id: Int) {
                try {
                    ticketingAPICall(
                        jsonObject,
                        pnrId,
                        fareSourceType,
                        mPreferencesManager,
                        mContext,
                        mCallBackItem,
                        mHttpConnectionManager,
                        version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {}
        }
        return callBack
    }

    /**
     * Handles the responses of ticketing-style posts in this chain and tells them apart by
     * requestId. Case 18 re-posts a ticketing request as 19. Case 19 either asks for final ticket
     * info as 20 or, on failure, requests booking details. Any other id requests booking details
     * using the response's ID.
     */
    private fun ticketingCallBack(
        mPreferencesManager: PreferencesManager?,
        mContext: Context?,
        mCallBackItem: CallBackItem,
        mHttpConnectionManager: HttpConnectionManager,
        version: String
    ): CallBackUtils.HttpTicketingCallBack {
        val callBack = object : CallBackUtils.HttpTicketingCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject, requestId: Int) {
                try {
                    when (requestId) {
                        // Builds a ticketing body from this response's PNR, supplier and fare
                        // source type plus the IsTokenProcess flag, then re-posts it as id 19, so
                        // the next response takes the branch below.
                        18 -> {
                            val objectTwo = JSONObject()
                            objectTwo.put(
                                PaymentConstants.PNR,
                                jsonObject.getString(PaymentConstants.PNR)
                            )
                            objectTwo.put(
                                PaymentConstants.SUPPLIERID,
                                jsonObject.getString(PaymentConstants.SUPPLIERID)
                            )
                            objectTwo.put(
                                PaymentConstants.FARESOURCETYPE,
                                jsonObject.getString(PaymentConstants.FARESOURCETYPE)
                            )
                            objectTwo.put(
                                "IsTokenProcess",
                                mPreferencesManager!!.getRehlatPgStatus()
                            )
                            // Keeps the CallBackItem pointing at this same handler, which is also
                            // the object posted, so the follow-up response is handled here again.
                            mCallBackItem.httpTicketingCallBack = this
                            val ticketing: String = mContext!!.getString(R.string.api_ticketing)
                            mHttpConnectionManager.postTicketingReuest(
                                mCallBackItem.httpTicketingCallBack,
                                objectTwo,
                                ticketing, 19, version
                            )
                        }
                        19 -> {
                            // The PNR id in this branch comes from the PNR JSON kept in
                            // preferences, not from this response. A missing or malformed stored
                            // string throws JSONException and ends the handler.
                            val pnrObject =
                                JSONObject(mPreferencesManager!!.getPnrJsonObject())
                            // A true ticketingStatus asks for final ticket info with RecLoc null,
                            // English language and no refresh, posted as id 20. A false one goes
                            // to the booking details request instead.
                            if (jsonObject.getBoolean("ticketingStatus")) {
                                val `object` = JSONObject()
                                `object`.put(
                                    "PNRID",
                                    pnrObject.getString(PaymentConstants.PNRID)
                                )
                                `object`.put("RecLoc", JSONObject.NULL)
                                `object`.put("Language", "en")
                                `object`.put("IsRefresh", false)
                                mCallBackItem.httpTicketingCallBack = this
                                val finalApi: String = mContext!!.getString(R.string.api_finalticketinfo)
                                mHttpConnectionManager.postTicketingReuest(
                                    mCallBackItem.httpTicketingCallBack,
                                    `object`,
                                    finalApi,
                                    20,
                                    version
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putString(
                                    "pnrId",
                                    pnrObject.getString(PaymentConstants.PNRID)
                                )
                                bundle.putString("totalprice", totalPrice)
                                val context = LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                                val pnrid = pnrObject.getString(PaymentConstants.PNRID)
                                val traveller_email = mPreferencesManager!!.getTravellerMail()
                                // Booking details are requested with the stored PNR id and the
                                // traveller email. mContext must be an Activity for the cast to
                                // succeed; a ClassCastException would be caught and printed by the
                                // handler's catch.
                                AppUtils().bookingDetailsAPIRequest(pnrid,
                                    traveller_email,
                                    mContext as Activity,
                                    mContext, version,"flight")
                            }
                        }
                        else -> {
                            // Reached for any id other than 18 or 19, which includes the 20 of the
                            // final ticket info post if that id comes back as requestId. The PNR
                            // id is the response's integer ID as a string, so 4521 becomes "4521".
                            // The version is read fresh from ConfigUtils rather than taken from
                            // the closure.
                            val pnrid = "" + jsonObject.getInt(PaymentConstants.ID)
                            val traveller_email = mPreferencesManager!!.getTravellerMail()
                            AppUtils().bookingDetailsAPIRequest(pnrid, traveller_email, mContext as Activity, mContext, ConfigUtils.getVersionNumber(
                                mContext),"Flight")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject, id: Int) {}
        }
        return callBack
    }

    /**
     * Returns the gateways to show, in this order: at most one primary card gateway, at most one
     * MADA gateway, then KNET, Benefit, QPay, PayTabsSadad, PayPal and Visa Checkout where
     * eligible, then Samsung Pay and pay-in-instalments. Every bean must have a non-null card
     * type, since each check uses !! and nothing here catches the resulting exception. Sorting the
     * input reorders the caller's list in place.
     */
    fun filterPaymentGateways(
        mpaymentGateWayBeen: List<PaymentGateWayBean>,
        madaTryAgainStatus: Boolean,
        tryagainstatus: Boolean,
        mPreferencesManager: PreferencesManager,
        mmadaBinSeriesList: List<String>?,
        mSamsungPayStatus: String?,
        getAllEppExpandGroup: List<GetAllEppExpandGroup>?,
        finalAmount: Double,
        eppMinimumValue: Double
    ): List<PaymentGateWayBean> {

        // Sorted ascending by display order. The loop keeps the last match of each type, so when
        // two beans share a card type the one with the higher display order wins: for two knet
        // beans with orders 1 and 3, knet_index ends on the order-3 bean.
        val listBeen = sortByDisplayOrderExpandableList(
            mpaymentGateWayBeen,
            true
        )
        val listSize: Int = listBeen.size
        var rehlat_index = -1
        var cc_index = -1
        var ccavenue_index = -1
        var tap_index = -1
        var myfatoorah_index = -1
        var fort_index = -1
        var madaMyFatoorah_index = -1
        var madaIndex = -1
        var madaTapIndex = -1
        var paytabssadad_index = -1
        var benefit_index = -1
        var qpay_index = -1
        var knet_index = -1
        var visa_checkout_index = -1
        var paypal_index = -1
        var samsungpay_index = -1
        var eppindex = -1
        var rehlat_status = false
        var cc_status = false
        var ccavenue_status = false
        var knet_status = false
        var tap_status = false
        var myfatoorah_status = false
        var mada_myfatoorah_status = false
        var mada_status = false
        var madaTap_status = false
        var paytabssadad_status = false
        var benefit_status = false
        var qpay_status = false
        var visa_checkoutstatus = false
        var paypal_status = false
        var fort_status = false
        var samsung_status = false
        var eppstatus = false
        // One pass records, for each card type, whether an eligible bean exists and its index in
        // listBeen. Most types need non-empty gateway credentials. fort, PayTabsSadad, samsungpay
        // and tap need only their card type, and PayInInstalments needs only the amount check.
        for (j in 0 until listSize) {
            val paymentGateWayBean = listBeen[j]
            // Matching is case-insensitive, so "CHECKOUT" and "Checkout" both count as the
            // checkout card gateway.
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("checkout", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                cc_status = true
                cc_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("ccavenue", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                ccavenue_status = true
                ccavenue_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("knet", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                knet_status = true
                knet_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("benefit", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                benefit_status = true
                benefit_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("qpay", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                qpay_status = true
                qpay_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("visacheckout", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                visa_checkoutstatus = true
                visa_checkout_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("PayPal", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                paypal_status = true
                paypal_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("fort", ignoreCase = true)
            ) {
                fort_status = true
                fort_index = j
            }
            // MADA is eligible only when credentials are present and a non-empty MADA BIN series
            // list was supplied.
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("MADA", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty() && mmadaBinSeriesList != null && !mmadaBinSeriesList.isEmpty()
            ) {
                mada_status = true
                madaIndex = j
            }
            // MADA_TAP also requires the stored currency to be KWD or SAR, compared
            // case-insensitively.
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals(
                        "MADA_TAP",
                        ignoreCase = true
                    ) && (mPreferencesManager.getCurrencyType()
                    .equals("kwd", ignoreCase = true) || mPreferencesManager.getCurrencyType()
                    .equals("SAR", ignoreCase = true))
                && paymentGateWayBean.getPaymentGatewayCredentials() != null && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
                && mmadaBinSeriesList != null && !mmadaBinSeriesList.isEmpty()
            ) {
                madaTap_status = true
                madaTapIndex = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("PayTabsSadad", ignoreCase = true)
            ) {
                paytabssadad_status = true
                paytabssadad_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("samsungpay", ignoreCase = true)
            ) {
                samsungpay_index = j
                samsung_status = true
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("tap", ignoreCase = true)
            ) {
                tap_status = true
                tap_index = j
            }
            // Instalments qualify when the final amount reaches the minimum, inclusive. With
            // eppMinimumValue 100, a finalAmount of 100.0 qualifies and 99.99 does not. The EPP
            // group list is checked later, when the result is built.
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("PayInInstalments", ignoreCase = true) && finalAmount >= eppMinimumValue
            ) {
                eppstatus = true
                eppindex = j
            }
            // RehlatPG is considered only while the stored Rehlat PG flag is on; otherwise it
            // never enters the primary group, even with credentials.
            if (mPreferencesManager.getRehlatPgStatus()) {
                if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                        .equals("RehlatPG", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                    && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
                ) {
                    rehlat_status = true
                    rehlat_index = j
                }
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("MyFatoorah", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                myfatoorah_status = true
                myfatoorah_index = j
            }
            if (paymentGateWayBean.getCardType()!!.lowercase(Locale.ENGLISH)
                    .equals("MADA_MyFatoorah", ignoreCase = true) && paymentGateWayBean.getPaymentGatewayCredentials() != null
                && !paymentGateWayBean.getPaymentGatewayCredentials()!!.isEmpty()
            ) {
                mada_myfatoorah_status = true
                madaMyFatoorah_index = j
            }
        }
        // Primary candidates are at most one bean each for RehlatPG, checkout, ccavenue, tap and
        // MyFatoorah, plus fort below. Only one of them reaches the result.
        val paymentGatewayTypes: MutableList<PaymentGateWayBean> = ArrayList()

        if (rehlat_status) {
            paymentGatewayTypes.add(listBeen[rehlat_index])
        }
        if (cc_status) {
            paymentGatewayTypes.add(listBeen[cc_index])
        }
        if (ccavenue_status) {
            paymentGatewayTypes.add(listBeen[ccavenue_index])
        }
        if (tap_status) {
            paymentGatewayTypes.add(listBeen[tap_index])
        }
        if (myfatoorah_status) {
            paymentGatewayTypes.add(listBeen[myfatoorah_index])
        }

        // Fort joins the primary candidates only when the selected domain is EG.
        if (mPreferencesManager.getUserSelectedDomainName().equals("EG", ignoreCase = true) && fort_status) {
            paymentGatewayTypes.add(listBeen[fort_index])
        }

        // Re-sorted so the candidates follow display order rather than the add order above, which
        // makes index 0 the one with the lowest display order.
        val paymentGatewayTypes2 = sortByDisplayOrderExpandableList(
            paymentGatewayTypes,
            true
        )
        val list = ArrayList<PaymentGateWayBean>()
        if (paymentGatewayTypes2.size > 0) {
            // On a retry, the stored try-again index picks the candidate; an index past the end
            // falls back to the first candidate and resets the stored index to 0. With three
            // candidates, index 2 picks the third, while index 5 picks the first and stores 0.
            if (!tryagainstatus) {
                list.add(paymentGatewayTypes2[0])
            } else {
                if (mPreferencesManager.getFlightsTryAgainStatusIndex() <= paymentGatewayTypes2.size - 1) {
                    list.add(paymentGatewayTypes2[mPreferencesManager.getFlightsTryAgainStatusIndex()])
                } else {
                    list.add(paymentGatewayTypes2[0])
                    mPreferencesManager.setFlightsTryAgainStatusIndex(0)
                }
            }
        }

        // MADA candidates are chosen the same way as the primary group, using the separate MADA
        // try-again flag and index.
        val madaList = ArrayList<PaymentGateWayBean>()
        if (mada_status) {
            madaList.add(listBeen[madaIndex])
        }
        if (madaTap_status) {
            madaList.add(listBeen[madaTapIndex])
        }
        if (mada_myfatoorah_status) {
            madaList.add(listBeen[madaMyFatoorah_index])
        }
        val madaList2 = sortByDisplayOrderExpandableList(madaList, true)
        if (madaList2.size > 0) {
            if (!madaTryAgainStatus) {
                list.add(madaList2[0])
            } else {
                if (mPreferencesManager.getFlightsMadaTryAgainStatusIndex() <= madaList2.size - 1) {
                    list.add(madaList2[mPreferencesManager.getFlightsMadaTryAgainStatusIndex()])
                } else {
                    list.add(madaList2[0])
                    mPreferencesManager.setFlightsMadaTryAgainStatusIndex(0)
                }
            }
        }

        // These methods are appended in this fixed order, not by display order, and each adds at
        // most one bean.
        if (knet_status) {
            list.add(listBeen[knet_index])

        }
        if (benefit_status) {
            list.add(listBeen[benefit_index])

        }
        if (qpay_status) {
            list.add(listBeen[qpay_index])

        }
        if (paytabssadad_status) {
            list.add(listBeen[paytabssadad_index])

        }
        if (paypal_status) {
            list.add(listBeen[paypal_index])

        }
        if (visa_checkoutstatus) {
            list.add(listBeen[visa_checkout_index])

        }

        var samsungReadyStatus = false
        if (samsung_status && mSamsungPayStatus != null && mSamsungPayStatus.length > 0 && mSamsungPayStatus.lowercase(
                Locale.ENGLISH
            ).equals("ready", ignoreCase = true)
        ) {
            samsungReadyStatus = true
        } else if (mSamsungPayStatus.equals("notready", ignoreCase = true)) {
            samsungReadyStatus = true
        }
        if (samsungReadyStatus) {
            if (samsungpay_index > 0) list.add(listBeen[samsungpay_index])
        }
        // Instalments are added only when the amount check passed and a non-empty EPP group list
        // is available.
        if (eppstatus && getAllEppExpandGroup != null && !getAllEppExpandGroup.isEmpty()) {
            list.add(listBeen[eppindex])
        }

        // The returned list is new. listBeen, which is the caller's list after sorting, is changed
        // only in its order.
        return list
    }


    /**
     * Sorts arrayList in place with Collections.sort and returns the same object: ascending by
     * display order when isChecked is true, descending when false. Any exception, for example from
     * a read-only list, is swallowed and the list comes back in whatever order it then has.
     */
    fun sortByDisplayOrderExpandableList(
        arrayList: List<PaymentGateWayBean>,
        isChecked: Boolean
    ): List<PaymentGateWayBean> {
        try {
            Collections.sort(
                arrayList,
                Comparator<PaymentGateWayBean> { paymentGateWayBean, paymentGateWayBean1 ->

                    if (isChecked) {
                        paymentGateWayBean.getDisplayOrder().compareTo(paymentGateWayBean1.getDisplayOrder())
                    } else {
                        paymentGateWayBean1.getDisplayOrder().compareTo(paymentGateWayBean.getDisplayOrder())
                    }
                }
            )
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Shared by all instances: the latest Firebase callback and ticket response time outlive any
     * one chain and are overwritten by the next payment.
     */
    companion object {
        var mfireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack? = null
        var ticketRespDate: Date? = null
        /**
         * Fires the stored callback with the given status, the flag true and the recorded
         * ticketRespDate, unless the status is exactly "No" (case-sensitive). Does nothing if no
         * callback has been stored.
         */
        fun callFireBasePaymentStatusEventCallBack(ticketStatus: String) {
            if (ticketStatus != "No") {
                mfireBasePaySecureEventCallBack?.fireBasePaySecureEventFiring(
                    ticketStatus,
                    true,
                    ticketRespDate
                )
            }
        }

    }
}
