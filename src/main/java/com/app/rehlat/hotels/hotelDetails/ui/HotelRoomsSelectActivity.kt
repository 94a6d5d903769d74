/*
 * Shows one hotel's room types and their rates, lets the user pick rates for the rooms requested
 * in search, and sends the picked rate keys to a check-rates API before opening the booking
 * summary. onCreate reads the hotel and profile JSON from the intent, settingViewpager binds the
 * room list, and the adapter reports picks through roomSelectingCountCallback, which keeps the
 * running total and selectedRateListReq. The continue button builds the request in
 * methodForCheckRatesReqCall, which also stores finalPrice and the cancellation-policy count.
 * setRatesSuccessResponse compares the response against those stored values and then shows a
 * dialog or navigates, so the request must always be built before a response is handled.
 */
package com.app.rehlat.hotels.hotelDetails.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.ui.HotelBookingSummaryActivity
import com.app.rehlat.hotels.hotelDetails.adapter.BedsInnerRoomTypeItemAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.BedsRoomTypeItemAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
import com.app.rehlat.hotels.hotelDetails.fragments.HotelRoomsSelectFragment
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
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Scanner

import kotlinx.android.synthetic.main.activity_hotels_rooms_beds_select.*

import org.json.JSONArray
import org.json.JSONObject

class HotelRoomsSelectActivity : BaseActivity(), HotelDetailsView {

    /**
     * Copy of the rates last reported by the adapter. It gates the continue button, feeds the
     * request body, and callingRoomtypeWebEngageEvent reads its first element.
     */
    private var selectedRateListReq: ArrayList<Rate> = ArrayList()
    /**
     * Read from the "hotelobject" extra. Most later steps dereference it with !!, so the screen
     * depends on it being present.
     */
    private var hotel: Hotel? = null
    /**
     * Sum of the selected rates' marked prices at request time; the success handler compares it
     * with the total returned by check-rates.
     */
    var finalPrice: Double = 0.0
    /**
     * Parsed from the "hotelprofilereq" extra and left null when that extra is absent, empty or
     * not valid JSON. The request builder and the success handler read fields from it with !!.
     */
    private var hotelProfileJson: JSONObject? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var mIsInclusiveClick: Boolean = false
    /**
     * One entry per room in hotel.roomsList, built by converToFilterRoom; indexPos keeps the
     * room's position so a filter entry can be mapped back to its room.
     */
    private var filterRoomtypList: ArrayList<FilterRoom>? = null
    private var selectedFilterRoomtypList: ArrayList<String>? = null
    /**
     * Rooms picked by the room-type part of the filter; cleared at the start of every filter
     * callback.
     */
    private var filteredRoomList: MutableList<RoomsList>? = ArrayList()
    /**
     * One entry per board type from the "boardtypelist" extra; these entries carry only a type
     * string.
     */
    private var filterBoardtypeList: ArrayList<FilterRoom>? = null
    private var selectedFilterBoardtypeList: ArrayList<String>? = null
    private var totalFareTextView: TextView? = null
    /**
     * Rooms the user asked for in search, each with adult and child counts. Its size is the number
     * of rates the user has to pick.
     */
    private var originalSelectedRoomList: ArrayList<Room>? = null
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var mContext: Context? = null
    /**
     * The room-type entries from the last filter callback. The filter button uses their
     * checkedPosition values to restore check marks on filterRoomtypList.
     */
    private var checkedRoomTypeList = ArrayList<FilterRoom>()
    private var checkedBoardTypeList = ArrayList<FilterRoom>()
    private val tag = HotelRoomsSelectActivity::class.java.simpleName
    private var aminitiesListStr = ""
    /**
     * Total of the selected marked prices as text, written by roomCount and parsed again for the
     * analytics event; stays empty until the first selection.
     */
    private var rateHotelPrice = ""
    /**
     * Reset to "No" on every request and set to "Yes" only when the response's cancellation-policy
     * count differs from the requested one.
     */
    private var cancellYesOrNo = "No"
    private var cancellationPolicyTextArr = ArrayList<String>()
    /**
     * Number of cancellation policies across the selected rates when the request was built. It is
     * compared with the count in the check-rates response.
     */
    private var cancellationPolicySize = 0
    private var reqProgressLayout: LinearLayout? = null

    /*
       * Method to initialize the activity
       * */

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade transition for entering this screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotels_rooms_beds_select)
        mActivity = this
        mContext = this@HotelRoomsSelectActivity
        // The config version is kept on the base activity and later passed to the presenter with
        // the check-rates call.
        val version = ConfigUtils.getPythonVersionNumber(this@HotelRoomsSelectActivity)
        this.version = version
        mPreferencesManager = PreferencesManager.instance(mContext)
        val interactor = HotelDetailsInteractorImpl()
        // This activity is the presenter's view, so the check-rates outcome comes back through the
        // HotelDetailsView overrides below.
        hotelDetailsPresenter = HotelDetailsPresenterImpl(this, interactor, mContext!!)
        httpConnectionManager = HttpConnectionManager(this)
        if (intent != null) {
            val boardtypeList = intent.getStringArrayListExtra("boardtypelist")
            val hotelProfileStr = intent.getStringExtra("hotelprofilereq")
            // hotelCode and supplierId are mandatory extras (!! throws when missing); they are
            // used as fallbacks when the hotel object lacks its own code or supplier.
            hotelCode = intent.getStringExtra("hotelcode")!!
            supplierId = intent.getStringExtra("supplierId")!!
            if (intent.extras != null) {
                // The amenity list is optional and defaults to an empty string; it is forwarded to
                // the booking summary.
                if (intent.extras!!.containsKey("aminitylist")) {
                    aminitiesListStr = intent.getStringExtra("aminitylist")!!
                }
            }
            // The cast throws when the hotel extra is absent, since a null value cannot be cast to
            // the non-null Hotel.
            hotel = intent.getSerializableExtra("hotelobject") as Hotel
            try {
                // Any parse failure is swallowed, leaving hotelProfileJson null.
                if (hotelProfileStr != null && hotelProfileStr.isNotEmpty()) {
                    hotelProfileJson = JSONObject(hotelProfileStr)
                }
            } catch (e: Exception) {
            }
            /*
               * Creating filter type list
               * */
            try {
                // A missing board-type extra throws on the !! before the call, and the catch
                // leaves both filter lists null.
                converToFilterRoom(boardtypeList!!)
            } catch (e: Exception) {
            }
            roomSelectLayoutHeadingView.text = hotel?.hotelName
        }
        // Requested rooms come from the Application object; every rate on them is deselected so
        // that picks from an earlier visit do not carry over.
        originalSelectedRoomList = (applicationContext as Application).getAllRooms
        /*
            * Setting rate as false,when coming from previous screen
            * */
        for (i in originalSelectedRoomList!!.indices) {
            val room = originalSelectedRoomList!![i]
            for (k in 0 until room.rateList.size) {
                room.rateList[k].isSelected = false
            }
        }

        // Builds the coupon banner from the remote-config code and discount. The discount goes
        // through Double.toString, so a stored "10" shows as "10.0%". A non-numeric discount skips
        // the banner text and leaves the layout's default.
        val couponCode: String = mPreferencesManager.getHotelRemoteConfigCounponCode()
        try {
            val couponVal = java.lang.Double.parseDouble(mPreferencesManager.getHotelRemoteConfigCounponDiscount())
            val couponStr = "${mContext!!.getString(R.string.srpcoupontxt)} $couponCode ${mContext!!.getString(R.string.srpcoupontxt1)} ${couponVal.toString()}% ${mContext!!.getString(R.string.srpcoupontxt2)}"
            hotelBedsCouponCode.text = couponStr
        } catch (e: java.lang.NumberFormatException) {
        }
        // init needs hotel and originalSelectedRoomList set, because it dereferences both with !!.
        init()
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckInDate(),
                "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckOutDate(),
                "EEE MMM dd HH:mm:ss Z yyyy", "dd/MM/yyyy")

    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground clears the stored policy count and sets the adapter
        // class's shared selectedRooms value back to 0.
        cancellationPolicySize = 0
        BedsInnerRoomTypeItemAdapter.selectedRooms = 0
        // A "bookingsummary" value here makes this screen close as well. The flag is set back to
        // "checkrates" before onBackPressed, so this signal acts only once.
        if (mPreferencesManager.getCheckRatesSoldOutBackNavigation().equals("bookingsummary", true)) {
            mPreferencesManager.setCheckRatesSoldOutBackNavigation("checkrates")
            onBackPressed()
        }
    }

    /*
      * Method to initialize the variables
      * */
    private fun init() {
        // The placeholder stays visible until the selected total is above zero (see roomCount).
        hotelBeds_withoutroomSelectionView.visibility = View.VISIBLE
        closeRoomSelectLayout.setOnClickListener {
            finish()
        }
        // Starting labels: zero selected and N still to pick, where N is the number of requested
        // rooms; two requested rooms show 2.
        var selecteddroms = getString(R.string.room_selected) + " " + AppUtils.formatDoubleNumber(0.0)
        room_selected_text.setText(selecteddroms)
        var tobeselect = getString(R.string.to_select_room) + " " + AppUtils.formatDoubleNumber(originalSelectedRoomList!!.size.toDouble())
        to_select_room_text.text = tobeselect
        reqProgressLayout = findViewById(R.id.reqProgressLayout)
        if (originalSelectedRoomList == null) {
            originalSelectedRoomList = ArrayList()
        }
        // Resyncs the master filter lists with the last applied filter. An entry at index k is
        // checked only if some applied entry has checkedPosition k. With applied positions {0, 2}
        // out of four types, entries 0 and 2 become checked at their own index, and 1 and 3 get
        // -1. With nothing applied, every entry is cleared.
        filterLlyt.setOnClickListener {
            if (checkedRoomTypeList.size > 0) {
                for (k in filterRoomtypList!!.indices) {
                    var isRoomFoundByCheck = false
                    for (t in checkedRoomTypeList) {
                        if (t.checkedPosition == k) {
                            isRoomFoundByCheck = true
                        }
                    }
                    if (isRoomFoundByCheck) {
                        filterRoomtypList!![k].isChecked = true
                        filterRoomtypList!![k].checkedPosition = k
                    } else {
                        filterRoomtypList!![k].isChecked = false
                        filterRoomtypList!![k].checkedPosition = -1
                    }
                }
            } else {
                for (i in filterRoomtypList!!.indices) {
                    filterRoomtypList!![i].isChecked = false
                    filterRoomtypList!![i].checkedPosition = -1
                }
            }
            // Applies the same resync to board types, using checkedBoardTypeList.
            if (checkedBoardTypeList.size > 0) {
                for (k in filterBoardtypeList!!.indices) {
                    var isBoardFoundByCheck = false
                    for (t in checkedBoardTypeList) {
                        if (t.checkedPosition == k) {
                            isBoardFoundByCheck = true
                        }
                    }
                    if (isBoardFoundByCheck) {
                        filterBoardtypeList!![k].isChecked = true
                        filterBoardtypeList!![k].checkedPosition = k
                    } else {
                        filterBoardtypeList!![k].isChecked = false
                        filterBoardtypeList!![k].checkedPosition = -1
                    }

                }
            } else {
                for (i in filterBoardtypeList!!.indices) {
                    filterBoardtypeList!![i].isChecked = false
                    filterBoardtypeList!![i].checkedPosition = -1
                }
            }
        }
        totalFareTextView = findViewById(R.id.hotel_bedsfooter_total_fare_textview)
        // Starting total: the currency before a zero amount with two decimals. roomCount later
        // puts the currency after the amount for Arabic.
        totalFareTextView!!.text = mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, 0.0)
        // The first binding shows every room of the hotel.
        settingViewpager(hotel!!.roomsList!!)
        continue_room_text.setOnClickListener {
            // The request is sent only when at least one rate is picked; otherwise a toast asks
            // the user to select rooms.
            if (selectedRateListReq.size > 0) {
                methodForCheckRatesReqCall(selectedRateListReq)
            } else {
                Toast.makeText(mContext, mContext?.getString(R.string.please_select_rooms), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Rebuilds the visible list from checked filters. Each checked room type adds
     * hotel.roomsList[indexPos]. Each checked board type then adds every room, taken from that
     * result or from all rooms when it is empty, that has a rate whose boardName matches ignoring
     * case. The break adds a room at most once per board type, so a room matching two checked
     * types appears twice. If no board match is found, the room-type result is used, and if that
     * is empty too, all rooms are used.
     */
    private var filterRoomTypeCallback: FilterRoomTypeCallback = object : FilterRoomTypeCallback {
        override fun getFilteredTypeList(roomtypeList: ArrayList<FilterRoom>, boardtypeList: ArrayList<FilterRoom>, isInclusiveClick: Boolean) {
            filteredRoomList!!.clear()
            selectedFilterRoomtypList = ArrayList()
            mIsInclusiveClick = isInclusiveClick
            selectedFilterBoardtypeList = ArrayList()
            checkedRoomTypeList = roomtypeList
            checkedBoardTypeList = boardtypeList
            for (room in checkedRoomTypeList) {
                if (room.isChecked) {
                    // listOf wraps the single room so addAll can take it.
                    filteredRoomList!!.addAll(listOf(hotel!!.roomsList!![room.indexPos]))
                }
                if (room.isChecked) {
                    selectedFilterRoomtypList!!.add(room.type)
                }
            }
            val board = java.util.ArrayList<com.app.rehlat.hotels.hotelDetails.model.RoomsList>()
            for (room in checkedBoardTypeList) {
                if (room.isChecked) {
                    // Board filtering narrows the room-type result when there is one; otherwise it
                    // searches all hotel rooms.
                    if (filteredRoomList!!.isNotEmpty()) {
                        for (roolist in filteredRoomList!!) {
                            for (rate in roolist.rates!!) {
                                if (rate.boardName.equals(room.type, true)) {
                                    board.add(roolist)
                                    break
                                }
                            }

                        }
                    } else {
                        if (filteredRoomList!!.size == 0) {
                            for (roolist in hotel!!.roomsList!!) {
                                for (rate in roolist.rates!!) {
                                    if (rate.boardName.equals(room.type, true)) {
                                        board.add(roolist)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    selectedFilterBoardtypeList!!.add(room.type)
                }
            }
            // With no board matches, the room-type result stands on its own.
            if (board.size == 0) {
                board.addAll(filteredRoomList!!)
            }
            WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_CHECKRATES)
            val hashMap = HashMap<String, Any>()
            hashMap["roomtype_list"] = selectedFilterRoomtypList!!
            hashMap["board_list"] = selectedFilterBoardtypeList!!
            // The event label records both filter selections, for example "Room type:[Deluxe],
            // Board type:[Room Only]".
            googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTELS_SELECT_ROOMS, HotelsGAConstants.EventAction.ROOM_TYPE_FILTER, "Room type:$selectedFilterRoomtypList, Board type:$selectedFilterBoardtypeList")
            // This second fallback means an empty filter result never reaches the adapter; all
            // rooms are shown instead.
            if (board.size == 0) {
                board.addAll(hotel!!.roomsList!!)
            }
            // settingViewpager resets isSelected and quantity on every rate of the new list, so
            // the rebound adapter starts with nothing picked.
            settingViewpager(board)

        }

    }

    /**
     * Builds the filter entries. Room-type entries take the Arabic room name when the locale
     * language is "ar" and the default name otherwise, and they record the room's position in
     * indexPos. Board-type entries take the strings as given.
     */
    private fun converToFilterRoom(boardtypelist: List<String>) {
        filterRoomtypList = ArrayList()
        filterBoardtypeList = ArrayList()
        for (i in hotel!!.roomsList!!.indices) {
            val room: FilterRoom
            room = FilterRoom()
            room.indexPos = i
            // If mContext were null, the safe call gives null, and comparing null with "ar" is
            // false, so the default name would be used.
            if (mContext?.let { LocaleHelper.getLanguage(it) }.equals("ar", true)) {
                room.type = hotel!!.roomsList!![i].nameAr
            } else {
                room.type = hotel!!.roomsList!![i].name
            }

            filterRoomtypList!!.add(room)
        }
        for (boardtype in boardtypelist) {
            val room: FilterRoom
            room = FilterRoom()
            room.type = boardtype
            filterBoardtypeList!!.add(room)
        }
    }

    /**
     * Prepares each room and rate for display, then binds a new adapter.
     */
    private fun settingViewpager(roomsList: ArrayList<RoomsList>) {
        for (j in roomsList.indices) {
            // Every room gets the hotel image. Only the first room starts expanded (isSlideDown
            // true), and isMoreClick is cleared.
            roomsList[j].hotelImageUrl = hotel!!.imageUrl
            roomsList[j].isSlideDown = false
            if (j == 0) {
                roomsList[j].isSlideDown = true
            }
            roomsList[j].isMoreClick = false
            val room = roomsList[j]
            for (k in room.rates!!.indices) {
                room.rates!![k].isSelected = false
                // The rate id joins the room and rate indices as text: room 1, rate 2 gives "12".
                room.rates!![k].rateIndexId = "$j$k"
                room.rates!![k].isCancellationPolocyClick = false
                // maxQuauntity counts the requested rooms whose adult and child counts equal the
                // rate's. For requests [2A/0C, 2A/0C, 1A/1C], a rate for 2 adults and 0 children
                // gets 2, while a rate for 3 adults gets 0 and cannot be picked for any room.
                room.rates!![k].maxQuauntity = 0
                for (i in originalSelectedRoomList!!.indices) {
                    val selRoom = originalSelectedRoomList!![i]
                    room.rates!![k].quantity = 0
                    if (selRoom.adultCount == room.rates!![k].adults && selRoom.childCount == room.rates!![k].children) {
                        room.rates!![k].maxQuauntity = room.rates!![k].maxQuauntity + 1
                    }
                }
            }
        }
        // A fresh layout manager and adapter are created on every call; nested scrolling is off so
        // the list scrolls with its parent.
        val manager = LinearLayoutManager(mContext)
        hotel_selectroom_beds_list.layoutManager = manager
        hotel_selectroom_beds_list.isNestedScrollingEnabled = false
        // The adapter reports picks through roomSelectingCountCallback and opens policy details
        // through showingCancellationCallback.
        hotel_selectroom_beds_list.adapter = BedsRoomTypeItemAdapter(mContext!!, roomsList, roomSelectingCountCallback, showingCancellationCallback)
    }

    /**
     * Called with the full list of currently picked rates. It refreshes the counters, total,
     * placeholder and continue button, and stores the picks for the request.
     */
    private var roomSelectingCountCallback: RoomSelectingCountCallback = object : RoomSelectingCountCallback {
        override fun roomCount(rateList: List<Rate>) {
            // Remaining = requested − picked; 3 requested rooms with 1 pick show 1 selected and 2
            // to select.
            val remainingCount = originalSelectedRoomList!!.size - rateList.size
            room_selected_text.text = getString(R.string.rooms_selected) + " " + AppUtils.formatDoubleNumber(rateList.size.toDouble())
            to_select_room_text.text = getString(R.string.to_select_room) + " " + AppUtils.formatDoubleNumber(remainingCount.toDouble())
            var finalAmount = 0.0
            for (amount in rateList) {
                // Each picked rate must carry a marked price, because a null throws here.
                finalAmount += amount.markedPrice!!
            }
            totalFareTextView!!.visibility = View.VISIBLE
            // The placeholder is hidden only while the total is positive.
            if (finalAmount > 0.0) {
                hotelBeds_withoutroomSelectionView.visibility = View.GONE
            } else {
                hotelBeds_withoutroomSelectionView.visibility = View.VISIBLE
            }
            // Arabic shows the amount before the currency; other languages show the currency
            // first.
            if (LocaleHelper.getLanguage(this@HotelRoomsSelectActivity).equals("ar", true)) {
                val currencytype = AppUtils.decimalFormatAmountWithTwoDigits(mContext, (finalAmount)) + " " + mPreferencesManager.displayCurrency
                totalFareTextView?.text = currencytype
            } else {
                val currencytype = mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, (finalAmount))
                totalFareTextView?.text = currencytype
            }
            // The picks are held in a new ArrayList of the same Rate objects, and the total is
            // stored as text for the analytics event.
            selectedRateListReq = ArrayList(rateList)
            rateHotelPrice = finalAmount.toString()
            // With no picks the button is set non-clickable and grey; with any pick it regains the
            // normal background.
            if (selectedRateListReq.size>0){
                continue_room_text.isClickable=true
                continue_room_text.setBackgroundResource(R.drawable.check_avaliability_background)
            }else{
                continue_room_text.isClickable=false
                continue_room_text.setBackgroundColor(Color.parseColor("#c5cfdb"))
            }
            FireBaseAnalyticsTracker(this@HotelRoomsSelectActivity).trackCurrentScreen("Hotel Select Room_Beds")
        }
    }

    /**
     * Contract for delivering checked room-type and board-type entries back to this screen.
     */
    interface FilterRoomTypeCallback {
        fun getFilteredTypeList(roomtypeList: ArrayList<FilterRoom>, boardtypeList: ArrayList<FilterRoom>, isInclusiveClick: Boolean)
    }

    /**
     * Declares nothing of its own; roomCount comes from
     * HotelRoomsSelectFragment.RoomSelectingCountCallback.
     */
    interface RoomSelectingCountCallback : HotelRoomsSelectFragment.RoomSelectingCountCallback


    /*
      * Method To Check Rates API Req Preparation
      * */
    private fun methodForCheckRatesReqCall(rateRooms: ArrayList<Rate>) {
        var hotelRoomName = ""
        var hotelRoomprice = ""
        val gTracking = HotelGoogleTracking()
        // Builds tracking strings joined by "_" without a trailing separator. Types Deluxe and
        // Suite give "Room1Deluxe_Room2Suite", and prices 100.0 and 150.5 give
        // "Room1100.0_Room2150.5".
        for (k in rateRooms.indices) {
            gTracking.hotelSelectRoominBedsTracking(googleAnalyticsTracker, mPreferencesManager, k, rateRooms)
            if (k != rateRooms.size - 1) {
                hotelRoomName = hotelRoomName + "Room" + (k + 1) + rateRooms[k].roomType + "_"
                hotelRoomprice = hotelRoomprice + "Room" + (k + 1) + rateRooms[k].markedPrice + "_"
            } else {
                hotelRoomName = hotelRoomName + "Room" + (k + 1) + rateRooms[k].roomType
                hotelRoomprice = hotelRoomprice + "Room" + (k + 1) + rateRooms[k].markedPrice
            }
        }
        HotelGoogleTracking().hotelSelectedTrackingForSelectRoomsBeds(googleAnalyticsTracker, mPreferencesManager, hotel!!, aminitiesListStr, rateHotelPrice, hotelRoomName, hotelRoomprice)

        val jsonObject = JSONObject()
        // Header values come from the hotel profile JSON. A missing key throws JSONException, and
        // a non-numeric HotelCode or SupplierId throws NumberFormatException.
        jsonObject.put("Currency", hotelProfileJson!!.getString("Currency"))
        jsonObject.put("HotelCode", Integer.parseInt(hotelProfileJson!!.getString("HotelCode")))
        jsonObject.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        jsonObject.put("SupplierId", Integer.parseInt(hotelProfileJson!!.getString("SupplierId")))

        val jsonArray = JSONArray()
        // These comparison fields start from zero on every request, so a second press of continue
        // does not add to the totals of the first.
        this.finalPrice = 0.0
        cancellationPolicySize = 0
        cancellYesOrNo = "No"
        cancellationPolicyTextArr = ArrayList()
        // For each rate, the marked price is added to finalPrice and its rateKey becomes one
        // element of "rooms". Rates with a non-null policy list add that list's size; two rates
        // with 2 and 1 policies give cancellationPolicySize 3. Such rates must also carry policy
        // texts, since the texts are read with !!.
        for (i in rateRooms.indices) {
            finalPrice += rateRooms[i].markedPrice!!
            val rooms = JSONObject()
            rooms.put("rateKey", rateRooms[i].rateKey)
            jsonArray.put(rooms)
            if (rateRooms[i].cancellationPolicies != null) {
                cancellationPolicySize += rateRooms[i].cancellationPolicies!!.size
                cancellationPolicyTextArr.addAll(rateRooms[i].cancellationPoliciesText!!)
            }
        }
        jsonObject.put("rooms", jsonArray)

        // The search model carries the stay dates from the profile and the app language in lower
        // case.
        val hotelSearchModel = JSONObject()
        var identifier = ""
        if (hotelProfileJson != null) {
            val checkInDate = hotelProfileJson?.getString("CheckInDate")
            val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
            hotelSearchModel.put("CheckInDate", checkInDate)
            hotelSearchModel.put("CheckOutDate", checkOutDate)
            hotelSearchModel.put("Lang", mPreferencesManager.language!!.toLowerCase())
        }
        // Identifier is taken only when the profile holds a non-null value for it; otherwise an
        // empty string is sent.
        if (!hotelProfileJson!!.isNull("Identifier") && hotelProfileJson != null) {
            identifier = hotelProfileJson!!.getString("Identifier")
        } else {
            identifier = ""
        }
        jsonObject.put("HotelSearchModel", hotelSearchModel)
        // The search key is the current time formatted as yyyyMMddHHmmssSSS, down to milliseconds.
        jsonObject.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        jsonObject.put("DomainName", mPreferencesManager.userSelectedDomainName)
        jsonObject.put("Identifier", identifier)
        // The email is sent only for a logged-in user; guests send an empty string.
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.put("userEmail", mPreferencesManager.profileUserMail)
        } else {
            jsonObject.put("userEmail", "")
        }
        jsonObject.toString()
        callCheckRateApiCall(jsonObject)
    }

    /*
      * Method to call the check rates api
      */
    private fun callCheckRateApiCall(jsonObject: JSONObject?) {
        val gTracking = HotelGoogleTracking()
        // Checkout-start tracking fires before the connectivity check, so it is logged even when
        // offline.
        gTracking.startCheckoutTracking(googleAnalyticsTracker, mPreferencesManager, "Yes")
        // When offline, no request is made and a network message dialog is shown instead.
        if (AppUtils.isOnline(mContext)) {
            val apiName = getString(R.string.api_hotelCheckRate)
            if (mContext != null) {
                // The outcome is handled by setRatesSuccessResponse or setRatesErrorResponse.
                hotelDetailsPresenter?.callHotelsCheckRates(mContext!!, jsonObject!!, httpConnectionManager, apiName, version)
            }
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    override fun showProgress() {

    }

    /**
     * Shows the request overlay found in init; the null check covers a failed lookup.
     */
    override fun showRatesProgress() {
        if (reqProgressLayout != null) {
            reqProgressLayout!!.visibility = View.VISIBLE
        }
    }

    override fun hideRatesProgress() {
        if (reqProgressLayout != null) {
            reqProgressLayout!!.visibility = View.GONE
        }


    }
    override fun hideProgress() {

    }

    override fun setErrorResponse(errorString: String) {

    }

    /*
     * Method called when the check rates API returns the error response
     * */
    override fun setRatesErrorResponse(errorString: String) {
        if (reqProgressLayout != null) {
            reqProgressLayout!!.visibility = View.GONE
        }
        soldOutAlertDialog()
        val apiName = getString(R.string.api_hotelCheckRate)
        HotelWebengageEventsTracking.hotelTechErrorWebengageEvent(apiName, errorString)
    }


    override fun setSuccessResponse(result: Hotel) {

    }

    /*
    * Method called when the check rates api returns the success response
    * */
    override fun setRatesSuccessResponse(result: HotelCheckRates) {
        result.toString()
        if (reqProgressLayout != null) {
            reqProgressLayout!!.visibility = View.GONE
        }
        // Sums every rate's marked price in the response, counts its cancellation policies, and
        // totals the savings where the old price is above the new one. An old price of 120 against
        // a new one of 100 adds 20; an old price of 90 against 100 adds nothing.
        var changedFinalPrice = 0.0
        var strikePrice = 0f
        var priceCompareObserver = 0

        for (i in 0 until result.roomsList!!.size) {
            val room = result.roomsList!![i]
            for (k in 0 until room.rates!!.size) {
                changedFinalPrice += room.rates!![k].markedPrice!!
            }
            for (k in 0 until room.rates!!.size) {
                if (room.rates!![k].cancellationPolicies != null) {
                    priceCompareObserver += room.rates!![k].cancellationPolicies!!.size
                }
                if (room.rates!![k].oldMarkedPrice != null) {
                    if (room.rates!![k].oldMarkedPrice!!.toDouble() > 0.0 && room.rates!![k].oldMarkedPrice!!.toDouble() > room.rates!![k].markedPrice!!.toDouble()) {
                        val amount = room.rates!![k].oldMarkedPrice!!.toDouble() - room.rates!![k].markedPrice!!.toDouble()
                        strikePrice += amount.toFloat()
                    }
                }
            }
        }

        // The summed saving is stored as the strike-off amount for later screens.
        mPreferencesManager.setSearchedHotelStrikeOffPrice(strikePrice)
        DebugUtil.debugMessage(tag, "---------PRICE COMPARISSION--->>>$finalPrice--->>$changedFinalPrice")
        // Star rating is the first run of digits in the rating text: "4 STARS" gives 4 and "4.5"
        // gives 4. A rating with no digits, or a null rating, gives 0.
        val starRating = if (hotel?.rating != null) {
            val sdf = Scanner(hotel!!.rating!!).useDelimiter("[^0-9]+")
            try {
                sdf.nextInt()
            } catch (e: Exception) {
                0
            }
        } else {
            0
        }
        // Stay dates come from the profile JSON; getString throws if a key is absent.
        val checkInDate = if (hotelProfileJson != null) hotelProfileJson?.getString("CheckInDate") else null
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")
        result.checkIn = checkInDate
        result.checkOut = checkOutDate
        // Supplier fields are copied from the hotel onto the response, which travels on as the
        // "hotelobject".
        result.supplier = hotel!!.supplier
        result.supplierName = hotel!!.supplierName
        // Each field is written both to the bundle for the booking summary and to the deeplink
        // preferences, with empty or zero values where the hotel lacks them.
        val checkRateSuccessResponseBundle = Bundle()
        if (hotel?.hotelName != null) {
            checkRateSuccessResponseBundle.putString("hotelname", hotel?.hotelName)
            mPreferencesManager.deeplinkHotelName = hotel?.hotelName
        }
        if (hotel?.address != null) {
            checkRateSuccessResponseBundle.putString("hoteladdress", hotel?.address)
            mPreferencesManager.deeplinkHotelAddress = hotel?.address
        } else {
            mPreferencesManager.deeplinkHotelAddress = ""
            checkRateSuccessResponseBundle.putString("hoteladdress", "")
        }
        checkRateSuccessResponseBundle.putInt("category", starRating)
        mPreferencesManager.deeplinkHotelRating = starRating
        checkRateSuccessResponseBundle.putString("hotelcheckin", checkInDate)
        mPreferencesManager.deeplinkHotelCheckinDate = checkInDate
        checkRateSuccessResponseBundle.putString("hotelcheckout", checkOutDate)
        mPreferencesManager.deeplinkHotelCheckoutDate = checkOutDate
        checkRateSuccessResponseBundle.putString("hotelcheckintime", hotel!!.checkInTime)
        mPreferencesManager.deeplinkHotelCheckinTime = hotel!!.checkInTime
        checkRateSuccessResponseBundle.putString("hotelcheckouttime", hotel!!.checkOutTime)
        mPreferencesManager.deeplinkHotelCheckoutTime = hotel!!.checkOutTime

        if (hotel?.imageUrl != null) {
            checkRateSuccessResponseBundle.putString("hotelimageurl", hotel?.imageUrl)
            mPreferencesManager.deeplinkHotelImageUrl = hotel?.imageUrl
        } else {
            checkRateSuccessResponseBundle.putString("hotelimageurl", "")
            mPreferencesManager.deeplinkHotelImageUrl = ""
        }
        if (hotel?.price != null) {
            checkRateSuccessResponseBundle.putDouble("hoteltotalprice", hotel?.price!!)
            mPreferencesManager.setDeeplinkHotelPrice(hotel?.price!!.toFloat())
        } else {
            checkRateSuccessResponseBundle.putDouble("hoteltotalprice", 0.0)
            mPreferencesManager.setDeeplinkHotelPrice(0.0.toFloat())
        }
        // Without a supplier or code on the hotel, the intent's supplierId and hotelCode are used.
        if (hotel?.supplier != null) {
            checkRateSuccessResponseBundle.putString("supplierId", hotel?.supplier.toString())
            mPreferencesManager.deeplinkHotelSupplier = hotel?.supplier.toString()
        } else {
            checkRateSuccessResponseBundle.putString("supplierId", supplierId)
            mPreferencesManager.deeplinkHotelSupplier = supplierId
        }
        if (hotel?.hotelCode != null) {
            checkRateSuccessResponseBundle.putString("hotelcode", hotel?.hotelCode)
            mPreferencesManager.deeplinkHotelCode = hotel?.hotelCode
        } else {
            checkRateSuccessResponseBundle.putString("hotelcode", hotelCode)
            mPreferencesManager.deeplinkHotelCode = hotelCode
        }
        var roomName = ""
        if (result.roomsList!![0].name != null) {
            roomName = result.roomsList!![0].name.toString()
        }

        // A higher total shows the fare-difference dialog. A requested 200 and returned 230 show a
        // payable 230 and an increase of 30. An equal or lower total falls through to the policy
        // check.
        if (changedFinalPrice > finalPrice) {
            var pricetype = ""
            if (cancellationPolicyTextArr.size > 0) {
                pricetype = cancellationPolicyTextArr[0]
            }
            val fareDiffDialog = fareDifferenceInformationDialog(changedFinalPrice, changedFinalPrice - finalPrice)

            // The "ok" button only closes the dialog and leaves the user on this screen.
            fareDiffDialog.findViewById<View>(R.id.hotelinformation_fare_differ_ok).setOnClickListener {
                val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
                AppUtils.closingDailogAnim(fareDiffDialog, farediffTranslateLayout, mContext)
            }
            // The "cancel" button continues the booking. It sends the room-type event, starts the
            // background JSON save, fills the bundle and opens the booking summary without waiting
            // for the save.
            fareDiffDialog.findViewById<View>(R.id.hotelinformation_fare_differ_cancel).setOnClickListener {
                callingRoomtypeWebEngageEvent()
                fareDiffDialog.dismiss()
                result.category = hotel?.rating
                checkRateSuccessResponseBundle.putSerializable("hotelobject", result)
                HotelToJsonAsync(result).execute()
                checkRateSuccessResponseBundle.putString("hotel_supplier_type", "hotelbed")
                mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                checkRateSuccessResponseBundle.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, checkRateSuccessResponseBundle, false, false)
            }
        } else {
            // A different number of policies than were requested (for example 3 requested and 2
            // returned) shows the policy-update dialog. The flag is set to "Yes" first so that the
            // analytics event reports the change.
            if (cancellationPolicySize != priceCompareObserver) {
                var pricetype = ""
                if (cancellationPolicyTextArr.size > 0) {
                    pricetype = cancellationPolicyTextArr[0]
                }
                cancellYesOrNo = "Yes"
                val fareDiffDialog = cancellationPolicyInformationDialog(priceCompareObserver, cancellationPolicySize)

                fareDiffDialog.findViewById<View>(R.id.hotelinformation_fare_differ_ok).setOnClickListener {
                    val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
                    AppUtils.closingDailogAnim(fareDiffDialog, farediffTranslateLayout, mContext)
                }
                fareDiffDialog.findViewById<View>(R.id.hotelinformation_fare_differ_cancel).setOnClickListener {
                    callingRoomtypeWebEngageEvent()
                    result.category = hotel?.rating
                    checkRateSuccessResponseBundle.putSerializable("hotelobject", result)
                    HotelToJsonAsync(result).execute()
                    // This branch tags the supplier type as "hotelbed", as the other two do. The
                    // value goes both into the bundle and into the deeplink preferences.
                    checkRateSuccessResponseBundle.putString("hotel_supplier_type", "hotelbed")
                    mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                    checkRateSuccessResponseBundle.putString("aminitylist", aminitiesListStr)
                    mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                    fareDiffDialog.dismiss()
                    CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, checkRateSuccessResponseBundle, false, false)
                }

            } else {
                // Same price and same policy count: the booking summary opens at once with no
                // dialog.
                var pricetype = ""
                if (cancellationPolicyTextArr.size > 0) {
                    pricetype = cancellationPolicyTextArr[0]
                }
                callingRoomtypeWebEngageEvent()
                result.category = hotel?.rating
                checkRateSuccessResponseBundle.putSerializable("hotelobject", result)
                HotelToJsonAsync(result).execute()
                checkRateSuccessResponseBundle.putString("hotel_supplier_type", "hotelbed")
                mPreferencesManager.setDeeplinkHotelSupplierType("hotelbed")
                checkRateSuccessResponseBundle.putString("aminitylist", aminitiesListStr)
                mPreferencesManager.setDeeplinkHotelAmenitiesList(aminitiesListStr)
                CrossFadeUtils.crossFadeAnimation(mActivity, HotelBookingSummaryActivity::class.java, checkRateSuccessResponseBundle, false, false)
            }
        }

    }

    /**
     * Builds and shows the policy-update dialog; finalAmount is the response's policy count and
     * oldSize the requested one. Counts 2 and 3 pick the first updated message, counts 0 and 2
     * pick the second, and other combinations keep the layout's default text.
     */
    private fun cancellationPolicyInformationDialog(finalAmount: Int, oldSize: Int): Dialog {
        val fareDiffDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        fareDiffDialog.setContentView(R.layout.hotel_farediffalert)
        fareDiffDialog.setCanceledOnTouchOutside(false)
        // The dialog spans the device width and fills the height.
        fareDiffDialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow: Animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
        farediffTranslateLayout.animation = animShow
        val farediffSuccessIcon = fareDiffDialog.findViewById<ImageView>(R.id.hotelinformation_success_icon)
        farediffSuccessIcon.setImageResource(R.drawable.hotels_fare_alert)
        if (finalAmount > 0 && finalAmount != oldSize) {
            val fareDiffText = fareDiffDialog.findViewById<TextView>(R.id.hotelinformation_fareincrease)
            fareDiffText.text = getString(R.string.cancellationpolicy_updated1)
        } else if (oldSize > 0 && finalAmount == 0) {
            val fareDiffText = fareDiffDialog.findViewById<TextView>(R.id.hotelinformation_fareincrease)
            fareDiffText.text = getString(R.string.cancellationpolicy_updated)
        }
        // Showing a dialog for a finishing activity fails, so it is shown only while the activity
        // is alive.
        if (!(mContext as Activity).isFinishing) {
            fareDiffDialog.show()
        }
        // Back closes the dialog, records a "fareincrease_no" event, clears pnrStatus and finishes
        // this activity. The listener returns true for every key, so the dialog consumes all key
        // events.
        fareDiffDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fareDiffDialog.dismiss()
                val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
                AppUtils.closingDailogAnim(fareDiffDialog, farediffTranslateLayout, mContext)
                googleAnalyticsTracker.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.pnrStatus = false
                finish()
            }
            true
        }


        return fareDiffDialog
    }

    /*
      * Method to show the fare difference if price is more
      * */

    private fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
        val fareDiffDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        fareDiffDialog.setContentView(R.layout.hotel_farediffalert)
        fareDiffDialog.setCanceledOnTouchOutside(false)
        fareDiffDialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow: Animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
        farediffTranslateLayout.animation = animShow
        val farediffSuccessIcon = fareDiffDialog.findViewById<ImageView>(R.id.hotelinformation_success_icon)
        farediffSuccessIcon.setImageResource(R.drawable.hotels_fare_alert)

        var diffStr: String
        if (LocaleHelper.getLanguage(this@HotelRoomsSelectActivity).equals("ar", true)) {
            diffStr = mContext!!.getString(R.string.hotels_fare_increased_by) + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, (difference)) + " " + mPreferencesManager.displayCurrency + " " + mContext!!.getString(R.string.amount_payable_as) + " " + AppUtils.decimalFormatAmount(mContext, finalAmount) + " " + mPreferencesManager.displayCurrency
            val fareDiffText = fareDiffDialog.findViewById<TextView>(R.id.hotelinformation_fareincrease)
            fareDiffText.text = diffStr

        } else {
            diffStr = "${mContext!!.getString(R.string.hotels_fare_increased_by)} ${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, (difference))} ${mContext!!.getString(R.string.amount_payable_as)} ${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmount(mContext, finalAmount)}"
            val fareDiffText = fareDiffDialog.findViewById<TextView>(R.id.hotelinformation_fareincrease)
            fareDiffText.text = diffStr

        }
        if (!(mContext as Activity).isFinishing) {
            fareDiffDialog.show()
        }
        // Back behaves as in the policy dialog: it closes the dialog, records the event, clears
        // pnrStatus and finishes this activity.
        fareDiffDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fareDiffDialog.dismiss()
                val farediffTranslateLayout = fareDiffDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
                AppUtils.closingDailogAnim(fareDiffDialog, farediffTranslateLayout, mContext)
                googleAnalyticsTracker.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.pnrStatus = false
                finish()
            }
            true
        }


        return fareDiffDialog
    }

    /**
     * Shows a dialog that cannot be cancelled and that reuses the fare layout with a sold-out icon
     * and message. Its two buttons are relabelled.
     */
    private fun soldOutAlertDialog() {
        val soldoutdialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        soldoutdialog.setContentView(R.layout.hotel_farediffalert)
        soldoutdialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow: Animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        soldoutdialog.setCanceledOnTouchOutside(false)
        val farediffTranslateLayout = soldoutdialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ_lyt)
        farediffTranslateLayout.animation = animShow
        soldoutdialog.setCancelable(false)
        val farediffSuccessIcon = soldoutdialog.findViewById<ImageView>(R.id.hotelinformation_success_icon)
        farediffSuccessIcon.setImageResource(R.drawable.ic_hotelsoldout)
        val fareDiffText = soldoutdialog.findViewById<TextView>(R.id.hotelinformation_fareincrease)
        fareDiffText.text = mContext?.getString(R.string.hotel_checkrates_soldout)

        val ok_btn = soldoutdialog.findViewById<TextView>(R.id.hotelinformation_fare_differ_ok)
        ok_btn.text = getString(R.string.change_your_room_type)
        val cancel_btn = soldoutdialog.findViewById<TextView>(R.id.hotelinformation_fare_differ_cancel)
        cancel_btn.text = getString(R.string.see_available_properties)

        if (soldoutdialog.isShowing) {
            soldoutdialog.dismiss()
        }
        // "Change room type" only closes the dialog, so the user can pick other rates here.
        soldoutdialog.findViewById<View>(R.id.hotelinformation_fare_differ_ok).setOnClickListener {
            AppUtils.closingDailogAnim(soldoutdialog, farediffTranslateLayout, mContext)
        }
        // "See available properties" sets the back-navigation flag to "checkrates" and leaves this
        // screen.
        soldoutdialog.findViewById<View>(R.id.hotelinformation_fare_differ_cancel).setOnClickListener {
            mPreferencesManager.checkRatesSoldOutBackNavigation = "checkrates"
            soldoutdialog.dismiss()
            onBackPressed()

        }
        if (!soldoutdialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                soldoutdialog.show()
            }
        }
    }

    /*
        * AsyncTask to store the check rates json object
        * */
    @SuppressLint("StaticFieldLeak")
    inner class HotelToJsonAsync(val hotel: HotelCheckRates) : AsyncTask<Void, Int, String>() {
        override fun doInBackground(vararg params: Void): String {
            val hotelCheckRate = DeeplinkHotelCheckRates()
            hotelCheckRate.code = hotel.code
            hotelCheckRate.hotelName = hotel.hotelName
            hotelCheckRate.address = hotel.address
            hotelCheckRate.lat = hotel.lat
            hotelCheckRate.lon = hotel.lon
            hotelCheckRate.identifier = hotel.identifier
            hotelCheckRate.image = hotel.image
            hotelCheckRate.area = hotel.area
            hotelCheckRate.propertyType = hotel.propertyType
            hotelCheckRate.taRating = hotel.taRating
            hotelCheckRate.checkIn = hotel.checkIn
            hotelCheckRate.checkOut = hotel.checkOut
            hotelCheckRate.hotelCode = hotel.hotelCode
            hotelCheckRate.categoryName = hotel.categoryName
            hotelCheckRate.destinationCode = hotel.destinationCode
            hotelCheckRate.destinationName = hotel.destinationName
            hotelCheckRate.category = hotel.category
            hotelCheckRate.starRating = hotel.starRating
            hotelCheckRate.supHotelcode = hotel.supHotelcode
            hotelCheckRate.hotelBookingId = hotel.hotelBookingId
            hotelCheckRate.supplier = hotel.supplier
            hotelCheckRate.supplierName = hotel.supplierName
            hotelCheckRate.finalPrice = hotel.finalPrice
            hotelCheckRate.hotelRefernces = hotel.hotelRefernces
            hotelCheckRate.hotelDiscountRate = hotel.hotelDiscountRate
            hotelCheckRate.hotelDiscountType = hotel.hotelDiscountType
            hotelCheckRate.hotelCurrency = hotel.hotelCurrency
            hotelCheckRate.countryName = hotel.countryName
            hotelCheckRate.provisionKey = hotel.provisionKey
            hotelCheckRate.cancelletionPolicy = hotel.cancelletionPolicy
            hotelCheckRate.promotions = hotel.promotions
            hotelCheckRate.amenities = hotel.amenities
            hotelCheckRate.contents = hotel.contents
            hotelCheckRate.thumbNails = hotel.thumbNails
            val deeplinkRoomsLists = ArrayList<DeepLinkRoomsList>()
            // A null or empty room list becomes an empty list. Each room present must have a
            // non-null rates list, because it is read with !!.
            if (hotel.roomsList != null && hotel.roomsList!!.size > 0) {
                for (roomsListss in hotel.roomsList!!) {
                    val list = DeepLinkRoomsList()
                    list.code = roomsListss.code
                    list.name = roomsListss.name
                    list.hotelImageUrl = roomsListss.hotelImageUrl
                    list.image = roomsListss.image
                    val deeply = ArrayList<DeeplinkRate>()
                    for (rates in roomsListss.rates!!) {
                        val rate = DeeplinkRate()
                        rate.rateKey = rates.rateKey
                        rate.rateClass = rates.rateClass
                        rate.net = rates.net
                        rate.isCancellationPolocyClick = rates.isCancellationPolocyClick
                        rate.allotment = rates.allotment
                        rate.boardCode = rates.boardCode
                        rate.boardName = rates.boardName
                        rate.adults = rates.adults
                        rate.children = rates.children
                        rate.childrenAges = rates.childrenAges
                        rate.markedPrice = rates.markedPrice
                        rate.hp_markedPrice = rates.hp_markedPrice
                        rate.oldMarkedPrice = rates.oldMarkedPrice
                        rate.is_paylater = rates.is_paylater
                        rate.paylater_deadline = rates.paylater_deadline
                        rate.cancellationPolicies = rates.cancellationPolicies
                        rate.cancellationPoliciesText = rates.cancellationPoliciesText
                        rate.cancellationPoliciesTextAr = rates.cancellationPoliciesTextAr
                        rate.offers = rates.offers
                        rate.roomNumber = rates.roomNumber
                        rate.roomId = rates.roomId
                        rate.isRoomNumberAdded = rates.isRoomNumberAdded
                        rate.rateIndexId = rates.rateIndexId
                        rate.isReadMoreClick = rates.isReadMoreClick
                        rate.maxQuauntity = rates.maxQuauntity
                        rate.quantity = rates.quantity
                        rate.taxesAndFeesAmount = rates.taxesAndFeesAmount
                        rate.roomName = rates.roomName
                        rate.count = rates.count
                        rate.isSelected = rates.isSelected
                        rate.roomType = rates.roomType
                        rate.code = rates.code
                        rate.roomId = rates.roomId
                        deeply.add(rate)
                    }
                    list.rates = deeply
                    list.supportedCriteria = roomsListss.supportedCriteria
                    list.isSlideDown = roomsListss.isSlideDown
                    deeplinkRoomsLists.add(list)
                }
            }
            hotelCheckRate.roomsList = deeplinkRoomsLists
            hotelCheckRate.mealsType = hotel.mealsType
            hotelCheckRate.rateComments = hotel.rateComments
            hotelCheckRate.ta = hotel.ta
            hotelCheckRate.checkInTime = hotel.checkInTime
            hotelCheckRate.checkOutTime = hotel.checkOutTime
            // Gson writes the deeplink copy, with its nested rooms and rates, into a single JSON
            // string.
            val hotelJson = Gson().toJson(hotelCheckRate)
            return hotelJson
        }

        override fun onPostExecute(hotelJosn: String) {
            super.onPostExecute(hotelJosn)
            // onPostExecute runs on the main thread, where the JSON is written to preferences.
            mPreferencesManager.setDeeplinkHotelCheckRateJsonJsonObject(hotelJosn)
        }

    }

    /*
    *Web Engage Event For Room Type Search
    */
    private fun callingRoomtypeWebEngageEvent() {
        var cityName = ""
        if (mPreferencesManager.hotelSearchModel != null) {
            val searchModelObj = mPreferencesManager.hotelSearchModel
            try {
                // A failure while parsing the stored search model leaves cityName empty; the error
                // is only printed.
                cityName = Gson().fromJson(searchModelObj, SearchModel::class.java).countryName!!
            } catch (e: Exception) {
                cityName = ""
                e.printStackTrace()
            }
        }
        /*
        * Cooking Yes Or No
        * */
        var isCooking = "No"
        // Board names containing "breakfast" or "break fast" in any case count as "Yes"; "Bed and
        // Breakfast" does, "Room Only" does not. This runs outside the try and needs at least one
        // picked rate.
        if (selectedRateListReq[0].boardName.toLowerCase(Locale.ENGLISH).contains("break fast") || selectedRateListReq[0].boardName.toLowerCase(Locale.ENGLISH).contains("breakfast")) {
            isCooking = "Yes"
        }
        /*
        * Cancellation Policy Yes Or No
        * */
        var isCancellationAvaliable = "No"
        // A non-empty policy list on the first picked rate means cancellation is available.
        if (selectedRateListReq[0].cancellationPolicies != null && selectedRateListReq[0].cancellationPolicies!!.size > 0) {
            isCancellationAvaliable = "Yes"
        }
        try {
            var hotelName = ""
            if (hotel != null) {
                if (hotel!!.hotelName != null) {
                    hotelName = hotel!!.hotelName!!
                }
            }

            var hotelCity = ""
            // City is optional in the profile JSON; a missing or null value leaves it empty.
            if (!hotelProfileJson!!.isNull("City")) {
                hotelCity = hotelProfileJson!!.getString("City")
            }
            var hotelPrice = 0.0
            // The price comes from the total stored by roomCount and stays 0.0 if nothing was
            // stored.
            if (rateHotelPrice.isNotEmpty()) {
                hotelPrice = rateHotelPrice.toDouble()
            }
            var roomName = ""
            if (selectedRateListReq.isNotEmpty()) {
                roomName = selectedRateListReq[0].roomType
            }
            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(mPreferencesManager, hotelName, hotelCity, cityName, hotelPrice, roomName, cancellYesOrNo, isCooking, isCancellationAvaliable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the policy list, fades in the dimmed overlay and slides the inner panel up from the
     * bottom. A tap on the overlay hides both.
     */
    fun showingCancellationDialog(policyList: List<String>) {
        val layoutManager = LinearLayoutManager(mContext)
        cancellPolocyRecyclerview.layoutManager = layoutManager
        cancellPolocyRecyclerview.setHasFixedSize(false)
        val ProfileFlightsRecyclerViewAdapter = HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)
        cancellPolocyRecyclerview.adapter = ProfileFlightsRecyclerViewAdapter
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        mainCancellationPolicyLLyt.visibility = View.VISIBLE
        mainCancellationPolicyLLyt.startAnimation(animShow)
        val animShowslideup = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        innerCancellationPolicyLLyt.visibility = View.VISIBLE
        innerCancellationPolicyLLyt.startAnimation(animShowslideup)

        mainCancellationPolicyLLyt.setOnClickListener {
            hideCancellationDialogInfo()
        }

    }

    /**
     * Both views are set to GONE before their exit animations start.
     */
    private fun hideCancellationDialogInfo() {
        innerCancellationPolicyLLyt.visibility = View.GONE
        var animSlide = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        innerCancellationPolicyLLyt.startAnimation(animSlide)
        mainCancellationPolicyLLyt.visibility = View.GONE
        var animFade = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        mainCancellationPolicyLLyt.startAnimation(animFade)
    }

    /**
     * Routes the adapter's request to show a rate's policy texts into showingCancellationDialog.
     */
    private val showingCancellationCallback: CallBackUtils.ShowingCancellationCallback = object : CallBackUtils.ShowingCancellationCallback {
        override fun showingCancellationPolicyDialog(policyList: List<String>) {
            showingCancellationDialog(policyList)
        }
    }

}
