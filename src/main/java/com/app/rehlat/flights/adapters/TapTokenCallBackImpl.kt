/*
 * Handles the reply to a card tokenization request and hands the token to the checkout flow. It
 * reads the token id and restores the pay-now button. It then builds a request from locale,
 * encrypted PNR, bank offer, wallet, price-lock and card digits, passes it to sendEmail, encrypts
 * it and appends it to the gateway's mobile URL as the key parameter. fAppPgTokenization(true) is
 * called before the URL goes to mHttpGetRehlatPGCheckoutPaymentCallBack. fAppPgTokenization(false)
 * is called on an empty body, an exception or a transport failure.
 */
package com.app.rehlat.flights.adapters

import android.view.View
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TapTokenCallBackImpl(
    private val paymentGateWayBean: PaymentGateWayBean,
    private val adapter: RecyclerPaymentGatewayAdapter,
    private val enteredCardType: String,
    private val cardNumber: String,
    private val viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
    private val pnrId: String,
    private val credentials: PaymentGatewayCredentialsItem
) : Callback<JsonObject> {

    /**
     * Retrofit leaves body() null for unsuccessful HTTP responses; that case restores the pay-now
     * button and reports tokenization as false.
     */
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.body() != null) {
            try {
                // A reply without "id" gives a null token, and org.json then drops the "cardtoken"
                // name.
                val cardToken = response.body()?.get("id")?.asString
                AppUtils.hideProgressDialog()
                // Card type "mada_tap", in any case, maps to pgname "madatap"; every other type
                // maps to "tap".
                val pgName =
                    if (paymentGateWayBean.cardType.equals("mada_tap", ignoreCase = true))
                        "madatap" else "tap"
                adapter.mPaymentpaynowtext!!.visibility = View.VISIBLE
                adapter.mPaymentProgressBar!!.visibility = View.GONE
                val tokenRequest = JSONObject()
                tokenRequest.put("lang", LocaleHelper.getLanguage(adapter.mContext))
                if (adapter.pnrJsonObject != null) {
                    tokenRequest.put("encyptedpnr", adapter.pnrJsonObject!!.getString("encPnr"))
                }
                tokenRequest.put("cardtoken", cardToken)
                tokenRequest.put("type", "flight")
                // madatap never sends a bank offer and sends an empty cardtype.
                if (pgName.equals("madatap", ignoreCase = true)) {
                    tokenRequest.put("bankoffer", "false")
                } else {
                    // Bank offer is sent when the flag is set or the coupon is non-zero, e.g. flag
                    // false with 10.0 gives "true-10.0", and with 0.0 gives "false".
                    if (adapter.bankOfferApplied || adapter.mBankOfferCouponAmt != 0.0) {
                        tokenRequest.put("bankoffer", "true-" + adapter.mBankOfferCouponAmt)
                    } else {
                        tokenRequest.put("bankoffer", "false")
                    }
                }
                tokenRequest.put("wallet", adapter.preferencesManager.flightsIsWalletCheckedStatus)
                tokenRequest.put("pgname", pgName)
                if (pgName.equals("madatap", ignoreCase = true)) {
                    tokenRequest.put("cardtype", "")
                } else {
                    tokenRequest.put("cardtype", enteredCardType)
                }
                tokenRequest.put("ispricelock", adapter.isPriceLockSel)
                tokenRequest.put("pricelockamount", adapter.priceLockAmount)
                // Bin and Last4 are stored as CharSequence slices; a card number under six
                // characters throws into the catch, which reports false.
                tokenRequest.put("Bin", cardNumber.subSequence(0, 6))
                tokenRequest.put("Last4", cardNumber.subSequence(cardNumber.length - 4, cardNumber.length))
                if (adapter.isPriceLockSel) {
                    tokenRequest.put("maxtransactioncharge", adapter.maxTrans)
                } else {
                    tokenRequest.put("maxtransactioncharge", 0.0)
                }
                // Whether the user chose to save the card is read from this row's checkbox.
                tokenRequest.put("issavecardopted", viewHolder.paymentGatewaySaveCardCheckbox.isChecked)
                tokenRequest.put("loginemail", adapter.preferencesManager.profileUserMail)

                adapter.sendEmail(tokenRequest, pnrId)
                var jsonString = tokenRequest.toString()
                val tokenId: String = ConfigUtils.getTokenId(adapter.mContext)
                // The payload is encrypted with a key derived from the first six characters of the token id
                val key = tokenId.substring(0, 6) + "KEY_SUFFIX_PLACEHOLDER"
                // The encrypted result is appended to the mobile URL as the key query parameter.
                jsonString = CryptoHelper.encrypt(jsonString, key).toString()
                val url = credentials.mobileUrl + "?key=" + jsonString
                // Currency is null when the adapter holds no PNR object.
                val currency = if (adapter.pnrJsonObject != null) adapter.pnrJsonObject!!.getString("currency") else null
                adapter.fAppPgTokenization(true)

                // Handing over to checkout happens only when the gateway has a mobile URL,
                // although tokenization was already reported as true.
                if (credentials.mobileUrl != null) {
                    adapter.mHttpGetRehlatPGCheckoutPaymentCallBack!!.passedData(
                        adapter.mContext,
                        adapter.mActivity,
                        url, pnrId, currency,
                        adapter.mGetCheckOutFailedStatusListener,
                        pgName
                    )
                }
            } catch (e: Exception) {
                adapter.fAppPgTokenization(false)
                e.printStackTrace()
            }
        } else {
            AppUtils.hideProgressDialog()
            adapter.mPaymentpaynowtext?.visibility = View.VISIBLE
            adapter.mPaymentProgressBar?.visibility = View.GONE
            adapter.fAppPgTokenization(false)
        }
    }

    /**
     * A transport failure only reports tokenization as false and prints the error.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        adapter.fAppPgTokenization(false)
        t.printStackTrace()
    }
 }
