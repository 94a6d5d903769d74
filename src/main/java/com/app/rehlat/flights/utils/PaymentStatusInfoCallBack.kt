/*
 * Decrypts the payment-status response and either completes the payment through the host or turns
 * the dialog into its failure state. When decrypted Status is true, control goes to
 * host.paymentSuccess. Otherwise it fires a "Fail" pay-secure event, shows the fetching-details
 * progress text and bumps a try-again counter chosen by the host's mNavFrom. It then tells the
 * checkout-failed listener, hides retry and shows the fail layout. The error path only logs and
 * shows the fail layout.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject
import java.util.Date

class PaymentStatusInfoCallBack(
    val mContext: Context,
    val host: PaymentDialog,
    val mDialog: Dialog,
    val mActivity: Activity
) : CallBackUtils.HttpFlightPaymetnStausCallBack {

    override fun setSuccessResponse(jsonObject: JSONObject?) {
        // The !! throws if the response object is null; an absent, null or empty "response" makes
        // the call return with no UI change.
        if (!jsonObject!!.isNull("response")) {
            if (jsonObject.getString("response")
                    .length > 0
            ) {
                var data = jsonObject.getString("response")
                var token = ConfigUtils.getTokenId(mContext)
                // substring(0, 6) throws if the stored token is shorter than six characters, and
                // nothing here catches it.
                var decrypttoken = token.substring(0, 6)
                // key is the first six characters of the token plus a fixed suffix
                var decryptedMessage = CryptoHelper.decrypt(
                    data,
                    decrypttoken + "<CRYPTO_KEY_SUFFIX>"
                )
                // The decrypted text must be a JSON object with a boolean "Status"; otherwise
                // JSONObject or getBoolean throws out of this method.
                var jsondecryptedObject = JSONObject(decryptedMessage)
                if (jsondecryptedObject.getBoolean("Status")) {
                    host.paymentSuccess(mContext,mDialog,mActivity)
                } else {
                    // The failure event is stamped with the current time rather than a server
                    // date.
                    if(host.fireBasePaySecureEventCallBack!=null){
                        host.fireBasePaySecureEventCallBack!!.fireBasePaySecureEventFiring(
                            "Fail", false,Date()
                        )
                    }
                    mDialog.findViewById<View>(R.id.webviewTicketProcessingProgressBarLayout).visibility =View.VISIBLE
                    mDialog.findViewById<TextView>(R.id.progress_text3).setText(mContext.getString(R.string.paymentreceived_fetching_details))

                    // mNavFrom is compared ignoring case. The rehlatpg/tap/checkout group and the
                    // mada/madatap group never overlap, so at most one counter grows per call.
                    if (host.mNavFrom.equals(
                            "rehlatpg", true
                        ) ||
                        host.mNavFrom.equals(
                            "tap", true
                        ) ||
                        host.mNavFrom.equals(
                            "checkout", true
                        )
                    ) {
                        host.mPreferencesManager.setFlightsTryAgainStatus(
                            true
                        )

                        // Read, add one, write back: a stored index of 2 becomes 3.
                        var tryAgainCount: Int =
                            host.mPreferencesManager.getFlightsTryAgainStatusIndex()
                        tryAgainCount += 1
                        host.mPreferencesManager.setFlightsTryAgainStatusIndex(
                            tryAgainCount
                        )

                        // ?. skips the notification when no listener is set.
                        host.checkOutFailedStatusListener?.getCheckOutFailedStatus(
                            true,
                            mDialog
                        )

                    }
                    if (host.mNavFrom.equals(
                            "mada", true
                        ) ||
                        host.mNavFrom.equals(
                            "madatap", true
                        )
                    ) {
                        host.mPreferencesManager.setFlightsMadaTryAgainStatus(
                            true
                        )

                        var tryAgainCount: Int =
                            host.mPreferencesManager.getFlightsMadaTryAgainStatusIndex()
                        tryAgainCount += 1
                        host.mPreferencesManager.setFlightsMadaTryAgainStatusIndex(
                            tryAgainCount
                        )

                        host.checkOutFailedStatusListener?.getCheckOutFailedStatus(
                            true,
                            mDialog
                        )
                    }

                    // Retry is hidden before the fail layout is shown.
                    mDialog.findViewById<View>(R.id.retrybtn)
                        .visibility = View.GONE

                    host.displayPaymentFailLayout()

                }
            }
        }
    }

    /**
     * No counters or events are touched on this path; it only logs and shows the fail layout.
     */
    override fun setErrorJson(jsonObject: JSONObject?) {
        DebugUtil.debugMessage(
            PaymentDialog.TAG,
            "-------payment status JSONOBJECTTTTTTTTT------->>>>>>>>>>>>>>>>>>>>>$jsonObject"
        )
        host.displayPaymentFailLayout()
    }
}
