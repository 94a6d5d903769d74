package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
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
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlin.KotlinNullPointerException

class SingleSrpReviewFragment : Fragment(), BaggageView, FaresCallback, ProfileView
    , AddonsCallback, TravellerView, JourneyDetailsView, ContactInfoView
    , ContactCallback, PassportCallback, FlightSrpCallback {

    private var mview: View? = null
    var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager

    private var mFlightsBeans: QuotaFareFlightSpecificResultBean?=null


    private var couponPrice:String?="0"

    private var withCancellationProtection = false

    private var cFarAmount:Double?=0.0
    private var whatsappEnabled = false
    private var whatsAppDisplayAmt = 0.0

    private var tuneamount: Double = 0.0

    private var brbEnableStatus = false

    private var isCouponApplied = false

    private var resultBean: Result? = null

    private var adultPax: AdultBean? = null


    // Restores the saved single traveller JSON into the form. When nothing is saved, adultPax
    // becomes an empty AdultBean, so it is non-null after this call either way.
    private fun getLocalTraveller(){
        if (mPreferencesManager.singlePax != null) {
            adultPax =
                Gson().fromJson(mPreferencesManager.singlePax, AdultBean::class.java)
            adultPax!!.let { adultBean ->
                if (adultPax?.firstName!!.length > 0) {
                    mview!!.findViewById<TextInputEditText>(R.id.et_first_name).setText(adultPax?.firstName)
                }
                if (adultPax?.lastName!!.length > 0) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).setText(adultPax?.lastName)
                }
                // Gender 1 highlights male. Any other value, including an unset one, highlights
                // female.
                if (adultPax?.gender == 1) {
                    mview!!.findViewById<LinearLayout>(R.id.ll_male).setBackgroundResource(R.drawable.gender_male_select_bg)
                    mview!!.findViewById<LinearLayout>(R.id.ll_female).setBackgroundResource(R.drawable.gender_unselect_bg)
                } else {
                    mview!!.findViewById<LinearLayout>(R.id.ll_male).setBackgroundResource(R.drawable.gender_unselect_bg)
                    mview!!.findViewById<LinearLayout>(R.id.ll_female).setBackgroundResource(R.drawable.gender_female_select_bg)
                }

                if (adultPax?.dobDate != null) {
                    val dobUIFormat = Constants.getParseUIFormattoString(
                        adultPax?.dobDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.DOBFORMAT,
                        mContext
                    )
                    val dobServerFormat = Constants.getParseFormattoString(
                        adultPax?.dobDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.DOBFORMAT1
                    )
                    // The date is shown only when both formats parse. The field shows the
                    // DOBFORMAT text and its tag holds the DOBFORMAT1 form.
                    if (dobUIFormat != null && dobServerFormat!= null) {
                        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).setText(
                            HtmlCompat.fromHtml(dobUIFormat, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag = dobServerFormat
                    }
                }

                // Passport details are filled only when a saved traveller exists.
                fillPassportDetails(adultBean)
            }
        } else {
            adultPax = AdultBean()

        }
    }

    // Builds the "booking_review_abandon_flight" card from resultBean and saves it as JSON in
    // preferences, clearing dcFlightTravelerScreenAbandon and dcFlightPgScreenAbandon. Any
    // exception is printed and swallowed; all preference writes come last, so a failure anywhere
    // earlier leaves the stored card and flags unchanged.
    private fun createFlightBookingReviewAbandonDc(flightsBeans: QuotaFareFlightSpecificResultBean?) {
        try {
            val dynamicCard = DynamicCard()
            dynamicCard.cardType = "booking_review_abandon_flight"
            dynamicCard.flightBRAJourneyType = flightsBeans?.tripType
            dynamicCard.flightBRAFrom = flightsBeans?.fromCity
            dynamicCard.flightBRATo = flightsBeans?.toCity
            if (flightsBeans?.resultJsonObject != null) {
                // A missing "totalPaxInfo" or "totalPax" key throws JSONException, which the catch
                // turns into no card being saved.
                val totalPaxInfo = flightsBeans.resultJsonObject!!.getJSONObject("totalPaxInfo")
                dynamicCard.flightBRATotalPax = totalPaxInfo.getInt("totalPax")
            }
            dynamicCard.flightBRAOnwardDepTime =
                resultBean!!.outBoundFlightDetails[0].startTm
            dynamicCard.flightBRAOnwardDepDate =
                resultBean!!.outBoundFlightDetails[0].startDt
            // Stops are the segment count minus one, so 3 outbound segments give 2 stops.
            dynamicCard.flightBRAOnwardStops =
                resultBean!!.outBoundFlightDetails.size - 1
            dynamicCard.flightBRADepAirPort =
                resultBean!!.outBoundFlightDetails[0].startAirpFullName
            dynamicCard.flightBRADepAirPortAr =
                resultBean!!.outBoundFlightDetails[0].startAirpFullNameAr
            dynamicCard.flightBRAOnwardDepTerminal =
                resultBean!!.outBoundFlightDetails[0].startTerminal
            if (mPreferencesManager.isPdgAdded) {
                dynamicCard.setPdg(true)
                dynamicCard.pdgAmount = flightsBeans!!.pdgAmount

            }
            // Departure values come from the first segment and arrival values from the last.
            if (resultBean!!.outBoundFlightDetails.size > 0) {
                dynamicCard.flightBRAOnwardArrTime =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endTm
                dynamicCard.flightBRAOnwardArrDate =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt
                dynamicCard.flightBRAArrAirport =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirpFullName
                dynamicCard.flightBRAArrAirportAr =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirpFullNameAr
                dynamicCard.flightBRAOnwardArrTerminal =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endTerminal
            } else {
                dynamicCard.flightBRAOnwardArrTime =
                    resultBean!!.outBoundFlightDetails[0].endTm
                dynamicCard.flightBRAOnwardArrDate =
                    resultBean!!.outBoundFlightDetails[0].endDt
                dynamicCard.flightBRAArrAirport =
                    resultBean!!.outBoundFlightDetails[0].endAirpFullName
                dynamicCard.flightBRAArrAirportAr =
                    resultBean!!.outBoundFlightDetails[0].endAirpFullNameAr
                dynamicCard.flightBRAOnwardArrTerminal =
                    resultBean!!.outBoundFlightDetails[0].endTerminal
            }
            // The return leg is filled only for a "RoundTrip" (case-insensitive) with inbound
            // segments. A null tripType throws here and the catch drops the whole card.
            if (resultBean!!.inBoundFlightDetails.size != 0 && flightsBeans?.tripType?.equals(
                    "RoundTrip",
                    true
                )!!
            ) {
                dynamicCard.flightBRAReturnDepTime =
                    resultBean!!.inBoundFlightDetails[0].startTm
                dynamicCard.flightBRAReturnDepDate =
                    resultBean!!.inBoundFlightDetails[0].startDt
                dynamicCard.flightBRAReturnDepTerminal =
                    resultBean!!.inBoundFlightDetails[0].startTerminal
                dynamicCard.flightBRAReturnStops =
                    resultBean!!.inBoundFlightDetails.size - 1
                if (resultBean!!.inBoundFlightDetails.size > 0) {
                    dynamicCard.flightBRAReturnArrTime =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endTm
                    dynamicCard.flightBRAReturnArrDate =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endDt
                    dynamicCard.flightBRAReturnArrTerminal =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endTerminal
                } else {
                    dynamicCard.flightBRAReturnArrTime =
                        resultBean!!.inBoundFlightDetails[0].endTm
                    dynamicCard.flightBRAReturnArrDate =
                        resultBean!!.inBoundFlightDetails[0].endDt
                    dynamicCard.flightBRAReturnArrTerminal =
                        resultBean!!.inBoundFlightDetails[0].endTerminal
                }
            }
            dynamicCard.flightBRACurency = mPreferencesManager.displayCurrency
            dynamicCard.flightBRAPrice =
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp
            dynamicCard.setFlightBRADomain(mPreferencesManager.userSelectedDomainName)
            val json = Gson().toJson(dynamicCard)
            mPreferencesManager.dcFlightBookingReviewAbandonJson = json
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.dcFlightPgScreenAbandon = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var addinalBaggagePrice = 0.0

    // Base fare with baggage, plus every selected add-on, minus an applied coupon.
    private fun getFinalPrice(): Double {
        // Starts from the marked-up total plus baggage, outside the try, so a missing bean or
        // total throws to the caller. For example, total 100.0, baggage 10.0, WhatsApp 1.5 and an
        // applied coupon of "5" give 106.5.
        var finalPrice = mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp!! +addinalBaggagePrice
        // Only KotlinNullPointerException is caught, and then the sum gathered so far is returned,
        // so the order of the additions decides which ones survive. A non-numeric couponPrice
        // throws NumberFormatException, which is not caught here.
        try {
            if (whatsappEnabled) {
                finalPrice += whatsAppDisplayAmt
            }
            // couponPrice defaults to "0", and it is subtracted only while isCouponApplied is set.
            if (isCouponApplied) finalPrice -=
                couponPrice!!.toDouble()
            if (mPreferencesManager.isPdgAdded) {
                finalPrice += mFlightsBeans!!.pdgAmount
            }
            if (withCancellationProtection) {
                finalPrice += cFarAmount!!
            }
            // The tune insurance choice is read from the Application object rather than this
            // fragment, so it is shared beyond this screen.
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                finalPrice += tuneamount
            }
            if (mPreferencesManager.getIS_noshow_ADDED()) {
                finalPrice += mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded) {
                finalPrice += mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded) {
                finalPrice += mFlightsBeans!!.kpAmount
            }
            if (brbEnableStatus) {
                finalPrice += mFlightsBeans!!.displayBgbAmount
            }
        } catch (e: KotlinNullPointerException) {
        }
        return finalPrice
    }

}
