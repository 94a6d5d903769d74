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

class PriceLockConfirmationActivity : BaseActivity(), View.OnClickListener {


    /**
     * Tracks whether the return layover list is expanded. It starts false, so the first tap on the
     * strip expands it. It is not reset when return info is shown again.
     */
    private var isReturnLayoutStripShow = false
    /**
     * Must be assigned before the display methods and the footer click handlers run, since they
     * dereference it with !!.
     */
    var context: Context? = null
    private fun displayFooterNavigationView(
        flightinfo: FlightInfo,
        onwardSegmentInfoList: List<SegmentInfo>
    ) {
        // setPadding takes pixels, not dp, so this 50 px bottom gap looks different on each screen
        // density.
        findViewById<NestedScrollView>(R.id.tripdetailsNSV).setPadding(0, 0, 0, 50)
        // Only the first onward segment's departure decides the trip state. An empty list leaves
        // this null, which falls to the completed branch.
        val boookingCompleteDate = if (onwardSegmentInfoList.isNotEmpty()) Constants.getParseFormattoDate(
            onwardSegmentInfoList[0].departDateTime,
            "yyyy-MM-dd'T'HH:mm:ss"
        ) else null

        // Compared with the device clock at the moment of the call. A departure still in the
        // future shows the footer actions, otherwise the trip reads as completed.
        if (boookingCompleteDate != null && boookingCompleteDate.after(Date())) {
            // The status text changes to upcoming only when the first segment's status is "txns"
            // in any case. Any other status keeps whatever text the view already holds.
            if (flightinfo.segmentInfo[0].currentStatus.equals("txns", true)) {
                findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                    getString(R.string.upcoming)
            }
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility =
                View.VISIBLE
            findViewById<CustomFontTextView>(R.id.tickettext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_ticket
                ),
                null,
                null
            )
            findViewById<MaterialRippleLayout>(R.id.tripdetails_ticketllyt).setOnClickListener {
                // Reads context and ticketURL when tapped, not when the listener is attached.
                AppUtils.launchWebView(context, flightinfo.ticketURL)
            }
            findViewById<CustomFontTextView>(R.id.canceltext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_cancel
                ),
                null,
                null
            )

            // Cancel and modify both send an email with pnr and id. Only the request string passed
            // in tells them apart.
            findViewById<MaterialRippleLayout>(R.id.tripdetails_cancelllt).setOnClickListener {
                composeEmail(
                    flightinfo.pnr,
                    flightinfo.id,
                    context!!.getString(R.string.cancel_request)
                )
            }
            findViewById<CustomFontTextView>(R.id.modifytext).setCompoundDrawablesWithIntrinsicBounds(
                null,
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.ic_modify
                ),
                null,
                null
            )
            findViewById<MaterialRippleLayout>(R.id.tripdetails_modifyllt).setOnClickListener {
                composeEmail(
                    flightinfo.pnr,
                    flightinfo.id,
                    context!!.getString(R.string.modify_request)
                )
            }
        } else {
            findViewById<CustomFontTextView>(R.id.tripDetailsTripStatus).text =
                getString(R.string.completed)
            findViewById<LinearLayout>(R.id.tripFlightDetailsFooterNavigation).visibility =
                View.GONE
        }
    }

    /****
     * Display onward trip information

     */
    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: MutableList<SegmentInfo>) {
        for (i in onwardSegmentInfoList.indices) {

            // The layover belongs to segment i and is the gap from its arrival to the next
            // segment's departure. With segments arriving 10:00 and then departing 13:30, segment
            // 0 gets the 10:00–13:30 difference. The last segment never gets one.
            if (i != onwardSegmentInfoList.size - 1) {
                val onward_segmentinfofirst: Date? = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[i].arrivalDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                val onward_segmentinfosec: Date? = Constants.getParseFormattoDate(
                    onwardSegmentInfoList[i + 1].departDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )

                // If either timestamp fails to parse, layourtime keeps its previous value.
                if (onward_segmentinfofirst != null && onward_segmentinfosec != null) {
                    val diff =
                        AppUtils.getDiffBetTwoTimes(onward_segmentinfofirst, onward_segmentinfosec)
                    onwardSegmentInfoList[i].layourtime = diff
                }
            }
        }


        if (onwardSegmentInfoList[0].airlineName.isNotEmpty()) {

            methodForCallingOnwardBaggage(onwardSegmentInfoList[0].airlineName)

        }

        // A case-insensitive mismatch between airV and mAirV marks a flight operated by another
        // carrier. Baggage is then requested for that carrier too, using the English name before
        // any Arabic swap below.
        if (!onwardSegmentInfoList[0].airV.equals(onwardSegmentInfoList[0].mAirV, true)) {
            //Partialy Operated Airlines Name
            var operatedAirlineNamee = onwardSegmentInfoList[0].operatedAirlineName

            //call onward baggage info for operated airlines
            methodForCallingOnwardBaggage(operatedAirlineNamee)
            // Only the shown text switches to the Arabic name. If that name is null or empty, the
            // whole operated row is hidden even when an English name exists.
            if ("ar".equals(LocaleHelper.getLanguage(context), true)) {
                operatedAirlineNamee = onwardSegmentInfoList[0].operatedAirlineNameArb
            }
            if (operatedAirlineNamee != null && operatedAirlineNamee.isNotEmpty()) {
                val opText = getString(R.string.operated_by) + " " + operatedAirlineNamee
                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).text =
                    opText

                findViewById<CustomFontTextView>(R.id.mytrips_details_onward_operatedairlineName).setOnClickListener(
                    onwardOperatedAirlineInfoOnclickListener(operatedAirlineNamee)
                )


            } else {

                findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility =
                    View.GONE
            }
        } else {

            findViewById<LinearLayout>(R.id.jmytrips_details_onward_operated_layout).visibility =
                View.GONE
        }

        // The sector label joins the first segment's start with the last segment's end, so A→B,
        // B→C reads "A - C". Onward uses city names, while return uses airport names.
        var stationStr = ""
        if (onwardSegmentInfoList.isNotEmpty())
            stationStr = when {
                "ar".equals(LocaleHelper.getLanguage(context), true) -> {
                    onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
                }

                else -> {
                    onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
                }
            }


        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlights_trip_sector_textview).text =
            stationStr
        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).layoutManager =
            llm
        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val tripDetailsAdapter = TripDetailsFlightLayoverItemAdapter(
            context!!,
            onwardSegmentInfoList
        )
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsOnwardLayoverRecycleView).adapter =
            tripDetailsAdapter

        // The backend value can be the literal text "null", so it is rejected alongside a real
        // null and an empty string. Lowercasing with Locale.ENGLISH keeps the result independent
        // of the device language.
        if (onwardSegmentInfoList[0].adultBaggage != null && !onwardSegmentInfoList[0].adultBaggage.equals("null", true)
            && onwardSegmentInfoList[0].adultBaggage!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].adultBaggage!!.lowercase(Locale.ENGLISH),
                context!!.getString(R.string.adult)
            )
        }
        // Every "--" is removed before checking, so a value of just "--" becomes empty and is
        // skipped. Child and infant rows reuse setAdultBaggage and differ only by the label
        // string.
        if (onwardSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            ) != null && !(onwardSegmentInfoList[0].childBaggage?.replace("--", "")
                .equals("null", true)) && onwardSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            )!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].childBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.child)
            )
        }
        if (onwardSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            ) != null && !(onwardSegmentInfoList[0].infantBaggage?.replace("--", "")
                .equals("null", true)) && onwardSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            )!!.isNotEmpty()
        ) {
            setAdultBaggage(
                onwardSegmentInfoList[0].infantBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.infant)
            )
        }

        //setting Hand Baggage
        methodforOnwardSettingBaggage("")


    }

    /****
     * Display return trip information

     */
    private fun displayReturnSegmentInfo(returnSegmentInfoList: MutableList<SegmentInfo>) {
        for (i in returnSegmentInfoList.indices) {

            if (i != returnSegmentInfoList.size - 1) {
                val return_segmentinfofirst: Date? = Constants.getParseFormattoDate(
                    returnSegmentInfoList[i].arrivalDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                val return_segmentinfosec: Date? = Constants.getParseFormattoDate(
                    returnSegmentInfoList[i + 1].departDateTime,
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
                if (return_segmentinfofirst != null && return_segmentinfosec != null) {
                    val diff =
                        AppUtils.getDiffBetTwoTimes(return_segmentinfofirst, return_segmentinfosec)
                    returnSegmentInfoList[i].layourtime=diff
                }
            }
        }

        // The container is always shown for a return trip. Only the list inside it is toggled by
        // the strip below.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoverLlyt).visibility =
            View.VISIBLE

        var stationStr = ""
        if (returnSegmentInfoList.isNotEmpty()) {
            stationStr = when {
                "ar".equals(LocaleHelper.getLanguage(context), true) -> {
                    returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
                }

                else -> {
                    returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName
                }
            }
        }
        // Unlike the onward path, baggage is requested here only for the first segment's airline,
        // not for an operating carrier.
        if (returnSegmentInfoList[0].airlineName.isNotEmpty()) {

            methodForCallingReturnBaggage(returnSegmentInfoList[0].airlineName)

        }

        if (!returnSegmentInfoList[0].airV.equals(returnSegmentInfoList[0].mAirV, true)) {
            //Partialy Operated Airlines Name
            var returnoperatedAirlineNamee = returnSegmentInfoList[0].operatedAirlineName

            if ("ar".equals(LocaleHelper.getLanguage(context), true)) {
                returnoperatedAirlineNamee = returnSegmentInfoList[0].operatedAirlineNameArb
            }
            if (returnoperatedAirlineNamee != null && returnoperatedAirlineNamee.isNotEmpty()) {
                val opText = getString(R.string.operated_by) + " " + returnoperatedAirlineNamee
                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).text =
                    opText

                findViewById<CustomFontTextView>(R.id.mytrips_details_return_operated_airlinename).setOnClickListener(
                    onwardOperatedAirlineInfoOnclickListener(returnoperatedAirlineNamee)
                )

            } else {

                findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility =
                    View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.mytrips_details_return_operated_layout).visibility =
                View.GONE
        }

        findViewById<CustomFontTextView>(R.id.tirpsDetailsFlightsReturn_trip_sector_textview).text =
            stationStr
        val llm = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).layoutManager =
            llm

        (findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val tripDetailsAdapter = TripDetailsFlightLayoverItemAdapter(
            context!!,
            returnSegmentInfoList
        )
        findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).adapter =
            tripDetailsAdapter

        // Each call replaces the previous listener. The arrow points up while the list is visible
        // and down while it is gone.
        findViewById<LinearLayout>(R.id.tirpsDetailsFlightsReturnLayoutStrip).setOnClickListener(
            View.OnClickListener {

                if (!isReturnLayoutStripShow) {
                    isReturnLayoutStripShow = true
                    findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(
                        R.mipmap.deals_arrow_top
                    )
                    findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility =
                        View.VISIBLE
                } else {
                    isReturnLayoutStripShow = false
                    findViewById<ImageView>(R.id.tirpsDetailsFlightsReturnexpand_img).setImageResource(
                        R.mipmap.deals_arrow_down
                    )
                    findViewById<RecyclerView>(R.id.tirpsDetailsFlightsReturnLayoverRecycleView).visibility =
                        View.GONE
                }
            })

        // Uses the same "null"-text, empty and Locale.ENGLISH rules as the onward adult baggage,
        // but fills the return section.
        if (returnSegmentInfoList[0].adultBaggage != null && !returnSegmentInfoList[0].adultBaggage.equals(
                "null",
                true
            )
            && returnSegmentInfoList[0].adultBaggage!!.isNotEmpty()
        ) {

            setAdultReturnBaggage(
                returnSegmentInfoList[0].adultBaggage!!.lowercase(Locale.ENGLISH),
                context!!.getString(R.string.adult)
            )

        }
        // Here the safe call with == true also skips the row when the stripped value is null.
        if (returnSegmentInfoList[0].childBaggage?.replace(
                "--",
                ""
            ) != null && !(returnSegmentInfoList[0].childBaggage?.replace("--", "")
                .equals("null", true)) && returnSegmentInfoList[0].childBaggage?.replace("--", "")
                ?.isNotEmpty() == true
        ) {
            setAdultReturnBaggage(
                returnSegmentInfoList[0].childBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.child)
            )
        }
        if (returnSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            ) != null && !(returnSegmentInfoList[0].infantBaggage?.replace("--", "")
                .equals("null", true)) && returnSegmentInfoList[0].infantBaggage?.replace(
                "--",
                ""
            )?.isNotEmpty() == true
        ) {

            setAdultReturnBaggage(
                returnSegmentInfoList[0].infantBaggage?.replace("--", "")!!
                    .lowercase(Locale.ENGLISH),
                context!!.getString(R.string.infant)
            )
        }

        //setting Hand Baggage
        methodforReturnSettingBaggage("")


    }

}
