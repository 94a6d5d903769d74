package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Shown when a flight booking ends without a ticket. It records the transaction for analytics,
 * shows hand baggage for the onward and return legs, and sends the user home on back.
 */
class TicketFailingActivity:BaseActivity(),View.OnClickListener{
    private var context: Context? = null
    private val TAG = TicketFailingActivity::class.java.getSimpleName()
    private var mFlightInfo: FlightInfo? = null

    private var isreturnbaggageShow = false
    private var isOnwardbaggageShow = false
    private var isReturnLayoutStripShow = false
    private var onwardAnimLytHeight = 0
    private var returnAnimLytHeight = 0
    private var returnLayoverHeight = 0

    private val animOnwardTravellersBagg = java.util.ArrayList<String>()
    private var onwardcheckinBagg = 0
    private var onwardcheckinBaggStr = ""
    private var onwardPcorKg = ""
    private val animReturnTravellersBagg = java.util.ArrayList<String>()
    private var returncheckinBagg = 0
    private var returncheckinBaggStr = ""
    private var returnPcorKg = ""
    private var flightDepDate:String? = null
    private var flightEndDate:String? = null

    private var cacheUpcomingTripsList = java.util.ArrayList<CacheTrip>()

    private var callUsBeanList: List<CallUsBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade transition set as the activity is created, before the layout is inflated.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)
        mActivity = this
        this.context = mActivity

        // The default locale follows the stored app language, so default-locale formatting on this
        // screen matches the UI language.
        val lang = LocaleHelper.getLanguage(context)
        val locale = Locale(lang)
        Locale.setDefault(locale)

        val webEngageObj = WebEngage.get()
        val user = webEngageObj.user()

        // This screen offers no retry, so the try-again button is hidden.
        findViewById<MaterialRippleLayout>(R.id.tryagain_ripple).visibility = View.GONE

        val mHotelSearchDate: String = Constants.getHotelSearchModelDateToString("yyyy-MM-dd", Date())
        // FIRSTTRANS is written only while the stored first-transaction value is empty. LASTTRANS
        // below is overwritten on every visit.
        if (mPreferencesManager.getFirstTans().equals("", ignoreCase = true)) {
            user.setAttribute(WebEngageConstantKeys.GeneralKeys.FIRSTTRANS, mHotelSearchDate)
        }
        webEngageObj.analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_TICKET_FAILED)
        user.setAttribute(WebEngageConstantKeys.GeneralKeys.LASTTRANS, mHotelSearchDate)

        callUsBeanList = (context!!.applicationContext as Application).callUsBeen
        try {
            // Booking details come as a JSON string extra. Malformed JSON is caught and logged,
            // and the rest of onCreate still runs.
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
                GetMyBookingAsync(JSONObject(intent.getStringExtra("mytripsflights_details_object")!!)).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The flag is cleared before the profile call, so the first-transaction date is sent at
        // most once even if building or sending the request throws.
        if (mPreferencesManager.isFirstBooking) {
            mPreferencesManager.isFirstBooking = false
            try {
                val json = JSONObject()
                json.put("UUID", mPreferencesManager.oneSignalUUID)
                json.put("DateOfFirstTransaction", Constants.getHotelSearchModelDateToString("yyyy-MM-dd'T'HH:mm:ss", Date()))

                val mAppUtils = AppUtils()
                mAppUtils.callUtmsaveprofilemobileappApi(context, json, mCallBackItem, mHttpConnectionManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Runs after the booking-details task is started, even when the extra is missing or its
        // parsing failed.
        callingMytripsApi()
        val mFireBaseAnalyticsTracker: FireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        mFireBaseAnalyticsTracker.trackCurrentScreen("Flight Ticket Failed")

}

    override fun onBackPressed() {
        super.onBackPressed()
        // The stored language is applied again before returning home, so the home screen opens in
        // the app language.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
        CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, null, true, true)
    }

    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                // A null apiStatus counts as failure, same as "fail". handBaggage then stays ""
                // and the onward baggage is still set with that empty value.
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals("fail",
                        ignoreCase = true)
                ) {
                    var economyKG = "0"
                    var businessClassKG = "0"
                    var firstClassKG = "0"
                    // Only "ar" reads the _Ar keys; every other language reads the plain keys.
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("economyHandLuggage_Ar")) economyKG =
                            jsonObject.getString("economyHandLuggage_Ar")
                        if (!jsonObject.isNull("businessClass_Ar")) businessClassKG =
                            jsonObject.getString("businessClass_Ar")
                        if (!jsonObject.isNull("firstClass_Ar")) firstClassKG = jsonObject.getString("firstClass_Ar")
                    } else {
                        if (!jsonObject.isNull("economyHandLuggage")) economyKG =
                            jsonObject.getString("economyHandLuggage")
                        if (!jsonObject.isNull("businessClass")) businessClassKG = jsonObject.getString("businessClass")
                        if (!jsonObject.isNull("firstClass")) firstClassKG = jsonObject.getString("firstClass")
                    }

                    // Class type picks the figure: "Y" economy, "C" business, "F" first, and any
                    // other type gives "". A key missing for the chosen class leaves it at "0", so
                    // a Y booking without economyHandLuggage shows "0".
                    handBaggage = if (mPreferencesManager.getClassType().equals("Y", ignoreCase = true)) {
                        economyKG
                    } else if (mPreferencesManager.getClassType().equals("C", ignoreCase = true)) {
                        businessClassKG
                    } else if (mPreferencesManager.getClassType().equals("F", ignoreCase = true)) {
                        firstClassKG
                    } else {
                        ""
                    }
                }
                methodforOnwardSettingBaggage(handBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The dialog cannot be dismissed by back or an outside tap, so OK is the only way out, and
        // it leaves the screen through onBackPressed.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancel).visibility = View.GONE
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.ok).setOnClickListener { v ->
                dialog.dismiss()
                onBackPressed()
            }
        }
    }

    private var httpGetReturnBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener = object : CallBackUtils.HttpGetBaggageCallBackListener {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            try {
                var handBaggage = ""
                // Same parsing as the onward listener, but the result goes to the return leg.
                if (!jsonObject.isNull("apiStatus") && !jsonObject.getString("apiStatus").equals("fail",
                        ignoreCase = true)
                ) {
                    var economyKG = "0"
                    var businessClassKG = "0"
                    var firstClassKG = "0"
                    if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("economyHandLuggage_Ar")) economyKG =
                            jsonObject.getString("economyHandLuggage_Ar")
                        if (!jsonObject.isNull("businessClass_Ar")) businessClassKG =
                            jsonObject.getString("businessClass_Ar")
                        if (!jsonObject.isNull("firstClass_Ar")) firstClassKG = jsonObject.getString("firstClass_Ar")
                    } else {
                        if (!jsonObject.isNull("economyHandLuggage")) economyKG =
                            jsonObject.getString("economyHandLuggage")
                        if (!jsonObject.isNull("businessClass")) businessClassKG = jsonObject.getString("businessClass")
                        if (!jsonObject.isNull("firstClass")) firstClassKG = jsonObject.getString("firstClass")
                    }

                    handBaggage = if (mPreferencesManager.getClassType().equals("Y", ignoreCase = true)) {
                        economyKG
                    } else if (mPreferencesManager.getClassType().equals("C", ignoreCase = true)) {
                        businessClassKG
                    } else if (mPreferencesManager.getClassType().equals("F", ignoreCase = true)) {
                        firstClassKG
                    } else {
                        ""
                    }
                }
                methodforReturnSettingBaggage(handBaggage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Same non-dismissable dialog as the onward error; OK leaves the screen.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            val dialog = AppUtils.displayDialog(context, APIUtils.getErrorMessage(jsonObject))
            dialog.findViewById<View>(R.id.cancel).visibility = View.GONE
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<View>(R.id.ok).setOnClickListener { v ->
                dialog.dismiss()
                onBackPressed()
            }
        }
    }

    private fun criteoEventFiring(mFlightInfo: FlightInfo?) {

        // Nothing runs when the intent has no extras.
        if (intent != null && intent.extras != null) {
            val bundle: Bundle = intent.extras!!
            val uniqueID = bundle.getString("pnrId")
            val productID = (mPreferencesManager.getDepAirportCode()).toString() +
                    "-" + mPreferencesManager.getArrAirportCode()
            val isRoundTrip = mPreferencesManager.getTripType().equals("oneway", ignoreCase = true)
            val totalFare = mFlightInfo!!.segmentInfo[0].disPlayTotalAmount.toDouble()

            val onWardCalendar = GregorianCalendar() as Calendar
            if (!TextUtils.isEmpty(flightDepDate)) {
                // Dates use "dd MMM yyyy". An empty or unparseable date leaves the calendar at the
                // current time.
                Constants.getParseFormattoDate(flightDepDate, "dd MMM yyyy")?.let { onWardCalendar.time = it }
            }

            val returnCalendar = GregorianCalendar() as Calendar
            if (!TextUtils.isEmpty(flightEndDate)) {
                Constants.getParseFormattoDate(flightEndDate,
                    "dd MMM yyyy")?.let { returnCalendar.time = it }
            }

       }
    }

    private var getBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
            DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            // Any exception while handling the bookings response is treated as a failed ticket.
            try {
                getBookingsResponseHandling(jsonObject)
            } catch (e: Exception) {
                ticketFailBranchEvent("Yes")
                e.printStackTrace()
            }

        }

        // An error response fires the same "Yes" event as a failure while handling a success
        // response.
        override fun setErrorJson(jsonObject: JSONObject) {
            ticketFailBranchEvent("Yes")
        }
    }
}
