/*
 * Handles the server's payment status reply. It decrypts the "response" field with a key made from
 * the first six characters of the token id plus a fixed suffix. If the decrypted JSON has Status
 * true, it passes the amount, card digits and gateway JSON to paymentSuccess. Status false and
 * error replies both report a failure with false.
 */
package com.app.rehlat.payment.ui

import android.content.Context

import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.utils.DebugUtil

import org.json.JSONObject

class CCAvenuePaymentStatusCallBack(private val mContext: Context, private val activity: CCAvenuePaymentActivity, private val vAmount: String, private val bin: String, private val last4digits: String, private val ccavenueJsonObject: JSONObject) : CallBackUtils.HttpFlightPaymetnStausCallBack {

    override fun setSuccessResponse(jsonObject: JSONObject?) {
        // The !! throws on a null body. A missing or empty "response" ends here without reporting
        // success or failure.
        if (!jsonObject!!.isNull("response")) {
            if (jsonObject.getString("response").length > 0) {
                var response = jsonObject.getString("response")
                // This is built the same way as the key used to encrypt the request in
                // CCAvenueWebViewClient. The token id needs at least six characters, or substring
                // throws.
                val key = ConfigUtils.getTokenId(mContext).substring(0, 6) + "KEY_SUFFIX_PLACEHOLDER"
                val decryptData = CryptoHelper.decrypt(response, key)
                // throws if the decrypted response is not JSON; its Status says whether the server has the payment
                if (JSONObject(decryptData).getBoolean("Status")) {
                    activity.paymentSuccess(vAmount, bin, last4digits, ccavenueJsonObject)
                } else {
                    activity.ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(false)
                }
            }

        }
    }

    override fun setErrorJson(jsonObject: JSONObject?) {
        DebugUtil.debugMessage(CCAvenuePaymentActivity.TAG, "-------payment status JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>" + jsonObject)
        activity.ccAvenuePaymentFailedListener.ccAvenuePaymentFailed(false)
    }

}
