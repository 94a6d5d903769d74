/*
 * Builds the pages of a flight-trips pager and turns a tap on a trip row into a booking-details
 * screen. The pages are upcoming, completed and cancelled trips, or only upcoming when the device
 * was offline when the adapter was built. Every page inflates the same layout and shows either an
 * empty-state prompt leading back to the home screen, or a RecyclerView whose row callback sends a
 * JSON request through a fresh presenter; getMybookingResponsehandling then opens the flight
 * details screen or an error dialog. Upcoming price-locked trips use a separate Retrofit call, and
 * offline taps on upcoming trips read cached booking JSON. The adapter is also a FlightsView that
 * toggles a progress layout on the dashboard activity. A second path parses a booking reply on an
 * AsyncTask, fills in layover gaps and shows the result in a full-ticket dialog.
 */
package com.app.rehlat.mytrips.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.PaxInfoBean
import com.app.rehlat.mytrips.dto.PaymentDetailBean
import com.app.rehlat.mytrips.dto.SegmentInfoBean
import com.app.rehlat.mytrips.dto.TripDetailBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.presenter.FlightsInteractorImpl
import com.app.rehlat.mytrips.presenter.FlightsPresenterImpl
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.mytrips.ui.MytripsFlightDetailsActivity
import com.app.rehlat.mytrips.views.FlightsView
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The three lists are indexed by row position from the tap callbacks, so they must not shrink
 * while the pager shows them. mContext and mActivity are cast to MyTripsDashBoardActivity on the
 * progress and tap paths, so both must be that activity or those casts throw.
 * mBookingsRefreshCallback is called only after a successful cancellation.
 */
class MyTripsViewPagerAdapter(private val mContext: Context,private val mActivity: Activity, private val mUpcomingBeanList: List<MyTripsBean>, private val mCompletedBeanList: List<MyTripsBean>, private val mCancelleddBeanList: List<MyTripsBean>,private val mPreferencesManager: PreferencesManager,  var mBookingsRefreshCallback: CallBackUtils.BookingsRefreshCallback): PagerAdapter(),
    FlightsView{

    /**
     * Boarding-pass path of the last tapped row, read by the adapter's own
     * getBookingDetailsSuccess.
     */
    var boardingPath: String? = null
    /**
     * Online check-in message of the last tapped row, paired with boardingPath.
     */
    var onlineCheckin: String? = null
    private var layoutInflater: LayoutInflater? = null
    /**
     * Page titles, fixed at construction; its size is the page count, so pages 1 and 2 exist only
     * if the device was online then.
     */
    private var tabTitles: Array<String>? = null
    /**
     * App version sent with every booking-details request; it is read there with !!, so
     * ConfigUtils.getVersionNumber must not return null.
     */
    var version: String? = null


    init {
        layoutInflater = LayoutInflater.from(mContext)

// Connectivity is checked once, so coming online later adds no pages until a new adapter is built.
if(AppUtils.isOnline(mContext)) {
    tabTitles = arrayOf(
        mContext.getString(R.string.upcoming),
        mContext.getString(R.string.completed_lbl),
        mContext.getString(R.string.cancelled_mytrips)
    )
}else
{
    tabTitles = arrayOf(
        mContext.getString(R.string.upcoming)
    )
}

        version = ConfigUtils.getVersionNumber(mContext)
    }

    /**
     * Splits segments into onward and return legs and, within each group, stores on every leg
     * except the last the gap between its arrival and the next leg's departure. For example,
     * onward legs [A, B, C] give A the gap to B and B the gap to C, while C keeps its value. The
     * beans are changed in place, so callers holding the same list see the results.
     */
    private fun setSegmentInfoLayoverTime(segmentInfoBeenList: List<SegmentInfoBean>)
    {
        val segmentInfoOnwardList = ArrayList<SegmentInfoBean>()
        val segmentInfoReturnList = ArrayList<SegmentInfoBean>()


        // A segment is onward when availJrnyNum equals "1", ignoring case; any other value puts it
        // in the return group.
        for(i in segmentInfoBeenList.indices) {

            if(segmentInfoBeenList[i].availJrnyNum.equals("1",true)) {

                segmentInfoOnwardList.add(segmentInfoBeenList[i])
            }
            else{
                segmentInfoReturnList.add(segmentInfoBeenList[i])

            }

        }


        // A group of zero or one segment has no connection, so it is skipped.
        if(segmentInfoOnwardList.size>1) {

            for (i in segmentInfoOnwardList.indices) {

                var startTime: String?
                var startDate: String? = null
                var fromDate: Date? = null
                val returnDate = segmentInfoOnwardList[i].returnDate
                val endTime = segmentInfoOnwardList[i].endTime
                val cal2 = Calendar.getInstance()

                // The last leg has no next leg, so its layourDiffTime is not touched.
                if (i != segmentInfoOnwardList.size - 1) {
                    startTime = segmentInfoOnwardList[i + 1].startTime
                    startDate = segmentInfoOnwardList[i + 1].startDate


                    // The arrival day comes from this leg's returnDate when present, otherwise
                    // from the next leg's startDate, which assumes both fall on the same day.
                    if (returnDate != null) {
                        fromDate = Constants.getParseFormattoDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    } else {
                        fromDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)

                    }
                    cal2.time = fromDate

                    // endTime is split on ':' and its first two parts set hour and minute; a value
                    // with no ':' makes time[1] throw and a non-numeric part makes toInt throw,
                    // and neither is caught here, so the exception reaches the caller.
                    if (endTime != null) {
                        val time = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        cal2.set(Calendar.HOUR, time[0].toInt())
                        cal2.set(Calendar.MINUTE, time[1].toInt())
                    }

                    // Departure is the next leg's startDate with the next leg's startTime applied
                    // the same way.
                    val calendar2 = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)


                    val calendar = Calendar.getInstance()
                    calendar.time = calendar2

                    if (startTime != null) {
                        val time = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        calendar.set(Calendar.HOUR, time[0].toInt())
                        calendar.set(Calendar.MINUTE, time[1].toInt())
                    }

                    DebugUtil.debugMessage(TAG,"---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + calendar.time + "------END CALENDAR---->>>" + cal2.time)

                    // The gap runs from this leg's arrival (cal2) to the next leg's departure
                    // (calendar); for example, an arrival at 10:30 and a next departure at 13:00
                    // on the same date give two instants 2.5 hours apart.
                    val diff = AppUtils.getDiffBetTwoTimes(cal2.time, calendar.time)


                    segmentInfoOnwardList[i].layourDiffTime = diff
                }
            }
        }

        // Return legs are handled on their own, so the last onward leg never gets a gap to the
        // first return leg.
        if(segmentInfoReturnList.size>1) {



            for(i in segmentInfoReturnList.indices) {

                var startTime: String?
                var startDate: String? = null
                var fromDate: Date? = null

                val returnDate = segmentInfoReturnList[i].returnDate
                val endTime = segmentInfoReturnList[i].endTime
                val cal2 = Calendar.getInstance()

                if (i != segmentInfoReturnList.size - 1) {
                    startTime = segmentInfoReturnList[i + 1].startTime
                    startDate = segmentInfoReturnList[i + 1].startDate


                    if (returnDate != null) {
                        fromDate = Constants.getParseFormattoDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    } else {
                        fromDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)

                    }
                    cal2.time = fromDate

                    if (endTime != null) {
                        val time = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        cal2.set(Calendar.HOUR, time[0].toInt())
                        cal2.set(Calendar.MINUTE, time[1].toInt())
                    }

                    val calendar2 = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)


                    val calendar = Calendar.getInstance()
                    calendar.time = calendar2

                    if (startTime != null) {
                        val time = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        calendar.set(Calendar.HOUR, time[0].toInt())
                        calendar.set(Calendar.MINUTE, time[1].toInt())
                    }

                    DebugUtil.debugMessage(TAG,"---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + calendar.time + "------END CALENDAR---->>>" + cal2.time)

                    val diff = AppUtils.getDiffBetTwoTimes(cal2.time, calendar.time)


                    segmentInfoReturnList[i].layourDiffTime = diff
                }
            }
        }

    }

    /**
     * init always sets tabTitles, so the count is 3 when built online and 1 when built offline.
     */
    override fun getCount(): Int {
        return tabTitles!!.size
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {

        return `object` === view
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles!![position]
    }

    /**
     * Each page inflates flights_trips and is filled by position: 0 upcoming, 1 completed, 2
     * cancelled. With a single page only position 0 occurs, so the completed and cancelled fillers
     * run only when the adapter was built online.
     */
    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val v: View
        v = layoutInflater!!.inflate(R.layout.flights_trips, container, false)


        when (position) {
            0 -> flightsTrips(v,mUpcomingBeanList,true)
            1 -> flightsTripsCompleted(v,mCompletedBeanList,false)
            2 -> flightsTripsCancelled(v,mCancelleddBeanList,false)
        }
        // The page must be attached to the container here, because the pager adds nothing itself;
        // destroyItem removes the same view.
        container.addView(v)
        return v
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView(`object` as View)
    }

   /**
    * A null or empty list shows the empty-state layout; otherwise the list is bound to the page's
    * RecyclerView with the upcoming-row callback.
    */
   @SuppressLint("SetTextI18n")
   private fun flightsTrips(convertView: View,beanList:List<MyTripsBean>?, isUpcoming:Boolean) {

        if (beanList.isNullOrEmpty()) {

            // list_status is the empty-state block; the else branch hides it again, so a page
            // never shows both the block and the list.
            convertView.findViewById<View>(R.id.list_status).visibility = View.VISIBLE

            // The prompt opens HomeActivity with the bundle key selected set to flight.
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
            }
        } else {

            convertView.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val myTripsListView = convertView.findViewById<View>(R.id.flightsTripsRecyclerView) as RecyclerView


            // The row callback gets positions in beanList, and instantiateItem passes
            // mUpcomingBeanList here, which is the list the callback indexes.
            val myTripsBeanAdapter = FlightsUpcomingTripsAdapter(
                mContext,
                mActivity,
                beanList,
                getUpComingTripRowCallback()
            )

            // Each page gets its own LinearLayoutManager, since a RecyclerView lays out no rows
            // without one.
            myTripsListView.layoutManager = LinearLayoutManager(mContext)
            myTripsListView.adapter = myTripsBeanAdapter

        }

    }

   /**
    * Same flow as flightsTrips, but rows use FlightsCompletedTripsAdapter and the completed-row
    * callback.
    */
   @SuppressLint("SetTextI18n")
   private fun flightsTripsCompleted(convertView: View,beanList:List<MyTripsBean>?, isUpcoming:Boolean) {

        if (beanList.isNullOrEmpty()) {

            convertView.findViewById<View>(R.id.list_status).visibility = View.VISIBLE

            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
            }
        } else {

            convertView.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val myTripsListView = convertView.findViewById<View>(R.id.flightsTripsRecyclerView) as RecyclerView


            val myTripsBeanAdapter = FlightsCompletedTripsAdapter(
                mContext,
                mActivity,
                beanList,
                getCompletedTripRowCallback()
            )

            myTripsListView.layoutManager = LinearLayoutManager(mContext)
            myTripsListView.adapter = myTripsBeanAdapter

        }

    }

   /**
    * Same flow as flightsTrips, but rows use FlightsCancelledTripsAdapter and the cancelled-row
    * callback.
    */
   @SuppressLint("SetTextI18n")
   private fun flightsTripsCancelled(convertView: View,beanList:List<MyTripsBean>?, isUpcoming:Boolean) {

        if (beanList.isNullOrEmpty()) {

            convertView.findViewById<View>(R.id.list_status).visibility = View.VISIBLE

            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("selected", "flight")
                CrossFadeUtils.crossFadeAnimation(mActivity, HomeActivity::class.java, bundle, true, true)
            }
        } else {

            convertView.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val myTripsListView = convertView.findViewById<View>(R.id.flightsTripsRecyclerView) as RecyclerView


            val myTripsBeanAdapter = FlightsCancelledTripsAdapter(
                mContext,
                mActivity,
                beanList,
                getCancelledTripRowCallback()
            )

            myTripsListView.layoutManager = LinearLayoutManager(mContext)
            myTripsListView.adapter = myTripsBeanAdapter

        }

    }

    private fun hotelTrips(convertView: View) {

        DebugUtil.debugMessage(TAG, "---HOTEL TRIPS--->>>>>>>>>")


    }

   /**
    * Opens a dialog as wide as the device and full height that lists each segment of the parsed
    * booking. It is reached from SearchResultsListAsync.onPostExecute, so it runs on the main
    * thread.
    */
   @SuppressLint("SetTextI18n")
   private fun viewFullTicket(myTripsBean: TripDetailBean, sector: String, tripsBean: MyTripsBean) {


       val viewFullTicketsDialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
       viewFullTicketsDialog.setContentView(R.layout.viewfullticket_detail)
       viewFullTicketsDialog.window!!.setLayout(
               AppUtils.getDeviceWidth(mContext),
               WindowManager.LayoutParams.MATCH_PARENT
       )
       // The fade-in runs as the panel appears, and the fade-out instance is kept for the close
       // button.
       val topToDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
       val dowmtoUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)

       val viewFullTicketsPopupLinear = viewFullTicketsDialog.findViewById<LinearLayout>(R.id.viewFullTicketDisplayLayout)

       viewFullTicketsPopupLinear.visibility = View.VISIBLE
       viewFullTicketsPopupLinear.animation = topToDownAnimation


       DebugUtil.debugMessage(TAG, "--viewFullTicket DIALOGGGGGGGG->>" + myTripsBean.segmentInfo.size)

       viewFullTicketsDialog.findViewById<View>(R.id.tripDetailClose).setOnClickListener {
           // Dismiss the dialog once the fade-out animation has finished
           dowmtoUpAnimation.setAnimationListener(object : Animation.AnimationListener {
               override fun onAnimationStart(animation: Animation) {
               }

               override fun onAnimationEnd(animation: Animation) {
                   viewFullTicketsDialog.dismiss()
               }

               override fun onAnimationRepeat(animation: Animation) {
               }
           })
           // setAnimationListener replaces any earlier listener, so repeated taps do not stack
           // dismiss handlers.
           viewFullTicketsPopupLinear.startAnimation(dowmtoUpAnimation)

       }


       val viewFullTicketListView = viewFullTicketsDialog.findViewById<View>(R.id.tripdetail_listview) as ListView
       // The segment beans handed to the list already carry the layover gaps set by
       // setSegmentInfoLayoverTime.
       val productAdapter = MyTripsDetailsAdapter(mContext, myTripsBean.segmentInfo)
       viewFullTicketListView?.setAdapter(productAdapter)

       // mContext is cast to Activity here. The dialog is shown only while that activity is not
       // finishing, because showing a dialog on a finishing activity can fail with a bad window
       // token.
       if(!(mContext as Activity).isFinishing)
       viewFullTicketsDialog.show()

   }

    /**
     * Handles a cancellation reply. On success it hides the progress dialog, shows a toast,
     * dismisses the dialog passed in and asks the owner to reload bookings. On error it shows the
     * server message; the !! there throws if getErrorMessage returns null, before any dialog
     * appears.
     */
    internal fun cancelYourTicketCallBack(dialog: Dialog): CallBackUtils.GetBookingsCallBack {

        return object : CallBackUtils.GetBookingsCallBack {

            override fun setSuccessResponse(callBackJsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                Toast.makeText(mContext, mContext.getString(R.string.successfully_canceled), Toast.LENGTH_LONG).show()
                dialog.dismiss()
                mBookingsRefreshCallback.refreshingBookings()
                DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$callBackJsonObject")
            }

            override fun setErrorJson(errorCallBackJson: JSONObject) {
                AppUtils.hideProgressDialog()
                val theErrorMessage = APIUtils.getErrorMessage(errorCallBackJson)!!
                DebugUtil.debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$theErrorMessage")
                // The dialog's someThingWentWrong view is hidden, leaving only the message taken
                // from errorCallBackJson.
                AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(errorCallBackJson)).findViewById<TextView>(R.id.someThingWentWrong).visibility = View.GONE
            }

        }
    }

    /**
     * On success the reply is parsed off the main thread by SearchResultsListAsync, whose
     * onPostExecute opens the full-ticket dialog. sector and myTripsBean are passed along
     * unchanged.
     */
    private fun getBookingsCallBack(sector: String, myTripsBean: MyTripsBean): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {

            override fun setSuccessResponse(callBackJsonObject: JSONObject) {
                DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$callBackJsonObject")
                AppUtils.hideProgressDialog()
                try {
                    // A new task is built for each reply because an AsyncTask instance can run
                    // only once. execute is called from this callback, which runs where views are
                    // touched.
                    SearchResultsListAsync(callBackJsonObject, sector, myTripsBean).execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(errorCallBackJson: JSONObject) {
                // Both the adapter's progress layout and the AppUtils progress dialog are hidden,
                // so neither stays on screen after an error.
                hideProgress()
                AppUtils.hideProgressDialog()

                val theErrorMessage = APIUtils.getErrorMessage(errorCallBackJson)!!
                DebugUtil.debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$theErrorMessage")
                AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(errorCallBackJson)).findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
            }

        }
    }

    /**
     * Builds the callback stored on the dashboard activity's callBackItem. It captures the row's
     * boarding-pass path and check-in message, so a reply through it uses those values and not the
     * shared fields.
     */
    internal fun getMyBookingCallBack(boardingPassPath: String?, onlineCheckingMsg: String?):CallBackUtils.GetBookingsCallBack
    {

        return object: CallBackUtils.GetBookingsCallBack {

            override fun setSuccessResponse(callBackJsonObject: JSONObject) {

                getMybookingResponsehandling(callBackJsonObject,boardingPassPath,onlineCheckingMsg)

            }

            override fun setErrorJson(errorCallBackJson: JSONObject) {

                // !! throws if getErrorMessage returns null, and that happens before hideProgress
                // runs.
                val theErrorMessage = APIUtils.getErrorMessage(errorCallBackJson)!!
                DebugUtil.debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$theErrorMessage")
                hideProgress()
                val errorDialog = AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(errorCallBackJson))
                errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
            }
        }
    }
    /**
     * Common end point for online replies, whether through bookingDetailsView,
     * getBookingDetailsSuccess or the stored callback, and for cached offline JSON. If flightInfo
     * is present and not JSON null, the whole reply opens MytripsFlightDetailsActivity together
     * with the boarding-pass path and check-in message. Otherwise the reply's message is shown in
     * an error dialog. Any exception, such as a missing message key, is only printed.
     */
    private fun getMybookingResponsehandling(callBackJsonObject: JSONObject, boardingPassPath: String?, onlineCheckingMsg: String?)
    {

        DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$callBackJsonObject")
        try {
            // Progress is hidden first, so it clears even when the code below throws.
            hideProgress()

            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // leads to the error dialog.
            if (!callBackJsonObject.isNull("flightInfo")) {

                val flightInfoJsonObject = callBackJsonObject.getJSONObject("flightInfo")

                if (flightInfoJsonObject != null) {

                    val bundle = Bundle()
                    // The reply travels as a string because a Bundle cannot hold an org.json
                    // JSONObject directly.
                    bundle.putString("mytripsflights_details_object", callBackJsonObject.toString())
                    bundle.putString("boardingfilepath", boardingPassPath)
                    bundle.putString("onlinecheckingmessage", onlineCheckingMsg)

                     CrossFadeUtils.crossFadeAnimation(mActivity, MytripsFlightDetailsActivity::class.java,
                         bundle,
                         false,
                         false
                     )
                } else {

                    val errorDialog = AppUtils.displayDialog(mContext, callBackJsonObject.getString("message"))
                    errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                    // show() runs only when the dialog is not already showing and mActivity is not
                    // finishing.
                    if(!errorDialog.isShowing&&!mActivity.isFinishing)
                    errorDialog.show()
                }
            } else {
                val errorDialog = AppUtils.displayDialog(mContext, callBackJsonObject.getString("message"))
                errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
                if(!errorDialog.isShowing&&!mActivity.isFinishing)
                errorDialog.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Taps on rows whose status is Transaction Failed, in any case, do nothing. An online tap
     * starts a price-lock lookup when the status is PRCL and a booking-details request otherwise.
     * An offline tap reads the booking's cached JSON from TripsResultsDao and goes straight to
     * getMybookingResponsehandling. Every failure inside is printed by the outer catch.
     */
    internal fun getUpComingTripRowCallback(): CallBackUtils.TripRowCallBack {
        return CallBackUtils.TripRowCallBack { position ->

            if(!mUpcomingBeanList[position].status.equals("Transaction Failed",true)) {

                val fromToCities = mUpcomingBeanList[position].fromCity + " - " + mUpcomingBeanList[position].toCity


                try {

                    if (AppUtils.isOnline(mContext)) {
                        // Progress is shown before either online request; the reply and failure
                        // handlers of both paths hide it.
                        showProgress()

                        if(mUpcomingBeanList[position].status.equals("PRCL",true)) {

                            sendPriceLockTicketApi(mUpcomingBeanList[position].id.toString() , mContext, mActivity)
                        }else {

                            // The request carries the booking id as ReferenceNumber, the stored
                            // profile mail as EmailOrPhone, the app language as Lang and F as
                            // Category.
                            val mJsonObject = JsonObject()
                            mJsonObject.addProperty("ReferenceNumber", mUpcomingBeanList[position].id.toString())
                            mJsonObject.addProperty("EmailOrPhone", mPreferencesManager.profileUserMail)
                            val lang = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                            mJsonObject.addProperty("Lang", lang)
                            mJsonObject.addProperty("Category", "F")



                            // These fields hold the last tapped row's values. The reply itself
                            // is handled with the values given to the view built for this request.
                            boardingPath = mUpcomingBeanList[position].boardingPassFilePath
                            onlineCheckin = mUpcomingBeanList[position].onlineCheckInMsg
                            // A failed cast of mActivity throws into the outer catch, so no
                            // request is sent.
                            val callBackItem = (mActivity as MyTripsDashBoardActivity).callBackItem
                            callBackItem?.getBookingsCallBack = getMyBookingCallBack(mUpcomingBeanList[position].boardingPassFilePath, mUpcomingBeanList[position].onlineCheckInMsg)

                            val methodName = mContext.getString(R.string.api_getMybooking)

                            // A new presenter is created for each tap. Its view is
                            // bookingDetailsView bound to this row, so a late reply still opens
                            // this row's details even if another row was tapped meanwhile.
                            FlightsPresenterImpl(bookingDetailsView(mUpcomingBeanList[position].boardingPassFilePath, mUpcomingBeanList[position].onlineCheckInMsg), FlightsInteractorImpl()).getBookingDetailsApiRequest(mContext,mJsonObject,version!!)

                        }
                    } else {
                        try {
                            // The cached reply is looked up by booking id; if the lookup fails,
                            // the tap ends with a printed stack trace.
                            val tripsResultsDao = TripsResultsDao(mContext)
                            val myTripsObject = tripsResultsDao.getFlightTripsDetailsJson(mUpcomingBeanList[position].id)
                            getMybookingResponsehandling(myTripsObject, mUpcomingBeanList[position].boardingPassFilePath, mUpcomingBeanList[position].onlineCheckInMsg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Sends a price-lock lookup for a PRCL booking, with the booking id as RecLoc and the
     * lower-cased app language as both Language and UrlType. IsRefresh is sent as the string
     * "false", not a JSON boolean. The parameters shadow the adapter's own mContext and mActivity.
     */
    private fun sendPriceLockTicketApi(pnrId: String, mContext: Context, mActivity: Activity){

            val mJsonObject = JsonObject()
            mJsonObject.addProperty("PNRId", "")
            mJsonObject.addProperty("EncPnrId", "")
            mJsonObject.addProperty("RecLoc", pnrId)
            mJsonObject.addProperty("Language", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
            mJsonObject.addProperty("IsRefresh", "false")
            mJsonObject.addProperty("Email", "")
            mJsonObject.addProperty("ShareTicket", "")
            mJsonObject.addProperty("UrlType", LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))

        // The timeout in seconds comes from a string resource parsed with toLong; a non-numeric
        // value throws here, outside the try below, and reaches the row callback's catch.
        val timeOut = mContext.getString(R.string.services_api_time_out_in_secs).toLong()
        // Dates in the reply are parsed with the pattern yyyy-MM-dd'T'HH:mm:ssZ, where Z is a
        // numeric offset such as +0300.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val versionNumber = ConfigUtils.getVersionNumber(mContext)
        // The base URL depends on the app version, and each call builds its own Retrofit client
        // with it.
        val baseURl = APIUtils.getRetrofitUrlVersionAppend(mContext, versionNumber)
        val retroFitInstance = NetworkUtils().retrofitClient(timeOut, baseURl,gson)
        val taskList = retroFitInstance?.create(RetrofitApi::class.java)

        try {
            // enqueue runs the call asynchronously and delivers the result to
            // getPriceLockCallback. A null service or call makes !! throw, and the exception is
            // printed here.
            taskList?.getPriceLockApiCall(mJsonObject)!!.enqueue(getPriceLockCallback(mActivity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the upcoming callback, this one checks the list bounds first and has no price-lock or
     * offline branch. Every tap that passes the checks sends a booking-details request.
     */
    private fun getCompletedTripRowCallback(): CallBackUtils.TripRowCallBack {
        return CallBackUtils.TripRowCallBack { position ->
            if(!mCompletedBeanList.isNullOrEmpty() && mCompletedBeanList.size > position &&!mCompletedBeanList[position].status.equals("Transaction Failed",true)) {
            val fromToCities = mCompletedBeanList[position].fromCity + " - " + mCompletedBeanList[position].toCity



            try {


                showProgress()

                val mJsonObject = JsonObject()
                mJsonObject.addProperty("ReferenceNumber", mCompletedBeanList[position].id.toString())
                mJsonObject.addProperty("EmailOrPhone", mPreferencesManager.profileUserMail)
                val lang = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                mJsonObject.addProperty("Lang", lang)
                mJsonObject.addProperty("Category", "F")



                boardingPath=mCompletedBeanList[position].boardingPassFilePath
                onlineCheckin=mCompletedBeanList[position].onlineCheckInMsg
                val callBackItem = (mActivity as MyTripsDashBoardActivity).callBackItem
                // Both the stored callback and the presenter's view get this row's boarding-pass
                // path and check-in message.
                callBackItem?.getBookingsCallBack = getMyBookingCallBack(mCompletedBeanList[position].boardingPassFilePath, mCompletedBeanList[position].onlineCheckInMsg)

                val methodName=mContext.getString(R.string.api_getMybooking)
                FlightsPresenterImpl(bookingDetailsView(mCompletedBeanList[position].boardingPassFilePath, mCompletedBeanList[position].onlineCheckInMsg), FlightsInteractorImpl()).getBookingDetailsApiRequest(mContext,mJsonObject,version!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            }


        }
    }

    /**
     * Sends the same request as the completed callback but without a bounds check, so a position
     * outside mCancelleddBeanList throws before the try. The stored callback reads boardingPath
     * and onlineCheckin right after this row set them, so it gets the same values as the
     * presenter's view.
     */
    private fun getCancelledTripRowCallback(): CallBackUtils.TripRowCallBack {
        return CallBackUtils.TripRowCallBack { position ->

            if(!mCancelleddBeanList[position].status.equals("Transaction Failed",true)) {
            val fromToCities = mCancelleddBeanList[position].fromCity + " - " + mCancelleddBeanList[position].toCity


            try {


                showProgress()

                val mJsonObject = JsonObject()
                mJsonObject.addProperty("ReferenceNumber", mCancelleddBeanList[position].id.toString())
                mJsonObject.addProperty("EmailOrPhone", mPreferencesManager.profileUserMail)
                val lang = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                mJsonObject.addProperty("Lang", lang)
                mJsonObject.addProperty("Category", "F")
                boardingPath=mCancelleddBeanList[position].boardingPassFilePath
                onlineCheckin=mCancelleddBeanList[position].onlineCheckInMsg

                val callBackItem = (mActivity as MyTripsDashBoardActivity).callBackItem
                callBackItem?.getBookingsCallBack = getMyBookingCallBack(boardingPath, onlineCheckin)

                val methodName=mContext.getString(R.string.api_getMybooking)
                FlightsPresenterImpl(bookingDetailsView(mCancelleddBeanList[position].boardingPassFilePath, mCancelleddBeanList[position].onlineCheckInMsg), FlightsInteractorImpl()).getBookingDetailsApiRequest(mContext,mJsonObject,version!!)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            }

        }
    }

    /**
     * Show progress
     */
    override fun showProgress() {
            // The progress layout belongs to the dashboard activity, not to the pager pages, so
            // mContext must be that activity or the cast throws.
            val progressLL = (mContext as MyTripsDashBoardActivity)
                .findViewById<LinearLayout>(R.id.tripsProgressLayout)

            progressLL.visibility = View.VISIBLE
    }

    /**
     * Hide progress
     */
    override fun hideProgress() {
        val progressLL = (mContext as MyTripsDashBoardActivity)
            .findViewById<LinearLayout>(R.id.tripsProgressLayout)
        progressLL.visibility = View.GONE
    }

    /**
     * Converts Gson's JsonObject to an org.json JSONObject through its string form, then handles
     * it with the shared fields.
     */
    @Throws(JSONException::class)
    override fun getBookingDetailsSuccess(response: JsonObject) {

        getMybookingResponsehandling(JSONObject(response.toString()),boardingPath,onlineCheckin)

    }

    /**
     * Wraps the adapter as a FlightsView that differs only in getBookingDetailsSuccess, which uses
     * the values captured for the tapped row. Progress and failure handling go back to the
     * adapter.
     */
    private fun bookingDetailsView(boardingPassPath: String?, onlineCheckingMsg: String?): FlightsView = object : FlightsView {
        override fun showProgress() = this@MyTripsViewPagerAdapter.showProgress()
        override fun hideProgress() = this@MyTripsViewPagerAdapter.hideProgress()
        @Throws(JSONException::class)
        override fun getBookingDetailsSuccess(response: JsonObject) = getMybookingResponsehandling(JSONObject(response.toString()), boardingPassPath, onlineCheckingMsg)
        override fun getBookingForAppSuccess(response: Response<JsonObject>) = this@MyTripsViewPagerAdapter.getBookingForAppSuccess(response)
        override fun getBookingDetailsFailure(errorMsg: String?) = this@MyTripsViewPagerAdapter.getBookingDetailsFailure(errorMsg)
        override fun getBookingForAppFailure(errorMsg: String) = this@MyTripsViewPagerAdapter.getBookingForAppFailure(errorMsg)
    }

    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
    }

    /**
     * Hides progress and shows errorMsg in a dialog; errorMsg may be null and is passed to
     * displayDialog as it is.
     */
    override fun getBookingDetailsFailure(errorMsg: String?) {
        hideProgress()
        val errorDialog = AppUtils.displayDialog(mContext, errorMsg)
        errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
    }

    override fun getBookingForAppFailure(errorMsg: String) {
    }

    /**
     * Both outcomes hide the progress layout; a response is handed to PriceLockCallback, which opens
     * the lock's confirmation. Retrofit on Android delivers these on the main thread, so touching
     * views is allowed.
     */
    private fun getPriceLockCallback(activity: Activity): Callback<FlightInfo?> = object : Callback<FlightInfo?> {

        override fun onResponse(call: Call<FlightInfo?>, response: Response<FlightInfo?>) {
            activity.findViewById<View>(R.id.tripsProgressLayout)?.visibility = View.GONE
            // The casts only change the generic type for PriceLockCallback, and nothing is checked
            // at run time because generic types are erased.
            @Suppress("UNCHECKED_CAST")
            PriceLockCallback(activity).onResponse(call as Call<FlightInfo>, response as Response<FlightInfo>)
        }

        override fun onFailure(call: Call<FlightInfo?>, t: Throwable) {
            activity.findViewById<View>(R.id.tripsProgressLayout)?.visibility = View.GONE
            t.printStackTrace()
        }
    }

    /**
     * Parses a booking reply into a TripDetailBean on a background thread, then shows it in the
     * full-ticket dialog on the main thread. As an inner class it keeps a reference to the
     * adapter, so it can call viewFullTicket and the progress methods.
     */
    inner class SearchResultsListAsync
    (private val mJsonObject: JSONObject, private val mSector: String, private val tripsBean: MyTripsBean) : AsyncTask<Void, Int, TripDetailBean>() {


        // Runs on the main thread, so it may touch views. The bean may be only partly filled when
        // parsing failed.
        override fun onPostExecute(myTripsBean: TripDetailBean) {
            super.onPostExecute(myTripsBean)

                AppUtils.hideProgressDialog()
            hideProgress()

            viewFullTicket(myTripsBean, mSector, tripsBean)
        }

        // Reads the segmentInfo, paxInfo and paymentDetails arrays into beans. Every field uses
        // getString, getInt or getDouble, which throw on a missing key. A throw while reading
        // segments returns a bean with no segments assigned, while a throw in the second block
        // keeps whatever was set before it.
        override fun doInBackground(vararg args: Void): TripDetailBean {

            val tripDetailBean = TripDetailBean()
            val segmentInfoList = ArrayList<SegmentInfoBean>()
            try {

                // A missing or null segmentInfo gives an empty segment list, and parsing then
                // moves on to passengers and payments.
                if (!mJsonObject.isNull("segmentInfo")) {

                    val segmentInfoJsonArray = mJsonObject.getJSONArray("segmentInfo")
                    var flightDate:String?=null
                    for (i in 0 until segmentInfoJsonArray.length()) {
                        val segmentInfoJsonObject = segmentInfoJsonArray.getJSONObject(i)

                        val segmentInfoBean = SegmentInfoBean()
                        segmentInfoBean.supplierId = segmentInfoJsonObject.getString("supplierId")
                        segmentInfoBean.pnrId = segmentInfoJsonObject.getInt("pnrId")
                        segmentInfoBean.pnr = segmentInfoJsonObject.getString("pnr")
                        segmentInfoBean.airLineRef = segmentInfoJsonObject.getString("airLineRef")
                        segmentInfoBean.startDate = segmentInfoJsonObject.getString("startDate")
                        segmentInfoBean.returnDate = segmentInfoJsonObject.getString("returnDate")
                        segmentInfoBean.startAirp = segmentInfoJsonObject.getString("startAirp")
                        segmentInfoBean.endAirp = segmentInfoJsonObject.getString("endAirp")
                        segmentInfoBean.airV = segmentInfoJsonObject.getString("airV")
                        segmentInfoBean.fltNum = segmentInfoJsonObject.getString("fltNum")
                        segmentInfoBean.fareType = segmentInfoJsonObject.getString("fareType")
                        segmentInfoBean.startTime = segmentInfoJsonObject.getString("startTime")
                        segmentInfoBean.endTime = segmentInfoJsonObject.getString("endTime")
                        segmentInfoBean.journeyTime = segmentInfoJsonObject.getString("journeyTime")
                        segmentInfoBean.flightTime = segmentInfoJsonObject.getString("flightTime")
                        segmentInfoBean.effectiveCurrency = segmentInfoJsonObject.getString("effectiveCurrency")
                        segmentInfoBean.totalAmount = segmentInfoJsonObject.getDouble("totalAmount")
                        segmentInfoBean.disPlayTotalAmountwithMarkUp = segmentInfoJsonObject.getString("disPlayTotalAmountwithMarkUp")
                        segmentInfoBean.currentStatus = segmentInfoJsonObject.getString("currentStatus")
                        segmentInfoBean.bookingStatus = segmentInfoJsonObject.getString("bookingStatus")
                        segmentInfoBean.bookingStatusArb = segmentInfoJsonObject.getString("bookingStatus_Arb")
                        segmentInfoBean.startCityName = segmentInfoJsonObject.getString("startCityName")
                        segmentInfoBean.startCityNameAr = segmentInfoJsonObject.getString("startCityNameArb")
                        segmentInfoBean.endCityName = segmentInfoJsonObject.getString("endCityName")
                        segmentInfoBean.endCityNameAr = segmentInfoJsonObject.getString("endCityNameArb")
                        segmentInfoBean.departureAirportName = segmentInfoJsonObject.getString("departureAirportName")
                        segmentInfoBean.departureAirportNameAr = segmentInfoJsonObject.getString("departureAirportNameArb")
                        segmentInfoBean.arrivalAirportName = segmentInfoJsonObject.getString("arrivalAirportName")
                        segmentInfoBean.arrivalAirportNameAr = segmentInfoJsonObject.getString("arrivalAirportNameArb")
                        segmentInfoBean.airlineName = segmentInfoJsonObject.getString("airlineName")

                        // availJrnyNum later decides whether the segment goes into the onward or
                        // the return group in setSegmentInfoLayoverTime.
                        segmentInfoBean.availJrnyNum = segmentInfoJsonObject.getString("availJrnyNum")

                         val encartime:String?= segmentInfoJsonObject.getString("endTime")
                        DebugUtil.debugMessage(TAG,"-----------segmentInfoJsonArraysegmentInfoJsonArray lengthhhh---->>>>>>>>>>>>>>>>>>>" + segmentInfoJsonArray.length())
                        // A time value without ':' or with non-numeric parts throws in this block,
                        // and the catch below then drops every segment.
                        if (segmentInfoJsonArray.length() == 2) {

                            // With exactly two segments, compare the first segment's end with the second segment's start
                            val endTimeFirst:String?= segmentInfoJsonArray.getJSONObject(0).getString("endTime")

                            val calendar2 = Constants.getParseFormattoDate(segmentInfoJsonArray.getJSONObject(0).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)


                            val calendar = Calendar.getInstance()
                            calendar.time = calendar2

                            if (endTimeFirst != null) {
                                val time = endTimeFirst.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                calendar.set(Calendar.HOUR, time[0].toInt())
                                calendar.set(Calendar.MINUTE, time[1].toInt())
                            }

                            val startTimeFirst:String?= segmentInfoJsonArray.getJSONObject(1).getString("startTime")

                            val secondCalendar2 = Constants.getParseFormattoDate(segmentInfoJsonArray.getJSONObject(1).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)


                            val secondCalendar = Calendar.getInstance()
                            secondCalendar.time = secondCalendar2

                            if (startTimeFirst != null) {
                                val time = startTimeFirst.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                secondCalendar.set(Calendar.HOUR, time[0].toInt())
                                secondCalendar.set(Calendar.MINUTE, time[1].toInt())
                            }


                            DebugUtil.debugMessage(TAG,"---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + calendar.time + "------END CALENDAR---->>>" + secondCalendar.time)

                        } else {

                            if (i != segmentInfoJsonArray.length() - 1) {


                                val startTimefirst = segmentInfoJsonArray.getJSONObject(i + 1).getString("startTime")
                                val startDateFirst = segmentInfoJsonArray.getJSONObject(i + 1).getString("startDate")
                                val cal2 = Calendar.getInstance()

                                var fromDate: Date? = if (flightDate != null)

                                    Constants.getParseFormattoDate(flightDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                                else
                                    Constants.getParseFormattoDate(startDateFirst, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                                cal2.time = fromDate

                                if (encartime != null) {
                                    val time = encartime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                    cal2.set(Calendar.HOUR, time[0].toInt())
                                    cal2.set(Calendar.MINUTE, time[1].toInt())
                                }

                                DebugUtil.debugMessage(TAG,"---START TIMEEEEEEEEEEEE>>>-->>" + startDateFirst + "--->>>" + startTimefirst + "--->>>" + encartime + "-->>>" + flightDate + "-->>" + fromDate)


                                val calendar2 = Constants.getParseFormattoDate(startDateFirst, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)


                                val calendar = Calendar.getInstance()
                                calendar.time = calendar2

                                if (encartime != null) {
                                    val time = startTimefirst.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                                    calendar.set(Calendar.HOUR, time[0].toInt())
                                    calendar.set(Calendar.MINUTE, time[1].toInt())
                                }

                                DebugUtil.debugMessage(TAG,"---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + cal2.time + "------END CALENDAR---->>>" + calendar.time)

                                flightDate = startDateFirst

                            }
                        }


                        // A segment is added only after its own time handling succeeds.
                        segmentInfoList.add(segmentInfoBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns a bean whose segmentInfo, paxInfo and paymentDetails were never
                // assigned.
                return tripDetailBean
            }

            try {
                // Segments are assigned before the gaps are computed. setSegmentInfoLayoverTime
                // edits the same bean objects, so the list held by tripDetailBean shows the gaps;
                // if it throws, the segments stay assigned but the passengers and payments are not
                // set.
                tripDetailBean.segmentInfo = segmentInfoList
                setSegmentInfoLayoverTime(segmentInfoList)
                val paxInfoList = ArrayList<PaxInfoBean>()
                // A missing or null paxInfo leaves an empty list, not null.
                if (!mJsonObject.isNull("paxInfo")) {
                    val paxInfoJsonArray = mJsonObject.getJSONArray("paxInfo")

                    for (i in 0 until paxInfoJsonArray.length()) {
                        val paxInfoJsonObject = paxInfoJsonArray.getJSONObject(i)
                        val paxInfoBean = PaxInfoBean()
                        paxInfoBean.ticketNo = paxInfoJsonObject.getString("ticketNo")
                        paxInfoBean.firstName = paxInfoJsonObject.getString("firstName")
                        paxInfoBean.lastName = paxInfoJsonObject.getString("lastName")
                        paxInfoBean.status = paxInfoJsonObject.getString("status")
                        paxInfoBean.ticketingDate = paxInfoJsonObject.getString("ticketingDate")

                        paxInfoList.add(paxInfoBean)
                    }
                }
                tripDetailBean.paxInfo = paxInfoList

                val paymentDetailsList = ArrayList<PaymentDetailBean>()

                // A missing or null paymentDetails leaves an empty list, not null.
                if (!mJsonObject.isNull("paymentDetails")) {
                    val paymentDetailsJsonArray = mJsonObject.getJSONArray("paymentDetails")
                    for (i in 0 until paymentDetailsJsonArray.length()) {
                        val paymentDetailsJsonObject = paymentDetailsJsonArray.getJSONObject(i)
                        val paymentDetailBean = PaymentDetailBean()

                        paymentDetailBean.id = paymentDetailsJsonObject.getInt("id")
                        paymentDetailBean.transactionId = paymentDetailsJsonObject.getString("transactionId")
                        paymentDetailBean.transactionDate = paymentDetailsJsonObject.getString("transactionDate")
                        paymentDetailBean.userCurrency = paymentDetailsJsonObject.getString("userCurrency")
                        paymentDetailBean.userAmount = paymentDetailsJsonObject.getDouble("userAmount")

                        paymentDetailsList.add(paymentDetailBean)

                    }
                }
                tripDetailBean.paymentDetails = paymentDetailsList
                // These three keys are read with getString and throw if absent; by then the
                // passenger and payment lists are already set on the bean.
                tripDetailBean.encPnrId = mJsonObject.getString("encPnrId")
                tripDetailBean.apiStatus = mJsonObject.getString("apiStatus")
                tripDetailBean.apiMessage = mJsonObject.getString("apiMessage")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return tripDetailBean
        }

    }

    /**
     * Log tag shared by every debug message in this class, taken from the class's simple name.
     */
    companion object {
        private val TAG = MyTripsViewPagerAdapter::class.java.simpleName
    }
}
