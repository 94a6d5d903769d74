package com.app.rehlat.common.analytics

import android.app.Activity
import android.os.Bundle
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.singular.sdk.Singular
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends funnel events for the review and traveller screens to Firebase, and for review also to
 * Singular. The bundle contents are returned as JSON for further reporting.
 */
class FireBaseAnalyticsTracker(private val mActivity: Activity) {
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    fun fireBaseReviewScreenContinueClickEventCalling(
        mPreferencesManager: PreferencesManager,
        airlineCode: String,
        diffSec: Int,
        srpPrice: Double,
        srpCouponName: String?,
        couponName: String?,
        couponDisc: Double,
        reviewBookinPrice: Double,
        isLayover: Boolean,
        isSrpCoupon: Boolean,
        isOlcSelected: Boolean,
        jsonObject: JSONObject,
        isBrbChecked: Boolean,
        brbAmount: Double,
        result: Result,
        addbaggage: String
    ): JSONObject{
        val bundle = Bundle()

        val gson = Gson()
        // Parsed outside the try block. object1 is read again after that block when building the
        // Singular event, so searchObject must hold a parseable SearchObject or the exception
        // there is not caught.
        val object1 = gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        // Any exception stops filling the bundle. The Firebase event below is still logged,
        // carrying only the keys put before the failure.
        try {
            if(object1.tripType.equals("oneway", true)){
                bundle.putString("Trip_Type", "One Way")
                // Dates go into the bundle as Int. A round trip adds Return_Date as well.
                bundle.putInt("Dep_Date", Constants.getFireBaseDate(object1.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
            }else{
                bundle.putString("Trip_Type", "Round Trip")
                val depDate = Constants.getFireBaseDate(object1.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                val returnDate = Constants.getFireBaseDate(object1.returnDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDate)
                bundle.putInt("Return_Date", returnDate)
            }
            bundle.putString("Sector", object1.from+"_"+object1.to)
            bundle.putInt("Number_of_Passengers", object1.adults+object1.children+object1.infant)
            // Class type is matched ignoring case: y is Economy, c is Business, f is First. Any
            // other value is sent as an empty string.
            val cabinType =
                if (mPreferencesManager.classType.equals(
                        "y",
                        true
                    )
                ) "Economy" else if (mPreferencesManager.classType.equals(
                        "c",
                        true
                    )
                ) "Business" else ""
            bundle.putString(
                "Class",
                if (mPreferencesManager.classType.equals(
                        "f",
                        true
                    )
                ) "First" else cabinType
            )
            bundle.putInt("SRP_Response_Time", mPreferencesManager.srpResultResponesTime)
            bundle.putString("Flight_Selected", airlineCode)
            // SRP_Price is the stored coupon price minus srpPrice. For example, 120.0 and 15.5
            // give 104.5 before decimalAmountWithTwoDigits.
            bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(mPreferencesManager.srpCouponPrice-srpPrice))

            // Null coupon names become empty strings, so both coupon keys are always present on
            // this event.
            if (srpCouponName != null) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            }else{
                bundle.putString("SRP_Coupon_Name", "")
            }
            if (couponName != null) {
                bundle.putString("Coupon_Name", couponName)
            }else{
                bundle.putString("Coupon_Name", "")
            }
            bundle.putInt("Farequote_Response_Time", diffSec)

            // Logged-in users send the traveller mail if it is non-empty, else the profile mail.
            // Guests always send the traveller mail, even when it is null or empty.
            if(mPreferencesManager.userLoginStatus){
                if(mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.isNotEmpty()){
                    bundle.putString("email", mPreferencesManager.travellerMail)
                }else{
                    bundle.putString("email", mPreferencesManager.profileUserMail)
                }
            }else{
                bundle.putString("email", mPreferencesManager.travellerMail)
            }
            bundle.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))
            bundle.putDouble("Review_Booking_Price", AppUtils.decimalAmountWithTwoDigits(reviewBookinPrice))
            bundle.putBoolean("Layover", isLayover)

            if (isOlcSelected) {
                val olc_pr  = jsonObject.getString("onlineCheckinAmt")
                mPreferencesManager.currencyType
            }
            if(jsonObject.has("isCfar")){
                val cfar_pr = jsonObject.getString("cfarAmount")
                 mPreferencesManager.currencyType
            }
            if (isBrbChecked) {
                val brb_pr = mPreferencesManager.currencyType
            }


        }catch (e:Exception){
            e.printStackTrace()
        }
        // Logged outside the try block, so a partly filled bundle is still sent.
        mFirebaseAnalytics!!.logEvent("F_Review_Booking_Screen", bundle)

        val userType = if(mPreferencesManager.userLoginStatus){
            "Logged in"
        }else{
            "Guest"
        }
        val cabinTypeException =
            if (mPreferencesManager.classType.equals(
                    "y",
                    true
                )
            ) "Economy" else if (mPreferencesManager.classType.equals(
                    "c",
                    true
                )
            ) "Business" else ""

        val classCabin =
            if (mPreferencesManager.classType.equals(
                    "f",
                    true
                )
            ) "First" else cabinTypeException
        var departureDate = 0
        var returnDate = 0
        // Unlike the Firebase bundle, these dates and the trip type come from preferences in
        // yyyy-MM-dd form, not from searchObject. For one way, returnDate stays 0.
        val tripExceptionType : String = if(mPreferencesManager.tripType.equals("oneway", true)){
            departureDate = Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            "One Way"
        }else{
            departureDate = Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            returnDate = Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            "Round Trip"
        }
        val totPax : Int = object1.adults+object1.children+object1.infant
        // Singular.event takes alternating name/value arguments. Adding or removing one without
        // its partner shifts every later pair. Origin comes from the first outbound segment, and
        // destination and airline from the last. An empty outBoundFlightDetails list throws here,
        // outside any try.
        Singular.event(
            "F_Review_Booking",
            "Domain",
            mPreferencesManager.userSelectedDomainName,
            "User_Type",
            userType,
            "Currency",
            mPreferencesManager.currencyType,
            "Dep_Date",
            departureDate,
            "Return_Date",
            returnDate,
            "Trip_Type",
            tripExceptionType,
            "Language",
            mPreferencesManager.language.uppercase(Locale.ENGLISH),
            "Sector",
            mPreferencesManager.depAirportCode+"_"+mPreferencesManager.arrAirportCode,
            "Class",
            classCabin,
            WebEngageConstantKeys.FlightCart1.ADULT,
            object1.adults,
            WebEngageConstantKeys.FlightCart1.CHILDREN,
            object1.children,
            WebEngageConstantKeys.FlightCart1.INFANT,
            object1.infant,
            "SRP_Price",
            result.totalPriceInfo?.totalAmountwithMarkUp,
            "Number_of_Passengers",
            totPax,
            "Route",
            (mActivity.applicationContext as Application).flightroute,
            "From_City_Code",
            result.outBoundFlightDetails[0].startAirp,
            "From_City_Name",
            result.outBoundFlightDetails[0].startCity,
            "To_City_Code",
            result.outBoundFlightDetails[result.outBoundFlightDetails.size-1].endAirp,
            "To_City_Name",
            result.outBoundFlightDetails[result.outBoundFlightDetails.size-1].endCity,
            "Airline_Code",
            result.outBoundFlightDetails[result.outBoundFlightDetails.size-1].airV,
            "Airline_Name",
            result.outBoundFlightDetails[result.outBoundFlightDetails.size-1].airlineName,
            "Developer_Identity",
            mPreferencesManager.oneSignalUUID
        )

        // put throws JSONException for NaN or infinite doubles. Such keys are skipped, so the
        // returned JSON can hold fewer keys than the logged bundle.
        val sendJSONObject = JSONObject()
            for (key in bundle.keySet()) {
                try {
                    sendJSONObject.put(key, JSONObject.wrap(bundle[key]))
                } catch (e: JSONException) {
                }
            }

        return sendJSONObject

    }

    /**
     * Builds the same attributes that are logged as F_Travellers_Details_Screen. They are returned
     * wrapped with device and tool fields.
     */
    fun fireBaseTravellerDetailsScreenEventCalling(mPreferencesManager: PreferencesManager?, airlineCode: String, srpPrice: Double, srpCouponName: String?, couponName: String?, couponDisc: Double, reviewBookinPrice: Double, travellersList: List<AdultBean>?, isSrpCoupon: Boolean,  phoneNumber: String, travellerDetailsPrice:Double, isWhatsUP: Boolean, whatsUpAmt: Double, insuranceDisplay: Boolean, insranceAmt: String): JsonObject {
        val bundle = Bundle()
        try{
            // A null manager throws here inside the try, leaving the bundle empty. It is
            // dereferenced again after the try block when adding DeviceId, where nothing catches
            // the exception.
            mPreferencesManager!!
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
             bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            if(mPreferencesManager.userLoginStatus){
                bundle.putString("User_Type", "Logged in")
            }else{
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Currency", mPreferencesManager.currencyType)

            if(mPreferencesManager.tripType.equals("oneway", true)){
                bundle.putString("Trip_Type", "One Way")
                bundle.putInt("Dep_Date", Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
            }else{
                bundle.putString("Trip_Type", "Round Trip")
                val depDate = Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
                val returnDate = Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDate)
                bundle.putInt("Return_Date", returnDate)
            }

            bundle.putString("Sector", mPreferencesManager.depAirportCode+"_"+mPreferencesManager.arrAirportCode)
            val gson = Gson()
            val object1 = gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

            bundle.putInt("Number_of_Passengers", object1.adults+object1.children+object1.infant)

            val cabinType =
                if (mPreferencesManager.classType.equals(
                        "y",
                        true
                    )
                ) "Economy" else if (mPreferencesManager.classType.equals(
                        "c",
                        true
                    )
                ) "Business" else ""
            bundle.putString(
                "Class",
                if (mPreferencesManager.classType.equals(
                        "f",
                        true
                    )
                ) "First" else cabinType
            )

            // Pax keys are numbered from 1, in list order, giving Pax_1_Name, Pax_2_Name and so
            // on. A null list adds none.
            if(travellersList != null){
                 for(i in travellersList.indices){
                     bundle.putString("Pax_"+(i+1)+"_Name",(travellersList[i].firstName+" "+travellersList[i].lastName))
                 }
            }

            bundle.putString("Flight_Selected", airlineCode)
            bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(srpPrice))

            // Only one of SRP_Coupon_Name or Coupon_Name is put, depending on isSrpCoupon. Unlike
            // the review screen, a null name is stored as is.
            if (isSrpCoupon) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            }else{
                bundle.putString("Coupon_Name", couponName)
            }
            bundle.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))
            if(mPreferencesManager.userLoginStatus){
                if(mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.isNotEmpty()){
                    bundle.putString("email", mPreferencesManager.travellerMail)
                }else{
                    bundle.putString("email", mPreferencesManager.profileUserMail)
                }
            }else{
                bundle.putString("email", mPreferencesManager.travellerMail)
            }
            bundle.putString("Phone_Number", phoneNumber)
            bundle.putDouble("Review_Booking_Price", AppUtils.decimalAmountWithTwoDigits(reviewBookinPrice))
            bundle.putDouble("Traveller_Details_Price", AppUtils.decimalAmountWithTwoDigits(travellerDetailsPrice))
            if (isWhatsUP) {
                val whatUP_pr = mPreferencesManager.currencyType
            }
            if (insuranceDisplay) {
                val insu_pr = mPreferencesManager.currencyType
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        mFirebaseAnalytics!!.logEvent("F_Travellers_Details_Screen", bundle)
        val sendJSONObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                sendJSONObject.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e: JSONException) {
            }
        }
        val jsonObject = JsonObject()
        jsonObject.addProperty("DeviceId", mPreferencesManager!!.oneSignalUUID)
        jsonObject.addProperty("Tool", "Firebase")
        jsonObject.addProperty("EventName", "F_Travellers_Details_Screen")
        jsonObject.addProperty("CreatedBy", "Android")
        // Attributes holds the bundle JSON as a string, not as a nested object.
        jsonObject.addProperty("Attributes", sendJSONObject.toString())

        return jsonObject
    }

}
