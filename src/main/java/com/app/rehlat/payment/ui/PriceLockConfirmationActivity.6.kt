package com.app.rehlat.payment.ui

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
import com.app.rehlat.hotels.common.utils.AppUtils as HotelsAppUtils
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity

/**
 * Activity that builds a flight price breakdown dialog and handles clicks through
 * View.OnClickListener.
 */
class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {
    companion object

    var context: Context? = null
    /**
     * Builds and shows the price breakdown for flightInfo with totalAmt as the grand total. Each
     * optional row is made visible with its amount or set to GONE, so no row keeps a visibility
     * from the layout default.
     */
    private fun displayPriceDialog(flightInfo: FlightInfo, totalAmt: Double) {
        // context must be assigned before this runs; the !! here and below throws
        // NullPointerException when it is null.
        val dialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        if (dialog.window != null)
            // The dialog spans the device width and the full height; window can be null before the
            // dialog is attached, hence the check.
            dialog.window!!.setLayout(com.app.rehlat.common.utils.AppUtils.getDeviceWidth(this.context!!),
                WindowManager.LayoutParams.MATCH_PARENT)
        val animationopen = AnimationUtils.loadAnimation(context, R.anim.popup_show);
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility = View.VISIBLE
        // Assigning the animation plays popup_show as the panel first appears.
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation = animationopen

        // The label counts every entry in paxInfo, e.g. three entries give base_fare + " (3 " +
        // pax + ")".
        var adultCount: String = getString(R.string.base_fare) + " (" +
                flightInfo.paxInfo.size + " " + getString(R.string.pax) + ")"
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text = adultCount

        val application: Application = context!!.applicationContext as Application
        val currencyBeanList = application.currencyBeanList
        // currencyStr stays empty unless effectiveFare is positive and currencyBeanList has
        // entries, and in Arabic also stays empty when no bean's currency matches
        // effectiveCurrency; every row below that uses it then shows the amount with no currency
        // label.
        var currencyStr = ""
        // Only the first entry of segmentInfo is read here and in every later row, so the list
        // must hold at least one segment or this throws IndexOutOfBoundsException; figures on any
        // other segments never appear in the breakdown.
        if (flightInfo.segmentInfo[0].effectiveFare > 0) {
            if (currencyBeanList != null && currencyBeanList.size > 0) {
                // The language check ignores case. In Arabic each row puts the amount first and
                // the currency after it; otherwise the currency comes first with a trailing space.
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    for (currencyBean in currencyBeanList) {
                        if (currencyBean.currency.equals(flightInfo.segmentInfo[0].effectiveCurrency, true)) {
                            currencyStr = currencyBean.currency_Arb
                            break
                        }
                    }
                } else {
                    currencyStr = flightInfo.segmentInfo[0].effectiveCurrency
                }
            }
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context,
                    flightInfo.segmentInfo[0].effectiveFare) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].effectiveFare), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.baseFareLayout).visibility = View.GONE

        // Rows driven by an amount are shown only for a positive value, so zero and negative
        // amounts hide the row.
        if (flightInfo.kpAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.kparam_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.kpAmount) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.kpAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.kparam_layout).visibility = View.GONE

        if (flightInfo.ftAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.flexiblepay_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.ftAmount) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.ftAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.flexiblepay_layout).visibility = View.GONE

        // Driven by the ispdg flag rather than the amount, so this row shows even when pdgAmount
        // is zero.
        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE

        if ((context!!.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strprice = ((Application.context as Application).seatDetailsObject
                    .getJSONObject("tuneInsurance").get("markupAmount").toString()).toDouble()
                val strAmount = HotelsAppUtils.spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, strprice), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = strAmount
            } else {
                val strprice = ((Application.context as Application).seatDetailsObject
                    .getJSONObject("tuneInsurance").get("markupAmount").toString()).toDouble()
                val strAmount = HotelsAppUtils.spannableWithColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, strprice), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = strAmount
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE

        // The no-show row takes the flight's noShowAmount when positive, otherwise the amount kept
        // in mPreferencesManager when its added flag is set and the stored amount is non-null and
        // positive, otherwise it is hidden; the same order applies when isNoShow is false.
        if (flightInfo.isNoShow) {
            if (flightInfo.noShowAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund)!!.text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                            0.0f, "#616093")
                }
            } else if (flightInfo.noShowAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                            0.0f, "#616093")
                }
            } else if (mPreferencesManager.getIS_noshow_ADDED() &&
                mPreferencesManager.noshowAmount !=null&&mPreferencesManager.noshowAmount!! > 0) {
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!.toDouble()) +
                            " " +
                            strstring
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                            mPreferencesManager.noshowAmount), 0.0f, "#616093")
                }
            } else
                dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.GONE
        } else if (flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund)!!.text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount),
                        0.0f, "#616093")
            }
        } else if (mPreferencesManager.getIS_noshow_ADDED() && mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount!! > 0) {
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!.toDouble()) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        mPreferencesManager.noshowAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.noshow_refund_layout).visibility = View.GONE

        if (flightInfo.segmentInfo[0].effectiveTax > 0) {
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring =
                    HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                // The tax row folds markup in and takes discount out, e.g. tax 10.0 + markup 2.0 -
                // discount 1.5 shows 10.5. The row is shown only when effectiveTax itself is
                // positive, whatever markup or discount hold.
                val strAmount = AppUtils.decimalFormatAmount(context,
                    flightInfo.segmentInfo[0].effectiveTax + flightInfo.segmentInfo[0].markUpValue - flightInfo.segmentInfo[0].discountValue) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ",
                        AppUtils.decimalFormatAmount(context,
                            flightInfo.segmentInfo[0].effectiveTax + flightInfo.segmentInfo[0].markUpValue - flightInfo.segmentInfo[0].discountValue),
                        0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarebreakuptaxlayout).visibility = View.GONE

        // Labelled with mPreferencesManager.displayCurrency, not currencyStr, so it can differ
        // from the other rows' currency.
        if (flightInfo.extraServiceAmt > 0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strAmount = HotelsAppUtils.spannableWithArColorString(mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = strAmount
            } else {
                val strAmount = HotelsAppUtils.spannableWithColorString(mPreferencesManager.displayCurrency + " ",
                    AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = strAmount
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE

        // Shown only when the flag is set and cfarAmount is positive; either one failing hides the
        // row.
        if(flightInfo.segmentInfo[0].iscfar) {
            if (flightInfo.segmentInfo[0].cfarAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                    val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].cfarAmount) + " " + strstring

                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = strAmount
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text =
                        HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                            flightInfo.segmentInfo[0].cfarAmount), 0.0f, "#616093")
                }
            } else
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        } else
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE

        // Set only by the coupon, bgb, online check-in and convenience rows; when it stays false
        // the divider below is hidden.
        var isSetOptionalSeperator = false

        if (flightInfo.segmentInfo[0].couponValue > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].couponValue) + " " + strstring

                // The "( - )" prefix marks the coupon as a deduction from the total.
                val str = "( - ) $strAmount"
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = str
            } else {

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text =
                    "( - ) ${HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].couponValue), 0.0f, "#616093")}"
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE

        // The && short-circuits, so fsAmount is dereferenced only when iswupOpted is true; if it
        // is then null, the !! throws NullPointerException.
        if (flightInfo.iswupOpted&&flightInfo.fsAmount!! > 0.0) {
            flightInfo.fsAmount!!.toDouble()
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                // When decimalFormatAmount returns null the let chain yields null and the amount
                // view is left with no text.
                val string = flightInfo.fsAmount?.let { price ->
                    val amount = AppUtils.decimalFormatAmount(this.context, price.toDouble())
                    amount?.let { text ->
                        HotelsAppUtils.spannableWithArColorString(
                                currencyStr,
                                text,
                                1.2f,
                                "#1e1c66")
                    }
                }
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = string

            } else {

                val string = flightInfo.fsAmount?.let { price ->
                    val amount = AppUtils.decimalFormatAmount(this.context, price.toDouble())
                    amount?.let { text ->
                        HotelsAppUtils.spannableWithColorString(
                                "$currencyStr ",
                                text,
                                1.2f,
                                "#1e1c66")
                    }
                }
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = string

            }
        } else
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE

        if (flightInfo.segmentInfo[0].bgbAmount > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].bgbAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ",
                        AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].bgbAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE

        // Driven by the status flag, so the row shows even when onlineCheckinAmt is zero.
        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            isSetOptionalSeperator=true

            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].onlineCheckinAmt) + " " + strstring

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context,
                        flightInfo.segmentInfo[0].onlineCheckinAmt), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE

        // The convenience row currently carries only a positive transactionCharge; zero or
        // negative charges leave it at 0.0 and hide the row.
        var extraAmount = 0.0
        if (flightInfo.segmentInfo[0].transactionCharge > 0)
            extraAmount += flightInfo.segmentInfo[0].transactionCharge

        if (extraAmount > 0) {
            isSetOptionalSeperator=true
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 0.0f, "#1e1c66")
                val strAmount = AppUtils.decimalFormatAmount(context, extraAmount) + " " + strstring
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = strAmount
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text =
                    HotelsAppUtils.spannableStringWithColor("$currencyStr ", AppUtils.decimalFormatAmount(context, extraAmount), 0.0f, "#616093")
            }
        } else
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE

         // Hidden first so the divider is visible only when at least one of those rows was shown.
         dialog.findViewById<View>(R.id.taxesandfeesdevider)!!.visibility = View.GONE
        if(isSetOptionalSeperator)
            dialog.findViewById<View>(R.id.taxesandfeesdevider)!!.visibility = View.VISIBLE


        // The cash and karam rows are hidden on every call here.
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE

        // The total shows totalAmt as passed in and is not summed from the rows above, so it need
        // not equal the listed amounts. It is drawn larger (1.2f) than the 0.0f rows.
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            val strstring = HotelsAppUtils.spannableStringWithColorArabic(currencyStr, 1.2f, "#1e1c66")
            val strAmount = AppUtils.decimalFormatAmount(context, totalAmt) +
                    " " + strstring
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strAmount
        } else {
            val strAmount = HotelsAppUtils.spannableWithColorString("$currencyStr ",
                AppUtils.decimalFormatAmount(context, totalAmt), 1.2f, "#1E1C66")
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strAmount

        }

        // A close click plays popup_hide first, and the dialog is cancelled in onAnimationEnd so
        // the panel is not removed mid-animation.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val animationclose = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Close the dialog once the hide animation has played
            animationclose.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // The dialog can already be gone through back press or an outside touch while
                    // the hide animation runs, so it is cancelled only if still showing.
                    if (dialog.isShowing) dialog.cancel()
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).startAnimation(animationclose)
        }
        // Showing a dialog on a finishing activity fails because its window token is gone, and the
        // isShowing check keeps a second call from showing it again.
        if (!dialog.isShowing && !mActivity.isFinishing)
            dialog.show()
    }
}
