package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenter
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {

    private var httpConnectionManager: HttpConnectionManager? = null
    private var summaryPresenter: SummaryPresenter? = null
    var intialBookingIDLoadingTime: Date? = null
    private var activityactiveornot = false
    private var isContinueClicked = false
    private var couponApplyAttempt = false
    private var isForPartialAmount = false
    private var isForCardDetails = false
    private var mContext: Context? = null
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var hotelName = ""
    private var hotelCode = ""
    private var couponCode = ""
    private var cityName = ""
    private var hotelCheckRates: HotelCheckRates? = null
    private var saveBookingJson = JSONObject()
    private var userName = ""

    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()
    private var hotelPmtDialogGateWaysOriginal: List<PaymentGateWayBean> = ArrayList()
    private var hotelPmtDialogJsonObject: JSONObject? = null
    private var onBackPressEnable: Boolean? = true
    private var hotelRating = 0

    /**
     * Keeps the gateway list for the payment dialog and flags whether a mada BIN series lookup is
     * needed. Only IndexOutOfBoundsException is caught, so a first room with no travellers skips
     * everything after the user name, including hiding the progress bar and showing payment
     * options.
     */
    override fun setPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>) {
        try {
            hotelPmtDialogJsonObject = saveBookingJson
            hotelPmtDialogGateWays = result
            hotelPmtDialogGateWaysOriginal = result
            var isSendingBinSeriesReq = false
            for (i in hotelPmtDialogGateWays.indices) {
                // Lowercasing and then comparing ignoring case means any casing of "mada" matches.
                if (hotelPmtDialogGateWays[i].cardType!!.lowercase(Locale.ENGLISH)
                        .equals("mada", true)
                ) {
                    isSendingBinSeriesReq = true
                    break
                }
            }
            if (isSendingBinSeriesReq) {
                // Sent once, however many mada gateways the list holds, with an amount of 0.0.
                callBinSeriesApiForMada(saveBookingJson, hotelPmtDialogGateWays, 0.0)
            }
            // Set before the room lookup, so it is true even when the travellers list is empty.
            isContinueClicked = true
            if (selectedRooms.size > 0) {
                // The user name comes from the first traveller of the first room, which must be a
                // HotelAdultBean.
                userName = (selectedRooms[0].travellersList[0] as HotelAdultBean).firstName + " " + (selectedRooms[0].travellersList[0] as HotelAdultBean).lastName
            }
            findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

            for (obj in result) {
                // These flags are only ever set to true here. A previous true value survives a
                // response in which no gateway carries the flag.
                if (obj.isIsForPartialAmount) {
                    isForPartialAmount = obj.isIsForPartialAmount
                    break
                }
            }
            for (obj in result) {
                if (obj.isIsForCardDetails) {
                    isForCardDetails = obj.isIsForCardDetails
                    break
                }
            }

            showPaymentOptions()

        } catch (expt: IndexOutOfBoundsException) {
            // Missing room or traveller entries are ignored
        }
    }


    var totalSeconds = 0L
    var intervalSeconds = 0L
    private var gender = "Male"
    private var freeOnNonRefundable = "NonRefundable"

    private fun saveBookingApiCall(saveBookingReq: JSONObject?) {
        if (AppUtils.isOnline(mContext)) {
            // Taken just before the request so the booking ID load time can be measured from this
            // point.
            intialBookingIDLoadingTime = Date()
            val url = getString(R.string.api_saveBookings)
            // Save booking uses the Python version number. This overwrites the shared version that
            // later calls read.
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            setVersion(versionNumber)
            summaryPresenter?.callSaveBooking(
                mContext!!,
                saveBookingReq,
                httpConnectionManager,
                url,
                getVersion()
            )
            // Guest users are registered after the save booking request has been sent.
            if (!mPreferencesManager!!.getUserLoginStatus())
                addWebEngUser()
        } else {
            // The offline path hides the request progress and re-enables back navigation, so the
            // user is not stuck.
            findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
            onBackPressEnable = true
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    private fun hotelApplyCouponCodeApiCall(applyCouponCodeReq: JSONObject?) {
        if (AppUtils.isOnline(mContext)) {
            // Set before the request. If mContext is null no call is made, but the attempt stays
            // recorded.
            couponApplyAttempt = true
            val url = getString(R.string.api_hotelApplyCouponCode)
            mContext?.let {
                summaryPresenter?.callHotelApplyCouponCode(
                    it,
                    applyCouponCodeReq,
                    httpConnectionManager,
                    url,
                    version
                )
            }
        } else {
            AppUtils.hideProgressDialog()
            findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.GONE
            onBackPressEnable = true
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    private fun getPaymentGateWaysApi() {
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_getpaymentgatewaysettings)
            val rqst = JSONObject()
            rqst.put("Category", "Mobile - Flight")
            rqst.put("Client", "MOBAPP")
            // Requires at least one room with at least one rate; pay-later is read from the first
            // rate only.
            rqst.put("IsPayLater", (hotelCheckRates!!.roomsList!![0].rates[0] as Rate).isIs_paylater)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            setVersion(versionNumber)
            summaryPresenter?.callPaymentGateways(rqst, httpConnectionManager, url, version)
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    public override fun onStart() {
        super.onStart()
        activityactiveornot = true
    }

    public override fun onStop() {
        super.onStop()
        activityactiveornot = false
    }

    private fun startTimer() {
        try {
            // Both fields are in seconds. For example, totalSeconds 900 and intervalSeconds 1
            // count down 15 minutes, ticking every second.
            object : CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsInMilli: Long = 1000
                    val minutesInMilli = secondsInMilli * 60
                    val hoursInMilli = minutesInMilli * 60
                    // Hours are dropped. 754000 ms shows "12:34", and 3700000 ms shows "01:40".
                    val elapsedMinutes = millisUntilFinished % hoursInMilli / minutesInMilli
                    val elapsedSeconds = millisUntilFinished % minutesInMilli / secondsInMilli
                    val timerText = java.lang.String.format(
                        "%02d:%02d",
                        elapsedMinutes,
                        elapsedSeconds
                    )
                    findViewById<AppCompatTextView>(R.id.bookingSummaryTimerView).text = timerText
                    // Fires for any tick with 300000 to 300999 ms left. An interval longer than
                    // one second can step past that window and skip the warning.
                    if (elapsedMinutes.toInt() == 5 && elapsedSeconds.toInt() == 0) {
                        refreshingAlertDialog()
                    }
                }

                override fun onFinish() {
                    if (mPreferencesManager != null) {
                        // Records the source screen before navigating back, so the previous screen
                        // can tell a timeout from a normal back press.
                        mPreferencesManager.setCheckRatesSoldOutBackNavigation("bookingsummary")
                    }
                    // Avoids triggering back navigation on an activity that is already closing.
                    if (!this@HotelBookingSummaryActivity.isFinishing) {
                        onBackPressed()
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun refreshingAlertDialog() {
        val refreashAlertDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        refreashAlertDialog.setContentView(R.layout.hotel_farediffalert)
        val window = refreashAlertDialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        refreashAlertDialog.setCanceledOnTouchOutside(false)
        val topLayout = refreashAlertDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        topLayout.animation = animation
        refreashAlertDialog.setCancelable(false)
        val hotelFareDifference = refreashAlertDialog.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference)
        hotelFareDifference.text = mContext?.getString(R.string.hotel_bookingsummary_timeout)
        val fareDiffImageView = refreashAlertDialog.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        fareDiffImageView.setImageResource(R.drawable.ic_timeout_alert)
        if (refreashAlertDialog.isShowing)
            refreashAlertDialog.dismiss()
        val continueBt = refreashAlertDialog.findViewById<CustomFontTextView>(R.id.noHotelFareDifference)
        continueBt.text = getString(R.string.ok_text)
        continueBt.setOnClickListener { refreashAlertDialog.dismiss() }
        refreashAlertDialog.findViewById<View>(R.id.yesHotelFareDifference).visibility = View.GONE
        // Showing a dialog over a finishing activity throws BadTokenException. mContext must be an
        // Activity for this cast.
        if (!refreashAlertDialog.isShowing && !(mContext as Activity).isFinishing)
            refreashAlertDialog.show()
    }

    private fun addCommonDataForFireStoreEvents(bundle: Bundle) {
        // Without preferences no common fields are added, and the event goes out with only the
        // screen-specific values.
        if (mPreferencesManager == null) return
        var checkInDate = ""
        if (mPreferencesManager!!.getHotelCheckInDate().length > 0) {
            // Stored dates are in Date.toString() form and are sent as yyyy-MM-dd. Empty stored
            // values are sent as "".
            checkInDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
        }
        var checkOutDate = ""
        if (mPreferencesManager!!.getHotelCheckOutDate().length > 0) {
            checkOutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
        }
        bundle.putString(FirebaseConstants.CHECK_IN_DATE, checkInDate)
        bundle.putString(FirebaseConstants.CHECK_OUT_DATE, checkOutDate)
        bundle.putInt(FirebaseConstants.NO_OF_ROOMS, mPreferencesManager!!.getHotelRoomCount())
        // Guests count adults plus children.
        bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount())
        bundle.putInt(FirebaseConstants.NO_OF_ADULTS, mPreferencesManager!!.getHotelAdultCount())
        bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, mPreferencesManager!!.getHotelChildCount())
        bundle.putString(FirebaseConstants.HOTEL_NAME, hotelName)
        bundle.putString(FirebaseConstants.HOTEL_CODE, hotelCode)
        // Sends an empty city when check rates or their city name are missing.
        bundle.putString(FirebaseConstants.HOTEL_CITY, (if (hotelCheckRates != null && hotelCheckRates!!.cityName != null) hotelCheckRates!!.cityName else ""))
        bundle.putString(FirebaseConstants.HOTEL_COUNTRY, (mContext!!.applicationContext as Application).hotelSearchModel.country)
        bundle.putString("identifier", mPreferencesManager!!.getHotelIdentifier())
        // Logged-out users are reported with the email value "guest".
        bundle.putString(FirebaseConstants.EMAIL_ID, if (mPreferencesManager!!.getUserLoginStatus()) mPreferencesManager!!.getProfileUserMail() else "Guest".lowercase(Locale.ROOT))
    }

    private fun hotelPaySecurelyTrvScreenEvent() {
        if (mContext != null && mPreferencesManager != null) {
            mPreferencesManager!!.getOneSignalUUID()
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.FIRST_NAME, findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
            bundle.putString(FirebaseConstants.LAST_NAME, findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
            bundle.putString(FirebaseConstants.GENDER, gender)
            bundle.putDouble(FirebaseConstants.TOTAL_PRICE, calculateFinalAmt())
            // Reports "no" only when freeOnNonRefundable equals "NonRefundable", ignoring case.
            // Any other value counts as refundable.
            bundle.putString(FirebaseConstants.IS_REFUNDABLE, if (freeOnNonRefundable.equals("NonRefundable", true)) FirebaseConstants.NO else FirebaseConstants.YES)
            bundle.putBoolean(FirebaseConstants.ADD_ONS_CHECKED, isAddOnSelected())
            bundle.putString(FirebaseConstants.COUPON_NAME, couponCode)
            bundle.putInt(FirebaseConstants.STAR_RATING, hotelRating)
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelPaySecurelyTrvScreen(mContext!!, bundle, mPreferencesManager)
        }
    }

}
