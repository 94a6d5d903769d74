/*
 * Turns the query parameters of an incoming deep-link Uri into small JSON navigation objects.
 * Along the way it writes passenger counts, a shared flight key, a serialized search or
 * notification tracking values into PreferencesManager. Each builder returns an object whose
 * "pNav" names a target and whose same-named key holds the payload, in most builders as a JSON
 * string rather than a nested object. The methods are independent static helpers that share no
 * state besides the preferences passed in, so a caller picks one per link and may pair it with
 * setNotificationUtmSourcPreferences.
 */
package com.app.rehlat.common.utils;

import android.content.Context;
import android.net.Uri;

import com.app.rehlat.pricealerts.dto.SearchObject;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivityUtils {
    /**
     * Builds the "Search" object. Trip type, passenger counts and class go on the top level, while
     * From, To and the dates go into the single object of the Segments array. Parameters are
     * tested with getBooleanQueryParameter, so a value of "0" or "false" counts as absent:
     * Children=0 adds nothing and leaves the stored child count as it was.
     */
    public static JSONObject getJsonObject(Uri data, PreferencesManager mPreferencesManager, Context mContext) throws JSONException {
        JSONObject dAppUrls = new JSONObject();
        JSONArray jSeg = new JSONArray();
        JSONObject jSegInner = new JSONObject();
        // The flight key is only stored in preferences and never added to the payload.
        if (data.getBooleanQueryParameter("FlightSelected", false)) {
            mPreferencesManager.setSharedFlightKey(data.getQueryParameter("FlightSelected"));
        }
        if (data.getBooleanQueryParameter("TripType", false)) {
            dAppUrls.put("TripType", data.getQueryParameter("TripType"));
        }
        if (data.getBooleanQueryParameter("From", false)) {
            jSegInner.put("From", data.getQueryParameter("From"));
        }
        if (data.getBooleanQueryParameter("To", false)) {
            jSegInner.put("To", data.getQueryParameter("To"));
        }
        if (data.getBooleanQueryParameter("DepartureDate", false)) {
            jSegInner.put("DepartureDate", data.getQueryParameter("DepartureDate"));
        }
        if (data.getBooleanQueryParameter("ReturnDate", false)) {
            jSegInner.put("ReturnDate", data.getQueryParameter("ReturnDate"));
        }
        // Segments always holds exactly one object, even an empty one when no route or date was
        // given.
        jSeg.put(jSegInner);
        dAppUrls.put("Segments", jSeg);
        if (data.getBooleanQueryParameter("Adults", false)) {
            // Counts stay strings in the JSON but are parsed to int for preferences. A non-numeric
            // value throws NumberFormatException after earlier preferences were already written:
            // Adults=2&Children=x saves 2 adults and then fails.
            dAppUrls.put("Adults", data.getQueryParameter("Adults"));
            mPreferencesManager.setAdultCount(Integer.parseInt(data.getQueryParameter("Adults")));
        }
        if (data.getBooleanQueryParameter("Children", false)) {
            dAppUrls.put("Children", data.getQueryParameter("Children"));
            mPreferencesManager.setChildCount(Integer.parseInt(data.getQueryParameter("Children")));
        }
        if (data.getBooleanQueryParameter("Infant", false)) {
            dAppUrls.put("Infant", data.getQueryParameter("Infant"));
            mPreferencesManager.setInfantCount(Integer.parseInt(data.getQueryParameter("Infant")));
        }
        if (data.getBooleanQueryParameter("Class", false)) {
            dAppUrls.put("Class", data.getQueryParameter("Class"));
        }
        // The Url holds the current language between slashes, so language "ar" gives "/ar/".
        dAppUrls.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/");
        dAppUrls.put("ClientCode", "MOBAPP");

        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "Search");
        // The payload is stored as its string form, so a reader must parse it again, as
        // getDealsDetailsJsonObject(JSONObject) does for its own key.
        joDapp.put("Search", dAppUrls.toString());

        return joDapp;
    }

    /**
     * Builds the same payload as getJsonObject under pNav "flightInfo". It also mirrors the
     * parameters into a SearchObject that is serialized with Gson and saved, even when the link
     * has none of these parameters.
     */
    public static JSONObject getFlightInfo(Uri data, PreferencesManager mPreferencesManager, Context mContext) throws JSONException {
        JSONObject dAppUrls = new JSONObject();
        JSONArray jSeg = new JSONArray();
        JSONObject jSegInner = new JSONObject();
        SearchObject searchObject = new SearchObject();
        if (data.getBooleanQueryParameter("FlightSelected", false)) {
            mPreferencesManager.setSharedFlightKey(data.getQueryParameter("FlightSelected"));
        }
        if (data.getBooleanQueryParameter("TripType", false)) {
            searchObject.setTripType(data.getQueryParameter("TripType"));
            dAppUrls.put("TripType", data.getQueryParameter("TripType"));
        }
        if (data.getBooleanQueryParameter("From", false)) {
            // Only the code from the link is available here, so it also fills the city and country
            // fields and their Ar variants.
            searchObject.setFrom(data.getQueryParameter("From"));
            searchObject.setFromCity(searchObject.getFrom());
            searchObject.setFromCityAr(searchObject.getFrom());
            searchObject.setFromCountry(searchObject.getFrom());
            searchObject.setFromCountryAr(searchObject.getFrom());
            jSegInner.put("From", data.getQueryParameter("From"));
        }
        if (data.getBooleanQueryParameter("To", false)) {
            searchObject.setTo(data.getQueryParameter("To"));
            searchObject.setToCity(searchObject.getTo());
            searchObject.setToCityAr(searchObject.getTo());
            searchObject.setToCountry(searchObject.getTo());
            searchObject.setToCountryAr(searchObject.getTo());

            jSegInner.put("To", data.getQueryParameter("To"));
        }
        if (data.getBooleanQueryParameter("DepartureDate", false)) {
            searchObject.setDepDate(data.getQueryParameter("DepartureDate"));
            jSegInner.put("DepartureDate", data.getQueryParameter("DepartureDate"));
        }
        if (data.getBooleanQueryParameter("ReturnDate", false)) {
            searchObject.setReturnDate(data.getQueryParameter("ReturnDate"));
            jSegInner.put("ReturnDate", data.getQueryParameter("ReturnDate"));
        }
        jSeg.put(jSegInner);
        dAppUrls.put("Segments", jSeg);
        if (data.getBooleanQueryParameter("Adults", false)) {
            searchObject.setAdults(Integer.parseInt(data.getQueryParameter("Adults")));
            dAppUrls.put("Adults", data.getQueryParameter("Adults"));
            mPreferencesManager.setAdultCount(Integer.parseInt(data.getQueryParameter("Adults")));
        }
        if (data.getBooleanQueryParameter("Children", false)) {
            searchObject.setChildren(Integer.parseInt(data.getQueryParameter("Children")));
            dAppUrls.put("Children", data.getQueryParameter("Children"));
            mPreferencesManager.setChildCount(Integer.parseInt(data.getQueryParameter("Children")));
        }
        if (data.getBooleanQueryParameter("Infant", false)) {
            searchObject.setInfant(Integer.parseInt(data.getQueryParameter("Infant")));
            dAppUrls.put("Infant", data.getQueryParameter("Infant"));
            mPreferencesManager.setInfantCount(Integer.parseInt(data.getQueryParameter("Infant")));
        }
        if (data.getBooleanQueryParameter("Class", false)) {
            dAppUrls.put("Class", data.getQueryParameter("Class"));
            searchObject.setClasstype(data.getQueryParameter("Class"));
        }
        dAppUrls.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/");
        dAppUrls.put("ClientCode", "MOBAPP");
        // Reached only after every parameter is read, so a parse failure above leaves the
        // previously saved search object in place.
        mPreferencesManager.setSearchObject(new Gson().toJson(searchObject));

        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "flightInfo");
        joDapp.put("flightInfo", dAppUrls.toString());

        return joDapp;
    }

    /**
     * Builds the "Abandon" object. Unlike the search builders it ignores FlightSelected, and it
     * returns early when the link carries no segment data.
     */
    public static JSONObject getAbandonJsonObject(Uri data, PreferencesManager mPreferencesManager, Context mContext) throws JSONException {
        JSONObject dAppUrls = new JSONObject();
        JSONArray jSeg = new JSONArray();
        JSONObject jSegInner = new JSONObject();
        if (data.getBooleanQueryParameter("TripType", false)) {
            dAppUrls.put("TripType", data.getQueryParameter("TripType"));
        }
        if (data.getBooleanQueryParameter("From", false)) {
            jSegInner.put("From", data.getQueryParameter("From"));
        }
        if (data.getBooleanQueryParameter("To", false)) {
            jSegInner.put("To", data.getQueryParameter("To"));
        }
        if (data.getBooleanQueryParameter("DepartureDate", false)) {
            jSegInner.put("DepartureDate", data.getQueryParameter("DepartureDate"));
        }
        // ReturnDate is kept only when TripType is present and is not OneWay in any letter case. A
        // missing TripType also drops it, since isNull is true for an absent key.
        if (!dAppUrls.isNull("TripType") && !dAppUrls.getString("TripType").equalsIgnoreCase("OneWay")) {
            if (data.getBooleanQueryParameter("ReturnDate", false)) {
                jSegInner.put("ReturnDate", data.getQueryParameter("ReturnDate"));
            }
        }
        jSeg.put(jSegInner);
        // Without any segment data only the navigation target is returned
        if (jSeg.getJSONObject(0).length() == 0) {
            JSONObject joDapp = new JSONObject();
            joDapp.put("pNav", "f_srp");
            return joDapp;
        }
        // Passenger counts are stored only past this point, so the early "f_srp" return leaves
        // those preferences untouched.
        dAppUrls.put("Segments", jSeg);
        if (data.getBooleanQueryParameter("Adults", false)) {
            dAppUrls.put("Adults", data.getQueryParameter("Adults"));
            mPreferencesManager.setAdultCount(Integer.parseInt(data.getQueryParameter("Adults")));
        }
        if (data.getBooleanQueryParameter("Children", false)) {
            dAppUrls.put("Children", data.getQueryParameter("Children"));
            mPreferencesManager.setChildCount(Integer.parseInt(data.getQueryParameter("Children")));
        }
        if (data.getBooleanQueryParameter("Infant", false)) {
            dAppUrls.put("Infant", data.getQueryParameter("Infant"));
            mPreferencesManager.setInfantCount(Integer.parseInt(data.getQueryParameter("Infant")));
        }
        if (data.getBooleanQueryParameter("Class", false)) {
            dAppUrls.put("Class", data.getQueryParameter("Class"));
        }
        dAppUrls.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/");
        dAppUrls.put("ClientCode", "MOBAPP");

        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "Abandon");
        joDapp.put("Abandon", dAppUrls.toString());

        return joDapp;
    }

    /**
     * Copies up to three deal fields from the link into the "DealsDetails" object; with none
     * present the payload is the string "{}".
     */
    public static JSONObject getDealsDetailsJsonObject(Uri data) throws JSONException {

        JSONObject dAppUrls = new JSONObject();
        if (data.getBooleanQueryParameter("Text", false)) {
            dAppUrls.put("Text", data.getQueryParameter("Text"));
        }
        if (data.getBooleanQueryParameter("title", false)) {
            dAppUrls.put("title", data.getQueryParameter("title"));
        }
        if (data.getBooleanQueryParameter("description", false)) {
            dAppUrls.put("description", data.getQueryParameter("description"));
        }
        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "DealsDetails");
        joDapp.put("DealsDetails", dAppUrls.toString());
        return joDapp;
    }

    /**
     * Rebuilds a DealsDetails object from one built earlier. It parses the string payload and
     * copies Text, title and description, skipping any that are missing or null. A payload that is
     * not JSON text makes the JSONObject constructor throw JSONException, and a missing
     * DealsDetails key gives an empty payload.
     */
    public static JSONObject getDealsDetailsJsonObject(JSONObject js) throws JSONException {
        JSONObject dAppUrls = new JSONObject();
        if (js.has("DealsDetails")) {
            JSONObject obj = new JSONObject(js.getString("DealsDetails"));
            if (!obj.isNull("Text")) {
                dAppUrls.put("Text", obj.get("Text"));
            }
            if (!obj.isNull("title")) {
                dAppUrls.put("title", obj.get("title"));
            }
            if (!obj.isNull("description")) {
                dAppUrls.put("description", obj.get("description"));
            }
        }


        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "DealsDetails");
        joDapp.put("DealsDetails", dAppUrls.toString());
        return joDapp;
    }

    public static JSONObject getRewardEarnJsonObject(Uri data) throws JSONException {
        JSONObject dAppUrls = new JSONObject();
        if (data.getBooleanQueryParameter("RewardEarnDealId", false)) {
            dAppUrls.put("RewardEarnDealId", data.getQueryParameter("RewardEarnDealId"));
        }
        JSONObject joDapp = new JSONObject();
        // The outer key is rewardEarnDealId, while the inner field keeps the link's capitalised
        // RewardEarnDealId.
        joDapp.put("pNav", "rewardEarnDealId");
        joDapp.put("rewardEarnDealId", dAppUrls.toString());
        return joDapp;
    }


    /**
     * Stores notification tracking values. Each one is written only when its parameter is present,
     * so values saved from an earlier link stay for the parameters this link lacks.
     */
    public static void setNotificationUtmSourcPreferences(Uri data, PreferencesManager mPreferencesManager) throws JSONException {
        if (data.getBooleanQueryParameter("Timeperiod", false)) {
            // The session stamp is the current time: the Date.toString text is parsed with the
            // given pattern and re-formatted to Constants.CABSUUIDFORMAT. It is refreshed only
            // together with Timeperiod.
            mPreferencesManager.setNotifactionSession(
                    Constants.getParseFormattoString(new Date().toString(), "EEE MMM dd HH:mm:ss Z yyyy", Constants.CABSUUIDFORMAT));
            mPreferencesManager.setNotifactionTimeperiod(data.getQueryParameter("Timeperiod"));
        }

        if (data.getBooleanQueryParameter("UTM_Source", false)) {
            mPreferencesManager.setNotifactionUTM_Source(data.getQueryParameter("UTM_Source"));
        }
        if (data.getBooleanQueryParameter("UTM_Medium", false)) {
            mPreferencesManager.setNotifactionUTM_Medium(data.getQueryParameter("UTM_Medium"));
        }
        if (data.getBooleanQueryParameter("UTM_Campaign", false)) {
            mPreferencesManager.setNotifactionUTM_Campaign(data.getQueryParameter("UTM_Campaign"));
        }
    }


    public static JSONObject getExploreSearchJsonObject(Uri data, PreferencesManager mPreferencesManager, Context mContext) throws JSONException {
        JSONObject obj = new JSONObject();
        // The payload here is a nested object rather than a string. If filters is absent,
        // getQueryParameter gives null and org.json put with a null value removes the key, so the
        // payload is an empty object.
        obj.put("filters", data.getQueryParameter("filters"));

        JSONObject joDapp = new JSONObject();
        joDapp.put("pNav", "Explore_Search");
        joDapp.put("Explore_Search", obj);
        return joDapp;
    }
}
