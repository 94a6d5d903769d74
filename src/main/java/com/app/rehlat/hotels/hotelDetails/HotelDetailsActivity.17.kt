package com.app.rehlat.hotels.hotelDetails

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.ui.HotelsCalendarDialog
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.view.HotelDetailsView
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.Timer

class HotelDetailsActivity : FragmentActivity(), HotelDetailsView, CallBackUtils.HotelsChangeDateCallback {

    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var bundle: Bundle? = null
    private var hotel: Hotel? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var googleAnalyticsTracker: GoogleAnalyticsTracker? = null
    private var isCalendarOpen = false
    private var selectedOnWardDate: Date? = null
    private var selectedReturnDate: Date? = null
    private var soldoutDialog: Dialog? = null
    private var hdImagesHotel: Hotel? = null
    private var timer: Timer? = Timer()
    private var cancellationPolicySize = 0
    private var hotelProfileJson: JSONObject? = null
    private var finalPrice = 0.0
    private var fnlPrice = 0.0
    private var aminitiesListStr = ""
    private var supplierName = "HotelBeds"
    private var srpCouponName = ""
    private var srpCouponDisc = ""
    private var rateHotelPrice: String = ""
    private var cancellationPolicyTextArr: ArrayList<String> = ArrayList()
    private var supplierId = ""
    private var sourceType : String? = ""
    private var comingFromSrp = true

    private fun soldOutAlertDialog(screen:String) {

        HotelsFirebaseAnalyticsTracker(
            mActivity!!
        ).srpHotelSoldout(
            mPreferencesManager!!, mPreferencesManager!!.hotelHeaderTitle,sourceType?: "",srpCouponName, srpCouponDisc.toDouble()
        )

        // The Firestore sold-out event is sent only when context, preferences and hotel are all
        // set. The tracker call above has no such check.
        if (mContext != null && mPreferencesManager != null && hotel != null){
            val params = Bundle()
            params.putString(FirebaseConstants.SCREEN, screen)
            params.putString(FirebaseConstants.SUPPLIER_ID, supplierId)
            params.putString(FirebaseConstants.ADDONS_COUPON, "")
            params.putString(FirebaseConstants.ERROR_MESSAGE, mPreferencesManager!!.hotelErrorMessage)
            params.putString(FirebaseConstants.API_FAILURE_IDENTIFIER, mPreferencesManager!!.hotelIdentifier)

            addCommonDataForFireStoreEvents(params, hotel!!)
            CommonFirebaseEventTracker.hotelSoldOut(mContext!!, params, mPreferencesManager!!)
        }
        soldoutDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        soldoutDialog!!.setContentView(R.layout.hotel_farediffalert)
        val window = soldoutDialog!!.window
        window!!.setLayout(
            AppUtils.getDeviceWidth(mContext),
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        soldoutDialog!!.setCanceledOnTouchOutside(false)
        val layoutView = soldoutDialog!!.findViewById<View>(R.id.key_alertlayout) as LinearLayout
        layoutView.animation = anim
        soldoutDialog!!.findViewById<ImageView>(R.id.key_alerticon)
            .setImageResource(R.drawable.ic_hotelsoldout)
        soldoutDialog!!.isCancelable = true

        soldoutDialog!!.findViewById<TextView>(R.id.key_alertmsg).text = mContext?.getString(
            R.string
                .hotel_detail_soldout)
        soldoutDialog!!.findViewById<TextView>(R.id.fare_changedtext).text = getString(R.string
            .change_your_dates)
        soldoutDialog!!.findViewById<TextView>(R.id.fare_rejecttext).text = getString(R.string
            .see_available_properties)

        if (soldoutDialog!!.isShowing) {
            soldoutDialog!!.dismiss()
        }

        soldoutDialog!!.findViewById<TextView>(R.id.fare_changedtext).setOnClickListener {
            // This stops repeated taps from stacking several calendar dialogs. The flag is not
            // cleared in this method.
            if (!isCalendarOpen) {
                isCalendarOpen = true

                // If no check-in date was chosen, the calendar opens on today.
                if (selectedOnWardDate == null) {
                    selectedOnWardDate = Date()
                }
                HotelsCalendarDialog(
                    mContext!!, mActivity!!, getCalendarSelectedDateCallback, "RETURN",
                    selectedOnWardDate!!, selectedReturnDate, "checkInClicked", false, isCalendarOpen
                ).fragmentManager = supportFragmentManager

                webEngageBookingSummaryEvent("No", 0.0, 0.0, "No",
                    "Calender_Open","Yes")
            }
        }
        soldoutDialog!!.findViewById<TextView>(R.id.fare_rejecttext).setOnClickListener {
            webEngageBookingSummaryEvent("No", 0.0, 0.0, "No","Go " +
                    "Back","Yes")
            AppUtils.closingDailogAnim(soldoutDialog!!, layoutView, mContext)
            // The sold-out hotel code is stored before finishing so the previous screen can read
            // it.
            mPreferencesManager?.soldOutHotelCode = hotel?.hotelCode
            finish()
        }
        // The dialog is cancelable, so back press and both buttons all reach this listener. Any
        // dismissal closes the activity.
        soldoutDialog?.setOnDismissListener {
            finish()

        }
        // The dialog is shown only while the activity is alive, since showing it on a finishing
        // activity would fail to attach a window. mContext must be an Activity for this cast.
        if (!soldoutDialog!!.isShowing && !(mContext as Activity).isFinishing) {
            soldoutDialog!!.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // A "checkrates" flag (any case) means the user backed out of a sold-out check-rates
        // screen. It is reset to "hotelssrp" so the next resume behaves normally, and this screen
        // is left without restarting the timer.
        if (mPreferencesManager!!.checkRatesSoldOutBackNavigation.equals("checkrates",true)) {
            mPreferencesManager!!.checkRatesSoldOutBackNavigation = "hotelssrp"
            onBackPressed()
        } else {
            startTimer()
            hdImagesHotel?.let { settingImages(it) }
        }
        // The shimmer placeholder stays visible only when this screen was opened from the results
        // list.
        if(comingFromSrp){
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View
                .VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.hotel_details_shimmer_list_layout).visibility = View
                .GONE
        }
        hideRatesProgress()
    }

    /**
     * Runs on both pause and stop. The field is nulled after cancelling, so the second call does
     * nothing, and a later resume has to create a new timer.
     */
    private fun stopTimerTask() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    override fun onStop() {
        super.onStop()
        stopTimerTask()
    }

    override fun onPause() {
        super.onPause()
        stopTimerTask()
    }

    private fun methodForCheckRatesReqCall(rateSelectedRooms: ArrayList<Rate>){
        val hotelSelectRoomGoogleTracking = HotelGoogleTracking()
        var adultsCount = ""
        var childCount = ""

        for (k in 0 until rateSelectedRooms.size) {

            hotelSelectRoomGoogleTracking.hotelSelectRoominBedsTracking(
                googleAnalyticsTracker!!, mPreferencesManager!!, k,
                rateSelectedRooms
            )

            // Only the last room gets no trailing "_". For two rooms of types Double and Single
            // this gives "Room1Double_Room2Single". adultsCount collects room types and childCount
            // collects marked prices.
            if (k != rateSelectedRooms.size - 1) {
                adultsCount += "Room" + (k + 1) + rateSelectedRooms[k].roomType + "_"
                childCount += "Room" + (k + 1) + rateSelectedRooms[k].markedPrice + "_"
            } else {
                adultsCount += "Room" + (k + 1) + rateSelectedRooms[k].roomType
                childCount += "Room" + (k + 1) + rateSelectedRooms[k].markedPrice
            }
        }

        val hotelSelectedGoogleTracking = HotelGoogleTracking()
        hotelSelectedGoogleTracking.hotelSelectedTrackingForSelectRoomsBeds(
            googleAnalyticsTracker!!, mPreferencesManager!!,
            hotel!!, aminitiesListStr, rateHotelPrice, adultsCount, childCount)

// Static Check rate request object Keys
        val checkRateReqObj = JSONObject()
        checkRateReqObj.put("Currency", hotelProfileJson!!.getString("Currency"))
        val tempHotelCodeStr = hotelProfileJson!!.getString("HotelCode")
        // HotelCode is sent as a number when present and as an empty string otherwise. A
        // non-numeric code makes parseInt throw NumberFormatException.
        checkRateReqObj.put(
            "HotelCode",
            if (tempHotelCodeStr.isNotEmpty()) Integer.parseInt(tempHotelCodeStr) else tempHotelCodeStr
        )
        checkRateReqObj.put("ClientCode", hotelProfileJson!!.getString("ClientCode"))
        checkRateReqObj.put("SupplierId", hotel?.supplier)

        val rateObjectArray = JSONArray()
        // finalPrice and the policy texts start over for each request. The loop below then adds
        // one entry per selected room.
        finalPrice = 0.00
        cancellationPolicyTextArr = ArrayList()
        for (rate in rateSelectedRooms) {
            // For HotelsPro suppliers fnlPrice adds hp_markedPrice, while finalPrice always adds
            // markedPrice. supplierName must be non-null here.
            if (hotel!!.supplierName!!.contains("HotelsPro",true)) {
                fnlPrice += rate.hp_markedPrice.toDouble()
            }else{
                fnlPrice += rate.markedPrice.toDouble()
            }
            finalPrice += rate.markedPrice.toDouble()

// Rates object keys from json
            var ratesJsonObj = JSONObject()
            // Tgx hotels send the whole rate JSON as received. Other suppliers send only the
            // rateKey.
            if (hotel?.is_Tgx() == 1) {
                ratesJsonObj = rate.rateJson
            } else {
                ratesJsonObj.put("rateKey", rate.rateKey)
            }
            rateObjectArray.put(ratesJsonObj)
            val policies = rate.cancellationPolicies
            if (policies != null) {
                cancellationPolicySize += policies.size
                cancellationPolicyTextArr.addAll(rate.cancellationPoliciesText)
            }
        }
        checkRateReqObj.put("rooms", rateObjectArray)

        val hotelSearchCheckinDateStr = hotelProfileJson?.getString("CheckInDate")
        val hotelSearchCheckOutDateStr = hotelProfileJson!!.getString("CheckOutDate")
        Constants.getRequiredTimeFormat(hotelSearchCheckinDateStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")
        Constants.getRequiredTimeFormat(hotelSearchCheckOutDateStr, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

// HotelSearchModel Json object inside checkrate request object
        val hotelSearchModelJsonObj = JSONObject()
        hotelSearchModelJsonObj.put("CheckInDate", hotelSearchCheckinDateStr)
        hotelSearchModelJsonObj.put("CheckOutDate", hotelSearchCheckOutDateStr)
        hotelSearchModelJsonObj.put("Lang", mPreferencesManager!!.language.lowercase(Locale.getDefault()))
        val hdIdentifier = hotel?.identifier ?: ""

        checkRateReqObj.put("HotelSearchModel", hotelSearchModelJsonObj)
        // This is a timestamp down to milliseconds, so each request gets its own key.
        checkRateReqObj.put("XmlSearchkey", Constants.getHotelSearchModelDateToString("yyyyMMddHHmmssSSS", Date()))
        checkRateReqObj.put("DomainName", mPreferencesManager!!.userSelectedDomainName)

        checkRateReqObj.put("Identifier", hdIdentifier)
        // The email is sent only for logged-in users. Otherwise it is an empty string.
        checkRateReqObj.put("userEmail",if (mPreferencesManager!!.userLoginStatus) mPreferencesManager!!.profileUserMail else "")
        checkRateReqObj.put("is_tgx", hotel?.is_Tgx() ?: 0)

        val reqJson = checkRateReqObj.toString()

        callCheckRateApiCall(checkRateReqObj)

    }
}
