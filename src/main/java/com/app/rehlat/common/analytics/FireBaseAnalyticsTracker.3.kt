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
import org.json.JSONException
import org.json.JSONObject

/**
 * Builds the Firebase analytics bundles for the flight search results and the review booking
 * screens, then sends them and returns them as JSON.
 */
class FireBaseAnalyticsTracker(val mActivity: Activity) {

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
    }

    /**
     * Logs the split-screen SRP event for one result and returns the logged attributes as JSON.
     */
    fun fireBaseSplitViewEvent(mPreferencesManager: PreferencesManager, data: com.app.rehlat.flights2.dto.Result,noOfStops:Int):JsonObject {
        var bundle:Bundle = Bundle()
        // Gson returns null for a missing stored search, so the first field access inside the try
        // throws and the event is logged with no keys. Malformed JSON throws here, outside the
        // try, and nothing is logged.
        val searchObject = Gson().fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )
        // If any step throws, the keys put before it stay in the bundle and the event is still
        // logged with them.
        try {
            // Any tripType other than "oneway", in any case, counts as a round trip. Its return
            // date comes from the preferences, not from searchObject.
            if (searchObject.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                // Dates are logged as ints in yyyyMMdd form, so they compare and sort as numbers.
                bundle.putInt(
                    "Dep_Date",
                    Constants.getFireBaseDate(
                        searchObject.depDate,
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
            } else {
                bundle.putString("Trip_Type", "Round Trip")
                bundle.putInt(
                    "Dep_Date",
                    Constants.getFireBaseDate(
                        searchObject.depDate,
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
                bundle.putInt(
                    "Return_Date",
                    Constants.getFireBaseDate(
                        mPreferencesManager.getRetDate(),
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
            }

            bundle.putString("Sector", searchObject.from + "_" + searchObject.to)
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )

            var classtype = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classtype = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classtype = "Business"
            }

            // The class codes never overlap, so this separate check gives the same result as
            // another else-if. An unknown code logs "".
            if (mPreferencesManager.classType.equals("f", true)) {
                classtype = "First"
            }
            bundle.putString("Class", classtype)
            bundle.putInt(
                "SRP_Response_Time",
                mPreferencesManager.getSrpResultResponesTime()
            )
            bundle.putInt(
                "Stops",
                noOfStops
            )
            // Logs the price after the SRP coupon discount, rounded through
            // decimalAmountWithTwoDigits. For example, 120.456 - 10 gives 110.456, which is passed
            // as 110.46 if the helper rounds half up.
            bundle.putDouble(
                "SRP_Price",
                (AppUtils.decimalAmountWithTwoDigits(
                    data.totalPriceInfo.totalAmountwithMarkUp - data.totalPriceInfo.srpCouponDisc
                ))
            )
            // Reads the first outbound leg. An empty list throws here, so this key and every key
            // after it are left out.
            bundle.putInt(
                "Seats_Left",
                data.outBoundFlightDetails.get(0).noOfSeats.toInt()
            )

            // A null coupon name is logged as "" so the key is always present.
            if (data.totalPriceInfo.srpCoupon != null) {
                bundle.putString("SRP_Coupon_Name", data.totalPriceInfo.srpCoupon)
            } else {
                bundle.putString("SRP_Coupon_Name", "")
            }

            bundle.putDouble(
                "Coupon_Discount",
                (AppUtils.decimalAmountWithTwoDigits(data.totalPriceInfo.srpCouponDisc))
            )

            // Joins airline code and flight number per leg, comma-separated. Legs XY+123 and
            // XY+456 give "XY123,XY456". No legs gives "".
            var onwardFlights = ""
            for (flight in data.outBoundFlightDetails) {
                onwardFlights =
                    if (onwardFlights.length == 0) flight.airV + flight.fltNum else onwardFlights + "," + (flight.airV + flight.fltNum)
            }
            bundle.putString("onward_flight", onwardFlights)

            var returnflights = ""
            for (flight in data.inBoundFlightDetails) {
                returnflights =
                    if (returnflights.length == 0) flight.airV + flight.fltNum else returnflights + "," + (flight.airV + flight.fltNum)
            }
            bundle.putString("return_flight", returnflights)
            // Counts this result plus its flightSrpResults. With two entries this logs 3.
            bundle.putInt(
                "combinations",
                data.flightSrpResults.size + 1
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Safe to force-unwrap because the instance is set in init and never cleared.
        mFirebaseAnalytics!!.logEvent("f_response_time_flight_srp_split_screen", bundle)

        AppUtils.firebaseEmailSend(mActivity,bundle.toString(),"f_response_time_flight_srp_split_screen")

        // Copies the bundle into JSON for the return value. A key whose put throws is dropped
        // silently.
        val json = JSONObject()
        val keys = bundle.keySet()
        for (key in keys) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e: JSONException) {
            }

        }

        val addToCartEvent = JsonObject()
        addToCartEvent.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        addToCartEvent.addProperty("Tool", "Firebase")

        addToCartEvent.addProperty("EventName", "F_Add_to_Cart_Flight_SRP_Screen")
        addToCartEvent.addProperty("CreatedBy", "Android")
        addToCartEvent.addProperty("Attributes", json.toString())

        // The returned object holds only the bundle keys parsed back into a Gson object, not the
        // DeviceId/Tool envelope built above.
        val addToCartEventData = JsonParser().parse(json.toString()).asJsonObject
        return addToCartEventData
    }

    /**
     * Logs the review booking event from the values passed in and returns the logged attributes as
     * JSON.
     */
    fun fireBaseReviewScreenEventCalling(mPreferencesManager: PreferencesManager,airlineCode: String,diffSec:Int,
                                         srpPrice: Double,srpCouponName: String?,srpCouponDisc: Double,
                                         isFareJump:Boolean, isSoldOut: Boolean,isOlcSelected: Boolean,isBaggageProtectionDisplay:Boolean,baggageAmount: Double,jsonObject: JSONObject,insuranceDisplay:Boolean,insuranceAmt:String,displayBaggege:String,
                                         addonsDisplayed:ArrayList<String>,addonTotal:Double,addonsPreselected:ArrayList<String>,
                                         farediff:Double): JsonObject {
        var bundle:Bundle = Bundle()
        val searchObject = Gson().fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )
        try {
            if (searchObject.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                bundle.putInt(
                    "Dep_Date",
                    Constants.getFireBaseDate(
                        searchObject.depDate,
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
            } else {
                bundle.putString("Trip_Type", "Round Trip")
                bundle.putInt(
                    "Dep_Date",
                    Constants.getFireBaseDate(
                        searchObject.depDate,
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
                bundle.putInt(
                    "Return_Date",
                    Constants.getFireBaseDate(
                        mPreferencesManager.getRetDate(),
                        "yyyyMMdd",
                        Constants.DOBFORMAT1
                    )
                )
            }

            bundle.putString("Sector", searchObject.from + "_" + searchObject.to)
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )

            var classtype = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classtype = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classtype = "Business"
            }

            if (mPreferencesManager.classType.equals("f", true)) {
                classtype = "First"
            }
            bundle.putString("Flight_Selected", airlineCode)


            bundle.putDouble(
                "SRP_Price",
                (AppUtils.decimalAmountWithTwoDigits(srpPrice))
            )


            // A null or empty coupon name is logged as "".
            if(srpCouponName !=null && srpCouponName.length > 0){
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            }else {
                bundle.putString("SRP_Coupon_Name", "")
            }

            bundle.putDouble(
                "Coupon_Discount",
                (AppUtils.decimalAmountWithTwoDigits(srpCouponDisc))
            )

            bundle.putInt(
                "Farequote_Response_Time",
                diffSec
            )
            // Joins the displayed add-ons with commas. An empty list leaves "".
            var displayed = ""
            if(addonsDisplayed.size != 0) {
                for (i in 0 until addonsDisplayed.size){
                    if(i == 0)
                        displayed = addonsDisplayed.get(i)
                    else
                        displayed = displayed + "," + addonsDisplayed.get(i)
                }

            }
            var preselected = ""
            if(addonsPreselected.size != 0) {
                for (i in 0 until addonsPreselected.size){
                    if(i == 0)
                        preselected = addonsPreselected.get(i)
                    else
                        preselected = preselected + "," + addonsPreselected.get(i)
                }

            }
            bundle.putString("addons_displayed",displayed)
            bundle.putString("addons_preselected",preselected)
            bundle.putDouble("addons_price", AppUtils.decimalAmountWithTwoDigits(addonTotal))
            bundle.putDouble(
                "Fare_Jump",
                (AppUtils.decimalAmountWithTwoDigits(farediff))
            )

            bundle.putBoolean(
                "Sold_Out",
                isSoldOut
            )

            // getString throws when onlineCheckinAmt is absent. Every key is already in the bundle
            // by this point, so the catch only ends these checks.
            if (isOlcSelected) {
                jsonObject.getString("onlineCheckinAmt")
                var currencytype = mPreferencesManager.currencyType
            }

            if (jsonObject.has("isCfar")) {
                var cfarAmount = jsonObject.getString("cfarAmount")
                var currencytype = mPreferencesManager.currencyType

            }

            if(isBaggageProtectionDisplay) {
                var currencytype = mPreferencesManager.currencyType
            }



        } catch (e: Exception) {
            e.printStackTrace()
        }

        mFirebaseAnalytics!!.logEvent("F_Res_Time_Review_Booking_Screen", bundle)

        AppUtils.firebaseEmailSend(mActivity,bundle.toString(),"F_Res_Time_Review_Booking_Screen")

        val json = JSONObject()
        val keys = bundle.keySet()
        for (key in keys) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e: JSONException) {
            }

        }

        val addToCartEvent = JsonObject()
        addToCartEvent.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        addToCartEvent.addProperty("Tool", "Firebase")

        addToCartEvent.addProperty("EventName", "F_Res_Time_Review_Booking_Screen")
        addToCartEvent.addProperty("CreatedBy", "Android")
        addToCartEvent.addProperty("Attributes", json.toString())

        val addToCartEventData = JsonParser().parse(json.toString()).asJsonObject
        return addToCartEventData
    }
}
