package com.app.rehlat.home.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.ui.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,
    DomainCallback {

    lateinit var mContext: Context
    private var home_display: String? = null
    private var homedisplay: JSONObject = JSONObject()
    private var hotelAdultCount = 0
    private var hotelChildCount = 0
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    // Variables for hotel data
    private lateinit var searchModel: SearchModel
    private lateinit var hotelCheckinDatae      : Date
    private lateinit var hotelCheckoutDatae     : Date
    private lateinit var roomsList: ArrayList<Room>
    /**
     *
     * Updating the room, adults, children selection view
     */
    private fun updateHotelBookingRoomSelectionView(adultsCount: Int, childCount: Int) {
        // A word is plural only when its count is above 1, so zero children still uses the
        // singular child word.
        val roomsHotels = (AppUtils.formatDoubleNumber(roomsList.size) + " " + (if (roomsList.size > 1)
            getString(R.string.roomss) else getString(R.string.room))) + ", " + AppUtils.formatDoubleNumber(
            adultsCount
        ) + " " + (if (adultsCount > 1) getString(R.string.adults) else getString(R.string.adult)) + ", " + AppUtils.formatDoubleNumber(
            childCount
        ) + " " + (if (childCount > 1) getString(R.string.children) else getString(
            R.string.child
        ))
        findViewById<AppCompatTextView>(R.id.tv_h_pax).text = roomsHotels
        hotelAdultCount = adultsCount
        hotelChildCount = childCount
    }


    /**
     *
     * Initial Hotels Booking Date UI Setting
     */
    private fun updateHotelBookingDateView() {
        val checkInOutDates = (Constants.getDatetoStringEnAr(
            "EEE, dd MMM",
            hotelCheckinDatae
        )
                + " - " + Constants.getDatetoStringEnAr(
            "EEE, dd MMM",
            hotelCheckoutDatae
        ) + " (" + getHotelBookingDuration() + ")")
        findViewById<AppCompatTextView>(R.id.tv_h_date).text = checkInOutDates
    }

    private fun getHotelBookingDuration(): String {
        val days = AppUtils.getDiffBetDates(hotelCheckinDatae
            , hotelCheckoutDatae )
        val durationTxt: String

        // Nights are one less than the value getDiffBetDates returns, so a result of 3 shows as 2
        // nights. Zero or one night uses the singular word.
        val daysCount = days.toInt() - 1
        if (daysCount > 1)
            durationTxt = AppUtils.formatNumber(daysCount) + " " + mContext.getString(R.string.nights)
        else
            durationTxt = AppUtils.formatNumber(daysCount) + " " + mContext.getString(R.string.night)

        // Every time the date label is built, the night count is also saved as the hotel trip
        // duration.
        getMPreferencesManager()?.setHotelTripDuration(daysCount.toString())
        return durationTxt
    }


    private fun getHotelRoomsList() {
        var tmpRoomsDataStr: String = ""
        if (getMPreferencesManager()?.getRoomsList() != null
            && getMPreferencesManager()?.getRoomsList()?.length!! > 0
        ) {
            tmpRoomsDataStr = getMPreferencesManager()?.getRoomsList()!!
            roomsList?.clear()
            if ((mContext?.applicationContext as Application).getAllRooms != null && (mContext?.applicationContext as Application).getAllRooms.size > 0) {
                roomsList = (mContext?.applicationContext as Application).getAllRooms
            }
            // The room list parsed from the stored preference string replaces whatever roomsList
            // held before this line.
            roomsList = AppUtil.getSelectedRoomList(tmpRoomsDataStr)
        }

        /**
         * set default Room if roomsList is empty
         */
        if (roomsList != null && roomsList.size == 0) {
            roomsList = ArrayList<Room>()
            val bean1 = Room(1, 0)
            roomsList.add(bean1)
            getMPreferencesManager()?.setHotelAdultCount(1)
            getMPreferencesManager()?.setHotelChildCount(0)
            getMPreferencesManager()?.setHotelRoomCount(1)
            getMPreferencesManager()?.setHotelGuestCount(1)
        }

        // The final list is saved as JSON and handed to Application, so both places hold the same
        // rooms.
        val g = Gson()
        var room = g.toJson(roomsList)
        getMPreferencesManager()?.setRoomsList(room.toString())
        (mContext?.applicationContext as Application).setAllRooms(roomsList)
        // The label takes its adult and child counts from searchModel, not from the room list.
        updateHotelBookingRoomSelectionView(searchModel.adultCount, searchModel.childrenCount)
    }

    private fun settingFirebaseRemoteConfig() {
        // Header content is fetched only while none is stored. An empty remote value stores
        // nothing, so the next call tries again.
        if (getMPreferencesManager().getFireBaseHeaderContent().length == 0) {
            val user_login_status =
                mFirebaseRemoteConfig!!.getString("loginflow_header_content")
            if (user_login_status.length > 0) {
                getMPreferencesManager()?.setFireBaseHeaderContent(user_login_status)
            }
        }


    }


    private fun getFireBaseRemoteConfigData() {
        if(mFirebaseRemoteConfig!=null) {

            val hotelEndpoints = mFirebaseRemoteConfig!!.getString("hotels_api_endpoints")
            getMPreferencesManager()?.setHotelsApiEndpoints(hotelEndpoints)
            // The endpoints string is saved even when empty, but it is parsed into JSON only when
            // non-empty. Malformed JSON throws out of this method.
            if (hotelEndpoints.length>0){
                (applicationContext as Application).hotelsApiEndpointsJson =
                    JSONObject(hotelEndpoints)
            }
            val hotel_Offers = mFirebaseRemoteConfig!!.getString("hotel_offers")
            getMPreferencesManager()?.setHotelOffers(hotel_Offers)
        }
        getGoogleId()
        val eppminloginRemoteConfig = mFirebaseRemoteConfig!!.getString("Epp_Minimum")
        val storeFareQuote = mFirebaseRemoteConfig!!.getBoolean("StoreFareQuoteApi")
        val customer_id_status = mFirebaseRemoteConfig!!.getString("splyt_android")

        getMPreferencesManager()?.setUpdateType(mFirebaseRemoteConfig!!.getString("update_type"))
        getMPreferencesManager()?.setFirebaseDataBaseEnabled(
            mFirebaseRemoteConfig!!.getBoolean("fire_rdb_android")
        )

        // When splyt_android is empty, careem stays off and splyt stays on. When it is set, both
        // keys must be present or getBoolean throws.
        var isCameEnabled = false
        var isSplitEnabled = true
        if(mFirebaseRemoteConfig!=null) {
            getMPreferencesManager()?.setRCLConfig(mFirebaseRemoteConfig!!.getString("app_rcl_config"))
        }
        if (customer_id_status.length > 0) {
            val customerjson = JSONObject(customer_id_status)
            isCameEnabled = customerjson.getBoolean("careem")
            isSplitEnabled = customerjson.getBoolean("splyt")

        }
        getMPreferencesManager()?.setCareemActiveStatus(isCameEnabled)
        getMPreferencesManager()?.setSplytActiveStatus(isSplitEnabled)
        getMPreferencesManager()?.setEppMinimumRemoteConfig(eppminloginRemoteConfig)
        getMPreferencesManager()?.setStoreFareQuoteApi(storeFareQuote)

        if (mFirebaseRemoteConfig != null) {
            val flightsMultiPaxConfig = mFirebaseRemoteConfig!!.getString("flights_multipax_flow_switch")
            // The switch value must be a JSON object containing
            // androidFlightNewMultipaxFlowEnable. If not, JSONException stops every setting below
            // from being stored.
            val flightsMultiPaxConfigJson = JSONObject(flightsMultiPaxConfig)
            getMPreferencesManager()?.setFlightNewMultipaxFlowEnable(
                flightsMultiPaxConfigJson.getBoolean(
                    "androidFlightNewMultipaxFlowEnable"
                )
            )
        }

        // strike off enable disable values

        val strike_off_percentage = mFirebaseRemoteConfig!!.getString("strike_off_percentage")
        val strike_off_logic = mFirebaseRemoteConfig!!.getString("strike_off_logic")
        val strike_off = mFirebaseRemoteConfig!!.getBoolean("strike_off")

        // airline percentage
        try {

            val airlines_1 = mFirebaseRemoteConfig!!.getString("airlines")
            val airlines_2 = mFirebaseRemoteConfig!!.getString("airlines1")
            val airlines_3 = mFirebaseRemoteConfig!!.getString("airlines2")
            val ipapikey = mFirebaseRemoteConfig!!.getString("ipapi_key")
            val webengageStatus =
                mFirebaseRemoteConfig!!.getBoolean("webengage_status")

            getMPreferencesManager()?.setHotelAutoSearchApi(
                mFirebaseRemoteConfig!!.getString(
                    "hotel_autosearch_url"
                )
            )
            
            getMPreferencesManager()?.setWebEngageTrackingStatus(webengageStatus)

            // Update the Karam_SRP value in the Preferences Manager
            getMPreferencesManager()?.setKaram_SRP(mFirebaseRemoteConfig!!.getString("Karam_SRP"))
            // Analytics are stopped when the flag is false, and nothing here starts them again.
            if (!webengageStatus) {
                WebEngage.get().analytics().stop(this)
            }
            getMPreferencesManager()?.setIpAPiKey(ipapikey)
            AppUtils.getMobileIPAddress(
                this,
                mCallBackItem,
                mPreferencesManager,
                mHttpConnectionManager, version
            )


            val airlineList1 = JSONObject(airlines_1)
            val airlineList2 = JSONObject(airlines_2)
            val airlineList3 = JSONObject(airlines_3)

            // The three lists are merged in order. An airline found in more than one list keeps
            // the percentage from the last one, airlines2.
            val airlineHashMap = HashMap<String, String>()

            var list = airlineList1.getJSONArray("airlines")
            val per = airlineList1.getString("percentage")


            var len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                // Keys are each array element's string form, so numeric entries become their
                // decimal text.
                airlineHashMap.put(obj.toString(), per)
            }

            list = airlineList2.getJSONArray("airlines")
            val per1 = airlineList2.getString("percentage")
            len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                airlineHashMap.put(obj.toString(), per1)
            }


            list = airlineList3.getJSONArray("airlines")
            val per2 = airlineList3.getString("percentage")
            len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                airlineHashMap.put(obj.toString(), per2)
            }

            val application = mContext.applicationContext as Application
            application.configAirlinesHashMap = airlineHashMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val careemPaymentType = mFirebaseRemoteConfig!!.getString("careem_payment_type_android")
        getMPreferencesManager()?.setCabPaymentType(careemPaymentType)

        getMPreferencesManager()?.setStrikeOff(strike_off)
        getMPreferencesManager()?.setStrikeOffLogic(strike_off_logic)

        // An empty percentage leaves the stored value as it was. A non-numeric value throws
        // NumberFormatException.
        if (strike_off_percentage.isNotEmpty()) {
            getMPreferencesManager()?.setStrikeOffPercent(
                strike_off_percentage.toLong()
            )
        }

        getMPreferencesManager()?.setIsFareEnabled(
            mFirebaseRemoteConfig!!.getBoolean(
                "Android_enable_fare_calendar"
            )
        )


        home_display = mFirebaseRemoteConfig!!.getString("Homescreen_category")

        // Stores the hotel partial amount payment values
        (mContext.applicationContext as Application).hotelpartialamountJsonStr =
            mFirebaseRemoteConfig!!.getString("Hotel_payment")

        // The same Hotel_payment JSON is kept both on Application and in preferences.
        getMPreferencesManager()?.storeStringValue(
            Constants.BundleKeys.HOTEL_REMOTE_CONFIG_PAYMENT_JSON,
            mFirebaseRemoteConfig!!.getString("Hotel_payment")
        )

        // An empty category string keeps the previous homedisplay object.
        if (home_display != null) {
            if (home_display!!.length > 0) {
                homedisplay = JSONObject(home_display!!)
            }
        }

        setDomainIcons()

        val jsonStr = mFirebaseRemoteConfig!!.getString("Virtual_Tours")
        // An empty Virtual_Tours value keeps the previous object, which starts out as an empty
        // JSONObject.
        if (jsonStr.length > 0) {
            virtualTourJson = JSONObject(jsonStr)
        }

    }
    private var virtualTourJson: JSONObject = JSONObject()
}
