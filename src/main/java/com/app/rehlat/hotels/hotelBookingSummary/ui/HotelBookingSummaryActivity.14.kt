package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView,
    HotelCouponCallback {

    private var isCouponApplied: Boolean = false
    private var couponAmt: Double = 0.0
    private var saveCouponDataJson: JSONObject = JSONObject()
    private var couponCode: String = ""

    private var isSrpCoupon: Boolean = true

    private var roomerFexToke: String? = null
    private var roomerFlexRTResponse: JSONObject? = null
    private var roomerFlex: Double = 0.0

    private var roomerFlexEnable: Boolean? = false

    private var TAG: String = "HotelBookingSummaryActivity"

    private var mContext: Context? = null
    private var onBackPressEnable: Boolean? = true
    private var hotelCheckRates: HotelCheckRates? = null
    private var supplierName: String? = null

    fun getAddress(latitude: Double, longitude: Double) {
        var errorMessage = ""
        // Locale.ENGLISH makes the returned address fields English whatever the app language is.
        val geocoder = Geocoder(mContext!!, Locale.ENGLISH)
        var addresses: List<Address>? = null
        try {
            // Only the first match is requested, so only addresses[0] is ever used.
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
        } catch (ioException: IOException) {
            errorMessage = mContext!!.getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = mContext!!.getString(R.string.invalid_lat_long_used)
        }
        if (addresses == null || addresses.isEmpty()) {
            // errorMessage is still empty only when no exception occurred, so "no address" is
            // logged just when the lookup itself succeeded. This inner val shadows the outer
            // variable.
            if (errorMessage.length == 0) {
                val errorMessage = mContext!!.getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)
            }
        } else {
            val address = addresses[0]
            val addressFragments = ArrayList<String>()
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }

            fillLocationBean(address)
        }
    }

    private fun fillLocationBean(addresse: Address) {

        var locationInfo = LocationBean()

        locationInfo.addressLine = addresse.getAddressLine(0)
        locationInfo.countryName = addresse.countryName

        locationInfo.countryCode = addresse.countryCode

        // countryIso is filled from the same countryCode value.
        locationInfo.countryIso = addresse.countryCode
        locationInfo.subLocality = addresse.subLocality
        locationInfo.postalCode = addresse.postalCode
        locationInfo.localityName = addresse.locality

        (mContext!!.applicationContext as Application).locationBean = locationInfo
    }

    override fun roomerFlexSuccessResponse(jsonOBject: JSONObject) {
        // Throws JSONException if "success" is missing. When it is false, the state is left
        // untouched.
        if (jsonOBject.getBoolean("success")) {
            val rmflexCover: String = jsonOBject.getString("fee")
            val flexFee = rmflexCover.toDouble()
            // Nothing is stored and the total is not recomputed unless the parsed fee is above
            // zero. A non-numeric fee string throws NumberFormatException.
            if (flexFee > 0.0) {
                val fullCoverStr = getString(R.string.rommerflex_yes_cancel_protection_entire_stay)
                val currencyConversion = (mContext!!.applicationContext as Application).currencyHashMap
                val currency = getMPreferencesManager().displayCurrency
                if (currencyConversion != null) {
                    val flexCurrency = jsonOBject.getString("currency")
                    val familyConversion = currencyConversion[flexCurrency]
                }
                var checkinDateTime = getMPreferencesManager().hotelCheckInDate

                val mCalendar = Calendar.getInstance()
                mCalendar.time = Constants.getParseFormattoDate(checkinDateTime, "EEE MMM dd HH:mm:ss Z yyyy")
                // Steps back one day from check-in. For example, a check-in on Fri 15 gives Thu 14
                // as the date shown for cancel-before.
                mCalendar.add(Calendar.DATE, -1)

                checkinDateTime = Constants.getHotelSearchModelDateToString(
                    "yyyy-MM-dd'T'HH:mm:ss", mCalendar.time
                )

                if (LocaleHelper.getLanguage(mContext).equals(
                        "ar", true)) {

                    val canceLBefore_1 = mContext!!.getString(R.string.rommerflex_yes_cancel_before)
                    Constants.getParseFormattoStringLocale(checkinDateTime, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yyyy")
                } else {
                    val canceLBefore_1 = mContext!!.getString(R.string.rommerflex_yes_cancel_before)
                    Constants.getParseFormattoStringLocale(checkinDateTime, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yyyy")
                }
                // roomerFlex is reset to 0.0 before showFinalAmount, while the token and the full
                // response are kept for later use.
                roomerFlex = 0.0
                roomerFexToke = jsonOBject.getString("token")
                roomerFlexRTResponse = jsonOBject
                roomerFlexEnable = true
                showFinalAmount()
            }
        }
    }

    override fun onBackPressed() {
        // While the progress overlay is visible, back only hides it and the activity stays open.
        if (findViewById<LinearLayout>(R.id.reqProgressLayout).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
            return
        }
        // A null onBackPressEnable blocks back the same way false does.
        if (onBackPressEnable != null && onBackPressEnable!!) {
            setWebEngageUserEmailPhoneNumber()
            super.onBackPressed()
        }

    }

    fun showingCancellationDialog(policyList: List<String>) {
        val cancelpolicyRecyclerview = findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview)
        cancelpolicyRecyclerview.layoutManager = LinearLayoutManager(mContext)
        cancelpolicyRecyclerview.setHasFixedSize(false)
        cancelpolicyRecyclerview.adapter =
            HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)

        val fadeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(fadeAnimation)

        val slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).startAnimation(slideUpAnimation)

        // Tapping the dimmed outer layout closes the policy panel.
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).setOnClickListener {
            hideCancellationDialogInfo()
        }

    }

    private fun hideCancellationDialogInfo() {
        // Views are set GONE before their exit animations start.
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.GONE
        val slideDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).startAnimation(slideDownAnimation)

        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.GONE
        val fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(fadeOutAnimation)
    }

    private fun containsDigit(s: String?): Boolean {
        var containsDigit = false
        // A null or empty string counts as having no digit.
        if (s != null && !s.isEmpty()) {
            for (c in s.toCharArray()) {
                if (Character.isDigit(c)) {
                    containsDigit = true
                    break
                }
            }
        }
        return containsDigit
    }

    @Throws(JSONException::class)
    private fun getSelectedRoomList(json: String?): ArrayList<Room> {
        val roomList = ArrayList<Room>()
        // Null or empty input yields an empty list rather than a parse error.
        if (json != null && !json.isEmpty()) {

            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val room_obj = jsonArray.getJSONObject(i)
                val mRoomBean = Room()
                var mAge: Age

                mRoomBean.firsChildAgeList = ArrayList()
                mRoomBean.secondChildAgeList = ArrayList()
                mRoomBean.thirdChildAgeList = ArrayList()
                // Each age list is seeded with ages 0 to 12, all unselected, which is 13 entries.
                // Ages read from JSON below are appended after these, so a list can hold more than
                // 13 entries.
                for ( j in 0..12) {
                    mRoomBean.firsChildAgeList.add(Age(j, false))
                    mRoomBean.secondChildAgeList.add(Age(j, false))
                    mRoomBean.thirdChildAgeList.add(Age(j, false))
                }

                // Counts arrive as strings and go through toInt(), so a non-numeric value throws
                // NumberFormatException. A missing key throws JSONException.
                val strAdultCount = room_obj.getString("adultCount")
                val strChildCount = room_obj.getString("childCount")
                val strAdultFilledCount = room_obj.getString("filledAdultCount")
                val strChildFilledCount = room_obj.getString("filledChildCount")
                val isFirstChildFilled = room_obj.getBoolean("isFirstChildFilled")
                val isSecondChildFilled = room_obj.getBoolean("isSecondChildFilled")
                mRoomBean.setAdultCount(strAdultCount.toInt())
                mRoomBean.setChildCount(strChildCount.toInt())
                mRoomBean.setFilledAdultCount(strAdultFilledCount.toInt())
                mRoomBean.setFilledChildCount(strChildFilledCount.toInt())
                mRoomBean.setFirstChildFilled(isFirstChildFilled)
                mRoomBean.setSecondChildFilled(isSecondChildFilled)
                if (!room_obj.isNull("firsChildAgeList")) {
                    val firstChildAgeList = room_obj.getJSONArray("firsChildAgeList")
                    for (j in 0 until firstChildAgeList.length()) {
                        val jsonObjectAge = firstChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.firsChildAgeList.add(mAge)
                    }
                }
                if (!room_obj.isNull("secondChildAgeList")) {
                    val secondChildAgeList = room_obj.getJSONArray("secondChildAgeList")
                    for (j in 0 until secondChildAgeList.length()) {
                        val jsonObjectAge = secondChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.secondChildAgeList.add(mAge)
                    }
                }
                if (!room_obj.isNull("thirdChildAgeList")) {
                    val thirdChildAgeList = room_obj.getJSONArray("thirdChildAgeList")
                    for (j in 0 until thirdChildAgeList.length()) {
                        val jsonObjectAge = thirdChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.thirdChildAgeList.add(mAge)
                    }
                }

                roomList.add(mRoomBean)

            }

        }
        return roomList
    }

    private fun addDynamicCard(dynamicCard: DynamicCard) {
        // Clears the hotel-payment-screen abandon flag. The card argument is not read.
        getMPreferencesManager().dcHotelPgScreenAbandon = false
    }

    private fun calculateSrpDiscount(totalAmt: Double): Double {
        var discAmt = 0.0
        // Expedia rates never get an SRP coupon, so the result stays 0.0. The call throws if
        // hotelCheckRates or its supplierName is null.
        if (!hotelCheckRates!!.supplierName!!.equals("Expedia", ignoreCase = true)) {
            if (hotelCheckRates!!.couponCode != null) {
                couponCode = hotelCheckRates!!.couponCode!!
                discAmt = if (hotelCheckRates!!.couponDiscountType!!.contains("Percentage", true)) {
                    // Percentage coupons take that share of totalAmt and are capped only when
                    // couponMaxDiscountValue is above zero. For example, 10% of 250.0 gives 25.0,
                    // and a cap of 20.0 lowers it to 20.0. This local couponAmt shadows the field,
                    // which is written below.
                    var couponAmt = (hotelCheckRates!!.couponDiscountValue!! / 100) * totalAmt
                    if (hotelCheckRates!!.couponMaxDiscountValue > 0.0) {
                        if (couponAmt > hotelCheckRates!!.couponMaxDiscountValue) couponAmt =
                            hotelCheckRates!!.couponMaxDiscountValue
                    }
                    couponAmt
                } else {
                    // Non-percentage discount types use the value as a flat amount, with no cap.
                    hotelCheckRates!!.couponDiscountValue!!
                }
                // Coupon state is updated only when the rate carries a coupon code, so earlier
                // coupon fields stay as they were otherwise.
                couponAmt = discAmt
                isCouponApplied = true
                isSrpCoupon = true

                val couponDataJson = JSONObject()

                couponDataJson.put("couponCode", hotelCheckRates!!.couponCode)
                couponDataJson.put("couponDiscountValue", discAmt)
                couponDataJson.put(
                    "couponWalletPointValue",
                    hotelCheckRates!!.couponWalletPointValue
                )
                couponDataJson.put("IsBankOffer", false)
                couponDataJson.put("walletInfo", JSONObject())
                saveCouponDataJson = couponDataJson

            }
        }
        return discAmt
    }

}
