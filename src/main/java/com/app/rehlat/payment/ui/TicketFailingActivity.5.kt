package com.app.rehlat.payment.ui

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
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

/**
 * The activity registers itself as the click listener. The price dialog below is built entirely
 * from one FlightInfo.
 */
class TicketFailingActivity : BaseActivity(), View.OnClickListener {

    /**
     * This stays null until assigned, and displayPriceDialog reads it with !! throughout.
     */
    private var context: Context? = null

    // Builds and shows the fare price breakdown dialog for a flight.
    private fun displayPriceDialog(mFlightDetailResponseBean: FlightInfo?) {
        // Only paidByCard and paidByKaram are added to this total, so the payable row shows what
        // was paid, not the sum of the fare rows. For example, 40.5 by card plus 9.5 by Karam
        // shows 50.0. It shows zero when neither is positive.
        var paidAmount = 0.0
        // context must be assigned before this runs. The !! throws NullPointerException otherwise,
        // and it is repeated wherever context is read below.
        context!!.let {
            val dialog = Dialog(it, R.style.Theme_CustomDialog_dialog)
            dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
            // The dialog can be dismissed by the back key or an outside touch, as well as by the
            // close view.
            dialog.setCanceledOnTouchOutside(true)
            dialog.setCancelable(true)

            // The dialog is as wide as the device and as tall as its parent.
            dialog.window?.setLayout(AppUtils.getDeviceWidth(context!!), WindowManager.LayoutParams.MATCH_PARENT)

            val animationStart: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
            val layout1 = dialog.findViewById<FrameLayout>(R.id.bookingDetails_price_dialog_layout)
            layout1.visibility = View.VISIBLE
            // The popup animation is attached rather than started. It plays when the layout is
            // next drawn.
            layout1.animation = animationStart

            var paxTitle = getString(R.string.base_fare)
            // The !! makes a null flight throw here. Every later read relies on this check and
            // uses the bean without further null handling. The label is the base-fare string, then
            // the passenger count and the pax string in parentheses. For example, three passengers
            // gives "<base fare> (3 <pax>)".
            paxTitle += " (" + mFlightDetailResponseBean!!.paxInfo.size + " " + getString(R.string.pax) + ")"

            val base_fare = dialog.findViewById<TextView>(R.id.trip_details_baseFare_title)
            base_fare.text = paxTitle

            // currency_Arb holds the Arabic currency name in Arabic and the raw baseCurr code
            // otherwise. It stays empty when the currency list is null or empty, or when no Arabic
            // entry matches baseCurr. In that case every row using it shows the amount with no
            // currency text.
            var currency_Arb = ""
            val currencyBeanList = (context!!.applicationContext as Application).currencyBeanList
            if (null != currencyBeanList && currencyBeanList.size > 0) {
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    for (currencyBean in currencyBeanList) {
                        if (currencyBean.currency.equals(mFlightDetailResponseBean.baseCurr, ignoreCase = true)) {
                            currency_Arb = currencyBean.currency_Arb
                            break
                        }
                    }
                } else {
                    currency_Arb = mFlightDetailResponseBean.baseCurr
                }
            }
            // FTA View
            if (mFlightDetailResponseBean.ftAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.farebreakupftalayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    // In Arabic the amount comes first and the currency follows. Concatenating
                    // with a String makes the result a plain String, so only the text of the
                    // currency span is kept.
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.ftAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.ftAmount.toDouble()), 0f, "#616093")
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakupftalayout).visibility = View.GONE
            }

            // KP View
            if (mFlightDetailResponseBean.kpAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.kpFareLayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.kpAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.kpAmount.toDouble()), 0f, "#616093")
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.kpFareLayout).visibility = View.GONE
            }

            // PDG View
            if (mFlightDetailResponseBean.ispdg) {
                dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE

                val locale = LocaleHelper.getLanguage(context)
                val isArabic = "ar".equals(locale, ignoreCase = true)

                if (isArabic) {

                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.pdgAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = status

                }else{
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.pdgAmount.toDouble()), 0f, "#616093")
                }

            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
            }

            // No Show View
            if (mFlightDetailResponseBean.isNoShow && mFlightDetailResponseBean.noShowAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()),
                        0f,
                        "#616093"
                    )
                }

            } else {

                // No Show View
                if (mFlightDetailResponseBean.noShowAmount > 0) {
                    dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE
                    if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                        val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                        val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.noShowAmount.toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                    } else {
                        dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.noShowAmount.toDouble()
                            ),
                            0f,
                            "#616093"
                        )
                    }

                } else {
                    // The preference fallback needs the added flag, a non-null amount and a
                    // positive amount. The null check comes before the comparison, so a missing
                    // stored amount hides the row instead of being compared.
                    if (mPreferencesManager.getIS_noshow_ADDED() && null != mPreferencesManager.getNoshowAmount() && mPreferencesManager.getNoshowAmount() > 0) {
                        dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.VISIBLE

                        if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                            val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                            val status: String = AppUtils.decimalFormatAmount(context, mPreferencesManager.getNoshowAmount().toDouble()) + " " + otherwiseThreeDecimalFormatAmount
                            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = status
                        } else {
                            dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mPreferencesManager.getNoshowAmount()), 0f, "#616093")
                        }
                    } else {
                        dialog.findViewById<LinearLayout>(R.id.pay_load_noshow_lay).visibility = View.GONE
                    }
                }
            }
            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                // Base fare and taxes are always shown, with no positive-amount check, so a zero
                // value appears as a formatted zero.
                val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baseFare) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.base_fare_value).text = status

            } else {

                dialog.findViewById<TextView>(R.id.base_fare_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baseFare), 0f, "#616093")
            }

            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")

                val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.taxesAndFees) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.txttage_value).text = status

            } else {

                dialog.findViewById<TextView>(R.id.txttage_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.taxesAndFees), 0f, "#616093")
            }

            // Tune Insurance
            val peAmount: Double = mFlightDetailResponseBean.tpAmount

            // The check is != 0.0 rather than > 0, so a negative tpAmount would also make the row
            // visible here. The later tuneInsuranceSelected block still decides the final state.
            if (mFlightDetailResponseBean.tpAmount!=0.0) {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    // The tune price uses the display currency from preferences, not currency_Arb,
                    // even in Arabic.
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                peAmount
                            ), 1.2f, "#1e1c66"
                        )
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                peAmount
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
            }

            //CFAR
            if (mFlightDetailResponseBean.cfarAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.cfarAmount) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = status
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            context,
                            mFlightDetailResponseBean.cfarAmount
                        ), 0f, "#616093"
                    )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
            }

            // In Arabic this row uses currency_Arb, while the non-Arabic branch uses the display
            // currency from preferences. The two languages can therefore show different currency
            // text for the same seat amount.
            if (mFlightDetailResponseBean.totalSeatPrice > 0) {
                dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.totalSeatPrice) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = status
                } else {

                    dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.totalSeatPrice
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
            }

            // In Arabic the display currency is passed without the trailing space that the
            // non-Arabic branch appends.
            if (mFlightDetailResponseBean.extraServiceAmt > 0) {
                dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE

                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.extraServiceAmt
                            ), 1.2f, "#1e1c66"
                        )
                } else {

                    dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency() + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.extraServiceAmt
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
            }

            if ((context!!.applicationContext as Application).tuneInsuranceSelected) {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.getDisplayCurrency(),
                            AppUtils.decimalFormatAmount(
                                context,
                                (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
                            ), 1.2f, "#1e1c66"
                        )
                } else {
                    dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                            mPreferencesManager.getDisplayCurrency() + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
                            ), 1.2f, "#1e1c66"
                        )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
            }

            // WhatsApp Updates Payment
            if (mFlightDetailResponseBean.iswupOpted && mFlightDetailResponseBean.fsAmount!! > 0) {
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                    val priceText = mFlightDetailResponseBean.fsAmount?.toDouble()?.let { amount ->
                        val formatted = AppUtils.decimalFormatAmount(context, amount)
                        // If formatting returns null, priceText is null and the amount view is
                        // left without text while the row stays visible.
                        if (formatted != null) {
                            com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                                mPreferencesManager.getDisplayCurrency(),
                                formatted,
                                1.2f,
                                "#1e1c66"
                            )
                        } else {
                            null
                        }
                    }

                    // Assigning a null CharSequence leaves the TextView with no text rather than
                    // throwing.
                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = priceText

                } else {
                    val priceText = mFlightDetailResponseBean.fsAmount?.toDouble()?.let { amount ->
                        val formatted = AppUtils.decimalFormatAmount(context, amount)
                        if (formatted != null) {
                            com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.getDisplayCurrency() + " ", formatted, 1.2f, "#1e1c66")
                        } else {
                            null
                        }
                    }

                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = priceText
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
            }

            // This flag becomes true only when the coupon, baggage tracking, online check-in or
            // transaction-charge row is shown. It decides whether their shared container is
            // visible, so those four checks must run before the visibility step below.
            var displayModifications = false

            if (mFlightDetailResponseBean.couponDiscount > 0) {
                dialog.findViewById<View>(R.id.couponlayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                     val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    // A coupon is a deduction, so its amount is prefixed with "( - )" in both
                    // languages. The amount itself is kept positive.
                    val status: String = "( - )" + " " + AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.couponDiscount) + " " +otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.couponprice).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.couponprice).text = "( - )" + " " + com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency_Arb + " ", AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.couponDiscount), 0f, "#616093")
                }
            } else dialog.findViewById<View>(R.id.couponlayout).visibility = View.GONE

            if (mFlightDetailResponseBean.baggageTrackingCustomerServicePack > 0) {
                dialog.findViewById<View>(R.id.bagDelvLayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.baggageTrackingCustomerServicePack) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.bag_deliv_price).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.bag_deliv_price).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.baggageTrackingCustomerServicePack
                            ), 0f, "#616093"
                        )
                }
            } else dialog.findViewById<View>(R.id.bagDelvLayout).visibility = View.GONE

            // Only the first segment's check-in status and amount are used. An empty segmentInfo
            // throws IndexOutOfBoundsException here.
            if (mFlightDetailResponseBean.segmentInfo[0].onlineCheckInStatus) {
                dialog.findViewById<View>(R.id.checkInlayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.segmentInfo[0].onlineCheckinAmt) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.checkIn_price).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.checkIn_price).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.segmentInfo[0].onlineCheckinAmt
                            ), 0f, "#616093"
                        )
                }
            } else
                dialog.findViewById<View>(R.id.checkInlayout).visibility = View.GONE

            // Negative charges are clamped to 0.0, so a negative transactionCharge hides the row
            // instead of showing a negative amount.
            val transAmount = (if (mFlightDetailResponseBean.transactionCharge > 0) mFlightDetailResponseBean.transactionCharge else 0.0)

            if (transAmount > 0) {
                dialog.findViewById<View>(R.id.trasnactionChargeLayout).visibility = View.VISIBLE
                displayModifications = true
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, transAmount) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.transactionCharges).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.transactionCharges).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                transAmount
                            ), 0f, "#616093"
                        )
                }
            } else {
                dialog.findViewById<View>(R.id.trasnactionChargeLayout).visibility = View.GONE
            }


            // This must run after every row that can set displayModifications. Otherwise the
            // container could be hidden while a child row inside it is visible.
            if (displayModifications) {
                dialog.findViewById<View>(R.id.BookingDetails_cart_others_layout).visibility = View.VISIBLE
            } else {
                dialog.findViewById<View>(R.id.BookingDetails_cart_others_layout).visibility = View.GONE
            }

            if (mFlightDetailResponseBean.paidByCard > 0) {
                dialog.findViewById<View>(R.id.bookFlight_paidbycard_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.paidByCard) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.paidbyCard).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.paidbyCard).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.paidByCard
                            ), 0f, "#616093"
                        )
                }
                // The total is added only inside the positive branch, so a zero or negative card
                // payment contributes nothing.
                paidAmount += mFlightDetailResponseBean.paidByCard
            } else dialog.findViewById<View>(R.id.bookFlight_paidbycard_layout).visibility = View.GONE

            if (mFlightDetailResponseBean.paidByKaram > 0) {
                dialog.findViewById<View>(R.id.bookFlight_paidbykaram_layout).visibility = View.VISIBLE
                if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {
                    val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 0f, "#1e1c66")
                    val status: String = AppUtils.decimalFormatAmount(context, mFlightDetailResponseBean.paidByKaram) + " " + otherwiseThreeDecimalFormatAmount
                    dialog.findViewById<TextView>(R.id.paidbyKaram).text = status
                } else {
                    dialog.findViewById<TextView>(R.id.paidbyKaram).text =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(
                            currency_Arb + " ",
                            AppUtils.decimalFormatAmount(
                                context,
                                mFlightDetailResponseBean.paidByKaram
                            ), 0f, "#616093"
                        )
                }
                // Karam payments are summed with card payments into the single payable figure.
                paidAmount += mFlightDetailResponseBean.paidByKaram
            } else {
                dialog.findViewById<View>(R.id.bookFlight_paidbykaram_layout).visibility = View.GONE
            }


            // The payable total uses the same Arabic order as the other rows, amount then
            // currency. Its currency span is larger than the one used for single rows.
            if ("ar".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) {

                val otherwiseThreeDecimalFormatAmount: SpannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency_Arb, 1.2f, "#1e1c66")

                val status: String = AppUtils.decimalFormatAmount(context, paidAmount) + " " + otherwiseThreeDecimalFormatAmount
                dialog.findViewById<TextView>(R.id.payable_value).text = status

            } else {
                dialog.findViewById<TextView>(R.id.payable_value).text = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency_Arb + " ", AppUtils.decimalFormatAmount(context, paidAmount), 1.2f, "#1E1C66")
            }

            dialog.findViewById<RelativeLayout>(R.id.close_view).setOnClickListener {
                // The animated layout is hidden before dismissing, so it does not stay visible
                // while the dialog window closes.
                layout1.visibility = View.GONE
                dialog.dismiss()
            }


            // Showing a dialog on a finishing activity fails with a bad window token. The
            // isShowing check keeps one dialog instance from being shown twice.
            if (!dialog.isShowing && !mActivity.isFinishing) dialog.show()
        }
    }
}
