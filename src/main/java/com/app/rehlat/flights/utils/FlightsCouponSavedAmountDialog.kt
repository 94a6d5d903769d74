/*
 * Shows a full-width dialog that sums up the savings from a flight coupon: the fare, the coupon
 * code, the flat coupon discount and optional Karam and Karam-plus wallet point amounts, plus a
 * total. The constructor inflates and sizes the dialog, fills every view through initViews, and
 * only then shows it. Amounts have the currency after the number in Arabic and before it in every
 * other language.
 */
package com.app.rehlat.flights.utils

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import org.json.JSONObject

/**
 * The JSON object supplies the wallet point values, and couponAmt is the flat coupon discount.
 */
class FlightsCouponSavedAmountDialog(private val mPreferencesManager: PreferencesManager,
                                     private val context: Context,
                                     private val price: Double,
                                     private val couponCode: String,
                                     private val couponAmt: Double,
                                     private val flightCouponCodeJsonObject: JSONObject
) {
    private val dialog: Dialog

    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.flights_total_saved_dialog)
        // The window is sized to the device width and the parent height; window is force-unwrapped
        // here.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        initViews()
        dialog.show()
    }

    private fun initViews() {
        // This local copy shadows the property and collects the total. For example, a coupon of 5
        // with Karam 2 and Karam-plus 1.5 gives a total saved of 8.5, while the flat row still
        // shows 5.
        var couponAmt = couponAmt
        // A missing key or a JSON null counts as 0.0 for either wallet value. A key that holds
        // something other than a number makes getDouble throw a JSONException.
        val karamAmt: Double = if (!flightCouponCodeJsonObject.isNull(FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT)) flightCouponCodeJsonObject.getDouble(FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT) else 0.0
        val karamPlusAmt: Double = if (!flightCouponCodeJsonObject.isNull(FlightsApiConstants.CreatePnrKeys.COUPON_KARAMPLUS_WALLET_POINT)) flightCouponCodeJsonObject.getDouble(FlightsApiConstants.CreatePnrKeys.COUPON_KARAMPLUS_WALLET_POINT) else 0.0
        // Only an exact 0.0 hides the row. Any other value, including a negative one, is shown and
        // added to the total.
        if (karamAmt != 0.0) {
            dialog.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(context!!).equals("ar", ignoreCase = true)){
                dialog.findViewById<AppCompatTextView>(R.id.karam_amount).text = AppUtils.decimalFormatAmount(context,karamAmt) + " " + mPreferencesManager!!.displayCurrency
            }else{
                dialog.findViewById<AppCompatTextView>(R.id.karam_amount).text = mPreferencesManager!!.displayCurrency+" "+AppUtils.decimalFormatAmount(context,karamAmt)
            }
            couponAmt += karamAmt
        } else {
            dialog.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
        }

        // This follows the same rule as Karam: a nonzero value shows the row and adds to the local
        // total.
        if (karamPlusAmt != 0.0) {
            dialog.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
            couponAmt += karamPlusAmt
            if (LocaleHelper.getLanguage(context!!).equals("ar", ignoreCase = true)){
                dialog.findViewById<AppCompatTextView>(R.id.karam_plus_amount).text = AppUtils.decimalFormatAmount(context,karamPlusAmt) + " " + mPreferencesManager!!.displayCurrency
            }else{
                dialog.findViewById<AppCompatTextView>(R.id.karam_plus_amount).text = mPreferencesManager!!.displayCurrency+" "+AppUtils.decimalFormatAmount(context,karamPlusAmt)
            }
        } else dialog.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
        // this.couponAmt refers to the constructor value, so the flat row shows only the coupon
        // itself and excludes wallet points.
        if (this.couponAmt != 0.0) {
            if (LocaleHelper.getLanguage(context!!).equals("ar", ignoreCase = true)){
                dialog.findViewById<AppCompatTextView>(R.id.flat_amount).text = AppUtils.decimalFormatAmount(context, this.couponAmt)+ " " + mPreferencesManager!!.displayCurrency
            }else{
                dialog.findViewById<AppCompatTextView>(R.id.flat_amount).text = mPreferencesManager!!.displayCurrency+" "+AppUtils.decimalFormatAmount(context, this.couponAmt)

            }

            dialog.findViewById<LinearLayout>(R.id.ll_flat).visibility = View.VISIBLE
        } else dialog.findViewById<LinearLayout>(R.id.ll_flat).visibility = View.GONE

        // The fare shows price unchanged, while total_saved_amt uses the local sum built above.
        if (LocaleHelper.getLanguage(context!!).equals("ar", ignoreCase = true)){
            dialog.findViewById<AppCompatTextView>(R.id.fare_amount).text = AppUtils.decimalFormatAmount(context, price) + " " + mPreferencesManager!!.displayCurrency
            dialog.findViewById<AppCompatTextView>(R.id.total_saved_amt).text = AppUtils.decimalFormatAmount(context, couponAmt) + " " + mPreferencesManager!!.displayCurrency
        }else{
            dialog.findViewById<AppCompatTextView>(R.id.fare_amount).text = mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmount(context, price)
            dialog.findViewById<AppCompatTextView>(R.id.total_saved_amt).text = mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmount(context, couponAmt)
        }


        dialog.findViewById<AppCompatTextView>(R.id.coupon_code).text = couponCode
        // Closing only dismisses the dialog and reports nothing back to the caller.
        dialog.findViewById<AppCompatImageView>(R.id.close).setOnClickListener { dialog.dismiss() }
    }
}
