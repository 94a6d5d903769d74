package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.checkout.CardValidator
import com.singular.sdk.Singular
import java.util.Locale

/**
 * Lists the payment gateways and keeps at most one row selected through rowIndexPosition, where -1
 * means no gateway row is selected. Several views passed in here, such as the pay-now text, the
 * PayPal button and the Karam toggle, live outside the list and are rewired on every bind.
 */
class RecyclerPaymentGatewayAdapter(val mContext: Context?, private val mActivity: Activity?,
                                    private val mPaymentGateWayBeen: MutableList<PaymentGateWayBean>?,
                                    private var mIsBankOffer: Boolean, private val mBankOfferBinSeries: String?,
                                    private val mPaymentpaynowtext: TextView?, private val mPaypalPayNow: ImageView?,
                                    private val mKaramToggle: ToggleButton?, private var mIsTransactionApplicableWallet: Boolean,
                                    private val mPaymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener?,
                                    private val mIsVisaCheckoutFlight: Boolean, private val mVisaCheckoutDiscountPer: Double,
                                    private val mVisaCheckoutMsg: String?, private val gaPnrId: String?,
                                    private val misCouponApplied: Boolean
) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {
    var selectedViewHolder: ViewHolder? = null
    private var paymentId = 0
    private var showAlert = false
    private var message = ""
    private var colorCode = ""
    var isPriceLockSel = false
    private val paymentlist: List<PaymentGateWayBean> = ArrayList()
    var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment: Installment? = null
    var walltValue = 0.0
    var walletTransactions = 0.0
    var rowIndexPosition = 0
    var bankOfferApplied = false
    /**
     * This must be assigned before any pay-now tap, or the first access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: PreferencesManager

    /**
     * Returns null when no row is selected.
     */
    fun selectedPaymentGateWay(): PaymentGateWayBean? {
        var paymentGateWay: PaymentGateWayBean? = null
        if (rowIndexPosition != -1) {
            paymentGateWay = mPaymentGateWayBeen!![rowIndexPosition]
        }
        return paymentGateWay
    }

    private var isSavedCardOpted : Boolean = false

    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
        null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_gateway, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentGateWayBean = mPaymentGateWayBeen!![position]
        // cardType must be non-null. It is lowercased with Locale.ENGLISH so the gateway name
        // checks do not depend on the device locale.
        val mCardType = paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH)

        // The alert appears only on the row whose paymentGateWayId matches paymentId. colorCode
        // must be a value Color.parseColor accepts, such as "#RRGGBB", or binding throws
        // IllegalArgumentException.
        if(showAlert) {
            if (paymentId == paymentGateWayBean.paymentGateWayId) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).text = message
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message)
                    .setTextColor(Color.parseColor(colorCode.trim()))
            }else{
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                    View.GONE

            }
        }else {


            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                View.GONE
        }
        // Recycled views may carry state from another row, so per-row messages are reset on every
        // bind.
        holder.eppBinFailedMessageLayout.visibility = View.GONE


        // With a bank offer and no selection, the first row bound takes the selection. Later binds
        // skip this because rowIndexPosition is no longer -1. A PayPal row is selected this way
        // but stays collapsed, while any other gateway also expands.
        if (mIsBankOffer && rowIndexPosition == -1) {
            paymentGateWayBean.slideDown = false
            if (rowIndexPosition == -1 && isSavedCardOpted) {
                paymentGateWayBean.slideDown = false
            } else {
                if (mBankOfferBinSeries!!.contains("paypal", true) && mCardType.equals("paypal", true)) {
                    rowIndexPosition = position //Expanding the bank offer supported payment by default
                    paymentGateWayBean.slideDown = false
                } else {
                    rowIndexPosition = position //Expanding the bank offer supported payment by default
                    paymentGateWayBean.slideDown = true
                }
            }
        } else if (rowIndexPosition == -1 && !isSavedCardOpted) {
            // Without a bank offer or a saved card, the first row is selected by default.
            rowIndexPosition = 0
        } else if (rowIndexPosition == -1 && isSavedCardOpted) {
            paymentGateWayBean.slideDown = false
        }
        preparingPaymentCardUi(holder, position, paymentGateWayBean, mCardType)
        // The Visa Checkout note needs a flight that qualifies and a discount above zero. The
        // second line shows only when a coupon is applied.
        if (mCardType.equals("visacheckout", true) && mIsVisaCheckoutFlight && mVisaCheckoutDiscountPer > 0) {
            holder.visaCheckOutMsg.visibility = View.VISIBLE
            holder.visaCheckOutMsg.text = mVisaCheckoutMsg
            holder.visaCheckOutValidMsg.text = mContext!!.getString(R.string.visa_checkout_msg2)
            if (misCouponApplied) {
                holder.visaCheckOutValidMsg.visibility = View.VISIBLE
            } else {
                holder.visaCheckOutValidMsg.visibility = View.GONE
            }
        } else {
            holder.visaCheckOutMsg.visibility = View.GONE
            holder.visaCheckOutValidMsg.visibility = View.GONE
        }
        // The selection flag is reset on every bind and is rebuilt in switchingPaymentGateways.
        paymentGateWayBean.cardTypeSelected = false
        holder.bankOfferMsgLayout.visibility = View.GONE
        switchingPaymentGateways(holder, position)
        // A tap clears any saved-card choice in the other adapter and drops the chosen installment
        // plan. It then collapses every row and re-expands only the tapped one, and only if it is
        // a card-form gateway. notifyDataSetChanged redraws every row with the new state.
        holder.paymentGateWayStripData.setOnClickListener {
            recyclerCustomerSavedCardPaymentGatewayAdapter?.  setRowIndexPosition(-1,true)
            isSavedCardOpted = false
            rowIndexPosition = position
            selectedGetAllPayInstallmentsDetailsDTO = null
            selectedInstallment = null
            for (i in mPaymentGateWayBeen.indices) {
                mPaymentGateWayBeen[i].slideDown = false
                // Only card-form gateways expand when their row is tapped
                if (mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_tap", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("rehlatpg", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("tap", true) || mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("PayInInstalments", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).contains("MyFatoorah", true)
                ) {
                    if (i == position) {
                        mPaymentGateWayBeen[i].slideDown = true
                    }
                }
            }
            notifyDataSetChanged()
        }


        // The pay-now view is shared by all rows, so the most recent bind decides which listener
        // runs.
        if (!isSavedCardOpted) {
            mPaymentpaynowtext!!.setOnClickListener {
                val flightGoogleTracking = FlightGoogleTracking()
                // mActivity must be a PaymentLayoutActivity, otherwise this cast throws
                // ClassCastException.
                flightGoogleTracking.getFlightNameofThePaymentOption((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                    preferencesManager,
                    gaPnrId)
                if (bankOfferApplied && !isPriceLockSel) {
                    flightGoogleTracking.getFlightBankOfferApplied((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "Yes")
                } else {
                    flightGoogleTracking.getFlightBankOfferApplied((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "No")
                }
                if (mKaramToggle!!.isChecked && mIsTransactionApplicableWallet && !isPriceLockSel) {
                    flightGoogleTracking.getFlightKaramWalledApplied((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "Yes")
                    // A positive walletTransactions still goes through a gateway. Otherwise the
                    // listener gets -1, meaning no gateway row.
                    if (walletTransactions > 0) {
                        paymentNavigation()
                    } else {
                        mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(-1)
                    }
                } else {
                    if (!isPriceLockSel) {
                        flightGoogleTracking.getFlightKaramWalledApplied((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                            preferencesManager,
                            gaPnrId,
                            "No")
                    }
                    paymentNavigation()
                }
            }
        }
        // PayPal taps are ignored while a saved card is chosen.
        mPaypalPayNow!!.setOnClickListener {
            if (!isSavedCardOpted) {
                mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(rowIndexPosition)
            }
        }
    }

    private fun paymentNavigation() {
        // Any exception here ends the tap with no action and no message. For example, a
        // rowIndexPosition of -1 fails the list lookup below.
        try {
            var cardtType = mPaymentGateWayBeen!![rowIndexPosition].cardType!!.lowercase(Locale.ENGLISH)
            var payment = mPaymentGateWayBeen[rowIndexPosition]
            if (selectedViewHolder != null) {
                // The typed card number is checked only when a row holder is selected and the
                // field is not blank.
                if (selectedViewHolder!!.numberField.text.toString().trim().length != 0) {
                    val cardType = CardValidator.getCardType(selectedViewHolder!!.numberField.text.toString())
                    if (cardType != null) {
                        // AMEX cards are routed through the checkout gateway when it is available
                        if ("AMEX".equals(cardType.name, ignoreCase = true)) {
                            val paymentlist: MutableList<PaymentGateWayBean> = ArrayList()
                            for (PGB in this.paymentlist) {
                                if (PGB.cardType.equals("checkout", ignoreCase = true)) {
                                    paymentlist.add(PGB)
                                }
                            }
                            if (paymentlist.size != 0) {
                                payment = paymentlist[0]
                                cardtType = payment.cardType!!
                            }
                        }
                    }
                }
            }
            // Card-form gateways start the payment API from here. Every other gateway is handed
            // back to the listener with the selected row.
            if (cardtType
                    .equals("mada", ignoreCase = true) || cardtType
                    .equals("mada_tap", ignoreCase = true) || cardtType
                    .equals("checkout", ignoreCase = true) || cardtType
                    .equals("rehlatpg", ignoreCase = true) || cardtType
                    .equals("ccavenue", ignoreCase = true) || cardtType
                    .equals("tap", ignoreCase = true) || cardtType
                    .equals("PayInInstalments", ignoreCase = true) ||
                cardtType.contains("MyFatoorah", ignoreCase = true)
            ) {
                Singular.event("F_PG")
                // The event name carries the user's chosen domain, for example "F_PG_" followed by
                // the domain name.
                Singular.event("F_PG_" + preferencesManager.userSelectedDomainName)
                // When offline, a dialog is shown and no payment call is made.
                if (AppUtils.isOnline(mContext)) {
                    if (cardtType.lowercase(Locale.ENGLISH)
                            .equals("rehlatpg", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("mada", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("mada_tap", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("CCAvenue", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("tap", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("PayInInstalments", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("MyFatoorah", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("MADA_MyFatoorah", ignoreCase = true)
                    ) {
                        callingApiForCheckoutMada(selectedViewHolder, cardtType,
                            rowIndexPosition, payment)
                    } else {
                        callingApiForCheckoutMada(selectedViewHolder, cardtType,
                            rowIndexPosition, payment)
                    }
                } else {
                    AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
                }
            } else {
                mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(rowIndexPosition)
            }
        } catch (e: Exception) {
        }
    }

}
