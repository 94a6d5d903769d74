package com.app.rehlat.hotels.payment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.Adapter.HotelTravellerItemAdapter
import com.app.rehlat.hotels.payment.model.PayLaterHotelInfo
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Scanner

import org.json.JSONObject

// Pay-later payment screen: reads the booking data passed in, fills the pay-later details and totals,
// and sets up the payment gateway list and its adapter.
class HotelsPaymentLaterActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView {

    private var totalAmountPayablePrice: TextView? = null
    private var totalAmountPayablePriceCurrency: TextView? = null
    private var checkoutSucssessMsgLayout: LinearLayout? = null

    // Payment Integrator
    private var gateWayListView: RecyclerView? = null

    private var finalPrice = 0.00
    private var originalPrice = 0.00
    private var mmPaymentGateWayBeen : List<PaymentGateWayBean>? = null
    private var mContext: Context? = null
    private var isPayLater: Boolean? = null
    private var payLaterDeadline = ""
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var mmJsonObject: JSONObject? = null

    // Samsung Pay
    private var mSamsungPayErrorcCode: Int? = null
    private var mSamsungPayStatus: String? = null

    // Bank Offer
    private var mIsBankOffer = false
    private var bankOfferCouponAmount = 0.0
    private var bankOfferBinSeries: String? = null

    private var mAfterDiscountFromBaseFare = 0.0
    private var mIsVisaCheckoutOffer: Boolean = false
    private var misCouponApplied: Boolean = false
    private var mVisaCheckoutMessage: String? = null
    private var supplierId: String? = null
    private var userName: String? = null
    private var mBankOfferCode: String? = null
    private var mActualAmount = 0.0

    private var emailAddress: String? = null
    private var phoneNumber: String? = null

    private var mmadaBinSeriesList: List<String>? = null
    private var mVisaDiscountAmount = 0.0

    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null

    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null
    private var addOnsPrice: Double = 0.0

    private var couponCode:String = ""
    private var travellersList: ArrayList<AdultBean> = ArrayList<AdultBean>()
    private var couponPrice:String = ""
    private var bankOfferCouponCurrency:String = ""
    private var mBankOfferCouponMsg:String = ""
    private var currency:String = ""
    private var convertedAmt:String = ""
    private var roomerFlexEnabled:Boolean? = false
    private var roomerFlexPrice:Double? = 0.0
    private var roomCount: Int = 0
    private var roomName: String = ""
    /**
     * These lateinit listeners must be assigned before init; reading an unassigned one throws and
     * is caught by the outer catch.
     */
    private lateinit var checkoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener
    private lateinit var visaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private var hotelBookingId: String? = null
    private var httpConnectionManager: HttpConnectionManager? = null

    override fun init() {
        try {
            var paymentCurrency = ""
            //Receiveing the datafrom the bundle
            if (intent != null && intent.extras != null) {

                //__________________Read all the received data from intent and initialize_______________

                val dataPassed = HotelsPassingPaymentDataIPC.get().getLargeData(intent.getIntExtra("bundleData",-1))

                mmadaBinSeriesList = dataPassed.getStringArrayList("madaBinSeriesList")

                // Any failure from here on in this block aborts the rest of init, because only the
                // outer catch handles it.
                mmJsonObject = JSONObject(dataPassed.getString("payment_pnrjson"))
                // getString throws if primaryEmail is absent, unlike the optional hotelBookingId
                // read below.
                mPreferencesManager.travellerMail = mmJsonObject!!.getString("primaryEmail")

                try {
                    // A missing hotelBookingId is only logged and leaves the field null. The
                    // gateway adapter below still needs it to be non-null.
                    hotelBookingId = (mmJsonObject?.getString("hotelBookingId"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                isPayLater = dataPassed.getBoolean("is_paylater")
                // With !!, a missing key throws and jumps to the outer catch, skipping everything
                // after it, including the gateway list. The same holds for the other !! reads
                // below.
                payLaterDeadline = dataPassed.getString("paylater_deadline")!!
                mSamsungPayErrorcCode = dataPassed.getInt("samsungPayErrorCode", 0)
                mSamsungPayStatus = dataPassed.getString("samsungPayStatus")

                // Bank Offer
                mIsBankOffer = dataPassed.getBoolean("isBankOfferAvail", false)
                mBankOfferCouponMsg = dataPassed.getString("bankOfferCouponMsg")!!
                bankOfferCouponAmount = dataPassed.getDouble("bankOfferCouponAmount", 0.0)
                bankOfferCouponCurrency = dataPassed.getString("bankOfferCouponCurrency")!!
                // An empty offer currency falls back to the user's display currency.
                if(bankOfferCouponCurrency.length == 0){
                    bankOfferCouponCurrency = mPreferencesManager.displayCurrency
                }
                // The gateway list must be present; a null bundle value makes this cast throw.
                mmPaymentGateWayBeen = dataPassed.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>
                bankOfferBinSeries = dataPassed.getString("bankofferbinseries")
                mAfterDiscountFromBaseFare = dataPassed.getDouble("originalFare", 0.0)
                mIsVisaCheckoutOffer = dataPassed.getBoolean("isvisacheckouthotel", false)
                misCouponApplied = dataPassed.getBoolean("isCouponApplied", false)
                couponCode = dataPassed.getString("couponcode")!!
                // Stored as the Double's text form, so 5 becomes "5.0".
                couponPrice = dataPassed.getDouble("couponprice", 0.0).toString()
                mVisaCheckoutMessage = dataPassed.getString("visacheckoutMessage")

                supplierId = dataPassed.getString("supplierId")
                userName = dataPassed.getString("username")
                mBankOfferCode = dataPassed.getString("bankoffercouponcode")
                mActualAmount = dataPassed.getDouble("originalPassingPrice", 0.0)
                mVisaDiscountAmount = dataPassed.getDouble("visaDisCountAmount",0.0)

                emailAddress = dataPassed.getString("paymentemail")
                phoneNumber = dataPassed.getString("phonenumber")

                roomerFlexEnabled = dataPassed.getBoolean("roomerflexenabled",false)
                roomerFlexPrice = dataPassed.getDouble("roomerflexprice",0.0)
                roomCount = dataPassed.getInt("hotelroomcount",0)
                roomName = dataPassed.getString(Constants.BundleKeys.ROOM_NAME,"")

                // The same couponprice key is kept as a Double for the review click, separate from
                // the string field above.
                val couponprice = dataPassed.getDouble("couponprice", 0.0)
                val taxfees = dataPassed.getDouble("taxfees", 0.0)
                finalPrice = dataPassed.getDouble("finalprice", 0.0)
                // originalFare is also stored in mAfterDiscountFromBaseFare. Only this copy is
                // overwritten for pay-later bookings.
                originalPrice = dataPassed.getDouble("originalFare", 0.0)
                travellersList = dataPassed.getSerializable("travellerslist") as ArrayList<AdultBean>
                // The fee model is only cast when present; otherwise it stays null.
                if(dataPassed.getSerializable("hotelConvenienceFeeModel")!= null){
                    hotelConvenienceFeeModel = dataPassed.getSerializable("hotelConvenienceFeeModel") as HotelConvenienceFeeModel //fees module
                }

                // The same booking JSON is parsed again so Gson can map it onto PayLaterHotelInfo.
                var jsonObject_1 =JSONObject(dataPassed.getString("payment_pnrjson").toString())

                val bookingResponse = Gson().fromJson(jsonObject_1.toString(), PayLaterHotelInfo::class.java)

                // mContext must already be set before init; it is dereferenced with !! throughout.
                val id = mContext!!.getString(R.string.hotel_bookingid) + " " + bookingResponse.id

                findViewById<AppCompatTextView>(R.id.pmtLaterHotelBookingId).text = id

                // With an empty image URL nothing is loaded and the layout's own image stays.
                if (bookingResponse.imageUrl.isNotEmpty()){
                    AppUtils.glideImageLoadMethod(mContext,bookingResponse.imageUrl,
                            findViewById(R.id.paylaterHotleImageview),R.mipmap.hotel_image_default)

                }
                findViewById<CustomFontTextView>(R.id.pmtlaterHotelName).text =
                        bookingResponse.name
                findViewById<CustomFontTextView>(R.id.pmtLaterHotelLocation).text =
                        bookingResponse.location
                if (bookingResponse.rating.isNotEmpty()) {
                    var rat =bookingResponse.rating
                    // Delimiting on every non-digit run makes nextInt read the first whole number
                    // in the rating, so "4 Stars" gives 4 and "3.5" gives 3. No digits, or a
                    // number too big for an Int, throws a NoSuchElementException subtype and the
                    // bar falls back to 0.
                    val s = Scanner(rat).useDelimiter("[^0-9]+")
                    if (s != null) {
                        try {
                            findViewById<RatingBarSvg>(R.id.pmtLaterHotelRatingbar).setRating(s.nextInt().toFloat())

                        }catch (e:NoSuchElementException){
                            var s=e.message
                            findViewById<RatingBarSvg>(R.id.pmtLaterHotelRatingbar).setRating(0.0f)
                        }
                    }
                }

                // Booking dates arrive as yyyyMMdd and are shown as a short month name and day.
                findViewById<AppCompatTextView>(R.id.pmtLaterCheckinDate).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(bookingResponse.dateFrom,"yyyyMMdd","MMM dd")
                findViewById<AppCompatTextView>(R.id.pmtLaterCheckoutDate).text = Constants.getEngRequiredTimeFormatDefaultLocaleCheckin(bookingResponse.dateTo,"yyyyMMdd","MMM dd")

                findViewById<RecyclerView>(R.id.hotelTravellersRecycle).layoutManager =
                        LinearLayoutManager(
                                mContext,
                                LinearLayoutManager.VERTICAL,
                                false
                        )
                findViewById<RecyclerView>(R.id.hotelTravellersRecycle).adapter =
                        HotelTravellerItemAdapter(
                                mContext!!,
                                bookingResponse.roomList
                        )

                val fromdate=HotelConstants.getParseFormattoDate(bookingResponse.dateFrom,"yyyyMMdd")
                var todate=HotelConstants.getParseFormattoDate(bookingResponse.dateTo,"yyyyMMdd")
                val nights = AppUtils.getDiffBetDates(fromdate,todate)
                // The count shown is the date difference minus one. The plural label is used only
                // when that is 2 or more; 1, 0 or less get the singular label. For example, a
                // difference of 3 shows "2 nights".
                if(nights.toInt()-1>1){
                    val nightsstr = mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(nights.toInt()-1) + " " + mContext!!.getString(R.string.nights)
                    findViewById<CustomFontTextView>(R.id.pmtLaterPriceForNights).text = nightsstr
                }else{
                    val nightsstr = mContext!!.getString(R.string.price_for) + " " + AppUtils.formatNumber(nights.toInt()-1) + " " + mContext!!.getString(R.string.night)
                    findViewById<CustomFontTextView>(R.id.pmtLaterPriceForNights).text = nightsstr
                }

                for (addon in bookingResponse.addOns){
                    // This adds onto the field's current value rather than resetting it, so
                    // running init again would count the add-ons twice. An empty list keeps it at
                    // 0.0.
                    addOnsPrice += addon.price
                }

                findViewById<MaterialRippleLayout>(R.id.mReviewPaylaterClick).setOnClickListener {
                    // The lambda reads the finalPrice field when tapped, not when this listener is
                    // set, so it carries the pay-later override made further down.
                    setHotelPaylaterInfoBundle(couponprice,taxfees,finalPrice, bookingResponse)
                }


            }

            //__________________passes the total Amount to the Midpage____________________
            totalAmountPayablePrice = findViewById<View>(R.id.totalAmountPayablePrice) as TextView
            totalAmountPayablePriceCurrency = findViewById<View>(R.id.totalAmountPayablePriceCurrency) as TextView
            checkoutSucssessMsgLayout = findViewById<View>(R.id.checkoutSucssessMsgLayout) as LinearLayout

            findViewById<View>(R.id.webviewPaymenttermsconditons).setOnClickListener({
                AppUtils.termsConditions(mContext)
            })
            // Failures while building the amount text are only logged here, so the gateway list
            // below is still set up.
            try {
                val price = StringBuilder()


                /* Value is shifting from string to integer on the next column..
                        * Just Like  OMN  1825   if Language is Arabic      */
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    /* If it is partial payment, then original amount minus partial paid amount*/
                    if(mmJsonObject?.getBoolean("is_paylater") == true){
                        // Remaining due is totalAmount minus partial_amount, except payment_option
                        // 2, which counts nothing as paid. For example, totalAmount "100.000" with
                        // partial_amount "30.000" shows 70.000, while option 2 shows 100.000.
                        val originalfare = mmJsonObject!!.getString("totalAmount").toDouble()
                        val paidamount = if(mmJsonObject!!.getInt("payment_option")==2){
                            0.0
                        }else{
                            mmJsonObject!!.getString("partial_amount").toDouble()
                        }
                        price.append(AppUtils.decimalFormatAmountWithTwoDigits(mContext, (originalfare - paidamount)))
                        // This replaces the bundle's finalprice and originalFare with the
                        // remaining due. The gateway filter below and the review click read
                        // finalPrice after this point.
                        finalPrice = (originalfare - paidamount)
                        originalPrice = (originalfare - paidamount)
                    }else{
                        val originalfare = mmJsonObject?.getString("totalAmount")
                        // In this branch finalPrice and originalPrice keep their bundle values;
                        // only the text shows totalAmount.
                        price.append(if (originalfare != null) AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalfare.toDouble()) else null)
                    }


                    price.append(" ")
                    // The currency label starts empty. If no app currency matches the booking
                    // currency, the total shows without a currency label.
                    paymentCurrency = ""
                    // Arabic label of the first currency matching the booking currency
                    for (currencyBean in (mContext!!.applicationContext as Application).currencyBeanList) {
                        if (currencyBean.currency.equals(mmJsonObject?.getString("currency"), ignoreCase = true)) {
                            // The first match wins. Matching ignores case, and the Arabic label is
                            // shown instead of the code.
                            paymentCurrency = currencyBean.currency_Arb
                            break
                        }
                    }

                } else {
                    /* If it is partial payment, then original amount minus partial paid amount*/
                    if(mmJsonObject?.getBoolean("is_paylater") == true){
                        val originalfare = mmJsonObject!!.getString("totalAmount").toDouble()
                        val paidamount = if(mmJsonObject!!.getInt("payment_option")==2){
                            0.0
                        }else{
                            mmJsonObject!!.getString("partial_amount").toDouble()
                        }
                        price.append(AppUtils.decimalFormatAmountWithTwoDigits(mContext, (originalfare - paidamount)))
                        finalPrice = originalfare - paidamount
                        originalPrice = originalfare - paidamount
                    }else{
                        val originalfare = mmJsonObject?.getString("totalAmount")
                        price.append(if (originalfare != null) AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalfare.toDouble()) else null)
                    }

                    // Outside Arabic, the raw currency code from the booking JSON is shown.
                    paymentCurrency = mmJsonObject!!.getString("currency")

                }

                if (totalAmountPayablePriceCurrency != null) {
                    totalAmountPayablePriceCurrency!!.text = paymentCurrency
                }
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (totalAmountPayablePrice != null) {
                        // In Arabic the amount comes before the currency; otherwise the currency
                        // leads, as in "KWD 70.000".
                        totalAmountPayablePrice!!.text = price.toString() + " " + paymentCurrency
                    }
                } else {
                    if (totalAmountPayablePrice != null) {
                        totalAmountPayablePrice!!.text = paymentCurrency + " " + price
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            gateWayListView = findViewById<View>(R.id.lst_payment_indicator) as RecyclerView
            val gateWaylayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            gateWayListView?.layoutManager = gateWaylayoutManager
            val eWalletTransactionUtil = EWalletTransactionUtil()
            // finalPrice is the remaining due for pay-later bookings and the bundle value
            // otherwise, so the gateway filter sees the amount still to pay.
            filteredPaymentGateWayBeanList = eWalletTransactionUtil.filterPaymentGateways(mmPaymentGateWayBeen!!,
                    mPreferencesManager.flightsMadaTryAgainStatus, mPreferencesManager.ccAvenueTryAgainStatus, mPreferencesManager, mmadaBinSeriesList,
                    mSamsungPayStatus, null, finalPrice , 0.0)

            //_________________ Checkout and CCAvenue gateways start expanded and selected.
            for (i in filteredPaymentGateWayBeanList!!.indices) {
                // cardType must be non-null for every filtered gateway, or this loop throws into
                // the outer catch.
                filteredPaymentGateWayBeanList!![i].slideDown = filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
                filteredPaymentGateWayBeanList!![i].isCardTypeSelected = filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("checkout", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType!!.lowercase(Locale.ENGLISH).equals("ccavenue", ignoreCase = true)
            }

            // mVisaCheckoutMessage, hotelBookingId, httpConnectionManager and emailAddress must be
            // non-null here. A null throws, is caught by the outer catch, and leaves the gateway
            // list without an adapter. "0.0" is used only when mmJsonObject is null.
            paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(mContext!!,mActivity,0, mmJsonObject?.getString("totalAmount") ?: "0.0",filteredPaymentGateWayBeanList!!,currency,convertedAmt, false, mIsBankOffer, bankOfferCouponAmount, mBankOfferCouponMsg, bankOfferCouponCurrency, checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener, mAfterDiscountFromBaseFare, mIsVisaCheckoutOffer, misCouponApplied, paymentGatewayCallBackListener,mVisaCheckoutMessage!!,hotelBookingId!!,
                    mCallBackItem,httpConnectionManager!!,findViewById(R.id.paymentpaynowtext),findViewById(R.id.paymentProgressBar), emailAddress!!,couponCode, couponPrice, ccAvenueCallBackListener, bankOfferBinSeries, hotelCheckoutPaymentCallBack(), roomCount, roomName, mmPaymentGateWayBeen!!)
            gateWayListView?.adapter = paymentGateWayAdapter

        } catch (e: Exception) {
            // Any uncaught failure above leaves the screen partly filled, without the gateway
            // list.
            e.printStackTrace()
        }

    }

}
