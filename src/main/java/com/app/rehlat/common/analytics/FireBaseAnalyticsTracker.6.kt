package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.Booking_ID
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.CLASS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_DISCOUNT
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.CURRENCY
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.DOMAIN
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.END_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.EVENT_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FIREBASE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FLIGHT_SELCTED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.F_PSP_INITIATED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.F_RES_TIME_PAYMENT_STATUS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.KARAM_APPLIED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.LANGUAGE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.NO_OF_PASSENGER
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PAYABLE_PRICE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PG_SELECTED_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PNR_ID
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PROCESSING_FEE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.SECTOR
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.START_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TOOL
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TRIP_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.USER_TYPE
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale

class FireBaseAnalyticsTracker(private val mActivity: Activity) {
    /**
     * Every event method dereferences this with !!, so it must hold an instance before any of them
     * is called, or the call throws a NullPointerException.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun callBrandedFarePopup(
        brandedFaresReviewPopup: String,
        flightsBeans: QuotaFareFlightSpecificResultBean,
        brandedFares: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
        mPreferencesManager: PreferencesManager,
        cabin: String
    ): JsonObject {
        val params = Bundle()

        // brandedFares must hold at least two entries: index 0 is reported as the selected fare
        // and index 1 as the first alternative. A null totalAmountwithMarkUp throws.
        params.putString("selected_fare_brand_name", brandedFares[0].brandname)
        params.putDouble("selected_fare_amt", brandedFares[0].totalAmountwithMarkUp!!)
        params.putString("selected_fare_cur", mPreferencesManager.currencyType)
        // The cabin value gets a " kgs" suffix, e.g. "7" becomes "7 kgs".
        params.putString("selected_fare_cabin_bag", cabin + " kgs")
        params.putString("selected_fare_Check_in_bag", brandedFares[0].checkin)

        params.putString("fare_1_brand_name", brandedFares[1].brandname)
        params.putDouble("fare_1_fare_amt", brandedFares[1].totalAmountwithMarkUp!!)
        params.putString("fare_1_fare_cur", mPreferencesManager.currencyType)
        params.putString("fare_1_cabin_bag", cabin + " kgs")
        params.putString("fare_1_Check_in_bag", brandedFares[1].checkin)

        // A third fare is reported only when the list has one.
        if (brandedFares.size > 2) {
            params.putString("fare_2_brand_name", brandedFares[2].brandname)
            params.putDouble("fare_2_fare_amt", brandedFares[2].totalAmountwithMarkUp!!)
            params.putString("fare_2_fare_cur", mPreferencesManager.currencyType)
            params.putString("fare_2_cabin_bag", cabin + " kgs")
            params.putString("fare_2_Check_in_bag", brandedFares[2].checkin)
        }

        params.putString("domain", mPreferencesManager.userSelectedDomainName)

        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        // Sector is "from_to" from the stored search, e.g. "AAA_BBB".
        params.putString("sector", searchObject.from + "_" + searchObject.to)

        val application = mActivity.applicationContext as Application
        val bean = application.getResultBean()


        var selectedFlight: String = ""
        // A null bean, flight list or first-leg airV stops the loop; legs gathered before the
        // failure are kept.
        try {
            for (flihgtDetailsBean in bean!!.outBoundFlightDetails!!) {
                if (selectedFlight.length > 0) {
                    // Legs are joined with commas in outbound order, e.g. two legs give
                    // "AA_1,BB_2".
                    selectedFlight += "," + flihgtDetailsBean.airV + "_" + flihgtDetailsBean.fltNum
                } else {
                    selectedFlight = flihgtDetailsBean.airV!! + "_" + flihgtDetailsBean.fltNum
                }
            }

        }catch (e: Exception){
            // selected_flight is sent with whatever was collected so far
        }

        params.putString("selected_flight", selectedFlight)


        mFirebaseAnalytics!!.logEvent(brandedFaresReviewPopup, params)
        // The same bundle, as text, is also handed to firebaseEmailSend under the event name.
        AppUtils.firebaseEmailSend(mActivity, params.toString(), brandedFaresReviewPopup)


        // Each bundle value is wrapped into a JSONObject. A key whose put throws is dropped
        // silently, and the result is reparsed into a Gson JsonObject for the caller.
        val jsonObject = params.let { bundle ->
            val json = JSONObject()
            bundle.keySet().forEach {
                try {
                    json.put(it, JSONObject.wrap(bundle.get(it)))
                } catch (e: JSONException) {
                }
            }
            json

        }
        val jsonTree = JsonParser().parse(jsonObject.toString())
        val jsonObject1 = jsonTree.asJsonObject
        return jsonObject1
    }

    fun callSelectedBrandedFare(
        info: QuotaFareFlightSpecificTotalPriceInfoVMBean,
        cabin: String,
        mPreferencesManager: PreferencesManager,
        isA2C: Boolean
    ): JsonObject {

        val params = Bundle()

        params.putString("fare_1_brand_name", info.brandname)
        params.putDouble("fare_1_fare_amt", info.totalAmountwithMarkUp!!)
        params.putString("fare_1_fare_cur", mPreferencesManager.currencyType)
        params.putString("fare_1_cabin_bag", cabin + " kgs")
        params.putString("fare_1_Check_in_bag", info.checkin)

        params.putString("domain", mPreferencesManager.userSelectedDomainName)

        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        params.putString("sector", searchObject.from + "_" + searchObject.to)

        val application = mActivity.applicationContext as Application
        val bean = application.getResultBean()

        var selectedFlight: String = ""

        // There is no try here, so a null result bean, a null flight list or a null airV on the
        // first leg throws out of the method before anything is logged.
        for (flihgtDetailsBean in bean!!.outBoundFlightDetails!!) {
            if (selectedFlight.length > 0) {
                selectedFlight += "," + flihgtDetailsBean.airV + "_" + flihgtDetailsBean.fltNum
            } else {
                selectedFlight = flihgtDetailsBean.airV!! + "_" + flihgtDetailsBean.fltNum
            }

        }


        // screen_name tells the add-to-cart screen ("a2c") from the fare detail screen.
        if(isA2C){

            params.putString("screen_name", "a2c")
        }else {
            params.putString("screen_name", "fare_detail")
        }

        params.putString("selected_flight", selectedFlight)


        mFirebaseAnalytics!!.logEvent("u_f_review_branded_fares", params)
        AppUtils.firebaseEmailSend(
            mActivity,
            params.toString(),
            "u_f_review_branded_fares"
        )


        val jsonObject = params.let { bundle ->
            val json = JSONObject()
            bundle.keySet().forEach {
                try {
                    json.put(it, JSONObject.wrap(bundle.get(it)))
                } catch (e: JSONException) {
                }
            }
            json

        }

        val jsonTree = JsonParser().parse(jsonObject.toString())
        val jsonObject1 = jsonTree.asJsonObject
        return jsonObject1
    }


    /*logs the PSP initiated event and forwards its attributes to Firestore*/
    fun fireBasePgSelectingEventCalling(
        params: Bundle,
        mPreferencesManager: PreferencesManager,
        airlineCode: String,
        couponName: String,
        couponDisc: Double,
        responseTime: Int,
        cardType: String,
        karamAmout: Double,
        payablePrice: Double,
        pnrID: Int?,
        pnr : String
    ): JsonObject {
        // The stored search is parsed outside the try, so malformed JSON throws before any event
        // is logged.
        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        // Any exception ends the filling of params, but the event is still logged below with the
        // keys put so far.
        try {
            params.putString(DOMAIN, mPreferencesManager.userSelectedDomainName)
            params.putString(
                LANGUAGE,
                mPreferencesManager.getLanguage()!!.uppercase(Locale.ENGLISH)
            )
            params.putString(
                USER_TYPE,
                if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
            )
            params.putString(CURRENCY, mPreferencesManager.currencyType)
            // Any trip type other than "oneway", ignoring case, is reported as a round trip.
            if (searchObject.tripType.equals("oneway", ignoreCase = true)) {

                params.putString(TRIP_TYPE, "One Way")

                val fromDate = searchObject.depDate
                // START_DATE is sent as a formatted string here, while END_DATE below is sent as
                // the Int from getFireBaseDate.
                val depDate11: String = Constants.getParseFormattoString(
                    fromDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                params.putString(START_DATE, depDate11)
            } else {
                params.putString(TRIP_TYPE, "Round Trip")
                val depDate = searchObject.depDate
                val depDate1: String = Constants.getParseFormattoString(
                    depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                val depDate2: Int = Constants.getFireBaseDate(
                    searchObject.returnDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                params.putString(START_DATE, depDate1)
                params.putInt(END_DATE, depDate2)
            }
            params.putString(
                SECTOR,
                searchObject.from + "_" + searchObject.to
            )
            // The passenger count sums adults, children and infants, e.g. 2 + 1 + 1 = 4.
            val number_of_flights =
                searchObject.adults + searchObject.children + searchObject.infant
            params.putInt(NO_OF_PASSENGER, number_of_flights)
            var classType: String? = ""
            // Class codes y, c and f map to Economy, Business and First, ignoring case. Any other
            // code leaves the value as an empty string.
            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) classType =
                "Economy" else if (mPreferencesManager.classType.equals(
                    "c",
                    ignoreCase = true
                )
            ) classType = "Business"
            if (mPreferencesManager.classType.equals("f", ignoreCase = true)) classType = "First"
            params.putString(CLASS, classType)


            params.putString(
                FLIGHT_SELCTED,
                airlineCode
            )
            params.putString(COUPON_NAME, couponName)
            // Money values are passed through decimalAmountWithTwoDigits before logging.
            params.putDouble(COUPON_DISCOUNT, AppUtils.decimalAmountWithTwoDigits(couponDisc))
            params.putString(PG_SELECTED_TYPE,cardType)


            params.putDouble(KARAM_APPLIED,AppUtils.decimalAmountWithTwoDigits(karamAmout))

            params.putDouble(PAYABLE_PRICE, AppUtils.decimalAmountWithTwoDigits(payablePrice))

            // The processing fee is sent as a string, not a number.
            params.putString(
                PROCESSING_FEE,
                (mActivity.getApplicationContext() as Application).getFlightProcessingFee()
                    .toString() + ""
            )

            // PNR_ID always comes from pnr, even when pnrID is null.
            params.putString(PNR_ID,pnr)

            // Booking_ID is added only when a booking id exists.
            if(pnrID != null){
                params.putInt(Booking_ID, pnrID!!.toInt())
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        mFirebaseAnalytics!!.logEvent(F_PSP_INITIATED, params)


        AppUtils.firebaseEmailSend(
            mActivity,
            params.toString(),
            F_PSP_INITIATED
        )


        val jsonObject = params.let { bundle ->
            val json = JSONObject()
            bundle.keySet().forEach {
                try {
                    json.put(it, JSONObject.wrap(bundle.get(it)))
                } catch (e: JSONException) {
                }
            }
            json

        }
        val jsonTree = JsonParser().parse(jsonObject.toString())
        val jsonObject1 = jsonTree.asJsonObject


        // TOOL and EVENT_NAME go only into the returned JSON and the Firestore copy, never into
        // the bundle logged to Firebase Analytics.
        jsonObject1.addProperty(TOOL, FIREBASE)
        jsonObject1.addProperty(EVENT_NAME, F_PSP_INITIATED)
       // Only the PSP initiated event goes to callFirestore, and it receives the JSON copy that
       // already carries TOOL and EVENT_NAME.
       callFirestore(mActivity.applicationContext,mPreferencesManager,jsonObject1, F_PSP_INITIATED)

        return jsonObject1
    }

    fun fireBasePaymentStatusEventCalling(
        mPreferencesManager: PreferencesManager,
        airlineCode: String?,
        couponName: String?,
        couponDisc: Double,
        srpCouponName: String?,
        responseTime: Int,
        isSrpCoupon: Boolean,
        cardType: String,
        reviewBookinPrice: Double,
        isMoveToPgScreen: String,
        isPGSelect: String,
        paymentStatus: String,
        pnrId: Int?
    ): JsonObject {
        val params = Bundle()
        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        try {
            if (searchObject.tripType.equals("oneway", ignoreCase = true)) {
                params.putString(
                    "Trip_Type",
                    "One Way"
                )
                // In this event the departure date is an Int from getFireBaseDate, not a string.
                val depDate1: Int = Constants.getFireBaseDate(
                    searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1
                )
                params.putInt(
                    "Dep_Date",
                    depDate1
                )
            }else {
                params.putString(
                    "Trip_Type",
                    "Round Trip"
                )
                val depDate1: Int = Constants.getFireBaseDate(
                    searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1
                )
                val retDate: Int = Constants.getFireBaseDate(
                    searchObject.returnDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                params.putInt(
                    "Dep_Date",
                    depDate1
                )
                params.putInt(
                    "Return_Date",
                    retDate
                )
            }

            params.putString(
                "Sector",
                searchObject.from + "_" + searchObject.to
            )
            val number_of_flights =
                searchObject.adults + searchObject.infant + searchObject.children
            params.putInt(
                "Number_of_Passengers",
                number_of_flights
            )
            var classType: String? = ""
            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) classType =
                "Economy" else if (mPreferencesManager.classType.equals(
                    "c",
                    ignoreCase = true
                )
            ) classType = "Business"
            if (mPreferencesManager.classType.equals("f", ignoreCase = true)) classType = "First"
            params.putString("Class", classType)
            params.putString(
                "Flight_Selected",
                airlineCode
            )
            // Only one coupon key is sent: SRP_Coupon_Name for a search-page coupon, otherwise
            // Coupon_Name.
            if (isSrpCoupon) {
                params.putString(
                    "SRP_Coupon_Name",
                    srpCouponName
                )
            } else {
                params.putString("Coupon_Name", couponName)
            }
            // A logged-in user's traveller mail wins when it is non-empty, otherwise the profile
            // mail is used. A guest always gets the traveller mail, even when it is null.
            if (mPreferencesManager.userLoginStatus) {
                if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.length > 0) {
                    params.putString(
                        "email",
                        mPreferencesManager.travellerMail
                    )
                } else {
                    params.putString(
                        "email",
                        mPreferencesManager.profileUserMail
                    )
                }
            } else {
                params.putString(
                    "email",
                    mPreferencesManager.travellerMail
                )
            }
            params.putDouble(
                "Coupon_Discount",
                AppUtils.decimalAmountWithTwoDigits(couponDisc)
            )
            params.putDouble(
                "Payable_Price",
                AppUtils.decimalAmountWithTwoDigits(reviewBookinPrice)
            )
            params.putString(
                "Move_to_PG_Screen",
                isMoveToPgScreen
            )
            params.putString(
                "PG_Selected",
                isPGSelect
            )
            params.putString(
                "PG_Selected_Type",
                cardType
            )
            // Both keys carry the same responseTime value.
            params.putInt("Response_Time", responseTime)
            params.putInt(
                "Payment_Response_Time",
                responseTime
            )
            params.putString(
                "Payment_Status",
                paymentStatus
            )
            params.putString(
                "Processing_Fee", (mActivity.applicationContext as Application).flightProcessingFee.toString() + ""
            )
            // Both ids come from pnrId: Booking_ID as the Int and PNR_ID as its decimal text, e.g.
            // 1234 and "1234". Neither is sent when pnrId is null.
            if (pnrId != null) {
                params.putInt(
                    "Booking_ID",
                    pnrId.toInt()
                )
                params.putString(
                    "PNR_ID",
                    pnrId.toInt().toString()
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        mFirebaseAnalytics!!.logEvent(F_RES_TIME_PAYMENT_STATUS, params)

        AppUtils.firebaseEmailSend(
            mActivity,
            params.toString(),
            F_RES_TIME_PAYMENT_STATUS
        )



        val jsonObject = params.let { bundle ->
            val json = JSONObject()
            bundle.keySet().forEach {
                try {
                    json.put(it, JSONObject.wrap(bundle.get(it)))
                } catch (e: JSONException) {
                }
            }
            json

        }


        // Unlike the other methods, this returns a wrapper: the event's attributes travel as one
        // JSON string under "Attributes", not as a nested object.
        val jsonObject1 = JsonObject()
        jsonObject1.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        jsonObject1.addProperty("Tool", "Firebase")
        jsonObject1.addProperty("EventName", F_RES_TIME_PAYMENT_STATUS)
        jsonObject1.addProperty("CreatedBy", "Android")
        jsonObject1.addProperty("Attributes", jsonObject.toString())
        return jsonObject1

    }


}
