/*
 * Shows a user's flight bookings. A signed-in user sees them sorted into upcoming, completed and
 * cancelled tabs, and a guest can look up one booking by reference number and email or phone. On
 * each resume, onResume picks a path from the login status. The signed-in path runs through
 * bookingsApiRequest, which either asks the presenter for bookings or, when offline, reads cached
 * ones from TripsResultsDao. Both sources reach getBookingsResponseHandling as a JSONObject with a
 * "flight_MyBookings" array, and SearchResultsListAsync then parses, buckets and sorts that array
 * before setupViewpager builds the tabs. Guest lookups go bookingDetailsAPIRequest, then
 * getBookingDetailsSuccess, then GetMyBookingAsync, then fillMyBookingUi. All of these cast the
 * host to MyTripsDashBoardActivity to reach its shared tripsProgressLayout.
 */
package com.app.rehlat.mytrips.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.join.ui.JoinActivity
import com.app.rehlat.mytrips.adapters.MyTripsViewPagerAdapter
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.presenter.FlightsInteractorImpl
import com.app.rehlat.mytrips.presenter.FlightsPresenterImpl
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.mytrips.ui.NewMyTripsFlightDetailsActivity
import com.app.rehlat.mytrips.views.FlightsView
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import java.util.Locale

/**
 * Implements FlightsView, so the presenters created below are handed this fragment and report back
 * through the getBooking* callbacks further down.
 */
class TripsFlightsFragment : BaseFragment(), FlightsView {
    private val TAG: String = TripsFlightsFragment::class.java.simpleName
    /**
     * Set only in onCreateView and dereferenced with !! everywhere else, so every method here
     * assumes the view has already been inflated.
     */
    private var mview: View? = null
    /**
     * This and mActivity are assigned only in onResume, so code reached before the first resume
     * would see null and fail on the !! dereferences.
     */
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    /**
     * These three lists are replaced with new instances on every parse in SearchResultsListAsync,
     * and setupViewpager passes the current instances to a new adapter.
     */
    private var upComingBeanList = mutableListOf<MyTripsBean>()
    private var completedBeansList = mutableListOf<MyTripsBean>()
    private var cancelledBeansList = mutableListOf<MyTripsBean>()
    /**
     * Assigned only on the signed-in path of onResume, before bookingsApiRequest runs, because
     * setupViewpager dereferences it with !!.
     */
    private var myTripsViewPager: ViewPager? = null
    private var myTripsTabLayout: TabLayout? = null
    private var isBookingApiCalled: Boolean = false
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; all listeners and data loading happen in onResume, so they are
        // rebound each time the fragment comes back to the foreground.
        mview = inflater.inflate(R.layout.trips_flights_layout, container, false)
        return mview
    }

    /**
     * Because loading lives here and not in onCreateView, a signed-in user's bookings are fetched
     * again every time this screen resumes.
     */
    override fun onResume() {
        super.onResume()
        mActivity = activity
        mContext = mActivity
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
        var myTripsLoginLayout = mview!!.findViewById<LinearLayout>(R.id.myTripsLoginLayout)
        var noTripsLayout = mview!!.findViewById<LinearLayout>(R.id.noTripsLayout)
        var availableTripsLayout = mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout)
        var guestTripsLayout = mview!!.findViewById<LinearLayout>(R.id.guestTripsLayout)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext!!)
        (mActivity as MyTripsDashBoardActivity).googleAnalyticsTracker.trackScreen("MytripScreen")
        // With no connection the link back to search is hidden, since it would open a screen that
        // needs the network.
        if(!AppUtils.isOnline(mContext)){
            mview!!.findViewById<TextView>(R.id.plan_your_trip).visibility =View.GONE
        }
        // The signed-in path wires the join and plan-trip links and loads bookings, while the
        // guest path shows the lookup form instead.
        if (mPreferencesManager.userLoginStatus) {
            mview!!.findViewById<ImageView>(R.id.myTripsLogin).setOnClickListener {
                // Stores "payment" as the payment navigation value before JoinActivity opens.
                mPreferencesManager.setPaymentNavigation("payment")
                // Reapplies the saved language to the context before starting the next activity,
                // so that activity starts in the same language.
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity,
                        JoinActivity::class.java,
                        null,
                        false,
                        false
                )
            }
            mview!!.findViewById<TextView>(R.id.plan_your_trip).setOnClickListener {
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                val bundle = Bundle()
                // Tells HomeActivity which search to preselect through the "selected" extra.
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity,
                        HomeActivity::class.java,
                        bundle,
                        true,
                        true
                )
            }
            // Must be assigned before bookingsApiRequest, because its result path ends in
            // setupViewpager, which needs this pager.
            myTripsViewPager = mview!!.findViewById<ViewPager>(R.id.myTripsViewPager)
            // The three layouts are looked up here and passed in so bookingsApiRequest can switch
            // their visibility.
            bookingsApiRequest(myTripsLoginLayout, noTripsLayout, availableTripsLayout)
        } else {
            // Guests never reach bookingsApiRequest from here; they only get the reference and
            // email lookup form.
            guestTripsLayout.visibility = View.VISIBLE
            mview!!.findViewById<TextView>(R.id.guestTripFlightSubmit).setOnClickListener {
                val rehlatId = mview!!.findViewById<EditText>(R.id.mytripsFlightsRehlatIdTextInputEditText)
                val emailId = mview!!.findViewById<EditText>(R.id.mytripsFlightsEmailIdTextInputEditText)
                // Both validations are stored in separate values before the && test, so both
                // fields show their error state even when the first one fails.
                val rehlatTextInputLayout = ValidationUtils.fieldValidationTextInputlayout(mContext, rehlatId, mview!!.findViewById<TextInputLayout>(R.id.mytripsFlightsRehlatIdTextInputLayout))
                val emailTextInputLayout = ValidationUtils.fieldValidationTextInputlayout(mContext, emailId, mview!!.findViewById<TextInputLayout>(R.id.mytripsFlightsEmailTextInputLayout))
                if (rehlatTextInputLayout && emailTextInputLayout) {
                    // The reference is sent as typed, while the email or phone value is trimmed of
                    // surrounding whitespace.
                    val rehlatsId = rehlatId?.text.toString()
                    val emailsId = emailId?.text?.trim().toString()
                    // The lookup is sent only when online; otherwise the network message dialog is
                    // shown and nothing is requested.
                    if (AppUtils.isOnline(mContext))
                        bookingDetailsAPIRequest(rehlatsId, emailsId)
                    else
                        AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
                }
            }
        }
    }


    /**
     * get Booking Details API Request
     *
     * @param referenceNumber Flight Booking ID.
     * @param emailId            Email Id.
     */
    private fun bookingDetailsAPIRequest(referenceNumber: String, emailId: String) {
        // Shows the host's progress layout first; getBookingDetailsSuccess or
        // getBookingDetailsFailure hide it again when the reply arrives.
        try {
            val progress_layout = (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
            progress_layout.visibility = View.VISIBLE
            val requestObject = JsonObject()
            requestObject.addProperty("ReferenceNumber", referenceNumber)
            requestObject.addProperty("EmailOrPhone", emailId)

            val currentLang = LocaleHelper.getLanguage(mContext)
            // Lowercasing with Locale.ENGLISH keeps the language code the same on every device
            // locale. For example, an upper-case code becomes lower case without locale-specific
            // letter rules.
            requestObject.addProperty("Lang", currentLang.toLowerCase(Locale.ENGLISH))
            // Marks the lookup as a flight booking for the backend, which pairs with the
            // "flight_MyBookings" and flightInfo keys read elsewhere.
            requestObject.addProperty("Category", "F")

            // A new presenter is built for each request, with this fragment as its view, so the
            // reply lands in getBookingDetailsSuccess or getBookingDetailsFailure.
            var UserPresenter = FlightsPresenterImpl(this, FlightsInteractorImpl())
            UserPresenter?.getBookingDetailsApiRequest(mContext!!, requestObject, version)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the login status again, since bookingsRefreshCallback can call this long after
     * onResume made its own check.
     */
    private fun bookingsApiRequest(
            myTripsLoginLayout: LinearLayout,
            noTripsLayout: LinearLayout, availableTripsLayout: LinearLayout
    ) {
        if (mPreferencesManager.userLoginStatus) {
            myTripsLoginLayout.visibility = View.GONE
            // Online loads come from the presenter through getBookingForAppSuccess; offline loads
            // come straight from the local cache.
            if (AppUtils.isOnline(mContext)) {
                try {
                    val progress_layout =
                            (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
                    progress_layout.visibility = View.VISIBLE
                    val requestObject = JsonObject()
                    // Debug log of the profile user id; the request itself identifies the user by
                    // email and token.
                    DebugUtil.debugMessage(TAG, "---------------GET  USER ID-->>>>>>>>-->>>" + mPreferencesManager.profileUserId)
                    requestObject.addProperty("EmailId", mPreferencesManager.profileUserMail)
                    // Asks only for flight bookings, which the reply returns under
                    // "flight_MyBookings".
                    requestObject.addProperty("FlightOrHotel", "f")
                    requestObject.addProperty("tokenId", ConfigUtils.getTokenId(mContext))
                    val mFlightsInteractor = FlightsInteractorImpl()
                    val mFlightsPresenter = FlightsPresenterImpl(this, mFlightsInteractor)
                    mFlightsPresenter?.getBookingsForAppApiRequest(
                            mContext!!,
                            requestObject, version
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // The cached array is wrapped under the same "flight_MyBookings" key as the
                // network reply, so getBookingsResponseHandling treats cached and fresh data
                // alike.
                val mTripsResultsDao = TripsResultsDao(mContext!!)
                try {
                    val flightTripsJsonArray = mTripsResultsDao.getFlightTripsJsonArray()
                    if (flightTripsJsonArray != null && flightTripsJsonArray.length() > 0) {
                        val mJsonObject = JSONObject()
                        mJsonObject.put("flight_MyBookings", flightTripsJsonArray)
                        getBookingsResponseHandling(mJsonObject)
                    } else {
                        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
                        mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout).visibility = View.GONE
                        mview!!.findViewById<LinearLayout>(R.id.noTripsLayout).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            // Signed-out state: only the login prompt is shown.
            myTripsLoginLayout.visibility = View.VISIBLE
            noTripsLayout.visibility = View.GONE
            availableTripsLayout.visibility = View.GONE
        }
    }

    /**
     * Takes a reply holding "flight_MyBookings" and decides between the trips list and the
     * no-trips layout, parsing the list in the background.
     */
    private fun getBookingsResponseHandling(
            jsonObject: JSONObject?
    ) {
        // A null object changes nothing, so the layouts keep whatever visibility they had.
        if (jsonObject != null) {
            try {
                // getJSONArray throws when the key is missing or not an array; the catch below
                // then shows the no-trips layout, just as an empty array does.
                val `object` = jsonObject.getJSONArray("flight_MyBookings")
                if (`object`.length() > 0) {
                    mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout).visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.noTripsLayout).visibility = View.GONE
                    // The progress layout stays visible here on purpose; SearchResultsListAsync
                    // hides it in onPostExecute once parsing ends.
                    SearchResultsListAsync(jsonObject).execute()
                } else {
                    (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout).visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.noTripsLayout).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
                (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
                mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout).visibility = View.GONE
                mview!!.findViewById<LinearLayout>(R.id.noTripsLayout).visibility = View.VISIBLE
            }

        }
    }

    /**
     * Declared for Java callers because the org.json conversion below can throw JSONException on
     * an unparseable body.
     */
    @Throws(JSONException::class)
    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
        // A null body does nothing at all, so neither the progress nor the layouts change.
        if (response.body() != null) {
            // Converts the Gson JsonObject into an org.json JSONObject through its string form,
            // since the rest of the flow reads org.json.
            val accountsResponseJson =
                    JSONObject(response.body()!!.toString())
            isBookingApiCalled = true

            getBookingsResponseHandling(accountsResponseJson)
        }
    }

    /**
     * Hides the progress layout and shows the error in the shared dialog, with that dialog's
     * noDataLayout hidden.
     */
    override fun getBookingForAppFailure(errorMsg: String) {
        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
        val failure_popup = AppUtils.displayDialog(mContext, errorMsg)
        failure_popup.findViewById<View>(R.id.noDataLayout).visibility = View.GONE
    }


    /**
     * An inner AsyncTask holds a reference to the fragment, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync     /**
     * Here this constructor will initialize the JsonOject Object.
     *
     * @param mJsonObject jsonObject
     */
    constructor(private val mJsonObject: JSONObject) :
            AsyncTask<Void, Void, List<MyTripsBean>>() {

        // Runs off the main thread; if parsing fails the empty list is returned, so onPostExecute
        // builds tabs with zero trips.
        override fun doInBackground(vararg params: Void): List<MyTripsBean> {
            val gson = Gson()
            var myTripsBeanList: List<MyTripsBean> = ArrayList()
            try {
                // The anonymous TypeToken subclass keeps the full List<MyTripsBean> type, which
                // Gson needs because a plain class literal loses the element type.
                val node = object : TypeToken<List<MyTripsBean>>() {

                }.type
                myTripsBeanList = gson.fromJson(
                        mJsonObject.getJSONArray("flight_MyBookings").toString(), node
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return myTripsBeanList
        }


        // Runs on the main thread, so it can hide the progress layout, fill the three lists and
        // rebuild the tabs directly.
        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>) {
            super.onPostExecute(myTripsBeanList)
            val progress_layout = (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
            progress_layout.visibility = View.GONE

            try {
                val mJsonObjectTemp = JSONObject()
                mJsonObjectTemp.put("UUID", mPreferencesManager.getOneSignalUUID())
                // Counts every parsed booking, before any filtering by PNR or status.
                mJsonObjectTemp.put("Transactions_Lifetime_Flights", myTripsBeanList.size)
                // The flag lives on MyTripsDashBoardActivity rather than on this fragment, so the
                // profile call is sent at most once while that flag stays true, even across
                // fragment instances.
                if (!MyTripsDashBoardActivity.isFlightsUtmSourceCalled) {
                    MyTripsDashBoardActivity.isFlightsUtmSourceCalled = true
                    AppUtils().callUtmsaveprofilemobileappApi(
                            mContext,
                            mJsonObjectTemp,
                            (mActivity as MyTripsDashBoardActivity).callBackItem,
                            (mActivity as MyTripsDashBoardActivity).httpConnectionManager
                    )
                }
                // Fresh lists mean a refresh never carries over trips from an earlier load.
                upComingBeanList = mutableListOf<MyTripsBean>()
                completedBeansList = mutableListOf<MyTripsBean>()
                cancelledBeansList = mutableListOf<MyTripsBean>()
                for (i in myTripsBeanList.indices) {
                    val date = myTripsBeanList[i].departDate
                    // departDate is parsed as "yyyy-MM-dd'T'HH:mm:ss" and becomes the Calendar
                    // used for the past-or-future test.
                    val formattedDate = Constants.getParseFormattoDate(
                            date,
                            "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT
                    )
                    val finalDate = Calendar.getInstance()
                    finalDate.time = formattedDate
                    // When departuretime has at least two ":" parts it overrides the clock time.
                    // For example, "14:35" sets the hour to 14 and the minute to 35, and a value
                    // without ":" keeps the time from departDate.
                    if (myTripsBeanList[i].departuretime != null) {
                        val departureTime =
                                myTripsBeanList[i].departuretime!!.split((":").toRegex())
                                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (departureTime.size > 1) {
                            finalDate[Calendar.HOUR_OF_DAY] = Integer.parseInt(departureTime[0])
                            finalDate[Calendar.MINUTE] = Integer.parseInt(departureTime[1])
                        }
                    }
                    // "Now" is read fresh for each trip and compared against that trip's full
                    // departure date and time.
                    val currentDate = Calendar.getInstance()
                    val status = myTripsBeanList[i].status
                    val pnr = myTripsBeanList[i].pnr

                    DebugUtil.debugMessage(TAG, "PNR--->>>" +pnr+"--STATUS-->>"+status+ "--->>"+finalDate.time)
                    // A trip is skipped unless it has a PNR that is non-empty and not the text
                    // "null", and a status that is neither null nor the text "null".
                    if (pnr != null && !pnr.equals("null", ignoreCase = true) && !pnr.isEmpty()
                            && status != null && !status.equals("null", ignoreCase = true)) {
                        // Only these statuses are considered. A trip departing before now goes to
                        // completed whatever its status, and CANC or REFD goes to cancelled. A future trip
                        // goes to upcoming only for PTKT, TXNS, TXNF, PRCL or PDGR, so a future
                        // CANR, CANP, REFP, DTCHG or TXNH trip appears in no tab.
                        if ((status.equals("PRCL", ignoreCase = true)
                                        || status.equals("PTKT", ignoreCase = true)
                                        || status.equals("TXNS", ignoreCase = true)
                                        || status.equals("TXNF", ignoreCase = true)
                                        || status.equals("CANR", ignoreCase = true)
                                        || status.equals("CANP", ignoreCase = true)
                                        || status.equals("REFP", ignoreCase = true)
                                        || status.equals("CANC", ignoreCase = true)
                                        || status.equals("REFD", ignoreCase = true)
                                        || status.equals("DTCHG", ignoreCase = true)
                                        || status.equals("PDGR", ignoreCase = true)
                                        || status.equals("TXNH", ignoreCase = true))
                        ) {
                            // The cancel test comes before the date test, so a past CANC or REFD
                            // trip goes to cancelled, not completed.
                            if (status.equals("CANC", ignoreCase = true) || status.equals("REFD", ignoreCase = true)) {
                                cancelledBeansList.add(myTripsBeanList[i])
                                // These reversals change the order only until the sort below runs.
                                // Because sortWith is stable, they still decide the order of trips
                                // that share the same departDate.
                                cancelledBeansList.reverse()
                            } else {
                                // Trips that are not cancelled and depart before now go to
                                // completed, whichever listed status they have.
                                if (finalDate.before(currentDate) && !status.equals("CANC", ignoreCase = true)) {
                                    completedBeansList.add(myTripsBeanList[i])
                                    completedBeansList.reverse()
                                } else {
                                    // Only these five statuses make a future trip upcoming; the
                                    // other listed statuses with a future date are dropped.
                                    if (status.equals("PTKT", ignoreCase = true)
                                            || status.equals("TXNS", ignoreCase = true) ||
                                            status.equals("TXNF", ignoreCase = true) ||
                                            status.equals("PRCL", ignoreCase = true) ||
                                            status.equals("PDGR", ignoreCase = true)
                                    ) {
                                        upComingBeanList.add(myTripsBeanList[i])
                                        upComingBeanList.reverse()
                                    }
                                }
                            }
                        }
                    }
                }
                // Upcoming is sorted soonest first, while cancelled and completed are sorted
                // latest first.
                upComingBeanList = sortDepartureExpandableList(upComingBeanList, true)
                cancelledBeansList = sortDepartureExpandableList(cancelledBeansList, false)
                completedBeansList = sortDepartureExpandableList(completedBeansList, false)
                // Only reached when the whole loop succeeds, and only then do the tabs show the
                // new lists.
                setupViewpager()
            } catch (e: Exception) {
                // Any exception in the try block ends here, so sorting and setupViewpager are
                // skipped and the tabs from any earlier load stay as they were.
                e.message
            }

        }
    }


    /**
     * Builds a new adapter from the current three lists on every load, passing
     * bookingsRefreshCallback so the pages can trigger a reload.
     */
    private fun setupViewpager() {
            val mAdapter = MyTripsViewPagerAdapter(
                    mContext!!, mActivity!!,
                    upComingBeanList, completedBeansList, cancelledBeansList, mPreferencesManager, bookingsRefreshCallback
            )
            myTripsViewPager!!.adapter = mAdapter
            myTripsTabLayout = mview!!.findViewById<TabLayout>(R.id.myTripsTabLayout)
            // setupWithViewPager fills the tabs from the adapter, and setupTypeTabIcons then
            // replaces them with the custom tab views.
            myTripsTabLayout!!.setupWithViewPager(myTripsViewPager)
            setupTypeTabIcons()
            myTripsTabLayout!!.visibility = View.VISIBLE
        // When offline the tab strip stays hidden even though the cached trips are loaded into the
        // pager.
        if(!AppUtils.isOnline(mContext)){
            myTripsTabLayout!!.visibility = View.GONE
        }
    }


    /**
     * Sets up the upcoming, completed and cancelled trip tabs.
     */
    private fun setupTypeTabIcons() {
        // Removes earlier tabs so that repeated loads do not stack extra tabs.
        if (myTripsTabLayout!!.tabCount > 0)
            myTripsTabLayout!!.removeAllTabs()
        // The trips_custom_tab layout's root must be a TextView, or the cast on the next line
        // throws.
        val upComingTab = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        val upComingTabTxtView = upComingTab as TextView
        // Only the first tab starts with the red indicator, which matches the select() call on tab
        // 0 below.
        upComingTabTxtView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0,
                R.drawable.ic_mytrips_selected_red
        )
        upComingTabTxtView.text = mContext!!.getString(R.string.upcoming)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(upComingTabTxtView))
        val completedTab = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        val completedTabTxtView = completedTab as TextView
        completedTabTxtView.text = mContext!!.getString(R.string.completed_lbl)
        completedTabTxtView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0,
                R.drawable.ic_mytrips_selected_white
        )
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(completedTabTxtView))
        val cancelledTab = LayoutInflater.from(mContext).inflate(R.layout.trips_custom_tab, null)
        val cancelledTabTxtView = cancelledTab as TextView
        cancelledTabTxtView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0,
                R.drawable.ic_mytrips_selected_white
        )
        cancelledTabTxtView.text = mContext!!.getString(R.string.cancelled_mytrips)
        myTripsTabLayout!!.addTab(myTripsTabLayout!!.newTab().setCustomView(cancelledTabTxtView))
        // Selecting tab 0 explicitly keeps the pager and the red indicator on upcoming after a
        // rebuild.
        myTripsTabLayout!!.getTabAt(0)!!.select()

        for (count in 0 until myTripsTabLayout!!.tabCount) {
            // The TabLayout's first child is the strip that holds the tab views, and each of them
            // gets a 20-pixel margin on all sides (pixels, not dp).
            val tab = (myTripsTabLayout!!.getChildAt(0) as ViewGroup).getChildAt(count)
            val p = tab.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(20, 20, 20, 20)
            tab.requestLayout()
        }

        // Every position behaves the same way: the selected tab gets the red indicator and the
        // unselected one goes back to white.
        myTripsTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                DebugUtil.debugMessage(TAG, "------tab selected positionnnn---->>>>>>>>>>>" + tab)
                when (tab.position) {
                    0 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_red
                        )
                    }
                    1 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_red
                        )
                    }
                    2 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_red
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_white
                        )
                    }
                    1 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_white
                        )
                    }
                    2 -> if (tab.customView != null) {
                        val tabTextView = tab.customView as TextView?
                        tabTextView!!.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, 0,
                                R.drawable.ic_mytrips_selected_white
                        )
                    }
                }
            }

            // Reselecting a tab leaves its indicator unchanged.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

    }

    /**
     * Sorts the given list in place and returns that same instance, comparing departDate strings
     * while ignoring case. With isChecked true the order is ascending; otherwise it is descending.
     * For "yyyy-MM-dd'T'HH:mm:ss" strings this order is the same as chronological order. If the
     * comparator throws, the list is returned in whatever order it reached.
     */
    fun sortDepartureExpandableList(arrayList: MutableList<MyTripsBean>, isChecked: Boolean): MutableList<MyTripsBean> {
        try {
            arrayList.sortWith(Comparator { departList1, departList2 ->
                if (isChecked) {
                    departList1.departDate.compareTo(departList2.departDate, ignoreCase = true)
                } else {
                    departList2.departDate.compareTo(departList1.departDate, ignoreCase = true)
                }
            })
        } catch (e: IllegalArgumentException) {
            e.message
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return arrayList
    }

    /**
     * Fills the guest booking card from a single lookup and keeps the raw reply so a tap can open
     * the full details screen. segmentInfo must hold at least one segment, since index 0 is read
     * directly.
     */
    private fun fillMyBookingUi(
            flightInfo: FlightInfo,
            jsonobject: JSONObject) {
        mview!!.findViewById<LinearLayout>(R.id.tripsGuestViewLayout).visibility = View.VISIBLE
        AppUtils.hideKeyboard(mActivity)
        // flightBookingIdTxt shows the first segment's pnrId.
        mview!!.findViewById<AppCompatTextView>(R.id.flightBookingIdTxt).text =
                flightInfo.segmentInfo[0].pnrId.toString()

        // flightPnrTxt shows the booking's createdOn value, reformatted as "dd MMM, yyyy".
        mview!!.findViewById<AppCompatTextView>(R.id.flightPnrTxt).text =
                Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(
                        flightInfo.createdOn, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM, yyyy"
                )
        val departDate = flightInfo.segmentInfo[0].departDateTime
        var departDateTv = Constants.getParseFormattoStringLocale(
                departDate, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM"
        )
        // Only ADULT passengers are counted. For example, two adults and a child give "2" with the
        // plural string, and one or zero adults use the singular string.
        var adultCount = 0
        for (g in flightInfo.paxInfo) {
            if (g.paxType.equals("ADULT", ignoreCase = true)) {
                adultCount += 1
            }
        }
        var paxCount = ""
        if (adultCount > 1) {
            paxCount = (adultCount.toString() + " "
                    + getString(R.string.adults))
        } else {
            paxCount = (adultCount.toString() + " "
                    + getString(R.string.adult))
        }
        // A cabin class other than Y, C or F leaves this empty, so the line ends with a trailing
        // ", ".
        var airClass = ""
        val cabinClass = flightInfo.segmentInfo[0].cabinClass
        when (cabinClass) {
            "Y" -> {
                // Economy
                airClass = mContext!!.getString(R.string.economy)
            }
            "C" -> {
                // Business
                airClass = mContext!!.getString(R.string.business)
            }
            "F" -> {
                // First
                airClass = mContext!!.getString(R.string.first)
            }
        }

        mview!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).text =
                departDateTv + ", " + paxCount + ", " + airClass
        // tripType ends up as the last segment's availJrnyNum. For example, segments numbered 1,
        // 1, 2 give "2" and the round-trip icon, while all 1s give the one-way icon.
        var tripType = "1"

        for (d in flightInfo.segmentInfo.indices) {
            tripType = flightInfo.segmentInfo[d].availJrnyNum
        }
        if (tripType.equals("1", ignoreCase = true)) {
            mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_oneway))
            // oneway
        } else {
            mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_roundtrip))
        }

        mview!!.findViewById<AppCompatTextView>(R.id.tv_from).text = flightInfo.segmentInfo[0].startAirp

        // The airline logo URL is two string resources with the first segment's airV between them,
        // and multiairline is passed to the image loader alongside it.
        val imageUrl = mContext!!.getString(R.string.imageurl_path1) +
                flightInfo.segmentInfo[0].airV + mContext!!.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(
                mContext,
                imageUrl,
                mview!!.findViewById<AppCompatImageView>(R.id.flightImg),
                R.mipmap.multiairline
        )

        // tv_to shows the arrival airport of the last segment numbered "1". For example, outbound
        // legs A to B and B to C followed by a return leg show C.
        for (d in flightInfo.segmentInfo.indices) {
            if (flightInfo.segmentInfo[d].availJrnyNum.equals("1", ignoreCase = true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_to).text = flightInfo.segmentInfo[d].endAirp
            }
        }

        // These views are reset first because an earlier lookup may have left them visible.
        mview!!.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility = View.GONE
        mview!!.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility = View.GONE
        mview!!.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility = View.GONE

        // Each status sets its own label. TXNS and PDGR also show the success image, PRCL shows
        // the pending-payment texts, and any unlisted status falls back to the confirmed label.
        if (flightInfo.currentStatus.equals("TXNS", ignoreCase = true) ||
                flightInfo.currentStatus.equals("PDGR", ignoreCase = true)
        ) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.confirmed)

            mview!!.findViewById<AppCompatImageView>(R.id.bookingStatusImg).setImageDrawable(
                    ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.ic_hotel_success
                    )
            )
            mview!!.findViewById<AppCompatTextView>(R.id.payNowTxt).text = getString(R.string.buspaid)
            mview!!.findViewById<AppCompatImageView>(R.id.bookingStatusImg).visibility = View.VISIBLE
        } else if (flightInfo.currentStatus.equals("PRCL", ignoreCase = true)) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt)
                    .text = getString(R.string.transaction_pricelock)

            mview!!.findViewById<AppCompatTextView>(R.id.paymentPendingTxt)
                    .text = getString(R.string.cabs_payment_pending)
            mview!!.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.paymentPendingTxt).visibility = View.VISIBLE
        } else if (flightInfo.currentStatus.equals("TXNF", ignoreCase = true)) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.confirmation_peniding)
            mview!!.findViewById<AppCompatTextView>(R.id.payNowTxt).text = getString(R.string.buspaid)
            mview!!.findViewById<AppCompatTextView>(R.id.payNowTxt).visibility = View.VISIBLE
        } else if (flightInfo.currentStatus.equals("CANR", ignoreCase = true)) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.cancellation_requested)
        } else if (flightInfo.currentStatus.equals("CANP", ignoreCase = true)) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.cancellation_in_progress)
        } else if (flightInfo.currentStatus.equals("REFP", ignoreCase = true)) {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.refund_in_progress)
        } else if (flightInfo.currentStatus.equals("REFD", ignoreCase = true)) {
            //Refunded
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.refunded)
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.bookingStatusTxt).text = getString(R.string.confirmed)
        }

        // A tap passes the whole lookup reply as a string under "mytripsflights_details_object" to
        // the details activity.
        mview!!.findViewById<RelativeLayout>(R.id.fragmentLayout).setOnClickListener {
            val mJsonbundle = Bundle()
            mJsonbundle.putString("mytripsflights_details_object", jsonobject.toString())
            CrossFadeUtils.crossFadeAnimation(
                    mContext as Activity,
                    NewMyTripsFlightDetailsActivity::class.java,
                    mJsonbundle,
                    false,
                    false
            )
        }


    }


    /**
     * The same lint suppression as SearchResultsListAsync applies, since this inner task also
     * holds the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync     /**
     * Here this constructor will initialize the JsonOject Object.
     *
     * @param mJsonObject jsonObject
     */
    constructor(private val mJsonObject: JSONObject) :
            AsyncTask<Void, Int, MyTripsFlightsBean>() {

        // Parses the whole lookup reply into MyTripsFlightsBean off the main thread; on failure
        // the default bean is returned instead.
        override fun doInBackground(vararg params: Void): MyTripsFlightsBean {
            val gson = Gson()
            var myTripsFlightsBean = MyTripsFlightsBean()
            try {
                myTripsFlightsBean = gson.fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return myTripsFlightsBean
        }


        // Always hides the progress layout, but fills the card only when flightInfo was parsed.
        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            val progress_layout = (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
            progress_layout.visibility = View.GONE
            if (myTripsFlightsBean.flightInfo != null) {
                fillMyBookingUi(myTripsFlightsBean.flightInfo!!, mJsonObject)
            }
        }
    }


    /**
     * The progress hooks are left empty because this fragment toggles the host's
     * tripsProgressLayout directly.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * Given to the pager adapter; it looks up the layouts again and reruns bookingsApiRequest,
     * which itself rechecks login and connectivity.
     */
    private val bookingsRefreshCallback= CallBackUtils.BookingsRefreshCallback {
        bookingsApiRequest(mview!!.findViewById<LinearLayout>(R.id.myTripsLoginLayout),
                mview!!.findViewById<LinearLayout>(R.id.noTripsLayout),
                mview!!.findViewById<LinearLayout>(R.id.availableTripsLayout))

    }

    /**
     * Handles the guest lookup reply: a flightInfo object leads to the card, and anything else
     * shows the server message inline.
     */
    override fun getBookingDetailsSuccess(response: JsonObject) {
        try {
            val textView = mview!!.findViewById<TextView>(R.id.myBookingFlightsErrorMsg)
            val responseJson = JSONObject(response.toString())
            (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
            textView.visibility = View.GONE
            // isNull is true both when flightInfo is missing and when it is JSON null, and in
            // either case the message is shown.
            if (!responseJson.isNull("flightInfo")) {
                val mJsonobject = responseJson.getJSONObject("flightInfo")
                if (mJsonobject != null) {
                    // The whole reply is passed, not just flightInfo, because MyTripsFlightsBean
                    // is parsed from the top-level object.
                    GetMyBookingAsync(responseJson).execute()
                } else {
                    textView.visibility = View.VISIBLE
                    var msg = responseJson.getString("message")
                    if (msg.toLowerCase(Locale.ENGLISH).contains("your pnr")) {
                        msg = mContext!!.getString(R.string.trips_pnr_notavailable)
                    }
                    textView.text = msg
                }
            } else {
                textView.visibility = View.VISIBLE
                // getString throws if "message" is absent; the catch below only prints the
                // exception, and the error text view stays visible.
                textView.text = responseJson.getString("message")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors getBookingForAppFailure for the guest lookup: the progress layout is hidden and the
     * shared error dialog is shown without its noDataLayout.
     */
    override fun getBookingDetailsFailure(errorMsg: String?) {
        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout).visibility = View.GONE
        val failure_popup = AppUtils.displayDialog(mContext, errorMsg)
        failure_popup.findViewById<View>(R.id.noDataLayout).visibility = View.GONE
    }

}
