/*
 * Forwards a deals-details request to the interactor, passing itself as the listener, and turns
 * the reply into a DealsDetailsBean for the view. On success the response body becomes a
 * JSONObject, which an AsyncTask parses in doInBackground. Its onPostExecute then hands the bean
 * to DealsDetailsView on the main thread. Failure messages skip parsing and go straight to the
 * view.
 */
package com.app.rehlat.presenters.deals

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.deals.presenters.OnDealsDetailsFinishedListener
import com.app.rehlat.deals.utils.DealsDetailsUtils
import com.app.rehlat.presenters.views.DealsDetailsView
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

class DealsDetailsPresenterImpl(
    var dealsDetailsView: DealsDetailsView,
    var dealsInteractorImpl: DealsDetailsInteractorImpl
) : DealsDetailsPresenter, OnDealsDetailsFinishedListener {

    override fun getMobileDealsDetailsApiCallRequest(
        context: Context,
        version: String,
        dealsDetailsJsonRequest: JsonObject
    ) {
        dealsInteractorImpl.mobileDealsDetailsApiCall(
            context,
            version,
            dealsDetailsJsonRequest,
            this
        )

    }

    /**
     * The interactor calls this only after finding no "Error" key. It passes the Response rather
     * than its parsed JSONObject, so the body is converted again here.
     */
    override fun getDealsDetailsSuccessResponse(response: Response<JsonObject>) {
        if (response?.body() != null) {
            val resultObj = JSONObject(response?.body().toString())

            // A new task is created per response because an AsyncTask instance can be executed
            // only once.
            FlightDealsDetailsAsync().execute(resultObj)
        }

    }

    override fun getDealsDetilsFailureResponse(errorMsg: String) {
        dealsDetailsView?.getDealDetailsFailure(errorMsg)
    }

    /**
     * Sets only the fields whose keys are present and non-null, and leaves the bean's defaults for
     * the rest. An exception partway through, such as a key holding the wrong JSON type, stops
     * parsing. The bean is then returned with whatever fields were set before the exception.
     */
    private fun parseFlightDeals(result: JSONObject): DealsDetailsBean {
        val dealsDetails = DealsDetailsBean()
        try {
            if (!result.isNull("dealPromo")) {
                dealsDetails.dealPromo = result.getString("dealPromo")
            }

            if (!result.isNull("apiStatus")) {
                dealsDetails.apiStatus = result.getString("apiStatus")
            }
            if (!result.isNull("apiMessage")) {
                dealsDetails.apiMessage = result.getString("apiMessage")
            }
            if (!result.isNull("_DealsInfoMobile")) {
                val dealsInfo = result.getJSONObject("_DealsInfoMobile")
                dealsDetails.dealInfo = DealsDetailsUtils.parseDealInfo(dealsInfo)
            }
            if (!result.isNull("lstDealsRoutes")) {
                val jsonArray = result.getJSONArray("lstDealsRoutes")
                dealsDetails.lstDealsRoutes = DealsDetailsUtils.parseLstDealsRoute(jsonArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dealsDetails

    }

    /**
     * Declared inner so doInBackground can call parseFlightDeals and onPostExecute can reach the
     * enclosing presenter's dealsDetailsView.
     */
    inner class FlightDealsDetailsAsync : AsyncTask<JSONObject, Void, DealsDetailsBean>() {

        public override fun doInBackground(vararg params: JSONObject): DealsDetailsBean {

            // Only the first argument is read. The sole execute call in this class passes exactly
            // one JSONObject.
            return parseFlightDeals(params[0])

        }

        public override fun onPostExecute(dealsDetailsBeenList: DealsDetailsBean) {
            super.onPostExecute(dealsDetailsBeenList)

            // onPostExecute runs on the main thread, so the view can update its UI directly here.
            dealsDetailsView?.getDealDetailsSuccess(dealsDetailsBeenList)


        }
    }

}
