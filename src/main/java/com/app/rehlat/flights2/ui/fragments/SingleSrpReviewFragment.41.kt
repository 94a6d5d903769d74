package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.JsonObject
import org.json.JSONObject

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView,BaggageView, ProfileView, ContactInfoView,
    ContactCallback, PassportCallback, TravellerView,
    FaresCallback, AddonsCallback, FlightSrpCallback {
    private var withCancellationProtection: Boolean = false
    private var updatedCancellationFee: Double = 0.0
    internal var mContext: Context? = null
    private var mview: View? = null
    private var originalFare = 0.0
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    var whatsAppDisplayStatus = false
    var whatsAppDisplayAmt = 0.0
    var whatsappEnabled = false
    private var cFarAmount: Double? = 0.0
    private var addOnsDisplayed = ArrayList<String>()
    private var addOnsPreselected = ArrayList<String>()
    private var mBrbAmount = 0.0
    private var addonFare: AddonsFare? = null
    private var addOnsDisplayedTotal = 0.0

    private fun callCancellationFee() {
        val `object` = JsonObject()
        `object`.addProperty("Currency", mPreferencesManager.getCurrencyType())
        `object`.addProperty("FeeType", 1)
        `object`.addProperty("Client", "MOBAPP")
        `object`.addProperty(
            "TotalAmount",
            mFlightsBeans!!.getTotalPriceInfoVM()!!.getTotalAmountwithMarkUp()
        )
        singleSrpViewModel.getCancellationFee(mContext!!, `object`, version)
            .observe(this) { response ->
                if (response != null && response.isSuccess) {
                    // The stored admin fee changes only on a successful response; otherwise the
                    // previous value stays.
                    mPreferencesManager.setAdminCancellationFee(response.fee.toFloat())
                }
            }
    }

    /**
     * Handles the WhatsApp add-on values of the given response.
     */
    private fun whatsAppIntegration(mJsonObject: JSONObject) {
        // The WhatsApp add-on is listed only when the bean's iswupOn is set. It is preselected and
        // counted in the total only when isWhatsApp is also set.
        whatsAppDisplayStatus = mFlightsBeans!!.iswupOn
        whatsAppDisplayAmt = mJsonObject.getDouble("displayFSAmount")
        whatsappEnabled = mFlightsBeans!!.isWhatsApp
        if (whatsAppDisplayStatus) {
            addOnsDisplayed.add("wa")
            if (whatsappEnabled) {
                addOnsPreselected.add("wa")
                // The total uses the bean's displayFSAmount, not the value read from the JSON into
                // whatsAppDisplayAmt.
                addOnsDisplayedTotal += mFlightsBeans!!.displayFSAmount.toDouble()
            }
        }

        // Contacts are handled whether or not the WhatsApp add-on is shown.
        handlecontacts()
    }

    private fun handlingCancellationProtectionFunction(mJsonObject: JSONObject) {
        // When the add-on fare is Android-enabled, the card is hidden and "cfar" is never added to
        // the displayed or preselected lists.
        if (addonFare != null) {
            if (addonFare!!.isIsAndroidEnabled) {
                mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                    View.GONE
                return
            }
        }
        // org.json getDouble throws if "cfarAmount" is missing, and this read sits outside the try
        // below.
        cFarAmount = mJsonObject.getDouble("cfarAmount")
        var iscfar = false
        var iscfarApplicable = false
        var cfarRefundPer = 80.0
        // A missing "iscfar" leaves both flags false. A missing "iscfarApplicable" keeps the
        // parsed iscfar but forces applicability off. A missing "cfarRefundPer" only keeps the 80
        // percent default.
        try {
            iscfar = mJsonObject.getBoolean("iscfar")
            iscfarApplicable = mJsonObject.getBoolean("iscfarApplicable")
            try {
                cfarRefundPer = mJsonObject.getDouble("cfarRefundPer")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            iscfarApplicable = false
            e.printStackTrace()
        }
        if (iscfar) {
            mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                View.VISIBLE
            cFarAmount = mJsonObject.getDouble("cfarAmount")
            addOnsDisplayed.add("cfar")
            if (iscfarApplicable) {
                addOnsPreselected.add("cfar")
                // Only a preselected cancellation add-on adds to the displayed total.
                addOnsDisplayedTotal += cFarAmount!!
            }
            withCancellationProtection = mJsonObject.getBoolean("iscfar")
            handlingCancellationProtection(
                cFarAmount!!,
                mJsonObject,
                mFlightsBeans,
                cFarAmount!!,
                cfarRefundPer,
                iscfarApplicable
            )
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                View.GONE
        }
    }

    private fun handlingCancellationProtection(
        cfarAmt: Double,
        jsonObject: JSONObject,
        flightsBeans: QuotaFareFlightSpecificResultBean?,
        cfarDisplay: Double,
        percentValue: Double,
        firebaseCancellationProtectionEnablestatus: Boolean
    ) {
        var arabicRefundText: String
        // The refund estimate excludes mBrbAmount. For example, with originalFare 200, mBrbAmount
        // 20 and 80 percent, the result is 180 * 0.8 = 144.
        val ratioDisplay = (originalFare - mBrbAmount) * (percentValue / 100)
        arabicRefundText = AppUtils.formatDoubleNumber(percentValue) + " " +
                mContext!!.getString(R.string.refund) + " "

        // For Arabic the percentage comes after the "refund" text and gets a "%" sign.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {

            arabicRefundText =
                mContext!!.getString(R.string.refund) + " " + AppUtils.formatDoubleNumber(
                    percentValue
                ) + "%"
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_protect_perct).text = arabicRefundText
        var cancellationAmtDisplayText: String =
            (mContext!!.getString(R.string.approx_refund) + " " + mPreferencesManager.getDisplayCurrency() + " "
                    + AppUtils.decimalFormatAmountWithTwoDigits(mContext!!, ratioDisplay))

        // For Arabic the currency is placed after the amount.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {

            cancellationAmtDisplayText = mContext!!.getString(R.string.approx_refund) + " " +
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext!!,
                        ratioDisplay
                    ) + " " + mPreferencesManager.getDisplayCurrency()
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_approx_protection).text =
            cancellationAmtDisplayText

        updatedCancellationFee = cfarAmt
        setPrices()
        // The toggle state is read from the button label, so the label must match the
        // add_pricedrop string exactly.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).setOnClickListener { view: View? ->
            if (mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text.toString() == mContext!!.getString(
                    R.string.add_pricedrop
                )
            ) {
                withCancellationProtection(cfarAmt)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text =
                    mContext!!.getString(R.string.added_price_drop)
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text =
                    mContext!!.getString(R.string.add_pricedrop)
                mContext!!.getString(R.string.cancellation_protection_inactive)
                mContext!!.getString(R.string.inactivate)
                withoutCancellationProtection(flightsBeans)
            }
        }
    }

    private fun withCancellationProtection(cfarAmt: Double) {
        println(withCancellationProtection)
        // This only acts while the flag is off, so repeated taps do not recompute prices.
        if (!withCancellationProtection) {
            withCancellationProtection = true

            updatedCancellationFee = cfarAmt
            setPrices()
        }
    }

    private fun withoutCancellationProtection(flightsBeans: QuotaFareFlightSpecificResultBean?) {
        withCancellationProtection = false
        // Prices are recomputed before the fee is cleared. When the fee is already zero, nothing
        // is recomputed.
        if (updatedCancellationFee > 0) {
            setPrices()
            updatedCancellationFee = 0.0
        }
    }


}
