package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONArray
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    var mContext: Context? = null

    private var addinalBaggage: String = ""
    private var addinalBaggagePrice: Double = 0.0

    private var jsonObject: JSONObject? = null
    private var seatJsonObject: JSONObject? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var madaBinSeriesList: MutableList<String>? = null


    /**
     * Fetches the Mada BIN series, then moves on to seat selection or payment through the
     * callback. Needs mContext set.
     */
    private fun callBinSeriesApiForMada(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ) {
        // Any exception, including a null mContext, is only printed, so the request and the
        // navigation both silently stop.
        try {
            if (AppUtils.isOnline(mContext!!)) {
                // The request body is an empty JSON object.
                val requestParams = JSONObject()
                mCallBackItem.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                val url = mContext!!.getString(R.string.api_madabinseries)
                val appDetails = ConfigUtils.getVersionNumber(mContext)
                mHttpConnectionManager.postMadabinSeriesReuest(
                    mCallBackItem.httpMadaBinSeriesCallback,
                    requestParams,
                    url,
                    15,
                    appDetails
                )
            } else {
                // When offline, no request is sent and the user stays on this screen.
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Stores the Mada BIN series on success; on error opens seat selection or the payment screen.
    private fun getHttpMadaBinSeriesCallback(jsonObject: JSONObject, paymentGateWayBeanList: List<PaymentGateWayBean>?, originalPassingPrice: Double): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                // The list is reset on every success, so an empty or null response leaves it empty
                // rather than keeping older entries.
                madaBinSeriesList = ArrayList<String>()
                if (jsonArray != null) {
                    try {
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                madaBinSeriesList!!.add(jsonArray.getString(i))
                            }

                            // Navigation happens only when the array has at least one entry; a
                            // null or empty array ends the flow here.
                            navigateToSeatSelection(jsonObject,paymentGateWayBeanList,originalPassingPrice)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Within this method, jsonObject is the error body, which shadows the outer parameter
             * and is what gets forwarded below.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                // Needs seatJsonObject set. Seat selection opens only when "seatMaps" is present
                // and non-null and seats are enabled in preferences.
                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.getFlightsSeatsEnabled()) {
                    // The same value returned by setLargeData is saved to preferences and passed
                    // as the "bundleData" extra.
                    var setLargeData=PassingPaymentDataIPC.get().setLargeData(prepareBundleSeatSelectionScreen(jsonObject,paymentGateWayBeanList,originalPassingPrice))
                    mPreferencesManager.setPaymentSyncBundleData(setLargeData)
                    (mContext!!.applicationContext as Application).setFlightAddinalBaggage(addinalBaggage)
                    (mContext!!.applicationContext as Application).setFlightAddinalBaggagePrice(addinalBaggagePrice)
                    val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
                    intent.putExtra("bundleData",setLargeData)
                    startActivity(intent)
                } else {
                   navigatePaymentLayout(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                }
            }
        }
    }


}
