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
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.facebook.CallbackManager
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import java.util.ArrayList
import org.json.JSONObject

/**
 * The activity is itself the HotelPaymentInfoView, HotelBookingInfoView and CCAvenueView, so
 * results delivered through those interfaces arrive on this instance.
 */
class HotelsPaymentLayoutActivity : BaseActivity(),
    HotelPaymentInfoView,
    HotelBookingInfoView,
    CCAvenueView {

    /**
     * Derived from the class name, so the tag follows a rename of the class.
     */
    private val TAG = HotelsPaymentLayoutActivity::class.java.simpleName
    private var couponCode = ""

    /**
     * These lateinit listeners have no default, so reading one before it is assigned throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    private lateinit var checkoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener
    private lateinit var visaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener
    /**
     * Lateinit like the listeners above, so it must be assigned before the first read or the read
     * throws.
     */
    private lateinit var AMOUNT_CONTROL_ID: String
    private var isBankOfferApplied: Boolean = false
    /**
     * These amounts start at 0.0 until assigned, so any sum taken before then counts them as zero.
     */
    private var addOnAmount: Double = 0.0
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferAmount: Double = 0.0
// ccAvenue payment
    private lateinit var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener
    private var httpConnectionManager: HttpConnectionManager? = null

    private var mContext: Context? = null

    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener

    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var countryDomainList: List<CountryDomain>? = null
    private var domainWiseKaramPointsBeen: List<CountryDomain>? = null
    private var couponPrice = ""
    private var bankOfferCouponCurrency = ""
    private var mBankOfferCode: String? = null
    private var finalPrice: Double = 0.0
    private var originalPrice: Double = 0.0
    private var mIsBankOffer: Boolean = false
    private var mIsVisaCheckoutOffer = false
    private var mBankOfferCouponMsg = ""
    private var visaCheckoutUrl: String? = null// visa checkout
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount = 0.0
    private var mActualAmount = 0.0
    private var mAfterDiscountFromBaseFare = 0.0
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var isPayLater = false
    private var misCouponApplied: Boolean = false

    // Samsung Pay
    private var mSamsungPayErrorcCode: Int? = null
    private var mSamsungPayStatus: String? = null

    private var commonLoginFlow: CommonLoginFlow? = null

    private var difSec: Long = 0

    private var hotelName: String = ""
    private var hotelCode: String = ""
    private var hotelPaymentInfo: HotelPaymentInfoView? = null

    private var currency: String = ""
    private var convertedAmt: String = ""
    private var conversionFactor: String? = null
    private var hotelBookingId: String? = null

    private var isPaylaterChecked: Boolean = false
    /**
     * Both are nullable despite their defaults, so readers must handle null as well as false and
     * 0.0 once they are reassigned.
     */
    private var roomerFlexEnabled: Boolean? = false
    private var roomerFlexPrice: Double? = 0.0
    private var checkoutSucssessMsgLayout: LinearLayout? = null

    private var supplierId: String? = null
    private var roomName: String = ""
    private var isNewCustomerYesorNo: String = ""
    private var payNowRadioButton = false
    private var partialAmountFinal: Double = 0.0

    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var gateWayListView: RecyclerView? = null
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var mmadaBinSeriesList: List<String>? = null
    private var bankOfferBinSeries: String? = null
    private var mmJsonObject: JSONObject? = null
    private var karamJsonObject: JSONObject? = null
    private var karamAmt: Double = 0.0

    private var totalAmountPayablePrice: TextView? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var pgCardType: String = ""
    private var paymentOpiton: Int = 0

    private var callbackItem: CallBackItem? = null

    private var isTwitterClick: Boolean = false
    private var isWalletChecked: Boolean = false
    /**
     * Starts as an empty list rather than null, so it can be iterated before any traveller is
     * added, though the var can still be replaced.
     */
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var phoneNumber: String? = null
    private var emailAddress: String? = null
    private var userName: String? = null
    private var roomCount: Int = 0
    private var payLaterDeadline: String = ""
    /*Show dialog for booking almost*/
    private var bookingAlmostDialogShown = false
    /**
     * Starts empty like the traveller list, so a booking without add-ons iterates nothing instead
     * of needing a null check.
     */
    private var hotelAddons: ArrayList<AddOn> = ArrayList()

// Facebook login
    private var callbackManager: CallbackManager? = null
    private var encryptedBookingId: String? = null
/****************************google login*****************************************************************/
    private var gso: GoogleSignInOptions? = null
    /**
     * A val, so the request code cannot change between starting a request and matching its result.
     */
    private val RC_SIGN_IN: Int = 0
/****************************fb login*****************************************************************/
    private var loginButton: LoginButton? = null
/**************************twitter login*****************************************************************/
    private var client: TwitterAuthClient? = null

    private lateinit var updateDataAfterLoginCallback: UpdateDataAfterLoginCallback
    private var inputCurrency: String? = null
    private var inputAmount: String? = null
    private lateinit var getBookingsCallBack: CallBackUtils.GetBookingsCallBack
}
