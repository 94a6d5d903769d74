package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPInteractorImpl
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenterImpl
import com.app.rehlat.hotels.hotelSRP.utils.HotelFiltersDialog
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

class SearchResultsActivity : BaseActivity(), HotelSRPView,
    GoogleApiClient.ConnectionCallbacks,
    LocationListener, HotelSearchView {
    private var sourceType: String? = null

    private var comingFromMap = false
    private var hotelList: java.util.ArrayList<Hotel>? = null
    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private var progressLlyt: LinearLayout? = null
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelPricesStrData: String? = null
    private var hotelSrp: JSONObject? = null
    private var hotelsPriceResults: ArrayList<Hotel?> = ArrayList<Hotel?>()
    private var hotelsSearchResults: ArrayList<Hotel?> = ArrayList<Hotel?>()
    private var hotelsHeaderTitle: String? = null
    private var hotelsJsonObjectData: String? = null
    private var hotelsSrpPresenter: HotelSRPPresenter? = null
    /**
     * This map lives with the activity and is handed to each new HotelFiltersDialog, so selections
     * persist between openings.
     */
    private var selectedFilteredHashMap: HashMap<String?, ArrayList<String?>?> =
        HashMap<String?, ArrayList<String?>?>()

    lateinit var filterHotelCount: FilterHotelCount

    private var initialSelectedString = ""
    private var searchModel = SearchModel()
    private var amenitiesListAll: ArrayList<PopularAmenity> = ArrayList()

    private var listView: ListView? = null
    private var difSec: Long = 0

    private var headerTitleTextView: TextView? = null
    private var mContext: Context? = null
    private var preferencesManager: PreferencesManager? = null

    /**
     * Only logs when both a context and preferences exist; otherwise the event is dropped
     * silently.
     */
    private fun hotelSoldOut() {
        if (mContext != null && getMPreferencesManager() != null) {
            val preferencesManager: PreferencesManager = getMPreferencesManager()
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.SCREEN, FirebaseConstants.SRP)
            bundle.putString(
                FirebaseConstants.SUPPLIER_ID,
                preferencesManager.deeplinkHotelSupplier
            )
            bundle.putString(FirebaseConstants.ADDONS_COUPON, "")
            bundle.putString(
                FirebaseConstants.ERROR_MESSAGE,
                preferencesManager.hotelErrorMessage
            )
            bundle.putString(
                FirebaseConstants.API_FAILURE_IDENTIFIER,
                preferencesManager
                    .hotelSRPIdentifier
            )
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelSoldOut(mContext!!, bundle, preferencesManager)
        }
    }

    private fun addCommonDataForFireStoreEvents(bundle: Bundle) {
        val preferencesManager: PreferencesManager? = getMPreferencesManager()
        if (preferencesManager != null) {
            var checkinDate = ""
            var checkoutDate = ""
            // Empty stored dates stay "" in the event. Non-empty ones are converted from the "EEE
            // MMM dd HH:mm:ss Z yyyy" pattern to "yyyy-MM-dd".
            if (preferencesManager.hotelCheckInDate.length > 0) checkinDate =
                HotelConstants.getRequiredTimeFormat(
                    preferencesManager.hotelCheckInDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            if (preferencesManager.hotelCheckOutDate.length > 0) checkoutDate =
                HotelConstants.getRequiredTimeFormat(
                    preferencesManager.hotelCheckOutDate,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd"
                )
            bundle.putString(FirebaseConstants.CHECK_IN_DATE, checkinDate)
            bundle.putString(FirebaseConstants.CHECK_OUT_DATE, checkoutDate)
            bundle.putInt(FirebaseConstants.NO_OF_ROOMS, preferencesManager.hotelRoomCount)
            // Guest count is adults plus children, so 2 adults and 1 child give 3.
            bundle.putInt(
                FirebaseConstants.NUMBERS_OF_GUESTS,
                preferencesManager.hotelAdultCount + preferencesManager.hotelChildCount
            )
            bundle.putInt(FirebaseConstants.NO_OF_ADULTS, preferencesManager.hotelAdultCount)
            bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, preferencesManager.hotelChildCount)
            bundle.putString(FirebaseConstants.HOTEL_NAME, "")
            bundle.putString(FirebaseConstants.HOTEL_CODE, "")
            // This cast assumes the application context is the app's Application class. mContext
            // is non-null here because the only caller, hotelSoldOut, checks it first.
            bundle.putString(
                FirebaseConstants.HOTEL_CITY,
                (mContext?.getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel.cityName
            )
            bundle.putString(
                FirebaseConstants.HOTEL_COUNTRY,
                (mContext?.getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel.country
            )
            bundle.putString(
                FirebaseConstants.HOTEL_IDENTIFIER,
                getMPreferencesManager().hotelSRPIdentifier
            )
            // Logged-out users are reported as "guest" instead of an email address.
            var emailId = "Guest".lowercase()
            if (preferencesManager.userLoginStatus) {
                emailId = preferencesManager.getProfileUserMail()
            }
            bundle.putString(FirebaseConstants.EMAIL_ID, emailId)
        }
    }

    @Throws(JSONException::class)
    override fun setHotelPricesErrorResponse(errorString: String) {
        // The progress view is hidden first so that the no-results or error state is not covered
        // by it.
        if (progressLlyt != null) progressLlyt!!.visibility = View.GONE

        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(
            getString(R.string.api_searchHotelPrices),
            errorString
        )
        // Filters and search/edit are hidden whenever the price call fails, whatever the search
        // results were.
        showFilters(false)
        showSearchAndEdit(false)
        // Search results without prices still count as results, so the no-results layout stays
        // hidden whenever any hotel was returned.
        if (hotelsSearchResults.size > 0) {
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE
            hotelSrpEvent(false)
        } else {
            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
        }
        // The list is only refreshed with zeroed attribute values when no prices arrived at all.
        // If some prices were already loaded, the list is left as it is and only the network
        // dialog is shown.
        if (hotelsPriceResults.size == 0) {
            // getBoolean throws JSONException when "H_SRP_Test" is absent or not a boolean, which
            // is why this method declares @Throws. The flag picks which of the two adapters
            // receives the refresh.
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                hotelsAdapterNew?.settingFireBaseAttrValues("0", "0")
                hotelsAdapterNew?.refreshingSRPResults(
                    hotelsSearchResults,
                    hotelPriceJsonObject,
                    false,
                    false
                )
            } else {
                hotelsAdapter?.settingFireBaseAttrValues("0", "0")
                hotelsAdapter?.refreshingSRPResults(
                    hotelsSearchResults,
                    hotelPriceJsonObject,
                    false,
                    false
                )
            }
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }


    fun getHotelsSelectingCallback(): CallBackUtils.HotelSelectingCallBack {
        return this.hotelsSelectingCallback
    }

    fun setHotelsSelectingCallback(hotelSelectingCallBack: CallBackUtils.HotelSelectingCallBack) {
        this.hotelsSelectingCallback = hotelSelectingCallBack
    }


    private fun initBottomFilter() {
        val international_filterCheckbox =
            findViewById<CheckBox>(R.id.international_filterFabIcon)
        val mapCheckBox = findViewById<CheckBox>(R.id.mapCheckBox)
        val sortPriceCheckBox = findViewById<CheckBox>(R.id.priceCheckBox)

        setPriceCheckboxClickevent(international_filterCheckbox, mapCheckBox, sortPriceCheckBox)

        if (hotelsPriceResults == null) {
            international_filterCheckbox.setBackgroundColor(
                resources.getColor(R.color.line_color)
            )
        } else {
            setFilterCheckboxClickevent(
                international_filterCheckbox,
                mapCheckBox, sortPriceCheckBox
            )
        }
    }

    private fun setClickEventsForViews() {
        if (intent != null && intent.getExtras() != null) {
            val bundle = intent.getExtras()
            this.hotelsJsonObjectData = bundle!!.getString("hotel_json_data")
            this.hotelPricesStrData = bundle.getString("hotel_prices_json_data")
            sourceType = bundle.getString("hotel_source_type")
            hotelsHeaderTitle = bundle.getString("selected_hotel_name")
            val model =
                Gson().fromJson<SearchModel?>(
                    bundle.getString("search_model"),
                    SearchModel::class.java
                )
            // Gson returns null when "search_model" is missing, and then the default SearchModel
            // is kept. When a model is present, it is also stored on the Application so the
            // analytics bundle can read city and country from it.
            if (model != null) {
                searchModel = model
                (getApplicationContext() as com.app.rehlat.common.ui.Application).hotelSearchModel =
                    model
            }
            this.comingFromMap = bundle.getBoolean("comingfrommap", false)

            hotelsSrpPresenter = HotelSRPPresenterImpl(
                this, HotelSRPInteractorImpl(), sourceType,
                hotelsHeaderTitle
            )
            // Airport based search data is only read when the flag is set; otherwise the regular search runs
            val airportBasedSearchData =
                if (bundle.getBoolean("searchHotelAirportBasedFlag")) bundle.getString("searchHotelAirportBased") else null
            // The airport payload, when present and non-empty, takes priority over
            // "hotel_json_data" and replaces it in hotelsJsonObjectData. The presenter above was
            // already built with the bundle's source type, so forcing "Airport" here only affects
            // later reads of sourceType in this class.
            if (airportBasedSearchData != null && airportBasedSearchData.length > 0) {
                sourceType = "Airport"
                hotelsJsonObjectData = bundle.getString("searchHotelAirportBased")
                callSearchHotelAirportBasedApiCall(bundle.getString("searchHotelAirportBased")!!)
                createHotelPricesJsonForHotelAirportBasedSearch(
                    bundle.getString(
                        "searchHotelAirportBased"
                    )!!
                )
            } else if (hotelsJsonObjectData != null) {
                callSearchHotelsApiCall(hotelsJsonObjectData!!)
            } else {
                hideProgress()
                if (listView != null) {
                    listView!!.visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
                hotelSrpEvent(true)
            }
        }

        if (headerTitleTextView != null) headerTitleTextView!!.text = hotelsHeaderTitle
        // This throws if preferencesManager has not been assigned before this method runs.
        preferencesManager!!.hotelHeaderTitle = hotelsHeaderTitle

        findViewById<ImageView>(R.id.back_imageview).setOnClickListener { onBackPressed() }
    }

    private fun setFilterCheckboxClickevent(
        international_filterCheckbox: CheckBox, mapCheckBox: CheckBox?,
        sortPriceCheckBox: CheckBox
    ) {
        findViewById<TextView>(R.id.hotelSrpFilters).setOnClickListener { view ->
            findViewById<ListView>(R.id.hotels_listview).visibility = View.VISIBLE
            // hotelList gates the dialog, but the dialog is given hotelsPriceResults. The
            // selection map and initialSelectedString are passed back in so earlier filter choices
            // carry over.
            if (hotelList != null) {
                // hotelsHeaderTitle and sourceType must have been set from the intent by now, or
                // the !! calls throw.
                HotelsFirebaseAnalyticsTracker(getMActivity()).srpFilterCTA(
                    getMPreferencesManager(),
                    hotelsHeaderTitle!!, sourceType!!
                )
                HotelFiltersDialog(
                    this@SearchResultsActivity,
                    getMActivity(),
                    hotelsPriceResults,
                    hotelsSelectingCallback,
                    selectedFilteredHashMap,
                    initialSelectedString,
                    hotelsHeaderTitle!!,
                    sourceType!!, filterHotelCount, difSec, amenitiesListAll, searchModel
                )
            } else {
                Toast.makeText(mContext, "Prices Yet to loaded", Toast.LENGTH_LONG).show()
            }
        }
    }

}
