/*
 * Keeps the app's persistent settings and cached screen data in one private Android
 * SharedPreferences store, and wraps each stored value in a typed getter and setter pair. Callers
 * first obtain the shared object with instance(Context); after that, instance() returns the same
 * object. Each accessor names a fixed key, and each getter supplies its own default for when the
 * key is absent. Each setter puts its value through one shared Editor and commits it straight
 * away. Several accessor families deliberately reach the same key, so a write through one is seen
 * by the other. Country and LocationBean objects are stored as JSON strings produced by Gson.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.home.dto.LocationBean;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds exactly one SharedPreferences handle and one Editor per object. The editor is reused for
 * every write, so each setter's commit() also flushes any puts made earlier on that same editor
 * that were not yet committed. Every setter shown here commits right after its own put, so in
 * practice each commit carries just the one change.
 */
public class PreferencesManager {
    /**
     * Name of the preference file. Within one process, getSharedPreferences returns the same
     * underlying store for the same name. Any PreferencesManager built from any Context of this
     * app therefore reads and writes the same entries.
     */
    private static final String PREF_FILE_NAME = "rehlat";
    /**
     * Static field that is assigned in the constructor from the application context rather than
     * the caller's Context. Holding it statically therefore never keeps an Activity that was
     * passed in as ctx.
     */
    private static Context mCtx;
    /**
     * Assigned only by instance(Context). Until that method has run once in the process, this
     * field is null, and instance() returns that null unchanged.
     */
    private static PreferencesManager sInstance;
    /**
     * Key names for the deeplinked-hotel entries, read by the deeplink accessors near the end.
     * They are public instance fields, so code outside needs an object to reach them. Changing a
     * value here moves the matching getter and setter to a new key, and data already stored under
     * the old key can no longer be reached through them.
     */
    public final String DEEPLINKHOTELNAME = "deeplinkhotelname";
    public final String DEEPLINKHOTELADDRESS = "deeplinkhoteladdress";
    public final String DEEPLINKHOTELRATING = "deeplinkhotelrating";
    public final String DEEPLINKHOTELCHECKINDATE = "deeplinkhotelcheckindate";
    public final String DEEPLINKHOTELCHECKOUTDATE = "deeplinkhotelcheckoutdate";
    public final String DEEPLINKHOTELCHECKINTIME = "deeplinkhotelcheckintime";
    public final String DEEPLINKHOTELCHECKOUTTIME = "deeplinkhotelcheckouttime";
    public final String DEEPLINKHOTELIMAGEURL = "deeplinkhotelimageurl";
    /**
     * Preference keys are case-sensitive. This key mixes capitals where its neighbours are all
     * lower case, so it must be spelled exactly as shown to reach data already stored under it.
     */
    public final String DEEPLINKHOTELPRICE = "DeeplinkHotelPrice";
    public final String DEEPLINKHOTELSUPPLIER = "deeplinkhotelSupplier";
    public final String DEEPLINKHOTELCODE = "deeplinkhotelcode";
    public final String DEEPLINKHOTELSUPPLIERTYPE = "deeplinkhotelSupplierType";
    public final String DEEPLINKHOTELCHECKRATEJSONOBJECT = "deeplinkhotelcheckratejsonobject";

    /**
     * Both fields are set once in the constructor and never reassigned. Getters read through
     * mPreferences, and setters write through mEditor, whose commit() writes to storage
     * synchronously on the calling thread and returns whether the write succeeded.
     */
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /**
     * Creates the shared object lazily on the first call and returns that same object on every
     * later call. Only the Context given on the first call is used; Context arguments on later
     * calls are ignored.
     */
    public static PreferencesManager instance(Context ctx) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(ctx);
        }
        return sInstance;
    }

    /** The preferences already opened through instance(Context). */
    public static PreferencesManager instance() {
        return sInstance;
    }

    /**
     * The constructor is public, so code can build extra objects directly. Each one opens the same
     * named file and gets its own Editor, but instance() never returns such objects, and they do
     * not replace the shared one.
     */
    public PreferencesManager(Context ctx) {
        // MODE_PRIVATE restricts the file to this app's own user id, so other apps cannot open it
        // through the platform API.
        this.mPreferences = ctx.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        this.mEditor = mPreferences.edit();
        // Only the application context is kept. Because mCtx is static, keeping the caller's
        // Context here could hold on to a short-lived Activity.
        mCtx = ctx.getApplicationContext();
    }


    /**
     * Defaults to true, so the feature reads as enabled until a value is stored. The two flags
     * that follow default to false instead.
     */
    public boolean getFirebaseDataBaseEnabled() {
        return mPreferences.getBoolean("firebaserealtimedatabaseenabled", true);
    }

    /**
     * The Boolean parameter is auto-unboxed when it is passed to putBoolean. Passing null
     * therefore throws NullPointerException before anything is stored. The same holds for every
     * setter below that takes a Boolean wrapper rather than a boolean.
     */
    public void setFirebaseDataBaseEnabled(Boolean careemActiveStatus) {
        mEditor.putBoolean("firebaserealtimedatabaseenabled", careemActiveStatus).commit();
    }

    public boolean getFirebasesrpBundleEnabled() {
        return mPreferences.getBoolean("firebaseflightsrpbundling", false);
    }

    public void setFirebasesrpBundleEnabled(Boolean careemActiveStatus) {
        mEditor.putBoolean("firebaseflightsrpbundling",
                careemActiveStatus).commit();
    }

    public boolean getFirebaseMultipleEnabled() {
        return mPreferences.getBoolean("firebaseflightMutlipleAPIS", false);
    }

    public void setFirebaseMultipleEnabled(Boolean careemActiveStatus) {
        mEditor.putBoolean("firebaseflightMutlipleAPIS",
                careemActiveStatus).commit();
    }

    public String getChaletOffer() {
        return mPreferences.getString("chalet_offer", "");
    }

    public void setChaletOffer(String value) {
        mEditor.putString("chalet_offer", value).commit();
    }

    /**
     * Returns "" rather than null until a value has been stored, so callers should test for an
     * empty string to detect the unset case.
     */
    public String getGoogleAdId() {
        return mPreferences.getString("androidgoogleadid", "");
    }

    public void setGoogleAdId(String value) {
        mEditor.putString("androidgoogleadid", value).commit();
    }

    /**
     * The duration is stored as an int, and 0 is also the value returned when nothing is stored. A
     * real zero therefore cannot be told apart from "never set".
     */
    public int getLowestDuration() {
        return mPreferences.getInt("lowestsrpDuration", 0);
    }

    public void setLowestDuration(int value) {
        mEditor.putInt("lowestsrpDuration", value).commit();
    }

    /**
     * The price is kept as text. Its "0.0" default parses cleanly with Double.parseDouble, so
     * callers need no separate branch for the unset case.
     */
    public String getLowestPrice() {
        return mPreferences.getString("lowestSrpPrice", "0.0");
    }

    public void setLowestPrice(String value) {
        mEditor.putString("lowestSrpPrice", value).commit();
    }

    /**
     * Like getLowestDuration, a stored 0 and an absent key return the same value.
     */
    public int getDirectFlights() {
        return mPreferences.getInt("direct_flights", 0);
    }

    public void setDirectFlights(int value) {
        mEditor.putInt("direct_flights", value).commit();
    }

    public String getChaletOfferAr() {
        return mPreferences.getString("chalet_offer_ar", "");
    }

    public void setChaletOfferAr(String value) {
        mEditor.putString("chalet_offer_ar", value).commit();
    }

    public String getWebEngageID() {
        return mPreferences.getString("WebEngageID", "");
    }

    public void setWebEngageID(String webEngageID) {
        mEditor.putString("WebEngageID", webEngageID).commit();
    }

    public boolean getCareemActiveStatus() {
        return mPreferences.getBoolean("cabs_careeem_active", false);
    }

    public void setCareemActiveStatus(Boolean careemActiveStatus) {
        mEditor.putBoolean("cabs_careeem_active", careemActiveStatus).commit();
    }

    /**
     * The entry's key is the literal text "false". This getter and setSendUUId use the same
     * literal, so the pair stays matched as long as both keep it.
     */
    public boolean getSendUUId() {
        return mPreferences.getBoolean("false", false);
    }

    public void setSendUUId(Boolean SendUUId) {
        mEditor.putBoolean("false", SendUUId).commit();
    }

    public boolean getSplytActiveStatus() {
        return mPreferences.getBoolean("cabs_splyt_active", true);
    }

    public void setSplytActiveStatus(Boolean splytActiveStatus) {
        mEditor.putBoolean("cabs_splyt_active", splytActiveStatus).commit();
    }

    public String getRewardsHistoryVoucherCode() {
        return mPreferences.getString("voucherCode", "");
    }

    public void setRewardsHistoryVoucherCode(String voucherCode) {
        mEditor.putString("voucherCode", voucherCode).commit();
    }

    /**
     * Defaults to 1, while the child and infant counts default to 0, so an unset search reads as
     * one adult alone. getSapctoAdultCount reads and writes the same "adult_count" entry, so the
     * two pairs always agree.
     */
    public int getAdultCount() {
        return mPreferences.getInt("adult_count", 1);
    }

    public void setAdultCount(int adultCount) {
        mEditor.putInt("adult_count", adultCount).commit();
    }

    public String getHotelKaramJsonString() {
        return mPreferences.getString("hotel_karam_jsonstring", "");
    }

    public void setHotelKaramJsonString(String getAllCitiesByteArray) {
        mEditor.putString("hotel_karam_jsonstring", getAllCitiesByteArray).commit();
    }

    public String getAllcitiesByteArray() {
        return mPreferences.getString("getallcities_bytearray", "");
    }

    public void setAllcitiesByteArray(String getAllCitiesByteArray) {
        mEditor.putString("getallcities_bytearray", getAllCitiesByteArray).commit();
    }

    public String getReferEarnPrice() {
        return mPreferences.getString("referearnprice", "");
    }

    public void setReferEarnPrice(String referEarnPrice) {
        mEditor.putString("referearnprice", referEarnPrice).commit();
    }

    public void setClaimRewardType(String type) {
        mEditor.putString("claim_reward_type", type).commit();
    }

    public String getClaimRewardType() {
        return mPreferences.getString("claim_reward_type", "");
    }

    /**
     * Shares the "child_count" entry with getSapctoChildCount and setSapctoChildCount. Writing
     * through either pair changes what both return.
     */
    public int getChildCount() {
        return mPreferences.getInt("child_count", 0);
    }

    public void setChildCount(int childCount) {
        mEditor.putInt("child_count", childCount).commit();
    }

    /**
     * Shares the "infant_count" entry with the Sapcto infant pair further down, with the same 0
     * default.
     */
    public int getInfantCount() {
        return mPreferences.getInt("infant_count", 0);
    }

    public void setInfantCount(int infantCount) {
        mEditor.putInt("infant_count", infantCount).commit();
    }

    public String gePushNotificationData() {
        return mPreferences.getString("pushNotificationNavigationKey", "");
    }

    public void setPushNotificationData(String pushNotificationData) {
        mEditor.putString("pushNotificationNavigationKey", pushNotificationData).commit();
    }

    public String gePushNotificationAction() {
        return mPreferences.getString("pushNotificationAction", "");
    }

    public void setPushNotificationAction(String pushNotificationData) {
        mEditor.putString("pushNotificationAction", pushNotificationData).commit();
    }

    public String getCheckRatesSoldOutBackNavigation() {
        return mPreferences.getString("hotelsBacknavigationComingFrom", "");
    }

    public void setCheckRatesSoldOutBackNavigation(String pushNotificationData) {
        mEditor.putString("hotelsBacknavigationComingFrom", pushNotificationData).commit();
    }

    public String getMashraqDiscountAmount() {
        return mPreferences.getString("mashraq_userdiscount_amount", "");
    }

    public void setMashraqDiscountAmount(String mashraqDiscountAmount) {
        mEditor.putString("mashraq_userdiscount_amount", mashraqDiscountAmount).commit();
    }

    public String getDealType() {
        return mPreferences.getString("dealType", "");
    }

    public void setDealType(String classType) {
        mEditor.putString("dealType", classType).commit();
    }

    /**
     * When nothing is stored, returns the one-letter value "y". Code that compares against this
     * value must treat "y" as what an unset selection looks like.
     */
    public String getClassType() {
        return mPreferences.getString("class_type", "y");
    }

    public void setClassType(String classType) {
        mEditor.putString("class_type", classType).commit();
    }

    /**
     * Three separate departure-date entries exist: "dep_date1" here, "dep_date" behind getDepDate,
     * and "journey_dep_date" behind getJourneyDate. getSpactoDepartureDate reads this same
     * "dep_date1" entry.
     */
    public String getDepartureDate() {
        return mPreferences.getString("dep_date1", "");
    }

    public void setDepartureDate(String classType) {
        mEditor.putString("dep_date1", classType).commit();
    }

    /**
     * "ret_date1" is shared with getSapctoReturnDate and setSapctoReturnDate. It is a different
     * entry from "ret_date", which getRetDate and getSapctoRetDate use.
     */
    public String getReturnDate() {
        return mPreferences.getString("ret_date1", "");
    }

    public void setReturnDate(String classType) {
        mEditor.putString("ret_date1", classType).commit();
    }

    public String getAirlineName() {
        return mPreferences.getString("airline_name", "");
    }

    public void setAirlineName(String classType) {
        mEditor.putString("airline_name", classType).commit();
    }

    public String getAirlineCode() {
        return mPreferences.getString("airline_code", "");
    }

    public void setAirlineCode(String airlineCode) {
        mEditor.putString("airline_code", airlineCode).commit();
    }

    /**
     * Holds a cache key string that defaults to "". It is a different entry from "GetCitieskey",
     * which sits behind getCacheCitieskeys further down.
     */
    public String getAllCitiesKey() {
        return mPreferences.getString("get_all_cities_key1", "");
    }

    public void setAllCitiesKey(String allCitiesKey) {
        mEditor.putString("get_all_cities_key1", allCitiesKey).commit();
    }

    public String getCallUsTimingsKey() {
        return mPreferences.getString("get_callus_key", "");
    }

    public void setCallUsTimingsKey(String allCitiesKey) {
        mEditor.putString("get_callus_key", allCitiesKey).commit();
    }

    public String getCurrencyDisplayKey() {
        return mPreferences.getString("get_currencydisplay_key", "");
    }

    public void setCurrencyDisplayKey(String allCitiesKey) {
        mEditor.putString("get_currencydisplay_key", allCitiesKey).commit();
    }

    /**
     * Defaults to true, so the failure status reads as set until a value is stored.
     */
    public boolean getPnrStatus() {
        return mPreferences.getBoolean("pnr_fail_status", true);
    }

    public void setPnrStatus(boolean pnrFailStatus) {
        mEditor.putBoolean("pnr_fail_status", pnrFailStatus).commit();
    }

    /**
     * Defaults to false on a fresh install. It is a separate entry from "userfirstlaunch", which
     * backs getFirstTimeLaunch, so the two flags can disagree.
     */
    public boolean getApplaunchStatus() {
        return mPreferences.getBoolean("isapplaunchfirsttimes", false);
    }

    public void setAppLaunchStatus(boolean pnrFailStatus) {
        mEditor.putBoolean("isapplaunchfirsttimes", pnrFailStatus).commit();
    }

    /**
     * This flag and the three explore flags below it each default to true, so each one reads as
     * true until it is explicitly set to false.
     */
    public boolean getThingstodo() {
        return mPreferences.getBoolean("explorethingstodo", true);
    }

    public void setThingstodo(boolean pnrFailStatus) {
        mEditor.putBoolean("explorethingstodo", pnrFailStatus).commit();
    }

    public boolean getIsOverview() {
        return mPreferences.getBoolean("exploreoverview", true);
    }

    public void setIsOverView(boolean pnrFailStatus) {
        mEditor.putBoolean("exploreoverview", pnrFailStatus).commit();
    }

    public boolean getIsThingsTodoOverview() {
        return mPreferences.getBoolean("explorethingstodooverciew", true);
    }

    public void setIsThingsTodoOverView(boolean pnrFailStatus) {
        mEditor.putBoolean("explorethingstodooverciew", pnrFailStatus).commit();
    }

    public boolean getThingstodoMAP() {
        return mPreferences.getBoolean("explorethingstodomap", true);
    }

    public void setThingstodoMAP(boolean pnrFailStatus) {
        mEditor.putBoolean("explorethingstodomap", pnrFailStatus).commit();
    }

    /**
     * Unlike most string getters here, this one defaults to null. Callers must check for null
     * before parsing a coordinate. The latitude, nearest-airport and nearest-airport-city getters
     * below behave the same way.
     */
    public String getExploreLongitude() {
        return mPreferences.getString("explorelongitude", null);
    }

    public void setExploreLongitude(String longitude) {
        mEditor.putString("explorelongitude", longitude).commit();
    }

    public String getExploreLatitude() {
        return mPreferences.getString("explorelatitude", null);
    }

    public void setExploreLatitude(String longitude) {
        mEditor.putString("explorelatitude", longitude).commit();
    }

    public String getNearestAirport() {
        return mPreferences.getString("nearestAirport", null);
    }

    public void setNearestAirport(String longitude) {
        mEditor.putString("nearestAirport", longitude).commit();
    }

    public String getNearestAirportCity() {
        return mPreferences.getString("nearestAirportCity", null);
    }

    public void setNearestAirportCity(String longitude) {
        mEditor.putString("nearestAirportCity", longitude).commit();
    }

    /**
     * The validity and the generation time are plain longs, each defaulting to 0. Nothing here
     * converts units, so both values come back in whatever unit the caller stored.
     */
    public void setAuthKeyValidity(long time) {
        mEditor.putLong("authkeyvalidity", time).commit();
    }

    public long getAuthKeyValidity() {
        return mPreferences.getLong("authkeyvalidity", 0);
    }


    public void setAuthGENTime(long time) {
        mEditor.putLong("authkeugentime",
                time).commit();
    }

    public long getAuthGENTime() {
        return mPreferences.getLong("authkeugentime", 0);
    }

    public void setAccessKey(String time) {
        mEditor.putString("exploreaccesskey", time).commit();
    }

    public String getAccessKey() {
        return mPreferences.getString("exploreaccesskey", "");
    }

    public void setAccessTypeToken(String time) {
        mEditor.putString("exploreaccesskeytype", time).commit();
    }

    public String getAccessTypeToken() {
        return mPreferences.getString("exploreaccesskeytype", "");
    }

    /**
     * Defaults to false. The numeric suffix is part of the key, so only a value written under
     * exactly "dbdeleted3" is seen here.
     */
    public boolean getDbDeletedStatus() {
        return mPreferences.getBoolean("dbdeleted3", false);
    }

    public void setDbDeletedStatus(boolean pnrFailStatus) {
        mEditor.putBoolean("dbdeleted3", pnrFailStatus).commit();
    }

    public boolean getTutorialViewedStatus() {
        return mPreferences.getBoolean("istutorial_viewed", false);
    }

    public void setTutorialViewedStatus(boolean pnrFailStatus) {
        mEditor.putBoolean("istutorial_viewed", pnrFailStatus).commit();
    }

    public String getLocationCountryCodeMapApi() {
        return mPreferences.getString("location_countrycode_mapapi", "");
    }

    public void setLocationCountryCodeMapApi(String locationCountryCodeMapApi) {
        mEditor.putString("location_countrycode_mapapi", locationCountryCodeMapApi).commit();
    }

    /**
     * Writes the "user_image" entry. clearUserPreferences resets this entry to "", which is the
     * same value the getter returns when nothing was ever stored.
     */
    public void setProfileImageUrl(String profileJson) {
        mEditor.putString("user_image", profileJson).commit();
    }

    public String getProfileImageUrl() {
        return mPreferences.getString("user_image", "");
    }

    public void setSessionKey(String sessionKey) {
        mEditor.putString("session_key", sessionKey).commit();
    }

    public String getSessionKey() {
        return mPreferences.getString("session_key", "");
    }

    public String getSearchFromCountry() {
        return mPreferences.getString("search_from_country", "");
    }

    public void setSearchFromCountry(String fromCountry) {
        mEditor.putString("search_from_country", fromCountry).commit();
    }

    public String getSearchToCountry() {
        return mPreferences.getString("search_to_country", "");
    }

    public void setSearchToCountry(String toCountry) {
        mEditor.putString("search_to_country", toCountry).commit();
    }

    /**
     * Uses the bare key "key". The generic storeStringValue and getStringValue reach the same
     * entry when they are given that name.
     */
    public void setKey(String key) {
        mEditor.putString("key", key).commit();
    }

    public String getKey() {
        return mPreferences.getString("key", "");
    }


    public void setSelectedFlightKey(String key) {
        mEditor.putString("flight_selected_key", key).commit();
    }

    public String getSelectedFlightKey() {
        return mPreferences.getString("flight_selected_key", "");
    }


    public void setSharedFlightKey(String key) {
        mEditor.putString("flight_shared_key", key).commit();
    }

    public String getSharedFlightKey() {
        return mPreferences.getString("flight_shared_key", "");
    }

    /**
     * The display currency defaults to "USD". It is a different entry from "currency_type1",
     * behind getCurrencyType, which also defaults to "USD", so the two can diverge once either one
     * is written.
     */
    public void setDisplayCurrency(String displayCurrency) {
        mEditor.putString("display_currency", displayCurrency).commit();
    }

    public String getDisplayCurrency() {
        return mPreferences.getString("display_currency", "USD");
    }


    /**
     * Defaults to "flight" when no icon has been chosen yet.
     */
    public String getSelectedIcon() {
        return mPreferences.getString("selected_icon", "flight");
    }

    public void setSelectedIcon(String fromonboarding) {
        mEditor.putString("selected_icon", fromonboarding).commit();
    }


    public String getSelectedPriceWatchDate() {
        return mPreferences.getString("selected_price_watch_date", "");
    }

    public void setSelectedPriceWatchDate(String fromonboarding) {
        mEditor.putString("selected_price_watch_date", fromonboarding).commit();
    }

    /**
     * Defaults to false. It is paired with the price-watch date above, which defaults to "".
     */
    public boolean getShowPriceWatch() {
        return mPreferences.getBoolean("show_price_watch", false);
    }

    public void setShowPriceWatch(boolean fromonboarding) {
        mEditor.putBoolean("show_price_watch", fromonboarding).commit();
    }

    public void setStoryKaram(String displayCurrency) {
        mEditor.putString("karam_currency", displayCurrency).commit();
    }

    public String getStoryKaram() {
        return mPreferences.getString("karam_currency", "0");
    }

    /**
     * Defaults to the two-letter value "CO". getTrackingDomainName returns exactly what this
     * method returns.
     */
    public String getUserSelectedDomainName() {
        return mPreferences.getString("user_selected_domain_name", "CO");
    }

    /** The domain that analytics events are tracked under: the one the user chose. */
    public String getTrackingDomainName() {
        return getUserSelectedDomainName();
    }

    public void setUserSelectedDomainName(String displayCurrency) {
        mEditor.putString("user_selected_domain_name", displayCurrency).commit();
    }

    /**
     * Falls back to a fixed link string when nothing is stored, so callers always receive a
     * non-empty value.
     */
    public String getUserDynamicUrl() {
        return mPreferences.getString("rcl_dynamic_link", "https://dynamic-link.example/app");
    }

    public void setUserDynamicUrl(String displayCurrency) {
        mEditor.putString("rcl_dynamic_link", displayCurrency).commit();
    }

    public String getUserSelectedCityName() {
        return mPreferences.getString("user_selected_city_name", "");
    }

    public void setUserSelectedCityName(String displayCurrency) {
        mEditor.putString("user_selected_city_name", displayCurrency).commit();
    }


    public void setMobileNumber(String mobileNumber) {
        mEditor.putString("mobile_number", mobileNumber).commit();
    }

    public String getMobileNumber() {
        return mPreferences.getString("mobile_number", "");
    }

    public void setTravellerMail(String mobileNumber) {
        mEditor.putString("traveller_email", mobileNumber).commit();
    }

    /**
     * Defaults to "+1", while getMobileNumber defaults to "". An unset pair therefore yields a
     * dialling code with no number after it.
     */
    public String getMobileCode() {
        return mPreferences.getString("mobile_code", "+1");
    }

    public void setMobileCode(String mobileNumber) {
        mEditor.putString("mobile_code", mobileNumber).commit();
    }

    /**
     * Defaults to null, unlike getProfileUserMail, which defaults to "". Callers must null-check
     * before using this value.
     */
    public String getTravellerMail() {
        return mPreferences.getString("traveller_email", null);
    }

    public void setLanguage(String language) {
        mEditor.putString("device_language", language).commit();
    }
    public String getLanguage() {
        // Defaults to "EN". It is independent of the boolean "device_language_domain" flag next to
        // it, which defaults to false.
        return mPreferences.getString("device_language", "EN");
    }
    public void setLanguageDomian(boolean language) {
        mEditor.putBoolean("device_language_domain", language).commit();
    }
    public boolean getLanguageDomian() {
        return mPreferences.getBoolean("device_language_domain", false);
    }

    public void setJourneyDate(String journeyDate) {
        mEditor.putString("journey_dep_date", journeyDate).commit();
    }

    public String getJourneyDate() {
        return mPreferences.getString("journey_dep_date", "");
    }

    public String getMixPanelDistingId() {
        return mPreferences.getString("mixpanel_distinct_id_name", "");
    }

    public void setMixPanelDistingId(String mixPanelDistingId) {
        mEditor.putString("mixpanel_distinct_id_name", mixPanelDistingId).commit();
    }
    /**
     * Writes the "dep_date" entry, which setSapctoDepDate also writes. The last of the two writes
     * wins.
     */
    public void setDepDate(String journeyDate) {
        mEditor.putString("dep_date", journeyDate).commit();
    }

    public String getDepDate() {
        return mPreferences.getString("dep_date", "");
    }

    /**
     * Shares "sar_dep_date" with the Sapcto Sar dep-date pair. It is a different entry from
     * "sar_dep_date1", used by the Spacto Sar departure-date pair.
     */
    public void setSarDepDate(String journeyDate) {
        mEditor.putString("sar_dep_date", journeyDate).commit();
    }

    public String geSartDepDate() {
        return mPreferences.getString("sar_dep_date", "");
    }

    /**
     * Shares "ret_date" with setSapctoRetDate and getSapctoRetDate.
     */
    public void setRetDate(String returnJourneyDate) {
        mEditor.putString("ret_date", returnJourneyDate).commit();
    }

    public String getRetDate() {
        return mPreferences.getString("ret_date", "");
    }

    /**
     * Goes through encryptPrefs and decryptPrefs, which store and read the raw string. The same
     * value can therefore also be read with getStringValue("ip_address").
     */
    public void setIpAddress(String ipAddress) {
        encryptPrefs("ip_address", ipAddress);
    }

    public String getIpAddress() {
        return decryptPrefs("ip_address", "");
    }

    public void setCurrencyType(String currencyType) {
        encryptPrefs("currency_type1", currencyType);
    }

    /**
     * Defaults to "USD" when unset. getSelectedCurrency reads this same entry.
     */
    public String getCurrencyType() {
        return decryptPrefs("currency_type1", "USD");
    }

    /** The currency the user booked in. */
    public String getSelectedCurrency() {
        return getCurrencyType();
    }


    public void setPassingCurrencyType(String currencyType) {
        encryptPrefs("passing_currency_type", currencyType);
    }

    public String getPassingCurrencyType() {
        return decryptPrefs("passing_currency_type", "");
    }


    public void setInstantChangeCurrencyType(String currencyType) {
        encryptPrefs("instant_change_currency_type", currencyType);
    }

    public String getInstantChangeCurrencyType() {
        return decryptPrefs("instant_change_currency_type", "");
    }

    /**
     * Shares the "journey_type" entry with setSapctoJourneyType and getSapctoJourneyType. A write
     * through either pair replaces the value for both.
     */
    public void setJourneyType(String currencyType) {
        encryptPrefs("journey_type", currencyType);
    }

    public String getJourneyType() {
        return decryptPrefs("journey_type", "");
    }

    public String getSearchJsonObject() {
        return decryptPrefs("search_json_object", "");
    }

    public void setSearchJsonObject(String searchJsonObject) {
        encryptPrefs("search_json_object", searchJsonObject);
    }

    /**
     * Holds a JSON string that defaults to "". Any parsing is left to the caller, so an unset
     * value arrives as an empty string.
     */
    public String getPnrJsonObject() {
        return decryptPrefs("pnrjsonobject", "");
    }

    public void setPnrJsonObject(String pnrJsonObject) {
        encryptPrefs("pnrjsonobject", pnrJsonObject);
    }

    public void setDepCityNameAr(String depCityName) {
        mEditor.putString("depcityname_ar", depCityName).commit();
    }

    public String getDepCityNameAr() {
        return mPreferences.getString("depcityname_ar", "");
    }

    public void setDepCityName(String depCityName) {
        mEditor.putString("depcityname", depCityName).commit();
    }

    public String getDepCityName() {
        return mPreferences.getString("depcityname", "");
    }

    public void setDepAirportCode(String depAirportCode) {
        mEditor.putString("depairportcode", depAirportCode).commit();
    }

    public String getDepAirportCode() {
        return mPreferences.getString("depairportcode", "");
    }

    /**
     * The setter goes through encryptPrefs while getTripType reads mPreferences directly. The pair
     * still round-trips, because encryptPrefs stores the string unchanged under the same
     * "trip_type" key.
     */
    public void setTripType(String tripType) {
        encryptPrefs("trip_type", tripType);
    }

    /**
     * Defaults to "Oneway" when nothing has been stored.
     */
    public String getTripType() {
        return mPreferences.getString("trip_type", "Oneway");
    }

    public void setArrCityName(String arrCityName) {
        mEditor.putString("arrcityname", arrCityName).commit();
    }

    public String getArrCityName() {
        return mPreferences.getString("arrcityname", "");
    }

    public void setArrCityNameAR(String arrCityName) {
        mEditor.putString("arrcityname_ar", arrCityName).commit();
    }

    public String getArrCityNameAr() {
        return mPreferences.getString("arrcityname_ar", "");
    }


    public void setArrAirportCode(String arrAirportCode) {
        mEditor.putString("arrairportcode", arrAirportCode).commit();
    }

    public String getArrAirportCode() {
        return mPreferences.getString("arrairportcode", "");
    }

    public void setArrAirportName(String arrAirportName) {
        mEditor.putString("arrairportname", arrAirportName).commit();
    }

    public String getArrAirportName() {
        return mPreferences.getString("arrairportname", "");
    }

    public void setDepAirportName(String depAirportName) {
        mEditor.putString("depairportname", depAirportName).commit();
    }

    public String getDepAirportName() {
        return mPreferences.getString("depairportname", "");
    }

    /**
     * Writes "profile_id". clearUserPreferences does not reset this entry, so the value survives a
     * logout.
     */
    public void setProfileProfileID(String profileUserId) {
        mEditor.putString("profile_id", profileUserId).commit();
    }

    public String getProfileProfileId() {
        return mPreferences.getString("profile_id", "");
    }

    public void setWebEndId(String profileUserId) {
        mEditor.putString("webEngId", profileUserId).commit();
    }

    public String getWebEndId() {
        return mPreferences.getString("webEngId", "");
    }

    /**
     * Writes "user_id". Like profile_id, clearUserPreferences leaves this entry untouched.
     */
    public void setProfileUserID(String profileUserId) {
        mEditor.putString("user_id", profileUserId).commit();
    }

    public String getProfileUserId() {
        return mPreferences.getString("user_id", "");
    }

    /**
     * "user_name" is also reset by clearUserPreferences, which writes "" to it through
     * encryptPrefs. After a clear, this getter returns "".
     */
    public void setProfileUserName(String profileUserName) {
        mEditor.putString("user_name", profileUserName).commit();
    }

    public String getProfileUserName() {
        return mPreferences.getString("user_name", "");
    }

    public void setProfileUserFirstName(String profileUserFirstName) {
        mEditor.putString("user_first_name", profileUserFirstName).commit();
    }

    public String getProfileUserFirstName() {
        return mPreferences.getString("user_first_name", "");
    }

    public void setPaymentNavigation(String paymentNavigation) {
        mEditor.putString("payment_navigation", paymentNavigation).commit();
    }

    public String getPaymentNavigation() {
        return mPreferences.getString("payment_navigation", "");
    }

    public void setProfileUserLastName(String profileUserLastName) {
        mEditor.putString("user_last_name", profileUserLastName).commit();
    }

    public String getProfileUserLastName() {
        return mPreferences.getString("user_last_name", "");
    }

    /**
     * "user_email" is one of the keys that clearUserPreferences blanks.
     */
    public void setProfileUserMail(String profileUserMail) {
        mEditor.putString("user_email", profileUserMail).commit();
    }

    public String getProfileUserMail() {
        return mPreferences.getString("user_email", "");
    }

    /**
     * The keys "profileDob", "profileGender" and "profilePhoneNumber" match Keys.PROFILE_DOB,
     * Keys.PROFILE_GENDER and Keys.PROFILE_PHONE_NUMBER. Here they are written as literals, so
     * changing a constant does not move these accessors.
     */
    public void setProfileDOB(String profileUserMail) {
        mEditor.putString("profileDob", profileUserMail).commit();
    }

    public String getProfileDOB() {
        return mPreferences.getString("profileDob", "");
    }

    public void setProfileGender(String profileUserMail) {
        mEditor.putString("profileGender", profileUserMail).commit();
    }

    public String getProfileGender() {
        return mPreferences.getString("profileGender", "");
    }

    public void setProfilePhoneNumber(String profileUserMail) {
        mEditor.putString("profilePhoneNumber", profileUserMail).commit();
    }

    public String getProfilePhoneNumber() {
        return mPreferences.getString("profilePhoneNumber", "");
    }

    /**
     * "user_gender" is a different entry from "profileGender", even though both hold a gender.
     * Only "user_gender" is cleared by clearUserPreferences.
     */
    public void setProfileUserGender(String profileUserGender) {
        encryptPrefs("user_gender", profileUserGender);
    }

    public String getProfileUserGender() {
        return decryptPrefs("user_gender", "");
    }

    /**
     * Stored as plain text under "accesstoken". clearUserPreferences resets it to "".
     */
    public void setFBAccessToken(String fbAccessToken) {
        encryptPrefs("accesstoken", fbAccessToken);
    }

    public String getFBAccessToken() {
        return decryptPrefs("accesstoken", "");
    }

    public void setCurrentCityName(String currentCityName) {
        encryptPrefs("current_city_name", currentCityName);
    }

    public String getCurrentCityName() {
        return decryptPrefs("current_city_name", "");
    }

    public void setLogintype(String logintype) {
        encryptPrefs("login_type", logintype);
    }

    public String getLogintype() {
        return decryptPrefs("login_type", "");
    }

    /**
     * clearUserPreferences writes false to "is_login", so this getter returns false after a clear.
     */
    public void setUserLoginStatus(boolean loginStatus) {
        mEditor.putBoolean("is_login", loginStatus).commit();
    }

    public boolean getUserLoginStatus() {
        return mPreferences.getBoolean("is_login", false);
    }

    public void setTwitterLoginStatus(boolean loginStatus) {
        mEditor.putBoolean("twitter_login_status", loginStatus).commit();
    }

    public boolean getTwitterLoginStatus() {
        return mPreferences.getBoolean("twitter_login_status", false);
    }

    public void setQuizAttempted(boolean loginStatus) {
        mEditor.putBoolean("isquizattempted", loginStatus).commit();
    }

    public boolean getQuizAttempetd() {
        return mPreferences.getBoolean("isquizattempted", false);
    }

    /**
     * The filter flags in this group each default to false, so a fresh install shows no filter
     * selected.
     */
    public boolean getIsFreeBreakfastSelected() {
        return mPreferences.getBoolean("isfreebreakfastselected", false);
    }

    public void setIsFreeBreakfastSelected(boolean isCoupon) {
        mEditor.putBoolean("isfreebreakfastselected", isCoupon).commit();
    }

    public boolean getIsHandluggageSelected() {
        return mPreferences.getBoolean("ishandluggageselected", false);
    }

    public void setIsHandluggageSelected(boolean isCoupon) {
        mEditor.putBoolean("ishandluggageselected", isCoupon).commit();
    }

    public boolean getIsFastestSelected() {
        return mPreferences.getBoolean("isfastestselected", false);
    }

    public void setIsFastestSelected(boolean isCoupon) {
        mEditor.putBoolean("isfastestselected", isCoupon).commit();
    }

    public boolean getIsFlexibleDatesSelected() {
        return mPreferences.getBoolean("isflexibledatesSeleted", false);
    }

    public void setIsFlexibleDatesSelected(boolean isCoupon) {
        mEditor.putBoolean("isflexibledatesSeleted", isCoupon).commit();
    }

    public boolean getIsFlightNonStopSelected() {
        return mPreferences.getBoolean("isnonstopSelected", false);
    }

    public void setIsFlightNonStopSelected(boolean isCoupon) {
        mEditor.putBoolean("isnonstopSelected", isCoupon).commit();
    }


    public boolean getIsCouponRedeemed() {
        return mPreferences.getBoolean("isCouponRedeemed", false);
    }

    public void setIsCouponRedeemed(boolean isCoupon) {
        mEditor.putBoolean("isCouponRedeemed", isCoupon).commit();
    }

    public boolean getIsHotelCouponRedeemed() {
        return mPreferences.getBoolean("isHotelCouponRedeemed", false);
    }

    public void setIsHotelCouponRedeemed(boolean isCoupon) {
        mEditor.putBoolean("isHotelCouponRedeemed", isCoupon).commit();
    }

    /**
     * Backed by the key "isflightCodeRemove". The hotel flag below uses the matching key
     * "ishotelCodeRemove".
     */
    public boolean getIsFlightCouponRedeemed() {
        return mPreferences.getBoolean("isflightCodeRemove", false);
    }

    public void setIsFlightCouponRedeemed(boolean isCoupon) {
        mEditor.putBoolean("isflightCodeRemove", isCoupon).commit();
    }

    public boolean getIsHotelCouponRemoved() {
        return mPreferences.getBoolean("ishotelCodeRemove", false);
    }

    public void setIsHotelCouponRemoved(boolean isCoupon) {
        mEditor.putBoolean("ishotelCodeRemove", isCoupon).commit();
    }

    /**
     * Defaults to null. "dealCouponCodeHotel", used by the hotel variant below, equals
     * Keys.DEAL_HOTEL_COUPON_CODE.
     */
    public String getDealFlightCouponCode() {
        return mPreferences.getString("dealCouponCode", null);
    }

    public void setDealFlightCouponCode(String isCoupon) {
        mEditor.putString("dealCouponCode", isCoupon).commit();
    }

    public String getDealHotelCouponCode() {
        return mPreferences.getString("dealCouponCodeHotel", null);
    }

    public void setDealHotelCouponCode(String isCoupon) {
        mEditor.putString("dealCouponCodeHotel", isCoupon).commit();
    }

    /**
     * "dealCouponType", "dealCouponExpiry" and "dealhotelCouponExpiry" equal
     * Keys.DEAL_COUPON_TYPE, Keys.DEAL_COUPON_EXPIRY and Keys.DEAL_HOTELCOUPON_EXPIRY. All of them
     * default to null.
     */
    public String getDealCouponType() {
        return mPreferences.getString("dealCouponType", null);
    }

    public void setDealCouponType(String isCoupon) {
        mEditor.putString("dealCouponType", isCoupon).commit();
    }

    public String getDealCouponExpiry() {
        return mPreferences.getString("dealCouponExpiry", null);
    }

    public void setDealCouponExpiry(String isCoupon) {
        mEditor.putString("dealCouponExpiry", isCoupon).commit();
    }

    public String getHotelDealCouponExpiry() {
        return mPreferences.getString("dealhotelCouponExpiry", null);
    }

    public void setHotelDealCouponExpiry(String isCoupon) {
        mEditor.putString("dealhotelCouponExpiry", isCoupon).commit();
    }

    /**
     * The add-on flags in this group each default to false. Each one pairs with an amount stored
     * as a String that is parsed on read.
     */
    public boolean getIsKpAdded() {
        return mPreferences.getBoolean("is_kp_added", false);
    }

    public void setIsKpAdded(boolean pdgshow) {
        mEditor.putBoolean("is_kp_added", pdgshow).commit();
    }

    public boolean getIsPdgAdded() {
        return mPreferences.getBoolean("is_pdg_added", false);
    }

    public void setIsPdgAdded(boolean pdgshow) {
        mEditor.putBoolean("is_pdg_added", pdgshow).commit();
    }

    public void setIS_noshow_ADDED(boolean pdgshow) {
        mEditor.putBoolean("is_noshow_added", pdgshow).commit();
    }

    public boolean getIsftAdded() {
        return mPreferences.getBoolean("is_ft_added", false);
    }

    public void setIsftAdded(boolean pdgshow) {
        mEditor.putBoolean("is_ft_added", pdgshow).commit();
    }

    public String getBgbAmount() {
        return mPreferences.getString("bgbAmount", "");
    }

    public void setBgbAmount(String adultCount) {
        mEditor.putString("bgbAmount", adultCount).commit();
    }

    /**
     * Reads "is_noshow_added", which setIS_noshow_ADDED writes further up, with a default of
     * false.
     */
    public boolean getIS_noshow_ADDED() {
        return mPreferences.getBoolean("is_noshow_added", false);
    }

    public void setPdgAmount(String pdgshow) {
        mEditor.putString("pdg_amount", pdgshow).commit();
    }

    /**
     * Parses the stored text with Double.valueOf. For example, "12.5" gives 12.5, and an absent
     * key gives 0.0 through the "0" default. A stored "" or other non-numeric text throws
     * NumberFormatException. Passing null to setPdgAmount removes the entry, so the next read
     * returns 0.0. The same holds for the no-show, ft and kp amounts below.
     */
    public Double getPdgAmount() {
        return Double.valueOf(mPreferences.getString("pdg_amount", "0"));
    }


    public void setNoshowAmount(String pdgshow) {
        mEditor.putString("Noshow_amount", pdgshow).commit();
    }

    public Double getNoshowAmount() {
        return Double.valueOf(mPreferences.getString("Noshow_amount", "0"));
    }


    public void setFtAmount(String pdgshow) {
        mEditor.putString("ft_amount", pdgshow).commit();
    }

    public Double getFtAmount() {
        return Double.valueOf(mPreferences.getString("ft_amount", "0"));
    }


    public void setKpAmount(String pdgshow) {
        mEditor.putString("kp_amount", pdgshow).commit();
    }

    public Double getKpAmount() {
        return Double.valueOf(mPreferences.getString("kp_amount", "0"));
    }


    public void setLocationPopupDisplayStatus(boolean loginStatus) {
        mEditor.putBoolean("location_enable_popup", loginStatus).commit();
    }

    public boolean getLocationPopupDisplayStatus() {
        return mPreferences.getBoolean("location_enable_popup", false);
    }

    public void setDomainPopupDisplayStatus(boolean domainPopupStatus) {
        mEditor.putBoolean("domain_enable_popup", domainPopupStatus).commit();
    }

    public boolean getDomainPopupDisplayStatus() {
        return mPreferences.getBoolean("domain_enable_popup", false);
    }

    public void setSkipStatus(boolean loginStatus) {
        mEditor.putBoolean("skip_clicked", loginStatus).commit();
    }

    public boolean getSkipStatus() {
        return mPreferences.getBoolean("skip_clicked", false);
    }

    public void setCCAvenueTryAgainStatus(boolean loginStatus) {
        mEditor.putBoolean("ccavenue_retry", loginStatus).commit();
    }

    public boolean getCCAvenueTryAgainStatus() {
        return mPreferences.getBoolean("ccavenue_retry", false);
    }

    // Values are stored as plain strings; no encryption is applied.
    private String decryptPrefs(String preferenceID, String defaultValue) {
        String prefs = mPreferences.getString(preferenceID, defaultValue);
        return prefs;
    }

    /**
     * Commits on every call, so every value written this way costs one synchronous write. Passing
     * null removes the entry, so the matching getter returns its default.
     */
    private void encryptPrefs(String preferenceID, String preferenceIDValue) {
        mEditor.putString(preferenceID, preferenceIDValue).commit();
    }

    /**
     * The adult, child and infant traveller fields form three parallel groups of eleven string
     * entries each. Their keys carry the prefix "traveller_", "child_traveller_" or
     * "infant_traveller_". Every entry defaults to "", and each group holds one traveller, so
     * storing a second traveller of the same kind overwrites the first.
     */
    public String getTravellerFirstName() {
        return decryptPrefs("traveller_firstname", "");
    }

    public void setTravellerFirstName(String currencyType) {
        encryptPrefs("traveller_firstname", currencyType);
    }

    public String getTravellerMiddleName() {
        return decryptPrefs("traveller_middlename", "");
    }

    public void setTravellerMiddleName(String currencyType) {
        encryptPrefs("traveller_middlename", currencyType);
    }

    public String getTravellerLastName() {
        return decryptPrefs("traveller_lastname", "");
    }

    public void setTravellerLastName(String currencyType) {
        encryptPrefs("traveller_lastname", currencyType);
    }

    public String getTravellerGender() {
        return decryptPrefs("traveller_gender", "");
    }

    public void setTravellerGender(String currencyType) {
        encryptPrefs("traveller_gender", currencyType);
    }

    public String getTravellerNationality() {
        return decryptPrefs("traveller_nationality", "");
    }

    public void setTravellerNationality(String currencyType) {
        encryptPrefs("traveller_nationality", currencyType);
    }

    public String getTravellerNationalityAr() {
        return decryptPrefs("traveller_nationality_ar", "");
    }

    public void setTravellerNationalityAR(String currencyType) {
        encryptPrefs("traveller_nationality_ar", currencyType);
    }

    public String getTravellerPassportNumber() {
        return decryptPrefs("traveller_passportnumber", "");
    }

    public void setTravellerPassportNumber(String currencyType) {
        encryptPrefs("traveller_passportnumber", currencyType);
    }

    public String getTravellerDateofBirth() {
        return decryptPrefs("traveller_dateofbirth", "");
    }

    public void setTravellerDateofBirth(String currencyType) {
        encryptPrefs("traveller_dateofbirth", currencyType);
    }

    public String getTravellerIssuingCountry() {
        return decryptPrefs("traveller_issuingcountry", "");
    }

    public void setTravellerIssuingCountry(String currencyType) {
        encryptPrefs("traveller_issuingcountry", currencyType);
    }

    public String getTravellerIssuingCountryAr() {
        return decryptPrefs("traveller_issuingcountry_ar", "");
    }

    public void setTravellerIssuingCountryAr(String currencyType) {
        encryptPrefs("traveller_issuingcountry_ar", currencyType);
    }

    public String getTravellerExpiryDate() {
        return decryptPrefs("traveller_expirydate", "");
    }

    public void setTravellerExpiryDate(String currencyType) {
        encryptPrefs("traveller_expirydate", currencyType);
    }


    /**
     * Child entries mirror the adult group above, key for key, with the "child_" prefix added.
     */
    public String getChildTravellerFirstName() {
        return decryptPrefs("child_traveller_firstname", "");
    }

    public void setChildTravellerFirstName(String currencyType) {
        encryptPrefs("child_traveller_firstname", currencyType);
    }

    public String getChildTravellerMiddleName() {
        return decryptPrefs("child_traveller_middlename", "");
    }

    public void setChildTravellerMiddleName(String currencyType) {
        encryptPrefs("child_traveller_middlename", currencyType);
    }

    public String getChildTravellerLastName() {
        return decryptPrefs("child_traveller_lastname", "");
    }

    public void setChildTravellerLastName(String currencyType) {
        encryptPrefs("child_traveller_lastname", currencyType);
    }

    public String getChildTravellerGender() {
        return decryptPrefs("child_traveller_gender", "");
    }

    public void setChildTravellerGender(String currencyType) {
        encryptPrefs("child_traveller_gender", currencyType);
    }

    public String getChildTravellerNationality() {
        return decryptPrefs("child_traveller_nationality", "");
    }

    public void setChildTravellerNationality(String currencyType) {
        encryptPrefs("child_traveller_nationality", currencyType);
    }

    public String getChildTravellerNationalityAr() {
        return decryptPrefs("child_traveller_nationality_ar", "");
    }

    public void setChildTravellerNationalityAR(String currencyType) {
        encryptPrefs("child_traveller_nationality_ar", currencyType);
    }

    public String getChildTravellerPassportNumber() {
        return decryptPrefs("child_traveller_passportnumber", "");
    }

    public void setChildTravellerPassportNumber(String currencyType) {
        encryptPrefs("child_traveller_passportnumber", currencyType);
    }

    public String getChildTravellerDateofBirth() {
        return decryptPrefs("child_traveller_dateofbirth", "");
    }

    public void setChildTravellerDateofBirth(String currencyType) {
        encryptPrefs("child_traveller_dateofbirth", currencyType);
    }

    public String getChildTravellerIssuingCountry() {
        return decryptPrefs("child_traveller_issuingcountry", "");
    }

    public void setChildTravellerIssuingCountry(String currencyType) {
        encryptPrefs("child_traveller_issuingcountry", currencyType);
    }

    public String getChildTravellerIssuingCountryAr() {
        return decryptPrefs("child_traveller_issuingcountry_ar", "");
    }

    public void setChildTravellerIssuingCountryAr(String currencyType) {
        encryptPrefs("child_traveller_issuingcountry_ar", currencyType);
    }

    public String getChildTravellerExpiryDate() {
        return decryptPrefs("child_traveller_expirydate", "");
    }

    public void setChildTravellerExpiryDate(String currencyType) {
        encryptPrefs("child_traveller_expirydate", currencyType);
    }


    /**
     * Infant entries mirror the adult group above, with the "infant_" prefix added.
     */
    public String getInfantTravellerFirstName() {
        return decryptPrefs("infant_traveller_firstname", "");
    }

    public void setInfantTravellerFirstName(String currencyType) {
        encryptPrefs("infant_traveller_firstname", currencyType);
    }

    public String getInfantTravellerMiddleName() {
        return decryptPrefs("infant_traveller_middlename", "");
    }

    public void setInfantTravellerMiddleName(String currencyType) {
        encryptPrefs("infant_traveller_middlename", currencyType);
    }

    public String getInfantTravellerLastName() {
        return decryptPrefs("infant_traveller_lastname", "");
    }

    public void setInfantTravellerLastName(String currencyType) {
        encryptPrefs("infant_traveller_lastname", currencyType);
    }

    public String getInfantTravellerGender() {
        return decryptPrefs("infant_traveller_gender", "");
    }

    public void setInfantTravellerGender(String currencyType) {
        encryptPrefs("infant_traveller_gender", currencyType);
    }

    public String getInfantTravellerNationality() {
        return decryptPrefs("infant_traveller_nationality", "");
    }

    public void setInfantTravellerNationality(String currencyType) {
        encryptPrefs("infant_traveller_nationality", currencyType);
    }

    public String getInfantTravellerNationalityAr() {
        return decryptPrefs("infant_traveller_nationality_ar", "");
    }

    public void setInfantTravellerNationalityAR(String currencyType) {
        encryptPrefs("infant_traveller_nationality_ar", currencyType);
    }

    public String getInfantTravellerPassportNumber() {
        return decryptPrefs("infant_traveller_passportnumber", "");
    }

    public void setInfantTravellerPassportNumber(String currencyType) {
        encryptPrefs("infant_traveller_passportnumber", currencyType);
    }

    public String getInfantTravellerDateofBirth() {
        return decryptPrefs("infant_traveller_dateofbirth", "");
    }

    public void setInfantTravellerDateofBirth(String currencyType) {
        encryptPrefs("infant_traveller_dateofbirth", currencyType);
    }

    public String getInfantTravellerIssuingCountry() {
        return decryptPrefs("infant_traveller_issuingcountry", "");
    }

    public void setInfantTravellerIssuingCountry(String currencyType) {
        encryptPrefs("infant_traveller_issuingcountry", currencyType);
    }

    public String getInfantTravellerIssuingCountryAr() {
        return decryptPrefs("infant_traveller_issuingcountry_ar", "");
    }

    public void setInfantTravellerIssuingCountryAr(String currencyType) {
        encryptPrefs("infant_traveller_issuingcountry_ar", currencyType);
    }

    public String getInfantTravellerExpiryDate() {
        return decryptPrefs("infant_traveller_expirydate", "");
    }

    public void setInfantTravellerExpiryDate(String currencyType) {
        encryptPrefs("infant_traveller_expirydate", currencyType);
    }


    public void clearDBUserPreferences() {

    }

    /**
     * Resets the signed-in state: the login flag becomes false, the image, name, email, gender,
     * access token, login type and "utm_medium" entries become "", and the sign-up bonus becomes
     * 0. Each reset is its own commit, so an interruption partway through leaves the earlier
     * resets stored and the later ones not. Keys not listed, such as user_id, profile_id,
     * session_key and the traveller groups, keep their values.
     */
    public void clearUserPreferences() {
        mEditor.putBoolean("is_login", false).commit();
        mEditor.putString("user_image", "").commit();
        // These keys are the same ones the profile setters write directly. Writing "" through
        // encryptPrefs makes their getters return "", which is indistinguishable from never having
        // been set.
        encryptPrefs("user_name", "");
        encryptPrefs("user_first_name", "");
        encryptPrefs("user_last_name", "");
        encryptPrefs("user_email", "");
        encryptPrefs("user_gender", "");
        encryptPrefs("accesstoken", "");
        encryptPrefs("login_type", "");
        // "signUpBonus" is the entry behind getSignUpBonus. Its default is also 0, so after a
        // clear the getter returns 0 either way.
        mEditor.putInt("signUpBonus", 0).commit();
        // This is the entry behind getUtmMedium. The similarly named "UTM_Medium" and
        // "UTM_Medium1" entries are separate keys and are not cleared here.
        encryptPrefs("utm_medium", "");
    }

    /**
     * These departure and arrival airport country and city values go through the pass-through
     * helpers, so each is stored as its plain string under its own key.
     */
    public void setDepAirportCountry(String depAirportCountry) {
        encryptPrefs("depairportcountry", depAirportCountry);
    }

    public String getDepAirportCountry() {
        return decryptPrefs("depairportcountry", "");
    }

    public void setDepAirportCountryAr(String depAirportCountry) {
        encryptPrefs("depairportcountryar", depAirportCountry);
    }

    public String getDepAirportCountryAr() {
        return decryptPrefs("depairportcountryar", "");
    }

    public void setArrAirportCountry(String depAirportCountry) {
        encryptPrefs("arrairportcountry", depAirportCountry);
    }

    public String getArrAirportCountry() {
        return decryptPrefs("arrairportcountry", "");
    }

    public void setArrAirportCountryAr(String depAirportCountry) {
        encryptPrefs("arrairportcountryar", depAirportCountry);
    }

    public String getArrAirportCountryAr() {
        return decryptPrefs("arrairportcountryar", "");
    }

    public void setArrAirportCity(String arrAirportCity) {
        encryptPrefs("arrairportcity", arrAirportCity);
    }

    public String getArrAirportCity() {
        return decryptPrefs("arrairportcity", "");
    }

    public void setDepAirportCity(String depAirportCity) {
        encryptPrefs("depairportcity", depAirportCity);
    }

    public String getDepAirportCity() {
        return decryptPrefs("depairportcity", "");
    }

    public void setIsEwalletStatus(boolean loginStatus) {
        mEditor.putBoolean("isewallet", loginStatus).commit();
    }

    public boolean getIsEwalletStatus() {
        return mPreferences.getBoolean("isewallet", false);
    }

    public void setNotificationStatus(boolean status) {
        mEditor.putBoolean("notification_status", status).commit();
    }

    /**
     * Defaults to true, so notifications read as on until the user turns them off. getLangStatus
     * below behaves the same way.
     */
    public boolean getNotificationStatus() {
        return mPreferences.getBoolean("notification_status", true);
    }


    public void setLangStatus(boolean status) {
        mEditor.putBoolean("language_status", status).commit();
    }

    public boolean getLangStatus() {
        return mPreferences.getBoolean("language_status", true);
    }

    public void setFareQuoteFlightSpecificBean(String fareQuoteFlightSpecificJsonObject) {
        mEditor.putString("quotafareflightspecificresultbean", fareQuoteFlightSpecificJsonObject).commit();
    }

    public String getFareQuoteFlightSpecificBean() {
        return mPreferences.getString("quotafareflightspecificresultbean", "");
    }

    public void setUpdateLocalDb(boolean loginStatus) {
        mEditor.putBoolean("update_db", loginStatus).commit();
    }

    /**
     * Defaults to false, so no local database update is flagged until a caller sets one.
     */
    public boolean getUpdateLocalDb() {
        return mPreferences.getBoolean("update_db", false);
    }

    public void setDomainDisplayStatus(boolean domainStatus) {
        mEditor.putBoolean("is_domain_dis1", domainStatus).commit();
    }

    public boolean getDomainDisplayStatus() {
        return mPreferences.getBoolean("is_domain_dis1", false);
    }


    public String getUserSelectedDomainCountry() {
        return mPreferences.getString("user_selected_domain_country", "");
    }

    public void setUserSelectedDomainCountry(String displayCurrency) {
        mEditor.putString("user_selected_domain_country", displayCurrency).commit();
    }


    /**
     * The IP-location country and currency are separate entries from the user-selected domain
     * country above. Both default to "".
     */
    public String getUserIpLocationDomainCountry() {
        return mPreferences.getString("user_ip_location_domain_country", "");
    }

    public void setUserIpLocationDomainCountry(String displayCurrency) {
        mEditor.putString("user_ip_location_domain_country", displayCurrency).commit();
    }


    public String getUserIpLocationDomainCurrency() {
        return mPreferences.getString("user_ip_location_domain_currency", "");
    }

    public void setUserIpLocationDomainCurrency(String displayCurrency) {
        mEditor.putString("user_ip_location_domain_currency", displayCurrency).commit();
    }

    public void setDealsCount(int count) {
        mEditor.putInt("deals_count", count).commit();
    }

    /**
     * The deals and notification counts are stored as ints that default to 0. Nothing here changes
     * them except their setters.
     */
    public int getDealsCount() {
        return mPreferences.getInt("deals_count", 0);
    }

    public void setNotificationCount(int count) {
        mEditor.putInt("notification_count", count).commit();
    }

    public int getNotificationCount() {
        return mPreferences.getInt("notification_count", 0);
    }

    public void setCountry(Country country) {
        // Gson serialises the Country to JSON. A null country is written as the text "null", which
        // getCountry turns back into null.
        String s = new Gson().toJson(country);
        mEditor.putString("country", s).commit();
    }

    public Country getCountry() {
        // When nothing is stored, the "" default makes Gson return null, so callers must
        // null-check the result. JSON that is not well formed throws JsonSyntaxException. Fields
        // in the JSON that Country does not declare are skipped.
        return new Gson().fromJson(mPreferences.getString("country", ""), Country.class);
    }

    public void setReferralCode(String referralCode) {
        encryptPrefs("referral_code", referralCode);
    }

    public String getReferralCode() {
        return decryptPrefs("referral_code", "");
    }

    public void setOneSignalUUID(String UUID) {
        mEditor.putString("onesignal_uuid", UUID).commit();
    }

    public String getOneSignalUUID() {
        return mPreferences.getString("onesignal_uuid", "");
    }

    public double getTotalWalletPoints() {
        // Stored as a float and widened to double on return. For example, a stored 0.1f reads back
        // as 0.10000000149011612, so exact equality checks against decimal literals fail. The
        // wallet, hotel and promotional amounts below behave the same way.
        return mPreferences.getFloat("totalwalletpoints", 0f);
    }

    public void setTotalWalletPoints(float count) {
        mEditor.putFloat("totalwalletpoints", count).commit();
    }

    public double getTotalHotelAmt() {
        return mPreferences.getFloat("totalHotelAmount", 0f);
    }

    public void setTotalHotelAmt(float count) {
        mEditor.putFloat("totalHotelAmount", count).commit();
    }


    public double getTaxHotelAmt() {
        return mPreferences.getFloat("taxHotelAmount", 0f);
    }

    /**
     * Takes a Float wrapper, so a null argument throws NullPointerException while being unboxed
     * for putFloat.
     */
    public void setTaxHotelAmt(Float count) {
        mEditor.putFloat("taxHotelAmount", count).commit();
    }

    public void setTotalNonPromotionalValue(float count) {
        mEditor.putFloat("totalNonPromotionalPoints", count).commit();
    }

    public double getTotalNonPromotionalValue() {
        return mPreferences.getFloat("totalNonPromotionalPoints", 0f);
    }

    public void setTotalPromotionalValue(float count) {
        mEditor.putFloat("totalPromotionalPoints", count).commit();
    }

    public double getTotalPromotionalValue() {
        return mPreferences.getFloat("totalPromotionalPoints", 0f);
    }

    public double getLatitude() {
        // Coordinates are stored as floats. Near 48 degrees the gap between neighbouring float
        // values is about 0.0000038, so only about five decimal places survive a round trip. The
        // tracking coordinates below are kept as strings and lose nothing.
        return mPreferences.getFloat("latitude", 0f);
    }

    public void setLatitude(float count) {
        mEditor.putFloat("latitude", count).commit();
    }

    public double getLongitude() {
        return mPreferences.getFloat("longitude", 0f);
    }

    public void setLongitude(float count) {
        mEditor.putFloat("longitude", count).commit();
    }

    /**
     * Kept as text with a default of "", so full precision survives. Callers parse the value
     * themselves.
     */
    public String getCabsTrackingLatitude() {
        return mPreferences.getString("trackingLatitude", "");
    }

    public void setCabsTrackingLatitude(String count) {
        mEditor.putString("trackingLatitude", count).commit();
    }

    public String getCabsTrackingLongitude() {
        return mPreferences.getString("trackingLongitude", "");
    }

    public void setCabsTrackingLongitude(String count) {
        mEditor.putString("trackingLongitude", count).commit();
    }

    public String getCabsUserPhonenumber() {
        return mPreferences.getString("cabphonenumber", "");
    }

    public void setCabsUserPhonenumber(String phonenumber) {
        mEditor.putString("cabphonenumber", phonenumber).commit();
    }

    public String getCabsUserPhoneCode() {
        return mPreferences.getString("cabphonecode", "");
    }

    public void setCabsUserPhoneCode(String phoneCode) {
        mEditor.putString("cabphonecode", phoneCode).commit();
    }

    public String getCabsUserMail() {
        return mPreferences.getString("cab_login_usermail", "");
    }

    public void setCabsUserMail(String phonenumber) {
        mEditor.putString("cab_login_usermail", phonenumber).commit();
    }

    public String getCabsUserName() {
        return mPreferences.getString("cab_login_username", "");
    }

    public void setCabsUserName(String phonenumber) {
        mEditor.putString("cab_login_username", phonenumber).commit();
    }

    public String getCabsUserPassword() {
        return mPreferences.getString("cab_login_password", "");
    }

    public void setCabsUserPassword(String password) {
        mEditor.putString("cab_login_password", password).commit();
    }

    /**
     * The return type is the Boolean wrapper, but the value comes from the primitive getBoolean
     * with a default of false, so it is never null.
     */
    public Boolean getCabsUserLoginStatus() {
        return mPreferences.getBoolean("cab_user_login_status", false);
    }

    public void setCabsUserLoginStatus(Boolean phonenumber) {
        mEditor.putBoolean("cab_user_login_status", phonenumber).commit();
    }


    public Boolean getCabsLastLocation() {
        return mPreferences.getBoolean("cab_lastlocation", false);
    }

    public void setCabsLastLocation(Boolean phonenumber) {
        mEditor.putBoolean("cab_lastlocation", phonenumber).commit();
    }


    public void setFlightStartDate(String startDate) {
        mEditor.putString("start_date", startDate).commit();
    }

    public String getFlightStartDate() {
        return mPreferences.getString("start_date", "");
    }

    public void setFlightEndDate(String startDate) {
        mEditor.putString("end_date", startDate).commit();
    }

    public String getFlightEndDate() {
        return mPreferences.getString("end_date", "");
    }

    public void setUpdateDate(String startDate) {
        mEditor.putString("update_time", startDate).commit();
    }

    public String getUpdateDate() {
        return mPreferences.getString("update_time", "");
    }

    /**
     * Day, week and month windows each have their own count (int, default 0) and date (string,
     * default ""). The count and the date are independent entries, so a caller that rolls a window
     * over must write both itself.
     */
    public void setDayWiseNotificationCount(int count) {
        mEditor.putInt("daywise_notification_count", count).commit();
    }

    public int getDayWiseNotificationCount() {
        return mPreferences.getInt("daywise_notification_count", 0);
    }

    public void setDayWiseNotifciationDate(String date) {
        mEditor.putString("daywise_date", date).commit();
    }

    public String getDayWiseNotifciationDate() {
        return mPreferences.getString("daywise_date", "");
    }


    public void setWeekWiseNotificationCount(int count) {
        mEditor.putInt("weekwise_notification_count", count).commit();
    }

    public int getWeekWiseNotificationCount() {
        return mPreferences.getInt("weekwise_notification_count", 0);
    }

    public void setWeekWiseNotifciationDate(String date) {
        mEditor.putString("weekwise_date", date).commit();
    }

    public String getWeekWiseNotifciationDate() {
        return mPreferences.getString("weekwise_date", "");
    }


    public void setMonthWiseNotificationCount(int count) {
        mEditor.putInt("monthwise_notification_count", count).commit();
    }

    public int getMonthWiseNotificationCount() {
        return mPreferences.getInt("monthwise_notification_count", 0);
    }

    public void setMonthWiseNotifciationDate(String date) {
        mEditor.putString("monthwise_date", date).commit();
    }

    public String getMonthkWiseNotifciationDate() {
        return mPreferences.getString("monthwise_date", "");
    }



    //Click counts


    public void setDayWiseClickNotificationCount(int count) {
        // Click counters repeat the day, week and month scheme above under keys prefixed with
        // "click".
        mEditor.putInt("clickdaywise_notification_count", count).commit();
    }

    public int getDayWiseClickNotificationCount() {
        return mPreferences.getInt("clickdaywise_notification_count", 0);
    }

    public void setDayWiseClickNotifciationDate(String date) {
        mEditor.putString("clickdaywise_date", date).commit();
    }

    public String getDayWiseClickNotifciationDate() {
        return mPreferences.getString("clickdaywise_date", "");
    }


    public void setWeekWiseClickNotificationCount(int count) {
        mEditor.putInt("clickweekwise_notification_count", count).commit();
    }

    public int getWeekWiseClickNotificationCount() {
        return mPreferences.getInt("clickweekwise_notification_count", 0);
    }

    public void setWeekWiseClickNotifciationDate(String date) {
        mEditor.putString("clickweekwise_date", date).commit();
    }

    public String getWeekWiseClickNotifciationDate() {
        return mPreferences.getString("clickweekwise_date", "");
    }


    public void setMonthWiseClickNotificationCount(int count) {
        mEditor.putInt("clickmonthwise_notification_count", count).commit();
    }

    public int getMonthWiseClickNotificationCount() {
        return mPreferences.getInt("clickmonthwise_notification_count", 0);
    }

    public void setMonthWiseClickNotifciationDate(String date) {
        mEditor.putString("clickmonthwise_date", date).commit();
    }

    public String getMonthkWiseClickNotifciationDate() {
        return mPreferences.getString("clickmonthwise_date", "");
    }


    //Abandon counts


    public void setDayWiseAbandNotificationCount(int count) {
        // Abandon counters repeat the same scheme under keys prefixed with "aband". Each one again
        // pairs a count defaulting to 0 with a date defaulting to "".
        mEditor.putInt("abanddaywise_notification_count", count).commit();
    }

    public int getDayWiseAbandNotificationCount() {
        return mPreferences.getInt("abanddaywise_notification_count", 0);
    }

    public void setDayWiseAbandNotifciationDate(String date) {
        mEditor.putString("abanddaywise_date", date).commit();
    }

    public String getDayWiseAbandNotifciationDate() {
        return mPreferences.getString("abanddaywise_date", "");
    }


    public void setWeekWiseAbandNotificationCount(int count) {
        mEditor.putInt("abandweekwise_notification_count", count).commit();
    }

    public int getWeekWiseAbandNotificationCount() {
        return mPreferences.getInt("abandweekwise_notification_count", 0);
    }

    public void setWeekWiseAbandNotifciationDate(String date) {
        mEditor.putString("abandweekwise_date", date).commit();
    }

    public String getWeekWiseAbandNotifciationDate() {
        return mPreferences.getString("abandweekwise_date", "");
    }


    public void setMonthWiseAbandNotificationCount(int count) {
        mEditor.putInt("abandmonthwise_notification_count", count).commit();
    }

    public int getMonthWiseAbandNotificationCount() {
        return mPreferences.getInt("abandmonthwise_notification_count", 0);
    }

    public void setMonthWiseAbandNotifciationDate(String date) {
        mEditor.putString("abandmonthwise_date", date).commit();
    }

    public String getMonthkWiseAbandNotifciationDate() {
        return mPreferences.getString("abandmonthwise_date", "");
    }


    public String getOneSignalAirlineName() {
        return mPreferences.getString("onesignalairline_name", "");
    }

    public void setOneSignalAirlineName(String classType) {
        mEditor.putString("onesignalairline_name", classType).commit();
    }

    public void setNotifactionSession(String date) {
        mEditor.putString("notificationsession", date).commit();
    }

    public String getNotifactionSession() {
        return mPreferences.getString("notificationsession", "");
    }

    public void setNotifactionSessionTitle(String title) {
        mEditor.putString("notificationsessiontitle", title).commit();
    }

    public String getNotifactionSessionTitle() {
        return mPreferences.getString("notificationsessiontitle", "");
    }

    public void setNotifactionSessionDesc(String desc) {
        mEditor.putString("notificationsessiondesc", desc).commit();
    }

    public String getNotifactionSessionDesc() {
        return mPreferences.getString("notificationsessiondesc", "");
    }

    public void setCabPickupName(String cabPickupName) {
        mEditor.putString("cab_pickup_name", cabPickupName).commit();
    }

    public String getCabPickupName() {
        return mPreferences.getString("cab_pickup_name", "");
    }

    public void setCabDropOffName(String cabDropOffName) {
        mEditor.putString("cab_dropoff_name", cabDropOffName).commit();
    }

    public String geCabDropOffName() {
        return mPreferences.getString("cab_dropoff_name", "");
    }

    public void setTravellersPhoneNumber(String travellersPhoneNumber) {
        mEditor.putString("cabs_traveller_phonenumber", travellersPhoneNumber).commit();
    }

    public String getTravellersPhoneNumber() {
        return mPreferences.getString("cabs_traveller_phonenumber", "");
    }


    /**
     * Defaults to false until set. The return type is a Boolean wrapper that never holds null.
     */
    public Boolean getFirstRide() {
        return mPreferences.getBoolean("First_Ride", false);
    }

    public void setFirstRide(Boolean firstRide) {
        mEditor.putBoolean("First_Ride", firstRide).commit();
    }


    public void setCabsLastRide(String cabsLastRide) {
        mEditor.putString("cabs_last_ride", cabsLastRide).commit();
    }

    public String getCabsLastRide() {
        return mPreferences.getString("cabs_last_ride", "");
    }

    public void setLastCabType(String cabsLastRide) {
        mEditor.putString("cabs_last_type", cabsLastRide).commit();
    }

    public String getLastCabType() {
        return mPreferences.getString("cabs_last_type", "");
    }

    public void setCabsRedirectClass(String cabsLastRide) {
        mEditor.putString("CabsRedirectClass", cabsLastRide).commit();
    }

    public String getCabsRedirectClass() {
        return mPreferences.getString("CabsRedirectClass", "");
    }

    public void setCabsPickupTitle(String pickupTitle) {
        mEditor.putString("cabspickuptitle", pickupTitle).commit();
    }

    public String getCabsPickupTitle() {
        return mPreferences.getString("cabspickuptitle", "");
    }


    public void setCabsDropOffTitle(String pickupTitle) {
        mEditor.putString("cabsdropofftitle", pickupTitle).commit();
    }

    public String getCabsDropOffTitle() {
        return mPreferences.getString("cabsdropofftitle", "");
    }

    public void setCabsBookingId(String bookingId) {
        mEditor.putString("cabs_booking_id", bookingId).commit();
    }

    public String getCabsBookingId() {
        return mPreferences.getString("cabs_booking_id", "");
    }

    public void setCabsSchedule(String schedule) {
        mEditor.putString("cabschedule", schedule).commit();
    }

    public String getCabsSchedule() {
        return mPreferences.getString("cabschedule", "");
    }

    public void setCabsFare(String fare) {
        mEditor.putString("cabfare", fare).commit();
    }

    public String getCabsFare() {
        return mPreferences.getString("cabfare", "");
    }

    public void setCabsType(String cabType) {
        mEditor.putString("cabtype", cabType).commit();
    }

    public String getCabsType() {
        return mPreferences.getString("cabtype", "");
    }

    public void setCabsPaymentType(String paymentType) {
        mEditor.putString("cabpaymentoption", paymentType).commit();
    }

    public String getCabsPaymentType() {
        return mPreferences.getString("cabpaymentoption", "");
    }

    public void setCabsPromocode(String paymentType) {
        mEditor.putString("cabpromocode", paymentType).commit();
    }

    public String getCabsPromocode() {
        return mPreferences.getString("cabpromocode", "");
    }

    /**
     * Takes a Boolean wrapper, while the getter returns a primitive that defaults to true, so new
     * bookings read as allowed until a value is stored.
     */
    public void setCabAllowNewBooking(Boolean allow) {
        mEditor.putBoolean("cabAllowNewBooking", allow).commit();
    }

    public boolean getCabAllowNewBooking() {
        return mPreferences.getBoolean("cabAllowNewBooking", true);
    }

    public void setStrikeOff(boolean strikeOff) {
        mEditor.putBoolean("strikeoff", strikeOff).commit();
    }

    public boolean getStrikeOff() {
        return mPreferences.getBoolean("strikeoff", false);
    }

    public void setStrikeOffLogic(String logic) {
        mEditor.putString("strikeofflogic", logic).commit();
    }

    public String getStrikeOffLogic() {
        return mPreferences.getString("strikeofflogic", "");
    }


    /**
     * Stored as a long, so a fractional percentage cannot be kept. The value defaults to 0.
     */
    public void setStrikeOffPercent(long percent) {
        mEditor.putLong("strikeoffpercent", percent).commit();
    }

    public long getStrikeOffPercent() {
        return mPreferences.getLong("strikeoffpercent", 0);
    }

    /**
     * Pairs with getFromJsonObject, which sits further down, through the "fromjsonobject" key.
     */
    public void setFromJsonObject(String logic) {
        mEditor.putString("fromjsonobject", logic).commit();
    }

    /**
     * The hotel counts default to 1 adult, 0 children, 1 room and 1 guest. This adult count is a
     * different entry from the flight "adult_count".
     */
    public int getHotelAdultCount() {
        return mPreferences.getInt("user_selected_adult_count", 1);
    }

    public void setHotelAdultCount(int adultCount) {
        mEditor.putInt("user_selected_adult_count", adultCount).commit();
    }

    public int getHotelChildCount() {
        return mPreferences.getInt("user_selected_child_count", 0);
    }

    public void setHotelChildCount(int childCount) {
        mEditor.putInt("user_selected_child_count", childCount).commit();
    }


    public void setHotelRoomCount(int roomCount) {
        mEditor.putInt("user_selected_rooms_count", roomCount).commit();
    }

    public int getHotelRoomCount() {
        return mPreferences.getInt("user_selected_rooms_count", 1);
    }


    public void setHotelGuestCount(int roomCount) {
        mEditor.putInt("guest_count", roomCount).commit();
    }

    public int getHotelGuestCount() {
        return mPreferences.getInt("guest_count", 1);
    }


    /**
     * Stored under the key "isentifier", written exactly as shown. Any other code that reads this
     * entry must use the same spelling.
     */
    public void setHotelIdentifier(String identi) {
        mEditor.putString("isentifier", identi).commit();
    }

    public String getHotelIdentifier() {
        return mPreferences.getString("isentifier", "");
    }


    public void setHotelErrorMessage(String identi) {
        mEditor.putString("error_message", identi).commit();
    }

    public String getHotelErrorMessage() {
        return mPreferences.getString("error_message", "");
    }


    public void setHotelSRPIdentifier(String identi) {
        mEditor.putString("hotelSRPIdentifier", identi).commit();
    }

    public String getHotelSRPIdentifier() {
        return mPreferences.getString("hotelSRPIdentifier", "");
    }

    public void setHotelCheckInDate(String checkInDate) {
        mEditor.putString("hotel_user_selected_checkIn_date", checkInDate).commit();
    }

    public String getHotelCheckInDate() {
        return mPreferences.getString("hotel_user_selected_checkIn_date", "");
    }

    public void setHotelCheckOutDate(String checkInDate) {
        mEditor.putString("hotel_user_selected_checkOut_date", checkInDate).commit();
    }

    public String getHotelCheckOutDate() {
        return mPreferences.getString("hotel_user_selected_checkOut_date", "");
    }

    public void setHotelTripDuration(String tripDuration) {
        mEditor.putString("hotel_user_selected_trip_duration", tripDuration).commit();
    }

    /**
     * The duration is kept as text and defaults to "0", so it can be parsed without checking for
     * the unset case.
     */
    public String getHotelTripDuration() {
        return mPreferences.getString("hotel_user_selected_trip_duration", "0");
    }

    public void setHotelHeaderTitle(String headerTitle) {
        mEditor.putString("hotel_header_title", headerTitle).commit();
    }

    public String getHotelHeaderTitle() {
        return mPreferences.getString("hotel_header_title", "");
    }

    public void setSelectedCountryTitle(String countryTitle) {
        mEditor.putString("selected_name", countryTitle).commit();
    }

    public String getSelectedCountryTitle() {
        return mPreferences.getString("selected_name", "");
    }

    public void setHotelSelectedDateValue(String dateValue) {
        mEditor.putString("user_selected_value", dateValue).commit();
    }

    public String getHotelSelectedDateValue() {
        return mPreferences.getString("user_selected_value", "");
    }

    public void setHotelSearchModel(String searchModelJson) {
        mEditor.putString("hotel_search_model", searchModelJson).commit();
    }

    /**
     * Holds a serialized search model. It is separate from "hotelSrpSearchModel" and
     * "hotelPreviousSearchModels" further down.
     */
    public String getHotelSearchModel() {
        return mPreferences.getString("hotel_search_model", "");
    }

    public void setRoomsList(String roomsList) {
        mEditor.putString("hotel_rooms", roomsList).commit();
    }

    public String getRoomsList() {
        return mPreferences.getString("hotel_rooms", "");
    }


    public void setHotelAreaHashMap(String initialString) {
        mEditor.putString("areaSelected_hash_map", initialString).commit();
    }

    public String getHotelAreaHashMap() {
        return mPreferences.getString("areaSelected_hash_map", "");
    }

    public void setHotelCriteriaUpdate(boolean isUpdated) {
        mEditor.putBoolean("hotel_criteria_update", isUpdated).commit();
    }

    public boolean getHotelCriteriaUpdate() {
        return mPreferences.getBoolean("hotel_criteria_update", false);
    }

    /**
     * Reads the entry that setFromJsonObject writes. The "tojsonobject" pair follows.
     */
    public String getFromJsonObject() {
        return mPreferences.getString("fromjsonobject", "");
    }

    public void setToJsonObject(String logic) {
        mEditor.putString("tojsonobject", logic).commit();
    }

    public String getToJsonObject() {
        return mPreferences.getString("tojsonobject", "");
    }


    public void setCabsSuccessfulTripsCount(int count) {
        mEditor.putInt("cabssuccessfultripscount", count).commit();
    }

    public int getCabsSuccessfulTripsCount() {
        return mPreferences.getInt("cabssuccessfultripscount", 0);
    }

    public void setCabsScheduledTripsCount(int count) {
        mEditor.putInt("cabsscheduledtripscount", count).commit();
    }

    public int getCabsScheduledTripsCount() {
        return mPreferences.getInt("cabsscheduledtripscount", 0);
    }

    public void setProfileKaram(String karam) {
        mEditor.putString("flights_karam", karam).commit();
    }

    public String getProfileKaram() {
        return mPreferences.getString("flights_karam", "");
    }

    public void setHomeKaram(String karam) {
        mEditor.putString("home_karam", karam).commit();
    }

    public String getHomeKaram() {
        return mPreferences.getString("home_karam", "");
    }


    public void setOnlyProfileKaram(String karam) {
        mEditor.putString("onlyflights_karam", karam).commit();
    }

    public String getOnlyProfileKaram() {
        return mPreferences.getString("onlyflights_karam", "0.0");
    }


    public void setSrpPaymentNavigation(String paymentNavigation) {
        mEditor.putString("srp_navigation", paymentNavigation).commit();
    }

    public String getSrpPaymentNavigation() {
        return mPreferences.getString("srp_navigation", "");
    }

    public boolean getRehlatPgStatus() {
        return mPreferences.getBoolean("isRehlatPGAvailable", false);
    }

    public void setRehlatPGStatus(boolean pnrFailStatus) {
        mEditor.putBoolean("isRehlatPGAvailable", pnrFailStatus).commit();
    }


    public String getCareemPromoTcJsonStr() {
        return mPreferences.getString("careem_promo_tc", "");
    }

    public void setCareemPromoTcJsonStr(String careemPromoTcJsonStr) {
        mEditor.putString("careem_promo_tc", careemPromoTcJsonStr).commit();
    }

    public String getHotelPromoTcJsonStr() {
        return mPreferences.getString("hotel_promo_tc", "");
    }

    public void setHotelPromoTcJsonStr(String careemPromoTcJsonStr) {
        mEditor.putString("hotel_promo_tc", careemPromoTcJsonStr).commit();
    }


    public String getCareemPromoTcJsonStrAR() {
        return mPreferences.getString("careem_promo_tc_ar", "");
    }

    public void setCareemPromoTcJsonStrAR(String careemPromoTcJsonStr) {
        mEditor.putString("careem_promo_tc_ar", careemPromoTcJsonStr).commit();
    }

    public String getHotelPromoTcJsonStrAR() {
        return mPreferences.getString("hotel_promo_tc_ar", "");
    }

    public void setHotelPromoTcJsonStrAR(String careemPromoTcJsonStr) {
        mEditor.putString("hotel_promo_tc_ar", careemPromoTcJsonStr).commit();
    }

    public String getCareemPromoTcDate() {
        return mPreferences.getString("careem_promo_tc_date", "");
    }

    public void setCareemPromoTcDate(String careemPromoTcJsonStr) {
        mEditor.putString("careem_promo_tc_date", careemPromoTcJsonStr).commit();
    }

    public String getHotelPromoTcDate() {
        return mPreferences.getString("hotel_promo_tc_date", "");
    }

    public void setHotelPromoTcDate(String careemPromoTcJsonStr) {
        mEditor.putString("hotel_promo_tc_date", careemPromoTcJsonStr).commit();
    }


    public String gePushNotificationDealsFor() {
        return mPreferences.getString("dealsfor", "");
    }

    public void sePushNotificationDealsFor(String dealsfor) {
        mEditor.putString("dealsfor", dealsfor).commit();
    }


    public String getVersionCode() {
        return mPreferences.getString("version_code", "");
    }

    public void setVersionCode(String versionCode) {
        mEditor.putString("version_code", versionCode).commit();
    }

    public String getFirstTans() {
        return mPreferences.getString("first_trans", "");
    }

    public void setFirstTans(String firstTans) {
        mEditor.putString("first_trans", firstTans).commit();
    }


    public String getOnwardDateWebEngage() {
        return mPreferences.getString("onwarddate_webengage", "");
    }

    public void setOnwardDateWebEngage(String firstTans) {
        mEditor.putString("onwarddate_webengage", firstTans).commit();
    }


    public String getReturnDateWebEngage() {
        return mPreferences.getString("returndate_webengage", "");
    }

    public void setReturnDateWebEngage(String firstTans) {
        mEditor.putString("returndate_webengage", firstTans).commit();
    }


    public void setRecentUserPhone(String phone) {
        mEditor.putString("recentphone", phone).commit();
    }

    public String getRecentUserPhone() {
        return mPreferences.getString("recentphone", "");
    }


    public void setExploreRecentSearch(String phone) {
        mEditor.putString("recentsearcheddestinations", phone).commit();
    }

    public String getExploreRecentSearch() {
        return mPreferences.getString("recentsearcheddestinations", "");
    }


    public void setExploreRecentSearchThemes(String phone) {
        mEditor.putString("recentsearchedthemes", phone).commit();
    }

    public String getExploreRecentSearchThemes() {
        return mPreferences.getString("recentsearchedthemes", "");
    }


    public void setExploreRecentSearchThingsTodo(String phone) {
        mEditor.putString("recentsearchedthingstodo", phone).commit();
    }

    public String getExploreRecentSearchThingsTodo() {
        return mPreferences.getString("recentsearchedthingstodo", "");
    }


    public boolean getBookingAPIStatus() {
        return mPreferences.getBoolean("isgetbookingapiplaced", false);
    }

    public void setBookingAPIStatus(boolean bookingAPIStatus) {
        mEditor.putBoolean("isgetbookingapiplaced", bookingAPIStatus).commit();
    }

    public String getSearchedHotelCityName() {
        return mPreferences.getString("hotel_city", "");
    }

    /**
     * This setter and the hotel search setters after it return commit()'s result: true once the
     * value is stored, false if the write failed. Most other setters discard that result.
     */
    public boolean setSearchedHotelCityName(String searchedHotelCityName) {
        return mEditor.putString("hotel_city", searchedHotelCityName).commit();
    }


    public String getSearchedHotelCode() {
        return mPreferences.getString("code", "");
    }

    public boolean setSearchedHotelCode(String searchedHotelCityName) {
        return mEditor.putString("code", searchedHotelCityName).commit();
    }


    public String getBranchHotelCode() {
        return mPreferences.getString("hotel_code", "");
    }

    public boolean setBranchHotelCode(String searchedHotelCityName) {
        return mEditor.putString("hotel_code", searchedHotelCityName).commit();
    }


    public String getBranchHotelCityName() {
        return mPreferences.getString("hotel_cityname", "");
    }

    public boolean setBranchHotelCityName(String searchedHotelCityName) {
        return mEditor.putString("hotel_cityname", searchedHotelCityName).commit();
    }


    public String getHotelRoomType() {
        return mPreferences.getString("hotel_roomtype", "");
    }

    public boolean setHotelRoomType(String searchedHotelCityName) {
        return mEditor.putString("hotel_roomtype", searchedHotelCityName).commit();
    }


    public String getSearchedHotelStateName() {
        return mPreferences.getString("hotel_state", "");
    }

    public boolean setSearchedHotelStateName(String searchedHotelStateName) {
        return mEditor.putString("hotel_state", searchedHotelStateName).commit();
    }

    public String getSearchedHotelCountryName() {
        return mPreferences.getString("hotel_country", "");
    }

    public boolean setSearchedHotelCountryName(String searchedHotelCountryName) {
        return mEditor.putString("hotel_country", searchedHotelCountryName).commit();
    }


    public String getSearchedHotelLatitudeName() {
        return mPreferences.getString("hotel_latitude", "");
    }

    public boolean setSearchedHotelLatitudeName(String searchedHotelLatitudeName) {
        return mEditor.putString("hotel_latitude", searchedHotelLatitudeName).commit();
    }


    public String getSearchedHotelLongitudeName() {
        return mPreferences.getString("hotel_longitude", "");
    }

    public boolean setSearchedHotelLongitudeName(String searchedHotelLongitudeName) {
        return mEditor.putString("hotel_longitude", searchedHotelLongitudeName).commit();
    }

    public double getSearchedHotelStrikeOffPrice() {
        // Stored as a float and widened to double on return, so small decimal amounts carry float
        // rounding.
        return mPreferences.getFloat("selected_hotel_strikeoff_price", 0f);
    }

    public void setSearchedHotelStrikeOffPrice(float count) {
        mEditor.putFloat("selected_hotel_strikeoff_price", count).commit();
    }

    public boolean getWebEngageTrackingStatus() {
        return mPreferences.getBoolean("webengage_tracking_status", true);
    }

    public void setWebEngageTrackingStatus(boolean webEngageTrackingStatus) {
        mEditor.putBoolean("webengage_tracking_status", webEngageTrackingStatus).commit();
    }

    public String getIpAPiKey() {
        return mPreferences.getString("ip_api_key", "");
    }

    public void setIpAPiKey(String ipAPiKey) {
        mEditor.putString("ip_api_key", ipAPiKey).commit();
    }


    public String getHotelAutoSearchApi() {
        return mPreferences.getString("hotel_autosearch_api", "");
    }

    public void setHotelAutoSearchApi(String hotelAutoSearchApi) {
        mEditor.putString("hotel_autosearch_api", hotelAutoSearchApi).commit();
    }


    public boolean getIsFirstBooking() {
        // Defaults to true, so an install that has never stored this flag reads as a first
        // booking.
        return mPreferences.getBoolean("first_booking", true);
    }

    public void setIsFirstBooking(boolean isFirstBooking) {
        mEditor.putBoolean("first_booking", isFirstBooking).commit();
    }


    public String getTotalStops() {
        return mPreferences.getString("total_stops", "");
    }

    public void setTotalStops(String totalStops) {
        mEditor.putString("total_stops", totalStops).commit();
    }


    public void setResultBean(String json) {
        mEditor.putString("resultbean", json).commit();
    }

    public String getResultBean() {
        return mPreferences.getString("resultbean", "");
    }


    public void setAllAirlines(String json) {
        mEditor.putString("allairlines", json).commit();
    }

    public String getAllAirlines() {
        return mPreferences.getString("allairlines", "");
    }

    public String getOnwardAirLineName() {
        return mPreferences.getString("onwardairlinename", "");
    }

    public void setOnwardAirLineName(String airlinename) {
        mEditor.putString("onwardairlinename", airlinename).commit();
    }

    public String getReturnAirLineName() {
        return mPreferences.getString("returnairlinename", "");
    }

    public void setReturnAirLineName(String airlinename) {
        mEditor.putString("returnairlinename", airlinename).commit();
    }

    public String getFareDetailsAirLineName() {
        return mPreferences.getString("fareDetailsAirlinename", "");
    }

    public void setFareDetailsAirLineName(String airlinename) {
        mEditor.putString("fareDetailsAirlinename", airlinename).commit();
    }

    public String getvisaText() {
        return mPreferences.getString("visatext", "");
    }

    public void setvisaText(String visaText) {
        mEditor.putString("visatext", visaText).commit();
    }

    /**
     * These fare strings default to "0" so they parse directly as numbers. The baggage description
     * default is "", so it is not numeric.
     */
    public String getdifference() {
        return mPreferences.getString("difference", "0");
    }

    public void setdifference(String difference) {
        mEditor.putString("difference", difference).commit();
    }

    public String getoriginalFare() {
        return mPreferences.getString("originalfare", "0");
    }

    public void setoriginalFare(String difference) {
        mEditor.putString("originalfare", difference).commit();
    }

    public String getcancellationFee() {
        return mPreferences.getString("cancellationfee", "0");
    }

    public void setcancellationFee(String difference) {
        mEditor.putString("cancellationfee", difference).commit();
    }


    public String getitinaryChangeFee() {
        return mPreferences.getString("itinarychangefee", "0");
    }

    public void setitinaryChangeFee(String difference) {
        mEditor.putString("itinarychangefee", difference).commit();
    }


    public String getstringStringHashMap() {
        return mPreferences.getString("stringstringhashmap", "");
    }

    public void setstringStringHashMap(String difference) {
        mEditor.putString("stringstringhashmap", difference).commit();
    }

    public String getstringInboundStringHashMap() {
        return mPreferences.getString("stringinboundstringhashmap", "");
    }

    public void setstringInboundStringHashMap(String difference) {
        mEditor.putString("stringinboundstringhashmap", difference).commit();
    }

    public String getmBrbAmount() {
        return mPreferences.getString("mbrbamount", "0");
    }

    public void setmBrbAmount(String difference) {
        mEditor.putString("mbrbamount", difference).commit();
    }

    public String getmBrbCurrency() {
        return mPreferences.getString("mbrbcurrency", "");
    }

    public void setmBrbCurrency(String difference) {
        mEditor.putString("mbrbcurrency", difference).commit();
    }

    public String getaddinalBaggage() {
        return mPreferences.getString("addinalbaggage", "");
    }

    public void setaddinalBaggage(String difference) {
        mEditor.putString("addinalbaggage", difference).commit();
    }

    public String getaddinalBaggagePrice() {
        return mPreferences.getString("addinalbaggageprice", "0");
    }

    public void setaddinalBaggagePrice(String difference) {
        mEditor.putString("addinalbaggageprice", difference).commit();
    }

    public void setLocationBean(LocationBean locationBean) {
        // Serialised with Gson in the same way as setCountry. A null bean is stored as the text
        // "null".
        String s = new Gson().toJson(locationBean);
        mEditor.putString("locationBean", s).commit();
    }

    public LocationBean getLocationBean() {
        // The "" default makes Gson return null when nothing is stored, so callers must check for
        // null.
        return new Gson().fromJson(mPreferences.getString("locationBean", ""), LocationBean.class);
    }

    public void setBeforeSrpAllAirlines(String json) {
        mEditor.putString("BeforeSrpAllairlines", json).commit();
    }

    public String getBeforeSrpAllAirlines() {
        return mPreferences.getString("BeforeSrpAllairlines", "");
    }


    public void setNotificationClick(boolean clicked) {
        mEditor.putBoolean("notificationclick", clicked).commit();
    }

    public boolean getNotificationClick() {
        return mPreferences.getBoolean("notificationclick", false);
    }

    public void setFlightsTryAgainStatus(boolean flightsTryAgainStatus) {
        mEditor.putBoolean("flights_tryagain_status", flightsTryAgainStatus).commit();
    }

    public boolean getFlightsTryAgainStatus() {
        return mPreferences.getBoolean("flights_tryagain_status", false);
    }


    public void setFlightsMadaTryAgainStatus(boolean flightsTryAgainStatus) {
        mEditor.putBoolean("flights_mada_tryagain_status", flightsTryAgainStatus).commit();
    }

    public boolean getFlightsMadaTryAgainStatus() {
        return mPreferences.getBoolean("flights_mada_tryagain_status", false);
    }


    public void setFlightsTryAgainStatusIndex(int flightsTryAgainStatusIndex) {
        // The try-again index defaults to 0. The parallel index for the other try-again flow is a
        // separate entry.
        mEditor.putInt("flights_tryagain_index", flightsTryAgainStatusIndex).commit();
    }

    public int getFlightsTryAgainStatusIndex() {
        return mPreferences.getInt("flights_tryagain_index", 0);
    }


    public void setFlightsMadaTryAgainStatusIndex(int flightsTryAgainStatusIndex) {
        mEditor.putInt("flights_mada_tryagain_index", flightsTryAgainStatusIndex).commit();
    }

    public int getFlightsMadaTryAgainStatusIndex() {
        return mPreferences.getInt("flights_mada_tryagain_index", 0);
    }


    public int getFlightTotalDuration() {
        return mPreferences.getInt("flightduration", 0);
    }

    public void setFlightTotalDuration(int duration) {
        mEditor.putInt("flightduration", duration).commit();
    }

    public int getFlightSegments() {
        return mPreferences.getInt("flightsegments", 0);
    }

    public void setFlightSegments(int segments) {
        mEditor.putInt("flightsegments", segments).commit();
    }

    public void setFlightsIsWalletCheckedStatus(boolean flightsTryAgainStatus) {
        mEditor.putBoolean("isflightwalletchecked", flightsTryAgainStatus).commit();
    }

    public boolean getFlightsIsWalletCheckedStatus() {
        return mPreferences.getBoolean("isflightwalletchecked", false);
    }


    public void setHotelsIsWalletCheckedStatus(boolean flightsTryAgainStatus) {
        mEditor.putBoolean("ishotelwalletchecked", flightsTryAgainStatus).commit();
    }

    public boolean getHotelsIsWalletCheckedStatus() {
        return mPreferences.getBoolean("ishotelwalletchecked", false);
    }


    public boolean getServiceState() {
        // Defaults to true until a value is stored.
        return mPreferences.getBoolean("serviceState", true);
    }

    public void setServiceState(boolean serviceStateStatus) {
        mEditor.putBoolean("serviceState", serviceStateStatus).commit();
    }

    public void setNotifactionTimeperiod(String date) {
        mEditor.putString("Timeperiod", date).commit();
    }

    public String getNotifactionTimeperiod() {
        return mPreferences.getString("Timeperiod", "0");
    }

    public void setNotifactionUTM_Source(String date) {
        // Four separate source entries exist: "UTM_Source", "UTM_Source1", "utm_source2" and
        // "utmsource". Each pair of methods reaches only its own key.
        mEditor.putString("UTM_Source", date).commit();
    }

    public String getNotifactionUTM_Source() {
        return mPreferences.getString("UTM_Source", "");
    }


    public void setUTM_Source(String date) {
        mEditor.putString("UTM_Source1", date).commit();
    }

    public String getUTM_Source() {
        return mPreferences.getString("UTM_Source1", "");
    }


    public void setNotifactionUTM_Medium(String date) {
        mEditor.putString("UTM_Medium", date).commit();
    }

    public String getNotifactionUTM_Medium() {
        return mPreferences.getString("UTM_Medium", "");
    }


    public void setUTM_Medium(String date) {
        mEditor.putString("UTM_Medium1", date).commit();
    }

    public String getUTM_Medium() {
        return mPreferences.getString("UTM_Medium1", "");
    }


    public void setNotifactionUTM_Campaign(String date) {
        mEditor.putString("UTM_Campaign", date).commit();
    }

    public String getNotifactionUTM_Campaign() {
        return mPreferences.getString("UTM_Campaign", "");
    }


    public void setNewUtmSource(String date) {
        mEditor.putString("utmsource", date).commit();
    }

    public String getNewUtmSource() {
        // Defaults to the four-letter text "null", not to a null reference. Comparing the result
        // with null is never true, even when nothing has been stored.
        return mPreferences.getString("utmsource", "null");
    }


    public void setCacheGetCitieskeys(String getCitieskeys) {
        mEditor.putString("GetCitieskey", getCitieskeys).commit();
    }

    public String getCacheCitieskeys() {
        return mPreferences.getString("GetCitieskey", "");
    }

    public void setCacheWalletPoints(String walletPoints) {
        mEditor.putString("WalletPoints", walletPoints).commit();
    }

    public String getCacheWalletPoints() {
        return mPreferences.getString("WalletPoints", "");
    }


    public void setNotificationDesc(String desc) {
        mEditor.putString("notificationdesc", desc).commit();
    }

    public String getNotificationDesc() {
        return mPreferences.getString("notificationdesc", "");
    }

    public void setNotificationTitle(String desc) {
        mEditor.putString("notificationtitle", desc).commit();
    }

    public String getNotificationTitle() {
        return mPreferences.getString("notificationtitle", "");
    }

    public void setSelectedHotelStarRating(String starRating) {
        mEditor.putString("hotel_starrating", starRating).commit();
    }

    public String getSelectedHotelStarRating() {
        return mPreferences.getString("hotel_starrating", "");
    }


    public void setSelectedHotelPropertyType(String propertyType) {
        mEditor.putString("hotel_property_type", propertyType).commit();
    }

    public String getSelectedHotelPropertyType() {
        return mPreferences.getString("hotel_property_type", "");
    }


    public void setSelectedHotelName(String propertyType) {
        mEditor.putString("hotel_name", propertyType).commit();
    }

    public String getSelectedHotelName() {
        return mPreferences.getString("hotel_name", "");
    }


    public String getAirlineNameEn() {
        return mPreferences.getString("airline_name_en", "");
    }

    public void setAirlineNameEn(String classType) {
        mEditor.putString("airline_name_en", classType).commit();
    }


    public void setSojernDepCityName(String depCityName) {
        mEditor.putString("depcityname_sojern", depCityName).commit();
    }

    public String getSojernDepCityName() {
        return mPreferences.getString("depcityname_sojern", "");
    }

    public void setSojernArrCityName(String arrCityName) {
        mEditor.putString("arrcityname_sojern", arrCityName).commit();
    }

    public String getSojernArrCityName() {
        return mPreferences.getString("arrcityname_sojern", "");
    }



    public void setDepAirportCountryCode(String depAirportCountry) {
        // The airport country codes go through the pass-through helpers and default to "".
        encryptPrefs("depairportcountrycode", depAirportCountry);
    }

    public String getDepAirportCountryCode() {
        return decryptPrefs("depairportcountrycode", "");
    }


    public void setArrAirportCountryCode(String depAirportCountry) {
        encryptPrefs("arrairportcountrycode", depAirportCountry);
    }

    public String getArrAirportCountryCode() {
        return decryptPrefs("arrairportcountrycode", "");
    }


    public boolean getComingFromOnboarding() {
        return mPreferences.getBoolean("coming_from_onboarding", false);
    }

    public void setComingFromOnboarding(boolean fromonboarding) {
        mEditor.putBoolean("coming_from_onboarding", fromonboarding).commit();
    }


    public boolean getComingFromNewOnboarding() {
        return mPreferences.getBoolean("coming_from_new_onboarding", false);
    }

    public void setComingFromNewOnboarding(boolean fromonboarding) {
        mEditor.putBoolean("coming_from_new_onboarding", fromonboarding).commit();
    }




    public boolean getSaveAPIKey() {
        return mPreferences.getBoolean("saveapiboolean", false);
    }

    public void setSaveAPIKey(boolean fromonboarding) {
        mEditor.putBoolean("saveapiboolean", fromonboarding).commit();
    }

    public boolean getIsOnboarding() {
        return mPreferences.getBoolean("is_onbaording", false);
    }

    public void setIsOnboarding(boolean fromonboarding) {
        mEditor.putBoolean("is_onbaording", fromonboarding).commit();
    }


    public boolean getIsTutorialDone() {
        return mPreferences.getBoolean("isCalendarTutorial", false);
    }

    public void setIsTutorialDone(boolean fromonboarding) {
        mEditor.putBoolean("isCalendarTutorial", fromonboarding).commit();
    }

    public boolean getBranchOnboarding() {
        return mPreferences.getBoolean("branch_onboarding", false);
    }

    public void setBranchOnboarding(boolean fromonboarding) {
        mEditor.putBoolean("branch_onboarding", fromonboarding).commit();
    }


    public void setUserComingFromOnboarding(boolean pnrFailStatus) {
        mEditor.putBoolean("is_coming_from_onboarding", pnrFailStatus).commit();
    }

    public boolean getUserComingFromOnboarding() {
        // Defaults to true, unlike getComingFromOnboarding, which defaults to false. The two read
        // separate keys.
        return mPreferences.getBoolean("is_coming_from_onboarding", true);
    }


    public String getEppMinimumRemoteConfig() {
        return mPreferences.getString("Epp_Minimum", "");
    }

    public void setEppMinimumRemoteConfig(String classType) {
        mEditor.putString("Epp_Minimum", classType).commit();
    }


    public boolean getStoreFareQuoteApi() {
        return mPreferences.getBoolean("StoreFareQuoteApi", false);
    }

    public void setStoreFareQuoteApi(boolean classType) {
        mEditor.putBoolean("StoreFareQuoteApi", classType).commit();
    }


    public void setHotelPaymentFail(boolean fromonboarding) {
        mEditor.putBoolean("hotel_payment_fail", fromonboarding).commit();
    }

    public boolean getHotelPaymentFail() {
        return mPreferences.getBoolean("hotel_payment_fail", false);
    }


    public String getCardType() {
        return mPreferences.getString("paymenttype", "");
    }

    public void setCardType(String paymenttype) {
        mEditor.putString("paymenttype", paymenttype).commit();
    }


    public String getPgBin() {
        return mPreferences.getString("PgBin", "");
    }

    public void setPgBin(String pgBin) {
        mEditor.putString("PgBin", pgBin).commit();
    }


    public String getDeepLink() {
        return mPreferences.getString("deeplinkurl", "");
    }

    public void setDeepLink(String pgBin) {
        mEditor.putString("deeplinkurl", pgBin).commit();
    }


    public String getTravellerMobileNumberCountryCode() {
        return mPreferences.getString("travellerSelectedMobileNumberCountryCode", "");
    }

    public void setTravellerMobileNumberCountryCode(String travellerMobileNumberCountryCode) {
        mEditor.putString("travellerSelectedMobileNumberCountryCode", travellerMobileNumberCountryCode).commit();
    }

    public String getTravellerMobileNumberCountryName() {
        return mPreferences.getString("travellerSelectedMobileNumberCountryName", "");
    }

    public void setTravellerMobileNumberCountryName(String travellerMobileNumberCountryName) {
        mEditor.putString("travellerSelectedMobileNumberCountryName", travellerMobileNumberCountryName).commit();
    }


    public String getKaram_SRP() {
        return mPreferences.getString("Karam_SRP", "");
    }

    public void setKaram_SRP(String karam_srp) {
        mEditor.putString("Karam_SRP", karam_srp).commit();
    }


    public String getCabPaymentType() {
        return mPreferences.getString("cabpaymenttype", "");
    }

    public void setCabPaymentType(String paymenttype) {
        mEditor.putString("cabpaymenttype", paymenttype).commit();
    }

    public String getBusFromStop() {
        return mPreferences.getString("bus_from_stop", "");
    }

    public void setBusFromStop(String paymenttype) {
        mEditor.putString("bus_from_stop", paymenttype).commit();
    }

    public void setBusPassCount(String busCount) {
        mEditor.putString("bus_pass_count", busCount).commit();
    }

    public String getBusPassCount() {
        return mPreferences.getString("bus_pass_count", "");
    }



    public String getBusToStop() {
        return mPreferences.getString("bus_to_stop", "");
    }

    public void setBusToStop(String paymenttype) {
        mEditor.putString("bus_to_stop", paymenttype).commit();
    }


    public String getBusRouteNo() {
        return mPreferences.getString("bus_route_no", "");
    }

    public void setBusRouteNO(String busRouteNO) {
        mEditor.putString("bus_route_no", busRouteNO).commit();
    }

    public int getSrpResultResponesTime() {
        return mPreferences.getInt("srp_response_time", 0);
    }

    public void setSrpResultResponesTime(int srpTime) {
        mEditor.putInt("srp_response_time", srpTime).commit();
    }

    public void setNaviageTripDetailsStatus(boolean loginStatus) {
        mEditor.putBoolean("navigatetripdetailsstatus", loginStatus).commit();
    }

    public boolean getNaviageTripDetailsStatus() {
        return mPreferences.getBoolean("navigatetripdetailsstatus", false);
    }


    public void setIsDomainSelectingStatus(boolean loginStatus) {
        mEditor.putBoolean("isdomaninselected", loginStatus).commit();
    }

    public boolean getIsDomainSelectingStatus() {
        return mPreferences.getBoolean("isdomaninselected", false);
    }

    public void setIsCurrencySelectingStatus(boolean loginStatus) {
        mEditor.putBoolean("iscurrency_selected", loginStatus).commit();
    }

    public boolean getIsCurrencySelectingStatus() {
        return mPreferences.getBoolean("iscurrency_selected", false);
    }


    public float getHotelCheapPrice() {
        // Returns the stored float as it is, without widening, and defaults to 0f.
        return mPreferences.getFloat("hotelcheapprice", 0f);
    }

    public void setHotelCheapPrice(float cheapPrice) {
        mEditor.putFloat("hotelcheapprice", cheapPrice).commit();
    }

    public long getHotelPayNowClickTime() {
        // A long that defaults to 0. Nothing here interprets it as a time or converts its unit.
        return mPreferences.getLong("hotelpaynowclick", 0);
    }

    public void setHotelPayNowClickTime(long cheapPrice) {
        mEditor.putLong("hotelpaynowclick", cheapPrice).commit();
    }


    public String getHotelRemoteConfigCounponCode() {
        return mPreferences.getString("hotelremoteconfigcouponcode", "");
    }

    public void setHotelRemoteConfigCounponCode(String hotelRemoteConfigCounponCode) {
        mEditor.putString("hotelremoteconfigcouponcode", hotelRemoteConfigCounponCode).commit();
    }

    public String getHotelRemoteConfigCounponDiscount() {
        return mPreferences.getString("hotelremoteconfigcoupondiscount", "");
    }

    public void setHotelRemoteConfigCounponDiscount(String hotelRemoteConfigCounponDiscount) {
        mEditor.putString("hotelremoteconfigcoupondiscount", hotelRemoteConfigCounponDiscount).commit();
    }


    public String getFireBaseHeaderContent() {
        return mPreferences.getString("loginflow_header_content", "");
    }

    public void setFireBaseHeaderContent(String firebaseHeaderContent) {
        mEditor.putString("loginflow_header_content", firebaseHeaderContent).commit();
    }


    public void setLoginPopupDisplayStatus(boolean displayStatus) {
        mEditor.putBoolean("loginpopup_display_status", displayStatus).commit();
    }

    public boolean getLoginPopupDisplayStatus() {
        return mPreferences.getBoolean("loginpopup_display_status", false);
    }

    public void setHomeKaramClubShowStatus(boolean showinginStatus) {
        mEditor.putBoolean("home_club_karam_status", showinginStatus).commit();
    }

    public boolean getHomeKaramClubShowStatus() {
        return mPreferences.getBoolean("home_club_karam_status", false);
    }


    public String getCareemAccessToken() {
        // The key comes from a non-final static field of Keys, so it is read on each call.
        // Reassigning that field elsewhere would point this getter and its setter at a different
        // entry.
        return mPreferences.getString(Keys.CAREEMCABACCESSTOKEN, "");
    }

    public void setCareemAccessToken(String careemAccessToken) {
        mEditor.putString(Keys.CAREEMCABACCESSTOKEN, careemAccessToken).commit();
    }

    public boolean getHotelPayLaterStatus() {
        // Defaults to true. As above, the key is read from a non-final static field of Keys on
        // each call.
        return mPreferences.getBoolean(Keys.HOTEL_PAYLATER_NAV, true);
    }

    public void setHotelPayLaterStatus(boolean pnrFailStatus) {
        mEditor.putBoolean(Keys.HOTEL_PAYLATER_NAV, pnrFailStatus).commit();
    }


    public void setSapctoJourneyType(String currencyType) {
        // Writes "journey_type", the same entry setJourneyType writes. The Sar variant below uses
        // "sar_journey_type" instead.
        encryptPrefs("journey_type", currencyType);
    }

    public String getSapctoJourneyType() {
        return decryptPrefs("journey_type", "");
    }

    public void setSapctoSarJourneyType(String currencyType) {
        encryptPrefs("sar_journey_type", currencyType);
    }

    public String getSapctoSarJourneyType() {
        return decryptPrefs("sar_journey_type", "");
    }


    public int getSapctoAdultCount() {
        // Reads "adult_count", the same entry as getAdultCount, with the same default of 1.
        return mPreferences.getInt("adult_count", 1);
    }

    public void setSapctoAdultCount(int adultCount) {
        mEditor.putInt("adult_count", adultCount).commit();
    }

    public int getSapctoChildCount() {
        return mPreferences.getInt("child_count", 0);
    }

    public void setSapctoChildCount(int childCount) {
        mEditor.putInt("child_count", childCount).commit();
    }

    public int getSapctoSarChildCount() {
        return mPreferences.getInt("sar_child_count", 0);
    }

    public void setSapctoSarChildCount(int childCount) {
        mEditor.putInt("sar_child_count", childCount).commit();
    }


    public int getSapctoSarAdultCount() {
        // Defaults to 0, whereas getSapctoAdultCount defaults to 1. An unset Sar group therefore
        // reports zero adults.
        return mPreferences.getInt("sar_adult_count", 0);
    }

    public void setSapctoSarAdultCount(int childCount) {
        mEditor.putInt("sar_adult_count", childCount).commit();
    }

    public int getSapctoSarInfantCount() {
        return mPreferences.getInt("sar_infant_count", 0);
    }

    public void setSapctoSarInfantCount(int childCount) {
        mEditor.putInt("sar_infant_count", childCount).commit();
    }


    public int getSapctoInfantCount() {
        return mPreferences.getInt("infant_count", 0);
    }

    public void setSapctoInfantCount(int infantCount) {
        mEditor.putInt("infant_count", infantCount).commit();
    }


    public void setSapctoFromCityName(String depCityName) {
        mEditor.putString("fromcityname", depCityName).commit();
    }

    /**
     * Writes "fromcityname", the same entry setSapctoFromCityName writes, so whichever is called
     * last wins. The separate Sar entry is "sar_fromcityname".
     */
    public void setSarFromCityName(String depCityName) {
        mEditor.putString("fromcityname", depCityName).commit();
    }


    public String getSapctoFromCityName() {
        return mPreferences.getString("fromcityname", "");
    }

    public void setSapctoFromCityCode(String depCityCode) {
        mEditor.putString("fromcitynamecode", depCityCode).commit();
    }

    /**
     * Shares "fromcitynamecode" with setSapctoFromCityCode. The separate Sar code lives under
     * "sar_fromcitynamecode".
     */
    public void setSarFromCityCode(String depCityCode) {
        mEditor.putString("fromcitynamecode", depCityCode).commit();
    }


    public String getSapctoFromCityCode() {
        return mPreferences.getString("fromcitynamecode", "");
    }


    public void setSapctoToCityName(String depCityName) {
        mEditor.putString("tocityname", depCityName).commit();
    }

    /**
     * Shares "tocityname" with setSapctoToCityName. getSarToCityName reads that same entry too.
     */
    public void setSarToCityName(String depCityName) {
        mEditor.putString("tocityname", depCityName).commit();
    }


    public String getSapctoToCityName() {
        return mPreferences.getString("tocityname", "");
    }

    public String getSarToCityName() {
        return mPreferences.getString("tocityname", "");
    }


    public void setSapctoSarToCityName(String depCityName) {
        mEditor.putString("sar_tocityname", depCityName).commit();
    }


    public String getSapctoSarToCityName() {
        return mPreferences.getString("sar_tocityname", "");
    }


    public void setSapctoSarFromCityCode(String depCityCode) {
        mEditor.putString("sar_fromcitynamecode", depCityCode).commit();
    }

    public String getSapctoSarFromCityCode() {
        return mPreferences.getString("sar_fromcitynamecode", "");
    }


    public void setSapctoSarFromCityName(String depCityName) {
        mEditor.putString("sar_fromcityname", depCityName).commit();
    }


    public String getSapctoSarFromCityName() {
        return mPreferences.getString("sar_fromcityname", "");
    }


    public void setSapctoSarToCityCode(String depCityCode) {
        mEditor.putString("sar_tocitynamecode", depCityCode).commit();
    }

    public String getSapctoSarToCityCode() {
        return mPreferences.getString("sar_tocitynamecode", "");
    }


    public void setSapctoToCityCode(String depCityCode) {
        mEditor.putString("tocitynamecode", depCityCode).commit();
    }

    public String getSapctoToCityCode() {
        return mPreferences.getString("tocitynamecode", "");
    }


    public String getSapctoDepDate() {
        // Reads "dep_date", shared with getDepDate and setDepDate.
        return mPreferences.getString("dep_date", "");
    }

    public void setSapctoDepDate(String classType) {
        mEditor.putString("dep_date", classType).commit();
    }

    public String getSapctoReturnDate() {
        // Reads "ret_date1", shared with getReturnDate and setReturnDate.
        return mPreferences.getString("ret_date1", "");
    }

    public void setSapctoReturnDate(String classType) {
        mEditor.putString("ret_date1", classType).commit();
    }


    public String getSapctoSarDepDate() {
        return mPreferences.getString("sar_dep_date", "");
    }

    public void setSapctoSarDepDate(String classType) {
        mEditor.putString("sar_dep_date", classType).commit();
    }


    public String getSapctoSarReturnDate() {
        return mPreferences.getString("sar_ret_date1", "");
    }

    public void setSapctoSarReturnDate(String classType) {
        mEditor.putString("sar_ret_date1", classType).commit();
    }


    /**
     * The Sapcto and Sar Arabic to-city setters both write "tocityname_ar", and both of its
     * getters read that entry.
     */
    public void setSapctoToCityNameAR(String depAirportCountry) {
        encryptPrefs("tocityname_ar", depAirportCountry);
    }

    public void setSarToCityNameAR(String depAirportCountry) {
        encryptPrefs("tocityname_ar", depAirportCountry);
    }


    public String getSapctoToCityNameAr() {
        return decryptPrefs("tocityname_ar", "");
    }


    public String getSartoToCityNameAr() {
        return decryptPrefs("tocityname_ar", "");
    }


    /**
     * The Sapcto and Sar Arabic from-city setters both write "fromcityname_ar".
     */
    public void setSapctoFromCityNameAR(String arrCityName) {
        encryptPrefs("fromcityname_ar", arrCityName);
    }

    public void setSarFromCityNameAR(String arrCityName) {
        encryptPrefs("fromcityname_ar", arrCityName);
    }

    public String getSapctoFromCityNameAr() {
        return decryptPrefs("fromcityname_ar", "");
    }


    public void setSapctoSarToCityNameAR(String depAirportCountry) {
        encryptPrefs("sar_tocityname_ar", depAirportCountry);
    }


    public String getSapctoSarToCityNameAr() {
        return decryptPrefs("sar_tocityname_ar", "");
    }


    public void setSapctoSarFromCityNameAR(String arrCityName) {
        encryptPrefs("sar_fromcityname_ar", arrCityName);
    }

    public String getSapctoSarFromCityNameAr() {
        return decryptPrefs("sar_fromcityname_ar", "");
    }


    public String getSpactoDepartureDate() {
        // Reads "dep_date1", shared with getDepartureDate.
        return mPreferences.getString("dep_date1", "");
    }

    public void setSpactoDepartureDate(String classType) {
        mEditor.putString("dep_date1", classType).commit();
    }

    public String getSpactoSarDepartureDate() {
        return mPreferences.getString("sar_dep_date1", "");
    }

    public void setSpactoSarDepartureDate(String classType) {
        mEditor.putString("sar_dep_date1", classType).commit();
    }


    public void setSapctoRetDate(String returnJourneyDate) {
        mEditor.putString("ret_date", returnJourneyDate).commit();
    }

    public String getSapctoRetDate() {
        return mPreferences.getString("ret_date", "");
    }

    public void setSapctoSarRetDate(String returnJourneyDate) {
        mEditor.putString("sar_ret_date", returnJourneyDate).commit();
    }

    public String getSapctoSarRetDate() {
        return mPreferences.getString("sar_ret_date", "");
    }


    public void setSapctoJourneyDate(String journeyDate) {
        // All three journey-date pairs, including setJourneyDate, write "journey_dep_date", so
        // they always return the same value.
        mEditor.putString("journey_dep_date", journeyDate).commit();
    }

    public String getSapctoJourneyDate() {
        return mPreferences.getString("journey_dep_date", "");
    }


    public void setSapctoSarJourneyDate(String journeyDate) {
        mEditor.putString("journey_dep_date", journeyDate).commit();
    }

    public String getSapctoSarJourneyDate() {
        return mPreferences.getString("journey_dep_date", "");
    }


    public int getPaymentSyncBundleData() {
        // Defaults to -1, so an absent value can be told apart from a stored 0.
        return mPreferences.getInt("payment_syncdata", -1);
    }

    public void setPaymentSyncBundleData(int adultCount) {
        mEditor.putInt("payment_syncdata", adultCount).commit();
    }


    public int getCabSupplierId() {
        return mPreferences.getInt("cab_supplier_id", 0);
    }

    public void setCabSupplierID(int supplierID) {
        mEditor.putInt("cab_supplier_id", supplierID).commit();
    }


    //DEEPLINKING
    public String getDeeplinkHotelJsonObject() {
        // The deeplinked-hotel payloads are stored as JSON strings that default to "". Parsing is
        // left to the caller.
        return mPreferences.getString("deeplink_hotel_jsonobject", "");
    }


    public void setDeeplinkHotelJsonObject(String hotelJson) {
        mEditor.putString("deeplink_hotel_jsonobject", hotelJson).commit();
    }


    public String getDeeplinkHotelAmenitiesList() {
        return mPreferences.getString("deeplink_hotel_amenities", "");
    }


    public void setDeeplinkHotelAmenitiesList(String amenitiesList) {
        mEditor.putString("deeplink_hotel_amenities", amenitiesList).commit();
    }


    public String getDeeplinkHotelPriceJsonObject() {
        return mPreferences.getString("deeplink_hotel_pricejson", "");
    }

    public void setDeeplinkHotelPriceJsonObject(String priceJsonObject) {
        mEditor.putString("deeplink_hotel_pricejson", priceJsonObject).commit();
    }


    public String getDeeplinkHotelName() {
        return mPreferences.getString(DEEPLINKHOTELNAME, "");
    }


    public void setDeeplinkHotelName(String hotelName) {
        mEditor.putString(DEEPLINKHOTELNAME, hotelName).commit();
    }

    public String getDeeplinkHotelAddress() {
        return mPreferences.getString(DEEPLINKHOTELADDRESS, "");
    }


    public void setDeeplinkHotelAddress(String address) {
        mEditor.putString(DEEPLINKHOTELADDRESS, address).commit();
    }

    public int getDeeplinkHotelRating() {
        // An int that defaults to 0, so a rating that was never stored reads as 0.
        return mPreferences.getInt(DEEPLINKHOTELRATING, 0);
    }


    public void setDeeplinkHotelRating(int rateing) {
        mEditor.putInt(DEEPLINKHOTELRATING, rateing).commit();
    }


    public String getDeeplinkHotelCheckinDate() {
        return mPreferences.getString(DEEPLINKHOTELCHECKINDATE, "");
    }


    public void setDeeplinkHotelCheckinDate(String checkinDate) {
        mEditor.putString(DEEPLINKHOTELCHECKINDATE, checkinDate).commit();
    }


    public String getDeeplinkHotelCheckoutDate() {
        return mPreferences.getString(DEEPLINKHOTELCHECKOUTDATE, "");
    }


    public void setDeeplinkHotelCheckoutDate(String checkoutDate) {
        mEditor.putString(DEEPLINKHOTELCHECKOUTDATE, checkoutDate).commit();
    }


    public String getDeeplinkHotelCheckinTime() {
        return mPreferences.getString(DEEPLINKHOTELCHECKINTIME, "");
    }


    public void setDeeplinkHotelCheckinTime(String checkinDate) {
        mEditor.putString(DEEPLINKHOTELCHECKINTIME, checkinDate).commit();
    }


    public String getDeeplinkHotelCheckoutTime() {
        return mPreferences.getString(DEEPLINKHOTELCHECKOUTTIME, "");
    }


    public void setDeeplinkHotelCheckoutTime(String checkinDate) {
        mEditor.putString(DEEPLINKHOTELCHECKOUTTIME, checkinDate).commit();
    }


    public String getDeeplinkHotelImageUrl() {
        return mPreferences.getString(DEEPLINKHOTELIMAGEURL, "");
    }


    public void setDeeplinkHotelImageUrl(String url) {
        mEditor.putString(DEEPLINKHOTELIMAGEURL, url).commit();
    }


    public double getDeeplinkHotelPrice() {
        // Stored as a float and widened to double on return, with the same rounding as the other
        // float amounts.
        return mPreferences.getFloat(DEEPLINKHOTELPRICE, 0f);
    }


    public void setDeeplinkHotelPrice(float price) {
        mEditor.putFloat(DEEPLINKHOTELPRICE, price).commit();
    }


    public String getDeeplinkHotelSupplier() {
        return mPreferences.getString(DEEPLINKHOTELSUPPLIER, "");
    }


    public void setDeeplinkHotelSupplier(String supplier) {
        mEditor.putString(DEEPLINKHOTELSUPPLIER, supplier).commit();
    }


    public String getDeeplinkHotelCode() {
        return mPreferences.getString(DEEPLINKHOTELCODE, "");
    }


    public void setDeeplinkHotelCode(String supplier) {
        mEditor.putString(DEEPLINKHOTELCODE, supplier).commit();
    }

    public String getDeeplinkHotelSupplierType() {
        return mPreferences.getString(DEEPLINKHOTELSUPPLIERTYPE, "");
    }


    public void setDeeplinkHotelSupplierType(String Type) {
        mEditor.putString(DEEPLINKHOTELSUPPLIERTYPE, Type).commit();
    }

    public String getDeeplinkHotelCheckRateJsonObject() {
        return mPreferences.getString(DEEPLINKHOTELCHECKRATEJSONOBJECT, "");
    }


    public void setDeeplinkHotelCheckRateJsonJsonObject(String hotelJson) {
        // Writes the key that getDeeplinkHotelCheckRateJsonObject reads, through the shared
        // DEEPLINKHOTELCHECKRATEJSONOBJECT constant.
        mEditor.putString(DEEPLINKHOTELCHECKRATEJSONOBJECT, hotelJson).commit();
    }


    //COUPONS
    public void setSapctoCouponCode(String couponCode) {
        // The coupon code defaults to "". The Sar coupon below uses the separate key
        // "sar_couponcode".
        mEditor.putString("couponcode", couponCode).commit();
    }

    public String getSapctoCouponCode() {
        return mPreferences.getString("couponcode", "");
    }


    public void setSarSapctoCouponCode(String couponCode) {
        mEditor.putString("sar_couponcode", couponCode).commit();
    }

    public String getSarSapctoCouponCode() {
        return mPreferences.getString("sar_couponcode", "");
    }



    //GENERIC DATA STORAGE
    public void storeStringValue(String key, String value) {
        // The generic accessors share a single key namespace with every named accessor. Storing an
        // int under a key that a named getter reads as a String makes that getter throw
        // ClassCastException, and the reverse is also true.
        mEditor.putString(key, value).commit();
    }

    public String getStringValue(String key) {
        return mPreferences.getString(key, "");
    }

    public void storeIntValue(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public int getIntValue(String key) {
        // Defaults to 0, the same as the string and boolean forms, which default to "" and false.
        // A missing key therefore cannot be told apart from a stored default.
        return mPreferences.getInt(key, 0);
    }

    public void storeBooleanValue(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return mPreferences.getBoolean(key, false);
    }



    public int getSapctoPassgenerCount() {
        // The Sapcto and Sar passenger-count pairs both use "passgenger_count" with a default of
        // 1, so they always agree.
        return mPreferences.getInt("passgenger_count", 1);
    }

    public void setSapctoPassgenerCount(int adultCount) {
        mEditor.putInt("passgenger_count", adultCount).commit();
    }



    public int getSapctoSarPassgenerCount() {
        return mPreferences.getInt("passgenger_count", 1);
    }

    public void setSapctoSarPassgenerCount(int adultCount) {
        mEditor.putInt("passgenger_count", adultCount).commit();
    }


    public int getSapctoSrpSelectedPrice() {
        // An int price that defaults to 1. Any fractional amount stored by a caller is lost.
        return mPreferences.getInt("srp_selected_bus_price", 1);
    }

    public void setSapctoSrpSelectedPrice(int selectedPrice) {
        mEditor.putInt("srp_selected_bus_price", selectedPrice).commit();
    }


    public int getPnrCountPerPg() {
        return mPreferences.getInt("pnrCountPerPg", 0);
    }

    public void setPnrCountPerPg(int pnrCount) {
        mEditor.putInt("pnrCountPerPg", pnrCount).commit();
    }



    public  boolean getCabsProviderChatAvailability() {
        return mPreferences.getBoolean("cabs_chat", false);
    }

    public void setCabsProviderChatAvailability(boolean chat) {
        mEditor.putBoolean("cabs_chat", chat).commit();
    }


    /**
     * Writes "hotelNationalityEgSelected", which getHotelsNationalityEgSelect reads with a default
     * of false.
     */
    public void hotelsNationalityEgSelect(boolean staus) {
        mEditor.putBoolean("hotelNationalityEgSelected", staus).commit();
    }

    public boolean getHotelsNationalityEgSelect() {
        return mPreferences.getBoolean("hotelNationalityEgSelected", false);
    }

    public void setSeatDetailsObj(String displayCurrency) {
        mEditor.putString("flightSeatDetailsObject", displayCurrency).commit();
    }

    public String getSeatDetailsObj() {
        return mPreferences.getString("flightSeatDetailsObject", "");
    }

    public void setFlightPassportDisplayStatusType(String displayCurrency) {
        mEditor.putString("flightPassportDisplayStatusType", displayCurrency).commit();
    }

    public String getFlightPassportDisplayStatusType() {
        return mPreferences.getString("flightPassportDisplayStatusType", "");
    }

    public void setFlightPassportStatus(Boolean displayCurrency) {
        mEditor.putBoolean("flightPassportStatus", displayCurrency).commit();
    }

    public Boolean getFlightPassportStatus() {
        // The return type is a Boolean wrapper filled from the primitive default false, so it is
        // never null.
        return mPreferences.getBoolean("flightPassportStatus",false );
    }


    // DC HOTEL
    public void setDcHotelSearchAbandon(Boolean status) {
        // Each abandon stage pairs a Boolean flag (default false) with a JSON string (default "").
        // They are separate commits, so a caller must write both to keep a stage consistent.
        mEditor.putBoolean("dcHotelSearchAbandon", status).commit();
    }

    public Boolean getDcHotelSearchAbandon() {
        return mPreferences.getBoolean("dcHotelSearchAbandon",false );
    }

    public void setDcHotelSearchAbandonJson(String str) {
        mEditor.putString("dcHotelSearchAbandonJson", str).commit();
    }

    public String getDcHotelSearchAbandonJson() {
        return mPreferences.getString("dcHotelSearchAbandonJson", "");
    }

    public void setDcHotelProfileAbandon(Boolean status) {
        mEditor.putBoolean("dcHotelProfileAbandon", status).commit();
    }

    public Boolean getDcHotelProfileAbandon() {
        return mPreferences.getBoolean("dcHotelProfileAbandon",false );
    }

    public void setDcHotelProfileAbandonJson(String str) {
        mEditor.putString("dcHotelProfileAbandonJson", str).commit();
    }

    public String getDcHotelProfileAbandonJson() {
        return mPreferences.getString("dcHotelProfileAbandonJson", "");
    }


    public void setDcHotelTravelerScreenAbandon(Boolean status) {
        mEditor.putBoolean("dcHotelTravelerScreenAbandon", status).commit();
    }

    public Boolean getDcHotelTravelerScreenAbandon() {
        return mPreferences.getBoolean("dcHotelTravelerScreenAbandon",false );
    }

    public void setDcHotelTravelerScreenAbandonJson(String str) {
        mEditor.putString("dcHotelTravelerScreenAbandonJson", str).commit();
    }

    public String getDcHotelTravelerScreenAbandonJson() {
        return mPreferences.getString("dcHotelTravelerScreenAbandonJson", "");
    }

    public void setDcHotelPgScreenAbandon(Boolean status) {
        mEditor.putBoolean("dcHotelPgScreenAbandon", status).commit();
    }

    public Boolean getDcHotelPgScreenAbandon() {
        return mPreferences.getBoolean("dcHotelPgScreenAbandon",false );
    }

    public void setDcHotelPgScreenAbandonJson(String status) {
        mEditor.putString("dcHotelPgScreenAbandonJson", status).commit();
    }

    public String getDcHotelPgScreenAbandonJson() {
        return mPreferences.getString("dcHotelPgScreenAbandonJson", "");
    }

    public void setDcHotelPaymentFail(Boolean status) {
        mEditor.putBoolean("dcHotelPaymentFail", status).commit();
    }

    public Boolean getDcHotelPaymentFail() {
        return mPreferences.getBoolean("dcHotelPaymentFail",false );
    }

    public void setDcHotelPaymentFailJson(String status) {
        mEditor.putString("dcHotelPaymentFailJson", status).commit();
    }

    public String getDcHotelPaymentFailJson() {
        return mPreferences.getString("dcHotelPaymentFailJson", "");
    }

    // DC FLIGHT
    public void setDcFlightSearchAbandon(Boolean status) {
        // The flight abandon stages follow the same flag-plus-JSON scheme as the hotel stages
        // above.
        mEditor.putBoolean("dcFlightSearchAbandon", status).commit();
    }

    public Boolean getDcFlightSearchAbandon() {
        return mPreferences.getBoolean("dcFlightSearchAbandon",false );
    }

    public void setDcFlightSearchAbandonJson(String str) {
        mEditor.putString("dcFlightSearchAbandonJson", str).commit();
    }

    public String getDcFlightSearchAbandonJson() {
        return mPreferences.getString("dcFlightSearchAbandonJson", "");
    }

    public void setDcFlightBookingReviewAbandon(Boolean status) {
        mEditor.putBoolean("dcFlightBookingReviewAbandon", status).commit();
    }

    public Boolean getDcFlightBookingReviewAbandon() {
        return mPreferences.getBoolean("dcFlightBookingReviewAbandon",false );

    }

    public void setBrbEnableStatus(Boolean status) {
        mEditor.putBoolean("brbstatus", status).commit();
    }

    public Boolean getbrbEnableStatus() {
        return mPreferences.getBoolean("brbstatus",false );

    }

    public void setDcFlightBookingReviewAbandonJson(String str) {
        mEditor.putString("dcFlightBookingReviewAbandonJson", str).commit();
    }

    public String getDcFlightBookingReviewAbandonJson() {
        return mPreferences.getString("dcFlightBookingReviewAbandonJson", "");
    }


    public void setVirtualTour(String str) {
        mEditor.putString("virtualtour", str).commit();
    }

    public String getVirtualTour() {
        // Defaults to null, unlike the neighbouring string getters, so callers must null-check the
        // result.
        return mPreferences.getString("virtualtour",null);
    }



    public void setDcFlightTravelerScreenAbandon(Boolean status) {
        mEditor.putBoolean("dcFlightTravelerScreenAbandon", status).commit();
    }

    public Boolean getDcFlightTravelerScreenAbandon() {
        return mPreferences.getBoolean("dcFlightTravelerScreenAbandon",false );
    }

    public void setDcFlightTravelerScreenAbandonJson(String str) {
        mEditor.putString("dcFlightTravelerScreenAbandonJson", str).commit();
    }

    public String getDcFlightTravelerScreenAbandonJson() {
        return mPreferences.getString("dcFlightTravelerScreenAbandonJson", "");
    }

    public void setDcFlightPgScreenAbandon(Boolean status) {
        mEditor.putBoolean("dcFlightPgScreenAbandon", status).commit();
    }

    public Boolean getDcFlightPgScreenAbandon() {
        return mPreferences.getBoolean("dcFlightPgScreenAbandon",false );
    }

    public void setDcFlightPgScreenAbandonJson(String str) {
        mEditor.putString("dcFlightPgScreenAbandonJson", str).commit();
    }

    public String getDcFlightPgScreenAbandonJson() {
        return mPreferences.getString("dcFlightPgScreenAbandonJson", "");
    }

    public void setDcFlightPaymentFail(Boolean status) {
        mEditor.putBoolean("dcFlightPaymentFail", status).commit();
    }

    public Boolean getDcFlightPaymentFail() {
        return mPreferences.getBoolean("dcFlightPaymentFail",false );
    }

    public void setDcFlightPaymentFailJson(String str) {
        mEditor.putString("dcFlightPaymentFailJson", str).commit();
    }

    public String getDcFlightPaymentFailJson() {
        return mPreferences.getString("dcFlightPaymentFailJson", "");
    }


    public void setFlightCheckoutFailResponseObj(String status) {
        mEditor.putString("flightCheckoutFailResponseObj", status).commit();
    }

    public String getFlightCheckoutFailResponseObj() {
        return mPreferences.getString("flightCheckoutFailResponseObj", "");
    }


    public void setFlightPgFailCode(String status) {
        mEditor.putString("flightPgFailCode", status).commit();
    }

    public String getFlightPgFailCode() {
        return mPreferences.getString("flightPgFailCode", "");
    }


    public void setFirstTimeLaunch(boolean flag) {
        mEditor.putBoolean("userfirstlaunch", flag).commit();
    }

    public boolean getFirstTimeLaunch() {
        // Defaults to false. It is separate from "isapplaunchfirsttimes", which backs
        // getApplaunchStatus.
        return mPreferences.getBoolean("userfirstlaunch", false);
    }

    public double getSrpCouponPrice() {
        // These fee and coupon amounts are floats widened to double when read.
        return mPreferences.getFloat("srpCouponPrice", 0f);
    }

    public void setSrpCouponPrice(float count) {
        mEditor.putFloat("srpCouponPrice", count).commit();
    }

    public double getAdminCancellationFee() {
        return mPreferences.getFloat("adminCalcellationFee", 0f);
    }

    public void setAdminCancellationFee(float count) {
        mEditor.putFloat("adminCalcellationFee", count).commit();
    }

    public double getAdminItineryFee() {
        return mPreferences.getFloat("adminIteneryFee", 0f);
    }

    public void setAdminItineryFee(float count) {
        mEditor.putFloat("adminIteneryFee", count).commit();
    }

    public int getFlightPaxCount() {
        return mPreferences.getInt("flightTotalPaxCount", 0);
    }

    public void setFlightPaxCount(int count) {
        mEditor.putInt("flightTotalPaxCount", count).commit();
    }

    public String getHotelPGType() {
        return mPreferences.getString("hotelPGType", "");
    }

    public void setHotelPGType(String paymentType) {
        mEditor.putString("hotelPGType", paymentType).commit();
    }

    public String getBusPGType() {
        return mPreferences.getString("busPGType", "");
    }

    public void setBusPGType(String paymentType) {
        mEditor.putString("busPGType", paymentType).commit();
    }

    public String getTrainPGType() {
        return mPreferences.getString("trainPGType", "");
    }

    public void setTrainPGType(String paymentType) {
        mEditor.putString("trainPGType", paymentType).commit();
    }

    public Boolean getFlightCouponStatus() {
        // Returns a Boolean wrapper from the primitive default false, so the result is never null.
        return mPreferences.getBoolean("flightCouponStatus", false);
    }

    public void setFlightCouponStatus(Boolean status) {
        mEditor.putBoolean("flightCouponStatus", status).commit();
    }

    public String getFlightCouponJsonObj() {
        return mPreferences.getString("flightCouponJsonObj", "");
    }

    public void setFlightCouponJsonObj(String paymentType) {
        mEditor.putString("flightCouponJsonObj", paymentType).commit();
    }



    public String getHotelSrpCouponName() {
        return mPreferences.getString("hotelSrpCouponName", "");
    }

    public void setHotelSrpCouponName(String couponName) {
        mEditor.putString("hotelSrpCouponName", couponName).commit();
    }

    public String getHotelSrpCouponDisc() {
        return mPreferences.getString("hotelSrpCouponDisc", "");
    }

    public void setHotelSrpCouponDisc(String couponDisc) {
        mEditor.putString("hotelSrpCouponDisc", couponDisc).commit();
    }


    public String getDeepLinkAirlineFilter() {
        return mPreferences.getString("deepLinkAirlineFilter", "");
    }

    public void setDeepLinkAirlineFilter(String airline) {
        mEditor.putString("deepLinkAirlineFilter", airline).commit();
    }

    public String getHotelCountryCode() {
        // Uses the key "countryCode". This is a different entry from "country", which holds the
        // Gson-serialised Country.
        return mPreferences.getString("countryCode", "");
    }

    public void setHotelCountryCode(String couponName) {
        mEditor.putString("countryCode", couponName).commit();
    }

    public String getGeoCountry() {
        return mPreferences.getString("geoCountry", "");
    }

    public void setGeoCountry(String country) {
        mEditor.putString("geoCountry", country).commit();
    }



    //Virtual Tour
    public String getVirtualTourContinentTitle() {
        return mPreferences.getString("continent_name", "");
    }

    public void setVirtualTourContinentTitle(String couponName) {
        mEditor.putString("continent_name", couponName).commit();
    }


    public String getVirtualTourThemsName() {
        return mPreferences.getString("continent_theme", "");
    }

    public void setVirtualTourThemsName(String couponName) {
        mEditor.putString("continent_theme", couponName).commit();
    }


    /**
     * A holder for key-name constants with a private constructor. Several constants equal literal
     * keys used directly by the accessors above, for example "newSession" and
     * "dealCouponCodeHotel". Those accessors do not reference the constants, so editing a constant
     * here does not move them.
     */
    public static class Keys {
        public static final String NEW_SESSION = "newSession";
        public final static String DEAL_HOTEL_COUPON_CODE = "dealCouponCodeHotel";
        public static final String DEAL_COUPON_TYPE = "dealCouponType";
        public static final String DEAL_COUPON_EXPIRY = "dealCouponExpiry";
        public static final String DEAL_HOTELCOUPON_EXPIRY = "dealhotelCouponExpiry";
        /**
         * These two fields are static but not final, so their values can be reassigned at run
         * time. The access-token and pay-later accessors above read them on each call.
         */
        public static String CAREEMCABACCESSTOKEN = "careemCabAccesstoken";
        public static String HOTEL_PAYLATER_NAV = "hotel_paylater_nav";
        public static final String PROFILE_DOB = "profileDob";
        public static final String PROFILE_GENDER = "profileGender";
        public static final String PROFILE_PHONE_NUMBER = "profilePhoneNumber";

        /**
         * Return fixed key names for callers elsewhere. No accessor shown above reads through
         * them.
         */
        public static String getSearchDestinationDocumentApi() {
            return "tripPlanning_search_api";
        }

        public static String getHotelRoomSelectedAge() {
            return "user_selected_room_age";
        }

        private Keys() {
        }

    }


    //Surprise & Delight-Rewards
    public void setDcSurpriseReward(Boolean status) {
        // Follows the same flag-plus-JSON scheme as the abandon stages.
        mEditor.putBoolean("dcSurpriseReward", status).commit();
    }

    public Boolean getDcSurpriseReward() {
        return mPreferences.getBoolean("dcSurpriseReward",false );
    }

    public void setDcSurpriseRewardJson(String str) {
        mEditor.putString("dcSurpriseRewardJson", str).commit();
    }

    public String getDcSurpriseRewardJson() {
        return mPreferences.getString("dcSurpriseRewardJson", "");
    }

    public double getHotelPartialAmt() {
        // A float amount that is widened to double when read.
        return mPreferences.getFloat("hotelPartialAmount", 0f);
    }

    public void setHotelPartialAmt(float count) {
        mEditor.putFloat("hotelPartialAmount", count).commit();
    }


    //Time for Supports Popup
    public String getCallUsTimings() {
        return mPreferences.getString("callustimings", "");
    }

    public void setCallUsTimings(String str) {
        mEditor.putString("callustimings", str).commit();
    }

    //RCL UTM Parameters
    public String getUtmMedium() {
        return mPreferences.getString("utm_medium", "");
    }

    public void setUtmMedium(String str) {
        mEditor.putString("utm_medium", str).commit();
    }

    public String getUtmSource() {
        return mPreferences.getString("utm_source2", "");
    }

    public void setUtmSource(String str) {
        mEditor.putString("utm_source2", str).commit();
    }

    public String getUtmCampaign() {
        return mPreferences.getString("UTM_Campaign2", "");
    }

    public void setUtmCampaign(String str) {
        mEditor.putString("UTM_Campaign2", str).commit();
    }

    public String getUtmName() {
        return mPreferences.getString("UTM_Name2", "");
    }

    public void setUtmName(String str) {
        mEditor.putString("UTM_Name2", str).commit();
    }

    public int getSignUpBonus() {
        // clearUserPreferences writes 0 to this entry, which matches its default.
        return mPreferences.getInt("signUpBonus", 0);
    }

    public void setSignUpBonus(int bonus) {
        mEditor.putInt("signUpBonus", bonus).commit();
    }


    public String getSignUpBonusCardType() {
        return mPreferences.getString("signUpBonusCardType", "");
    }

    public void setSignUpBonusCardType(String str) {
        mEditor.putString("signUpBonusCardType", str).commit();
    }

    public String getSignUpBonusCardStartTime() {
        return mPreferences.getString("signUpBonusCardStartTime", "");
    }

    public void setSignUpBonusCardStartTime(String str) {
        mEditor.putString("signUpBonusCardStartTime", str).commit();
    }

    public int getCabsFareDiv() {
        // Defaults to 1 rather than 0. A caller that divides by this value gets no division by
        // zero when nothing has been stored.
        return mPreferences.getInt("cabsFareDiv", 1);
    }

    public void setCabsFareDiv(int div) {
        mEditor.putInt("cabsFareDiv", div).commit();
    }

    public boolean getFlightNewMultipaxFlowEnable() {
        return mPreferences.getBoolean("flightNewMultipaxFlowEnable", true);
    }

    public void setFlightNewMultipaxFlowEnable(boolean enable) {
        mEditor.putBoolean("flightNewMultipaxFlowEnable", enable).commit();
    }


    public boolean getNewSession() {
        // Defaults to true. Keys.NEW_SESSION names the same "newSession" entry.
        return mPreferences.getBoolean("newSession", true);
    }

    public void setNewSession(boolean flag) {
        mEditor.putBoolean("newSession", flag).commit();
    }

    public String getSinglePax() {
        // Defaults to null, as do getSearchObject and getMultipaxCount below.
        return mPreferences.getString("singlePaxUser", null);
    }

    public void setSinglePax(String data) {
        mEditor.putString("singlePaxUser", data).commit();
    }

    public String getSearchObject() {
        return mPreferences.getString("searchobject1", null);
    }

    public void setSearchObject(String data) {
        mEditor.putString("searchobject1", data).commit();
    }

    public String getFlightSrpSessionStartTime() {
        // The default is computed from the current time on each call. While nothing is stored, two
        // reads can return different strings.
        return mPreferences.getString("flightSrpSessionStartTime", Calendar.getInstance().getTime().toString());
    }

    public void setFlightSrpSessionStartTime(String str) {
        mEditor.putString("flightSrpSessionStartTime", str).commit();
    }

    public int getFlightFareQuoteSoldoutCount() {
        return mPreferences.getInt("flightFareQuoteSoldoutCount", 0);
    }

    public void setFlightFareQuoteSoldoutCount(int str) {
        mEditor.putInt("flightFareQuoteSoldoutCount", str).commit();
    }

    public String getMultipaxCount() {
        return mPreferences.getString("multipaxCount", null);
    }

    public void setMultipaxCount(String data) {
        mEditor.putString("multipaxCount", data).commit();
    }

    public String getRCLConfig() {
        return mPreferences.getString("rclConfig", "");
    }

    public void setRCLConfig(String data) {
        mEditor.putString("rclConfig", data).commit();
    }

    public String getRCLDomainConfig() {
        return mPreferences.getString("rclDomainConfig", "");
    }

    public void setRCLDomainConfig(String data) {
        mEditor.putString("rclDomainConfig", data).commit();
    }

    public String getUserDefaultPromoCode() {
        return mPreferences.getString("userDefaultPromoCode", "");
    }

    public void setUserDefaultPromoCode(String data) {
        mEditor.putString("userDefaultPromoCode", data).commit();
    }

    public boolean getAppUpdateAvailable() {
        return mPreferences.getBoolean("appUpdateAvailable", false);
    }

    public void setAppUpdateAvailable(boolean data) {
        mEditor.putBoolean("appUpdateAvailable", data).commit();
    }

    public String getUpdateType() {
        return mPreferences.getString("updateType", "");
    }

    public void setUpdateType(String data) {
        mEditor.putString("updateType", data).commit();
    }

    public String getNetworkTime() {
        // As above, the default is the current Date text at the moment of the call, so it changes
        // from read to read while the key is absent.
        return mPreferences.getString("networkTime", new Date().toString());
    }

    public void setNetworkTime(String data) {
        mEditor.putString("networkTime", data).commit();
    }

    public String getTokenTime() {
        // The token and its time both default to the text "0" rather than "".
        return mPreferences.getString("flight_token_time", "0");
    }

    public void setTokenTime(String data) {
        mEditor.putString("flight_token_time", data).commit();
    }

    public String getFlightSrpToken() {
        return mPreferences.getString("flight_token", "0");
    }

    public void setFlightSrpToken(String data) {
        mEditor.putString("flight_token", data).commit();
    }

    public String getUserProfileKaramCash() {
        return mPreferences.getString("karam_cash", "0.0");
    }

    public void setUserProfileKaramCash(String data) {
        mEditor.putString("karam_cash", data).commit();
    }

    public String getUserProfileRehlatMoney() {
        return mPreferences.getString("rehlat_money", "0.0");
    }

    public void setUserProfileRehlatMoney(String data) {
        mEditor.putString("rehlat_money", data).commit();
    }

    public String getUserRehlatMoney() {
        return mPreferences.getString("rehlat_money_user", "0.0");
    }

    public void setUserRehlatMoney(String data) {
        mEditor.putString("rehlat_money_user", data).commit();
    }


    public boolean getIsRehlatEnabled() {
        return mPreferences.getBoolean("isRehlat_enabled", true);
    }

    public void setIsRehlatEnabled(boolean data) {
        mEditor.putBoolean("isRehlat_enabled", data).commit();
    }

    public int getFlightPgScreenBackIterations() {
        // Defaults to 1 rather than 0.
        return mPreferences.getInt("flightPgScreenBackIterations", 1);
    }

    public void setFlightPgScreenBackIterations(int data) {
        mEditor.putInt("flightPgScreenBackIterations", data).commit();
    }


    public String getAdultTravellerFirstName() {
        return mPreferences.getString("flight_adult_traveller_firstname", "");
    }

    public void setAdultTravellerFirstName(String data) {
        mEditor.putString("flight_adult_traveller_firstname", data).commit();
    }

    public String getHotelsApiEndpoints() {
        return mPreferences.getString("Hotels_Api_Endpoints", "");
    }

    public void setHotelsApiEndpoints(String data) {
        mEditor.putString("Hotels_Api_Endpoints", data).commit();
    }

    public String getFlightSuppliers() {
        // Returns "" until setFlightSuppliers has run once, and the fixed supplier list after
        // that.
        return mPreferences.getString("flight_suppliers", "");
    }

    // Always stores the fixed supplier list; the argument is not used.
    public void setFlightSuppliers(String data) {
        mEditor.putString("flight_suppliers", "GA00001,SA00003,VI00004,LCC0001,LCC0002,PD00001,FL00009,FD00019,UA60016,JDA000R5").commit();
    }

    public String getPopularSearches() {
        // Stored under the key "flight_top_sectors", spelled exactly as shown.
        return mPreferences.getString("flight_top_sectors", "");
    }

    public void setPopularSearches(String data) {
        mEditor.putString("flight_top_sectors", data).commit();
    }

    public String getPaymentAlert() {
        return mPreferences.getString("payment_alerts", "");
    }

    public void setPaymentAlert(String data) {
        mEditor.putString("payment_alerts", data).commit();
    }


    public boolean getFirebasesrpRoundTripEnabled() {
        return mPreferences.getBoolean("flight_roundtrip_grouping", false);
    }


    public void setFirebasesrpRoundTripEnabled(Boolean careemActiveStatus) {
        mEditor.putBoolean("flight_roundtrip_grouping",
                careemActiveStatus).commit();
    }


    public boolean getFlightsSeatsEnabled() {
        return mPreferences.getBoolean("flight_seats_enabling", false);
    }


    public void setFlightsSeatsEnabled(Boolean careemActiveStatus) {
        mEditor.putBoolean("flight_seats_enabling",
                careemActiveStatus).commit();
    }

    public String getSoldOutHotelCode() {
        return mPreferences.getString("soldOutHotelCode", "");
    }

    public void setSoldOutHotelCode(String data) {
        mEditor.putString("soldOutHotelCode", data).commit();
    }


    public String getDeals() {
        return mPreferences.getString("deals_cache", "");
    }

    public void setDeals(String data) {
        mEditor.putString("deals_cache", data).commit();
    }



    public String getHotelSrpSearchModel() {
        return mPreferences.getString("hotelSrpSearchModel", "");
    }

    public void setHotelSrpSearchModel(String data) {
        mEditor.putString("hotelSrpSearchModel", data).commit();
    }

    public String getHotelPreviousSearchModels() {
        return mPreferences.getString("hotelPreviousSearchModels", "");
    }

    public void setHotelPreviousSearchModels(String data) {
        mEditor.putString("hotelPreviousSearchModels", data).commit();
    }


    public int getHotelLocationPermissionCount() {
        // A counter that defaults to 0. Callers increment it by reading, adding and writing it
        // back themselves.
        return mPreferences.getInt("hotelLocationPermissionCount", 0);
    }

    public void setHotelLocationPermissionCount(int data) {
        mEditor.putInt("hotelLocationPermissionCount", data).commit();
    }

    public String getHotelPreviousBookingGenderSelection() {
        // The previous-booking contact details are plain strings that default to "". They are not
        // cleared by clearUserPreferences.
        return mPreferences.getString("hotelPreviousBookingGenderSelection", "");
    }

    public void setHotelPreviousBookingGenderSelection(String data) {
        mEditor.putString("hotelPreviousBookingGenderSelection", data).commit();
    }

    public String getHotelPreviousBookingFirstName() {
        return mPreferences.getString("hotelPreviousBookingFirstName", "");
    }

    public void setHotelPreviousBookingFirstName(String data) {
        mEditor.putString("hotelPreviousBookingFirstName", data).commit();
    }

    public String getHotelPreviousBookingLastName() {
        return mPreferences.getString("hotelPreviousBookingLastName", "");
    }

    public void setHotelPreviousBookingLastName(String data) {
        mEditor.putString("hotelPreviousBookingLastName", data).commit();
    }


    public String getHotelPreviousBookingEmail() {
        return mPreferences.getString("hotelPreviousBookingEmail", "");
    }

    public void setHotelPreviousBookingEmail(String data) {
        mEditor.putString("hotelPreviousBookingEmail", data).commit();
    }

    public String getHotelPreviousBookingPhoneNumber() {
        return mPreferences.getString("hotelPreviousBookingPhoneNumber", "");
    }

    public void setHotelPreviousBookingPhoneNumber(String data) {
        mEditor.putString("hotelPreviousBookingPhoneNumber", data).commit();
    }

    public String getHotelPreviousBookingCuntryCode() {
        return mPreferences.getString("hotelPreviousBookingCuntryCode", "");
    }

    public void setHotelPreviousBookingCuntryCode(String data) {
        mEditor.putString("hotelPreviousBookingCuntryCode", data).commit();
    }

    public String getHotelOffers() {
        return mPreferences.getString("hotel_offers", "");
    }

    public void setHotelOffers(String data) {
        mEditor.putString("hotel_offers", data).commit();
    }

    public String getChaletPaxName() {
        return mPreferences.getString("chaletPaxName", "");
    }

    public void setChaletPaxName(String data) {
        mEditor.putString("chaletPaxName", data).commit();
    }

    public String getChaletPaxPhoneNumberCountryCode() {
        return mPreferences.getString("chaletPaxPhoneNumberCountryCode", "");
    }

    public void setChaletPaxPhoneNumberCountryCode(String data) {
        mEditor.putString("chaletPaxPhoneNumberCountryCode", data).commit();
    }

    public String getChaletPaxPhoneNumber() {
        return mPreferences.getString("chaletPaxPhoneNumber", "");
    }

    public void setChaletPaxPhoneNumber(String data) {
        mEditor.putString("chaletPaxPhoneNumber", data).commit();
    }

    public String getChaletPaxEmail() {
        return mPreferences.getString("chaletPaxEmail", "");
    }

    public void setChaletPaxEmail(String data) {
        mEditor.putString("chaletPaxEmail", data).commit();
    }

    public String getChaletGuestCount() {
        // The guest count is text with a default of "1", so it parses to one guest when unset.
        return mPreferences.getString("chaletGuestCount", "1");
    }

    public void setChaletGuestCount(String data) {
        mEditor.putString("chaletGuestCount", data).commit();
    }

    public String getHotelSearchKey() {
        return mPreferences.getString("hotel_search_key", "");
    }

    public void setHotelSearchKey(String data) {
        mEditor.putString("hotel_search_key", data).commit();
    }

    public boolean getIsTutorialShown() {
        // The key shares no name with the other tutorial flags, "isCalendarTutorial" and
        // "istutorial_viewed", so this flag is independent of them.
        return mPreferences.getBoolean("isrehlatmoney", false);
    }

    public void setIsTutorialShown(boolean isCoupon) {
        mEditor.putBoolean("isrehlatmoney", isCoupon).commit();
    }


    public boolean getIsFareEnabled() {
        return mPreferences.getBoolean("isFareEnabled", false);
    }

    public void setIsFareEnabled(boolean isCoupon) {
        mEditor.putBoolean("isFareEnabled", isCoupon).commit();
    }


    public boolean getShowNumberAnimation() {
        return mPreferences.getBoolean("is_animation_show", false);
    }

    public void setShowNumberAnimaton(boolean isCoupon) {
        mEditor.putBoolean("is_animation_show", isCoupon).commit();
    }

    public boolean getDomainInfoShown() {
        return mPreferences.getBoolean("is_domain_shown_new", false);
    }

    public void setDomainInfoShown(boolean isCoupon) {
        mEditor.putBoolean("is_domain_shown_new", isCoupon).commit();
    }

    public boolean isDomainInfoEnabled() {
        // Defaults to true, while getDomainInfoShown defaults to false. On a fresh install the
        // information is therefore enabled but not yet shown.
        return mPreferences.getBoolean("enable_domain_info", true);
    }

    public void setDomainInfoEnabled(boolean isCoupon) {
        mEditor.putBoolean("enable_domain_info", isCoupon).commit();
    }

    public String getUserProfile() {
        // The cached profile and reward responses default to null, unlike the flight response
        // caches below, which default to "".
        return mPreferences.getString("user_profile", null);
    }

    public void setUserProfile(String data ) {
        mEditor.putString("user_profile", data).commit();
    }

    public String getKaramResponse() {
        return mPreferences.getString("karam_response", null);
    }

    public void setKaramResponse(String data ) {
        mEditor.putString("karam_response", data).commit();
    }

    public String getFlightSrp() {
        return mPreferences.getString("flight_srp_response", "");
    }

    public void setFlightSrp(String data ) {
        mEditor.putString("flight_srp_response", data).commit();
    }

    public String getFareQuoteResponse() {
        return mPreferences.getString("flight_farequote_response", "");
    }

    public void setFareQuoteResponse(String data ) {
        mEditor.putString("flight_farequote_response", data).commit();
    }


    public boolean getIsFreeCancellationSelected() {
        // Defaults to false until it is set.
        return mPreferences.getBoolean("isfreecancelationselected", false);
    }

    public void setIsFreeCancellationSelected(boolean isCoupon) {
        mEditor.putBoolean("isfreecancelationselected", isCoupon).commit();
    }

    public void setIsHotelProfileClicked(boolean isHotel) {
        // The hotel step flags each default to false. The travellers flag is stored under
        // "hotel_checkrates_done".
        mEditor.putBoolean("hotel_profile_done", isHotel).commit();
    }

    public boolean getIsHotelProfileClicked() {
        return mPreferences.getBoolean("hotel_profile_done", false);
    }

    public void setIsHotelSRPClicked(boolean isHotel) {
        mEditor.putBoolean("hotel_srp_done", isHotel).commit();
    }


    public boolean getIsHotelSRPClicked() {
        return mPreferences.getBoolean("hotel_srp_done", false);
    }


    public void setIsHotelTravelersClicked(boolean isHotel) {
        mEditor.putBoolean("hotel_checkrates_done", isHotel).commit();
    }


    public boolean getIsHotelTravelersClicked() {
        return mPreferences.getBoolean("hotel_checkrates_done", false);
    }


    public void setHotelPropertyFee(String fee) {
        mEditor.putString("hotel_property_fee", fee).commit();
    }


    /**
     * Defaults to "". The fee is kept as text and parsed by the caller.
     */
    public String getHotelPropertyFee() {
        return mPreferences.getString("hotel_property_fee", "");
    }

}
