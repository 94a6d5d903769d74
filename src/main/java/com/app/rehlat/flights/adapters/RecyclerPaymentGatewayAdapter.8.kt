package com.app.rehlat.flights.adapters

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.google.android.material.textfield.TextInputLayout

class RecyclerPaymentGatewayAdapter(val mContext: Context?, private val listener: PaymentGatewayClickListener) :
    RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? = null
    /**
     * Must be assigned before fAppPgTokenization runs with a non-null context, or reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: PreferencesManager

    /**
     * Replaces any adapter set earlier; the field stays null until this is called.
     */
    fun setSavedCardPaymentAdapter(mRecyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter) {
        this.recyclerCustomerSavedCardPaymentGatewayAdapter = mRecyclerCustomerSavedCardPaymentGatewayAdapter
    }

    /**
     * Logs the tokenization outcome with the flag as the string "true" or "false". With a null
     * context, nothing is logged and no error is raised.
     */
    private fun fAppPgTokenization(status: Boolean) {
        mContext?.let {
            val eventParams = Bundle()
            eventParams.putString(FirebaseConstants.SUCCESS, status.toString());
            CommonFirebaseEventTracker.fAppPgTokenization(it, eventParams, preferencesManager)
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. All views are looked up once,
     * when the holder is created, so the row layout must contain every id below.
     */
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var cardTypeTextView: CustomFontTextView = convertView.findViewById(R.id.card_type_textview)
        var cardImageView: ImageView = convertView.findViewById(R.id.cardImageView)
        /**
         * The cast fails at construction if this id is missing from the layout or belongs to a
         * different view type. The same applies to every cast below.
         */
        var yourCardCharged = convertView.findViewById(R.id.yourCardCharged) as TextView
        var visaCheckOutMsg = convertView.findViewById(R.id.visacheckoutmsg) as TextView
        var visaCheckOutValidMsg = convertView.findViewById(R.id.visacheckoutvalidmsg) as TextView
        var bankOfferCodeTextView = convertView.findViewById(R.id.bankOfferCodeTextView) as TextView
        var checkoutScrollView = convertView.findViewById(R.id.checkOutPaymentScrollview) as LinearLayout
        var name = convertView.findViewById(R.id.name) as EditText
        var numberField = convertView.findViewById(R.id.number) as EditText
        /**
         * Private, so the checkbox state can only be read or changed from inside this holder.
         */
        private val paymentGatewaySaveCardCheckbox = convertView.findViewById(R.id.paymentGatewaySaveCardCheckbox) as CheckBox
        var cvvField = convertView.findViewById(R.id.cvv) as EditText
        var cvvimage: ImageView = convertView.findViewById(R.id.imageView2)
        var monthYearField = convertView.findViewById(R.id.montheYearText) as EditText
        var monthYearFieldTextInputLayout = convertView.findViewById(R.id.montheYearTextInputLayout) as TextInputLayout
        var nameTextInputLayout = convertView.findViewById(R.id.nameTextInputLayout) as TextInputLayout
        var numberFieldTextInputLayout = convertView.findViewById(R.id.numberTextInputLayout) as TextInputLayout
        var numberErrorTextView = convertView.findViewById(R.id.numberErrorTextView) as TextView
        var cvvFieldTextInputLayout = convertView.findViewById(R.id.cvvTextInputLayout) as TextInputLayout
        var monthYearErrorTextView = convertView.findViewById(R.id.monthYearErrorTextView) as TextView
        var creditCardImageView: ImageView = convertView.findViewById(R.id.creditCardImageView)
        var bankErrorTextView = convertView.findViewById(R.id.bank_error_textview) as TextView
        var paymentGateWayStripData = convertView.findViewById(R.id.paymentGateWayStripData) as LinearLayout
        var flightsPaymentGatewayWebView = convertView.findViewById(R.id.flightsPaymentGatewayWebview) as WebView
        var paymentSelectRb = convertView.findViewById(R.id.paymentselect_rb) as ImageView
        var bankOfferMsgLayout = convertView.findViewById(R.id.bankOfferMsgLayout) as RelativeLayout
        var checkoutBinFailedMessageLayout = convertView.findViewById(R.id.checkout_bin_failed_message_layout) as LinearLayout
        var checkoutBinAlertText: TextView = convertView.findViewById(R.id.checkout_bin_alert_text)
        var eppBinAlertTextTitle = convertView.findViewById(R.id.epp_bin_alert_title) as TextView
        var eppBinAlertTextSubTitle = convertView.findViewById(R.id.epp_bin_alert_subtitle) as TextView
        var eppBinFailedMessageLayout = convertView.findViewById(R.id.epp_bin_failed_message_layout) as LinearLayout
        var checkoutBinSuccessMessageLayout = convertView.findViewById(2131362600) as TextView
        var installmentLayout = convertView.findViewById(R.id.installmentLayout) as RelativeLayout
        var paymentGateWayInstallmentType = convertView.findViewById(R.id.paymentGateWayInstallmentType) as TextView
        var paymentGatewayInstallmentPercentageValue = convertView.findViewById(R.id.paymentGatewayInstallmentPercentageValue) as TextView
        var selectInstallmentTextView = convertView.findViewById(R.id.selectInstallmentTextView) as TextView
    }
}
