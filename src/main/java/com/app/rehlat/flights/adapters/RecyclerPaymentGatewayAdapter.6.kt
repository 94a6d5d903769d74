package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.PaymentGatewayCredentialsItem
import com.app.rehlat.networklayer.RetrofitApi
import com.app.rehlat.payment.dto.CRD
import com.app.rehlat.utils.NetworkUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject

class RecyclerPaymentGatewayAdapter :
    RecyclerView.Adapter<RecyclerPaymentGatewayAdapter.ViewHolder> {

    internal var publicKey: String? = null

    internal var pnrId: String? = null

    private var walletTransactions: Double = 0.00

    private val mCcAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener?

    internal val mHttpGetRehlatPGCheckoutPaymentCallBack: CallBackUtils.HttpGetRehlatPGCheckoutPaymentCallBack?
    internal var mGetCheckOutFailedStatusListener: CallBackUtils.GetCheckOutFailedStatusListener? =
        null


    private var mIsTransactionApplicableWallet = false

    fun setTransactionApplicableWallet(isTransactionApplicableWallet: Boolean) {
        mIsTransactionApplicableWallet = isTransactionApplicableWallet
    }

    fun setWalletAmount(isTransactionApplicableWallet: Double) {
        walletTransactions = isTransactionApplicableWallet
    }

    internal var pnrJsonObject: JSONObject? = null
    internal val mContext: Context?
    internal val mActivity: Activity?

    internal var mIsBankOffer = false
    internal var bankOfferApplied = false

    internal val mBankOfferCouponAmt: Double
    private val mBankOfferCouponMsg : String?
    private var mBankOfferCouponCurrency : String? = null

    internal fun rehlatPgFailNextPaymentGateway(
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean,
        mViewHolder: ViewHolder?,
        year: String,
        month: String,
        enteredCardType: String,
        pnrId: String
    ) {
        // Fallback dispatch compares cardType case-insensitively. Any type other than tap,
        // checkout or ccavenue does nothing.
        if (tapCheckoutPaymentGateWayBeen.cardType.equals("tap", true)) {
            mViewHolder?.let {
                mContext?.let { mContext1 -> tapTokenGeneration(it, year, month, mContext1,tapCheckoutPaymentGateWayBeen,enteredCardType) }
            }
        } else if (tapCheckoutPaymentGateWayBeen.cardType.equals(
                "checkout",
                true
            )
        ) {
            // Handler() binds to the calling thread's Looper, so this must be called on a thread
            // that has one. The checkout request starts 600 ms later.
            Handler().postDelayed({
                // paymentGatewayCredentials must be non-null here. An empty list skips the request
                // without any callback, and only the first entry is used.
                if (!tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
                    // publicKey is stored on the adapter before the request starts, so it holds
                    // the last checkout credential used.
                    publicKey =
                        tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.get(0).accessCode

                    mViewHolder?.let {
                        // pnrJsonObject and the first credential's mobileUrl must be non-null, or
                        // the !! throws inside the delayed runnable.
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
            // mViewHolder must be non-null for the ccavenue path. Dashes are stripped, so
            // "1234-5678" becomes "12345678".
            crd.cardNumber = mViewHolder!!.numberField.text.toString().replace("-", "")
            crd.month = month
            crd.year = year
            crd.cvv = mViewHolder.cvvField.text.toString()
            // The listener must be non-null. The plain card fields go to it without tokenisation.
            mCcAvenueCallBackListener!!.callCCAvenuePayment(crd, tapCheckoutPaymentGateWayBeen)
        }
    }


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
        // Only a four-digit year is cut to its last two digits, for example "2027" becomes "27".
        // Any other length is sent unchanged.
        if (myear.length == 4) {
            myear = myear.substring(2, myear.length)
        }
        jsonObject.put("exp_year", myear)
        jsonObject.put("cvc", cvv)
        jsonObject.put("name", "test")
        val newStr = jsonObject.toString()
        // The resource key is the fallback. The first credential's accessCode replaces it when the
        // list is non-empty, and that accessCode must then be non-null.
        var accessCode = mContext.getString(R.string.tab_key)
        if (tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials != null && !tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
            accessCode =
                tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.get(0).accessCode!!

        }
        // The card data is encrypted by the page script before the token request
        mViewHolder.flightsPaymentGatewayWebView.evaluateJavascript("javascript:TxEncrypt(" + JSONObject.quote(accessCode) + "," + JSONObject.quote(newStr) + ");") { s ->
            if (s != null && !s.equals("null", true) && s.length > 0) {
                // Runs only when the script returned a non-empty result other than the literal
                // "null"; otherwise the token-failure listener is notified and no request is sent.
                try {
                    if (tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials != null && !tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!!.isEmpty()) {
                        val paymentGatewayCredentialsBean: PaymentGatewayCredentialsItem =
                            tapCheckoutPaymentGateWayBeen.paymentGatewayCredentials!![0]
                        val cardJsonObject = JsonObject()
                        val jsonObject11 = JsonObject()
                        // evaluateJavascript hands back a JSON-encoded value, so a string result
                        // is placed here still wrapped in its quotes. The body sent is
                        // {"card":{"crypted_data": s}}.
                        jsonObject11.addProperty("crypted_data", s)

                        cardJsonObject.add("card", jsonObject11)

                        // The timeout resource must parse as a Long. Otherwise
                        // NumberFormatException reaches the outer catch and the flow stops
                        // silently.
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

                        // If the merchant identifier is null or no Retrofit client could be built,
                        // nothing is sent and no failure callback fires.
                        if (mercid != null && apiInterface != null) {
                            try {
                                val call = apiInterface.tapTicketApiCall(cardJsonObject, mercid)
                                // bankOfferApplied is passed as its value at this moment. Later
                                // changes do not reach this callback.
                                call?.enqueue(
                                    getTapTokenCallBack(
                                        mViewHolder, pnrId,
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
                tokenGenerationFailedCallbackListener.tokenGenerationFailed()
            }
        }
    }

    internal val tokenGenerationFailedCallbackListener: CallBackUtils.TokenGenerationFailedCallbackListener

    private fun clearAllFields(mViewHolder: ViewHolder) {
        mViewHolder.name.setText("")
        mViewHolder.numberField.setText("")
        mViewHolder.cvvField.setText("")
        mViewHolder.monthYearField.setText("")
    }


    internal fun getHttpRehlatPGCallback(
        pnrId: String?,
        mViewHolder: ViewHolder?,
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean?,
        year: String,
        month: String,
        enteredCardType: String
    ): CallBackUtils.HttpRehlatPGCallback {
        // Only a Status of "success", in any case, counts as paid. Any other status or an error
        // JSON moves on to the next gateway, which needs pnrId to be non-null.
        return object : CallBackUtils.HttpRehlatPGCallback {
            override fun setSuccessResponse(mjsonObject: JSONObject?) {
                // A response without "Status" makes getString throw. The catch then ends the flow
                // without trying another gateway.
                try {
                    if (mjsonObject != null && mjsonObject.getString("Status")
                            .equals("success", true)
                    ) {

                        // The label keeps the server's casing, so "Success" becomes
                        // "rehlatpg_Success".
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
        return HttpGetInstalmentDetailsByBankNameCallBack(
            paymentGateWayBean,
            this,
            viewHolder
        )
    }

    private fun configureWebEngageCart1Keys(
        tapCheckoutPaymentGateWayBeen: PaymentGateWayBean,
        cardType: String
    ) {
        val analytics = WebEngage.get().analytics()
        val eventdata = HashMap<String, Any>()
        // pnrId and the gateway cardType must be set before this event is tracked, or the !!
        // throws.
        eventdata[WebEngageConstantKeys.FlightPGSelected.BOOKINGID] = pnrId!!
        eventdata[WebEngageConstantKeys.FlightPGSelected.PGNAME] =
            tapCheckoutPaymentGateWayBeen.cardType!!
        eventdata[WebEngageConstantKeys.FlightPGSelected.PGID] =
            tapCheckoutPaymentGateWayBeen.id
        eventdata[WebEngageConstantKeys.FlightPGSelected.CARDTYPE] = cardType
        // The application context must be the app's Application class or the cast throws.
        // Nationality is added only when it is non-null.
        if ((mContext!!.applicationContext as Application).userNationality != null) {
            eventdata[WebEngageConstantKeys.FlightCart2.nationality] =
                (mContext!!.applicationContext as Application).userNationality
        }
        analytics.track(
            WebEngageConstantKeys.FlightPGSelected.FLIGHTPGSELECTED,
            eventdata
        )
    }

    /**
     * When an offer is applied, the success line is shown and the failed line hidden. Otherwise
     * the whole offer block is hidden.
     */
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
            // In Arabic the amount comes before the currency. In other languages the currency
            // comes first.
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

    /**
     * The visibility rules match setBankOfferMsg, and only the message text differs.
     */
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

    /**
     * This uses mIsBankOffer, not bankOfferApplied. The else branch leaves the success layout's
     * visibility unchanged.
     */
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
        // Arguments follow GetHttpTokenXCallback's constructor order, which differs from this
        // method's parameter order.
        return GetHttpTokenXCallback(mJsonObject, isbankoffer,this,cardNumber,year,month,cardType, paymentGateWayCredentialsBean,mViewHolder,pnrId,enteredCardType)
    }
}
