package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.ui.BaseActivity
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

public class SearchResultsActivity : BaseActivity() , HotelSRPView , GoogleApiClient.ConnectionCallbacks ,
        LocationListener , HotelSearchView {

    private var mContext : Context? =null

    private var listView : ListView? = null

    private lateinit var checkInDate : String
    private lateinit var checkOutDate : String

    private var hotelsSrpPresenter  : HotelSRPPresenter? = null

    private var httpConnectionManager: HttpConnectionManager? = null

    private var progressLlyt : LinearLayout? = null

    private var hotelsJsonObjectData : String? = null

    private var headerTitleTextView : TextView? = null

    private var hotelPriceJsonObject : JSONObject? = null

    private var hotelsPriceResults: ArrayList<Hotel> = ArrayList()

    private var hotelsSearchResults: ArrayList<Hotel> = ArrayList()

    private var hotelsAdapter: HotelsAdapter? = null

    private var hotelsAdapterNew: HotelsAdapterNew2? = null

    private var skip : Int = 0

    private var limit : Int = LIMIT

    private var hotelSrp: JSONObject? = null

    private var noOfHotelsWithPrice :Int = 0

    private var noOfHotels : Int = 0

    private var sourceType:String? = null

    private var srpCouponJsonObject : JSONObject? = null

    private var hotelsHeaderTitle : String?=null

    private var hotel : Hotel? = null

    private var soldOutHotel : Hotel? = null

    /**
     * Shows the hotels found for the search, or the no-results view when there are none
     * @param result
     */
    override fun setAirportBasedSuccessResponse(result: ArrayList<Hotel>) {

        // While a sold-out hotel is pinned to the top, the shimmer layout is left as it is here.
        if(soldOutHotel == null){
            findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE
        }
        hotelsSearchResults = result
        noOfHotels = hotelsSearchResults.size
        if(hotelsSearchResults.size > 0) {

            // The header uses the first search result's city, taken before any sold-out hotel is
            // put in front.
            headerTitleTextView?.text = hotelsSearchResults.get(0).cityName

            hotelsHeaderTitle = hotelsSearchResults.get(0).cityName


            val fbLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            var param = Bundle()
            val checkInDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckInDate())
            val checkOutDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckOutDate())
            // Hotel codes as a quoted, comma separated list in brackets
            var hotelCodes : String = ""
            // contentId gets the closing bracket on every pass, so it is always a complete list.
            // For codes A1 and B2 it is ["A1" , "B2"].
            var contentId = ""
            for (i in hotelsSearchResults.indices){
                hotelCodes = if (hotelCodes.isEmpty()) "[\""+ hotelsSearchResults.get(i).hotelCode +"\""
                        else hotelCodes + " , \""+hotelsSearchResults.get(i).hotelCode+"\""
                contentId = hotelCodes +"]"
            }

            param.putString("fb_content_type", "hotel")
            param.putString("fb_content_id",contentId)
            param.putString("fb_checkin_date", checkInDateFB)
            param.putString("fb_checkout_date", checkOutDateFB)
            param.putString("fb_city", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_region", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_country", mPreferencesManager!!.getSearchedHotelCountryName())
            param.putInt("fb_num_adults", mPreferencesManager!!.getHotelAdultCount())
            param.putInt("fb_num_children", mPreferencesManager!!.getHotelChildCount())
            fbLogger?.logEvent("fb_mobile_search", param)

            listView?.visibility = View.VISIBLE

            // hotelsSearchResults is the same list object as result, so the caller's list also
            // gains this entry. It is inserted after noOfHotels, the header and the content ids
            // are taken, so none of those include it.
            if(soldOutHotel != null) hotelsSearchResults.add(0, soldOutHotel!!)


            // getBoolean throws JSONException when H_SRP_Test is missing or is not a boolean. The
            // same test picks the adapter to refresh at the end of this method.
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                val SRPVersionNumber = hotelSrp?.getString("H_SRP_Version")?:"v1"
                val srpConfigJsonObject = hotelSrp?: JSONObject()
                hotelsAdapterNew = HotelsAdapterNew2(mContext, hotelsSearchResults, hotelPriceJsonObject, false,
                    sourceType, updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject,
                    SRPVersionNumber, srpConfigJsonObject, hotelsHeaderTitle)

                listView?.adapter = hotelsAdapterNew
            }
            else{
                hotelsAdapter = HotelsAdapter(mContext, hotelsSearchResults, hotelPriceJsonObject, false,
                sourceType, updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject)

                listView?.adapter = hotelsAdapter
            }

            listView!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"No")

        }else {

            val fbLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            var param = Bundle()

            val checkInDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckInDate())
            val checkOutDateFB = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd",mPreferencesManager!!.getHotelCheckOutDate())

            param.putString("fb_content_type", "hotel")
            param.putString("fb_checkin_date", checkInDateFB)
            param.putString("fb_checkout_date", checkOutDateFB)
            param.putString("fb_city", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_region", mPreferencesManager!!.getSearchedHotelCityName())
            param.putString("fb_country", mPreferencesManager!!.getSearchedHotelCountryName())
            param.putInt("fb_num_adults", mPreferencesManager!!.getHotelAdultCount())
            param.putInt("fb_num_children", mPreferencesManager!!.getHotelChildCount())
            fbLogger?.logEvent("fb_mobile_search", param)

            // hotelsJsonObjectData must hold the search request JSON. getString throws
            // JSONException when SearchId, Lang or SourceType is absent.
            val jsonObjectData = JSONObject(hotelsJsonObjectData)
            val searchId = jsonObjectData.getString("SearchId")
            val language = jsonObjectData.getString("Lang")
            val version = jsonObjectData.getString("SourceType")
            // The search dates must have been set before results arrive
            val checkIn = checkInDate
            val checkOut = checkOutDate

            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"Yes")

            listView?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE

            hotelSrpEvent(true)

            val date = Date()
            // This local difSec shadows the difSec field, and hotelSrpEvent reads the field, so
            // this value goes only to the adapter and the tracker below.
            val difmil = date.time - srpResponseTime.time
            // Integer division drops the remainder, so 2500 ms is reported as 2 seconds.
            val difSec = difmil/1000

            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(),"0")

            val tracker = HotelsFirebaseAnalyticsTracker(mActivity)

            // Both !! operators throw when the stored city name or sourceType is null.
            tracker.responseTimeHotelSRPScreen(mPreferencesManager, mPreferencesManager!!.getSearchedHotelCityName()!!,
                sourceType!!, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(),
                "0", difSec.toString(),mContext!!)

        }

        // This runs for both outcomes. With no results it refreshes whichever adapter an earlier
        // call created, if there is one.
        if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {

            hotelsAdapterNew?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject,true , true)
        }else{
            hotelsAdapter?.refreshingSRPResults(hotelsSearchResults, hotelPriceJsonObject,true , true)
        }
    }

    /**
     * Invoking the search hotel price API for post data to call price commonRequest
     * @param hotelPricesJsonObjectData
     * @param result
     */
    @Throws(JSONException::class)
    private fun callSearchHotelPricesApiCall(hotelPricesJsonObjectData: JSONObject, result: ArrayList<Hotel>) {

        // When offline, only a dialog is shown, no request is sent and no callback follows.
        if (AppUtils.isOnline(mContext)) {
            val searchHotelPricesApiCall = getString(R.string.api_searchHotelPrices)
            var version = ConfigUtils.getPythonVersionNumber(mContext)
            setVersion(version)
            // This overwrites any skip and limit already in the caller's request object. The limit
            // starts at LIMIT.
            hotelPricesJsonObjectData.put("skip", skip)
            hotelPricesJsonObjectData.put("limit", limit)
            hotelsSrpPresenter?.callSearcchHotelsPrice(this@SearchResultsActivity, hotelPricesJsonObjectData,
                httpConnectionManager,
                searchHotelPricesApiCall, getVersion(),result)

        } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))

        }
    }

    /**
     * Server providing an error in the fetching hotel search results
     * @param errorString
     */
    @Throws(JSONException::class)
    override fun setErrorResponse(errorString: String) {
        // The no-results view is shown only when no priced hotels have arrived yet. Otherwise the
        // current list stays and the filters are shown.
        if(hotelsPriceResults.size == 0){
            HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(getString(R.string.api_searchHotel),errorString)

            progressLlyt?.visibility = View.GONE
            // This path reads City where the empty-result path reads SearchId, and getString
            // throws if City is missing.
            val jsonObjectData = JSONObject(hotelsJsonObjectData)
            val city = jsonObjectData.getString("City")
            val language = jsonObjectData.getString("Lang")
            val version = jsonObjectData.getString("SourceType")
            // The search dates must have been set before the search was made
            val checkIn = checkInDate
            val checkOut = checkOutDate

            HotelGoogleTracking().noHotelsFoundTrackingForSrp(googleAnalyticsTracker,mPreferencesManager,"Yes")

            listView?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE

            hotelSrpEvent(true)

            val date = Date()
            val difmil = date.time - srpResponseTime.time
            val difSec = difmil/1000

            hotelsAdapter?.settingFireBaseAttrValues(difSec.toString(),"0")

            val tracker = HotelsFirebaseAnalyticsTracker(mActivity)

            tracker.responseTimeHotelSRPScreen(mPreferencesManager, mPreferencesManager!!.getSearchedHotelCityName(),
                sourceType, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(),
                "0", difSec.toString(),mContext!!)

        }else{
            showFilters(true)
        }
    }

    private var difSec : Long = 0

    private var searchModel : SearchModel = SearchModel()

    private var srpResponseTime : Date = Date()

    private fun hotelSrpEvent(noHotelSFound : Boolean) {
        mContext?.let {
            var price : Double = 0.0
            // Kotlin's sortedBy puts hotels with a null price first, so an unsold hotel with no
            // price makes the reported lowest price 0.0. For prices 80 (sold out), 95 and 120 the
            // result is 95.
            val hotelsLst = hotelsPriceResults.sortedBy { hotel -> hotel.price }
            // The price stays 0.0 when there are no priced hotels or every one is sold out.
            if(hotelsLst.size > 0) {
                // Lowest price among the hotels that are not sold out
                for (hotel in hotelsLst) {
                    if (!hotel.hasSoldOut) {
                        price = hotel.price ?: 0.0
                        break
                    }
                }
            }
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.DESTINATION, searchModel.cityName?:"")
            bundle.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType?:"")
            // The stored dates are parsed with the pattern Date.toString() produces and sent as
            // yyyy-MM-dd.
            bundle.putString(FirebaseConstants.CHECK_IN_DATE,HotelConstants.getRequiredTimeFormat(searchModel.checkInDate , "EEE MMM dd HH:mm:ss Z yyyy" ,"yyyy-MM-dd"))
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE,HotelConstants.getRequiredTimeFormat(searchModel.checkOutDate ,"EEE MMM dd HH:mm:ss Z yyyy" ,"yyyy-MM-dd"))
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, searchModel.roomCount)
            // The guest count is adults plus children, so 2 adults and 1 child gives 3.
            bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, searchModel.adultCount + searchModel.childrenCount)
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, searchModel.adultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, searchModel.childrenCount)
            bundle.putLong(FirebaseConstants.RES_TIME, difSec)
            bundle.putBoolean(FirebaseConstants.NO_HOTEL_FOUND, noHotelSFound)
            // Bundle stores the price as a Float, so the Double loses precision here.
            bundle.putFloat(FirebaseConstants.LOWEST_SRP_PRICE,price.toFloat())
            // This counts only the priced results, not noOfHotels.
            bundle.putInt(FirebaseConstants.NUMBER_OF_RESULTS,hotelsPriceResults.size)
            CommonFirebaseEventTracker.hotelSrp(it,bundle,mPreferencesManager)

            HotelWebengageEventsTracking.hotelSRPWebengageEvent(mPreferencesManager,noOfHotels.toString(),noOfHotelsWithPrice.toString())
        }
    }
}
