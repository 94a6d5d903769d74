package com.app.rehlat.mytrips.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale
import java.util.Scanner

class NewMyTripsFlightDetailsActivity : BaseActivity() {
    private lateinit var mContext: Context
    private var mFlightInfo: FlightInfo? = null

    /**
     * Flight details
     */
    private var onWardHandBaggage: String = ""
    private var onWardCheckInBaggage: String = ""
    private val onwardSegmentInfoList = ArrayList<SegmentInfo>()
    /**
     * setAdultBaggage appends one "type weight" entry per call.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()

    /**
     * Requests the baggage info for the onward airline.
     *
     * @param onwardFlightAirlines
     */
    private fun methodForCallingOnwardBaggage(onwardFlightAirlines: String) {
        // To check the internet connection.
        if (AppUtils.isOnline(mContext)) {
            // Failures are only printed and no callback fires. Offline calls do nothing.
            try {
                // creating The JsonRequest.
                val jsonRequest = JSONObject()
                // The request body has the single key "AirLine".
                jsonRequest.put("AirLine", onwardFlightAirlines)
                // setting the call back type.
                mCallBackItem.httpGetBaggageCallBackListener = httpGetBaggageCallBackListener
                // getting the API.
                val apiString: String = getString(R.string.api_flightbaggageinfo)
                // To get the app version.
                val appVersion = ConfigUtils.getVersionNumber(mContext)
                // executing the HTTP Call.
                mHttpConnectionManager.postBaggageRequest(mCallBackItem.httpGetBaggageCallBackListener, jsonRequest, apiString, 15, appVersion)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Method used to set the Baggage.
     */
    private fun methodforOnwardSettingBaggage(handBaggage: String) {
        // The hand baggage is replaced on every call, even with an empty string.
        onWardHandBaggage = handBaggage
        // An empty list leaves the previous check-in text untouched. Otherwise the entries are
        // joined with commas and no trailing comma, e.g. "Adult 30 kg,Child 20 kg".
        if (animOnwardTravellersBagg.size > 0) {
            onWardCheckInBaggage = if (animOnwardTravellersBagg.size == 1) {
                animOnwardTravellersBagg[0]
            } else {
                var temp = ""
                var i = 0
                while (i < animOnwardTravellersBagg.size) {
                    if (i != animOnwardTravellersBagg.size - 1) {
                        temp += animOnwardTravellersBagg[i] + ","
                    } else {
                        temp += animOnwardTravellersBagg[i]
                    }
                    i++
                }
                temp
            }
        }
    }

    /**
     * Method used to set adult Baggage.
     *
     * @param adultWeight
     * @param travellerType
     */
    private fun setAdultBaggage(adultWeight: String, travellerType: String) {
        // Non-digit runs are the delimiters, so "23kg" yields 23 and a string with no digits
        // yields 0. A digit run beyond the Int range makes nextInt throw.
        val toScan = Scanner(adultWeight).useDelimiter("[^0-9]+")
        // getting the number id here
        val number_Id = if (toScan.hasNext()) toScan.nextInt() else 0
        var weightValue: String
        if (adultWeight.lowercase(Locale.ENGLISH) == "kg") {
            weightValue = number_Id.toString() + " " + getString(R.string.kg)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                weightValue = AppUtils.formatDoubleNumber(number_Id) + " " + getString(R.string.kg)
            }
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $weightValue")
        } else if (adultWeight.lowercase(Locale.ENGLISH) == "pc") {
            weightValue = number_Id.toString() + " " + getString(R.string.pc)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                weightValue = AppUtils.formatDoubleNumber(number_Id) + " " + getString(R.string.pc)
            }
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $weightValue")
        } else {
            // Adding the Baggage Info in Array List
            animOnwardTravellersBagg.add("$travellerType $adultWeight")
        }
    }

    /**
     * Shows the onward baggage details dialog.
     */
    private fun disPlayBaggageDialog() {
        val dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.flight_baggage_dialog)
        // Setting The Dialog Properties.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Setting The Dialog Width
        val window = dialog.window
        val deviceWdith: Int = AppUtils.getDeviceWidth(mContext)
        // The dialog takes the device width and the full parent height.
        window!!.setLayout(deviceWdith, ViewGroup.LayoutParams.MATCH_PARENT)

        // Getting The Dialog Views.
        // close icon.
        val closeIcon = dialog.findViewById(R.id.close_icon) as AppCompatImageView

        // To Set the Hand Baggage value.
        if (onWardHandBaggage.isNotEmpty()) {
            (dialog.findViewById(R.id.cabinBaggageTxt) as AppCompatTextView).text = onWardHandBaggage + " " + getString(R.string.hand_baggage)
        } else {
            (dialog.findViewById(R.id.cabinBaggageTxt) as AppCompatTextView).visibility = View.GONE
        }
        // To Set the Check-in Baggage value.
        if (onWardCheckInBaggage.isNotEmpty()) {
            (dialog.findViewById(R.id.checkingBaggageTxt) as AppCompatTextView).text = onWardCheckInBaggage + " " + getString(R.string.checkin_baggage)
        } else {
            (dialog.findViewById(R.id.checkingBaggageTxt) as AppCompatTextView).visibility = View.GONE
        }
        // Setting The onward Location.
        val onwardLocation: TextView = (dialog.findViewById(R.id.fromToTxt) as AppCompatTextView)
        // To Get Airport Start.
        val airportStartCode = onwardSegmentInfoList[0].startAirp
        // Setting The start and end airport List.
        val onwardDetail = airportStartCode + " - " + onwardSegmentInfoList[onwardSegmentInfoList.size - 1].endCityName
        onwardLocation.text = onwardDetail

        // Setting The Flight Number.
        (dialog.findViewById(R.id.flightNoTxt) as AppCompatTextView).text = onwardSegmentInfoList[0].fltNum
        // The logo URL is the airline code wrapped between two configured path strings.
        val flightOnwardDetailsImgPath = mContext.getString(R.string.imageurl_path1) + onwardSegmentInfoList[0].airV + mContext.getString(R.string.imageurl_path2)
        (dialog.findViewById(R.id.onwardAirlineImg) as AppCompatImageView).let { AppUtils.glideImageLoadMethod(mContext, flightOnwardDetailsImgPath, it, R.mipmap.multiairline) }

        // The dialog is shown only while the activity is not finishing, since showing it on a
        // closing window can throw BadTokenException.
        if (!dialog.isShowing) {
            if (!(mContext as Activity).isFinishing) {
                dialog.show()
            }
        }

        // handling the close icon action.
        closeIcon.setOnClickListener {
            // Closing The Dialog.
            dialog.dismiss()
        }
    }

    /**
     * Starts the countdown to the PNR expiry.
     */
    private fun startCountDown() {
        val calendar = Calendar.getInstance()
        // mFlightInfo must be set before this runs, and createdOn must match the pattern given
        // here.
        calendar.setTime(Constants.getParseFormattoDate(mFlightInfo!!.createdOn, "yyyy-MM-dd'T'HH:mm:ss", Constants.POSTDATEFORMAT))

        val calendar1 = Calendar.getInstance()
        calendar1.time = localToGMT()

        // Diffrence Millis. Between currentTimw and Booking Time
        val diffrenceMillis = calendar1.timeInMillis - calendar.timeInMillis

        // time in min Based on response
        val pnrExpiredTimeInfo: Long = mFlightInfo!!.pnrExpiryminutes

        // Totalmins Based on response for diffrenceMillis
        val totalDiffrenceMinutes: Long = diffrenceMillis / 1000 / 60

        // Diffrence Mins
        var diffrenceMinutes = pnrExpiredTimeInfo - totalDiffrenceMinutes
        // Under four hours left, five minutes are taken off the remaining time. For example, an
        // expiry of 300 minutes with 100 elapsed gives 200, so the timer runs 195 minutes, or
        // 11,700,000 ms.
        if (diffrenceMinutes < 240) { // 4 Hrs
            diffrenceMinutes = diffrenceMinutes - 5 // 5mins
        }

        // Nothing clamps the duration, so an expired PNR passes zero or a negative value. The
        // timer ticks every second, but both callbacks are empty.
        val countdownTimer = object : CountDownTimer(diffrenceMinutes * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
            }
        }
        countdownTimer.start()
    }

}
