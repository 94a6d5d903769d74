package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.TransactionSuccessDialog
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.RoomList
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.HotelPaymentConfirmPresenter
import com.app.rehlat.mytrips.dto.CacheTrip
import com.app.rehlat.mytrips.dto.hoteldetails.MyTripsHotelsBean
import com.app.rehlat.presenters.paylater.PayLaterView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class HotelPaymentConfirmActivity : BaseActivity(), PayLaterView {
    var myTripsHotelsBean : MyTripsHotelsBean?= null
    var myTripsHotelsBeanDummy:MyTripsHotelsBean ?= null
    var myBookingDetails : MyBookingDetails?= null
    var activityactiveornot = false
    var comingFromMyTrips = false
    var taxes = 0.0
    var total = 0.0
    private var mContext: Context? = null
    private var hActivity: Activity? = null
    lateinit var currencyMap : HashMap<String, String>
    private var cacheUpcomingBeansList = ArrayList<CacheTrip?>()
    var noOfRoomType = ArrayList<RoomList?>()
    private var hotelPaymentGateWaysList: List<PaymentGateWayBean> = java.util.ArrayList()
    var addOnslist : List<AddOn> = java.util.ArrayList()
    var pnrId : String ?= null
    lateinit var hotelPaymentConfirmPresenter : HotelPaymentConfirmPresenter
    lateinit var httpConnectionManager : HttpConnectionManager
    lateinit var callBackItem : CallBackItem

    private val getBookingsCallBack: CallBackUtils.GetBookingsCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                // A null response throws here and is only logged, so no bookings handling runs.
                hotelsBookingsTripshandling(jsonObject!!)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject?) {
            // The error path still reports the booking event, but only once init has parsed the
            // bean.
            if (myTripsHotelsBean != null) {
                branchBookingSuccessEventCalling(myTripsHotelsBean!!, "Yes")
            }
        }
    }

    private val getBookingsWithoutLoginCallBack = object : CallBackUtils.GetBookingsCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject?) {
            try {
                // getJSONArray throws when "hotel_MyBookings" is absent. The exception skips the
                // bookings handling, and the catch only logs it.
                val jsonArray: JSONArray? = jsonObject!!.getJSONArray("hotel_MyBookings")
                hotelsBookingsTripshandling(jsonObject)
                if (jsonArray != null) {
                    jsonArray.length()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_hotel_payment_confirm)
        mContext = this

        hActivity = this
        callBackItem = CallBackItem()
        val webEngageAnalytics = WebEngage.get().analytics()
        version = ConfigUtils.getPythonVersionNumber(mContext)
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        webEngageAnalytics.screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.HOTELS_BOOKING_SUCCESS)
        httpConnectionManager = HttpConnectionManager(this)

        // currencyMap stays uninitialized when the application map is null or empty, and any later
        // read of it then throws UninitializedPropertyAccessException.
        if ((mContext!!.applicationContext as Application).currencyHashMap != null && (mContext!!.applicationContext as Application).currencyHashMap.size > 0) {
            currencyMap = (mContext!!.applicationContext as Application).currencyHashMap
        }

        // Clears the redeemed flag only when the coupon was marked removed. A redeemed flag
        // without that mark is kept.
        if (mPreferencesManager.isHotelCouponRemoved) {
            mPreferencesManager.setIsHotelCouponRedeemed(false)
        }
        init()

        googleAnalyticsTracker.trackEvent(
            HotelsGAConstants.EventCategory.PAYMENT_RESPONSE,
            HotelsGAConstants.EventAction.STATUS_RESPONSE,
            "Success"
        )

        findViewById<ImageView>(R.id.home_navigation).setImageResource(R.drawable.ic_home)
        findViewById<ImageView>(R.id.home_navigation).setOnClickListener {

            // Opened from MyTrips it returns to the previous screen. Otherwise it opens Home with
            // the hotel tab selected.
            if (comingFromMyTrips) {
                super.onBackPressed()
            } else {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            }
        }
        bookingsApiRequest()
        FireBaseAnalyticsTracker(mActivity).trackCurrentScreen("Hotel Success")
    }



    override fun onStart() {
        super.onStart()
        // True only between onStart and onStop, so it reflects whether the screen is visible.
        activityactiveornot=true
    }

    override fun onStop() {
        super.onStop()
        activityactiveornot=false
    }

    fun init() {
        onClickEventsOnViews()
        // The booking details extra is optional. addOnslist keeps its empty default when it is
        // absent.
        if (intent != null && intent.getStringExtra("mytripshotel_details_serializable_object") != null) {
            val mytrips_hotel_serialize_booking_details = intent.getStringExtra("mytripshotel_details_serializable_object")
            val gson = Gson()
            myBookingDetails = gson.fromJson(
                mytrips_hotel_serialize_booking_details.toString(),
                MyBookingDetails::class.java)
            addOnslist=myBookingDetails!!.addons
        }
        if (intent != null) {
            if (intent.getStringExtra("mytripshotel_details_object") != null) {
                val mytrips_hotel_serialize =intent.getStringExtra("mytripshotel_details_object")
                val mytrips_hotel_json = JSONObject(mytrips_hotel_serialize)
                pnrId =  intent.getStringExtra("pnrId")
                val gson = Gson()
                myTripsHotelsBean = gson.fromJson(
                    mytrips_hotel_json.toString(),
                    MyTripsHotelsBean::class.java)
                // A second parse of the same JSON gives an instance separate from
                // myTripsHotelsBean, so changes to one never show in the other.
                myTripsHotelsBeanDummy = gson.fromJson(
                    mytrips_hotel_json.toString(),
                    MyTripsHotelsBean::class.java)
                paymentConfirmTrackingSuccess(myTripsHotelsBean!!)
            }
        }
        // Read after the parsing above and defaults to false, so the success dialog shows unless
        // the caller sets it.
        comingFromMyTrips = intent.getBooleanExtra("comingFromMyTrips", false)
        // Throws and aborts onCreate unless the intent carried "mytripshotel_details_object" with
        // a hotelInfo, so callers must always supply that extra.
        val hotelId = myTripsHotelsBean!!.hotelInfo!!.id
        if (!comingFromMyTrips) {
            TransactionSuccessDialog(this, mActivity, hotelId.toString(), "Hotel")
        }
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackBookingFailedEvent(
            mPreferencesManager,myTripsHotelsBean!!,mContext!!)
        HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackPaymentFailedEvent(mPreferencesManager,myTripsHotelsBean!!,"","",mContext!!)
        // A date that fails to parse leaves the nights label untouched, with no log.
        try{
            val date1 = Date(Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(myTripsHotelsBean!!.hotelInfo!!.dateFrom, "yyyyMMdd", "EEE MMM dd HH:mm:ss zzz yyyy"))
            val date2 = Date(Constants.getEngRequiredTimeFormatDefaultLocaleCheckin2(myTripsHotelsBean!!.hotelInfo!!.dateTo, "yyyyMMdd", "EEE MMM dd HH:mm:ss zzz yyyy"))
            // Subtracts one from the value getDiffBetDates returns; a return of 3 shows 2 nights.
            val numOfNights = AppUtils.getDiffBetDates(date1, date2).toInt() - 1
            // Only counts above one use the plural string, so 0 and 1 both read as "night".
            if (numOfNights > 1) {
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text = (AppUtils.formatNumber(numOfNights) + " " + mContext!!.getString(R.string.nights))
            } else {
                findViewById<AppCompatTextView>(R.id.hotel_duration_nights).text = (AppUtils.formatNumber(numOfNights) + " " + mContext!!.getString(R.string.night))
            }
        } catch (e: java.lang.Exception) {
        }
        try {
            // The parsed values are discarded; parsing only reports malformed values
            if (pnrId != null && pnrId!!.length > 0) {
                // toInt throws for non-digits or values beyond Int range. The exception also skips
                // the bin check below, since both share one try.
                val pnr = pnrId!!.toInt()
            }
            if (mPreferencesManager.pgBin.length > 0) {
                val bin = mPreferencesManager.pgBin.toLong()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun onClickEventsOnViews() {
        findViewById<RelativeLayout>(R.id.firebase_hotels_booking_view_details_layout).setOnClickListener {
            // A cancelled booking always goes Home, even when opened from MyTrips. A null
            // bookingStatus throws here.
            if (myTripsHotelsBean!!.hotelInfo!!.bookingStatus!!.contains("Booking Cancel Success", ignoreCase = true)) {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            } else if (comingFromMyTrips) {
                // Calls the base class implementation directly, skipping any onBackPressed
                // override in this class.
                super.onBackPressed()
            } else {
                val bundle = Bundle()
                bundle.putString("selected", "hotel")
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true)
            }
        }
    }

}
