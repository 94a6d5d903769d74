package com.app.rehlat.hotels.hotelDetails

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {
    private var bundle: Bundle? = null
    private var hotel: Hotel? = null
    private var hotelProfileJson: JSONObject? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var TAG: String = "HotelDetailsActXivity"
    private var mContext: Context? = null
    private var jrnyType: String? = "HotelDetails"
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var soldoutDialog: Dialog? = null
    private var calenderCheckOutDate: LinearLayout? = null
    private var updatedRoomsList = ArrayList<Room>()
    private var savedDate = "user_selected_date"
    private var isSoldOut = false


    private fun updateModifiedDates() {
        AppUtils.hideProgressDialog()
        // Close any open sold-out dialog before the hotel profile is fetched again for the new
        // dates.
        if (soldoutDialog != null) {
            if (soldoutDialog!!.isShowing)
                AppUtils.closingDailogAnim(
                    soldoutDialog!!,soldoutDialog!!.findViewById<LinearLayout>(R.id.ll_main_layout),
                    mContext
                )
        }
        mPreferencesManager?.setHotelCriteriaUpdate(true)
        // Stored dates use the Date.toString() layout, so each one is reparsed with that pattern
        // and sent to the profile API as yyyy-MM-dd.
        hotelProfileJson?.put("CheckInDate", HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
        hotelProfileJson?.put("CheckOutDate", HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
        hotelProfileJson?.put("Identifier", hotel?.identifier)
        hotelProfileJson?.put("DomainName", mPreferencesManager!!.userSelectedDomainName)
        // SearchKey is always present and falls back to an empty string when the hotel has no
        // references.
        if (hotel!!.hotelRefernces != null) {
            hotelProfileJson?.put("SearchKey", hotel?.hotelRefernces)
        } else {
            hotelProfileJson?.put("SearchKey", "")
        }
        hotelProfileJson?.put("Rooms", AppUtils.updateRoomListt(updatedRoomsList))

        // The modify-search event is only logged when a saved SRP search model exists. The profile
        // call below runs either way.
        if (mPreferencesManager?.hotelSrpSearchModel?.isNotEmpty() == true) {
            val searchModel = Gson().fromJson(mPreferencesManager?.hotelSrpSearchModel, SearchModel::class.java)
            // Find from mPreferenceManager for latest values
            searchModel?.adultCount = mPreferencesManager!!.hotelAdultCount
            searchModel?.childrenCount = mPreferencesManager!!.hotelChildCount
            searchModel?.checkInDate = mPreferencesManager!!.hotelCheckInDate
            searchModel?.checkOutDate = mPreferencesManager!!.hotelCheckOutDate
            val hotelsJSON = Gson().toJson(searchModel)
            // The search key is built from the updated JSON, before that same JSON replaces the
            // saved model.
            AppUtil.createHotelSearchKey(hotelsJSON, this)
            mPreferencesManager?.setHotelSrpSearchModel(hotelsJSON)

            val bundle = Bundle()
            bundle.putString(
                FirebaseConstants.CHECK_IN_DATE,
                HotelConstants.getRequiredTimeFormat(searchModel!!.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            )
            bundle.putString(
                FirebaseConstants.CHECK_OUT_DATE,
                HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
            )
            // The room count comes from the edited room list, not from the search model.
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, updatedRoomsList.size)
            // Guests are adults plus children, so 2 adults and 1 child report 3.
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)

            CommonFirebaseEventTracker.hotelModifySearch(mContext!!, bundle, mPreferencesManager!!)
        }
        // The profile request must run after every field above is written into the JSON.
        callSearchHotelsProfileApiCall(hotelProfileJson!!)

        HotelGoogleTracking().calendarChangeTracking(
            googleAnalyticsTracker!!,
            mPreferencesManager!!,
            "Yes"
        )

        // Unavailable-date tracking is only sent when the hotel was sold out.
        if(isSoldOut){
            HotelGoogleTracking().calendarChangeUnavailableTracking(
                googleAnalyticsTracker!!,
                mPreferencesManager!!,
                "Yes"
            )
        }

        // The UI is refreshed last and reads its dates back from preferences.
        updateDatesUi()
    }

    /**
     * The check-in shows only the day and the check-out shows day and month. An empty stored
     * check-in date leaves that part blank.
     */
    private fun updateDatesUi() {
        val checkInDate =
            if (mPreferencesManager?.hotelCheckInDate != null && mPreferencesManager?.hotelCheckInDate?.isNotEmpty()!!) {
                Constants.getDatetoStringEnAr(
                    "dd", Date(mPreferencesManager?.hotelCheckInDate!!)
                )
            } else {
                ""
            }

        val checkOutDate = if (mPreferencesManager?.hotelCheckInDate?.isNotEmpty() == true) {
            Constants.getDatetoStringEnAr(
                "dd MMM", Date(
                    (mPreferencesManager?.hotelCheckOutDate)
                )
            )
        } else {
            ""
        }
        findViewById<AppCompatTextView>(R.id.hotelCheckInCheckoutDateTxt).text = "$checkInDate - $checkOutDate"
    }

    private fun setCheckonDate(onward: Date, mjrnyType: String) {
        AppUtils.hideProgressDialog()
        jrnyType = mjrnyType
        onWardDatesDisplaying(onward)
        selectedOnWardDate = onward

        findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
        // Move the check-out date to the day after check-in when it is unset or falls before check-in
        if (jrnyType.equals(mContext!!.getString(R.string.return_date), true) && findViewById<LinearLayout>(R.id.calender_checkout_date).tag == null ||
            selectedReturnDate != null && selectedReturnDate!!.before(selectedOnWardDate)
        ) {
            // With no check-in date the calendar keeps the current time, so check-out becomes
            // tomorrow. Calendar rolls month ends, so a check-in on the 31st gives a check-out on
            // the 1st.
            val returnCal = Calendar.getInstance()
            if (selectedOnWardDate != null)
                returnCal.time = selectedOnWardDate

            returnCal.add(Calendar.DATE, 1)
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE

            returnDatesDisplaying(returnCal.time)

            selectedReturnDate = returnCal.time
        }
    }

    private fun setCheckoutDate(returnDate: Date, mjrnyType: String) {
        jrnyType = mjrnyType
        // Locale.ENGLISH keeps the saved dd/MM/yyyy value in Western digits when the app runs in
        // Arabic.
        savedDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(returnDate)
        mPreferencesManager?.setHotelSelectedDateValue(savedDate)

        // The check-out row is shown in both cases, but only a non-onward selection updates its
        // text.
        if (jrnyType.equals(mContext!!.resources.getString(R.string.onward), true)) {
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.calender_checkout_date).visibility = View.VISIBLE
            returnDatesDisplaying(returnDate)
        }

        DebugUtil.debugMessage(TAG, HotelConstants.getDatetoString("dd", returnDate))

        selectedReturnDate = returnDate
    }

    private fun returnDatesDisplaying(cc: Date) {
        // The tag holds the date as yyyyMMdd, a compact form that sorts the same as the date.
        calenderCheckOutDate!!.tag = HotelConstants.getDatetoString("yyyyMMdd", cc)
        val lang = LocaleHelper.getLanguage(mContext)

        // Arabic shows the day before the month and other languages show the month first.
        if (lang.equals("ar", ignoreCase = true)) {
            findViewById<TextView>(R.id.checkout_month_txt).text =
                HotelConstants.getDatetoString1("dd MMM", cc)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month_checkout).text = HotelConstants.getDatetoString1("dd MMM", cc)
        } else {
            findViewById<TextView>(R.id.checkout_month_txt).text =
                HotelConstants.getDatetoString1("MMM dd", cc)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month_checkout).text = HotelConstants.getDatetoString1("MMM dd", cc)
        }
    }

    private fun onWardDatesDisplaying(onward: Date) {
        // The onward date is also written into the check-out layout's tag.
        findViewById<LinearLayout>(R.id.calender_checkout_date).tag =
            HotelConstants.getDatetoString("yyyyMMdd", onward)
        val lang = LocaleHelper.getLanguage(mContext)

        if (lang.equals("ar", ignoreCase = true)) {
            findViewById<TextView>(R.id.departure_month_txt).text =
                HotelConstants.getDatetoString1("dd MMM", onward)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text = HotelConstants.getDatetoString1("dd MMM", onward)
        } else {
            findViewById<TextView>(R.id.departure_month_txt).text =
                HotelConstants.getDatetoString1("MMM dd", onward)
            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_month).text = HotelConstants.getDatetoString1("MMM dd", onward)
        }
    }

}
