/*
 * Builds attribute maps for analytics events and hands each one to the WebEngage SDK, with one
 * companion method per event. Most methods read the domain, language, currency, email or login
 * state from a PreferencesManager, add values specific to the event, and call Analytics.track with
 * an event name. loginWebengageEvent instead reports a screen navigation. Nothing is kept between
 * calls, and every method fetches the analytics instance from WebEngage.get() at call time.
 * Methods that take a nullable PreferencesManager dereference it with !!, so passing null throws
 * NullPointerException before anything is tracked.
 */
package com.app.rehlat.common.analytics

import android.content.Context
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.virtualtour.common.VirtualTourWebengageKeys
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.WebEngage
import java.util.Locale

/**
 * Has no fields; every method sits in the companion object, so callers use
 * CommonWebengageEventsTracker.methodName(...) without creating an instance.
 */
class CommonWebengageEventsTracker {

    companion object {

        /**
         * Sends the ALL_PAYMENT_SUCCESS event with the booking and payment details given by the
         * caller; the status attribute is fixed to "Success" whatever the inputs are.
         */
        fun allConversationEvent(context: Context,
                                 mPreferencesManager: PreferencesManager,
                                 fromCity: String,
                                 toCity: String,
                                 bookingId: String,
                                 product: String,
                                 pgType: String,
                                 couponCode: String,
                                 finalAmount: Double) {
            val paymentSuccessEvents: HashMap<String, Any> = HashMap()

            // Upper-casing with Locale.ENGLISH keeps the value independent of the device locale,
            // so a stored domain of "kw" is sent as "KW" on every device.
            paymentSuccessEvents[WebEngageConstantKeys.ScreenNavigatedKeys.DOMAIN] = mPreferencesManager.userSelectedDomainName.toUpperCase(Locale.ENGLISH)
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.FROM_CITY_NAME] = fromCity
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.TO_CITY_NAME] = toCity
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.BOOKINGID] = bookingId
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.PRODUCT] = product
            // The same pgType value goes under both the PAYMENTGATEWAY and PG_SELECTED keys, so
            // the event carries it twice.
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.PAYMENTGATEWAY] = pgType
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.PG_SELECTED] = pgType
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.COUPON_CODE] = couponCode
            // finalAmount goes in as a Double rather than a formatted string, so the event carries
            // a numeric value.
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.FINAL_PG_AMOUNT] = finalAmount
            paymentSuccessEvents[WebEngageConstantKeys.CommonKeys.PAYMENTSTATUS] = "Success"

            WebEngage.get().analytics().track(WebEngageConstantKeys.ScreenNavigatedKeys.ALL_PAYMENT_SUCCESS, paymentSuccessEvents)
        }


        /**
         * Sends "SR_Display" with domain, language, a user type and the caller's source; source is
         * stored under the key "SR_Display", the same text as the event name.
         */
        fun srDisplay(mPreferencesManager: PreferencesManager?, source : String) {
            val webEngageAnalytics: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String, Any?> = java.util.HashMap()
            // The !! throws if the manager is null; after it, Kotlin smart-casts
            // mPreferencesManager to non-null, so the later lines need no further !!.
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)

            // userLoginStatus picks the user type: true sends "Logged in", false sends "Guest".
            if (mPreferencesManager.userLoginStatus)
                map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE, "Logged in")
            else
                map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_USERTYPE, "Guest")
            map.put("SR_Display", source)

            webEngageAnalytics.track("SR_Display", map)
        }

        /**
         * Sends "SR_Login" with domain, language, currency and the profile email; the map allows
         * null keys and values, so null preference values are put in as they are.
         */
        fun srLogin(mPreferencesManager: PreferencesManager?) {
            val webEngageAnalytics: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String?, Any?> = java.util.HashMap<String?, Any?>()
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, mPreferencesManager.currencyType)
            map.put("email", mPreferencesManager.profileUserMail)
            webEngageAnalytics.track("SR_Login", map)
        }
        /**
         * Same attributes as srLogin except the email, because this event is for a guest; sent as
         * "SR_Scratch_Guest".
         */
        fun srScratchGuest(mPreferencesManager: PreferencesManager?) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, mPreferencesManager.currencyType)
            predefinedAttribute.track("SR_Scratch_Guest", map)
        }

        /**
         * Adds the profile email and the caller's karamWon amount under "Karam_Cash_Won" to the
         * common attributes, then sends "SR_Scratch_LoggedIn".
         */
        fun srSratchLoggedin(mPreferencesManager: PreferencesManager?, karamWon:Double) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, mPreferencesManager.currencyType)
            map.put("email", mPreferencesManager.profileUserMail)
            map.put("Karam_Cash_Won", karamWon)
            predefinedAttribute.track("SR_Scratch_LoggedIn", map)
        }

        /**
         * Builds the same map as srSratchLoggedin, including "Karam_Cash_Won"; only the event name
         * "SR_Ratings" differs.
         */
        fun srRatings(mPreferencesManager: PreferencesManager?, karamWon:Double) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, mPreferencesManager.currencyType)
            map.put("email", mPreferencesManager.profileUserMail)
            map.put("Karam_Cash_Won", karamWon)
            predefinedAttribute.track("SR_Ratings", map)
        }

        /**
         * Builds the same map as srSratchLoggedin; only the event name "SR_WhatsApp_Share"
         * differs.
         */
        fun srWhatsappShare(mPreferencesManager: PreferencesManager?, karamWon:Double) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_DOMAIN, mPreferencesManager!!.userSelectedDomainName)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_LANGUAGE, mPreferencesManager.language)
            map.put(VirtualTourWebengageKeys.VirtualTour.HOME_SCREEN_EVNT_ATTRIBUTE_CURRENCY, mPreferencesManager.currencyType)
            map.put("email", mPreferencesManager.profileUserMail)
            map.put("Karam_Cash_Won", karamWon)
            predefinedAttribute.track("SR_WhatsApp_Share", map)
        }

        /**
         * Tracks "H_PaymentSuccess" with the caller's map exactly as passed, so the caller owns
         * the choice of attributes.
         */
        fun hotelPaymentSuccess(data:HashMap<String,Any>) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            predefinedAttribute.track("H_PaymentSuccess", data)
        }

        /**
         * The event name comes from the caller, and the only attribute is count under
         * "count_alerts".
         */
        fun priceWatchSelection(mContext: Context,eventName:String,count: Int) {

            val data: HashMap<String, Any> = HashMap()
            data.put("count_alerts", count)
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            predefinedAttribute.track(eventName, data)
        }

        fun priceWatchHome(mContext: Context, alertCount: Int, deepLink: Boolean) {
            val data: HashMap<String, Any> = HashMap()
            // deepLink true sets source to "deepLink"; false sets it to "home".
            if (deepLink) {
                data.put("source", "deepLink")
            } else
                data.put("source", "home")
            // With alertCount 3 and deepLink false, "u_pw_home" is sent with source "home" and
            // count_alerts 3.
            data.put("count_alerts", alertCount)
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            predefinedAttribute.track("u_pw_home", data)
        }

        /**
         * The third argument is used as the event name, and data is tracked as given.
         */
        fun priceWatchEventsWithBundle(mContext: Context,data : HashMap<String, Any> ,priceWatchSearchClick: String) {
            val predefinedAttribute: Analytics = WebEngage.get().analytics()
            predefinedAttribute.track(priceWatchSearchClick, data)
        }


        /**
         * Each profile value is unwrapped with !!, so a null domain, email, first name or last
         * name throws before the event is tracked.
         */
        fun registerSuccess(mContext: Context, mPreferencesManager: PreferencesManager, referalCode: String) {

            val webEngageUser: HashMap<String, Any> = HashMap()

            webEngageUser[WebEngageConstantKeys.GeneralKeys.DOMAIN] = mPreferencesManager.userSelectedDomainName!!
            webEngageUser[WebEngageConstantKeys.GeneralKeys.EMAIL] = mPreferencesManager.profileUserMail!!
            webEngageUser[WebEngageConstantKeys.RegisterSuccess.FIRST_NAME] = mPreferencesManager.profileUserFirstName!!
            webEngageUser[WebEngageConstantKeys.GeneralKeys.APPTYPE] = WebEngageConstantKeys.GeneralKeys.APPTYPE_ANDROID
            webEngageUser[WebEngageConstantKeys.RegisterSuccess.LAST_NAME] = mPreferencesManager.profileUserLastName!!
            // Language comes from LocaleHelper using the Context, not from PreferencesManager as
            // in the sr* methods.
            webEngageUser[WebEngageConstantKeys.GeneralKeys.LANGUAGE] = LocaleHelper.getLanguage(mContext)
            // The selected domain is written a second time under REGISDOMAIN, so DOMAIN and
            // REGISDOMAIN always match in this event.
            webEngageUser[WebEngageConstantKeys.GeneralKeys.REGISDOMAIN] = mPreferencesManager.userSelectedDomainName!!
            webEngageUser[WebEngageConstantKeys.GeneralKeys.REFERRALCODE] = referalCode
            // ISREGISTERED is sent as the string "true", not as a Boolean.
            webEngageUser[WebEngageConstantKeys.GeneralKeys.ISREGISTERED] = "true"

            val webEngageAnalytics: Analytics = WebEngage.get().analytics()
            webEngageAnalytics.track(WebEngageConstantKeys.RegisterSuccess.REGISTERSUCCESS, webEngageUser)
        }


        /**
         * Sends the CHALET_HOME event with domain, language, currency, user type and the selected
         * city name.
         */
        fun chaletHomeClick(mContext: Context, mPreferencesManager: PreferencesManager) {
            val chaletHomeAttributes: HashMap<String, Any> = HashMap()
            chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.DOMAIN] = mPreferencesManager.userSelectedDomainName!!
            chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.LANGUAGE] = LocaleHelper.getLanguage(mContext)
            chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.CURRENCY] = mPreferencesManager.currencyType!!
            // A logged-in user is tagged with the LOGGEDIN constant; otherwise the GUEST constant
            // is used.
            if (mPreferencesManager.userLoginStatus)
                chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.USER_TYPE] = WebEngageConstantKeys.GeneralKeys.LOGGEDIN
            else
                chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.USER_TYPE] = WebEngageConstantKeys.GeneralKeys.GUEST
            chaletHomeAttributes[WebEngageConstantKeys.GeneralKeys.CITY_NAME] = mPreferencesManager.userSelectedCityName        // user-selected city name.

            val webEngageAnalytics: Analytics = WebEngage.get().analytics()
            webEngageAnalytics.track(WebEngageConstantKeys.GeneralKeys.CHALET_HOME, chaletHomeAttributes)
        }

        /**
         * Reports the LOGIN screen with screenNavigated instead of track, so WebEngage records it
         * as a screen view carrying these attributes.
         */
        fun loginWebengageEvent(mContext: Context, mPreferencesManager: PreferencesManager) {
            val loginAttributes: HashMap<String, Any> = HashMap()
            loginAttributes[WebEngageConstantKeys.GeneralKeys.DOMAIN] = mPreferencesManager.userSelectedDomainName!!
            loginAttributes[WebEngageConstantKeys.GeneralKeys.LANGUAGE] = LocaleHelper.getLanguage(mContext)
            loginAttributes[WebEngageConstantKeys.GeneralKeys.CURRENCY] = mPreferencesManager.currencyType!!
            loginAttributes[WebEngageConstantKeys.GeneralKeys.EMAIL] = mPreferencesManager.profileUserMail!!
            // The UUID attribute comes from oneSignalUUID, and like the other four values it is
            // unwrapped with !!, so a null value throws before anything is reported.
            loginAttributes[WebEngageConstantKeys.GeneralKeys.UUID] = mPreferencesManager.oneSignalUUID!!

            WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.LOGIN, loginAttributes)
        }
    }
}
