/*
 * Runs the help screen, which shows support categories, the latest ticket, up to five upcoming
 * flight or hotel bookings and wallet amounts, and offers Facebook, Google and Twitter login to
 * logged-out users. onCreate starts every request through SupportPresenter, and results come back
 * through the SupportView overrides, which switch views between shimmer, content and fallback
 * states. The bookingType field ties the flow together: it picks which JSON array is read and
 * which list and pager adapter are filled, so it must be set before each bookings request. While a
 * bookings request is in flight the flight/hotel checkbox is disabled, and every response path
 * enables it again. Country flags come from a background parse of an asset into mCountrys, and the
 * call-us list reads that list only when the phone icon is tapped.
 */
package com.app.rehlat.freshdesk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.rehlat.R
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.clubkaram.ui.TransactionHistoryActivity
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.analytics.RewardsFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CallUsBean
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.freshdesk.adapter.CategoryAdapter
import com.app.rehlat.freshdesk.adapter.HotelsSupportTripsPagerAdapter
import com.app.rehlat.freshdesk.adapter.SupportPhoneListItemAdapter
import com.app.rehlat.freshdesk.adapter.SupportTripsPagerAdapter
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.model.Ticket
import com.app.rehlat.freshdesk.presenter.SupportInteractorImpl
import com.app.rehlat.freshdesk.presenter.SupportPresenter
import com.app.rehlat.freshdesk.presenter.SupportPresenterImpl
import com.app.rehlat.freshdesk.utils.SearchSolutionsDialog
import com.app.rehlat.freshdesk.view.SupportView
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.home.utils.CallSupportDialog
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.referandearn.ui.NewReferAndEarnActivity
import com.app.rehlat.rewards.common.RewardsWebEngaeEventTracking
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.webengage.sdk.android.WebEngage

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_new_support.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

/**
 * Implementing SupportView lets the presenter built in onCreate report category, ticket, wallet
 * and booking results through the override methods below, all of which touch views directly.
 */
class SupportScreenActivity : BaseActivity(), SupportView {
    private val tag = "SupportScreenActivity"
    /**
     * Assigned to this in onCreate, after the country task has started and after the first label
     * colors are set. Every later mContext!! depends on onCreate having run that assignment.
     */
    private var mContext: Context? = null
    /**
     * Replaced by the category list once the category call succeeds. It is never appended to.
     */
    private var mCategoryList = ArrayList<Category>()
    /**
     * Holds the upcoming flight bookings kept by SearchResultsListAsync, at most five of them. The
     * checkbox listener reuses this list, without a new request, whenever it is non-empty.
     */
    private var flightsMyTripsBeanList = ArrayList<MyTripsBean>()
    /**
     * The hotel counterpart of flightsMyTripsBeanList, built with the hotel filter in
     * SearchResultsListAsync.onPostExecute and capped at five entries.
     */
    private var hotelsMyTripsBeanList = ArrayList<MyTripsBean>()
    /**
     * Replaced by a copy of the recent tickets on success and handed as a Serializable to
     * TicketListActivity. It stays empty if the ticket call never succeeds.
     */
    private var ticketList = ArrayList<Ticket>()
    private var supportPresenter: SupportPresenter? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    /**
     * Either "f" or "h". Responses do not carry the type, so getBookingForAppSuccess and
     * SearchResultsListAsync read this field to choose between the flight_MyBookings and
     * hotel_MyBookings arrays. It must therefore match the argument passed to bookingsApiRequest.
     */
    private var bookingType = ""
    private var isItComingFromHotelsSidemenu: Boolean = false
    /**
     * Empty until AsyncCountryInitTask finishes. The call-us list looks up flags in it at tap
     * time, so a tap before the parse ends assigns no flags.
     */
    private var mCountrys = ArrayList<Country>()
    /**
     * Set only after a non-empty category list is shown. Until then, taps on the recent
     * conversation block do nothing.
     */
    private var isCategoryListLoaded: Boolean = false
    /**
     * Created only when the user is logged out. For a logged-in user it stays null, and every ?.
     * call on it, such as showLoginPopupDialog from the sign-in button, does nothing.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    /**
     * Built by setDomainMapping in the logged-out branch of onCreate.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Collects one CountryDomain per domain key through preparingDomainName. countryDomainList
     * only holds the search and "others" entries.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * Cleared to false by both dismiss paths of the refer overlay.
     */
    private var isKaramnReferDailogshow: Boolean = false
    private var loginButton: LoginButton? = null
    var gso: GoogleSignInOptions? = null
    /**
     * Request code for the Google sign-in intent. onActivityResult compares it to route the result
     * to the Google handler.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Created only in the logged-out branch of onCreate, before twitterLoginfunctionality attaches
     * the click that calls authorize on it.
     */
    private var client: TwitterAuthClient? = null
    /**
     * Created first in onCreate because the Facebook login button registers on it and
     * onActivityResult forwards every result to it.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Set to true on a Twitter tap and back to false on Facebook success or a Google tap.
     * onActivityResult uses it to decide whether request codes that match nothing else go to the
     * Twitter client.
     */
    private var isTwitterClick: Boolean = false

    /**
     * The position indexes the list behind the adapter the pager currently shows: hotels for the
     * hotels adapter, flights otherwise. This keeps the index in line with the visible cards even
     * when bookingType has changed but no new adapter was set.
     */
    private val viewPagerCallBack = object : CallBackUtils.ViewPagerCallBack {
        override fun viewPagerCallback(postion: Int) {
            var bookingId: String?
            if (supporttrips_viewpager.adapter !is HotelsSupportTripsPagerAdapter) {
                bookingId =
                        flightsMyTripsBeanList[postion].id.toString()
            } else {
                bookingId = hotelsMyTripsBeanList[postion].hotelBookingId
            }
            // The chosen booking's id travels to RaiseQueryActivity under the key "bookingid"
            // inside a fresh bundle.
            val bundle = Bundle()
            bundle.putString("bookingid", bookingId)
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                RaiseQueryActivity::class.java, bundle,
                false,
                false
            )
        }

    }
    /**
     * Both amounts start as a formatted zero and change only when the first array element carries
     * a non-null field. Only element 0 is read. The zero test compares the exact double, so 0.75
     * shows 0.75 and only an exact zero shows the zero amount.
     */
    private var httpGetWalletPointsCallBack =
            object : com.app.rehlat.common.callbacks.CallBackUtils.HttpGetWalletPointsCallBack {
                @SuppressLint("SetTextI18n")
                override fun setSuccessResponse(jsonArray: JSONArray?) {
                    // The currency comes from the user's selected domain name, and its display
                    // string is built once and reused for both amounts.
                    try {
                        val currency = AppUtils.getCurrencyUsingDomainName(
                            mPreferencesManager.userSelectedDomainName
                        )
                        val currencyString = AppUtils.getCurrencyString(mContext, currency)
                        var userNonCurrentPoints =
                                AppUtils.setStringPrice(
                                    currencyString,
                                    AppUtils.decimalFormatAmount(mContext, 0.0),
                                    mContext
                                )
                        var userCurrentPoint =
                                AppUtils.setStringPrice(
                                    currencyString,
                                    AppUtils.decimalFormatAmount(mContext, 0.0),
                                    mContext
                                )
                        val walletDetailsObj: JSONObject
                        // WebEngage receives the raw doubles, zero included, while the views
                        // receive formatted strings. Both sides read the same field.
                        val u = WebEngage.get().user()

                        if (jsonArray != null && jsonArray.length() > 0) {
                            walletDetailsObj = jsonArray.getJSONObject(0)
                            if (!walletDetailsObj.isNull("totalNonPromotionalPoints")) {
                                u.setAttribute(
                                    WebEngageConstantKeys.GeneralKeys.KARAMPLUSCASH, walletDetailsObj.getDouble(
                                        "totalNonPromotionalPoints"))
                                // For example, 12.5 is passed through decimalFormatAmount and then
                                // setStringPrice with the currency string. An exact 0.0 takes the
                                // else branch and produces the same text as the default.
                                if (walletDetailsObj.getDouble("totalNonPromotionalPoints")
                                        != 0.0
                                ) {
                                    userNonCurrentPoints =
                                            AppUtils.setStringPrice(
                                                currencyString,
                                                AppUtils.decimalFormatAmount(
                                                    mContext,
                                                    walletDetailsObj.getDouble("totalNonPromotionalPoints")
                                                ),
                                                mContext
                                            )
                                } else {
                                    userNonCurrentPoints =
                                            AppUtils.setStringPrice(
                                                currencyString,
                                                AppUtils.decimalFormatAmount(
                                                    mContext,
                                                    0.0
                                                ),
                                                mContext
                                            )
                                }
                            } else {
                                userNonCurrentPoints =
                                        AppUtils.setStringPrice(
                                            currencyString,
                                            AppUtils.decimalFormatAmount(
                                                mContext,
                                                0.0
                                            ),
                                            mContext
                                        )
                            }
                            // The promotional field follows the same path as the non-promotional
                            // one but feeds the KARAMCASH attribute and karamtext.
                            if (!walletDetailsObj.isNull("totalPromotionalPoints")) {
                                u.setAttribute(
                                    WebEngageConstantKeys.GeneralKeys.KARAMCASH,
                                    walletDetailsObj.getDouble("totalPromotionalPoints")
                                )
                                if (walletDetailsObj.getDouble("totalPromotionalPoints")
                                        != 0.0
                                ) {
                                    userCurrentPoint =
                                            AppUtils.setStringPrice(
                                                currencyString,
                                                AppUtils.decimalFormatAmount(
                                                    mContext,
                                                    walletDetailsObj.getDouble("totalPromotionalPoints")
                                                ),
                                                mContext
                                            )
                                } else {
                                    userCurrentPoint =
                                            AppUtils.setStringPrice(
                                                currencyString,
                                                AppUtils.decimalFormatAmount(
                                                    mContext,
                                                    0.0
                                                ),
                                                mContext
                                            )
                                }
                            } else {
                                userCurrentPoint =
                                        AppUtils.setStringPrice(
                                            currencyString,
                                            AppUtils.decimalFormatAmount(
                                                mContext,
                                                0.0
                                            ),
                                            mContext
                                        )
                            }
                        }
                        // These lines run whenever no exception was thrown, including for a null
                        // or empty array. In that case the amount views show the zero defaults
                        // instead of the alert texts.
                        karamplustext.visibility = View.VISIBLE
                        karamplusalerttext.visibility = View.GONE
                        karamplustext.text = userNonCurrentPoints
                        hundrepertextrlyt.visibility = View.VISIBLE
                        karamtext.visibility = View.VISIBLE
                        karamalerttext.visibility = View.GONE
                        karamtext.text = userCurrentPoint

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun setErrorJson(jsonObject: JSONObject?) {
                    // The message comes from the error JSON through APIUtils.getErrorMessage and
                    // appears in the app's common dialog.
                    var message = APIUtils.getErrorMessage(jsonObject)
                    val mDialog = AppUtils.displayDialog(mContext, message)
                    mDialog.findViewById<View>(R.id.dummyoutsideclickView).visibility = View.GONE
                }

            }
    val updateDataAfterLoginCallback: UpdateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        override fun updateDataAfterLoginCallBackListener() {
            // The intent is read before finish so the same extras are used when the activity
            // starts again. onCreate then runs with the new login state and makes the logged-in
            // requests.
            val intent = this@SupportScreenActivity.intent
            finish()
            startActivity(intent)
        }
    }


    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // The layout must be set before any synthetic view reference below. Those views are looked
        // up in this layout.
        setContentView(R.layout.activity_new_support)
        window.statusBarColor = ContextCompat.getColor(this, R.color.new_theme_color)
        // The checkbox starts unchecked, which means flights, and stays locked until a bookings
        // response or a failure enables it again.
        bookingtype_checkbox?.isChecked = false
        bookingtype_checkbox?.isEnabled = false
        bookingtype_checkbox?.isClickable = false
        // It receives this directly because mContext is only assigned a few lines later. The parse
        // runs off the main thread and fills mCountrys when done.
        AsyncCountryInitTask(this).execute()
        // The flight label gets the highlight color and the hotel label the plain one, matching
        // the unchecked state. The checkbox listener swaps the two colors.
        flightstext.setTextColor(Color.parseColor("#FF6A00"))
        hotelstext.setTextColor(Color.parseColor("#1e1c66"))
        mContext = this
        httpConnectionManager = HttpConnectionManager(mContext)
        val version_number = ConfigUtils.getVersionNumber(mContext)
        // Stores the app version in the inherited version field. The bookings and wallet requests
        // pass it to the presenter.
        version = version_number
        // Getting past the null check on extras is what lets bundle!! hold. A missing extra
        // defaults the flag to false.
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            isItComingFromHotelsSidemenu =
                    bundle!!.getBoolean("comingfromhotelssidemenu", false)
        }

        val supportInteractor = SupportInteractorImpl()
        // The presenter is given this activity as its view. callSupportCategoryApiCall needs it,
        // so that call comes after.
        supportPresenter = SupportPresenterImpl(this, supportInteractor)

        callSupportCategoryApiCall()

        val tabLayout = findViewById<TabLayout>(R.id.tabHost)
        // An Arabic locale gets the Arabic reward icon, and any other language gets the English
        // one.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
            referkaramimg.setImageDrawable(
                AppCompatResources.getDrawable(
                    mContext!!,
                    R.drawable.ic_clubkaram_icon_ar
                )
            )
        } else {
            referkaramimg.setImageDrawable(
                AppCompatResources.getDrawable(
                    mContext!!,
                    R.drawable.ic_clubkaram_icon_en
                )
            )
        }
        if (mContext != null) {
            // The index 3 is passed to the shared tab setup, and tab 3 is selected before
            // setUpTabClicks attaches its listeners.
            setupTabIcons(
                tabLayout,
                mContext!!,
                mActivity,
                mPreferencesManager,
                3
            )
            val support = tabLayout.getTabAt(3)
            support?.select()
            setUpTabClicks(tabLayout, mContext!!)
        }
        // Wallet amounts are requested only for a logged-in user. Logged-out users never reach
        // requestForGetWalletPoints.
        if (mPreferencesManager.userLoginStatus) {
            requestForGetWalletPoints()
        }
        // Any open Club Karam dialog in the login flow is hidden first. Both login states record
        // the same reward events and open ClubKaramHomeActivity with no bundle.
        referkaramimg.setOnClickListener {
            commonLoginFlow?.hideHomeClubKaramDialog()
            if (mPreferencesManager.userLoginStatus) {
                RewardsFirebaseEventTracker(mActivity)
                        .rewardIconHomeScreen(mPreferencesManager)
                RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    ClubKaramHomeActivity::class.java,
                    null, false, false
                )
            } else {
                RewardsFirebaseEventTracker(mActivity)
                        .rewardIconHomeScreen(mPreferencesManager)
                RewardsWebEngaeEventTracking.rewardIconHomeScreen(mPreferencesManager)
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    ClubKaramHomeActivity::class.java,
                    null, false, false
                )
            }
        }

        // The FAQ and user guide rows below open in-app web views whose URLs come from string
        // resources.
        expressSupportLayout?.setOnClickListener { AppUtils.feedBack(mContext) }
        faqLinearLayout?.setOnClickListener {
            AppUtils.launchWebView(
                mContext, mContext?.getString(R.string.faq_url)
            )
        }
        user_guide_llyt.setOnClickListener {
            AppUtils.launchWebView(
                mContext, mContext?.getString(R.string.userguid_url)
            )
        }
        call_support_llyt.setOnClickListener { CallSupportDialog(this, mActivity) }

        // A null or empty profile email counts as logged out here: the login block shows and the
        // ticket and booking sections hide. length!!.compareTo(0) <= 0 is true only for length 0.
        if (mPreferencesManager.profileUserMail == null
            || mPreferencesManager.profileUserMail?.length!!.compareTo(0) <= 0
        ) {
            supportloginllyt.visibility = View.VISIBLE
            supportrecentticketrlyt.visibility = View.GONE
            bookingtyperelayout.visibility = View.GONE
        } else {
            supportloginllyt.visibility = View.GONE
            // With an email present, bookings and tickets are fetched only when online.
            // bookingType is set to "f" before the request so the response is read as flights.
            if (AppUtils.isOnline(mContext)) {
                this.bookingType = "f"
                bookingsApiRequest("f")
                apiCallForRecentTickets()
            }
        }
        // Opens the ticket list with the current ticketList, which may be empty if tickets have
        // not loaded.
        recentrlyt.setOnClickListener {
            var bundle = Bundle()
            bundle.putSerializable("ticketlist", ticketList)
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                TicketListActivity::class.java, bundle,
                false,
                false
            )
        }
        // The flag becomes true when either stored array, flights or hotels, has at least one
        // entry. A database error leaves it false, which hides the My Trips link in the offline
        // overlay.
        var islocaldatabasetable = false
        try {
            var tripsResultsDao = TripsResultsDao(mContext!!)
            val flightJsonArray = tripsResultsDao.getFlightTripsJsonArray()
            val hotelJsonArray = tripsResultsDao.getHotelsTripsJsonArray()
            if (flightJsonArray != null && flightJsonArray.length() > 0 || hotelJsonArray != null && hotelJsonArray.length() > 0) {
                islocaldatabasetable = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Offline, the divider shows and the offline overlay opens 1000 ms later through a
        // main-thread Handler, carrying the local-trips flag.
        if (!AppUtils.isOnline(mContext)) {
            footerDividerStrip.visibility = View.VISIBLE
            val r = Runnable { openOfflinealertlayoverDialog(islocaldatabasetable) }
            Handler().postDelayed(r, 1000)
        } else {
            footerDividerStrip.visibility = View.GONE
        }

        // Toggles are ignored offline. Unchecked means flights and checked means hotels. A cached
        // non-empty list is shown at once with a new adapter and the indicator reset to page 0,
        // and an empty list triggers a request for that type.
        bookingtype_checkbox?.setOnCheckedChangeListener { _, isChecked ->
            if (AppUtils.isOnline(mContext)) {
                if (!isChecked) {
                    flightstext.setTextColor(Color.parseColor("#FF6A00"))
                    hotelstext.setTextColor(Color.parseColor("#1e1c66"))
                    bookingType = "f"
                    if (flightsMyTripsBeanList != null && flightsMyTripsBeanList!!.size > 0) {
                        notripsalerttext.visibility = View.GONE
                        supporttrips_viewpager.visibility = View.VISIBLE
                        val adapter = SupportTripsPagerAdapter(
                            mContext, flightsMyTripsBeanList,
                            viewPagerCallBack
                        )
                        supporttrips_viewpager.adapter = adapter
                        circlePageIndicator.setViewPager(
                            supporttrips_viewpager, 0, flightsMyTripsBeanList!!.size
                        )
                        circlePageIndicator.visibility = View.VISIBLE
                    } else {
                        bookingsApiRequest("f")
                    }
                } else {
                    flightstext.setTextColor(Color.parseColor("#1e1c66"))
                    hotelstext.setTextColor(Color.parseColor("#FF6A00"))
                    // bookingType changes before bookingsApiRequest("h") so that the response is
                    // parsed as hotels.
                    bookingType = "h"
                    if (hotelsMyTripsBeanList != null && hotelsMyTripsBeanList!!.size > 0) {
                        notripsalerttext.visibility = View.GONE
                        supporttrips_viewpager.visibility = View.VISIBLE
                        val adapter = HotelsSupportTripsPagerAdapter(
                            mContext, hotelsMyTripsBeanList,
                            viewPagerCallBack
                        )
                        supporttrips_viewpager.adapter = adapter
                        circlePageIndicator.setViewPager(
                            supporttrips_viewpager, 0, hotelsMyTripsBeanList!!.size
                        )
                        circlePageIndicator.visibility = View.VISIBLE
                    } else {
                        bookingsApiRequest("h")
                    }
                }
            }
        }

        // The stored call-us timings string is parsed as a JSON array. A null or malformed string
        // throws into the catch, and the phone icon then never gets its listener, because the
        // listener is only set in onPostExecute.
        try {
            val parseCallUsTimingsBeanList = ParseCallUsTimingsBeanList()
            val callUsTimings = mPreferencesManager.callUsTimings
            val array = JSONArray(callUsTimings)
            parseCallUsTimingsBeanList.execute(array)
        } catch (e: Exception) {
            e.message
        }

        // Marks "support" as the navigation source, reapplies the saved locale and opens the login
        // popup. The popup shows only when commonLoginFlow exists, which means logged out.
        supportsignin.setOnClickListener {
            mPreferencesManager.paymentNavigation = "support"
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            commonLoginFlow?.showLoginPopupDialog()
            NewLoginFirebaseEventTracker(mActivity)
                    .newLoginSourceEventCalling(mPreferencesManager, "Help")

        }

        // Hides the keyboard so the search field does not open it when the screen appears.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchCatogoryEdittext?.windowToken, 0);
        // The search solutions row is hidden for Arabic.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            searchsolutionLlyt?.visibility = View.GONE
        }
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Support Home")

        // This block runs only when logged out. It signs out of Facebook first, builds the shared
        // login flow with its own HTTP manager and version, then wires the Facebook, Google and
        // Twitter buttons.
        if (!mPreferencesManager.userLoginStatus) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val mCallBackItem = CallBackItem()
            val mHttpConnectionManager = com.app.rehlat.common.io.HttpConnectionManager(mContext)
            val version = ConfigUtils.getVersionNumber(mContext)
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(
                mContext!!, mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                mCallBackItem,
                version, mHttpConnectionManager, false
            )
            commonLoginFlow?.settingGlobalObjects(
                countryDomainList, updateDataAfterLoginCallback
            )
            commonLoginFlow?.settingLoginTitleDescription("common", "help")
            commonLoginFlow?.callingLatestRuleApi()
            // A preference flag makes the automatic login popup appear only once. The flag is set
            // before the popup is shown.
            if (!mPreferencesManager.loginPopupDisplayStatus) {
                mPreferencesManager.loginPopupDisplayStatus = true
                commonLoginFlow?.showLoginPopupDialog()
                NewLoginFirebaseEventTracker(mActivity)
                        .newLoginSourceEventCalling(mPreferencesManager, "Help")
            }
            if (!AppUtils.isOnline(mContext)) {
                // Offline, an overlay covers the Facebook button, and its empty click listener
                // consumes taps so they do not reach the button.
                overlayFaceBookRlyt.visibility = View.VISIBLE
                overlayFaceBookRlyt.setOnClickListener { }
            } else {
                overlayFaceBookRlyt.visibility = View.GONE
            }
            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email", "public_profile", "user_friends"))
            // Facebook success clears isTwitterClick and hands the result to the login flow. A
            // cancel does nothing, and an error shows the exception text in a toast.
            loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    isTwitterClick = false
                    commonLoginFlow?.settingFaceBookFunctionality()
                }

                override fun onCancel() {}

                override fun onError(exception: FacebookException) {
                    Toast.makeText(
                        this@SupportScreenActivity,
                        "onError $exception", Toast.LENGTH_LONG
                    ).show()
                }
            })
            val gmailLoginBtn = findViewById<SignInButton>(R.id.sign_in_button)
            gmailLoginBtn.setSize(SignInButton.SIZE_STANDARD)
            // Scopes are applied to the Google button only when gso is set and has a non-empty
            // scope array.
            if (gso != null && gso!!.scopeArray != null && gso!!.scopeArray.isNotEmpty()) {
                gmailLoginBtn.setScopes(gso!!.scopeArray)
            }
            gmailLoginBtn.setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            // The domain list is built here, and the Twitter client is created before
            // twitterLoginfunctionality so its click handler has a client to authorize with.
            countryDomainList = setDomainMapping()
            client = TwitterAuthClient()
            twitterLoginfunctionality()
        }
    }

    /**
     * Back always goes to HomeActivity through the cross-fade helper, with both flags true,
     * instead of calling super.
     */
    override fun onBackPressed() {
        CrossFadeUtils.crossFadeAnimation(
            mActivity, HomeActivity::class.java,
            null, true, true
        )
    }

    override fun onResume() {
        super.onResume()
        // The back button listener is attached again on every resume and goes through
        // onBackPressed, so it also lands on HomeActivity.
        support_back_btn?.setOnClickListener {
            this@SupportScreenActivity.onBackPressed()
        }
    }

    /**
     * Offline, the request is skipped and the shimmer is never shown.
     */
    private fun callSupportCategoryApiCall() {
        if (AppUtils.isOnline(this.mContext)) {
            showProgress()
            supportPresenter?.callSupportCategory(mContext!!)
        }
    }

    override fun showProgress() {
        categories_shimmer_layout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        categories_shimmer_layout.visibility = View.GONE
    }

    /**
     * Looks for the category whose name equals "mobile app", ignoring case. For example, among
     * "Flights" and "Mobile App" the second matches, and its id plus the lowercase language, such
     * as "en", go to callMobileAppSupportCategory. That result arrives in
     * setCategorySuccessResponse, which hides the shimmer. No match shows the fallback layout.
     */
    override fun setSuccessResponse(categoryList: java.util.ArrayList<Category>) {
        val mobileAppssupportcategory = categoryList.firstOrNull {
            it.name?.toLowerCase(Locale.ENGLISH)
                ?.equals("mobile app", true) == true
        }

        if (mobileAppssupportcategory != null) {
            val url = getString(R.string.freshdesk_categories) + "/" +
                    mobileAppssupportcategory.id + "/" +
                    LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH)
            if (AppUtils.isOnline(mContext)) {
                supportPresenter?.callMobileAppSupportCategory(
                    mContext!!,
                    mobileAppssupportcategory.id.toString(),
                    LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ENGLISH)
                )
            }
        } else {
            hideProgress()
            supportcategory_llyt.visibility = View.GONE
            support_llyt.visibility = View.VISIBLE
        }
    }


    /**
     * The dialog always shows the generic server-error string and ignores the error text. Its OK
     * button only dismisses it.
     */
    override fun setErrorResponse(error: String) {
        val mDialog = AppUtils.displayDialog(
            mContext,
            mContext?.getString(R.string.error_message_500)
        )
        mDialog.findViewById<View>(R.id.dummyoutsideclickView).visibility = View.GONE
        mDialog.findViewById<View>(R.id.okbtnTV).setOnClickListener {
            mDialog.dismiss()
        }
        hideProgress()
        categories_shimmer_layout.visibility = View.GONE
    }

    override fun setCategorySuccessResponse(categoryList: java.util.ArrayList<Category>) {
        hideProgress()
        // Categories are laid out in a two-column grid.
        val layoutManager = GridLayoutManager(mContext, 2)
        category_recyclerview.layoutManager = layoutManager
        category_recyclerview.setHasFixedSize(true)
        // A non-empty list is stored here and in the Application object, so other screens can read
        // it, before the search listeners are attached and the adapter is set. An empty list hides
        // the category block and shows the fallback.
        if (categoryList.size > 0) {
            category_recyclerview.visibility = View.VISIBLE
            searchCategorySelection()
            mCategoryList = categoryList
            (mContext?.applicationContext as Application).categoryList =
                    categoryList
            val categoryAdapter = CategoryAdapter(mActivity, mContext!!, categoryList)
            category_recyclerview.adapter = categoryAdapter
            isCategoryListLoaded = true
        } else {
            category_recyclerview.visibility = View.GONE
            supportcategory_llyt.visibility = View.GONE
            support_llyt.visibility = View.VISIBLE
        }
    }

    /**
     * These listeners are attached only when categories load. Before that, the search field and
     * raise-query button do nothing when tapped.
     */
    private fun searchCategorySelection() {
        searchCatogoryEdittext?.setOnClickListener {
            SearchSolutionsDialog(mContext!!, mActivity)
        }
        raisaquerybtn?.setOnClickListener {
            CrossFadeUtils.crossFadeAnimation(
                mActivity, RaiseQueryActivity::class.java,
                null, false, false
            )
        }
    }

    /**
     * Disables the checkbox so the user cannot switch type mid-request, and shows the shimmer. The
     * body carries the profile email, the type letter and the token. The response path reads
     * bookingType, not this argument.
     */
    private fun bookingsApiRequest(bookingtype: String) {
        try {
            bookingtype_checkbox?.isEnabled = false
            bookingtype_checkbox?.isClickable = false
            supporttrips_shimmer_list_layout.visibility = View.VISIBLE
            supporttrips_viewpager.visibility = View.VISIBLE
            notripsalerttext.visibility = View.GONE
            circlePageIndicator.visibility = View.VISIBLE
            val jsonObject = JsonObject()
            DebugUtil.debugMessage(
                tag,
                "---------------GET  USER ID-->>>>>>>>-->>>" + mPreferencesManager.profileUserId
            )
            jsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
            jsonObject.addProperty("FlightOrHotel", bookingtype)
            jsonObject.addProperty("tokenId", ConfigUtils.getTokenId(mContext))
            // version throws if it was never set, and the catch below swallows
            // that.
            supportPresenter?.getBookingsForAppApiRequest(
                mContext!!,
                jsonObject,
                version
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The profile email is forced non-null. Callers reach this only after checking that the email
     * is non-empty, and any throw is caught here.
     */
    private fun apiCallForRecentTickets() {
        try {
            recentticketshimmerlyout.visibility = View.VISIBLE
            recentconversationllyt.visibility = View.GONE
            supportPresenter?.getRecentTickets(
                mContext!!,
                mPreferencesManager.profileUserMail!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fades in the outer overlay and slides up the inner panel. Tapping the expand image or the
     * outer overlay runs the same dismissal, sliding down, fading out and clearing
     * isKaramnReferDailogshow.
     */
    private fun showHomeReferKaramDialog() {
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        homereferkaramllyt.visibility = View.VISIBLE
        homereferkaramllyt.startAnimation(anim)
        val animSlideUp = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        innerhomereferkaramllyt.visibility = View.VISIBLE
        innerhomereferkaramllyt.startAnimation(animSlideUp)
        overlayreferearnexpand_img.setColorFilter(
            ContextCompat.getColor(
                mContext!!,
                R.color.txt_color
            )
        )
        overlayreferearnexpand_img.setOnClickListener {
            innerhomereferkaramllyt.visibility = View.GONE
            val animSlideDonw = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
            innerhomereferkaramllyt.startAnimation(animSlideDonw)
            this@SupportScreenActivity.isKaramnReferDailogshow = false
            homereferkaramllyt.visibility = View.GONE
            val animfadeout = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
            homereferkaramllyt.startAnimation(animfadeout)
        }

        homereferkaramllyt.setOnClickListener {
            this@SupportScreenActivity.isKaramnReferDailogshow = false
            innerhomereferkaramllyt.visibility = View.GONE
            val animSlideDonw = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
            innerhomereferkaramllyt.startAnimation(animSlideDonw)
            homereferkaramllyt.visibility = View.GONE
            val animfadeout = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
            homereferkaramllyt.startAnimation(animfadeout)
        }

        // Logged-in users open TransactionHistoryActivity. Logged-out users get paymentNavigation
        // set to "mywallet" and go to ClubKaramHomeActivity instead. Both bundles carry
        // comingfromhomemenu set to true.
        karamplusllyt.setOnClickListener {
            if (mPreferencesManager.userLoginStatus) {
                val bundle = Bundle()
                bundle.putBoolean("comingfromhomemenu", true)
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    TransactionHistoryActivity::class.java, bundle,
                    false,
                    false
                )
            } else {
                mPreferencesManager.paymentNavigation = "mywallet"
                val bundle = Bundle()
                bundle.putBoolean("comingfromhomemenu", true)
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    ClubKaramHomeActivity::class.java,
                    bundle, false, false
                )
            }
        }
        // Both login states open NewReferAndEarnActivity with the same bundle. Only the logged-out
        // path first sets paymentNavigation to "referandearn".
        referearnllyt.setOnClickListener {
            if (mPreferencesManager.userLoginStatus) {
                val bundle = Bundle()
                bundle.putBoolean("comingfromhotelssidemenu", true)
                CrossFadeUtils.crossFadeAnimation(
                    this@SupportScreenActivity,
                    NewReferAndEarnActivity::class.java,
                    bundle,
                    false, false
                )

            } else {
                mPreferencesManager.paymentNavigation = "referandearn"
                val bundle = Bundle()
                bundle.putBoolean("comingfromhotelssidemenu", true)
                CrossFadeUtils.crossFadeAnimation(
                    this@SupportScreenActivity,
                    NewReferAndEarnActivity::class.java,
                    bundle,
                    false, false
                )
            }
        }
        // Logged in, the amount texts show and the alert texts hide. Logged out, it is the
        // reverse. The wallet callbacks later fill the amount texts.
        if (mPreferencesManager.userLoginStatus) {
            karamplustext.visibility = View.VISIBLE
            karamplusalerttext.visibility = View.GONE
            hundrepertextrlyt.visibility = View.VISIBLE
            karamtext.visibility = View.VISIBLE
            karamalerttext.visibility = View.GONE
        } else {
            karamplustext.visibility = View.GONE
            karamplusalerttext.visibility = View.VISIBLE
            hundrepertextrlyt.visibility = View.GONE
            karamtext.visibility = View.GONE
            karamalerttext.visibility = View.VISIBLE
        }
    }

    private fun requestForGetWalletPoints() {
        try {
            if (AppUtils.isOnline(mContext)) {
                /*
                 * Api Calling
                 */
                val jsonObject = JsonObject()
                jsonObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
                jsonObject.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
                // The callback is registered on mCallBackItem before the request goes out, so
                // whichever path delivers the reply through that item finds it set.
                mCallBackItem.httpGetWalletPointsCallBack = httpGetWalletPointsCallBack
                supportPresenter?.getWalletPointsApiCallRequest(
                    mContext!!,
                    version,
                    jsonObject
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A ticket failure hides the shimmer and the conversation block. No error dialog is shown.
     */
    override fun setRecentTicketError() {
        AppUtils.hideProgressDialog()
        recentticketshimmerlyout?.visibility = View.GONE
        recentconversationllyt?.visibility = View.GONE
    }

    override fun setRecentTicketSuccess(result: List<Ticket>) {
        if (result.isNotEmpty()) {
            // The whole result is copied for the ticket list, but only the first ticket fills the
            // summary views.
            ticketList = ArrayList(result)
            val ticket = result.get(0)
            recentticketshimmerlyout?.visibility = View.GONE
            val status = ticket.status
            // A status of exactly 5 hides the conversation block. Any other status, or a null one,
            // shows it.
            if (status != null && status == 5) {
                recentconversationllyt?.visibility = View.GONE
            } else {
                recentconversationllyt?.visibility = View.VISIBLE
            }
            // The tap does nothing until categories have loaded. It then passes the first ticket's
            // id, category, subject, description and creation time, along with the stored email
            // and phone, to QuerySummaryDetailsActivity.
            recentconversationllyt?.setOnClickListener {
                if (isCategoryListLoaded) {
                    val bundle = Bundle()
                    bundle.putString("bookingid", ticket.id.toString())
                    bundle.putString("category", ticket.customFields!!.category)
                    bundle.putString("issue", ticket.subject)
                    bundle.putString("issuedesc", ticket.descriptionText)
                    bundle.putString("createddate", ticket.createdAt)
                    bundle.putBoolean("comingfromtickets", true)
                    bundle.putString("email", mPreferencesManager.profileUserMail)
                    bundle.putString("phone", mPreferencesManager.recentUserPhone)
                    bundle.putString("bestanswer", "")
                    CrossFadeUtils.crossFadeAnimation(
                        mActivity, QuerySummaryDetailsActivity::class.java,
                        bundle,
                        false, false
                    )
                }
            }
            // For example, ticket id 42 gives the ticketno string, a colon, a space and 42.
            var tickerIDDetails =
                    mContext?.getString(R.string.ticketno) + ":" + " " + ticket.id

            deskbookgidtext.setText(tickerIDDetails)
            // The creation time is read with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as day,
            // short month, a dash and 24-hour time.
            var currentDate = Constants.getEngRequiredTimeFormatDefaultLocale(
                ticket.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss",
                "d MMM - HH:mm"
            )
            deskbookgdatetext.setText(currentDate)
            deskquerycategtext.setText(ticket.customFields!!.category)
            // The subject is parsed as HTML with flags 0. A null subject leaves the text null.
            var description = ticket.subject?.let {
                HtmlCompat.fromHtml(
                    it, 0
                )
            }
            deskarticletext.setText(description)
        } else {
            recentticketshimmerlyout?.visibility = View.GONE
            recentconversationllyt?.visibility = View.GONE
        }
    }

    /**
     * Same rules as httpGetWalletPointsCallBack: element 0 only, an exact zero test, and
     * the zero-amount fallback. The Gson body is re-parsed as org.json through toString.
     */
    override fun getWalletDetailsSuccess(response: Response<JsonArray>) {
        try {
            val currency = AppUtils.getCurrencyUsingDomainName(
                mPreferencesManager.userSelectedDomainName
            )
            val currencyString = AppUtils.getCurrencyString(mContext, currency)
            var userNonCurrentPoints =
                    AppUtils.setStringPrice(
                        currencyString,
                        AppUtils.decimalFormatAmount(mContext, 0.0), mContext
                    )

            var userCurrentPoint = AppUtils.setStringPrice(
                currencyString,
                AppUtils.decimalFormatAmount(mContext, 0.0), mContext
            )

            val u = WebEngage.get().user()

            // The Gson body is checked for at least one element before being re-parsed. An empty
            // or null body leaves both zero defaults in place, and the amount views still show.
            if (response.body() != null && response.body()!!.size() > 0) {
                val jsonArray =
                        JSONArray(response.body().toString())
                if (jsonArray.length() > 0) {
                    val walletDetailsObj: JSONObject = jsonArray.getJSONObject(0)

                    if (!walletDetailsObj.isNull("totalNonPromotionalPoints")) {
                        u.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.KARAMPLUSCASH, walletDetailsObj.getDouble(
                                "totalNonPromotionalPoints"))
                        userNonCurrentPoints = if (walletDetailsObj.getDouble("totalNonPromotionalPoints")
                                != 0.0
                        ) {
                            AppUtils.setStringPrice(
                                currencyString,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    walletDetailsObj.getDouble("totalNonPromotionalPoints")
                                ), mContext
                            )
                        } else {
                            AppUtils.setStringPrice(
                                currencyString,
                                AppUtils.decimalFormatAmount(mContext, 0.0), mContext
                            )
                        }
                    } else {
                        userNonCurrentPoints =
                                AppUtils.setStringPrice(
                                    currencyString,
                                    AppUtils.decimalFormatAmount(mContext, 0.0),
                                    mContext
                                )
                    }
                    if (!walletDetailsObj.isNull("totalPromotionalPoints")) {
                        u.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.KARAMCASH,
                            walletDetailsObj.getDouble("totalPromotionalPoints")
                        )
                        userCurrentPoint = if (walletDetailsObj.getDouble("totalPromotionalPoints")
                                != 0.0
                        ) {
                            AppUtils.setStringPrice(
                                currencyString,
                                AppUtils.decimalFormatAmount(
                                    mContext,
                                    walletDetailsObj.getDouble("totalPromotionalPoints")
                                ), mContext
                            )
                        } else {
                            AppUtils.setStringPrice(
                                currencyString,
                                AppUtils.decimalFormatAmount(mContext, 0.0), mContext
                            )
                        }
                    } else {
                        userCurrentPoint =
                                AppUtils.setStringPrice(
                                    currencyString,
                                    AppUtils.decimalFormatAmount(mContext, 0.0),
                                    mContext
                                )
                    }
                }
            }
            karamplustext.visibility = View.VISIBLE
            karamplusalerttext.visibility = View.GONE

            karamplustext.text = userNonCurrentPoints
            hundrepertextrlyt.visibility = View.VISIBLE
            karamtext.visibility = View.VISIBLE
            karamalerttext.visibility = View.GONE

            karamtext.text = userCurrentPoint
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getWalletDetailsFailure(errorMsg: String) {

    }

    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
        try {
            if (response.body() != null) {
                // The Gson body is turned into an org.json object through its JSON text. A missing
                // array key makes getJSONArray throw, which lands in the catch and enables the
                // checkbox again.
                val jsonResponseObject = JSONObject(response.body().toString())
                var bookingsListArray = JSONArray()
                bookingsListArray = if (bookingType.equals("f", true)) {
                    jsonResponseObject.getJSONArray("flight_MyBookings")
                } else {
                    jsonResponseObject.getJSONArray("hotel_MyBookings")
                }
                availableSupportTripsLayout.visibility = View.VISIBLE
                // A non-empty array is parsed off the main thread. The checkbox stays disabled
                // until SearchResultsListAsync.onPostExecute enables it.
                if (bookingsListArray.length() > 0) {
                    notripsalerttext.visibility = View.GONE
                    circlePageIndicator.visibility = View.VISIBLE
                    this@SupportScreenActivity.supporttrips_viewpager.visibility = View.VISIBLE
                    val searchResultsListAsyncNew = SearchResultsListAsync(jsonResponseObject)
                    searchResultsListAsyncNew.execute()
                } else {
                    bookingtype_checkbox?.isEnabled = true
                    bookingtype_checkbox?.isClickable = true
                    this@SupportScreenActivity.supporttrips_shimmer_list_layout.visibility = View.GONE
                    notripsalerttext.visibility = View.VISIBLE
                    circlePageIndicator.visibility = View.GONE
                    this@SupportScreenActivity.supporttrips_viewpager.visibility = View.GONE
                }
            } else {
                bookingtype_checkbox?.isEnabled = true
                bookingtype_checkbox?.isClickable = true
            }
        } catch (e: Exception) {
            bookingtype_checkbox?.isEnabled = true
            bookingtype_checkbox?.isClickable = true
            e.printStackTrace()
        }
    }

    /**
     * On failure the checkbox is enabled again and a server-error dialog appears. The pager and
     * indicator stay visible, so any adapter set earlier keeps showing its cards.
     */
    override fun getBookingForAppFailure(errorMsg: String) {
        AppUtils.hideProgressDialog()
        bookingtype_checkbox?.isEnabled = true
        bookingtype_checkbox?.isClickable = true
        val mDialog = AppUtils.displayDialog(
            mContext,
            mContext?.getString(R.string.error_message_500)
        )
        mDialog.findViewById<View>(R.id.dummyoutsideclickView).visibility = View.GONE
        mDialog.findViewById<View>(R.id.okbtnTV).setOnClickListener {
            mDialog.dismiss()
        }
        notripsalerttext.visibility = View.GONE
        circlePageIndicator.visibility = View.VISIBLE
        this@SupportScreenActivity.supporttrips_shimmer_list_layout.visibility = View.GONE
        this@SupportScreenActivity.supporttrips_viewpager.visibility = View.VISIBLE
    }

    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) :
            AsyncTask<Void, Void, List<MyTripsBean>>() {

        /**
         * bookingType is read on the background thread. It cannot change through the checkbox
         * while this task runs, because the checkbox is disabled from the request until
         * onPostExecute.
         */
        override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val gson = Gson()

            // The empty starting list is what is returned when parsing throws, which leads to the
            // no-trips state.
            var bookings_list: List<MyTripsBean> = ArrayList<MyTripsBean>()
            try {
                if (bookingType.equals("f", true)) {
                    bookings_list =
                            gson.fromJson<List<MyTripsBean>>(
                                mJsonObject.getJSONArray("flight_MyBookings").toString(),
                                object : TypeToken<List<MyTripsBean>>() {}.type
                            )
                } else {
                    bookings_list =
                            gson.fromJson<List<MyTripsBean>>(
                                mJsonObject.getJSONArray("hotel_MyBookings").toString(),
                                object : TypeToken<List<MyTripsBean>>() {}.type
                            )
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bookings_list
        }

        override fun onPostExecute(result: List<MyTripsBean>?) {
            super.onPostExecute(result)
            supporttrips_shimmer_list_layout.visibility = View.GONE
            if (bookingType.equals("f", true)) {
                flightsMyTripsBeanList = ArrayList()
                // result is non-null here because doInBackground always returns a list.
                for (myTripsBean in result!!) {
                    val date = Constants.getParseFormattoDate(
                        myTripsBean.departDate,
                        "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    // A date that cannot be parsed leaves checkoutdate at the time read just
                    // before todaydate, so the entry depends on that millisecond comparison.
                    val checkoutdate: Calendar = Calendar.getInstance()
                    if (date != null) {
                        checkoutdate.time = date
                    }
                    val todaydate: Calendar = Calendar.getInstance()
                    val status = myTripsBean.status
                    val pnr = myTripsBean.pnr
                    // A flight is kept only when its pnr is non-empty and not the text "null", and
                    // its status is one of PTKT, TXNS, TXNF, CANR, CANP or REFP, compared ignoring
                    // case.
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) && pnr
                            .length > 0 && status != null && !status.equals(
                            "null",
                            ignoreCase = true
                        ) && (status.equals("PTKT", ignoreCase = true) || status.equals(
                            "TXNS",
                            ignoreCase = true
                        ) ||
                                status.equals("TXNF", ignoreCase = true) || status.equals(
                            "CANR",
                            ignoreCase = true
                        ) ||
                                status.equals("CANP", ignoreCase = true) || status.equals(
                            "REFP",
                            ignoreCase = true
                        ))
                    ) {
                        // A departure not earlier than now passes, and only the first five passing
                        // entries, in response order, are kept. For example, seven qualifying
                        // upcoming flights show as five cards.
                        if (!(checkoutdate < todaydate)) {
                            if (flightsMyTripsBeanList.size < 5) {
                                flightsMyTripsBeanList.add(myTripsBean)
                            }
                        }
                    }
                }
            } else {
                hotelsMyTripsBeanList = ArrayList<MyTripsBean>()
                for (myTripsBean in result!!) {
                    // Hotel bookings in PENDING-PAYMENT are skipped. A null hStatus is not equal
                    // to that text, so such a booking goes on to the date check.
                    if (!myTripsBean.hStatus.equals("PENDING-PAYMENT", ignoreCase = true)) {
                        // Hotel check-in dates use the dd/MM/yyyy pattern.
                        val date = Constants.getParseFormattoDate(
                            myTripsBean.checkInDate,
                            "dd/MM/yyyy",
                            Constants.POSTDATEFORMAT
                        )
                        val checkoutdate: Calendar = Calendar.getInstance()
                        if (date != null) {
                            checkoutdate.time = date
                        }
                        val todaydate: Calendar = Calendar.getInstance()
                        val status = myTripsBean.hStatus
                        // A hotel is dropped only when its check-in is before now and its status
                        // is not "cancelled". Past cancelled bookings and all future ones are
                        // kept. For example, a past "cancelled" booking stays, and a past
                        // "confirmed" one goes.
                        if (!((checkoutdate < todaydate) &&
                                    (status == null || status.equals(
                                        "null",
                                        ignoreCase = true
                                    ) || !status
                                        .equals("cancelled", ignoreCase = true)))
                        ) {
                            if (hotelsMyTripsBeanList.size < 5) {
                                hotelsMyTripsBeanList.add(myTripsBean)
                            }
                        }
                    }
                }
            }
            // A new adapter is set for the kept list with the indicator at page 0, or the no-trips
            // state shows when nothing passed the filters.
            if (bookingType.equals("f", true)) {
                if (flightsMyTripsBeanList != null && flightsMyTripsBeanList!!.size > 0) {
                    supporttrips_viewpager.visibility = View.VISIBLE
                    notripsalerttext.visibility = View.GONE
                    val adapter = SupportTripsPagerAdapter(
                        mContext, flightsMyTripsBeanList,
                        viewPagerCallBack
                    )
                    supporttrips_viewpager.adapter = adapter
                    circlePageIndicator.setViewPager(
                        supporttrips_viewpager, 0, flightsMyTripsBeanList!!.size
                    )
                    circlePageIndicator.visibility = View.VISIBLE
                } else {
                    notripsalerttext.visibility = View.VISIBLE
                    circlePageIndicator.visibility = View.GONE
                    supporttrips_shimmer_list_layout.visibility = View.GONE
                    supporttrips_viewpager.visibility = View.GONE
                }
            } else {
                if (hotelsMyTripsBeanList != null && hotelsMyTripsBeanList!!.size > 0) {
                    supporttrips_viewpager.visibility = View.VISIBLE
                    notripsalerttext.visibility = View.GONE
                    val adapter = HotelsSupportTripsPagerAdapter(
                        mContext, hotelsMyTripsBeanList,
                        viewPagerCallBack
                    )
                    supporttrips_viewpager.adapter = adapter

                    circlePageIndicator.setViewPager(
                        supporttrips_viewpager, 0, hotelsMyTripsBeanList!!.size
                    )
                    circlePageIndicator.visibility = View.VISIBLE
                } else {
                    notripsalerttext.visibility = View.VISIBLE
                    circlePageIndicator.visibility = View.GONE
                    supporttrips_shimmer_list_layout.visibility = View.GONE
                    supporttrips_viewpager.visibility = View.GONE
                }
            }
            // Enabling the checkbox again here ends the lock set in bookingsApiRequest, for both
            // outcomes.
            bookingtype_checkbox?.isEnabled = true
            bookingtype_checkbox?.isClickable = true
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class ParseCallUsTimingsBeanList() : AsyncTask<JSONArray, Void, List<CallUsBean>>() {
        /**
         * Parsing the timings array runs off the main thread. Only params[0] is read.
         */
        override fun doInBackground(vararg params: JSONArray): List<CallUsBean> {
            val callUsBeanList = ArrayList<CallUsBean>()
            APIUtils.parseCallUsList(callUsBeanList, params[0])
            return callUsBeanList
        }

        override fun onPostExecute(callUsBeens: List<CallUsBean>) {
            super.onPostExecute(callUsBeens)
            // The phone icon toggles the numbers list. Opening it shows the list and background,
            // rotates the icon by 140 degrees and builds the adapter. Closing it hides both and
            // resets the rotation to 0.
            iv_support_phone.setOnClickListener {
                if (rv_support_phone.visibility == View.GONE) {
                    rv_support_phone.visibility = View.VISIBLE
                    view_bg.visibility = View.VISIBLE
                    iv_support_phone.rotation = 140f
                    rv_support_phone.layoutManager = LinearLayoutManager(mActivity)
                    // Each entry gets the flag of the country whose name matches, ignoring case.
                    // UAE, USA and England are matched by ISO code instead. A name match skips the
                    // special cases for that country row only. Flags are assigned again on every
                    // opening.
                    for (callUsBean in callUsBeens) {
                        for (j in mCountrys.indices) {
                            if (mCountrys[j].name != null && (mCountrys[j].name)
                                    .toLowerCase(Locale.ENGLISH).equals(
                                    callUsBean.countryName!!.toLowerCase(Locale.ENGLISH),
                                    ignoreCase = true
                                )
                            ) {
                                callUsBean.resId = mCountrys[j].resId
                                continue
                            }
                            when {
                                callUsBean.countryName.equals("UAE", ignoreCase = true) -> {
                                    val countrys = mCountrys.filter {
                                        it.countryISO.equals("ae")
                                    }
                                    if (countrys.isNotEmpty())
                                        callUsBean.resId = countrys[0].resId
                                }
                                callUsBean.countryName.equals("USA", ignoreCase = true) -> {
                                    val countrys = mCountrys.filter {
                                        it.countryISO.equals("us")
                                    }
                                    if (countrys.isNotEmpty())
                                        callUsBean.resId = countrys[0].resId
                                }
                                callUsBean.countryName.equals("England", ignoreCase = true) -> {
                                    val countrys = mCountrys.filter {
                                        it.countryISO.equals("gb")
                                    }
                                    if (countrys.isNotEmpty())
                                        callUsBean.resId = countrys[0].resId
                                }

                            }
                        }
                    }
                    // The adapter gets mCountrys too, so it sees whatever the asset parse has
                    // loaded by the time of the tap.
                    rv_support_phone.adapter =
                            SupportPhoneListItemAdapter(mActivity, mContext!!,
                                callUsBeens, mCountrys)
                    val controller =
                            AnimationUtils.loadLayoutAnimation(
                                mContext,
                                R.anim.layout_animation_slide_from_bottom
                            )
                    rv_support_phone.layoutAnimation = controller
                } else {
                    rv_support_phone.visibility = View.GONE
                    view_bg.visibility = View.GONE
                    iv_support_phone.rotation = 0f
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(context: Context?) :
            AsyncTask<Void, Void, ArrayList<Country>>() {
        /**
         * Shadows the activity's mContext inside this task. It holds the context passed to the
         * constructor.
         */
        var mContext: Context? = null

        init {
            this.mContext = context
        }

        override fun doInBackground(vararg params: Void?): ArrayList<Country>? {
            // 233 is only the starting capacity. The list grows if the asset has more lines.
            val countrys = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            try {
                reader =
                        BufferedReader(
                            InputStreamReader(mContext?.applicationContext!!.assets.open("countries.dat"), "UTF-8")
                        )
                // read the asset line by line until the end of the file
                var mLine: String? = reader.readLine()
                var i = 0
                while (mLine != null) {
                    // Each line is parsed with its line index. i counts every line, including
                    // excluded ones, so the kept countries can have gaps in their indexes.
                    val country: Country = Country(mContext!!, mLine, i)
                    // Three country names are left out of the list by case-insensitive comparison:
                    // Hong Kong, Macau and Israel.
                    if (!country.name?.toLowerCase(Locale.ENGLISH).equals(
                            "hong kong",
                            ignoreCase = true
                        )
                    ) {
                        if (!country.name?.toLowerCase(Locale.ENGLISH).equals(
                                "macau",
                                ignoreCase = true
                            )
                        ) {
                            if (!country.name?.toLowerCase(Locale.ENGLISH).equals(
                                    "Israel",
                                    ignoreCase = true
                                )
                            ) {
                                countrys.add(country)
                            }
                        }
                    }

                    mLine = reader.readLine()
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                // Errors while closing the reader are ignored.
                try {
                    if (reader != null)
                        reader.close()
                } catch (e: java.lang.Exception) {

                }
            }

            return countrys
        }

        override fun onPostExecute(result: ArrayList<Country>?) {
            super.onPostExecute(result)
            // A null result leaves the previous list in place.
            if (result != null) {
                mCountrys = result
            }
        }
    }

    /**
     * Slides up the offline overlay. Its empty click listener consumes taps so the views behind it
     * do not react.
     */
    private fun openOfflinealertlayoverDialog(islocaldatabasetable: Boolean) {
        var layout = findViewById<LinearLayout>(R.id.mainofflinelayoverllyt);
        val animSlideUp = AnimationUtils.loadAnimation(
            Application.context,
            R.anim.up_from_bottom
        )
        layout.visibility = View.VISIBLE
        layout.setOnClickListener { }
        layout?.startAnimation(animSlideUp)
        var mytripstextview = findViewById<TextView>(R.id.mytripstextview)
        // The My Trips link shows only when local trips were found in onCreate. Tapping it slides
        // the overlay down and opens MyTripsDashBoardActivity.
        if (islocaldatabasetable) {
            mytripstextview.visibility = View.VISIBLE
        } else {
            mytripstextview.visibility = View.GONE
        }
        mytripstextview.setOnClickListener {
            layout.visibility = View.GONE
            val animSlideDown = AnimationUtils.loadAnimation(
                Application.context,
                R.anim.slidedown
            )
            layout.startAnimation(animSlideDown)
            CrossFadeUtils.crossFadeAnimation(
                this,
                MyTripsDashBoardActivity::class.java, null, false, false
            )
        }
    }

    /**
     * The Facebook manager sees every result first. After that, RC_SIGN_IN goes to Google, 140
     * goes to the Twitter client, and any other code also goes to Twitter after a Twitter tap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        // getResult throws ApiException when sign-in failed, and the status code is logged. A
        // successful account goes to the login flow.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                commonLoginFlow?.handleSignInResult(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.w("SupportScreenActivity", "signInResult:failed code=" + e.statusCode)
            }

        } else if (requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            // client!! holds only when onCreate took the logged-out branch, which is where the
            // client is created.
            client!!.onActivityResult(requestCode, resultCode, data)
        } else {
            if (isTwitterClick && client != null) {
                client?.onActivityResult(requestCode, resultCode, data)
            }
        }

    }

    /**
     * The request code RC_SIGN_IN is what routes the Google result to the first branch of
     * onActivityResult.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Builds countryDomainList as a search placeholder followed by an "others" entry. The
     * per-domain beans created in the loop go to domainWiseKaramPointsBeen through
     * preparingDomainName.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val domains = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()

        //Top search only
        val kuwaitgadabackdismissCountryDomain = CountryDomain()
        kuwaitgadabackdismissCountryDomain.commonName =
                mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(kuwaitgadabackdismissCountryDomain)

        //other domains
        for (i in domains.indices) {
            // Every per-domain bean starts with a total point of "0".
            val domainWisePoint = "0"

            val domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = domainWisePoint
            preparingDomainName(domainWiseKaramPointsBean, domains[i])

        }
        // The trailing "others" entry reuses the Kuwait flag and name with zero points. A domain
        // of COM and KWD currency are set only when logged out.
        val kuwaitgadabackdismissCountryDomain1 = CountryDomain()
        kuwaitgadabackdismissCountryDomain1.commonName = mContext!!.resources.getString(R.string.others)
        kuwaitgadabackdismissCountryDomain1.totalPoint = "0"
        kuwaitgadabackdismissCountryDomain1.resid = R.mipmap.kuwaitfg
        kuwaitgadabackdismissCountryDomain1.name = "Kuwait"
        val isUserLoginStatus = mPreferencesManager.userLoginStatus
        if (!isUserLoginStatus) {
            kuwaitgadabackdismissCountryDomain1.domain = "COM"
            kuwaitgadabackdismissCountryDomain1.currency = "KWD"
        }
        countryDomainList!!.add(kuwaitgadabackdismissCountryDomain1)

        return countryDomainList!!
    }

    private fun preparingDomainName(
        domainWiseKaramPointsBean: CountryDomain,
        domainStr: String
    ) {
        // Each known domain key sets a flag resource, names and, for a logged-out user, the domain
        // and currency. An unknown key adds a bean that has only its point value set.
        when (domainStr) {
            "COM" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
                // In Arabic, COM, EG, AE and SA use their Arabic literal as commonName, while QA
                // and BH always use their string resource.
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) domainWiseKaramPointsBean.commonName =
                        "الكويت" else domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(
                            R.string.kuwait
                        )
                domainWiseKaramPointsBean.arabicName = "الكويت"
                domainWiseKaramPointsBean.name = "Kuwait"
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "KWD"
                }
            }

            "QA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.qatarfg
                domainWiseKaramPointsBean.name = "Qatar"
                domainWiseKaramPointsBean.arabicName = "قطر"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.qatar)
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "QAR"
                }
            }
            "EG" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.egyptfg
                domainWiseKaramPointsBean.name = "Egypt"
                domainWiseKaramPointsBean.arabicName = "مصر"
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) domainWiseKaramPointsBean.commonName =
                        "مصر" else domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(
                            R.string.egypt
                        )
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "EGP"
                }
            }
            "BH" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.bahrainfg
                domainWiseKaramPointsBean.name = "Bahrain"
                domainWiseKaramPointsBean.arabicName = "البحرين"
                domainWiseKaramPointsBean.commonName = mContext!!.getString(R.string.bahrain)
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "BHD"
                }

            }
            "AE" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.uaefg
                domainWiseKaramPointsBean.name = "UAE"
                domainWiseKaramPointsBean.arabicName = "الإمارات العربية المتحدة"
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) domainWiseKaramPointsBean.commonName =
                        "الإمارات العربية المتحدة" else domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(
                            R.string.uae
                        )
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "AED"
                }
            }
            "SA" -> {
                domainWiseKaramPointsBean.resid = R.mipmap.safg
                domainWiseKaramPointsBean.name = "Saudi Arabia"
                domainWiseKaramPointsBean.arabicName = "المملكة العربية السعودية"
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) domainWiseKaramPointsBean.commonName =
                        "المملكة العربية السعودية" else domainWiseKaramPointsBean.commonName =
                        mContext!!.getString(
                            R.string.saudi_arabia
                        )
                if (mPreferencesManager.userLoginStatus) {

                } else {
                    domainWiseKaramPointsBean.domain = domainStr
                    domainWiseKaramPointsBean.currency = "SAR"
                }
            }
        }
        // The bean is added whatever the key, including keys that matched no branch.
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }

    /**
     * A Twitter tap sets isTwitterClick so onActivityResult also forwards unmatched codes to the
     * client.
     */
    fun twitterLoginfunctionality() {
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {
            isTwitterClick = true
            // An existing session is cleared first, together with the stored user preferences and
            // cookies. The getter reads live state, so the next check sees null and authorize
            // runs.
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }

            if (twitterSession == null) {
                // A successful authorize fetches the email, which feeds the login flow, and the
                // profile image. A failure is only printed.
                client?.authorize(this@SupportScreenActivity, object : Callback<TwitterSession>() {
                    override fun success(result: Result<TwitterSession>?) {
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(exception: TwitterException?) {
                        exception?.printStackTrace()
                    }
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    /**
     * Every read asks the Twitter session manager for its current active session. No value is
     * stored here.
     */
    private val twitterSession: TwitterSession?
        get() = TwitterCore.getInstance().sessionManager.activeSession

    /**
     * The cast throws if there is no active session, so this runs only after authorize succeeds or
     * a session exists. A failed email request shows a toast.
     */
    fun fetchTwitterEmail() {
        val twitterSession = TwitterCore.getInstance().sessionManager
                .activeSession as TwitterSession
        val twitterAuthClient = TwitterAuthClient()
        // On success, the email plus the session's user id and user name go to the login flow. On
        // failure, a toast appears.
        twitterAuthClient.requestEmail(twitterSession, object : Callback<String>() {
            override fun success(result: Result<String>?) {

                commonLoginFlow?.twitterExternalLoginRequest(
                    result!!.data, twitterSession.userId,
                    twitterSession.userName
                )
            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@SupportScreenActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * With an active session, verifyCredentials is queued asynchronously, and its profile image
     * URL is stored in preferences. Without a session, a toast appears and no request is made.
     */
    fun fetchTwitterImage() {
        if (twitterSession != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)


            call.enqueue(object : Callback<com.twitter.sdk.android.core.models.User>() {
                override fun success(result: Result<com.twitter.sdk.android.core.models.User>) {
                    val profileImageUrl = result.data.profileImageUrl
                    mPreferencesManager.profileImageUrl = profileImageUrl
                }

                override fun failure(exception: TwitterException) {
                    Toast.makeText(
                        this@SupportScreenActivity, "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })

        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Clears the user preferences as well as browser cookies and the Twitter session. API 22 and
     * newer use removeAllCookies with flush, while older versions go through CookieSyncManager.
     */
    fun clearTwitterCookies(context: Context?) {
        mPreferencesManager?.clearUserPreferences()
        if (Build.VERSION.SDK_INT >= 22) {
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
        // Clearing the active session last is what makes the twitterSession getter return null on
        // its next read.
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

}
