package com.app.rehlat.flights2.ui.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights.utils.ShimmerAdapter
import com.app.rehlat.flights.utils.ShimmerHorizontalAirlineAdapter
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.FlightsSearchResultsBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.google.gson.JsonObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback, UpdateSearchCallback {
    /**
     * Only 0 and 2 are styled in setFilterIcons. In setFilterAdapter, 0 sorts by total then
     * duration, and any other value sorts by cabin first.
     */
    private var sortApplied = 0
    private val handler = Handler()

    lateinit var rootView: View

    var priceWatch: PriceAlert? = null

    private var oneWayAdapter: OneWayAdapter? = null
    private var twoWayAdapter: TwoWayAdapter? = null


    private var flightSrpResults: FlightsSearchResultsBean = FlightsSearchResultsBean()

    private var totalFlightResults: ArrayList<Result> = ArrayList()

    private var remoteConfigEarnKarmValue: Long?=0

    /**
     * Rebuilds the whole list on every call. Onward searches get a OneWayAdapter and other journey
     * types get a TwoWayAdapter. Each call installs a new adapter and layout manager, so earlier
     * scroll state is not kept.
     */
    private fun setFilterAdapter(flightResultArrayList: ArrayList<Result>) {
        if (getJrnyType().equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            // Results are grouped only when the remote bundle flag is on. Otherwise the incoming
            // list is used as is.
            totalFlightResults =
                if (mPreferencesManager.firebasesrpBundleEnabled) getGroupingResults(flightResultArrayList, false) else flightResultArrayList
            if (sortApplied == 0) {
                // sortedWith is stable and compareBy uses the next selector only on ties. For
                // example, two results both totalling 100 with durations 240 and 180 come out as
                // 180 first. Kotlin's compareValues puts null keys before non-null ones.
                totalFlightResults = java.util.ArrayList(
                    totalFlightResults.sortedWith(
                        compareBy(
                            Result::getTotal,
                            Result::getTotaltimeInMinutes
                        )
                    )
                )
            } else {
                // Within the same cabin, onward searches order by departure time and others by
                // arrival time.
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getDepartureTime
                            )
                        )
                    )
                } else {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getArrivalTime
                            )
                        )
                    )
                }
            }

            oneWayAdapter = OneWayAdapter(mContext,totalFlightResults,this,false,true)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = oneWayAdapter
        } else {
            // Round trips are grouped only when the remote round-trip flag is on.
            if (mPreferencesManager.firebasesrpRoundTripEnabled) totalFlightResults =
                groupRoundTrip(flightResultArrayList, false) else {
                // Without grouping, each result's nested list is replaced by an empty one, so the
                // adapter shows no grouped entries. This changes the caller's objects in place.
                for (result in flightResultArrayList) result.flightSrpResults =
                    java.util.ArrayList()
                totalFlightResults = flightResultArrayList
            }
            if (sortApplied == 0) {
                totalFlightResults = java.util.ArrayList(
                    totalFlightResults.sortedWith(
                        compareBy(
                            Result::getTotal,
                            Result::getTotaltimeInMinutes
                        )
                    )
                )
            } else {
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getTotal
                            )
                        )
                    )
                } else {
                    totalFlightResults = java.util.ArrayList(
                        totalFlightResults.sortedWith(
                            compareBy(
                                Result::getCabin,
                                Result::getTotal
                            )
                        )
                    )
                }
            }

            // A null remoteConfigEarnKarmValue would be passed as the text "null". With the
            // current default of 0 it is passed as "0".
            twoWayAdapter = TwoWayAdapter(
                mContext,
                totalFlightResults,
                remoteConfigEarnKarmValue.toString(),
                flightSrpResults.airlines,
                this,
                mPreferencesManager.firebasesrpRoundTripEnabled
            )

            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).layoutManager = LinearLayoutManager(mContext)
            rootView.findViewById<RecyclerView>(R.id.rv_flights_srp).adapter = twoWayAdapter
        }
    }

    @Throws(ParseException::class)
    fun getDepHours(date: String): Int {
        // If parse returns null, the calendar keeps the current time, so the current hour is
        // returned. Input that cannot be parsed throws ParseException instead.
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SS")
        val deptDate = sdf.parse(date)
        if (deptDate != null) {
            calendar.time = deptDate
        }
        return calendar[Calendar.HOUR_OF_DAY]
    }

    /**
     * Values other than 0 and 2 leave the earlier backgrounds and colours unchanged. rl_best is
     * never highlighted here.
     */
    private fun setFilterIcons() {
        if (sortApplied == 0) {
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).background = ContextCompat.getDrawable(mContext, R.drawable.ic_chat_2_svgrepo_com)
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<RelativeLayout>(R.id.rl_best).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<AppCompatTextView>(R.id.tv_cheapest).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tvfastest).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        } else if (sortApplied == 2) {
            rootView.findViewById<RelativeLayout>(R.id.rl_cheapest).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<RelativeLayout>(R.id.rl_fastest).background = ContextCompat.getDrawable(mContext, R.drawable.ic_chat_2_svgrepo_com)
            rootView.findViewById<RelativeLayout>(R.id.rl_best).background = ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp)
            rootView.findViewById<AppCompatTextView>(R.id.tv_cheapest).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tv_cep_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            rootView.findViewById<AppCompatTextView>(R.id.tvfastest).setTextColor(ContextCompat.getColor(mContext, R.color.red))
            rootView.findViewById<AppCompatTextView>(R.id.tv_fast_price_time).setTextColor(ContextCompat.getColor(mContext, R.color.red))
        }
    }


    private fun showDates() {
        rootView.findViewById<AppCompatTextView>(R.id.tv_onward_codes)!!.text = searchObject!!.from + " - " + searchObject!!.to
        rootView.findViewById<AppCompatTextView>(R.id.tv_return_codes)!!.text = searchObject!!.to + " - " + searchObject!!.from
        // depDate and returnDate are expected as yyyyMMdd. Each is shown as day name, month and
        // day, in the form "EEE, MMM dd".
        var pardeparturedate = Constants.getParseFormattoDate(searchObject!!.depDate, "yyyyMMdd")
        var strdepartureDate: String? = Constants.getDatetoString1("EEE", pardeparturedate) + ", " + Constants.getDatetoString1("MMM", pardeparturedate)
        strdepartureDate += " " + Constants.getDatetoString1("dd", pardeparturedate)
        rootView.findViewById<AppCompatTextView>(R.id.tv_onward_date)!!.text = strdepartureDate

        var parreturndate = Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
        var strreturndate: String? = Constants.getDatetoString1("EEE", parreturndate) + ", " + Constants.getDatetoString1("MMM", parreturndate)
        strreturndate += " " + Constants.getDatetoString1("dd", parreturndate)
        rootView.findViewById<AppCompatTextView>(R.id.tv_return_date)!!.text = strreturndate
    }

    private fun displayProgressbar() {
        if (activity != null) {

            // The footer loader is hidden while the full-screen progress layout is shown, so only
            // one loader is visible.
            rootView.findViewById<CardView>(R.id.srploadingFooterlayout)!!.visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.VISIBLE
            startProgressBar()
        }
    }
    @RequiresApi(Build.VERSION_CODES.N)
    private fun generateToken() {
        // getFlights runs each time the token LiveData emits while this fragment is started, not
        // just once. The emitted value itself is ignored.
        singleSrpViewModel.generateToken(mContext).observe(this) {
            getFlights()
        }
    }

    private fun setShimmerLayout() {
        rootView.findViewById<ListView>(R.id.shimmer_list)!!.adapter = ShimmerAdapter(mContext)
        val shimmerRecyclerView = rootView.findViewById<RecyclerView>(R.id.shimmerAirlineListView)
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        shimmerRecyclerView!!.layoutManager = layoutManager
        shimmerRecyclerView.adapter = ShimmerHorizontalAirlineAdapter(mContext)

        val itemDecorator = DividerItemDecoration(shimmerRecyclerView.context, layoutManager.orientation)
        AppCompatResources.getDrawable(mContext, R.drawable.divider_decoration)?.let {
            itemDecorator.setDrawable(
                it
            )
        }
        shimmerRecyclerView.addItemDecoration(itemDecorator)
    }


    // Counts down one step per second; when the count runs out, shows the still-working text and starts over.
    private fun startProgressBar() {

        object : Thread() {
            override fun run() {

                // Eight one-second steps. The countdown text reads 8 minus the step, going from 7
                // down to 0, and the bar goes from 1 to 8.
                val fileSize = 8
                var progressValue = 0
                while(progressValue < fileSize) {
                    progressValue += 1
                    // The handler was built with the Looper of the thread that created the
                    // fragment, so these view updates run there and not on this worker thread.
                    handler.post {
                        val str1 =  mContext.getString(R.string.`in`)
                        val str2 = mContext.getString(R.string.sec)


                        if (progressValue >= 0) {
                            val text=  str1+" "+ AppUtils.formatNumber((fileSize-progressValue))+" "+str2
                            rootView.findViewById<TextView>(R.id.srpProgressCountDown).text = text

                        }
                        rootView.findViewById<ProgressBar>(R.id.progress)!!.progress = progressValue
                    }
                    try {

                        sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                if (progressValue >= fileSize) {
                    handler.post {
                        rootView.findViewById<TextView>(R.id.searchingProgressbar).text =  mContext.getString(R.string.looks_like_our_bots_still_working)
                        progressValue = 0
                        // Restarting inside the post starts a fresh worker thread for another
                        // eight-second cycle. Nothing in this method ends the repetition.
                        startProgressBar()
                    }
                }
            }
        }.start()
    }

    private fun startAnimation() {
        val progressBar: ProgressBar = rootView.findViewById(R.id.progressbar)
        // Each pass takes 2000 ms. repeatCount 20 gives 21 passes, so about 42 seconds in total.
        val animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100)
        animator.duration = 2000
        animator.repeatCount = 20
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private fun hideProgressbar() {
        if (activity != null) {

            rootView.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
            rootView.findViewById<CardView>(R.id.srploadingFooterlayout)!!.visibility = View.GONE

        }
    }

    private fun getSavedPriceWatches() {
        val authObject = JsonObject()
        // The price-alert request body carries the user's mail as CreatedBy and the selected
        // domain as Domain.
        authObject.addProperty("CreatedBy", mPreferencesManager.getProfileUserMail())
        authObject.addProperty("Domain", mPreferencesManager.getUserSelectedDomainName())
        priceAlertViewModel.getSavedPriceAlerts(mContext, authObject).observe(this) {bean->
            if (bean != null && bean.size!=0) {
                val obDate: Date
                // depDate arrives as yyyyMMdd and is parsed with Locale.US, then reformatted as
                // yyyy-MM-dd. This builds the same from_to_date form that alert identifiers are
                // compared against.
                val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
                var out = ""
                val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (searchObject!!.depDate != null) {
                    obDate = sdf.parse(searchObject!!.depDate)
                    out = df.format(obDate)
                }

                val key = searchObject!!.from + "_" + searchObject!!.to + "_" + out
                val priceAlertList: ArrayList<PriceAlert> = ArrayList<PriceAlert>()
                for (priceAlert in bean) {
                    if (priceAlert.getIdentifier().equals(key)) {

                        priceAlertList.add(priceAlert)
                    }
                }
                if (priceAlertList.size != 0) {
                    // If several alerts share the key, only the first one in the returned order is
                    // kept.
                    priceWatch = priceAlertList[0]
                    rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_on)
                    rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = true
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_off)
                    rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = false
                }
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_text)!!.text = mContext.getString(R.string.book_now_price_alert_off)
                rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked = false
            }

            // The listener is attached after the switch state is set, so that first programmatic
            // setting does not trigger checkValidation or setPriceWatch.
            rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {

                    // Switching on goes through checkValidation. Switching off passes the switch's
                    // current state, which is false, straight to setPriceWatch.
                    checkValidation(isChecked)
                } else {
                    setPriceWatch(rootView.findViewById<Switch>(R.id.set_subscription_switch)!!.isChecked)
                }
            }
        }

        }


}
