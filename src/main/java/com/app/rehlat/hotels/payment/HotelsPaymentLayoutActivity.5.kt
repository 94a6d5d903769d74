package com.app.rehlat.hotels.payment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelsPmtFareDetailsDialog
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.utils.PaymentConstants
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import tgio.rncryptor.RNCryptorNative

// This file shows part 5 of 11 of the HotelsPaymentLayoutActivity class. It covers the fare
// details dialog, the pay-later selection, the booking confirmation payload and the checkout
// failure handling. Members used here but declared in other parts:
//   private fun hotelCheckoutPaymentCallBack(): CallBackUtils.HttpHotelCheckoutPaymentCallBack
class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView,
        CCAvenueView {

    /**
     * Set by the payment-type radio group and forwarded to the gateway adapter.
     */
    private var isPaylaterChecked = false

    private var finalPrice = 0.0

    private var roomCount: Int = 0

    private var hotelBookingId: String? = null
    private var mmJsonObject: JSONObject? = null


    private var misCouponApplied: Boolean = false
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener

    private var mContext: Context? = null
    private var gateWayListView: RecyclerView? = null

    private lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener

    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private lateinit var checkoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener

    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener


    /**
     * Derived from mmPaymentGateWayBeen by filtering and sorting; rebuilt whenever checkout fails.
     */
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null

    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var bankOfferAmount: Double = 0.0
    private var bankOfferCouponAmount: Double = 0.0
    private var checkoutSucssessMsgLayout: LinearLayout? = null
    private var isBankOfferApplied = false
    private var mSamsungPayStatus: String? = null

    private var mmadaBinSeriesList: List<String>? = null

    private var isWalletChecked = false
    private var karamAmt: Double = 0.0

    private var bankOfferCouponCurrency = ""
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null


    private var mVisaCheckoutMessage: String? = null
    private var mBankOfferCouponMsg = ""

    private var currency = ""
    private var convertedAmt = ""
    private var mIsBankOffer: Boolean = false


    private var mIsVisaCheckoutOffer: Boolean = false
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var roomName: String = ""
    private var bankOfferBinSeries: String? = null
    private var hotelAddons = ArrayList<AddOn>()
    private var hotelPropertyFee: HotelPropertyFee? = null
    private var couponPrice = ""
    private var couponCode = ""
    private var httpConnectionManager: HttpConnectionManager? = null

    private lateinit var visaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener

    private var emailAddress: String? = null

    /**
     * Acts only when checkout reports failure; otherwise it does nothing. The offer flag is reset
     * and the gateway adapter is rebuilt, so every `!!` field it reads must already be set or it
     * throws NullPointerException.
     */
    private fun getCheckOutFailedStatusListener(): CallBackUtils.GetCheckOutFailedStatusListener =
        CallBackUtils.GetCheckOutFailedStatusListener { isCheckoutFailed, _ ->
            if (isCheckoutFailed) {
                isBankOfferApplied = false
                AppUtils.collapse(checkoutSucssessMsgLayout)
                val util = EWalletTransactionUtil()

                // Filters again from the full mmPaymentGateWayBeen list rather than the previous
                // filtered list, so gateways hidden earlier can reappear with the current
                // try-again flags.
                filteredPaymentGateWayBeanList = util.filterPaymentGateways(
                    mmPaymentGateWayBeen!!,
                    mPreferencesManager.flightsMadaTryAgainStatus,
                    mPreferencesManager.cCAvenueTryAgainStatus,
                    mPreferencesManager,
                    mmadaBinSeriesList, mSamsungPayStatus, null,
                    finalPrice, 0.0
                )

                val utilSort = EWalletTransactionUtil()
                filteredPaymentGateWayBeanList =
                    utilSort.sortByDisplayOrderExpandableList(
                        filteredPaymentGateWayBeanList!!,
                        true
                    )
                // The adapter is replaced rather than updated. Total amount falls back to "0.0"
                // only when mmJsonObject is null; a missing "totalAmount" key still throws
                // JSONException.
                paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                    mContext!!,
                    mActivity, 0,
                    mmJsonObject?.getString("totalAmount") ?: "0.0", filteredPaymentGateWayBeanList!!,
                    currency, convertedAmt, false,
                    mIsBankOffer, bankOfferCouponAmount, mBankOfferCouponMsg, bankOfferCouponCurrency,
                    checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener, mAfterDiscountFromBaseFare, mIsVisaCheckoutOffer, misCouponApplied, paymentGatewayCallBackListener, mVisaCheckoutMessage!!, hotelBookingId!!, this.mCallBackItem, httpConnectionManager!!, this.findViewById<CustomFontTextView>(
                        R.id.paymentpaynowtext
                    ), this.findViewById<ProgressBar>(R.id.paymentProgressBar), emailAddress!!,
                    couponCode, couponPrice, ccAvenueCallBackListener, bankOfferBinSeries, hotelCheckoutPaymentCallBack(), roomCount, roomName, mmPaymentGateWayBeen!!
                )
                gateWayListView!!.adapter = paymentGateWayAdapter
            }
        }

    private inline fun showFareDetailsDialog(
        baseFare: String?,
        baseFareMarkupAmt: Double,
        taxesAndCharges: Ref.DoubleRef,
        finalPriceView: View
    ) {
        val temp_hotel_total = finalPrice
        var hotelAddAmount = 0.0
        // Add-on prices are summed; an empty list gives 0.0.
        for (adon in hotelAddons) {
            hotelAddAmount = hotelAddAmount + adon.price
        }
        // The amount passed excludes add-ons, convenience fee and bank offer from the total. For
        // example, 120 total − 15 add-ons − 5 fee − 10 offer = 90. hotelPropertyFee must be
        // non-null here.
        HotelsPmtFareDetailsDialog(
            mContext,
            baseFare,
            misCouponApplied,
            isWalletChecked,
            baseFareMarkupAmt,
            karamAmt,
            taxesAndCharges.element,
            ((mmJsonObject?.getString("totalAmount")?.toDouble()
                ?: 0.0) - hotelAddAmount) - (hotelConvenienceFeeModel?.convenienceAmount
                ?: 0.0) - bankOfferAmount,
            isBankOfferApplied,
            bankOfferCouponAmount, bankOfferCouponCurrency,
            hotelAddons, hotelConvenienceFeeModel?.convenienceAmount ?: 0.0, hotelPropertyFee!!
        )
    }


    /**
     * Builds the pay-later notice: first text, amount with currency, second text, deadline, third
     * text.
     */
    private fun setPayLaterText(finalPriceValue: Double) {
        val text2 = StringBuilder(getString(R.string.hotel_paylater_disc1)).append(" ")
        // Arabic places the amount before the currency; every other language places the currency
        // first. The language match ignores case.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            text2.append(AppUtils.formatDoubleNumber(finalPriceValue)).append(" ")
                .append(mPreferencesManager.displayCurrency)
        } else {
            text2.append(mPreferencesManager.displayCurrency).append(" ")
                .append(AppUtils.formatDoubleNumber(finalPriceValue))
        }
        text2.append(" ").append(getString(R.string.hotel_paylater_disc2)).append(" ")
        // The deadline must be present in mmJsonObject. It is read as "yyyy-MM-dd'T'HH:mm:ss" and
        // shown as day, short month, an Arabic comma, then year.
        text2.append(
            Constants.getRequiredTimeFormat(
                mmJsonObject!!.getString("paylater_deadline"),
                "yyyy-MM-dd'T'HH:mm:ss",
                "dd MMM\u060c yyyy"
            )
        ).append(" ").append(getString(R.string.hotel_paylater_disc3))

        this.findViewById<AppCompatTextView>(R.id.paylater_text_discription).text = text2
    }

    /**
     * Toggles between pay later and pay now. Pay later hides the gateway list and description and
     * relabels the button "reserve now"; pay now reverses all of this. Other checked ids are
     * ignored.
     */
    private fun handelingPayLater() {
        this.findViewById<RadioGroup>(R.id.paymentTypeRadioGroup)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.paylater_rb -> {
                        isPaylaterChecked = true
                        this.findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                            getString(R.string.hotel_reserve_now)
                        this.findViewById<RelativeLayout>(R.id.pay_later_view_layout).visibility =
                            View.VISIBLE
                        this.findViewById<RecyclerView>(R.id.paymntgatewayListView).visibility =
                            View.GONE
                        this.findViewById<RelativeLayout>(R.id.paynow_discriptionLayout).visibility =
                            View.GONE
                        // The flag is passed on only if an adapter already exists.
                        paymentGateWayAdapter?.setPaylaterCheck(isPaylaterChecked)
                    }
                    R.id.paynow_rb -> {
                        isPaylaterChecked = false

                        this.findViewById<RelativeLayout>(R.id.pay_later_view_layout).visibility =
                            View.GONE
                        this.findViewById<RecyclerView>(R.id.paymntgatewayListView).visibility =
                            View.VISIBLE
                        this.findViewById<RelativeLayout>(R.id.paynow_discriptionLayout).visibility =
                            View.VISIBLE
                        this.findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text =
                            getString(R.string.pay_now)
                        paymentGateWayAdapter?.setPaylaterCheck(isPaylaterChecked)
                    }
                }
            }
    }

    private fun hotelConfirmBooking() {
        val jsonObject = JSONObject()
        // The booking id must parse as an Int; toInt throws NumberFormatException otherwise.
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.ID,
            hotelBookingId!!.toInt()
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.CLIENTCODE,
            "MOBAPP"
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.IDENTIFIER,
            mmJsonObject!!.getString("identifier")
        )
        jsonObject.put(
            PaymentConstants.CCAvenueHotelConfirmBookingKeys.DOMAINNAME,
            mPreferencesManager.userSelectedDomainName
        )
        // Defaults to JSONObject.NULL so the status key is sent as an explicit null. Putting a
        // Kotlin null into org.json would drop the key instead.
        var walletStatus: Any = JSONObject.NULL
        if (mPreferencesManager.hotelsIsWalletCheckedStatus) {
            // The stored wallet string must be valid JSON or the JSONObject constructor throws.
            jsonObject.put("hotel_wallet", JSONObject(mPreferencesManager.hotelKaramJsonString))
            walletStatus = "partial"
        } else {
            jsonObject.put("hotel_wallet", JSONObject.NULL)
        }
        var hotelAddAmount = 0.0
        if (hotelAddons.size != 0) {
            for (adon in hotelAddons) {
                hotelAddAmount = hotelAddAmount + adon.price
            }
        }
        jsonObject.put("addon_amount", hotelAddAmount)
        // A positive price keeps the wallet status computed above and the server's pay-later flag.
        // Zero or below is sent as fully settled: status "full" and pay later forced off.
        if (finalPrice > 0.0) {
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS,
                walletStatus
            )
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.IS_PAYLATER,
                mmJsonObject!!.getBoolean("is_paylater")
            )
        } else {
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.IS_PAYLATER,
                false
            )
            jsonObject.put(
                PaymentConstants.CCAvenueHotelConfirmBookingKeys.WALLET_STATUS,
                "full"
            )
        }

        // Encryption is asynchronous. The update request is built and sent only inside the
        // callback, after the payload is encrypted.
        RNCryptorNative.encryptAsync(jsonObject.toString(), ConfigUtils.getPythonTokenId(mContext)
        ) { encryptedData, error ->
            println("encrypted saveBooking async: $encryptedData")
            val jsObject = JsonObject()
            // The domain name goes outside the encrypted "Data" field as well as inside it.
            jsObject.addProperty("DomainName", mPreferencesManager.userSelectedDomainName)
            jsObject.addProperty("Data", encryptedData)

            val hotelPaymentInfoPresenter =
                HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
            // With no context, no request is sent.
            mContext?.let {
                hotelPaymentInfoPresenter.updateHotelPaymentInfo(
                    it,
                    hotelBookingId!!,
                    jsObject
                )
            }
        }
    }
}
