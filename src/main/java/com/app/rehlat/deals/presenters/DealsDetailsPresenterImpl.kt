/*
 * Presenter that passes a deals-details request to the interactor and registers itself as the
 * listener. On success, the Gson body is turned into an org.json object and parsed by
 * FlightDealsDetailsAsync on a background thread. The resulting bean goes to the view's success
 * callback on the main thread. A failure message goes straight to the view. A null body produces
 * no view callback at all.
 */
package com.app.rehlat.deals.presenters

import android.content.Context
import android.os.AsyncTask
import com.app.rehlat.deals.dto.DealsDetailsBean
import com.app.rehlat.deals.utils.DealsDetailsUtils
import com.app.rehlat.deals.view.DealsDetailsView
import com.app.rehlat.presenters.deals.DealsDetailsInteractorImpl
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Response

class DealsDetailsPresenterImpl(
        var dealsView: DealsDetailsView, private var dealsInteractorImpl: DealsDetailsInteractorImpl) : DealsDetailsPresenter, OnDealsDetailsFinishedListener {

    override fun getMobileDealsDetailsApiCallRequest(context: Context, version: String, dealsDetailsJsonRequest: JsonObject) {

        dealsInteractorImpl.mobileDealsDetailsApiCall(context,
                version, dealsDetailsJsonRequest, this)
    }

    override fun getDealsDetailsSuccessResponse(response: Response<JsonObject>) {
        // With a null body, neither getDealDetailsSuccess nor getDealDetailsFailure is called, so
        // the view receives no signal.
        if (response.body() != null){
            // The Gson JsonObject's toString gives JSON text, which is parsed again into the
            // org.json form that parseFlightDeals reads.
            val dealsJsonObject = JSONObject(response.body().toString())
            // An AsyncTask can run only once, so each response creates a new task.
            FlightDealsDetailsAsync().execute(dealsJsonObject)
        }

    }

    override fun getDealsDetilsFailureResponse(errorMsg: String) {
        dealsView.getDealDetailsFailure(errorMsg)
    }



    /**
     * Copies only the keys that are present and not JSON null; missing keys leave the bean's
     * defaults. The first exception stops parsing, but the partly filled bean is still returned.
     * For example, if _DealsInfoMobile holds a string, getJSONObject throws, so lstDealsRoutes is
     * never read while dealPromo, apiStatus and apiMessage stay set.
     */
    private fun parseFlightDeals(jsonObject: JSONObject): DealsDetailsBean {

        val dealsDetailsBean = DealsDetailsBean()
        try {
            if (!jsonObject.isNull("dealPromo")) {
                dealsDetailsBean.dealPromo = jsonObject.getString("dealPromo")
            }
            if (!jsonObject.isNull("apiStatus")) {
                dealsDetailsBean.apiStatus = jsonObject.getString("apiStatus")
            }
            if (!jsonObject.isNull("apiMessage")){
                dealsDetailsBean.apiMessage = jsonObject.getString("apiMessage")
            }
            if (!jsonObject.isNull("_DealsInfoMobile")) {
                val dealsInfoObject = jsonObject.getJSONObject("_DealsInfoMobile")
                val dealsInfoBean = DealsDetailsUtils.parseDealInfo(dealsInfoObject)
                dealsDetailsBean.dealInfo = dealsInfoBean
            }
            if (!jsonObject.isNull("lstDealsRoutes")) {
                val routeJsonArray = jsonObject.getJSONArray("lstDealsRoutes")
                val routeBean = DealsDetailsUtils.parseLstDealsRoute(routeJsonArray)
                dealsDetailsBean.lstDealsRoutes = routeBean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dealsDetailsBean
    }



    inner class FlightDealsDetailsAsync : AsyncTask<JSONObject, Void, DealsDetailsBean>() {
        override fun doInBackground(vararg params: JSONObject): DealsDetailsBean {
            // Runs off the main thread. Only the first argument is parsed, and any extra ones are
            // ignored.
            return parseFlightDeals(params[0])
        }

        /**
         * Runs on the main thread, so the view can update its UI directly.
         */
        override fun onPostExecute(dealsDetailsBeenList: DealsDetailsBean) {
            super.onPostExecute(dealsDetailsBeenList)
            dealsView.getDealDetailsSuccess(dealsDetailsBeenList)
        }
    }
}
