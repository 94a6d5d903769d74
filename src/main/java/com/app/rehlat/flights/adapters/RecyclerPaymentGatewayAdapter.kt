package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.payments.presenter.PaymentPresenter
import com.app.rehlat.common.payments.view.PaymentView
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.checkout.CardValidator
import org.json.JSONObject
import java.util.Date

class RecyclerPaymentGatewayAdapter(
        val mContext: Context?,
        val mActivity: Activity?,
        val mPaymentGateWayBeen: List<PaymentGateWayBean>?,
        var mIsBankOffer: Boolean,
        val mBankOfferCouponAmt: Double,
        private val mBankOfferCouponMsg: String?,
        private val mCheckOutCallBackListener: CallBackUtils.CheckoutCallBackListener?,
        val mFinalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener?,
        private val mVisaCheckoutDiscountPer: Double,
        private val mIsVisaCheckoutFlight: Boolean,
        private val misCouponApplied: Boolean,
        private val mPaymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener?,
        private val mVisaCheckoutMsg: String?,
        private val mSamsungPayStatus: String?,
        private val mSamsungPayErrorCode: Int,
        private val mCheckoutPaymentGateWayBean: PaymentGateWayBean?,
        val mPaymentpaynowtext: TextView?,
        val mPaymentProgressBar: ProgressBar?,
        val mPmtGatewayTransactionChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback?,
        private val mPayNowRippleLayout: MaterialRippleLayout?,
        private val mPaypalPayNow: ImageView?,
        val mBankOfferBinSeries: String?,
        private val mCcAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener?,
        val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?,
        private val mKaramToggle: ToggleButton?,
        private var mIsTransactionApplicableWallet: Boolean,
        private var getAllEppExpandGroup: List<GetAllEppExpandGroup>?,
        private var finalAmount: Double,
        val tapCheckoutPaymentGateWayBeen: PaymentGateWayBean?,
        private val mGetSelectedEPP: CallBackUtils.GetSelectedEPP,
        val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener,
        var isPriceLockSel: Boolean,
        var priceLockAmount: Double,
        private val gaPnrId: String?,
        private val maxTrans: Double,
        private val fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack,
        private val paymentlist: List<PaymentGateWayBean>,
        private var walltValue: Double,
        private var walletTransactions: Double
) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {

    var isMadaCardTypeAvailable: Boolean = false
    var isPgTransCallCheckMadaPg: Boolean = false
    private var isSavedCardOpted = false
    var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null
    var mmadaBinSeriesList: List<String>? = null
    var mnthStringArray: CharArray? = null
    var mthString: String? = null
    var pnrId: String? = null
    var pnrJsonObject: JSONObject? = null
    var publicKey: String? = null

    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? = null

    var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment: Installment? = null
    var selectedViewHolder: ViewHolder? = null
    var stringArray: CharArray? = null
    var tempString: String? = null

    var rowIndexPosition: Int = 0
    private var bookingMail: String = ""
    private lateinit var mCouponCode: String
    private var message: String = ""
    private var colorCode: String = ""
    private lateinit var paymentView: PaymentView

    var bankOfferApplied = false
    private var siftScienceCouponAmout = 0.0

    lateinit var mCallBackItem: CallBackItem
    internal lateinit var preferencesManager: PreferencesManager
    lateinit var mHttpConnectionManager: HttpConnectionManager

    private var version: String = ""
    private var mBankOfferCouponCurrency: String? = null
    private var currency: String? = null
    private var showAlert = false
    private var paymentId = 0
    internal lateinit var paymentPresenter: PaymentPresenter
    private lateinit var rehlatPGToken: String

    /**
     * Validates the entered card and hands it to the flow of the chosen payment gateway.
     */
    private fun callingApiForCheckoutMada(viewHolder: ViewHolder?, mCardType: String, pos: Int, paymentGateWayBean: PaymentGateWayBean) {
        try {
            var month = ""
            var year = ""

            // Month and year are read only when the trimmed text splits on "/" into at least two
            // parts, as "07/26" gives "07" and "26"; any other input leaves both empty for
            // validateCardFields to judge.
            if (viewHolder!!.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size > 1) {
                month = viewHolder.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                year = viewHolder.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }

            if (validateCardFields(viewHolder, viewHolder.numberField.text.toString(), month, year, viewHolder.cvvField.text.toString(), viewHolder.name.text.toString(), mCardType, pos)) {

                // The pay-secure event fires only after the fields pass validation, stamped with
                // the current time.
                fireBasePaySecureEventCallBack.fireBasePaySecureEventFiring(mCardType, false, Date())
                // A two-digit year is widened to four digits, so "26" becomes "2026"; any other
                // length is passed on unchanged.
                var mYear = if (year.length == 2) {
                    "20$year"
                } else {
                    year
                }


                // The progress bar replaces the pay-now text while the selected gateway flow runs.
                this.mPaymentProgressBar!!.visibility = View.VISIBLE
                this.mPaymentpaynowtext!!.visibility = View.GONE
                clearFieldsError(viewHolder)
                AppUtils.hideKeyboard(mActivity)
                val cardType = CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))

                // Holds the last four characters of the number field text, with no dashes removed.
                val pnr_Id = viewHolder.numberField.text.toString()
                        .substring(viewHolder.numberField.text.toString().length - 4, viewHolder.numberField.text.toString().length)

                val sift = FlightsSiftScience()
                // The order event is sent before the gateway branch runs, so it fires even when a
                // later gateway step fails; it uses the first seven characters of the number as
                // typed.
                sift.createOrderSiftScienceEvent(
                        mContext!!, preferencesManager, pnrId!!, bookingMail, pnrJsonObject!!, mCardType,
                        viewHolder.numberField.text.toString().substring(0, 7), pnr_Id, mCouponCode, siftScienceCouponAmout, misCouponApplied)

                // The check is case-insensitive, and any card type containing "MyFatoorah" follows
                // the RehlatPG path.
                if (mCardType.equals("RehlatPG", true) || mCardType.contains("MyFatoorah", true)) {
                    // With a price lock selected, the token step is skipped and the TAP checkout
                    // bean is used instead; when that bean is null the method returns without
                    // starting any payment.
                    if (isPriceLockSel) {
                        if (tapCheckoutPaymentGateWayBeen!=null) {
                            rehlatPgFailNextPaymentGateway(tapCheckoutPaymentGateWayBeen!!,viewHolder,mYear,month,cardType.toString(),pnrId!!)
                        }
                        return
                    }
                    // mActivity must be a PaymentLayoutActivity; any other activity makes the cast
                    // throw, which the catch below swallows.
                    rehlatPGTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, mActivity as PaymentLayoutActivity, mCheckoutPaymentGateWayBean, cardType.toString(), mCardType)
                } else if (mCardType.equals("TAP", true)) {

                    tapTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, cardType.toString())
                } else if (mCardType.equals("MADA_TAP", true)) {

                    tapTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, cardType.toString())
                } else if (mCardType.equals("payininstalments", true)) {


                    // Dashes are stripped so the BIN holds digits only.
                    val cardNumber = viewHolder.numberField.text.toString().replace("-", "")

                    val installPostJsonObject = JSONObject()
                    installPostJsonObject.put("ClientCode", "MOBAPP")
                    installPostJsonObject.put("UserCurrency", preferencesManager.currencyType)
                    // The BIN is the first six digits once dashes are removed, and it is sent only
                    // when more than six digits were entered.
                    if (cardNumber.length > 6) {
                        installPostJsonObject.put("BIN", cardNumber.substring(0, 6))
                    }
                    val instalmentUrl = mContext!!.getString(R.string.api_getinstallment)

                    // The callback is stored on mCallBackItem before the post, so the response
                    // handler gets this gateway bean and view holder.
                    mCallBackItem.httpGetInstalmentDetailsByBankNameConnectionCallBack = httpGetInstalmentDetailsByBankNameCallBack(paymentGateWayBean, viewHolder)
                    mHttpConnectionManager.postGetInstalmentDetailsByBankName(mCallBackItem.httpGetInstalmentDetailsByBankNameConnectionCallBack,
                            installPostJsonObject, instalmentUrl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version)
                } else if (mCardType.equals("ccavenue", true)) {

                    val crd = CRD()
                    crd.cardNumber = viewHolder.numberField.text.toString().replace("-", "")
                    crd.month = month
                    crd.year = mYear
                    crd.cvv = viewHolder.cvvField.text.toString()
                    mCcAvenueCallBackListener!!.callCCAvenuePayment(crd, paymentGateWayBean)
                } else {
                    // publicKey changes only when credentials exist; otherwise it keeps its
                    // earlier value.
                    if (paymentGateWayBean.paymentGatewayCredentials != null && !paymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {
                        publicKey = paymentGateWayBean.paymentGatewayCredentials!![0].accessCode

                    }

                    // Gateways without a dedicated branch post the PNR through ConnectionTask to
                    // the mobile URL of the first credential.
                    ConnectionTask(viewHolder, paymentGateWayBean.paymentGatewayCredentials!![0].mobileUrl!!, pnrJsonObject!!, pnrId!!, mCardType, "").execute("")
                }

            }
        } catch (e: Exception) {
            // Every failure in this flow, including a null assertion on pnrId, pnrJsonObject or
            // mContext, or a card number shorter than the substrings need, ends here: it is
            // printed and the method returns without reaching any gateway.
            e.printStackTrace()
        }

    }

    companion object {
        internal val TAG = RecyclerPaymentGatewayAdapter::class.java.simpleName
    }

}
