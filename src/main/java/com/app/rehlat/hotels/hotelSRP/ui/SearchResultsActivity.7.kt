package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class SearchResultsActivity : BaseActivity(), HotelSRPView,
    GoogleApiClient.ConnectionCallbacks,
    LocationListener, HotelSearchView {
    var mContext: Context? = null
    private var noOfHotels = 0
    private var noOfHotelsWithPrice = 0
    private var hotelsJsonObjectData: String? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var hotelsSrpPresenter: HotelSRPPresenter? = null
    private var listView: ListView? = null
    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private var preferencesManager: PreferencesManager? = null
    private var progressValue = 0
    private val handler = Handler()
    private var progressLlyt: LinearLayout? = null
    private var hotelsHeaderTitle: String? = null
    private var skip = 0
    private var limit = LIMIT
    private var hotelPricesStrData: String? = null
    private lateinit var checkInDate:String
    private lateinit var checkOutDate:String
    private var soldOutHotel: Hotel? = null
    private var sourceType: String? = null
    private var hotelsPriceResults = ArrayList<Hotel>()
    private var hotelsSearchResults = ArrayList<Hotel>()
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelSrp: JSONObject? = null
    private var srpCouponJsonObject: JSONObject? = null
    private var searchResultProgrss: ProgressBar? = null
    private var srpResponseTime = Date()
    // Start Progress bar
    private fun startProgressBar() {
        // Background ticker that raises progressValue by 1 every 300 ms until it reaches 150, so
        // the bar takes about 45 seconds (150 × 300 ms) to fill.
        val t = Thread {
            while (progressValue < 150) {
                progressValue += 1

                // Views may only be touched on the main thread, so each step is posted through the
                // handler created with the activity.
                handler.post { searchResultProgrss!!.progress = progressValue }
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        t.start()
    }

    //------------------------------------------------------
    private fun callSearchHotelAirportBasedApiCall(hotelsJsonObjectData: String) {
        /* Check device network connection */
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_searchHotel_airport_based) //airport baesd search
            srpResponseTime = Date()
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            version = versionNumber
            hotelsSrpPresenter?.callSearchHotelAirportBased(
                hotelsJsonObjectData,
                httpConnectionManager,
                url,
                version
            )
        } else {
            // The dialog's home button returns to HomeActivity with the hotel tab selected and
            // finishes this screen.
            AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.tvHome).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    HomeActivity::class.java,
                    bundle,
                    isFinshed = true,
                    isEnterLeft = true
                )
            }
        }
    }

    /**
     * The price request is built from the search request minus the identifier, language, paging
     * and IP keys; a key that is absent is simply skipped by remove.
     */
    private fun createHotelPricesJsonForHotelAirportBasedSearch(hotelsJsonObjectData: String) {
        hotelPriceJsonObject = JSONObject(hotelsJsonObjectData)

        hotelPriceJsonObject!!.remove("Identifier")
        hotelPriceJsonObject!!.remove("Lang")
        hotelPriceJsonObject!!.remove("limit")
        hotelPriceJsonObject!!.remove("skip")
        hotelPriceJsonObject!!.remove("userIPAddress")
    }

    private fun callSearchHotelsApiCall(hotelsJsonObjectData: String) {
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_searchHotel)
            srpResponseTime = Date()
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            version = versionNumber
            // Paging is added to a fresh copy each call, so the stored request string never
            // carries skip or limit.
            val jo = JSONObject(hotelsJsonObjectData)
            jo.put("skip", skip)
            jo.put("limit", limit)
            hotelsSrpPresenter?.callSearchHotels(
                this,
                jo,
                httpConnectionManager,
                url,
                version
            )
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg)).findViewById<TextView>(R.id.tvHome).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    HomeActivity::class.java,
                    bundle,
                    isFinshed = true,
                    isEnterLeft = true
                )
            }
        }
    }

    //-----------------------------Presenter View Callback Methods------------------------------------
    override fun hideProgress() {
        // The progress layout stays visible while a sold-out hotel is being shown.
        if (soldOutHotel == null)
            progressLlyt?.visibility = View.GONE

    }

    /**
     * Lets the list adapters report whether the current filters left no hotels to show.
     */
    interface FilterNoResultsCallback {
        fun noResultsLayoutDisplaying(isShowNoResults: Boolean)
    }

    override fun setSuccessResponse(result: ArrayList<Hotel>) {
        if (soldOutHotel == null)
            // The shimmer placeholder is hidden only when no sold-out hotel is being shown.
            findViewById<View>(R.id.hotel_srp_shimmer_list_layout).visibility = View.GONE

        hotelsSearchResults = result
        // The count grows across pages, while hotelsSearchResults holds only the latest page.
        noOfHotels = noOfHotels + hotelsSearchResults.size
        if (hotelsSearchResults.size > 0) {
            val fbEventsLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            val eventParameters = Bundle()
            val checkindate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
            val checkoutdate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
            var HotelKeys = ""
            for (i in hotelsSearchResults.indices) {
                // Builds a JSON-style array string of hotel codes; codes A and B give ["A" , "B"]
                // once the closing bracket is added below.
                HotelKeys = if (HotelKeys.isEmpty()) {
                    "[\"" + hotelsSearchResults[i].hotelCode + "\""
                } else {
                    HotelKeys + " , \"" + hotelsSearchResults[i].hotelCode + "\""
                }
            }
            HotelKeys = "$HotelKeys]"
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, HotelKeys)
            eventParameters.putString("fb_checkin_date", checkindate)
            eventParameters.putString("fb_checkout_date", checkoutdate)
            eventParameters.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
            eventParameters.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
            eventParameters.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
            fbEventsLogger?.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, eventParameters)
            listView?.visibility = View.VISIBLE
            if (soldOutHotel != null) {
                // hotelsSearchResults is the same list object as result, so this insertion also
                // puts the sold-out hotel at index 0 of result. It comes after the event's content
                // id is built, so that id excludes the sold-out hotel's code.
                hotelsSearchResults.add(0, soldOutHotel!!)
            }
            // An adapter is created only while no prices have loaded, so later pages do not
            // replace a priced list.
            if (hotelsPriceResults.size == 0) {
                // getBoolean throws JSONException when H_SRP_Test is absent or not a boolean.
                if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                    var srpVersion = "v1"
                    if (hotelSrp!!.getString("H_SRP_Version") != null) {
                        srpVersion = hotelSrp!!.getString("H_SRP_Version")
                    }
                    hotelsAdapterNew = HotelsAdapterNew2(
                        mContext,
                        hotelsSearchResults,
                        hotelPriceJsonObject,
                        false,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject,
                        srpVersion,
                        hotelSrp ?: JSONObject(),
                        hotelsHeaderTitle
                    )
                    listView?.adapter = hotelsAdapterNew
                } else {
                    hotelsAdapter = HotelsAdapter(
                        mContext,
                        hotelsSearchResults,
                        hotelPriceJsonObject,
                        false,
                        sourceType,
                        updateHotelsCount,
                        filterNoResultsCallback,
                        srpCouponJsonObject
                    )
                    listView?.adapter = hotelsAdapter
                }
            }
            mPreferencesManager!!.isHotelSRPClicked = true
            listView!!.visibility = View.VISIBLE
            findViewById<View>(R.id.noresults_llyout).visibility = View.GONE
            val hotelTracking = HotelGoogleTracking()
            hotelTracking.noHotelsFoundTrackingForSrp(googleAnalyticsTracker, mPreferencesManager!!, "No")

        } else {
            val fbEventsLogger = mContext?.let { AppEventsLogger.newLogger(it) }
            val eventParameters = Bundle()
            val checkindate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckInDate)
            val checkoutdate = Constants.getArabicPaymentDatetoStringHotel("yyyy-MM-dd", mPreferencesManager!!.hotelCheckOutDate)
            eventParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
            eventParameters.putString("fb_checkin_date", checkindate)
            eventParameters.putString("fb_checkout_date", checkoutdate)
            eventParameters.putString("fb_city", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_region", mPreferencesManager!!.searchedHotelCityName)
            eventParameters.putString("fb_country", mPreferencesManager!!.searchedHotelCountryName)
            eventParameters.putInt("fb_num_adults", mPreferencesManager!!.hotelAdultCount)
            eventParameters.putInt("fb_num_children", mPreferencesManager!!.hotelChildCount)
            fbEventsLogger?.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, eventParameters)
            // The read values are unused; each getString throws JSONException when SearchId, Lang
            // or SourceType is missing.
            val jo = JSONObject(hotelsJsonObjectData!!)
            jo.getString("SearchId")
            jo.getString("Lang")
            jo.getString("SourceType")
            // Reading the stay dates fails fast if they were never set
            checkInDate
            checkOutDate
            val hotelTracking = HotelGoogleTracking()
            hotelTracking.noHotelsFoundTrackingForSrp(googleAnalyticsTracker, mPreferencesManager!!, "Yes")
            listView?.visibility = View.GONE
            findViewById<View>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
            val returnTime = Date()
            // The difference is in milliseconds; integer division truncates it to whole seconds,
            // so 2750 ms gives 2.
            val seconds: Long = returnTime.time - srpResponseTime.time
            val sec = seconds / 1000
            hotelsAdapter?.settingFireBaseAttrValues(sec.toString(), "0")
            val hotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)
            hotelsFirebaseAnalyticsTracker.responseTimeHotelSRPScreen(
                mPreferencesManager!!, mPreferencesManager!!.searchedHotelCityName!!,
                this.sourceType!!, false, noOfHotels.toString(), noOfHotelsWithPrice.toString(), "0", sec.toString(), mContext!!
            )



        }
        // Nothing to price when the search returned no hotels
        if (result.isEmpty()) return
        // hotelPricesStrData must already be set once any hotel is returned; otherwise the !!
        // throws here.
        val modifyJsonObject = JSONObject(hotelPricesStrData!!)
        val jo = JSONArray()
        // This loop also walks the inserted sold-out hotel, so its code is sent with the others.
        for (hotelSearch in result) {
            jo.put(hotelSearch.hotelCode)
        }
        // HotelCodes is sent only for country searches. A null sourceType compares unequal, so the
        // key is omitted.
        if (sourceType.equals("countries")) {
            modifyJsonObject.put("HotelCodes", jo)
        }

        modifyJsonObject.put("Currency", preferencesManager?.currencyType)
        // The price request takes its identifier from the first hotel, which is the sold-out hotel
        // when one was inserted above.
        modifyJsonObject.put("Identifier", result[0].identifier)

        hotelPriceJsonObject = modifyJsonObject
        //Call Api for Hotel SF PRICES
        callSearchHotelPricesApiCall(modifyJsonObject, result)

    }

}
