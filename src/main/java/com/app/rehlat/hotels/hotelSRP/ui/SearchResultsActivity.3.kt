package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class SearchResultsActivity : BaseActivity(), HotelSRPView,

        GoogleApiClient.ConnectionCallbacks,
        LocationListener, HotelSearchView {

    private var listView: ListView? = null
    var hotelsAdapter: HotelsAdapter? = null
    var hotelsAdapterNew: HotelsAdapterNew2? = null
    var hotelList: ArrayList<Hotel>? = null
    private var hotelsPriceResults = ArrayList<Hotel>()
    val parseHotelsResultsUtils = ParseHotelsResultsUtils()
    var noOfHotels = 0
    var noOfHotelsWithPrice = 0
    var minValueOfRangeBar = 0
    var maxValueOfRangeBar = 0
    var lowestPrice = 0.0
    var isChecked = false

    var hotel: Hotel? = null


    var initialSearch = ""
    var initialSearchGuestcount = 0
    var initialSearchRoomCount = 0
    var initialSearchCheckInDate = ""
    var initialSearchCheckOutDate = ""
    var selectedFilteredHashMap = HashMap<String, ArrayList<String>>()
    var initialSelectedString = ""
    var priceResultsLoaded = false
    private var mContext: Context? = null

    val handler = Handler()
    var timerTask: TimerTask? = null
    var timer: Timer? = Timer()
    var progressValue: Int = 0
    /**
     * -1 means no sort position has been picked yet.
     */
    var sortingSelectedPosition: Int = -1
    var skip = 0
    /**
     * Paging starts at offset 0 with a window of LIMIT (30) hotels.
     */
    var limit = LIMIT
    var srpResponseTime: Date = Date()
    private var difSec: Long = 0
    private var searchModel = SearchModel()
    var searchResultProgrss: ProgressBar? = null
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelSrp: JSONObject? = null
    /**
     * -1 means no sort is applied; setOnItemClick's animation callback checks for this value.
     */
    private var hotelsCurrentSortId = -1
    private var hotelsHeaderTitle: String? = null
    private var sourceType: String? = null
    private var sortingCallback: CallBackUtils.SortingCallback = object : CallBackUtils.SortingCallback {
        override fun setSortByClickId(sortid: Int, name: String?) {
            findViewById<ImageView>(R.id.hotelSrpSortEnableImg).visibility = View.VISIBLE

            // Each non-null assertion throws if the header title, source type or option name has
            // not been set, so those values must be ready before any sort is chosen.
            HotelsFirebaseAnalyticsTracker(mActivity).srpSortOptionsSelect(mPreferencesManager, hotelsHeaderTitle!!, sourceType!!, name!!)

            // Stored before the rebuild so setOnItemClick's animation callback sees that a sort is
            // now applied and skips its own rebuild.
            hotelsCurrentSortId = sortid

            val priceHotelsRepsonse = sortHotelResults(sortid, hotelsPriceResults)
            // getBoolean throws JSONException when "H_SRP_Test" is absent or not a boolean, so the
            // config must always carry this key; only an explicit true selects HotelsAdapterNew2.
            if (getHotelSrp() != null && getHotelSrp()?.getBoolean("H_SRP_Test") == true) {
                hotelsAdapterNew = HotelsAdapterNew2(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(),
                    getSrpCouponJsonObject(), getHotelSrp()?.getString("H_SRP_Version") ?: "v1", getHotelSrp() ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            } else {
                hotelsAdapter = HotelsAdapter(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), getSrpCouponJsonObject())
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())

            }
            // Runs after the adapter is built from hotelsPriceResults, so it reorders hotelList in
            // place without changing what the list is showing; throws if hotelList is still null.
            parseHotelsResultsUtils.sortPriceHotelsList(hotelList!!, true)
            findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE

            findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
            // The shimmer covers the list for 2000 ms after each sort; the handler is bound to the
            // calling thread's looper, so this call must run on the main thread.
            findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.VISIBLE
            Handler().postDelayed({
                findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

            }, 2000)
        }

        override fun setOnItemClick(position: Int, name: String?) {
            sortingSelectedPosition = position
            val animationHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            animationHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    // Rebuild the list only when no sort option has been applied yet
                    if (hotelsCurrentSortId == -1) {
                        // Here hotelsCurrentSortId is always -1, so this rebuilds from the
                        // unsorted price results.
                        val priceHotelsRepsonse = sortHotelResults(hotelsCurrentSortId, hotelsPriceResults)
                        if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                            hotelsAdapterNew = HotelsAdapterNew2(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(),
                                getSrpCouponJsonObject(), hotelSrp?.getString("H_SRP_Version") ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                            listView?.adapter = hotelsAdapterNew
                        } else {
                            hotelsAdapter = HotelsAdapter(mContext, priceHotelsRepsonse, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), getSrpCouponJsonObject())
                            listView?.adapter = hotelsAdapter
                        }
                    }

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            // The list rebuild waits for the hide animation to end, but the analytics event below
            // is sent right away.
            findViewById<LinearLayout>(R.id.sortLayout).startAnimation(animationHide)
            var bundle = Bundle()
            // Positions 0 to 3 each map to one option flag; any other position, including the
            // initial -1, reports NO for all four.
            bundle.putString(FirebaseConstants.PRICE_LOW_TO_HIGH, if (sortingSelectedPosition == 0) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.PRICE_HIGH_TO_LOW, if (sortingSelectedPosition == 1) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.STAR_RATING_HIGH_TO_LOW, if (sortingSelectedPosition == 2) FirebaseConstants.YES else FirebaseConstants.NO)
            bundle.putString(FirebaseConstants.POPULARITY, if (sortingSelectedPosition == 3) FirebaseConstants.YES else FirebaseConstants.NO)
            // Converts a date in the "EEE MMM dd HH:mm:ss Z yyyy" form to "yyyy-MM-dd" for the
            // event.
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, getRoomsCount())
            // Total guests is adults plus children, e.g. 2 adults and 1 child gives 3.
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            bundle.putString(FirebaseConstants.HOTEL_IDENTIFIER, mPreferencesManager.hotelIdentifier)
            // Throws if mContext was never set.
            CommonFirebaseEventTracker.hotelSrpSortEvent(mContext!!, bundle, mPreferencesManager)
        }

    }
    /**
     * Showing the no-results layout also hides the list and the modify-search button and logs
     * hotelSrpEvent(true); hiding it restores both.
     */
    private val filterNoResultsCallback = object : FilterNoResultsCallback {
        override fun noResultsLayoutDisplaying(isShowNoResults: Boolean) {
            if (isShowNoResults) {
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
                findViewById<CustomFontTextView>(R.id.modifyoursearchbtn).visibility = View.GONE
                listView?.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.modifyoursearchbtn).visibility = View.VISIBLE
                listView?.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Lets the adapters report whether filtering left no hotels to show.
     */
    interface FilterNoResultsCallback {
        fun noResultsLayoutDisplaying(isShowNoResults: Boolean)
    }

    companion object {
        private val REQUEST_CHECK_SETTINGS_GPS = 0x1
        internal val REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2
        private val LIMIT = 30
    }

}
