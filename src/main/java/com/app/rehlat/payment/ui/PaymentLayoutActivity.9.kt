package com.app.rehlat.payment.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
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
import org.json.JSONObject
import java.util.Collections
import java.util.Locale

class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {

    private var misCouponApplied: Boolean = false
    private var mContext: Context? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var priceLockAmount: Double = 0.0
    private var maxtrans: Double = 0.0
    private var walletPointValue: Double = 0.0
    private var remaningTransactionChargesToPay: Double = 0.0

    private lateinit var paymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener
    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null

    private var paymentPresenter: PaymentPresenter? = null
    private var mmJsonObject: JSONObject? = null
    private var mIsBankOffer: Boolean = false
    private var mBankOfferCouponMsg: String? = null
    private var mIsVisaCheckoutOffer: Boolean = false
    private var mVisaCheckoutMessage: String? = null

    private var checkoutPaymentGatewayBean: PaymentGateWayBean = PaymentGateWayBean()
    private var bankOfferBinSeries: String? = ""
    private var pnrID: String? = ""

    private var emailAddress: String? = ""
    private var couponCode: String = ""
    private var couponPrice: String = ""
    private var isPriceLockSel: Boolean = false

    private var mmadaBinSeriesList: List<String>? = null

    // Samsung Pay
    private var mSamsungPayStatus: String? = null
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null

    // BankOffer Coupon amount
    private var bankOfferCouponAmount = 0.0
    private var bankOfferCouponCurrency: String? = ""
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var eppMinimumCurrency = 0.0

    private lateinit var checkoutCallBackListener: CallBackUtils.CheckoutCallBackListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var pmtGatewayTransationChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback
    private lateinit var fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack
    private var mGgetAllPayInstallmentsDetailsDTO: List<GetAllEppExpandGroup>? = null
    private var mSamsungPayErrorcCode = 0
    private var isTransactionApplicableWallet: Boolean = false
    private var isBankOfferApplied: Boolean = false
    private var currency: String? = null

    /**
     * Rebuilds the filtered gateway list, selection flags, fallback card gateway and adapter, and
     * clears isBankOfferApplied. mmPaymentGateWayBeen and mmJsonObject must be set and hold a
     * numeric "finalAmount", or this throws.
     */
    private fun refillingPaymentGateway(isCheckOutFailedStatus: Boolean) {
        isBankOfferApplied = false
        val eWalletTransactionUtil = EWalletTransactionUtil()
        filteredPaymentGateWayBeanList = eWalletTransactionUtil.filterPaymentGateways(
            mmPaymentGateWayBeen!!,
            mPreferencesManager.flightsMadaTryAgainStatus,
            isCheckOutFailedStatus,
            mPreferencesManager,
            mmadaBinSeriesList,
            mSamsungPayStatus,
            mGgetAllPayInstallmentsDetailsDTO,
            mmJsonObject!!.getDouble("finalAmount"),
            eppMinimumCurrency
        )

        filteredPaymentGateWayBeanList =
            EWalletTransactionUtil().sortByDisplayOrderExpandableList(filteredPaymentGateWayBeanList!!, true)
        // Only the first entry after sorting gets its flags set here. Later entries keep whatever
        // isSlideDown and isCardTypeSelected they already had.
        for (position in filteredPaymentGateWayBeanList!!.indices) {
            if (position == 0) {
                // True only when the first entry is one of the listed card gateways, compared
                // case-insensitively. A null cardType throws.
                filteredPaymentGateWayBeanList!![position].isSlideDown = (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(
                    Locale.ENGLISH).equals("checkout", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("rehlatpg", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("Tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("MyFatoorah", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_myfatoorah", ignoreCase = true))
                // Same test as isSlideDown, so the first row opens expanded exactly when it starts
                // selected.
                filteredPaymentGateWayBeanList!![position].isCardTypeSelected = (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(
                    Locale.ENGLISH).equals("checkout", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("rehlatpg", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("Tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("MyFatoorah", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_myfatoorah", ignoreCase = true))
            }

        }
        // Requests the saved cards for the logged-in email and token.
        val jsonObject = JsonObject()
        jsonObject.addProperty("LoginEmail", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext!!))
        paymentPresenter!!.getCustomerSaveCard(mContext!!, jsonObject)


        // ccAvenue Card
        val ccAvenueCardList = ArrayList<PaymentGateWayBean>()
        var ccAvenueGateway: PaymentGateWayBean? = null
        // Declared outside the gateway loop, so totals accumulate across all gateways seen so far.
        // maxtrans is the largest of them, e.g. pairs (1.0, 0.5) and (2.0, 0.0) give [1.5, 2.0]
        // and maxtrans 2.0.
        val transactionCharges = ArrayList<Double>()


        val finalAmount = mmJsonObject!!.getDouble("finalAmount")
        for (paymentGateWayBean in mmPaymentGateWayBeen!!) {
            if (paymentGateWayBean.transactionCharges != null
                && !paymentGateWayBean.transactionCharges!!.isEmpty()
            ) {
                for (transactionCharge in paymentGateWayBean.transactionCharges!!) {
                    // The two parts of each returned pair are summed into one total per charge.
                    val pairValue = transactionChargesCalculation(transactionCharge, finalAmount)
                    transactionCharges.add(pairValue.first + pairValue.second)
                }
            }
            // Collections.max throws on an empty list. If no gateway has charges, maxtrans keeps
            // its earlier value.
            if (transactionCharges.size > 0) {
                maxtrans = Collections.max(transactionCharges)
                println("--------transaction charges list-->>$transactionCharges-->>$maxtrans")
            }
            // checkout and ccavenue entries are collected only as a fallback in case no tap
            // gateway is picked below.
            if (paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)
                || paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
            ) {
                ccAvenueCardList.add(paymentGateWayBean)
            }
            // For KWD or SAR, a tap gateway wins and ends the scan. Gateways after it add no
            // charges to maxtrans and are not considered as fallbacks.
            if ((paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true)
                        && (mPreferencesManager.currencyType.equals("kwd", ignoreCase = true)
                        || mPreferencesManager.currencyType.equals("SAR", ignoreCase = true)))
            ) {
                ccAvenueGateway = paymentGateWayBean
                break
            }

        }
        // With no tap pick, the first checkout or ccavenue entry in display order is used.
        // Non-empty guarantees index 0 exists. If neither is found, ccAvenueGateway stays null.
        if (ccAvenueCardList.isNotEmpty() && ccAvenueGateway == null) {
            ccAvenueGateway = EWalletTransactionUtil().sortByDisplayOrderExpandableList(ccAvenueCardList, true)[0]
        }
        // Keep the selected gateway at the top
        filteredPaymentGateWayBeanList = filteredPaymentGateWayBeanList!!.sortedWith(compareBy { !it.isCardTypeSelected })
        paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(mContext,
            mActivity,
            filteredPaymentGateWayBeanList,
            currency,
            mIsBankOffer,
            bankOfferCouponAmount,
            mBankOfferCouponMsg,
            bankOfferCouponCurrency,
            checkoutCallBackListener,
            finalAmountCallbackListener,
            mAfterDiscountFromBaseFare,
            mIsVisaCheckoutOffer,
            misCouponApplied,
            paymentGatewayCallBackListener,
            mVisaCheckoutMessage,
            mSamsungPayStatus,
            mSamsungPayErrorcCode,
            checkoutPaymentGatewayBean,
            findViewById<View>(R.id.paymentpaynowtext) as CustomFontTextView,
            findViewById<View>(R.id.paymentProgressBar) as ProgressBar,
            pmtGatewayTransationChargeCallback,
            findViewById<View>(R.id.payNowRippleLayout) as MaterialRippleLayout,
            findViewById<View>(R.id.paypalPayNow) as ImageView,
            bankOfferBinSeries,
            ccAvenueCallBackListener,
            rehlatPgCheckoutPaymentCallBack(),
            emailAddress,
            couponCode,
            couponPrice,
            findViewById<View>(R.id.use_karm_checkbox) as ToggleButton,
            isTransactionApplicableWallet,
            mGgetAllPayInstallmentsDetailsDTO,
            mmJsonObject!!.getDouble("finalAmount"),
            ccAvenueGateway,
            getSelectedEpp(),
            getTokenGenerationFailed(),
            isPriceLockSel,
            priceLockAmount,
            pnrID,
            maxtrans,
            fireBasePaySecureEventCallBack,
            mmPaymentGateWayBeen!!, walletPointValue, remaningTransactionChargesToPay)

        // The adapter is replaced on every refill, so any row state held only in the old adapter
        // is lost.
        gateWayListView!!.adapter = paymentGateWayAdapter
        // Starts on row 0, the selected gateway after the sort above, with the e-wallet
        // unselected.
        paymentGateWayAdapter!!.setRowIndexPosition(0, isEWalletSelected = false)

    }

}
