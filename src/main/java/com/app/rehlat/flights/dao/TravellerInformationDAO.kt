/*
 * Stores saved traveller details for adults, children and infants as JSON text in three content
 * provider tables and reads them back as bean lists. Each read is an AsyncTask that queries one
 * table on a background thread. In onPostExecute it parses every row's traveller_data JSON,
 * reverses the list and hands it to a listener. Inserts and clears are built on those reads: the
 * listener that receives the list decides, row by row, whether to update, delete or insert.
 * getInstance creates one instance and reuses it, and every query and write goes through the
 * application context kept in a companion field.
 */
package com.app.rehlat.flights.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import com.app.rehlat.common.callbacks.CallBackUtils.CursorAdultsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.CursorChildsCallbackListener
import com.app.rehlat.common.callbacks.CallBackUtils.CursorInfantsCallbackListener
import com.app.rehlat.common.utils.DataBaseConstants
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.utils.DebugUtil
import java.util.Collections
import org.json.JSONObject

/**
 * TravellerInformationDAO class for Database Queries
 */
class TravellerInformationDAO
/**
 * Constructor
 *
 * @param context Application context to handle database operations
 */
(context: Context) {

    private val TAG = TravellerInformationDAO::class.java.simpleName

    // Listeners that delete each row a loader passes them, by sno. The clear methods hand them to
    // the loaders, so deletion happens only once the list has arrived.
    internal var clearCursorAdultsCallbackListener: CursorAdultsCallbackListener
    internal var clearCursorChildsCallbackListener: CursorChildsCallbackListener
    internal var clearCursorInfantsCallbackListener: CursorInfantsCallbackListener

    // Runs on every construction and overwrites the companion context, so the last instance built
    // sets the context that all instances and loaders use.
    init {
        mCtx = context.applicationContext

        // Each listed adult's row in traveller_adult is deleted one call at a time. An empty list
        // deletes nothing.
        clearCursorAdultsCallbackListener = CursorAdultsCallbackListener { cursorAdults ->
            for (i in cursorAdults.indices) {
                deleteTravellerData(cursorAdults[i].sno, "traveller_adult")
            }
        }
        // Same as the adult listener, against traveller_child. The child loader keeps blank-named
        // rows, so every row it parsed is deleted.
        clearCursorChildsCallbackListener = CursorChildsCallbackListener { cursorChilds ->
            for (i in cursorChilds.indices) {
                deleteTravellerData(cursorChilds[i].sno, "traveller_child")
            }
        }

        clearCursorInfantsCallbackListener = CursorInfantsCallbackListener { cursorInfants ->
            for (i in cursorInfants.indices) {
                deleteTravellerData(cursorInfants[i].sno, "traveller_infant")
            }
        }

    }

    /**
     * Method to insert traveller data
     *
     * @param travellerJsonObject savedTravellerJsonObject to be stored in database
     */
    fun insertTravellerData(travellerJsonObject: JSONObject, tableName: String) {
        // The catch only sees errors from building or starting the tasks. Errors inside the
        // callbacks happen later, on the main thread, and are caught there.
        try {
            // All three tables are loaded on every call, but each callback acts only when
            // tableName names its own table. A call with traveller_child therefore runs the adult
            // and infant queries without writing anything, and this method returns before any row
            // is written.
            AdultCursorLoading(getCursorAdultCallback(travellerJsonObject, tableName)).execute()

            ChildCursorLoading(getCursorChildCallback(travellerJsonObject, tableName)).execute()

            InfantCursorLoading(getCursorInfantCallback(travellerJsonObject, tableName)).execute()

        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    // Replaces the whole traveller_data JSON of the row whose sno equals index in the given table.
    // No other column is touched.
    fun updateTravellerData(index: Int, tableName: String, travellerJsonObject: JSONObject) {
        try {
            val contentValues = ContentValues()
            contentValues.put("traveller_data", travellerJsonObject.toString())
            // The selection is built as text, so index 42 gives "sno = 42" with no selection
            // arguments. The returned row count is ignored.
            mCtx!!.contentResolver.update(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues, "sno = " + index, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    /**
     * Method to delete traveller data
     *
     * @param index sno to be deleted from database
     */

    fun deleteTravellerData(index: Int, tableName: String) {
        try {
            // Errors are logged and swallowed, so a caller looping over rows, such as the clear
            // listeners, goes on to the next sno.
            mCtx!!.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), "sno = " + index, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    /**
     * Method to AdultList
     */
    fun getTravellerAdultList(cursorAdultsCallbackListener: CursorAdultsCallbackListener) {
        // The listener receives the parsed adults in reverse query order. Adults with a blank
        // first or last name are left out.
        AdultCursorLoading(cursorAdultsCallbackListener).execute()
    }

    /**
     * Method to ChildList
     */
    fun getTravellerChildList(cursorChildsCallbackListener: CursorChildsCallbackListener) {
        // Unlike the adult loader, this one keeps children with blank names in the list.
        ChildCursorLoading(cursorChildsCallbackListener).execute()
    }

    /**
     * Method to InfantList
     */
    fun getTravellerInfantList(cursorInfantsCallbackListener: CursorInfantsCallbackListener) {
        // Infants are listed without the name filter, the same as children.
        InfantCursorLoading(cursorInfantsCallbackListener).execute()
    }

    /**
     * clearLocalTravellersData() //clearing All traveller Data
     */

    fun clearLocalTravellersData() {

        // The adult table is emptied first, including entries that are not listed. The three loads
        // are then queued separately and each deletes its own table when its list arrives. No load
        // waits for another, and this method returns before the child and infant rows are removed.
        try {
            mCtx!!.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "traveller_adult"), null, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }
        AdultCursorLoading(clearCursorAdultsCallbackListener).execute()
        ChildCursorLoading(clearCursorChildsCallbackListener).execute()
        InfantCursorLoading(clearCursorInfantsCallbackListener).execute()
    }

    // Deletes each adult row the loader lists. Blank-named adults are never listed, so those rows
    // stay in the table. clearLocalTravellersData differs because it first deletes the whole adult
    // table.
    fun clearAdultTravellersData() {
        AdultCursorLoading(clearCursorAdultsCallbackListener).execute()
    }

    // Every child row that parses is deleted, since the child loader applies no name filter. A row
    // whose JSON fails to parse stops the load, and then nothing is deleted.
    fun clearChildTravellersData() {
        ChildCursorLoading(clearCursorChildsCallbackListener).execute()
    }

    // Same pattern for infants: load the table, then delete each listed row by sno.
    fun clearInfantTravellersData() {

        InfantCursorLoading(clearCursorInfantsCallbackListener).execute()
    }

    /**
     * Callbacks that update a matching saved traveller or insert a new one,
     * dropping the first saved entry once nine are stored
     */

    internal fun getCursorAdultCallback(travellerJsonObject: JSONObject, tableName: String): CursorAdultsCallbackListener {
        // The returned listener runs on the main thread with the reversed adult list. Example: a
        // saved Jane/Doe and an incoming JANE/doe match case-insensitively, so that row's JSON is
        // replaced. An unmatched name with 9 or more listed first deletes the last listed entry
        // and then inserts.
        return CursorAdultsCallbackListener { cursorAdults ->
            try {
                // Acts only for traveller_adult. With any other table name the adult load still
                // runs, but this listener writes nothing.
                if (tableName.equals("traveller_adult", ignoreCase = true)) {
                    DebugUtil.debugMessage(TAG, "INSERT TRAVELLER DATA LIST---------------------------------------------ADULTTTTTTTT----------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>$tableName")

                    // An empty list skips the name matching and goes straight to the plain insert
                    // in the else branch.
                    if (cursorAdults != null && cursorAdults.size > 0) {
                        var isIdAvailable = false
                        // The loop does not stop at the first match, so every listed entry with
                        // the same first and last name gets the new JSON. getString throws if
                        // FirstName or LastName is missing from the incoming object, and the catch
                        // then ends the callback with no write.
                        for (i in cursorAdults.indices) {
                            if (cursorAdults[i].firstName.equals(travellerJsonObject.getString("FirstName"), ignoreCase = true) && cursorAdults[i].lastName.equals(travellerJsonObject.getString("LastName"), ignoreCase = true)) {
                                isIdAvailable = true
                                updateTravellerData(cursorAdults[i].sno, tableName, travellerJsonObject)
                            }
                        }

                        if (!isIdAvailable) {
                            DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWW-----ADULTTTTTTTTTT-------------11111111111111111111111")
                            // Example: with 9 listed and no match, listed[8] is deleted and one
                            // row is inserted, so 9 remain listed. With 5 listed, nothing is
                            // deleted and a sixth is added. The count covers listed adults only,
                            // which leaves out blank-named rows.
                            if (cursorAdults.size >= 9) {
                                // The adult list is reversed after loading, so the last index is
                                // the first row in the provider's query order, the oldest. The
                                // query passes no sort order.
                                deleteTravellerData(cursorAdults[cursorAdults.size - 1].sno, tableName)
                            }

                            // The new row carries only traveller_data. Its sno is not set here.
                            val contentValues = ContentValues()
                            contentValues.put("traveller_data", travellerJsonObject.toString())
                            mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)
                        }
                    } else {
                        // Reached when no adults are listed. The incoming names are never read on
                        // this path, so an object without them is still inserted.
                        DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWW-----ADULTTTTTTTTTT-------------11111111111111111111111")
                        val contentValues = ContentValues()
                        contentValues.put("traveller_data", travellerJsonObject.toString())
                        mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)
                    }
                }
            } catch (e: Exception) {
                // Failures, including a missing name key or a failed write, are printed and
                // dropped. insertTravellerData has already returned and is not told.
                e.printStackTrace()
            }
        }
    }


    // This works the same way as the adult callback: update on a name match, otherwise insert,
    // deleting the oldest (last listed) first when 9 or more are listed.
    internal fun getCursorChildCallback(travellerJsonObject: JSONObject, tableName: String): CursorChildsCallbackListener {
        return CursorChildsCallbackListener { cursorChilds ->
            try {
                // Acts only for traveller_child. The child loader keeps blank-named entries, so
                // they count toward the limit of 9 and can be matched.
                if (tableName.equals("traveller_child", ignoreCase = true)) {
                    DebugUtil.debugMessage(TAG, "INSERT TRAVELLER DATA LIST---------------------------------------------CHILDDDDDDD----------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>$tableName")


                    if (cursorChilds != null && cursorChilds.size > 0) {
                        var isIdAvailable = false
                        for (i in cursorChilds.indices) {
                            // As with adults, every matching entry is updated. A missing FirstName
                            // or LastName key ends the callback through the catch without a write.
                            if (cursorChilds[i].firstName.equals(travellerJsonObject.getString("FirstName"), ignoreCase = true) && cursorChilds[i].lastName.equals(travellerJsonObject.getString("LastName"), ignoreCase = true)) {
                                isIdAvailable = true

                                DebugUtil.debugMessage(TAG, "-----EXISTINGGGGGGGGGGGGGGGGGGG-----CHILDDDDDDDDDDDDDDD-------------00000000000000000000")

                                updateTravellerData(cursorChilds[i].sno, tableName, travellerJsonObject)
                            }
                        }

                        if (!isIdAvailable) {
                            DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWW-----CHILDDDDDDDDDDDDDDD-------------111111111111111111111111111")

                            // Every loaded child counts here. With 9 loaded rows and no match, the
                            // last listed one is deleted before the insert, leaving 9.
                            if (cursorChilds.size >= 9) {
                                deleteTravellerData(cursorChilds[cursorChilds.size - 1].sno, tableName)
                            }

                            val contentValues = ContentValues()
                            contentValues.put("traveller_data", travellerJsonObject.toString())
                            mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)
                        }
                    } else {
                        // Empty-table path: the object is inserted without its names being read.
                        DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWW-----CHILDDDDDDDDDDDDDDD-------------111111111111111111111111111")

                        val contentValues = ContentValues()
                        contentValues.put("traveller_data", travellerJsonObject.toString())
                        mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    // Infant form of the same update-or-insert listener. It differs from the child one only in
    // table name and log text.
    internal fun getCursorInfantCallback(travellerJsonObject: JSONObject, tableName: String): CursorInfantsCallbackListener {
        return CursorInfantsCallbackListener { cursorInfants ->
            try {
                // Acts only for traveller_infant. All loaded infants count toward the limit of 9,
                // as for children.
                if (tableName.equals("traveller_infant", ignoreCase = true)) {
                    DebugUtil.debugMessage(TAG, "INSERT TRAVELLER DATA LIST---------------------------------------------INFANTTTTTTT----------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>$tableName")

                    if (cursorInfants != null && cursorInfants.size > 0) {
                        var isIdAvailable = false
                        for (i in cursorInfants.indices) {
                            if (cursorInfants[i].firstName.equals(travellerJsonObject.getString("FirstName"), ignoreCase = true) && cursorInfants[i].lastName.equals(travellerJsonObject.getString("LastName"), ignoreCase = true)) {
                                isIdAvailable = true

                                DebugUtil.debugMessage(TAG, "-----EXISTINGGGGGGGGGGGGGGGGGGG-----INFANTTTTTTTTTTT-------------00000000000000000000")

                                updateTravellerData(cursorInfants[i].sno, tableName, travellerJsonObject)
                            }
                        }

                        if (!isIdAvailable) {
                            DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW-----INFANTTTTTTTTTTT-------------111111111111111111")


                            // Example: 10 loaded infants and no match delete only the last listed
                            // one and then insert, so 10 remain. A single delete per insert never
                            // lowers the count below what was loaded.
                            if (cursorInfants.size >= 9) {
                                deleteTravellerData(cursorInfants[cursorInfants.size - 1].sno, tableName)
                            }

                            val contentValues = ContentValues()
                            contentValues.put("traveller_data", travellerJsonObject.toString())
                            mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)

                        }
                    } else {
                        DebugUtil.debugMessage(TAG, "-----NEWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW-----INFANTTTTTTTTTTT-------------111111111111111111")
                        val contentValues = ContentValues()
                        contentValues.put("traveller_data", travellerJsonObject.toString())
                        mCtx!!.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, tableName), contentValues)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads saved adult travellers
     */
    inner class AdultCursorLoading(var cursorAdultsCallbackListener: CursorAdultsCallbackListener) : AsyncTask<Void, Void, Cursor>() {

        /**
         * Runs on a background thread. The * projection asks for every column, and no selection or
         * sort order is given, so row order is whatever the provider returns.
         */
        override fun doInBackground(vararg voids: Void): Cursor? {
            return mCtx!!.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "traveller_adult"), arrayOf("*"), null, null, null)
        }

        /**
         * Runs on the main thread, so parsing, the listener and any writes the listener makes all
         * happen there.
         */
        override fun onPostExecute(cursor: Cursor?) {
            super.onPostExecute(cursor)

            val mCursorAdultArrayList = ArrayList<AdultBean>()

            try {
                // An empty cursor skips the loop, and the listener then gets an empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val mAdultBean = AdultBean()
                        mAdultBean.sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        // Each row's traveller_data must be valid JSON. One bad row throws, and
                        // the catch ends the load without calling the listener, so no row from
                        // this load is delivered.
                        val jsonObject = JSONObject(cursor.getString(cursor.getColumnIndex("traveller_data")))
                        mAdultBean.jsonObject = jsonObject
                        // Every field is optional: a key that is absent or JSON null leaves the
                        // bean's default value. Gender and the ID fields are read as ints, so a
                        // non-numeric value there also throws.
                        if (!jsonObject.isNull("PaxType")) {
                            mAdultBean.paxType = jsonObject.getString("PaxType")
                        }
                        if (!jsonObject.isNull("FirstName")) {
                            mAdultBean.firstName = jsonObject.getString("FirstName")
                        }
                        if (!jsonObject.isNull("MiddleName")) {
                            mAdultBean.middleName = jsonObject.getString("MiddleName")
                        }
                        if (!jsonObject.isNull("LastName")) {
                            mAdultBean.lastName = jsonObject.getString("LastName")
                        }
                        if (!jsonObject.isNull("Gender")) {
                            mAdultBean.gender = jsonObject.getInt("Gender")
                        }
                        if (!jsonObject.isNull("Nationality")) {
                            mAdultBean.nationality = jsonObject.getString("Nationality")
                        }
                        if (!jsonObject.isNull("nationalityID")) {
                            mAdultBean.nationalityID = jsonObject.getInt("nationalityID")
                        }
                        // Passport fields are read only when PassPortDetails is present and not
                        // null. It must be a JSON object, or getJSONObject throws.
                        if (!jsonObject.isNull("PassPortDetails")) {
                            val jsonObjectPassPortDetails = jsonObject.getJSONObject("PassPortDetails")
                            if (!jsonObjectPassPortDetails.isNull("Number")) {
                                mAdultBean.passport = jsonObjectPassPortDetails.getString("Number")
                            }
                            if (!jsonObjectPassPortDetails.isNull("PlaceOfIssue")) {
                                mAdultBean.passportIssuingCountry = jsonObjectPassPortDetails.getString("PlaceOfIssue")
                            }
                            if (!jsonObjectPassPortDetails.isNull("passportIssuingCountryID")) {
                                mAdultBean.passportIssuingCountryID = jsonObjectPassPortDetails.getInt("passportIssuingCountryID")
                            }
                            if (!jsonObjectPassPortDetails.isNull("ExpiryDate")) {
                                mAdultBean.passportExpiryDate = jsonObjectPassPortDetails.getString("ExpiryDate")
                            }
                        }

                        if (!jsonObject.isNull("DateOfBirth")) {
                            mAdultBean.dobDate = jsonObject.getString("DateOfBirth")
                        }

                        // Adults whose first or last name is blank are dropped from the list but
                        // stay in the table. The trim removes spaces and control characters.
                        if (!mAdultBean.firstName.trim { it <= ' ' }.isEmpty() && !mAdultBean.lastName.trim { it <= ' ' }.isEmpty()) {
                            mCursorAdultArrayList.add(mAdultBean)
                        }

                    } while (cursor.moveToNext())
                }

                // Reversing puts the last row of the query first. Example: rows with sno 3, 7, 9
                // in query order reach the listener as 9, 7, 3.
                Collections.reverse(mCursorAdultArrayList)
                cursorAdultsCallbackListener.getAdultsResults(mCursorAdultArrayList)
                // The cursor is closed only after the listener returns. The beans hold values
                // already read out of it.
                cursor!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Loads saved child travellers
     */
    inner class ChildCursorLoading(var cursorChildCallbackListener: CursorChildsCallbackListener) : AsyncTask<Void, Void, Cursor>() {
        override fun doInBackground(vararg voids: Void): Cursor? {

            // Same query as the adult loader, against traveller_child.
            return mCtx!!.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "traveller_child"), arrayOf("*"), null, null, null)
        }

        override fun onPostExecute(cursor: Cursor?) {
            super.onPostExecute(cursor)

            // Child parsing matches the adult loader field for field, except that no name filter
            // is applied when rows are added.
            val mCursorAdultArrayList = ArrayList<ChildBean>()

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val mAdultBean = ChildBean()
                        mAdultBean.sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        val jsonObject = JSONObject(cursor.getString(cursor.getColumnIndex("traveller_data")))
                        mAdultBean.jsonObject = jsonObject
                        if (!jsonObject.isNull("PaxType")) {
                            mAdultBean.paxType = jsonObject.getString("PaxType")
                        }
                        if (!jsonObject.isNull("FirstName")) {
                            mAdultBean.firstName = jsonObject.getString("FirstName")
                        }
                        if (!jsonObject.isNull("MiddleName")) {
                            mAdultBean.middleName = jsonObject.getString("MiddleName")
                        }
                        if (!jsonObject.isNull("LastName")) {
                            mAdultBean.lastName = jsonObject.getString("LastName")
                        }
                        if (!jsonObject.isNull("Gender")) {
                            mAdultBean.gender = jsonObject.getInt("Gender")
                        }
                        if (!jsonObject.isNull("Nationality")) {
                            mAdultBean.nationality = jsonObject.getString("Nationality")
                        }
                        if (!jsonObject.isNull("nationalityID")) {
                            mAdultBean.nationalityID = jsonObject.getInt("nationalityID")
                        }
                        if (!jsonObject.isNull("PassPortDetails")) {
                            val jsonObjectPassPortDetails = jsonObject.getJSONObject("PassPortDetails")
                            if (!jsonObjectPassPortDetails.isNull("Number")) {
                                mAdultBean.passport = jsonObjectPassPortDetails.getString("Number")
                            }
                            if (!jsonObjectPassPortDetails.isNull("PlaceOfIssue")) {
                                mAdultBean.passportIssuingCountry = jsonObjectPassPortDetails.getString("PlaceOfIssue")
                            }
                            if (!jsonObjectPassPortDetails.isNull("passportIssuingCountryID")) {
                                mAdultBean.passportIssuingCountryID = jsonObjectPassPortDetails.getInt("passportIssuingCountryID")
                            }
                            if (!jsonObjectPassPortDetails.isNull("ExpiryDate")) {
                                mAdultBean.passportExpiryDate = jsonObjectPassPortDetails.getString("ExpiryDate")
                            }
                        }
                        if (!jsonObject.isNull("DateOfBirth")) {
                            mAdultBean.dobDate = jsonObject.getString("DateOfBirth")
                        }

                        // Every parsed row is added, including ones with blank names, so the child
                        // clear and insert callbacks see all rows.
                        mCursorAdultArrayList.add(mAdultBean)

                    } while (cursor.moveToNext())
                }

                Collections.reverse(mCursorAdultArrayList)

                // Here the cursor is closed before the listener is called, the opposite order to
                // the adult loader.
                cursor!!.close()

                cursorChildCallbackListener.getAdultsResults(mCursorAdultArrayList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Loads saved infant travellers
     */
    inner class InfantCursorLoading(var cursorInfantsCallbackListener: CursorInfantsCallbackListener) : AsyncTask<Void, Void, Cursor>() {

        override fun doInBackground(vararg voids: Void): Cursor? {
            // Same query again, against traveller_infant.
            return mCtx!!.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "traveller_infant"), arrayOf("*"), null, null, null)
        }

        override fun onPostExecute(cursor: Cursor?) {
            super.onPostExecute(cursor)

            // Infant parsing follows the child loader exactly, with the same optional fields and
            // no name filter.
            val mCursorAdultArrayList = ArrayList<InfantBean>()

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val mAdultBean = InfantBean()
                        mAdultBean.sno = cursor.getInt(cursor.getColumnIndex("sno"))
                        val jsonObject = JSONObject(cursor.getString(cursor.getColumnIndex("traveller_data")))
                        mAdultBean.jsonObject = jsonObject
                        if (!jsonObject.isNull("PaxType")) {
                            mAdultBean.paxType = jsonObject.getString("PaxType")
                        }
                        if (!jsonObject.isNull("FirstName")) {
                            mAdultBean.firstName = jsonObject.getString("FirstName")
                        }
                        if (!jsonObject.isNull("MiddleName")) {
                            mAdultBean.middleName = jsonObject.getString("MiddleName")
                        }
                        if (!jsonObject.isNull("LastName")) {
                            mAdultBean.lastName = jsonObject.getString("LastName")
                        }
                        if (!jsonObject.isNull("Gender")) {
                            mAdultBean.gender = jsonObject.getInt("Gender")
                        }
                        if (!jsonObject.isNull("Nationality")) {
                            mAdultBean.nationality = jsonObject.getString("Nationality")
                        }
                        if (!jsonObject.isNull("nationalityID")) {
                            mAdultBean.nationalityID = jsonObject.getInt("nationalityID")
                        }
                        if (!jsonObject.isNull("PassPortDetails")) {
                            val jsonObjectPassPortDetails = jsonObject.getJSONObject("PassPortDetails")
                            if (!jsonObjectPassPortDetails.isNull("Number")) {
                                mAdultBean.passport = jsonObjectPassPortDetails.getString("Number")
                            }
                            if (!jsonObjectPassPortDetails.isNull("PlaceOfIssue")) {
                                mAdultBean.passportIssuingCountry = jsonObjectPassPortDetails.getString("PlaceOfIssue")
                            }
                            if (!jsonObjectPassPortDetails.isNull("passportIssuingCountryID")) {
                                mAdultBean.passportIssuingCountryID = jsonObjectPassPortDetails.getInt("passportIssuingCountryID")
                            }
                            if (!jsonObjectPassPortDetails.isNull("ExpiryDate")) {
                                mAdultBean.passportExpiryDate = jsonObjectPassPortDetails.getString("ExpiryDate")
                            }
                        }
                        if (!jsonObject.isNull("DateOfBirth")) {
                            mAdultBean.dobDate = jsonObject.getString("DateOfBirth")
                        }

                        mCursorAdultArrayList.add(mAdultBean)
                    } while (cursor.moveToNext())
                }
                // Reversed so the last row of the query comes first, as for adults and children.
                Collections.reverse(mCursorAdultArrayList)

                // Closed before the listener runs, as in the child loader.
                cursor!!.close()
                cursorInfantsCallbackListener.getAdultsResults(mCursorAdultArrayList)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    companion object {

        /**
         * Shared by all instances and the inner loaders. It stays null until the first
         * construction, so the !! uses throughout need getInstance or the constructor to have run.
         */
        private var mCtx: Context? = null

        /**
         * Holds the one instance getInstance hands out. Nothing here ever clears it.
         */
        private var sInstance: TravellerInformationDAO? = null

        /**
         * Synchronized on the companion, so concurrent first calls build only one instance. The
         * context matters only on the first call: later calls ignore it, and a null on that first
         * call throws at the !!.
         */
        @Synchronized
        fun getInstance(context: Context?): TravellerInformationDAO {
            if (sInstance == null) {
                sInstance = TravellerInformationDAO(context!!)
            }
            return sInstance!!
        }
    }

}
