/*
 * Shows a customer's saved cards as selectable rows in a RecyclerView and turns the chosen card
 * plus the booking JSON into an encrypted checkout URL. Tapping a row stores its position in
 * rowIndexPosition and rebinds every row. During bind, the matching row expands, becomes
 * selectedViewHolder, reports the card to the transaction-charge callback and checks its BIN
 * against the bank offer. The shared pay-now view's click handler reads selectedViewHolder, checks
 * the CVV and sends analytics. It then either hands off to the wallet path or calls
 * paymentNavigation and connectionTask, which pass the URL to the checkout callback. Outside code
 * can move or clear the selection with setRowIndexPosition and change price-lock state with
 * priceLockStatus; both reshape the bank-offer messages.
 */
package com.app.rehlat.payment.adapters

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO
import com.app.rehlat.payment.dto.GetCustomerSaveCard
import com.app.rehlat.payment.dto.Installment
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.google.android.material.textfield.TextInputLayout
import com.webengage.sdk.android.WebEngage

import java.util.Locale

import org.json.JSONObject

/**
 * Many collaborators are shared views owned by the hosting screen (pay-now text, progress bar,
 * PayPal button, ripple layout, Karam toggle). Every row's bind writes to them, so their final
 * state depends on the last row bound. emailAddress must be non-null. couponCode and couponPrice
 * must be non-null whenever misCouponApplied is true, because init dereferences them with !!.
 */
class RecyclerCustomerSavedCardPaymentGatewayAdapter(
    private val mContext: Context?, private val mActivity: Activity?,
    private val mPaymentGateWayBeen: List<GetCustomerSaveCard>?,
    mCurrency: String?,
    private var mIsBankOffer: Boolean,
    private val mBankOfferCouponAmt: Double,
    private val mBankOfferCouponMsg: String?,
    bankOfferCouponCurrency: String?,
    private val mCheckOutCallBackListener: CallBackUtils.CheckoutCallBackListener?,
    private val mFinalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener?,
    private val misCouponApplied: Boolean,
    private val mPaymentGatewayCallBackListener: CallBackUtils.PaymentGatewayCallBackListener?,
    private val mCheckoutPaymentGateWayBean: PaymentGateWayBean?,
    private val mPaymentpaynowtext: TextView?,
    private val mPaymentProgressBar: ProgressBar?,
    private val mPmtGatewayTransactionChargeCallback: CallBackUtils.PmtGatewayTransationChargeCallback?,
    private val mPayNowRippleLayout: MaterialRippleLayout?, private val mPaypalPayNow: ImageView?,
    private val mBankOfferBinSeries: String?,
    private val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?,
    emailAddress: String?, couponCode: String?, couponPrice: String?,
    private val mKaramToggle: ToggleButton?,
    private var mIsTransactionApplicableWallet: Boolean,
    private var pnrJsonObject: JSONObject?,
    private val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener,
    private var isPriceLockSel: Boolean,
    private var priceLockAmount: Double,
    val gaPnrId: String?,
    val maxTrans: Double,
    var recyclerPaymentGatewayAdapter: RecyclerPaymentGatewayAdapter?,
    val getCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener
) : RecyclerView.Adapter<RecyclerCustomerSavedCardPaymentGatewayAdapter.ViewHolder>() {

    // Position of the selected saved card, or -1 when no card in this list is selected; it indexes
    // mPaymentGateWayBeen in the pay-now handler and in paymentNavigation.
    private var rowIndexPosition = -1
    private var currency: String? = null
    private var bookingMail: String = ""
    private var mCouponCode: String = ""
    // Result of the last BIN check against mBankOfferBinSeries for the selected card. It feeds the
    // analytics flag and the "bankoffer" request field, and is forced false while price lock is
    // selected.
    private var bankOfferApplied: Boolean
    private var siftScienceCouponAmout: Double = 0.0
    private var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null
    private var pnrId: String?= null
    private var mBankOfferCouponCurrency: String? = null
    private var mCallBackItem: CallBackItem
    private var mHttpConnectionManager: HttpConnectionManager
    private var preferencesManager: PreferencesManager
    private var version: String
    // Cleared whenever a row is tapped and passed on to the transaction-charge callback for the
    // selected row.
    private var selectedGetAllPayInstallmentsDetailsDTO: GetAllPayInstallmentsDetailsDTO? = null
    private var selectedInstallment: Installment? = null
    // Holder of the row whose position equals rowIndexPosition, captured in
    // switchingPaymentGateways. The pay-now handler and priceLockStatus read its CVV field and
    // message views instead of the row that set the listener.
    private var selectedViewHolder: ViewHolder? = null
    // True when setRowIndexPosition reports that a non-saved-card option was chosen. Bind then
    // skips wiring the pay-now listener, and priceLockStatus skips the bank-offer refresh.
    private var withOutSavedCardOpted = false

    init {
        this.bookingMail = emailAddress!!
        bankOfferApplied = false
        if (misCouponApplied) {
            mCouponCode = couponCode!!
            // couponPrice must parse as a double here; a non-numeric value throws from the
            // constructor.
            siftScienceCouponAmout = couponPrice!!.toDouble()
        }
        mGetCheckOutFailedStatusListener = getCheckOutFailedStatusListener
        // pnrId is read from the "pnrId" key. With org.json, getString throws if that key is
        // absent, so a non-null pnrJsonObject must carry it.
        pnrId = if (pnrJsonObject != null) {
            pnrJsonObject!!.getString("pnrId")
        } else {
            null
        }
        mCallBackItem = CallBackItem()
        preferencesManager = PreferencesManager.instance(mContext)
        mHttpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        // When the application's currency map exists, both currency codes are replaced by their
        // mapped entries for display. Otherwise the raw constructor values are used unchanged.
        if (((mContext!!.applicationContext) as Application).currencyHashMap != null) {
            mBankOfferCouponCurrency = ((mContext.applicationContext) as Application).currencyHashMap[bankOfferCouponCurrency]
            this.currency = (mContext.applicationContext as Application).currencyHashMap[mCurrency]
        } else {
            this.currency = mCurrency
            mBankOfferCouponCurrency = bankOfferCouponCurrency
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_savedcardpayment_gateway, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every row hides its "saved cards" heading and only position 0 shows it, so a recycled
        // holder never keeps a stale heading.
        val paymentGateWayBean = mPaymentGateWayBeen!![position]
        holder.savedCardTextView.visibility = View.GONE
        if (position == 0){
            holder.savedCardTextView.visibility = View.VISIBLE
        }
        val cardName = paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH)
        // With no card selected, the bean's slide-down flag is reset so no row is treated as
        // expanded.
        if (rowIndexPosition == -1) {
            paymentGateWayBean.isSlideDown = false
        }

        // Each bind hides the shared PayPal button and shows the pay-now ripple, so a saved card
        // always pays through the regular pay-now control.
        mPaypalPayNow!!.visibility = View.GONE
        mPayNowRippleLayout!!.visibility = View.VISIBLE

        // Card UI is prepared first because sdkPaymentGateways collapses the details panel.
        // switchingPaymentGateways must run afterwards so it can re-open the panel for the
        // selected row.
        preparingPaymentCardUi(holder, paymentGateWayBean, cardName)

        // Holders are recycled, so the watcher added by an earlier bind is removed before a new
        // one is attached. Without this, each rebind would stack another watcher on the same CVV
        // field.
        holder.cvvWatcher?.let { holder.cvvField.removeTextChangedListener(it) }
        val cvvWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Typing in the CVV clears both the EditText error and the TextInputLayout error
                // set when pay-now was pressed with an empty CVV.
                holder.cvvField.setError(null);

                holder.cvvFieldTextInputLayout.error = ""

            }


            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        }
        holder.cvvField.addTextChangedListener(cvvWatcher)
        holder.cvvWatcher = cvvWatcher

        if (mCheckoutPaymentGateWayBean != null) {

            // The "card will be charged in" note appears only when the gateway lists currencies
            // and the display currency is not among them. In that case it names the first listed
            // currency; an empty or missing list hides the note.
            if (mCheckoutPaymentGateWayBean.paymentGateWayCurrencies != null && mCheckoutPaymentGateWayBean.paymentGateWayCurrencies!!.isNotEmpty()) {
                if (!mCheckoutPaymentGateWayBean.paymentGateWayCurrencies!!.contains(currency)) {
                    holder.yourCardCharged.visibility = View.VISIBLE
                    if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                        holder.yourCardCharged.setText(mContext!!.getString(R.string.fort_charged_with) + " " +
                                mCheckoutPaymentGateWayBean.paymentGateWayCurrencies!![0])
                    } else {
                        holder.yourCardCharged.setText(mContext!!.getString(R.string.fort_charged_with) + " " +
                                mCheckoutPaymentGateWayBean.paymentGateWayCurrencies!![0])
                    }
                } else {
                    holder.yourCardCharged.visibility = View.GONE
                }
            } else {
                holder.yourCardCharged.visibility = View.GONE
            }
        }
        // The bank-offer block starts hidden; switchingPaymentGateways shows it again only for the
        // selected row when price lock is off.
        holder.bankOfferMsgLayout.visibility = View.GONE
        switchingPaymentGateways(holder, position, paymentGateWayBean)

        // Tapping a row passes -1 and true to the general gateway adapter's setRowIndexPosition,
        // marks a saved card as opted, and records this position. It also drops any installment
        // choice, then rebinds everything so only this row expands.
        holder.paymentGateWayStripData.setOnClickListener {
            recyclerPaymentGatewayAdapter?.setRowIndexPosition(-1, true )

            withOutSavedCardOpted = false

            rowIndexPosition = position
            selectedGetAllPayInstallmentsDetailsDTO = null
            selectedInstallment = null

            notifyDataSetChanged()
        }
        // When a non-saved-card option is active, the pay-now listener is left to whichever code
        // set it; this adapter does not overwrite it.
        if(withOutSavedCardOpted)
            return

        // The shared pay-now view gets a fresh listener on each bind. The handler relies only on
        // selectedViewHolder and rowIndexPosition, so it behaves the same whichever row assigned
        // it.
        mPaymentpaynowtext!!.setOnClickListener {
            if (selectedViewHolder == null)
                return@setOnClickListener
            // A CVV is required unless the Karam toggle is checked; with an empty CVV the error is
            // shown on the selected row and nothing else happens.
            if ((selectedViewHolder!!.cvvField.text.toString() == "") && !mKaramToggle!!.isChecked) {

                selectedViewHolder!!.cvvFieldTextInputLayout.error = mContext!!.getString(R.string.enter_cvv)
                return@setOnClickListener
            }
            configureWebEngageCart1Keys(mPaymentGateWayBeen!![rowIndexPosition])

            val googleAnalyticsTracking = FlightGoogleTracking()
            googleAnalyticsTracking.getFlightNameofThePaymentOption((mActivity as PaymentLayoutActivity).googleAnalyticsTracker, preferencesManager,pnrId)

            if (bankOfferApplied && !isPriceLockSel) {
                googleAnalyticsTracking.getFlightBankOfferApplied(mActivity.googleAnalyticsTracker, preferencesManager,pnrId, "Yes")
            } else {
                googleAnalyticsTracking.getFlightBankOfferApplied(mActivity.googleAnalyticsTracker, preferencesManager,pnrId, "No")
            }


            // When the wallet toggle is on, the wallet applies to this transaction and price lock
            // is off, the listener is told -1 and the saved-card request is not built. Otherwise
            // the selected card goes through paymentNavigation.
            if (mKaramToggle!!.isChecked && mIsTransactionApplicableWallet && !isPriceLockSel) {
                googleAnalyticsTracking.getFlightKaramWalledApplied(mActivity.googleAnalyticsTracker, preferencesManager,pnrId, "Yes")
                mPaymentGatewayCallBackListener!!.getPaymentGatewayClick(-1)
            } else {
                if (!isPriceLockSel) {
                    googleAnalyticsTracking.getFlightKaramWalledApplied(mActivity.googleAnalyticsTracker, preferencesManager,pnrId, "No")
                }
                paymentNavigation(selectedViewHolder!!)
            }
        }
    }

    private fun paymentNavigation(holder: ViewHolder) {
        // With no connection, a network dialog is shown and no request is built.
        if (AppUtils.isOnline(mContext)) {

            if ( preferencesManager.rehlatPgStatus) {
                if (mPaymentGateWayBeen?.get(rowIndexPosition)?.isTokeEx!!) {

                }
            }

            // The selected bean is looked up by rowIndexPosition, so a selection must exist before
            // this runs; connectionTask returns early if the bean or booking JSON is null.
            connectionTask(
                holder,
                mPaymentGateWayBeen?.get(rowIndexPosition),
                pnrJsonObject
            )

        } else
            AppUtils.displayDialog(
                mContext!!,
                mContext.getString(R.string.network_msg)
            )
    }

    /* Switching all Payment Gateways */
    private fun switchingPaymentGateways(
        holder: RecyclerCustomerSavedCardPaymentGatewayAdapter.ViewHolder,
        position: Int, paymentGateWayBean: GetCustomerSaveCard
    ) {
        // Unselected rows get the default card-number typeface, a collapsed panel and an
        // unselected radio image. These are reset before the selection check because the holder
        // may have shown a selected row earlier.
        holder.saveCardnumbertext.setCustomTypeFace(mContext!!, 2)

        holder.checkoutScrollView.visibility = View.GONE
        holder.paymentSelectRb.setImageResource(R.mipmap.radio_btn_unsel)
        paymentGateWayBean.isSlideDown = false

        holder.checkoutScrollView.visibility = View.GONE
        // Only the row at rowIndexPosition expands, becomes selectedViewHolder, gets the selected
        // radio image and the alternate typeface.
        if (rowIndexPosition == position) {
            holder.checkoutScrollView.visibility = View.VISIBLE
            selectedViewHolder = holder
            paymentGateWayBean.isSlideDown = true
            holder.paymentSelectRb.setImageResource(R.mipmap.radio_btn_sel_payment)
            holder.checkoutScrollView.visibility = View.VISIBLE
            holder.saveCardnumbertext.setCustomTypeFace(mContext, 4)


            // The transaction-charge callback gets the card name, BIN, row index and current
            // installment choice. Every rebind of the selected row, such as after
            // notifyDataSetChanged, calls it again.
            mPmtGatewayTransactionChargeCallback!!.setCheckOutMadaPgTransactionCharge(mCheckoutPaymentGateWayBean, paymentGateWayBean.cardName, paymentGateWayBean.bin, rowIndexPosition, selectedGetAllPayInstallmentsDetailsDTO)

            if (!isPriceLockSel)
                holder.bankOfferMsgLayout.visibility = View.VISIBLE

            holder.checkoutBinSuccessMessageLayout.visibility = View.GONE
            if (mIsBankOffer) {
                // The offer applies when the card BIN appears as a substring of
                // mBankOfferBinSeries. For example, series "411111,522222" with BIN "522222"
                // matches, so a success message is shown unless price lock is selected.
                if (paymentGateWayBean.bin?.let { mBankOfferBinSeries!!.contains(it) }!!) {
                    if (isPriceLockSel) {
                        bankOfferApplied = false
                        var message = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                        setBankOfferFailedMsg(holder, message)
                    } else {
                        bankOfferApplied = true
                        setBankOfferMsg(holder)
                    }

                } else {
                    bankOfferApplied = false
                    var message = mContext.getString(R.string.bankoffer_wrongcard_msg)
                    setBankOfferFailedMsg(holder, message)
                }

                // Price lock takes precedence over any BIN result: the offer is marked not applied
                // and the wrong-payment-option message is shown.
                if (isPriceLockSel) {
                    var message = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                    bankOfferApplied = false
                    setBankOfferFailedMsg(holder, message)
                }
            }

        }
    }


    private fun preparingPaymentCardUi(
        holder: RecyclerCustomerSavedCardPaymentGatewayAdapter.ViewHolder,
        paymentGateWayBean: GetCustomerSaveCard, cardName: String
    ) {
        sdkPaymentGateways(holder, paymentGateWayBean, cardName)
    }

    private fun sdkPaymentGateways(
        holder: RecyclerCustomerSavedCardPaymentGatewayAdapter.ViewHolder,
        paymentGateWayBean: GetCustomerSaveCard, cardName: String
    ) {

        // The card number is masked from the first four BIN characters and the stored last four
        // digits. For example, BIN "45678901" and last4digit "1234" give "4567-xxxx-xxxx-1234"; a
        // BIN shorter than four characters would throw here.
        var cardNumber =
            paymentGateWayBean.bin!!.subSequence(
                0,
                4
            ).toString() + "-xxxx-xxxx-" + paymentGateWayBean.last4digit
        holder.saveCardnumbertext.setText(cardNumber)

        bankOfferLogic(holder)
        // The Mastercard icon is the default, replaced by Visa when the card name contains "visa".
        // An "amex" match, checked case-insensitively, is applied last, so it wins over both.
        holder.cardImageView.setImageDrawable(
            AppCompatResources.getDrawable(
                mContext!!,
                R.drawable.mastercard_color_icon
            )
        )
        if (paymentGateWayBean.cardName!!.lowercase(Locale.ENGLISH)
                .contains("visa")
        ) {
            holder.cardImageView.setImageDrawable(
                AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.visa_color_icon
                )
            )
        }

        if (paymentGateWayBean.cardName!!.lowercase(Locale.ENGLISH)
                .contains("AMEX", true)
        ) {
            holder.cardImageView.setImageResource(R.drawable.ic_amex)

        }

        holder.checkoutScrollView.visibility = View.GONE

    }

    // Builds the bank-offer line from the two payment message strings, the coupon message, the
    // coupon currency and the amount. The view is hidden in both branches, so the text is prepared
    // but not displayed.
    private fun bankOfferLogic(viewHolder: ViewHolder) {
        if (mIsBankOffer) {
            viewHolder.bankOfferCodeTextView.visibility = View.GONE
            val stringBuilder = StringBuilder()
            stringBuilder.append(mContext!!.resources.getString(R.string.bank_offer_msg_payment))
            stringBuilder.append(" ")
            stringBuilder.append(mBankOfferCouponMsg)
            stringBuilder.append(" ")
            stringBuilder.append(mContext.resources.getString(R.string.bank_offer_msg_payment_msg))
            stringBuilder.append(" ")
            // Arabic puts the amount before the currency; other languages put the currency first.
            // setBankOfferMsg follows the same order.
            if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                stringBuilder.append(
                    AppUtils.formatDoubleNumber(mBankOfferCouponAmt)
                )
                stringBuilder.append(" ")
                stringBuilder.append(mBankOfferCouponCurrency)
            } else {
                stringBuilder.append(mBankOfferCouponCurrency)
                stringBuilder.append(" ")
                stringBuilder.append(
                    AppUtils.formatDoubleNumber(mBankOfferCouponAmt)
                )
            }
            viewHolder.bankOfferCodeTextView.text = stringBuilder.toString()
        } else {
            viewHolder.bankOfferCodeTextView.visibility = View.GONE
        }
    }


    override fun getItemCount(): Int {
        return mPaymentGateWayBeen!!.size
    }


    /**
     * Builds the encrypted saved-card checkout request and hands its URL to the checkout callback.
     */
    private fun connectionTask(
        mviewHolder: ViewHolder,
        pgBOBean: GetCustomerSaveCard?, mJsonObject: JSONObject?
    ) {

            // The bank error text is hidden first. A missing booking JSON or card bean then ends
            // the call silently, without a request or any callback.
            mviewHolder.bankErrorTextView.visibility = View.GONE
            if ( mJsonObject== null || pgBOBean == null)
                return;

        try {
            val jsonObject = JSONObject()
            // The request bundles language, encrypted PNR, saved-card id, gateway name, wallet and
            // price-lock state, login email and the CVV typed in the selected holder.
            jsonObject.put("lang",LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
            jsonObject.put("encyptedpnr",mJsonObject!!.getString("encPnr"))
            jsonObject.put("savedcardid",pgBOBean.id )
            jsonObject.put("type","flight")
            jsonObject.put("wallet",preferencesManager.getFlightsIsWalletCheckedStatus()  )
            jsonObject.put("pgname",pgBOBean.pgType )
            jsonObject.put("ispricelock",isPriceLockSel )
            jsonObject.put("pricelockamount",priceLockAmount )
            jsonObject.put("loginemail",preferencesManager.getProfileUserMail())
            // An applied offer with a non-zero amount is sent as "true-" plus the amount, for
            // example 5.0 becomes "true-5.0". Any other case sends "false".
            if(bankOfferApplied && mBankOfferCouponAmt!=0.0)
                jsonObject.put("bankoffer","true-$mBankOfferCouponAmt")
            else
                jsonObject.put("bankoffer","false")

            // isrehlatpg is true only when the Rehlat PG preference is enabled and the card's
            // isTokeEx is true; isTokeEx must be non-null in that case.
            jsonObject.put("isrehlatpg",if( preferencesManager.rehlatPgStatus) pgBOBean.isTokeEx!! else false)
            jsonObject.put("cvv",mviewHolder.cvvField.text.toString())

            // The maximum transaction charge is sent only with price lock; otherwise it is 0.00.
            if(isPriceLockSel)
                jsonObject.put("maxtransactioncharge",maxTrans )
            else
                jsonObject.put("maxtransactioncharge",0.00 )

            val str = jsonObject.toString()


            // The encryption key is the first six characters of the token id followed by a fixed
            // suffix. A token shorter than six characters throws, and the catch below only prints
            // the exception.
            var key = ConfigUtils.getTokenId(mContext)
            key = key.substring(0,6)
            val mEncryptedRequestBodyJson1 = CryptoHelper.encrypt(str, "${key}@KEY_SUFFIX_PLACEHOLDER@")


            // The pay-now text is shown again and the progress bar hidden before handing off, so
            // the screen is not left in a loading state.
            mPaymentpaynowtext!!.visibility = View.VISIBLE
            mPaymentProgressBar!!.visibility = View.GONE
            // The encrypted payload is appended as the "key" query parameter of the card's own
            // URL.
            val mEncryptedRequestBodyJson = "${pgBOBean.url}?key=$mEncryptedRequestBodyJson1"


            AppUtils.hideProgressDialog()

            // The checkout callback receives the built URL, the PNR id, the booking currency from
            // the PNR JSON, the failed-status listener and the tag "checkout". What happens next
            // is up to that callback.
            mHttpGetRehlatPGCheckoutPaymentCallBack!!.passedData(
                mContext,
                mActivity,
                mEncryptedRequestBodyJson,
                pnrId,
                mJsonObject.getString("currency"),
                mGetCheckOutFailedStatusListener,
                "checkout"
            )

        }catch (e:Exception){
            // Any failure while building or encrypting the request is only printed; the user sees
            // no message and no callback is made.
            e.printStackTrace()
        }
    }


    /**
     * Tracks the WebEngage payment-gateway-selected event for the chosen saved card.
     */
    private fun configureWebEngageCart1Keys(paymentGateWayBean: GetCustomerSaveCard) {
        // The event records the PNR id, a fixed gateway name "Checkout", the saved-card id and
        // card name. pnrId must be non-null here, and nationality is added only when the
        // application has one.
        val analytics = WebEngage.get().analytics()
        val itemValues = HashMap<String, String>()
        itemValues[WebEngageConstantKeys.FlightPGSelected.BOOKINGID] = pnrId!!
        itemValues[WebEngageConstantKeys.FlightPGSelected.PGNAME] = "Checkout"
        itemValues[WebEngageConstantKeys.FlightPGSelected.PGID] = paymentGateWayBean.id.toString()
        itemValues[WebEngageConstantKeys.FlightPGSelected.CARDTYPE] = paymentGateWayBean.cardName.toString()

        if ((mContext!!.applicationContext as Application).userNationality != null)
            itemValues[WebEngageConstantKeys.FlightCart2.Nationality] =
                (mContext.applicationContext as Application).userNationality!!
        analytics.track(
            WebEngageConstantKeys.FlightPGSelected.FLIGHTPGSELECTED,
            itemValues
        )
    }


    // When bankOfferApplied is true, shows the success line with the percentage icon, the coupon
    // message, the amount and currency in locale order, and the closing text. The failure layout
    // is hidden. Otherwise all three offer views are hidden.
    private fun setBankOfferMsg(hdlr: ViewHolder) {

        if (bankOfferApplied) {
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.VISIBLE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
            val stringBuilder = StringBuilder()
            stringBuilder.append(mContext!!.resources.getString(R.string.pg_bank_offer_msg_payment))
            stringBuilder.append(" ")
            stringBuilder.append(mBankOfferCouponMsg)
            stringBuilder.append(" ")
            stringBuilder.append(mContext.resources.getString(R.string.bankoffer_msg1))
            stringBuilder.append(" ")
            if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                stringBuilder.append(
                    AppUtils.formatDoubleNumber(mBankOfferCouponAmt)
                )
                stringBuilder.append(" ")
                stringBuilder.append(mBankOfferCouponCurrency)
            } else {
                stringBuilder.append(mBankOfferCouponCurrency)
                stringBuilder.append(" ")
                stringBuilder.append(
                    AppUtils.formatDoubleNumber(mBankOfferCouponAmt)
                )
            }
            stringBuilder.append(" ").append(mContext.resources.getString(R.string.bankoffer_msg2))
            hdlr.checkoutBinSuccessMessageLayout.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    mContext,
                    R.drawable.ic_percentage_success
                ), null, null, null
            )
            hdlr.checkoutBinSuccessMessageLayout.setText(stringBuilder.toString())
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // Failure text is shown only while a bank offer exists. Without one, the offer block and
    // failure layout are hidden and msg is ignored.
    private fun setBankOfferFailedMsg(hdlr: ViewHolder, msg: String?) {
        if (mIsBankOffer) {
            hdlr.checkoutBinAlertText.text = msg
            hdlr.checkoutBinAlertText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(
                    mContext!!,
                    R.drawable.ic_percentage
                ), null, null, null
            )
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.VISIBLE
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // Stores the new price-lock state and amount, which connectionTask reads later. It also
    // updates the offer message on the selected holder, if there is one, so the change is visible
    // without a rebind.
    fun priceLockStatus(priceLockStatus: Boolean, priceLockAmt: Double) {
        isPriceLockSel = priceLockStatus
        priceLockAmount = priceLockAmt

        if(withOutSavedCardOpted)
            return

        if (mIsBankOffer)
            if (priceLockStatus){
                val message = mContext!!.getString(R.string.bankoffer_wrongpaymentoption_msg)
                bankOfferApplied = false
                if (selectedViewHolder != null)
                    setBankOfferFailedMsg(selectedViewHolder!!, message)
            }
            else{
                // getOrNull turns a -1 or out-of-range selection into a null BIN, which leaves the
                // offer not applied. For example, with no card selected, turning price lock off
                // shows the wrong-card message.
                val bin = mPaymentGateWayBeen?.getOrNull(rowIndexPosition)?.bin
                bankOfferApplied = bin != null && mBankOfferBinSeries?.contains(bin) == true
                if (selectedViewHolder != null) {
                    if (bankOfferApplied)
                        setBankOfferMsg(selectedViewHolder!!)
                    else
                        setBankOfferFailedMsg(selectedViewHolder!!, mContext!!.getString(R.string.bankoffer_wrongcard_msg))
                }
        }


   }


    // Caches the row's views once per holder; cvvWatcher keeps the listener attached by the last
    // bind so the next bind can detach it.
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        var cardImageView: ImageView = convertView.findViewById<ImageView>(R.id.save_cardImageView)
        var yourCardCharged: TextView = convertView.findViewById<TextView>(R.id.save_yourCardCharged)
        var bankOfferCodeTextView: TextView =
            convertView.findViewById<TextView>(R.id.save_bankOfferCodeTextView)
        var checkoutScrollView: LinearLayout =
            convertView.findViewById<LinearLayout>(R.id.save_checkOutPaymentScrollview)
        var cvvField: EditText = convertView.findViewById<EditText>(R.id.save_cvv)
        var cvvFieldTextInputLayout: TextInputLayout =
            convertView.findViewById<TextInputLayout>(R.id.save_cvvTextInputLayout)
        var bankErrorTextView: TextView =
            convertView.findViewById<TextView>(R.id.save_bank_error_textview)
        var paymentGateWayStripData: LinearLayout =
            convertView.findViewById<LinearLayout>(R.id.save_paymentGateWayStripData)
        var flightsPaymentGatewayWebView: WebView =
            convertView.findViewById<WebView>(R.id.save_flightsPaymentGatewayWebview)
        var paymentSelectRb: ImageView = convertView.findViewById<ImageView>(R.id.save_paymentselect_rb)
        var bankOfferMsgLayout: RelativeLayout =
            convertView.findViewById<RelativeLayout>(R.id.save_bankOfferMsgLayout)
        var checkoutBinFailedMessageLayout: LinearLayout =
            convertView.findViewById<LinearLayout>(R.id.save_checkout_bin_failed_message_layout)
        var checkoutBinAlertText: TextView =
            convertView.findViewById<TextView>(R.id.save_checkout_bin_alert_text)
        var checkoutBinSuccessMessageLayout: TextView =
            convertView.findViewById<TextView>(R.id.save_checkout_bin_sucssess_message_layout)
        var saveCardnumbertext:CustomFontTextView =convertView.findViewById(R.id.save_cardnumbertext)
        var savedCardTextView:TextView  = convertView.findViewById(R.id.savedCardTextView)
        var cvvWatcher: TextWatcher? = null

    }

    // Lets outside code move or clear the selection (-1 means none) and record whether a
    // non-saved-card option is active, then rebinds every row to match.
    fun setRowIndexPosition(rowIndex: Int,mWithoutSavedCardOpted:Boolean) {
        rowIndexPosition = rowIndex
        withOutSavedCardOpted = mWithoutSavedCardOpted
        notifyDataSetChanged()
    }
    fun getSavedCardSelectedRowIndexPosition(): Int {
        return rowIndexPosition
    }
    // Read by the pay-now handler to decide whether a checked Karam toggle routes payment to the
    // wallet path.
    fun setTransactionApplicableWallet(isTransactionApplicableWallet: Boolean){
        mIsTransactionApplicableWallet = isTransactionApplicableWallet
    }

    companion object {
        private val TAG = RecyclerCustomerSavedCardPaymentGatewayAdapter::class.java.simpleName
    }

}
