package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dao.HotelSRPDAO
import com.app.rehlat.hotels.hotelSRP.dao.NextAvailability
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.utils.ParseHotelsResultsUtils
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.utils.HotelsUtil
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.Date

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    private var hotelsCurrentSortId : Int = -1
    private var hotelsPriceResults : ArrayList<Hotel> = ArrayList<Hotel>()
    private var mContext: Context? = null
    private var hasSoldOut: Boolean = false
    private var soldOutHotel: Hotel? = null
    private var hotelCriteriaUpdate: Boolean = false
    var resultsForMap = ArrayList<Hotel>()
    private var lowestPrice = 0.0
    private var srpResponseTime: Date = Date()
    private var difSec: Long = 0
    private var amenitiesListAll: ArrayList<PopularAmenity> = ArrayList()
    private var hotel: Hotel? = null
    private var hotelList: ArrayList<Hotel>? = null
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelPricesStrData: String? = null
    private var hotelSrp: JSONObject? = null
    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private var hotelsHeaderTitle: String? = null
    private var hotelsJsonObjectData: String? = null
    private var isListHasResults: Boolean = false
    private var listView: ListView? = null
    private var noOfHotels: Int = 0
    private var noOfHotelsWithPrice: Int = 0
    private var originalSrpSize: Int = 0
    private var priceResultsLoaded: Boolean = false
    private var skip: Int = 0
    private var sourceType: String? = null
    private var hotelsSearchResults: ArrayList<Hotel> = ArrayList<Hotel>()
    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()

    // Handles the hotel price responses: cheapest price, result lists, filters, analytics and sold-out handling.
    @Throws(JSONException::class)
    override fun setHotelPricesSuccessResponse(result: ArrayList<Hotel>, nextAvailabilityArray: JSONArray, soldOut: Boolean, cityID: String) {
        // A single response is dropped after a criteria update and the flag is cleared, so only
        // the next response is skipped and later ones go through.
        if (hotelCriteriaUpdate) {
            hotelCriteriaUpdate = false
            return
        }

        // When the first priced hotel is sold out, the search is rewritten as a city search using
        // that hotel's cityId and sent again, and paging restarts from the city results.
        if (result.size > 0 && result[0].hasSoldOut) {
            hasSoldOut = true
            hotelSoldOut()

            var locationObj = JSONObject(hotelsJsonObjectData)
            locationObj.put("SearchId", result[0].cityId)
            locationObj.put("SourceType", "Cities")
            hotelsJsonObjectData = locationObj.toString()

            // The price request body is rewritten too, so later price calls target the same city
            // as the search call. Both strings must hold JSON objects, or JSONException propagates
            // as declared.
            locationObj = JSONObject(hotelPricesStrData)
            locationObj.put("SearchId", result[0].cityId)
            locationObj.put("SourceType", "Cities")
            hotelPricesStrData = locationObj.toString()
            callSearchHotelsApiCall(hotelsJsonObjectData!!)

            // The same Hotel instance is added twice as two type-1 rows after the real results.
            val hotel = Hotel()
            hotel.type = 1
            result.add(hotel)
            result.add(hotel)

            hotelsAdapterNew?.refreshingSRPResults(result, hotelPriceJsonObject, true, true)
            // Kept so the city-search pages that follow can pin this hotel at the top of their
            // list.
            soldOutHotel = result[0]
            return
        } else {
            hasSoldOut = false
        }
        // Running total of priced hotels across all pages, reported to analytics.
        noOfHotelsWithPrice = noOfHotelsWithPrice + result.size

        val endtime = Date()
        val diff: Long = endtime.getTime() - srpResponseTime.getTime()
        // Integer division truncates, so 1999 ms counts as 1 s. difSec adds each page's seconds to
        // a running total.
        val diffSeconds: Long = diff / 1000
        difSec = difSec + diffSeconds
        if (result.size > 0) {
            val hotelAllPriceList = ArrayList<Double>()
            // Every hotel in a priced page must carry a price, or price!! throws.
            for (hotel in result) {
                hotelAllPriceList.add((hotel.price!!))
            }
            // This is the cheapest price of this page only, not of all pages loaded so far.
            hotelAllPriceList.sort()
            val cheapPrice = hotelAllPriceList[0]

            getMPreferencesManager().hotelCheapPrice = cheapPrice.toFloat()
            System.out.println("cheap price---->>>>" + cheapPrice)

            FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel SRP")

            priceResultsLoaded = true
            isListHasResults = true
            if (hotelList == null) {
                hotelList = ArrayList<Hotel>()
            }
            hotelList?.addAll(result)
            hotelsPriceResults.addAll(result)
            // Pins the sold-out hotel at index 0 of both lists. The pinned hotel is itself flagged
            // hasSoldOut, so later pages find it at hotelList[0] and don't insert it again.
            if (soldOutHotel != null  &&(hotelList != null && hotelList!!.size >= 0  && !hotelList!![0].hasSoldOut)) {
                hotelsPriceResults.add(0, (soldOutHotel)!!)
                hotelList!!.add(0, (soldOutHotel)!!)
                findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE
            }
            filtersHotelCountLookup(result)
            // sortedBy places null prices first, so a null-priced hotel that isn't sold out gives
            // a lowestPrice of 0.0. If all hotels are sold out, the previous lowestPrice is kept.
            val sortedPriceResults = hotelsPriceResults.sortedBy { it.price }

            if (sortedPriceResults.size > 0) {
                for (i in 0..sortedPriceResults.size - 1) {
                    if (!sortedPriceResults[i].hasSoldOut) {
                        lowestPrice = (sortedPriceResults[i].price ?: 0.0)
                        break
                    }
                }
            }
            if(!result.isNullOrEmpty()){
                HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(getMPreferencesManager(), hotelsHeaderTitle!!, sourceType!!,true,noOfHotels.toString(),noOfHotelsWithPrice.toString(),lowestPrice.toString(),diffSeconds.toString(),mContext!!)
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            }else {
                HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(getMPreferencesManager(), hotelsHeaderTitle!!, sourceType!!,false,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",diffSeconds.toString(),mContext!!)
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
            }
            var filteredList = ArrayList<Hotel>()
            // Filtering needs mContext. When the active filters match nothing, the full unfiltered
            // hotelList is shown instead of an empty list.
            mContext?.run {
                hotelList?.let {
                    filteredList.addAll(HotelsUtil.filterHotels(this, it, filteredhashmap))
                    if (filteredList.size == 0) {
                        filteredList.addAll(it)
                    }
                }
            }
            var allHotels = ArrayList<Hotel>()
            allHotels.addAll(sortHotelResults(hotelsCurrentSortId, filteredList))

            if (getMPreferencesManager()!!.isFreeCancellationSelected) {
                val list = ArrayList<String>()
                list.add("0")
                // This entry stays in filteredhashmap after this call, so later filterHotels calls
                // also see it. The DAO receives a LinkedHashMap copy.
                filteredhashmap.put("database_free_cancellation", list)
                var hotelResults = ArrayList<Hotel>()
                val freeCancellationHotelList = HotelSRPDAO(mContext!!).getFilterHotelsResultsData(LinkedHashMap(filteredhashmap))
                if (freeCancellationHotelList != null && !freeCancellationHotelList.isEmpty()) {
                    hotelResults = ParseHotelsResultsUtils().filteredHotelsList(freeCancellationHotelList, hotelList!!)
                }
                if (hotelResults.size > 0) {
                    listView?.visibility = View.VISIBLE
                    for (i in 0..hotelsPriceResults.size - 1) {
                        // Matching depends on Hotel equality. isExists marks free-cancellation
                        // matches, and the loop below keeps the rest in their original order.
                        if (hotelResults.contains(hotelsPriceResults[i])) {
                            hotelsPriceResults[i].isExists = true
                        }
                    }
                    val newList = ArrayList<Hotel>()
                    for (i in 0..hotelsPriceResults.size - 1) {
                        if (!hotelsPriceResults[i].isExists) {
                            newList.add(hotelsPriceResults[i])
                        }
                    }
                    if (getMPreferencesManager()!!.isFreeBreakfastSelected) {
                        // Sorting by price only happens when free breakfast is also selected.
                        // compareValues puts null prices first.
                        Collections.sort(hotelResults, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        Collections.sort(newList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                    }
                    // Free-cancellation matches come first, followed by all other priced hotels.
                    hotelResults.addAll(newList)
                    findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                    val hotelSoldoutList = ArrayList<Hotel>()
                    // The hotel code stored in preferences is compared ignoring case. Only the
                    // first match is removed from the list handed to the adapter.
                    for (h in hotelResults) {
                        if(h.hotelCode.equals(
                                getMPreferencesManager().soldOutHotelCode,
                                true
                            )
                        ){
                            hotelSoldoutList.add(h)
                        }
                    }
                    if(hotelSoldoutList.size > 0){
                        hotelResults.remove(hotelSoldoutList[0])
                    }
                    // H_SRP_Test picks which adapter gets the list. A null hotelSrp falls through
                    // to the older adapter, and a missing key makes getBoolean throw.
                    if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                        hotelsAdapterNew?.refreshingSRPResults(hotelResults, hotelPriceJsonObject, true, true)
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }else{
                        hotelsAdapter?.refreshingSRPResults(hotelResults, hotelPriceJsonObject, true, true)
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                    }
                    listView!!.visibility = View.VISIBLE

                    resultsForMap = result
                    // The filter indicator shows whenever this page's size differs from the total
                    // recorded when paging ended.
                    if (result.size == originalSrpSize)
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                    else
                        findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                    showNoPerpertyForFilterText(false)

                } else {
                    // No stored free-cancellation matches were found but the filter count is
                    // non-zero, so the list is split by each hotel's isFreecancellation flag, with
                    // those hotels first.
                    if (getFilterHotelCount().freeCancellation != 0) {
                        val fcList = ArrayList<Hotel>()
                        val allfcList = ArrayList<Hotel>()
                        for (i in 0..hotelsPriceResults.size - 1) {
                            if (!hotelsPriceResults[i].isFreecancellation) {
                                fcList.add(hotelsPriceResults[i])
                            } else {
                                allfcList.add(hotelsPriceResults[i])
                            }
                        }

                        if (getMPreferencesManager()!!.isFreeBreakfastSelected) {
                            Collections.sort(allfcList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                            Collections.sort(fcList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        }

                        allfcList.addAll(fcList)
                        hotelResults.distinct().toList()
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                        val hotelSoldoutList = ArrayList<Hotel>()
                        for (h in allfcList) {
                            if(h.hotelCode.equals(
                                    getMPreferencesManager().soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            allfcList.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(allfcList, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(allfcList, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE


                        resultsForMap = result
                        if (result.size == originalSrpSize){
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                        }else{
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                        }
                        showNoPerpertyForFilterText(false)
                    } else {
                        // No hotel offers free cancellation, so the full priced list is shown
                        // along with the "no property for this filter" text.
                        resultsForMap = hotelsPriceResults
                        showNoPerpertyForFilterText(true)
                        var hotelSoldoutList = ArrayList<Hotel>()
                        for (h in hotelsPriceResults) {
                            if(h.hotelCode.equals(
                                    getMPreferencesManager().soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            hotelsPriceResults.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE
                    }
                }
            } else {
                if (getMPreferencesManager()!!.isFreeBreakfastSelected) {
                    // Same ordering as for free cancellation: hotels with isFreeBreakfast first,
                    // then the rest.
                    if (getFilterHotelCount().freeBreakfast != 0) {
                        val fbList = ArrayList<Hotel>()
                        val allfbList = ArrayList<Hotel>()
                        for (i in 0..hotelsPriceResults.size - 1) {
                            if (!hotelsPriceResults[i].isFreeBreakfast) {
                                fbList.add(hotelsPriceResults[i])
                            } else {
                                allfbList.add(hotelsPriceResults[i])
                            }
                        }
                        if (getMPreferencesManager()!!.isFreeBreakfastSelected) {
                            Collections.sort(allfbList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                            Collections.sort(fbList, { o5: Hotel, o6: Hotel -> compareValues(o5.price, o6.price) })
                        }
                        allfbList.addAll(fbList)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                        val hotelSoldoutList = ArrayList<Hotel>()
                        for (h in allfbList) {
                            if(h.hotelCode.equals(
                                    getMPreferencesManager().soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            allfbList.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(allfbList, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(allfbList, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }


                        listView!!.visibility = View.VISIBLE


                        resultsForMap = result
                        if (result.size == originalSrpSize){
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.GONE
                        }else{
                            findViewById<ImageView>(R.id.hotelSrpFiltersEnableImg).visibility = View.VISIBLE
                        }
                        showNoPerpertyForFilterText(false)
                    } else {
                        // No hotel offers free breakfast, so the full priced list is shown with
                        // the "no property for this filter" text.
                        resultsForMap = hotelsPriceResults
                        showNoPerpertyForFilterText(true)
                        var hotelSoldoutList = ArrayList<Hotel>()
                        for (h in hotelsPriceResults) {
                            if(h.hotelCode.equals(
                                    getMPreferencesManager().soldOutHotelCode,
                                    true
                                )
                            ){
                                hotelSoldoutList.add(h)
                            }
                        }
                        if(hotelSoldoutList.size > 0){
                            hotelsPriceResults.remove(hotelSoldoutList[0])
                        }
                        if(hotelSrp?.getBoolean("H_SRP_Test") == true){
                            hotelsAdapterNew?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }else{
                            hotelsAdapter?.refreshingSRPResults(hotelsPriceResults, hotelPriceJsonObject, true, true)
                            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        }

                        listView!!.visibility = View.VISIBLE
                    }
                } else {
                    // With no cancellation or breakfast preference set, the filtered list sorted
                    // by hotelsCurrentSortId is shown, minus the stored sold-out hotel.
                    val hotelSoldoutList = ArrayList<Hotel>()
                    for (h in allHotels) {
                        if(h.hotelCode.equals(
                                getMPreferencesManager().soldOutHotelCode,
                                true
                            )
                        ){
                            hotelSoldoutList.add(h)
                        }
                    }
                    if(hotelSoldoutList.size > 0){
                        allHotels.remove(hotelSoldoutList[0])
                    }


                    if(hotelSrp?.getBoolean("H_SRP_Test")==true){
                        hotelsAdapterNew?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        hotelsAdapterNew?.refreshingSRPResults(allHotels, hotelPriceJsonObject, true, true)
                    }else{
                        hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                        hotelsAdapter?.refreshingSRPResults(allHotels, hotelPriceJsonObject, true, true)
                    }
                }
            }
            // Each priced page is cached through the DAO. Failures are only printed, so a caching
            // error doesn't stop paging.
            HotelSRPDAO(mContext!!).apply {
                try {
                    if (hotelsPriceResults != null) {

                        insertHotelsItemsList(result)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Paging runs as a loop. Each non-empty page bumps skip and requests the next page,
            // and an empty page (the branch below) ends the loop.
            skip++

            hotelsJsonObjectData?.let {
                callSearchHotelsApiCall(it)
            }
            showFilters(true)
        } else {
            // An empty page after earlier results marks the end of paging. originalSrpSize then
            // holds the total count that later pages are compared with to show the filter
            // indicator.
            if (hotelsPriceResults.size > 0){
                originalSrpSize = hotelsPriceResults.size
                createHotelSearchAbandonDc(hotelsPriceResults)
                filtersHotelCountLookup(hotelsPriceResults)
                showSearchAndEdit(true)
                hotelSrpEvent(false)
            }else if (soldOut && sourceType.equals("Hotels", true)) {
                hasSoldOut = true
                hotelSoldOut()
                var locationObj = JSONObject(hotelsJsonObjectData)
                locationObj.put("SearchId", cityID.toInt())
                locationObj.put("SourceType", "Cities")
                hotelsJsonObjectData = locationObj.toString()

                locationObj = JSONObject(hotelPricesStrData)
                locationObj.put("SearchId", cityID.toInt())
                locationObj.put("SourceType", "Cities")
                hotelPricesStrData = locationObj.toString()
                callSearchHotelsApiCall(hotelsJsonObjectData!!)

                val allHotelAvalablityDate = ArrayList<NextAvailability>()

                // Each JSON entry is mapped by Gson field names onto NextAvailability and attached
                // to the sold-out hotel's availability list.
                for (i in 0..nextAvailabilityArray.length() - 1) {
                    val obj = nextAvailabilityArray.getJSONObject(i)
                    allHotelAvalablityDate.add(Gson().fromJson(obj.toString(), NextAvailability::class.java))
                }


                hotelsSearchResults[0].hasSoldOut = hasSoldOut
                hotelsSearchResults[0].nextAvailabilityList.addAll(allHotelAvalablityDate)
                val hotel = Hotel()
                hotel.type = 1
                hotelsSearchResults.add(hotel)
                hotelsSearchResults.add(hotel)


                hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, true, true)
                soldOutHotel = hotelsSearchResults[0]
                HotelsFirebaseAnalyticsTracker(mActivity).srpHotelSouldOutDateSelect(getMPreferencesManager(), hotelsHeaderTitle!!, sourceType!!)
                // Switching to "Cities" stops a later empty sold-out response from entering this
                // branch again.
                sourceType = "Cities"


            } else {
                // With nothing priced and no sold-out hotel, the list is refreshed with false
                // flags and "0" as the lowest price, and the progress indicator is hidden.
                if(soldOutHotel==null){
                    val endtime = Date()
                    val diff: Long = endtime.getTime() - srpResponseTime.getTime()
                    var seconds: Long = diff / 1000
                    isListHasResults  = false

                    if(hotelsSearchResults.size > 0){
                        HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(getMPreferencesManager(), hotelsHeaderTitle!!, sourceType!!,true,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",seconds.toString(),mContext!!)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
                    }else{
                        HotelsFirebaseAnalyticsTracker(mActivity).responseTimeHotelSRPScreen(getMPreferencesManager(), hotelsHeaderTitle!!, sourceType!!,false,noOfHotels.toString(),noOfHotelsWithPrice.toString(),"0",seconds.toString(),mContext!!)
                        findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                        hotelSrpEvent(true)
                    }
                    if (soldOutHotel != null) {

                        result.add(0,(soldOutHotel)!!)
                        findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

                    }
                    filtersHotelCountLookup(result)

                    if(hotelSrp?.getBoolean("H_SRP_Test")==true){
                        hotelsAdapterNew?.settingFireBaseAttrValues(seconds.toString(), "0")
                        hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, false, false)
                    }else{
                        hotelsAdapter?.settingFireBaseAttrValues(seconds.toString(), "0")
                        hotelsAdapter?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, false, false)
                    }
                    showSearchResultProgress(false)
                }else{
                    // After a sold-out fallback, an empty response leaves only the sold-out hotel
                    // on screen.
                    hotelsSearchResults.clear()
                    hotelsSearchResults.add(soldOutHotel!!)

                    hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject, true, true)
                }

            }
        }
        // The amenity list is replaced on every response, including the skipped and sold-out paths
        // that return early? No: only paths that reach the end of the method reset it.
        amenitiesListAll = java.util.ArrayList<PopularAmenity>()
    }

}
