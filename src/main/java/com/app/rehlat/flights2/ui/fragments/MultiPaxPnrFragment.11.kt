package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import org.json.JSONObject

/**
 * Traveller and PNR screen that shows fare-change and time-change alerts and hands the previous
 * PNR state to the Application when paused.
 */
class MultiPaxPnrFragment() : Fragment(), ContactInfoView,
    TravellerInterface, AddTravellerCallback, TravellerView {

    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var originalFare: Double = 0.0
    private var prevPnr: String? = null
    private var prevPnrId: String = "0"
    private var prevPnrCreateObject: JSONObject? = null
    private var addOnString: String = ""

    /**
     * Builds, shows and returns a non-cancellable fare-increase alert; the caller gets the dialog
     * even when it was not shown.
     */
    fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
            val fareDifferenceInfo = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
            fareDifferenceInfo.setContentView(R.layout.farediffalert_v2)
            // Outside taps never close it; only the info icon or the back key do.
            fareDifferenceInfo.setCanceledOnTouchOutside(false)

            val window: Window? = fareDifferenceInfo.window
            // Full device width and full height, so the layout's own margins position the popup.
            window?.setLayout(AppUtils.getDeviceWidth(mContext!!), ViewGroup.LayoutParams.MATCH_PARENT)

            val dialogRootContainer = fareDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            dialogRootContainer.animation = animation

            // Arabic puts the display currency after each amount, other languages put the currency
            // type before it. With difference 12 and final 112, the Arabic text reads
            // increased-by, 12, currency, payable-as, 112, currency.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val fareDifferenceDesc = (mContext!!.getString(R.string.fare_increased_by) + " ")
                val fareDiffNew: String = (AppUtils.decimalFormatAmount(mContext, difference)
                        + " " + mPreferencesManager.displayCurrency + " ")
                val fareDifferenceDescFinal: String = (mContext!!.getString(R.string.amount_payable_as)
                        + " " + AppUtils.decimalFormatAmount(mContext, finalAmount)
                 + " " + mPreferencesManager.displayCurrency)

                val displayingMessage = fareDifferenceDesc + fareDiffNew + fareDifferenceDescFinal
                val alertMessageView = fareDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
                alertMessageView.text = displayingMessage
            } else {
                val fareDifferenceDesc = (mContext!!.getString(R.string.fare_increased_by) + " "
                        + mPreferencesManager.currencyType + " ")
                val fareDiffNew: String =
                    (AppUtils.decimalFormatAmount(mContext, difference) + " ")
                val fareDifferenceDescFinal: String = (mContext!!.getString(R.string.amount_payable_as)
                        + " " + mPreferencesManager.currencyType + " "
                        + AppUtils.decimalFormatAmount(mContext, finalAmount))

                val displayingMessage = fareDifferenceDesc + fareDiffNew + fareDifferenceDescFinal
                val alertMessageView = fareDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
                alertMessageView.text = displayingMessage
            }

            // This cast needs mContext to be an Activity; showing a dialog on a finishing Activity
            // is skipped but the dialog is still returned.
            if (!(mContext as Activity).isFinishing) {
                fareDifferenceInfo.show()
            }

            val infoIcon = fareDifferenceInfo.findViewById<ImageView>(R.id.infoIcon)
            // Set after show(), so a tap before this line is not handled.
            infoIcon.setOnClickListener(View.OnClickListener { fareDifferenceInfo.dismiss() })

            (fareDifferenceInfo.setOnKeyListener { arg0, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fareDifferenceInfo.dismiss()
                    val layoutContainer = fareDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                    AppUtils.closingDailogAnim(fareDifferenceInfo, layoutContainer, mContext)
                    // The back key counts as declining the increase: it logs the original fare,
                    // sends "fareincrease_no" and clears the PNR status flag.
                    flightGoogleTracking!!.getFareDetailsValue(
                        googleAnalyticsTracker,
                        mPreferencesManager, originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no", "fareincrease_no"
                    )
                    mPreferencesManager.pnrStatus=false
                }
                true
            })

            return fareDifferenceInfo
        }

    /**
     * Same alert frame as the fare dialog, but with time-change text and a button that leaves the
     * screen.
     */
    private fun timeDifferenceInformationDialog(): Dialog {
            val fareTimeDifferenceInfo = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
            fareTimeDifferenceInfo.setContentView(R.layout.timediffalert)
            fareTimeDifferenceInfo.setCanceledOnTouchOutside(false)

            val window: Window? = fareTimeDifferenceInfo.window
            // Throws if the dialog has no window, unlike the fare dialog's null-safe call.
            window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), ViewGroup.LayoutParams.MATCH_PARENT)

            val dialogRootContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            dialogRootContainer.animation = animation

            val messageText = fareTimeDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
            messageText.text = getString(R.string.time_diff_message)

            if (!(mContext as Activity).isFinishing) {
                fareTimeDifferenceInfo.show()
            }
            val farediffalertContinueBookFlight = fareTimeDifferenceInfo.findViewById<TextView>(R.id.farediffalertContinueBookFlight)
            farediffalertContinueBookFlight.text = getString(R.string.time_diff_message1)

            (fareTimeDifferenceInfo.setOnKeyListener { arg0, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    fareTimeDifferenceInfo.dismiss()
                    val layoutContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                    AppUtils.closingDailogAnim(fareTimeDifferenceInfo, layoutContainer, mContext)
                    (flightGoogleTracking!!).getFareDetailsValue(
                        googleAnalyticsTracker, mPreferencesManager, originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no", "fareincrease_no"
                    )
                    mPreferencesManager.setPnrStatus(false)
                }
                true
            })

            fareTimeDifferenceInfo.findViewById<View>(R.id.noFareDifference)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val layoutContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                        AppUtils.closingDailogAnim(fareTimeDifferenceInfo, layoutContainer, mContext)
                        googleAnalyticsTracker.trackEvent("Flight_Booking Review",
                            "fareincrease_no", "fareincrease_no")
                        mPreferencesManager.setPnrStatus(false)
                            // After logging the decline and clearing the PNR status, the host
                            // Activity handles back as if the user pressed it.
                            mActivity!!.onBackPressed()
                    }
                })
            return fareTimeDifferenceInfo
        }

    override fun onPause() {
        super.onPause()
        // Only a non-null PNR object is handed over; when it is null, values stored earlier in the
        // Application stay as they were.
        if (prevPnrCreateObject != null) {
            (mContext!!.applicationContext as Application).setPnrObject(prevPnrCreateObject!!)
            (mContext!!.applicationContext as Application).setAddonString(addOnString)
            (mContext!!.applicationContext as Application).setPrevPnr(prevPnr)
            (mContext!!.applicationContext as Application).setPrevPnrId(prevPnrId)
        }
    }
}
