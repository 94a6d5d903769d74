package com.app.rehlat.mytrips.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.mytrips.dto.flightsdetails.FlightInfo
import com.app.rehlat.mytrips.dto.flightsdetails.SegmentInfo
import com.app.rehlat.ui.BaseActivity
import org.json.JSONObject

class NewMyTripsFlightDetailsActivity : BaseActivity() {
    private var mFlightInfo: FlightInfo? = null
    private lateinit var mContext: Context
    private var onWardHandBaggage: String = ""
    private var onWardCheckInBaggage: String = ""

    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()
    val onwardSegmentInfoList = ArrayList<SegmentInfo>()
    val returnSegmentInfoList = ArrayList<SegmentInfo>()

    private var httpGetBaggageCallBackListener: CallBackUtils.HttpGetBaggageCallBackListener =
        object : CallBackUtils.HttpGetBaggageCallBackListener {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                // The progress dialog is hidden before parsing, so it closes even when parsing
                // throws.
                AppUtils.hideProgressDialog()
                try {
                    var handBaggage = ""
                    if (!jsonObject.isNull("apiStatus")) {
                        // Any status other than "fail" (in any case) counts as success. A missing
                        // or failed status still reaches the update below with an empty value.
                        if (!jsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                            // A "0" default stays when the response lacks the key or holds null
                            // for it.
                            var economyHandLuggage = "0"
                            var businessClass = "0"
                            var firstClass = "0"

                            // Arabic
                            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                                if (!jsonObject.isNull("economyHandLuggage_Ar")) economyHandLuggage =
                                    jsonObject.getString("economyHandLuggage_Ar")
                                if (!jsonObject.isNull("businessClass_Ar")) businessClass =
                                    jsonObject.getString("businessClass_Ar")
                                if (!jsonObject.isNull("firstClass_Ar")) firstClass =
                                    jsonObject.getString("firstClass_Ar")
                            } else {
                                if (!jsonObject.isNull("economyHandLuggage")) economyHandLuggage =
                                    jsonObject.getString("economyHandLuggage")
                                if (!jsonObject.isNull("businessClass")) businessClass =
                                    jsonObject.getString("businessClass")
                                if (!jsonObject.isNull("firstClass")) firstClass =
                                    jsonObject.getString("firstClass")
                            }


                            // Only the first segment's cabin class decides. Codes other than Y, C
                            // or F leave the hand baggage empty. A null flight info or empty
                            // segment list throws, is caught below, and skips the baggage update.
                            when (mFlightInfo!!.segmentInfo[0].cabinClass) {
                                "Y" -> handBaggage = economyHandLuggage
                                "C" -> handBaggage = businessClass
                                "F" -> handBaggage = firstClass
                            }
                        }
                    }


                    methodforOnwardSettingBaggage(handBaggage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                val infoDialog =
                    AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
                infoDialog.findViewById<View>(R.id.txtInfoDialogHeader).visibility = View.GONE
                infoDialog.setCanceledOnTouchOutside(false)
                // The dialog can't be cancelled, so OK is the only way out, and it also leaves
                // this screen.
                infoDialog.setCancelable(false)
                infoDialog.setCanceledOnTouchOutside(false)
                infoDialog.findViewById<View>(R.id.txtInfoDialogOk).setOnClickListener {
                    infoDialog.dismiss()
                    onBackPressed()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_mytrips_flight_details)
        // This must be set before loading starts, because the callbacks use mContext.
        mContext = this
        getBundleData()
    }

    private fun getBundleData() {
        if (intent != null) {
            // Without this extra, nothing is loaded.
            if (intent.getStringExtra("mytripsflights_details_object") != null) {
                val orderDataJson =
                    JSONObject(intent.getStringExtra("mytripsflights_details_object"))
                GetMyBookingAsync(orderDataJson).execute()
            }
        }
    }
}
