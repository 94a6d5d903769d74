package com.app.rehlat.hotels.payment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.analytics.SingularAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelPaymentDialog
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoInteractorImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoPresenterImpl
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.Gson
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Hotel payment screen. It shows the payable total, opens the chosen payment gateway, and routes
 * to a result screen from the booking status returned after payment.
 */
class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView,
    HotelBookingInfoView,CCAvenueView {

    private lateinit var hotelName: String
    private lateinit var hotelCode: String

    private var mmJsonObject: JSONObject? = null
    /**
     * Set only by settingFinalAmountPayable and sent with every payment analytics event, so it
     * stays 0.0 until a total has been shown.
     */
    private var finalPrice: Double = 0.0
    /**
     * Start time for the response-time metric in paySecurelyPament, in epoch milliseconds.
     */
    private var difSec: Long = 0

    private var mContext: Context? = null
    private var hotelBookingId:String? = null
    private var mActualAmount: Double = 0.0
    private var pgCardType:String = ""

    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var httpConnectionManager: HttpConnectionManager? = null
    private var totalAmountPayablePrice:TextView? = null

    /**
     * Arabic puts the amount before the currency and the other languages put it after. The
     * currency arrives as HTML colour markup, so the text is passed through fromHtml before spans
     * are applied.
     */
    private fun settingFinalAmountPayable(currency: String?, totalPrice: Double) {
        finalPrice = totalPrice
        setPayLaterText(totalPrice)
        val colorCode = "#1e1c66"
        val amount = AppUtils.getColoredSpanned(currency, colorCode)
        val decimalValue = AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalPrice)


        val stringBuilder = StringBuilder()
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            stringBuilder.append(decimalValue).append(" ").append(amount)
        } else {
            stringBuilder.append(amount).append(" ").append(decimalValue)

        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

            val spanned = HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val spannableString = SpannableString(spanned)

            val endSpan = spanned.length
            spannableString.setSpan(RelativeSizeSpan(0.7f), 3, endSpan, 0)


            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(colorCode)),
                3,
                spanned.length,
                0
            )

            totalAmountPayablePrice!!.text = spanned.toString()
        }else{
            val spanned = HtmlCompat.fromHtml(stringBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            val spannableString = SpannableString(spanned)

            // Assumes the formatted text ends in two decimal digits and starts with a three-letter
            // currency code. For "KWD 12.50", "50" and "KWD" are shrunk to 70% and coloured. Text
            // shorter than three characters makes setSpan throw.
            spannableString.setSpan(RelativeSizeSpan(0.7f), spannableString.length - 2, spannableString.length, 0)

            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(colorCode)), spannableString.length - 2, spannableString.length, 0)
            spannableString.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(colorCode)), 0, 3, 0)
            totalAmountPayablePrice!!.text = spannableString
        }
    }
    /**
     * Uses the full-payment wording when percentageValue covers totalPrice and the partial wording
     * otherwise. Equal values count as full. The result holds HTML colour markup, so it must be
     * rendered as HTML.
     */
    private fun karamMessage(
        totalPrice: Double,
        percentageValue: Double,
        currency: String?,
    ): StringBuilder {
        val sd = StringBuilder()
        if (percentageValue >= totalPrice) {
            sd.append(mContext!!.getString(R.string.karam_full_payment))
            sd.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                sd.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                ).append(" ").append(currency)
            } else {
                sd.append(currency).append(" ").append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                )
            }
            sd.append(" ")
            sd.append(mContext!!.getString(R.string.karam_full_payment1))
        } else {
            sd.append(mContext!!.getString(R.string.karam_partial_payment))
            sd.append(" ")
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                sd.append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                ).append(" ").append(currency)
            } else {
                sd.append(currency).append(" ").append(
                    AppUtils.getColoredSpanned(
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext,
                            percentageValue
                        ), "#1e1c66"
                    )
                )
            }
            sd.append(" ")
            sd.append(mContext!!.getString(R.string.karam_partial_payment1))
        }
        return sd
    }

    /**
     * The booking is sent on twice: wrapped under "hotelInfo" and as the raw JSON string. Status
     * matching ignores case. A null status matches nothing and falls through to the final else.
     */
    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {
        val e = myBookingDetails
        val gson = Gson()
        val jsonElement = gson.toJson(e)
        val getHotelDetailsApiInfoJsonObject = JSONObject(jsonElement)
        val mainJsonObject = JSONObject()
        mainJsonObject.put("hotelInfo", getHotelDetailsApiInfoJsonObject)
        val bundle = Bundle()
        bundle.putString(
            "mytripshotel_details_object",
            mainJsonObject.toString()
        )
        bundle.putSerializable(
            "mytripshotel_details_serializable_object",
            getHotelDetailsApiInfoJsonObject.toString()
        )

        val bookingStatus: String? = myBookingDetails.bookingStatus
        if (bookingStatus.equals("Confirmation Pending", ignoreCase = true)) {
                // This status and the two after it go to the failed screen without touching the
                // abandon or payment-fail flags.
                CrossFadeUtils.crossFadeAnimation(mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
                )
        } else if (bookingStatus.equals("Booking Fail", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
            )
        } else if (bookingStatus.equals("PENDING-VOUCHER", ignoreCase = true)) {
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelBookingFailedActivity::class.java, bundle, false, false
            )
        } else if (bookingStatus.equals("CONFIRMED", ignoreCase = true)) {
            // A confirmed booking clears both flags, so it is no longer seen as abandoned or
            // failed.
            mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
            mPreferencesManager!!.setDcHotelPaymentFail(false)
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelPaymentConfirmActivity::class.java, bundle, true, true
            )
        } else if (bookingStatus.equals("Booking Success", ignoreCase = true)) {
            mPreferencesManager!!.setDcHotelPgScreenAbandon(false)
            mPreferencesManager!!.setDcHotelPaymentFail(false)
            CrossFadeUtils.crossFadeAnimation(
                mContext as Activity, HotelPaymentConfirmActivity::class.java, bundle, true, true
            )
        } else {
            // Any other status clears the abandon flag. The payment-fail flag is set only on the
            // generic failure path, not on the nationality-specific one.
            mPreferencesManager?.setDcHotelPgScreenAbandon(false)
            // Egyptian users on the Egypt domain get a nationality-specific failure screen
            if (myBookingDetails.userNationality.equals(
                            "EG"
                    ) && mPreferencesManager?.userSelectedDomainName.equals(
                            "EG"
                    )
            ) {
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity, HotelBookingFailedNationalitySpecificActivity::class.java, bundle, false, false
                )
            } else {
                mPreferencesManager!!.setDcHotelPaymentFail(true)
                CrossFadeUtils.crossFadeAnimation(
                        mContext as Activity, HotelBookingPaymentFailedActivity::class.java, bundle, false, false
                )
            }
        }
    }


    /**
     * On lookup failure the user sees the message and is sent home with the hotel tab selected.
     */
    override fun getHotelDetailsFailure(errorMessage: String) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        val bundle = Bundle()
        bundle.putString("selected",
                "hotel")
        CrossFadeUtils.crossFadeAnimation(mContext as Activity, HomeActivity::class.java, bundle, true, true
        )
    }

    fun prepareGetBookingRequest(referenceNumber: String, bookingMailId: String) {
        val hotelBookingInfoPresenter = HotelBookingInfoPresenterImpl(this, HotelBookingInfoInteractorImpl())
        val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
        // referenceNumber must be numeric. toInt throws NumberFormatException otherwise.
        hotelBookingInfoPresenter.getBookingInfoApiRequest(mContext!!,referenceNumber.toInt(), versionNumber)
    }


    private fun hotelCheckoutPaymentCallBack(): CallBackUtils.HttpHotelCheckoutPaymentCallBack{
        return CallBackUtils.HttpHotelCheckoutPaymentCallBack { context: Context?, activity: Activity?, paymentURL: String?, pgBookingId: String?, pgTransactionNumber: String?, bookingStatus: String?, pgType: String? ->
            try {
                val s = Date()
                // The card type of the gateway selected in the adapter wins over the pgType from
                // the response. The preference below still stores the response's pgType.
                val selectedPaymentGateWay = paymentGateWayAdapter!!.selectedPaymentGateWay()
                var pgTypeValue = pgType
                if (selectedPaymentGateWay?.cardType != null){
                    pgTypeValue = selectedPaymentGateWay.cardType
                }

                // Maps the gateway card type to the label used for analytics
                if (pgTypeValue!!.lowercase(Locale.ENGLISH).equals("rehlatpg", true)) {
                    pgCardType = "RehlatPG"
                } else if (pgTypeValue!!.equals("checkout",true)) {
                    pgCardType = "Checkout"
                } else if (pgTypeValue!!.equals("ccavenue",true)) {
                    pgCardType = "CCAvenue"
                } else if (pgTypeValue!!.equals("knet",true)) {
                    pgCardType = "Knet"
                } else if (pgTypeValue!!.equals("benefit",true)) {
                    pgCardType = "Benefit"
                } else if (pgTypeValue!!.equals("tap",true)) {
                    pgCardType = "tap"
                } else if (pgTypeValue!!.equals("qpay",true)) {
                    pgCardType = "QPay"
                } else if (pgTypeValue!!.equals("paypal",true)) {
                    pgCardType = "PayPal"
                } else if (pgTypeValue!!.equals("paytabssadad",true)) {
                    pgCardType = "Paytabssadad"
                } else if (pgTypeValue!!.equals("fort", true)) {
                    pgCardType = "Fort"
                } else if (pgTypeValue!!.equals("visacheckout", true)) {
                    pgCardType = "Visacheckout"
                }
                else if (pgTypeValue!!.equals("samsungpay", true)) {
                    pgCardType = "Samsungpay"
                }
                else if (pgTypeValue!!.equals("installments", true)) {
                    pgCardType = "Pay in Installments"
                }

                mPreferencesManager!!.setHotelPGType(pgType)
                HotelsFirebaseAnalyticsTracker(mActivity).firebaseTrackNavigatingPaymentScreenEvent(
                    mPreferencesManager,
                    pgCardType,
                    finalPrice,
                    mmJsonObject!!,
                        pgBookingId!!,
                    s,
                    mContext!!
                )
                // Opens the gateway page. Every !! argument must be non-null, and hotelName and
                // hotelCode must be initialised, or the catch swallows the error and nothing is
                // shown.
                HotelPaymentDialog(mContext!!,
                    mActivity,
                    paymentURL!!,
                    checkOutFailedStatusListener,
                    mCallBackItem,
                    httpConnectionManager!!,
                    hotelBookingId!!, mActualAmount, pgType,
                    mmJsonObject!!, hotelName, hotelCode
                )
                SingularAnalyticsTracker.hPG(
                    mContext!!,
                    mPreferencesManager
                )
                paySecurelyPament()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun paySecurelyPament() {
        val s = Date()
        // Whole seconds since difSec, truncated. For example, 2500 ms becomes 2. If difSec was
        // never set, this gives seconds since the epoch.
        val counter = s.time - difSec
        // Unlike the callback, this reads only the adapter's selection, so the value may be null.
        val pgType = paymentGateWayAdapter!!.selectedPaymentGateWay()?.cardType

        val mBundle = Bundle()
        mBundle.putLong(FirebaseConstants.RES_TIME, counter / 1000)

        mBundle.putString(FirebaseConstants.PAYMENT_METHOD, pgType)
        mBundle.putString(FirebaseConstants.HOTEL_NAME, hotelName)
        mBundle.putString(FirebaseConstants.HOTEL_CODE, hotelCode )
        mBundle.putDouble(FirebaseConstants.TOTAL_PRICE, finalPrice)
        mBundle.putString(FirebaseConstants.HOTEL_IDENTIFIER, mPreferencesManager!!.hotelIdentifier )

        CommonFirebaseEventTracker.hotelPaySecurelyPayment(mContext!!, mBundle,mPreferencesManager!!)
    }

}
