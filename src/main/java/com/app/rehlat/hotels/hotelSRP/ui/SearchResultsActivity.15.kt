package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.utils.HotelsUtil
import com.app.rehlat.hotels.utils.ParseHotelsResultsUtils
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {
    private var hotelsHeaderTitle: String? = null
    private var srpCouponJsonObject: JSONObject? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private var preferencesManager: PreferencesManager? = null
    private var searchResultProgrss: ProgressBar? = null
    private var mContext: Context? = null
    private var listView: ListView? = null
    private var hotelsAdapter: HotelsAdapter? = null
    private var skip: Int = 0
    private var limit: Int = LIMIT
    private var sourceType: String? = null
    private var hotelPricesStrData: String? = null
    private var lowestPrice: Double = 0.toDouble()
    private var difSec: Long = 0
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelList: ArrayList<Hotel>? = null
    private var hotelSrp: JSONObject? = null
    private var hotelsPriceResults: ArrayList<Hotel> = ArrayList()
    private var hotelsSearchResults: ArrayList<Hotel> = ArrayList()
    private val parseHotelsResultsUtils = ParseHotelsResultsUtils()
    private var resultsForMap: ArrayList<Hotel> = ArrayList()
    private var srpResponseTime: Date = Date()
    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()
    private var searchModel: SearchModel = SearchModel()
    private var hotelSelectedTitleName: String = ""

    override fun setAirportBasedErrorResponse(errorString: String) {
    }

    override fun onApiError(string: String) {
    }

    private fun filterSrpResults() {
        if (hotelList == null)
            return
        val resultList = ArrayList<Hotel>()
        if (mContext != null && hotelList != null) {
            resultList.addAll(HotelsUtil.filterHotels(mContext!!,
                    hotelList!!,
                    filteredhashmap))
        }

        if (resultList.size > 0) {
            listView?.visibility = View.VISIBLE
            //adding recommended hotels
            val size = hotelsPriceResults.size
            // Flags every priced hotel that already survived the filter. This relies on Hotel
            // equality for contains, so that the next loop appends only priced hotels not already
            // in the list.
            for (i in 0 until size) {
                if (resultList.contains(hotelsPriceResults[i])) {
                    hotelsPriceResults[i].isExists = true
                }
            }

            val recommendedHotelList = ArrayList<Hotel>()
            val hotelsSize = hotelsPriceResults.size
            for (i in 0 until hotelsSize) {
                if (!hotelsPriceResults[i].isExists)
                    recommendedHotelList.add(hotelsPriceResults[i])
            }
            // Filtered hotels come first and the leftover priced hotels follow as recommendations.
            // For example, with filtered {A, B} and priced {B, C, D}, the list is A, B, C, D.
            resultList.addAll(recommendedHotelList)

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            // org.json getBoolean throws when "H_SRP_Test" is absent, so a non-null hotelSrp must
            // carry that key. When it is true the HotelsAdapterNew2 layout is used, with "v1" as
            // the version if none is given.
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                hotelsAdapterNew = HotelsAdapterNew2(mContext,
                        resultList,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject, hotelSrp?.getString("H_SRP_Version")
                        ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            } else {
                hotelsAdapter = HotelsAdapter(mContext,
                        resultList,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject)
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            }
            listView!!.visibility = View.VISIBLE
            resultsForMap = resultList
            showNoPerpertyForFilterText(false)
        }else {
            // When the filter leaves nothing, the map and list fall back to every priced hotel,
            // and the no-property message is shown above them instead of an empty list.
            resultsForMap = hotelsPriceResults
            showNoPerpertyForFilterText(true)
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {

                hotelsAdapterNew = HotelsAdapterNew2(mContext,
                        hotelsPriceResults,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject,
                        hotelSrp?.getString("H_SRP_Version")
                                ?: "v1", hotelSrp ?: JSONObject(), hotelsHeaderTitle)
                listView?.adapter = hotelsAdapterNew
                hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())

            } else {
                hotelsAdapter = HotelsAdapter(mContext,
                        hotelsPriceResults,
                        hotelPriceJsonObject,
                        true,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject)
                listView?.adapter = hotelsAdapter
                hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
            }

            listView!!.visibility = View.VISIBLE
        }
    }

    private fun showNoPerpertyForFilterText(show: Boolean) {
        if (show) {

            var message = getString(R.string.no_property_found)
            // Fills the "(city)" placeholder with the part of the title before the first comma, so
            // "Dubai, UAE" gives "Dubai". An empty title replaces the placeholder with nothing.
            message = message.replace("(city)", if (hotelSelectedTitleName.length > 0) {
                hotelSelectedTitleName.split(",")[0]
            } else {
                ""
            }, false);

            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).text = message

            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).visibility = View.VISIBLE

        } else {
            findViewById<AppCompatTextView>(R.id.noPropertyFoundForAppliedFilterTxt).visibility = View.GONE
        }
    }

    private fun enableFiveStarFilter(enable: Boolean) {
        if (enable) {
            // Tag "0" marks the five-star chip as on and tag "1" marks it as off. Readers of the
            // tag depend on these exact strings.
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag = "0"
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setBackgroundResource(R.drawable.imagescount_rounded)
            findViewById<ImageView>(R.id.hotelSrp5StarFilterEnableImg).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setTextColor(Color.BLACK)

        } else {
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag = "1"
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setBackgroundResource(R.drawable.black_rounded_corners_5dp)
            findViewById<ImageView>(R.id.hotelSrp5StarFilterEnableImg).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).setTextColor(Color.WHITE)

        }
    }

    private fun showFilters(show: Boolean) {
        findViewById<RelativeLayout>(R.id.hotelSrpBottomFiltersParent).visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSearchAndEdit(show: Boolean) {
        findViewById<RelativeLayout>(R.id.search_layout).visibility = if (show) View.VISIBLE else View.GONE
        // The progress bar is always the opposite of the search bar, so exactly one of them is
        // visible.
        showSearchResultProgress(!show)
    }

    private fun showSearchResultProgress(show: Boolean) {
        searchResultProgrss?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun resetHotelSrp() {
        // Resets paging to the first page and empties every result list before a new search.
        skip = 0
        limit = LIMIT
        hotelsPriceResults.clear()
        hotelsSearchResults.clear()
        hotelList?.clear()
    }

    private fun updateHotelPriceRequest() {
        // The update flag is cleared even when there is no stored price request to rewrite.
        preferencesManager!!.setHotelCriteriaUpdate(false)
        if (hotelPricesStrData != null && hotelPricesStrData!!.isNotEmpty()) {
            val priceObject = JSONObject(hotelPricesStrData!!)
            // Stored dates use the Date.toString pattern and are rewritten to yyyy-MM-dd for the
            // price request.
            priceObject.put("CheckInDate", HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckInDate(),"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            priceObject.put("CheckOutDate", HotelConstants.getRequiredTimeFormat(preferencesManager?.getHotelCheckOutDate(),"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))

            var roomList = (mContext?.applicationContext as Application).getAllRooms
            // An empty room list on Application is filled from preferences and cached back, so
            // later calls reuse it.
            if (roomList.size == 0) {
                roomList = getSelectedRoomList(preferencesManager!!.getRoomsList());
                (mContext?.applicationContext as Application).setAllRooms(roomList)
            }
            priceObject.put("Rooms", AppUtils.updateRoomListt(roomList))
            // Keeps the rewritten request as a string, so later reads see the new dates and rooms.
            hotelPricesStrData = priceObject.toString()
        }
    }

    private fun hotelModifySearchEvent() {
        if (mContext != null) {
            val diff = Date()
            // This is a local value that shadows the field difSec, which keeps its old value. It
            // counts whole seconds since the last results arrived, so 90500 ms becomes 90.
            val difSec = (diff.time - srpResponseTime.time) / 1000
            //Firebase.
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType ?: "")
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkInDate,"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate,"EEE MMM dd HH:mm:ss Z yyyy","yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
            // Guest count is adults plus children, for example 2 + 1 = 3.
            val guests = searchModel.adultCount + searchModel.childrenCount
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, guests)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            CommonFirebaseEventTracker.hotelModifySearch(mContext!!, bundle, mPreferencesManager)
        }
    }

    private fun sortHotelResults(sortId: Int, trendingList: ArrayList<Hotel>): ArrayList<Hotel> {
        // Sort ids 0 to 3 choose price (two directions), rating or popularity. Any other id
        // returns the list unchanged.
        when (sortId) {
            0 -> return parseHotelsResultsUtils.sortPriceHotelsList(trendingList, true)
            1 -> return parseHotelsResultsUtils.sortPriceHotelsList(trendingList, false)
            2 -> return parseHotelsResultsUtils.sortRatingHotelsList(trendingList, false)
            3 -> return parseHotelsResultsUtils.sortPopularityHotelsList(trendingList, false)
        }
        return trendingList
    }

    override fun onConnected(bundle: Bundle?) {
    }

    override fun onConnectionSuspended(i: Int) {
    }

    /**
     * Lets the adapters tell the screen whether their no-results layout is showing.
     */
    interface FilterNoResultsCallback {
        fun noResultsLayoutDisplaying(isShowNoResults: Boolean)
    }

    companion object {
        private val LIMIT: Int = 0
        internal val REQUEST_ID_MULTIPLE_PERMISSIONS = 0
    }
}
