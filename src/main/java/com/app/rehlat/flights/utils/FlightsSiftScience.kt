/*
 * Builds fraud-analytics event payloads for account, login, cart, promotion, order, transaction,
 * search and credit actions, and hands each one to Application.callSiftSciencCallback. Every
 * method reads its inputs from its arguments and from values already stored in PreferencesManager,
 * so those preferences must be filled in before the matching event is raised. Each method fills a
 * top-level Gson JsonObject with $type, $api_key and user or session fields, then attaches a
 * nested $app object of app version and device details. Every body sits in a try/catch on
 * Exception, so any failure (a bad parse, a missing JSON key, an empty list) prints a stack trace
 * and sends no event, and the caller never sees an error.
 */
package com.app.rehlat.flights.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.widget.EditText
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Holds no fields, so the methods share no state with each other and can be called in any order on
 * any instance. The only shared inputs are PreferencesManager, HotelConstants.sessionKey() and the
 * device settings read inside each method.
 */
class FlightsSiftScience {

    /**
     * Reads the sign-up EditText contents at call time, so it must run before the form is cleared.
     * The HardwareIds lint suppression covers the ANDROID_ID read further down.
     * mPreferencesManager is passed in but not read here.
     */
    @SuppressLint("HardwareIds")
    fun createAccountSiftScienceEvent(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        signupEmailEditText: EditText,
        loginType: String,
        refereralUserId: String,
        signupFirtNameEditText: EditText,
        signupLastNameText: EditText
    ) {
        try {
            val mCreateAccountSiftScienceObject: JsonObject = JsonObject()
            // $phone is always sent as an empty string for this event.
            mCreateAccountSiftScienceObject.addProperty("\$phone", "")
            mCreateAccountSiftScienceObject.addProperty(
                "\$user_email",
                signupEmailEditText.text.toString()
            )
            mCreateAccountSiftScienceObject.addProperty(
                "\$session_id",
                HotelConstants.sessionKey()
            )
            mCreateAccountSiftScienceObject.addProperty("\$social_sign_on_type", loginType)
            mCreateAccountSiftScienceObject.addProperty("\$type", "\$create_account")
            // An empty referral id is sent as the literal text "NULL", not a JSON null, so
            // $referrer_user_id is always present.
            if (!refereralUserId.isEmpty()) {
                mCreateAccountSiftScienceObject.addProperty("\$referrer_user_id", refereralUserId)
            } else {
                mCreateAccountSiftScienceObject.addProperty("\$referrer_user_id", "NULL")
            }
            mCreateAccountSiftScienceObject.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
            // The name is the first and last fields joined by one space, e.g. "A" and "B" give "A
            // B"; an empty last name leaves a trailing space, "A ".
            mCreateAccountSiftScienceObject.addProperty(
                "\$name",
                signupFirtNameEditText.text.toString() + " " + signupLastNameText.text
            )

            // Nested $app object of app and device details; the same block of keys is rebuilt in
            // every method of this class.
            val mTempCreateAccountSiftScienceObject = JsonObject()

            //These Below Will Be Default Keys in Every Object,
            mTempCreateAccountSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            // getPackageInfo throws PackageManager.NameNotFoundException when the package is not
            // found; here nothing catches it before the outer catch, so the whole event is
            // dropped.
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            mTempCreateAccountSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempCreateAccountSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
            mTempCreateAccountSiftScienceObject.addProperty("\$os", "Android")
            mTempCreateAccountSiftScienceObject.addProperty("\$device_model", model)
            mTempCreateAccountSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            // ANDROID_ID is a per-device hex string; on Android 8.0 and later it is scoped to the
            // app signing key and user, so it differs between apps on the same device.
            mTempCreateAccountSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            )


            mCreateAccountSiftScienceObject.add("\$app", mTempCreateAccountSiftScienceObject)
            val siftObjectString = mCreateAccountSiftScienceObject.toString()
            // The JsonObject itself, not the serialized string from the line above, is what gets
            // passed on.
            Application.callSiftSciencCallback(mContext, mCreateAccountSiftScienceObject)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describes a flight order. Beyond its arguments it reads currencyType, airlineName,
     * classType, depDate, flightTotalDuration, airport codes and countries, flightSegments and
     * oneSignalUUID from preferences. jsonObject must carry a numeric "totalAmount" string, and
     * depDate must parse as yyyyMMdd, or the event is dropped.
     */
    fun createOrderSiftScienceEvent(
        mContext: Context,
        preferencesManager: PreferencesManager,
        pnrId: String,
        bookingMail: String,
        jsonObject: JSONObject,
        paymentGateway: String,
        binSeries: String?,
        last4digits: String?,
        mCouponCode: String,
        siftScienceCouponAmout: Double,
        misCouponApplied: Boolean
    ) {

        try {

            val mCreateOrderSiftScienceObject: JsonObject = JsonObject()
            mCreateOrderSiftScienceObject.addProperty("\$type", "\$create_order")
        mCreateOrderSiftScienceObject.addProperty("\$api_key", "YOUR_SIFT_API_KEY")

        // $user_id is left out entirely when oneSignalUUID is null, unlike the cart events which
        // send the text "null".
        if (!preferencesManager.oneSignalUUID.equals(null)) {
            mCreateOrderSiftScienceObject.addProperty(
                "\$user_id",
                preferencesManager.oneSignalUUID
            )
        }

        mCreateOrderSiftScienceObject.addProperty("\$session_id", HotelConstants.sessionKey())
        mCreateOrderSiftScienceObject.addProperty("\$order_id", pnrId)

        //Booking Mail
        if (!bookingMail.equals("null")) {
            mCreateOrderSiftScienceObject.addProperty("\$user_email", bookingMail)
        }
        // org.json getString throws JSONException when "totalAmount" is missing, which ends in the
        // outer catch.
        val totalAmount = jsonObject.getString("totalAmount")

        mCreateOrderSiftScienceObject.addProperty(
            "\$amount",
            totalAmount.toDouble().toLong() * 1000000L
        )
        mCreateOrderSiftScienceObject.addProperty(
            "\$currency_code",
            preferencesManager.currencyType
        )

        //payment_methods
        val mSubPaymentObject: JsonObject = JsonObject()
        // $payment_methods is an array holding exactly one credit-card entry built below.
        val arrayPayments = JsonArray()
        mSubPaymentObject.addProperty("\$payment_type", "\$credit_card")
        // paymentGateway has no "$" prefix, so it travels as a custom field next to the standard
        // ones.
        mSubPaymentObject.addProperty("paymentGateway", paymentGateway)

        // Only a binSeries that contains "-" is kept, with every dash removed, e.g. "4111-11"
        // becomes "411111". A null, empty or dash-free value leaves strBinValue as the empty
        // string.
        var strBinValue: String? = ""
        if (binSeries != null && !binSeries.isEmpty() && binSeries.contains("-")) {
            strBinValue = binSeries.replace("-", "")
        }

        if (!strBinValue.equals(null)) {
            mSubPaymentObject.addProperty("\$card_bin", strBinValue)
        }

        // $card_last4 is added only for a non-null, non-empty value.
        if (last4digits != null && !last4digits.isEmpty()) {
            mSubPaymentObject.addProperty("\$card_last4", last4digits)
        }

        arrayPayments.add(mSubPaymentObject)
        mCreateOrderSiftScienceObject.add("\$payment_methods", arrayPayments)

        //Promotions
        val mSubPromotionsObject = JsonObject()
        val arrPromotions = JsonArray()
        if (mCouponCode.isNotEmpty()) {
            mSubPromotionsObject.addProperty("\$promotion_id", mCouponCode)
        } else {
            mSubPromotionsObject.addProperty("\$promotion_id", mCouponCode)
        }

        mSubPromotionsObject.addProperty("\$status", "\$success")

        //Discount Of Promotions
        val mSubPromotionsDiscountObject = JsonObject()
        // The discount amount goes in only when positive and is sent as the raw double, not in
        // micro-units like $amount above; 5.5 is sent as 5.5. The currency code is added either
        // way.
        if (siftScienceCouponAmout > 0) {
            mSubPromotionsDiscountObject.addProperty("\$amount", siftScienceCouponAmout)
        }
        mSubPromotionsDiscountObject.addProperty(
            "\$currency_code",
            preferencesManager.currencyType
        )
        mSubPromotionsObject.add("\$discount", mSubPromotionsDiscountObject)
        arrPromotions.add(mSubPromotionsObject)
        // The promotion object is always built but attached only when misCouponApplied is true;
        // otherwise the event has no $promotions key.
        if (misCouponApplied) {
            mCreateOrderSiftScienceObject.add("\$promotions", arrPromotions)
        }

        val mTempOrderSiftScienceObject = JsonObject()

        //These Below Will Be Default Keys in Every Object,
        mTempOrderSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
        val pInfo =
            mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        mTempOrderSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        mTempOrderSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
        mTempOrderSiftScienceObject.addProperty("\$os", "Android")
        mTempOrderSiftScienceObject.addProperty("\$device_model", model)
        mTempOrderSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
        mTempOrderSiftScienceObject.addProperty(
            "\$device_unique_id",
            Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
        )

        mCreateOrderSiftScienceObject.add("\$app", mTempOrderSiftScienceObject)
        // $items is a one-element array describing the booked flight.
        val mSubItemObject = JsonObject()
        val arrSub = JsonArray()
        mSubItemObject.addProperty("\$category", "flight")

        mSubItemObject.addProperty("\$brand", preferencesManager.airlineName)

        var Airclass = ""

        // Class codes map case-insensitively: "y" to economy, "c" to business, "f" to first, each
        // from string resources. Any other code leaves Airclass empty.
        if (preferencesManager.classType.equals("y", ignoreCase = true)) {
            Airclass = mContext.getString(R.string.economy)
        } else if (preferencesManager.classType.equals("c", ignoreCase = true)) {
            Airclass = mContext.getString(R.string.business)
        }
        if (preferencesManager.classType.equals("f", ignoreCase = true)) {
            Airclass = mContext.getString(R.string.first)
        }

        // Gives e.g. the localized economy label followed by " Class"; an unmatched code yields "
        // Class" with a leading space.
        mSubItemObject.addProperty("\$product_title", "$Airclass Class")

        // The !! throws NullPointerException when depDate cannot be parsed, which drops the whole
        // event through the outer catch.
        val targetDate: Date =
            Constants.getParseFormattoDate(preferencesManager.depDate, "yyyyMMdd")!!
        val systemDate: Date = Date()

        val daysDifferent: Long = AppUtils.getDaysDifferent(systemDate, targetDate)

        // Fewer than 1 day is sent as the string "0" while larger values are numbers, so the JSON
        // type of this field depends on the gap.
        if (daysDifferent >= 1) {
            mSubItemObject.addProperty("flight_days_to_departure", daysDifferent)
        } else {
            mSubItemObject.addProperty("flight_days_to_departure", "0")
        }
        // Same rule for hours: a gap under 1 becomes the string "0", otherwise the numeric
        // difference is sent.
        val hoursDifferent: Long = AppUtils.getHoursDifferent(systemDate, targetDate)
        if (hoursDifferent >= 1) {
            mSubItemObject.addProperty("flight_hours_to_departure", hoursDifferent)
        } else {
            mSubItemObject.addProperty("flight_hours_to_departure", "0")
        }


        mSubItemObject.addProperty("flight_duration", preferencesManager.flightTotalDuration)
        // Route is the two airport codes joined by a colon, e.g. "AAA:BBB".
        val mRouteCode =
            preferencesManager.depAirportCode + ":" + preferencesManager.arrAirportCode
        mSubItemObject.addProperty("flight_route", mRouteCode)

        // Reformats the stored depDate from yyyyMMdd into a pattern with date, time and seven
        // fractional-second digits.
        mSubItemObject.addProperty(
            "flight_departure_time",
            Constants.getRequiredTimeFormat(
                preferencesManager.depDate, "yyyyMMdd",
                "yyyyMMddHHmmss_SSSSSSS"
            )
        )

        // The EEE pattern gives a short day-of-week name for the departure date.
        mSubItemObject.addProperty(
            "flight_departure_day",
            Constants.getRequiredTimeFormat(
                preferencesManager.depDate, "yyyyMMdd",
                "EEE"
            )
        )

        // Hour part of the departure time
        val regex = Regex(":")
        // depDate is reformatted to HH:mm and only the piece before the first colon is kept, e.g.
        // "14:05" splits into ["14", "05"] and 14 is sent. A non-numeric piece throws
        // NumberFormatException and drops the event.
        val hourTime = Constants.getRequiredTimeFormat(preferencesManager.depDate, "yyyyMMdd", "HH:mm")
        val split = regex.split(hourTime, 0)
        val splitTemp = mutableListOf<String>()
        splitTemp.add(split[0])
        mSubItemObject.addProperty("flight_departure_hour", splitTemp[0].toInt())

        // WEEK_OF_YEAR comes from the default Calendar, so week numbering follows the device
        // locale's first-day-of-week and minimal-days rules.
        val mCalendar = Calendar.getInstance()
        mCalendar.time = targetDate
        val week = mCalendar[Calendar.WEEK_OF_YEAR]
        mSubItemObject.addProperty("flight_departure_week", week)

        mSubItemObject.addProperty(
            "flight_departure_country",
            preferencesManager.depAirportCountry
        )

        mSubItemObject.addProperty(
            "flight_destination_country",
            preferencesManager.arrAirportCountry
        )

        // Country pair follows the same colon-joined form as the route, departure country first.
        val mCountryPair =
            preferencesManager.depAirportCountry + ":" + preferencesManager.arrAirportCountry
        mSubItemObject.addProperty("flight_country_pair", mCountryPair)

        mSubItemObject.addProperty("flight_departure_airport", preferencesManager.depAirportCode)

        mSubItemObject.addProperty("flight_arrival_airport", preferencesManager.arrAirportCode)

        // Language comes from LocaleHelper at send time, not from the search that produced the
        // booking.
        mSubItemObject.addProperty("site_language", LocaleHelper.getLanguage(mContext))

        // flightSegments is sent exactly as stored in preferences.
        mSubItemObject.addProperty("flight_num_segments", preferencesManager.flightSegments)

        arrSub.add(mSubItemObject)
        mCreateOrderSiftScienceObject.add("\$items", arrSub)

        // The order event is passed on only after every field above succeeded; any earlier
        // exception skips this call.
        Application.callSiftSciencCallback(mContext, mCreateOrderSiftScienceObject)



        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describes adding a flight to the cart. mContext is nullable, so the package lookup uses safe
     * calls. searchObject in preferences must hold JSON for SearchObject, since the passenger
     * count comes from it.
     */
    @SuppressLint("HardwareIds")
    fun addItemToCartSiftScienceEvent(
        mContext: Context?,
        mPreferencesManager: PreferencesManager,
        onWardAirlinename: String?, originalFare: Double
    ) {

        try {
            // This parse runs inside the try. A malformed or missing searchObject is therefore
            // printed and ignored, and no event is sent.
            val mSearchObject: SearchObject =
                Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            val mAddItemToCartSiftScienceObject = JsonObject()
            mAddItemToCartSiftScienceObject.addProperty("\$type", "\$add_item_to_cart")
            mAddItemToCartSiftScienceObject.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
            val oneSignalUUID = mPreferencesManager.oneSignalUUID
            // A null oneSignalUUID is sent as the text "null" here, so $user_id is always present
            // for this event.
            if (oneSignalUUID.equals(null)) {
                mAddItemToCartSiftScienceObject.addProperty(
                    "\$user_id",
                    "null"
                )
            } else {
                mAddItemToCartSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }

            //These Below Will Be Default Keys in Every Object,
            val appKey = JsonObject()
            appKey.addProperty("\$app_name", "ExampleTravel")
            // This inner try catches only NameNotFoundException; when it fires, app version and
            // device model, manufacturer and OS fields are skipped, but $device_unique_id below is
            // still added and the event still goes out.
            try {
                val pInfo = mContext?.packageManager?.getPackageInfo(mContext?.packageName, 0)
                appKey.addProperty("\$app_version", pInfo?.versionName)
                val manufacturer = Build.MANUFACTURER
                val model: String = Build.MODEL
                appKey.addProperty("\$os_version", Build.VERSION.RELEASE)
                appKey.addProperty("\$os", "Android")
                appKey.addProperty("\$device_model", model)
                appKey.addProperty("\$device_manufacturer", manufacturer)

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            appKey.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext?.contentResolver, Settings.Secure.ANDROID_ID)
            )
            mAddItemToCartSiftScienceObject.add("\$app", appKey)

            val mSubItemObject = JsonObject()
            // $item_id is the fixed value "F" for every cart item.
            mSubItemObject.addProperty("\$item_id", "F")
            // Title is the airline name, an underscore and tripType; a null airline name becomes
            // "null" in the Kotlin string concatenation.
            mSubItemObject.addProperty(
                "\$product_title",
                onWardAirlinename + "_" + mPreferencesManager.tripType
            )
            // Price is whole fare units times 1,000,000. A fare under 1, e.g. 0.5 (toLong gives
            // 0), falls back to 1000000, so $price is never zero or negative.
            val fareType = originalFare.toLong() * 1000000L

            if (fareType > 0) {
                mSubItemObject.addProperty("\$price", fareType)
            } else {
                mSubItemObject.addProperty("\$price", 1000000)
            }

            // Quantity is the sum of adults, children and infants from the parsed search, e.g. 2 +
            // 1 + 1 = 4.
            mSubItemObject.addProperty(
                "\$quantity",
                mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            )
            mAddItemToCartSiftScienceObject.add("\$item", mSubItemObject)

            val siftObjectString = mAddItemToCartSiftScienceObject.toString()

            Application.callSiftSciencCallback(mContext, mAddItemToCartSiftScienceObject)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describes applying a coupon. The promotion is always reported with status $success.
     * HardwareIds is suppressed for the ANDROID_ID read inside the inner try.
     */
    @SuppressLint("HardwareIds")
    fun addPromotionSiftScienceEvent(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        couponCode: String,
        siftScienceCouponAmout: Double
    ) {

        try {
            val mAddPromotionSiftScienceObject = JsonObject()
            mAddPromotionSiftScienceObject.addProperty("\$type", "\$add_promotion")
            mAddPromotionSiftScienceObject.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
            // $user_id is omitted when oneSignalUUID is null.
            if (!mPreferencesManager.oneSignalUUID.equals(null)) {
                mAddPromotionSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }

            //These Below Will Be Default Keys in Every Object,
            val appKey = JsonObject()
            // The inner try wraps $device_unique_id as well, so a NameNotFoundException leaves
            // $app with only $app_name, yet the event is still sent.
            try {
                appKey.addProperty("\$app_name", "ExampleTravel")
                val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
                appKey.addProperty("\$app_version", pInfo.versionName)
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                appKey.addProperty("\$os_version", Build.VERSION.RELEASE)
                appKey.addProperty("\$os", "Android")
                appKey.addProperty("\$device_model", model)
                appKey.addProperty("\$device_manufacturer", manufacturer)

                appKey.addProperty(
                    "\$device_unique_id",
                    Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
                )
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            mAddPromotionSiftScienceObject.add("\$app", appKey)


            //Promotions
            val mSubPromotionsObject = JsonObject()
            // $promotions is a one-element array.
            val arrPromotions = JsonArray()
            if (couponCode.isNotEmpty()) {
                mSubPromotionsObject.addProperty("\$promotion_id", couponCode)
            } else {
                mSubPromotionsObject.addProperty("\$promotion_id", couponCode)
            }

            mSubPromotionsObject.addProperty("\$status", "\$success")

            //Discount Of Promotions
            val mSubPromotionsDiscountObject = JsonObject()
            // As in the order event, the discount amount is included only when positive and is the
            // raw double; the currency code is always present.
            if (siftScienceCouponAmout > 0) {
                mSubPromotionsDiscountObject.addProperty("\$amount", siftScienceCouponAmout)
            }
            mSubPromotionsDiscountObject.addProperty(
                "\$currency_code",
                mPreferencesManager.currencyType
            )
            mSubPromotionsObject.add("\$discount", mSubPromotionsDiscountObject)
            arrPromotions.add(mSubPromotionsObject)

            // Unlike the order event, the promotions array is attached unconditionally here.
            mAddPromotionSiftScienceObject.add("\$promotions", arrPromotions)


            val siftObjectString = mAddPromotionSiftScienceObject.toString()

            Application.callSiftSciencCallback(mContext, mAddPromotionSiftScienceObject)


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a login attempt. loginStatus is passed through unchanged, and $ip is whatever
     * ipAddress preferences currently hold.
     */
    fun loginSiftScienceEvent(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        loginStatus: String
    ) {
        try {

            val mLoginSiftScienceObject = JsonObject()
            mLoginSiftScienceObject.addProperty("\$type", "\$login")
            mLoginSiftScienceObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )
            // $user_id is omitted when oneSignalUUID is null.
            if (!mPreferencesManager.oneSignalUUID.equals(null)) {
                mLoginSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }
            mLoginSiftScienceObject.addProperty(
                "\$session_id",
                HotelConstants.sessionKey()
            )
            mLoginSiftScienceObject.addProperty("\$login_status", loginStatus)
            mLoginSiftScienceObject.addProperty("\$ip", mPreferencesManager.ipAddress)


            //These Below Will Be Default Keys in Every Object,
            val mTempLoginSiftScienceObject = JsonObject()
            mTempLoginSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            // A NameNotFoundException here reaches the outer catch and drops the login event.
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            mTempLoginSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempLoginSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
            mTempLoginSiftScienceObject.addProperty("\$os", "Android")
            mTempLoginSiftScienceObject.addProperty("\$device_model", model)
            mTempLoginSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            mTempLoginSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            )


            mLoginSiftScienceObject.add("\$app", mTempLoginSiftScienceObject)
            val siftObjectString = mLoginSiftScienceObject.toString()
            Application.callSiftSciencCallback(mContext, mLoginSiftScienceObject)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a logout. Unlike login, this event carries no $session_id and no $ip.
     */
    fun logoutSiftScienceEvent(mContext: Context, mPreferencesManager: PreferencesManager) {
        try {

            val mLogoutSiftScienceObject = JsonObject()
            mLogoutSiftScienceObject.addProperty("\$type", "\$logout")
            mLogoutSiftScienceObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )
            // $user_id is omitted when oneSignalUUID is null.
            if (!mPreferencesManager.oneSignalUUID.equals(null)) {
                mLogoutSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }


            //These Below Will Be Default Keys in Every Object,
            val mTempLogoutSiftScienceObject = JsonObject()
            mTempLogoutSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            mTempLogoutSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempLogoutSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
            mTempLogoutSiftScienceObject.addProperty("\$os", "Android")
            mTempLogoutSiftScienceObject.addProperty("\$device_model", model)
            mTempLogoutSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            mTempLogoutSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            )


            // $app is attached last, after the user fields, as in the other methods.
            mLogoutSiftScienceObject.add("\$app", mTempLogoutSiftScienceObject)
            val siftObjectString = mLogoutSiftScienceObject.toString()
            Application.callSiftSciencCallback(mContext, mLogoutSiftScienceObject)


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Describes removing a flight from the cart. The title uses onwardAirLineName from preferences
     * rather than a parameter.
     */
    fun removeItemFromCartSiftScienceEvent(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        originalFare: Double
    ) {
        try {

            val mRemoveItemToCartSiftScienceObject = JsonObject()
            mRemoveItemToCartSiftScienceObject.addProperty("\$type", "\$remove_item_from_cart")
            mRemoveItemToCartSiftScienceObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )


            //Custom Session INfo
            mRemoveItemToCartSiftScienceObject.addProperty(
                "\$session_id",
                HotelConstants.sessionKey()
            )
            // A null oneSignalUUID is sent as the text "null", matching the add-to-cart event.
            if (mPreferencesManager.oneSignalUUID.equals(null)) {
                mRemoveItemToCartSiftScienceObject.addProperty(
                    "\$user_id",
                    "null"
                )
            } else {
                mRemoveItemToCartSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }

            val mSubItemObject = JsonObject()
            // Uses the same fixed $item_id "F" as the add-to-cart event.
            mSubItemObject.addProperty("\$item_id", "F")
            mSubItemObject.addProperty(
                "\$product_title",
                mPreferencesManager.onwardAirLineName + "_" + mPreferencesManager.tripType
            )
            // There is no fallback here: a fare of 0.9 gives toLong 0 and a $price of 0, while
            // add-to-cart would send 1000000.
            mSubItemObject.addProperty("\$price", originalFare.toLong() * 1000000L)
            // As in the add-to-cart event, this parse runs inside the try, so a bad searchObject
            // only drops this event.
            val mSearchObject: SearchObject =
                Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            mSubItemObject.addProperty(
                "\$quantity",
                mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            )
            mRemoveItemToCartSiftScienceObject.add("\$item", mSubItemObject)

            //These Below Will Be Default Keys in Every Object,
            val mTempLogoutSiftScienceObject = JsonObject()
            mTempLogoutSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            mTempLogoutSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempLogoutSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
            mTempLogoutSiftScienceObject.addProperty("\$os", "Android")
            mTempLogoutSiftScienceObject.addProperty("\$device_model", model)
            mTempLogoutSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            mTempLogoutSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            )


            mRemoveItemToCartSiftScienceObject.add("\$app", mTempLogoutSiftScienceObject)
            val siftObjectString = mRemoveItemToCartSiftScienceObject.toString()
            Application.callSiftSciencCallback(mContext, mRemoveItemToCartSiftScienceObject)


        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a completed sale for a booking. paxInfo must hold at least one passenger, since its
     * first entry is read for email and billing details.
     */
    fun transactionSiftScienceEvent(
        context: Context,
        flightInfo: FlightInfo,
        mPreferencesManager: PreferencesManager,
        transaction_status: String
    ) {

        try {
            val mTransactionSiftScienceObject: JsonObject = JsonObject()
            mTransactionSiftScienceObject.addProperty("\$type", "\$transaction")
            mTransactionSiftScienceObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )
            // $user_id is omitted when oneSignalUUID is null.
            if (!mPreferencesManager.oneSignalUUID.equals(null)) {
                mTransactionSiftScienceObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }

            //Pax Email Id
            if (!flightInfo.paxInfo[0].email.equals(null)) {
                mTransactionSiftScienceObject.addProperty(
                    "\$user_email",
                    flightInfo.paxInfo[0].email
                )
            }
            mTransactionSiftScienceObject.addProperty("\$transaction_type", "\$sale")
            mTransactionSiftScienceObject.addProperty("\$transaction_status", transaction_status)
            // Card and loyalty payments are added only when positive, then truncated to whole
            // units and scaled. Card 80.5 plus karam 20 gives 100.5, toLong 100, amount 100000000;
            // both zero gives 0.
            var totalAmount = 0.0
            totalAmount = if (flightInfo.paidByCard > 0) flightInfo.paidByCard else totalAmount
            totalAmount = if (flightInfo.paidByKaram > 0) totalAmount + flightInfo.paidByKaram else totalAmount
            val finalAmount = totalAmount.toLong() * 1000000L

            mTransactionSiftScienceObject.addProperty("\$amount", finalAmount)


            mTransactionSiftScienceObject.addProperty(
                "\$currency_code",
                mPreferencesManager.currencyType
            )
            // $order_id is the booking id converted to text.
            mTransactionSiftScienceObject.addProperty("\$order_id", flightInfo.id.toString())

            // A non-empty pnr is preferred. Otherwise the first segment is consulted, and with no
            // segments the transaction id stays an empty string.
            var pnrReference = ""
            if (flightInfo.pnr != null && flightInfo.pnr.isNotEmpty()) {
                pnrReference = flightInfo.pnr
            } else if (flightInfo.segmentInfo.isNotEmpty()) {
                pnrReference = if (flightInfo.segmentInfo[0].airLinePNR != null) {
                    flightInfo.segmentInfo[0].pnrId.toString()
                } else ""
            }

            mTransactionSiftScienceObject.addProperty("\$transaction_id", pnrReference)

            //payment_methods
            val mSubPaymentObject = JsonObject()
            // $payment_type is always $credit_card, whatever the payment detail says.
            mSubPaymentObject.addProperty("\$payment_type", "\$credit_card")

            // paymentGateway comes from the first payment detail: its cardType when non-empty,
            // else its brand. With no payment details the key is left out.
            if (flightInfo.paymentDetails != null && !flightInfo.paymentDetails.isEmpty()) {
                val cardType = flightInfo.paymentDetails[0].cardType
                if (cardType.isNotEmpty() && !cardType.equals(null)) {
                    mSubPaymentObject.addProperty("paymentGateway", cardType)
                } else {
                    mSubPaymentObject.addProperty(
                        "paymentGateway",
                        flightInfo.paymentDetails[0].brand
                    )
                }
            }


            //Billing Address
            val mbillingObject = JsonObject()
            // A failure reading the billing name or phone is caught here, so only $billing_address
            // is lost and the transaction is still sent.
            try {
                mbillingObject.addProperty(
                    "\$name",
                    flightInfo.paxInfo[0].firstName
                )
                mbillingObject.addProperty(
                    "\$phone",
                    flightInfo.paxInfo[0].phoneNumber
                )
                mTransactionSiftScienceObject.add("\$billing_address", mbillingObject)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            //Billing Address End here
            mTransactionSiftScienceObject.add("\$payment_method", mSubPaymentObject)

            //Custom Session INfo
            mTransactionSiftScienceObject.addProperty("\$session_id", HotelConstants.sessionKey())

            //These Below Will Be Default Keys in Every Object,
            val mTempTransactionSiftScienceObject = JsonObject()
            // Unlike the order event, $payment_method above is a single object rather than a
            // one-element array.
            mTempTransactionSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            mTempTransactionSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempTransactionSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
            mTempTransactionSiftScienceObject.addProperty("\$os", "Android")
            mTempTransactionSiftScienceObject.addProperty("\$device_model", model)
            mTempTransactionSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            mTempTransactionSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )


            mTransactionSiftScienceObject.add("\$app", mTempTransactionSiftScienceObject)
            val SiftObjectString: String = mTransactionSiftScienceObject.toString()
            // The event is sent with whatever optional keys survived the checks above.
            Application.callSiftSciencCallback(context, mTransactionSiftScienceObject)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a profile update. The name comes from the EditTexts at call time, while the email
     * comes from stored profileUserMail.
     */
    fun updateAccountSiftScienceEvent(
        context: Context,
        preferencesManager: PreferencesManager,
        profileFirstNameEditText: EditText,
        profileLastNameEditText: EditText
    ) {

        try {
            val mUpdateAccountSiftScienceObject: JsonObject = JsonObject()
            mUpdateAccountSiftScienceObject.addProperty("\$type", "\$update_account")
            mUpdateAccountSiftScienceObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )
            // $user_id is omitted when oneSignalUUID is null.
            if (!preferencesManager.oneSignalUUID.equals(null)) {
                mUpdateAccountSiftScienceObject.addProperty(
                    "\$user_id",
                    preferencesManager.oneSignalUUID
                )
            }
            // $changed_password is always false for this event.
            mUpdateAccountSiftScienceObject.addProperty("\$changed_password", false)
            mUpdateAccountSiftScienceObject.addProperty(
                "\$user_email",
                preferencesManager.profileUserMail
            )
            // Name joining follows the same rule as account creation: first and last joined by one
            // space, with a trailing space if the last name is empty.
            mUpdateAccountSiftScienceObject.addProperty(
                "\$name",
                profileFirstNameEditText.text.toString() + " "
                        + profileLastNameEditText.text
            )
            // Phone, referrer and sign-on type are fixed: an empty string, the text "NULL" and an
            // empty string.
            mUpdateAccountSiftScienceObject.addProperty("\$phone", "");
            mUpdateAccountSiftScienceObject.addProperty("\$referrer_user_id", "NULL")
            mUpdateAccountSiftScienceObject.addProperty("\$social_sign_on_type", "")

            //These Below Will Be Default Keys in Every Object,
            val mTempUpdateAccountSiftScienceObject = JsonObject()
            mTempUpdateAccountSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            val pInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            mTempUpdateAccountSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempUpdateAccountSiftScienceObject.addProperty(
                "\$os_version",
                Build.VERSION.RELEASE
            )
            mTempUpdateAccountSiftScienceObject.addProperty("\$os", "Android")
            mTempUpdateAccountSiftScienceObject.addProperty("\$device_model", model)
            mTempUpdateAccountSiftScienceObject.addProperty(
                "\$device_manufacturer",
                manufacturer
            )
            mTempUpdateAccountSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )


            mUpdateAccountSiftScienceObject.add("\$app", mTempUpdateAccountSiftScienceObject)
            val SiftObjectString: String = mUpdateAccountSiftScienceObject.toString()

            Application.callSiftSciencCallback(context, mUpdateAccountSiftScienceObject)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a flight search. Its $type and the search keys have no "$" prefix, and the method
     * reads tripType, searchObject, city names, depDate and classType from preferences.
     */
    fun flightSearchSiftScienceEvent(mContext: Context, mPreferencesManager: PreferencesManager){
        try {
            val mFlightSearchSiftObject = JsonObject()
            mFlightSearchSiftObject.addProperty("\$type", "flight_search")
            mFlightSearchSiftObject.addProperty(
                "\$api_key",
                "YOUR_SIFT_API_KEY"
            )
            // $user_id is omitted when oneSignalUUID is null.
            if (!mPreferencesManager.oneSignalUUID.equals(null)) {
                mFlightSearchSiftObject.addProperty(
                    "\$user_id",
                    mPreferencesManager.oneSignalUUID
                )
            }
            // Lowercasing with Locale.ENGLISH keeps the result the same on every device locale;
            // for example, the Turkish locale maps "I" to a dotless i.
            mFlightSearchSiftObject.addProperty(
                "Flighttype",
                mPreferencesManager.tripType.lowercase(Locale.ENGLISH) + ""
            )
            // A searchObject that is not valid SearchObject JSON throws here and drops the event
            // through the outer catch.
            val mSearchObject = Gson().fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
            // Pax is the sum of adults, children and infants, e.g. 1 + 0 + 1 = 2.
            val mTotalPassengers: Int =
                mSearchObject.adults + mSearchObject.children + mSearchObject.infant
            mFlightSearchSiftObject.addProperty("Pax", mTotalPassengers)
            mFlightSearchSiftObject.addProperty("From", mPreferencesManager.depCityName)
            mFlightSearchSiftObject.addProperty("To", mPreferencesManager.arrCityName)
            // Depdate is sent as the raw stored string, not reformatted as in the order event.
            mFlightSearchSiftObject.addProperty("Depdate", mPreferencesManager.depDate)

            var Airclass = ""

            // Same class mapping as the order event: y, c and f select the economy, business and
            // first labels, and anything else sends an empty Class.
            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) {
                Airclass = mContext.getString(R.string.economy)
            } else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) {
                Airclass = mContext.getString(R.string.business)
            }
            if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
                Airclass = mContext.getString(R.string.first)
            }
            mFlightSearchSiftObject.addProperty("Class", Airclass)


            //These Below Will Be Default Keys in Every Object,
            val mTempTransactionSiftScienceObject = JsonObject()
            mTempTransactionSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
            val pInfo =
                mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            mTempTransactionSiftScienceObject.addProperty(
                "\$app_version",
                pInfo.versionName
            )
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            mTempTransactionSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)

            mTempTransactionSiftScienceObject.addProperty("\$os", "Android")
            mTempTransactionSiftScienceObject.addProperty("\$device_model", model)
            mTempTransactionSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
            mTempTransactionSiftScienceObject.addProperty(
                "\$device_unique_id",
                Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)
            )


            // As elsewhere, a NameNotFoundException from getPackageInfo above drops the search
            // event.
            mFlightSearchSiftObject.add("\$app", mTempTransactionSiftScienceObject)

            Application.callSiftSciencCallback(mContext, mFlightSearchSiftObject)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records a loyalty credit with fixed values: an amount of "10" sent as a string, and a type
     * of "karam+", neither taken from the arguments.
     */
    fun creditpointSiftScienceEvent(mContext: Context, mPreferencesManager: PreferencesManager){
    try {

        val mCreditPointObject = JsonObject()
        mCreditPointObject.addProperty("\$type", "credit_point")
        mCreditPointObject.addProperty("amount", 10.toString() + "")
        mCreditPointObject.addProperty("credit_point_type", "karam+")
        mCreditPointObject.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
        // $user_id is omitted when oneSignalUUID is null.
        if (!mPreferencesManager.oneSignalUUID.equals(null)) {
            mCreditPointObject.addProperty("\$user_id", mPreferencesManager.oneSignalUUID)
        }

        //These Below Will Be Default Keys in Every Object,
        val mTempLogoutSiftScienceObject = JsonObject()
        mTempLogoutSiftScienceObject.addProperty("\$app_name", "ExampleTravel")
        // A NameNotFoundException here reaches the outer catch and no credit event is sent.
        val pInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        mTempLogoutSiftScienceObject.addProperty("\$app_version", pInfo.versionName)
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        mTempLogoutSiftScienceObject.addProperty("\$os_version", Build.VERSION.RELEASE)
        mTempLogoutSiftScienceObject.addProperty("\$os", "Android")
        mTempLogoutSiftScienceObject.addProperty("\$device_model", model)
        mTempLogoutSiftScienceObject.addProperty("\$device_manufacturer", manufacturer)
        mTempLogoutSiftScienceObject.addProperty(
            "\$device_unique_id", Settings.Secure.getString(
                mContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        )

        mCreditPointObject.add("\$app", mTempLogoutSiftScienceObject)

        val siftObjectString: String = mCreditPointObject.toString()

        // Only the JsonObject is passed on; the string built just above is not used by this call.
        Application.callSiftSciencCallback(mContext, mCreditPointObject)

} catch (e: Exception) {
    e.printStackTrace()
}
    }
}
