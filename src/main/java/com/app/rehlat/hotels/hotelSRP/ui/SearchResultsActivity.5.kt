package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonBranchEventsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.utils.ShimmerAdapter
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.singular.sdk.Singular
import java.util.ArrayList
import java.util.HashMap

class SearchResultsActivity : BaseActivity(), HotelSRPView,
    GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {
    private var preferencesManager: PreferencesManager? = null
    private var progressLlyt: LinearLayout? = null
    private var headerTitleTextView: TextView? = null
    private var listView: ListView? = null
    private var hotelsHeaderTitle: String? = null

    private var roomsCount: Int = 0
    private var guestCount: Int = 0
    private var adultCount: Int = 0
    private var checkInAndcheckOutDates: TextView? = null

    private lateinit var checkInDate: String
    private lateinit var checkOutDate: String
    private var childCount: Int = 0
    private var avaliableGuest: TextView? = null

    private var sourceType: String? = null

    private var mContext: Context? = null
    private var filteredhashmap: HashMap<String, ArrayList<String>> = HashMap()
    private var hotelSelectedTitleName: String = ""
    private var searchResultProgrss: ProgressBar? = null


    // Binds the views, shows the saved search summary, sends the search
    // analytics and sets the modify-search and 5 star filter click handlers.
    fun init() {
        AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        progressLlyt = findViewById(R.id.hotel_srp_shimmer_list_layout)
        var shimmerlv: ListView = findViewById(R.id.hotel_srp_shimmer_list)
        avaliableGuest = findViewById(R.id.availableGuest)
        checkInAndcheckOutDates = findViewById(R.id.checkInAndcheckInDates)
        listView = findViewById(R.id.hotels_listview)
        headerTitleTextView = findViewById(R.id.header_title)
        searchResultProgrss = findViewById(R.id.search_result_progrss)

        // mutate() gives this bar its own drawable state, so the red tint does not spread to other
        // views that share the same drawable. The tinted indeterminate drawable is also reused as
        // the progress drawable.
        val drawable = searchResultProgrss?.indeterminateDrawable?.mutate()
        drawable?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
        searchResultProgrss?.progressDrawable = drawable

        headerTitleTextView?.setText(intent.extras?.getString("selected_hotel_name"))
        hotelSelectedTitleName = intent.extras?.getString("selected_hotel_name") ?: ""
        // Only counts above 1 get the plural label, so 0 and 1 both use the singular string.
        if (mPreferencesManager.hotelRoomCount > 1) {
            findViewById<TextView>(R.id.rooms).setText("" + AppUtils.formatDoubleNumber(preferencesManager?.hotelRoomCount!!) + " " + mContext?.getString(
                R.string.roomss))
        } else {
            findViewById<TextView>(R.id.rooms).setText("" + AppUtils.formatDoubleNumber(preferencesManager?.hotelRoomCount!!) + " " + mContext?.getString(
                R.string.room))
        }

        // The shimmer list stands in for the results while the search runs.
        findViewById<LinearLayout>(R.id.hotel_srp_shimmer_list_layout).visibility = View.VISIBLE
        shimmerlv.adapter = ShimmerAdapter(mContext)
        startProgressBar()

        // preferencesManager must be set before init() runs, because the !! calls here throw when
        // it is null.
        checkInDate=preferencesManager?.hotelCheckInDate!!
        guestCount=preferencesManager?.hotelGuestCount!!
        roomsCount=preferencesManager?.hotelRoomCount!!
        // Adult and child counts fall back to 0, while the check-in date, guest count and room
        // count above are required.
        adultCount=preferencesManager?.hotelAdultCount ?: 0
        childCount=preferencesManager?.hotelChildCount ?: 0

        // The stored date text is in the "EEE MMM dd HH:mm:ss Z yyyy" pattern. It is first reduced
        // to yyyyMMdd, then passed to the second call with the "dd MMM" pattern, and that result
        // is shown in the header.
        checkInDate=HotelConstants.getRequiredTimeFormat(preferencesManager?.hotelCheckInDate!!,"EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        checkInDate=Constants.getPaymentDatetoString2("dd MMM", checkInDate)
        checkOutDate=HotelConstants.getRequiredTimeFormat(preferencesManager?.hotelCheckOutDate!!,"EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        checkOutDate=Constants.getPaymentDatetoString2("dd MMM", checkOutDate)

        var checkInAndckOutDates=checkInDate+"  -  "+checkOutDate
        var guest=""

        // Same rule as the room label: only counts above 1 get the plural label.
        if (guestCount>1){
            guest = AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guests)
            avaliableGuest?.setText(guest)
        }else{
            guest = AppUtils.formatDoubleNumber(guestCount) + " " + getString(R.string.guest)
            avaliableGuest?.setText(guest)
        }

        checkInAndcheckOutDates?.setText(checkInAndckOutDates)

        // Only the part before the first comma is sent as H_City. A name with no comma is sent
        // whole.
        var hotelName = hotelsHeaderTitle
        var hotelId = sourceType
        System.out.println("hchvcj......."+hotelId)

        val checkin = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckInDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")
        val checkout = HotelConstants.getRequiredTimeFormat(mPreferencesManager.hotelCheckOutDate,"EEE MMM dd HH:mm:ss Z yyyy","dd/MM/yyyy")

        // Singular takes the attributes as alternating keys and values
        Singular.event("H_Search",
            "Language", LocaleHelper.getLanguage(mActivity),
            "H_Currency", mPreferencesManager.currencyType,
            "country", ConfigUtils.getCriteoCountry(mActivity),
            "Geo_Country", ConfigUtils.getCriteoCountry(mActivity),
            "Hotel_ID", hotelId,
            "H_City", hotelName?.substringBefore(","),
            "H_CheckinDate",Constants.getParseFormattoStringLocale( preferencesManager?.hotelCheckInDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
            "H_CheckOutDate",Constants.getParseFormattoStringLocale( preferencesManager?.hotelCheckOutDate, "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"),
            "Room_Night",mPreferencesManager.hotelTripDuration,
            "H_RoomCount", mPreferencesManager.hotelRoomCount.toString(),
            "H_TotPax", mPreferencesManager!!.hotelGuestCount.toString(),
            "H_Childs", mPreferencesManager!!.hotelChildCount.toString(),
            "H_Adults", mPreferencesManager!!.hotelAdultCount.toString(),
            "Developer_Identity", mPreferencesManager!!.oneSignalUUID
        )
        // The event name includes the selected domain, so each domain produces its own "H_Search_"
        // event.
        Singular.event(
            "H_" + "Search"+"_"+mPreferencesManager.userSelectedDomainName
        )

        initBottomFilter()

        findViewById<TextView>(R.id.txtModifySearch).setOnClickListener { view ->
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.VISIBLE
        }

        CommonBranchEventsTracker.allSearchIdEvent(this, mPreferencesManager)

        initModifySearchUI()
        //5 star filter
        findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter)
            .setOnClickListener { view ->
                val s = ArrayList<String>()
                val s2 = ArrayList<String>()
                // Any tag other than "0" switches the 5 star filter on, and "0" switches it off.
                if (!findViewById<AppCompatTextView>(R.id.hotelSrp5StarFilter).tag.toString()
                        .equals("0")
                ) {
                    enableFiveStarFilter(true)
                    // When both lists already exist, the values are added only if absent, so
                    // repeated taps add no duplicates. Otherwise both keys are replaced with new
                    // single-item lists.
                    if (filteredhashmap.size > 0 && filteredhashmap["databasestarrating"] != null && filteredhashmap["starslist"] != null) {
                        if (!filteredhashmap["databasestarrating"]!!.contains("5")) {
                            filteredhashmap["databasestarrating"]!!.add("5")
                        }
                        // "5" and "[4]" are always added and removed together, which keeps the two
                        // lists in step.
                        if (!filteredhashmap["starslist"]!!.contains("[4]")) {
                            filteredhashmap["starslist"]!!.add("[4]")
                        }
                    } else {
                        s.add("5")
                        s2.add("[4]")
                        filteredhashmap["databasestarrating"] = s
                        filteredhashmap["starslist"] = s2

                    }
                    HotelsFirebaseAnalyticsTracker(mActivity).srp5StarFilter(
                        mPreferencesManager,
                        hotelsHeaderTitle!!,
                        sourceType!!
                    )
                } else {
                    enableFiveStarFilter(false)
                    // Switching off relies on both keys being present. The !! throws if neither
                    // branch above has ever created them.
                    filteredhashmap["databasestarrating"]!!.remove("5")
                    filteredhashmap["starslist"]!!.remove("[4]")
                }
                // Results are filtered again after both switching on and switching off.
                filterSrpResults()

            }

    }

}
