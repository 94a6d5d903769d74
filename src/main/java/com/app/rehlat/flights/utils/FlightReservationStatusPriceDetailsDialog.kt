/*
 * Builds and shows a fare-breakdown dialog for a flight booking. It fills each price row from
 * constructor arguments, the flight result bean, preference flags, an Application-wide insurance
 * flag and the saved search. All setup runs in the constructor, in this order: it stores the
 * inputs, sets the layout, sizes the window, shows or hides the add-on rows, shows the dialog,
 * fills the coupon, seat and insurance rows, and finally calls fareDetails for the check-in,
 * WhatsApp, baggage, passenger, tax, BRB, cancellation-protection and total rows. Nearly every
 * amount row follows one pattern: choose the Arabic or non-Arabic spannable helper from the
 * current locale, format the amount, then either show the row's container with that text or hide
 * it. The close icon plays a hide animation and dismisses only when that animation ends.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithArColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithColorString
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

/**
 * This class is used to show the Price details of Flights
 *
 */
class FlightReservationStatusPriceDetailsDialog {
    /**
     * Must be an Activity. The constructor casts it to Activity before showing the dialog, and
     * fareDetails casts it to BaseActivity for analytics.
     */
    private val mContext: Context
    /**
     * Result bean for the chosen flight; its add-on amounts, flight segments and price info feed
     * the rows. A null bean makes fareDetails skip the passenger, tax and total rows. The add-on
     * branches dereference it with !!, so a null bean with a PDG, no-show, ft or kp flag set
     * throws NullPointerException.
     */
    private val mFlightsBeans: QuotaFareFlightSpecificResultBean?
    private var mIsCouponApplied = false
    /**
     * Parsed from couponAmt only when couponStatus is true. Otherwise it stays 0.0, which keeps
     * the coupon row hidden.
     */
    private var couponAmount = 0.0
    /**
     * Supplies the display currency and the add-on flags that decide which add-on rows appear.
     */
    private val mPreferencesManager: PreferencesManager
    /**
     * Replaced in the constructor by the search stored in preferences. Its adults, children and
     * infant counts drive the passenger labels and products.
     */
    private var searchObject: SearchObject = SearchObject()
    /**
     * Internal, so code in the same module can reach the shown dialog. It is created with the
     * custom dialog theme in the constructor.
     */
    internal val dialog: Dialog
    /**
     * Amount shown in the cancellation-protection row when isWithCancellationProtection is true.
     */
    private val mCancellationFee: Double
    private val mItinaryChangeFee: Double
    private val mBrbCurrency: String?
    private val mBrbAmount: Double
    /**
     * Online check-in fee. When null, fareDetails skips the whole check-in block, so that row
     * keeps whatever visibility the layout gives it.
     */
    private val checkinAmt: Double?
    private var monlineCheckinStatus = false
    private val mContinueCallbackListener: CallBackUtils.ContinueCallbackListener?
    private var mTotalAirfare = ""
    private var additionalBaggage = ""
    /**
     * Any value above 0.0 shows the additional-baggage row.
     */
    private var additionalbaggagePrice = 0.0
    var couponType: String?
    var isWhatsAppOpted: Boolean
    var whatsAppAmount: Double
    val isFromSeatSelection: Boolean
    var finalAmount: Double
    /**
     * Seat amount passed in by the caller; a value above 0.0 shows the seat row, and 0.0 or below
     * hides it.
     */
    val selectedSeatSum: Double
    /**
     * Decides whether the cancellation-protection row is shown with mCancellationFee.
     */
    private var isWithCancellationProtection = false
    /**
     * Copied from mcFarAmt only when that argument is non-null; otherwise it stays 0.0.
     */
    private var cFarAmt = 0.0
    private var isItFromJournyDetails = false
    /**
     * Log tag for the DebugUtil message in fareDetails, taken from the class's simple name.
     */
    private val TAG = FlightReservationStatusPriceDetailsDialog::class.java
        .getSimpleName()

    /**
     * Does all the work at construction, so callers only create the object and the dialog appears
     * on its own. Arguments are copied into fields first because fareDetails, called at the very
     * end, reads the fields rather than the arguments.
     */
    constructor(
        mContext: Context, activity: Activity,
        mFlightsBeans: QuotaFareFlightSpecificResultBean?,
        mCancellationFee: Double, mItinaryChangeFee: Double,
        isItFromJourneyDetailsActivity: Boolean, mBrbCurrency: String?,
        mBrbAmount: Double, onlineCheckinStatus: Boolean, checkinAmt: Double?,
        mContinueCallbackListener: CallBackUtils.ContinueCallbackListener?,
        totalAirfare: String, isItPayNow: Boolean,
        flightImage: String, flightName: String?, isCouponApplied: Boolean,
        additionalBg: String, additionalBgPrice: Double,
        mcFarAmt: Double?, misWithCancellationProtection: Boolean,
        couponStatus: Boolean,
        couponAmt: String?,
        couponType: String?,
        isWhatsAppOpted: Boolean,
        whatsAppAmount: Double,
        isFromSeatSelection: Boolean,
        selectedSeatSum: Double,
        finalAmount: Double
    ) {
        this.mContext = mContext
        this.mFlightsBeans = mFlightsBeans
        this.mCancellationFee = mCancellationFee
        this.mItinaryChangeFee = mItinaryChangeFee
        this.mBrbCurrency = mBrbCurrency
        this.mBrbAmount = mBrbAmount
        this.checkinAmt = checkinAmt
        this.mContinueCallbackListener = mContinueCallbackListener
        this.couponType = couponType
        this.isWhatsAppOpted = isWhatsAppOpted
        this.whatsAppAmount = whatsAppAmount
        this.isFromSeatSelection = isFromSeatSelection
        this.finalAmount = finalAmount
        this.selectedSeatSum = selectedSeatSum
        // The content view must be set before any findViewById call; every row lookup below
        // depends on this layout.
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.flight_reservation_status_price_details_dialog)
        // Touch-outside and back both cancel the dialog directly, skipping the hide animation that
        // the close icon plays.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // couponStatus, rather than isCouponApplied, sets mIsCouponApplied and gates the coupon
        // amount.
        monlineCheckinStatus = onlineCheckinStatus
        additionalBaggage = additionalBg
        additionalbaggagePrice = additionalBgPrice
        mIsCouponApplied = couponStatus
        if (couponStatus && couponAmt != null) {
            couponAmount = couponAmt.toDouble()
        }

        mTotalAirfare = totalAirfare
        this.isWithCancellationProtection = misWithCancellationProtection
        mPreferencesManager = PreferencesManager.instance(mContext)
        val gson = Gson()
        // Gson rebuilds the SearchObject from the JSON string kept in preferences, replacing the
        // default instance from the field initializer.
        searchObject = gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        val window = dialog.window
        // Width comes from AppUtils.getDeviceWidth and height fills the parent.
        window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The show animation is loaded here but only attached to the popup container after the
        // add-on rows are set.
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val popup = dialog.findViewById<RelativeLayout>(R.id.dialog)
        // Price-drop row needs both the preference flag and a pdgAmount other than 0.0. The check
        // is != rather than >, so a negative amount still shows the row.
        if (mPreferencesManager.isPdgAdded) {
            if (mFlightsBeans!!.pdgAmount != 0.0) {
                // The Arabic helper gets the bare formatted amount, while other locales prefix the
                // amount with a space. The same split repeats in every add-on row below.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    dialog.findViewById<TextView>(R.id.tv_priceTitle).text = spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext, mFlightsBeans.pdgAmount),
                        1.2f, "#1e1c66"
                    )
                } else {
                    dialog.findViewById<TextView>(R.id.tv_priceTitle).text = spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.pdgAmount),
                        1.2f, "#1e1c66"
                    )
                }

                dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = (View.VISIBLE)
            } else {
                dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = (View.GONE)
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = (View.GONE)
        }
        // No-show row depends on the flag alone, so noShowAmount is shown even when it is zero.
        // This differs from the flexible-pay and extra rows, which also require a positive amount.
        if (mPreferencesManager.getIS_noshow_ADDED()) {
            dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = (View.VISIBLE)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                dialog.findViewById<TextView>(R.id.tv_noshowAmnt).text = spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, mFlightsBeans!!.noShowAmount),
                    1.2f, "#1e1c66"
                )
            } else {
                dialog.findViewById<TextView>(R.id.tv_noshowAmnt).text = spannableWithColorString(
                    mPreferencesManager.displayCurrency,
                    " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans!!.noShowAmount),
                    1.2f, "#1e1c66"
                )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = (View.GONE)
        }
        // Flexible-pay row needs the flag and ftAmount > 0; zero or a negative value hides it.
        if (mPreferencesManager.isftAdded) {
            if (mFlightsBeans!!.ftAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = (View.VISIBLE)
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    dialog.findViewById<TextView>(R.id.tv_flexibleAmnt).text = spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftAmount),
                        1.2f, "#1e1c66"
                    )
                } else {
                    dialog.findViewById<TextView>(R.id.tv_flexibleAmnt).text = spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftAmount),
                        1.2f, "#1e1c66"
                    )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = (View.GONE)
            }

        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = (View.GONE)
        }

        // Extra row follows the same rule with kpAmount: flag set and amount above zero.
        if (mPreferencesManager.isKpAdded) {
            if (mFlightsBeans!!.kpAmount > 0) {
                dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = (View.VISIBLE)
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    dialog.findViewById<TextView>(R.id.tv_extra_amnt).text = spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext, mFlightsBeans.kpAmount),
                        1.2f, "#1e1c66"
                    )
                } else {
                    dialog.findViewById<TextView>(R.id.tv_extra_amnt).text = spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.kpAmount),
                        1.2f, "#1e1c66"
                    )
                }
            } else {
                dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = (View.GONE)
            }

        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = (View.GONE)
        }
        // Makes the popup visible and sets animShow as its next animation.
        popup.visibility = (View.VISIBLE)
        popup.animation = animShow
        isItFromJournyDetails = isItFromJourneyDetailsActivity
        // A null mcFarAmt leaves cFarAmt at 0.0.
        if (mcFarAmt != null) {
            this.cFarAmt = mcFarAmt
        }
        // Casts mContext to Activity, so a non-Activity context throws ClassCastException here. A
        // finishing Activity skips show(), but the rows below are still filled on the unshown
        // dialog.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }

        // Needs couponStatus and a parsed amount above zero. For example, couponAmt "5" gives 5.0
        // and shows the row, while "0" gives 0.0 and hides it.
        if (couponStatus && couponAmount > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.VISIBLE


            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                // Prefixes "( - )" to mark the amount as a deduction. TextUtils.concat keeps the
                // helper's spans in the joined text.
                dialog.findViewById<AppCompatTextView>(R.id.coupon_price).text =
                    TextUtils.concat("( - )", spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        " " + AppUtils.decimalFormatAmount(
                            mContext,
                            couponAmount
                        ),
                        1.2f, "#1e1c66"
                    ))
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.coupon_price).text =
                    TextUtils.concat("( - )", spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        " " + AppUtils.decimalFormatAmount(
                            mContext,
                            couponAmount
                        ),
                        1.2f, "#1e1c66"
                    ))
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.GONE
        }

        // Seat row follows selectedSeatSum alone; it does not depend on isFromSeatSelection.
        if (selectedSeatSum > 0.0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                dialog.findViewById<AppCompatTextView>(R.id.farebreakupSeatprice).text =
                    spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            selectedSeatSum
                        ),
                        1.2f, "#1e1c66"
                    )
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.farebreakupSeatprice).text =
                    spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            selectedSeatSum
                        ),
                        1.2f, "#1e1c66"
                    )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }
        // Insurance row depends on the Application-wide tuneInsuranceSelected flag rather than on
        // a constructor argument. Its amount is read from the Application's seatDetailsObject.
        if((Application.context as Application).tuneInsuranceSelected){
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                // markupAmount is turned into text and then parsed. A non-numeric value throws
                // NumberFormatException, which the constructor does not catch.
                var amount = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble();
                dialog.findViewById<AppCompatTextView>(R.id.farebreakuptuneprice).text =
                    spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            amount
                        ),
                        1.2f, "#1e1c66"
                    )
            } else {
                // Same lookup and parse as the Arabic branch, so the same failure applies here.
                var amount = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble();
                dialog.findViewById<AppCompatTextView>(R.id.farebreakuptuneprice).text =
                    spannableWithColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(
                            mContext,
                            amount
                        ),
                        1.2f, "#1e1c66"
                    )
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }


        // A fresh hide animation is loaded on every click. dismiss runs in onAnimationEnd, so the
        // popup finishes its hide animation before the dialog closes.
        dialog.findViewById<ImageView>(R.id.pricedetails_close)
            .setOnClickListener { view ->
                val animHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
                animHide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        dialog.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                popup.startAnimation(animHide)
            }
        // Called last, after show() and after every field it reads has been assigned.
        fareDetails(dialog)
    }

    /**
     * Fills the fare-breakdown rows in a fixed order: first the check-in, WhatsApp and baggage
     * rows, then, when the bean and its totalPriceInfoVM exist, the passenger, tax, BRB,
     * cancellation-protection and total rows. The work inside the try stops at the first exception
     * and is only printed, so rows before the failure stay filled and rows after it keep their
     * layout state. When called from the constructor, convertView and the dialog field are the
     * same Dialog.
     */
    private fun fareDetails(convertView: Dialog) {

        AppUtils.getColoredSpanned(mPreferencesManager.displayCurrency, "#616093")
        // The whole check-in block is skipped when checkinAmt is null. Otherwise the row is shown
        // only when online check-in is on and the amount is positive.
        if (checkinAmt != null) {
            if (monlineCheckinStatus && checkinAmt > 0) {
                convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    val str = spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext, checkinAmt),
                        1.2f, "#1e1c66"
                    )

                    (dialog.findViewById<View>(R.id.onlineCheckinprice) as TextView).text = str
                } else {
                    // In this method the non-Arabic rows add the space after the currency, whereas
                    // the constructor's rows put it before the amount.
                    val str = spannableWithColorString(
                        mPreferencesManager.displayCurrency + " ",
                        AppUtils.decimalFormatAmount(mContext, checkinAmt),
                        1.2f, "#1e1c66"
                    )

                    (dialog.findViewById<View>(R.id.onlineCheckinprice) as TextView).text = str
                }
            } else {
                convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.GONE
            }
        }
        if(isWhatsAppOpted)
        {
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val str = spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, whatsAppAmount),
                    1.2f, "#1e1c66"
                )

                (dialog.findViewById<View>(R.id.farebreakupWhatsAppprice) as TextView).text = str
            } else {
                val str = spannableWithColorString(
                    mPreferencesManager.displayCurrency + " ",
                    AppUtils.decimalFormatAmount(mContext, whatsAppAmount),
                    1.2f, "#1e1c66"
                )

                (dialog.findViewById<View>(R.id.farebreakupWhatsAppprice) as TextView).text = str
            }

        }
        else
        {
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility =
                View.GONE
        }
        // Baggage row shows additionalbaggagePrice when it is above 0.0, using the same locale
        // split as the check-in row.
        if (additionalbaggagePrice > 0.0) {
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val str = spannableWithArColorString(
                    mPreferencesManager.displayCurrency,
                    AppUtils.decimalFormatAmount(mContext, additionalbaggagePrice),
                    1.2f, "#1e1c66"
                )

                (dialog.findViewById<View>(R.id.farebreakupAdditionalBggprice) as TextView).text =
                    str
            } else {
                val str = spannableWithColorString(
                    mPreferencesManager.displayCurrency + " ", AppUtils.decimalFormatAmount(
                        mContext,
                        additionalbaggagePrice
                    ),
                    1.2f, "#1e1c66"
                )

                (dialog.findViewById<View>(R.id.farebreakupAdditionalBggprice) as TextView).text =
                    str
            }
        } else {
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility =
                View.GONE
        }

        // The karam row is always hidden here, whatever the flags or amounts.
        convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE


        // A null bean skips everything below, leaving the passenger, tax, BRB,
        // cancellation-protection and total rows in their layout state.
        mFlightsBeans?.let {
            val recAvailFlightDetailsBeanArrayList: List<QuotaFareFlightSpecificFlightDetailBean> =
                it.flightDetails
            val deptDayPosArray: MutableList<Int> = ArrayList()
            // Collects the indices of segments whose availJrnyNum equals "2", ignoring case. The
            // !! throws if a segment has no journey number, and because this loop sits outside the
            // try, that error escapes the method.
            for (k in recAvailFlightDetailsBeanArrayList.indices) {
                if (recAvailFlightDetailsBeanArrayList[k].availJrnyNum!!.equals(
                        "2",
                        ignoreCase = true
                    )
                ) {
                    deptDayPosArray.add(k)
                }
            }
            // Set to the first matching index, or 0 when none match. For example, journey numbers
            // 1, 1, 2, 2 give indices [2, 3] and deptpos 2.
            var deptpos = 0
            if (deptDayPosArray.size > 0) {
                deptpos = deptDayPosArray[0]
            }
            try {
                // mContext must be a BaseActivity. A ClassCastException here is caught below and
                // skips every row inside the try.
                if (isItFromJournyDetails) {
                    (mContext as BaseActivity).googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "itinerary_details", "itinerary_fare_details"
                    )

                } else if(isFromSeatSelection){
                    (mContext as BaseActivity).googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "itinerary_details", "itinerary_fare_details"
                    )
                } else {
                    (mContext as BaseActivity).googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "itinerary_details", "itinerary_fare_details"
                    )
                }
                // When totalPriceInfoVM is null, none of the passenger, tax, BRB, protection or
                // total rows are written.
                val totalPriceInfoVMBean: QuotaFareFlightSpecificTotalPriceInfoVMBean? = it.totalPriceInfoVM
                DebugUtil.debugMessage(
                    TAG,
                    "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + it.fromCity + "--->>>>" + it.toCity
                )
                if (totalPriceInfoVMBean != null) {

                    (convertView.findViewById<View>(R.id.farebreakupadultcount) as TextView).text =
                        mContext.getString(R.string.ticket_price_adult) + " " + AppUtils.formatNumber(
                            searchObject.adults
                        ) + " " + mContext.getString(R.string.adult) + " "+Constants.LEFTBRACKET+AppUtils.formatNumber(searchObject.adults)+
                                " X " + AppUtils.formatDoubleNumber(totalPriceInfoVMBean.adultBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                    // The adult amount is the saved-search adult count times
                    // adultBasePriceWithMarkUp, then formatted. For example, 2 adults at 45.5 give
                    // 91.0. The !! throws if the price is null, ending the try.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val str = spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                            AppUtils.decimalFormatAmount(mContext, searchObject.adults.toDouble() * totalPriceInfoVMBean.adultBasePriceWithMarkUp!!),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakupadultprice) as TextView).text =
                            str
                    } else {
                        // In the non-Arabic branch the product also goes through
                        // decimalFormatAmount, as in the Arabic branch.
                        val str = spannableWithColorString(
                            mPreferencesManager.displayCurrency + " ",
                            AppUtils.decimalFormatAmount(mContext, searchObject.adults.toDouble() * totalPriceInfoVMBean.adultBasePriceWithMarkUp!!),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakupadultprice) as TextView).text =
                            str
                    }
                    // Visibility comes from the bean's childNo (the !! throws if it is null),
                    // while the label and product use searchObject.children. For example, childNo
                    // 1, children 2 and a price of 30.0 show the row with 60.0.
                    if (totalPriceInfoVMBean.childNo!! > 0) {
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                            View.VISIBLE

                        (convertView.findViewById<View>(R.id.farebreakupchildcount) as TextView).text =
                            AppUtils.formatNumber(
                                searchObject.children
                            ) + mContext.getString(R.string.child) +" "+
                                  Constants.LEFTBRACKET+ AppUtils.formatNumber(searchObject.children) +
                                    " X " +
                                    AppUtils.formatDoubleNumber(totalPriceInfoVMBean.childBasePriceWithMarkUp!!)+ Constants.RIGHTBRACKET

                        // Same locale split as the adult row: the Arabic helper gets the bare
                        // amount, and other locales add a space after the currency.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            val str = spannableWithArColorString(
                                mPreferencesManager.displayCurrency,
                                AppUtils.decimalFormatAmount(mContext, searchObject.children.toDouble() * totalPriceInfoVMBean.childBasePriceWithMarkUp!!),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupchildprice) as TextView).text =
                                str
                        } else {
                            val str = spannableWithColorString(
                                mPreferencesManager.displayCurrency + " ",
                                AppUtils.decimalFormatAmount(mContext, searchObject.children.toDouble() * totalPriceInfoVMBean.childBasePriceWithMarkUp!!),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupchildprice) as TextView).text =
                                str
                        }

                    } else {
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                            View.GONE
                    }
                    // Infant row uses the same split: infantNo decides visibility, and
                    // searchObject.infant times infantBasePriceWithMarkUp gives the count and the
                    // amount.
                    if (totalPriceInfoVMBean.infantNo!! > 0) {
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                            View.VISIBLE


                        (convertView.findViewById<View>(R.id.farebreakupinfantcount) as TextView).text =
                            AppUtils.formatNumber(
                                searchObject.infant
                            ) +mContext.getString(R.string.infant) + " "+
                                    Constants.LEFTBRACKET+ AppUtils.formatNumber(searchObject.infant) +
                                    " X " +
                                    AppUtils.formatDoubleNumber(totalPriceInfoVMBean.infantBasePriceWithMarkUp!!)+ Constants.RIGHTBRACKET

                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            val str = spannableWithArColorString(
                                mPreferencesManager.displayCurrency,
                                AppUtils.decimalFormatAmount(mContext, searchObject.infant.toDouble() * totalPriceInfoVMBean.infantBasePriceWithMarkUp!!),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupinfantprice) as TextView).text =
                                str
                        } else {
                            val str = spannableWithColorString(
                                mPreferencesManager.displayCurrency + " ",
                                AppUtils.decimalFormatAmount(mContext, searchObject.infant.toDouble() * totalPriceInfoVMBean.infantBasePriceWithMarkUp!!),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupinfantprice) as TextView).text =
                                str
                        }
                    } else {
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                            View.GONE
                    }

                    // The tax row shows taxesAndFees exactly as given. The !! throws on null,
                    // which skips the rest of the try.
                    var tax = totalPriceInfoVMBean.taxesAndFees!!

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val str = spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                            AppUtils.decimalFormatAmount(mContext, tax),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakuptaxprice) as TextView).text = str
                    } else {
                        val str = spannableWithColorString(
                            mPreferencesManager.displayCurrency + " ", AppUtils.decimalFormatAmount(mContext, tax),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakuptaxprice) as TextView).text = str
                    }


                    // The BRB row is shown only when mBrbAmount is above zero, and its text uses
                    // the display currency.
                    if (mBrbAmount > 0) {
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility =
                            View.VISIBLE
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            val str = spannableWithArColorString(
                                mPreferencesManager.displayCurrency,
                                AppUtils.decimalFormatAmount(mContext, mBrbAmount),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupBrbprice) as TextView).text =
                                str
                        } else {
                            val str = spannableWithColorString(
                                mPreferencesManager.displayCurrency + " ",
                                AppUtils.decimalFormatAmount(mContext, mBrbAmount),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.farebreakupBrbprice) as TextView).text =
                                str
                        }
                    } else {
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility =
                            View.GONE
                    }

                    if (monlineCheckinStatus) {
                        if (checkinAmt != null) {
                            tax = tax + checkinAmt.toDouble()
                        }

                    }

                    if (mIsCouponApplied) {
                        couponType.equals("SRPCoupon", true)
                    }
                    // When the option is on, the cancellation-protection row shows
                    // mCancellationFee; otherwise the row is hidden.
                    if (isWithCancellationProtection) {
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout)
                                .visibility = View.VISIBLE
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            val str = spannableWithArColorString(
                                mPreferencesManager.displayCurrency,
                                AppUtils.decimalFormatAmount(mContext, mCancellationFee),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.cfar_amt) as TextView).text = str
                        } else {
                            val str = spannableWithColorString(
                                mPreferencesManager.displayCurrency + " ",
                                AppUtils.decimalFormatAmount(mContext, mCancellationFee),
                                1.2f, "#1e1c66"
                            )

                            (dialog.findViewById<View>(R.id.cfar_amt) as TextView).text = str
                        }
                    } else {
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout)
                                .visibility = View.GONE
                    }
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val str = spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                            AppUtils.decimalFormatAmountWithTwoDigits(mContext, mTotalAirfare.toDouble()),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakup_total_price) as TextView).text =
                            str

                    } else {
                        val str = spannableWithColorString(
                            mPreferencesManager.displayCurrency + " ",
                            AppUtils.decimalFormatAmountWithTwoDigits(mContext, mTotalAirfare.toDouble()),
                            1.2f, "#1e1c66"
                        )

                        (dialog.findViewById<View>(R.id.farebreakup_total_price) as TextView).text =
                            str
                    }
                }
            } catch (e: Exception) {
                // Only prints the stack trace. Nothing is reset, so the dialog shows whatever rows
                // were filled before the failure.
                e.printStackTrace()
            }


        }


    }

    private fun getStringBuilder(currencyStr: String,fee:Double):SpannableString{
        val str =
            AppUtils.decimalFormatAmountWithTwoDigits(mContext, fee)
        val spannable: SpannableString
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val spanned = HtmlCompat.fromHtml(
                java.lang.StringBuilder().append(str).append(" ").append(currencyStr)
                    .toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // The Arabic result carries no size or colour spans.
            spannable = SpannableString(spanned)
        } else {
            val spanned = HtmlCompat.fromHtml(
                java.lang.StringBuilder().append(currencyStr).append(" ").append(str)
                    .toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            spannable = SpannableString(spanned)
            // Shrinks the last two characters to 70% size. For example, "ABC 12.50" (length 9)
            // covers indices 7 to 9, the "50". The text must be at least three characters long, or
            // the 0-to-3 spans below throw IndexOutOfBoundsException.
            spannable.setSpan(
                RelativeSizeSpan(0.7f), spanned.length - 2, spanned.length,
                0
            )
            // Gives those same last two characters the parsed colour, matching the size span's
            // range.
            spannable.setSpan(
                ForegroundColorSpan(
                    Color.parseColor(
                        "#FF6583"
                    )
                ), spanned.length - 2, spanned.length, 0
            )

            // shrink and colour the first three characters as well
            spannable.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6583")),
                0,
                3,
                0
            )
        }
        return spannable
    }
}
