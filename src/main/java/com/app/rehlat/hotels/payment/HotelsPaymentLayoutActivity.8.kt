package com.app.rehlat.hotels.payment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.ShellLoadingLayout
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.CallBackItem
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.adapters.TravellerItemAdapter
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import org.json.JSONException
import org.json.JSONObject
import tgio.rncryptor.RNCryptorNative

class HotelsPaymentLayoutActivity : BaseActivity(), CCAvenueView, HotelPaymentInfoView, HotelBookingInfoView {

    private var mContext: Context? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var isWalletChecked = false
    private var finalPrice: Double = 0.0
    private var partialAmountFinal: Double = 0.0
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var isPayLater = false
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var currency: String = ""
    private var paymentOpiton = 0
    private var roomCount = 0
    private var karamAmt = 0.0
    private var isBankOfferApplied = false
    private var phoneNumber: String? = null
    private var emailAddress: String? = null

    private var bookingAlmostDialogShown = false
    private var mmJsonObject: JSONObject? = null

    private var callbackItem: CallBackItem? = null

    private fun travellersListDialog() {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_travellerslist)
        if (dialog.window != null)
            // The dialog takes the full device width and the full height.
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(this.mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        val animFadeIn = AnimationUtils.loadAnimation(this.mContext, R.anim.popup_show)
        val fareDetailsParentLayout = dialog.findViewById<LinearLayout>(R.id.fareDetailsParentLayout)
        fareDetailsParentLayout.visibility = View.VISIBLE
        fareDetailsParentLayout.animation = animFadeIn
        val close = dialog.findViewById<RelativeLayout>(R.id.close_faredetails)
        close.setOnClickListener {
            val animFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            animFadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                // Close the dialog once the hide animation has finished
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }
            })
            fareDetailsParentLayout.startAnimation(animFadeOut)
        }
        val travellersrv = dialog.findViewById<RecyclerView>(R.id.travellers_recyclerview)
        travellersrv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        travellersrv.adapter = TravellerItemAdapter(mContext!!, travellersList)
        val emailandphonetxtv = dialog.findViewById<TextView>(R.id.emailphone)
        val email_phone = "$phoneNumber, $emailAddress"
        emailandphonetxtv.text = email_phone
        // The dialog is shown only while this activity is not finishing. mContext must be an
        // Activity for this cast.
        if (!isFinishing && !(mContext as Activity).isFinishing)
            dialog.show()
    }

    override fun onResume() {
        super.onResume()
        mPreferencesManager.setHotelPaymentFail(false)
        // paymentOpiton 1 shows the partial-amount note, 2 shows the pay-later note, and any other
        // value shows the full secure-pay text and hides the note layout.
        if (paymentOpiton == 1) {
            var text = getString(R.string.hotel_payment_option_partial_amount_note)

            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = "${mPreferencesManager.getDisplayCurrency()} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${getString(R.string.pay)}"
                // The literal "1 KWD" in the note is replaced with the partial amount. In Arabic
                // the currency goes before the amount; otherwise it goes after.
                text = text.replace("1 KWD", "${mPreferencesManager.getDisplayCurrency()} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)}")
            } else {
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = "${getString(R.string.pay)} ${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${mPreferencesManager.getDisplayCurrency()}"
                text = text.replace("1 KWD", "${AppUtils.decimalFormatAmount(mContext, partialAmountFinal)} ${mPreferencesManager.getDisplayCurrency()}")
            }

            findViewById<CustomFontTextView>(R.id.bankOfferTxt).text = Html.fromHtml(text)
        } else if (paymentOpiton == 2) {
            var text = getString(R.string.hotel_payment_option_save_card_note)

            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = getString(R.string.pay_later_option)

            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            text = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // The pay-later note keeps the amount 1 and only swaps in the display currency,
                // with the same order rule for Arabic.
                text.replace("1 KWD", "${mPreferencesManager.getDisplayCurrency()} 1")
            } else {
                text.replace("1 KWD", "1 ${mPreferencesManager.getDisplayCurrency()}")
            }
            findViewById<CustomFontTextView>(R.id.bankOfferTxt).text = Html.fromHtml(text)
        } else {
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.pay_securely)
            findViewById<LinearLayout>(R.id.checkout_bin_sucssess_message_layout).visibility = View.GONE
        }
        // Wallet points are fetched only when online and logged in. The shimmer started here is
        // stopped in karamPointsSuccess on both of its branches.
        if (AppUtils.isOnline(mContext) && mPreferencesManager.userLoginStatus) {
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.VISIBLE
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).startShimmerAnimation()
            val hotelPaymentInfoPresenterImpl = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
            // Request the wallet (karam) points available for this booking
            val requestObject = JSONObject()
            requestObject.put("Rooms", roomCount)
            requestObject.put("Nights", mPreferencesManager.hotelTripDuration)
            requestObject.put("TotalAmount", finalPrice)
            requestObject.put("Domain", mPreferencesManager.userSelectedDomainName)
            // If mmJsonObject is null, HotelCodes is put as null, and org.json removes the key. If
            // hotelCode is absent, getString throws JSONException.
            requestObject.put("HotelCodes", mmJsonObject?.getString("hotelCode"))
            requestObject.put("Email", mPreferencesManager.profileUserMail)
            requestObject.put("Currency", mPreferencesManager.currencyType)
            requestObject.put("ClientCode", "MOBAPP")
            val walletPointsUrl = getString(R.string.api_walletpointbyemailhotel)
            // The request is sent only when context, connection manager and callback are all
            // non-null. Otherwise nothing is sent and the shimmer keeps running.
            mContext?.let { context ->
                httpConnectionManager?.let { connectionManager ->
                    callbackItem?.let { callBackItem ->
                        hotelPaymentInfoPresenterImpl.getKaramPoints(context, requestObject, callBackItem, connectionManager, walletPointsUrl)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The first back press shows the booking-almost-done dialog instead of leaving. Only once
        // bookingAlmostDialogShown is true does back fall through to the normal finish.
        if (!bookingAlmostDialogShown) {
            showBookingAlmostDoneDialog()
        } else {
            super.onBackPressed()
        }
    }

    @Throws(JSONException::class)
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        // A missing, null or non-positive walletPointValue only hides the shimmer.
        if (!jsonObject.isNull("walletPointValue") && jsonObject.getDouble("walletPointValue") > 0) {
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // In Arabic the currency code is mapped to its Arabic name from the application's
                // currency list. With no match, currency keeps its previous value.
                for (currencyBean in (mContext!!.applicationContext as Application).currencyBeanList) {
                    if (currencyBean.currency.equals(jsonObject.getString("currencyCode"), true)) {
                        currency = currencyBean.currency_Arb
                        break
                    }
                }
            } else {
                currency = jsonObject.getString("currencyCode")
            }
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).stopShimmerAnimation()
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.GONE
            HtmlCompat.fromHtml(karamMessage(this.finalPrice, jsonObject.getDouble("walletPointValue"), currency).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        } else {
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).stopShimmerAnimation()
            findViewById<ShellLoadingLayout>(R.id.hotel_login_status_llytShellLayout).visibility = View.GONE
        }
    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {
        try {
            val response = jsonObject.get("response").toString()

            // Decryption runs asynchronously, so the booking lookup happens in the callback. A
            // null result skips it, and parse errors are only printed.
            RNCryptorNative.decryptAsync(response, ConfigUtils.getPythonTokenId(mContext)) { decryptedMessage, error ->
                println("decrypted async: $decryptedMessage:-->$error")
                decryptedMessage?.let {
                    try {
                        val jsonObject = JSONObject(it)
                        // The booking reference is the "id" field of the decrypted JSON, paired
                        // with the stored traveller mail.
                        val referenceNo = jsonObject.getString("id")
                        val emailId = mPreferencesManager.travellerMail
                        prepareGetBookingRequest(referenceNo, emailId)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                }
            }

        } catch (e: Exception) {
            e.message
        }
    }

    override fun confirmHotelFailure(errorMessage: String) {
        TODO("Not yet implemented")
    }


    private fun karamChecked(value: Double) {
        karamAmt = value
        // finalPrice is reduced in place, so every call subtracts again from the already reduced
        // total. For example, 50.0 with a wallet value of 20.0 leaves 30.0 (partial branch), and
        // 50.0 with 60.0 leaves -10.0 (full branch).
        this.finalPrice = this.finalPrice - value
        // Zero or below means the wallet covers the whole amount. The bank offer is dropped, and
        // the gateway adapter is told the transaction goes through the wallet.
        if (this.finalPrice <= 0.0) {

            isBankOfferApplied = false
            mPreferencesManager.setHotelsIsWalletCheckedStatus(true)
            isWalletChecked = true
            paymentGateWayAdapter?.setTransactionApplicableThroughWallet(true)

            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).visibility = View.VISIBLE
            findViewById<View>(R.id.hotelDummyRecyclerViewLayout).isClickable = true
            findViewById<ImageView>(R.id.paypalPayNow).visibility = View.GONE
            findViewById<MaterialRippleLayout>(R.id.payNowRippleLayout).visibility = View.VISIBLE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).text = mContext!!.getString(R.string.book_now)

            val stringBuilder = StringBuilder()
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // In Arabic the coloured amount comes before the currency; otherwise the currency
                // comes first.
                stringBuilder.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                stringBuilder.append(" ").append(currency)
            } else {
                stringBuilder.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))

            }
            HtmlCompat.fromHtml(stringBuilder.append(" ").append(mContext!!.getString(R.string.karam_full_payment_applied)).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

            // The payable amount is shown as 0.0 rather than the negative remainder left in
            // finalPrice.
            settingFinalAmountPayable(currency = mPreferencesManager.displayCurrency, mfinalAmount = 0.0)

        } else {
            if (isPayLater) {
                findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = View.GONE
                findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = View.GONE
            }
            setPayLaterText(finalPrice)
            // The partial-wallet message, wallet flags and payable amount are updated only when no
            // bank offer is applied.
            if (!isBankOfferApplied) {
                val stringBuilder = StringBuilder()
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    // The Arabic partial branch uses the display currency, while the other
                    // branches use the currency set in karamPointsSuccess.
                    stringBuilder.append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                    stringBuilder.append(" ").append(mPreferencesManager.displayCurrency)
                } else {
                    stringBuilder.append(currency).append(" ").append(AppUtils.getColoredSpanned(AppUtils.decimalFormatAmountWithTwoDigits(mContext, value), "#1e1c66"))
                }
                HtmlCompat.fromHtml(stringBuilder.append(" ").append(mContext!!.getString(R.string.karam_partial_payment_applied)).toString(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

                isWalletChecked = true
                mPreferencesManager.setHotelsIsWalletCheckedStatus(true)
                settingFinalAmountPayable(mPreferencesManager.displayCurrency, finalPrice)
                // Writes the reduced total into the booking object, so later requests built from
                // mmJsonObject carry the amount after the wallet deduction.
                mmJsonObject?.put("totalAmount",this.finalPrice)
            }

        }
    }
}
