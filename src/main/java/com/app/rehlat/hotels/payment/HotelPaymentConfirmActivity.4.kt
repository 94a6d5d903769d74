package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.payment.Adapter.AvaliableRoomDetailsAdapter
import com.app.rehlat.hotels.payment.Utils.HotelPaymentPopupDialog
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import org.json.JSONObject
import java.util.ArrayList

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {
    private var mContext: Context? = null
    private var hActivity: Activity? = null
    private var myTripsHotelsBean: MyTripsHotelsBean? = null
    private var comingFromMyTrips = false
    private var myTripsHotelsBeanDummy: MyTripsHotelsBean? = null
    private var taxes = 0.0
    private var total = 0.0
    private var addOnslist: List<AddOn> = ArrayList()
    private var myBookingDetails: MyBookingDetails? = null

    fun settingViews(mhotelInfo: HotelInfo) {
        var passingParameter: String = ""
        var isCancellable = false
        // The stay counts as cancellable if any room has at least one cancellation policy. An
        // empty room list leaves it false.
        for (i in mhotelInfo.roomList.indices) {
            if (!mhotelInfo.roomList.get(i).cancellationPolicies.isEmpty()) {
                isCancellable = true
            }
        }
        // The contact-us link is hidden in both branches. Only the two dividers depend on
        // cancellability.
        if (isCancellable) {
            findViewById<View>(R.id.hotelConfirmationCancelDivider).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.tvHotelContactUS).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationModifyDivider).setVisibility(View.VISIBLE)
        } else {
            findViewById<View>(R.id.tvHotelContactUS).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationCancelDivider).setVisibility(View.GONE)
            findViewById<View>(R.id.hotelConfirmationModifyDivider).setVisibility(View.GONE)
        }


        val tvHotelPriceDetails = findViewById<TextView>(R.id.tvHotelPriceDetails)
        val hotelCancellationPolicy = findViewById<TextView>(R.id.hotelCancellationPolicy)

        // Each link passes its own tag string ("Hotelpolicy", "PriceDetails",
        // "Cancellationpolicy", "CancelBooking") to HotelPaymentPopupDialog, along with the same
        // hotel info and add-ons.
        hotelCancellationPolicy.setOnClickListener {
            passingParameter = "Hotelpolicy"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }


        // Sum the room prices and taxes over all booked rooms
        for (i in 0 until myBookingDetails!!.roomList!!.size) {
            for (j in 0 until myBookingDetails!!.roomList!![i].roomTaxesAndPrices!!.size) {

                // Entries are matched by exact, case-sensitive name. Any other entry is left out
                // of both sums.
                if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].name == "Room Price") {

                    myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                    total =
                        total + myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                }


                if (myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].name == "Taxes & Service fee") {
                    myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                    taxes =
                        taxes + myBookingDetails!!.roomList!![i].roomTaxesAndPrices!![j].price
                }
            }

        }

        tvHotelPriceDetails.setOnClickListener {

            passingParameter = "PriceDetails"

            // The price popup opens only when both the bean and its hotelInfo are present.
            // Otherwise the click does nothing.
            if (myTripsHotelsBeanDummy != null) {
                if (myTripsHotelsBeanDummy!!.hotelInfo != null) {

                    // A non-zero sum from the booking details takes priority. The stored
                    // preference amount is considered only when the sum is exactly zero. If
                    // neither applies, roomPrice keeps its current value.
                    if (!total.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.roomPrice = total
                    } else if (!mPreferencesManager.totalHotelAmt.toDouble().equals(0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.roomPrice =
                            mPreferencesManager.totalHotelAmt.toDouble()
                    }

                    // Taxes follow the same rule as the room price: the computed sum first, then
                    // the stored amount.
                    if (!taxes.toDouble().equals(0.0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.taxesAndFeesAmount = taxes
                    } else if (!mPreferencesManager.taxHotelAmt.toDouble().equals(0)) {
                        myTripsHotelsBeanDummy!!.hotelInfo!!.taxesAndFeesAmount =
                            mPreferencesManager.taxHotelAmt.toDouble()
                    }


                    val priceDetailPopup = HotelPaymentPopupDialog(
                        this,
                        hActivity!!,
                        passingParameter,
                        "",
                        myTripsHotelsBeanDummy!!.hotelInfo!!,
                        addOnslist
                    )
                }
            }
        }

        val hotelCancellationPolicyTextview = findViewById<TextView>(R.id.hotelCancellationPolicyTextview)

        hotelCancellationPolicyTextview.setOnClickListener {
            passingParameter = "Cancellationpolicy"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }

        val hotelCancelBookingTextview = findViewById<AppCompatTextView>(R.id.hotelCancelBookingTextview)

        hotelCancelBookingTextview.setOnClickListener {
            passingParameter = "CancelBooking"
            val priceDetailPopup = HotelPaymentPopupDialog(
                this,
                hActivity!!,
                passingParameter,
                "",
                mhotelInfo,
                addOnslist
            )
        }

        val tvHotelContactUS = findViewById<TextView>(R.id.tvHotelContactUS)

        tvHotelContactUS.setOnClickListener { AppUtils.feedBack(mContext) }

        val tvContinueHomePage = findViewById<TextView>(R.id.tvContinueHomePage)

        // This goes to the trips dashboard, not the home screen.
        tvContinueHomePage.setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                this as Activity,
                MyTripsDashBoardActivity::class.java
            )
        }

        val paynow = findViewById<AppCompatTextView>(R.id.paynow)

        paynow.setOnClickListener { getPaymentGateWaysApi() }
    }

    private fun fillStayDetailsTextView(hotelInfo: HotelInfo) {
        var children = 0
        var adults = 0
        // Pax types are counted only when there is more than one pax. For example, adult, adult,
        // child gives 2 adults and 1 child.
        if (hotelInfo.hotelPax.size > 1) {
            for (paxObj in hotelInfo.hotelPax) {
                if (paxObj.paxType.equals("adult", ignoreCase = true)) {
                    adults++
                }
                if (paxObj.paxType.equals("child", ignoreCase = true)) {
                    children++
                }
            }
        }
        // A single pax is always shown as one adult, whatever its type. No pax at all leaves both
        // counts at 0.
        if (hotelInfo.hotelPax.size == 1) {
            adults = 1
        }

        var stayDetails = AppUtils.formatNumber(adults) + " "
        // The plural string is used only above one, so 0 adults also takes the singular string.
        stayDetails += if (adults > 1) getString(R.string.adults) else getString(R.string.adult)


        if (children > 0) {
            if (children > 1) {
                stayDetails = stayDetails + " & " + AppUtils.formatNumber(children) +
                        "  " + getString(R.string.children)
            } else {
                stayDetails = stayDetails + " & " + AppUtils.formatNumber(children) +
                        "  " + getString(R.string.child)
            }
        }
        stayDetails =  stayDetails+ " " + getString(R.string.`in`) + " " +
                AppUtils.formatNumber(hotelInfo.roomList.size) + " " + getString(R.string.add_rooms)

        val boldText = getString(R.string.hotel_confirm_stay_details)
        val finalText = "$boldText $stayDetails"
        val styledText = SpannableString(finalText)
        val color = Color.parseColor("#8E8DB2")
        // Only the label prefix, from index 0 up to boldText.length, gets the colour. The stay
        // details after it keep the default colour.
        styledText.setSpan(ForegroundColorSpan(color), 0, boldText.length, 0)

        findViewById<AppCompatTextView>(R.id.noOfRooms_text).text = AppUtils.formatNumber(hotelInfo.roomList.size) + " " +
                mContext!!.getString(R.string.add_rooms)
        findViewById<AppCompatTextView>(R.id.noOfRooms_guest).text = AppUtils.formatNumber(hotelInfo.paxCount) + " " +
                mContext!!.getString(R.string.guest)

        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.listOfRommsRecyclerView).adapter =
            AvaliableRoomDetailsAdapter(mContext!!, hotelInfo.roomList)
    }

    override fun onBackPressed() {
        // The saved language is reapplied before leaving this screen.
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        // When opened from trips, back behaves normally. Otherwise it opens the home screen with
        // "selected" set to "hotel".
        if (comingFromMyTrips) {
            super.onBackPressed()
        } else {
            val bundle = Bundle()
            bundle.putString("selected", "hotel")
            CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
        }

    }

    private fun bookingsApiRequest() {
        // A logged-in user is looked up by profile mail through getBookingsCallBack. A guest is
        // looked up by traveller mail through getBookingsWithoutLoginCallBack. When offline, or
        // when a guest has no mail, no request is sent.
        if (AppUtils.isOnline(mContext) && mPreferencesManager.userLoginStatus) {
            try {
                val rootObj = JSONObject()
                rootObj.put("EmailId", mPreferencesManager.profileUserMail)
                rootObj.put("FlightOrHotel", "h")
                rootObj.put("tokenId", ConfigUtils.getTokenId(mContext))

                val callBackItem = CallBackItem()
                callBackItem.getBookingsCallBack = getBookingsCallBack

                val apiUrl: String = getString(R.string.api_getbookings)
                getHttpConnectionManager().postBookingsReuest(callBackItem.getBookingsCallBack,
                    rootObj, apiUrl, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (AppUtils.isOnline(mContext) && mPreferencesManager.travellerMail != null &&
            mPreferencesManager.travellerMail!!.length > 0) {
            try {
                val rootObj = JSONObject()
                rootObj.put("EmailId", mPreferencesManager.travellerMail)
                rootObj.put("FlightOrHotel", "h")
                rootObj.put("tokenId", ConfigUtils.getTokenId(mContext))

                val callBackItem = CallBackItem()
                callBackItem.getBookingsCallBack = getBookingsWithoutLoginCallBack

                val apiUrl: String = getString(R.string.api_getbookings)
                getHttpConnectionManager().postBookingsReuest(callBackItem.getBookingsCallBack,
                    rootObj, apiUrl, 12, version)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    private fun hotelsBookingsTripshandling(jsonObject: JSONObject) {
        try {

            // A missing "hotel_MyBookings" key makes getJSONArray throw. That lands in the catch
            // block and reports "Yes", just like an empty array.
            if (jsonObject.getJSONArray("hotel_MyBookings").length() > 0) {
                // Only a non-empty bookings array is parsed, and the event then reports "No".
                SearchResultsListAsync(jsonObject).execute()
                if (myTripsHotelsBean != null) {
                    branchBookingSuccessEventCalling(myTripsHotelsBean!!, "No")
                }
            } else {
                if (myTripsHotelsBean != null) {
                    branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (myTripsHotelsBean != null) {
                branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
            }
        }

    }

    fun getGetBookingsCallBack(): CallBackUtils.GetBookingsCallBack {
        return getBookingsCallBack
    }

}
