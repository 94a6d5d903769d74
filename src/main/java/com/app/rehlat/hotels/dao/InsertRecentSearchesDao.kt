/*
 * Stores and reads two recent-search lists through the app's content provider: hotel searches
 * under the HotelSearchData path of CONTENT_URI and trip-planner cities under tripPlannerDetails.
 * A save call starts an AsyncTask whose background step reads the current rows, deletes the last
 * one in the list once five are held, then inserts the new row; trip saves also skip a city that
 * is already stored, ignoring case. Reads either return the rows straight to the calling thread or
 * run an AsyncTask that passes them to a callback. Every read reverses the cursor order, and the
 * five-item trim depends on that order.
 */
package com.app.rehlat.hotels.dao

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import com.app.rehlat.common.dto.RecentSearchModel
import com.app.rehlat.common.utils.DataBaseConstants.CONTENT_URI
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import java.util.ArrayList
import org.json.JSONObject

class InsertRecentSearchesDao(context: Context) {
    private var sInstance: InsertRecentSearchesDao? = null
    private val TAG: String = InsertRecentSearchesDao::class.java.simpleName
    /**
     * Holds the application context, never the caller's own context. Only updateRecentDate reads
     * this field; the other methods use the Context passed to them.
     */
    private var mCtx: Context

    init {
        mCtx = context.applicationContext
    }


    /**
     * Returns at once; the read, trim and insert run on a background thread. The try only covers
     * starting the task, so a JSON error thrown later inside the task is not caught here.
     */
    fun saveHotelRecentSearchesInDatabase(
        mCtx: Context,
        searchHotelJson: String
    ) {
        try {
            SaveHotelsRecentSearch(mCtx).execute(searchHotelJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Declared inner so the background step can call the outer getHotelSearchResults and
     * deleteHotelsSearchItemsDetails.
     */
    @SuppressLint("StaticFieldLeak")
    inner class SaveHotelsRecentSearch(val mCtx: Context) :
        AsyncTask<String?, Void?, String>() {
        override fun doInBackground(vararg params: String?): String {

            // Calls the synchronous overload, which queries directly on this background thread.
            val itemslist =
                getHotelSearchResults(mCtx)
            // Keep at most five recent searches: the list is newest first, so drop the last one
            if (itemslist.size > 0) {
                if (itemslist.size >= 5) {
                    // Example: if the cursor yields sno 1..5, the reversed list is [5,4,3,2,1], so
                    // sno 1 is deleted and the insert brings the count back to five.
                    val sno = itemslist.get(itemslist.size - 1).sno
                    deleteHotelsSearchItemsDetails(mCtx, sno!!)
                }
            }
            // Expects a JSON object string; any other input throws JSONException here, and nothing
            // inside this method catches it.
            val obj = JSONObject(params[0].toString())
            var values: ContentValues = ContentValues()
            var cityName: String? = null
            // isNull is true for both a missing key and a JSON null, and in either case city_name
            // is stored as null.
            if (!obj.isNull("CityName")) cityName = obj.getString("CityName")
            getHotelSearchResults(mCtx)

            // The raw input string is stored unchanged rather than re-serialized from obj, so
            // readers get back exactly what the caller passed in.
            values.put("json_data", params[0]);
            values.put("city_name", cityName)
            mCtx.contentResolver.insert(
                Uri.withAppendedPath(CONTENT_URI, "HotelSearchData"),
                values
            )
            return ""
        }
    }

    /**
     * Returns every hotel row, decoding json_data into a SearchModel and copying the row's sno
     * into it so that later updates and deletes can target that row.
     */
    fun getHotelSearchResults(mCtx: Context): List<SearchModel> {
        var searchModelList: ArrayList<SearchModel> = ArrayList<SearchModel>()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = mCtx.contentResolver.query(
                Uri.withAppendedPath(CONTENT_URI, "HotelSearchData"),
                projection, null, null, null
            )
            // If query returns null, the !! throws inside the try, the exception is caught, and an
            // empty list is returned.
            DebugUtil.debugMessage(TAG, "--cursorcursorcursorcursor->>>" + cursor!!.getCount())
            if (cursor.moveToFirst()) {
                do {
                    val gsonnew = Gson()
                    var searchDataModel: SearchModel = SearchModel()
                    // A row whose json_data is null still appears in the list, as a default
                    // SearchModel with only sno set.
                    if(cursor.getString(
                            cursor.getColumnIndex("json_data")
                        )!=null)
                    { searchDataModel =
                        gsonnew.fromJson(
                            cursor.getString(
                                cursor.getColumnIndex("json_data")
                            ),
                            SearchModel::class.java
                        )}
                    val sno = cursor.getInt(cursor.getColumnIndex("sno"))
                    searchDataModel.sno = sno
                    searchModelList.add(searchDataModel)
                } while (cursor.moveToNext())
            }
            // The cursor is closed here on success; the check after the catch closes it when an
            // exception skipped this line.
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        // Reverses the cursor order, so a cursor yielding sno 1,2,3 becomes [3,2,1]; the save task
        // deletes the last element of this list.
        searchModelList.reverse()
        return searchModelList
    }

    /**
     * The int is written straight into the where clause, for example "sno = 7"; if no row matches,
     * nothing is deleted, and errors are only logged.
     */
    fun deleteHotelsSearchItemsDetails(mCtx: Context, messageID: Int) {
        try {
            var sno: String = "sno = $messageID"
            val tableName = "HotelSearchData"
            mCtx.getContentResolver().delete(
                Uri.withAppendedPath(CONTENT_URI, tableName), sno, null
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }


    /**
     * Runs the same query off the main thread and passes the list to the callback in
     * onPostExecute, which runs on the main thread.
     */
    fun getHotelSearchResults(mCtx: Context, hotelRecentSearchCallback: CallBackUtils.HotelRecentSearch) {
        try {
            GetHotelsRecentSearch(mCtx, hotelRecentSearchCallback).execute()
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    /**
     * Parses rows exactly as the synchronous getHotelSearchResults does, so a change to one parser
     * should be made to the other as well.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetHotelsRecentSearch(
        val mCtx: Context,
        val hotelRecentSearchCallback: CallBackUtils.HotelRecentSearch
    ) : AsyncTask<Void?, Void?, List<SearchModel>>() {
        override fun doInBackground(vararg params: Void?): List<SearchModel> {
            var searchModelList: ArrayList<SearchModel> = ArrayList<SearchModel>()
            var cursor: Cursor? = null
            try {
                val projection = arrayOf("*")
                cursor = mCtx.contentResolver.query(
                    Uri.withAppendedPath(CONTENT_URI, "HotelSearchData"),
                    projection, null, null, null
                )
                DebugUtil.debugMessage(TAG, "--cursorcursorcursorcursor->>>" + cursor!!.getCount())
                if (cursor.moveToFirst()) {
                    do {
                        val gsonnew = Gson()
                        var searchDataModel: SearchModel = SearchModel()
                        if(cursor.getString(
                                cursor.getColumnIndex("json_data")
                            )!=null)
                        { searchDataModel = gsonnew.fromJson(
                            cursor.getString(
                                cursor.getColumnIndex("json_data")
                            ),
                            SearchModel::class.java
                        )}
                        val sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        searchDataModel.sno = sno
                        searchModelList.add(searchDataModel)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
            searchModelList.reverse()
            return searchModelList
        }


        override fun onPostExecute(result: List<SearchModel>?) {
            super.onPostExecute(result)
            // doInBackground always returns a list, never null, so the !! holds; the callback
            // receives a mutable copy of that list.
            hotelRecentSearchCallback.getHotelRecentSearch(result!!.toMutableList())
        }


    }


    /**
     * Replaces only the json_data column of the HotelSearchData row whose sno equals index;
     * city_name keeps its old value. The where clause is built by concatenating index as text.
     */
    fun updateRecentDate(
        index: Int?,
        tableName: String,
        recentJsonObject: JSONObject
    ) {
        try {
            val values = ContentValues()
            values.put("json_data", recentJsonObject.toString())
            mCtx.contentResolver.update(
                Uri.withAppendedPath(CONTENT_URI, "HotelSearchData"),
                values,
                "sno = " + index,
                null
            )
        } catch (e: java.lang.Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Asynchronous trip read; the callback receives the rows on the main thread, newest-first in
     * the same reversed order as the synchronous read.
     */
    fun getTripSearchResults(mCtx: Context, tripPlannerRecentSearchCallBack: CallBackUtils.TripPlannerRecentSearch) {
        try {
            GetTripRecentSearch(mCtx, tripPlannerRecentSearchCallBack).execute()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()

        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetTripRecentSearch(
        val mCtx: Context,
        val tripPlannerRecentSearchCallBack: CallBackUtils.TripPlannerRecentSearch
    ) : AsyncTask<Void?, Void?, List<RecentSearchModel>>() {
        /**
         * Trip rows hold plain city_name and image_url columns with no JSON, and a null column
         * leaves the matching field of RecentSearchModel at its default.
         */
        override fun doInBackground(vararg params: Void?): List<RecentSearchModel> {
            var searchModelList: ArrayList<RecentSearchModel> = ArrayList<RecentSearchModel>()
            var cursor: Cursor? = null
            try {
                val projection = arrayOf("*")
                cursor = mCtx.contentResolver.query(
                    Uri.withAppendedPath(CONTENT_URI, "tripPlannerDetails"),
                    projection, null, null, null
                )
                DebugUtil.debugMessage(TAG, "--cursorcursorcursorcursor->>>" + cursor!!.getCount())
                if (cursor.moveToFirst()) {
                    do {
                        var user: RecentSearchModel = RecentSearchModel()
                        if(cursor.getString(
                                cursor.getColumnIndex("city_name")
                            )!=null){
                            user.recentCityData = cursor.getString(
                                cursor.getColumnIndex("city_name")
                            )}
                        if(cursor.getString(
                                cursor.getColumnIndex("image_url")
                            )!=null){
                            user.image_url = cursor.getString(
                            cursor.getColumnIndex("image_url")
                        )}

                        val sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        user.sno = sno
                        searchModelList.add(user)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
            searchModelList.reverse()
            return searchModelList
        }

        override fun onPostExecute(result: List<RecentSearchModel>?) {
            super.onPostExecute(result)
            // The !! holds because doInBackground always returns a list; the callback gets a
            // mutable copy.
            tripPlannerRecentSearchCallBack.getTripPlannerRecentSearch(result!!.toMutableList())
        }
    }


    /**
     * tripData is the city name and is stored in city_name; imageurl is stored next to it in
     * image_url.
     */
    fun saveTripsRecentSearchesInDatabase(
        mCtx: Context,
        tripData:String,
        imageurl:String
    ){
        try {
            SaveTripPlannerRecentSearch(mCtx,imageurl).execute(tripData)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    @SuppressLint("StaticFieldLeak")
    inner class SaveTripPlannerRecentSearch(val mCtx: Context,val imageurl:String) :
        AsyncTask<String?, Void?, String>() {
        override fun doInBackground(vararg params: String?): String {

            // The list is read once, before the trim, and that same snapshot is used both to pick
            // the row to delete and for the duplicate check below.
            val itemslist = getTripSearchResults(mCtx)

            var isAlreadySaved = false

            // Keep at most five recent searches: the list is newest first, so drop the last one
            if (itemslist.isNotEmpty()) {
                // The trim runs before the duplicate check, so with five rows stored, re-saving a
                // city that is already present deletes one row and inserts nothing, leaving four.
                if (itemslist.size >= 5) {
                    val sno = itemslist.get(itemslist.size - 1).sno
                    deleteTripSearchItemsDetails(mCtx, sno!!)
                }
            }

            var values: ContentValues = ContentValues()

            val cityName = params[0]


            for (searchModel in itemslist) {

                // The comparison ignores case, so "Dubai" matches a stored "dubai"; if cityName is
                // null, it matches only a row whose city_name was null.
                if (cityName.equals(searchModel.recentCityData,true)) {
                    isAlreadySaved = true
                    break

                }

            }


            // A new row is inserted only when no stored city matched, so each city is kept once
            // per snapshot.
            if (!isAlreadySaved) {
                values.put("city_name", cityName)
                values.put("image_url", imageurl)
                var insert = mCtx.contentResolver.insert(
                    Uri.withAppendedPath(CONTENT_URI, "tripPlannerDetails"),
                    values
                )
                System.out.println("Dana" + insert)
            }

            return ""
        }
    }


    /**
     * Synchronous trip read with the same mapping as GetTripRecentSearch; if the query fails or
     * returns null, it yields an empty list.
     */
    fun getTripSearchResults(mCtx: Context) : List<RecentSearchModel>{
        var searchModelList: ArrayList<RecentSearchModel> = ArrayList<RecentSearchModel>()
        var cursor: Cursor? = null
        try {
            val projection = arrayOf("*")
            cursor = mCtx.contentResolver.query(
                Uri.withAppendedPath(CONTENT_URI, "tripPlannerDetails"),
                projection, null, null, null
            )
            DebugUtil.debugMessage(TAG, "--cursorcursorcursorcursor->>>" + cursor!!.getCount())
            if (cursor.moveToFirst()) {
                do {
                    var user: RecentSearchModel = RecentSearchModel()
                    if(cursor.getString(
                            cursor.getColumnIndex("city_name")
                        )!=null){
                        user.recentCityData = cursor.getString(
                            cursor.getColumnIndex("city_name")
                        )}
                    if(cursor.getString(
                            cursor.getColumnIndex("image_url")
                        )!=null){
                        user.image_url = cursor.getString(
                            cursor.getColumnIndex("image_url")
                        )}

                    val sno = cursor.getInt(cursor.getColumnIndex("sno"))
                    user.sno = sno
                    searchModelList.add(user)
                } while (cursor.moveToNext())
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        // Reversed for the same reason as the hotel list: the save task deletes the last element,
        // which is the first row the cursor returned.
        searchModelList.reverse()
        return searchModelList
    }






    /**
     * Same where-clause pattern as deleteHotelsSearchItemsDetails, applied to the
     * tripPlannerDetails path; failures are logged and not rethrown.
     */
    fun deleteTripSearchItemsDetails(mCtx: Context, messageID: Int) {
        try {
            var sno: String = "sno = $messageID"

            val tableName = "tripPlannerDetails"

            mCtx.getContentResolver().delete(
                Uri.withAppendedPath(CONTENT_URI, tableName), sno, null
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }


}
