package com.app.rehlat.flights2.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights2.callback.FilterCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.SectorCallback
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.app.rehlat.pricealerts.dto.SavePriceAlert
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class FlightsSrpFragment : Fragment(), FlightSrpCallback, SectorCallback, FilterCallback,
    UpdateSearchCallback {

    var priceWatch: PriceAlert? = null

    private var depDate: String? = ""
    private var totalFlightResults: ArrayList<Result> = ArrayList()

    private fun setPriceWatch(isOn: Boolean) {
        var currentFare = 0.0
        // With no results, the alert is saved with a fare of 0.0. Otherwise the first result's
        // marked-up total minus its SRP coupon discount is used, e.g. 120.5 - 10.0 = 110.5.
        if (totalFlightResults.size != 0) {
            currentFare = totalFlightResults[0].totalPriceInfo.totalAmountwithMarkUp -
                    totalFlightResults[0].totalPriceInfo.srpCouponDisc

        }
        var departDateA = ""
        val savePA = SavePriceAlert()
        val fromSdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        val toSdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // A null or empty depDate leaves departDateA as "", so the identifier ends in a trailing
        // underscore.
        if (searchObject.depDate != null && searchObject.depDate?.length!! > 0) {
            // Turns the search's yyyyMMdd date into the yyyy-MM-dd form stored on the alert.
            departDateA = toSdf.format(fromSdf.parse(searchObject.depDate))
        }
        // The identifier has the form from_to_date and is kept only on the local priceWatch.
        val identifier = searchObject.from + "_" + searchObject.to + "_" + departDateA
        savePA.currency = mPreferencesManager.currencyType
        savePA.createdBy = mPreferencesManager.profileUserMail
        savePA.currentFare = currentFare!!
        savePA.fromCity = searchObject.from
        savePA.toCity = searchObject.to
        savePA.departDate = departDateA
        savePA.domain = mPreferencesManager.userSelectedDomainName
        savePA.isOpt = isOn
        savePA.client = "MOBAPP"
        savePA.language = LocaleHelper.getLanguage(mContext).uppercase(Locale.getDefault())
        savePA.luid = mPreferencesManager.webEngageID
        savePA.tripType = mContext.getString(R.string.onward)
        // The observer is bound to this fragment's lifecycle, so replies arriving after it is
        // destroyed are not delivered.
        priceAlertViewModel.savePriceAlert(mContext, savePA).observe(this) {
            if (it != null) {
                // Only an "ok" ApiStatus (any case) replaces priceWatch and fires analytics; any
                // other reply or a null one leaves the previous state and label unchanged.
                if (it.get("ApiStatus") != null && it.get("ApiStatus").getAsString()
                        .equals("ok", ignoreCase = true)
                ) {
                    // Both branches build the same PriceAlert and differ only in isOpted and the
                    // label text.
                    if (isOn) {
                        priceWatch = PriceAlert()
                        priceWatch!!.fromCity = savePA.fromCity
                        priceWatch!!.toCity = savePA.toCity
                        priceWatch!!.currency = savePA.currency
                        priceWatch!!.currentFare = savePA.currentFare
                        priceWatch!!.identifier = identifier
                        priceWatch!!.isOpted = true
                        priceWatch!!.departDate = departDateA
                        priceWatch!!.tripType = savePA.tripType
                        rootView.findViewById<AppCompatTextView>(R.id.tv_text).text =
                            mContext.getString(R.string.book_now_price_alert_on)


                    } else {
                        priceWatch = PriceAlert()
                        priceWatch!!.fromCity = savePA.fromCity
                        priceWatch!!.toCity = savePA.toCity
                        priceWatch!!.currency = savePA.currency
                        priceWatch!!.currentFare = savePA.currentFare
                        priceWatch!!.identifier = identifier
                        priceWatch!!.isOpted = false
                        priceWatch!!.departDate = departDateA
                        priceWatch!!.tripType = savePA.tripType
                        rootView.findViewById<AppCompatTextView>(R.id.tv_text).text =
                            mContext.getString(R.string.book_now_price_alert_off)
                    }
                    callFirebaseEvent(priceWatch)
                }
            }
        }
    }

    private fun callFirebaseEvent(priceWatch: PriceAlert?) {
        val bundle = Bundle()
        bundle.putString("sector", priceWatch!!.fromCity + "_" + priceWatch.toCity)
        bundle.putDouble("lowest_calender_fare", priceWatch.currentFare.toDouble())
        bundle.putString("enabled", priceWatch.isOpted.toString().uppercase())
        bundle.putInt(
            "pax_count",
            searchObject.adults + searchObject.children + searchObject.infant
        )
        // Strips the dashes to send the date as the integer yyyyMMdd.
        bundle.putInt("watch_date", priceWatch.departDate.replace("-", "").toInt())
        FireBaseAnalyticsTracker(this.activity!!).pricewatctEventsWithBundle(
            mContext,
            bundle,
            "u_pricealertstoggle_on"
        )

    }

    // At most five price alerts may be held; beyond that the switch is reset and a notice is shown.
    private fun checkValidation(isOn: Boolean) {
        val priceAlertsList =
            (mContext.applicationContext as Application).priceAlerts
        // A null or empty alert list doesn't block saving.
        if (priceAlertsList != null) {
            if (priceAlertsList.size != 0) {
                if (priceAlertsList.size < 5) setPriceWatch(true)
                else {
                    // Turns the switch back off, since the alert is not saved.
                    rootView.findViewById<Switch>(R.id.set_subscription_switch).isChecked = false
                    val actionSnackbar = Snackbar.make(
                        rootView.findViewById<RecyclerView>(R.id.rv_flights_srp),
                        mContext.getString(R.string.rehlat_price_watch_delete),
                        Snackbar.LENGTH_LONG
                    )

                    actionSnackbar.setAction(
                        mContext.getString(R.string.ok_text)
                    ) { actionSnackbar.dismiss() }
                    val actionSnackbarView = actionSnackbar.view
                    val textView =
                        actionSnackbarView.findViewById<View>(R.id.snackbar_text) as TextView
                    // Allows three lines so the longer notice is not cut off at the Snackbar's
                    // usual limit.
                    textView.maxLines = 3
                    actionSnackbar.show()
                }
            } else {
                setPriceWatch(true)
            }
        } else {
            setPriceWatch(true)
        }
    }
}
