/*
 * Shows a dialog that offers cancellation protection for a flight fare and keeps a running fare
 * total as the option is switched on and off. Construction reads the protection fee from
 * jsonObject and the refund percentage and default state from the firebaseAddons JSON, fills in
 * the refund texts and applies the default. Then it wires the toggle button and back icon and
 * shows the dialog. withCancellationProtection, updatedCancellationFee and originalFare are shared
 * state: adding protection adds the fee to originalFare once, and removing it subtracts that same
 * fee back.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontTextView

import org.json.JSONObject

class FreeCancellationDialog(
    val mContext: Context,
    val mActivity: Activity,
    val jsonObject: JSONObject,
    var firebaseAddons: String,
    var mFlightsBeans: QuotaFareFlightSpecificResultBean,
    var originalFare: Double,
    var mBrbAmount: Double,
    var passportCallback: PassportCallback,

    ) {

    private var dialog : Dialog? = null
    private var cFarAmount: Double? = 0.0
    private var withCancellationProtection: Boolean = false
    private var updatedCancellationFee: Double = 0.0
    var mcontext: Context? = mContext
    var mPreferencesManager: PreferencesManager?=null
    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_free_cancellation)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.getWindow()!!.setLayout(
            AppUtils.getDeviceWidth(mcontext), WindowManager.LayoutParams.MATCH_PARENT
        )
        // This must be set before handlingCancellationProtectionFunction runs, because that method
        // reads displayCurrency through it.
        mPreferencesManager = PreferencesManager.instance(mContext)

        handlingCancellationProtectionFunction(jsonObject)

        dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone)
            .setOnClickListener {
            // The button's current label is the toggle state: if it shows added_price_drop, a tap
            // removes protection, otherwise a tap adds it.
            if(dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone).text.toString().equals(mContext.getString(R.string.added_price_drop)))
            {
                withoutCancellationProtection(mFlightsBeans)
                dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone).text=mContext.getString(R.string.add_pricedrop)
            }
            else{
                withCancellationProtection(cFarAmount!!)
                dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone).text=mContext.getString(R.string.added_price_drop)
            }
            }
        dialog!!.findViewById<ImageView>(R.id.addProfileBackImageView)
            .setOnClickListener { passportCallback.addCancellationProtection(withCancellationProtection,cFarAmount,jsonObject)}

        val slideUp = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        (dialog?.findViewById(R.id.profileAddTravellersLayout) as? RelativeLayout)?.setAnimation(slideUp)
        dialog?.show()

    }

    private fun handlingCancellationProtectionFunction(mJsonObject: JSONObject){
        // getDouble throws if "cfarAmount" is missing, which aborts construction of the dialog.
        cFarAmount = mJsonObject.getDouble("cfarAmount")
        var enable = false
        // If firebaseAddons does not parse or lacks a key, parsing stops at that point. enable
        // keeps whatever was read so far, and the percentage stays at 80.
        var percentCanncelation = 80
        try {
             val jsonObject = JSONObject(firebaseAddons)
             val cancellationProtectionObj = jsonObject.getJSONObject("cancellationprotection")
            // The result is unused, but a missing "visible" key throws and skips reading enable
            // and value.
            cancellationProtectionObj.getBoolean("visible")
             enable = cancellationProtectionObj.getBoolean("enable")
             percentCanncelation = cancellationProtectionObj.getInt("value")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        cFarAmount = mJsonObject.getDouble("cfarAmount")
        withCancellationProtection = mJsonObject.getBoolean("iscfar")
        handlingCancellationProtection(cFarAmount!!,mJsonObject,mFlightsBeans,cFarAmount!!,percentCanncelation.toDouble(),enable)

    }


    private fun handlingCancellationProtection(cfarAmt:Double,jsonObject: JSONObject,mFlightsBeans: QuotaFareFlightSpecificResultBean,cfarDisplay:Double,percentCanncelation:Double,firebaseCancellationProtectionEnablestatus: Boolean) {

        // Example: originalFare 500 and mBrbAmount 100 give baseFare 400, and 80 percent of that
        // gives a refund of 320.
        val baseFare = originalFare - mBrbAmount
        val refundAmount = baseFare * (percentCanncelation / 100)
        val percent = AppUtils.formatDoubleNumber(percentCanncelation)
        var refundText = percent + " " + mContext.getString(R.string.refund)
        // For Arabic, the label comes first and the percentage is followed by a percent sign;
        // otherwise the number comes before the label.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            refundText =
                mContext.getString(R.string.refund) + " " + AppUtils.formatDoubleNumber(
                    percentCanncelation
                )   + "%"
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_protect_perct).text = refundText

        var approxText =
            mContext.getString(R.string.approx_refund) + " " + mPreferencesManager!!.displayCurrency + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                mContext,
                refundAmount
            )


        // For Arabic, the currency follows the amount instead of preceding it.
        if (LocaleHelper.getLanguage(mContext ).equals("ar", ignoreCase = true))
            approxText =
                mContext.getString(R.string.approx_refund) + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    refundAmount
                ) + " " + mPreferencesManager!!.displayCurrency
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_approx_protection).text = approxText

        // This adds the fee and sets the flag before the branch, whatever iscfar said. Example: a
        // fare of 500 and a fee of 20 give 520. If enabled, withCancellationProtection sees the
        // flag already set and leaves 520. If not, withoutCancellationProtection brings it back to
        // 500.
        updatedCancellationFee = cfarAmt
        originalFare += cfarAmt
        withCancellationProtection = true

        if(firebaseCancellationProtectionEnablestatus == true) {
            dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone).text= mContext.getString(R.string.added_price_drop)
            mContext.getString(R.string.cancellation_protection_active)
            mContext.getString(R.string.active)
            withCancellationProtection(cfarAmt)

        }else{
            dialog!!.findViewById<CustomFontTextView> (R.id.addProfileDone).text= mContext.getString(R.string.add_pricedrop)
            mContext.getString(R.string.cancellation_protection_inactive)
            mContext.getString(R.string.inactivate)
            withoutCancellationProtection(mFlightsBeans)
        }



    }

    private fun withCancellationProtection(cfarAmt:Double) {
        println(withCancellationProtection)
        // The guard keeps the fee from being added twice when protection is already on.
        if (!withCancellationProtection) {
            withCancellationProtection = true
            updatedCancellationFee = cfarAmt
            originalFare += updatedCancellationFee
        }
    }

    private fun withoutCancellationProtection(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        withCancellationProtection = false
         // The fee is subtracted only while one is recorded, then cleared, so repeated removals
         // leave originalFare unchanged.
         if (updatedCancellationFee > 0
        ) {
            originalFare -= updatedCancellationFee
            updatedCancellationFee = 0.0
        }
    }

}
