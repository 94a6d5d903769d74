package com.app.rehlat.hotels.payment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.MaterialRippleLayout
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelConvenienceFeeModel
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.payment.utils.EWalletTransactionUtil
import com.app.rehlat.payment.view.CCAvenueView
import com.app.rehlat.presenters.hotelbookinginfo.HotelBookingInfoView
import com.app.rehlat.ui.BaseActivity
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.util.Locale
import org.json.JSONObject

/**
 * Hotel payment screen. It reads the booking prepared by the previous screen, shows the amount and
 * hotel summary, and lists the payment gateways that can be used for this booking.
 */
class HotelsPaymentLayoutActivity : BaseActivity(), HotelPaymentInfoView, HotelBookingInfoView, CCAvenueView {

    private var mSamsungPayStatus: String? = null
    private var mSamsungPayErrorcCode: Int? = null

    private lateinit var hotelCode: String
    private var hotelBookingId: String? = null
    private var encryptedBookingId: String? = null
    private var difSec: Long = 0
    private var isWalletChecked: Boolean = false
    private var karamAmt: Double = 0.toDouble()
    private var couponPrice: String = ""
    private var roomCount: Int = 0
    private var userName: String? = null
    private var travellersList: ArrayList<AdultBean> = ArrayList()

    /**
     * for visacheckout
     */
    private var mVisaDiscountAmount: Double = 0.00
    private var mVisaCheckoutMessage: String? = null

    /**
     * for bankoffer
     */
    private var mIsBankOffer: Boolean = false
    private var isBankOfferApplied: Boolean = false
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String = ""
    private var mBankOfferCouponMsg: String = ""
    private var mBankOfferCode: String? = null
    private var bankOfferBinSeries: String? = null

    private var mIsVisaCheckoutOffer: Boolean = false
    private var misCouponApplied: Boolean = false
    private var couponCode: String = ""
    private var mActualAmount: Double = 0.0
    private var mAfterDiscountFromBaseFare: Double = 0.0
    private var mmadaBinSeriesList: List<String>? = null
    private var addOnAmount: Double = 0.0
    private lateinit var hotelAddons: ArrayList<AddOn>

    /**
     *  for All Payemnt gateways
     */
    private var currency: String = ""
    private var convertedAmt: String = ""

    private var phoneNumber: String? = null
    private var emailAddress: String? = null

    private var roomerFlexEnabled: Boolean? = false
    private var roomerFlexPrice: Double? = 0.0
    private var roomName: String = ""

    private var partialAmountFinal: Double = 0.0

    private var paymentOpiton: Int = 0

    private var totalAmountPayablePrice: TextView? = null
    private var totalAmountPayablePriceCurrency: TextView? = null

    /**
     * For  Check-details Title Values
     */
    private lateinit var hotelName: String
    private var payLaterDeadline: String = ""
    private var isPayLater: Boolean = false
    private var mmJsonObject: JSONObject? = null
    private var supplierId: String? = null
    private var originalPrice: Double = 0.0
    private var finalPrice: Double = 0.0

    private var checkoutSucssessMsgLayout: LinearLayout? = null
    private var hotelConvenienceFeeModel: HotelConvenienceFeeModel? = null
    private var hotelPropertyFee: HotelPropertyFee? = null

    private var mmPaymentGateWayBeen: List<PaymentGateWayBean>? = null
    private lateinit var checkoutCallBackListener: CallBackUtils.HotelCheckoutCallBackListener
    private lateinit var visaCheckoutCallBackListener: CallBackUtils.VisaCheckoutCallBackListener
    private lateinit var finalAmountCallbackListener: CallBackUtils.FinalAmountCallbackListener
    private lateinit var paymentGatewayCallBackListener: CallBackUtils.HotelPaymentGatewayCallBackListener
    private lateinit var ccAvenueCallBackListener: CallBackUtils.CCAvenueCallBackListener
    private var filteredPaymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var gateWayListView: RecyclerView? = null
    private var paymentGateWayAdapter: RecyclerPaymentGatewayAdapter? = null
    private var mContext: Context? = null
    private var httpConnectionManager: HttpConnectionManager? = null

    /**
     * Reads the booking bundle, fills the price, hotel and traveller views, sets up the
     * payment gateway list and its adapter, and wires the click listeners.
     */
    override fun init() {

        val intentBundle = intent
        try {
            var taxandFees = 0.0
            var bundle: Bundle? = null
            if (intentBundle != null && intent.extras != null) {
                val bundleDataId = intentBundle.getIntExtra("bundleData", -1)
                // The intent carries only an integer key under "bundleData", with -1 when it is
                // absent. The full bundle is fetched from HotelsPassingPaymentDataIPC with that
                // key.
                bundle = HotelsPassingPaymentDataIPC.get().getLargeData(bundleDataId)
                // A string template turns a missing "hotelname" into the text "null" rather than
                // leaving hotelName null.
                hotelName = "${bundle.getString("hotelname")}"
                difSec = bundle.getLong("res_time")
                mmadaBinSeriesList = bundle.getStringArrayList("madaBinSeriesList")

                if (bundle.getSerializable("hotel_property_fee") != null) {
                    hotelPropertyFee = bundle.getSerializable("hotel_property_fee") as HotelPropertyFee
                }

                if (bundle.getSerializable("hotel_addons") != null) {
                    hotelAddons =
                        bundle.getSerializable("hotel_addons") as ArrayList<AddOn>
                }

                // The bundle must hold "hotel_addons". Otherwise hotelAddons is still
                // uninitialised here, reading it throws, and the outer catch skips the rest of
                // init. Add-ons priced 5.0 and 12.5 give addOnAmount 17.5.
                for (addOn in hotelAddons) {
                    this.addOnAmount += addOn.price
                }

                mmJsonObject = JSONObject(bundle.getString("payment_pnrjson"))
                // A failure reading these ids is only logged and setup goes on. hotelBookingId is
                // still required to be non-null when the adapter is built below.
                try {
                    hotelCode = mmJsonObject!!.getString("hotelCode")
                    hotelBookingId = mmJsonObject?.getString("hotelBookingId")
                    // org.json isNull is true both for an absent key and for a JSON null, so
                    // encryptedBookingId stays null in either case.
                    if (!mmJsonObject!!.isNull("encryptedHotelBookingId"))
                        encryptedBookingId = mmJsonObject?.getString("encryptedHotelBookingId")
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                // getDouble throws if "totalAmount" is missing or not numeric, and the outer catch
                // then abandons the rest of init.
                setPayLaterText(mmJsonObject!!.getDouble("totalAmount"))

                isPayLater = bundle.getBoolean("is_paylater")
                payLaterDeadline = bundle.getString("paylater_deadline")!!

                // The payment type radio group is hidden in both branches. Only the pay-later
                // block's visibility depends on isPayLater.
                if (isPayLater) {
                    findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = RelativeLayout.VISIBLE
                    findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = RadioGroup.GONE
                    handelingPayLater()
                } else {
                    findViewById<RelativeLayout>(R.id.payLaterLayout).visibility = RelativeLayout.GONE
                    findViewById<RadioGroup>(R.id.paymentTypeRadioGroup).visibility = RadioGroup.GONE
                }

                /**
                 * Samsung pay
                 */
                mSamsungPayErrorcCode = bundle.getInt("samsungPayErrorCode", 0)
                mSamsungPayStatus = bundle.getString("samsungPayStatus")

                /**
                 * Bank Offer
                 */
                mIsBankOffer = bundle.getBoolean("isBankOfferAvail", false)
                // The applied flag starts out equal to availability, so an available bank offer
                // counts as applied when the screen opens.
                isBankOfferApplied = mIsBankOffer
                // The non-null assertions on "bankOfferCouponMsg", "bankOfferCouponCurrency" and
                // "couponcode" make these keys mandatory. A missing one throws into the outer
                // catch.
                mBankOfferCouponMsg = bundle.getString("bankOfferCouponMsg")!!

                bankOfferCouponAmount = bundle.getDouble("bankOfferCouponAmount", 0.0)

                bankOfferCouponCurrency = bundle.getString("bankOfferCouponCurrency")!!
                if (bankOfferCouponCurrency == null) {
                    bankOfferCouponCurrency = mPreferencesManager.getDisplayCurrency()
                }

                mmPaymentGateWayBeen =
                    bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>

                bankOfferBinSeries = bundle.getString("bankofferbinseries")


                /**
                 * for visa checkout
                 */
                mAfterDiscountFromBaseFare = bundle.getDouble("originalFare", 0.0)


                mIsVisaCheckoutOffer = bundle.getBoolean("isvisacheckouthotel", false)
                misCouponApplied = bundle.getBoolean("isCouponApplied", false)
                couponCode = bundle.getString("couponcode")!!
                // The field keeps "couponprice" as text for the adapter, e.g. 12.5 becomes "12.5".
                // The local couponPrice read later shadows it and keeps the Double for
                // onPayNowClick.
                couponPrice = bundle.getDouble("couponprice", 0.0).toString()
                mVisaCheckoutMessage = bundle.getString("visacheckoutMessage")

                supplierId = bundle.getString("supplierId")
                userName = bundle.getString("username")
                mBankOfferCode = bundle.getString("bankoffercouponcode")
                mActualAmount = bundle.getDouble("originalPassingPrice", 0.0)
                mVisaDiscountAmount = bundle.getDouble("visaDisCountAmount", 0.0)
                emailAddress = bundle.getString("paymentemail")
                phoneNumber = bundle.getString("phonenumber")
                roomerFlexEnabled = bundle.getBoolean("roomerflexenabled", false)
                roomerFlexPrice = bundle.getDouble("roomerflexprice", 0.0)

                partialAmountFinal = bundle.getDouble("partialAmountFinal", 0.0)
                paymentOpiton = bundle.getInt("payment_option", 0)


                roomCount = bundle.getInt("hotelroomcount", 0)
                // An absent room name becomes an empty string, so the adapter never receives null
                // here.
                roomName = bundle.getString(Constants.BundleKeys.ROOM_NAME, "")

                val hotelRoodMdgAvb = bundle.getString("hotelimageurl")
                val hotelTitle = bundle.getString("hotelname")
                val rating = bundle.getInt("rating", 0)
                val bookingdate = bundle.getString("bookingdate")
                val supplierType = bundle.getString("hotel_supplier_type")
                isWalletChecked = bundle.getBoolean("isKaramCashApplied", false)
                karamAmt = bundle.getDouble("walletamount", 0.0)
                val couponPrice = bundle.getDouble("couponprice", 0.0)
                taxandFees = bundle.getDouble("taxfees", 0.0)
                finalPrice = bundle.getDouble("finalprice", 0.0)
                originalPrice = bundle.getDouble("originalFare", 0.0)
                travellersList =
                    bundle.getSerializable("travellerslist") as @JvmSuppressWildcards ArrayList<AdultBean>
                hotelConvenienceFeeModel = bundle.getSerializable("hotelConvenienceFeeModel") as HotelConvenienceFeeModel


                val mArrow = findViewById<ImageView>(R.id.imagearrow)
                mArrow.setColorFilter(Color.parseColor("#1e1c66"))


                val reviewsRatingbar: RatingBar = findViewById(R.id.reviewsRatingbarpaymentlayout)
                val mHotleRopmNumber = findViewById<TextView>(R.id.hotelnametext)
                mHotleRopmNumber.text = hotelTitle
                reviewsRatingbar.rating = rating.toFloat()

                findViewById<TextView>(R.id.checkincheckouttext).text = bookingdate

                AppUtils.glideImageLoadMethod(
                    mContext,
                    hotelRoodMdgAvb,
                    findViewById(R.id.hotelimage),
                    R.mipmap.hotel_image_default
                )


                // FB Analytics In initiate checkout

                var mLoggerPayment: AppEventsLogger? = null
                // The logger is created only when mContext is set. Without it, the
                // initiated-checkout event below is silently skipped.
                mContext?.let {
                    mLoggerPayment = AppEventsLogger.newLogger(it)
                }

                val params = Bundle()
                // Check-in and check-out dates are sent to the analytics event in "yyyy-MM-dd"
                // form.
                params.putString(
                    "fb_checkin_date",
                    Constants.getArabicPaymentDatetoStringHotel(
                        "yyyy-MM-dd",
                        mPreferencesManager.hotelCheckInDate
                    )
                )
                params.putString(
                    "fb_checkout_date",
                    Constants.getArabicPaymentDatetoStringHotel(
                        "yyyy-MM-dd",
                        mPreferencesManager.hotelCheckOutDate
                    )
                )
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "hotel")
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mPreferencesManager.branchHotelCode)
                params.putString("fb_city", mPreferencesManager.searchedHotelCityName)
                params.putString("fb_region", mPreferencesManager.searchedHotelCityName)
                params.putString("fb_country", mPreferencesManager.searchedHotelCountryName)
                params.putInt("fb_num_adults", mPreferencesManager.hotelAdultCount)
                params.putInt("fb_num_children", mPreferencesManager.hotelChildCount)
                mLoggerPayment?.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, params)


                val goToPayment: MaterialRippleLayout = findViewById(R.id.gotopayment)
                // The click handler captures supplierType, the Double couponPrice and taxandFees
                // as read during this setup.
                goToPayment.setOnClickListener {
                    onPayNowClick(
                        this@HotelsPaymentLayoutActivity,
                        supplierType,
                        couponPrice,
                        taxandFees,
                        it
                    )
                }
            }

            // This and everything below also runs when the intent has no extras. In that case the
            // booking fields keep their defaults.
            totalAmountPayablePrice = findViewById(R.id.totalAmountPayablePrice)
            totalAmountPayablePriceCurrency = findViewById(R.id.totalAmountPayablePriceCurrency)

            checkoutSucssessMsgLayout = findViewById(R.id.checkoutSucssessMsgLayout)

            findViewById<View>(R.id.webviewPaymenttermsconditons).setOnClickListener {
                AppUtils.termsConditions(
                    mContext
                )
            }

            try {
                /**
                 * Current Primary payment Amount
                 */

                //Checking current language Arabic or English to display the price accordingly
                val totalamountreqpayment: StringBuilder = StringBuilder()

                var currencyType = ""

                // Payable total = original fare + add-ons + convenience fee, with the fee taken as
                // 0.0 when no fee model was passed. Example: 100.0 + 17.5 + 2.5 = 120.0.
                totalamountreqpayment.append(
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        (originalPrice + addOnAmount) + (hotelConvenienceFeeModel?.convenienceAmount
                            ?: 0.0)
                    )
                )
                // Arabic shows the amount before the Arabic currency name. Other languages show
                // the currency code before the amount.
                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    totalamountreqpayment.append(" ")
                    // The Arabic currency name comes from the first currency bean whose code
                    // matches the booking currency, ignoring case. If none matches, currencyType
                    // stays empty.
                    for (i in (mContext?.applicationContext as Application).getCurrencyBeanList()) {
                        if (i.currency.equals(
                                mmJsonObject?.getString("currency"),
                                ignoreCase = true
                            )
                        ) {
                            currencyType = i.currency_Arb
                            break
                        }
                    }
                } else
                    currencyType = mmJsonObject!!.getString("currency")

                totalAmountPayablePriceCurrency?.text = currencyType

                if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                )
                    totalAmountPayablePrice?.text =
                        totalamountreqpayment.toString() + " " + currencyType
                else totalAmountPayablePrice?.text =
                    currencyType + " " + totalamountreqpayment.toString()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            gateWayListView = findViewById(R.id.gateWayListView)
            val layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL, false
            )

            gateWayListView?.layoutManager = layoutManager

            // Gateways are first filtered against the mada and CCAvenue retry states, the mada BIN
            // list, the Samsung Pay status and finalPrice. The result is then sorted by display
            // order.
            var mPaymentGateWayBean = EWalletTransactionUtil()
            filteredPaymentGateWayBeanList = mPaymentGateWayBean.filterPaymentGateways(
                mmPaymentGateWayBeen!!,
                mPreferencesManager.flightsMadaTryAgainStatus,
                mPreferencesManager.ccAvenueTryAgainStatus,
                mPreferencesManager,
                mmadaBinSeriesList,
                mSamsungPayStatus,
                null,
                finalPrice,
                0.0
            )

            mPaymentGateWayBean = EWalletTransactionUtil()
            filteredPaymentGateWayBeanList =
                mPaymentGateWayBean.sortByDisplayOrderExpandableList(
                    filteredPaymentGateWayBeanList!!,
                    true
                )


            // The first gateway is expanded and preselected when it is a card gateway
            for (i in filteredPaymentGateWayBeanList!!.indices) {
                // Only the first gateway after sorting is touched. It is expanded and preselected
                // only when its card type is one of the listed card gateways, compared
                // case-insensitively. Every other entry keeps its flags from the bean list.
                if (i == 0) {
                    filteredPaymentGateWayBeanList!![i].isSlideDown =
                        (filteredPaymentGateWayBeanList!![i].cardType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("ccavenue", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("tap", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("MyFatoorah", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("mada", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals("mada_tap", ignoreCase = true) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals("mada_myfatoorah", ignoreCase = true))

                    // The selection flag uses the same card-type test as the expansion flag, so
                    // the first entry is either both expanded and selected or neither.
                    filteredPaymentGateWayBeanList!![i].isCardTypeSelected =
                        (filteredPaymentGateWayBeanList!![i].cardType.lowercase(Locale.ENGLISH)
                            .equals("checkout", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("ccavenue", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("tap", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals("MyFatoorah", ignoreCase = true) ||
                                filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                    Locale.ENGLISH
                                )
                                    .equals(
                                        "mada",
                                        ignoreCase = true
                                    ) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals(
                                "mada_tap",
                                ignoreCase = true
                            ) || filteredPaymentGateWayBeanList!![i].cardType.lowercase(
                                Locale.ENGLISH
                            ).equals(
                                "mada_myfatoorah",
                                ignoreCase = true
                            ))
                }
            }



            // The adapter gets the JSON "totalAmount" as text, falling back to "0.0" when there is
            // no JSON. mContext, mVisaCheckoutMessage, hotelBookingId, httpConnectionManager and
            // emailAddress must all be non-null at this point. If any is null, the outer catch
            // leaves the list without an adapter. Neither mContext nor httpConnectionManager is
            // assigned in this method.
            paymentGateWayAdapter = RecyclerPaymentGatewayAdapter(
                mContext!!,
                mActivity,
                0,
                mmJsonObject?.getString("totalAmount") ?: "0.0",
                filteredPaymentGateWayBeanList!!,
                currency,
                convertedAmt,
                false,
                mIsBankOffer,
                bankOfferCouponAmount,
                mBankOfferCouponMsg,
                bankOfferCouponCurrency,
                checkoutCallBackListener, finalAmountCallbackListener, visaCheckoutCallBackListener,
                mAfterDiscountFromBaseFare,
                mIsVisaCheckoutOffer,
                misCouponApplied
                , paymentGatewayCallBackListener
                , mVisaCheckoutMessage!!
                , hotelBookingId!!,
                mCallBackItem,
                httpConnectionManager!!,
                findViewById<CustomFontTextView>(R.id.paymentpaynowtext),
                findViewById<ProgressBar>(R.id.paymentProgressBar),
                emailAddress!!,
                couponCode,
                couponPrice,
                ccAvenueCallBackListener,
                bankOfferBinSeries,
                hotelCheckoutPaymentCallBack(),
                roomCount,
                roomName,mmPaymentGateWayBeen!!
            )


            // Setting the adapter only after the first-entry flags are set means the list's first
            // draw already shows the preselected gateway.
            gateWayListView?.adapter = paymentGateWayAdapter

            findViewById<TextView>(R.id.travellerdetailstext)
                .setOnClickListener { travellersListDialog() }

        } catch (e: Exception) {
            // Any failure above is only printed. The screen is left set up as far as the failing
            // step reached.
            e.printStackTrace()
        }
    }

}
