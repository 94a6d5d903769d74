/*
 * Records user actions from the home, hotel, chalet, deal, rewards and flight-payment screens in
 * analytics back ends. Most methods follow one pipeline. addCommonAttributes writes domain,
 * language, user type, currency and email into the caller's Bundle, and the Bundle is logged to
 * Firebase Analytics. addCommonFireStoreAttribute then copies that Bundle into a Gson JsonObject
 * and adds session, device and profile fields, and callFirestore sends the object to WebEngage and
 * adds it as a new document to a Firestore collection named by a string resource. The chalet
 * methods instead build their own Bundle, log it to Firebase Analytics and pass its text to
 * AppUtils.firebaseEmailSend. No state is kept between calls: every value is read fresh from
 * PreferencesManager, the Context or Build.
 */
package com.app.rehlat.common.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.vacation.dto.Chalet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.WebEngage
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state. Every entry point sits in the companion object and is called as
 * CommonFirebaseEventTracker.methodName(...).
 */
class CommonFirebaseEventTracker {

    companion object {
        /**
         * Logs u_chalet_icon_home with a single user_type parameter. Its casing is exactly
         * "LoggedIn" or "Guest", unlike the lowercased user type that addCommonAttributes writes
         * for the pipeline events.
         */
        fun uChaletIconHome(mContext: Context, mPreferencesManager: PreferencesManager) {

            val bundle = Bundle()
            bundle.putString(
                "user_type",
                if (mPreferencesManager.userLoginStatus) "LoggedIn" else "Guest"
            )
            FirebaseAnalytics.getInstance(mContext)
                .logEvent("u_chalet_icon_home", bundle)

            // Receives the Bundle's toString text rather than JSON, plus the event name. The same
            // call closes every chalet method.
            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "u_chalet_icon_home"
            )
        }

        /**
         * Requires a non-empty chaletList, because chaletList[0] is read before the loop and
         * throws IndexOutOfBoundsException on an empty list. lowest_srp_price is simply the first
         * element's price, so the caller's ordering decides which price is reported.
         */
        fun uChaletResSrp(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            resTime: Int,
            chaletList: ArrayList<Chalet>
        ) {
            val bundle = Bundle()
            bundle.putInt("res_time", resTime)
            bundle.putInt("count_chalet", chaletList.size)
            bundle.putDouble("lowest_srp_price", chaletList[0].priceModel.price)

            // Ranks are one-based and follow list order. For three chalets the loop writes rank_1,
            // rank_2 and rank_3 with their English names, so the number of parameters grows with
            // the list size.
            var index = 1
            for (bean in chaletList) {
                bundle.putString("rank_$index", bean.chaletNameEn)
                index += 1
            }

            FirebaseAnalytics.getInstance(mContext)
                .logEvent("u_chalet_res_srp", bundle)

            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "u_chalet_res_srp"
            )
        }

        /**
         * Describes one opened chalet: response time, selected price, and counts of images,
         * amenities, bedrooms and bedroom images. chalet_id is sent as a string through
         * toString().
         */
        fun uChaletResProfile(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            resTime: Int,
            bean: Chalet
        ) {
            val bundle = Bundle()
            bundle.putInt("res_time", resTime)
            // The numeric id becomes a string parameter here and in the WhatsApp and pics events,
            // so all three can be matched on the same key and type.
            bundle.putString("chalet_id", bean.id.toString())
            bundle.putString("chalet_name", bean.chaletNameEn)
            bundle.putDouble("srp_price_selected", bean.priceModel.price)
            bundle.putInt("count_images", bean.images.size)
            bundle.putInt("count_amenities", bean.amenities.size)
            bundle.putInt("count_bedroom", bean.totalBedRooms)
            bundle.putInt("count_bedroom_images", bean.bedroomimages.size)

            FirebaseAnalytics.getInstance(mContext)
                .logEvent("u_chalet_res_profile", bundle)

            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "u_chalet_res_profile"
            )
        }


        /**
         * Sends only the chalet's id, English name and price, with no response time or counts.
         */
        fun uChaletWhatsApp(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            bean: Chalet
        ) {
            val bundle = Bundle()
            bundle.putString("chalet_id", bean.id.toString())
            bundle.putString("chalet_name", bean.chaletNameEn)
            bundle.putDouble("srp_price_selected", bean.priceModel.price)


            FirebaseAnalytics.getInstance(mContext)
                .logEvent("u_chalet_whatsapp", bundle)


            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "u_chalet_whatsapp"
            )
        }

        /**
         * Carries the same three parameters as uChaletWhatsApp and differs only in the event name,
         * so the event name alone tells the two actions apart.
         */
        fun uChaletPics(
            mContext: Context,
            mPreferencesManager: PreferencesManager,
            bean: Chalet
        ) {
            val bundle = Bundle()
            bundle.putString("chalet_id", bean.id.toString())
            bundle.putString("chalet_name", bean.chaletNameEn)
            bundle.putDouble("srp_price_selected", bean.priceModel.price)


            FirebaseAnalytics.getInstance(mContext)
                .logEvent("u_chalet_pics", bundle)

            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "u_chalet_pics"
            )
        }

        /**
         * This is the standard pipeline, and order matters. addCommonAttributes mutates the
         * caller's Bundle before it is logged and before addCommonFireStoreAttribute copies it, so
         * both sinks see the common keys; swapping the calls would drop them from the Firestore
         * document. The caller's Bundle keeps the added keys after this returns.
         */
        fun homeTripsIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)

            // One constant serves as the Analytics event name, the EVENT_NAME field and the
            // WebEngage event name. Keep the three arguments in step when renaming an event.
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_TRIPS_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_TRIPS_ICON
            )
            // Home-screen events go to the collection whose name is held in
            // R.string.mobapp_homescreen_events.
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_TRIPS_ICON
            )
        }

        /**
         * Same pipeline as homeTripsIcon, under HOME_REWARDS_ICON, into the home-screen
         * collection.
         */
        fun homeRewardsIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_REWARDS_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_REWARDS_ICON
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_REWARDS_ICON
            )

        }

        /**
         * Same pipeline under HOME_HELP_ICON, with no extra fields beyond the common ones.
         */
        fun homeHelpIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_HELP_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_HELP_ICON
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_HELP_ICON
            )
        }

        /**
         * Same pipeline under HOME_PROFILE_ICON, into the home-screen collection.
         */
        fun homeProfileIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_PROFILE_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_PROFILE_ICON
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_PROFILE_ICON
            )
        }

        /**
         * Like the other home icons, but the Firestore payload also gets a hotel identifier.
         */
        fun homeHotelIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_HOTEL_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_HOTEL_ICON
            )
            // The identifier is added only to the JsonObject, after logEvent has run, so Firebase
            // Analytics never receives it; WebEngage and Firestore do. This event reads
            // hotelIdentifier.
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_HOTEL_ICON
            )
        }

        /**
         * Same shape as homeHotelIcon, but the document goes to the hotel-events collection
         * instead of the home-screen one.
         */
        fun hotelSearchScreen(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_SEARCH_SCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_SEARCH_SCREEN
            )
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_SEARCH_SCREEN
            )
        }

        /**
         * Results-page event. Its identifier comes from a different preference than the
         * search-screen event.
         */
        fun hotelSrp(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_SRP, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_SRP
            )

            // Reads hotelSRPIdentifier. hotelSrp, hotelModifySearch and hotelA2C use this value,
            // while the search, profile-picture, fare-jump, traveller and home-icon events use
            // hotelIdentifier.
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelSRPIdentifier
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_SRP
            )
        }

        /**
         * Same as hotelSrp under HOTEL_MODIFY_SEARCH, also carrying hotelSRPIdentifier.
         */
        fun hotelModifySearch(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_MODIFY_SEARCH, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_MODIFY_SEARCH
            )

            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelSRPIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_MODIFY_SEARCH
            )
        }

        /**
         * Logs HOTEL_A2C with hotelSRPIdentifier as the identifier, into the hotel-events
         * collection.
         */
        fun hotelA2C(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_A2C, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_A2C
            )
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelSRPIdentifier
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_A2C
            )
        }

        /**
         * Logs HOTEL_PROFILE_PIC and attaches hotelIdentifier rather than the SRP identifier.
         */
        fun hotelProfilePic(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_PROFILE_PIC, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_PROFILE_PIC
            )

            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_PROFILE_PIC
            )
        }

        /**
         * Logs HOTEL_FARE_JUMP_POP_UP with hotelIdentifier into the hotel-events collection.
         */
        fun hotelFareJumpPopUp(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_FARE_JUMP_POP_UP, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_FARE_JUMP_POP_UP
            )
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_FARE_JUMP_POP_UP
            )
        }

        /**
         * Logs HOTEL_PAY_SECURELY_TRV_SCREEN with hotelIdentifier. hotelPaySecurelyPayment logs
         * the payment-screen counterpart without an identifier.
         */
        fun hotelPaySecurelyTrvScreen(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_PAY_SECURELY_TRV_SCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_PAY_SECURELY_TRV_SCREEN
            )
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_PAY_SECURELY_TRV_SCREEN
            )
        }

        /**
         * Logs APP_HOME with only the caller's keys and the common attributes, into the
         * home-screen collection.
         */
        fun appHome(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.APP_HOME, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.APP_HOME
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.APP_HOME
            )
        }

        /**
         * Logs under HOTEL_TRAVELLERS_SCREEN, not HOTEL_PROFILE_SCREEN, which hotelProfileEvent
         * uses. It also attaches hotelIdentifier.
         */
        fun hotelProfileScreen(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_TRAVELLERS_SCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_TRAVELLERS_SCREEN
            )
            fireStoreBundle.addProperty(
                FirebaseConstants.HOTEL_IDENTIFIER,
                mPreferencesManager.hotelIdentifier
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_TRAVELLERS_SCREEN
            )
        }

        /**
         * Sends no hotel identifier, so the sold-out context must come from keys the caller put in
         * the Bundle.
         */
        fun hotelSoldOut(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_SOLD_OUT, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_SOLD_OUT
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_SOLD_OUT
            )
        }

        /**
         * First of six flight-payment events (back after pay-now, tokenization, webview triggered,
         * webview displayed, URL change, payment-screen back). Each runs the standard pipeline
         * into the flights-payments collection.
         */
        fun fBackBtnAfterPayNow(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_BACK_BTN_AFTER_PAY_NOW, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_BACK_BTN_AFTER_PAY_NOW
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_BACK_BTN_AFTER_PAY_NOW
            )
        }

        /**
         * Logs F_APP_PG_TOKENIZATION into the flights-payments collection with no extra fields.
         */
        fun fAppPgTokenization(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_APP_PG_TOKENIZATION, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_APP_PG_TOKENIZATION
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_APP_PG_TOKENIZATION
            )
        }

        /**
         * Logs F_WEBVIEW_TRIGGERED. fWebviewDisplayed logs the matching display event, so the two
         * can be paired by sessionKey in Firestore.
         */
        fun fWebviewTriggered(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_WEBVIEW_TRIGGERED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_WEBVIEW_TRIGGERED
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_WEBVIEW_TRIGGERED
            )
        }

        /**
         * Logs F_WEBVIEW_DISPLAYED into the flights-payments collection.
         */
        fun fWebviewDisplayed(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_WEBVIEW_DISPLAYED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_WEBVIEW_DISPLAYED
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_WEBVIEW_DISPLAYED
            )
        }

        /**
         * Logs F_URL_CHANGE. Any URL detail must be put in the Bundle by the caller, since nothing
         * here adds it.
         */
        fun fUrlChange(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_URL_CHANGE, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_URL_CHANGE
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_URL_CHANGE
            )
        }

        /**
         * Logs F_BACK_BUTTON_PMNT_SCREEN into the flights-payments collection.
         */
        fun fBackButtonPmntScreen(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_BACK_BUTTON_PMNT_SCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_BACK_BUTTON_PMNT_SCREEN
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_flights_payments_events,
                FirebaseConstants.F_BACK_BUTTON_PMNT_SCREEN
            )
        }

        /**
         * Mutates the given Bundle in place and returns nothing. Keys the caller already set under
         * these names are overwritten, because Bundle.putString replaces existing entries.
         */
        fun addCommonAttributes(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            // Kotlin's lowercase() uses the invariant locale, so the stored value does not change
            // with the device language.
            bundle.putString(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName.lowercase())
            bundle.putString(
                FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase()
            )
            // Both branches are lowercased: a guest is recorded as "guest" and a logged-in user as
            // the lowercased LOGGEDIN constant.
            bundle.putString(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus)
                    FirebaseConstants.LOGGEDIN.lowercase()
                else
                    "Guest".lowercase()
            )

            bundle.putString(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.lowercase())
            // Guests get the placeholder "guest" here. addCommonFireStoreAttribute later
            // overwrites EMAIL_ID with travellerMail, so for a guest Analytics shows "guest" while
            // WebEngage and Firestore show the traveller email.
            bundle.putString(
                FirebaseConstants.EMAIL_ID,
                if (mPreferencesManager.userLoginStatus)
                    mPreferencesManager.profileUserMail
                else
                    "Guest".lowercase()
            )
        }


        /**
         * Builds a new JsonObject from the Bundle and leaves the Bundle itself unchanged. The
         * fields added below replace any Bundle key of the same name, because
         * JsonObject.addProperty overwrites.
         */
        fun addCommonFireStoreAttribute(
            bundle: Bundle,
            mPreferencesManager: PreferencesManager,
            eventName: String
        ): JsonObject {


            // Copies the Bundle through org.json first. JSONObject.wrap turns arrays and
            // collections into JSONArray and returns null for values it cannot convert, and put
            // with a null value removes that key.
            val json = JSONObject()
            val keys = bundle.keySet()
            for (key in keys) {
                try {
                    // put throws JSONException for NaN or infinite doubles. The catch skips only
                    // that key, and the loop continues with the rest.
                    json.put(key, JSONObject.wrap(bundle.get(key)))
                } catch (e: JSONException) {
                }

            }

            // Serialising and reparsing converts the org.json object into a Gson JsonObject, which
            // the addProperty calls and callFirestore need.
            val jsonObject = JsonParser().parse(json.toString()).asJsonObject

            jsonObject.addProperty(
                FirebaseConstants.H_SEARCHKEY,
                mPreferencesManager.hotelSearchKey
            )
            jsonObject.addProperty(
                FirebaseConstants.SESSIONKEY,
                mPreferencesManager.sessionKey
            )
            // The app version is a fixed literal, so it changes only when this line is edited, not
            // when the build version changes.
            jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            // Build.VERSION.RELEASE is the user-visible OS version string and Build.MODEL the
            // device model name.
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

            // Falls back to the Google ad id when no OneSignal id is stored
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.UUID,
                    mPreferencesManager.oneSignalUUID
                )
            } else {
                jsonObject.addProperty(
                    FirebaseConstants.UUID,
                    mPreferencesManager.googleAdId
                )
            }
            // Marks every document built here as coming from the Android client.
            jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
            // Milliseconds since the epoch from the device clock, taken when the payload is built
            // rather than when Firestore stores it.
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

            // Logged-in users get profile email, phone and, when present, gender and date of
            // birth. Guests get only phone and traveller email.
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.profileUserMail
                )
                // The profile phone wins when non-empty, with "+" stripped. Otherwise the code and
                // number are joined: mobileCode "+44" and mobileNumber "7000" give "447000".
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    if (mPreferencesManager.profilePhoneNumber.isNotEmpty())
                        mPreferencesManager.profilePhoneNumber.replace("+", "")
                    else
                        mPreferencesManager.mobileCode.replace(
                            "+",
                            ""
                        ) + mPreferencesManager.mobileNumber
                )

                // Gender and date of birth are added only when non-empty, so documents omit the
                // key rather than store an empty string.
                if (mPreferencesManager.profileGender.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase()
                    )
                }

                // The stored date of birth is passed to Constants.formatDate together with the two
                // patterns shown, and its result is stored under DOB.
                if (mPreferencesManager.profileDOB.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
                }
            } else {
                // Guests always use the code and number pair. When both preferences are empty the
                // field becomes an empty string, not an absent key.
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.mobileCode.replace("+", "") + mPreferencesManager.mobileNumber
                )
                // Replaces the "guest" placeholder copied from the Bundle with the email entered
                // for the traveller.
                jsonObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.travellerMail
                )
            }

            // The key "source" is a literal rather than a FirebaseConstants entry, so changing the
            // constants does not rename it.
            jsonObject.addProperty(
                "source",
                mPreferencesManager.newUtmSource.lowercase()
            )
            // callFirestore sets EVENT_NAME again with the same value. Setting it here is what
            // puts it in the WebEngage payload for pipeline events.
            jsonObject.addProperty(FirebaseConstants.EVENT_NAME, eventName)

            return jsonObject
        }

        /**
         * Logs HOME_FLIGHT_ICON into the home-screen collection through the standard pipeline.
         */
        fun homeFlightIcon(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOME_FLIGHT_ICON, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOME_FLIGHT_ICON
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.HOME_FLIGHT_ICON
            )
        }


        /**
         * Writes to the collection named by R.string.firestore_table_name rather than an
         * events-specific collection. Analytics logs it as F_BAGGAGE_DETAIL.
         */
        fun flightBaggage(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_BAGGAGE_DETAIL, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_BAGGAGE_DETAIL
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.firestore_table_name,
                FirebaseConstants.F_BAGGAGE_DETAIL
            )
        }

        /**
         * Logs F_APP_START into the home-screen collection, with the same common user and device
         * fields as the icon events.
         */
        fun rehlatAppStart(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.F_APP_START, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.F_APP_START
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.F_APP_START
            )
        }

        /**
         * Logs HOTEL_PAYMENT_CANCELLATION into the hotel-events collection with no identifier.
         */
        fun hotelPaymentCancellation(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_PAYMENT_CANCELLATION, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_PAYMENT_CANCELLATION
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_PAYMENT_CANCELLATION
            )
        }

        /**
         * Logs HOTEL_PAY_SECURELY_PMTSCREEN into the hotel-events collection with no identifier.
         */
        fun hotelPaySecurelyPayment(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_PAY_SECURELY_PMTSCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_PAY_SECURELY_PMTSCREEN
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_PAY_SECURELY_PMTSCREEN
            )
        }

        /**
         * Logs HOTEL_FILTERS_EVENT. The chosen filters must already be in the caller's Bundle.
         */
        fun hotelFiltersEvent(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_FILTERS_EVENT, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_FILTERS_EVENT
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_FILTERS_EVENT
            )
        }

        /**
         * Logs HOTEL_PROFILE_SCREEN without attaching a hotel identifier, unlike
         * hotelProfileScreen.
         */
        fun hotelProfileEvent(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_PROFILE_SCREEN, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_PROFILE_SCREEN
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_PROFILE_SCREEN
            )
        }

        /**
         * Logs HOTEL_SORT_EVENT into the hotel-events collection. The sort choice comes only from
         * the caller's Bundle.
         */
        fun hotelSrpSortEvent(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {
            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.HOTEL_SORT_EVENT, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.HOTEL_SORT_EVENT
            )
            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_hotel_events,
                FirebaseConstants.HOTEL_SORT_EVENT
            )
        }

        /**
         * Skips both addCommonAttributes and addCommonFireStoreAttribute, so it needs no
         * PreferencesManager. Its payload has only the caller's keys plus a timestamp: no session,
         * device, user or event-name fields before callFirestore.
         */
        fun DomainSelectionEvent(
            mContext: Context,
            bundle: Bundle
        ) {

            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.H_DOMAIN_SELECTED, bundle)

            // Same Bundle-to-JSON copy as in addCommonFireStoreAttribute. NaN or infinite doubles
            // are skipped, and values that wrap cannot convert are dropped.
            val json = JSONObject()
            val keys = bundle.keySet()
            for (key in keys) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)))
                } catch (e: JSONException) {

                }

            }
            val jsonObject = JsonParser().parse(json.toString()).asJsonObject
            // The timestamp is the only field added here, in milliseconds since the epoch.
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            // EVENT_NAME is not yet set at this point, so the WebEngage map built in callFirestore
            // lacks it. Only the Firestore document gets it, from callFirestore's own addProperty.
            callFirestore(
                mContext,
                jsonObject,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.H_DOMAIN_SELECTED
            )
        }
        /**
         * Logs DEAL_BANNER_CLICKED into the home-screen collection. The banner details come from
         * the caller's Bundle.
         */
        fun homeScreenDealEvent(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.DEAL_BANNER_CLICKED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.DEAL_BANNER_CLICKED
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.DEAL_BANNER_CLICKED
            )
        }

        /**
         * Logs DEAL_PAGE_LOADED through the standard pipeline into the home-screen collection.
         */
        fun dealPageLoaded(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.DEAL_PAGE_LOADED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.DEAL_PAGE_LOADED
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.DEAL_PAGE_LOADED
            )
        }

        /**
         * Logs ALL_DEAL_PAGE_LOADED, the list-of-deals page, into the home-screen collection.
         */
        fun homeScreenAllDealsEvent(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.ALL_DEAL_PAGE_LOADED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.ALL_DEAL_PAGE_LOADED
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.ALL_DEAL_PAGE_LOADED
            )
        }

        /**
         * Logs REWARDS_BANNER_CLICKED. ExclusiveRewardsLoad logs the page that follows.
         */
        fun homeScreenExclusiveRewards(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.REWARDS_BANNER_CLICKED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.REWARDS_BANNER_CLICKED
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.REWARDS_BANNER_CLICKED
            )
        }

        /**
         * Logs REWARDS_PAGE_LOADED into the home-screen collection.
         */
        fun ExclusiveRewardsLoad(
            mContext: Context,
            bundle: Bundle,
            mPreferencesManager: PreferencesManager
        ) {

            addCommonAttributes(mContext, bundle, mPreferencesManager)
            FirebaseAnalytics.getInstance(mContext)
                .logEvent(FirebaseConstants.REWARDS_PAGE_LOADED, bundle)
            val fireStoreBundle = addCommonFireStoreAttribute(
                bundle,
                mPreferencesManager,
                FirebaseConstants.REWARDS_PAGE_LOADED
            )

            callFirestore(
                mContext,
                fireStoreBundle,
                R.string.mobapp_homescreen_events,
                FirebaseConstants.REWARDS_PAGE_LOADED
            )
        }

        /**
         * firestoreCollection is a string resource id, resolved to the collection name with
         * mContext.getString. The passed JsonObject is mutated, because EVENT_NAME is added to it.
         */
        fun callFirestore(
            mContext: Context,
            jsonObject: JsonObject,
            firestoreCollection: Int,
            eventName: String
        ) {
            // Gson maps untyped JSON numbers to Double by default. The millisecond timestamp
            // therefore arrives as a Double, which holds it exactly because such values are far
            // below 2^53.
            val map: Map<String, Any> =
                Gson().fromJson(jsonObject, object : TypeToken<HashMap<String, Any>>() {}.type)
            // This map is built before the EVENT_NAME line below, so WebEngage sees that field
            // only if the caller already added it.
            WebEngage.get().analytics().track(eventName, map)
            jsonObject.addProperty(FirebaseConstants.EVENT_NAME, eventName)

            // Converting a second time makes the Firestore document include the EVENT_NAME just
            // added.
            val map1: Map<String, Any> =
                Gson().fromJson(jsonObject, object : TypeToken<HashMap<String, Any>>() {}.type)
            val firebaseFirestore = FirebaseFirestore.getInstance()
            // add stores the map as a new document with a generated id, so repeated calls create
            // separate documents and never update one. The returned Task is not awaited, so this
            // method returns before the write completes.
            firebaseFirestore.collection(mContext.getString(firestoreCollection)).add(map1)
        }

    }
}
