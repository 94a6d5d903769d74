/*
 * Responds to the instalment-details lookup by bank name. On success it takes the gateway bean's
 * first credentials item and sets the adapter's publicKey from its access code. It then starts
 * ConnectionTask with that item's mobile URL, the adapter's PNR data and an empty token. An error
 * reply marks the card number as not valid for EMI and notifies the token-generation-failed
 * listener.
 */
package com.app.rehlat.flights.adapters

import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.flights.dto.PaymentGateWayBean
import org.json.JSONObject

class InstalmentDetailsCallBackImpl(
    private val paymentGateWayBean: PaymentGateWayBean,
    private val adapter: RecyclerPaymentGatewayAdapter,
    private val viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder
) : CallBackUtils.HttpGetInstalmentDetailsByBankNameConnectionCallBack {

    override fun setSuccessResponse(mjsonObject: JSONObject) {
            try {
                // publicKey is set only for a non-empty list, but item 0 is read again below; a
                // null or empty list throws into the catch, which reports token generation
                // failure.
                if (paymentGateWayBean.paymentGatewayCredentials != null && !paymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {
                    adapter.publicKey = paymentGateWayBean.paymentGatewayCredentials!![0].accessCode
                }

                adapter.ConnectionTask(
                    viewHolder, paymentGateWayBean.paymentGatewayCredentials!![0].mobileUrl!!,
                    adapter.pnrJsonObject!!, adapter.pnrId!!, paymentGateWayBean.cardType,""
                ).execute("")

            } catch (e: Exception) {
                e.printStackTrace()
                adapter.tokenGenerationFailedCallbackListener.tokenGenerationFailed()
            }
    }
    /**
     * The same EMI message is shown on both the input layout and the error text view.
     */
    override fun setErrorJson(mmjsonObject: JSONObject) {
        viewHolder.numberFieldTextInputLayout.error =
            adapter.mContext!!.getString(R.string.card_notvalid_emi)
        viewHolder.numberErrorTextView.visibility = View.VISIBLE
        viewHolder.numberErrorTextView.text =
            adapter.mContext!!.getString(R.string.card_notvalid_emi)
        adapter.tokenGenerationFailedCallbackListener.tokenGenerationFailed()
    }

}
