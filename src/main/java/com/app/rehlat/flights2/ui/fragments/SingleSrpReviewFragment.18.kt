package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.NewBaggageDialog
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsDataItem
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView,
    ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {
    lateinit var mPreferencesManager: PreferencesManager
    var mContext: Context? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var flightsSearchResultsBean: List<AllAirlineBean>? = null
    private var fareDetailsAirlinename: String? = null
    private var mActivity: Activity? = null
    private var onwardAddBaggage = false
    private var retrunAddBaggage = false
    private var onWardAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var originalFare = 0.0
    private var departureFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? = null
    private var returnFareQuoteExtraServiceMystiflyBeans: List<FareQuoteExtraServiceMystiflyBean>? = null
    private var mview: View? = null
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0
    private var onWardAirlinename: String? = null
    private var airlineCode = ""
    private var cancellationFlightImageUrl = ""
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    private var onwardCabinBaggStr = ""
    private var returnCabinBaggStr = ""

    // brb
    private var brbVisibleStatus = false
    private var brbEnableStatus = false

    /**
     * Needs mview, mContext and resultBean set, with at least one outbound segment. These are read
     * before the try block, so a gap here throws out of this method.
     */
    private fun showBaggage() {
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
        // The logo URL puts the first outbound segment's carrier code between two string
        // resources.
        cancellationFlightImageUrl = mContext!!.getString(R.string.imageurl_path1) + resultBean!!.outBoundFlightDetails[0].airV + mContext!!.getString(R.string.imageurl_path2)


        //iterating
        if (flightsSearchResultsBean != null) {
            // There is no break, so if several entries match the carrier code, the last one
            // decides the names saved to preferences.
            for (i in flightsSearchResultsBean!!.indices) {
                // The match ignores case. With no match, airlineCode stays empty and the saved
                // names keep their earlier values.
                if (resultBean!!.outBoundFlightDetails[0].airV.equals(flightsSearchResultsBean!![i].airLineCode, ignoreCase = true)) {
                    airlineCode = resultBean!!.outBoundFlightDetails[0].airV!!
                    onWardAirlinename = flightsSearchResultsBean!![i].airLineNameForApi
                    fareDetailsAirlinename = flightsSearchResultsBean!![i].airLineName
                    mPreferencesManager.onwardAirLineName = onWardAirlinename
                    mPreferencesManager.fareDetailsAirLineName = fareDetailsAirlinename
                    mPreferencesManager.oneSignalAirlineName = flightsSearchResultsBean!![i].airLineName
                }
            }
        }


        try {
            // Any exception from building the dialog, including a null on one of the !! values, is
            // only printed. The progress layout is already hidden by then, so nothing appears on
            // screen.
            NewBaggageDialog(context!!, activity!!, mPreferencesManager, mFlightsBeans!!.fromCity!!, mFlightsBeans!!.toCity!!, onwardCabinBaggStr, returnCabinBaggStr, animOnwardTravellersBagg, animReturnTravellersBagg, resultBean!!, mFlightsBeans!!, cancellationFee, itinaryChangeFee, cancellationFlightImageUrl, fareDetailsAirlinename, onwardAddBaggage, retrunAddBaggage, onWardAddBaggageExpListItems!!, returnAddBaggageExpListItems!!, originalFare, departureFareQuoteExtraServiceMystiflyBeans!!, returnFareQuoteExtraServiceMystiflyBeans!!, addonBaggageCompletedCallBack(), addonReturnBaggageCompletedCallBack(), this, brbVisibleStatus, brbEnableStatus, mFlightsBeans!!.displayBgbAmount.toDouble(), finalPrice)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    private fun callAddonEvent(addonsData: List<AddonsDataItem>) {
        val jsonParam = JsonObject()
        // With an empty list, only the flight and passenger-count properties are sent.
        for (i in addonsData.indices) {
            // Keys carry a 1-based index, so the second add-on's title goes under "2_" plus
            // ADDON_FARE_NAME.
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_NAME, addonsData[i].addonTitleEn)
            var addonsStr = ""

            // Joins the entries with commas and no leading comma, e.g. ["a", "b"] gives "a,b".
            // Only the first entry is cast to String; later ones are appended by their string
            // form.
            for (addonsInfos in addonsData[i].addonsInfo) {
                if(addonsStr.isEmpty()){
                    addonsStr=addonsInfos as String
                }else
                {
                    addonsStr = addonsStr+","+addonsInfos
                }

            }
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_ADDONS, addonsStr)
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_PRICE, addonsData[i].addonPrice)
        }
        jsonParam.addProperty("flight_selected", resultBean!!.outBoundFlightDetails[0].airV)
        // Infants count toward the total, e.g. 2 adults, 1 child and 1 infant give 4.
        jsonParam.addProperty("number_of_passengers", searchObject.adults + searchObject.children + searchObject.infant)
        FireBaseAnalyticsTracker(mActivity!!).callFirestoreSrp(mContext!!, mPreferencesManager, jsonParam, "f_branded_addon_review_screen")

    }
}
