/*
 * Runs the flight payment step. It reads the booking handed over through PassingPaymentDataIPC,
 * lists the allowed payment gateways and saved cards, and keeps the payable total in step with the
 * chosen gateway, wallet balance, bank offer and price lock. Adapter callbacks declared as fields
 * recompute card and markup charges, then call settingFinalAmountPayable, which shows the total
 * and stores it in finalAmountToPricedialog. Shared fields such as pgAmount, transactionAmout,
 * walletPointValue, isBankOfferApplied and isPriceLockSel carry state between callbacks, so their
 * call order decides the figure shown. Bundle parsing must come before list building, and a chosen
 * gateway hands off to a web dialog, a card SDK, a conversion call or another activity.
 */
package com.app.rehlat.payment.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.NewLoginFirebaseEventTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.loginflow.CommonLoginFlow
import com.app.rehlat.common.loginflow.UpdateDataAfterLoginCallback
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.TransactionChargesItem
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.PaymentDialog
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.PriceDetailsDialog
import com.app.rehlat.flights.utils.VisaCheckoutPaymentDialog
import com.app.rehlat.flights2.dialog.FlightsPaymentFailDialog
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.presenters.PaymentInteractorImpl
import com.app.rehlat.payment.presenters.PaymentPresenter
import com.app.rehlat.payment.presenters.PaymentPresenterImpl
import com.app.rehlat.payment.utils.AvenuesParams
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.utils.Paymentutils
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.dialogs.BookingAlmostDoneDialog
import com.app.rehlat.utils.interfaces.BookingAlmostDoneDialogInterface
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.payfort.fortpaymentsdk.FortSdk
import com.onesignal.OneSignal
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User
import com.webengage.sdk.android.WebEngage
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_payment_layout.*
import org.jetbrains.annotations.Contract
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Activity implementing PaymentInfoView that keeps its screen state in the fields below. Every
 * lateinit property must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 *
 * Flight payment screen. It implements PaymentInfoView so the presenter built in onCreate can
 * report back to it. Login, gift banner and analytics setup all depend on the login status read
 * once in onCreate.
 *
 * Payment screen that shows the total payable and the list of payment gateways for a flight
 * booking. All of its state comes from a bundle passed through PassingPaymentDataIPC.
 */
class PaymentLayoutActivity :
    BaseActivity(), PaymentInfoView {

    /**
     * Used as the debug log tag and as the prefix of the Samsung Pay error toasts shown by
     * startInAppPayWithCustomSheet.
     */
    private val tag = PaymentLayoutActivity::class.java.simpleName
    /**
     * Appended to the second gift heading when a logged-in user taps giftLayout in onCreate;
     * nothing in the shown code assigns any other value.
     */
    private var dealsDiscount: String = ""
    /**
     * Search result held by Application and fetched once in onCreate; fResTimePgSelectionScreen
     * reads its SRP coupon and coupon discount through safe calls, so a null result only empties
     * those two analytics values.
     */
    private var result: Result? = null
    /**
     * Fare-jump flag from bundle key isFireBaseFareJump, defaulting to FirebaseConstants.NO, and
     * sent unchanged as the FAREJUMP parameter of the screen-load event.
     */
    private var isFireBaseFareJump = FirebaseConstants.NO
    /**
     * Booking JSON parsed from bundle key payment_pnrjson in gettingValuesFromIntent. It supplies
     * encPnr, pnr, pnrId, currency and finalAmount and is read with !! in many places, so every
     * later step assumes the bundle carried that key.
     */
    private var mJsonObject: JSONObject? = null
    /**
     * A second, separate JSONObject parsed from the same payment_pnrjson text in
     * fillingUiFromBundleData. The charge callbacks, price-lock views and wallet totals read
     * finalAmount from this copy, while mJsonObject serves requests and some totals; nothing in
     * the shown code writes into either, so both keep the same values.
     */
    private var mmJsonObject: JSONObject? = null
    /**
     * Search criteria decoded from preferences in onCreate; route labels, passenger counts and the
     * Facebook checkout event all read it, so it has to be decoded before settingRoutesInfo runs.
     */
    lateinit var searchObject: SearchObject

    /**
     * Id shared by makeAmountControl, which creates the amount box, and onCardInfoUpdated, which
     * looks it up again with getSheetControl; both must use this same value or the lookup finds no
     * control.
     */
    private val amountControlID = "amountControlId"
    /**
     * Set only when the bundle carries reviewbookingprice; displayFareBreakup passes it to
     * PriceDetailsDialog, which is why that key must arrive with the bundle.
     */
    private lateinit var reviewBookingPrice: String
    private var couponPrice = "0.0"
    /**
     * Coupon code, read from the bundle only when isCouponApplied is true; it is sent with payment
     * bundles and compared with the SRP coupon in the analytics events.
     */
    private var couponCode: String = ""
    /**
     * Tells finalAmountCallbackListener whether card charges still have to be paid after the
     * wallet. karamChecked sets it true when only charges remain and false for partial wallet use,
     * and switching the wallet off sets it false.
     */
    private var transactionChargesRequired = true
    /**
     * Fare quote decoded from preferences in gettingValuesFromIntent; flight segments, airline
     * code, supplier, add-on amounts and the display total with markup all come from it, and many
     * readers use !! on it.
     */
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    /**
     * Wallet value text, refreshed from the booking JSON's flightWallet object each time
     * displayFareBreakup opens the price breakdown.
     */
    private lateinit var walletAmount: String
    /**
     * Travellers taken once from Application in gettingValuesFromIntent and listed by
     * travellersListDialog; it stays empty when Application held none.
     */
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    /**
     * Wallet balance from the last wallet answer. A value above 0 is what makes the wallet toggle
     * visible for logged-in users in the charge callbacks, in
     * setTotalPayablewithoutTransactioncharges and when pay now is chosen.
     */
    private var actualWalletPointsValue: Double = 0.0
    /**
     * Card transaction charge currently in the total, in the user currency. Together with pgAmount
     * it is the amount added on top of the booking finalAmount; each charge callback overwrites
     * it.
     */
    private var transactionAmout: Double = 0.0
    /**
     * Total payable view, looked up in fillingUiFromBundleData and written only by
     * settingFinalAmountPayable; the pay-full line in settingPriceLockViews copies its text.
     */
    private var totalAmountPayablePrice: TextView? = null
    /**
     * Fallback totalPriceInfo from bundle key totalpriceinvovm; getWalletPointsByEmail sends it
     * only when the booking JSON has no totalPriceInfo of its own.
     */
    private var totalPriceInfoVm: JSONObject? = null
    /**
     * True while a gateway markup is part of the total; it is passed to the fare breakup so the
     * markup row can be shown.
     */
    private var isPgAdded: Boolean = false
    /**
     * Gateway markup currently in the total, in the user currency; written by every charge
     * callback, restored from oldPGAmount when the wallet is switched off, and sent to the card
     * payment activities.
     */
    private var pgAmount: Double = 0.0
    /**
     * Start time of the current payment attempt. fireBasePaymentStatusEventCalling subtracts it
     * from the current time with !!, so a payment status event needs an earlier step that set it,
     * such as a wallet payment, a dialog opening or a card-checkout start.
     */
    private var pgResponseDate: Date? = null
    /**
     * Seconds reported as the response time: it starts from bundle key "PG Response Time" and
     * fResTimePgSelectionScreen adds the seconds the wallet request took each time it runs.
     */
    private var pgResponseTime: Int = 0
    /**
     * Readable name of the chosen gateway for analytics and the abandon card, set by the click
     * handlers and by rehlatPgCheckoutPaymentCallBack; the status events report an empty value as
     * "tap".
     */
    private var pgCardType: String = ""

    /**
     * Row of the gateway whose charges were computed last, as reported by the adapter callbacks.
     */
    private var mRowIndexPosition: Int = 0
    /**
     * Gateway rows shown in the list and shared with the adapter. It is rebuilt by
     * preparingPaymentGatewaysList and refillingPaymentGateway and changed in place when the
     * instalment gateway is removed or put back, so it has to stay a mutable ArrayList for those
     * casts to hold.
     */
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    /**
     * Full gateway list from bundle key paymentGateWayBeanList. Filtering always starts from this
     * list, and maxtrans and the calculation gateway are worked out over it rather than over the
     * filtered rows.
     */
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    /**
     * Presenter created in onCreate with this activity as its view; its answers return through
     * getCustomerSavedCardsAPISuccess, the instalment overrides and the price-lock overrides.
     */
    private var paymentPresenter: PaymentPresenter? = null
    /**
     * Supplier id from the bundle, forwarded to the card payment activities;
     * ccAvenueCallBackListener and the Samsung Pay failure path read it with !!.
     */
    private var supplierId: String? = null
    /**
     * Saved cards from the last getCustomerSaveCard answer.
     */
    private var getSavedCustomerCardsList: List<GetCustomerSaveCard>? = null
    /**
     * BIN list from bundle key madaBinSeriesList, passed to gateway filtering and to the adapter's
     * checkout setup.
     */
    private var mmadaBinSeriesList: List<String>? = null
    /**
     * Amount from bundle key cfar; it joins the add-ons total in the wallet request and is shown
     * in the fare breakup.
     */
    private var mCfarAmt: Double = 0.0
    private var mActualAmount: Double = 0.0
    private var currencyMap: Map<String, String>? = null
    /**
     * Card charges still due after the wallet, taken from the wallet answer. Whenever it is above
     * 0, several branches show it in place of the computed total; switching the wallet off sets it
     * back to 0.
     */
    private var remaningTransactionChargesToPay: Double = 0.0

    //Itinary Change
    private var cancellationFee: Double = 0.0
    /**
     * Booking reference from the booking JSON, sent to the payment activities and to analytics
     * with "" used when it is null.
     */
    private var pnr: String? = null
    /**
     * Itinerary change fee from the bundle, shown in the fare breakup next to the cancellation
     * fee.
     */
    private var itinaryChangeFee: Double = 0.0

    /**
     * Largest card charge plus markup found over the gateways in preparingPaymentGatewaysList or
     * refillingPaymentGateway. It is sent with pay-later payments and added to the full price in
     * the price-lock message.
     */
    private var maxtrans: Double = 0.0
    private var isItPaynow: Boolean = false
    /**
     * Gateway recorded only by setTotalPayablewithoutTransactioncharges; onResume checks it to
     * keep the wallet toggle hidden when that gateway is the instalment one.
     */
    private var selectedPaymentGatewayBean: PaymentGateWayBean? = null
    /**
     * Last gateway whose card type is checkout, found in fillingUiFromBundleData; when no gateway
     * has that type it stays a new empty bean, which the adapters still receive.
     */
    private var checkoutPaymentGatewayBean = PaymentGateWayBean()
    /**
     * Instalment plans. It is null until the instalment API answers and an empty list after a
     * failure; gateway filtering and both adapters receive whatever value it holds at the time
     * they are built.
     */
    private var mGgetAllPayInstallmentsDetailsDTO: List<GetAllEppExpandGroup>? = null
    /**
     * Main gateway list view; its adapter is replaced whenever the list is rebuilt.
     */
    private var gateWayListView: RecyclerView? = null
    /**
     * Current gateway adapter. Each rebuild creates a new one, so values passed to its constructor
     * are fixed at that moment and later changes reach it only through its setters.
     */
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    /**
     * Saved-card adapter, created only when a saved-card answer finds a card-capable gateway; most
     * calls on it use ?. because it can stay null.
     */
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
        null
    /**
     * WhatsApp add-on flag from the bundle; when true, whatsAppAmount joins the wallet request's
     * add-ons total and the fare breakup.
     */
    private var isWhatsAppOpted: Boolean = false
    private var whatsAppAmount: Double = 0.0
    /**
     * Whether the travellers panel is expanded; the route header click flips it and picks expand
     * or collapse.
     */
    private var isTravellersListShowing: Boolean = false
    /**
     * Height of the travellers panel, measured once after the first layout in onCreate; expand
     * animates from 0 up to this value.
     */
    private var travellersListHeight: Int = 0
    /**
     * False until the booking-almost-done dialog has been shown. The first back action opens the
     * dialog, and any later back action leaves the screen.
     */
    private var bookingAlmostDialogShown: Boolean = false
    /**
     * Instalment plan chosen in the adapter, stored by getSelectedEpp and read with !! by
     * eppInstallmentCalculation.
     */
    private var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null

    //KARAM START
    private var booking_preference = "Pay Now"
    /**
     * Card charges from the wallet answer when only charges remain after the wallet;
     * settingFinalAmountPayable and the charge callbacks put it back into transactionAmout when
     * the wallet exceeds the fare.
     */
    private var karamTransactionCharges: Double = 0.0
    /**
     * True until the first wallet answer is handled, so the wallet toggle is switched on
     * automatically at most once per activity instance.
     */
    private var isFirst = true
    //KARAM END

    private var removedPaymenInstallPaymentBean: PaymentGateWayBean? = null
    /**
     * Instalment option chosen in the adapter; eppInstallmentCalculation reads its percent and
     * month count with !!.
     */
    private var selectedInstallment: Installment? = null

    //eWallet Related
    var walletPointsJsonObject: JSONObject? = null
    /**
     * Wallet amount applied to this booking; several totals subtract it from finalAmount. It is 0
     * while the wallet is off and is set by karamChecked.
     */
    private var walletPointValue: Double = 0.0
    /**
     * Set when a wallet-only payment starts; onBackPressed ignores the back key while it is true.
     */
    private var eWalletTransactionInProgress = false
    /**
     * Time the wallet request was sent; fResTimePgSelectionScreen adds the seconds since then to
     * pgResponseTime.
     */
    private var walletPointsTime: Date? = null
    /**
     * Whether the wallet toggle was shown to the user, reported in the screen-load event.
     */
    private var eWalletDisplayed = false
    /**
     * Coupon flag from bundle key isCouponApplied; it decides whether the coupon code is read and
     * which coupon value the status events send.
     */
    private var misCouponApplied: Boolean = false
    /**
     * Coupon type from the bundle, read only with an applied coupon and passed to the fare
     * breakup.
     */
    private var couponType: String? = null
    /**
     * List filled by preparingDomainName, one bean for each domain code setDomainMapping reads
     * from resources.
     */
    private var domainWiseKaramPointsBeen: MutableList<CountryDomain>? = null
    /**
     * Country list built by setDomainMapping and handed to the login flow in onCreate.
     */
    private var countryDomainList: MutableList<CountryDomain>? = null
    /**
     * Plain-text wallet message shown under the login alert; the wallet methods rebuild it from
     * HTML, and the charge callbacks and pay now put it back on screen.
     */
    private var karamMessage: String? = null
    private var inputAmount: String? = null
    private var inputCurrency: String? = null

    // BankOffer Coupon amount
    private var bankOfferCouponAmount: Double = 0.0
    /**
     * Currency used for bank offer totals; fillingUiFromBundleData falls back to the display
     * currency when the bundle has none, which keeps the !! reads in the callbacks from failing.
     */
    private var bankOfferCouponCurrency: String? = null
    /**
     * Text the bank offer checks search with contains: a six-digit card BIN, or the word paypal,
     * is eligible whenever it appears anywhere in this string.
     */
    private var bankOfferBinSeries: String? = null
    /**
     * Bank offer code from the bundle; ccAvenueCallBackListener passes it on with !!.
     */
    private var mBankOfferCode: String? = null

    //Bank Offer
    private var isBankOfferApplied: Boolean = false
    // Context
    private var mContext: Context? = null
    /**
     * User currency code from preferences, given to the adapters; fortPaymentGateway sets it from
     * preferences again, and sPayTransaction uses it with !! as the sheet currency.
     */
    private var currency: String? = null
    // Samsung Pay charges in the user's currency: no conversion, as a card paid in its own currency ("0.0")
    private var conversionFactor: String? = "0.0"
    /**
     * Extra baggage price from the bundle, passed with the additionalBg label to the fare breakup.
     */
    private var additionalBgPrice: Double = 0.0
    /**
     * Price after the base-fare discount, from bundle key originalFare; the gateway adapter
     * receives it and the screen-load event reports it as the traveller-details price.
     */
    private var mAfterDiscountFromBaseFare: Double = 0.0
    /**
     * Set only when the bundle has additionalbg; displayFareBreakup reads it.
     */
    private lateinit var additionalBg: String
    /**
     * Minimum booking amount for instalments in the user currency. It is 0 until eppMinimumAmount
     * or its conversion callback sets it; a wallet balance below it removes the instalment gateway
     * from the list.
     */
    private var eppMinimumCurrency: Double = 0.0

    //wallet
    private var isWalletChecked: Boolean = false
    /**
     * Whether a card charge is part of the total; the charge callbacks set it and the fare breakup
     * shows the charge row from it.
     */
    private var isTransactionAdded: Boolean = false
    /**
     * Checked by setTransactionCharge before it marks a charge as added;
     * finalAmountCallbackListener resets it to false.
     */
    private var isTransactionChargesAdded: Boolean = false
    /**
     * Booking id from the booking JSON's pnrId. The analytics calls convert it with toInt, so it
     * must hold digits; a null value is reported as 0 only by the screen-load event.
     */
    private var pnrID: String? = null
    /**
     * Tracker used only for the screen-load event in fResTimePgSelectionScreen.
     */
    private var fireBaseAnalyticsTracker: FireBaseAnalyticsTracker? = null

    //Select Baggage
    private var fareDiffernce: Double = 0.0
    /**
     * From bundle key seat_selection_avail; reported as text in the screen-load event.
     */
    private var seatSelectionAvail: Boolean = false
    /**
     * Online check-in flag; when true the fare quote's onlineCheckinAmt joins the wallet request's
     * add-ons total.
     */
    private var onlineCheckin: Boolean = false
    private var onlineCheckinAmt: Double = 0.0
    /**
     * Booking class from bundle key bicstr, sent in the wallet request.
     */
    private var bicStr: String? = null
    /**
     * Baggage add-on amount; it starts the add-ons total in the wallet request and is shown in the
     * fare breakup with mBrbCurrency.
     */
    private var mBrbAmount: Double = 0.0
    /**
     * Set only when the bundle has mBrbCurrency; displayFareBreakup reads it.
     */
    private lateinit var mBrbCurrency: String
    /**
     * Bank offer message from the bundle, shown by the gateway and saved-card adapters.
     */
    private var mBankOfferCouponMsg: String? = null
    /**
     * Whether a bank offer exists for this booking (bundle key isBankOfferAvail);
     * isBankOfferApplied instead says whether the offer is part of the current total.
     */
    private var mIsBankOffer: Boolean = false
    /**
     * View holder of the chosen instalment row, handed back to the adapter after
     * eppInstallmentCalculation redraws its text.
     */
    private var selectedViewHolder: RecyclerPaymentGatewayAdapter.ViewHolder? = null
    /**
     * Display currency captured in onCreate, used for pay-later totals and the price-lock message.
     */
    private lateinit var pricLockcurrency: String
    /**
     * Price lock fee. settingPriceLockViews reads it for the labels and then holds it at 0 until
     * pay later is picked; pay now sets it back to 0.
     */
    private var priceLockAmount: Double = 0.0
    /**
     * True while pay later is chosen. Transaction charges are then skipped and
     * settingFinalAmountPayable shows priceLockAmount instead of any amount it is given.
     */
    private var isPriceLockSel: Boolean = false
    /**
     * Set by karamChecked when the wallet pays the whole fare or leaves only card charges. While
     * it is true and the toggle is on, the charge callbacks show a total of 0 instead of adding
     * charges.
     */
    private var isTransactionApplicableWallet: Boolean = false
    /**
     * Facebook callback manager; onActivityResult forwards every result to it before anything
     * else.
     */
    private var callbackManager: CallbackManager? = null
    private var loginButton: LoginButton? = null
    /**
     * Set by the Twitter button and cleared by the Facebook and Google flows; activity results
     * with an unknown request code reach the Twitter client only while it is true.
     */
    private var isTwitterClick: Boolean = false
    /**
     * Deals meant for the payment page; the gift banner is shown only when this list has items.
     */
    private val srpPromos = ArrayList<LstDealsPromo>()
    // Twitter
    private var client: TwitterAuthClient? = null
    /**
     * Request code for the Google sign-in intent, matched again in onActivityResult.
     */
    private val RC_SIGN_IN = 9001
    private var gso: GoogleSignInOptions? = null
    /**
     * Traveller name from the bundle, passed to the payment activities, the login flow and the
     * fail dialog.
     */
    private var userName: String = ""
    /**
     * Contact phone from the bundle, shown with the email in the travellers panel; the email also
     * feeds the order event and the payment bundles.
     */
    private var phoneNumber: String? = null
    private var emailAddress: String? = null
    /**
     * Login flow, created only for guests in onCreate, so logged-in users keep it null and every
     * call on it uses ?.
     */
    private var commonLoginFlow: CommonLoginFlow? = null
    /**
     * Card-checkout offer flag, message and discount from the bundle, handed to the gateway
     * adapter.
     */
    private var mIsVisaCheckoutOffer: Boolean = false
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount: Double = 0.0
    // Samsung Pay
    private var mSamsungPayStatus: String? = null
    /**
     * Samsung Pay status code from the bundle; sPayTransaction opens the update page for -357 and
     * the activation page for -356.
     */
    private var mSamsungPayErrorcCode: Int = 0

    /**
     * Adapter hook for card-form gateways; forwards the row, view holder and instalment plan to
     * callingCheckOutPaymentGateWay with mmJsonObject, which must already be parsed.
     */
    private val checkoutCallBackListener = CallBackUtils.CheckoutCallBackListener { position, paymentInfoView, paymentGateWayBean ->
        callingCheckOutPaymentGateWay(position, mmJsonObject!!, mIsBankOffer, paymentInfoView, paymentGateWayBean)
    }
    /**
     * Adapter hook that starts a card payment; supplierId, mBankOfferCode and the card details are
     * read with !!, so all three must be set before it fires.
     */
    private val ccAvenueCallBackListener = CallBackUtils.CCAvenueCallBackListener { ccAvenueRequestParams, paymentGatewayBean -> ccAvenuePaymentOnclick(supplierId!!, userName, mBankOfferCode!!, paymentGatewayBean, ccAvenueRequestParams!!) }
    /**
     * Adapter hook run when a gateway row is chosen without its own charge step. It clears the
     * bank offer and charge flags and redraws the total without card charges, unless the wallet is
     * on and charges are still required. Example: finalAmount 100 with 30 of wallet applied and
     * charges not required shows 70, whatever charges were shown before.
     */
    private val finalAmountCallbackListener = CallBackUtils.FinalAmountCallbackListener { amount ->
        isTransactionChargesAdded = false
        isBankOfferApplied = false
        var pgAmountFinal = 0.0

        // The charges label is hidden first; no branch below shows it again.
        findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
        if (transactionChargesRequired) {
            // Wallet on with charges required: the wallet leaves only card charges, so the amount
            // already shown keeps them.
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                val remaningTransactionChargesToPay = remaningTransactionChargesToPay
                // Positive remaining charges become pgAmount, and transactionAmout takes the card
                // charge from the wallet answer.
                if (remaningTransactionChargesToPay > 0) {
                    pgAmount = remaningTransactionChargesToPay
                    transactionAmout = karamTransactionCharges
                    pgAmountFinal = finalAmountToPricedialog
                } else {
                    pgAmountFinal = finalAmountToPricedialog
                }
                // bankOfferCouponCurrency gets a fallback in fillingUiFromBundleData, so this !!
                // holds once the bundle has been parsed.
                settingFinalAmountPayable(this!!.bankOfferCouponCurrency!!, pgAmountFinal)
            } else {
                // The old charges are taken off the stored amount and then both are zeroed;
                // assigning the cleared pgAmount to transactionAmout zeroes the card charge too.
                finalAmountToPricedialog -= pgAmount + transactionAmout
                pgAmount = 0.0
                transactionAmout = pgAmount
                // The wallet is deducted only while its toggle is on.
                var walletPoint = 0.0
                if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                    walletPoint = this!!.walletPointValue
                }
                // Example: finalAmount 250 with the toggle off shows 250; with the toggle on and
                // 40 of wallet it shows 210.
                val amount = mmJsonObject!!.getDouble("finalAmount") - walletPoint
                settingFinalAmountPayable(bankOfferCouponCurrency!!, amount)
            }
        } else {
            // Charges not required: the same reset as above, deducting the wallet only while its
            // toggle is on.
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
     * Adapter hook for the pay button. Position -1 means a wallet-only payment; any other value
     * indexes filteredPaymentGateWayBeanList, and that row's card type picks the flow. After every
     * non-wallet choice an order event is sent with the coupon values.
     */
    private var paymentGatewayCallBackListener = CallBackUtils.PaymentGatewayCallBackListener { selectedPosition ->
        if (selectedPosition == -1) {
            // Wallet-only payment: shows progress, starts the response timer and blocks the back
            // key until the transaction reports back.
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.GONE
            pgResponseDate = Date()
            eWalletTransactionInProgress = true
            val eWalletTransactionUtil = EWalletTransactionUtil()
            // The result comes back through fireBasePaymentStatusEventCallBack, which sends
            // payment and ticket events and opens the fail dialog on failure.
            eWalletTransactionUtil.ewalletTransactionAPICall(mJsonObject!!, mPreferencesManager, mContext!!, mCallBackItem, mHttpConnectionManager, version, fireBasePaymentStatusEventCallBack)
        } else {
            // Card type lowercased with the English locale so the comparisons below do not depend
            // on the device language.
            var cardTpe = filteredPaymentGateWayBeanList!![selectedPosition].cardType
            cardTpe = cardTpe!!.toLowerCase(Locale.ENGLISH)
            // Gateway-selected analytics is sent before any flow starts, for every card type.
            fireBasePaySecureEventCalling(cardTpe)
            // Card-form gateways only record their name here; no payment call is made in this
            // branch.
            if (cardTpe!!.equals("checkout", ignoreCase = true)) {
                pgCardType = "Checkout"
            } else if (cardTpe.equals("ccavenue", ignoreCase = true)) {
                pgCardType = "CCAvenue"
            } else if (cardTpe.equals("knet", ignoreCase = true)) {
                pgCardType = "Knet"
                // Redirect gateways need a connection; offline users get the network dialog and
                // nothing else happens.
                if (AppUtils.isOnline(mContext)) {
                    // Builds the encrypted URL and opens the payment dialog, then logs the chosen
                    // gateway to WebEngage.
                    paymentWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("benefit", ignoreCase = true)) {
                pgCardType = "Benefit"
                if (AppUtils.isOnline(mContext)) {
                    // fillingUiFromBundleData deletes this tag again the next time the screen
                    // loads.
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
                // Starts a token request; progress stays visible until the token callback opens
                // the next screen or shows an error.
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
                // paymentVisaCheckoutWebview hides the progress again and opens its own dialog.
                if (AppUtils.isOnline(mContext)) {
                    findViewById<ProgressBar>(R.id.paymentProgressBar).setVisibility(View.VISIBLE)
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).setVisibility(View.GONE)
                    configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![selectedPosition])
                    paymentVisaCheckoutWebview(filteredPaymentGateWayBeanList!![selectedPosition], mJsonObject!!)
                } else {
                    AppUtils.displayDialog(mContext, this!!.getString(R.string.network_msg))
                }
            } else if (cardTpe.equals("samsungpay", ignoreCase = true)) {
                pgCardType = "Samsungpay"
                findViewById<ProgressBar>(R.id.paymentProgressBar).setVisibility(View.VISIBLE)
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).setVisibility(View.GONE)
                sPayTransaction(selectedPosition)
            } else if (cardTpe.equals("Pay in Installments", ignoreCase = true)) {
                pgCardType = "Pay in Installments"
            }

            // createOrderSiftScienceEvent receives the booking JSON, card type and coupon values;
            // pnrID and emailAddress are read with !!, so both must have come from the booking.
            val sift = FlightsSiftScience()
            // parseDouble rejects an empty string, so an empty coupon price is first turned into
            // "0.0" and stays that way.
            if (couponPrice.isEmpty()) {
                couponPrice = "0.0"
            }
            sift.createOrderSiftScienceEvent(mContext!!, mPreferencesManager, pnrID!!, emailAddress!!, mJsonObject!!, cardTpe, null, null, couponCode, java.lang.Double.parseDouble(couponPrice), misCouponApplied)
        }
    }
    /**
     * No-op failure listener handed to parseCCAvenueFailureResponse in the Samsung Pay failure
     * path.
     */
    private var ccAvenuePaymentFailedListener = CallBackUtils.CCAvenuePaymentFailedListener {
    }
    /**
     * Charge callbacks the gateway and saved-card adapters call when a row or card changes. Each
     * computes a card charge and a gateway markup for one gateway, stores them in pgAmount and
     * transactionAmout and in the old copies, and redraws the total through
     * settingFinalAmountPayable.
     */
    private val pmtGatewayTransationChargeCallback = object : CallBackUtils.PmtGatewayTransationChargeCallback {
        // Charges for a gateway chosen without a card number. The base is finalAmount less the
        // wallet, or less the bank offer for an eligible paypal row; only the first charge item
        // counts. Example: finalAmount 200 with 20 of wallet gives 180; a Percent charge of 2 is
        // 3.6, capped to 3 by a cardChargesMaxCapping of 3; a flat markup of 1 stays 1; the total
        // shown is 180 + 3 + 1 = 184.
        override fun setTransactionCharge(paymentGatewayBean: PaymentGateWayBean, rowIndexPosition: Int) {
            // This path never carries an instalment fee, so any earlier one is dropped.
            oldEppProcessingFee = 0.0
            var finalamount = mmJsonObject!!.getDouble("finalAmount")
            if (mIsBankOffer) {
                // The paypal bank offer applies only when the series text mentions paypal and pay
                // later is not chosen; the offer then takes the wallet's place in the base.
                if (bankOfferBinSeries!!.contains("paypal", ignoreCase = true) && paymentGatewayBean.cardType.equals("paypal", ignoreCase = true)) {
                    if (isPriceLockSel) {
                        isBankOfferApplied = false
                    } else {
                        isBankOfferApplied = true
                        finalamount -= bankOfferCouponAmount
                        // Unchecking the toggle fires its change listener when
                        // settingWalletPointsForLoginAlert has attached one, which redraws the
                        // total for wallet off.
                        if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                            findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.VISIBLE
                            Toast.makeText(mContext, mContext!!.getString(R.string.karam_cash_not_applicable), Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // No eligible bank offer: the wallet amount is deducted instead.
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
            // Pay later skips all charges, and a gateway with no charge items keeps both at 0.
            if (!paymentGatewayBean.transactionCharges!!.isEmpty() && !isPriceLockSel) {
                val item = paymentGatewayBean.transactionCharges!![0]
                if (!isTransactionChargesAdded) {
                    isTransactionAdded = true
                }

                // Percent charges are a share of the base, e.g. 2 on 180 gives 3.6; any other type
                // uses the flat charge, already in the user currency.
                transactPerAmount = if (item.chargeType == "Percent") {
                    item.chargeValue * finalamount / 100
                } else {
                    item.transctionChargeInUserCurrency
                }

                // A cap of 0 means no cap in this callback.
                if (item.cardChargesMaxCapping > 0 && transactPerAmount > item.cardChargesMaxCapping) {
                    transactPerAmount = item.cardChargesMaxCapping.toDouble()
                }

                // The markup follows the same rule: Percent of the base or a flat value, then
                // capped when the cap is above 0.
                if (item.pgMarkupValueType == "Percent") {
                    val pgMarkupValue = item.pgMarkupValue
                    pgMarkupCharge = pgMarkupValue * finalamount / 100
                    DebugUtil.debugMessage(tag, "----------TRANSACPERAMOUNT->$finalamount-->>$pgMarkupValue-->>$pgMarkupCharge")
                } else {
                    pgMarkupCharge = item.pgMarkupValue
                }

                if (item.pgMarkupMaxCapping > 0 && pgMarkupCharge > item.pgMarkupMaxCapping) {
                    pgMarkupCharge = item.pgMarkupMaxCapping.toDouble()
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
            // Coupon convenience charge: a percentage strictly between 0 and 100 of the base,
            // added to the markup. The computed value is also stored on Application, where the
            // Samsung Pay failure report reads it. Example: 1.5 on 180 adds 2.7.
            val extraConvenienceChargeOfCoupon = (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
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
            // The old copies keep these charges so switching the wallet off can restore them.
            oldPGAmount = pgMarkupCharge
            oldTransactionAmount = transactPerAmount
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
            DebugUtil.debugMessage(tag, "------setTransactionCharge---FINAL AMOUNT-->>$finalamount---WALLETPOINTVALUE-->>$walletPointValue")

            // Local total that shadows the finalAmount field; the field itself is left unchanged.
            var finalAmount = finalamount + transactionAmout + pgAmount;
            (applicationContext as Application).setFlightProcessingFee(transactionAmout + pgAmount)

            // Arabic UI shows the Arabic currency name from Application's currency list; with no
            // list or no match the label is empty.
            val currency: String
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
            // The wallet covers everything, so the total shown is 0 in the display currency.
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked && isTransactionApplicableWallet) {
                settingFinalAmountPayable(mPreferencesManager.displayCurrency, 0.0)
            } else {
                // Refreshes the wallet area: pay later shows the eppkaramalertmessage text and
                // hides the toggle; otherwise the toggle shows only when the balance is above 0.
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
                // Rebuilds the wallet message and listener from the last wallet answer without the
                // first-load auto-check.
                if (mPreferencesManager.userLoginStatus && walletPointsJsonObject != null) {
                    fillKaramPoints(walletPointsJsonObject!!, false)
                }
                var finalAmountToPay = finalAmount
                // Charges left after the wallet take the place of the computed total.
                if (remaningTransactionChargesToPay > 0) {
                    finalAmountToPay = remaningTransactionChargesToPay
                }
                if (!mPreferencesManager.userLoginStatus) {
                    findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.login_to_use_karamcash)
                }
                settingFinalAmountPayable(currency, finalAmountToPay)
            }

        }

        // Charges for a card typed into a card form, with its card type and number, or for an
        // instalment plan. The order is instalment fee, bank offer by BIN, a first total, the
        // charge item for this card, then the final total. Example: finalAmount 300 with a percent
        // processing fee of 2 gives 306 before any charges.
        override fun setCheckOutMadaPgTransactionCharge(paymentGatewaybean: PaymentGateWayBean?, cardType: String, cardNumber: String, rowIndexPosition: Int, getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?) {
            var transactPerAmount = 0.0
            var pgMarkupCharge = 0.0
            var finalamount = mmJsonObject!!.getDouble("finalAmount")
            mRowIndexPosition = rowIndexPosition
            if (paymentGatewaybean != null) {
                if (paymentGatewaybean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                    if (getAllPayInstallmentsDetailsDTO != null) {
                        // Fee type "f" is a flat fee already in the user currency; any other type
                        // is a percent of finalAmount.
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
            // final is the base for the bank offer and charge checks: finalAmount plus any
            // instalment fee, before the wallet.
            val final = finalamount + oldEppProcessingFee
            // amount the transaction charges are worked out on
            var finalAmountToPay = final
            if (paymentGatewaybean != null) {
                // Bank offers are checked only for these card-form gateways.
                if (paymentGatewaybean.cardType.equals("checkout", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("rehlatpg", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("ccavenue", ignoreCase = true)
                        || paymentGatewaybean.cardType.equals("Tap", ignoreCase = true)
                ) {
                    // The BIN is the first six digits after dashes are removed, e.g.
                    // "4111-1111-..." gives "411111"; shorter numbers skip the offer.
                    if (mIsBankOffer && cardNumber.replace("-", "", false).length >= 6) {
                        val _binCode = cardNumber.replace("-", "", false).substring(0, 6)
                        // A plain, case-sensitive substring test on the series text.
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
                                // Offer applies: the total drops by bankOfferCouponAmount and the
                                // wallet toggle is switched off, since the two are not combined
                                // here.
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
                            // Arabic puts the amount before the currency in the price-lock
                            // summary; other languages put the currency first.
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

            // Charge base for the loop, reassigned per item so that a bank offer is taken off
            // before the percentage is applied.
            var final1 = final
            // Pay later skips charges and a gateway with no charge items keeps them at 0;
            // paymentGatewaybean is read with !! from here on.
            if (paymentGatewaybean!!.transactionCharges != null && !paymentGatewaybean.transactionCharges!!.isEmpty() && !isPriceLockSel) {
                for (item in paymentGatewaybean.transactionCharges!!) {
                    val pgID = "" + paymentGatewaybean.paymentGateWayId
                    val itemPgID = "" + item.paymentGateWayId!!
                    if (isBankOfferApplied) {
                        final1 = finalAmountToPay - bankOfferCouponAmount
                    } else {
                        final1 = finalAmountToPay
                    }
                    // An item matches when its card type equals the typed card's type and its
                    // gateway id equals the gateway's, both compared as text.
                    val isSameCard = item.cardType != null
                            && item.cardType!!.toLowerCase(Locale.ENGLISH).equals(cardType.toLowerCase(Locale.ENGLISH), ignoreCase = true)
                            && pgID.equals(itemPgID, ignoreCase = true)
                    // Non-matching items are skipped, except on gateways whose card type contains
                    // mada or amex, where the first item is used as it is.
                    if (!isSameCard) {
                        // any other charge item is only used for mada and AMEX cards
                        if (!(paymentGatewaybean.cardType!!.toLowerCase(Locale.ENGLISH).contains("mada") || paymentGatewaybean.cardType!!.toLowerCase(Locale.ROOT).contains("AMEX", ignoreCase = true))) {
                            continue
                        }
                    }
                    // Same Percent-or-flat rule and caps as setTransactionCharge, applied to
                    // final1. Example: final1 290 with Percent 2 gives 5.8.
                    transactPerAmount = if (item.chargeType == "Percent") {
                        item.chargeValue * final1 / 100
                    } else {
                        item.transctionChargeInUserCurrency
                    }

                    if (item.cardChargesMaxCapping > 0 && transactPerAmount > item.cardChargesMaxCapping) {
                        transactPerAmount = item.cardChargesMaxCapping.toDouble()
                    }

                    pgMarkupCharge = if (item.pgMarkupValueType == "Percent") {
                        item.pgMarkupValue * final1 / 100
                    } else {
                        item.pgMarkupValue
                    }

                    if (item.pgMarkupMaxCapping > 0 && pgMarkupCharge > item.pgMarkupMaxCapping) {
                        pgMarkupCharge = item.pgMarkupMaxCapping.toDouble()
                    }
                    // Only the first usable item counts.
                    break
                }
            }
            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
            // Flags are worked out again from scratch for this card.
            isTransactionAdded = false
            if (transactPerAmount > 0) {
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                isTransactionAdded = true
            }
            isPgAdded = false
            // The coupon convenience percentage is applied to final1 and added to the markup, as
            // in setTransactionCharge.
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
            // Old copies kept so switching the wallet off can restore these charges.
            oldPGAmount = pgMarkupCharge
            oldTransactionAmount = transactPerAmount
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
            DebugUtil.debugMessage(tag, "------setCheckOutMadaPgTransactionCharge---FINAL AMOUNT-->>$final1---WALLETPOINTVALUE-->>$walletPointValue")
            val walletPoint = walletPointValue
            (applicationContext as Application).setFlightProcessingFee(transactionAmout + pgAmount);

            // Final total: finalAmount plus both charges, less the wallet and any applied bank
            // offer. Example: 250 + 5 + 2 − 0 − 10 = 247.
            var finalAmount = mmJsonObject!!.getDouble("finalAmount") + transactionAmout + pgAmount - walletPointValue
            if (isBankOfferApplied) {
                finalAmount -= bankOfferCouponAmount
            }
            // When the wallet exceeds the fare, only the remaining charges are payable and the
            // card charge becomes the one from the wallet answer.
            if (mmJsonObject!!.getDouble("finalAmount") < this@PaymentLayoutActivity.walletPointValue) {
                finalAmount = remaningTransactionChargesToPay
                transactionAmout = karamTransactionCharges
            }
            settingFinalAmountPayable(currency!!, finalAmount)
            // Installments are recalculated from the final payable so they include the charges
            // just added, once a plan has been chosen.
            if (paymentGatewaybean.cardType.equals("PayInInstalments", ignoreCase = true) && getAllPayInstallmentsDetailsDTO != null) {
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

        // Called when the card number is cleared; charges and their old copies go to 0 so nothing
        // is restored later. The total is not redrawn here.
        override fun removedCardNumber() {
            oldPGAmount = 0.0
            oldTransactionAmount = 0.0
            pgAmount = oldPGAmount
            transactionAmout = oldTransactionAmount
        }

        // The chosen gateway has no charge step, so all charges are cleared and the total is
        // finalAmount less the wallet, or the remaining charges when positive, or 0 when the
        // wallet covers all. Instalment rows also hide an unchecked wallet toggle.
        override fun setTotalPayablewithoutTransactioncharges(paymentGatewayBean: PaymentGateWayBean?, pgRowindex: Int) {
            isTransactionAdded = false
            isPgAdded = false
            if (paymentGatewayBean != null && paymentGatewayBean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                // Only an unchecked toggle is hidden; a checked one is left as it is.
                if (!findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                    findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                    findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                }
            } else {
                // Other gateways restore the wallet area for logged-in users; guests see the login
                // prompt instead.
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
            // Stored for onResume, which hides the toggle again when this is the instalment
            // gateway.
            selectedPaymentGatewayBean = paymentGatewayBean
            var currencyCode = ""
            mRowIndexPosition = pgRowindex
            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
            isBankOfferApplied = false
            // JSON and currency-list reads can throw; a failure is printed and leaves the previous
            // total on screen.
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
                // Example: finalAmount "180.00" with 30 of wallet gives 150.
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

        // No work for this callback on the flight screen.
        override fun setSaptcoCheckOutMadaPgTransactionCharge(paymentGatewaybean: PaymentGateWayBean?, cardType: String?, cardNumber: String?, mRowindex: Int) {
        }
    }
    /**
     * Forwards the card type to the gateway-selected analytics; the ticket values are not used.
     */
    private val fireBasePaySecureEventCallBack = CallBackUtils.FireBasePaySecureEventCallBack { paymentType, ticketGenerate, ticketRespDate ->
        fireBasePaySecureEventCalling(paymentType!!)
    }
    /**
     * Maps a payment result to analytics. Any status except No or Fail counts as payment success,
     * and a ticket event follows in every case. Only a failure without ticket data opens the fail
     * dialog, which onResume dismisses again.
     */
    private val fireBasePaymentStatusEventCallBack = CallBackUtils.FireBasePaySecureEventCallBack { ticketGenerateStatus, ticketGenerate, ticketRespDate ->
        if (ticketGenerate && ticketRespDate != null) {
            if (!ticketGenerateStatus.equals("No", ignoreCase = true) && !ticketGenerateStatus.equals("Fail", ignoreCase = true)) {
                fireBasePaymentStatusEventCalling("Success")
                // fireBaseTicketStatusEventCalling reads the date with !!; the empty catches drop
                // the ticket event if it throws, while the payment event already sent stays.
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
            // The fail dialog is given userName and shown through the fragment manager under the
            // tag paymentFailedDialog.
            flightsPaymentFailDialog = FlightsPaymentFailDialog(mContext!!, mActivity, userName)
            flightsPaymentFailDialog!!.show(supportFragmentManager, "paymentFailedDialog")
        }
    }
    private val updateDataAfterLoginCallback = object : UpdateDataAfterLoginCallback {
        // After a login from this screen the activity restarts with the same intent, so the whole
        // screen is built again for the logged-in user.
        override fun updateDataAfterLoginCallBackListener() {
            this@PaymentLayoutActivity.finish()
            startActivity(intent)
        }
    }

    /**
     * Payment fail dialog, kept so onResume can dismiss it.
     */
    private var flightsPaymentFailDialog: FlightsPaymentFailDialog? = null

    /**
     * Instalment processing fee added in setCheckOutMadaPgTransactionCharge, reset to 0 by the
     * other charge paths and shown in the fare breakup.
     */
    var oldEppProcessingFee: Double = 0.0

    /**
     * Last markup computed by a charge callback; the wallet-off branch copies it back into
     * pgAmount.
     */
    private var oldPGAmount: Double = 0.0

    /**
     * Last card charge computed by a charge callback; the wallet-off branch copies it back into
     * transactionAmout.
     */
    var oldTransactionAmount: Double = 0.0

    /**
     * Amount last shown as payable, written by settingFinalAmountPayable. The card, card-checkout
     * and web payment flows and the analytics events take their amount from it.
     */
    private var finalAmountToPricedialog: Double = 0.0

    /**
     * Amount passed to settingFinalAmountPayable before any pay-later override; the price-lock
     * message adds maxtrans to it.
     */
    private var withoutPriclockfinalAmout: Double = 0.0
    private var isPayNowRb = true     // Pay Now Check box

    /**
     * finalAmount of the booking JSON, set once in fillingUiFromBundleData; the wallet messages
     * and price-lock labels use it as the full amount.
     */
    private var finalAmount: Double = 0.0

    private var bundleFromReviewActivity: Bundle? = null

    // Builds a summary of card types and display orders per gateway group; credit and debit
    // groups are merged under "cc/dc".
    private fun getPaymentGatewaysString(): String {

        // Maps each group name to its list of card type and display order pairs.
        val mapOfCards = HashMap<String, String>()

        mmPaymentGateWayBeen?.forEach {

            // Credit and debit group names, compared case-insensitively, share the "cc/dc" key; a
            // null group name becomes an empty key.
            val groupOfCard = if ((it.groupName ?: "").toLowerCase() == "Credit Card".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Debit Card".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Credit".toLowerCase()
                || (it.groupName ?: "").toLowerCase() == "Debit".toLowerCase())
                "cc/dc" else it.groupName ?: ""

            // Example: checkout with order 2 then mada with order 3, both in the Debit group, give
            // "checkout_2, mada_3".
            if (mapOfCards[groupOfCard] != null) {
                mapOfCards[groupOfCard] =  mapOfCards[groupOfCard] + ", " + it.cardType + "_" + it.displayOrder
            } else {
                mapOfCards[groupOfCard] = (it.cardType ?: "") + "_" + it.displayOrder
            }
        }

        var paymentResults = ""

        // Group order in the text follows HashMap iteration, not the gateway order.
        for(bunch in mapOfCards)
            paymentResults += " " + bunch.key + " (" + bunch.value + "), "

        // Drops the trailing ", "; with no gateways the result is empty.
        return paymentResults.dropLast(2)
    }


    /**
     * Builds the screen in this order: layout and flags, presenter, route and bundle data (which
     * also builds the gateway list), the instalment details request, the travellers panel, click
     * handlers, guest-only social login, the gift banner, the Facebook checkout event and the
     * abandon card. The instalment answer later rebuilds the gateway list with the instalment
     * minimum.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_payment_layout)
        // Each visit starts with the wallet recorded as unchecked.
        mPreferencesManager!!.setFlightsIsWalletCheckedStatus(false)
        mContext = this
        mActivity = this
        fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        result = (mContext!!.applicationContext as Application).getResultBean()
        // If no search JSON is stored, Gson returns null, and the searchObject!! calls for
        // the fb_num_* values later throw.
        searchObject = Gson().fromJson<SearchObject>(mPreferencesManager!!.getSearchObject(), SearchObject::class.java)
        // Retry flags are reset so gateway filtering starts without a previous failed attempt.
        mPreferencesManager!!.setCCAvenueTryAgainStatus(false)
        mPreferencesManager!!.setFlightsTryAgainStatusIndex(0)
        // Display currency captured once for pay-later amounts; getDisplayCurrency is read with
        // !!.
        pricLockcurrency = mPreferencesManager!!.getDisplayCurrency()!!
        // Back icon: the first tap opens the booking-almost-done dialog, any later tap closes the
        // screen.
        payment_back_icon.setOnClickListener {
            if(bookingAlmostDialogShown==false) {
                showBookingAlmostDoneDialog()
            }else {
                this@PaymentLayoutActivity.finish()
            }
        }
        //Function for Checking the all Pay Installments Details
        val paymentInteractor=PaymentInteractorImpl()
        // The presenter reports saved cards, instalment details and price-lock results back
        // through the overrides of this class.
        paymentPresenter =PaymentPresenterImpl(this,paymentInteractor)
        currencyMap =(mContext!!.applicationContext as Application).getCurrencyHashMap()
        currency=mPreferencesManager!!.getCurrencyType()
        // Route and bundle parsing share one try; an exception stops the rest of the parsing and
        // is only printed, so later code can meet fields that were never set.
        try {
            settingRoutesInfo()
            gettingValuesFromIntent()
        }catch (e: Exception){
            e.printStackTrace()
        }

        fareimageinfo.setColorFilter(Color.parseColor("#1e1c66"))
        // Fare info opens the price breakdown dialog with the current amounts.
        fareRippleLayoutinfo.setOnClickListener {
            displayFareBreakup()
        }

        // The answer arrives in getAllPayInstallmentsDetailsAPISuccess or
        // getAllPayInstallmentsDetailsAPIFailure.
        paymentPresenter!!.getAllPayInstallmentsDetails(mContext!!)

        // The panel is made visible so it can be measured, then hidden again after layout.
        travellersListDialog()
        paymenttravellersLLayout.visibility=View.VISIBLE
        // Measure the travellers list once it is laid out, then hide it
        paymenttravellersLLayout.post(Runnable {
            paymenttravellersLLayout.measure(0, 0)
            travellersListHeight =paymenttravellersLLayout.getMeasuredHeight()
            paymenttravellersLLayout.visibility=View.GONE
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The wallet area gets a 13-pixel top margin once the panel is hidden.
            params.setMargins(0, 13, 0, 0)
            login_status_llyt.setLayoutParams(params)
        } )

        // The route header toggles the travellers panel: expand to the measured height, or
        // collapse to 0 over 300 ms, swapping the arrow icon each time.
        routeheaderrlyt.setOnClickListener{
            if(isTravellersListShowing==false){
                isTravellersListShowing = true
                paymentdown.setImageResource(R.drawable.ic_less_baggage_info)
                expand ( paymenttravellersLLayout);
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                paymenttravellersLLayout.setLayoutParams(params)
            }else{
                paymentdown.setImageResource(R.drawable.ic_more_baggage_info)
                isTravellersListShowing = false
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                paymenttravellersLLayout.setLayoutParams(params)
                collapse( paymenttravellersLLayout,300,0);
            }

        }

        // The login button acts only for guests: it marks payment as the return point and opens
        // the login popup; a logged-in user's tap does nothing.
        login_btn.setOnClickListener {
            if (mPreferencesManager!!.getUserLoginStatus()!!) {


            } else {
                mPreferencesManager!!.setPaymentNavigation("payment")
                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(
                        mContext))
                commonLoginFlow?.showLoginPopupDialog()
                NewLoginFirebaseEventTracker(mActivity).newLoginSourceEventCalling(mPreferencesManager!!, "flightpayments")
            }
        }
        // Guests tapping the wallet line get the info dialog; logged-in users get a listener from
        // settingWalletPointsForLoginAlert instead.
        if(!mPreferencesManager!!.getUserLoginStatus()!!){
            login_alert_text.setOnClickListener {
                AppUtils.karamCashInfoDialog(mContext)
            }
        }

        // Price-lock views need the parsed booking JSON; without it they are skipped.
        if(mmJsonObject != null) {
            settingPriceLockViews()
        }

        //Analytics

        FireBaseAnalyticsTracker(mActivity)!!.trackCurrentScreen("Flight PG Selection")

        //Login Flow Functionality.
        // Configure Google Sign In
        val  gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // Google client used by signIn; the email scope requested above is part of what the
        // sign-in returns.
        mGoogleSignInClient = GoogleSignIn.getClient(mContext!!, gso)
        //End of Google SignIn

        if(!mPreferencesManager!!.getUserLoginStatus()!!){
            // Guests only: login flow, Facebook, Google and Twitter buttons are set up here;
            // logged-in users keep commonLoginFlow null.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val callBackItem = CallBackItem()
            val httpConnectionManager = HttpConnectionManager(mContext)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            // Any existing Facebook session is logged out before the button is wired.
            LoginManager.getInstance().logOut()
            commonLoginFlow = CommonLoginFlow(mContext!!,mActivity!!,mPreferencesManager!!, mFirebaseAnalytics, callBackItem, versionNumber, httpConnectionManager!!,false)
            // Country list for the login flow, built by setDomainMapping and stored in
            // countryDomainList.
            countryDomainList=setDomainMapping()
            commonLoginFlow?.settingGlobalObjects(countryDomainList,updateDataAfterLoginCallback)
            commonLoginFlow?.settingLoginTitleDescription("flight","payment gateway")
            commonLoginFlow?.callingLatestRuleApi()

            // Offline: the overlay is shown and its empty click listener consumes taps on it.
            if(!AppUtils.isOnline(mContext)){
                overlayFaceBookRlyt.visibility= View.VISIBLE
                overlayFaceBookRlyt.setOnClickListener {
                }
            }else{
                overlayFaceBookRlyt.visibility= View.GONE
            }

            loginButton = findViewById(R.id.loginButton)
            loginButton!!.setReadPermissions(listOf("email","public_profile","user_friends"))
            // Facebook success hands over to the login flow; cancel does nothing and errors show a
            // toast.
            loginButton?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    isTwitterClick =false
                    commonLoginFlow?.settingFaceBookFunctionality()
                }

                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {
                    Toast.makeText(this@PaymentLayoutActivity, "onError $exception", Toast.LENGTH_LONG).show()
                }
            })

            // Set the dimensions of the sign-in button.
            val signInButton:SignInButton = findViewById(R.id.sign_in_button)
            signInButton.setSize(SignInButton.SIZE_STANDARD)
            // Scopes from the local options are copied to the sign-in button when any exist.
            if (gso.scopeArray != null && gso.scopeArray.isNotEmpty()) {
                signInButton.setScopes(gso.scopeArray)
            }
            sign_in_button.setOnClickListener {
                isTwitterClick = false
                signIn()
            }

            // Twitter client used by the Twitter button and by onActivityResult.
            client =TwitterAuthClient()
            twitterLoginfunctionality()
        }

        giftimage.setColorFilter(ContextCompat.getColor(mContext!!, R.color.pink) )
        forward_arrow.setColorFilter(ContextCompat.getColor(mContext!!, R.color.pink) )
        // Logged-in users tapping the gift banner see the reward text with dealsDiscount; guests
        // get the login popup.
        giftLayout.setOnClickListener {
            if (mPreferencesManager!!.getUserLoginStatus()!!) {
                giftimage.visibility = View.GONE
                giftHeading.text = mContext!!.getString(R.string.congratulations)
                giftHeading.setTextColor(mContext!!.getColor(R.color.green))
                giftLayout.setBackgroundColor(mContext!!.getColor(R.color.white))
                giftHeadingsecond.text = "You are rewarded for instant discount of" + dealsDiscount
                giftHeadingsecond.setTextColor(ContextCompat.getColor(mContext!!,R.color.blue))
            } else {
                commonLoginFlow?.showLoginPopupDialog()
            }
        }
        // The gift banner and its second line show only when pnrCountPerPg is above 10000 and at
        // least one payment-page deal exists.
        if(mPreferencesManager!!.getPnrCountPerPg()> 10000){
            if(srpPromos!!.size>0) {
                giftLayout.visibility = View.VISIBLE
                giftHeadingsecond.visibility = View.VISIBLE
            }else{
                giftLayout.visibility = View.GONE
                giftHeadingsecond.visibility = View.GONE
            }
        }else{
            giftLayout.visibility = View.GONE
            giftHeadingsecond.visibility = View.GONE
        }

        //FB Analytics
        val logger = AppEventsLogger.newLogger(mContext!!)
        // Facebook initiated-checkout event with route, dates, passenger counts and travel class.
        val fbParams = Bundle()
        fbParams.putString("fb_content_type", "flight")
        var outboundFromDateString:String=""
        var outboundToDateString:String=""
        // With more than one outbound segment, the arrival date and destination come from the
        // segment at index 1; with exactly one segment they come from that segment.
        if (mflightsBeans != null && mflightsBeans!!.outBoundflightDetails != null && mflightsBeans!!.outBoundflightDetails.size > 1) {

            outboundFromDateString=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).startDt.toString())
            outboundToDateString= Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(1).endDt.toString())
            fbParams.putString("fb_destination_airport",mflightsBeans!!.outBoundflightDetails.get(1).endAirp.toString())

        }else if(mflightsBeans!=null && mflightsBeans!!.outBoundflightDetails!=null && mflightsBeans!!.outBoundflightDetails.size > 0){

            outboundFromDateString=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).startDt.toString())
            outboundToDateString= Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.outBoundflightDetails.get(0).endDt.toString())
            fbParams.putString("fb_destination_airport",mflightsBeans!!.outBoundflightDetails.get(0).endAirp.toString())
        }
        fbParams.putString("fb_departing_arrival_date",outboundToDateString)
        fbParams.putString("fb_departing_departure_date",outboundFromDateString)
        // The origin airport always comes from the first outbound segment.
        if (mflightsBeans != null) {
            fbParams.putString("fb_origin_airport",mflightsBeans!!.outBoundflightDetails.get(0).startAirp.toString())
        }
        // Non-onward journeys add return fields the same way from the inbound segments; any
        // exception leaves them out.
        if(!mPreferencesManager!!.getJourneyType().equals(mContext!!.getString(R.string.onward),true)){
            try {
                if(mflightsBeans!!.inBoundflightDetails.size >1){
                    val inboundFromDate=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).startDt.toString())
                    val inboundToDate=Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(1).endDt.toString())
                    fbParams.putString("fb_destination_airport",mflightsBeans!!.inBoundflightDetails.get(1).endAirp.toString())
                    fbParams.putString("fb_returning_arrival_date",inboundToDate)
                    fbParams.putString("fb_returning_departure_date",inboundFromDate)
                }else{
                    if(mflightsBeans!!.inBoundflightDetails.size >0) {
                        val inboundFromDate=Constants.getDateMonthFormatDatetoString("yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).startDt.toString())
                        val inboundToDate=Constants.getDateMonthFormatDatetoString( "yyyy-MM-dd",mflightsBeans!!.inBoundflightDetails.get(0).endDt.toString())
                        fbParams.putString("fb_destination_airport",mflightsBeans!!.inBoundflightDetails.get(0).endAirp.toString())
                        fbParams.putString("fb_returning_arrival_date",inboundToDate)
                        fbParams.putString("fb_returning_departure_date",inboundFromDate)
                    }else{
                        fbParams.putString("fb_returning_arrival_date","")
                        fbParams.putString("fb_returning_departure_date","")
                    }
                }

            }catch (e:java.lang.Exception){

            }

        }
        // Passenger counts from searchObject, which must have been decoded in onCreate.
        fbParams.putInt("fb_num_adults",searchObject!!.adults)
        fbParams.putInt("fb_num_infants",searchObject!!.infant)
        fbParams.putInt("fb_num_children",searchObject!!.children)
        var class_type= mContext!!.getString(R.string.economy)
        // Class codes c, f and y map to English class names; any other code keeps the economy
        // resource string.
        when(mPreferencesManager!!.getClassType()!!.toLowerCase(Locale.ENGLISH)){
            "c"->{
                class_type="Business"
            }
            "f"->{
                class_type="First"
            }
            "y"->{
                class_type="Economy"
            }
        }
        fbParams.putString("fb_travel_class",class_type)

        // The event is logged once per onCreate.
        logger.logEvent("fb_mobile_initiated_checkout", fbParams)
        //Ending of FB Analytics

        mPreferencesManager!!.setDcFlightPgScreenAbandon(true)
        // If a review-abandon card was saved, it is copied with this pnrId and domain into the
        // PG-abandon slot and the payment-fail flag is cleared.
        var dcFlightsObject = Gson().fromJson(mPreferencesManager!!.getDcFlightBookingReviewAbandonJson(), DynamicCard::class.java)
        if (dcFlightsObject != null) {
            dcFlightsObject.flightPFPnrid = pnrID
            dcFlightsObject.flightBRADomain = mPreferencesManager!!.getUserSelectedDomainName()
            var json = Gson().toJson(dcFlightsObject)
            mPreferencesManager!!.setDcFlightPgScreenAbandonJson(json)
            mPreferencesManager!!.setDcFlightPaymentFail(false)
        }
    }

    /**
     * Opens the price breakdown with every amount the screen currently holds, so it shows the
     * state left by the last charge callback. mflightsBeans is read with !!, and mBrbCurrency,
     * reviewBookingPrice and additionalBg must have come from the bundle.
     */
    private fun displayFareBreakup() {
        // walletAmount is refreshed from flightWallet first, when the booking JSON has one.
        if (!mJsonObject!!.isNull("flightWallet")) {
            val walletJson = mJsonObject!!.getJSONObject("flightWallet")
            if (!walletJson.isNull("walletPointValue")) {
                walletAmount = walletJson.getString("walletPointValue")
            }
        }

        // Amounts passed include charges, bank offer, coupon, price lock, instalment fee, add-ons
        // and the seat selection sum.
        PriceDetailsDialog(
            this, mActivity,
            mflightsBeans, cancellationFee, itinaryChangeFee, false,
            mBrbCurrency, mBrbAmount, onlineCheckin,
            mflightsBeans!!.onlineCheckinAmt, reviewBookingPrice, true,
            misCouponApplied, couponPrice, isWalletChecked, walletPointValue.toString(), isBankOfferApplied,
            bankOfferCouponCurrency, bankOfferCouponAmount, isPgAdded, isTransactionAdded, pgAmount, transactionAmout, fareDiffernce, finalAmountToPricedialog, mJsonObject, oldEppProcessingFee, mCfarAmt,
            isPriceLockSel, couponType,isWhatsAppOpted,whatsAppAmount,
            additionalBg,
            additionalBgPrice,
            (applicationContext as Application).seatSelectionSum.toDouble()
        )

    }


    //EPP minimum amount
    private fun eppMinimumAmount() {

        // Stored remote-config JSON: a minimum array whose entries map domain codes to amounts and
        // carry a Currency field.
        var sEppJsonValue = mPreferencesManager.eppMinimumRemoteConfig
        val mFirebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetch(0).addOnCompleteListener(this@PaymentLayoutActivity) { task ->
            if (task.isSuccessful) {
                mFirebaseRemoteConfig.fetchAndActivate()
                sEppJsonValue = mFirebaseRemoteConfig.getString("Epp_Minimum")
            }
        }

        try {
            // Null or empty config: nothing is set and the list is not rebuilt, so
            // eppMinimumCurrency stays 0.
            if (!sEppJsonValue.isNullOrEmpty()) {
                var eppAmount = 0.0
                var eppCurrency = ""

                val allObj = JSONObject(sEppJsonValue!!)
                val eppJsonArray = allObj.getJSONArray("minimum")

                for (e in 0 until eppJsonArray.length()) {
                    val eppJsonObject = eppJsonArray.getJSONObject(e)

                    // The first entry with the user's domain key wins. Example: domain SA with
                    // entry {SA: "500", Currency: "SAR"} gives 500 SAR.
                    if (!eppJsonObject.isNull(mPreferencesManager.userSelectedDomainName)) {
                        eppAmount =
                            eppJsonObject.getString(mPreferencesManager.userSelectedDomainName)
                                .toDouble()
                        eppCurrency = eppJsonObject.getString("Currency")
                        break
                    }
                }

                // Same currency as the user: the amount is used directly and the gateway list is
                // rebuilt; otherwise the amount is converted first and the conversion callback
                // rebuilds the list.
                if (!mPreferencesManager.currencyType.equals(eppCurrency, true)) {
                    currencyConversionApiCall(eppCurrency, eppAmount)
                } else {
                    eppMinimumCurrency = eppAmount
                    preparingPaymentGatewaysList()
                }
            }
        } catch (e: Exception) {
            // Malformed JSON is ignored, and the gateway list keeps its earlier state.
            e.message
        }
    }


    override fun onStart() {
        super.onStart()
    }


    /**
     * Converts the instalment minimum into the user currency; the answer goes to
     * getHttpCurrencyEppConversionCallBack.
     */
    private fun currencyConversionApiCall(eppCurrency: String, eppAmount: Double) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("InputCurrency", eppCurrency)
            jsonObject.put("OutPutCurrency", mPreferencesManager.currencyType)
            jsonObject.put("InputAmount", eppAmount)

            // The single conversion callback slot on mCallBackItem is shared with the card
            // conversion flow; the last assignment decides which callback receives an answer.
            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyEppConversionCallBack()
            val URL = mContext!!.getString(R.string.api_currencyconversion)
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                jsonObject,
                URL,
                15,
                version
            )

        } catch (e: Exception) {
            e.printStackTrace()

        }
    }


    /**
     * Fills the route header from searchObject and preferences: cities, one-way or return arrow,
     * departure date, passenger count and class.
     */
    private fun settingRoutesInfo() {
        if (findViewById<View?>(R.id.paymentdepCityName) != null) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                (findViewById<View>(R.id.paymentdepCityName) as CustomFontTextView).text =
                    searchObject.from
            } else {
                (findViewById<View>(R.id.paymentdepCityName) as CustomFontTextView).text =
                    searchObject.from
            }
        }

        if (findViewById<View?>(R.id.paymentarrCityName) != null) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                (findViewById<View>(R.id.paymentarrCityName) as CustomFontTextView).text =
                    searchObject.to
            } else {
                (findViewById<View>(R.id.paymentarrCityName) as CustomFontTextView).text =
                    searchObject.to
            }
        }

        val directionImageView = findViewById<ImageView>(R.id.paymentdirectionImageView)
        directionImageView.setBackgroundResource(R.drawable.ic_one_way_arrow_header)
        // Return journeys get the double arrow and the return row.
        if (mPreferencesManager.journeyType.equals(
                mContext?.getString(R.string.return_date),
                ignoreCase = true
            )
        ) {
            directionImageView.setBackgroundResource(R.drawable.ic_double_arrow_header)
            findViewById<RelativeLayout>(R.id.rl_return_trip).visibility = View.VISIBLE
        }
        // The departure date is copied from the stored search into preferences before it is
        // formatted; a decode failure keeps the old value.
        try {
            val mSearchObject: SearchObject? = Gson().fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
            if (mSearchObject != null) {
                mPreferencesManager.depDate = mSearchObject.depDate
            }

        } catch (e: java.lang.Exception) {

        }

        // English uses "dd MMM" and a comma; Arabic uses "d MMM" with the leading zero removed and
        // an Arabic comma.
        var depDateValue: String =
            Constants.getArabicPaymentDatetoString(
                "dd MMM",
                mPreferencesManager.depDate
            ) + ", "
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            depDateValue = Constants.getArabicPaymentDatetoString(
                "d MMM", AppUtils.removeZero(
                    mPreferencesManager.depDate
                )
            ) + "،" + " "
        }
        // Passenger count is adults plus children plus infants; the plural string is used above 1.
        val tPax: Int =
            searchObject.adults + searchObject.children + searchObject.infant

        if (tPax > 1) {
            (findViewById<View>(R.id.paymentpassengersCount) as CustomFontTextView).text =
                AppUtils.formatDoubleNumber(tPax.toLong()) + mContext?.getString(R.string.paxs) + ", "
        } else {
            (findViewById<View>(R.id.paymentpassengersCount) as CustomFontTextView).text =
                AppUtils.formatDoubleNumber(tPax.toLong()) + mContext?.getString(R.string.pax) + ", "
        }
        var classValue = mContext!!.getString(R.string.economy)
        // Class codes y, c and f set the class label; any other code leaves the label and keeps
        // economy for the summary.
        when (mPreferencesManager.classType.toLowerCase(Locale.ENGLISH)) {
            "y" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.economy)
                classValue = mContext!!.getString(R.string.economy)
            }
            "c" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.business)
                classValue = mContext!!.getString(R.string.business)
            }
            "f" -> {
                (findViewById<View>(R.id.paymenteconomy_selection) as TextView).text =
                    mContext!!.getString(R.string.first)
                classValue = mContext!!.getString(R.string.first)
            }
        }

        // Summary line: date, passenger count with the pax string, then class, joined with the
        // language's comma.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val str = depDateValue + AppUtils.formatDoubleNumber(tPax.toLong()) + mContext!!.getString(
                R.string.pax
            ) + "،" + " " + classValue
            (findViewById<View>(R.id.paymentcalendar) as TextView).text = str
        } else {

            val str =
                depDateValue + AppUtils.formatDoubleNumber(tPax.toLong()) + mContext!!.getString(
                    R.string.pax
                ) + ", " + classValue
            (findViewById<View>(R.id.paymentcalendar) as TextView).text = str
        }
    }

    /**
     * Reads all screen data: airline list and route info first, then the bundle named by the
     * intent's bundleData id. A missing bundle finishes the activity. fillingUiFromBundleData runs
     * last because it needs mJsonObject, mflightsBeans and the gateway list set here.
     */
    private fun gettingValuesFromIntent() {
        var mFlightsSearchResultsBean: ArrayList<AllAirlineBean>? = null
        if ((mContext!!.applicationContext as Application)
                .getAllAirlines() != null
        ) {
            mFlightsSearchResultsBean =  (mContext!!.applicationContext as Application)
                .getAllAirlines() as ArrayList<AllAirlineBean>
        }
        // Route info needs only Application data, so it runs before the bundle check.
        displayingSelectedRouteInfo(mFlightsSearchResultsBean)
        if (intent != null && intent.extras != null) {
            val keyID = intent.getIntExtra("bundleData", -1)
            // The id from the intent extra selects the bundle stored by the previous screen; a
            // missing extra gives -1.
            val bundle: Bundle? = PassingPaymentDataIPC.get().getLargeData(keyID)
            if (bundle == null) {
                finish()
                return
            }
            if (bundle!!.getString("trans_amt") != null) {

                transactionAmout = bundle.getDouble("trans_amt")
                if (transactionAmout > 0)
                    isTransactionAdded = true
            }
            if (bundle.getString("bicstr") != null) {
                bicStr = bundle.getString("bicstr")
            }
            if (bundle.getStringArrayList("madaBinSeriesList") != null) {
                mmadaBinSeriesList = bundle.getStringArrayList("madaBinSeriesList")
            }
            // Flags and amounts with defaults; missing keys give false or 0.
            seatSelectionAvail = bundle.getBoolean("seat_selection_avail", false)
            mSamsungPayErrorcCode = bundle.getInt("samsungPayErrorCode", 0)
            pgResponseTime = bundle.getInt("PG Response Time", 0)
            isWhatsAppOpted = bundle!!.getBoolean("iswhatsappopted", false)
            whatsAppAmount = bundle!!.getDouble("whatsappamount", 0.0)
            additionalBgPrice = bundle!!.getDouble("additionalbgprice", 0.0)
            if (bundle.getString("additionalbg") != null) {
                additionalBg = bundle!!.getString("additionalbg").toString()
            }
            if (bundle.getString("samsungPayStatus") != null) {
                mSamsungPayStatus = bundle.getString("samsungPayStatus")
            }
            mVisaDiscountAmount = bundle.getDouble("visaDisCountAmount", 0.0)
            mActualAmount = bundle.getDouble("originalPassingPrice", 0.0)
            mIsVisaCheckoutOffer = bundle.getBoolean("isVisaCheckoutFlight", false)
            mAfterDiscountFromBaseFare = bundle.getDouble("originalFare", 0.0)
            isFireBaseFareJump =
                bundle.getString("isFireBaseFareJump", FirebaseConstants.NO)
            misCouponApplied = bundle.getBoolean("isCouponApplied", false)
            // Coupon code and type are read only when a coupon is applied.
            if(misCouponApplied){
                if (bundle.getString("couponcode") != null) {
                    couponCode = bundle.getString("couponcode").toString()
                    couponType = bundle.getString("coupontype")
                }
            }

            if (bundle.getString("bankoffercouponcode") != null) {
                mBankOfferCode = bundle.getString("bankoffercouponcode")
            }
            if (bundle.getString("payment_pnrjson") != null) {
                mJsonObject = JSONObject(bundle.getString("payment_pnrjson")!!)
            }
            bankOfferCouponAmount = bundle.getDouble("bankOfferCouponAmount", 0.0)
            if (bundle.getString("bankofferbinseries") != null) {
                bankOfferBinSeries = bundle.getString("bankofferbinseries")
            }
            if (bundle.getString("bankOfferCouponCurrency") != null) {
                bankOfferCouponCurrency = bundle.getString("bankOfferCouponCurrency")
            }
            mIsBankOffer = bundle.getBoolean("isBankOfferAvail", false)
            if (bundle.getString("bankOfferCouponMsg") != null) {
                mBankOfferCouponMsg = bundle.getString("bankOfferCouponMsg")
            }


            if (bundle.getString("paymentemail") != null) {
                emailAddress = bundle.getString("paymentemail")
            }
            if (bundle.getString("phonenumber") != null) {
                phoneNumber = bundle.getString("phonenumber")
            }

            if (bundle.getString("visacheckoutMessage") != null) {
                mVisaCheckoutMessage = bundle.getString("visacheckoutMessage")
            }
            // The fare quote is decoded from preferences, not from the bundle.
            mflightsBeans = Gson().fromJson(
                mPreferencesManager.fareQuoteFlightSpecificBean,
                QuotaFareFlightSpecificResultBean::class.java
            )
            if (bundle!!.getString("totalpriceinvovm") != null) {
                totalPriceInfoVm = JSONObject(bundle.getString("totalpriceinvovm")!!)
            }

            cancellationFee = bundle.getDouble("cancellationFee", 0.0)
            itinaryChangeFee = bundle.getDouble("itinaryChangeFee", 0.0)

            mCfarAmt = bundle.getDouble("cfar", 0.0)
            if (bundle.getString("mBrbCurrency") != null) {
                mBrbCurrency = bundle.getString("mBrbCurrency")!!
            }
            mBrbAmount = bundle.getDouble("mBrbAmount", 0.0)

            onlineCheckin = bundle.getBoolean("onlineCheckin", false)
            onlineCheckinAmt = bundle.getDouble("onlinechamt", 0.0)
            if (bundle.getString("reviewbookingprice") != null) {
                reviewBookingPrice = bundle.getString("reviewbookingprice").toString()
            }

            isItPaynow = bundle.getBoolean("isitpaynow", false)
            if (bundle.getString("couponprice") != null) {
                couponPrice = bundle.getString("couponprice").toString()
            }
            // Travellers are copied from Application, and its list is then replaced by an empty
            // one, so they are handed over once.
            if ((applicationContext as Application).appTravellersList != null) {
                if ((applicationContext as Application).appTravellersList.size > 0) {
                    travellersList =
                        (applicationContext as Application).appTravellersList as ArrayList<AdultBean>
                }
            }

            (applicationContext as Application).appTravellersList = ArrayList<AdultBean>()

            fareDiffernce = bundle.getDouble("faredifference", 0.0)
            // The gateway list must be in the bundle as a serialized ArrayList; otherwise the cast
            // throws and onCreate's catch prints it.
            mmPaymentGateWayBeen =
                bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>
            if (bundle.getString("supplierId") != null) {
                supplierId = bundle.getString("supplierId")
            }
            if (bundle.getString("username") != null) {
                userName = bundle.getString("username") ?: ""
            }
            fillingUiFromBundleData(bundle)
        }
    }

    /**
     * Second half of bundle handling: the booking JSON copy, the bank offer currency fallback,
     * booking ids, total price info, screen analytics, push tag cleanup, the first total and the
     * gateway list. It needs mJsonObject and mflightsBeans from gettingValuesFromIntent.
     */
    private fun fillingUiFromBundleData(bundle: Bundle) {

        if (bundle.getString("payment_pnrjson") != null) {
            mmJsonObject = JSONObject(bundle.getString("payment_pnrjson")!!)
        }

        if (bankOfferCouponCurrency == null) {
            bankOfferCouponCurrency = mPreferencesManager.displayCurrency
        }

        try {
            // Missing pnr or pnrId keys are printed and leave both null.
            pnr = mJsonObject?.getString("pnr")
            pnrID = mJsonObject?.getString("pnrId")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The booking's total price info replaces the fare quote's fare-jump price bean when
        // present.
        if (!mJsonObject!!.isNull(FlightsApiConstants.RESPONSE_TOTALPRICEINFO)) {
            mflightsBeans!!.pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean =
                PaymentInfoUtils(mContext!!).pnrFarejumpparseTotalPriceInfoVMBean(
                    mJsonObject!!.getJSONObject(FlightsApiConstants.RESPONSE_TOTALPRICEINFO),
                    mPreferencesManager
                )
        }
        WebEngage.get().analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_PG)

        // If several gateways have card type checkout, the last one wins.
        for (i in 0 until mmPaymentGateWayBeen!!.size) {
            if (mmPaymentGateWayBeen!![i].getCardType()
                    .equals("checkout", ignoreCase = true)
            ) {
                checkoutPaymentGatewayBean = mmPaymentGateWayBeen!![i]
            }
        }


        // Removes the pay-click tag set by the gateway handlers, so each visit starts without it.
        OneSignal.getTags(object : OneSignal.OSGetTagsHandler {
            override fun tagsAvailable(tags: JSONObject?) {
                val newTagsToDeleteList: ArrayList<String> = ArrayList()
                if (tags != null) {
                    if (!tags.isNull("Clicked on Pay ")) {
                        newTagsToDeleteList.add("Clicked on Pay ")
                    }
                    if (newTagsToDeleteList.size > 0) {
                        OneSignal.deleteTags(newTagsToDeleteList)
                    }
                }
            }
        })
        // First amount for the dialogs, before any charge or wallet.
        if (mmJsonObject != null) {
            if (!mmJsonObject!!.isNull("finalAmount")) {
                finalAmountToPricedialog = mmJsonObject!!.getDouble("finalAmount")
            }
        }
        totalAmountPayablePrice = findViewById(R.id.totalAmountPayablePrice)

        findViewById<TextView>(R.id.webviewPaymenttermsconditons).setOnClickListener {
            AppUtils.termsConditions(mContext)
        }
        try {
            var currencyStr = ""
            // Arabic shows the Arabic currency name and stops at the first match; no match leaves
            // the label empty.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                for (i in (mContext!!.applicationContext as Application).currencyBeanList){
                    if (i.currency.equals(mmJsonObject?.getString("currency"), ignoreCase = true)) {
                        currencyStr = i.currency_Arb
                        break
                    }
                }
            } else {
                currencyStr = mmJsonObject!!.getString("currency")
            }
            // First total shown: finalAmount with no charges, wallet or offer.
            finalAmount = mJsonObject!!.getString("finalAmount").toDouble()
            settingFinalAmountPayable(currencyStr, finalAmount)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        gateWayListView = findViewById<RecyclerView>(R.id.paymentGatewaysList)
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        gateWayListView?.layoutManager = layoutManager

        // Needs the layout manager set above and mmJsonObject parsed.
        preparingPaymentGatewaysList()

    }

    /**
     * Sorts and filters the payment gateways, computes the maximum transaction charge
     * and builds the gateway adapter for the list view.
     */
    @Throws(JSONException::class)
    private fun preparingPaymentGatewaysList() {
        // The saved-card request starts first; its answer reads filteredPaymentGateWayBeanList to
        // choose a host gateway.
        val obj = JsonObject()
        obj.addProperty("LoginEmail", mPreferencesManager.profileUserMail)
        obj.addProperty("TokenId", ConfigUtils.getTokenId(mContext!!))
        paymentPresenter!!.getCustomerSaveCard(mContext!!, obj)

        val util = EWalletTransactionUtil()
        // Sorts by display order, then drops gateways the filter rejects for the retry flags, BIN
        // list, Samsung Pay status, instalment data and minimum, and the booking amount.
        filteredPaymentGateWayBeanList = util.sortByDisplayOrderExpandableList(mmPaymentGateWayBeen!!, true)
        val util1 = EWalletTransactionUtil()
        val flightsMadaTryAgainStatus = mPreferencesManager.getFlightsMadaTryAgainStatus()
        val ccAvenueTryAgainStatus = mPreferencesManager.getCCAvenueTryAgainStatus()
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

        // Only the first row is opened and preselected, and only when its card type is a card-form
        // type; the comparison ignores case.
        for (i in 0 until filteredSize) {
            if (i == 0) {
                filteredPaymentGateWayBeanList!![i].isSlideDown = listOf(
                        "checkout", "rehlatpg", "ccavenue", "Tap", "MyFatoorah",
                        "mada", "mada_tap", "mada_myfatoorah").any {
                    it.equals(filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH), ignoreCase = true)
                }

                filteredPaymentGateWayBeanList!![i].isCardTypeSelected = listOf(
                        "checkout", "rehlatpg", "ccavenue", "Tap", "MyFatoorah",
                        "mada", "mada_tap", "mada_myfatoorah").any {
                    it.equals(filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH), ignoreCase = true)
                }
            }
        }
        val ccPaymentList: MutableList<PaymentGateWayBean> = ArrayList()
        val transactionCharges:  MutableList<Double> = ArrayList()
        val finalAmount = mmJsonObject!!.getDouble("finalAmount")

        var rehlatCalc: PaymentGateWayBean? = null
        // Every charge item of every gateway scanned goes into one list, and maxtrans is its
        // largest card charge plus markup. Example: items giving 4 + 1 and 3 + 0 make maxtrans 5.
        for (paymentGateWay in mmPaymentGateWayBeen!!) {
            if (paymentGateWay.transactionCharges != null && paymentGateWay.transactionCharges!!.isNotEmpty()) {
                for (charge in paymentGateWay.transactionCharges!!) {
                    val (maxAmount, serviceChargeAmount) = transactionChargesCalculation(charge, finalAmount)
                    val maxTrans: Double = maxAmount + serviceChargeAmount
                    transactionCharges.add(maxTrans)
                }
            }

            if (transactionCharges.size > 0) {
                maxtrans = Collections.max(transactionCharges)
                println("--------transaction charges list-->>$transactionCharges-->>${maxtrans}")
            }

            // A TAP gateway for KWD or SAR users becomes the calculation gateway and ends the
            // scan, so maxtrans covers only gateways up to it.
            if (paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("TAP", ignoreCase = true)) {
                if (mPreferencesManager.currencyType.equals("KWD", ignoreCase = true) ||
                        mPreferencesManager.currencyType.equals("SAR", ignoreCase = true)) {
                    rehlatCalc = paymentGateWay
                    break
                }
            }

            // Checkout and ccavenue gateways are candidates for the calculation gateway.
            if (paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) ||
                    paymentGateWay.cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)) {
                ccPaymentList.add(paymentGateWay)
            }
        }

        // Without a TAP match, the candidate with the lowest display order is used; with no
        // candidates, the adapter gets null.
        if (ccPaymentList.isNotEmpty() && rehlatCalc == null) {
            rehlatCalc = EWalletTransactionUtil().sortByDisplayOrderExpandableList(ccPaymentList, true)[0]
        }
        // Final order is by displayOrder; the preselect flags above were set on the first row of
        // the earlier order and travel with their beans.
        filteredPaymentGateWayBeanList = filteredPaymentGateWayBeanList!!.sortedWith(compareBy { it.displayOrder }).toMutableList()
        // The adapter receives the rows, every callback, the pay controls it toggles, and the
        // current wallet, offer and price-lock values; plain values are copied at this point, so
        // later changes need the adapter's setters.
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
        // Selects row 0 with no saved card opted.
        paymentGateWayAdapter!!.setRowIndexPosition(0, false)
    }

    /**
     * Returns the card charge and the markup of one charge item on amount fm, for the maxtrans
     * estimate. The markup is held to pgMarkupMaxCapping; the card charge is returned without a
     * cap. Example: fm 200, Percent 2 gives 4; markup Percent 1 gives 2, capped at 1.5; a 0.5
     * coupon percent adds 1; the result is (4, 2.5).
     */
    private fun transactionChargesCalculation(
        transactionCharge: TransactionChargesItem,
        fm: Double,
    ): Pair<Double, Double> {
        val transactionCharges = if (transactionCharge.getChargeType() == "Percent") {
            transactionCharge.getChargeValue() * fm / 100
        } else {
            transactionCharge.getTransctionChargeInUserCurrency()
        }
        var pgMarkUpValue = if (transactionCharge.getPgMarkupValueType() == "Percent") {
            transactionCharge.getPgMarkupValue() * fm / 100
        } else {
            transactionCharge.getPgMarkupValue()
        }
        if (pgMarkUpValue > transactionCharge.getPgMarkupMaxCapping()) {
            pgMarkUpValue = transactionCharge.getPgMarkupMaxCapping().toDouble()
        }
        // Also writes the coupon charge on Application, replacing the value a charge callback
        // stored earlier.
        val extraConvenienceChargeOfCoupon =
            (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
        if (extraConvenienceChargeOfCoupon > 0 && extraConvenienceChargeOfCoupon < 100) {
            val cChargesOfCoupon = fm * extraConvenienceChargeOfCoupon / 100
            (Application.context!!.applicationContext as Application)
                .extraConvenienceChargeOfCoupon_valve = cChargesOfCoupon
            pgMarkUpValue += cChargesOfCoupon
        }
        return Pair(transactionCharges, pgMarkUpValue)
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Fills the outbound and return cards from Application's result bean: stops, airline logo and
     * name, and journey times. Nothing is shown when the bean is null.
     */
    private fun displayingSelectedRouteInfo(mFlightsSearchResultsBean: ArrayList<AllAirlineBean>?) {
        if ((mContext!!.applicationContext as Application).resultBean != null) {
            val resultBean = (mContext!!.applicationContext as Application).resultBean
            if (resultBean!!.outBoundFlightDetails != null) {
                val onward: List<OutBoundFlightDetailBean>? = resultBean!!.outBoundFlightDetails
                val mStopsTextView = findViewById<TextView>(R.id.triptypetext)
                mStopsTextView.visibility = View.VISIBLE
                // Stops are segments minus one; a single segment shows non-stop.
                val mStopsCn = resultBean!!.outBoundFlightDetails!!.size - 1
                if (mStopsCn > 0) {
                    mStopsTextView.text =
                        AppUtils.formatNumber(mStopsCn) + " " + mContext!!.getString(R.string.stops)
                } else {
                    mStopsTextView.text = mContext!!.getString(R.string.non_stop)
                }
                if (onward != null && !onward.isEmpty()) {
                    val obj = onward.get(0)
                    // The logo URL is two resource parts around the airline code.
                    val imageUrl =
                        mContext!!.getString(R.string.imageurl_path1) + obj.airV + mContext!!.getString(
                            R.string.imageurl_path2
                        )
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        imageUrl,
                        findViewById<ImageView>(R.id.airlineimage),
                        R.mipmap.multiairline
                    )
                    // The airline name is written for every matching code; Arabic uses
                    // airlineNameArb.
                    if (mFlightsSearchResultsBean != null) {
                        val mFlightsSearchResultsBeanCn = mFlightsSearchResultsBean.size
                        for (j in 0 until mFlightsSearchResultsBeanCn) {
                            if (obj.airV.equals(
                                    mFlightsSearchResultsBean[j].airLineCode,
                                    ignoreCase = true
                                )
                            ) {
                                if (LocaleHelper.getLanguage(mContext) == "ar") {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext).text =
                                        obj.airlineNameArb
                                } else {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext).text =
                                        obj.airlineName
                                }
                            }
                        }
                    }
                    // Times run from the first segment's start to the last segment's end.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                        val fromTimeText = Constants.getArabic24HoursFormat(mContext, obj.startTm)
                        val toTimeText = Constants.getArabic24HoursFormat(
                            mContext, onward.get(onward.size - 1).endTm
                        )
                        findViewById<CustomFontTextView>(R.id.journeytimetext).setText(
                            "$fromTimeText - $toTimeText"
                        )
                    } else {
                        // Non-Arabic times split the HHmm text after two characters, so "0930"
                        // becomes "09 : 30".
                        val fromTime =
                            obj.startTm!!
                                .substring(0, 2) + " : " + obj.startTm!!
                                .substring(2, obj.startTm!!.length)
                        val toTime =
                            onward.get(onward.size - 1).endTm!!
                                .substring(0, 2) + " : " + onward.get(onward.size - 1).endTm!!
                                .substring(2, onward.get(onward.size - 1).endTm!!.length)

                        findViewById<CustomFontTextView>(R.id.journeytimetext).setText(
                            "$fromTime - $toTime"
                        )
                    }
                }
            }

            // The return card follows the same rules with the inbound segments.
            if (resultBean.inBoundFlightDetails != null) {
                val inBound = resultBean.inBoundFlightDetails
                val mStopsTextView = findViewById<TextView>(R.id.triptypetext_return)
                mStopsTextView.visibility = View.VISIBLE
                val mStopsCn = resultBean.inBoundFlightDetails!!.size - 1
                if (mStopsCn > 0) {
                    mStopsTextView.text =
                        AppUtils.formatNumber(mStopsCn) + " " + mContext!!.getString(R.string.stops)
                } else {
                    mStopsTextView.text = mContext!!.getString(R.string.non_stop)
                }
                if (inBound != null && !inBound.isEmpty()) {
                    val obj = inBound[0]
                    val imageUrl =
                        mContext!!.getString(R.string.imageurl_path1) + obj.airV + mContext!!.getString(
                            R.string.imageurl_path2
                        )
                    AppUtils.glideImageLoadMethod(
                        mContext,
                        imageUrl,
                        findViewById<ImageView>(R.id.airlineimage_return),
                        R.mipmap.multiairline
                    )
                    if (mFlightsSearchResultsBean != null) {
                        val mFlightsSearchResultsBeanCn = mFlightsSearchResultsBean.size
                        for (j in 0 until mFlightsSearchResultsBeanCn) {
                            if (obj.airV.equals(
                                    mFlightsSearchResultsBean[j].airLineCode,
                                    ignoreCase = true
                                )
                            ) {
                                if (LocaleHelper.getLanguage(mContext) == "ar") {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext_return).text =
                                        obj.airlineNameArb
                                } else {
                                    findViewById<CustomFontTextView>(R.id.airlinenametext_return).text =
                                        obj.airlineName
                                }
                            }
                        }
                    }
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        val fromTimeText = Constants.getArabic24HoursFormat(mContext, obj.startTm)
                        val toTimeText = Constants.getArabic24HoursFormat(
                            mContext, inBound.get(inBound.size - 1).endTm
                        )
                        findViewById<CustomFontTextView>(R.id.journeytimetext_return).setText(
                            "$fromTimeText - $toTimeText"
                        )
                    } else {
                        val fromTime =
                            obj.startTm!!
                                .substring(0, 2) + " : " + obj.startTm!!
                                .substring(2, obj.startTm!!.length)
                        val toTime =
                            inBound.get(inBound.size - 1).endTm!!
                                .substring(0, 2) + " : " + inBound.get(inBound.size - 1).endTm!!
                                .substring(2, inBound.get(inBound.size - 1).endTm!!.length)
                        findViewById<CustomFontTextView>(R.id.journeytimetext_return).setText(
                            "$fromTime - $toTime"
                        )
                    }
                }
            }
        }

    }

    /**
     * Converts the payable into the currency of the gateway's first credential before the card
     * payment; it shows an overlay progress that both callback paths hide.
     */
    private fun ccAvenuePaymentCurrencyConversion(
        ccAvenuePaymentGateWayBean: PaymentGateWayBean,
        pgFinalAmount: String,
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        crd: CRD,
    ) {
        try {
            AppUtils.overlayShowProgressBar(mContext)
            val mAllCurrencyConversionParam = JSONObject()
            mAllCurrencyConversionParam.put("InputCurrency",
                mPreferencesManager.currencyType
            )
            mAllCurrencyConversionParam.put(
                "OutPutCurrency",
                ccAvenuePaymentGateWayBean.paymentGatewayCredentials!![0].currency
            )
            //changes for price lock
            if (isPriceLockSel) {
                mAllCurrencyConversionParam.put(
                    "InputAmount",
                    priceLockAmount.toString() + ""
                )
            } else {
                mAllCurrencyConversionParam.put(
                    "InputAmount",
                    pgFinalAmount + ""
                )
            }
            // The callback carries the card and the unconverted amount through to
            // navigateToCCAvenuePaymentActivity.
            mCallBackItem.httpCurrencyConversionCallBack =
                getHttpCurrencyCCAvenueConversionCallBack(
                    supplierId, userName, bankOfferCode, crd, pgFinalAmount
                )
            val url = mContext!!.getString(R.string.api_currencyconversion)
            // Version number sent as the request's version argument.
            val api_secret = ConfigUtils.getVersionNumber(mContext)
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                mAllCurrencyConversionParam, url, 15, api_secret
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpCurrencyCCAvenueConversionCallBack(
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        crd: CRD,
        pgFinalAmount: String,
    ): CallBackUtils.HttpCurrencyConversionCallBack {
        // Success opens the card activity with the converted amount as pgFinalAmount and the
        // original amount as userCurrencyAmount. Example: 100 converted with a factor of 3.3
        // passes 330, the converted currency and "3.3".
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    val userCurrency = jsonObject.getString("currency")
                    val userCurrencyAmount = jsonObject.getString("convertedAmt")
                    val userCurrencyConversionRate =
                        jsonObject.getString("conversionFactor")
                    navigateToCCAvenuePaymentActivity(
                        supplierId,
                        userName,
                        userCurrencyAmount.toDouble(),
                        bankOfferCode,
                        userCurrency,
                        userCurrencyConversionRate,
                        crd,
                        pgFinalAmount.toDouble()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * An error only hides the progress; the user stays on this screen.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }

        }
    }

    private fun getHttpCurrencyEppConversionCallBack(): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            /**
             * Stores the converted minimum and rebuilds the gateway list, so instalments are
             * filtered against it.
             */
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                try {
                    eppMinimumCurrency =
                        jsonObject.getString("convertedAmt").toDouble()

                    preparingPaymentGatewaysList()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
            }

        }
    }

    /**
     * Passes the booking JSON and card state to the adapter's checkout setup when the row's
     * gateway has credentials. Without credentials it does so only for an instalment plan that
     * carries no transaction charges; otherwise nothing happens.
     */
    private fun callingCheckOutPaymentGateWay(
        position: Int,
        jsonObject: JSONObject,
        isBankOffer: Boolean,
        viewHolder: RecyclerPaymentGatewayAdapter.ViewHolder,
        getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?,
    ) {
        val paymentGatewayCredentials =
            filteredPaymentGateWayBeanList!![position].paymentGatewayCredentials
        if (paymentGatewayCredentials != null && paymentGatewayCredentials.size > 0) {
            // Tints the BIN error close icon when the layout has one.
            var binErrorMsgCloseImg = findViewById<ImageView>(R.id.checkout_bin_failed_message_closeicon)
            if (binErrorMsgCloseImg != null) {
                binErrorMsgCloseImg.setColorFilter(Color.DKGRAY)
            }
            paymentGateWayAdapter!!.setCheckouPaymentValues(
                jsonObject,
                position,
                pnrID,
                getCheckOutFailedStatusListener(),
                isBankOffer, viewHolder, mmadaBinSeriesList
            )
        } else {
            if (getAllPayInstallmentsDetailsDTO != null && !getAllPayInstallmentsDetailsDTO!!.transactionChargesApplicable!!) {
                paymentGateWayAdapter!!.setCheckouPaymentValues(
                    jsonObject,
                    position,
                    pnrID,
                    getCheckOutFailedStatusListener(),
                    isBankOffer,
                    viewHolder, mmadaBinSeriesList

                )
            }
        }
    }

    /**
     * Any checkout failure rebuilds the gateway list; the BIN dialog argument is not used.
     */
    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener {
        return CallBackUtils.GetCheckOutFailedStatusListener { isCheckOutFailedStatus, mBinDialog ->
            refillingPaymentGateway(
                isCheckOutFailedStatus
            )
        }
    }

    /**
     * Rebuilds the gateway list after a failed attempt: filter first with the failure flag in the
     * card retry slot, then sort, preselect the first row, reload saved cards, recompute maxtrans,
     * pick the calculation gateway, move the selected row to the top and create a new adapter.
     */
    private fun refillingPaymentGateway(isCheckOutFailedStatus: Boolean) {
        // A rebuilt list starts without a bank offer.
        isBankOfferApplied = false
        val eWalletTransactionUtil = EWalletTransactionUtil()
        // isCheckOutFailedStatus takes the place of the card retry status used in
        // preparingPaymentGatewaysList.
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
        // Same card-form preselect as preparingPaymentGatewaysList, on row 0 only.
        for (position in filteredPaymentGateWayBeanList!!.indices) {
            if (position == 0) {
                filteredPaymentGateWayBeanList!![position].isSlideDown = (filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(
                    Locale.ENGLISH).equals("checkout", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("rehlatpg", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("Tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("MyFatoorah", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)
                        || filteredPaymentGateWayBeanList!![position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_myfatoorah", ignoreCase = true))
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
        // Saved cards are fetched again so their adapter is rebuilt against the new list.
        val jsonObject = JsonObject()
        jsonObject.addProperty("LoginEmail", mPreferencesManager.profileUserMail)
        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext!!))
        paymentPresenter!!.getCustomerSaveCard(mContext!!, jsonObject)


        // ccAvenue Card
        val ccAvenueCardList = ArrayList<PaymentGateWayBean>()
        var ccAvenueGateway: PaymentGateWayBean? = null
        val transactionCharges = ArrayList<Double>()


        // maxtrans and the calculation gateway follow the same scan as
        // preparingPaymentGatewaysList.
        val finalAmount = mmJsonObject!!.getDouble("finalAmount")
        for (paymentGateWayBean in mmPaymentGateWayBeen!!) {
            if (paymentGateWayBean.transactionCharges != null
                && !paymentGateWayBean.transactionCharges!!.isEmpty()
            ) {
                for (transactionCharge in paymentGateWayBean.transactionCharges!!) {
                    val pairValue = transactionChargesCalculation(transactionCharge, finalAmount)
                    transactionCharges.add(pairValue.first + pairValue.second)
                }
            }
            if (transactionCharges.size > 0) {
                maxtrans = Collections.max(transactionCharges)
                println("--------transaction charges list-->>$transactionCharges-->>$maxtrans")
            }
            if (paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)
                || paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
            ) {
                ccAvenueCardList.add(paymentGateWayBean)
            }
            if ((paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true)
                        && (mPreferencesManager.currencyType.equals("kwd", ignoreCase = true)
                        || mPreferencesManager.currencyType.equals("SAR", ignoreCase = true)))
            ) {
                ccAvenueGateway = paymentGateWayBean
                break
            }

        }
        if (ccAvenueCardList.isNotEmpty() && ccAvenueGateway == null) {
            ccAvenueGateway = EWalletTransactionUtil().sortByDisplayOrderExpandableList(ccAvenueCardList, true)[0]
        }
        // Keep the selected gateway at the top
        filteredPaymentGateWayBeanList = filteredPaymentGateWayBeanList!!.sortedWith(compareBy { !it.isCardTypeSelected }).toMutableList()
        // The list view gets the new adapter; the saved-card adapter is linked to it only when the
        // next saved-card answer arrives.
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

        gateWayListView!!.adapter = paymentGateWayAdapter
        // Starts on row 0, the selected gateway after the sort above, with no saved card opted.
        paymentGateWayAdapter!!.setRowIndexPosition(0, mIsSavedCardOpted = false)

    }

    /**
     * Starts Samsung Pay for a row. Offline shows the network dialog. When the status is ready it
     * computes charges for the first charge item on finalAmount, stores them as the current
     * charges and opens the payment sheet; codes -357 and -356 open the update and activation
     * pages, and anything else does nothing.
     */
    private fun sPayTransaction(position: Int) {
        if (AppUtils.isOnline(mContext)) {
            val finalAmount = mmJsonObject!!.getDouble("finalAmount")
            OneSignal.sendTag("Clicked on Pay ", "Samsungpay")
            if (mSamsungPayStatus.equals("ready", ignoreCase = true)) {
                configureWebEngageCart1Keys(filteredPaymentGateWayBeanList!![position])
                var pgMarkupValue = 0.0
                var transctionChargeInUserCurrency = 0.0
                if (filteredPaymentGateWayBeanList!![position].transactionCharges != null && filteredPaymentGateWayBeanList!![position].transactionCharges!!.isNotEmpty()) {
                    val transactionChargesItem = filteredPaymentGateWayBeanList!![position].transactionCharges!![0]
                    transctionChargeInUserCurrency = transactionChargesItem!!.transctionChargeInUserCurrency
                    // Percent replaces the flat charge with a share of finalAmount.
                    if (transactionChargesItem.chargeType.equals("Percent", true)) {
                        transctionChargeInUserCurrency =
                            finalAmount * transactionChargesItem.chargeValue / 100
                    }
                    // Caps here apply without a check for 0, so a cap of 0 removes any charge or
                    // markup.
                    if (transctionChargeInUserCurrency > transactionChargesItem.cardChargesMaxCapping) {
                        transctionChargeInUserCurrency =
                            transactionChargesItem.cardChargesMaxCapping.toDouble()
                    }
                    pgMarkupValue = transactionChargesItem.pgMarkupValue
                    if (transactionChargesItem.pgMarkupValueType.equals("Percent", true)) {
                        pgMarkupValue = transactionChargesItem.pgMarkupValue * finalAmount / 100
                    }
                    if (pgMarkupValue > transactionChargesItem.pgMarkupMaxCapping) {
                        pgMarkupValue = transactionChargesItem.pgMarkupMaxCapping.toDouble()
                    }

                    // this fees is for if we have set any convenience fees on cupon
                    val `val` = (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon
                    // A percentage strictly between 0 and 100 of finalAmount; the value is also
                    // stored on Application for the failure report.
                    if (`val` > 0 && `val` < 100) {
                        val new_valve = `val` * finalAmount / 100
                        (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve =
                            new_valve
                        pgMarkupValue += new_valve.toDouble()
                    }
                }
                findViewById<View>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                if (transctionChargeInUserCurrency > 0) {
                    findViewById<View>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                    findViewById<View>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                        View.GONE
                    isTransactionAdded = true
                } else {
                    isTransactionAdded = false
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
                // Stored like the other charge callbacks, so the wallet-off branch and the card
                // activity see them.
                oldPGAmount = pgMarkupValue
                oldTransactionAmount = transctionChargeInUserCurrency
                pgAmount = pgMarkupValue
                transactionAmout = transctionChargeInUserCurrency
                if (isPriceLockSel) findViewById<View>(R.id.paymentftrtransactionAdded).visibility =
                    View.GONE
                // Sheet amount text, e.g. 100.0 + 2.0 + 1.0 gives "103.0"; the wallet is not
                // deducted here.
                val amount = (finalAmount + transctionChargeInUserCurrency + pgMarkupValue).toString()
                // currency was set from preferences in onCreate and is read with !!.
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



    /**
     * Card payment entry. When the user currency is one of the gateway's currencies, the card
     * activity opens directly with factor "0.0" and either the lock fee or
     * finalAmountToPricedialog; otherwise the amount is converted first. A gateway with no
     * currency list does nothing.
     */
    private fun ccAvenuePaymentOnclick(
        supplierId: String,
        userName: String,
        bankOfferCode: String,
        ccAvenuePaymentGateWayBean: PaymentGateWayBean,
        crd: CRD?
    ) {
        if (ccAvenuePaymentGateWayBean.paymentGateWayCurrencies != null && !ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!!.isEmpty()) {
            var isEqualsCurrency = false
            // Case-insensitive search for the user currency.
            for (i in ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!!.indices) {
                val s = ccAvenuePaymentGateWayBean.paymentGateWayCurrencies!![i]
                if (mPreferencesManager.currencyType.equals(s, true)) {
                    isEqualsCurrency = true
                    break
                }
            }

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
                // Conversion starts from finalAmountToPricedialog, and the conversion method swaps
                // in priceLockAmount under pay later; crd is read with !!.
                ccAvenuePaymentCurrencyConversion(
                    ccAvenuePaymentGateWayBean,
                    finalAmountToPricedialog.toString(),
                    supplierId,
                    userName,
                    bankOfferCode,
                    crd!!
                )
            }
        }
    }

    /**
     * Packs booking, amount, card and charge data into a bundle and opens the card payment
     * activity with a cross-fade; the activity opens only for an amount above 0.
     */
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

        // Amount in the user currency, kept apart from input_amount, which may be the converted
        // one.
        bundle.putDouble("userCurrencyAmount", userCurrencyAmount)

        bundle.putString("input_currency", currency)
        bundle.putString("input_amount", pgFinalAmount.toString())
        bundle.putString("conversion_factor", conversionfactor)
        bundle.putString("bank_offer_coupon_code", "")
        bundle.putString("service_type", "FLIGHTS")

        // crd is read with !!; card number, expiry and CVV travel in the bundle.
        bundle.putString(AvenuesParams.CVV, crd!!.cvv)
        bundle.putString(AvenuesParams.CARD_NUMBER, crd.cardNumber)
        bundle.putString(AvenuesParams.EXPIRY_YEAR, crd.year)
        bundle.putString(AvenuesParams.EXPIRY_MONTH, crd.month)
        // Current markup and card charge from the last charge callback.
        bundle.putDouble(AvenuesParams.PGGAMEFEE, pgAmount)
        bundle.putDouble(AvenuesParams.CARDCHARGES, transactionAmout)
        bundle.putBoolean("ispricelock", isPriceLockSel)
        bundle.putDouble("pricelockamt", priceLockAmount)
        bundle.putDouble("maxtrans", maxtrans)
        var airlineCode = ""
        // Airline code of the first outbound segment, or empty.
        if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) airlineCode =
            mflightsBeans!!.outBoundflightDetails[0].airV!!
        bundle.putString("airlinecode", airlineCode)
        bundle.putString("ccavenuecoupon", couponCode)
        bundle.putBoolean("iscouponapply", misCouponApplied)
        // couponPrice must parse as a number.
        bundle.putDouble("ccavenuecouponprice", couponPrice.toDouble())

        // Display total with markup from the fare quote, read with !!.
        bundle.putDouble(
            "ccavenuesrpprice",
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!
        )

        // The offer amount is sent only when applied; otherwise 0.
        if (isBankOfferApplied) bundle.putDouble(
            "bankOfferCouponAmount",
            bankOfferCouponAmount
        ) else bundle.putDouble(
            "bankOfferCouponAmount",
            0.0
        )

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

    /**
     * Sends the WebEngage gateway-selected event with booking id, card type and gateway id, plus
     * nationality when known; pnrID must parse as an Int.
     */
    private fun configureWebEngageCart1Keys(paymentGateWayBean: PaymentGateWayBean) {
        val analytics = WebEngage.get().analytics()
        val params = HashMap<String, Any?>()
        params[WebEngageConstantKeys.FlightPGSelected.BOOKINGID] = pnrID!!.toInt()
        params[WebEngageConstantKeys.FlightPGSelected.PGNAME] = paymentGateWayBean.cardType!!
        params[WebEngageConstantKeys.FlightPGSelected.PGID] = paymentGateWayBean.id
        if ((mContext!!.applicationContext as Application).userNationality != null) {
            params[WebEngageConstantKeys.FlightCart2.Nationality] =
                (mContext!!.applicationContext as Application).userNationality
        }
        analytics.track(WebEngageConstantKeys.FlightPGSelected.FLIGHTPGSELECTED, params)
    }

    /**
     * Builds the payment URL for redirect gateways and hands it to
     * rehlatPgCheckoutPaymentCallBack, which opens the payment dialog. Only the first credential's
     * mobileUrl is used; a gateway without credentials does nothing and any failure is printed.
     */
    private fun paymentWebview(paymentGatewayBean: PaymentGateWayBean, mainJsonObject: JSONObject) {
        val paymentGatewayCredentiallst = paymentGatewayBean.paymentGatewayCredentials!!
        if (paymentGatewayCredentiallst.isNotEmpty()) {
            val paymentGatewayCredentialsItem = paymentGatewayCredentiallst[0]
            try {
                // Key JSON: language, encrypted PNR, no card token, product type, bank offer,
                // wallet flag, gateway name, price-lock state and maximum charge.
                val keyJson = JSONObject()
                keyJson.put("lang", LocaleHelper.getLanguage(mContext))
                keyJson.put("encyptedpnr", mainJsonObject.getString("encPnr"))
                keyJson.put("cardtoken", JSONObject.NULL)
                keyJson.put("type", "flight")
                var bankoffer = "false"
                // Paypal with a bank offer whose series mentions paypal sends "true-<amount>",
                // e.g. "true-5.0"; anything else sends "false".
                if (paymentGatewayBean.cardType.equals("paypal", true) && bankOfferCouponAmount != 0.0) {
                    if (bankOfferBinSeries!!.contains("paypal")) bankoffer =
                        "true-$bankOfferCouponAmount"
                }

                keyJson.put("bankoffer", bankoffer)
                keyJson.put("wallet", mPreferencesManager.flightsIsWalletCheckedStatus!!)
                keyJson.put("pgname", paymentGatewayBean.cardType!!.lowercase(Locale.ENGLISH))
                keyJson.put("cardtype", "")
                keyJson.put("ispricelock", isPriceLockSel)
                keyJson.put("pricelockamount", priceLockAmount)
                // maxtrans is sent only under pay later; pay now sends 0.
                if (isPriceLockSel) keyJson.put(
                    "maxtransactioncharge",
                    maxtrans
                ) else keyJson.put("maxtransactioncharge", 0.0)

                // The request payload is encrypted with a key built from the token id prefix
                var escapePnr: String = keyJson.toString()
                // The encryption key is the first six characters of the token id followed by a
                // fixed suffix; a token id shorter than six characters throws and the catch drops
                // the payment.
                escapePnr = CryptoHelper.encrypt(
                    escapePnr,
                    ConfigUtils.getTokenId(mContext)
                        .substring(0, 6) + "<ENCRYPTION_KEY_SUFFIX>"
                )
                // The cipher text is appended as the key query parameter.
                val mobileUrl = paymentGatewayCredentialsItem!!.mobileUrl + "?key=" + escapePnr
                // Called directly, so the dialog opens at once with the pgCardType set by the
                // click handler.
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

    /**
     * Starts a Fort payment: builds a SHA request phrase, requests an SDK token and posts it; the
     * answer goes to getHttpFortCallBack. Both currency arguments are EGP. No credentials restores
     * the pay button; a null phrase or token ends the call.
     */
    private fun fortPaymentGateway(mPaymentGateWayBeanList: PaymentGateWayBean) {
        val credentials = mPaymentGateWayBeanList.paymentGatewayCredentials
        if (credentials.isNullOrEmpty()) {
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            return
        }
        val bean =
            credentials[0]
        // The device id from the Fort SDK goes into both the phrase and the token request.
        val deviceId = FortSdk.getDeviceId(mContext!!)
        val strSHARequestphrase = AppUtils.SHACreation(
            mContext, mActivity, deviceId,
            mContext?.getString(R.string.fort_sdk_token)!!,
            bean.merchantIdentifier, bean.accessCode,
            bean.apiRequestUrl3D, "EGP",
            bean.phrase, "EGP"
        )
        if (strSHARequestphrase != null) {
            val sdkTokenRes = AppUtils.tokenRequest(
                strSHARequestphrase, deviceId,
                mContext?.getString(R.string.fort_sdk_token)!!,
                bean.merchantIdentifier, bean.accessCode,
                bean.apiRequestUrl3D, "EGP", "EGP"
                , mContext, mActivity
            )


            if (sdkTokenRes != null) {

                // currency is set from preferences again before use.
                currency =
                    mPreferencesManager.currencyType
                mCallBackItem.httpFortCallBack =
                    getHttpFortCallBack(
                        currency !!, "EGP",
                        bean.merchantIdentifier!!, bean.accessCode!!, mPaymentGateWayBeanList
                    )

                mHttpConnectionManager.postFortReuest(
                    mCallBackItem.httpFortCallBack,
                    sdkTokenRes, mContext!!.getString(R.string.api_fortmobile), 12, ConfigUtils.getVersionNumber(mContext)
                )

            }
        }
    }

    /**
     * Token answer handler. With a non-empty sdk_token it computes card charge and markup for the
     * first charge item, adds any coupon percentage to the card charge, stores the flags, and
     * opens FortPaymentActivity with finalAmount plus charges less wallet. A missing or empty
     * token shows the payment error dialog.
     */
    private fun getHttpFortCallBack(
        currency: String, currencyType: String,
        merchantIdentifier: String, accessCode: String,
        paymentGatewayBean: PaymentGateWayBean
    ): CallBackUtils.HttpFortCallBack {
        return object : CallBackUtils.HttpFortCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                var transactionCharge = 0.0
                var pgCharge = 0.0
                try {
                    val finalamt = mmJsonObject!!.getDouble("finalAmount")

                    if (!jsonObject.isNull("sdk_token")) {
                        val sdkToken = jsonObject.getString("sdk_token")
                        if (sdkToken.isNotEmpty()) {
                            if (paymentGatewayBean.transactionCharges != null && paymentGatewayBean.transactionCharges!!.isNotEmpty()) {
                                val transactionChargesItem =
                                    paymentGatewayBean.transactionCharges!![0]
                                // Example: finalamt 120, Percent 2 gives 2.4, a cap of 2 gives 2;
                                // a flat markup of 1; with no wallet the final price is 123.
                                transactionCharge =
                                    if (transactionChargesItem.chargeType == "Percent")
                                        finalamt * transactionChargesItem.chargeValue / 100
                                    else transactionChargesItem.transctionChargeInUserCurrency

                                // Caps apply without a check for 0.
                                if (transactionCharge > transactionChargesItem.cardChargesMaxCapping) {
                                    transactionCharge =
                                        transactionChargesItem.cardChargesMaxCapping.toDouble()
                                }

                                pgCharge =
                                    if (transactionChargesItem.pgMarkupValueType == "Percent")
                                        finalamt * transactionChargesItem.pgMarkupValue / 100
                                    else transactionChargesItem.pgMarkupValue

                                if (pgCharge > transactionChargesItem.pgMarkupMaxCapping) {
                                    pgCharge = transactionChargesItem.pgMarkupMaxCapping.toDouble()
                                }

                            }

                            val couponTransCharge =
                                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon

                            // A coupon may add an extra convenience charge, given as a percentage of the final amount
                            if (couponTransCharge > 0 && couponTransCharge < 100) {
                                // Here the coupon charge joins the card charge, not the markup.
                                val couponCharge = couponTransCharge * finalamt / 100
                                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve =
                                    couponCharge
                                transactionCharge += couponCharge
                            }

                            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE

                            if (transactionCharge > 0) {
                                isTransactionAdded = true
                                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                            } else {
                                isTransactionAdded = false
                                transactionCharge = 0.0
                            }

                            if (pgCharge > 0) {
                                isPgAdded = true
                                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.VISIBLE
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                            } else {
                                isPgAdded = false
                                pgCharge = 0.0
                            }

                            // set final price
                            val finalAmount =
                                finalamt + transactionCharge + pgCharge - walletPointValue


                            val mSdkToken = jsonObject.getString("sdk_token")
                            val bundle = Bundle()
                            // The price goes as text in the user currency; the output currency is
                            // EGP.
                            bundle.putString("selected_flight_final_price", finalAmount.toString())
                            bundle.putString(
                                "selected_flight_input_final_currency",
                                mPreferencesManager.currencyType
                            )
                            bundle.putString("merchant_identifier", merchantIdentifier)
                            bundle.putString("access_code", accessCode)
                            bundle.putString("selected_flight_output_final_currency", currencyType)
                            bundle.putString("bookingid", pnrID)
                            bundle.putString("supplierId", supplierId)
                            bundle.putString("traveller_name", userName)
                            bundle.putString("email_address", emailAddress)

                            bundle.putString("sdk_token", mSdkToken)
                            bundle.putString("currency", currency)
                            bundle.putString("pnrId", pnrID)
                            bundle.putString(
                                "product_type",
                                "flights"
                            )
                            bundle.putDouble("pgcharge", transactionCharge)
                            bundle.putDouble("pgmarkup", pgCharge)

                            bundle.putBoolean("ispricelock", isPriceLockSel)
                            bundle.putDouble(
                                "pricelockamt",
                                priceLockAmount
                            )

                            bundle.putDouble("maxtrans", maxtrans)

                            var airlinecode = ""

                            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                                airlinecode = mflightsBeans!!.outBoundflightDetails[0].airV!!
                            }

                            bundle.putString("airlinecode", airlinecode)

                            bundle.putString("ccavenuecoupon", couponCode)
                            bundle.putBoolean("iscouponapply", misCouponApplied)
                            bundle.putDouble("ccavenuecouponprice", couponPrice.toDouble())
                            bundle.putDouble(
                                "ccavenuesrpprice",
                                mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
                            )

                            CrossFadeUtils.crossFadeAnimation(
                                mActivity, FortPaymentActivity::class.java,
                                bundle, false, false
                            )
                        } else {
                            AppUtils.displayDialog(
                                mContext, mContext!!.getString(R.string.payment_error)
                            ).findViewById<View>(R.id.dialog_email_image).visibility =
                                View.GONE

                        }

                    } else {


                        AppUtils.displayDialog(
                            mContext, mContext!!.getString(R.string.payment_error)
                        ).findViewById<View>(R.id.dialog_email_image).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            /**
             * Error: hides progress, restores the pay text and shows the server's message.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE


                AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject))
                    .findViewById<View>(R.id.dialog_email_image).visibility = View.GONE
            }
        }
    }


    private fun paymentVisaCheckoutWebview(paymentGatewayBeanList: PaymentGateWayBean, jsonObject: JSONObject) {
        // get(0) requires at least one credential.
        val paymentGatewayRes: PaymentGatewayCredentialsItem = paymentGatewayBeanList.paymentGatewayCredentials!!.get(0)

        try {
            // Progress is hidden since the dialog takes over; pgResponseDate starts the timer for
            // the status event.
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE

            pgResponseDate = Date()

            pgCardType = paymentGatewayBeanList.cardType!!

            // The dialog gets the first credential's URLs, the booking JSON and
            // finalAmountToPricedialog as both amounts, with 0.0 between them.
            VisaCheckoutPaymentDialog(
                mContext, mActivity, paymentGatewayRes.mobileUrl,
                paymentGatewayRes.apiRequestUrl, jsonObject, mIsVisaCheckoutOffer,
                finalAmountToPricedialog, 0.0, finalAmountToPricedialog,
                mPreferencesManager.displayCurrency, rehlatPgCheckoutPaymentCallBack(),
                isPriceLockSel, priceLockAmount, maxtrans
            )


        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Samsung Pay - Start In-App Payment
     *
     * You call the startInAppPay API to make payment using Samsung Pay in-app.
     */
    private fun startInAppPayWithCustomSheet(currency: String?, convertedAmt: String?) {
        try {
            // Partner info carries the in-app payment service type and the service id from
            // resources.
            val mbundle = Bundle()
            mbundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), mbundle)
            val manager = PaymentManager(mContext, partnerInfo)

            // Order number: "APP", the session key without underscores, "FLGSPAY", then pnrID.
            val randomNum1 = "APP" + Constants.sessionKey1()!!.replace("_", "")+"FLGSPAY"+pnrID

            val paymentInfo = makeCustomSheetPaymentInfo(currency!!, convertedAmt!!, randomNum1)
            // The listener gets the same currency and amount so it can redraw and report them.
            manager.startInAppPayWithCustomSheet(paymentInfo, transactionListener(manager, currency!!, convertedAmt!!))
        } catch (e: NullPointerException) {
            // Each SDK error shows a toast and restores the pay button.
            Toast.makeText(mContext, tag + "All mandatory fields cannot be null.", Toast.LENGTH_LONG).show()
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            Toast.makeText(mContext, tag + "IllegalStateException", Toast.LENGTH_LONG).show()
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            Toast.makeText(mContext, tag + "Amount values is not valid", Toast.LENGTH_LONG).show()
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            Toast.makeText(mContext, tag + "PaymentInfo values are not valid or all mandatory fields are not set.", Toast.LENGTH_LONG).show()
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            e.printStackTrace()
        }
    }






    /**
     * Samsung Pay RequiredLaunch UpdatePage
     * If you want to Go to Update Page.
     */
    private fun updateSamsungPayApp() {
        // Same partner info as the payment sheet, used here to open the Samsung Pay update page.
        val mbundle = Bundle()
        mbundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), mbundle)
        val spaySdk = SamsungPay(mContext, partnerInfo)

        spaySdk.goToUpdatePage()
    }


    /**
     * Samsung Pay Activation Required
     * Opens the Samsung Pay activation page.
     */
    private fun activateSamsungPayApp() {
        // Same partner info, used here to open the activation page.
        val mbundle = Bundle()
        mbundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), mbundle)
        val spaySdk = SamsungPay(mContext, partnerInfo)

        spaySdk.activateSamsungPay()
    }

    /**
     * Sheet with one amount control; 3DS protocol, no address section, cardholder name on, no
     * recurring; the merchant id comes from ConfigUtils and the card brands from AppUtils.
     */
    private fun makeCustomSheetPaymentInfo(currency: String, convertedAmt: String, randomNum: String): CustomSheetPaymentInfo {
        val supportedBrandList = AppUtils.getSPaySupportedCardsList()
        val customSheet = CustomSheet()
        val amountBoxControl = makeAmountControl(currency, convertedAmt)
        customSheet.addControl(amountBoxControl)

        val customSheetPaymentInfo = CustomSheetPaymentInfo.Builder()
            .setMerchantId(ConfigUtils.getCCAvenueMerchantId(mContext))
            .setMerchantName(mContext!!.getString(R.string.api_samsungpay_merchantname))
            .setOrderNumber(randomNum)
            .setPaymentProtocol(CustomSheetPaymentInfo.PaymentProtocol.PROTOCOL_3DS)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(supportedBrandList)
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(customSheet)
            .build()
        return customSheetPaymentInfo
    }

    /**
     * Samsung Pay callbacks. A card change resets the amount box to the same total; success opens
     * the card payment activity with the sheet result; failure restores the pay button and reports
     * it with the current charges.
     */
    private fun transactionListener(paymentManager: PaymentManager, currency: String, convertedAmt: String): PaymentManager.CustomSheetTransactionInfoListener {

        val customSheetTransactionInfoListener = object : PaymentManager.CustomSheetTransactionInfoListener {
            override fun onCardInfoUpdated(selectedCardInfo: CardInfo, customSheet: CustomSheet) {
                val amountControl = customSheet.getSheetControl(amountControlID) as AmountBoxControl
                // "_price_only_" is passed as the amount display format, as in makeAmountControl.
                amountControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
                customSheet.updateControl(amountControl)
                try {
                    // Sheet update errors are printed and the sheet keeps its previous state.
                    paymentManager.updateSheet(customSheet)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

            }

            override fun onSuccess(response: CustomSheetPaymentInfo, paymentCredential: String, extraPaymentData: Bundle) {
                try {
                    // Bundle for the card activity: booking ids, amount and currency as both
                    // amount and input values, conversion factor, sheet result, order id and
                    // charges.
                    var bundle: Bundle? = null
                    bundle = Bundle()
                    bundle.putString("supplierId", supplierId)
                    bundle.putString("username", userName)
                    bundle.putString("amount", convertedAmt)
                    bundle.putString("currency", currency)
                    bundle.putString("pnrId", pnrID)
                    bundle.putString("pnr", pnr)
                    bundle.putString("input_currency", currency)
                    bundle.putString("input_amount", convertedAmt)
                    bundle.putString("conversion_factor", conversionFactor)
                    bundle.putParcelable("paymentData", response)
                    bundle.putString("paymentData", paymentCredential)
                    bundle.putString("samsungpay_orderid", response.orderNumber)
                    bundle.putString("service_type", "FLIGHTS")
                    bundle.putDouble(AvenuesParams.PGGAMEFEE, pgAmount)
                    bundle.putDouble(AvenuesParams.CARDCHARGES, transactionAmout)
                    bundle.putBoolean(AvenuesParams.ISPRICELOCK, isPriceLockSel)
                    bundle.putDouble("maxtrans", maxtrans)

                    val airLineCode = if (mflightsBeans!!.outBoundflightDetails.isNotEmpty())
                        mflightsBeans!!.outBoundflightDetails[0].airV!!
                    else
                        ""
                    bundle.putString("airlinecode", airLineCode)
                    bundle.putString("ccavenuecoupon", couponCode)
                    bundle.putBoolean("iscouponapply", misCouponApplied)
                    bundle.putDouble("ccavenuecouponprice", couponPrice.toDouble())
                    bundle.putDouble("ccavenuesrpprice", mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!)

                    // Opens only for an amount above 0.
                    if (convertedAmt.toDouble() > 0) {
                        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                        CrossFadeUtils.crossFadeAnimation(
                            mActivity,
                            CCAvenuePaymentActivity::class.java, bundle, false, false
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(errorCode: Int, errorData: Bundle) {
                DebugUtil.debugMessage(tag, "ERROR DATA----------####----->>>>>>>>>>>>>>>>>>>$errorData")
                try {
                    findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                    findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
                    // Error text is currency and amount, e.g. "KWD 103.0".
                    val errorMessage_Text = currency + " " + convertedAmt
                    // pnrId is read from the booking JSON stored in preferences, not from pnrID.
                    val jsonObjectString = mPreferencesManager.pnrJsonObject
                    val pnrjsonObject = JSONObject(jsonObjectString)
                    val pnrId = pnrjsonObject.getString(PaymentConstants.PNRID)
                    val paymentutils =
                        Paymentutils(mContext!!, mActivity, CallBackItem(), HttpConnectionManager(mContext),
                            ConfigUtils.getVersionNumber(mContext), mPreferencesManager, googleAnalyticsTracker, "flights-spay")
                    // The sheet's amount and currency; conversionFactor and supplierId must be set.
                    // A null value throws and is swallowed by the catch.
                    paymentutils.parseCCAvenueFailureResponse(
                        convertedAmt, currency, conversionFactor!!, userName, supplierId!!,
                        pnrId, errorMessage_Text, ccAvenuePaymentFailedListener, pnrjsonObject, "SamsungPay",
                        pgAmount, (Application.context.applicationContext as Application).extraConvenienceChargeOfCoupon_valve, transactionAmout, isPriceLockSel, priceLockAmount,
                        maxtrans.toDouble(), bankOfferCouponAmount, convertedAmt.toDouble(), "", ""
                    )


                    // Under pay later the charges label is hidden again.
                    if (isPriceLockSel) {
                        findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        return customSheetTransactionInfoListener
    }


    /**
     * Amount box keyed by amountControlID, the id onCardInfoUpdated looks up.
     */
    private fun makeAmountControl(currency: String, convertedAmt: String): AmountBoxControl {
        val amountBoxControl = AmountBoxControl(amountControlID, currency)
        amountBoxControl.setAmountTotal(convertedAmt.toDouble(), "_price_only_")
        return amountBoxControl
    }

    /**
     * Lists the travellers with TravellerItemAdapter and shows phone and email joined by a comma.
     */
    private fun travellersListDialog() {
        val travellersListRecyclerView =
            findViewById<View>(R.id.travellers_recyclerview) as RecyclerView
        val pnrItemLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        travellersListRecyclerView.layoutManager = pnrItemLayoutManager

        val pnrItemAdapter = TravellerItemAdapter(mContext!!, travellersList)
        travellersListRecyclerView.adapter = pnrItemAdapter
        findViewById<TextView>(R.id.emailphone).text = phoneNumber + ", " + emailAddress
    }

    /**
     * On each return to the screen: reapplies the locale, rebuilds the gateway list after a failed
     * attempt, refreshes the wallet for logged-in users or logs the screen load for guests, resets
     * the pay button and closes the fail dialog.
     */
    override fun onResume() {
        super.onResume()
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        val isCheckOutFailedStatus = mPreferencesManager.flightsTryAgainStatus
        val isCheckOutFailedStatusForMada = mPreferencesManager.flightsMadaTryAgainStatus
        // Coming back after a failed checkout: show the saved cards again and restore the gateway
        if (isCheckOutFailedStatus || isCheckOutFailedStatusForMada) {
            // Only the general retry flag is cleared here; the rebuilt list receives it as the
            // card failure flag.
            mPreferencesManager.setFlightsTryAgainStatus(false)
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView).visibility = View.VISIBLE
            refillingPaymentGateway(isCheckOutFailedStatus)
        }
        if (mPreferencesManager.userLoginStatus) {
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = getString(R.string.your_karam_cash)
            // The wallet is fetched again on every resume; mJsonObject is read with !!.
            getWalletPointsByEmail(mJsonObject!!)
            findViewById<CustomFontTextView>(R.id.login_btn).visibility = View.GONE
            // The instalment gateway keeps an unchecked wallet toggle hidden.
            if (null != selectedPaymentGatewayBean)
                if ("payininstalments".equals(selectedPaymentGatewayBean!!.cardType, ignoreCase = true)) {
                    val useKaramCheckbox = findViewById<ToggleButton>(R.id.use_karm_checkbox)
                    if (!useKaramCheckbox.isChecked) {
                        useKaramCheckbox.isChecked = false
                        useKaramCheckbox.visibility = View.GONE
                        findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.VISIBLE
                    }
                }

        } else {
            // Guests log the screen-load event now; logged-in users log it from the wallet
            // callback.
            fResTimePgSelectionScreen()
            findViewById<LinearLayout>(R.id.login_status_llyt).visibility = View.GONE
        }



        findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
        val payNowText = findViewById<CustomFontTextView>(R.id.paymentpaynowtext)
        payNowText.visibility = View.VISIBLE
        payNowText.text = mContext!!.getString(R.string.pay_securely)
        if (flightsPaymentFailDialog != null) {
            flightsPaymentFailDialog!!.dismiss()
        }
    }

    /**
     * Builds the saved-card list on the first card-capable gateway, links it to the gateway
     * adapter and leaves every card unselected. Without such a gateway, an existing saved-card
     * adapter is only reset and its list shown.
     */
    override fun getCustomerSavedCardsAPISuccess(
        context: Context, getCustomerSaveCardList: List<GetCustomerSaveCard>
    ) {
        getSavedCustomerCardsList = getCustomerSaveCardList

        // First gateway that can hold a saved card (not a redirect-only method)
        val paymentGatewayBean: PaymentGateWayBean? = if (filteredPaymentGateWayBeanList != null && filteredPaymentGateWayBeanList!!.isNotEmpty()) {
            filteredPaymentGateWayBeanList?.firstOrNull { bean ->
                !(bean.cardType.equals("knet", ignoreCase = true) ||
                        bean.cardType.equals("benefit", ignoreCase = true) ||
                        bean.cardType.equals("qpay", ignoreCase = true) ||
                        bean.cardType.equals("paytabssadad", ignoreCase = true) ||
                        bean.cardType.equals("paypal", ignoreCase = true))
            }
        } else null

        if (paymentGatewayBean != null) {
            recyclerCustomerSavedCardPaymentGatewayAdapter =
                    RecyclerCustomerSavedCardPaymentGatewayAdapter(
                        mContext,
                        mActivity,
                        getCustomerSaveCardList,
                        currency,
                        mIsBankOffer,
                        bankOfferCouponAmount,
                        mBankOfferCouponMsg,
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

            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)?.layoutManager = mRecyclerLayoutManagerReg
            (findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.adapter =
                    recyclerCustomerSavedCardPaymentGatewayAdapter
            paymentGateWayAdapter?.setSavedCardPaymentAdapter(
                recyclerCustomerSavedCardPaymentGatewayAdapter!!
            )
            // -1 leaves every saved card unselected.
            recyclerCustomerSavedCardPaymentGatewayAdapter!!.setRowIndexPosition(
                -1, true
            )
            findViewById<RecyclerView>(R.id.paymntgatewaySavedCardsListView)!!.setHasFixedSize(true)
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
     * Shows v and animates its height from 0 to travellersListHeight over 300 ms with
     * deceleration; the height must have been measured first.
     */
    fun expand(v: View) {
        v.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(0, travellersListHeight)
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val layoutParams = v.layoutParams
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
     * Animates v from its current height to targetHeight over duration ms; the view stays visible
     * at the final height.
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
     * Writes the payable total. It stores the raw amount, swaps in the remaining charges when the
     * wallet exceeds the fare and is on, swaps in priceLockAmount under pay later, stores
     * finalAmountToPricedialog and then formats; these overrides apply to every caller.
     */
    private fun settingFinalAmountPayable(currency: String?, mfinalAmountValue: Double) {
        withoutPriclockfinalAmout = mfinalAmountValue

        var mfinalAmount = mfinalAmountValue

        // Wallet larger than the fare: with the toggle on and charges left, the payable is those
        // charges and the card charge becomes the wallet answer's charge.
        if (mmJsonObject!!.getDouble("finalAmount") < walletPointValue) {
            if (remaningTransactionChargesToPay > 0 && findViewById<ToggleButton>(R.id.use_karm_checkbox)!!.isChecked) {
                mfinalAmount = remaningTransactionChargesToPay
                if (mfinalAmount > 0) transactionAmout = karamTransactionCharges
                isTransactionAdded = true
                // The adapter is also told the remaining wallet charges.
                paymentGateWayAdapter!!.walletTransactions =
                        remaningTransactionChargesToPay
            }
        }
        // Pay later always shows the lock fee, whatever amount was passed.
        if (isPriceLockSel) {
            mfinalAmount = priceLockAmount
        }
        finalAmountToPricedialog = mfinalAmount
        DebugUtil.debugMessage(tag, "------------FINAL AMOUNT TO PRICE DIALOG--->>>${finalAmountToPricedialog}")
        // The currency is wrapped in a colour span through HTML.
        val coloredCurrency = AppUtils.getColoredSpanned(currency, "#1e1c66")
        val finalAmountToPay = AppUtils.decimalFormatAmountWithTwoDigits(mContext, mfinalAmount)
        val lStringpricedialog = StringBuilder()

        // Arabic puts the amount first; other languages put the currency first, e.g. "KWD 125.50".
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

            spannableString.setSpan(
                RelativeSizeSpan(0.7f), 3,
                spanned.length, 0
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#1e1c66")), 3,
                spanned.length, 0
            )
            totalAmountPayablePrice!!.text = spanned.toString()
            findViewById<CustomFontTextView>(R.id.payfullAmtText)!!.text = "${mContext!!.getString(R.string.payfullamountof)} " + finalAmountToPay + " " + currency
        } else {
            val spanned = HtmlCompat.fromHtml(
                lStringpricedialog.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val spannableString = SpannableString(spanned)

            // The spans assume the formatted text: the last two characters (the decimals) and the
            // first three (a three-letter code) are shrunk to 70% and coloured. In "KWD 125.50"
            // they mark "50" and "KWD".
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
            // The pay-full line repeats the amount with the currency first.
            findViewById<CustomFontTextView>(R.id.payfullAmtText)!!.text = "${mContext!!.getString(R.string.payfullamountof)} " + currency + " " + finalAmountToPay
        }


    }


    /**
     * Requests the wallet balance for this booking; without a fare quote nothing is sent. The
     * request needs at least one flight detail, sums the add-ons into one total, and its answer
     * goes to getWalletPointByEmailCallBack.
     */
    private fun getWalletPointsByEmail(payloadObject: JSONObject) {
        if (mflightsBeans != null) {
            val reqParams = JSONObject()
            val flightWallet = FlightsApiConstants.FlightWalletKeys
            if (mflightsBeans!!.flightDetails[0].airV != null) {
                reqParams.put(flightWallet.AIRLINE_CODE, mflightsBeans!!.flightDetails[0].airV)
            }
            // The booking's totalPriceInfo wins; the bundle's totalPriceInfoVm is used only when
            // the booking has none.
            val totalPriceInfo = if (payloadObject.isNull("totalPriceInfo")) {
                null
            } else {
                payloadObject.getJSONObject("totalPriceInfo")
            }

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
            // Add-ons are baggage, online check-in, WhatsApp, insurance markup, no-show, PDG and
            // cfar. Example: 5 + 3 + 1 with the rest 0 gives 9.
            var totalAddonsAmount = mBrbAmount
            if (onlineCheckin) {
                totalAddonsAmount += mflightsBeans!!.onlineCheckinAmt
            }
            if (isWhatsAppOpted) {
                totalAddonsAmount += whatsAppAmount
            }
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
            // finalAmount is sent as the total with markup and add-ons.
            reqParams.put("totalAmountwithMarkUpWithAddons", payloadObject.getDouble("finalAmount"))
            reqParams.put(flightWallet.TOTALADDONSAMOUNT, totalAddonsAmount)
            // The coupon price goes in the amount field as text.
            reqParams.put(flightWallet.AMOUNT, couponPrice)
            mCallBackItem.httpGetWalletPointByEmailCallBack = getWalletPointByEmailCallBack()
            mHttpConnectionManager.postGetWalletPointByEmailReuest(mCallBackItem.httpGetWalletPointByEmailCallBack, reqParams, getString(R.string.api_getwalletpointbyemailnew), 15, version)
            // Timestamp for the response time added in fResTimePgSelectionScreen.
            walletPointsTime = Date()
        }
    }

    /**
     * Success keeps the wallet JSON and fills the wallet area, allowing the auto-check only for
     * the first answer; both outcomes log the screen load.
     */
    @Contract(pure = true, value = "_ -> new")
    private fun getWalletPointByEmailCallBack(): CallBackUtils.HttpGetWalletPointByEmailCallBack {
        return object : CallBackUtils.HttpGetWalletPointByEmailCallBack {

            override fun setSuccessResponse(jsonObject: JSONObject) {
                walletPointsJsonObject = jsonObject
                fillKaramPoints(jsonObject, isFirst)
                isFirst = false
                fResTimePgSelectionScreen()

            }

            override fun setErrorJson(jsonObject: JSONObject) {
                AppUtils.hideProgressDialog()
                fResTimePgSelectionScreen()
            }
        }
    }

    /**
     * Refreshes the wallet area using the display currency.
     */
    private fun fillKaramPoints(jsonObject: JSONObject, isFirst: Boolean) {
        val mCurrencyVal: String = mPreferencesManager.getDisplayCurrency()
        settingWalletPointsForLoginAlert(mCurrencyVal, jsonObject, isFirst)
    }

    /**
     * Reads the total, charges-only flag, balance and charges from the wallet answer; a missing
     * key throws and nothing is updated. A non-zero balance sets toggle visibility, may check it
     * on the first answer and attaches the toggle listener; a zero balance hides the toggle and
     * shows the empty message. The message and click handler are refreshed last.
     */
    private fun settingWalletPointsForLoginAlert(mCurrencyVal: String, flightWalletJsonObject: JSONObject, isFirst: Boolean) {
        try {
            val loginAlertMessage = StringBuilder()
            val totalAmountwithMarkUpWithAddons = flightWalletJsonObject.getDouble("totalAmountwithMarkUpWithAddons")
            val isOnlyTransactionChrgesApplicable = flightWalletJsonObject.getBoolean("isOnlyTransactionChrgesApplicable")
            val eWalletBalance = flightWalletJsonObject.getDouble("walletPointValue")
            val transactionCharges = flightWalletJsonObject.getDouble("transactionCharges")
            if (eWalletBalance != 0.0) {
                actualWalletPointsValue = eWalletBalance
                // Guests and pay later never see the toggle.
                if (!mPreferencesManager.getUserLoginStatus() || isPriceLockSel) {
                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                } else {
                    if (actualWalletPointsValue > 0) {
                        findViewById<LinearLayout>(R.id.login_status_llyt).visibility = View.VISIBLE
                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                        // First answer with the preference flag on: the toggle is checked before
                        // the listener below exists, so karamChecked is called directly.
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

                // Replaces any earlier listener, so its values always come from the latest answer.
                findViewById<ToggleButton>(R.id.use_karm_checkbox).setOnCheckedChangeListener { _, isChecked ->
                    try {
                        if (isChecked) {
                            // Remaining charges come from the captured answer each time the toggle
                            // is turned on.
                            remaningTransactionChargesToPay = flightWalletJsonObject.getDouble("remaningTransactionChargesToPay")

                            karamChecked(totalAmountwithMarkUpWithAddons, isOnlyTransactionChrgesApplicable, eWalletBalance, remaningTransactionChargesToPay, flightWalletJsonObject, transactionCharges)
                        } else {
                            // Turning the wallet off puts a removed instalment gateway back at the
                            // end of the list.
                            if (removedPaymenInstallPaymentBean != null) {
                                // the removed gateway is appended back to the list the adapter already holds
                                filteredPaymentGateWayBeanList = (filteredPaymentGateWayBeanList!! as ArrayList<PaymentGateWayBean>).apply {
                                    add(filteredPaymentGateWayBeanList!!.size, removedPaymenInstallPaymentBean!!)
                                }
                                removedPaymenInstallPaymentBean = null
                                paymentGateWayAdapter!!.notifyItemInserted(filteredPaymentGateWayBeanList!!.size - 1)
                            }
                            // Removes the overlay that blocked the gateway list while the wallet
                            // paid everything.
                            findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                            if (isTransactionApplicableWallet) {
                                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = getString(R.string.pay_securely)
                            }
                            // Paypal shows its own pay button; other gateways show the standard
                            // one.
                            if (paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType.equals("paypal", ignoreCase = true)) {
                                findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.GONE
                                findViewById<ImageView>(R.id.paypalPayNow).visibility = View.VISIBLE
                            } else {
                                findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
                            }
                            mPreferencesManager.setFlightsIsWalletCheckedStatus(false)
                            isWalletChecked = false

                            // Total without the wallet: finalAmount plus the old charges. Example:
                            // 200 + 2 markup + 3 charge gives 205.
                            var finalAmount = mmJsonObject!!.getDouble("finalAmount")
                            paymentGateWayAdapter!!.setPayableAmount(finalAmount)
                            pgAmount = oldPGAmount
                            transactionAmout = oldTransactionAmount
                            isTransactionApplicableWallet = false
                            if (pgAmount > 0) {
                                finalAmount += pgAmount
                            }
                            if (transactionAmout > 0) {
                                finalAmount += transactionAmout
                            }
                            remaningTransactionChargesToPay = 0.0
                            paymentGateWayAdapter!!.setTransactionApplicableWallet(isTransactionApplicableWallet)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.setTransactionApplicableWallet(isTransactionApplicableWallet)
                            transactionChargesRequired = false
                            // walletPointValue is cleared before the redraw so no wallet is
                            // deducted.
                            walletPointValue = 0.0
                            settingFinalAmountPayable(mPreferencesManager.getDisplayCurrency(), finalAmount)
                            // The offer text is shown again in place of the applied text.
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

            karamMessage = HtmlCompat.fromHtml(loginAlertMessage.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // Pay later shows the eppkaramalertmessage text instead of the wallet text.
            if (isPriceLockSel) {
                findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
            } else {
                findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
            }

            findViewById<CustomFontTextView>(R.id.login_alert_text).setOnClickListener {
                // A positive balance opens the wallet details dialog with the answer; otherwise
                // the info dialog.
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
    /**
     * Builds the wallet offer text. When the wallet covers everything (total 0 and not
     * charges-only), the amount is finalAmount plus charges with the full-payment string;
     * otherwise it is the balance with the partial string. Arabic puts the amount first. The
     * returned builder still holds HTML.
     */
    private fun karamMessage(
        totalAmountwithMarkUpWithAddons: Double,
        isOnlyTransactionChrgesApplicable: Boolean,
        value: Double,
        currency: String?,
        transactionCharges: Double,
    ): StringBuilder {
        val msg = StringBuilder()
        if (totalAmountwithMarkUpWithAddons == 0.0 && !isOnlyTransactionChrgesApplicable) {
            msg.append(mContext!!.getString(R.string.karam_partial_payment))
            msg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_full_payment1))
        } else {
            msg.append(mContext!!.getString(R.string.karam_partial_payment))
            msg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_partial_payment1))
        }
        return msg
    }

    /**
     * Applies the wallet. Case 1, total 0 and not charges-only: the wallet pays fare and charges,
     * the total is 0, an overlay blocks the list and the button reads book now. Case 2, a bank
     * offer is applied: the wallet is refused and the toggle unchecked. Case 3 is partial use,
     * split on whether only charges remain.
     */
    @Throws(JSONException::class)
    private fun karamChecked(
        totalAmountwithMarkUpWithAddons: Double,
        isOnlyTransactionChrgesApplicable: Boolean,
        value: Double,
        remaningTransactionChargesToPay: Double,
        flightWalletJsonObject: JSONObject,
        transactionCharges: Double,
    ) {
        findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
        if (totalAmountwithMarkUpWithAddons == 0.0 && !isOnlyTransactionChrgesApplicable) {
            isBankOfferApplied = false
            mPreferencesManager.flightsIsWalletCheckedStatus = true
            isWalletChecked = true
            findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                View.GONE
            isTransactionAdded = true
            // The card charge is the remaining charges when positive, else the answer's
            // cardCharges and pgGame.
            if (remaningTransactionChargesToPay > 0) {
                transactionAmout = remaningTransactionChargesToPay
            } else {
                transactionAmout = flightWalletJsonObject.getDouble("cardCharges")
                pgAmount = flightWalletJsonObject.getDouble("pgGame")
            }
            mFirebaseAnalytics.setUserProperty("karam", "Karam")
            val displayCurrency: String = mPreferencesManager.displayCurrency
            // Runs before walletPointValue changes on the next step, so its wallet check sees the
            // previous value.
            settingFinalAmountPayable(displayCurrency, 0.0)
            // Example: finalAmount 180 and charges 4 give a wallet value of 184.
            walletPointValue = finalAmount + transactionCharges
            isTransactionApplicableWallet = true
            paymentGateWayAdapter!!.setTransactionApplicableWallet(
                isTransactionApplicableWallet
            )
            if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
            }
            // The overlay blocks the gateway list while the wallet pays.
            findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                mContext!!.getString(R.string.book_now)
            val msg = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(currency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, finalAmount + transactionCharges
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_full_payment_applied))
            karamMessage = HtmlCompat.fromHtml(msg.toString(), 0).toString()
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
        } else if (isBankOfferApplied) {
            // Unchecking fires the toggle listener's wallet-off branch when one is attached.
            if (findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
                findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility =
                    View.VISIBLE
                Toast.makeText(
                    mContext, mContext!!.getString(R.string.karam_cash_not_applicable), Toast.LENGTH_LONG
                ).show()
            }
        } else {
            val msg = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
                msg.append(" ")
                msg.append(mPreferencesManager.displayCurrency)
            } else {
                msg.append(currency)
                msg.append(" ")
                msg.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, value
                        ), "#1e1c66"
                    )
                )
            }
            msg.append(" ")
            msg.append(mContext!!.getString(R.string.karam_partial_payment_applied))
            karamMessage = HtmlCompat.fromHtml(msg.toString(), 0).toString()
            findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
            mPreferencesManager.flightsIsWalletCheckedStatus = true
            isWalletChecked = true
            // Only charges remain: the payable is remaningTransactionChargesToPay, and the card
            // and markup charges come from the answer.
            if (totalAmountwithMarkUpWithAddons != 0.0 && isOnlyTransactionChrgesApplicable) {
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                isTransactionApplicableWallet = true
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                karamTransactionCharges = transactionCharges
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                transactionChargesRequired = true
                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility =
                    View.VISIBLE
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility =
                    View.GONE
                transactionAmout = flightWalletJsonObject.getDouble("cardCharges")
                pgAmount = flightWalletJsonObject.getDouble("pgGame")
                val displayCurrency: String = mPreferencesManager.displayCurrency
                settingFinalAmountPayable(displayCurrency, remaningTransactionChargesToPay)
            } else if (totalAmountwithMarkUpWithAddons != 0.0) {
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                isTransactionApplicableWallet = false
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                transactionChargesRequired = false

                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                    recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                        isTransactionApplicableWallet
                    )
                }
                val balanceToPay =
                    (if (walletPointValue > finalAmountToPricedialog) 0.0 else finalAmountToPricedialog - walletPointValue)
                val displayCurrency: String = mPreferencesManager.displayCurrency

                settingFinalAmountPayable(displayCurrency, balanceToPay)
                // A balance below the instalment minimum removes the instalment gateway and keeps
                // it for restoring, e.g. 70 under a minimum of 100.
                if (balanceToPay < eppMinimumCurrency) {
                    for (i in filteredPaymentGateWayBeanList!!.indices) {
                        val bean =
                            filteredPaymentGateWayBeanList!![i]
                        if (bean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                            removedPaymenInstallPaymentBean = bean
                            (filteredPaymentGateWayBeanList as MutableList).removeAt(i)
                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                            // the list has shrunk, so the remaining indices are no longer valid
                            break
                        }
                    }
                }
            } else {
                // Total 0 and charges-only: the wallet is applied as a partial amount with the
                // same balance and instalment rules, without charges.
                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                walletPointValue = value
                val balanceToPay =
                    (if (walletPointValue > finalAmountToPricedialog) 0.0 else finalAmountToPricedialog - walletPointValue)
                val displayCurrency: String = mPreferencesManager.displayCurrency
                settingFinalAmountPayable(
                    displayCurrency,
                    balanceToPay
                )
                if (balanceToPay < eppMinimumCurrency) {
                    for (i in filteredPaymentGateWayBeanList!!.indices) {
                        val bean =
                            filteredPaymentGateWayBeanList!![i]
                        if (bean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                            removedPaymenInstallPaymentBean = bean
                            (filteredPaymentGateWayBeanList as MutableList).removeAt(i)
                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                            // the list has shrunk, so the remaining indices are no longer valid
                            break
                        }
                    }
                }
                isTransactionApplicableWallet = false
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                    mContext!!.getString(R.string.pay_securely)
                transactionChargesRequired = false

                paymentGateWayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
                recyclerCustomerSavedCardPaymentGatewayAdapter!!.setTransactionApplicableWallet(
                    isTransactionApplicableWallet
                )
            }
        }
    }


    // Records the selected gateway and opens the payment dialog
    private fun rehlatPgCheckoutPaymentCallBack(): CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack {

        // Opens the payment dialog for a web gateway. The selected row's card type, or
        // defaultCardType when no row is selected, sets pgCardType; the abandon card gets the pnr
        // and gateway, and a webview event is logged.
        return CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack { context, _contextActivity, encodedURL, pnrId, referenceNo, listener, defaultCardType ->
            pgResponseDate = Date()
            val paymentGateWayBean: PaymentGateWayBean? = paymentGateWayAdapter!!.selectedPaymentGateWay()
            val cardTypeForSelectedGateWay: String = (paymentGateWayBean?.cardType ?: defaultCardType)!!
            val cardTypeForSelectedGateWayToLowerCase = cardTypeForSelectedGateWay.lowercase(Locale.ENGLISH)
            // Matching ignores case; "installments" maps to the instalment label.
            if (cardTypeForSelectedGateWayToLowerCase.equals("rehlatpg", true)) {
                pgCardType = "RehlatPG"
            } else if (cardTypeForSelectedGateWay.equals("checkout", true)) {
                pgCardType = "Checkout"
            } else if (cardTypeForSelectedGateWay.equals("ccavenue", true)) {
                pgCardType = "CCAvenue"
            } else if (cardTypeForSelectedGateWay.equals("knet", true)) {
                pgCardType = "Knet"
            } else if (cardTypeForSelectedGateWay.equals("benefit", true)) {
                pgCardType = "Benefit"
            } else if (cardTypeForSelectedGateWay.equals("qpay", true)) {
                pgCardType = "QPay"
            } else if (cardTypeForSelectedGateWay.equals("paypal", true)) {
                pgCardType = "PayPal"
            } else if (cardTypeForSelectedGateWay.equals("paytabssadad", true)) {
                pgCardType = "Paytabssadad"
            } else if (cardTypeForSelectedGateWay.equals("fort", true)) {
                pgCardType = "Fort"
            } else if (cardTypeForSelectedGateWay.equals("visacheckout", true)) {
                pgCardType = "Visacheckout"
            }else if (cardTypeForSelectedGateWay.equals("samsungpay", true)) {
                pgCardType = "Samsungpay"
            }else if (cardTypeForSelectedGateWay.equals("installments", true)) {
                pgCardType = "Pay in Installments"
            }

            // Only a stored review-abandon card is updated; none stored means nothing is written.
            val mDcObjectFlightBookingReviewAbandon = Gson().fromJson(
                mPreferencesManager?.dcFlightBookingReviewAbandonJson,
                DynamicCard::class.java
            )
            if (mDcObjectFlightBookingReviewAbandon != null) {
                mDcObjectFlightBookingReviewAbandon.flightPFPnrid = pnrId
                mDcObjectFlightBookingReviewAbandon.flightPGSelected = pgCardType
                val mJSONFlightBookingReviewAbandon =
                    Gson().toJson(mDcObjectFlightBookingReviewAbandon)
                mPreferencesManager?.dcFlightBookingReviewAbandonJson =
                    mJSONFlightBookingReviewAbandon
            }


            mContext?.let {
                val createConfirmationOrderBundle = Bundle()
                with(createConfirmationOrderBundle) {
                    putString(FirebaseConstants.ENCODED_URL, encodedURL)
                }
                CommonFirebaseEventTracker.fWebviewTriggered(
                    it,
                    createConfirmationOrderBundle,
                    mPreferencesManager!!
                )

            }

            // The amount is finalAmountToPricedialog as text, e.g. "184.0"; the cancel listener
            // hides the login button for logged-in users.
            val payDialog = PaymentDialog(
                context,
                _contextActivity,
                encodedURL,
                pnrId,
                referenceNo,
                "$finalAmountToPricedialog",
                listener,
                defaultCardType,
                getPaymentDialogCancelListener(),
                isPriceLockSel,
                fireBasePaymentStatusEventCallBack,
            )
        }
    }

    /**
     * The cancel flag is not read; logged-in users get the login button hidden after the dialog
     * closes.
     */
    private fun getPaymentDialogCancelListener(): CallBackUtils.GetPaymentDialogCancelListener {
        return object : CallBackUtils.GetPaymentDialogCancelListener {
            override fun paymentDialogCancelStatus(cancel: Boolean) {
                if (mPreferencesManager!!.userLoginStatus) {
                    findViewById<CustomFontTextView>(R.id.login_btn).visibility = View.GONE
                }
            }

        }
    }

    /**
     * Stores the plans, hides an unchecked wallet toggle while keeping its space, and starts the
     * instalment-minimum lookup, which rebuilds the list.
     */
    override fun getAllPayInstallmentsDetailsAPISuccess(getAllEppExpandGroupList: List<GetAllEppExpandGroup>) {
        mGgetAllPayInstallmentsDetailsDTO = getAllEppExpandGroupList
        if(!findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked) {
            findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = false
            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.INVISIBLE
        }

        eppMinimumAmount()
    }

    /**
     * A failure leaves an empty plan list; the list built earlier stays.
     */
    override fun getAllPayInstallmentsDetailsAPIFailure(errorMessage: String) {
        mGgetAllPayInstallmentsDetailsDTO = mutableListOf()
    }

    /**
     * Stores the plan, option and row the adapter reports as chosen.
     */
    private fun getSelectedEpp(): CallBackUtils.GetSelectedEPP {
        return CallBackUtils.GetSelectedEPP { getAllPayInstallmentsDetailsDTO, installment, position, viewHolder ->
            selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
            selectedInstallment = installment
            selectedViewHolder = viewHolder

        }
    }


    /**
     * Redraws the chosen plan for a new total: the total plus the option's percent, split over its
     * months. Example: 1000 at 5% is 1050, over 6 months 175.00 each. Needs an earlier
     * getSelectedEpp.
     */
    fun eppInstallmentCalculation(finalAmount:Double){

        val percentageAmount = (finalAmount+(finalAmount*(selectedInstallment!!.percent!!)/100))
        val feeType= selectedGetAllPayInstallmentsDetailsDTO!!.feeType

        val calculatedString = mContext!!.getString(R.string.installments) + " "+mPreferencesManager.displayCurrency +" "+
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, ((percentageAmount)/selectedInstallment!!.month!!.toInt()))+" "+
                mContext!!.getString(R.string.installments_for)+selectedInstallment!!.month+" "+mContext!!.getString(
            R.string.installments_months)

        selectedInstallment!!.calculatedString = calculatedString
        paymentGateWayAdapter?.setEppTextAfterCalculation(selectedGetAllPayInstallmentsDetailsDTO,selectedInstallment,selectedViewHolder)

    }

    /**
     * Token failure restores the pay button.
     */
    private fun getTokenGenerationFailed(): CallBackUtils.TokenGenerationFailedCallbackListener {

        return object : CallBackUtils.TokenGenerationFailedCallbackListener {
            override fun tokenGenerationFailed() {
                findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            }

            /**
             * Sums chargeValue and pgMarkupValue of the last item whose gateway id matches, as raw
             * numbers, and shows the banner when that sum is above 0 and pay later is off.
             */
            override fun checkTransactionChargesAvailable(paymentGatewayBean: PaymentGateWayBean) {
                var transactionCharges = 0.0
                if(paymentGatewayBean.transactionCharges!=null){
                    for (i in 0 until paymentGatewayBean.transactionCharges!!.size){
                        if(paymentGatewayBean.paymentGateWayId == paymentGatewayBean.transactionCharges!![i].paymentGateWayId!!.toInt()){
                            transactionCharges =  paymentGatewayBean.transactionCharges!![i].chargeValue + paymentGatewayBean.transactionCharges!![i].pgMarkupValue
                        }
                    }

                    if(transactionCharges>0.0 &&!isPriceLockSel)
                    {
                        findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                    }
                }
            }


        }

    }

    /**
     * Sets up pay now and pay later. It needs ISPRICELOCK in the booking JSON; the lock deadline
     * is reformatted from the date field with its T removed to match yyyy-MM-ddHH:mm:ss. With the
     * lock offered, a radio listener switches amounts, wallet area and the instalment row, and the
     * bundle's PaylaterSelected flag preselects pay later.
     */
    private fun settingPriceLockViews() {
        if (mmJsonObject!!.isNull(FlightsApiConstants.ISPRICELOCK).not()) {
            val isPriceLockVisible = mmJsonObject!!.getBoolean(FlightsApiConstants.ISPRICELOCK)
            mmJsonObject!!.getString(FlightsApiConstants.FROMCITYFTL)
            val destDateFormat = mmJsonObject!!.getString(FlightsApiConstants.DOMAINFTL)
            val dateFormat = destDateFormat.replace("T", "")
            val reqDateFormat =
                Constants.getRequiredTimeFormat(dateFormat, "yyyy-MM-ddHH:mm:ss", "dd MMM yyyy, EEEE hh:mm aa")
            // The lock fee is read here for the labels, then set to 0 once the message is built.
            priceLockAmount = mmJsonObject!!.getDouble(FlightsApiConstants.PRICELOCKAMOUNT)

            findViewById<ConstraintLayout>(R.id.priceLockLayout).visibility = View.GONE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text =
                    AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount) + " " + mPreferencesManager.displayCurrency
                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    priceLockAmount
                ) + " " + mPreferencesManager.displayCurrency
            } else {
                findViewById<AppCompatTextView>(R.id.totalAmtTxt).text =
                    mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
                findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).text = mPreferencesManager.currencyType+" "+AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    priceLockAmount
                )
            }

            if (isPriceLockVisible) {
                findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.VISIBLE
                findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.payfullAmtText).text = mContext!!.getString(R.string.payfullamountof) + " " + totalAmountPayablePrice!!.text
                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.priceLockLayout).visibility = View.GONE
                // Message: lock fee, full price plus maxtrans, and the deadline; "#.##" drops
                // trailing zeros, so 12.50 shows as 12.5.
                findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).text = HtmlCompat.fromHtml(
                    mContext!!.getString(R.string.pricelockmsg1) + " " + AppUtils.getColoredSpanned(
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            DecimalFormat("#.##").format(priceLockAmount) + " " + pricLockcurrency
                        } else {
                            pricLockcurrency + " " + DecimalFormat("#.##").format(priceLockAmount)
                        }, "#4898F6"
                    ) + " " + mContext!!.getString(R.string.pricelockmsg2) + " " + (if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        DecimalFormat("#.##").format(withoutPriclockfinalAmout + maxtrans) + " " + pricLockcurrency
                    } else {
                        pricLockcurrency + " " + DecimalFormat("#.##").format(withoutPriclockfinalAmout + maxtrans)
                    }) + " (" + mContext!!.getString(R.string.including_transaction_charge) + ")" + " " + mContext!!.getString(
                        R.string.prcby
                    ) + " " +
                            AppUtils.getColoredSpanned(reqDateFormat, "#4898F6"), 0
                )
                // Pay now is the starting state, so the fee stays 0 until pay later is picked.
                priceLockAmount = 0.0
                var isEppPaymentGatewaySelected = false
                findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).setOnCheckedChangeListener { _, i ->
                    when (i) {
                        // Pay later: hide charges and wallet, show the fee as the total, tell both
                        // adapters, deselect an instalment row, and remove the instalment gateway
                        // when no saved card is chosen.
                        R.id.paylater_rb -> {
                            if (mPreferencesManager!!.pnrCountPerPg > 2) {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.VISIBLE
                            } else {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.GONE
                            }
                            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.paymentftrpayabletext).text = getString(R.string.fare_lock_fee)
                            findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.VISIBLE
                            isPriceLockSel = true
                            findViewById<ImageView>(R.id.fareimageinfo).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.login_alert_text).text = mContext!!.resources.getString(R.string.eppkaramalertmessage)
                            findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                            if (findViewById<View>(R.id.dummyRecyclerViewLayout).visibility == View.VISIBLE)
                            {
                                findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.GONE
                                findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = false
                            }
                            booking_preference = "Pay Later"
                            priceLockAmount = mmJsonObject!!.getDouble(FlightsApiConstants.PRICELOCKAMOUNT)
                            paymentGateWayAdapter!!.priceLockStatus(isPriceLockVisible, priceLockAmount)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.priceLockStatus(
                                isPriceLockVisible,
                                priceLockAmount
                            )

                            val jsonObject = JsonObject()
                            jsonObject.addProperty("PnrId", pnrID)
                            jsonObject.addProperty("IsPriceLock", true)
                            jsonObject.addProperty("PriceLockAmount", priceLockAmount)

                            findViewById<AppCompatTextView>(R.id.priceLockFeePaidTxtSH).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.priceLockAmtTxt).visibility = View.VISIBLE

                            // The total becomes the lock fee.
                            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)      // refreshing the screen amount

                            val selectedPG = paymentGateWayAdapter!!.selectedPaymentGateWay()
                            // A selected instalment row is cleared and remembered for pay now.
                            if (selectedPG?.cardType.equals("PayInInstalments", true)) {
                                isEppPaymentGatewaySelected = true
                                paymentGateWayAdapter!!.selectPaymentGateway(-1)
                            }
                            if (recyclerCustomerSavedCardPaymentGatewayAdapter != null) {
                                if (recyclerCustomerSavedCardPaymentGatewayAdapter!!.getSavedCardSelectedRowIndexPosition() < 0) {
                                    for (i in 0 until filteredPaymentGateWayBeanList!!.size) {
                                        val paymentGateWayBean = filteredPaymentGateWayBeanList!![i]
                                        if (paymentGateWayBean.getCardType().equals("PayInInstalments", true)) {
                                            removedPaymenInstallPaymentBean = paymentGateWayBean
                                            paymentGateWayBean.setSlideDown(false)
                                            (filteredPaymentGateWayBeanList as ArrayList<PaymentGateWayBean>).removeAt(
                                                i
                                            )
                                            paymentGateWayAdapter!!.notifyItemRemoved(i)
                                            break
                                        }
                                    }
                                }
                            }
                            findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                        }
                        // Pay now: restore the fare info, wallet area and charges, recompute the
                        // total and put the instalment gateway back.
                        R.id.paynow_rb -> {
                            if (mPreferencesManager!!.pnrCountPerPg > 2) {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.VISIBLE
                                findViewById<AppCompatTextView>(R.id.instantDiscount).visibility = View.GONE
                            } else {
                                findViewById<RelativeLayout>(R.id.giftLayout).visibility = View.GONE
                            }
                            if(transactionAmout > 0.0 || pgAmount > 0.0){
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility =View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.transactionChargesHaveBeenAddedRelativeLayout).visibility = View.VISIBLE
                            }
                            findViewById<CustomFontTextView>(R.id.paymentftrpayabletext).text = getString(R.string.totalpayable)
                            isPriceLockSel = false
                            priceLockAmount = 0.0
                            findViewById<ImageView>(R.id.fareimageinfo).visibility = View.VISIBLE
                            findViewById<MaterialRippleLayout>(R.id.fareRippleLayoutinfo).setOnClickListener {
                                displayFareBreakup()
                            }
                            if (mPreferencesManager!!.userLoginStatus) {
                                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                                if (actualWalletPointsValue > 0) {
                                    if (isPriceLockSel) {
                                        findViewById<CustomFontTextView>(R.id.login_alert_text).text =
                                            mContext!!.resources.getString(R.string.eppkaramalertmessage)
                                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                    } else {
                                        findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                                        findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.VISIBLE
                                    }
                                } else
                                    findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.login_alert_text).text = karamMessage
                                if (isTransactionApplicableWallet) {
                                    findViewById<View>(R.id.dummyRecyclerViewLayout).visibility = View.VISIBLE
                                    findViewById<View>(R.id.dummyRecyclerViewLayout).isClickable = true
                                    findViewById<ToggleButton>(R.id.use_karm_checkbox).isChecked = true
                                }
                            } else {
                                findViewById<CustomFontTextView>(R.id.karam_validation_msg).visibility = View.GONE
                                findViewById<ToggleButton>(R.id.use_karm_checkbox).visibility = View.GONE
                                findViewById<CustomFontTextView>(R.id.login_alert_text).text =
                                    mContext!!.resources.getString(R.string.login_to_use_karamcash)
                            }
                            paymentGateWayAdapter!!.priceLockStatus(false, 0.0)
                            recyclerCustomerSavedCardPaymentGatewayAdapter?.priceLockStatus(false, 0.0)
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("PnrId", pnrID)
                            jsonObject.addProperty("IsPriceLock", false)
                            jsonObject.addProperty("PriceLockAmount", 0)

                            // Total: finalAmount less the wallet plus charges, or 0 when the
                            // wallet covers all. Example: 200 − 50 + 3 + 1 = 154.
                            var total =
                                mJsonObject!!.getString("finalAmount").toDouble() - walletPointValue + transactionAmout + pgAmount
                            if (isTransactionApplicableWallet)
                                total = 0.0
                            settingFinalAmountPayable(pricLockcurrency, total)
                            if (removedPaymenInstallPaymentBean != null) {
                                (filteredPaymentGateWayBeanList as ArrayList<PaymentGateWayBean>).add(
                                    filteredPaymentGateWayBeanList!!.size,
                                    removedPaymenInstallPaymentBean!!
                                )
                                removedPaymenInstallPaymentBean = null
                                // A deselected instalment row needs a full refresh; otherwise only
                                // the inserted row is announced.
                                if (isEppPaymentGatewaySelected) {
                                    isEppPaymentGatewaySelected = false
                                    paymentGateWayAdapter!!.notifyDataSetChanged()
                                } else {
                                    paymentGateWayAdapter!!.notifyItemInserted(
                                        filteredPaymentGateWayBeanList!!.size - 1
                                    )
                                }
                            }
                            findViewById<RelativeLayout>(R.id.paynowStripRelyt).visibility = View.VISIBLE
                            findViewById<CustomFontTextView>(R.id.priceLockNotifyMessgageText).visibility = View.GONE
                            findViewById<CustomFontTextView>(R.id.payfullAmtText).text = mContext!!.getString(R.string.payfullamountof) + " " + totalAmountPayablePrice!!.text
                        }
                    }
                }

            }
            // The bundle is read again from the IPC store; checking pay later fires the listener
            // above.
            val index = this.intent.getIntExtra("bundleData", -1)
            val paymentData: Bundle = PassingPaymentDataIPC.get().getLargeData(index)
            paymentData.getBoolean("PaylaterSelected")
            if (paymentData.getBoolean("PaylaterSelected"))
            {
                findViewById<CustomFontRadioButton>(R.id.paylater_rb).isChecked = true
            }
        }
    }

    /**
     * Result of a price-lock request: the radios are enabled again, then isPriceLockSel is the
     * opposite of isPayNowRb on success and equal to it otherwise. With isPayNowRb true, success
     * gives pay now and failure gives pay later; the matching amount is then shown.
     */
    @Throws(JSONException::class)
    override fun priceLockSuccessResponse(response: Response<JsonObject?>) {
        for (i in 0 until findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).childCount) {
            findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).getChildAt(i).isEnabled = true
        }
        val jsonPriceLock =
            if (response.body() != null && response.body().toString().isNotEmpty()) JSONObject(response.body().toString()) else null
        val fare_lock: Boolean = if (jsonPriceLock != null && !jsonPriceLock.isNull("status")) {
            jsonPriceLock.getString("status").lowercase(Locale.ENGLISH)
                .equals("success", ignoreCase = true)
        } else {
            false
        }
        isPriceLockSel = if (fare_lock) {
            !isPayNowRb
        } else {
            isPayNowRb
        }
        if (isPriceLockSel) {
            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)
        } else {
            settingFinalAmountPayable(
                pricLockcurrency,
                mJsonObject!!.getString("finalAmount").toDouble()
            )
        }
    }

    /**
     * Failure: pay later off, radios enabled, the full finalAmount shown.
     */
    @Throws(JSONException::class)
    override fun priceLockFailureResponse(error: String) {
        isPriceLockSel = false
        for (i in 0 until findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).childCount) {
            findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).getChildAt(i).isEnabled = true
        }
        if (isPriceLockSel) {
            settingFinalAmountPayable(pricLockcurrency, priceLockAmount)
        } else {
            settingFinalAmountPayable(
                pricLockcurrency,
                mJsonObject!!.getString("finalAmount").toDouble()
            )
        }
    }

    /**
     * Gateway-selected event: wallet choice, wallet amount when used, coupon, response time, card
     * type, the amount last shown and booking ids; couponPrice must parse.
     */
    private fun fireBasePaySecureEventCalling(cardType: String) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val airV =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) mflightsBeans!!.outBoundflightDetails[0].airV!! else ""
        val bundle = Bundle()
        bundle.putString(FirebaseConstants.EWALLET_SELECTION, isWalletChecked.toString())
        if (isWalletChecked) {
            bundle.putString(FirebaseConstants.KARAM_CASH_USED, "0 " + mPreferencesManager.currencyType)
            bundle.putString(
                FirebaseConstants.REHLAT_MONEY_USED,
                walletPointValue.toString() + " " + mPreferencesManager.currencyType
            )
        }
        fireBaseAnalyticsTracker.fireBasePgSelectingEventCalling(
            bundle,
            mPreferencesManager,
            airV,
            couponCode,
            couponPrice.toDouble(),
            pgResponseTime,
            cardType,
            walletPointValue,
            finalAmountToPricedialog,
            pnrID?.toInt(),
            pnr ?: ""
        )
    }

    /**
     * Payment status event pair. Time is whole seconds since pgResponseDate, e.g. 45300 ms gives
     * 45. Wallet-covered bookings report the wallet value under "karam+"; status "No" sends
     * nothing. With an applied coupon, the SRP discount is reported as its value.
     */
    private fun fireBasePaymentStatusEventCalling(paymentStatus: String) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val airValue =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) mflightsBeans!!.outBoundflightDetails[0].airV!! else ""
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var couponValue = couponPrice.toDouble()
        val isSrpCouponApplied =
            srpCoupon.equals(couponCode, ignoreCase = true) && (misCouponApplied)
        if (misCouponApplied) {
            couponValue = resultBean.totalPriceInfo!!.srpCouponDisc
        }
        val time = (Date().time - pgResponseDate!!.time) / 1000
        var paidAmount = finalAmountToPricedialog
        if (pgCardType.isEmpty()) {
            pgCardType = "tap"
        }
        var cardType = pgCardType
        if (isTransactionApplicableWallet) {
            paidAmount = walletPointValue
            cardType = "karam+"
        }
        val disPlayTotalAmountwithMarkUp =
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
        if (paymentStatus != "No") {
            fireBaseAnalyticsTracker.fireBasePaymentStatusEventCalling(
                mPreferencesManager,
                airValue,
                couponCode,
                couponValue,
                srpCoupon,
                time.toInt(),
                isSrpCouponApplied,
                cardType,
                paidAmount,
                "Yes",
                "Yes",
                paymentStatus,
                pnrID?.toInt()
            )
            fireBaseAnalyticsTracker.fPaymentSuccess(
                mPreferencesManager,
                airValue,
                couponCode,
                couponValue,
                srpCoupon,
                time.toInt(),
                isSrpCouponApplied,
                cardType,
                paidAmount,
                "Yes",
                "Yes",
                paymentStatus,
                pnrID?.toInt(),
                pnr ?: "",
                disPlayTotalAmountwithMarkUp
            )
        }
    }

    /**
     * Ticket status event pair, timed from ticketRespDate. The ticket flag is Yes for status
     * Success or Yes and No otherwise; booking_preference is sent as well.
     */
    private fun fireBaseTicketStatusEventCalling(ticketGenerateStatus: String, ticketRespDate: Date?) {
        val fireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity)
        val airValue =
            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) mflightsBeans!!.outBoundflightDetails[0].airV!! else ""
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var couponValue = couponPrice.toDouble()
        val isSrpCouponApplied =
            srpCoupon.equals(couponCode, ignoreCase = true) && (misCouponApplied)
        if (misCouponApplied) {
            couponValue = resultBean.totalPriceInfo!!.srpCouponDisc
        }
        val time = (Date().time - ticketRespDate!!.time) / 1000
        val disPlayTotalAmountwithMarkUp =
            mflightsBeans!!.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
        var paidAmount = finalAmountToPricedialog
        if (pgCardType.isEmpty()) {
            pgCardType = "tap"
        }
        var cardType = pgCardType
        if (isTransactionApplicableWallet) {
            paidAmount = walletPointValue
            cardType = "karam+"
        }
        fireBaseAnalyticsTracker.fireBaseTicketStatusEventCalling(
            mPreferencesManager,
            airValue,
            couponCode,
            couponValue,
            srpCoupon,
            disPlayTotalAmountwithMarkUp,
            time.toInt(),
            isSrpCouponApplied,
            cardType,
            paidAmount,
            "Yes",
            "Yes",
            if (ticketGenerateStatus.equals("Success", ignoreCase = true) || ticketGenerateStatus.equals(
                    "Yes",
                    ignoreCase = true
                )
            ) "Yes" else "No",
            pnrID?.toInt(),
            pnr ?: "",
            booking_preference,
            mContext!!
        )
        fireBaseAnalyticsTracker.fTicketSuccess(
            mPreferencesManager,
            airValue,
            couponCode,
            couponValue,
            srpCoupon,
            disPlayTotalAmountwithMarkUp,
            time.toInt(),
            isSrpCouponApplied,
            cardType,
            paidAmount,
            "Yes",
            "Yes",
            if (ticketGenerateStatus.equals("Success", ignoreCase = true) || ticketGenerateStatus.equals(
                    "Yes",
                    ignoreCase = true
                )
            ) "Yes" else "No",
            pnrID?.toInt(),
            pnr ?: "",
            booking_preference,
            mContext!!
        )
    }

    /**
     * Results go to Facebook first, then the base class; Google sign-in matches RC_SIGN_IN,
     * Twitter its default code, and any other code goes to Twitter only after a Twitter click.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == RC_SIGN_IN -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // A failed sign-in is logged with its status code; the login flow is not
                    // called.
                    val account = task.getResult(ApiException::class.java)
                    commonLoginFlow?.handleSignInResult(account)
                } catch (e: ApiException) {
                    e.printStackTrace()
                    Log.w(
                        "PaymentlayoutActivity",
                        "signInResult:failed code=" + e.statusCode
                    )
                }
            }
            requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE -> {
                client!!.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                // Any other code goes to Twitter only after a Twitter click.
                if (isTwitterClick && client != null) {
                    client!!.onActivityResult(requestCode, resultCode, data)

                }
            }
        }
    }

    /**
     * Starts the Google sign-in intent, answered in onActivityResult.
     */
    private fun signIn() {
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }
    /**
     * Builds the country list for the login flow: a search header first and an others item with
     * the Kuwait flag last, guests also getting COM and KWD on it. Each code from domain_key_array
     * goes through preparingDomainName.
     */
    private fun setDomainMapping(): MutableList<CountryDomain> {
        domainWiseKaramPointsBeen = ArrayList()
        val domainStr = mContext!!.resources.getStringArray(R.array.domain_key_array)
        countryDomainList = ArrayList()
        var domainWiseKaramPointsBean = CountryDomain()
        with(domainWiseKaramPointsBean){
            commonName = mContext!!.resources.getString(R.string.country_search)
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)


        for (`val` in domainStr) {
            domainWiseKaramPointsBean = CountryDomain()
            domainWiseKaramPointsBean.totalPoint = "0"
           preparingDomainName(domainWiseKaramPointsBean, `val`)
        }
        domainWiseKaramPointsBean = CountryDomain()
        domainWiseKaramPointsBean.commonName = mContext!!.resources.getString(R.string.others)
        domainWiseKaramPointsBean.totalPoint = "0"
        domainWiseKaramPointsBean.resid = R.mipmap.kuwaitfg
        domainWiseKaramPointsBean.name = "Kuwait"
        if (!mPreferencesManager!!.userLoginStatus) {
            domainWiseKaramPointsBean.domain = "COM"
            domainWiseKaramPointsBean.currency = "KWD"
        }
        countryDomainList!!.add(domainWiseKaramPointsBean)

        return countryDomainList!!
    }


    /*
     * preparing the names and flag of a domain, and for guests its domain and currency
     * */
    private fun preparingDomainName(domainWiseKaramPointsBean: CountryDomain, domainStr: String) {
        // Fills flag, names and, for guests, domain and currency for one code; an unknown code
        // adds a bean with only totalPoint set. The bean is appended to domainWiseKaramPointsBeen.
        when (domainStr) {
            "AE" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.uaefg
                    name = "UAE"
                    arabicName = "الإمارات العربية المتحدة"

                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        commonName = "الإمارات العربية المتحدة"
                    } else {
                        commonName = mContext!!.getString(R.string.uae)
                    }
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "AED"
                    }
                })
            }
            "BH" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.bahrainfg
                    name = "Bahrain"
                    arabicName = "البحرين"
                    commonName = mContext!!.getString(R.string.bahrain)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "BHD"
                    }
                })
            }
            "COM" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.kuwaitfg
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "الكويت"
                    else commonName = mContext!!.getString(R.string.kuwait)
                    arabicName = "الكويت"
                    name = "Kuwait"
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "KWD"
                    }
                })
            }
            "EG" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.egyptfg
                    name = "Egypt"
                    arabicName = "مصر"
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "مصر"
                    else commonName = mContext!!.getString(R.string.egypt)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "EGP"
                    }
                })
            }
            "QA" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.qatarfg
                    name = "Qatar"
                    arabicName = "قطر"
                    commonName = mContext!!.getString(R.string.qatar)
                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "QAR"
                    }
                })
            }
            "SA" -> {
                with(domainWiseKaramPointsBean, {
                    resid = R.mipmap.safg
                    name = "Saudi Arabia"
                    arabicName = "المملكة العربية السعودية"
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                        commonName = "المملكة العربية السعودية"
                    else commonName = mContext!!.getString(R.string.saudi_arabia)

                    if (!mPreferencesManager!!.userLoginStatus) {
                        domain = domainStr
                        currency = "SAR"
                    }
                })
            }
        }     // Add domain-wise bean in list
        domainWiseKaramPointsBeen!!.add(domainWiseKaramPointsBean)
    }


    /*
     * Twitter login button click handling
     * */
    fun twitterLoginfunctionality() {
        // Twitter button: an existing session is cleared along with user preferences and cookies,
        // then authorize runs; on success the email and image are fetched.
        findViewById<RelativeLayout>(R.id.twitterLoginButtonRlty).setOnClickListener {

            isTwitterClick = true
            // clearTwitterCookies also clears the active session, so the check below then finds
            // none and authorize runs.
            if (getTwitterSession() != null) {
                clearTwitterCookies(mContext)
            }

            if (getTwitterSession() == null) {
                if (client != null) client!!.authorize(this@PaymentLayoutActivity, object : Callback<TwitterSession>() {
                    override fun success(result: com.twitter.sdk.android.core.Result<TwitterSession>?) {
                        fetchTwitterEmail()
                        fetchTwitterImage()
                    }

                    override fun failure(exception: TwitterException?) {}
                })
            } else {
                fetchTwitterEmail()
                fetchTwitterImage()
            }
        }
    }

    private fun getTwitterSession(): TwitterSession? {
        return TwitterCore.getInstance().sessionManager.activeSession
    }


    /**
     * Fetch user's email
     */
    fun fetchTwitterEmail() {

        // Casts the active session, so a session must exist; email, user id and name go to the
        // login flow.
        val session = TwitterCore.getInstance().sessionManager
                .activeSession as TwitterSession
        val authClient = TwitterAuthClient()
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: com.twitter.sdk.android.core.Result<String>?) {
                if (commonLoginFlow != null)
                    commonLoginFlow!!.twitterExternalLoginRequest(result!!.data, session.userId, session.userName)

            }

            override fun failure(exception: TwitterException?) {
                Toast.makeText(this@PaymentLayoutActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Fetch user's profile Image
     */
    fun fetchTwitterImage() {
        // Saves the profile image URL from verifyCredentials.
        if (getTwitterSession() != null) {
            val twitterApiClient = TwitterCore.getInstance().apiClient
            val call = twitterApiClient.accountService.verifyCredentials(true, false, true)
            call.enqueue(object : Callback<User>() {
                override fun success(result: com.twitter.sdk.android.core.Result<User>) {

                    val userImageFile = result.data.profileImageUrl
                    mPreferencesManager!!.setProfileImageUrl(userImageFile)
                }

                override fun failure(exception: TwitterException) {
                    Toast.makeText(this@PaymentLayoutActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            Toast.makeText(this, "First to Twitter auth to Verify Credentials.", Toast.LENGTH_SHORT).show()
        }

    }


    /**
     * Clear twitter cookies
     *
     * @param context : used to perform operations on the cookies
     */
    fun clearTwitterCookies(context: Context?) {
        // Clears all user preferences, not only Twitter data.
        if (mPreferencesManager != null) mPreferencesManager!!.clearUserPreferences()
        // API 22 and above remove cookies and flush; older versions use CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) CookieManager.getInstance().removeAllCookies(null)
                .also { CookieManager.getInstance().flush() } else {
            val cookieSyncMngr = CookieSyncManager.createInstance(context)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
        TwitterCore.getInstance().sessionManager.clearActiveSession()
    }

    // Collects the deals meant for the payment page
    private fun showPersonalizedDeal() {

        // Appends deals whose isDealForr is "PG"; repeated calls append again.
        var dealsModelNew = (mActivity.applicationContext as Application).dealsModified
        dealsModelNew.lstDealsPromos?.let {
            if (it.size > 0) {
                for (promo in it) {
                    if (promo.isDealForr == "PG")
                        srpPromos.add(promo)
                }
            }
        }
    }
    /**
     * Logs the dialog opening with all flags false, marks it shown and opens it; go back logs and
     * finishes, continue and close only log. Exceptions are ignored.
     */
    private fun showBookingAlmostDoneDialog() {
        try {
            fBackButtonPmntScreen(false, false, false)
            mContext?.let {
                bookingAlmostDialogShown = true
                BookingAlmostDoneDialog("flights", it, object : BookingAlmostDoneDialogInterface{
                    override fun onGoBackClick() {
                        fBackButtonPmntScreen(true, false, false)
                        finish()
                    }

                    override fun onBackPressed() {
                        finish()
                    }

                    override fun onContinueClick() {
                        fBackButtonPmntScreen(false, true, false)
                    }

                    override fun onCloseClick() {
                        fBackButtonPmntScreen(false, false, true)

                    }
                } )
            }
        }catch ( e : Exception ){

        }
    }

    override fun onBackPressed() {
        // Back is ignored during a wallet transaction.
        if (eWalletTransactionInProgress) {

        } else {
            // The first back opens the dialog; later ones record 2 iterations, log and leave.
            if (!bookingAlmostDialogShown) {
                showBookingAlmostDoneDialog()
            }else{
                mPreferencesManager!!.flightPgScreenBackIterations = 2
                fBackButtonPmntScreen( false, false, false,)
                super.onBackPressed()
            }
        }

    }


    /**
     * Screen-load analytics: response time, coupon, fare data, booking ids, visible and
     * preselected methods, wallet and seat info.
     */
    private fun fResTimePgSelectionScreen() {
        // Adds the seconds elapsed since the wallet points were loaded
        if (walletPointsTime != null) {
            val mTime = Date()
            val responseTime = (mTime.time - walletPointsTime!!.time) / 1000
            pgResponseTime += responseTime.toInt()
        }
        // SRP coupon from the search result, or empty when any step is null.
        val srpCoupon: String = if (result?.totalPriceInfo?.srpCoupon != null) this.result!!.totalPriceInfo.srpCoupon else ""
        val eventParam = Bundle()
        eventParam.putString(FirebaseConstants.FLIGHT_SELCTED, mflightsBeans?.outBoundflightDetails?.get(0)?.airV
                ?: "")
        // A coupon equal to the SRP coupon reports the search result's discount; any other coupon
        // reports the bundle's coupon price.
        if (couponCode.equals(srpCoupon,true)) {
            eventParam.putString(FirebaseConstants.COUPON_NAME, srpCoupon)
            eventParam.putDouble(FirebaseConstants.COUPON_DISCOUNT, if (result?.totalPriceInfo?.srpCouponDisc != null) AppUtils.decimalAmountWithTwoDigits(result!!.totalPriceInfo.srpCouponDisc) else 0.0)
        } else {
            eventParam.putString(FirebaseConstants.COUPON_NAME, couponCode)
            eventParam.putDouble(FirebaseConstants.COUPON_DISCOUNT, AppUtils.decimalAmountWithTwoDigits(couponPrice.toDouble()))
        }
        eventParam.putInt(FirebaseConstants.RES_TIME, pgResponseTime)
        eventParam.putDouble(FirebaseConstants.TRAVELLER_DETAILS_PRICE, AppUtils.decimalAmountWithTwoDigits(mAfterDiscountFromBaseFare))
        eventParam.putString(FirebaseConstants.FAREJUMP, isFireBaseFareJump)
        // A null booking id is sent as 0.
        eventParam.putInt(FirebaseConstants.BOOKING_ID, if (pnrID == null) "0".toInt() else pnrID!!.toInt())
        eventParam.putString(FirebaseConstants.PNR_ID, pnr)
        eventParam.putString(FirebaseConstants.VISIBLE_PMNT_METHODS, getPaymentGatewaysString())
        if ((filteredPaymentGateWayBeanList?.size ?: 0) > 0) {
            eventParam.putString(FirebaseConstants.PRE_SELECTED_METHOD, if (filteredPaymentGateWayBeanList!![0]?.cardType != null) filteredPaymentGateWayBeanList!![0]?.cardType else "")
        }
        eventParam.putString(FirebaseConstants.EWALLET_AMOUNT, "$actualWalletPointsValue ${mPreferencesManager.currencyType}")
        eventParam.putString(FirebaseConstants.SEAT_SELECTION_AVAIL, seatSelectionAvail.toString())
        eventParam.putString(FirebaseConstants.EWALLET_DISPLAYED, eWalletDisplayed.toString())
        fireBaseAnalyticsTracker?.fireBasePgScreenLoadingEventCalling(eventParam, mPreferencesManager, mContext!!)
    }
    /**
     * Back-button analytics: email, which button was used and the stored iteration count; skipped
     * without a context.
     */
    private fun fBackButtonPmntScreen(
        goBackCta: Boolean,
        continueCta: Boolean,
        crossButtonCta: Boolean
    ) {
        if (mContext != null) {
            val eventParam = Bundle()
            eventParam.putString(FirebaseConstants.BOOKING_EMAIL, emailAddress)
            eventParam.putString(FirebaseConstants.GO_BACK_CTA, goBackCta.toString())
            eventParam.putString(FirebaseConstants.CONTINUE_CTA, continueCta.toString())
            eventParam.putString(FirebaseConstants.CROSS_BUTTON_CTA, crossButtonCta.toString())
            eventParam.putString(
                FirebaseConstants.BACK_BUTTON_ITERATIONS,
                ""+mPreferencesManager.flightPgScreenBackIterations
            )
            CommonFirebaseEventTracker.fBackButtonPmntScreen(mContext!!,eventParam,mPreferencesManager)
        }
    }

}
