package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.hotelDetails.adapter.RoomPopupAdapter
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import java.util.Date

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var mPreferencesManager: PreferencesManager? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null

    private var finalPrice: Double = 0.0

    private var profileHotel: Hotel? = null
    private var updatedRoomsList: ArrayList<Room> = ArrayList()

    private var isCalendarOpen = false
    private  var cancellationPolicySize : Int = 0

    private var hotelName: String? = null

    private var srpResponseTime : String = ""
    private var hotelProfileResponseTime : String = ""
    private var reviewYesOrNo : String = "No"
    private var supplierName : String = "HotelBeds"
    private var roomName : String = ""
    private var isAmenities : String = "No"
    private var isEditPax : String = "No"
    private var cancellationPolicyTextArr : ArrayList<String> = ArrayList()
    private var hotelCode :String = ""

    private fun initViews() {
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_h_profile_back)
        ivBack.setOnClickListener {
            finish()
            AppUtils.avoidDoubleClickIcon(ivBack)
        }
        val ivBackHeader = findViewById<AppCompatImageView>(R.id.iv_h_top_profile_back)
        ivBackHeader.setOnClickListener {
            finish()
            AppUtils.avoidDoubleClickIcon(ivBackHeader)
        }
        val ivTraveller = findViewById<AppCompatImageView>(R.id.iv_h_traveller)
        ivTraveller.setOnClickListener {

            showRoomSelectionFragment()
            // Opening room selection also closes the room popup so the two do not overlap.
            hidePopup()
            AppUtils.avoidDoubleClickIcon(ivTraveller)

        }
        val ivTravellerH = findViewById<AppCompatImageView>(R.id.iv_h_traveller_header)
        ivTravellerH.setOnClickListener {

            showRoomSelectionFragment()
            hidePopup()
            AppUtils.avoidDoubleClickIcon(ivTravellerH)

        }
            val tvCheckInCheckOutDate = findViewById<AppCompatTextView>(R.id.hotelCheckInCheckoutDateTxt)
            // Dates are drawn before the listeners are attached, so the label is filled even if
            // the calendar is never opened.
            updateDatesUi()
            tvCheckInCheckOutDate.setOnClickListener {

                showCalendar()
                AppUtils.avoidDoubleClickIcon(tvCheckInCheckOutDate)
            }
            val ivTravelDateChange = findViewById<AppCompatImageView>(R.id.iv_travel_date_change)
            ivTravelDateChange.setOnClickListener {

                showCalendar()
                AppUtils.avoidDoubleClickIcon(ivTravelDateChange)
            }

            val roomButton = findViewById<AppCompatTextView>(R.id.roomButton)
            // Both this label and the popup handler require profileHotel and its roomsList to be
            // set before initViews runs; a null list throws here.
            roomButton.text = " " + AppUtils.formatNumber(profileHotel!!.roomsList!!.size) + "  " + getString(R.string.room_options)
            roomButton.setOnClickListener {

                val mRooms = profileHotel!!.roomsList
                if (mRooms != null) {
                    // Popup callback bound to this activity
                    val adapter = RoomPopupAdapter(mContext!!, mRooms, RoomPopupCallback(this))
                    val rvRoomPopupLayout = findViewById<RecyclerView>(R.id.rvRoomPopupLayout)
                    rvRoomPopupLayout.layoutManager = LinearLayoutManager(mContext)
                    rvRoomPopupLayout.adapter = adapter
                    // The room button toggles the popup: it opens when hidden and closes
                    // otherwise. The adapter is rebuilt on every click, so the list reflects the
                    // current roomsList.
                    if (findViewById<CardView>(R.id.cv_room_popup).visibility == View.GONE) {
                        showPopup()
                    } else {
                        hidePopup()
                    }
                }

            }

    }

    internal fun hidePopup() {
        findViewById<CardView>(R.id.cv_room_popup).visibility = View.GONE
        val text = profileHotel?.roomsList?.size.toString() + " Room Options"
        val roomButton = findViewById<AppCompatTextView>(R.id.roomButton)
        roomButton.text = text
        // The label that stays on screen is the number-formatted count with the localized string,
        // matching what initViews sets.
        roomButton.text = " " + AppUtils.formatNumber(profileHotel!!.roomsList!!.size) + "  " + getString(R.string.room_options)

    }

    private fun showPopup() {
        findViewById<CardView>(R.id.cv_room_popup).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.roomButton).text = getString(R.string.close_options)
    }



    private fun showRoomSelectionFragment() {
        // Seed one default Room(1, 0) so the fragment always gets at least one room. The rooms
        // held by Application replace it whenever that list is non-empty.
        if(updatedRoomsList.size == 0) {

            val mRmMod = Room(1, 0)
            updatedRoomsList.add(mRmMod)
        }
        val appState = mContext!!.applicationContext as Application

        val mRmModifyAllRooms: ArrayList<Room>? = appState.getAllRooms
        if (mRmModifyAllRooms != null && mRmModifyAllRooms.size > 0) {
            updatedRoomsList = mRmModifyAllRooms
        }

        // isEditPax is only ever set to "Yes" here, never back to "No", so it stays set for the
        // rest of the activity.
        if(profileHotel != null && profileHotel!!.roomsList != null){
            isEditPax = "Yes"
        }




        val mFragment = HotelAddRoomFragment()
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        mFragment.getRoomData(roomsSelectingCallback, updatedRoomsList)
        mFragmentTransaction.add(R.id.hotel_onboarding_frame_layout, mFragment, "HotelAddRoomFragment")
        // Adding to the back stack makes Back pop the room fragment instead of finishing the
        // activity.
        mFragmentTransaction.addToBackStack(null)
        mFragmentTransaction.commit()

        // Rating is force-unwrapped after the fragment is committed, so a null rating throws with
        // the fragment already added.
        val hotelRating = profileHotel!!.rating!!

        if ((profileHotel?.roomsList != null) && profileHotel?.roomsList!!.size > 0) {
                // Only the first room's rates feed the cancellation-policy count and text list.
                // Rates whose cancellationPolicies is null are skipped.
                for(mRate : Rate in profileHotel?.roomsList!![0].rates){
                    if (mRate.cancellationPolicies != null) {
                        cancellationPolicySize = cancellationPolicySize + (mRate.cancellationPolicies!!.size)
                        cancellationPolicyTextArr.addAll(mRate.cancellationPoliciesText)
                    }
                }
                val mRooms = profileHotel?.roomsList!!.size

                // With no policy text collected, the event gets an empty string instead of the
                // first entry.
                var cancellationPolicyTextFP: String = try {
                   cancellationPolicyTextArr[0]
                } catch (e: Exception) {
                    ""
                }

                var tracker = HotelsFirebaseAnalyticsTracker(mActivity!!)
                // The literal "Yes" is passed for every modify event raised from this screen.
                tracker.hotelProfileModifyEvent(
                    mPreferencesManager!!,
                    profileHotel!!.hotelName,
                    profileHotel!!.hotelCode,
                    mPreferencesManager?.hotelHeaderTitle,
                    profileHotel!!.countryName,
                    "Yes",
                    cancellationPolicyTextFP,
                    finalPrice,
                    roomName,
                    srpResponseTime,
                    hotelProfileResponseTime,
                    reviewYesOrNo,
                    isAmenities,
                    supplierName,
                    hotelRating.toDouble(),
                    mRooms,
                    mPreferencesManager?.hotelSrpCouponName ?: "",
                    mPreferencesManager?.hotelSrpCouponDisc ?: "",
                    mContext!!
                )
            }


    }


    private fun showCalendar() {

        // The onward date must already be set, because it is force-unwrapped. The return date may
        // be null.
        val pickerFragment =
            HotelsCalendarDialog(
                this,
                this,
                calendarSelectedDateCallback,
                "RETURN",
                selectedOnWardDate!!,
                selectedReturnDate,
                "cheackInClicked",
                false,
                isCalendarOpen
            )
        pickerFragment.setFragmentManager(supportFragmentManager)
    }



}
