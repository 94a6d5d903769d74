package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.VisaCheckoutPaymentDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.lannotix.fortpaymentsdk.FortSdk
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import org.json.JSONObject
import java.util.Date

class PaymentLayoutActivity : BaseActivity(),
    PaymentInfoView {

    private val tag: String = PaymentLayoutActivity::class.java.simpleName

    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null

    private var mContext: Context? = null

    private var mmJsonObject: JSONObject? = null

    private var isTransactionAdded = false

    private var isPgAdded = false

    private var supplierId: String? = null

    private var pnrID: String? = null

    private var currency: String? = null
    private var finalAmountToPricedialog: Double = 0.toDouble()

    private var isPriceLockSel: Boolean = false
    private var priceLockAmount: Double = 0.toDouble()

    private var misCouponApplied: Boolean = false
    private var couponCode: String = ""
    private var couponPrice: String = ""

    private var mIsVisaCheckoutOffer: Boolean = false

    private var pgResponseDate: Date? = null

    private var pgCardType: String = ""

    private var maxtrans = 0.0

    private var emailAddress:String? = null

    private var walletPointValue = 0.0
    private var userName = ""

    private fun fortPaymentGateway(mPaymentGateWayBeanList: PaymentGateWayBean) {
        val credentials = mPaymentGateWayBeanList.paymentGatewayCredentials
        // With no gateway credentials no token is requested; the spinner is hidden and the pay-now
        // text shown again so the user can retry.
        if (credentials.isNullOrEmpty()) {
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE
            return
        }
        val bean =
            credentials[0]
        // The same device id must go into both the signature and the token request, so it is read
        // once here.
        val deviceId = FortSdk.getDeviceId(mContext!!)
        val strSHARequestphrase = AppUtils.SHACreation(
            mContext, mActivity, deviceId,
            mContext?.getString(R.string.fort_sdk_token)!!,
            bean.merchantIdentifier, bean.accessCode,
            bean.apiRequestUrl3D, "EGP",
            bean.phrase, "EGP"
        )
        // If the signature or the token request comes back null, nothing further happens and no
        // request is posted.
        if (strSHARequestphrase != null) {
            val sdkTokenRes = AppUtils.tokenRequest(
                strSHARequestphrase, deviceId,
                mContext?.getString(R.string.fort_sdk_token)!!,
                bean.merchantIdentifier, bean.accessCode,
                bean.apiRequestUrl3D, "EGP", "EGP"
                , mContext, mActivity
            )


            if (sdkTokenRes != null) {

                currency =
                    mPreferencesManager.currencyType
                // The callback is kept on mCallBackItem before the request is posted so the
                // response can reach it.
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
     * Builds the handler for the SDK token response. On success it works out the charges and opens
     * FortPaymentActivity; on error it shows the server message.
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
                    // The base amount comes from mmJsonObject, not from the response. If the field
                    // is missing, the catch below only logs, and the user sees no dialog.
                    val finalamt = mmJsonObject!!.getDouble("finalAmount")

                    if (!jsonObject.isNull("sdk_token")) {
                        val sdkToken = jsonObject.getString("sdk_token")
                        if (sdkToken.isNotEmpty()) {
                            // Only the first charge entry is used. With none, both charges stay 0.
                            if (paymentGatewayBean.transactionCharges != null && paymentGatewayBean.transactionCharges!!.isNotEmpty()) {
                                val transactionChargesItem =
                                    paymentGatewayBean.transactionCharges!![0]
                                // Percent charges scale with the amount; any other type uses a
                                // fixed value in user currency. Example: amount 200 at 2 percent
                                // gives 4, and a cap of 3 lowers it to 3.
                                transactionCharge =
                                    if (transactionChargesItem.chargeType == "Percent")
                                        finalamt * transactionChargesItem.chargeValue / 100
                                    else transactionChargesItem.transctionChargeInUserCurrency

                                if (transactionCharge > transactionChargesItem.cardChargesMaxCapping) {
                                    transactionCharge =
                                        transactionChargesItem.cardChargesMaxCapping
                                }

                                // Markup follows the same rule with its own cap. Example: 1
                                // percent of 200 gives 2, below a cap of 5.
                                pgCharge =
                                    if (transactionChargesItem.pgMarkupValueType == "Percent")
                                        finalamt * transactionChargesItem.pgMarkupValue / 100
                                    else transactionChargesItem.pgMarkupValue

                                if (pgCharge > transactionChargesItem.pgMarkupMaxCapping) {
                                    pgCharge = transactionChargesItem.pgMarkupMaxCapping
                                }

                            }

                            val couponTransCharge =
                                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon

                            // A coupon may add an extra convenience charge, given as a percentage of the final amount
                            if (couponTransCharge > 0 && couponTransCharge < 100) {
                                val couponCharge = couponTransCharge * finalamt / 100
                                (Application.context!!.applicationContext as Application).extraConvenienceChargeOfCoupon_valve =
                                    couponCharge
                                transactionCharge += couponCharge
                            }

                            // The charge label is hidden first and shown again below only if
                            // either charge is positive.
                            findViewById<CustomFontTextView>(R.id.paymentftrtransactionAdded).visibility = View.GONE

                            // A zero or negative charge is forced to 0, so it never lowers the
                            // total.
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
                            // "pgcharge" carries the transaction charge, including any coupon
                            // charge, and "pgmarkup" carries the markup.
                            bundle.putDouble("pgcharge", transactionCharge)
                            bundle.putDouble("pgmarkup", pgCharge)

                            bundle.putBoolean("ispricelock", isPriceLockSel)
                            bundle.putDouble(
                                "pricelockamt",
                                priceLockAmount
                            )

                            bundle.putDouble("maxtrans", maxtrans)

                            // The airline code stays empty when there is no outbound segment;
                            // otherwise it comes from the first one.
                            var airlinecode = ""

                            if (mflightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                                airlinecode = mflightsBeans!!.outBoundflightDetails[0].airV!!
                            }

                            bundle.putString("airlinecode", airlinecode)

                            bundle.putString("ccavenuecoupon", couponCode)
                            bundle.putBoolean("iscouponapply", misCouponApplied)
                            // couponPrice and the display total must parse as numbers. Otherwise
                            // the catch below swallows the error and no navigation happens.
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
                            // A blank token is treated the same as a missing one: an error dialog
                            // is shown with its email image hidden.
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
             * On an error response the pay-now button is restored before the server message is
             * shown.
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
        // This runs outside the try, so a null or empty credential list throws instead of being
        // caught.
        val paymentGatewayRes: PaymentGatewayCredentialsItem = paymentGatewayBeanList.paymentGatewayCredentials!!.get(0)

        try {
            findViewById<ProgressBar>(R.id.paymentProgressBar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.paymentpaynowtext).visibility = View.VISIBLE

            // The time and card type are recorded when the Visa Checkout dialog is opened.
            pgResponseDate = Date()

            pgCardType = paymentGatewayBeanList.cardType!!

            // The same amount is passed as both the price and the total, with 0.0 between them.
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
        // Every caught failure below shows a toast and restores the pay-now button. Other
        // exception types are not caught here.
        try {
            val mbundle = Bundle()
            mbundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
            // All three Samsung Pay entry points build the same partner info from the stage
            // service id.
            val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), mbundle)
            val manager = PaymentManager(mContext, partnerInfo)

            // The order id is "APP", then the session key with underscores removed, then
            // "FLGSPAY", then the PNR. This fails if the session key is null.
            val randomNum1 = "APP" + Constants.sessionKey1()!!.replace("_", "")+"FLGSPAY"+pnrID

            val paymentInfo = makeCustomSheetPaymentInfo(currency, convertedAmt, randomNum1)
            // The listener gets the manager, currency and amount so it can continue the payment
            // flow.
            manager.startInAppPayWithCustomSheet(paymentInfo, transactionListener(manager, currency, convertedAmt))
        } catch (e: NullPointerException) {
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
            // A malformed amount string surfaces here.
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
        val mbundle = Bundle()
        mbundle.putString("PartnerServiceType", AppUtils.SPAY_INAPP_PAYMENT)
        val partnerInfo = PartnerInfo(mContext!!.getString(R.string.samsungpay_stage_service_id), mbundle)
        val spaySdk = SamsungPay(mContext, partnerInfo)

        spaySdk.activateSamsungPay()
    }

}
