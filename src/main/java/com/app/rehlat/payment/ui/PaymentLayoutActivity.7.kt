package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.presenters.PaymentPresenter
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var mContext: Context? = null
    private var mmJsonObject: JSONObject? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var checkoutPaymentGatewayBean: PaymentGateWayBean = PaymentGateWayBean()

    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int = 0
    private var mmadaBinSeriesList: List<String>? = null
    private var paymentPresenter: PaymentPresenter? = null
    private var mGgetAllPayInstallmentsDetailsDTO: List<GetAllEppExpandGroup>? = null
    private lateinit var checkoutCallBackListener: CallBackUtils.CheckoutCallBackListener
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null

    private lateinit var couponCode: String
    private lateinit var couponPrice: String
    private var priceLockAmount: Double = 0.0
    private var isPriceLockSel: Boolean = false
    private var pnrID: String? = null

    private var mIsBankOffer: Boolean = false
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferBinSeries: String? = null
    private var mBankOfferCouponMsg: String? = null
    private var bankOfferCouponCurrency: String? = null

    private var currency: String? = null
    private var misCouponApplied: Boolean = false
    private var mVisaCheckoutMessage: String? = null
    private var mIsVisaCheckoutOffer: Boolean = false
    private var emailAddress: String? = null
    private var eppMinimumCurrency: Double = 0.0
    private var walletPointValue: Double = 0.0
    private var remaningTransactionChargesToPay: Double = 0.0
    private var isTransactionApplicableWallet: Boolean = false
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener
    private lateinit var pmtGatewayTransationChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback
    private lateinit var fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack
    private var mAfterDiscountFromBaseFare: Double = 0.0

    /**
     * This is never reset inside preparingPaymentGatewaysList, so if no gateway has charges it
     * keeps its earlier value, starting at 0.0.
     */
    private var maxtrans = 0.0

    /**
     * Sorts and filters the payment gateways, computes the maximum transaction charge
     * and builds the gateway adapter for the list view.
     */
    @Throws(JSONException::class)
    private fun preparingPaymentGatewaysList() {
        // The saved-card request is sent before the list is built. This method does not wait for
        // its result.
        val obj = JsonObject()
        obj.addProperty("LoginEmail", mPreferencesManager.profileUserMail)
        obj.addProperty("TokenId", ConfigUtils.getTokenId(mContext!!))
        paymentPresenter!!.getCustomerSaveCard(mContext!!, obj)

        val util = EWalletTransactionUtil()
        // Gateways are sorted first, then filtered, so filterPaymentGateways sees them in display
        // order.
        filteredPaymentGateWayBeanList = util.sortByDisplayOrderExpandableList(mmPaymentGateWayBeen!!, true)
        val util1 = EWalletTransactionUtil()
        val flightsMadaTryAgainStatus = mPreferencesManager.getFlightsMadaTryAgainStatus()
        val ccAvenueTryAgainStatus = mPreferencesManager.getCCAvenueTryAgainStatus()
        // getDouble throws JSONException when "finalAmount" is missing or not numeric, which the
        // @Throws declaration passes on to the caller.
        filteredPaymentGateWayBeanList = util1.filterPaymentGateways(
                filteredPaymentGateWayBeanList!!,
                flightsMadaTryAgainStatus, ccAvenueTryAgainStatus, mPreferencesManager,
                mmadaBinSeriesList,
                mSamsungPayStatus,
                mGgetAllPayInstallmentsDetailsDTO,
                mmJsonObject!!.getDouble("finalAmount"),
                eppMinimumCurrency
        )
        val filteredSize: Int = filteredPaymentGateWayBeanList!!.size

        // Only index 0 is touched, so just the first gateway in the filtered order can start
        // expanded and selected. Because the card type is lowercased and compared ignoring case,
        // "Tap" matches "tap" or "TAP".
        for (i in 0 until filteredSize) {
            if (i == 0) {
                filteredPaymentGateWayBeanList!![i].slideDown = listOf(
                        "checkout", "rehlatpg", "ccavenue", "Tap", "MyFatoorah",
                        "mada", "mada_tap", "mada_myfatoorah").any {
                    it.equals(filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH), ignoreCase = true)
                }

                filteredPaymentGateWayBeanList!![i].cardTypeSelected = listOf(
                        "checkout", "rehlatpg", "ccavenue", "Tap", "MyFatoorah",
                        "mada", "mada_tap", "mada_myfatoorah").any {
                    it.equals(filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH), ignoreCase = true)
                }
            }
        }
        val ccPaymentList: MutableList<PaymentGateWayBean> = ArrayList()
        val transactionCharges:  MutableList<Double> = ArrayList()
        // finalAmount is read from the same JSON three times in this method, and every read must
        // succeed.
        val finalAmount = mmJsonObject!!.getDouble("finalAmount")

        var rehlatCalc: PaymentGateWayBean? = null
        // This scan walks the unfiltered gateway list, so charges and the fallback choice also
        // come from gateways the filter removed.
        for (paymentGateWay in mmPaymentGateWayBeen!!) {
            if (paymentGateWay.transactionCharges != null && paymentGateWay.transactionCharges!!.isNotEmpty()) {
                for (charge in paymentGateWay.transactionCharges!!) {
                    // Each charge adds maxAmount plus serviceChargeAmount to the list, e.g. 2.5
                    // and 1.0 add 3.5.
                    val (maxAmount, serviceChargeAmount) = transactionChargesCalculation(charge, finalAmount)
                    val maxTrans: Double = maxAmount + serviceChargeAmount
                    transactionCharges.add(maxTrans)
                }
            }

            // Collections.max throws on an empty list, hence the size check. The list only grows,
            // so maxtrans ends as the largest charge seen before the loop stops, e.g. [3.5, 2.0]
            // gives 3.5.
            if (transactionCharges.size > 0) {
                maxtrans = Collections.max(transactionCharges)
                println("--------transaction charges list-->>$transactionCharges-->>${maxtrans}")
            }

            // A TAP gateway under KWD or SAR wins outright and ends the scan. Gateways after it
            // add nothing to maxtrans or ccPaymentList.
            if (paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("TAP", ignoreCase = true)) {
                if (mPreferencesManager.currencyType.equals("KWD", ignoreCase = true) ||
                        mPreferencesManager.currencyType.equals("SAR", ignoreCase = true)) {
                    rehlatCalc = paymentGateWay
                    break
                }
            }

            // Checkout and ccavenue gateways are collected as the fallback for rehlatCalc.
            if (paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) ||
                    paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)) {
                ccPaymentList.add(paymentGateWay)
            }
        }

        // The fallback is used only when no TAP match was found. It is the first entry after
        // sorting by display order. With no candidates at all, rehlatCalc reaches the adapter as
        // null.
        if (ccPaymentList.isNotEmpty() && rehlatCalc == null) {
            rehlatCalc = EWalletTransactionUtil().sortByDisplayOrderExpandableList(ccPaymentList, true)[0]
        }
        // sortedWith returns a new list sorted by displayOrder, and it is this list that the
        // adapter gets.
        filteredPaymentGateWayBeanList = filteredPaymentGateWayBeanList!!.sortedWith(compareBy { it.displayOrder })
        paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                mContext, mActivity, filteredPaymentGateWayBeanList, currency, mIsBankOffer,
                bankOfferCouponAmount, mBankOfferCouponMsg, bankOfferCouponCurrency, checkoutCallBackListener,
                finalAmountCallbackListener, mAfterDiscountFromBaseFare, mIsVisaCheckoutOffer, misCouponApplied,
                paymentGatewayCallBackListener, mVisaCheckoutMessage, mSamsungPayStatus,
                mSamsungPayErrorcCode, checkoutPaymentGatewayBean,
                findViewById<View>(R.id.paymentpaynowtext) as CustomFontTextView,
                findViewById<View>(R.id.paymentProgressBar) as ProgressBar,
                pmtGatewayTransationChargeCallback,
                findViewById<View>(R.id.payNowRippleLayout) as MaterialRippleLayout,
                findViewById<View>(R.id.paypalPayNow) as ImageView, bankOfferBinSeries,
                ccAvenueCallBackListener, rehlatPgCheckoutPaymentCallBack(), emailAddress, couponCode,
                couponPrice,
                findViewById<View>(R.id.use_karm_checkbox) as ToggleButton,
                isTransactionApplicableWallet,
                mGgetAllPayInstallmentsDetailsDTO, mmJsonObject!!.getDouble("finalAmount"),
                rehlatCalc, getSelectedEpp(), getTokenGenerationFailed(), isPriceLockSel,
                priceLockAmount, pnrID, maxtrans, fireBasePaySecureEventCallBack,
                mmPaymentGateWayBeen!!, walletPointValue, remaningTransactionChargesToPay
        )

        (gateWayListView!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        gateWayListView!!.adapter = paymentGateWayAdapter
        gateWayListView!!.setHasFixedSize(true)
        gateWayListView?.isNestedScrollingEnabled = false
        // This is called only after the adapter is attached to the list view.
        paymentGateWayAdapter!!.setRowIndexPosition(0, false)
    }
}
