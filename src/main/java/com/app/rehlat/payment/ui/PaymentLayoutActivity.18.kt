package com.app.rehlat.payment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RadioGroup
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.ui.Application
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.JsonObject
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var mContext: Context? = null
    private var mJsonObject: JSONObject? = null

    private var misCouponApplied = false
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var walletPointValue = 0.0
    private var isTransactionApplicableWallet = false
    private var pgResponseTime = 0
    private var pgResponseDate: Date? = null
    private var finalAmountToPricedialog = 0.0
    private var pgCardType = ""
    private lateinit var couponCode: String
    private lateinit var couponPrice: String
    private var pnrID: String? = null
    private var pnr: String? = null


    private var isPayNowRb = false
    private var isPriceLockSel = false

    /**
     * Every child of paymentTypeRadioGroup is re-enabled first, so the payment options become
     * selectable again whatever the response holds.
     */
    @Throws(JSONException::class)
    override fun priceLockSuccessResponse(response: Response<JsonObject?>) {
        for (i in 0 until findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).childCount) {
            findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).getChildAt(i).isEnabled = true
        }
        // A null or empty body yields no JSON, which counts as a failed lock below.
        val jsonPriceLock =
            if (response.body() != null && response.body().toString().isNotEmpty()) JSONObject(response.body().toString()) else null
        // The lock succeeds only when "status" is present and equals "success" in any letter case.
        val fare_lock: Boolean = if (jsonPriceLock != null && !jsonPriceLock.isNull("status")) {
            jsonPriceLock.getString("status").lowercase(Locale.ENGLISH)
                .equals("success", ignoreCase = true)
        } else {
            false
        }
        // On success, price lock is selected exactly when pay-now is not, and a failed lock
        // inverts that. Example: success with isPayNowRb false gives true.
        isPriceLockSel = if (fare_lock) {
            !isPayNowRb
        } else {
            isPayNowRb
        }
        // With price lock selected, priceLockAmount is shown. Otherwise "finalAmount" is parsed
        // from mJsonObject, which must be set and hold a numeric string.
        if (isPriceLockSel) {
            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)
        } else {
            settingFinalAmountPayable(
                pricLockcurrency,
                mJsonObject!!.getString("finalAmount").toDouble()
            )
        }
    }

    @Throws(JSONException::class)
    override fun priceLockFailureResponse(error: String) {
        // Cleared before the branch, so the amount shown after a failure is always the parsed
        // "finalAmount".
        isPriceLockSel = false
        for (i in 0 until findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).childCount) {
            findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).getChildAt(i).isEnabled = true
        }
        if (isPriceLockSel) {
            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)
        } else {
            settingFinalAmountPayable(
                pricLockcurrency,
                mJsonObject!!.getString("finalAmount").toDouble()
            )
        }
    }

    /**
     * couponCode and couponPrice must be initialised first. couponPrice must parse as a double,
     * and a non-null pnrID must parse as an Int, or this throws.
     */
    private fun fireBasePaySecureEventCalling(cardType: String) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        // airV comes from the first outbound leg, or is empty when there are none.
        val airV =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) (mflightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!! else ""
        val bundle = Bundle()
        bundle.putString(FirebaseConstants.EWALLET_SELECTION, isWalletChecked.toString())
        // Wallet amounts are reported only when the wallet is checked, and KARAM_CASH_USED is
        // always zero in the current currency.
        if (isWalletChecked) {
            bundle.putString(FirebaseConstants.KARAM_CASH_USED, "0 " + mPreferencesManager.currencyType)
            bundle.putString(
                FirebaseConstants.REHLAT_MONEY_USED,
                walletPointValue.toString() + " " + mPreferencesManager.currencyType
            )
        }
        fireBaseAnalyticsTracker.fireBasePgSelectingEventCalling(
            bundle,
            mPreferencesManager,
            airV,
            couponCode,
            couponPrice.toDouble(),
            pgResponseTime,
            cardType,
            walletPointValue,
            finalAmountToPricedialog,
            pnrID?.toInt(),
            pnr ?: ""
        )
    }

    /**
     * Nothing is sent when paymentStatus is exactly "No". pgResponseDate must already be set.
     */
    private fun fireBasePaymentStatusEventCalling(paymentStatus: String) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val airValue =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) (mflightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!! else ""
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var couponValue = couponPrice.toDouble()
        // The SRP flag needs both an applied coupon and a case-insensitive match with the SRP
        // coupon code.
        val isSrpCouponApplied =
            srpCoupon.equals(couponCode, ignoreCase = true) && (misCouponApplied)
        // Whenever a coupon is applied, the reported value is srpCouponDisc rather than
        // couponPrice.
        if (misCouponApplied) {
            couponValue = resultBean.totalPriceInfo!!.srpCouponDisc
        }
        // The elapsed time is in whole seconds. Example: a 125 400 ms gap gives 125.
        val time = (Date().time - pgResponseDate!!.time) / 1000
        var paidAmount = finalAmountToPricedialog
        // The "tap" default is written back to the field, so later events see it too.
        if (pgCardType.isEmpty()) {
            pgCardType = "tap"
        }
        var cardType = pgCardType
        // A wallet-applicable transaction reports the wallet amount under card type "karam+" in
        // place of the gateway amount.
        if (isTransactionApplicableWallet) {
            paidAmount = walletPointValue
            cardType = "karam+"
        }
        val disPlayTotalAmountwithMarkUp =
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
        if (paymentStatus != "No") {
            fireBaseAnalyticsTracker.fireBasePaymentStatusEventCalling(
                mPreferencesManager,
                airValue,
                couponCode,
                couponValue,
                srpCoupon,
                time.toInt(),
                isSrpCouponApplied,
                cardType,
                paidAmount,
                "Yes",
                "Yes",
                paymentStatus,
                pnrID?.toInt()
            )
            fireBaseAnalyticsTracker.fPaymentSuccess(
                mPreferencesManager,
                airValue,
                couponCode,
                couponValue,
                srpCoupon,
                time.toInt(),
                isSrpCouponApplied,
                cardType,
                paidAmount,
                "Yes",
                "Yes",
                paymentStatus,
                pnrID?.toInt(),
                pnr ?: "",
                disPlayTotalAmountwithMarkUp
            )
        }
    }

    /**
     * ticketRespDate must be non-null. This follows the same coupon, time and card rules as the
     * payment-status event.
     */
    private fun fireBaseTicketStatusEventCalling(ticketGenerateStatus: String, ticketRespDate: Date?) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val airValue =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) (mflightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!! else ""
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var couponValue = couponPrice.toDouble()
        val isSrpCouponApplied =
            srpCoupon.equals(couponCode, ignoreCase = true) && (misCouponApplied)
        if (misCouponApplied) {
            couponValue = resultBean.totalPriceInfo!!.srpCouponDisc
        }
        val time = (Date().time - ticketRespDate!!.time) / 1000
        val disPlayTotalAmountwithMarkUp =
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
        var paidAmount = finalAmountToPricedialog
        if (pgCardType.isEmpty()) {
            pgCardType = "tap"
        }
        var cardType = pgCardType
        if (isTransactionApplicableWallet) {
            paidAmount = walletPointValue
            cardType = "karam+"
        }
        fireBaseAnalyticsTracker.fireBaseTicketStatusEventCalling(
            mPreferencesManager,
            airValue,
            couponCode,
            couponValue,
            srpCoupon,
            disPlayTotalAmountwithMarkUp,
            time.toInt(),
            isSrpCouponApplied,
            cardType,
            paidAmount,
            "Yes",
            "Yes",
            if (ticketGenerateStatus.equals("Success", ignoreCase = true) || ticketGenerateStatus.equals(
                    "Yes",
                    ignoreCase = true
                )
            ) "Yes" else "No",
            pnrID?.toInt(),
            pnr ?: "",
            booking_preference,
            mContext!!
        )
        fireBaseAnalyticsTracker.fTicketSuccess(
            mPreferencesManager,
            airValue,
            couponCode,
            couponValue,
            srpCoupon,
            disPlayTotalAmountwithMarkUp,
            time.toInt(),
            isSrpCouponApplied,
            cardType,
            paidAmount,
            "Yes",
            "Yes",
            if (ticketGenerateStatus.equals("Success", ignoreCase = true) || ticketGenerateStatus.equals(
                    "Yes",
                    ignoreCase = true
                )
            ) "Yes" else "No",
            pnrID?.toInt(),
            pnr ?: "",
            booking_preference,
            mContext!!
        )
    }

    /**
     * callbackManager also receives the result here, before the request code is dispatched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // A failed Google sign-in is only logged with its status code. No login flow is
            // started.
            requestCode == RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    commonLoginFlow?.handleSignInResult(account)
                } catch (e: ApiException) {
                    e.printStackTrace()
                    Log.w(
                        "PaymentlayoutActivity",
                        "signInResult:failed code=" + e.statusCode
                    )
                }
            }
            // This code is routed to the Twitter client, which must be non-null here.
            requestCode == 140 -> {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                // Any other code goes to Twitter only after a Twitter click. Otherwise
                // callbackManager must be non-null, or this throws.
                if (isTwitterClick && client != null) {
                    client!!.onActivityResult(requestCode, resultCode, data)

                } else {
                    callbackManager!!.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * The result arrives in onActivityResult under RC_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private val RC_SIGN_IN: Int
    private var callbackManager: CallbackManager? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private var isWalletChecked = false

    // Twitter
    private var client: TwitterAuthClient? = null
    private var isTwitterClick: Boolean = false
    private var priceLockAmount = 0.0
    private var booking_preference: String = ""
    private var result: Result? = null
    private lateinit var pricLockcurrency: String
}
