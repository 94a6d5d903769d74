package com.app.rehlat.home.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.viewmodels.ProfileScreenViewModel
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.facebook.CallbackManager
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.onesignal.OneSignal
import java.util.ArrayList
import java.util.Date
import kotlinx.android.synthetic.main.activity_home_screen.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Home screen: hosts the flight and hotel search forms and the deals list, and routes hotel
 * searches to the results screen.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class HomeActivity : BaseActivity(),
    HotelSearchView,
    HomeCallback,
    View.OnClickListener,
    DomainCallback {
    private var callbackManager: CallbackManager? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private var hotelChildCount: Int = 0
    private var hotelSearchPresenter: HotelSearchPresenter? = null
    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    private var mCurrencyBeanList: List<CurrencyBean>? = null
    private lateinit var mFirebaseUserPropertiesUtil: FirebaseUserPropertiesUtil
    private var searchObject: SearchObject? = null
    private var hotelCheckinDatae: Date = Date()
    private var hotelCheckoutDatae: Date = Date()
    private var searchModel: SearchModel = SearchModel()
    private var roomsList: ArrayList<Room> = ArrayList()
    private var hotelAdultCount: Int = 0

    /**
     * Deals are cached on the Application only when the list is non-empty, so onCreate can reuse
     * them without a new request. A null or empty response is neither cached nor rendered.
     */
    private fun getDeals() {
        priceAlertViewModel.getDeals(this, getDealsRequestJson()).observe(this, Observer {
            if (it != null) {
                if (it.lstDealsPromos != null && it.lstDealsPromos!!.size != 0) {
                    (mContext.applicationContext as Application).dealsModified = it
                    DealsAsync().execute(it.lstDealsPromos!!)
                }
            }
        })
    }

    /**
     * If any preference read throws, the properties added before it are kept and the partial
     * object is still returned.
     */
    private fun getDealsRequestJson(): JsonObject {
        val dataJsonObject: JsonObject = JsonObject()
        try {
            dataJsonObject.addProperty("lang", LocaleHelper.getLanguage(this))
            dataJsonObject.addProperty("TokenId", ConfigUtils.getTokenId(this))
            dataJsonObject.addProperty("type", "Android")
            dataJsonObject.addProperty("Email", mPreferencesManager.profileUserMail)
            dataJsonObject.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dataJsonObject
    }

    /**
     * While the home_frame overlay is visible, back closes it (slide-down animation plus one
     * back-stack pop) instead of leaving the activity.
     */
    override fun onBackPressed() {

        if (home_frame.visibility == View.VISIBLE) {
            hideKeyBoard()
            val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            home_frame.startAnimation(slideDown)
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            }
            home_frame.visibility = View.GONE

        } else {
            super.onBackPressed()

        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        setContentView(R.layout.activity_home_screen)

        // Assigned before the LocaleHelper, ViewModel and tracker calls below, which all receive
        // mContext or mActivity.
        mContext = this
        mActivity = this
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_key))
        val deviceState = OneSignal.getDeviceState()
        val userId = deviceState!!.userId
        mPreferencesManager.setIsFlightNonStopSelected(false)
        mPreferencesManager.isOnboarding = true
        // The OneSignal user id can be null before the device is registered. The UUID is stored
        // only when present, so an earlier saved value is kept.
        if (userId != null) {
            mPreferencesManager.setOneSignalUUID(userId)
        }
        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.black_2
        )

        fireBaseRemoteConfig()
        firebaseAuth()

        insertRecentSearchesDAO = InsertRecentSearchesDao(mContext)
        mCurrencyBeanList = (mContext.applicationContext as Application).currencyBeanList
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        profileScreenViewModel = ViewModelProvider(this).get(ProfileScreenViewModel::class.java)
        hotelSearchPresenter = HotelSearchPresenterImpl(this, HotelSearchInteractorImpl())
        mFirebaseUserPropertiesUtil = FirebaseUserPropertiesUtil(mActivity, mPreferencesManager)
        if (mPreferencesManager.getSearchObject() != null) {
            searchObject = Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
        }
        callFirstApi()

        // Deals cached by an earlier instance are rendered directly. A new request is made only
        // when there is no cached, non-empty list.
        var dealsModified = (mContext.applicationContext as Application).dealsModified
        if (dealsModified != null && dealsModified.lstDealsPromos != null && dealsModified.lstDealsPromos!!.size != 0) {
            DealsAsync().execute(dealsModified.lstDealsPromos!!)
        } else {
            getDeals()
        }

        greyAll()

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            iv_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_arabic))
        } else {
            iv_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_rehlat_logo))
        }
        ll_f_departure_airport.setOnClickListener(this)
        ll_f_arrival_airport.setOnClickListener(this)
        iv_f_rotation.setOnClickListener(this)
        tv_f_oneway.setOnClickListener(this)
        tv_f_roundtrip.setOnClickListener(this)
        ll_f_arrival_airport.setOnClickListener(this)
        ll_f_dep_date.setOnClickListener(this)
        tv_f_ret_date.setOnClickListener(this)
        ll_f_traveller.setOnClickListener(this)
        ll_nonstop.setOnClickListener(this)
        tv_F_search.setOnClickListener(this)
        homeBestRewardsRlyt.setOnClickListener(this)
        iv_deals.setOnClickListener(this)
        viewallrewards.setOnClickListener(this)
        viewalltext.setOnClickListener(this)
        tv_F_H_search.setOnClickListener(this)

        val homeEventcalting = FireBaseAnalyticsTracker(mActivity)
        homeEventcalting.homeEventCalling(mPreferencesManager, mContext)

        // The flight tab is highlighted by default, matching tab 0 being selected below.
        view_flight.visibility = View.VISIBLE
        iv_flight.setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        tv_flight?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        commonLoginFlowFunctionality()
        // commonLoginFlowFunctionality must run first so commonLoginFlow is set. Otherwise the
        // safe call silently skips the reward check.
        if (mPreferencesManager.userLoginStatus) {
            commonLoginFlow?.checkingAppVersionForShowingHomeClubReward()
        }

        val enrollText: String = getString(R.string.details)
        val content = SpannableString(enrollText)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)

        setupTabIcons(types_tab, mContext, mActivity, mPreferencesManager, 0)
        types_tab.getTabAt(0)?.select()
        setUpTabClicks(types_tab, mContext)

        setUserProperties()

        CommonFirebaseEventTracker.appHome(mContext, Bundle(), mPreferencesManager)


        initializeClickListeners()

    }

    @SuppressLint("SuspiciousIndentation")
    override fun navigateToSRP(
        searchReqJson: String,
        priceReqJson: String,
        sourceType: String?
    ) {

        var bundle = Bundle()
        // At least one room is recorded, even with an empty rooms list: 0 rooms gives 1, and 2
        // rooms gives 2.
        val roomCount = if (roomsList.size > 0) roomsList.size else 1
        mPreferencesManager.setHotelAdultCount(hotelAdultCount)
        // Total guests = adults + children, e.g. 2 adults + 1 child = 3.
        val guestCount: Int = hotelAdultCount + hotelChildCount
        mPreferencesManager.setHotelChildCount(hotelChildCount)
        mPreferencesManager.setHotelRoomCount(roomCount)
        // Dates are stored as Date.toString() text. The analytics bundle below reformats that text
        // to yyyy-MM-dd.
        mPreferencesManager.setHotelCheckInDate(hotelCheckinDatae.toString())
        mPreferencesManager.setHotelCheckOutDate(hotelCheckoutDatae.toString())
        mPreferencesManager.setHotelGuestCount(guestCount)
        mPreferencesManager.searchedHotelCityName = searchModel.cityName
        mPreferencesManager.searchedHotelCountryName = searchModel.countryName
        // In Arabic the displayed title is replaced by searchModel.name. That title then becomes
        // the selected hotel title and the "selected_hotel_name" extra.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true) && searchModel.name != null
        ) {
            tv_h_city.text = searchModel.name!!
        }
        mPreferencesManager.searchedHotelCountryName = searchModel.country
        mPreferencesManager.branchHotelCityName= searchModel.cityName
        var prevJsonArr: JSONArray?
        var modelJson: JSONObject? = null
        val existingModels = ArrayList<SearchModel?>()
        // An empty stored string means there is no history yet, so a new array is started.
        // Otherwise, saved entries with the same code as this search are collected to detect a
        // repeat.
        if (mPreferencesManager.hotelPreviousSearchModels.length > 0) {
            prevJsonArr = JSONArray(mPreferencesManager.hotelPreviousSearchModels)
            val recentSearchArray: ArrayList<SearchModel> = Gson().fromJson(
                mPreferencesManager.hotelPreviousSearchModels,
                object : TypeToken<ArrayList<SearchModel>>() {}.type
            )
            existingModels.addAll(recentSearchArray.filter { it.code == searchModel.code })
        } else {
            prevJsonArr = JSONArray()
        }

        // This snapshot is taken before the request JSON, counts and dates are set below. The
        // recent-search list therefore stores the model without them.
        val currentSearchModel = Gson().toJson(searchModel)
        modelJson = JSONObject(currentSearchModel)

        // Appended only when no saved entry shares this code, so each code appears at most once,
        // in first-search order.
        if (existingModels.size == 0) prevJsonArr?.put(modelJson)
        mPreferencesManager.setHotelPreviousSearchModels(prevJsonArr.toString())

        var searchModelJson = ""
        if (searchModel != null) {

            // Each request string is written through two setter pairs, and the model is serialized
            // only after all fields are set. The database, the search key, the SRP preference and
            // the bundle then all get the same JSON.
            searchModel.setSearchHotelJsonReq(searchReqJson)
            searchModel.setSearchHotelPriceJsonReq(priceReqJson)
            searchModel.setAdultCount(hotelAdultCount)
            searchModel.setChildrenCount(hotelChildCount)
            searchModel.setGuestCount(guestCount)
            searchModel.setHotelSearchReq(searchReqJson)
            searchModel.setHotelSearchPriceReq(priceReqJson)
            searchModel.setSourceType(sourceType)
            searchModel.setHotelSelectedTitle(tv_h_city.text.toString())
            searchModel.setCheckInDate(hotelCheckinDatae.toString())
            searchModel.setCheckOutDate(hotelCheckoutDatae.toString())
            searchModelJson = Gson().toJson(searchModel)
            insertRecentSearchesDAO!!.saveHotelRecentSearchesInDatabase(mContext, searchModelJson)
        }

        AppUtil.createHotelSearchKey(searchModelJson, this)
        mPreferencesManager.setHotelSrpSearchModel(searchModelJson)
        // These extras are read by SearchResultsActivity. The shortcut below reuses the same
        // bundle, so it reopens this exact search.
        bundle.putString("hotel_json_data", searchReqJson)
        bundle.putString("hotel_prices_json_data", priceReqJson)
        bundle.putString("hotel_source_type", sourceType)
        bundle.putString("selected_hotel_name", tv_h_city.text.toString())
        bundle.putString("search_model", searchModelJson)
        val mHotelEventTracker = HotelsFirebaseAnalyticsTracker(mActivity)
        mHotelEventTracker.searchHotelHome(
            mPreferencesManager,
            mPreferencesManager.searchedHotelCityName,
            sourceType
        )

        var bundle1 = Bundle()
        // A null city or source type is sent as an empty string rather than omitted.
        bundle1.putString(FirebaseConstants.DESTINATION, searchModel.cityName ?: "")
        bundle1.putString(FirebaseConstants.DESTINATION_TYPE, searchModel.sourceType ?: "")
        bundle1.putString(
            FirebaseConstants.CHECK_IN_DATE,
            HotelConstants.getRequiredTimeFormat(
                searchModel.checkInDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyy-MM-dd"
            )
        )
        bundle1.putString(
            FirebaseConstants.CHECK_OUT_DATE,
            HotelConstants.getRequiredTimeFormat(
                searchModel.checkOutDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyy-MM-dd"
            )
        )
        bundle1.putInt(FirebaseConstants.NO_OF_ROOMS, mPreferencesManager.hotelRoomCount)
        // Guests are recomputed from the model's counts. They equal guestCount because those
        // counts were set from the same fields above.
        bundle1.putInt(
            FirebaseConstants.NUMBERS_OF_GUESTS,
            searchModel.adultCount + searchModel.childrenCount
        )
        bundle1.putInt(
            FirebaseConstants.NO_OF_ADULTS,
            searchModel.adultCount
        )
        bundle1.putInt(
            FirebaseConstants.NO_OF_CHILDREN,
            searchModel.childrenCount
        )
        bundle1.putBoolean(FirebaseConstants.FREE_CANCELLATION, tv_h_free_cancel.isChecked)
        CommonFirebaseEventTracker.hotelSearchScreen(
            mContext,
            bundle1,
            mPreferencesManager
        )
        AppUtils.createShortcut(mActivity, SearchResultsActivity::class.java, mContext.getString(R.string.continue_booking), bundle)
        CrossFadeUtils.crossFadeAnimation(mActivity, SearchResultsActivity::class.java, bundle, false, false)

    }

    /**
     * Anonymous Firebase sign-in. The completion result is not inspected, and the screen proceeds
     * whether it succeeds or fails.
     */
    private fun firebaseAuth() {
        val mAuth = FirebaseAuth.getInstance()
        mAuth.signInAnonymously()
            .addOnCompleteListener(
                this
            ) { task: Task<AuthResult> ->
            }
    }
}
