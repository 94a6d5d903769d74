package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import java.util.Locale

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    private var mview: View? = null
    private var mActivity: Activity? = null

    var mContext: Context? = null
    private var onBackPressEnable = true

    private var isFireBaseFareJump = "No"
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null

    /**
     * Builds the dialog shown when the segments changed. It needs mContext to be non-null. Callers
     * may replace the noFareDifference listener set here.
     */
    private fun timeDifferenceInformationDialog(): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.timediffalert)
        dialog.setCanceledOnTouchOutside(false)
        // Width is the device width and the height is -1, which is MATCH_PARENT.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), -1)
        val popup = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.information_fare_differ).animation = popup
        (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = getString(R.string.time_diff_message)
        // The dialog is only shown while the fragment is added, but it is still returned and wired
        // either way.
        if (isAdded) dialog.show()
        (dialog.findViewById(R.id.farediffalertContinueBookFlight) as TextView).text = getString(R.string.time_diff_message1)

        // The listener returns true for every key, so the dialog swallows all key events. Only
        // back runs the tracking and resets the PNR status.
        dialog.setOnKeyListener { p1, keyCode, p3 ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
            }
            true
        }

        dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
            AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
            mPreferencesManager.setPnrStatus(false)
            mActivity!!.onBackPressed()
        }

        return dialog
    }

    private var fareDifference = 0.0
    /**
     * Shows the increase and the new payable total. Only the Arabic text puts the display currency
     * after each amount; other languages put the currency type before it.
     */
    fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.farediffalert_v2)
        dialog.setCanceledOnTouchOutside(false)

        if (dialog.window != null) {
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), -1)
        }
        val popup = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.information_fare_differ).animation = popup
        val message: String
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            message = "${mContext!!.getString(R.string.fare_increased_by)}" + " " + AppUtils.decimalFormatAmount(mContext, difference) +
                    " " + mPreferencesManager.getDisplayCurrency() + " ${mContext!!.getString(R.string.amount_payable_as)}" + " " + AppUtils.decimalFormatAmount(mContext, finalAmount) +
                    " " + mPreferencesManager.getDisplayCurrency()
            (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = message
        } else {
            message = "${mContext!!.getString(R.string.fare_increased_by)} " + mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, difference) +
                    " ${mContext!!.getString(R.string.amount_payable_as)} " + mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, finalAmount)
            (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = message
        }

        if (isAdded) dialog.show()

        // Close only dismisses, with no tracking and no PNR status reset.
        dialog.findViewById<ImageView>(R.id.closeFareDiff).setOnClickListener { dialog.dismiss() }

        dialog.setOnKeyListener { p1, keyCode, p3 ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()

                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
            }
            true
        }

        return dialog
    }

    private var flightGoogleTracking: FlightGoogleTracking? = null
    private var originalFare = 0.0

    private var originalFinalPrice: String = "0.0"

    /**
     * With a Mada gateway, the BIN check runs and the fare checks are skipped. Without one, fare
     * checks run only after the payment gateway API.
     */
    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double,
        isAfterPaymentGatewayApi: Boolean
    ) {

        var isMadaExitsInTheList = false
        for (paymentGateWayBean in paymentGateWayBeanList) {
            // A null cardType throws here, outside any try.
            if (paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {
                isMadaExitsInTheList = true
                break
            }
        }
        // A Mada gateway needs the card BIN series checked before going on
        if (isMadaExitsInTheList) {
            callBinSeriesApiForMada(jsonObject, paymentGateWayBeanList, originalPassingPrice)
        } else {
            if (isAfterPaymentGatewayApi) {
                var isFareJump = false
                try {
                    // Both totals go through decimalFormatAmountEnglish before subtracting, so the
                    // difference is taken on formatted values. For example, 120.0 - 100.0 gives
                    // 20.0, and a positive value means the fare went up.
                    val pnrTotalAmount = AppUtils.decimalFormatAmountEnglish(jsonObject.getDouble("finalAmount")).toDouble()
                    val shrTotalAmount = AppUtils.decimalFormatAmountEnglish(finalPrice.toString().toDouble()).toDouble()
                    // This local shadows the fareDifference field, which is only written through
                    // this.fareDifference below.
                    val fareDifference = pnrTotalAmount - shrTotalAmount

                    // A missing or null isFareJump key leaves it false.
                    if (!jsonObject.isNull("isFareJump")) isFareJump = jsonObject.getBoolean("isFareJump")
                    // A zero or negative PNR total shows no dialog and does not navigate.
                    if (pnrTotalAmount > 0) {
                        // A segment change wins over a fare jump and shows the time dialog even
                        // when the fare is unchanged.
                        if (!jsonObject.isNull("isSegChange") && jsonObject.getBoolean("isSegChange")) {
                            mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                            val dialog = timeDifferenceInformationDialog()
                            val pnr = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $pnrTotalAmount diff: ${(fareDifference)}"
                            flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker, pnr)
                            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_amount", pnr)
                            // This replaces the dialog's own no listener, so here the activity
                            // finishes instead of going back.
                            dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                                flightGoogleTracking!!.getTimeChangeNo(googleAnalyticsTracker, mPreferencesManager)
                                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                                mPreferencesManager.setPnrStatus(false)
                                mActivity!!.finish()
                            }
                            // isFareJump is passed as a new Ref holding a copy of the current
                            // value.
                            dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener { view ->
                                handleMadaYesFareDifference(dialog, this, Ref.BooleanRef().apply { element = isFareJump }, fareDifference, pnrTotalAmount, jsonObject, paymentGateWayBeanList, originalPassingPrice, view)
                            }
                        } else {
                            // Without a fare jump flag, or with a zero or lower difference,
                            // booking goes straight to seat selection.
                            if (isFareJump && fareDifference > 0) {
                                try {
                                    // Back is turned on again before the dialog appears.
                                    onBackPressEnable = true
                                    mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                                    if (!jsonObject.isNull("isFareJump")) isFareJump = jsonObject.getBoolean("isFareJump")
                                    if (isFareJump && fareDifference > 0) {
                                        this.fareDifference = fareDifference
                                        // Kept as the strings "Yes" or "No" for tracking.
                                        isFireBaseFareJump = "Yes"
                                        val dialog = fareDifferenceInformationDialog(pnrTotalAmount, fareDifference)
                                        flightGoogleTracking!!.getSelectedFlightFareJump(googleAnalyticsTracker, mPreferencesManager, pnrTotalAmount, fareDifference, isFareJump)
                                        val pnr = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $pnrTotalAmount diff: $fareDifference"
                                        flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker, pnr)
                                        googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_amount", pnr)
                                        dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener { view ->
                                            AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                                            // This branch reports originalPassingPrice, while the
                                            // back-key path reports originalFare.
                                            flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalPassingPrice)
                                            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                                            mPreferencesManager.setPnrStatus(false)
                                            mActivity?.onBackPressed()
                                        }

                                        dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener { view ->
                                            handleMadaYesFareJump(dialog, this, jsonObject, paymentGateWayBeanList, originalPassingPrice, view)
                                        }
                                    } else {
                                        navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Before the payment gateway API, no fare comparison is made, and originalFare is
                // passed instead of originalPassingPrice.
                navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalFare)
            }
        }
    }
}
