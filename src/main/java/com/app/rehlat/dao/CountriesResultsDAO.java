/*
 * Caches lookup data through a ContentResolver, addressing each table by appending a path segment
 * (countries, currency, callus, server_date, fromSearchData) to DataBaseConstants.CONTENT_URI.
 * Country, currency and call-us data are each stored whole as one JSON string per row and parsed
 * back into a JSONArray or JSONObject on read, while the server date is kept as a plain string.
 * Every instance shares the static application Context set by the constructor, so getInstance or
 * the constructor must run before any other method. Most methods catch failures and fall back to
 * null, an empty string or no change instead of throwing; clearNewsData lets resolver errors reach
 * the caller.
 */
package com.app.rehlat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.app.rehlat.common.utils.DataBaseConstants;
import com.app.rehlat.utils.DebugUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountriesResultsDAO {
    /**
     * The runtime simple class name, used as the log tag for every DebugUtil call here.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Lazily created shared instance; because getInstance is synchronized, concurrent first calls
     * still create only one.
     */
    private static CountriesResultsDAO sInstance = null;
    /**
     * Static, so it is shared by every instance; each constructor call overwrites it and all
     * methods read it.
     */
    private static Context mCtx;

    /**
     * Initializes the Instance and gets the context
     *
     * @param context
     * @return
     */
    public static synchronized CountriesResultsDAO getInstance(Context context) {
        // Through getInstance, only the first caller's context is used; later contexts are ignored
        // once sInstance exists.
        if (null == sInstance) {
            sInstance = new CountriesResultsDAO(context);
        }
        return sInstance;
    }

    /**
     * Constructor - Get the context
     *
     * @param context
     */
    public CountriesResultsDAO(Context context) {

        // The application context is kept so the static field does not hold on to a shorter-lived
        // Activity that was passed in.
        mCtx = context.getApplicationContext();
    }

    /**
     * Insert all the countries list
     * @param countriesJsonArray
     */
    public void insertCountriesArray(JSONArray countriesJsonArray) {
        // Failures, including a null array whose toString call throws, are logged and swallowed,
        // so the caller gets no sign that the insert did not happen.
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "INSERT SEARCH ITEM LIST-------------------------------------------------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

            // insert adds a row rather than replacing earlier ones, so repeated calls leave
            // several rows and getCountriesArray returns the last one the cursor yields.
            ContentValues values = new ContentValues();
            values.put("countries_json_data", countriesJsonArray.toString());

            mCtx.getContentResolver().insert(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "countries"), values);

        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Delete a countries row by its sno
     * @param messageID
     */
    public void deleteMessagesItemsDetails(int messageID) {
        try {
            // The selection matches rows whose sno equals messageID, built by concatenating the
            // int into the clause text.
            mCtx.getContentResolver().delete(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "countries"), "sno"
                            + " = " + messageID, null);

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Get all the countries list
     * @return
     */
    public JSONArray getCountriesArray() {
        JSONArray countryarray = null;

        try {
            // "*" asks for every column, though only countries_json_data is read below.
            final String[] projection = {
                    "*"};

            Cursor cursor = mCtx.getContentResolver().query(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "countries"), projection, null, null, null);

            // An empty table skips the loop and leaves countryarray null.
            if (cursor != null && cursor.moveToFirst()) {
                // Each row overwrites countryarray, so with three rows the result is parsed from
                // the third.
                do {
                    int countrycolumn = cursor
                            .getColumnIndex("countries_json_data");

                    // get the stored json
                    String Results = cursor.getString(countrycolumn);
                    // Invalid JSON throws here and is caught below, ending the read.
                    countryarray = new JSONArray(Results);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the table is empty or the query or parse fails.
        return countryarray;

    }

    /**
     * insert all the currency list
     * @param countriesJsonArray
     */
    public void insertCurrencyArray(JSONArray countriesJsonArray) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "INSERT SEARCH ITEM LIST-------------------------------------------------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

            ContentValues values = new ContentValues();
            // Currency rows use their own table and column, read back by getCurrencyArray.
            values.put("currency_json_data", countriesJsonArray.toString());

            mCtx.getContentResolver().insert(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "currency"), values);

        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * insert all the callus details
     * @param countriesJsonArray
     */
    public void insertCallUsArray(JSONObject countriesJsonArray) {
        try {
            DebugUtil.INSTANCE.debugMessage(TAG,
                    "INSERT SEARCH ITEM LIST-------------------------------------------------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

            ContentValues values = new ContentValues();
            // The call-us data is a JSONObject rather than an array, and getCallUsArray parses it
            // back with new JSONObject.
            values.put("call_us_json_data", countriesJsonArray.toString());

            mCtx.getContentResolver().insert(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "callus"), values);

        } catch (Exception e) {
            e.printStackTrace();
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Get all the Callus details
     * @return
     */
    public JSONObject getCallUsArray() {
        JSONObject countryarray = null;

        try {
            final String[] projection = {
                    "*"};

            Cursor cursor = mCtx.getContentResolver().query(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "callus"), projection, null, null, null);

            // Same last-row-wins loop as getCountriesArray, but building a JSONObject.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int countrycolumn = cursor
                            .getColumnIndex("call_us_json_data");

                    // get the stored json
                    String Results = cursor.getString(countrycolumn);
                    countryarray = new JSONObject(Results);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryarray;

    }

    /**
     * Delete a currency row by its sno
     *
     * @param messageID
     */
    public void deleteCurrencyArray(int messageID) {
        try {
            // Same sno equality delete as deleteMessagesItemsDetails, against the currency table.
            mCtx.getContentResolver().delete(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "currency"), "sno"
                            + " = " + messageID, null);
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Get all the Currency list
     * @return
     */
    public JSONArray getCurrencyArray() {
        JSONArray currencyarray = null;

        try {
            final String[] projection = {
                    "*"};

            Cursor cursor = mCtx.getContentResolver().query(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "currency"), projection, null, null, null);

            // Last-row-wins as above; an empty table returns null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int countrycolumn = cursor
                            .getColumnIndex("currency_json_data");

                    // get the stored json
                    String Results = cursor.getString(countrycolumn);
                    currencyarray = new JSONArray(Results);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currencyarray;

    }

    /**
     * Get the stored server date
     * @return
     */
    public String getServerDate() {

        try {
            final String[] projection = {
                    "*"};

            Cursor cursor = mCtx.getContentResolver().query(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "server_date"), projection, null, null, null);

            // Only the first row is read: the loop body closes the cursor and returns, so
            // moveToNext is never reached.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int countrycolumn = cursor
                            .getColumnIndex("server_date");

                    // get the stored date
                    String Results = cursor.getString(countrycolumn);
                    cursor.close();
                    return Results;

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
        // The empty string stands for no stored date or a failed query.
        return "";

    }

    /**
     * Replace the stored server date
     * @param date
     */
    public void insertServerDate(String date) {
        try {
            // Removing every row before the insert means the first row getServerDate reads is this
            // date, as long as the insert succeeds.
            mCtx.getContentResolver().delete(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "server_date"), null, null);

            ContentValues values = new ContentValues();
            values.put("server_date", date);

            mCtx.getContentResolver().insert(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "server_date"), values);


        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);

        }
    }

    /**
     * Delete a recent search item by its sno
     *
     * @param messageID
     */
    public void deleteRecentSearchItems(String messageID) {
        try {
            // Unlike the sno deletes above, messageID is passed as a selection argument bound to
            // the ? placeholder.
            mCtx.getContentResolver().delete(
                    Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                            "fromSearchData"), "sno" + " = ?",
                    new String[]{messageID});

        } catch (Exception e) {
            DebugUtil.INSTANCE.debugThrowable(TAG, e);
        }
    }

    /**
     * Clear all recent search data
     */
    public void clearNewsData() {

        // No try/catch here, so any exception from the resolver propagates to the caller.
        mCtx.getContentResolver().delete(
                Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,
                        "fromSearchData"), null, null);
    }
}
