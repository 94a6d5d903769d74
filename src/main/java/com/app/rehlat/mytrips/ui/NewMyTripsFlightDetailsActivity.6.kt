package com.app.rehlat.mytrips.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.ParseFlightResultsUtils
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.MyTripsFlightsBean
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

class NewMyTripsFlightDetailsActivity : BaseActivity() {

    private lateinit var mContext: Context
    private var mFlightInfo: FlightInfo? = null

    // Parses the booking JSON off the main thread and shows the flight details
    @SuppressLint("StaticFieldLeak")
    inner class GetMyBookingAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int, MyTripsFlightsBean>() {

        /**
         * Runs on a worker thread. A malformed booking makes Gson throw here.
         */
        override fun doInBackground(vararg params: Void?): MyTripsFlightsBean {
            return Gson().fromJson(mJsonObject.toString(), MyTripsFlightsBean::class.java)
        }

        override fun onPostExecute(myTripsFlightsBean: MyTripsFlightsBean) {
            super.onPostExecute(myTripsFlightsBean)
            // When flightInfo is null, views are never initialised and mFlightInfo stays null. A
            // later navigateToPgScreen would then fail on its non-null assertions.
            if (myTripsFlightsBean.flightInfo != null) {
                mFlightInfo = myTripsFlightsBean.flightInfo
                // onPostExecute runs on the main thread, so touching views here is allowed.
                initViews()
            }
        }
    }

    private fun navigateToPgScreen() {

        // An empty string is not valid JSON for JSONArray, so the method returns without opening
        // payment.
        if (mPreferencesManager!!.allAirlines.isEmpty())
            return

        val airLines = JSONArray(mPreferencesManager!!.allAirlines)

        val parseFlightResultsUtils = ParseFlightResultsUtils(mContext)
        // The parsed airlines are stored on the Application so that other screens can read them
        // without parsing again.
        val allAirlines = parseFlightResultsUtils.parseAllAirlineJson(mContext, airLines)
        (mContext.applicationContext as Application).allAirlines = allAirlines

        val inputJSON = JSONObject(mPreferencesManager!!.resultBean)

        val outBoundObject = inputJSON.getJSONArray(FlightsApiConstants.OUTBOUNDFLIGHTDETAILS).getJSONObject(0)
        outBoundObject.put("airV", (mFlightInfo!!.segmentInfo[0] as SegmentInfo).airV)
        outBoundObject.put(FlightsApiConstants.STARTTM, (mFlightInfo!!.segmentInfo[0] as SegmentInfo).startTime.replace(":", ""))
        outBoundObject.put(FlightsApiConstants.ENDTM, (mFlightInfo!!.segmentInfo[0] as SegmentInfo).endTime.replace(":", ""))

        // Put the SRP coupon info into the total price info
        val totalPriceInfo = inputJSON.getJSONObject(FlightsApiConstants.TOTALPRICEINFO)
        totalPriceInfo.put(FlightsApiConstants.SRPCOUPON, if (mFlightInfo!!.couponType.equals("SRPCoupon")) mFlightInfo!!.couponCode else "")
        totalPriceInfo.put(FlightsApiConstants.SRPCOUPONDISC, if (mFlightInfo!!.couponType.equals("SRPCoupon")) mFlightInfo!!.couponDiscount else 0.0)

        // The same bundle goes to three places: PassingPaymentDataIPC, preferences and the intent
        // extra.
        val flightPGBundle = PassingPaymentDataIPC.get().setLargeData(createFlightPgBundle(mPreferencesManager!!))
        mPreferencesManager!!.paymentSyncBundleData = flightPGBundle
        // The intent is built from the application context, but it is started from mActivity. If
        // mActivity is null, nothing is launched.
        val paymentIntent = Intent(Application.context, PaymentLayoutActivity::class.java)
        paymentIntent.putExtra("bundleData", flightPGBundle)
        mActivity?.startActivity(paymentIntent)
    }



    /**
     * This relies on mFlightInfo being set and on every preference key below holding the type it
     * is parsed as.
     */
    private fun createFlightPgBundle(mPreferencesManager: PreferencesManager): Bundle {
        val gson = Gson()
        // The traveller list is written to preferences before the read-back as AdultBean below.
        // That read depends on this write, and the round trip turns paxInfo into the AdultBean
        // shape.
        var json = gson.toJson(mFlightInfo!!.paxInfo)
        mPreferencesManager.storeStringValue("travellerslist", json)

        val madaBinseriesArrayType = object : TypeToken<java.util.ArrayList<String>>() {}.type
        val paymentgateWaysDataObj = object : TypeToken<java.util.ArrayList<PaymentGateWayBean>>() {}.type
        val passengersDataObj = object : TypeToken<java.util.ArrayList<AdultBean>>() {}.type

        val flightsBeanObj = object : TypeToken<QuotaFareFlightSpecificResultBean>() {}.type
        val gsonObj = Gson()

        val madaBinSeriesList = gsonObj.fromJson<ArrayList<String>>(mPreferencesManager.getStringValue("madaBinSeriesList"), madaBinseriesArrayType)
        var mPaymentGatewaysBeanList: ArrayList<PaymentGateWayBean> = gsonObj.fromJson<ArrayList<PaymentGateWayBean>>(mPreferencesManager.getStringValue("paymentGateWayBeanList"), paymentgateWaysDataObj)
        val mPassengerDetailsList: ArrayList<AdultBean> = gsonObj.fromJson<ArrayList<AdultBean>>(mPreferencesManager.getStringValue("travellerslist"), passengersDataObj)
        (applicationContext as Application).appTravellersList = mPassengerDetailsList
        val flightsBeans: QuotaFareFlightSpecificResultBean = gsonObj.fromJson<QuotaFareFlightSpecificResultBean>(mPreferencesManager.getStringValue("flightsBeans"), flightsBeanObj)

        val flightpgbundle = Bundle()

        // The stored value must be a JSON object string, or the JSONObject constructor throws.
        val flightPaymentJSONObj = JSONObject(mPreferencesManager.getStringValue("flight_payment_pnrjson"))
        // Only the first segment's PNR is used, so segmentInfo must hold at least one SegmentInfo.
        flightPaymentJSONObj.put("pnr", (mFlightInfo!!.segmentInfo[0] as SegmentInfo).pnr)
        flightPaymentJSONObj.put("pnrId", (mFlightInfo!!.segmentInfo[0] as SegmentInfo).pnrId)
        flightPaymentJSONObj.put("encPnr", mFlightInfo!!.encPnrId)
        flightPaymentJSONObj.put("totalAmount", mFlightInfo!!.totalAmountwithMarkUp)
        // Both amounts are the marked-up total, so no discount is applied at this point.
        flightPaymentJSONObj.put("finalAmount", mFlightInfo!!.totalAmountwithMarkUp)

        flightpgbundle.putString("payment_pnrjson", flightPaymentJSONObj.toString())
        flightpgbundle.putSerializable("paymentGateWayBeanList", ArrayList(mPaymentGatewaysBeanList))
        flightpgbundle.putBoolean("activityactiveornot", mPreferencesManager.getBooleanValue("activityactiveornot"))
        flightpgbundle.putString("supplierId", mPreferencesManager.getStringValue("supplierId"))
        flightpgbundle.putString("username", mPreferencesManager.getStringValue("username"))
        flightpgbundle.putString("bankoffercouponcode", mPreferencesManager.getStringValue("bankoffercouponcode"))
        flightpgbundle.putString("paymentemail", mPreferencesManager.getStringValue("paymentemail"))
        flightpgbundle.putString("phonenumber", mPreferencesManager.getStringValue("phonenumber"))
        flightpgbundle.putDouble("bankOfferCouponAmount", mPreferencesManager.getStringValue("bankOfferCouponAmount").toDouble())
        flightpgbundle.putString("bankofferbinseries", mPreferencesManager.getStringValue("bankofferbinseries"))
        flightpgbundle.putString("bankOfferCouponCurrency", mPreferencesManager.getStringValue("bankOfferCouponCurrency"))
        flightpgbundle.putBoolean("isBankOfferAvail", mPreferencesManager.getBooleanValue("isBankOfferAvail"))
        flightpgbundle.putString("bankOfferCouponMsg", mPreferencesManager.getStringValue("bankOfferCouponMsg"))
        flightpgbundle.putDouble("originalPassingPrice", mPreferencesManager.getStringValue("originalPassingPrice").toDouble())
        flightpgbundle.putDouble("originalFare", mPreferencesManager.getStringValue("originalFare").toDouble())
        flightpgbundle.putString("additionalbg", mPreferencesManager.getStringValue("additionalbg"))
        flightpgbundle.putDouble("additionalbgprice", mPreferencesManager.getStringValue("additionalbgprice").toDouble())

        flightpgbundle.putBoolean("isVisaCheckoutFlight", mPreferencesManager.getBooleanValue("isVisaCheckoutFlight"))

        flightpgbundle.putBoolean("isCouponApplied", mPreferencesManager.getBooleanValue("isCouponApplied"))

        flightpgbundle.putString("visacheckoutMessage", mPreferencesManager.getStringValue("visacheckoutMessage"))
        flightpgbundle.putDouble("visaDisCountAmount", mPreferencesManager.getStringValue("visaDisCountAmount").toDouble())
        flightpgbundle.putDouble("cfar", mPreferencesManager.getStringValue("cfar").toDouble())
        flightpgbundle.putString("samsungPayStatus", mPreferencesManager.getStringValue("samsungPayStatus"))
        flightpgbundle.putInt("samsungPayErrorCode", mPreferencesManager.getIntValue("samsungPayErrorCode"))
        flightpgbundle.putString("samsungPayStatus", mPreferencesManager.getStringValue("samsungPayStatus"))
        flightpgbundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList)
        flightpgbundle.putSerializable("flightsBeans", flightsBeans)
        flightpgbundle.putString("totalpriceinvovm", mPreferencesManager.getStringValue("totalpriceinvovm"))
        flightpgbundle.putDouble("cancellationFee", mPreferencesManager.getStringValue("cancellationFee").toDouble())
        flightpgbundle.putString("bicstr", mPreferencesManager.getStringValue("bicstr"))
        flightpgbundle.putDouble("itinaryChangeFee", mPreferencesManager.getStringValue("itinaryChangeFee").toDouble())

        flightpgbundle.putBoolean("iswhatsappopted", mPreferencesManager.getBooleanValue("iswhatsappopted"))
        flightpgbundle.putDouble("whatsappamount", mPreferencesManager.getStringValue("whatsappamount").toDouble())
        flightpgbundle.putString("mBrbCurrency", mPreferencesManager.getStringValue("mBrbCurrency"))
        flightpgbundle.putDouble("mBrbAmount", mPreferencesManager.getStringValue("mBrbAmount").toDouble())

        flightpgbundle.putBoolean("onlineCheckin", mPreferencesManager.getBooleanValue("onlineCheckin"))
        flightpgbundle.putDouble("onlinechamt", mPreferencesManager.getStringValue("onlinechamt").toDouble())
        flightpgbundle.putString("reviewbookingprice", mPreferencesManager.getStringValue("reviewbookingprice"))
        flightpgbundle.putBoolean("isitpaynow", mPreferencesManager.getBooleanValue("isitpaynow"))
        flightpgbundle.putString("couponprice", mPreferencesManager.getStringValue("couponprice"))
        flightpgbundle.putDouble("faredifference", mPreferencesManager.getStringValue("faredifference").toDouble())

        // The coupon code and type are added only when a coupon is flagged as applied. Otherwise
        // the bundle has no such keys.
        if (mPreferencesManager.getBooleanValue("isCouponApplied")) {
            flightpgbundle.putString("couponcode", mPreferencesManager.getStringValue("couponcode"))
            flightpgbundle.putString("coupontype", mPreferencesManager.getStringValue("coupontype"))
        }

        // The stored value must be an integer string. Empty or non-numeric text makes toInt throw,
        // and no payment screen is opened.
        flightpgbundle.putInt("PG Response Time", mPreferencesManager.getStringValue("PG Response Time").toInt())

        return flightpgbundle
    }

    fun localToGMT(): Date? {
        val date = Date()
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // The current time is formatted as UTC wall-clock text, then parsed back in the device's
        // zone, so the result is shifted by the zone offset. For example, at 12:00 on a UTC+3
        // device the text reads 09:00, and the returned Date is 09:00 local, three hours earlier.
        return Date(sdf.format(date))
    }
}
