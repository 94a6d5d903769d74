package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelDetails.utils.ModifyHotelDateRoomDialog
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import java.util.Date
import org.json.JSONObject

/**
 * Screen that shows one hotel's details. It also takes room, guest and date changes and sends them
 * back into the hotel profile request.
 */
class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    private var updatedRoomsList = ArrayList<Room>()

    private var isCalendarOpen: Boolean = false

    /**
     * Chooses between opening the modify dialog and applying the change directly in
     * getSelectedRoomsWithDates.
     */
    var isModifyRoomsShow: Boolean = false

    var finalPrice: Double = 0.0

    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null

    private var srpResponseTime: String = ""
    private var hotelProfileResponseTime: String = ""
    var reviewYesOrNo: String = "No"
    var supplierName: String = "HotelBeds"

    /**
     * These "Yes"/"No" string flags are passed unchanged to the modify dialog.
     */
    private var isAmenities: String = "No"
    private var isEditDates: String = "No"
    private var isEditPax: String = "No"

    private var hotel: Hotel? = null
    private var profileHotel: Hotel? = null

    /**
     * Last guest count sent to tracking. It starts at 0 and is updated only when the count
     * changes.
     */
    private var oldGuestCount = 0

    private var hotelProfileJson: JSONObject? = null

    // Applies the selected rooms and guests, then reloads the hotel profile
    private var roomsSelectingCallback: CallBackUtils.RoomsSelectingCallBack =
        object : CallBackUtils.RoomsSelectingCallBack {
            override fun getSelectedRooms(
                roomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int
            ) {
                // Guests are adults plus children, e.g. 2 adults and 1 child gives 3.
                val mGuestCount = adultsCount + childCount
                isModifyRoomsShow = false
                // The request body, the rooms held by Application and the saved rooms list all
                // come from updatedRoomsList. The displayed room count and the stored room count
                // come from roomsList.
                val rooms = AppUtils.updateRoomListt(updatedRoomsList)
                // Every put on hotelProfileJson is skipped if it is null, but the profile call at
                // the end uses !!, so a null object still throws there.
                hotelProfileJson?.put("Rooms", rooms)

                (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)
                // The Arabic locale shows room and guest counts without the zero prefix.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                        AppUtils.formatDoubleNumber(
                            mGuestCount.toDouble()
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )

                    findViewById<TextView>(R.id.selected_room_count).setText(
                        AppUtils.formatDoubleNumber(roomsList.size.toDouble())
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                        AppUtils.formatDoubleNumber((roomsList.size).toDouble())
                    )
                } else {

                    // Outside Arabic, the room count always gets the formatted zero prefix,
                    // whatever its size. The guest count gets it only below 10.
                    val strRoomCount =
                        AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(roomsList.size.toDouble())

                    findViewById<TextView>(R.id.selected_room_count).setText(strRoomCount)
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(strRoomCount)

                    // These guest values are replaced straight after when the count is below 10,
                    // so unpadded text stays only for 10 or more guests.
                    findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )
                    findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                        AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                    )
                    if (mGuestCount < 10) {
                        val strGuestCount =
                            AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(mGuestCount.toDouble())

                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            strGuestCount
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            strGuestCount
                        )
                    }

                }


                // These stored counts are written before the profile call is made.
                mPreferencesManager!!.setHotelAdultCount(adultsCount)
                mPreferencesManager!!.setHotelChildCount(childCount)
                mPreferencesManager!!.setHotelRoomCount(roomsList.size)
                mPreferencesManager!!.setHotelGuestCount(mGuestCount)
                mPreferencesManager!!.setHotelCriteriaUpdate(true)

                hotelProfileJson.toString()

                //GoogleTracking

                if (oldGuestCount != mGuestCount) {
                    oldGuestCount = mGuestCount
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.editGuestTracking(
                        googleAnalyticsTracker!!,
                        mPreferencesManager!!,
                        "Yes"
                    )
                } else {
                    val hotelGoogleTracking = HotelGoogleTracking()
                    hotelGoogleTracking.editGuestTracking(
                        googleAnalyticsTracker!!,
                        mPreferencesManager!!,
                        "No"
                    )
                }

                hotelProfileJson?.put(
                    "DomainName",
                    mPreferencesManager!!.getUserSelectedDomainName()
                )
                // hotel!! throws if no hotel is set. A null reference still sends a SearchKey
                // entry, as an empty string.
                if (hotel!!.hotelRefernces != null) {
                    hotelProfileJson?.put(
                        "SearchKey",
                        hotel?.hotelRefernces
                    )
                } else {
                    hotelProfileJson?.put("SearchKey", "")
                }

                hotelProfileJson?.put(
                    "Identifier",
                    hotel!!.identifier
                )

                // The rooms are saved as Gson JSON of updatedRoomsList.
                val jsonRooms = Gson().toJson(updatedRoomsList)
                mPreferencesManager!!.setRoomsList(jsonRooms.toString())

                updateModifiedDates()

                //Api Call Search Hotels...
                callSearchHotelsProfileApiCall(hotelProfileJson!!)
            }

            override fun getSelectedRoomsWithDates(
                roomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int,
                hotelCheckInDate: String,
                hotelCheckOutDate: String
            ) {
                val mGuestCount = adultsCount + childCount

                // When set, the change is not applied here. Only the guest count is stored, and
                // the modify dialog opens with the chosen rooms and dates. Adult, child and room
                // counts stay unchanged until a later apply.
                if (isModifyRoomsShow) {
                    mPreferencesManager!!.setHotelGuestCount(mGuestCount)

                    ModifyHotelDateRoomDialog(
                        mContext!!,
                        mActivity!!,
                        roomsList,
                        profileHotel!!,
                        supportFragmentManager,
                        this,
                        mPreferencesManager!!,
                        isEditDates,
                        isCalendarOpen,
                        getCalendarSelectedDateCallback,
                        selectedOnWardDate!!,
                        selectedReturnDate!!,
                        isEditPax,
                        finalPrice,
                        hotelProfileResponseTime,
                        srpResponseTime,
                        supplierName,
                        reviewYesOrNo,
                        isAmenities,
                        hotelCheckInDate,
                        hotelCheckOutDate

                    )
                } else {
                    isModifyRoomsShow = false
                    val rooms = AppUtils.updateRoomListt(updatedRoomsList)
                    hotelProfileJson?.put("Rooms", rooms)

                    (mContext?.applicationContext as Application).setAllRooms(updatedRoomsList)
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )

                        findViewById<TextView>(R.id.selected_room_count).setText(
                            AppUtils.formatDoubleNumber(roomsList.size.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                            AppUtils.formatDoubleNumber((roomsList.size).toDouble())
                        )
                    } else {

                        val strRoomCount =
                            AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(roomsList.size.toDouble())

                        findViewById<TextView>(R.id.selected_room_count).setText(strRoomCount)
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_room_count).setText(
                            strRoomCount
                        )

                        findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                            AppUtils.formatDoubleNumber(mGuestCount.toDouble())
                        )
                        if (mGuestCount < 10) {
                            val strGuestCount =
                                AppUtils.formatNumber(0) + AppUtils.formatDoubleNumber(
                                    mGuestCount.toDouble()
                                )

                            findViewById<TextView>(R.id.txt_num_of_guests_actually_selected).setText(
                                strGuestCount
                            )
                            findViewById<AppCompatTextView>(R.id.hotel_details_toolbar_selected_adult_count).setText(
                                strGuestCount
                            )
                        }

                    }


                    mPreferencesManager!!.setHotelAdultCount(adultsCount)
                    mPreferencesManager!!.setHotelChildCount(childCount)
                    mPreferencesManager!!.setHotelRoomCount(roomsList.size)
                    mPreferencesManager!!.setHotelGuestCount(mGuestCount)
                    mPreferencesManager!!.setHotelCriteriaUpdate(true)

                    hotelProfileJson.toString()

                    if (oldGuestCount != mGuestCount) {
                        oldGuestCount = mGuestCount
                        val hotelGoogleTracking = HotelGoogleTracking()
                        hotelGoogleTracking.editGuestTracking(
                            googleAnalyticsTracker!!,
                            mPreferencesManager!!,
                            "Yes"
                        )
                    } else {
                        val hotelGoogleTracking = HotelGoogleTracking()
                        hotelGoogleTracking.editGuestTracking(
                            googleAnalyticsTracker!!,
                            mPreferencesManager!!,
                            "No"
                        )
                    }

                    hotelProfileJson?.put(
                        "DomainName",
                        mPreferencesManager!!.getUserSelectedDomainName()
                    )
                    if (hotel!!.hotelRefernces != null) {
                        hotelProfileJson?.put(
                            "SearchKey",
                            hotel?.hotelRefernces
                        )
                    } else {
                        hotelProfileJson?.put("SearchKey", "")
                    }

                    hotelProfileJson?.put("Identifier", hotel!!.identifier)

                    val jsonRooms = Gson().toJson(updatedRoomsList)
                    mPreferencesManager!!.setRoomsList(jsonRooms.toString())

                    updateModifiedDates()

                    //Api Call Search Hotels...
                    callSearchHotelsProfileApiCall(hotelProfileJson!!)
                }

            }
        }

}
