package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.phone.CustomPhoneNumberFormattingTextWatcher
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelRoomGroupsAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelRoomGroupModel
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.json.JSONException
import java.util.Date

/**
 * Booking summary screen for a hotel stay. It shows the stay and room summary and the guest form,
 * and it receives add-on, coupon and payment-info callbacks through the interfaces it implements.
 */
class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {
    private lateinit var mOnPhoneChangedListener: OnPhoneChangedListener
    private var hotelCheckRates: HotelCheckRates? = null
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var rateRooms: ArrayList<Rate> = ArrayList()
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var roomType: String = ""
    private var isContinueClicked: Boolean = false
    private var isDataModified: Boolean = false
    private var mContext: Context? = null
    private var isEmailAnalytics: Boolean = false
    private var addOsList:ArrayList<AddOn> = ArrayList()
    private var preferencesManager: PreferencesManager? = null
    /**
     * Fills every view on the screen. Before this runs, mPreferencesManager, preferencesManager
     * and mOnPhoneChangedListener must already be set, because each is dereferenced with !! or is
     * lateinit.
     */
    @Throws(JSONException::class)
    private fun initViews() {
        if (hotelPropertyFee != null) {
            // The property fee is stored as JSON only when present. A null fee leaves any earlier
            // stored value in place.
            mPreferencesManager!!.hotelPropertyFee = Gson().toJson(hotelPropertyFee)
        }
        val searchModel = Gson().fromJson(
            mPreferencesManager!!.getHotelSrpSearchModel(),
            SearchModel::class.java
        )
        // The whole date and footer block is skipped when the saved search parses to null.
        if (searchModel != null) {
            val checkInDate: Date = Date(searchModel.getCheckInDate())
            val checkoutDate: Date = Date(searchModel.getCheckOutDate())
            val dateDiff: Int = AppUtil.getHotelBookingDuration(checkInDate, checkoutDate)
            // Example: "12 Mar - 15 Mar · 2 rooms · 3 guests". The guest count is adults plus
            // children, and the plural is used only above 1.
            findViewById<AppCompatTextView>(R.id.hotelSearchDetailsTxt).text =
                Constants.getDatetoStringEnAr("dd MMM", checkInDate) + " - " +
                        Constants.getDatetoStringEnAr("dd MMM", checkoutDate) + " · " +
                        AppUtils.formatNumber(selectedRooms.size) + " " + (if (selectedRooms.size > 1) getString(
                    R.string.roomss
                ) else getString(R.string.room)) + " · " +
                        AppUtils.formatNumber(searchModel.getAdultCount() + searchModel.getChildrenCount()) + " " + (if (searchModel.getAdultCount() + searchModel.getChildrenCount() > 1) getString(
                    R.string.guests
                ) else (getString(R.string.guest)))
            findViewById<AppCompatTextView>(R.id.checkinDateTxt).text =
                Constants.getDatetoStringEnAr("EEE, dd MMM yyyy", checkInDate)
            findViewById<AppCompatTextView>(R.id.checkoutDateTxt).text =
                Constants.getDatetoStringEnAr("EEE, dd MMM yyyy", checkoutDate)

            // The night count and R.string.n are joined with no space.
            findViewById<AppCompatTextView>(R.id.hotelBookingDurationTxt).text =
                dateDiff.toString() + getString(R.string.n)
            // Unlike the header, this uses the raw numbers rather than AppUtils.formatNumber, for
            // example "2 rooms, 3 nights".
            findViewById<AppCompatTextView>(R.id.footerRoomSelectionTxt).text =
                selectedRooms.size.toString() + " " + (if (selectedRooms.size > 1) getString(R.string.roomss) else getString(
                    R.string.room
                )) + ", " +
                        dateDiff + " " + (getString(if (dateDiff > 1) R.string.nights else R.string.night))

        }
        val hotelDetails: Hotel? = (applicationContext as Application).hotelDetails
        // With no hotel details, the time views keep their layout visibility.
        if (hotelDetails != null)
            // Both times are shown only when both are non-empty. Otherwise both are hidden.
            if ((hotelDetails.checkInTime != null && hotelDetails.checkInTime!!.isNotEmpty()) && (hotelDetails.checkOutTime != null && hotelDetails.checkOutTime!!.isNotEmpty())) {
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text =
                    hotelDetails.checkInTime.toString()
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text =
                    hotelDetails.checkOutTime.toString()
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).visibility =
                    View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).visibility = View.GONE
            }
        if (rateRooms.size > 0) {
            // groupBy keeps the order in which each room type first appears, and the adapter lists
            // groups in that order.
            val groupedMap: Map<String, List<Rate>> =
                rateRooms.groupBy { it.roomType }
            // With mixed room types, only the total is shown, for example "3 rooms selected".
            if (groupedMap.size > 1) {
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).text =
                    (AppUtils.formatNumber(rateRooms.size) + " " + getString(R.string.roomss) + " " + getString(
                        R.string.selected
                    ))
            } else if (groupedMap.size > 0) {
                // With one room type, the Arabic name is used when the locale is "ar" and
                // roomTypeAr is set, for example "Deluxe x 2" for two rates of that type.
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).text =
                    ((if (LocaleHelper.getLanguage(mContext).equals(
                            "ar",
                            true
                        ) && rateRooms[0].roomTypeAr != null) rateRooms[0].roomTypeAr else rateRooms[0].roomType) + " x " + AppUtils.formatNumber(
                        groupedMap.get(groupedMap.entries.iterator().next().key)?.size ?: 1
                    ))
            } else {
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).visibility = View.GONE
            }
            val roomList: ArrayList<HotelRoomGroupModel> =
                ArrayList()
            for (presentItem in groupedMap) {
                roomList.add(HotelRoomGroupModel(presentItem.key, presentItem.value))
            }
            if (roomList.size > 0) {
                val layoutManager =
                    LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL,
                        false
                    )
                findViewById<RecyclerView>(R.id.roomGroupsRv).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.roomGroupsRv).adapter =
                    HotelRoomGroupsAdapter(
                        this,
                        roomList
                    )

            }

        }
        // Tapping the header collapses the room details when they are visible and expands them
        // otherwise.
        findViewById<ConstraintLayout>(R.id.inner_layout).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.roomDetailsConLltContainer).visibility == View.VISIBLE)
                expandRoomDetailsView(
                    false
                )
            else
                expandRoomDetailsView(
                    true
                )
        }
        findViewById<AppCompatTextView>(R.id.maleTxt).setOnClickListener { selectMaleGender() }
        findViewById<AppCompatTextView>(R.id.femaleTxt).setOnClickListener { selectFemaleGender() }
        findViewById<AppCompatEditText>(R.id.firstNameEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Scrolls the focused field to the top of the scroll view so it stays
                        // clear of the keyboard.
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.firstNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The error clears only from 3 characters up. A shorter entry keeps any error
                // already shown.
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.firstNameTextInput).setError(null)
                }
                // Every keystroke is saved, so the form can be refilled on the next booking.
                mPreferencesManager!!.setHotelPreviousBookingFirstName(p0.toString())
            }
        })
        findViewById<AppCompatEditText>(R.id.lastNameEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.lastNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.lastNameTextInput).setError(null)
                }
                mPreferencesManager!!.setHotelPreviousBookingLastName(p0.toString())

            }
        })
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // The email field scrolls to the first-name row, keeping the rows above it
                        // in view.
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<LinearLayout>(R.id.firstNameLayout).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).addTextChangedListener(object :
            TextWatcher {
            // Any change to the email resets isEmailAnalytics.
            override fun afterTextChanged(p0: Editable?) {
                isEmailAnalytics = false
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clears the error on both the field and its layout. The layout error, like the
                // other fields, clears only from 3 characters.
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setError(null)
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.travellerEmailTextInput).setError(null)
                }
                // Edits made after Continue was pressed are flagged through isDataModified.
                if (isContinueClicked)
                    isDataModified = true
                mPreferencesManager!!.setHotelPreviousBookingEmail(p0.toString())
            }
        })

        // Prefill guest details from the previous booking, or from the user profile when nothing was saved
        if (mPreferencesManager!!.getHotelPreviousBookingGenderSelection()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingFirstName()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingLastName()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingPhoneNumber()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingEmail().isEmpty()
        ) {
            // A guest who is not logged in gets an empty form.
            if (mPreferencesManager!!.getUserLoginStatus() == true) {
                findViewById<AppCompatEditText>(R.id.firstNameEditText).setText(
                    mPreferencesManager!!.getProfileUserFirstName()
                )
                findViewById<AppCompatEditText>(R.id.lastNameEditText).setText(
                    mPreferencesManager!!.getProfileUserLastName()
                )
                // An empty profile gender or "Male" in any case selects male. Any other value
                // selects female.
                if ((mPreferencesManager!!.getProfileUserGender()
                        .isEmpty()) || (mPreferencesManager!!.getProfileUserGender()
                        .equals("Male", true))
                ) {
                    selectMaleGender()
                } else {
                    selectFemaleGender()
                }
                // This reads preferencesManager, not mPreferencesManager. It keeps the part after
                // the first ")", for example "(123)4567890" becomes "4567890".
                var s = preferencesManager!!.getProfilePhoneNumber()
                if (s.length > 0) {
                    s = if (s.contains(")")) s.split(")").get(1) else s;
                }
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText(s)
                // Saving the phone here makes the saved-details check false on the next visit, so
                // the previous-booking branch is used from then on.
                mPreferencesManager!!.setHotelPreviousBookingPhoneNumber(s)
                // A non-null traveller mail wins over the profile mail.
                if(preferencesManager!!.getTravellerMail()==null)
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(
                    preferencesManager!!.getProfileUserMail()
                )
                else
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(preferencesManager!!.getTravellerMail())
            }
        } else {
            // setText fires the TextWatchers registered above, so each prefilled value is written
            // back to the same preference key it came from.
            findViewById<AppCompatEditText>(R.id.firstNameEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingFirstName()
            )
            findViewById<AppCompatEditText>(R.id.lastNameEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingLastName()
            )
            // Any saved value other than "Male", including an empty one, selects female.
            if (mPreferencesManager!!.getHotelPreviousBookingGenderSelection()
                    .equals("Male", true)
            ) {
                selectMaleGender()
            } else {
                selectFemaleGender()
            }
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingPhoneNumber()
            )
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingEmail()
            )
        }
        // Attached after prefilling, so the prefilled number is not passed through the formatting
        // watcher or mOnPhoneChangedListener. Only later edits are.
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).addTextChangedListener(
            CustomPhoneNumberFormattingTextWatcher(mOnPhoneChangedListener)
        )
        // The name match is exact and case-sensitive. Only the first match is shown and toggled.
        val whatsAppAddOns = addOsList.filter { it.name == "whatsapp" } as ArrayList<AddOn>
        if (whatsAppAddOns.size > 0) {
            findViewById<RelativeLayout>(R.id.whatsAppAddOnRltContainer).visibility = View.VISIBLE
            // The listener is set before the preset check below, so setChecked(true) also calls
            // onAddonChecked for a preselected add-on.
            findViewById<ToggleButton>(R.id.tb_h_whatsapp_get).setOnCheckedChangeListener { buttonView, isChecked ->
                onAddonChecked(
                    isChecked,
                    whatsAppAddOns[0],
                    addOsList.indexOf(whatsAppAddOns[0])
                )
            }
            // An add-on preset with isChecked == 1 starts selected with its toggle on.
            if (whatsAppAddOns[0].isChecked == 1) {
                whatsAppAddOns[0].selected = true
                findViewById<ToggleButton>(R.id.tb_h_whatsapp_get).setChecked(true)
            }
        } else {
            findViewById<RelativeLayout>(R.id.whatsAppAddOnRltContainer).visibility = View.GONE
        }
        findViewById<AppCompatEditText>(R.id.nationalityEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.nationalityTextInput).setError(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // A hotel with the coupon opt flag set to 1 never shows offers. Otherwise offers show only
        // when saved offers text is non-empty.
        if (hotelCheckRates != null && hotelCheckRates!!.getOptCouponForThisHotel() == 1) {
            showHotelOffers(false)
        } else {
            showHotelOffers(if (mPreferencesManager!!.getHotelOffers().length > 0) true else false)
        }
        // Logged-in users load their wallet balance. Others get the wallet row hidden and the
        // final amount shown right away.
        if (mPreferencesManager!!.getUserLoginStatus() == true)
            fetchRehlatMoney()
        else {
            findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
            showFinalAmount()
        }
    }

}
