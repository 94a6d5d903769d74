package com.app.rehlat.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.BOOKING_PREFERENCE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.Booking_ID
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.CLASS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_DISCOUNT
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.DEP_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.EVENT_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FAIL
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FIREBASE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FLIGHT_SELCTED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.F_RES_TIME_PAYMENT_STATUS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.MOVE_TO_PG_SCREEN
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.NO_OF_PASSENGER
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PAYABLE_PRICE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PAYMENT_STATUS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PG_SELECTED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PG_SELECTED_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PNR_ID
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.PROCESSING_FEE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.RETURN_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.SECTOR
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.SRP_PRICE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.SUCCESS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TICKET_GENERATED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TICKET_RESPONSE_TIME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TOOL
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TRIP_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.YES
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

// Builds and logs Firebase analytics events for payments, tickets, login, signup and PNR generation.
class FireBaseAnalyticsTracker(val mActivity: Activity) {

    /*FireBase Event Calling*/
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Logs F_Payment_Success from the saved search and the payment details. Any exception inside
     * the try is printed and swallowed, so nothing is logged and the caller is not told.
     */
    fun fPaymentSuccess(
        mPreferencesManager: PreferencesManager,
        airlineCode: String?,
        couponName: String?,
        couponDisc: Double,
        srpCouponName: String?,
        responseTime: Int, isSrpCoupon: Boolean,
        cardType: String,
        reviewBookinPrice: Double,
        isMoveToPgScreen: String,
        isPGSelect: String,
        paymentStatus: String,
        pnrId: Int?,
        bookingId: String,
        srpPrice: Double
    ) {
        var date = 0
        var returnDate = 0
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            val gson = Gson()
            // Parsing the saved search JSON throws or yields null if it is malformed or absent.
            // Either way the catch below ends the method with no event.
            val mSearchObject =
                gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            val flightTripType = mSearchObject.tripType
            // Only "oneway", in any case, counts as one way. Every other value, null included,
            // takes the round trip branch and also writes End_Date.
            if (flightTripType.equals("oneway", ignoreCase = true)) {
                /* Start_Date: Flight journey start date
                Int*/
                bundle.putString("Trip_Type", "One Way")
                // Dates are sent as Ints built with the "yyyyMMdd" pattern, so later dates give
                // larger numbers.
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt("Start_Date", date)
            } else {
                /* Start_Date: Flight journey start date
                Int*/
                /* End_Date: Flight journey end date
                Int*/bundle.putString("Trip_Type", "Round Trip")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                returnDate = Constants.getFireBaseDate(
                    mSearchObject.returnDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt("Start_Date", date)
                bundle.putInt("End_Date", returnDate)
            }

            /* Sector: Start to Depand destination
            String*/bundle.putString("Sector", mSearchObject.from + "_" + mSearchObject.to)

            /* Number_of_Passengers: Total no. of passengers
            Int*/
            bundle.putInt(
                "Number_of_Passengers",
                mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            )

            /*Class : Economy, Business or First*/
            var classType = ""
            // Maps "y" to Economy, "c" to Business and "f" to First, in any case. Any other code
            // leaves Class as an empty string. Since the codes are distinct, the separate "f"
            // check gives the same result as an else-if would.
            if (mPreferencesManager.classType.equals("y", true)) {
                classType = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classType = "Business"
            }
            if (mPreferencesManager.classType.equals("f", true)) {
                classType = "First"
            }
            bundle.putString("Class", classType)

            /* Flight_Selected: flight (Airlines Code)
            String*/bundle.putString("Flight_Selected", airlineCode)

            /* SRP_Price
            Double*/bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(srpPrice))

            /* Coupon_Name: Coupon name
            String
            If no coupon it would be Null*/if (isSrpCoupon) {
                // Exactly one coupon key is written: SRP_Coupon_Name for an SRP coupon, otherwise
                // Coupon_Name. The value may be null.
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            } else {
                bundle.putString("Coupon_Name", couponName)
            }
            // A logged-in user with an empty or null traveller mail falls back to the profile
            // mail. A guest always sends the traveller mail, even if it is null.
            if (mPreferencesManager.userLoginStatus) {
                //Logged-in user: traveller mail if present, otherwise the profile mail
                if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.length > 0) {
                    bundle.putString("email", mPreferencesManager.travellerMail)
                } else {
                    bundle.putString("email", mPreferencesManager.profileUserMail)
                }
            } else {
                //If User not logged in then we are passing mail id from traveller section
                bundle.putString("email", mPreferencesManager.travellerMail)
            }
            /* Coupon_Discount: +/- discount
            Double*/
            bundle.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))

            /* Payable_Price
            Double*/
            bundle.putDouble("Payable_Price", AppUtils.decimalAmountWithTwoDigits(reviewBookinPrice))

            /* PG_Selected: Payment Gateway selected
            String*/
            bundle.putString("PG_Selected", isPGSelect)

            /* PG_Selected_Type (in case of credit card or debit card)
            String*/
            bundle.putString("PG_Selected_Type", cardType)

            /* Processing_Fee
            String*/
            var processingFee = ""
            // The cast throws if the application context is not Application. The catch below turns
            // that into a silent skip of the whole event.
            processingFee =
                ((mActivity.applicationContext as Application)?.getFlightProcessingFee().toString()
                    ?: "")
            bundle.putString("Processing_Fee", processingFee)

            /* Booking_ID
            Booking Id of that transaction*/if (pnrId != null) {
                bundle.putInt("Booking_ID", pnrId)
            }
            bundle.putString("PNR_ID", bookingId)

            /* Payment_Response_Time: Payment response time
            Int*/bundle.putInt("Payment_Response_Time", responseTime)

            // Logging comes before the mail copy, so a failure here also skips the mail.
            mFirebaseAnalytics!!.logEvent("F_Payment_Success", bundle)

            // The mail gets the Bundle's toString form, not a structured copy.
            AppUtils.firebaseEmailSend(mActivity,bundle.toString(),"F_Payment_Success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs F_Res_Time_Ticket_Status, mails it, sends it to Firestore and returns the Gson copy.
     * The search JSON is parsed outside the try, so a malformed value throws to the caller.
     */
    fun fireBaseTicketStatusEventCalling(
        mPreferencesManager: PreferencesManager,
        airlineCode: String?,
        couponName: String?,
        couponDisc: Double,
        srpCouponName: String?,
        srpPrice: Double,
        responseTime: Int, isSrpCoupon: Boolean,
        cardType: String,
        reviewBookinPrice: Double,
        isMoveToPgScreen: String,
        isPGSelect: String,
        isTicketGenerate: String,
        pnrID: Int?,
        booking: String,
        pnr: String,
        mContext: Context
    ): JsonObject {
        var date = 0
        var returnDate = 0
        val bundle = Bundle()
        val gson = Gson()
        val mSearchObject =
            gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        // If any step in this try throws, the keys already put stay in the bundle. The partial
        // bundle is still logged, mailed and returned, because the calls that follow are outside
        // the try.
        try {
            val flightTripType = mSearchObject.tripType
            if (flightTripType.equals("oneway", ignoreCase = true)) {

                /* Dep_Date: Flight journey start date
                Int*/bundle.putString(TRIP_TYPE, "One Way")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt(DEP_DATE, date)
            } else {
                /* Dep_Date: Flight journey start date
                Int*/  /* Return_Date: Flight journey end date
                Int*/
                bundle.putString(TRIP_TYPE, "Round Trip")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                returnDate = Constants.getFireBaseDate(
                    mSearchObject.returnDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt(DEP_DATE, date)
                bundle.putInt(RETURN_DATE, returnDate)
            }

            /* Sector: Start to Depand destination
            String*/bundle.putString(SECTOR, mSearchObject.from + "_" + mSearchObject.to)

            /* No_of_Passengers: Total no. of passengers
            Int*/
            val count = mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            // Counts every traveller type; for example 2 adults, 1 child and 1 infant give 4.
            bundle.putInt(NO_OF_PASSENGER, count)

            /*Class : Economy, Business or First*/
            var classType = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classType = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classType = "Business"
            }
            if (mPreferencesManager.classType.equals("f", true)) {
                classType = "First"
            }
            bundle.putString(CLASS, classType)

            /* Flight_Selected: flight (Airlines Code)
            String*/bundle.putString(FLIGHT_SELCTED, airlineCode)

            /* SRP_Price
            Double*/bundle.putDouble(SRP_PRICE, AppUtils.decimalAmountWithTwoDigits(srpPrice))

            /* SRP coupon: Processing_Fee, otherwise Coupon_Name
            String*/if (isSrpCoupon) {
                // An SRP coupon writes Processing_Fee in place of Coupon_Name. Neither the SRP
                // coupon name nor the fee is sent in the other case.
                bundle.putString(
                    PROCESSING_FEE,
                    (mActivity.applicationContext as Application)
                        ?.getFlightProcessingFee()
                        .toString()
                )
            } else {
                bundle.putString(COUPON_NAME, couponName)
            }

            /* Coupon_Discount: +/- discount
            Double*/
            bundle.putDouble(COUPON_DISCOUNT, AppUtils.decimalAmountWithTwoDigits(couponDisc))

            /* Payable_Price: amount followed by the currency
            String*/
            val payablePrice = AppUtils.decimalFormatAmountTwoDecimals(reviewBookinPrice)
            // Unlike the other events, Payable_Price here is a String with the currency after a
            // space. For example, 12.5 with currency C gives "12.5 C", because the Double form
            // drops a trailing zero.
            bundle.putString(
                PAYABLE_PRICE,
                AppUtils.decimalAmountWithTwoDigits(payablePrice.toDouble())
                    .toString() + " " + mPreferencesManager.currencyType
            )

            /* Move_to_PG_Screen
            String*/
            bundle.putString(MOVE_TO_PG_SCREEN, isMoveToPgScreen)

            /* PG_Selected
            String*/
            bundle.putString(PG_SELECTED, isPGSelect)

            /* PG_Selected_Type (in case of credit card or debit card)
            String*/
            bundle.putString(PG_SELECTED_TYPE, cardType)

            /* Booking_page_preference
            String*/bundle.putString(BOOKING_PREFERENCE, booking)

            /* Ticket response time
            Int*/bundle.putInt(TICKET_RESPONSE_TIME, responseTime)

            /*Ticket Generated*/bundle.putString(TICKET_GENERATED, isTicketGenerate)

            /* PNR_ID
            String*/bundle.putString(PNR_ID, pnr)
            // Payment_Status is derived, not passed in: SUCCESS only when isTicketGenerate equals
            // YES, ignoring case, otherwise FAIL.
            bundle.putString(
                PAYMENT_STATUS, if (isTicketGenerate.equals(YES, true)) SUCCESS else FAIL
            )

            /* Booking_ID
            Booking Id of that transaction*/if (pnrID != null) {
                bundle.putInt(Booking_ID, pnrID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This call is outside the try, so any exception from it reaches the caller.
        mFirebaseAnalytics!!.logEvent("F_Res_Time_Ticket_Status", bundle)

        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "F_Res_Time_Ticket_Status")
        //*********************************** Firestore tracking ************************************
        val jsonObject = JSONObject()
        // Copies the bundle into an org.json object key by key. A key whose put throws
        // JSONException, such as a NaN or infinite Double, is silently dropped.
        for (key in bundle.keySet()) {
            try {
                // JSONObject.wrap turns nested values into JSON types. A null value makes put
                // remove the key instead of storing it.
                jsonObject.put(key, JSONObject.wrap(bundle[key]))
            } catch (e: JSONException) {
            }
        }
        val jsonParser = JsonParser()
        // Reparsing the text gives a Gson JsonObject, which is what callFirestore takes and what
        // this method returns.
        val gsonObject = jsonParser.parse(jsonObject.toString()) as JsonObject
        // The tool and event name are added only to the Firestore and return copy, never to the
        // logged Bundle.
        gsonObject.addProperty(TOOL, FIREBASE)
        gsonObject.addProperty(EVENT_NAME, F_RES_TIME_PAYMENT_STATUS)
        callFirestore(
            mActivity.applicationContext,
            mPreferencesManager,
            gsonObject,
            F_RES_TIME_PAYMENT_STATUS
        )
        return gsonObject
    }

    /**
     * Logs F_Ticket_Success. It uses Dep_Date and Return_Date where F_Payment_Success uses
     * Start_Date and End_Date. All failures are printed and swallowed.
     */
    fun fTicketSuccess(
        mPreferencesManager: PreferencesManager,
        airlineCode: String?,
        couponName: String?,
        couponDisc: Double,
        srpCouponName: String?,
        srpPrice: Double,
        responseTime: Int, isSrpCoupon: Boolean,
        cardType: String,
        reviewBookinPrice: Double,
        isMoveToPgScreen: String,
        isPGSelect: String,
        isTicketGenerate: String,
        pnrID: Int?,
        bookingId: String,
        pnr: String,
        mContext: Context
    ) {
        var date = 0
        var returnDate = 0
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            val gson = Gson()
            val mSearchObject =
                gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            val flightTripType = mSearchObject.tripType
            if (flightTripType.equals("oneway", ignoreCase = true)) {

                /* Dep_Date: Flight journey start date
                Int*/bundle.putString("Trip_Type", "One Way")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt("Dep_Date", date)
            } else {
                /* Dep_Date: Flight journey start date
                Int*/  /* Return_Date: Flight journey end date
                Int*/
                bundle.putString("Trip_Type", "Round Trip")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                returnDate = Constants.getFireBaseDate(
                    mSearchObject.returnDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                bundle.putInt("Dep_Date", date)
                bundle.putInt("Return_Date", returnDate)
            }

            /* Sector: Start to Depand destination
            String*/bundle.putString("Sector", mSearchObject.from + "_" + mSearchObject.to)

            /* Number_of_Passengers: Total no. of passengers
            Int*/bundle.putInt(
                "Number_of_Passengers",
                mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            )

            /*Class : Economy, Business or First*/
            var classType = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                classType = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classType = "Business"
            }
            if (mPreferencesManager.classType.equals("f", true)) {
                classType = "First"
            }
            bundle.putString("Class", classType)

            /* Flight_Selected: flight (Airlines Code)
            String*/bundle.putString("Flight_Selected", airlineCode)

            /* SRP_Price
            Double*/bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(srpPrice))

            /* Coupon_Name: Coupon name
            String
            If no coupon it would be Null*/if (isSrpCoupon) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            } else {
                bundle.putString("Coupon_Name", couponName)
            }
            // A logged-in user always sends the profile mail here, with no traveller mail fallback
            // as in F_Payment_Success.
            if (mPreferencesManager.userLoginStatus) {
                bundle.putString("email", mPreferencesManager.profileUserMail)
            } else {
                bundle.putString("email", mPreferencesManager.travellerMail)
            }

            /* Coupon_Discount: +/- discount
            Double*/
            bundle.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))

            /* Payable_Price
            Double*/
            val payablePrice = AppUtils.decimalFormatAmountTwoDecimals(reviewBookinPrice)
            // Payable_Price stays a Double here, rounded to two digits after the formatting step.
            bundle.putDouble("Payable_Price", AppUtils.decimalAmountWithTwoDigits(payablePrice.toDouble()))

            /* PG_Selected
            String*/bundle.putString("PG_Selected", isPGSelect)

            /* PG_Selected_Type (in case of credit card or debit card)
            String*/bundle.putString("PG_Selected_Type", cardType)

            /* Booking_ID
            Booking Id of that transaction*/if (pnrID != null) {
                bundle.putInt("Booking_ID", pnrID)
            }
            bundle.putString("PNR_ID", bookingId)

            /* Ticket_Response_Time
            Int*/bundle.putInt("Ticket_Response_Time", responseTime)

            mFirebaseAnalytics!!.logEvent("F_Ticket_Success", bundle)
            AppUtils.firebaseEmailSend(mContext, bundle.toString(), "F_Ticket_Success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Login Event Calling
    fun fireBaseLoginEventCalling(
        mPreferencesManager: PreferencesManager?,
        loginMedium: String,
        loginResponse: String
    ) {
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            // The !! throws on a null PreferencesManager. The catch below turns that into no
            // event.
            bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, so letters
            // such as "i" always become "I".
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Login_Medium", loginMedium)
            bundle.putString("Currency", mPreferencesManager.currencyType)
            bundle.putString("Log_in_Respone", loginResponse)
            mFirebaseAnalytics!!.logEvent("Login", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //Signup event calling
    fun fireBaseSignupEventCalling(
        mPreferencesManager: PreferencesManager?,
        signupMedium: String,
        signupResponse: String
    ) {
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Sign_Up_Medium", signupMedium)
            bundle.putString("Currency", mPreferencesManager.currencyType)
            bundle.putString("Sign_Up_Response", signupResponse)
            mFirebaseAnalytics!!.logEvent("Signup", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*PNRID generation and Booking ID generation*/
    fun fireBasePnrGeneratingEventCalling(
        mPreferencesManager: PreferencesManager?,
        pnrId: String,
        pnr: String
    ) {
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("PNR_ID", pnr)
            bundle.putString("Booking_ID", pnrId)

            // Unlike the other methods, a failure here is swallowed without printing anything.
            mFirebaseAnalytics!!.logEvent("F_PNR_IDs_PG_Selection_Screen", bundle)
        } catch (e: Exception) {
        }
    }
}
