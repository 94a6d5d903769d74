package com.app.rehlat.flights2.ui.fragments

import android.view.View
import android.widget.RelativeLayout
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights2.adapters.OneWayAdapter
import com.app.rehlat.flights2.adapters.TwoWayAdapter
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class FlightsSrpFragment : Fragment(),
        FlightSrpCallback,
        SectorCallback,
        FilterCallback,
        UpdateSearchCallback {

    private var diffSec = 0
    private var oneWayAdapter: OneWayAdapter? = null
    private var twoWayAdapter: TwoWayAdapter? = null
  

    fun dismissTutorial() {

        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.GONE
        (activity as FlightSrpActivity).showHeader(false)

        if (mPreferencesManager.isRehlatEnabled) {
            val userRehlatMoney = mPreferencesManager.userRehlatMoney

            // The toggle and number animation turn on only when the feature is enabled and the
            // balance is above zero. Zero or a negative balance leaves both off.
            if (userRehlatMoney.toDouble() > 0) {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                mPreferencesManager.showNumberAnimaton = true

            } else {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                mPreferencesManager.showNumberAnimaton = false
            }
        } else {
            rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
            mPreferencesManager.showNumberAnimaton = false
        }

        // The trip type is compared case-insensitively with the onward string. Any other value
        // goes to the two-way adapter, and the adapter for that trip type must already be set or
        // !! throws.
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
            oneWayAdapter!!.applyRehlatMoney()

        } else
            twoWayAdapter!!.applyRehlatMoney()

    }

    private fun showTutorial(targetView: RelativeLayout) {

        // The flag is saved before the overlay is shown, so the tutorial counts as shown even if
        // the user never dismisses it.
        mPreferencesManager.isTutorialShown = true

        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.VISIBLE
        (activity as FlightSrpActivity).showHeader(true)
        rootView.findViewById<RelativeLayout>(R.id.rl_overlay).setOnClickListener {
            rootView.findViewById<RelativeLayout>(R.id.rl_overlay).visibility = View.GONE
            (activity as FlightSrpActivity).showHeader(false)

            // Unlike dismissTutorial, this checks only isRehlatEnabled and not the balance, so the
            // toggle turns on even with zero money.
            if (mPreferencesManager.isRehlatEnabled) {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = true
                mPreferencesManager.showNumberAnimaton = true
            } else {
                rootView.findViewById<ToggleButton>(R.id.tb_rehlat_money_get).isChecked = false
                mPreferencesManager.showNumberAnimaton = false
            }
            if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) {
                oneWayAdapter!!.applyRehlatMoney()

            } else
                twoWayAdapter!!.applyRehlatMoney()

        }


    }

    // ===========================================================
    // Configurewenngage
    // ===========================================================

    private fun configureWebEngageNFFKeys() {
        val analytics = WebEngage.get().analytics()
        val user_details = HashMap<String, Any>()

        user_details[WebEngageConstantKeys.NFF.FROM_CITY_CODE] = mPreferencesManager.depAirportCode
        user_details[WebEngageConstantKeys.NFF.TO_CITY_CODE] = mPreferencesManager.arrAirportCode
        user_details[WebEngageConstantKeys.NFF.FROM_CITY_NAME] = mPreferencesManager.depCityName
        user_details[WebEngageConstantKeys.NFF.TO_CITY_NAME] = mPreferencesManager.arrCityName
        // The total counts infants too. For example, 2 adults, 1 child and 1 infant give 4.
        user_details[WebEngageConstantKeys.NFF.TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        // Locale.ENGLISH keeps upper-casing independent of the device language, so the values stay
        // the same across locales.
        user_details[WebEngageConstantKeys.NFF.CLASS] = mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)
        user_details[WebEngageConstantKeys.NFF.ADULT] = searchObject.adults
        user_details[WebEngageConstantKeys.NFF.CHILDREN] = searchObject.children
        user_details[WebEngageConstantKeys.NFF.INFANT] = searchObject.infant
        user_details[WebEngageConstantKeys.NFF.R_NFF] = "YES"
        user_details[WebEngageConstantKeys.NFF.TRIPTYPE] = mPreferencesManager.tripType

        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            // The quoted 'Z' in the pattern is a literal, not a zone, so this parses midnight in
            // the device's default time zone. onwardDateWebEngage must be in yyyy-MM-dd form for
            // the appended suffix to match.
            val startDate = dateFormat.parse(mPreferencesManager.onwardDateWebEngage + "T00:00:00Z")
            /*To get user Start Date */
            user_details[WebEngageConstantKeys.SearchFlight.START_DATE] = startDate
            user_details[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()

        } catch (e: ParseException) {
            e.printStackTrace()
        }

        analytics.track(WebEngageConstantKeys.NFF.NFF, user_details)
    }


    // ===========================================================
    // Webengage For proceed
    // ===========================================================

    private fun webengageEventonProceed(result: com.app.rehlat.flights2.dto.Result) {
        try {

            // The Firebase event is sent before the WebEngage map is built. Any later exception
            // still leaves the Firebase event recorded.
            val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(activity!!)
            fireBaseAnalyticsTracker.flightSrpSinglePaxProceed(mPreferencesManager, diffSec, result)


            val analytics = WebEngage.get().analytics()
            val user_details = HashMap<String, Any>()

            // A null totalPriceInfo throws here and is swallowed by the outer catch, so no
            // WebEngage event is sent.
            user_details[WebEngageConstantKeys.SearchFlight.PRICE] = result.totalPriceInfo!!.totalAmountwithMarkUp.toString()
            user_details[WebEngageConstantKeys.FlightCart1.AIRLINENAME] = mPreferencesManager.airlineNameEn
            user_details[WebEngageConstantKeys.FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType

            user_details[WebEngageConstantKeys.FlightCart1.FROM_CITY_CODE] = mPreferencesManager.depAirportCode
            user_details[WebEngageConstantKeys.FlightCart1.TO_CITY_CODE] = mPreferencesManager.arrAirportCode
            user_details[WebEngageConstantKeys.FlightCart1.FROM_CITY_NAME] = mPreferencesManager.depCityName
            user_details[WebEngageConstantKeys.FlightCart1.TO_CITY_NAME] = mPreferencesManager.arrCityName


            user_details[WebEngageConstantKeys.FlightCart1.TOT_PAX] = searchObject.adults + searchObject.infant + searchObject.children
            user_details[WebEngageConstantKeys.FlightCart1.CLASS] = mPreferencesManager.classType.toUpperCase(Locale.ENGLISH)
            user_details[WebEngageConstantKeys.FlightCart1.ADULT] = searchObject.adults
            user_details[WebEngageConstantKeys.FlightCart1.CHILDREN] = searchObject.children
            user_details[WebEngageConstantKeys.FlightCart1.INFANT] = searchObject.infant
            user_details[WebEngageConstantKeys.FlightCart1.TRIPTYPE] = mPreferencesManager.tripType
            user_details[WebEngageConstantKeys.FlightCart1.LANGUAGE] = LocaleHelper.getLanguage(mContext)
            // RETURN_DATE comes from the end of the last outbound segment. An empty list throws
            // here, and the outer catch then drops the whole WebEngage event.
            user_details[WebEngageConstantKeys.SearchFlight.RETURN_DATE] = result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1].endDt.toString()


            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            try {
                val startDate = dateFormat.parse(mPreferencesManager.onwardDateWebEngage + "T00:00:00Z")
                /*To get user Start Date */
                user_details[WebEngageConstantKeys.SearchFlight.START_DATE] = startDate
                user_details[WebEngageConstantKeys.SearchFlight.SEARCHDATE] = Date()

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            (mContext.applicationContext as Application).resultBean
            // USER SELECTED DOMAIN
            user_details["Domain"] = mPreferencesManager.userSelectedDomainName.toUpperCase(Locale.ENGLISH)
            // The airline code is taken from the first outbound segment only.
            user_details[WebEngageConstantKeys.SelectedFlight.AIRLINECODE] = result.outBoundFlightDetails[0].airV.toString()
            user_details[WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE] = mPreferencesManager.totalStops
            user_details[WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE] = mPreferencesManager.airlineName


            analytics.track(WebEngageConstantKeys.GeneralKeys.FLIGHTPROCEEDPOPUP, user_details)

        } catch (e: Exception) {

        }


    }

    private fun callFirestore(obj: JsonObject, source: String) {
        // This writes searchkey into the caller's object before sending it.
        obj.addProperty("searchkey", mPreferencesManager.key)
        CommonFirebaseEventTracker.callFirestore(mContext, obj, R.string.firestore_table_name, source)
    }

}
