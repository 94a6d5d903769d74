package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.PriceDetailsDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var mBrbCurrency = ""
    private var mBrbAmount: Double = 0.0
    private var onlineCheckin = false
    private var onlineCheckinAmt = 0.0
    private var isWhatsAppOpted = false
    private var whatsAppAmount = 0.0
    private var couponType: String? = null
    private var isTransactionAdded = false
    private var transactionAmout = 0.0
    private var isPgAdded = false
    private var pgAmount = 0.0
    private var additionalBgPrice = 0.0
    private var additionalBg = ""
    private var mCfarAmt = 0.0
    private var isPriceLockSel = false

    //Select Baggage
    private var fareDiffernce = 0.0
    private var mJsonObject: JSONObject? = null
    private var mContext: Context? = null
    private var finalAmountToPricedialog = 0.0

    //Itinary Change
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0
    private var reviewBookingPrice = ""

    //Coupons
    private var couponPrice = ""
    private var walletPointValue = 0.0
    private var walletAmount = ""

    private var misCouponApplied = false

    //Bank Offer
    private var isBankOfferApplied = false
    private var bankOfferCouponCurrency: String? = ""
    private var bankOfferCouponAmount = 0.0

    //wallet
    private var isWalletChecked = false
    private var oldEppProcessingFee = 0.0
    private var eppMinimumCurrency = 0.0

    private fun displayFareBreakup() {
        // mJsonObject must be set before this runs; the double-bang throws otherwise.
        if (!mJsonObject!!.isNull("flightWallet")) {
            val walletJson = mJsonObject!!.getJSONObject("flightWallet")
            if (!walletJson.isNull("walletPointValue")) {
                walletAmount = walletJson.getString("walletPointValue")
            }
        }

        PriceDetailsDialog(
            this, mActivity,
            mflightsBeans, cancellationFee, itinaryChangeFee, false,
            mBrbCurrency, mBrbAmount, onlineCheckin,
            mflightsBeans!!.onlineCheckinAmt, reviewBookingPrice, true,
            misCouponApplied, couponPrice, isWalletChecked, walletPointValue.toString(), isBankOfferApplied,
            bankOfferCouponCurrency, bankOfferCouponAmount, isPgAdded, isTransactionAdded, pgAmount, transactionAmout, fareDiffernce, finalAmountToPricedialog, mJsonObject, oldEppProcessingFee, mCfarAmt,
            isPriceLockSel, couponType,isWhatsAppOpted,whatsAppAmount,
            additionalBg,
            additionalBgPrice,
            (applicationContext as Application).seatSelectionSum.toDouble()
        )

    }


    //EPP minimum amount
    private fun eppMinimumAmount() {

        var sEppJsonValue = mPreferencesManager.eppMinimumRemoteConfig
        val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // fetch(0) sets a zero cache expiration, so cached values are always treated as stale. The
        // listener completes asynchronously and only reassigns the local variable, so the parsing
        // below does not wait for it and reads the preference value taken above.
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(this@PaymentLayoutActivity) { task ->
            if (task.isSuccessful) {
                mFirebaseRemoteConfig.fetchAndActivate()
                sEppJsonValue = mFirebaseRemoteConfig.getString("Epp_Minimum")
            }
        }

        try {
            if (!sEppJsonValue.isNullOrEmpty()) {
                var eppAmount = 0.0
                var eppCurrency = ""

                val allObj = JSONObject(sEppJsonValue!!)
                val eppJsonArray = allObj.getJSONArray("minimum")

                for (e in 0 until eppJsonArray.length()) {
                    val eppJsonObject = eppJsonArray.getJSONObject(e)

                    // The first entry in "minimum" that has a key equal to the selected domain
                    // name wins, and the loop stops there. If no entry has it, the amount stays
                    // 0.0 and the currency stays empty.
                    if (!eppJsonObject.isNull(mPreferencesManager.userSelectedDomainName)) {
                        // The value is stored as a string and parsed here, so a non-numeric value
                        // throws and is swallowed by the catch below.
                        eppAmount =
                            eppJsonObject.getString(mPreferencesManager.userSelectedDomainName)
                                .toDouble()
                        eppCurrency = eppJsonObject.getString("Currency")
                        break
                    }
                }

                // The comparison ignores case. If it does not match, the minimum goes through the
                // conversion request instead of being used directly. When no entry matched, the
                // empty currency only equals an empty stored currency.
                if (!mPreferencesManager.currencyType.equals(eppCurrency, true)) {
                    currencyConversionApiCall(eppCurrency, eppAmount)
                } else {
                    // For example, an entry holding "5" under the domain key, in the user's own
                    // currency, sets eppMinimumCurrency to 5.0 before the gateways list is built.
                    eppMinimumCurrency = eppAmount
                    preparingPaymentGatewaysList()
                }
            }
        } catch (e: Exception) {
            e.message
        }
    }


    override fun onStart() {
        super.onStart()
    }


    private fun currencyConversionApiCall(eppCurrency: String, eppAmount: Double) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("InputCurrency", eppCurrency)
            jsonObject.put("OutPutCurrency", mPreferencesManager.currencyType)
            jsonObject.put("InputAmount", eppAmount)

            // The callback is assigned before the request is posted, so the response is handled by
            // the EPP conversion handler.
            mCallBackItem.httpCurrencyConversionCallBack = httpCurrencyEppConversionCallBack
            // If mContext is null this throws, and the catch only prints the stack trace, so no
            // request is sent.
            val URL = mContext!!.getString(R.string.api_currencyconversion)
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                jsonObject,
                URL,
                15,
                version
            )

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


    private fun settingRoutesInfo() {
        if (findViewById<View?>(R.id.paymentdepCityName) != null) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                (findViewById<View>(R.id.paymentdepCityName) as CustomFontTextView).text =
                    getSearchObject().from
            } else {
                (findViewById<View>(R.id.paymentdepCityName) as CustomFontTextView).text =
                    getSearchObject().from
            }
        }

        if (findViewById<View?>(R.id.paymentarrCityName) != null) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                (findViewById<View>(R.id.paymentarrCityName) as CustomFontTextView).text =
                    getSearchObject().to
            } else {
                (findViewById<View>(R.id.paymentarrCityName) as CustomFontTextView).text =
                    getSearchObject().to
            }
        }

        val directionImageView = findViewById<ImageView>(R.id.paymentdirectionImageView)
        // The one-way arrow is the default and is replaced only when the journey type matches the
        // return-date label, ignoring case.
        directionImageView.setBackgroundResource(R.drawable.ic_one_way_arrow_header)
        if (mPreferencesManager.journeyType.equals(
                mContext?.getString(R.string.return_date),
                ignoreCase = true
            )
        ) {
            directionImageView.setBackgroundResource(R.drawable.ic_double_arrow_header)
            findViewById<RelativeLayout>(R.id.rl_return_trip).visibility = View.VISIBLE
        }
        try {
            // This refreshes depDate from the stored search object. If parsing fails or yields
            // null, the previously stored depDate is kept.
            val mSearchObject: SearchObject? = Gson().fromJson(
                getMPreferencesManager().searchObject,
                SearchObject::class.java
            )
            if (mSearchObject != null) {
                getMPreferencesManager().depDate = mSearchObject.depDate
            }

        } catch (e: java.lang.Exception) {

        }

        // "dd MMM" pads the day to two digits. The Arabic variant uses "d MMM" and the Arabic
        // comma instead.
        var depDateValue: String =
            Constants.getArabicPaymentDatetoString(
                "dd MMM",
                getMPreferencesManager().depDate
            ) + ", "
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            depDateValue = Constants.getArabicPaymentDatetoString(
                "d MMM", AppUtils.removeZero(
                    getMPreferencesManager().depDate
                )
            ) + "،" + " "
        }
        val tPax: Int =
            getSearchObject().adults + getSearchObject().children + getSearchObject().infant

        // More than one traveller, counting adults, children and infants, selects the plural
        // label.
        if (tPax > 1) {
            (findViewById<View>(R.id.paymentpassengersCount) as CustomFontTextView).text =
                AppUtils.formatDoubleNumber(tPax.toLong()) + mContext?.getString(R.string.paxs) + ", "
        } else {
            (findViewById<View>(R.id.paymentpassengersCount) as CustomFontTextView).text =
                AppUtils.formatDoubleNumber(tPax.toLong()) + mContext?.getString(R.string.pax) + ", "
        }
        var classValue = mContext!!.getString(R.string.economy)
        // Lower-casing with Locale.ENGLISH keeps the "y", "c" and "f" matches independent of the
        // device locale. Any other value leaves the selection text unchanged and the summary shows
        // economy.
        when (getMPreferencesManager().classType.toLowerCase(Locale.ENGLISH)) {
            "y" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.economy)
                classValue = mContext!!.getString(R.string.economy)
            }
            "c" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.business)
                classValue = mContext!!.getString(R.string.business)
            }
            "f" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.first)
                classValue = mContext!!.getString(R.string.first)
            }
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            // For example, two travellers in class "c" produce the date, then "2" with the pax
            // label, then business.
            val str = depDateValue + AppUtils.formatDoubleNumber(tPax.toLong()) + mContext!!.getString(
                R.string.pax
            ) + "،" + " " + classValue
            (findViewById<View>(R.id.paymentcalendar) as TextView).text = str
        } else {

            val str =
                depDateValue + AppUtils.formatDoubleNumber(tPax.toLong()) + mContext!!.getString(
                    R.string.pax
                ) + ", " + classValue
            (findViewById<View>(R.id.paymentcalendar) as TextView).text = str
        }
    }

}
