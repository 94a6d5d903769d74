/*
 * Builds a three-tab pager of trips (upcoming, completed, cancelled), where each tab is a
 * RecyclerView over one of the bean lists passed in, or an empty-state panel that opens
 * ChaletSrpActivity. Tapping a row asks HotelBookingInfoPresenterImpl for that booking, with this
 * adapter as the view that receives the reply, or reads stored JSON when offline. Both results are
 * funnelled into one handler that opens MyTripsHotelsDetailsActivity. While a request runs, a
 * progress overlay owned by the host activity is shown and later hidden, so mContext must be a
 * MyTripsDashBoardActivity. A second route parses a flight-style booking JSON in an AsyncTask,
 * works out layover times and shows the segments in a fading full-screen dialog.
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
import com.app.rehlat.common.utils.APIUtils.getErrorMessage
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.displayDialog
import com.app.rehlat.common.utils.AppUtils.hideProgressDialog
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.ConfigUtils.getVersionNumber
import com.app.rehlat.common.utils.Constants.POSTDATEFORMAT
import com.app.rehlat.common.utils.Constants.getParseFormattoDate
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking.Companion.hotelTechErrorWebengageEvent
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.mytrips.dto.PaxInfoBean
import com.app.rehlat.mytrips.dto.PaymentDetailBean
import com.app.rehlat.mytrips.dto.SegmentInfoBean
import com.app.rehlat.mytrips.dto.TripDetailBean
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity
import com.app.rehlat.mytrips.ui.MyTripsHotelsDetailsActivity
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.DebugUtil.debugMessage
import com.app.rehlat.vacation.ui.ChaletSrpActivity
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import org.json.JSONObject

/**
 * The three lists back pages 0, 1 and 2 and are indexed by the tapped row position in the row
 * callbacks, so they must be the same lists the row adapters display. mBookingsRefreshCallback is
 * invoked after a successful cancel so the owner can reload bookings, because these lists are
 * fixed for the adapter's lifetime.
 */
class MyTripsChaletsViewPagerAdapter(
        private val mContext: Context,
        private val mActivity: Activity,
        private val mUpcomingBeanList: List<MyTripsBean>,
        private val mCompletedBeanList: List<MyTripsBean>,
        private val mCancelleddBeanList: List<MyTripsBean>,
        private val mPreferencesManager: PreferencesManager,
        var mBookingsRefreshCallback: CallBackUtils.BookingsRefreshCallback
) : PagerAdapter(), HotelBookingInfoView {
    /**
     * Created once in init from mContext and reused for every page, so it is non-null by the time
     * instantiateItem runs.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Fixed order of upcoming, completed, cancelled; the index matches the position handled in
     * instantiateItem.
     */
    private val tabTitles: Array<String>
    private val pageCount: Int
    /**
     * Read once at construction from getVersionNumber.
     */
    var version: String? = null


    init {
        layoutInflater = LayoutInflater.from(mContext)
        tabTitles = arrayOf(mContext.getString(R.string.upcoming), mContext.getString(R.string.completed_lbl),
                mContext.getString(R.string.cancelled_mytrips))
        // Connectivity is checked only here. Created online, the pager has 3 pages; created
        // offline, it has 1. The count does not change if the network returns later, so a new
        // adapter must be built to get all tabs back.
        pageCount = if (AppUtils.isOnline(mContext)) tabTitles.size else 1
        version = getVersionNumber(mContext)
    }


    /**
     * Offline at creation, only the first tab (upcoming) exists. Only the upcoming row callback has an offline
     * path that reads stored details, while the completed and cancelled callbacks always call the
     * API.
     */
    override fun getCount(): Int {
        return pageCount
    }

    /**
     * The pager only asks for positions below getCount, so the index is always within tabTitles.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    /**
     * Each call inflates a fresh hotel_trips layout, and all three tabs share it, differing only
     * in which list and row adapter are bound. The inflated view itself is returned as the page
     * key, which is why isViewFromObject compares by identity and destroyItem casts obj back to
     * View.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val convertView = layoutInflater?.inflate(R.layout.hotel_trips, container, false)
        when (position) {
            0 -> hotelsUpcomingTrips(convertView, mUpcomingBeanList, true)
            1 -> hotelsCompletedTrip(convertView, mCompletedBeanList, false)
            2 -> hotelsCancelledTrips(convertView, mCancelleddBeanList, false)
        }
        container.addView(convertView)
        return convertView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * A null or empty list shows the list_status panel, whose plan_your_trip button cross-fades to
     * ChaletSrpActivity. Otherwise the panel is hidden and the list is bound to a vertical
     * RecyclerView whose row taps go to the upcoming row callback.
     */
    private fun hotelsUpcomingTrips(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList == null || beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { CrossFadeUtils.crossFadeAnimation(mActivity, ChaletSrpActivity::class.java, null, false, false) }
        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val recyclerView = convertView.findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            val adapter = ChaletsUpcomingTripsAdapter(mContext, mActivity, beanList, getUpComingTripRowCallback())
            recyclerView.setLayoutManager(LinearLayoutManager(mContext))
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * Same steps as hotelsUpcomingTrips, but it binds ChaletsTripsCompletedAdapter with the
     * completed row callback.
     */
    private fun hotelsCompletedTrip(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList == null || beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { CrossFadeUtils.crossFadeAnimation(mActivity, ChaletSrpActivity::class.java, null, false, false) }
        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val recyclerView = convertView.findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            val adapter = ChaletsTripsCompletedAdapter(mContext, mActivity, beanList, getCompletedTripRowCallback())
            recyclerView.setLayoutManager(LinearLayoutManager(mContext))
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * Same steps as hotelsUpcomingTrips, but it binds ChaletsTripsCancelledAdapter with the
     * cancelled row callback.
     */
    private fun hotelsCancelledTrips(convertView: View?, beanList: List<MyTripsBean>?, isUpcoming: Boolean) {
        if (beanList == null || beanList.isEmpty()) {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.VISIBLE
            convertView.findViewById<View>(R.id.plan_your_trip).setOnClickListener { CrossFadeUtils.crossFadeAnimation(mActivity, ChaletSrpActivity::class.java, null, false, false) }
        } else {
            convertView!!.findViewById<View>(R.id.list_status).visibility = View.GONE
            debugMessage(TAG, "---FLIGHT TRIPS--->>>>>>>>>")
            val recyclerView = convertView.findViewById<RecyclerView>(R.id.flightsTripsRecyclerView)
            val adapter = ChaletsTripsCancelledAdapter(mContext, mActivity, beanList, getCancelledTripRowCallback())
            recyclerView.setLayoutManager(LinearLayoutManager(mContext))
            recyclerView.setAdapter(adapter)
        }
    }

    /**
     * Shows one booking's segments in a dialog that spans the device width and full height. The
     * content fades in on open. The close button plays the fade-out with a DialogDismissListener
     * attached, so the dialog is dismissed only after that animation ends.
     */
    private fun viewFullTicket(myTripsBean: TripDetailBean, sector: String, tripsBean: MyTripsBean) {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.viewfullticket_detail)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animationFadeIn = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        val animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)

        val viewFullTicketDisplayLayout = dialog.findViewById<LinearLayout>(R.id.viewFullTicketDisplayLayout)
        viewFullTicketDisplayLayout.visibility = View.VISIBLE
        viewFullTicketDisplayLayout.animation = animationFadeIn

        // segmentInfo must be non-null here and again when the list adapter is built;
        // doInBackground assigns it after its segment loop.
        debugMessage(TAG, "--viewFullTicket DIALOGGGGGGGG->>" + myTripsBean.segmentInfo!!.size)
        val close = dialog.findViewById<View>(R.id.tripDetailClose)
        close.setOnClickListener {
            val listener = DialogDismissListener(dialog)
            animationFadeOut.setAnimationListener(listener)
            viewFullTicketDisplayLayout.startAnimation(animationFadeOut)
        }
        dialog.findViewById<ListView>(R.id.tripdetail_listview).adapter = MyTripsDetailsAdapter(mContext,
                myTripsBean.segmentInfo!!)
        // Showing a dialog on a finishing activity can throw a window error, so it is shown only
        // while the host is alive. mContext must be an Activity for this cast.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }


    /**
     * Reply handler for a cancel request tied to the given dialog. On success it hides the
     * progress dialog, shows a toast, closes that dialog and asks the owner to refresh bookings.
     * On error it shows the server message instead.
     */
    private fun cancelYourTicketCallBack(dialog: Dialog): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                hideProgressDialog()
                Toast.makeText(mContext, mContext.getString(R.string.successfully_canceled), Toast.LENGTH_LONG).show()
                dialog.dismiss()
                mBookingsRefreshCallback.refreshingBookings()
                debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                hideProgressDialog()
                val errorMessage = getErrorMessage(jsonObject)!!
                debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$errorMessage")
                // The someThingWentWrong view of the error dialog is hidden so only the message
                // from getErrorMessage remains.
                val dialog1 = displayDialog(mContext, getErrorMessage(jsonObject))
                val textHeader = dialog1.findViewById<TextView>(R.id.someThingWentWrong)
                textHeader.visibility = View.GONE
            }
        }
    }

    /**
     * On success, parsing moves off the main thread into SearchResultsListAsync, which later opens
     * viewFullTicket for the given sector and trip. The progress dialog is hidden before parsing
     * starts; the overlay is hidden afterwards in onPostExecute.
     */
    private fun getBookingsCallBack(sector: String, myTripsBean: MyTripsBean): CallBackUtils.GetBookingsCallBack {
        return object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
                hideProgressDialog()
                try {
                    val asycTask = SearchResultsListAsync(jsonObject, sector, myTripsBean)
                    // Each reply builds a new task, since an AsyncTask can only be executed once.
                    // This try covers starting the task, not parse errors, which doInBackground
                    // catches itself.
                    asycTask.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // Both the overlay and the progress dialog are hidden here because either may be
                // showing when the request fails.
                hideProgress()
                hideProgressDialog()
                val errorMessage = getErrorMessage(jsonObject)!!
                debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$errorMessage")
                val dialog = displayDialog(mContext, getErrorMessage(jsonObject))
                val textHeader = dialog.findViewById<TextView>(R.id.someThingWentWrong)
                textHeader.visibility = View.GONE
            }
        }
    }

    /**
     * Common end point for online and offline details. It hides the overlay, then opens
     * MyTripsHotelsDetailsActivity with the whole JSON passed as text under
     * "mytripshotel_details_object" when "hotelInfo" exists and is not JSON null. Otherwise it
     * shows the "message" text in a dialog. Any JSON error, such as a missing "message" key, is
     * caught and only printed, so no dialog appears.
     */
    private fun getMybookingdetailsResponsehandling(jsonObject: JSONObject) {
        try {
            hideProgress()
            if (!jsonObject.isNull("hotelInfo")) {

                if (jsonObject.getJSONObject("hotelInfo") != null) {

                    val bundle = Bundle()
                    bundle.putString("mytripshotel_details_object", jsonObject.toString())
                    CrossFadeUtils.crossFadeAnimation(mActivity,
                            MyTripsHotelsDetailsActivity::class.java, bundle, false, false)

                } else {
                    val dialog = displayDialog(mContext, jsonObject.getString("message"))
                    val textHeader = dialog.findViewById<TextView>(R.id.someThingWentWrong)
                    textHeader.visibility = View.GONE

                    // The dialog is shown only if it is not already visible and the activity is
                    // not finishing.
                    if (!dialog.isShowing) {
                        if (!(mContext as Activity).isFinishing) {
                            dialog.show()
                        }
                    }
                }

            } else {
                val dialog = displayDialog(mContext, jsonObject.getString("message"))
                val textHeader = dialog.findViewById<TextView>(R.id.someThingWentWrong)
                textHeader.visibility = View.GONE

                if (!dialog.isShowing) {
                    if (!(mContext as Activity).isFinishing) {
                        dialog.show()
                    }
                }
            }

        } catch (err: Exception) {
            err.printStackTrace()
        }

    }


    /**
     * The lambda receives the tapped row position, which is used as an index into
     * mUpcomingBeanList. Rows whose hStatus equals "Transaction Failed" in any letter case do
     * nothing. Online, the overlay is shown and a new presenter is created for each tap; it
     * requests the booking by numeric id and replies through getHotelDetailsSuccess or
     * getHotelDetailsFailure on this adapter.
     */
    private fun getUpComingTripRowCallback(): CallBackUtils.TripRowCallBack {
        return CallBackUtils.TripRowCallBack {

            if (!mUpcomingBeanList[it].hStatus.equals("Transaction Failed", ignoreCase = true)) {

                try {
                    if (AppUtils.isOnline(mContext)) {
                        showProgress()
                        val presenter = HotelBookingInfoPresenterImpl(this,
                                HotelBookingInfoInteractorImpl())
                        // hotelBookingId is text. A non-numeric value throws
                        // NumberFormatException, which the outer try catches and prints.
                        presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(mUpcomingBeanList[it].hotelBookingId)
                                , ConfigUtils.getPythonVersionNumber(mContext));

                    } else {
                        // offline: show the booking details stored locally
                        try {
                            // The stored JSON goes straight to
                            // getMybookingdetailsResponsehandling, so it must already hold the
                            // booking under "hotelInfo", the same shape getHotelDetailsSuccess
                            // builds from the online reply. No overlay is shown on this path.
                            val getdetails = TripsResultsDao(mContext).getHotelsTripDetailsJson(Integer.parseInt(mUpcomingBeanList[it].hotelBookingId));
                            getMybookingdetailsResponsehandling(getdetails);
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
     * Has no offline branch. This tab only exists when the adapter was created online, because
     * getCount returns 1 otherwise.
     */
    private fun getCompletedTripRowCallback(): CallBackUtils.TripRowCallBack {
        return CallBackUtils.TripRowCallBack {

            // Same status filter and request as the upcoming callback, but it indexes
            // mCompletedBeanList by the tapped position.
            if (!mCompletedBeanList[it].hStatus.equals("Transaction Failed", ignoreCase = true)) {

                try {
                    showProgress()

                    val presenter = HotelBookingInfoPresenterImpl(this,
                            HotelBookingInfoInteractorImpl())
                    presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(mCompletedBeanList[it].hotelBookingId)
                            , ConfigUtils.getPythonVersionNumber(mContext));

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getCancelledTripRowCallback(): CallBackUtils.TripRowCallBack {
        // Same as the completed callback but reads mCancelleddBeanList; the named parameter is the
        // same row position.
        return CallBackUtils.TripRowCallBack { position ->
            if (!mCancelleddBeanList[position].hStatus.equals("Transaction Failed", ignoreCase = true)) {

                try {
                    showProgress()
                    val presenter = HotelBookingInfoPresenterImpl(this,
                            HotelBookingInfoInteractorImpl())
                    presenter.getBookingInfoApiRequest(mContext, Integer.parseInt(mCancelleddBeanList[position].hotelBookingId)
                            , ConfigUtils.getPythonVersionNumber(mContext));

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The overlay belongs to the host activity, not to the page, so it covers the whole screen.
     * The cast throws ClassCastException unless mContext is a MyTripsDashBoardActivity. Every
     * reply path calls hideProgress before it shows results or errors.
     */
    fun showProgress() {
        val mLayOut = (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
        mLayOut.visibility = View.VISIBLE
    }

    fun hideProgress() {
        val mLayOut = (mContext as MyTripsDashBoardActivity).findViewById<LinearLayout>(R.id.tripsProgressLayout)
        mLayOut.visibility = View.GONE
    }


    /**
     * Callback form of the details request. Success goes through the same handler as the presenter
     * route, which also hides the overlay. Errors hide the overlay and show the server message
     * without the someThingWentWrong view.
     */
    private var getMyBookingCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                debugMessage(TAG, "----------success---GETBOOKINGS JSONOBJECT--->>>$jsonObject")
                getMybookingdetailsResponsehandling(jsonObject)

            }

            override fun setErrorJson(jsonObject: JSONObject) {
                val errorMessage = getErrorMessage(jsonObject)!!
                debugMessage(TAG, "----------error---GETBOOKINGS JSONOBJECT--->>>$errorMessage")
                hideProgress()
                val dialog = displayDialog(mContext, getErrorMessage(jsonObject))
                val textHeader = dialog.findViewById<TextView>(R.id.someThingWentWrong)
                textHeader.visibility = View.GONE
            }
        }



    /**
     * Pages are keyed by their own root view as returned from instantiateItem, so identity is the
     * match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj === view
    }

    /**
     * An id of 0 is treated as no booking and only the overlay is hidden. Otherwise the booking is
     * re-serialised with Gson and wrapped under "hotelInfo", so it takes the same route as the
     * offline stored JSON.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        val id = myBookingDetails.id
        if (id != 0) {
            val gson = Gson()
            val json = gson.toJson(myBookingDetails)
            // Example: a booking with id 125 becomes {"hotelInfo": {"id": 125, ...}}, which passes
            // the hotelInfo check and opens the details screen.
            val jsonObjectBooking = JSONObject(json)
            val jsonObjectPrimaryResp = JSONObject()
            jsonObjectPrimaryResp.put("hotelInfo", jsonObjectBooking)
            getMybookingdetailsResponsehandling(jsonObjectPrimaryResp)
        } else {
            hideProgress()
        }


    }

    /**
     * Hides the overlay, reports the failure through hotelTechErrorWebengageEvent under the
     * "hotels/BookingInformationbyid" label, then shows the message.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {
        hideProgress()
        hotelTechErrorWebengageEvent("hotels/BookingInformationbyid",errorMessage)
        val dialog = displayDialog(mContext, errorMessage)
        val textHeader = dialog.findViewById<TextView>(R.id.someThingWentWrong)
        textHeader.visibility = View.GONE
    }


    /**
     * Computes the wait between connecting segments within each leg and stores it on the earlier
     * segment's layourDiffTime. Segments with availJrnyNum "1" form the onward leg and all others
     * the return leg, keeping input order inside each leg. A leg with one segment gets nothing,
     * and the last segment of a leg never gets a value. Example: journeys "1","1","2" give an
     * onward pair, so only the first segment is set, while the lone return segment is skipped.
     */
    private fun setSegmentInfoLayoverTime(segmentInfoBeenList: List<SegmentInfoBean>) {
        val onwardTypeFlightSegmentInfoBeenList = mutableListOf<SegmentInfoBean>()
        val returnTypeFlightSegmentInfoBeenList = mutableListOf<SegmentInfoBean>()
        for (segmentInfoBean in segmentInfoBeenList) {
            if (segmentInfoBean.availJrnyNum.equals("1", ignoreCase = true))
                onwardTypeFlightSegmentInfoBeenList.add(segmentInfoBean)
            else
                returnTypeFlightSegmentInfoBeenList.add(segmentInfoBean)
        }
        if (onwardTypeFlightSegmentInfoBeenList.size > 1) {
            for (index: Int in 0 until onwardTypeFlightSegmentInfoBeenList.size) {
                val myglobalFilterBean = onwardTypeFlightSegmentInfoBeenList[index]
                val sTime = myglobalFilterBean.endTime
                val retDate = myglobalFilterBean.returnDate
                if (index != onwardTypeFlightSegmentInfoBeenList.size - 1) {

                    val startTime = onwardTypeFlightSegmentInfoBeenList[index + 1].startTime
                    val todate = onwardTypeFlightSegmentInfoBeenList[index + 1].startDate

                    // The gap starts on this segment's returnDate, or on the next segment's
                    // startDate when returnDate is null, at this segment's endTime.
                    val firstDate: Date = if (retDate != null) {
                        getParseFormattoDate(retDate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    } else {
                        getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    }
                    val startCal = Calendar.getInstance()
                    startCal.time = firstDate

                    if (sTime != null) {
                        // Only the first two ':'-separated parts are read, so "10:30" and
                        // "10:30:00" both give hour 10 and minute 30. Text with no ':' throws
                        // ArrayIndexOutOfBoundsException, which reaches the try in doInBackground.
                        val hourArray = sTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        startCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                        startCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                    }
                    // The gap ends on the next segment's startDate at the next segment's
                    // startTime.
                    val afterdate = getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    val endCal = Calendar.getInstance()
                    endCal.time = afterdate
                    if (startTime != null) {

                        val hourArray = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        endCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                        endCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                    }

                    DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + endCal.time + "------END CALENDAR---->>>" + startCal.time)
                    // The result of getDiffBetTwoTimes(start, end) is stored unchanged on the
                    // earlier segment.
                    val time = AppUtils.getDiffBetTwoTimes(startCal.time, endCal.time)
                    myglobalFilterBean.layourDiffTime = time
                }

            }
        }
        // Same computation as above, applied to the return leg.
        if (returnTypeFlightSegmentInfoBeenList.size > 1) {
            for (index: Int in 0 until returnTypeFlightSegmentInfoBeenList.size) {
                val myglobalFilterBean = returnTypeFlightSegmentInfoBeenList[index]
                val sTime = myglobalFilterBean.endTime
                val retDate = myglobalFilterBean.returnDate
                if (index != returnTypeFlightSegmentInfoBeenList.size - 1) {

                    val startTime = returnTypeFlightSegmentInfoBeenList[index + 1].startTime
                    val todate = returnTypeFlightSegmentInfoBeenList[index + 1].startDate

                    val firstDate: Date = if (retDate != null) {
                        getParseFormattoDate(retDate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    } else {
                        getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    }
                    val startCal = Calendar.getInstance()
                    startCal.time = firstDate

                    if (sTime != null) {
                        val hourArray = sTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        startCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                        startCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                    }
                    val afterdate = getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                    val endCal = Calendar.getInstance()
                    endCal.time = afterdate
                    if (startTime != null) {
                        val hourArray = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        endCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                        endCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                    }

                    DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + endCal.time + "------END CALENDAR---->>>" + startCal.time)
                    val time = AppUtils.getDiffBetTwoTimes(startCal.time, endCal.time)
                    myglobalFilterBean.layourDiffTime = time
                }

            }
        }
    }

    /**
     * Parses a booking JSON into a TripDetailBean off the main thread, then shows it. mSector and
     * tripsBean are only passed along to viewFullTicket. As an inner class it holds this adapter,
     * so onPostExecute can use the adapter's overlay and dialog helpers.
     */
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject, private val mSector: String, private val tripsBean: MyTripsBean) : AsyncTask<Void, Int, TripDetailBean>() {

        /**
         * Reads the segmentInfo, paxInfo and paymentDetails arrays, skipping each when it is
         * missing or JSON null, then three top-level strings. Every field uses a throwing getter,
         * so one missing key jumps to the catch and the bean is returned with only what was set
         * before that point. For example, a missing "pnr" in the first segment leaves segments,
         * passengers and payments all unset.
         */
        public override fun doInBackground(vararg params: Void): TripDetailBean {
            val myTripsBean = TripDetailBean()
            val segmentInfoList = ArrayList<SegmentInfoBean>()
            try {
                if (!mJsonObject.isNull("segmentInfo")) {
                    val segmentInfoJsonArray = mJsonObject.getJSONArray("segmentInfo")
                    // start date of the previously handled connecting segment
                    var firstDate: String? = null
                    for (index in 0 until segmentInfoJsonArray.length()) {
                        val segmentInfoJsonObject = segmentInfoJsonArray.getJSONObject(index)
                        val segmentInfo = SegmentInfoBean()
                        segmentInfo.supplierId = segmentInfoJsonObject.getString("supplierId")
                        segmentInfo.pnrId = segmentInfoJsonObject.getInt("pnrId")
                        segmentInfo.pnr = segmentInfoJsonObject.getString("pnr")
                        segmentInfo.airLineRef = segmentInfoJsonObject.getString("airLineRef")
                        segmentInfo.startDate = segmentInfoJsonObject.getString("startDate")
                        segmentInfo.returnDate = segmentInfoJsonObject.getString("returnDate")
                        segmentInfo.startAirp = segmentInfoJsonObject.getString("startAirp")
                        segmentInfo.endAirp = segmentInfoJsonObject.getString("endAirp")
                        segmentInfo.airV = segmentInfoJsonObject.getString("airV")
                        segmentInfo.fltNum = segmentInfoJsonObject.getString("fltNum")
                        segmentInfo.fareType = segmentInfoJsonObject.getString("fareType")
                        segmentInfo.startTime = segmentInfoJsonObject.getString("startTime")
                        segmentInfo.endTime = segmentInfoJsonObject.getString("endTime")
                        segmentInfo.journeyTime = segmentInfoJsonObject.getString("journeyTime")
                        segmentInfo.flightTime = segmentInfoJsonObject.getString("flightTime")
                        segmentInfo.effectiveCurrency = segmentInfoJsonObject.getString("effectiveCurrency")
                        segmentInfo.totalAmount = segmentInfoJsonObject.getDouble("totalAmount")
                        segmentInfo.disPlayTotalAmountwithMarkUp = segmentInfoJsonObject.getString("disPlayTotalAmountwithMarkUp")
                        segmentInfo.currentStatus = segmentInfoJsonObject.getString("currentStatus")
                        segmentInfo.bookingStatus = segmentInfoJsonObject.getString("bookingStatus")
                        segmentInfo.bookingStatusArb = segmentInfoJsonObject.getString("bookingStatus_Arb")
                        segmentInfo.startCityName = segmentInfoJsonObject.getString("startCityName")
                        segmentInfo.startCityNameAr = segmentInfoJsonObject.getString("startCityNameArb")
                        segmentInfo.endCityName = segmentInfoJsonObject.getString("endCityName")
                        segmentInfo.endCityNameAr = segmentInfoJsonObject.getString("endCityNameArb")
                        segmentInfo.departureAirportName = segmentInfoJsonObject.getString("departureAirportName")
                        segmentInfo.departureAirportNameAr = segmentInfoJsonObject.getString("departureAirportNameArb")
                        segmentInfo.arrivalAirportName = segmentInfoJsonObject.getString("arrivalAirportName")
                        segmentInfo.arrivalAirportNameAr = segmentInfoJsonObject.getString("arrivalAirportNameArb")
                        segmentInfo.airlineName = segmentInfoJsonObject.getString("airlineName")
                        segmentInfo.availJrnyNum = segmentInfoJsonObject.getString("availJrnyNum")
                        val endTime = segmentInfoJsonObject.getString("endTime")
                        DebugUtil.debugMessage(TAG, "-----------segmentInfoJsonArraysegmentInfoJsonArray lengthhhh---->>>>>>>>>>>>>>>>>>>" + segmentInfoJsonArray.length())
                        // With exactly two segments, calendars are built for the debug log from
                        // segment 0's endTime on its startDate and segment 1's startTime on its
                        // startDate. layourDiffTime itself is filled by setSegmentInfoLayoverTime
                        // after the loop.
                        if (segmentInfoJsonArray.length() == 2) {
                            val stops = segmentInfoJsonArray.getJSONObject(0).getString("endTime")
                            val dateFirst = getParseFormattoDate(segmentInfoJsonArray.getJSONObject(0).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                            val start = Calendar.getInstance()
                            start.time = dateFirst

                            val startstimep = stops.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            start[Calendar.HOUR] = Integer.parseInt(startstimep[0])
                            start[Calendar.MINUTE] = Integer.parseInt(startstimep[1])


                            val stops1 = segmentInfoJsonArray.getJSONObject(1).getString("startTime")
                            val dateFirst1 = getParseFormattoDate(segmentInfoJsonArray.getJSONObject(1).getString("startDate"), "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                            val start1 = Calendar.getInstance()
                            start1.time = dateFirst1

                            val startstimep1 = stops1.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            start1[Calendar.HOUR] = Integer.parseInt(startstimep1[0])
                            start1[Calendar.MINUTE] = Integer.parseInt(startstimep1[1])

                            DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + start.time + "------END CALENDAR---->>>" + start1.time)
                        } else {

                            // For other counts, each segment except the last pairs its own endTime
                            // with the next segment's startTime and startDate. The start date
                            // comes from firstDate when set, otherwise from the next segment's
                            // startDate.
                            if (index != segmentInfoJsonArray.length() - 1) {
                                val startTime = segmentInfoJsonArray.getJSONObject(index + 1).getString("startTime")
                                val todate = segmentInfoJsonArray.getJSONObject(index + 1).getString("startDate")
                                val startCal = Calendar.getInstance()
                                if (firstDate == null) {
                                    firstDate = null
                                }

                                val dateBefore: Date = if (firstDate != null) {
                                    getParseFormattoDate(firstDate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                                } else {
                                    getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                                }
                                startCal.time = dateBefore

                                if (startTime != null) {
                                    val hourArray = endTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                    startCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                                    startCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                                }
                                DebugUtil.debugMessage(TAG, "---START TIMEEEEEEEEEEEE>>>-->>$todate--->>>$startTime--->>>$endTime-->>>$firstDate-->>$dateBefore")
                                val afterdate = getParseFormattoDate(todate, "yyyy-MM-dd'T'HH:mm:ss", POSTDATEFORMAT)
                                val endCal = Calendar.getInstance()
                                endCal.time = afterdate

                                if (endTime != null) {
                                    val hourArray = startTime!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                    endCal.set(Calendar.HOUR, Integer.parseInt(hourArray[0]))
                                    endCal.set(Calendar.MINUTE, Integer.parseInt(hourArray[1]))
                                }
                                DebugUtil.debugMessage(TAG, "---------START CALENDAR---TIMEEEEEEEEEEEE>>>-->>" + startCal.time + "------END CALENDAR---->>>" + endCal.time)
                                // Carried into the next iteration, so from the second pair on the
                                // start date is the previous pair's connecting date.
                                firstDate = todate

                            }
                        }
                        segmentInfoList.add(segmentInfo)
                    }
                }
                myTripsBean.segmentInfo = segmentInfoList
                // This runs inside the try, so a bad time string in the layover step also ends
                // parsing before passengers and payments are read.
                setSegmentInfoLayoverTime(segmentInfoList)

                val paxInfoList = ArrayList<PaxInfoBean>()
                if (!mJsonObject.isNull("paxInfo")) {
                    val paxInfoJsonArray = mJsonObject.getJSONArray("paxInfo")
                    for (index in 0 until paxInfoJsonArray.length()) {
                        val paxInfoJsonObject = paxInfoJsonArray.getJSONObject(index)
                        val paxInfoBean = PaxInfoBean()
                        paxInfoBean.ticketNo = paxInfoJsonObject.getString("ticketNo")
                        paxInfoBean.firstName = paxInfoJsonObject.getString("firstName")
                        paxInfoBean.lastName = paxInfoJsonObject.getString("lastName")
                        paxInfoBean.status = paxInfoJsonObject.getString("status")
                        paxInfoBean.ticketingDate = paxInfoJsonObject.getString("ticketingDate")
                        paxInfoList.add(paxInfoBean)
                    }
                }
                myTripsBean.paxInfo = paxInfoList

                val paymentDetailsList = ArrayList<PaymentDetailBean>()
                if (!mJsonObject.isNull("paymentDetails")) {
                    val paymentDetailJsonArray = mJsonObject.getJSONArray("paymentDetails")
                    for (index in 0 until paymentDetailJsonArray.length()) {
                        val paymentDetailJsonObject = paymentDetailJsonArray.getJSONObject(index)
                        val paymentDetailBean = PaymentDetailBean()
                        paymentDetailBean.id = paymentDetailJsonObject.getInt("id")
                        paymentDetailBean.transactionId = paymentDetailJsonObject.getString("transactionId")
                        paymentDetailBean.transactionDate = paymentDetailJsonObject.getString("transactionDate")
                        paymentDetailBean.userCurrency = paymentDetailJsonObject.getString("userCurrency")
                        paymentDetailBean.userAmount = paymentDetailJsonObject.getDouble("userAmount")
                        paymentDetailsList.add(paymentDetailBean)
                    }
                }
                myTripsBean.paymentDetails = paymentDetailsList

                // These three keys are required. If any is missing, the catch is reached after
                // segments, passengers and payments are already stored.
                myTripsBean.encPnrId = mJsonObject.getString("encPnrId")
                myTripsBean.apiStatus = mJsonObject.getString("apiStatus")
                myTripsBean.apiMessage = mJsonObject.getString("apiMessage")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            return myTripsBean
        }

        /**
         * Runs on the main thread. It hides the progress dialog and the overlay, then opens the
         * segment dialog even if parsing stopped early.
         */
        public override fun onPostExecute(myTripsBean: TripDetailBean) {
            super.onPostExecute(myTripsBean)
            hideProgressDialog()
            hideProgress()
            viewFullTicket(myTripsBean, mSector, tripsBean)
        }
    }

    companion object {
        /**
         * Log tag for the debugMessage calls in this adapter and its inner task.
         */
        private val TAG = MyTripsChaletsViewPagerAdapter::class.java.simpleName
    }

}
