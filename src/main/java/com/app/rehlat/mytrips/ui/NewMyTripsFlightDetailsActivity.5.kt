package com.app.rehlat.mytrips.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity

class NewMyTripsFlightDetailsActivity : BaseActivity()  {

    /**
     * Must be assigned before displayPriceLockPriceDialog runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    /*
     * Builds and shows the price breakup dialog for a flight: fare, tax, extras, coupon, total and the close action.
     */
    private fun displayPriceLockPriceDialog(mCurrentFlightInfo: FlightInfo) {
        // Every amount here comes from the first segment only, and an empty segmentInfo throws
        // before the dialog is built. Fare, tax, markup, bgb, cfar, online check-in and
        // transaction charge are all added without checking their flags, so amounts whose rows are
        // hidden still count.
        var total = mCurrentFlightInfo.segmentInfo[0].effectiveFare + mCurrentFlightInfo.segmentInfo[0].effectiveTax + mCurrentFlightInfo.segmentInfo[0].markUpValue + mCurrentFlightInfo.segmentInfo[0].bgbAmount + mCurrentFlightInfo.segmentInfo[0].cfarAmount +
                mCurrentFlightInfo.segmentInfo[0].onlineCheckinAmt + mCurrentFlightInfo.segmentInfo[0].transactionCharge

        // Example: fare 100, tax 20, markup 5, discount 3, coupon 10 and no extras gives 125 − 3 −
        // 10 = 112. The WhatsApp amount is added only when the total is shown.
        val final = total - mCurrentFlightInfo.segmentInfo[0].discountValue - mCurrentFlightInfo.segmentInfo[0].couponValue

        val finalTotal = final


        val dialog = Dialog(mContext,R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The dialog is as wide as the device and fills the height.
        dialog.window?.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val popup_show = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility = View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation = popup_show
        // Throws if paxInfo is null. The count shown is the size of the passenger list.
        var baseP = getString(R.string.base_fare)+" ("+mCurrentFlightInfo!!.paxInfo!!.size+" "+getString(R.string.pax)+")"

        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text = baseP

        val currency_bean_list = (mContext.applicationContext as Application).currencyBeanList
        var currency: String
        // Stays empty when the fare is not positive, when the currency list is null or empty, or
        // when no Arabic entry matches. Every row below then shows its amount with no currency
        // text.
        currency = ""
        if (mCurrentFlightInfo!!.segmentInfo[0].effectiveFare > 0.0) {

            if (currency_bean_list != null && currency_bean_list.size > 0) {
                // For Arabic, the first case-insensitive match on effectiveCurrency supplies the
                // Arabic label. Other languages show the code as it is.
                if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                    for (j in currency_bean_list.indices) {
                        if (currency_bean_list.get(j).currency.equals(mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveCurrency,true)) {
                            currency = currency_bean_list.get(j).currency_Arb

                            break
                        }
                    }
                } else {
                    currency = mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveCurrency
                }
            }
            // Arabic rows put the amount before the currency. Other languages put the currency
            // first.
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
                val strBaseFare = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.effectiveFare)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = strBaseFare.toString()+" "+spannableString
            }else{
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveFare),0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = spannableString
            }
        } else {
            // Hiding the base fare row does not remove the fare from finalTotal.
            dialog.findViewById<LinearLayout>(R.id.baseFareLayout).visibility = View.GONE
        }

        if ((mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveTax)?.toDouble()!! > 0.0) {
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
                // The tax row shows tax + markup − discount, so markup and discount have no rows
                // of their own. Example: tax 20, markup 5, discount 3 shows 22.
                val strTaxCharges = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.effectiveTax!!+mCurrentFlightInfo?.segmentInfo!!.get(0)!!.markUpValue!!-mCurrentFlightInfo?.segmentInfo!!.get(0)!!.discountValue!!)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = strTaxCharges + " " + spannableString
            }else{
                val strTaxCharges= AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.effectiveTax!!+mCurrentFlightInfo?.segmentInfo!!.get(0)!!.markUpValue!!-mCurrentFlightInfo?.segmentInfo!!.get(0)!!.discountValue!!)
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",strTaxCharges,0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = spannableString
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarebreakuptaxlayout).visibility = View.GONE
        }

         var mServiceCharges = 0.0
        // A non-positive extraServiceAmt is treated as 0. This amount is shown but never added to
        // finalTotal.
        if(mCurrentFlightInfo.extraServiceAmt>0){
            mServiceCharges = mCurrentFlightInfo.extraServiceAmt
        }
        if(mServiceCharges > 0.0) {
            dialog.findViewById<LinearLayout>(
                R.id.ticketfarebreakupAdditionalBgglayout
            ).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
               // This row takes its currency from the display currency preference, not from the
               // segment currency used by the other rows.
               var displayCurrency = mPreferencesManager.displayCurrency

                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, mServiceCharges),
                    1.2f, "#1e1c66"
                )

                dialog.findViewById<CustomFontTextView>(
                    R.id.ticketfarebreakupAdditionalBggprice
                ).text = spannableString
            } else {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.displayCurrency + " ", AppUtils.decimalFormatAmount(mContext, mServiceCharges),
                    1.2f, "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(
                    R.id.ticketfarebreakupAdditionalBggprice
                ).text = spannableString
            }
        } else {
            dialog.findViewById<LinearLayout>(
                R.id.ticketfarebreakupAdditionalBgglayout
            ).visibility = View.GONE
        }



        if (mCurrentFlightInfo.segmentInfo!![0].iscfar) {

            // The CFAR row needs iscfar and a positive cfarAmount. The total includes cfarAmount
            // whatever iscfar is.
            if (mCurrentFlightInfo.segmentInfo!![0].cfarAmount > 0) {
                dialog.findViewById<LinearLayout>(
                    R.id.trepdetails_cfar_layout
                ).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(
                        mContext
                    ).equals("ar", ignoreCase = true)
                ) {
                    val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(
                        currency, 0f, "#1e1c66"
                    )
                   val strCFARCharges = AppUtils.decimalFormatAmount(mContext, mCurrentFlightInfo.segmentInfo!![0].cfarAmount)

                    dialog.findViewById<CustomFontTextView>(
                        R.id.tripdetails_cfar_Amt
                    ).text =
                        "$strCFARCharges $spannableString"
                } else {
                   val strCFARCharges =  AppUtils.decimalFormatAmount(mContext, mCurrentFlightInfo.segmentInfo!![0].cfarAmount)

                    val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                        "$currency ",
                        strCFARCharges,
                        0f,
                        "#616093"
                    )

                    dialog.findViewById<CustomFontTextView>(
                        R.id.tripdetails_cfar_Amt
                    ).text = spannableString
                }
            } else {
                dialog.findViewById<LinearLayout>(
                    R.id.trepdetails_cfar_layout
                ).visibility = View.GONE
            }
        } else {
            dialog.findViewById<LinearLayout>(
                R.id.trepdetails_cfar_layout
            ).visibility = View.GONE
        }

        ///coupon Amount///

        var mcouponamount = mCurrentFlightInfo!!.segmentInfo[0].couponValue
        // Prefix that marks the coupon as a deduction.
        var mcoupon = "( - ) "
        var adddividerlayout = false
        if (mcouponamount!! > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = LinearLayout.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {

                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")

                val strCouponDiscounts= AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo.segmentInfo!![0].couponValue)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = "$mcoupon$strCouponDiscounts $spannableString"
            } else {

                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo.segmentInfo!![0].couponValue),0f,"#616093")

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = mcoupon + spannableString
            }
            // The coupon, bgb, online check-in and transaction rows set this flag. The CFAR,
            // service and WhatsApp rows do not, so they alone never show the divider.
            adddividerlayout = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
        }
        var finalAmountWithWhatsApp = 0.0
        if(mCurrentFlightInfo.iswupOpted) {
            // Throws if fsAmount is null while iswupOpted is true.
            if (mCurrentFlightInfo.fsAmount!! > 0) {
                // Added to the total only when opted in and positive.
                finalAmountWithWhatsApp = mCurrentFlightInfo.fsAmount!!
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(mContext).equals("ar",true))
                    (dialog.findViewById<View>(R.id.whatsAppAmountPayment) as TextView).text = mCurrentFlightInfo.fsAmount
                        ?.let { AppUtils.decimalFormatAmount(mContext, it) }
                        ?.let { com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(currency, it, 1.2f, "#1e1c66") }
                else {
                    (dialog.findViewById<View>(R.id.whatsAppAmountPayment) as TextView).text = mCurrentFlightInfo.fsAmount
                        ?.let { AppUtils.decimalFormatAmount(mContext, it) }
                        ?.let {
                            com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                                "$currency ", it,
                                1.2f, "#1e1c66"
                            )
                        }
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility =
                    View.GONE
            }
        }else{
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility =
                View.GONE
        }



        if(mCurrentFlightInfo.segmentInfo[0].bgbAmount > 0.0){
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = LinearLayout.VISIBLE

            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
                val strbgbAmount = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.bgbAmount)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = strbgbAmount.toString() +" " + spannableString
            }else{
                val strbgbAmount = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.bgbAmount)
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",strbgbAmount,0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = spannableString
            }
            adddividerlayout = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE
        }

        // Online checkin layout

        if(mCurrentFlightInfo.segmentInfo[0].onlineCheckInStatus){
            // The row is shown whenever the status is true, even with a zero amount. The total
            // always includes onlineCheckinAmt, whatever the status.
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = LinearLayout.VISIBLE

            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
                val strbgbAmount = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.onlineCheckinAmt)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = strbgbAmount.toString() + " "+ spannableString
            }else{
                val strbgbAmount = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.onlineCheckinAmt)
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",strbgbAmount,0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = spannableString
            }
            adddividerlayout = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE
        }


        var pltransactioncharge = 0.0


        // A negative charge is shown as 0 here, but the raw value still enters finalTotal.
        if (mCurrentFlightInfo.segmentInfo[0].transactionCharge > 0.0) {
            pltransactioncharge = mCurrentFlightInfo.segmentInfo[0].transactionCharge
            pltransactioncharge +=  0.0
        } else {
            pltransactioncharge = 0.0
            pltransactioncharge +=  0.0
        }
        if (pltransactioncharge > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency, 0f, "#1e1c66")
                val pltransactionchargeStr= AppUtils.decimalFormatAmount(mContext,pltransactioncharge.toDouble())
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text =  pltransactionchargeStr + " " +spannableString
            } else {
                val pltransactionchargeStr= AppUtils.decimalFormatAmount(mContext,pltransactioncharge.toDouble())
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",pltransactionchargeStr,0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = spannableString
            }
            adddividerlayout = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE
        }

        // Hidden first so the divider appears only when a flagged row was made visible above.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (adddividerlayout) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }



        // These two rows are always hidden in this dialog.
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE

        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE

        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {

            val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,1.2f,"#1e1c66")
            // Example: finalTotal 112 with an opted-in WhatsApp amount of 2 shows 114.
            val strTotal= AppUtils.decimalFormatAmount(mContext,finalTotal+finalAmountWithWhatsApp)

            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strTotal + " "+spannableString

        } else {

            val strTotal= AppUtils.decimalFormatAmount(mContext,finalTotal+finalAmountWithWhatsApp)
            val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency+" ",strTotal,1.2f,"#1E1C66")

            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = spannableString
        }


        // Dismissal waits for the hide animation to end, so a second tap before then starts the
        // animation again.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val popup_hide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            popup_hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).startAnimation(popup_hide)
        }
        // Showing a dialog for a finishing activity can fail because its window is going away, and
        // a dialog that is already showing is not shown twice.
        if (!dialog.isShowing && !mActivity.isFinishing) {
            dialog.show()
        }
    }

}
