package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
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
import java.util.Collections
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * Hotel search results screen: filters, sorts and lists the hotels found for a search.
 */
class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {


    private var mContext: Context? = null
    private var sourceType: String? = null
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelsHeaderTitle: String? = null
    private var listView: ListView? = null
    private var hotelsPriceResults: ArrayList<Hotel> = ArrayList()
    private var originalSrpSize: Int = 0
    private var hotelList: ArrayList<Hotel>? = null
    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private val parseHotelsResultsUtils = ParseHotelsResultsUtils()
    private var hotelSrp: JSONObject? = null
    private var difSec: Long = 0
    private var resultsForMap: ArrayList<Hotel> = ArrayList()
    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()
    private var hotelsSelectingCallback: CallBackUtils.HotelSelectingCallBack =
        object : CallBackUtils.HotelSelectingCallBack {
            @Throws(JSONException::class)
            override fun getSelectedHotels(
                result: ArrayList<Hotel>,
                selectedMinValue: Int,
                selectedMaxValue: Int,
                intialSelectedString: String,
                selectedFilteredDetails: HashMap<String, ArrayList<String>>,
                amenitiesList: ArrayList<PopularAmenity>
            ) {
                setAmenitiesListAll(amenitiesList)
                setMinValueOfRangeBar(selectedMinValue)
                setMaxValueOfRangeBar(selectedMaxValue)
                setInitialSelectedString(intialSelectedString)
                setSelectedFilteredHashMap(selectedFilteredDetails)
                filteredhashmap = getSelectedFilteredHashMap()
                // The filter map must hold a "databasestarrating" entry, because a missing key
                // throws here. The five-star filter is on only when that list contains "5".
                if (getSelectedFilteredHashMap()["databasestarrating"]?.size!! > 0) {
                    if (getSelectedFilteredHashMap()["databasestarrating"]!!.contains("5")) {
                        enableFiveStarFilter(true)
                    } else {
                        enableFiveStarFilter(false)
                    }
                } else {
                    enableFiveStarFilter(false)
                }
                val hotelsCount = getString(R.string.hotel_found)
                val hotelsSize = result.size

                val hotelin = getString(R.string.hotel_in)


                var headertext: String? = "$hotelsHeaderTitle"

                // Hotels passing the stored filter are appended to the callback's result, so a
                // hotel can be in result both from the caller and from this step.
                if (mContext != null && hotelList != null) {
                    val hotelsBasedConsumedFilter =
                        HotelsUtil.filterHotels(mContext!!, hotelList!!, filteredhashmap)
                    result.addAll(hotelsBasedConsumedFilter)
                }


                if (result.size > 0) {
                    listView?.visibility = View.VISIBLE
                    // orgList is the same list object as hotelsPriceResults, not a copy, so the
                    // sort of hotelsPriceResults below also reorders orgList.
                    val orgList = hotelsPriceResults

                    parseHotelsResultsUtils.sortPriceHotelsList(result, true)
                    parseHotelsResultsUtils.sortPriceHotelsList(hotelsPriceResults, true)

                    // Hotels left out by the filter are appended after the matching ones
                    for (k in orgList) {
                        // Flags are cleared on every call so marks left by an earlier filter don't
                        // drop hotels from the tail below.
                        k.isExists = false
                    }
                    val orglistSize = orgList.size
                    for (j in 0 until orglistSize) {
                        // contains() compares with Hotel.equals. For example, with 10 priced
                        // hotels of which 4 are in result, the other 6 are marked absent and
                        // appended after them.
                        if (result.contains(orgList[j])) {
                            orgList[j].isExists = true
                        }
                    }
                    val tempList = ArrayList<Hotel>()
                    val listSize = orgList.size
                    for (l in 0 until listSize) {
                        if (!orgList[l].isExists) {
                            tempList.add(orgList[l])
                        }
                    }
                    // The list then shows the filtered hotels first, followed by the remaining
                    // hotels in price-sorted order.
                    result.addAll(tempList)


                    findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE


                    // getBoolean and getString throw JSONException when the key is absent. The
                    // "v1" default applies only when hotelSrp itself is null.
                    if (hotelSrp != null && hotelSrp?.getBoolean("H_SRP_Test") ?: false) {
                        setHotelsAdapterNew(
                            HotelsAdapterNew2(
                                mContext, result, hotelPriceJsonObject,
                                true, sourceType, updateHotelsCount,
                                getFilterNoResultsCallback(), getSrpCouponJsonObject(),
                                hotelSrp?.getString("H_SRP_Version") ?: "v1",
                                hotelSrp?: JSONObject(), hotelsHeaderTitle
                            )
                        )
                        listView?.adapter = hotelsAdapterNew
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), getLowestPrice().toString())
                    } else {
                        setHotelsAdapter(HotelsAdapter(mContext, result, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), getSrpCouponJsonObject()))
                        listView?.adapter = hotelsAdapter
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), getLowestPrice().toString())
                    }
                    listView!!.visibility = View.VISIBLE
                    // resultsForMap now refers to the same list the adapter shows.
                    resultsForMap = result


                    // The filters-active icon is hidden only when the final list size equals
                    // originalSrpSize.
                    if(result.size == originalSrpSize) {
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                    }else
                    {
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                    }
                    showNoPerpertyForFilterText(false)
                } else {
                    // This refers to hotelsPriceResults itself, not a copy, so the steps below
                    // change that list in place.
                    var orgPriceResultsCopy: ArrayList<Hotel> = hotelsPriceResults
                    var freeBFResuls = ArrayList<Hotel>()
                    var freeCAnlList = ArrayList<Hotel>()

                    // With free cancellation selected, hotels offering it go into freeBFResuls and
                    // the rest into freeCAnlList. The join at the end therefore lists
                    // free-cancellation hotels first.
                    if(mPreferencesManager!!.isFreeCancellationSelected) {
                        val priceResSize = orgPriceResultsCopy.size
                        for (k in 0 until priceResSize) {
                            if (!orgPriceResultsCopy[k].isFreecancellation) {
                                freeCAnlList.add(orgPriceResultsCopy[k])
                            } else {
                                freeBFResuls.add(orgPriceResultsCopy[k])
                            }
                        }
                    } else {
                        // Here freeBFResuls is hotelsPriceResults, so the sorts below reorder that
                        // list directly.
                        freeBFResuls = orgPriceResultsCopy
                    }

                    parseHotelsResultsUtils.sortPriceHotelsList(freeBFResuls, true)
                    parseHotelsResultsUtils.sortPriceHotelsList(freeCAnlList, true)

                    if(mPreferencesManager!!.isFreeBreakfastSelected) {
                        // The reversed Boolean comparison puts true before false. Collections.sort
                        // is stable, so the price order inside each group is kept.
                        Collections.sort<Hotel>(freeBFResuls) { o1, o2 -> o2.isFreeBreakfast.compareTo(o1.isFreeBreakfast) }
                        Collections.sort<Hotel>(freeCAnlList) { o1, o2 -> o2.isFreeBreakfast.compareTo(o1.isFreeBreakfast) }
                    }

                    freeBFResuls.addAll(freeCAnlList)
                    // resultsForMap refers to hotelsPriceResults, so sorting it also sorts the
                    // list the adapters receive.
                    resultsForMap = hotelsPriceResults

                    parseHotelsResultsUtils.sortPriceHotelsList(resultsForMap, true)
                    showNoPerpertyForFilterText(true)
                    if (hotelSrp != null && hotelSrp?.getBoolean("H_SRP_Test") ?: false) {
                        setHotelsAdapterNew(
                            HotelsAdapterNew2(
                                mContext, freeBFResuls, hotelPriceJsonObject,
                                true, sourceType, updateHotelsCount,
                                getFilterNoResultsCallback(), getSrpCouponJsonObject(),
                                hotelSrp?.getString("H_SRP_Version") ?: "v1",
                                hotelSrp?: JSONObject(), hotelsHeaderTitle
                            )
                        )
                        listView?.adapter = hotelsAdapterNew
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), getLowestPrice().toString())
                    } else {
                        // Unlike the branch above, this adapter receives hotelsPriceResults rather
                        // than the regrouped freeBFResuls.
                        setHotelsAdapter(HotelsAdapter(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType, updateHotelsCount, getFilterNoResultsCallback(), getSrpCouponJsonObject()))
                        listView?.adapter = hotelsAdapter
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), getLowestPrice().toString())
                    }
                    listView!!.visibility = View.VISIBLE
                }

            }
        }




    /**
     * This is passed to every adapter built above as its count callback.
     */
    private var updateHotelsCount: CallBackUtils.UpdateHotelsCount = object : CallBackUtils.UpdateHotelsCount {
        override fun setHotlesCount(count: Int) {
            if (count > 0) {
                val hotelsCount = getString(R.string.hotel_found)
                val count = AppUtils.formatNumber(count)
                val hotelin = getString(R.string.hotel_in)
                var headertext: String? = hotelsHeaderTitle
                val forYourSearch = getString(R.string.hotel_for_your_search)
            } else {
                val noHotelsFound = getString(R.string.no_hotels_found)
            }
        }
    }


}
