package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificOutBoundFlightDetailBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.onesignal.OneSignal
import com.webengage.sdk.android.WebEngage
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {


    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var isTransactionAdded = false
    private var isPgAdded = false
    private var oldPGAmount = 0.0
    private var oldTransactionAmount = 0.0
    private var mSamsungPayStatus: String? = null
    private var maxtrans = 0.0
    private var pgAmount = 0.0
    private var transactionAmout = 0.0
    private var isPriceLockSel = false
    private var priceLockAmount = 0.0
    private var mmJsonObject: JSONObject? = null
    private lateinit var pgCardType: String
    private var mSamsungPayErrorcCode = 0
    private var pnr: String? = null
    private var pnrID: String? = null
    private var currency: String?=null
    private var isBankOfferApplied = false
    private lateinit var couponCode: String
    private var misCouponApplied = false
    private var bankOfferCouponAmount = 0.0
    private var bankOfferBinSeries: String? = null
    private lateinit var couponPrice: String
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null

    private var finalAmountToPricedialog = 0.0
    private var mContext: Context? = null

    private fun sPayTransaction(position: Int) {
        if (AppUtils.isOnline(mContext)) {
            // getDouble throws if "finalAmount" is missing, and mmJsonObject must already be set.
            val finalAmount = mmJsonObject!!.getDouble("finalAmount")
            OneSignal.sendTag("Clicked on Pay ", "Samsungpay")
            if (mSamsungPayStatus.equals("ready", ignoreCase = true)) {
                configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![position])
                var pgMarkupValue = 0.0
                var transctionChargeInUserCurrency = 0.0
                if (filteredPaymentGateWayBeanList!![position].transactionCharges != null && filteredPaymentGateWayBeanList!![position].transactionCharges!!.isNotEmpty()) {
                    val transactionChargesItem = filteredPaymentGateWayBeanList!![position].transactionCharges!![0]
                    transctionChargeInUserCurrency = transactionChargesItem!!.transctionChargeInUserCurrency
                    if (transactionChargesItem.chargeType.equals("Percent", true)) {
                        // For a "Percent" charge type the fee is a share of finalAmount. For
                        // example, a 2.5 percent charge on 200.0 gives 5.0. Any other type keeps
                        // the flat transctionChargeInUserCurrency read above.
                        transctionChargeInUserCurrency =
                            finalAmount * transactionChargesItem.chargeValue / 100
                    }
                    // The cap applies to both flat and percent fees. A 5.0 fee with a
                    // cardChargesMaxCapping of 3.0 becomes 3.0.
                    if (transctionChargeInUserCurrency > transactionChargesItem.cardChargesMaxCapping) {
                        transctionChargeInUserCurrency =
                            transactionChargesItem.cardChargesMaxCapping
                    }
                    pgMarkupValue = transactionChargesItem.pgMarkupValue
                    if (transactionChargesItem.pgMarkupValueType.equals("Percent", true)) {
                        pgMarkupValue = transactionChargesItem.pgMarkupValue * finalAmount / 100
                    }
                    if (pgMarkupValue > transactionChargesItem.pgMarkupMaxCapping) {
                        pgMarkupValue = transactionChargesItem.pgMarkupMaxCapping
                    }

                    // this fees is for if we have set any convenience fees on cupon
                    val `val` = (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
                    // The coupon surcharge counts only when it is strictly between 0 and 100, and
                    // it is read as a percent of finalAmount. For example, 10 on 200.0 adds 20.0.
                    // It is added after the pgMarkupMaxCapping check, so it can push pgMarkupValue
                    // above that cap. It is also stored on Application for later reads.
                    if (`val` > 0 && `val` < 100) {
                        val new_valve = `val` * finalAmount / 100
                        (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve =
                            new_valve
                        pgMarkupValue += new_valve.toDouble()
                    }
                }
                // The banner is hidden first and shown again only if a fee is positive. A price
                // lock hides it again further down.
                findViewById<View>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                if (transctionChargeInUserCurrency > 0) {
                    findViewById<View>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                    findViewById<View>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                        View.GONE
                    isTransactionAdded = true
                } else {
                    isTransactionAdded = false
                    // Zero or negative fees are reset to 0.0 so they can never reduce the amount
                    // charged.
                    transctionChargeInUserCurrency = 0.0
                }
                if (pgMarkupValue > 0) {
                    isPgAdded = true
                    findViewById<View>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                    findViewById<View>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                        View.GONE
                } else {
                    isPgAdded = false
                    pgMarkupValue = 0.0
                }
                // The "old" and current fee fields start equal here. Both sets are read later when
                // building the card payment bundle.
                oldPGAmount = pgMarkupValue
                oldTransactionAmount = transctionChargeInUserCurrency
                pgAmount = pgMarkupValue
                transactionAmout = transctionChargeInUserCurrency
                if (isPriceLockSel) findViewById<View>(R.id.paymentftrtransactionAdded).visibility =
                    View.GONE
                // The wallet total is base plus both fees, sent as a Double string. For example,
                // 200.0 + 5.0 + 4.0 gives "209.0".
                val amount = (finalAmount + transctionChargeInUserCurrency + pgMarkupValue).toString()
                this.startInAppPayWithCustomSheet(this.currency!!, amount)
            } else if (-357 == mSamsungPayErrorcCode) {
                updateSamsungPayApp()
            } else if (-356 == mSamsungPayErrorcCode) {
                activateSamsungPayApp()
            }
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }



    private fun ccAvenuePaymentOnclick(
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        ccAvenuePaymentGateWayBean: PaymentGateWayBean,
        crd: CRD?
    ) {
        // A null or empty currency list means the click does nothing at all.
        if (ccAvenuePaymentGateWayBean.paymentGateWayCurrencies != null && !ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!!.isEmpty()) {
            var isEqualsCurrency = false
            for (i in ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!!.indices) {
                val s = ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!![i]
                // The currency match is case-insensitive. Only an exact match skips conversion.
                if (mPreferencesManager.currencyType.equals(s, true)) {
                    isEqualsCurrency = true
                    break
                }
            }

            // A matching currency needs no conversion, so the factor is "0.0" and the same amount
            // is sent as both input and user-currency amount. A price lock replaces the fare with
            // priceLockAmount.
            if (isEqualsCurrency) {
                if (isPriceLockSel)
                    navigateToCCAvenuePaymentActivity(
                        supplierId,
                        userName,
                        priceLockAmount,
                        bankOfferCode,
                        mPreferencesManager.currencyType!!,
                        "0.0",
                        crd,
                        priceLockAmount
                    )
                else
                    navigateToCCAvenuePaymentActivity(
                        supplierId,
                        userName,
                        finalAmountToPricedialog,
                        bankOfferCode,
                        mPreferencesManager.currencyType!!,
                        "0.0",
                        crd,
                        finalAmountToPricedialog
                    )
            } else {
                ccAvenuePaymentCurrencyConversion(
                    ccAvenuePaymentGateWayBean,
                    finalAmountToPricedialog.toString(),
                    supplierId,
                    userName,
                    bankOfferCode,
                    crd
                )
            }
        }
    }

    private fun navigateToCCAvenuePaymentActivity(
        supplierId: String, userName: String,
        pgFinalAmount: Double, bankOfferCode: String, currency: String, conversionfactor: String,
        crd: CRD?, userCurrencyAmount: Double
    ) {
        val bundle = Bundle()
        bundle.putString("supplierId", supplierId)
        bundle.putString("username", userName)
        bundle.putString("pnrId", pnrID)
        bundle.putString("pnr", pnr)

        bundle.putDouble("userCurrencyAmount", userCurrencyAmount)

        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversionfactor)
        bundle.putString("bank_offer_coupon_code", "")
        bundle.putString("service_type", "FLIGHTS")

        // crd must be non-null, or the !! throws before navigation.
        bundle.putString(AvenuesParams.CVV, crd!!.cvv)
        bundle.putString(AvenuesParams.CARD_NUMBER, crd.cardNumber)
        bundle.putString(AvenuesParams.EXPIRY_YEAR, crd.year)
        bundle.putString(AvenuesParams.EXPIRY_MONTH, crd.month)
        bundle.putDouble(AvenuesParams.PGGAMEFEE, pgAmount)
        bundle.putDouble(AvenuesParams.CARDCHARGES, transactionAmout)
        bundle.putBoolean("ispricelock", isPriceLockSel)
        bundle.putDouble("pricelockamt", priceLockAmount)
        bundle.putDouble("maxtrans", maxtrans)
        var airlineCode = ""
        // The airline code comes from the first outbound leg. It is an empty string when there are
        // no legs.
        if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) airlineCode =
            (mflightsBeans!!.outBoundflightDetails[0] as QuotaFareFlightSpecificOutBoundFlightDetailBean).airV!!
        bundle.putString("airlinecode", airlineCode)
        bundle.putString("ccavenuecoupon", couponCode)
        bundle.putBoolean("iscouponapply", misCouponApplied)
        // couponPrice must already be initialised and numeric. Otherwise an exception is thrown
        // here.
        bundle.putDouble("ccavenuecouponprice", couponPrice.toDouble())

        bundle.putDouble(
            "ccavenuesrpprice",
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!
        )

        // The bank offer amount is sent as 0.0 unless an offer is applied.
        if (isBankOfferApplied) bundle.putDouble(
            "bankOfferCouponAmount",
            bankOfferCouponAmount
        ) else bundle.putDouble(
            "bankOfferCouponAmount",
            0.0
        )

        // Navigation happens only for a positive amount. A zero or negative total leaves the user
        // on this screen with no message.
        if (pgFinalAmount > 0.0) {
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                CCAvenuePaymentActivity::class.java,
                bundle,
                false,
                false
            )
        }
    }

    private fun configureWebEngageCart1Keys(showPaymentLayoutActivity: PaymentGateWayBean) {
        val analytics = WebEngage.get().analytics()
        val params = HashMap<String, Any?>()
        // pnrID must be a numeric string, or toInt throws NumberFormatException.
        params[WebEngageConstantKeys.FlightPGSelected.BOOKINGID] = pnrID!!.toInt()
        params[WebEngageConstantKeys.FlightPGSelected.PGNAME] = showPaymentLayoutActivity.cardType!!
        params[WebEngageConstantKeys.FlightPGSelected.PGID] = showPaymentLayoutActivity.id
        // Nationality is tracked only when it is known.
        if ((mContext!!.applicationContext as Application).userNationality != null) {
            params[WebEngageConstantKeys.FlightCart2.nationality] =
                (mContext!!.applicationContext as Application).userNationality
        }
        analytics.track(WebEngageConstantKeys.FlightPGSelected.FLIGHTPGSELECTED, params)
    }

    private fun paymentWebview(paymentGatewayBean: PaymentGateWayBean, mainJsonObject: JSONObject) {
        val paymentGatewayCredentiallst = paymentGatewayBean.paymentGatewayCredentials!!
        // An empty credential list does nothing. Only the first credential's mobileUrl is used.
        if (paymentGatewayCredentiallst.isNotEmpty()) {
            val paymentGatewayCredentialsItem = paymentGatewayCredentiallst[0]
            try {
                val keyJson = JSONObject()
                keyJson.put("lang", LocaleHelper.getLanguage(mContext))
                keyJson.put("encyptedpnr", mainJsonObject.getString("encPnr"))
                keyJson.put("cardtoken", JSONObject.NULL)
                keyJson.put("type", "flight")
                var bankoffer = "false"
                // bankoffer becomes "true-<amount>" only for paypal with a non-zero offer whose
                // bankOfferBinSeries mentions "paypal", e.g. "true-5.0". bankOfferBinSeries must
                // be non-null on this path.
                if (paymentGatewayBean.cardType.equals("paypal", true) && bankOfferCouponAmount != 0.0) {
                    if (bankOfferBinSeries!!.contains("paypal")) bankoffer =
                        "true-$bankOfferCouponAmount"
                }

                keyJson.put("bankoffer", bankoffer)
                keyJson.put("wallet", mPreferencesManager.flightsIsWalletCheckedStatus!!)
                // Locale.ENGLISH keeps the lowercase pgname the same whatever the device locale
                // is.
                keyJson.put("pgname", paymentGatewayBean.cardType!!.lowercase(Locale.ENGLISH))
                keyJson.put("cardtype", "")
                keyJson.put("ispricelock", isPriceLockSel)
                keyJson.put("pricelockamount", priceLockAmount)
                // A maximum transaction charge is sent only for price lock. Otherwise it is 0.0.
                if (isPriceLockSel) keyJson.put(
                    "maxtransactioncharge",
                    maxtrans
                ) else keyJson.put("maxtransactioncharge", 0.0)

                // The request payload is encrypted with a key built from the token id prefix
                var escapePnr: String = keyJson.toString()
                // substring(0, 6) throws if the token id is shorter than six characters. That
                // exception is caught below, so no checkout starts.
                escapePnr = CryptoHelper.encrypt(
                    escapePnr,
                    ConfigUtils.getTokenId(mContext)
                        .substring(0, 6) + "<ENCRYPTION_KEY_SUFFIX>"
                )
                val mobileUrl = paymentGatewayCredentialsItem!!.mobileUrl + "?key=" + escapePnr
                rehlatPgCheckoutPaymentCallBack().passedData(
                    mContext,
                    mActivity,
                    mobileUrl,
                    pnrID,
                    mainJsonObject.getString("currency"),
                    getCheckOutFailedStatusListener(),
                    pgCardType
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }






}
