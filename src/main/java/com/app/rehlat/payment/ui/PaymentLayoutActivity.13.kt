package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.DebugUtil
import org.json.JSONObject

// This file shows part 13 of 20 of the class PaymentLayoutActivity. This part covers the
// setup of the saved-card list, the expand and collapse animations of a view, and the
// display of the final payable amount. Members declared in other parts that this part uses:
//   private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener
//   private fun rehlatPgCheckoutPaymentCallBack(): CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack
//   private fun getTokenGenerationFailed(): CallBackUtils.TokenGenerationFailedCallbackListener
class PaymentLayoutActivity : BaseActivity(),
    PaymentInfoView {
    private val tag: String = PaymentLayoutActivity::class.java.simpleName
    private var mContext: Context? = null

    private var getSavedCustomerCardsList: List<GetCustomerSaveCard>? = null

    private var totalAmountPayablePrice: TextView? = null
    private var currency: String? = null
    private var withoutPriclockfinalAmout: Double = 0.0
    private var finalAmountToPricedialog: Double = 0.0

    private var mIsBankOffer = false
    private var bankOfferCouponAmount = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null

    private var priceLockAmount: Double = 0.0
    private var isTransactionAdded = false
    var isTransactionChargesAdded = false
    private var isPriceLockSel = false
    private var isTransactionApplicableWallet = false

    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private lateinit var checkoutCallBackListener: CallBackUtils.CheckoutCallBackListener
    private var bankOfferBinSeries: String? = null

    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener
    private lateinit var pmtGatewayTransationChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback

    private var emailAddress: String? = null
    private lateinit var couponCode: String
    private lateinit var couponPrice: String

    private var walletPointValue: Double = 0.0

    private var karamTransactionCharges: Double = 0.0
    private var transactionAmout: Double = 0.0
    private var remaningTransactionChargesToPay: Double = 0.0

    private var pnrID: String? = null

    private var maxtrans: Double = 0.0

    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
            null

    private var mmJsonObject: JSONObject? = null
    private var gateWayListView: RecyclerView? = null



    private var travellersListHeight = 0

    private var misCouponApplied = false

    /**
     * Always stores the new card list. An adapter is built only when a card-capable gateway is
     * available. Otherwise any adapter from an earlier call keeps its old list and only has its
     * row index reset and its rows redrawn.
     */
    override fun getCustomerSavedCardsAPISuccess(
        context: Context, getCustomerSaveCardList: List<GetCustomerSaveCard>
    ) {
        getSavedCustomerCardsList = getCustomerSaveCardList

        // First gateway that can hold a saved card (not a redirect-only method)
        val paymentGatewayBean: PaymentGateWayBean? = if (filteredPaymentGateWayBeanList != null && filteredPaymentGateWayBeanList!!.isNotEmpty()) {
            // firstOrNull yields null when every gateway is one of these five card types, so the
            // saved-card list is only built when a card-capable gateway exists.
            filteredPaymentGateWayBeanList?.firstOrNull { bean ->
                !(bean.cardType.equals("knet", ignoreCase = true) ||
                        bean.cardType.equals("benefit", ignoreCase = true) ||
                        bean.cardType.equals("qpay", ignoreCase = true) ||
                        bean.cardType.equals("paytabssadad", ignoreCase = true) ||
                        bean.cardType.equals("paypal", ignoreCase = true))
            }
        } else null

        // Null when the filtered gateway list is null, empty, or holds only the excluded card
        // types.
        if (paymentGatewayBean != null) {
            recyclerCustomerSavedCardPaymentGatewayAdapter =
                    RecyclerCustomerSavedCardPaymentGatewayAdapter(
                        mContext,
                        mActivity,
                        getCustomerSaveCardList,
                        currency,
                        mIsBankOffer,
                        bankOfferCouponAmount,
                        bankOfferCouponMsg,
                        bankOfferCouponCurrency,
                        checkoutCallBackListener,
                        finalAmountCallbackListener,
                        misCouponApplied,
                        paymentGatewayCallBackListener,
                        paymentGatewayBean,
                        findViewById<CustomFontTextView>(R.id.paymentpaynowtext),
                        findViewById<ProgressBar>(R.id.paymentProgressBar),
                        pmtGatewayTransationChargeCallback,
                        findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout),
                        findViewById<ImageView>(R.id.paypalPayNow),
                        bankOfferBinSeries,
                        rehlatPgCheckoutPaymentCallBack(),
                        emailAddress,
                        couponCode,
                        couponPrice,
                        findViewById<ToggleButton>(R.id.use_karm_checkbox),
                        isTransactionApplicableWallet,
                        mmJsonObject,
                        getTokenGenerationFailed(),
                        isPriceLockSel,
                        priceLockAmount,
                        pnrID,
                        maxtrans,
                        paymentGateWayAdapter,
                        getCheckOutFailedStatusListener()
                    )

            val mRecyclerLayoutManagerReg = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)

            // The layout manager is attached before the adapter. The next line turns off change
            // animations, so rebinding a row is not cross-faded.
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)?.layoutManager = mRecyclerLayoutManagerReg
            (findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.adapter =
                    recyclerCustomerSavedCardPaymentGatewayAdapter
            // Skipped when no gateway adapter exists yet; the saved-card list still shows.
            paymentGateWayAdapter?.setSavedCardPaymentAdapter(
                recyclerCustomerSavedCardPaymentGatewayAdapter!!
            )
            // Same call as in the else branch, so both paths leave the row index at -1.
            recyclerCustomerSavedCardPaymentGatewayAdapter!!.setRowIndexPosition(
                -1, true
            )
            // Adapter updates never change the RecyclerView's own size, so it skips relayout of
            // its parent on item changes.
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.setHasFixedSize(true)
            // The gateway list scrolls with its parent container instead of on its own.
            gateWayListView?.isNestedScrollingEnabled = false
        } else {
            recyclerCustomerSavedCardPaymentGatewayAdapter?.setRowIndexPosition(
                -1, true
            )
            recyclerCustomerSavedCardPaymentGatewayAdapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.visibility = View.VISIBLE
        }


    }

    /**
     * Grows the view from 0 to travellersListHeight over 300 ms. travellersListHeight must already
     * hold the target height; at 0 the view becomes visible but stays 0 px tall.
     */
    fun expand(v: View) {
        v.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, travellersListHeight)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val layoutParams = v.layoutParams
            // animatedValue is an Int because the animator was built with ofInt.
            layoutParams.height = valueAnimator.animatedValue as Int
            v.requestLayout()
        }

        /*
         *  Set how long the animation should last in ms
         *  Set animation speed
         */animator.interpolator = DecelerateInterpolator()
        animator.duration = 300
        animator.start()

    }

    /**
     * Animates from the current laid-out height to targetHeight. Visibility is left unchanged, so
     * collapsing to 0 leaves a VISIBLE view of zero height. Before the first layout v.height is 0,
     * so the animation starts from 0.
     */
    fun collapse(v: View, duration: Int, targetHeight: Int) {
        val prevHeight = v.height
        val valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val layoutParams = v.layoutParams
            layoutParams.height = animation.animatedValue as Int
            v.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }


    /**
     * Keeps the incoming amount in withoutPriclockfinalAmout, then may replace it for display. For
     * example, finalAmount 20, wallet 25, remaining charges 1.5 and the toggle on shows 1.5. With
     * a price lock of 5, it shows 5 instead.
     */
    private fun settingFinalAmountPayable(currency: String?, mfinalAmountValue: Double) {
        withoutPriclockfinalAmout = mfinalAmountValue

        var mfinalAmount = mfinalAmountValue

        // Requires mmJsonObject to be set and to hold "finalAmount"; getDouble throws
        // JSONException otherwise. The comparison is strict, so a wallet exactly equal to the
        // amount does not take this path.
        if (mmJsonObject!!.getDouble("finalAmount") < walletPointValue) {
            if (remaningTransactionChargesToPay > 0 && findViewById<ToggleButton>(R.id.use_karm_checkbox)!!.isChecked) {
                mfinalAmount = remaningTransactionChargesToPay
                if (mfinalAmount > 0) transactionAmout = karamTransactionCharges
                isTransactionAdded = true
                paymentGateWayAdapter!!.walletAmount =
                        remaningTransactionChargesToPay
            }
        }
        // The price lock overrides the wallet case too, but the transaction fields set above stay
        // as they are.
        if (isPriceLockSel) {
            mfinalAmount = priceLockAmount
        }
        finalAmountToPricedialog = mfinalAmount
        DebugUtil.debugMessage(tag, "------------FINAL AMOUNT TO PRICE DIALOG--->>>${finalAmountToPricedialog}")
        val coloredCurrency = AppUtils.getColoredSpanned(currency, "#1e1c66")
        val finalAmountToPay = AppUtils.decimalFormatAmountWithTwoDigits(mContext, mfinalAmount)
        val lStringpricedialog = StringBuilder()

        // Arabic puts the amount before the currency; other languages put the currency first.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            lStringpricedialog.append(finalAmountToPay).append(" ").append(coloredCurrency)
        } else {
            lStringpricedialog.append(coloredCurrency).append(" ").append(finalAmountToPay)
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val spanned = HtmlCompat.fromHtml(
                lStringpricedialog.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val spannableString = SpannableString(spanned)

            // Styles everything from index 3 to the end. Text shorter than 3 characters makes
            // setSpan throw.
            spannableString.setSpan(
                RelativeSizeSpan(0.7f), 3,
                spanned.length, 0
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#1e1c66")), 3,
                spanned.length, 0
            )
            totalAmountPayablePrice!!.text = spanned.toString()
            // The helper label uses the raw currency, not the coloured HTML, in the same order as
            // the main label.
            findViewById<CustomFontTextView>(R.id.payfullAmtText)!!.text = "${mContext!!.getString(R.string.payfullamountof)} " + finalAmountToPay + " " + currency
        } else {
            val spanned = HtmlCompat.fromHtml(
                lStringpricedialog.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val spannableString = SpannableString(spanned)

            // This assumes a three-letter currency at the start and two decimals at the end. For
            // "KWD 12.50", indices 0–3 cover "KWD" and the last two cover "50". Shorter text makes
            // setSpan throw.
            spannableString.setSpan(
                RelativeSizeSpan(0.7f), spanned.length - 2,
                spanned.length, 0
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#1e1c66")), spanned.length - 2,
                spanned.length, 0
            )
            spannableString.setSpan(
                RelativeSizeSpan(0.7f), 0, 3, 0
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#1e1c66")), 0,
                3, 0
            )
            totalAmountPayablePrice!!.text = spannableString
            // Same text as the Arabic label, with the currency placed first.
            findViewById<CustomFontTextView>(R.id.payfullAmtText)!!.text = "${mContext!!.getString(R.string.payfullamountof)} " + currency + " " + finalAmountToPay
        }


    }


}
