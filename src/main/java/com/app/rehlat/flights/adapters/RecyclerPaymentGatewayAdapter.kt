/*
 * Runs the payment-method step of a flight booking. A RecyclerView adapter lists the gateway rows,
 * expands the selected card-form row, checks the card typed there and sends it down the
 * tokenization path of the row's gateway. Binding (onBindViewHolder, then preparingPaymentCardUi,
 * then switchingPaymentGateways) keeps rowIndexPosition, each bean's slide-down flag and the
 * shared pay-now, PayPal and progress views in step. A pay-now click goes through
 * paymentNavigation to callingApiForCheckoutMada, which picks one of three routes: the TxEncrypt
 * script in the row's WebView plus a TokenEx request, a Tap token request through Retrofit, or
 * ConnectionTask with the CheckoutKit library. setCheckouPaymentValues must run before pay-now,
 * because these routes dereference the pnrId and pnrJsonObject it stores. When the RehlatPG route
 * fails, rehlatPgFailNextPaymentGateway falls back to tapCheckoutPaymentGateWayBeen.
 */
package com.app.rehlat.flights.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.payments.presenter.PaymentInteractorImpl
import com.app.rehlat.common.payments.presenter.PaymentPresenter
import com.app.rehlat.common.payments.presenter.PaymentPresenterImpl
import com.app.rehlat.common.payments.view.PaymentView
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.adapters.RecyclerCustomerSavedCardPaymentGatewayAdapter
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.utils.InstallmentDialog
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.NetworkUtils
import com.checkout.CardValidator
import com.checkout.CheckoutKit
import com.checkout.exceptions.CardException
import com.checkout.exceptions.CheckoutException
import com.checkout.models.Card
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.io.IOException
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapter for the payment gateway list. Currency codes are mapped to display values once, at
 * construction.
 *
 * Lists the payment gateways and keeps at most one row selected through rowIndexPosition, where -1
 * means no gateway row is selected. Several views passed in here, such as the pay-now text, the
 * PayPal button and the Karam toggle, live outside the list and are rewired on every bind.
 */
class RecyclerPaymentGatewayAdapter(val mContext: Context?, val mActivity: Activity?,
                                    val mPaymentGateWayBeen: List<PaymentGateWayBean>?, mCurrency: String?, var mIsBankOffer: Boolean,
                                    val mBankOfferCouponAmt: Double, private val mBankOfferCouponMsg: String?, bankOfferCouponCurrency: String?,
                                    private val mCheckOutCallBackListener: CallBackUtils.CheckoutCallBackListener?, val mFinalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener?,
                                    private val mVisaCheckoutDiscountPer: Double, private val mIsVisaCheckoutFlight: Boolean, private val misCouponApplied: Boolean,
                                    private val mPaymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener?, private val mVisaCheckoutMsg: String?,
                                    private val mSamsungPayStatus: String?, private val mSamsungPayErrorCode: Int, private val mCheckoutPaymentGateWayBean: PaymentGateWayBean?,
                                    val mPaymentpaynowtext: TextView?, val mPaymentProgressBar: ProgressBar?, val mPmtGatewayTransactionChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback?,
                                    private val mPayNowRippleLayout: MaterialRippleLayout?, private val mPaypalPayNow: ImageView?,
                                    val mBankOfferBinSeries: String?, private val mCcAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener?,
                                    val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?, emailAddress: String?,
                                    couponCode: String?, couponPrice: String?, private val mKaramToggle: ToggleButton?, private var mIsTransactionApplicableWallet: Boolean,
                                    private var getAllEppExpandGroup: List<GetAllEppExpandGroup>?, private var finalAmount: Double,
                                    val tapCheckoutPaymentGateWayBeen: PaymentGateWayBean?, private val mGetSelectedEPP: CallBackUtils.GetSelectedEPP,
                                    val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener,
                                    var isPriceLockSel: Boolean, var priceLockAmount: Double, val gaPnrId: String?,
                                    val maxTrans: Double, val fireBasePaySecureEventCallBack: CallBackUtils.FireBasePaySecureEventCallBack,val paymentlist: List<PaymentGateWayBean>,private var walltValue: Double,var walletTransactions: Double):
        RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {

    // Reset to false each time checkoutFunctionality wires the listeners of a card row.
    var isMadaCardTypeAvailable: Boolean = false
    var isPgTransCallCheckMadaPg: Boolean = false
    // True while a card from the companion saved-card adapter is chosen. setRowIndexPosition sets
    // it and a tap on a gateway strip clears it. While it is true, onBindViewHolder leaves a
    // rowIndexPosition of -1 unchanged, does not attach a pay-now listener, and the PayPal button
    // ignores taps.
    private var isSavedCardOpted = false
    // Stored by setCheckouPaymentValues and passed unchanged to every passedData call that hands
    // off a payment.
    internal var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? =
        null
    // Mada BIN list stored by setCheckouPaymentValues together with the booking data.
    var mmadaBinSeriesList: List<String>? = null
    var mnthStringArray: CharArray? = null
    var mthString: String? = null

    //rehlatpayment gateway integration
    var pnrId: String? = null
    // Booking JSON stored by setCheckouPaymentValues. ConnectionTask reads "encPnr" and "currency"
    // from it, and the Sift event receives it as well.
    var pnrJsonObject: JSONObject? = null
    // Key passed to CheckoutKit in ConnectionTask.doInBackground. It is overwritten with the first
    // credential's accessCode just before each ConnectionTask starts, so it always holds the key
    // of the gateway that started last.
    var publicKey: String? = null

    // Companion list of saved cards. A tap on a gateway strip calls its setRowIndexPosition(-1,
    // true) so that only one of the two lists shows a selection.
    private var recyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter? =
        null

    // Installment bank chosen in InstallmentDialog. It is set through getSelectedEpp or the setter
    // and cleared on every strip tap. While it and selectedInstallment are both set, the row shows
    // the plan and ConnectionTask adds the "epp" field.
    var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment: Installment? = null
    // Holder of the card row that was last bound expanded. paymentNavigation reads the card number
    // from it and the card flows read every input from it, so pay-now always acts on that row.
    var selectedViewHolder: ViewHolder? = null
    var stringArray: CharArray? = null
    var tempString: String? = null
    // Starts at 0, so the first row counts as selected until something else changes the value.
    // Every read indexes mPaymentGateWayBeen directly, so a value beyond the list throws.
    var rowIndexPosition: Int = 0
    // Copied from the emailAddress constructor argument and sent with the Sift order event.
    private var bookingMail: String = ""
    private var mCouponCode: String = ""
    // Alert text for the flagged gateway row, in Arabic or English, read from the paymentAlert
    // preference.
    private var message: String = ""
    // Parsed with Color.parseColor when the alert is shown. The init block replaces it with
    // color_hex whenever the alert config has isEnabled.
    private var colorCode = "#767676"
    // The saved gateway status is not shown here, so its answer is not acted on.
    private val paymentView: PaymentView = object : PaymentView {
        override fun saveMobileAppPGStatusApiSuccessResponse(response: Response<JsonObject>) {}
        override fun saveMobileAppPGStatusApiFailureResponse(errorMsg: String?) {}
    }

    // Whether the bank-offer discount applies to the current selection. switchingPaymentGateways
    // and priceLockStatus set it. The pay-now analytics, the "bankoffer" field of ConnectionTask
    // and the token callbacks read it.
    var bankOfferApplied = false
    // The parsed couponPrice when a coupon is applied, otherwise 0.0. It is sent with the Sift
    // order event.
    private var siftScienceCouponAmout = 0.0

    // Holds the callback registered for each HTTP request. Each flow assigns its field just before
    // it posts.
    lateinit var mCallBackItem: CallBackItem
    internal lateinit var preferencesManager: PreferencesManager
    lateinit var mHttpConnectionManager: HttpConnectionManager


    //version
    private var version: String = ""
    // Display form of the bank-offer currency, looked up once in the init block.
    private var mBankOfferCouponCurrency: String? = null
    private var currency: String? = null
    // showAlert and paymentId come from the paymentAlert preference: the alert text is shown only
    // on the row whose paymentGateWayId equals paymentId.
    private var showAlert = false
    private var paymentId = 0
    // Reports the tokenization outcome of the save-card path as Status 1 or 0.
    internal lateinit var paymentPresenter: PaymentPresenter
    private lateinit var rehlatPGToken: String

    /**
     * Validates the entered card and hands it to the flow of the chosen payment gateway.
     */
    private fun callingApiForCheckoutMada(viewHolder: ViewHolder?, mCardType: String, pos: Int, paymentGateWayBean: PaymentGateWayBean) {
        try {
            // Both parts stay empty unless the trimmed expiry text splits on "/" into at least two
            // parts; validateCardFields then flags them. For example "12/27" gives month "12" and
            // year "27", while "1227" gives neither.
            var month = ""
            var year = ""

            if (viewHolder!!.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size > 1) {
                month = viewHolder.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                year = viewHolder.monthYearField.text.toString().trim { it <= ' ' }.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }

            // If validation fails, only the field errors are shown. No event fires and the
            // progress bar stays hidden.
            if (validateCardFields(viewHolder, viewHolder.numberField.text.toString(), month, year, viewHolder.cvvField.text.toString(), viewHolder.name.text.toString(), mCardType, pos)) {

                fireBasePaySecureEventCallBack.fireBasePaySecureEventFiring(mCardType, false, Date())
                // A two-digit year is widened for the gateways, so "27" becomes "2027", and a
                // four-digit year passes through. validateCardFields above received the year
                // exactly as typed.
                var mYear = if (year.length == 2) {
                    "20$year"
                } else {
                    year
                }


                // The spinner replaces the pay-now text. ConnectionTask.onPostExecute and the
                // token generation callback turn it back.
                this.mPaymentProgressBar!!.visibility = View.VISIBLE
                this.mPaymentpaynowtext!!.visibility = View.GONE
                clearFieldsError(viewHolder)
                AppUtils.hideKeyboard(mActivity)
                // Brand detected on the number with dashes removed. Its string form reaches the
                // token flows as enteredCardType, and a null result becomes "null".
                val cardType = CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))

                // pnr_Id holds the last four characters of the number field as typed. The Sift
                // call below also takes the first seven characters. A number that passed
                // validation is long enough for both.
                val pnr_Id = viewHolder.numberField.text.toString()
                        .substring(viewHolder.numberField.text.toString().length - 4, viewHolder.numberField.text.toString().length)

                // Uses pnrId!! and pnrJsonObject!!. If setCheckouPaymentValues has not run, the
                // exception lands in the catch at the end and is only printed.
                val sift = FlightsSiftScience()
                sift.createOrderSiftScienceEvent(
                        mContext!!, preferencesManager, pnrId!!, bookingMail, pnrJsonObject!!, mCardType,
                        viewHolder.numberField.text.toString().substring(0, 7), pnr_Id, mCouponCode, siftScienceCouponAmout, misCouponApplied)

                // The gateway type picks the route. RehlatPG and any name containing MyFatoorah,
                // such as "mada_myfatoorah", go through the TokenEx script in the row's WebView.
                if (mCardType.equals("RehlatPG", true) || mCardType.contains("MyFatoorah", true)) {
                    // With a price lock the RehlatPG request is skipped and the card goes straight
                    // to the fallback gateway. If no fallback is configured, nothing is sent.
                    if (isPriceLockSel) {
                        if (tapCheckoutPaymentGateWayBeen!=null) {
                            rehlatPgFailNextPaymentGateway(tapCheckoutPaymentGateWayBeen!!,viewHolder,mYear,month,cardType.toString(),pnrId!!)
                        }
                        return
                    }
                    // mActivity must be a PaymentLayoutActivity and mCheckoutPaymentGateWayBean
                    // must be non-null here. Otherwise the exception ends the attempt in the outer
                    // catch.
                    rehlatPGTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, mActivity as PaymentLayoutActivity, mCheckoutPaymentGateWayBean!!, cardType.toString(), mCardType)
                } else if (mCardType.equals("TAP", true)) {

                    // Tap and MADA_TAP share one route: the card JSON is encrypted by the page
                    // script and then sent to Tap's create-token endpoint.
                    tapTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, cardType.toString())
                } else if (mCardType.equals("MADA_TAP", true)) {

                    tapTokenGeneration(viewHolder, mYear, month, mContext, paymentGateWayBean, cardType.toString())
                } else if (mCardType.equals("payininstalments", true)) {


                    // For installments only a BIN lookup is sent here.
                    // InstalmentDetailsCallBackImpl receives the reply together with the bean and
                    // the holder.
                    val cardNumber = viewHolder.numberField.text.toString().replace("-", "")

                    val installPostJsonObject = JSONObject()
                    installPostJsonObject.put("ClientCode", "MOBAPP")
                    installPostJsonObject.put("UserCurrency", preferencesManager.currencyType)
                    // The BIN is the first six digits. It is omitted when the number has six
                    // digits or fewer.
                    if (cardNumber.length > 6) {
                        installPostJsonObject.put("BIN", cardNumber.substring(0, 6))
                    }
                    val instalmentUrl = mContext!!.getString(R.string.api_getinstallment)

                    // The callback is stored in mCallBackItem before the post, and the stored one
                    // is what the connection manager receives.
                    mCallBackItem.httpGetInstalmentDetailsByBankNameConnectionCallBack = httpGetInstalmentDetailsByBankNameCallBack(paymentGateWayBean, viewHolder)
                    mHttpConnectionManager.postGetInstalmentDetailsByBankName(mCallBackItem.httpGetInstalmentDetailsByBankNameConnectionCallBack,
                            installPostJsonObject, instalmentUrl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version)
                } else if (mCardType.equals("ccavenue", true)) {

                    // CCAvenue receives the raw card data, with the widened four-digit year,
                    // through its listener. Nothing is tokenized here.
                    val crd = CRD()
                    crd.cardNumber = viewHolder.numberField.text.toString().replace("-", "")
                    crd.month = month
                    crd.year = mYear
                    crd.cvv = viewHolder.cvvField.text.toString()
                    mCcAvenueCallBackListener!!.callCCAvenuePayment(crd, paymentGateWayBean)
                } else {
                    // Every other type, checkout and mada among them, uses the first credential.
                    // Its accessCode becomes publicKey for CheckoutKit and its mobileUrl is the
                    // base of the hand-off URL.
                    if (paymentGateWayBean.paymentGatewayCredentials != null && !paymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {
                        publicKey = paymentGateWayBean.paymentGatewayCredentials!![0].accessCode

                    }

                    // ConnectionTask reads the form when it is constructed, asks CheckoutKit for a
                    // card token in the background, then builds and encrypts the payment URL on
                    // the main thread.
                    ConnectionTask(viewHolder, paymentGateWayBean.paymentGatewayCredentials!![0].mobileUrl!!, pnrJsonObject!!, pnrId!!, mCardType, "").execute("")
                }

            }
        } catch (e: Exception) {
            // Any exception in this flow is only printed. The field errors and the progress bar
            // stay as they were at that moment.
            e.printStackTrace()
        }

    }

    companion object {
        internal val TAG = RecyclerPaymentGatewayAdapter::class.java.simpleName
    }


    init {
        // emailAddress must be non-null. When misCouponApplied is true, couponCode and couponPrice
        // must be non-null too, and couponPrice must parse as a double ("12.5" gives 12.5).
        // Otherwise the constructor throws.
        bookingMail = emailAddress!!
        bankOfferApplied = false
        if (misCouponApplied) {
            mCouponCode = couponCode!!
            siftScienceCouponAmout = java.lang.Double.parseDouble(couponPrice!!)
        }
        // One CallBackItem, preferences manager, connection manager and version string serve every
        // request this adapter makes.
        this.mCallBackItem = CallBackItem()
        preferencesManager = PreferencesManager.instance(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        // Currency codes are mapped to display values through the application's currencyHashMap,
        // so a code missing from the map becomes null. Without a map the raw codes are kept.
        if ((mContext!!.applicationContext as Application).currencyHashMap != null) {
            mBankOfferCouponCurrency = (mContext.applicationContext as Application).currencyHashMap[bankOfferCouponCurrency]
            currency = (mContext.applicationContext as Application).currencyHashMap[mCurrency]
        } else {
            currency = mCurrency
            mBankOfferCouponCurrency = bankOfferCouponCurrency
        }

        // The expected preference shape is {"flight": {"<domain>": {"isEnabled", "message_ar",
        // "message_en", "pg_id", "color_hex"}}}. Malformed JSON, or a missing key once isEnabled
        // is present, throws JSONException out of the constructor.
        if (preferencesManager.paymentAlert.isNotEmpty()) {
            val jObject = JSONObject(preferencesManager.paymentAlert)
            val jObject_ = JSONObject()
            if (jObject.has("flight")) {
                val jObject_flight = jObject.getJSONObject("flight")

                if (jObject_flight.has(preferencesManager.userSelectedDomainName)) {
                    val jObject_domain = jObject_flight.getJSONObject(preferencesManager.userSelectedDomainName)
                    if (jObject_domain.has("isEnabled")) {
                        showAlert = jObject_domain.getBoolean("isEnabled")

                        // Only an Arabic locale picks message_ar. Every other language gets
                        // message_en.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            message = jObject_domain.getString("message_ar")
                        } else {
                            message = jObject_domain.getString("message_en")
                        }
                        paymentId = jObject_domain.getInt("pg_id")
                        colorCode = jObject_domain.getString("color_hex")
                    }
                }
            }
        }


        // The presenter reports to the no-op paymentView declared above.
        paymentPresenter = PaymentPresenterImpl(paymentView, PaymentInteractorImpl())
    }

    // Checks every field and marks each failure on the row instead of stopping at the first one.
    // It returns true only when nothing failed. Old errors are cleared first, so a corrected field
    // loses its mark.
    private fun validateCardFields(viewHolder: ViewHolder, number: String, month: String, year: String,
                                   cvv: String, name: String?, mCardType: String, position: Int): Boolean {
        var isErrorFound = false
        clearFieldsError(viewHolder)

        // Allowed brands are VISA and MASTERCARD, plus AMEX when the domain is "ae" in any case.
        val cardType = CardValidator.getCardType(number.replace("-", ""))
        // The "ae" domain also accepts AMEX cards
        if (preferencesManager.userSelectedDomainName.equals("ae", ignoreCase = true)) {
            // The condition reduces to "a brand was detected and it is not allowed". A number
            // whose brand CardValidator cannot detect (null) passes this check and is left to
            // validateCardNumber below.
            if ((cardType == null || !(cardType.toString().equals("VISA", ignoreCase = true)
                            || cardType.toString().equals("MASTERCARD", ignoreCase = true)
                            || cardType.toString().equals("AMEX", ignoreCase = true))) && cardType != null) {

                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.cardtype_validation_msg)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.cardtype_validation_msg)
                // A rejected brand is also sent as a WebEngage gateway-selected event. That event
                // uses pnrId!! and the bean at this position.
                configureWebEngageCart1Keys(mPaymentGateWayBeen!![position], cardType.toString())
                isErrorFound = true
            }
        } else {

            if ((cardType == null || !(cardType.toString().equals("VISA", ignoreCase = true) || cardType.toString().equals("MASTERCARD", ignoreCase = true))) && cardType != null) {

                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.cardtype_validation_msg)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.cardtype_validation_msg)
                configureWebEngageCart1Keys(mPaymentGateWayBeen!![position], cardType.toString())
                isErrorFound = true
            }
        }

        // Mada and mada_tap rows get the mada-specific message. Every other type gets the generic
        // card message.
        if (!CardValidator.validateCardNumber(number.replace("-", ""))) {
            if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true)
                    || mCardType.toLowerCase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true)) {
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_mada_card)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.enter_valid_mada_card)
            } else {
                viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_card)
                viewHolder.numberErrorTextView.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView.text = mContext.getString(R.string.enter_valid_card)
            }
            isErrorFound = true
        }
        // The expiry check receives the year as typed, with two or four digits, not the widened
        // year.
        if (!CardValidator.validateExpiryDate(month, year)) {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        // Empty month or year sets the same expiry error again. This matters when the text had no
        // "/", because both parts are then empty.
        if (month == "") {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        if (year == "") {
            viewHolder.monthYearFieldTextInputLayout.error = mContext!!.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            isErrorFound = true
        }
        // The CVV is only checked for being non-empty here. Its length is left to the gateway.
        if (cvv == "") {
            viewHolder.cvvFieldTextInputLayout.error = mContext!!.getString(R.string.enter_cvv)
            viewHolder.cvvimage.visibility = View.GONE
            isErrorFound = true
        }
        // The name needs at least two characters once trimmed. For example " A " fails and "Al"
        // passes.
        if (name == null || name.equals("", ignoreCase = true) || name.trim { it <= ' ' }.length < 2) {
            viewHolder.nameTextInputLayout.error = mContext!!.getString(R.string.cardholderthisFieldIsRequired)
            isErrorFound = true
        }

        return !isErrorFound
    }

    // Returns null when rowIndexPosition is -1, otherwise the bean at that index.
    fun selectedPaymentGateWay(): PaymentGateWayBean? {
        var paymentGateWay: PaymentGateWayBean? = null
        if (rowIndexPosition != -1) {
            paymentGateWay = mPaymentGateWayBeen!![rowIndexPosition]
        }
        return paymentGateWay
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_gateway, parent, false)
        return ViewHolder(v)
    }

    // Binds one row and also rewires views outside the list. The pay-now and PayPal listeners are
    // replaced on every bind, but they read rowIndexPosition only when clicked, so the order in
    // which rows are bound does not change their target.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val paymentGateWayBean = mPaymentGateWayBeen!![position]
        // Every bean must have a cardType or binding throws. The lowercase copy drives all type
        // checks for the row.
        val mCardType = paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH)

        // The alert shows only on the row whose gateway id equals the configured pg_id. A
        // malformed color_hex makes Color.parseColor throw during binding.
        if(showAlert) {
            if (paymentId == paymentGateWayBean.paymentGateWayId) {
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).text = message
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message)
                    .setTextColor(Color.parseColor(colorCode.trim()))
            }else{
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                    View.GONE

            }
        }else {


            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility =
                View.GONE
        }
        // The EPP alert is hidden on every bind. cardPaymentGateways shows it again only for an
        // expanded installment row with a chosen plan.
        holder.eppBinFailedMessageLayout.visibility = View.GONE


        // With a bank offer and no selection, the row being bound takes the selection, unless a
        // saved card is chosen. Every later row then skips this branch. The slide-down flags set
        // here are overwritten by cardPaymentGateways for card-form rows.
        if (mIsBankOffer && rowIndexPosition == -1) {
            paymentGateWayBean.isSlideDown = false
            if (rowIndexPosition == -1 && isSavedCardOpted) {
                paymentGateWayBean.isSlideDown = false
            } else {
                if (mBankOfferBinSeries!!.contains("paypal", true) && mCardType.equals("paypal", true)) {
                    rowIndexPosition = position //Expanding the bank offer supported payment by default
                    paymentGateWayBean.isSlideDown = false
                } else {
                    rowIndexPosition = position //Expanding the bank offer supported payment by default
                    paymentGateWayBean.isSlideDown = true
                }
            }
        } else if (rowIndexPosition == -1 && !isSavedCardOpted) {
            rowIndexPosition = 0
        } else if (rowIndexPosition == -1 && isSavedCardOpted) {
            // With a saved card chosen, the value stays -1, so no gateway row is highlighted.
            paymentGateWayBean.isSlideDown = false
        }
        // Row content is prepared before the selection styling, and bankOfferMsgLayout is hidden
        // at 450 so that switchingPaymentGateways decides whether it shows.
        preparingPaymentCardUi(holder, position, paymentGateWayBean, mCardType)
        // The Visa Checkout messages appear only on a visacheckout row, only for an eligible
        // flight and only when the discount is above zero. The second message also needs an
        // applied coupon.
        if (mCardType.equals("visacheckout", true) && mIsVisaCheckoutFlight && mVisaCheckoutDiscountPer > 0) {
            holder.visaCheckOutMsg.visibility = View.VISIBLE
            holder.visaCheckOutMsg.text = mVisaCheckoutMsg
            holder.visaCheckOutValidMsg.text = mContext!!.getString(R.string.visa_checkout_msg2)
            if (misCouponApplied) {
                holder.visaCheckOutValidMsg.visibility = View.VISIBLE
            } else {
                holder.visaCheckOutValidMsg.visibility = View.GONE
            }
        } else {
            holder.visaCheckOutMsg.visibility = View.GONE
            holder.visaCheckOutValidMsg.visibility = View.GONE
        }
        // Reset on every bind. switchingPaymentGateways sets it back to true for the selected row
        // only.
        paymentGateWayBean.isCardTypeSelected = false
        holder.bankOfferMsgLayout.visibility = View.GONE
        switchingPaymentGateways(holder, position)
        // A strip tap clears the saved-card selection in both adapters, selects this row, forgets
        // any installment plan and rebinds the whole list.
        holder.paymentGateWayStripData.setOnClickListener {
            recyclerCustomerSavedCardPaymentGatewayAdapter?.  setRowIndexPosition(-1,true)
            isSavedCardOpted = false
            rowIndexPosition = position
            selectedGetAllPayInstallmentsDetailsDTO = null
            selectedInstallment = null
            // The test uses the tapped row's type, not row i. So every flag ends false except the
            // tapped row's, and that one is true only for a card-form type. Tapping row 2 of type
            // "tap" gives [false, false, true, false, ...].
            for (i in mPaymentGateWayBeen.indices) {
                mPaymentGateWayBeen[i].isSlideDown = false
                // Only card-form gateways expand when their row is tapped
                if (mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("mada", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("mada_tap", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("rehlatpg", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("tap", true) || mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).equals("PayInInstalments", true) ||
                    mPaymentGateWayBeen[position].cardType!!.lowercase(Locale.ENGLISH).contains("MyFatoorah", true)
                ) {
                    if (i == position) {
                        mPaymentGateWayBeen[i].isSlideDown = true
                    }
                }
            }
            // The rebind reruns cardPaymentGateways, which sets each card row's slide-down flag
            // from rowIndexPosition again.
            notifyDataSetChanged()
        }


        // While a saved card is chosen, no new listener is attached, so a listener from an earlier
        // bind stays in place.
        if (!isSavedCardOpted) {
            mPaymentpaynowtext!!.setOnClickListener {
                val flightGoogleTracking = FlightGoogleTracking()
                // mActivity must be a PaymentLayoutActivity, because its googleAnalyticsTracker
                // feeds each of these events.
                flightGoogleTracking.getFlightNameofThePaymentOption((mActivity as PaymentLayoutActivity).googleAnalyticsTracker,
                    preferencesManager,
                    gaPnrId)
                // "Yes" is sent only when the offer applies and no price lock is selected.
                if (bankOfferApplied && !isPriceLockSel) {
                    flightGoogleTracking.getFlightBankOfferApplied(mActivity.googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "Yes")
                } else {
                    flightGoogleTracking.getFlightBankOfferApplied(mActivity.googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "No")
                }
                // Karam wallet case: the toggle is checked, the wallet applies and there is no
                // price lock. If walletTransactions is above zero the card flow still runs.
                // Otherwise the gateway listener gets -1 instead of a row index, so with
                // walletTransactions 0.0 no card is read.
                if (mKaramToggle!!.isChecked && mIsTransactionApplicableWallet && !isPriceLockSel) {
                    flightGoogleTracking.getFlightKaramWalledApplied(mActivity.googleAnalyticsTracker,
                        preferencesManager,
                        gaPnrId,
                        "Yes")
                    if (walletTransactions > 0) {
                        paymentNavigation()
                    } else {
                        mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(-1)
                    }
                } else {
                    // Under a price lock no wallet event is sent. The selected gateway runs in
                    // either case.
                    if (!isPriceLockSel) {
                        flightGoogleTracking.getFlightKaramWalledApplied(mActivity.googleAnalyticsTracker,
                            preferencesManager,
                            gaPnrId,
                            "No")
                    }
                    paymentNavigation()
                }
            }
        }
        // The PayPal button hands the current row index to the listener and does nothing while a
        // saved card is chosen.
        mPaypalPayNow!!.setOnClickListener {
            if (!isSavedCardOpted) {
                mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(rowIndexPosition)
            }
        }
    }

    private fun paymentNavigation() {
        // Any exception here ends the tap with no action and shows an error message. For example,
        // a rowIndexPosition of -1 fails the list lookup below.
        try {
            // Starts from the selected row. The AMEX check below may swap in the checkout gateway.
            var cardtType = mPaymentGateWayBeen!![rowIndexPosition].cardType!!.lowercase(Locale.ENGLISH)
            var payment = mPaymentGateWayBeen[rowIndexPosition]
            // The number is read from selectedViewHolder, the last expanded card row, as typed.
            // This check runs whatever type the selected row has.
            if (selectedViewHolder != null) {
                if (selectedViewHolder!!.numberField.text.toString().trim().length != 0) {
                    val cardType = CardValidator.getCardType(selectedViewHolder!!.numberField.text.toString())
                    if (cardType != null) {
                        // AMEX cards are routed through the checkout gateway when it is available
                        if ("AMEX".equals(cardType.name, ignoreCase = true)) {
                            val paymentlist: MutableList<PaymentGateWayBean> = ArrayList()
                            // Searches the full paymentlist, not only the rows shown. Only the
                            // first checkout entry is used.
                            for (PGB in this.paymentlist) {
                                if (PGB.cardType.equals("checkout", ignoreCase = true)) {
                                    paymentlist.add(PGB)
                                }
                            }
                            // With no checkout entry, the selected gateway stays unchanged.
                            if (paymentlist.size != 0) {
                                payment = paymentlist[0]
                                cardtType = payment.cardType!!
                            }
                        }
                    }
                }
            }
            // Card-form types are tokenized in this adapter. Any other type (knet, benefit, qpay,
            // paypal and so on) is handed to mPaymentGatewayCallBackListener with the row index at
            // 583.
            if (cardtType
                    .equals("mada", ignoreCase = true) || cardtType
                    .equals("mada_tap", ignoreCase = true) || cardtType
                    .equals("checkout", ignoreCase = true) || cardtType
                    .equals("rehlatpg", ignoreCase = true) || cardtType
                    .equals("ccavenue", ignoreCase = true) || cardtType
                    .equals("tap", ignoreCase = true) || cardtType
                    .equals("PayInInstalments", ignoreCase = true) ||
                cardtType.contains("MyFatoorah", ignoreCase = true)
            ) {
                // Both Singular events fire before the connectivity check, so an offline tap still
                // counts.
                Singular.event("F_PG")
                Singular.event("F_PG_" + preferencesManager.userSelectedDomainName)
                if (AppUtils.isOnline(mContext)) {
                    // Both branches call callingApiForCheckoutMada with the same arguments, so
                    // every card-form type that gets here ends up in that method.
                    if (cardtType.lowercase(Locale.ENGLISH)
                            .equals("rehlatpg", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("mada", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("mada_tap", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("CCAvenue", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("tap", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("PayInInstalments", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("MyFatoorah", ignoreCase = true) || cardtType.lowercase(Locale.ENGLISH)
                            .equals("MADA_MyFatoorah", ignoreCase = true)
                    ) {
                        callingApiForCheckoutMada(selectedViewHolder, cardtType,
                            rowIndexPosition, payment)
                    } else {
                        callingApiForCheckoutMada(selectedViewHolder, cardtType,
                            rowIndexPosition, payment)
                    }
                } else {
                    // Offline, only a network dialog is shown. No spinner starts and no request is
                    // made.
                    AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
                }
            } else {
                mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(rowIndexPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mContext?.let { AppUtils.displayDialog(it, it.getString(R.string.checkout_error)) }
        }
    }


    // Selected row: bold styling, bean marked selected, transaction charges reported, PayPal
    // button or pay-now shown, save-card checkbox, the charge callback and the bank-offer result.
    // Unselected rows only get the other typeface and an empty radio. Shared views end up matching
    // the selected row whenever it is rebound.
    private fun switchingPaymentGateways(holder: ViewHolder, itemPosition: Int) {
        if (rowIndexPosition == itemPosition) {
            holder.cardTypeTextView.setCustomTypeFace(mContext!!, 4)
            mPaymentGateWayBeen!!.get(rowIndexPosition).setCardTypeSelected(true)
            // Runs on every bind of the selected row, so each notifyDataSetChanged reports the
            // charges again.
            tokenGenerationFailedCallbackListener.checkTransactionChargesAvailable(mPaymentGateWayBeen.get(rowIndexPosition))
            if (mPaymentGateWayBeen.get(rowIndexPosition).isBankOfferSupported && !isPriceLockSel) {
                holder.bankOfferMsgLayout.visibility = View.VISIBLE
            }

            holder.paymentSelectRb.setImageResource(R.mipmap.radio_btn_sel_payment)

            val cardType = mPaymentGateWayBeen.get(rowIndexPosition).getCardType()!!
            // A selected PayPal row shows the PayPal button and hides the ripple pay-now. Any
            // other selected row does the opposite.
            if (cardType.lowercase(Locale.ENGLISH).equals("paypal", ignoreCase = true)) {
                mPaypalPayNow!!.visibility = View.VISIBLE
                mPayNowRippleLayout!!.setVisibility(View.GONE)

            } else {
                mPaypalPayNow!!.visibility = View.GONE
                mPayNowRippleLayout!!.setVisibility(View.VISIBLE)

            }
            // The save-card box shows only for logged-in users on checkout, mada, tap or
            // myfatoorah as exact names. mada_tap, RehlatPG and MADA_MyFatoorah rows never show
            // it.
            if (preferencesManager.userLoginStatus && (cardType.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true) || cardType.lowercase(Locale.ENGLISH).equals("myfatoorah", ignoreCase = true))) {
                holder.paymentGatewaySaveCardCheckbox.visibility = View.VISIBLE
            } else {
                holder.paymentGatewaySaveCardCheckbox.visibility = View.GONE
            }
            var pgCardType: String?
            // Card gateways are charged through the checkout/mada callback, the others through the plain transaction charge.
            if (cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("RehlatPG", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("tap", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).equals("PayInInstalments", ignoreCase = true) ||
                    cardType.lowercase(Locale.ENGLISH).contains("myfatoorah", ignoreCase = true)) {
                // For card gateways other than mada and mada_tap, the first transaction-charge
                // entry's cardType is used when present. A checkout row whose first charge has
                // cardType "VISA" reports "VISA"; a mada row always reports "mada".
                if (!cardType.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true) &&
                        !cardType.lowercase(Locale.ENGLISH).equals("mada_tap", ignoreCase = true) &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges() != null &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().size > 0 &&
                        mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().get(0).getCardType() != null) {
                    pgCardType = mPaymentGateWayBeen.get(rowIndexPosition).getTransactionCharges().get(0).getCardType()
                } else {
                    pgCardType = cardType
                }
                // The installment plan, or null, goes along so that the charge can follow the
                // chosen plan.
                mPmtGatewayTransactionChargeCallback!!.setCheckOutMadaPgTransactionCharge(mPaymentGateWayBeen!!.get(rowIndexPosition), pgCardType, "", rowIndexPosition,selectedGetAllPayInstallmentsDetailsDTO)
                // The card-row offer fails when the BIN series is exactly "paypal", when the row
                // is PayInInstalments, or when the row is not checkout, ccavenue, RehlatPG or tap
                // (mada and MyFatoorah rows fail). Otherwise it applies unless a price lock is
                // selected. BIN series "4111", row "checkout", no lock: applied.
                if (mIsBankOffer && mBankOfferBinSeries != null && cardType.length > 0) {
                    if ((mBankOfferBinSeries.equals("paypal", ignoreCase = true) || (!cardType.equals("checkout", ignoreCase = true) && !cardType.equals("ccavenue", ignoreCase = true) && !cardType.equals("RehlatPG", ignoreCase = true) && !cardType.equals("tap", ignoreCase = true))) || cardType.equals("PayInInstalments", ignoreCase = true)) {
                        val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsg)
                    } else {
                        if (isPriceLockSel) {
                            val bankOfferMsg = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                            bankOfferApplied = false
                            setBankOfferFailedMsg(holder, bankOfferMsg)
                        } else {
                            bankOfferApplied = true
                            setBankOfferMsg(holder)
                        }
                    }
                }
            } else {
                // Non-card rows hide the keyboard and report only the plain transaction charge.
                AppUtils.hideKeyboard(mActivity)
                mPmtGatewayTransactionChargeCallback!!.setTransactionCharge(mPaymentGateWayBeen.get(rowIndexPosition), rowIndexPosition)
                if (mIsBankOffer) {
                    // On these rows the offer can apply only to PayPal, and only when the BIN
                    // series mentions paypal.
                    if (mBankOfferBinSeries!!.contains("paypal", ignoreCase = true) && cardType.equals("paypal", ignoreCase = true) && !cardType.equals("PayInInstalments", ignoreCase = true)) {
                        if (isPriceLockSel) {
                            val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                            bankOfferApplied = false
                            setBankOfferFailedMsg(holder, bankOfferMsg)
                        } else {
                            bankOfferApplied = true
                            setBankOfferMsg(holder)
                        }
                    } else {
                        val bankOfferMsg = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsg)
                    }
                    // A price lock always ends in the failed message, even when a branch above
                    // already showed it.
                    if (isPriceLockSel) {
                        val bankOfferMsgn = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        bankOfferApplied = false
                        setBankOfferFailedMsg(holder, bankOfferMsgn)
                    }


                }
            }
        } else {
            holder.cardTypeTextView.setCustomTypeFace(mContext!!, 2)
            holder.paymentSelectRb.setImageResource(R.mipmap.radio_btn_unsel)

        }
    }


    // knet, benefit, qpay, paytabssadad and paypal get the bank-transfer layout and samsungpay its
    // own. Everything else, visacheckout and unknown types included, gets the card form. The
    // installment row is hidden first so that only an expanded PayInInstalments row shows it
    // again.
    private fun preparingPaymentCardUi(holder: ViewHolder, itemPosition: Int, pgData: PaymentGateWayBean, cardType: String) {
        holder.installmentLayout.visibility = View.GONE

        if (cardType.equals("knet", ignoreCase = true) || cardType.equals("benefit", ignoreCase = true) || cardType.equals("qpay", ignoreCase = true) || cardType.equals("paytabssadad", ignoreCase = true) || cardType.equals("paypal", ignoreCase = true)) {
            netBankingPaymentCardUI(holder, pgData, cardType)
        } else if (cardType.equals("samsungpay", ignoreCase = true)) {
            samsungPaymentGateway(holder, pgData)
        } else {

            cardPaymentGateways(holder, itemPosition, pgData, cardType)

        }
    }

    // All four inputs are cleared on every bind, so typed card data is lost whenever the list is
    // rebound, for example after a strip tap or an installment choice.
    private fun cardPaymentGateways(holder: ViewHolder, itemPosition: Int, pgData: PaymentGateWayBean, cardType: String) {
        var cardTypeMsg: String
        clearAllFields(holder)
        // Default label for card rows, in Arabic under an Arabic locale and English otherwise. The
        // branches below may replace it.
        cardTypeMsg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            "الائتمان / الخصم"
        } else {
            "Credit/Debit"
        }

        // bankOfferLogic leaves bankOfferCodeTextView hidden in both of its branches. It only sets
        // the text.
        bankOfferLogic(holder)


        holder.cardImageView.setImageResource(R.mipmap.visa_checkout)
        // The three mada variants get the mada icon and label. The label is set again with the
        // same value at 738.
        if (cardType.equals("mada", ignoreCase = true) ||
                cardType.equals("MADA_MyFatoorah", ignoreCase = true) || cardType.equals("mada_tap", ignoreCase = true)) {
            holder.cardImageView.setImageResource(R.mipmap.mada_icon)
            cardTypeMsg = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                mContext!!.getString(R.string.mada)
            } else {

                "MADA"
            }
            holder.cardTypeTextView.text = cardTypeMsg
        } else if (cardType.equals("visacheckout", ignoreCase = true)) {
            cardTypeMsg = mContext!!.getString(R.string.visacheckout)
            holder.cardImageView.setImageResource(R.mipmap.visa_checkout_icon)
            holder.cardImageView.colorFilter = null
        } else {
            // Only the exact domain string "AE" picks the icon that includes AMEX. Every other
            // domain gets the Visa/Mastercard icon.
            if (preferencesManager.getUserSelectedDomainName().equals("AE")) {
                holder.cardImageView.setImageResource(R.drawable.ic_american_exp_vis_mc)
            } else {
                holder.cardImageView.setImageResource(R.drawable.ic_visa_mastercard)
            }
        }

        holder.cardTypeTextView.text = cardTypeMsg

        holder.checkoutScrollView.visibility = View.GONE
        // Rows tokenized through TxEncrypt load the local tokenex.html page with JavaScript and
        // DOM storage enabled. The page reloads on every bind. Plain mada, ccavenue and
        // installment rows do not load it.
        if(cardType.equals("RehlatPG", ignoreCase = true) || cardType.equals("checkout", ignoreCase = true) ||
            cardType.equals("Tap", ignoreCase = true)||cardType.equals("mada_tap", ignoreCase = true)|| cardType.contains("MyFatoorah", ignoreCase = true)){
            holder.flightsPaymentGatewayWebView.settings.javaScriptEnabled = true
            holder.flightsPaymentGatewayWebView.settings.domStorageEnabled = true
            holder.flightsPaymentGatewayWebView.loadUrl("file:///android_asset/tokenex.html")
        }
        // Installment rows override the icon and label chosen above.
        if ( cardType.equals("PayInInstalments",ignoreCase = true)){
            holder.cardImageView.setImageResource(R.mipmap.checkout_visa)

            holder.cardTypeTextView.text = mContext!!.getString(R.string.pay_in_installments)
        }
        // The expanded state always follows rowIndexPosition, whatever onBindViewHolder or the
        // strip tap set earlier.
        if (rowIndexPosition == itemPosition) {
            pgData.setSlideDown(true)
        } else {
            pgData.setSlideDown(false)
        }

        if (pgData.isSlideDown()) {
            holder.numberField.requestFocus()
            if (cardType.equals("PayInInstalments", ignoreCase = true)) {
                holder.installmentLayout.visibility = View.VISIBLE
                // The dialog gets finalAmount as it stands when the row is tapped, so
                // setPayableAmount changes apply to the next opening.
                holder.installmentLayout.setOnClickListener{
                    getInstallmentDetailsAPI(mPaymentGateWayBeen!![itemPosition].binSeries.toString() ,this.preferencesManager.getSelectedCurrency(),this.totalTransAmtToDisplay.toString(),itemPosition,holder)
                }
            }

            // selectedInstallment!! relies on getSelectedEpp setting the plan and the bank
            // together.
            if (cardType.equals("PayInInstalments", ignoreCase = true) && selectedGetAllPayInstallmentsDetailsDTO!=null) {
                    holder.paymentGateWayInstallmentType.visibility= View.VISIBLE
                    holder.paymentGatewayInstallmentPercentageValue.visibility= View.VISIBLE
                // The bank name uses Arabic only under "ar".
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    holder.selectInstallmentTextView.setText(selectedGetAllPayInstallmentsDetailsDTO!!.bankNameAr)

                }else{
                    holder.selectInstallmentTextView.setText(selectedGetAllPayInstallmentsDetailsDTO!!.bankNameEn)
                }
                holder.paymentGateWayInstallmentType.setText(selectedInstallment!!.calculatedString)
                holder.paymentGatewayInstallmentPercentageValue.setText(selectedInstallment!!.calculatedPer)
                    holder.checkoutScrollView.visibility = View.VISIBLE
                // The alert texts use English only under "en". A locale that is neither gets the
                // English bank name with the Arabic alert texts.
                if (LocaleHelper.getLanguage(mContext).equals("en", ignoreCase = true)) {
                    holder.eppBinAlertTextTitle.text = selectedGetAllPayInstallmentsDetailsDTO!!.text1?.let {
                        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    }
                    holder.eppBinAlertTextSubTitle.text = selectedGetAllPayInstallmentsDetailsDTO!!.text2?.let {
                        HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                }else{
                    holder.eppBinAlertTextTitle.text = selectedGetAllPayInstallmentsDetailsDTO!!.text1Ar?.let {
                        HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                    holder.eppBinAlertTextSubTitle.text = selectedGetAllPayInstallmentsDetailsDTO!!.text2Ar?.let {
                       HtmlCompat.fromHtml(
                            it,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    }
                    }
                // Phone numbers in the subtitle become tappable links.
                Linkify.addLinks(holder.eppBinAlertTextSubTitle, Linkify.PHONE_NUMBERS)
                holder.eppBinFailedMessageLayout.visibility =View.VISIBLE

            } else {
                // Until a plan is chosen, the installment row shows a prompt and hides the card
                // form, so no card can be entered.
                if (cardType.equals("PayInInstalments", ignoreCase = true) && selectedGetAllPayInstallmentsDetailsDTO==null)
                {
                    holder.selectInstallmentTextView.setText(mContext!!.getString(R.string.select_installment_option))
                    holder.paymentGateWayInstallmentType.visibility=View.GONE
                    holder.paymentGatewayInstallmentPercentageValue.visibility=View.GONE
                    holder.checkoutScrollView.visibility = View.GONE
                }else {
                    holder.checkoutScrollView.visibility = View.VISIBLE
                }
            }

            // Each bind of the expanded row makes it the selected holder and reports it, with the
            // current plan, to mCheckOutCallBackListener.
            selectedViewHolder=holder
            mCheckOutCallBackListener!!.callCheckoutPayment(itemPosition,selectedViewHolder,selectedGetAllPayInstallmentsDetailsDTO)

        } else {
            // A collapsed card row hides both the installment picker and the card form.
            holder.installmentLayout.visibility = View.GONE
            holder.checkoutScrollView.visibility = View.GONE
        }

    }


    override fun getItemCount(): Int {
        // The list must be non-null or the count throws.
        return mPaymentGateWayBeen!!.size
    }



    // The label is cardTypeAr under Arabic when present, and cardType otherwise.
    private fun samsungPaymentGateway(holder: ViewHolder, paymentGateWayBean: PaymentGateWayBean) {
        var paymentCardDetails:String
        if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
            if(paymentGateWayBean.cardTypeAr!=null) paymentCardDetails = paymentGateWayBean.cardTypeAr!! else paymentCardDetails = paymentGateWayBean.cardType!!
        }else {
            paymentCardDetails = paymentGateWayBean.cardType!!
        }
        holder.cardImageView.setImageResource(R.mipmap.samsung_pay)
        holder.cardImageView.setColorFilter(null)

        // When Samsung Pay is "notready", the hint view is shown. Code -357 selects the update
        // text and -356 the configure text. Any other code sets no text.
        if (mSamsungPayStatus!=null && mSamsungPayStatus.equals("notready", true)) {
            holder.bankOfferCodeTextView.visibility = View.VISIBLE
            if (-357 == mSamsungPayErrorCode) {
                holder.bankOfferCodeTextView.text = mContext!!.getString(R.string.samsungpay_update)
            } else if (-356 == mSamsungPayErrorCode) {
                holder.bankOfferCodeTextView.text = mContext!!.getString(R.string.samsungpay_configure)
            }
        }

        holder.checkoutScrollView.visibility = (View.GONE)
        holder.cardTypeTextView.setText(paymentCardDetails)
    }



// Chooses the icon and label by type. Arabic locales get localized knet and PayPal labels,
// paytabssadad always gets the sadad string, and benefit and qpay keep the bean's cardType.
private fun netBankingPaymentCardUI(holder: ViewHolder, paymentGateWayBean: PaymentGateWayBean, cardType: String) {
        if (cardType.equals("knet", true)) holder.cardImageView.setImageResource(R.mipmap.knet) else if (cardType.equals("benefit", true)) holder.cardImageView.setImageResource(R.mipmap.benefit) else if (cardType.equals("qpay", true)) holder.cardImageView.setImageResource(R.mipmap.qpay) else if (cardType.equals("paytabssadad", true)) holder.cardImageView.setImageResource(R.mipmap.sada_icon) else if (cardType.equals("paypal", true)) holder.cardImageView.setImageDrawable(AppCompatResources.getDrawable(mContext!!, R.drawable.ic_paypal))
        holder.cardImageView.setColorFilter(null)
        holder.bankOfferCodeTextView.visibility = (View.GONE)
        holder.checkoutScrollView.visibility = (View.GONE)

        var paymentCardDetails: String = paymentGateWayBean.cardType!!
        if (cardType.equals("knet", true)) {
            paymentCardDetails = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mContext!!.getString(R.string.knet) else paymentGateWayBean.cardType!!
        } else if (cardType.equals("paytabssadad", true)) paymentCardDetails = mContext!!.getString(R.string.sadad) else if (cardType.equals("paypal", true)) {
            paymentCardDetails = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) mContext!!.getString(R.string.paypal) else paymentGateWayBean.cardType!!
        }
        holder.cardTypeTextView.setText(paymentCardDetails)
    }

    // Builds the offer line as text, coupon message and text, then the amount. Under Arabic the
    // formatted amount comes before the currency, otherwise after it. The view stays hidden in
    // both branches.
    private fun bankOfferLogic(viewHolder: ViewHolder) {
        if (mIsBankOffer) {
            viewHolder.bankOfferCodeTextView.visibility = (View.GONE)
            var bankOfferSavedAmount = StringBuilder().append(mContext!!.resources.getString(R.string.bank_offer_msg_payment)).append(" ").append(mBankOfferCouponMsg).append(" ").append(mContext!!.resources.getString(R.string.bank_offer_msg_payment_msg)).append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                bankOfferSavedAmount.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt)).append(" ").append(mBankOfferCouponCurrency)
            } else {
                bankOfferSavedAmount.append(mBankOfferCouponCurrency).append(" ").append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            viewHolder.bankOfferCodeTextView.text = bankOfferSavedAmount.toString()
        } else {
            viewHolder.bankOfferCodeTextView.visibility = (View.GONE)
        }
    }


    // Attaches the focus and text listeners for one card row. addTextChangedListener adds to the
    // watchers already on a field, so each call adds one more set.
    private fun checkoutFunctionality(viewHolder: ViewHolder, mCardType: String, pos: Int) {
        isMadaCardTypeAvailable = false
        viewHolder.numberField.setOnFocusChangeListener { v, hasFocus ->

            if (!hasFocus) {
                if (!CardValidator.validateCardNumber((v as EditText).text.toString().replace("-", ""))) {
                    if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada",true) || mCardType.toLowerCase(Locale.ENGLISH).equals("mada_tap",true)) {
                        viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_mada_card)
                        viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView.text = mContext!!.getString(R.string.enter_valid_mada_card)
                    } else {
                        viewHolder.numberFieldTextInputLayout.error = mContext!!.getString(R.string.enter_valid_card)
                        viewHolder.numberErrorTextView.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView.text = mContext!!.getString(R.string.enter_valid_card)
                    }

                }
            }
        }
        viewHolder.name.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing in the name clears the EditText's own error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewHolder.name.error = null
            }

        })
        viewHolder.monthYearField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing in the expiry or CVV field clears the CVV error and hides the expiry error
            // text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearFieldsError(viewHolder)
            }

        })
        viewHolder.cvvField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clearFieldsError(viewHolder)
            }

        })
        viewHolder.numberField.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing in the number hides both number error displays.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewHolder.numberFieldTextInputLayout.error = null
                viewHolder.numberErrorTextView.visibility = View.GONE
            }

        })
    }


    // Stores the booking JSON, pnrId, the bank-offer flag, the failure listener and the mada BIN
    // list that the payment flows need, then wires the listeners of the given row by its gateway
    // type. It must run before pay-now.
    fun setCheckouPaymentValues(mjsonObject:JSONObject,position: Int,mpnrId:String?,getCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener,isBankOffer:Boolean,viewHolder: ViewHolder,madaBinSeriesList: List<String>?){
        this.pnrJsonObject = mjsonObject
        this.pnrId = mpnrId
        this.mIsBankOffer = isBankOffer
        this.mGetCheckOutFailedStatusListener = getCheckOutFailedStatusListener
        mmadaBinSeriesList = madaBinSeriesList

        val cardType = mPaymentGateWayBeen!![position].cardType!!
        checkoutFunctionality(viewHolder, cardType, position)
    }

    private fun clearFieldsError(holder: ViewHolder) {
        // runOnUiThread runs the block at once on the main thread, so in validateCardFields the
        // clearing happens before the new errors are set. Only the CVV error and the expiry error
        // text are reset.
        mActivity!!.runOnUiThread {

            holder.cvvimage.visibility = (View.VISIBLE)
            holder.cvvField.error = (null)

            holder.monthYearErrorTextView.visibility = (View.GONE)
        }
    }


    // Encrypts the card number with TxEncrypt in the row's WebView, then posts the encrypted value
    // to the TokenEx endpoint. HttpTokenXCallbackImpl takes over from there. An empty script
    // result sends a failure report and switches to the fallback gateway.
    private fun rehlatPGTokenGeneration(holder: ViewHolder, myear: String, mmonth: String, mContext: Context, paymentGateWayBean: PaymentGateWayBean, mActivity: PaymentLayoutActivity, mCheckoutPaymentGateWayBean: PaymentGateWayBean,enteredCardType: String,cardType:String) {

        val cardNumber = holder.numberField.text.toString().replace("-", "")
        val tokenexkey = mContext.getString(R.string.tokenx_public_key)
        // evaluateJavascript returns the result later on the main thread as JSON text, so a
        // returned string arrives in quotes. The quotes are stripped at 1009.
        holder.flightsPaymentGatewayWebView.evaluateJavascript("javascript:TxEncrypt('" + tokenexkey + "','" + cardNumber + "');"
        ) { encrptedData ->
            if (encrptedData != null && encrptedData.length > 0) {
                try {
                    // Only the first credential is used. Without credentials nothing is posted and
                    // the callback never fires.
                    if (paymentGateWayBean.paymentGatewayCredentials != null && !paymentGateWayBean.paymentGatewayCredentials!!.isEmpty()) {
                        val mpaymentGatewayCredential: PaymentGatewayCredentialsItem = paymentGateWayBean.paymentGatewayCredentials!![0]
                        val jsonObjectParam = JSONObject()
                        jsonObjectParam.put("EcryptedData", encrptedData.replace("\"", ""))

                        val mRequestURl: String = mContext.getString(R.string.api_tokenexencryptedval)

                        mCallBackItem.httpTokenXCallback = (getHttpTokenXCallback(pnrId!!, bankOfferApplied, cardNumber, myear, mmonth, mpaymentGatewayCredential, pnrJsonObject!!, holder,enteredCardType,cardType))
                        mHttpConnectionManager.postTokenxReuest(mCallBackItem.httpTokenXCallback, jsonObjectParam, mRequestURl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,version)

                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    val jsonObjectParam = JSONObject()
                    // The failure report names the pnrId, the OneSignal UUID and the domain. It
                    // goes to the send-email endpoint with mCallBackItem.httpSendEmail as the
                    // callback.
                    jsonObjectParam.put("Subject", "Android RehlatPG_Encryted token generation Fails from mobileAPP " + pnrId!!)
                    jsonObjectParam.put("Body", "RehlatPG_Encryted token generation Fails from mobileAPP_PNRID: " + pnrId + " \nUUID:" + preferencesManager.oneSignalUUID+" \nDomain:"+preferencesManager.userSelectedDomainName)
                    jsonObjectParam.put("To", "payment.alerts@mailhost.example")
                    val mRequestURl: String = mContext.getString(R.string.api_sendEmail)
                    mHttpConnectionManager.postSendEmailReuest(mCallBackItem.httpSendEmail, jsonObjectParam, mRequestURl, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,version)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // After the report, the card moves to the fallback gateway when one is configured.
                if(tapCheckoutPaymentGateWayBeen!=null) rehlatPgFailNextPaymentGateway(tapCheckoutPaymentGateWayBeen!!,holder,myear,mmonth,enteredCardType,pnrId!!)
            }
        }
    }

    fun setTransactionApplicableWallet(isTransactionApplicableWallet: Boolean) {
        // Read by the pay-now listener, together with the Karam toggle, when the click happens.
        mIsTransactionApplicableWallet = isTransactionApplicableWallet
    }

    fun setWalletAmount(isTransactionApplicableWallet: Double) {
        // walletTransactions above zero lets the card flow run with the wallet on. At zero or
        // below, the listener gets -1.
        walletTransactions = isTransactionApplicableWallet
    }

    // Sends the same card to the fallback gateway by its type. tap goes through a Tap token,
    // checkout through ConnectionTask, ccavenue through its listener. Any other type does nothing.
    internal fun rehlatPgFailNextPaymentGateway(
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean,
        mViewHolder: ViewHolder?,
        year: String,
        month: String,
        enteredCardType: String,
        pnrId: String
    ) {
        if (tapCheckoutPaymentGateWayBeen.cardType.equals("tap", true)) {
            // With no holder or context, the Tap route is skipped.
            mViewHolder?.let {
                mContext?.let { mContext1 -> tapTokenGeneration(it, year, month, mContext1,tapCheckoutPaymentGateWayBeen,enteredCardType) }
            }
        } else if (tapCheckoutPaymentGateWayBeen.cardType.equals(
                "checkout",
                true
            )
        ) {
            // Handler() binds to the calling thread's looper, so this needs a looper thread such
            // as the main thread. The checkout task starts 600 ms later.
            Handler().postDelayed({
                // Null credentials throw inside the delayed runnable. Empty credentials start
                // nothing.
                if (!tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
                    publicKey =
                        tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.get(0).accessCode

                    mViewHolder?.let {
                        ConnectionTask(
                            it,
                            tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.get(0).mobileUrl!!,
                            pnrJsonObject!!,
                            pnrId,
                            tapCheckoutPaymentGateWayBeen.cardType, ""
                        ).execute("")
                    }
                }
            }, 600)
        } else if (tapCheckoutPaymentGateWayBeen.cardType.equals("ccavenue", true)) {
            val crd = CRD()
            // mViewHolder!! means the CCAvenue route needs a holder. The callers pass the widened
            // four-digit year.
            crd.cardNumber = mViewHolder!!.numberField.text.toString().replace("-", "")
            crd.month = month
            crd.year = year
            crd.cvv = mViewHolder.cvvField.text.toString()
            mCcAvenueCallBackListener!!.callCCAvenuePayment(crd, tapCheckoutPaymentGateWayBeen)
        }
    }


    // Builds the card JSON and shortens a four-digit year ("2027" becomes "27"). The page script
    // encrypts it with the access code, then {"card": {"crypted_data": ...}} is posted to Tap's
    // create-token endpoint with the merchant identifier. TapTokenCallBackImpl handles the reply.
    private fun tapTokenGeneration(
        mViewHolder: ViewHolder,
        year: String,
        month: String,
        mContext: Context,
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean,
        enteredCardType: String
    ) {
        val cardNumber = mViewHolder.numberField.text.toString().replace("-", "")
        val cvv = mViewHolder.cvvField.text.toString()

        var myear = year

        val jsonObject = JSONObject()
        jsonObject.put("number", cardNumber)
        jsonObject.put("exp_month", month)
        if (myear.length == 4) {
            myear = myear.substring(2, myear.length)
        }
        jsonObject.put("exp_year", myear)
        jsonObject.put("cvc", cvv)
        jsonObject.put("name", mViewHolder.name.text.toString())
        val newStr = jsonObject.toString()
        // The tab_key resource is the default. The first credential's accessCode replaces it, and
        // a null accessCode there throws to the caller.
        var accessCode = mContext.getString(R.string.tab_key)
        if (tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials != null && !tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
            accessCode =
                tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.get(0).accessCode!!

        }
        // The card data is encrypted by the page script before the token request
        mViewHolder.flightsPaymentGatewayWebView.evaluateJavascript("javascript:TxEncrypt(" + JSONObject.quote(accessCode) + "," + JSONObject.quote(newStr) + ");") { s ->
            if (s != null && !s.equals("null", true) && s.length > 0) {
                // Reached only when the script returned something other than empty or "null".
                try {
                    if (tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials != null && !tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
                        val paymentGatewayCredentialsBean: PaymentGatewayCredentialsItem =
                            tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!![0]
                        val cardJsonObject = JsonObject()
                        val jsonObject11 = JsonObject()
                        jsonObject11.addProperty("crypted_data", s)

                        cardJsonObject.add("card", jsonObject11)

                        // The timeout comes from a string resource parsed as seconds. A
                        // non-numeric value throws and is caught below.
                        val timestr = (mContext.getString(R.string.services_api_time_out_in_secs)).toLong()

                        val gson = GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                            .create()

                        val retrofit = NetworkUtils().retrofitClient(
                            timestr, mContext.getString(
                                R.string.api_tapcreatetoken
                            ), gson
                        )
                        val apiInterface: RetrofitApi? =
                            retrofit?.create(
                                RetrofitApi::class.java
                            )
                        val mercid =
                            paymentGatewayCredentialsBean.merchantIdentifier

                        // The request goes out only when the credential has a merchant identifier
                        // and Retrofit built the interface. Otherwise no call is made and no
                        // callback fires.
                        if (mercid != null && apiInterface != null) {
                            try {
                                // A null call from tapTicketApiCall skips enqueue.
                                val call = apiInterface.tapTicketApiCall(cardJsonObject, mercid)
                                call?.enqueue(
                                    getTapTokenCallBack(
                                        mViewHolder, pnrId!!,
                                        bankOfferApplied, paymentGatewayCredentialsBean,
                                        jsonObject,enteredCardType,tapCheckoutPaymentGateWayBeen,cardNumber
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // An empty or "null" script result ends the Tap route here. The listener is told
                // and no token request is made.
                tokenGenerationFailedCallbackListener.tokenGenerationFailed()
            }
        }
    }

    // Called on every bind of a card-form row.
    private fun clearAllFields(mViewHolder: ViewHolder) {
        mViewHolder.name.setText("")
        mViewHolder.numberField.setText("")
        mViewHolder.cvvField.setText("")
        mViewHolder.monthYearField.setText("")
    }


    // Success needs a "Status" of "success" in any case, and passedData then gets "rehlatpg_" plus
    // that status. Any other status, or an error JSON, moves to the fallback gateway when one
    // exists. A missing "Status" key throws and is only printed.
    internal fun getHttpRehlatPGCallback(
        pnrId: String?,
        mViewHolder: ViewHolder?,
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean?,
        year: String,
        month: String,
        enteredCardType: String
    ): CallBackUtils.HttpRehlatPGCallback {
        return object : CallBackUtils.HttpRehlatPGCallback {
            override fun setSuccessResponse(mjsonObject: JSONObject?) {
                try {
                    if (mjsonObject != null && mjsonObject.getString("Status")
                            .equals("success", true)
                    ) {

                        mHttpGetRehlatPGCheckoutPaymentCallBack!!.passedData(
                            mContext,mActivity,
                            "rehlatpg_" + mjsonObject.getString("Status"),
                            pnrId, null,
                            mGetCheckOutFailedStatusListener, "rehlatpg"
                        )
                    } else {
                        if (tapCheckoutPaymentGateWayBeen != null) {
                            rehlatPgFailNextPaymentGateway(
                                tapCheckoutPaymentGateWayBeen,
                                mViewHolder, year, month, enteredCardType, pnrId!!
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun setErrorJson(mmjsonObject: JSONObject) {
                if (tapCheckoutPaymentGateWayBeen != null) {
                    rehlatPgFailNextPaymentGateway(
                        tapCheckoutPaymentGateWayBeen,
                        mViewHolder, year, month, enteredCardType, pnrId!!
                    )
                }

            }
        }
    }

    private fun httpGetInstalmentDetailsByBankNameCallBack(
        paymentGateWayBean: PaymentGateWayBean,
        viewHolder: ViewHolder
    ): CallBackUtils.HttpGetInstalmentDetailsByBankNameConnectionCallBack {
        // InstalmentDetailsCallBackImpl gets the adapter and the holder, so it can call back into
        // the row that asked.
        return InstalmentDetailsCallBackImpl(
            paymentGateWayBean,
            this,
            viewHolder
        )
    }

    // Sends a WebEngage gateway-selected event for a rejected card brand, with booking id, gateway
    // name and id, the detected brand and the nationality when known. pnrId must already be set.
    private fun configureWebEngageCart1Keys(
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean,
        cardType: String
    ) {
        val analytics = WebEngage.get().analytics()
        val eventdata = HashMap<String, Any>()
        eventdata[WebEngageConstantKeys.FlightPGSelected.BOOKINGID] = pnrId!!
        eventdata[WebEngageConstantKeys.FlightPGSelected.PGNAME] =
            tapCheckoutPaymentGateWayBeen.cardType!!
        eventdata[WebEngageConstantKeys.FlightPGSelected.PGID] =
            tapCheckoutPaymentGateWayBeen.id
        eventdata[WebEngageConstantKeys.FlightPGSelected.CARDTYPE] = cardType
        if ((mContext!!.applicationContext as Application).userNationality != null) {
            eventdata[WebEngageConstantKeys.FlightCart2.Nationality] =
                (mContext!!.applicationContext as Application).userNationality
        }
        analytics.track(
            WebEngageConstantKeys.FlightPGSelected.FLIGHTPGSELECTED,
            eventdata
        )
    }

    // When the offer applies, shows the success line with the coupon message and the amount,
    // amount first under Arabic and currency first otherwise. When it does not apply, all three
    // offer views are hidden.
    internal fun setBankOfferMsg(hdlr: ViewHolder) {
        if (bankOfferApplied) {
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.VISIBLE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
            val builder = StringBuilder()
            builder.append(mContext!!.resources.getString(R.string.pg_bank_offer_msg_payment))
            builder.append(" ")
            builder.append(mBankOfferCouponMsg)
            builder.append(" ")
            builder.append(mContext!!.resources.getString(R.string.bankoffer_msg1))
            builder.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                builder.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
                builder.append(" ").append(mBankOfferCouponCurrency)
            } else {
                builder.append(mBankOfferCouponCurrency)
                builder.append(" ")
                builder.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            builder.append(" ").append(mContext!!.resources.getString(R.string.bankoffer_msg2))
            hdlr.checkoutBinSuccessMessageLayout.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(mContext!!, R.drawable.ic_percentage_success),
                null,
                null,
                null
            )
            hdlr.checkoutBinSuccessMessageLayout.text = builder.toString()
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE

        }
    }

    // Same layout rules as setBankOfferMsg, with the "discount applied" wording.
    internal fun setBankOfferSuccessfullMsg(hdlr: ViewHolder) {
        if (bankOfferApplied) {
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.VISIBLE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
            val builder = StringBuilder()
            builder.append(mContext!!.resources.getString(R.string.bankoffer_discount_applied_successfully))
            builder.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                builder.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
                builder.append(" ").append(mBankOfferCouponCurrency)
            } else {
                builder.append(mBankOfferCouponCurrency)
                builder.append(" ")
                builder.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            builder.append(" ")
                .append(mContext!!.resources.getString(R.string.bankoffer_discount_applied_successfully1))
            hdlr.checkoutBinSuccessMessageLayout.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(mContext!!, R.drawable.ic_percentage_success),
                null,
                null,
                null
            )
            hdlr.checkoutBinSuccessMessageLayout.text = builder.toString()
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // Shows the failure line only when a bank offer exists. Without one, the outer layout and the
    // failure view are hidden.
    internal fun setBankOfferFailedMsg(hdlr: ViewHolder, msg: String) {
        if (mIsBankOffer) {
            hdlr.checkoutBinAlertText.text = msg
            hdlr.checkoutBinAlertText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(mContext!!, R.drawable.ic_percentage),
                null,
                null,
                null
            )
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.VISIBLE
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    private fun getHttpTokenXCallback(
        pnrId: String,
        isbankoffer: Boolean,
        cardNumber: String,
        year: String,
        month: String,
        paymentGateWayCredentialsBean: PaymentGatewayCredentialsItem,
        mJsonObject: JSONObject,
        mViewHolder: ViewHolder,
        enteredCardType: String,
        cardType: String
    ): CallBackUtils.HttpTokenXCallback {
        // HttpTokenXCallbackImpl takes cardType before the credential and the holder, unlike the
        // order of this method's parameters.
        return HttpTokenXCallbackImpl(mJsonObject, isbankoffer,this,cardNumber,year,month,cardType, paymentGateWayCredentialsBean,mViewHolder,pnrId,enteredCardType)
    }


    private fun getTapTokenCallBack(mviewHolder: ViewHolder, pnrId: String, isbankoffer : Boolean, paymentGateWayCredentialsBean: PaymentGatewayCredentialsItem, mJsonObject: JSONObject, enteredCardType: String, paymentGateWayBean: PaymentGateWayBean, cardNumber: String): Callback<JsonObject> {
        // TapTokenCallBackImpl gets the gateway bean, the entered brand, the number, the holder,
        // pnrId and the credential.
        return TapTokenCallBackImpl(paymentGateWayBean, this, enteredCardType, cardNumber, mviewHolder, pnrId, paymentGateWayCredentialsBean)
    }

    fun setPayableAmount(mFinalAmount: Double) {
        // Read by totalTransAmtToDisplay when the installment dialog opens.
        this.finalAmount = mFinalAmount
    }

    fun selectPaymentGateway(position: Int) {
        // Always flags row 0, whatever the position. The rebind then sets the slide-down flags of
        // card rows from rowIndexPosition again. An empty list throws.
        mPaymentGateWayBeen?.get(0)!!.setSlideDown(true)
        rowIndexPosition = position
        notifyDataSetChanged()
    }

    fun setEppTextAfterCalculation(getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?, installment: Installment?, viewHolder: ViewHolder?) {
        // Writes into selectedViewHolder, and only when the bank, the plan and that holder are all
        // present.
        if (getAllPayInstallmentsDetailsDTO != null && installment!=null && selectedViewHolder!=null) {

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                selectedViewHolder!!.selectInstallmentTextView.text = getAllPayInstallmentsDetailsDTO.bankNameAr
            } else {
                selectedViewHolder!!.selectInstallmentTextView.text = getAllPayInstallmentsDetailsDTO.bankNameEn
            }

            selectedViewHolder!!.paymentGateWayInstallmentType.text=installment.calculatedString
            selectedViewHolder!!.paymentGatewayInstallmentPercentageValue.text=installment.calculatedPer
        }
    }

    /** The payable total that the installment plans are worked out on. */
    private val totalTransAmtToDisplay: Double
        get() = finalAmount

    /** Shows this booking's installment plans for the row; the plan chosen comes back through getSelectedEpp. */
    private fun getInstallmentDetailsAPI(binSeries: String, currency: String, amount: String, position: Int, holder: ViewHolder) {
        // A null group list opens the dialog empty. The amount goes through a string and back, so
        // 125.5 arrives as 125.5.
        InstallmentDialog(mContext, mActivity, getAllEppExpandGroup ?: emptyList(), amount.toDouble(), getSelectedEpp, position, holder)
    }

    // Each read builds a new callback. On a choice it stores the plan, selects the row the dialog
    // reports and forwards the choice, then rebinds so that cardPaymentGateways shows the plan.
    private val getSelectedEpp: CallBackUtils.GetSelectedEPP
        get() = CallBackUtils.GetSelectedEPP { getAllPayInstallmentsDetailsDTO, installment, rowIndexPosition, viewHolder ->
            selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
            selectedInstallment = installment
            this.rowIndexPosition = rowIndexPosition
            mPaymentGateWayBeen?.get(rowIndexPosition)?.setSlideDown(true)
            mGetSelectedEPP.selectedEpp(getAllPayInstallmentsDetailsDTO, installment, rowIndexPosition, viewHolder)
            notifyDataSetChanged()
        }

    // The offer result changes here only when an offer exists and no saved card is chosen. Turning
    // the lock off marks the offer applied without checking the row type; the next bind of the
    // selected row works bankOfferApplied out again in switchingPaymentGateways.
    fun priceLockStatus(priceLockStatus: Boolean, priceLockAmt: Double) {
        isPriceLockSel = priceLockStatus
        priceLockAmount = priceLockAmt

        if(!isSavedCardOpted && mIsBankOffer) {
            if(priceLockStatus) {
                val message = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                bankOfferApplied = false

                selectedViewHolder?.let {
                    setBankOfferFailedMsg(it, message)
                }
            } else {
                bankOfferApplied = true

                selectedViewHolder?.let {
                    setBankOfferMsg(it)
                }
            }
        }
    }

    // Encrypts the card number through the web view script, then requests a TokenEx token for it
    private fun rehlatPGSaveCardTokenGeneration(viewHolder: ViewHolder, mContext: Context, jsonObject: JSONObject, mOtpUrl: String, mPnrId: String?, cardType: String?, mJsonObject: JSONObject?, navFrom: String) {
        val card = viewHolder.numberField.text.toString().replace("-", "")
        var mPublicKey = mContext.getString(R.string.tokenx_public_key)
        val androidStringsURL = "javascript:TxEncrypt('$mPublicKey','$card');"
        // A non-empty script result is unquoted and posted. An empty one ends the flow with no
        // callback.
        viewHolder.flightsPaymentGatewayWebView.evaluateJavascript(androidStringsURL) { value ->
            if (value != null && value.isNotEmpty()) {
                val result = JSONObject()
                result.put("EcryptedData", value.replace("\"", ""))
                val hmacVal = mContext.getString(R.string.api_tokenexencryptedval)
                mCallBackItem.httpTokenXCallback = getHttpTokenXGenerationCallback(jsonObject, viewHolder, mOtpUrl, mPnrId, cardType, mJsonObject, navFrom)
                mHttpConnectionManager.postTokenxReuest(mCallBackItem.httpTokenXCallback, result, hmacVal, FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS, version)
            }
        }
    }


    // Continues the save-card path after TokenEx answers. With "success" true, the token and save
    // fields are added before the hand-off URL is built. With false, the payload is handed off
    // without them. Either way the outcome is reported as Status 1 or 0.
    private fun getHttpTokenXGenerationCallback(jsonObject: JSONObject, mviewHolder: ViewHolder, mOtpUrl: String, mPnrId: String?, cardType: String?, mJsonObject: JSONObject?, navFrom: String): CallBackUtils.HttpTokenXCallback {
        return object : CallBackUtils.HttpTokenXCallback {
            override fun setSuccessResponse(mjsonObject: JSONObject) {
                try {
                    if(mjsonObject.getBoolean("success")) {
                        // On a successful token the checkout only continues for logged-in users paying by checkout or mada with the save card option shown
                        if (preferencesManager.userLoginStatus) {
                            if (cardType != null && (cardType.equals("checkout", true)
                                            || cardType.equals("mada", true))) {
                                // ConnectionTask calls this only for a visible, checked box.
                                // Logged-out users, other types or a hidden box pass nothing on
                                // and only report the status.
                                if (mviewHolder.paymentGatewaySaveCardCheckbox.getVisibility() == View.VISIBLE) {
                                    jsonObject.put("loginemail", preferencesManager.profileUserMail)
                                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked())

                                    val monthYearStr = mviewHolder.monthYearField.text.toString()
                                    val subStr: String = monthYearStr.trim { it <= ' ' }
                                    val monthYearArr = subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    var expiryIndex: String = ""
                                    var expiryMonth: String = ""
                                    // expiryIndex holds the part before "/" and goes to
                                    // "expirymonth", expiryMonth holds the part after it and goes
                                    // to "expiryyear". "12/27" gives expirymonth "12" and
                                    // expiryyear "27".
                                    if (monthYearArr.size > 1) {
                                        expiryIndex = (subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())[0]
                                        expiryMonth = (subStr.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())[1]
                                    }
                                    jsonObject.put("tokenex",mjsonObject.getString("token"))
                                    jsonObject.put("expiryyear", expiryMonth)
                                    jsonObject.put("expirymonth", expiryIndex)

                                    try {
                                        sendEmail(jsonObject, pnrId)

                                        val mJsonString = jsonObject.toString()
                                        // The key is the first six characters of the token id plus
                                        // a fixed suffix. A shorter token id throws and is caught
                                        // below.
                                        val finalString = ConfigUtils.getTokenId(mContext)
                                        val mSubstr = finalString.substring(0, 6)
                                        val mEncryptString = CryptoHelper.encrypt(mJsonString, "${mSubstr}YOUR_KEY_SUFFIX")

                                        mPaymentpaynowtext!!.visibility = View.VISIBLE
                                        mPaymentProgressBar!!.visibility = View.GONE

                                        AppUtils.hideProgressDialog()
                                        // The URL is mOtpUrl?key=<encrypted payload>. The currency
                                        // comes from the booking JSON and navFrom is the gateway
                                        // type chosen in ConnectionTask.
                                        mHttpGetRehlatPGCheckoutPaymentCallBack!!.
                                                passedData(mContext, mActivity, "$mOtpUrl?key=$mEncryptString",
                                                        mPnrId, mJsonObject?.getString("currency"), mGetCheckOutFailedStatusListener, navFrom)

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        // Status 1 is reported whether or not the payment was passed on above.
                        // mActivity must be a BaseActivity.
                        val requestJO = JsonObject()
                        requestJO.addProperty("PGName", cardType)
                        requestJO.addProperty("Status", 1)
                        requestJO.addProperty("DeviceType", "MOBAPP")

                        if (mContext != null) {
                            paymentPresenter.saveMobileAppPGStatusApi(mContext, (mActivity as BaseActivity).version, requestJO)
                        }
                    } else {
                        try {
                            // On a failed token the JSON is still encrypted and handed off,
                            // without the token, and Status 0 is reported.
                            sendEmail(jsonObject, pnrId)

                            val mJsonString = jsonObject.toString()
                            val finalString = ConfigUtils.getTokenId(mContext)
                            val mSubstr = finalString.substring(0, 6)
                            val mEncryptString = CryptoHelper.encrypt(mJsonString, "${mSubstr}YOUR_KEY_SUFFIX")

                            mPaymentpaynowtext!!.visibility = View.VISIBLE
                            mPaymentProgressBar!!.visibility = View.GONE

                            AppUtils.hideProgressDialog()
                            mHttpGetRehlatPGCheckoutPaymentCallBack!!.
                                    passedData(mContext, mActivity, "$mOtpUrl?key=$mEncryptString",
                                            mPnrId, mJsonObject?.getString("currency"), mGetCheckOutFailedStatusListener, navFrom)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val requestJO = JsonObject()
                        requestJO.addProperty("PGName", cardType)
                        requestJO.addProperty("Status", 0)
                        requestJO.addProperty("DeviceType", "MOBAPP")

                        if (mContext != null) {
                            paymentPresenter.saveMobileAppPGStatusApi(mContext, (mActivity as BaseActivity).version, requestJO)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * Error responses are ignored, so the spinner and pay-now text stay as they were.
             */
            override fun setErrorJson(mmjsonObject: JSONObject) {

            }
        }
    }

    @Throws(JSONException::class)
    internal fun sendEmail(json: JSONObject, pnrId: String?) {
        val email = JSONObject()
        email.put("Subject", "Android_Payment_-$pnrId")
        email.put("Body", json.toString())
        email.put("To", "dev.one@mail.example,dev.two@mail.example," +
                "dev.three@mail.example,dev.four@mail.example," +
                "dev.five@mail.example,dev.six@mail.example")

    }

    fun setRowIndexPosition(rowIndex: Int, mIsSavedCardOpted: Boolean) {
        // (-1, true) is what a saved-card choice leaves behind: no gateway row selected and the
        // pay-now wiring skipped on the rebind.
        this.rowIndexPosition = rowIndex
        this.isSavedCardOpted=mIsSavedCardOpted
        notifyDataSetChanged()
    }

    fun setSavedCardPaymentAdapter(mRecyclerCustomerSavedCardPaymentGatewayAdapter: RecyclerCustomerSavedCardPaymentGatewayAdapter) {
        // Linked so that a strip tap can clear the saved-card selection.
        this.recyclerCustomerSavedCardPaymentGatewayAdapter = mRecyclerCustomerSavedCardPaymentGatewayAdapter
    }

    fun fAppPgTokenization(status: Boolean) {
        // Sends the tokenization result as "true" or "false". It is called from doInBackground,
        // off the main thread.
        mContext?.let {
            val eventParams = Bundle()
            eventParams.putString(FirebaseConstants.SUCCESS, status.toString());
            CommonFirebaseEventTracker.fAppPgTokenization(it, eventParams, preferencesManager)
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. All views are looked up once,
     * when the holder is created, so the row layout must contain every id below.
     */
    // Holds the views of one payment gateway item: EPP BIN alerts, installment controls and the save-card checkbox.
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var cardTypeTextView: CustomFontTextView = convertView.findViewById(R.id.card_type_textview)
        var cardImageView: ImageView = convertView.findViewById(R.id.cardImageView)
        var yourCardCharged = convertView.findViewById(R.id.yourCardCharged) as TextView
        var visaCheckOutMsg = convertView.findViewById(R.id.visacheckoutmsg) as TextView
        var visaCheckOutValidMsg = convertView.findViewById(R.id.visacheckoutvalidmsg) as TextView
        var bankOfferCodeTextView = convertView.findViewById(R.id.bankOfferCodeTextView) as TextView
        var checkoutScrollView = convertView.findViewById(R.id.checkOutPaymentScrollview) as LinearLayout
        var name = convertView.findViewById(R.id.name) as EditText
        var numberField = convertView.findViewById(R.id.number) as EditText
        /**
         * The only holder field declared val; switchingPaymentGateways and ConnectionTask read its
         * visibility to decide the save-card path.
         */
        val paymentGatewaySaveCardCheckbox = convertView.findViewById(R.id.paymentGatewaySaveCardCheckbox) as CheckBox
        var cvvField = convertView.findViewById(R.id.cvv) as EditText
        var cvvimage: ImageView = convertView.findViewById(R.id.imageView2)
        var monthYearField = convertView.findViewById(R.id.montheYearText) as EditText
        var monthYearFieldTextInputLayout = convertView.findViewById(R.id.montheYearTextInputLayout) as TextInputLayout
        var nameTextInputLayout = convertView.findViewById(R.id.nameTextInputLayout) as TextInputLayout
        var numberFieldTextInputLayout = convertView.findViewById(R.id.numberTextInputLayout) as TextInputLayout
        var numberErrorTextView = convertView.findViewById(R.id.numberErrorTextView) as TextView
        var cvvFieldTextInputLayout = convertView.findViewById(R.id.cvvTextInputLayout) as TextInputLayout
        var monthYearErrorTextView = convertView.findViewById(R.id.monthYearErrorTextView) as TextView
        var creditCardImageView: ImageView = convertView.findViewById(R.id.creditCardImageView)
        var bankErrorTextView = convertView.findViewById(R.id.bank_error_textview) as TextView
        var paymentGateWayStripData = convertView.findViewById(R.id.paymentGateWayStripData) as LinearLayout
        /**
         * Hosts tokenex.html; TxEncrypt runs in this page for the RehlatPG, TokenEx save-card and
         * Tap routes.
         */
        var flightsPaymentGatewayWebView = convertView.findViewById(R.id.flightsPaymentGatewayWebview) as WebView
        var paymentSelectRb = convertView.findViewById(R.id.paymentselect_rb) as ImageView
        var bankOfferMsgLayout = convertView.findViewById(R.id.bankOfferMsgLayout) as RelativeLayout
        var checkoutBinFailedMessageLayout = convertView.findViewById(R.id.checkout_bin_failed_message_layout) as LinearLayout
        var checkoutBinAlertText: TextView = convertView.findViewById(R.id.checkout_bin_alert_text)
        var eppBinAlertTextTitle = convertView.findViewById(R.id.epp_bin_alert_title) as TextView
        var eppBinAlertTextSubTitle = convertView.findViewById(R.id.epp_bin_alert_subtitle) as TextView
        var eppBinFailedMessageLayout = convertView.findViewById(R.id.epp_bin_failed_message_layout) as LinearLayout
        var checkoutBinSuccessMessageLayout = convertView.findViewById(R.id.checkout_bin_sucssess_message_layout) as TextView
        var installmentLayout = convertView.findViewById(R.id.installmentLayout) as RelativeLayout
        var paymentGateWayInstallmentType = convertView.findViewById(R.id.paymentGateWayInstallmentType) as TextView
        var paymentGatewayInstallmentPercentageValue = convertView.findViewById(R.id.paymentGatewayInstallmentPercentageValue) as TextView
        var selectInstallmentTextView = convertView.findViewById(R.id.selectInstallmentTextView) as TextView
        lateinit var paymentGatewayCardName:TextView
        lateinit var paymentGatewayEmail:TextView
        lateinit var paymentGatewayImage: ImageView
        lateinit var paymentGateWayImageRB: RadioButton
        lateinit var sadadLogoutLayout:LinearLayout
        lateinit var binApiRerunLayout: RelativeLayout
    }
    private val gatewayIdList: MutableList<String>
    private var tapPayCardArrayPosition = 0

    private var successfulGetBinEnabled = true


    init {
        gatewayIdList= ArrayList()
    }

    // JvmName is needed because the public property already gets a JVM setter with this name and
    // parameter type.
    @JvmName("setSelectedGetAllPayInstallmentsDetailsDTO1")
    fun setSelectedGetAllPayInstallmentsDetailsDTO(getAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO?) {
        selectedGetAllPayInstallmentsDetailsDTO = getAllPayInstallmentsDetailsDTO
    }

    @JvmName("setSelectedInstallment1")
    fun setSelectedInstallment(installment: Installment?) {
        this.selectedInstallment = installment
    }

    // Reads the card form, requests a card token in the background and posts the payment details afterwards.
    @SuppressLint("StaticFieldLeak")
    inner class ConnectionTask(
        private val mviewHolder: ViewHolder,
        private val mOtpUrl: String,
        private val mJsonObject: JSONObject,
        private val mPnrId: String,
        private val cardType: String?,
        private val tokenX: String
    ) :
        AsyncTask<String?, Void?, String?>() {
        /**
         * The inputs are copied here on the calling thread, so doInBackground never reads views
         * for card data.
         */
        private val monthYear = mviewHolder.monthYearField.text.toString().trim { it <= ' ' }
        private var cardNumber = mviewHolder.numberField.text.toString().replace("-", "")
        private val name = mviewHolder.name.text.toString()
        private val cvv = mviewHolder.cvvField.text.toString()
        private var month = ""
        private var year = ""

        init {
            // Expiry is entered as MM/YY or MM/YYYY
            val pieces: List<String> = monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            if (pieces.size > 1) {
                month = pieces[0]
                year = pieces[1]
                if (year.length == 2) {
                    year = "20" + year
                }
            }
            // Reset each time a task is constructed.
            rehlatPGToken = ""
        }

        fun getMJsonObject(): JSONObject {
            return mJsonObject
        }

        fun getMonthYear(): String {
            return monthYear
        }

        fun getCardNumber(): String {
            return cardNumber
        }

        /**
         * These setters let a caller change the number, month or year after construction and
         * before execute.
         */
        fun setCardNumber(cardNumber: String) {
            this.cardNumber = cardNumber
        }

        fun getName(): String {
            return name
        }

        fun getCvv(): String {
            return cvv
        }

        fun getMonth(): String {
            return month
        }

        fun setMonth(month: String) {
            this.month = month
        }

        fun getYear(): String {
            return year
        }

        fun setYear(year: String) {
            this.year = year
        }

        /**
         * Types containing MyFatoorah skip CheckoutKit and return "MyFatoorah" as the token, so
         * onPostExecute continues with it. Other types get a card token from CheckoutKit with
         * publicKey. A reported error, a CheckoutException or an IOException leaves the token
         * empty.
         */
        override fun doInBackground(vararg urls: String?): String {
            var token = ""
            try {
                val card = Card(cardNumber, name, month, year, cvv)
                if (cardType!!.contains("MyFatoorah", true)) {
                    return "MyFatoorah"
                } else {
                    val response = CheckoutKit.getInstance(
                        publicKey,
                        ConfigUtils.getCheckoutDomainUrl()
                    ).createCardToken(card)
                    if (response.hasError) {
                        fAppPgTokenization(false)
                    } else {
                        fAppPgTokenization(true)
                        val cardResponse = response.model
                        cardResponse.card

                        val cardToken: String = cardResponse.cardToken
                        token = cardToken
                    }
                }
            } catch (e: CardException) {
                // A CardException from the card data is shown on the main thread as an error on
                // the matching field.
                mActivity!!.runOnUiThread(Runnable {
                    AppUtils.hideProgressDialog()
                    if (e.type === CardException.CardExceptionType.INVALID_CVV) {
                        mviewHolder.cvvFieldTextInputLayout.error =
                            mContext!!.getString(R.string.enter_cvv)
                    } else if (e.type === CardException.CardExceptionType.INVALID_EXPIRY_DATE) {
                        mviewHolder.monthYearErrorTextView.visibility = View.VISIBLE
                        mviewHolder.monthYearFieldTextInputLayout.error =
                            mContext!!.getString(R.string.please_enter_month_year)
                    } else if (e.type === CardException.CardExceptionType.INVALID_NUMBER) {
                        mviewHolder.creditCardImageView.visibility = View.GONE
                        mviewHolder.numberFieldTextInputLayout.error =
                            mContext!!.getString(R.string.enter_valid_card)
                        mviewHolder.numberErrorTextView.visibility = View.VISIBLE
                        mviewHolder.numberErrorTextView.text =
                            mContext.getString(R.string.enter_valid_card)
                    }
                })
            } catch (e: CheckoutException) {
            } catch (e: IOException) {
            }

            return token
        }

        /**
         * Runs on the main thread. A non-empty token builds the payment JSON, and an empty one
         * shows the checkout error on the row.
         */
        override fun onPostExecute(cardToken: String?) {
            super.onPostExecute(cardToken)

            if (cardToken != null && cardToken.isNotEmpty()) {
                // mPgType becomes navFrom in the hand-off. mada_tap maps to "madatap" and any
                // unlisted type falls back to "checkout".
                var mPgType = "CCAvenue"
                if (cardType.equals("CCAvenue", true)) {
                    mPgType = "CCAvenue"
                } else if (cardType.equals("RehlatPG", true)) {
                    mPgType = "RehlatPG"
                } else if (cardType.equals("checkout", true)) {
                    mPgType = "checkout"
                } else if (cardType.equals("tap", true)) {
                    mPgType = "tap"
                }else if (cardType.equals("PayInInstalments", true)) {
                    mPgType = "PayInInstalments"
                } else if (cardType.equals("mada", true)){
                    mPgType = "mada"
                } else if (cardType.equals("mada_tap", true)){
                    mPgType = "madatap"
                } else if (cardType.equals("MyFatoorah", true)){
                    mPgType = "MyFatoorah"
                } else if (cardType.equals("MADA_MyFatoorah", true)){
                    mPgType = "MADA_MyFatoorah"
                }else{
                    mPgType = "checkout"
                }
                // The BIN is the first six digits and Last4 the last four, taken from the number
                // captured at construction. Validation has already made it long enough.
                val binNumber: String = cardNumber.subSequence(0, 6).toString()
                val lastFourDigit: String = cardNumber.subSequence(
                    cardNumber.length - 4,
                    cardNumber.length
                ).toString()

                println("BIN NUMBE4RSSSS---" + binNumber + "---lastfourdigits-->>" +
                        lastFourDigit)

                val jsonObject = JSONObject()
                jsonObject.put("lang", LocaleHelper.getLanguage(mContext))
                jsonObject.put("encyptedpnr", mJsonObject.getString("encPnr"))
                jsonObject.put("type", "flight")
                jsonObject.put("wallet", preferencesManager.getFlightsIsWalletCheckedStatus())
                jsonObject.put("pgname", cardType)
                jsonObject.put("ispricelock", isPriceLockSel)
                jsonObject.put("pricelockamount", priceLockAmount)
                jsonObject.put("Bin", binNumber)
                jsonObject.put("Last4", lastFourDigit)


                // Sends "true-" plus the amount, so 5.0 gives "true-5.0", when the offer applies
                // with a non-zero amount, except for installments and MADA_MyFatoorah.
                if (bankOfferApplied && mBankOfferCouponAmt != 0.0
                    && !cardType.equals("PayInInstalments", true)
                    && !cardType.equals("MADA_MyFatoorah", false)) {
                    jsonObject.put("bankoffer","true-${mBankOfferCouponAmt}")
                } else {
                    jsonObject.put("bankoffer", "false")
                }
                jsonObject.put("loginemail", preferencesManager.getProfileUserMail())

                // "epp" joins month, bankId, English bank name and percent with "_". Month 6, bank
                // 3, "Bank" and percent 0 give "6_3_Bank_0".
                if (cardType.equals("PayInInstalments", true)){
                    if (selectedGetAllPayInstallmentsDetailsDTO != null && selectedInstallment != null) {
                        val epp = "${selectedInstallment!!.month}_" +
                                "${selectedGetAllPayInstallmentsDetailsDTO!!.bankId}_" +
                                "${selectedGetAllPayInstallmentsDetailsDTO!!.bankNameEn}_" +
                                "${selectedInstallment!!.percent}"
                        jsonObject.put("epp", epp)
                    }
                }else if (cardType.equals("MADA_MyFatoorah", true)) {
                    jsonObject.put("epp", false)
                }
                // MyFatoorah sends raw expiry and CVV with tokenX instead of a card token, and
                // pgname is overwritten as "myfatoorah".
                if (cardType.equals("MyFatoorah", true)){
                    jsonObject.put("cardtype", this.cardType)
                    jsonObject.put("tokenex", tokenX)
                    jsonObject.put("expiryyear", year)
                    jsonObject.put("expirymonth", month)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("pgname","myfatoorah")
                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked)
                }else if (cardType.equals("MADA_MyFatoorah", true)){
                    jsonObject.put("cardtype", "")
                    jsonObject.put("pgname","myfatoorahmada")
                    jsonObject.put("tokenex", tokenX)
                    jsonObject.put("expiryyear", year)
                    jsonObject.put("expirymonth", month)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("cvv",cvv)
                    jsonObject.put("issavecardopted", mviewHolder.paymentGatewaySaveCardCheckbox.isChecked)
                } else {
                    // Checkout-style gateways send the card token. maxtransactioncharge is
                    // maxTrans under a price lock and 0.0 otherwise.
                    jsonObject.put("cardtoken", cardToken)
                    if (isPriceLockSel) {
                        jsonObject.put("maxtransactioncharge", maxTrans)
                    } else {
                        jsonObject.put("maxtransactioncharge", 0.0)
                    }
                }
                // A visible, checked save-card box sends the payload through
                // rehlatPGSaveCardTokenGeneration, whose callback does the encryption and
                // hand-off.
                if (mviewHolder.paymentGatewaySaveCardCheckbox.visibility == View.VISIBLE &&
                    mviewHolder.paymentGatewaySaveCardCheckbox.isChecked) {
                    rehlatPGSaveCardTokenGeneration(mviewHolder, mContext!!, jsonObject, mOtpUrl, mPnrId,
                        cardType, mJsonObject, mPgType)
                }else{
                    try {
                        sendEmail(jsonObject, pnrId)
                        val tokenJson = jsonObject.toString()
                        val token: String = ConfigUtils.getTokenId(mContext)
                        val perValue = token.substring(0, 6)
                        // Same key scheme as the save-card callback: the first six characters of
                        // the token id plus a fixed suffix.
                        val key = perValue + "KEY_SUFFIX_PLACEHOLDER"
                        val encryptedstr = CryptoHelper.encrypt(tokenJson, key)
                        mPaymentpaynowtext!!.visibility = View.VISIBLE
                        mPaymentProgressBar!!.visibility = View.GONE
                        val resultUrl = mOtpUrl + "?key=" + encryptedstr
                        AppUtils.hideProgressDialog()
                        mHttpGetRehlatPGCheckoutPaymentCallBack!!.passedData(
                            mContext,
                            mActivity,
                            resultUrl,
                            mPnrId,
                            mJsonObject.getString("currency"),
                            mGetCheckOutFailedStatusListener,
                            mPgType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mviewHolder.bankErrorTextView.visibility = View.GONE
            } else {
                // No token: the row shows the checkout error and pay-now returns, so the user can
                // try again.
                mviewHolder.bankErrorTextView.visibility = View.VISIBLE
                mPaymentProgressBar!!.visibility = View.GONE
                mPaymentpaynowtext!!.visibility = View.VISIBLE
                mviewHolder.bankErrorTextView.text = mContext!!.getString(R.string.checkout_error)
                AppUtils.hideProgressDialog()
            }

        }
    }

}
