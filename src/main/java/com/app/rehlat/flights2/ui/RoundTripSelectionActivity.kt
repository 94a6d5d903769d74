/*
 * Shows a round-trip choice screen where the user picks an onward leg and a return leg separately,
 * then books the combination they form. The Application object supplies all round-trip results and
 * the currently chosen result. groupRoundTrip collapses the results into one entry per round-trip
 * key for a horizontal header strip, and setFlights splits the chosen group's combinations into
 * distinct onward and return legs. setAdapters and onOnwardClick keep the return list consistent
 * with the selected onward leg by checking combined keys against keyList. The book-now tap matches
 * the joined key back to a Result, checks its destination, logs an add-to-cart event to Firestore
 * and opens the next screen.
 */
package com.app.rehlat.flights2.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.adapters.AirlinePriceAdapter
import com.app.rehlat.flights2.adapters.RoundTripOnwardAdapter
import com.app.rehlat.flights2.adapters.RoundTripReturnAdapter
import com.app.rehlat.flights2.callback.RoundTripCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.dialog.SectorChangeDialog
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.RoundTripGroup
import com.app.rehlat.flights2.util.FareDialog
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Acts as the RoundTripCallback for the header and leg adapters and as the SectorCallback for
 * SectorChangeDialog. All of its lists are rebuilt whenever the shown group changes.
 */
class RoundTripSelectionActivity : BaseActivity(), RoundTripCallback, SectorCallback {

    lateinit var mContext: Context
    /**
     * Holds the distinct onward legs of the shown group. At most one entry has isSelected set, and
     * its onwardKey is the left half of a uniqueKey.
     */
    var outBoundList: ArrayList<RoundTripGroup> = ArrayList()
    /**
     * Holds the distinct return legs. isEnabled marks legs that combine with the selected onward
     * leg, and setAdapters and onOnwardClick keep the enabled ones at the front.
     */
    var inBoundList: ArrayList<RoundTripGroup> = ArrayList()
    /**
     * Holds every combination of the shown group: the group head plus its flightSrpResults. The
     * book-now tap searches this list by uniqueKey.
     */
    var flightsList: ArrayList<Result> = ArrayList()
    /**
     * Holds one head Result per round-trip key, filtered to the current airline pair and shown in
     * the rv_header strip.
     */
    var airlinesList: ArrayList<Result> = ArrayList()
    /**
     * Holds the unfiltered round-trip results from the Application. The analytics events count
     * direct flights from this list.
     */
    var totalResults: ArrayList<Result> = ArrayList()
    var onwardAdapter: RoundTripOnwardAdapter? = null
    var returnAdapter: RoundTripReturnAdapter? = null
    /**
     * Holds the uniqueKey of each entry in flightsList. A pair of legs can be booked only if
     * "onwardKey_returnKey" is in this list.
     */
    var keyList: ArrayList<String> = ArrayList()
    lateinit var searchObject: SearchObject
    /**
     * Holds the head Result of the group on screen. The price tap, the split-view event and the
     * price labels all read it, and setFlights replaces it.
     */
    var result: Result? = null
    lateinit var data: ArrayList<Result>

    /**
     * Sets the content view before any findViewById call, then parses the search before
     * getIntentData. The parsed search is later used by isValidFromTo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roundtrip_selection)
        mContext = this
        // The search is stored as a JSON string in preferences. A missing or malformed value makes
        // this line fail before the screen is built.
        searchObject =
            Gson().fromJson(mPreferencesManager!!.searchObject, SearchObject::class.java)

        // When the language is Arabic, the two sector labels swap their texts. tv_arr_sector then
        // holds from-to and tv_dep_sector holds to-from, with the order reversed for every other
        // language.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_arr_sector).text = searchObject.from + "-" + searchObject.to
            findViewById<AppCompatTextView>(R.id.tv_dep_sector).text = searchObject.to + "-" + searchObject.from
        } else {
            findViewById<AppCompatTextView>(R.id.tv_dep_sector).text = searchObject.from + "-" + searchObject.to
            findViewById<AppCompatTextView>(R.id.tv_arr_sector).text = searchObject.to + "-" + searchObject.from
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        // Opens the fare breakdown of the group currently shown. It relies on result having been
        // set by getIntentData.
        findViewById<RelativeLayout>(R.id.rl_price).setOnClickListener {
            FareDialog(mContext, result!!.totalPriceInfo)
            AppUtils.avoidDoubleClick(findViewById<RelativeLayout>(R.id.rl_price))
        }
        getIntentData()
    }

    /**
     * Groups results by roundTripKey and returns one head per group, sorted by ascending price.
     * Each head is its group's cheapest Result and carries the rest of the group in
     * flightSrpResults. When flag is true it first clears the fastest and cheapest badges, then
     * sets them on the head with the shortest journey and on the cheapest head. With flag true the
     * input must be non-empty, because index 0 is read.
     */
    private fun groupRoundTrip(
        flightsList: ArrayList<Result>,
        flag: Boolean
    ): ArrayList<Result> {

        val hashMap = HashMap<String, ArrayList<Result>>()
        for (flight in flightsList) {
            if (flag) {
                flight.isFastest = false
                flight.isCheapest = false
            }
            // A key equal to "_" never collects more than one flight. Each such flight replaces
            // the map entry with a new one-element list, so only the last one seen survives as a
            // group.
            if (hashMap.containsKey(flight.roundTripKey) && (flight.roundTripKey != "_")) {
                val list = hashMap[flight.roundTripKey]
                list!!.add(flight)
                hashMap[flight.roundTripKey] = list
            } else {
                val list = ArrayList<Result>()
                list.add(flight)
                hashMap[flight.roundTripKey] = list
            }
        }
        val finalList = ArrayList<Result>()

        for (entry in hashMap.entries) {

            val key = entry.key
            val list = entry.value
            // Sorts the group by totalAmountwithMarkUp in ascending order. For example, prices
            // 150, 90 and 120 become 90, 120, 150, so the 90 flight becomes the head.
            val newList = ArrayList(list.sortedWith(
                Comparator { c1: Result, c2: Result ->
                    when {
                        c1.totalPriceInfo!!.totalAmountwithMarkUp > c2.totalPriceInfo!!.totalAmountwithMarkUp -> 1
                        c1.totalPriceInfo!!.totalAmountwithMarkUp < c2.totalPriceInfo!!.totalAmountwithMarkUp -> -1
                        else -> 0
                    }
                }))

            // the cheapest flight of each group carries the rest of the group
            var fl = newList[0]
            newList.removeAt(0)
            fl.flightSrpResults = (newList)
            finalList.add(fl)

        }

        // compareBy puts heads whose jrnyTm is null or non-numeric first. Heads that parse sort by
        // ascending minutes.
        val msortedList = ArrayList(finalList.sortedWith(compareBy { it.jrnyTm?.toIntOrNull() }))
        if (flag)
            msortedList[0].isFastest = (true)

        // This second sort by price decides the final order. The journey-time sort above only
        // chooses which head gets isFastest.
        val mfinlaSortedList = ArrayList(msortedList.sortedWith(
            Comparator { c1: Result, c2: Result ->
                when {
                    c1.totalPriceInfo!!.totalAmountwithMarkUp > c2.totalPriceInfo!!.totalAmountwithMarkUp -> 1
                    c1.totalPriceInfo!!.totalAmountwithMarkUp < c2.totalPriceInfo!!.totalAmountwithMarkUp -> -1
                    else -> 0
                }
            }))

        if (flag)
            mfinlaSortedList[0].isCheapest = (true)

        return mfinlaSortedList

    }

    /**
     * Builds the screen from the Application's data. It groups all results for the header, fills
     * the dates and the price, loads the chosen group through setFlights, filters the header to
     * the same airline pair, and wires the book-now button.
     */
    private fun getIntentData() {
        val applicationContext = applicationContext as Application
        totalResults = applicationContext.getRoundTripAirlines()
        // With flag false, the badges already set on the results are kept.
        airlinesList = groupRoundTrip(totalResults, false)

        findViewById<RecyclerView>(R.id.rv_header).layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        val applicationContext2 = this.applicationContext as Application
        result = applicationContext2.getResultBean()
        // The displayed price is total with markup, minus any positive coupon discount, minus the
        // user's stored money when the preference flag is on, clamped at zero. For example, 120.0
        // with a coupon of 10 and money of 15 shows 95.00. With money of 200, the amount clamps to
        // 0.00.
        var price =
            result!!.totalPriceInfo!!.totalAmountwithMarkUp

        if (result!!.totalPriceInfo!!.srpCouponDisc > 0)
            price -= result!!.totalPriceInfo!!.srpCouponDisc

        if (mPreferencesManager!!.isRehlatEnabled)
            price -= mPreferencesManager!!.userRehlatMoney.toDouble()

        if (price < 0.0)
            price = 0.0
        val trueAmount = AppUtils.decimalFormatAmountWithTwoDigits(mContext, price)

        // Departure timestamps are parsed as ISO local date-time without a zone and shown as a
        // short weekday, day and month in the default locale.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("EEE, d MMM", Locale.getDefault())

        try {
            // Only NullPointerException is caught, so a missing leg or a missing timestamp leaves
            // the label unchanged.
            val date1 = inputFormat.parse((result!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)
            val formattedDate = outputFormat.format(date1)

            findViewById<AppCompatTextView>(R.id.tv_dep_date).text = formattedDate

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        try {
            // The return date also comes from the first inbound segment's departure time. The
            // segment is read through the same bean type as the outbound ones.
            val date1 = inputFormat.parse((result!!.inBoundFlightDetails[0] as OutBoundFlightDetailBean).deptDateTime)
            val formattedDate = outputFormat.format(date1)

            findViewById<AppCompatTextView>(R.id.tv_arr_date).text = formattedDate

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }


        findViewById<AppCompatTextView>(R.id.tv_price).text = trueAmount
        findViewById<AppCompatTextView>(R.id.tv_currency).text = mPreferencesManager!!.displayCurrency

        // Must run before the header filter below, because it fills flightsList, keyList and both
        // leg lists that the book-now handler reads.
        setFlights(result!!)
        // Keeps only the header groups whose key contains the current pair of first-segment
        // carriers. With airV values "AA" outbound and "BB" inbound, only keys containing "AA_BB"
        // remain.
        val list = airlinesList.filter { s ->
            s.roundTripKey.contains(result!!.outBoundFlightDetails[0].airV + "_" + result!!.inBoundFlightDetails[0].airV)


        }
        airlinesList = list as ArrayList<Result>

        airlinesList = ArrayList(airlinesList.sortedWith(Comparator { c1: Result, c2: Result ->
            when {
                c1.totalPriceInfo!!.totalAmountwithMarkUp > c2.totalPriceInfo!!.totalAmountwithMarkUp -> 1
                c1.totalPriceInfo!!.totalAmountwithMarkUp < c2.totalPriceInfo!!.totalAmountwithMarkUp -> -1
                else -> 0
            }
        }))

        // Finds the header index of the current group. If keys repeat, the last match wins, and
        // the value stays -1 when nothing matches.
        var position = -1
        for (i in airlinesList.indices) {
            if (airlinesList[i].roundTripKey == result!!.roundTripKey)
                position = i
        }

        // The header strip is hidden when there is nothing else to switch to.
        if (airlinesList.size > 1) {
            findViewById<RecyclerView>(R.id.rv_header).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_header).visibility = View.GONE
        }

        // The adapter receives position as its preselected entry, and clicks come back through
        // onHeaderClick.
        val adapter = AirlinePriceAdapter(mContext, airlinesList, position, this)
        findViewById<RecyclerView>(R.id.rv_header).adapter = adapter
        try {
            if (airlinesList.size > 0) {
                if (airlinesList.size > position) {
                    findViewById<RecyclerView>(R.id.rv_header).smoothScrollToPosition(position)
                }
            }
        } catch (e: Exception) {
        }

        // Builds "onwardKey_returnKey" from the selected legs and looks it up among the
        // combinations. For example, onward "A1" with return "B2" gives "A1_B2". If no combination
        // has that key, the tap does nothing.
        findViewById<AppCompatTextView>(R.id.tv_booknow).setOnClickListener {

            // the selected onward and return legs together form the unique key of a flight
            var key = ""
            for (onward in outBoundList) {
                if (onward.isSelected)
                    key = onward.onwardKey
            }
            for (ret in inBoundList) {
                if (ret.isSelected)
                    key = key + "_" + ret.returnKey
            }
            val list = ArrayList<Result>()
            for (flightsBeans in flightsList) {
                if (flightsBeans.uniqueKey == key) {
                    list.add(flightsBeans)
                }
            }
            // The abandon flag is cleared before validation, so it is cleared even when no
            // combination matches.
            mPreferencesManager!!.dcFlightSearchAbandon = false

            if (list.size != 0) {
                // When the flight's final outbound airport differs from the searched destination,
                // the user must confirm in SectorChangeDialog, which answers through onOkClick or
                // onBackClick.
                if (isValidFromTo(list[0]))
                    navigateToReview(list[0])
                else {
                    SectorChangeDialog(mContext, list[0], this)
                }
            }

        }
    }

    /**
     * Builds the add-to-cart analytics event from the outbound legs only and writes it through
     * callFirestore. It needs at least one outbound segment, and start and end times of at least
     * two characters.
     */
    private fun callAddToCartEvent(flightsBeans: Result) {
        var flightNo = ""
        var startDate: ArrayList<String>? = null
        var endDate: ArrayList<String>? = null
        var startTime: ArrayList<String>? = null
        var endTime: ArrayList<String>? = null
        // Joins each segment as carrier_number with commas. Two segments give, for example,
        // "AA_101,AA_202".
        for (details in flightsBeans.outBoundFlightDetails) {

            val airline = details as OutBoundFlightDetailBean
            flightNo = if (flightNo.isNotEmpty())
                flightNo + "," + airline.airV + "_" + airline.fltNum
            else
                airline.airV!! + "_" + airline.fltNum
        }

        startDate = ArrayList<String>()
        endDate = ArrayList<String>()
        startTime = ArrayList<String>()
        endTime = ArrayList<String>()


        for (i in 0 until flightsBeans.outBoundFlightDetails.size) {
            startDate!!.add((flightsBeans.outBoundFlightDetails[i] as OutBoundFlightDetailBean).startDt.toString())
            endDate.add((flightsBeans.outBoundFlightDetails[i] as OutBoundFlightDetailBean).endDt.toString())
            startTime!!.add((flightsBeans.outBoundFlightDetails[i] as OutBoundFlightDetailBean).startTm.toString())
            endTime!!.add((flightsBeans.outBoundFlightDetails[i] as OutBoundFlightDetailBean).endTm.toString())
        }
        val layover = (flightsBeans.outBoundFlightDetails[0] as OutBoundFlightDetailBean).layoverTime
        if (layover != null) {
            if (layover.contains("h")) {
                val hours = mContext.getString(R.string.hours)
                layover.replace("h", hours)
            }
            if (layover.contains("m")) {
                val minutes = mContext.getString(R.string.minutes)
                layover.replace("m", minutes)
            }
        }
        // Stores the outbound segment count in preferences for later screens.
        mPreferencesManager!!.flightSegments = flightsBeans.outBoundFlightDetails.size
        // Turns an HHmm time into HH:mm by splitting after two characters. For example, "0930"
        // becomes "09:30". The end time comes from the last outbound segment.
        val sTime = (startTime[0].substring(0, 2) + ":" + startTime[0].substring(2, startTime[0].length))

        val eTime = (endTime[endTime.size - 1].substring(0, 2) + ":" + endTime[endTime.size - 1].substring(2, endTime[endTime.size - 1].length))


        // Counts results with exactly one outbound and one inbound segment. This count is sent as
        // direct_flights.
        var list = ArrayList<Result>()
        for (flight in totalResults) {
            if (flight.outBoundFlightDetails.size == 1 && flight.inBoundFlightDetails.size == 1)
                list.add(flight)
        }

        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this)
        // The amount passed is total with markup minus the coupon discount. The user's money is
        // not deducted here, unlike the displayed price.
        var addToCartEvent: JsonObject = fireBaseAnalyticsTracker.fireBaseAddToCartEventCalling(
            mPreferencesManager!!, flightNo, sTime, eTime, 0,
            flightsBeans.totalPriceInfo!!.totalAmountwithMarkUp - flightsBeans.totalPriceInfo!!.srpCouponDisc,
            flightsBeans.totalPriceInfo!!.srpCoupon, flightsBeans.totalPriceInfo!!.srpCouponDisc,
            (flightsBeans.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats!!.toInt(),
            flightsBeans.outBoundFlightDetails?.get(0)?.fltNum ?: "",
            (flightsBeans.outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toInt()
        )

        addToCartEvent.addProperty(
            FirebaseConstants.LANGUAGE,
            LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
        )
        addToCartEvent.addProperty(
            FirebaseConstants.DOMAIN,
            mPreferencesManager!!.userSelectedDomainName.lowercase(Locale.ROOT)
        )
        addToCartEvent.addProperty("direct_flights", list.size)
        addToCartEvent.addProperty("rank", flightsBeans.pos)
        if (flightsBeans.refundable.equals("Refundable", ignoreCase = true))
            addToCartEvent.addProperty(
                "refundable",
                "yes"
            )
        else
            addToCartEvent.addProperty("refundable", "no")

        addToCartEvent.addProperty("source", mPreferencesManager!!.newUtmSource)
        addToCartEvent.addProperty("lowest_duration", mPreferencesManager!!.lowestDuration)
        addToCartEvent.addProperty(
            "Lowest_SRP_Price",
            mPreferencesManager!!.lowestPrice.toDouble()
        )
        addToCartEvent.addProperty("supplierid", flightsBeans.supplierId)
        // alt_sector joins the start airports of the first and the last outbound segment with "_".
        addToCartEvent.addProperty(
            "alt_sector",
            (flightsBeans.outBoundFlightDetails[0] as OutBoundFlightDetailBean).startAirp + "_" +
                    (flightsBeans.outBoundFlightDetails[flightsBeans.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).startAirp
        )
        addToCartEvent.addProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager!!.currencyType.lowercase(Locale.ROOT)
        )
        addToCartEvent.addProperty(
            FirebaseConstants.APP_VERSION,
            "8.11.5(371)"
        )
        addToCartEvent.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        addToCartEvent.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // When the stored UUID is null or empty, the advertising id is sent in its place.
        if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.length > 0)
            addToCartEvent.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager!!.oneSignalUUID
            )
        else
            addToCartEvent.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
        addToCartEvent.addProperty(
            FirebaseConstants.USER_TYPE,
            if (mPreferencesManager!!.userLoginStatus)
                FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT)
            else
                FirebaseConstants.GUEST.lowercase(Locale.ROOT)
        )
        addToCartEvent.addProperty(FirebaseConstants.CLIENT, "android")
        addToCartEvent.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        // Profile fields are added only for logged-in users. Gender and date of birth are added
        // only when they are non-empty.
        if (mPreferencesManager!!.userLoginStatus) {
            addToCartEvent.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager!!.profileUserMail
            )
            addToCartEvent.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager!!.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Strips "+", "(" and ")" from the stored phone number. For example, "+12 (345) 678"
            // becomes "12 345 678".
            addToCartEvent.addProperty(
                FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber
                    .replace("+", "")
                    .replace("(", "")
                    .replace(")", "")
            )
            if (mPreferencesManager!!.profileGender.isNotEmpty())
                addToCartEvent.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
                )
            if (mPreferencesManager!!.profileDOB.isNotEmpty())
                // The date of birth is converted from ISO date-time to dd/MM/yyyy.
                addToCartEvent.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager!!.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )

        }

        addToCartEvent.addProperty("source", mPreferencesManager!!.newUtmSource)
        val myMap: Map<String, Any?> =
            Gson().fromJson<Map<String, Any?>>(addToCartEvent, object : TypeToken<Map<String, Any?>>() {}.type)
        callFirestore(addToCartEvent, "F_Add_to_Cart_Flight_SRP_Screen")
    }

    /**
     * Adds the session key and event name, then converts the JsonObject into a Map, which is the
     * form Firestore's add accepts. Gson turns JSON numbers into Double in this Map. No listener
     * is attached, so a failed write goes unnoticed here.
     */
    private fun callFirestore(addToCartEvent: JsonObject, event: String) {
        addToCartEvent.addProperty("searchkey", mPreferencesManager!!.sessionKey)
        addToCartEvent.addProperty("event_name", event)
        val myMap: Map<String, Any?> =
            Gson().fromJson<Map<String, Any?>>(addToCartEvent, object : TypeToken<Map<String, Any?>>() {}.type)
        val db = FirebaseFirestore.getInstance()
        val memberData: Map<String, Any?> = myMap

        db.collection("mobapp_events").add(memberData)
    }


    /**
     * Makes resultBean the shown group and appends its combinations to flightsList, keyList and
     * both leg lists. Callers that switch groups must clear those lists first, as onHeaderClick
     * does.
     */
    private fun setFlights(resultBean: Result) {
        result = resultBean
        var price =
            resultBean.totalPriceInfo!!.totalAmountwithMarkUp

        if (resultBean.totalPriceInfo!!.srpCouponDisc > 0)
            price -= resultBean.totalPriceInfo!!.srpCouponDisc

        if (mPreferencesManager!!.isRehlatEnabled)
            price -= mPreferencesManager!!.userRehlatMoney.toDouble()

        if (price < 0.0)
            price = 0.0
        val trueAmount = AppUtils.decimalFormatAmountWithTwoDigits(mContext, price)
        findViewById<AppCompatTextView>(R.id.tv_price).text = trueAmount
        findViewById<AppCompatTextView>(R.id.tv_currency).text = mPreferencesManager!!.displayCurrency
        // The head is added after its flightSrpResults. The count shown is therefore
        // flightSrpResults plus one, which replaces the "X" in the string resource.
        flightsList.addAll(resultBean.flightSrpResults)
        findViewById<AppCompatTextView>(R.id.tv_options).text = mContext.getString(R.string.combinations_available)
            .replace("X", AppUtils.formatNumber(resultBean.flightSrpResults.size + 1))
        flightsList.add(resultBean)

        // Sorts by journey time so that legs are met in that order when the leg lists are built.
        // Null or non-numeric times come first.
        flightsList = ArrayList(flightsList.sortedWith(compareBy { it.jrnyTm?.toIntOrNull() }))



        for (rBean in flightsList) {

            keyList.add(rBean.uniqueKey)

            // A uniqueKey is expected to look like "onward_return". For "A1_B2", this loop records
            // onward key "A1" and return key "B2".
            var outGroup = RoundTripGroup()
            outGroup.detailBeanList = (rBean.outBoundFlightDetails)
            outGroup.onwardKey = (rBean.uniqueKey.split("_")[0])
            // Whether contains drops repeated legs depends on RoundTripGroup's equality.
            // setAdapters removes duplicates by key either way.
            if (!outBoundList.contains(outGroup))
                outBoundList.add(outGroup)
            var inGroup = RoundTripGroup()
            inGroup.detailBeanList = (rBean.inBoundFlightDetails)
            inGroup.returnKey = (rBean.uniqueKey.split("_")[1])
            if (!inBoundList.contains(inGroup))
                inBoundList.add(inGroup)
        }

        callSplitViewEvent()
        // Runs after the analytics event, once the leg lists are complete.
        setAdapters()
    }

    /**
     * Logs the split-screen view of the current result with the number of direct round trips,
     * using the same common properties as the add-to-cart event.
     */
    private fun callSplitViewEvent() {

        val directFlights = totalResults.filter { s ->
            s.outBoundFlightDetails.size == 1 &&
                    s.inBoundFlightDetails.size == 1
        }


        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this)
        var splitViewEvent: JsonObject = fireBaseAnalyticsTracker.fireBaseSplitViewEvent(
            mPreferencesManager!!, result!!, directFlights.size
        )
        splitViewEvent.addProperty(
            FirebaseConstants.LANGUAGE,
            LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
        )
        splitViewEvent.addProperty(
            FirebaseConstants.DOMAIN,
            mPreferencesManager!!.userSelectedDomainName.lowercase(Locale.ROOT)
        )

        splitViewEvent.addProperty("source", mPreferencesManager!!.newUtmSource)
        splitViewEvent.addProperty("lowest_duration", mPreferencesManager!!.lowestDuration)
        splitViewEvent.addProperty(
            "Lowest_SRP_Price",
            mPreferencesManager!!.lowestPrice.toDouble()
        )
        splitViewEvent.addProperty(
            FirebaseConstants.CURRENCY,
            mPreferencesManager!!.currencyType.lowercase(Locale.ROOT)
        )
        splitViewEvent.addProperty(
            FirebaseConstants.APP_VERSION,
            "8.11.5(371)"
        )
        splitViewEvent.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        splitViewEvent.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.length > 0)
            splitViewEvent.addProperty(
                FirebaseConstants.UUID,
                mPreferencesManager!!.oneSignalUUID
            )
        else
            splitViewEvent.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
        splitViewEvent.addProperty(
            FirebaseConstants.USER_TYPE,
            if (mPreferencesManager!!.userLoginStatus)
                FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT)
            else
                FirebaseConstants.GUEST.lowercase(Locale.ROOT)
        )
        splitViewEvent.addProperty(FirebaseConstants.CLIENT, "android")
        splitViewEvent.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        if (mPreferencesManager!!.userLoginStatus) {
            splitViewEvent.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager!!.profileUserMail
            )
            splitViewEvent.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager!!.profileUserFirstName.lowercase(Locale.ROOT)
            )
            splitViewEvent.addProperty(
                FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber
                    .replace("+", "")
                    .replace("(", "")
                    .replace(")", "")
            )
            if (mPreferencesManager!!.profileGender.isNotEmpty())
                splitViewEvent.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
                )
            if (mPreferencesManager!!.profileDOB.isNotEmpty())
                splitViewEvent.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                        mPreferencesManager!!.profileDOB,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd/MM/yyyy"
                    )
                )

        }

        splitViewEvent.addProperty("source", mPreferencesManager!!.newUtmSource)
        val myMap: Map<String, Any?> =
            Gson().fromJson<Map<String, Any?>>(splitViewEvent, object : TypeToken<Map<String, Any?>>() {}.type)

        callFirestore(splitViewEvent, "f_response_time_flight_srp_split_screen")

    }

    /**
     * Stores the chosen combination in the Application, so the next screen reads it there, and
     * logs add-to-cart before starting the cross-fade transition.
     */
    private fun navigateToReview(data: Result) {
        val applicationContext = mContext.applicationContext as Application
        applicationContext.setResultBean(data)
        callAddToCartEvent(data)

        // The Application's flightsFTStatus flag is set from the carrier code of the first
        // outbound segment.
        if ((data.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV.equals("FT")) {
            val datas5 = mContext.applicationContext as Application
            datas5.flightsFTStatus = true
        } else  {
            val datas5 = mContext.applicationContext as Application
            datas5.flightsFTStatus = false
        }

        // The next screen receives "comingfromsplitview" set to true.
        val bundle = Bundle()
        bundle.putBoolean("comingfromsplitview", true)
        CrossFadeUtils.crossFadeAnimation(
            this@RoundTripSelectionActivity,
            SinglePaxSrpScreenActivity::class.java,
            bundle,
            false,
            false
        )
    }

    /**
     * Returns true unless the last outbound segment, or the only one, ends somewhere other than
     * the searched destination. A null result counts as valid.
     */
    private fun isValidFromTo(resultBean: Result?): Boolean {
        if (resultBean != null && resultBean.outBoundFlightDetails != null && resultBean!!.outBoundFlightDetails.size > 1) {
            val endAirp =
                (resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean)
            if (endAirp.endAirp!! != searchObject.to)
                return false
        } else if (resultBean != null && resultBean.outBoundFlightDetails != null) {
            val endAirp = resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean
            if (endAirp.endAirp!! != searchObject.to)
                return false
        }
        return true
    }

    /**
     * Removes duplicate legs by key, keeping the first of each, and sorts onward legs by the first
     * segment's journey time. It then selects the first onward leg and the first return leg that
     * combines with it, enables every combinable return leg, and binds both lists.
     */
    private fun setAdapters() {

        val seen: MutableSet<String> = HashSet()
        val newList1 = ArrayList<RoundTripGroup>()
        for (item in outBoundList) {
            if (seen.add(item.onwardKey)) {
                newList1.add(item)
            }
        }

        outBoundList = ArrayList(newList1)

        val seen1: MutableSet<String> = HashSet()
        val newList2 = ArrayList<RoundTripGroup>()
        for (item in inBoundList) {
            if (seen1.add(item.returnKey)) {
                newList2.add(item)
            }
        }

        inBoundList = ArrayList(newList2)

        // jrnyTm must parse as an integer here, unlike the nullable-safe sorts elsewhere.
        outBoundList = ArrayList(outBoundList.sortedWith(Comparator { c1: RoundTripGroup, c2: RoundTripGroup ->
            when {
                c1.detailBeanList[0].jrnyTm.toInt() > c2.detailBeanList[0].jrnyTm.toInt() -> 1
                c1.detailBeanList[0].jrnyTm.toInt() < c2.detailBeanList[0].jrnyTm.toInt() -> -1
                else -> 0
            }
        }))

        // The selection is made after sorting, so it is always the onward leg with the shortest
        // first-segment journey.
        if (outBoundList.size > 0)
            outBoundList[0].isSelected = true
        // Only the first combinable return leg is selected. The loop after it still enables all of
        // them.
        for (i in 0 until inBoundList.size) {
            if (keyList.contains (outBoundList[0].onwardKey + "_" + inBoundList[i].returnKey)) {
                inBoundList[i].isSelected = true
                break
            }
        }
        // For example, with keyList holding "A1_B1" and "A1_B3", return legs B1 and B3 are enabled
        // and B2 is not.
        for (ret in inBoundList) {
            if (keyList.contains(outBoundList[0].onwardKey + "_" + ret.returnKey)) {
                ret.isEnabled = true
            }

        }
        // return legs that combine with the selected onward leg come first
        val list1 = ArrayList<RoundTripGroup>()
        for (ret in inBoundList) {
            if (ret.isEnabled)
                list1.add(ret)
        }
        val list2 = ArrayList<RoundTripGroup>()
        for (ret in inBoundList) {
            if (!ret.isEnabled)
                list2.add(ret)
        }

        inBoundList = ArrayList<RoundTripGroup>()
        inBoundList.addAll(list1)
        inBoundList.addAll(list2)


        // A new adapter is built each time, so it always sees the reassigned lists.
        onwardAdapter = RoundTripOnwardAdapter(mContext, outBoundList, this)
        findViewById<RecyclerView>(R.id.rv_onward).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_onward).adapter = onwardAdapter

        // When no onward leg remains, for example after onResume removes the last combination, the
        // screen closes.
        if (outBoundList.size > 0) {

            returnAdapter = RoundTripReturnAdapter(
                mContext,
                inBoundList, keyList,
                outBoundList[0].onwardKey, this
            )
            findViewById<RecyclerView>(R.id.rv_return).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rv_return).adapter = returnAdapter
        } else {
            findViewById<RecyclerView>(R.id.rv_return).adapter = null
            super.onBackPressed()
        }

    }

    /**
     * Reacts to a new onward leg while keeping the return side consistent. If no return leg is
     * selected, or the selected one does not combine with depKey, it resets all flags and selects
     * the first combinable return leg. Otherwise it keeps the current return selection and only
     * recomputes which legs are enabled. In every case, enabled legs move to the front and the
     * return adapter is rebuilt for depKey.
     */
    override fun onOnwardClick(depKey: String) {

        val list = ArrayList<RoundTripGroup>()
        for (ret in inBoundList) {
            if (ret.isSelected) {
                list.add(ret)
            }

        }

        // This branch resets every return leg, selects the clicked onward leg, and picks the first
        // return leg whose key joins depKey in keyList.
        if (list.size == 0) {

            for (ret in inBoundList) {
                ret.isSelected = false
                ret.isEnabled = false
            }

            for (onw in outBoundList) {
                onw.isSelected = false
            }
            for (in1 in outBoundList) {
                if (in1.onwardKey == depKey) {
                    in1.isSelected = true
                }
            }
            onwardAdapter!!.notifyDataSetChanged()

            for (i in 0 until inBoundList.size) {
                if (keyList.contains(depKey + "_" + inBoundList[i].returnKey)) {
                    inBoundList[i].isSelected = true
                    break
                }
            }
            for (ret in inBoundList) {
                if (keyList.contains(depKey + "_" + ret.returnKey)) {
                    ret.isEnabled = true
                }

            }
            val list1 = ArrayList<RoundTripGroup>()
            for (ret in inBoundList) {
                if (ret.isEnabled)
                    list1.add(ret)
            }
            val list2 = ArrayList<RoundTripGroup>()
            for (ret in inBoundList) {
                if (!ret.isEnabled)
                    list2.add(ret)
            }

            inBoundList = ArrayList<RoundTripGroup>()
            inBoundList.addAll(list1)
            inBoundList.addAll(list2)
            returnAdapter = RoundTripReturnAdapter(mContext, inBoundList, keyList, depKey, this)
            findViewById<RecyclerView>(R.id.rv_return).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rv_return).adapter = returnAdapter

            return
        }

        // If the kept return selection forms no bookable key with the new onward leg, the same
        // full reset as above is applied.
        if (!keyList.contains(depKey + "_" + list[0].returnKey)) {

            for (ret in inBoundList) {
                ret.isSelected = false
                ret.isEnabled = false
            }

            for (onw in outBoundList) {
                onw.isSelected = false
            }
            for (in1 in outBoundList) {
                if (in1.onwardKey == depKey) {
                    in1.isSelected = true
                }
            }
            onwardAdapter!!.notifyDataSetChanged()


            for (i in 0 until inBoundList.size) {
                if (keyList.contains(depKey + "_" + inBoundList[i].returnKey)) {
                    inBoundList[i].isSelected = true
                    break
                }
            }
            for (ret in inBoundList) {
                if (keyList.contains(depKey + "_" + ret.returnKey)) {
                    ret.isEnabled = true
                }

            }
            val list1 = ArrayList<RoundTripGroup>()
            for (ret in inBoundList) {
                if (ret.isEnabled)
                    list1.add(ret)
            }

            val list2 = ArrayList<RoundTripGroup>()
            for (ret in inBoundList) {
                if (!ret.isEnabled)
                    list2.add(ret)
            }

            inBoundList = ArrayList<RoundTripGroup>()
            inBoundList.addAll(list1)
            inBoundList.addAll(list2)
            returnAdapter = RoundTripReturnAdapter(mContext, inBoundList, keyList, depKey, this)
            findViewById<RecyclerView>(R.id.rv_return).layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.rv_return).adapter = returnAdapter

            return
        }

        // From here on the selected return leg stays selected, because its combination with depKey
        // exists.
        for (onw in outBoundList) {
            onw.isSelected = false
        }
        for (in1 in outBoundList) {
            if (in1.onwardKey == depKey) {
                in1.isSelected = true
            }
        }
        onwardAdapter!!.notifyDataSetChanged()

        // Every return leg is re-evaluated here, because the previous onward leg may have enabled
        // legs that no longer combine.
        for (ret in inBoundList) {
            if (keyList.contains(depKey + "_" + ret.returnKey)) {
                ret.isEnabled = true
            } else {
                ret.isEnabled = false
            }

        }
        var list1 = ArrayList<RoundTripGroup>()
        for (ret in inBoundList) {
            if (ret.isEnabled)
                list1.add(ret)
        }

        list1.sortedWith(Comparator { c1: RoundTripGroup, c2: RoundTripGroup ->
            when {
                c1.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp > c2.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp -> 1
                c1.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp < c2.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp -> -1
                else -> 0
            }
        })

        var list2 = ArrayList<RoundTripGroup>()
        for (ret in inBoundList) {
            if (!ret.isEnabled)
                list2.add(ret)
        }

        list2.sortedWith(Comparator { c1: RoundTripGroup, c2: RoundTripGroup ->
            when {
                c1.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp > c2.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp -> 1
                c1.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp < c2.detailBeanList[0].totalPriceInfo!!.totalAmountwithMarkUp -> -1
                else -> 0
            }
        })

        // The enabled legs again come first, followed by the legs that cannot be combined.
        inBoundList = ArrayList<RoundTripGroup>()
        inBoundList.addAll(list1)
        inBoundList.addAll(list2)


        // The adapter receives depKey together with keyList.
        returnAdapter = RoundTripReturnAdapter(mContext, inBoundList, keyList, depKey, this)
        findViewById<RecyclerView>(R.id.rv_return).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_return).adapter = returnAdapter
    }

    /**
     * Keeps exactly one return leg selected: the one matching returnKey. Whether a leg can be
     * picked at all is left to the adapter.
     */
    override fun onReturnClick(returnKey: String) {
        for (ret in inBoundList) {
            ret.isSelected = false
        }
        for (ret in inBoundList) {
            if (ret.returnKey == returnKey) {
                ret.isSelected = true
            }
        }
        returnAdapter!!.notifyDataSetChanged()
    }

    /**
     * When preferences hold a selected flight key, the matching combination is removed, the leg
     * lists are rebuilt from the remaining flights, and setAdapters runs again.
     */
    override fun onResume() {
        super.onResume()
        if (mPreferencesManager!!.selectedFlightKey.isNotEmpty()&& flightsList.size!=0) {
            // Only the first match is removed, and the other combinations keep their order until
            // the sort below.
            for (i in 0 until flightsList.size) {

                if (flightsList[i].uniqueKey == mPreferencesManager!!.selectedFlightKey) {
                    flightsList.removeAt(i)
                    break
                }
            }

            // The lists are replaced rather than appended to, because the loop below rebuilds them
            // from flightsList.
            keyList = ArrayList<String>()
            outBoundList = ArrayList()
            inBoundList = ArrayList()

            flightsList =
                ArrayList(flightsList.sortedWith(compareBy { it.jrnyTm?.toIntOrNull() }))

            for (rBean in flightsList) {

                keyList.add(rBean.uniqueKey)

                var outGroup = RoundTripGroup()
                outGroup.detailBeanList = (rBean.outBoundFlightDetails)
                outGroup.onwardKey = (rBean.uniqueKey.split("_")[0])
                if (!outBoundList.contains(outGroup))
                    outBoundList.add(outGroup)
                var inGroup = RoundTripGroup()
                inGroup.detailBeanList = (rBean.inBoundFlightDetails)
                inGroup.returnKey = (rBean.uniqueKey.split("_")[1])
                if (!inBoundList.contains(inGroup))
                    inBoundList.add(inGroup)
            }

            // If this leaves no onward leg, setAdapters closes the screen.
            setAdapters()

        }
    }

    /**
     * Clears all per-group state first, because setFlights only appends to these lists and would
     * otherwise mix two groups' legs.
     */
    override fun onHeaderClick(resultBean: Result) {
        flightsList = ArrayList<Result>()
        keyList = ArrayList<String>()
        outBoundList = ArrayList()
        inBoundList = ArrayList()

        setFlights(resultBean)
    }

    /**
     * The user confirmed a combination whose destination differs from the search. The choice is
     * logged and the flow continues to the next screen.
     */
    override fun onOkClick(flightSrpResults: Result) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this)
        fireBaseAnalyticsTracker.sectorChangeGoAhead("go_ahead")
        navigateToReview(flightSrpResults)

    }

    /**
     * The user backed out of the destination warning. This is only logged and the screen stays as
     * it is.
     */
    override fun onBackClick() {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(this)
        fireBaseAnalyticsTracker.sectorChangeGoAhead("back")
    }

}
