package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.FlightSoldOutDialog
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.views.BaggageView
import java.util.ArrayList

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var resultBean: Result? = null
    private var remoteConfigEarnKarmValue: Long = 0

    var mContext: Context? = null

    private var mActivity: Activity? = null

    private var comingFromSplitView = false

    private var tripType: String = ""

    // Handles a sold-out fare: reloads the results when the session expired or after repeated
    // sold-outs, otherwise offers alternatives or goes back with a message.
    private fun showSoldOutUi() {
        // Stored before any branch, so the sold-out key is saved whether the results reload or
        // not.
        mPreferencesManager.selectedFlightKey = resultBean!!.getUniqueKey()
        if (AppUtil.isFlightSrpSessionExpired(mPreferencesManager)) {
            reloadSrp()
        } else {
            // Third strike rule: counts 0 and 1 are incremented and offered alternatives, and once
            // the count reaches 2 every later sold-out reloads the results. The counter is never
            // reset here.
            if (mPreferencesManager.flightFareQuoteSoldoutCount >= 2) {
                reloadSrp()
            } else {
                mPreferencesManager.flightFareQuoteSoldoutCount =
                    mPreferencesManager.flightFareQuoteSoldoutCount + 1
                if (!comingFromSplitView) {
                    val soldOutBackUpList =
                        (mContext!!.applicationContext as Application).getSoldOutBackUpList()
                    // Builds a new list without the sold-out fare and replaces the shared backup
                    // list, so the alternatives can no longer include it.
                    val list: ArrayList<Result> = ArrayList()
                    for (result in soldOutBackUpList) {
                        if (result.getUniqueKey() != resultBean!!.getUniqueKey()) list.add(result)
                    }
                    (mContext!!.applicationContext as Application).soldOutBackUpList = list
                    FlightSoldOutDialog(
                        mContext!!, mActivity!!,
                        remoteConfigEarnKarmValue, childFragmentManager
                    )
                } else {
                    val message = mContext!!.getString(R.string.flight_is_completly_booked)
                    // Turns the first outbound departure from "yyyy-MM-dd'T'HH:mm:ss" into a short
                    // "dd MMM" label that fills the {date} placeholder.
                    var formattedDate: String = Constants.getParseFormattoStringLocale(
                        (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).getDeptDateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd MMM"
                    )

                    if (searchObject.tripType.equals(mContext!!.getString(R.string.return_date), true)) {
                        // If there are no inbound details, the date is empty and the text ends in
                        // a bare " - ".
                        val date: String = if (resultBean?.inBoundFlightDetails?.isNotEmpty() == true)
                            Constants.getParseFormattoStringLocale(
                                (resultBean!!.inBoundFlightDetails[0] as OutBoundFlightDetailBean).getDeptDateTime(),
                                "yyyy-MM-dd'T'HH:mm:ss",
                                "dd MMM"
                            )
                        else ""
                        formattedDate = formattedDate + " - " + date
                    }

                    Toast.makeText(
                        mContext,
                        message.replace("{date}", formattedDate),
                        Toast.LENGTH_LONG
                    ).show()
                    // Leaves the review screen because the selected fare can no longer be booked.
                    mActivity!!.onBackPressed()
                }
            }

        }
    }
}
