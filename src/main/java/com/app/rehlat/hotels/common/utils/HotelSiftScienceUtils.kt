/*
 * Builds event payloads as Gson JsonObjects for the hotel booking flow and passes each one to
 * Application.callSiftSciencCallback along with the calling Context. Every companion function
 * follows the same path. A top-level object first gets the event type, a key and the user id from
 * PreferencesManager, then the event's own fields, then a nested "$app" object describing the app
 * version and the device, and it is handed off in a single final call. The functions share no
 * state: each reads preferences and system values at call time, so they reflect whatever earlier
 * screens saved. Any exception is printed and swallowed, so callers never see a failure and a
 * failed event is simply not handed off.
 */
package com.app.rehlat.hotels.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.hoteldetails.HotelInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import org.json.JSONObject

/**
 * Its functions live in the companion object, so callers invoke them on the class name without
 * creating an instance.
 */
public class HotelSiftScienceUtils {

    public var mPreferencesManager: PreferencesManager? = null

    companion object {

        /**
         * Records a hotel search. City, country, dates and guest count are read from
         * PreferencesManager rather than passed in, so the search values must already be saved in
         * preferences before this runs.
         */
        public fun callSiftScienceForSearchApiRequest(
            mContext: Context,
            mPreferencesManager: PreferencesManager
        ) {

            // The outer catch covers the whole build, so a runtime failure while reading
            // preferences or building JSON means nothing reaches the callback.
            try {

                val mainObjectScience = JsonObject()
                // The backslash stops Kotlin string templating, so the key sent is literal text
                // starting with a dollar sign rather than the value of a variable named type. The
                // same escape is used for every dollar-prefixed key below.
                mainObjectScience.addProperty("\$type", "hotel_search")
                mainObjectScience.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience.addProperty(
                    "\$user_id",
                    mPreferencesManager.getOneSignalUUID()
                )

                mainObjectScience.addProperty(
                    "Search_field",
                    mPreferencesManager.getSearchedHotelCityName()
                )

                mainObjectScience.addProperty(
                    "Search_Type",
                    mPreferencesManager.getSearchedHotelCountryName()
                )
                // Search_field and Search_Selected both read the saved city name, so the two keys
                // always carry the same value.
                mainObjectScience.addProperty(
                    "Search_Selected",
                    mPreferencesManager.getSearchedHotelCityName()
                )

                mainObjectScience.addProperty(
                    "Checkin",
                    mPreferencesManager.getHotelCheckInDate()
                )

                mainObjectScience.addProperty(
                    "Checkout",
                    mPreferencesManager.getHotelCheckOutDate()
                )

                mainObjectScience.addProperty(
                    "guests",
                    mPreferencesManager.getHotelGuestCount()
                )

                // Nested app and device description, built the same way in every function below,
                // is attached under "$app" just before sending.
                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                // Only getPackageInfo can throw NameNotFoundException here. If it does, the
                // version, OS and device fields are all skipped because they sit in the same try,
                // but the app name and the device id added outside it are kept and the event is
                // still sent.
                try {
                    val pInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0)
                    val version = pInfo.versionName
                    appObBasic.addProperty("\$app_version", version)
                    val deviceMake = Build.MANUFACTURER
                    val deviceModel = Build.MODEL
                    appObBasic.addProperty(
                        "\$os_version",
                        android.os.Build.VERSION.RELEASE
                    )
                    appObBasic.addProperty("\$os", "Android")
                    appObBasic.addProperty("\$device_model", deviceModel)
                    appObBasic.addProperty("\$device_manufacturer", deviceMake)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // ANDROID_ID is read outside the inner try, so it is present even when the package
                // lookup fails. Gson's addProperty stores a null result as JSON null instead of
                // dropping the key.
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience.add("\$app", appObBasic)
                val scienceString = mainObjectScience.toString()
                // Handing off the JsonObject is the final step, so every field must be added
                // before this call.
                Application.callSiftSciencCallback(mContext, mainObjectScience)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Reports a promotion being added. couponAmt goes in as a JSON number under add_promotion,
         * so a coupon of 150 is sent as 150, not "150". No item or search fields are included.
         */
        public fun callSiftScienceEventApiRequestforCoupon(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            couponAmt: Int
        ) {

            try {
                val mainObjectScience = JsonObject()
                mainObjectScience.addProperty("\$type", "\$add_promotion")
                mainObjectScience.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience.addProperty(
                    "\$user_id",
                    mPreferencesManager?.getOneSignalUUID()
                )
                // Uses the Int overload of addProperty, so the value stays numeric in the payload.
                mainObjectScience.addProperty("add_promotion", couponAmt)


                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                try {
                    val pInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0)
                    val version = pInfo.versionName
                    appObBasic.addProperty("\$app_version", version)
                    val deviceMake = Build.MANUFACTURER
                    val deviceModel = Build.MODEL
                    appObBasic.addProperty(
                        "\$os_version",
                        android.os.Build.VERSION.RELEASE
                    )
                    appObBasic.addProperty("\$os", "Android")
                    appObBasic.addProperty("\$device_model", deviceModel)
                    appObBasic.addProperty("\$device_manufacturer", deviceMake)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience.add("\$app", appObBasic)
                val scienceString = mainObjectScience.toString()
                Application.callSiftSciencCallback(mContext, mainObjectScience)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        /**
         * Reports a hotel being removed from the cart. Unlike the search and coupon events, it
         * also attaches a nested "$item" object after "$app", holding the fixed item id "H", the
         * hotel name, the price and a quantity.
         */
        public fun callSiftScienceEventForRemoveItemFormCart(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            hotelName: String,
            totalAmount: Int
        ) {

            try {

                val mainObjectScience2 = JsonObject()
                mainObjectScience2.addProperty("\$type", "\$remove_item_from_cart")
                mainObjectScience2.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience2.addProperty(
                    "\$user_id",
                    mPreferencesManager?.getOneSignalUUID()
                )

                val remove_appObBasic = JsonObject()
                remove_appObBasic.addProperty("\$app_name", "ExampleApp")
                try {
                    val pInfo = mContext.packageManager
                        .getPackageInfo(mContext.packageName, 0)
                    val version = pInfo.versionName
                    remove_appObBasic.addProperty("\$app_version", version)
                    val deviceMake = Build.MANUFACTURER
                    val deviceModel = Build.MODEL
                    remove_appObBasic.addProperty(
                        "\$os_version",
                        android.os.Build.VERSION.RELEASE
                    )
                    remove_appObBasic.addProperty("\$os", "Android")
                    remove_appObBasic.addProperty("\$device_model", deviceModel)
                    remove_appObBasic.addProperty("\$device_manufacturer", deviceMake)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                remove_appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience2.add("\$app", remove_appObBasic)
                val itemObject2 = JsonObject()
                // The item id is the same constant in the add-to-cart event, so add and remove
                // events for any hotel refer to one item id; the hotel is told apart only by
                // $product_title.
                itemObject2.addProperty("\$item_id", "H")
                itemObject2.addProperty(
                    "\$product_title", hotelName
                )

                // totalAmount is an Int, so the price always goes out as a whole number; any
                // fractional part has to be dropped by the caller before this point.
                itemObject2.addProperty(
                    "\$price",
                    totalAmount
                )
                // Quantity comes from the saved guest count, so with 3 guests stored the item
                // reports quantity 3.
                itemObject2.addProperty(
                    "\$quantity", mPreferencesManager?.getHotelGuestCount()
                )
                mainObjectScience2.add("\$item", itemObject2)
                val scienceString2 = mainObjectScience2.toString()

                Application.callSiftSciencCallback(mContext, mainObjectScience2)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        /**
         * Reports a loyalty credit. Unlike the coupon event, the amount is sent as a string, so
         * karamAmt 250 goes out as "250", and credit_point_type is always the same fixed text.
         */
        public fun callSiftScienceEventForKaramPoints(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            karamAmt: Int
        ) {

            try {

                val mainObjectScience = JsonObject()

                mainObjectScience.addProperty("\$type", "credit_point")
                mainObjectScience.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience.addProperty(
                    "\$user_id",
                    mPreferencesManager?.getOneSignalUUID()
                )
                // java.lang.String.valueOf picks the int overload and gives the decimal text, so a
                // negative value such as -40 becomes "-40".
                mainObjectScience.addProperty("amount", java.lang.String.valueOf(karamAmt))
                mainObjectScience.addProperty("credit_point_type", "Karam+")
                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                try {
                    val pInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0)
                    val version = pInfo.versionName
                    appObBasic.addProperty("\$app_version", version)
                    val deviceMake = Build.MANUFACTURER
                    val deviceModel = Build.MODEL
                    appObBasic.addProperty(
                        "\$os_version",
                        android.os.Build.VERSION.RELEASE
                    )
                    appObBasic.addProperty("\$os", "Android")
                    appObBasic.addProperty("\$device_model", deviceModel)
                    appObBasic.addProperty("\$device_manufacturer", deviceMake)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience.add("\$app", appObBasic)
                val scienceString = mainObjectScience.toString()
                Application.callSiftSciencCallback(mContext, mainObjectScience)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        /**
         * Counterpart of the remove-from-cart event, with the same "$item" layout. The price here
         * is the markedprice argument, and the quantity is again the saved guest count.
         */
        public fun callSiftScientEventApiForAddItemToCartRequest(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            hotelName: String,
            markedprice: Int
        ) {

            try {
                val mainObjectScience = JsonObject()
                mainObjectScience.addProperty("\$type", "\$add_item_to_cart")
                mainObjectScience.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience.addProperty(
                    "\$user_id",
                    mPreferencesManager?.getOneSignalUUID()
                )

                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                try {
                    val pInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0)
                    val version = pInfo.versionName
                    appObBasic.addProperty("\$app_version", version)
                    val deviceMake = Build.MANUFACTURER
                    val deviceModel = Build.MODEL
                    appObBasic.addProperty(
                        "\$os_version",
                        android.os.Build.VERSION.RELEASE
                    )
                    appObBasic.addProperty("\$os", "Android")
                    appObBasic.addProperty("\$device_model", deviceModel)
                    appObBasic.addProperty("\$device_manufacturer", deviceMake)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience.add("\$app", appObBasic)
                val itemObject = JsonObject()
                itemObject.addProperty("\$item_id", "H")
                itemObject.addProperty(
                    "\$product_title",
                    hotelName
                )
                // markedprice is an Int, so like the removal price it is sent as a whole JSON
                // number.
                itemObject.addProperty("\$price", markedprice)
                itemObject.addProperty(
                    "\$quantity", mPreferencesManager?.getHotelGuestCount()
                )
                mainObjectScience.add("\$item", itemObject)
                val scienceString = mainObjectScience.toString()
                Application.callSiftSciencCallback(mContext, mainObjectScience)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        /**
         * Reports a sale transaction for a booked hotel. Email, amount and order id come from
         * hotelInfo, the transaction id comes from pnrId, and the status text is passed through
         * exactly as the caller gives it.
         */
        public fun callSiftScientEventApiFotrTransactionRequest(
            context: Context,
            hotelInfo: HotelInfo,
            pnrId: String,
            mPreferencesManager: PreferencesManager,
            transaction_status: String
        ) {
            try {
                val mainObjectScience3 = JsonObject()
                mainObjectScience3.addProperty("\$type", "\$transaction")
                mainObjectScience3.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience3.addProperty(
                    "\$user_id",
                    mPreferencesManager?.getOneSignalUUID()
                )
                // Kotlin's toString() also accepts a null receiver and returns the text "null", so
                // a missing email would be sent as that text rather than as JSON null.
                mainObjectScience3.addProperty(
                    "\$user_email",
                    hotelInfo.hotelEmail.toString()
                )
                mainObjectScience3.addProperty("\$transaction_type", "\$sale")
                mainObjectScience3.addProperty("\$transaction_status", transaction_status)
                // The amount is truncated to a whole number and floored at zero. For example,
                // 149.75 becomes 149, while 0.0, any negative total or NaN becomes 0 because the
                // comparison fails.
                mainObjectScience3.addProperty(
                    "\$amount",
                    if (hotelInfo.markedTotalAmt > 0.0) hotelInfo.markedTotalAmt
                        .toInt() else 0
                )
                mainObjectScience3.addProperty(
                    "\$currency_code",
                    mPreferencesManager.getCurrencyType()
                )
                // $order_id is the hotel info id as text and $transaction_id is the PNR.
                // createOrderSiftScienceEvent puts the PNR under $order_id instead.
                mainObjectScience3.addProperty("\$order_id", hotelInfo.id.toString())
                mainObjectScience3.addProperty("\$transaction_id", pnrId)
                // The payment method is always recorded as credit card, as a single object under
                // $payment_method, whereas the create-order event sends a list.
                val paymentMethodObj = JsonObject()
                paymentMethodObj.addProperty("\$payment_type", "\$credit_card")
                mainObjectScience3.add("\$payment_method", paymentMethodObj)
                // The session id is read from HotelConstants.sessionKey() at send time, not passed
                // in by the caller.
                mainObjectScience3.addProperty(
                    "\$session_id",
                    HotelConstants.sessionKey()
                )

                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                // There is no inner try here. If the package lookup throws, the outer catch ends
                // the function and the whole transaction event is dropped, unlike the earlier
                // functions, which still send without version details.
                val pInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                val version = pInfo.versionName
                appObBasic.addProperty("\$app_version", version)
                val deviceMake = Build.MANUFACTURER
                val deviceModel = Build.MODEL
                appObBasic.addProperty(
                    "\$os_version",
                    android.os.Build.VERSION.RELEASE
                )
                appObBasic.addProperty("\$os", "Android")
                appObBasic.addProperty("\$device_model", deviceModel)
                appObBasic.addProperty("\$device_manufacturer", deviceMake)
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
                mainObjectScience3.add("\$app", appObBasic)
                val scienceString3 = mainObjectScience3.toString()
                Application.callSiftSciencCallback(context, mainObjectScience3)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


        /**
         * Reports the order at creation. The amount comes from the totalAmount entry of the given
         * org.json JSONObject, the card bin and last four digits are optional, and the coupon is
         * attached only when misCouponApplied is true.
         */
        public fun createOrderSiftScienceEvent(
            mContext: Context,
            preferencesManager: PreferencesManager,
            pnrId: String,
            bookingMail: String,
            jsonObject: JSONObject,
            paymentGateway: String,
            binSeries: String,
            last4digits: String,
            mCouponCode: String,
            siftScienceCouponAmout: Double,
            misCouponApplied: Boolean

        ) {

            try {

                val mainObjectScience = JsonObject()
                mainObjectScience.addProperty("\$type", "\$create_order")
                mainObjectScience.addProperty("\$api_key", "YOUR_SIFT_API_KEY")
                mainObjectScience.addProperty(
                    "\$user_id",
                    preferencesManager.getOneSignalUUID()
                )
                mainObjectScience.addProperty("\$session_id", HotelConstants.sessionKey())
                // Here the PNR is the order id, and the booking email is the one passed in, not
                // one read from hotel info.
                mainObjectScience.addProperty("\$order_id", pnrId)
                mainObjectScience.addProperty("\$user_email", bookingMail)
                mainObjectScience.addProperty(
                    "\$amount",
                    jsonObject.getString("totalAmount").toDouble().toInt()
                )
                mainObjectScience.addProperty(
                    "\$currency_code",
                    preferencesManager.getCurrencyType()
                )

                // $payment_methods is an array holding exactly one object. paymentGateway sits
                // there as a plain key beside the dollar-prefixed ones.
                val paymentMethodArray = JsonArray()
                val paymentMethodObj1 = JsonObject()
                paymentMethodObj1.addProperty("\$payment_type", "\$credit_card")
                paymentMethodObj1.addProperty("paymentGateway", paymentGateway)
                // An empty bin or last-four string leaves that key out entirely rather than
                // sending a blank value; the same applies to the last four digits below.
                if (!binSeries.isEmpty()) paymentMethodObj1.addProperty(
                    "\$card_bin",
                    binSeries
                )
                if (!last4digits.isEmpty()) paymentMethodObj1.addProperty(
                    "\$card_last4",
                    last4digits
                )
                paymentMethodArray.add(paymentMethodObj1)
                mainObjectScience.add("\$payment_methods", paymentMethodArray)


                // The promotion list is always built, including the coupon code and discount, but
                // it is attached only when misCouponApplied is true. When it is false, the code
                // and amount passed in have no effect on the payload.
                val promotionsArray = JsonArray()
                val promotionObj = JsonObject()
                promotionObj.addProperty("\$promotion_id", mCouponCode)
                promotionObj.addProperty("\$status", "\$success")
                val discountObj = JsonObject()
                // The discount keeps its Double value, so 12.5 goes out as 12.5, unlike the order
                // amount, which is truncated.
                discountObj.addProperty("\$amount", siftScienceCouponAmout)
                discountObj.addProperty(
                    "\$currency_code",
                    preferencesManager.getCurrencyType()
                )
                promotionObj.add("\$discount", discountObj)
                promotionsArray.add(promotionObj)
                if (misCouponApplied) mainObjectScience.add("\$promotions", promotionsArray)

                val appObBasic = JsonObject()
                appObBasic.addProperty("\$app_name", "ExampleApp")
                // As in the transaction event, a package lookup failure here skips to the outer
                // catch and nothing is sent.
                val pInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0)
                val version = pInfo.versionName
                appObBasic.addProperty("\$app_version", version)
                val deviceMake = Build.MANUFACTURER
                val deviceModel = Build.MODEL
                appObBasic.addProperty(
                    "\$os_version",
                    android.os.Build.VERSION.RELEASE
                )
                appObBasic.addProperty("\$os", "Android")
                appObBasic.addProperty("\$device_model", deviceModel)
                appObBasic.addProperty("\$device_manufacturer", deviceMake)
                appObBasic.addProperty(
                    "\$device_unique_id", Settings.Secure.getString(
                        mContext.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )

                mainObjectScience.add("\$app", appObBasic)

                // $items is a one-element array describing the hotel booking, filled from values
                // saved in preferences rather than from the arguments.
                val itemObtArray = JsonArray()
                val itemObj = JsonObject()
                itemObj.addProperty("\$category", "hotel")
                itemObj.addProperty(
                    "\$brand",
                    preferencesManager.getHotelHeaderTitle()
                )
                // hotel_rating is always an empty string, whatever hotel was booked.
                itemObj.addProperty("hotel_rating", "")
                itemObj.addProperty("hotel_duration", preferencesManager.getFlightTotalDuration());
                itemObj.addProperty("days_to_checkin", preferencesManager.getHotelCheckInDate())
                itemObj.addProperty(
                    "hotel_address_city",
                    preferencesManager.getSearchedHotelCityName()
                );
                itemObtArray.add(itemObj)
                mainObjectScience.add("\$items", itemObtArray)
                // Sent only after $items is attached, so the handed-off object holds every section
                // built above.
                Application.callSiftSciencCallback(mContext, mainObjectScience)

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }


    }


}
