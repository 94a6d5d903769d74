package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mContext: Context? = null
    private var mview: View? = null
    private var mCountrys : ArrayList<Country>? = null
    private var visacheckoutMessage : String? = null
    private var totCurrency : String? = null
    private var originalFare: Double = 0.0
    private var visaCheckoutDiscountPer :Int = 0
    private var visaCheckoutMaxCapping :Double = 0.0
    private var baseBareconvertedAmt  = 0.0
    private var isVisaCheckoutFlight = false
    private var baseFare : Double = 0.0
    private var emailAddress1 : String? = null

    internal fun fillingTravellerIssueCountryText(
        mContext: Context?,
        travellerIssueAutocompletetextview: TextView,
        issueCountry: String?,
        mCountrys: ArrayList<Country>
    ) {
        // A null or empty country clears the text and sets the tag to "" rather than null.
        if (issueCountry == null || issueCountry.isEmpty()) {
            travellerIssueAutocompletetextview.text = null
            travellerIssueAutocompletetextview.tag = ""
        } else {
            // There is no break, so when several countries match, the last one wins. If none
            // match, the field keeps its previous text and tag.
            for (key in mCountrys.indices) {
                val mCountry = mCountrys[key]
                val getLanguages = LocaleHelper.getLanguage(mContext)
                // With Arabic as the app language the field shows arName. In every case the tag
                // holds countryCode.
                if (getLanguages.equals("ar", ignoreCase = true)
                ) {
                    if (mCountry.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = mCountry.arName
                        travellerIssueAutocompletetextview.tag = mCountry.countryCode
                    }
                } else {
                    if (mCountry.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = mCountry.name
                        travellerIssueAutocompletetextview.tag = mCountry.countryCode
                    }
                }
            }
        }
    }

    private var docType : String= "P"
    companion object{
        // Validates the picked document expiry date and writes it into the expiry field
        private fun onPassportExpiryDateSet(original_curr_date : Date, parent_fragment : SingleSrpReviewFragment, selected_view : DatePicker, year: Int, month:Int, dayOfMonth: Int) {
            // DatePicker months are zero-based, so month + 1 is needed. The result has no zero
            // padding: dayOfMonth 5 and month 0 give "5/1/" followed by the year.
            val tempCheckYrdatediffereence =
                dayOfMonth.toString() + "/" + (month + 1).toString() + "/" + year.toString()
            val tempPassportExpirydateDiff = Constants.getParseFormattoDate(
                tempCheckYrdatediffereence,
                "dd/MM/yyyy", Constants.DOBFORMAT
            )
            // An alert shows when Constants.diffBetweenDates(picked expiry, original_curr_date) is
            // under 180; at 180 or more, the alert is hidden and the input layout's error is
            // cleared.
            val validate = Constants.diffBetweenDates(tempPassportExpirydateDiff, original_curr_date) < 180
            if (validate) {
                var expiry_error = parent_fragment.mContext!!.getString(
                    R.string.pasportsixmonthvalidate_msg
                )
                // docType "I" and "A" select their own expiry messages. Any other value, including
                // the default "P", keeps the passport message.
                if (parent_fragment.docType.equals("I")) {
                    expiry_error = parent_fragment.mContext!!.getString(R.string.nationalityexpiry)
                } else if (parent_fragment.docType.equals("A")) {
                    expiry_error = parent_fragment.mContext!!.getString(R.string.iqamaidexpiry)
                }
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                    .setText(
                        expiry_error
                    )
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setVisibility(
                    View.VISIBLE
                )
            } else {
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                    .setVisibility(View.GONE)
                parent_fragment.mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2)
                    .setError(null)
            }
            // The raw picked string goes into the tag whether or not the expiry check passed, so a
            // date that is too near is still kept.
            parent_fragment.mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
                .tag = tempCheckYrdatediffereence
            parent_fragment.mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
                .setText(
                    HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            tempCheckYrdatediffereence,
                            "dd/MM/yyyy", Constants.DOBFORMAT,parent_fragment.mContext
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
        }
    }



    private fun setExpiryDate(expiryDate: String?) {

        if (expiryDate != null) {
            val tempExpiryDate = Constants.getParseUIFormattoString(
                expiryDate,
                "dd/MM/yyyy", Constants.DOBFORMAT,mContext
            )
            // The tag keeps the DOBFORMAT1 form, while the visible text uses the UI format.
            val tempCheckYrdatediffereence = Constants.getParseFormattoString(
                expiryDate,
                "dd/MM/yyyy", Constants.DOBFORMAT1
            )
            // If either parse returns null, the field is left as it was instead of being cleared.
            if (tempExpiryDate != null && tempCheckYrdatediffereence != null) {
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).setText(
                    HtmlCompat.fromHtml(tempExpiryDate, HtmlCompat.FROM_HTML_MODE_LEGACY)
                )
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).tag =
                    tempCheckYrdatediffereence
            }
        } else {
            // With no expiry date, the hint follows docType the same way as the expiry alert
            // messages, and the field is emptied.
            var documents = mContext!!.getString(R.string.passport_ex_date)
            if (docType.equals("I")) {
                documents = mContext!!.getString(R.string.national_id_ex_date)
            } else if (docType.equals("A")) {
                documents = mContext!!.getString(R.string.iqama__id_ex_date)
            }
            mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                documents
            mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).text = null
            mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).tag = ""
        }
    }

    private var jsonObject: JSONObject? = null
    private fun visaCheckoutApiCall() {
        try {
            // This local object shadows the jsonObject field, so the field is never set here.
            val jsonObject = JSONObject()
            jsonObject.put("Email", emailAddress1)
            mCallBackItem = CallBackItem()
            mCallBackItem.httpVisaCheckoutOfferCallback = getHttpVisaCheckoutCallBack()
            val url = getString(R.string.api_visacheckout_offer)
            // Request code 1 goes with the offer request. Failures while building or sending it
            // are only printed.
            mHttpConnectionManager.postCheckVisacheckoutOffer(
                mCallBackItem.httpVisaCheckoutOfferCallback,
                jsonObject,
                url,
                1,
                version
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpVisaCheckoutCallBack(): CallBackUtils.HttpVisaCheckoutOfferCallback {
        return object : CallBackUtils.HttpVisaCheckoutOfferCallback() {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    var isVisaCheckoutCampaignFlight = false
                    var isVisaCheckoutOfferUsed = false
                    // Keys that are missing or null leave the earlier values of these fields
                    // untouched.
                    if (!jsonObject.isNull("isVisaCheckoutCampaignFlight")) {
                        isVisaCheckoutCampaignFlight = jsonObject.getBoolean("isVisaCheckoutCampaignFlight")
                    }
                    if (!jsonObject.isNull("isVisaCheckoutOfferUsed")) {
                        isVisaCheckoutOfferUsed = jsonObject.getBoolean("isVisaCheckoutOfferUsed")
                    }
                    // The flight counts for the Visa Checkout offer only when it is a campaign
                    // flight and the offer has not been used.
                    isVisaCheckoutFlight = isVisaCheckoutCampaignFlight && !isVisaCheckoutOfferUsed
                    if (!jsonObject.isNull("visaCheckoutDiscountPer")) {
                        visaCheckoutDiscountPer = jsonObject.getInt("visaCheckoutDiscountPer")
                    }

                    if (!jsonObject.isNull("visaCheckoutMaxCapping")) {
                        // The value is read with getInt, so a fractional capping from the response
                        // is truncated before it becomes a Double.
                        visaCheckoutMaxCapping =  jsonObject.getInt("visaCheckoutMaxCapping").toDouble()
                    }

                    if (!jsonObject.isNull("visaCheckoutMaxCappingCurrency")) {
                         val visacheckoutCappingCurrency = jsonObject.getString("visaCheckoutMaxCappingCurrency")
                        visacheckoutCappingCurrency.equals(
                            mPreferencesManager.currencyType,
                            ignoreCase = true
                        )
                    }
                    if (!jsonObject.isNull("visaCheckoutMessage")) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessage")
                    }
                    // When the app language is Arabic and an Arabic message is present, it
                    // replaces the English one. Otherwise the English message stays.
                    if (LocaleHelper.getLanguage(mContext).equals(
                            "ar",
                            ignoreCase = true
                        ) && !jsonObject.isNull("visaCheckoutMessageArb")
                    ) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessageArb")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }



    private fun initialize(flightsBean:QuotaFareFlightSpecificResultBean) {
        // flightDetails must be non-empty. Departure comes from the first segment's startDt and
        // return from the last segment's endDt; with one segment, both come from it.
        val originalcurient_departuredate =
            (mFlightsBeans!!.flightDetails[0] as QuotaFareFlightSpecificFlightDetailBean).startDt!!.toString() + ""
        val originalcurient_returndate =
            mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1] .endDt!!.toString() + ""
        mPreferencesManager.flightStartDate = originalcurient_departuredate
        mPreferencesManager.flightEndDate = originalcurient_returndate
        if (mFlightsBeans != null && mFlightsBeans?.totalPriceInfoVM != null) {
            if (mFlightsBeans!!.totalPriceInfoVM!!.baseFare != null && mFlightsBeans!!.totalPriceInfoVM!!.totCurrency != null) {
                val bf = mFlightsBeans!!.totalPriceInfoVM!!.baseFare!!
                baseFare = bf
                totCurrency = mFlightsBeans!!.totalPriceInfoVM!!.totCurrency
                // If the fare currency matches the preferred currency, the base fare is used as it
                // is. Otherwise baseBareconvertedAmt keeps its previous value until the conversion
                // response arrives.
                if (totCurrency!!.equals(
                        mPreferencesManager.currencyType,
                        ignoreCase = true
                    )
                ) {
                    baseBareconvertedAmt = baseFare
                } else {
                    currencyConversionApiCall(
                        totCurrency!!,
                        baseFare,
                        false
                    )
                }
            }
            // These prices come from originalFare, not baseFare, so they do not wait for the
            // conversion.
            totalPrice = originalFare.toString()
            originalFinalPrice = originalFare.toString()
            // If formatting fails, bookingPrice keeps its previous value.
            try {
                bookingPrice = AppUtils.decimalFormatAmount(
                    mContext,
                    originalFinalPrice.toDouble()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        this.setImageurlandAirlineName()
    }
    private var cancellationFlightImageUrl = ""
    private var cancellationFlightName = ""
    private fun setImageurlandAirlineName() {
        val airlinegs = (this.mContext!!.applicationContext as com.app.rehlat.common.ui.Application).allAirlines
        // The logo URL is the first segment's airline code placed between two path resources.
        cancellationFlightImageUrl =
            this.mContext!!.getString(R.string.imageurl_path1) + mFlightsBeans!!.flightDetails[0]
                .airV + this.mContext!!.getString(R.string.imageurl_path2)
        // cancellationFlightName stays "" when no airline code matches the first segment's airV.
        // Only the first case-insensitive match is used.
        if (mFlightsBeans!!.flightDetails != null && mFlightsBeans!!.flightDetails[0] .airV != null &&
            airlinegs != null
        ) {
            for (key4 in airlinegs!!.indices) {
                if (mFlightsBeans!!.flightDetails[0] .airV.equals(
                        airlinegs[key4].airLineCode,
                        ignoreCase = true
                    )
                ) {
                    cancellationFlightName = airlinegs[key4].airLineName!!
                    break
                }
            }
        }
    }
    private var originalFinalPrice = "0.0"
    private var totalPrice: String? = null

    private var bookingPrice : String = ""

    /**
     * This converts amountToConverted from inputCurrency into the user's preferred currency. The
     * flag decides whether the result also replaces the Visa Checkout capping.
     */
    private fun currencyConversionApiCall(
        inputCurrency: String,
        amountToConverted: Double,
        visacheckoutCappingCurrency: Boolean
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(
                "InputCurrency",
                inputCurrency
            )
            jsonObject.put(
                "OutPutCurrency",
                mPreferencesManager.currencyType
            )
            jsonObject.put(
                "InputAmount",
                amountToConverted
            )
            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack(visacheckoutCappingCurrency)
            val url = mContext!!.getString(R.string.api_currencyconversion)
            // Request code 15 goes with this conversion request.
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                jsonObject,
                url,
                15,
                version
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun getHttpCurrencyCCAvenueConversionCallBack(cappingCurrencyChecking : Boolean): CallBackUtils.HttpCurrencyConversionCallBack? {
        return object : CallBackUtils.HttpCurrencyConversionCallBack() {
            public override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // convertedAmt is read as a string and parsed. A non-numeric value throws, the
                    // exception is caught, and both fields keep their earlier values.
                    baseBareconvertedAmt =
                        jsonObject.getString("convertedAmt").toDouble()
                    // When the flag is true, the same converted amount overwrites both
                    // baseBareconvertedAmt and visaCheckoutMaxCapping.
                    if(cappingCurrencyChecking == true){
                        visaCheckoutMaxCapping = jsonObject.getString("convertedAmt").toDouble()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            public override fun setErrorJson(jsonObject: JSONObject) {
            }
        }
    }

}
