package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import org.json.JSONArray
import org.json.JSONObject

class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface, AddTravellerCallback,
    TravellerView {
    private var mContext: Context? = null
    private var seatJsonObject: JSONObject? = null
    private var totalPrice: String? = null
    private var bookingPrice: String = ""
    private var originalFinalPrice: String = "0.0"
    private var totCurrency: String? = null
    private var baseFare = 0.0
    private var baseBareconvertedAmt = 0.0
    private var visaCheckoutMaxCapping = 0.0
    private var visacheckoutMessage: String? = null
    private var visaCheckoutDiscountPer = 0
    private var isVisaCheckoutFlight = false
    private var madaBinSeriesList: MutableList<String>? = null
    private var originalFare = 0.0
    private var jsonObject: JSONObject? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null

    private val httpVisaCheckoutCallBack: CallBackUtils.HttpVisaCheckoutOfferCallback
        private get() = object : CallBackUtils.HttpVisaCheckoutOfferCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // A missing or null key counts as false.
                    val isVisaCheckOutFlight: Boolean =
                        if (!jsonObject.isNull("isVisaCheckoutCampaignFlight")) jsonObject.getBoolean(
                            "isVisaCheckoutCampaignFlight"
                        ) else false
                    val isVisaOfferUsed: Boolean =
                        if (!jsonObject.isNull("isVisaCheckoutOfferUsed")) jsonObject.getBoolean("isVisaCheckoutOfferUsed") else false
                    // The offer applies only to campaign flights where it has not been used yet
                    this@MultiPaxPnrFragment.isVisaCheckoutFlight =
                        isVisaCheckOutFlight && !isVisaOfferUsed
                    // An absent key leaves the previous value in place. Any parse failure keeps
                    // the fields already set.
                    if (!jsonObject.isNull("visaCheckoutDiscountPer")) {
                        visaCheckoutDiscountPer = jsonObject.getInt("visaCheckoutDiscountPer")
                    }
                    if (!jsonObject.isNull("visaCheckoutMaxCapping")) {
                        // getInt truncates a fractional value, so a cap of 12.7 is stored as 12.0.
                        visaCheckoutMaxCapping =
                            jsonObject.getInt("visaCheckoutMaxCapping").toDouble()
                    }
                    // The cap is read before this block, so the conversion request carries the
                    // amount just parsed. The converted value arrives later, on the conversion
                    // callback.
                    if (!jsonObject.isNull("visaCheckoutMaxCappingCurrency")) {
                        val visaCheckOutCMCC: String =
                            jsonObject.getString("visaCheckoutMaxCappingCurrency")
                        if (!visaCheckOutCMCC.equals(mPreferencesManager.getCurrencyType(), ignoreCase = true)) {
                            this@MultiPaxPnrFragment.currencyConversionApiCall(
                                visaCheckOutCMCC,
                                visaCheckoutMaxCapping,
                                true
                            )
                        }
                    }
                    if (!jsonObject.isNull("visaCheckoutMessage")) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessage")
                    }
                    // For Arabic, the Arabic message replaces the default one only when present.
                    // Otherwise the default stays.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("visaCheckoutMessageArb")) {
                            visacheckoutMessage = jsonObject.getString("visaCheckoutMessageArb")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Errors are ignored, so the offer fields keep their current values.
            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }

    private fun initialize(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        // Takes the first leg's start and the last leg's end. An empty flightDetails list or a
        // null date throws.
        val sD = mFlightsBeans.flightDetails!![0].startDt!!.toString() + ""
        val eD =
            mFlightsBeans.flightDetails!![mFlightsBeans.flightDetails!!.size - 1].endDt!!.toString() + ""
        if (sD != null && eD != null) {
            mPreferencesManager.setFlightStartDate(sD)
            mPreferencesManager.setFlightEndDate(eD)
        }
        if (mFlightsBeans.totalPriceInfoVM != null) {
            // Both baseFare and totCurrency are required. Otherwise baseFare stays as it was and
            // no conversion runs.
            if (mFlightsBeans.totalPriceInfoVM!!.baseFare != null && mFlightsBeans.totalPriceInfoVM!!.totCurrency != null) {
                baseFare = mFlightsBeans.totalPriceInfoVM!!.baseFare!!
                totCurrency = mFlightsBeans.totalPriceInfoVM!!.totCurrency
                if (!totCurrency.equals(
                        mPreferencesManager.getCurrencyType(),
                        ignoreCase = true
                    )
                ) {
                    // The conversion is asynchronous. baseBareconvertedAmt keeps its earlier value
                    // until the callback sets it.
                    currencyConversionApiCall(totCurrency!!, baseFare, false)
                } else {
                    baseBareconvertedAmt = baseFare
                }
            }
            // Both price strings come from originalFare, for example 125.5 becomes "125.5".
            totalPrice = originalFare.toString() + ""
            originalFinalPrice = originalFare.toString() + ""
            try {
                // If formatting fails, bookingPrice keeps its previous value, initially "".
                bookingPrice = AppUtils.decimalFormatAmount(mContext, originalFinalPrice.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun currencyConversionApiCall(
        inputCurrency: String,
        amount: Double,
        visacheckoutCappingCurrency: Boolean
    ) {
        try {
            val requestObject = JSONObject()
            requestObject.put("InputCurrency", inputCurrency)
            requestObject.put("OutPutCurrency", mPreferencesManager.getCurrencyType())
            requestObject.put("InputAmount", amount)
            // The callback is stored on mCallBackItem before posting, and a later call replaces
            // it. A null mContext below throws, the catch swallows it, and no request is sent.
            mCallBackItem.httpCurrencyConversionCallBack =
                getHttpCurrencyCCAvenueConversionCallBack(
                    visacheckoutCappingCurrency
                )
            val requestUrl = mContext!!.getString(R.string.api_currencyconversion)
            val timeout = 15
            val version = this.version
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                requestObject,
                requestUrl,
                timeout,
                version
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpCurrencyCCAvenueConversionCallBack(cappingCurrencyChecking: Boolean): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // Both conversion flows share this callback. When cappingCurrencyChecking is
                    // true, the converted amount also replaces visaCheckoutMaxCapping, so the cap
                    // ends up in the user's currency.
                    baseBareconvertedAmt = jsonObject.getString("convertedAmt").toDouble()
                    if (cappingCurrencyChecking) visaCheckoutMaxCapping =
                        jsonObject.getString("convertedAmt").toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    private fun callBinSeriesApiForMada(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ) {
        try {
            // When offline, only a dialog is shown and no navigation follows.
            if (AppUtils.isOnline(mContext!!)) {
                // The BIN series request is sent with an empty body.
                val requestObject = JSONObject()
                mCallBackItem.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(
                        jsonObject,
                        paymentGateWayBeanList,
                        originalPassingPrice
                    )
                val requestUrl = mContext!!.getString(R.string.api_madabinseries)
                val timeout = 15
                val version = ConfigUtils.getVersionNumber(mContext)
                mHttpConnectionManager.postMadabinSeriesReuest(
                    mCallBackItem.httpMadaBinSeriesCallback,
                    requestObject,
                    requestUrl,
                    timeout,
                    version
                )
            } else {
                AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpMadaBinSeriesCallback(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                // The list is reset on every success. A null or empty array leaves it empty and
                // does not navigate.
                madaBinSeriesList = ArrayList()
                if (jsonArray != null) {
                    try {
                        if (jsonArray!!.length() > 0) {
                            for (i in 0 until jsonArray!!.length()) madaBinSeriesList!!.add(
                                jsonArray!!.getString(i)
                            )
                            // Navigation happens only after every BIN entry has been added. A bad
                            // entry throws before this call, so the user stays on this screen.
                            navigateToSeatSelection(
                                jsonObject,
                                paymentGateWayBeanList,
                                originalPassingPrice
                            )
                        }
                    } catch (mE: java.lang.Exception) {
                        mE.printStackTrace()
                    }
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // Without the BIN series, go to seat selection if seats are offered, else straight to payment
                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.getFlightsSeatsEnabled()) {
                    // The same handle returned by setLargeData is saved in preferences and passed
                    // as the intent extra.
                    val setLargeData = PassingPaymentDataIPC.get().setLargeData(
                        prepareBundleSeatSelectionScreen(
                            jsonObject,
                            paymentGateWayBeanList,
                            originalPassingPrice
                        )
                    )
                    mPreferencesManager.setPaymentSyncBundleData(setLargeData)
                    val mIntent = Intent(
                        Application.context,
                        FlightSeatAllocationDashboardActivity::class.java
                    )
                    mIntent.putExtra("bundleData", setLargeData)
                    startActivity(mIntent)
                } else {
                    navigatePaymentLayout(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                }
            }
        }
    }

}
