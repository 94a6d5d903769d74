package com.app.rehlat.common.analytics

import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import java.util.Locale
import org.json.JSONObject

/**
 * Builds one Firebase event per method from values held in PreferencesManager and, for the dynamic
 * card events, a DynamicCard. Every method catches all exceptions and only prints them, so a
 * missing value or a parse error never reaches the caller. The event is simply not logged.
 */
class FireBaseAnalyticsTracker() {
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Sector comes from the stored search JSON. Gson returns null for a null string, so reading
     * from/to then throws and the event is dropped.
     */
    fun fireBasePnrSoldoutEventCalling(mPreferencesManager: PreferencesManager) {
        try {
            val params = Bundle()
            val jsonObject = mPreferencesManager.searchObject
            val itemDetails = Gson().fromJson(jsonObject, SearchObject::class.java)
            params.putString("Sector", itemDetails.from + "-" + itemDetails.to)
            params.putString("Flight_Selected", mPreferencesManager.airlineNameEn)
            // This uses !! where later methods use ?.let. If the instance is null here the call
            // throws, the catch swallows it, and nothing is logged.
            mFirebaseAnalytics!!.logEvent("F_PNR_Sold_Outs", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sector is built from the stored airport codes joined with "-", not from the search JSON as
     * in the sold-out event.
     */
    fun fireBasePnrFareJumpEventCalling(
        mPreferencesManager: PreferencesManager?,
        action: String,
        difference: Double
    ) {
        try {
            val params = Bundle()
            params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, so "en"
            // always becomes "EN".
            params.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            params.putString("action", action)
            params.putDouble(
                "Difference_Amount",
                AppUtils.decimalAmountWithTwoDigits(difference)
            )
            params.putString(
                "Sector",
                mPreferencesManager.depAirportCode + "-" + mPreferencesManager.arrAirportCode
            )
            params.putString("Flight_Selected", mPreferencesManager.airlineNameEn)
            mFirebaseAnalytics!!.logEvent("F_PNR_Fare_Jump", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This event carries no parameters.
     */
    fun fireBasePaymentRetryEventCalling(mPreferencesManager: PreferencesManager?) {
        try {
            val params = Bundle()
            mFirebaseAnalytics!!.logEvent("F_Payment_Retry", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // dynamic card related events


    fun firebaseRatingFeedBackEventCalling(
        mPreferencesManager: PreferencesManager,
        productType: String,
        bookingId: String,
        selectedAction: String,
        rating: Int
    ) {
        // "Ratings_Booking_Success" event
        try {
            val params = Bundle()
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            // User_Type takes one of two fixed labels, "Logged in" or "Guest", depending on the
            // stored login status.
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString("Booking_ID", bookingId)
            params.putString("Product_Type", productType)
            params.putString("Action", selectedAction)
            // Rating is sent as a string, so reports see "4" rather than a number.
            params.putString("Rating", rating.toString())

            // A null analytics instance skips the log without throwing.
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("Ratings_Booking_Success", params)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the common Language, Domain, Currency and User_Type set, plus the rating as a string.
     */
    fun firebaseDCFeedback(mPreferencesManager: PreferencesManager, rating: Int) {
        //    DC_Feedback
        try {
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString("Rating", rating.toString())

            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Feedback", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCRefer(mPreferencesManager: PreferencesManager) {
        try {
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Refer_and_Earn", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Karam_Balance goes through the same two-digit amount helper as the other amounts and is sent
     * as a double.
     */
    fun firebaseDCClubKaramRewards(
        mPreferencesManager: PreferencesManager,
        karamBalance: Double,
    ) {
        try {
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putDouble(
                "Karam_Balance",
                AppUtils.decimalAmountWithTwoDigits(karamBalance)
            )
            params.putString("Email_ID", mPreferencesManager.profileUserMail)
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Club_Karam_Rewards", params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Failure event. It shares its parameter set with the two abandon events below and adds
     * PG_Selected, Reason_Payment_Failure and Response_Code.
     */
    fun firebaseDCFlightPaymentFailure(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            // This stays empty when no failure response is stored, so Reason_Payment_Failure is
            // sent as an empty string rather than left out.
            var errorMessage = ""

            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                // getString throws if the stored JSON lacks errorMessageEn or is not valid JSON.
                // The outer catch then drops the whole event, not just this field.
                errorMessage = objJson.getString("errorMessageEn")
            }

            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            // Dynamic card events join the sector with "_", while the PNR events use "-". Reports
            // that match on Sector must allow for both forms.
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            // The card dates arrive as yyyyMMdd and are re-rendered as dd/MM/yyyy before logging.
            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            // Dep_Date packs departure and arrival into one value, separated by ", ".
            params.putString("Dep_Date", "$onwardDepDateTime, $onwardArrDateTime")
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            // Return_Date is sent even for trips without a return leg, made from whatever the
            // conversion returns for the card's return dates.
            params.putString("Return_Date", "$returnDepDateTime, $returnArrDateTime")
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            // Price_1 is left out entirely when the card has no price, instead of being sent as
            // zero.
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            // Only the onward stop count is reported. Return stops are not included.
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            params.putString(
                "PNR_ID",
                dynamicCard.flightPFPnrid
            )
            params.putString(
                "PG_Selected",
                dynamicCard.flightPGSelected
            )
            params.putString(
                "Reason_Payment_Failure",
                errorMessage
            )
            params.putString(
                "Response_Code",
                mPreferencesManager.flightPgFailCode
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_Payment_Failure", params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same parameters as the failure event, but without PG_Selected, Reason_Payment_Failure and
     * Response_Code.
     */
    fun firebaseDCFlightPaymentAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                objJson.getString("errorMessageEn")
            }
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString("Dep_Date", "$onwardDepDateTime, $onwardArrDateTime")
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString("Return_Date", "$returnDepDateTime, $returnArrDateTime")
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            params.putString(
                "PNR_ID",
                dynamicCard.flightPFPnrid
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_PG_Abandon", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same base parameters as the abandon event above. It sends Airline from preferences in place
     * of PNR_ID.
     */
    fun firebaseDCFlightTravellerAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                objJson.getString("errorMessageEn")
            }
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )
            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString(
                "Dep_Date",
                "$onwardDepDateTime, $onwardArrDateTime"
            )
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString(
                "Return_Date",
                "$returnDepDateTime, $returnArrDateTime"
            )
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            params.putString(
                "Airline",
                mPreferencesManager.airlineNameEn
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_Traveller_Abandon", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
