/*
 * Builds the pages of a three-tab pager of hotel bookings: upcoming, completed and cancelled. Each
 * page is a RecyclerView fed from one of the three constructor lists, or an empty-state view whose
 * button goes back to the home screen. A row tap that is not "Transaction Failed" shows the
 * progress overlay and asks HotelBookingInfoPresenterImpl for that booking. The adapter is itself
 * the presenter's HotelBookingInfoView, so results come back through getHotelDetailsSuccess or
 * getHotelDetailsFailure, and the shared response handler then opens a confirm or failed screen
 * based on booking_status. A second path parses a flight-style booking JSON into a TripDetailBean
 * on an AsyncTask, works out layovers and shows it in a full-ticket dialog. mContext must be a
 * MyTripsDashBoardActivity, because the progress helpers cast it to that type.
 */
package com.app.rehlat.mytrips.adapters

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
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.payment.HotelBookingPaymentFailedActivity
import com.app.rehlat.hotels.payment.HotelPaymentConfirmActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.PaxInfoBean
import com.app.rehlat.mytrips.dto.PaymentDetailBean
import com.app.rehlat.mytrips.dto.SegmentInfoBean
import com.app.rehlat.mytrips.dto.TripDetailBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

/**
 * The three lists are read again by row position inside the tap callbacks, so each must be the
 * same list, in the same order, that its row adapter displays. mBookingsRefreshCallback is invoked
 * only after a cancellation succeeds, so the owner can reload the lists.
 */
class MyTripsHotelsViewPagerAdapter(private val mContext: Context, private val mActivity: Activity,
                                    private val mUpcomingBeanList: List<MyTripsBean>, private val mCompletedBeanList: List<MyTripsBean>,
                                    private val mCancelleddBeanList: List<MyTripsBean>, private val mPreferencesManager: PreferencesManager,
                                    var mBookingsRefreshCallback: CallBackUtils.BookingsRefreshCallback) : PagerAdapter(), HotelBookingInfoView {

    /**
     * Set once in init from mContext and used with a safe call in instantiateItem; if it were
     * null, no page view would be inflated.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Indexed directly by pager position, 0 to 2, with labels from string resources filled in
     * init; getPageTitle does no bounds check beyond the array's own.
     */
    private val mTabTitles: Array<String?>
    /**
     * Fixed at construction and never recomputed, so a later change in connectivity does not add
     * or remove tabs.
     */
    private val mPageCount: Int
    /**
     * Public and set once in init from ConfigUtils.getVersionNumber.
     */
    var version: String? = null

    init {
        layoutInflater = LayoutInflater.from(mContext)
        mTabTitles = arrayOfNulls(3)
        mTabTitles[0] = mContext.getString(R.string.upcoming)
        mTabTitles[1] = mContext.getString(R.string.completed_lbl)
        mTabTitles[2] = mContext.getString(R.string.cancelled_mytrips)
        // Connectivity is checked once. For example, an adapter built while offline reports a
        // count of 1, so only position 0 (upcoming) is ever instantiated; built while online, it
        // reports 3.
        mPageCount = if (AppUtils.isOnline(mContext)) mTabTitles.size else 1
        version = ConfigUtils.getVersionNumber(mContext)
    }


    /* sets the layover times between consecutive segments of each journey */

    private fun setSegmentInfoLayoverTime(segmentInfoBeenList: List<SegmentInfoBean>) {
        // Segments are split by availJrnyNum: the exact string "1" (case-insensitive) goes to the
        // first list and every other value, of any journey number, goes to the second. For
        // example, values 1,1,2,2 give two lists of two segments each, and a layover is then
        // computed inside each list only, never across them.
        val finalSegmentInfoBeenListToAdd = ArrayList<SegmentInfoBean>()
        val prevSegmentInfoBeenListToAdd = ArrayList<SegmentInfoBean>()
        for (i in segmentInfoBeenList.indices) {

            if (segmentInfoBeenList[i].availJrnyNum.equals("1", ignoreCase = true)) {
                finalSegmentInfoBeenListToAdd.add(segmentInfoBeenList[i])
            } else {
                prevSegmentInfoBeenListToAdd.add(segmentInfoBeenList[i])
            }
        }



        // A list needs at least two segments to have a gap. Each segment except the last gets the
        // gap to the segment after it. For example, three segments set layourDiffTime on indexes 0
        // and 1, and the last keeps whatever value it already had.
        if (finalSegmentInfoBeenListToAdd.size > 1) {
            for (i in finalSegmentInfoBeenListToAdd.indices) {
                val tempSegmentInfoObj = finalSegmentInfoBeenListToAdd[i]
                val endTime = tempSegmentInfoObj.endTime
                val returnDate = tempSegmentInfoObj.returnDate
                if (i != finalSegmentInfoBeenListToAdd.size - 1) {
                    val startTime = finalSegmentInfoBeenListToAdd[i + 1].startTime
                    val startDate = finalSegmentInfoBeenListToAdd[i + 1].startDate
                    val endCalendarDate: Date
                    // The arrival day is this segment's returnDate when one is present; otherwise
                    // the next segment's start date is used as this segment's end day.
                    if (returnDate != null) {
                        endCalendarDate = Constants.getParseFormattoDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    } else {
                        endCalendarDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    }
                    val endCalendar = Calendar.getInstance()
                    endCalendar.time = endCalendarDate
                    if (endTime != null) {
                        // endTime is split on ':' into hour and minute. A value with no colon
                        // fails at index 1, and a non-number fails in parseInt. Either exception
                        // goes up to the caller, which in doInBackground is the catch-all.
                        endCalendar.set(Calendar.HOUR, Integer.parseInt(endTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                        endCalendar.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                    }
                    // The departure side always uses the next segment's startDate and startTime,
                    // so the gap is measured from this segment's end to the next one's start.
                    val startCalendarDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = startCalendarDate
                    if (startTime != null) {
                        startCalendar.set(Calendar.HOUR, Integer.parseInt(startTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                        startCalendar.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                    }
                    DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + startCalendar.time + "------END CALENDAR---->>>" + endCalendar.time)
                    // The gap is stored on the earlier segment of the pair, so the detail list can
                    // show it between that row and the next.
                    val diffTime = AppUtils.getDiffBetTwoTimes(endCalendar.time, startCalendar.time)
                    tempSegmentInfoObj.layourDiffTime = diffTime
                }
            }
        }


        // Same pairing as above, for every segment not in journey "1". Consecutive entries here
        // can belong to different journeys if the JSON mixes them, because this list is not split
        // any further.
        if (prevSegmentInfoBeenListToAdd.size > 1) {
            for (i in prevSegmentInfoBeenListToAdd.indices) {
                val tempSegmentInfoObj = prevSegmentInfoBeenListToAdd[i]
                val endTime = tempSegmentInfoObj.endTime
                val returnDate = tempSegmentInfoObj.returnDate
                if (i != prevSegmentInfoBeenListToAdd.size - 1) {
                    val startTime = prevSegmentInfoBeenListToAdd[i + 1].startTime
                    val startDate = prevSegmentInfoBeenListToAdd[i + 1].startDate
                    val endCalendarDate: Date
                    if (returnDate != null) {
                        endCalendarDate = Constants.getParseFormattoDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    } else {
                        endCalendarDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    }
                    val endCalendar = Calendar.getInstance()
                    endCalendar.time = endCalendarDate
                    if (endTime != null) {
                        endCalendar.set(Calendar.HOUR, Integer.parseInt(endTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                        endCalendar.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                    }
                    val startCalendarDate = Constants.getParseFormattoDate(startDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time = startCalendarDate
                    if (startTime != null) {
                        startCalendar.set(Calendar.HOUR, Integer.parseInt(startTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                        startCalendar.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                    }
                    DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + startCalendar.time + "------END CALENDAR---->>>" + endCalendar.time)
                    val diffTime = AppUtils.getDiffBetTwoTimes(endCalendar.time, startCalendar.time)
                    tempSegmentInfoObj.layourDiffTime = diffTime
                }
            }
        }
    }

    /**
     * Returns the resource label for the tab, taken from mTabTitles by the same position index
     * used in instantiateItem.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        var title: String? = null
        title = mTabTitles[position]
        return title
    }

    /**
     * Offline at creation only the first tab exists. This matches the row callbacks: only the upcoming
     * callback can fall back to stored trip JSON, while completed and cancelled taps always call
     * the API. The count is fixed when the adapter is created, as the pager expects.
     */
    override fun getCount(): Int {
        return mPageCount
    }

    /**
     * Each page's key object is its own root view, which instantiateItem returns. Identity
     * comparison is therefore enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `object` === view
    }

    /**
     * Inflates a fresh hotel_trips layout for each page request and fills it according to the tab
     * position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var rootView: View? = null
        // attachToRoot is false so the view can be added explicitly below. The pager expects the
        // page view to end up inside the container it passes in.
        rootView = layoutInflater?.inflate(R.layout.hotel_trips, container, false)

        // Position 0 is upcoming, 1 is completed and 2 is cancelled. Because mPageCount is at most
        // 3, no other position is requested; when offline, only 0 is.
        when (position) {
            0 -> hotelsUpcomingTrips(rootView, mUpcomingBeanList, true)
            1 -> hotelsCompletedTrip(rootView, mCompletedBeanList, false)
            2 -> hotelsCancelledTrips(rootView, mCancelleddBeanList, false)
        }


        // The view must be attached here for the pager to display it. destroyItem removes the same
        // object.
        container.addView(rootView)
        return rootView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the root view returned by instantiateItem, so the cast holds for every
        // page this adapter created.
        container.removeView(`object` as View)
    }


    /**
     * Fills the upcoming page. A non-null, non-empty list hides the list_status empty view and
     * binds the RecyclerView; a null or empty list shows the empty view instead.
     */
    private fun hotelsUpcomingTrips(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList != null && !beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val flightsRecyclerView = convertView
                    .findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            // The row adapter gets the upcoming callback, which indexes mUpcomingBeanList by row
            // position. That is correct only because beanList is that same list.
            val myTripsViewDateAdapter = HotelsUpcomingTripsAdapter(mContext,
                    mActivity, beanList, getUpComingTripRowCallback())
            flightsRecyclerView.layoutManager = LinearLayoutManager(mContext)
            flightsRecyclerView.adapter = myTripsViewDateAdapter
        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            // In the empty state, the plan_your_trip button opens HomeActivity with "selected" set
            // to "hotel", so the home screen can start on the hotel option.
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mActivity,
                        HomeActivity::class.java, bundle, true, true)

            }
        }
    }

    /**
     * Same structure as the upcoming page, but bound to HotelsTripsCompletedAdapter and to a
     * callback that always goes to the API, with no offline fallback.
     */
    private fun hotelsCompletedTrip(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList != null && !beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val flightsRecyclerView = convertView
                    .findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            // Taps index mCompletedBeanList, which is the same list passed here as beanList.
            val myTripsViewDateAdapter = HotelsTripsCompletedAdapter(mContext,
                    mActivity, beanList, getCompletedTripRowCallback())
            flightsRecyclerView.layoutManager = LinearLayoutManager(mContext)
            flightsRecyclerView.adapter = myTripsViewDateAdapter
        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mActivity,
                        HomeActivity::class.java, bundle, true, true)

            }
        }
    }

    /**
     * Same structure again, for cancelled bookings, with HotelsTripsCancelledAdapter and the
     * cancelled callback.
     */
    private fun hotelsCancelledTrips(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList != null && !beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            DebugUtil.debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val flightsRecyclerView = convertView
                    .findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            // Taps index mCancelleddBeanList, which is the same list passed here.
            val myTripsViewDateAdapter = HotelsTripsCancelledAdapter(mContext,
                    mActivity, beanList, getCancelledTripRowCallback())
            flightsRecyclerView.layoutManager = LinearLayoutManager(mContext)
            flightsRecyclerView.adapter = myTripsViewDateAdapter

        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { v ->
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mActivity,
                        HomeActivity::class.java, bundle, true, true)

            }
        }
    }

    /**
     * Shows the parsed booking's segments in a full-width dialog, listed through
     * MyTripsDetailsAdapter. The content fades in when opened, and the close button fades it out
     * before dismissing.
     */
    private fun viewFullTicket(myTripsBean: TripDetailBean, sector: String, tripsBean: MyTripsBean) {
        val viewTickDialog = Dialog(mContext,
                R.style.Theme_CustomDialog_dialog)
        viewTickDialog.setContentView(R.layout.viewfullticket_detail)
        // The dialog is as wide as the device width reported by AppUtils and fills the full
        // height.
        viewTickDialog.window!!
                .setLayout(AppUtils.getDeviceWidth(mContext),
                        WindowManager.LayoutParams.MATCH_PARENT)
        val animationFadein = AnimationUtils.loadAnimation(mContext,
                R.anim.fadein)
        val animationFadeout = AnimationUtils.loadAnimation(mContext,
                R.anim.fadeout)
        val displayLayout = viewTickDialog
                .findViewById<LinearLayout>(R.id.viewFullTicketDisplayLayout)
        displayLayout.visibility = View.VISIBLE
        displayLayout.animation = animationFadein
        DebugUtil.debugMessage(TAG, "--viewFullTicket DIALOGGGGGGGG->>" + myTripsBean.segmentInfo.size)
        val tripViewFullDetailClose = viewTickDialog
                .findViewById<View>(R.id.tripDetailClose)

        // Dismissal waits for the fade-out to finish, so the closing animation is visible before
        // the dialog goes away.
        tripViewFullDetailClose.setOnClickListener(View.OnClickListener { v ->
            animationFadeout.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    viewTickDialog.dismiss()
                }
            })
            displayLayout.startAnimation(animationFadeout)
        })
        val tripsDetailListView = viewTickDialog
                .findViewById<ListView>(R.id.tripdetail_listview)

        // Rows come from myTripsBean.segmentInfo in JSON order, with layourDiffTime already set by
        // setSegmentInfoLayoverTime.
        val myTripsDetailsAdapter = MyTripsDetailsAdapter(mContext,
                myTripsBean.segmentInfo)
        tripsDetailListView.adapter = myTripsDetailsAdapter

        // mContext is cast to Activity here. The dialog is shown only while the activity is not
        // finishing, because showing a window for a finishing activity can fail.
        if (!(mContext as Activity).isFinishing()) {
            viewTickDialog.show()
        }
    }

    /**
     * Builds the result handler for a cancellation request. On success it hides the progress
     * dialog, shows a toast, dismisses the given dialog and asks the owner to refresh bookings; on
     * error it shows the server's message.
     */
    private fun cancelYourTicketCallBack(dialog: Dialog): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                Toast.makeText(mContext, mContext.getString(R.string.successfully_canceled), Toast.LENGTH_LONG).show()
                dialog.dismiss()
                mBookingsRefreshCallback.refreshingBookings()
                DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>" + jsonObject)
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                DebugUtil.debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>" + APIUtils.getErrorMessage(jsonObject)!!)
                val errorDialog = AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
                // The generic "something went wrong" label is hidden, so the dialog shows only the
                // message taken from the error JSON.
                errorDialog.findViewById<TextView>(R.id.someThingWentWrong).visibility = View.GONE
            }
        }
    }

    /**
     * Builds the result handler for a booking-detail request. A successful JSON goes to
     * SearchResultsListAsync, which parses it off the main thread and then opens the full-ticket
     * dialog.
     */
    private fun getBookingsCallBack(sector: String, myTripsBean: MyTripsBean): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                DebugUtil.debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>" + jsonObject)
                AppUtils.hideProgressDialog()
                try {
                    // A new task instance is created for each response, because an AsyncTask can
                    // run only once. Any exception while starting it is only logged.
                    val searchResultsListAsync = SearchResultsListAsync(jsonObject, sector, myTripsBean)
                    searchResultsListAsync.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // Both the activity's overlay and the AppUtils progress dialog are hidden on
                // error, so neither stays on screen behind the error dialog.
                hideProgress()
                AppUtils.hideProgressDialog()
                DebugUtil.debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>" + APIUtils.getErrorMessage(jsonObject)!!)
                val errorDialog = AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
                errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
            }
        }
    }

    //get my bookings common response handling part
    private fun getMybookingdetailsResponsehandling(jsonobject: JSONObject) {
        // The overlay is cleared before any branch, so it goes away both when navigation happens
        // and when a message dialog is shown.
        try {
            hideProgress()
            // isNull is true both for a missing key and for a JSON null. In either case, the
            // fallback reads a top-level "message"; if that key is also missing, getString throws
            // and the outer catch only logs.
            if (!jsonobject.isNull("hotelInfo")) {
                val responseObject = jsonobject.getJSONObject("hotelInfo")
                if (responseObject != null) {
                    navigateToDetailsScreen(jsonobject)
                } else {
                    val errorDialog = AppUtils.displayDialog(mContext, jsonobject.getString("message"))
                    val someThingWentWrong = errorDialog.findViewById<View>(R.id.someThingWentWrong)
                    someThingWentWrong.visibility = View.GONE
                    // The dialog is shown only when it is not already visible and the activity is
                    // still alive.
                    if (!errorDialog.isShowing() && !(mContext as Activity).isFinishing()) {
                        errorDialog.show()
                    }
                }
            } else {
                val errorDialog = AppUtils.displayDialog(mContext, jsonobject.getString("message"))
                val someThingWentWrong = errorDialog.findViewById<View>(R.id.someThingWentWrong)
                someThingWentWrong.visibility = View.GONE
                if (!errorDialog.isShowing() && !(mContext as Activity).isFinishing()) {
                    errorDialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Chooses the screen from hotelInfo.booking_status, compared without case. CONFIRMED, Booking
     * Success, Booking Cancel Fail and Booking Cancel Success open HotelPaymentConfirmActivity.
     * Confirmation Pending, Booking Fail, PENDING-VOUCHER and any other value open
     * HotelBookingPaymentFailedActivity. For example, "booking cancel success" goes to the confirm
     * screen, and "REFUNDED" to the failed screen.
     */
    private fun navigateToDetailsScreen(jsonobject: JSONObject) {

        var status: String = ""
        // A missing or null booking_status leaves status empty. An empty status matches no branch
        // and ends in the failed screen.
        if (!jsonobject.isNull("hotelInfo") && !jsonobject.getJSONObject("hotelInfo").isNull("booking_status")) {
            val responseObject = jsonobject.getJSONObject("hotelInfo")
            status = responseObject.getString("booking_status")
        } else {
            status = ""
        }
        val args = Bundle()
        // The target screen receives the whole response as a string, and separately the hotelInfo
        // object as a string under the serializable key. A String is Serializable, so
        // putSerializable accepts it.
        args.putString("mytripshotel_details_object", jsonobject.toString())
        // getJSONObject throws if hotelInfo is absent. The only caller reaches here after
        // confirming hotelInfo is not null.
        args.putSerializable("mytripshotel_details_serializable_object", jsonobject.getJSONObject("hotelInfo").toString())
        args.putBoolean("comingFromMyTrips", true)
        if (status.equals("Confirmation Pending", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelBookingPaymentFailedActivity::class.java, args, false, false)
        } else if (status.equals("Booking Fail", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelBookingPaymentFailedActivity::class.java, args, false, false)
        } else if (status.equals("PENDING-VOUCHER", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelBookingPaymentFailedActivity::class.java, args, false, false)
        } else if (status.equals("CONFIRMED", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelPaymentConfirmActivity::class.java, args, false, false)
        } else if (status.equals("Booking Success", ignoreCase = true) || status.equals("Booking Cancel Fail", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelPaymentConfirmActivity::class.java, args, false, false)
        } else if (status.equals("Booking Cancel Success", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelPaymentConfirmActivity::class.java, args, false, false)
        } else {
            CrossFadeUtils.crossFadeAnimation(mContext as Activity,
                    HotelBookingPaymentFailedActivity::class.java, args, false, false)
        }


    }

    /**
     * It is an inner class so it can call the adapter's setSegmentInfoLayoverTime, hideProgress
     * and viewFullTicket; each running task therefore holds a reference to the adapter.
     */
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject, private val mSector: String, private val tripsBean: MyTripsBean) : AsyncTask<Void, Int, TripDetailBean>() {

        /**
         * Runs on a worker thread and always returns a TripDetailBean, even after an exception.
         * Fields are assigned in order, so one missing key stops the rest. For example, a paxInfo
         * entry without "ticketNo" leaves segmentInfo set, but paxInfo, paymentDetails, encPnrId,
         * apiStatus and apiMessage stay at their defaults.
         */
        override fun doInBackground(vararg voids: Void): TripDetailBean {
            val myTripsBean = TripDetailBean()

            try {
                val segmentInfoBeenList = ArrayList<SegmentInfoBean>()
                // A missing or null segmentInfo gives an empty list, and setSegmentInfoLayoverTime
                // then has nothing to pair.
                if (!mJsonObject.isNull("segmentInfo")) {
                    val segmentInfoJsonArray = mJsonObject.getJSONArray("segmentInfo")
                    // start date of the segment handled in the previous iteration
                    var position_i_plus_segmentInfoDate: String? = null
                    for (i in 0..segmentInfoJsonArray.length() - 1) {

                        val jsonObject = segmentInfoJsonArray.getJSONObject(i)
                        val segmentInfoBean = SegmentInfoBean()
                        // Every field uses getString, getInt or getDouble, which throw on a
                        // missing key. Each listed key is therefore required for the segment and
                        // for every segment after it.
                        segmentInfoBean.supplierId = jsonObject.getString("supplierId")
                        segmentInfoBean.pnrId = jsonObject.getInt("pnrId")
                        segmentInfoBean.pnr = jsonObject.getString("pnr")
                        segmentInfoBean.airLineRef = jsonObject.getString("airLineRef")
                        segmentInfoBean.startDate = jsonObject.getString("startDate")
                        segmentInfoBean.returnDate = jsonObject.getString("returnDate")
                        segmentInfoBean.startAirp = jsonObject.getString("startAirp")
                        segmentInfoBean.endAirp = jsonObject.getString("endAirp")
                        segmentInfoBean.airV = jsonObject.getString("airV")
                        segmentInfoBean.fltNum = jsonObject.getString("fltNum")
                        segmentInfoBean.fareType = jsonObject.getString("fareType")
                        segmentInfoBean.startTime = jsonObject.getString("startTime")
                        segmentInfoBean.endTime = jsonObject.getString("endTime")
                        segmentInfoBean.journeyTime = jsonObject.getString("journeyTime")
                        segmentInfoBean.flightTime = jsonObject.getString("flightTime")
                        segmentInfoBean.effectiveCurrency = jsonObject.getString("effectiveCurrency")
                        segmentInfoBean.totalAmount = jsonObject.getDouble("totalAmount")
                        segmentInfoBean.disPlayTotalAmountwithMarkUp = jsonObject.getString("disPlayTotalAmountwithMarkUp")
                        segmentInfoBean.currentStatus = jsonObject.getString("currentStatus")
                        segmentInfoBean.bookingStatus = jsonObject.getString("bookingStatus")
                        segmentInfoBean.bookingStatusArb = jsonObject.getString("bookingStatus_Arb")

                        segmentInfoBean.startCityName = jsonObject.getString("startCityName")
                        segmentInfoBean.startCityNameAr = jsonObject.getString("startCityNameArb")

                        segmentInfoBean.endCityName = jsonObject.getString("endCityName")
                        segmentInfoBean.endCityNameAr = jsonObject.getString("endCityNameArb")

                        segmentInfoBean.departureAirportName = jsonObject.getString("departureAirportName")
                        segmentInfoBean.departureAirportNameAr = jsonObject.getString("departureAirportNameArb")

                        segmentInfoBean.arrivalAirportName = jsonObject.getString("arrivalAirportName")
                        segmentInfoBean.arrivalAirportNameAr = jsonObject.getString("arrivalAirportNameArb")

                        segmentInfoBean.airlineName = jsonObject.getString("airlineName")
                        // availJrnyNum decides which list setSegmentInfoLayoverTime puts this
                        // segment into.
                        segmentInfoBean.availJrnyNum = jsonObject.getString("availJrnyNum")

                        val curTime = jsonObject.getString("endTime")
                        var prevTime: String? = null

                        DebugUtil.debugMessage(TAG, "-----------segmentInfoJsonArraysegmentInfoJsonArray lengthhhh---->>>>>>>>>>>>>>>>>>>" + segmentInfoJsonArray.length())

                        if (segmentInfoJsonArray.length() == 2) {
                            val firstPrevTime = segmentInfoJsonArray.getJSONObject(0).getString("endTime")
                            val firstEndCalendarDate = Constants.getParseFormattoDate(segmentInfoJsonArray.getJSONObject(0).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                            val firstEndCalendar = Calendar.getInstance()
                            firstEndCalendar.time = firstEndCalendarDate
                            firstEndCalendar.set(Calendar.HOUR, Integer.parseInt(firstPrevTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                            firstEndCalendar.set(Calendar.MINUTE, Integer.parseInt(firstPrevTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))

                            val secondPrevTime = segmentInfoJsonArray.getJSONObject(1).getString("startTime")
                            val secondStartCalendarDate = Constants.getParseFormattoDate(segmentInfoJsonArray.getJSONObject(1).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                            val secondStartCalendar = Calendar.getInstance()
                            secondStartCalendar.time = secondStartCalendarDate
                            secondStartCalendar.set(Calendar.HOUR, Integer.parseInt(secondPrevTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                            secondStartCalendar.set(Calendar.MINUTE, Integer.parseInt(secondPrevTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                            DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + firstEndCalendar.time + "------END CALENDAR---->>>" + secondStartCalendar.time)
                        } else {
                            if (i != segmentInfoJsonArray.length() - 1) {
                                prevTime = segmentInfoJsonArray.getJSONObject(i + 1).getString("startTime")
                                val date = segmentInfoJsonArray.getJSONObject(i + 1).getString("startDate")
                                val position_i_plus_1_segmentInfoDate = date
                                val startCalendar = Calendar.getInstance()
                                val startCalendarDate: Date
                                if (position_i_plus_segmentInfoDate != null) {
                                    startCalendarDate = Constants.getParseFormattoDate(position_i_plus_segmentInfoDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)

                                } else {
                                    startCalendarDate = Constants.getParseFormattoDate(position_i_plus_1_segmentInfoDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                                }
                                startCalendar.time = startCalendarDate
                                if (prevTime != null) {
                                    startCalendar.set(Calendar.HOUR, Integer.parseInt(curTime!!.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                                    startCalendar.set(Calendar.MINUTE, Integer.parseInt(curTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))
                                }
                                DebugUtil.debugMessage(TAG, "---START TIMEEEEEEEEEEEE>>>-->>" + position_i_plus_1_segmentInfoDate + "--->>>" + prevTime + "--->>>" + curTime + "-->>>" + position_i_plus_segmentInfoDate + "-->>" + startCalendarDate)
                                val endCalendarDate = Constants.getParseFormattoDate(position_i_plus_1_segmentInfoDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT)
                                val endCalendar = Calendar.getInstance()
                                endCalendar.time = endCalendarDate
                                if (curTime != null) {
                                    endCalendar.set(Calendar.HOUR, Integer.parseInt(prevTime!!.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]))
                                    endCalendar.set(Calendar.MINUTE, Integer.parseInt(prevTime.split(":".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[1]))

                                }
                                DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + startCalendar.time + "------END CALENDAR---->>>" + endCalendar.time)
                                position_i_plus_segmentInfoDate = position_i_plus_1_segmentInfoDate

                            }

                        }

                        // Segments are appended in JSON order. That order matters because layovers
                        // are computed between neighbouring entries.
                        segmentInfoBeenList.add(segmentInfoBean)
                    }
                }
                // The list is attached before layovers are computed. setSegmentInfoLayoverTime
                // changes the same bean objects in place, so the values show up through
                // myTripsBean.segmentInfo.
                myTripsBean.segmentInfo = segmentInfoBeenList


                // This runs on the worker thread, so the date parsing and Calendar work never
                // blocks the UI.
                setSegmentInfoLayoverTime(segmentInfoBeenList)

                // A missing or null paxInfo gives an empty list. Each entry needs all five string
                // keys.
                val paxInfoBeenList = ArrayList<PaxInfoBean>()
                if (!mJsonObject.isNull("paxInfo")) {
                    val paxInfoJsonArray = mJsonObject.getJSONArray("paxInfo")
                    for (i in 0..paxInfoJsonArray.length() - 1) {
                        val jsonObject = paxInfoJsonArray.getJSONObject(i)
                        val paxInfoBean = PaxInfoBean()

                        paxInfoBean.ticketNo = jsonObject.getString("ticketNo")
                        paxInfoBean.firstName = jsonObject.getString("firstName")
                        paxInfoBean.lastName = jsonObject.getString("lastName")
                        paxInfoBean.status = jsonObject.getString("status")
                        paxInfoBean.ticketingDate = jsonObject.getString("ticketingDate")


                        paxInfoBeenList.add(paxInfoBean)
                    }
                }
                myTripsBean.paxInfo = paxInfoBeenList


                // A missing or null paymentDetails gives an empty list. Each entry needs id and
                // userAmount as numbers, plus three strings.
                val paymentDetailsBeenList = ArrayList<PaymentDetailBean>()
                if (!mJsonObject.isNull("paymentDetails")) {
                    val paymentDetailsJsonArray = mJsonObject.getJSONArray("paymentDetails")
                    for (i in 0..paymentDetailsJsonArray.length() - 1) {
                        val jsonObject = paymentDetailsJsonArray.getJSONObject(i)
                        val paymentDetailBean = PaymentDetailBean()
                        paymentDetailBean.id = jsonObject.getInt("id")
                        paymentDetailBean.transactionId = jsonObject.getString("transactionId")
                        paymentDetailBean.transactionDate = jsonObject.getString("transactionDate")
                        paymentDetailBean.userCurrency = jsonObject.getString("userCurrency")
                        paymentDetailBean.userAmount = jsonObject.getDouble("userAmount")


                        paymentDetailsBeenList.add(paymentDetailBean)
                    }
                }
                myTripsBean.paymentDetails = paymentDetailsBeenList

                // These three top-level keys are read last. If one is missing, the lists above are
                // already set, but the remaining fields stay unset.
                myTripsBean.encPnrId = mJsonObject.getString("encPnrId")
                myTripsBean.apiStatus = mJsonObject.getString("apiStatus")
                myTripsBean.apiMessage = mJsonObject.getString("apiMessage")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return myTripsBean
        }

        /**
         * Runs on the main thread. It hides both progress indicators before opening the dialog
         * built from the parsed bean.
         */
        override fun onPostExecute(myTripsBean: TripDetailBean) {
            super.onPostExecute(myTripsBean)
            AppUtils.hideProgressDialog()
            hideProgress()
            viewFullTicket(myTripsBean, mSector, tripsBean)


        }
    }

    private fun getUpComingTripRowCallback(): CallBackUtils.TripRowCallBack {
        // Rows whose hStatus equals "Transaction Failed", in any case, ignore taps. When online,
        // other rows trigger the API request. When offline, the booking JSON stored by
        // TripsResultsDao is passed straight to the shared response handler.
        return CallBackUtils.TripRowCallBack { position ->
            if (!mUpcomingBeanList.get(position).hStatus.equals("Transaction Failed", ignoreCase = true)) {
                try {
                    if (AppUtils.isOnline(mContext)) {
                        // The overlay shown here is hidden by getHotelDetailsSuccess,
                        // getHotelDetailsFailure or the response handler when the presenter
                        // answers.
                        showProgress()
                        val presenter = HotelBookingInfoPresenterImpl(this@MyTripsHotelsViewPagerAdapter, HotelBookingInfoInteractorImpl())
                        // hotelBookingId is a string parsed to Int. A non-numeric id throws
                        // NumberFormatException, which the outer catch logs.
                        presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(
                                mUpcomingBeanList[position].hotelBookingId), ConfigUtils.getPythonVersionNumber(mContext))
                    } else {
                        try {
                            // The offline path uses the stored JSON for the same parsed id, and it
                            // does not show the overlay before handling it.
                            getMybookingdetailsResponsehandling(TripsResultsDao(mContext).getHotelsTripDetailsJson(Integer.parseInt(
                                    mUpcomingBeanList[position].hotelBookingId)))
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun getCompletedTripRowCallback(): CallBackUtils.TripRowCallBack {
        // Same filter as the upcoming callback, but the request is always made through the API,
        // whatever the connectivity.
        return CallBackUtils.TripRowCallBack { position ->
            if (!mCompletedBeanList.get(position).hStatus.equals("Transaction Failed", ignoreCase = true)) {
                try {
                    showProgress()
                    val presenter = HotelBookingInfoPresenterImpl(this@MyTripsHotelsViewPagerAdapter, HotelBookingInfoInteractorImpl())
                    presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(
                            mCompletedBeanList[position].hotelBookingId), ConfigUtils.getPythonVersionNumber(mContext))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    private fun getCancelledTripRowCallback(): CallBackUtils.TripRowCallBack {
        // Same as the completed callback, but indexing mCancelleddBeanList.
        return CallBackUtils.TripRowCallBack { position ->
            if (!mCancelleddBeanList.get(position).hStatus.equals("Transaction Failed", ignoreCase = true)) {
                try {
                    showProgress()
                    val presenter = HotelBookingInfoPresenterImpl(this@MyTripsHotelsViewPagerAdapter, HotelBookingInfoInteractorImpl())
                    presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(
                            mCancelleddBeanList[position].hotelBookingId), ConfigUtils.getPythonVersionNumber(mContext))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    /**
     * Casts mContext to MyTripsDashBoardActivity, which throws if it is any other activity. The !!
     * throws if that activity's layout has no tripsProgressLayout.
     */
    fun showProgress() {
        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)!!.visibility = View.VISIBLE
    }

    /**
     * Must be called after every request that showProgress started, or the overlay stays visible.
     * Each result path here calls it.
     */
    fun hideProgress() {
        (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)!!.visibility = View.GONE
    }

    /* hotels detais webApi interface callBack methods */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        // A booking id of exactly 0 only hides the overlay, while a null id is
        // still processed. The model is re-serialised through Gson and wrapped under "hotelInfo"
        // so it has the shape the shared handler checks for.
        val bookingId = myBookingDetails.id
        if (bookingId == null || bookingId.toInt() != 0) {
            // Gson serialises the model to a string, and JSONObject parses that string back into
            // the generic form the response handler works with.
            val gson = Gson()
            val jsonInString = gson.toJson(myBookingDetails)
            val jsonObject = JSONObject(jsonInString)

            val mainJsonObject = JSONObject()
            mainJsonObject.put("hotelInfo", jsonObject)
            getMybookingdetailsResponsehandling(mainJsonObject)
        } else {
            hideProgress()
        }
    }


    /**
     * On failure, the overlay is hidden, a tech-error tracking event is recorded with the endpoint
     * name and the message, and a dialog shows only the failure text.
     */
    override fun getHotelDetailsFailure(failureMessage: String) {
        hideProgress()
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent("hotels/BookingInformationbyid", failureMessage)
        val errorDialog = AppUtils.displayDialog(mContext, failureMessage)
        errorDialog.findViewById<View>(R.id.someThingWentWrong).visibility = View.GONE
    }

    companion object {
        /**
         * Class simple name used as the tag for every DebugUtil message in this adapter.
         */
        private val TAG = MyTripsHotelsViewPagerAdapter::class.java.simpleName
    }
}
