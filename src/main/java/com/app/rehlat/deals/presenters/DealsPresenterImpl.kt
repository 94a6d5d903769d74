/*
 * Deals presenter with two sources that meet in preparingDeals: network responses and offline JSON
 * deserialized with Gson. preparingDeals either tells the view to show its status or hands a
 * non-empty promo list to DealsAsync. DealsAsync filters the list on a background thread and
 * passes the result to getDealsSuccess on the main thread. Wallet responses and errors are
 * forwarded to the view unchanged. Personalized-deals callbacks are accepted but do nothing.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.deals.dto.DealsModified
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.deals.view.DealsView
import com.app.rehlat.presenters.deals.DealsInteractorImpl
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
import org.json.JSONObject
import retrofit2.Response

class DealsPresenterImpl(
        var dealsView: DealsView,
        private var dealsInteractorImpl: DealsInteractorImpl) : DealsPresenter, OnDealsFinishedListener, OnWalletFinishedListener {
    override fun getMobileDealsApiCallRequest(context: Context,
                                              version: String,
                                              dealsJsonRequest: JsonObject) {

        dealsInteractorImpl.mobileDealsApiCall(context,
                version, dealsJsonRequest, this)
    }


    /**
     * A null body is ignored, so the view gets neither a success nor a failure callback.
     */
    override fun getDealsSuccessResponse(response: Response<DealsModified>) {
        if (response.body() != null) {
            parsingMobileDeals(response)
        }
    }

    override fun getDealsFailureResponse(errorMsg: String?) {
        dealsView.getDealsFailure(errorMsg)
    }

    /**
     * Empty bodies mean any personalized-deals result or error is dropped here.
     */
    override fun getPersonalizedDealsSuccessResponse(response: DealsModified) {
    }

    override fun getPersonalizedDealsFailureResponse(errorMsg: String?) {
    }

    private fun parsingMobileDeals(response: Response<DealsModified>) {
        preparingDeals(response.body()!!)
    }

    private fun parsingOfflineMobileDeals(jsonObject: JSONObject) {
        // The pattern applies to Date fields of DealsModified. Z expects a numeric offset such as
        // +0300 at the end of the value.
        val gsonBuilder = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        val g = gsonBuilder.create()
        // Malformed JSON makes Gson throw here. Nothing catches it, so it reaches whoever called
        // getDealsOffLine.
        val dealsModified = g.fromJson(jsonObject.toString(), DealsModified::class.java)
        preparingDeals(dealsModified)
    }

    /**
     * hideProgress runs only when a promo list exists. A null model or a null list goes to
     * showingStatus without hiding progress. An empty list hides progress and then shows status.
     */
    private fun preparingDeals(dealsModified: DealsModified?) {
        if (dealsModified != null && dealsModified.lstDealsPromos != null) {
            dealsView.hideProgress()
            val lstDealsPromosList = dealsModified.lstDealsPromos!!

            if (!lstDealsPromosList.isEmpty()) {
                // A new task is created on every call because an AsyncTask instance cannot be
                // executed twice.
                DealsAsync().execute(lstDealsPromosList)
            } else {
                dealsView.showingStatus()
            }
        } else {
            dealsView.showingStatus()
        }
    }


    override fun getWalletPointsApiCallRequest(context: Context,
                                               version: String, walletJsonRequest: JsonObject) {
        dealsInteractorImpl.walletPointsApiCall(context,
                version, walletJsonRequest, this)
    }

    override fun getWalletSuccessResponse(response: Response<JsonArray>) {
        dealsView.getWalletDetailsSuccess(response)
    }

    override fun getWalletFailureResponse(errorMsg: String) {
        dealsView.getWalletDetailsFailure(errorMsg)
    }

    override fun getDealsOffLine(jsonObject: JSONObject) {
        parsingOfflineMobileDeals(jsonObject)
    }

    inner class DealsAsync : AsyncTask<List<LstDealsPromo>, Void, List<LstDealsPromo>>() {
        // Keeps active Android deals whose validity date is today or later
        override fun doInBackground(vararg lists: List<LstDealsPromo>): List<LstDealsPromo> {
            var lstDealsPromosList1: MutableList<LstDealsPromo> = ArrayList()

            // Promos with a null or empty validity string are skipped entirely and never reach the
            // view.
            for (lstDealsPromosList in lists[0]) {

                if (lstDealsPromosList.getDealsHubValidity() != null && lstDealsPromosList.getDealsHubValidity()!!.length > 0) {
                    // This pattern has no offset part, unlike the one used for offline
                    // deserialization.
                    val date = Constants.getParseFormattoDate(lstDealsPromosList.getDealsHubValidity(), "yyyy-MM-dd'T'HH:mm:ss")
                    val calender1 = Calendar.getInstance()
                    calender1.time = date
                    // Both calendars are set to midnight, so only the calendar day in the default
                    // time zone counts. For example, a validity at 23:59 today and a current time
                    // of 08:00 both become midnight today, compare equal, and the deal is kept.
                    calender1.set(Calendar.HOUR_OF_DAY, 0)
                    calender1.set(Calendar.MINUTE, 0)
                    calender1.set(Calendar.SECOND, 0)
                    calender1.set(Calendar.MILLISECOND, 0)


                    val calender2 = Calendar.getInstance()
                    calender2.set(Calendar.HOUR_OF_DAY, 0)
                    calender2.set(Calendar.MINUTE, 0)
                    calender2.set(Calendar.SECOND, 0)
                    calender2.set(Calendar.MILLISECOND, 0)
                    val d2 = calender2.time

                    // A validity of yesterday's midnight is neither after nor equal to today's
                    // midnight, so that deal is dropped.
                    if (lstDealsPromosList.isActive()!! && (calender1.time.after(d2) || calender1.time == d2) && lstDealsPromosList.isAndroidDeal()) {
                        lstDealsPromosList1.add(lstDealsPromosList)
                    }
                }
            }
            return lstDealsPromosList1
        }

        /**
         * Runs on the main thread with the filtered list. That list may be empty even though the
         * input list was not.
         */
        override fun onPostExecute(lstDealsPromosList: List<LstDealsPromo>) {
            super.onPostExecute(lstDealsPromosList)
            dealsView.getDealsSuccess(lstDealsPromosList)
        }
    }
}
