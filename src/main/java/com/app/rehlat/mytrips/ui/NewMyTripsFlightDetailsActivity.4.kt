package com.app.rehlat.mytrips.ui

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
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
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity

class NewMyTripsFlightDetailsActivity : BaseActivity() {
    private lateinit var mContext: Context
    /**
     * Builds a new fare breakup dialog on every call. Each optional row is set to VISIBLE or GONE
     * explicitly, so the layout's starting visibility does not decide what appears. Unless noted,
     * a row shows only when its amount is positive.
     */
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        // A back press or an outside touch dismisses the dialog at once, without the hide
        // animation that the close button plays.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        if (dialog.window != null) {
            dialog.window!!.setLayout(
                AppUtils.getDeviceWidth(mContext),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        val show_animation: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        // Assigning the animation does not start it. It plays when the view is next drawn, which
        // is after show().
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility =
            View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation =
            show_animation

        // For Arabic, only the price panel and the children that inherit its direction are
        // mirrored to right-to-left.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).layoutDirection =
                View.LAYOUT_DIRECTION_RTL
        }

        // The passenger count is the number of paxInfo entries. Three entries give the base_fare
        // text followed by "(3 ", the pax text and ")". An empty list shows 0.
        val airline_Fare = (getString(R.string.base_fare) + " ("
                + flightInfo.paxInfo.size + " " + getString(R.string.pax) + ")")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text =
            airline_Fare

        // Currency label: the Arabic name of the base currency in Arabic, otherwise the base currency code
        var currency_Arb = ""
        // currency_Arb is filled only when the app-wide currency list is non-null and non-empty.
        // In Arabic it takes currency_Arb from the first entry whose currency matches baseCurr,
        // ignoring case, and stays empty if none matches. In other languages it is baseCurr
        // itself.
        val currancyList = (mContext.applicationContext as Application).currencyBeanList
        if (currancyList != null && currancyList.size > 0) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                for (`object` in currancyList) {
                    if (`object`.currency.equals(flightInfo.baseCurr, ignoreCase = true)) {
                        currency_Arb = `object`.currency_Arb
                        break
                    }
                }
            } else currency_Arb = flightInfo.baseCurr
        }

        // PDG amount
        if (flightInfo.ispdg) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            // Arabic rows put the formatted amount before the currency label. Other languages put
            // the label and a space before the amount. Every amount row below follows this
            // pattern.
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val actualSpannable = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.pdgAmount
                    ) + " " + actualSpannable
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext, flightInfo.pdgAmount
                        ), 0f, "#616093"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
        }

        // Flexible pay
        if (flightInfo.ftAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.additionallayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val arebSpannable = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.ftAmount
                    ) + " " + arebSpannable
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext, flightInfo.ftAmount
                        ), 0f, "#616093"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.additionallayout).visibility = View.GONE
        }

        // Extra Karam
        if (flightInfo.kpAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.extrakramlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val extraKaramSpanish = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.kpAmount
                    ) + " " + extraKaramSpanish
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext,
                            flightInfo.kpAmount
                        ), 0f, "#616093"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.extrakramlayout).visibility = View.GONE
        }

        // No show refund: trip amount first, then the amount stored in preferences
        if (flightInfo.isNoShow && flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.llNoshowRefund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val noShowRefund = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.noShowAmount
                    ) + " " + noShowRefund
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext,
                            flightInfo.noShowAmount
                        ), 0f, "#616093"
                    )
                )
            }
        } else if (flightInfo.noShowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.llNoshowRefund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val noShowRefund = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.noShowAmount
                    ) + " " + noShowRefund
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext,
                            flightInfo.noShowAmount.toDouble()
                        ), 0f, "#616093"
                    )
                )
            }
        } else if (mPreferencesManager.is_noshow_ADDED && mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.llNoshowRefund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val noShowRefund = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb, 0f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        mPreferencesManager.noshowAmount.toDouble()
                    ) + " " + noShowRefund
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext, mPreferencesManager.noshowAmount.toDouble()
                        ), 0f, "#616093"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.llNoshowRefund).visibility = View.GONE
        }
        // Base Fare
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val baseFarebreakupPriceSpannable = HotelAppUtils.spannableStringWithColorArabic(
                currency_Arb,
                0f, "#1e1c66"
            )
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text =
                AppUtils.decimalFormatAmount(
                    mContext, flightInfo.baseFare
                ) + " " + baseFarebreakupPriceSpannable
        } else {
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).setText(
                HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.baseFare
                    ),
                    0f, "#616093"
                )
            )
        }

        // Seat Pricing
        if (flightInfo.totalSeatPrice > 0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility =
                View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val seatfarebreakupPriceSpannable = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )

                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text =
                    AppUtils.decimalFormatAmount(
                        mContext, flightInfo.totalSeatPrice
                    ) + " " + seatfarebreakupPriceSpannable
            } else {
                // Unlike most rows, the non-Arabic label here is displayCurrency from preferences
                // rather than currency_Arb, so it follows the stored display currency, not the
                // trip's base currency.
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).setText(
                    HotelAppUtils.spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            flightInfo.totalSeatPrice
                        ),
                        1.2f, "#1e1c66"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }
        // Tax Price
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val taxfarebreakupPriceSpannable = HotelAppUtils.spannableStringWithColorArabic(
                currency_Arb, 0f,
                "#1e1c66"
            )
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text =
                AppUtils.decimalFormatAmount(
                    mContext,
                    flightInfo.segmentInfo.get(0).effectiveTax + flightInfo.segmentInfo.get(
                        0
                    ).markUpValue - flightInfo.segmentInfo.get(0).discountValue
                ) + " " + taxfarebreakupPriceSpannable
        } else {
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).setText(
                HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.segmentInfo.get(0).effectiveTax + flightInfo.segmentInfo.get(
                            0
                        ).markUpValue - flightInfo.segmentInfo.get(0).discountValue
                    ),
                    0f, "#616093"
                )
            )
        }

        //cfar
        if (flightInfo.cfarAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val cfarSpan = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.cfarAmount
                    ) + " " + cfarSpan
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).setText(
                    HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext,
                            flightInfo.cfarAmount
                        ), 0f, "#616093"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        }

        // Ticketfarebreakup Additional Package
        if (flightInfo.extraServiceAmt > 0) {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).setText(
                    HotelAppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext, flightInfo.extraServiceAmt
                        ), 1.2f, "#1e1c66"
                    )
                )
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).setText(
                    HotelAppUtils.spannableWithColorString(
                        mPreferencesManager.displayCurrency + " ",
                        AppUtils.decimalFormatAmount(
                            mContext, flightInfo.extraServiceAmt
                        ), 1.2f, "#1e1c66"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility =
                View.GONE
        }


        // Tune Insurance
        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).setText(
                    HotelAppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext, java.lang.Double.parseDouble(
                                (Application.context as Application).seatDetailsObject
                                    .getJSONObject("tuneInsurance").get("markupAmount").toString()
                            )
                        ), 1.2f, "#1e1c66"
                    )
                )
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).setText(
                    HotelAppUtils.spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext, java.lang.Double.parseDouble(
                                (Application.context as Application).seatDetailsObject
                                    .getJSONObject("tuneInsurance").get("markupAmount").toString()
                            )
                        ), 1.2f, "#1e1c66"
                    )
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility =
                View.GONE
        }

        //Coupon Value
        var seperatorVisibility = false
        // The coupon amount comes from the first segment only, and it is prefixed with "( - ) " to
        // mark it as a deduction.
        if (flightInfo.segmentInfo.get(0).couponValue > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val couponfarebreakupPriceSpanna = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )

                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text =
                    "( - ) " + AppUtils.decimalFormatAmount(
                        mContext, flightInfo.segmentInfo.get(0).couponValue
                    ) + " " + couponfarebreakupPriceSpanna
            } else {
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).setText(
                    "( - ) " + HotelAppUtils.spannableStringWithColor(
                        currency_Arb + " ",
                        AppUtils.decimalFormatAmount(
                            mContext, flightInfo.segmentInfo.get(0).couponValue
                        ), 0f, "#616093"
                    )
                )
            }
            seperatorVisibility = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility =
                View.GONE
        }


        // WhatsApp fare break up
        if (flightInfo.iswupOpted) {
            // When iswupOpted is true, fsAmount must not be null. Otherwise the !! throws
            // NullPointerException, which leaves this method before the dialog is shown.
            if (flightInfo.fsAmount!! > 0) {

                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility =
                    View.VISIBLE
                var wupAmt: SpannableString? = null

                if (LocaleHelper.getLanguage(mContext).equals(
                        "ar",
                        ignoreCase = true
                    )
                ) {
                    wupAmt = flightInfo.fsAmount?.toDouble()?.let {
                        AppUtils.decimalFormatAmount(
                            mContext,
                            it
                        )
                    }?.let {
                        HotelAppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                            it,
                            1.2f,
                            "#1e1c66"
                        )
                    }
                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).setText(wupAmt)

                } else {
                    wupAmt = flightInfo.fsAmount?.toDouble()?.let {
                        AppUtils.decimalFormatAmount(
                            mContext,
                            it
                        )
                    }?.let {
                        HotelAppUtils.spannableWithColorString(
                            mPreferencesManager.displayCurrency + " ",
                            it,
                            1.2f,
                            "#1e1c66"
                        )
                    }
                    dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).setText(wupAmt)
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility =
                    View.GONE
            }

        } else {
            dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }


        //Baggage tracking body
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility =
                View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val Brbprice = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )

                dialog.findViewById<TextView>(R.id.tripdetailsfarebreakupBrbprice).setText(
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.baggageTrackingCustomerServicePack
                    ) + " " + Brbprice
                )
            } else {
                val Brbprice = HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, flightInfo.baggageTrackingCustomerServicePack
                    ), 0f, "#616093"
                )
                dialog.findViewById<TextView>(R.id.tripdetailsfarebreakupBrbprice).setText(Brbprice)
            }
            seperatorVisibility = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility =
                View.GONE
        }

        //onlineCheckIn
        if (flightInfo.segmentInfo.get(0).onlineCheckInStatus) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility =
                View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {

                val onlineCheckin = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )

                dialog.findViewById<TextView>(R.id.tripdetailsonlineCheckinprice).setText(
                    AppUtils.decimalFormatAmount(
                        mContext,
                        flightInfo.segmentInfo.get(0).onlineCheckinAmt
                    ) + " " + onlineCheckin
                )

            } else {
                val onlineCheckin = HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, flightInfo.segmentInfo.get(0).onlineCheckinAmt
                    ), 0f, "#616093"
                )

                dialog.findViewById<TextView>(R.id.tripdetailsonlineCheckinprice).setText(
                    onlineCheckin
                )
            }
            seperatorVisibility = true

        } else {
            //Online CheckIn
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility =
                View.GONE
        }

        // fare convenience
        var convinienceAmount = 0.0
        if (flightInfo.transactionCharge > 0) {
            convinienceAmount += flightInfo.transactionCharge
        }
        if (convinienceAmount > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val convinience = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).setText(
                    AppUtils.decimalFormatAmount(
                        mContext, convinienceAmount
                    ) + " " + convinience
                )
            } else {
                val convinience = HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, convinienceAmount
                    ), 0f, "#616093"
                )
                dialog.findViewById<CustomFontTextView>(R.id.convinienceprice).setText(convinience)
            }
            seperatorVisibility = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility =
                View.GONE
        }

        // The divider is hidden first, so it shows only if at least one of those four rows was
        // made visible in this call.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (seperatorVisibility) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }

        // The total is the sum of paidByCard and paidByKaram, and each is added only when
        // positive. For example, 80.0 by card and 20.0 by Karam give 100.0.
        var priceInRupee = 0.0
        //Paid By Cash
        if (flightInfo.paidByCard > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val paidbycash = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.tripDetailsPaidByCashprice).text =
                    (AppUtils.decimalFormatAmount(
                        mContext, flightInfo.paidByCard
                    ) + " " + paidbycash)
            } else {
                val paidbycash = HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, flightInfo.paidByCard
                    ), 0f, "#616093"
                )
                dialog.findViewById<TextView>(R.id.tripDetailsPaidByCashprice).setText(
                    paidbycash
                )
            }

            priceInRupee += flightInfo.paidByCard
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility =
                View.GONE
        }

        //Karam
        if (flightInfo.paidByKaram > 0) {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility =
                View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals(
                    "ar",
                    ignoreCase = true
                )
            ) {
                val karamprice = HotelAppUtils.spannableStringWithColorArabic(
                    currency_Arb,
                    0f, "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.tripdetailsKaramprice).text =
                    (AppUtils.decimalFormatAmount(
                        mContext, flightInfo.paidByKaram
                    ) + " " + karamprice)
            } else {
                val karamprice = HotelAppUtils.spannableStringWithColor(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, flightInfo.paidByKaram
                    ), 0f, "#616093"
                )

                dialog.findViewById<TextView>(R.id.tripdetailsKaramprice).setText(
                    karamprice
                )
            }
            priceInRupee += flightInfo.paidByKaram
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility =
                View.GONE
        }



        // When neither payment is positive, the total falls back to totalAmountwithMarkUp minus
        // priceLockAmount. For example, 150.0 - 10.0 shows 140.0, so a split of zero and zero
        // never shows 0 here.
        if (priceInRupee == 0.0) {
            priceInRupee =
                ((flightInfo.totalAmountwithMarkUp - flightInfo.priceLockAmount) as Double?)!!
        }

        //Total Price
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val totalPriceValue = HotelAppUtils.spannableStringWithColorArabic(
                currency_Arb,
                (1.2f), "#1e1c66"
            )
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text =
                AppUtils.decimalFormatAmount(
                    mContext, priceInRupee
                ) + " " + totalPriceValue
        } else {
            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).setText(
                HotelAppUtils.spannableWithColorString(
                    currency_Arb + " ",
                    AppUtils.decimalFormatAmount(
                        mContext, priceInRupee
                    ),
                    (1.2f), "#1E1C66"
                )
            )
        }

        // Dismissal waits for onAnimationEnd, so the dialog stays on screen while popup_hide plays
        // on the price panel.
        dialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener { _ ->
            val closeAnimation =
                AnimationUtils.loadAnimation(
                    mContext, R.anim.popup_hide
                )
            // Dismiss the dialog once the hide animation has played
            closeAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .startAnimation(closeAnimation)
        }

        // show() is skipped while the dialog is already showing or the activity is finishing,
        // because adding a window for a finishing activity can throw BadTokenException.
        if (!dialog.isShowing && !mActivity.isFinishing) dialog.show()
    }

}
