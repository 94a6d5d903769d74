/*
 * Caches flight deals, recent flight and hotel trips, and home-screen recent searches as JSON text
 * rows behind a content provider, each table addressed by appending its name to
 * DataBaseConstants.CONTENT_URI. The trip and deal insert methods delete the table's rows first,
 * so each of those tables holds only the latest snapshot; readers walk every row and parse the
 * stored text back into JSONObject or JSONArray. Recent searches take a different path:
 * insertHomeRecentSearches starts FromCursorAsyncTask, which reads the existing rows on a
 * background thread and hands them to a callback that trims the oldest row and inserts the new
 * one. Most failures are caught and logged, so callers get empty or null results rather than
 * exceptions.
 */
package com.app.rehlat.mytrips.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.net.Uri
import android.os.AsyncTask
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.DataBaseConstants
import com.app.rehlat.flights.dto.RecentSearchBean
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.utils.DebugUtil
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections

/**
 * Every method reaches storage through this context's contentResolver; the two trip insert methods
 * also cast its applicationContext to Application to clear that object's cached trip lists.
 */
class TripsResultsDao(val context: Context) {
    private val TAG = TripsResultsDao::class.java.simpleName



    /**
     * Deletes first and then inserts one row holding the serialized object in json_data, so the
     * table keeps one deal snapshot. A delete failure is swallowed inside deleteFlightDeals and
     * the insert still runs; if the insert throws, the old rows are already gone.
     */
    fun insertFlightsDeals(jsonObject: JSONObject) {
        try {
            deleteFlightDeals()
            val values = ContentValues()
            values.put("json_data", jsonObject.toString())
            val insertStatus = context.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_deals"), values)
            DebugUtil.debugMessage(TAG, "----------INSERTING MOBILE DEALS DATA--------->>>>>>>>>>>>>>>>>>>>>>>>>>$insertStatus")
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Gives the json_data of the last row that has one, which is the single row insertFlightsDeals
     * leaves. Returns null when the table is empty, the query yields no cursor, or parsing throws
     * before any row was read.
     */
    fun getFlightDealsJson(): JSONObject? {
        var dealsJson: JSONObject? = null
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_deals"), projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("json_data")) != null) {
                        dealsJson = JSONObject(cursor.getString(cursor.getColumnIndex("json_data")))
                    }
                } while (cursor.moveToNext())
            }
            // Closes on the normal path; the check after the catch closes the cursor only when an
            // exception skipped this line, and isClosed prevents a second close.
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return dealsJson
    }

    fun deleteFlightDeals() {
        try {
            context.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_deals"), null, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Replaces the table with at most the first five trips in list order: a list of 8 stores
     * indexes 0 to 4, and an empty list just leaves the table empty. Rows go in one insert at a
     * time, so an exception partway keeps the rows already written and skips clearing
     * flightsCacheTrips.
     */
    fun insertFlightsTrips(cacheUpcomingTripsList: List<CacheTrip>) {
        try {
            deleteFlightTrips()
            val values = arrayOfNulls<ContentValues>(cacheUpcomingTripsList.size)

            var insertCount = cacheUpcomingTripsList.size
            if (insertCount > 5)
                insertCount = 5
            for (i in 0 until insertCount) {
                val cacheUpcomingTrips = cacheUpcomingTripsList[i]
                val tripValues = ContentValues()
                // The column name must match the selection used by getFlightTripsDetailsJson, or
                // lookups by booking find nothing.
                tripValues.put("bookind_id", cacheUpcomingTrips.bookingid)
                tripValues.put("json_data", cacheUpcomingTrips.tripJson.toString())
                tripValues.put("details_json_data", cacheUpcomingTrips.tripDetailsJson.toString())
                val s = context.contentResolver
                val uri = Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_trips")
                s.insert(uri, tripValues)
            }
            (context.applicationContext as Application).flightsCacheTrips.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    fun deleteFlightTrips() {
        try {
            context.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_trips"), null, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    /**
     * Builds the array in cursor order, skipping rows whose json_data is null. An empty table or a
     * failed query gives an empty array; a parse error stops the walk and returns only the objects
     * parsed before it.
     */
    fun getFlightTripsJsonArray(): JSONArray {
        val tripsArray = JSONArray()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_trips"), projection, null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("json_data")) != null) {
                        val tripObject = JSONObject(cursor.getString(cursor.getColumnIndex("json_data")))
                        tripsArray.put(tripObject)
                    }
                } while (cursor.moveToNext())
            }
            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return tripsArray
    }

    /**
     * The Int is written straight into the selection, e.g. 1234 gives "(bookind_id = 1234)". The
     * last matching row's details_json_data wins, and an empty JSONObject comes back when no row
     * matches or the query fails.
     */
    fun getFlightTripsDetailsJson(bookingID: Int): JSONObject {
        var tripsDetailsJson = JSONObject()
        var cursor: Cursor? = null
        val selectionClause = "(bookind_id = $bookingID)"
        try {
            val projection = arrayOf("*")
            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_trips"), projection, selectionClause, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("details_json_data")) != null) {
                        tripsDetailsJson = JSONObject(cursor.getString(cursor.getColumnIndex("details_json_data")))
                    }
                } while (cursor.moveToNext())
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return tripsDetailsJson
    }

    /**
     * Same flow as insertFlightsTrips against hotels_trips: at most five rows, kept in list order,
     * and hotelsCacheTrips is cleared only after every insert succeeded.
     */
    fun insertHotelsTrips(cacheUpcomingTripsList: List<CacheTrip>) {
        try {
            deleteHotelsTrips()
            val values = arrayOfNulls<ContentValues>(cacheUpcomingTripsList.size)

            var insertCount = cacheUpcomingTripsList.size
            if (insertCount > 5)
                insertCount = 5
            for (i in 0 until insertCount) {
                val cacheUpcomingTrips = cacheUpcomingTripsList[i]
                val tripValues = ContentValues()
                tripValues.put("bookind_id", cacheUpcomingTrips.bookingid)
                tripValues.put("json_data", cacheUpcomingTrips.tripJson.toString())
                tripValues.put("details_json_data", cacheUpcomingTrips.tripDetailsJson.toString())
                val s = context.contentResolver
                val uri = Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotels_trips")
                s.insert(uri, tripValues)
            }
            (context.applicationContext as Application).hotelsCacheTrips.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    fun deleteHotelsTrips() {
        try {
            context.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotels_trips"), null, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    /**
     * Mirrors getFlightTripsJsonArray for hotels_trips: rows in cursor order, rows with null
     * json_data skipped, and an empty array on failure.
     */
    fun getHotelsTripsJsonArray(): JSONArray {
        val tripsArray = JSONArray()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotels_trips"), projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("json_data")) != null) {
                        val tripObject = JSONObject(cursor.getString(cursor.getColumnIndex("json_data")))
                        tripsArray.put(tripObject)
                    }
                } while (cursor.moveToNext())
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return tripsArray
    }

    /**
     * Mirrors getFlightTripsDetailsJson for hotels_trips, selecting on the same bookind_id column
     * that insertHotelsTrips writes.
     */
    fun getHotelsTripDetailsJson(bookingID: Int): JSONObject {
        var tripsDetailsJson = JSONObject()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            val selectionClause = "(bookind_id = $bookingID)"

            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotels_trips"), projection, selectionClause, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("details_json_data")) != null) {
                        tripsDetailsJson = JSONObject(cursor.getString(cursor.getColumnIndex("details_json_data")))
                    }
                } while (cursor.moveToNext())
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return tripsDetailsJson
    }

    /**
     * Unlike insertFlightsTrips, this neither clears the table nor limits the row count. It
     * returns the Int count from bulkInsert widened to Long, or 0 when an SQLException is caught;
     * other exception types reach the caller.
     */
    fun insertBulkFlightsTrips(contentValues: Array<ContentValues>): Long {
        var insertStatus: Long = 0
        try {
            insertStatus = context.contentResolver.bulkInsert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "flights_trips"), contentValues).toLong()
        } catch (e: SQLException) {
            e.message
        }

        return insertStatus
    }

    /**
     * Returns at once; the row is written later on the main thread, when the task's onPostExecute
     * runs the callback. As an AsyncTask, execute has to be called from the main thread.
     */
    fun insertHomeRecentSearches(recentSearchJson: JSONObject) {
        try {
            FromCursorAsyncTask(getFromCursorResultsCallbackListener(recentSearchJson)).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The listener captures fromJsonObject and runs in onPostExecute, so its delete and insert
     * happen on the main thread. With 7 rows stored, only the oldest is removed before the insert,
     * so 7 remain. The inner try lets insert failures be logged through DebugUtil as well.
     */
    internal fun getFromCursorResultsCallbackListener(fromJsonObject: JSONObject): CallBackUtils.CursorResultsCallbackListener {
        return CallBackUtils.CursorResultsCallbackListener { recentSearchBeans ->
            try {
                // The last index is the first row the cursor returned, the oldest, because
                // doInBackground reverses the list. With 6 rows stored, one is deleted and one
                // inserted, so 6 remain.
                if (recentSearchBeans.size >= 6) {
                    deleteOldRecentSearch(recentSearchBeans[recentSearchBeans.size - 1].sno)
                }
                try {
                    val values = ContentValues()
                    values.put("recent_json_data", fromJsonObject.toString())
                    context.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HomeRecentSearchData"), values)
                } catch (e: Exception) {
                    e.printStackTrace()
                    DebugUtil.debugThrowable(TAG, e)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * sno is an Int, so the clause becomes e.g. "sno = 42" and removes only rows carrying that
     * number.
     */
    fun deleteOldRecentSearch(sno: Int) {
        try {
            context.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HomeRecentSearchData"), "sno = $sno", null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    /**
     * Returns searches in the provider's cursor order, not reversed the way FromCursorAsyncTask
     * orders them for trimming; rows with null recent_json_data are skipped.
     */
    fun getHomeRecentSearchesJsonArray(): JSONArray {
        val tripsArray = JSONArray()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HomeRecentSearchData"), projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(cursor.getColumnIndex("recent_json_data")) != null) {
                        val tripObject = JSONObject(cursor.getString(cursor.getColumnIndex("recent_json_data")))
                        tripsArray.put(tripObject)
                    }
                } while (cursor.moveToNext())
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return tripsArray
    }

    /**
     * Declared inner so doInBackground can use the outer context and TAG.
     */
    inner class FromCursorAsyncTask : AsyncTask<Void, Void, List<RecentSearchBean>> {
        var mCursorResultsCallbackListener: CallBackUtils.CursorResultsCallbackListener

        constructor(mCursorResultsCallbackListener: CallBackUtils.CursorResultsCallbackListener): super() {
            this.mCursorResultsCallbackListener = mCursorResultsCallbackListener
        }

        /**
         * Runs on a background thread. Each row yields a bean, including rows whose JSON is null
         * (jsonObject stays unset), so the list size counts every stored row for the trimming
         * check. If the query returns null, the !! throws, the catch swallows it, and an empty
         * list makes the callback insert without trimming.
         */
        override fun doInBackground(vararg params: Void): List<RecentSearchBean> {
            val recentSearchBeans = ArrayList<RecentSearchBean>()
            var cursor: Cursor? = null
            try {
                val projection = arrayOf("*")
                cursor = context.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HomeRecentSearchData"), projection, null, null, null)
                DebugUtil.debugMessage(TAG, "--cursorcursorcursorcursor->>>" + cursor!!.count)
                if (cursor.moveToFirst()) {
                    do {
                        val recentSearchBean = RecentSearchBean()
                        recentSearchBean.sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        if (cursor.getString(cursor.getColumnIndex("recent_json_data")) != null) {
                            val recentSearchObject = JSONObject(cursor.getString(cursor.getColumnIndex("recent_json_data")))
                            recentSearchBean.jsonObject = recentSearchObject
                        }
                        recentSearchBeans.add(recentSearchBean)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
            // For rows read with sno 1, 2, 3 the list becomes 3, 2, 1.
            Collections.reverse(recentSearchBeans) // Reverse the cursor order

            return recentSearchBeans
        }

        /**
         * Runs on the main thread with the list from doInBackground and passes it unchanged to the
         * stored listener.
         */
        override fun onPostExecute(recentSearchBeans: List<RecentSearchBean>) {
            super.onPostExecute(recentSearchBeans)
            mCursorResultsCallbackListener.getCursorResults(recentSearchBeans)
        }
    }

}
