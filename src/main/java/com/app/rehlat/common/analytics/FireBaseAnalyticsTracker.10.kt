package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.singular.sdk.Singular
import java.util.Locale
import org.json.JSONArray

// Builds and sends the Firebase and Singular analytics events for the seat
// selection screens and the flight search result popup.
class FireBaseAnalyticsTracker(private val mActivity: Activity) {

    /**
     * Set once in init; every event method checks it before logging.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
    }

    /**
     * Any failure while building the bundle, such as a malformed search JSON or an unparsable
     * stored date, is caught and the event is not logged.
     */
    fun firebaseSeatSelectionLandingEvent(mPreferencesManager: PreferencesManager){
        try {
            var bundle = Bundle()
            // Gson returns null for a null string, so a missing saved search fails at the first
            // field access and ends in the catch without logging.
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString(
                    "Trip_Type", searchObject.tripType
            )
            bundle.putString(
                    "Sector",
                searchObject.from + "_" + searchObject.to
            )
            // The DOBFORMAT1 date string becomes an int whose digits read as yyyyMMdd.
            var formatOneway = Constants.getFireBaseDate(
                searchObject.depDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var formatRound = Constants.getFireBaseDate(
                searchObject.depDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Dep_Date", formatOneway);

            var flightStartDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Return_Date", flightEndDateRound);
            // Replaces the int value above with the start and end date pair
            val roundDates = """$flightStartDateRound, $flightEndDateRound"""
            bundle.putString("Return_Date", roundDates);
            // Infants count as passengers, so 2 adults, 1 child and 1 infant give 4.
            bundle.putInt(
                    "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putDouble(
                    "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            // The "f" check is a separate if after the chain, so it decides on its own. Matching
            // ignores case, and any code other than y, c or f sends Class as an empty string.
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!.getClassType().equals("c", true)) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            bundle.putString("Flight_Selected", mPreferencesManager!!.airlineNameEn);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Landing", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Trip type and sector come from preferences here, while the landing and skip events read them
     * from the saved search JSON.
     */
    fun firebaseSeatSelectedEvent(mPreferencesManager: PreferencesManager, jsonArray: JSONArray){
        try {
            var bundle = Bundle()
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString(
                    "Trip_Type", mPreferencesManager!!.tripType
            )
            bundle.putString(
                    "Sector",
                mPreferencesManager!!.depAirportCode + "_" + mPreferencesManager!!.arrAirportCode
            )
            var formatOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Dep_Date", formatOneway);
            var formatRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Return_Date", flightEndDateRound);
            bundle.putInt(
                    "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putDouble(
                    "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!.getClassType().equals("c", true)) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            // Only the first three sectors are sent, each as its JSON text. Further entries are
            // dropped, and an empty array adds none of these keys.
            if(jsonArray.length()>0){
                bundle.putString("Seats_Selected_Sector1", jsonArray.getJSONObject(0).toString() );
            }
            if(jsonArray.length()>1){
                bundle.putString("Seats_Selected_Sector2", jsonArray.getJSONObject(1).toString() );
            }
            if(jsonArray.length()>2){
                bundle.putString("Seats_Selected_Sector3", jsonArray.getJSONObject(2).toString() );
            }
            bundle.putString("Flight_Selected", mPreferencesManager!!.airlineNameEn);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Select", bundle)
            }
        } catch (e: Exception) {
        }
    }

    fun firebaseSeatSelectionSkipEvent(mPreferencesManager: PreferencesManager){
        try {
            val bundle = Bundle()
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString("Trip_Type", searchObject.tripType)
            bundle.putString(
                "Sector",
                searchObject.from + "_" + searchObject.to
            )
            val formatOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val flightEndDateOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            bundle.putInt("Dep_Date", formatOneway)
            val formatRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            bundle.putInt("Return_Date", flightEndDateRound)
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putDouble(
                "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!
                    .getClassType().equals(
                    "c",
                    true
                )
            ) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            bundle.putString(
                "Flight_Selected",
                mPreferencesManager!!.airlineNameEn
            )
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Skip", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a Firebase event and then a Singular event for the same proceed action. diffSec goes
     * out unchanged as SRP_Response_Time.
     */
    fun flightSrpSinglePaxProceed(
        mPreferencesManager: PreferencesManager,
        diffSec: Int,
        result: Result
    ){
        try {
            var bundle = Bundle()
            var searchObject = Gson().fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
            // Any trip type other than "oneway", ignoring case, is treated as a round trip and
            // also sends Return_Date from the saved search.
            if (searchObject.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way");
                var formatOneway =
                    Constants.getFireBaseDate(searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", formatOneway);
            } else {
                bundle.putString("Trip_Type", "Round Trip");
                var formatRound =
                    Constants.getFireBaseDate(searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                var flightEndDateRound =
                    Constants.getFireBaseDate(searchObject.returnDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", formatRound)
                bundle.putInt("Return_Date", flightEndDateRound)
            }
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putString(
                "Sector",
                searchObject.from + "_" + searchObject.to
            );
            var s = "";
            if (mPreferencesManager.classType.equals("y", true)) {
                s = "Economy";
            } else if (mPreferencesManager.classType.equals("c", true)) {
                s = "Business";
            }
            s = if (mPreferencesManager.classType.equals("f", true)) {
                "First";
            } else s
            bundle.putString("Class", s);
            bundle.putInt("SRP_Response_Time", diffSec);
            // Indexing the first outbound segment throws on an empty list before either event is
            // logged, so nothing is sent for that result; the catch below absorbs it.
            bundle.putString(
                "Flight_Selected",
                (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV ?: ""
            );
            bundle.putDouble(
                "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    result.totalPriceInfo?.totalAmountwithMarkUp ?: 0.0
                ) );
            // More than one outbound segment means at least one stop.
            bundle.putString(
                "Layover",
                if (result.outBoundFlightDetails.size > 1) "Yes" else "No"
            );
            bundle.putString(
                "Refundable",
                if (result.refundable.equals("refundable", true)) "Yes" else "No"
            );

            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Proceed_SRP_PopUp", bundle)
            }

            AppUtils.firebaseEmailSend(
                mActivity,
                bundle.toString(),
                "F_Proceed_SRP_PopUp"
            );
            // Only a logged-in status reports "Logged in"; every other state reports Guest.
            var useType: String? = "Guest"
            if (mPreferencesManager.userLoginStatus) {
                useType = "Logged in"
            }
            var className = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                className = "Economy";
            } else if (mPreferencesManager.classType.equals("c", true)) {
                className = "Business";
            }
            if (mPreferencesManager.classType.equals("f", true)) {
                className = "First";
            }
            var depDate = ""
            var retDate = ""
            var fromWhere = ""
            // This trip type comes from preferences, not from the saved search used for the
            // Firebase bundle above, so the two events follow different sources.
            if (mPreferencesManager.tripType.equals("oneway", true)) {
                depDate = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage,
                    "yyyy-MM-dd",
                    Constants.DOBFORMAT1
                );
                retDate = ""
                fromWhere = "One Way"
            } else {
                depDate = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage,
                    "yyyy-MM-dd", Constants.DOBFORMAT1
                );
                retDate = Constants.getParseFormattoString(
                    mPreferencesManager.returnDateWebEngage,
                    "yyyy-MM-dd", Constants.DOBFORMAT1
                );
                fromWhere = "Round Trip";
            }
            var total = searchObject.adults + searchObject.children + searchObject.infant;

            // The application context must be the app's Application class, or the cast throws and
            // the catch stops the Singular event.
            val route = (mActivity.applicationContext as Application).flightroute
            // Arguments after the event name are alternating key and value pairs, so any added or
            // removed key must keep its value beside it. Origin comes from the first outbound
            // segment, while destination and airline come from the last, so a one-segment result
            // uses the same segment for both. The language is uppercased with Locale.ENGLISH so
            // the value does not change with the device locale, as in Turkish where a lowercase i
            // uppercases to a dotted capital.
            Singular.event(
                "F_Proceed_SRP_PopUp",

                "Domain",mPreferencesManager.userSelectedDomainName,
                "User_Type",useType,
                "Currency",mPreferencesManager.currencyType,
                "Dep_Date",depDate,
                "Return_Date",retDate,
                "Trip_Type",fromWhere,
                "Language",mPreferencesManager.language.toUpperCase(Locale.ENGLISH),
                "Sector",mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode,
                "Class",className,
                "SRP_Price",result.totalPriceInfo?.totalAmountwithMarkUp,
                "Number_of_Passengers",total,
                "Route",route,
                "From_City_Code",(result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).startAirp,
                "From_City_Name",(result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).startCity,
                "To_City_Code",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirp,
                "To_City_Name",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endCity,
                "Airline_Code",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).airV,
                "Airline_Name",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).airlineName,
                WebEngageConstantKeys.FlightCart1.ADULT,searchObject.adults,
                WebEngageConstantKeys.FlightCart1.CHILDREN,searchObject.children,
                WebEngageConstantKeys.FlightCart1.INFANT,searchObject.infant,

                "Developer_Identity", mPreferencesManager.getOneSignalUUID());
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }


}
