package com.app.rehlat.hotels.home.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class HotelHomeViewFragment : BaseFragment(), HotelSearchView {

    private var myView: View?=null
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    private var isPermissionGranted: Boolean = false
    private var mContext: Context?=null
    private var isOnResumeCalled:Boolean=false
    private var mActivity: Activity?=null
    private var offlineDialog: Dialog?=null
    private var httpConnectionManager: HttpConnectionManager?=null
    private var mCallBackItem: CallBackItem?=null
    private var childCountTextView: TextView?=null
    private var adultsCountTextView: TextView?=null
    private var roomsCountTextView: TextView?=null
    private var insertRecentSearchesDAO:InsertRecentSearchesDao?=null
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var hotelSelectedTitle:String?=null
    private lateinit var gotoTripsCallbackListener: CallBackUtils.GotoTripsCallbackListener


    /**
     * The count views must hold plain integers. toInt() throws NumberFormatException on empty
     * adult or room text, and a child count is only read when its text is non-empty.
     */
    override fun navigateToSRP(jsonCityData: String, jsonCountrieData: String, sourceType: String?) {
        AppUtils.hideKeyboard(mActivity)

        val bundle = Bundle()
        var guestCount: Int
        var jsonCityDatainfo:String=""

        val adultCount = adultsCountTextView?.text.toString()
        val childrenCount = childCountTextView?.text.toString()

        guestCount = adultCount.toInt()

        mPreferencesManager.setHotelAdultCount(adultCount.toInt())

        // The guest count is adults plus children, so 2 adults and 1 child store a guest count of
        // 3. An empty child field stores a child count of 0.
        if (childrenCount.isNotEmpty()) {
            guestCount += childrenCount.toInt()
            mPreferencesManager.setHotelChildCount(childrenCount.toInt())
        } else {
            mPreferencesManager.setHotelChildCount(0)
        }

        mPreferencesManager.setHotelRoomCount(roomsCountTextView?.text.toString().toInt())
        mPreferencesManager.setHotelCheckInDate(selectedOnWardDate.toString())
        mPreferencesManager.setHotelCheckOutDate(selectedReturnDate.toString())

        mPreferencesManager.setHotelGuestCount(guestCount)

        mPreferencesManager.setSearchedHotelCityName(searchModel.cityName)
        mPreferencesManager.setSearchedHotelCountryName(searchModel.countryName)




        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true) && searchModel.name != null) {
            val searchEt = myView!!.findViewById<CustomFontTextView>(R.id.searchHotelEditText)
            if (searchEt != null) {
                searchEt.setText(searchModel.name)
            }

        }





        mPreferencesManager.setSearchedHotelCountryName(searchModel.country)

        mPreferencesManager.branchHotelCityName = searchModel.cityName

        if (searchModel != null) {
            searchModel.searchHotelJsonReq = jsonCityData
            searchModel.searchHotelPriceJsonReq = jsonCountrieData
            searchModel.adultCount = adultsCountTextView?.text.toString().toInt()
            if (childCountTextView?.text != null && childCountTextView?.text!!.isNotEmpty()) {
                searchModel.childrenCount = childCountTextView?.text.toString().toInt()
            }

            searchModel.guestCount = guestCount
            searchModel.setHotelSearchReq(jsonCityData)
            searchModel.setHotelSearchPriceReq(jsonCountrieData)
            searchModel.setSourceType(sourceType)
            searchModel.setHotelSelectedTitle(hotelSelectedTitle)

            // searchModel is serialized after every field is set, so the saved recent search and
            // the bundle's search_model carry the same counts and requests.
            jsonCityDatainfo = Gson().toJson(searchModel)
            insertRecentSearchesDAO!!.saveHotelRecentSearchesInDatabase(mContext!!, jsonCityDatainfo)
        }

        bundle.putString("hotel_json_data", jsonCityData)
        bundle.putString("hotel_prices_json_data", jsonCountrieData)
        bundle.putString("hotel_source_type", sourceType)
        bundle.putString("selected_hotel_name", hotelSelectedTitle)
        bundle.putString("search_model", jsonCityDatainfo)
        val sojernHotelsTracking= SojernHotelsTracking()
        sojernHotelsTracking.hotelSearchTracking(mContext!!)
        isOnResumeCalled=false


        HotelsFirebaseAnalyticsTracker(mActivity!!).searchHotelHome(mPreferencesManager, mPreferencesManager.getSearchedHotelCityName(), sourceType)

        // The shortcut is given the same bundle that opens the results screen, so it reopens this
        // search.
        AppUtils.createShortcut(mActivity, SearchResultsActivity::class.java,mContext?.getString(R.string.continue_booking),bundle)

        CrossFadeUtils.crossFadeAnimation(mActivity!!, SearchResultsActivity::class.java, bundle,false,false)


        // Exceptions from the profile call are dropped. Navigation has already started, so a
        // failure here never blocks the search.
        try {
            val jsonObject4 = JSONObject()
            jsonObject4.put("UUID", mPreferencesManager.getOneSignalUUID())
            jsonObject4.put("PreRegisteredDomain", mPreferencesManager.getUserSelectedDomainName())
            AppUtils().callUtmsaveprofilemobileappApi(mContext, jsonObject4, mCallBackItem, httpConnectionManager)

        } catch (e: Exception) {
        }



    }

    /**
     * Any result other than SUCCESS returns false. A resolvable error shows the Play Services
     * dialog; any other error finishes the host activity.
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(mContext!!)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mActivity!!, result, playServicesRequest)?.show()
            } else {
                Toast.makeText(mActivity, "This device is not supported.", Toast.LENGTH_LONG).show()
                activity!!.finish()
            }
            return false
        }
        return true
    }



    /**
     * when runs only the first matching branch. requestCheckSettings and requestCheckSettingsGps
     * are both 0, so a result with code 0 is handled only by the requestCheckSettings branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            requestCheckSettings -> when (resultCode) {
                Activity.RESULT_OK -> isPermissionGranted = true
            }
            requestCheckSettingsGps -> when (resultCode) {
                Activity.RESULT_CANCELED -> (mContext!!.applicationContext as Application).hotelsLocationPermissionDeniedStatus = true
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The trips cache is checked first so the offline dialog can tell whether saved trips are
        // available. A read failure leaves the flag false.
        var isCacheDataExisted = false
        try {
            val dao = TripsResultsDao(mContext!!)
            val flightTripsJsonArray = dao.getFlightTripsJsonArray()
            val hotelsTripsJsonArray = dao.getHotelsTripsJsonArray()
            if ((flightTripsJsonArray != null && flightTripsJsonArray.length() > 0) || (hotelsTripsJsonArray != null && hotelsTripsJsonArray.length() > 0)) {
                isCacheDataExisted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Any dialog from an earlier resume is dismissed first, so at most one offline dialog is
        // tracked.
        if (offlineDialog != null && offlineDialog!!.isShowing) {
            offlineDialog!!.dismiss()
        }


        if (!AppUtils.isOnline(mContext)) {

            // The offline dialog is shown after a one-second delay.
            Handler().postDelayed({ offlineDialog = AppUtils.networkalertdialog(mContext, gotoTripsCallbackListener, isCacheDataExisted,false) }, 1000)
        }


    }

    /**
     * Asks for at most one result. Returns null when the geocoder throws IOException or finds
     * nothing.
     */
    private fun getAddress(latitude: Double, longitude: Double): Address? {
        val geocoder: Geocoder
        val addresses: MutableList<Address>? // Here 1 represent max location result to returned

        geocoder = Geocoder(mContext!!, Locale.getDefault())
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
            return addresses?.firstOrNull()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    private var city: String = ""

    /**
     * city keeps its previous value when no address is found.
     */
    private fun getAddress() {
        val addressLoc = getAddress(latitude, longitude)
        if (addressLoc != null) {
            city = addressLoc.locality
        }
    }

    /**
     * A check-out date earlier than now is replaced by now plus one day, so the stay never ends in
     * the past. The comparison includes the time of day, so a date earlier today also counts as
     * past.
     */
    private fun returnDatesDisplaying(cc: Date) {
        var cc = cc

        val currentDate = Date()
        if (cc.compareTo(currentDate) < 0) {
            val c = Calendar.getInstance()
            c.time = currentDate // Now use today date.
            c.add(Calendar.DATE, 1) // Adding 1 day
            cc = c.time // return date

        }


        val date = cc
        // Arabic shows the day without a leading zero ("d"), so the 5th reads 5 there and 05
        // elsewhere ("dd").
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (Constants.getDatetoString1("d", date)!=null && Constants.getDatetoString1("d", date).length>0) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).text = Constants.getDatetoString1("d", date)
            }
        } else {
            if (Constants.getDatetoString1("dd", date)!!.isNotEmpty()) {
                myView!!.findViewById<TextView>(R.id.checkoutdaytextview).text = Constants.getDatetoString1("dd", date)
            }
        }
        // The tag holds the check-out date as yyyyMMdd, separate from the localized text shown in
        // the day, month and weekday views.
        myView!!.findViewById<LinearLayout>(R.id.inner_CheackOutLayout).tag = Constants.getDatetoString("yyyyMMdd", date)

        mPreferencesManager!!.returnDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", date)
        myView!!.findViewById<TextView>(R.id.checkoutmonthtextview).text = Constants.getDatetoString1("MMM", cc)
        myView!!.findViewById<TextView>(R.id.checkoutweektextview).text = Constants.getDatetoString1("EEE", cc)

    }


    /**
     * A past check-in date is moved to now rather than to tomorrow. A null date is passed through
     * to the formatters unchanged.
     */
    private fun onWardDatesDisplaying(onwardDate: Date?) {
        var onwardDate = onwardDate
        val currentDate = Date()
        if (onwardDate != null && onwardDate.compareTo(currentDate) < 0) {
            onwardDate = currentDate

        }


        myView!!.findViewById<LinearLayout>(R.id.hotelCheckoutlayout).tag = Constants.getDatetoString("yyyyMMdd", onwardDate)

        mPreferencesManager!!.onwardDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", onwardDate)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            myView!!.findViewById<TextView>(R.id.checkindaytextview).text = Constants.getDatetoString1("d", onwardDate)
        } else {
            myView!!.findViewById<TextView>(R.id.checkindaytextview).text = Constants.getDatetoString1("dd", onwardDate)
        }
        myView!!.findViewById<TextView>(R.id.checkinmonthtextview).text = Constants.getDatetoString1("MMM", onwardDate)
        myView!!.findViewById<TextView>(R.id.checkinweektextview).text = Constants.getDatetoString1("EEE", onwardDate)
    }


    /**
     * A stored search model is restored only when its JSON is non-empty.
     */
    private fun getRoomsList_2() {
        if (mPreferencesManager.getHotelSearchModel()!!.isNotEmpty()) {
            searchModel = Gson().fromJson(mPreferencesManager.getHotelSearchModel(), SearchModel::class.java)
        }

        if (mPreferencesManager.getRoomsList() != null && mPreferencesManager.getRoomsList().length > 0) {
            val resultedString = mPreferencesManager.getRoomsList()
            roomsList.clear()
            if ((mContext!!.applicationContext as Application).getGetAllRooms() != null && (mContext!!.applicationContext as Application).getGetAllRooms().size > 0) {
                roomsList = (mContext!!.applicationContext as Application).getGetAllRooms()
            }
            roomsList = getSelectedRoomList(resultedString)
            (mContext!!.applicationContext as Application).setAllRooms(roomsList)
        }
        // With no stored rooms, the search falls back to a single Room(1, 0). The saved counts are
        // reset to match: 1 adult, 0 children, 1 room and 1 guest.
        if (roomsList != null && roomsList.size == 0) {
            roomsList = ArrayList()
            val room = Room(1, 0)
            roomsList.add(room)
            mPreferencesManager.setHotelAdultCount(1)
            mPreferencesManager.setHotelChildCount(0)
            mPreferencesManager.setHotelRoomCount(1)
            mPreferencesManager.setHotelGuestCount(1)
        }
    }




    /**
     * All three request codes are 0.
     */
    private val playServicesRequest = 0

    private val requestCheckSettings = 0
    private var requestCheckSettingsGps = 0
    private var roomsList: ArrayList<Room> = ArrayList()
    private var searchModel: SearchModel = SearchModel()

}
