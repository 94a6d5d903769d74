package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.utils.ModifyHotelDateRoomDialog
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import java.util.Date

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView,
    CallBackUtils.HotelsChangeDateCallback {
    private var hotel: Hotel? = null
    private var profileHotel: Hotel? = null
    private var updatedRoomsList = ArrayList<Room>()
    private var totalAmount: Double = 0.0
    private var taxesFee: Double = 0.0
    private var finalPrice: Double = 0.0
    private var isCalendarOpen: Boolean = false
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var srpResponseTime = ""
    private var hotelProfileResponseTime = ""
    private var reviewYesOrNo = "No"
    private var supplierName = "HotelBeds"
    private var isAmenities = "No"
    private var isEditPax = "No"
    private var isEditDates = "No"
    private var sourceType : String? = ""

    //====================FARE CHANGE DIALOG===================
    private fun cancellationPolicyInformationDialog(finalAmount: Int, oldSize: Int): Dialog {
        val alertd = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        alertd.setContentView(R.layout.hotel_farediffalert)
        alertd.setCanceledOnTouchOutside(false)
        val window: Window = alertd.window!!
        window.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val rlLayout = alertd.findViewById<LinearLayout>(R.id.ll_dialog_background)
        rlLayout.animation = anim
        val ivImage = alertd.findViewById<ImageView>(R.id.image)
        val ivText = alertd.findViewById<TextView>(R.id.text)
        ivImage.setImageResource(R.drawable.hotels_fare_alert)
        // Only two cases set a message: a positive amount that differs from oldSize, or oldSize
        // dropping to zero. Otherwise the text keeps whatever the layout holds.
        if (finalAmount > 0 && finalAmount != oldSize) {
            ivText.setText(getString(R.string.cancellationpolicy_updated1))
        } else if (oldSize > 0 && finalAmount == 0) {

            ivText.setText(getString(R.string.cancellationpolicy_updated))
        }
        // mContext must be an Activity or this cast throws. Skipping show() while finishing avoids
        // attaching a window to a closing activity.
        if (!(mContext as Activity).isFinishing) alertd.show()
        // Returning true consumes every key, so back is the only way out. Back closes the dialog
        // and then finishes this activity.
        alertd.setOnKeyListener(DialogInterface.OnKeyListener { arg0, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                alertd.dismiss()
                val rlLayout = alertd.findViewById<LinearLayout>(R.id.ll_dialog_background)
                AppUtils.closingDailogAnim(alertd, rlLayout, mContext)
                googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")

                mPreferencesManager?.setPnrStatus(false)
                finish()
            }
            true
        })
        return alertd
    }

    override fun changeDate() {
        // Throws unless the context, activity, profile hotel and both selected dates are set.
        ModifyHotelDateRoomDialog(mContext!!, mActivity!!, updatedRoomsList, profileHotel!!,
            supportFragmentManager, roomsSelectingCallback, mPreferencesManager!!,
            isEditDates, isCalendarOpen, getCalendarSelectedDateCallback,
            selectedOnWardDate!!, selectedReturnDate!!, isEditPax, finalPrice,
            hotelProfileResponseTime, srpResponseTime, supplierName, reviewYesOrNo, isAmenities, mPreferencesManager?.hotelCheckInDate ?: Date().toString(), mPreferencesManager?.hotelCheckOutDate ?: Date().toString())
    }

    private fun createHotelProfileAbandonDc(hotel: Hotel) {
        val gson = Gson()
        val dc = DynamicCard()

        dc.cardType = "profile_abandon_hotel"
        dc.hotelPADestination = hotel.countryName
        dc.hotelPADestinationType = sourceType
        dc.hotelPARooms = mPreferencesManager!!.hotelRoomCount
        // Passengers are adults plus children.
        dc.hotelPAPassenger = mPreferencesManager!!.hotelAdultCount + mPreferencesManager!!.hotelChildCount
        dc.hotelPAAddress = hotel.address
        dc.hotelPAAddressAr = hotel.address_Ar
        dc.hotelPAHotelName = hotel.hotelName
        dc.hotelPAHotelNameAr = hotel.hotelName_Ar
        // Throws if starRating is null.
        dc.hotelPAHotelRating = hotel.starRating!!.toFloat()
        // Throws if roomsList is null or empty. The price comes from the first rate of the first
        // room.
        dc.hotelPAHotelPrice = hotel.roomsList!!.get(0).rates.get(0).hp_markedPrice
        dc.hotelPAHotelCurency = mPreferencesManager?.getDisplayCurrency()
        dc.hotelPACheckinTime = hotel.checkInTime
        dc.hotelPACheckoutTime = hotel.checkOutTime
        dc.hotelPAHotelBasePrice = totalAmount
        dc.hotelPAHotelTaxPrice = taxesFee
        dc.hotelPACheckinDate = mPreferencesManager?.getHotelCheckInDate()!!
        dc.hotelPACheckoutDate =  mPreferencesManager?.getHotelCheckOutDate()!!
        dc.hotelPADomain = mPreferencesManager?.userSelectedDomainName!!

        val hotelPojoJson = gson.toJson(dc)
        // Stores the profile card and resets the traveler and Pg abandon flags to false.
        mPreferencesManager?.setDcHotelProfileAbandonJson(hotelPojoJson)
        mPreferencesManager!!.setDcHotelTravelerScreenAbandon(false)
        mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
    }
    private fun calculateSrpDiscount(totalAmt: Double): Double {
        var discountedAmount = 0.0
        // The match is case-insensitive and may occur anywhere in the type string.
        if (hotel!!.couponDiscountType.contains("Percentage", true)) {
            // Example: totalAmt 200 and value 10 give 20; with a max of 15 the result is 15.
            discountedAmount = ((totalAmt) * ((hotel!!.couponDiscountValue) / 100))

            // A max of zero or less means no cap.
            if (hotel!!.couponMaxDiscountValue > 0 && discountedAmount > hotel!!.couponMaxDiscountValue) {
                discountedAmount = hotel!!.couponMaxDiscountValue
            }
        } else {
            // Any other type is a flat amount, independent of totalAmt.
            discountedAmount = hotel!!.couponDiscountValue
        }
        return discountedAmount
    }
    /**
     * Upper bounds are inclusive: 4.0 is very good and 1.0 is bad. Any value of 1 or less,
     * negatives included, is bad. Only NaN fails every test and returns an empty string.
     */
    private fun returnHotelGrade(ratings: Double): String {
        if (ratings > 4f) {
            return mContext!!.getString(R.string.excellent)
        } else if ((ratings > 3f && ratings <= 4f)) {
            return mContext!!.getString(R.string.very_good)
        } else if ((ratings > 2f && ratings <= 3f)) {
            return mContext!!.getString(R.string.good)
        } else if (ratings > 1f && ratings <= 2f) {
            return mContext!!.getString(R.string.poor)
        } else if (ratings <= 1f) {
            return mContext!!.getString(R.string.bad)
        } else {
            return ""
        }
    }
}
