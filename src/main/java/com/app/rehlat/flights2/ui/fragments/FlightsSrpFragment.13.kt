package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants.DOBFORMAT
import com.app.rehlat.common.utils.Constants.convertStringToDate
import com.app.rehlat.common.utils.Constants.diffBetweenDates
import com.app.rehlat.common.utils.Constants.getParseFormattoString
import com.app.rehlat.common.utils.Constants.getParseFormattoStringLocale
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.AirlineBean
import com.app.rehlat.flights2.dto.FlightFilters
import com.app.rehlat.flights2.dto.Result
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import java.util.Date
import kotlin.comparisons.compareBy

class FlightsSrpFragment : Fragment(), FlightSrpCallback,
        SectorCallback,
        FilterCallback,
        UpdateSearchCallback
{

    private var flightFilters: FlightFilters = FlightFilters()

    // Rebuilds the five date tabs around the searched departure date and sets the price watch
    // visibility.
    private fun setupDatesTabIcons(mContext: Context) {

        val tabLayout = rootView.findViewById<TabLayout>(R.id.dates_tab)
        if (tabLayout.tabCount > 0) {
            tabLayout.removeAllTabs()
        }

        if (mPreferencesManager.showPriceWatch && mPreferencesManager.userLoginStatus) // price watch will be shown for only one adult/child/infant not for multiple adults
        {
            // The sum counts adults, children and infants together, so one adult with one infant
            // counts as two and hides price watch.
            val m = searchObject.adults + searchObject.children + searchObject.infant
            if (m == 1) {
                rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.VISIBLE
                getSavedPriceWatches()
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.GONE
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_pricewatch)!!.visibility = View.GONE
        }
        val date: Date? = convertStringToDate(searchObject.depDate)
        //Date Comparsion to get diff between dates
        var diff: Long = 0
        val CurrentDate = Date()
        // A null departure date leaves diff at 0 and the calendar at the current time, so the tabs
        // cover today and the next four days.
        if (date != null) {
            diff = diffBetweenDates(date, CurrentDate)
        }

        val dateCalender = Calendar.getInstance()
        if (date != null) {
            dateCalender.time = date
        }

        var firstDate = Date()
        var secDate = Date()
        var thirdDate = Date()
        var fourthDate = Date()
        var fiveDate = Date()

        // The departure date lands at index 0, 1 or 2 depending on diff. Example: departure on the
        // 10th with diff >= 2 gives tabs 8, 9, 10, 11, 12; diff 1 gives 9 to 13; diff 0 gives 10
        // to 14.
        when {
            diff == 0L -> {
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
            diff == 1L -> {
                dateCalender.add(Calendar.DATE, -1)
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
            diff >= 2L -> {
                dateCalender.add(Calendar.DATE, -2)
                firstDate = dateCalender.time // 0 Selected Date
                dateCalender.add(Calendar.DATE, 1) // 1 selected date
                secDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 2 selected date
                thirdDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 3 selected date
                fourthDate = dateCalender.time
                dateCalender.add(Calendar.DATE, 1) // 4 selected date
                fiveDate = dateCalender.time
            }
        }

        val view1 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        // Date.toString() output is reparsed into DOBFORMAT and then read back as "dd/MM/yyyy", so
        // DOBFORMAT must produce that layout. The label ends as, for example, "5 Mar".
        view1.findViewById<TextView>(R.id.tv_tab).text =getParseFormattoStringLocale(getParseFormattoString(firstDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")
        // Passing false stops the added tab from being selected as it is added.
        tabLayout.addTab(tabLayout.newTab().setCustomView(view1), false)

        val secondDate5 =  getParseFormattoStringLocale(getParseFormattoString(secDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view2 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view2.findViewById<TextView>(R.id.tv_tab).text = secondDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view2), false)

        val thirdDate5 = getParseFormattoStringLocale(getParseFormattoString(thirdDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")
        val view3 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view3.findViewById<TextView>(R.id.tv_tab).text =
                thirdDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view3), false)

        val fourthDate5 = getParseFormattoStringLocale(getParseFormattoString(fourthDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view4 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view4.findViewById<TextView>(R.id.tv_tab).text =
                fourthDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view4), false)

        val fiveDate5 =
                getParseFormattoStringLocale(getParseFormattoString(fiveDate.toString(), "EEE MMM dd HH:mm:ss Z yyyy", DOBFORMAT), "dd/MM/yyyy","d MMM")

        val view5 = LayoutInflater.from(mContext).inflate(R.layout.dates_tab_layout, null)
        view5.findViewById<TextView>(R.id.tv_tab).text =
                fiveDate5

        tabLayout.addTab(tabLayout.newTab().setCustomView(view5), false)

        var selected = 0

        try {

            when {
                // This needs an exact millisecond match, and all five dates come from a calendar
                // seeded with date, so the matching tab is found. If date is null, date!! throws
                // and the catch leaves selected at 0.
                date!!.compareTo(firstDate) == 0 -> {
                    selected = 0
                }
                date.compareTo(secDate) == 0 -> {
                    selected = 1
                }
                date.compareTo(thirdDate) == 0 -> {
                    selected = 2
                }
                date.compareTo(fourthDate) == 0 -> {
                    selected = 3
                }
                date.compareTo(fiveDate) == 0 -> {
                    selected = 4
                }
            }
        } catch (e: Exception)
        {
            e.printStackTrace()
        }

        // Selection happens before the listener is attached, so this initial selection never calls
        // callSearchApiOnDate.
        tabLayout.getTabAt(selected)?.select()

        // Each tab position maps to the date shown on that tab, and choosing one runs a new search
        // for that date.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onTabSelected(tab: TabLayout.Tab) {

                when (tab.position) {
                    0 -> {
                        callSearchApiOnDate(firstDate)
                    }
                    1 -> {
                        callSearchApiOnDate(secDate)
                    }
                    2 -> {
                        callSearchApiOnDate(thirdDate)
                    }
                    3 -> {
                        callSearchApiOnDate(fourthDate)
                    }
                    4 -> {
                        callSearchApiOnDate(fiveDate)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // Groups results by total price and marks the fastest and cheapest
    private fun getGroupingResults(results: List<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val groupResultsMap = HashMap<Double, ArrayList<Result>>()
        for (r in results) {
            // Flags are cleared first so that an earlier run leaves no stale fastest or cheapest
            // marks.
            if (isAllowOnList) {
                r.isFastest = false
                r.isCheapest = false
            }
            // The key is the marked-up total after formatting with decimalFormatAmountEnglish, so
            // totals that format to the same value share one group.
            if (groupResultsMap.containsKey(AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble())) {
                val list: ArrayList<Result>? = (groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()])
                list?.add(r)
                // Every result needs a non-null duration and srpPrice; the !! here and in the
                // sorts below throws otherwise.
                val list1 = list!!.sortedWith(compareBy<Result> { it.duration!!.toDouble() })
                val list2: ArrayList<Result> = ArrayList(list1)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list2
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list
            }
        }
        var list1: ArrayList<Result> = ArrayList()
        // HashMap order is unspecified, and the later stable sorts keep that order only among rows
        // whose sort keys are equal.
        groupResultsMap.entries.forEach { entry ->

            run {
                val mValueList = entry.value
                // In each group the lowest srpPrice wins, with ties going to the shorter duration.
                // The winner becomes the visible row and the rest hang under it in
                // flightSrpResults. Example: totals 100, 100 and 120 give two rows, the first
                // carrying one extra result.
                val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                        .thenBy { it.duration!!.toDouble() })
                val notSorted: ArrayList<Result> = ArrayList(lis)
                val mainRes = notSorted[0]
                notSorted.removeAt(0)
                mainRes.flightSrpResults = notSorted
                list1.add(mainRes)
            }
        }
        if (list1.size > 0) {
            // Fastest means the shortest duration, with ties going to the lower srpPrice. Cheapest
            // means the lowest srpPrice, with ties going to the shorter duration. The returned
            // list is in cheapest order.
            val list2 = list1.sortedWith(compareBy<Result> { it.duration!!.toDouble() }
                    .thenBy { it.srpPrice!!.toDouble() })

            var notSorted: ArrayList<Result> = ArrayList(list2)
            if (isAllowOnList) {
                notSorted[0].isFastest = true
            }
            val list3 = notSorted.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                    .thenBy { it.duration!!.toDouble() })

            notSorted = ArrayList(list3)
            if (isAllowOnList) {
                notSorted[0].isCheapest = true
            }
            list1 = notSorted
        }
        return list1
    }

    // Uses the same grouping by formatted total as getGroupingResults, but never touches isFastest
    // or isCheapest. Rows are only ordered by srpPrice, then duration.
    private fun groupForevents(results: List<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val groupResultsMap = HashMap<Double, ArrayList<Result>>()
        for (r in results) {
            if (groupResultsMap.containsKey(AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble())) {
                val list: ArrayList<Result>? = (groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()])
                list?.add(r)
                val list1 = list!!.sortedWith(compareBy<Result> { it.duration!!.toDouble() })
                val list2: ArrayList<Result> = ArrayList(list1)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list2
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                groupResultsMap[AppUtils.decimalFormatAmountEnglish(r.totalPriceInfo.totalAmountwithMarkUp).toDouble()] = list
            }
        }
        var list1: ArrayList<Result> = ArrayList()
        groupResultsMap.entries.forEach { entry ->

            run {
                val mValueList = entry.value
                val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                        .thenBy { it.duration!!.toDouble() })
                val notSorted: ArrayList<Result> = ArrayList(lis)
                val mainRes = notSorted[0]
                notSorted.removeAt(0)
                mainRes.flightSrpResults = notSorted
                list1.add(mainRes)
            }
        }
        if (list1.size > 0) {
            val list3 = list1.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }
                    .thenBy { it.duration!!.toDouble() })

            list1 = ArrayList(list3)
        }
        return list1
    }

    // Groups by roundTripKey, keeping the lowest srpPrice in each group as the row and the rest in
    // flightSrpResults. The flags follow duration and srpPrice with no tie-breakers. Empty input
    // returns an empty list.
    private fun groupRoundTrip(results: ArrayList<Result>, isAllowOnList: Boolean): ArrayList<Result> {
        val map = HashMap<String, ArrayList<Result>>()
        for (r in results) {
            if (isAllowOnList) {
                r.isFastest = false
                r.isCheapest = false
            }
            if (map.containsKey(r.roundTripKey) && !r.roundTripKey.equals("_")) {
                val list: ArrayList<Result>? = map[r.roundTripKey]
                list?.add(r)
                val id = r.roundTripKey
                map[id] = list!!
            } else {
                val list: ArrayList<Result> = ArrayList()
                list.add(r)
                map[r.roundTripKey] = list
            }
        }
        val list1: ArrayList<Result> = ArrayList()
        map.forEach { (_, value) ->

            val mValueList = value
            val lis = mValueList.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() })
            val notSorted: ArrayList<Result> = ArrayList(lis)
            val mainRes = notSorted[0]
            notSorted.removeAt(0)
            mainRes.flightSrpResults = notSorted
            list1.add(mainRes)

        }
        var notSorted: ArrayList<Result> = ArrayList(list1.sortedWith(compareBy<Result> { it.duration!!.toDouble() }))
        // The isNotEmpty checks keep index 0 from being read when results is empty.
        if (isAllowOnList && notSorted.isNotEmpty()) {
            notSorted[0].isFastest = true
        }
        notSorted = ArrayList(notSorted.sortedWith(compareBy<Result> { it.srpPrice!!.toDouble() }))
        if (isAllowOnList && notSorted.isNotEmpty()) {
            notSorted[0].isCheapest = true
        }
        return notSorted
    }

    // To apply airline filters
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onAirlineApplied(airlineBean: AirlineBean)
    {
        // Every onward airline with the same code takes the new checked state, and then the
        // filters rerun. A null onwardAirlines throws at list!!.
        val list = flightFilters.onwardAirlines

        for(bean in list!!)
        {
            if(airlineBean.airLineCode.equals(bean.airLineCode))
            {
                bean.isChecked = airlineBean.isChecked
            }
        }

        applyFilters()
    }
}
