/*
 * Runs the flight search-results screen. It reads the saved search from preferences as JSON, fills
 * a header with the route, dates, passenger count and cabin, shows a 30-day date strip for onward
 * trips, and places a FlightsSrpFragment in frame_srp. A date tap, a currency choice or a route
 * edit writes the search back to preferences. The screen then either replaces the fragment or
 * finishes and relaunches itself with the same intent. For guests it wires Facebook, Google and
 * Twitter sign-in into a CommonLoginFlow, and onActivityResult routes each result by its request
 * code.
 */
package com.app.rehlat.flights2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.DomainConfiguration
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.adapters.DatesStickeyAdapter
import com.app.rehlat.flights2.callback.CurrencyCallback
import com.app.rehlat.flights2.callback.DatesCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dialog.CurrencyDialog
import com.app.rehlat.flights2.dialog.RouteUpdateDailog
import com.app.rehlat.flights2.dto.DateSrp
import com.app.rehlat.flights2.dto.FlightSearch
import com.app.rehlat.flights2.ui.fragments.FlightsSrpFragment
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.util.FlightSrpDao
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.pricealerts.viewmodels.PriceAlertViewModel
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.activity_flight_srp.*

class FlightSrpActivity : BaseActivity(), DatesCallback, CurrencyCallback, UpdateSearchCallback {

    private var mCurrencyBeanList: kotlin.collections.List< CurrencyBean>? = null
    // The route dialog that is currently open. It is null until the change-date tap or showUpdate
    // creates it. onActivityResult passes fare-calendar and airport-search results to it.
    var dialog: RouteUpdateDailog? = null
    // Set to this in onCreate. Most methods dereference it with !!, so they must not run before
    // onCreate has assigned it.
    private var mContext: Context? = null
    var activity: Activity? = null
    // In-memory copy of the search. setHeader and setDates reload it from
    // mPreferencesManager.searchObject, so any edit must be saved back to that preference first,
    // or those methods will overwrite it.
    private var searchObject: SearchObject? = SearchObject()
    var gso: GoogleSignInOptions? = null
    var callBackItem: CallBackItem? = null
    // Request code for the Google sign-in intent. onActivityResult matches it to hand the returned
    // account to the login flow.
    private val RC_SIGN_IN = 9001
    // Journey type copied from the "jrny_type" intent extra and forwarded to the results fragment
    // in its arguments.
    var jrnyType : String? = null
    // True only when the launching intent carries "fromDeepLink" as true. It triggers the
    // airport-name lookup in onCreate and is forwarded to the fragment.
    var isdeeplink = false
    // Created only for guests in loginFlow. For logged-in users it stays null, which is why most
    // calls on it use ?.
    private var commonLoginFlow: CommonLoginFlow? = null
    // Facebook callback manager. onActivityResult hands it every result before checking request
    // codes, so the Facebook login button receives its result.
    private var callbackManager: CallbackManager? = null
    private var loginButton: LoginButton? = null
    // Domain choices built by setDomainMapping. The list starts with a search-title entry and ends
    // with an "others" entry.
    private var countryDomainList: MutableList<CountryDomain>? = null
    // Receives the per-domain entries that DomainConfiguration.preparingDomainName produces for
    // each key in domain_key_array.
    private var domainWiseKaramPointsBeen: kotlin.collections.List<CountryDomain>? = null
    // Used only in searchAirports, and initialised in onCreate before the deep-link lookup can
    // call it.
    lateinit var priceAlertViewModel : PriceAlertViewModel

    val currencyBeanList = java.util.ArrayList<CurrencyBean>()
    // Twitter auth client. It is created in loginFlow only when the user is a guest, so it stays
    // null for logged-in users.
    private var client: TwitterAuthClient? = null
    // Set true by the Twitter button and false by a Facebook success or a Google button tap. It
    // decides whether unmatched request codes are passed to the Twitter client.
    private var isTwitterClick = false

    // Resets the per-results preference values, loads the saved search and starts the
    // remote-config fetch. If the intent is a deep link, it resolves the airport names. It adds
    // the results fragment and wires the clicks, then draws the header and the date strip and sets
    // up guest login. intent.extras is dereferenced with !!, so the launching intent must carry
    // extras.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_srp)
        // These preference values belong to the previous result list. Clearing them before the
        // fragment loads means the new results start from zero: lowest duration 0, lowest price
        // "0.0", money "0", sold-out count 0, cached SRP string empty.
        mPreferencesManager.lowestDuration = 0
        mPreferencesManager.lowestPrice = "0.0"
        mPreferencesManager.userRehlatMoney = "0"
        priceAlertViewModel = ViewModelProvider(this).get(PriceAlertViewModel::class.java)
        callbackManager = CallbackManager.Factory.create()
        mPreferencesManager.flightFareQuoteSoldoutCount = 0
        mPreferencesManager.flightSrp = ""
        mContext = this
        mCurrencyBeanList = (applicationContext as Application).currencyBeanList
        // Assumes a search has already been saved as JSON. Gson returns null for a null or empty
        // string, and later !! uses need a non-null object.
        searchObject = Gson().fromJson<SearchObject>(mPreferencesManager.searchObject,SearchObject::class.java)
        callBackItem = CallBackItem()

        // The fetch is asynchronous, so the remote flag lands in preferences after onCreate has
        // returned.
        fireBaseRemoteConfig()

        // The flag is read only when the key exists. A launch without it keeps isdeeplink false.
        if (intent.extras!!.containsKey("fromDeepLink")) {
            isdeeplink = intent.extras!!.getBoolean("fromDeepLink")
        }

        // A deep-linked search may hold only airport codes. searchAirports fills the origin names,
        // then chains to the destination, then refreshes the header once both are known.
        if (isdeeplink){
            searchAirports(searchObject!!.getFrom(),true)
        }

        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        val srpFragment = FlightsSrpFragment()

        // The fragment is added only when the intent names a journey type. Without that extra,
        // frame_srp stays empty until setSrpFragment replaces it.
        if (intent.extras!!.getString("jrny_type") != null) {
            jrnyType = intent.extras!!.getString("jrny_type")
            val bundle = Bundle()
            bundle.putString("jrny_type", jrnyType)
            bundle.putBoolean("fromDeepLink", isdeeplink)
            srpFragment.arguments = bundle
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            AppUtils.replaceContentFragment(
                srpFragment, fragmentTransaction,
                R.id.frame_srp
            )
            AppUtils.commit(fragmentTransaction)
        }

        iv_back.setOnClickListener {
            onBackPressed()
        }

        // The background overlay, shown through showHeader, forwards a tap to the fragment to
        // dismiss its tutorial. The cast requires frame_srp to hold a FlightsSrpFragment at that
        // moment.
        activity_bg.setOnClickListener {
            val fm = supportFragmentManager
            val fragmentTransaction = fm.findFragmentById(R.id.frame_srp) as FlightsSrpFragment
            fragmentTransaction.dismissTutorial()
        }

        // Both methods reload the search from preferences. For a deep link the header is drawn
        // again later from searchAirports, once the city names arrive.
        setHeader()
        setDates()


        // Does nothing for a logged-in user.
        loginFlow()

        iv_currency.setOnClickListener {
            AppUtils.avoidDoubleClick(iv_currency)
            // The dialog receives this activity as its currency callback, and the user's choice
            // arrives in onApplyCurrency.
            CurrencyDialog(mContext!!, mActivity, this)
        }

        // Logs the modify event first, then opens the route dialog with this activity as both
        // context and callback receiver.
        rl_change_date.setOnClickListener {
            AppUtils.avoidDoubleClick(rl_change_date)
            callChangeEvent()
            dialog = RouteUpdateDailog(mContext!!, this, this)
        }

    }

    // Looks up the airport by code and fills in the origin (from = true) or destination city and country
    private fun searchAirports(fromCode: String, from: Boolean) {
        // Observes the view model's airport list and keeps only the entries whose code equals
        // fromCode, ignoring case, so "kwi" matches "KWI". The first match supplies the English
        // and Arabic city and country names and the country code. An origin lookup (from = true)
        // chains a destination lookup. The destination branch saves the search and calls
        // setHeader.
        priceAlertViewModel.flightsSearchApiCall(mContext!!, fromCode, LocaleHelper.getLanguage(mContext)!!).observe(this, Observer {
            if (it != null) {
                // A null or empty result leaves the search and the header unchanged.
                if (it.size != 0) {
                    var flightSearchList = java.util.ArrayList<FlightSearch>()
                    for (i in it) {
                        if (i.getAirportCode().equals(fromCode, true)) {
                            flightSearchList.add(i)
                        }
                    }
                    // If no airport matches, nothing is updated. For the origin this also means
                    // the destination lookup never starts.
                    if (flightSearchList.size != 0) {
                        if (from){
                            searchObject!!.setFromCity(flightSearchList[0].getCityNameEn())
                            searchObject!!.setFromCityAr(flightSearchList[0].getCityNameArb())
                            searchObject!!.setFromCountry(flightSearchList[0].getCountryNameEn())
                            searchObject!!.setFromCountryAr(flightSearchList[0].getCountryNameArb())
                            searchObject!!.setFromCountryCode(flightSearchList[0].getCountryCode())
                            // The destination lookup starts before the origin is saved. Both
                            // branches write the same searchObject, and the destination branch
                            // saves last, so the final JSON holds both sets of names.
                            searchAirports(searchObject!!.getTo(), false)
                            mPreferencesManager.searchObject = Gson().toJson(searchObject)
                        }else{
                            searchObject!!.setToCity(flightSearchList[0].getCityNameEn())
                            searchObject!!.setToCityAr(flightSearchList[0].getCityNameArb())
                            searchObject!!.setToCountry(flightSearchList[0].getCountryNameEn())
                            searchObject!!.setToCountryAr(flightSearchList[0].getCountryNameArb())
                            searchObject!!.setToCountryCode(flightSearchList[0].getCountryCode())
                            mPreferencesManager.searchObject = Gson().toJson(searchObject)
                            setHeader()
                        }
                    }
                }
            }
        })
    }

    // Opens the route dialog the same way the change-date tap does, but without logging the modify
    // event.
    fun showUpdate() {
        dialog = RouteUpdateDailog(mContext!!, this, this)
    }

    // Toggles the overlay whose tap dismisses the fragment's tutorial. false sets it to GONE, so
    // it also stops taking touches.
    fun showHeader(show: Boolean) {
        if (show) activity_bg.setVisibility(View.VISIBLE) else activity_bg.setVisibility(
            View.GONE
        )
    }

    // Builds a "F_SRP_Modify" event from the stored language, domain and currency, all
    // lower-cased. It adds a user id, the user type, the email for logged-in users only, the
    // session key and a millisecond timestamp. It then adds the event as a new document in the
    // Firestore collection "mobapp_events". No completion listener is attached, so the result of
    // the write is not observed here.
    private fun callChangeEvent() {
        val requestBean = JsonObject()
        requestBean.addProperty(
            FirebaseConstants.LANGUAGE,
            LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
        )
        requestBean.addProperty(
            FirebaseConstants.DOMAIN,
            mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
        )
        requestBean.addProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase(Locale.ROOT)
        )
        // Prefers the stored push UUID when it is non-empty and falls back to the Google ad id. A
        // null or "" UUID therefore logs the ad id.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.length > 0
        ) {
            requestBean.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            requestBean.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        requestBean.addProperty(
            FirebaseConstants.USER_TYPE,
            if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT) else FirebaseConstants.GUEST.lowercase(
                Locale.ROOT
            )
        )
        if (mPreferencesManager.userLoginStatus) {
            requestBean.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager.profileUserMail
            )
        }
        requestBean.addProperty("searchkey", mPreferencesManager.sessionKey)
        requestBean.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        requestBean.addProperty("event_name", "F_SRP_Modify")
        // Firestore's add takes a map, so Gson converts the JsonObject into a HashMap<String,
        // Any>. Under Gson's default mapping for Any, the numeric timestamp becomes a Double in
        // that map.
        val requestBeanDao = Gson().fromJson<HashMap<String, Any>>(
            requestBean,
            object : TypeToken<HashMap<String, Any>>() {}.type
        )

        val db = FirebaseFirestore.getInstance()
        db.collection("mobapp_events").add(requestBeanDao)
    }

    // Pops the fragment back stack, then copies the departure date, passenger counts and journey
    // type from the search into their own preference keys, so those keys match this search when
    // the screen closes.
    override fun onBackPressed() {
        supportFragmentManager.popBackStack()
        mPreferencesManager.depDate = searchObject?.getDepDate()
        mPreferencesManager.adultCount = searchObject!!.getAdults()
        mPreferencesManager.childCount = searchObject!!.getChildren()
        mPreferencesManager.infantCount = searchObject!!.getInfant()
        mPreferencesManager.journeyType = searchObject!!.getTripType()
        super.onBackPressed()
    }

    // Reloads results after a currency change. It deletes the stored results through the DAO on a
    // new thread, so the delete stays off the main thread, then replaces the fragment. The delete
    // is not awaited before the fragment is replaced.
    private fun setSrpFragment() {

        Thread{
            var flightDao: FlightSrpDao
            flightDao = DatabaseClient.getInstance(mContext!!).appDatabase.flightSrpDao()
            flightDao.delete()
        }.start()

        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        val srpFragment = FlightsSrpFragment()
        val bundle = Bundle()
        // The journey type comes from preferences rather than the intent, so this path works even
        // when the intent had no "jrny_type" extra.
        bundle.putString(
            "jrny_type", mPreferencesManager.journeyType
        )
        bundle.putBoolean("fromDeepLink", isdeeplink)
        srpFragment.arguments = bundle
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
        AppUtils.replaceContentFragment(
            srpFragment, fragmentTransaction,
            R.id.frame_srp
        )
        AppUtils.commit(fragmentTransaction)
    }

    // Reloads the search and parses its yyyyMMdd dates, then formats them as "dd MMM" in the
    // device locale. It picks the round-trip or one-way icon and fills the route, passenger and
    // cabin texts.
    private fun setHeader() {

        searchObject = Gson().fromJson<SearchObject>(mPreferencesManager.searchObject,SearchObject::class.java)

        val sdfsrc = SimpleDateFormat("yyyyMMdd", Locale.US)
        val depDate = SimpleDateFormat("dd MMM", Locale.getDefault())
        var txtdepDate: String? = null

        var depdate: Date? = null
        // A departure date that cannot be parsed shows today. A missing or empty date leaves the
        // date text as "".
        if (searchObject?.getDepDate() != null && searchObject!!.getDepDate().isNotEmpty()) {
            try {
                val dep_date = searchObject?.getDepDate()
                depdate = sdfsrc.parse(dep_date)
            } catch (e: Exception) {
                depdate = Date()
            }
        }


        if (depdate != null) {
            txtdepDate = depDate.format(depdate)
        }

        if (txtdepDate == null) {
            txtdepDate = ""
        }
        // The trip type is compared with the return_date string, ignoring case. If the return date
        // parses, the text becomes "<dep> - <ret>" with the round-trip icon. If parsing throws,
        // the one-way icon is shown and only the departure text remains. A missing return date
        // keeps the round-trip icon with departure text only.
        if (searchObject!!.getTripType().equals(
                getString(R.string.return_date),
                true
            )
        ) {
            try {
                val retDateValue =
                    if (searchObject?.getReturnDate() != null && searchObject!!.getReturnDate()
                            .isNotEmpty()
                    ) sdfsrc.parse(
                        searchObject?.getReturnDate()
                    ) else null
                val retDate = if (retDateValue != null) depDate.format(retDateValue) else null
                if (retDate != null) txtdepDate = "$txtdepDate - $retDate"
                iv_flight.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!,
                        R.drawable.ic_srp_round_trip
                    )
                )
            } catch (e: Exception) {
                iv_flight.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext!!,
                        R.drawable.ic_oneway
                    )
                )
            }


        } else {
            iv_flight.setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_oneway))
        }
        tv_date.setText(txtdepDate)
        // The passenger count is the sum of all three groups. For example, 2 adults + 1 child + 1
        // infant shows as 4 followed by the pax label.
        tv_pax.setText(
            AppUtils.formatNumber(
                searchObject!!.getAdults() + searchObject!!.getChildren() + searchObject!!.getInfant()
            ).toString() + " " + getString(R.string.pax)
        )

        // A language of "ar" (any case) shows the Arabic city names. Any other language shows the
        // English names.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)){
            tv_from.setText(searchObject?.getFromCityAr())
            tv_to.setText(searchObject?.getToCityAr())
        }else{
            tv_from.setText(searchObject?.getFromCity())
            tv_to.setText(searchObject?.getToCity())
        }
        var cabinClass = getString(R.string.economy)
        // The class code is matched after lower-casing: "F" gives first class, "C" gives business
        // and "Y" gives economy. An unknown code keeps the economy default.
        when (mPreferencesManager.classType.lowercase(Locale.ENGLISH)) {
            "f" -> cabinClass = getString(R.string.firstclass)
            "c" -> cabinClass = getString(R.string.business)
            "y" -> cabinClass = getString(R.string.economy)
        }
        tv_class.setText(cabinClass)
    }

    // Saves the picked date as the departure in yyyyMMdd form, then replaces the fragment so it
    // searches again. It does this only when the launching intent had a journey type.
    private fun callSearchApiOnDate(firstDate: Date?) {
        val displayDateStr = Constants.getDatetoString("yyyyMMdd", firstDate)
        searchObject!!.setDepDate(displayDateStr)
        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        if (intent.extras!!.getString("jrny_type") != null) {
            val fm = supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            val srpFragment = FlightsSrpFragment()
            jrnyType = intent.extras!!.getString("jrny_type")
            val bundle = Bundle()
            bundle.putString("jrny_type", jrnyType)
            srpFragment.arguments = bundle
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this))
            AppUtils.replaceContentFragment(
                srpFragment, fragmentTransaction,
                R.id.frame_srp
            )
            AppUtils.commit(fragmentTransaction)
        }
    }

    // Builds the date strip only for onward trips. Any other trip type hides the strip and the
    // month label.
    private fun setDates() {

        searchObject = Gson().fromJson<SearchObject>(mPreferencesManager.searchObject,SearchObject::class.java)

        if (searchObject?.getTripType().equals(
                mContext?.getString(R.string.onward, true),
                true
            )
        ) {

            // If the departure date is missing, diffDate stays 0 and the calendar stays at now, so
            // the strip starts at the current day.
            val srpDate = Constants.convertStringToDate(searchObject?.getDepDate())

            // Midnight today, so the time of day does not affect the date difference.
            val today = Calendar.getInstance()
            today[Calendar.HOUR_OF_DAY] = 0
            today[Calendar.MINUTE] = 0
            today[Calendar.SECOND] = 0
            today[Calendar.MILLISECOND] = 0

            val dateCurrent = today.time
            var diffDate: Long = 0

            if (srpDate != null) {
                diffDate = Constants.diffBetweenDates(srpDate, dateCurrent)
            }

            val calendarCurrentDate: Calendar = Calendar.getInstance()
            if (srpDate != null) {
                calendarCurrentDate.time = srpDate
            }

            var datesListCustom = java.util.ArrayList<DateSrp>()
            var datesList = java.util.ArrayList<DateSrp>()
            // Start the strip up to two days before the departure date, but not before today
            var today_position = 0
            // A difference of 1 starts the strip one day earlier, and a difference of 2 or more
            // starts it two days earlier. today_position then records the departure's index in the
            // strip: 0, 1 or 2. Any other difference starts the strip on the departure date itself
            // at index 0.
            if (diffDate == 0L) {

            } else if (diffDate == 1L) {
                calendarCurrentDate.add(Calendar.DATE, -1)
                today_position = 1
            } else if (diffDate >= 2) {
                calendarCurrentDate.add(Calendar.DATE, -2)
                today_position = 2
            }
            // Adds 30 consecutive days. Each label takes the Date's toString form, reformats it to
            // DOBFORMAT, then reparses that as "dd/MM/yyyy" to get the short month name. DOBFORMAT
            // must therefore produce the dd/MM/yyyy shape.
            for (i in 0..29) {
                val date = DateSrp()
                val srcDatestr = calendarCurrentDate.time.toString()
                val parseStr = Constants.getParseFormattoString(
                    srcDatestr,
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    Constants.DOBFORMAT
                )
                date.month = Constants.getParseFormattoStringLocale(
                    parseStr,
                    "dd/MM/yyyy", "MMM"
                )
                date.date = calendarCurrentDate.time
                datesList.add(date)
                calendarCurrentDate.add(Calendar.DATE, 1)
            }


            val groupedMesItems = HashMap<String, java.util.ArrayList<DateSrp>>()

            for (userData in datesList) {

                if (groupedMesItems.containsKey(userData.month)) {
                    val list = groupedMesItems[userData.month]!!
                    list.add(userData)
                    groupedMesItems[userData.month] =
                        list
                } else {
                    val list = java.util.ArrayList<DateSrp>()
                    list.add(userData)
                    groupedMesItems[userData.month] = list
                }

            }
            // The month label starts with the strip's first day.
            tv_month.setText(datesList[0].month)

            // The entries were added in ascending order, so the sort leaves their positions
            // unchanged.
            datesList.sortBy { pq -> pq.date }

            // The scroll listener reads labels from this copy. Its indexes line up with the
            // adapter because both lists hold the same order.
            datesListCustom = ArrayList<DateSrp>(datesList)

            // The adapter receives the departure's index and this activity as its DatesCallback,
            // so a tapped day arrives in onDateClick.
            val datesAdapter = DatesStickeyAdapter(mContext!!, datesList, today_position,this)
            rv_dates.setLayoutManager(LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false))


            rv_dates.setAdapter(datesAdapter)
            rv_dates.setVisibility(View.VISIBLE)
            rl_month.setVisibility(View.VISIBLE)

            rv_dates.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    // Keeps the month label in step with the first visible day while the user
                    // scrolls the strip sideways.
                    tv_month!!.text = datesListCustom[pos].month
                }
            })
        } else {
            rl_month.setVisibility(View.GONE)
            rv_dates.setVisibility(View.GONE)
        }
    }


    // Runs only for guests. It logs out of Facebook so that any earlier Facebook session is ended.
    // It then builds a CommonLoginFlow and loads its rules, and wires the Facebook, Google and
    // Twitter buttons to it. It also builds the domain list.
    private fun loginFlow() {
        if (!mPreferencesManager.userLoginStatus) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val item = CallBackItem()

            val manager = HttpConnectionManager(mContext)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)

            LoginManager.getInstance().logOut()

            commonLoginFlow = CommonLoginFlow(
                mContext!!,
                mActivity,
                mPreferencesManager,
                mFirebaseAnalytics,
                item,
                versionNumber,
                manager,
                false
            )

            commonLoginFlow!!.settingGlobalObjects(
                countryDomainList,
                updateDataAfterLoginCallback
            )
            commonLoginFlow?.settingLoginTitleDescription(
                "flight",
                "flightsrp"
            )
            commonLoginFlow?.callingLatestRuleApi()


            // While offline, a visible overlay with an empty click listener lies over the Facebook
            // button and takes its taps. Online, the overlay is hidden.
            if (!AppUtils.isOnline(mContext)) {
                overlayFaceBookRlyt.visibility = View.VISIBLE
                overlayFaceBookRlyt.setOnClickListener {

                }
            } else {
                overlayFaceBookRlyt.visibility = View.GONE
            }

            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(
                listOf(
                    "email",
                    "public_profile",
                    "user_friends"
                )
            )
            // A Facebook success clears the Twitter flag and hands off to CommonLoginFlow. A
            // cancel is ignored, and an error shows a long toast.
            loginButton?.registerCallback(
                callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        isTwitterClick = false
                        commonLoginFlow?.settingFaceBookFunctionality()
                    }

                    override fun onCancel() {

                    }

                    override fun onError(exception: FacebookException) {
                        Toast.makeText(
                            this@FlightSrpActivity,
                            "onError $exception",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })

            val signInButton = findViewById<SignInButton>(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)

            gso?.let {
                if (gso?.scopeArray?.size != 0) {
                    signInButton.setScopes(gso!!.scopeArray)
                }
            }


            // A Google tap clears the Twitter flag and launches the sign-in intent, whose result
            // returns under RC_SIGN_IN.
            findViewById<SignInButton>(R.id.sign_in_button).setOnClickListener{
                isTwitterClick = false
                signIn()
            }


            countryDomainList = setDomainMapping()

            client = TwitterAuthClient()
            twitterLoginfunctionality()

        }
    }


    // Opens the login popup and records "SRP" as the source of the login.
    fun login() {
        commonLoginFlow?.showLoginPopupDialog()
        NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(
            mPreferencesManager,
            "SRP"
        )
    }

    private fun signIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    // Given to CommonLoginFlow. After a login it restarts this screen so it reflects the logged-in
    // state.
    val updateDataAfterLoginCallback =
        UpdateDataAfterLoginCallback { restartActivity() }

    // Reuses the current intent, so the jrny_type and fromDeepLink extras survive the restart. The
    // activity finishes before the same intent starts a new instance.
    private fun restartActivity() {
        val intent = intent
        finish()
        startActivity(intent)
    }


    // Builds the list from a country_search title entry, then one
    // DomainConfiguration.preparingDomainName call per key in domain_key_array, then an "others"
    // entry with a flag and the name "Kuwait". Only for guests does that entry get domain "COM"
    // and currency "KWD". The cast of domainWiseKaramPointsBeen holds because it was just created
    // as a java.util.ArrayList.
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val residArray = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var countryDomain = CountryDomain()
        countryDomain.commonName = mContext!!.resources.getString(R.string.country_search)
        countryDomainList!!.add(countryDomain)
        for (i in residArray.indices) {
            countryDomain = CountryDomain()
            countryDomain.totalPoint = "0"
            val domainConfiguration = DomainConfiguration()
            domainConfiguration.preparingDomainName(
                mContext!!,
                mPreferencesManager,
                countryDomain,
                residArray[i],
                domainWiseKaramPointsBeen as java.util.ArrayList<CountryDomain>
            )
        }
        countryDomain = CountryDomain()
        countryDomain.commonName = mContext!!.resources.getString(R.string.others)
        countryDomain.totalPoint = "0"
        countryDomain.resid = R.mipmap.kuwaitfg
        countryDomain.name = "Kuwait"
        if (!mPreferencesManager.userLoginStatus) {
            countryDomain.domain = "COM"
            countryDomain.currency = "KWD"
        }
        countryDomainList!!.add(countryDomain)
        return countryDomainList!!
    }

    // Applies the XML defaults, sets a 125-second minimum fetch interval and fetches with a
    // 125-second cache expiry. Only after a successful fetch does it activate the values and copy
    // the "android_rehlat_money" boolean into preferences. A failed fetch leaves the preference
    // unchanged. The fetch listener is bound to this activity, so it is removed when the activity
    // stops.
    @RequiresApi(Build.VERSION_CODES.M)
    private fun fireBaseRemoteConfig(){
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(125)
            .build()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        mFirebaseRemoteConfig.fetch(125)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig.activate()
                        .addOnCompleteListener {

                            // This listener runs whether or not activate succeeded, and reads the
                            // boolean that is active at that moment.
                            mPreferencesManager.isRehlatEnabled =
                                mFirebaseRemoteConfig.getBoolean("android_rehlat_money")

                        }
                }
            }


    }

    // Every result goes to the Facebook manager first. The request code then picks the handler.
    // Results for 222 and 444 are passed on only when the result code is RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager!=null){
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
        // 222: fare calendar, 444: airport search, 140: Twitter login
        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                // The return date is read only when the journey type equals return_date, ignoring
                // case. Otherwise arr_date is "". The dialog then receives the departure, the
                // return and the journey type.
                val dep_date = data!!.getStringExtra("dep_date")
                val jrny_type = data.getStringExtra("jrny_type")
                val arr_date = if (jrny_type.equals(mContext!!.getString(R.string.return_date), true)) data.getStringExtra(
                    "ret_date"
                ).toString() else ""
                val jrny = data.getStringExtra("jrny_type")
                dialog?.changeResult(dep_date!!, arr_date, jrny!!)
            }
        } else if (requestCode == 444) {
            if (resultCode == Activity.RESULT_OK) {
                // Airport search returns a whole SearchObject, and the dialog takes its cities as
                // the new defaults.
                val searchObject = data!!.getSerializableExtra("search_object") as SearchObject
                dialog?.settingDefaultCities(searchObject)
            }
        }else if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled. The status code
            // is then logged, and the login flow receives nothing.
            try {
                val task: Task<GoogleSignInAccount> =
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                val account = task.getResult(ApiException::class.java)
                commonLoginFlow?.handleSignInResult(account)
            } catch (e: ApiException) {
                e.printStackTrace()
                Log.w(
                    "ReviewJourneyActivity",
                    "signInResult:failed code=" + e.statusCode
                )
            }
        }else if (requestCode == 140) {
            client!!.onActivityResult(requestCode, resultCode, data)
        }else {
            // Request codes not handled above go to the Twitter client only after the Twitter
            // button was tapped.
            if (isTwitterClick && client != null) {
                client?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // A Twitter tap sets the Twitter flag. If a session exists, clearTwitterCookies wipes the user
    // preferences, the WebView cookies and the active session. twitterSession is read again
    // afterwards, so it normally finds no session and a fresh authorize follows. On success it
    // fetches the email and the profile image.
    fun twitterLoginfunctionality() {
        twitterLoginButtonRlty.setOnClickListener {
            isTwitterClick = true
            if (twitterSession != null) {
                clearTwitterCookies(mContext)
            }
            if (twitterSession == null ) {
                if (client != null) {
                    client?.authorize(
                        this,
                        object : com.twitter.sdk.android.core.Callback<TwitterSession>() {
                            override fun success(result: com.twitter.sdk.android.core.Result<TwitterSession>) {
                                val session = result.data
                                fetchTwitterEmail()
                                fetchTwitterImage()
                            }

                            override fun failure(exception: TwitterException) {
                                Toast.makeText(
                                    this@FlightSrpActivity,
                                    "Failed to authenticate. Please try again.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                }
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }


    // Read fresh from the Twitter session manager on every access, so it reflects any clearing
    // done just before.
    private val twitterSession: TwitterSession?
        private get() {
            val sessionManager =
                TwitterCore.getInstance().sessionManager
            return sessionManager.activeSession
        }

    // Requires an active session, because the cast fails when there is none. On success the email,
    // user id and user name go to the login flow's external-login request. On failure a toast is
    // shown.
    fun fetchTwitterEmail() {
        val session = TwitterCore.getInstance().sessionManager.activeSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(
            session as TwitterSession,
            object : com.twitter.sdk.android.core.Callback<String>() {
                override fun success(result: com.twitter.sdk.android.core.Result<String>) {
                    commonLoginFlow?.twitterExternalLoginRequest(result.data,session.userId,session.userName)
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(this@FlightSrpActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
    }

    // Runs alongside the email request. verifyCredentials is called with entities and email
    // included and statuses not skipped. Only the profile image URL is kept, in preferences. With
    // no session it shows a toast instead.
    fun fetchTwitterImage() {
        if (twitterSession != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient!!.accountService
                .verifyCredentials(true, false, true)
            call.enqueue(object : com.twitter.sdk.android.core.Callback<User>() {
                override fun success(userResult: com.twitter.sdk.android.core.Result<User>) {
                    val user = userResult.data
                    val profileImageUrl = user.profileImageUrl
                    mPreferencesManager.profileImageUrl = profileImageUrl
                }

                override fun failure(e: TwitterException) {
                    Toast.makeText(
                        this@FlightSrpActivity,
                        "Failed to authenticate. Please try again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    // Clears the stored user preferences, then every WebView cookie. API 22 and later use
    // removeAllCookies and flush. Older versions go through a CookieSyncManager built from
    // context, which is used only on that path. Finally the active Twitter session is cleared.
    fun clearTwitterCookies(context: Context?) {
        if (mPreferencesManager != null) {
            mPreferencesManager.clearUserPreferences()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            val cookieSyncManager =
                CookieSyncManager.createInstance(context)
            cookieSyncManager.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncManager.stopSync()
            cookieSyncManager.sync()
        }
        val sessionManager =
            TwitterCore.getInstance().sessionManager
        sessionManager.clearActiveSession()
    }



    // Called from the date strip. The header shows the picked day as "dd MMM" before the search is
    // saved and the fragment reloaded. pos is not used.
    override fun onDateClick(pos: Int, date: Date) {
        val displayDateStr = SimpleDateFormat("dd MMM", java.util.Locale.getDefault()).format(date)
        tv_date.setText(displayDateStr)
        callSearchApiOnDate(date)
    }

    // Resets the money value and logs the currency event. For Arabic it shows currency_Arb as the
    // display currency, otherwise the code itself. currencyType, passingCurrencyType and the
    // analytics user property all take the plain code, so only the displayed text depends on the
    // language. The results are then reloaded.
    override fun onApplyCurrency(cur: CurrencyBean) {
        mPreferencesManager.userRehlatMoney = "0"
        FireBaseAnalyticsTracker(mActivity).firebaseNotificationMenuEventCalling(
            mPreferencesManager,
            "Currency",
            true
        )
        mPreferencesManager.isCurrencySelectingStatus = true
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            mPreferencesManager.displayCurrency = cur.currency_Arb
        } else {
            mPreferencesManager.displayCurrency = cur.currency
            mPreferencesManager.currencyType = cur.currency
        }
        mPreferencesManager.currencyType = cur.currency
        mPreferencesManager.passingCurrencyType = cur.currency
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
        mFirebaseAnalytics.setUserProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager.currencyType.lowercase(Locale.ROOT)
        )
        setSrpFragment()
    }

    // Copies the route dialog's values from their preference keys into the search: airports,
    // passengers, dates, trip type, class and city and country names. It saves the search as JSON,
    // then relaunches with the same intent so onCreate rebuilds the header, the strip and the
    // fragment.
    override fun onUpdateClick() {
        searchObject!!.setFrom(mPreferencesManager.depAirportCode)
        searchObject!!.setTo(mPreferencesManager.arrAirportCode)
        searchObject!!.setAdults(mPreferencesManager.adultCount)
        searchObject!!.setChildren(mPreferencesManager.childCount)
        searchObject!!.setInfant(mPreferencesManager.infantCount)
        searchObject!!.setDepDate(mPreferencesManager.depDate)
        searchObject!!.setReturnDate(mPreferencesManager.retDate)
        searchObject!!.setTripType(mPreferencesManager.journeyType)
        searchObject!!.setClasstype(mPreferencesManager.classType)
        searchObject!!.setFromCity(mPreferencesManager.depCityName)
        searchObject!!.setToCity(mPreferencesManager.arrCityName)
        searchObject!!.setFromCountryAr(mPreferencesManager.depAirportCountryAr)
        searchObject!!.setFromCountry(mPreferencesManager.depAirportCountry)
        searchObject!!.setToCityAr(mPreferencesManager.arrCityNameAr)
        searchObject!!.setToCountryAr(mPreferencesManager.arrAirportCountryAr)
        searchObject!!.setToCountry(mPreferencesManager.arrAirportCountry)
        searchObject!!.setFromCityAr(mPreferencesManager.depCityNameAr)
        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        searchObject = Gson().fromJson<SearchObject>(mPreferencesManager.searchObject,SearchObject::class.java)
        val intent = intent
        finish()
        startActivity(intent)
    }

    // Opens the fare calendar with the selected position and the search. The chosen dates return
    // under request code 222.
    override fun onCalendarClick(pos: Int, obj: SearchObject?) {
        val intent = Intent(
            this,
            FlightFareCalendarActivity::class.java
        )
        val bundle = Bundle()
        bundle.putInt("selected", pos)
        bundle.putSerializable("search_object", obj)
        intent.putExtras(bundle)
        startActivityForResult(intent, 222)
    }

    // Opens airport search with the boolean under the "jrny_type" key. The chosen airports return
    // under request code 444.
    override fun onFromClick(jrnyType: Boolean) {
        val intent = Intent(
            this,
            FlightSearchActivity::class.java
        )
        val bundle = Bundle()
        bundle.putBoolean("jrny_type", jrnyType)
        intent.putExtras(bundle)
        startActivityForResult(intent, 444)
    }

}
