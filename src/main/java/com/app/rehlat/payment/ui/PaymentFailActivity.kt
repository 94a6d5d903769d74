/*
 * Shows the booking details of a flight whose payment failed. The details come from a booking JSON
 * string in the launching intent, plus an optional failure-reason JSON. onCreate hands the booking
 * JSON to GetMyBookingAsync, which maps it with Gson off the main thread and then calls
 * fillMyBookingUi on the main thread. That method fills the header, traveller and contact rows,
 * splits the segments into onward and return legs, and fires the failure analytics. Each leg
 * builder adds up check-in baggage in per-leg fields, shows a summary at once, and posts a baggage
 * request whose callback later rebuilds that summary with hand baggage.
 */
package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.NotificationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.mytrips.adapters.TravellersListAdapter
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.PaxInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.webengage.sdk.android.WebEngage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject

/**
 *
 * Booking details page shown after a failed flight payment
 */
class PaymentFailActivity : BaseActivity(), View.OnClickListener {
    private var mmFlightInfo: FlightInfo? = null
    private lateinit var context: Context
    /**
     * Full height of the onward baggage detail layout. A runnable posted from
     * methodforOnwardSettingBaggage measures it, and expand uses it as the animation end value. It
     * stays 0 until that runnable has run, so an expand before then animates to 0.
     */
    private var onwardAnimLytHeight: Int = 0
    /**
     * True while the onward baggage detail is expanded. The strip's click listener flips it, and
     * methodforOnwardSettingBaggage resets it to false each time it rebuilds the summary.
     */
    private var isOnwardBaggageShow: Boolean = false
    /**
     * Return-leg counterpart of onwardAnimLytHeight. It is measured in the runnable posted by
     * methodForReturnSettingBaggage and read by expand when isOnward is false.
     */
    private var returnAnimLytHeight: Int = 0
    /**
     * True while the return baggage detail is expanded. It is reset to false on every rebuild in
     * methodForReturnSettingBaggage and flipped by the return strip listener.
     */
    private var isReturnBaggageShow: Boolean = false
    /**
     * Sum of the numeric check-in allowances (kg or piece) that setAdultBaggage adds for adult,
     * child and infant on the onward leg. A value of 0 means none of them carried a kg or pc
     * figure, and the summary then falls back to onwardcheckinBaggStr.
     */
    private var onwardcheckinBagg: Int = 0
    /**
     * Raw text of the last onward allowance that contained neither kg nor pc. The summary shows it
     * only while onwardcheckinBagg is 0.
     */
    private var onwardcheckinBaggStr: String = ""
    /**
     * Sum of the numeric return-leg allowances added by setAdultReturnBaggage. Like the onward
     * total, 0 switches the summary to the raw text in returnCheckInBaggStr.
     */
    private var returnCheckInBagg: Int = 0
    /**
     * Raw text of the last return allowance without kg or pc, used by the return summary only when
     * returnCheckInBagg is 0.
     */
    private var returnCheckInBaggStr: String = ""
    private var depDate: String? = null
    private var endDate: String? = null
    private var price = 0.0
    /**
     * Localized unit label, kg or pc, of the last numeric onward allowance seen. With mixed units,
     * the single sum in onwardcheckinBagg is shown with whichever unit came last; an adult 20kg
     * followed by a child 1pc shows 21 with the pc label.
     */
    private var onwardPcorKg: String = ""
    private var returnPcorKg: String = ""
    /**
     * One line per passenger type for the expanded onward detail, for example the adult label
     * followed by 30 kg. The list is only ever appended to, so the callback's rebuild reuses the
     * entries added while the leg view was built instead of adding them twice.
     */
    private val animOnwardTravellersBagg: ArrayList<String> = ArrayList()
    /**
     * Return-leg list of per-passenger allowance lines. setAdultReturnBaggage fills it, and
     * methodForReturnSettingBaggage joins it with commas.
     */
    private val animReturnTravellersBagg: ArrayList<String> = ArrayList()
    /**
     * Failure-reason JSON string copied from the intent in onCreate before the booking task
     * starts. This order means it is already in place when fillMyBookingUi reads errorMessageEn
     * and errorMessageAr from it.
     */
    private var checkoutFailedReasonResponeobject: String? = null
    /**
     * Receives the onward leg's baggage response. Success and error both hide the progress dialog
     * first. On success it picks the hand-baggage text for the stored cabin class and rebuilds the
     * onward summary; on error it shows a blocking message whose OK button leaves the screen.
     */
    internal var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener =
            object : CallBackUtils.HttpGetBaggageCallBackListener {
                override fun setSuccessResponse(jsonObject: JSONObject) {
                    AppUtils.hideProgressDialog()
                    try {
                        var handBaggageBagg = ""
                        // If apiStatus is missing, or equals fail in any letter case,
                        // handBaggageBagg stays empty, so the rebuild below shows the check-in
                        // part only.
                        if (!jsonObject.isNull("apiStatus")) {
                            if (!jsonObject.getString("apiStatus").equals("fail", true)) {
                                var economyBagg = ""
                                var businessBagg = ""
                                var firstBagg = ""
                                // Arabic UI reads the _Ar keys and any other language reads the
                                // plain keys. A key that is absent or JSON null yields the string
                                // 0, which is not empty, so the summary still gets a hand-baggage
                                // part reading 0.
                                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                                    economyBagg = if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                        jsonObject.getString("economyHandLuggage_Ar")
                                    } else {
                                        "0"
                                    }

                                    businessBagg = if (!jsonObject.isNull("businessClass_Ar")) {
                                        jsonObject.getString("businessClass_Ar")
                                    } else {
                                        "0"
                                    }

                                    firstBagg = if (!jsonObject.isNull("firstClass_Ar")) {
                                        jsonObject.getString("firstClass_Ar")
                                    } else {
                                        "0"
                                    }

                                } else {
                                    economyBagg = if (!jsonObject.isNull("economyHandLuggage")) {
                                        jsonObject.getString("economyHandLuggage")
                                    } else {
                                        "0"
                                    }
                                    businessBagg = if (!jsonObject.isNull("businessClass")) {
                                        jsonObject.getString("businessClass")
                                    } else {
                                        "0"
                                    }
                                    firstBagg = if (!jsonObject.isNull("firstClass")) {
                                        jsonObject.getString("firstClass")
                                    } else {
                                        "0"
                                    }
                                }
                                // The stored cabin class is uppercased with English rules. Y picks
                                // the economy text, C business and F first, so a stored c gives
                                // the business text. Any other class leaves handBaggageBagg empty
                                // and no hand-baggage part is shown.
                                when (mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)) {
                                    "Y" -> {
                                        handBaggageBagg = economyBagg
                                    }
                                    "C" -> {
                                        handBaggageBagg = businessBagg
                                    }
                                    "F" -> {
                                        handBaggageBagg = firstBagg
                                    }
                                }
                            }
                        }
                        // This runs even when apiStatus was missing or failed, so the summary is
                        // rebuilt with the same check-in content it already had. An exception
                        // thrown while reading the JSON above skips this call and leaves the
                        // earlier summary in place.
                        methodforOnwardSettingBaggage(handBaggageBagg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun setErrorJson(jsonObject: JSONObject) {
                    AppUtils.hideProgressDialog()
                    // The dialog hides its button row and cannot be cancelled by touching outside
                    // or pressing back, so the OK view is the only way out. OK dismisses the
                    // dialog and calls this activity's onBackPressed, which runs the base back
                    // handling and then cross-fades to HomeActivity.
                    val builder = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
                    builder.findViewById<View>(R.id.error_btn_layout).visibility = View.GONE
                    builder.setCanceledOnTouchOutside(false)
                    builder.setCancelable(false)
                    builder.setCanceledOnTouchOutside(false)
                    builder.findViewById<View>(R.id.dialog_ok).setOnClickListener {
                        builder.dismiss()
                        onBackPressed()
                    }
                }

            }
    /**
     * Return-leg twin of httpGetBaggageCallBackListener. It uses the same status check, the same
     * language-based key choice and the same class mapping, but rebuilds the return summary
     * through methodForReturnSettingBaggage.
     */
    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener =
            object : CallBackUtils.HttpGetBaggageCallBackListener {
                override fun setSuccessResponse(jsonObject: JSONObject) {
                    AppUtils.hideProgressDialog()
                    try {
                        var handBaggageBagg = ""
                        if (!jsonObject.isNull("apiStatus")) {
                            if (!jsonObject.getString("apiStatus").equals("fail", true)) {
                                var economyBagg = ""
                                var businessBagg = ""
                                var firstBagg = ""
                                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                                    economyBagg = if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                        jsonObject.getString("economyHandLuggage_Ar")
                                    } else {
                                        "0"
                                    }

                                    businessBagg = if (!jsonObject.isNull("businessClass_Ar")) {
                                        jsonObject.getString("businessClass_Ar")
                                    } else {
                                        "0"
                                    }

                                    firstBagg = if (!jsonObject.isNull("firstClass_Ar")) {
                                        jsonObject.getString("firstClass_Ar")
                                    } else {
                                        "0"
                                    }

                                } else {
                                    val airLineName = if (!jsonObject.isNull("airlineName")) {
                                        jsonObject.getString("airlineName")
                                    } else {
                                        ""
                                    }

                                    economyBagg = if (!jsonObject.isNull("economyHandLuggage")) {
                                        jsonObject.getString("economyHandLuggage")
                                    } else {
                                        "0"
                                    }
                                    businessBagg = if (!jsonObject.isNull("businessClass")) {
                                        jsonObject.getString("businessClass")
                                    } else {
                                        "0"
                                    }
                                    firstBagg = if (!jsonObject.isNull("firstClass")) {
                                        jsonObject.getString("firstClass")
                                    } else {
                                        "0"
                                    }
                                }
                                // Same Y, C and F mapping as the onward listener. An unknown class
                                // leaves the return hand baggage empty.
                                when (mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)) {
                                    "Y" -> {
                                        handBaggageBagg = economyBagg
                                    }
                                    "C" -> {
                                        handBaggageBagg = businessBagg
                                    }
                                    "F" -> {
                                        handBaggageBagg = firstBagg
                                    }
                                }
                            }
                        }

                        // As on the onward side, this runs whatever the status was. An exception
                        // raised while reading the JSON skips it, and the check-in-only return
                        // summary stays as it is.
                        methodForReturnSettingBaggage(handBaggageBagg)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                // Same non-cancellable error dialog as the onward listener: OK dismisses it and
                // goes back through onBackPressed.
                override fun setErrorJson(jsonObject: JSONObject) {
                    AppUtils.hideProgressDialog()
                    val builder = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
                    builder.findViewById<View>(R.id.error_btn_layout).visibility = View.GONE
                    builder.setCanceledOnTouchOutside(false)
                    builder.setCancelable(false)
                    builder.setCanceledOnTouchOutside(false)
                    builder.findViewById<View>(R.id.dialog_ok).setOnClickListener {
                        builder.dismiss()
                        onBackPressed()
                    }
                }
            }
    /**
     * True while the return leg's segment list is expanded. The return strip listener set in
     * displayReturnSegmentInfo toggles it, and it starts false, so the first tap expands.
     */
    private var isReturnLayoutStripShow = false

    /**
     * Sets the layout, mActivity and context before any helper reads them, then starts the booking
     * parse. The screen's content is filled later, from GetMyBookingAsync.onPostExecute, not in
     * this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)
        mActivity = this@PaymentFailActivity
        context = this@PaymentFailActivity
        // Makes the app language the JVM default locale, so later default-locale formatting on
        // this screen follows it. The lines after it replace the application's adult, child and
        // infant lists with new empty lists.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
        (applicationContext as Application).appAdultList = ArrayList()
        (applicationContext as Application).appChildList = ArrayList()
        (applicationContext as Application).appInfantList = ArrayList()
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_PAYMENT_FAIL)
        try {
            // Nothing is parsed or shown when the booking extra is absent. A malformed booking
            // JSON throws in the JSONObject constructor, is caught below, and leaves the layout
            // unfilled. The failure reason is stored before execute, so onPostExecute can rely on
            // it.
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
                val jsonObject = JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                if (intent.getStringExtra("checkout_failed_reason_response") != null)
                    checkoutFailedReasonResponeobject = intent.getStringExtra("checkout_failed_reason_response");
                GetMyBookingAsync(jsonObject).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<CustomFontTextView>(R.id.trips_details_header).setText(context.getString(R.string.payment_failed))
        // The first-booking flag is cleared before the profile payload is built, so even if
        // building it throws, the call is not tried again while the preference stays false. The
        // payload pairs the stored push UUID with the current time formatted as
        // yyyy-MM-dd'T'HH:mm:ss.
        if (mPreferencesManager.isFirstBooking) {
            mPreferencesManager.isFirstBooking = false
            try {
                val value = JSONObject()
                value.put("UUID", mPreferencesManager.oneSignalUUID)
                value.put("DateOfFirstTransaction", Constants.getHotelSearchModelDateToString("yyyy-MM-dd'T'HH:mm:ss", Date()))
                AppUtils().callUtmsaveprofilemobileappApi(context, value, mCallBackItem, mHttpConnectionManager)

            } catch (e: Exception) {
                e.message
            }
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Flight Payment Fail")

    }


    /**
     * Called once, from GetMyBookingAsync.onPostExecute on the main thread, with the parsed
     * booking. It reads paxInfo[0] and segmentInfo[0] in several places, so the booking must have
     * at least one traveller and one segment; an empty list makes those index reads throw.
     */
    private fun fillMyBookingUi(flightInfo: FlightInfo) {
        mmFlightInfo = flightInfo
        configureWebEngageCart1Keys(flightInfo)
        // The online check-in row follows the first segment's flag, and the baggage-tracking row
        // with its divider follows a positive service-pack amount. displayPriceDialog uses the
        // same two values for its matching fare rows.
        if (flightInfo.segmentInfo != null && flightInfo.segmentInfo[0].onlineCheckInStatus) {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.subscribedOnlineCheckinLayout).visibility = View.GONE
        }
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.VISIBLE

        } else {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsConfirmRoomGuestDetailsdivider).visibility = View.GONE
            findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).visibility = View.GONE

        }
        criteoEventFiring(flightInfo)
        findViewById<ImageView>(R.id.trips_details_hotels_back_btn).setOnClickListener(this)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_passenger_details), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellersListTextView).setOnClickListener {
            displayTravellerListDialog(flightInfo.paxInfo)
        }

        // Segments are split by availJrnyNum: 1 goes to the onward list, 2 to the return list, and
        // any other value or null to neither. Segments numbered 1, 1, 2 give two onward entries
        // and one return entry. Each leg view is built only when its list is non-empty.
        val onwardSegmentInfoList = ArrayList<SegmentInfo>()
        val returnSegmentInfoList = ArrayList<SegmentInfo>()

        for (i in 0..flightInfo.segmentInfo.size - 1) {
            val segmentInfo = flightInfo.segmentInfo[i]
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("1", true)) {
                onwardSegmentInfoList.add(segmentInfo)
            }
            if (segmentInfo != null && segmentInfo.availJrnyNum != null && segmentInfo.availJrnyNum.equals("2", true)) {
                returnSegmentInfoList.add(segmentInfo)
            }
        }

        if (onwardSegmentInfoList.size > 0) {
            displayOnwardSegmentInfo(onwardSegmentInfoList)
        }
        if (returnSegmentInfoList.size > 0) {
            displayReturnSegmentInfo(returnSegmentInfoList)
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
        NotificationUtils.settingNotificationAnalytics(mPreferencesManager, flightInfo.id.toString() + "", googleAnalyticsTracker, firebaseAnalytics)

        // The name shows first and last name unless the two match ignoring case; then only the
        // first name is used. With firstName Ali and lastName ALI, the line reads the sorry
        // string, a space and Ali.
        var travelName: String?
        val toString1 = flightInfo.paxInfo[0].firstName
        travelName = if (!(flightInfo.paxInfo[0].firstName.equals(flightInfo.paxInfo[0].lastName, true))) {
            "$toString1 ${flightInfo.paxInfo[0].lastName}"
        } else {
            toString1
        }
        val description = "${getString(R.string.sorry)} $travelName"
        findViewById<CustomFontTextView>(R.id.hotelConfirmBookingName).setText(description)
        findViewById<CustomFontTextView>(R.id.flightPaymentConfirmHadaNiceday).setText(context.getString(R.string.your_booking_not_processed))
        // With a non-empty failure-reason JSON, the info line shows errorMessageAr for Arabic UI
        // and errorMessageEn otherwise, and the English message is also sent as a screen name and
        // a push tag. If parsing or a key lookup throws, the line keeps its layout text. Without a
        // reason JSON it shows due_payment_failure. The pink colour below is applied in every
        // case.
        if (checkoutFailedReasonResponeobject != null && checkoutFailedReasonResponeobject!!.length > 0) {
            try {
                val jsonObject = JSONObject(checkoutFailedReasonResponeobject)
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).setText(jsonObject.getString("errorMessageAr"))
                } else {
                    findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).setText(jsonObject.getString("errorMessageEn"))
                }
                googleAnalyticsTracker.trackScreen("PaymentFailedScreen_" + jsonObject.getString("errorMessageEn"))
                OneSignal.sendTag("PAYMENT FAILED", "PaymentFailedScreen_" + jsonObject.getString("errorMessageEn"))
            } catch (e: Exception) {
                e.message
            }
        } else {
            findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).setText(context.getString(R.string.due_payment_failure))
        }
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmPriceInfoTextView).setTextColor(Color.parseColor("#e91e63"))

        // Hides the failed-list block and swaps the status image for the cancelled icon, whatever
        // the booking's current status is.
        findViewById<LinearLayout>(R.id.hidefaillistllyt).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.bookingstatusimg).setImageResource(R.drawable.ic_bokking_cancelled)

        // Notification analytics run a second time, keyed this time by the booking PNR instead of
        // the booking id used earlier in this method.
        NotificationUtils.settingNotificationAnalytics(mPreferencesManager, flightInfo.pnr, googleAnalyticsTracker, firebaseAnalytics)

        findViewById<LinearLayout>(R.id.yourLuggageSecuredLinearLayout).setOnClickListener {

            // Arabic UI opens the Arabic variant of the baggage-tracking page in the web view, and
            // any other language opens the default page.
            if (com.app.rehlat.common.utils.LocaleHelper.getLanguage(context).equals("ar", true)) {
                com.app.rehlat.common.utils.AppUtils.launchWebView(context, this@PaymentFailActivity.getString(R.string.brb_url_ar))
            } else {
                com.app.rehlat.common.utils.AppUtils.launchWebView(context, this@PaymentFailActivity.getString(R.string.brb_url))
            }
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_book_hotel), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)
        // Book hotel cross-fades to HomeActivity with selected set to hotel in the bundle.
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmBookHotelTextView).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_price_details), null,
                AppCompatResources.getDrawable(this, R.mipmap.support_right_arrow), null)

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmPriceDetailsTextview).setOnClickListener {
            displayPriceDialog(flightInfo)
        }
        // The see-details link is hidden but still gets the price-dialog listener, so making it
        // visible is all it takes to enable it again.
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmationSeeDetails).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.flightsPaymentConfirmationSeeDetails).setOnClickListener {
            displayPriceDialog(flightInfo)
        }
        // Try again logs the retry event and finishes this activity, which returns the user to the
        // screen below it in the back stack.
        findViewById<MaterialRippleLayout>(R.id.tryagain_ripple).visibility = View.VISIBLE
        findViewById<CustomFontTextView>(R.id.tryagain_btn).setOnClickListener {
            FireBaseAnalyticsTracker(mActivity).fireBasePaymentRetryEventCalling(mPreferencesManager)
            finish()
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_mail_rehlat),
                null, null, null)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmMailRehlat).setOnClickListener {

            // The support mail subject is the booking id and the selected domain joined by an
            // underscore: booking 42 gives 42_ followed by the domain name. The chooser lists
            // every app that accepts ACTION_SEND with text/plain.
            val subjectIdDomainName = flightInfo.id.toString() + "_" + mPreferencesManager.userSelectedDomainName
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("help@mail.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, subjectIdDomainName)
            startActivity(Intent.createChooser(intent, "Send Email"))
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.hotel_call_rehlat),
                null, null, null)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmCallRehlat).setOnClickListener {
            googleAnalyticsTracker.trackScreen("CallSupportScreen");
            CallSupportDialog(context, mActivity)

        }

        // The booking id is shown with a leading space. The airline PNR row is set only when the
        // first segment has a PNR; otherwise it keeps its layout text.
        var bookingID = " ${flightInfo.id}"

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsBookingId).setText(bookingID)
        if (flightInfo.segmentInfo[0].pnr != null) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAirlinePnr).setText(flightInfo.segmentInfo[0].pnr)
        }

        var name = getString(R.string.hotel_confirm_name)
        // Each contact row is the label string plus the value wrapped by getColoredSpanned, parsed
        // with HtmlCompat in legacy mode. All three rows use only the first traveller's name,
        // phone number and email.
        var fname = AppUtils.getColoredSpanned(" ${flightInfo.paxInfo[0].firstName} ${flightInfo.paxInfo[0].lastName}", "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerName).setText(HtmlCompat.fromHtml(name + fname, HtmlCompat.FROM_HTML_MODE_LEGACY))

        var mobilename = getString(R.string.hotel_confirm_mobileno)
        var mobileno = AppUtils.getColoredSpanned(" ${flightInfo.paxInfo[0].phoneNumber}", "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMobileNo).setText(HtmlCompat.fromHtml(mobilename + mobileno, HtmlCompat.FROM_HTML_MODE_LEGACY))

        var mailname = getString(R.string.hotel_confirm_emailid)
        var maliid = AppUtils.getColoredSpanned(" ${flightInfo.paxInfo[0].email}", "#1E1C66")
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsConfirmTravellerMailId).setText(HtmlCompat.fromHtml(mailname + maliid, HtmlCompat.FROM_HTML_MODE_LEGACY))


        // Status codes are compared in uppercase. CANC, CANP and CANR hide the footer and show red
        // status text. REFD hides the footer. REFP only sets padding and text. TXNF and TXNS hand
        // off to displayFooterNavigationView. Any other code leaves the status view and the footer
        // as the layout defines them.
        when (flightInfo.currentStatus.toUpperCase(Locale.ENGLISH)) {
            "CANC" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancelled_lbl))//Cancelled
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)

            }
            "CANP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_in_progress))//Cancellation in Progress
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)
            }
            "CANR" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.cancellation_requested))//Cancellation Requested
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setTextColor(Color.RED)

            }
            "REFD" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refunded))//Refunded
            }
            "REFP" -> {
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.refund_in_progress))//Refund in Progress
            }
            "TXNF" -> {
                // For TXNF, displayFooterNavigationView then sets bottom padding to 50, and it
                // replaces the transaction-fail text with completed when the first onward
                // departure is not in the future. With a future departure the transaction-fail
                // text stays, because only TXNS is relabelled upcoming.
                findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 0)
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.transaction_fail))
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
            "TXNS" -> {
                displayFooterNavigationView(flightInfo, onwardSegmentInfoList)
            }
        }

        // The status sent to UTM analytics has the form bookingID:42, bookingStatus:payment
        // failed.
        val str = "bookingID:" + flightInfo.id + ", bookingStatus:" + "payment failed"
        NotificationUtils.settingNotificationUtmAnalytics(mPreferencesManager, googleAnalyticsTracker, str, "Notification_Conversion_Flight")
        val flightGoogleTracking=FlightGoogleTracking()
        // Payment status, booking status and payment details are all reported for this booking
        // with the PaymentFail and TicketingFail labels.
        flightGoogleTracking.paymentStatusResponseTracking(googleAnalyticsTracker,mPreferencesManager,flightInfo, "PaymentFail","TicketingFail")
        flightGoogleTracking.bookingStatusResponseTracking(googleAnalyticsTracker,mPreferencesManager,flightInfo, "TicketingFail")
        flightGoogleTracking.paymentMoreDetailsTracking(googleAnalyticsTracker,mPreferencesManager,flightInfo)

    }

    /**
     * Despite the local variable's name, the date compared is the first onward segment's
     * departure, parsed as yyyy-MM-dd'T'HH:mm:ss. A future departure shows the footer with ticket,
     * cancel and modify actions and relabels TXNS bookings as upcoming. A past departure, an
     * unparsable date or an empty onward list marks the trip completed and hides the footer.
     */
    private fun displayFooterNavigationView(flightInfo: FlightInfo, onwardSegmentInfoList: MutableList<SegmentInfo>) {
        findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 50)
        var arrivalDate: Date? = null
        if (onwardSegmentInfoList.isNotEmpty()) {
            arrivalDate = Constants.getParseFormattoDate(onwardSegmentInfoList.get(0).departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
        }
        if (arrivalDate != null && arrivalDate.after(Date())) {
            if (flightInfo.currentStatus.equals("txns", true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.upcoming))
            }
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_ticket), null, null)
            // Ticket opens flightInfo.ticketURL in a web view. Cancel and modify open composeEmail
            // with the booking PNR, the booking id and the matching request string.
            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener {
                com.app.rehlat.common.utils.AppUtils.launchWebView(context, flightInfo.ticketURL)
            }
            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_cancel), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener {
                composeEmail(flightInfo.pnr, flightInfo.id, context.getString(R.string.cancel_request))

            }
            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_modify), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener {
                composeEmail(flightInfo.pnr, flightInfo.id, context.getString(R.string.modify_request))
            }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).setText(getString(R.string.completed))
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
        }
    }

    /**
     * Setting onward flight summary
     * @param onwardSegmentInfoList
     */
    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: List<SegmentInfo>) {

        // The layover for segment i is the gap from its arrival to the departure of segment i+1,
        // stored on segment i; the last segment gets none. With three segments, segments 0 and 1
        // receive layovers. If either time fails to parse, that segment's layourtime is left
        // unchanged.
        for (i in 0..onwardSegmentInfoList.size - 1) {
            if (i != onwardSegmentInfoList.size - 1) {
                val dPTime = Constants.getParseFormattoDate(onwardSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                val arrivalTime = Constants.getParseFormattoDate(onwardSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                if (dPTime != null && arrivalTime != null) {
                    val cityLayoverTime = AppUtils.getDiffBetTwoTimes(dPTime, arrivalTime)
                    onwardSegmentInfoList[i].layourtime = cityLayoverTime

                }
            }
        }
        // The sector line joins the first segment's start city and the last segment's end city
        // with a dash, using the Arabic names for Arabic UI. With a single segment, both names
        // come from that segment.
        var jsonDateStr = ""
        if (onwardSegmentInfoList.isNotEmpty()) {
            jsonDateStr = onwardSegmentInfoList.get(0).startCityName + " - " + onwardSegmentInfoList.get(onwardSegmentInfoList.size - 1).endCityName
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                jsonDateStr = onwardSegmentInfoList.get(0).startCityNameArb + " - " + onwardSegmentInfoList.get(onwardSegmentInfoList.size - 1).endCityNameArb
            }
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).text = jsonDateStr
        //onward airline info
        val airlineName = onwardSegmentInfoList[0].airlineName
        // The baggage request is posted before the allowances below are added up. Its response is
        // handled by httpGetBaggageCallBackListener, which rebuilds the summary from the totals
        // built here. A blank or null airline name sends no request.
        if (airlineName != null && airlineName.length > 0) {
            methodForCallingOnwardBaggage(airlineName)
        }

        // The operated-by line appears only when airV and mAirV are both present, differ ignoring
        // case, and an operator name exists for the current language; otherwise the whole operated
        // layout is hidden. Tapping the line opens the operated-by dialog for that name.
        if (onwardSegmentInfoList[0].airV != null && onwardSegmentInfoList[0].mAirV != null && !onwardSegmentInfoList[0].airV.equals(onwardSegmentInfoList[0].mAirV, true)) {
            var operatedAirline = onwardSegmentInfoList[0].operatedAirlineName;
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                operatedAirline = onwardSegmentInfoList[0].operatedAirlineNameArb;
            }
            if (operatedAirline != null && operatedAirline.length > 0) {
                val operatedBy = getString(R.string.operated_by)
                val operatedByTxt = "$operatedBy $operatedAirline";
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).text = operatedByTxt;
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatedAirline))
            } else {
                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
        }
        // The layover list uses a vertical layout manager with change animations switched off. The
        // cast relies on the RecyclerView's default item animator, which is a SimpleItemAnimator.
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).layoutManager = linearLayoutManager
        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val myTripDetailsFlightLayoverItemAdapter = TripDetailsFlightLayoverItemAdapter(context, onwardSegmentInfoList)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).adapter = myTripDetailsFlightLayoverItemAdapter
        // Only the first segment's adult, child and infant allowances are read, and each adds to
        // the leg totals once. Child and infant values first have every -- removed, so a value of
        // just -- becomes empty and is skipped; the literal text null is skipped as well. Values
        // are lowercased before parsing.
        if (onwardSegmentInfoList.get(0).adultBaggage != null) {
            val adultBaggage = onwardSegmentInfoList.get(0).adultBaggage
            if (adultBaggage != null && !adultBaggage.equals("null", true) && adultBaggage.length > 0) {
                setAdultBaggage(adultBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.adult));
            }
        }
        if (onwardSegmentInfoList.get(0).childBaggage != null) {
            var childBaggage = onwardSegmentInfoList.get(0).childBaggage
            childBaggage = childBaggage.replace("--", "")
            if (childBaggage != null && !childBaggage.equals("null", true) && childBaggage.length > 0) {
                setAdultBaggage(childBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.child));
            }
        }
        if (onwardSegmentInfoList.get(0).infantBaggage != null) {
            var infantBaggage = onwardSegmentInfoList.get(0).infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (infantBaggage != null && !infantBaggage.equals("null", true) && infantBaggage.length > 0) {
                setAdultBaggage(infantBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.infant));
            }
        }
        // Builds the summary at once with no hand baggage, so check-in data is visible while
        // offline or before the baggage response arrives. The callback later calls the same method
        // again with the hand-baggage text.
        methodforOnwardSettingBaggage("");
    }


    /**
     * Setting return flight summary
     * @param returnSegmentInfoList
     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: List<SegmentInfo>) {
        // Same layover rule as the onward leg: segment i stores the gap between its own arrival
        // and the departure of segment i+1.
        for (i in 0..returnSegmentInfoList.size - 1) {
            if (i != returnSegmentInfoList.size - 1) {
                val aTime = Constants.getParseFormattoDate(returnSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                val dTime = Constants.getParseFormattoDate(returnSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                if (aTime != null && dTime != null) {
                    val cityLayoverTime = AppUtils.getDiffBetTwoTimes(aTime, dTime)
                    returnSegmentInfoList[i].layourtime = cityLayoverTime
                }
            }
        }
        // The return layover block is made visible here. Unlike the onward sector, which uses city
        // names, the return sector line uses the departure and arrival airport names.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).visibility = View.VISIBLE
        var jsonDateStr = ""
        if (returnSegmentInfoList.isNotEmpty()) {
            jsonDateStr = returnSegmentInfoList.get(0).departureAirportName + " - " + returnSegmentInfoList.get(returnSegmentInfoList.size - 1).arrivalAirportName
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                jsonDateStr = returnSegmentInfoList.get(0).departureAirportNameArb + " - " +
                        returnSegmentInfoList.get(returnSegmentInfoList.size - 1).arrivalAirportNameArb
            }
        }
        //return airline info
        var airlineName = returnSegmentInfoList[0].airlineName
        // Same pattern as the onward leg: the return baggage request is posted first, and its
        // callback rebuilds the summary from the totals added up below.
        if (airlineName != null && airlineName.length > 0) {
            methodForCallingReturnBaggage(airlineName)
        }

        if (returnSegmentInfoList[0].airV != null && returnSegmentInfoList[0].mAirV != null && !returnSegmentInfoList[0].airV.equals(returnSegmentInfoList[0].mAirV, true)) {
            var operatedAirline: String?
            operatedAirline = returnSegmentInfoList[0].operatedAirlineName;
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                operatedAirline = returnSegmentInfoList[0].operatedAirlineNameArb;
            }
            if (operatedAirline != null && operatedAirline.length > 0) {
                val operatedBy = getString(R.string.operated_by)
                val operatedByTxt = operatedBy + " " + operatedAirline;
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).text = operatedByTxt
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatedAirline))
            } else {
                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).text = jsonDateStr
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).layoutManager = linearLayoutManager
        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val myTripDetailsFlightLayoverItemAdapter = TripDetailsFlightLayoverItemAdapter(context, returnSegmentInfoList)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).adapter = myTripDetailsFlightLayoverItemAdapter
        // The strip toggles the return layover list and its arrow icon. It reads and writes the
        // activity-level isReturnLayoutStripShow, so the state survives between taps.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener {
            if (!isReturnLayoutStripShow) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_top)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.VISIBLE

            } else {
                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_down)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.GONE

            }
        }

        // Return allowances follow the onward rules (first segment only, -- removed for child and
        // infant, null and empty skipped), but they add to the return fields through
        // setAdultReturnBaggage.
        if (returnSegmentInfoList.get(0).adultBaggage != null) {
            val adultBaggage = returnSegmentInfoList.get(0).adultBaggage
            if (adultBaggage != null && !adultBaggage.equals("null", true) && adultBaggage.length > 0) {
                setAdultReturnBaggage(adultBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.adult));
            }
        }
        if (returnSegmentInfoList.get(0).childBaggage != null) {
            var childBaggage = returnSegmentInfoList.get(0).childBaggage
            childBaggage = childBaggage.replace("--", "")
            if (childBaggage != null && !childBaggage.equals("null", true) && childBaggage.length > 0) {
                setAdultReturnBaggage(childBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.child));
            }
        }
        if (returnSegmentInfoList.get(0).infantBaggage != null) {
            var infantBaggage = returnSegmentInfoList.get(0).infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (infantBaggage != null && !infantBaggage.equals("null", true) && infantBaggage.length > 0) {
                setAdultReturnBaggage(infantBaggage.toLowerCase(Locale.ENGLISH), context.getString(R.string.infant));
            }
        }
        // Shows the return check-in summary straight away. The return baggage callback replaces it
        // once the hand baggage is known.
        methodForReturnSettingBaggage("");
    }

    /**
     * The context parameter here is the passenger-type label, not an Android Context. The Scanner
     * splits on runs of non-digits, so the first digit run is the amount: 30kg gives 30, 2pc gives
     * 2, and 7kg 1pc gives 7 and takes the kg branch. Text without digits gives 0. A digit run too
     * large for Int makes nextInt throw.
     */
    private fun setAdultBaggage(adultWeight: String, context: String) {
        val scan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        var adultWitInt = 0
        if (scan.hasNext()) adultWitInt = scan.nextInt()
        // The kg check comes before pc, so a value containing both counts as kg. For an adult 30kg
        // and a child 20kg, onwardcheckinBagg becomes 50 and the list gets two lines. Arabic UI
        // formats the number with formatDoubleNumber before adding the unit.
        if (adultWeight.toLowerCase(Locale.ENGLISH).contains("kg")) {
            onwardcheckinBagg += adultWitInt
            onwardPcorKg = getString(R.string.kg)
            var kgs = "$adultWitInt ${getString(R.string.kg)}"
            if (LocaleHelper.getLanguage(this@PaymentFailActivity).equals("ar", true)) {
                kgs = "${AppUtils.formatDoubleNumber(adultWitInt)} ${getString(R.string.kg)}"
            }
            animOnwardTravellersBagg.add("$context $kgs")
        } else if (adultWeight.toLowerCase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += adultWitInt
            var kgs = "$adultWitInt ${getString(R.string.pc)}"
            onwardPcorKg = getString(R.string.pc)
            if (LocaleHelper.getLanguage(this@PaymentFailActivity).equals("ar", true)) {
                kgs = "${AppUtils.formatDoubleNumber(adultWitInt)} ${getString(R.string.pc)}"
            }
            animOnwardTravellersBagg.add("$context $kgs")
        } else {
            // Text with neither kg nor pc replaces onwardcheckinBaggStr, so when there are several
            // such values the last one is used for the summary; each still gets its own detail
            // line with the label in front.
            onwardcheckinBaggStr = adultWeight
            animOnwardTravellersBagg.add("$context $adultWeight")

        }
    }

    /**
     * Called twice per onward leg: once from displayOnwardSegmentInfo with an empty string, then
     * again from the baggage callback with the hand-baggage text. Each call rebuilds the text from
     * the accumulated fields, queues a new measurement and collapses the detail, so every call
     * leaves the onward section collapsed.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {

        // With a non-zero total, the check-in part is the check_in label, the formatted total and
        // the unit, such as 50 kg. With a zero total it is the label followed by the raw text,
        // which is empty when no raw value was seen.
        var onwardChekinBaggStr = "${context.getString(R.string.check_in)} $onwardcheckinBaggStr"
        if (onwardcheckinBagg != 0) {
            onwardChekinBaggStr = "${context.getString(R.string.check_in)} ${AppUtils.formatNumber(onwardcheckinBagg)} $onwardPcorKg"
        }
        val onwardbaggtxt = StringBuilder("")
        // With hand baggage 7 kg and a 50 kg check-in total, the strip reads the hand_baggage
        // label, 7 kg, a plus sign and the check-in part, and the detail's hand-baggage view is
        // filled. With empty hand baggage only the check-in part is shown, and that detail view is
        // not touched.
        if (handBaggage.length > 0) {
            onwardbaggtxt.append(context.getString(R.string.hand_baggage) + ": " + handBaggage)
            var onwardHandBagg = context.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(handBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardhand_bagg).setText(HtmlCompat.fromHtml(onwardHandBagg, HtmlCompat.FROM_HTML_MODE_LEGACY))
            onwardbaggtxt.append(" + " + onwardChekinBaggStr)
        } else {
            onwardbaggtxt.append(onwardChekinBaggStr)
        }
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = onwardbaggtxt.toString()
        // Several entries are joined with commas and no space, for example the adult line, a comma
        // and then the child line. An empty list hides the check-in detail view.
        if (animOnwardTravellersBagg.size > 0) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.VISIBLE
            var onwardStr: String? = ""
            if (animOnwardTravellersBagg.size == 1) {
                onwardStr = animOnwardTravellersBagg.get(0)
            } else {
                for (i in 0..animOnwardTravellersBagg.size - 1) {
                    if (i != animOnwardTravellersBagg.size - 1) {
                        onwardStr += animOnwardTravellersBagg.get(i) + ","
                    } else {
                        onwardStr += animOnwardTravellersBagg.get(i);
                    }
                }
            }
            var onwardChekcinBaggage = context.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(onwardStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).setText(HtmlCompat.fromHtml(onwardChekcinBaggage, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_onwardcheckin_bagg).visibility = View.GONE
        }
        // The layout is made visible so that a posted runnable, which runs after this method
        // returns, can measure it. measure(0, 0) passes unspecified specs, so the stored height is
        // the full content height that expand later animates to. The 10 ms collapse then shrinks
        // the layout from its current height to 0.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measure(0, 0)
            onwardAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout).measuredHeight
        }

        this.collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 10, 0)
        isOnwardBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
        // The listener is replaced on every call and captures this call's onwardbaggtxt, so
        // collapsing restores the latest summary. isOnwardBaggageShow, the icon and the text
        // colour are reset to the collapsed state when the summary is rebuilt.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsOnward_bg_rlyt).setOnClickListener {
            if (!isOnwardBaggageShow) {
                isOnwardBaggageShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = context.getString(R.string.baggage_info)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#1e1c66"))
                // Expanding swaps the summary for the baggage_info label and animates the height
                // from 0 to onwardAnimLytHeight. Collapsing animates back to 0 over 300 ms and
                // restores the summary text this call built.
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), true)
            } else {
                isOnwardBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsOnward_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsOnward_anim_layout), 300, 0)
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).text = "${onwardbaggtxt}"
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsOnwardbaggage_textview).setTextColor(Color.parseColor("#616093"))
            }
        }
    }


    /**
     * Return-leg copy of setAdultBaggage with the same digit parsing and the same kg, pc and
     * raw-text branches. It writes to returnCheckInBagg, returnPcorKg, returnCheckInBaggStr and
     * animReturnTravellersBagg instead of the onward fields.
     */
    private fun setAdultReturnBaggage(adultC: String, context: String) {

        val scan = Scanner(adultC).useDelimiter("[^0-9]+")
        var adultBaggageWeight = 0;
        if (scan.hasNext()) adultBaggageWeight = scan.nextInt()
        if (adultC.toLowerCase(Locale.ENGLISH).contains("kg")) {
            returnCheckInBagg += adultBaggageWeight
            returnPcorKg = getString(R.string.kg)

            var kgs = "$adultBaggageWeight ${getString(R.string.kg)}"
            if (LocaleHelper.getLanguage(this@PaymentFailActivity).equals("ar", true)) {
                kgs = "${AppUtils.formatDoubleNumber(adultBaggageWeight)} ${getString(R.string.kg)}"
            }
            animReturnTravellersBagg.add("$context $kgs")
        } else if (adultC.toLowerCase(Locale.ENGLISH).contains("pc")) {
            var kgs = "$adultBaggageWeight ${getString(R.string.pc)}"
            returnCheckInBagg += adultBaggageWeight
            returnPcorKg = getString(R.string.pc)

            if (LocaleHelper.getLanguage(this@PaymentFailActivity).equals("ar", true)) {
                kgs = "${AppUtils.formatDoubleNumber(adultBaggageWeight)} ${getString(R.string.pc)}"
            }
            animReturnTravellersBagg.add("$context $kgs")
        } else {
            returnCheckInBaggStr = adultC
            animReturnTravellersBagg.add("$context $adultC")
        }
    }

    /**
     * Return counterpart of methodforOnwardSettingBaggage. It also runs once with an empty string
     * and again from the return baggage callback, and each run rebuilds the text, queues a
     * measurement and collapses the detail. The numeric total goes into the text as a plain
     * integer, without formatNumber.
     */
    private fun methodForReturnSettingBaggage(handBaggage: String) {
        var returnChekinBaggStr = "${context.getString(R.string.check_in)} $returnCheckInBaggStr"
        if (returnCheckInBagg != 0) {
            returnChekinBaggStr = "${context.getString(R.string.check_in)} $returnCheckInBagg $returnPcorKg"
        }
        var returnbaggtxt = StringBuilder("")
        if (handBaggage.length > 0) {
            returnbaggtxt.append(context.getString(R.string.hand_baggage) + ": " + handBaggage)
            var returnHandBagg = context.getString(R.string.hand_baggage) + ": " + AppUtils.getColoredSpanned(handBaggage, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returnhand_bagg).setText(HtmlCompat.fromHtml(returnHandBagg, HtmlCompat.FROM_HTML_MODE_LEGACY))
            returnbaggtxt.append(" + " + returnChekinBaggStr)
        } else {
            //Only check-in baggage available
            returnbaggtxt.append(returnChekinBaggStr)
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = returnbaggtxt.toString()
        if (!animReturnTravellersBagg.isEmpty()) {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.VISIBLE
            var returnStr: String? = ""
            if (animReturnTravellersBagg.size == 1) {
                returnStr = animReturnTravellersBagg.get(0)
            } else {
                for (i in 0..animReturnTravellersBagg.size - 1) {
                    if (i != animReturnTravellersBagg.size - 1) {
                        returnStr += animReturnTravellersBagg.get(i) + ","
                    } else {
                        returnStr += animReturnTravellersBagg.get(i);
                    }
                }
            }
            // This local returnCheckInBaggStr shadows the field of the same name inside this
            // block. The field itself is not changed here.
            var returnCheckInBaggStr = context.getString(R.string.checkin_baggage) + ": " + AppUtils.getColoredSpanned(returnStr, "#8E8DB2")
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).setText(HtmlCompat.fromHtml(returnCheckInBaggStr, HtmlCompat.FROM_HTML_MODE_LEGACY))
        } else {
            findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsAnim_returncheckin_bagg).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).post {
            findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measure(0, 0)
            returnAnimLytHeight = findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).measuredHeight
        }
        this.collapse(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), 10, 0)
        isReturnBaggageShow = false
        findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
        // Expanding swaps the summary for the baggage_info label and animates up to
        // returnAnimLytHeight. Collapsing sets the layout to GONE at once, with no animation, and
        // restores this call's summary. The next expand sets VISIBLE again and animates from 0.
        findViewById<RelativeLayout>(R.id.tirpsDetailsFlightsReturn_bg_rlyt).setOnClickListener {
            if (!isReturnBaggageShow) {
                isReturnBaggageShow = true
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = context.getString(R.string.baggage_info)
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_less_baggage_info)
                expand(findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout), false)
            } else {
                isReturnBaggageShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturn_bg_down).setImageResource(R.drawable.ic_more_baggage_info)
                findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturn_anim_layout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturnbaggage_textview).text = "${returnbaggtxt}"
            }
        }
    }

    /**
     * Only the header back button is handled here. The stored language is applied to the locale
     * again before cross-fading to HomeActivity.
     */
    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.trips_details_hotels_back_btn) {
            LocaleHelper.setLocale(this@PaymentFailActivity, LocaleHelper.getLanguage(this@PaymentFailActivity))
            CrossFadeUtils.crossFadeAnimation(this@PaymentFailActivity, HomeActivity::class.java, null, true, true)

        }
    }

    /**
     * Shows the full passenger list in a full-width dialog that closes on an outside touch, on
     * back, or from the close view. show is skipped while the activity is finishing.
     */
    private fun displayTravellerListDialog(paxInfolist: MutableList<PaxInfo>) {
        val cancelBookingDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        cancelBookingDialog.setContentView(R.layout.tripsdetails_flights_travellerslist_dialog)
        cancelBookingDialog.setCanceledOnTouchOutside(true)
        cancelBookingDialog.setCancelable(true)
        if (cancelBookingDialog.window != null) {
            cancelBookingDialog.window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val popupShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details)
                .setVisibility(View.VISIBLE)
        cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details)
                .setAnimation(popupShow)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cancelBookingDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList)
                .layoutManager = linearLayoutManager
        (cancelBookingDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        var travellersListAdapter = TravellersListAdapter(context, paxInfolist)
        cancelBookingDialog.findViewById<RecyclerView>(R.id.tripDetails_travellersList)
                .adapter = travellersListAdapter
        // The close view plays the hide animation first and calls dismiss only in onAnimationEnd,
        // so the dialog stays up until the animation has finished.
        cancelBookingDialog.findViewById<RelativeLayout>(R.id.tripdetails_close_travellerslist).setOnClickListener {
            val popupHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation has finished
            popupHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    cancelBookingDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_travellerslist_details)
                    .startAnimation(popupHide)
        }
        if (!cancelBookingDialog.isShowing && !mActivity.isFinishing) {
            cancelBookingDialog.show()
        }
    }

    /**
     * Builds the fare breakdown dialog from the booking. Each optional row appears only when its
     * amount is positive or its flag is set. Arabic UI writes the amount and then the currency
     * symbol as text, while other languages pass the symbol and amount to a colouring helper. The
     * base fare label carries the traveller count in parentheses.
     */
    @SuppressLint("SetTextI18n")
    private fun displayPriceDialog(flightInfo: FlightInfo) {
        val cancelBookingDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        cancelBookingDialog.setContentView(R.layout.tripsdetails_flights_price_dialog)
        cancelBookingDialog.setCanceledOnTouchOutside(true)
        cancelBookingDialog.setCancelable(true)
        if (cancelBookingDialog.window != null) {
            cancelBookingDialog.window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val popupShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .setVisibility(View.VISIBLE)
        cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details)
                .setAnimation(popupShow)
        var adultCount = getString(R.string.base_fare) + " (${flightInfo.paxInfo.size} ${getString(R.string.pax)})"
        cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultcount).text = adultCount
        var currencySymbol = ""

        // currencySymbol stays empty when the application's currency list is null or empty.
        // Otherwise English uses the booking's baseCurr code, and Arabic uses currency_Arb from
        // the first entry whose currency matches baseCurr ignoring case; if no entry matches, it
        // stays empty.
        val currencyBeanList = (applicationContext as Application).currencyBeanList

        if (currencyBeanList != null && currencyBeanList.size > 0) {
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                for (i in currencyBeanList) {
                    if (i.currency.equals(flightInfo.baseCurr, true)) {
                        currencySymbol = i.currency_Arb
                        break
                    }

                }
            } else {
                currencySymbol = flightInfo.baseCurr
            }

        }

        // The flexible-pay, extra-karam, PDG and no-show rows use currencySymbol. The cfar row,
        // the non-Arabic seat row, the extra-service row, the insurance row and the
        // whatsAppPaymentlayout row below use the stored displayCurrency instead.
        if (flightInfo.ftAmount > 0) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.showFlexiblePay).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.ftAmount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.ftAmount), 0.0f, "#616093")

                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_flexiblepay).text = ftPrice
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.showFlexiblePay).visibility = View.GONE
        }
        if (flightInfo.kpAmount > 0) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_extra_karam).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.kpAmount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.kpAmount), 0.0f, "#616093")

                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_extra_karam).text = ftPrice
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_extra_karam).visibility = View.GONE
        }
        if (flightInfo.ispdg) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount)}" + " " + rupeeSymbol
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.pdgAmount), 0.0f, "#616093")

                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakuppdgprice).text = ftPrice
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakuppdglayout).visibility = View.GONE
        }
        // The no-show row is chosen in this order: the booking's no-show flag with a positive
        // amount; then any positive booking amount; then the stored preference flag with a
        // positive stored amount. The first two render the same booking amount. When none of them
        // applies, the row is hidden.
        if(flightInfo.isNoShow &&flightInfo.noShowAmount>0){
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_noshow_refund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            }
        }else if(flightInfo.noShowAmount>0){
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_noshow_refund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.noShowAmount), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            }
        }else if(mPreferencesManager.iS_noshow_ADDED &&mPreferencesManager.noshowAmount!=null && mPreferencesManager.noshowAmount!!>0){
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_noshow_refund).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!.toDouble())} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            } else {
                val rupeeSymbol = "$currencySymbol "
                var ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, mPreferencesManager.noshowAmount!!), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tv_noshow_refund).text = ftPrice
            }
        }
        else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.show_noshow_refund).visibility = View.GONE
        }
        // The cfar row formats flightInfo.cfarAmount with the stored displayCurrency, not with
        // currencySymbol, in both languages.
        if (flightInfo.cfarAmount > 0) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(mPreferencesManager.displayCurrency, 0.0f, "#1e1c66")
                var cfarPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.cfarAmount)} $rupeeSymbol"
                val cfarAmount = Math.round(AppUtils.decimalFormatAmount(context, flightInfo.cfarAmount).toDouble())
                cfarPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.cfarAmount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = cfarPrice
            } else {
                val rupeeSymbol = "${mPreferencesManager.displayCurrency} "
                var cfarPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.cfarAmount), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetails_cfar_Amt).text = cfarPrice
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.trepdetails_cfar_layout).visibility = View.GONE
        }
        if (flightInfo.totalSeatPrice > 0) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                var ftPrice = "${AppUtils.decimalFormatAmount(context, flightInfo.totalSeatPrice.toDouble())} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = ftPrice
            } else {
                val ftPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager.displayCurrency, AppUtils.decimalFormatAmount(context, flightInfo.totalSeatPrice.toDouble()), 1.2f, "#1e1c66")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text = ftPrice
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }
        if (flightInfo.extraServiceAmt > 0) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val totalprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.displayCurrency, AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = totalprice
            } else {
                val totalprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString("${mPreferencesManager.displayCurrency} ", AppUtils.decimalFormatAmount(context, flightInfo.extraServiceAmt), 1.2f, "#1e1c66")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.ticketfarebreakupAdditionalBggprice).text = totalprice
            }

        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.ticketfarebreakupAdditionalBgglayout).visibility = View.GONE
        }

        // The insurance row follows the application-wide selection flag, not the booking. Its
        // amount is markupAmount inside tuneInsurance of the application's seatDetailsObject, and
        // org.json throws when that object or key is missing.
        if ((context.applicationContext as Application).tuneInsuranceSelected) {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val totalprice = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                val totalPri = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.displayCurrency, AppUtils.decimalFormatAmount(context, totalprice), 1.2f, "#1e1c66")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = totalPri
            } else {
                val totalprice = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                val totalPri = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString("${mPreferencesManager.displayCurrency} ", AppUtils.decimalFormatAmount(context, totalprice), 1.2f, "#1e1c66")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = totalPri
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }
        // Because && short-circuits, fsAmount is dereferenced only after iswupOpted is true. If
        // iswupOpted is true and fsAmount is null, the !! throws.
        if(flightInfo.iswupOpted && flightInfo.fsAmount!! > 0){
            cancelBookingDialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                var totalPri = AppUtils.decimalFormatAmount(context,flightInfo.fsAmount!!.toDouble())?.let {
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager.displayCurrency, it, 1.2f, "#1e1c66")
                }
                cancelBookingDialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = totalPri
            } else {
                var totalPri = AppUtils.decimalFormatAmount(context,flightInfo.fsAmount!!.toDouble())?.let {
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                        "${mPreferencesManager.displayCurrency} ", it, 1.2f,
                        "#1e1c66"
                    )
                }
                cancelBookingDialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = totalPri
            }
        }else{
            cancelBookingDialog.findViewById<LinearLayout>(R.id.whatsAppPaymentlayout).visibility = View.GONE
        }


        // The base fare and taxes rows are always filled; only their formatting depends on the
        // language.
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
            var adultAmount = "${AppUtils.decimalFormatAmount(context, flightInfo.baseFare)} $rupeeSymbol"
            cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = adultAmount
        } else {
            val rupeeSymbol = "$currencySymbol "
            var adultAmount = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.baseFare), 0.0f, "#616093")
            cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupadultprice).text = adultAmount
        }
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
            val taxesAndFees = "${AppUtils.decimalFormatAmount(context, flightInfo.taxesAndFees)} $rupeeSymbol"
            cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = taxesAndFees
        } else {
            val rupeeSymbol = "$currencySymbol "
            val taxesAndFees = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.taxesAndFees), 0.0f, "#616093")
            cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakuptaxprice).text = taxesAndFees
        }
        // isBeforeCoupon becomes true when any of the coupon, baggage-tracking, online check-in or
        // convenience rows is shown, and it then shows the taxes divider. Each of those four that
        // is absent hides the afterCoupon divider, so that divider disappears if even one of them
        // is missing.
        var isBeforeCoupon = false

        if (flightInfo.couponDiscount > 0) {
            isBeforeCoupon = true
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                var rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                // The coupon amount is prefixed with ( - ) in both languages to mark it as a
                // deduction.
                val couponAmount = "( - ) ${AppUtils.decimalFormatAmount(context, flightInfo.couponDiscount)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = couponAmount

            } else {
                val rupeeSymbol = "$currencySymbol "
                val couponPrice = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol,AppUtils.decimalFormatAmount(context, flightInfo.couponDiscount), 0.0f, "#616093")
                val couponAmount = "( - ) $couponPrice"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailscoupondisprice).text = couponAmount
            }

        } else {

            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfarecoupondisclayout).visibility = View.GONE
            cancelBookingDialog.findViewById<View>(R.id.afterCoupon).visibility = View.GONE
        }
        if (flightInfo.baggageTrackingCustomerServicePack > 0) {
            isBeforeCoupon = true
            cancelBookingDialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                val brbPackage = "${AppUtils.decimalFormatAmount(context, flightInfo.baggageTrackingCustomerServicePack)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = brbPackage

            } else {
                val rupeeSymbol = "$currencySymbol "
                val brbPackage =com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol, AppUtils.decimalFormatAmount(context, flightInfo.baggageTrackingCustomerServicePack), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakupBrbprice).text = brbPackage
            }

        } else {

            cancelBookingDialog.findViewById<LinearLayout>(R.id.trepdetailsfarebreakupBrblayout).visibility = View.GONE
            cancelBookingDialog.findViewById<View>(R.id.afterCoupon).visibility = View.GONE
        }
        // The online check-in flag and amount come from the first segment only, matching the check
        // used for the row in fillMyBookingUi.
        if (flightInfo.segmentInfo[0].onlineCheckInStatus) {
            isBeforeCoupon = true
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                var rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                val onlineCheckIn = "${AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].onlineCheckinAmt)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = onlineCheckIn

            } else {
                val rupeeSymbol = "$currencySymbol "
                val onlineCheckIn =com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol, AppUtils.decimalFormatAmount(context, flightInfo.segmentInfo[0].onlineCheckinAmt), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsonlineCheckinprice).text = onlineCheckIn
            }

        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfareOnlineCheckinlayout).visibility = View.GONE
            cancelBookingDialog.findViewById<View>(R.id.afterCoupon).visibility = View.GONE
        }

        // The convenience fee is the transaction charge when it is positive and 0 otherwise; 0
        // hides the row and leaves isBeforeCoupon unchanged.
        var convenienceFee = 0.0;
        //Payment Gateway Convenience Price
        if (flightInfo.transactionCharge > 0) {
            convenienceFee += flightInfo.transactionCharge
        }
        if (convenienceFee > 0) {
            isBeforeCoupon = true
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                val pgFee = "${AppUtils.decimalFormatAmount(context, convenienceFee)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = pgFee

            } else {
                val rupeeSymbol = "$currencySymbol "
                val pgFee =com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol, AppUtils.decimalFormatAmount(context, convenienceFee), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.convinienceprice).text = pgFee
            }

        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfareConviniencelayout).visibility = View.GONE
            cancelBookingDialog.findViewById<View>(R.id.afterCoupon).visibility = View.GONE
        }

        if (isBeforeCoupon) {
            cancelBookingDialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.VISIBLE
        } else {
            cancelBookingDialog.findViewById<View>(R.id.taxesandfeesdevider).visibility = View.GONE
        }
        // The karam row appears only for a positive paidByKaram. That same amount is added to the
        // card payment in the total below.
        if (flightInfo.paidByKaram > 0) {

            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 0.0f, "#1e1c66")
                val karam = "${AppUtils.decimalFormatAmount(context, flightInfo.paidByKaram)} $rupeeSymbol"
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = karam

            } else {

                val rupeeSymbol = "$currencySymbol "
                val karam =com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColor(rupeeSymbol, AppUtils.decimalFormatAmount(context, flightInfo.paidByKaram), 0.0f, "#616093")
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsKaramprice).text = karam
            }
        } else {
            cancelBookingDialog.findViewById<LinearLayout>(R.id.tripdetailsfarekaramlayout).visibility = View.GONE
        }
        // The total shown is paidByCard plus paidByKaram, not totalFare: 120.5 by card plus 10 by
        // karam gives 130.5. The Arabic branch checks that the formatted totalFare is non-null but
        // then prints the raw sum. The other branch formats the sum before colouring it.
        if (LocaleHelper.getLanguage(context).equals("ar", true)) {
            val rupeeSymbol = com.app.rehlat.hotels.common.utils.AppUtils.spannableStringWithColorArabic(currencySymbol, 1.2f, "#1e1c66")
            val totalFare = AppUtils.decimalFormatAmount(context, flightInfo.totalFare)
            if (totalFare != null) {
                cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = "${flightInfo.paidByCard + flightInfo.paidByKaram} $rupeeSymbol"
            }

        } else {
            var t = flightInfo.paidByCard + flightInfo.paidByKaram
            val totalFare = AppUtils.decimalFormatAmount(context, t)
            val totalprice = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString("$currencySymbol ", totalFare, 1.2f, "#1E1C66")
            cancelBookingDialog.findViewById<CustomFontTextView>(R.id.tripdetailsfarebreakup_total_price).text = totalprice
        }

        // Like the traveller dialog, the close view waits for the hide animation to end before
        // dismissing.
        cancelBookingDialog.findViewById<RelativeLayout>(R.id.tripdetails_close_price).setOnClickListener {
            val popupHide = AnimationUtils.loadAnimation(context, R.anim.popup_hide)
            // Dismiss the dialog once the hide animation has finished
            popupHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    cancelBookingDialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            cancelBookingDialog.findViewById<FrameLayout>(R.id.tripdetails_flights_price_details).startAnimation(popupHide)
        }
        if (!cancelBookingDialog.isShowing && !mActivity.isFinishing) {
            cancelBookingDialog.show()

        }
    }

    /**
     * Cancel or Modify composer
     */
    private fun composeEmail(pnr: String, bookingId: Int, intentMessage: String) {
        // Subject is message + pnr + " - " + booking id + " - " + domain. For PNR "AB12CD" and id
        // 42 that gives message + "AB12CD - 42 - " + domain. The body asks to modify the booking
        // for modify requests and to cancel it otherwise.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.customercare_mailaddress)))
        intent.putExtra(Intent.EXTRA_SUBJECT, intentMessage + pnr + " - " + bookingId + " - " + mPreferencesManager.userSelectedDomainName)
        // The body is chosen by an exact comparison with the modify_request string. Any other
        // text, cancel_request included, gets the cancel body.
        if (intentMessage == context.getString(R.string.modify_request)) {
            intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly modify my booking")
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, "Dear Team,\n\n Kindly cancel my booking")
        }

        // Prefer the Gmail app when it is installed
        val matches = context.packageManager.queryIntentActivities(intent, 0)
        // Among the activities that accept the send intent, the last one whose package ends with
        // .gm or whose activity name contains gmail is chosen. If none matches, the intent stays
        // implicit and the system picks the handler. If no activity can start, a short toast is
        // shown instead.
        var best: ResolveInfo? = null
        for (info in matches)
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase(Locale.ENGLISH).contains("gmail")) best = info
        if (best != null)
            intent.setClassName(best.activityInfo.packageName, best.activityInfo.name)
        try {
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }


    }


    /**
     * Runs the base back handling first, then applies the stored language again and cross-fades to
     * HomeActivity, the same path the header back button takes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        CrossFadeUtils.crossFadeAnimation(this@PaymentFailActivity, HomeActivity::class.java, null, true, true)
    }

    /**
     * The info text joins operated_by_info, the airline name and operated_by_info1 with no
     * separators added here. The cast needs context to be an Activity, which holds because
     * onCreate sets it to this activity. show is skipped while the activity is finishing.
     */
    private fun operatedAirlineInfoDialog(airlineName: String) {
        val operatedInfo = getString(R.string.operated_by_info) + airlineName + getString(R.string.operated_by_info1)
        val dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_operatedbyairline)
        if (dialog.window != null) {
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val popupShow = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.operatedByAirlineLinearLayout).setAnimation(popupShow)
        dialog.findViewById<CustomFontTextView>(R.id.operatedByAirlineInfo).setText(operatedInfo)
        dialog.findViewById<ImageView>(R.id.closeOperatedByDialog).setOnClickListener {
            dialog.dismiss()
        }
        if (!(context as Activity).isFinishing) {
            dialog.show()
        }
    }

    /**
     * Returns a new listener that captures the airline name. Both legs use it for their
     * operated-by lines.
     */
    private fun onwardOperatedAirlineInfoOnclickListener(airlineName: String): View.OnClickListener {
        return View.OnClickListener {
            operatedAirlineInfoDialog(airlineName)
        }
    }

    /**
     * Sends the failed payment event to WebEngage
     * @param flightInfo_ info about flight
     */
    private fun configureWebEngageCart1Keys(flightInfo_: FlightInfo) {
        // The origin code and name come from the first segment, while the destination comes from
        // the last onward segment under the ticket-success key constants. Payment status FAIL and
        // the current time as search date are added after the try block, so they are sent even
        // when date parsing fails.
        val analytics = WebEngage.get().analytics();
        val attributes: HashMap<String, Any?> = HashMap()
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.FROM_CITY_CODE, flightInfo_.segmentInfo[0].startAirp)
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.FROM_CITY_NAME, flightInfo_.segmentInfo[0].startCityName)
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.DOMAIN, mPreferencesManager.userSelectedDomainName)
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.BOOKINGID, flightInfo_.id.toString())

        val sdfWebEngage = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)

        try {
            val onwardSegmentInfoList = ArrayList<SegmentInfo>()
            for (i in 0..flightInfo_.segmentInfo.size - 1) {
                if (flightInfo_.segmentInfo[i].availJrnyNum.equals("1", true)) {
                    onwardSegmentInfoList.add(flightInfo_.segmentInfo[i])
                }
            }
            if (onwardSegmentInfoList.size > 0) {
                attributes.put(WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_CODE, onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endAirp)
                attributes.put(WebEngageConstantKeys.FlightTicketSuccess.TO_CITY_NAME, onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName)
            }

            var depDate = flightInfo_.segmentInfo[0].startTime
            // The start date joins the stored onward search date with the first segment's
            // startTime: a startTime of 14:30 gives the stored date, T14:30:00Z. Because the
            // quoted Z is a literal, SimpleDateFormat reads the time in the device's default time
            // zone.
            val startDate = sdfWebEngage.parse("${mPreferencesManager.onwardDateWebEngage}T${depDate}:00Z")
            attributes.put(WebEngageConstantKeys.FlightPaymentFail.START_DATE, startDate)
            // Only the first segment with journey number 2 sets the return date, and the loop
            // stops there. A ParseException on the start date skips this loop, but the destination
            // attributes already added stay.
            for (i in 0..flightInfo_.segmentInfo.size - 1) {
                if (flightInfo_.segmentInfo[i].availJrnyNum.equals("2", true)) {
                    val depDate = flightInfo_.segmentInfo[i].startTime
                    val startDate = sdfWebEngage.parse("${mPreferencesManager.returnDateWebEngage}T${depDate}:00Z")
                    attributes.put(WebEngageConstantKeys.FlightPaymentFail.RETURN_DATE, startDate)
                    break
                }
            }


        } catch (e: ParseException) {
            e.printStackTrace()
        }
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.PAYMENTSTATUS, "FAIL")
        attributes.put(WebEngageConstantKeys.FlightPaymentFail.SEARCHDATE, Date())
        analytics.track(WebEngageConstantKeys.FlightPaymentFail.FLIGHTPAYMENTFAIL, attributes)
    }

    private fun criteoEventFiring(flightInfo: FlightInfo) {
        val id = flightInfo.id

        val flightdetail = StringBuilder()
        flightdetail.append(mPreferencesManager.depAirportCode).append('-').append(mPreferencesManager.arrAirportCode)

        mPreferencesManager.tripType.equals("oneway", true)
        if (depDate != null && depDate!!.isNotEmpty()) {
            val depDateVal = Constants.getParseFormattoDate(depDate, "dd MMM yyyy")
            val arrivalcal = GregorianCalendar()
            if (depDateVal != null) {
                arrivalcal.time = depDateVal
            }
        }
        if (endDate != null && endDate!!.isNotEmpty()) {
            val depDateVal = Constants.getParseFormattoDate(endDate, "dd MMM yyyy")
            val arrivalcal = GregorianCalendar()
            if (depDateVal != null) {
                arrivalcal.time = depDateVal
            }
        }

    }
    /**
     * Animates the view's layout height from 0 to the stored full height of the onward or return
     * detail over 300 ms with deceleration, requesting layout on every frame. The height stays
     * fixed at the end value once the animation ends.
     */
    fun expand(v: View, isOnward: Boolean) {
        v.visibility = View.VISIBLE
        val animator: ValueAnimator
        if (isOnward) {
            animator = ValueAnimator.ofInt(0, onwardAnimLytHeight)
        } else {
            animator = ValueAnimator.ofInt(0, returnAnimLytHeight)
        }
        animator.addUpdateListener { animation ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.start()
    }

    /*collapse view*/
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        // Animates the layout height from the view's current height to targetHeight over the given
        // number of milliseconds. Every caller passes 0 as the target. A view that has not been
        // laid out yet has height 0, so the only effect is to set its height to 0. Visibility is
        // not changed.
        val prevHeight = v.height
        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation ->
            v.layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

    /**
     * Posts the request only when online; offline, the summary keeps the version built without
     * hand baggage. The listener is stored on mCallBackItem and read back at once as the argument,
     * so each request gets its own leg's listener even though both legs share that slot. The body
     * is a JSON object with AirLine set to the name.
     */
    private fun methodForCallingOnwardBaggage(onWardAirlinename: String) {
        if (AppUtils.isOnline(context)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("AirLine", onWardAirlinename)
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionCode = ConfigUtils.getVersionNumber(this@PaymentFailActivity)
                mHttpConnectionManager.postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener, jsonObject, url, 15, versionCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Same request as the onward leg, but bound to httpGetReturnBaggageCallBackListener, so the
     * response rebuilds the return summary.
     */
    private fun methodForCallingReturnBaggage(returnAirlineName: String) {
        if (AppUtils.isOnline(context)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("AirLine", returnAirlineName)
                mCallBackItem.httpGetBaggageCallBackListener = httpGetReturnBaggageCallBackListener
                val url = getString(R.string.api_flightbaggageinfo)
                val versionCode = ConfigUtils.getVersionNumber(this@PaymentFailActivity)
                mHttpConnectionManager.postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener, jsonObject, url, 15, versionCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Maps the booking JSON to MyTripsFlightsBean with Gson on a background thread, then fills the
     * screen on the main thread and reports the transaction with a $failure status. A bean without
     * flightInfo leaves the screen unfilled. As an inner class it holds a reference to the
     * activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int?, MyTripsFlightsBean>() {
        override fun doInBackground(vararg params: Void?): MyTripsFlightsBean {
            return Gson().fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            // fillMyBookingUi runs before the failure event is sent, so a booking with no
            // traveller or no segment throws inside fillMyBookingUi and the failure event is never
            // sent.
            if (myTripsFlightsBean.flightInfo != null) {
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!)
                FlightsSiftScience().transactionSiftScienceEvent(context, myTripsFlightsBean.flightInfo!!, mPreferencesManager,"\$failure")
            }
        }
    }
}
