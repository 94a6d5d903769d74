package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.presenter.HotelDetailsPresenter
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.google.gson.Gson
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var mContext: Context? = null
    private var hotelDetailsPresenter: HotelDetailsPresenter? = null
    private var hotel: Hotel? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null

    private var version: String? = null
    private var hotelName: String? = null
    private var hotelProfileJson: JSONObject? = null
    private var roomSelectResponseTime: Date? = null

    private var finalPrice = 0.0
    private var fnlPrice = 0.0

    private var aminitiesListStr = ""
    private var supplierName = "HotelBeds"
    private var rateHotelPrice: String = ""
    private var selectedRateListReq: ArrayList<Rate> = ArrayList()
    private var cancellYesOrNo = "No"

    /**
     * Builds the check-rate request for one selected rate and sends it. Tracking events fire
     * before the request is built.
     */
    private fun methodForCheckRatesReqCall(rateRooms: Rate) {
        val json: JSONObject
        //google track
        HotelGoogleTracking().hotelSelectedTrackingForSelectRoomsPro(googleAnalyticsTracker!!,mPreferencesManager!!,hotel!!,aminitiesListStr,rateHotelPrice,rateRooms)
        HotelGoogleTracking().hotelSelectRoominProTracking(googleAnalyticsTracker!!,mPreferencesManager!!,rateRooms)
        json = JSONObject()
        json.put("Currency", hotelProfileJson!!.getString("Currency"))
        // HotelCode is sent as an integer. A non-numeric code throws NumberFormatException before
        // any request is built.
        json.put("HotelCode", hotelProfileJson!!.getString("HotelCode").toInt())
        json.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        json.put("SupplierId", hotel?.supplier)
        val roomsJsonArray = JSONArray()
        val roomsJsonObject = JSONObject()
        roomsJsonObject.put("rateKey", rateRooms.rateKey)
        roomsJsonArray.put(roomsJsonObject)
        finalPrice = rateRooms.markedPrice!!.toDouble()
        // fnlPrice adds to its previous value on every call, while finalPrice is overwritten, and
        // finalPrice always takes markedPrice, even for HotelsPro. For example, two calls with
        // marked prices 50 and 70 leave fnlPrice at 120 and finalPrice at 70.
        fnlPrice = if (hotel!!.supplierName!!.contains("HotelsPro", true)) {
            fnlPrice + rateRooms.hp_markedPrice!!.toDouble()
        } else
            fnlPrice + rateRooms.markedPrice!!.toDouble()

        json.put("rooms", roomsJsonArray)


        val reqModelJsonObject = JSONObject()
        val checkInDate = hotelProfileJson?.getString("CheckInDate")
        val checkOutDate = hotelProfileJson!!.getString("CheckOutDate")

        Constants.getRequiredTimeFormat(checkInDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        Constants.getRequiredTimeFormat(checkOutDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

        val identifier = hotel?.identifier ?: ""
        reqModelJsonObject.put("CheckInDate", checkInDate)
        reqModelJsonObject.put("CheckOutDate", checkOutDate)
        reqModelJsonObject.put("Lang", mPreferencesManager!!.language!!.toLowerCase())

        json.put("HotelSearchModel", reqModelJsonObject)
        // The key is the current time down to milliseconds, 17 digits in this pattern, so requests
        // made at different moments get different keys.
        json.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        json.put("DomainName", mPreferencesManager!!.userSelectedDomainName)
        json.put("Identifier", identifier)
        var userEmail = ""
        // Logged-out users send an empty email rather than omitting the field.
        userEmail = if (mPreferencesManager!!.userLoginStatus) {
            mPreferencesManager!!.profileUserMail!!
        } else {
            ""
        }
        json.put("userEmail", userEmail)
        json.toString()
        callCheckRateApiCall(json)
    }
    private fun callCheckRateApiCall(checkRateJsonReq: JSONObject) {
        HotelGoogleTracking().startCheckoutTracking(googleAnalyticsTracker!!,mPreferencesManager!!,"Yes")
        // The timestamp is set before the connectivity check, so it is updated even when offline
        // and no request is sent.
        roomSelectResponseTime = Date()
        if (AppUtils.isOnline(mContext)) {
            val hotel_check_rate = getString(R.string.api_hotelCheckRate)
            val context = mContext
            if (context != null) {
                hotelDetailsPresenter?.callHotelsCheckRates(context, checkRateJsonReq, httpConnectionManager, hotel_check_rate, version)
            }
        } else
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
    }

    /**
     * Builds the fare-increase alert showing the difference and the new payable amount, with both
     * formatted in the display currency.
     */
    private fun fareDifferenceInformationDialog(finalAmount: Double, fareDiff: Double): Dialog {

        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ).animation = animShow

        (dialog.findViewById(R.id.hotel_fareadd_image) as ImageView).setImageResource(R.drawable.hotels_fare_alert)

        val id = LocaleHelper.getLanguage(mContext)

        // Arabic puts the currency after each amount, while other languages put it before.
        if (id.equals("ar", ignoreCase = true)) {
            val displayed = mContext!!.getString(R.string.hotels_fare_increased_by)+" "+AppUtils.decimalFormatAmountWithTwoDigits(mContext, fareDiff)+" "+ mPreferencesManager?.displayCurrency+" "+mContext!!.getString(R.string.amount_payable_as)+" "+ AppUtils.decimalFormatAmount(mContext, finalAmount)+" "+ mPreferencesManager?.displayCurrency
            (dialog.findViewById(R.id.hotel_fareinc_type) as TextView).text = displayed
        } else {
            val displayed = mContext!!.getString(R.string.hotels_fare_increased_by)+" "+ mPreferencesManager?.displayCurrency+" "+ AppUtils.decimalFormatAmountWithTwoDigits(mContext, fareDiff)+" "+ mContext!!.getString(R.string.amount_payable_as)+" "+mPreferencesManager?.displayCurrency+" "+AppUtils.decimalFormatAmount(mContext, finalAmount)
            (dialog.findViewById(R.id.hotel_fareinc_type) as TextView).text = displayed
        }
        // The dialog is shown only while the activity is not finishing, but it is still returned
        // with its key listener attached.
        if (!(mContext as Activity).isFinishing) {
            dialog.show()
        }

        // This returns true for every key, so the dialog consumes all key events. Only back
        // dismisses it, clears the PNR status and finishes the activity.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    AppUtils.closingDailogAnim(dialog, dialog.findViewById<View>(R.id.hotelinformation_fare_differ) as LinearLayout, mContext)
                    googleAnalyticsTracker?.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                    mPreferencesManager?.setPnrStatus(false)
                    finish()
                }
                return true
            }
        })
        return dialog
    }

    private fun callingRoomtypeWebEngageEvent() {
        var countryName = ""
        val hotelSearchModelString = mPreferencesManager?.getHotelSearchModel()
        if (hotelSearchModelString != null) {
            val hotelSearchModelJson = mPreferencesManager?.getHotelSearchModel()
            // A parse failure or a null countryName falls back to an empty country instead of
            // aborting the event.
            countryName = try {
                Gson().fromJson(hotelSearchModelJson, SearchModel::class.java).countryName!!
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ""
            }
        }
        var defaultBreakfast = "No"
        // Index 0 is read here, outside any try block, so selectedRateListReq must hold at least
        // one rate or this throws.
        defaultBreakfast = if (selectedRateListReq[0].boardName != null) {
            // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale.
            // Both "break fast" and "breakfast" count as breakfast.
            if (selectedRateListReq[0].boardName!!.toLowerCase(Locale.ENGLISH).contains("break fast")
                    || selectedRateListReq[0].boardName!!.toLowerCase(Locale.ENGLISH).contains("breakfast")) {
                "Yes"
            } else {
                "No"
            }
        } else {
            "No"
        }
        var freeCancellation = "No"
        // Free cancellation is reported only when boardName is set and at least one cancellation
        // policy exists.
        freeCancellation = if (selectedRateListReq[0].boardName != null && selectedRateListReq[0].cancellationPolicies != null && selectedRateListReq[0].cancellationPolicies.size > 0) {
            "Yes"
        } else {
            "No"
        }
        try {
            var HotelsName = ""
            var HotelsCity = ""
            if (hotel != null) {
                HotelsName = if (hotel!!.hotelName != null) hotel!!.hotelName!! else ""
            }
            if (!hotelProfileJson!!.isNull("City")) {
                HotelsCity = hotelProfileJson!!.getString("City")
            }
            var PerNightBasePrice = 0.0
            // An empty price gives 0.0. A non-numeric price throws and is caught below, so the
            // event is not sent.
            if (rateHotelPrice.length > 0) {
                PerNightBasePrice = rateHotelPrice.toDouble()
            }
            var RoomType = ""
            if (selectedRateListReq.isNotEmpty())
                RoomType = selectedRateListReq[0].roomType!!
            HotelWebengageEventsTracking.roomTypeSelectedWebengageEvent(mPreferencesManager!!, HotelsName, HotelsCity, countryName, PerNightBasePrice, RoomType, cancellYesOrNo, defaultBreakfast, freeCancellation)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
