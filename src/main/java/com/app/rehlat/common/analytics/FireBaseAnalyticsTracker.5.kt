package com.app.rehlat.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.singular.sdk.Singular
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Both tracking methods dereference mFirebaseAnalytics with !!, so it must be non-null by the time
 * either is called, or logging throws.
 */
class FireBaseAnalyticsTracker(private val mActivity: Activity, private var mFirebaseAnalytics: FirebaseAnalytics?) {

    fun fireBasePgScreenLoadingEventCalling(bundle: Bundle, mPreferencesManager: PreferencesManager, mContext: Context): JsonObject {
        try {

            bundle.putString(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName)
            bundle.putString(FirebaseConstants.LANGUAGE, mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString(FirebaseConstants.USER_TYPE, if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest")
            bundle.putString(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType)

            if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
                bundle.putString(FirebaseConstants.TRIP_TYPE, "One Way")
                bundle.putInt(FirebaseConstants.DEP_DATE, Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
            } else {
                bundle.putString(FirebaseConstants.TRIP_TYPE, "Round Trip")

                bundle.putInt(FirebaseConstants.DEP_DATE, Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
                bundle.putInt(FirebaseConstants.RETURN_DATE, Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
            }
            bundle.putString(FirebaseConstants.SECTOR, mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode)

            // A null or malformed stored search throws here and is caught, leaving the passenger
            // count and cabin class out of the bundle.
            val searchObject: SearchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

            val adult: Int = searchObject.adults
            val child: Int = searchObject.children
            val infant: Int = searchObject.infant
            bundle.putInt(FirebaseConstants.NO_OF_PASSENGER, adult + child + infant)
            var cabinType = ""
            // Cabin codes y, c and f map to Economy, Business and First. Any other code is sent as
            // an empty string.
            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) {
                cabinType = "Economy"
            } else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) {
                cabinType = "Business"
            }
            if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
                cabinType = "First"
            }
            bundle.putString(FirebaseConstants.CLASS, cabinType)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is logged even when the try above failed partway, so the event may carry only the
        // keys set before the exception.
        mFirebaseAnalytics!!.logEvent(FirebaseConstants.F_PG_SELECTION_SCREEN, bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), FirebaseConstants.F_PG_SELECTION_SCREEN)

        val json = JSONObject()
        // This copies the bundle into org.json. Any key that fails to convert is silently dropped
        // rather than failing the whole copy.
        for (key in bundle.keySet()) {

            try {
                json.put(key, JSONObject.wrap(bundle[key]))
            } catch (e: JSONException) {
            }
        }

        // The JSON is re-parsed into a Gson JsonObject so that Firestore and the caller get the
        // tool and event-name fields, which the Firebase bundle never had.
        val parser = JsonParser()
        var mJson = parser.parse(json.toString()) as JsonObject

        mJson.addProperty(FirebaseConstants.TOOL, FirebaseConstants.FIREBASE)
        mJson.addProperty(FirebaseConstants.EVENT_NAME, FirebaseConstants.F_PG_SELECTION_SCREEN)

        callFirestore(mActivity.applicationContext, mPreferencesManager, mJson, FirebaseConstants.F_PG_SELECTION_SCREEN)

        return mJson
    }

    fun firebaseMultipaxReview(jsonObject: Bundle) {
        try {
            mFirebaseAnalytics!!.logEvent("F_Review_Screen", jsonObject)
            AppUtils.firebaseEmailSend(mActivity, jsonObject.toString(), "F_Review_Screen")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The stored search is parsed outside the try, so a missing or malformed search object throws
     * to the caller instead of being swallowed like the errors below.
     */
    fun firebaseSinglePaxReviewBooking(mPreferencesManager: PreferencesManager, adultPax: AdultBean, airlineCode: String, couponName: String?, couponDisc: Double, srpCouponName: String?, isWhatsUP: String?, baggaeProtect: String, insurance: String, cancellation: String, olc: String, diffsec: Int, srpPrice: Double, originalFare: Double, resultBean: Result, addbaggage: String, addonSelected: ArrayList<String>, addonsUnselected: ArrayList<String>, totalAddons: Double, mobile: String): JSONObject {

        val jsonObject = Bundle()

        var adultcount: Int = 0
        var childerncount: Int = 0
        var infantcount = 0
        var totalCount = 0

        val searchpram = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        adultcount = searchpram.adults
        childerncount = searchpram.children
        infantcount = searchpram.infant

        totalCount = adultcount + childerncount + infantcount


        try {


            if (searchpram.tripType.equals("oneway", ignoreCase = true)) {
                jsonObject.putString("Trip_Type", "One Way")

                // The Firebase dates here are parsed from the search object as "yyyyMMdd". The
                // Singular dates below are parsed from preferences as "yyyy-MM-dd".
                jsonObject.putInt("Dep_Date", Constants.getFireBaseDate(searchpram.depDate, "yyyyMMdd", Constants.DOBFORMAT1))

            } else {
                jsonObject.putString("Trip_Type", "Round Trip")
                jsonObject.putInt("Dep_Date", Constants.getFireBaseDate(searchpram.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
                jsonObject.putInt("Return_Date", Constants.getFireBaseDate(searchpram.returnDate, "yyyyMMdd", Constants.DOBFORMAT1))
            }

            jsonObject.putString("Sector", searchpram.from + "_" + searchpram.to)

            jsonObject.putInt("Number_of_Passengers", totalCount)
            // Only "+", "(" and ")" are stripped, so "+(965)1234" becomes "9651234". Spaces and
            // dashes stay.
            jsonObject.putString("phone_number", mobile.replace("+", "").replace("(", "").replace(")", ""))

            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) else if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
            }

            jsonObject.putString("Flight_Selected", airlineCode)
            // A null or empty coupon is sent as "", so the key is always present.
            if (!couponName.isNullOrEmpty()) {

                jsonObject.putString("Coupon_Name", couponName)
            } else {
                jsonObject.putString("Coupon_Name", "")
            }
            if (!srpCouponName.isNullOrEmpty()) {
                jsonObject.putString("SRP_Coupon_Name", srpCouponName)
            } else {
                jsonObject.putString("SRP_Coupon_Name", "")
            }


            jsonObject.putInt("Farequote_Response_Time", diffsec)

            jsonObject.putDouble("Traveller_Details_Price", AppUtils.decimalAmountWithTwoDigits(originalFare))

            // Logged-in users fall back to the profile email when no traveller email is set.
            // Guests always send the traveller email, even if it is empty.
            if (mPreferencesManager.userLoginStatus) {
                if (!(mPreferencesManager.travellerMail == null) && mPreferencesManager.travellerMail.isNotEmpty()) {
                    jsonObject.putString("email", mPreferencesManager.travellerMail)
                } else {
                    jsonObject.putString("email", mPreferencesManager.profileUserMail)
                }

            } else {
                jsonObject.putString("email", mPreferencesManager.travellerMail)
            }
            jsonObject.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))

            // Gender 1 gives "Mr". Every other value, including unset, gives "Ms".
            if (adultPax.gender == 1) {
                jsonObject.putString("Pax_1_Name", "Mr " + adultPax.firstName + " " + adultPax.lastName)
            } else {
                jsonObject.putString("Pax_1_Name", "Ms " + adultPax.firstName + " " + adultPax.lastName)
            }

            var mSelectedAddons = ""

            // This comma-joins without spaces, so ["Meal", "Seat"] becomes "Meal,Seat". An empty
            // list gives "".
            if (addonSelected.size != 0) {
                for (index in addonSelected.indices) {
                    if (index == 0) {
                        mSelectedAddons = addonSelected[index]
                    } else {
                        mSelectedAddons = mSelectedAddons + "," + addonSelected[index]
                    }


                }
            }

            var mUnSelectedAddons = ""

            if (addonsUnselected.size != 0) {
                for (index in addonsUnselected.indices) {
                    if (index == 0) {
                        mUnSelectedAddons = addonsUnselected[index]
                    } else {
                        mUnSelectedAddons = mUnSelectedAddons + "," + addonsUnselected[index]
                    }


                }
            }

            jsonObject.putString("addons_selected", mSelectedAddons)
            jsonObject.putString("addons_unchecked", mUnSelectedAddons)
            jsonObject.putDouble("selected_addons_price", AppUtils.decimalAmountWithTwoDigits(totalAddons))

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // As on the PG screen, the event is sent with whatever keys were set before any exception
        // in the try.
        mFirebaseAnalytics!!.logEvent("F_Review_Travellers_Screen", jsonObject)
        AppUtils.firebaseEmailSend(mActivity, jsonObject.toString(), "F_Review_Travellers_Screen")

        // The Singular attributes are built from preferences, not from the parsed search object.
        // Only the passenger counts come from the search.
        val user_type = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        var cabinType = ""
        if (mPreferencesManager.classType.equals("y", ignoreCase = true)) {
            cabinType = "Economy"
        } else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) {
            cabinType = "Business"
        }
        if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
            cabinType = "First"
        }
        var mTrip_type: String
        var depDate = ""
        var retDate = ""

        if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
            // The !! makes an unparseable stored date throw here. Nothing catches it.
            depDate = Constants.getParseFormattoString(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            mTrip_type = "One Way"
        } else {
            depDate = Constants.getParseFormattoString(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            retDate = Constants.getParseFormattoString(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            mTrip_type = "Round Trip"
        }

        // The first segment gives the origin; the last segment gives the destination and airline.
        // There must be at least one segment, or the indexing throws.
        val outBoundDetails = resultBean.outBoundFlightDetails

        // Alternating attribute name / value pairs for Singular
        val reviewDetailsAttrs = arrayOf<Any?>(
            "Domain", mPreferencesManager.getUserSelectedDomainName(),
            "User_Type", user_type,
            "Domain", mPreferencesManager.getUserSelectedDomainName(),
            "Currency", mPreferencesManager.getCurrencyType(),
            "Dep_Date", depDate,
            "Return_Date", retDate,
            "Trip_Type", mTrip_type,
            "Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH),
            "Sector", mPreferencesManager.getDepAirportCode() + "_" + mPreferencesManager.getArrAirportCode(),
            "Class", cabinType,
            WebEngageConstantKeys.FlightCart1.ADULT, adultcount,
            WebEngageConstantKeys.FlightCart1.CHILDREN, childerncount,
            WebEngageConstantKeys.FlightCart1.INFANT, infantcount,
            "SRP_Price", srpPrice,
            "Number_of_Passengers", totalCount,
            "Route", (mActivity.applicationContext as Application).flightroute,
            "From_City_Code", (outBoundDetails[0] as OutBoundFlightDetailBean).startAirp,
            "From_City_Name", (outBoundDetails[0] as OutBoundFlightDetailBean).startCity,
            "To_City_Code", (outBoundDetails.get(outBoundDetails.size - 1) as OutBoundFlightDetailBean).endAirp,
            "To_City_Name", (outBoundDetails.get(outBoundDetails.size - 1) as OutBoundFlightDetailBean).endCity,
            "Airline_Code", (outBoundDetails.get(outBoundDetails.size - 1) as OutBoundFlightDetailBean).airV,
            "Airline_Name", (outBoundDetails.get(outBoundDetails.size - 1) as OutBoundFlightDetailBean).airlineName,
            "Developer_Identity", mPreferencesManager.getOneSignalUUID()
        )

        Singular.event("F_Review_Travellers", *reviewDetailsAttrs)

        // This second event has no attributes. Its name carries the domain as a suffix, for
        // example "F_Review_Travellers_" followed by the domain name.
        val formattedJson = "F_Review_Travellers_" + mPreferencesManager.getUserSelectedDomainName()

        Singular.event(formattedJson)


        // The returned JSON mirrors the Firebase bundle only. None of the Singular-only attributes
        // are included.
        val json = JSONObject()
        for (key in jsonObject.keySet()) {

            try {
                json.put(key, JSONObject.wrap(jsonObject[key]))
            } catch (e: JSONException) {
            }
        }
        return json
    }

}
