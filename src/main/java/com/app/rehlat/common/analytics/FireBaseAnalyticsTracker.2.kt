package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.singular.sdk.Singular
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends flight search, results-timing and add-to-cart events. The activity supplies the
 * application context for Firestore and is passed to AppUtils.firebaseEmailSend.
 */
class FireBaseAnalyticsTracker(private val mActivity: Activity) {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Firebase Flight Search analytics
     *
     * @param mPreferencesManager
     */
    fun firebaseFlightSearchEventCalling(
        mPreferencesManager: PreferencesManager
    ): JSONObject {

        var bundle = Bundle()
        var depDate = 0
        var retDate = 0
        var gSon = Gson()

        // The Singular call and the bundle reads below sit outside the try, so they rely on this
        // parse returning an object.
        var searchObj = gSon.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        var classValue = ""
        var tripTripValue = ""
        var userType = ""

        // If anything in this block throws, the keys already put stay and the rest are skipped.
        // Domain, Language, User_Type and Currency are added after the catch, so they are always
        // present.
        try {

            // Kotlin's ignoreCase equals is null-safe. Any tripType other than "oneway", including
            // null, is reported as a round trip.
            if (searchObj.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                // These dates are read as "yyyy-MM-dd". The results and cart events below read
                // theirs as "yyyyMMdd", because they come from different stored fields.
                depDate =
                    Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDate)
            } else {
                bundle.putString("Trip_Type", "Round Trip")
                depDate =
                    Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
                retDate =
                    Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDate)
                bundle.putInt("Return_Date", retDate)
            }
            bundle.putString("Sector",mPreferencesManager.depAirportCode+"_"+mPreferencesManager.arrAirportCode)
            if (mPreferencesManager.userLoginStatus) {
                bundle.putString(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.profileUserMail
                )
            } else {
                // Gives "guest" in lower case, while User_Type below uses "Guest".
                bundle.putString(FirebaseConstants.EMAIL_ID, "Guest".lowercase())
            }

            var obj = JsonObject()
            // Falls back to googleAdId when oneSignalUUID is null or empty.
            obj.addProperty(
                FirebaseConstants.UUID,
                if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) mPreferencesManager.oneSignalUUID else mPreferencesManager.googleAdId
            )
            obj.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
            obj.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

            // Infants count as passengers, e.g. 2 adults + 1 child + 1 infant = 4.
            bundle.putInt(
                "Number_of_Passengers",
                searchObj.adults + searchObj.children + searchObj.infant
            )

            /*Class*/
            if (mPreferencesManager.classType.equals("y", true)) {
                classValue = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classValue = "Business"
            } else if (mPreferencesManager.classType.equals("f", true)) {
                classValue = "First"
            }

            /*Dep_Date*/
            depDate =
                Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)

            /*Return_Date*/
            retDate =
                Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)

            /*User_Type*/
            if (mPreferencesManager.userLoginStatus) {
                userType = "Logged in"
            } else {
                userType = "Guest"
            }

            /*Trip_Type*/
            if (mPreferencesManager.tripType.equals("oneway", true)) {
                // This value goes to Singular and is taken from the preference tripType. The
                // bundle's Trip_Type is taken from searchObj.tripType, so the two can differ.
                tripTripValue = "One Way"
            } else {
                tripTripValue = "Round Trip"
            }

            // Stays "" when classType is none of y, c or f.
            bundle.putString("Class", classValue)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        /*Domain*/
        bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)

        /*Language*/
        bundle.putString("Language", mPreferencesManager.language.toUpperCase(Locale.ENGLISH))

        /*User_Type*/
        if (mPreferencesManager.userLoginStatus) {
            bundle.putString("User_Type", "Logged in")
        } else {
            bundle.putString("User_Type", "Guest")
        }

        /*Currency*/
        bundle.putString("Currency", mPreferencesManager.currencyType)

        // Arguments are alternating key/value pairs. Return_Date is sent even for one-way trips,
        // while the bundle has it only for round trips. The dates stay 0 if the try failed before
        // they were set.
        Singular.event(
            "F_Search",
            "Domain",
            mPreferencesManager.userSelectedDomainName,
            "Language",
            mPreferencesManager.language.toUpperCase(Locale.ENGLISH),
            "Currency",
            mPreferencesManager.currencyType,
            "Dep_Date",
            depDate,
            "Return_Date",
            retDate,
            "Trip_Type",
            tripTripValue,
            "Sector",
            mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode,
            "User_Type",
            userType,
            "Class",
            classValue,
            "Children",
            searchObj.children.toString(),
            "Infants",
            searchObj.infant.toString(),
            "Adults",
            searchObj.adults.toString(),
            "Developer_Identity",
            mPreferencesManager.oneSignalUUID
        );

        // One extra event per domain, e.g. "F_Search_" followed by the domain name.
        Singular.event("F_Search_" + mPreferencesManager.userSelectedDomainName);

        var firebaseJsonObject: JSONObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                // A value that JSONObject cannot hold makes put throw. Only that key is dropped,
                // and the rest are still copied.
                var mBundleVal = JSONObject.wrap(bundle.get(key))
                firebaseJsonObject.put(key, mBundleVal)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /*CallFirestore*/
        var mJsonFire = JsonParser().parse(firebaseJsonObject.toString()) as JsonObject

        callFirestoreSearch(
            mActivity.applicationContext,
            mPreferencesManager,
            mJsonFire,
            "F_Search_Flight_Home"
        )

        // Returns the org.json form. The other two methods return Gson JsonObject.
        return firebaseJsonObject;
    }

    /**
     * Search results response time analytics
     **/
    fun firebaseSrpEventCalling(
        mPreferencesManager: PreferencesManager,
        diffSec: Int,
        noResult: String,
        lowestPrice: Double
    ): JsonObject {

        var bundle = Bundle()
        var gSon = Gson()
        var searchObj = gSon.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        try {
            if (searchObj.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                // Only round trips get Return_Date. Its value comes from
                // mPreferencesManager.retDate, not from searchObj.
                bundle.putInt("Dep_Date", Constants.getFireBaseDate(searchObj.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
            } else {
                bundle.putString("Trip_Type", "Round Trip")
                var depDateNew = Constants.getFireBaseDate(searchObj.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                var retDateNew = Constants.getFireBaseDate(mPreferencesManager.retDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDateNew)
                bundle.putInt("Return_Date", retDateNew)
            }

            bundle.putString(
                "Sector",
                mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode)
            bundle.putInt(
                "Number_of_Passengers",
                searchObj.adults + searchObj.children + searchObj.infant
            )
            var classValue = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classValue = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classValue = "Business"
            }

            // Codes y, c and f are mutually exclusive, so this separate if gives the same result
            // as an else-if.
            if (mPreferencesManager.classType.equals("f", true)) {
                classValue = "First"
            }
            bundle.putString("Class", classValue)
            bundle.putInt(
                "SRP_Response_Time",
                diffSec
            )
            bundle.putString("No_Flights_Found", noResult)
            bundle.putDouble(
                "Lowest_SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(lowestPrice)
            )


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // mFirebaseAnalytics must be set before this call, or the !! throws NullPointerException.
        mFirebaseAnalytics!!.logEvent(
            "F_Response_Time_Flight_SRP_Screen",
            bundle
        )
        // Sends the bundle's toString form, not the JSON built below.
        AppUtils.firebaseEmailSend(
            mActivity,
            bundle.toString(),
            "F_Response_Time_Flight_SRP_Screen"
        )

        var json = JSONObject()
        for (key in bundle.keySet()) {
            try {
                var mBundleVal = JSONObject.wrap(bundle.get(key))
                json.put(key, mBundleVal);
            } catch (e: JSONException) {
            }
        }
        var bundleReqObj = JsonObject()
        bundleReqObj.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        bundleReqObj.addProperty("Tool", "Firebase")
        bundleReqObj.addProperty("EventName", "F_Response_Time_Flight_SRP_Screen")
        bundleReqObj.addProperty("CreatedBy", "Android")
        bundleReqObj.addProperty("Attributes", json.toString())

        // Only the event attributes are returned, without DeviceId, Tool or EventName.
        var mJobject = JsonParser().parse(json.toString()).asJsonObject

        return mJobject
    }

    /**
     *Firebase AddToCart
     *
     * */
    fun fireBaseAddToCartEventCalling(
        mPreferencesManager: PreferencesManager,
        airlineCode: String,
        boardingTime: String,
        landingTime: String,
        noOfStops: Int,
        srpPrice: Double,
        srpCouponName: String?,
        srpCouponDisc: Double,
        seatsLeft: Int,
        flightNum: String,
        duration: Int
    ): JsonObject {

        var bundle = Bundle()
        var gSon = Gson()
        var searchObj = gSon.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        try {
            if (searchObj.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                bundle.putInt("Dep_Date", Constants.getFireBaseDate(searchObj.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
            } else {
                bundle.putString("Trip_Type", "Round Trip")
                var depDateNew = Constants.getFireBaseDate(searchObj.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                var retDateNew = Constants.getFireBaseDate(mPreferencesManager.retDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDateNew)
                bundle.putInt("Return_Date", retDateNew)
            }
            // Sector here comes from searchObj. The other two events build it from the preference
            // airport codes.
            bundle.putString(
                "Sector",
                searchObj.from + "_" + searchObj.to
            )

            bundle.putInt(
                "Number_of_Passengers",
                searchObj.adults + searchObj.children + searchObj.infant
            )

            var classValue = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classValue = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classValue = "Business"
            } else if (mPreferencesManager.classType.equals("f", true)) {
                classValue = "First"
            }
            bundle.putString("Class", classValue)
            // Reuses the response time stored earlier in preferences, not the value passed to the
            // results event.
            bundle.putInt(
                "SRP_Response_Time",
                mPreferencesManager.srpResultResponesTime
            )
            bundle.putString("Flight_Selected", airlineCode)
            bundle.putString("Boarding_Time", boardingTime)
            bundle.putString("Landing_Time", landingTime)
            bundle.putInt("Stops",noOfStops)
            bundle.putDouble(
                "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(srpPrice)
            )
            bundle.putInt("Seats_Left", seatsLeft)
            // The key is always present. A null coupon is sent as "".
            if (srpCouponName != null) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            } else {
                bundle.putString("SRP_Coupon_Name", "")
            }
            bundle.putDouble("Coupon_Discount",AppUtils.decimalAmountWithTwoDigits(srpCouponDisc))
            bundle.putString("Flight_Number", flightNum)
            bundle.putInt("Duration_of_Flight", duration)


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        mFirebaseAnalytics!!.logEvent(
            "F_Add_to_Cart_Flight_SRP_Screen",
            bundle
        )
        AppUtils.firebaseEmailSend(
            mActivity,
            bundle.toString(),
            "F_Add_to_Cart_Flight_SRP_Screen"
        )
        var json = JSONObject()
        for (key in bundle.keySet()) {
            try {

                var mBundleVal = JSONObject.wrap(bundle.get(key))
                json.put(key, mBundleVal);

            } catch (e: JSONException) {
            }
        }

        var bundleReqObj = JsonObject()
        bundleReqObj.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        bundleReqObj.addProperty("Tool", "Firebase")
        bundleReqObj.addProperty("EventName", "F_Add_to_Cart_Flight_SRP_Screen")
        bundleReqObj.addProperty("CreatedBy", "Android")
        bundleReqObj.addProperty("Attributes", json.toString())

        var mJobject = JsonParser().parse(json.toString()).asJsonObject

        return mJobject
    }

}
