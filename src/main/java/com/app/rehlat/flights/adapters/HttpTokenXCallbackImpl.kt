/*
 * Handles the tokenization service's reply for a card payment and moves the booking on to the next
 * step. On success it builds a booking payload from the card digits, the returned token and the
 * adapter's wallet, price-lock and bank-offer state. Cards whose type mentions MyFatoorah go to
 * the adapter's ConnectionTask with the token. Any other card has its payload passed to sendEmail,
 * encrypted and posted to the gateway's mobile URL with a new callback from the adapter. Both
 * paths then report status 1 through saveMobileAppPGStatusApi, and a reply without success reports
 * status 0 after trying the next gateway.
 */
package com.app.rehlat.flights.adapters

import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import org.json.JSONObject

class HttpTokenXCallbackImpl(
    private val pnrJson: JSONObject?,
    private val isBankOffer: Boolean,
    private val adapter: RecyclerPaymentGatewayAdapter,
    private val cardNumber: String,
    private val year: String,
    private val month: String,
    private val cardType: String,
    private val credentials: PaymentGatewayCredentialsItem,
    private val viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder?,
    private val pnrId: String?,
    private val enteredCardType: String
) : CallBackUtils.HttpTokenXCallback {

    /**
     * Any exception here, such as a missing "success" key or a null pnrJson, is only printed, so
     * neither the next-gateway fallback nor a status report happens.
     */
    override fun setSuccessResponse(mjsonObject: JSONObject) {
        try {
            if (mjsonObject.getBoolean("success")) {
                val json = JSONObject()
                json.put("BookingId", pnrJson!!.getString("encPnr"))
                // Flag and coupon amount are joined into one string, e.g. true with 5.0 gives
                // "true-5.0".
                json.put("IsBankOffer", "$isBankOffer-${adapter.mBankOfferCouponAmt}")
                // Bin is the first six characters; a card number shorter than six throws and ends
                // in the catch block.
                json.put("Bin", cardNumber.substring(0, 6))
                json.put("TokenEx", mjsonObject.getString("token"))
                json.put("Year", year)
                json.put("Month", month)
                // Last4 takes the final four characters, e.g. "4111111111111111" gives "1111".
                json.put("Last4", cardNumber.substring(
                    cardNumber.length - 4,
                    cardNumber.length
                ))
                json.put("isUseMyWallet", adapter.preferencesManager.flightsIsWalletCheckedStatus)
                json.put("ispricelock", adapter.isPriceLockSel)
                json.put("pricelockamount", adapter.priceLockAmount)
                json.put("loginemail", adapter.preferencesManager.profileUserMail)
                // CVV comes from the adapter's selected view holder; a null text makes org.json
                // drop the "cvv" name instead of storing null.
                json.put("cvv", adapter.selectedViewHolder?.cvvField?.text)

                // The adapter's maxTrans is sent only when price lock is selected, otherwise 0.0.
                if (adapter.isPriceLockSel) {
                    json.put("maxtransactioncharge", adapter.maxTrans)
                } else {
                    json.put("maxtransactioncharge", 0.0)
                }

                // Case-insensitive match. publicKey is set from the credentials before
                // ConnectionTask starts, and the token goes in directly rather than inside the
                // payload.
                if (cardType.contains("MyFatoorah", true)) {
                    adapter.publicKey = credentials.accessCode
                    adapter.ConnectionTask(
                        viewHolder!!,
                        credentials.mobileUrl!!,
                        adapter.pnrJsonObject!!,
                        pnrId!!,
                        cardType,
                        mjsonObject.getString("token")
                    ).execute("")
                } else {
                    // sendEmail receives the plain payload before it is encrypted.
                    adapter.sendEmail(json, pnrId)
                    val jsonString = json.toString()
                    val tokenId: String = ConfigUtils.getTokenId(adapter.mContext)
                    // The payload is encrypted with a key derived from the first six characters of the token id
                    val key = tokenId.substring(0, 6) + "KEY_SUFFIX_PLACEHOLDER"
                    val req = JSONObject()
                    // The request body carries only the encrypted payload, under the name "key".
                    req.put("key", CryptoHelper.encrypt(jsonString, key))

                    // The new callback is stored on mCallBackItem and that same instance is handed
                    // to the post.
                    adapter.mCallBackItem.httpRehlatPGCallback = adapter.getHttpRehlatPGCallback(pnrId, viewHolder, adapter.tapCheckoutPaymentGateWayBeen, year, month, enteredCardType)
                    adapter.mHttpConnectionManager.postRehlatPGReuest(adapter.mCallBackItem.httpRehlatPGCallback,
                        req, credentials.mobileUrl,
                        FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                        "")

                }

                // Status 1 is reported only when the adapter has a context; mActivity must be a
                // BaseActivity to supply the version.
                val jsonObject = JsonObject()
                jsonObject.addProperty("PGName",cardType)
                jsonObject.addProperty("Status",1)
                jsonObject.addProperty("DeviceType","MOBAPP")
                if (adapter.mContext!=null){
                    adapter.paymentPresenter.saveMobileAppPGStatusApi(adapter.mContext!!,(adapter.mActivity as BaseActivity).version,jsonObject)
                }


            } else {
                // Falling back to the next gateway needs the adapter's checkout gateway bean; the
                // status-0 report below is sent either way.
                if (adapter.tapCheckoutPaymentGateWayBeen != null) {
                    adapter.rehlatPgFailNextPaymentGateway(
                        adapter.tapCheckoutPaymentGateWayBeen,
                        viewHolder, year,month, enteredCardType,pnrId!!)
                }

                val jsonObject = JsonObject()
                jsonObject.addProperty("PGName",cardType)
                jsonObject.addProperty("Status",0)
                jsonObject.addProperty("DeviceType","MOBAPP")
                if (adapter.mContext!=null){
                    adapter.paymentPresenter.saveMobileAppPGStatusApi(adapter.mContext!!,(adapter.mActivity as BaseActivity).version,jsonObject)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An error reply tries the next gateway the same way but sends no status report.
     */
    override fun setErrorJson(mmjsonObject: JSONObject) {
        if (adapter.tapCheckoutPaymentGateWayBeen != null) {
            adapter.rehlatPgFailNextPaymentGateway(
                adapter.tapCheckoutPaymentGateWayBeen,
                viewHolder, year,month, enteredCardType,pnrId!!)
        }
    }
}
