package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.TransactionSuccessDialog
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.webengage.sdk.android.WebEngage
import java.util.Date
import java.util.Locale
import org.json.JSONObject

// Booking confirmation screen: sets up tracking, stores the search details,
// loads the booking from the intent, and asks for an app review.
class PaymentConfirmationActivity : BaseActivity(), View.OnClickListener {
    private var context: Context? = null
    private var BookingId= ""
    private var searchObject = SearchObject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_mytrips_flight_details)
        mActivity = this
        context = mActivity
        val txtNoSearch: CustomFontTextView = findViewById(R.id.tryagain_btn)
        // This layout is shared, so the retry button is hidden here.
        txtNoSearch.visibility = View.GONE
        searchObject = Gson().fromJson(
            mPreferencesManager!!.searchObject, SearchObject::class.java
        )

        val user = WebEngage.get().user()
        // FIRSTTRANS is set only while the stored first-transaction value is empty. LASTTRANS
        // below is updated on every visit.
        if (mPreferencesManager!!.firstTans.equals("", ignoreCase = true)) {
            user.setAttribute(WebEngageConstantKeys.GeneralKeys.FIRSTTRANS, Date())
        }
        WebEngage.get().analytics().screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_BOOKING_SUCCESS)
        user.setAttribute(WebEngageConstantKeys.GeneralKeys.LASTTRANS, Date())
        // Sets the process-wide default locale to the app language, so later default formatting
        // follows it.
        Locale.setDefault(Locale(LocaleHelper.getLanguage(context)))
        (applicationContext as Application).appAdultList = ArrayList()
        (applicationContext as Application).appChildList = ArrayList()
        (applicationContext as Application).appInfantList = ArrayList()
        googleAnalyticsTracker.trackScreen("TicketSuccessScreen")
        // Clears the coupon flag so the next booking starts unredeemed.
        mPreferencesManager!!.isCouponRedeemed = false

        // If the extra is missing or is not valid JSON, no booking is loaded, but the screen still
        // finishes setting up.
        try {
            if (intent != null && intent.getStringExtra("mytripsflights_details_object") != null) {
                val `object` = JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                GetMyBookingAsync(`object`).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The flag is cleared before the call, so a failed or skipped profile save is not retried
        // on a later visit. Its errors are ignored.
        if (mPreferencesManager!!.isFirstBooking) {
            mPreferencesManager!!.isFirstBooking = false
            try {
                val `object` = JSONObject()
                `object`.put("UUID", mPreferencesManager!!.oneSignalUUID)
                `object`.put(
                    "DateOfFirstTransaction",
                    Constants.getHotelSearchModelDateToString(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Date()
                    )
                )
                AppUtils().callUtmsaveprofilemobileappApi(
                    context,
                    `object`,
                    mCallBackItem,
                    mHttpConnectionManager
                )
            } catch (e: Exception) {
            }
        }
        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        firebaseAnalyticsTracker.trackCurrentScreen("Flight Success")

        val manager = ReviewManagerFactory.create(mActivity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    // On this path the success dialog is not shown; the review flow replaces it.
                    val flow = manager.launchReviewFlow(mActivity, reviewInfo)
                    flow.addOnCompleteListener {
                        // The flow has finished; the app flow continues regardless of the result.
                    }
                } else {
                  // The success dialog appears only when no review can be offered.
                  TransactionSuccessDialog(this,mActivity,BookingId,"Flights")
                }
            } catch (e: Exception) {
                // Any error while starting the review also falls back to the success dialog.
                TransactionSuccessDialog(this,mActivity,BookingId,"Flights")
            }
        }

    }
}
