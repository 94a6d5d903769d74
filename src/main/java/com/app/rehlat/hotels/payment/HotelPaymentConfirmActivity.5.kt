package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.PayLaterHotelInfo
import com.app.rehlat.hotels.payment.model.PayLaterHotelPax
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.mytrips.dao.TripsResultsDao
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.presenters.paylater.PayLaterInteractImpl
import com.app.rehlat.presenters.paylater.PayLaterPresenterImpl
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.util.NoSuchElementException
import java.util.Scanner
import org.json.JSONObject

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {
    private var mContext: Context? = null
    private var activityactiveornot: Boolean = false
    private var hotelPaymentGateWaysList: List<PaymentGateWayBean> = ArrayList()

    private var cacheUpcomingBeansList = ArrayList<CacheTrip>()
    private var taxes: Double = 0.0

    fun tripDetailsApiCall() {
        try {
            val callbackItem = com.app.rehlat.common.callbacks.CallBackItem()
            val lis = cacheUpcomingBeansList.size
            for (i in 0 until lis) {
                val beans = cacheUpcomingBeansList[i]
                // The timeout resource is parsed as whole seconds. A non-numeric value throws
                // here, and the outer catch then ends the loop, so later bookings are not
                // requested.
                val timeout = mContext!!.resources
                        .getString(R.string.services_api_time_out_in_secs)
                        .toLong()
                val localgson = GsonBuilder()
                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .create()
                val retrofit = NetworkUtils().retrofitClient(timeout, APIUtils.getUrlVersionAppendForPythonApi(mContext, "", ConfigUtils.getPythonVersionNumber(mContext)), localgson)
                val apiInterface = retrofit?.create(RetrofitApi::class.java)
                val jsonObject = JsonObject()
                jsonObject.addProperty("BookingId", beans.bookingid.toString())
                val app = applicationContext as Application


                val hotelsJson = app.hotelsApiEndpointsJson
                try {

                    // The header-based endpoint is used only when the config has "andriod_Enable"
                    // set to true. A missing config or a false flag sends the plain Retrofit
                    // request instead.
                    if (hotelsJson != null && !hotelsJson.isNull("andriod_Enable")
                            && hotelsJson.getBoolean("andriod_Enable")) {

                        var time = ""
                        var ss = ""
                        val pattern = "EEE MMM dd HH:mm:ss zzz yyyy"

                        time = AppUtil.getLocalTimeInGmt(this).toString()
                        val changedPattern = "dd/MM/yyyy HH:mm:ss"
                        // The local GMT time is rewritten from the Date.toString() layout to
                        // "dd/MM/yyyy HH:mm:ss". For example, "Mon Mar 04 10:05:00 GMT 2024"
                        // becomes "04/03/2024 10:05:00".
                        ss = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(time, pattern, "$changedPattern")

                        val url = AppUtil.getHotelsApiDomainFromConfig(this) + hotelsJson.getJSONObject("endPoints").getString("bookinginformation")

                        // the request is sent once the API header is available
                        val observer = AppUtil.getPythonApiHeader(this, "bookinginformation")
                        // The loop index goes with the request so the response can be written back
                        // into the matching entry of cacheUpcomingBeansList.
                        val observerforever = TripDetailsObserver(observer, apiInterface, url, jsonObject, this, i)
                        observer.observeForever(observerforever)
                    } else {
                        val bookingdetailscall = apiInterface?.hotelBookingDetailsRequest(jsonObject)
                        bookingdetailscall!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                    }
                } catch (e: Exception) {
                    val bookingdetailscall = apiInterface?.hotelBookingDetailsRequest(jsonObject)
                    bookingdetailscall!!.enqueue(getRetrofitHotelBookingDetailsCallback(i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The position must be a valid index into cacheUpcomingBeansList. Responses that are
     * unsuccessful or have an empty body leave that entry unchanged.
     */
    fun getRetrofitHotelBookingDetailsCallback(position: Int): retrofit2.Callback<MyBookingDetails> {
        return object : retrofit2.Callback<MyBookingDetails> {
            override fun onResponse(call: retrofit2.Call<MyBookingDetails>, response: retrofit2.Response<MyBookingDetails>) {
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val gson = Gson()
                        val tojson = response.body() as MyBookingDetails
                        var jsonObject = JSONObject(gson.toJson(tojson))
                        // The body is wrapped under "hotelInfo", so tripDetailsJson always has the
                        // shape {"hotelInfo": {...}}.
                        var json = JSONObject().put("hotelInfo",jsonObject)
                        if (json != null && !json.isNull("hotelInfo") && json.getJSONObject("hotelInfo") != null) {
                            val beans = cacheUpcomingBeansList[position]
                            beans.tripDetailsJson = json

                            // the trips are stored once the last booking has been filled in
                            if (position == (cacheUpcomingBeansList.size - 1)) {
                                TripsResultsDao(mContext!!).insertHotelsTrips(cacheUpcomingBeansList)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<MyBookingDetails>, t: Throwable) {
                t.printStackTrace()
            }

        }
    }


    private fun getMybookingdetailsResponsehandling(bookingdetails_response: JSONObject) {
        try {
            hideProgress()
            // An "error" field takes priority over "id". With neither field present, or on any
            // exception below, the user is sent to the home screen.
            if (!bookingdetails_response.isNull("error") && bookingdetails_response.getString("error") != null) {

                val dialog = AppUtils.displayDialog(mContext, bookingdetails_response.getString("error"))
                (dialog?.findViewById(R.id.layout_checkbox) as View).visibility = View.GONE;
                if (!dialog!!.isShowing && !(mContext as Activity).isFinishing) {
                    dialog.show()
                }
            } else if (!bookingdetails_response.isNull("id") && bookingdetails_response.getString("id") != null) {
                // Only these three statuses, matched case-insensitively, continue to the pay-later
                // payment screen. Any other status loads the regular booking details.
                if (!bookingdetails_response.isNull("payment_status") && (bookingdetails_response.getString("payment_status").equals("Partially Paid", true) || bookingdetails_response.getString("payment_status").equals("Attempt", true)
                        || bookingdetails_response.getString("payment_status").equals("Card Verified", true))) {

                    val payLaterHotelInfo = Gson().fromJson(bookingdetails_response.toString(), PayLaterHotelInfo::class.java)
                    navigateToPaymentLayoutActivity(bookingdetails_response, payLaterHotelInfo)

                } else {
                    val mobileno = bookingdetails_response.getString("primaryPhoneNumber")
                    val email = bookingdetails_response.getString("primaryEmail")
                    val pnr = bookingdetails_response.getString("id")
                    version = ConfigUtils.getVersionNumber(mContext)
                    AppUtils().bookingDetailsAPIRequest(pnr, mobileno, mActivity, mContext, version, "hotels")

                }
            } else {
                navigetToHomeScreen()
            }
        } catch (e: Exception) {
            navigetToHomeScreen()
            e.printStackTrace()
        }
    }


    private fun navigateToPaymentLayoutActivity(hotelInfoJsonObject: JSONObject?, hotelpaxbean: PayLaterHotelInfo?) {


        // The id must parse as an Int. Otherwise this throws, and the caller falls back to the
        // home screen.
        hotelInfoJsonObject?.put("hotelBookingId", hotelpaxbean!!.id.toInt())
        hotelInfoJsonObject?.put("is_paylater", true)
        // JSONObject.NULL keeps the key present with a JSON null value; putting a Kotlin null
        // would remove the key.
        hotelInfoJsonObject?.put("paylater_deadline", JSONObject.NULL)
        hotelInfoJsonObject?.put("totalAmount", hotelpaxbean!!.totalAmount)
        hotelInfoJsonObject?.put("currency", hotelpaxbean!!.userCurrency)
        hotelInfoJsonObject?.put("hotelCode", hotelpaxbean!!.hotelCode)

        val bundle = Bundle()
        bundle.putInt("hotelroomcount", hotelpaxbean!!.roomList.size)
        bundle.putSerializable("paymentGateWayBeanList", ArrayList(hotelPaymentGateWaysList))
        bundle.putBoolean("activityactiveornot", activityactiveornot)
        bundle.putString("supplierId", hotelpaxbean!!.supplierId.toString())
        // The first pax supplies the user name. An empty pax list throws here.
        bundle.putString("username", hotelpaxbean.hotelPax.get(0).fullName)
        var isCouponapplied = false
        var coupn_code = ""
        var coupn_price = 0.0

        // A coupon counts as applied only when both the code and the amount are present. Otherwise
        // the code is sent as "" and the price as 0.0.
        if (hotelpaxbean!!.couponCode != null && hotelpaxbean!!.couponAmount != null) {
            isCouponapplied = true
            coupn_code = hotelpaxbean!!.couponCode.toString()
            coupn_price = hotelpaxbean!!.couponAmount!!.toDouble()
        }
        hotelInfoJsonObject?.put("couponCode", coupn_code)
        bundle.putString("payment_pnrjson", hotelInfoJsonObject!!.toString())
        bundle.putString("bankoffercouponcode", "")
        bundle.putDouble("bankOfferCouponAmount", 0.0)
        bundle.putDouble("visaDisCountAmount", 0.0)
        bundle.putDouble("couponprice", coupn_price)
        bundle.putString("couponcode", coupn_code)
        bundle.putString("paymentemail", hotelpaxbean!!.primaryEmail.toString())
        bundle.putString("phonenumber", hotelpaxbean!!.primaryPhoneNumber.toString().trim())

        bundle.putString("bankofferbinseries", "")
        bundle.putString("bankOfferCouponCurrency", "")
        bundle.putBoolean("isBankOfferAvail", false)
        bundle.putString("bankOfferCouponMsg", "")
        bundle.putDouble("originalPassingPrice", hotelpaxbean!!.totalAmount.toDouble())
        bundle.putDouble("originalFare", hotelpaxbean!!.totalAmount.toDouble())
        bundle.putBoolean("isvisacheckouthotel", false)
        bundle.putBoolean("isCouponApplied", isCouponapplied)
        bundle.putString("visacheckoutMessage", "")

        // status text comes as "status:errorCode"
        val statusSarray=AppUtils.checkSamsungPayStatus(mContext).split(":")
        var samsungPayErrorCode=0
        var samsungPayStatus=""
        // Nothing is added to this list, so the bundle always carries an empty mada BIN series.
        val madaBinSeriesList = ArrayList<String>()
        if (!statusSarray.isEmpty()) {
            if (statusSarray.size>1) {
                samsungPayStatus=statusSarray[0]
                samsungPayErrorCode=statusSarray[1].toInt()
            }
            else
                samsungPayStatus=statusSarray[0]


        }

        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        bundle.putStringArrayList("madaBinSeriesList", madaBinSeriesList.clone() as ArrayList<String>)




        bundle.putString("hotelimageurl", hotelpaxbean!!.imageUrl)
        bundle.putString("hotelname", hotelpaxbean!!.name)

        bundle.putBoolean("is_paylater", true)
        bundle.putString("paylater_deadline", "")

        val fromdate = Constants.getRequiredTimeFormat(hotelpaxbean!!.dateFrom, "yyyyMMdd", "dd MMM")
        val todate = Constants.getRequiredTimeFormat(hotelpaxbean!!.dateTo, "yyyyMMdd", "dd MMM")
        bundle.putString("bookingdate", fromdate + " - " + todate)
        val travelllrsList = ArrayList<HotelAdultBean>()
        for (i in 0 until hotelpaxbean!!.hotelPax.size) {
            val hotelbenas = HotelAdultBean()
            hotelbenas.firstName = hotelpaxbean!!.hotelPax[i].name
            hotelbenas.lastName = hotelpaxbean!!.hotelPax[i].lastName
            // Only "male", in any case, maps to 1. Every other value, including null, maps to 2.
            if ((hotelpaxbean!!.hotelPax[i].gender).equals("male", true)) {
                hotelbenas.gender = 1
            } else {
                hotelbenas.gender = 2
            }
            hotelbenas.paxType = hotelpaxbean!!.hotelPax[i].paxType
            travelllrsList.add(hotelbenas)
        }

        bundle.putSerializable("travellerslist", travelllrsList.clone() as ArrayList<HotelAdultBean>)
        var karamcash = 0.0
        var iskarmacashapplied = false

        // A zero wallet value is treated the same as no wallet value, so the wallet is marked as
        // not applied.
        if (hotelpaxbean!!.walletPointValue != null && hotelpaxbean!!.walletPointValue != 0.0) {
            iskarmacashapplied = true
            karamcash = hotelpaxbean!!.walletPointValue!!.toDouble()
        }
        bundle.putBoolean("isKaramCashApplied", iskarmacashapplied)
        bundle.putDouble("walletamount", karamcash)
        bundle.putDouble("taxfees", taxes)
        bundle.putDouble("finalprice", hotelpaxbean!!.totalAmount.toDouble())

        // takes the first number found in the rating text
        var rating = 0
        if (hotelpaxbean!!.rating != null) {
            // Every run of non-digits acts as a separator. "4 Star" gives 4, and "3.5" gives 3.
            // Text without digits, or a number too large for an Int, ends in the catch below with
            // 0.
            var s = Scanner(hotelpaxbean!!.rating).useDelimiter("[^0-9]+")
            if (s != null) {
                try {
                    rating = s.nextInt()
                } catch (e: NoSuchElementException) {
                    rating = 0
                    e.message
                }
            }
        }
        bundle.putInt("rating", rating)
        bundle.putBoolean("roomerflexenabled", false)
        bundle.putDouble("roomerflexprice", 0.0)

        // The bundle is handed to HotelsPassingPaymentDataIPC, and only the returned model travels
        // in the intent extras.
        val requestedIPCModel = HotelsPassingPaymentDataIPC.get().setLargeData(bundle)
        val intent = Intent(Application.context, HotelsPaymentLaterActivity::class.java)
        // Clearing the task makes the pay-later screen the new root, so Back cannot return to this
        // confirmation screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        finish()
        intent.putExtra("bundleData", requestedIPCModel)
        startActivity(intent)
    }


    private fun navigetToHomeScreen() {
        CrossFadeUtils.crossFadeAnimation(this, HomeActivity::class.java, null, true, true)
    }


    private fun getPaymentGateWaysApi() {
        if (AppUtils.isOnline(mContext)) {
            val connectionManager = HttpConnectionManager(this)
            val presenter = PayLaterPresenterImpl(mContext!!, this, PayLaterInteractImpl())
            val uri =
                    this.getString(R.string.api_getpaymentgatewaysettings)
            val jsonObject = JSONObject()
            // This requests only the gateways flagged for pay-later in the "Mobile - Flight"
            // category.
            jsonObject.put("Category", "Mobile - Flight")
            jsonObject.put("IsPayLater", true)
            version = ConfigUtils.getVersionNumber(mContext)
            presenter.callPaymentGateways(jsonObject, connectionManager, uri, version)
        } else {
            AppUtils.displayDialog(mContext, this.getString(R.string.network_msg))
        }
    }

    private fun callingPaylaterHotelTripDetails(encrypedBookingId: String) {

        // When offline this returns silently, without the network dialog that
        // getPaymentGateWaysApi shows.
        if (AppUtils.isOnline(mContext)) {
            val jsonObject = JsonObject()
            jsonObject.addProperty("encrypedBookingId", encrypedBookingId)
            val mIntractor = PayLaterPresenterImpl(mContext!!, this, PayLaterInteractImpl())
            mIntractor.getBookingDetailsApiRequest(mContext!!, jsonObject, ConfigUtils.getPythonVersionNumber(mContext))
        }

    }


}
