package com.app.rehlat.home.ui

import android.content.Context
import android.location.Location
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.eprofile.viewmodels.ProfileScreenViewModel
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

@Suppress("annotation", "SpellCheckingInspection", "RedundantLambdaArrow")
class HomeActivity : BaseActivity(), View.OnClickListener, HomeCallback, HotelSearchView, DomainCallback {

    companion object {
        /**
         * Tag for debug log messages.
         */
        val TAG = HomeActivity::class.java.toString()
    }

    lateinit var homeScreenViewModel: HomeScreenViewModel
    lateinit var profileScreenViewModel: ProfileScreenViewModel
    lateinit var priceAlertViewModel: PriceAlertViewModel
    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    private var commonLoginFlow: CommonLoginFlow? = null

    lateinit var mContext: Context
    internal var location: Location? = null
    private var domainWiseKaramPointsBeen: List<CountryDomain>? = null
    var isForceupdate: Boolean = false
    var virtualTourJson: JSONObject = JSONObject()
    var homedisplay: JSONObject = JSONObject()
    var selected = "flight"
    private lateinit var mFirebaseUserPropertiesUtil: FirebaseUserPropertiesUtil
    private var mPhoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    private var mCurrencyBeanList: List<CurrencyBean>? = null
    private var dynamicCardTopDeal: LstDealsPromo? = null
    private var countryDomainList: List<CountryDomain>? = null;
    private var newVersion: String? = null

    private var currentVersion: String? = null
    private val RC_SIGN_IN = 9001
    private var isCalendarOpen: Boolean = false
    private var journeyType: String = "oneway"
    private var searchObject: SearchObject? = null
    private var hotelIconJson: JSONObject? = null;
    private var loginButton: LoginButton? = null
    private var isTwitterClick: Boolean = false
    private var client: TwitterAuthClient? = null
    var gso: GoogleSignInOptions? = null
    private var callbackManager: CallbackManager? = null

    var onlineCheckin: String? = null
    private var onboarding: String? = null
    private var home_display: String? = null

    private var priceWatchList: ArrayList<PriceWatch> = ArrayList<PriceWatch>()
    private var returnWatchList: ArrayList<PriceWatch> = ArrayList<PriceWatch>()


    /*
    * Updating Hotel data
    * */
    private var hotelCheckinDatae: Date = Date()
    /**
     * Both hotel dates start at the current time until the calendar sets them.
     */
    private var hotelCheckoutDatae: Date = Date()
    private var searchModel: SearchModel = SearchModel()
    var roomsList: ArrayList<Room> = ArrayList<Room>()
    /**
     * The hotel search starts at one adult and no children.
     */
    var hotelAdultCount = 1
    var hotelChildCount = 0

    /**
     * Stores the picked hotel, saves it as JSON in preferences, shows its name and slides the
     * picker panel away. The hotel name must not be null, or the label update throws.
     */
    private var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack = object : CallBackUtils.HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            searchModel = searechedHotel

            val json: String = Gson().toJson(searchModel)
            mPreferencesManager.setHotelSearchModel(json)

            findViewById<AppCompatTextView>(R.id.tv_h_city).text = searchModel.name!!
            val slideDow = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideDow)
            findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE

        }
    }

    private var roomsSelectingCallBack: CallBackUtils.RoomsSelectingCallBack = object : CallBackUtils.RoomsSelectingCallBack {
        override fun getSelectedRoomsWithDates(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int, hotelCheckInDate: String, hotelCheckOutDate: String) {

        }

        // The activity's roomsList is replaced first, so the JSON and the room count saved below
        // describe the new selection rather than the old one.
        override fun getSelectedRooms(mroomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {

            this@HomeActivity.roomsList = mroomsList

            val json: String = Gson().toJson(roomsList)
            mPreferencesManager.setRoomsList(json)
            mPreferencesManager.setHotelAdultCount(adultsCount)
            mPreferencesManager.setHotelChildCount(childCount)
            // The stored room count is the list size, not a separate counter.
            mPreferencesManager.setHotelRoomCount(roomsList.size)

            updateHotelBookingRoomSelectionView(adultsCount, childCount)
            val slideDow = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideDow)
            findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE


        }
    }


    private var getCalendarSelectedDateCallback1: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        override fun onWardDate(onward: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            hotelCheckinDatae = onward
            // The checkout date is only adjusted for the trip type matching the return_hd string.
            // Other types just store the new check-in date.
            if (mjrnyType.equals(mContext.getString(R.string.return_hd), ignoreCase = true)) {
                // Checkout is pushed to the day after check-in only when it falls strictly before
                // it. A checkout equal to check-in is left as is. With check-in on the 10th and
                // checkout on the 8th, checkout becomes the 11th.
                if (hotelCheckoutDatae.before(hotelCheckinDatae)) {
                    val calInst = Calendar.getInstance()
                    calInst.time = hotelCheckinDatae
                    calInst.add(Calendar.DATE, 1)
                    hotelCheckoutDatae = calInst.time
                }
            }

        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }

        override fun returnDate(returnDate: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            DebugUtil.debugMessage(TAG, Constants.getDatetoString("dd", returnDate))
            hotelCheckoutDatae = returnDate
            // Only a new checkout date refreshes the hotel date view. A new check-in date alone
            // does not.
            updateHotelBookingDateView()
        }

        override fun calendarDismiss() {
            // Cleared so the calendar can be opened again.
            isCalendarOpen = false
        }
    }

    private val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        // Lint takes this listener as needing API 29 or later. After login it restarts the
        // activity so the screen reloads with the signed-in data.
        @RequiresApi(android.os.Build.VERSION_CODES.Q)
        override fun updateDataAfterLoginCallBackListener() {
            restartActivity()
        }
    }

    private var getCalendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {

        override fun onWardDate(onward: Date, mjrouneyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrouneyType
            // Created on first use so the calendar can fill in a search before any was loaded.
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            journeyType = mjrouneyType
            searchObject!!.tripType = journeyType
            setFlightTripType()

            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
            // Dates are sent as yyyyMMdd, eight digits of year, month and day.
            searchObject!!.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
            // Any earlier return date is cleared on every new onward pick, so a stale return can
            // never come before the new departure.
            selectedReturnDate = null
            mPreferencesManager.searchObject = Gson().toJson(searchObject!!)

        }

        override fun returnDate(returnDate: Date, mjrouneyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrouneyType
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            journeyType = mjrouneyType
            searchObject!!.tripType = journeyType
            selectedReturnDate = returnDate
            setFlightTripType()
            // For an onward-only trip the return date is remembered locally but not written into
            // searchObject or shown. An older searchObject.returnDate is kept as it was.
            if (!journeyType.equals(mContext.resources.getString(R.string.onward), ignoreCase = true)) {
                searchObject!!.returnDate = Constants.getDatetoString("yyyyMMdd", returnDate)
                returnDatesDisplaying(returnDate)
            }
            // Saved after every pick so the flight search survives leaving the screen.
            mPreferencesManager.searchObject = Gson().toJson(searchObject!!)
            selectedReturnDate = returnDate

        }

        override fun calendarDismiss() {

        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }
    }

    /**
     * Null means no return date has been chosen yet.
     */
    private var selectedReturnDate: Date? = null
    private var selectedOnWardDate: Date = Date()


}
