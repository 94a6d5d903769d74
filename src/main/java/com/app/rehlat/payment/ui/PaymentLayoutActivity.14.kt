package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.util.Date
import org.jetbrains.annotations.Contract
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? = null
    private var pgAmount = 0.0
    private var transactionAmout = 0.0
    private var mCfarAmt: Double = 0.0
    private var isFirst: Boolean = false
    private var isPriceLockSel: Boolean = false
    private var karamMessage: String? = null
    private var remaningTransactionChargesToPay: Double = 0.0
    private var walletPointValue: Double = 0.0
    private var transactionChargesRequired: Boolean = false
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var totalPriceInfoVm: JSONObject? = null
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var walletPointsTime: Date? = null
    private var bicStr: String? = null
    private lateinit var couponPrice: String
    private var actualWalletPointsValue: Double = 0.0
    private var eWalletDisplayed: Boolean = false
    private var isTransactionApplicableWallet: Boolean = false
    private var isWalletChecked: Boolean = false
    private var isWhatsAppOpted: Boolean = false
    private var mBrbAmount: Double = 0.0
    private var mContext: Context? = null
    private var mmJsonObject: JSONObject? = null
    private var oldPGAmount: Double = 0.0
    private var oldTransactionAmount: Double = 0.0
    private var onlineCheckin: Boolean = false
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var removedPaymenInstallPaymentBean: PaymentGateWayBean? = null
    private var walletPointsJsonObject: JSONObject? = null
    private var whatsAppAmount: Double = 0.0


    private fun getWalletPointsByEmail(payloadObject: JSONObject) {
        if (mflightsBeans != null) {
            val reqParams = JSONObject()
            val flightWallet = FlightsApiConstants.FlightWalletKeys
            // Reads the first flight detail, so flightDetails must hold at least one entry.
            if (mflightsBeans!!.flightDetails[0].airV != null) {
                reqParams.put(flightWallet.AIRLINE_CODE, mflightsBeans!!.flightDetails[0].airV)
            }
            val totalPriceInfo = if (payloadObject.isNull("totalPriceInfo")) {
                null
            } else {
                payloadObject.getJSONObject("totalPriceInfo")
            }

            // The view-model price info is only a fallback for when the payload's totalPriceInfo
            // is missing or null. Otherwise the payload's value is sent.
            reqParams.put(flightWallet.TOTALPRICE_INFO, if (totalPriceInfoVm != null && totalPriceInfo == null) {
                totalPriceInfoVm
            } else {
                totalPriceInfo
            })
            if (mflightsBeans!!.supplierId != null) {
                reqParams.put(flightWallet.SUPPLIERID, mflightsBeans!!.supplierId)
            }
            reqParams.put(flightWallet.CURRENCY_CODE, mPreferencesManager.currencyType)
            if (mPreferencesManager.travellerMail != null) {
                reqParams.put(flightWallet.LOGINEMAIL, mPreferencesManager.profileUserMail)
            }
            reqParams.put(flightWallet.CLIENTCODE, "MOBAPP")

            reqParams.put(flightWallet.FROMCITY, mflightsBeans!!.fromCity)
            reqParams.put(flightWallet.TOCITY, mflightsBeans!!.toCity)
            reqParams.put(flightWallet.FROMAIRPORTCODE, mPreferencesManager.depAirportCode)
            if (mPreferencesManager.arrAirportCity != null) {
                reqParams.put(flightWallet.TOAIRPORTCODE, mPreferencesManager.arrAirportCode)
            }
            reqParams.put(flightWallet.DEPARTDATE, mflightsBeans!!.deDate)
            reqParams.put(flightWallet.BOOKINGCLASS, bicStr)
            reqParams.put(flightWallet.TRIPTYPE, mflightsBeans!!.tripType)
            reqParams.put(flightWallet.TOKENID, ConfigUtils.getTokenId(mContext))
            if (payloadObject.has("pnrId")) {
                reqParams.put(flightWallet.PNRID, payloadObject.getString("pnrId"))
            }
            reqParams.put(flightWallet.SAVEWALLETDATAINPNRTABLE, true)
            // Add-ons start from the BRB amount, and each opted-in extra is added on top. Example:
            // BRB 2.0, check-in 1.5, WhatsApp 0.5 and CFAR 3.0 give 7.0.
            var totalAddonsAmount = mBrbAmount
            if (onlineCheckin) {
                totalAddonsAmount += mflightsBeans!!.onlineCheckinAmt
            }
            if (isWhatsAppOpted) {
                totalAddonsAmount += whatsAppAmount
            }
            // The insurance markup is read as text from seatDetailsObject and converted to a
            // double. A non-numeric value throws here.
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                totalAddonsAmount += (applicationContext as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"]
                        .toString()
                        .toDouble()
            }
            if (mPreferencesManager.iS_noshow_ADDED) {
                totalAddonsAmount += mPreferencesManager.getNoshowAmount();
            }
            if (mPreferencesManager.isPdgAdded) {
                totalAddonsAmount += mPreferencesManager.getPdgAmount().toDouble()
            }
            totalAddonsAmount += mCfarAmt
            // getDouble throws if the payload has no finalAmount. Nothing in this method catches
            // it.
            reqParams.put("totalAmountwithMarkUpWithAddons", payloadObject.getDouble("finalAmount"))
            reqParams.put(flightWallet.TOTALADDONSAMOUNT, totalAddonsAmount)
            reqParams.put(flightWallet.AMOUNT, couponPrice)
            mCallBackItem.httpGetWalletPointByEmailCallBack = getWalletPointByEmailCallBack()
            mHttpConnectionManager.postGetWalletPointByEmailReuest(mCallBackItem.httpGetWalletPointByEmailCallBack, reqParams, getString(R.string.api_getwalletpointbyemailnew), 15, version)
            // Stamped once the request has been posted, not when the response arrives.
            walletPointsTime = Date()
        }
    }

    /**
     * Each call builds a fresh callback object and never reuses one.
     */
    @Contract(pure = true, value = "_ -> new")
    private fun getWalletPointByEmailCallBack(): CallBackUtils.HttpGetWalletPointByEmailCallBack {
        return object : CallBackUtils.HttpGetWalletPointByEmailCallBack {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                walletPointsJsonObject = jsonObject
                fillKaramPoints(jsonObject, isFirst)
                // Cleared after the first successful response, so the wallet is auto-applied at
                // most once per screen.
                isFirst = false
                fResTimePgSelectionScreen()

            }

            /**
             * Both success and error responses end with fResTimePgSelectionScreen.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                fResTimePgSelectionScreen()
            }
        }
    }

    private fun fillKaramPoints(jsonObject: JSONObject, isFirst: Boolean) {
        val mCurrencyVal: String = mPreferencesManager.getDisplayCurrency()
        settingWalletPointsForLoginAlert(mCurrencyVal, jsonObject, isFirst)
    }

    private fun settingWalletPointsForLoginAlert(mCurrencyVal: String, flightWalletJsonObject: JSONObject, isFirst: Boolean) {
        // Any missing key below throws into the outer catch. The views then keep whatever state
        // they had.
        try {
            val loginAlertMessage = StringBuilder()
            val totalAmountwithMarkUpWithAddons = flightWalletJsonObject.getDouble("totalAmountwithMarkUpWithAddons")
            val isOnlyTransactionChrgesApplicable = flightWalletJsonObject.getBoolean("isOnlyTransactionChrgesApplicable")
            val eWalletBalance = flightWalletJsonObject.getDouble("walletPointValue")
            val transactionCharges = flightWalletJsonObject.getDouble("transactionCharges")
            // A zero balance hides the toggle and shows the empty-wallet text instead.
            if (eWalletBalance != 0.0) {
                actualWalletPointsValue = eWalletBalance
                // Guests and price-lock bookings never see the toggle, and eWalletDisplayed is
                // left unchanged here.
                if (!mPreferencesManager.getUserLoginStatus() || isPriceLockSel) {
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                } else {
                    if (actualWalletPointsValue > 0) {
                        findViewById<LinearLayout>(R.id.login_status_llyt).visibility = View.VISIBLE
                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                        // The toggle is checked here, before its listener is attached, so the
                        // listener does not fire for this. karamChecked is called directly
                        // instead.
                        if (mPreferencesManager.getIsRehlatEnabled() && isFirst) {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).setChecked(true)
                            remaningTransactionChargesToPay = flightWalletJsonObject.getDouble("remaningTransactionChargesToPay")
                            karamChecked(totalAmountwithMarkUpWithAddons, isOnlyTransactionChrgesApplicable, eWalletBalance, remaningTransactionChargesToPay, flightWalletJsonObject, transactionCharges)
                        }
                        eWalletDisplayed = true
                    } else {
                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                        eWalletDisplayed = false
                    }
                }

                // The listener captures this response's values. A later response replaces it with
                // one bound to the new values.
                findViewById<ToggleButton>(R.id.use_karm_checkbox).setOnCheckedChangeListener { _, isChecked ->
                    try {
                        if (isChecked) {
                            remaningTransactionChargesToPay = flightWalletJsonObject.getDouble("remaningTransactionChargesToPay")

                            karamChecked(totalAmountwithMarkUpWithAddons, isOnlyTransactionChrgesApplicable, eWalletBalance, remaningTransactionChargesToPay, flightWalletJsonObject, transactionCharges)
                        } else {
                            // A gateway removed while the wallet was applied is appended at the
                            // end. notifyItemInserted then uses the last index after the add.
                            if (removedPaymenInstallPaymentBean != null) {
                                // the removed gateway is appended back to the list the adapter already holds
                                filteredPaymentGateWayBeanList = (filteredPaymentGateWayBeanList!! as ArrayList<PaymentGateWayBean>).apply {
                                    add(filteredPaymentGateWayBeanList!!.size, removedPaymenInstallPaymentBean!!)
                                }
                                removedPaymenInstallPaymentBean = null
                                paymentGateWayAdapter!!.notifyItemInserted(filteredPaymentGateWayBeanList!!.size - 1)
                            }
                            findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                            if (isTransactionApplicableWallet) {
                                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = getString(R.string.pay_securely)
                            }
                            if (paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType.equals("paypal", ignoreCase = true)) {
                                findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.GONE
                                findViewById<ImageView>(R.id.paypalPayNow).visibility = View.VISIBLE
                            } else {
                                findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
                            }
                            mPreferencesManager.setFlightsIsWalletCheckedStatus(false)
                            isWalletChecked = false

                            // Unchecking rebuilds the total from the payload's finalAmount, which
                            // the adapter receives without charges. The restored gateway and
                            // transaction charges are added for display only. Example: 100 + 2.5 +
                            // 1.0 shows 103.5 while the adapter holds 100.
                            var finalAmount = mmJsonObject!!.getDouble("finalAmount")
                            paymentGateWayAdapter!!.setPayableAmount(finalAmount)
                            // The pre-wallet charges are restored, so re-checking starts from the
                            // charges as they were before any wallet was applied.
                            pgAmount = oldPGAmount
                            transactionAmout = oldTransactionAmount
                            isTransactionApplicableWallet = false
                            // Zero or negative charges are left out of the displayed total.
                            if (pgAmount > 0) {
                                finalAmount += pgAmount
                            }
                            if (transactionAmout > 0) {
                                finalAmount += transactionAmout
                            }
                            // All wallet-derived state is reset so a later check recomputes it
                            // from the response.
                            remaningTransactionChargesToPay = 0.0
                            paymentGateWayAdapter!!.setTransactionApplicableWallet(isTransactionApplicableWallet)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.setTransactionApplicableWallet(isTransactionApplicableWallet)
                            transactionChargesRequired = false
                            walletPointValue = 0.0
                            settingFinalAmountPayable(mPreferencesManager.getDisplayCurrency(), finalAmount)
                            // The message is re-rendered, because karamChecked may have replaced
                            // the alert text.
                            karamMessage = HtmlCompat.fromHtml(karamMessage(totalAmountwithMarkUpWithAddons, isOnlyTransactionChrgesApplicable, eWalletBalance, mCurrencyVal, transactionCharges).toString(),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                            findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                loginAlertMessage.append(karamMessage(totalAmountwithMarkUpWithAddons, isOnlyTransactionChrgesApplicable, eWalletBalance, mCurrencyVal, transactionCharges))
            } else {
                findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                loginAlertMessage.append(" " + mContext!!.getString(R.string.booking_your_karam_walle_empty))
            }

            // fromHtml(...).toString() keeps only the plain text, so any markup styling in the
            // message is dropped.
            karamMessage = HtmlCompat.fromHtml(loginAlertMessage.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // The price-lock alert always overrides the computed wallet message, even though
            // karamMessage is still stored.
            if (isPriceLockSel) {
                findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
            } else {
                findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
            }

            findViewById<CustomFontTextView>(R.id.login_alert_text).setOnClickListener {
                // Only a positive balance opens the points dialog. Zero or negative balances show
                // the general info dialog.
                if (eWalletBalance > 0) {
                    AppUtils.karamPointsDialog(mContext, mPreferencesManager, flightWalletJsonObject, 3)
                } else {
                    AppUtils.karamCashInfoDialog(mContext)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
