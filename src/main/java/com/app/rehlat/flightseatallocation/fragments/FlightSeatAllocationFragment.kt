/*
 * Shows the seat map for one flight segment and lets the traveller pick seats, using the shared
 * seat-details JSON held by the Application. onCreate and onCreateView load shared state and bind
 * views. initViews then turns the segment's "resSeatMap" rows into a flat list of Seat cells,
 * including spacer cells, for a GridLayoutManager-backed AirplaneAdapter. Each select or deselect
 * from the adapter updates five parallel per-seat lists and the running total. It also writes the
 * total back to Application.flightOriginalFare and rebuilds this segment's entry in the
 * Application's global seat-segment array. On continue, preparePNRSeatSaveJsonReq fills pnrJson
 * with request fields and hands it to the hosting activity.
 */
package com.app.rehlat.flightseatallocation.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FareDetailsDialog
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flightseatallocation.AirplaneAdapter
import com.app.rehlat.flightseatallocation.OnSeatSelected
import com.app.rehlat.flightseatallocation.Seat
import com.app.rehlat.flightseatallocation.pnrsave.model.PnrSeatSaveModel
import com.app.rehlat.flightseatallocation.pnrsave.view.PnrSaveView
import com.app.rehlat.flightseatallocation.utils.SeatSelectionFareDetailsDialog
import com.app.rehlat.hotels.callbacks.CallBackUtils.FlightPriceUpdate
import com.app.rehlat.hotels.callbacks.CallBackUtils.FlightSeatSelectinContinue
import com.google.gson.Gson

import java.text.DecimalFormat
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

/**
 * Acts as both the seat-count listener (OnSeatSelected) and a PnrSaveView. The position argument
 * ties each instance to one entry of "seatMaps", so several instances can share the same
 * Application seat state.
 */
class FlightSeatAllocationFragment : Fragment(), OnSeatSelected, PnrSaveView {
    private var mView: View? = null
    private var txtSeatSelected: TextView? = null
    /**
     * Grid span count: the number of seat columns in the reference row plus one spacer column per
     * aisle pair, computed in initViews.
     */
    private var column = 0
    /**
     * Replaced in initViews by the Application's seat-details object. "seatMaps" and
     * "totalPaxInfo" are read from it there, and pnrId and the nearby-airport texts are read from
     * it when the request is prepared.
     */
    private var seatDetailsJsonObj = JSONObject()
    private var totalPaxInfo = JSONObject()

    /**
     * Seat count last reported by the adapter callback. When it is zero the identification layout
     * is shown again.
     */
    private var totalSeatSelected = 0
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    var mprefermces: PreferencesManager? = null
    private var info_imageview: LinearLayout? = null
    /**
     * Copied from the required "orinalFare" argument once the seat grid is built.
     */
    private var totalFare = ""
    private var resultBean: Result? = null
    private var flightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var firstImageText: AppCompatTextView? = null
    private var secondImageText: AppCompatTextView? = null
    private var thridImageText: AppCompatTextView? = null
    private var fourthImageText1: FrameLayout? = null
    private var fourthImageText: AppCompatTextView? = null
    private var reviewbookingprice: AppCompatTextView? = null
    private var reviewbooking_price_currency: AppCompatTextView? = null
    var effectivePrice: String = ""
    private var onlineCheckin: Boolean = false
    /**
     * Index of this fragment's segment in "seatMaps". It is also written as "SegNo", which
     * createPaxJsonObj uses to find this segment's entry in the global array.
     */
    var position: Int = 0
    /**
     * The low, medium and high tier prices are read from the segment JSON, shown in the legend and
     * passed to AirplaneAdapter. They stay 0.0 when the key is absent.
     */
    private var lowPrice = 0.0
    private var mediumPrice = 0.0
    private var highPrice = 0.0
    private var isWhatsAppOpted = false
    private var whatsAppAmount = 0.0
    /**
     * The five lists below run in parallel: index n in each belongs to the same selected seat.
     * They are only ever appended together or removed together at one index, and that keeps them
     * aligned.
     */
    val selectedSeatList: ArrayList<String> = ArrayList()
    val seatEffectivePriceList: ArrayList<String> = ArrayList()
    val seatBasePriceList: ArrayList<Double> = ArrayList()
    val seatMarkUpList: ArrayList<Double> = ArrayList()
    val seatMarkUpIdList: ArrayList<Int> = ArrayList()
    /**
     * Running total of the fare plus the seat prices. It starts from
     * Application.flightOriginalFare and is re-rounded after every change.
     */
    var totalPrice = 0.0
    /**
     * Request body that the continue action sends to the activity. It is parsed again from the
     * Application's flightPnrJson each time the view is created.
     */
    private var pnrJson = JSONObject()

    private val seatSegJsonArr = JSONArray()
    /**
     * Rows of this segment's seat map. It stays an empty array when the key is missing, which
     * skips the grid build and triggers the no-seats toast when the fragment becomes visible.
     */
    private var resSeatMap = JSONArray()
    /**
     * Currency string from the most recent adapter callback, stored as "Currency" in the segment
     * entry.
     */
    private var currency = ""
    private val decim = DecimalFormat("0.00")

    /**
     * The context is cast to Activity here, so the fragment must be hosted by an Activity. The
     * PreferencesManager fetched here is used by every later method, so this has to run before
     * onCreateView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = getContext()
        mActivity = mContext as Activity
        mprefermces = PreferencesManager.instance(mContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(
            R.layout.fragment_flight_seat_allocation,
            container,
            false
        )
        // The Application object is cast from applicationContext. The flight bean read here feeds
        // the fare-details dialog and "PricingSourceType" in the request.
        flightsBeans = (activity?.applicationContext as Application).flightBeans
        pnrJson =
            (activity?.applicationContext as Application).flightPnrJson.let { JSONObject(it) }
        // resultBean is fetched but not read by the methods below.
        resultBean = (context!!.applicationContext as Application).resultBean
        (context!!.applicationContext as Application).seatSelectionSum = 0.0
        firstImageText =
            mView!!.findViewById<View>(R.id.firstImageText) as AppCompatTextView
        secondImageText =
            mView!!.findViewById<View>(R.id.secondImageText) as AppCompatTextView
        thridImageText =
            mView!!.findViewById<View>(R.id.thridImageText) as AppCompatTextView
        fourthImageText =
            mView!!.findViewById<View>(R.id.fourthImageText) as AppCompatTextView
        reviewbookingprice =
            mView!!.findViewById<View>(R.id.reviewbookingprice) as AppCompatTextView
        reviewbooking_price_currency =
            mView!!.findViewById<View>(R.id.reviewbooking_price_currency) as AppCompatTextView
        fourthImageText1 =
            mView!!.findViewById<View>(R.id.traveller_flight_details_continue_layout) as FrameLayout
        info_imageview =
            mView!!.findViewById<View>(R.id.info_imageview) as LinearLayout

        // initViews writes into the views looked up above, so it must run after them.
        initViews()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The total is reloaded from flightOriginalFare, which the seat callback writes after each
        // change. That way the value shown after returning to this screen includes seats picked in
        // any segment. KWD goes through decimalFormatAmountEnglish and other currencies through
        // decimalFormatAmountTwoDecimals, and the result is parsed back to Double.
        totalPrice = if (mprefermces?.displayCurrency.equals(
                "KWD",
                true
            )
        ) (activity?.applicationContext as Application).flightOriginalFare.let {
            AppUtils.decimalFormatAmountEnglish(it.toDouble())
        }
            .toDouble()
        else (activity?.applicationContext as Application).flightOriginalFare.let {
            AppUtils.decimalFormatAmountTwoDecimals(it.toDouble())
        }
            .toDouble()

        AppUtils.decimalFormatAmountWithTwoDigits(context, totalPrice).let {
            reviewbookingprice!!.text = it
        }
        reviewbooking_price_currency!!.text = mprefermces!!.displayCurrency

    }

    /**
     * Reads the arguments, fills the price legend, wires the continue and details buttons, and
     * flattens the seat rows into Seat cells for the adapter. The grid and fare-dialog parts run
     * only when resSeatMap has rows.
     */
    private fun initViews() {


        // With no arguments bundle every value falls back to its default. With a bundle, a missing
        // key also yields Bundle's default of 0, false or 0.0.
        position = if (arguments != null) requireArguments().getInt("position") else 0
        onlineCheckin =
            if (arguments != null) requireArguments().getBoolean("onlineCheckin") else false
        isWhatsAppOpted =
            if (arguments != null) requireArguments().getBoolean("iswhatsappopted") else false
        whatsAppAmount =
            if (arguments != null) requireArguments().getDouble("whatsappamount") else 0.0

        seatDetailsJsonObj =
            (activity?.applicationContext as Application).seatDetailsObject
        // position must be a valid index into "seatMaps", or JSONArray.get throws JSONException
        // and the view is never built.
        val o = seatDetailsJsonObj.getJSONArray("seatMaps")[position] as JSONObject
        val myJson: JSONObject = o
        totalPaxInfo = seatDetailsJsonObj.getJSONObject("totalPaxInfo")
        try {
            // When "resSeatMap" is missing, the empty catch keeps the empty array, and the grid
            // block below is not entered.
            resSeatMap = myJson.getJSONArray("resSeatMap")
        } catch (e: Exception) {

        }

        if (myJson.has("lowPrice")) {
            val s = myJson.getString("lowPrice")


            val aDouble = s.toDouble()
            val effectivePrice = AppUtils.decimalFormatAmountWithTwoDigits(context, aDouble)
            lowPrice = s.toDouble()
            effectivePrice?.let {
                // In Arabic the currency follows the amount, otherwise it leads. An amount text A
                // with currency KWD reads "KWD A" in English and "A KWD" in Arabic. The other
                // three tiers follow the same rule.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    firstImageText!!.text = it + " " + mprefermces!!.displayCurrency
                } else {
                    firstImageText!!.text = mprefermces!!.displayCurrency + " " + it
                }
            }
        }

        if (myJson.has("mediumPrice")) {
            val mediumPriceStr = myJson.getString("mediumPrice")
            mediumPrice = mediumPriceStr.toDouble()
            val effectivePrice = AppUtils.decimalFormatAmountWithTwoDigits(context, mediumPrice)
            effectivePrice?.let {
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    secondImageText!!.text = it + " " + mprefermces!!.displayCurrency
                } else {
                    secondImageText!!.text = mprefermces!!.displayCurrency + " " + it
                }
            }

        }
        if (myJson.has("highPrice")) {
            val highPriceStr = myJson.getString("highPrice")
            highPrice = highPriceStr.toDouble()
            val effectivePrice = AppUtils.decimalFormatAmountWithTwoDigits(context, highPrice)

            effectivePrice?.let {
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    thridImageText!!.text = it + " " + mprefermces!!.displayCurrency
                } else {
                    thridImageText!!.text = mprefermces!!.displayCurrency + " " + it
                }
            }
        }
        // The XL tier is only displayed. Unlike the other three tiers, its value is not kept for
        // the adapter.
        if (myJson.has("xlPrice")) {
            val s = myJson.getString("xlPrice")
            println("firsTexttt.." + s)
            val bilgi = s.toDouble()
            val effectivePrice = AppUtils.decimalFormatAmountWithTwoDigits(context, bilgi)
            effectivePrice?.let {
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    fourthImageText!!.text = it + " " + mprefermces!!.displayCurrency
                } else {
                    fourthImageText!!.text = mprefermces!!.displayCurrency + " " + it
                }
            }

        }



        fourthImageText1!!.setOnClickListener {

            // Logs the current global seat-segment array, then builds the request. The activity
            // must implement FlightSeatSelectinContinue, or the cast throws ClassCastException.
            FireBaseAnalyticsTracker(mActivity!!).firebaseSeatSelectedEvent(
                mprefermces!!,
                (activity?.applicationContext as Application).getSeatSegJsonArrGlobal()
            )
            preparePNRSeatSaveJsonReq()
            if (totalSeatSelected != 0) {
                (activity as FlightSeatSelectinContinue)
                    .onContinueClick(null, pnrJson)
            } else {
                (activity as FlightSeatSelectinContinue)
                    .onContinueClick(null, pnrJson)
            }
        }

        mView!!.findViewById<LinearLayout>(R.id.seatAllocation_showdetails_layout)
            .setOnClickListener {
                // The dialog receives totalPrice as it stands at the moment of the tap.
                SeatSelectionFareDetailsDialog(
                    mContext!!,
                    totalPrice
                )
            }

        var jsonArray = JSONArray()


        if (resSeatMap.length() > 0) {
            // The reference column list comes from the first row, or from the second row when the
            // first row's "seatColumn" is JSON null. In that case the second row must exist.
            jsonArray = if (!(resSeatMap[0] as JSONObject).isNull("seatColumn")) {
                (resSeatMap[0] as JSONObject).getJSONArray("seatColumn")
            } else {
                (resSeatMap[1] as JSONObject).getJSONArray("seatColumn")
            }
            val noOfEmptyColomns = getNoOfEmptyColomns(jsonArray)
            // Example: six column entries of which two have seatType "Aisle" gives 2 / 2 = 1
            // spacer, so column = 7. That is three seats, a spacer and three seats per grid row.
            column = jsonArray.length() + noOfEmptyColomns
            txtSeatSelected = mView?.findViewById<View>(R.id.txt_seat_selected) as TextView
            val mColumns = ArrayList<Seat>()

            val gson = Gson()
            // Cells are appended row by row into one flat list. The grid wraps every `column`
            // cells, so each row must add exactly that many cells to stay aligned.
            for (i in 0 until resSeatMap.length()) {
                val seatMapArray = (resSeatMap[i] as JSONObject).getJSONArray("seatMapDetails")
                val exitRow = (resSeatMap[i] as JSONObject).getBoolean("isExitRow")
                val isFacility = (resSeatMap[i] as JSONObject).getBoolean("isFacility")
                // column numbers of the aisle columns in this row
                var noRows = ""

                // Exit and facility rows collect no aisle columns. For other rows, the column
                // numbers of their "Aisle" entries are concatenated into one string, for example
                // "C" and "D" give "CD".
                if (!exitRow && !isFacility) {
                    val array = (resSeatMap[i] as JSONObject).getJSONArray("seatColumn")
                    for (j in 0 until array.length()) {
                        val myColumnJson: JSONObject = array[j] as JSONObject
                        if (myColumnJson.has("seatType")) {
                            if (myColumnJson.getString("seatType").equals("Aisle")) {
                                noRows = noRows + myColumnJson.getString("columnNumber")

                            }
                        }
                    }
                }
                // The counter is reset per row, so aisle pairing starts over on each row.
                var aisleSeatCount = 0
                for (j in 0 until seatMapArray.length()) {
                    val myJson: JSONObject = seatMapArray[j] as JSONObject
                    // an empty spacer cell goes before the second seat of each aisle pair
                    if (mColumns.size != 0 && myJson.has("seatNumber")) {
                        val seatId = myJson.getString("seatNumber")
                        // A seat counts as an aisle seat when its number is found inside the aisle
                        // string, ignoring case. Because of short-circuiting, the counter only
                        // advances for aisle seats. With "CD", seat C makes the count 1 (no
                        // spacer) and seat D makes it 2, so a spacer is added before D. The size
                        // check keeps a spacer from ever being the first cell.
                        if (noRows.contains(seatId,true) && ++aisleSeatCount % 2 == 0) {
                            val seat = Seat()
                            seat.isEmptyColumn = true
                            if (i == 0)
                                seat.isFirstRow = true;
                            mColumns.add(seat)

                        }
                    }

                    // Each cell's JSON is mapped onto Seat by Gson. First-row cells also get a
                    // header letter chosen by their index in the row.
                    val column: Seat = gson.fromJson(myJson.toString(), Seat::class.java)
                    if (i == 0) {
                        column.isFirstRow = true;
                        column.columnHeader = ALPHABET[j]
                    }
                    if (isFacility || exitRow) {

                        // Exit and facility rows get one padding cell per aisle pair so they take
                        // up as many grid spans as a seat row with spacers. The padding is added
                        // just before the row's last cell.
                        if (j == seatMapArray.length() - 1) {
                            for (s in 1..noOfEmptyColomns) {
                                val seat = Seat()
                                seat.isEmptyRow = true
                                if (s == 0)
                                    seat.isFirstRow = true;
                                mColumns.add(seat)
                            }
                        }
                    }
                    column.isExitRow = exitRow
                    column.isFacility = isFacility


                    if (j == 0)
                        column.isRowStart = true;
                    if (j == seatMapArray.length() - 1)
                        column.isRowEnd = true;
                    // Exit and facility cells are also flagged as empty rows, alongside their own
                    // row flags.
                    if (exitRow || isFacility) {
                        column.isEmptyRow = true;
                    }

                    mColumns.add(column)
                }
            }
            // Called by the adapter on every seat tap. It keeps the lists, totals, labels and the
            // global segment entry in step.
            val onSeatPriceUpdate: FlightPriceUpdate =
                object : FlightPriceUpdate {
                    override fun getSelectedPriceSeat(
                        price: Double,
                        position: Int,
                        isPriceSelected: Boolean,
                        currency: String,
                        selectedSeat: String,
                        basePrice: Double,
                        markUp: Double,
                        markUpId: Int,
                        seatsSelectCount: Int
                    ) {
                        // The count comes from the adapter rather than from the list size, so it
                        // reflects the adapter's own tally.
                        totalSeatSelected = seatsSelectCount
                        // A selection appends to all five lists and adds the price both to
                        // totalPrice and to the Application's seat-price sum.
                        if (isPriceSelected) {
                            selectedSeatList.add(selectedSeat)
                            seatEffectivePriceList.add(price.toString())
                            seatBasePriceList.add(basePrice)
                            seatMarkUpList.add(markUp)
                            seatMarkUpIdList.add(markUpId)
                            totalPrice += price
                            // add the selected seat price sum in application class
                            (activity?.applicationContext as Application).seatSelectionSum =
                                (activity?.applicationContext as Application).seatSelectionSum + price

                        } else {
                            // Removal goes by the seat's position, so the same entry is dropped
                            // from each list.
                            val index = selectedSeatList.indexOf(selectedSeat)
                            // The index guard leaves the lists untouched when the seat is not in
                            // them.
                            if (index >= 0) {
                                selectedSeatList.removeAt(index)
                                seatEffectivePriceList.removeAt(index)
                                seatBasePriceList.removeAt(index)
                                seatMarkUpList.removeAt(index)
                                seatMarkUpIdList.removeAt(index)
                            }
                            totalPrice -= price
                            // deduct the selected seat price sum in application class
                            (activity?.applicationContext as Application).seatSelectionSum =
                                (activity?.applicationContext as Application).seatSelectionSum - price
                        }
                        // Each change is passed through the same currency-dependent formatter as
                        // the initial total and parsed back, so the stored total matches what is
                        // displayed.
                        totalPrice = if (mprefermces?.displayCurrency.equals(
                                "KWD",
                                true
                            )
                        ) AppUtils.decimalFormatAmountEnglish(
                            totalPrice
                        ).toDouble() else AppUtils.decimalFormatAmountTwoDecimals(
                            totalPrice
                        ).toDouble()


                        val s = AppUtils.decimalFormatAmountWithTwoDigits(context, totalPrice)
                        reviewbookingprice!!.text = s
                        (activity?.applicationContext as Application).flightOriginalFare = totalPrice
                        reviewbooking_price_currency!!.text = mprefermces!!.displayCurrency
                        this@FlightSeatAllocationFragment.currency = currency

                        // The summary row is shown only while at least one seat is listed.
                        view!!.findViewById<RelativeLayout>(R.id.selectedRowInformation).visibility =
                            if (selectedSeatList.size == 0) View.GONE else View.VISIBLE

                        view!!.findViewById<AppCompatTextView>(R.id.selectedSeatPositionByRow).text =
                            "${mContext!!.getString(R.string.seat_small)} ${
                                TextUtils.join(
                                    ", ", selectedSeatList
                                )
                            }"
                        // The "added" figure is the sum of the effective prices of the listed
                        // seats only, without the fare.
                        view!!.findViewById<AppCompatTextView>(R.id.selectedSeatPrice).text =
                            "${mContext!!.getString(R.string.added)} ${
                                AppUtils.decimalFormatAmountWithTwoDigits(
                                    context, seatEffectivePriceList.map { it.toDouble() }.sum()
                                )
                            }"
                        // The identification layout reappears only when the adapter reports zero
                        // seats.
                        view!!.findViewById<LinearLayout>(R.id.layoutIdentification).visibility =
                            if (totalSeatSelected == 0) View.VISIBLE else View.GONE

                     // This segment's entry in the global seat array is rebuilt after every
                     // change, so the array always matches the lists.
                     createPaxJsonObj()
                    }
                }
            val layoutManager = GridLayoutManager(context, column)
            val recyclerView: RecyclerView =
                mView?.findViewById<View>(R.id.lst_items) as RecyclerView
            recyclerView.layoutManager = layoutManager

            // The adapter gets the cells, the passenger count minus infants (totalPax 3 with
            // infant 1 gives 2), the callback and the three tier prices.
            val adapter = AirplaneAdapter(
                context!!,
                mColumns,
                totalPaxInfo.getInt("totalPax") - totalPaxInfo.getInt("infant"),
                onSeatPriceUpdate, lowPrice, mediumPrice, highPrice
            )
            recyclerView.adapter = adapter

            // The "orinalFare" argument is required here: a missing bundle or key throws
            // NullPointerException.
            totalFare = arguments!!.getString("orinalFare")!!
            // Same reload of the total from flightOriginalFare as in onResume, so the first render
            // shows the shared fare.
            totalPrice = if (mprefermces?.displayCurrency.equals(
                    "KWD",
                    true
                )
            ) (activity?.applicationContext as Application).flightOriginalFare.let {
                AppUtils.decimalFormatAmountEnglish(
                    it.toDouble()
                )
            }
                .toDouble() else (activity?.applicationContext as Application).flightOriginalFare.let {
                AppUtils.decimalFormatAmountTwoDecimals(
                    it.toDouble()
                )
            }
                .toDouble()

            AppUtils.decimalFormatAmountWithTwoDigits(context, totalPrice).let {
                reviewbookingprice!!.text = it
            }

            reviewbooking_price_currency!!.text = mprefermces!!.displayCurrency

            val application = activity?.applicationContext as Application
            // The dialog receives the add-on amounts and flags from the Application, the
            // seat-price sum, and the displayed total parsed back from text. Any exception while
            // parsing or building the dialog is caught and printed, so the tap then shows nothing.
            info_imageview!!.setOnClickListener {
                try {
                    application.let {
                        FareDetailsDialog(
                            context!!,
                            activity!!,
                            flightsBeans,
                            it.flightCancelationFee.toDouble(),
                            it.flightItinaryChangeFee.toDouble(),

                            false,
                            it.flightbrbCurrency,
                            it.flightbrbAmount.toDouble(),
                            onlineCheckin,
                            flightsBeans!!.onlineCheckinAmt,
                            continueCallbackListener,
                            reviewbookingprice!!.text.toString(),
                            false,
                            it.flightCancellationFlightImageUrl,
                            it.flightcancellationFlightname,
                            false,
                            it.flightAddinalBaggage,
                            it.flightAddinalBaggagePrice.toDouble(),
                            0.0,
                            false,
                            it.flightCouponStatus,
                            it.flightCouponPrice,
                            it.flightCouponType,
                            isWhatsAppOpted,
                            whatsAppAmount,
                            true,
                            (activity?.applicationContext as Application).seatSelectionSum.toDouble(),
                            reviewbookingprice!!.text.toString().toDouble()

                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Same request-and-continue steps as the continue button, without the analytics event. It is
     * reached through continueCallbackListener from the fare-details dialog.
     */
    private fun cotinueClicked() {
        preparePNRSeatSaveJsonReq()
        if (totalSeatSelected != 0) {
            (activity as FlightSeatSelectinContinue).onContinueClick(null, pnrJson)
        } else {
            (activity as FlightSeatSelectinContinue).onContinueClick(null, pnrJson)
        }
    }

    /**
     * Passed to FareDetailsDialog so that its continue action runs the same flow as this screen's
     * button.
     */
    private var continueCallbackListener =
        CallBackUtils.ContinueCallbackListener { cotinueClicked() }
    /**
     * Header letters for the first row, picked by the cell's index within that row.
     */
    private val ALPHABET = arrayOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z"
    )

    /**
     * Updates the label bound in initViews with the count the adapter reports.
     */
    override fun onSeatSelected(count: Int) {
        txtSeatSelected!!.text = "Book $count seats"
    }

    /**
     * Counts the "Aisle" entries and halves them with integer division, so 2 gives 1, 4 gives 2
     * and 3 gives 1. Each spacer stands for a pair of aisle columns.
     */
    private fun getNoOfEmptyColomns(jsonArray: JSONArray): Int {
        var count = 0
        for (i in 0 until jsonArray.length()) {
            val `object`: JSONObject = jsonArray[i] as JSONObject
            if (`object`.has("seatType")) {
                if (`object`.getString("seatType").equals("Aisle"))
                    count++
            }
        }
        return count / 2;
    }

    var seatMaps = JSONArray()
    /**
     * Adds the request keys to pnrJson. The segment-level texts, pnrId and total pax come from the
     * seat details, and every other key gets a fixed value or JSONObject.NULL. Putting
     * JSONObject.NULL keeps the key with an explicit null, whereas put with a Kotlin null would
     * remove the mapping.
     */
    private fun preparePNRSeatSaveJsonReq() {
        // getString throws JSONException if the seat details lack any of these keys, which stops
        // the continue flow.
        pnrJson.put("IsNearByAirport", seatDetailsJsonObj.getString("isNearByAirport"))
        pnrJson.put("NBAOneWayText", seatDetailsJsonObj.getString("nbaOneWayText"))
        pnrJson.put("NBARoundtripText", seatDetailsJsonObj.getString("nbaRoundtripText"))
        pnrJson.put("NBAOneWayTextAr", seatDetailsJsonObj.getString("nbaOneWayTextAr"))
        pnrJson.put("NBARoundtripTextAr", seatDetailsJsonObj.getString("nbaRoundtripTextAr"))
        pnrJson.put("NBARoundtripTextAr", seatDetailsJsonObj.getString("nbaRoundtripTextAr"))
        pnrJson.put("GalileoActiveSuppliers", JSONObject.NULL)
        pnrJson.put("MystiFlyActiveSuppliers", JSONObject.NULL)
        pnrJson.put("NESMAActiveSuppliers", JSONObject.NULL)
        pnrJson.put("SABREActiveSuppliers", JSONObject.NULL)
        pnrJson.put("JAZEERAActiveSuppliers", JSONObject.NULL)
        pnrJson.put("SpiceJetActiveSuppliers", JSONObject.NULL)
        pnrJson.put("FlyDubaiActiveSuppliers", JSONObject.NULL)
        pnrJson.put("UAPIActiveSuppliers", JSONObject.NULL)
        pnrJson.put("FlyNasActiveSuppliers", JSONObject.NULL)
        pnrJson.put("AIEXPActiveSuppliers", JSONObject.NULL)
        pnrJson.put("SALAMActiveSuppliers", JSONObject.NULL)
        pnrJson.put("WataniyaActiveSuppliers", JSONObject.NULL)
        pnrJson.put("PegasusActiveSuppliers", JSONObject.NULL)
        pnrJson.put("KiwiActiveSuppliers", JSONObject.NULL)
        pnrJson.put("UAPI6EActiveSupplier", JSONObject.NULL)
        pnrJson.put("TravelFusionsActiveSuppliers", JSONObject.NULL)
        pnrJson.put("XMLAGCActiveSuppliers", JSONObject.NULL)
        pnrJson.put("FareSourceCode", JSONObject.NULL)
        pnrJson.put("FareSourceType", JSONObject.NULL)
        // flightsBeans must be non-null here, or the !! throws.
        pnrJson.put("PricingSourceType", flightsBeans!!.pricingSourceType)
        pnrJson.put("PnrId", seatDetailsJsonObj.getString("pnrId"))
        pnrJson.put("pnr", JSONObject.NULL)
        pnrJson.put("TotalPax", totalPaxInfo.getInt("totalPax"))
        pnrJson.put("OutboundOriginAirport", JSONObject.NULL)
        pnrJson.put("OutboundDestinationAirport", JSONObject.NULL)
        pnrJson.put("ReturnOriginAirport", JSONObject.NULL)
        pnrJson.put("ReturnDestinationAirport", JSONObject.NULL)
        pnrJson.put("OutboundAirlineName", JSONObject.NULL)
        pnrJson.put("TotalCost", JSONObject.NULL)
        pnrJson.put("ReturnAirlineName", JSONObject.NULL)
        pnrJson.put("Feetype", JSONObject.NULL)
        pnrJson.put("RsvnRules", JSONObject.NULL)
        pnrJson.put("CountriesList", JSONObject.NULL)
        pnrJson.put("MobileCodeList", JSONObject.NULL)
        pnrJson.put("PassportDetailsDisplay", JSONObject.NULL)
        pnrJson.put("CountryCode_Nationality", JSONObject.NULL)
        pnrJson.put("CountryCode_Issuing", JSONObject.NULL)
        pnrJson.put("PassportNo", JSONObject.NULL)
        pnrJson.put("PassportExpiryDate", "0001-01-01T00:00:00")
        pnrJson.put("Refundable", "Refundable")
        pnrJson.put("Bclass", JSONObject.NULL)
        pnrJson.put("URL", JSONObject.NULL)
        pnrJson.put("PrevPnrId", 0)
        pnrJson.put("PrevPnr", JSONObject.NULL)
        pnrJson.put("CouponCode", JSONObject.NULL)
        pnrJson.put("TotalAmount", 0)
        pnrJson.put("UrlReferrer", JSONObject.NULL)
        pnrJson.put("ExtraServiceMystiFly", JSONObject.NULL)
        pnrJson.put("VisaText", JSONObject.NULL)
        pnrJson.put("VisaText_Ar", JSONObject.NULL)
        pnrJson.put("Lang", LocaleHelper.getLanguage(context))
        // Copies the existing lower-case "clientCode" into "ClientCode". Keys are case-sensitive,
        // so both stay, and the source key must already be in the parsed pnrJson.
        pnrJson.put("ClientCode", pnrJson.getString("clientCode"))
        pnrJson.put("Marker", JSONObject.NULL)
        pnrJson.put("RulesInfo", JSONObject.NULL)
        pnrJson.put("IsRefundableFareRule", false)
        pnrJson.put("utm_source", JSONObject.NULL)
        pnrJson.put("utm_source_ClientId", JSONObject.NULL)
        pnrJson.put("PromoCode", JSONObject.NULL)
        pnrJson.put("CurentUserCountryCode", JSONObject.NULL)
        pnrJson.put("transactionCharge", JSONObject.NULL)
        pnrJson.put("VAirV", JSONObject.NULL)
        pnrJson.put("City1", JSONObject.NULL)
        pnrJson.put("City2", JSONObject.NULL)
        pnrJson.put("FromAirportName", JSONObject.NULL)
        pnrJson.put("ToAirportName", JSONObject.NULL)
        pnrJson.put("UserTracking", JSONObject.NULL)
        pnrJson.put("BreadCrumType", JSONObject.NULL)
        pnrJson.put("PromoCodeDC", JSONObject.NULL)
        pnrJson.put("DeviceCategory", "Mobile")
        pnrJson.put("Source", "Api")
        pnrJson.put("OpsAmount", 10.0)
        pnrJson.put("OpsAmountDiscount", 2.0)
        pnrJson.put("DealCode", JSONObject.NULL)
        pnrJson.put("IsOoredoo", false)
        pnrJson.put("IsOoredooChecked", false)
        pnrJson.put("IsBRB", false)
        pnrJson.put("IsMetaAddons", false)
        pnrJson.put("CFARBeforePNR", false)
        pnrJson.put("IsWhatsApp", false)
        pnrJson.put("Segment", JSONObject.NULL)
        pnrJson.put("FareRulesInfo", JSONObject.NULL)
        pnrJson.put("OnlineCheckinAirline", JSONObject.NULL)
        pnrJson.put("IsInternational", false)
        pnrJson.put("NasTotalAmount", 0.0)
        pnrJson.put("HepstarTotalAmount", 0.0)
        pnrJson.put("PaymentFor", JSONObject.NULL)
        pnrJson.put("SavedCards", JSONObject.NULL)
        pnrJson.put("PayInstallmentsBanks", JSONObject.NULL)
        pnrJson.put("AutoTicketstatus", JSONObject.NULL)
        pnrJson.put("UserCurrency", JSONObject.NULL)
        pnrJson.put("UserCurrencyArb", JSONObject.NULL)
        pnrJson.put("CancellationAmount", 0.0)
        pnrJson.put("ItenaryChangeAmount", 0.0)
        pnrJson.put("LoginAccountEmail", JSONObject.NULL)
        pnrJson.put("DocumentType", JSONObject.NULL)
        pnrJson.put("IsRehlatPgApplicable", JSONObject.NULL)
        pnrJson.put("AddonsRequiredStatus", false)
        pnrJson.put("AddOnServiceDetails", JSONObject.NULL)
        pnrJson.put("PriceLockAmount", 0.0)
        pnrJson.put("PriceLockPaidStatus", JSONObject.NULL)
        pnrJson.put("IsPriceLock", false)
        pnrJson.put("AddOnHepstarDetails", JSONObject.NULL)
        pnrJson.put("PassengerDetails", JSONObject.NULL)
        pnrJson.put("SGIsHandBaggageOnly", false)
        pnrJson.put("SGIsSpiceMaxFareReq", false)
        pnrJson.put("IsSaudiVATApplicable", false)
        pnrJson.put("VatAmount", 0.0)
        pnrJson.put("Duplicate", false)
        pnrJson.put("IsCFAR", false)
        pnrJson.put("CFARAmount", 0.0)
        pnrJson.put("SRPPriceLock", false)
        pnrJson.put("PRCLPNR", JSONObject.NULL)
        pnrJson.put("PRCLTTL", JSONObject.NULL)
        pnrJson.put("PRCLFTL", JSONObject.NULL)
        pnrJson.put("SRPPriceLockAmount", 0.0)
        pnrJson.put("TotalAmtWithoutAddons", 0.0)
        pnrJson.put("BRBServiceAmt", 0.0)
        pnrJson.put("OLCPassportStatus", false)
        pnrJson.put("IsPassportRequired", true)
        pnrJson.put("GiftCardId", JSONObject.NULL)
        // Same copy from "fsAmount". getDouble throws if the key is missing or not numeric.
        pnrJson.put("FSAmount", pnrJson.getDouble("fsAmount"))
        pnrJson.put("FareType", JSONObject.NULL)
        pnrJson.put("IsWUPOpted", true)
        pnrJson.put("IsWUPOn", false)
        pnrJson.put("IsVI", false)
        pnrJson.put("IsVIMarkupOverride", false)
        pnrJson.put("SupplierInfo", JSONObject.NULL)
        pnrJson.put("CfarRefundPer", 0.0)
        pnrJson.put("CfarServicelist", JSONObject.NULL)
        pnrJson.put("IsDomesticWebCheckin", false)
        pnrJson.put("SrpUSDDecimal", 0.0)
        // Seat choices are not put into this object. createPaxJsonObj keeps them in the
        // Application's segment array instead.
        pnrJson.put("SeatMaps", JSONObject.NULL)
        pnrJson.put("SeatSelected", JSONObject.NULL)
        pnrJson.put("SeatSelAmount", JSONObject.NULL)
        pnrJson.put("totalResponseTime", 0.0)
        pnrJson.put("TuneInsurance", JSONObject.NULL)
        pnrJson.put("TPAmount", 0.0)
    }


    /**
     * Rebuilds the Application's seat-segment array with this segment's new entry first and the
     * other segments' entries after it, in their previous order. Example: entries for SegNo 0 and
     * 1 with position 1 become [new 1, old 0]. It returns the new entry.
     */
    private fun createPaxJsonObj(): JSONObject? {
        val seatList: MutableList<String> = ArrayList()
        val paxJson = (activity?.applicationContext as Application).getSeatSegJsonArrGlobal()

        // keep the entries of the other segments
        for (i in 0 until paxJson.length()) {
            // Only entries of other segments are carried over, which drops this segment's old
            // entry before the new one is added.
            if ((paxJson[i] as JSONObject).getInt("SegNo") != position) {
                // Each kept entry is turned to text here and parsed again below, so the new array
                // holds separate objects.
                seatList.add((paxJson[i] as JSONObject).toString())
            }
        }


        // Sum of the effective prices, without the fare.
        var seatEffectivePrice = 0.0
        for (item in seatEffectivePriceList) {
            seatEffectivePrice += item.toDouble()
        }

        val eachParamArr = JSONObject()
        eachParamArr.put("SeatSelection", TextUtils.join(", ", selectedSeatList))
        eachParamArr.put("SeatPrice", seatEffectivePrice)
        // Unlike SeatPrice, this is the running total that includes the fare.
        eachParamArr.put("TotalSeatAmount", totalPrice)
        eachParamArr.put("SeatSelCount", selectedSeatList.size)
        eachParamArr.put("SegNo", position)
        eachParamArr.put("Currency", currency)
        // The joined strings keep list order, so the nth value in each belongs to the nth seat in
        // "SeatSelection". For example, "12A, 12B" pairs with "5.0, 5.0".
        eachParamArr.put("SeatBasePrice", TextUtils.join(", ", seatBasePriceList))
        eachParamArr.put("MarkUp", TextUtils.join(", ", seatMarkUpList))
        eachParamArr.put("MarkUpId", TextUtils.join(", ", seatMarkUpIdList))
        eachParamArr.put("SeatEffectiveAmount", TextUtils.join(", ", seatEffectivePriceList))


        val array = JSONArray()
        array.put(eachParamArr)
        for (item in seatList) {
            val eachParamArr1 = JSONObject(item)
            array.put(eachParamArr1)
        }

        (activity?.applicationContext as Application).setSeatSegJsonArrGlobal(array)
        return eachParamArr
    }

    /**
     * Runs when a pager shows or hides this page. On showing, it reloads the total from
     * flightOriginalFare, since another segment may have changed it. If this segment has no seat
     * rows, it shows a toast naming the start and end airports.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            totalPrice = if (mprefermces?.displayCurrency.equals(
                    "KWD",
                    true
                )
            ) (activity?.applicationContext as Application).flightOriginalFare.let {
                AppUtils.decimalFormatAmountEnglish(
                    it.toDouble()
                )
            }
                .toDouble() else (activity?.applicationContext as Application).flightOriginalFare.let {
                AppUtils.decimalFormatAmountTwoDecimals(
                    it.toDouble()
                )
            }
                .toDouble()

            AppUtils.decimalFormatAmountWithTwoDigits(context, totalPrice).let {
                reviewbookingprice?.text = it
            }

            val seatMapsObj = seatDetailsJsonObj.getJSONArray("seatMaps")
            val myJson = seatMapsObj[position] as JSONObject
            if (resSeatMap.length() <= 0) {
                try {
                    // A missing "flightDetails" or airport key throws JSONException, which is
                    // swallowed, so no toast is shown in that case.
                    val flightDetails = myJson.getJSONObject("flightDetails")
                    val strippedCourseTitle =
                        "${flightDetails.getString("startAirp")} - ${flightDetails.getString("endAirp")}"
                    Toast.makeText(
                        context,
                        "${context!!.getString(R.string.no_seats_available)}:$strippedCourseTitle",
                        Toast.LENGTH_LONG
                    ).show()

                } catch (e: JSONException) {

                }
            }
        }


    }

    override fun pnrSaveSuccessResponse(response: Response<PnrSeatSaveModel>) {

    }

    override fun pnrSaveFailureResponse(error: String) {

    }

}
