package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.utils.CrossFadeUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.singular.sdk.Singular
import java.util.GregorianCalendar
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {
    private var mview: View? = null
    private var mActivity: Activity? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var resultBean: Result? = null
    var mContext: Context? = null
    private var adultPax: AdultBean? = null
    private var withCancellationProtection = false
    private var docType = "P"
    private var isAddingNewTraveller = false
    private var isDataModified = false
    private var isPassportFilled = false
    private var isDetailsFilled = false


    /**
     * Replaces the current traveller with the edited one and marks both passport and details as
     * filled, so later steps treat the form as complete. mview and mContext must already be set,
     * or the !! calls throw.
     */
    override fun onEditDetails(travellerData: AdultBean, docsType: String) {
        isPassportFilled = true
        isDetailsFilled = true
        isDataModified = true
        docType = docsType
        adultPax = travellerData
        mview!!.findViewById<TextInputEditText>(R.id.et_first_name).setText(travellerData.firstName)
        mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).setText(travellerData.lastName)
        // Gender 1 is kept as 1 with the male icon and "Mr". Any other value is stored as 2 with
        // the female icon and "Ms".
        val name: String?
        if (adultPax!!.gender == 1) {
            adultPax!!.gender = 1
            mview!!.findViewById<AppCompatImageView>(R.id.iv_gender)
                .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_male))
            name = "Mr"
        } else {
            mview!!.findViewById<AppCompatImageView>(R.id.iv_gender).setImageDrawable(
                ContextCompat.getDrawable(mContext!!, R.drawable.ic_female)
            )
            adultPax!!.gender = 2
            name = "Ms"
        }
        // Built after gender is set, e.g. gender 1, "Sara", "Ali" gives "Mr Sara Ali".
        mview!!.findViewById<AppCompatTextView>(R.id.tv_name).text =
            name + " " + adultPax!!.firstName +
                    " " + adultPax!!.lastName
        // An edit of an existing traveller ends any add-new-traveller flow.
        isAddingNewTraveller = false
    }

    /**
     * cFarAmount must not be null here; the !! throws before the flag is passed on. The same
     * amount fills two arguments.
     */
    override fun addCancellationProtection(
        withCancellationProtection1: Boolean, cFarAmount: Double?, mjsonObject: JSONObject
    ) {
        withCancellationProtection = withCancellationProtection1
        handlingCancellationProtection(
            cFarAmount!!,
            mjsonObject,
            mFlightsBeans,
            cFarAmount,
            80.00,
            false
        )
    }

    /**
     * Reads the outbound segment list, which must hold at least one entry. Index 0 gives the
     * origin and onward date; the last index gives the destination, airline and return date.
     */
    private fun criteoEventFiring() {
        val routecd = mPreferencesManager.depAirportCode.toString() + "-" +
                mPreferencesManager.arrAirportCode
        val onwarddate =
            resultBean!!.outBoundFlightDetails[0].startDt
        // Null and empty dates skip parsing but are still sent as they are in the event
        // attributes.
        if (onwarddate != null) {
            if (onwarddate.isNotEmpty()) {
                val convertedDt = Constants.getParseFormattoDate(
                    onwarddate,
                    "yyyyMMdd"
                )
                GregorianCalendar().time = convertedDt
            }
        }
        val returndate =
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt
        if (returndate != null) {
            if (returndate.isNotEmpty()) {
                val convertedDt = Constants.getParseFormattoDate(
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt,
                    "yyyyMMdd"
                )
                GregorianCalendar().time = convertedDt
            }
        }

        // Class codes match in any case: y is Economy, c is Business and f is First Class. Any
        // other code leaves cabin empty.
        var cabin = ""
        if (mPreferencesManager.classType.equals("y", ignoreCase = true)) {
            cabin = "Economy"
        } else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) {
            cabin = "Business"
        }
        if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
            cabin = "First Class"
        }

        // Arguments after the event name alternate between key and value, so adding or removing an
        // item must keep the pairs aligned.
        Singular.event(
            "F_Add to Cart",
            "Language", LocaleHelper.getLanguage(mContext),
            "Currency", mPreferencesManager.currencyType,
            "Geo_Country", mPreferencesManager.geoCountry,
            "From_City_Code", resultBean!!.outBoundFlightDetails[0].startAirp,
            "From_City_Name", resultBean!!.outBoundFlightDetails[0].startCity,
            "To_City_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirp,
            "To_City_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endCity,
            "Airline_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirV(),
            "Airline_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirlineName(),
            "Children", searchObject.children.toString(),
            "Infants", searchObject.infant.toString(),
            "Adults", searchObject.adults.toString(),
            "Return_Date", returndate,
            "Onward_Date", onwarddate,
            "Class", cabin,
            "Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString(),
            "Developer_Identity", mPreferencesManager.oneSignalUUID,
            "Trip_Type", mPreferencesManager.tripType,
            "Route", (mContext!!.applicationContext as Application).flightroute
        )

        // Holds the same attribute keys and values as the event above. Keep both in step when a
        // field changes.
        val eventJson = JSONObject()
        eventJson.put("Language", LocaleHelper.getLanguage(mContext))
        eventJson.put("Currency", mPreferencesManager.currencyType)
        eventJson.put("Geo_Country", mPreferencesManager.geoCountry)
        eventJson.put("From_City_Code", resultBean!!.outBoundFlightDetails[0].startAirp)
        eventJson.put("From_City_Name", resultBean!!.outBoundFlightDetails[0].startCity)
        eventJson.put(
            "To_City_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirp
        )
        eventJson.put(
            "To_City_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endCity
        )
        eventJson.put(
            "Airline_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirV()
        )
        eventJson.put(
            "Airline_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirlineName()
        )
        eventJson.put("Children", searchObject.children.toString())
        eventJson.put("Infants", searchObject.infant.toString())
        eventJson.put("Adults", searchObject.adults.toString())
        eventJson.put("Return_Date", returndate)
        eventJson.put("Onward_Date", onwarddate)
        eventJson.put("Class", cabin)
        eventJson.put("Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString())
        eventJson.put("Developer_Identity", mPreferencesManager.oneSignalUUID)
        eventJson.put("Trip_Type", mPreferencesManager.tripType)
        eventJson.put("Route", (mContext!!.applicationContext as Application).flightroute)
        val singularObject = JsonObject()
        singularObject.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        singularObject.addProperty("Tool", "Singular")
        singularObject.addProperty("EventName", "F_Add to Cart")
        singularObject.addProperty("CreatedBy", "Android")
        singularObject.addProperty(
            "Attributes", eventJson.toString()
        )

        // A second event is named with the selected domain as a suffix, e.g. "F_Add to Cart_kw"
        // when the domain name is "kw".
        Singular.event("F_Add to Cart" + "_" + mPreferencesManager.userSelectedDomainName)
    }
    /**
     * Shows a session-expired message, then reopens the results screen with the stored journey
     * type. mActivity must be set, or the !! throws.
     */
    private fun reloadSrp() {
        Toast.makeText(
            mContext,
            mContext?.getString(R.string.session_expired),
            Toast.LENGTH_LONG
        )
            .show()
        val flightModifySearch = Bundle()
        // The key string must match the one the results screen reads.
        flightModifySearch.putString("jrny_type", mPreferencesManager.journeyType)
        CrossFadeUtils.crossFadeAnimation(
            mActivity!!,
            FlightSrpActivity::class.java, flightModifySearch, true, true
        )

    }
}
