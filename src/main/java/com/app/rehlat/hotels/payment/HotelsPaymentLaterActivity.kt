package com.app.rehlat.hotels.payment

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import org.json.JSONObject

class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    /**
     * Built from the class's simple name, so renaming the class also changes the log tag.
     */
    private val TAG: String = HotelsPaymentLaterActivity::class.java.simpleName
    private var originalPrice : Double = 0.0
    /**
     * These lateinit listeners must be assigned before first use. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private lateinit var checkoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener
    private lateinit var visaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener
    private var httpConnectionManager: HttpConnectionManager? = null
    private var isTwitterClick: Boolean = false
    private var couponCode: String = ""
    private var callbackItem: CallBackItem? = null
    private var misCouponApplied:Boolean = false
    private var supplierId:String? = null
    private var finalPrice:Double=0.0
    private var mBankOfferCode: String? = null
    private var mIsBankOffer: Boolean = false
    private var mIsVisaCheckoutOffer: Boolean = false
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var couponPrice: String = ""
    private var isBankOfferApplied:Boolean = false
    private var bankOfferCouponAmount:Double = 0.0
    private var bankOfferCouponCurrency: String = ""
    private var mBankOfferCouponMsg: String = ""
    private var currency: String = ""
    private var convertedAmt: String = ""
    /**
     * The same lateinit rule applies here. There is no default value to fall back on before
     * assignment.
     */
    private lateinit var amountControlId: String
    private var isWalletChecked: Boolean = false
    private var karamAmt: Double = 0.0
    private var mActualAmount: Double = 0.0
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var addOnsPrice: Double = 0.0
    private var hotelBookingId: String? = null
    /**
     * Three states: null, true and false. Null means neither choice has been set yet, so a plain
     * true or false check misses that case.
     */
    private var isPayLater: Boolean? = null
    private var roomCount: Int = 0
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null

    private val googleSignId = 0
    private var commonLoginFlow: CommonLoginFlow? = null
    private var callbackManager: CallbackManager? = null
    private var emailAddress: String? = null
    private var userName: String? = null
    private var phoneNumber: String? = null
    private var loginButton: LoginButton? = null
    private var gso: GoogleSignInOptions? = null
    private var client: TwitterAuthClient? = null
    private var mContext: Context? = null
    /**
     * Nullable even though it starts at false, so readers must still handle null once anything
     * assigns it.
     */
    private var roomerFlexEnabled: Boolean? = false
    /**
     * Nullable with a start of 0.0, so any arithmetic on it needs a null check or a fallback
     * value.
     */
    private var roomerFlexPrice: Double? = 0.0
    private var roomName: String = ""
    private var visaCheckoutUrl: String? = null
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount: Double = 0.0
    private var pgCardType: String = ""
    /**
     * Also lateinit, so it must be set before any callback reads it.
     */
    private lateinit var updateDataAfterLoginCallback: UpdateDataAfterLoginCallback
    private var payLaterDeadline: String = ""
    private var mmadaBinSeriesList: List<String>? = null
    /**
     * Public vars: code outside this activity can read and replace these, so their values may
     * change without this class assigning them.
     */
    var bankOfferBinSeries: String? = null
    var mmJsonObject: JSONObject? = null
    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int? = null
    var conversionFactor: String? = null
    var domainWiseKaramPointsBeen: List<CountryDomain>? = null
    private var checkoutSucssessMsgLayout: LinearLayout? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var totalAmountPayablePrice: TextView? = null
    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    var payNowRadioButton: Boolean = false
    var countryDomainList: List<CountryDomain>? = null
    var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var totalSeconds: Long = 0
    private var intervalSeconds: Long = 0
}
