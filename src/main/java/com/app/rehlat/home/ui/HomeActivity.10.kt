package com.app.rehlat.home.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.ui.fragments.FlightAutoSearchFragment
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.home.callback.DomainCallback
import com.app.rehlat.home.callback.HomeCallback
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.home.view.HotelSearchView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson

class HomeActivity : BaseActivity(), HotelSearchView, HomeCallback, View.OnClickListener, DomainCallback {

    var selected = "flight"
    var searchObject: SearchObject? = null
    lateinit var searchModel: SearchModel

    private lateinit var journeyType: String

    /**
     * Needs a non-null searchObject, since each access uses !!. Every check runs before the result
     * is used, so all missing fields show their errors together rather than one at a time.
     */
    private fun validateFlightFields() {

        var isValid = true

        // The null test comes first so the short-circuit never calls isNotEmpty on null.
        if (searchObject!!.from == null || !searchObject!!.from.isNotEmpty()) {
            isValid = false
            findViewById<AppCompatTextView>(R.id.tv_f_from).setError(mContext.getString(R.string.enter_fromcity))
        }
        if (searchObject!!.to == null || !searchObject!!.to.isNotEmpty()) {
            isValid = false
            findViewById<AppCompatTextView>(R.id.tv_f_to).setError(mContext.getString(R.string.enter_tocity))
        }
        // A missing departure date blocks the search but puts no error on any view.
        if (searchObject!!.depDate == null || !searchObject!!.depDate.isNotEmpty()) {
            isValid = false
        }
        // A return date is required only when tripType exactly matches the return_date string.
        // This comparison is case-sensitive, unlike the onward check below.
        if (searchObject!!.tripType.equals(mContext.getString(R.string.return_date))) {
            if (searchObject!!.returnDate == null || !searchObject!!.returnDate.isNotEmpty()) {
                isValid = false
                findViewById<AppCompatTextView>(R.id.tv_f_ret_date).setError(mContext.getString(R.string.select_return_date))

                Toast.makeText(this, mContext.getString(R.string.select_return_date), Toast.LENGTH_LONG).show()
            }
        }
        if (isValid) {
            val bundle = Bundle()
            mPreferencesManager.setDepDate(searchObject!!.depDate)
            mPreferencesManager.setJourneyType(searchObject!!.tripType)
            // One-way searches store an empty return date, so a date left from an earlier return
            // search is not reused.
            if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                mPreferencesManager.setRetDate("")
            } else {
                mPreferencesManager.setRetDate(searchObject!!.returnDate)
            }
            mPreferencesManager.setDepAirportCode(searchObject!!.from)
            mPreferencesManager.setArrAirportCode(searchObject!!.to)
            mPreferencesManager.setDepCityName(searchObject!!.fromCity)
            mPreferencesManager.setDepCityNameAr(searchObject!!.fromCityAr)
            mPreferencesManager.setDepAirportCountry(searchObject!!.fromCountry)
            mPreferencesManager.setDepAirportCountryAr(searchObject!!.fromCountryAr)
            mPreferencesManager.setArrCityName(searchObject!!.toCity)
            mPreferencesManager.setArrCityNameAR(searchObject!!.toCityAr)
            mPreferencesManager.setArrAirportCountry(searchObject!!.toCountry)
            mPreferencesManager.setArrAirportCountryAr(searchObject!!.toCountryAr)
            mPreferencesManager.setClassType(searchObject!!.classtype)
            mPreferencesManager.setAdultCount(searchObject!!.adults)
            mPreferencesManager.setChildCount(searchObject!!.children)
            mPreferencesManager.setInfantCount(searchObject!!.infant)
            // journeyType is lateinit and must be assigned before this runs. Reading it earlier
            // throws.
            bundle.putString("jrny_type", journeyType)
            mPreferencesManager.setSearchObject(Gson().toJson(searchObject))
            FireBaseAnalyticsTracker(mActivity).firebaseFlightSearchEventCalling(mPreferencesManager)
            // The cached flight rows are deleted on a separate thread that is never joined. The
            // next screen can open before the delete finishes.
            Thread(Runnable {
                DatabaseClient.getInstance(mContext)
                    .getAppDatabase()
                    .flightSrpDao()!!
                    .delete()
            }).start()
            CrossFadeUtils.crossFadeAnimation(this, FlightSrpActivity::class.java, bundle, false, false)
        }
    }

    /**
     * Every old value is captured before any field is assigned. Swapping in place would copy
     * already-overwritten values back and leave both ends the same.
     */
    private fun changeFromtoTo() {
        val oldFrom = searchObject!!.from
        val oldFromCity = searchObject!!.fromCity
        val oldFromCityAr = searchObject!!.fromCityAr
        val oldFromCountry = searchObject!!.fromCountry
        val oldFromCountryAr = searchObject!!.fromCountryAr

        val oldTo = searchObject!!.to
        val oldToCity = searchObject!!.toCity
        val oldToCityAr = searchObject!!.toCityAr
        val oldToCountry = searchObject!!.toCountry
        val oldToCountryAr = searchObject!!.toCountryAr

        val oldFromText: String = findViewById<AppCompatTextView>(R.id.tv_f_from).text.toString()
        val oldToText: String = findViewById<AppCompatTextView>(R.id.tv_f_to).text.toString()

        searchObject!!.from = oldTo
        searchObject!!.fromCity = oldToCity
        searchObject!!.fromCityAr = oldToCityAr
        searchObject!!.fromCountry = oldToCountry
        searchObject!!.fromCountryAr = oldToCountryAr
        searchObject!!.to = oldFrom
        searchObject!!.toCity = oldFromCity
        searchObject!!.toCityAr = oldFromCityAr
        searchObject!!.toCountry = oldFromCountry
        searchObject!!.toCountryAr = oldFromCountryAr

        // Persisted at once so the swapped route outlives this screen.
        mPreferencesManager.setSearchObject(Gson().toJson(searchObject!!))

        // The visible labels are swapped from their current text rather than rebuilt from the
        // swapped fields.
        findViewById<AppCompatTextView>(R.id.tv_f_from).text = oldToText
        findViewById<AppCompatTextView>(R.id.tv_f_to).text = oldFromText

        // Turns the icon half a turn about its centre in 200 ms. Without fillAfter it returns to
        // its start pose when done.
        val rotate = RotateAnimation(
            0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        rotate.interpolator = LinearInterpolator()
        findViewById<AppCompatImageView>(R.id.iv_f_rotation).startAnimation(rotate)
    }

    /**
     * isFrom tells the autocomplete fragment which end of the route it fills.
     */
    private fun setFromFragment(isFrom: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("isFrom", isFrom)
        val autocompleteFragment: Fragment = FlightAutoSearchFragment()
        autocompleteFragment.arguments = bundle
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // replace keeps at most one autocomplete fragment in home_frame. commit is not immediate,
        // so the fragment attaches after this method returns.
        transaction.replace(R.id.home_frame, autocompleteFragment).commit()
        val slideUp: Animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up)
        findViewById<FrameLayout>(R.id.home_frame).startAnimation(slideUp)
        findViewById<FrameLayout>(R.id.home_frame).visibility = View.VISIBLE
    }

    /**
     * Reads searchModel, which is lateinit and must be set first. The recent-search label shows
     * the name only when a code exists, and otherwise is blank.
     */
    private fun setHotels() {
        selected = "hotel"
        greyAll()
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).visibility = View.GONE
        findViewById<View>(R.id.view_hotel).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_hotel).setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_hotel)?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_f_h_recent_search).text = if (searchModel.code != null) searchModel.name else ""
        findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_F_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_h_layout).visibility = View.VISIBLE
    }

    private fun setFlights() {
        // selected holds either "flight" or "hotel" and records the active tab.
        selected = "flight"
        greyAll()
        findViewById<AppCompatTextView>(R.id.tv_chalets_search).visibility = View.GONE
        findViewById<View>(R.id.view_flight).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_flight).setColorFilter(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<AppCompatTextView>(R.id.tv_flight)?.setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
        findViewById<LinearLayout>(R.id.ll_h_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_F_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_search_expand).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_recent_search_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_recent_F_H_search).visibility = View.VISIBLE
        setRecentFlights()
    }

}
