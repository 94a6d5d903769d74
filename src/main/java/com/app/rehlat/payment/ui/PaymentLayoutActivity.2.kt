package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights2.dialog.FlightsPaymentFailDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import com.onesignal.OneSignal
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private val amountControlID = "amountControlId"
    private var currency: String? = null

    /**
     * Stays at -1 until a charge callback records the selected gateway row.
     */
    private var mRowIndexPosition = -1
    private var bankOfferCouponCurrency: String? = null

    private val RC_SIGN_IN = 9001
    private var isFireBaseFareJump = FirebaseConstants.NO
    private val tag = PaymentLayoutActivity::class.java!!.getSimpleName()

    private var actualWalletPointsValue: Double = 0.0
    private var eWalletTransactionInProgress = false
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var finalAmountToPricedialog = 0.0
    private var flightsPaymentFailDialog: FlightsPaymentFailDialog? = null
    private var isBankOfferApplied = false
    private var isPgAdded = false
    /**
     * When set, card charges and bank offers are skipped, and the wallet toggle is hidden in
     * favour of the EPP notice.
     */
    private var isPriceLockSel = false
    private var isTransactionAdded = false
    private var isTransactionApplicableWallet = false
    private var isTransactionChargesAdded = false
    private var karamMessage: String? = null
    private var karamTransactionCharges = 0.0
    private var misCouponApplied = false
    private var oldEppProcessingFee = 0.0
    private var oldPGAmount = 0.0
    private var oldTransactionAmount = 0.0
    private var pgAmount = 0.0
    private var pgResponseDate: Date? = null
    private var priceLockAmount: Double = 0.0
    private var remaningTransactionChargesToPay = 0.0
    private var selectedPaymentGatewayBean: PaymentGateWayBean? = null
    private var transactionAmout = 0.0
    private var walletPointValue: Double = 0.0
    private var walletPointsJsonObject: JSONObject? = null

    /**
     * mmJsonObject must be set before a checkout gateway calls back. The bank offer flag is passed
     * as it stands at call time.
     */
    private val checkoutCallBackListener = CallBackUtils.CheckoutCallBackListener { position, paymentInfoView, paymentGateWayBean ->
        callingCheckOutPaymentGateWay(position, mmJsonObject!!, mIsBankOffer, paymentInfoView, paymentGateWayBean)
    }
    /**
     * supplierId and mBankOfferCode must be non-null when CCAvenue calls back, even when no bank
     * offer is in use.
     */
    private val ccAvenueCallBackListener = CallBackUtils.CCAvenueCallBackListener { ccAvenueRequestParams, paymentGatewayBean -> ccAvenuePaymentOnclick(supplierId!!, userName, mBankOfferCode!!, paymentGatewayBean, ccAvenueRequestParams!!) }
    /**
     * Resets the offer and charge flags whenever the final amount is refreshed. When charges are
     * required and the wallet toggle is on, an outstanding charge balance becomes the markup
     * amount and the price-dialog total is shown as it stands. Otherwise the earlier markup and
     * card charge are taken off the price-dialog total before both are zeroed.
     */
    private val finalAmountCallbackListener = CallBackUtils.FinalAmountCallbackListener { amount ->
        isTransactionChargesAdded = false
        isBankOfferApplied = false
        var pgAmountFinal = 0.0

        findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
        if (transactionChargesRequired) {
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                // This local copy shadows the field of the same name.
                val remaningTransactionChargesToPay = remaningTransactionChargesToPay
                if (remaningTransactionChargesToPay > 0) {
                    pgAmount = remaningTransactionChargesToPay
                    transactionAmout = karamTransactionCharges
                    pgAmountFinal = finalAmountToPricedialog
                } else {
                    pgAmountFinal = finalAmountToPricedialog
                }
                settingFinalAmountPayable(this!!.bankOfferCouponCurrency!!, pgAmountFinal)
            } else {
                finalAmountToPricedialog -= pgAmount + transactionAmout
                pgAmount = 0.0
                // This runs after pgAmount is zeroed, so both amounts end at 0.0.
                transactionAmout = pgAmount
                var walletPoint = 0.0
                if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                    walletPoint = this!!.walletPointValue
                }
                val amount = mmJsonObject!!.getDouble("finalAmount") - walletPoint
                settingFinalAmountPayable(bankOfferCouponCurrency!!, amount)
            }
        } else {
            finalAmountToPricedialog -= pgAmount + transactionAmout
            pgAmount = 0.0
            transactionAmout = pgAmount
            var walletPoint = 0.0
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                walletPoint = this!!.walletPointValue
            }
            val amount = mmJsonObject!!.getDouble("finalAmount") - walletPoint
            settingFinalAmountPayable(bankOfferCouponCurrency!!, amount)
        }
    }
    /**
     * Position -1 stands for paying from the wallet. It starts the e-wallet API call directly
     * instead of opening a gateway.
     */
    private var paymentGatewayCallBackListener = CallBackUtils.PaymentGatewayCallBackListener { selectedPosition ->
        if (selectedPosition == -1) {
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
            pgResponseDate = Date()
            // Marks the wallet transaction as started; pgResponseDate records the time just before
            // the request is made.
            eWalletTransactionInProgress = true
            val eWalletTransactionUtil = EWalletTransactionUtil()
            eWalletTransactionUtil.ewalletTransactionAPICall(mJsonObject!!, mPreferencesManager, mContext!!, mCallBackItem, mHttpConnectionManager, version, fireBasePaymentStatusEventCallBack)
        } else {
            // Card types are lowercased with Locale.ENGLISH so the comparisons do not shift under
            // device locales such as Turkish.
            var cardTpe = filteredPaymentGateWayBeanList!![selectedPosition].cardType
            cardTpe = cardTpe!!.toLowerCase(Locale.ENGLISH)
            fireBasePaySecureEventCalling(cardTpe)
            if (cardTpe!!.equals("checkout", ignoreCase = true)) {
                pgCardType = "Checkout"
            } else if (cardTpe.equals("ccavenue", ignoreCase = true)) {
                pgCardType = "CCAvenue"
            } else if (cardTpe.equals("knet", ignoreCase = true)) {
                pgCardType = "Knet"
                // Web-based gateways open only when online; otherwise a network message is shown.
                // Checkout and CCAvenue only record pgCardType in this listener.
                if (AppUtils.isOnline(mContext)) {
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("benefit", ignoreCase = true)) {
                pgCardType = "Benefit"
                if (AppUtils.isOnline(mContext)) {
                    OneSignal.sendTag("Clicked on Pay ", "Benefit")
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("qpay", ignoreCase = true)) {
                pgCardType = "QPay"
                if (AppUtils.isOnline(mContext)) {
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("PayPal", ignoreCase = true)) {
                pgCardType = "PayPal"
                if (AppUtils.isOnline(mContext)) {
                    OneSignal.sendTag("Clicked on Pay ", "PAYPAL")
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("paytabssadad", ignoreCase = true)) {
                pgCardType = "Paytabssadad"
                if (AppUtils.isOnline(mContext)) {
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("fort", ignoreCase = true)) {
                pgCardType = "Fort"
                if (AppUtils.isOnline(mContext)) {
                    findViewById<ProgressBar>(R.id.paymentProgressBar).setVisibility(View.VISIBLE)
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).setVisibility(View.GONE)
                    OneSignal.sendTag("Clicked on Pay ", "Fort")
                    fortPaymentGateway(filteredPaymentGateWayBeanList!![selectedPosition])
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("visacheckout", ignoreCase = true)) {
                pgCardType = "Visacheckout"
                if (AppUtils.isOnline(mContext)) {
                    findViewById<ProgressBar>(R.id.paymentProgressBar).setVisibility(View.VISIBLE)
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).setVisibility(View.GONE)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                    paymentVisaCheckoutWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("samsungpay", ignoreCase = true)) {
                // Samsung Pay starts without the connectivity check that the other gateways make.
                pgCardType = "Samsungpay"
                findViewById<ProgressBar>(R.id.paymentProgressBar).setVisibility(View.VISIBLE)
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).setVisibility(View.GONE)
                sPayTransaction(selectedPosition)
            } else if (cardTpe.equals("Pay in Installments", ignoreCase = true)) {
                pgCardType = "Pay in Installments"
            }

            // The order event is sent for every gateway selection, including offline attempts and
            // unmatched card types.
            val sift = FlightsSiftScience()
            // An empty coupon price is replaced so that parseDouble does not throw
            // NumberFormatException.
            if (couponPrice.isEmpty()) {
                couponPrice = "0.0"
            }
            sift.createOrderSiftScienceEvent(mContext!!, mPreferencesManager, pnrID!!, emailAddress!!, mJsonObject!!, cardTpe, null, null, couponCode, java.lang.Double.parseDouble(couponPrice), misCouponApplied)
        }
    }
    private var ccAvenuePaymentFailedListener = CallBackUtils.CCAvenuePaymentFailedListener {
    }
    private var mContext: Context? = null
    private var mJsonObject: JSONObject? = null
    private var mmJsonObject: JSONObject? = null
    private var pnrID: String? = null
    private var supplierId: String? = null
    private var emailAddress: String? = null
    private var mIsBankOffer: Boolean = false
    private var mBankOfferCode: String? = null
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount: Double = 0.toDouble()
    private val pmtGatewayTransationChargeCallback = object : CallBackUtils.PmtGatewayTransationChargeCallback {
        override fun setTransactionCharge(paymentGatewayBean: PaymentGateWayBean, rowIndexPosition: Int) {
            oldEppProcessingFee = 0.0
            var finalamount = mmJsonObject!!.getDouble("finalAmount")
            // In this path the bank offer applies only to PayPal, and only when the offer's BIN
            // series names PayPal too. Wallet points are deducted only when no offer is in play.
            // With price lock on a PayPal offer, neither is deducted.
            if (mIsBankOffer) {
                if (bankOfferBinSeries!!.contains("paypal", ignoreCase = true) && paymentGatewayBean.cardType.equals("paypal", ignoreCase = true)) {
                    if (isPriceLockSel) {
                        isBankOfferApplied = false
                    } else {
                        isBankOfferApplied = true
                        finalamount -= bankOfferCouponAmount
                        // The bank offer and wallet cash exclude each other. A checked wallet
                        // toggle is switched off with a message when the offer applies.
                        if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                            findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.VISIBLE
                            Toast.makeText(mContext, mContext!!.getString(R.string.karam_cash_not_applicable), Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    finalamount -= walletPointValue
                    isBankOfferApplied = false
                }
            } else {
                finalamount -= walletPointValue
                isBankOfferApplied = false
            }
            findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
            mRowIndexPosition = rowIndexPosition
            var transactPerAmount = 0.0
            var pgMarkupCharge = 0.0
            // Only the first transaction charge item counts here, and none counts under price
            // lock. Percent values are taken of the amount after the offer or wallet deduction.
            // Example: chargeValue 2 on 250 gives 5.0, which is then cut to cardChargesMaxCapping
            // when that is above zero (a cap of 3 gives 3.0). A cap of zero means no cap.
            if (!paymentGatewayBean.transactionCharges!!.isEmpty() && !isPriceLockSel) {
                val item = paymentGatewayBean.transactionCharges!![0]
                if (!isTransactionChargesAdded()) {
                    isTransactionAdded = true
                }

                transactPerAmount = if (item.chargeType == "Percent") {
                    item.chargeValue * finalamount / 100
                } else {
                    item.transctionChargeInUserCurrency
                }

                if (item.cardChargesMaxCapping > 0 && transactPerAmount > item.cardChargesMaxCapping) {
                    transactPerAmount = item.cardChargesMaxCapping
                }

                // Markup follows the same rule. Example: pgMarkupValue 1.5 percent of 200 is 3.0,
                // limited by pgMarkupMaxCapping when that is positive.
                if (item.pgMarkupValueType == "Percent") {
                    val pgMarkupValue = item.pgMarkupValue
                    pgMarkupCharge = pgMarkupValue * finalamount / 100
                    DebugUtil.debugMessage(tag, "----------TRANSACPERAMOUNT->$finalamount-->>$pgMarkupValue-->>$pgMarkupCharge")
                } else {
                    pgMarkupCharge = item.pgMarkupValue
                }

                if (item.pgMarkupMaxCapping > 0 && pgMarkupCharge > item.pgMarkupMaxCapping) {
                    pgMarkupCharge = item.pgMarkupMaxCapping
                }
            }

            DebugUtil.debugMessage(tag, "----------TRANSACPERAMOUNT$transactPerAmount---->>$pgMarkupCharge")
            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
            if (transactPerAmount > 0) {
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                isTransactionAdded = true
            } else {
                isTransactionAdded = false
                transactPerAmount = 0.0
            }
            // Application.context must already be initialised before a charge is computed.
            val extraConvenienceChargeOfCoupon = (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
            // The coupon convenience charge counts only for values strictly between 0 and 100 and
            // is taken as a percent. Example: 5 on 200 adds 10 to the markup. The computed amount
            // is also stored on Application in extraConvenienceChargeOfCoupon_valve.
            if (extraConvenienceChargeOfCoupon > 0 && extraConvenienceChargeOfCoupon < 100) {
                val percentageCharge = extraConvenienceChargeOfCoupon * finalamount / 100
                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve = percentageCharge
                pgMarkupCharge = pgMarkupCharge + percentageCharge
            }
            if (pgMarkupCharge > 0) {
                isPgAdded = true
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE

            } else {
                isPgAdded = false
                pgMarkupCharge = 0.0
            }
            // After a charge is set, the old* fields hold the same amounts as pgAmount and
            // transactionAmout. finalAmountCallbackListener later subtracts pgAmount plus
            // transactionAmout from finalAmountToPricedialog.
            oldPGAmount = pgMarkupCharge
            oldTransactionAmount = transactPerAmount
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
            DebugUtil.debugMessage(tag, "------setTransactionCharge---FINAL AMOUNT-->>$finalamount---WALLETPOINTVALUE-->>$walletPointValue")

            // The payable is the base plus the card charge plus the markup, and that fee sum is
            // also stored as the flight processing fee. Example: 200 + 5 + 3 = 208, with a fee of
            // 8.
            var finalAmount = finalamount + transactionAmout + pgAmount;
            (applicationContext as Application).setFlightProcessingFee(transactionAmout + pgAmount)

            val currency: String
            // For Arabic the currency label is looked up in currencyBeanList by code. If the list
            // is null or has no match, an empty label is used. This local shadows the currency
            // field.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                currency = run {
                    for (currencyBeanLocal in (mContext!!.applicationContext as Application).currencyBeanList ?: return@run "") {
                        if (currencyBeanLocal.currency.equals(mJsonObject?.getString("currency"), ignoreCase = true)) {
                            return@run currencyBeanLocal.currency_Arb
                        }
                    }
                    ""
                }
            } else {
                currency = mJsonObject!!.getString("currency")
            }
            findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
            // When the wallet toggle is on and the wallet covers the transaction, the payable is
            // shown as zero in the display currency and the charges above are not added to it.
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
            } else {
                if (mPreferencesManager.userLoginStatus) {
                    if (isPriceLockSel) {
                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                    } else {
                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                        if (actualWalletPointsValue > 0) {
                            findViewById<LinearLayout>(R.id.login_status_llyt).visibility = View.VISIBLE
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                        } else {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                        }
                    }
                }
                if (mPreferencesManager.userLoginStatus && walletPointsJsonObject != null) {
                    fillKaramPoints(walletPointsJsonObject!!, false)
                }
                var finalAmountToPay = finalAmount
                // An outstanding balance of transaction charges takes priority over the computed
                // total.
                if (remaningTransactionChargesToPay > 0) {
                    finalAmountToPay = remaningTransactionChargesToPay
                }
                if (!mPreferencesManager.userLoginStatus) {
                    findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.login_to_use_karamcash)
                }
                settingFinalAmountPayable(currency, finalAmountToPay)
            }

        }

        override fun setCheckOutMadaPgTransactionCharge(paymentGatewaybean: PaymentGateWayBean?, cardType: String, cardNumber: String, rowIndexPosition: Int, getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?) {
            var transactPerAmount = 0.0
            var pgMarkupCharge = 0.0
            var finalamount = mmJsonObject!!.getDouble("finalAmount")
            mRowIndexPosition = rowIndexPosition
            // A null bean skips the fee and display branches, but the charge loop below asserts a
            // non-null bean, so callers must always pass one.
            if (paymentGatewaybean != null) {
                if (paymentGatewaybean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                    if (getAllPayInstallmentsDetailsDTO != null) {
                        // For the EPP fee, feeType "f" means a flat processingFeeUC and anything
                        // else means a percent of the fare. Example: processingFee 3 on 400 gives
                        // 12, so final becomes 412. Other card types and a null DTO clear the fee.
                        oldEppProcessingFee = if (getAllPayInstallmentsDetailsDTO.feeType.equals("f", ignoreCase = true)) {
                            getAllPayInstallmentsDetailsDTO.processingFeeUC!!
                        } else {
                            getAllPayInstallmentsDetailsDTO.processingFee!!.toDouble() * finalamount / 100
                        }
                    } else {
                        oldEppProcessingFee = 0.0
                    }
                } else {
                    oldEppProcessingFee = 0.0
                }
            }
            val final = finalamount + oldEppProcessingFee
            // amount the transaction charges are worked out on
            var finalAmountToPay = final
            if (paymentGatewaybean != null) {
                if (paymentGatewaybean.cardType.equals("checkout", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("rehlatpg", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("ccavenue", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("Tap", ignoreCase = true)
                ) {
                    // Bank offers are matched on the card's first six digits, with dashes
                    // stripped, as a substring of bankOfferBinSeries. A number with fewer than six
                    // digits never gets the offer.
                    if (mIsBankOffer && cardNumber.replace("-", "", false).length >= 6) {
                        val _binCode = cardNumber.replace("-", "", false).substring(0, 6)
                        val res = bankOfferBinSeries!!.contains(_binCode, false)
                        findViewById<TextView>(R.id.karam_validation_msg).visibility = View.GONE
                        if (res) {
                            // with price lock selected the bank offer is not applied
                            if (isPriceLockSel) {
                                isBankOfferApplied = false
                                if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                                    settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
                                } else {
                                    if (remaningTransactionChargesToPay > 0) {
                                        finalAmountToPay = remaningTransactionChargesToPay
                                    } else {
                                        finalAmountToPay = final
                                    }
                                    settingFinalAmountPayable(currency!!, finalAmountToPay)
                                }
                            } else {
                                isBankOfferApplied = true
                                val walletPoint = walletPointValue
                                val amount = final - bankOfferCouponAmount

                                if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                                    findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                                    findViewById<TextView>(R.id.karam_validation_msg).visibility = View.VISIBLE
                                    Toast.makeText(mContext, mContext!!.getString(R.string.karam_cash_not_applicable), Toast.LENGTH_LONG).show()
                                    settingFinalAmountPayable(bankOfferCouponCurrency!!, amount + walletPoint)
                                } else {
                                    settingFinalAmountPayable(bankOfferCouponCurrency!!, amount)
                                }
                            }
                        } else {
                            isBankOfferApplied = false
                            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                                settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
                            } else {
                                if (remaningTransactionChargesToPay > 0) {
                                    finalAmountToPay = remaningTransactionChargesToPay
                                } else {
                                    finalAmountToPay = final
                                }
                                settingFinalAmountPayable(currency!!, finalAmountToPay)
                            }
                        }
                    } else {
                        isBankOfferApplied = false
                        if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                            settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
                        } else {
                            if (remaningTransactionChargesToPay > 0) {
                                finalAmountToPay = remaningTransactionChargesToPay
                            } else {
                                finalAmountToPay = final
                            }
                            settingFinalAmountPayable(currency!!, finalAmountToPay)
                            // In Arabic the amount comes before the currency; otherwise the
                            // currency code leads. These two labels are updated only in this
                            // branch.
                            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text = AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmountToPay) + " " + mPreferencesManager.displayCurrency
                                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = AppUtils.decimalFormatAmountWithTwoDigits(mContext, priceLockAmount) + " " + mPreferencesManager.displayCurrency
                            } else {
                                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text = mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmountToPay)
                                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, priceLockAmount)
                            }
                        }
                    }
                } else {
                    isBankOfferApplied = false
                    if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                        settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
                    } else {
                        if (remaningTransactionChargesToPay > 0) {
                            finalAmountToPay = remaningTransactionChargesToPay
                        } else {
                            finalAmountToPay = final
                        }
                        settingFinalAmountPayable(currency!!, finalAmountToPay)
                    }
                }
            }

            var final1 = final
            // Only one charge item is used, because the loop breaks after computing it. An item
            // matches when its card type equals cardType and its gateway id equals the bean's,
            // both compared as strings. For mada or AMEX beans the first non-matching item is
            // taken as well. Price lock skips all charges.
            if (paymentGatewaybean!!.transactionCharges != null && !paymentGatewaybean.transactionCharges!!.isEmpty() && !isPriceLockSel) {
                for (item in paymentGatewaybean.transactionCharges!!) {
                    val pgID = "" + paymentGatewaybean.paymentGateWayId
                    val itemPgID = "" + item.paymentGateWayId!!
                    if (isBankOfferApplied) {
                        // Percent charges are worked out after the bank offer is removed. Example:
                        // finalAmountToPay 300 and an offer of 20 give a base of 280, so a 2
                        // percent charge is 5.6.
                        final1 = finalAmountToPay - bankOfferCouponAmount
                    } else {
                        final1 = finalAmountToPay
                    }
                    val isSameCard = item.cardType != null
                            && item.cardType!!.toLowerCase(Locale.ENGLISH).equals(cardType.toLowerCase(Locale.ENGLISH), ignoreCase = true)
                            && pgID.equals(itemPgID, ignoreCase = true)
                    if (!isSameCard) {
                        // any other charge item is only used for mada and AMEX cards
                        if (!(paymentGatewaybean.cardType!!.toLowerCase(Locale.ENGLISH).contains("mada") || paymentGatewaybean.cardType!!.toLowerCase(Locale.ROOT).contains("AMEX", ignoreCase = true))) {
                            continue
                        }
                    }
                    transactPerAmount = if (item.chargeType == "Percent") {
                        item.chargeValue * final1 / 100
                    } else {
                        item.transctionChargeInUserCurrency
                    }

                    if (item.cardChargesMaxCapping > 0 && transactPerAmount > item.cardChargesMaxCapping) {
                        transactPerAmount = item.cardChargesMaxCapping
                    }

                    pgMarkupCharge = if (item.pgMarkupValueType == "Percent") {
                        item.pgMarkupValue * final1 / 100
                    } else {
                        item.pgMarkupValue
                    }

                    if (item.pgMarkupMaxCapping > 0 && pgMarkupCharge > item.pgMarkupMaxCapping) {
                        pgMarkupCharge = item.pgMarkupMaxCapping
                    }
                    break
                }
            }
            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
            // Both flags are cleared before the recompute, so a gateway without charges drops the
            // marker left by the previous one.
            isTransactionAdded = false
            if (transactPerAmount > 0) {
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                isTransactionAdded = true
            }
            isPgAdded = false
            // This is the same coupon convenience percent as in setTransactionCharge, but taken of
            // final1, the amount after any bank offer.
            val extraConvenienceChargeOfCoupon = (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
            if (extraConvenienceChargeOfCoupon > 0 && extraConvenienceChargeOfCoupon < 100) {
                val percentageCharge = extraConvenienceChargeOfCoupon * final1 / 100
                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve = percentageCharge
                pgMarkupCharge = pgMarkupCharge + percentageCharge
            }
            if (pgMarkupCharge > 0) {
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                isPgAdded = true
            }
            oldPGAmount = pgMarkupCharge
            oldTransactionAmount = transactPerAmount
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
            DebugUtil.debugMessage(tag, "------setCheckOutMadaPgTransactionCharge---FINAL AMOUNT-->>$final1---WALLETPOINTVALUE-->>$walletPointValue")
            val walletPoint = walletPointValue
            (applicationContext as Application).setFlightProcessingFee(transactionAmout + pgAmount);

            // The payable is rebuilt from the raw fare rather than from the amounts shown earlier
            // in this method, so it replaces them. Example: fare 400 plus charge 8 plus markup 4,
            // less 50 wallet points, gives 362, then less any applied bank offer.
            var finalAmount = mmJsonObject!!.getDouble("finalAmount") + transactionAmout + pgAmount - walletPointValue
            if (isBankOfferApplied) {
                finalAmount -= bankOfferCouponAmount
            }
            // When the fare is below the wallet points, the wallet covers the fare and only the
            // leftover charges are payable. The total becomes remaningTransactionChargesToPay and
            // the transaction amount becomes karamTransactionCharges.
            if (mmJsonObject!!.getDouble("finalAmount") < this@PaymentLayoutActivity.walletPointValue) {
                finalAmount = remaningTransactionChargesToPay
                transactionAmout = karamTransactionCharges
            }
            // This reads the activity-level currency field, which must be non-null here. The local
            // currency declared below is not in scope yet.
            settingFinalAmountPayable(currency!!, finalAmount)
            // Installments are recalculated from the final payable so they include the charges
            // just added.
            if (paymentGatewaybean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                eppInstallmentCalculation(finalAmount)
            }
            val currency: String
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                currency = run {
                    for (currencyBeanLocal in (mContext!!.applicationContext as Application).currencyBeanList
                            ?: return) {
                        if (currencyBeanLocal?.currency != null && currencyBeanLocal.currency.equals(mJsonObject?.getString("currency"), ignoreCase = true)) {
                            return@run currencyBeanLocal.currency_Arb
                        }
                    }
                    return
                }
            } else {
                currency = mJsonObject!!.getString("currency")
            }
        }

        // Clears the charge amounts only; the displayed payable is not recalculated here.
        override fun removedCardNumber() {
            oldPGAmount = 0.0
            oldTransactionAmount = 0.0
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
        }

        // Resets every fee to zero and shows the fare minus wallet points, or the outstanding
        // charge balance if there is one. For instalments with the wallet toggle off, the toggle
        // is hidden and the EPP notice is shown instead.
        override fun setTotalPayablewithoutTransactioncharges(paymentGatewayBean: PaymentGateWayBean?, pgRowindex: Int) {
            isTransactionAdded = false
            isPgAdded = false
            if (paymentGatewayBean != null && paymentGatewayBean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                if (!findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                    findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                    findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                }
            } else {
                if (mPreferencesManager.userLoginStatus) {
                    if (walletPointsJsonObject != null) {
                        fillKaramPoints(walletPointsJsonObject!!, false)
                    }
                    if (isPriceLockSel) {
                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                    } else {
                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                        if (actualWalletPointsValue > 0) {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                        } else {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                        }
                    }
                } else {
                    findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.login_to_use_karamcash)
                }
            }
            selectedPaymentGatewayBean = paymentGatewayBean
            var currencyCode = ""
            mRowIndexPosition = pgRowindex
            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
            isBankOfferApplied = false
            try {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    currencyCode = run {
                        for (currencyBeanLocal in (mContext!!.applicationContext as Application).currencyBeanList) {
                            if (currencyBeanLocal.currency.equals(mJsonObject?.getString("currency"), ignoreCase = true)) {
                                return@run currencyBeanLocal.currency_Arb
                            }
                        }
                        ""
                    }
                } else {
                    currencyCode = mJsonObject!!.getString("currency")
                }
                oldPGAmount = 0.0
                oldTransactionAmount = 0.0
                oldEppProcessingFee = 0.0
                pgAmount = oldPGAmount
                transactionAmout = oldTransactionAmount
                // The fare is read from mJsonObject as a string and parsed, so a malformed value
                // lands in the catch below.
                var mFinalAddampunt = mJsonObject!!.getString("finalAmount").toDouble() - walletPointValue
                if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                    settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
                } else {
                    if (remaningTransactionChargesToPay > 0) {
                        mFinalAddampunt = remaningTransactionChargesToPay
                    }
                    settingFinalAmountPayable(currencyCode, mFinalAddampunt)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun setSaptcoCheckOutMadaPgTransactionCharge(paymentGatewaybean: PaymentGateWayBean?, cardType: String?, cardNumber: String?, mRowindex: Int) {
        }
    }
    /**
     * paymentType must be non-null when this callback fires.
     */
    private val fireBasePaySecureEventCallBack = CallBackUtils.FireBasePaySecureEventCallBack { paymentType, ticketGenerate, ticketRespDate ->
        fireBasePaySecureEventCalling(paymentType!!)
    }
    /**
     * Any status other than "No" or "Fail" counts as a successful payment. A failure shows the
     * fail dialog only when there is no generated ticket with a response date. Errors from ticket
     * status analytics are swallowed so they cannot interrupt the payment flow.
     */
    private val fireBasePaymentStatusEventCallBack = CallBackUtils.FireBasePaySecureEventCallBack { ticketGenerateStatus, ticketGenerate, ticketRespDate ->
        if (ticketGenerate && ticketRespDate != null) {
            // A null status matches neither string, so it is reported as Success, and the ticket
            // event's assertion then throws inside the swallowed try.
            if (!ticketGenerateStatus.equals("No", ignoreCase = true) && !ticketGenerateStatus.equals("Fail", ignoreCase = true)) {
                fireBasePaymentStatusEventCalling("Success")
                try {
                    fireBaseTicketStatusEventCalling(ticketGenerateStatus!!, ticketRespDate)
                } catch (e: Exception) {
                }
            } else {
                fireBasePaymentStatusEventCalling("Fail")
                try {
                    fireBaseTicketStatusEventCalling(ticketGenerateStatus!!, ticketRespDate)
                } catch (e: Exception) {
                }
            }
        } else if (!ticketGenerateStatus.equals("No", ignoreCase = true) && !ticketGenerateStatus.equals("Fail", ignoreCase = true)) {
            fireBasePaymentStatusEventCalling("Success")
            try {
                fireBaseTicketStatusEventCalling(ticketGenerateStatus!!, ticketRespDate)
            } catch (e: Exception) {
            }
        } else {
            fireBasePaymentStatusEventCalling("Fail")
            try {
                fireBaseTicketStatusEventCalling(ticketGenerateStatus!!, ticketRespDate)
            } catch (e: Exception) {
            }
            flightsPaymentFailDialog = FlightsPaymentFailDialog(mContext!!, mActivity, userName)
            flightsPaymentFailDialog!!.show(supportFragmentManager, "paymentFailedDialog")
        }
    }
    /**
     * After login the activity finishes and restarts with its own intent, so the screen is rebuilt
     * with the new login state.
     */
    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        override fun updateDataAfterLoginCallBackListener() {
            this@PaymentLayoutActivity.finish()
            startActivity(intent)
        }
    }
    private var userName = ""
    private var mBrbCurrency = ""
    private var reviewBookingPrice = ""
    /**
     * Starts as "0.0" so the coupon price always parses.
     */
    private var couponPrice = "0.0"
    private var walletAmount = ""
    private var travellersList = ArrayList<AdultBean>()
    /**
     * When false, finalAmountCallbackListener always strips the charges from the total.
     */
    private var transactionChargesRequired = true
    private var couponCode = ""
    private var isPayNowRb = true     // Pay Now Check box
    private var pricLockcurrency = ""
    private var isFirst = true

    private val srpPromos = ArrayList<LstDealsPromo>()

    private var pgCardType = ""

    private var additionalBg = ""
    private var booking_preference = "Pay Now"

    private var dealsDiscount = ""
}
