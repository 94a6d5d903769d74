package com.app.rehlat.home.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ExclusiveRewardsResultList
import com.app.rehlat.clubkaram.ui.ClubKaramHomeActivity
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.GetFares
import com.app.rehlat.pricealerts.dto.PriceWatch
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener,
    DomainCallback {


    private var selectedReturnDate: Date? = null
    private lateinit var selectedOnWardDate: Date
    private var searchObject: SearchObject? = null
    private var priceWatchList: ArrayList<PriceWatch> = ArrayList()
    private var returnWatchList: ArrayList<PriceWatch> = ArrayList()



    override fun onRewardClicked(pos: Int, rewardId: ExclusiveRewardsResultList) {
        val bundle = Bundle()
        bundle.putInt("DeeplinkRewardEarnJson", rewardId.id.toInt())
        bundle.putString("FROM_HOME", "HOME")
        CrossFadeUtils.crossFadeAnimation(
            mActivity, ClubKaramHomeActivity::class.java, bundle, false, false
        )
    }

    private fun onWardDatesDisplaying(onwardDateTemp: Date?) {

        var onwardDate = onwardDateTemp
        val current = Date()

        // A past onward date is clamped to the current moment, not to midnight, so the stored day
        // is always today or later.
        if (onwardDate != null && onwardDate < current) {
            onwardDate = current
        }

        // On null input the previously selected onward date is reused, so selectedOnWardDate must
        // already be initialised or the next line throws.
        if (onwardDate != null) {
            selectedOnWardDate = onwardDate
        }

        if (searchObject == null) {
            searchObject = SearchObject()
        }

        searchObject!!.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)

        // A one-way search must not keep a stale return date in preferences.
        if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            mPreferencesManager.retDate = ""
        }


        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        mPreferencesManager.depDate = Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        mPreferencesManager.onwardDateWebEngage =
            Constants.getDatetoString("yyyy-MM-dd", selectedOnWardDate)


        // The tag keeps the machine-readable yyyyMMdd value, while the text shows the localised
        // display format.
        findViewById<AppCompatTextView>(R.id.tv_f_dep_date).tag =
            Constants.getDatetoString("yyyyMMdd", selectedOnWardDate)
        findViewById<AppCompatTextView>(R.id.tv_f_dep_date).text =
            Constants.getDatetoStringEnAr("dd MMM, yyyy", selectedOnWardDate)


    }

    fun returnDatesDisplaying(tempDate: Date) {
        var date = tempDate
        val yesterday = Calendar.getInstance()
        // Despite its name, this calendar holds midnight at the start of today, so a return date
        // from earlier today is kept and only earlier days are moved.
        yesterday[Calendar.HOUR_OF_DAY] = 0
        yesterday[Calendar.MINUTE] = 0
        yesterday[Calendar.SECOND] = 0
        yesterday[Calendar.MILLISECOND] = 0
        // A return date before today is moved to tomorrow
        if (date.compareTo(yesterday.time) < 0) {
            val c = Calendar.getInstance()
            c.time = yesterday.time
            c.add(Calendar.DATE, 1)
            date = c.time
        }

        if (searchObject == null) {
            searchObject = SearchObject()
        }

        // Picking a valid return date clears any earlier validation error on the field.
        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).error = null
        searchObject!!.returnDate = Constants.getDatetoString("yyyyMMdd", date)
        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        mPreferencesManager.retDate = Constants.getDatetoString("yyyyMMdd", date)
        mPreferencesManager.returnDateWebEngage = Constants.getDatetoString("yyyy-MM-dd", date)
        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).tag =
            Constants.getDatetoString("yyyyMMdd", date)
        findViewById<AppCompatTextView>(R.id.tv_f_ret_date).text =
            Constants.getDatetoStringEnAr("dd MMM, yyyy", date)

    }


    private fun setFlightTripType() {

        // The current search is persisted before the trip-type layout is applied. The searchObject
        // must be non-null here.
        mPreferencesManager.searchObject = Gson().toJson(searchObject)
        if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {

            findViewById<AppCompatTextView>(R.id.tv_f_ret_date).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_f_oneway).background =
                ContextCompat.getDrawable(mContext, R.drawable.selected_oneway)
            findViewById<AppCompatTextView>(R.id.tv_f_oneway)
                .setTextColor(ContextCompat.getColor(mContext, R.color.white))
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip).background =
                ContextCompat.getDrawable(mContext, R.drawable.rounded_corners_15dp_white_bg)

        } else {

            findViewById<AppCompatTextView>(R.id.tv_f_ret_date).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip).background =
                ContextCompat.getDrawable(mContext, R.drawable.selected_oneway)
            findViewById<AppCompatTextView>(R.id.tv_f_roundtrip)
                .setTextColor(ContextCompat.getColor(mContext, R.color.white))
            findViewById<AppCompatTextView>(R.id.tv_f_oneway)
                .setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            findViewById<AppCompatTextView>(R.id.tv_f_oneway).background =
                ContextCompat.getDrawable(mContext, R.drawable.rounded_corners_15dp_white_bg)

            if (searchObject!!.depDate != null && searchObject!!.depDate.isNotEmpty()) {
                selectedOnWardDate =
                    Constants.getParseFormattoDate(searchObject!!.depDate, "yyyyMMdd")

            } else {
                // With no stored departure date, today is used so the return-date check below has
                // a reference point.
                selectedOnWardDate = Date()
            }

            // An empty stored return date leaves any earlier selectedReturnDate in place, and that
            // value is then redisplayed.
            if (searchObject!!.returnDate != null && searchObject!!.returnDate.isNotEmpty()) {
                selectedReturnDate =
                    Constants.getParseFormattoDate(searchObject!!.returnDate, "yyyyMMdd")
            }

            if (selectedReturnDate != null) {
                // A return date earlier than the onward date becomes the day after the onward
                // date. For onward day D, the return is D+1.
                if (selectedReturnDate!!.before(selectedOnWardDate)) {
                    val calender = Calendar.getInstance()
                    calender.time = selectedOnWardDate
                    calender.add(Calendar.DATE, 1)
                    searchObject!!.returnDate =
                        Constants.getDatetoString("yyyyMMdd", calender.time)
                    // This also persists the adjusted return date to preferences and the search
                    // JSON.
                    returnDatesDisplaying(calender.time)
                    selectedReturnDate = calender.time
                } else {
                    val calender = Calendar.getInstance()
                    calender.time = selectedReturnDate
                    searchObject!!.returnDate =
                        Constants.getDatetoString("yyyyMMdd", calender.time)
                    returnDatesDisplaying(calender.time)
                }
            }

        }
    }


    override fun onDepartureSelected() {
        hideKeyBoard()
        // The stored search JSON is the source of truth after a picker closes. If it is empty,
        // Gson yields null and the !! below throws.
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                searchObject!!.from + "-" + searchObject!!.fromCityAr + "," +
                        searchObject!!.fromCountryAr
        else
            findViewById<AppCompatTextView>(R.id.tv_f_from).text =
                searchObject!!.from + "-" + searchObject!!.fromCity + "," +
                        searchObject!!.fromCountry
        // The picker frame is closed only once a destination exists; otherwise
        // setFromFragment(false) is called instead.
        if (searchObject!!.to != null && searchObject!!.to.isNotEmpty()) {
            hideKeyBoard()
            val slide_down: Animation = AnimationUtils.loadAnimation(
                mContext,
                R.anim.slide_down
            )
            findViewById<FrameLayout>(R.id.home_frame).startAnimation(slide_down)
            findViewById<FrameLayout>(R.id.home_frame).setVisibility(View.GONE)
        } else
            setFromFragment(false)

        getFares(searchObject!!)
    }

    override fun onArrivalSelected() {
        hideKeyBoard()
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
            findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                searchObject!!.to + "-" + searchObject!!.toCityAr + "," +
                        searchObject!!.toCountryAr
        else
            findViewById<AppCompatTextView>(R.id.tv_f_to).text =
                searchObject!!.to + "-" + searchObject!!.toCity + "," +
                        searchObject!!.toCountry

        hideKeyBoard()
        val slide_down: Animation = AnimationUtils.loadAnimation(
            mContext,
            R.anim.slide_down
        )
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(slide_down)
        findViewById<FrameLayout>(R.id.home_frame).setVisibility(View.GONE)
        getFares(searchObject!!)
    }

    private fun getFares(searchObject: SearchObject) {
        val getFares = GetFares()
        val cal = Calendar.getInstance()
        // The fare query always starts from today's date, not the selected onward date. MONTH is
        // zero-based, hence the +1, and month and day are not zero-padded.
        getFares.departDate = cal.get(Calendar.YEAR)
            .toString() + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(
            Calendar.DAY_OF_MONTH
        )
        getFares.fromCity = searchObject.from
        getFares.toCity = searchObject.to
        getFares.client = "MOBILEAPP"
        getFares.tripType = "OneWay"
        getFares.domain = mPreferencesManager.userSelectedDomainName
        getFares.currency = mPreferencesManager.currencyType
        getFares.cal_type = "calendar"
        // Outbound fares are loaded first, then the return fares
        priceAlertViewModel.getFares(mContext, getFares).observe(this, Observer {
            if (it != null) {
                // A null result becomes an empty list, so the return-leg request is still made.
                priceWatchList = it as ArrayList<PriceWatch>
                getReturnFares(searchObject)
            } else {
                priceWatchList = ArrayList<PriceWatch>()
                getReturnFares(searchObject)
            }
        })
    }

    private fun getReturnFares(searchObject: SearchObject) {
        val getFares = GetFares()
        val cal = Calendar.getInstance()
        getFares.departDate = cal.get(Calendar.YEAR)
            .toString() + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(
            Calendar.DAY_OF_MONTH
        )
        // The return leg is fetched as a separate one-way query with origin and destination
        // swapped.
        getFares.fromCity = searchObject.to
        getFares.toCity = searchObject.from
        getFares.client = "MOBILEAPP"
        getFares.tripType = "OneWay"
        getFares.domain = mPreferencesManager.userSelectedDomainName
        getFares.currency = mPreferencesManager.currencyType
        getFares.cal_type = "calendar"
        priceAlertViewModel.getFares(mContext, getFares).observe(this, Observer {
            if (it != null) {
                returnWatchList = it as ArrayList<PriceWatch>
            } else {
                returnWatchList = ArrayList<PriceWatch>()
            }
        })
    }

    override fun onProceedClick(adult: Int, child: Int, infant: Int) {
        // The search is reloaded so setRecentFlights sees the latest persisted fields, including
        // passenger changes made elsewhere.
        searchObject =
            Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        setRecentFlights()
    }

}
