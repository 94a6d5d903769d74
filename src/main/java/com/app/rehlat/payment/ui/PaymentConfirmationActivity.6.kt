package com.app.rehlat.payment.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmount
import com.app.rehlat.common.utils.AppUtils.getDeviceWidth
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.LocaleHelper.getLanguage
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColor
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableStringWithColorArabic
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithArColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithColorString
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity

public class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {
    companion object {
    }
    private var context: Context? = null

    // Builds and shows the fare breakup dialog for a flight.
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        var isTaxesAndFeesAdded = false
        // context must be assigned before this runs; the !! throws otherwise.
        val dialog: Dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // This holds the currency label for every baseCurr-based row. Despite the name, it holds
        // the plain baseCurr outside Arabic.
        var currencyArb=""

        // The width comes from the device and the height fills the parent, so the sheet spans the
        // screen regardless of the dialog theme's defaults.
        if (dialog.window != null) dialog.window!!.setLayout(
            getDeviceWidth(context!!), ViewGroup.LayoutParams.MATCH_PARENT
        )
        val slideUp: Animation =
            AnimationUtils.loadAnimation(context, R.anim.popup_show)
        // The animation is attached before show(), so the sheet slides in as the dialog appears.
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
            .visibility = View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
            .animation = slideUp
        // RTL is applied only for Arabic; the layout keeps its default direction otherwise.
        if (getLanguage(context).equals("ar", ignoreCase = true)) {
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        // This counts every entry in paxInfo, so the label shows all passengers on the booking,
        // not adults alone.
        var adultCount= flightInfo.paxInfo.size
        var adultCountText= this?.getString(R.string.base_fare) + " (${adultCount} " + this?.getString(R.string.pax) + ")"

        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount)
            .setText(adultCountText)

        // currency label for the base currency, in Arabic when the app language is Arabic
        if ((context?.applicationContext as Application).currencyBeanList != null &&
            (context?.applicationContext as Application).currencyBeanList.size > 0
        ) {
            if (getLanguage(context).equals("ar", ignoreCase = true)) {
                for (currencyBean in (context?.applicationContext as Application).currencyBeanList) {
                    if (currencyBean.currency.equals(
                            flightInfo.baseCurr,
                            ignoreCase = true
                        )
                    ) {
                        currencyArb = currencyBean.currency_Arb
                        break
                    }
                }
            } else {
                currencyArb = flightInfo.baseCurr
            }
        }

        // Each optional row follows the same layout: Arabic puts the formatted amount first and
        // the currency after it, while other languages put the currency, a space, then the amount,
        // in a different colour.
        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = decimalFormatAmount(context,flightInfo.pdgAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.pdgAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
        }

        // for flexi tiket
        if (flightInfo.ftAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.flexibke_ticketLayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = decimalFormatAmount(context,flightInfo.ftAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.ftAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.flexibke_ticketLayout).visibility = View.GONE
        }
        // for  Miles
        if (flightInfo.kpAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.extra_karams).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = decimalFormatAmount(context,flightInfo.kpAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.kpAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.extra_karams).visibility = View.GONE
        }
        // for No show
        if(flightInfo.isNoShow() && flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = decimalFormatAmount(context,flightInfo.noShowAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.noShowAmount),0f,"#616093")

        } else if(flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = decimalFormatAmount(context,flightInfo.noShowAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.noShowAmount),0f,"#616093")

        } else {
            // noshowAmount is null-checked before the !! dereferences below. A null or
            // non-positive stored amount hides the row even when the added flag is set.
            if( mPreferencesManager.getIS_noshow_ADDED() && (mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount!! > 0 ) ) {
                dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility =
                    View.VISIBLE
                if (getLanguage(context).equals("ar", ignoreCase = true))
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        decimalFormatAmount(context, mPreferencesManager.noshowAmount!!
                                .toDouble()) + " " + spannableStringWithColorArabic(
                            currencyArb, 0f, "#1e1c66"
                        )
                else
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        spannableStringWithColor(
                            currencyArb + " ",
                            decimalFormatAmount(context, mPreferencesManager.noshowAmount!!),
                            0f,
                            "#616093"
                        )
            } else {
                dialog.findViewById<LinearLayout>(R.id.no_show_refunds).visibility =
                    View.GONE
            }
        }

        if (getLanguage(context).equals("ar", ignoreCase = true))
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = decimalFormatAmount(context,flightInfo.baseFare)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
        else
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.baseFare),0f,"#616093")

        // Arabic labels this row with currencyArb, while the other languages use
        // mPreferencesManager.displayCurrency.
        if (flightInfo.totalSeatPrice > 0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = decimalFormatAmount(context,flightInfo.totalSeatPrice)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = spannableWithColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    flightInfo.totalSeatPrice), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }

        if (getLanguage(context).equals("ar", ignoreCase = true))
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = decimalFormatAmount(context,flightInfo.taxesAndFees)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
        else
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.taxesAndFees),0f,"#616093")

        // for cfar
        if (flightInfo.cfarAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = decimalFormatAmount(context,flightInfo.cfarAmount)+" "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context,flightInfo.cfarAmount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        }

        // This row and the insurance and WhatsApp rows label amounts with displayCurrency, not
        // with the currencyArb derived from baseCurr.
        if (flightInfo.extraServiceAmt > 0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = spannableWithArColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = spannableWithColorString(mPreferencesManager.displayCurrency + " ", decimalFormatAmount(context,
                    flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
        }

        if ((context?.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = spannableWithArColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble())), 1.2f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = spannableWithColorString(mPreferencesManager.displayCurrency, decimalFormatAmount(context,
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble())), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }
        // Only the card and Karam rows add to this running total. The other rows shown above are
        // display-only and never feed into it.
        var total_price = 0.0
        // A coupon also counts toward the taxes-and-fees divider even though it is a deduction.
        if (flightInfo.couponDiscount>0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                // The "( - )" prefix marks the amount as subtracted. The same value is taken off
                // totalFare in the fallback total.
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = "( - )" + " " + decimalFormatAmount(context,
                    flightInfo.couponDiscount) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = "( - )" + " " +spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.couponDiscount),0f,"#616093")
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
        }

        // for WhatSapp Service
        if (flightInfo.iswupOpted && flightInfo.fsAmount!! > 0) {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = flightInfo.fsAmount?.toDouble()?.let { decimalFormatAmount(context, it) }?.let {
                    spannableWithArColorString(mPreferencesManager.displayCurrency, it, 1.2f, "#1e1c66")
                }
            else
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = flightInfo.fsAmount?.toDouble()?.let { decimalFormatAmount(context, it) }?.let {
                    spannableWithColorString(mPreferencesManager.displayCurrency + " ", it, 1.2f, "#1e1c66")
                }
        } else {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }

        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = decimalFormatAmount(context,
                    flightInfo.baggageTrackingCustomerServicePack) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.baggageTrackingCustomerServicePack),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE
        }

        // segmentInfo must hold at least one segment, or get(0) throws. Only the first segment's
        // check-in status and amount are shown.
        if (flightInfo.segmentInfo.get(0).onlineCheckInStatus) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = decimalFormatAmount(context,
                    flightInfo.segmentInfo.get(0).onlineCheckinAmt) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.segmentInfo.get(0).onlineCheckinAmt),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE
        }

        // convenience fee from the transaction charge
        var pgGameAmount = if (flightInfo.transactionCharge>0)(0.0+flightInfo.transactionCharge)else 0.0
        if (pgGameAmount>0) {
            isTaxesAndFeesAdded = true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = decimalFormatAmount(context,
                    pgGameAmount) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, pgGameAmount),0f,"#616093")

        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE
        }

        // The divider is hidden first and shown only if the coupon, baggage-tracking, online
        // check-in or convenience row set the flag. The seat, extra-service, WhatsApp, insurance,
        // no-show and cfar rows never set it.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (isTaxesAndFeesAdded) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }

        if (flightInfo.getPaidByCard()>0) {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = decimalFormatAmount(context,
                    flightInfo.getPaidByCard()) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")

            else
                dialog.findViewById<CustomFontTextView>(R.id.tripDetailsPaidByCashprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.getPaidByCard()),0f,"#616093")
            // Worked example: card 80.0 plus Karam 20.0 gives a total of 100.0, and the fallback
            // below is then not used.
            total_price += flightInfo.getPaidByCard()
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE
        }
        if (flightInfo.getPaidByKaram()>0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.VISIBLE
            if (getLanguage(context).equals("ar", ignoreCase = true))
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = decimalFormatAmount(context,
                    flightInfo.getPaidByKaram()) + " "+spannableStringWithColorArabic(currencyArb,0f, "#1e1c66")
            else
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = spannableStringWithColor(currencyArb +" ",decimalFormatAmount(context, flightInfo.getPaidByKaram()),0f,"#616093")

            total_price += flightInfo.getPaidByKaram()
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE
        }

        // nothing paid by card or Karam: fall back to the fare minus the coupon discount
        if(total_price==0.0)
        {
            // Worked example: with no card or Karam amount, totalFare 120.0 and couponDiscount
            // 20.0 give a total of 100.0. When either paid amount is positive this line is
            // skipped, so the coupon is never subtracted from those amounts here.
            total_price = flightInfo.totalFare - flightInfo.couponDiscount
        }

        if (getLanguage(context).equals("ar", ignoreCase = true)){
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = decimalFormatAmount(context,
                total_price) + " "+spannableStringWithColorArabic(currencyArb,1.2f,"#1e1c66")
        }
        else{
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = spannableWithColorString(currencyArb +" ",decimalFormatAmount(context, total_price),1.2f,"#1E1C66")

        }

        // Dismissal waits for onAnimationEnd so the slide-out plays first. Calling dismiss()
        // directly would remove the window before the hide animation ran.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val slideUp1: Animation =
                AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            slideUp1.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .startAnimation(slideUp1)
        }
        // This skips show() if the dialog is already visible or the activity is finishing, since
        // Android throws when adding a window to a finishing activity. mActivity must be non-null
        // here.
        if (!dialog.isShowing && !mActivity!!.isFinishing) dialog.show()
    }

}
