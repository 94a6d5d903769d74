/*
 * Shows one booked flight from the trips list. The booking JSON arrives as an intent extra, and
 * GetMyBookingAsync turns it into MyTripsFlightsBean with Gson off the main thread. onPostExecute
 * then stores the FlightInfo in mFlightInfo and calls initViews, which fills in status, route,
 * contacts and totals and wires every button. initViews also starts a baggage request; its
 * callback stores the hand allowance and joins the per-traveller check-in entries that
 * setAdultBaggage collected, for disPlayBaggageDialog to show. Two price-breakup dialogs share one
 * layout: displayPriceDialog reads booking-level amounts, while displayPriceLockPriceDialog
 * recomputes a total from the first segment. The pay button opens a price-lock link or rebuilds a
 * checkout bundle from preferences and starts PaymentLayoutActivity.
 */
package com.app.rehlat.mytrips.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.ParseFlightResultsUtils
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.mytrips.utils.MyTripsFlightsitineraryDialog
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Scanner
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity's fields hold shared state. The click handlers and dialogs created in initViews
 * read these fields when they fire, not when they are wired. So they always see the booking and
 * segment lists that initViews built. mContext is the activity itself, which is why
 * disPlayBaggageDialog can cast it to Activity.
 */
class NewMyTripsFlightDetailsActivity : BaseActivity() {
    /**
     * Stays null until GetMyBookingAsync.onPostExecute assigns it. initViews, both price dialogs,
     * the baggage callback, startCountDown, navigateToPgScreen and createFlightPgBundle all
     * dereference it with !!, so none of them may run before that assignment.
     */
    private var mFlightInfo: FlightInfo? = null
    private lateinit var mContext: Context
    /**
     * Flight details
     */
    private var onWardHandBaggage: String = ""
    /**
     * Together with onWardHandBaggage above, this is written only by
     * methodforOnwardSettingBaggage. Both stay empty when no successful baggage response is
     * handled, for example when the device is offline. disPlayBaggageDialog then hides the
     * matching row instead of showing a bare label.
     */
    private var onWardCheckInBaggage: String = ""

    /**
     * Collects labelled check-in allowances such as "Adult 30 kg", in the order initViews calls
     * setAdultBaggage: adult, then child, then infant. All three come from the first onward
     * segment. The list is only ever appended to.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    /**
     * Filled by initViews with the segments whose availJrnyNum is "1", kept in segmentInfo order.
     * Index 0 is used as the departing flight and the last index as the final arrival. Several
     * screens read these two positions, so the order must be preserved.
     */
    val onwardSegmentInfoList = ArrayList<SegmentInfo>()
    /**
     * Holds segments whose availJrnyNum is "2", in segmentInfo order. It stays empty when no
     * segment carries that value. It is passed, empty or not, to MyTripsFlightsitineraryDialog
     * together with the onward list.
     */
    val returnSegmentInfoList = ArrayList<SegmentInfo>()

    /**
     * Listener that methodForCallingOnwardBaggage registers before posting the request. On success
     * it picks the hand-baggage text for the booking's first-segment cabin class and passes it to
     * methodforOnwardSettingBaggage. On an error payload it shows a blocking dialog, and that
     * dialog's OK button also leaves this screen.
     */
    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener =
        object : CallBackUtils.HttpGetBaggageCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                // The progress dialog is hidden before any parsing, so it is gone even when the
                // try block below throws and the exception is only printed.
                AppUtils.hideProgressDialog()
                try {
                    var handBaggage = ""
                    // handBaggage stays empty when apiStatus is missing or equals "fail" in any
                    // letter case. methodforOnwardSettingBaggage is still called with that empty
                    // value, so the check-in entries are joined whatever the status.
                    if (!jsonObject.isNull("apiStatus")) {
                        if (!jsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                            // Each class starts at "0", and that value survives whenever the
                            // matching key is absent or JSON null in the response.
                            var economyHandLuggage = "0"
                            var businessClass = "0"
                            var firstClass = "0"

                            // Arabic
                            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                                // With an Arabic UI the three _Ar keys are read; any other
                                // language reads the plain keys. Each key is read only when
                                // present and not null, so a partly filled response mixes real
                                // values with the "0" defaults.
                                if (!jsonObject.isNull("economyHandLuggage_Ar")) economyHandLuggage =
                                    jsonObject.getString("economyHandLuggage_Ar")
                                if (!jsonObject.isNull("businessClass_Ar")) businessClass =
                                    jsonObject.getString("businessClass_Ar")
                                if (!jsonObject.isNull("firstClass_Ar")) firstClass =
                                    jsonObject.getString("firstClass_Ar")
                            } else {
                                if (!jsonObject.isNull("economyHandLuggage")) economyHandLuggage =
                                    jsonObject.getString("economyHandLuggage")
                                if (!jsonObject.isNull("businessClass")) businessClass =
                                    jsonObject.getString("businessClass")
                                if (!jsonObject.isNull("firstClass")) firstClass =
                                    jsonObject.getString("firstClass")
                            }


                            // Only the first segment's cabin class decides: "Y" takes the economy
                            // value, "C" business and "F" first. For example, cabinClass "C" with
                            // businessClass "7 kg" gives "7 kg". Any other code leaves handBaggage
                            // empty.
                            when (mFlightInfo!!.segmentInfo[0].cabinClass) {
                                "Y" -> handBaggage = economyHandLuggage
                                "C" -> handBaggage = businessClass
                                "F" -> handBaggage = firstClass
                            }
                        }
                    }


                    // Reached only when nothing above threw. If getString throws first, neither
                    // the hand allowance nor the joined check-in text is stored, and both baggage
                    // rows stay hidden in the dialog.
                    methodforOnwardSettingBaggage(handBaggage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                // The message text comes from APIUtils.getErrorMessage applied to the error JSON.
                // The header view is hidden right after, so only that message is shown.
                val infoDialog =
                    AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
                infoDialog.findViewById<View>(R.id.txtInfoDialogHeader).visibility = View.GONE
                // Back and outside touches are both disabled, so the OK button is the only way
                // out. That button dismisses the dialog and then calls onBackPressed, which leaves
                // the details screen.
                infoDialog.setCanceledOnTouchOutside(false)
                infoDialog.setCancelable(false)
                infoDialog.setCanceledOnTouchOutside(false)
                infoDialog.findViewById<View>(R.id.txtInfoDialogOk).setOnClickListener {
                    infoDialog.dismiss()
                    onBackPressed()
                }
            }
        }

    /**
     * The layout must be set before getBundleData, because initViews later looks up every view in
     * it. mContext is assigned before the async parse can finish and before any dialog or API
     * helper receives it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_mytrips_flight_details)
        mContext = this
        getBundleData()
    }

    private fun getBundleData() {
        if (intent != null) {
            // Without the extra nothing is parsed, mFlightInfo stays null and the screen keeps its
            // layout defaults; no button is wired in that case.
            if (intent.getStringExtra("mytripsflights_details_object") != null) {
                val orderDataJson =
                    JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                // Gson parsing runs in doInBackground. initViews is reached only from
                // onPostExecute, once the parse has completed and produced a non-null flightInfo.
                GetMyBookingAsync(orderDataJson).execute()
            }
        }
    }

    /**
     * Fills in the whole screen from mFlightInfo and wires every click handler. Precondition:
     * segmentInfo must hold at least one segment with availJrnyNum "1", because
     * onwardSegmentInfoList[0] is read without a guard. Because the segment lists and the baggage
     * list are only appended to, a second call would duplicate their entries.
     */
    private fun initViews() {

        // Hidden by default. Only the "TXNF" branch below shows it again, so every other status
        // leaves this note invisible.
        findViewById<AppCompatTextView>(R.id.confirmationPendingNoteTxt).visibility = View.GONE

        // Maps the booking status code to a label, icon and colour. "PDGR", "TXNS" and "PRCL"
        // share the green confirmed look, and "TXNF" shows yellow pending. The cancellation and
        // refund codes also hide the modify button and its divider view4. Any unlisted code hides
        // the status view. A past departure later overwrites the label text with the completed
        // string.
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
        // A booking id of 0 hides the id line rather than printing "0".
        if (mFlightInfo!!.id != 0)
            findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text =
                mFlightInfo?.id.toString()
        else
            findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).visibility = View.GONE

        // Prefers the top-level pnr. When it is null or empty, the first segment's pnrId is shown
        // instead. When segmentInfo is empty as well, the view keeps whatever text the layout gave
        // it.
        if (mFlightInfo != null && mFlightInfo?.pnr != null && (mFlightInfo?.pnr!!.isNotEmpty())) {
            findViewById<AppCompatTextView>(R.id.flightPnrTxt).text = mFlightInfo?.pnr

        } else {
            if (mFlightInfo != null && mFlightInfo?.segmentInfo != null && mFlightInfo!!.segmentInfo.isNotEmpty()) {
                findViewById<AppCompatTextView>(R.id.flightPnrTxt).text =
                    mFlightInfo?.segmentInfo?.get(0)?.pnrId.toString()
            }
        }
        // The !! throws when segmentInfo is null, so a booking without segments stops here before
        // any segment is read.
        val size = mFlightInfo?.segmentInfo?.size!!

        // Split the segments into onward (journey 1) and return (journey 2) legs
        for (segCount in 0 until size) {
            val segmentInfo = mFlightInfo?.segmentInfo!![segCount]
            // Both checks compare case-insensitively. A segment whose availJrnyNum is neither "1"
            // nor "2", for example "3", goes into neither list and is not shown anywhere that uses
            // these lists.
            if (segmentInfo.availJrnyNum.equals("1", true)) {
                onwardSegmentInfoList.add(segmentInfo)
            }
            if (segmentInfo.availJrnyNum.equals("2", true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }


        // Only the first onward departure is checked, using the given pattern. The result is null
        // when the onward list is empty or the text does not parse, and a null date hides the
        // modify button.
        val mDate: Date? =
            if (onwardSegmentInfoList.isNotEmpty()) Constants.getParseFormattoDate(
                onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss"
            ) else null
        // This visibility is not final. The isCompletedTrip block further down writes
        // modifyBookingTextview again, based on departDate, and that later write is the one that
        // stays.
        if (mDate != null && mDate.after(Date())) {
            findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.VISIBLE
        } else findViewById<AppCompatTextView>(R.id.modifyBookingTextview).visibility = View.GONE

        // From shows the first onward segment's start city and To shows the last onward segment's
        // end city. For example, segments A→B and B→C show A and C, skipping the connection.
        findViewById<AppCompatTextView>(R.id.tv_from).text =
            onwardSegmentInfoList[0].startCityName
        findViewById<AppCompatTextView>(R.id.tv_to).text =
            onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName

        //To disPlay the on ward baggage textView
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {
            // The request is sent only when the first onward airline name is non-empty. Its
            // response comes back through httpGetBaggageCallBackListener and is not awaited here.
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)
        }

        // The adult value is skipped when it is null, empty, or the literal text "null" in any
        // case. It is lowercased with Locale.ENGLISH, so the "kg" and "pc" suffix checks in
        // setAdultBaggage also match input such as "30KG".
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

        // For child and infant, every "--" is stripped before checking and storing. For example,
        // "--20kg" becomes "20kg", while a value of only "--" becomes empty and is skipped.
        if (onwardSegmentInfoList[0].childBaggage != null && !onwardSegmentInfoList[0].childBaggage!!.replace(
                "--",
                ""
            ).equals("null", true)
            && onwardSegmentInfoList[0].childBaggage!!.replace("--", "").isNotEmpty()
        ) {
            // The same method serves all traveller types. Only the label string changes, so the
            // list order follows these calls: adult, child, infant.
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
            // Infant baggage goes through the same stripping and suffix handling as the child
            // value and is appended last to animOnwardTravellersBagg.
            setAdultBaggage(
                onwardSegmentInfoList[0].infantBaggage!!.replace("--", "")
                    .toLowerCase(Locale.ENGLISH), mContext.getString(R.string.infant)
            )
        }

        // tripType is compared case-insensitively with "OneWay". Any other value, including a null
        // tripType (whose toString gives "null"), shows the round-trip icon.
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
        // The traveller count comes from preferences, not from paxInfo. A count above 1 uses the
        // plural string, so 2 gives "2 " followed by the adults string, while 1 or 0 use the
        // singular.
        if (mPreferencesManager.getAdultCount() > 1) {
            adultsCount = mPreferencesManager.getAdultCount()
                .toString() + " " + getString(R.string.adults)
        } else {
            adultsCount = mPreferencesManager.getAdultCount()
                .toString() + " " + getString(R.string.adult)
        }

        var mClass = ""

        // Translates the first segment's cabin code into a label. An unknown code leaves mClass
        // empty, so the line reads, for example, "1 Adult, " with nothing after the comma.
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

        // Phone and email come from the first passenger only. get(0) on an empty paxInfo list
        // throws IndexOutOfBoundsException; the safe calls guard only against null.
        findViewById<AppCompatTextView>(R.id.tv_mobile).text =
            mFlightInfo?.paxInfo?.get(0)?.phoneNumber

        findViewById<AppCompatTextView>(R.id.tv_email).text =
            mFlightInfo?.paxInfo?.get(0)?.email
        // Builds the headline amount. paidByCard is used when it is not null; otherwise
        // paidByKaram, or 0.0. A result of exactly 0.0 is then replaced by totalFare, or by the
        // negated couponDiscount when totalFare is null. Example: paidByCard 0.0 and totalFare
        // 310.0 give 310.0, while paidByCard 120.0 gives 120.0 even if karam was also used.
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
            // The dialog type is chosen when the user taps, not when the view is wired.
            // isPriceLock true opens the segment-based price-lock breakup; false or null opens the
            // booking-level one.
            findViewById<AppCompatTextView>(R.id.hotelConfirmPriceDetailsTextView).setOnClickListener {
                if (mFlightInfo!!.isPriceLock == true) displayPriceLockPriceDialog(mFlightInfo!!)
                else displayPriceDialog(mFlightInfo!!)
            }
        }

        var isCompletedTrip = false
        // departDate is parsed with the given pattern and Constants.POSTDATEFORMAT. The next lines
        // need a non-null result.
        val mDateDeparture: Date? =
            Constants.getParseFormattoDate(
                mFlightInfo!!.departDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.POSTDATEFORMAT
            )
        val cal: Calendar = Calendar.getInstance()
        // Passing a null Date to Calendar.setTime throws, so departDate must parse for this screen
        // to finish building.
        cal.time = mDateDeparture
        // A departure earlier than now overwrites the status text with the completed string, even
        // when the status view was hidden above. It also sets isCompletedTrip, which hides the
        // modify and cancel actions and blocks both payment-card branches.
        if (cal.before(Calendar.getInstance())) {
            findViewById<AppCompatTextView>(R.id.tripDetailsTripStatus).text =
                getString(R.string.completed)
            isCompletedTrip = true
        }

        // Arabic puts the amount before the currency; other languages put the currency first. Both
        // use decimalFormatAmount on the amount computed above.
        if (LocaleHelper.getLanguage(mContext) == "ar") {
            findViewById<TextView>(R.id.totalAmtTxt).text =
                AppUtils.decimalFormatAmount(
                    mContext,
                    mCouponDiscountOnly
                ) + ' ' + mPreferencesManager.getDisplayCurrency()
        } else {
            findViewById<TextView>(R.id.totalAmtTxt).text = mPreferencesManager
                .getDisplayCurrency() + ' ' + AppUtils.decimalFormatAmount(
                mContext,
                mCouponDiscountOnly
            )
        }
        // This is the last write to view4, modifyBookingTextview, view5 and cancelBookingTextview.
        // Whatever the status branch and the date check set earlier, only this block's choice
        // stays on screen.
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

        // isPriceLock!! throws when it is null. The card additionally requires priceLockPaidStatus
        // to equal "Success" in any case, a trip that is not completed, and a status other than
        // "CANC".
        if ((mFlightInfo!!.isPriceLock!! && mFlightInfo!!.priceLockPaidStatus.equals(
                "Success",
                true
            )) && (!isCompletedTrip) && (!mFlightInfo!!.currentStatus.equals("CANC", true))) {
            findViewById<RelativeLayout>(R.id.paymentCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.priceLockFeeCard).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.totalAmtCard).visibility = View.GONE
            // The amount still due is the full marked-up total minus the lock fee already paid.
            // For example, 250.0 - 25.0 = 225.0, shown both in amountTxt and on the pay button.
            val priceLockAmount =
                mFlightInfo!!.totalAmountwithMarkUp - mFlightInfo!!.priceLockAmount
            val priceLockAmtRemaining =
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, priceLockAmount)
            if (LocaleHelper.getLanguage(mContext) == "ar") {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    priceLockAmtRemaining + " " + mPreferencesManager.getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + mPreferencesManager.getDisplayCurrency()
                findViewById<TextView>(R.id.priceLockAmtTxt).text =
                    mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        mFlightInfo!!.priceLockAmount
                    )
                // The info icon sits on the right for Arabic (third drawable slot) and on the left
                // for other languages (first slot), matching the text direction.
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.info,
                    0
                )
            } else {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    mPreferencesManager.getDisplayCurrency() + " " + priceLockAmtRemaining
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + mPreferencesManager.getDisplayCurrency()
                findViewById<TextView>(R.id.priceLockAmtTxt).text =
                    mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(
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
            // pnrExpiryminutes is a Long, so dividing by 60 truncates to whole hours. For example,
            // 150 minutes gives 2, which replaces the "{24}" token in the string resource. A value
            // that is not positive hides the note.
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
            // The countdown and its three labels appear only when showPnrExpiry is true and the
            // expiry minutes are non-zero. startCountDown then measures against createdOn.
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
                    priceLockAmtRemaining + " " + mPreferencesManager.getDisplayCurrency()
                // The Arabic pay label here places the amount before the pay word; the non-Arabic
                // label below keeps the pay word first.
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    priceLockAmtRemaining + " " + getString(R.string.pay) + " " + mPreferencesManager.getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.info,
                    0
                )
            } else {
                findViewById<AppCompatTextView>(R.id.amountTxt).text =
                    mPreferencesManager.getDisplayCurrency() + " " + priceLockAmtRemaining
                findViewById<AppCompatTextView>(R.id.payBtn).text =
                    getString(R.string.pay) + " " + priceLockAmtRemaining + " " + mPreferencesManager.getDisplayCurrency()
                findViewById<AppCompatTextView>(R.id.note2).setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.info,
                    0,
                    0,
                    0
                )
            }
            // Same note rule as in the price-lock branch: whole hours by integer division replace
            // "{24}", and a non-positive value hides the note.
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
        // Both the modify and the cancel actions hand the booking pnr and id to
        // AppUtils.composeEmail. Only the subject string differs between them.
        findViewById<AppCompatTextView>(R.id.modifyBookingTextview).setOnClickListener {
            AppUtils.composeEmail(
                this@NewMyTripsFlightDetailsActivity,
                mFlightInfo!!.pnr,
                mFlightInfo!!.id,
                mContext.getString(R.string.modify_request)
            )
        }

        findViewById<MaterialRippleLayout>(R.id.trips_home_back_materialRipple).setOnClickListener {
            // navFrom "trips" simply returns to the caller. Any other value, or a missing extra
            // (Kotlin's equals on a null String? returns false), finishes this activity and
            // cross-fades to HomeActivity.
            if (intent.getStringExtra("navFrom").equals("trips"))
                onBackPressed()
            else {
                finish()
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    HomeActivity::class.java,
                    null,
                    false,
                    false
                )
            }
        }

        findViewById<AppCompatTextView>(R.id.payBtn).setOnClickListener {
            // Opens priceLockPaymentLink in a web view only when the lock payment status is
            // "Success" and the link is non-empty. Every other case, including the "TXNH" card,
            // goes through navigateToPgScreen.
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
            // HomeActivity receives "selected" = "hotel" in the bundle. The two true flags differ
            // from the back button's call, which passes null and false, false.
            mBundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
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
                mActivity
            )
        }

        findViewById<AppCompatTextView>(R.id.emailBtn).setOnClickListener {
            // The email reference is the booking id, an underscore and the user-selected domain
            // name from preferences. For example, id 123456 and domain "xy" give "123456_xy".
            AppUtils.emailUs(
                mFlightInfo?.id.toString() + "_" + mPreferencesManager
                    .getUserSelectedDomainName(), mActivity
            )
        }


        findViewById<AppCompatTextView>(R.id.hotelBaggageDetailsTextview).setOnClickListener {
            disPlayBaggageDialog()
        }

        findViewById<RelativeLayout>(R.id.rl_contact_title).setOnClickListener {
            // One tap on the header toggles the contact block and its divider together, based only
            // on the block's current visibility.
            if (findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
                findViewById<View>(R.id.contact_devider).visibility = View.GONE

            } else {
                findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.VISIBLE
                findViewById<View>(R.id.contact_devider).visibility = View.VISIBLE

            }
        }

        findViewById<RelativeLayout>(R.id.itineraryContainer).setOnClickListener {
            // Uses the same case-insensitive "OneWay" test as the trip icon. The dialog receives
            // "oneway" or "roundTrip", both leg lists and the full booking.
            if (mFlightInfo!!.tripType.toString().equals("OneWay", true)) {
                val mFlightsOnewayInfoDialog =
                    MyTripsFlightsitineraryDialog(mContext, "oneway", onwardSegmentInfoList,returnSegmentInfoList, mFlightInfo!!)
            } else {
                val mFlightsOnewayInfoDialog =
                    MyTripsFlightsitineraryDialog(mContext, "roundTrip", onwardSegmentInfoList,returnSegmentInfoList, mFlightInfo!!)
            }
        }
    }

    /**
     * Requests the baggage info for the onward airline.
     *
     * @param onwardFlightAirlines
     */
    private fun methodForCallingOnwardBaggage(onwardFlightAirlines: String) {
        // To check the internet connection.
        if (AppUtils.isOnline(mContext)) {
            // Offline, no request is sent. onWardHandBaggage and onWardCheckInBaggage then stay
            // empty, and the baggage dialog hides both rows. Exceptions while building or sending
            // the request are printed and ignored.
            try {
                // creating The JsonRequest.
                val jsonRequest = JSONObject()
                // The request body carries the single key "AirLine" with the first onward airline
                // name.
                jsonRequest.put("AirLine", onwardFlightAirlines)
                // setting the call back type.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                // getting the API.
                val apiString: String = getString(R.string.api_flightbaggageinfo)
                // To get the app version.
                val appVersion = ConfigUtils.getVersionNumber(mContext)
                // executing the HTTP Call.
                mHttpConnectionManager.postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener, jsonRequest, apiString, 15, appVersion)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Method used to set the Baggage.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        // Stores the hand allowance as given, even when it is empty. The check-in text is rebuilt
        // only when animOnwardTravellersBagg has entries; otherwise the earlier value is kept.
        onWardHandBaggage = handBaggage
        if (animOnwardTravellersBagg.size > 0) {
            // A single entry is used unchanged. Several entries are joined with a bare comma and
            // no space: ["Adult 30 kg", "Child 20 kg"] becomes "Adult 30 kg,Child 20 kg". The loop
            // adds the comma after every item except the last.
            onWardCheckInBaggage = if (animOnwardTravellersBagg.size == 1) {
                animOnwardTravellersBagg[0]
            } else {
                var temp = ""
                var i = 0
                while (i < animOnwardTravellersBagg.size) {
                    if (i != animOnwardTravellersBagg.size - 1) {
                        temp += animOnwardTravellersBagg[i] + ","
                    } else {
                        temp += animOnwardTravellersBagg[i]
                    }
                    i++
                }
                temp
            }
        }
    }

    /**
     * Method used to set adult Baggage.
     *
     * @param adultWeight
     * @param travellerType
     */
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        // The delimiter treats any run of non-digits as a separator, so the first token is the
        // first run of digits. For example, "30kg" yields 30 and "1pc" yields 1. A string with no
        // digits makes hasNext false, and the number becomes 0.
        val toScan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        // getting the number id here
        val number_Id = if (toScan.hasNext()) toScan.nextInt() else 0
        var weightValue: String
        // The suffix decides the format. "kg" and "pc" values become "<number> <unit string>",
        // with Arabic passing the number through AppUtils.formatDoubleNumber. Anything else is
        // appended verbatim after the label, for example "Adult no baggage".
        if (adultWeight.lowercase(Locale.ENGLISH).endsWith("kg")) {
            weightValue = number_Id.toString() + " " + getString(R.string.kg)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                weightValue = AppUtils.formatDoubleNumber(number_Id) + " " + getString(R.string.kg)
            }
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $weightValue")
        } else if (adultWeight.lowercase(Locale.ENGLISH).endsWith("pc")) {
            weightValue = number_Id.toString() + " " + getString(R.string.pc)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                weightValue = AppUtils.formatDoubleNumber(number_Id) + " " + getString(R.string.pc)
            }
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $weightValue")
        } else {
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Shows the onward baggage details dialog.
     */
    private fun disPlayBaggageDialog() {
        // The dialog is dismissible by back or outside touch and spans the device width. Its rows
        // read the two baggage fields and the onward segment list at the moment it opens.
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.flight_baggage_dialog)
        // Setting The Dialog Properties.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Setting The Dialog Width
        val window = dialog.window
        val deviceWdith: Int = AppUtils.getDeviceWidth(mContext)
        window!!.setLayout(deviceWdith, ViewGroup.LayoutParams.MATCH_PARENT)

        // Getting The Dialog Views.
        // close icon.
        val closeIcon = dialog.findViewById(R.id.close_icon) as AppCompatImageView

        // To Set the Hand Baggage value.
        if (onWardHandBaggage.isNotEmpty()) {
            (dialog.findViewById(R.id.cabinBaggageTxt) as AppCompatTextView).text = onWardHandBaggage + " " + getString(R.string.hand_baggage)
        } else {
            (dialog.findViewById(R.id.cabinBaggageTxt) as AppCompatTextView).visibility = View.GONE
        }
        // To Set the Check-in Baggage value.
        if (onWardCheckInBaggage.isNotEmpty()) {
            (dialog.findViewById(R.id.checkingBaggageTxt) as AppCompatTextView).text = onWardCheckInBaggage + " " + getString(R.string.checkin_baggage)
        } else {
            (dialog.findViewById(R.id.checkingBaggageTxt) as AppCompatTextView).visibility = View.GONE
        }
        // Setting The onward Location.
        val onwardLocation: TextView = (dialog.findViewById(R.id.fromToTxt) as AppCompatTextView)
        // To Get Airport Start.
        val airportStartCode = onwardSegmentInfoList[0].startAirp
        // Setting The start and end airport List.
        val onwardDetail = airportStartCode + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
        // The route line combines the first onward segment's start airport code with the last
        // onward segment's end city name, for example "AAA - Cityname".
        onwardLocation.text = onwardDetail

        // Setting The Flight Number.
        (dialog.findViewById(R.id.flightNoTxt) as AppCompatTextView).text = onwardSegmentInfoList[0].fltNum
        // The logo URL is imageurl_path1, then the first segment's airV, then imageurl_path2. The
        // mipmap multiairline image is passed to the loader as the fallback.
        val flightOnwardDetailsImgPath = mContext.getString(R.string.imageurl_path1) + onwardSegmentInfoList[0].airV + mContext.getString(R.string.imageurl_path2)
        (dialog.findViewById(R.id.onwardAirlineImg) as AppCompatImageView).let { AppUtils.glideImageLoadMethod(mContext, flightOnwardDetailsImgPath, it, R.mipmap.multiairline) }

        // The dialog is shown only when it is not already showing and the activity is not
        // finishing. The close listener is set after show, but still before any user tap can reach
        // it.
        if (!dialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }

        // handling the close icon action.
        closeIcon.setOnClickListener {
            // Closing The Dialog.
            dialog.dismiss()
        }
    }

    /**
     * Starts the countdown to the PNR expiry.
     */
    private fun startCountDown() {
        // Booking creation time is parsed from createdOn with the post date format. The current
        // time comes from localToGMT, so both sides of the subtraction are read as wall-clock
        // times.
        val calendar = Calendar.getInstance()
        calendar.setTime(Constants.getParseFormattoDate(mFlightInfo!!.createdOn, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT))

        val calendar1 = Calendar.getInstance()
        calendar1.time = localToGMT()

        // Diffrence Millis. Between currentTimw and Booking Time
        val diffrenceMillis = calendar1.timeInMillis - calendar.timeInMillis

        // time in min Based on response
        val pnrExpiredTimeInfo: Long = mFlightInfo!!.pnrExpiryminutes

        // Totalmins Based on response for diffrenceMillis
        val totalDiffrenceMinutes: Long = diffrenceMillis / 1000 / 60

        // Diffrence Mins
        var diffrenceMinutes = pnrExpiredTimeInfo - totalDiffrenceMinutes
        // When fewer than 240 minutes remain, five more minutes are taken off. Example: expiry 300
        // and 90 elapsed give 210, which is under 240 and becomes 205.
        if (diffrenceMinutes < 240) { // 4 Hrs
            diffrenceMinutes = diffrenceMinutes - 5 // 5mins
        }

        // The duration converts minutes to milliseconds with one tick per second. For example, 205
        // minutes gives 12,300,000 ms. The timer starts immediately and nothing keeps a reference
        // to it.
        val countdownTimer = object : CountDownTimer(diffrenceMinutes * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
            }
        }
        countdownTimer.start()
    }
    /**
     * Builds the booking-level breakup. Each optional row is shown only when its amount or flag
     * calls for it. Arabic rows put the amount before an Arabic currency span; other languages use
     * spannableStringWithColor with the currency as prefix. The total is what was actually paid by
     * card and karam, falling back to the marked-up total minus the lock fee.
     */
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // The layout is applied only when the dialog has a window: full device width and
        // match-parent height.
        if (dialog.window != null) {
            dialog.window!!.setLayout(
                AppUtils.getDeviceWidth(mContext),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // The show animation is attached to the price container rather than started, so it plays
        // when the dialog first lays out its views.
        val show_animation: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility =
            View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation =
            show_animation

        // Arabic mirrors only the price container to right-to-left. Other languages keep the
        // layout's default direction.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).layoutDirection =
                View.LAYOUT_DIRECTION_RTL
        }

        // The base-fare label counts all passengers in paxInfo. For example, three passengers give
        // the base-fare string followed by "(3 " plus the pax string and ")".
        val airline_Fare = (getString(R.string.base_fare) + " ("
                + flightInfo.paxInfo.size + " " + getString(R.string.pax) + ")")
        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text =
            airline_Fare

        // Currency label: the Arabic name of the base currency in Arabic, otherwise the base currency code
        var currency_Arb = ""
        // The currency label stays empty when the app's currency list is null or empty, in every
        // language. In Arabic it also stays empty when no entry matches baseCurr; otherwise it
        // takes that entry's currency_Arb. Other languages use baseCurr itself.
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
            // This row follows the ispdg flag, not the amount, so a flagged booking shows its
            // pdgAmount even when it is zero.
            dialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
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
            // The flexible-pay row appears only for a positive ftAmount, formatted like the other
            // booking-level rows.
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
            // The extra-karam row appears only for a positive kpAmount. This is separate from the
            // paidByKaram line further down.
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
            // A booking amount above zero always wins over the preference fallback; the isNoShow
            // flag only decides which of the first two branches runs.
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
        } else if (mPreferencesManager.getIS_noshow_ADDED() && mPreferencesManager.noshowAmount != null && mPreferencesManager.noshowAmount > 0) {
            // Reached only when the booking itself has no positive noShowAmount. The flag and the
            // amount are read from app-wide preferences, not from this booking.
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
            // The base fare row is always shown, even when the amount is zero, using
            // flightInfo.baseFare.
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
            // Unlike most rows, the non-Arabic seat price uses the display currency from
            // preferences with a 1.2f size and the darker colour, not currency_Arb.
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
            // The tax line uses the first segment only: effectiveTax + markUpValue -
            // discountValue. For example, 40 + 5 - 3 shows 42.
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
            // The additional-package row appears for a positive extraServiceAmt. It is labelled
            // with the preferences display currency in both languages.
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
            // The insurance row depends on an app-wide flag rather than on this booking. Its
            // amount is read from seatDetailsObject.tuneInsurance.markupAmount. A missing key
            // makes getJSONObject throw JSONException, and text that is not a number makes
            // parseDouble throw NumberFormatException.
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
        // The coupon amount comes from the first segment and is prefixed with "( - ) " to show it
        // as a deduction. It also switches on the taxes-and-fees divider.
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
            // seperatorVisibility becomes true when any of the coupon, baggage-tracking, online
            // check-in or convenience rows is shown. It is read once, after all of them.
            seperatorVisibility = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility =
                View.GONE
        }


        // WhatsApp fare break up
        if (flightInfo.iswupOpted) {
            // fsAmount must be non-null whenever iswupOpted is true, because !! throws otherwise.
            // A zero or negative amount hides the row.
            if (flightInfo.fsAmount!! > 0) {

                dialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility =
                    View.VISIBLE
                var wupAmt: SpannableString? = null

                if (LocaleHelper.getLanguage(mContext).equals(
                        "ar",
                        ignoreCase = true
                    )
                ) {
                    // The chain converts fsAmount to Double, formats it and wraps it with the
                    // display currency. A null anywhere in the chain leaves wupAmt null.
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
            // The baggage-tracking row appears only for a positive
            // baggageTrackingCustomerServicePack and counts towards the divider.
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
            // This row follows the first segment's onlineCheckInStatus flag. The amount shown is
            // that segment's onlineCheckinAmt, even when it is zero.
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
        // Only a positive transactionCharge is added, so a negative charge leaves the convenience
        // amount at 0.0 and the row hidden.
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

        // The divider is hidden first and shown again only when at least one of the flagged rows
        // above became visible.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (seperatorVisibility) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }

        // Sums what was paid by card and by karam; only positive amounts count. For example, 180.0
        // by card and 20.0 karam give 200.0.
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



        // With nothing paid by card or karam, the total falls back to the marked-up total minus
        // the lock fee. For example, 300.0 - 0.0 = 300.0.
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
            // The total uses the same currency_Arb label as the rows above, at the larger 1.2f
            // size in both languages.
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

        // Closing plays popup_hide on the container and dismisses the dialog only in
        // onAnimationEnd, so the panel animates out before the window disappears.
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

        // The dialog is shown only when it is not already visible and the activity is not
        // finishing.
        if (!dialog.isShowing && !mActivity.isFinishing) dialog.show()
    }

    /*
     * Builds and shows the price breakup dialog for a flight: fare, tax, extras, coupon, total and the close action.
     */
    private fun displayPriceLockPriceDialog(mCurrentFlightInfo: FlightInfo) {
        // The price-lock total is rebuilt from the first segment alone: fare + tax + markup + bgb
        // + cfar + online check-in + transaction charge. For example, 200 + 50 + 10 + 0 + 0 + 0 +
        // 5 = 265.
        var total = mCurrentFlightInfo.segmentInfo[0].effectiveFare + mCurrentFlightInfo.segmentInfo[0].effectiveTax + mCurrentFlightInfo.segmentInfo[0].markUpValue + mCurrentFlightInfo.segmentInfo[0].bgbAmount + mCurrentFlightInfo.segmentInfo[0].cfarAmount +
                mCurrentFlightInfo.segmentInfo[0].onlineCheckinAmt + mCurrentFlightInfo.segmentInfo[0].transactionCharge

        // Discount and coupon are then subtracted. Continuing the example, 265 - 10 - 15 = 240.
        // That value becomes the total, before fsAmount is added further down.
        val final = total - mCurrentFlightInfo.segmentInfo[0].discountValue - mCurrentFlightInfo.segmentInfo[0].couponValue

        val finalTotal = final


        // Uses the same layout as displayPriceDialog. Rows not handled here, such as pdg, flexible
        // pay and extra karam, keep whatever visibility the layout declares.
        val dialog = Dialog(mContext,R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val popup_show = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).visibility = View.VISIBLE
        dialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).animation = popup_show
        // The base-fare label counts paxInfo entries, the same way the booking-level dialog does.
        var baseP = getString(R.string.base_fare)+" ("+mCurrentFlightInfo!!.paxInfo!!.size+" "+getString(R.string.pax)+")"

        dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text = baseP

        val currency_bean_list = (mContext.applicationContext as Application).currencyBeanList
        var currency: String
        currency = ""
        // The currency label is set only inside this branch, and only when the currency list is
        // non-empty. With a first-segment effectiveFare of 0 or less, the base-fare row is hidden
        // and every later row is labelled with an empty currency.
        if (mCurrentFlightInfo!!.segmentInfo[0].effectiveFare > 0.0) {

            if (currency_bean_list != null && currency_bean_list.size > 0) {
                if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                    for (j in currency_bean_list.indices) {
                        // In Arabic the label comes from the list entry whose currency matches the
                        // segment's effectiveCurrency, ignoring case. When nothing matches, the
                        // label stays empty.
                        if (currency_bean_list.get(j).currency.equals(mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveCurrency,true)) {
                            currency = currency_bean_list.get(j).currency_Arb

                            break
                        }
                    }
                } else {
                    currency = mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveCurrency
                }
            }
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
                val strBaseFare = AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo?.segmentInfo!!.get(0)!!.effectiveFare)
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = strBaseFare.toString()+" "+spannableString
            }else{
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(currency+" ",AppUtils.decimalFormatAmount(mContext,mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveFare),0f,"#616093")
                dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = spannableString
            }
        } else {
            dialog.findViewById<LinearLayout>(R.id.baseFareLayout).visibility = View.GONE
        }

        // The row appears only when effectiveTax is positive. It then displays tax + markup -
        // discount, so the shown number can differ from the tax alone, for example 40 + 5 - 3 =
        // 42.
        if ((mCurrentFlightInfo!!.segmentInfo!!.get(0)!!.effectiveTax)?.toDouble()!! > 0.0) {
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,0f,"#1e1c66")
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
        // extraServiceAmt is taken from the booking, not the segment. It is labelled with the
        // preferences display currency at 1.2f size.
        if(mCurrentFlightInfo.extraServiceAmt>0){
            mServiceCharges = mCurrentFlightInfo.extraServiceAmt
        }
        if(mServiceCharges > 0.0) {
            dialog.findViewById<LinearLayout>(
                R.id.ticketfarebreakupAdditionalBgglayout
            ).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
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



        // The cfar row needs both the first segment's iscfar flag and a positive cfarAmount.
        // Either one missing hides it.
        if (mCurrentFlightInfo.segmentInfo!![0].iscfar) {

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
        var mcoupon = "( - ) "
        var adddividerlayout = false
        // The coupon row is shown for a positive first-segment couponValue, prefixed with "( - )
        // ", and it enables the divider.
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
            adddividerlayout = true
        } else {
            dialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
        }
        var finalAmountWithWhatsApp = 0.0
        // When opted in with a positive fsAmount, the amount is shown and kept in
        // finalAmountWithWhatsApp, which is added to the total at the end.
        if(mCurrentFlightInfo.iswupOpted) {
            if (mCurrentFlightInfo.fsAmount!! > 0) {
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



        // The bgbAmount row appears for a positive amount. The same value is already part of the
        // total computed at the top.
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
            // Follows the first segment's onlineCheckInStatus flag. onlineCheckinAmt is shown as
            // is and is already included in the top total.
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


        // Only a positive first-segment transactionCharge makes the convenience row visible.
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

        // The divider is hidden first and then shown if any coupon, bgb, online check-in or
        // convenience row was made visible above.
        dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        if (adddividerlayout) {
            dialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        }



        // The paid-by-card and karam rows are always hidden in this dialog. It shows the computed
        // fare total instead of the amounts actually paid.
        dialog.findViewById<LinearLayout>(R.id.tripDetailsPaidByCashlayout).visibility = View.GONE

        dialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE

        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {

            val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currency,1.2f,"#1e1c66")
            // Total shown = recomputed fare total + fsAmount. For example, 240 + 3 shows 243;
            // without the opt-in the total stays 240.
            val strTotal= AppUtils.decimalFormatAmount(mContext,finalTotal+finalAmountWithWhatsApp)

            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = strTotal + " "+spannableString

        } else {

            val strTotal= AppUtils.decimalFormatAmount(mContext,finalTotal+finalAmountWithWhatsApp)
            val spannableString = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(currency+" ",strTotal,1.2f,"#1E1C66")

            dialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = spannableString
        }


        // As in the other dialog, dismissal waits for popup_hide to end on the container, so the
        // panel animates out first.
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
        // The dialog is shown only when it is not already showing and the activity is not
        // finishing.
        if (!dialog.isShowing && !mActivity.isFinishing) {
            dialog.show()
        }
    }

    // Parses the booking JSON off the main thread and shows the flight details
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int, MyTripsFlightsBean>() {

        /**
         * Runs on the AsyncTask worker thread and touches no views. Gson maps the extra's JSON
         * onto MyTripsFlightsBean by field name.
         */
        override fun doInBackground(vararg params: Void?): MyTripsFlightsBean {
            return Gson().fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        /**
         * Runs on the main thread, so assigning mFlightInfo and building the views here is
         * allowed. A null flightInfo leaves the screen unfilled and every button unwired.
         */
        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            if (myTripsFlightsBean.flightInfo != null) {
                mFlightInfo = myTripsFlightsBean.flightInfo
                initViews()
            }
        }
    }

    /**
     * Prepares checkout data and launches the payment screen. It returns silently, with no
     * message, when no airline list is stored in preferences.
     */
    private fun navigateToPgScreen() {

        if (mPreferencesManager!!.allAirlines.isEmpty())
            return

        val airLines = JSONArray(mPreferencesManager!!.allAirlines)

        val parseFlightResultsUtils = ParseFlightResultsUtils(mContext)
        // The parsed airline list is placed on the Application object before the payment screen
        // starts.
        val allAirlines = parseFlightResultsUtils.parseAllAirlineJson(mContext, airLines)
        (mContext.applicationContext as Application).allAirlines = allAirlines

        val inputJSON = JSONObject(mPreferencesManager!!.resultBean)

        val outBoundObject = inputJSON.getJSONArray(FlightsApiConstants.OUTBOUNDFLIGHTDETAILS).getJSONObject(0)
        outBoundObject.put("airV", mFlightInfo!!.segmentInfo[0].airV)
        outBoundObject.put(FlightsApiConstants.STARTTM, mFlightInfo!!.segmentInfo[0].startTime.replace(":", ""))
        outBoundObject.put(FlightsApiConstants.ENDTM, mFlightInfo!!.segmentInfo[0].endTime.replace(":", ""))

        // Put the SRP coupon info into the total price info
        val totalPriceInfo = inputJSON.getJSONObject(FlightsApiConstants.TOTALPRICEINFO)
        totalPriceInfo.put(FlightsApiConstants.SRPCOUPON, if (mFlightInfo!!.couponType.equals("SRPCoupon")) mFlightInfo!!.couponCode else "")
        totalPriceInfo.put(FlightsApiConstants.SRPCOUPONDISC, if (mFlightInfo!!.couponType.equals("SRPCoupon")) mFlightInfo!!.couponDiscount else 0.0)

        // The bundle built by createFlightPgBundle goes through
        // PassingPaymentDataIPC.setLargeData. Its return value, not the raw bundle, is what both
        // preferences and the intent receive.
        val flightPGBundle = PassingPaymentDataIPC.get().setLargeData(createFlightPgBundle(mPreferencesManager!!))
        mPreferencesManager!!.paymentSyncBundleData = flightPGBundle
        // The intent is built with the application context but started from mActivity. The payment
        // screen reads the result from the "bundleData" extra.
        val paymentIntent = Intent(Application.context, PaymentLayoutActivity::class.java)
        paymentIntent.putExtra("bundleData", flightPGBundle)
        mActivity?.startActivity(paymentIntent)
    }



    /**
     * Rebuilds the checkout bundle almost entirely from stored preferences. Only the passenger
     * list and the PNR and amount fields in payment_pnrjson come from this booking.
     */
    private fun createFlightPgBundle(mPreferencesManager: PreferencesManager): Bundle {
        val gson = Gson()
        // paxInfo is serialised to JSON and saved under "travellerslist". It is read back a few
        // lines below as AdultBean objects, so fields carry over wherever Gson finds matching
        // names.
        var json = gson.toJson(mFlightInfo!!.paxInfo)
        mPreferencesManager.storeStringValue("travellerslist", json)

        // The anonymous TypeToken subclasses capture the full generic types, so Gson can build
        // typed ArrayLists instead of lists of maps.
        val madaBinseriesArrayType = object : TypeToken<java.util.ArrayList<String>>() {}.type
        val paymentgateWaysDataObj = object : TypeToken<java.util.ArrayList<PaymentGateWayBean>>() {}.type
        val passengersDataObj = object : TypeToken<java.util.ArrayList<AdultBean>>() {}.type

        val flightsBeanObj = object : TypeToken<QuotaFareFlightSpecificResultBean>() {}.type
        val gsonObj = Gson()

        val madaBinSeriesList = gsonObj.fromJson<ArrayList<String>>(mPreferencesManager.getStringValue("madaBinSeriesList"), madaBinseriesArrayType)
        var mPaymentGatewaysBeanList: ArrayList<PaymentGateWayBean> = gsonObj.fromJson<ArrayList<PaymentGateWayBean>>(mPreferencesManager.getStringValue("paymentGateWayBeanList"), paymentgateWaysDataObj)
        // The passenger list read back from "travellerslist" is also stored on the Application as
        // appTravellersList.
        val mPassengerDetailsList: ArrayList<AdultBean> = gsonObj.fromJson<ArrayList<AdultBean>>(mPreferencesManager.getStringValue("travellerslist"), passengersDataObj)
        (applicationContext as Application).appTravellersList = mPassengerDetailsList
        val flightsBeans: QuotaFareFlightSpecificResultBean = gsonObj.fromJson<QuotaFareFlightSpecificResultBean>(mPreferencesManager.getStringValue("flightsBeans"), flightsBeanObj)

        val flightpgbundle = Bundle()

        // Starts from the stored "flight_payment_pnrjson" object and overrides pnr, pnrId, encPnr
        // and both amounts. totalAmount and finalAmount both receive totalAmountwithMarkUp.
        val flightPaymentJSONObj = JSONObject(mPreferencesManager.getStringValue("flight_payment_pnrjson"))
        flightPaymentJSONObj.put("pnr", mFlightInfo!!.segmentInfo[0].pnr)
        flightPaymentJSONObj.put("pnrId", mFlightInfo!!.segmentInfo[0].pnrId)
        flightPaymentJSONObj.put("encPnr", mFlightInfo!!.encPnrId)
        flightPaymentJSONObj.put("totalAmount", mFlightInfo!!.totalAmountwithMarkUp)
        flightPaymentJSONObj.put("finalAmount", mFlightInfo!!.totalAmountwithMarkUp)

        flightpgbundle.putString("payment_pnrjson", flightPaymentJSONObj.toString())
        flightpgbundle.putSerializable("paymentGateWayBeanList", ArrayList(mPaymentGatewaysBeanList))
        flightpgbundle.putBoolean("activityactiveornot", mPreferencesManager.getBooleanValue("activityactiveornot"))
        flightpgbundle.putString("supplierId", mPreferencesManager.getStringValue("supplierId"))
        flightpgbundle.putString("username", mPreferencesManager.getStringValue("username"))
        flightpgbundle.putString("bankoffercouponcode", mPreferencesManager.getStringValue("bankoffercouponcode"))
        flightpgbundle.putString("paymentemail", mPreferencesManager.getStringValue("paymentemail"))
        flightpgbundle.putString("phonenumber", mPreferencesManager.getStringValue("phonenumber"))
        flightpgbundle.putDouble("bankOfferCouponAmount", mPreferencesManager.getStringValue("bankOfferCouponAmount").toDouble())
        flightpgbundle.putString("bankofferbinseries", mPreferencesManager.getStringValue("bankofferbinseries"))
        flightpgbundle.putString("bankOfferCouponCurrency", mPreferencesManager.getStringValue("bankOfferCouponCurrency"))
        flightpgbundle.putBoolean("isBankOfferAvail", mPreferencesManager.getBooleanValue("isBankOfferAvail"))
        flightpgbundle.putString("bankOfferCouponMsg", mPreferencesManager.getStringValue("bankOfferCouponMsg"))
        flightpgbundle.putDouble("originalPassingPrice", mPreferencesManager.getStringValue("originalPassingPrice").toDouble())
        flightpgbundle.putDouble("originalFare", mPreferencesManager.getStringValue("originalFare").toDouble())
        flightpgbundle.putString("additionalbg", mPreferencesManager.getStringValue("additionalbg"))
        flightpgbundle.putDouble("additionalbgprice", mPreferencesManager.getStringValue("additionalbgprice").toDouble())

        flightpgbundle.putBoolean("isVisaCheckoutFlight", mPreferencesManager.getBooleanValue("isVisaCheckoutFlight"))

        flightpgbundle.putBoolean("isCouponApplied", mPreferencesManager.getBooleanValue("isCouponApplied"))

        flightpgbundle.putString("visacheckoutMessage", mPreferencesManager.getStringValue("visacheckoutMessage"))
        flightpgbundle.putDouble("visaDisCountAmount", mPreferencesManager.getStringValue("visaDisCountAmount").toDouble())
        flightpgbundle.putDouble("cfar", mPreferencesManager.getStringValue("cfar").toDouble())
        flightpgbundle.putString("samsungPayStatus", mPreferencesManager.getStringValue("samsungPayStatus"))
        flightpgbundle.putInt("samsungPayErrorCode", mPreferencesManager.getIntValue("samsungPayErrorCode"))
        flightpgbundle.putString("samsungPayStatus", mPreferencesManager.getStringValue("samsungPayStatus"))
        flightpgbundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList)
        flightpgbundle.putSerializable("flightsBeans", flightsBeans)
        flightpgbundle.putString("totalpriceinvovm", mPreferencesManager.getStringValue("totalpriceinvovm"))
        flightpgbundle.putDouble("cancellationFee", mPreferencesManager.getStringValue("cancellationFee").toDouble())
        flightpgbundle.putString("bicstr", mPreferencesManager.getStringValue("bicstr"))
        flightpgbundle.putDouble("itinaryChangeFee", mPreferencesManager.getStringValue("itinaryChangeFee").toDouble())

        flightpgbundle.putBoolean("iswhatsappopted", mPreferencesManager.getBooleanValue("iswhatsappopted"))
        flightpgbundle.putDouble("whatsappamount", mPreferencesManager.getStringValue("whatsappamount").toDouble())
        flightpgbundle.putString("mBrbCurrency", mPreferencesManager.getStringValue("mBrbCurrency"))
        flightpgbundle.putDouble("mBrbAmount", mPreferencesManager.getStringValue("mBrbAmount").toDouble())

        flightpgbundle.putBoolean("onlineCheckin", mPreferencesManager.getBooleanValue("onlineCheckin"))
        flightpgbundle.putDouble("onlinechamt", mPreferencesManager.getStringValue("onlinechamt").toDouble())
        flightpgbundle.putString("reviewbookingprice", mPreferencesManager.getStringValue("reviewbookingprice"))
        flightpgbundle.putBoolean("isitpaynow", mPreferencesManager.getBooleanValue("isitpaynow"))
        flightpgbundle.putString("couponprice", mPreferencesManager.getStringValue("couponprice"))
        flightpgbundle.putDouble("faredifference", mPreferencesManager.getStringValue("faredifference").toDouble())

        // The coupon code and type are added only when the stored isCouponApplied flag is true.
        // Otherwise the payment screen receives neither key.
        if (mPreferencesManager.getBooleanValue("isCouponApplied")) {
            flightpgbundle.putString("couponcode", mPreferencesManager.getStringValue("couponcode"))
            flightpgbundle.putString("coupontype", mPreferencesManager.getStringValue("coupontype"))
        }

        // The "PG Response Time" value is converted with toInt, so it must be stored as
        // whole-number text; a decimal such as "1.5" throws.
        flightpgbundle.putInt("PG Response Time", mPreferencesManager.getStringValue("PG Response Time").toInt())

        return flightpgbundle
    }

    /**
     * Formats the current instant as UTC wall-clock text. Date(String) then parses that text in
     * the device's default time zone. On a device at UTC+3 with a local time of 12:00, the text
     * reads 09:00 and the returned Date is three hours earlier than now.
     */
    fun localToGMT(): Date? {
        val date = Date()
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return Date(sdf.format(date))
    }
}
