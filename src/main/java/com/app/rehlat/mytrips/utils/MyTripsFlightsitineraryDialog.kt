/*
 * Builds and shows a full-width dialog with a trip's flight itinerary: the first segment's
 * departure date, the total duration and stop count, refund status, a segment list and a
 * travellers list. All the work runs in the constructor, so creating an instance is what opens the
 * dialog. The departure and return tabs share the dialog, the date formats and one RecyclerView.
 * Each tap swaps the shown date, duration and adapter between the onward and return segment lists
 * and moves the indicator view. The travellers list is filled last, from the flight's passenger
 * info.
 */
package com.app.rehlat.mytrips.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.adapters.TravellersListAdapter2
import com.app.rehlat.mytrips.adapters.TripDetailsFlightLayoverItemAdapter
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class MyTripsFlightsitineraryDialog{

    var mPreferencesManager:PreferencesManager?=null
    /**
     * Created once in the constructor and then reused by the tab listeners and
     * displayTravellerList, so it is non-null whenever those run.
     */
    private var dialog: Dialog? = null
    val mcontext: Context

    val jrnyType:String
    val onwardSegmentInfoList: ArrayList<SegmentInfo>
    val returnSegmentInfoList: ArrayList<SegmentInfo>
    val mFlightInfo: FlightInfo

    /**
     * Preconditions: mcontext must be an Activity, because of the cast below, and
     * onwardSegmentInfoList needs at least one element, since get(0) is read right away.
     * returnSegmentInfoList is read only when the return tab is tapped.
     */
    constructor(mcontext: Context,jrnyType:String,onwardSegmentInfoList: ArrayList<SegmentInfo>,returnSegmentInfoList: ArrayList<SegmentInfo>,mFlightInfo: FlightInfo) {
        this.mcontext = mcontext
        this.jrnyType=jrnyType
        this.onwardSegmentInfoList=onwardSegmentInfoList
        this.returnSegmentInfoList=returnSegmentInfoList
        this.mFlightInfo=mFlightInfo
        dialog = Dialog(mcontext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_mytrips_flight_itinerary)
        dialog!!.setCanceledOnTouchOutside(true)
        // The window takes the device's full width and is stretched to the parent's full height.
        dialog!!.window!!.setLayout(AppUtils.getDeviceWidth(mcontext), ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager= PreferencesManager.instance(mcontext)


        // The animation is attached to the root layout before show(), so it plays as the dialog
        // appears.
        val popup_animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        dialog?.findViewById<ConstraintLayout>(R.id.update_dialog_layout)?.setAnimation(popup_animation)

        // If the activity is finishing, show() is skipped, but the views below are still filled on
        // the unshown dialog.
        if(!(mcontext as Activity).isFinishing) {
            dialog!!.show()
        }

        val onwardLayoverRecycleView = dialog!!.findViewById<RecyclerView>(R.id.onwardLayoverRecycleView)
        val layoutManager = LinearLayoutManager(mcontext,RecyclerView.VERTICAL,false)
        onwardLayoverRecycleView.setLayoutManager(layoutManager)
        (onwardLayoverRecycleView.getItemAnimator() as SimpleItemAnimator?)!!.supportsChangeAnimations = false

        // A case-insensitive "oneway" hides the tab row, so the return tab can never be tapped.
        // Any other value shows both tabs.
        if (jrnyType.equals("oneway", ignoreCase = true)) {
            dialog!!.findViewById<RelativeLayout>(R.id.ll_journey).setVisibility(View.GONE)

        } else {

            dialog!!.findViewById<RelativeLayout>(R.id.ll_journey).setVisibility(View.VISIBLE)
        }

        // The departure indicator starts selected, which matches the onward adapter set near the
        // end of the constructor.
        dialog!!.findViewById<View>(R.id.view_departure).setVisibility(View.VISIBLE)

        dialog!!.findViewById<View>(R.id.view_return).setVisibility(View.GONE)

        val `local$web` = Locale.US
        // Parses the departure timestamp in the web format and re-formats it with mobileFormat as
        // a short weekday, day and month name. Locale.US keeps the parsing and the day and month
        // names independent of the device language.
        val webFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", `local$web`)
        val mobileFormat = SimpleDateFormat("EEE, d MMM", `local$web`)

        // Only a NullPointerException, as from a null departDateTime, is caught here.
        try {
            val date =  webFormat.parse(onwardSegmentInfoList.get(0).departDateTime)
            val startDate = mobileFormat.format(date)
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_dateof_journey).setText(startDate)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // journeyTime is read as two space-separated parts; a single part counts as hours when it
        // has an "h", else as minutes. For example, "2h 30m" passes "2" and "30" to arabicJourneyTime.
        val divider_Journey_Time = onwardSegmentInfoList.get(0).journeyTime!!.split(" ").let { if (it.size > 1) it else if (it[0].contains("h")) listOf(it[0], "0") else listOf("0", it[0]) }

       // For Arabic, the two parts lose their "h" and "m" and are formatted by arabicJourneyTime.
       // Other languages show journeyTime as it is. The stop count is the number of segments minus
       // one: with "2h 30m" and 3 segments the text is "2h 30m,2 " followed by the stops string.
       if (LocaleHelper.getLanguage(mcontext).equals("ar",true)){
           dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(
               AppUtils.arabicJourneyTime(
                   mcontext,
                   divider_Journey_Time[0].replace("h", ""),
                   (divider_Journey_Time[1]).replace("m", "")
               )+","+(onwardSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
       }else{
           dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(onwardSegmentInfoList.get(0).journeyTime +","+(onwardSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
       }

        val fareType=mFlightInfo.fareType

        // When fareType is null or empty, tv_refund keeps its layout text. The match is
        // case-insensitive, and any other non-empty value is shown as non-refundable.
        if (fareType!=null && fareType.toString().length>0){

            if (fareType.toString().equals("Refundable",true)){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_refund).setText(mcontext.getString(R.string.refundable))
            }else{
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_refund).setText(mcontext.getString(R.string.non_refundable))
            }
        }

        val adultBaggage=onwardSegmentInfoList.get(0).adultBaggage
        // The baggage row is hidden when the first segment has an adultBaggage value and shown
        // when it is null or empty.
        if (adultBaggage!=null && adultBaggage.toString().length>0){
            dialog!!.findViewById<LinearLayout>(R.id.ll_baggage).setVisibility(View.GONE)
        }else{
            dialog!!.findViewById<LinearLayout>(R.id.ll_baggage).setVisibility(View.VISIBLE)
        }


        // The departure tab repeats the initial fill for the onward list: indicator, date, a new
        // adapter and the duration text.
        dialog!!.findViewById<RelativeLayout>(R.id.rl_departure).setOnClickListener {
            dialog!!.findViewById<View>(R.id.view_departure).setVisibility(View.VISIBLE)
            dialog!!.findViewById<View>(R.id.view_return).setVisibility(View.GONE)
            val date =  webFormat.parse(onwardSegmentInfoList.get(0).departDateTime)
            val startDate = mobileFormat.format(date)
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_dateof_journey).setText(startDate)
            onwardLayoverRecycleView.adapter = TripDetailsFlightLayoverItemAdapter(mcontext,onwardSegmentInfoList)
            // Same split rule as the initial duration: a lone part counts as hours when it has an
            // "h", else as minutes.
            val divider_Journey_Time = onwardSegmentInfoList.get(0).journeyTime!!.split(" ").let { if (it.size > 1) it else if (it[0].contains("h")) listOf(it[0], "0") else listOf("0", it[0]) }
            if (LocaleHelper.getLanguage(mcontext).equals("ar",true)){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(
                    AppUtils.arabicJourneyTime(
                        mcontext,
                        divider_Journey_Time[0].replace("h", ""),
                        (divider_Journey_Time[1]).replace("m", "")
                    )+","+(onwardSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
            }else{
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(onwardSegmentInfoList.get(0).journeyTime +","+(onwardSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
            }
        }

        // Needs returnSegmentInfoList to have at least one element. The date, the duration and the
        // stop count all come from the return list.
        dialog!!.findViewById<RelativeLayout>(R.id.rl_return).setOnClickListener {
            val date =  webFormat.parse(returnSegmentInfoList.get(0).departDateTime)
            val startDate = mobileFormat.format(date)
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_dateof_journey).setText(startDate)
            val divider_Journey_Time = returnSegmentInfoList.get(0).journeyTime.split(" ").let { if (it.size > 1) it else if (it[0].contains("h")) listOf(it[0], "0") else listOf("0", it[0]) }
            if (LocaleHelper.getLanguage(mcontext).equals("ar",true)){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(
                    AppUtils.arabicJourneyTime(
                        mcontext,
                        divider_Journey_Time[0].replace("h", ""),
                        (divider_Journey_Time[1]).replace("m", "")
                    )+","+(returnSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
            }else{
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_duration).setText(returnSegmentInfoList.get(0).journeyTime +","+(returnSegmentInfoList.size-1)+" "+mcontext.getString(R.string.stops))
            }

            dialog!!.findViewById<View>(R.id.view_departure).setVisibility(View.GONE)
            dialog!!.findViewById<View>(R.id.view_return).setVisibility(View.VISIBLE)
            // Each tap builds a new adapter instead of updating the current one, so the list
            // always shows the selected direction's segments.
            onwardLayoverRecycleView.adapter =
                TripDetailsFlightLayoverItemAdapter(mcontext, returnSegmentInfoList)
        }

        // The initial list is the onward segments, which fits the departure indicator that starts
        // visible.
        onwardLayoverRecycleView.adapter = TripDetailsFlightLayoverItemAdapter(mcontext,onwardSegmentInfoList)

        // The close icon dismisses the dialog. Touching outside also cancels it, because of
        // setCanceledOnTouchOutside(true).
        dialog!!.findViewById<AppCompatImageView>(R.id.close_icon).setOnClickListener { dialog!!.dismiss() }
        displayTravellerList()
    }


    /**
     * Gives the travellers RecyclerView a vertical layout manager and a TravellersListAdapter2
     * built from mFlightInfo.paxInfo. It relies on the dialog already being created and its
     * content view set in the constructor.
     */
    private fun displayTravellerList() {
        val tripDetails_travellersList_layoutManager = LinearLayoutManager(mcontext,RecyclerView.VERTICAL,false)
        dialog!!.findViewById<RecyclerView>(R.id.tripDetails_travellersList).layoutManager = tripDetails_travellersList_layoutManager
        dialog!!.findViewById<RecyclerView>(R.id.tripDetails_travellersList).adapter = TravellersListAdapter2(mcontext,mFlightInfo.paxInfo)

    }


}
