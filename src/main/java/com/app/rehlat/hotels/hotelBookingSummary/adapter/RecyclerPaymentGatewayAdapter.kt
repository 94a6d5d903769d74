/*
 * Shows the hotel checkout's payment gateways as a single-choice RecyclerView list, and runs the
 * pay step for whichever gateway is chosen. onBindViewHolder draws each row through
 * preparingPaymentGateways, which picks a net-banking, samsungpay or card layout by card type.
 * rowIndexPosition holds the selected row, and the shared viewHolder field points at the row being
 * drawn. The external pay view calls paymentNavigation. For wallet, pay-later and non-card
 * gateways it hands off to mPaymentGatewayCallBackListener. For card gateways it validates the
 * open form and gets a card token, either through CheckoutKit in ConnectionTask or by encrypting
 * in the web view of "tap" rows and calling Retrofit. Both token paths encrypt a JSON payload into
 * a key query parameter and pass the resulting URL to hotelCheckoutPaymentCallBack, so
 * setCheckouPaymentValues must have stored the booking JSON, PNR and public key before a card
 * payment.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.AsyncTask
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

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.utils.DebugUtil
import com.app.rehlat.utils.NetworkUtils
import com.checkout.CardValidator
import com.checkout.CheckoutKit
import com.checkout.exceptions.CardException
import com.checkout.exceptions.CheckoutException
import com.checkout.models.Card
import com.checkout.models.CardTokenResponse
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.io.IOException
import java.util.Date
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The adapter does not own paymentpaynowtext and paymentProgressBar; it swaps their visibility to
 * show that a request is in flight and then swaps it back. mPaymentGateWayBeen is the list shown
 * and indexed by rowIndexPosition. paymentList is only searched for a "checkout" gateway when an
 * AMEX number is typed. mcurrency and bankOfferCouponCurrency arrive as codes, and init turns them
 * into display values.
 */
class RecyclerPaymentGatewayAdapter(
    internal val mContext: Context, private val mActivity: Activity, resourceId: Int,
    private val finalAmt: String,
    internal val mPaymentGateWayBeen: List<PaymentGateWayBean>, mcurrency: String,
    private val convertedAmt: String,
    private val isCurrencyChanged: Boolean,
    internal var mIsBankOffer: Boolean,
    private val mBankOfferCouponAmt: Double,
    private val mBankOfferCouponMsg: String,
    bankOfferCouponCurrency: String,
    private val mcheckoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener,
    internal val mfinalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener,
    private val mVisaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener,
    private val mVisaCheckoutDiscountPer: Double,
    private val mIsVisaCheckoutFlight: Boolean,
    private val misCouponApplied: Boolean,
    private val mPaymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener,
    private val mVisaCheckoutMsg: String, var hotelBookingId: String, val callbackItem: CallBackItem,
    val httpConnectionManager: HttpConnectionManager, val paymentpaynowtext: TextView, val paymentProgressBar: ProgressBar,
    emailAddress: String, couponCode: String, couponPrice:String, private val mCcAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener?,
    internal val mBankOfferBinSeries: String?
    ,  private val hotelCheckoutPaymentCallBack: CallBackUtils.HttpHotelCheckoutPaymentCallBack
    ,private val roomCount:Int,private val roomName:String,private val paymentList: List<PaymentGateWayBean>) : RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder>() {

    var PGResponseTime: Date? = null
    // Booking data stored by setCheckouPaymentValues. The token payloads read its "hotelBookingId"
    // and "currency" keys, and callingApiForCheckoutMada dereferences it with !!, so it has to be
    // set before a card payment starts.
    private var jsonObject: JSONObject? = null
    private var url: String? = null
    // PNR used in analytics labels and handed on to hotelCheckoutPaymentCallBack; it is null until
    // setCheckouPaymentValues runs.
    private var pnrId: String? = null
    // When this or isPaylaterChecked is true, paymentNavigation skips every card check and reports
    // row -1 with card type "Wallet".
    private  var mIsTransactionApplicableWallet:Boolean=false
    private  var isPaylaterChecked:Boolean=false
    internal var mmadaBinSeriesList: List<String>? = null
    internal var mnthStringArray: CharArray? = null
    internal var mthString: String? = null
    internal var tempString: String? = null
    internal var stringArray: CharArray? = null
    // Only passed on to hotelCheckoutPaymentCallBack.passedData by both token paths; null until
    // setCheckouPaymentValues runs.
    private var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? = null

    private val viewholdersList = ArrayList<ViewHolder>()
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    private var prevPos = -1
    // Stays empty unless misCouponApplied. It is sent to HotelSiftScienceUtils and
    // HotelWebengageEventsTracking.
    private var mCouponCode:String=""

    // CheckoutKit key used by ConnectionTask. setCheckouPaymentValues sets it first, and
    // callingApiForCheckoutMada replaces it with the first credentials' access code when the
    // gateway has credentials.
    private var publicKey: String? = null
    private var bookingMail:String=""
    // Holder currently being bound. preparingPaymentGateways, the helpers it calls and
    // bankOfferLogic write into this field instead of taking a holder parameter, so they draw the
    // right row only while onBindViewHolder is running for it.
    private var viewHolder: ViewHolder? = null
    internal var isMadaCardTypeAvailable: Boolean = false
    internal var isCardTypeAvailable: Boolean = false
    // Index of the selected gateway; -1 means none yet. onBindViewHolder replaces -1 before
    // anything reads it: with 0 normally, or with the first bound position when a bank offer
    // applies.
    internal var rowIndexPosition = -1
    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorCode: Int? = null
    private var message:String = ""
    // Default alert colour, replaced by the preference's color_hex. Whatever it holds must parse
    // with Color.parseColor after trimming, or binding the alert row throws.
    private var colorCode:String = "#767676"

    internal var mpref = PreferencesManager.instance(mContext)


    var googleAnalyticsTracker: GoogleAnalyticsTracker = GoogleAnalyticsTracker(mActivity)
    // switchingPaymentGateways sets this true for a selected mada, checkout or ccavenue row when a
    // bank offer and BIN series exist, and false for other types. setBankOfferMsg and both token
    // payloads read it to decide whether the discount is claimed.
    internal var bankOfferApplied = false

    private var layoutInflater: LayoutInflater? = null
    private var mBankOfferCouponCurrency: String? = null
    private var currency: String? = null
    // Coupon amount for HotelSiftScienceUtils; it stays 0.0 when no coupon applies.
    private var siftScienceCouponAmout:Double=0.0


    // Open card row whose fields paymentNavigation and callingApiForCheckoutMada read.
    // creditCardPaymentGateways sets it, so it stays null until the card-type row at
    // rowIndexPosition has been bound.
    private var selectedViewHolder: ViewHolder? = null
    // These, along with message and colorCode, come from the payment alert preference read in
    // init. With showAlert false, the alert is hidden on every row.
    private var showAlert = false
    private var paymentId = 0
    init {
        layoutInflater = LayoutInflater.from(mContext)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        // With a currency map, both codes are replaced by the map's values, so a code absent from
        // the map leaves the field null. Without a map, the raw codes are shown.
        if ((mContext.getApplicationContext() as Application).getCurrencyHashMap() != null) {
            mBankOfferCouponCurrency = (mContext.getApplicationContext() as Application).getCurrencyHashMap().get(bankOfferCouponCurrency)

            currency = (mContext.getApplicationContext() as Application).getCurrencyHashMap().get(mcurrency)
        } else {
            currency = mcurrency
            mBankOfferCouponCurrency = bankOfferCouponCurrency
        }
        this.bookingMail=emailAddress
        // couponPrice must parse as a Double when a coupon is applied, or construction throws
        // NumberFormatException.
        if(misCouponApplied){
            mCouponCode=couponCode
            siftScienceCouponAmout=couponPrice.toDouble()
        }

        // Expected shape: {"hotel": {"<domain>": {"isEnabled": true, "message_ar": ...,
        // "message_en": ..., "pg_id": 12, "color_hex": "#FF0000"}}}, keyed by the user's selected
        // domain name. A missing "hotel" or domain key simply leaves the alert off. Once isEnabled
        // is present, the other four keys are read with getString or getInt, and a missing one
        // throws JSONException out of the constructor.
        if(!mpref?.getPaymentAlert().isNullOrEmpty()){
            val paymentListObj = JSONObject(mpref?.getPaymentAlert())

            var obj = JSONObject()
            if (paymentListObj.has("hotel")){
                obj = paymentListObj.getJSONObject("hotel")
                if (obj.has(mpref?.getUserSelectedDomainName())){
                    val domainObj = obj.getJSONObject(mpref?.getUserSelectedDomainName())

                    if (domainObj.has("isEnabled")) {
                        showAlert = domainObj.getBoolean("isEnabled")

                        // Arabic UI gets message_ar; every other language gets message_en.
                        if (LocaleHelper.getLanguage(mContext).equals("AR", true)) {
                            message = domainObj.getString("message_ar")
                        }else {
                            message= domainObj.getString("message_en")
                        }

                        paymentId=domainObj.getInt("pg_id")
                        colorCode=domainObj.getString("color_hex")

                    }
                }
            }
        }
    }


    // Returns null until the first bind has chosen a row; after that, the bean at
    // rowIndexPosition.
    fun selectedPaymentGateWay(): PaymentGateWayBean? {
        return if (rowIndexPosition == -1) {
            null
        } else mPaymentGateWayBeen[rowIndexPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_gateway, parent, false)
        val myViewHolder = ViewHolder(convertView)
        viewholdersList.add(myViewHolder)
        return myViewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Must be assigned first: every helper below writes into this field rather than into
        // holder.
        viewHolder = holder
        val paymentGateWayBean = mPaymentGateWayBeen[position]
        // The alert shows only on the row whose gateway id equals pg_id. For example, pg_id 12
        // shows it on gateway 12 and hides it on every other row. Every branch sets visibility,
        // because a recycled holder may still show the alert from an earlier row.
        if (showAlert){
            if (paymentId==paymentGateWayBean?.getPaymentGateWayId()){
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility = View.VISIBLE
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).text = message
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).setTextColor(Color.parseColor(colorCode.trim()))
            }else{
                holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility = View.GONE

            }
        }else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_alert_message).visibility = View.GONE
        }

        // With a bank offer, the first row bound while nothing is selected becomes the selection
        // and is marked slid down, so its form opens.
        if (mIsBankOffer) {
            if (rowIndexPosition == -1) {
                mPaymentGateWayBeen[position].setSlideDown(false)
                rowIndexPosition = position
                mPaymentGateWayBeen[position].setSlideDown(true)
            }
            // If the traveler screen stored an abandonment JSON, a copy tagged with the selected
            // gateway's card type and the domain is saved as the payment-screen abandonment JSON,
            // and the payment-failed flag is cleared. This repeats on every bind and always uses
            // the selected row, not the bound one.
            if (mpref.getDcHotelTravelerScreenAbandonJson().length > 0) {
                val gson = Gson()
                val dynamicCard = gson.fromJson(mpref.getDcHotelTravelerScreenAbandonJson(), DynamicCard::class.java)
                dynamicCard.hotelPGSelected = mPaymentGateWayBeen[rowIndexPosition].cardType
                dynamicCard.hotelPADomain = mpref.getUserSelectedDomainName()
                val hotel_data = Gson().toJson(dynamicCard)
                mpref.dcHotelPgScreenAbandonJson = hotel_data
                mpref.dcHotelPaymentFail = false
            }

        } else {
            // Without a bank offer, the first gateway is the default selection.
            if (rowIndexPosition == -1) {
                rowIndexPosition = 0
            }
            if (mpref.getDcHotelTravelerScreenAbandonJson().length > 0) {
                val gson = Gson()
                val dynamicCard = gson.fromJson(mpref.getDcHotelTravelerScreenAbandonJson(), DynamicCard::class.java)
                dynamicCard.hotelPGSelected = mPaymentGateWayBeen[rowIndexPosition].cardType
                dynamicCard.hotelPADomain = mpref.getUserSelectedDomainName()
                val hotel_data = Gson().toJson(dynamicCard)
                mpref.dcHotelPgScreenAbandonJson = hotel_data
                mpref.dcHotelPaymentFail = false
            }

        }

        // preparingPaymentGateways is called here for its drawing side effects; its lowercased
        // result decides the visa checkout notes. For example, type "VisaCheckout" with
        // mIsVisaCheckoutFlight true and a discount of 5 shows mVisaCheckoutMsg, and shows the
        // second note only when a coupon is applied.
        if (preparingPaymentGateways(paymentGateWayBean!!, position).equals("visacheckout", ignoreCase = true) && mIsVisaCheckoutFlight && mVisaCheckoutDiscountPer > 0) {
            viewHolder!!.visacheckoutmsg.visibility = View.VISIBLE
            viewHolder!!.visacheckoutmsg.text = mVisaCheckoutMsg
            viewHolder!!.visacheckoutvalidmsg.text = mContext.getString(R.string.visa_checkout_msg2)
            if(misCouponApplied){
                viewHolder!!.visacheckoutvalidmsg.visibility=View.VISIBLE
            }else{
                viewHolder!!.visacheckoutvalidmsg.visibility=View.GONE
            }
        } else {
            viewHolder!!.visacheckoutmsg.visibility = View.GONE
            viewHolder!!.visacheckoutvalidmsg.visibility = View.GONE
        }
        // Hidden on every bind. switchingPaymentGateways shows it again on the selected row when
        // that gateway supports bank offers.
        holder.bankOfferMsgLayout.visibility = View.GONE
        switchingPaymentGateways(holder, position)

        // Tapping a row selects it and clears every slide flag. If the tapped row is mada,
        // checkout, ccavenue or tap, only that row is marked to slide open and it is recorded in
        // the abandonment JSON. For example, tapping a "knet" row leaves no row open.
        // notifyDataSetChanged then rebinds every row, and creditCardPaymentGateways sets the
        // slide state again from rowIndexPosition.
        viewHolder!!.paymentGateWayStripData.setOnClickListener {
            rowIndexPosition = position
            var i = 0
            val n = mPaymentGateWayBeen.size
            while (i < n) {
                mPaymentGateWayBeen[i].setSlideDown(false)
                if (mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true) || mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true) || mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("tap", ignoreCase = true)) {
                    if (i == position) {
                        mPaymentGateWayBeen[i].setSlideDown(true)
                        if (mpref.getDcHotelTravelerScreenAbandonJson().length > 0) {
                            val gson = Gson()
                            val dynamicCard = gson.fromJson(mpref.getDcHotelTravelerScreenAbandonJson(), DynamicCard::class.java)
                            dynamicCard.hotelPGSelected = mPaymentGateWayBeen[i].cardType
                            dynamicCard.hotelPADomain = mpref.getUserSelectedDomainName()
                            val hotel_data = Gson().toJson(dynamicCard)
                            mpref.dcHotelPgScreenAbandonJson = hotel_data
                            mpref.dcHotelPaymentFail = false
                        }
                    }
                }
                ++i
            }
            notifyDataSetChanged()
        }
        // Each bind reinstalls the same handler on the shared pay view. The last one set wins, and
        // it always acts on the current rowIndexPosition.
        paymentpaynowtext.setOnClickListener {
            paymentNavigation(mActivity)
        }
    }

    // Draws a row as selected or unselected. cardType is taken from the selected row, not from
    // position, so the bank offer decisions below always follow the current selection.
    // rowIndexPosition is already non-negative here because onBindViewHolder set it.
    private fun switchingPaymentGateways(holder: ViewHolder, position: Int) {
        val cardType = mPaymentGateWayBeen[rowIndexPosition].cardType!!.toLowerCase(Locale.ENGLISH)
        if (rowIndexPosition == position) {
            holder.card_type_textview.setCustomTypeFace(mContext, 4)
            holder.paymentselect_rb.setImageResource(R.mipmap.radio_btn_sel)
            mPaymentGateWayBeen[rowIndexPosition].setCardTypeSelected(true)
            val isBankOffer = mPaymentGateWayBeen[rowIndexPosition].isBankOfferSupported
            if (isBankOffer) {
                holder.bankOfferMsgLayout.visibility = View.VISIBLE
            }
            // A selected type other than mada, checkout or ccavenue drops the bank offer and shows
            // the wrong-payment-option message. For example, "tap" or "knet" lands here and sets
            // bankOfferApplied false. In this method, only those three types, together with a bank
            // offer and a BIN series, turn the offer on.
            if (!cardType.equals("mada", ignoreCase = true) && !cardType.equals("checkout", ignoreCase = true) && !cardType.toLowerCase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)) {
                AppUtils.hideKeyboard(mActivity)
                bankOfferApplied=false
                val msg = mContext.getString(R.string.bankoffer_wrongpaymentoption_msg)
                setBankOfferFailedMsg(holder, msg)
            } else {
                if (mIsBankOffer && mBankOfferBinSeries != null && cardType.length > 0) {
                    bankOfferApplied=true
                    setBankOfferMsg(holder)
                }
            }

        } else {
            holder.card_type_textview.setCustomTypeFace(mContext, 2)
            holder.paymentselect_rb.setImageResource(R.mipmap.radio_btn_unsel)
        }
    }

    // Runs the card payment for the open card row. The expiry text is split on "/": "08/27" gives
    // month "08", year "27" and fullYear "2027", while text with no slash leaves both empty and
    // fails validation. After validation it stores the card type and the dash-free number in
    // preferences and sends analytics. Then it branches: ccavenue hands a CRD to
    // mCcAvenueCallBackListener, TAP goes to tapTokenGeneration, and any other type gets a
    // CheckoutKit token through ConnectionTask. Any exception is printed and swallowed.
    private fun callingApiForCheckoutMada(mActivity: Activity, viewHolder: ViewHolder?, mCardType: String, pos: Int, paymentGateWayBean: PaymentGateWayBean) {
        try {
            val monthYear = viewHolder!!.montheYearField.text.toString().trim { it <= ' ' }
            var month = ""
            var year = ""
            if (monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size > 1) {
                month = monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                year = monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            }
            // validateCardFields marks every bad field at once and returns false if any was found,
            // so nothing below runs for bad input.
            if (validateCardFields(viewHolder, viewHolder.numberField.text.toString(), month, year, viewHolder.cvvField.text.toString(), viewHolder.name.text.toString(), mCardType, pos)) {
                // two-digit years are sent with the century prefix
                val fullYear = if (year.length == 2) "20$year" else year
                // The progress bar replaces the pay text until a token path finishes or fails.
                paymentProgressBar.visibility = View.VISIBLE
                paymentpaynowtext.visibility = View.GONE
                clearFieldsError(viewHolder)
                AppUtils.hideKeyboard(mActivity)
                mpref.setCardType(mCardType)
                mpref.setPgBin(viewHolder.numberField.text.toString().replace("-", ""))
                HotelSiftScienceUtils.createOrderSiftScienceEvent(mContext, mpref, pnrId!!, bookingMail, jsonObject!!, mCardType, "", "", mCouponCode, siftScienceCouponAmout, misCouponApplied)
                googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_PAYMENT_OPTIONS, HotelsGAConstants.EventAction.PAYMENT_OPTION, mCardType)
                // Brand that CardValidator reads from the number; only the TAP path uses it.
                val enteredCardType = CardValidator.getCardType(viewHolder.numberField.text.toString().replace("-", ""))
                if (mCardType.equals("ccavenue", ignoreCase = true)) {
                    val crd = CRD()
                    crd.cardNumber = viewHolder.numberField.text.toString().replace("-", "")
                    crd.month = month
                    crd.year = fullYear
                    crd.cvv = viewHolder.cvvField.text.toString()
                    mCcAvenueCallBackListener!!.callCCAvenuePayment(crd, paymentGateWayBean)
                    return
                }
                if (mCardType.equals("TAP", ignoreCase = true)) {
                    tapTokenGeneration(viewHolder, fullYear, month, mContext, paymentGateWayBean, enteredCardType.toString(), jsonObject!!)
                    return
                }
                // When the gateway has credentials, the first access code replaces the key given
                // to setCheckouPaymentValues.
                if (paymentGateWayBean.paymentGatewayCredentials != null && paymentGateWayBean.paymentGatewayCredentials!!.isNotEmpty()) {
                    publicKey = paymentGateWayBean.paymentGatewayCredentials!![0].getAccessCode()
                }
                // ConnectionTask rereads the form fields itself, so it sends the two-digit year
                // rather than fullYear.
                val otpUrl = paymentGateWayBean.paymentGatewayCredentials!![0].getMobileUrlHotel()!!
                ConnectionTask(viewHolder, otpUrl, jsonObject!!, pnrId!!, mCardType).execute("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles the pay button. Wallet or pay-later goes straight to the gateway listener with -1.
    // Otherwise the selected row decides. Gateways other than mada, checkout, ccavenue and tap are
    // reported by row index for a redirect. Those four need a network connection and go through
    // callingApiForCheckoutMada with selectedViewHolder. The pay event at the end fires on every
    // path, using whatever card type preferences hold at that moment.
    private fun paymentNavigation(mActivity: Activity) {
        val mPref = PreferencesManager.instance(mContext)
        if ( !mIsTransactionApplicableWallet && !isPaylaterChecked) {
            // These may be replaced below when the typed number is AMEX; the whole card flow then
            // runs as the first "checkout" gateway in paymentList.
            var cardType =
                mPaymentGateWayBeen[rowIndexPosition].cardType!!.lowercase(Locale.ENGLISH)
            var payGateWayBean = mPaymentGateWayBeen[rowIndexPosition]
            if (selectedViewHolder != null) {
                if (selectedViewHolder!!.numberField.text.toString() != null) {
                    // An empty number keeps the selected gateway.
                    if (selectedViewHolder!!.numberField.text.toString().trim().isEmpty()) {

                    } else {
                        // getCardType returns null for a number it cannot classify, and that also
                        // keeps the selected gateway.
                        val cardNumber: CardValidator.Cards? = CardValidator.getCardType(selectedViewHolder!!.numberField.text.toString())
                        if(cardNumber != null) {
                            // AMEX cards are paid through the checkout gateway
                            if ("AMEX".equals(cardNumber.name, true)) {
                                val listPayment = paymentList.filter { it.cardType.equals("checkout", true) }
                                // If paymentList has no checkout gateway, an AMEX card stays on
                                // the selected gateway.
                                if (listPayment.isNotEmpty()) {
                                    payGateWayBean = listPayment[0]
                                    cardType = payGateWayBean.cardType!!
                                }
                            }
                        }
                    }

                }

            }

            if (!cardType.equals("mada", ignoreCase = true) && !cardType.equals("checkout", ignoreCase = true) && !cardType.equals("ccavenue", ignoreCase = true) && !cardType.equals("tap", ignoreCase = true)) {
                /*redirect to payment gateway*/
                mPaymentGatewayCallBackListener.getPaymentGatewayClick(rowIndexPosition, viewHolder)

            }else{
                // Card gateways need a connection; offline, only the network dialog is shown.
                if (AppUtils.isOnline(mContext)) {
                    if (cardType.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true)) {

                    }
                    else if (cardType.lowercase(Locale.ENGLISH).equals("CCAvenue", ignoreCase = true)) {

                    } else {

                    }
                    // The label joins a fixed prefix with pnrId, which reads "null" before
                    // setCheckouPaymentValues has run.
                    googleAnalyticsTracker.trackEvent("Payments", "PayNow", "checkout-PNR ID : " + pnrId)
                    // selectedViewHolder is the selected card gateway row, and its fields
                    // supply the card data.
                    callingApiForCheckoutMada(mActivity,selectedViewHolder, cardType, rowIndexPosition, payGateWayBean)
                } else {
                    AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
                }
            }


        } else {
            // viewHolder here is the last bound row, which need not be the selected one.
            mPaymentGatewayCallBackListener.getPaymentGatewayClick(-1, viewHolder)
            mPref.setCardType("Wallet")
        }
        HotelWebengageEventsTracking.hotelPaySecureWebengageEvent(mPref, mCouponCode, hotelBookingId,mPref.getCardType(),finalAmt,roomCount,roomName )

    }

    // Lowercases the card type and draws the row by family. For example, "KNET" becomes "knet" and
    // takes the net-banking layout, "SamsungPay" takes the samsungpay layout, and anything else,
    // including checkout, mada and tap, takes the card layout. Returns the lowercased type; a null
    // cardType throws.
    private fun preparingPaymentGateways(paymentGateWayBean: PaymentGateWayBean, position: Int): String {
        var cardType = paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH)
        if (cardType.equals("knet", ignoreCase = true) ||
            cardType.equals("paypal", ignoreCase = true) ||
            cardType.equals("paytabssadad", ignoreCase = true) ||
            cardType.equals("benefit", ignoreCase = true) ||
            cardType.equals("qpay", ignoreCase = true)) {
            var cardTitle: String
            cardTitle = ""
            netBankingPaymentGateways(cardType, cardTitle, paymentGateWayBean)
        }else if(cardType.equals("samsungpay", ignoreCase = true)){
            samsungPaymengGateWay("",paymentGateWayBean)
        }else {
            var cardTitle: String
            cardTitle = ""
            creditCardPaymentGateways(cardTitle, cardType, paymentGateWayBean, position)
        }
        return cardType
    }

    // Draws a card gateway row: title by language, icon by type and domain, the web view for tap
    // rows, and the collapsible form. cardTitle arrives empty and is always replaced.
    private fun creditCardPaymentGateways(cardTitle: String, cardType: String, paymentGateWayBean: PaymentGateWayBean, position: Int) {
        var cardTitle = cardTitle
        val str = "الائتمان / الخصم"
        if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
            cardTitle = str
        } else {
            cardTitle = "CREDIT/DEBIT"
        }


        bankOfferLogic()

        viewHolder!!.cardImageView.setImageResource(R.mipmap.visa_checkout)
        // All three mada variants get the mada icon and title. For example, "MADA_MyFatoorah"
        // shows "MADA" in English.
        if (cardType.equals("mada", ignoreCase = true) || cardType.equals("MADA_MyFatoorah", ignoreCase = true) || cardType.equals("mada_tap", ignoreCase = true)) {
            if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                cardTitle = mContext!!.getString(R.string.mada)
            } else {
                cardTitle = "MADA"
            }
            viewHolder!!.cardImageView.setImageResource(R.mipmap.mada_icon)
            viewHolder!!.card_type_textview.text = cardTitle
        } else {
            // Only the exact domain name "AE" gets the icon that includes AMEX, the one domain
            // where validateCardFields also accepts AMEX.
            if(mpref.getUserSelectedDomainName().equals("AE")) {
                viewHolder!!.cardImageView.setImageResource(R.drawable.ic_american_exp_vis_mc)

            }else{
                viewHolder!!.cardImageView.setImageResource(R.drawable.ic_visa_mastercard)

            }
        }

        if (cardType.equals("mada", ignoreCase = true) || cardType.equals("mada_tap", ignoreCase = true)) {
        } else if (cardType.equals("visacheckout", ignoreCase = true)) {
            // visacheckout replaces both the title and the icon chosen above.
            cardTitle = mContext.getString(R.string.visacheckout)
            viewHolder!!.cardImageView.setImageResource(R.mipmap.visa_checkout_icon)
            viewHolder!!.cardImageView.colorFilter = null
        }
        viewHolder!!.card_type_textview.text = cardTitle
        viewHolder!!.checkoutScrollView.visibility = View.GONE
        // Tap rows load the tokenex.html asset with JavaScript and DOM storage on;
        // tapTokenGeneration later calls TxEncrypt inside this page.
        if (cardType.equals("Tap", ignoreCase = true) || cardType.equals("mada_tap", ignoreCase = true)) {
            viewHolder!!.flightsPaymentGatewayWebView.getSettings().setJavaScriptEnabled(true)
            viewHolder!!.flightsPaymentGatewayWebView.getSettings().setDomStorageEnabled(true)
            viewHolder!!.flightsPaymentGatewayWebView.loadUrl("file:///android_asset/tokenex.html")
        }
        // With several card rows, the selected one is the one paymentNavigation reads card data
        // from.
        if (rowIndexPosition == position) {
            selectedViewHolder=viewHolder
        }

        // Slide state is recomputed here from the selection, so among card rows only the selected
        // one shows its form, whatever the click handler marked.
        if (rowIndexPosition == position) {
            paymentGateWayBean.setSlideDown(true)
        } else {
            paymentGateWayBean.setSlideDown(false)
        }

        // The open row is handed to mcheckoutCallBackListener with its position and holder on
        // every bind.
        if (paymentGateWayBean.isSlideDown) {

            viewHolder!!.checkoutScrollView.visibility = View.VISIBLE
            mcheckoutCallBackListener.callCheckoutPayment(position, viewHolder)
        } else {
            viewHolder!!.checkoutScrollView.visibility = View.GONE

        }

    }

    // With status "notready", the offer text view is shown with samsungpay_update for error code
    // -357 or samsungpay_configure for -356; any other code keeps its previous text. In Arabic the
    // title falls back to cardType when no Arabic type exists.
    private fun samsungPaymengGateWay(cardTitle:String,paymentGateWayBean:PaymentGateWayBean){
        viewHolder!!.cardImageView.setImageResource(R.mipmap.samsung_pay)
        viewHolder!!.cardImageView.colorFilter = null
        if(mSamsungPayStatus.equals("notready",ignoreCase = true)) {
            viewHolder!!.bankOfferCodeTextView.visibility=View.VISIBLE
            if(mSamsungPayErrorCode == -357){

                viewHolder!!.bankOfferCodeTextView.text = mContext.getString(R.string.samsungpay_update)

            }else if(mSamsungPayErrorCode == -356){
                viewHolder!!.bankOfferCodeTextView.text = mContext.getString(R.string.samsungpay_configure)
            }
        }
        viewHolder!!.checkoutScrollView.visibility = View.GONE
        var cardTitle = ""
        if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
            if(paymentGateWayBean.getCardTypeAr() != null){
                cardTitle = paymentGateWayBean.getCardTypeAr()!!
            }else{
                cardTitle = paymentGateWayBean.cardType!!
            }
        } else {
            cardTitle = paymentGateWayBean.cardType!!
        }
        viewHolder!!.card_type_textview.text = cardTitle
    }
    // Draws net-banking rows with one icon per type. Titles are the raw cardType, except knet and
    // paypal in Arabic and paytabssadad in every language, which use string resources. benefit and
    // qpay keep the raw type in both languages. The offer text and form are hidden.
    private fun netBankingPaymentGateways(cardType: String, cardTitle: String,paymentGateWayBean:PaymentGateWayBean) {
        if (cardType.equals("knet", ignoreCase = true)) {
              viewHolder!!.cardImageView.setImageResource(R.mipmap.knet)
        } else if (cardType.equals("paytabssadad", ignoreCase = true)) {
              viewHolder!!.cardImageView.setImageResource(R.mipmap.sada_icon)
        }else if (cardType.equals("benefit", ignoreCase = true)) {
            viewHolder!!.cardImageView.setImageResource(R.mipmap.benefit)
        }else if (cardType.equals("qpay", ignoreCase = true)) {
            viewHolder!!.cardImageView.setImageResource(R.mipmap.qpay)
        }
        else if (cardType.equals("paypal", ignoreCase = true)) {
            viewHolder!!.cardImageView.setImageDrawable(AppCompatResources.getDrawable(mContext, R.drawable.ic_paypal))
        }

        viewHolder!!.cardImageView.colorFilter = null
        viewHolder!!.bankOfferCodeTextView.visibility=View.GONE
        viewHolder!!.checkoutScrollView.visibility = View.GONE
        var cardTitle = paymentGateWayBean.cardType!!
        if (cardType.equals("knet", ignoreCase = true)) {
            if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                cardTitle= mContext.getString(R.string.knet)
            }else{
                cardTitle= paymentGateWayBean.cardType!!
            }
        }else if (cardType.equals("paytabssadad", ignoreCase = true)) {
            cardTitle= mContext.getString(R.string.sadad)
        }else if (cardType.equals("paypal", ignoreCase = true)) {
            if(  LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                cardTitle = mContext.getString(R.string.paypal)
            }
            else{
                cardTitle = paymentGateWayBean.cardType!!
            }

        }
        viewHolder!!.card_type_textview.text = cardTitle
    }

    private fun paymentStriplayoutClick(position: Int) {
        var i = 0
        val n = mPaymentGateWayBeen.size
        while (i < n) {
            if (mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true) || mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || mPaymentGateWayBeen[position].cardType!!.toLowerCase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)) {
                mPaymentGateWayBeen[i].setSlideDown(false)
                mPaymentGateWayBeen[i].setCardTypeSelected(false)
                if (i == position) {
                    mPaymentGateWayBeen[i].setSlideDown(true)
                    mPaymentGateWayBeen[i].setCardTypeSelected(true)
                }
            } else {
                mPaymentGateWayBeen[i].setCardTypeSelected(false)
                mPaymentGateWayBeen[i].setSlideDown(false)
                if (i == position) {
                    mPaymentGateWayBeen[i].setCardTypeSelected(true)
                }
            }
            ++i
        }
        notifyDataSetChanged()
    }

    // Builds the row's offer text: payment prefix, mBankOfferCouponMsg, second string, then amount
    // and currency, with the amount first in Arabic and the currency first otherwise. The view is
    // hidden in both branches; only its text changes.
    private fun bankOfferLogic() {
        if (mIsBankOffer) {
            viewHolder!!.bankOfferCodeTextView.visibility = View.GONE
            val bankOfferMsg = StringBuilder()
            bankOfferMsg.append(mContext.resources.getString(R.string.bank_offer_msg_payment))
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mBankOfferCouponMsg)
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mContext.resources.getString(R.string.bank_offer_msg_payment_msg))
            bankOfferMsg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
                bankOfferMsg.append(" ")
                bankOfferMsg.append(mBankOfferCouponCurrency)
            } else {
                bankOfferMsg.append(mBankOfferCouponCurrency)
                bankOfferMsg.append(" ")
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            viewHolder!!.bankOfferCodeTextView.text = bankOfferMsg.toString()
        } else {
            viewHolder!!.bankOfferCodeTextView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mPaymentGateWayBeen.size
    }

    // Readies a card form for input. It resets the mada flag, clears all four fields, checks the
    // number when it loses focus, and attaches the name, expiry, CVV and number watchers, which
    // receive this adapter. For example, if CardValidator rejects a number left in a mada form,
    // enter_valid_mada_card is shown and the brand icon is hidden.
    private fun checkoutFunctionality(viewHolder: ViewHolder, mCardType: String, position: Int) {

        isMadaCardTypeAvailable = false
        DebugUtil.debugMessage("TAG", "---------CARD TYPE1111111111111111111--->>>$mCardType-->>>$position")
        viewHolder.name.setText("")
        viewHolder.numberField.setText("")
        viewHolder.cvvField.setText("")
        viewHolder.montheYearField.setText("")

        viewHolder.numberField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {

                    // Dashes are stripped before the check, as everywhere else the number is read.
                    val enteredCardNumber = (v as EditText).getText().toString().replace("-", "")

                    if (!CardValidator.validateCardNumber(enteredCardNumber)) {
                    if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {

                        viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.enter_valid_mada_card)
                        viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView?.text = mContext.getString(R.string.enter_valid_mada_card)

                    } else {
                        viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.enter_valid_card)
                        viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                        viewHolder.creditCardImageView.visibility = View.GONE
                        viewHolder.numberErrorTextView?.text = mContext.getString(R.string.enter_valid_card)


                    }
                }


            }
        }

        viewHolder.name.addTextChangedListener(NameTextWatcher(viewHolder))
        viewHolder.montheYearField.addTextChangedListener(MonthYearTextWatcher(viewHolder, this))
        viewHolder.cvvField.addTextChangedListener(CvvTextWatcher(viewHolder, this))
        viewHolder.numberField.addTextChangedListener(CardNumberTextWatcher(viewHolder, this, mCardType, position))

    }

    // Stores the booking JSON, PNR, bank offer flag, mada BIN list, public key and failure
    // listener that the payment flow reads, then readies the given holder's form through
    // checkoutFunctionality. It overwrites the bank offer flag passed to the constructor.
    fun setCheckouPaymentValues(mjsonObject: JSONObject, murl: String, mpnrId: String?,
                                getCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener,
                                bankOfferBinSeries: String?, bankOfferCouponAmount: Double,
                                mbankOfferCurrencyCode: String?, isBankOffer: Boolean,
                                mpublicKey: String?, viewHolder: ViewHolder, cardType: String,
                                madaBinSeriesList: List<String>?, position: Int) {

        jsonObject = mjsonObject


        url = murl
        pnrId = mpnrId
        mIsBankOffer = isBankOffer
        mmadaBinSeriesList = madaBinSeriesList

        publicKey = mpublicKey


        mGetCheckOutFailedStatusListener = getCheckOutFailedStatusListener
        DebugUtil.debugMessage("TAG", "---------CARD TYPE--->>>"+cardType)
        checkoutFunctionality(viewHolder, cardType, position)
    }

    // Posts to the UI thread, so callers on any thread can use it. It only clears the CVV error
    // and hides the expiry error text; the other TextInputLayout errors stay.
    private fun clearFieldsError(viewHolder: ViewHolder) {


        mActivity.runOnUiThread {


            viewHolder.cvvField.error = null
            viewHolder.monthYearErrorTextView.visibility = View.GONE


        }

    }
    // With bankOfferApplied, shows the success banner: a prefix, the coupon message, the amount
    // and currency ordered by language as in bankOfferLogic, then a closing string. Without it,
    // all three offer layouts are hidden.
    internal fun setBankOfferMsg(hdlr: ViewHolder) {
        if (bankOfferApplied) {
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.VISIBLE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
            val bankOfferMsg = StringBuilder()
            bankOfferMsg.append(mContext.resources.getString(R.string.pg_bank_offer_msg_payment))
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mBankOfferCouponMsg)
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mContext.resources.getString(R.string.bankoffer_msg1))
            bankOfferMsg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
                bankOfferMsg.append(" ")
                bankOfferMsg.append(mBankOfferCouponCurrency)
            } else {
                bankOfferMsg.append(mBankOfferCouponCurrency)
                bankOfferMsg.append(" ")
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mContext.resources.getString(R.string.bankoffer_msg2))


            hdlr.checkoutBinSuccessMessageLayout.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(mContext, R.drawable.ic_percentage_success), null, null, null)
            hdlr.checkoutBinSuccessMessageLayout.setText(bankOfferMsg.toString())
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // Same layouts as setBankOfferMsg, but with the discount-applied wording and no coupon
    // message.
    internal fun setBankOfferSuccessfullMsg(hdlr: ViewHolder) {
        if (bankOfferApplied) {
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.VISIBLE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
            val bankOfferMsg = StringBuilder()
            bankOfferMsg.append(mContext.resources.getString(R.string.bankoffer_discount_applied_successfully))
            bankOfferMsg.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("AR", ignoreCase = true)) {
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
                bankOfferMsg.append(" ")
                bankOfferMsg.append(mBankOfferCouponCurrency)
            } else {
                bankOfferMsg.append(mBankOfferCouponCurrency)
                bankOfferMsg.append(" ")
                bankOfferMsg.append(AppUtils.formatDoubleNumber(mBankOfferCouponAmt))
            }
            bankOfferMsg.append(" ")
            bankOfferMsg.append(mContext.resources.getString(R.string.bankoffer_discount_applied_successfully1))
            hdlr.checkoutBinSuccessMessageLayout.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(mContext, R.drawable.ic_percentage_success), null, null, null)
            hdlr.checkoutBinSuccessMessageLayout.setText(bankOfferMsg.toString())
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // paymentNavigation reads this on the next pay tap.
    fun setTransactionApplicableThroughWallet(isTransactionApplicableWallet:Boolean){
        mIsTransactionApplicableWallet = isTransactionApplicableWallet

    }
    fun setPaylaterCheck(payLaterCheck : Boolean){
        isPaylaterChecked = payLaterCheck
    }

    // With an offer, shows msg in the failed banner and calls settingFinalAmountLayouts with an
    // empty string. Without one, it hides the offer and failed layouts and leaves the success
    // layout as it is.
    internal fun setBankOfferFailedMsg(hdlr: ViewHolder, msg: String) {
        if (mIsBankOffer) {
            hdlr.checkoutBinAlertText.text = msg
            hdlr.checkoutBinAlertText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(mContext, R.drawable.ic_percentage), null, null, null)
            hdlr.bankOfferMsgLayout.visibility = View.VISIBLE
            hdlr.checkoutBinSuccessMessageLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.VISIBLE
            mfinalAmountCallbackListener.settingFinalAmountLayouts("")
        } else {
            hdlr.bankOfferMsgLayout.visibility = View.GONE
            hdlr.checkoutBinFailedMessageLayout.visibility = View.GONE
        }
    }

    // Encrypts the card data in the Tap web view, then requests a card token with the encrypted data.
    private fun tapTokenGeneration(viewHolder: ViewHolder, myear: String, mmonth: String, mContext: Context,
                                   paymentGateWayBean: PaymentGateWayBean, enteredCardType: String, mJsonObject: JSONObject) {
        // The card JSON for TxEncrypt uses the dash-free number.
        val cardNumber = viewHolder.numberField.text.toString().replace("-", "")
        val cvv = viewHolder.cvvField.text.toString()
        val jsonObject = JSONObject()
        jsonObject.put("number", cardNumber)
        jsonObject.put("exp_month", mmonth)
        // Four-digit years are cut to two digits: "2027" becomes "27", which undoes the century
        // prefix added in callingApiForCheckoutMada.
        val expYear = if (myear.length == 4) {
            myear.substring(2, myear.length)
        } else {
            myear
        }
        jsonObject.put("exp_year", expYear)
        jsonObject.put("cvc", cvv)
        jsonObject.put("name", viewHolder.name.text.toString())
        val cardData = jsonObject.toString()
        // Defaults to the tab_key string and is replaced by the first credentials' access code
        // when present.
        var encryptionKey = mContext.getString(R.string.tab_key)
        if (paymentGateWayBean.paymentGatewayCredentials != null && paymentGateWayBean.paymentGatewayCredentials!!.isNotEmpty()) {
            encryptionKey = paymentGateWayBean.paymentGatewayCredentials!![0].getAccessCode()!!
        }
        // The key and card JSON are placed inside single quotes in the script. evaluateJavascript
        // delivers the script's result as JSON text on the UI thread, so "null" or an empty result
        // means nothing was encrypted and no request is sent.
        viewHolder.flightsPaymentGatewayWebView.evaluateJavascript("javascript:TxEncrypt('$encryptionKey','$cardData');") { encryptedData ->
            if (encryptedData != null && !encryptedData.equals("null", ignoreCase = true) && encryptedData.length > 0) {
                try {
                    if (paymentGateWayBean.paymentGatewayCredentials != null && paymentGateWayBean.paymentGatewayCredentials!!.isNotEmpty()) {
                        val paymentGateWayCredentialsBean = paymentGateWayBean.paymentGatewayCredentials!![0]
                        val requestObject = JsonObject()
                        val cardObject = JsonObject()
                        cardObject.addProperty("crypted_data", encryptedData)
                        requestObject.add("card", cardObject)
                        // A Retrofit client is built for each call against api_tapcreatetoken,
                        // with a timeout in seconds from services_api_time_out_in_secs. The body
                        // is {"card": {"crypted_data": ...}}, and the merchant identifier is the
                        // second argument of tapTicketApiCall. Without a merchant identifier or an
                        // API instance, nothing is sent.
                        val timeOut = mContext.getString(R.string.services_api_time_out_in_secs).toLong()
                        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
                        val baseUrl = mContext.getString(R.string.api_tapcreatetoken)
                        val retrofit: Retrofit? = NetworkUtils().retrofitClient(timeOut, baseUrl, gson)
                        val api = retrofit?.create(RetrofitApi::class.java)
                        val merchantIdentifier = paymentGateWayCredentialsBean.getMerchantIdentifier()
                        if (merchantIdentifier != null && api != null) {
                            try {
                                val call = api.tapTicketApiCall(requestObject, merchantIdentifier)
                                // The local card JSON fills the mJsonObject slot and the booking
                                // JSON fills the json slot; the callback reads booking data only
                                // from json.
                                call?.enqueue(getTapTokenCallBack(pnrId, bankOfferApplied, paymentGateWayCredentialsBean, jsonObject,
                                        enteredCardType, paymentGateWayBean, cardNumber, mJsonObject))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Retrofit on Android delivers this callback on the main thread, so it can update views
    // directly. The card token is the response's "id" field.
    private fun getTapTokenCallBack(pnrId: String?, isbankoffer: Boolean,
                                    paymentGateWayCredentialsBean: PaymentGatewayCredentialsItem, mJsonObject: JSONObject,
                                    enteredCardType: String, paymentGateWayBean: PaymentGateWayBean, cardNumber: String,
                                    json: JSONObject?): Callback<JsonObject> {
        return object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A non-2xx response has no body. It restores the pay button and shows the
                // checkout error.
                if (response.body() != null && response.body() != null) {
                    val responseBody = response.body()
                    val idElement: JsonElement? = responseBody?.get("id")
                    val cardToken = idElement?.asString
                    paymentProgressBar.visibility = View.GONE
                    paymentpaynowtext.visibility = View.VISIBLE

                    // Maps the gateway type to the type reported to hotelCheckoutPaymentCallBack.
                    // For example, "mada_tap" becomes "madatap", and any type not listed stays
                    // "checkout".
                    var mCardtype = "checkout"
                    if (paymentGateWayBean.cardType.equals("checkout", ignoreCase = true)) {
                        mCardtype = "checkout"
                    } else if (paymentGateWayBean.cardType.equals("tap", ignoreCase = true)) {
                        mCardtype = "tap"
                    } else if (paymentGateWayBean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                        mCardtype = "PayInInstalments"
                    } else if (paymentGateWayBean.cardType.equals("mada", ignoreCase = true)) {
                        mCardtype = "mada"
                    } else if (paymentGateWayBean.cardType.equals("mada_tap", ignoreCase = true)) {
                        mCardtype = "madatap"
                    }
                    // Payload example:
                    // {"lang":"<lang>","hotelBookingId":"...","cardtoken":"tok_1","type":"hotel","wallet":false,"pgname":"tap","cardtype":"tap","bankoffer":"","encyptedpnr":"..."}.
                    // Unlike ConnectionTask, this path adds cardtype and encyptedpnr, and sends ""
                    // instead of "false" when no offer applies.
                    val jsonObjectToken = JSONObject()
                    jsonObjectToken.put("lang", LocaleHelper.getLanguage(mContext))
                    jsonObjectToken.put("hotelBookingId", json?.getString("hotelBookingId"))
                    jsonObjectToken.put("cardtoken", cardToken)
                    jsonObjectToken.put("type", "hotel")
                    jsonObjectToken.put("wallet", mpref.getHotelsIsWalletCheckedStatus())
                    jsonObjectToken.put("pgname", paymentGateWayBean.cardType)
                    jsonObjectToken.put("cardtype", paymentGateWayBean.cardType)
                    // The discount is claimed only with bankOfferApplied, a non-zero amount and a
                    // gateway other than PayInInstalments. An amount of 50.0 gives "true-50.0".
                    if (bankOfferApplied && mBankOfferCouponAmt != 0.0 && !paymentGateWayBean.cardType.equals("PayInInstalments", ignoreCase = true)) {
                        jsonObjectToken.put("bankoffer", "true-$mBankOfferCouponAmt")
                    } else {
                        jsonObjectToken.put("bankoffer", "")
                    }
                    jsonObjectToken.put("encyptedpnr", json?.getString("hotelBookingId"))

                    try {
                        val deResponse = jsonObjectToken.toString()
                        // The payload is encrypted with a key made of the first six characters of
                        // ConfigUtils.getTokenId followed by a fixed suffix. A token id shorter
                        // than six characters throws here, the exception is caught, and nothing is
                        // passed on.
                        val subString = ConfigUtils.getTokenId(mContext).substring(0, 6)
                        val enResponse = CryptoHelper.encrypt(deResponse, "$subString<ENCRYPTION_KEY_SUFFIX>")

                        paymentpaynowtext.visibility = View.VISIBLE
                        paymentProgressBar.visibility = View.GONE
                        // The final URL is the first credentials' hotel mobile URL, then "?key=",
                        // then the encrypted payload. The click time is stored just before the URL
                        // is handed on.
                        val finalUrl = paymentGateWayBean.paymentGatewayCredentials!![0].getMobileUrlHotel()!! + "?key=" + enResponse
                        AppUtils.hideProgressDialog()
                        mpref.hotelPayNowClickTime = Date().getTime()
                        hotelCheckoutPaymentCallBack.passedData(mContext, mActivity, finalUrl, pnrId, json?.getString("currency"), mGetCheckOutFailedStatusListener, mCardtype)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    paymentProgressBar.visibility = View.GONE
                    paymentpaynowtext.visibility = View.VISIBLE
                    AppUtils.displayDialog(mContext, mContext.getString(R.string.checkout_error))
                }
            }

            /**
             * A network failure restores the pay button and shows the checkout error.
             */
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                t.printStackTrace()
                paymentProgressBar.visibility = View.GONE
                paymentpaynowtext.visibility = View.VISIBLE
                AppUtils.displayDialog(mContext, mContext.getString(R.string.checkout_error))
            }
        }
    }


    // Checks the card form and marks each bad field, running every check so all errors show
    // together. Brand rules: domain "ae" accepts VISA, MASTERCARD and AMEX, and other domains
    // accept VISA and MASTERCARD. A number whose brand CardValidator cannot tell skips the brand
    // check. Returns true when no error flag was set.
    private fun validateCardFields(viewHolder: ViewHolder, number: String, month: String, year: String, cvv: String, name: String?, mCardType: String, position: Int): Boolean {

        var hasErrorsInFields = false
        clearFieldsError(viewHolder)
        var validfields = true
        val enteredCardNumber1 = CardValidator.getCardType(number.replace("-", ""))
         if (mpref.getUserSelectedDomainName().equals("ae", ignoreCase = true)) {

            if (enteredCardNumber1?.toString()!=null &&
                !enteredCardNumber1.toString().equals("VISA", true)
                 && !enteredCardNumber1.toString().equals("MASTERCARD", true)
                 && !enteredCardNumber1.toString().equals("AMEX", true)){
                 if (enteredCardNumber1?.toString()!=null){
                     viewHolder.creditCardImageView.visibility = View.GONE
                     viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.amex_cardtype_validation_msg)
                     viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                     viewHolder.numberErrorTextView?.text = mContext.getString(R.string.amex_cardtype_validation_msg)
                     hasErrorsInFields = true

                 }
            }
        } else {
            if (enteredCardNumber1?.toString()!=null &&
                !enteredCardNumber1.toString().equals("VISA", true)
                && !enteredCardNumber1.toString().equals("MASTERCARD", true)){
                if (enteredCardNumber1?.toString()!=null){
                    viewHolder.creditCardImageView.visibility = View.GONE
                    viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.cardtype_validation_msg)
                    viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                    viewHolder.numberErrorTextView?.text = mContext.getString(R.string.cardtype_validation_msg)
                    hasErrorsInFields = true

                }
            }
        }

        // A number that validateCardNumber rejects gets the mada wording in mada forms and the
        // generic wording otherwise.
        if (!CardValidator.validateCardNumber(number.replace("-", ""))) {

            if (mCardType.toLowerCase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {

                viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.enter_valid_mada_card)
                viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView?.text = mContext.getString(R.string.enter_valid_mada_card)

            } else {
                viewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.enter_valid_card)
                viewHolder.numberErrorTextView?.visibility = View.VISIBLE
                viewHolder.creditCardImageView.visibility = View.GONE
                viewHolder.numberErrorTextView?.text = mContext.getString(R.string.enter_valid_card)


            }
            hasErrorsInFields = true
        }


        if (!CardValidator.validateExpiryDate(month, year)) {

            viewHolder.montheYearFieldTextInputLayout.error = mContext.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
            hasErrorsInFields = true
        }

        // An empty month or year only sets the expiry message; the error flag for it comes from
        // validateExpiryDate above.
        if (month.equals("")) {

            viewHolder.montheYearFieldTextInputLayout.error = mContext.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
        } else if (year.equals("")) {

            viewHolder.montheYearFieldTextInputLayout.error = mContext.getString(R.string.please_enter_month_year)
            viewHolder.monthYearErrorTextView.visibility = View.VISIBLE
        }

        // CVV is only checked for being empty here; ConnectionTask handles CheckoutKit's
        // INVALID_CVV.
        if (cvv.equals("")) {
            viewHolder.cvvImage.visibility = View.GONE
            viewHolder.cvvFieldTextInputLayout.error = mContext.getString(R.string.enter_cvv)
            hasErrorsInFields = true
        }


        // The trimmed name needs at least two characters: " A " fails and "Al" passes.
        if (name == null || name.equals("", ignoreCase = true)) {
            viewHolder.nameTextInputLayout.error = mContext.getString(R.string.thisFieldIsRequired)
            hasErrorsInFields = true
        } else if (name.trim { it <= ' ' }.length < 2) {
            viewHolder.nameTextInputLayout.error = mContext.getString(R.string.thisFieldIsRequired)
            hasErrorsInFields = true
        }


        validfields = !hasErrorsInFields

        return validfields
    }

    // Gets a CheckoutKit card token off the main thread, then builds the payment URL. Field values
    // are read in init, on the creating UI thread, because doInBackground must not touch views.
    @SuppressLint("StaticFieldLeak")
    inner class ConnectionTask(val mviewHolder: ViewHolder, val mOtpUrl: String, val mJsonObject: JSONObject, val mPnrId: String, private val cardType: String?) : AsyncTask<String, Void, String>() {
        val monthYear: String

        var cardNumber: String
        val name: String
        val cvv: String
        var month = ""
        var year = ""

        init {
            this.monthYear = mviewHolder.montheYearField.text.toString().trim { it <= ' ' }
            cardNumber = mviewHolder.numberField.text.toString().replace("-", "")
            this.name = mviewHolder.name.text.toString()
            this.cvv = mviewHolder.cvvField.text.toString()

            // Uses the same "/" split as callingApiForCheckoutMada; year stays as typed, for
            // example "27".
            val monthArray = monthYear.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (monthArray.size > 1) {
                month = monthArray[0]
                year = monthArray[1]
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Returns the token, or "" on failure. An error response, a CheckoutException or an
         * IOException all end as "", which onPostExecute shows as the checkout error.
         */
        override fun doInBackground(vararg urls: String): String {
            var cardToken = ""

            try {

                val card = Card(cardNumber,
                        name,
                        month,
                        year,
                        cvv)

                // CheckoutKit is set up with publicKey and ConfigUtils.getCheckoutDomainUrl on
                // every call.
                val response = CheckoutKit.getInstance(publicKey, ConfigUtils.getCheckoutDomainUrl()).createCardToken(card)


                if (!response.hasError) {
                    val cardTokenResponse = response.model as CardTokenResponse
                    val card1 = cardTokenResponse.card
                    cardToken = cardTokenResponse.cardToken


                }
            } catch (e: CardException) {
                // Field errors are shown on the UI thread. A CardException type not listed here
                // only hides the progress dialog.
                mActivity.runOnUiThread {
                    AppUtils.hideProgressDialog()


                    when (e.type) {
                        CardException.CardExceptionType.INVALID_CVV -> {
                            mviewHolder.cvvImage.visibility = View.GONE
                            mviewHolder.cvvFieldTextInputLayout.error = mContext.getString(R.string.enter_cvv)
                        }
                        CardException.CardExceptionType.INVALID_EXPIRY_DATE -> {
                            mviewHolder.montheYearFieldTextInputLayout.error = mContext.getString(R.string.please_enter_month_year)
                            mviewHolder.monthYearErrorTextView.visibility = View.VISIBLE
                        }
                        CardException.CardExceptionType.INVALID_NUMBER -> {
                            mviewHolder.creditCardImageView.visibility = View.GONE
                            mviewHolder.numberFieldTextInputLayout.error = mContext.getString(R.string.enter_valid_card)
                            mviewHolder.numberErrorTextView?.visibility = View.VISIBLE
                            mviewHolder.numberErrorTextView?.text = mContext.getString(R.string.enter_valid_card)

                        }
                    }
                }
                return ""
            } catch (e: CheckoutException) {
            } catch (e: IOException) {
            }

            return cardToken
        }


        /**
         * Runs on the UI thread. A non-empty token builds an encrypted payload like the tap
         * path's, appended to mOtpUrl. An empty token shows the checkout error in the row and
         * restores the pay button.
         */
        override fun onPostExecute(cardToken: String?) {
            super.onPostExecute(cardToken)

            if (cardToken != null && cardToken.length > 0) {
                mviewHolder.bank_error_textview.visibility = View.GONE
                try {

                    // The pay button is restored before the payload is built, so it is back even
                    // if a missing "hotelBookingId" or "currency" key throws below.
                    paymentProgressBar.visibility = View.GONE
                    paymentpaynowtext.visibility = View.VISIBLE

                    var mCardtype = "checkout"
                    if (cardType.equals("checkout", ignoreCase = true)) {
                        mCardtype = "checkout"
                    } else if (cardType.equals("tap", ignoreCase = true)) {
                        mCardtype = "tap"
                    } else if (cardType.equals("PayInInstalments", ignoreCase = true)) {
                        mCardtype = "PayInInstalments"
                    } else if (cardType.equals("mada", ignoreCase = true)) {
                        mCardtype = "mada"
                    } else if (cardType.equals("mada_tap", ignoreCase = true)) {
                        mCardtype = "madatap"
                    }
                    val jsonObjectToken = JSONObject()


                    jsonObjectToken.put("lang", LocaleHelper.getLanguage(mContext))


                    jsonObjectToken.put("hotelBookingId", mJsonObject.getString("hotelBookingId"))
                    jsonObjectToken.put("cardtoken", cardToken)
                    jsonObjectToken.put("type", "hotel")
                    // The wallet value is the hotel wallet status read from preferences.
                    jsonObjectToken.put("wallet", if (mpref.getHotelsIsWalletCheckedStatus()) true else false)
                    jsonObjectToken.put("pgname", cardType)
                    if (bankOfferApplied && mBankOfferCouponAmt != 0.0 && !cardType.equals("PayInInstalments", ignoreCase = true)) {
                        jsonObjectToken.put("bankoffer", "true-$mBankOfferCouponAmt")
                    } else {
                        jsonObjectToken.put("bankoffer", "false")
                    }

                    try {
                        val deResponse = jsonObjectToken.toString()
                        val subString = ConfigUtils.getTokenId(mContext).substring(0, 6)
                        val enResponse = CryptoHelper.encrypt(deResponse, "$subString<ENCRYPTION_KEY_SUFFIX>")

                        paymentpaynowtext.visibility = View.VISIBLE
                        paymentProgressBar.visibility = View.GONE
                        val finalUrl = mOtpUrl + "?key=" + enResponse
                        AppUtils.hideProgressDialog()
                        mpref.hotelPayNowClickTime = Date().getTime()
                        hotelCheckoutPaymentCallBack.passedData(mContext, mActivity, finalUrl, mPnrId, mJsonObject.getString("currency"), mGetCheckOutFailedStatusListener, mCardtype)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                mviewHolder.bank_error_textview.visibility = View.VISIBLE
                paymentProgressBar.visibility = View.GONE
                paymentpaynowtext.visibility = View.VISIBLE
                mviewHolder.bank_error_textview.text = mContext.getString(R.string.checkout_error)

                AppUtils.hideProgressDialog()
            }
        }
    }

    // Looks up the row's views once per holder. Each cast except numberErrorTextView's throws if
    // item_payment_gateway lacks that id. As an inner class, every holder keeps a reference to its
    // adapter.
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        internal var card_type_textview: CustomFontTextView
        internal var cardImageView: ImageView
        internal var yourCardCharged: TextView
        internal var visacheckoutmsg: TextView
        internal var visacheckoutvalidmsg: TextView
        internal var bankOfferCodeTextView: TextView
        internal var flightsPaymentGatewayWebView: WebView
        internal var checkoutScrollView: LinearLayout
        internal var right_arrow: ImageView
        internal var name: EditText
        internal var numberField: EditText
        internal var cvvField: EditText
        internal var cvvImage: ImageView
        internal var montheYearField: EditText
        internal var montheYearFieldTextInputLayout: TextInputLayout
        internal var nameTextInputLayout: TextInputLayout
        internal var numberFieldTextInputLayout: TextInputLayout
        internal var cvvFieldTextInputLayout: TextInputLayout
        internal var monthYearErrorTextView: TextView
        internal var creditCardImageView: ImageView
        internal var bank_error_textview: TextView


        internal var paymentGateWayStripData: LinearLayout
        internal var nonVisaCheckoutButtonLayout: LinearLayout? = null
        internal var paymentselect_rb: ImageView
        var bankOfferMsgLayout: RelativeLayout
        internal var numberErrorTextView: TextView? = null
        var checkoutBinFailedMessageLayout: LinearLayout
        var checkoutBinAlertText: TextView
        var checkoutBinSuccessMessageLayout: TextView

        init {

            card_type_textview = itemView.findViewById<View>(R.id.card_type_textview) as CustomFontTextView
            cardImageView = itemView.findViewById<View>(R.id.cardImageView) as ImageView
            yourCardCharged = itemView.findViewById<View>(R.id.yourCardCharged) as TextView
            visacheckoutmsg = itemView.findViewById<View>(R.id.visacheckoutmsg) as TextView
            visacheckoutvalidmsg = itemView.findViewById<View>(R.id.visacheckoutvalidmsg) as TextView
            bankOfferCodeTextView = itemView.findViewById<View>(R.id.bankOfferCodeTextView) as TextView
            flightsPaymentGatewayWebView = itemView.findViewById<View>(R.id.flightsPaymentGatewayWebview) as WebView
            checkoutScrollView = itemView.findViewById<View>(R.id.checkOutPaymentScrollview) as LinearLayout
            right_arrow = itemView.findViewById<View>(R.id.right_arrow) as ImageView
            name = itemView.findViewById<View>(R.id.name) as EditText
            numberField = itemView.findViewById<View>(R.id.number) as EditText
            cvvField = itemView.findViewById<View>(R.id.cvv) as EditText
            cvvImage = itemView.findViewById<View>(R.id.imageView2) as ImageView
            montheYearField = itemView.findViewById<View>(R.id.montheYearText) as EditText
            montheYearFieldTextInputLayout = itemView.findViewById<View>(R.id.montheYearTextInputLayout) as TextInputLayout
            nameTextInputLayout = itemView.findViewById<View>(R.id.nameTextInputLayout) as TextInputLayout
            numberFieldTextInputLayout = itemView.findViewById<View>(R.id.numberTextInputLayout) as TextInputLayout
            cvvFieldTextInputLayout = itemView.findViewById<View>(R.id.cvvTextInputLayout) as TextInputLayout
            monthYearErrorTextView = itemView.findViewById<View>(R.id.monthYearErrorTextView) as TextView
            creditCardImageView = itemView.findViewById<View>(R.id.creditCardImageView) as ImageView
            bank_error_textview = itemView.findViewById<View>(R.id.bank_error_textview) as TextView
            paymentGateWayStripData = itemView.findViewById<View>(R.id.paymentGateWayStripData) as LinearLayout
            paymentselect_rb = itemView.findViewById<View>(R.id.paymentselect_rb) as ImageView
            numberErrorTextView = itemView.findViewById<View>(R.id.numberErrorTextView) as TextView?
            bankOfferMsgLayout = itemView.findViewById<View>(R.id.bankOfferMsgLayout) as RelativeLayout
            checkoutBinFailedMessageLayout = itemView.findViewById<View>(R.id.checkout_bin_failed_message_layout) as LinearLayout
            checkoutBinAlertText = itemView.findViewById<View>(R.id.checkout_bin_alert_text) as TextView
            checkoutBinSuccessMessageLayout = itemView.findViewById<View>(R.id.checkout_bin_sucssess_message_layout) as TextView
        }
    }


}
