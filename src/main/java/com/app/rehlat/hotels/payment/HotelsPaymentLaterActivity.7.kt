package com.app.rehlat.hotels.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import org.json.JSONException
import org.json.JSONObject

class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView
, HotelBookingInfoView {

    private var httpConnectionManager: HttpConnectionManager? = null
    private var callbackItem: CallBackItem? = null
    private var roomCount: Int = 0
    private var currency: String = ""
    private var finalPrice: Double = 0.0
    private var karamAmt: Double = 0.0
    private var totalAmountPayablePrice: TextView? = null
    private var isWalletChecked: Boolean = false
    private var isBankOfferApplied: Boolean = false
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var emailAddress: String ? = null
    private var mContext: Context? = null
    private var mmJsonObject: JSONObject? = null
    private var phoneNumber: String? = null
    internal lateinit var ccAvenuePaymentFailedListener: CallBackUtils.CCAvenuePaymentFailedListener

    // Activation and the update page both use the same partner info, with the in-app payment
    // service type and the stage service id.
    private fun activateSamsungPayApp() {
        val extraData = Bundle()
        extraData.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(
            this.mContext!!.getString(R.string.samsungpay_stage_service_id),
            extraData
        )
        val spay = SamsungPay(mContext, partnerInfo)
        spay.activateSamsungPay()
    }

    private fun updateSamsungPayApp() {
        val bundle = Bundle()
        bundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(
            this.mContext!!.getString(R.string.samsungpay_stage_service_id),
            bundle
        )
        val spay = SamsungPay(mContext, partnerInfo)
        spay.goToUpdatePage()
    }

    private fun travellersListDialog() {
        val dialogTravellersList = Dialog(this.mContext!!, R.style.Theme_CustomDialog_dialog)
        dialogTravellersList.setContentView(R.layout.dialog_travellerslist)
        // The dialog is sized only when it has a window. It takes the device width and the full
        // height.
        if (dialogTravellersList.window != null) {
            dialogTravellersList.window!!.setLayout(
                AppUtils.getDeviceWidth(this.mContext),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val fadeInZoomInAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_show)
        val airPriceDetailsParentLayout = dialogTravellersList.findViewById(R.id.fareDetailsParentLayout) as LinearLayout
        airPriceDetailsParentLayout.visibility = View.VISIBLE
        airPriceDetailsParentLayout.animation = fadeInZoomInAnimation

        val dialogClose = dialogTravellersList.findViewById(R.id.close_faredetails) as RelativeLayout

        dialogClose.setOnClickListener {
            val fadeOut = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            // The dialog is dismissed once the hide animation has finished
            fadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    dialogTravellersList.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            airPriceDetailsParentLayout.startAnimation(fadeOut)
        }

        val travellersRecyclerView = dialogTravellersList.findViewById(R.id.travellers_recyclerview) as RecyclerView

        travellersRecyclerView.layoutManager = LinearLayoutManager(this.mContext, RecyclerView.VERTICAL, false)
        travellersRecyclerView.adapter = TravellerItemAdapter(this.mContext!!, travellersList)

        val emailPhoneText = this.phoneNumber +", "+ this.emailAddress
        val emailPhoneTextView = dialogTravellersList.findViewById<TextView>(R.id.emailphone)
        emailPhoneTextView.text = emailPhoneText

        // Showing a dialog on a finishing activity fails, so both the activity and mContext are
        // checked. mContext must be an Activity for this cast.
        if (!isFinishing && !(mContext as Activity).isFinishing)
            dialogTravellersList.show()
    }

    override fun onResume() {
        super.onResume()
        // The hotel payment failure flag is cleared every time the screen comes back to the
        // foreground.
        getMPreferencesManager().setHotelPaymentFail(false)
        findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.pay_securely)
        // When the stored booking data already holds wallet points, the login row is hidden and no
        // points request is made. A non-null mmJsonObject must contain "walletPointValue", or
        // getDouble throws JSONException.
        if(mmJsonObject != null && mmJsonObject!!.getDouble("walletPointValue")>0){
            findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
        }
        else{
            // Points are requested only when the device is online and the user is logged in. The
            // reply arrives through karamPointsSuccess.
            if (AppUtils.isOnline(mContext) && getMPreferencesManager()!!.userLoginStatus) {
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
                val mPresenter = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
                val requestObject = JSONObject()
                requestObject.put("Rooms", roomCount)
                requestObject.put("Nights", getMPreferencesManager()!!.hotelTripDuration)
                requestObject.put("TotalAmount", finalPrice)
                requestObject.put("Domain", getMPreferencesManager()!!.userSelectedDomainName)
                // With no booking data the value is null, and JSONObject.put with a null value
                // leaves "HotelCodes" out of the request.
                requestObject.put("HotelCodes",  if(mmJsonObject != null){
                    mmJsonObject!!.getString("hotelCode")
                }else{
                    null
                })
                requestObject.put("Email", getMPreferencesManager()!!.profileUserMail)
                requestObject.put("Currency", getMPreferencesManager()!!.currencyType)
                requestObject.put("ClientCode","MOBAPP")
                val walletIntegrationUrl = getString(R.string.api_walletpointbyemailhotel)
                // The request is sent only when the context, connection manager and callback are
                // all set, which avoids the non-null assertions failing.
                if (mContext != null && httpConnectionManager != null && callbackItem != null) {
                    mPresenter.getKaramPoints(mContext!!, requestObject, callbackItem!!, httpConnectionManager!!, walletIntegrationUrl)
                }
            }

        }
    }


    @Throws(JSONException::class)
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        // isNull is checked first, so a missing or null "walletPointValue" skips the block instead
        // of throwing.
        if (!jsonObject.isNull("walletPointValue") && jsonObject.getDouble("walletPointValue") > 0) {

            // The login status row is shown only when payment_option is 0. When mmJsonObject is
            // present, it must hold "payment_option", or getInt throws.
            if(mmJsonObject != null && mmJsonObject!!.getInt("payment_option")==0){
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.VISIBLE)
            }else{
                findViewById<LinearLayout>(R.id.hotel_login_status_llyt).visibility = (View.GONE)
            }
            val balanceKaramPoints = jsonObject.getDouble("walletPointValue")
            HtmlCompat.fromHtml(karamMessage(this.finalPrice, balanceKaramPoints,this.currency).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        }
    }

    // Subtracts the points from finalPrice in place, so each call lowers the stored price again;
    // karamAmt keeps only the amount from the latest call.
    private fun karamChecked(amountKaramPoints: Double) {
        karamAmt = amountKaramPoints
        finalPrice -= amountKaramPoints
        // Points that cover the whole price switch the wallet to full payment. For example, a
        // price of 50 with 60 points leaves -10, and 0.0 is shown as payable.
        if (finalPrice <= 0.0) {
            // A full wallet payment clears the bank offer flag, and the payment gateway adapter is
            // told the transaction goes through the wallet.
            isBankOfferApplied = false
            getMPreferencesManager()!!.setHotelsIsWalletCheckedStatus(true)
            isWalletChecked = true
            paymentGateWayAdapter?.setTransactionApplicableThroughWallet(true)
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.book_now)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
            } else {
                AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
            }
            mContext!!.getString(R.string.karam_full_payment_applied);
            settingFinalAmountPayable(getMPreferencesManager()!!.displayCurrency,0.0)
        } else if (isBankOfferApplied == false) {
            val karamMessageSB = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")).append(" ").append(getMPreferencesManager()!!.displayCurrency)
            } else {
                karamMessageSB.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66"))
            }
            karamMessageSB.append(" ").append(mContext!!.getString(R.string.karam_partial_payment_applied))
            HtmlCompat.fromHtml(karamMessageSB.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            isWalletChecked = true
            getMPreferencesManager()!!.setHotelsIsWalletCheckedStatus(true)
            settingFinalAmountPayable(getMPreferencesManager()!!.displayCurrency,finalPrice)
        }

    }

    // Arabic puts the amount before the currency and other languages put it after, so the spans
    // below use fixed character positions at each end.
    private fun settingFinalAmountPayable(displayCurrency: String, amoutPayable: Double) {
        val coloredCurrency = AppUtils.getColoredSpanned(displayCurrency,"#1e1c66")
        val coloredFinalFare = AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amoutPayable)
        val spannedText = StringBuilder()
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            spannedText.append(coloredFinalFare).append(" ").append(coloredCurrency)
        } else {
            spannedText.append(coloredCurrency).append(" ").append(coloredFinalFare)
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            val text = HtmlCompat.fromHtml(spannedText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val ss1 = SpannableString(text)
            ss1.setSpan(RelativeSizeSpan(0.7f), 3, text.length, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), 3, text.length, 0)// set color
            totalAmountPayablePrice!!.text = text.toString()
        }
        else{
            val text = HtmlCompat.fromHtml(spannedText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val ss1 = SpannableString(text)
            // Shrinks and colours the last two characters and the first three. For "KWD 12.50"
            // these are "50" and "KWD". The text must be at least three characters long, or
            // setSpan throws.
            ss1.setSpan(RelativeSizeSpan(0.7f), text.length - 2, text.length, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), text.length - 2, text.length, 0)// set color
            ss1.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0) // set size
            ss1.setSpan(ForegroundColorSpan(Color.parseColor("#1e1c66")), 0, 3, 0)// set color
            totalAmountPayablePrice!!.text = ss1
        }
    }

    private fun karamMessage(amoutPayable: Double, amountKaramPoints:Double, displayCurrency : String): StringBuilder {
        val coloredKaramAmount = AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,amountKaramPoints),"#1e1c66")
        val karamMessageSB = StringBuilder()
        // Points equal to or above the payable amount count as full payment. For example, 40
        // points against 40 payable gives the full-payment message.
        if (amountKaramPoints >= amoutPayable) {
            karamMessageSB.append(mContext!!.getString(R.string.karam_full_payment)).append(" ")
            // Arabic puts the amount before the currency and other languages put it after,
            // matching settingFinalAmountPayable.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(coloredKaramAmount).append(" ").append(displayCurrency).append(" ").append(mContext!!.getString(R.string.karam_full_payment1));
            } else {
                karamMessageSB.append(displayCurrency).append(" ").append(coloredKaramAmount).append(" ").append(mContext!!.getString(R.string.karam_full_payment1))
            }
        } else {
            karamMessageSB.append(mContext!!.getString(R.string.karam_partial_payment)).append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                karamMessageSB.append(coloredKaramAmount).append(" ").append(displayCurrency).append(" ").append(mContext!!.getString(R.string.karam_partial_payment1))
            } else {
                karamMessageSB.append(displayCurrency).append(" ").append(coloredKaramAmount).append(" ").append(mContext!!.getString(R.string.karam_partial_payment1))
            }
        }

        return karamMessageSB
    }

}
