/*
 * Passes a compound button's check change on to the static
 * PaymentLayoutActivity.handleCheckedChanged, together with the activity, JSON details, amounts,
 * flag and gateway name fixed when the listener is built, so each listener carries its own gateway
 * context.
 */
package com.app.rehlat.payment.ui

import android.widget.CompoundButton

import org.json.JSONObject

class PaymentLayoutCheckedChangeListener(
    private val activity: PaymentLayoutActivity,
    private val details: JSONObject,
    private val amount: Double,
    private val flag: Boolean,
    private val discount: Double,
    private val fee: Double,
    private val gatewayName: String
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        PaymentLayoutActivity.handleCheckedChanged(activity,
            details,
            amount,
            flag,
            discount,
            fee,
            gatewayName,
            buttonView,
            isChecked)
    }

}
