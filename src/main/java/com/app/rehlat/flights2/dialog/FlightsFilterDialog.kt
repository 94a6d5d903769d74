/*
 * Builds and runs a full-width flight filter dialog with five tabs: airlines, departure and
 * arrival timings, price range, stops and hand luggage. For round trips it also shows a switch
 * between the onward and return leg. Every handler edits the one FlightFilters object passed in,
 * in place. Two fields, isOnward and selected, decide which leg and which tab a click acts on. The
 * constructor shows the dialog, syncs working state, opens the tab named by type and wires all
 * listeners, while private show and set methods redraw one tab at a time. Stop and airline picks
 * come back through this class's own FilterCallback methods, and the filters go out to
 * flightsCallback on apply or close.
 */
package com.app.rehlat.flights2.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.utils.rangeseekbar.RangeSeekBar
import com.app.rehlat.flights2.adapters.AirlineAdapter
import com.app.rehlat.flights2.adapters.StopsAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.TimeFilter
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson

/**
 * Implements FilterCallback so that each StopsAdapter built here, which is given this object, can
 * report stop picks back into filters. filters is the shared state that every handler mutates and
 * later hands to flightsCallback. type picks the tab the dialog opens on.
 */
class FlightsFilterDialog(var mContext: Context, var filters: FlightFilters, var flightsCallback: FilterCallback, var type: String) : FilterCallback {
    /**
     * True while the onward leg is shown, false after setReturn. The timing tile clicks,
     * onStopsClick and onAirlineClick read it to choose which leg's data to change. Every tab
     * header click sets it back to true, so a tab always opens on the onward leg.
     */
    var isOnward = true
    /**
     * Name of the open tab: "stops", "airline", "time", "price" or "luggage". The leg switch and
     * clear handlers compare it, ignoring case, to decide what to redraw. Its initial value is
     * always replaced in init.
     */
    var selected = "stops"
    /**
     * Assigned first thing in init; every view lookup in this class goes through it, so no method
     * may run before init has set it.
     */
    lateinit var dialog: Dialog
    /**
     * Supplies the two currency strings, the stored search JSON, and the nonstop and hand-luggage
     * flags written by the clear and stop handlers.
     */
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Search parsed once in init from the stored JSON. Its trip type decides whether the leg
     * switch shows, and its city names fill the timing headings.
     */
    var searchObject: SearchObject

    /**
     * Rebuilt on every call to showOnWardAirlines; stays null until the airline tab has been shown
     * at least once.
     */
    var onwardAdapter: AirlineAdapter? = null
    /**
     * Set only by showReturnAirlines, so it stays null until the return leg of the airline tab has
     * been shown.
     */
    var returnAdapter: AirlineAdapter? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        // The content layout must be set before any findViewById below; every later lookup depends
        // on it.
        dialog.setContentView(R.layout.flights_srp_new_filters_dialog)

        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        // The lookup is nullable, so a layout without this container skips the show animation here
        // and the hide animation in the close handler.
        val contentView = dialog.findViewById(R.id.ll_flight_Filters) as LinearLayout?
        contentView?.animation = anim
        // Tapping outside cancels the dialog. No cancel or dismiss listener is set in this class,
        // so closing this way does not report the filters to flightsCallback.
        dialog.setCanceledOnTouchOutside(true)
        // The window width comes from the device width and the height fills the parent, which
        // overrides whatever size the theme gives the window.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), LinearLayout.LayoutParams.MATCH_PARENT)
        // Holds type only until the when below. In the non-airline branch showStops sets it to
        // "stops".
        selected = type
        // Showing before the views are filled is possible because findViewById needs only the
        // content set above, not a visible window.
        dialog.show()

        mPreferencesManager = PreferencesManager.instance(mContext)
        // The stored search is read once, so trip type and city names used later come from this
        // snapshot for as long as the dialog lives.
        searchObject = Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)

        // Puts every timing tile in the unselected look; tiles turn red only when showOnwardTimes,
        // showReturnTimes or a tile click marks them.
        greayAll()
        // The two loops together make each onward airline's isChecked equal to its isSelected:
        // first every check is cleared, then the selected ones are checked again. For three
        // airlines with isSelected true, false, true the result is isChecked true, false, true.
        for (bean in filters.getOnwardAirlines()) {
            bean.isChecked = false
        }
        for (bean in filters.getOnwardAirlines()) {
            if (bean.isSelected)
                bean.isChecked = true
        }

        // The luggage header shows only when showHandluggage is set, but its click handler below
        // is wired in both cases.
        if (filters.showHandluggage){
            dialog.findViewById<LinearLayout>(R.id.ll_luggage).visibility = View.VISIBLE
        }else{
            dialog.findViewById<LinearLayout>(R.id.ll_luggage).visibility = View.GONE
        }
        // Only "airline" opens the airline tab. Any other type, such as "time" or "price", falls
        // through to showStops, which opens the stops tab and sets selected to "stops".
        when (type) {
            "airline" -> {
                // These are the same steps as the airline header click below. setDeparture and
                // greyHeaders must run before the label turns pinky_red, or greyHeaders would
                // reset it to black.
                isOnward = true
                selected = "airline"
                setDeparture()
                greyHeaders()
                showOnWardAirlines()
                dialog.findViewById<AppCompatTextView>(R.id.tv_airline).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
                dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
                dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
                dialog.findViewById<View>(R.id.flight_stops).visibility = View.GONE
                dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
                dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
                dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
                dialog.findViewById<View>(R.id.v_stops).visibility = View.GONE
                dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
                dialog.findViewById<View>(R.id.v_airline).visibility = View.VISIBLE
                // Of the five content panels only the airline list stays visible, and v_airline is
                // the only v_ view left shown.
                dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.VISIBLE
            }
            else -> {
                showStops()
            }
        }
        dialog.findViewById<AppCompatTextView>(R.id.tv_clear_filters).paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // Each time the dialog opens, the working time filters for both legs are set from the
        // *Final fields, so tile clicks start from those values. The clear handler later replaces
        // the working fields only, never the *Final ones.
        filters.isReturnDep = filters.isReturnDepFinal
        filters.isReturnArr = filters.isReturnArrFinal
        filters.isOnewayDep = filters.isOnewayDepFinal
        filters.isOnewayArr = filters.isOnewayArrFinal

        // Opening the airline tab always starts on the onward leg and builds a new onwardAdapter
        // from filters. isChecked is not reset here, so the onward list shows whatever checks the
        // beans hold at that moment.
        dialog.findViewById<LinearLayout>(R.id.ll_airline).setOnClickListener {
            isOnward = true
            selected = "airline"
            setDeparture()
            greyHeaders()
            showOnWardAirlines()
            dialog.findViewById<AppCompatTextView>(R.id.tv_airline).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
            dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
            dialog.findViewById<View>(R.id.flight_stops).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_stops).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_airline).visibility = View.VISIBLE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.VISIBLE
        }
        // setDeparture runs first, so isOnward is true and showOnwardTimes draws the onward leg.
        // showOnwardTimes calls greayAll before highlighting, so red tiles left from the return
        // leg are cleared.
        dialog.findViewById<LinearLayout>(R.id.ll_timeings).setOnClickListener {
            setDeparture()
            isOnward = true
            selected = "time"
            greyHeaders()
            showOnwardTimes()
            dialog.findViewById<AppCompatTextView>(R.id.tv_timing).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.v_airline).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_stops).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_time).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
            dialog.findViewById<View>(R.id.flight_stops).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.GONE
        }
        // The price tab does not call setDeparture and hides the leg switch, so one price range
        // applies whichever leg was shown. setRangeSeekbar runs on every opening and redraws the
        // bar from the stored applied bounds.
        dialog.findViewById<LinearLayout>(R.id.ll_price_range).setOnClickListener {
            isOnward = true
            selected = "price"
            greyHeaders()
            dialog.findViewById<AppCompatTextView>(R.id.tv_F_price_range).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.v_airline).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_stops).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_price).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.flight_stops).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.GONE
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.GONE
            setRangeSeekbar()
        }
        // Repeats the steps of showStops. A change to one of the two should be made to the other,
        // or the stops tab opened by init and the one opened by this click will differ.
        dialog.findViewById<LinearLayout>(R.id.ll_stops).setOnClickListener {
            setDeparture()
            isOnward = true
            greayAll()
            selected = "stops"
            greyHeaders()
            dialog.findViewById<AppCompatTextView>(R.id.tv_stops).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            showOnwardStops()

            dialog.findViewById<View>(R.id.flight_stops).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_airline).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_stops).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
            dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.GONE
        }
        // Hides the leg switch and greys both the headers and the timing tiles before showing the
        // luggage panel.
        dialog.findViewById<LinearLayout>(R.id.ll_luggage).setOnClickListener {
            selected = "luggage"
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.GONE
            isOnward = true
            greyHeaders()
            greayAll()
            // The checkbox image is redrawn from filters.isHandLuggage each time this tab opens.
            // This is what lets the clear handler skip the redraw when another tab is open.
            if (filters.isHandLuggage){
                dialog.findViewById<AppCompatImageView>(R.id.iv_hand_luggage).background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
            }else{
                dialog.findViewById<AppCompatImageView>(R.id.iv_hand_luggage).background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
            }
            dialog.findViewById<AppCompatTextView>(R.id.tv_luggage).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.v_airline).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_stops).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
            dialog.findViewById<View>(R.id.v_luggage).visibility = View.VISIBLE
            dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
            dialog.findViewById<View>(R.id.flight_stops).visibility = View.GONE
            dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
            dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.GONE
        }
        // Each tap flips filters.isHandLuggage and swaps the checkbox drawable to match. The
        // stored hand-luggage preference is not touched here; only the clear handler writes it.
        dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).setOnClickListener {
            if (!filters.isHandLuggage){
                filters.isHandLuggage = true
                dialog.findViewById<AppCompatImageView>(R.id.iv_hand_luggage).background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_selected)
            }else{
                filters.isHandLuggage = false
                dialog.findViewById<AppCompatImageView>(R.id.iv_hand_luggage).background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
            }
        }
        // Resets filters to no restriction: airline checks off on both legs, four new TimeFilter
        // objects with every slot false, empty stop lists, and applied price bounds back to the
        // full min and max. After that, only the open tab is redrawn. Other tabs redraw from
        // filters when they are next opened.
        dialog.findViewById<AppCompatTextView>(R.id.tv_clear_filters).setOnClickListener {
            for (bean in filters.getOnwardAirlines()) {
                bean.isChecked = false
            }
            for (bean in filters.getReturnAirlines()) {
                bean.isChecked = false
            }
            filters.isOnewayArr = TimeFilter(false, false, false, false)
            filters.isOnewayDep = TimeFilter(false, false, false, false)
            filters.isReturnArr = TimeFilter(false, false, false, false)
            filters.isReturnDep = TimeFilter(false, false, false, false)
            filters.onwardStops = ArrayList()
            filters.returnStops = ArrayList()
            // Setting the applied bounds to min and max makes setRangeSeekbar draw the full range.
            // With min 100 and max 500, the bar and label go back to 100 to 500. The isapplied
            // flag is left as it was.
            filters.getPriceValue().appliedMin = filters.getPriceValue().min
            filters.getPriceValue().appliedMax = filters.getPriceValue().max
            // Runs whatever tab is open, so the seek bar is reset even when the price panel is
            // hidden.
            setRangeSeekbar()
            // On the onward leg, the airline, stops or time view is redrawn from the cleared
            // filters. On the return leg with the airline tab open, the view moves back to the
            // onward leg before rebuilding. For stops and time it stays on the return leg. With
            // the price or luggage tab open, this block redraws nothing.
            if (isOnward) {
                if (selected.equals("airline", true))
                    showOnWardAirlines()
                else if (selected.equals("stops", true))
                    showOnwardStops()
                else if (selected.equals("time", true))
                    showOnwardTimes()
            } else {
                if (selected.equals("airline", true)) {
                    setDeparture()
                    showOnWardAirlines()
                } else if (selected.equals("stops", true))
                    showReturnStops()
                else if (selected.equals("time", true))
                    showReturnTimes()
            }
            // The checkbox image is redrawn only when the luggage tab is open; otherwise the
            // luggage tab click redraws it from this flag later.
            filters.isHandLuggage = false
            if (selected.equals("luggage", true)){
                dialog.findViewById<AppCompatImageView>(R.id.iv_hand_luggage).background = ContextCompat.getDrawable(mContext, R.drawable.checkbox_bg_unselected)
            }
            // These stored preferences are cleared whatever tab is open, as is the hand-luggage
            // flag in filters.
            mPreferencesManager.setIsFlightNonStopSelected(false)
            mPreferencesManager.setIsHandluggageSelected(false)
        }
        // The hide animation runs on the content view, and only when it ends is the dialog
        // dismissed and ondismiss given the filters. Because filters was edited in place, every
        // change made in the dialog is in the object passed. If contentView is null no animation
        // starts, so neither step runs.
        dialog.findViewById<AppCompatImageView>(R.id.iv_close_filters).setOnClickListener {
            val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                    flightsCallback.ondismiss(filters)
                }
            })
            contentView?.startAnimation(anim)
            AppUtils.avoidDoubleClick(dialog.findViewById<AppCompatImageView>(R.id.iv_close_filters))
        }
        dialog.findViewById<AppCompatTextView>(R.id.tv_apply_filters).setOnClickListener {
            filters.onwardAirlines = onwardAdapter!!.airlines
            filters.returnAirlines = returnAdapter!!.airlines
            flightsCallback.onApplyClick(filters)
        }
        dialog.findViewById<LinearLayout>(R.id.ll_flight_Filters).setOnClickListener {
            val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
            })
            contentView?.startAnimation(anim)
        }
        // Apply dismisses at once, without the hide animation, and passes filters to onApplyClick
        // as they stand after all edits made in the dialog.
        dialog.findViewById<AppCompatTextView>(R.id.tv_apply_filters).setOnClickListener {
            dialog.dismiss()
            flightsCallback.onApplyClick(filters)
        }
        // setReturn sets isOnward to false before the list is built, so later stop picks and
        // timing tile clicks change the return leg. For a selected value other than airline, stops
        // or time, only the leg colours change.
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setOnClickListener {
            setReturn()
            if (selected.equals("airline", true))
                showReturnAirlines()
            else if (selected.equals("stops", true))
                showReturnStops()
            else if (selected.equals("time", true))
                showReturnTimes()
        }
        // For the airline tab, each onward airline's isChecked is reset to its isSelected before
        // the list is rebuilt. The list then shows the stored selection, not checks made since.
        // Stops and time are redrawn from filters as they stand.
        dialog.findViewById<AppCompatTextView>(R.id.tv_dep).setOnClickListener {
            setDeparture()
            if (selected.equals("airline", true)) {
                for (bean in filters.getOnwardAirlines()) {
                    bean.isChecked = false
                }
                for (bean in filters.getOnwardAirlines()) {
                    if (bean.isSelected)
                        bean.isChecked = true
                }
                showOnWardAirlines()
            }
            else if (selected.equals("stops", true))
                showOnwardStops()
            else if (selected.equals("time", true))
                showOnwardTimes()
        }

        // Each timing tile toggles one slot of a TimeFilter and redraws itself. rl_from_* tiles
        // use getIsOnewayDep on the onward leg and getIsReturnDep on the return leg. A set slot is
        // cleared and drawn black with setblackForTime; a clear slot is set and drawn red with
        // setColorsForTime. This tile toggles isEarly.
        dialog.findViewById<RelativeLayout>(R.id.rl_from_early).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayDep().isEarly) {
                    filters.getIsOnewayDep().isEarly = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_early), dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early))
                } else {
                    filters.getIsOnewayDep().isEarly = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early), dialog.findViewById<RelativeLayout>(R.id.rl_from_early))
                }
            } else {
                if (filters.getIsReturnDep().isEarly) {
                    filters.getIsReturnDep().isEarly = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_early), dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early))
                } else {
                    filters.getIsReturnDep().isEarly = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early), dialog.findViewById<RelativeLayout>(R.id.rl_from_early))
                }
            }
        }
        // Same toggle as the early tile, applied to the isMorning slot of the departure filter for
        // the current leg.
        dialog.findViewById<RelativeLayout>(R.id.rl_from_morning).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayDep().isMorning) {
                    filters.getIsOnewayDep().isMorning = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_morning), dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning))
                } else {
                    filters.getIsOnewayDep().isMorning = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning), dialog.findViewById<RelativeLayout>(R.id.rl_from_morning))
                }
            } else {
                if (filters.getIsReturnDep().isMorning) {
                    filters.getIsReturnDep().isMorning = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_morning), dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning))
                } else {
                    filters.getIsReturnDep().isMorning = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning), dialog.findViewById<RelativeLayout>(R.id.rl_from_morning))
                }
            }
        }
        // The evng tile toggles isMidday, and the price shown under it comes from the *Afternoon
        // fare fields.
        dialog.findViewById<RelativeLayout>(R.id.rl_from_evng).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayDep().isMidday) {
                    filters.getIsOnewayDep().isMidday = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_evng), dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng))
                } else {
                    filters.getIsOnewayDep().isMidday = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng), dialog.findViewById<RelativeLayout>(R.id.rl_from_evng))
                }
            } else {
                if (filters.getIsReturnDep().isMidday) {
                    filters.getIsReturnDep().isMidday = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_evng), dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng))
                } else {
                    filters.getIsReturnDep().isMidday = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng), dialog.findViewById<RelativeLayout>(R.id.rl_from_evng))
                }
            }
        }
        // Same toggle applied to isNight of the departure filter for the current leg.
        dialog.findViewById<RelativeLayout>(R.id.rl_from_night).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayDep().isNight) {
                    filters.getIsOnewayDep().isNight = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_night), dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night))
                } else {
                    filters.getIsOnewayDep().isNight = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night), dialog.findViewById<RelativeLayout>(R.id.rl_from_night))
                }
            } else {
                if (filters.getIsReturnDep().isNight) {
                    filters.getIsReturnDep().isNight = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_from_night), dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night))
                } else {
                    filters.getIsReturnDep().isNight = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night), dialog.findViewById<RelativeLayout>(R.id.rl_from_night))
                }
            }
        }
        // rl_to_* tiles act on arrival filters: getIsOnewayArr on the onward leg and
        // getIsReturnArr on the return leg. This tile toggles isEarly.
        dialog.findViewById<RelativeLayout>(R.id.rl_to_early).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayArr().isEarly) {
                    filters.getIsOnewayArr().isEarly = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_early), dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early))
                } else {
                    filters.getIsOnewayArr().isEarly = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early), dialog.findViewById<RelativeLayout>(R.id.rl_to_early))
                }
            } else {
                if (filters.getIsReturnArr().isEarly) {
                    filters.getIsReturnArr().isEarly = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_early), dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early))
                } else {
                    filters.getIsReturnArr().isEarly = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early), dialog.findViewById<RelativeLayout>(R.id.rl_to_early))
                }
            }
        }
        // Toggles isMorning of the arrival filter for the current leg and redraws the tile to
        // match.
        dialog.findViewById<RelativeLayout>(R.id.rl_to_morning).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayArr().isMorning) {
                    filters.getIsOnewayArr().isMorning = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_morning), dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning))
                } else {
                    filters.getIsOnewayArr().isMorning = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning), dialog.findViewById<RelativeLayout>(R.id.rl_to_morning))
                }
            } else {
                if (filters.getIsReturnArr().isMorning) {
                    filters.getIsReturnArr().isMorning = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_morning), dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning))
                } else {
                    filters.getIsReturnArr().isMorning = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning), dialog.findViewById<RelativeLayout>(R.id.rl_to_morning))
                }
            }
        }
        // The evng arrival tile toggles isMidday, matching its departure counterpart.
        dialog.findViewById<RelativeLayout>(R.id.rl_to_evng).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayArr().isMidday) {
                    filters.getIsOnewayArr().isMidday = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_evng), dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng))
                } else {
                    filters.getIsOnewayArr().isMidday = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng), dialog.findViewById<RelativeLayout>(R.id.rl_to_evng))
                }
            } else {
                if (filters.getIsReturnArr().isMidday) {
                    filters.getIsReturnArr().isMidday = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_evng), dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng))
                } else {
                    filters.getIsReturnArr().isMidday = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng), dialog.findViewById<RelativeLayout>(R.id.rl_to_evng))
                }
            }
        }
        // Toggles isNight of the arrival filter for the current leg.
        dialog.findViewById<RelativeLayout>(R.id.rl_to_night).setOnClickListener {
            if (isOnward) {
                if (filters.getIsOnewayArr().isNight) {
                    filters.getIsOnewayArr().isNight = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_night), dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night))
                } else {
                    filters.getIsOnewayArr().isNight = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night), dialog.findViewById<RelativeLayout>(R.id.rl_to_night))
                }
            } else {
                if (filters.getIsReturnArr().isNight) {
                    filters.getIsReturnArr().isNight = false
                    setblackForTime(dialog.findViewById<RelativeLayout>(R.id.rl_to_night), dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night))
                } else {
                    filters.getIsReturnArr().isNight = true
                    setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night), dialog.findViewById<RelativeLayout>(R.id.rl_to_night))
                }
            }
        }
    }

    /**
     * Opens the stops tab on the onward leg for every constructor type other than "airline".
     * Besides showing the stops panel, it resets the timing tiles through greayAll, as the stops
     * header click does.
     */
    private fun showStops() {
        setDeparture()
        isOnward = true
        greayAll()
        selected = "stops"
        greyHeaders()
        dialog.findViewById<AppCompatTextView>(R.id.tv_stops).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        showOnwardStops()

        dialog.findViewById<View>(R.id.flight_stops).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.v_price).visibility = View.GONE
        dialog.findViewById<View>(R.id.v_airline).visibility = View.GONE
        dialog.findViewById<View>(R.id.v_luggage).visibility = View.GONE
        dialog.findViewById<View>(R.id.v_time).visibility = View.GONE
        dialog.findViewById<View>(R.id.v_stops).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.fliht_pricerange).visibility = View.GONE
        dialog.findViewById<RelativeLayout>(R.id.rl_flight_luggage).visibility = View.GONE
        dialog.findViewById<View>(R.id.fliht_timings_filter).visibility = View.GONE
        dialog.findViewById<RelativeLayout>(R.id.rl_flight_airline).visibility = View.GONE
    }

    /**
     * Switches to the return leg. It shows the switch, clears isOnward, and gives the return label
     * a white background with helpfull_tips text, while the departure label gets language_bg and
     * return_text. It redraws no list, so callers follow it with a return show method.
     */
    private fun setReturn() {
        dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.VISIBLE
        isOnward = false
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setTextColor(ContextCompat.getColor(mContext, R.color.helpfull_tips))
        dialog.findViewById<AppCompatTextView>(R.id.tv_dep).setTextColor(ContextCompat.getColor(mContext, R.color.return_text))
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        dialog.findViewById<AppCompatTextView>(R.id.tv_dep).setBackgroundColor(ContextCompat.getColor(mContext, R.color.language_bg))
    }

    /**
     * Mirror of setReturn for the onward leg: sets isOnward to true and gives the departure label
     * the highlighted look. Like setReturn it always shows the switch, so the show methods that
     * follow must hide it again for one-way searches.
     */
    private fun setDeparture() {
        dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.VISIBLE
        isOnward = true
        dialog.findViewById<AppCompatTextView>(R.id.tv_dep).setTextColor(ContextCompat.getColor(mContext, R.color.helpfull_tips))
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setTextColor(ContextCompat.getColor(mContext, R.color.return_text))
        dialog.findViewById<AppCompatTextView>(R.id.tv_dep).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        dialog.findViewById<AppCompatTextView>(R.id.tv_return).setBackgroundColor(ContextCompat.getColor(mContext, R.color.language_bg))
    }

    /**
     * Redraws the timing tab for the return leg. The headings swap the search cities: departure is
     * from the search's to-city and arrival is at its from-city. Prices come from getReturnFares,
     * whose fields keep their oneway_ names. Each price is converted with toInt before formatting.
     */
    private fun showReturnTimes() {
        greayAll()
        // Arabic is detected by comparing the locale language to "ar" ignoring case. In Arabic the
        // Arabic city names and getDisplayCurrency are used; any other language gets the plain
        // city names and getCurrencyType.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_from).text = mContext.getString(R.string.timing_from) + " " + searchObject.getToCityAr()
            dialog.findViewById<AppCompatTextView>(R.id.tv_flight_to).text = mContext.getString(R.string.timing_to) + " " + searchObject.getFromCityAr()
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depNight.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrNight.toInt())

        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_from).text = mContext.getString(R.string.timing_from) + " " + searchObject.getToCity()
            dialog.findViewById<AppCompatTextView>(R.id.tv_flight_to).text = mContext.getString(R.string.timing_to) + " " + searchObject.getFromCity()
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_depNight.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getReturnFares().oneway_arrNight.toInt())
        }
        // Only the slots set in the return filters are drawn red. The others keep the grey that
        // greayAll gave them, which is why greayAll must run first.
        if (filters.getIsReturnDep().isEarly) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early), dialog.findViewById<RelativeLayout>(R.id.rl_from_early))
        }
        if (filters.getIsReturnDep().isMorning) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning), dialog.findViewById<RelativeLayout>(R.id.rl_from_morning))
        }
        if (filters.getIsReturnDep().isMidday) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng), dialog.findViewById<RelativeLayout>(R.id.rl_from_evng))
        }
        if (filters.getIsReturnDep().isNight) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night), dialog.findViewById<RelativeLayout>(R.id.rl_from_night))
        }
        if (filters.getIsReturnArr().isEarly) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early), dialog.findViewById<RelativeLayout>(R.id.rl_to_early))
        }
        if (filters.getIsReturnArr().isMorning) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning), dialog.findViewById<RelativeLayout>(R.id.rl_to_morning))
        }
        if (filters.getIsReturnArr().isMidday) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng), dialog.findViewById<RelativeLayout>(R.id.rl_to_evng))
        }
        if (filters.getIsReturnArr().isNight) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night), dialog.findViewById<RelativeLayout>(R.id.rl_to_night))
        }
    }

    /**
     * Builds a new StopsAdapter over the return stop list, with this as its callback, so picks
     * arrive in onStopsClick while isOnward is false. The leg switch is left as setReturn made it.
     */
    private fun showReturnStops() {
        dialog.findViewById<RecyclerView>(R.id.rv_stops).setLayoutManager(LinearLayoutManager(mContext));
        dialog.findViewById<RecyclerView>(R.id.rv_stops).setAdapter(StopsAdapter(mContext, filters.getReturnStops(), this))
    }

    /**
     * A search whose trip type matches the onward string, ignoring case, hides the leg switch, so
     * its return leg cannot be picked. Any other trip type shows the switch. The adapter then gets
     * the onward stop list, with this as its callback.
     */
    private fun showOnwardStops() {
        if (searchObject.getTripType().equals(mContext.getString(R.string.onward), true)) {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.GONE
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.VISIBLE
        }
        dialog.findViewById<RecyclerView>(R.id.rv_stops).setLayoutManager(LinearLayoutManager(mContext));
        dialog.findViewById<RecyclerView>(R.id.rv_stops).setAdapter(StopsAdapter(mContext, filters.getOnwardStops(), this))
    }

    /**
     * Onward counterpart of showReturnTimes. Headings use the search cities in their own order,
     * prices come from getOnWardFares, and the leg switch is hidden for one-way searches as in
     * showOnwardStops.
     */
    private fun showOnwardTimes() {
        if (searchObject.getTripType().equals(mContext.getString(R.string.onward), true)) {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.GONE
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.VISIBLE
        }
        greayAll()
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_flight_to).text = mContext.getString(R.string.timing_to) + " " + searchObject.getToCityAr()
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_from).text = mContext.getString(R.string.timing_from) + " " + searchObject.getFromCityAr()
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depNight.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_price).text = mPreferencesManager.getDisplayCurrency() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrNight.toInt())

        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_flight_to).text = mContext.getString(R.string.timing_to) + " " + searchObject.getToCity()
            dialog.findViewById<AppCompatTextView>(R.id.tv_dep_from).text = mContext.getString(R.string.timing_from) + " " + searchObject.getFromCity()
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_depNight.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrEarly.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrMorning.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrAfternoon.toInt())
            dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_price).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.formatNumber(filters.getOnWardFares().oneway_arrNight.toInt())
        }
        // Highlights only the slots set in the onward departure and arrival filters, on top of the
        // grey set by greayAll above.
        if (filters.getIsOnewayDep().isEarly) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time), dialog.findViewById<ImageView>(R.id.iv_from_early), dialog.findViewById<RelativeLayout>(R.id.rl_from_early))
        }
        if (filters.getIsOnewayDep().isMorning) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time), dialog.findViewById<ImageView>(R.id.iv_from_morning), dialog.findViewById<RelativeLayout>(R.id.rl_from_morning))
        }
        if (filters.getIsOnewayDep().isMidday) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time), dialog.findViewById<ImageView>(R.id.iv_from_evng), dialog.findViewById<RelativeLayout>(R.id.rl_from_evng))
        }
        if (filters.getIsOnewayDep().isNight) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time), dialog.findViewById<ImageView>(R.id.iv_from_night), dialog.findViewById<RelativeLayout>(R.id.rl_from_night))
        }
        if (filters.getIsOnewayArr().isEarly) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time), dialog.findViewById<ImageView>(R.id.iv_to_early), dialog.findViewById<RelativeLayout>(R.id.rl_to_early))
        }
        if (filters.getIsOnewayArr().isMorning) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time), dialog.findViewById<ImageView>(R.id.iv_to_morning), dialog.findViewById<RelativeLayout>(R.id.rl_to_morning))
        }
        if (filters.getIsOnewayArr().isMidday) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time), dialog.findViewById<ImageView>(R.id.iv_to_evng), dialog.findViewById<RelativeLayout>(R.id.rl_to_evng))
        }
        if (filters.getIsOnewayArr().isNight) {
            setColorsForTime(dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time), dialog.findViewById<ImageView>(R.id.iv_to_night), dialog.findViewById<RelativeLayout>(R.id.rl_to_night))
        }
    }

    /**
     * Gives the bar its full range and default values from min and max, draws the full range
     * first, then replaces the selection and label with appliedMin and appliedMax. With min 100,
     * max 500, appliedMin 150 and appliedMax 400, the bar ends at 150 to 400. Arabic puts each
     * formatted amount before getDisplayCurrency; other languages put getCurrencyType before each
     * amount.
     */
    private fun setRangeSeekbar() {
        val rangeSeekBar = dialog.findViewById<RangeSeekBar<Double>>(R.id.rangeseekbar)
        rangeSeekBar.setRangeValues(filters.getPriceValue().min, filters.getPriceValue().max)
        rangeSeekBar.setDefaultMaxValue(filters.getPriceValue().max)
        rangeSeekBar.setDefaultMinValue(filters.getPriceValue().min)
        rangeSeekBar.selectedMinValue = filters.getPriceValue().min
        rangeSeekBar.selectedMaxValue = filters.getPriceValue().max
        rangeSeekBar.setOnClickListener {}
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().min) + " " + mPreferencesManager.getDisplayCurrency() + " - " +
                    AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().max) + " " + mPreferencesManager.getDisplayCurrency()
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().min) + " - " +
                    mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().max)
        }
        // The applied bounds are set after the full-range draw, so they take effect. After a clear
        // they equal min and max, and the display is the full range.
        val appliedMinValue = filters.getPriceValue().appliedMin
        val appliedMaxValue = filters.getPriceValue().appliedMax
        rangeSeekBar.selectedMinValue = appliedMinValue
        rangeSeekBar.selectedMaxValue = appliedMaxValue
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = AppUtils.decimalFormatAmount(mContext, appliedMinValue) + " " + mPreferencesManager.getDisplayCurrency() + " - " +
                    AppUtils.decimalFormatAmount(mContext, appliedMaxValue) + " " + mPreferencesManager.getDisplayCurrency()
        } else {
            dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().appliedMin) + " - " +
                    mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, filters.getPriceValue().appliedMax)
        }
        // Every reported change is written into filters right away, so it counts toward what apply
        // or close passes on. The label and the bar's selection are then set again to the reported
        // values.
        rangeSeekBar.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener<Double> {
            override fun onRangeSeekBarValuesChanged(bar: RangeSeekBar<Double>?, minValue: Double, maxValue: Double) {

                // A change that ends on the full min and max marks the price filter as not
                // applied. Any other change marks it applied. Both store the new bounds. With a
                // full range of 100 to 500, a drag released at 100 to 500 clears the applied
                // flag. A drag released at 150 to 500 sets the flag and stores 150.
                if (filters.getPriceValue().min == minValue && filters.getPriceValue().max == maxValue) {
                    filters.getPriceValue().isapplied = false
                    filters.getPriceValue().appliedMax = maxValue
                    filters.getPriceValue().appliedMin = minValue
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = AppUtils.decimalFormatAmount(mContext, minValue) + " " + mPreferencesManager.getDisplayCurrency() + " - " +
                                AppUtils.decimalFormatAmount(mContext, maxValue) + " " + mPreferencesManager.getDisplayCurrency()
                    } else {
                        dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, minValue) + " - " +
                                mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, maxValue)
                    }
                    rangeSeekBar.selectedMinValue = minValue
                    rangeSeekBar.selectedMaxValue = maxValue

                } else {
                    filters.getPriceValue().isapplied = true
                    filters.getPriceValue().appliedMax = maxValue
                    filters.getPriceValue().appliedMin = minValue
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = AppUtils.decimalFormatAmount(mContext, minValue) + " " + mPreferencesManager.getDisplayCurrency() + " - " +
                                AppUtils.decimalFormatAmount(mContext, maxValue) + " " + mPreferencesManager.getDisplayCurrency()
                    } else {
                        dialog.findViewById<AppCompatTextView>(R.id.tv_price_range).text = mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, minValue) + " - " +
                                mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, maxValue)
                    }
                    rangeSeekBar.selectedMinValue = minValue
                    rangeSeekBar.selectedMaxValue = maxValue
                }
            }
        })
    }

    /**
     * Builds a new onwardAdapter over the onward airline list on each call. Unlike
     * showReturnAirlines it does not reset isChecked itself. Init and the departure switch do that
     * first; the airline header click does not.
     */
    private fun showOnWardAirlines() {
        // The leg switch shows for a round trip only, so that its return airlines can be chosen.
        if (searchObject.getTripType().equals(mContext.getString(R.string.onward), true)) {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.GONE
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_round_trip).visibility = View.VISIBLE
        }
        onwardAdapter = AirlineAdapter(mContext, filters.getOnwardAirlines());
        dialog.findViewById<RecyclerView>(R.id.rv_airlines).setLayoutManager(LinearLayoutManager(mContext));
        dialog.findViewById<RecyclerView>(R.id.rv_airlines).setAdapter(onwardAdapter)
    }

    /**
     * Resets each return airline's isChecked to its isSelected, then builds a new returnAdapter.
     * Switching to the return leg therefore always shows the stored selection, not checks made
     * earlier without applying.
     */
    private fun showReturnAirlines() {
        for (bean in filters.getReturnAirlines()) {
            bean.isChecked = false
        }
        for (bean in filters.getReturnAirlines()) {
            if (bean.isSelected)
                bean.isChecked = true
        }
        returnAdapter = AirlineAdapter(mContext, filters.getReturnAirlines());
        dialog.findViewById<RecyclerView>(R.id.rv_airlines).setLayoutManager(LinearLayoutManager(mContext));
        dialog.findViewById<RecyclerView>(R.id.rv_airlines).setAdapter(returnAdapter)
    }

    /**
     * Marks a timing tile as selected: pinky_red text and icon tint plus the selected background.
     * It takes text, icon and row, while setblackForTime takes row, text and icon, so check the
     * argument order when calling either one.
     */
    private fun setColorsForTime(textview_time: TextView, imageview: ImageView, relativeLayout: RelativeLayout) {
        textview_time.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        imageview.setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        relativeLayout.background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_time_filter_lft)
    }

    /**
     * Marks a single tile as unselected with black_2 text and tint. greayAll uses black instead,
     * so a tile cleared by a click and one reset by greayAll can differ in shade.
     */
    private fun setblackForTime(relativeLayout: RelativeLayout, textview_time: TextView, imageview: ImageView) {
        relativeLayout.background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        textview_time.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        imageview.setColorFilter(ContextCompat.getColor(mContext, R.color.black_2))
    }

    /**
     * Puts all eight timing tiles, four departure and four arrival, in the unselected look by
     * setting the plain background, black text and black icon tint. It changes views only and
     * never touches the TimeFilter values.
     */
    private fun greayAll() {
        //From side Time relative layout unchecked bg
        dialog.findViewById<RelativeLayout>(R.id.rl_from_morning).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_from_night).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_from_evng).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_from_early).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)

        //From side time text colors
        dialog.findViewById<AppCompatTextView>(R.id.tv_from_evng_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_from_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_from_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_from_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))

        //From side time image color
        dialog.findViewById<ImageView>(R.id.iv_from_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_from_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_from_evng).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_from_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black))

        //To side time relativelayout unchecked bg
        dialog.findViewById<RelativeLayout>(R.id.rl_to_early).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_to_morning).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_to_evng).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)
        dialog.findViewById<RelativeLayout>(R.id.rl_to_night).background = ContextCompat.getDrawable(mContext, R.drawable.rectangle_rounded_time_filter_4dp)

        //To side time text colors
        dialog.findViewById<AppCompatTextView>(R.id.tv_to_evng_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_to_night_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_to_early_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_to_morning_time).setTextColor(ContextCompat.getColor(mContext, R.color.black))

        //To side time image color
        dialog.findViewById<ImageView>(R.id.iv_to_early).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_to_morning).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_to_evng).setColorFilter(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<ImageView>(R.id.iv_to_night).setColorFilter(ContextCompat.getColor(mContext, R.color.black))

    }

    /**
     * Sets all five tab labels to black. Each tab handler then colours its own label pinky_red, so
     * this call has to come before that step.
     */
    fun greyHeaders() {
        dialog.findViewById<AppCompatTextView>(R.id.tv_airline).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_timing).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_stops).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_F_price_range).setTextColor(ContextCompat.getColor(mContext, R.color.black))
        dialog.findViewById<AppCompatTextView>(R.id.tv_luggage).setTextColor(ContextCompat.getColor(mContext, R.color.black))
    }

    /**
     * Stores the given stop list, as a whole, for the leg chosen by isOnward. A list containing 0
     * sets the nonstop preference to true. A list without 0 leaves the preference as it was, and
     * only the clear handler sets it false. With stops [0, 1] the flag becomes true; with [1]
     * nothing changes.
     */
    override fun onStopsClick(stops: ArrayList<Int>?) {
        if (isOnward) {
            filters.onwardStops = stops
            if (filters.onwardStops.contains(0)){
                mPreferencesManager.setIsFlightNonStopSelected(true)
            }
        } else {
            filters.returnStops = stops
            if (filters.returnStops.contains(0)){
                mPreferencesManager.setIsFlightNonStopSelected(true)
            }
        }
    }

    /**
     * Replaces, rather than merges, the airline list of the leg chosen by isOnward.
     */
    override fun onAirlineClick(airlineBeans: ArrayList<AirlineBean>?) {
        if (isOnward) filters.onwardAirlines = airlineBeans else filters.returnAirlines = airlineBeans
    }

    override fun onAirlineApplied(airlineBean: AirlineBean?) {

    }

    override fun onApplyClick(flightFilters: FlightFilters?) {

    }

    override fun ondismiss(filters: FlightFilters) {

    }
}
