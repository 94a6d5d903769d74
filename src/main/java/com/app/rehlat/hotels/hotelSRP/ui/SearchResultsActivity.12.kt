package com.app.rehlat.hotels.hotelSRP.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.hotels.hotelSRP.adapters.HotelPricesSortingAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapter
import com.app.rehlat.hotels.hotelSRP.adapters.HotelsAdapterNew2
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.hotelSRP.view.HotelSRPView
import com.app.rehlat.ui.BaseActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Hotel search results screen: shows a sort panel, lists priced hotels and, after 30 minutes,
 * forces a refresh of the search.
 */
class SearchResultsActivity : BaseActivity(), HotelSRPView, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelSearchView {

    private var mContext: Context? = null
    private var sortingArray: Array<String>? = null
    private var hotelList: ArrayList<Hotel>? = null
    private var hotelsJsonObjectData: String? = null
    private var hotelsHeaderTitle: String? = null
    private var sourceType: String? = null
    /**
     * The timer is set to null whenever it is stopped, because a cancelled Timer cannot schedule
     * again. startTimer() builds a new one when it finds null.
     */
    private var timer: Timer? = Timer()
    private var isRefreshDialogOpen: Boolean = false
    private var hotelsPriceResults = ArrayList<Hotel>()
    private var hotelsAdapter: HotelsAdapter? = null
    private var hotelsAdapterNew: HotelsAdapterNew2? = null
    private val handler = Handler()
    private var timerTask: TimerTask? = null
    private var difSec: Long = 0
    private var lowestPrice: Double = 0.0
    private var listView: ListView? = null
    private var hotelPriceJsonObject: JSONObject? = null
    private var hotelSrp: JSONObject? = null
    /**
     * Starts at -1, which is handed to the sort adapter as the selected position.
     */
    private var sortingSelectedPosition: Int = -1
    private var srpCouponJsonObject: JSONObject? = null

    /**
     * The list adapters call this to report whether filtering left nothing to show.
     */
    interface FilterNoResultsCallback {
        fun noResultsLayoutDisplaying(isShowNoResults: Boolean)
    }

    private fun setPriceCheckboxClickevent(international_filterCheckbox: CheckBox, mapCheckBox: CheckBox, sortPriceCheckBox: CheckBox) {

        // Tapping the dimmed background closes the sort panel.
        findViewById<View>(R.id.filterBackgroundLayout).setOnClickListener {
            findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE
            findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
        }
        findViewById<AppCompatTextView>(R.id.hotelSrpSort).setOnClickListener {

            /*Analytics events for the price sort click*/
            HotelsFirebaseAnalyticsTracker(mActivity).sRPFilters(mPreferencesManager, hotelsHeaderTitle!!,
                    sourceType!!, "Price_Sort", mContext!!)
            HotelsFirebaseAnalyticsTracker(mActivity).srpSortClick(mPreferencesManager, hotelsHeaderTitle!!,
                    sourceType!!)
            // The sort button toggles the panel. It only opens once hotelList is non-null; before
            // that a toast is shown instead.
            if (findViewById<LinearLayout>(R.id.sortLayout).visibility == View.GONE) {
                if (hotelList != null) {
                    val mlayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.hotelSortRecyclerView).layoutManager = mlayoutManager
                    // The adapter is rebuilt on every opening, so it always gets the current
                    // sortingSelectedPosition.
                    val hotelPricesSortingAdapter = HotelPricesSortingAdapter(mContext!!, sortingArray!!, sortingCallback, sortingSelectedPosition)
                    findViewById<RecyclerView>(R.id.hotelSortRecyclerView).adapter = hotelPricesSortingAdapter

                    val animationShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
                    findViewById<LinearLayout>(R.id.sortLayout).startAnimation(animationShow)

                    findViewById<LinearLayout>(R.id.sortLayout).visibility = View.VISIBLE
                    findViewById<View>(R.id.filterBackgroundLayout).visibility = View.VISIBLE
                } else {
                    Toast.makeText(mContext, "Results Yet to load", Toast.LENGTH_LONG).show()
                }
            } else {
                findViewById<LinearLayout>(R.id.sortLayout).visibility = View.GONE
                findViewById<View>(R.id.filterBackgroundLayout).visibility = View.GONE
            }
        }
    }


    /**
     * Parses a JSON array of room objects. An empty string gives an empty list. A missing key
     * throws JSONException, and a count that is not numeric throws NumberFormatException.
     */
    @Throws(JSONException::class)
    private fun getSelectedRoomList(hotelsJsonObjectData: String): ArrayList<Room> {

        var rooms = ArrayList<Room>()


        if (hotelsJsonObjectData.length != 0) {
            var roomsobject: JSONObject? = null

            val roomsjson = JSONArray(hotelsJsonObjectData)

            val numberOffRooms = roomsjson.length()
            for (j in 0 until numberOffRooms) {
                var room_adultsQuantity: Room
                room_adultsQuantity = Room()
                roomsobject = roomsjson.getJSONObject(j)

                room_adultsQuantity.firsChildAgeList = ArrayList()
                room_adultsQuantity.secondChildAgeList = ArrayList()
                room_adultsQuantity.thirdChildAgeList = ArrayList()


                // The counts arrive as strings and are converted with toInt() below.
                val mAdultCount = roomsobject.getString("adultCount")
                val mChildCount = roomsobject.getString("childCount")
                val mFilledAdultCount = roomsobject.getString("filledAdultCount")
                val mFilledChildCount = roomsobject.getString("filledChildCount")


                room_adultsQuantity.adultCount = mAdultCount.toInt()
                room_adultsQuantity.childCount = mChildCount.toInt()
                room_adultsQuantity.filledAdultCount = mFilledAdultCount.toInt()
                room_adultsQuantity.filledChildCount = mFilledChildCount.toInt()

                // 0..12 is inclusive, so each child age list gets 13 entries, all unselected.
                for (d in 0..12) {
                    room_adultsQuantity.firsChildAgeList.add(Age(d, false))
                }
                for (d in 0..12) {
                    room_adultsQuantity.secondChildAgeList.add(Age(d, false))
                }
                for (d in 0..12) {
                    room_adultsQuantity.thirdChildAgeList.add(Age(d, false))
                }
                rooms.add(room_adultsQuantity)
            }
        }
        return rooms
    }


    private fun startTimer() {
        //set a new Timer
        try {
            // Needed after stopTimerTask(), which leaves timer null.
            if (timer == null) {
                timer = Timer()
            }

            //initialize the TimerTask's job
            initializeTimerTask()
            // first run and repeat every 30 minutes
            timer?.schedule(timerTask, 1800000L, 1800000L)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }

    }


    private fun initializeTimerTask() {
        try {
            timerTask = object : TimerTask() {
                // run() executes on the Timer's own thread, so the dialog work is posted rather
                // than done here.
                override fun run() {
                    getHandler().post {
                        // The flag keeps repeated ticks from stacking dialogs. It is cleared only
                        // when Refresh is tapped.
                        if (!isRefreshDialogOpen) {
                            isRefreshDialogOpen =true
                            refreshingAlertDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun refreshingAlertDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.setCanceledOnTouchOutside(false)
        val layout_dialog = dialog.findViewById<View>(R.id.topLayout) as LinearLayout
        layout_dialog.animation = animation
        // The dialog can be left neither by back nor by an outside touch, so Refresh is the only
        // way to close it.
        dialog.setCancelable(false)
        val refreshMsg = dialog.findViewById<View>(R.id.refreshMessage) as TextView
        refreshMsg.text = mContext?.getString(R.string.session_time_out)
        if (dialog.isShowing)
            dialog.dismiss()

        /*Set image, button name and click listener for the refresh button*/
        val hotelImage = dialog.findViewById<View>(R.id.addHotelImage) as ImageView
        hotelImage.setImageResource(R.drawable.ic_timeout_alert)
            val refreshBtn = dialog.findViewById<View>(R.id.refresh_button) as TextView
        refreshBtn.text = getString(R.string.refresh)
        refreshBtn.setOnClickListener {

            // Clearing the flag lets a later tick show the dialog again.
            isRefreshDialogOpen = false
            //call srp api after refresh time
            if (hotelsJsonObjectData != null) {
                callSearchHotelsApiCall(hotelsJsonObjectData!!)
            }
            AppUtils.closingDailogAnim(dialog, layout_dialog, mContext)
        }
        /*Hide the close button*/
        val closed = dialog.findViewById<View>(R.id.close_button)
        closed.visibility = View.GONE
        // mContext must be an Activity. Nothing is shown while it is finishing.
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }
    }

    /**
     * Both onPause and onStop stop the timer. A second call is harmless because timer is already
     * null.
     */
    override fun onStop() {
        super.onStop()
        stopTimerTask()
    }


    override fun onPause() {
        super.onPause()
        stopTimerTask()
    }

    fun stopTimerTask() {
        timer?.cancel()
        timer = null
    }


    /**
     * Back first closes an open modify-search panel and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.modifySearchLayout).visibility = View.GONE
        } else {
            if (mPreferencesManager!!.comingFromNewOnboarding) {
                super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * getBoolean and getString throw JSONException if hotelSrp lacks "H_SRP_Test" or
     * "H_SRP_Version".
     */
    @Throws(JSONException::class)
    fun loadingSrpWithWithoutFilter() {
        if (hotelsPriceResults.size > 0) {
            if (listView != null) {
                listView!!.visibility = View.VISIBLE
            }

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.GONE

            // When "H_SRP_Test" is true, the list uses HotelsAdapterNew2 with the configured
            // version. Otherwise it uses HotelsAdapter.
            if (hotelSrp != null && hotelSrp!!.getBoolean("H_SRP_Test")) {
                var srpVersion = "v1"
                if (hotelSrp != null) {
                    srpVersion = hotelSrp!!.getString("H_SRP_Version")
                }
                val hotelSrpJson = hotelSrp ?: JSONObject()
                hotelsAdapterNew = HotelsAdapterNew2(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType,
                        updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject, srpVersion, hotelSrpJson, hotelsHeaderTitle)

                listView!!.adapter = hotelsAdapterNew
                listView!!.visibility = View.VISIBLE
                if (hotelsAdapterNew != null) {
                    hotelsAdapterNew!!.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                }
            } else {
                hotelsAdapter = HotelsAdapter(mContext, hotelsPriceResults, hotelPriceJsonObject, true, sourceType,
                        updateHotelsCount, filterNoResultsCallback, srpCouponJsonObject)
                listView!!.adapter = hotelsAdapter
                if (hotelsAdapter != null) {
                    hotelsAdapter!!.settingFireBaseAttrValues(difSec.toString(), lowestPrice.toString())
                }
            }

            listView!!.visibility = View.VISIBLE
        } else {
            if (listView != null) {
                listView!!.visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.noresults_llyout).visibility = View.VISIBLE
            hotelSrpEvent(true)
        }
    }

    fun getFilterNoResultsCallback(): FilterNoResultsCallback {
        return filterNoResultsCallback
    }

}
