package com.app.rehlat.mytrips.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.mytrips.utils.MyTripsFlightsitineraryDialog
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

// This file shows part of the class NewMyTripsFlightDetailsActivity. This part fills the trip
// details screen from the flight info: status, booking ids, segments, baggage, fare and the
// action buttons. Members used here but declared in other parts of the class:
//   private fun methodForCallingOnwardBaggage(onWardAirlinename: String)
//   private fun setAdultBaggage(adultWeight: String, travellerType: String)
//   private fun disPlayBaggageDialog()
//   private fun startCountDown()
//   private fun displayPriceDialog(flightInfo: FlightInfo)
//   private fun navigateToPgScreen()
class NewMyTripsFlightDetailsActivity : BaseActivity() {

    private lateinit var mContext: Context
    private var mFlightInfo: FlightInfo? = null

    private val onwardSegmentInfoList: ArrayList<SegmentInfo> = ArrayList()
    private val returnSegmentInfoList: ArrayList<SegmentInfo> = ArrayList()

    /**
     * Fills the whole trip screen from mFlightInfo. mFlightInfo and its segmentInfo must be
     * non-null, and at least one segment must carry journey number "1", or the indexing below
     * throws. The segment lists are only ever appended to, so calling this twice on one instance
     * duplicates every leg.
     */
    private fun initViews() {

        // The pending note starts hidden so that only the TXNF branch below can show it.
        findViewById<AppCompatTextView>(R.id.confirmationPendingNoteTxt).visibility = View.GONE

        // Server status codes map to a label, icon and colour. PDGR, TXNS and PRCL all display as
        // confirmed. Any unknown code hides the status text entirely.
        when (mFlightInfo!!.currentStatus) {
            "PDGR" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.confirmed)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_success_green,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.green_1
                    )
                )
            }

            "TXNF" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.pending)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_failed_yellow,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.dark_yello
                    )
                )
                findViewById<AppCompatTextView>(R.id.confirmationPendingNoteTxt).visibility =
                    View.VISIBLE
            }

            "TXNS" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.confirmed)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_success_green,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.green_1
                    )
                )
            }

            "CANP" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.cancellation_in_progress)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_failed_yellow,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.dark_yello
                    )
                )
                findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
                findViewById<View>(R.id.view4).visibility = View.GONE
            }

            "CANR" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.cancellation_requested)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_failed_yellow,
                        0,
                        0,
                        0
                    );
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.dark_yello
                    )
                )
                findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
                findViewById<View>(R.id.view4).visibility = View.GONE
            }

            "CANC" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.cancelled_lbl)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_failed, 0, 0, 0)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.red
                    )
                )
                findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
                findViewById<View>(R.id.view4).visibility = View.GONE
            }

            "PRCL" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.confirmed)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_success_green,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.green_1
                    )
                )
            }

            "REFP" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.refund_in_progress)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_failed_yellow,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.dark_yello
                    )
                )
                findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
                findViewById<View>(R.id.view4).visibility = View.GONE
            }

            "REFD" -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.refunded)
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_success_green,
                        0,
                        0,
                        0
                    )
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).setTextColor(
                    resources.getColor(
                        R.color.green_1
                    )
                )
                findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
                findViewById<View>(R.id.view4).visibility = View.GONE
            }

            else -> {
                findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).visibility = View.GONE
            }

        }
        if (mFlightInfo!!.id != 0)
            findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text =
                mFlightInfo?.id.toString()
        else
            findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).visibility = View.VISIBLE

        // When the booking has no PNR, the first segment's pnrId is shown instead. If there are no
        // segments either, the field keeps its layout text.
        if (mFlightInfo != null && mFlightInfo?.pnr != null && (mFlightInfo?.pnr!!.isNotEmpty())) {
            findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = mFlightInfo?.pnr

        } else {
            if (mFlightInfo != null && mFlightInfo?.segmentInfo != null && mFlightInfo!!.segmentInfo.isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.flightPnrTxt).text =
                    mFlightInfo?.segmentInfo?.get(0)?.pnrId.toString()
            }
        }
        // The !! throws if segmentInfo is null, so there is no empty-screen path for a missing
        // segment list.
        val size = mFlightInfo?.segmentInfo?.size!!

        // Split the segments into onward (journey 1) and return (journey 2) legs
        for (segCount in 0 until size) {
            val segmentInfo = mFlightInfo?.segmentInfo!![segCount]
            if (segmentInfo.availJrnyNum.equals("1", true)) {
                onwardSegmentInfoList.add(segmentInfo)
            }
            if (segmentInfo.availJrnyNum.equals("2", true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }


        // The modify button is shown only when the first onward leg departs after the current
        // time. If that time cannot be parsed, the button is hidden.
        val mDate: Date? =
            if (onwardSegmentInfoList.isNotEmpty()) Constants.getParseFormattoDate(
                onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss"
            ) else null
        if (mDate != null && mDate.after(Date())) {
            findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.VISIBLE
        } else findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE

        // The origin is the first onward leg's start city and the destination is the last onward
        // leg's end city. Legs A→B and B→C therefore show A to C.
        findViewById<AppCompatTextView>(R.id.tv_from).text =
            onwardSegmentInfoList[0].startCityName
        findViewById<AppCompatTextView>(R.id.tv_to).text =
            onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName

        //To disPlay the on ward baggage textView
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)
        }

        // A baggage value that is null, the literal text "null" in any case, or empty is treated
        // as absent. Values are lower-cased with Locale.ENGLISH so the result does not depend on
        // the device language.
        if (onwardSegmentInfoList[0].adultBaggage != null && !onwardSegmentInfoList[0].adultBaggage!!.equals(
                "null",
                true
            ) && onwardSegmentInfoList[0].adultBaggage!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].adultBaggage!!.toLowerCase(Locale.ENGLISH),
                mContext.getString(R.string.adult)
            )
        }

        // Child and infant values have "--" stripped before checking. A value of just "--" becomes
        // empty and is skipped. setAdultBaggage is reused with the child and infant labels.
        if (onwardSegmentInfoList[0].childBaggage != null && !onwardSegmentInfoList[0].childBaggage!!.replace(
                "--",
                ""
            ).equals("null", true)
            && onwardSegmentInfoList[0].childBaggage!!.replace("--", "").isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].childBaggage!!.replace("--", "")
                    .toLowerCase(Locale.ENGLISH), mContext.getString(R.string.child)
            )
        }

        if (onwardSegmentInfoList[0].infantBaggage != null && !onwardSegmentInfoList[0].infantBaggage!!.replace(
                "--",
                ""
            ).equals("null", true)
            &&
            onwardSegmentInfoList[0].infantBaggage!!.replace("--", "").isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].infantBaggage!!.replace("--", "")
                    .toLowerCase(Locale.ENGLISH), mContext.getString(R.string.infant)
            )
        }

        // tripType is compared case-insensitively to "OneWay". Every other value, including null
        // rendered as "null", gets the round-trip icon.
        if (mFlightInfo!!.tripType.toString().equals("OneWay", true)) {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext, R.drawable.ic_oneway
                )
            )
        } else {
            findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.ic_roundtrip
                )
            )
        }
        var adultsCount = ""
        // The passenger count comes from the stored preferences, not from this booking. Only a
        // count above 1 uses the plural label, so 0 reads as "0 adult".
        if (getMPreferencesManager().getAdultCount() > 1) {
            adultsCount = getMPreferencesManager().getAdultCount()
                .toString() + " " + getString(R.string.adults)
        } else {
            adultsCount = getMPreferencesManager().getAdultCount()
                .toString() + " " + getString(R.string.adult)
        }

        var mClass = ""

        // Only the cabin codes Y, F and C are mapped. Any other code leaves the class empty, and
        // the line ends in ", ".
        when (mFlightInfo!!.segmentInfo[0].cabinClass) {
            "Y" -> {
                mClass = mContext.getString(R.string.economy)
            }
            "F" -> {
                mClass = mContext.getString(R.string.first)
            }
            "C" -> {
                mClass = mContext.getString(R.string.business)
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_dep_date).text = "$adultsCount, $mClass"

        // Contact details come from the first passenger. A null paxInfo leaves the field blank,
        // but an empty list throws on get(0).
        findViewById<AppCompatTextView>(R.id.tv_mobile).text =
            mFlightInfo?.paxInfo?.get(0)?.phoneNumber

        findViewById<AppCompatTextView>(R.id.tv_email).text =
            mFlightInfo?.paxInfo?.get(0)?.email
        // The amount shown is paidByCard when present, else paidByKaram, else 0. Only if that
        // comes to exactly 0.0 does it fall back to totalFare, and when that is null too, to the
        // coupon discount negated. For example, paidByCard null, paidByKaram null and totalFare
        // 120.5 shows 120.5.
        var mCouponDiscountOnly: Double = if (mFlightInfo?.paidByCard != null) {
            0 + (mFlightInfo?.paidByCard!!)
        } else {
            0 + (if (mFlightInfo?.paidByKaram != null) mFlightInfo?.paidByKaram else 0.0)!!
        }
        if (mCouponDiscountOnly == 0.0) {
            mCouponDiscountOnly =
                if (mFlightInfo?.totalFare != null) {
                    mFlightInfo?.totalFare!!
                } else {
                    0 - (mFlightInfo?.couponDiscount ?: 0.0)
                }
        }
        if (mFlightInfo != null) {
            findViewById<AppCompatTextView>(R.id.hotelConfirmPriceDetailsTextView).setOnClickListener {
                if (mFlightInfo!!.isPriceLock == true) displayPriceDialog(mFlightInfo!!)
                else displayPriceDialog(mFlightInfo!!)
            }
        }

        var isCompletedTrip = false
        val mDateDeparture: Date? =
            Constants.getParseFormattoDate(
                mFlightInfo!!.departDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.POSTDATEFORMAT
            )
        val cal: Calendar = Calendar.getInstance()
        cal.time = mDateDeparture
        // A departure time in the past overrides whatever status text the status switch set with
        // "completed". isCompletedTrip then hides the modify and cancel actions and suppresses
        // both payment blocks below.
        if (cal.before(Calendar.getInstance())) {
            findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                getString(R.string.completed)
            isCompletedTrip = true
        }

        // In Arabic the currency follows the amount. Every other language puts the currency first.
        if (LocaleHelper.getLanguage(mContext) == "ar") {
            findViewById<TextView>(R.id.totalAmtTxt).text =
                AppUtils.decimalFormatAmount(
                    mContext,
                    mCouponDiscountOnly
                ) + ' ' + getMPreferencesManager().getDisplayCurrency()
        } else {
            findViewById<TextView>(R.id.totalAmtTxt).text = getMPreferencesManager()
                .getDisplayCurrency() + ' ' + AppUtils.decimalFormatAmount(
                mContext,
                mCouponDiscountOnly
            )
        }
        // This runs after the status switch and the departure-date check, so it decides the final
        // visibility of the modify and cancel buttons and their dividers.
        if (isCompletedTrip) {
            findViewById<View>(R.id.view4).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE
            findViewById<View>(R.id.view5).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.cancelBookingTextview).visibility = View.GONE
        } else {
            findViewById<View>(R.id.view4).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.VISIBLE
            findViewById<View>(R.id.view5).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.cancelBookingTextview).visibility = View.VISIBLE
        }

        // The price-lock payment block needs all three conditions: the lock fee was paid
        // ("Success", any case), the trip has not departed, and the status is not CANC.
        // isPriceLock!! throws if the flag is null, so it must always be set when this runs.
        if ((mFlightInfo!!.isPriceLock!! && mFlightInfo!!.priceLockPaidStatus.equals(
                "Success",
                true
            )) && (!isCompletedTrip) && (!mFlightInfo!!.currentStatus.equals("CANC", true))) {
            findViewById<RelativeLayout>(R.id.paymentCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.priceLockFeeCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.totalAmtCard).visibility = View.GONE
            // The remaining amount is the marked-up total minus the lock fee already paid. For
            // example, 300 - 50 leaves 250 to pay.
            val priceLockAmount =
                mFlightInfo!!.totalAmountwithMarkUp - mFlightInfo!!.priceLockAmount
            val priceLockAmtRemaining =
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, priceLockAmount)
            if (LocaleHelper.getLanguage(mContext) == "ar") {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    priceLockAmtRemaining + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<TextView>(R.id.priceLockAmtTxt).text =
                    getMPreferencesManager().getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        mFlightInfo!!.priceLockAmount
                    )
                // setCompoundDrawablesWithIntrinsicBounds uses absolute left/right positions.
                // Arabic therefore places the info icon on the right explicitly, and other
                // languages on the left.
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.info,
                    0
                )
            } else {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    getMPreferencesManager().getDisplayCurrency() + " " + priceLockAmtRemaining
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<TextView>(R.id.priceLockAmtTxt).text =
                    getMPreferencesManager().getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        mFlightInfo!!.priceLockAmount
                    )
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.info,
                    0,
                    0,
                    0
                )
            }
            // The note's "{24}" placeholder is replaced with whole hours. pnrExpiryminutes is a
            // Long, so dividing by 60 truncates: 150 minutes gives 2. Zero or negative minutes
            // hide the note.
            if (mFlightInfo!!.pnrExpiryminutes > 0) {
                var mNote =
                    getString(R.string.pay_now_to_avoid_cancellation_of_ticket)
                mNote = mNote.replace(
                    "{24}",
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        (mFlightInfo!!.pnrExpiryminutes / 60)
                    ).toString()
                )
                findViewById<AppCompatTextView>(R.id.note2).text = mNote
            } else {
                findViewById<AppCompatTextView>(R.id.note2).visibility = View.GONE
            }
            // The countdown starts only when the server asks for it and the minutes are non-zero.
            // A negative value still starts it even though the note above is hidden.
            if (mFlightInfo!!.showPnrExpiry && mFlightInfo!!.pnrExpiryminutes != 0L) {
                startCountDown()
                findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.hoursTxt).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                    View.GONE
                findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.hoursTxt).visibility = View.GONE
            }
        } else if (!isCompletedTrip && mFlightInfo!!.currentStatus.equals("TXNH", true)) {
            findViewById<RelativeLayout>(R.id.paymentCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.totalAmtCard).visibility = View.GONE
            val priceLockAmount =
                mFlightInfo!!.totalAmountwithMarkUp - mFlightInfo!!.priceLockAmount
            val priceLockAmtRemaining =
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, priceLockAmount)
            if (LocaleHelper.getLanguage(mContext) == "ar") {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    priceLockAmtRemaining + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    priceLockAmtRemaining + " " + getString(R.string.pay) + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.info,
                    0
                )
            } else {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    getMPreferencesManager().getDisplayCurrency() + " " + priceLockAmtRemaining
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + getMPreferencesManager().getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.info,
                    0,
                    0,
                    0
                )
            }
            if (mFlightInfo!!.pnrExpiryminutes > 0) {
                var mNote =
                    getString(R.string.pay_now_to_avoid_cancellation_of_ticket)
                mNote = mNote.replace(
                    "{24}",
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        (mFlightInfo!!.pnrExpiryminutes / 60)
                    )
                        .toString()
                )
                findViewById<AppCompatTextView>(R.id.note2).text = mNote
            } else {
                findViewById<AppCompatTextView>(R.id.note2).visibility = View.GONE
            }
            if (mFlightInfo!!.showPnrExpiry && mFlightInfo!!.pnrExpiryminutes != 0L) {
                startCountDown()
                findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.hoursTxt).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.paymentBeforeSeatsFillUpTxt).visibility =
                    View.GONE
                findViewById<AppCompatTextView>(R.id.paymentCountDown).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.hoursTxt).visibility = View.GONE
            }
        }
        // The modify and cancel requests both compose an email carrying the PNR and booking id.
        // Only the subject string differs.
        findViewById<AppCompatTextView>(R.id.modifyBookingTextview).setOnClickListener {
            AppUtils.composeEmail(
                this@NewMyTripsFlightDetailsActivity,
                mFlightInfo!!.pnr,
                mFlightInfo!!.id,
                mContext.getString(R.string.modify_request)
            )
        }

        findViewById<MaterialRippleLayout>(R.id.trips_home_back_materialRipple).setOnClickListener {
            // getStringExtra can return null. Null compares unequal to "trips", so that case
            // finishes this screen and opens HomeActivity instead of going back.
            if (intent.getStringExtra("navFrom").equals("trips"))
                onBackPressed()
            else {
                finish()
                CrossFadeUtils.crossFadeAnimation(
                    getMActivity(),
                    HomeActivity::class.java,
                    null,
                    false,
                    false
                )
            }
        }

        findViewById<AppCompatTextView>(R.id.payBtn).setOnClickListener {
            // Pay opens the price-lock payment link in a web view only when the lock fee was paid
            // and the link is non-empty. Every other case, including TXNH, goes to the payment
            // gateway screen.
            if (mFlightInfo != null && mFlightInfo?.priceLockPaidStatus != null && mFlightInfo?.priceLockPaidStatus.equals(
                    "Success",
                    true
                ) && mFlightInfo?.priceLockPaymentLink != null && mFlightInfo?.priceLockPaymentLink!!.isNotEmpty()
            ) AppUtils.launchWebView(
                this@NewMyTripsFlightDetailsActivity,
                mFlightInfo?.priceLockPaymentLink
            )


            else navigateToPgScreen()

        }

        findViewById<AppCompatTextView>(R.id.bookHotelTextview).setOnClickListener {
            val mBundle: Bundle = Bundle()
            // The "selected" key tells HomeActivity which section to open.
            mBundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(
                getMActivity(),
                HomeActivity::class.java,
                mBundle,
                true,
                true
            )
        }

        findViewById<AppCompatTextView>(R.id.cancelBookingTextview).setOnClickListener {
            AppUtils.composeEmail(
                this@NewMyTripsFlightDetailsActivity,
                mFlightInfo!!.pnr,
                mFlightInfo!!.id,
                mContext.getString(R.string.cancel_request)
            )

        }
        findViewById<AppCompatTextView>(R.id.callUsBtn).setOnClickListener {
            CallSupportDialog(
                mContext,
                getMActivity()
            )
        }

        findViewById<AppCompatTextView>(R.id.emailBtn).setOnClickListener {
            // The email reference joins the booking id and the selected domain name with an
            // underscore, for example id 12345 gives "12345_" followed by the domain.
            AppUtils.emailUs(
                mFlightInfo?.id.toString() + "_" + getMPreferencesManager()
                    .getUserSelectedDomainName(), getMActivity()
            )
        }


        findViewById<AppCompatTextView>(R.id.hotelBaggageDetailsTextview).setOnClickListener {
            disPlayBaggageDialog()
        }

        findViewById<RelativeLayout>(R.id.rl_contact_title).setOnClickListener {
            // The contact list and its divider are toggled together, so they always share one
            // visibility.
            if (findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
                findViewById<View>(R.id.contact_devider).visibility = View.GONE

            } else {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.VISIBLE
                findViewById<View>(R.id.contact_devider).visibility = View.VISIBLE

            }
        }

        findViewById<RelativeLayout>(R.id.itineraryContainer).setOnClickListener {
            // The dialog mode is "oneway" or "roundTrip" from the same tripType test as the icon.
            // Both leg lists are passed in either mode.
            if (mFlightInfo!!.tripType.toString().equals("OneWay", true)) {
                val mFlightsOnewayInfoDialog =
                    MyTripsFlightsitineraryDialog(mContext, "oneway", onwardSegmentInfoList,returnSegmentInfoList, mFlightInfo!!)
            } else {
                val mFlightsOnewayInfoDialog =
                    MyTripsFlightsitineraryDialog(mContext, "roundTrip", onwardSegmentInfoList,returnSegmentInfoList, mFlightInfo!!)
            }
        }
    }
}
