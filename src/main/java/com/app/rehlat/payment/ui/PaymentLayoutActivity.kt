package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights2.dialog.FlightsPaymentFailDialog
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.presenters.PaymentPresenter
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.Date
import org.json.JSONObject

/**
 * Activity implementing PaymentInfoView that keeps its screen state in the fields below. Every
 * lateinit property must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class PaymentLayoutActivity :
    BaseActivity(), PaymentInfoView {

    /**
     * Taken from the class's simple name, so renaming the class changes this tag value.
     */
    private val tag = PaymentLayoutActivity::class.java.simpleName
    private lateinit var dealsDiscount: String
    private var result: Result? = null
    private lateinit var isFireBaseFareJump: String
    private var mJsonObject: JSONObject? = null
    private var mmJsonObject: JSONObject? = null
    /**
     * Public and lateinit, so other classes can read or set it, and a read before assignment
     * throws.
     */
    lateinit var searchObject: SearchObject
    private lateinit var amountControlID: String
    private lateinit var reviewBookingPrice: String
    private lateinit var couponPrice: String
    private lateinit var couponCode: String
    private var transactionChargesRequired: Boolean = false
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private lateinit var walletAmount: String
    private lateinit var travellersList: ArrayList<AdultBean>
    /**
     * Double fields in this class start at 0.0, not null, so an unset value reads the same as a
     * genuine zero.
     */
    private var actualWalletPointsValue: Double = 0.0
    private var transactionAmout: Double = 0.0
    private var totalAmountPayablePrice: TextView? = null
    private var totalPriceInfoVm: JSONObject? = null
    private var isPgAdded: Boolean = false
    private var pgAmount: Double = 0.0
    private var pgResponseDate: Date? = null
    private var pgResponseTime: Int = 0
    private lateinit var pgCardType: String
    private var mRowIndexPosition: Int = 0
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var paymentPresenter: PaymentPresenter? = null
    private var supplierId: String? = null
    private var getSavedCustomerCardsList: MutableList<GetCustomerSaveCard>? = null
    private var mmadaBinSeriesList: List<String>? = null
    private var mCfarAmt: Double = 0.0
    private var mActualAmount: Double = 0.0
    private var currencyMap: Map<String, String>? = null
    private var remaningTransactionChargesToPay: Double = 0.0
    private var cancellationFee: Double = 0.0
    private var pnr: String? = null
    private var itinaryChangeFee: Double = 0.0
    private var maxtrans: Double = 0.0
    private var isItPaynow: Boolean = false
    private var selectedPaymentGatewayBean: PaymentGateWayBean? = null
    /**
     * Built eagerly and never null, unlike selectedPaymentGatewayBean. Callers need no null check,
     * but they get a default-constructed bean until it is replaced.
     */
    private var checkoutPaymentGatewayBean = PaymentGateWayBean()
    private var mGgetAllPayInstallmentsDetailsDTO: List<GetAllEppExpandGroup>? = null
    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
        null
    private var isWhatsAppOpted: Boolean = false
    private var whatsAppAmount: Double = 0.0
    private var isTravellersListShowing: Boolean = false
    private var travellersListHeight: Int = 0
    private var bookingAlmostDialogShown: Boolean = false
    private var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null

    //KARAM START
    private lateinit var booking_preference: String
    private var karamTransactionCharges: Double = 0.0
    private var isFirst: Boolean = false
    //KARAM END

    private var removedPaymenInstallPaymentBean: PaymentGateWayBean? = null
    private var selectedInstallment: Installment? = null

    //eWallet Related
    var walletPointsJsonObject: JSONObject? = null
    private var walletPointValue: Double = 0.0
    private var eWalletTransactionInProgress = false
    private var walletPointsTime: Date? = null
    private var eWalletDisplayed = false
    private var misCouponApplied: Boolean = false
    private var couponType: String? = null
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    private var countryDomainList: List<CountryDomain>? = null
    private var karamMessage: String? = null
    private var inputAmount: String? = null
    private var inputCurrency: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferBinSeries: String? = null
    private var mBankOfferCode: String? = null
    private var isBankOfferApplied: Boolean = false
    private var mContext: Context? = null
    private var currency: String? = null
    private var conversionFactor: String? = null
    private var additionalBgPrice: Double = 0.0
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private lateinit var additionalBg: String
    private var eppMinimumCurrency: Double = 0.0
    private var isWalletChecked: Boolean = false
    private var isTransactionAdded: Boolean = false
    private var isTransactionChargesAdded: Boolean = false
    private var pnrID: String? = null
    private var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker? = null
    private var fareDiffernce: Double = 0.0
    private var seatSelectionAvail: Boolean = false
    private var onlineCheckin: Boolean = false
    private var onlineCheckinAmt: Double = 0.0
    private var bicStr: String? = null
    private var mBrbAmount: Double = 0.0
    private lateinit var mBrbCurrency: String
    private var mBankOfferCouponMsg: String? = null
    private var mIsBankOffer: Boolean = false
    private var selectedViewHolder: RecyclerPaymentGatewayAdapter.ViewHolder? = null
    private lateinit var pricLockcurrency: String
    private var priceLockAmount: Double = 0.0
    private var isPriceLockSel: Boolean = false
    private var isTransactionApplicableWallet: Boolean = false
    private var callbackManager: CallbackManager? = null
    private var loginButton: LoginButton? = null
    private var isTwitterClick: Boolean = false
    /**
     * Declared with val, so the list reference stays fixed and only its contents change. Resetting
     * it means clearing the list rather than assigning a new one.
     */
    private val srpPromos = ArrayList<LstDealsPromo>()
    private var client: TwitterAuthClient? = null
    /**
     * A var that starts at 0, so any request-code comparison against it matches 0 until it is
     * assigned.
     */
    private var RC_SIGN_IN: Int = 0
    private var gso: GoogleSignInOptions? = null
    private var userName: String = ""
    private var phoneNumber: String? = null
    private var emailAddress: String? = null
    private var commonLoginFlow: CommonLoginFlow? = null
    private var mIsVisaCheckoutOffer: Boolean = false
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount: Double = 0.0
    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int = 0


    /**
     * These callbacks are lateinit, so invoking any of them before it is assigned throws.
     */
    private lateinit var checkoutCallBackListener: CallBackUtils.CheckoutCallBackListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener
    private lateinit var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener
    private lateinit var pmtGatewayTransationChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback
    private lateinit var fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack
    /**
     * Declared with the same interface type as fireBasePaySecureEventCallBack, so the compiler
     * cannot catch the two being swapped. Only the name tells them apart.
     */
    private lateinit var fireBasePaymentStatusEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack

    private lateinit var updateDataAfterLoginCallback: UpdateDataAfterLoginCallback

    private var flightsPaymentFailDialog: FlightsPaymentFailDialog? = null

    /**
     * Public var, like oldTransactionAmount, so code outside this activity can read or overwrite
     * it as well.
     */
    var oldEppProcessingFee: Double = 0.0

    private var oldPGAmount: Double = 0.0

    var oldTransactionAmount: Double = 0.0

    private var finalAmountToPricedialog: Double = 0.0

    private var withoutPriclockfinalAmout: Double = 0.0

    private var isPayNowRb: Boolean = false

    private var finalAmount: Double = 0.0

    private var bundleFromReviewActivity: Bundle? = null

}
