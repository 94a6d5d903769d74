/*
 * Shows a dialog on a hotel's profile where the guest can change the stay dates and the rooms and
 * guests. The constructor does all the work: it fills the room, guest, hotel-name, date and night
 * labels, wires three click handlers, shows the dialog, and then builds two callback objects. The
 * calendar callback redraws the dates in this dialog, and the room callback passes the new room
 * choice on to the caller's callback along with the current dates. The room list is also written
 * to preferences, and each click handler sends an analytics event.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils.RoomsSelectingCallBack
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.google.gson.Gson
import com.google.common.reflect.TypeToken

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Builds and shows the dialog as soon as it is constructed, so nothing else needs to be called.
 * The init block overwrites the selectedOnWardDate and selectedReturnDate arguments with dates
 * parsed from hotelCheckInDate and hotelCheckOutDate, after moving past dates forward. The
 * isEditDates and isEditPax fields are set to "Yes" by the click handlers and can be read from
 * this instance afterwards.
 */
class ModifyHotelDateRoomDialog(
    context: Context,
    mActivity: Activity,
    var updatedRoomsList: ArrayList<Room>,
    var profileHotel: Hotel,
    var fm: FragmentManager,
    roomsSelectingCallBack: RoomsSelectingCallBack,
    var mPreferencesManager: PreferencesManager,
    var isEditDates: String,
    var isCalenderOPen: Boolean,
    var getCalendarSelectedDateCallback: CallBackUtils.CalendarSelectedDate,
    var selectedOnWardDate: Date,
    var selectedReturnDate: Date,
    var isEditPax: String,
    var finalPrice: Double,
    var hotelProfileResponseTime: String,
    var srpResponseTime: String,
    var supplierName: String,
    var reviewYesOrNo: String,
    var isAmenities: String,
    val hotelCheckInDate: String,
    val hotelCheckOutDate: String
) {
    /**
     * Running total of cancellation policies added up by the click handlers. It is never reset, so
     * it keeps growing with each tracked click.
     */
    private var cancellationPolicySize = 0
    /**
     * Becomes true once the rooms row is tapped. It is false while init runs, so the first show
     * check always passes.
     */
    var isModifyShow = false
    var roomName = ""
    /**
     * Collects cancellation policy texts on every tracked click and is never cleared. Element 0
     * therefore stays the text from the first click.
     */
    private var cancellationPolicyTextArr = ArrayList<String>()
    /**
     * The room list saved in preferences before this dialog overwrote it. It is sent as the
     * earlier selection in the update analytics event.
     */
    var list_rooms = ArrayList<Room>()
    private val dialog: Dialog
    private var mContext: Context? = null
    private var oldGuestCount = 0
    /**
     * Assigned only at the end of init. The dates click handler reads it when the row is clicked,
     * after init has finished, so it is set by then.
     */
    private lateinit var calendarSelectedDateCallback: CallBackUtils.CalendarSelectedDate
    /**
     * Also lateinit. It is handed to HotelAddRoomFragment when the rooms row is clicked, which is
     * after init has assigned it.
     */
    private lateinit var roomSelectingCallBack: RoomsSelectingCallBack

    init {
        var roomsOrRoom = ""
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_modify_date_room_dialog)
        mContext = context
        cancellationPolicyTextArr = ArrayList()
        // The width comes from the device width helper and the height fills the parent.
        dialog.window!!.setLayout(
            com.app.rehlat.hotels.common.utils.AppUtils.getDeiveWidth(context),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        (dialog.findViewById<RelativeLayout>(R.id.dialog_layout) as RelativeLayout).animation = animation
        dialog.findViewById<AppCompatImageView>(R.id.close_icon).setColorFilter(Color.WHITE)

        dialog.findViewById<ImageView>(R.id.close_icon).setOnClickListener {
            dialog.dismiss()
        }

        // Room and guest count
        val gson = Gson()
        val json = gson.toJson(updatedRoomsList)
        // One room gives the singular label and more than one gives the add_rooms string. An empty
        // list leaves the suffix as an empty string.
        if (updatedRoomsList.size == 1) {
            roomsOrRoom = mContext!!.getString(R.string.room)
        } else if (updatedRoomsList.size > 1) {
            roomsOrRoom = mContext!!.getString(R.string.add_rooms)
        }
        val myType = object : TypeToken<List<Room>>() {}.type
        // Runs only when a room list was stored before. Otherwise list_rooms stays an empty list.
        if (mPreferencesManager.roomsList.length > 0) {
            list_rooms = gson.fromJson<Any>(mPreferencesManager.roomsList, myType) as ArrayList<Room>
        }
        // The stored value is replaced only after the previous one has been read into list_rooms.
        mPreferencesManager.roomsList = json.toString()
        val rooms = dialog.findViewById<CustomFontTextView>(R.id.rooms_count)
        rooms?.text = AppUtils.formatDoubleNumber(updatedRoomsList.size) + " " + roomsOrRoom
        AppUtils.formatDoubleNumber(mPreferencesManager.hotelAdultCount)
        // The room count in preferences follows the size of the list passed in, not the stored
        // list.
        mPreferencesManager.hotelRoomCount = updatedRoomsList.size
        var guestCount = 0
        var guestTxt = ""

        // Adds adults and children over every room. For example, rooms with 2+1 and 1+0 give 4
        // guests and the plural label; a total of 0 or 1 uses the singular label.
        for (i in 0 until updatedRoomsList.size) {
            guestCount = guestCount + updatedRoomsList[i].adultCount + updatedRoomsList[i].childCount
        }
        if (guestCount > 1) {
            guestTxt = mContext!!.getString(R.string.guests)
        } else {
            guestTxt = mContext!!.getString(R.string.guest)
        }
        val guest = dialog.findViewById<CustomFontTextView>(R.id.guest_count)
        guest?.text = AppUtils.formatDoubleNumber(guestCount) + " " + guestTxt
        // The Arabic hotel name is used only when the app language is "ar", ignoring case; any
        // other language shows hotelName.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<AppCompatTextView>(R.id.hotel_nname).setText(profileHotel.hotelName_Ar)
        } else dialog.findViewById<AppCompatTextView>(R.id.hotel_nname).setText(profileHotel.hotelName)


        // A check-in date in the past is moved to today
        var checkIndate = hotelCheckInDate
        var checkin_date = HotelConstants.getRequiredTimeFormat(
            checkIndate,
            "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
        )
        // The comparison is against the current moment including the time, so a check-in earlier
        // today also counts as past. It is replaced by the current time, which falls on the same
        // calendar day.
        if (HotelConstants.getParseFormattoDate(
                checkIndate, "EEE MMM dd HH:mm:ss Z yyyy", null
            ).before(Date())
        ) {
            checkIndate = HotelConstants.getDatetoString(
                "EEE MMM dd HH:mm:ss Z yyyy",
                Date()
            )
            checkin_date = HotelConstants.getRequiredTimeFormat(
                checkIndate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
            )
        }
        // The fields are filled only when formatting produced a non-empty yyyyMMdd string. The
        // same string is stored as the layout's tag.
        if (checkin_date != null && checkin_date.length > 0) {
            dialog.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = checkin_date
            dialog.findViewById<TextView>(R.id.hotelCheckInMonth).text =
                HotelConstants.getPaymentDatetoStringArabic("MMM", checkin_date)
            dialog.findViewById<TextView>(R.id.hotelCheckInDay).text =
                HotelConstants.getPaymentDatetoStringArabic("EEE", checkin_date)
            dialog.findViewById<TextView>(R.id.hotelCheckInDate).text =
                HotelConstants.getPaymentDatetoStringArabic("dd", checkin_date)
        }
        // A check-out date in the past is moved to one day after the check-in
        var checkOutdate = hotelCheckOutDate
        HotelConstants.getRequiredTimeFormat(
            checkOutdate,
            "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
        )
        // The check-out is parsed once and turned back into a string, so the string and the parsed
        // Date come from the same value.
        val checkOutDate_new = HotelConstants.getParseFormattoDate(
            checkOutdate, "EEE MMM dd HH:mm:ss Z yyyy", null
        )
        checkOutdate = HotelConstants.getDatetoString(
            "EEE MMM dd HH:mm:ss Z yyyy",
            checkOutDate_new
        )
        var checkout_date = HotelConstants.getRequiredTimeFormat(
            checkOutdate,
            "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
        )
        // The shift is one day from the adjusted check-in, so the check-out never falls before it.
        if (checkOutDate_new.before(Date())) {
            // The checkOut_Date variable is not used. The new check-out is the adjusted check-in
            // plus one calendar day, added through Calendar.
            val checkOut_Date = HotelConstants.getParseFormattoDate(
                checkOutdate, "EEE MMM dd HH:mm:ss Z yyyy", null
            )
            val c = Calendar.getInstance()
            c.time = HotelConstants.getParseFormattoDate(
                checkIndate, "EEE MMM dd HH:mm:ss Z yyyy", null
            )
            c.add(Calendar.DATE, 1)
            checkOutdate = HotelConstants.getDatetoString(
                "EEE MMM dd HH:mm:ss Z yyyy",
                c.time
            )
            checkout_date = HotelConstants.getRequiredTimeFormat(
                checkOutdate,
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
            )
        }
        // Fills the check-out fields the same way as the check-in block, tag included, using the
        // date that may have just been shifted.
        if (checkout_date != null && checkout_date.length > 0) {
            dialog.findViewById<LinearLayout>(R.id.hotelCheckOutLayout).tag = checkout_date
            dialog.findViewById<TextView>(R.id.hotelCheckOutMonth).text =
                HotelConstants.getPaymentDatetoStringArabic(
                    "MMM",
                    checkout_date
                )
            dialog.findViewById<TextView>(R.id.hotelCheckOutDay).text =
                HotelConstants.getPaymentDatetoStringArabic("EEE", checkout_date)
            dialog.findViewById<TextView>(R.id.hotelCheckOutDate).text =
                HotelConstants.getPaymentDatetoStringArabic("dd", checkout_date)
        }
        // Both dates are parsed from the adjusted strings, so the callbacks and events below see
        // the shifted values.
        selectedOnWardDate = HotelConstants.getParseFormattoDate(checkIndate, "EEE MMM dd HH:mm:ss Z yyyy")
        selectedReturnDate = HotelConstants.getParseFormattoDate(checkOutdate, "EEE MMM dd HH:mm:ss Z yyyy")
        // A difference above 1 is reduced by one, and 0 or 1 is kept as is. For example, 4 shows
        // "3 nights", 2 shows "1 night", and 1 also shows "1 night".
        val nights = AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate)
        var diffDays = nights.toInt()
        if (nights.toInt() > 1) {
            diffDays = nights.toInt() - 1
        }
        if (diffDays > 1) {
            val night = AppUtils.formatNumber(diffDays) + " " + mContext!!.getString(R.string.nights)
            dialog.findViewById<CustomFontTextView>(R.id.hotel_duration_nights)!!.text = night
        } else {
            val night = AppUtils.formatNumber(diffDays) + " " + mContext!!.getString(R.string.night)
            dialog.findViewById<CustomFontTextView>(R.id.hotel_duration_nights)!!.text = night
        }

        // Preferences get the difference as returned, before the minus-one adjustment used for the
        // label.
        mPreferencesManager.hotelTripDuration = nights
        // The room name sent in events is the name of the first room on the profile, when that
        // name is not null.
        val rooms_List = profileHotel.roomsList
        if (rooms_List != null && rooms_List.size > 0) {
            if (rooms_List[0].name != null) {
                roomName = rooms_List[0].name.toString()
            }
        }
        // Sends the rooms and both dates to the caller's callback in that order, then closes the
        // dialog. Tracking runs afterwards and is skipped when the profile has no rooms.
        dialog.findViewById<AppCompatTextView>(R.id.update_Room).setOnClickListener {
            getCalendarSelectedDateCallback.updateRoom(updatedRoomsList)
            getCalendarSelectedDateCallback.onWardDate(selectedOnWardDate, "")
            getCalendarSelectedDateCallback.returnDate(selectedReturnDate, "")
            dialog.dismiss()

            // Htl PrfleClickUpdate Tracker
            val rooms_List = profileHotel.roomsList
            if (rooms_List != null && rooms_List.size > 0) {
                val hotelroomRatesDTO = rooms_List[0].rates
                // Only the rates of the first room are scanned. A rate with null
                // cancellationPolicies is skipped.
                for (policies in hotelroomRatesDTO) {
                    if (policies.cancellationPolicies != null) {
                        cancellationPolicySize += policies.cancellationPolicies.size
                        cancellationPolicyTextArr.addAll(policies.cancellationPoliciesText)
                    }
                }
                // Needs profileHotel.rating to be non-null; otherwise the click throws after the
                // caller's callback has already received the update.
                val rating = profileHotel.rating!!.toDouble()
                val no_of_rooms = rooms_List.size
                var cancellationpolicy = ""
                if (cancellationPolicyTextArr.size > 0) {
                    cancellationpolicy = cancellationPolicyTextArr[0]
                }
                // Dates in the event are written as dd/MM/yyyy, for example 05/03/2025.
                val onwardDate = HotelConstants.getDatetoString("dd/MM/yyyy", selectedOnWardDate)
                val returnDate = HotelConstants.getDatetoString("dd/MM/yyyy", selectedReturnDate)
                HotelsFirebaseAnalyticsTracker(mActivity).hotelProfileModifyUpdateEvent(
                    mPreferencesManager,
                    profileHotel.hotelName,
                    profileHotel.hotelCode,
                    mPreferencesManager.hotelHeaderTitle,
                    profileHotel.countryName,
                    "Yes",
                    cancellationpolicy,
                    finalPrice,
                    roomName,
                    srpResponseTime,
                    hotelProfileResponseTime,
                    reviewYesOrNo,
                    isAmenities,
                    supplierName,
                    rating,
                    onwardDate,
                    returnDate,
                    updatedRoomsList,
                    no_of_rooms,
                    list_rooms,
                    mContext!!
                )
            }
        }
        // Marks the dates as edited only when the profile has a rooms list.
        dialog.findViewById<LinearLayout>(R.id.modify_dates_Layout).setOnClickListener {
            if (profileHotel.roomsList != null) {
                this.isEditDates = "Yes"
            }
            // The flag stops a second calendar from opening while one is showing. Only
            // calendarDismiss in the callback below sets it back to false.
            if (!isCalenderOPen) {
                isCalenderOPen = true
                // Gets this class's own date callback, not the caller's, so the calendar's choice
                // only redraws this dialog until Update is tapped.
                HotelsCalendarDialog(
                    mContext!!,
                    mActivity,
                    calendarSelectedDateCallback,
                    "RETURN",
                    selectedOnWardDate,
                    selectedReturnDate,
                    "cheackInClicked",
                    false,
                    isCalenderOPen
                ).setFragmentManager(fm)
            }
            // Tracking here is skipped when roomsList is null or empty, and needs rating to be
            // non-null. Otherwise the click throws after the calendar has opened.
            val maxroomcount = profileHotel.roomsList
            if (maxroomcount.isNullOrEmpty()) return@setOnClickListener
            val no_of_rooms = maxroomcount.size
            val rating = profileHotel.rating!!.toDouble()
            val hotelroomRatesDTO = maxroomcount[0].rates
            for (policies in hotelroomRatesDTO) {
                if (policies.cancellationPolicies != null) {
                    cancellationPolicySize += policies.cancellationPolicies.size
                    cancellationPolicyTextArr.addAll(policies.cancellationPoliciesText)
                }
            }
            var cancellation = ""
            if (cancellationPolicyTextArr.size > 0) {
                cancellation = cancellationPolicyTextArr[0]
            }

            // Htl PrfleClickUpdate Tracker
            HotelsFirebaseAnalyticsTracker(mActivity).hotelProfileModifyEvent(
                mPreferencesManager,
                profileHotel.hotelName,
                profileHotel.hotelCode,
                mPreferencesManager.hotelHeaderTitle,
                profileHotel.countryName,
                "Yes",
                cancellation,
                finalPrice,
                roomName,
                srpResponseTime,
                hotelProfileResponseTime,
                reviewYesOrNo,
                isAmenities,
                supplierName,
                rating,
                no_of_rooms,
                mPreferencesManager.hotelSrpCouponName,
                mPreferencesManager.hotelSrpCouponDisc,
                mContext!!
            )
        }
        // Sets the flag and closes the dialog before opening the room picker.
        dialog.findViewById<RelativeLayout>(R.id.room_layout).setOnClickListener {
            isModifyShow = true
            dialog.dismiss()
            // An empty list gets a default Room(1, 0), so the picker always starts with one entry.
            if (updatedRoomsList.size == 0) {
                val room = Room(1, 0)
                updatedRoomsList.add(room)
            }
            val applicationContext = mContext!!.applicationContext as Application
            val allRooms = applicationContext.getAllRooms
            // A non-empty room list held by the Application object replaces the list passed in,
            // including that default room.
            if (allRooms != null && allRooms.size > 0) updatedRoomsList = allRooms
            if (profileHotel.roomsList != null) {
                isEditPax = "Yes"
            }
            // The picker is added to hotel_onboarding_frame_layout and put on the back stack, so
            // Back returns from it. It reports through roomSelectingCallBack.
            val rooms = HotelAddRoomFragment()
            val ft = fm.beginTransaction()
            rooms.getRoomData(roomSelectingCallBack, updatedRoomsList)
            ft.add(R.id.hotel_onboarding_frame_layout, rooms, "HotelAddRoomFragment")
            ft.addToBackStack(null)
            ft.commit()

            // Htl PrfleClickUpdate Tracker
            val rating = profileHotel.rating!!
            val rooms_List = profileHotel.roomsList
            if (rooms_List != null && rooms_List.size > 0) {
                val hotelroomRatesDTO = rooms_List[0].rates
                for (policies in hotelroomRatesDTO) {
                    if (policies.cancellationPolicies != null) {
                        cancellationPolicySize += policies.cancellationPolicies.size
                        cancellationPolicyTextArr.addAll(policies.cancellationPoliciesText)
                    }
                }
                val no_of_rooms = rooms_List.size
                var cancellationpolicy = ""
                // Index 0 throws when no policy text was collected. The catch turns that case into
                // an empty string.
                try {
                    cancellationpolicy = cancellationPolicyTextArr[0]
                } catch (e: Exception) {
                    // No cancellation policy text available
                    cancellationpolicy = ""
                }
                HotelsFirebaseAnalyticsTracker(mActivity).hotelProfileModifyEvent(
                    mPreferencesManager,
                    profileHotel.hotelName,
                    profileHotel.hotelCode,
                    mPreferencesManager.hotelHeaderTitle,
                    profileHotel.countryName,
                    "Yes",
                    cancellationpolicy,
                    finalPrice,
                    roomName,
                    srpResponseTime,
                    hotelProfileResponseTime,
                    reviewYesOrNo,
                    isAmenities,
                    supplierName,
                    rating.toDouble(),
                    no_of_rooms,
                    mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc,
                    mContext!!
                )
            }
        }
        // isModifyShow is still false at this point, so the dialog is shown here.
        if (!isModifyShow) {
            dialog.show()
        }
        oldGuestCount = mPreferencesManager.hotelGuestCount
        if (!dialog.isShowing) {
            // This cast needs the context to be an Activity. The dialog is shown again only if it
            // is not already showing and the activity is not finishing.
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }

        // Feeds the calendar's choices back into this dialog. Each chosen date updates the
        // matching field and redraws its labels.
        calendarSelectedDateCallback = object : CallBackUtils.CalendarSelectedDate {

            override fun onWardDate(onward: Date, mjrnyType: String) {
                selectedOnWardDate = onward
                onWardDatesDisplaying(selectedOnWardDate)
            }

            override fun returnDate(returnDate: Date, mjrnyType: String) {
                selectedReturnDate = returnDate
                // The progress dialog is hidden before the check-out and nights labels are
                // redrawn.
                AppUtils.hideProgressDialog()
                returnDatesDisplaying(selectedReturnDate)
            }

            override fun updateRoom(updatedRoomsList: ArrayList<Room>) {
                // Only hides the progress dialog. The room list it receives is ignored.
                AppUtils.hideProgressDialog()
            }

            override fun calendarDismiss() {
                // Lets the dates row open the calendar again.
                isCalenderOPen = false
            }


        }

        // Receives the room picker's result.
        roomSelectingCallBack = object : RoomsSelectingCallBack {
            override fun getSelectedRoomsWithDates(
                roomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int,
                hotelCheckInDate: String,
                hotelCheckOutDate: String
            ) {

            }

            override fun getSelectedRooms(
                mroomsList: ArrayList<Room>,
                adultsCount: Int,
                childCount: Int
            ) {
                // This is the roomsSelectingCallBack passed to the constructor, not the
                // roomSelectingCallBack field. Both dates are passed as Date.toString() text.
                roomsSelectingCallBack.getSelectedRoomsWithDates(mroomsList, adultsCount, childCount, selectedOnWardDate.toString(), selectedReturnDate.toString())
            }

        }

    }

    /**
     * Redraws the check-out fields and the nights label from the selected dates. It is only called
     * after a new return date comes from the calendar.
     */
    private fun returnDatesDisplaying(returnDate: Date) {
        val check_out_date =
            HotelConstants.getRequiredTimeFormat(
                returnDate.toString(),
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
            )
        if (check_out_date != null && check_out_date.length > 0) {
            dialog.findViewById<LinearLayout>(R.id.hotelCheckOutLayout).tag = check_out_date
            dialog.findViewById<TextView>(R.id.hotelCheckOutMonth).text =
                HotelConstants.getPaymentDatetoStringArabic(
                    "MMM",
                    check_out_date
                )
            dialog.findViewById<TextView>(R.id.hotelCheckOutDay).text =
                HotelConstants.getPaymentDatetoStringArabic("EEE", check_out_date)
            dialog.findViewById<TextView>(R.id.hotelCheckOutDate).text =
                HotelConstants.getPaymentDatetoStringArabic("dd", check_out_date)
        }
        // Here one is always subtracted. A difference of 1 therefore shows "0 night", while init
        // showed "1 night" for the same difference.
        val nights =
            AppUtils.getDiffBetDates(selectedOnWardDate, selectedReturnDate).toInt() - 1
        if (nights > 1) {
            val night = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.nights)
            dialog.findViewById<CustomFontTextView>(R.id.hotel_duration_nights)!!.text = night
        } else {
            val night = AppUtils.formatNumber(nights) + " " + mContext!!.getString(R.string.night)
            dialog.findViewById<CustomFontTextView>(R.id.hotel_duration_nights)!!.text = night
        }
    }

    /**
     * Redraws only the check-in fields. The nights label is left as it was until a return date
     * arrives.
     */
    private fun onWardDatesDisplaying(onward: Date) {
        val check_in_date =
            HotelConstants.getRequiredTimeFormat(
                onward.toString(),
                "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
            )
        if (check_in_date != null && check_in_date.length > 0) {
            dialog.findViewById<LinearLayout>(R.id.hotelCheckInLayout).tag = check_in_date
            dialog.findViewById<TextView>(R.id.hotelCheckInMonth).text =
                HotelConstants.getPaymentDatetoStringArabic("MMM", check_in_date)
            dialog.findViewById<TextView>(R.id.hotelCheckInDay).text =
                HotelConstants.getPaymentDatetoStringArabic("EEE", check_in_date)
            dialog.findViewById<TextView>(R.id.hotelCheckInDate).text =
                HotelConstants.getPaymentDatetoStringArabic("dd", check_in_date)
        }
    }


}
