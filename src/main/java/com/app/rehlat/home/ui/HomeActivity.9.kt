package com.app.rehlat.home.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.ui.DealsActivity
import com.app.rehlat.flights2.dialog.FlightPaxSelectionDialog
import com.app.rehlat.flights2.ui.FlightFareCalendarActivity
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.home.ui.fragments.HotelSearchFragment2
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.ui.PriceAlertsActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.vacation.ui.ChaletSrpActivity
import java.util.Date

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback,
    View.OnClickListener, DomainCallback {
    /**
     * Stays null unless assigned elsewhere; hotel validation is skipped while it is null.
     */
    private var hotelSearchPresenter: HotelSearchPresenter? = null





    private var searchObject: SearchObject? = null
    /**
     * Holds the active tab: "flight", "hotel", "chalets" or "pricewatch". It starts on flight, and
     * onClick compares it case-insensitively.
     */
    private var selected: String = "flight"
    private lateinit var journeyType: String
    private lateinit var priceWatchList: ArrayList<PriceWatch>
    private lateinit var returnWatchList: ArrayList<PriceWatch>
    private lateinit var hotelCheckinDatae: Date
    private lateinit var hotelCheckoutDatae: Date
    private lateinit var searchModel: SearchModel
    private lateinit var roomsList: ArrayList<Room>
    private var hotelAdultCount: Int = 0
    private var hotelChildCount: Int = 0



    private lateinit var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack
    private lateinit var roomsSelectingCallBack: CallBackUtils.RoomsSelectingCallBack
    private lateinit var getCalendarSelectedDateCallback1: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate

    lateinit var mContext: Context

    /**
     * Each branch matches the clicked view by identity against a fresh findViewById lookup, so a
     * view must have a unique id here to be routed. The four tab icons are passed to the
     * double-click guard on every click, whatever view was tapped.
     */
    override fun onClick(view: View) {
        AppUtils.avoidDoubleClick(view)
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_flight))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_hotel))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_chalets))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_pricewatch))
        // This button is shown by both the chalets and the price watch tabs. With any tab other
        // than chalets selected, it opens price alerts.
        if (view === findViewById<View>(R.id.tv_chalets_search)) {
            if (selected.equals("chalets", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    ChaletSrpActivity::class.java,
                    null,
                    false,
                    false
                )
            } else {
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    PriceAlertsActivity::class.java,
                    null,
                    false,
                    false
                )
            }
        } else if (view === findViewById<View>(R.id.tv_F_H_search)) {
            if (selected.equals("flight", ignoreCase = true)) {
                validateFlightFields()
            } else if (selected.equals("hotel", ignoreCase = true)) {
                // With no stored hotel search model, this switches to the hotel tab instead of
                // validating the form.
                if (mPreferencesManager.hotelSrpSearchModel.isNotEmpty()) {
                    validateHotelData()
                } else {
                    setHotels()
                }
            }
        } else if (view === findViewById<View>(R.id.ll_recent_F_H_search)) {
            if (selected.equals("flight", ignoreCase = true)) {
                setFlights()
            } else {
                setHotels()
            }
        } else if (view === findViewById<View>(R.id.viewalltext)) {
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language)
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)
            // The user counts as logged in whenever a profile mail is stored, even an empty one.
            if (mPreferencesManager.profileUserMail != null) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics.logEvent("View_All_Deals_Home_Screen", bundle)
            // Re-applies the saved language to mContext before DealsActivity starts.
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                DealsActivity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.iv_f_rotation)) {
            // Swapping needs both airports set. searchObject is a var, so the !! re-reads it after
            // the null check.
            if (searchObject != null && searchObject!!.from.length > 0 && searchObject!!.to.length > 0) {
                changeFromtoTo()
            }
        } else if (view === findViewById<View>(R.id.applyTxt) || view === findViewById<View>(R.id.rl_visa)) {
            FireBaseAnalyticsTracker(mActivity).newHomeScreenSelection(
                mContext,
                mPreferencesManager, "E_Visa_Icon_Home_Screen"
            )
            CrossFadeUtils.crossFadeAnimation(
                this,
                EvisaActvity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.ll_pricewatch)) {
            greyAll()
            // Price watch highlights its tab, hides the flight/hotel search panels, and then opens
            // PriceAlertsActivity right away.
            selected = "pricewatch"
            findViewById<TextView>(R.id.tv_chalets_search).visibility = View.VISIBLE
            findViewById<View>(R.id.view_pricewatch).visibility = View.VISIBLE
            findViewById<View>(R.id.rl_search_expand).visibility = View.GONE
            findViewById<View>(R.id.ll_recent_search_layout).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_pricewatch).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            findViewById<TextView>(R.id.tv_pricewatch).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            FireBaseAnalyticsTracker(mActivity).priceWatchSelection(
                mContext,
                "u_home_pw_cta",
                0
            )
            startActivity(Intent(Application.context, PriceAlertsActivity::class.java))
        } else if (view === findViewById<View>(R.id.ll_chalets)) {
            greyAll()
            findViewById<TextView>(R.id.tv_chalets_search).visibility = View.VISIBLE
            // The chalets choice is also saved as selectedIcon in preferences.
            selected = "chalets"
            mPreferencesManager.selectedIcon = selected
            findViewById<View>(R.id.view_chalet).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_chalet).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            findViewById<TextView>(R.id.tv_chalet).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            startActivity(Intent(Application.context, ChaletSrpActivity::class.java))
            FireBaseAnalyticsTracker(mActivity).firebaseChaletIconHomeScreen(mPreferencesManager)
            CommonFirebaseEventTracker.uChaletIconHome(this, mPreferencesManager)
            CommonWebengageEventsTracker.chaletHomeClick(this, mPreferencesManager)
            findViewById<View>(R.id.rl_search_expand).visibility = View.GONE
            findViewById<View>(R.id.ll_recent_search_layout).visibility = View.GONE
        } else if (view === findViewById<View>(R.id.iv_deals)) {
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language)
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.profileUserMail != null) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics.logEvent("View_All_Deals_Home_Screen", bundle)
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                DealsActivity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.homeBestDealsRlyt) || view === findViewById<View>(
                R.id.viewallrewards
            )
        ) {
            navigateToRewardsScreen()
        } else if (view === findViewById<View>(R.id.ll_flight)) {
            val bundle = Bundle()
            FireBaseAnalyticsTracker(mActivity).firebaseFlightIconHomeScreen(mPreferencesManager)
            CommonFirebaseEventTracker.homeFlightIcon(mContext, bundle, mPreferencesManager)
            // Tapping the active flight tab again logs the analytics events but does not re-run
            // setFlights.
            if (selected != "flight") {
                setFlights()
            }
        } else if (view === findViewById<View>(R.id.ll_hotel)) {
            // Clears the hotel identifier on every hotel tab tap, before the tab is shown.
            mPreferencesManager.hotelIdentifier = ""
            HotelsFirebaseAnalyticsTracker(mActivity).hotelIconHomeScreen(mPreferencesManager)
            val bundle = Bundle()
            CommonFirebaseEventTracker.homeHotelIcon(mContext, bundle, mPreferencesManager)
            HotelWebengageEventsTracking.hotelIconHomeWebengageEvent(mPreferencesManager)
            // As with flights, setHotels runs only when switching from another tab.
            if (selected != "hotel") {
                setHotels()
            }
        } else if (view === findViewById<View>(R.id.ll_f_departure_airport)) {
            setFromFragment(true)
        } else if (view === findViewById<View>(R.id.ll_f_traveller)) {
            FlightPaxSelectionDialog(mContext, mPreferencesManager, this)
        } else if (view === findViewById<View>(R.id.tv_f_oneway)) {
            journeyType = mContext.getString(R.string.onward)
            // Choosing a trip type before any airport creates the SearchObject, so the trip type
            // is kept for the later search.
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            searchObject!!.tripType = journeyType
            setFlightTripType()
        } else if (view === findViewById<View>(R.id.tv_f_roundtrip)) {
            journeyType = mContext.getString(R.string.return_date)
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            searchObject!!.tripType = journeyType
            setFlightTripType()
        } else if (view === findViewById<View>(R.id.ll_f_arrival_airport)) {
            setFromFragment(false)
        } else if (view === findViewById<View>(R.id.tv_F_search)) {
            // Does nothing until a SearchObject exists.
            if (searchObject != null) {
                validateFlightFields()
            }
        } else if (view === findViewById<View>(R.id.ll_f_dep_date)) {
            // 0 opens the fare calendar on the departure date and 1 on the return date; see
            // navigatetoCalendar.
            navigatetoCalendar(0)
        } else if (view === findViewById<View>(R.id.tv_f_ret_date)) {
            navigatetoCalendar(1)
        } else if (view === findViewById<View>(R.id.ll_h_traveller)) {
            // The application-wide rooms replace roomsList only when non-empty. Otherwise
            // roomsList must already be initialised, or reading the lateinit property below throws
            // UninitializedPropertyAccessException.
            val getAllRooms: ArrayList<Room>? = (mContext.applicationContext as Application).getAllRooms
            if (getAllRooms != null && getAllRooms.size > 0) {
                roomsList = getAllRooms
            }
            val hotelAddRoomFragment = HotelAddRoomFragment()
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            hotelAddRoomFragment.getRoomData(roomsSelectingCallBack, roomsList)
            // The fragment replaces whatever is in home_frame and goes on the back stack, so Back
            // pops it. showFragments then reveals the frame.
            transaction.replace(R.id.home_frame, hotelAddRoomFragment, "HotelAddRoomFragment")
            transaction.addToBackStack(null)
            transaction.commit()
            showFragments()
        } else if (view === findViewById<View>(R.id.ll_h_date)) {
            mPreferencesManager.setUserComingFromOnboarding(false)
            // hotelCheckinDatae and hotelCheckoutDatae are lateinit and must be set before the
            // date picker opens.
            val datesDialog = HotelsCalendarDialog(
                mContext,
                mActivity,
                getCalendarSelectedDateCallback1,
                "RETURN",
                hotelCheckinDatae,
                hotelCheckoutDatae,
                "cheackInClicked",
                false,
                false
            )
            val manager: FragmentManager = supportFragmentManager
            datesDialog.setFragmentManager(manager)
        } else if (view === findViewById<View>(R.id.ll_h_enter_city)) {
            mPreferencesManager.setUserComingFromOnboarding(false)
            val hotelSearchFragment2 = HotelSearchFragment2()
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            hotelSearchFragment2.getHomeScreenData(hotelSelectCallBack)
            transaction.replace(R.id.home_frame, hotelSearchFragment2, "HotelSearchFragment")
            transaction.addToBackStack(null)
            transaction.commit()
            showFragments()
        } else if (view === findViewById<View>(R.id.tv_H_search)) {
            validateHotelData()
        }
    }

    /**
     * The parameter shadows the selected tab field and is only the calendar mode. searchObject!!
     * throws if no SearchObject exists yet, and the result comes back under request code 222.
     */
    private fun navigatetoCalendar(selected: Int) {
        val intent = Intent(this, FlightFareCalendarActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("selected", selected)
        bundle.putSerializable("search_object", searchObject!!)
        bundle.putSerializable("prices_list_onward", priceWatchList)
        bundle.putSerializable("prices_list_return", returnWatchList)
        intent.putExtras(bundle)
        startActivityForResult(intent, 222)
    }
    /**
     * An empty city shows a toast and stops here. With a null presenter, nothing happens and no
     * message is shown. The dates are passed as Date.toString() text, and the room count is taken
     * from roomsList.
     */
    private fun validateHotelData() {
        if (findViewById<TextView>(R.id.tv_h_city).text.toString().isEmpty()) {
            Toast.makeText(
                mContext,
                mContext.getString(R.string.please_select_search),
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            hotelSearchPresenter?.validate(
                mContext, findViewById<TextView>(R.id.tv_h_city).text.toString(),
                hotelCheckinDatae.toString(), hotelCheckoutDatae.toString(),
                roomsList.size, hotelAdultCount, hotelChildCount, searchModel,
                LocaleHelper.getLanguage(mContext), this.roomsList
            )
        }
    }

    /**
     * Slides home_frame up and makes it visible, to show the fragment just committed into it.
     */
    private fun showFragments() {
        val bottomDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_up)
        findViewById<View>(R.id.home_frame).startAnimation(bottomDown)
        findViewById<View>(R.id.home_frame).visibility = View.VISIBLE
    }
}
