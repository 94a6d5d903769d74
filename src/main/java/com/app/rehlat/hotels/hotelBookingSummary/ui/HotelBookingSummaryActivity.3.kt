package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.home.utils.GPSTracker
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryInteractorImpl
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenter
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenterImpl
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.util.Date
import java.util.HashMap
import java.util.Locale

class HotelBookingSummaryActivity : BaseActivity(), SummaryView,
    AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {


    private var mContext: Context? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var callbackItem: CallBackItem? = null
    private var supplierId: String = ""
    private var countryCode: String = ""
    private var preferencesManager: PreferencesManager? = null
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var travellerInformationDAO: TravellerInformationDAO? = null
    private var travellersHashMap: HashMap<Int, HotelAdultBean>? = null
    private var initialBookingLoadingTime: Date? = null
    private var madaBinSeriesList: ArrayList<String>? = null
    private var hotelCheckRates: HotelCheckRates? = null
    private var summaryPresenter: SummaryPresenter? = null
    lateinit var homeScreenViewModel: HomeScreenViewModel



    private var samsonPayStatus: String? = null
    private var samsonPayErrorCode: Int = 0
    private var hotelCode: String = ""
    private var cityName: String = ""
    private var hotelName: String = ""
    private var payLaterDeadLine: String = ""

    var couponApplyAttempt: Boolean = false
    private var percentage = 0.0
    var freeOnNonRefundable: String = "NonRefundable"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        setContentView(R.layout.guest_details_summery)
        mContext = this@HotelBookingSummaryActivity
        mActivity = this
        googleAnalyticsTracker = GoogleAnalyticsTracker(this)
        preferencesManager = PreferencesManager.instance(mContext)
        setVersion(ConfigUtils.getPythonVersionNumber(mContext))
        // Needs mContext already set above, since it is forced non-null here.
        summaryPresenter = SummaryPresenterImpl(mContext!!, this, SummaryInteractorImpl())
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)

        httpConnectionManager = HttpConnectionManager(this)
        callbackItem = CallBackItem()
        setVersion(ConfigUtils.getPythonVersionNumber(mContext))
        AsyncCountryInitTask(mContext).execute()


        madaBinSeriesList = java.util.ArrayList<String>()

        // Taken before the address lookup, country task, details update and timer start, so the
        // loading time reported below covers all of them.
        initialBookingLoadingTime = Date()

        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext!!)
        travellersHashMap = HashMap<Int, HotelAdultBean>()
        val g = GPSTracker(mContext!!)
        getAddress(g.latitude, g.longitude)

        Handler().postDelayed({
        }, 2000)


        // The stored duration may carry the word "nights" in any letter case. Lowercasing lets
        // that word be stripped, e.g. "3 Nights" becomes "3 ", then 3 after trim. Whatever is left
        // must parse as an integer, or toInt throws.
        val tripDuration = if (preferencesManager!!.getHotelTripDuration().lowercase(Locale.ENGLISH).contains("nights")) {
            preferencesManager!!.getHotelTripDuration().lowercase(Locale.ENGLISH).replace("nights", "")
        } else {
            preferencesManager!!.getHotelTripDuration()
        }
        // A count above 1 takes the plural nights string; 1 or less takes the singular.
        val price_for = if (tripDuration.trim().toString().toInt() > 1) {
            getString(R.string.price_for).plus(" ").plus(AppUtils.formatNumber(tripDuration.trim().toString().toInt())).
                    plus(" ").plus(getString(R.string.nights))
        } else {
            getString(R.string.price_for).plus(" ").plus(AppUtils.formatNumber(tripDuration.trim().toString().toInt())).
                    plus(" ").plus(getString(R.string.night))
        }

        // Samsung Pay status comes as "status" or "status:errorCode"
        val samsungPayStatus: String = AppUtils.checkSamsungPayStatus(mContext)
        val statusMap = samsungPayStatus.split(":")
        if (statusMap.size > 0) {
            // "status:5" sets the status and error code 5. A bare "status" leaves the error code
            // at 0. A non-numeric part after the colon makes toInt throw.
            if (statusMap.size > 1) {
                samsonPayStatus = statusMap[0]
                samsonPayErrorCode = statusMap[1].toInt()
            } else {
                samsonPayStatus = statusMap[0]
            }
        }

        // The CCAvenue try-again status is cleared each time this screen is created.
        preferencesManager!!.setCCAvenueTryAgainStatus(false)
        updateDetails()
        startTimer()

        // Each selected room starts out marked as not completely filled, whatever state it carried
        // in.
        for (i in 0 until selectedRooms.size) {
            selectedRooms[i].compltelyFilled = false
        }

        val final_booking_loading = Date()
        // The elapsed milliseconds are divided by 40 before being sent with the loading event.
        val diff: Long = (final_booking_loading.time - initialBookingLoadingTime!!.time) / 40

        HotelsFirebaseAnalyticsTracker(mActivity).handelingBookingSummeryLoadingEvent(
                mPreferencesManager, diff, hotelName, hotelCode, countryCode, cityName, supplierId, mContext!!)

        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")


        // HotelsPro rates are judged only by the first rate of the first room, which also needs a
        // taxes-and-fees amount. For other suppliers, any rate in any room with a non-empty
        // cancellation policy list is enough. Otherwise the value stays "NonRefundable".
        if (hotelCheckRates!!.getSupplierName()!!.contains("HotelsPro", true)) {
            if (hotelCheckRates!!.getRoomsList()!![0].getRates()[0] != null && hotelCheckRates!!.getRoomsList()!![0].getRates()[0].getTaxesAndFeesAmount() != null && hotelCheckRates!!.getRoomsList()!![0].getRates()[0].getCancellationPolicies() != null && hotelCheckRates!!.getRoomsList()!![0].getRates()[0].getCancellationPolicies().size > 0) {
                freeOnNonRefundable = "Free"
            }
        } else {
            if (hotelCheckRates!!.getRoomsList()!!.size > 0) {
                for (i in 0 until hotelCheckRates!!.getRoomsList()!!.size) {
                    for (j in 0 until hotelCheckRates!!.getRoomsList()!![i].getRates().size) {
                        if (hotelCheckRates!!.getRoomsList()!![i].getRates()[j].getCancellationPolicies() != null && hotelCheckRates!!.getRoomsList()!![i].getRates()[j].getCancellationPolicies().size > 0) {
                            freeOnNonRefundable = "Free"
                        }
                    }
                }
            }
        }

        (findViewById<AppCompatEditText>(R.id.et_coupon_code)).filters += InputFilter.AllCaps()

        mPreferencesManager.getHotelRemoteConfigCounponCode()

        // A deal coupon is filled in and applied only when it is flagged redeemed, its code is
        // non-empty, and its expiry is later than the current date and time.
        if (mPreferencesManager.getIsHotelCouponRedeemed() && mPreferencesManager.getDealHotelCouponCode() != null && mPreferencesManager.getDealHotelCouponCode().length != 0 && AppUtils.getDiffDates(mPreferencesManager.getHotelDealCouponExpiry(), AppUtils.getDateTimeEnglish()) > 0) {
            val couponCode = mPreferencesManager.getDealHotelCouponCode()
            (findViewById<AppCompatEditText>(R.id.et_coupon_code)).setText(couponCode)
            prepareJsonReqForCouponApply()
        }

        try {
            try {
                percentage = mPreferencesManager.getHotelRemoteConfigCounponDiscount().toDouble()
                // Arabic puts the formatted percentage after both text pieces. Other languages
                // place it between the second and third pieces.
                if (LocaleHelper.getLanguage(this) == "ar") {

                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            getString(R.string.srpcoupontxt2) + AppUtils.formatNumber(percentage.toInt())

                } else {

                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            AppUtils.formatNumber(percentage.toInt()) + getString(R.string.srpcoupontxt2)

                }
            } catch (e: NumberFormatException) {
                // When the remote discount does not parse, percentage keeps its earlier value, 0.0
                // on first entry.
                if (LocaleHelper.getLanguage(this) == "ar") {
                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            getString(R.string.srpcoupontxt2) + AppUtils.formatNumber(percentage.toInt())
                } else {
                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            AppUtils.formatNumber(percentage.toInt()) + getString(R.string.srpcoupontxt2)
                }
            }

        } finally {

        }

        mPreferencesManager.hotelsNationalityEgSelect(false)
        // Each level is checked for null or empty before indexing [0], so a missing room or rate
        // skips the deadline text.
        if (hotelCheckRates != null && hotelCheckRates!!.getRoomsList() != null && !hotelCheckRates!!.getRoomsList()!!.isEmpty()) {
            if (hotelCheckRates!!.getRoomsList()!![0].getRates() != null && !hotelCheckRates!!.getRoomsList()!![0].getRates().isEmpty()) {
                if (hotelCheckRates!!.getRoomsList()!![0].getRates()[0].getPaylater_deadline() != null
                        && hotelCheckRates!!.getRoomsList()!![0].getRates()[0].getPaylater_deadline().length > 0) {

                    payLaterDeadLine = hotelCheckRates?.getRoomsList()!![0].getRates()[0]?.getPaylater_deadline()
                            ?: ""

                    // Converts "yyyy-MM-dd HH:mm:ss" to "dd MMM yy, hh:mm aa" before it replaces
                    // the {{Free Cancellation Date}} placeholder.
                    payLaterDeadLine = Constants.getRequiredTimeFormat(payLaterDeadLine, "yyyy-MM-dd HH:mm:ss", "dd MMM yy, hh:mm aa")
                    findViewById<AppCompatTextView>(R.id.confirmation_text).setText(getString(R.string.hotel_confirmation_text).replace("{{Free Cancellation Date}}", payLaterDeadLine))
                }
            }
        }

    }

}
