/*
 * Stores flight search results and the recent-search history in tables reached through the app's
 * content provider, and builds SQL selection strings from filter maps. insertResultItem writes
 * result rows one at a time. getResultsData reads them back on the calling thread, and
 * getTwoWayResultsData reads them on an AsyncTask that passes the matching _result values to a
 * callback. A filter map becomes a selection made of parenthesised refundable, price, stops, time
 * and airline clauses joined with AND. A recent search is saved in two passes of
 * FromCursorAsyncTask: the first pass reads the stored rows and trims them, and the second reads
 * again and then updates or inserts. Every database call uses the application context held in the
 * companion object, so an instance must be created before any of them runs.
 */
package com.app.rehlat.flights.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import com.app.rehlat.common.callbacks.CallBackUtils.CursorResultsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.GetFilteredTwoWayResultsCallback
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.DataBaseConstants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.RecentSearchBean
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.utils.DebugUtil
import java.util.Calendar
import org.json.JSONObject

/**
 * The constructor only refreshes the context shared by all instances. Creating another instance
 * directly, rather than through getInstance, changes the context that every existing instance
 * uses.
 */
class FlightSearchResultsDAO(context: Context) {
    /**
     * The class's simple name, used as the tag for every DebugUtil log call here.
     */
    private val TAG: String = FlightSearchResultsDAO::class.java.simpleName

    init {
        // The application context is stored instead of the caller's context because mCtx lives in
        // the companion object, and a static reference to an Activity would keep it alive after it
        // is destroyed.
        mCtx = context.applicationContext
    }

    /* Builds the selection for round-trip result filters */
    fun getTwoWayQuery(stringListMap: LinkedHashMap<String, List<String>>): String {
        // Clauses are written in a fixed order: refundable, price, outbound stops, return stops,
        // outbound time, inbound time, airline. Each block adds a trailing AND only when a later
        // block will also be written. An empty map, or one whose lists are all empty, gives an
        // empty string.
        val columnvalues = StringBuilder()
        // Refundable must come first and price second. Each helper decides on its trailing AND by
        // looking only at the keys handled after it.
        preparingRefundableQuery(stringListMap, columnvalues)
        preparingPricingQuery(stringListMap, columnvalues)
        // Example: ["0","1"] gives "( _noofstops = 0 or _noofstops = 1 )". Values are appended as
        // given, without quotes, so the comparison is numeric only when the text is a number.
        if (stringListMap["_noofstops"] != null && stringListMap["_noofstops"]!!.isNotEmpty()) {
            val outStopValues = stringListMap["_noofstops"]
            columnvalues.append("( ")
            var index = 0
            while (index < outStopValues!!.size) {
                columnvalues.append("_noofstops = ").append(outStopValues[index])
                if (index != outStopValues.size - 1) columnvalues.append(" or ")
                index++
            }
            columnvalues.append(" )")
            // Only later blocks are checked here. Refundable and price come earlier and have
            // already added their own AND.
            if (stringListMap["_noofstopsReturn"] != null && stringListMap["_noofstopsReturn"]!!.isNotEmpty()
                || stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty()
                || stringListMap["_inboundtime"] != null && stringListMap["_inboundtime"]!!.isNotEmpty()
                || stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()
            ) {
                columnvalues.append(" AND ")
            }
        }
        // The key is _noofstopsReturn but the column written into the selection is
        // _noofstopsreturn.
        if (stringListMap["_noofstopsReturn"] != null && stringListMap["_noofstopsReturn"]!!.isNotEmpty()) {
            val outStopValues = stringListMap["_noofstopsReturn"]
            columnvalues.append("( ")
            var index = 0
            while (index < outStopValues!!.size) {
                columnvalues.append("_noofstopsreturn = ").append(outStopValues[index])
                if (index != outStopValues.size - 1) columnvalues.append(" or ")
                index++
            }
            columnvalues.append(" )")
            if (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty()
                || stringListMap["_inboundtime"] != null && stringListMap["_inboundtime"]!!.isNotEmpty()
                || stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()
            ) {
                columnvalues.append(" AND ")
            }
        }

        // Each entry chooses its form by length. More than four characters is a "low-high" range
        // written with between. Exactly three characters becomes "< value" and exactly four
        // becomes "> value". Other lengths add nothing. Example: ["600-1200","1800"] gives "(
        // _outboundtime  between 600 AND 1200 or  _outboundtime  > 1800 )".
        if (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty()) {
            // These flags record which forms have already been written: equalGreater by the <
            // form, equalLess by the > form, and splitgreater2dig by the range form. Each branch
            // checks them to decide whether " or " goes in front of its clause.
            var equalGreater = false
            var equalLess = false
            var splitgreater2dig = false
            val outboundtime = stringListMap["_outboundtime"]
            columnvalues.append("( ")
            var index = 0
            while (index < outboundtime!!.size) {
                if (outboundtime[index].length > 4) {
                    if (equalGreater || equalLess || splitgreater2dig) columnvalues.append(" or ")
                    columnvalues.append("_outboundtime ")
                    columnvalues.append(" between ")
                    // Only the first two parts of the split are used, so "600-1200" gives 600 and
                    // 1200. An entry longer than four characters with no dash leaves one part, and
                    // reading splitgreater[1] then throws IndexOutOfBoundsException.
                    var splitgreater = outboundtime[index].split("-").dropLastWhile { it.isEmpty() }
                    var outminPrice = splitgreater[0]
                    var outmaxPrice = splitgreater[1]
                    columnvalues.append(outminPrice)
                    columnvalues.append(" AND ")
                    columnvalues.append(outmaxPrice)
                    splitgreater2dig = true
                }else if (outboundtime[index].length == 3) {
                    if (splitgreater2dig || equalLess) columnvalues.append(" or ")
                    columnvalues.append(" _outboundtime ")
                    columnvalues.append(" < ").append(outboundtime[index])
                    equalGreater = true
                }
                else if (outboundtime[index].length == 4) {
                    if (splitgreater2dig || equalGreater) columnvalues.append(" or ")
                    columnvalues.append(" _outboundtime ")
                    columnvalues.append(" > ").append(outboundtime[index])
                    equalLess = true
                }

                index++

            }
            columnvalues.append(" )")
            // Only the inbound-time and airline blocks can still follow, so only those keys decide
            // the AND.
            if (stringListMap["_inboundtime"] != null
                && stringListMap["_inboundtime"]!!.isNotEmpty()
                || stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()
            ) columnvalues.append(" AND ")
        }

        // Same rules as the outbound block, applied to _inboundtime. insertResultItem stores 0 in
        // this column for one-way rows.
        if (stringListMap["_inboundtime"] != null && stringListMap["_inboundtime"]!!.isNotEmpty()) {
            var equalGreater = false
            var equalLess = false
            var splitgreater2dig = false
            val inboundtime = stringListMap["_inboundtime"]
            columnvalues.append("( ")
            var index = 0
            while (index < inboundtime!!.size) {
                if (inboundtime[index].length > 4) {
                    if (equalGreater || equalLess || splitgreater2dig) columnvalues.append(" or ")
                    columnvalues.append("_inboundtime ")
                    columnvalues.append(" between ")
                    var splitgreater = inboundtime[index].split("-").dropLastWhile { it.isEmpty() }
                    var outminPrice = splitgreater[0]
                    var outmaxPrice = splitgreater[1]
                    columnvalues.append(outminPrice)
                    columnvalues.append(" AND ")
                    columnvalues.append(outmaxPrice)
                    splitgreater2dig = true
                }else if (inboundtime[index].length == 3) {
                    if (splitgreater2dig || equalLess) columnvalues.append(" or ")
                    columnvalues.append(" _inboundtime ")
                    columnvalues.append(" < ").append(inboundtime[index])
                    equalGreater = true
                }
                else if (inboundtime[index].length == 4) {
                    if (splitgreater2dig || equalGreater) columnvalues.append(" or ")
                    columnvalues.append(" _inboundtime ")
                    columnvalues.append(" > ").append(inboundtime[index])
                    equalLess = true
                }

                index++

            }
            columnvalues.append(" )")
            // Airline is the last block, so it is the only one that can require an AND here.
            if (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty())
                columnvalues.append(" AND ")
        }
        // Names are matched as substrings. A round-trip row stores both legs' airline values
        // joined by "-", so a name on either leg matches. Example: ["XY"] gives "( _airlinename
        // LIKE '%XY%' )".
        if (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()) {
            val airlinename = stringListMap["_airlinename"]
            columnvalues.append("( ")
            var index = 0
            while (index < airlinename!!.size) {
                columnvalues.append("_airlinename LIKE ")
                // quotes are doubled so the name stays a single SQL literal
                columnvalues.append("'%" + airlinename[index].replace("'", "''") + "%'")
                if (index != airlinename.size - 1) columnvalues.append(" or ")
                index++
            }
            columnvalues.append(" )")
        }

        return columnvalues.toString()
    }

    /**
     * Only the first entry of _priceRange is read, in the form "min:max". Example: "100:500" gives
     * "(_price >= 100 AND _price <= 500 )". Both halves go through toInt. A non-numeric half
     * throws NumberFormatException, and "100:" loses its empty last part and throws on
     * outsplit[1]; either exception leaves the query builder.
     */
    private fun preparingPricingQuery(
        stringListMap: LinkedHashMap<String, List<String>>,
        columnvalues: StringBuilder
    ) {
        if (stringListMap["_priceRange"] != null && stringListMap["_priceRange"]!!.isNotEmpty()) {
            val outsplit = stringListMap["_priceRange"]!![0].split(":").toTypedArray().dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            val outminPrice: Int
            val outmaxPrice: Int
            outminPrice = outsplit[0].toInt()
            outmaxPrice = outsplit[1].toInt()
            columnvalues.append("(")
            columnvalues.append("_price >= ")
            columnvalues.append(outminPrice)
            columnvalues.append(" AND ")
            columnvalues.append("_price <= ")
            columnvalues.append(outmaxPrice)
            columnvalues.append(" )")


            // This check covers every key both builders handle after price, including the
            // round-trip-only keys.
            if ((stringListMap["_noofstops"] != null && stringListMap["_noofstops"]!!.isNotEmpty())
                || (stringListMap["_noofstopsReturn"] != null && stringListMap["_noofstopsReturn"]!!.isNotEmpty())
                || (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty())
                || (stringListMap["_inboundtime"] != null && stringListMap["_inboundtime"]!!.isNotEmpty())
                || (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty())
            ) {
                columnvalues.append(" AND ")
            }

        }
    }

    /**
     * Filter by refundable
     */
    private fun preparingRefundableQuery(
        stringListMap: LinkedHashMap<String, List<String>>,
        columnvalues: StringBuilder
    ) {
        // Only the first entry is used and it must parse as an int. Example: ["1"] gives
        // "(_refundable = 1 )", which matches the 1 or 0 that insertResultItem stores.
        if (stringListMap["_refundable"] != null && stringListMap["_refundable"]!!.isNotEmpty()) {
            val suppliername = stringListMap["_refundable"]
            columnvalues.append("(")
            columnvalues.append("_refundable = ")
            columnvalues.append(suppliername!![0].toInt())
            columnvalues.append(" )")

            // Price is included because its block is written immediately after this one.
            if ((stringListMap["_priceRange"] != null && stringListMap["_priceRange"]!!.isNotEmpty())
                || (stringListMap["_noofstopsReturn"] != null && stringListMap["_noofstopsReturn"]!!.isNotEmpty())
                || (stringListMap["_noofstops"] != null && stringListMap["_noofstops"]!!.isNotEmpty())
                || (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty())
                || (stringListMap["_inboundtime"] != null && stringListMap["_inboundtime"]!!.isNotEmpty())
                || (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty())

            ) {
                columnvalues.append(" AND ")
            }
        }
    }

    /**
     * Uses the same block order as getTwoWayQuery but has no return-stop or inbound-time blocks.
     * Airline names are compared with = instead of LIKE, which matches the single airline value
     * insertResultItem stores for one-way rows.
     */
    fun getOneWayQuery(stringListMap: LinkedHashMap<String, List<String>>): String {
        val columnvalues = StringBuilder()
        preparingRefundableQuery(stringListMap, columnvalues)
        preparingPricingQuery(stringListMap, columnvalues)

        // Only the outbound-time and airline blocks can follow this one in a one-way selection, so
        // only they decide the AND.
        if (stringListMap["_noofstops"] != null && stringListMap["_noofstops"]!!.isNotEmpty()) {
            val outStopValues = stringListMap["_noofstops"]
            columnvalues.append("( ")
            var index = 0
            while (index < outStopValues!!.size) {
                columnvalues.append("_noofstops = ").append(outStopValues[index])
                if (index != outStopValues.size - 1) columnvalues.append(" or ")
                index++
            }
            columnvalues.append(" )")
            if (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty()
                || stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()
            ) {
                columnvalues.append(" AND ")
            }
        }
        // Same length-based rules and " or " flags as the outbound-time block in getTwoWayQuery.
        // Example: ["600"] gives "(  _outboundtime  < 600 )".
        if (stringListMap["_outboundtime"] != null && stringListMap["_outboundtime"]!!.isNotEmpty()) {
            val outboundtime = stringListMap["_outboundtime"]
            columnvalues.append("( ")
            var index = 0
            var equalGreater = false
            var equalLess = false
            var splitgreater2dig = false
            while (index < outboundtime!!.size) {

                if (outboundtime[index].length > 4) {
                    if (equalGreater || equalLess || splitgreater2dig) columnvalues.append(" or ")
                    columnvalues.append("_outboundtime ")
                    columnvalues.append(" between ")
                    var splitgreater = outboundtime[index].split("-").dropLastWhile { it.isEmpty() }
                    var outminPrice = splitgreater[0]
                    var outmaxPrice = splitgreater[1]
                    columnvalues.append(outminPrice)
                    columnvalues.append(" AND ")
                    columnvalues.append(outmaxPrice)
                    splitgreater2dig = true
                }else if (outboundtime[index].length == 3) {
                    if (splitgreater2dig || equalLess) columnvalues.append(" or ")
                    columnvalues.append(" _outboundtime ")
                    columnvalues.append(" < ").append(outboundtime[index])
                    equalGreater = true
                }
                else if (outboundtime[index].length == 4) {
                    if (splitgreater2dig || equalGreater) columnvalues.append(" or ")
                    columnvalues.append(" _outboundtime ")
                    columnvalues.append(" > ").append(outboundtime[index])
                    equalLess = true
                }

                index++

            }
            columnvalues.append(" )")
            if (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()
            ) columnvalues.append(" AND ")

        }
        // Exact match per name. Example: ["XY","ZW"] gives "( _airlinename = 'XY' or _airlinename
        // = 'ZW' )".
        if (stringListMap["_airlinename"] != null && stringListMap["_airlinename"]!!.isNotEmpty()) {
            val airlinename = stringListMap["_airlinename"]
            columnvalues.append("( ")
            var index = 0
            while (index < airlinename!!.size) {
                columnvalues.append("_airlinename = ")
                // quotes are doubled so the name stays a single SQL literal
                columnvalues.append("'" + airlinename[index].replace("'", "''") + "'")
                if (index != airlinename.size - 1) columnvalues.append(" or ")
                index++
            }
            columnvalues.append(" )")
        }
        // Logs the finished selection string before it is returned.
        DebugUtil.debugMessage(
            TAG,
            "------------DBADAPTER QUERYYYYY--->>>$columnvalues"
        )

        return columnvalues.toString()
    }

    /**
     * outtimetitle, intimetitle and time each hold four entries, so an index valid in one is valid
     * in the others. stopstitle holds three.
     */
    private val outtimetitle = arrayOf("outbefore", "outsunrise", "outnoon", "outsunset")
    private val time = arrayOf(
        "<600", "between 600 and 1200", "between 1200 and 1800", ">1800"
    )
    private val intimetitle = arrayOf("inbefore", "insunrise", "innoon", "insunset")
    private val stopstitle = arrayOf("nonstop", "onestop", "twostops")

    /**
     * Saving runs entirely off the calling thread. A FromCursorAsyncTask reads the stored searches
     * and passes them to a listener built with isDeleted false. That listener trims and then
     * starts a second read whose listener stores the search. The method returns before anything is
     * written, and the catch covers only starting the task. The from and to strings must be JSON
     * object text because the listener parses them; the search string is stored as given.
     */
    fun insertSearchItemsList(
        navType: String,
        fromJsonObject: String,
        toJsonObject: String,
        searchJsonObject: String
    ) {
        try {
            FromCursorAsyncTask(
                getFromCursorResultsCallbackListener(
                    navType,
                    fromJsonObject,
                    toJsonObject,
                    searchJsonObject,
                    false
                )
            ).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes one rehlat_results row built from the first outbound leg and, for round trips, the
     * first inbound leg. Any exception, such as an empty leg list, a failed cast or a non-numeric
     * start time, is logged and no row is written.
     */
    fun insertResultItem(
        result: Result,
        isitOneway: Boolean
    ) {
        try {
            val values = ContentValues()
            // The start time is stored as an integer so the time filters can compare it with
            // values such as 600 or 1800.
            values.put(
                "_outboundtime", (result.getOutBoundFlightDetails()[0] as OutBoundFlightDetailBean).getStartTm()?.toInt()
            )
            if (isitOneway) {

                // One-way rows get 0 for the inbound time so that column always has a value.
                values.put("_inboundtime", 0)
                values.put(
                    "_airlinename", (result.getOutBoundFlightDetails()[0] as OutBoundFlightDetailBean).getAirV()
                )

            } else {
                values.put(
                    "_inboundtime", (result.getInBoundFlightDetails()[0] as OutBoundFlightDetailBean).getStartTm()?.toInt()
                )
                // Round trips store the two legs' airline values joined with "-". This is why the
                // round-trip airline filter uses LIKE with wildcards.
                values.put(
                    "_airlinename", (result.getOutBoundFlightDetails()[0] as OutBoundFlightDetailBean).getAirV()+"-"+
                            (result.getInBoundFlightDetails()[0] as OutBoundFlightDetailBean).getAirV()
                )
            }

            // The comparison ignores letter case, and any other text is stored as 0.
            if (result.refundable.equals("Refundable", ignoreCase = true)) {
                values.put("_refundable", 1)
            } else {
                values.put("_refundable", 0)
            }

            // The insert runs on the calling thread. The URI the provider returns is only logged.
            val uri = mCtx!!.contentResolver.insert(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "rehlat_results"
                ), values
            )
            DebugUtil.debugMessage(
                TAG,
                "----------INSERTING FLIGHT RESULTS DATA--------->>>>>>>>>>>>>>>>>>>>>>>>>>$uri"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Passing a null selection removes every row in rehlat_results.
     */
    fun deleteResultsData() {
        try {
            // The delete runs on the calling thread, so it is done before this method returns.
            mCtx!!.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "rehlat_results"
                ), null, null
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Runs its query on the calling thread and blocks until the provider answers. It uses the
     * one-way selection, and each matching row's _result integer is returned as a string. No
     * matching rows, or a failure inside the try, gives an empty list.
     */
    fun getResultsData(stringListMap: LinkedHashMap<String, List<String>>?): List<String> {
        val query = stringListMap?.let { getOneWayQuery(it) }
        DebugUtil.debugMessage(TAG, "---------------OUTBEFORE COLUMNNNNNNNNN-->>${query!!}")
        val listresults: MutableList<String> = ArrayList()
        val cursor: Cursor?

        try {
            val columns = arrayOf("*")
            cursor = mCtx!!.contentResolver.query(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "rehlat_results"
                ), columns, query, null, null
            )

            // The count is checked before moveToFirst, so an empty cursor skips the loop and is
            // just closed.
            if (cursor != null && cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        listresults.add("" + cursor.getInt(cursor.getColumnIndex("_result")))
                    } while (cursor.moveToNext())
                }
            }

            // The cursor is closed here only on the normal path. An exception thrown while reading
            // jumps to the catch before this point.
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }

        return listresults
    }

    /**
     * Returns immediately. The filtered _result list arrives later through the callback.
     */
    fun getTwoWayResultsData(
        stringListMap: LinkedHashMap<String, List<String>>,
        getFilteredTwoWayResultsCallback: GetFilteredTwoWayResultsCallback
    ) {
        val myTask = myTask(getFilteredTwoWayResultsCallback)
        myTask.execute(stringListMap)
    }

    /**
     * Runs the round-trip selection off the main thread and passes the resulting list to the
     * callback in onPostExecute, which AsyncTask runs on the main thread.
     */
    inner class myTask(internal var mGetFilteredTwoWayResultsCallback: GetFilteredTwoWayResultsCallback) :
        AsyncTask<LinkedHashMap<String, List<String>>, Void, List<String>>() {
        override fun doInBackground(vararg stringListMap: LinkedHashMap<String, List<String>>): List<String> {
            var query: String? = null
            val listresults: MutableList<String> = ArrayList()

            try {
                // The built selection is passed unchanged to the provider query. An empty string
                // comes from a map with no active filters.
                if (stringListMap[0] != null) {
                    query = getTwoWayQuery(stringListMap[0])
                }

                val columns = arrayOf("*")
                val cursor = mCtx!!.contentResolver.query(
                    Uri.withAppendedPath(
                        DataBaseConstants.CONTENT_URI, "rehlat_results"
                    ), columns, query, null, null
                )



                // Each matching row's _result integer is added to the list as a string, in cursor
                // order.
                if (cursor != null && cursor.count > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            listresults.add(
                                ("" + cursor.getInt(cursor.getColumnIndex("_result")))
                            )
                        } while (cursor.moveToNext())
                    }
                }
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            } catch (e: Exception) {
                // A failure, such as a malformed price range, leaves the list empty or partly
                // filled, and the callback still receives it.
                e.printStackTrace()
            }
            return listresults
        }

        /**
         * Runs on the main thread, so the callback can update the UI directly.
         */
        override fun onPostExecute(resultsdata: List<String>) {
            mGetFilteredTwoWayResultsCallback.results(resultsdata)
        }
    }

    /**
     * Deletes the fromSearchData row whose sno equals messageID. The id is written straight into
     * the selection text.
     */
    fun deleteMessagesItemsDetails(messageID: Int) {
        try {
            mCtx!!.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "fromSearchData"
                ), "sno = $messageID", null
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * A null selection removes every stored from-side recent search.
     */
    fun deleteRecentSearches() {
        try {
            DebugUtil.debugMessage(
                TAG,
                "---------DELETE RECENT SEARCHESSSSSSSSSSSSS---------->>>"
            )

            mCtx!!.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "fromSearchData"
                ), null, null
            )

        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Same as deleteMessagesItemsDetails, but for the toSearchData table.
     */
    fun deleteToMessagesItemsDetails(messageID: Int) {
        try {
            mCtx!!.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "toSearchData"
                ), "sno = $messageID", null
            )

        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
            e.printStackTrace()
        }
    }

    fun deleteToRecentSearches() {
        try {
            DebugUtil.debugMessage(
                TAG,
                "---------DELETE RECENT SEARCHESSSSSSSSSSSSS---------->>>"
            )
            // As a SQL where clause, "1" is true for every row, so every toSearchData row matches.
            mCtx!!.contentResolver.delete(
                Uri.withAppendedPath(
                    DataBaseConstants.CONTENT_URI,
                    "toSearchData"
                ), "1", null
            )
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
    }

    /**
     * Loads recent searches asynchronously. The listener receives the filtered, reversed list on
     * the main thread.
     */
    fun getResearchItemList(cursorResultsCallbackListener: CursorResultsCallbackListener) {
        try {
            FromCursorAsyncTask(cursorResultsCallbackListener).execute()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads every fromSearchData row into RecentSearchBean objects off the main thread and drops
     * searches whose departure day is before today. The rest are passed to the listener in reverse
     * cursor order.
     */
    inner class FromCursorAsyncTask(var mCursorResultsCallbackListener: CursorResultsCallbackListener) : AsyncTask<Void, Void, List<RecentSearchBean>>() {


        override fun doInBackground(vararg voids: Void): List<RecentSearchBean> {
            var cursor: Cursor? = null
            var cabdetails: RecentSearchBean
            var listBeanList: MutableList<RecentSearchBean> = ArrayList()
            try {
                val columns = arrayOf("*")
                // No selection is given, so every row is read. Filtering by date happens in code
                // below.
                cursor = mCtx!!.contentResolver.query(
                    Uri.withAppendedPath(
                        DataBaseConstants.CONTENT_URI,
                        "fromSearchData"
                    ), columns, null, null, null
                )
                // If the query returns null, the !! here throws, the catch handles it, and the
                // listener receives an empty list.
                DebugUtil.debugMessage(
                    TAG,
                    "--cursorcursorcursorcursor->>>"+cursor!!.count
                )
                if (cursor!!.moveToFirst()) {
                    do {
                        cabdetails = RecentSearchBean()
                        cabdetails.sno = cursor.getInt(
                            cursor.getColumnIndex("sno")
                        )

                        // JSON columns are parsed only when they are not null. Malformed JSON
                        // throws a JSONException, which ends the loop for all remaining rows.
                        if (cursor.getString(cursor.getColumnIndex("json_data")) != null) {
                            cabdetails.jsonObject = JSONObject(
                                cursor.getString(
                                    cursor.getColumnIndex("json_data")
                                )
                            )
                        }
                        // fromCity is set only when route is also non-null. The route value itself
                        // is never copied into the bean.
                        if (cursor.getString(cursor.getColumnIndex("route")) != null &&
                            cursor.getString(cursor.getColumnIndex("from_city")) != null
                        ) {
                            cabdetails.fromCity = cursor.getString(
                                cursor.getColumnIndex("from_city")
                            )
                        }
                        if (cursor.getString(cursor.getColumnIndex("to_city")) != null) {
                            cabdetails.toCity = cursor.getString(
                                cursor.getColumnIndex("to_city")
                            )
                        }
                        if (cursor.getString(cursor.getColumnIndex("to_jsondata")) != null) {
                            cabdetails.toJsonBoject =
                                JSONObject(cursor.getString(cursor.getColumnIndex("to_jsondata")))
                        }
                        if (cursor.getString(cursor.getColumnIndex("search_jsondata")) != null) {
                            cabdetails.searchJsonObject =
                                JSONObject(cursor.getString(cursor.getColumnIndex("search_jsondata")))
                        }
                        // Departure date and passenger counts are copied from the search JSON only
                        // when the key exists with a non-null value. Otherwise the bean keeps its
                        // defaults.
                        if (cabdetails.searchJsonObject != null) {
                            if (!cabdetails.searchJsonObject!!.isNull("depDate")) {
                                cabdetails.depDate = cabdetails.searchJsonObject!!.getString("depDate")
                            }
                        }
                        if (cabdetails.searchJsonObject != null) {
                            if (!cabdetails.searchJsonObject!!.isNull("adultCount")) {
                                cabdetails.adultCount =
                                    cabdetails.searchJsonObject!!.getInt("adultCount")
                            }
                        }
                        if (cabdetails.searchJsonObject != null) {
                            if (!cabdetails.searchJsonObject!!.isNull("childCount")) {
                                cabdetails.childCount =
                                    cabdetails.searchJsonObject!!.getInt("childCount")
                            }
                        }
                        if (cabdetails.searchJsonObject != null) {
                            if (!cabdetails.searchJsonObject!!.isNull("infantCount")) {
                                cabdetails.infantCount =
                                    cabdetails.searchJsonObject!!.getInt("infantCount")

                            }
                        }
                        // Every bean read here is marked "F".
                        cabdetails.searchType = "F"

                        val depDate =
                            Constants.getParseFormattoDate(
                                cabdetails.depDate,
                                "yyyyMMdd",
                                Constants.POSTDATEFORMAT
                            )

                        // Both calendars are set to midnight so the comparison below is by
                        // calendar day. A search departing later today compares equal to today and
                        // is kept.
                        val c = Calendar.getInstance()
                        c.time = depDate
                        c[Calendar.HOUR_OF_DAY] = 0
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        c[Calendar.MILLISECOND] = 0
                        val today = Calendar.getInstance()
                        today[Calendar.HOUR_OF_DAY] = 0
                        today[Calendar.MINUTE] = 0
                        today[Calendar.SECOND] = 0
                        today[Calendar.MILLISECOND] = 0
                        val cals = c.time
                        val tods = today.time
                        // only searches departing today or later are kept
                        if (cals.after(tods) || cals.compareTo(tods) == 0) {
                            listBeanList.add(cabdetails)

                        }
                    } while (cursor.moveToNext())
                }
                // Closes the cursor on the normal path. The check after the catch closes it when
                // an exception interrupted the loop.
                cursor.close()
            } catch (e: Exception) {
                // Beans added before the failure are kept and still returned.
                e.printStackTrace()
            }
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }

            // Reversing puts rows in the opposite order to the cursor. The save listener treats
            // the last element of this list as the one to delete when trimming.
            listBeanList.reverse()
            return listBeanList
        }

        /**
         * onPostExecute runs on the main thread, so any provider writes the listener makes also
         * run on the main thread.
         */
        override fun onPostExecute(carRecentSearchBeen: List<RecentSearchBean>) {
            super.onPostExecute(carRecentSearchBeen)
            mCursorResultsCallbackListener.getCursorResults(carRecentSearchBeen)
        }
    }

    /**
     * Builds the listener for the two-pass save. With isDeleted false, it trims and then starts a
     * fresh read whose listener has isDeleted true. With isDeleted true, it trims again if needed
     * and then updates or inserts. Exceptions, such as malformed JSON, are printed and nothing
     * further is saved.
     */
    internal fun getFromCursorResultsCallbackListener(
        navType: String,
        fromJsonObject: String,
        toJsonObject: String,
        searchJsonObject: String,
        isDeleted: Boolean
    ): CursorResultsCallbackListener {

        var mCursorResultsCallbackListener =
            CursorResultsCallbackListener { list ->
                try {
                    // once three searches are stored the oldest one is dropped
                    if (list.size >= 3) {
                        // The list holds only searches departing today or later, so past-dated
                        // rows do not count toward three. Example: with three future rows, the
                        // first pass deletes one, and the second pass reads two, inserts a new
                        // route and leaves three.
                        deleteMessagesItemsDetails(
                            list.get(list.size - 1).sno
                        )
                    }
                    if (isDeleted) {
                        // The caller's strings are parsed here, and the current app language is
                        // added under "lang" to both the from and to objects before they are
                        // stored.
                        var fromJsonObject = JSONObject(fromJsonObject)
                        fromJsonObject.put("lang", LocaleHelper.getLanguage(mCtx))
                        var fromcityName: String? = null
                        // The city name is taken from cityName_En, then cityNameEn, then cityCode,
                        // using the first key that has a non-null value.
                        if (!fromJsonObject.isNull("cityName_En")) {
                            fromcityName = fromJsonObject.getString("cityName_En")
                        } else if (!fromJsonObject.isNull("cityNameEn")) {
                            fromcityName = fromJsonObject.getString("cityNameEn")
                        } else if (!fromJsonObject.isNull("cityCode")) {
                            fromcityName = fromJsonObject.getString("cityCode")
                        }
                        val tonObjectVal = JSONObject(toJsonObject)
                        tonObjectVal.put("lang", LocaleHelper.getLanguage(mCtx))
                        var tocityName: String? = null
                        if (!tonObjectVal.isNull("cityName_En")) {
                            tocityName = tonObjectVal.getString("cityName_En")
                        } else if (!tonObjectVal.isNull("cityNameEn")) {
                            tocityName = tonObjectVal.getString("cityNameEn")
                        } else if (!tonObjectVal.isNull("cityCode")) {
                            tocityName = tonObjectVal.getString("cityCode")
                        }
                        var rowExist = false
                        val values = ContentValues()
                        values.put("navtype", navType)
                        values.put("json_data", fromJsonObject.toString())
                        // route is the from-city name followed by the current time in
                        // milliseconds, so each write stores a new value.
                        values.put("route", fromcityName + System.currentTimeMillis())
                        values.put("from_city", fromcityName)
                        values.put("to_city", tocityName)
                        values.put("to_jsondata", tonObjectVal.toString())
                        values.put(
                            "search_jsondata", searchJsonObject
                        )

                        var searchBean: RecentSearchBean = RecentSearchBean()
                        // The first stored bean whose from and to cities both equal the new ones,
                        // ignoring letter case, is chosen. Beans with a null city are skipped.
                        // Example: a stored "Kuwait" to "Dubai" matches a new "KUWAIT" to "dubai".
                        if (list.size > 0) {

                            for (bean in list) {
                                if (bean.fromCity == null) {
                                    continue
                                }
                                if (bean.fromCity.equals(fromcityName!!, ignoreCase = true)) {
                                    if (bean.toCity == null) {
                                        continue
                                    }
                                    if (bean.toCity.equals(tocityName!!, ignoreCase = true)) {
                                        rowExist = true
                                        searchBean = bean
                                        break

                                    }
                                }
                            }
                            if (rowExist) {

                                // Overwrites every column of the matched row by its sno, so one
                                // city pair keeps a single row holding the latest search.
                                mCtx!!.contentResolver.update(
                                    Uri.withAppendedPath(
                                        DataBaseConstants.CONTENT_URI, "fromSearchData"
                                    ), values, "sno = " + searchBean.sno, null
                                )
                            } else {
                                mCtx!!.contentResolver.insert(
                                    Uri.withAppendedPath(
                                        DataBaseConstants.CONTENT_URI,
                                        "fromSearchData"
                                    ), values
                                )
                            }

                        } else {
                            // With no stored future searches, there is nothing to match, so the
                            // search is always inserted.
                            mCtx!!.contentResolver.insert(
                                Uri.withAppendedPath(
                                    DataBaseConstants.CONTENT_URI,
                                    "fromSearchData"
                                ), values
                            )
                        }

                    } else {
                        // First pass: the list is read again after the trim, so matching and
                        // inserting in the second pass work on the rows as they stand after the
                        // delete.
                        FromCursorAsyncTask(
                            getFromCursorResultsCallbackListener(navType, fromJsonObject, toJsonObject, searchJsonObject, true)
                        ).execute()
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        return mCursorResultsCallbackListener
    }

    /**
     * State shared by every instance: the application context and the single instance handed out
     * by getInstance.
     */
    companion object {
        /**
         * Null until the first instance is constructed. Every database method dereferences it with
         * !!.
         */
        private var mCtx: Context? = null
        private var sInstance: FlightSearchResultsDAO? = null

        /**
         * Synchronized lazy creation. The first call needs a non-null context and builds the
         * instance. Later calls return that same instance and ignore their context argument.
         */
        @Synchronized
        fun getInstance(context: Context?): FlightSearchResultsDAO {
            if (sInstance == null) {
                sInstance = FlightSearchResultsDAO(context!!)
            }
            return sInstance!!
        }
    }
}
