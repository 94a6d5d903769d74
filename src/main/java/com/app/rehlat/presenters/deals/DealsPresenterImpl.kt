/*
 * Passes deal requests to an interactor and turns its callbacks into calls on a view. Personalized
 * results are relayed unchanged. For the other deal response, forSavingData picks the route:
 * either the body goes back to the view as a JSONObject, or its promo list is filtered on a
 * background thread by DealsAsync and the kept deals arrive through getDealsSuccess. Every view
 * call dereferences dealsView with !!, so it must stay set until callbacks and the background task
 * finish.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.presenters.OnDealsFinishedListener
import com.app.rehlat.presenters.views.DealsView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Response

class DealsPresenterImpl(
    dealsView: DealsView,
    dealsInteractorImpl: DealsInteractorImpl
) : DealsPresenter, OnDealsFinishedListener {
    var dealsView: DealsView? = dealsView
    var dealsInteractorImpl: DealsInteractorImpl? = dealsInteractorImpl
    /**
     * Set only through the secondary constructor; the default false makes getDealsSuccessResponse
     * filter deals instead of returning raw JSON.
     */
    var forSavingData = false

    constructor(
        forSavingData: Boolean,
        dealsView: DealsView,
        dealsInteractorImpl: DealsInteractorImpl
    ) : this(dealsView, dealsInteractorImpl) {
        this.forSavingData = forSavingData
    }

    override fun getPersonalizedDeals(
        context: Context,
        version: String,
        dealsJsonRequest: JsonObject
    ) {

        // Passing this makes the presenter the listener, so results return through
        // getPersonalizedDealsSuccessResponse or its failure counterpart.
        dealsInteractorImpl!!.getPersonalizedDeals(
            context,
            version,
            dealsJsonRequest,
            this
        )

    }

    override fun getDealsSuccessResponse(response: Response<DealsModified>) {
        // A null body ends handling here with no call on the view, so neither hideProgress nor
        // showingStatus runs.
        if (response.body() != null) {

            if (forSavingData) {

                // The body is serialized with a default Gson and parsed again as org.json, so the
                // view gets a JSONObject, not the DTO.
                var body = Gson().toJson(response.body())
                val jsonObject = JSONObject(body)

                dealsView!!.getDealsSuccessJson(jsonObject)

            } else {

                parsingMobileDeals(response)

            }
        }

    }

    override fun getDealsFailureResponse(errorMsg: String?) {
        dealsView!!.getDealsFailure(errorMsg)
    }

    override fun getPersonalizedDealsSuccessResponse(response: DealsModified) {
        dealsView!!.getPersonalizedDealsSuccess(response)
    }

    override fun getPersonalizedDealsFailureResponse(errorMsg: String?) {
        dealsView!!.getPersonalizedDealsFailure(errorMsg)

    }

    private fun parsingMobileDeals(response: Response<DealsModified>) {

        val jsonResponse: DealsModified = response.body()!!
        preparingDeals(jsonResponse)


    }

    private fun parsingOfflineMobileDeals(response: JSONObject) {

        // Reads deals held as JSON back into DealsModified, using a date format with a zone
        // offset, then filters them like a network response.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
        val jsonResponse: DealsModified =
            gson.fromJson(response.toString(), DealsModified::class.java)

        preparingDeals(jsonResponse)

    }

    private fun preparingDeals(jsonResponse: DealsModified?) {

        if (jsonResponse != null && jsonResponse.lstDealsPromos != null) {

            // Progress is hidden only when a promo list exists; the null and empty routes call
            // showingStatus instead.
            dealsView!!.hideProgress()

            val lstDealsPromos: List<LstDealsPromo> =
                jsonResponse.lstDealsPromos!!

            if (lstDealsPromos.size > 0) {

                DealsAsync().execute(lstDealsPromos)

            } else dealsView!!.showingStatus()
        } else {

            dealsView!!.showingStatus()

        }

    }

    // Keeps active "f"-source deals (or deals without a source) whose validity date is today or later
    inner class DealsAsync : AsyncTask<List<LstDealsPromo>, Any, List<LstDealsPromo>>() {
        override fun doInBackground(vararg params: List<LstDealsPromo>): List<LstDealsPromo> {

            var dealsArrays: MutableList<LstDealsPromo> = ArrayList()

            for (i in 0 until params[0].size) {

                val item = params[0][i]
                // Deals with a missing or empty validity string are dropped.
                if (item.dealsHubValidity != null && !item.dealsHubValidity!!.isEmpty()) {

                    // The source check ignores case, so "f", "F" and a missing source all pass.
                    if (item.dealSource == null || item.dealSource.equals("f", true)) {

                        val dealsHubValidity =
                            Constants.getParseFormattoDate(
                                item.dealsHubValidity,
                                "yyyy-MM-dd'T'HH:mm:ss"
                            )
                        val calendar = Calendar.getInstance()
                        calendar.time = dealsHubValidity
                        // Both calendars are cut to midnight, so dates are compared by day: a
                        // validity at 23:59 yesterday becomes yesterday's midnight and is dropped,
                        // while 00:01 today equals today's midnight and is kept.
                        calendar[Calendar.HOUR_OF_DAY] = 0
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0

                        val c: Calendar = Calendar.getInstance()
                        c[Calendar.HOUR_OF_DAY] = 0
                        c[Calendar.MINUTE] = 0
                        c[Calendar.SECOND] = 0
                        c[Calendar.MILLISECOND] = 0
                        val currentDate = c.time

                        var valid = item.isActive
                        // isActive must be non-null here; inactive deals are skipped before the
                        // date test.
                        if (valid!!) {
                            valid = calendar.time.after(currentDate) || calendar.time == currentDate
                            if (valid) {
                                dealsArrays.add(item)
                            }
                        }
                    }
                }
            }

            return dealsArrays
        }

        override fun onPostExecute(result: List<LstDealsPromo>) {
            super.onPostExecute(result)
            // Runs on the main thread after filtering and hands the view a mutable copy of the
            // kept deals.
            dealsView!!.getDealsSuccess(result.toMutableList())
        }
    }

}
