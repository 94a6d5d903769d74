/*
 * Builds and shows a modal fare-breakdown dialog for one flight fare, doing all its work in the
 * constructor's init block. It reads the saved search from preferences through Gson to get
 * passenger counts, inflates the layout, shows the dialog with a slide-in animation, and then
 * fills the rows in place: payable total, wallet deduction, adult, child and infant base prices,
 * taxes and coupon. Every amount follows one of two formatting paths chosen by the language code.
 * For "ar" it uses displayCurrency with spannableWithArColorString; otherwise it uses currencyType
 * plus a space with spannableWithColorString, each with the same 1.2f size and color. The close
 * button plays a hide animation and dismisses the dialog only when that animation ends.
 */
package com.app.rehlat.flights2.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.dto.TotalPriceInfoBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson

/**
 * Constructing an instance is the whole API, because the dialog is shown and filled during
 * construction. mContext must be an Activity, since the init block casts it to one. The bean
 * supplies every amount and the child and infant counts that decide which rows appear.
 */
class FareDialog(
    var mContext: Context,
    var quotaFareFlightSpecificTotalPriceInfoVMBean: TotalPriceInfoBean
) {
    /**
     * Source of the saved search JSON, the wallet flag and balance, and both currency labels used
     * by the formatting paths.
     */
    private val mPreferencesManager: PreferencesManager
    /**
     * Created and shown once in init; no other code here re-creates or re-shows it.
     */
    internal val dialog: Dialog
    /**
     * Assigned in init from the stored search JSON. Its adults, children and infant counts feed
     * both the row labels and the per-type price totals.
     */
    lateinit var searchObject: SearchObject

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.srp_dialog_faredetails_pax)
        // Tapping outside or pressing back cancels the dialog directly, so the hide animation
        // below runs only through the close button.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        mPreferencesManager = PreferencesManager.instance(mContext)
        searchObject = Gson().fromJson(
            mPreferencesManager.searchObject,
            SearchObject::class.java
        )


        // The show animation is attached to the content layout rather than started, so it plays
        // when the layout is first drawn after show().
        val fadeSlide: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        // The cast requires this id to be a LinearLayout in srp_dialog_faredetails_pax; any other
        // view type throws ClassCastException.
        val fareDetailsLayout = dialog.findViewById(R.id.fareDetailsParentLayout) as LinearLayout
        fareDetailsLayout.visibility = View.VISIBLE
        fareDetailsLayout.animation = fadeSlide
        // The window is sized to the device width and full height. The !! relies on the Dialog
        // already having a window once it is constructed.
        dialog.window!!
            .setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val close_faredetails = dialog.findViewById(R.id.close_faredetails) as RelativeLayout
        // The close button reverses the entry animation instead of dismissing the dialog at once.
        close_faredetails.setOnClickListener {
            val fadeSlide: Animation =
                AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            fadeSlide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // Dismissal waits for the hide animation to finish; dismissing earlier would
                // remove the window before the animation is seen.
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            fareDetailsLayout.startAnimation(fadeSlide)
            AppUtils.avoidDoubleClick(close_faredetails)
        }
        // This cast is why mContext must be an Activity. Showing is skipped for a finishing
        // activity, but the rest of init still fills the views of the unshown dialog.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }




        // Amount payable after the coupon and the wallet deduction, never below zero
        var totalPrice = (quotaFareFlightSpecificTotalPriceInfoVMBean.totalAmountwithMarkUp -
                quotaFareFlightSpecificTotalPriceInfoVMBean.srpCouponDisc)
        // The wallet balance is subtracted only when the wallet flag is on. For example, 120.0
        // total with a 15.0 coupon and a 200.0 balance gives 120.0 - 15.0 - 200.0 = -95.0, which
        // the next check clamps to 0.0.
        if (mPreferencesManager.isRehlatEnabled) {
            totalPrice =
                totalPrice - mPreferencesManager.userRehlatMoney.toDouble()
        }
        if (totalPrice < 0) {
            totalPrice = 0.0
        }
        // The payable total goes in reviewbooking_price. The Arabic path uses displayCurrency with
        // no added space, while the other path appends a space to currencyType.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
        ) {
            val spannableWithArColorString =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, totalPrice ) +
                            "",
                    1.2f,
                    "#1e1c66"
                )
            val reviewBookingPrice = dialog.findViewById(R.id.reviewbooking_price) as TextView
            reviewBookingPrice.text =
                spannableWithArColorString
        } else {
            val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                mPreferencesManager.currencyType + " ",
                AppUtils.decimalFormatAmount(mContext,totalPrice ) +
                        "",
                1.2f,
                "#1e1c66"
            )
            val reviewBookingPrice =
                dialog.findViewById(R.id.reviewbooking_price) as TextView

            reviewBookingPrice.text = spannableWithColorString

        }

        // The wallet row is visible only when the wallet is enabled and the stored balance is
        // above zero. Both other cases set it to GONE, so the row never keeps a stale layout
        // state.
        if (mPreferencesManager.isRehlatEnabled) {
            if (mPreferencesManager.userRehlatMoney.toDouble() > 0) {
                dialog.findViewById<View>(R.id.farekaramlayout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(
                        mContext
                    ).equals("ar", ignoreCase = true)
                ) {
                    // The row shows the same userRehlatMoney value that was subtracted from the
                    // total above, with a leading space added to the formatted amount.
                    val spannableWithArColorString =
                        com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                            " " + AppUtils.decimalFormatAmount(
                                mContext, mPreferencesManager.userRehlatMoney.toDouble()
                            ),
                            1.2f,
                            "#1e1c66"
                        )
                    val kramPrice =
                        dialog.findViewById(R.id.karamprice) as CustomFontTextView
                    // TextUtils.concat keeps the spans of the styled amount while prefixing the
                    // plain "( - )" marker that shows this is a deduction.
                    kramPrice.text = TextUtils.concat("( - )", spannableWithArColorString)
                } else {
                    val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                        mPreferencesManager.currencyType,
                        " " + AppUtils.decimalFormatAmount(
                            mContext,
                            mPreferencesManager.userRehlatMoney.toDouble()
                        ),
                        1.2f,
                        "#1e1c66"
                    )
                    val kramPrice =
                        dialog.findViewById(R.id.karamprice) as CustomFontTextView
                    kramPrice.text = TextUtils.concat("( - )", spannableWithColorString)

                }

            } else {
                dialog.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE
            }
        } else {
            dialog.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE
        }

        // Exactly one adult picks the singular R.string.adult; every other count, including zero,
        // uses R.string.adults. For example, 2 adults at a base price of 50 yields the
        // ticket-price text, "2", the plural word, then the count and unit price between the
        // bracket constants as "2 X 50".
        if (searchObject.adults == 1) {
            val adultCOunt = mContext.getString(R.string.ticket_price_adult) +
                    " " + AppUtils.formatNumber(searchObject.adults) +
                    " " + mContext.getString(R.string.adult) +
                    " " + Constants.LEFTBRACKET +
                    AppUtils.formatNumber(searchObject.adults) + " X " +
                    AppUtils.formatDoubleNumber(
                        quotaFareFlightSpecificTotalPriceInfoVMBean.adultBasePriceWithMarkup
                    ) +
                    Constants.RIGHTBRACKET
            val fareBreakupAdultCount =
                dialog.findViewById(R.id.farebreakupadultcount) as TextView
            fareBreakupAdultCount.text = adultCOunt

        } else {
            val adultCOunt = mContext.getString(R.string.ticket_price_adult) +
                    " " + AppUtils.formatNumber(searchObject.adults) +
                    " " + mContext.getString(R.string.adults) +
                    " " + Constants.LEFTBRACKET +
                    AppUtils.formatNumber(searchObject.adults) + " X " +
                    AppUtils.formatDoubleNumber(
                        quotaFareFlightSpecificTotalPriceInfoVMBean.adultBasePriceWithMarkup
                    ) +
                    Constants.RIGHTBRACKET
            val fareBreakupAdultCount =
                dialog.findViewById(R.id.farebreakupadultcount) as TextView
            fareBreakupAdultCount.text = adultCOunt

        }
        // The adult row total is the count times the base price with markup, so 2 adults at 50.0
        // shows 100.0. Taxes are not included here and appear in their own row.
        val adultPrice: Double =
            searchObject.adults *
                    quotaFareFlightSpecificTotalPriceInfoVMBean.adultBasePriceWithMarkup
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
        ) {
            val spannableWithArColorString =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext,
                        adultPrice
                    ) ,
                    1.2f,
                    "#1e1c66"
                )
            val fareBreakupAdultPrice =
                dialog.findViewById(R.id.farebreakupadultprice) as TextView
            fareBreakupAdultPrice.text = spannableWithArColorString
        } else {
            // This branch formats adultPrice with decimalFormatAmount, like the Arabic branch.
            val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                mPreferencesManager.currencyType + " ",
                AppUtils.decimalFormatAmount(mContext, adultPrice),
                1.2f,
                "#1e1c66"
            )
            val fareBreakupAdultPrice =
                dialog.findViewById(R.id.farebreakupadultprice) as TextView

            fareBreakupAdultPrice.text = spannableWithColorString

        }

        // The row's visibility and the singular or plural choice come from the bean's childNo. The
        // count text and childPrice, however, use searchObject.children, so the two sources are
        // expected to agree.
        if (quotaFareFlightSpecificTotalPriceInfoVMBean.childNo > 0) {
            dialog.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.VISIBLE

            if (quotaFareFlightSpecificTotalPriceInfoVMBean.childNo == 1) {
                // Unlike the adult row, the child label starts directly with the count and has no
                // ticket-price prefix text.
                val childCount =
                    AppUtils.formatNumber(searchObject.children) +
                            mContext.getString(R.string.child) +
                            " " + Constants.LEFTBRACKET +
                            AppUtils.formatNumber(searchObject.children) + " X " +
                            AppUtils.formatDoubleNumber(
                                quotaFareFlightSpecificTotalPriceInfoVMBean.childBasePriceWithMarkup
                            ) +
                            Constants.RIGHTBRACKET
                val fareBreakupAdultCount =
                    dialog.findViewById(R.id.farebreakupchildcount) as TextView
                fareBreakupAdultCount.text = childCount

            } else {
                val childCount =
                    AppUtils.formatNumber(searchObject.children) +
                            mContext.getString(R.string.children) +
                            " " + Constants.LEFTBRACKET +
                            AppUtils.formatNumber(searchObject.children) + " X " +
                            AppUtils.formatDoubleNumber(
                                quotaFareFlightSpecificTotalPriceInfoVMBean.childBasePriceWithMarkup
                            ) +
                            Constants.RIGHTBRACKET

                val fareBreakupAdultCount =
                    dialog.findViewById(R.id.farebreakupchildcount) as TextView
                fareBreakupAdultCount.text = childCount

            }
            // The child total is the search's child count times childBasePriceWithMarkup, so 1
            // child at 30.0 shows 30.0.
            val childPrice: Double =
                searchObject.children *
                        quotaFareFlightSpecificTotalPriceInfoVMBean.childBasePriceWithMarkup
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
            ) {
                val spannableWithArColorString =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext,
                            childPrice
                        ) ,
                        1.2f,
                        "#1e1c66"
                    )
                val fareBreakupchildPrice =
                    dialog.findViewById(R.id.farebreakupchildprice) as TextView
                fareBreakupchildPrice.text = spannableWithArColorString

            } else {
                // Like the adult row, this branch formats childPrice with decimalFormatAmount.
                val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.currencyType + " ",
                    AppUtils.decimalFormatAmount(mContext, childPrice),
                    1.2f,
                    "#1e1c66"
                )
                val fareBreakupchildPrice =
                    dialog.findViewById(R.id.farebreakupchildprice) as TextView

                    fareBreakupchildPrice.text = spannableWithColorString

            }
        } else {
            dialog.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.GONE
        }

        // The infant row mirrors the child row. Visibility and wording depend on the bean's
        // infantNo, while the text and total use searchObject.infant.
        if (quotaFareFlightSpecificTotalPriceInfoVMBean.infantNo > 0) {
            dialog.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.VISIBLE
            if (quotaFareFlightSpecificTotalPriceInfoVMBean.infantNo == 1) {

                val infantCount =

                    AppUtils.formatNumber(searchObject.infant) + mContext.getString(R.string.infant) +
                            " " + Constants.LEFTBRACKET +
                            AppUtils.formatNumber(
                                searchObject.infant
                            ) + " X " +

                            AppUtils.formatDoubleNumber(
                                quotaFareFlightSpecificTotalPriceInfoVMBean.infantBasePriceWithMarkup
                            ) +
                            Constants.RIGHTBRACKET
                val farebreakupinfantCount =
                    dialog.findViewById(R.id.farebreakupinfantcount) as TextView
                farebreakupinfantCount.text = infantCount

            } else {
                val infantCount =
                    AppUtils.formatNumber(searchObject.infant) + mContext.getString(R.string.infants) +
                            " " + Constants.LEFTBRACKET +
                            AppUtils.formatNumber(
                                searchObject.infant
                            ) + " X " +
                            AppUtils.formatDoubleNumber(
                                quotaFareFlightSpecificTotalPriceInfoVMBean.infantBasePriceWithMarkup
                            ) +
                            Constants.RIGHTBRACKET
                val farebreakupinfantCount =
                    dialog.findViewById(R.id.farebreakupinfantcount) as TextView
                farebreakupinfantCount.text = infantCount

            }
            // The infant total is the search's infant count times infantBasePriceWithMarkup, so 2
            // infants at 10.0 show 20.0.
            val infantPrice: Double =
                searchObject.infant *
                        quotaFareFlightSpecificTotalPriceInfoVMBean.infantBasePriceWithMarkup
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
            ) {
                val spannableWithArColorString =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext,
                            infantPrice
                        ) ,
                        1.2f,
                        "#1e1c66"
                    )
                val farebreakupinfantprice =
                    dialog.findViewById(R.id.farebreakupinfantprice) as TextView
                farebreakupinfantprice.text = spannableWithArColorString
            } else {
                // This branch formats infantPrice with decimalFormatAmount, like the other rows.
                val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.currencyType + " ",
                        AppUtils.decimalFormatAmount(mContext, infantPrice),
                    1.2f,
                    "#1e1c66"
                )
                val farebreakupinfantprice =
                    dialog.findViewById(R.id.farebreakupinfantprice) as TextView

                    farebreakupinfantprice.text = spannableWithColorString

            }
        } else {
            dialog.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.GONE
        }

        // Taxes and fees are shown exactly as the bean gives them. This row has no visibility
        // toggle, so it appears even when the value is zero.
        val taxes_fee =
            quotaFareFlightSpecificTotalPriceInfoVMBean.taxesAndFees
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
        ) {
            val spannableWithArColorString =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, taxes_fee),
                    1.2f,
                    "#1e1c66"
                )
            val farebreakuptaxprice =
                dialog.findViewById(R.id.farebreakuptaxprice) as TextView
            farebreakuptaxprice.text = spannableWithArColorString
        } else {
            val spannableWithColorString =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.currencyType + " ",
                    AppUtils.decimalFormatAmount(mContext,taxes_fee) 
                            ,
                    1.2f,
                    "#1e1c66"
                )
            val farebreakuptaxprice =
                dialog.findViewById(R.id.farebreakuptaxprice) as TextView

            farebreakuptaxprice.text = spannableWithColorString

        }
        // The coupon row is made visible only for a positive discount. There is no else branch, so
        // with no discount the row keeps whatever visibility the layout defines.
        if (quotaFareFlightSpecificTotalPriceInfoVMBean.srpCouponDisc > 0) {
            dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)
            ) {
                val spannableWithArColorString =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext,
                            quotaFareFlightSpecificTotalPriceInfoVMBean.srpCouponDisc
                        ) ,
                        1.2f,
                        "#1e1c66"
                    )
                // The shown coupon amount is the same srpCouponDisc that was subtracted from the
                // payable total at the top of the price calculation.
                val coupon_price =
                    dialog.findViewById(R.id.coupon_price) as TextView
                coupon_price.text = spannableWithArColorString
            } else {
                val spannableWithColorString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                    mPreferencesManager.currencyType + " ",
                    AppUtils.decimalFormatAmount(mContext,
                        quotaFareFlightSpecificTotalPriceInfoVMBean.srpCouponDisc
                    ) 
                            ,
                    1.2f,
                    "#1e1c66"
                )
                val coupon_price =
                    dialog.findViewById(R.id.coupon_price) as TextView

                    coupon_price.text = spannableWithColorString
            }
        }
    }
}
