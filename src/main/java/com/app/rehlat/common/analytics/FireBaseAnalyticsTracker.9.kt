package com.app.rehlat.common.analytics

import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.DynamicCardPriorities
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject
import java.util.Locale

// Sends Firebase analytics events, among them the dynamic-card events for flights,
// hotels, main deals and the app home screen.
class FireBaseAnalyticsTracker {

    /**
     * Every logEvent call goes through a safe call on this field, so while it is null each method
     * still builds its bundle but sends nothing.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun firebaseDCFlightBookingReviewAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        // Unlike the other methods, this catch is empty, so any failure in building the bundle
        // loses the event silently.
        try {

            val checkoutFailResponseObj =
                mPreferencesManager.flightCheckoutFailResponseObj

            // A stored failure response without an English error message aborts the event
            if (!(checkoutFailResponseObj == null || checkoutFailResponseObj.isEmpty())) {
                // A stored response that is not valid JSON also throws here, and the empty catch
                // at the end drops the event without printing anything.
                val jsonCheckoutFailResponse = JSONObject(checkoutFailResponseObj)
                jsonCheckoutFailResponse.getString("errorMessageEn")
            }

            val bundle = Bundle()
            // Locale.ENGLISH keeps the case mapping independent of the device locale; under a
            // Turkish default locale, "i" would otherwise become a dotted capital İ.
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            // User_Type is sent as "Logged in" or "Guest" depending on the stored login status.
            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Trip_Type", dynamicCard.flightBRAJourneyType)
            bundle.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            // Card dates arrive as yyyyMMdd and are sent as dd/MM/yyyy. Dep_Date then carries
            // departure and arrival in one string, "dd/MM/yyyy, dd/MM/yyyy".
            val depDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            val arrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$depDate, $arrDate")

            // Return_Date follows the same pattern from the return-leg fields, so it is always
            // present in the bundle whatever the trip type.
            val RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date", "$RdepDate, $RarrDate")
            bundle.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)

            val totalPrice = dynamicCard.flightBRAPrice

            // With no price on the card, the Price_1 key is left out of the bundle instead of
            // being sent as zero.
            if (totalPrice != null) {

                totalPrice.let {
                    bundle.putDouble(
                        "Price_1",
                        AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                    )
                }
            }

            bundle.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            // Coupon code and coupon price come from stored preferences, not from the dynamic
            // card, so they reflect whatever coupon was last saved.
            bundle.putString("coupontype", mPreferencesManager.getStringValue("couponcode"))
            bundle.putString("couponprice", mPreferencesManager.getStringValue("couponprice"))
            bundle.putString("Airline", mPreferencesManager.airlineNameEn)
            mFirebaseAnalytics?.logEvent("DC_Flight_Booking_Review_Abandon", bundle)
        } catch (e: Exception) {
        }
    }

    fun firebaseDCFlightSearchAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {

            val checkoutFailResponseObj =
                mPreferencesManager.flightCheckoutFailResponseObj

            // A stored failure response without an English error message aborts the event
            if (!(checkoutFailResponseObj == null || checkoutFailResponseObj.isEmpty())) {
                val jsonCheckoutFailResponse = JSONObject(checkoutFailResponseObj)
                jsonCheckoutFailResponse.getString("errorMessageEn")
            }

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            // Trip_Type is taken from the first search slot, and the same value is sent again as
            // Trip_Type_1.
            bundle.putString("Trip_Type", dynamicCard.flightSAJourneyType1)
            bundle.putString(
                "Sector",
                dynamicCard.flightSAFrom + "_" + dynamicCard.flightSATo
            )

            val v1DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            val v1ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$v1DepDate, $v1ArrDate")

            val v1RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v1RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date", "$v1RdepDate, $v1RarrDate")
            bundle.putInt("Number_of_Passengers", dynamicCard.flightSATotalPax)
            // Price_1_SS and Price_1_MS are both filled from flightSAPrice1, so they always hold
            // the same value.
            bundle.putDouble(
                "Price_1_SS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice1
                )
            )
            bundle.putDouble(
                "Price_1_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice1
                )
            )
            bundle.putDouble(
                "Price_2_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice2
                )
            )
            bundle.putDouble(
                "Price_3_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice3
                )
            )

            bundle.putString("Trip_Type_1", dynamicCard.flightSAJourneyType1)
            // The first search slot reuses the dates already sent as Dep_Date and Return_Date, so
            // Onward_Date_1 and Return_Date_1 always match those keys.
            val v11DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v11ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_1", "$v11DepDate, $v11ArrDate")

            val v11RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v11RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_1", "$v11RdepDate, $v11RarrDate")


            // Slots 2 and 3 follow the same layout as slot 1: a trip type, an onward pair and a
            // return pair, each pair joined with ", ".
            bundle.putString("Trip_Type_2", dynamicCard.flightSAJourneyType2)
            val v2DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v2ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_2", "$v2DepDate, $v2ArrDate")

            val v2RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v2RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_2", "$v2RdepDate, $v2RarrDate")

            bundle.putString("Trip_Type_3", dynamicCard.flightSAJourneyType3)
            val v3DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v3ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_3", "$v3DepDate, $v3ArrDate")

            val v3RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v3RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_3", "$v3RdepDate, $v3RarrDate")

            mFirebaseAnalytics?.logEvent("DC_Flight_Search_Abandon", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCUpcomingTripFlight(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard

    ) {
        try {

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Trip_Type", dynamicCard.flightTripType)
            bundle.putString(
                "Sector",
                dynamicCard.flightDepCity + "_" + dynamicCard.flightArrCity
            )

            val depDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val arrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$depDate, $arrDate")

            val RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightRetDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightRetArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            bundle.putString("Return_Date", "$RdepDate, $RarrDate")
            // Class and Booking_ID are always sent as empty strings on this event, so the keys are
            // present but carry no value.
            bundle.putString("Class", "")

            bundle.putString("Booking_ID", "")
            // PNR_ID comes from the card, while Booking_ID above stays empty for flights.
            bundle.putString("PNR_ID", dynamicCard.flightPnrNum)

            mFirebaseAnalytics?.logEvent("DC_Upcoming_Trips_Flight", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCUpcomingTripHotel(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard

    ) {

        try {

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Destination", dynamicCard.hotelLocation)
            // Destination_Type is always sent as an empty string.
            bundle.putString("Destination_Type", "")

            // Hotel dates are sent with dashes as dd-MM-yyyy, unlike the slash format used in the
            // flight events.
            bundle.putString(
                "Check_in_Date", Constants.getParseFormattoStringLocale(
                    dynamicCard.hotelCheckinDate,
                    "yyyyMMdd", "dd-MM-yyyy"
                )
            )
            bundle.putString(
                "Check_out_Date",
                Constants.getParseFormattoStringLocale(
                    dynamicCard.hotelCheckoutDate,
                    "yyyyMMdd", "dd-MM-yyyy"
                )
            )

            // A null guest count throws here, and the catch below then drops the whole hotel event
            // rather than sending it without a passenger count.
            bundle.putInt("Number_of_Passengers", dynamicCard.hotelGuestCount!!.toInt())
            // Unlike the flight event, the hotel event fills Booking_ID from the card.
            bundle.putString("Booking_ID", dynamicCard.hotelBookingId)
            bundle.putString("PNR_ID", dynamicCard.hotelPnrId)

            mFirebaseAnalytics?.logEvent("DC_Upcoming_Trips_Hotel", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCMainDeal(
        mPreferencesManager: PreferencesManager
    ) {
        try {

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            // Banner_Type is always sent as an empty string, so this event carries only the common
            // user fields.
            bundle.putString("Banner_Type", "")

            mFirebaseAnalytics?.logEvent("DC_Main_App_Deal", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCAppHomeScreen(
        mPreferencesManager: PreferencesManager,
        dynamicCardPriorities: DynamicCardPriorities
    ) {

        try {

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            // Each of the ten priority slots gets its own key, Banner_Priority_1 to
            // Banner_Priority_10, taken in order from p1 to p10.
            bundle.putString("Banner_Priority_1", dynamicCardPriorities.p1)
            bundle.putString("Banner_Priority_2", dynamicCardPriorities.p2)
            bundle.putString("Banner_Priority_3", dynamicCardPriorities.p3)
            bundle.putString("Banner_Priority_4", dynamicCardPriorities.p4)
            bundle.putString("Banner_Priority_5", dynamicCardPriorities.p5)
            bundle.putString("Banner_Priority_6", dynamicCardPriorities.p6)
            bundle.putString("Banner_Priority_7", dynamicCardPriorities.p7)
            bundle.putString("Banner_Priority_8", dynamicCardPriorities.p8)
            bundle.putString("Banner_Priority_9", dynamicCardPriorities.p9)
            bundle.putString("Banner_Priority_10", dynamicCardPriorities.p10)


            mFirebaseAnalytics?.logEvent("App_Home_Home_Screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
