package com.app.rehlat.flights2.ui.fragments

import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dialog.FlightsFilterDialog
import com.app.rehlat.flights2.dto.FlightFilters
import com.google.gson.JsonObject

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback,
    FilterCallback, UpdateSearchCallback {

    lateinit var rootView: View
    private var flightFilters = FlightFilters()

    private var sortApplied = 0  // 0-cheapest , 2-fastest

    private var oneWayAdapter: OneWayAdapter? = null
    private var twoWayAdapter: TwoWayAdapter? = null

    /**
     * Needs API 24 because the non-stop toggle below uses Collection.removeIf.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun initFilters() {

        rootView.findViewById<View>(R.id.view_rehlat).setOnClickListener {

            AppUtils.avoidDoubleClick(rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get))

            // Rehlat money is only toggled when the stored balance is zero or more.
            val userrehlatMoney = mPreferencesManager.userRehlatMoney

            if (userrehlatMoney.toDouble() >= 0.0) {

                // The enabled flag, the toggle's checked state and the number animation always
                // flip together, so the preference and the UI stay in step.
                if (rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked) {
                    mPreferencesManager.setIsRehlatEnabled(false)
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                    mPreferencesManager.setShowNumberAnimaton(false)

                } else {
                    mPreferencesManager.setIsRehlatEnabled(true)
                    rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                    mPreferencesManager.setShowNumberAnimaton(true)
                }

                // The trip type is compared ignoring case; any type other than onward goes to the
                // two-way adapter.
                if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                    oneWayAdapter?.applyRehlatMoney()
                } else {
                    twoWayAdapter?.applyRehlatMoney()
                }

                // Header prices are recomputed only after the adapter has applied the new rehlat
                // money state.
                setHeaderPrices()

                val jsonObject = JsonObject()
                // The event records the state after the flip: "yes" when rehlat money has just
                // been turned on.
                if (rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked) {
                    jsonObject.addProperty("action", "yes")
                } else {
                    jsonObject.addProperty("action", "no")
                }

                val userrehlatMoney = mPreferencesManager.userRehlatMoney.toDouble()
                jsonObject.addProperty("rehlat_money", userrehlatMoney)

                FireBaseAnalyticsTracker(activity!!).callFirestoreSrp(
                    mContext,
                    mPreferencesManager,
                    jsonObject,
                    "F_Rehlat_Money_Click"
                )

            }

        }


        rootView.findViewById<RelativeLayout>(R.id.rl_fastest).setOnClickListener {

            // The sort must be set before applyFilters() so that the re-filter uses the new order.
            sortApplied = 2
            applyFilters()

            calltopClickedEvents()
        }

        rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).setOnClickListener {

            sortApplied = 0
            applyFilters()
            calltopClickedEvents()

        }


        // The preference and flightFilters.isHandLuggage are kept in sync. Selected shows the
        // fliter_applied background with black_2 text; unselected shows flights_filters with white
        // text.
        rootView.findViewById<RelativeLayout>(R.id.rl_handluggage).setOnClickListener {

            if (mPreferencesManager.getIsHandluggageSelected()) {

                mPreferencesManager.setIsHandluggageSelected(false)

                flightFilters.isHandLuggage = false

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.flights_filters
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.white
                    )
                )

            } else {

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.fliter_applied
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_handluggage).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.black_2
                    )
                )

                flightFilters.isHandLuggage = true
                mPreferencesManager.setIsHandluggageSelected(true)

            }

            applyFilters()

        }

        rootView.findViewById<RelativeLayout>(R.id.rl_airlines).setOnClickListener {

            // A 0 in the stops lists stands for non-stop. It is re-added here so the dialog opens
            // with the non-stop choice already included.
            if (mPreferencesManager.getIsFlightNonStopSelected()) {
                flightFilters.onwardStops.add(0)
                // Return stops are only touched for return trips. One-way searches only filter
                // onward stops.
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }
            }

            // This fragment is the dialog's callback. "airline" selects the section to open.
            FlightsFilterDialog(
                mContext!!,
                flightFilters,
                this@FlightsSrpFragment,
                "airline"
            )
            AppUtils.avoidDoubleClick(
                view!!.findViewById<RelativeLayout>(
                    R.id.rl_airlines
                )
            )
        }

        // Same pattern as hand luggage, but it also adds or removes 0 from the stops lists.
        rootView.findViewById<RelativeLayout>(R.id.rl_nonstop).setOnClickListener {

            if (mPreferencesManager.getIsFlightNonStopSelected()) {

                mPreferencesManager.setIsFlightNonStopSelected(false)
                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.flights_filters
                        )
                    )

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.white
                    )
                )

                // removeIf clears every 0, including any extra ones added when the filter dialog
                // was opened.
                flightFilters.onwardStops.removeIf { it == 0 }
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.removeIf { it == 0 }

                }

            } else {

                mPreferencesManager.setIsFlightNonStopSelected(true)

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1)
                    .setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.fliter_applied
                        )
                    )

                flightFilters.onwardStops.add(0)
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }

                rootView.findViewById<AppCompatTextView>(R.id.tv_nonstop1).setTextColor(
                    ContextCompat.getColor(
                        mContext!!,
                        R.color.black_2
                    )
                )

            }

            applyFilters()

        }


        // Same preparation as the airlines button, but the dialog opens on "stops".
        rootView.findViewById<RelativeLayout>(R.id.rl_filters_new).setOnClickListener {

            if (mPreferencesManager.getIsFlightNonStopSelected()) {
                flightFilters.onwardStops.add(0)
                if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
                    flightFilters.returnStops.add(0)
                }
            }

            FlightsFilterDialog(mContext!!, flightFilters, this@FlightsSrpFragment,"stops")

            AppUtils.avoidDoubleClick(view!!.findViewById<RelativeLayout>(R.id.rl_filters_new))
        }

    }

}
