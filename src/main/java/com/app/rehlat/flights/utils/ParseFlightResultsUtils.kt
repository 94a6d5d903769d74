/*
 * Turns JSON arrays of airports and airlines into bean lists, taking the Arabic or default name
 * depending on the current app language. It also builds the JSON object for one traveller and
 * refreshes stored flight search results in the background. Search results go from
 * inserSearchResultsIntoDatabase into an InsertSearchResultsIntoDatabase task, whose
 * doInBackground clears the DAO's old results and then inserts each new one. Apart from the DAO
 * and list handed to that task, the methods share no state, and the parsers need no particular
 * call order.
 */
package com.app.rehlat.flights.utils

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dao.FlightSearchResultsDAO
import com.app.rehlat.flights.dto.AirportBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights2.dto.Result
import org.json.JSONArray
import org.json.JSONObject
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class ParseFlightResultsUtils(context: Context) {

    /**
     * Produces one AirportBean per array element, in array order, so an empty array yields an
     * empty list. A missing or JSON-null field leaves that bean property at its default.
     * getJSONObject throws a JSONException if an element is not an object.
     */
    fun parseAirportJson(context: Context, airportsJsonArray: JSONArray): List<AirportBean> {
        val airportBeanList = ArrayList<AirportBean>()
        val mLenght = airportsJsonArray.length()
        for (i in 0 until mLenght) {
            val airportBean = AirportBean()
            val detailsObj = airportsJsonArray.getJSONObject(i)

            // The language is read again for every element and compared without regard to case, so
            // "ar" and "AR" both select the Arabic name field.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                if (!detailsObj.isNull(FlightsApiConstants.AIRPORTNAME_ARB))
                    airportBean.airportName = detailsObj.getString(FlightsApiConstants.AIRPORTNAME_ARB)
            }else {
                if (!detailsObj.isNull(FlightsApiConstants.AIRPORTNAME))
                    airportBean.airportName = detailsObj.getString(FlightsApiConstants.AIRPORTNAME)
            }

            if (!detailsObj.isNull(FlightsApiConstants.AIRPORTCODE))
                airportBean.airportCode = detailsObj.getString(FlightsApiConstants.AIRPORTCODE)
            airportBeanList.add(airportBean)
        }
        return airportBeanList
    }

    /**
     * Works the same way as parseAirportJson, but each AllAirlineBean carries two names: a display
     * name that follows the locale and a name for the API.
     */
    fun parseAllAirlineJson(context: Context, allAirlinesJsonArray: JSONArray): List<AllAirlineBean> {
        val allAirlineBeanList = ArrayList<AllAirlineBean>()
        val mLenght = allAirlinesJsonArray.length()
        for (i in 0 until mLenght) {
            val allAirlineBean = AllAirlineBean()
            val detailsObj = allAirlinesJsonArray.getJSONObject(i)

            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                if (!detailsObj.isNull(FlightsApiConstants.AIRLINENAME_ARB))
                    allAirlineBean.airLineName = detailsObj.getString(FlightsApiConstants.AIRLINENAME_ARB)
            }else {
                if (!detailsObj.isNull(FlightsApiConstants.AIRLINENAME))
                    allAirlineBean.airLineName = detailsObj.getString(FlightsApiConstants.AIRLINENAME)
            }

            // This value always comes from the AIRLINENAME field, whatever the language. In an
            // Arabic locale the display name and the API name can therefore differ.
            if (!detailsObj.isNull(FlightsApiConstants.AIRLINENAME))
                allAirlineBean.setAirLineNameForApi(detailsObj.getString(FlightsApiConstants.AIRLINENAME))

            if (!detailsObj.isNull(FlightsApiConstants.AIRLINEIMAGE))
                allAirlineBean.airLineImage = detailsObj.getString(FlightsApiConstants.AIRLINEIMAGE)

            if (!detailsObj.isNull(FlightsApiConstants.AIRLILNECODE))
                allAirlineBean.airLineCode = detailsObj.getString(FlightsApiConstants.AIRLILNECODE)
            allAirlineBeanList.add(allAirlineBean)
        }
        return allAirlineBeanList
    }

    companion object {

        /**
         * Starts the task and returns at once, so the stored results are not yet replaced when
         * this call returns. AsyncTask.execute must be called on the main thread.
         */
        fun inserSearchResultsIntoDatabase(
            flightSearchResultsDAO: FlightSearchResultsDAO,
            results: CopyOnWriteArrayList<Result>,
            isOneWay: Boolean
        ) {
            val insertSearchResultsIntoDatabase = InsertSearchResultsIntoDatabase(flightSearchResultsDAO,results,isOneWay)
            insertSearchResultsIntoDatabase.execute()
        }

        /**
         * Builds a traveller object with fixed JSON nulls for contact and audit fields. Passing a
         * null Kotlin value to JSONObject.put removes that key, so a null name, date or passport
         * number leaves the key out rather than writing JSON null.
         */
        fun prepareJsonObjectForAddTraveller(
            context: Context?,
            mPreferencesManager: PreferencesManager,
            paxType: String,
            travellerFirstName: String?,
            travellerLastName: String?,
            travellerMiddleName: String?,
            travellerDobDate: String?,
            nationality: String?,
            travellerPassportNumber: String?,
            issuingcountry: String?,
            travellerExpirtyDate: String?,
            nationalityID: Int,
            issuingcountryID: Int?
        ):JSONObject {
            val paxObj = JSONObject()
            paxObj.put("FirstName", travellerFirstName)
            paxObj.put("LastName", travellerLastName)
            paxObj.put("MiddleName", travellerMiddleName)
            paxObj.put("Email", JSONObject.NULL)
            paxObj.put("PaxType", paxType)
            paxObj.put("CountryCode", JSONObject.NULL)
            paxObj.put("PhoneNumber", JSONObject.NULL)

            // Nationality and NationalityName both get the value after trimming characters at or
            // below a space. When nationality is null, both keys are left out, while PlaceOfIssue
            // below gets an explicit JSON null instead.
            if (nationality != null) {
                paxObj.put("Nationality", nationality.trim { it <= ' ' })
            }

            paxObj.put("nationalityID", nationalityID)

            if (nationality != null) {
                paxObj.put("NationalityName", nationality.trim { it <= ' ' })
            }

            paxObj.put("NationalityName_Arb", JSONObject.NULL)
            paxObj.put("ProfileId", mPreferencesManager.profileProfileId)
            val passPortDetailsObj = JSONObject()
            passPortDetailsObj.put("Number", travellerPassportNumber)
            if (issuingcountry != null)
                passPortDetailsObj.put(
                    "PlaceOfIssue",
                    issuingcountry.trim { it <= ' ' })
            else
                passPortDetailsObj.put(
                    "PlaceOfIssue",
                    JSONObject.NULL
                )

            // issuingcountryID is nullable, and a null value leaves this key out of the passport
            // object.
            passPortDetailsObj.put("passportIssuingCountryID", issuingcountryID)
            // DateOfIssue, CreatedOn and UpdatedOn are each the current time formatted with the
            // shared constant format, never values supplied by the user. Each one formats its own
            // new Date().
            passPortDetailsObj.put(
                "DateOfIssue",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            if (mPreferencesManager.userLoginStatus) {
                paxObj.put("DateOfBirth", travellerDobDate)
                passPortDetailsObj.put("ExpiryDate", travellerExpirtyDate)
            } else {
                paxObj.put("DateOfBirth", travellerDobDate)
                passPortDetailsObj.put("ExpiryDate", travellerExpirtyDate)
            }

            paxObj.put("PassPortDetails", passPortDetailsObj)
            paxObj.put("CreatedBy", JSONObject.NULL)
            paxObj.put("UpdatedBy", JSONObject.NULL)
            paxObj.put(
                "CreatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            paxObj.put(
                "UpdatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            // The token is read from ConfigUtils when the object is built, so it reflects whatever
            // token is current at that moment.
            paxObj.put("TokenId", ConfigUtils.getTokenId(context))
            paxObj.put("ApiStatus", JSONObject.NULL)
            paxObj.put("ApiMessage", JSONObject.NULL)
            paxObj.put("IsNew", true)
            paxObj.put("Id", 0)

            return paxObj
        }

        fun filteredResultString(resultStrList: List<String>,originalList: List<Result>): List<Result> {
            val filteredList = ArrayList<Result>()

            for ( j in originalList.indices) {
                val result=originalList[j]
                for (i in resultStrList.indices) {
                }
            }
            return filteredList
        }
    }

    /**
     * A background task that takes no parameters, reports no progress and returns no result. It
     * holds the DAO, the result list and the trip-type flag that is passed to each insert.
     */
    class InsertSearchResultsIntoDatabase(
        val mmFlightSearchResultsDAO: FlightSearchResultsDAO,
        private val mInsertedResult: CopyOnWriteArrayList<Result>,
        private val mIsOneWay: Boolean
    ) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg voids: Void?): Void? {
            // Clear previously stored results before inserting the new ones. execute() runs these
            // tasks one at a time, so an earlier task's inserts are all done by now.
            mmFlightSearchResultsDAO.deleteResultsData()
            // Iterating a CopyOnWriteArrayList walks a snapshot, so results added by other threads
            // during the loop are not inserted. Null entries are skipped.
            for (count in mInsertedResult) {
                if (count != null) {
                    try {
                        mmFlightSearchResultsDAO.insertResultItem(count, mIsOneWay)
                    } catch (ex: ConcurrentModificationException) {
                        mmFlightSearchResultsDAO.insertResultItem(count, mIsOneWay)

                    }
                }

            }
            // Nothing is returned because the task's result type is Void.
            return null
        }
    }
}
