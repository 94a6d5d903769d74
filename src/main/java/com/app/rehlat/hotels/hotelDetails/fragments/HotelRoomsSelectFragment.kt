/*
 * Shows the room types and rates of one hotel, pre-selects one rate for each searched room, and
 * sends the chosen rates to a check-rates request before opening the booking summary. onCreate
 * reads the hotel, the searched rooms and the request profile JSON, and onCreateView then runs
 * init, which sorts rates, tags breakfast boards and binds the list through settingViewpager.
 * Filter chips rebuild the list through filterRoomData, and the adapter reports selections back
 * through roomSelectingCountCallback into selectedRateListReq. On continue,
 * methodForCheckRatesReqCall stores finalPrice, cancellationPolicySize and
 * cancellationPolicyTextArr for the request. setRatesSuccessResponse compares the reply against
 * those fields to choose between a fare-increase dialog, a policy-changed dialog or going straight
 * on.
 */
package com.app.rehlat.hotels.hotelDetails.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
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
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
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
import com.app.rehlat.hotels.hotelDetails.adapter.BedsRoomTypeItemAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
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

import java.util.Date
import java.util.Locale
import java.util.Scanner

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the HotelDetailsView of the presenter built in onCreate, so the rates progress and
 * response callbacks below belong to that contract. Most behaviour is driven by click listeners
 * set up in init and by the adapter callbacks declared as fields further down.
 */
class HotelRoomsSelectFragment : BaseFragment, HotelDetailsView {

    private var mContext: Context? = null
    private var mView: View? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var hotel: Hotel? = null
    private var srpPriceAfterDisc = 0.0
    private var httpConnectionManager: HttpConnectionManager? = null
    private var reqProgressLayout: LinearLayout? = null
    private var mIsInclusiveClick = false
    private var selectedFilterRoomtypList: ArrayList<String>? = null
    private var selectedFilterBoardtypeList: ArrayList<String>? = null
    private var filterRoomtypList: ArrayList<FilterRoom>? = null
    private var filterBoardtypeList: ArrayList<FilterRoom>? = null
    /**
     * Searched rooms, each with an adult and child count, taken from the Application object.
     * settingViewpager matches rates against these counts both to cap quantities and to pre-select
     * one rate per room.
     */
    private var originalSelectedRoomList: ArrayList<Room>? = null
    private var freeCancellationClicked: Boolean = false
    private var paylaterClicked: Boolean = false
    private var freeBreakfastClicked: Boolean = false
    /**
     * Rooms that pass the active filter chips. filterRoomData replaces it with a new list on every
     * chip toggle, and init starts it empty.
     */
    private var sortedList: ArrayList<RoomsList>? = null
    private var totalFareTextView: TextView? = null
    private var noResultsTextRoom: TextView? = null
    private var filteredRoomList: List<RoomsList>? = ArrayList()
    /**
     * Rates the user currently has chosen. It is replaced with a copy on every adapter callback,
     * and it is both the payload of the continue button and the source read at index 0 by
     * callingRoomtypeWebEngageEvent.
     */
    private var selectedRateListReq = arrayListOf<Rate>()
    /**
     * hotelCode and supplierId come from the arguments. setRatesSuccessResponse uses them as
     * fallbacks when the matching hotel fields are null.
     */
    private var hotelCode = ""
    private var supplierId = ""
    /**
     * Parsed from the "hotelprofilereq" argument. It supplies Currency, HotelCode, ClientCode,
     * SupplierId, CheckInDate, CheckOutDate, Identifier and City to the request and tracking code.
     */
    private var hotelProfileJson: JSONObject? = null
    private var checkedRoomTypeList: ArrayList<FilterRoom> = ArrayList()
    private var checkedBoardTypeList: ArrayList<FilterRoom> = ArrayList()
    /**
     * Sum of markedPrice over the rates sent in the latest check-rates request.
     * setRatesSuccessResponse compares it with the reply's total to detect a fare increase.
     */
    var finalPrice: Double = 0.0
    private var aminitiesListStr = ""
    /**
     * Passed as-is to room tracking. callingRoomtypeWebEngageEvent parses it as a Double only when
     * it is non-empty and uses 0.0 otherwise.
     */
    private var rateHotelPrice = ""
    /**
     * Total cancellation-policy entries across the rates sent in the latest request, compared
     * against the response's count.
     */
    private var cancellationPolicySize = 0
    private var cancellYesOrNo = "No"
    /**
     * Policy texts of the rates in the latest request, rebuilt on each request. Its first entry,
     * or "" when it is empty, goes into every tracking call in setRatesSuccessResponse.
     */
    private var cancellationPolicyTextArr: ArrayList<String> = arrayListOf<String>()
    /**
     * Outer listener that receives each new selected-rate list. It is null when the fragment is
     * built with the no-argument constructor, and in that case forwarding is skipped.
     */
    private var roomSelectCountCallback : CallBackUtils.RoomSelectingCountCallback? = null

    constructor(roomSelectCountCallback: CallBackUtils.RoomSelectingCountCallback) : super() {
        this.roomSelectCountCallback = roomSelectCountCallback
    }
    /**
     * The framework uses the no-argument constructor when it recreates a fragment, and after that
     * roomSelectCountCallback stays null.
     */
    constructor() : super()

    /**
     * Order matters here: version and mPreferencesManager are set before the presenter and
     * connection manager are built. The arguments are read before the searched rooms are loaded,
     * and all selection flags on those rooms are cleared last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = context
        version = ConfigUtils.getPythonVersionNumber(mContext)
        mPreferencesManager = PreferencesManager.instance(mContext)
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this, HotelDetailsInteractorImpl(), mContext!!)
        httpConnectionManager = HttpConnectionManager(mContext)
        if (arguments != null) {
            srpPriceAfterDisc = requireArguments().getString("srpPriceAfterDisc")?.toDouble() ?: 0.0
            val boardtypeList = requireArguments().getStringArrayList("boardtypelist")
            val profileReq = requireArguments().getString("hotelprofilereq")
            // Both keys are required: the !! throws a NullPointerException when hotelcode or
            // supplierId is missing from the arguments.
            hotelCode = requireArguments().getString("hotelcode")!!
            supplierId = requireArguments().getString("supplierId")!!
            if (requireArguments().containsKey("aminitylist")) {
                aminitiesListStr = requireArguments().getString("aminitylist")!!
            }
            // The hotel comes from the application-wide holder rather than from the arguments. The
            // cast assumes the application class is Application.
            hotel = (activity?.applicationContext as Application).hotelDetails
            hotelProfileJson = JSONObject(profileReq!!)
        }
        // Loaded even when there are no arguments. init and settingViewpager rely on it being
        // non-null.
        originalSelectedRoomList = (mContext!!.applicationContext as Application).getAllRooms

        // Clears isSelected on every rate of every searched room, so a selection left over from an
        // earlier screen does not carry into this one.
        for (i in originalSelectedRoomList!!.indices) {
            val room = originalSelectedRoomList!![i]
            for (j in room.rateList.indices) {
                room.rateList[j].isSelected = false
            }
        }
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
    }


    /**
     * init must run after inflation because every lookup it makes goes through mView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_hotel_rooms_select, container, false)
        init()

        return mView
    }

    /**
     * Clears the policy count on each resume; the next request recomputes it. A "bookingsummary"
     * back-navigation flag, compared case-insensitively, is turned back into "checkrates".
     */
    override fun onResume() {
        super.onResume()
        cancellationPolicySize = 0
        if ("bookingsummary".equals(mPreferencesManager.getCheckRatesSoldOutBackNavigation(),true)){
            mPreferencesManager.setCheckRatesSoldOutBackNavigation("checkrates")
        }
    }

    /**
     * Builds the screen in this order: header counts, filter chip listeners, zero total, sorting
     * and breakfast tagging, filter bar visibility, list binding or the empty state, and finally
     * the footer and continue listeners.
     */
    @SuppressLint("SetTextI18n")
    private fun init() {
        sortedList = arrayListOf()
        val hotel_beds_withoutroomSelectionView = mView?.findViewById<LinearLayout>(R.id.hotelBeds_withoutroomSelectionView)
        hotel_beds_withoutroomSelectionView?.visibility = View.VISIBLE

        mView?.findViewById<View?>(R.id.closeRoomSelectLayout)?.setOnClickListener {
            activity?.finish()
        }
        var roomCount = getString(R.string.room_selected) + " " + AppUtils.formatDoubleNumber(0.0)
        var mSelectedRoomList = originalSelectedRoomList!!.size
        // The header shows how many rooms must be chosen, which is the number of searched rooms.
        // For example, 2 searched rooms give the to_select_room text followed by the formatted 2.
        roomCount = getString(R.string.to_select_room) + " " + AppUtils.formatDoubleNumber(mSelectedRoomList)
        mView!!.findViewById<TextView>(R.id.to_select_room_text).text = roomCount

        reqProgressLayout = mView?.findViewById(R.id.hotelBeds_progress_layout)
        if (originalSelectedRoomList == null) {
            originalSelectedRoomList = arrayListOf()
        }

        // Toggles the free-cancellation filter. It switches between the unselected and selected
        // border and text colour, then rebuilds the list with filterRoomData so the new flag
        // applies at once.
        mView!!.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn).setOnClickListener {
            if (freeCancellationClicked) {
                mView!!.findViewById<TextView>(R.id.hotel_free_cancellationn).setTextColor(Color.parseColor("#222222"))
                val textView = mView!!.findViewById<TextView>(R.id.hotel_free_cancellationn)
                textView.background = mContext!!.getDrawable(R.drawable.roomlist_border)
                freeCancellationClicked = false
                val mLayoutManager = LinearLayoutManager(mContext)
            } else {
                freeCancellationClicked = true
                val textView = mView!!.findViewById<TextView>(R.id.hotel_free_cancellationn)
                textView.background = mContext!!.getDrawable(R.drawable.room_list_selected_border)
                mView!!.findViewById<TextView>(R.id.hotel_free_cancellationn).setTextColor(Color.parseColor("#ff234f"))
            }
            filterRoomData()
        }

        // Same toggle for the free-breakfast filter, using the same styles and the same
        // re-filtering.
        mView!!.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast).setOnClickListener {
            if (freeBreakfastClicked) {
                mView!!.findViewById<TextView>(R.id.hotel_freebreakfast).setTextColor(Color.parseColor("#222222"))
                val textView = mView!!.findViewById<TextView>(R.id.hotel_freebreakfast)
                textView.background = mContext!!.getDrawable(R.drawable.roomlist_border)
                freeBreakfastClicked = false
                val mLayoutManager = LinearLayoutManager(mContext)
            } else {
                freeBreakfastClicked = true
                val textView = mView!!.findViewById<TextView>(R.id.hotel_freebreakfast)
                textView.background = mContext!!.getDrawable(R.drawable.room_list_selected_border)
                mView!!.findViewById<TextView>(R.id.hotel_freebreakfast).setTextColor(Color.parseColor("#ff234f"))
            }
            filterRoomData()
        }


        noResultsTextRoom = mView?.findViewById<TextView>(R.id.no_results_rooms)
        noResultsTextRoom!!.visibility = View.GONE
        totalFareTextView = mView?.findViewById<TextView>(R.id.hotel_bedsfooter_total_fare_textview)
        // The footer total starts at the display currency plus a formatted 0.0 before anything is
        // selected.
        val hotelSRPPrice = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, 0.0)
        totalFareTextView!!.text = hotelSRPPrice

        // Sorting, tagging and binding run only when the hotel has at least one room type;
        // otherwise the no-rooms layout is shown.
        if (hotel != null && hotel!!.roomsList != null && hotel!!.roomsList!!.size > 0) {
            // Sorts each room's rates cheapest first by markedPrice parsed as a Double. A
            // non-numeric price throws NumberFormatException.
            hotel!!.roomsList?.forEach { room ->
                if (room.rates.size > 1) {
                    room.rates.sortBy { it.markedPrice.toDouble() }
                }
            }
            // Orders room types by their first, and therefore cheapest, rate. A room with no rates
            // gives a null key, which sortBy places first.
            if (hotel != null && hotel!!.roomsList != null && hotel!!.roomsList!!.size > 1) {
                hotel!!.roomsList!!.sortBy { it.rates.firstOrNull()?.markedPrice?.toDouble() }
            }
            var freeHBCount = false
            var freeCFCount = false
            // Every rate's free-breakfast flag is overwritten here. At the same time the loop
            // records whether any rate offers free cancellation or free breakfast, so the filter
            // bar can be shaped.
            hotel?.roomsList?.forEach { roomsList ->
                roomsList.rates.forEach { rate ->
                    var bname = rate.boardName.replace(" ", "")
                    // The board name has its spaces removed and is compared case-insensitively.
                    // For example, "Bed and Breakfast" becomes "BedandBreakfast" and matches
                    // "BEDANDBREAKFAST"; "Room Only" matches none of the five names and gets
                    // false.
                    if (bname.equals("BEDANDBREAKFAST",true) ||
                                       bname.equals("BreakfastEnglish",true) ||
                                        bname.equals("BreakfastContinental",true) ||
                        bname.equals("HALFBOARD",true) || bname.equals("FULLBOARD",true)){
                        rate.isIs_freeBreakfast = true
                    } else {
                        rate.isIs_freeBreakfast = false
                    }
                    if (rate.isIs_freeCancellation) {
                        freeCFCount = true
                    }
                    if (rate.isIs_freeBreakfast) {
                        freeHBCount = true
                    }
                }
            }

            // Neither kind present hides the whole filter bar, and both kinds present show it.
            // When only one kind exists, only its chip is shown and the other chip is hidden.
            if (!freeHBCount && !freeCFCount) {
                mView?.findViewById<LinearLayout>(R.id.hole_filter_layout)?.visibility = View.GONE
            } else if (freeHBCount && freeCFCount) {
                mView?.findViewById<LinearLayout>(R.id.hole_filter_layout)?.visibility = View.VISIBLE
            } else if (freeHBCount) {
                mView?.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)?.visibility = View.VISIBLE
                mView?.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)?.visibility = View.GONE
            } else if (freeCFCount) {
                mView?.findViewById<AppCompatTextView>(R.id.hotel_freebreakfast)?.visibility = View.GONE
                mView?.findViewById<AppCompatTextView>(R.id.hotel_free_cancellationn)?.visibility = View.VISIBLE
            }
            // Binds the full sorted list, which also runs the automatic one-rate-per-room
            // selection.
            settingViewpager(hotel!!.roomsList!!)
            mView?.findViewById<LinearLayout>(R.id.norooms_llyout)?.visibility = View.GONE
        } else {
            mView?.findViewById<LinearLayout>(R.id.norooms_llyout)?.visibility = View.VISIBLE
            // Requires the host activity to implement HotelsChangeDateCallback; otherwise the cast
            // throws ClassCastException.
            mView?.findViewById<CustomFontTextView>(R.id.modifyoursearchbtn)?.setOnClickListener {
                (activity as CallBackUtils.HotelsChangeDateCallback?)!!.changeDate()
            }
        }
        // Opens the fare breakdown for whatever is in selectedRateListReq at the time of the tap.
        mView?.findViewById<CustomFontTextView>(R.id.room_selected_text)?.setOnClickListener {
            HotelsFareDetailsDialog(mContext, activity!!, selectedRateListReq, hotel!!.supplierName, false, false, 0.0, 0.0, 0.0, 0.0, false, 0.0, false, false)
        }
        // Sends a check-rates request only when at least one rate is selected; with none, a toast
        // asks the user to select rooms.
        mView?.findViewById<TextView>(R.id.continue_room_text)?.setOnClickListener {
            if (selectedRateListReq.isNotEmpty() && selectedRateListReq.size > 0) {
                methodForCheckRatesReqCall(selectedRateListReq)
            }else{
                Toast.makeText(mContext,mContext?.getString(R.string.please_select_rooms),Toast.LENGTH_LONG).show()
            }
        }
        mView?.findViewById<CustomFontTextView>(R.id.roomSelectLayoutHeadingView)?.text = hotel?.hotelName
        val couponCode = mPreferencesManager.hotelRemoteConfigCounponCode
        try {
            val counponCodePrice = mPreferencesManager.hotelRemoteConfigCounponDiscount
            val isCounponSupplier = counponCodePrice.toDouble() > 0
            val couponTxt = mContext!!.getString(R.string.srpcoupontxt)
            val couponTxt1 = mContext!!.getString(R.string.srpcoupontxt1)
            val couponTxt2 = mContext!!.getString(R.string.srpcoupontxt2)
        } catch (e: NumberFormatException) {
        }

        // Sets the same change-date listener as the empty-state branch above, so the button works
        // whichever branch ran.
        mView?.findViewById<CustomFontTextView>(R.id.modifyoursearchbtn)?.setOnClickListener {
            (activity as CallBackUtils.HotelsChangeDateCallback?)!!.changeDate()
        }
    }


    /**
     * A room is kept when any one of its rates meets every active chip, and the break after the
     * first match adds each room at most once. With no chip active, each room that has at least
     * one rate is kept. For example, with only free cancellation on, a room whose third rate has
     * isIs_freeCancellation is kept.
     */
    private fun filterRoomData() {
        sortedList = arrayListOf()
        // Detaches the adapter first, so an empty result leaves no stale rows behind the
        // no-results text.
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.adapter = null
        val roomsList = hotel?.roomsList
        for (i in roomsList!!.indices) {
            val statesIndex = roomsList[i].rates
            for (j in statesIndex.indices) {
                val rate = statesIndex[j]
                if (paylaterClicked && freeCancellationClicked && freeBreakfastClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeCancellation && rate.isIs_freeBreakfast) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (paylaterClicked && freeBreakfastClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeBreakfast) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (paylaterClicked && freeCancellationClicked) {
                    if (rate.isIs_paylater && rate.isIs_freeCancellation) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (freeBreakfastClicked && freeCancellationClicked) {
                    if (rate.isIs_freeBreakfast && rate.isIs_freeCancellation) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (paylaterClicked) {
                    if (rate.isIs_paylater) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (freeCancellationClicked) {
                    if (rate.isIs_freeCancellation) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else if (freeBreakfastClicked) {
                    if (rate.isIs_freeBreakfast) {
                        sortedList!!.add(roomsList[i])
                        break
                    }
                } else {
                    sortedList!!.add(roomsList[i])
                    break
                }
            }
        }

        // An empty result shows the no-results text and leaves the list without an adapter.
        // Otherwise the filtered rooms go through settingViewpager, which clears and redoes the
        // automatic selection.
        if (sortedList!!.size == 0) {
            noResultsTextRoom!!.visibility = View.VISIBLE
        } else {
            noResultsTextRoom!!.visibility = View.GONE
            settingViewpager(sortedList!!)
        }
    }

    /**
     * Builds one filter entry per room type, keeping its index in hotel.roomsList, and one entry
     * per board type string. The previous lists are replaced, not added to.
     */
    private fun converToFilterRoom(boardtypelist: List<String>) {
        filterRoomtypList = ArrayList()
        filterBoardtypeList = ArrayList()
        for (k in hotel!!.roomsList!!.indices) {
            var room = FilterRoom()
            room.indexPos = k
            room.type = hotel!!.roomsList!![k].name
            filterRoomtypList!!.add(room)
        }
        for (k in boardtypelist.indices) {
            var board = FilterRoom()
            board.type = boardtypelist[k]
            filterBoardtypeList!!.add(board)
        }
    }

    /**
     * Resets every rate in the list before binding. Only the first room starts expanded, and
     * rateIndexId joins the room and rate indices as text, for example room 1 and rate 2 give
     * "12".
     */
    private fun settingViewpager(roomsList: ArrayList<RoomsList>) {
        for (i in roomsList.indices) {
            val room = roomsList[i]
            room.hotelImageUrl = hotel!!.imageUrl
            room.isSlideDown = false
            if (i == 0)
                room.isSlideDown = true
            room.isMoreClick = false
            for (j in room.rates.indices) {
                room.rates[j].isSelected = false
                room.rates[j].rateIndexId = "" + i + j
                room.rates[j].isCancellationPolocyClick = false
                room.rates[j].maxQuauntity = 0
                // maxQuauntity counts the searched rooms whose adult and child counts both equal
                // the rate's. For example, searched rooms 2+0, 2+0 and 1+0 give a 2-adult, 0-child
                // rate a maximum of 2.
                for (k in originalSelectedRoomList!!.indices) {
                    val tempRoom = originalSelectedRoomList!![k]
                    room.rates[j].quantity = 0
                    if (tempRoom.adultCount == room.rates[j].adults
                            && tempRoom.childCount == room.rates[j].children) {
                        room.rates[j].maxQuauntity++
                    }
                }
            }
        }
        val mLayoutManager = LinearLayoutManager(mContext)
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.layoutManager = mLayoutManager

        // For each searched room, the loop takes the first unselected rate with matching
        // occupancy, scanning room types in list order. breakOut stops after one match, so each
        // searched room takes at most one rate. Two 2-adult searches against a room type with two
        // 2-adult rates take both of its rates; with only one such rate, the second search moves
        // on to the next room type.
        val rateList = arrayListOf<Rate>()
        if (hotel != null) {
            for (k in originalSelectedRoomList!!.indices) {
                val tempRoom = originalSelectedRoomList!![k]
                for (j in 0 until roomsList.size) {
                    var breakOut = false
                    for (rate in roomsList[j].rates) {
                        if (tempRoom.adultCount == rate.adults &&
                                tempRoom.childCount == rate.children && !rate.isSelected) {
                            rate.isSelected = true
                            roomsList[j].isSelected = true
                            roomsList[j].isSlideDown = true
                            rateList.add(rate)
                            // Notified after every match with the growing list, so listeners see
                            // sizes 1, 2 and so on. If nothing matches, the callback is not called
                            // at all.
                            roomSelectingCountCallback.roomCount(rateList)
                            breakOut = true
                            break
                        }
                    }
                    if (breakOut) {
                        break
                    }
                }
            }
        }
        // The adapter gets the prepared list and both callbacks, and later selection changes made
        // in the list come back through roomSelectingCountCallback.
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.adapter = BedsRoomTypeItemAdapter(mContext!!, roomsList, roomSelectingCountCallback, showingCancellationCallback)
    }

    /**
     * Implements this class's nested RoomSelectingCountCallback. It keeps its own copy of the
     * reported list, so later changes to the adapter's list do not alter the stored selection,
     * then forwards the list to the outer listener if one exists.
     */
    private var roomSelectingCountCallback = object : RoomSelectingCountCallback {
        override fun roomCount(rateList: List<Rate>) {
            selectedRateListReq = ArrayList(rateList)
            roomSelectCountCallback?.roomCount(rateList)
        }
    }
    /**
     * Lets the adapter open the in-layout cancellation policy panel instead of a separate dialog.
     */
    private val showingCancellationCallback = object : CallBackUtils.ShowingCancellationCallback {
        override fun showingCancellationPolicyDialog(policyList: List<String>) {
            showingCancellationDialog(policyList)
        }
    }

    /**
     * Logs tracking for each chosen rate, builds and sends the check-rates JSON, and resets the
     * request-side state that the response handler compares against.
     */
    private fun methodForCheckRatesReqCall(rateRooms: ArrayList<Rate>) {
        val hotelGoogleTracking = HotelGoogleTracking()
        var selectRoomTracking: String = ""
        var roomPrices: String = ""
        for (i in rateRooms.indices) {
            hotelGoogleTracking.hotelSelectRoominBedsTracking(googleAnalyticsTracker!!, mPreferencesManager, i, rateRooms)

            // Joins entries with "_" except after the last one. For example, two rates "Double" at
            // 100 and "Suite" at 150 give "Room1Double_Room2Suite" and "Room1100_Room2150". The
            // stored room type ends up as the last rate's type.
            if (i != rateRooms.size - 1) {
                selectRoomTracking = selectRoomTracking + "Room${i + 1}" + rateRooms[i].roomType + "_"
                roomPrices = roomPrices + "Room${i + 1}" + rateRooms[i].markedPrice + "_"
            } else {
                selectRoomTracking = selectRoomTracking + "Room${i + 1}" + rateRooms[i].roomType
                roomPrices = roomPrices + "Room${i + 1}" + rateRooms[i].markedPrice
            }
            mPreferencesManager.setHotelRoomType(rateRooms[i].roomType)
        }
        val hotelGoogleTracking2 = HotelGoogleTracking()
        hotelGoogleTracking2.hotelSelectedTrackingForSelectRoomsBeds(googleAnalyticsTracker!!, mPreferencesManager, hotel!!,
                aminitiesListStr, rateHotelPrice, selectRoomTracking, roomPrices)


        val searchJson = JSONObject()
        // HotelCode and SupplierId are sent as integers. A missing key throws JSONException, and a
        // non-numeric value throws NumberFormatException.
        searchJson.put("Currency", hotelProfileJson!!.getString("Currency"))
        searchJson.put("HotelCode", hotelProfileJson!!.getString("HotelCode").toInt())
        searchJson.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        searchJson.put("SupplierId", hotelProfileJson!!.getString("SupplierId").toInt())
        val rooms = JSONArray()
        // Reset before summing so the totals cover only this request. For example, rates of 100.0
        // and 150.5 give a finalPrice of 250.5.
        finalPrice = 0.0
        cancellationPolicySize = 0
        cancellYesOrNo = "No"
        cancellationPolicyTextArr = ArrayList<String>()
        rateRooms.forEach { rate ->
            finalPrice += rate.markedPrice.toDouble()
            val room = JSONObject()
            // Only each rate's rateKey goes into the rooms array; prices and occupancy are not
            // sent.
            room.put("rateKey", rate.rateKey)
            rooms.put(room)
            if (rate.cancellationPolicies != null) {
                // Adds to the running total instead of assigning it. It is cleared before the
                // loop, so the comparison in setRatesSuccessResponse covers this request only.
                cancellationPolicySize = cancellationPolicySize + rate.cancellationPolicies.size
                cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
            }
        }

        searchJson.put("rooms", rooms)
        // The dates are sent exactly as stored in the profile JSON.
        val checkInDate = hotelProfileJson?.getString("CheckInDate")
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
        Constants.getRequiredTimeFormat(checkInDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        Constants.getRequiredTimeFormat(checkOutDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

        val hotelSearchModel = JSONObject()
        hotelSearchModel.put("CheckInDate", checkInDate)
        hotelSearchModel.put("CheckOutDate", checkOutDate)
        hotelSearchModel.put("Lang", mPreferencesManager.getLanguage().lowercase(Locale.getDefault()))
        val identifier: String
        // isNull is true both for a JSON null and for a missing key, so either case sends an empty
        // Identifier.
        if (!hotelProfileJson!!.isNull("Identifier"))
            identifier = hotelProfileJson?.getString("Identifier")!!
        else
            identifier = ""
        searchJson.put("HotelSearchModel", hotelSearchModel)
        // The search key is the current time down to milliseconds in the yyyyMMddHHmmssSSS
        // pattern, which is 17 digits.
        val checkKey: String = Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date())
        searchJson.put("XmlSearchkey", checkKey)
        searchJson.put("DomainName", mPreferencesManager.getUserSelectedDomainName())
        searchJson.put("Identifier", identifier)
        // The email is sent only for a logged-in user; otherwise the field is an empty string.
        searchJson.put("userEmail", if (mPreferencesManager.userLoginStatus) mPreferencesManager.profileUserMail else "")
        searchJson.toString()
        callCheckRateApiCall(searchJson)

    }

    /**
     * The checkout-start event is logged before the connectivity check, so it is recorded even
     * when the device is offline. Offline, only the network dialog appears and no request is made.
     */
    private fun callCheckRateApiCall(searchJson: JSONObject) {
        val hotelGoogleTracking = HotelGoogleTracking()
        hotelGoogleTracking.startCheckoutTracking(googleAnalyticsTracker!!, mPreferencesManager, "Yes")
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_hotelCheckRate)
            if (mContext != null) {
                if (hotelDetailsPresenter != null) {
                    // This fragment was passed to the presenter as its view in onCreate, alongside
                    // the check-rate path string and the version read there.
                    hotelDetailsPresenter!!.callHotelsCheckRates(mContext!!, searchJson, httpConnectionManager, url, version)
                }
            }
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    /**
     * The check-rates request uses its own progress layout, separate from showProgress and
     * hideProgress.
     */
    override fun showRatesProgress() {
        reqProgressLayout?.visibility = View.VISIBLE
    }

    override fun hideRatesProgress() {
        reqProgressLayout?.visibility = View.GONE
    }

    /**
     * position indexes hotel.roomsList; get throws when it is out of range. The room is marked
     * expanded before the item is redrawn, so the adapter draws it open.
     */
    override fun scrollRoomList(position: Int) {
        val rooms = hotel?.roomsList?.get(position)
        rooms?.isSlideDown = true
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.layoutManager?.scrollToPosition(position)
        mView?.findViewById<RecyclerView>(R.id.hotel_selectroom_beds_list)?.adapter?.notifyItemChanged(position)

    }

    override fun setSuccessResponse(result: Hotel) {
    }

    override fun setErrorResponse(errorString: String) {
    }


    /**
     * A response count above zero that differs from the request count shows
     * cancellationpolicy_updated1. Policies that vanished, where oldSize is above 0 and
     * finalAmount is 0, show cancellationpolicy_updated. For example, 2 becoming 3 picks the first
     * text and 2 becoming 0 picks the second. The dialog is shown only while the activity is not
     * finishing, and callers attach the button listeners afterwards.
     */
    private fun cancellationPolicyInformationDialog(finalAmount: Int, oldSize: Int): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val popUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val faredifferLayout: LinearLayout = dialog.findViewById(R.id.hotelinformation_fare_differ)
        faredifferLayout.animation = popUp
        val faredifferIv = dialog.findViewById<ImageView>(R.id.hotelfarediffer_iv)
        faredifferIv.setImageResource(R.drawable.hotels_fare_alert)
        if (finalAmount > 0 && finalAmount != oldSize)
            dialog.findViewById<TextView>(R.id.hotelfareincreasebutton).text = getString(R.string.cancellationpolicy_updated1)
        else if (oldSize > 0 && finalAmount == 0)
            dialog.findViewById<TextView>(R.id.hotelfareincreasebutton).text = getString(R.string.cancellationpolicy_updated)
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        // The key listener returns true for every key, so the dialog consumes all of them; Back
        // dismisses it, logs a decline and clears the PNR flag.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                AppUtils.closingDailogAnim(dialog, dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ), mContext)
                googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
            }
            return@setOnKeyListener true
        }
        return dialog
    }

    /**
     * finalAmount is the new total from the reply and difference is how much it rose. For example,
     * 260.5 and 10.0 announce an increase of 10.00 and an amount payable of 260.5.
     */
    private fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val popUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val fareDifferLayout: LinearLayout = dialog.findViewById(R.id.hotelinformation_fare_differ)
        fareDifferLayout.animation = popUp
        val fareDifferIv = dialog.findViewById<ImageView>(R.id.hotelfarediffer_iv)
        fareDifferIv.setImageResource(R.drawable.hotels_fare_alert)

        // For Arabic, each amount comes before the currency; for every other language, the
        // currency comes first.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<TextView>(R.id.hotelfareincreasebutton).text = mContext!!.getString(R.string.hotels_fare_increased_by) + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, difference) + " " + mPreferencesManager.getDisplayCurrency() + " " + mContext!!.getString(R.string.amount_payable_as) + " " + AppUtils.decimalFormatAmount(mContext, finalAmount) + " " + mPreferencesManager.getDisplayCurrency()
        } else {
            dialog.findViewById<TextView>(R.id.hotelfareincreasebutton).text = mContext!!.getString(R.string.hotels_fare_increased_by) + " " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, difference) + " " + mContext!!.getString(R.string.amount_payable_as) + " " + mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(mContext, finalAmount)
        }

        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }
        // Unlike the policy dialog, Back here also finishes the activity after logging the
        // decline.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                AppUtils.closingDailogAnim(dialog, dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ), mContext)
                googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
                activity?.finish()
            }
            return@setOnKeyListener true
        }

        return dialog
    }


    /**
     * Cannot be cancelled by Back or by an outside tap, so the user must pick one of the two
     * buttons. Changing room type only closes the dialog so another rate can be chosen. Seeing
     * available properties sets the back-navigation flag to "checkrates" and dismisses.
     */
    private fun soldOutAlertDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val layoutPopUp: LinearLayout = dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        val popUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.setCanceledOnTouchOutside(false)
        layoutPopUp.animation = popUp
        dialog.setCancelable(false)
        val fareDifferIv = dialog.findViewById<ImageView>(R.id.hotelfarediffer_iv)
        fareDifferIv.setImageResource(R.drawable.ic_hotelsoldout)
        dialog.findViewById<TextView>(R.id.hotelfareincreasebutton).text = mContext?.getString(R.string.hotel_checkrates_soldout)
        dialog.findViewById<TextView>(R.id.hotel_changeroom_typebtn).text = getString(R.string.change_your_room_type)
        dialog.findViewById<TextView>(R.id.hotelchangecontinuebtn).text = getString(R.string.see_available_properties)
        if (dialog.isShowing){
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.hotel_changeroom_typebtn).setOnClickListener {
            AppUtils.closingDailogAnim(dialog, layoutPopUp, mContext)
        }
        dialog.findViewById<View>(R.id.hotelchangecontinuebtn).setOnClickListener {
            mPreferencesManager.setCheckRatesSoldOutBackNavigation("checkrates")
            dialog.dismiss()

        }
        if (!dialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Any check-rates error is shown to the user as sold out, and is also logged as a technical
     * error with the check-rate API path.
     */
    override fun setRatesErrorResponse(errorString: String) {
        reqProgressLayout?.visibility = View.GONE
        soldOutAlertDialog()
        val api = getString(R.string.api_hotelCheckRate)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(api, errorString)

    }


    @SuppressLint("WrongConstant")
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        result.toString()
        reqProgressLayout?.visibility = View.GONE
        var totalMarkUpPrice: Double = 0.0
        var cancellationPolicySizeRes: Int = 0
        var finalDiscount = 0.0f
        // Every rate in every returned room is summed. A rate adds to the discount only when
        // oldMarkedPrice is positive and above markedPrice; for example, 120 against 100 adds 20.
        result.roomsList!!.forEach {
            it.rates.forEach {
                totalMarkUpPrice = totalMarkUpPrice + it.markedPrice.toDouble()
            }
            it.rates.forEach {
                if (it.cancellationPolicies != null) {
                    cancellationPolicySizeRes = cancellationPolicySizeRes + it.cancellationPolicies.size
                }
                if (it.oldMarkedPrice != null) {
                    if (it.oldMarkedPrice!!.toDouble() > 0.0 && it.oldMarkedPrice!!.toDouble() > it.markedPrice.toDouble()) {
                        finalDiscount = finalDiscount + (it.oldMarkedPrice!!.toDouble() - it.markedPrice.toDouble()).toFloat()
                    }
                }
            }
        }
        mPreferencesManager.setSearchedHotelStrikeOffPrice(finalDiscount)
        val rating: Int
        if (hotel?.rating != null) {
            // Non-digit runs act as delimiters, so the first integer is taken. For example, "4.5"
            // gives 4 and "Rating 3" gives 3, while text without digits throws and falls back to
            // 0.
            val scanner = Scanner(hotel!!.rating).useDelimiter("[^0-9]+")
            rating = try {
                scanner.nextInt()
            } catch (e: Exception) {
                0
            }
        } else
            rating = 0
        // The reply carries the profile's dates and the hotel's supplier fields, and the booking
        // summary receives it as "hotelobject".
        val checkInDate = hotelProfileJson?.getString("CheckInDate")
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
        result.checkIn = checkInDate
        result.checkOut = checkOutDate
        result.supplier = hotel!!.supplier
        result.supplierName = hotel!!.supplierName
        // Each value goes both into the bundle for the next screen and into the deeplink
        // preferences. Null hotel fields fall back to "", 0.0, or the hotelCode and supplierId
        // arguments.
        val bundleVal = Bundle()
        if (hotel?.hotelName != null) {
            bundleVal.putString("hotelname", hotel?.hotelName)
            mPreferencesManager.deeplinkHotelName = hotel?.hotelName
        }
        if (hotel?.address != null) {
            bundleVal.putString("hoteladdress", hotel?.address)
            mPreferencesManager.deeplinkHotelAddress = hotel?.address
        } else {
            mPreferencesManager.deeplinkHotelAddress = ""
            bundleVal.putString("hoteladdress", "")
        }
        bundleVal.putInt("category", rating)
        mPreferencesManager.deeplinkHotelRating = rating
        bundleVal.putString("hotelcheckin", checkInDate)
        mPreferencesManager.deeplinkHotelCheckinDate = checkInDate
        bundleVal.putString("hotelcheckout", checkOutDate)
        mPreferencesManager.deeplinkHotelCheckoutDate = checkOutDate
        bundleVal.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager.deeplinkHotelCheckinTime = hotel!!.checkInTime
        bundleVal.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager.deeplinkHotelCheckoutTime = hotel!!.checkOutTime
        if (hotel?.imageUrl != null) {
            bundleVal.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager.deeplinkHotelImageUrl = hotel?.imageUrl
        } else {
            bundleVal.putString("hotelimageurl", "")
            mPreferencesManager.deeplinkHotelImageUrl = ""
        }
        if (hotel?.price != null) {
            bundleVal.putDouble("hoteltotalprice", hotel!!.price!!)
            mPreferencesManager.setDeeplinkHotelPrice(hotel!!.price!!.toFloat())
        } else {
            bundleVal.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager.setDeeplinkHotelPrice(0.0.toFloat())
        }
        if (hotel?.supplier != null) {
            bundleVal.putString("supplierId", "${hotel?.supplier}")
            mPreferencesManager.deeplinkHotelSupplier = "${hotel?.supplier}"
        } else {
            bundleVal.putString("supplierId", supplierId)
            mPreferencesManager.deeplinkHotelSupplier = supplierId
        }
        if (hotel?.hotelCode != null) {
            bundleVal.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager.deeplinkHotelCode = hotel?.hotelCode
        } else {
            bundleVal.putString("hotelcode", hotelCode)
            mPreferencesManager.deeplinkHotelCode = hotelCode
        }
        // Taken from the first returned room. An empty roomsList throws IndexOutOfBoundsException.
        val roomType = if (result.roomsList!![0].name != null) {
            result.roomsList!![0].name
        } else {
            ""
        }

        // A price rise is checked first, so it takes precedence over a policy change. For example,
        // finalPrice 250.5 against a reply total of 260.5 opens the fare dialog with 10.0. A lower
        // total counts as unchanged and falls through to the policy comparison.
        if (totalMarkUpPrice > finalPrice) {
            val selftalkmsg = if (cancellationPolicyTextArr.size > 0) cancellationPolicyTextArr[0] else ""
            val hotelFirebaseTrackingWebengage = HotelsFirebaseAnalyticsTracker(activity!!)
             hotelFirebaseTrackingWebengage.hSelectRooms(mPreferencesManager, mContext!!, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area , hotel!!.countryName, "Yes", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc
              )

            val amenityListtrack: ArrayList<String> = arrayListOf();
            hotel?.popularAmenities?.forEach { amenity ->
                amenity.name?.let { amenityListtrack.add(it) }
            }
            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(mPreferencesManager, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area, hotel!!.countryName, "Yes", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, hotel?.rating?.toDouble() ?: 0.0, hotel?.starRating?.toDouble() ?:
            0.0, amenityListtrack, 0.0, 0)

            val dialog = fareDifferenceInformationDialog(totalMarkUpPrice, totalMarkUpPrice - finalPrice)
            dialog.findViewById<View>(R.id.hotel_changeroom_typebtn).setOnClickListener {
                val popUp: LinearLayout = dialog.findViewById(R.id.hotelinformation_fare_differ)
                AppUtils.closingDailogAnim(dialog, popUp, mContext)
            }
            // Continuing accepts the new fare. The JSON copy is written to preferences in
            // onPostExecute, which can run after the booking summary has been started.
            dialog.findViewById<View>(R.id.hotelchangecontinuebtn).setOnClickListener {
                callingRoomtypeWebEngageEvent()
                dialog.dismiss()
                result.category = hotel?.rating
                bundleVal.putSerializable("hotelobject", result)
                HotelToJsonAsync(result).execute()
                bundleVal.putString("hotel_supplier_type", "hotelbed")
                mPreferencesManager.deeplinkHotelSupplierType = "hotelbed"
                bundleVal.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.deeplinkHotelAmenitiesList = aminitiesListStr
                CrossFadeUtils.crossFadeAnimation(activity!!, HotelBookingSummaryActivity::class.java, bundleVal, false, false)
            }
        } else if (cancellationPolicySizeRes != cancellationPolicySize) {
            val selftalkmsg = if (cancellationPolicyTextArr.size > 0) cancellationPolicyTextArr[0] else ""

            val hotelFirebaseTrackingWebengage = HotelsFirebaseAnalyticsTracker(activity!!)
             hotelFirebaseTrackingWebengage.hSelectRooms(mPreferencesManager, mContext!!, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area , hotel!!.countryName, "No", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc
              )
            val amenityListtrack: ArrayList<String> = arrayListOf();
            hotel?.popularAmenities?.forEach { amenity ->
                if (amenity.name != null) {
                    amenityListtrack.add(amenity.name!!)
                }
            }

            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(mPreferencesManager, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area, hotel!!.countryName, "Yes", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, hotel?.rating?.toDouble() ?: 0.0, hotel?.starRating?.toDouble() ?:
                0.0, amenityListtrack, 0.0, 0)

            // Set to "Yes" only in this branch; each new check-rates request resets it to "No".
            cancellYesOrNo = "Yes"
            // The request-side count is passed as oldSize, so the dialog text reflects how the
            // count moved.
            val dialog = cancellationPolicyInformationDialog(cancellationPolicySizeRes, cancellationPolicySize)
            val popUp: LinearLayout = dialog.findViewById(R.id.hotelinformation_fare_differ)
            dialog.findViewById<View>(R.id.hotel_changeroom_typebtn).setOnClickListener {
                AppUtils.closingDailogAnim(dialog, popUp, mContext)
            }
            dialog.findViewById<View>(R.id.hotelchangecontinuebtn).setOnClickListener {
                callingRoomtypeWebEngageEvent()
                result.category = hotel?.rating
                bundleVal.putSerializable("hotelobject", result)
                HotelToJsonAsync(result).execute()
                bundleVal.putString("hotel_supplier_type", "hotelbed")
                mPreferencesManager.deeplinkHotelSupplierType = "hotelbed"
                bundleVal.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.deeplinkHotelAmenitiesList = aminitiesListStr
                dialog.dismiss()
                CrossFadeUtils.crossFadeAnimation(activity!!, HotelBookingSummaryActivity::class.java, bundleVal, false, false)
            }
        } else {
            val selftalkmsg = if (cancellationPolicyTextArr.size > 0) cancellationPolicyTextArr[0] else ""
            val hotelFirebaseTrackingWebengage = HotelsFirebaseAnalyticsTracker(activity!!)
             hotelFirebaseTrackingWebengage.hSelectRooms(mPreferencesManager, mContext!!, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area , hotel!!.countryName, "No", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, mPreferencesManager.hotelSrpCouponName,
                    mPreferencesManager.hotelSrpCouponDisc
                )

            val amenityListtrack: ArrayList<String> = arrayListOf();
            hotel?.popularAmenities?.forEach { amenity ->
                if (amenity.name != null) {
                    amenityListtrack.add(amenity.name!!)
                }
            }
            HotelWebengageEventsTracking.hotelRoomSelectedWebengageEvent(mPreferencesManager, hotel!!.hotelName, hotel!!.hotelCode, hotel!!.area, hotel!!.countryName, "Yes", selftalkmsg, finalPrice, totalMarkUpPrice, roomType, hotel!!.roomsList!!.size, hotel?.rating?.toDouble() ?: 0.0, hotel?.starRating?.toDouble() ?:
            0.0, amenityListtrack, 0.0, 0)

            // No change in price or policy count: the room-type event is logged and the booking
            // summary opens without a dialog.
            callingRoomtypeWebEngageEvent()
            result.category = hotel?.rating
            bundleVal.putSerializable("hotelobject", result)
            HotelToJsonAsync(result).execute()
            bundleVal.putString("hotel_supplier_type", "hotelbed")
            mPreferencesManager.deeplinkHotelSupplierType = "hotelbed"
            bundleVal.putString("aminitylist", aminitiesListStr)
            mPreferencesManager.deeplinkHotelAmenitiesList = aminitiesListStr
            CrossFadeUtils.crossFadeAnimation(activity!!, HotelBookingSummaryActivity::class.java, bundleVal, false, false)
        }
    }

    /**
     * Copies a check-rates reply field by field into the deeplink model types and serializes it
     * with Gson off the main thread. The inner class keeps a reference to the fragment so it can
     * reach mPreferencesManager.
     */
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(hotel: HotelCheckRates) : AsyncTask<Void, Int, String>() {

        val hotel: HotelCheckRates

        init {
            this.hotel = hotel
        }

        override fun doInBackground(vararg params: Void?): String {
            val originalRooms = DeeplinkHotelCheckRates()

            originalRooms.code = hotel.code
            originalRooms.hotelName = hotel.hotelName
            originalRooms.address = hotel.address
            originalRooms.lat = hotel.lat
            originalRooms.lon = hotel.lon
            originalRooms.identifier = hotel.identifier
            originalRooms.image = hotel.image
            originalRooms.area = hotel.area
            originalRooms.propertyType = hotel.propertyType
            originalRooms.taRating = hotel.taRating
            originalRooms.checkIn = hotel.checkIn
            originalRooms.checkOut = hotel.checkOut
            originalRooms.hotelCode = hotel.hotelCode
            originalRooms.categoryName = hotel.categoryName
            originalRooms.destinationCode = hotel.destinationCode
            originalRooms.destinationName = hotel.destinationName
            originalRooms.category = hotel.category
            originalRooms.starRating = hotel.starRating
            originalRooms.supHotelcode = hotel.supHotelcode
            originalRooms.hotelBookingId = hotel.hotelBookingId
            originalRooms.supplier = hotel.supplier
            originalRooms.supplierName = hotel.supplierName
            originalRooms.finalPrice = hotel.finalPrice
            originalRooms.hotelRefernces = hotel.hotelRefernces
            originalRooms.hotelDiscountRate = hotel.hotelDiscountRate
            originalRooms.hotelDiscountType = hotel.hotelDiscountType
            originalRooms.hotelCurrency = hotel.hotelCurrency
            originalRooms.countryName = hotel.countryName
            originalRooms.provisionKey = hotel.provisionKey
            originalRooms.cancelletionPolicy = hotel.cancelletionPolicy
            originalRooms.promotions = hotel.promotions
            originalRooms.amenities = hotel.amenities
            originalRooms.contents = hotel.contents
            originalRooms.thumbNails = hotel.thumbNails

            val cartRooms = arrayListOf<DeepLinkRoomsList>()
            // Rooms are copied only when the list is non-null and non-empty; otherwise an empty
            // rooms list is serialized.
            if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
                for (i in hotel.roomsList!!.indices) {
                    val cartRoomsList = DeepLinkRoomsList()
                    cartRoomsList.code = hotel.roomsList!![i].code
                    cartRoomsList.name = hotel.roomsList!![i].name
                    cartRoomsList.hotelImageUrl = hotel.roomsList!![i].hotelImageUrl
                    cartRoomsList.image = hotel.roomsList!![i].image

                    val cartRatesList = arrayListOf<DeeplinkRate>()
                    for (j in hotel.roomsList!![i].rates.indices) {
                        val cartRatesListVal = DeeplinkRate()
                        cartRatesListVal.rateKey = hotel.roomsList!![i].rates[j].rateKey
                        cartRatesListVal.rateClass = hotel.roomsList!![i].rates[j].rateClass
                        cartRatesListVal.net = hotel.roomsList!![i].rates[j].net
                        cartRatesListVal.isCancellationPolocyClick = hotel.roomsList!![i].rates[j].isCancellationPolocyClick
                        cartRatesListVal.allotment = hotel.roomsList!![i].rates[j].allotment
                        cartRatesListVal.boardCode = hotel.roomsList!![i].rates[j].boardCode
                        cartRatesListVal.boardName = hotel.roomsList!![i].rates[j].boardName
                        cartRatesListVal.adults = hotel.roomsList!![i].rates[j].adults
                        cartRatesListVal.children = hotel.roomsList!![i].rates[j].children
                        cartRatesListVal.childrenAges = hotel.roomsList!![i].rates[j].childrenAges
                        cartRatesListVal.markedPrice = hotel.roomsList!![i].rates[j].markedPrice
                        cartRatesListVal.hp_markedPrice = hotel.roomsList!![i].rates[j].hp_markedPrice
                        cartRatesListVal.oldMarkedPrice = hotel.roomsList!![i].rates[j].oldMarkedPrice
                        cartRatesListVal.setIs_paylater(hotel.roomsList!![i].rates[j].isIs_paylater)
                        cartRatesListVal.paylater_deadline = hotel.roomsList!![i].rates[j].paylater_deadline
                        cartRatesListVal.cancellationPolicies = hotel.roomsList!![i].rates[j].cancellationPolicies
                        cartRatesListVal.cancellationPoliciesText = hotel.roomsList!![i].rates[j].cancellationPoliciesText
                        cartRatesListVal.cancellationPoliciesTextAr = hotel.roomsList!![i].rates[j].cancellationPoliciesTextAr
                        cartRatesListVal.offers = hotel.roomsList!![i].rates[j].offers
                        cartRatesListVal.roomNumber = hotel.roomsList!![i].rates[j].roomNumber
                        cartRatesListVal.roomId = hotel.roomsList!![i].rates[j].roomId
                        cartRatesListVal.isRoomNumberAdded = hotel.roomsList!![i].rates[j].isRoomNumberAdded
                        cartRatesListVal.rateIndexId = hotel.roomsList!![i].rates[j].rateIndexId
                        cartRatesListVal.isReadMoreClick = hotel.roomsList!![i].rates[j].isReadMoreClick
                        cartRatesListVal.maxQuauntity = hotel.roomsList!![i].rates[j].maxQuauntity
                        cartRatesListVal.quantity = hotel.roomsList!![i].rates[j].quantity
                        cartRatesListVal.taxesAndFeesAmount = hotel.roomsList!![i].rates[j].taxesAndFeesAmount
                        cartRatesListVal.roomName = hotel.roomsList!![i].rates[j].roomName
                        cartRatesListVal.count = hotel.roomsList!![i].rates[j].count
                        cartRatesListVal.isSelected = hotel.roomsList!![i].rates[j].isSelected
                        cartRatesListVal.roomType = hotel.roomsList!![i].rates[j].roomType
                        cartRatesListVal.code = hotel.roomsList!![i].rates[j].code
                        cartRatesListVal.roomId = hotel.roomsList!![i].rates[j].roomId

                        cartRatesList.add(cartRatesListVal)
                    }
                    cartRoomsList.rates = cartRatesList
                    cartRoomsList.supportedCriteria = hotel.roomsList!![i].supportedCriteria
                    cartRoomsList.isSlideDown = hotel.roomsList!![i].isSlideDown
                    cartRooms.add(cartRoomsList)
                }
            }
            originalRooms.roomsList = cartRooms
            originalRooms.mealsType = hotel.mealsType
            originalRooms.rateComments = hotel.rateComments
            originalRooms.ta = hotel.ta
            originalRooms.checkInTime = hotel.checkInTime
            originalRooms.checkOutTime = hotel.checkOutTime

            val jsonString = Gson().toJson(originalRooms)
            return jsonString
        }

        /**
         * Runs on the main thread and saves the JSON as the deeplink check-rate object.
         */
        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            mPreferencesManager.setDeeplinkHotelCheckRateJsonJsonObject(hotelJosn)
        }
    }

    /**
     * Contract for passing back chosen room-type and board-type filters, together with the
     * inclusive flag.
     */
    interface FilterRoomTypeCallback {
        fun getFilteredTypeList(roomtypeList: ArrayList<FilterRoom>, boardtypeList: ArrayList<FilterRoom>, isInclusiveClick: Boolean)
    }


    /**
     * Uses the fragment's root view, so it must be called only while the view exists. An overlay
     * fades in while the inner panel slides up, and tapping the overlay hides both.
     */
    fun showingCancellationDialog(policyList: List<String>) {
        view!!.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview).setHasFixedSize(false)
        view!!.findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview).adapter = HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)

        val fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        view!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(fadeInAnimation)

        val bottomAnimation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        view!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).startAnimation(bottomAnimation)

        view!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).setOnClickListener {
            hideCancellationDialogInfo()
        }
    }
    /**
     * Both layouts are set to GONE at once while the slide-down and fade-out animations are
     * started on them.
     */
    private fun hideCancellationDialogInfo() {
        view!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.GONE
        val animation6 = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        view!!.findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt)
            .startAnimation(animation6)
        view!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.GONE
        val animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        view!!.findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(animationFadeOut)
    }


    /**
     * Percentage coupons are taken from markedPrice and capped by couponMaxDiscountValue. For
     * example, 200 at 10 percent with a cap of 15 gives 20, capped to 15, so the result is 185. A
     * flat coupon of 30 on 200 gives 170.
     */
    private fun calPriceAfterSRPDisc(rate: Rate): Double {
        var markedrate =rate.markedPrice.toDouble()

        // percentage discounts are capped at the coupon's maximum discount value
        val discPrice = if (hotel!!.couponDiscountType.contains("Percentage", true)) {
            val percentDisc = (hotel!!.couponDiscountValue / 100) * rate.markedPrice.toDouble()
            if (percentDisc > hotel!!.couponMaxDiscountValue) hotel!!.couponMaxDiscountValue else percentDisc
        } else {
            hotel!!.couponDiscountValue
        }
        return (markedrate - discPrice)
    }

    /**
     * Requires at least one selected rate, since index 0 is read outside the try. The continue
     * button sends a request only when selectedRateListReq is non-empty.
     */
    private fun callingRoomtypeWebEngageEvent() {
        val hotelSearchModelValue = mPreferencesManager.getHotelSearchModel()
        var searchedCountryName = ""
        if (hotelSearchModelValue != null) {
            // A missing or unparseable search model, or a null countryName, ends in the catch and
            // leaves the country empty.
            try {
                val hotelSearchModel: SearchModel = Gson().fromJson(hotelSearchModelValue, SearchModel::class.java)
                searchedCountryName = hotelSearchModel.countryName!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var isBreakfastAvailable = "No"
        // The board name is lowercased and searched for "break fast" or "breakfast", so "Bed and
        // Breakfast" gives "Yes"; this is looser than the exact matching in init.
        if (selectedRateListReq[0].boardName.lowercase(Locale.ENGLISH).contains("break fast")
                || selectedRateListReq[0].boardName.lowercase(Locale.ENGLISH).contains("breakfast")) {
            isBreakfastAvailable = "Yes"
        }
        var isCancellationPolicyAvailable = "No"
        // "Yes" only when the first selected rate has a non-empty policy list.
        if (selectedRateListReq[0].cancellationPolicies != null) {
            if (selectedRateListReq[0].cancellationPolicies.size > 0) {
                isCancellationPolicyAvailable = "Yes"
            }
        }
        try {
            val hotelName = if (hotel != null && hotel!!.hotelName != null) hotel!!.hotelName else ""
            // A missing or null City sends an empty location.
            val hotelLocation = if (!hotelProfileJson!!.isNull("City")) hotelProfileJson!!.getString("City") else ""
            var hotelRoomPrice: Double = 0.0
            if (rateHotelPrice.isNotEmpty() && rateHotelPrice.length > 0)
            hotelRoomPrice = rateHotelPrice.toDouble()
            var hotelContinueRoomTpe: String = ""
            if (!selectedRateListReq.isNullOrEmpty())
            hotelContinueRoomTpe = selectedRateListReq[0].roomType
            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(mPreferencesManager, hotelName!!, hotelLocation, searchedCountryName, hotelRoomPrice, hotelContinueRoomTpe, cancellYesOrNo, isBreakfastAvailable, isCancellationPolicyAvailable)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nested contract for selection changes. roomSelectingCountCallback implements it, and the
     * adapter receives that instance.
     */
    interface RoomSelectingCountCallback{
        fun roomCount(rateList: List<Rate>)
    }
}
