package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.text.Editable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {
    private var roomerFlex: Double = 0.0
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var rateRooms = ArrayList<Rate>()
    private var hotelName: String = ""
    private var hotelCode: String = ""
    private var cityName: String = ""
    private var httpConnectionManager: HttpConnectionManager? = null
    private var preferencesManager: PreferencesManager? = null
    private var mContext: Context? = null
    private var callbackItem: CallBackItem? = null
    private var madaBinSeriesList: ArrayList<String>? = null
    private var hotelPmtDialogJsonObject: JSONObject? = null
    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()
    private var hotelPmtDialogGateWaysOriginal: List<PaymentGateWayBean> = ArrayList()
    private var onBackPressEnable: Boolean? = true
    private var couponAmt: Double = 0.0
    private var hotelRating: Int = 0
    private var intialBookingIDLoadingTime: Date? = null
    private var isCouponApplied: Boolean = false
    private var originalFare: Double = 0.0
    private var taxedFees: Double = 0.0
    private var supplierId: String = ""
    private var couponCode: String = ""
    private var userName: String = ""
    private var countryCode: String = ""
    private var gender: String = "Male"

    private fun callBinSeriesApiForMada(jsonMadaHotelPay: JSONObject?, paymentGateWayBeans: List<PaymentGateWayBean>, originalPassingFare: Double) {
        try {
            // When offline, only a dialog is shown. No request is sent and no progress overlay
            // appears.
            if (AppUtils.isOnline(mContext)) {

                AppUtils.overlayShowProgressBar(mContext)
                val jsonReq = JSONObject()

                // The callback is stored before the request so the same instance is handed to the
                // connection manager.
                callbackItem!!.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(jsonMadaHotelPay, paymentGateWayBeans, originalPassingFare)

                (getMActivity() as HotelBookingSummaryActivity).httpConnectionManager!!.postMadabinSeriesReuest(
                    callbackItem!!.httpMadaBinSeriesCallback,
                    jsonReq,
                    mContext!!.getString(R.string.api_madabinseries),
                    15,
                    getVersion()
                )
            } else {
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getHttpMadaBinSeriesCallback(jsonMadaHotelPay: JSONObject?, paymentGateWayBeans: List<PaymentGateWayBean>, originatPayingFare: Double): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                // The overlay is hidden before parsing, so it goes away even if parsing throws.
                AppUtils.hideProgressDialog()
                madaBinSeriesList = ArrayList()
                try {
                    // A null or empty array leaves madaBinSeriesList empty and stores no gateways.
                    // The progress bar then stays up and continue stays hidden.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val arrLen = jsonArray.length()
                        for (i in 0 until arrLen) {
                            madaBinSeriesList!!.add(jsonArray.getString(i))
                        }
                        hotelPmtDialogJsonObject = jsonMadaHotelPay
                        // The working and original gateway fields both point at the same list
                        // passed in.
                        hotelPmtDialogGateWays = paymentGateWayBeans
                        hotelPmtDialogGateWaysOriginal = paymentGateWayBeans
                        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
                        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // On error the error JSON takes the place of the payment object, and the continue
                // button is still revealed.
                hotelPmtDialogJsonObject = jsonObject
                hotelPmtDialogGateWays = paymentGateWayBeans
                hotelPmtDialogGateWaysOriginal = paymentGateWayBeans
                findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

            }
        }
    }

    override fun showProgress() {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.VISIBLE
    }

    override fun showProgressHotelCoupon() {
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
        // Back press is blocked while loading and re-enabled when loading ends.
        onBackPressEnable=true
    }

    override fun hideProgressHotelCoupon() {
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.GONE
        onBackPressEnable=true
        // Ending coupon loading also closes the coupon entry view.
        showCouponEnterView(false)
    }

    override fun setErrorResponse(errorString: String) {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
        onBackPressEnable = true
        // Every error string shows the sold-out dialog.
        soldOutAlertDialog()
        // intialBookingIDLoadingTime must be set before an error arrives. The difference is in
        // whole seconds, e.g. 2500 ms gives 2.
        var diff = (Date().time - intialBookingIDLoadingTime!!.time)/1000
        getGoogleAnalyticsTracker().trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.COUPONRESPONSE, errorString)
        val hotelsFirebaseAnalyticsTracker: HotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(getMActivity())
        hotelsFirebaseAnalyticsTracker.handelingBookingSummeryFirebaseEvent(getMPreferencesManager(), diff, hotelName, hotelCode, countryCode, cityName, supplierId, isCouponApplied, userName, couponCode, errorString, "Yes", couponAmt.toString())
        onBackPressEnable = true
    }

//Builds the coupon apply request and sends it
    private fun prepareJsonReqForCouponApply() {
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.VISIBLE

        val jsonObject = JSONObject()
        jsonObject.put("CouponCode", couponCode)
        jsonObject.put("UserCurrency", preferencesManager!!.getCurrencyType())
        // The coupon is priced on fare plus taxes minus the flex amount, e.g. 100 + 15 - 5 = 110.
        jsonObject.put("TotalAmount", originalFare + taxedFees - roomerFlex )
        jsonObject.put("Domain", preferencesManager!!.getUserSelectedDomainName())
        jsonObject.put("CountryCode", countryCode)
        jsonObject.put("CityCode", preferencesManager!!.getHotelHeaderTitle())
        jsonObject.put("HotelCode", hotelCode)
        jsonObject.put("Rooms", preferencesManager!!.getHotelRoomCount())
        jsonObject.put("Nights", preferencesManager!!.getHotelTripDuration())
        jsonObject.put("ClientCode", "MOBAPP")
        // Logged-in users send their profile email. Guests send the trimmed form field, and a null
        // field text throws.
        if (mPreferencesManager.getUserLoginStatus()) {
            jsonObject.put("Email", mPreferencesManager.getProfileUserMail())
        } else {
            val email: Editable? = findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text
            jsonObject.put("Email", email!!.trim())
        }

        jsonObject.put("StarRating", hotelRating)

        hotelApplyCouponCodeApiCall(jsonObject)
    }

    private fun addHotelsBedPaxInfo(): JSONArray {
        val roomObjArray = JSONArray()
        for (k in rateRooms.indices) {
            // Stops once there is one room object per selected room, so any rate rooms beyond that
            // count are never sent.
            if (roomObjArray.length() == selectedRooms.size) {
                break
            }
            val currRateRoom = rateRooms[k]
            val jsonObject = JSONObject()
            jsonObject.put("RoomId", currRateRoom.getRoomId().toInt())
            jsonObject.put("RateKey", currRateRoom.getRateKey())
            var currTravelerRoom = Room()
            // Takes the first selected room with the same adult and child counts that no earlier
            // rate has claimed. The flag makes a second rate with the same occupancy pick the next
            // room. This method does not clear the flag.
            for (j in selectedRooms.indices) {
                if (selectedRooms[j].getAdultCount() == currRateRoom.getAdults()?.toInt()
                            && selectedRooms[j].getChildCount() == currRateRoom.getChildren()?.toInt()
                            && !selectedRooms[j].isAddedToRate()) {
                    selectedRooms[j].setAddedToRate(true)
                    currTravelerRoom = selectedRooms[j]
                    break
                }
            }
            // With no match, currTravelerRoom stays the fresh Room(). An empty traveller list
            // returns early with only the rooms built so far, and later rates are skipped.
            if (currTravelerRoom.getTravellersList().isEmpty()) {
                return roomObjArray
            }
            val currentTravellerList = currTravelerRoom.getTravellersList()
            val hotelGTagObj = HotelGoogleTracking()
            val arrayPaxInfo = JSONArray()
            val travellersCount = currTravelerRoom.getAdultCount()
            val childrenCount = currTravelerRoom.getChildCount()
            val childAgeList : MutableList<Int> = ArrayList()
            if (currTravelerRoom.isFirstChildFilled()) {
                childAgeList.add(currTravelerRoom.isFirstChildAge())
            }
            if (currTravelerRoom.isSecondChildFilled()) {
                childAgeList.add(currTravelerRoom.isSecondChildAge())
            }

            // Ages are read by adult index, so the traveller list needs at least getAdultCount()
            // entries or this throws. Tracking always uses the first traveller.
            for (i in 0 until travellersCount) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", currentTravellerList[i].getAge().toInt())
                arrayPaxInfo.put(paxInfoObj)
                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(getGoogleAnalyticsTracker(), getMPreferencesManager(), k, trackingObj, gender) }
            }
            for (j in 0 until childrenCount) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", 5)
                arrayPaxInfo.put(paxInfoObj)
                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(getGoogleAnalyticsTracker(), getMPreferencesManager(), k, trackingObj, gender) }
            }

            jsonObject.put("Pax", arrayPaxInfo)
            roomObjArray.put(jsonObject)
        }
        return roomObjArray
    }

    private fun addHotelsProPaxInfo(): JSONArray {

        val roomObjArray = JSONArray()

        val hotelGTagObj = HotelGoogleTracking()
        for (k in selectedRooms.indices) {

            val currTravelerRoom = selectedRooms[k]

            var currRateRoom = Rate()

            for (j in rateRooms.indices) {
                // The check uses the outer room's flag, so rates are never marked as used. Rooms
                // with equal occupancy get the same first matching rate. A room already flagged on
                // entry matches nothing and keeps the empty Rate().
                if (currTravelerRoom.getAdultCount() == rateRooms[j].getAdults()?.toInt()
                        && currTravelerRoom.getChildCount() == rateRooms[j].getChildren()?.toInt()
                        && !currTravelerRoom.isAddedToRate()) {
                    currTravelerRoom.setAddedToRate(true)
                    currRateRoom = rateRooms[j]
                    break
                }
            }

            val jsonObject = JSONObject()

            jsonObject.put("RoomType", currRateRoom.getRoomType())
            jsonObject.put("RoomCode", currRateRoom.getCode())
            jsonObject.put("RoomId", currRateRoom.getRoomId())

            val currentTravellerList = currTravelerRoom.getTravellersList()

            val arrayPaxInfo = JSONArray()

            val travellersCount = currTravelerRoom.getAdultCount()
            val childrenCount = currTravelerRoom.getChildCount()
            val childAgeList : MutableList<Int> = java.util.ArrayList()
            if (currTravelerRoom.isFirstChildFilled()) {
                childAgeList.add(currTravelerRoom.isFirstChildAge())
            }
            if (currTravelerRoom.isSecondChildFilled()) {
                childAgeList.add(currTravelerRoom.isSecondChildAge())
            }

            for (i in 0 until travellersCount) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", currentTravellerList[i].getAge().toInt())
                arrayPaxInfo.put(paxInfoObj)
                // The same array is put again on each pass, so the final Pax holds every entry.
                // With no adults and no filled children, no Pax key is written.
                jsonObject.put("Pax", arrayPaxInfo)

                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(getGoogleAnalyticsTracker(), getMPreferencesManager(), k, trackingObj, gender) }

            }

            // The child count here is the number of filled child slots (at most two), not
            // getChildCount().
            for (j in 0 until childAgeList.size) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", 5)
                arrayPaxInfo.put(paxInfoObj)
                jsonObject.put("Pax", arrayPaxInfo)

                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(getGoogleAnalyticsTracker(), getMPreferencesManager(), k, trackingObj, gender) }
            }
            roomObjArray.put(jsonObject)
        }
        return roomObjArray
    }
}
