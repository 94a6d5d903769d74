package com.app.rehlat.hotels.hotelSRP.ui

import android.content.Context
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.dao.FilterHotelCount
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelDetails.model.PopularAmenity
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPInteractorImpl
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenter
import com.app.rehlat.hotels.hotelSRP.presenter.HotelSRPPresenterImpl
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import org.json.JSONObject

class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener,
        HotelSearchView {

    private var hotelsSrpPresenter: HotelSRPPresenter? = null

    private var hotelsHeaderTitle: String? = null
    var adultCount: Int = 0
    var childCount: Int = 0
    var roomsCount: Int = 0
    lateinit var filterHotelCount: FilterHotelCount
    var hotelCriteriaUpdate: Boolean = false

    private var noOfHotelsWithPrice: Int = 0
    var nearByHotelCallbackListener: CallBackUtils.NearByHotelsCallbackListener? = null
    private var callBackItem: CallBackItem? = null

    private var hotelSearchPresenter: HotelSearchPresenter? = null

    private var mContext: Context? = null
    private var sourceType: String? = null
    private var preferencesManager: PreferencesManager? = null

    private var httpConnectionManager: HttpConnectionManager? = null
    var srpCouponJsonObject: JSONObject? = null
    var amenitiesListAll: ArrayList<PopularAmenity> = ArrayList()

    private var sortingArray: Array<String>? = null

    var hotelSrp: JSONObject? = null

    fun setNoOfHotelsWithPrice(noOfHotelsWithPrice: Int) {
        this.noOfHotelsWithPrice = noOfHotelsWithPrice
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        setContentView(R.layout.activity_hotel_search_results)

        mPreferencesManager.setAdultTravellerFirstName("")
        mPreferencesManager.setSoldOutHotelCode("")

        showFilters(false)
        showSearchAndEdit(false)

        // enableAutoManage ties the client to this activity's lifecycle under client id 1, with
        // this activity as the failure listener.
        mGoogleApiClient = GoogleApiClient.Builder(this).enableAutoManage(this, 1, this)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        mGoogleApiClient!!.connect()

        hotelSearchPresenter = HotelSearchPresenterImpl(this, HotelSearchInteractorImpl())
        mActivity = this
        mContext = this
        callBackItem = CallBackItem()

        httpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        sortingArray = mContext!!.resources.getStringArray(R.array.hotel_sort_array)
        // sourceType and hotelsHeaderTitle have not been assigned yet, so the presenter receives
        // null for both.
        hotelsSrpPresenter = HotelSRPPresenterImpl(this, HotelSRPInteractorImpl(),
                sourceType, hotelsHeaderTitle)
        preferencesManager = PreferencesManager.instance(this)
        var analytics = WebEngage.get().analytics()
        //SCREEN NAVIGATION EVENT SCREEN NAME-HOTELS SRP

        fireBaseRemoteConfig()

        analytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_SRP)

        // init runs after both presenters and the connection manager exist.
        init()
        mPreferencesManager.setDcHotelSearchAbandon(true)
        startTimer()

    }


    private fun fireBaseRemoteConfig() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // A zero minimum interval lets every fetch go to the network instead of being throttled to
        // cached values.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        val cacheExpiration: Long = 0
        // cacheExpiration is set to 0, repeated fetches will complete
        // successfully
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(this) {
            // setClickEventsForViews runs on every path (parsed config, parse failure, failed
            // fetch), so the views always get their click handlers, whatever Remote Config
            // returns.
            if (it.isSuccessful) {
                mFirebaseRemoteConfig.fetchAndActivate()
                try {
                    var couponJsonObject: JSONObject?
                    val mCoupons = mFirebaseRemoteConfig.getString("hotelsrpcoupon")

                    // JSONObject throws on an empty or malformed string; the catch below then
                    // leaves srpCouponJsonObject and hotelSrp unchanged.
                    couponJsonObject = JSONObject(mCoupons)

                    val hotelSRPJsonArray = mFirebaseRemoteConfig.getString("Hotel_SRP")
                    hotelSrp = JSONObject(hotelSRPJsonArray)

                    // The coupon object is stored only after Hotel_SRP also parses, so a bad
                    // Hotel_SRP value leaves srpCouponJsonObject as it was, even when the coupon
                    // JSON itself is valid.
                    srpCouponJsonObject = couponJsonObject
                    setClickEventsForViews()

                } catch (e: Exception) {
                    setClickEventsForViews()

                }

            } else {
                setClickEventsForViews()
            }
        }

    }

}
