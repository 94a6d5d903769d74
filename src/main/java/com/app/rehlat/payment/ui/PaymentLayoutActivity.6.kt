package com.app.rehlat.payment.ui

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.payment.view.PaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject

/**
 * Payment screen that shows the total payable and the list of payment gateways for a flight
 * booking. All of its state comes from a bundle passed through PassingPaymentDataIPC.
 */
class PaymentLayoutActivity : BaseActivity(), PaymentInfoView {


    private var mIsVisaCheckoutOffer: Boolean = false
    private var mVisaCheckoutMessage: String? = null
    private var mVisaDiscountAmount: Double = 0.0
    private var mmadaBinSeriesList: List<String>? = null
    private var misCouponApplied: Boolean = false
    private var finalAmount: Double = 0.0
    private var finalAmountToPricedialog: Double = 0.0
    private var mmJsonObject: JSONObject? = null
    private var transactionAmout: Double = 0.0
    private var mBankOfferCode: String? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var isTransactionAdded: Boolean = false
    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private var userName: String = ""
    private var totalAmountPayablePrice: TextView? = null
    private var fareDiffernce: Double = 0.0
    private var supplierId: String? = null
    private var isWhatsAppOpted: Boolean = false
    private var whatsAppAmount: Double = 0.0
    private var phoneNumber: String? = null
    private var emailAddress: String? = null
    private var cancellationFee: Double = 0.0
    private var itinaryChangeFee: Double = 0.0
    private var mCfarAmt: Double = 0.0
    private var mBrbCurrency: String = ""
    private var mBrbAmount: Double = 0.0
    private var onlineCheckin: Boolean = false
    private var onlineCheckinAmt: Double = 0.0
    private var isItPaynow: Boolean = false
    private var totalPriceInfoVm: JSONObject? = null
    private var seatSelectionAvail: Boolean = false
    private var pgResponseTime: Int = 0
    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int = 0
    private var additionalBgPrice: Double = 0.0
    private var additionalBg: String = ""
    private var mActualAmount: Double = 0.0
    private var mJsonObject: JSONObject? = null
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponCurrency: String? = null
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var bicStr: String? = null
    private var isFireBaseFareJump: String = ""
    private var couponType: String? = null
    private var currency: String? = null
    private var gateWayListView: RecyclerView? = null
    private var mBankOfferCouponMsg: String? = null
    private var mContext: Context? = null
    private var mIsBankOffer: Boolean = false
    private var mflightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var pnr: String? = null
    private var pnrID: String? = null
    private var checkoutPaymentGatewayBean: PaymentGateWayBean = PaymentGateWayBean()
    private var reviewBookingPrice: String = ""
    private var couponPrice: String = ""
    private var travellersList: ArrayList<AdultBean> = ArrayList()
    private var couponCode: String = ""

    /**
     * Copies every booking value from the IPC bundle into fields, then builds the UI. Absent keys
     * leave the defaults: 0.0, false, "" or null.
     */
    private fun gettingValuesFromIntent() {
        var mFlightsSearchResultsBean: ArrayList<AllAirlineBean>? = null
        if ((mContext!!.applicationContext as Application)
                .getAllAirlines() != null
        ) {
            mFlightsSearchResultsBean =  (mContext!!.applicationContext as Application)
                .getAllAirlines() as ArrayList<AllAirlineBean>
        }
        // The route info is drawn even when Application holds no airline list, in which case null
        // is passed.
        displayingSelectedRouteInfo(mFlightsSearchResultsBean)
        if (intent != null && intent.extras != null) {
            val keyID = intent.getIntExtra("bundleData", -1)
            // The bundle is fetched from PassingPaymentDataIPC by the integer key in the intent.
            // Without it the screen has no fare or gateway data, so the activity finishes at once.
            val bundle: Bundle? = PassingPaymentDataIPC.get().getLargeData(keyID)
            if (bundle == null) {
                finish()
                return
            }
            if (bundle!!.getString("trans_amt") != null) {

                transactionAmout = bundle.getDouble("trans_amt")
                // A zero or negative amount leaves isTransactionAdded false.
                if (transactionAmout > 0)
                    isTransactionAdded = true
            }
            if (bundle.getString("bicstr") != null) {
                bicStr = bundle.getString("bicstr")
            }
            if (bundle.getStringArrayList("madaBinSeriesList") != null) {
                mmadaBinSeriesList = bundle.getStringArrayList("madaBinSeriesList")
            }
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
            // The fare-jump flag defaults to FirebaseConstants.NO when the key is absent.
            isFireBaseFareJump =
                bundle.getString("isFireBaseFareJump", FirebaseConstants.NO)
            misCouponApplied = bundle.getBoolean("isCouponApplied", false)
            // The coupon code and type are read only when a coupon is flagged as applied.
            // Otherwise couponCode stays "" and couponType stays null.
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
            // This bean comes from stored preferences, not from the bundle.
            // fillingUiFromBundleData writes into it.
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
            // Travellers are taken from Application only when its list is non-empty. The read must
            // come before the reset below, which replaces the shared list with a new empty one.
            if ((applicationContext as Application).appTravellersList != null) {
                if ((applicationContext as Application).appTravellersList.size > 0) {
                    travellersList =
                        (applicationContext as Application).appTravellersList as ArrayList<AdultBean>
                }
            }

            (applicationContext as Application).appTravellersList = ArrayList<AdultBean>()

            fareDiffernce = bundle.getDouble("faredifference", 0.0)
            // The gateway list is cast directly to ArrayList of PaymentGateWayBean. Later code
            // dereferences it with !!.
            mmPaymentGateWayBeen =
                bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>
            if (bundle.getString("supplierId") != null) {
                supplierId = bundle.getString("supplierId")
            }
            if (bundle.getString("username") != null) {
                userName = bundle.getString("username") ?: ""
            }
            // This runs last because it reads fields set above, such as mJsonObject,
            // mmPaymentGateWayBeen and bankOfferCouponCurrency.
            fillingUiFromBundleData(bundle)
        }
    }

    /**
     * Fills the price, PNR and gateway views from the parsed JSON and the fields set in
     * gettingValuesFromIntent.
     */
    private fun fillingUiFromBundleData(bundle: Bundle) {

        // This parses the same "payment_pnrjson" text as mJsonObject into a separate JSONObject.
        // Currency and the price-dialog amount are read from this one.
        if (bundle.getString("payment_pnrjson") != null) {
            mmJsonObject = JSONObject(bundle.getString("payment_pnrjson")!!)
        }

        // When no bank offer currency was passed, the user's display currency is used.
        if (bankOfferCouponCurrency == null) {
            bankOfferCouponCurrency = mPreferencesManager.displayCurrency
        }

        // If "pnr" or "pnrId" is missing, getString throws. The exception is printed and the field
        // keeps its previous value.
        try {
            pnr = mJsonObject?.getString("pnr")
            pnrID = mJsonObject?.getString("pnrId")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Total price info is parsed only when the key exists and is not JSON null. The parsed
        // value is stored on mflightsBeans, which is read from preferences earlier.
        if (!mJsonObject!!.isNull(FlightsApiConstants.RESPONSE_TOTALPRICEINFO)) {
            mflightsBeans!!.pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean =
                PaymentInfoUtils(mContext!!).pnrFarejumpparseTotalPriceInfoVMBean(
                    mJsonObject!!.getJSONObject(FlightsApiConstants.RESPONSE_TOTALPRICEINFO),
                    mPreferencesManager
                )
        }
        WebEngage.get().analytics()
            .screenNavigated(WebEngageConstantKeys.ScreenNavigatedKeys.FLIGHTS_PG)

        // If several gateways have card type "checkout" (any case), the last one wins. If none
        // match, the default PaymentGateWayBean is kept.
        for (i in 0 until mmPaymentGateWayBeen!!.size) {
            if (mmPaymentGateWayBeen!![i].getCardType()
                    .equals("checkout", ignoreCase = true)
            ) {
                checkoutPaymentGatewayBean = mmPaymentGateWayBeen!![i]
            }
        }


        // The OneSignal tag key ends with a space, so the lookup needs that exact text. deleteTags
        // is called only when the tag is present.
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
        // finalAmountToPricedialog stays 0.0 when the key is absent or JSON null.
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
            // For Arabic, the currency code is matched case-insensitively against currencyBeanList
            // to get its Arabic label. With no match, currencyStr stays empty.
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
            // finalAmount is parsed from a string. A missing key or non-numeric text throws, which
            // skips settingFinalAmountPayable, and the error is only printed.
            finalAmount = mJsonObject!!.getString("finalAmount").toDouble()
            settingFinalAmountPayable(currencyStr, finalAmount)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        gateWayListView = findViewById<RecyclerView>(R.id.paymentGatewaysList)
        val layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        // The layout manager is attached before the gateway list is prepared, because RecyclerView
        // lays out no items without one.
        gateWayListView?.layoutManager = layoutManager

        preparingPaymentGatewaysList()

    }
}
