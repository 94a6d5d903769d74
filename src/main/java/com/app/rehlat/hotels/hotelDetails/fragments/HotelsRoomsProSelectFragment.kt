/*
 * Shows a hotel's rooms and rates, lets the user pick rates for the rooms they searched for, and
 * sends a check-rates request before opening the booking summary. onCreate loads the hotel and the
 * requested rooms from the Application object and parses the arguments. init() then sorts rooms
 * and rates by price, sets the breakfast flag, wires the filter chips and hands the list to
 * settingViewpager, which resets per-rate state and attaches ProRoomTypeItemAdapter. Each
 * selection the adapter reports goes through roomSelectingCountCallback, which rewrites
 * selectedRateListReq and the price footer. The continue button turns that list into a JSON
 * request, and the presenter answers through setRatesSuccessResponse or setRatesErrorResponse. On
 * success the returned prices and policy counts are compared with the request, a dialog may be
 * shown, and then the booking summary opens.
 */
package com.app.rehlat.hotels.hotelDetails.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.ProRoomTypeItemAdapter
import com.app.rehlat.hotels.hotelDetails.model.DeepLinkRoomsList
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkHotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.DeeplinkRate
import com.app.rehlat.hotels.hotelDetails.model.FilterRoom
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsInteractorImpl
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenterImpl
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.utils.HotelsFareDetailsDialog
import com.app.rehlat.ui.BaseFragment
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Scanner

import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements HotelDetailsView so the presenter can report check-rates progress and results back
 * here. The hotel-level callbacks near the end of the class are empty. The no-argument constructor
 * leaves roomSelectCountCallback null; the secondary constructor sets it.
 */
class HotelsRoomsProSelectFragment() : BaseFragment(), HotelDetailsView {
    private var mView: View? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var reqProgressLayout: LinearLayout? = null
    private var filteredRoomList: List<RoomsList> = ArrayList<RoomsList>()
    /**
     * Copy of the rate list from the most recent roomCount callback. The continue button, the fare
     * details dialog and callingRoomtypeWebEngageEvent all read it.
     */
    private var selectedRateListReq: ArrayList<Rate> = ArrayList()
    private var totalFareTextView: TextView? = null
    /**
     * Sum of markedPrice over the rates sent in the last check-rates request, rebuilt by
     * methodForCheckRatesReqCall. setRatesSuccessResponse compares it with the total the server
     * returns to decide whether to show the fare dialog.
     */
    private var finalPrice = 0.0
    private var hotel: Hotel? = null
    /**
     * Parsed from the "hotelprofilereq" argument. The request builder reads Currency, HotelCode,
     * ClientCode, SupplierId, CheckInDate and CheckOutDate from it with getString, which throws
     * JSONException if a key is missing.
     */
    private var hotelProfileJson: JSONObject? = null
    /**
     * hotelCode and supplierId come from the arguments. They are used only as fallbacks in the
     * summary bundle when the hotel object has no code or no supplier.
     */
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var paylaterClicked = false
    /**
     * The free-cancellation and free-breakfast chips flip these flags; filterRoomData reads them
     * to decide which rooms stay in the list.
     */
    private var freeCancellationClicked = false
    private var freeBreakfastClicked = false
    private var checkedRoomTypeList: ArrayList<FilterRoom> = ArrayList()
    private var filterRoomtypList: ArrayList<FilterRoom>? = null
    /**
     * Rooms from the user's search, each with an adult and a child count. The number of entries is
     * the number of rooms to select, and settingViewpager matches rates against their occupancy.
     */
    private var originalSelectedRoomList: ArrayList<Room>? = null
    private var selectedFilterRoomtypList: ArrayList<String>? = null
    private var checkedBoardTypeList: ArrayList<FilterRoom> = ArrayList()
    private var filterBoardtypeList: ArrayList<FilterRoom>? = null
    private var selectedFilterBoardtypeList: ArrayList<String>? = null
    private var sortedList: ArrayList<RoomsList>? = null
    private var aminitiesListStr: String = ""
    private var noResultsTextRoom: TextView? = null
    private var mContext: Context? = null
    private var mIsInclusiveClick: Boolean = false
    /**
     * String form of the footer total, written on every selection and parsed back to a Double in
     * callingRoomtypeWebEngageEvent.
     */
    private var rateHotelPrice: String = ""
    /**
     * Reset to "No" before each request and set to "Yes" only when the response's policy count
     * differs from the request's. The room-type event reports this value.
     */
    private var cancellYesOrNo: String = "No"
    /**
     * Total number of cancellation policy entries across the rates in the last request, set in
     * methodForCheckRatesReqCall and reset to 0 in onResume.
     */
    private var cancellationPolicySize: Int = 0
    /**
     * Cancellation policy texts of all requested rates, joined in rate order. Only the first entry
     * is reported to analytics.
     */
    private var cancellationPolicyTextArr: ArrayList<String> = ArrayList()

    // Updates the footer and forwards the selected rates to the callback handed in by the host
    private var roomSelectingCountCallback: RoomSelectingCountCallback =
        object : RoomSelectingCountCallback {
            // The local footer update runs before the host is told. The
            // roomSelectingCountCallback() function builds a new handler object on each call, so
            // that handler keeps no state between calls.
            override fun roomCount(rateList: List<Rate>) {
                roomSelectingCountCallback().roomCount(rateList)
                // Null when the fragment was made with the no-argument constructor. In that case
                // only the footer changes.
                roomSelectCountCallback?.roomCount(rateList)
            }
        }

    private var roomSelectCountCallback: CallBackUtils.RoomSelectingCountCallback? = null
        set(roomSelectCountCallback) {
            field = roomSelectCountCallback
        }

    /**
     * Lets the host pass its room-count listener at creation time. The listener is forwarded every
     * selection from the adapter.
     */
    constructor(roomSelectCountCallback: CallBackUtils.RoomSelectingCountCallback) : this() {
        this.roomSelectCountCallback = roomSelectCountCallback
    }


    /**
     * mContext must be set first because the presenter, the HTTP manager and the preferences all
     * take it. version and mPreferencesManager are inherited fields that later methods rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
        val version = ConfigUtils.getPythonVersionNumber(mContext)
        this.version = version
        mPreferencesManager = PreferencesManager.instance(mContext)
        val hotelDetailsInteractor = HotelDetailsInteractorImpl()
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this,hotelDetailsInteractor,mContext!!)
        httpConnectionManager = HttpConnectionManager(mContext)
        val bundle = arguments
        if (bundle != null) {
            val boardarrayList = bundle.getStringArrayList("boardtypelist")
            val josnSearchModel = bundle.getString("hotelprofilereq")
            // The !! makes a missing "hotelcode" or "supplierId" throw when an arguments bundle is
            // present. "aminitylist" is optional and stays an empty string when absent.
            hotelCode = bundle.getString("hotelcode")!!
            supplierId = bundle.getString("supplierId")!!
            if (bundle.containsKey("aminitylist")){
            aminitiesListStr = bundle.getString("aminitylist")!!
            }
            // The hotel comes from the Application object, not from the bundle. The rooms sorted
            // and flagged in init() therefore modify that shared instance.
            hotel = (activity?.getApplicationContext() as Application).hotelDetails
            // Throws JSONException if "hotelprofilereq" is not valid JSON. The !! throws if it is
            // absent.
            hotelProfileJson = JSONObject(josnSearchModel!!)
        }

        // Clears isSelected on every rate of every requested room, so that a selection left in the
        // shared Application list does not show up as already chosen.
        originalSelectedRoomList = (mContext!!.applicationContext as Application).getAllRooms
        val originalRoomSize = originalSelectedRoomList!!.size
        for (i in 0..originalRoomSize - 1) {
            val room = originalSelectedRoomList!![i]
            val size = room.rateList.size
            for (i in 0..size - 1) {
                room.rateList[i].isSelected = false
            }

        }
        // Reformats the stored check-in and check-out dates from the Date.toString-style pattern
        // into compact yyyyMMdd strings.
        val checkin =
            HotelConstants.getRequiredTimeFormat(
                mPreferencesManager.hotelCheckInDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )

        val checkout =
            HotelConstants.getRequiredTimeFormat(
                mPreferencesManager.hotelCheckOutDate,
                "EEE MMM dd HH:mm:ss Z yyyy",
                "yyyyMMdd"
            )

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // init() runs only after inflation because every lookup in it goes through mView.
        mView = inflater.inflate(R.layout.fragment_hotels_rooms_pro_select, container, false)
        init()
        return mView
    }


    override fun onResume() {
        super.onResume()
        // Clears the policy count each time the screen comes back. methodForCheckRatesReqCall
        // rebuilds it before any later comparison.
        cancellationPolicySize = 0
        // When returning from the booking summary, the sold-out navigation flag is set back to
        // "checkrates", the same value the sold-out dialog writes.
        if (mPreferencesManager.getCheckRatesSoldOutBackNavigation()
                .equals("bookingsummary", true)
        ) {
            mPreferencesManager.setCheckRatesSoldOutBackNavigation("checkrates")
        }

    }


    /**
     * Wires all static views and decides between the no-rooms layout and the room list. It expects
     * originalSelectedRoomList to be non-null, because its size is read through !! before anything
     * else.
     */
    private fun init() {
        sortedList = ArrayList()
        mView?.findViewById<LinearLayout>(R.id.hotelBeds_withoutroomSelectionView)?.visibility =
            View.VISIBLE
        mView?.findViewById<View>(R.id.closeRoomSelectLayout)?.setOnClickListener {
            activity?.finish()
        }
        val roomString: String = getString(R.string.room_selected)
        var roomSelectedText =
            roomString + " " + AppUtils.formatDoubleNumber(0.toDouble())

        val roomSize = originalSelectedRoomList!!.size
        val roomText: String = getString(R.string.to_select_room)
        // The header shows how many rooms the search asked for. For example, 3 requested rooms
        // gives the to_select_room label followed by 3 formatted by AppUtils.formatDoubleNumber.
        var roomCount = roomText + " " + AppUtils.formatDoubleNumber(roomSize.toDouble())
        val roomSelectedView = mView?.findViewById<TextView>(R.id.to_select_room_text)
        roomSelectedView!!.text = roomCount
        reqProgressLayout = mView?.findViewById(R.id.hotel_select_req_progress_layout)
        if (originalSelectedRoomList == null) {
            originalSelectedRoomList = ArrayList()
        }

        // Each tap flips freeCancellationClicked and swaps the chip between the plain and
        // highlighted styles. It then calls filterRoomData, which rebuilds the list from the full
        // room list.
        mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)
            .setOnClickListener {
                if (freeCancellationClicked) {
                    mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)
                        .setTextColor(Color.parseColor("#111111"))
                    mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)
                        .setBackground(mContext!!.getDrawable(R.drawable.roomlist_border))
                    freeCancellationClicked = false
                    val linearLayoutManager = LinearLayoutManager(mContext)
                } else {
                    freeCancellationClicked = true
                    mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)
                        .setBackground(mContext!!.getDrawable(R.drawable.room_list_selected_border))
                    mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)
                        .setTextColor(Color.parseColor("#ff234f"))
                }
                filterRoomData()
            }


        // Works like the cancellation chip but for freeBreakfastClicked. Both flags are applied
        // together in filterRoomData.
        mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast).setOnClickListener {
            if (freeBreakfastClicked) {
                mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)
                    .setTextColor(Color.parseColor("#111111"))
                mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)
                    .setBackground(mContext!!.getDrawable(R.drawable.roomlist_border))
                freeBreakfastClicked = false
                val linearLayoutManager = LinearLayoutManager(mContext)
            } else {
                freeBreakfastClicked = true
                mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)
                    .setBackground(mContext!!.getDrawable(R.drawable.room_list_selected_border))
                mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)
                    .setTextColor(Color.parseColor("#ff234f"))
            }
            filterRoomData()
        }

        noResultsTextRoom = mView?.findViewById<TextView>(R.id.no_results_rooms)
        noResultsTextRoom!!.visibility = View.GONE

        // The footer starts at the display currency plus a zero amount, until the first roomCount
        // callback replaces it.
        totalFareTextView =
            mView?.findViewById<TextView>(R.id.hotel_bedsfooter_total_fare_textview)
        var totalFareDiplsay =
            mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                 0.0
            )
        totalFareTextView!!.setText(totalFareDiplsay)

        // Shows the no-rooms layout when the hotel, its room list or its rooms are missing. The
        // modify-search button casts the host activity to HotelsChangeDateCallback, which throws
        // ClassCastException if the host does not implement it.
        if (hotel == null || hotel?.roomsList == null || hotel!!.roomsList!!.size <= 0) {
            mView?.findViewById<LinearLayout>(R.id.norooms_llyout)?.visibility = View.VISIBLE
            val view = mView?.findViewById<CustomFontTextView>(R.id.modifyoursearchbtn)
            view?.setOnClickListener {
                var mHotelsChangeDateCallback = activity!! as CallBackUtils.HotelsChangeDateCallback
                mHotelsChangeDateCallback.changeDate()
            }
        } else {
            // Sorts each room's rates in place by ascending markedPrice, so the first rate of
            // every room is its cheapest.
            hotel?.let {
                it.roomsList?.let {
                    for (room in it) {
                        room.rates.let { rateList ->
                            if (rateList.size > 1) {
                                rateList.sortBy { rate -> rate.markedPrice }
                            }
                        }
                    }
                }
            }

            // Orders rooms by the price of their first rate, which is the cheapest after the step
            // above. For example, room A with rates 120 and 90 becomes 90, 120 and goes before
            // room B with a single rate of 100. A room with no rates has a null key, and sortBy
            // puts null keys first.
            hotel?.let {
                it.roomsList?.let {
                    if (it.size > 1) {
                        it.sortBy { room -> room.rates.firstOrNull()?.markedPrice }
                    }
                }
            }
            var isFreeBreakfast = false
            var isFreeCancellation = false
            hotel?.roomsList?.let {
                for (roomlist in it) {
                    roomlist.rates.let { rateList ->
                        for (eachData in rateList) {
                            // boardName!! throws if a rate has no board name. Spaces are removed
                            // and the result is compared ignoring case, so "Bed and Breakfast"
                            // becomes "BedandBreakfast" and matches. Half board and full board are
                            // also counted as breakfast.
                            val boardNameReplaceString =
                                eachData.boardName!!.replace(" ", "")
                            if (boardNameReplaceString.equals(
                                    "BEDANDBREAKFAST",
                                    true
                                ) || boardNameReplaceString.equals(
                                    "BreakfastEnglish",
                                    true
                                ) || boardNameReplaceString.equals(
                                    "BreakfastContinental",
                                    true
                                ) || boardNameReplaceString.equals(
                                    "HALFBOARD",
                                    true
                                ) || boardNameReplaceString.equals(
                                    "FULLBOARD",
                                    true
                                )
                            ) {
                                eachData.setIs_freeBreakfast(true)
                            } else {
                                eachData.setIs_freeBreakfast(false)
                            }
                            // Free cancellation is read as it arrives on the rate, while free
                            // breakfast is recomputed from the board name just above. Either flag
                            // only needs one rate anywhere in the hotel to turn on.
                            if (eachData.isIs_freeCancellation) {
                                isFreeCancellation = true
                            }
                            if (eachData.isIs_freeBreakfast) {
                                isFreeBreakfast = true
                            }
                        }
                    }
                }
            }

            // Neither offer present hides the filter row. Both present shows the whole row. Only
            // one present hides the other chip.
            if (isFreeBreakfast == false && isFreeCancellation == false) {
                mView?.findViewById<LinearLayout>(R.id.hole_filter_layout)?.visibility = View.GONE
            } else if (isFreeBreakfast != false && isFreeCancellation != false) {
                mView?.findViewById<LinearLayout>(R.id.hole_filter_layout)?.visibility = View.VISIBLE
            } else if (isFreeBreakfast != false) {
                mView?.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)?.visibility = View.VISIBLE
                mView?.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)?.visibility =
                    View.GONE
            } else if (isFreeCancellation != false) {
                mView?.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)?.visibility = View.GONE
                mView?.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)?.visibility =
                    View.VISIBLE
            }


            // The first render uses the full sorted room list. Filters later pass a subset built
            // in filterRoomData.
            settingViewpager(hotel!!.roomsList!!)

            mView?.findViewById<LinearLayout>(R.id.norooms_llyout)?.visibility = View.GONE
        }

        // Opens the fare breakdown for whatever is in selectedRateListReq, with the sum of its
        // markedPrice as the total. A rate with a null markedPrice throws here.
        mView?.findViewById<CustomFontTextView>(R.id.room_selected_text)?.setOnClickListener {
            HotelsFareDetailsDialog(
                mContext,
                activity!!,
                selectedRateListReq,
                hotel!!.supplierName,
                false,
                false,
                0.0,
                0.0,
                0.0,
                selectedRateListReq.sumOf { rate -> rate.markedPrice!! }.toDouble(),
                false, 0.0, false,false
            )
        }

        // A check-rates request is sent only when at least one rate is selected. Otherwise a toast
        // asks the user to select rooms.
        mView?.findViewById<TextView>(R.id.continue_room_text)?.setOnClickListener {
            if (selectedRateListReq.size > 0) {
                methodForCheckRatesReqCall(selectedRateListReq)
            } else {
                Toast.makeText(mContext, mContext?.getString(R.string.please_select_rooms), Toast.LENGTH_LONG).show()
            }
        }
        mView?.findViewById<CustomFontTextView>(R.id.roomSelectLayoutHeadingView)?.text=hotel?.hotelName

        val hotelRemoteConfigCounponCode = mPreferencesManager.hotelRemoteConfigCounponCode
        // Reads the coupon discount as a Double and loads the coupon strings. A non-numeric
        // discount raises NumberFormatException, which is swallowed. Any other Throwable is
        // rethrown.
        try {
            val hotelRemoteConfigCounponDiscount =
                mPreferencesManager.hotelRemoteConfigCounponDiscount.toDouble()
            val cpnTitle = mContext!!.getString(R.string.srpcoupontxt)
            val cpnString = mContext!!.getString(R.string.srpcoupontxt1)
            val cpnDetails = mContext!!.getString(R.string.srpcoupontxt2)
        } catch (nfe: NumberFormatException) {

        } catch (nfe: Throwable) {
            throw nfe;
        }

        // setOnClickListener replaces any earlier listener on the same view, so this one also
        // takes over from the listener set in the no-rooms branch. Both call changeDate on the
        // host.
        val view = mView?.findViewById<CustomFontTextView>(R.id.modifyoursearchbtn)
        view?.setOnClickListener {
            (activity!! as CallBackUtils.HotelsChangeDateCallback).changeDate()
        }
    }

    /**
     * Rebuilds sortedList from hotel.roomsList. A room is kept when at least one of its rates
     * meets every active flag, and it is added once because the rate loop breaks on the first
     * match. Room order follows the sorted full list. With no flag active, every room that has at
     * least one rate is kept, and a room with an empty rate list never enters the loop body. The
     * old adapter is cleared first, so an empty result leaves the list blank and shows the
     * no-results text.
     */
    private fun filterRoomData() {
        sortedList = ArrayList()
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.adapter = null


        for ((indexRoom) in hotel!!.roomsList!!.withIndex()) {
            for (rateData in hotel!!.roomsList!![indexRoom].rates) {
                val rate = rateData!!
                // The combinations are checked from the most specific to the least specific. A
                // broader branch placed earlier would catch cases meant for a stricter one.
                if (paylaterClicked && freeCancellationClicked && freeBreakfastClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeCancellation && rate.isIs_freeBreakfast) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (paylaterClicked && freeBreakfastClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeBreakfast) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (paylaterClicked && freeCancellationClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeCancellation) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (freeBreakfastClicked && freeCancellationClicked) {
                    if (rate.isIs_freeBreakfast && rate.isIs_freeCancellation) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (paylaterClicked) {
                    if (rate.isIs_paylater) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (freeCancellationClicked) {
                    if (rate.isIs_freeCancellation) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else if (freeBreakfastClicked) {
                    if (rate.isIs_freeBreakfast) {
                        sortedList!!.add(hotel!!.roomsList!![indexRoom])
                        break
                    }
                } else {
                    // With no filter active the first rate alone decides, so each room is added
                    // once and the loop stops.
                    sortedList!!.add(hotel!!.roomsList!![indexRoom])
                    break
                }
            }
        }
        // On an empty result settingViewpager is not called, so no adapter is set and only the
        // no-results text shows.
        if (sortedList!!.size == 0) {
            noResultsTextRoom!!.visibility = View.VISIBLE
        } else {
            noResultsTextRoom!!.visibility = View.GONE
            settingViewpager(sortedList!!)
        }


    }

    /**
     * Builds two filter sources: one entry per hotel room carrying its index and name, and one
     * entry per board type string passed in. Both lists are replaced on every call.
     */
    private fun converToFilterRoom(boardtypelist: List<String>) {
        filterRoomtypList = ArrayList()
        filterBoardtypeList = ArrayList()
            val roomSize = hotel!!.roomsList!!.size
        for (i in 0..roomSize - 1) {
            var room = FilterRoom()
            room.indexPos = i
            room.type = hotel!!.roomsList!![i].name
            filterRoomtypList!!.add(room)
        }

        for (boardtype in boardtypelist) {
            var room = FilterRoom()
            room.type = boardtype
            filterBoardtypeList!!.add(room)
        }

    }


    /**
     * Resets the display state of each room and rate, then attaches a new adapter. rateIndexId
     * joins the room and rate positions as text, for example room 1 and rate 2 give "12". A rate's
     * maxQuauntity counts the requested rooms whose adult and child counts both equal the rate's.
     * For example, requested rooms of (2,0), (2,0) and (1,1) give a rate for 2 adults and 0
     * children a maximum of 2.
     */
    private fun settingViewpager(listRoomsList: ArrayList<RoomsList>) {
        for (i in 0 until listRoomsList.size) {
            listRoomsList[i]!!.hotelImageUrl = hotel!!.imageUrl
            listRoomsList[i]!!.isSlideDown = false
            if (i == 0) {
                // Only the first room starts expanded. The block after the loop marks it again
                // together with isSelected.
                listRoomsList[i]!!.isSlideDown = true
            }
            listRoomsList[i]!!.isMoreClick = false
            for (j in 0 until listRoomsList[i]!!.rates.size) {
                listRoomsList[i]!!.rates[j]!!.isSelected = false
                listRoomsList[i]!!.rates[j]!!.rateIndexId = "" + i + "" + j
                listRoomsList[i]!!.rates[j]!!.isCancellationPolocyClick = false
                listRoomsList[i]!!.rates[j]!!.setMaxQuauntity(0)
                val originalRoomSize = originalSelectedRoomList!!.size
                for (mainRoomCount in 0..originalRoomSize - 1) {
                    val room = originalSelectedRoomList!![mainRoomCount]
                    val adultCount = room.adultCount
                    val childCount = room.childCount
                    // Quantity is set to 0 on every pass of the inner loop, so it always ends at 0
                    // whatever the occupancy match.
                    listRoomsList[i]!!.rates[j]!!.setQuantity(0)
                    // A null adults or children value makes the comparison false, so such a rate
                    // gets no count from that room.
                    if (adultCount == listRoomsList[i]!!.rates[j]!!.adults?.toInt()) {
                        if (childCount == listRoomsList[i]!!.rates[j]!!.children?.toInt()) {
                            listRoomsList[i]!!.rates[j]!!.setMaxQuauntity(  listRoomsList[i]!!.rates[j]!!.maxQuauntity + 1)
                        }
                    }
                }
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext)
        val recyclerView: RecyclerView? =
            mView?.findViewById(R.id.hotel_selectroom_beds_list)
        recyclerView?.setLayoutManager(linearLayoutManager)
        val rateList = ArrayList<Rate>()
        // The roomCount callback receives every rate of the first room, not only selected ones.
        // The footer total and selectedRateListReq therefore start as the sum of those rates until
        // the adapter reports a real selection.
        if (listRoomsList.size > 0) {
            listRoomsList[0]!!.isSelected = true
            listRoomsList[0]!!.isSlideDown = true
            for (rate in listRoomsList[0]!!.rates) {
                rateList.add(rate)
            }
            roomSelectingCountCallback.roomCount(rateList)

        }

        // The adapter receives the same list that was just reset, the selection callback that
        // drives the footer, and the callback that opens the cancellation policy sheet.
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)
            ?.setAdapter(
                ProRoomTypeItemAdapter(
                    mContext!!,
                    listRoomsList,
                    roomSelectingCountCallback,showingCancellationCallback
                )
            )


    }

    /**
     * Builds the handler that turns a reported rate list into footer state: the displayed total,
     * the stored selection, its price string and the continue button's style. The count of rooms
     * still to select is the requested rooms minus the reported rates; with 3 rooms and 1 rate
     * that is 2, and it goes negative if more rates than rooms are reported.
     */
    private fun roomSelectingCountCallback(): RoomSelectingCountCallback {
        return object : RoomSelectingCountCallback {
            override fun roomCount(rateList: List<Rate>) {
                val originalRoomsSize = originalSelectedRoomList!!.size

                val roomsDifferenceSize = originalRoomsSize - rateList.size

                val rooms: String =
                    getString(R.string.rooms_selected)

                val selectRoom = AppUtils.formatDoubleNumber(rateList.size.toDouble())

                val to_select_room: String = getString(R.string.to_select_room)

                val totalRoom: String = AppUtils.formatDoubleNumber(roomsDifferenceSize.toDouble())


                // The total is the sum of markedPrice over the reported rates, for example 45.5
                // and 60 give 105.5. A null markedPrice throws.
                val myFinalPrice = rateList.sumOf { rate -> rate.markedPrice!! }.toDouble()
                totalFareTextView!!.setVisibility(View.VISIBLE)
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(0, 0, 0, 40)
                // Adds 40 pixels of bottom padding to the list so its last item is not covered by
                // the footer.
                mView!!.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)
                    .setPadding(0, 0, 0, 40);

                // The hint shown before any selection is hidden once the total is above zero, and
                // shown again when it drops to zero.
                if (myFinalPrice > 0.0) {
                    mView?.findViewById<LinearLayout>(R.id.hotelBeds_withoutroomSelectionView)?.visibility =
                        View.GONE
                } else {
                    mView?.findViewById<LinearLayout>(R.id.hotelBeds_withoutroomSelectionView)?.visibility =
                        View.VISIBLE
                }

                // In Arabic the amount comes before the currency; in other languages the currency
                // comes first.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    var ar_text = AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        myFinalPrice
                    ) + " " + mPreferencesManager.displayCurrency
                    totalFareTextView!!.setText(ar_text)
                } else {
                    var en_text = mPreferencesManager.displayCurrency + " " +
                            AppUtils.decimalFormatAmountWithTwoDigits(mContext, myFinalPrice)
                    totalFareTextView!!.setText(en_text)
                }
                // A new ArrayList is made from the callback's list, so later changes to the
                // caller's list do not alter the stored selection.
                selectedRateListReq = ArrayList<Rate>(rateList)
                rateHotelPrice = myFinalPrice.toString()
                // Styles the continue button as enabled or disabled. Its click handler in init()
                // also checks that the selection is not empty.
                if (selectedRateListReq.size > 0) {
                    mView?.findViewById<TextView>(R.id.continue_room_text)?.setClickable(true)
                    mView?.findViewById<TextView>(R.id.continue_room_text)
                        ?.setBackgroundResource(R.drawable.check_avaliability_background)
                } else {
                    mView?.findViewById<TextView>(R.id.continue_room_text)?.setClickable(false)
                    mView?.findViewById<TextView>(R.id.continue_room_text)
                        ?.setBackgroundColor(Color.parseColor("#c5cfdb"))
                }

                // Screen tracking fires on every selection change, not only once per visit.
                FireBaseAnalyticsTracker(activity!!).trackCurrentScreen("Hotel Select Room_Beds")
            }
        }
    }

    fun getFinalPrice(): Double {
        return finalPrice
    }

    fun setFinalPrice(finalPrice: Double) {
        this.finalPrice = finalPrice
    }

    /**
     * Created with the fragment, so it already exists when settingViewpager passes it to the
     * adapter. The adapter calls it with a rate's policy texts to open the bottom sheet.
     */
    private val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback =
        object : CallBackUtils.ShowingCancellationCallback {
            override fun showingCancellationPolicyDialog(policyList: List<String>) {
                showingCancellationDialog(policyList)
            }
        }

    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync : AsyncTask<Void, Int, String> {
        val hotel: HotelCheckRates

        @SuppressLint("StaticFieldLeak")
        constructor(hotel: HotelCheckRates) {
            this.hotel = hotel
        }

        override fun doInBackground(vararg params: Void): String {
            var deeplinkRates = DeeplinkHotelCheckRates()
            deeplinkRates.code = hotel.code
            deeplinkRates.hotelName = hotel.hotelName
            deeplinkRates.address = hotel.address
            deeplinkRates.lat = hotel.lat
            deeplinkRates.lon = hotel.lon
            deeplinkRates.identifier = hotel.identifier
            deeplinkRates.image = hotel.image
            deeplinkRates.area = hotel.area
            deeplinkRates.propertyType = hotel.propertyType
            deeplinkRates.taRating = hotel.taRating
            deeplinkRates.checkIn = hotel.checkIn
            deeplinkRates.checkOut = hotel.checkOut
            deeplinkRates.hotelCode = hotel.hotelCode
            deeplinkRates.categoryName = hotel.categoryName
            deeplinkRates.destinationCode = hotel.destinationCode
            deeplinkRates.destinationName = hotel.destinationName
            deeplinkRates.category = hotel.category
            deeplinkRates.starRating = hotel.starRating
            deeplinkRates.supHotelcode = hotel.supHotelcode
            deeplinkRates.hotelBookingId = hotel.hotelBookingId
            deeplinkRates.supplier = hotel.supplier
            deeplinkRates.supplierName = hotel.supplierName
            deeplinkRates.finalPrice = hotel.finalPrice
            deeplinkRates.hotelRefernces = hotel.hotelRefernces
            deeplinkRates.hotelDiscountRate = hotel.hotelDiscountRate
            deeplinkRates.hotelDiscountType = hotel.hotelDiscountType
            deeplinkRates.hotelCurrency = hotel.hotelCurrency
            deeplinkRates.countryName = hotel.countryName
            deeplinkRates.provisionKey = hotel.provisionKey
            deeplinkRates.cancelletionPolicy = hotel.cancelletionPolicy
            deeplinkRates.promotions = hotel.promotions
            deeplinkRates.amenities = hotel.amenities
            deeplinkRates.contents = hotel.contents
            deeplinkRates.thumbNails = hotel.thumbNails
            var deeplinkRoomList = ArrayList<DeepLinkRoomsList>()
            // A null or empty room list in the response becomes an empty list in the JSON. A null
            // room or rate entry throws through the !! below.
            if (hotel.roomsList != null) {
                if (hotel.roomsList!!.size > 0) {
                    for (roomList in hotel.roomsList!!) {
                        var deeplinkroomList = DeepLinkRoomsList()
                        deeplinkroomList.setCode(roomList!!.code)
                        deeplinkroomList.setName(roomList.name)
                        deeplinkroomList.setHotelImageUrl(roomList.hotelImageUrl)
                        deeplinkroomList.setImage(roomList.image)
                        var deeplinkRateList = ArrayList<DeeplinkRate>()
                        for (rates in roomList.rates) {
                            var deeplinkRate = DeeplinkRate()
                            deeplinkRate.setRateKey(rates!!.rateKey)
                            deeplinkRate.setRateClass(rates.rateClass)
                            deeplinkRate.setNet(rates.net)
                            deeplinkRate.setCancellationPolocyClick(rates.isCancellationPolocyClick)
                            deeplinkRate.setAllotment(rates.allotment)
                            deeplinkRate.setBoardCode(rates.boardCode)
                            deeplinkRate.setBoardName(rates.boardName)
                            deeplinkRate.setAdults(rates.adults)
                            deeplinkRate.setChildren(rates.children)
                            deeplinkRate.setChildrenAges(rates.childrenAges)
                            deeplinkRate.setMarkedPrice(rates.markedPrice)
                            deeplinkRate.setHp_markedPrice(rates.hp_markedPrice)
                            deeplinkRate.setOldMarkedPrice(rates.oldMarkedPrice)
                            deeplinkRate.setIs_paylater(rates.isIs_paylater)
                            deeplinkRate.setPaylater_deadline(rates.paylater_deadline)
                            deeplinkRate.setCancellationPolicies(rates.cancellationPolicies)
                            deeplinkRate.setCancellationPoliciesText(rates.cancellationPoliciesText)
                            deeplinkRate.setCancellationPoliciesTextAr(rates.cancellationPoliciesTextAr)
                            deeplinkRate.setOffers(rates.offers)
                            deeplinkRate.setRoomNumber(rates.roomNumber)
                            deeplinkRate.setRoomId(rates.roomId)
                            deeplinkRate.setRoomNumberAdded(rates.isRoomNumberAdded)
                            deeplinkRate.setRateIndexId(rates.rateIndexId)
                            deeplinkRate.setReadMoreClick(rates.isReadMoreClick)
                            deeplinkRate.setMaxQuauntity(rates.maxQuauntity)
                            deeplinkRate.setQuantity(rates.quantity)
                            deeplinkRate.setTaxesAndFeesAmount(rates.taxesAndFeesAmount)
                            deeplinkRate.setRoomName(rates.roomName)
                            deeplinkRate.setCount(rates.count)
                            deeplinkRate.setSelected(rates.isSelected)
                            deeplinkRate.setRoomType(rates.roomType)
                            deeplinkRate.setCode(rates.code)
                            deeplinkRate.setRoomId(rates.roomId)
                            deeplinkRateList.add(deeplinkRate)
                        }
                        deeplinkroomList.setRates(deeplinkRateList)
                        deeplinkroomList.setSupportedCriteria(roomList.supportedCriteria)
                        deeplinkroomList.setSlideDown(roomList.isSlideDown)
                        deeplinkRoomList.add(deeplinkroomList)
                    }
                }
            }
            deeplinkRates.roomsList = deeplinkRoomList
            deeplinkRates.mealsType = hotel.mealsType
            deeplinkRates.rateComments = hotel.rateComments
            deeplinkRates.ta = hotel.ta
            deeplinkRates.checkInTime = hotel.checkInTime
            deeplinkRates.checkOutTime = hotel.checkOutTime
            // Gson serializes the deep-link copy, not the response object itself, so the JSON
            // holds exactly the fields copied above.
            val hotelJson = Gson().toJson(deeplinkRates)
            return hotelJson
        }

        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            // The stored JSON is written when this task finishes. It can land after the booking
            // summary has already been started by the caller.
            mPreferencesManager.setDeeplinkHotelCheckRateJsonJsonObject(hotelJosn)
        }
    }

    /**
     * Builds the check-rates request for the chosen rates and records analytics first. For two
     * rates with room types "Deluxe" and "Suite", hotelRoomOne becomes "Room1Deluxe_Room2Suite";
     * prices are joined the same way, with "_" between entries and none after the last.
     */
    private fun methodForCheckRatesReqCall(rateRooms: ArrayList<Rate>) {
        var hotelSelectRoomBedsTrack = HotelGoogleTracking()
        var hotelRoomOne = ""
        var hotelRoomMarketPrice = ""
        for (index in 0 until rateRooms.size) {
            hotelSelectRoomBedsTrack.hotelSelectRoominBedsTracking(
                googleAnalyticsTracker!!,
                mPreferencesManager,
                index, rateRooms
            )
            if (index != rateRooms.size - 1) {
                hotelRoomOne += "Room${index + 1}${rateRooms.get(index).roomType}" + "_"
                hotelRoomMarketPrice += "Room${index + 1}${rateRooms.get(index).markedPrice}" + "_"
            } else {
                hotelRoomOne += "Room${index + 1}${rateRooms.get(index).roomType}"
                hotelRoomMarketPrice += "Room${index + 1}${rateRooms.get(index).markedPrice}"
            }
            // The stored room type is overwritten on each pass, so the last selected rate's type
            // is the one kept.
            mPreferencesManager.setHotelRoomType(rateRooms.get(index).roomType)
        }


        hotelSelectRoomBedsTrack = HotelGoogleTracking()
        hotelSelectRoomBedsTrack.hotelSelectedTrackingForSelectRoomsBeds(
            googleAnalyticsTracker!!,
            mPreferencesManager, hotel!!,
            aminitiesListStr, rateHotelPrice, hotelRoomOne, hotelRoomMarketPrice
        )
        var requestJsonObject = JSONObject()
        // Currency and ClientCode are copied as strings. HotelCode and SupplierId are converted to
        // Int, which throws NumberFormatException for non-numeric values. The local hotelCode and
        // supplierId shadow the fields of the same name and leave them unchanged.
        requestJsonObject.put("Currency", hotelProfileJson!!.getString("Currency"))
        var hotelCode = hotelProfileJson!!.getString("HotelCode").toInt()
        requestJsonObject.put("HotelCode", hotelCode)
        requestJsonObject.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        var supplierId = hotelProfileJson!!.getString("SupplierId").toInt()
        requestJsonObject.put("SupplierId", supplierId)
        var roomJsonArray = JSONArray()

        // The price and policy totals are reset here so they describe only this request. The
        // server's answer is later compared with them.
        finalPrice = 0.0
        cancellationPolicySize = 0
        cancellYesOrNo = "No"
        cancellationPolicyTextArr = ArrayList<String>()
        // Each room in the request carries only its rateKey. finalPrice adds up the rates'
        // markedPrice, for example 80 and 120 give 200.
        for (rate in rateRooms) {
            finalPrice += rate.markedPrice!!.toDouble()
            var roomJsonObjeect = JSONObject()
            roomJsonObjeect.put("rateKey", rate.rateKey)
            roomJsonArray.put(roomJsonObjeect)
            if ( rate.getCancellationPolicies() != null) {
                // cancellationPolicySize is rebuilt from the selected rates on every request. The
                // comparison in setRatesSuccessResponse depends on it.
                cancellationPolicySize = cancellationPolicySize + rate.getCancellationPolicies()!!.size
                // The !! throws when a rate has cancellation policies but no policy text list.
                cancellationPolicyTextArr.addAll(rate.getCancellationPoliciesText()!!)
            }
        }

        requestJsonObject.put("rooms", roomJsonArray)
        var checkInDt = hotelProfileJson?.getString("CheckInDate")
        var checkoutDt = hotelProfileJson!!.getString("CheckOutDate")

        Constants.getRequiredTimeFormat(
            checkInDt, "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )

        Constants.getRequiredTimeFormat(
            checkoutDt, "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
        )

        var hotelSearchObj = JSONObject()
        hotelSearchObj.put("CheckInDate", checkInDt)
        hotelSearchObj.put("CheckOutDate", checkoutDt)
        // The language from preferences is lowercased with the default locale before it goes into
        // HotelSearchModel as "Lang".
        var language = mPreferencesManager.getLanguage()
        language = language.lowercase(Locale.getDefault())
        hotelSearchObj.put("Lang", language)
        var identifier = "";
        // A missing or JSON-null Identifier is sent as an empty string.
        if (!hotelProfileJson!!.isNull("Identifier")) {
            identifier = hotelProfileJson?.getString("Identifier")
                ?: ""
        } else {
            identifier = ""
        }

        requestJsonObject.put("HotelSearchModel", hotelSearchObj)
        // The search key is a timestamp from the current time, with fields from year to
        // milliseconds in one digit string.
        requestJsonObject.put(
            "XmlSearchkey",
            Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date())
        )
        requestJsonObject.put("DomainName", mPreferencesManager.userSelectedDomainName)
        requestJsonObject.put("Identifier", identifier)
        var userMail = "";
        // The email is sent only for a logged-in user. A logged-in profile with a null email
        // throws here.
        if (mPreferencesManager.getUserLoginStatus()) {
            userMail = mPreferencesManager.profileUserMail!!
        }
        requestJsonObject.put("userEmail", userMail)
        requestJsonObject.toString()
        callCheckRateApiCall(requestJsonObject)
    }

    /**
     * Records the start of checkout, then sends the request only when the device is online. The
     * presenter reports back through showRatesProgress, hideRatesProgress and the two rates
     * response methods below. When offline, a network message dialog is shown and nothing is sent.
     */
    private fun callCheckRateApiCall(requestJsonObject: JSONObject) {

        val track = HotelGoogleTracking()
        track.startCheckoutTracking(googleAnalyticsTracker!!, mPreferencesManager, "Yes", )

        if (AppUtils.isOnline(mContext)) {
            val apiName = getString(R.string.api_hotelCheckRate)
            if (mContext != null) {
                hotelDetailsPresenter?.callHotelsCheckRates(
                    mContext!!,
                    requestJsonObject,
                    httpConnectionManager,
                    apiName,
                    version
                )
            }

        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }


    override fun showRatesProgress() {
        reqProgressLayout?.visibility = View.VISIBLE
    }

    override fun hideRatesProgress() {
        reqProgressLayout?.visibility = View.GONE
    }

    /**
     * Any check-rates failure is shown to the user as the sold-out dialog. A tech-error event with
     * the API name and the error text is also recorded.
     */
    override fun setRatesErrorResponse(errorString: String) {
        reqProgressLayout?.visibility = View.GONE
        soldOutAlertDialog()
        val apihotelCheckRate = getString(R.string.api_hotelCheckRate)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(apihotelCheckRate, errorString)

    }

    /**
     * Compares the server's answer with the request. oldPrice is the sum of markedPrice over every
     * rate in the response. If it is above finalPrice, the fare-increase dialog is shown.
     * Otherwise, if the response's policy count equals cancellationPolicySize, the booking summary
     * opens at once. Failing both, the policy-changed dialog asks first. For example, a request of
     * 200 against a response of 215 shows the fare dialog with a difference of 15, while a
     * response of 190 moves on to the policy check.
     */
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        result.toString()
        reqProgressLayout?.visibility = View.GONE
        var oldPrice = 0.0
        var savAmount: Float = 0.0f
        var policyCount = 0
        val roomSize = result.roomsList!!.size
        for (roomCount in 0..roomSize - 1) {
            val roomList = result.roomsList!![roomCount]!!
            for (rateCount in 0 until roomList.rates.size) {
                oldPrice += roomList.rates[rateCount].markedPrice!!.toDouble()
            }
            for (i in 0 until roomList.rates.size) {
                if (roomList.rates[i].cancellationPolicies != null) {
                    policyCount += roomList.rates[i].cancellationPolicies!!.size
                }
                // The saving adds oldMarkedPrice minus markedPrice for each rate whose old price
                // is positive and higher. For example, old 120 and marked 100 add 20. The total is
                // stored as the strike-off price.
                if (roomList.rates[i].oldMarkedPrice != null && roomList.rates[i].oldMarkedPrice!!
                        .toDouble() > 0.0 && roomList.rates[i].oldMarkedPrice!!
                        .toDouble() > roomList.rates[i].markedPrice!!.toDouble()
                ) {
                    savAmount += (roomList.rates[i].oldMarkedPrice!!
                        .toDouble() - roomList.rates[i]
                        .markedPrice!!.toDouble()).toFloat()

                }

            }
        }
        mPreferencesManager.setSearchedHotelStrikeOffPrice(savAmount)
        var rating = 0
        if (hotel?.rating != null) {
            val hotel_start_rating = hotel!!.rating!!
            // Takes the first run of digits in the rating text, so "4 stars" gives 4 and "4.5"
            // gives 4. Text with no digits makes nextInt throw, and the rating stays 0.
            var sc: Scanner = Scanner(hotel_start_rating).useDelimiter("[^0-9]+")
            try {
                rating = sc.nextInt()
            } catch (e: Exception) {
                rating = 0
            }
        }

        var mCheckIn: String? = null
        if (hotelProfileJson != null) {
            mCheckIn = hotelProfileJson!!.getString("CheckInDate")
        }
        var mCheckOut = hotelProfileJson!!.getString("CheckOutDate")
        // The response gets check-in and check-out from the profile JSON and its supplier fields
        // from the listed hotel before it is passed on to the summary.
        result.checkIn = mCheckIn
        result.checkOut = mCheckOut
        result.supplier = hotel!!.supplier
        result.supplierName = hotel!!.supplierName

        // Each value put in the summary bundle is also stored in preferences as deep-link data.
        // Missing address, image or price values are stored as empty or zero, and missing supplier
        // or code values fall back to the fields read from the arguments.
        val hotelbundle = Bundle()
        if (hotel?.hotelName != null) {
            hotelbundle.putString("hotelname", hotel?.hotelName)
            mPreferencesManager.setDeeplinkHotelName(hotel?.hotelName)
        }
        if (hotel?.address != null) {
            hotelbundle.putString("hoteladdress", hotel?.address)
            mPreferencesManager.setDeeplinkHotelAddress(hotel?.address)
        } else {
            mPreferencesManager.setDeeplinkHotelAddress("")
            hotelbundle.putString("hoteladdress", "")
        }

        hotelbundle.putInt("category", rating)
        mPreferencesManager.setDeeplinkHotelRating(rating)
        hotelbundle.putString("hotelcheckin", mCheckIn)
        mPreferencesManager.setDeeplinkHotelCheckinDate(mCheckIn)
        hotelbundle.putString("hotelcheckout", mCheckOut)
        mPreferencesManager.setDeeplinkHotelCheckoutDate(mCheckOut)
        hotelbundle.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager.setDeeplinkHotelCheckinTime(hotel!!.checkInTime)
        hotelbundle.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager.setDeeplinkHotelCheckoutTime(hotel!!.checkOutTime)
        if (hotel?.imageUrl != null) {
            hotelbundle.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager.setDeeplinkHotelImageUrl(hotel?.imageUrl)
        } else {
            hotelbundle.putString("hotelimageurl", "")
            mPreferencesManager.setDeeplinkHotelImageUrl("")
        }

        if (hotel?.price != null) {
            hotelbundle.putDouble("hoteltotalprice", hotel?.price!!)
            mPreferencesManager.setDeeplinkHotelPrice(hotel?.price!!.toFloat())
        } else {
            hotelbundle.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager.setDeeplinkHotelPrice(0.0f)
        }
        if (hotel?.supplier != null) {
            hotelbundle.putString("supplierId", hotel?.supplier.toString())
            mPreferencesManager.setDeeplinkHotelSupplier(hotel?.supplier.toString())
        } else {
            hotelbundle.putString("supplierId", supplierId)
            mPreferencesManager.setDeeplinkHotelSupplier(supplierId)
        }

        if (hotel?.hotelCode != null) {
            hotelbundle.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager.setDeeplinkHotelCode(hotel?.hotelCode)
        } else {
            hotelbundle.putString("hotelcode", hotelCode)
            mPreferencesManager.setDeeplinkHotelCode(hotelCode)
        }
        // The room type reported to analytics is the first response room's name. An empty response
        // room list makes the index throw.
        var roomType = ""
        if (result.roomsList!![0].name != null) {
            roomType = result.roomsList!![0].name!!
        }

        // Fare-increase path. Analytics gets "Yes" where the other two paths pass "No", then the
        // dialog shows the response total and the increase.
        if (oldPrice > finalPrice) {
            var cancelPolicyText = ""
            if (cancellationPolicyTextArr.size > 0) {
                cancelPolicyText = cancellationPolicyTextArr.get(0)
            }
            HotelsFirebaseAnalyticsTracker(activity!!).hSelectRooms(
                mPreferencesManager,
                mContext!!,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                hotel!!.area,
                hotel!!.countryName,
                "Yes",
                cancelPolicyText!!,
                finalPrice,
                oldPrice,
                roomType,
                hotel!!.roomsList!!.size,
                mPreferencesManager.hotelSrpCouponName,
                mPreferencesManager.hotelSrpCouponDisc
            )

            val amenitiesList: ArrayList<String> = ArrayList()
            hotel?.let {
                it.popularAmenities?.let {
                    for (aminityList in it) {
                        aminityList.name?.let {
                            amenitiesList.add(it)
                        }
                    }
                }
            }

            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                mPreferencesManager,
                hotel!!.hotelName,
                hotel!!.hotelCode,
                hotel!!.area,
                hotel!!.countryName,
                "Yes",
                cancelPolicyText,
                finalPrice,
                oldPrice,
                roomType,
                hotel!!.roomsList!!.size,
                hotel?.rating?.toDoubleOrNull() ?: rating.toDouble(),
                hotel?.starRating?.toDouble() ?: 0.0,
                amenitiesList,
                0.0,
                0
            )

            // The dialog's first argument is the response total, not the request total. The second
            // is the amount of the increase.
            val mDialog = fareDifferenceInformationDialog(oldPrice, oldPrice - finalPrice)
            // Cancel only closes the dialog with its animation and leaves the user on this screen
            // to pick again.
            mDialog.findViewById<View>(R.id.btnCancelFareIncreaseDialog).setOnClickListener {
                val dialogView = mDialog.findViewById<View>(R.id.hotelinformation_fare_differ)
                AppUtils.closingDailogAnim(
                    mDialog, dialogView as LinearLayout,
                    this@HotelsRoomsProSelectFragment.mContext
                )
            }
            // Continue accepts the new price: it records the room-type event, saves the response
            // in the bundle and in preferences as JSON, and opens the booking summary.
            mDialog.findViewById<View>(R.id.btnRetryFareIncreaseDialog).setOnClickListener {

                callingRoomtypeWebEngageEvent()

                mDialog.dismiss()
                result.category = hotel?.rating
                hotelbundle.putSerializable("hotelobject", result);
                HotelToJsonAsync(result).execute()
                hotelbundle.putString(
                    "hotel_supplier_type",
                    "hotelbed"
                );
                mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                hotelbundle.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                CrossFadeUtils.crossFadeAnimation(
                    activity!!, HotelBookingSummaryActivity::class.java,
                    hotelbundle, false, false
                )
            }
        } else {

            // Matching policy counts are taken to mean nothing changed, so the summary opens
            // without a dialog.
            if (policyCount == cancellationPolicySize) {
                var cancelPolicyText = ""
                if (cancellationPolicyTextArr.size > 0) {
                    cancelPolicyText = cancellationPolicyTextArr.get(0)
                }
                HotelsFirebaseAnalyticsTracker(activity!!).hSelectRooms(
                    mPreferencesManager,
                    mContext!!,
                    hotel!!.hotelName,
                    hotel!!.hotelCode,
                    hotel!!.area,
                    hotel!!.countryName,
                    "No",
                    cancelPolicyText!!,
                    finalPrice,
                    oldPrice,
                    roomType,
                    hotel!!.roomsList!!.size,
                    mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc
                )

                val amenitiesList: ArrayList<String> = ArrayList()
                hotel?.let {
                    it.popularAmenities?.let {
                        for (aminityList in it) {
                            aminityList.name?.let {
                                amenitiesList.add(it)
                            }
                        }
                    }
                }
                HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(
                    mPreferencesManager,
                    hotel!!.hotelName,
                    hotel!!.hotelCode,
                    hotel!!.area,
                    hotel!!.countryName,
                    "Yes",
                    cancelPolicyText,
                    finalPrice,
                    oldPrice,
                    roomType,
                    hotel!!.roomsList!!.size,
                    hotel?.rating?.toDoubleOrNull() ?: rating.toDouble(),
                    hotel?.starRating?.toDouble() ?: 0.0,
                    amenitiesList,
                    0.0,
                    0
                )

                callingRoomtypeWebEngageEvent()
                result.category = hotel?.rating
                hotelbundle.putSerializable("hotelobject", result);
                HotelToJsonAsync(result).execute()
                hotelbundle.putString(
                    "hotel_supplier_type",
                    "hotelbed"
                );
                mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                hotelbundle.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                CrossFadeUtils.crossFadeAnimation(
                    activity!!, HotelBookingSummaryActivity::class.java,
                    hotelbundle, false, false
                )
            } else {
                var cancelPolicyText = ""
                if (cancellationPolicyTextArr.size > 0) {
                    cancelPolicyText = cancellationPolicyTextArr.get(0)
                }
                HotelsFirebaseAnalyticsTracker(activity!!).hSelectRooms(
                    mPreferencesManager,
                    mContext!!,
                    hotel!!.hotelName,
                    hotel!!.hotelCode,
                    hotel!!.area,
                    hotel!!.countryName,
                    "No",
                    cancelPolicyText!!,
                    finalPrice,
                    oldPrice,
                    roomType,
                    hotel!!.roomsList!!.size,
                    mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc
                )
                // Set before the dialog so that the room-type event sent from the dialog's
                // continue button reports a changed policy.
                cancellYesOrNo = "Yes"
                // Passes the response's policy count first and the request's count second.
                val mDialog = cancellationPolicyInformationDialog(
                    policyCount,
                    cancellationPolicySize
                )
                mDialog.findViewById<View>(R.id.btnCancelFareIncreaseDialog).setOnClickListener {
                    val dialogView = mDialog.findViewById<View>(R.id.hotelinformation_fare_differ)
                    AppUtils.closingDailogAnim(
                        mDialog, dialogView as LinearLayout,
                        this@HotelsRoomsProSelectFragment.mContext
                    )
                }
                mDialog.findViewById<View>(R.id.btnRetryFareIncreaseDialog).setOnClickListener {
                    callingRoomtypeWebEngageEvent()
                    result.category = hotel?.rating
                    hotelbundle.putSerializable("hotelobject", result);
                    HotelToJsonAsync(result).execute()
                    hotelbundle.putString(
                        "hotel_supplier_type",
                        "hotelbed"
                    );
                    mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                    hotelbundle.putString("aminitylist", aminitiesListStr)
                    mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                    mDialog.dismiss()
                    CrossFadeUtils.crossFadeAnimation(
                        activity!!, HotelBookingSummaryActivity::class.java,
                        hotelbundle, false, false
                    )
                }
            }
        }
    }

    /**
     * Builds the policy-change alert. finalAmount is the response's policy count and oldAmount the
     * request's. For example, a request of 2 and a response of 3 show cancellationpolicy_updated1,
     * and a request of 2 with a response of 0 shows cancellationpolicy_updated. Other cases keep
     * the layout's own text.
     */
    private fun cancellationPolicyInformationDialog(
        finalAmount: Int,
        oldAmount: Int
    ): Dialog {
        val mDialog = mContext?.let { Dialog(it, R.style.Theme_CustomDialog_dialog) }
        mDialog!!.setContentView(R.layout.hotel_farediffalert)
        mDialog.setCanceledOnTouchOutside(false)
        val window = mDialog.window
        // The dialog spans the device width and the full height, and it ignores touches outside
        // it.
        window!!.setLayout(AppUtils.getDeviceWidth(mContext).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val dialogView = mDialog.findViewById<View>(R.id.hotelinformation_fare_differ) as LinearLayout
        dialogView.animation = hyperspaceJumpAnimation
        (mDialog.findViewById<View>(R.id.hotelinformationfareiamge1) as ImageView).setImageResource(
            R.drawable.hotels_fare_alert
        )
        if (finalAmount > 0 && finalAmount != oldAmount) {
            var fareDifference =
                getString(R.string.cancellationpolicy_updated1)
            (mDialog.findViewById<View>(R.id.textHotelInformationFareDif) as TextView).text =
                fareDifference
        } else if (oldAmount > 0 && finalAmount == 0) {
            var fareDifference =
                getString(R.string.cancellationpolicy_updated)
            (mDialog.findViewById<View>(R.id.textHotelInformationFareDif) as TextView).text =
                fareDifference
        }
        // mContext is the host activity taken in onCreate. The dialog is shown only while that
        // activity is not finishing.
        if (!(mContext as Activity?)!!.isFinishing) {
            mDialog.show()
        }
        // Back closes the dialog, logs a fareincrease_no event when a tracker exists and clears
        // the PNR status. The listener returns true for every key, so all key events are consumed
        // while the dialog is open.
        mDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mDialog.dismiss()
                AppUtils.closingDailogAnim(
                    mDialog,
                    mDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ), mContext
                )
                if (googleAnalyticsTracker != null) {
                    googleAnalyticsTracker!!.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no",
                        "fareincrease_no"
                    )
                }
                mPreferencesManager.setPnrStatus(false)
            }
            true
        })
        return mDialog
    }

    /**
     * Builds the fare-increase alert from the new total and the difference. English text reads
     * label, currency, difference, payable label, currency, total. Arabic text puts each currency
     * after its amount. The difference is formatted to two decimal places; the total uses
     * decimalFormatAmount.
     */
    private fun fareDifferenceInformationDialog(
        finalAmount: Double,
        diffAmount: Double
    ): Dialog {
        val mDialog = mContext?.let { Dialog(it, R.style.Theme_CustomDialog_dialog) }
        mDialog!!.setContentView(R.layout.hotel_farediffalert)
        mDialog.setCanceledOnTouchOutside(false)
        val window = mDialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val dialogView = mDialog.findViewById<View>(R.id.hotelinformation_fare_differ) as LinearLayout
        dialogView.animation = hyperspaceJumpAnimation
        (mDialog.findViewById<View>(R.id.hotelinformationfareiamge1) as ImageView).setImageResource(
            R.drawable.hotels_fare_alert
        )

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val ar_fare_difference_text =
                mContext!!.getString(R.string.hotels_fare_increased_by)
            var amountPrice = AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                diffAmount
            )
            var displayCurency: String = mPreferencesManager.displayCurrency
            var ar_amount_payable_as_text =
                mContext!!.getString(R.string.amount_payable_as)
            var ar_finalPrice_text = AppUtils.decimalFormatAmount(
                mContext,
                finalAmount
            )
            amountPrice = ar_fare_difference_text + " " + amountPrice + " " + displayCurency +
                " " + ar_amount_payable_as_text + " " + ar_finalPrice_text + " " +
                mPreferencesManager.displayCurrency
            (mDialog.findViewById<View>(R.id.textHotelInformationFareDif) as TextView).text =
                amountPrice
        } else {
            var fareDifference =
                mContext!!.getString(R.string.hotels_fare_increased_by)
            var displayCurency: String = mPreferencesManager.displayCurrency
            var diffAmountPrice = AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                diffAmount
            )
            var amountPayableas =
                mContext!!.getString(R.string.amount_payable_as)
            var finalPriceAmount = AppUtils.decimalFormatAmount(
                mContext,
                finalAmount
            )
            fareDifference = fareDifference + " " + displayCurency + " " + diffAmountPrice +
                " " + amountPayableas + " " + mPreferencesManager.displayCurrency + " " + finalPriceAmount
            (mDialog.findViewById<View>(R.id.textHotelInformationFareDif) as TextView).text =
                fareDifference
        }

        if (!(mContext as Activity?)!!.isFinishing) {
            mDialog.show()
        }
        // Unlike the policy dialog, pressing back here also finishes the host activity.
        mDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mDialog.dismiss()
                AppUtils.closingDailogAnim(
                    mDialog,
                    mDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ), mContext
                )
                if (googleAnalyticsTracker != null) {
                    googleAnalyticsTracker!!.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no",
                        "fareincrease_no"
                    )
                }
                mPreferencesManager.setPnrStatus(false)
                getActivity()?.finish()
            }
            true
        })
        return mDialog
    }

    /**
     * Built for check-rates failures. It cannot be cancelled by back or by touching outside, so it
     * closes only through its two buttons.
     */
    private fun soldOutAlertDialog() {
        val mDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        mDialog.setContentView(R.layout.hotel_farediffalert)
        val window = mDialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogView = mDialog.findViewById<View>(R.id.hotelinformation_fare_differ) as LinearLayout
        dialogView.animation = hyperspaceJumpAnimation
        mDialog.setCancelable(false)
        (mDialog.findViewById<View>(R.id.hotelinformationfareiamge1) as ImageView).setImageResource(
            R.drawable.ic_hotelsoldout
        )
        (mDialog.findViewById<View>(R.id.textHotelInformationFareDif) as TextView).text =
            mContext?.getString(R.string.hotel_checkrates_soldout)
        (mDialog.findViewById<View>(R.id.btnCancelFareIncreaseDialog) as TextView).text =
            getString(R.string.change_your_room_type)
        (mDialog.findViewById<View>(R.id.btnRetryFareIncreaseDialog) as TextView).text =
            getString(R.string.see_available_properties)
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        // The change-room button only closes the dialog, leaving the room list ready for another
        // choice.
        mDialog.findViewById<View>(R.id.btnCancelFareIncreaseDialog).setOnClickListener {
            AppUtils.closingDailogAnim(
                mDialog,
                dialogView, mContext
            )
        }
        // The other button sets the sold-out navigation flag to "checkrates" and dismisses the
        // dialog. onResume also compares that flag.
        mDialog.findViewById<View>(R.id.btnRetryFareIncreaseDialog).setOnClickListener {
            mPreferencesManager.setCheckRatesSoldOutBackNavigation("checkrates")
            mDialog.dismiss()
        }
        if (!mDialog.isShowing && !(mContext as Activity?)!!.isFinishing) {
            mDialog.show()
        }
    }


    /**
     * Sends the room-type event for the first selected rate. It is called only after the continue
     * button, which needs a non-empty selection, because the first entry is read outside the try.
     */
    private fun callingRoomtypeWebEngageEvent() {
        var hotelSearchExtras = mPreferencesManager.hotelSearchModel
        var searchModel = ""
        if (hotelSearchExtras != null) {
            // The country name comes from the search model JSON in preferences. A parse failure or
            // a null name leaves it empty.
            searchModel = mPreferencesManager.hotelSearchModel
            try {
                val model = Gson().fromJson(searchModel, SearchModel::class.java)
                searchModel = model.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
                searchModel = ""
            }
        }

        var mealType = "No"
        // Meal type is "Yes" when the first rate's lowercase board name contains "break fast" or
        // "breakfast". This is a looser test than the board-name match in init().
        if (selectedRateListReq!![0].boardName!!.lowercase(Locale.ENGLISH).contains("break fast") || selectedRateListReq!![0].boardName!!.lowercase(Locale.ENGLISH).contains("breakfast"))
            mealType = "Yes"
        var paymentType = "No"
        // Payment type is "Yes" when the first rate has at least one cancellation policy entry.
        if (selectedRateListReq!![0].cancellationPolicies != null && selectedRateListReq!![0].cancellationPolicies!!.size > 0)
            paymentType = "Yes"
        try {
            var hotelName = ""
            var city = ""
            var roomPriceData = 0.0

            if (hotel != null && hotel?.hotelName != null) {
                hotelName = hotel!!.hotelName!!
            }

            if (!hotelProfileJson!!.isNull("City")) {
                city = hotelProfileJson!!.getString("City")

            }
            // The room price is parsed from the stored total string. Parse errors, along with any
            // other exception in this block, are printed and the event is skipped.
            if (rateHotelPrice != null && rateHotelPrice.length > 0)
                roomPriceData = java.lang.Double.parseDouble(rateHotelPrice)
            var roomNameData = ""

            if (!selectedRateListReq.isEmpty()) {
                roomNameData = selectedRateListReq!![0].roomType!!
            }

            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(
                mPreferencesManager, hotelName!!,
                city!!, searchModel!!, roomPriceData, roomNameData, cancellYesOrNo, mealType, paymentType
            )

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the in-page cancellation policy sheet. It fills the policy list, fades in the dimmed
     * overlay and slides the inner panel up from the bottom. Tapping the overlay hides it.
     * getView()!! throws if the view has already been destroyed.
     */
    fun showingCancellationDialog(policyList: List<String>) {

        getView()?.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview)!!
            .setLayoutManager(LinearLayoutManager(mContext))
        getView()?.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview)!!
            .setHasFixedSize(false)

        getView()?.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview)!!.adapter =
            HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)

        var fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        getView()?.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt)!!.visibility =
            View.VISIBLE
        getView()?.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt)!!
            .startAnimation(fadeInAnimation)
        var upFromBottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        val view = getView()!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt)
        view.visibility = View.VISIBLE
        getView()?.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt)!!
            .startAnimation(upFromBottomAnimation)
        getView()?.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt)!!
            .setOnClickListener(View.OnClickListener { v: View? -> hideCancellationDialogInfo() })
    }

    /**
     * Sets the views to GONE before starting their exit animations, so the animations run on views
     * already hidden from layout.
     */
    private fun hideCancellationDialogInfo() {
        getView()!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility =
            View.GONE
        var animation = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        getView()!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt)
            .startAnimation(animation)
        getView()!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility =
            View.GONE
        animation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        getView()?.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt)
            ?.startAnimation(animation)
    }

    /**
     * Handler for the rates the adapter reports as chosen. Both the footer builder and the field
     * near the top of the class implement it.
     */
    interface RoomSelectingCountCallback {
        fun roomCount(rateList: List<Rate>);
    }

    /**
     * Expands the room at this position in the full room list, scrolls the list there and redraws
     * that item. get throws if the position is out of range.
     */
    override fun scrollRoomList(position: Int) {
        val roomList = hotel?.roomsList?.get(position)
        roomList?.isSlideDown = true
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)
            ?.layoutManager?.scrollToPosition(position)
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)
            ?.adapter?.notifyItemChanged(position)
    }

    /**
     * The hotel-level callbacks from HotelDetailsView need no action on this screen, which only
     * uses the check-rates callbacks.
     */
    override fun setSuccessResponse(result: Hotel) {}
    override fun setErrorResponse(errorString: String) {}
    override fun showProgress() {}
    override fun hideProgress() {}

    /**
     * Shape for passing the room-type and board-type filter lists, with the inclusive flag, to
     * whoever implements it.
     */
    interface FilterRoomTypeCallback {
        fun getFilteredTypeList(
            roomtypeList: ArrayList<FilterRoom>,
            boardtypeList: ArrayList<FilterRoom>, isInclusiveClick: Boolean
        );
    }
}
