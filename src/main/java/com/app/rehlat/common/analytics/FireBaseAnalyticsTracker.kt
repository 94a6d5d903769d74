/*
 * Turns app state into analytics events for the home, deal, navigation, flight funnel, seat
 * selection, dynamic card, chalet and scratch-reward flows. Most public methods read the stored
 * search object and user settings from a PreferencesManager, fill an Android Bundle with named
 * attributes and log it through the FirebaseAnalytics instance held in mFirebaseAnalytics. Many
 * also mirror the bundle text to AppUtils.firebaseEmailSend, pass the same values to Singular as
 * alternating name/value arguments, or, for the chalet events, to WebEngage as a map. Methods that
 * return a value copy the bundle's keys into org.json and often reparse them into a Gson
 * JsonObject. Three helpers at the end add device, identifier and profile fields to such a payload
 * and hand it to CommonFirebaseEventTracker.callFirestore. Most methods wrap bundle filling in a
 * try that only prints, but several log, convert or call Singular after the try, so a failure
 * there reaches the caller.
 */
package com.app.rehlat.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.BOOKING_PREFERENCE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.Booking_ID
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.CLASS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_DISCOUNT
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.COUPON_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.CURRENCY
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.DEP_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.DOMAIN
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.END_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.EVENT_NAME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FAIL
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FIREBASE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.FLIGHT_SELCTED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.F_PSP_INITIATED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.F_RES_TIME_PAYMENT_STATUS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.KARAM_APPLIED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.LANGUAGE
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
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.START_DATE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.SUCCESS
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TICKET_GENERATED
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TICKET_RESPONSE_TIME
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TOOL
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.TRIP_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.USER_TYPE
import com.app.rehlat.common.analytics.FirebaseConstants.Companion.YES
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.DynamicCardPriorities
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Sends analytics events for screens, menus and deal pages through Firebase and Singular.
/**
 * Sends flight search, results-timing and add-to-cart events. The activity supplies the
 * application context for Firestore and is passed to AppUtils.firebaseEmailSend.
 *
 * Builds the Firebase analytics bundles for the flight search results and the review booking
 * screens, then sends them and returns them as JSON.
 *
 * Sends funnel events for the review and traveller screens to Firebase, and for review also to
 * Singular. The bundle contents are returned as JSON for further reporting.
 *
 * Both tracking methods dereference mFirebaseAnalytics with !!, so it must be non-null by the time
 * either is called, or logging throws.
 *
 * Builds one Firebase event per method from values held in PreferencesManager and, for the dynamic
 * card events, a DynamicCard. Every method catches all exceptions and only prints them, so a
 * missing value or a parse error never reaches the caller. The event is simply not logged.
 *
 * Sends tracking events and their details to WebEngage, Firebase and Singular.
 *
 * Builds analytics event bundles and sends them to Firebase, WebEngage and Singular,
 * among them the chalet payment and the SR (scratch and login) events.
 *
 * Each public method fills a Bundle and logs it to Firebase Analytics. Most also pass the bundle's
 * text form and the event name to AppUtils.firebaseEmailSend.
 *
 * Sends Firestore events enriched with device, identity and user-profile fields. Both methods
 * build the same payload.
 */
class FireBaseAnalyticsTracker(val mActivity: Activity) {
    /**
     * Shared by every method below. FirebaseAnalytics.getInstance returns one app-wide instance
     * for the context, so trackers built from different activities log into the same analytics
     * stream. The field is a nullable var, which is why call sites mix !!, ?. and explicit null
     * checks: the !! sites throw NullPointerException if it is ever null, while the ?. and checked
     * sites quietly drop the event.
     */
    private var mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(mActivity)

    /**
     * Tags mActivity, the constructor's activity, with the given screen name in Firebase. screen
     * may be null. The third argument, a screen class override, is passed as null, so Firebase
     * keeps its own class name for the activity.
     */
    fun trackCurrentScreen(screen: String?) {
        if (mActivity != null) {
            mFirebaseAnalytics!!.setCurrentScreen(mActivity, screen, null)
        }
    }

    /**
     * home event calling for firebase
     *
     * @param  mPreferencesManager
     * @param  mContext
     */
    fun homeEventCalling(mPreferencesManager: PreferencesManager?, mContext: Context) {
        // Sends Language, Domain and Currency from the preferences plus a User_Type chosen from
        // the login flag, then mirrors the bundle text to firebaseEmailSend with the caller's
        // context.
        try {
            val bundle = Bundle()
            // The !! throws inside the try when mPreferencesManager is null. The catch only
            // prints, so a null manager logs nothing and the caller sees no error.
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            // Reads getDisplayCurrency, not the getCurrencyType used by the navigation, refer and
            // flight events, so the Currency attribute of this event can come from a different
            // preference.
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            // User_Type is "Logged in" when getUserLoginStatus() is true and "Guest" otherwise.
            // The same two strings recur throughout this class. The onboarding and home-selection
            // methods are the exception: they write "Logged In" with a capital I, so reports that
            // group on User_Type must allow for both spellings.
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // Dereferenced with !!, unlike the deal methods below that test the field first. A
            // NullPointerException here is caught by the catch below, and firebaseEmailSend is
            // then skipped.
            mFirebaseAnalytics!!.logEvent("App_Home_Home_Screen", bundle)
            // Receives the bundle's toString() text and the event name. It runs only when logEvent
            // returned normally, because both calls share one try.
            AppUtils.firebaseEmailSend(
                mContext,
                bundle.toString(),
                "App_Home_Home_Screen"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun homeDealDetailsEventCalling(
        mPreferencesManager: PreferencesManager?,
        dealsHubName: String?
    ) {
        // Carries the same four common attributes as homeEventCalling plus Deal_Title, which is
        // put even when dealsHubName is null. Nothing is mirrored to firebaseEmailSend for this
        // event.
        try {
            val bundle = Bundle()
            bundle.putString("Deal_Title", dealsHubName)
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // Because of this null check a missing analytics instance drops the event silently
            // instead of throwing and printing a stack trace.
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Main_Deal_Details_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun otherDealsEventCalling(
        mPreferencesManager: PreferencesManager?,
        dealsHubName: String?,
        context: Context
    ) {
        // Builds the same bundle as homeDealDetailsEventCalling, with Deal_Title, Language,
        // Domain, display Currency and User_Type, but records it under Other_Deals_Home_Screen.
        try {
            val bundle = Bundle()
            bundle.putString("Deal_Title", dealsHubName)
            bundle.putString("Language", mPreferencesManager!!.getLanguage())
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Other_Deals_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseNavigationMenuEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        try {
            // Sends Domain, upper-cased Language and User_Type, plus one flag keyed by the menu
            // entry, as Navigation_Menu_Home_Screen.
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            // The language code is upper-cased with Locale.ENGLISH, so the result does not depend
            // on the device locale. For example, "ar" is sent as "AR" on every device.
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // menuType becomes the parameter key, not a value. A call with menuType "Offers" and
            // isClicked true adds Offers = "TRUE", and a call with isClicked false adds Offers =
            // "FALSE". Each event therefore carries exactly one flag, named after the menu entry
            // the caller passes.
            if (isClicked) {
                bundle.putString(menuType, "TRUE")
            } else {
                bundle.putString(menuType, "FALSE")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Navigation_Menu_Home_Screen", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseNavigationReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        // Sends Domain, upper-cased Language, User_Type and upper-cased Currency under the fixed
        // RE_Refer_and_Earn event name. The catch in this method is empty, so any failure leaves
        // no stack trace.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            // getCurrencyType() is upper-cased with Locale.ENGLISH, so a stored "usd" is sent as
            // "USD". A null currency makes uppercase throw, and the empty catch then drops the
            // event without output.
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("RE_Refer_and_Earn", bundle)
            }
        } catch (e: Exception) {
        }
    }

    fun firebaseSignInReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String
    ) {
        // Builds the same attributes as the refer-and-earn menu event, but the event name is the
        // caller's menuType, so the caller decides which Firebase event is recorded and which name
        // firebaseEmailSend receives.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent(menuType, bundle)
            }
            // Runs only when the logging above succeeded. The empty catch hides a failure here as
            // well as above.
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), menuType)
        } catch (e: Exception) {
        }
    }

    fun firebaseKaramReferEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        value: Double
    ) {
        // Builds the refer attributes, adds the credits amount and logs them under the caller's
        // menuType. Unlike the two refer methods above, this catch prints the stack trace.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.getCurrencyType().uppercase(Locale.ENGLISH)
            )
            // KaramCredits is the only numeric attribute. It is stored as the Double that
            // AppUtils.decimalAmountWithTwoDigits returns for value, so readers of the event get a
            // number, not text.
            bundle.putDouble("KaramCredits", AppUtils.decimalAmountWithTwoDigits(value))
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent(menuType, bundle)
            }
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), menuType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseNotificationMenuEventCalling(
        mPreferencesManager: PreferencesManager,
        menuType: String,
        isClicked: Boolean
    ) {
        // Builds the same flag-style bundle as firebaseNavigationMenuEventCalling, with menuType
        // as the key and "TRUE" or "FALSE" as the value, but records it under
        // Navigation_Menu_Settings.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            if (isClicked) {
                bundle.putString(menuType, "TRUE")
            } else {
                bundle.putString(menuType, "FALSE")
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("Navigation_Menu_Settings", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseFlightIconHomeScreen(mPreferencesManager: PreferencesManager) {
        // The bundle stays empty, so Flight_Icon_Home_Screen carries no parameters and
        // firebaseEmailSend receives the text of an empty bundle.
        val bundle = Bundle()
        // No try surrounds this method, so a null analytics field makes the !! throw
        // NullPointerException straight to the caller.
        mFirebaseAnalytics!!.logEvent("Flight_Icon_Home_Screen", bundle)
        AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Flight_Icon_Home_Screen")
    }

    fun firebaseChaletIconHomeScreen(mPreferencesManager: PreferencesManager) {
        // Sends the same five attributes twice: as a Bundle to Firebase under
        // Chalet_Icon_Home_Screen and as Singular arguments under Chalet_Home. Currency is
        // getCurrencyType without upper-casing, and City_Name is the stored selected city.
        try {
            val bundle = Bundle()
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())
            bundle.putString("City_Name", mPreferencesManager.getUserSelectedCityName())
            // If logging throws, neither firebaseEmailSend nor the Singular event runs, because
            // all three share one try.
            mFirebaseAnalytics!!.logEvent("Chalet_Icon_Home_Screen", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Chalet_Icon_Home_Screen")

            /* Singular tracking*/
            Singular.event(
                "Chalet_Home",
                "Language", mPreferencesManager.getLanguage()
                    .uppercase(Locale.ENGLISH),
                "Domain", mPreferencesManager.getUserSelectedDomainName(),
                "User_Type",
                if (mPreferencesManager.getUserLoginStatus()) "Logged in" else "Guest",
                "Currency", mPreferencesManager.getCurrencyType(),
                "City_Name", mPreferencesManager.getUserSelectedCityName()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseRplIconHomeScreen(mPreferencesManager: PreferencesManager) {
        // Only Language, Domain and User_Type are sent. There is no currency or city and no
        // firebaseEmailSend mirror, unlike the chalet icon event above.
        try {
            val bundle = Bundle()
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics!!.logEvent("RPL_Banner_Home_Screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseOnboardFlightIconEventCalling(mPreferencesManager: PreferencesManager) {
        // Sends Domain, upper-cased Language and the raw getCurrencyType() value. No User_Type is
        // included in this event.
        try {
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString(
                "Language",
                mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)
            )
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())
            mFirebaseAnalytics!!.logEvent("Flight_Icon_Onboarding", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Firebase Flight Search analytics
     *
     * @param mPreferencesManager
     */
    fun firebaseFlightSearchEventCalling(
        mPreferencesManager: PreferencesManager
    ): JSONObject {

        // Collects the search attributes. This bundle is never passed to logEvent. Its keys end up
        // in the returned JSON and, through a Gson copy, in Firestore, while the same values go to
        // Singular as separate arguments.
        var bundle = Bundle()
        // Singular's Dep_Date and Return_Date keep these zero defaults when the try fails before
        // the dates are computed.
        var depDate = 0
        var retDate = 0
        var gSon = Gson()

        // Parsed before the try. Gson returns null for a null JSON string, and then the first
        // tripType access throws inside the try. The Singular call below also reads
        // searchObj.children outside the try, so in that case the exception reaches the caller.
        var searchObj = gSon.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        // These three strings stay empty when the try fails early, and Singular then receives
        // empty values for Class, Trip_Type and User_Type.
        var classValue = ""
        var tripTripValue = ""
        var userType = ""

        try {

            // Compared ignoring case, so "OneWay" also counts as one way. Kotlin's String?.equals
            // returns false for a null receiver, so a null tripType falls to the round-trip
            // branch, like any other value.
            if (searchObj.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way")
                // The onward date is read from the WebEngage-formatted preference in yyyy-MM-dd,
                // and Constants.getFireBaseDate turns it into the Int stored under Dep_Date.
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
            // Joins the stored departure and arrival airport codes with an underscore. For
            // example, codes AAA and BBB give "AAA_BBB".
            bundle.putString("Sector",mPreferencesManager.depAirportCode+"_"+mPreferencesManager.arrAirportCode)
            // A logged-in search carries the profile mail, a guest search the literal "guest"
            // ("Guest".lowercase()). For guests, callFirestoreSearch later overwrites this key in
            // the Firestore copy with travellerMail, while the returned JSON keeps "guest".
            if (mPreferencesManager.userLoginStatus) {
                bundle.putString(
                    FirebaseConstants.EMAIL_ID,
                    mPreferencesManager.profileUserMail
                )
            } else {
                bundle.putString(FirebaseConstants.EMAIL_ID, "Guest".lowercase())
            }

            var obj = JsonObject()
            obj.addProperty(
                FirebaseConstants.UUID,
                if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) mPreferencesManager.oneSignalUUID else mPreferencesManager.googleAdId
            )
            obj.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
            obj.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

            // Passenger count is adults + children + infant from the search object. For example, 2
            // adults, 1 child and 1 infant give 4.
            bundle.putInt(
                "Number_of_Passengers",
                searchObj.adults + searchObj.children + searchObj.infant
            )

            /*Class*/
            if (mPreferencesManager.classType.equals("y", true)) {
                // Class codes map ignoring case: y to Economy, c to Business and f to First. Any
                // other code, or a null classType, leaves classValue empty, and "" is then put
                // under Class.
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
                // userType repeats the User_Type added after the try, but is kept in a local
                // because the Singular call below needs a plain value.
                userType = "Logged in"
            } else {
                userType = "Guest"
            }

            /*Trip_Type*/
            if (mPreferencesManager.tripType.equals("oneway", true)) {
                // Singular's Trip_Type comes from mPreferencesManager.tripType, while the bundle's
                // Trip_Type came from the search object. The two agree only while both stores hold
                // the same trip type.
                tripTripValue = "One Way"
            } else {
                tripTripValue = "Round Trip"
            }

            // Class is the last key put inside the try, so any exception above leaves it out of
            // the bundle and of the returned JSON.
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

        // Singular receives the values computed in the try. Dep_Date and Return_Date are Ints, so
        // for a one-way search Return_Date is whatever getFireBaseDate returned for
        // returnDateWebEngage, while the bundle holds no Return_Date at all. Children, Infants and
        // Adults are sent as strings.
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

        // A second Singular event with no attributes, whose name ends with the domain. For
        // example, a domain value "xx" gives "F_Search_xx".
        Singular.event("F_Search_" + mPreferencesManager.userSelectedDomainName);

        // Copies every bundle key into an org.json object through JSONObject.wrap, which turns
        // Ints, Doubles and Strings into JSON values. put rejects NaN or infinite doubles with
        // JSONException, and that skips only the one key.
        var firebaseJsonObject: JSONObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                var mBundleVal = JSONObject.wrap(bundle.get(key))
                firebaseJsonObject.put(key, mBundleVal)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /*CallFirestore*/
        var mJsonFire = JsonParser().parse(firebaseJsonObject.toString()) as JsonObject

        // Works on a separate Gson object reparsed from the JSON text. callFirestoreSearch adds
        // device and user fields to that copy only, so they never appear in the returned
        // firebaseJsonObject.
        callFirestoreSearch(
            mActivity.applicationContext,
            mPreferencesManager,
            mJsonFire,
            "F_Search_Flight_Home"
        )

        // Returns the org.json copy of the bundle, without the Firestore additions and with the
        // guest email still "guest".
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

        // Builds the results-screen timing event. Dates come from the search object in yyyyMMdd,
        // the sector from the stored airport codes, and the timing, no-result flag and lowest
        // price from the caller.
        var bundle = Bundle()
        var gSon = Gson()
        // Parsed before the try. With a null search object the first tripType access throws, the
        // try ends with an empty bundle, and an empty F_Response_Time_Flight_SRP_Screen event is
        // still logged below.
        var searchObj = gSon.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        try {
            // The departure date comes from searchObj.depDate in yyyyMMdd, but the round-trip
            // return date comes from mPreferencesManager.retDate, not from the search object.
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

            bundle.putString(
                "Sector",
                mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode)
            bundle.putInt(
                "Number_of_Passengers",
                searchObj.adults + searchObj.children + searchObj.infant
            )
            var classValue = ""
            // Same y/c/f mapping as the search event. The f test below is a separate if rather
            // than else-if, but a code that matches y or c cannot also match f, so the result is
            // unchanged.
            if (mPreferencesManager.classType.equals("y", true)) {
                classValue = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classValue = "Business"
            }

            if (mPreferencesManager.classType.equals("f", true)) {
                classValue = "First"
            }
            bundle.putString("Class", classValue)
            // diffSec is stored exactly as the caller passes it. This method measures no time
            // itself.
            bundle.putInt(
                "SRP_Response_Time",
                diffSec
            )
            // noResult is passed through as a String, not a Boolean, so its values depend entirely
            // on the caller.
            bundle.putString("No_Flights_Found", noResult)
            // Stored as the Double that AppUtils.decimalAmountWithTwoDigits returns for
            // lowestPrice, so the event carries a number rather than formatted text.
            bundle.putDouble(
                "Lowest_SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(lowestPrice)
            )


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Logged after the try with !!, so a null analytics field throws to the caller. Otherwise
        // whatever keys were set before any failure are logged, even a partial bundle.
        mFirebaseAnalytics!!.logEvent(
            "F_Response_Time_Flight_SRP_Screen",
            bundle
        )
        AppUtils.firebaseEmailSend(
            mActivity,
            bundle.toString(),
            "F_Response_Time_Flight_SRP_Screen"
        )

        // Copies the bundle into org.json key by key. A JSONException on one key only drops that
        // key.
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

        // Reparses the JSON text with Gson's JsonParser and returns a Gson JsonObject holding just
        // the bundle's keys, with no device or event-name fields.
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

        // Adds the selected flight's details from the arguments to the same search context as the
        // results event, then logs F_Add_to_Cart_Flight_SRP_Screen and returns the attributes.
        var bundle = Bundle()
        var gSon = Gson()
        // A null search object makes the first statement in the try throw, and an add-to-cart
        // event with an empty bundle is logged below.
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
            // Sector here comes from the search object's from and to fields, whereas
            // firebaseSrpEventCalling uses the stored airport codes. The two can differ if the
            // stores disagree.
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
            // Read from the preferences as srpResultResponesTime, not passed in. The value is
            // whatever was stored there before this call.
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
            // A null coupon name is sent as "", so the key is present whenever the try gets this
            // far.
            if (srpCouponName != null) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            } else {
                bundle.putString("SRP_Coupon_Name", "")
            }
            // Coupon_Discount and SRP_Price both pass through decimalAmountWithTwoDigits.
            // Seats_Left, Stops and Duration_of_Flight keep the caller's Ints.
            bundle.putDouble("Coupon_Discount",AppUtils.decimalAmountWithTwoDigits(srpCouponDisc))
            bundle.putString("Flight_Number", flightNum)
            bundle.putInt("Duration_of_Flight", duration)


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Logged after the try with !!. A null analytics field throws to the caller before
        // firebaseEmailSend and the JSON conversion run.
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

        // Returns a Gson object with only the bundle's keys.
        var mJobject = JsonParser().parse(json.toString()).asJsonObject

        return mJobject
    }

    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity)
    }

    fun fireBaseSplitViewEvent(mPreferencesManager: PreferencesManager, data: com.app.rehlat.flights2.dto.Result,noOfStops:Int):JsonObject {
        // Split-view variant of the add-to-cart event. Price, seats, coupon and flight numbers
        // come from the Result instead of separate arguments, and the event is logged as
        // f_response_time_flight_srp_split_screen.
        var bundle:Bundle = Bundle()
        val searchObject = Gson().fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )
        try {
            // Dates come from searchObject.depDate and, for round trips,
            // mPreferencesManager.getRetDate(), both parsed as yyyyMMdd.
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

            // Sector is built from the search object's from and to fields with an underscore.
            bundle.putString("Sector", searchObject.from + "_" + searchObject.to)
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )

            var classtype = ""
            // Same case-insensitive y/c/f mapping, with "" for any other code.
            if (mPreferencesManager.classType.equals("y", true)) {
                classtype = "Economy"
            } else if (mPreferencesManager.classType.equals("c", true)) {
                classtype = "Business"
            }

            if (mPreferencesManager.classType.equals("f", true)) {
                classtype = "First"
            }
            bundle.putString("Class", classtype)
            // The response time is the stored srpResultResponesTime, not a value measured in this
            // method.
            bundle.putInt(
                "SRP_Response_Time",
                mPreferencesManager.getSrpResultResponesTime()
            )
            bundle.putInt(
                "Stops",
                noOfStops
            )
            // SRP_Price is the marked-up total minus the SRP coupon discount. For example, 120.0 −
            // 20.0 = 100.0, which is then passed through decimalAmountWithTwoDigits.
            bundle.putDouble(
                "SRP_Price",
                (AppUtils.decimalAmountWithTwoDigits(
                    data.totalPriceInfo.totalAmountwithMarkUp - data.totalPriceInfo.srpCouponDisc
                ))
            )
            // Taken from the first outbound segment's noOfSeats. An empty segment list, or a value
            // that toInt() cannot convert, throws, and every key after this one is then missing
            // from the logged bundle.
            bundle.putInt(
                "Seats_Left",
                data.outBoundFlightDetails.get(0).noOfSeats.toInt()
            )

            // A null SRP coupon is sent as "".
            if (data.totalPriceInfo.srpCoupon != null) {
                bundle.putString("SRP_Coupon_Name", data.totalPriceInfo.srpCoupon)
            } else {
                bundle.putString("SRP_Coupon_Name", "")
            }

            bundle.putDouble(
                "Coupon_Discount",
                (AppUtils.decimalAmountWithTwoDigits(data.totalPriceInfo.srpCouponDisc))
            )

            // Joins each outbound segment's airline code and flight number, comma-separated. For
            // example, segments XY/123 and XY/456 give "XY123,XY456", and an empty list gives "".
            var onwardFlights = ""
            for (flight in data.outBoundFlightDetails) {
                onwardFlights =
                    if (onwardFlights.length == 0) flight.airV + flight.fltNum else onwardFlights + "," + (flight.airV + flight.fltNum)
            }
            bundle.putString("onward_flight", onwardFlights)

            // The same join for inbound segments, so a result with no inbound segments sends
            // return_flight as "".
            var returnflights = ""
            for (flight in data.inBoundFlightDetails) {
                returnflights =
                    if (returnflights.length == 0) flight.airV + flight.fltNum else returnflights + "," + (flight.airV + flight.fltNum)
            }
            bundle.putString("return_flight", returnflights)
            // The size of flightSrpResults plus one. For example, 3 entries give 4.
            bundle.putInt(
                "combinations",
                data.flightSrpResults.size + 1
            )
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Logged after the try with !!, so the bundle as filled so far is sent even if a step
        // above failed.
        mFirebaseAnalytics!!.logEvent("f_response_time_flight_srp_split_screen", bundle)

        AppUtils.firebaseEmailSend(mActivity,bundle.toString(),"f_response_time_flight_srp_split_screen")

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

        // Returns only the bundle's keys as a Gson object.
        val addToCartEventData = JsonParser().parse(json.toString()).asJsonObject
        return addToCartEventData
    }

    fun fireBaseReviewScreenEventCalling(mPreferencesManager: PreferencesManager,airlineCode: String,diffSec:Int,
                                         srpPrice: Double,srpCouponName: String?,srpCouponDisc: Double,
                                         isFareJump:Boolean, isSoldOut: Boolean,isOlcSelected: Boolean,isBaggageProtectionDisplay:Boolean,baggageAmount: Double,jsonObject: JSONObject,insuranceDisplay:Boolean,insuranceAmt:String,displayBaggege:String,
                                         addonsDisplayed:ArrayList<String>,addonTotal:Double,addonsPreselected:ArrayList<String>,
                                         farediff:Double): JsonObject {
        // Records the review-booking screen: search context, selected airline, SRP price and
        // coupon, fare-quote response time, add-on lists, fare jump and sold-out flag.
        var bundle:Bundle = Bundle()
        val searchObject = Gson().fromJson(
            mPreferencesManager.getSearchObject(),
            SearchObject::class.java
        )
        try {
            // Dates are the search object's depDate and the stored getRetDate(), both parsed as
            // yyyyMMdd.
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

            // Sector comes from the search object's from and to fields.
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
            // The caller's airlineCode is stored as given.
            bundle.putString("Flight_Selected", airlineCode)


            bundle.putDouble(
                "SRP_Price",
                (AppUtils.decimalAmountWithTwoDigits(srpPrice))
            )


            // Both a null and an empty coupon name end up as "", so the key is present once the
            // try reaches here.
            if(srpCouponName !=null && srpCouponName.length > 0){
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            }else {
                bundle.putString("SRP_Coupon_Name", "")
            }

            bundle.putDouble(
                "Coupon_Discount",
                (AppUtils.decimalAmountWithTwoDigits(srpCouponDisc))
            )

            // The caller's diffSec is stored as an Int under Farequote_Response_Time.
            bundle.putInt(
                "Farequote_Response_Time",
                diffSec
            )
            // Joins the displayed add-on names with commas. For example, ["Seat", "Meal"] gives
            // "Seat,Meal", and an empty list gives "".
            var displayed = ""
            if(addonsDisplayed.size != 0) {
                for (i in 0 until addonsDisplayed.size){
                    if(i == 0)
                        displayed = addonsDisplayed.get(i)
                    else
                        displayed = displayed + "," + addonsDisplayed.get(i)
                }

            }
            // The same comma join for the preselected add-ons. For example, ["Meal"] gives "Meal".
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
            // The add-on total is stored as the decimalAmountWithTwoDigits result for addonTotal.
            bundle.putDouble("addons_price", AppUtils.decimalAmountWithTwoDigits(addonTotal))
            // Fare_Jump is the farediff argument passed through decimalAmountWithTwoDigits. A
            // difference of 0.0 is still sent, so the key is present for every fare.
            bundle.putDouble(
                "Fare_Jump",
                (AppUtils.decimalAmountWithTwoDigits(farediff))
            )

            // Stored with putBoolean, and JSONObject.wrap keeps it as a JSON true or false in the
            // returned copy.
            bundle.putBoolean(
                "Sold_Out",
                isSoldOut
            )

            if (isOlcSelected) {
                // getString throws when onlineCheckinAmt is absent. Every bundle key has already
                // been set by then, so the throw only prints a stack trace and logging still goes
                // ahead.
                jsonObject.getString("onlineCheckinAmt")
                var currencytype = mPreferencesManager.currencyType
            }

            // has() checks only that isCfar exists. getString then throws if cfarAmount is
            // missing, and as above this ends the try after the bundle is complete.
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

        // Logged after the try with !! and mirrored to firebaseEmailSend under the same event
        // name.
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

        // Returns only the bundle's keys as a Gson object.
        val addToCartEventData = JsonParser().parse(json.toString()).asJsonObject
        return addToCartEventData
    }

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
        // Records the continue tap on review booking. It logs F_Review_Booking_Screen to Firebase,
        // sends F_Review_Booking with route and segment details to Singular, and returns the
        // bundle as org.json.
        val bundle = Bundle()

        val gson = Gson()
        // Parsed before the try. With a null search object the try fails at once, an empty
        // F_Review_Booking_Screen is logged, and the passenger total below then throws
        // NullPointerException to the caller.
        val object1 = gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        try {
            if(object1.tripType.equals("oneway", true)){
                bundle.putString("Trip_Type", "One Way")
                bundle.putInt("Dep_Date", Constants.getFireBaseDate(object1.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
            }else{
                bundle.putString("Trip_Type", "Round Trip")
                val depDate = Constants.getFireBaseDate(object1.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                // The return date here comes from object1.returnDate, whereas the review-screen
                // and split-view methods take it from the stored retDate.
                val returnDate = Constants.getFireBaseDate(object1.returnDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", depDate)
                bundle.putInt("Return_Date", returnDate)
            }
            bundle.putString("Sector", object1.from+"_"+object1.to)
            bundle.putInt("Number_of_Passengers", object1.adults+object1.children+object1.infant)
            // The nested if-expressions give the same mapping as elsewhere: cabinType covers y and
            // c, and the outer expression replaces it with First when the code is f.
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
            // The stored srpResultResponesTime is used here, separate from the diffSec argument,
            // which goes to Farequote_Response_Time.
            bundle.putInt("SRP_Response_Time", mPreferencesManager.srpResultResponesTime)
            bundle.putString("Flight_Selected", airlineCode)
            // SRP_Price is the stored srpCouponPrice minus the srpPrice argument. For example,
            // 150.0 − 130.0 = 20.0, passed through decimalAmountWithTwoDigits. The event therefore
            // carries this difference, not the caller's price.
            bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(mPreferencesManager.srpCouponPrice-srpPrice))

            // Both coupon names fall back to "" when null, so SRP_Coupon_Name and Coupon_Name are
            // both present.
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

            // For a logged-in user, travellerMail is used when it is non-empty and profileUserMail
            // otherwise. A guest always sends travellerMail, which may itself be null or empty.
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
            // Layover is the caller's Boolean, stored as given.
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
        // No firebaseEmailSend call follows this event, unlike the review-screen method above.
        mFirebaseAnalytics!!.logEvent("F_Review_Booking_Screen", bundle)

        // Everything from here to the return runs after the try, so a throw reaches the caller
        // after the Firebase event has already been logged.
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
        // Singular's dates come from the WebEngage dates in yyyy-MM-dd. A one-way search leaves
        // Return_Date at 0.
        val tripExceptionType : String = if(mPreferencesManager.tripType.equals("oneway", true)){
            departureDate = Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            "One Way"
        }else{
            departureDate = Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            returnDate = Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)
            "Round Trip"
        }
        // The same sum as Number_of_Passengers above. For example, 1 adult and 1 infant give 2.
        val totPax : Int = object1.adults+object1.children+object1.infant
        // From_City_Code and From_City_Name come from the first outbound segment. To_City_*,
        // Airline_Code and Airline_Name come from the last, so a connecting trip reports the final
        // segment's carrier. An empty segment list throws IndexOutOfBoundsException to the caller.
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

        // Copies the logged bundle into org.json. The Singular-only values above are not included.
        val sendJSONObject = JSONObject()
            for (key in bundle.keySet()) {
                try {
                    sendJSONObject.put(key, JSONObject.wrap(bundle[key]))
                } catch (e: JSONException) {
                }
            }

        return sendJSONObject

    }

    fun fireBaseTravellerDetailsScreenEventCalling(mPreferencesManager: PreferencesManager?, airlineCode: String, srpPrice: Double, srpCouponName: String?, couponName: String?, couponDisc: Double, reviewBookinPrice: Double, travellersList: List<AdultBean>?, isSrpCoupon: Boolean,  phoneNumber: String, travellerDetailsPrice:Double, isWhatsUP: Boolean, whatsUpAmt: Double, insuranceDisplay: Boolean, insranceAmt: String): JsonObject {
        // Logs F_Travellers_Details_Screen and returns a wrapper whose Attributes property holds
        // the bundle as a JSON string, not as nested fields.
        val bundle = Bundle()
        try{
            // If the manager is null, this bare !! throws inside the try and nothing is added.
            // Otherwise it smart-casts the parameter to non-null for the rest of the block, which
            // is why later calls need no !!.
            mPreferencesManager!!
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
             bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            if(mPreferencesManager.userLoginStatus){
                bundle.putString("User_Type", "Logged in")
            }else{
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Currency", mPreferencesManager.currencyType)

            // Trip type and dates come from the preferences (tripType and the WebEngage dates in
            // yyyy-MM-dd), not from the search object.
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
            // Parsed inside the try here, so a null search object stops the bundle at
            // Number_of_Passengers without throwing to the caller.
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

            // Adds one key per traveller, numbered from 1. For example, a list of two gives
            // Pax_1_Name and Pax_2_Name, each "first last", and a null list adds none.
            if(travellersList != null){
                 for(i in travellersList.indices){
                     bundle.putString("Pax_"+(i+1)+"_Name",(travellersList[i].firstName+" "+travellersList[i].lastName))
                 }
            }

            bundle.putString("Flight_Selected", airlineCode)
            bundle.putDouble("SRP_Price", AppUtils.decimalAmountWithTwoDigits(srpPrice))

            // Only one coupon key is written: SRP_Coupon_Name when isSrpCoupon is true, otherwise
            // Coupon_Name. The value may be null.
            if (isSrpCoupon) {
                bundle.putString("SRP_Coupon_Name", srpCouponName)
            }else{
                bundle.putString("Coupon_Name", couponName)
            }
            bundle.putDouble("Coupon_Discount", AppUtils.decimalAmountWithTwoDigits(couponDisc))
            // The same email choice as the continue-click event: traveller mail first for
            // logged-in users when non-empty, and traveller mail only for guests.
            if(mPreferencesManager.userLoginStatus){
                if(mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.isNotEmpty()){
                    bundle.putString("email", mPreferencesManager.travellerMail)
                }else{
                    bundle.putString("email", mPreferencesManager.profileUserMail)
                }
            }else{
                bundle.putString("email", mPreferencesManager.travellerMail)
            }
            // The phone number is stored exactly as passed, with no stripping of '+' or brackets,
            // unlike firebaseSinglePaxReviewBooking.
            bundle.putString("Phone_Number", phoneNumber)
            bundle.putDouble("Review_Booking_Price", AppUtils.decimalAmountWithTwoDigits(reviewBookinPrice))
            // Traveller_Details_Price is the travellerDetailsPrice argument, kept apart from
            // Review_Booking_Price so both stages' prices appear in one event.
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
        // Logged after the try with !!, with whatever keys were set.
        mFirebaseAnalytics!!.logEvent("F_Travellers_Details_Screen", bundle)
        val sendJSONObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                sendJSONObject.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e: JSONException) {
            }
        }
        val jsonObject = JsonObject()
        // This !! sits after the try, so a null mPreferencesManager throws NullPointerException to
        // the caller after an empty event has been logged.
        jsonObject.addProperty("DeviceId", mPreferencesManager!!.oneSignalUUID)
        jsonObject.addProperty("Tool", "Firebase")
        jsonObject.addProperty("EventName", "F_Travellers_Details_Screen")
        jsonObject.addProperty("CreatedBy", "Android")
        jsonObject.addProperty("Attributes", sendJSONObject.toString())

        return jsonObject
    }

    fun fireBasePgScreenLoadingEventCalling(bundle: Bundle, mPreferencesManager: PreferencesManager, mContext: Context): JsonObject {
        // Fills the caller's bundle in place. Keys the caller already set are kept, keys with the
        // same names are overwritten, and the caller sees all additions after the call.
        try {

            // Keys come from FirebaseConstants rather than literals, so their spelling is defined
            // there.
            bundle.putString(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName)
            bundle.putString(FirebaseConstants.LANGUAGE, mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString(FirebaseConstants.USER_TYPE, if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest")
            bundle.putString(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType)

            // Trip type and dates come from the preferences, with dates in yyyy-MM-dd.
            if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
                bundle.putString(FirebaseConstants.TRIP_TYPE, "One Way")
                bundle.putInt(FirebaseConstants.DEP_DATE, Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
            } else {
                bundle.putString(FirebaseConstants.TRIP_TYPE, "Round Trip")

                bundle.putInt(FirebaseConstants.DEP_DATE, Constants.getFireBaseDate(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
                bundle.putInt(FirebaseConstants.RETURN_DATE, Constants.getFireBaseDate(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1))
            }
            bundle.putString(FirebaseConstants.SECTOR, mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode)

            // The search object is read only for the passenger counts.
            val searchObject: SearchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

            val adult: Int = searchObject.adults
            val child: Int = searchObject.children
            val infant: Int = searchObject.infant
            bundle.putInt(FirebaseConstants.NO_OF_PASSENGER, adult + child + infant)
            var cabinType = ""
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

        // Logged after the try with !!. A null analytics field throws to the caller before the
        // Firestore call.
        mFirebaseAnalytics!!.logEvent(FirebaseConstants.F_PG_SELECTION_SCREEN, bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), FirebaseConstants.F_PG_SELECTION_SCREEN)

        val json = JSONObject()
        for (key in bundle.keySet()) {

            try {
                json.put(key, JSONObject.wrap(bundle[key]))
            } catch (e: JSONException) {
            }
        }

        // Reparses the JSON text into a Gson object, which is then enriched and returned.
        val parser = JsonParser()
        var mJson = parser.parse(json.toString()) as JsonObject

        // TOOL and EVENT_NAME are added to the Gson copy only, not to the bundle that was logged.
        mJson.addProperty(FirebaseConstants.TOOL, FirebaseConstants.FIREBASE)
        mJson.addProperty(FirebaseConstants.EVENT_NAME, FirebaseConstants.F_PG_SELECTION_SCREEN)

        // callFirestore adds device and user fields to mJson itself, so the returned object
        // includes them. This differs from the search event, which returns a separate copy without
        // them.
        callFirestore(mActivity.applicationContext, mPreferencesManager, mJson, FirebaseConstants.F_PG_SELECTION_SCREEN)

        return mJson
    }

    fun firebaseMultipaxReview(jsonObject: Bundle) {
        // Logs the caller's bundle unchanged as F_Review_Screen and mirrors its text to
        // firebaseEmailSend. All content is decided by the caller.
        try {
            mFirebaseAnalytics!!.logEvent("F_Review_Screen", jsonObject)
            AppUtils.firebaseEmailSend(mActivity, jsonObject.toString(), "F_Review_Screen")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseSinglePaxReviewBooking(mPreferencesManager: PreferencesManager, adultPax: AdultBean, airlineCode: String, couponName: String?, couponDisc: Double, srpCouponName: String?, isWhatsUP: String?, baggaeProtect: String, insurance: String, cancellation: String, olc: String, diffsec: Int, srpPrice: Double, originalFare: Double, resultBean: Result, addbaggage: String, addonSelected: ArrayList<String>, addonsUnselected: ArrayList<String>, totalAddons: Double, mobile: String): JSONObject {

        // A Bundle despite its name. It is logged as F_Review_Travellers_Screen and converted to
        // org.json at the end.
        val jsonObject = Bundle()

        var adultcount: Int = 0
        var childerncount: Int = 0
        var infantcount = 0
        var totalCount = 0

        // Parsed and counted before the try, so a null search object throws NullPointerException
        // to the caller before anything is logged.
        val searchpram = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)

        adultcount = searchpram.adults
        childerncount = searchpram.children
        infantcount = searchpram.infant

        // For example, 2 adults, 1 child and 0 infants give 3. The total feeds both the bundle and
        // Singular.
        totalCount = adultcount + childerncount + infantcount


        try {


            // Dates come from the search object's depDate and returnDate in yyyyMMdd.
            if (searchpram.tripType.equals("oneway", ignoreCase = true)) {
                jsonObject.putString("Trip_Type", "One Way")

                jsonObject.putInt("Dep_Date", Constants.getFireBaseDate(searchpram.depDate, "yyyyMMdd", Constants.DOBFORMAT1))

            } else {
                jsonObject.putString("Trip_Type", "Round Trip")
                jsonObject.putInt("Dep_Date", Constants.getFireBaseDate(searchpram.depDate, "yyyyMMdd", Constants.DOBFORMAT1))
                jsonObject.putInt("Return_Date", Constants.getFireBaseDate(searchpram.returnDate, "yyyyMMdd", Constants.DOBFORMAT1))
            }

            jsonObject.putString("Sector", searchpram.from + "_" + searchpram.to)

            jsonObject.putInt("Number_of_Passengers", totalCount)
            // Strips only '+', '(' and ')'. For example, "+(44)700" becomes "44700", while spaces
            // and dashes are kept.
            jsonObject.putString("phone_number", mobile.replace("+", "").replace("(", "").replace(")", ""))

            if (mPreferencesManager.classType.equals("y", ignoreCase = true)) else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) else if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
            }

            jsonObject.putString("Flight_Selected", airlineCode)
            // isNullOrEmpty treats null and "" alike, so both coupon keys are sent as "" when no
            // coupon applies.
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

            // The originalFare argument is sent under Traveller_Details_Price after
            // decimalAmountWithTwoDigits.
            jsonObject.putDouble("Traveller_Details_Price", AppUtils.decimalAmountWithTwoDigits(originalFare))

            // The same traveller-first email choice for logged-in users, with traveller mail for
            // guests.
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

            // Gender code 1 gives the "Mr " prefix, and any other code gives "Ms ". For example,
            // gender 1 with names A and B gives "Mr A B". Only this one passenger is named.
            if (adultPax.gender == 1) {
                jsonObject.putString("Pax_1_Name", "Mr " + adultPax.firstName + " " + adultPax.lastName)
            } else {
                jsonObject.putString("Pax_1_Name", "Ms " + adultPax.firstName + " " + adultPax.lastName)
            }

            var mSelectedAddons = ""

            // Joins the selected add-ons with commas. For example, ["Seat", "Bag"] gives
            // "Seat,Bag", and an empty list gives "".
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

            // The same join for add-ons the user unchecked.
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


        // Logging, the Singular calls and the conversion all run after the try, so exceptions from
        // here on reach the caller.
        mFirebaseAnalytics!!.logEvent("F_Review_Travellers_Screen", jsonObject)
        AppUtils.firebaseEmailSend(mActivity, jsonObject.toString(), "F_Review_Travellers_Screen")

        val user_type = if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
        var cabinType = ""
        // Cabin class is recomputed for Singular with the same y/c/f mapping.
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

        // Singular gets dates as strings from Constants.getParseFormattoString. The !! throws if
        // the conversion returns null, and Return_Date stays "" for one-way trips.
        if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
            depDate = Constants.getParseFormattoString(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            mTrip_type = "One Way"
        } else {
            depDate = Constants.getParseFormattoString(mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            retDate = Constants.getParseFormattoString(mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1)!!
            mTrip_type = "Round Trip"
        }

        // The casts below throw ClassCastException if an element is not an
        // OutBoundFlightDetailBean. Indexing throws if the list is empty.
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

        // The * spreads the array into Singular's varargs, so each name stays next to its value.
        Singular.event("F_Review_Travellers", *reviewDetailsAttrs)

        // A second Singular event with no attributes, named with the domain as a suffix, e.g.
        // "F_Review_Travellers_xx" for domain "xx".
        val formattedJson = "F_Review_Travellers_" + mPreferencesManager.getUserSelectedDomainName()

        Singular.event(formattedJson)


        // Returns the logged bundle as org.json. The Singular-only values are not included.
        val json = JSONObject()
        for (key in jsonObject.keySet()) {

            try {
                json.put(key, JSONObject.wrap(jsonObject[key]))
            } catch (e: JSONException) {
            }
        }
        return json
    }

    fun callBrandedFarePopup(
        brandedFaresReviewPopup: String,
        flightsBeans: QuotaFareFlightSpecificResultBean,
        brandedFares: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
        mPreferencesManager: PreferencesManager,
        cabin: String
    ): JsonObject {
        // Describes the branded-fare popup. Index 0 of brandedFares is reported as the selected
        // fare, index 1 as fare_1 and index 2, if present, as fare_2. Further entries are not
        // sent.
        val params = Bundle()

        // No try surrounds these reads, so a list shorter than two or a null totalAmountwithMarkUp
        // throws to the caller before anything is logged.
        params.putString("selected_fare_brand_name", brandedFares[0].brandname)
        params.putDouble("selected_fare_amt", brandedFares[0].totalAmountwithMarkUp!!)
        params.putString("selected_fare_cur", mPreferencesManager.currencyType)
        // Every fare gets the same cabin value with " kgs" appended, e.g. "7" becomes "7 kgs".
        // Check-in baggage is taken from each fare.
        params.putString("selected_fare_cabin_bag", cabin + " kgs")
        params.putString("selected_fare_Check_in_bag", brandedFares[0].checkin)

        params.putString("fare_1_brand_name", brandedFares[1].brandname)
        params.putDouble("fare_1_fare_amt", brandedFares[1].totalAmountwithMarkUp!!)
        params.putString("fare_1_fare_cur", mPreferencesManager.currencyType)
        params.putString("fare_1_cabin_bag", cabin + " kgs")
        params.putString("fare_1_Check_in_bag", brandedFares[1].checkin)

        // Only the third fare is optional. For example, a two-fare list sends the selected and
        // fare_1 keys only.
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
        // Sector comes from the search object's from and to fields.
        params.putString("sector", searchObject.from + "_" + searchObject.to)

        // Casts the application context to the app's Application class, which throws
        // ClassCastException for any other type. getResultBean supplies the selected result whose
        // outbound segments name the flight.
        val application = mActivity.applicationContext as Application
        val bean = application.getResultBean()


        var selectedFlight: String = ""
        try {
            // Builds airline_flightNumber pairs joined by commas, e.g. "XY_123,XY_456". A null
            // bean, a null list or a null first airline code throws into the catch.
            for (flihgtDetailsBean in bean!!.outBoundFlightDetails!!) {
                if (selectedFlight.length > 0) {
                    selectedFlight += "," + flihgtDetailsBean.airV + "_" + flihgtDetailsBean.fltNum
                } else {
                    selectedFlight = flihgtDetailsBean.airV!! + "_" + flihgtDetailsBean.fltNum
                }
            }

        }catch (e: Exception){
            // selected_flight is sent with whatever was collected so far
        }

        params.putString("selected_flight", selectedFlight)


        // The event name is the caller's brandedFaresReviewPopup string, so one method serves any
        // popup event name.
        mFirebaseAnalytics!!.logEvent(brandedFaresReviewPopup, params)
        AppUtils.firebaseEmailSend(mActivity, params.toString(), brandedFaresReviewPopup)


        // Copies the bundle into org.json, skipping any key that put rejects.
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
        // The returned Gson object holds only the bundle's keys.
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

        // Reports one chosen branded fare under the fare_1 keys, with domain, sector, selected
        // flight and the screen it was chosen on, as u_f_review_branded_fares.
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

        // Unlike callBrandedFarePopup, this loop is not in a try. A null result bean, a null
        // segment list or a null airline code on the first segment throws to the caller before
        // logging.
        for (flihgtDetailsBean in bean!!.outBoundFlightDetails!!) {
            if (selectedFlight.length > 0) {
                selectedFlight += "," + flihgtDetailsBean.airV + "_" + flihgtDetailsBean.fltNum
            } else {
                selectedFlight = flihgtDetailsBean.airV!! + "_" + flihgtDetailsBean.fltNum
            }

        }


        // isA2C true gives screen_name "a2c", and false gives "fare_detail".
        if(isA2C){

            params.putString("screen_name", "a2c")
        }else {
            params.putString("screen_name", "fare_detail")
        }

        params.putString("selected_flight", selectedFlight)


        // Logged with !! and mirrored to firebaseEmailSend under the same fixed name.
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

        // Returns only the bundle's keys as a Gson object.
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
        // Parsed before the try. With a null search object the try stops at the trip-type check,
        // after Domain, Language, User_Type and Currency have been added to the caller's params.
        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        try {
            params.putString(DOMAIN, mPreferencesManager.userSelectedDomainName)
            // getLanguage()!! throws for a null language, ending the try after only Domain has
            // been added.
            params.putString(
                LANGUAGE,
                mPreferencesManager.getLanguage()!!.uppercase(Locale.ENGLISH)
            )
            params.putString(
                USER_TYPE,
                if (mPreferencesManager.userLoginStatus) "Logged in" else "Guest"
            )
            params.putString(CURRENCY, mPreferencesManager.currencyType)
            // START_DATE is stored as a String from getParseFormattoString, while END_DATE is an
            // Int from getFireBaseDate. Readers of both keys see two different value types.
            if (searchObject.tripType.equals("oneway", ignoreCase = true)) {

                params.putString(TRIP_TYPE, "One Way")

                val fromDate = searchObject.depDate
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
            val number_of_flights =
                searchObject.adults + searchObject.children + searchObject.infant
            params.putInt(NO_OF_PASSENGER, number_of_flights)
            var classType: String? = ""
            // The same case-insensitive class mapping written as one-line ifs, with "" for unknown
            // codes.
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
            // The coupon name is stored as given, and the discount is passed through
            // decimalAmountWithTwoDigits.
            params.putString(COUPON_NAME, couponName)
            params.putDouble(COUPON_DISCOUNT, AppUtils.decimalAmountWithTwoDigits(couponDisc))
            params.putString(PG_SELECTED_TYPE,cardType)


            // The applied Karam amount and the payable price are both stored as Doubles from
            // decimalAmountWithTwoDigits.
            params.putDouble(KARAM_APPLIED,AppUtils.decimalAmountWithTwoDigits(karamAmout))

            params.putDouble(PAYABLE_PRICE, AppUtils.decimalAmountWithTwoDigits(payablePrice))

            // Read from the Application object and stored as text via toString(), so this
            // attribute is a String, not a number.
            params.putString(
                PROCESSING_FEE,
                (mActivity.getApplicationContext() as Application).getFlightProcessingFee()
                    .toString() + ""
            )

            // PNR_ID takes the pnr string, and Booking_ID below takes the numeric pnrID only when
            // it is non-null.
            params.putString(PNR_ID,pnr)

            if(pnrID != null){
                params.putInt(Booking_ID, pnrID!!.toInt())
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Logged after the try with !!, so the caller's params are logged with whatever was added
        // before any failure.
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


        // TOOL and EVENT_NAME go into the Gson copy only.
        jsonObject1.addProperty(TOOL, FIREBASE)
        jsonObject1.addProperty(EVENT_NAME, F_PSP_INITIATED)
       // callFirestore enriches jsonObject1 in place, so the returned object carries the device
       // and user fields as well.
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
        // Builds the payment-status event and returns a wrapper with DeviceId, Tool, EventName,
        // CreatedBy and the attributes as a JSON string. Nothing is sent to Firestore here.
        val params = Bundle()
        // Parsed before the try. A null search object leaves the bundle empty, and an empty event
        // is logged.
        val searchObject =
            Gson().fromJson<SearchObject>(mPreferencesManager.searchObject, SearchObject::class.java)
        try {
            if (searchObject.tripType.equals("oneway", ignoreCase = true)) {
                params.putString(
                    "Trip_Type",
                    "One Way"
                )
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
            // Only one coupon key is written, depending on isSrpCoupon, and the value may be null.
            if (isSrpCoupon) {
                params.putString(
                    "SRP_Coupon_Name",
                    srpCouponName
                )
            } else {
                params.putString("Coupon_Name", couponName)
            }
            // For a logged-in user, traveller mail is used when non-empty, else the profile mail.
            // Guests send the traveller mail.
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
            // Payable_Price comes from the reviewBookinPrice argument.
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
            // The same responseTime is written under both Response_Time and Payment_Response_Time.
            params.putInt("Response_Time", responseTime)
            params.putInt(
                "Payment_Response_Time",
                responseTime
            )
            params.putString(
                "Payment_Status",
                paymentStatus
            )
            // The processing fee is read from the Application object and stored as a String.
            params.putString(
                "Processing_Fee", (mActivity.applicationContext as Application).flightProcessingFee.toString() + ""
            )
            // Both booking keys come from pnrId. For example, 4521 gives Booking_ID 4521 as an Int
            // and PNR_ID "4521" as a String, and a null pnrId leaves both out.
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

        // Logged after the try with !!, then mirrored to firebaseEmailSend.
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


        // The wrapper's Attributes property holds the JSON text of the logged bundle, and DeviceId
        // is the stored oneSignalUUID, which may be null.
        val jsonObject1 = JsonObject()
        jsonObject1.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        jsonObject1.addProperty("Tool", "Firebase")
        jsonObject1.addProperty("EventName", F_RES_TIME_PAYMENT_STATUS)
        jsonObject1.addProperty("CreatedBy", "Android")
        jsonObject1.addProperty("Attributes", jsonObject.toString())
        return jsonObject1

    }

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
        // Logging and mirroring run inside the try, so an Exception anywhere here only prints a
        // stack trace and skips the event. Nothing is returned and no exception reaches the
        // caller.
        var date = 0
        var returnDate = 0
        try {
            // A local copy that shadows the field for the rest of the block.
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            val gson = Gson()
            val mSearchObject =
                gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
            val flightTripType = mSearchObject.tripType
            if (flightTripType.equals("oneway", ignoreCase = true)) {
                /* Start_Date: Flight journey start date
                Int*/
                bundle.putString("Trip_Type", "One Way")
                date = Constants.getFireBaseDate(
                    mSearchObject.depDate,
                    "yyyyMMdd",
                    Constants.DOBFORMAT1
                )
                // This event uses Start_Date and End_Date as key names, where the other funnel
                // events use Dep_Date and Return_Date.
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
            // The same case-insensitive y/c/f class mapping.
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
            // The processing fee is read from the Application object and stored as text.
            processingFee =
                ((mActivity.applicationContext as Application)?.getFlightProcessingFee().toString()
                    ?: "")
            bundle.putString("Processing_Fee", processingFee)

            /* Booking_ID
            Booking Id of that transaction*/if (pnrId != null) {
                // Booking_ID comes from pnrId as an Int when present, while PNR_ID comes from the
                // separate bookingId string.
                bundle.putInt("Booking_ID", pnrId)
            }
            bundle.putString("PNR_ID", bookingId)

            /* Payment_Response_Time: Payment response time
            Int*/bundle.putInt("Payment_Response_Time", responseTime)

            // Logged inside the try, so a null analytics field is caught rather than thrown.
            mFirebaseAnalytics!!.logEvent("F_Payment_Success", bundle)

            AppUtils.firebaseEmailSend(mActivity,bundle.toString(),"F_Payment_Success")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
        // Builds the ticket-status event with FirebaseConstants keys, logs it, sends it to
        // Firestore through callFirestore and returns the enriched Gson object.
        var date = 0
        var returnDate = 0
        val bundle = Bundle()
        val gson = Gson()
        // Parsed before the try. A null search object leaves the bundle empty, but the event is
        // still logged and stored.
        val mSearchObject =
            gson.fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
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
            bundle.putInt(NO_OF_PASSENGER, count)

            /*Class : Economy, Business or First*/
            var classType = ""
            // The same y/c/f class mapping.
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

            /* SRP coupon: SRP_Coupon_Name, otherwise Coupon_Name
            String*/if (isSrpCoupon) {
                // An SRP coupon writes SRP_Coupon_Name in place of Coupon_Name. The SRP coupon
                // name is not sent in the other case.
                bundle.putString(
                    "SRP_Coupon_Name",
                    srpCouponName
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
            // Derived from isTicketGenerate: a value equal to YES ignoring case gives SUCCESS, and
            // anything else gives FAIL.
            bundle.putString(
                PAYMENT_STATUS, if (isTicketGenerate.equals(YES, true)) SUCCESS else FAIL
            )

            /* Booking_ID
            Booking Id of that transaction*/if (pnrID != null) {
                // Booking_ID is added only for a non-null pnrID. PNR_ID above is always the pnr
                // string once the try reaches it.
                bundle.putInt(Booking_ID, pnrID)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Logged after the try with !!.
        mFirebaseAnalytics!!.logEvent("F_Res_Time_Ticket_Status", bundle)

        // Mirrored with the caller's mContext rather than mActivity.
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), "F_Res_Time_Ticket_Status")
        //*********************************** Firestore tracking ************************************
        val jsonObject = JSONObject()
        for (key in bundle.keySet()) {
            try {
                jsonObject.put(key, JSONObject.wrap(bundle[key]))
            } catch (e: JSONException) {
            }
        }
        val jsonParser = JsonParser()
        val gsonObject = jsonParser.parse(jsonObject.toString()) as JsonObject
        // TOOL and EVENT_NAME are added to the Gson copy before enrichment.
        gsonObject.addProperty(TOOL, FIREBASE)
        gsonObject.addProperty(EVENT_NAME, "F_Res_Time_Ticket_Status")
        // callFirestore mutates gsonObject, so the value returned below includes the device and
        // user fields.
        callFirestore(
            mActivity.applicationContext,
            mPreferencesManager,
            gsonObject,
            "F_Res_Time_Ticket_Status"
        )
        return gsonObject
    }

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
        // Everything runs inside the try, so failures only print and skip the event.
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
            // A logged-in user always sends profileUserMail here, even when a traveller mail
            // exists. This differs from the payment events, which prefer the traveller mail.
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
            // Here Payable_Price is a Double, whereas the ticket-status event stores it as text
            // with the currency.
            bundle.putDouble("Payable_Price", AppUtils.decimalAmountWithTwoDigits(payablePrice.toDouble()))

            /* PG_Selected
            String*/bundle.putString("PG_Selected", isPGSelect)

            /* PG_Selected_Type (in case of credit card or debit card)
            String*/bundle.putString("PG_Selected_Type", cardType)

            /* Booking_ID
            Booking Id of that transaction*/if (pnrID != null) {
                bundle.putInt("Booking_ID", pnrID)
            }
            // PNR_ID comes from bookingId. The pnr argument is not sent in this event.
            bundle.putString("PNR_ID", bookingId)

            /* Ticket_Response_Time
            Int*/bundle.putInt("Ticket_Response_Time", responseTime)

            mFirebaseAnalytics!!.logEvent("F_Ticket_Success", bundle)
            // Mirrored with the caller's mContext.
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
        // Logs Login with the medium and response strings as given. The response key is spelled
        // Log_in_Respone, and reports must match that spelling.
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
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
        // Logs Signup with Domain, upper-cased Language, Currency and the caller's medium and
        // response strings.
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
        // Both ids are sent as Strings: Booking_ID gets pnrId and PNR_ID gets pnr. The catch is
        // empty, so failures leave no trace.
        try {
            val mFirebaseAnalytics = this.mFirebaseAnalytics
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("PNR_ID", pnr)
            bundle.putString("Booking_ID", pnrId)

            mFirebaseAnalytics!!.logEvent("F_PNR_IDs_PG_Selection_Screen", bundle)
        } catch (e: Exception) {
        }
    }

    fun fireBasePnrSoldoutEventCalling(mPreferencesManager: PreferencesManager) {
        try {
            // Sector uses a hyphen here, e.g. "AAA-BBB", unlike the underscore in the search and
            // review events. Flight_Selected is the stored English airline name.
            val params = Bundle()
            val jsonObject = mPreferencesManager.searchObject
            val itemDetails = Gson().fromJson(jsonObject, SearchObject::class.java)
            params.putString("Sector", itemDetails.from + "-" + itemDetails.to)
            params.putString("Flight_Selected", mPreferencesManager.airlineNameEn)
            mFirebaseAnalytics!!.logEvent("F_PNR_Sold_Outs", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun fireBasePnrFareJumpEventCalling(
        mPreferencesManager: PreferencesManager?,
        action: String,
        difference: Double
    ) {
        try {
            val params = Bundle()
            // Sector is built from the stored airport codes with a hyphen. action and the rounded
            // difference come from the caller.
            params.putString("Domain", mPreferencesManager!!.userSelectedDomainName)
            params.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            params.putString("action", action)
            params.putDouble(
                "Difference_Amount",
                AppUtils.decimalAmountWithTwoDigits(difference)
            )
            params.putString(
                "Sector",
                mPreferencesManager.depAirportCode + "-" + mPreferencesManager.arrAirportCode
            )
            params.putString("Flight_Selected", mPreferencesManager.airlineNameEn)
            mFirebaseAnalytics!!.logEvent("F_PNR_Fare_Jump", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun fireBasePaymentRetryEventCalling(mPreferencesManager: PreferencesManager?) {
        try {
            // Logs F_Payment_Retry with an empty bundle. The preferences argument adds nothing to
            // the event.
            val params = Bundle()
            mFirebaseAnalytics!!.logEvent("F_Payment_Retry", params)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // dynamic card related events


    fun firebaseRatingFeedBackEventCalling(
        mPreferencesManager: PreferencesManager,
        productType: String,
        bookingId: String,
        selectedAction: String,
        rating: Int
    ) {
        // "Ratings_Booking_Success" event
        try {
            // Sends Domain, upper-cased Language, User_Type and the caller's booking id, product
            // type and action.
            val params = Bundle()
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString("Booking_ID", bookingId)
            params.putString("Product_Type", productType)
            params.putString("Action", selectedAction)
            // The rating is sent as a String, e.g. 4 becomes "4".
            params.putString("Rating", rating.toString())

            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("Ratings_Booking_Success", params)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCFeedback(mPreferencesManager: PreferencesManager, rating: Int) {
        //    DC_Feedback
        try {
            // All the dynamic card events read displayCurrency rather than currencyType.
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            // The rating is sent as text, e.g. 5 becomes "5".
            params.putString("Rating", rating.toString())

            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Feedback", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCRefer(mPreferencesManager: PreferencesManager) {
        try {
            // Only the common Language, Domain, Currency and User_Type attributes are sent, under
            // DC_Refer_and_Earn.
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Refer_and_Earn", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCClubKaramRewards(
        mPreferencesManager: PreferencesManager,
        karamBalance: Double,
    ) {
        try {
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            // The Karam balance is passed through decimalAmountWithTwoDigits.
            params.putDouble(
                "Karam_Balance",
                AppUtils.decimalAmountWithTwoDigits(karamBalance)
            )
            // Email_ID is the profile mail, read without checking the login flag.
            params.putString("Email_ID", mPreferencesManager.profileUserMail)
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Club_Karam_Rewards", params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCFlightPaymentFailure(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            // Stays "" when no failure response is stored. Otherwise it takes errorMessageEn, and
            // getString throws if that key is absent, which drops the whole event.
            var errorMessage = ""

            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                errorMessage = objJson.getString("errorMessageEn")
            }

            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            // Trip_Type is the card's journey type as stored, not mapped to "One Way" or "Round
            // Trip".
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            // Each date is reformatted from yyyyMMdd to dd/MM/yyyy by
            // Constants.getParseFormattoStringLocale, and Dep_Date pairs the onward departure and
            // arrival as "dep, arr".
            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString("Dep_Date", "$onwardDepDateTime, $onwardArrDateTime")
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            // Return_Date pairs the return departure and arrival in the same "dep, arr" form.
            params.putString("Return_Date", "$returnDepDateTime, $returnArrDateTime")
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            // The coupon code and price come from the generic string preferences couponcode and
            // couponprice, not from the card.
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            params.putString(
                "PNR_ID",
                dynamicCard.flightPFPnrid
            )
            params.putString(
                "PG_Selected",
                dynamicCard.flightPGSelected
            )
            // Holds errorMessageEn from the stored failure response, or "" when none is stored.
            params.putString(
                "Reason_Payment_Failure",
                errorMessage
            )
            // The response code is the stored flightPgFailCode.
            params.putString(
                "Response_Code",
                mPreferencesManager.flightPgFailCode
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_Payment_Failure", params)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCFlightPaymentAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            // The stored failure response is parsed only as a check. A non-empty value that is not
            // valid JSON, or that lacks errorMessageEn, throws and no event is logged.
            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                objJson.getString("errorMessageEn")
            }
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString("Dep_Date", "$onwardDepDateTime, $onwardArrDateTime")
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString("Return_Date", "$returnDepDateTime, $returnArrDateTime")
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            // This abandon event carries the card's PNR id and no failure reason.
            params.putString(
                "PNR_ID",
                dynamicCard.flightPFPnrid
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_PG_Abandon", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCFlightTravellerAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {
            // The same parse check as the payment-abandon event: an unreadable stored response
            // drops this event too.
            val pgFailObj = mPreferencesManager.flightCheckoutFailResponseObj
            if (!pgFailObj.isNullOrEmpty()) {
                val objJson = JSONObject(pgFailObj)
                objJson.getString("errorMessageEn")
            }
            val params = Bundle()
            params.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            params.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            params.putString("Currency", mPreferencesManager.displayCurrency)
            if (mPreferencesManager.userLoginStatus) {
                params.putString("User_Type", "Logged in")
            } else {
                params.putString("User_Type", "Guest")
            }
            params.putString(
                "Trip_Type",
                dynamicCard.flightBRAJourneyType
            )
            params.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )
            val onwardDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val onwardArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString(
                "Dep_Date",
                "$onwardDepDateTime, $onwardArrDateTime"
            )
            val returnDepDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val returnArrDateTime = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate,
                "yyyyMMdd",
                "dd/MM/yyyy"
            )
            params.putString(
                "Return_Date",
                "$returnDepDateTime, $returnArrDateTime"
            )
            params.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)
            dynamicCard.flightBRAPrice?.let {
                params.putDouble(
                    "Price_1",
                    AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                )
            }
            params.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            params.putString(
                "coupontype",
                mPreferencesManager.getStringValue("couponcode")
            )
            params.putString(
                "couponprice",
                mPreferencesManager.getStringValue("couponprice")
            )
            // This event carries the stored English airline name instead of a PNR id.
            params.putString(
                "Airline",
                mPreferencesManager.airlineNameEn
            )
            mFirebaseAnalytics?.let {
                // Code to be executed if firebaseAnalytics is not null
                it.logEvent("DC_Flight_Traveller_Abandon", params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun firebaseDCFlightBookingReviewAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {

            val checkoutFailResponseObj =
                mPreferencesManager.flightCheckoutFailResponseObj

            // A stored failure response without an English error message aborts the event
            if (!(checkoutFailResponseObj == null || checkoutFailResponseObj.isEmpty())) {
                val jsonCheckoutFailResponse = JSONObject(checkoutFailResponseObj)
                jsonCheckoutFailResponse.getString("errorMessageEn")
            }

            // Builds the same attributes as the traveller-abandon event, logged as
            // DC_Flight_Booking_Review_Abandon. The catch is empty, so failures leave no trace.
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Trip_Type", dynamicCard.flightBRAJourneyType)
            bundle.putString(
                "Sector",
                dynamicCard.flightBRAFrom + "_" + dynamicCard.flightBRATo
            )

            val depDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            val arrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAOnwardArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$depDate, $arrDate")

            val RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightBRAReturnArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date", "$RdepDate, $RarrDate")
            bundle.putInt("Number_of_Passengers", dynamicCard.flightBRATotalPax)

            val totalPrice = dynamicCard.flightBRAPrice

            // Price_1 is added only when the card holds a price.
            if (totalPrice != null) {

                totalPrice.let {
                    bundle.putDouble(
                        "Price_1",
                        AppUtils.decimalAmountWithTwoDigits(it.toDouble())
                    )
                }
            }

            bundle.putInt("Stops", dynamicCard.flightBRAOnwardStops)
            bundle.putString("coupontype", mPreferencesManager.getStringValue("couponcode"))
            bundle.putString("couponprice", mPreferencesManager.getStringValue("couponprice"))
            bundle.putString("Airline", mPreferencesManager.airlineNameEn)
            mFirebaseAnalytics?.logEvent("DC_Flight_Booking_Review_Abandon", bundle)
        } catch (e: Exception) {
        }
    }

    fun firebaseDCFlightSearchAbandon(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard
    ) {
        try {

            val checkoutFailResponseObj =
                mPreferencesManager.flightCheckoutFailResponseObj

            // A stored failure response without an English error message aborts the event
            if (!(checkoutFailResponseObj == null || checkoutFailResponseObj.isEmpty())) {
                val jsonCheckoutFailResponse = JSONObject(checkoutFailResponseObj)
                jsonCheckoutFailResponse.getString("errorMessageEn")
            }

            // Reads the card's flightSA* fields rather than the booking fields. Three numbered
            // sets of fields are reported as slots _1 to _3.
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            // Trip_Type, Sector, Dep_Date and Return_Date describe slot 1.
            bundle.putString("Trip_Type", dynamicCard.flightSAJourneyType1)
            bundle.putString(
                "Sector",
                dynamicCard.flightSAFrom + "_" + dynamicCard.flightSATo
            )

            val v1DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            val v1ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$v1DepDate, $v1ArrDate")

            val v1RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v1RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date", "$v1RdepDate, $v1RarrDate")
            bundle.putInt("Number_of_Passengers", dynamicCard.flightSATotalPax)
            // Price_1_SS and Price_1_MS both take flightSAPrice1. Price_2_MS and Price_3_MS take
            // the second and third prices.
            bundle.putDouble(
                "Price_1_SS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice1
                )
            )
            bundle.putDouble(
                "Price_1_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice1
                )
            )
            bundle.putDouble(
                "Price_2_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice2
                )
            )
            bundle.putDouble(
                "Price_3_MS", AppUtils.decimalAmountWithTwoDigits(
                    dynamicCard.flightSAPrice3
                )
            )

            // Trip_Type_1, Onward_Date_1 and Return_Date_1 repeat the slot-1 values already sent
            // as Trip_Type, Dep_Date and Return_Date.
            bundle.putString("Trip_Type_1", dynamicCard.flightSAJourneyType1)
            val v11DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v11ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_1", "$v11DepDate, $v11ArrDate")

            val v11RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v11RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate1, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_1", "$v11RdepDate, $v11RarrDate")


            // Slot 2 uses the same "dep, arr" date pairs from its own fields.
            bundle.putString("Trip_Type_2", dynamicCard.flightSAJourneyType2)
            val v2DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v2ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_2", "$v2DepDate, $v2ArrDate")

            val v2RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v2RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate2, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_2", "$v2RdepDate, $v2RarrDate")

            // Slot 3 follows the same pattern, and its dates pass through the same yyyyMMdd to
            // dd/MM/yyyy reformatting.
            bundle.putString("Trip_Type_3", dynamicCard.flightSAJourneyType3)
            val v3DepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSADepDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v3ArrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSAArrDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Onward_Date_3", "$v3DepDate, $v3ArrDate")

            val v3RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetDepDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val v3RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightSARetArrDate3, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Return_Date_3", "$v3RdepDate, $v3RarrDate")

            mFirebaseAnalytics?.logEvent("DC_Flight_Search_Abandon", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCUpcomingTripFlight(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard

    ) {
        try {

            // Sector joins the card's departure and arrival cities. Class and Booking_ID are sent
            // as "", and PNR_ID comes from flightPnrNum.
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Trip_Type", dynamicCard.flightTripType)
            bundle.putString(
                "Sector",
                dynamicCard.flightDepCity + "_" + dynamicCard.flightArrCity
            )

            val depDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val arrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )

            bundle.putString("Dep_Date", "$depDate, $arrDate")

            val RdepDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightRetDepDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            val RarrDate = Constants.getParseFormattoStringLocale(
                dynamicCard.flightRetArrDate, "yyyyMMdd",
                "dd/MM/yyyy"
            )
            bundle.putString("Return_Date", "$RdepDate, $RarrDate")
            bundle.putString("Class", "")

            bundle.putString("Booking_ID", "")
            bundle.putString("PNR_ID", dynamicCard.flightPnrNum)

            mFirebaseAnalytics?.logEvent("DC_Upcoming_Trips_Flight", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCUpcomingTripHotel(
        mPreferencesManager: PreferencesManager,
        dynamicCard: DynamicCard

    ) {

        try {

            // Destination is the card's hotel location, and Destination_Type is sent as "".
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Destination", dynamicCard.hotelLocation)
            bundle.putString("Destination_Type", "")

            // Hotel dates use dd-MM-yyyy with hyphens, unlike the dd/MM/yyyy of the flight cards.
            bundle.putString(
                "Check_in_Date", Constants.getParseFormattoStringLocale(
                    dynamicCard.hotelCheckinDate,
                    "yyyyMMdd", "dd-MM-yyyy"
                )
            )
            bundle.putString(
                "Check_out_Date",
                Constants.getParseFormattoStringLocale(
                    dynamicCard.hotelCheckoutDate,
                    "yyyyMMdd", "dd-MM-yyyy"
                )
            )

            // hotelGuestCount!!.toInt() throws for a null or unconvertible count, and the event is
            // then skipped.
            bundle.putInt("Number_of_Passengers", dynamicCard.hotelGuestCount!!.toInt())
            bundle.putString("Booking_ID", dynamicCard.hotelBookingId)
            bundle.putString("PNR_ID", dynamicCard.hotelPnrId)

            mFirebaseAnalytics?.logEvent("DC_Upcoming_Trips_Hotel", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCMainDeal(
        mPreferencesManager: PreferencesManager
    ) {
        try {

            // Only the common attributes and an empty Banner_Type are sent, as DC_Main_App_Deal.
            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            bundle.putString("Banner_Type", "")

            mFirebaseAnalytics?.logEvent("DC_Main_App_Deal", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseDCAppHomeScreen(
        mPreferencesManager: PreferencesManager,
        dynamicCardPriorities: DynamicCardPriorities
    ) {

        try {

            val bundle = Bundle()
            bundle.putString("Language", mPreferencesManager.language.uppercase(Locale.ENGLISH))
            bundle.putString("Domain", mPreferencesManager.userSelectedDomainName)
            bundle.putString("Currency", mPreferencesManager.displayCurrency)

            if (mPreferencesManager.userLoginStatus)
                bundle.putString("User_Type", "Logged in")
            else
                bundle.putString("User_Type", "Guest")

            // Banner_Priority_1 to _10 map one to one from P1 to P10 of the priorities object.
            // Null entries are put as null values.
            bundle.putString("Banner_Priority_1", dynamicCardPriorities.P1)
            bundle.putString("Banner_Priority_2", dynamicCardPriorities.P2)
            bundle.putString("Banner_Priority_3", dynamicCardPriorities.P3)
            bundle.putString("Banner_Priority_4", dynamicCardPriorities.P4)
            bundle.putString("Banner_Priority_5", dynamicCardPriorities.P5)
            bundle.putString("Banner_Priority_6", dynamicCardPriorities.P6)
            bundle.putString("Banner_Priority_7", dynamicCardPriorities.P7)
            bundle.putString("Banner_Priority_8", dynamicCardPriorities.P8)
            bundle.putString("Banner_Priority_9", dynamicCardPriorities.P9)
            bundle.putString("Banner_Priority_10", dynamicCardPriorities.P10)


            // Uses the same event name as homeEventCalling, so both land in one Firebase event
            // with different parameter sets.
            mFirebaseAnalytics?.logEvent("App_Home_Home_Screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseSeatSelectionLandingEvent(mPreferencesManager: PreferencesManager){
        try {
            // Trip_Type is the raw tripType of the search object, not mapped to "One Way" or
            // "Round Trip" as in the flight funnel events.
            var bundle = Bundle()
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString(
                    "Trip_Type", searchObject.tripType
            )
            bundle.putString(
                    "Sector",
                searchObject.from + "_" + searchObject.to
            )
            var formatOneway = Constants.getFireBaseDate(
                searchObject.depDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var formatRound = Constants.getFireBaseDate(
                searchObject.depDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            // Dep_Date comes from the search object's depDate in yyyyMMdd.
            bundle.putInt("Dep_Date", formatOneway);

            // The start and end dates come from the stored flightStartDate and flightEndDate.
            var flightStartDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Return_Date", flightEndDateRound);
            // Replaces the int value above with the start and end date pair
            val roundDates = """$flightStartDateRound, $flightEndDateRound"""
            bundle.putString("Return_Date", roundDates);
            bundle.putInt(
                    "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            // SRP_Price is the stored srpCouponPrice passed through decimalAmountWithTwoDigits.
            bundle.putDouble(
                    "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!.getClassType().equals("c", true)) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            // Flight_Selected is the stored English airline name.
            bundle.putString("Flight_Selected", mPreferencesManager!!.airlineNameEn);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Landing", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun firebaseSeatSelectedEvent(mPreferencesManager: PreferencesManager, jsonArray: JSONArray){
        try {
            // Trip_Type and Sector here come from the preferences, not the search object. Both
            // dates come from the stored flightStartDate and flightEndDate.
            var bundle = Bundle()
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString(
                    "Trip_Type", mPreferencesManager!!.tripType
            )
            bundle.putString(
                    "Sector",
                mPreferencesManager!!.depAirportCode + "_" + mPreferencesManager!!.arrAirportCode
            )
            var formatOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            // Dep_Date is the stored start date, and Return_Date below is the stored end date as
            // an Int.
            bundle.putInt("Dep_Date", formatOneway);
            var formatRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            var flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            );
            bundle.putInt("Return_Date", flightEndDateRound);
            bundle.putInt(
                    "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putDouble(
                    "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!.getClassType().equals("c", true)) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            // Each sector's seats are sent as the JSON text of one array element. A two-element
            // array gives Sector1 and Sector2 only, and elements after the third are not sent.
            if(jsonArray.length()>0){
                bundle.putString("Seats_Selected_Sector1", jsonArray.getJSONObject(0).toString() );
            }
            if(jsonArray.length()>1){
                bundle.putString("Seats_Selected_Sector2", jsonArray.getJSONObject(1).toString() );
            }
            if(jsonArray.length()>2){
                bundle.putString("Seats_Selected_Sector3", jsonArray.getJSONObject(2).toString() );
            }
            bundle.putString("Flight_Selected", mPreferencesManager!!.airlineNameEn);
            // The catch below is empty, so a non-object array element or any other failure drops
            // the event without output.
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Select", bundle)
            }
        } catch (e: Exception) {
        }
    }

    fun firebaseSeatSelectionSkipEvent(mPreferencesManager: PreferencesManager){
        try {
            // Takes Trip_Type and Sector from the search object but both dates from the stored
            // flight start and end dates.
            val bundle = Bundle()
            val searchObject = Gson().fromJson(
                mPreferencesManager!!.searchObject,
                SearchObject::class.java
            )
            bundle.putString("Trip_Type", searchObject.tripType)
            bundle.putString(
                "Sector",
                searchObject.from + "_" + searchObject.to
            )
            val formatOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val flightEndDateOneway = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            bundle.putInt("Dep_Date", formatOneway)
            val formatRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightStartDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            val flightEndDateRound = Constants.getFireBaseDate(
                mPreferencesManager!!.flightEndDate,
                "yyyyMMdd",
                Constants.DOBFORMAT1
            )
            bundle.putInt("Return_Date", flightEndDateRound)
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            // SRP_Price is the stored srpCouponPrice.
            bundle.putDouble(
                "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    mPreferencesManager!!.srpCouponPrice
                )
            )
            var s = ""
            if (mPreferencesManager!!.getClassType().equals("y", true)) {
                s = "Economy"
            } else if (mPreferencesManager!!
                    .getClassType().equals(
                    "c",
                    true
                )
            ) {
                s = "Business"
            }
            if (mPreferencesManager!!.getClassType().equals("f", true)) {
                s = "First"
            }
            bundle.putString("Class", s)
            bundle.putString(
                "Flight_Selected",
                mPreferencesManager!!.airlineNameEn
            )
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Seat_Selection_Skip", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun flightSrpSinglePaxProceed(
        mPreferencesManager: PreferencesManager,
        diffSec: Int,
        result: Result
    ){
        // Logs F_Proceed_SRP_PopUp to Firebase from the search object and the chosen Result,
        // mirrors it to firebaseEmailSend, then sends a Singular event of the same name with route
        // and segment details.
        try {
            var bundle = Bundle()
            var searchObject = Gson().fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
            // Dates come from the search object's depDate and returnDate in yyyyMMdd.
            if (searchObject.tripType.equals("oneway", true)) {
                bundle.putString("Trip_Type", "One Way");
                var formatOneway =
                    Constants.getFireBaseDate(searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", formatOneway);
            } else {
                bundle.putString("Trip_Type", "Round Trip");
                var formatRound =
                    Constants.getFireBaseDate(searchObject.depDate, "yyyyMMdd", Constants.DOBFORMAT1)
                var flightEndDateRound =
                    Constants.getFireBaseDate(searchObject.returnDate, "yyyyMMdd", Constants.DOBFORMAT1)
                bundle.putInt("Dep_Date", formatRound)
                bundle.putInt("Return_Date", flightEndDateRound)
            }
            bundle.putInt(
                "Number_of_Passengers",
                searchObject.adults + searchObject.children + searchObject.infant
            )
            bundle.putString(
                "Sector",
                searchObject.from + "_" + searchObject.to
            );
            var s = "";
            if (mPreferencesManager.classType.equals("y", true)) {
                s = "Economy";
            } else if (mPreferencesManager.classType.equals("c", true)) {
                s = "Business";
            }
            s = if (mPreferencesManager.classType.equals("f", true)) {
                "First";
            } else s
            bundle.putString("Class", s);
            // diffSec is the caller's value, stored as an Int.
            bundle.putInt("SRP_Response_Time", diffSec);
            // The first outbound segment's airline code, or "" when it is null. An empty segment
            // list throws and the whole event is skipped.
            bundle.putString(
                "Flight_Selected",
                (result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV ?: ""
            );
            // Falls back to 0.0 when totalPriceInfo is null.
            bundle.putDouble(
                "SRP_Price",
                AppUtils.decimalAmountWithTwoDigits(
                    result.totalPriceInfo?.totalAmountwithMarkUp ?: 0.0
                ) );
            // "Yes" when there is more than one outbound segment. For example, 2 segments give
            // "Yes" and 1 gives "No".
            bundle.putString(
                "Layover",
                if (result.outBoundFlightDetails.size > 1) "Yes" else "No"
            );
            // "Yes" only when result.refundable equals "refundable" ignoring case. Any other text,
            // or null, gives "No".
            bundle.putString(
                "Refundable",
                if (result.refundable.equals("refundable", true)) "Yes" else "No"
            );

            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics!!.logEvent("F_Proceed_SRP_PopUp", bundle)
            }

            AppUtils.firebaseEmailSend(
                mActivity,
                bundle.toString(),
                "F_Proceed_SRP_PopUp"
            );
            // These values are rebuilt from the preferences for Singular: dates come from the
            // WebEngage dates in yyyy-MM-dd as strings, and Return_Date is "" for one way.
            var useType: String? = "Guest"
            if (mPreferencesManager.userLoginStatus) {
                useType = "Logged in"
            }
            var className = ""
            if (mPreferencesManager.classType.equals("y", true)) {
                className = "Economy";
            } else if (mPreferencesManager.classType.equals("c", true)) {
                className = "Business";
            }
            if (mPreferencesManager.classType.equals("f", true)) {
                className = "First";
            }
            var depDate = ""
            var retDate = ""
            var fromWhere = ""
            if (mPreferencesManager.tripType.equals("oneway", true)) {
                depDate = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage,
                    "yyyy-MM-dd",
                    Constants.DOBFORMAT1
                );
                retDate = ""
                fromWhere = "One Way"
            } else {
                depDate = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage,
                    "yyyy-MM-dd", Constants.DOBFORMAT1
                );
                retDate = Constants.getParseFormattoString(
                    mPreferencesManager.returnDateWebEngage,
                    "yyyy-MM-dd", Constants.DOBFORMAT1
                );
                fromWhere = "Round Trip";
            }
            var total = searchObject.adults + searchObject.children + searchObject.infant;

            // The route string is read from the Application object for Singular only.
            val route = (mActivity.applicationContext as Application).flightroute
            // From_City_* come from the first outbound segment. To_City_*, Airline_Code and
            // Airline_Name come from the last one.
            Singular.event(
                "F_Proceed_SRP_PopUp",

                "Domain",mPreferencesManager.userSelectedDomainName,
                "User_Type",useType,
                "Currency",mPreferencesManager.currencyType,
                "Dep_Date",depDate,
                "Return_Date",retDate,
                "Trip_Type",fromWhere,
                "Language",mPreferencesManager.language.toUpperCase(Locale.ENGLISH),
                "Sector",mPreferencesManager.depAirportCode + "_" + mPreferencesManager.arrAirportCode,
                "Class",className,
                "SRP_Price",result.totalPriceInfo?.totalAmountwithMarkUp,
                "Number_of_Passengers",total,
                "Route",route,
                "From_City_Code",(result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).startAirp,
                "From_City_Name",(result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).startCity,
                "To_City_Code",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endAirp,
                "To_City_Name",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).endCity,
                "Airline_Code",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).airV,
                "Airline_Name",(result.outBoundFlightDetails[result.outBoundFlightDetails.size - 1] as OutBoundFlightDetailBean).airlineName,
                WebEngageConstantKeys.FlightCart1.ADULT,searchObject.adults,
                WebEngageConstantKeys.FlightCart1.CHILDREN,searchObject.children,
                WebEngageConstantKeys.FlightCart1.INFANT,searchObject.infant,

                "Developer_Identity", mPreferencesManager.getOneSignalUUID());
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    //paymentScreen
    fun chaletPgScreen(
        mPreferencesManager: PreferencesManager,
        jsonObject: JSONObject,
        pgType: String, finalPgAmt: Double
    ) {
        try {
            // Builds two parallel payloads: bundle for Firebase and param for WebEngage, and also
            // passes the values to Singular. Bundle entries are guarded by isNull checks, but most
            // param entries read the JSON unguarded.
            val bundle = Bundle()
            val param = HashMap<String, Any>()
            // These stay 0 or "" throughout the method and are sent as fixed values under their
            // keys.
            var resTimeChaletHomescreen = 0
            var countCityAvailableSRP = 0
            var filterSelected = ""
            var checkinDate = ""
            var checkoutDate = ""
            var freeCancellation = ""

            bundle.putString(
                "Domain",
                mPreferencesManager.userSelectedDomainName
            )
            param["Domain"] = mPreferencesManager.userSelectedDomainName
            bundle.putString(
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH)
            )
            param["Language"] = mPreferencesManager.language.uppercase(
                Locale.ENGLISH
            )
            if (mPreferencesManager.userLoginStatus) {
                bundle.putString(
                    "User_Type",
                    "Logged in"
                )
                param["User_Type"] = "Logged in"
            } else {
                bundle.putString(
                    "User_Type",
                    "Guest"
                )
                param["User_Type"] = "Guest"
            }
            bundle.putString(
                "Currency",
                mPreferencesManager.displayCurrency
            )
            param["Currency"] = mPreferencesManager.displayCurrency
            // isNull is true when the key is missing or holds JSON null, so in those cases the
            // bundle simply omits City_Name.
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("cityEn"))
            ) {
                bundle.putString(
                    "City_Name",
                    jsonObject.getJSONObject("chaletDetails").getString("cityEn")
                )
            }
            // Read without the guard. A missing chaletDetails or cityEn makes getJSONObject or
            // getString throw JSONException, and because the catch is empty, no event reaches
            // WebEngage, Firebase or Singular.
            param["City_Name"] =
                jsonObject.getJSONObject("chaletDetails").getString("cityEn")

            bundle.putInt(
                "Res_Time_Chalet_Homescreen",
                resTimeChaletHomescreen
            )
            param["Res_Time_Chalet_Homescreen"] = resTimeChaletHomescreen
            bundle.putInt(
                "Count_City_available_SRP",
                countCityAvailableSRP
            )
            param["Count_City_available_SRP"] = countCityAvailableSRP
            bundle.putString("Filter_Selected", filterSelected)
            param["Filter_Selected"] = filterSelected
            // Both dates are reformatted from yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy, and only when
            // checkInDate and checkOutDate are both present. Otherwise they stay "", are left out
            // of bundle and param, and are still sent empty to Singular.
            if (!jsonObject.isNull("searchRequest") && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("checkInDate"))
                        && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("checkOutDate"))
            ) {
                checkinDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest").getString("checkInDate"),
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd/MM/yyyy"
                )
                checkoutDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest").getString("checkOutDate"),
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "dd/MM/yyyy"
                )
                bundle.putString("Checkin_Date", checkinDate)
                param["Checkin_Date"] = checkinDate
                bundle.putString("Checkout_Date", checkoutDate)
                param["Checkout_Date"] = checkoutDate
            }
            bundle.putString("Free_Cancellation", freeCancellation)
            param["Free_Cancellation"] = freeCancellation
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("propertTypeEn"))
            ) {
                bundle.putString(
                    "Chalet_Type",
                    jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
                )
            }
            param["Chalet_Type"] =
                jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("minNights"))
            ) {
                bundle.putString(
                    "Minimum_Nights",
                    jsonObject.getJSONObject("chaletDetails").getString("minNights")
                )
            }
            param["Minimum_Nights"] =
                jsonObject.getJSONObject("chaletDetails").getString("minNights")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("distance"))
            ) {
                bundle.putString(
                    "chalet_Distance",
                    jsonObject.getJSONObject("chaletDetails").getString("distance")
                )

            }
            param["chalet_Distance"] =
                jsonObject.getJSONObject("chaletDetails").getString("distance")
            if (!jsonObject.isNull("searchRequest") && (!jsonObject.getJSONObject("searchRequest")
                    .isNull("guest"))
            ) {
                bundle.putString(
                    "chalet_Guest",
                    jsonObject.getJSONObject("searchRequest").getString("guest")
                )
            }
            param["chalet_Guest"] =
                jsonObject.getJSONObject("searchRequest").getString("guest")
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("refundable"))
            ) {
                bundle.putString(
                    "Refundable_chalet",
                    jsonObject.getJSONObject("chaletDetails").getString("refundable")
                )
            }
            param["Refundable_chalet"] =
                jsonObject.getJSONObject("chaletDetails").getString("refundable")
            // Chalet_Name and Chalet_ID are added to param only inside their guards, so they are
            // simply absent there when missing. The Singular call below still reads them
            // unguarded.
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("chaletNameEn"))
            ) {
                bundle.putString(
                    "Chalet_Name",
                    jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
                )
                param["Chalet_Name"] =
                    jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
            }
            if (!jsonObject.isNull("chaletDetails") && (!jsonObject.getJSONObject("chaletDetails")
                    .isNull("id"))
            ) {
                bundle.putString(
                    "Chalet_ID",
                    jsonObject.getJSONObject("chaletDetails").getString("id")
                )
                param["Chalet_ID"] =
                    jsonObject.getJSONObject("chaletDetails").getString("id")
            }
            bundle.putString("Response_Time_Chalet_Profile", "")
            param["Response_Time_Chalet_Profile"] = ""
            bundle.putString("Response_Time_Chalet_traveller", "")
            param["Response_Time_Chalet_traveller"] = ""
            if (!jsonObject.isNull("emailId")) {
                bundle.putString(
                    "Email_ID",
                    jsonObject.getString("emailId")
                )
            }
            // Read unguarded, so a missing emailId, nationality or id key throws and drops every
            // event.
            param["Email_ID"] = jsonObject.getString("emailId")
            if (!jsonObject.isNull("nationality")) {
                bundle.putString(
                    "Nationality",
                    jsonObject.getString("nationality")
                )
            }
            param["Nationality"] = jsonObject.getString("nationality")
            if (!jsonObject.isNull("id")) {
                bundle.putString("Booking_ID", jsonObject.getString("id"))
            }
            param["Booking_ID"] = jsonObject.getString("id")
            bundle.putString("PG_Selected", pgType)
            param["PG_Selected"] = pgType
            bundle.putDouble(
                "Final_PG_Amount",
                AppUtils.decimalAmountWithTwoDigits(finalPgAmt)
            )
            // param receives finalPgAmt unchanged, while the bundle receives the
            // decimalAmountWithTwoDigits result.
            param["Final_PG_Amount"] = finalPgAmt
            // WebEngage is called before Firebase. The unguarded reads in the Singular call below
            // repeat ones that already succeeded above, so from here on only the tool calls
            // themselves can fail.
            WebEngage.get().analytics().track("Chalet_PaymentScreen", param)
            mFirebaseAnalytics?.logEvent(
                "Chalet_PG_Screen",
                bundle
            )
            AppUtils.firebaseEmailSend(
                mActivity,
                bundle.toString(),
                "Chalet_PG_Screen"
            )

            // Singular takes the attributes as alternating key-value arguments
            Singular.event(
                "Chalet_PaymentScreen",
                "Domain",
                mPreferencesManager.userSelectedDomainName,
                "Language",
                mPreferencesManager.language.uppercase(Locale.ENGLISH),
                "User_Type",
                if (!mPreferencesManager.userLoginStatus) "Guest" else "Logged in",
                "Currency",
                mPreferencesManager.displayCurrency,
                "City_Name",
                jsonObject.getJSONObject("chaletDetails").getString("cityEn"),
                "Res_Time_Chalet_Homescreen",
                resTimeChaletHomescreen,
                "Count_City_available_SRP",
                countCityAvailableSRP,
                "Filter_Selected",
                filterSelected,
                "Checkin_Date",
                checkinDate,
                "Checkout_Date",
                checkoutDate,
                "Free_Cancellation",
                freeCancellation,
                "Chalet_Type",
                jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"),
                "Minimum_Nights",
                jsonObject.getJSONObject("chaletDetails").getString("minNights"),
                "chalet_Distance",
                jsonObject.getJSONObject("chaletDetails").getString("distance"),
                "chalet_Guest",
                jsonObject.getJSONObject("searchRequest").getString("guest"),
                "Refundable_chalet",
                jsonObject.getJSONObject("chaletDetails").getString("refundable"),
                "Chalet_Name",
                jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"),
                "Chalet_ID",
                jsonObject.getJSONObject("chaletDetails").getString("id"),
                "Response_Time_Chalet_Profile",
                "",
                "Response_Time_Chalet_traveller",
                "",
                "Email_ID",
                jsonObject.getString("emailId"),
                "Nationality",
                jsonObject.getString("nationality"),
                "Booking_ID",
                jsonObject.getString("id"),
                "PG_Selected",
                pgType,
                "Final_PG_Amount",
                finalPgAmt
            )
        } catch (e: Exception) {
        }

    }


    fun chaletPaymentSuccess(mPreferencesManager: PreferencesManager, jsonObject: JSONObject, pgType : String, finalPgAmt: Double) {
        try {
            // Follows the same two-payload pattern as chaletPgScreen, with fixed zero and empty
            // placeholders plus Booking_Status "Success" and an empty Booking_Failure_reason. Here
            // the catch prints the stack trace.
            val bundle = Bundle()
            val params: MutableMap<String, Any> = HashMap()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            params["Domain"] = mPreferencesManager.getUserSelectedDomainName()

            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            params["Language"] = mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH)

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
                params["User_Type"] = "Logged in"
            } else {
                bundle.putString("User_Type", "Guest")
                params["User_Type"] = "Guest"
            }

            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            params["Currency"] = mPreferencesManager.getDisplayCurrency()

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("cityEn")) {
                bundle.putString("City_Name", jsonObject.getJSONObject("chaletDetails").getString("cityEn"))
            }

            // Read unguarded, so a missing chaletDetails or cityEn aborts all three sends.
            params["City_Name"] = jsonObject.getJSONObject("chaletDetails").getString("cityEn")

            bundle.putInt("Res_Time_Chalet_Homescreen", 0)

            params["Res_Time_Chalet_Homescreen"] = 0

            bundle.putInt("Count_City_available_SRP", 0)
            params["Count_City_available_SRP"] = 0

            bundle.putString("Filter_Selected", "")
            params["Filter_Selected"] = ""


            var checkOutDate = ""
            var checkInTimeDate= ""

            // Dates are reformatted to dd/MM/yyyy only when both are present, and otherwise are
            // sent to Singular as "".
            if (!jsonObject.isNull("searchRequest") && !jsonObject.getJSONObject("searchRequest").isNull("checkInDate") && !jsonObject.getJSONObject("searchRequest").isNull("checkOutDate")) {

                checkInTimeDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest")
                        .getString("checkInDate"), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                )

                checkOutDate = HotelConstants.getRequiredTimeFormat(
                    jsonObject.getJSONObject("searchRequest")
                        .getString("checkOutDate"), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                )

                bundle.putString("Checkin_Date", checkInTimeDate)
                params["Checkin_Date"] = checkInTimeDate

                bundle.putString("Checkout_Date", checkOutDate)
                params["Checkout_Date"] = checkOutDate

            }

            bundle.putString("Free_Cancellation", "")
            params["Free_Cancellation"] = ""
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("propertTypeEn")) {
                bundle.putString("Chalet_Type", jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"))
            }
            // Each chalet detail is put into the bundle only behind its guard, but into params
            // unguarded.
            params["Chalet_Type"] = jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn")
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("minNights")) {
                bundle.putString("Minimum_Nights", jsonObject.getJSONObject("chaletDetails").getString("minNights"))
            }
            params["Minimum_Nights"] = jsonObject.getJSONObject("chaletDetails").getString("minNights")
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("distance")) {
                bundle.putString("chalet_Distance", jsonObject.getJSONObject("chaletDetails").getString("distance"))
            }
            params["chalet_Distance"] = jsonObject.getJSONObject("chaletDetails").getString("distance")
            if (!jsonObject.isNull("searchRequest") && !jsonObject.getJSONObject("searchRequest").isNull("guest")) {
                bundle.putString("chalet_Guest", jsonObject.getJSONObject("searchRequest").getString("guest"))
            }
            params["chalet_Guest"] = jsonObject.getJSONObject("searchRequest").getString("guest")

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("refundable")) {
                bundle.putString("Refundable_chalet", jsonObject.getJSONObject("chaletDetails").getString("refundable"))
            }
            params["Refundable_chalet"] = jsonObject.getJSONObject("chaletDetails").getString("refundable")
            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("chaletNameEn")) {
                bundle.putString("Chalet_Name", jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"))
                params["Chalet_Name"] = jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn")
            }

            if (!jsonObject.isNull("chaletDetails") && !jsonObject.getJSONObject("chaletDetails").isNull("id")) {
                bundle.putString("Chalet_ID", jsonObject.getJSONObject("chaletDetails").getString("id"))
                params["Chalet_ID"] = jsonObject.getJSONObject("chaletDetails").getString("id")
            }
            bundle.putString("Response_Time_Chalet_Profile", "")
            params["Response_Time_Chalet_Profile"] = ""
            bundle.putString("Response_Time_Chalet_traveller", "")
            params["Response_Time_Chalet_traveller"] = ""
            if (!jsonObject.isNull("emailId"))
                bundle.putString("Email_ID", jsonObject.getString("emailId"))

            params["Email_ID"] = jsonObject.getString("emailId")

            if (!jsonObject.isNull("nationality"))
                bundle.putString("Nationality", jsonObject.getString("nationality"))
            params["Nationality"] = jsonObject.getString("nationality")

            if (!jsonObject.isNull("id"))
                bundle.putString("Booking_ID", jsonObject.getString("id"))
            params["Booking_ID"] = jsonObject.getString("id")

            bundle.putString("PG_Selected", pgType)
            params["PG_Selected"] = pgType

            bundle.putDouble("Final_PG_Amount", AppUtils.decimalAmountWithTwoDigits(finalPgAmt))
            // params keeps the raw amount, while the bundle keeps the value returned by
            // decimalAmountWithTwoDigits.
            params["Final_PG_Amount"] = finalPgAmt
            bundle.putString("Booking_Status", "Success")
            params["Booking_Status"] = "Success"

            bundle.putString("Booking_Failure_reason", "")
            params["Booking_Failure_reason"] = ""

            // Sent to WebEngage first, then to Firebase and firebaseEmailSend, then to Singular.
            WebEngage.get().analytics().track("Chalet_PaymentSuccess", params)

            mFirebaseAnalytics?.logEvent("Chalet_PaymentSuccess", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "Chalet_PaymentSuccess")
            Singular.event("Chalet_PaymentSuccess",
                "Domain",mPreferencesManager.getUserSelectedDomainName(),
                "Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH),
                "User_Type", if (mPreferencesManager.getUserLoginStatus()) "Logged in" else "Guest",
                "Currency", mPreferencesManager.getDisplayCurrency(),
                "City_Name", jsonObject.getJSONObject("chaletDetails").getString("cityEn"),
                "Res_Time_Chalet_Homescreen", 0,
                "Count_City_available_SRP", 0,
                "Filter_Selected", "",
                "Checkin_Date", checkInTimeDate,
                "Checkout_Date", checkOutDate,
                "Free_Cancellation", "",
                "Chalet_Type", jsonObject.getJSONObject("chaletDetails").getString("propertTypeEn"),
                "Minimum_Nights", jsonObject.getJSONObject("chaletDetails").getString("minNights"),
                "chalet_Distance", jsonObject.getJSONObject("chaletDetails").getString("distance"),
                "chalet_Guest", jsonObject.getJSONObject("searchRequest").getString("guest"),
                "Refundable_chalet", jsonObject.getJSONObject("chaletDetails").getString("refundable"),
                "Chalet_Name", jsonObject.getJSONObject("chaletDetails").getString("chaletNameEn"),
                "Chalet_ID", jsonObject.getJSONObject("chaletDetails").getString("id"),
                "Response_Time_Chalet_Profile","",
                "Response_Time_Chalet_traveller", "",
                "Email_ID", jsonObject.getString("emailId"),
                "Nationality", jsonObject.getString("nationality"),
                "Booking_ID", jsonObject.getString("id"),
                "PG_Selected", pgType,
                "Final_PG_Amount", finalPgAmt
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srDisplay(mPreferencesManager: PreferencesManager, source: String){
        try {
            // Sends Domain, upper-cased Language, User_Type and the caller's source string, logged
            // with ?. so a null analytics field skips the event.
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged in")
            } else {
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Source", source)
            mFirebaseAnalytics?.logEvent("SR_Display", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Display")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srLogin(mPreferencesManager: PreferencesManager){
        try {
            // email is the profile mail, sent without checking the login flag.
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())

            mFirebaseAnalytics?.logEvent("SR_Login", bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Login")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srScratchGuest(mPreferencesManager: PreferencesManager){
        try {
            // The catch is empty, so failures of this event leave no stack trace.
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())


            mFirebaseAnalytics?.logEvent("SR_Scratch_Guest", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Scratch_Guest")
        }catch (e: Exception) {
        }
    }

    fun srSratchLoggedin(mPreferencesManager: PreferencesManager, karamWon: Double){
        try {
            val bundle = Bundle()

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            // The won amount is stored as a Double from decimalAmountWithTwoDigits.
            bundle.putDouble("Karam_Cash_Won",  AppUtils.decimalAmountWithTwoDigits(karamWon))

            mFirebaseAnalytics?.logEvent("SR_Scratch_LoggedIn", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Scratch_LoggedIn")
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun srRatings(mPreferencesManager: PreferencesManager, karam_won: Double) {
        try {
            // Builds the same attribute set as the logged-in scratch event, recorded as
            // SR_Ratings.
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            bundle.putDouble("Karam_Cash_Won", AppUtils.decimalAmountWithTwoDigits(karam_won))

            mFirebaseAnalytics?.logEvent("SR_Ratings", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_Ratings")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    fun srWhatsappShare(mPreferencesManager: PreferencesManager, karam_won: Double) {
        try {
            // Builds the same attribute set as SR_Ratings, recorded as SR_WhatsApp_Share.
            val bundle = Bundle()
            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Language", mPreferencesManager.getLanguage().uppercase(Locale.ENGLISH))
            bundle.putString("Currency", mPreferencesManager.getDisplayCurrency())
            bundle.putString("email", mPreferencesManager.getProfileUserMail())
            bundle.putDouble("Karam_Cash_Won", AppUtils.decimalAmountWithTwoDigits(karam_won))

            mFirebaseAnalytics?.logEvent("SR_WhatsApp_Share", bundle)
            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), "SR_WhatsApp_Share")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    fun onboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            // Language_Selection is the current app language from LocaleHelper, while
            // Default_Language is the caller's lang. Title, description and both product strings
            // pass through unchanged.
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            // This group of onboarding methods writes "Logged In" with a capital I.
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }



            // The !! is inside the try, so a null analytics field only prints a stack trace.
            mFirebaseAnalytics!!.logEvent("Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun newHomeScreenSelection(
        mContext: Context,
        mPreferencesManager: PreferencesManager, eventName: String
    ) {
        try {
            // The event name comes from the caller. Language here is LocaleHelper's value without
            // upper-casing, and Default_City_Selected is the stored city name.
            val bundle = Bundle()
            bundle.putString("Language", LocaleHelper.getLanguage(mContext))

            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }

            bundle.putString("Domain", mPreferencesManager.getUserSelectedDomainName())
            bundle.putString("Default_City_Selected", mPreferencesManager.getUserSelectedCityName())
            bundle.putString("Currency", mPreferencesManager.getCurrencyType())

            mFirebaseAnalytics!!.logEvent(eventName, bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), eventName)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun priceWatchSelection(mContext: Context, eventName: String, count: Int) {
        try {
            val bundle = Bundle()
            // Only count_alerts is sent, under the caller's event name.
            bundle.putInt("count_alerts", count)

            mFirebaseAnalytics!!.logEvent(eventName, bundle)

            AppUtils.firebaseEmailSend(mActivity, bundle.toString(), eventName)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun skiponboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            // Builds the same bundle as onboardingSelection, logged as Skip_Onboarding_Selection.
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Skip_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun exploreonboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            // Builds the same bundle as onboardingSelection, logged as
            // Explore_Onboarding_Selection.
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Explore_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun loginonboardingSelection(
        mContext: Context,
        lang: String,
        title: String,
        desc: String,
        pre_selection: String,
        default: String,
        mPreferencesManager: PreferencesManager
    ) {
        try {
            // Builds the same bundle as onboardingSelection, logged as Login_Onboarding_Selection.
            val bundle = Bundle()
            bundle.putString("Language_Selection", LocaleHelper.getLanguage(mContext))
            bundle.putString("Default_Language", lang)
            bundle.putString("Title", title)
            bundle.putString("Description", desc)
            bundle.putString("Product_Pre_selected", pre_selection)
            bundle.putString("Product_Selected", default)
            if (mPreferencesManager.getUserLoginStatus()) {
                bundle.putString("User_Type", "Logged In")
            } else {
                bundle.putString("User_Type", "Guest")
            }


            mFirebaseAnalytics!!.logEvent("Login_Onboarding_Selection", bundle)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun priceWatchHome(mContext: Context, count: Int, isDeeplink: Boolean) {
        try {
            val bundle = Bundle()

            // A deep-link entry gives source "deepLink", and any other gives "home".
            if (isDeeplink) {
                bundle.putString("source", "deepLink")
            } else {
                bundle.putString("source", "home")
            }
            bundle.putInt("count_alerts", count)
            mFirebaseAnalytics!!.logEvent("u_pw_home", bundle)
            AppUtils.firebaseEmailSend(mContext, bundle.toString(), "u_pw_home")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun pricewatctEventsWithBundle(mContext: Context, bundle: Bundle, eventName: String) {

        // No try here: a null analytics field throws NullPointerException to the caller, and the
        // caller's bundle is logged and mirrored as given.
        mFirebaseAnalytics!!.logEvent(eventName, bundle)
        AppUtils.firebaseEmailSend(mContext, bundle.toString(), eventName)
    }

    fun sectorChangeGoAhead(eventName: String) {
        // Logs the caller's event name with an empty bundle. There is no try, so a null analytics
        // field throws to the caller.
        val bundle = Bundle()


        mFirebaseAnalytics!!.logEvent(eventName, bundle)

    }

    // Adds the device and user fields to the payload and stores it in Firestore.
    private fun callFirestore(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {

        // APP_VERSION is a literal string here, not read from the installed package at runtime.
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        // OS_VERSION and DEVICE_MODEL come from android.os.Build.
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // UUID prefers getOneSignalUUID() and falls back to getGoogleAdId() when it is null or
        // empty.
        if (mPreferencesManager.getOneSignalUUID() != null && mPreferencesManager.getOneSignalUUID().length > 0) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.getOneSignalUUID())
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId())
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        // TIMESTAMP is Date().time, milliseconds since the Unix epoch at the moment of this call.
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        // A logged-in user gets the profile mail, lower-cased profile first name and phone, plus
        // gender and DOB when non-empty. A guest gets the traveller mail, the lower-cased adult
        // traveller first name and the mobile phone.
        if (mPreferencesManager.getUserLoginStatus()) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getProfileUserMail())
            // No try surrounds this helper. A null preference string reaching lowercase or replace
            // throws to the caller, after the caller's Firebase event has already been logged.
            jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getProfileUserFirstName().lowercase(Locale.ROOT))
            // Uses the profile phone without '+' when set. Otherwise it uses the mobile code
            // without '+' followed by the mobile number, e.g. code "+44" and number "700" give
            // "44700".
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER, if (mPreferencesManager.getProfilePhoneNumber().length > 0) {
                    mPreferencesManager.getProfilePhoneNumber().replace("+", "")
                } else {
                    mPreferencesManager.getMobileCode().replace("+", "") + mPreferencesManager.getMobileNumber()
                }
            )
            if (mPreferencesManager.getProfileGender().length > 0) {
                jsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager.getProfileGender().lowercase(Locale.ROOT))
            }
            if (mPreferencesManager.getProfileDOB().length > 0) {
                // DOB is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy.
                jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(mPreferencesManager.getProfileDOB(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy")
                )
            }
        } else {
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                mPreferencesManager.getMobileCode().replace("+", "") + mPreferencesManager.getMobileNumber()
            )
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getTravellerMail())
            jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getAdultTravellerFirstName().lowercase(Locale.ROOT))
        }

        // source is the stored UTM source value.
        jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())
        // addProperty replaces any key of the same name already in the payload, so these fields
        // override bundle values. The string resource id selects the table name inside
        // CommonFirebaseEventTracker.
        CommonFirebaseEventTracker.callFirestore(mContext, jsonObject, R.string.firestore_table_name, eventName)

    }

    private fun callFirestoreSearch(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {
        // Adds the same fields in the same order as callFirestore, using property syntax. Kotlin's
        // lowercase() without a locale is locale-invariant, so names are lower-cased the same way
        // as with Locale.ROOT.
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // Uses oneSignalUUID when non-empty, otherwise googleAdId.
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase()
            )
            // The same phone choice: profile phone minus '+', else mobile code minus '+' followed
            // by the mobile number.
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.isNotEmpty()) {
                    mPreferencesManager.profilePhoneNumber.replace("+", "")
                } else
                    "${
                        mPreferencesManager.mobileCode.replace(
                            "+",
                            ""
                        )
                    }${mPreferencesManager.mobileNumber}"
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase()
                )
            }

            // DOB is reformatted to dd/MM/yyyy only when the stored value is non-empty.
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
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                "${mPreferencesManager.mobileCode.replace("+", "")}${mPreferencesManager.mobileNumber}"
            )
            // For a guest this overwrites the "guest" EMAIL_ID that
            // firebaseFlightSearchEventCalling put in the payload, so Firestore stores the
            // traveller mail.
            jsonObject.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager.travellerMail
            )
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase()
            )
        }
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        // The enriched payload goes to CommonFirebaseEventTracker.callFirestore with the
        // table-name resource and the caller's event name.
        CommonFirebaseEventTracker.callFirestore(
            mContext,
            jsonObject,
            R.string.firestore_table_name, eventName
        )
    }

    fun callFirestoreSrp(
        mContext: Context,
        mPreferencesManager: PreferencesManager,
        jsonObject: JsonObject,
        eventName: String
    ) {
        // A public copy of the same enrichment, so other classes can send their own payload to the
        // same Firestore table.
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
        }
        jsonObject.addProperty(FirebaseConstants.CLIENT, FirebaseConstants.ANDROID)
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        // Identity fields follow the login flag exactly as in callFirestore.
        if (mPreferencesManager.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.profileUserFirstName.lowercase()
            )
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                if (mPreferencesManager.profilePhoneNumber.isNotEmpty()) {
                    mPreferencesManager.profilePhoneNumber.replace("+", "")
                } else
                    "${
                        mPreferencesManager.mobileCode.replace(
                            "+",
                            ""
                        )
                    }${mPreferencesManager.mobileNumber}"
            )
            if (mPreferencesManager.profileGender.isNotEmpty()) {
                jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager.profileGender.lowercase()
                )
            }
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
            jsonObject.addProperty(
                FirebaseConstants.PHONE_NUMBER,
                "${mPreferencesManager.mobileCode.replace("+", "")}${mPreferencesManager.mobileNumber}"
            )
            jsonObject.addProperty(
                FirebaseConstants.EMAIL_ID,
                mPreferencesManager.travellerMail
            )
            jsonObject.addProperty(
                FirebaseConstants.FIRST_NAME,
                mPreferencesManager.adultTravellerFirstName.lowercase()
            )
        }
        // source is the stored UTM source, and the call below hands the enriched payload to the
        // shared Firestore writer.
        jsonObject.addProperty("source", mPreferencesManager.newUtmSource)
        CommonFirebaseEventTracker.callFirestore(
            mContext,
            jsonObject,
            R.string.firestore_table_name, eventName
        )
    }
}
