/*
 * Builds the home screen: a tab row for flights, hotels, chalets and price watch, a flight search
 * form, a hotel search form, deal and reward carousels, a promo banner and the social login
 * widgets. The flight form's state lives in searchObject and the hotel form's in searchModel,
 * roomsList and the two hotel dates, and each change is also written to mPreferencesManager as
 * JSON so onResume and later screens can read it back. Pickers open as fragments in home_frame or
 * as separate activities, and they report back through the callback objects, the HomeCallback and
 * HotelSearchView methods, or onActivityResult under request code 222. Most of the screen's
 * configuration waits on remote config. onCreate starts the fetch, and only when activation
 * completes do getFireBaseRemoteConfigData, initialize, checkForUpdateAvailableOrNot and init run.
 * setCurrency also calls initialize with the stored onboarding JSON, so it depends on that
 * activation having finished first.
 */
package com.app.rehlat.home.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.CommonWebengageEventsTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.CustomRecyclerView
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.ui.DealsActivity
import com.app.rehlat.deals.ui.DealsDashBoardActivity
import com.app.rehlat.eprofile.viewmodels.ProfileScreenViewModel
import com.app.rehlat.flights.utils.RecyclerItemClickListener
import com.app.rehlat.flights2.dialog.FlightPaxSelectionDialog
import com.app.rehlat.flights2.ui.FlightFareCalendarActivity
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.ui.fragments.FlightAutoSearchFragment
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.home.adapters.BestDealsAdapter
import com.app.rehlat.home.adapters.HomeRewardsAdapter
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.home.dto.HomeScreenResponse
import com.app.rehlat.home.utils.DomainSelectionDialog
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.InsertRecentSearchesDao
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.presenter.HotelSearchInteractorImpl
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenter
import com.app.rehlat.hotels.home.presenter.HotelSearchPresenterImpl
import com.app.rehlat.hotels.home.ui.fragments.HotelAddRoomFragment
import com.app.rehlat.hotels.home.ui.fragments.HotelSearchFragment2
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.ui.SearchResultsActivity
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.ui.PriceAlertsActivity
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.rcl.utils.RclEventsTracker
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.vacation.ui.ChaletSrpActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.onesignal.OneSignal
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import com.webengage.sdk.android.WebEngage
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_home_screen.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Home screen: hosts the flight and hotel search forms and the deals list, and routes hotel
 * searches to the results screen.
 *
 * Home screen that also acts as the hotel search view, the home and domain callback target and its
 * own click listener.
 *
 * Home screen hosting the flight, hotel, chalet and price-watch tabs. It also receives every
 * activity result for in-app updates, the date picker, Google, Twitter and Facebook sign-in.
 */
@Suppress("annotation", "SpellCheckingInspection", "RedundantLambdaArrow", "OVERRIDE_DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n", "ResourceType")
class HomeActivity : BaseActivity(), View.OnClickListener, HomeCallback, HotelSearchView, DomainCallback {

    /**
     * Tag passed to DebugUtil.debugMessage and Log.w in this class.
     */
    companion object {
        val TAG = HomeActivity::class.java.toString()
    }

    /**
     * Created in onCreate before callFirstApi runs, because callFirstApi and callSecondApi observe
     * LiveData from it straight away; being lateinit, any use before onCreate throws.
     */
    lateinit var homeScreenViewModel: HomeScreenViewModel
    /**
     * Created in onCreate and used for the profile, wallet points and domain karam chain, and for
     * saving the user's domain on the server.
     */
    lateinit var profileScreenViewModel: ProfileScreenViewModel
    /**
     * Created near the top of onCreate, ahead of getDeals and the fare calendar requests made by
     * getFares and getReturnFares, which depend on it.
     */
    lateinit var priceAlertViewModel: PriceAlertViewModel
    /**
     * Built in onCreate with this activity as the view; validateHotelData hands it the hotel
     * form's values, and the call is skipped while it is still null.
     */
    private var hotelSearchPresenter: HotelSearchPresenter? = null

    /**
     * Assigned in fireBaseRemoteConfig and replaced in getTopSector. Many readers dereference it
     * with !!, so they must run only after fireBaseRemoteConfig, which onCreate calls before any
     * of them.
     */
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * Built in commonLoginFlowFunctionality; until then every ?. call on it, such as
     * showLoginPopupDialog, is silently skipped.
     */
    private var commonLoginFlow: CommonLoginFlow? = null

    lateinit var mContext: Context
    internal var location: Location? = null
    /**
     * Reset by setDomainMapping and appended to by preparingDomainName, including entries that
     * setKaramPoints builds from the server's per-domain points.
     */
    private var domainWiseKaramPointsBeen: ArrayList<CountryDomain>? = ArrayList()
    /**
     * Cleared when the in-app update flow returns RESULT_OK in onActivityResult.
     */
    var isForceupdate: Boolean = false
    /**
     * Replaced with the parsed Virtual_Tours remote config value when that value is non-empty;
     * otherwise it stays an empty object.
     */
    var virtualTourJson: JSONObject = JSONObject()
    /**
     * Parsed from the Homescreen_category remote config value; setDomainIcons reads its Flight,
     * Hotel and chalet keys, and only when home_display is non-empty.
     */
    var homedisplay: JSONObject = JSONObject()
    /**
     * Current tab: "flight", "hotel", "chalets" or "pricewatch". It picks the branch in onClick,
     * decides whether onResume and the calendar result reload the flight search, and is set again
     * by initialize from preferences or the intent extra.
     */
    var selected = "flight"
    private lateinit var mFirebaseUserPropertiesUtil: FirebaseUserPropertiesUtil
    private var mPhoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /**
     * Created in onCreate; navigateToSRP calls it with !!, so a hotel search cannot reach the
     * results screen before onCreate has run.
     */
    private var insertRecentSearchesDAO: InsertRecentSearchesDao? = null
    /**
     * Taken from the Application in onCreate; userDomainChange scans it to swap the displayed
     * currency between its Arabic and Latin forms.
     */
    private var mCurrencyBeanList: List<CurrencyBean>? = null
    /**
     * Set by DealsAsync.onPostExecute to the first deal after sorting; navigateToOfferOfTheDayDeal
     * dereferences it with !!.
     */
    private var dynamicCardTopDeal: LstDealsPromo? = null
    /**
     * Kept so settingBestDealsRecyclerview can remove the previous listener before adding a new
     * one; without that, each refresh of the deals list would add another listener and a single
     * tap would open the deal several times.
     */
    private var bestDealsTouchListener: RecyclerItemClickListener? = null
    /**
     * Filled by setDomainMapping and handed to commonLoginFlow.settingGlobalObjects.
     */
    private var countryDomainList: ArrayList<CountryDomain>? = null;
    /**
     * Read from the "new_version" intent extra once the remote config fetch succeeds.
     */
    private var newVersion: String? = null

    /**
     * versionName of the installed package, read in fireBaseRemoteConfig; it stays null if the
     * package lookup fails.
     */
    private var currentVersion: String? = null
    /**
     * Must not equal INAPPUPDATE_REQUEST_CODE, 222 or 140, or onActivityResult would send results
     * to the wrong branch.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Cleared when the hotel calendar dialog reports that it was dismissed.
     */
    private var isCalendarOpen: Boolean = false
    /**
     * Trip type string compared against R.string.onward and R.string.return_date; it is copied
     * from every calendar result and trip button, and sent to the flight results screen as
     * "jrny_type".
     */
    private var journeyType: String = "oneway"
    //Home screen search object
    private var searchObject: SearchObject? = null
    /**
     * The "hotel_gifs" object from the onboarding remote config JSON, set in initialize.
     */
    private var hotelIconJson: JSONObject? = null;
    private var loginButton: LoginButton? = null
    /**
     * Set true by the Twitter button and false by the Facebook and Google buttons;
     * onActivityResult forwards results with an unrecognised request code to the Twitter client
     * only while it is true.
     */
    private var isTwitterClick: Boolean = false
    /**
     * Created in commonLoginFlowFunctionality only while the user is logged out, so it stays null
     * for logged-in users.
     */
    private var client: TwitterAuthClient? = null
    /**
     * When its scope array is non-empty, the Google sign-in button is given those scopes.
     */
    var gso: GoogleSignInOptions? = null
    /**
     * Created first thing in onCreate, because the Facebook login button registers its callback
     * with it and onActivityResult passes every result to it before anything else.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Public field with no reader in this class.
     */
    var onlineCheckin: String? = null
    /**
     * Raw JSON string from the New_onboarding_screen remote config key. initialize parses it, and
     * setCurrency passes it with !!, so it must be loaded before a currency change completes.
     */
    private var onboarding: String? = null
    /**
     * Raw Homescreen_category value; setDomainIcons does nothing while it is null or empty.
     */
    private var home_display: String? = null

    /**
     * Fare lists for the calendar: the outbound list from getFares and the return list from
     * getReturnFares. onResume empties both, and navigatetoCalendar passes both to the calendar
     * activity.
     */
    private var priceWatchList: ArrayList<PriceWatch> = ArrayList<PriceWatch>()
    private var returnWatchList: ArrayList<PriceWatch> = ArrayList<PriceWatch>()


    /*
    * Updating Hotel data
    * */
    private var hotelCheckinDatae: Date = Date()
    /**
     * Both hotel dates start as the moment the activity is constructed. They are stored with
     * Date.toString(), in the form "EEE MMM dd HH:mm:ss Z yyyy", which is the pattern
     * navigateToSRP parses for analytics and populatePreviousHotelSearch reads back with
     * Date(String).
     */
    private var hotelCheckoutDatae: Date = Date()

    // Variables for hotel data
    private var searchModel: SearchModel = SearchModel()
    /**
     * Rooms chosen for the hotel search; getHotelRoomsList guarantees at least one entry, and
     * roomsSelectingCallBack replaces the list.
     */
    var roomsList: ArrayList<Room> = ArrayList<Room>()
    /**
     * Hotel guest counts; updateHotelBookingRoomSelectionView keeps them in step with the pax
     * label, and navigateToSRP and validateHotelData read them.
     */
    var hotelAdultCount = 1
    var hotelChildCount = 0

    /**
     * Given to HotelSearchFragment2. A chosen hotel or city replaces searchModel, is saved as
     * JSON, and its name is shown; the overlay then slides down and is hidden. A null name makes
     * the !! below throw.
     */
    private var hotelSelectCallBack: CallBackUtils.HotelSelectCallBack = object : CallBackUtils.HotelSelectCallBack {
        override fun getSelectedHotel(searechedHotel: SearchModel) {
            searchModel = searechedHotel

            val json: String = Gson().toJson(searchModel)
            mPreferencesManager.setHotelSearchModel(json)

            findViewById<AppCompatTextView>(R.id.tv_h_city).text = searchModel.name!!
            val slideDow = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideDow)
            findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE

        }
    }

    /**
     * Given to HotelAddRoomFragment; only getSelectedRooms acts, while the variant that also
     * carries dates does nothing here.
     */
    private var roomsSelectingCallBack: CallBackUtils.RoomsSelectingCallBack = object : CallBackUtils.RoomsSelectingCallBack {
        override fun getSelectedRoomsWithDates(roomsList: ArrayList<Room>, adultsCount: Int, childCount: Int, hotelCheckInDate: String, hotelCheckOutDate: String) {

        }

        // Saves the rooms as JSON together with the adult, child and room counts, where the room
        // count is the list size, then refreshes the pax label and closes the overlay.
        override fun getSelectedRooms(mroomsList: ArrayList<Room>, adultsCount: Int, childCount: Int) {

            this@HomeActivity.roomsList = mroomsList

            val json: String = Gson().toJson(roomsList)
            mPreferencesManager.setRoomsList(json)
            mPreferencesManager.setHotelAdultCount(adultsCount)
            mPreferencesManager.setHotelChildCount(childCount)
            mPreferencesManager.setHotelRoomCount(roomsList.size)

            updateHotelBookingRoomSelectionView(adultsCount, childCount)
            val slideDow = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideDow)
            findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE


        }
    }


    /**
     * Date callback for the hotel calendar dialog opened from ll_h_date; each result first hides
     * the progress dialog.
     */
    private var getCalendarSelectedDateCallback1: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {
        // Stores the new check-in date. For a return-type selection, a check-out now before
        // check-in is moved to one day after check-in: check-in on day 10 with check-out on day 8
        // gives check-out on day 11. The date label is not refreshed here; returnDate refreshes
        // it.
        override fun onWardDate(onward: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            hotelCheckinDatae = onward
            if (mjrnyType.equals(mContext.getString(R.string.return_hd), ignoreCase = true)) {
                if (hotelCheckoutDatae.before(hotelCheckinDatae)) {
                    val calInst = Calendar.getInstance()
                    calInst.time = hotelCheckinDatae
                    calInst.add(Calendar.DATE, 1)
                    hotelCheckoutDatae = calInst.time
                }
            }

        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }

        // Stores the new check-out date and rebuilds the date label with its night count.
        override fun returnDate(returnDate: Date, mjrnyType: String) {
            AppUtils.hideProgressDialog()
            DebugUtil.debugMessage(TAG, Constants.getDatetoString("dd", returnDate))
            hotelCheckoutDatae = returnDate
            updateHotelBookingDateView()
        }

        override fun calendarDismiss() {
            isCalendarOpen = false
        }
    }

    /**
     * Called by the common login flow once login finishes; restarting the activity rebuilds every
     * section with the logged-in state.
     */
    private val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        @RequiresApi(android.os.Build.VERSION_CODES.Q)
        override fun updateDataAfterLoginCallBackListener() {
            restartActivity()
        }
    }

    /**
     * Date callback for the flight dates. Each result records the trip type, creates searchObject
     * if it is missing and saves it back to preferences.
     */
    private var getCalendarSelectedDateCallback: com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate = object : com.app.rehlat.common.callbacks.CallBackUtils.CalendarSelectedDate {

        // A new departure date clears selectedReturnDate, stores the departure as yyyyMMdd and
        // saves searchObject. setFlightTripType runs before the new date is applied, so for a
        // return trip it re-checks the saved return against the saved departure.
        override fun onWardDate(onward: Date, mjrouneyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrouneyType
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            journeyType = mjrouneyType
            searchObject!!.tripType = journeyType
            setFlightTripType()

            onWardDatesDisplaying(onward)
            selectedOnWardDate = onward
            searchObject!!.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
            selectedReturnDate = null
            mPreferencesManager.searchObject = Gson().toJson(searchObject!!)

        }

        // The return date is stored and shown only when the trip type is not onward; for a one-way
        // trip it only updates selectedReturnDate and the saved searchObject.
        override fun returnDate(returnDate: Date, mjrouneyType: String) {
            AppUtils.hideProgressDialog()
            journeyType = mjrouneyType
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            journeyType = mjrouneyType
            searchObject!!.tripType = journeyType
            selectedReturnDate = returnDate
            setFlightTripType()
            if (!journeyType.equals(mContext.resources.getString(R.string.onward), ignoreCase = true)) {
                searchObject!!.returnDate = Constants.getDatetoString("yyyyMMdd", returnDate)
                returnDatesDisplaying(returnDate)
            }
            mPreferencesManager.searchObject = Gson().toJson(searchObject!!)
            selectedReturnDate = returnDate

        }

        override fun calendarDismiss() {

        }

        override fun updateRoom(updatedRoomsList: ArrayList<Room>) {

        }
    }

    /**
     * Flight dates chosen on this screen; the return date is null for a one-way trip or before a
     * return has been picked.
     */
    private var selectedReturnDate: Date? = null
    private var selectedOnWardDate: Date = Date()

    /**
     * Fetches deals from the price alert view model. A non-empty list is cached on the Application
     * as dealsModified and filtered by DealsAsync; a null or empty response leaves the deals
     * section untouched.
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
     * Request body for getDeals. An exception while adding fields is printed, and the fields added
     * so far are still returned.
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
     * While the overlay frame is open, Back closes it with a slide-down, hides the keyboard and
     * pops one back stack entry if there is one; only then does Back leave the activity.
     */
    override fun onBackPressed() {

        if (home_frame.visibility == View.VISIBLE) {
            hideKeyBoard()
            val slideDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
            home_frame.startAnimation(slideDown)
            // The hotel pickers are added with addToBackStack, but the flight airport picker is
            // not, so the count can be zero here.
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
        // Must exist before commonLoginFlowFunctionality registers the Facebook callback with it.
        callbackManager = CallbackManager.Factory.create()
        // Set before any view access, because the synthetic view properties and findViewById calls
        // below need the inflated layout.
        setContentView(R.layout.activity_home_screen)

        // Assigned before anything else reads it, because mContext is lateinit and most later
        // calls use it.
        mContext = this
        mActivity = this
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_key))
        // getDeviceState() is dereferenced with !!, so a null state throws here. userId can still
        // be null, in which case no UUID is stored.
        val deviceState = OneSignal.getDeviceState()
        val userId = deviceState!!.userId
        // The non-stop filter is reset to off on every creation of this screen.
        mPreferencesManager.setIsFlightNonStopSelected(false)
        mPreferencesManager.isOnboarding = true
        if (userId != null) {
            mPreferencesManager.setOneSignalUUID(userId)
        }
        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.black_2
        )

        // Starts the asynchronous remote config fetch. The rest of onCreate runs before its
        // results arrive, and they later drive initialize, the update check and init.
        fireBaseRemoteConfig()
        // Anonymous Firebase sign-in; the completion result is not used.
        firebaseAuth()

        insertRecentSearchesDAO = InsertRecentSearchesDao(mContext)
        mCurrencyBeanList = (mContext.applicationContext as Application).currencyBeanList
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        profileScreenViewModel = ViewModelProvider(this).get(ProfileScreenViewModel::class.java)
        hotelSearchPresenter = HotelSearchPresenterImpl(this, HotelSearchInteractorImpl())
        mFirebaseUserPropertiesUtil = FirebaseUserPropertiesUtil(mActivity, mPreferencesManager)
        // Restores the last flight search so the form shows it again.
        if (mPreferencesManager.getSearchObject() != null) {
            searchObject = Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
        }
        // Sends the first home API request. It also sets version, which the profile, wallet, karam
        // and promo calls later send.
        callFirstApi()

        // Deals cached on the Application from an earlier load are filtered again without a
        // network call; only when there are none is getDeals called.
        var dealsModified = (mContext.applicationContext as Application).dealsModified
        if (dealsModified != null && dealsModified.lstDealsPromos != null && dealsModified.lstDealsPromos!!.size != 0) {
            DealsAsync().execute(dealsModified.lstDealsPromos!!)
        } else {
            getDeals()
        }

        // greyAll clears every tab highlight; the lines below then highlight the flight tab as the
        // default before remote config may choose another tab.
        greyAll()

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            iv_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_home_arabic))
        } else {
            iv_logo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_rehlat_logo))
        }
        // Each of these views routes to onClick, which tells them apart by identity.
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

        view_flight.visibility = View.VISIBLE
        iv_flight.setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        tv_flight?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        // Builds the login flow and, for logged-out users, the social login buttons; the club
        // reward check below runs only for logged-in users.
        commonLoginFlowFunctionality()
        if (mPreferencesManager.userLoginStatus) {
            commonLoginFlow?.checkingAppVersionForShowingHomeClubReward()
        }

        val enrollText: String = getString(R.string.details)
        val content = SpannableString(enrollText)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)

        // Builds the tab icons for position 0 and selects the first tab before the tab click
        // handlers are attached.
        setupTabIcons(types_tab, mContext, mActivity, mPreferencesManager, 0)
        types_tab.getTabAt(0)?.select()
        setUpTabClicks(types_tab, mContext)

        // Runs the profile and points chain only when the stored session is new.
        setUserProperties()

        CommonFirebaseEventTracker.appHome(mContext, Bundle(), mPreferencesManager)


        // Attaches onClick to the tab row, the hotel form controls and the visa and info links,
        // and sets the free cancellation checkbox listener.
        initializeClickListeners()

    }

    /**
     * Called with the request JSON strings once a hotel search is accepted. It saves counts and
     * dates, adds the hotel to the recent list if its code is not there yet, stores the full
     * search model in the recent-searches database, logs analytics, creates a launcher shortcut
     * and opens the results screen. For example, 2 adults and 1 child in an empty roomsList give
     * guestCount 3 and roomCount 1.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun navigateToSRP(
        searchReqJson: String,
        priceReqJson: String,
        sourceType: String?
    ) {

        var bundle = Bundle()
        // An empty rooms list still counts as one room.
        val roomCount = if (roomsList.size > 0) roomsList.size else 1
        mPreferencesManager.setHotelAdultCount(hotelAdultCount)
        val guestCount: Int = hotelAdultCount + hotelChildCount
        mPreferencesManager.setHotelChildCount(hotelChildCount)
        mPreferencesManager.setHotelRoomCount(roomCount)
        mPreferencesManager.setHotelCheckInDate(hotelCheckinDatae.toString())
        mPreferencesManager.setHotelCheckOutDate(hotelCheckoutDatae.toString())
        mPreferencesManager.setHotelGuestCount(guestCount)
        mPreferencesManager.searchedHotelCityName = searchModel.cityName
        mPreferencesManager.searchedHotelCountryName = searchModel.countryName
        // In Arabic the city label is replaced with searchModel.name, and the label text is later
        // sent as selected_hotel_name.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true) && searchModel.name != null
        ) {
            tv_h_city.text = searchModel.name!!
        }
        // This second write replaces the countryName saved just above, so the stored value is
        // searchModel.country.
        mPreferencesManager.searchedHotelCountryName = searchModel.country
        mPreferencesManager.branchHotelCityName= searchModel.cityName
        var prevJsonArr: JSONArray?
        var modelJson: JSONObject? = null
        val existingModels = ArrayList<SearchModel?>()
        // Keeps a JSON array of earlier hotel searches. existingModels collects earlier entries
        // with the same code, and the current model is appended only when there are none: with a
        // stored entry of code 5, searching code 5 leaves the array unchanged, while code 7
        // appends it.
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

        val currentSearchModel = Gson().toJson(searchModel)
        modelJson = JSONObject(currentSearchModel)

        if (existingModels.size == 0) prevJsonArr?.put(modelJson)
        mPreferencesManager.setHotelPreviousSearchModels(prevJsonArr.toString())

        var searchModelJson = ""
        if (searchModel != null) {

            // The request JSON is copied into two pairs of fields on the model, so both field
            // names carry the same strings.
            searchModel.searchHotelJsonReq = searchReqJson
            searchModel.searchHotelPriceJsonReq = priceReqJson
            searchModel.adultCount = hotelAdultCount
            searchModel.childrenCount = hotelChildCount
            searchModel.guestCount = guestCount
            searchModel.hotelSearchReq = searchReqJson
            searchModel.hotelSearchPriceReq = priceReqJson
            searchModel.sourceType = sourceType
            // The title comes from the label, which in Arabic was just set to searchModel.name.
            searchModel.hotelSelectedTitle = tv_h_city.text.toString()
            // Date.toString() gives the "EEE MMM dd HH:mm:ss Z yyyy" form, which the analytics
            // bundle below converts to yyyy-MM-dd.
            searchModel.checkInDate = hotelCheckinDatae.toString()
            searchModel.checkOutDate = hotelCheckoutDatae.toString()
            searchModelJson = Gson().toJson(searchModel)
            // Each completed search is saved to the recent-searches database with !!, which relies
            // on the DAO created in onCreate.
            insertRecentSearchesDAO!!.saveHotelRecentSearchesInDatabase(mContext, searchModelJson)
        }

        // The search key is derived from the same JSON that the results screen receives as
        // "search_model".
        AppUtil.createHotelSearchKey(searchModelJson, this)
        mPreferencesManager.setHotelSrpSearchModel(searchModelJson)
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

        // Analytics bundle: guests are adults plus children, the room count comes from the value
        // saved above, and free cancellation comes from the checkbox state.
        var bundle1 = Bundle()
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
        // The shortcut and the navigation get the same bundle, so the shortcut reopens the results
        // with this search.
        AppUtils.createShortcut(mActivity, SearchResultsActivity::class.java, mContext.getString(R.string.continue_booking), bundle)
        CrossFadeUtils.crossFadeAnimation(mActivity, SearchResultsActivity::class.java, bundle, false, false)

    }

    /**
     * Signs in to Firebase anonymously; the listener is tied to this activity and does nothing
     * with the result.
     */
    private fun firebaseAuth() {
        val mAuth = FirebaseAuth.getInstance()
        mAuth.signInAnonymously()
            .addOnCompleteListener(
                this
            ) { task: Task<AuthResult> ->
            }
    }

    /**
     * Because onPause clears newSession, this chain runs once per session from this screen: user
     * properties first, then the profile request, which leads on to wallet points and then karam.
     */
    private fun setUserProperties() {
        if (mPreferencesManager.newSession) {
            mFirebaseUserPropertiesUtil.setCommonFirebaseUserProperties()
            requestForGetProfile()
        }
    }

    /**
     * Each request starts only after the previous one emits. Offline, nothing is requested;
     * exceptions are printed.
     */
    private fun requestForGetProfile() {
        try {
            if (AppUtils.isOnline(mContext)) {
                val mCommonParams = JsonObject()
                mCommonParams.addProperty("profileID", mPreferencesManager.profileProfileId)
                // The wallet request starts whatever the profile response holds, including null.
                profileScreenViewModel.getProfile(mContext, mCommonParams).observe(this, {
                    callWalletPointsApi()
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the email, selected domain and currency; version was set by callFirstApi earlier in
     * onCreate.
     */
    private fun callWalletPointsApi() {
        val mCommonParams = JsonObject()
        mCommonParams.addProperty("EmailId", mPreferencesManager.profileUserMail)
        mCommonParams.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        mCommonParams.addProperty("Currency", mPreferencesManager.currencyType)
        profileScreenViewModel.getWalletPoints(mContext, mCommonParams,version).observe(this, {
            callDomainWiseKaram()
        })
    }

    /**
     * Saves the karam response as a string; a null response leaves the stored value unchanged.
     */
    private fun callDomainWiseKaram() {
        val jsonParams = JsonObject()
        jsonParams.addProperty("Email", mPreferencesManager.profileUserMail)
        profileScreenViewModel.getDomainWiseKaram(mContext, jsonParams,version)
            .observe(this, {
                if (it != null) {
                    mPreferencesManager.karamResponse = it.toString()
                }
            })
    }

    /**
     * The Google result returns in onActivityResult under RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent: Intent = mGoogleSignInClient.getSignInIntent()
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }


    /**
     * countryDomainList gets a leading placeholder entry with the country search text and a
     * closing entry for other countries, which takes the Kuwait flag. The per-domain entries built
     * in the loop are appended by preparingDomainName to domainWiseKaramPointsBeen, not to
     * countryDomainList.
     */
    private fun setDomainMapping(): ArrayList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        // Add Supported Domains
        val domainStr = mContext.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        val domainWiseKaramPointsBeanAny = CountryDomain()
        domainWiseKaramPointsBeanAny.commonName =
            mContext.resources.getString(R.string.country_search)
        countryDomainList!!.add(domainWiseKaramPointsBeanAny)
        for (str in domainStr) {
            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
            preparingDomainName(domainWiseKaramPointsBean, str)
        }
        // Adding Remaining Countries
        val domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext.resources.getString(R.string.others)
        domainWiseKaramPointsBean.totalPoint = "0"
        domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBean.name = "Kuwait"
        // Domain and currency are filled only for logged-out users, matching preparingDomainName.
        if (!mPreferencesManager.userLoginStatus) {
            domainWiseKaramPointsBean.domain = "COM"
            domainWiseKaramPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)
        return countryDomainList!!
    }

    /**
     * Fills a CountryDomain for one domain key: flag resource, English name, Arabic name, and a
     * display name in Arabic or from string resources depending on the language. Domain and
     * currency are set only for logged-out users. For example, "SA" in English while logged out
     * gets R.mipmap.safg, R.string.saudi_arabia, domain "SA" and currency "SAR". Keys not listed
     * get no fields set but are still appended.
     */
    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {

        when (domainStr) {
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) domainWiseKaramPointsBean.commonName =
                    "\u0627\u0644\u0643\u0648\u064a\u062a" else domainWiseKaramPointsBean.commonName = mContext.getString(R.string.kuwait)
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0643\u0648\u064a\u062a"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                )
                    domainWiseKaramPointsBean.commonName =
                        "\u0627\u0644\u0645\u0645\u0644\u0643\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0633\u0639\u0648\u062f\u064a\u0629" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.saudi_arabia)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "\u0627\u0644\u0628\u062d\u0631\u064a\u0646"
                // BH and QA take their display name from the string resources in every language.
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.bahrain)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "\u0645\u0635\u0631"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) domainWiseKaramPointsBean.commonName =
                    "\u0645\u0635\u0631" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.egypt)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) domainWiseKaramPointsBean.commonName =
                    "الإمارات العربية المتحدة" else domainWiseKaramPointsBean.commonName =
                    mContext.getString(R.string.uae)

                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "\u0642\u0637\u0631"
                domainWiseKaramPointsBean.commonName = mContext.getString(R.string.qatar)
                if (!mPreferencesManager.userLoginStatus) {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
        }
        // Every call appends, so callers that rebuild the list must reset
        // domainWiseKaramPointsBeen first, as setDomainMapping does.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    /**
     * On each return to this screen: hide the keyboard, re-apply tab visibility, reload the saved
     * flight search when on the flight tab, refresh the hotel form, and offer to finish a
     * downloaded update.
     */
    override fun onResume() {
        super.onResume()
        hideKeyBoard()
        setDomainIcons()
        if (selected.equals("flight", ignoreCase = true)) {
            // The fare lists are emptied here and refilled by getFares when setRecentFlights runs
            // below.
            priceWatchList = arrayListOf()
            returnWatchList = arrayListOf()
            val recentSearch =
                Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            searchObject = recentSearch
            if (null != recentSearch) {
                // Copies each field of the saved search into its own preference key, the same set
                // that validateFlightFields writes.
                mPreferencesManager.depDate = recentSearch.depDate
                mPreferencesManager.journeyType = recentSearch.tripType
                mPreferencesManager.retDate = recentSearch.returnDate
                mPreferencesManager.depAirportCode = recentSearch.from
                mPreferencesManager.arrAirportCode = recentSearch.to
                mPreferencesManager.depCityName = recentSearch.fromCity
                mPreferencesManager.depCityNameAr = recentSearch.fromCityAr
                mPreferencesManager.depAirportCountry = recentSearch.fromCountry
                mPreferencesManager.depAirportCountryAr = recentSearch.fromCountryAr
                mPreferencesManager.arrCityName = recentSearch.toCity
                mPreferencesManager.setArrCityNameAR(recentSearch.toCityAr)
                mPreferencesManager.arrAirportCountry = recentSearch.toCountry
                mPreferencesManager.arrAirportCountryAr = recentSearch.toCountryAr
                mPreferencesManager.classType = recentSearch.classtype
                mPreferencesManager.adultCount = recentSearch.adults
                mPreferencesManager.childCount = recentSearch.children
                mPreferencesManager.infantCount = recentSearch.infant
                setRecentFlights()
            }
        }
        // Refreshes the hotel form on every resume from saved state, including the rooms and pax
        // label.
        initViews()
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // When an update has already finished downloading, popupSnackbarForCompleteUpdate shows
        // the completion prompt in the coordinator layout.
        appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate(R.id.coordinatorLayout)
            }
        }
    }

    /**
     * Takes the default route list from remote config, keeps routes for the user's domain
     * (case-insensitive) and saves the first as a return search departing today in class "y" with
     * 1 adult. For example, entries for COM and SA with domain SA pick the SA entry. Empty data or
     * no match leaves preferences unchanged.
     */
    private fun setTopSector(data: String) {
        var searchObjects = arrayListOf<SearchObject>()
        val type: Type = object : TypeToken<ArrayList<SearchObject>>() {}.type
        if (data.isNotEmpty()) {
            searchObjects = Gson().fromJson<Any>(data, type) as ArrayList<SearchObject>
        }
        if (searchObjects.size == 0) return
        val searchObjectArrayList = arrayListOf<SearchObject>()
        for (i in searchObjects.indices) {
            if (searchObjects[i].domain.equals(
                    mPreferencesManager.userSelectedDomainName,
                    ignoreCase = true
                )
            ) {
                searchObjectArrayList.add(searchObjects[i])
            }
        }
        if (searchObjectArrayList.size > 0) {
            // The local searchObject and searchObjectArrayList[0] are the same instance, so the
            // currency, class and adult writes below are already in the JSON saved at the
            // mPreferencesManager.searchObject assignment.
            val searchObject: SearchObject = searchObjectArrayList[0]
            searchObjectArrayList[0].tripType = mContext.getString(R.string.return_date)
            searchObjectArrayList[0].depDate =
                Constants.getDatetoString("yyyyMMdd", Date())
            searchObject.depDate = searchObjectArrayList[0].depDate
            searchObject.currency = mPreferencesManager.currencyType
            searchObject.tripType = searchObjectArrayList[0].tripType
            searchObject.classtype = "y"
            searchObject.adults = 1
            mPreferencesManager.searchObject =
                Gson().toJson(searchObjectArrayList[0])
            mPreferencesManager.depDate = searchObject.depDate
            mPreferencesManager.journeyType = searchObject.tripType
            mPreferencesManager.retDate = searchObject.returnDate
            mPreferencesManager.depAirportCode = searchObject.from
            mPreferencesManager.arrAirportCode = searchObject.to
            mPreferencesManager.depCityName = searchObject.fromCity
            mPreferencesManager.depCityNameAr = searchObject.fromCityAr
            mPreferencesManager.depAirportCountry = searchObject.fromCountry
            mPreferencesManager.depAirportCountryAr = searchObject.fromCountryAr
            mPreferencesManager.arrCityName = searchObject.toCity
            mPreferencesManager.setArrCityNameAR(searchObject.toCityAr)
            mPreferencesManager.arrAirportCountry = searchObject.toCountry
            mPreferencesManager.arrAirportCountryAr = searchObject.toCountryAr
        }
    }

    /**
     * Twitter button handler. An existing session is cleared first: clearTwitterCookies wipes user
     * preferences and cookies and clears the active session, and the getter then re-reads the
     * session for the null check.
     */
    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {
            isTwitterClick = true
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }
            if (twitterSession == null) {
                client?.authorize(this@HomeActivity, object : Callback<TwitterSession>() {
                    // On authorization, the login status is saved and the email and profile image
                    // are requested; a failed authorization does nothing.
                    override fun success(twitterSessionResult: Result<TwitterSession>?) {
                        mPreferencesManager.twitterLoginStatus = true
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(e: TwitterException?) {}
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Read from the Twitter session manager on every access rather than cached, so it reflects
     * clearActiveSession at once.
     */
    private val twitterSession: TwitterSession?
        get() =
            TwitterCore.getInstance().sessionManager.activeSession

    /**
     * Casts the active session to TwitterSession, which throws when no session is active. The
     * email returned, with the session's user id and name, goes to the external login request.
     */
    fun fetchTwitterEmail() {
        val session =
            TwitterCore.getInstance().sessionManager.activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>?) {
                commonLoginFlow?.twitterExternalLoginRequest(
                    result!!.data, session.userId,
                    session.userName
                )
            }

            // An email request failure shows a toast, and no external login request is sent.
            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@HomeActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }
    /**
     * Loads the account through verifyCredentials and saves its profile image URL; without a
     * session it only shows a toast.
     */
    fun fetchTwitterImage() {
        if (this.twitterSession != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call =
                twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(userResult: Result<User>) {
                    val user = userResult.data
                    val profileImageUrl = user.profileImageUrl
                    mPreferencesManager.setProfileImageUrl(profileImageUrl)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(
                        this@HomeActivity,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(
                this,
                "First to Twitter auth to Verify Credentials.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Opens the club rewards home with no extras.
     */
    private fun navigateToRewardsScreen() {
        CrossFadeUtils.crossFadeAnimation(
            mActivity,
            ClubKaramHomeActivity::class.java,
            null,
            false,
            false
        )
    }

    /**
     * init(true) is called after remote config activation and fills the currency map first; the
     * notification badge is shown with the formatted count only when the stored count is above
     * zero.
     */
    fun init(needToCallUiAnimation: Boolean) {
        if (needToCallUiAnimation) {
            AppUtils.fillingCurrencyHashMap(mContext)
        }
        if (mPreferencesManager.getNotificationCount() > 0) {
            findViewById<AppCompatTextView>(R.id.count_textview).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.count_textview).text =
                AppUtils.formatNumber(mPreferencesManager.getNotificationCount())
        } else {
            findViewById<AppCompatTextView>(R.id.count_textview).visibility = View.GONE
        }
    }

    /**
     * Clearing newSession here stops setUserProperties from repeating its requests when the screen
     * is created again.
     */
    override fun onPause() {
        super.onPause()
        mPreferencesManager.setNewSession(false)
    }

    /**
     * Reuses the current intent, so extras such as "selected" survive the restart.
     */
    private fun restartActivity() {
        val intent = intent
        finish()
        startActivity(intent)
    }

    private fun getFreeMemory() {
        try {
            val runtime = Runtime.getRuntime()
            // One megabyte is 1,048,576 bytes, and integer division truncates: 5,500,000 free
            // bytes give 5.
            val mb = 1024 * 1024.toLong()
            val availableMegs = runtime.freeMemory() / mb
            val heapSize = runtime.totalMemory() / mb
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears all user preferences, then all WebView cookies, then the Twitter session. From API 22
     * (LOLLIPOP_MR1) the asynchronous cookie API and flush are used; older versions go through
     * CookieSyncManager.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager.clearUserPreferences()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

    /**
     * Builds the login flow. For logged-out users it also logs out of the Facebook SDK, prepares
     * the login texts and rules, and wires the offline overlay and the Facebook, Google and
     * Twitter buttons. A deep link can then open the login popup with the registration title.
     */
    private fun commonLoginFlowFunctionality() {
        commonLoginFlow =
            CommonLoginFlow(
                mContext,
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                mCallBackItem,
                version,
                mHttpConnectionManager,
                true
            )
        if (!mPreferencesManager.userLoginStatus) {
            // Logs out of the Facebook SDK whenever the app itself is logged out, so an earlier
            // Facebook session does not carry over.
            LoginManager.getInstance().logOut()
            if (commonLoginFlow != null) {
                commonLoginFlow?.callingLatestRuleApi()
            }
            if (commonLoginFlow != null) {
                commonLoginFlow?.settingLoginTitleDescription(
                    "common",
                    "home"
                )
            }
            if (commonLoginFlow != null) {
                commonLoginFlow?.settingGlobalObjects(
                    countryDomainList,
                    updateDataAfterLoginCallback
                )
            }
            // When the domain info has been shown but the login popup has not, the app stops
            // treating this as the first launch and logs Home as the login source.
            if (!mPreferencesManager.loginPopupDisplayStatus &&
                mPreferencesManager.domainInfoShown
            ) {
                mPreferencesManager.setFirstTimeLaunch(false)
                NewLoginFirebaseEventTracker(mActivity)
                    .newLoginSourceEventCalling(mPreferencesManager, "Home")
            }
            // Offline, a covering overlay with an empty click listener takes all taps on the login
            // area; online, the overlay is hidden.
            if (!AppUtils.isOnline(mContext)) {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.VISIBLE
                // Consumes taps on the login area while offline
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).setOnClickListener { }
            } else {
                findViewById<RelativeLayout>(R.id.overlayFaceBookRlyt).visibility = View.GONE
            }
            loginButton = findViewById<View>(R.id.loginButton) as LoginButton
            // Requested Facebook permissions; they are set before the callback is registered.
            loginButton!!.setPermissions(listOf("email", "public_profile", "user_friends"))
            if (loginButton != null) {
                loginButton!!.registerCallback(
                    callbackManager,
                    object : FacebookCallback<LoginResult> {
                        // A Facebook login clears the Twitter flag so later results are not
                        // forwarded to the Twitter client.
                        override fun onSuccess(loginResult: LoginResult) {
                            isTwitterClick = false
                            commonLoginFlow?.settingFaceBookFunctionality()
                        }

                        override fun onCancel() {
                        }

                        override fun onError(exception: FacebookException) {
                            Toast.makeText(this@HomeActivity, "onError " + exception, Toast.LENGTH_LONG)
                                .show()
                        }
                    })
            }
            val signInButton = findViewById<View>(R.id.sign_in_button) as SignInButton
            signInButton.setSize(SignInButton.SIZE_STANDARD)

            if (gso != null && gso!!.scopeArray != null && gso!!.scopeArray.isNotEmpty()) {
                signInButton.setScopes(gso!!.scopeArray)
            }
            findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener {
                isTwitterClick = false
                signIn()
            }
            // Builds the domain list and the Twitter client, then wires the Twitter button, which
            // needs the client.
            countryDomainList = setDomainMapping()
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
        if (intent != null && intent.extras != null) {
            // A deep link with deeplink_signup_login true, for a logged-out user, opens the login
            // popup titled as registration.
            if (intent.extras!!.containsKey("deeplink_signup_login") &&
                intent.extras!!.getBoolean("deeplink_signup_login", false) &&
                !mPreferencesManager.userLoginStatus
            ) {
                findViewById<AppCompatTextView>(R.id.loginTitleTextView).text = getString(R.string.registration)
                if (commonLoginFlow != null) {
                    commonLoginFlow?.showLoginPopupDialog()
                }
            }
        }
    }

    /**
     * Shows or hides the deals section by list size, attaches a horizontal adapter, and replaces
     * the item touch listener. A tap logs analytics, sets the deal type and opens the deal
     * dashboard with the deal's URL, object and position.
     */
    private fun settingBestDealsRecyclerview(allTopDeals: ArrayList<LstDealsPromo>) {
        if (allTopDeals.size > 0) {
            findViewById<CustomRecyclerView>(R.id.bestDealsRecy).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.bestdealsheaderrlyt).visibility = View.VISIBLE
        } else {
            findViewById<CustomRecyclerView>(R.id.bestDealsRecy).visibility = View.GONE
            // An empty list hides the whole best deals block, not only the header.
            findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility = View.GONE
        }
        val adapter = BestDealsAdapter(mContext, allTopDeals)
        val layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).layoutManager = layoutManager
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).adapter = adapter
        bestDealsTouchListener?.let { findViewById<CustomRecyclerView>(R.id.bestDealsRecy).removeOnItemTouchListener(it) }
        bestDealsTouchListener = RecyclerItemClickListener(mContext,
            { _, position ->
                googleAnalyticsTracker.trackEvent(
                    "Home_New",
                    "Other Deals",
                    mPreferencesManager.oneSignalUUID
                )
                FireBaseAnalyticsTracker(mActivity).otherDealsEventCalling(
                    mPreferencesManager,
                    allTopDeals[position].dealsHubName, mContext
                )
                mPreferencesManager.setDealType("dealsdetails")
                if (position < allTopDeals.size) {
                    val dealsBundle = Bundle()
                    try {
                        dealsBundle.putString(
                            "deal_hub_name",
                            allTopDeals[position].dealsHubURL
                        )
                        dealsBundle.putSerializable(
                            "deal_object",
                            allTopDeals[position]
                        )
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        // If the lookup throws that exception, the previous deal is used when
                        // there is one; at position 0 the bundle carries only deal_img_pos.
                        if (position > 0) {
                            dealsBundle.putString("deal_hub_name", allTopDeals[position - 1].dealsHubURL)
                            dealsBundle.putSerializable(
                                "deal_object",
                                allTopDeals[position - 1]
                            )
                        }
                    }
                    dealsBundle.putInt("deal_img_pos", position)
                    // The locale is applied again before the deal dashboard opens.
                    LocaleHelper.setLocale(
                        mContext,
                        LocaleHelper.getLanguage(mContext)
                    )
                    CrossFadeUtils.crossFadeAnimation(
                        (mContext) as Activity,
                        DealsDashBoardActivity::class.java,
                        dealsBundle,
                        false,
                        false
                    )
                }
                val fireBundle = Bundle()
                fireBundle.putString(
                    FirebaseConstants.DEAL_NAME,
                    allTopDeals[position].dealsHubName
                )
                CommonFirebaseEventTracker.homeScreenDealEvent(
                    mContext,
                    fireBundle,
                    mPreferencesManager
                )
            })
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).addOnItemTouchListener(bestDealsTouchListener!!)
        // Nested scrolling is turned off so the horizontal list does not take over the page's
        // vertical scroll.
        findViewById<CustomRecyclerView>(R.id.bestDealsRecy).isNestedScrollingEnabled = false
    }

    /**
     * First home request: language, client code, domain, email, UUID and token. It also sets
     * version for the later calls. On success it starts the logged-in second request, builds the
     * reward blocks and filters deals, but only when the Application holds no cached deals, so it
     * does not overwrite a list already loaded.
     */
    private fun callFirstApi() {
        val jo = JsonObject()
        jo.addProperty("Language", mPreferencesManager.language)
        jo.addProperty("ClientCode", "MOBAPP")
        jo.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
        jo.addProperty("type", "Android")
        jo.addProperty("Email", mPreferencesManager.profileUserMail)
        jo.addProperty("UUID", mPreferencesManager.oneSignalUUID)
        jo.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
        version = ConfigUtils.getVersionNumber(mContext)
        homeScreenViewModel.getMobileDeals1(mContext, jo, version)
            .observe(this, { response ->
                if (response != null) {
                    if (response.isSuccess) {
                        if (mPreferencesManager.userLoginStatus) {
                            callSecondApi()
                        }
                        setRewardBurnDeals(response)
                        val mobideals =
                            response.mobiledealsWithScreen
                        if (mobideals != null &&
                            mobideals.lstDealsPromos != null
                        ) {
                            val allTopDeals =
                                mobideals.lstDealsPromos!!
                            if (allTopDeals.isNotEmpty()) {
                                if ((mContext!!.applicationContext as Application).dealsModified == null) {
                                    DealsAsync().execute(allTopDeals)
                                }
                            }
                        } else {
                            // With no deals in the response, the best deals block is hidden.
                            findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility = View.GONE
                        }
                    }
                }
            })
    }

    /**
     * Second home request, logged-in only. The per-domain karam is turned into CountryDomain
     * entries, and the wallet total comes from the first domain whose currency equals the user's
     * currency. For example, a totalPoint of "12.5" in KWD with currency KWD is stored as 12.5f. A
     * parse failure is printed and leaves the stored total unchanged.
     */
    private fun callSecondApi() {
        val jo2 = JsonObject()
        jo2.addProperty("Email", mPreferencesManager.profileUserMail)
        jo2.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
        homeScreenViewModel.getMobileDeals2(mContext, jo2, version)
            .observe(this, { response ->
                if (response != null) {
                    if (response.isSuccess) {
                        if (response.domainWiseKaram != null) {
                            val domainWiseKaram =
                                response.domainWiseKaram
                            setKaramPoints(domainWiseKaram)
                        }
                        try {
                            val filteredCountryDomainList =
                                ArrayList<CountryDomain?>()
                            for (details in response.domainWiseKaram) {
                                if (details!!.currency == mPreferencesManager.currencyType) {
                                    filteredCountryDomainList.add(details)
                                }
                            }
                            if (filteredCountryDomainList.size > 0 && filteredCountryDomainList[0]!!.totalPoint != null) {
                                mPreferencesManager.setTotalWalletPoints(
                                    filteredCountryDomainList[0]!!.totalPoint
                                        .toFloat()
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Copies each domain's points into a new CountryDomain and fills it through
     * preparingDomainName, skipping the "om" domain in any case. A failure on one entry, such as a
     * null entry, is printed and skips only that entry.
     */
    private fun setKaramPoints(domainWiseKaram: List<CountryDomain?>) {
        val domainSize = domainWiseKaram.size
        for (j in 0 until domainSize) {
            try {
                if (!domainWiseKaram[j]!!.domain.equals("om", ignoreCase = true)) {
                    val details =
                        CountryDomain()
                    details.domain = domainWiseKaram[j]!!.domain
                    details.totalPoint = domainWiseKaram[j]!!.totalPoint
                    details.currency = domainWiseKaram[j]!!.currency
                    preparingDomainName(details, domainWiseKaram[j]!!.domain)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps reward deals of type voucher, CommonVoucher or LandingPage, in any case, and shows
     * them if there are any. Only JSONException is caught here.
     */
    private fun setRewardBurnDeals(response: HomeScreenResponse) {
        try {
            val exclusiveRewardsResultLists  =
                response.rewardBurnDeals
            val exclusiveRewardsResultlist = ArrayList<ExclusiveRewardsResultList>()
            // Only voucher and landing page deals are shown as reward blocks
            for (item in exclusiveRewardsResultLists) {
                if (item.partnerDealType.equals("voucher", ignoreCase = true) || item.partnerDealType.equals("CommonVoucher", ignoreCase = true) || item.partnerDealType.equals("LandingPage", ignoreCase = true)) {
                    exclusiveRewardsResultlist.add(item)
                }
            }
            if (exclusiveRewardsResultlist.size > 0) {
                settingRewardsBlocksViews(exclusiveRewardsResultlist)
            }
        } catch (e:JSONException) {
            e.message
        }
    }

    /**
     * Keeps only preview rewards and sorts them by displayOrder, ascending and stable: orders 3,
     * 1, 2 show as 1, 2, 3. The shimmer placeholder is hidden once the list is shown; with no
     * preview rewards the block is hidden.
     */
    private fun settingRewardsBlocksViews(rewards: List<ExclusiveRewardsResultList>) {
        val rewardsList = ArrayList<ExclusiveRewardsResultList>()
        if (rewards.size != 0) {
            for (i in rewards.indices) {
                if (rewards[i].isPreview) {
                    rewardsList.add(rewards[i])
                }
            }
        }

        if (rewardsList.size != 0) {
            var sortedList = rewardsList.sortedWith(compareBy { it.displayOrder })
            findViewById<RelativeLayout>(R.id.homeBestRewardsRlyt).visibility = View.VISIBLE
            findViewById<CustomRecyclerView>(R.id.bestRewardsRecy)?.layoutManager =
                LinearLayoutManager(
                    mContext, LinearLayoutManager.HORIZONTAL, false
                )
            // The adapter receives this activity as its listener, and taps come back through
            // onRewardClicked.
            var homeRewardsAdapter = HomeRewardsAdapter(mContext, sortedList, this)
            findViewById<CustomRecyclerView>(R.id.bestRewardsRecy).adapter = homeRewardsAdapter
            findViewById<LinearLayout>(R.id.shimmerbestrewards).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.homeBestRewardsRlyt).visibility = View.GONE
        }
    }

    /**
     * Sets defaults from XML and a 125-second minimum fetch interval, then fetches. After
     * activation it reads onboarding, stores the remaining config, parses the config flags, runs
     * initialize, the update check and init. The app version name is read at once, without waiting
     * for the fetch.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun fireBaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(125)
            .build()

        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(remoteConfigSettings)

        // fetch(125) uses the values cached in the last 125 seconds instead of calling the server.
        mFirebaseRemoteConfig!!.fetch(125).addOnCompleteListener(
            this
        ) { task ->
            if (task.isSuccessful) {

                // The activate listener runs its body whatever task1's outcome, reading whichever
                // values are active at that point.
                mFirebaseRemoteConfig!!.activate().addOnCompleteListener { task1 ->

                    onboarding = mFirebaseRemoteConfig!!.getString("New_onboarding_screen")
                    getFireBaseRemoteConfigData()

                    var srpBundleFlagAndroid =
                        mFirebaseRemoteConfig!!.getBoolean("fire_fsb_android")
                    mPreferencesManager.setFirebasesrpBundleEnabled(srpBundleFlagAndroid)

                    var flightDomainJson =
                        mFirebaseRemoteConfig!!.getString("flight_srp_suppliers_android")
                    mPreferencesManager.setFlightSuppliers(flightDomainJson)

                    var flightSrpMultiple =
                        mFirebaseRemoteConfig!!.getBoolean("flight_srp_multiple")
                    mPreferencesManager.setFirebaseMultipleEnabled(flightSrpMultiple)

                    mPreferencesManager.setFlightsSeatsEnabled(
                        mFirebaseRemoteConfig!!.getBoolean("flight_seats_enabling")
                    )
                    mPreferencesManager.setFirebasesrpRoundTripEnabled(
                        mFirebaseRemoteConfig!!.getBoolean("flight_roundtrip_grouping")
                    )

                    var rehlatFlag =
                        mFirebaseRemoteConfig!!.getBoolean("android_rehlat_money")
                    mPreferencesManager.setIsRehlatEnabled(rehlatFlag)

                    var firebasePaymentAlert =
                        mFirebaseRemoteConfig!!.getString("payment_config_android")
                    mPreferencesManager.setPaymentAlert(firebasePaymentAlert)
                    // initialize parses onboarding as JSON, so the activated value must be a valid
                    // object with hotel_gifs and default_selection.
                    initialize(
                        onboarding!!,
                    )
                    checkForUpdateAvailableOrNot()

                    init(true)
                }
                // Runs as soon as activate() is requested, without waiting for it to complete, so
                // settingFirebaseRemoteConfig reads whatever values are active at that moment.
                if (intent != null) {
                    newVersion = intent.getStringExtra("new_version")

                    settingFirebaseRemoteConfig()
                }
            }
        }
        try {
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            currentVersion = pInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


    }

    /**
     * Parses the onboarding JSON and picks the tab: the stored selection, else default_selection,
     * and an intent "selected" extra overrides both. It then shows the flight or hotel form, wires
     * the non-stop checkbox and sets up the promo card. For example, no stored selection, a
     * default of "hotel" and an intent extra of "flight" open the flight form.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initialize(onboarding: String) {
        val jsonObject = JSONObject(onboarding)
        hotelIconJson = jsonObject.getJSONObject("hotel_gifs")
        selected = if (mPreferencesManager.selectedIcon != null) {
            mPreferencesManager.selectedIcon!!
        } else {
            jsonObject.getString("default_selection")
        }

        if (intent != null && intent.extras != null && intent.extras!!.containsKey("selected")) {
            selected = intent.extras!!.getString("selected")!!
        }

        if (selected.equals("flight", ignoreCase = true)) {
            setFlights()
        } else if (selected.equals("hotel", ignoreCase = true)) {
            setHotels()

        }

        // Saves the non-stop choice whenever the checkbox changes.
        findViewById<AppCompatCheckBox>(R.id.cb_f_nonstop)!!
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager.setIsFlightNonStopSelected(true)
                } else {
                    mPreferencesManager.setIsFlightNonStopSelected(false)
                }
            }


        // Reads the spin_a_wheel JSON; getBoolean throws if isAndroidEnable is missing.
        val jsonString = mFirebaseRemoteConfig!!.getString("spin_a_wheel")
        val spinAWheelJson = JSONObject(jsonString)
        val isAndroidClubKaramEnable = spinAWheelJson.getBoolean("isAndroidEnable")

        // With RCL config present, the entry for the user's domain is stored. The banner is shown
        // only when the top-level rcl_enabled and the domain's enable are both true; the has()
        // checks come first because getBoolean throws on missing keys.
        if (mPreferencesManager.rclConfig.length > 0) {
            val rclDomainConfig = JSONObject(mPreferencesManager.rclConfig)
            var rclJsonObject = JSONObject()
            if (rclDomainConfig.has(mPreferencesManager.userSelectedDomainName)) {
                rclJsonObject =
                    rclDomainConfig.getJSONObject(mPreferencesManager.userSelectedDomainName)
                mPreferencesManager.setRCLDomainConfig(rclJsonObject.toString())
            }
            if (rclDomainConfig.has("rcl_enabled") && rclJsonObject.has("enable") && rclDomainConfig.getBoolean(
                    "rcl_enabled"
                ) && rclJsonObject.getBoolean("enable")
            ) {
                var url =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        rclJsonObject.getString("banner_ar")
                    } else {
                        rclJsonObject.getString("banner")
                    }
                AppUtils.glideImageLoadMethod(
                    mContext,
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                // The promo code request is made only for logged-in users.
                if (mPreferencesManager.userLoginStatus) {
                    requestGetingPromoCode()
                }
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view ->
                        if (!rclDomainConfig.isNull("click_type")) {
                            val clickType = rclDomainConfig.getString("click_type")
                            if (clickType.equals("whatsapp", ignoreCase = true)) {
                                // Open the link for the current language, falling back to the other one when it is empty
                                if (LocaleHelper.getLanguage(mContext).equals(
                                        "ar",
                                        ignoreCase = true
                                    )
                                ) {
                                    // optString with a null fallback returns null only when the
                                    // key is absent, so this returns early only when both URL keys
                                    // are missing.
                                    if (rclJsonObject.optString("click_url_ar", null) == null && rclJsonObject.optString(
                                            "click_url", null
                                        ) == null
                                    ) return@OnClickListener
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    // Prefers the URL for the current language and falls back to
                                    // the other when it is empty: in Arabic, an empty click_url_ar
                                    // with a set click_url opens click_url.
                                    intent.data = Uri.parse(
                                        if (rclJsonObject.optString("click_url_ar").length > 0) {
                                            rclJsonObject.optString("click_url_ar")
                                        } else {
                                            rclJsonObject.optString("click_url")
                                        }
                                    )
                                    startActivity(intent)
                                } else {
                                    if (rclJsonObject.optString("click_url_ar", null) == null && rclJsonObject.optString(
                                            "click_url", null
                                        ) == null
                                    ) return@OnClickListener
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(
                                        if (rclJsonObject.optString("click_url").length > 0) {
                                            rclJsonObject.optString("click_url")
                                        } else {
                                            rclJsonObject.optString("click_url_ar")
                                        }
                                    )
                                    startActivity(intent)
                                }
                            } else {
                                CrossFadeUtils.crossFadeAnimation(
                                    this@HomeActivity,
                                    RCLHomeActivity::class.java,
                                    null,
                                    false,
                                    false
                                )
                            }
                        } else {
                            CrossFadeUtils.crossFadeAnimation(
                                this@HomeActivity,
                                RCLHomeActivity::class.java,
                                null,
                                false,
                                false
                            )
                        }
                        // The banner tap is logged for every branch except the early returns.
                        RclEventsTracker.rclBannerHome(mContext)
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else if (isAndroidClubKaramEnable) {
                val url =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        spinAWheelJson.getString("image_en")
                    } else {
                        spinAWheelJson.getString("image_en")
                    }

                AppUtils.glideImageLoadMethod(
                    mContext,
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view: View? ->
                        navigateToSpinAWheel()
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.cv_rcl).visibility = View.GONE

            }
        } else {
            if (isAndroidClubKaramEnable) {
                val url =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        spinAWheelJson.getString("image_en")
                    } else {
                        spinAWheelJson.getString("image_en")
                    }

                AppUtils.glideImageLoadMethod(
                    mContext,
                    url,
                    findViewById(R.id.iv_home_rcl),
                    0
                )
                findViewById<AppCompatImageView>(R.id.iv_home_rcl).setOnClickListener(
                    View.OnClickListener { view: View? ->
                        navigateToSpinAWheel()
                    })
                findViewById<CardView>(R.id.cv_rcl).visibility = View.VISIBLE
            } else {
                findViewById<CardView>(R.id.cv_rcl).visibility = View.GONE
            }
        }
    }

    /**
     * Wires the tab row, the hotel form and the info links to onClick, and saves the free
     * cancellation choice whenever it changes.
     */
    private fun initializeClickListeners() {
        findViewById<LinearLayout>(R.id.ll_flight)!!.setOnClickListener(this)


        findViewById<LinearLayout>(R.id.ll_hotel)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_chalets)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_enter_city)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_H_search)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_date)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_h_traveller)!!.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.ll_recent_F_H_search)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pricewatch)!!.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.applyTxt).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_visa).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_covid_info).setOnClickListener(this)
        findViewById<AppCompatCheckBox>(R.id.tv_h_free_cancel)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    mPreferencesManager.setIsFreeCancellationSelected(true)
                } else {
                    mPreferencesManager.setIsFreeCancellationSelected(false)
                }
            }
    }

    /**
     * Restores the previous hotel search when one is saved, otherwise sets the default dates; both
     * paths then rebuild the rooms and pax label.
     */
    private fun initViews() {
        if (mPreferencesManager.hotelSrpSearchModel.length > 0) {
            populatePreviousHotelSearch()
        } else {
            populateDefaultHotelSearch()
        }
        getHotelRoomsList()
    }


    /**
     * Restores the saved search model. Its dates are kept only when check-in is still in the
     * future; otherwise the defaults apply. The hotel code and name are applied in both cases. A
     * parse failure falls back to the defaults.
     */
    private fun populatePreviousHotelSearch() {
        try {
            val gson = Gson()
            val model = gson.fromJson(
                mPreferencesManager.hotelSrpSearchModel,
                SearchModel::class.java
            )

            if (model != null) {
                searchModel = model
                // Date(String) parses the Date.toString() form in which navigateToSRP saved these
                // dates.
                if (Date(searchModel.checkInDate).compareTo(Date()) > 0) {
                    hotelCheckinDatae = Date(searchModel.checkInDate)
                    hotelCheckoutDatae = Date(searchModel.checkOutDate)
                    updateHotelBookingDateView()
                } else {
                    populateDefaultHotelSearch()
                }
                mPreferencesManager.setSearchedHotelCode(searchModel.getCode())
                findViewById<AppCompatTextView>(R.id.tv_h_city).text =
                    searchModel.getName()
            }



        } catch (e: Exception) {
            populateDefaultHotelSearch()
        }
    }

    /**
     * Leaves check-in as it is and puts check-out one day later: a check-in at 14:00 on one day
     * gives a check-out at 14:00 the next day.
     */
    private fun populateDefaultHotelSearch() {
        val calendar = Calendar.getInstance()
        calendar.time = hotelCheckinDatae
        calendar.add(Calendar.DATE, 1)
        hotelCheckoutDatae = calendar.time
        updateHotelBookingDateView()
    }
    /**
     *
     * Updating the room, adults, children selection view
     */
    private fun updateHotelBookingRoomSelectionView(adultsCount: Int, childCount: Int) {
        // Builds the pax label with singular words unless a count is above 1, so 1 room, 2 adults
        // and 0 children reads as "room", "adults" and "child" after the numbers.
        val roomsHotels = (AppUtils.formatDoubleNumber(roomsList.size) + " " + (if (roomsList.size > 1)
            getString(R.string.roomss) else getString(R.string.room))) + ", " + AppUtils.formatDoubleNumber(
            adultsCount
        ) + " " + (if (adultsCount > 1) getString(R.string.adults) else getString(R.string.adult)) + ", " + AppUtils.formatDoubleNumber(
            childCount
        ) + " " + (if (childCount > 1) getString(R.string.children) else getString(
            R.string.child
        ))
        findViewById<AppCompatTextView>(R.id.tv_h_pax).text = roomsHotels
        // The stored counts follow the label, so navigateToSRP and validateHotelData send what was
        // last shown.
        hotelAdultCount = adultsCount
        hotelChildCount = childCount
    }


    /**
     *
     * Initial Hotels Booking Date UI Setting
     */
    private fun updateHotelBookingDateView() {
        // Label in the form "EEE, dd MMM - EEE, dd MMM (N nights)", built from the two hotel
        // dates.
        val checkInOutDates = (Constants.getDatetoStringEnAr(
            "EEE, dd MMM",
            hotelCheckinDatae
        )
                + " - " + Constants.getDatetoStringEnAr(
            "EEE, dd MMM",
            hotelCheckoutDatae
        ) + " (" + getHotelBookingDuration() + ")")
        findViewById<AppCompatTextView>(R.id.tv_h_date).text = checkInOutDates
    }

    private fun getHotelBookingDuration(): String {
        val days = AppUtils.getDiffBetDates(hotelCheckinDatae
            , hotelCheckoutDatae )
        val durationTxt: String

        // The night count is one less than what AppUtils.getDiffBetDates returns, so a result of 3
        // gives "2 nights"; counts of 1 or less use the singular word. The count is also saved as
        // the trip duration.
        val daysCount = days.toInt() - 1
        if (daysCount > 1)
            durationTxt = AppUtils.formatNumber(daysCount) + " " + mContext.getString(R.string.nights)
        else
            durationTxt = AppUtils.formatNumber(daysCount) + " " + mContext.getString(R.string.night)

        mPreferencesManager?.setHotelTripDuration(daysCount.toString())
        return durationTxt
    }


    /**
     * Parses the saved rooms JSON into roomsList; that parsed list replaces the Application copy
     * assigned just before it. An empty or missing list becomes one default room. The result is
     * saved back to preferences and to the Application.
     */
    private fun getHotelRoomsList() {
        var tmpRoomsDataStr: String = ""
        if (mPreferencesManager?.getRoomsList() != null
            && mPreferencesManager?.getRoomsList()?.length!! > 0
        ) {
            tmpRoomsDataStr = mPreferencesManager?.getRoomsList()!!
            roomsList?.clear()
            if ((mContext?.applicationContext as Application).getAllRooms != null && (mContext?.applicationContext as Application).getAllRooms.size > 0) {
                roomsList = (mContext?.applicationContext as Application).getAllRooms
            }
            roomsList = AppUtil.getSelectedRoomList(tmpRoomsDataStr)
        }

        /**
         * set default Room if roomsList is empty
         */
        if (roomsList != null && roomsList.size == 0) {
            // The counts saved with the default room are 1 adult, 0 children, 1 room and 1 guest.
            roomsList = ArrayList<Room>()
            val bean1 = Room(1, 0)
            roomsList.add(bean1)
            mPreferencesManager?.setHotelAdultCount(1)
            mPreferencesManager?.setHotelChildCount(0)
            mPreferencesManager?.setHotelRoomCount(1)
            mPreferencesManager?.setHotelGuestCount(1)
        }

        val g = Gson()
        var room = g.toJson(roomsList)
        mPreferencesManager?.setRoomsList(room.toString())
        (mContext?.applicationContext as Application).setAllRooms(roomsList)
        // The label takes the adult and child counts stored with the rooms, not those of searchModel.
        updateHotelBookingRoomSelectionView(mPreferencesManager.hotelAdultCount, mPreferencesManager.hotelChildCount)
    }

    /**
     * Saves the login header text only when none is stored yet and the remote value is non-empty,
     * so the first non-empty value stays for later launches.
     */
    private fun settingFirebaseRemoteConfig() {
        if (mPreferencesManager.getFireBaseHeaderContent().length == 0) {
            val user_login_status =
                mFirebaseRemoteConfig!!.getString("loginflow_header_content")
            if (user_login_status.length > 0) {
                mPreferencesManager?.setFireBaseHeaderContent(user_login_status)
            }
        }


    }


    /**
     * Copies remote config into preferences and the Application: hotel endpoints and offers,
     * update type and feature flags, RCL config, the multipax switch, strike-off settings, airline
     * percentages, payment configs, home categories and virtual tours. Each JSON value is parsed
     * with org.json, which throws on malformed text; only the airline block is inside a try.
     */
    private fun getFireBaseRemoteConfigData() {
        if(mFirebaseRemoteConfig!=null) {

            val hotelEndpoints = mFirebaseRemoteConfig!!.getString("hotels_api_endpoints")
            mPreferencesManager?.setHotelsApiEndpoints(hotelEndpoints)
            // The endpoints JSON is parsed into the Application only when non-empty; preferences
            // keep the raw string either way.
            if (hotelEndpoints.length>0){
                (applicationContext as Application).hotelsApiEndpointsJson =
                    JSONObject(hotelEndpoints)
            }
            val hotel_Offers = mFirebaseRemoteConfig!!.getString("hotel_offers")
            mPreferencesManager?.setHotelOffers(hotel_Offers)
        }
        // Refreshes the advertising id in the background when one is already stored.
        getGoogleId()
        val eppminloginRemoteConfig = mFirebaseRemoteConfig!!.getString("Epp_Minimum")
        val storeFareQuote = mFirebaseRemoteConfig!!.getBoolean("StoreFareQuoteApi")
        val customer_id_status = mFirebaseRemoteConfig!!.getString("splyt_android")

        mPreferencesManager?.setUpdateType(mFirebaseRemoteConfig!!.getString("update_type"))
        mPreferencesManager?.setFirebaseDataBaseEnabled(
            mFirebaseRemoteConfig!!.getBoolean("fire_rdb_android")
        )

        var isCameEnabled = false
        var isSplitEnabled = true
        if(mFirebaseRemoteConfig!=null) {
            mPreferencesManager?.setRCLConfig(mFirebaseRemoteConfig!!.getString("app_rcl_config"))
        }
        // An empty value keeps the defaults of false and true for the two flags; a non-empty one
        // must hold both keys.
        if (customer_id_status.length > 0) {
            val customerjson = JSONObject(customer_id_status)
            isCameEnabled = customerjson.getBoolean("careem")
            isSplitEnabled = customerjson.getBoolean("splyt")

        }
        mPreferencesManager?.setCareemActiveStatus(isCameEnabled)
        mPreferencesManager?.setSplytActiveStatus(isSplitEnabled)
        mPreferencesManager?.setEppMinimumRemoteConfig(eppminloginRemoteConfig)
        mPreferencesManager?.setStoreFareQuoteApi(storeFareQuote)

        if (mFirebaseRemoteConfig != null) {
            val flightsMultiPaxConfig = mFirebaseRemoteConfig!!.getString("flights_multipax_flow_switch")
            // Throws if the switch value is not a JSON object with
            // androidFlightNewMultipaxFlowEnable.
            val flightsMultiPaxConfigJson = JSONObject(flightsMultiPaxConfig)
            mPreferencesManager?.setFlightNewMultipaxFlowEnable(
                flightsMultiPaxConfigJson.getBoolean(
                    "androidFlightNewMultipaxFlowEnable"
                )
            )
        }

        // strike off enable disable values

        val strike_off_percentage = mFirebaseRemoteConfig!!.getString("strike_off_percentage")
        val strike_off_logic = mFirebaseRemoteConfig!!.getString("strike_off_logic")
        val strike_off = mFirebaseRemoteConfig!!.getBoolean("strike_off")

        // airline percentage
        try {

            val airlines_1 = mFirebaseRemoteConfig!!.getString("airlines")
            val airlines_2 = mFirebaseRemoteConfig!!.getString("airlines1")
            val airlines_3 = mFirebaseRemoteConfig!!.getString("airlines2")
            val ipapikey = mFirebaseRemoteConfig!!.getString("ipapi_key")
            val webengageStatus =
                mFirebaseRemoteConfig!!.getBoolean("webengage_status")

            mPreferencesManager?.setHotelAutoSearchApi(
                mFirebaseRemoteConfig!!.getString(
                    "hotel_autosearch_url"
                )
            )
            
            mPreferencesManager?.setWebEngageTrackingStatus(webengageStatus)

            // Update the Karam_SRP value in the Preferences Manager
            mPreferencesManager?.setKaram_SRP(mFirebaseRemoteConfig!!.getString("Karam_SRP"))
            // With the status off, WebEngage analytics is stopped for this session.
            if (!webengageStatus) {
                WebEngage.get().analytics().stop(this)
            }
            mPreferencesManager?.setIpAPiKey(ipapikey)
            AppUtils.getMobileIPAddress(
                this,
                mCallBackItem,
                mPreferencesManager,
                mHttpConnectionManager, version
            )


            // Each of the three airline configs holds an "airlines" array and one "percentage";
            // every airline in a list is mapped to that list's percentage. Later lists win, so an
            // airline "A1" in both airlines and airlines2, at 5 and 10, ends up mapped to "10".
            val airlineList1 = JSONObject(airlines_1)
            val airlineList2 = JSONObject(airlines_2)
            val airlineList3 = JSONObject(airlines_3)

            val airlineHashMap = HashMap<String, String>()

            var list = airlineList1.getJSONArray("airlines")
            val per = airlineList1.getString("percentage")


            var len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                airlineHashMap.put(obj.toString(), per)
            }

            list = airlineList2.getJSONArray("airlines")
            val per1 = airlineList2.getString("percentage")
            len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                airlineHashMap.put(obj.toString(), per1)
            }


            list = airlineList3.getJSONArray("airlines")
            val per2 = airlineList3.getString("percentage")
            len = list.length()
            for (i in 0 until len) {
                var obj: Any = list.get(i)
                airlineHashMap.put(obj.toString(), per2)
            }

            val application = mContext.applicationContext as Application
            application.configAirlinesHashMap = airlineHashMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val careemPaymentType = mFirebaseRemoteConfig!!.getString("careem_payment_type_android")
        mPreferencesManager?.setCabPaymentType(careemPaymentType)

        mPreferencesManager?.setStrikeOff(strike_off)
        mPreferencesManager?.setStrikeOffLogic(strike_off_logic)

        // The percentage is stored only when the string is non-empty.
        if (strike_off_percentage.isNotEmpty()) {
            mPreferencesManager?.setStrikeOffPercent(
                strike_off_percentage.toLong()
            )
        }

        mPreferencesManager?.setIsFareEnabled(
            mFirebaseRemoteConfig!!.getBoolean(
                "Android_enable_fare_calendar"
            )
        )


        home_display = mFirebaseRemoteConfig!!.getString("Homescreen_category")

        // Stores the hotel partial amount payment values
        (mContext.applicationContext as Application).hotelpartialamountJsonStr =
            mFirebaseRemoteConfig!!.getString("Hotel_payment")

        mPreferencesManager?.storeStringValue(
            Constants.BundleKeys.HOTEL_REMOTE_CONFIG_PAYMENT_JSON,
            mFirebaseRemoteConfig!!.getString("Hotel_payment")
        )

        // homedisplay is replaced only when the category string is non-empty; otherwise the
        // previous object stays.
        if (home_display != null) {
            if (home_display!!.length > 0) {
                homedisplay = JSONObject(home_display!!)
            }
        }

        // Re-applies tab visibility now that homedisplay is loaded.
        setDomainIcons()

        val jsonStr = mFirebaseRemoteConfig!!.getString("Virtual_Tours")
        if (jsonStr.length > 0) {
            virtualTourJson = JSONObject(jsonStr)
        }

    }

    /**
     * When an advertising id is already stored, it is read again in the background, because
     * AdvertisingIdClient blocks and must not run on the main thread; on failure a centered toast
     * is shown on the UI thread.
     */
    private fun getGoogleId() {
        if (mPreferencesManager.googleAdId != null && mPreferencesManager.googleAdId.isNotEmpty()) {
            val activity = this@HomeActivity
            AsyncTask.execute {
                val adInfo: AdvertisingIdClient.Info
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
                    val id = adInfo.id
                    mPreferencesManager.googleAdId = id
                } catch (e: Exception) {
                    // Toasts need the main thread's looper
                    activity.runOnUiThread {
                        Toast.makeText(mContext, "error occurred ", Toast.LENGTH_SHORT).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                        }.show()
                    }
                }
            }
        }
    }

    /**
     * With the home categories loaded, Flight and Hotel are shown when their value is "Yes" in any
     * case. The chalet check below the domain list runs last and sets the final chalet visibility:
     * visible only when the domain is exactly "COM" and chalet is "Yes".
     */
    private fun setDomainIcons() {
        if (home_display != null && home_display!!.isNotEmpty()) {
            if (homedisplay.getString("Flight").equals("Yes", true)) {
                findViewById<LinearLayout>(R.id.ll_flight).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_flight).visibility = View.GONE
            }
            if (homedisplay.getString("Hotel").equals("Yes", true)) {
                findViewById<LinearLayout>(R.id.ll_hotel).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_hotel).visibility = View.GONE
            }

            if (this.mPreferencesManager.userSelectedDomainName.equals("SA") || this.mPreferencesManager.userSelectedDomainName.equals("OM")
                    || this.mPreferencesManager.userSelectedDomainName.equals("DZ") || this.mPreferencesManager.userSelectedDomainName.equals("TN")
                    || this.mPreferencesManager.userSelectedDomainName.equals("MA") || this.mPreferencesManager.userSelectedDomainName.equals("AE")
                    || this.mPreferencesManager.userSelectedDomainName.equals("EG") || this.mPreferencesManager.userSelectedDomainName.equals("BH")
                    || this.mPreferencesManager.userSelectedDomainName.equals("QA")) {
                findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
            } else {
                // For a domain outside the list, this may start the chalet animation before the
                // COM check below decides the final visibility.
                if (homedisplay.getString("chalet").equals("Yes", true)) {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.VISIBLE
                    startChaletAnimation()
                } else {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
                }
            }


            if (this.mPreferencesManager.userSelectedDomainName.equals("COM")) {
                if (homedisplay.getString("chalet").equals("Yes", true)) {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.VISIBLE
                    startChaletAnimation()
                } else {
                    findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_chalets).visibility = View.GONE
            }
        }
    }

    /**
     * Resets all four tabs to their unselected look; price watch uses black_2 while the others use
     * black.
     */
    private fun greyAll() {
        findViewById<View>(R.id.view_flight).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_hotel).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_chalet).visibility = View.INVISIBLE
        findViewById<View>(R.id.view_pricewatch).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_flight).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_hotel).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_chalet).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatImageView>(R.id.iv_pricewatch).setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
        findViewById<AppCompatTextView>(R.id.tv_flight).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_hotel).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_chalet).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        findViewById<AppCompatTextView>(R.id.tv_pricewatch).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
    }

    /**
     * Acts on one case per call, in this order: an available update goes to checkUpdateType; else
     * the domain selection dialog, if not yet shown and enabled; else the login popup, once,
     * marking it shown and logging Home as the source.
     */
    private fun checkForUpdateAvailableOrNot() {
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        DebugUtil.debugMessage(TAG, "-------INAPP_UPDATES------>>>Checking for updates2");
        if (appUpdateInfoTask != null) {
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    mPreferencesManager.appUpdateAvailable = true
                    mFirebaseRemoteConfig?.let { checkUpdateType(it, false, 2131366465) }
                } else if (!mPreferencesManager.domainInfoShown && mPreferencesManager.isDomainInfoEnabled) {
                    DomainSelectionDialog(mContext, this@HomeActivity, this@HomeActivity)
                } else if (!mPreferencesManager.loginPopupDisplayStatus) {
                    mPreferencesManager.loginPopupDisplayStatus = true
                    commonLoginFlow?.showLoginPopupDialog()
                    mPreferencesManager.firstTimeLaunch = false
                    NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager, "Home")
                }
            }
        }
    }

    /**
     * Opens the top deal on the deal dashboard at position 0, after logging analytics;
     * dynamicCardTopDeal must have been set by DealsAsync first.
     */
    private fun navigateToOfferOfTheDayDeal() {
        googleAnalyticsTracker.trackEvent("Home_New", "Main Deal", mPreferencesManager.oneSignalUUID)
        FireBaseAnalyticsTracker(mActivity).homeDealDetailsEventCalling(mPreferencesManager, dynamicCardTopDeal!!.dealsHubName)

        mPreferencesManager!!.dealType = "dealsdetails"
        val extras = Bundle().apply {
            putString("deal_hub_name", dynamicCardTopDeal!!.dealsHubURL)
            putInt("deal_img_pos", 0)
            putSerializable("deal_object", dynamicCardTopDeal)
        }

        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        FireBaseAnalyticsTracker(mActivity).firebaseDCMainDeal(mPreferencesManager)
        CrossFadeUtils.crossFadeAnimation(mContext as Activity, DealsDashBoardActivity::class.java, extras, false, false)
    }


    /**
     * Every result goes to the Facebook callback manager first, then is routed by request code:
     * in-app update, 222 for the flight calendar, Google sign-in, the Twitter default code, and
     * anything else to Twitter after a Twitter click.
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == INAPPUPDATE_REQUEST_CODE) {
            when (resultCode) {
                // An accepted update is installed; a cancelled or failed update runs the check
                // again, which can prompt again or move on to the domain or login dialogs.
                Activity.RESULT_OK -> {
                    isForceupdate = false
                    appUpdateManager?.completeUpdate()
                }
                Activity.RESULT_CANCELED -> {
                    checkForUpdateAvailableOrNot()
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    checkForUpdateAvailableOrNot()
                }
            }
        } else if (requestCode == 222) {
            // The calendar returns dep_date, jrny_type and, for a return trip, ret_date. A one-way
            // result clears the return date and its label. The search is saved and, on the flight
            // tab, copied field by field to preferences before the flight and hotel views are
            // refreshed.
            if (resultCode == Activity.RESULT_OK) {
                // searchObject was non-null when navigatetoCalendar started the calendar, because
                // that call dereferences it with !!.
                searchObject!!.depDate = data!!.getStringExtra("dep_date")
                searchObject!!.tripType = data.getStringExtra("jrny_type")

                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), true)) {
                    searchObject!!.returnDate = ""
                    selectedReturnDate = null
                    findViewById<AppCompatTextView>(R.id.tv_f_ret_date).text = null
                } else {
                    searchObject!!.returnDate = data.getStringExtra("ret_date")
                }
                mPreferencesManager!!.searchObject = Gson().toJson(searchObject)
                hideKeyBoard()
                //flights recent search updation
                if (selected.equals("flight", true)) {
                    searchObject = Gson().fromJson(mPreferencesManager!!.searchObject, SearchObject::class.java)
                    if (searchObject != null) {
                        mPreferencesManager!!.depDate = searchObject?.depDate
                        mPreferencesManager!!.journeyType = searchObject?.tripType
                        mPreferencesManager!!.retDate = searchObject?.returnDate
                        mPreferencesManager!!.depAirportCode = searchObject?.from
                        mPreferencesManager!!.arrAirportCode = searchObject?.to
                        mPreferencesManager!!.depCityName = searchObject?.fromCity
                        mPreferencesManager!!.depCityNameAr = searchObject?.fromCityAr
                        mPreferencesManager!!.depAirportCountry = searchObject?.fromCountry
                        mPreferencesManager!!.depAirportCountryAr = searchObject?.fromCountryAr
                        mPreferencesManager!!.arrCityName = searchObject?.toCity
                        mPreferencesManager!!.setArrCityNameAR(searchObject?.toCityAr)
                        mPreferencesManager!!.arrAirportCountry = searchObject?.toCountry
                        mPreferencesManager!!.arrAirportCountryAr = searchObject?.toCountryAr
                        mPreferencesManager!!.classType = searchObject?.classtype
                        mPreferencesManager!!.adultCount = searchObject!!.adults
                        mPreferencesManager!!.childCount = searchObject!!.children
                        mPreferencesManager!!.infantCount = searchObject!!.infant
                        setRecentFlights()
                    }
                }
                initViews()
            }

        } else if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException for a failed or cancelled sign-in, which is logged
            // with its status code; a success goes to handleSignInResult.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account: GoogleSignInAccount? = task.getResult(com.google.android.gms.common.api.ApiException::class.java)
                commonLoginFlow?.handleSignInResult(account)
            } catch (e: com.google.android.gms.common.api.ApiException) {
                e.printStackTrace()
                Log.w(TAG, "signInResult:failed code=" + e.statusCode)
            }
        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            // Any other code goes to Twitter only after a Twitter login click.
            if (isTwitterClick && client != null) {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Fades tv_chalet out over 1.5 s, swaps in tv_chalet_top_new and fades it in over 1.5 s, then
     * hides it and shows tv_chalet again; about 3 s in all, once per call.
     */
    private fun startChaletAnimation() {
        val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
        fadeOut.interpolator = AccelerateInterpolator()
        fadeOut.duration = 1500

        val fadeIn: Animation = AlphaAnimation(0.0f, 1.0f)
        fadeIn.interpolator = DecelerateInterpolator()
        fadeIn.duration = 1500

        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tv_chalet).visibility = View.VISIBLE
            }
        })

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<AppCompatTextView>(R.id.tv_chalet).visibility = View.INVISIBLE
                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).visibility = View.VISIBLE

                findViewById<AppCompatTextView>(R.id.tv_chalet_top_new).startAnimation(fadeIn)
            }
        })

        findViewById<AppCompatTextView>(R.id.tv_chalet).startAnimation(fadeOut)
    }


    /**
     * Online only, sends the email and domain; the observer does nothing, so the response is
     * handled inside the view model call, which also receives mPreferencesManager.
     */
    private fun requestGetingPromoCode() {
        if (AppUtils.isOnline(mContext)) {
            val authenticateTwitterToken = JsonObject().apply {
                addProperty("Email", mPreferencesManager.profileUserMail)
                addProperty("Domain", mPreferencesManager.userSelectedDomainName)
            }
            homeScreenViewModel.getPromocodeByEmailApiCall(mContext, authenticateTwitterToken, version, mPreferencesManager).observe(this) { }
        }
    }



    /**
     * Opens club rewards with the reward id, as an Int, and a marker that the user came from the
     * home screen.
     */
    override fun onRewardClicked(pos: Int, rewardId: ExclusiveRewardsResultList) {
        val bundle = Bundle()
        bundle.putInt("DeeplinkRewardEarnJson", rewardId.id.toInt())
        bundle.putString("FROM_HOME", "HOME")
        CrossFadeUtils.crossFadeAnimation(
            mActivity, ClubKaramHomeActivity::class.java, bundle, false, false
        )
    }

    /**
     * A date before now is raised to now, and null keeps the current selectedOnWardDate. The
     * result is saved as yyyyMMdd in searchObject and preferences, as yyyy-MM-dd for WebEngage,
     * and shown as "dd MMM, yyyy"; a one-way trip also clears the saved return date.
     */
    private fun onWardDatesDisplaying(onwardDateTemp: Date?) {

        var onwardDate = onwardDateTemp
        val current = Date()

        // The comparison uses the full time, so a parsed yyyyMMdd date, which is midnight of its
        // day, becomes the current moment on that same day.
        if (onwardDate != null && onwardDate < current) {
            onwardDate = current
        }

        if (onwardDate != null) {
            selectedOnWardDate = onwardDate
        }

        if (searchObject == null) {
            searchObject = SearchObject()
        }

        searchObject!!.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)

        if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            mPreferencesManager.retDate = ""
        }


        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        mPreferencesManager.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        mPreferencesManager.onwardDateWebEngage =
            Constants.getDatetoString("yyyy-MM-dd", selectedOnWardDate)


        findViewById<AppCompatTextView>(R.id.tv_f_dep_date).tag =
            Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        findViewById<AppCompatTextView>(R.id.tv_f_dep_date).text =
            Constants.getDatetoStringEnAr("dd MMM, yyyy", selectedOnWardDate)


    }

    /**
     * Today at midnight is the cut-off: a return date before it becomes tomorrow at midnight, so a
     * date two days ago becomes tomorrow, while today's midnight itself is kept. The date is saved
     * like the departure and shown, and any error on the return field is cleared.
     */
    fun returnDatesDisplaying(tempDate: Date) {
        var date = tempDate
        val yesterday = Calendar.getInstance()
        yesterday[Calendar.HOUR_OF_DAY] = 0
        yesterday[Calendar.MINUTE] = 0
        yesterday[Calendar.SECOND] = 0
        yesterday[Calendar.MILLISECOND] = 0
        // A return date before today is moved to tomorrow
        if (date.compareTo(yesterday.time) < 0) {
            val c = Calendar.getInstance()
            c.time = yesterday.time
            c.add(Calendar.DATE, 1)
            date = c.time
        }

        if (searchObject == null) {
            searchObject = SearchObject()
        }

        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).error = null
        searchObject!!.returnDate = Constants.getDatetoString("yyyyMMdd", date)
        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        mPreferencesManager.retDate = Constants.getDatetoString("yyyyMMdd", date)
        mPreferencesManager.returnDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", date)
        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).tag =
            Constants.getDatetoString("yyyyMMdd", date)
        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).text =
            Constants.getDatetoStringEnAr("dd MMM, yyyy", date)

    }


    /**
     * Saves searchObject and styles the one-way and round-trip buttons. A trip type that is not
     * onward, including null, counts as a return trip and shows the return field. If the return is
     * before the departure it becomes departure plus one day: departure on day D with return on
     * day D-2 gives D+1. A valid return is shown again.
     */
    private fun setFlightTripType() {

        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {

            findViewById<AppCompatTextView>(R.id.tv_f_ret_date).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_f_oneway).background =
                ContextCompat.getDrawable(mContext, R.drawable.selected_oneway)
            findViewById<AppCompatTextView>(R.id.tv_f_oneway)
                .setTextColor(ContextCompat.getColor(mContext, R.color.white))
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip).background =
                ContextCompat.getDrawable(mContext, R.drawable.rounded_corners_15dp_white_bg)

        } else {

            findViewById<AppCompatTextView>(R.id.tv_f_ret_date).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip).background =
                ContextCompat.getDrawable(mContext, R.drawable.selected_oneway)
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip)
                .setTextColor(ContextCompat.getColor(mContext, R.color.white))
            findViewById<AppCompatTextView>(R.id.tv_f_oneway)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            findViewById<AppCompatTextView>(R.id.tv_f_oneway).background =
                ContextCompat.getDrawable(mContext, R.drawable.rounded_corners_15dp_white_bg)

            // A missing departure date is treated as now for the comparison.
            if (searchObject!!.depDate != null && searchObject!!.depDate.isNotEmpty()) {
                selectedOnWardDate =
                    Constants.getParseFormattoDate(searchObject!!.depDate, "yyyyMMdd")

            } else {
                selectedOnWardDate = Date()
            }

            if (searchObject!!.returnDate != null && searchObject!!.returnDate.isNotEmpty()) {
                selectedReturnDate =
                    Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
            }

            if (selectedReturnDate != null) {
                if (selectedReturnDate!!.before(selectedOnWardDate)) {
                    val calender = Calendar.getInstance()
                    calender.time = selectedOnWardDate
                    calender.add(Calendar.DATE, 1)
                    searchObject!!.returnDate =
                        Constants.getDatetoString("yyyyMMdd", calender.time)
                    returnDatesDisplaying(calender.time)
                    selectedReturnDate = calender.time
                } else {
                    val calender = Calendar.getInstance()
                    calender.time = selectedReturnDate
                    searchObject!!.returnDate =
                        Constants.getDatetoString("yyyyMMdd", calender.time)
                    returnDatesDisplaying(calender.time)
                }
            }

        }
    }


    /**
     * Called after the departure airport is chosen; the search is reloaded from preferences, which
     * must hold one. If a destination is set, the overlay closes; otherwise the destination picker
     * opens. Fares for the route are then requested.
     */
    override fun onDepartureSelected() {
        hideKeyBoard()
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                searchObject!!.from + "-" + searchObject!!.fromCityAr + "," +
                        searchObject!!.fromCountryAr
        else
            findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                searchObject!!.from + "-" + searchObject!!.fromCity + "," +
                        searchObject!!.fromCountry
        if (searchObject!!.to != null && searchObject!!.to.isNotEmpty()) {
            hideKeyBoard()
            val slide_down: Animation = AnimationUtils.loadAnimation(
                mContext,
                R.anim.slide_down
            )
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slide_down)
            findViewById<FrameLayout>(R.id.home_frame).setVisibility(View.GONE)
        } else
            setFromFragment(false)

        getFares(searchObject!!)
    }

    /**
     * Called after the arrival airport is chosen; reloads the search, shows the destination in the
     * current language, closes the overlay and requests fares.
     */
    override fun onArrivalSelected() {
        hideKeyBoard()
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                searchObject!!.to + "-" + searchObject!!.toCityAr + "," +
                        searchObject!!.toCountryAr
        else
            findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                searchObject!!.to + "-" + searchObject!!.toCity + "," +
                        searchObject!!.toCountry

        hideKeyBoard()
        val slide_down: Animation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.slide_down
        )
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(slide_down)
        findViewById<FrameLayout>(R.id.home_frame).setVisibility(View.GONE)
        getFares(searchObject!!)
    }

    /**
     * Requests one-way calendar fares from today for the route. departDate is year, month and day
     * without zero padding, with one added to Calendar's zero-based month, so March 5 gives
     * "<year>-3-5". The return fares are requested only after this result arrives, and a null
     * result becomes an empty list.
     */
    private fun getFares(searchObject: SearchObject) {
        val getFares = GetFares()
        val cal = Calendar.getInstance()
        getFares.departDate = cal.get(Calendar.YEAR)
            .toString() + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(
            Calendar.DAY_OF_MONTH
        )
        getFares.fromCity = searchObject.from
        getFares.toCity = searchObject.to
        getFares.client = "MOBILEAPP"
        getFares.tripType = "OneWay"
        getFares.domain = mPreferencesManager.userSelectedDomainName
        getFares.currency = mPreferencesManager.currencyType
        getFares.cal_type = "calendar"
        // Outbound fares are loaded first, then the return fares
        priceAlertViewModel.getFares(mContext, getFares).observe(this, Observer {
            if (it != null) {
                priceWatchList = it as ArrayList<PriceWatch>
                getReturnFares(searchObject)
            } else {
                priceWatchList = ArrayList<PriceWatch>()
                getReturnFares(searchObject)
            }
        })
    }

    /**
     * Same request with the cities swapped, for the way back; a null result becomes an empty list.
     */
    private fun getReturnFares(searchObject: SearchObject) {
        val getFares = GetFares()
        val cal = Calendar.getInstance()
        getFares.departDate = cal.get(Calendar.YEAR)
            .toString() + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(
            Calendar.DAY_OF_MONTH
        )
        getFares.fromCity = searchObject.to
        getFares.toCity = searchObject.from
        getFares.client = "MOBILEAPP"
        getFares.tripType = "OneWay"
        getFares.domain = mPreferencesManager.userSelectedDomainName
        getFares.currency = mPreferencesManager.currencyType
        getFares.cal_type = "calendar"
        priceAlertViewModel.getFares(mContext, getFares).observe(this, Observer {
            if (it != null) {
                returnWatchList = it as ArrayList<PriceWatch>
            } else {
                returnWatchList = ArrayList<PriceWatch>()
            }
        })
    }

    /**
     * Called when the passenger dialog is confirmed; reloads the search saved by the dialog and
     * refreshes the form and summary.
     */
    override fun onProceedClick(adult: Int, child: Int, infant: Int) {
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        setRecentFlights()
    }

    /**
     * Each click briefly disables the tapped view and the four tab icons, then the branch is
     * chosen by identity against findViewById.
     */
    override fun onClick(view: View) {
        AppUtils.avoidDoubleClick(view)
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_flight))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_hotel))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_chalets))
        AppUtils.avoidDoubleClickIcon(findViewById(R.id.ll_pricewatch))
        // Shown on the chalets and price watch tabs: on chalets it opens chalet results, on any
        // other tab the price alerts.
        if (view === findViewById<View>(R.id.tv_chalets_search)) {
            if (selected.equals("chalets", ignoreCase = true)) {
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    ChaletSrpActivity::class.java,
                    null,
                    false,
                    false
                )
            } else {
                CrossFadeUtils.crossFadeAnimation(
                    this,
                    PriceAlertsActivity::class.java,
                    null,
                    false,
                    false
                )
            }
        } else if (view === findViewById<View>(R.id.tv_F_H_search)) {
            if (selected.equals("flight", ignoreCase = true)) {
                validateFlightFields()
            } else if (selected.equals("hotel", ignoreCase = true)) {
                // Without a previous hotel search the button only switches to the hotel form.
                if (mPreferencesManager.hotelSrpSearchModel.isNotEmpty()) {
                    validateHotelData()
                } else {
                    setHotels()
                }
            }
        } else if (view === findViewById<View>(R.id.ll_recent_F_H_search)) {
            if (selected.equals("flight", ignoreCase = true)) {
                setFlights()
            } else {
                setHotels()
            }
        } else if (view === findViewById<View>(R.id.viewalltext)) {
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language)
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.profileUserMail != null) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics.logEvent("View_All_Deals_Home_Screen", bundle)
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                DealsActivity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.iv_f_rotation)) {
            // Swapping needs both airport codes present.
            if (searchObject != null && searchObject!!.from.length > 0 && searchObject!!.to.length > 0) {
                changeFromtoTo()
            }
        } else if (view === findViewById<View>(R.id.applyTxt) || view === findViewById<View>(R.id.rl_visa)) {
            FireBaseAnalyticsTracker(mActivity).newHomeScreenSelection(
                mContext,
                mPreferencesManager, "E_Visa_Icon_Home_Screen"
            )
            CrossFadeUtils.crossFadeAnimation(
                this,
                EvisaActvity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.tv_covid_info)) {
            CrossFadeUtils.crossFadeAnimation(this, CovidCountrySearchActivity::class.java, null, false, false)
        } else if (view === findViewById<View>(R.id.ll_pricewatch)) {
            // Price watch highlights its tab and hides the search forms but does not save
            // selectedIcon, unlike chalets.
            greyAll()
            selected = "pricewatch"
            findViewById<TextView>(R.id.tv_chalets_search).visibility = View.VISIBLE
            findViewById<View>(R.id.view_pricewatch).visibility = View.VISIBLE
            findViewById<View>(R.id.rl_search_expand).visibility = View.GONE
            findViewById<View>(R.id.ll_recent_search_layout).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_pricewatch).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            findViewById<TextView>(R.id.tv_pricewatch).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            FireBaseAnalyticsTracker(mActivity).priceWatchSelection(
                mContext,
                "u_home_pw_cta",
                0
            )
            startActivity(Intent(Application.context, PriceAlertsActivity::class.java))
        } else if (view === findViewById<View>(R.id.ll_chalets)) {
            greyAll()
            findViewById<TextView>(R.id.tv_chalets_search).visibility = View.VISIBLE
            selected = "chalets"
            mPreferencesManager.selectedIcon = selected
            findViewById<View>(R.id.view_chalet).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_chalet).setColorFilter(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            findViewById<TextView>(R.id.tv_chalet).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.pinky_red
                )
            )
            startActivity(Intent(Application.context, ChaletSrpActivity::class.java))
            FireBaseAnalyticsTracker(mActivity).firebaseChaletIconHomeScreen(mPreferencesManager)
            CommonFirebaseEventTracker.uChaletIconHome(this, mPreferencesManager)
            CommonWebengageEventsTracker.chaletHomeClick(this, mPreferencesManager)
            findViewById<View>(R.id.rl_search_expand).visibility = View.GONE
            findViewById<View>(R.id.ll_recent_search_layout).visibility = View.GONE
        } else if (view === findViewById<View>(R.id.iv_deals)) {
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language)
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.profileUserMail != null) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics.logEvent("View_All_Deals_Home_Screen", bundle)
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                DealsActivity::class.java,
                null,
                false,
                false
            )
        } else if (view === findViewById<View>(R.id.homeBestDealsRlyt) || view === findViewById<View>(
                R.id.viewallrewards
            )
        ) {
            navigateToRewardsScreen()
        } else if (view === findViewById<View>(R.id.ll_flight)) {
            val bundle = Bundle()
            FireBaseAnalyticsTracker(mActivity).firebaseFlightIconHomeScreen(mPreferencesManager)
            CommonFirebaseEventTracker.homeFlightIcon(mContext, bundle, mPreferencesManager)
            // Selecting the flight tab again does nothing beyond the analytics.
            if (selected != "flight") {
                setFlights()
            }
        } else if (view === findViewById<View>(R.id.ll_hotel)) {
            // Clears the hotel identifier before the hotel form is shown.
            mPreferencesManager.hotelIdentifier = ""
            HotelsFirebaseAnalyticsTracker(mActivity).hotelIconHomeScreen(mPreferencesManager)
            val bundle = Bundle()
            CommonFirebaseEventTracker.homeHotelIcon(mContext, bundle, mPreferencesManager)
            HotelWebengageEventsTracking.hotelIconHomeWebengageEvent(mPreferencesManager)
            if (selected != "hotel") {
                setHotels()
            }
        } else if (view === findViewById<View>(R.id.ll_f_departure_airport)) {
            setFromFragment(true)
        } else if (view === findViewById<View>(R.id.ll_f_traveller)) {
            FlightPaxSelectionDialog(mContext, mPreferencesManager, this)
        } else if (view === findViewById<View>(R.id.tv_f_oneway)) {
            journeyType = mContext.getString(R.string.onward)
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            searchObject!!.tripType = journeyType
            setFlightTripType()
        } else if (view === findViewById<View>(R.id.tv_f_roundtrip)) {
            journeyType = mContext.getString(R.string.return_date)
            if (searchObject == null) {
                searchObject = SearchObject()
            }
            searchObject!!.tripType = journeyType
            setFlightTripType()
        } else if (view === findViewById<View>(R.id.ll_f_arrival_airport)) {
            setFromFragment(false)
        } else if (view === findViewById<View>(R.id.tv_F_search)) {
            if (searchObject != null) {
                validateFlightFields()
            }
        } else if (view === findViewById<View>(R.id.ll_f_dep_date)) {
            // 0 opens the calendar on the departure date, 1 on the return date.
            navigatetoCalendar(0)
        } else if (view === findViewById<View>(R.id.tv_f_ret_date)) {
            navigatetoCalendar(1)
        } else if (view === findViewById<View>(R.id.ll_h_traveller)) {
            // The Application's shared room list, when non-empty, is what the room picker edits.
            val getAllRooms: ArrayList<Room>? = (mContext.applicationContext as Application).getAllRooms
            if (getAllRooms != null && getAllRooms.size > 0) {
                roomsList = getAllRooms
            }
            val hotelAddRoomFragment = HotelAddRoomFragment()
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            hotelAddRoomFragment.getRoomData(roomsSelectingCallBack, roomsList)
            transaction.replace(R.id.home_frame, hotelAddRoomFragment, "HotelAddRoomFragment")
            transaction.addToBackStack(null)
            transaction.commit()
            showFragments()
        } else if (view === findViewById<View>(R.id.ll_h_date)) {
            mPreferencesManager.setUserComingFromOnboarding(false)
            // Opens the hotel calendar as a return selection with the current dates; results come
            // back through getCalendarSelectedDateCallback1.
            val datesDialog = HotelsCalendarDialog(
                mContext,
                mActivity,
                getCalendarSelectedDateCallback1,
                "RETURN",
                hotelCheckinDatae,
                hotelCheckoutDatae,
                "cheackInClicked",
                false,
                false
            )
            val manager: FragmentManager = supportFragmentManager
            datesDialog.setFragmentManager(manager)
        } else if (view === findViewById<View>(R.id.ll_h_enter_city)) {
            mPreferencesManager.setUserComingFromOnboarding(false)
            val hotelSearchFragment2 = HotelSearchFragment2()
            val fragmentManager: FragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            hotelSearchFragment2.getHomeScreenData(hotelSelectCallBack)
            transaction.replace(R.id.home_frame, hotelSearchFragment2, "HotelSearchFragment")
            transaction.addToBackStack(null)
            transaction.commit()
            showFragments()
        } else if (view === findViewById<View>(R.id.tv_H_search)) {
            validateHotelData()
        }
    }

    /**
     * Passes the search and both fare lists to the fare calendar and waits for its result under
     * request code 222; searchObject must be non-null.
     */
    private fun navigatetoCalendar(selected: Int) {
        val intent = Intent(this, FlightFareCalendarActivity::class.java)
        val bundle = Bundle()
        bundle.putInt("selected", selected)
        bundle.putSerializable("search_object", searchObject!!)
        bundle.putSerializable("prices_list_onward", priceWatchList)
        bundle.putSerializable("prices_list_return", returnWatchList)
        intent.putExtras(bundle)
        startActivityForResult(intent, 222)
    }
    /**
     * An empty city label only shows a toast; otherwise the presenter checks the form values and
     * rooms.
     */
    private fun validateHotelData() {
        if (findViewById<TextView>(R.id.tv_h_city).text.toString().isEmpty()) {
            Toast.makeText(
                mContext,
                mContext.getString(R.string.please_select_search),
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            hotelSearchPresenter?.validate(
                mContext, findViewById<TextView>(R.id.tv_h_city).text.toString(),
                hotelCheckinDatae.toString(), hotelCheckoutDatae.toString(),
                roomsList.size, hotelAdultCount, hotelChildCount, searchModel,
                LocaleHelper.getLanguage(mContext), this.roomsList
            )
        }
    }

    /**
     * Slides the overlay frame up and shows it after a fragment has been placed in it.
     */
    private fun showFragments() {
        val bottomDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_up)
        findViewById<View>(R.id.home_frame).startAnimation(bottomDown)
        findViewById<View>(R.id.home_frame).visibility = View.VISIBLE
    }

    /**
     * A missing from or to code sets an error on its label, and a missing departure date blocks
     * silently. On a return trip, a missing return date sets an error and shows a toast. A valid
     * search is saved field by field, the stored flight results table is cleared on a background
     * thread, and the results screen opens without waiting for that delete.
     */
    private fun validateFlightFields() {

        var isValid = true

        if (searchObject!!.from == null || !searchObject!!.from.isNotEmpty()) {
            isValid = false
            findViewById<AppCompatTextView>(R.id.tv_f_from).setError(mContext.getString(R.string.enter_fromcity))
        }
        if (searchObject!!.to == null || !searchObject!!.to.isNotEmpty()) {
            isValid = false
            findViewById<AppCompatTextView>(R.id.tv_f_to).setError(mContext.getString(R.string.enter_tocity))
        }
        if (searchObject!!.depDate == null || !searchObject!!.depDate.isNotEmpty()) {
            isValid = false
        }
        if (searchObject!!.tripType.equals(mContext.getString(R.string.return_date))) {
            if (searchObject!!.returnDate == null || !searchObject!!.returnDate.isNotEmpty()) {
                isValid = false
                findViewById<AppCompatTextView>(R.id.tv_f_ret_date).setError(mContext.getString(R.string.select_return_date))

                Toast.makeText(this, mContext.getString(R.string.select_return_date), Toast.LENGTH_LONG).show()
            }
        }
        if (isValid) {
            val bundle = Bundle()
            mPreferencesManager.setDepDate(searchObject!!.depDate)
            mPreferencesManager.setJourneyType(searchObject!!.tripType)
            if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                mPreferencesManager.setRetDate("")
            } else {
                mPreferencesManager.setRetDate(searchObject!!.returnDate)
            }
            mPreferencesManager.setDepAirportCode(searchObject!!.from)
            mPreferencesManager.setArrAirportCode(searchObject!!.to)
            mPreferencesManager.setDepCityName(searchObject!!.fromCity)
            mPreferencesManager.setDepCityNameAr(searchObject!!.fromCityAr)
            mPreferencesManager.setDepAirportCountry(searchObject!!.fromCountry)
            mPreferencesManager.setDepAirportCountryAr(searchObject!!.fromCountryAr)
            mPreferencesManager.setArrCityName(searchObject!!.toCity)
            mPreferencesManager.setArrCityNameAR(searchObject!!.toCityAr)
            mPreferencesManager.setArrAirportCountry(searchObject!!.toCountry)
            mPreferencesManager.setArrAirportCountryAr(searchObject!!.toCountryAr)
            mPreferencesManager.setClassType(searchObject!!.classtype)
            mPreferencesManager.setAdultCount(searchObject!!.adults)
            mPreferencesManager.setChildCount(searchObject!!.children)
            mPreferencesManager.setInfantCount(searchObject!!.infant)
            bundle.putString("jrny_type", journeyType)
            mPreferencesManager.setSearchObject(Gson().toJson(searchObject))
            FireBaseAnalyticsTracker(mActivity).firebaseFlightSearchEventCalling(mPreferencesManager)
            Thread(Runnable {
                DatabaseClient.getInstance(mContext)
                    .getAppDatabase()
                    .flightSrpDao()!!
                    .delete()
            }).start()
            CrossFadeUtils.crossFadeAnimation(this, FlightSrpActivity::class.java, bundle, false, false)
        }
    }

    /**
     * Swaps all five origin and destination fields, saves the search and swaps the two label texts
     * as they are, so the labels keep their language; the swap icon turns 180 degrees in 200 ms.
     */
    private fun changeFromtoTo() {
        val oldFrom = searchObject!!.from
        val oldFromCity = searchObject!!.fromCity
        val oldFromCityAr = searchObject!!.fromCityAr
        val oldFromCountry = searchObject!!.fromCountry
        val oldFromCountryAr = searchObject!!.fromCountryAr

        val oldTo = searchObject!!.to
        val oldToCity = searchObject!!.toCity
        val oldToCityAr = searchObject!!.toCityAr
        val oldToCountry = searchObject!!.toCountry
        val oldToCountryAr = searchObject!!.toCountryAr

        val oldFromText: String = findViewById<AppCompatTextView>(R.id.tv_f_from).text.toString()
        val oldToText: String = findViewById<AppCompatTextView>(R.id.tv_f_to).text.toString()

        searchObject!!.from = oldTo
        searchObject!!.fromCity = oldToCity
        searchObject!!.fromCityAr = oldToCityAr
        searchObject!!.fromCountry = oldToCountry
        searchObject!!.fromCountryAr = oldToCountryAr
        searchObject!!.to = oldFrom
        searchObject!!.toCity = oldFromCity
        searchObject!!.toCityAr = oldFromCityAr
        searchObject!!.toCountry = oldFromCountry
        searchObject!!.toCountryAr = oldFromCountryAr

        mPreferencesManager.setSearchObject(Gson().toJson(searchObject!!))

        findViewById<AppCompatTextView>(R.id.tv_f_from).text = oldToText
        findViewById<AppCompatTextView>(R.id.tv_f_to).text = oldFromText

        val rotate = RotateAnimation(
            0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        rotate.interpolator = LinearInterpolator()
        findViewById<AppCompatImageView>(R.id.iv_f_rotation).startAnimation(rotate)
    }

    /**
     * isFrom chooses the departure or the arrival picker. The fragment replaces the overlay's
     * content without being added to the back stack, so Back only hides the frame.
     */
    private fun setFromFragment(isFrom: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("isFrom", isFrom)
        val autocompleteFragment: Fragment = FlightAutoSearchFragment()
        autocompleteFragment.arguments = bundle
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(R.id.home_frame, autocompleteFragment).commit()
        val slideUp: Animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up)
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideUp)
        findViewById<FrameLayout>(R.id.home_frame).visibility = View.VISIBLE
    }

    /**
     * Switches to the hotel form; the summary line shows the hotel name only when the search model
     * has a code.
     */
    private fun setHotels() {
        selected = "hotel"
        greyAll()
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).visibility = View.GONE
        findViewById<View>(R.id.view_hotel).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_hotel).setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_hotel)?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_f_h_recent_search).text = if (searchModel.code != null) searchModel.name else ""
        findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_F_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_h_layout).visibility = View.VISIBLE
    }

    /**
     * Switches to the flight form and fills it from the current search.
     */
    private fun setFlights() {
        selected = "flight"
        greyAll()
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).visibility = View.GONE
        findViewById<View>(R.id.view_flight).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_flight).setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_flight)?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<LinearLayout>(R.id.ll_h_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_F_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_recent_F_H_search).visibility = View.VISIBLE
        setRecentFlights()
    }


    /**
     * With a saved search: shows both airports in the current language, requests fares, applies
     * the trip type and dates, and builds the summary "FROM - TO . dd MMM  . N travellers".
     * Without one, it starts an empty search dated today. Both paths end by setting the travellers
     * and class label.
     */
    private fun setRecentFlights() {
        if (searchObject != null) {
            searchObject!!.firstLaunch = false
            mPreferencesManager.setSearchObject(Gson().toJson(searchObject))

            val source: String =
                searchObject!!.from.toString() + " - " + searchObject!!.to.toString()

            if (searchObject!!.from != null && searchObject!!.from.length > 0) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                        searchObject!!.from.toString() + " - " + searchObject!!.fromCityAr +
                                ", " + searchObject!!.fromCountryAr
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                        searchObject!!.from.toString() + " - " + searchObject!!.fromCity + ", " +
                                searchObject!!.fromCountry
                }
            }
            if (searchObject!!.to != null && searchObject!!.to.length > 0) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                        searchObject!!.to.toString() + " - " + searchObject!!.toCityAr + ", " +
                                searchObject!!.toCountryAr
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                        searchObject!!.to.toString() + " - " + searchObject!!.toCity + ", " + searchObject!!.toCountry
                }
            }
            getFares(searchObject!!)
            journeyType = searchObject!!.tripType
            setFlightTripType()

            try {
                // A missing, unparsable or failing departure date falls back to today.
                if (searchObject!!.depDate != null && searchObject!!.depDate.length > 0) {
                    selectedOnWardDate = Constants.getParseFormattoDate(
                        searchObject!!.depDate,
                        "yyyyMMdd"
                    )
                    if (selectedOnWardDate != null) {
                        onWardDatesDisplaying(selectedOnWardDate)
                    } else {
                        selectedOnWardDate = Date()
                        onWardDatesDisplaying(selectedOnWardDate)
                    }

                } else {
                    selectedOnWardDate = Date()
                    onWardDatesDisplaying(selectedOnWardDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                selectedOnWardDate = Date()
                onWardDatesDisplaying(selectedOnWardDate)
            }

            var domesticPaxInfo = source + " . " + Constants.getDatetoStringEnAr(
                "dd MMM ",
                selectedOnWardDate
            )

            // Travellers are adults plus children plus infants: 2, 1 and 1 read as 4 travellers.
            domesticPaxInfo = domesticPaxInfo + " . " + AppUtils.formatNumber(
                searchObject!!.adults +
                        searchObject!!.children + searchObject!!.infant
            ) +
                    " " + mContext.getString(R.string.travellers)

            findViewById<AppCompatTextView>(R.id.tv_f_h_recent_search).text = domesticPaxInfo

            if (searchObject!!.tripType.equals(
                    mContext.getString(R.string.return_date),
                    ignoreCase = true
                ) && searchObject!!.returnDate != null && searchObject!!.returnDate.length != 0
            ) {
                selectedReturnDate =
                    Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
                if (selectedReturnDate != null) returnDatesDisplaying(
                    selectedReturnDate!!
                )
                Constants.getDatetoStringEnAr("dd MMM ", selectedReturnDate)
            }

        } else {
            findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
            searchObject = SearchObject()
            selectedOnWardDate = Date()

            onWardDatesDisplaying(selectedOnWardDate)
            setFlightTripType()
        }

        journeyType = searchObject!!.tripType

        // Class codes: "c" business, "f" first, and "y" or any other value economy; with no class
        // set, the R.string.ecconomy text is used.
        var classType: String = mContext.getString(R.string.ecconomy)
        val totalPassengers = searchObject!!.adults + (searchObject!!.infant)+searchObject!!.children
        if (searchObject!!.classtype != null && searchObject!!.classtype.length > 0) {
            val ct = searchObject!!.classtype.lowercase(Locale.ROOT)
            classType = when (ct) {
                "c" -> mContext.getString(R.string.business)
                "y" -> mContext.getString(R.string.economy)
                "f" -> mContext.getString(R.string.firstclass)
                else -> mContext.getString(R.string.economy)
            }
        }
        findViewById<AppCompatTextView>(R.id.tv_f_pax_class).setText(AppUtils.formatNumber(totalPassengers) + " " + mContext.getString(R.string.travellers)+", "+classType)
    }

    /**
     * Moves the hotel check-out date one day later.
     */
    private fun setHotelCalendarDates() {
        val cal = Calendar.getInstance()
        cal.time = this.hotelCheckoutDatae
        cal.add(Calendar.DATE, 1)
        this.hotelCheckoutDatae = cal.time
    }

    /**
     * Public, so a fragment in the overlay can close it and hide the keyboard.
     */
    fun closeFragment() {
        val animDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(animDown)
        findViewById<FrameLayout>(R.id.home_frame).visibility = View.GONE
        hideKeyBoard()
    }


    /**
     * Hides the soft keyboard using the window token of rl_home.
     */
    private fun hideKeyBoard() {
        val inputManager = mContext
            .getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            findViewById<RelativeLayout>(R.id.rl_home).windowToken,
            0
        )
    }

    /**
     * Logged-in users go to club rewards with spinAndWinClick set; logged-out users get the login
     * popup.
     */
    private fun navigateToSpinAWheel() {
        if (mPreferencesManager.userLoginStatus) {
            val bundle = Bundle()
            bundle.putBoolean("spinAndWinClick", true)
            CrossFadeUtils.crossFadeAnimation(mActivity, ClubKaramHomeActivity::class.java, bundle, false, false)
        } else {
            commonLoginFlow?.showLoginPopupDialog()
        }

    }



    /**
     * Marks the domain dialog as shown. For logged-in users, the profile is checked first: B2B
     * agents only get an error and keep their domain, while others, including a failed profile
     * request, change domain. After the first selection, the currency is also set at once; on the
     * first selection, setCurrency runs later from getTopSector.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onDomainClick(
        countryDomain: CountryDomain,
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        mPreferencesManager.setDomainInfoShown(true)


        if (mPreferencesManager.userLoginStatus) {
            val `object` = JsonObject()
            `object`.addProperty("profileID", mPreferencesManager.getProfileProfileId())
            homeScreenViewModel.getProfile(mContext, `object`, countryDomain.domain ?: "")
                .observe(this) { profile ->
                    if (profile != null) {
                        if (profile.user!!.isB2BAgent) {
                            Toast.makeText(
                                mContext,
                                getString(R.string.b2b_agent_error_message),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (mPreferencesManager.isDomainSelectingStatus) {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                            setCurrency(currecnyBean, dialog)
                        } else {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                        }
                    } else {
                        Toast.makeText(mContext, getString(R.string.oops_something), Toast.LENGTH_LONG)
                            .show()
                        if (mPreferencesManager.isDomainSelectingStatus) {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                            setCurrency(currecnyBean, dialog)
                        } else {
                            userDomainChange(countryDomain, currecnyBean, dialog)
                        }
                    }

                }
        } else {
            if (mPreferencesManager.isDomainSelectingStatus) {
                userDomainChange(countryDomain, currecnyBean, dialog)
                setCurrency(currecnyBean, dialog)
            } else {
                userDomainChange(countryDomain, currecnyBean, dialog)
            }
        }

    }

    /**
     * Saves the chosen domain on the server for the user's profile; exceptions are printed.
     */
    private fun placeDomainNameSaveService(domainName: String?) {
        try {
            val jsonObject = JsonObject()
            jsonObject.addProperty("ProfileId", mPreferencesManager.profileProfileId)
            jsonObject.addProperty("UserDomain", domainName)

            profileScreenViewModel.addUserDomainByProfileId(mContext, jsonObject, version)
                    .observe(
                        this,
                        Observer { `object` ->
                            if (`object` != null) {
                                handleAddUserDomainByProfileIdSuccess(`object`)
                            }
                        })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the stored domain with the "userDomain" the server returns and hides the progress
     * dialog; a missing key is printed and ignored.
     */
    private fun handleAddUserDomainByProfileIdSuccess(response: JsonObject?) {

        try {
            if (response != null) {
                val jsonObject = JSONObject(response.toString())
                AppUtils.hideProgressDialog()
                mPreferencesManager.setUserSelectedDomainName(jsonObject.getString("userDomain"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

/**
 * Removes the OneSignal domain tag and stores the domain, country, karam, currency and display
 * currency. It drops the cached deals and updates analytics and the server. On the first selection
 * it loads the top route and then the currency. SA switches to Arabic and restarts; leaving SA
 * after such a switch goes back to English.
 */
@RequiresApi(Build.VERSION_CODES.M)
    private fun userDomainChange(
        selectedCuntryDomain: CountryDomain?,
        currencyBean:CurrencyBean,
        dialog: Dialog
    ){
        // getTags is asynchronous, so the tag is deleted later in its callback; with no domain tag
        // the delete list is empty.
        OneSignal.getTags { tags ->
            val tagsToRemove: MutableList<String> = ArrayList()
            if (tags != null) {

                if (!tags.isNull("domain")) {
                    tagsToRemove.add("domain")
                }
                OneSignal.deleteTags(tagsToRemove)
            }
        }
        mPreferencesManager.setUserSelectedDomainName(selectedCuntryDomain!!.domain)
        mPreferencesManager.setUserSelectedDomainCountry(selectedCuntryDomain.name)
        mPreferencesManager.setHomeKaram(
            selectedCuntryDomain.totalPoint
        )
        mPreferencesManager.setFirstTimeLaunch(false)
        mPreferencesManager.setCurrencyType(
            selectedCuntryDomain.currency
        )
        mPreferencesManager.setPassingCurrencyType(
            selectedCuntryDomain.currency
        )
        mPreferencesManager.setDisplayCurrency(
            AppUtils.getCurrencyString(
                mContext,
                selectedCuntryDomain.currency
            )
        )
       (mContext!!.applicationContext as Application).dealsModified = null
        // With the cached deals cleared just above, setCurrency sees no cache and calls getDeals
        // again.
        mPreferencesManager.setDealsCount(0)
        mFirebaseAnalytics!!.setUserProperty(
            FirebaseConstants.DOMAIN,
            selectedCuntryDomain.domain
        )
        // Runs the profile chain only if the session is still marked new.
        setUserProperties()
        if (mPreferencesManager.userLoginStatus && selectedCuntryDomain.domain != null) {
            placeDomainNameSaveService(selectedCuntryDomain.domain)
        }
        mPreferencesManager.domainPopupDisplayStatus = false
        // Only the first selection loads the default route and then sets the currency through
        // getTopSector.
        if (!mPreferencesManager.isDomainSelectingStatus) {
            getTopSector(currencyBean,dialog)
            mPreferencesManager.isDomainSelectingStatus = true
        }
        // languageDomian records that the switch to Arabic came from English, so only in that case
        // does leaving SA switch back to English.
        if (selectedCuntryDomain.domain.equals("SA", ignoreCase = true)) {
            if (LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)) {
                mPreferencesManager.languageDomian = true
            }
            LocaleHelper.setLocale(mContext, "ar")
            mPreferencesManager.setLanguage("ar")
            if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                for (i in 0 until mCurrencyBeanList!!.size) {
                    // The display currency is swapped to its Arabic form when it matches either
                    // form of an entry.
                    if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.displayCurrency != null) {
                        if (mCurrencyBeanList!![i].currency_Arb.equals(
                                mPreferencesManager.displayCurrency,
                                ignoreCase = true
                            ) || mCurrencyBeanList!![i].currency.equals(
                                mPreferencesManager.displayCurrency,
                                ignoreCase = true
                            )
                        ) {
                            mPreferencesManager.displayCurrency =
                                mCurrencyBeanList!![i].currency_Arb
                        }
                    }
                }
            }

            // Restart the screen so the Arabic locale takes effect
            val intent = intent
            finish()
            startActivity(intent)
        } else {
            if (mPreferencesManager.languageDomian) {
                mPreferencesManager.languageDomian = false
                LocaleHelper.setLocale(mContext, "en")
                mPreferencesManager.setLanguage("en")
                OneSignal.sendTag("Language", "en")
                if (mCurrencyBeanList != null && !mCurrencyBeanList!!.isEmpty()) {
                    for (i in 0 until mCurrencyBeanList!!.size) {
                        if (mCurrencyBeanList!![i].currency_Arb != null && mPreferencesManager.displayCurrency != null) {
                            if (mCurrencyBeanList!![i].currency.equals(
                                    mPreferencesManager.displayCurrency,
                                    ignoreCase = true
                                ) || mCurrencyBeanList!![i].currency_Arb.equals(
                                    mPreferencesManager.displayCurrency,
                                    ignoreCase = true
                                )
                            ) {
                                mPreferencesManager.displayCurrency =
                                    mCurrencyBeanList!![i].currency
                            }
                        }
                    }
                }

            }
        }
    }
    /**
     * Fetches remote config with no caching (interval 0). After activation it stores the domain's
     * default route and then sets the currency. When the fetch fails, neither step runs from here.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun getTopSector(
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings : FirebaseRemoteConfigSettings =  FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
        mFirebaseRemoteConfig!!.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetch(0).addOnCompleteListener(this) { task ->
            if (task.isSuccessful){
                mFirebaseRemoteConfig!!.activate().addOnCompleteListener { task ->
                    val mSector  = mFirebaseRemoteConfig!!.getString("default_routes_domainwise")
                    setTopSector(mSector)
                    setCurrency(currecnyBean, dialog)
                }
            }
        }
    }

    /**
     * Saves the chosen currency: in Arabic the display form comes from currency_Arb, and the
     * currency code is stored in every case. It then reloads the search, requests the home data
     * and deals again, rebuilds the tab and banner setup from onboarding, closes the dialog and
     * shows the login popup once.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun setCurrency(
        currecnyBean: CurrencyBean,
        dialog: Dialog
    ) {
        FireBaseAnalyticsTracker(mActivity)
            .firebaseNotificationMenuEventCalling(
                mPreferencesManager,
                "Currency", true
            )
        mPreferencesManager.setIsCurrencySelectingStatus(true)
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mPreferencesManager.displayCurrency =  currecnyBean.currency_Arb else mPreferencesManager.setCurrencyType(currecnyBean.currency)
        mPreferencesManager.currencyType = currecnyBean.currency
        mPreferencesManager.setPassingCurrencyType(currecnyBean.currency)

        FirebaseAnalytics.getInstance(mContext!!).setUserProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase()
        )
        if (mPreferencesManager.searchObject != null) {
            val gson = Gson()
            val json: String? = mPreferencesManager.searchObject
            searchObject = gson.fromJson(json, SearchObject::class.java)
        }
        callFirstApi()
        if ((mContext!!.applicationContext as Application).dealsModified == null || (mContext!!.applicationContext as Application).dealsModified.lstDealsPromos == null || (mContext!!.applicationContext as Application).dealsModified.lstDealsPromos!!.size === 0) {

            getDeals()
        } else {
            DealsAsync().execute((mContext!!.applicationContext as Application).dealsModified.lstDealsPromos!!)
        }
        // onboarding must already be loaded by the remote config activation, because of the !!.
        initialize(onboarding!!)
        setDomainIcons()
        try {
            // A failure while closing the dialog is printed and does not stop the steps that
            // follow.
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!mPreferencesManager.loginPopupDisplayStatus) {
            mPreferencesManager.loginPopupDisplayStatus = true
            if (commonLoginFlow != null) {
                commonLoginFlow!!.showLoginPopupDialog()
            }
            mPreferencesManager.setFirstTimeLaunch(false)
            NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager,"Home")
        }
    }

    private fun collapseSearch(mLinearLayoutCenter: View, mCenterNEWLabelll: View) {
    }

    /**
     * These HotelSearchView members do nothing on this screen, so errors the presenter reports
     * here are not shown.
     */
    override fun openSearchDialog() {
    }

    override fun hotelNameError(error: String) {
    }

    // Filters the deals that are still valid for Android and fills the best-deals section.
    @SuppressLint("StaticFieldLeak")
    inner class DealsAsync () : AsyncTask<List<LstDealsPromo>, Void, List<LstDealsPromo>>() {
        /**
         * Keeps only the first list's deals that are active, marked as Android deals, and valid
         * until today or later, compared by day. A validity at 10:00 today is kept, one yesterday
         * is dropped. Each kept deal gets dealTimeStamp set to its updatedOn time in milliseconds.
         */
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg lists: List<LstDealsPromo>): List<LstDealsPromo> {
            val availDeals: MutableList<LstDealsPromo> = ArrayList()

            if(lists.isNotEmpty()){
                for (mPromo in lists[0]){
                    if (mPromo.dealsHubValidity != null && mPromo.dealsHubValidity.length > 0) {
                        val parseFormattoDate =
                            Constants.getParseFormattoDate(mPromo.dealsHubValidity,"yyyy-MM-dd'T'HH:mm:ss")
                        val mCalendar = Calendar.getInstance()
                        mCalendar.time = parseFormattoDate!!
                        mCalendar[Calendar.HOUR_OF_DAY] = 0
                        mCalendar[Calendar.MINUTE] = 0
                        mCalendar[Calendar.SECOND] = 0
                        mCalendar[Calendar.MILLISECOND] = 0

                        val mDateNow = Calendar.getInstance()
                        mDateNow[Calendar.HOUR_OF_DAY] = 0
                        mDateNow[Calendar.MINUTE] = 0
                        mDateNow[Calendar.SECOND] = 0
                        mDateNow[Calendar.MILLISECOND] = 0

                        val vDate =  mDateNow.time
                        if (mPromo.isActive!! && (mCalendar.time.after(vDate) || mCalendar.time == vDate) && mPromo.isAndroidDeal) {

                            val dateTimeStampSec =
                                Constants.getParseFormattoDate(mPromo.updatedOn, "yyyy-MM-dd'T'HH:mm:ss")
                            val mCal = Calendar.getInstance()
                            mCal.time = dateTimeStampSec!!
                            mPromo.dealTimeStamp = mCal.timeInMillis
                            availDeals.add(mPromo)
                        }
                    }
                }
            }
            return availDeals
        }

        /**
         * Hides the shimmer and saves the deal count. Deals whose isDealForr contains "H" in any
         * case and whose type is not karam, refer or refer earn are kept, sorted by time and then
         * by display order. The first becomes the top deal, and the list is shown by ascending
         * dealTimeStamp. An empty result hides the deals block or its header.
         */
        override fun onPostExecute(lstDealsPromos: List<LstDealsPromo>) {
            super.onPostExecute(lstDealsPromos)
            findViewById<LinearLayout>(R.id.shimmerbestdeals).visibility = View.GONE
            if (lstDealsPromos.isNotEmpty()) {
                if(lstDealsPromos.isNotEmpty()){
                    mPreferencesManager.dealsCount = lstDealsPromos.size
                }else{
                    mPreferencesManager.dealsCount = 0
                }
                val lstRandomDeals = java.util.ArrayList<LstDealsPromo>()
                for(i in lstDealsPromos.indices){
                    if (lstDealsPromos[i].isDealForr != null &&
                        lstDealsPromos[i].isDealForr.contains("H",true)
                    ) {
                        if (!lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("karam", true) &&
                            !lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer",true) &&
                            !lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer earn",true)) {
                            lstRandomDeals.add(lstDealsPromos[i])
                        }
                    }

                    if (lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("karam", true)||
                        lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer",true)||
                        lstDealsPromos[i].dealType?.lowercase(Locale.ENGLISH).equals("refer earn",true)){
                    }
                }

                val filteredSortedDealsByDateTimeStamp =
                    AppUtils.sortDealsDisplayDealsbyTimeList(lstRandomDeals)
                val filteredSortedDeals = AppUtils.sortDealsDisplayOrderList(
                    filteredSortedDealsByDateTimeStamp)
                if (filteredSortedDeals.size > 0) {
                    // The top deal follows the order after both AppUtils sorts, while the carousel
                    // is re-sorted by timestamp just below.
                    dynamicCardTopDeal = filteredSortedDeals[0] as LstDealsPromo
                }

                if(filteredSortedDeals.size > 0){
                    val bestDealsSorted =
                        ArrayList(filteredSortedDeals.sortedWith(compareBy<LstDealsPromo> { it.dealTimeStamp }));
                    settingBestDealsRecyclerview(bestDealsSorted)

                    findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility =
                        View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.bestdealsheaderrlyt).visibility =
                        View.GONE
                }
            }else{
                findViewById<RelativeLayout>(R.id.homeBestDealsRlyt).visibility =
                    View.GONE
            }
        }

    }


}
