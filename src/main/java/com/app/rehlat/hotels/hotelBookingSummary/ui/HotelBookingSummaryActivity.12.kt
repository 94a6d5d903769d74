package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Date

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {

    private var mContext: Context? = null
    private var hotelName: String = ""
    private var roomType: String = ""
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var countryCode: String = ""
    private var couponAmt: Double = 0.0
    private var onBackPressEnable: Boolean? = true
    private var couponCode: String = ""
    private var cityName: String = ""
    private var saveBookingJson: JSONObject = JSONObject()
    private var userName: String = ""
    private var isPayLater:Boolean=false
    private var hotelCheckRates: HotelCheckRates? = null
    private var supplierName: String? = null
    private var rateRooms: ArrayList<Rate> = ArrayList()
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var isDataModified: Boolean = false
    private var originalCountry: Country? = null
    private var preferencesManager: PreferencesManager? = null
    private var isCouponApplied: Boolean = false
    private var hotelPmtDialogJsonObject: JSONObject? = null
    private var payLaterDeadline:String=""

    private var intialBookingIDLoadingTime: Date? = null

    /**
     * Hides the progress bar, shows continue and clears isDataModified before the response is
     * checked.
     */
    override fun setSuccessResponse(jsonOBject: JSONObject) {
        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE
        isDataModified = false
        val bookingSummaryLoadingTime =
            (Date().time - intialBookingIDLoadingTime!!.time) / 1000
        if (selectedRooms.size > 0) {
            // The first room must hold at least one traveller, and that traveller must be a
            // HotelAdultBean.
            userName =
                (selectedRooms[0].travellersList[0] as HotelAdultBean).firstName + " " + (
                        selectedRooms[0].travellersList[0] as HotelAdultBean).lastName
        }

        val hotelBookingId = hotelCheckRates?.hotelBookingId

        // A case-insensitive "Success" is not enough on its own. Without a hotelBookingId, the
        // sold-out path runs.
        if (hotelBookingId != null && jsonOBject.getString("status").equals("Success", true)) {
            val roomType = rateRooms[0].roomType
            // saveBookingJson becomes the response object itself, so the put calls below add
            // currency, booking id and hotel code to the response. hotelPmtDialogJsonObject later
            // points to the same object.
            saveBookingJson = jsonOBject
            saveBookingJson.put("currency", mPreferencesManager.currencyType)
            saveBookingJson.put("hotelBookingId", hotelBookingId)
            saveBookingJson.put("hotelCode", hotelCheckRates?.hotelCode)
            // getBoolean and getString throw a JSONException when is_paylater or paylater_deadline
            // is absent.
            isPayLater=jsonOBject.getBoolean("is_paylater")
            payLaterDeadline=jsonOBject.getString("paylater_deadline")
            val sojernHotelsTracking = SojernHotelsTracking()
            sojernHotelsTracking.hotelShoppingCartTracking(this,saveBookingJson.getString("totalAmount").toDouble(),roomType,
                mPreferencesManager.selectedHotelStarRating,mPreferencesManager.selectedHotelPropertyType)
            hotelPmtDialogJsonObject=saveBookingJson
            navigateToPaymentLayoutActivity()
        } else {
            onBackPressEnable= true
            soldOutAlertDialog()
        }
        // The analytics event fires on both the success path and the sold-out path.
        val hotelAnalytics = HotelsFirebaseAnalyticsTracker(mActivity)
        hotelAnalytics.handelingBookingSummeryFirebaseEvent(mPreferencesManager,bookingSummaryLoadingTime,hotelName,hotelCode,countryCode,cityName,supplierId,isCouponApplied,userName,couponCode,"","Yes",couponAmt.toString())
    }

    private fun updateDetails() {
        // With no stored country, Kuwait is stored as the default.
        if (preferencesManager?.country == null) {
            val countryObj = Country(
                mContext!!,
                "Kuwait,الكويت,kw,965,KWD",
                600
            )
            originalCountry=countryObj
            preferencesManager?.country = countryObj
        }
        // Read back after any default is stored, so originalCountry always mirrors the preference.
        originalCountry = preferencesManager?.country
        if (intent != null) {
            hotelCheckRates =
                intent.getSerializableExtra("hotelobject") as HotelCheckRates
        }
        // ArrayList.clone copies only the list. The Room objects are still shared with the
        // Application, so the isAddedToRate reset below also changes the Application's rooms.
        selectedRooms= (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllRooms.clone() as ArrayList<Room>
        // The fallback order is the Application's rooms, then the rooms saved in preferences, then
        // one default room with number 1 and id 0. Each fallback is pushed back to the
        // Application.
        if(selectedRooms.size==0) {
            val selectedRoomList = mPreferencesManager!!.getRoomsList()
            selectedRooms = getSelectedRoomList(selectedRoomList)
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(selectedRooms)
        }
        if (selectedRooms.size == 0) {
            selectedRooms = ArrayList<Room>()
            val roomNumber = 1
            val roomId = 0
            var room = Room(roomNumber, roomId)
            selectedRooms.add(room)
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(selectedRooms)
        }
        // Clears the pairing flags so every room is free before rates are assigned.
        for (room in selectedRooms) {
            room.isAddedToRate = false
        }
        if (hotelCheckRates != null) {
            // Suppliers whose name contains "HotelsPro", in any case, keep selectedRooms without
            // pairing.
            if (hotelCheckRates?.supplierName != null && !hotelCheckRates?.supplierName!!.contains(
                    "HotelsPro",
                    true
                )
            ) {
                val ratesList: ArrayList<Rate> = ArrayList()
                // Flattens the rates of every roomsList entry into one list. roomsList and each
                // rates list must be non-null.
                for (i in hotelCheckRates?.roomsList!!.indices) {
                    val rooms: RoomsList = hotelCheckRates?.roomsList!![i]
                    for (j in rooms.rates!!.indices) {
                        val rate: Rate = rooms.rates!![j]
                        ratesList.add(rate)
                    }
                }
                // One copy of a not yet assigned room for each rate
                val tempReturnRooms: ArrayList<Room> = ArrayList()
                // Each rate takes the next room not yet paired, as a clone. For example, 3 rates
                // and 2 rooms give 2 clones, so the third rate gets no room. 2 rates and 3 rooms
                // also give 2 clones, so the third room is dropped.
                for (ratesL in ratesList) {
                    for (room in selectedRooms) {
                        if (!room.isAddedToRate) {
                            tempReturnRooms.add(room.clone() as Room)
                            room.isAddedToRate = true
                            break
                        }
                    }
                }
                // With no rates at all, the original selection is kept rather than an empty list.
                if (tempReturnRooms.size > 0) {
                    selectedRooms = tempReturnRooms
                }
            }
        }
        // Called only after selectedRooms reaches its final form.
        init()


        var userMail = ""
        // A traveller mail, when present, wins over the profile mail.
        if (preferencesManager!!.travellerMail == null) {
            userMail = preferencesManager!!.profileUserMail
        } else {
            userMail = preferencesManager!!.travellerMail
        }

        var adultString: String? = ""
        var childString: String? = ""
        val adultCount = mPreferencesManager!!.hotelAdultCount
        var adultCountData =
            AppUtils.formatNumber(adultCount)

        adultString = if (mPreferencesManager!!.hotelAdultCount > 1) {
            mContext?.getString(R.string.adults)
        } else {
            mContext?.getString(R.string.adult)
        }
        if (mPreferencesManager!!.hotelChildCount > 0) {
            val childCount = mPreferencesManager!!.hotelChildCount
            var childCountdata =
                AppUtils.formatNumber(childCount)
            childString = if (mPreferencesManager!!.hotelChildCount > 1) {
                mContext!!.getString(R.string.children)
            } else {
                mContext!!.getString(R.string.child)
            }
        }
        val andSymbolText =
            mContext!!.getString(R.string.and_symbol)
        val roomCount = mPreferencesManager!!.hotelRoomCount
        var roomCountData =
            AppUtils.formatNumber(roomCount)
        var roomCountText: String? = ""
        roomCountText = if (mPreferencesManager!!.hotelRoomCount > 1) {
            mContext!!.getString(R.string.add_rooms)
        } else {
            mContext!!.getString(R.string.room)
        }

        var rAdultCount = 0
        var rChildCount = 0
        // These totals come from the selected rooms, so they can differ from the counts kept in
        // preferences.
        for (room: Room in selectedRooms) {
            rAdultCount += room.adultCount
            rChildCount += room.childCount
        }
        val adult = AppUtils.formatNumber(rAdultCount)
        var adultLabel =
            "$adult " + mContext!!.getString(R.string.adult)
        if (rAdultCount > 1) {
            adultLabel =
                AppUtils.formatNumber(rAdultCount) + " " + mContext!!.getString(R.string.adults)
        }
        var childLabel: String? = ""
        if (rChildCount > 0) {
            AppUtils.formatNumber(rChildCount)
            childLabel = mContext!!.getString(R.string.child)
            val `in` = getString(R.string.`in`)
        } else {
            val `in` = getString(R.string.`in`)
        }
        val rooms = AppUtils.formatNumber(selectedRooms.size)
        var roomLabel =
            "1 " + mContext!!.getString(R.string.room)
        // With 3 rooms, this reads as the formatted "3" plus the add_rooms string.
        if (selectedRooms.size > 1) {
            roomLabel =
                AppUtils.formatNumber(selectedRooms.size) + " " + mContext!!.getString(R.string.add_rooms)
        }
    }



    /**
     * Copies each checkout value from the bundle into preferences. Bundle getters give 0, false,
     * 0.0 or null for absent keys.
     */
    private fun prefStoreHotelSelection(prefStoreHotelSelection: Bundle) {
        val gson = Gson()
        // The three lists are stored as Gson JSON strings. A missing list fails the non-null cast
        // before anything is stored.
        val json : String = gson.toJson(prefStoreHotelSelection.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>)
        val json1 : String = gson.toJson(prefStoreHotelSelection.getStringArrayList("madaBinSeriesList"))
        val json2 : String = gson.toJson(prefStoreHotelSelection.getSerializable("travellerslist") as ArrayList<AdultBean>)

          mPreferencesManager?.storeIntValue("hotelroomcount",prefStoreHotelSelection.getInt("hotelroomcount"))
          mPreferencesManager?.storeStringValue("payment_pnrjson",prefStoreHotelSelection.getString("payment_pnrjson"))
         mPreferencesManager?.storeBooleanValue("activityactiveornot",prefStoreHotelSelection.getBoolean("activityactiveornot"))
         mPreferencesManager?.storeStringValue("supplierId",prefStoreHotelSelection.getString("supplierId"))
         if (selectedRooms.size > 0) {
            userName =
                (selectedRooms[0].travellersList[0] as HotelAdultBean).firstName + " " + (selectedRooms[0].travellersList[0] as HotelAdultBean).lastName
        }
        // The stored username comes from the bundle, not from the field set just above.
        mPreferencesManager?.storeStringValue("username",prefStoreHotelSelection.getString("username"))
        mPreferencesManager?.storeStringValue("bankoffercouponcode",prefStoreHotelSelection.getString("bankoffercouponcode"))
        mPreferencesManager?.storeStringValue("paymentemail",prefStoreHotelSelection.getString("paymentemail"))
        mPreferencesManager?.storeStringValue("phonenumber",prefStoreHotelSelection.getString("phonenumber"))
        // Doubles are kept as their string form, so 12.5 is stored as "12.5".
        mPreferencesManager?.storeStringValue("bankOfferCouponAmount",prefStoreHotelSelection.getDouble("bankOfferCouponAmount").toString())
        mPreferencesManager?.storeStringValue("bankofferbinseries",prefStoreHotelSelection.getString("bankofferbinseries"))
        mPreferencesManager?.storeStringValue("bankOfferCouponCurrency",prefStoreHotelSelection.getString("bankOfferCouponCurrency"))
        mPreferencesManager?.storeBooleanValue("isBankOfferAvail",prefStoreHotelSelection.getBoolean("isBankOfferAvail"))
         mPreferencesManager?.storeStringValue("bankOfferCouponMsg",prefStoreHotelSelection.getString("bankOfferCouponMsg"))
        mPreferencesManager?.storeStringValue("originalPassingPrice",prefStoreHotelSelection.getDouble("originalPassingPrice").toString())
        mPreferencesManager?.storeStringValue("originalFare",prefStoreHotelSelection.getDouble("originalFare").toString())
        mPreferencesManager?.storeBooleanValue("isvisacheckouthotel",prefStoreHotelSelection.getBoolean("isvisacheckouthotel"))
        mPreferencesManager?.storeBooleanValue("isCouponApplied",prefStoreHotelSelection.getBoolean("isCouponApplied"))
        mPreferencesManager?.storeStringValue("visacheckoutMessage",prefStoreHotelSelection.getString("visacheckoutMessage"))
        mPreferencesManager?.storeStringValue("visaDisCountAmount",prefStoreHotelSelection.getDouble("visaDisCountAmount").toString())
        mPreferencesManager?.storeStringValue("samsungPayStatus",prefStoreHotelSelection.getString("samsungPayStatus"))
        mPreferencesManager?.storeIntValue("samsungPayErrorCode",prefStoreHotelSelection.getInt("samsungPayErrorCode"))
         mPreferencesManager?.storeStringValue("hotelimageurl",prefStoreHotelSelection.getString("hotelimageurl"))
         mPreferencesManager?.storeStringValue("hotelname",prefStoreHotelSelection.getString("hotelname"))
         mPreferencesManager?.storeBooleanValue("is_paylater",prefStoreHotelSelection.getBoolean("is_paylater"))
         mPreferencesManager?.storeStringValue("paylater_deadline",prefStoreHotelSelection.getString("paylater_deadline"))
         mPreferencesManager?.storeStringValue("bookingdate",prefStoreHotelSelection.getString("bookingdate"))
         mPreferencesManager?.storeStringValue("hotel_supplier_type",prefStoreHotelSelection.getString("hotel_supplier_type"))
        mPreferencesManager?.storeBooleanValue("isKaramCashApplied",prefStoreHotelSelection.getBoolean("isKaramCashApplied"))
         mPreferencesManager?.storeStringValue("couponprice",prefStoreHotelSelection.getDouble("couponprice").toString())
         mPreferencesManager?.storeStringValue("couponcode",prefStoreHotelSelection.getString("couponcode"))
        mPreferencesManager?.storeStringValue("walletamount",prefStoreHotelSelection.getDouble("walletamount").toString())
         mPreferencesManager?.storeStringValue("taxfees",prefStoreHotelSelection.getDouble("taxfees").toString())
        mPreferencesManager?.storeStringValue("finalprice",prefStoreHotelSelection.getDouble("finalprice").toString())
        mPreferencesManager?.storeIntValue("rating",prefStoreHotelSelection.getInt("rating"))
         mPreferencesManager?.storeBooleanValue("roomerflexenabled",prefStoreHotelSelection.getBoolean("roomerflexenabled"))
        mPreferencesManager?.storeStringValue("paymentGateWayBeanList",json)
        mPreferencesManager?.storeStringValue("madaBinSeriesList",json1)
        mPreferencesManager?.storeStringValue("travellerslist",json2)
    }


}
