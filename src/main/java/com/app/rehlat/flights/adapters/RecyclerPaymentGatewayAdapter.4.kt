package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import java.util.Locale

// Adapter listing the payment gateways: handles switching the selected gateway, preparing its
// card UI and showing the bank offer messages.
class RecyclerPaymentGatewayAdapter
internal constructor(
    val mContext: Context?,
    val mActivity: Activity?,
    val mPaymentGateWayBeen: List<PaymentGateWayBean>?,
    var mIsBankOffer: Boolean,
    private val mCheckOutCallBackListener: CallBackUtils.CheckoutCallBackListener?,
    val mPmtGatewayTransactionChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback?,
    private val mPayNowRippleLayout: MaterialRippleLayout?,
    private val mPaypalPayNow: ImageView?,
    val mBankOfferBinSeries: String?,
    val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener
) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {

    var isPriceLockSel = false
    // Defaults to 0, so the first gateway starts selected.
    var rowIndexPosition =0
    var bankOfferApplied = false
    // Must be assigned before any row is bound, or accessing it throws.
    lateinit var preferencesManager: PreferencesManager
    var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?=null
    private var selectedInstallment: Installment?=null
    var selectedViewHolder: ViewHolder?=null


    private fun switchingPaymentGateways(holder: ViewHolder, itemPosition: Int) {
        // Only the row at rowIndexPosition is marked selected and triggers charge and offer logic.
        // Other rows just get the unselected typeface and radio.
        if (rowIndexPosition == itemPosition) {
            holder.getCardTypeTextView().setCustomTypeFace(mContext!!, 4)
            mPaymentGateWayBeen!!.get(rowIndexPosition).setCardTypeSelected(true)
            tokenGenerationFailedCallbackListener.checkTransactionChargesAvailable(mPaymentGateWayBeen.get(rowIndexPosition))
            // The offer message layout is only made visible here, never hidden. A price lock keeps
            // it hidden.
            if (mPaymentGateWayBeen.get(rowIndexPosition).isBankOfferSupported && !isPriceLockSel) {
                holder.getBankOfferMsgLayout().visibility = View.VISIBLE
            }

            holder.getPaymentSelectRb().setImageResource(R.mipmap.radio_btn_sel_payment)

            val cardType = mPaymentGateWayBeen.get(rowIndexPosition).getCardType()!!
            if (cardType.lowercase(Locale.ENGLISH).equals("paypal", ignoreCase = true)) {
                // PayPal uses its own pay-now button; all other gateways use the ripple pay-now
                // layout.
                mPaypalPayNow!!.visibility = View.VISIBLE
                mPayNowRippleLayout!!.setVisibility(View.GONE)

            } else {
                mPaypalPayNow!!.visibility = View.GONE
                mPayNowRippleLayout!!.setVisibility(View.VISIBLE)

            }
            // The save-card checkbox needs a logged-in user. Matching is exact here, so
            // MADA_MyFatoorah or mada_tap never show it.
            if (preferencesManager.userLoginStatus && (cardType.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("myfatoorah", ignoreCase = true))) {
                holder.getPaymentGatewaySaveCardCheckbox().visibility = View.VISIBLE
            } else {
                holder.getPaymentGatewaySaveCardCheckbox().visibility = View.GONE
            }
            var pgCardType: String?
            // Card gateways are charged through the checkout/mada callback, the others through the plain transaction charge.
            if (cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("RehlatPG", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("PayInInstalments", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).contains("myfatoorah", ignoreCase = true)) {
                // mada and mada_tap always pass their own card type. Other card gateways pass the
                // first transaction charge's card type, falling back to the gateway type when the
                // list is null, empty or its first entry has no type.
                if (!cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) &&
                        !cardType.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true) &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges() != null &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().size > 0 &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().get(0).getCardType() != null) {
                    pgCardType = mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().get(0).getCardType()
                } else {
                    pgCardType = cardType
                }
                mPmtGatewayTransactionChargeCallback!!.setCheckOutMadaPgTransactionCharge(mPaymentGateWayBeen!!.get(rowIndexPosition), pgCardType, "", rowIndexPosition,selectedGetAllPayInstallmentsDetailsDTO)
                // Skipped when there is no bin series or the card type is empty.
                if (mIsBankOffer && mBankOfferBinSeries != null && cardType.length > 0) {
                    // The offer is applied only for checkout, ccavenue, RehlatPG and tap, and only
                    // when the bin series isn't "paypal". Every other card gateway (mada,
                    // mada_tap, MyFatoorah variants, PayInInstalments) gets the
                    // wrong-payment-option message.
                    if ((mBankOfferBinSeries.equals("paypal", ignoreCase = true) || (!cardType.equals("checkout", ignoreCase = true) && !cardType.equals("ccavenue", ignoreCase = true) && !cardType.equals("RehlatPG", ignoreCase = true) && !cardType.equals("tap", ignoreCase = true))) || cardType.equals("PayInInstalments", ignoreCase = true)) {
                        val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsg)
                    } else {
                        if (isPriceLockSel) {
                            val bankOfferMsg = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                            bankOfferApplied = false
                            setBankOfferFailedMsg(holder, bankOfferMsg)
                        } else {
                            bankOfferApplied = true
                            setBankOfferMsg(holder)
                        }
                    }
                }
            } else {
                AppUtils.hideKeyboard(mActivity)
                mPmtGatewayTransactionChargeCallback!!.setTransactionCharge(mPaymentGateWayBeen.get(rowIndexPosition), rowIndexPosition)
                if (mIsBankOffer) {
                    // The non-card path applies the offer only to the paypal gateway with a bin
                    // series containing "paypal". This throws if mBankOfferBinSeries is null while
                    // mIsBankOffer is true.
                    if (mBankOfferBinSeries!!.contains("paypal", ignoreCase = true) && cardType.equals("paypal", ignoreCase = true) && !cardType.equals("PayInInstalments", ignoreCase = true)) {
                        if (isPriceLockSel) {
                            val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                            bankOfferApplied = false
                            setBankOfferFailedMsg(holder, bankOfferMsg)
                        } else {
                            bankOfferApplied = true
                            setBankOfferMsg(holder)
                        }
                    } else {
                        val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsg)
                    }
                    // A price lock overrides any outcome above, so bankOfferApplied always ends
                    // false when isPriceLockSel is set.
                    if (isPriceLockSel) {
                        val bankOfferMsgn = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsgn)
                    }


                }
            }
        } else {
            holder.getCardTypeTextView().setCustomTypeFace(mContext!!, 2)
            holder.getPaymentSelectRb().setImageResource(R.mipmap.radio_btn_unsel)

        }
    }


    private fun preparingPaymentCardUi(holder: ViewHolder, itemPosition: Int, pgData: PaymentGateWayBean, cardType: String) {
        // Hidden first, so only the selected PayInInstalments row re-shows it in
        // cardPaymentGateways.
        holder.getInstallmentLayout().visibility = View.GONE

        // Exact, case-insensitive matches. Any unlisted type, including an empty one, falls to the
        // card form.
        if (cardType.equals("knet", ignoreCase = true) || cardType.equals("benefit", ignoreCase = true) || cardType.equals("qpay", ignoreCase = true) || cardType.equals("paytabssadad", ignoreCase = true) || cardType.equals("paypal", ignoreCase = true)) {
            netBankingPaymentCardUI(holder, pgData, cardType)
        } else if (cardType.equals("samsungpay", ignoreCase = true)) {
            samsungPaymentGateway(holder, pgData)
        } else {

            cardPaymentGateways(holder, itemPosition, pgData, cardType)

        }
    }

    // Builds the card form for the row: icon and label by card type, tokenex page for tokenizing
    // gateways, and installment details when PayInInstalments is expanded.
    private fun cardPaymentGateways(holder: ViewHolder, itemPosition: Int, pgData: PaymentGateWayBean, cardType: String) {
        var cardTypeMsg: String
        clearAllFields(holder)
        cardTypeMsg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            "الائتمان / الخصم"
        } else {
            "Credit/Debit"
        }

        bankOfferLogic(holder)


        holder.getCardImageView().setImageResource(R.mipmap.visa_checkout)
        if (cardType.equals("mada", ignoreCase = true) ||
                cardType.equals("MADA_MyFatoorah", ignoreCase = true) || cardType.equals("mada_tap", ignoreCase = true)) {
            holder.getCardImageView().setImageResource(R.mipmap.mada_icon)
            cardTypeMsg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                mContext!!.getString(R.string.mada)
            } else {

                "MADA"
            }
            holder.getCardTypeTextView().text = cardTypeMsg
        } else if (cardType.equals("visacheckout", ignoreCase = true)) {
            cardTypeMsg = mContext!!.getString(R.string.visacheckout)
            holder.getCardImageView().setImageResource(R.mipmap.visa_checkout_icon)
            // The color filter is cleared only for visacheckout; other branches leave it as it
            // was.
            holder.getCardImageView().colorFilter = null
        } else {
            // Compared case-sensitively. Only "AE" shows the icon that includes American Express.
            if (preferencesManager.getUserSelectedDomainName().equals("AE")) {
                holder.getCardImageView().setImageResource(R.drawable.ic_american_exp_vis_mc)
            } else {
                holder.getCardImageView().setImageResource(R.drawable.ic_visa_mastercard)
            }
        }

        // Overwrites the mada label set above with the same value; later branches may still
        // replace it.
        holder.getCardTypeTextView().text = cardTypeMsg

        holder.getCheckoutScrollView().visibility = View.GONE
        if(cardType.equals("RehlatPG", ignoreCase = true) || cardType.equals("checkout", ignoreCase = true) ||
            cardType.equals("Tap", ignoreCase = true)||cardType.equals("mada_tap", ignoreCase = true)|| cardType.contains("MyFatoorah", ignoreCase = true)){
            // JavaScript and DOM storage are enabled before loadUrl so they are in effect for the
            // bundled page. The contains check also matches MADA_MyFatoorah.
            holder.getFlightsPaymentGatewayWebView().settings.javaScriptEnabled = true
            holder.getFlightsPaymentGatewayWebView().settings.domStorageEnabled = true
            holder.getFlightsPaymentGatewayWebView().loadUrl("file:///android_asset/tokenex.html")
        }
        // Comes after the generic label and icon so PayInInstalments overrides both.
        if ( cardType.equals("PayInInstalments",ignoreCase = true)){
            holder.getCardImageView().setImageResource(R.mipmap.checkout_visa)

            holder.getCardTypeTextView().text = mContext!!.getString(R.string.pay_in_installments)
        }
        // The flag is written on every bind, so the previously selected bean collapses when the
        // selection moves.
        if (rowIndexPosition == itemPosition) {
            pgData.setSlideDown(true)
        } else {
            pgData.setSlideDown(false)
        }

        if (pgData.isSlideDown()) {
            // The card number field gets focus whenever the selected row is bound.
            holder.getNumberField().requestFocus()
            if (cardType.equals("PayInInstalments", ignoreCase = true)) {
                holder.getInstallmentLayout().visibility = View.VISIBLE
                // Fetches installment plans for this gateway's bin series in the selected currency
                // and the displayed total.
                holder.getInstallmentLayout().setOnClickListener{
                    getInstallmentDetailsAPI(mPaymentGateWayBeen!![itemPosition].binSeries.toString() ,this.preferencesManager.getSelectedCurrency(),this.totalTransAmtToDisplay.toString(),itemPosition,holder)
                }
            }

            if (cardType.equals("PayInInstalments", ignoreCase = true) && selectedGetAllPayInstallmentsDetailsDTO!=null) {
                    holder.getPaymentGateWayInstallmentType().visibility= View.VISIBLE
                    holder.getPaymentGatewayInstallmentPercentageValue().visibility= View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    holder.getSelectInstallmentTextView().setText(selectedGetAllPayInstallmentsDetailsDTO!!.bankNameAr)

                }else{
                    holder.getSelectInstallmentTextView().setText(selectedGetAllPayInstallmentsDetailsDTO!!.bankNameEn)
                }
                // Requires selectedInstallment to be set whenever
                // selectedGetAllPayInstallmentsDetailsDTO is; otherwise this throws.
                holder.getPaymentGateWayInstallmentType().setText(selectedInstallment!!.calculatedString)
                holder.getPaymentGatewayInstallmentPercentageValue().setText(selectedInstallment!!.calculatedPer)
                    holder.getCheckoutScrollView().visibility = View.VISIBLE
                // Only "en" gets the English texts; any other language falls through to the Arabic
                // ones. A null text clears the view.
                if (LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)) {
                    holder.getEppBinAlertTextTitle().text = selectedGetAllPayInstallmentsDetailsDTO!!.text1?.let {
                        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    holder.getEppBinAlertTextSubTitle().text = selectedGetAllPayInstallmentsDetailsDTO!!.text2?.let {
                        HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                }else{
                    holder.getEppBinAlertTextTitle().text = selectedGetAllPayInstallmentsDetailsDTO!!.text1Ar?.let {
                        HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                    holder.getEppBinAlertTextSubTitle().text = selectedGetAllPayInstallmentsDetailsDTO!!.text2Ar?.let {
                       HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                    }
                // Runs after the subtitle text is set so phone numbers in the current text become
                // tappable.
                Linkify.addLinks(holder.getEppBinAlertTextSubTitle(), Linkify.PHONE_NUMBERS)
                holder.getEppBinFailedMessageLayout().visibility =View.VISIBLE

            } else {
                // With no plan chosen yet, the prompt is shown and the card form stays hidden
                // until an option is picked.
                if (cardType.equals("PayInInstalments", ignoreCase = true) && selectedGetAllPayInstallmentsDetailsDTO==null)
                {
                    holder.getSelectInstallmentTextView().setText(mContext!!.getString(R.string.select_installment_option))
                    holder.getPaymentGateWayInstallmentType().visibility=View.GONE
                    holder.getPaymentGatewayInstallmentPercentageValue().visibility=View.GONE
                    holder.getCheckoutScrollView().visibility = View.GONE
                }else {
                    holder.getCheckoutScrollView().visibility = View.VISIBLE
                }
            }

            // Every bind of the expanded row re-registers its holder and calls the checkout
            // callback again.
            selectedViewHolder=holder
            mCheckOutCallBackListener!!.callCheckoutPayment(itemPosition,selectedViewHolder,selectedGetAllPayInstallmentsDetailsDTO)

        } else {
            // Collapsed rows always hide both the installment picker and the card form.
            holder.getInstallmentLayout().visibility = View.GONE
            holder.getCheckoutScrollView().visibility = View.GONE
        }

    }
}
