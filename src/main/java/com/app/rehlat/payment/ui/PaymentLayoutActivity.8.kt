package com.app.rehlat.payment.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.TransactionChargesItem
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    // Context
    private var mContext: Context? = null

    // Price Details
    private var pnrID: String? = null
    /**
     * Sent as the conversion input amount instead of the final amount while isPriceLockSel is
     * true.
     */
    private var priceLockAmount: Double = 0.0
    private var isPriceLockSel: Boolean = false

    // Payment GateWays
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null

    /**
     * Set from the converted amount in the EPP conversion callback, just before the gateway list
     * is rebuilt.
     */
    private var eppMinimumCurrency: Double = 0.0
    private var mmadaBinSeriesList: List<String>? = null

    /**
     * Returns the gateway transaction charge and the gateway markup for the amount fm. The first
     * value is fm * value / 100 for "Percent", otherwise the flat user-currency charge. The second
     * value is the markup, capped at the max capping, plus any coupon convenience charge.
     */
    private fun transactionChargesCalculation(
        transactionCharge: TransactionChargesItem,
        fm: Double,
    ): Pair<Double, Double> {
        val transactionCharges = if (transactionCharge.getChargeType() == "Percent") {
            transactionCharge.getChargeValue() * fm / 100
        } else {
            transactionCharge.getTransctionChargeInUserCurrency()
        }
        var pgMarkUpValue = if (transactionCharge.getPgMarkupValueType() == "Percent") {
            transactionCharge.getPgMarkupValue() * fm / 100
        } else {
            transactionCharge.getPgMarkupValue()
        }
        // The cap is applied before the coupon charge is added, so the returned markup can exceed
        // getPgMarkupMaxCapping(). Example: fm 200, markup 3 percent gives 6, a cap of 5 lowers it
        // to 5, and a 10 percent coupon charge adds 20, returning 25.
        if (pgMarkUpValue > transactionCharge.getPgMarkupMaxCapping()) {
            pgMarkUpValue = transactionCharge.getPgMarkupMaxCapping()
        }
        val extraConvenienceChargeOfCoupon =
            (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
        // Only a percentage strictly between 0 and 100 counts. A value of 0, 100 or more adds
        // nothing and leaves the stored coupon amount untouched.
        if (extraConvenienceChargeOfCoupon > 0 && extraConvenienceChargeOfCoupon < 100) {
            val cChargesOfCoupon = fm * extraConvenienceChargeOfCoupon / 100
            (Application.context!!.applicationContext as Application)
                .extraConvenienceChargeOfCoupon_valve = cChargesOfCoupon
            pgMarkUpValue += cChargesOfCoupon
        }
        return Pair(transactionCharges, pgMarkUpValue)
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Fills the outbound and return route rows from the Application's resultBean. Nothing is shown
     * when resultBean is null.
     */
    private fun displayingSelectedRouteInfo(mFlightsSearchResultsBean: ArrayList<AllAirlineBean>?) {
        if ((mContext!!.applicationContext as Application).resultBean != null) {
            val resultBean = (mContext!!.applicationContext as Application).resultBean
            if (resultBean!!.outBoundFlightDetails != null) {
                val onward: List<OutBoundFlightDetailBean>? = resultBean!!.outBoundFlightDetails
                val mStopsTextView = findViewById<TextView>(R.id.triptypetext)
                mStopsTextView.visibility = View.VISIBLE
                // Stops are segments minus one. An empty segment list gives -1, which falls
                // through to the non-stop text.
                val mStopsCn = resultBean!!.outBoundFlightDetails!!.size - 1
                if (mStopsCn > 0) {
                    mStopsTextView.text =
                        AppUtils.formatNumber(mStopsCn) + " " + mContext!!.getString(R.string.stops)
                } else {
                    mStopsTextView.text = mContext!!.getString(R.string.non_stop)
                }
                if (onward != null && !onward.isEmpty()) {
                    val obj = onward.get(0)
                    val imageUrl =
                        mContext!!.getString(R.string.imageurl_path1) + obj.airV + mContext!!.getString(
                            R.string.imageurl_path2
                        )
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        imageUrl,
                        findViewById<ImageView>(R.id.airlineimage),
                        R.mipmap.multiairline
                    )
                    // The search results only gate the name update. The displayed name always
                    // comes from the first segment, not from the matched result.
                    if (mFlightsSearchResultsBean != null) {
                        val mFlightsSearchResultsBeanCn = mFlightsSearchResultsBean.size
                        for (j in 0 until mFlightsSearchResultsBeanCn) {
                            if (obj.airV.equals(
                                    mFlightsSearchResultsBean[j].airLineCode,
                                    ignoreCase = true
                                )
                            ) {
                                if (LocaleHelper.getLanguage(mContext) == "ar") {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext).text =
                                        obj.airlineNameArb
                                } else {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext).text =
                                        obj.airlineName
                                }
                            }
                        }
                    }
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                        val fromTimeText = Constants.getArabic24HoursFormat(mContext, obj.startTm)
                        val toTimeText = Constants.getArabic24HoursFormat(
                            mContext, onward.get(onward.size - 1).endTm
                        )
                        findViewById<CustomFontTextView>(R.id.journeytimetext).setText(
                            "$fromTimeText - $toTimeText"
                        )
                    } else {
                        // Assumes startTm and endTm hold at least two characters, with hours
                        // first. For example, "0930" becomes "09 : 30". A shorter value makes
                        // substring throw.
                        val fromTime =
                            obj.startTm!!
                                .substring(0, 2) + " : " + obj.startTm!!
                                .substring(2, obj.startTm!!.length)
                        // The arrival time is taken from the last segment, so a multi-leg trip
                        // shows first departure to final arrival.
                        val toTime =
                            onward.get(onward.size - 1).endTm!!
                                .substring(0, 2) + " : " + onward.get(onward.size - 1).endTm!!
                                .substring(2, onward.get(onward.size - 1).endTm!!.length)

                        findViewById<CustomFontTextView>(R.id.journeytimetext).setText(
                            "$fromTime - $toTime"
                        )
                    }
                }
            }

            // Mirrors the outbound block, writing to the *_return views.
            if (resultBean.inBoundFlightDetails != null) {
                val inBound = resultBean.inBoundFlightDetails
                val mStopsTextView = findViewById<TextView>(R.id.triptypetext_return)
                mStopsTextView.visibility = View.VISIBLE
                val mStopsCn = resultBean.inBoundFlightDetails!!.size - 1
                if (mStopsCn > 0) {
                    mStopsTextView.text =
                        AppUtils.formatNumber(mStopsCn) + " " + mContext!!.getString(R.string.stops)
                } else {
                    mStopsTextView.text = mContext!!.getString(R.string.non_stop)
                }
                if (inBound != null && !inBound.isEmpty()) {
                    val obj = inBound[0]
                    val imageUrl =
                        mContext!!.getString(R.string.imageurl_path1) + obj.airV + mContext!!.getString(
                            R.string.imageurl_path2
                        )
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        imageUrl,
                        findViewById<ImageView>(R.id.airlineimage_return),
                        R.mipmap.multiairline
                    )
                    if (mFlightsSearchResultsBean != null) {
                        val mFlightsSearchResultsBeanCn = mFlightsSearchResultsBean.size
                        for (j in 0 until mFlightsSearchResultsBeanCn) {
                            if (obj.airV.equals(
                                    mFlightsSearchResultsBean[j].airLineCode,
                                    ignoreCase = true
                                )
                            ) {
                                if (LocaleHelper.getLanguage(mContext) == "ar") {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext_return).text =
                                        obj.airlineNameArb
                                } else {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext_return).text =
                                        obj.airlineName
                                }
                            }
                        }
                    }
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val fromTimeText = Constants.getArabic24HoursFormat(mContext, obj.startTm)
                        val toTimeText = Constants.getArabic24HoursFormat(
                            mContext, inBound.get(inBound.size - 1).endTm
                        )
                        findViewById<CustomFontTextView>(R.id.journeytimetext_return).setText(
                            "$fromTimeText - $toTimeText"
                        )
                    } else {
                        val fromTime =
                            obj.startTm!!
                                .substring(0, 2) + " : " + obj.startTm!!
                                .substring(2, obj.startTm!!.length)
                        val toTime =
                            inBound.get(inBound.size - 1).endTm!!
                                .substring(0, 2) + " : " + inBound.get(inBound.size - 1).endTm!!
                                .substring(2, inBound.get(inBound.size - 1).endTm!!.length)
                        findViewById<CustomFontTextView>(R.id.journeytimetext_return).setText(
                            "$fromTime - $toTime"
                        )
                    }
                }
            }
        }

    }

    private fun ccAvenuePaymentCurrencyConversion(
        ccAvenuePaymentGateWayBean: PaymentGateWayBean,
        pgFinalAmount: String,
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        crd: CRD,
    ) {
        try {
            // The overlay is hidden by either conversion callback. An exception thrown before the
            // request is posted, such as from an empty credentials list, goes straight to the
            // catch below.
            AppUtils.overlayShowProgressBar(mContext)
            val mAllCurrencyConversionParam = JSONObject()
            mAllCurrencyConversionParam.put("InputCurrency",
                mPreferencesManager.currencyType
            )
            // The target currency comes from the first gateway credential only.
            mAllCurrencyConversionParam.put(
                "OutPutCurrency",
                ccAvenuePaymentGateWayBean.paymentGatewayCredentials!![0].currency
            )
            //changes for price lock
            if (isPriceLockSel) {
                mAllCurrencyConversionParam.put(
                    "InputAmount",
                    priceLockAmount.toString() + ""
                )
            } else {
                mAllCurrencyConversionParam.put(
                    "InputAmount",
                    pgFinalAmount + ""
                )
            }
            // The callback receives pgFinalAmount even when the price-lock amount was sent for
            // conversion.
            mCallBackItem.httpCurrencyConversionCallBack =
                getHttpCurrencyCCAvenueConversionCallBack(
                    supplierId, userName, bankOfferCode, crd, pgFinalAmount
                )
            val url = mContext!!.getString(R.string.api_currencyconversion)
            val api_secret = ConfigUtils.getVersionNumber(mContext)
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                mAllCurrencyConversionParam, url, 15, api_secret
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpCurrencyCCAvenueConversionCallBack(
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        crd: CRD,
        pgFinalAmount: String,
    ): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            /**
             * The progress dialog is hidden first, so it closes even when parsing fails. A missing
             * key or a non-numeric convertedAmt is caught, and then no navigation happens.
             */
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    val userCurrency = jsonObject.getString("currency")
                    val userCurrencyAmount = jsonObject.getString("convertedAmt")
                    val userCurrencyConversionRate =
                        jsonObject.getString("conversionFactor")
                    navigateToCCAvenuePaymentActivity(
                        supplierId,
                        userName,
                        userCurrencyAmount.toDouble(),
                        bankOfferCode,
                        userCurrency,
                        userCurrencyConversionRate,
                        crd,
                        pgFinalAmount.toDouble()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }

        }
    }

    private fun getHttpCurrencyEppConversionCallBack(): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    // This must be assigned before preparingPaymentGatewaysList() so that the
                    // rebuilt list sees the converted minimum.
                    eppMinimumCurrency =
                        jsonObject.getString("convertedAmt").toDouble()

                    preparingPaymentGatewaysList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }

        }
    }

    /**
     * Hands checkout values to the adapter. This always happens when the gateway has credentials;
     * without credentials, it happens only when installment details exist and
     * transactionChargesApplicable is false.
     */
    private fun callingCheckOutPaymentGateWay(
        position: Int,
        jsonObject: JSONObject,
        isBankOffer: Boolean,
        viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
        getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?,
    ) {
        val paymentGatewayCredentials =
            filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials
        if (paymentGatewayCredentials != null && paymentGatewayCredentials.size > 0) {
            // The close icon may be absent from the current layout, hence the null check before
            // tinting.
            var binErrorMsgCloseImg = findViewById<ImageView>(R.id.checkout_bin_failed_message_closeicon)
            if (binErrorMsgCloseImg != null) {
                binErrorMsgCloseImg.setColorFilter(Color.DKGRAY)
            }
            paymentGateWayAdapter!!.setCheckouPaymentValues(
                jsonObject,
                position,
                pnrID,
                getCheckOutFailedStatusListener(),
                isBankOffer, viewHolder, mmadaBinSeriesList
            )
        } else {
            // transactionChargesApplicable is force-unwrapped, so a DTO with a null flag throws
            // here.
            if (getAllPayInstallmentsDetailsDTO != null && !getAllPayInstallmentsDetailsDTO!!.transactionChargesApplicable!!) {
                paymentGateWayAdapter!!.setCheckouPaymentValues(
                    jsonObject,
                    position,
                    pnrID,
                    getCheckOutFailedStatusListener(),
                    isBankOffer,
                    viewHolder, mmadaBinSeriesList

                )
            }
        }
    }

    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener {
        // The dialog argument is ignored; only the failed status is forwarded to refill the
        // gateway list.
        return CallBackUtils.GetCheckOutFailedStatusListener { isCheckOutFailedStatus, mBinDialog ->
            refillingPaymentGateway(
                isCheckOutFailedStatus
            )
        }
    }
}
