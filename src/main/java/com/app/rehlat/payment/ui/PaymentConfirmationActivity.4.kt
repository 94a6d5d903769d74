package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import java.util.Date
import java.util.Locale
import java.util.Scanner

/**
 * A class extending {@link Activity}
 * for confirmation of payment.
 */
class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * This is the expand state of the return layover strip. It starts false, so the first tap
     * expands the strip.
     */
    private var isReturnLayoutStripShow = false


    private var context: Context? = null


    /**
     * These are onward baggage accumulators. Nothing here resets them, so each setAdultBaggage
     * call adds to the running totals and the summary list.
     */
    private var onwardCheckInBaggStr = ""
    private var onwardCheckInBagg = 0
    private val animOnwardTravellersBagg = ArrayList<String>()
    private var onwardPcorKg = ""


    private fun displayFooterNavigationView(flightInfo: FlightInfo, onwardSegmentInfoList: MutableList<SegmentInfo>) {
        // setPadding takes raw pixels, so the 50 bottom padding is not density-scaled.
        findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 50)

        // A null date, from an empty list or an unparseable departure time, takes the completed
        // branch below.
        var date: Date? = null
        if (onwardSegmentInfoList.isNotEmpty()) {
            date = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
        }

        // The comparison is strict, so a departure equal to the current instant counts as
        // completed.
        if (date != null && date.after(Date())) {
            // Only these two statuses are relabelled upcoming. Any other status keeps the text
            // already in the view.
            if (flightInfo.currentStatus.equals("txns", ignoreCase = true) || flightInfo.currentStatus.equals("PDGR", ignoreCase = true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.upcoming)
            }

            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_ticket), null, null)


            // These listeners capture this flightInfo. A later call replaces them with ones bound
            // to the new trip.
            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener {
                AppUtils.launchWebView(context, flightInfo.ticketURL)
            }

            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_cancel), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener {
                // The !! throws if context was never set when the tap happens.
                composeEmail(flightInfo.pnr, flightInfo.id, context!!.getString(R.string.cancel_request))
            }


            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this@PaymentConfirmationActivity, R.drawable.ic_modify), null, null)
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener {
                composeEmail(flightInfo.pnr, flightInfo.id, context!!.getString(R.string.modify_request))
            }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text = getString(R.string.completed)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility = View.GONE
        }


    }

  private fun displayOnwardSegmentInfo(onwardSegmentInfoList: MutableList<SegmentInfo>) {

        var diff: String

        // The layover for segment i runs from its arrival to the next segment's departure. The
        // last segment gets none. A segment keeps its previous layourtime when either date fails
        // to parse.
        for (i in onwardSegmentInfoList.indices) {

            if (i != onwardSegmentInfoList.size - 1) {
                var startallies = Constants.getParseFormattoDate(onwardSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                var endallies = Constants.getParseFormattoDate(onwardSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")

                if (startallies != null && endallies != null) {

                    diff = AppUtils.getDiffBetTwoTimes(startallies, endallies)
                    onwardSegmentInfoList[i].layourtime = diff
                }
            }
        }
        // Index 0 is read here with no emptiness check, so this method needs a non-empty list. The
        // isNotEmpty test further down never sees an empty list.
        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {
            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)
        }

        // The operated-by line appears only when the two carrier codes on the first segment
        // differ. Otherwise the layout is hidden.
        if (!onwardSegmentInfoList[0].airV.equals(onwardSegmentInfoList[0].mAirV, ignoreCase = true)) {
            var operatedAirlineName = onwardSegmentInfoList[0].operatedAirlineName
            // The baggage lookup runs before the Arabic swap below, so it always receives
            // operatedAirlineName, never the Arabic name.
            methodForCallingOnwardBaggage(operatedAirlineName)

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                operatedAirlineName = onwardSegmentInfoList[0].operatedAirlineNameArb
            }


            if (!operatedAirlineName.isNullOrEmpty()) {
                val operatedByText = getString(R.string.operated_by) + " " + operatedAirlineName
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).text = operatedByText
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(operatedAirlineName))
            } else {
                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
            }

        } else {
            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility = View.GONE
        }

        var onwardSectorName = ""
        if (onwardSegmentInfoList.isNotEmpty()) {
            onwardSectorName = onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                onwardSectorName = onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
            }
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).text = onwardSectorName


        //layover list

        val tripdetailsLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val tirpsDetailsFlightsOnwardLayoverRecycleView = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView)
        tirpsDetailsFlightsOnwardLayoverRecycleView.layoutManager = tripdetailsLayoutManager
        (tirpsDetailsFlightsOnwardLayoverRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // This needs context set before the call, or the !! throws.
        var tripdetailsAdapter = TripDetailsFlightLayoverItemAdapter(context!!, onwardSegmentInfoList)
        tirpsDetailsFlightsOnwardLayoverRecycleView.adapter = tripdetailsAdapter


        if (onwardSegmentInfoList[0].adultBaggage != null) {
            val baggage = onwardSegmentInfoList[0].adultBaggage
            // The literal text "null" is treated like an empty value.
            if (!baggage.equals("null", ignoreCase = true) && baggage.isNotEmpty()) {
                val adultBagData = baggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(adultBagData, context!!.getString(R.string.adult))
            }
        }
        if (onwardSegmentInfoList[0].childBaggage != null) {
            var childBaggage = onwardSegmentInfoList[0].childBaggage
            // The "--" is stripped before the checks, so a value of only dashes counts as empty
            // and is skipped. Adult baggage is not stripped this way.
            childBaggage = childBaggage.replace("--", "")
            if (!childBaggage.equals("null", ignoreCase = true) && childBaggage.isNotEmpty()) {
                val childBagData = childBaggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(childBagData, context!!.getString(R.string.child))
            }
        }
        if (onwardSegmentInfoList[0].infantBaggage != null) {
            var infantBaggage = onwardSegmentInfoList[0].infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (!infantBaggage.equals("null", ignoreCase = true) && infantBaggage.isNotEmpty()) {
                val infantBagData = infantBaggage.lowercase(Locale.ENGLISH)
                setAdultBaggage(infantBagData, context!!.getString(R.string.infant))

            }
        }
        // This runs after adult, child and infant entries are added, so the summary list follows
        // that order.
        methodforOnwardSettingBaggage("")
    }

    private fun displayReturnSegmentInfo(returnSegmentInfoList: MutableList<SegmentInfo>) {

        var diff: String

        for (i in returnSegmentInfoList.indices) {

            if (i != returnSegmentInfoList.size - 1) {
                var startallies = Constants.getParseFormattoDate(returnSegmentInfoList[i].arrivalDateTime, "yyyy-MM-dd'T'HH:mm:ss")
                var endallies = Constants.getParseFormattoDate(returnSegmentInfoList[i + 1].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")

                if (startallies != null && endallies != null) {

                    diff = AppUtils.getDiffBetTwoTimes(startallies, endallies)

                    returnSegmentInfoList[i].layourtime = diff
                }
            }
        }

        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).visibility = View.VISIBLE
        var returnSectorName = ""
        if (returnSegmentInfoList.isNotEmpty()) {
            // The return sector label uses airport names, unlike the onward label, which uses city
            // names.
            returnSectorName = returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                returnSectorName = returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
            }
        }

        if (returnSegmentInfoList[0].airlineName.isNotEmpty()) {
            methodForCallingReturnBaggage(returnSegmentInfoList[0].airlineName)
        }

        // Unlike the onward flow, no baggage lookup is made for the operating carrier here.
        if (!returnSegmentInfoList[0].airV.equals(returnSegmentInfoList[0].mAirV, ignoreCase = true)) {
            var returnAirlineName = returnSegmentInfoList[0].operatedAirlineName

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                returnAirlineName = returnSegmentInfoList[0].operatedAirlineNameArb
            }

            if (!returnAirlineName.isNullOrEmpty()) {
                val operatedByText = getString(R.string.operated_by) + " " + returnAirlineName
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).text = operatedByText
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(returnAirlineName))
            } else {
                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
            }

        } else {
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility = View.GONE
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).text = returnSectorName


        //layover list

        val tripdetailsreturnAirinfoLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val tirpsDetailsFlightsReturnLayoverRecycleView = findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView)
        tirpsDetailsFlightsReturnLayoverRecycleView.layoutManager = tripdetailsreturnAirinfoLayoutManager
        (tirpsDetailsFlightsReturnLayoverRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        var tripdetailsreturnAirinfoAdapter = TripDetailsFlightLayoverItemAdapter(context!!, returnSegmentInfoList)
        tirpsDetailsFlightsReturnLayoverRecycleView.adapter = tripdetailsreturnAirinfoAdapter

        // Each call installs a new listener, but the expand state lives in a field, so it survives
        // repeated calls.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener {

            if (!isReturnLayoutStripShow) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_top)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.VISIBLE

            } else {

                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(R.mipmap.deals_arrow_down)
                findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility = View.GONE

            }


        }
        if (returnSegmentInfoList[0].adultBaggage != null) {
            val baggage = returnSegmentInfoList[0].adultBaggage
            if (!baggage.equals("null", ignoreCase = true) && baggage.isNotEmpty()) {
                val returnAdultBagData = baggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnAdultBagData, context!!.getString(R.string.adult))
            }
        }
        if (returnSegmentInfoList[0].childBaggage != null) {
            var childBaggage = returnSegmentInfoList[0].childBaggage
            childBaggage = childBaggage.replace("--", "")
            if (!childBaggage.equals("null", ignoreCase = true) && childBaggage.isNotEmpty()) {
                val returnChildBagData = childBaggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnChildBagData, context!!.getString(R.string.child))
            }
        }
        if (returnSegmentInfoList[0].infantBaggage != null) {
            var infantBaggage = returnSegmentInfoList[0].infantBaggage
            infantBaggage = infantBaggage.replace("--", "")
            if (!infantBaggage.equals("null", ignoreCase = true) && infantBaggage.isNotEmpty()) {
                val returnInfantBagData = infantBaggage.lowercase(Locale.ENGLISH)
                setAdultReturnBaggage(returnInfantBagData, context!!.getString(R.string.infant))

            }
        }

        methodforReturnSettingBaggage("")
    }

    // Adds one traveller type's checked baggage to the onward totals and summary list
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        // The first run of digits anywhere in the string becomes the weight: "30kg" gives 30, "2
        // pc" gives 2. With no digits the weight is 0. A digit run too large for an Int makes
        // nextInt throw.
        val scanner = Scanner(adultWeight).useDelimiter("[^0-9]+")
        val weight = if (scanner.hasNext()) scanner.nextInt() else 0

        // The unit is the whole lowercased string, not a suffix. So only an exact "kg" or "pc"
        // takes the counted branches. Any value that carries digits, such as "20kg", falls through
        // to the final branch.
        val unit = adultWeight.lowercase(Locale.ENGLISH)
        if (unit == "kg") {
            // The total adds weights from every traveller type, whatever their unit. onwardPcorKg
            // keeps the unit of the most recent kg or pc entry.
            onwardCheckInBagg += weight
            onwardPcorKg = getString(R.string.kg)
            var baggageText = "$weight ${getString(R.string.kg)}"
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                baggageText = AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.kg)
            }
            animOnwardTravellersBagg.add("$travellerType $baggageText")
        } else if (unit == "pc") {
            onwardCheckInBagg += weight
            onwardPcorKg = getString(R.string.pc)
            var baggageText = "$weight ${getString(R.string.pc)}"
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                baggageText = AppUtils.formatDoubleNumber(weight) + " " + getString(R.string.pc)
            }
            animOnwardTravellersBagg.add("$travellerType $baggageText")
        } else {
            // This field is overwritten, not appended, so the last traveller type to reach this
            // branch wins.
            onwardCheckInBaggStr = adultWeight
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

}
