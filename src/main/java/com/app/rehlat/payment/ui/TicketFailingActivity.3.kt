package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import java.util.Date
import java.util.Locale

/**
 * Shows a booking's onward and return segments, their layovers, baggage allowances and the footer
 * actions for ticket, cancel and modify.
 */
class TicketFailingActivity : BaseActivity(), View.OnClickListener {
    private var context: Context? = null
    private var isReturnLayoutStripShow = false
    private fun displayFooterNavigationView(flightInfo: FlightInfo, onwardSegmentInfoList: List<SegmentInfo>){
        // setPadding takes pixels, so this is a fixed 50 px bottom inset whatever the screen
        // density.
        findViewById<View>(R.id.navigationBarStrip).setPadding(0,0,0,50)
        var md:Date? = null
        if(onwardSegmentInfoList.isNotEmpty()){
            md = Constants.getParseFormattoDate(onwardSegmentInfoList[0].departDateTime, "yyyy-MM-dd'T'HH:mm:ss")
        }
        // An empty list or an unparseable first departure leaves md null, so the trip is treated
        // as completed and the ticket actions are hidden.
        if (md != null && md.after(Date())) {
            // The status text is only replaced for "txns" bookings; any other status keeps
            // whatever the layout already shows.
            if (flightInfo.currentStatus.equals("txns", ignoreCase = true)) {
                findViewById<TextView>(R.id.status).text = getString(R.string.upcoming)
            }
            findViewById<View>(R.id.ticketVisibleView).visibility = View.VISIBLE
           findViewById<TextView>(R.id.ticketTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_ticket), null, null)
            findViewById<View>(R.id.ticketTxtStrip)!!.setOnClickListener {
                AppUtils.launchWebView(
                    context,
                    flightInfo.ticketURL
                )
            }
            findViewById<TextView>(R.id.cancelTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_cancel), null, null)
            findViewById<View>(R.id.cancelTxtStrip)!!.setOnClickListener {
                // Cancel and modify both send an email built from the PNR and booking id; only the
                // subject string differs.
                composeEmail(
                    flightInfo.pnr,
                    flightInfo.id,
                    context!!.getString(R.string.cancel_request)
                )
            }
            findViewById<TextView>(R.id.modifyTxtView)!!.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(this, R.drawable.ic_modify), null, null)
            findViewById<View>(R.id.modifyTxtStrip)!!.setOnClickListener {
                composeEmail(
                    flightInfo.pnr,
                    flightInfo.id,
                    context!!.getString(R.string.modify_request)
                )
            }
        } else {
            findViewById<TextView>(R.id.status).text = getString(R.string.completed)
            findViewById<View>(R.id.ticketVisibleView).visibility = View.GONE
        }
    }

    private fun displayOnwardSegmentInfo(onwardSegmentInfoList: List<SegmentInfo>){
        var st: String
        var sd: Date?
        var ed: Date?
        var layoverTime: String
        for (i in onwardSegmentInfoList.indices) {
            // The last segment has no following flight, so it gets no layover. Each gap runs from
            // segment i's arrival to segment i+1's departure, e.g. arriving 10:00 and departing
            // 13:30 gives a 3.5-hour gap.
            if (i != onwardSegmentInfoList.size - 1) {
                // Required layover time calculation
                st = onwardSegmentInfoList[i].arrivalDateTime
                sd = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                st = onwardSegmentInfoList[i + 1].departDateTime
                ed = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                // If either time fails to parse, that segment's layover value is left as it was.
                if (sd != null && ed != null) {
                    layoverTime = AppUtils.getDiffBetTwoTimes(
                        sd,
                        ed
                    )
                    // The layover is stored on the earlier segment, and the adapter reads these
                    // objects, so this loop must run before the list adapter is built.
                    onwardSegmentInfoList[i].layourtime = layoverTime
                }
            }
        }
        val onwardSegment = if (onwardSegmentInfoList.isNotEmpty()) {
            // Only "en" selects English city names; any other language falls back to the Arabic
            // fields.
            if (LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
            ) {
                onwardSegmentInfoList[0].startCityName + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
            } else {
                onwardSegmentInfoList[0].startCityNameArb + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityNameArb
            }
        } else ""

        findViewById<TextView>(R.id.onwardSegmentTxtView).text = onwardSegment

        if (null!=onwardSegmentInfoList.get(0).airlineName&&onwardSegmentInfoList.get(0).airlineName.length>0)
        {
            methodForCallingOnwardBaggage(onwardSegmentInfoList.get(0).airlineName)
        }


        // The "operated by" line appears only when the marketing and operating carrier codes are
        // both present and differ, ignoring case.
        if (onwardSegmentInfoList[0].airV != null && onwardSegmentInfoList[0].mAirV != null &&
            !onwardSegmentInfoList[0].airV.equals(
                onwardSegmentInfoList[0].mAirV,
                ignoreCase = true
            )
        ) {
            var airName = onwardSegmentInfoList[0].operatedAirlineName
            // Unlike the route header, the operating airline name defaults to English and switches
            // only for "ar".
            if (LocaleHelper.getLanguage(context)
                    .equals("ar", ignoreCase = true)
            ) airName = onwardSegmentInfoList[0].operatedAirlineNameArb
            if (airName != null && airName.length > 0) {
                val opStr = getString(R.string.operated_by) + " " + airName
                findViewById<TextView>(R.id.onwardOperatedTxtView).text = opStr
                findViewById<View>(R.id.onwardOperatedTxtView).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(airName!!))
            } else
                findViewById<View>(R.id.onwardOperatedStrip).visibility = View.GONE
        } else findViewById<View>(R.id.onwardOperatedStrip).visibility = View.GONE

        // Display list
        findViewById<RecyclerView>(R.id.onwardRecyclerView).apply {
            setLayoutManager(LinearLayoutManager(this@TicketFailingActivity.context, LinearLayoutManager.VERTICAL, false))
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = TripDetailsFlightLayoverItemAdapter(
                this@TicketFailingActivity.context!!,
                onwardSegmentInfoList!!
            )
        }

        // ONWARD BAGGAGE CALLS

        // Display adult baggage details
        if (onwardSegmentInfoList[0].adultBaggage != null) {
            val weight = onwardSegmentInfoList[0].adultBaggage
            // A literal "null" string, in any case, counts as no allowance, just like an empty
            // value.
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.adult))
        }

        // Display child baggage details
        if (onwardSegmentInfoList[0].childBaggage != null) {
            // Child and infant values have "--" stripped before the empty check, so a value of
            // only "--" is skipped. The adult value is not stripped.
            val weight = onwardSegmentInfoList[0].childBaggage.replace("--", "")
            // Child and infant allowances go through the same setter as adults, and only the label
            // passed in differs.
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.child))
        }

        // Display inf baggage details
        if (onwardSegmentInfoList[0].infantBaggage != null) {
            val weight = onwardSegmentInfoList[0].infantBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultBaggage(weight.lowercase(
                Locale.ENGLISH
            ), context!!.getString(R.string.infant))
        }

        // Display hand baggage details
        methodforOnwardSettingBaggage("")

    }
    private fun displayReturnSegmentInfo(returnSegmentInfoList: List<SegmentInfo>){
        var st: String
        var sd: Date?
        var ed: Date?
        var layoverTime: String
        for (i in returnSegmentInfoList.indices) {
            if (i != returnSegmentInfoList.size - 1) {
                // Required layover time calculation
                st = returnSegmentInfoList[i].arrivalDateTime
                sd = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                st = returnSegmentInfoList[i + 1].departDateTime
                ed = Constants.getParseFormattoDate(st, "yyyy-MM-dd'T'HH:mm:ss")
                if (sd != null && ed != null) {
                    layoverTime = AppUtils.getDiffBetTwoTimes(
                        sd,
                        ed
                    )
                    returnSegmentInfoList[i].layourtime = layoverTime
                }
            }
        }
        // The return strip is made visible whenever return segments are displayed, even before the
        // list is filled.
        findViewById<View>(R.id.returnSegmentStrip).visibility = View.VISIBLE
        val returnSegment = if (returnSegmentInfoList.isNotEmpty()) {
            if (LocaleHelper.getLanguage(context).equals("en", ignoreCase = true)
            ) {
                // The return header uses airport names, while the onward header uses city names.
                returnSegmentInfoList[0].departureAirportName + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportName
            } else {
                returnSegmentInfoList[0].departureAirportNameArb + " - " + returnSegmentInfoList[returnSegmentInfoList.size - 1].arrivalAirportNameArb
            }
        } else ""
        if (null!=returnSegmentInfoList.get(0).airlineName&&returnSegmentInfoList.get(0).airlineName.length>0)
        {
            methodForCallingReturnBaggage(returnSegmentInfoList.get(0).airlineName)
        }


        if (returnSegmentInfoList[0].airV != null && returnSegmentInfoList[0].mAirV != null &&
            !returnSegmentInfoList[0].airV.equals(
                returnSegmentInfoList[0].mAirV,
                ignoreCase = true
            )
        ) {
            var airName = returnSegmentInfoList[0].operatedAirlineName
            if (LocaleHelper.getLanguage(context)
                    .equals("ar", ignoreCase = true)
            ) airName = returnSegmentInfoList[0].operatedAirlineNameArb
            if (airName != null && airName.length > 0) {
                val opStr = getString(R.string.operated_by) + " " + airName
                findViewById<TextView>(R.id.returnOperatedTxtView).text = opStr
                // The return line reuses the same click-listener factory as the onward line.
                findViewById<View>(R.id.returnOperatedTxtView).setOnClickListener(onwardOperatedAirlineInfoOnclickListener(airName!!))
            } else findViewById<View>(R.id.returnOperatedStrip).visibility = View.GONE
        }else findViewById<View>(R.id.returnOperatedStrip).visibility = View.GONE
        findViewById<TextView>(R.id.returnSegmentTxtView).text = returnSegment

        // Display list
        findViewById<RecyclerView>(R.id.returnRecyclerView).apply {
            setLayoutManager(
                LinearLayoutManager(
                    this@TicketFailingActivity.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = TripDetailsFlightLayoverItemAdapter(
                this@TicketFailingActivity.context!!,
                returnSegmentInfoList
            )
        }
        findViewById<View>(R.id.returnSegmentTextStrip).setOnClickListener {
            // isReturnLayoutStripShow starts false, so the first tap expands the list. The arrow
            // icon is switched along with it to match the state.
            if (!isReturnLayoutStripShow) {
                isReturnLayoutStripShow = true
                findViewById<ImageView>(R.id.returnArrowImageView).setImageResource(R.mipmap.deals_arrow_top)
                findViewById<View>(R.id.returnRecyclerView).visibility = View.VISIBLE
            } else {
                isReturnLayoutStripShow = false
                findViewById<ImageView>(R.id.returnArrowImageView).setImageResource(R.mipmap.deals_arrow_down)
                findViewById<View>(R.id.returnRecyclerView).visibility = View.GONE
            }
        }

        // Return baggage

        // Display adult baggage details
        if (returnSegmentInfoList[0].adultBaggage != null) {
            var weight = returnSegmentInfoList[0].adultBaggage
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.adult))
        }

        // Display child baggage details
        if (returnSegmentInfoList[0].childBaggage != null) {
            val weight = returnSegmentInfoList[0].childBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ),context!!.getString(R.string.child))
        }

        // Display inf baggage details
        if (returnSegmentInfoList[0].infantBaggage != null) {
            val weight = returnSegmentInfoList[0].infantBaggage.replace("--", "")
            if (null!=weight&&!weight.equals("null",true)&&weight.length>0)  setAdultReturnBaggage(weight.lowercase(
                Locale.ENGLISH
            ), context!!.getString(R.string.infant))
        }
        methodforReturnSettingBaggage("")
    }
}
