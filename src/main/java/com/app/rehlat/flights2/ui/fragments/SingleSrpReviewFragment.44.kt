package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.presenters.baggageinfo.BaggageInfoInteractorImpl
import com.app.rehlat.presenters.baggageinfo.BaggageInfoPresenterImpl
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject

/**
 * Review screen for one flight result. It serves as the view for the baggage, profile, traveller
 * and contact presenters and receives fare, add-on, passport and SRP callbacks.
 */
class SingleSrpReviewFragment : Fragment(),
    JourneyDetailsView,
    ContactInfoView,
    ContactCallback,
    PassportCallback,
    BaggageView,
    ProfileView,
    TravellerView,
    FaresCallback,
    AddonsCallback,
    FlightSrpCallback {

    /**
     * Holds the add-on total for all travellers, or 0.0 when it is not selected.
     */
    private var mBrbAmount = 0.0
    private var brbEnableStatus = false
    private var brbVisibleStatus = false
    private var canWeClickContinue = false
    private var mBrbCurrency: String? = null
    private var addOnsDisplayed = ArrayList<String>()
    private var addOnsDisplayedTotal = 0.0
    private var addOnsPreselected = ArrayList<String>()
    private var onWardAirlinename: String? = null
    private var returnAirlineName: String? = null

    private var existingPrice: Double = 0.0
    private var cancellationFee: Double = 0.0
    private var itinaryChangeFee: Double = 0.0
    private var samsungPayStatus: String? = null
    private var mview: View? = null

    var mContext: Context? = null
    private var originalFare = 0.0
    private var reviewPrice = 0.0
    private var resultBean: Result? = null

    private var myFamilyMembers: List<FamilyMember>? = null

    private var mCountrys: ArrayList<Country>? = null

    private var flightGoogleTracking: FlightGoogleTracking? = null


    private fun fillBRBUi(brbCurrency: String?, brbAmount: Double) {
        // Appended without a check, so each call adds another entry.
        addOnsDisplayed.add("secbag")
        mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.VISIBLE
        mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_price).text = AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext!!, brbAmount) + " " + mPreferencesManager.displayCurrency

        // The add-on always starts off here. Only a tap on tv_add_secure switches it on.
        brbEnableStatus = false
        mBrbCurrency = brbCurrency
        // The per-traveller price is multiplied by every passenger, infants included. For example,
        // 2 adults, 1 child and 0 infants at 3.5 give 10.5.
        val totalBRBAmount = brbAmount * (searchObject.adults + searchObject.children + searchObject.infant)
        mBrbAmount = totalBRBAmount
        val stringBuilder = StringBuilder()
        // Arabic shows the amount before displayCurrency. Other languages show currencyType before
        // the amount.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            stringBuilder.append(AppUtils.decimalFormatAmount(mContext, totalBRBAmount)).append(" ").append(mPreferencesManager.displayCurrency)
        } else {
            stringBuilder.append(mPreferencesManager.currencyType).append(" ").append(AppUtils.decimalFormatAmount(mContext, totalBRBAmount))
        }
        mPreferencesManager.bgbAmount = totalBRBAmount.toString()
        val fareWithBrb = originalFare + totalBRBAmount
        setPrices()
        reviewPrice = fareWithBrb

        if (!brbEnableStatus) {
            val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
            val nonBRBMessage = mContext!!.getString(R.string.secure_ur_lugg)
            val bRBMessage = mContext!!.getString(R.string.secure_lug_avail)
            brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
        } else {
            addOnsPreselected.add("secbag")
            addOnsDisplayedTotal = addOnsDisplayedTotal + brbAmount
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
            val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
            val BRBMessage = mContext!!.getString(R.string.is_added)
            setPrices()
        }

        // Toggles the secure baggage add-on on and off
        mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).setOnClickListener {
            // The toggle state is read from the button label, not from brbEnableStatus. The label
            // must read added_price_drop exactly when the add-on is on.
            if (mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text.toString() == mContext!!.getString(R.string.added_price_drop)) {
                val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
                val nonBRBMessage = mContext!!.getString(R.string.secure_ur_lugg)
                val bRBMessage = mContext!!.getString(R.string.secure_lug_avail)
                brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
                brbEnableStatus = false
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalFare - totalBRBAmount)
                setPrices()
            } else {
                val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
                val BRBMessage = mContext!!.getString(R.string.is_added)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
                mPreferencesManager.bgbAmount = totalBRBAmount.toString()
                // Enabling stores the all-traveller total, not the per-traveller price shown on
                // the card.
                mBrbAmount = totalBRBAmount
                brbEnableStatus = true
                setPrices()
                reviewPrice = java.lang.Double.valueOf(originalFare)
            }
        }

        canWeClickContinue = true

    }

    private fun brbNonChecked(secure_check_luggage: TextView, totalBRBAmount: Double) {
        secure_check_luggage.setTextColor(Color.parseColor("#1e1c66"))
        // Clears the stored amount and zeroes mBrbAmount before setPrices, so the recalculated
        // prices leave the add-on out.
        mPreferencesManager.bgbAmount = ""
        mBrbAmount = 0.0
        setPrices()
        reviewPrice = originalFare
    }

    private fun methodForCallingBaggage() {
        methodForCallingOnwardBaggage()
        // The return leg is requested only for round trips with a known return airline. The last
        // argument is true for the onward request and false for the return one.
        if (mPreferencesManager.tripType.equals("roundtrip", true) &&
                returnAirlineName != null) {
            methodForCallingReturnBaggage()
        }
    }

    private fun methodForCallingOnwardBaggage() {
        // Offline, no request is made. Errors while building or sending it are printed and
        // swallowed.
        if (AppUtils.isOnline(mContext!!)) {
            try {
                val baggageRequest = JsonObject()
                baggageRequest.addProperty("AirLine", onWardAirlinename)
                val versionNumber = ConfigUtils.getVersionNumber(mContext)
                BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl()).getBaggageApiRequest(mContext!!, baggageRequest, versionNumber, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun methodForCallingReturnBaggage() {
        if (AppUtils.isOnline(mContext!!)) {
            try {
                val baggageRequest = JsonObject()
                baggageRequest.addProperty("AirLine", returnAirlineName)
                val versionNumber = ConfigUtils.getVersionNumber(mContext)
                BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl()).getBaggageApiRequest(mContext!!, baggageRequest, versionNumber, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every path ends with canWeClickContinue true: directly when the card is hidden, or at the
     * end of fillBRBUi.
     */
    private fun handlingBrb(flightsBeans: QuotaFareFlightSpecificResultBean) {

        val displayCurrency = mPreferencesManager.displayCurrency
        val displayBgbAmount: Double = flightsBeans.displayBgbAmount
        brbVisibleStatus = flightsBeans.isbrb
        if (flightsBeans.isbrb) {
            if (brbVisibleStatus) {
                // A zero amount hides the card rather than offering the add-on for nothing.
                if (displayBgbAmount == 0.0) {
                    canWeClickContinue = true
                    mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
                } else {
                    fillBRBUi(displayCurrency, displayBgbAmount)
                }
            } else {
                canWeClickContinue = true
                mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
            }

        } else {
            canWeClickContinue = true
            mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
        }
    }

    /**
     * Builds one underscore-joined label from trip type, airlines, airports, dates, layovers,
     * duration, seats, price and fees, and sends it to the sold-out tracker.
     */
    private fun soldoutTracking() {
        val leftTime = StringBuilder()
        leftTime.append(mPreferencesManager.tripType).append("_").append(onWardAirlinename)
        // The return airline is added for every trip type except oneway.
        if (!mPreferencesManager.tripType.equals("oneway", ignoreCase = true))
            leftTime.append("_").append(returnAirlineName)

        leftTime.append("_")
        leftTime.append(mPreferencesManager.depAirportCode).append("_")
                .append(mPreferencesManager.arrAirportCode)
                .append("_")
        var lastNoOfSeats = ""
        if (resultBean != null && !resultBean!!.outBoundFlightDetails.isEmpty()) {
            // A missing seat count is sent as an empty field, so the label keeps the same number
            // of parts.
            lastNoOfSeats = if (resultBean!!.outBoundFlightDetails[0].noOfSeats != null)
                resultBean!!.outBoundFlightDetails[0].noOfSeats!!
            else
                ""
            // Departure comes from the first outbound leg and arrival from the last one.
            leftTime.append(resultBean!!.outBoundFlightDetails[0].startDt)
                    .append("_")
                    .append(resultBean!!.outBoundFlightDetails.get(resultBean!!.outBoundFlightDetails.size
                            - 1).endDt)
        }

        var totalLayoverTime = 0L
        var totalLayovers = 0

        for (outBoundFlightDetailBean in resultBean!!.outBoundFlightDetails) {
            // Only legs with a non-empty layoverTime are counted, and their minutes are summed.
            if (outBoundFlightDetailBean.layoverTime != null)
                if (outBoundFlightDetailBean.layoverTime!!.isNotEmpty()) {
                    totalLayovers++
                    totalLayoverTime += outBoundFlightDetailBean.layoverTimeMins
                }
        }


        // Integer division keeps whole hours only. For example, 150 layover minutes become 2.
        val layoverTime = totalLayoverTime / 60
        leftTime.append("_").append(totalLayovers)
                .append("_")
                .append(layoverTime)
                .append("_")
                .append(mPreferencesManager.flightTotalDuration)
                .append("_")
                .append(lastNoOfSeats)
                .append("_")
                .append(existingPrice.toString() + mPreferencesManager.currencyType)
                .append("_")
                .append(cancellationFee)
                .append("_")
                .append(itinaryChangeFee)
        flightGoogleTracking!!.getSoldoutDataDetails(googleAnalyticsTracker, mPreferencesManager, leftTime.toString())
        val fromLocation = mPreferencesManager.searchFromCountry
        val toLocation = mPreferencesManager.searchToCountry
        val date = mPreferencesManager.journeyDate
        val location = mPreferencesManager.journeyType
        // The counts are joined as text, not summed. For example, 2 adults, 1 child and 0 infants
        // give "210".
        val numberOftravellers = "" + searchObject.adults + searchObject.children + searchObject.infant
        val isuName = mPreferencesManager.airlineName
        val refundable = resultBean!!.refundable
        val depDate = resultBean!!.outBoundFlightDetails[0].startDt
        val depTime = resultBean!!.outBoundFlightDetails[0].startTm
        val price = resultBean!!.totalPriceInfo.totalAmountwithMarkUp
        googleAnalyticsTracker.trackEvent("Flight_Booking Review", "soldout", "$fromLocation-$toLocation-$date-$location-$numberOftravellers-$isuName-$refundable-$depDate-$depTime-$price")

        // Tracking always runs, but the sold-out UI is shown only while the fragment is attached.
        if (isAdded) {
            showSoldOutUi()
        }
    }

    override fun onResume() {
        super.onResume()
        // The progress layout is hidden on every resume.
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE

        // Guests reload cached travellers. Logged-in users are rebuilt from family members only
        // once that list has been set.
        if (!mPreferencesManager.userLoginStatus) {
            gettingWithoutLoginTravellerCacheData()
        } else {
            if (myFamilyMembers != null) {
                convertFamilymembersToLocalTravellers(myFamilyMembers!!)
            }
        }
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)

    }

    /**
     * Names match case-insensitively, and the last match wins because the loop never breaks.
     * Returns 0 when nothing matches or the nationality is null.
     */
    private fun getCountryId(nationalityCountry: String?, mCountrys: ArrayList<Country>): Int {
        var countryId = 0
        for (country in mCountrys) {
            if (country.name.equals(nationalityCountry, true)) {
                countryId = country.countryCode
            }

        }
        return countryId
    }

}
