package com.app.rehlat.hotels.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.MyTripsBean
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {

    private var mContext: Context? = null
    private var cacheUpcomingBeansList = ArrayList<CacheTrip>()
    private var hotelPaymentGateWaysList: List<PaymentGateWayBean> = ArrayList()

    private fun soldOutAlertDialog() {
        // Sold-out alert: only the "see available properties" button stays visible
        val priceChangeDiag = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        priceChangeDiag.setContentView(R.layout.hotel_farediffalert)
        val window = priceChangeDiag.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val zoomin = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        priceChangeDiag.setCanceledOnTouchOutside(false)
        val farebodydetails = priceChangeDiag.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        farebodydetails.animation = zoomin
        val imgeviewcon = priceChangeDiag.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        imgeviewcon.setImageResource(R.drawable.ic_hotelsoldout)
        // With both cancel flags off, back and outside taps do nothing, so the only way out is the
        // "see available properties" button.
        priceChangeDiag.setCancelable(false)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference).text = mContext?.getString(R.string.hotel_detail_soldout)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.noHotelFareDifference).text = getString(R.string.change_your_dates)
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference).text = getString(R.string.see_available_properties)
        if (priceChangeDiag.isShowing) {
            priceChangeDiag.dismiss()
        }
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.noHotelFareDifference).visibility = View.GONE
        priceChangeDiag.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference).setOnClickListener {
            AppUtils.closingDailogAnim(priceChangeDiag, farebodydetails, mContext)

        }
        // The dialog is shown only if the host activity is not finishing, since showing a dialog
        // on a finishing activity's window can fail. mContext must be an Activity for this cast.
        if (!priceChangeDiag.isShowing && !(mContext as Activity).isFinishing) {
            priceChangeDiag.show()
        }
    }



    @Throws(JSONException::class)
    override fun getBookingDetailsSuccess(response: JsonObject) {
        hideProgress()
        // The Gson JsonObject is rebuilt as an org.json object from its string form.
        val jsonObj  = JSONObject(response.toString())
        getMybookingdetailsResponsehandling(jsonObj)
    }

    override fun getBookingDetailsFailure(errorMsg: String?) {
        hideProgress()
        AppUtils.displayDialog(mContext, errorMsg).findViewById<View>(2131367252).visibility = View.GONE
    }

    override fun getPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>) {
        hotelPaymentGateWaysList = result
        // PayPal gateways are left out
        val filteredList = ArrayList<PaymentGateWayBean>()
        for (bean in hotelPaymentGateWaysList) {
            // Each gateway needs a non-null cardType. The match ignores case, so "PayPal",
            // "paypal" and "PAYPAL" are all dropped.
            if (!bean.cardType!!.contains("paypal", true)) {
                filteredList.add(bean)
            }
        }
        hotelPaymentGateWaysList = filteredList
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
        val bookingid = intent.getStringExtra("mytripshotel_details_serializable_object")
        val jsonObject2 = JSONObject(bookingid!!)
            // The trip id is the "id" query parameter of paylater_url; for "...?id=123" it is
            // "123". It is null when the URL has no such parameter.
            if (!jsonObject2.isNull("paylater_url")) {
            val paylatereurlUri = Uri.parse(jsonObject2.getString("paylater_url"))
            val TRIP_ID = paylatereurlUri.getQueryParameter("id")
                callingPaylaterHotelTripDetails(TRIP_ID)
            }
        }
    }

    override fun getPaymentGatwayFailureResponse(errorString: String) {
       // Any gateway failure is shown to the user as the sold-out alert.
       soldOutAlertDialog()
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }


    /*
    Parses the hotel bookings and caches the upcoming ones
     */
    inner class SearchResultsListAsync(val mJsonObject: JSONObject) :
        AsyncTask<Void, Void, List<MyTripsBean>>() {

        override fun doInBackground(vararg params: Void?): List<MyTripsBean> {
            val gson = Gson()
            var mybookingList: List<MyTripsBean> = ArrayList()
            try {

                val mybookingtype = object : TypeToken<List<MyTripsBean>>() {

                }.type

                // A missing "hotel_MyBookings" key or bad JSON is caught here and leaves the list
                // empty, so onPostExecute caches nothing.
                mybookingList = gson.fromJson<List<MyTripsBean>>(mJsonObject.getJSONArray("hotel_MyBookings").toString(), mybookingtype)
            }  catch (e: Exception) {
                e.printStackTrace()
            }
            return mybookingList
        }

        override fun onPostExecute(myTripsBeanList: List<MyTripsBean>?) {
            super.onPostExecute(myTripsBeanList)
            myTripsBeanList!!.size
            for (m_bean in myTripsBeanList) {
                if (!m_bean.hStatus.equals("PENDING-PAYMENT", ignoreCase = true)) {
                    val date = Constants.getParseFormattoDate(m_bean.checkInDate, "dd/MM/yyyy", Constants.POSTDATEFORMAT)!!
                    val calender1 = Calendar.getInstance()
                    calender1.time = date
                    val cal = Calendar.getInstance()
                    val bookingstatus = m_bean.hStatus
                    // Skips bookings whose check-in is before the current moment, and those with
                    // no status, the text "null" or "cancelled", ignoring case.
                    if (calender1.before(cal) || bookingstatus == null || bookingstatus.equals("null", ignoreCase = true) || bookingstatus.equals("cancelled", ignoreCase = true)) {
                        continue
                    }

                    try {

                        val cacheUpcomingBean = CacheTrip()
                        // A non-numeric hotelBookingId throws here. The catch below skips only
                        // that booking and the loop goes on.
                        cacheUpcomingBean.bookingid = Integer.parseInt(m_bean.hotelBookingId)

                        val gson = Gson()
                        val bookingid = gson.toJson(m_bean)
                        cacheUpcomingBean.setTripJson(JSONObject(bookingid))
                        cacheUpcomingBean.departDate = m_bean.checkOutDate
                        cacheUpcomingBeansList.add(cacheUpcomingBean)
                        cacheUpcomingBeansList.reverse()

                    } catch (e: Exception) {
                        e.printStackTrace()

                    }

                }
            }
            // Sorting runs once, after every upcoming booking has been collected. Trip details are
            // fetched only when the device is online.
            cacheUpcomingBeansList = AppUtils.hotelsSortDepartureExpandableList(cacheUpcomingBeansList, true) as ArrayList<CacheTrip>
            if (AppUtils.isOnline(mContext)) {
                tripDetailsApiCall()
            }
        }


    }
}
