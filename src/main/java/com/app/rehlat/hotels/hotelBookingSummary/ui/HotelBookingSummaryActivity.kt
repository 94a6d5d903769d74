package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelOffersAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenter
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Date
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {
    private var supplierName: String? = null
    private var isKaramCashApplied: Boolean = false
    private var onBackPressEnable: Boolean? = true
    private var isForPartialAmount: Boolean = false
    private var isForCardDetails: Boolean = false
    private var mCountry: ArrayList<Country> = ArrayList()
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray()
    private var mPhoneNumberUtil = PhoneNumberUtil.getInstance()
    private var isVisaCheckoutHotel: Boolean = false
    private var visaDisCountAmount: Double = 0.0
    private var isBankOfferAvail: Boolean = false
    internal var callbackItem: CallBackItem? = null
    private var bankOfferCouponAmount: Double = 0.0
    private var preferencesManager: PreferencesManager?=null
    var partialDisplayJSONObject: JSONObject = JSONObject();
    private var samsonPayStatus: String? = null
    private var samsonPayErrorCode: Int = 0
    private var madaBinSeriesList: ArrayList<String>? = null
    var isPayLater: Boolean = false
    private lateinit var nationality: Country
    private var payLaterDeadLine: String = ""
    private var roomerFlex: Double = 0.0
    private var rehlatMoney: Double = 0.0
    /**
     * This is the default until another value is assigned.
     */
    private var freeOnNonRefundable: String = "NonRefundable"
    private var percentage: Double = 0.0
    private var taxedFees: Double = 0.0
    private var couponKaramPlusPoints: String = "0"
    private var couponKaramPointsExpiryDays: String = "0"
    private var bankOfferCouponCode: String = ""
    var checkedToggle = false
    private var bankOfferBinSeries: String = ""
    private var bankOfferCouponCurrency: String = ""
    private var bankOfferCouponMsg: String = ""
    private var hotelOffersRemoteConfig: HotelOffersRemoteConfig? = null
    private var supplierType = ""
    private var addOnsPrice = 0.0
    private var cityName = ""
    private var couponType = ""
    private var encryptionCode = ""
    private var gender = "Male"
    private var TAG = "HotelBookingSummaryActivity"


    /**
     * This is captured once when the activity object is created, not when the screen is shown.
     */
    val currentime = Date().time
    private var checkoutTime: String? = null
    private var checkingTime: String? = null
    private var intialBookingIDLoadingTime: Date? = null
    private var initialBookingLoadingTime: Date? = null
    private var originalCountry: Country? = null
    private var mLastEnteredPhone: String? = null

    private var isSrpCoupon = true
    private var isEmailAnalytics: Boolean = false
    private var isPhoneNamAnalytics: Boolean = false


    var payment_option = 0
    var partial_amount = 0.0
    var partialAmountFinal: Double = 0.0

    private var addOsList: ArrayList<AddOn> = ArrayList()

    private var travellersHashMap: HashMap<Int, HotelAdultBean>? = null

    lateinit var homeScreenViewModel: HomeScreenViewModel

    private var summaryPresenter: SummaryPresenter? = null

    private var rateRooms: ArrayList<Rate> = ArrayList()

    private var selectedRooms: ArrayList<Room> = ArrayList()

    private var totalAmount: Double = 0.0
    private var finalAmount: Double = 0.0
    private var finalPrice: Double = 0.0
    private var couponAmt: Double = 0.0

    private var hotelName: String = ""

    private var hotelAddress: String = ""
    private var supplierId: String = ""

    private var checkingDate: String = ""

    private var checkoutDate: String = ""

    var roomType: String = ""


    private var hotelImageUrl: String = ""
    private var rateCommentsStr: String = ""

    private var couponApplyAttempt = false
    private var couponCode: String = ""

    private var hotelCheckRates: HotelCheckRates? = null

    private var isCouponApplied: Boolean = false

    private var hotelPropertyFee: HotelPropertyFee? = null

    
    internal var httpConnectionManager: HttpConnectionManager? = null

    private var hotelCode: String = ""

    private var hotelRating: Int = 0

    private var userName: String = ""

    private var mContext: Context? = null

    private var viscountMessage: String = ""
    /**
     * The countdown starts at 1200 seconds, which is 20 minutes, and ticks every intervalSeconds,
     * which is 1 second.
     */
    private var totalSeconds: Long = 1200

    private var intervalSeconds: Long = 1

    private var roomerFlexRTResponse: JSONObject? = null


    var roomFare: Double = 0.0
    private var saveBookingJson: JSONObject = JSONObject()

    private var saveCouponDataJson: JSONObject = JSONObject()
    private var isDataModified: Boolean = false

    private var isContinueClicked: Boolean = false

    private var hotelPmtDialogJsonObject: JSONObject? = null

    private var activityactiveornot: Boolean = false

    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()

    private var hotelPmtDialogGateWaysOriginal: List<PaymentGateWayBean> = ArrayList()

    private var sourceType: String = ""

    private var comingFromProfileScreen: Boolean = true

    private var roomerFexToke: String? = null
    private var roomerFlexEnable: Boolean? = false

    private var amenitiesListSir = ""
    private var countryCode = ""
    private var travellerInformationDAO: TravellerInformationDAO? = null
    private var originalFare: Double = 0.0
    private var userUnslectedRm: Boolean = false
    var couponDiscountAmount: String = ""
    private var hotelsOffers: ArrayList<HotelOffersRemoteConfig> = arrayListOf()
    private var hotelOffersRemoteConfigPosition: Int? = null
    private var couponWalletPointValue = 0.0
    private var karaAmt: Double = 0.0
    private var hotelOffersAdapter: HotelOffersAdapter? = null
    var payLaterDeadline: String = ""
    var couponCodeResponse: String = ""

    private val contryListner: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            // A null country throws here. getCountryListener instead ignores null.
            nationality = country!!;
            // The Egypt nationality preference is set for "eg" in any case and cleared for every
            // other country. The field error is reset on each selection.
            if (country.countryISO.equals("eg", true))
                mPreferencesManager.hotelsNationalityEgSelect(true)
            else
                mPreferencesManager.hotelsNationalityEgSelect(false)
            findViewById<TextInputLayout>(R.id.nationalityTextInput).error = null
        }
    }

    private var getCountryListener: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            if (country != null) onCountrySelect(country)
        }
    }

    // Tracks the e-mail once, resets the phone field style and stores the entered number
    private var mOnPhoneChangedListener: OnPhoneChangedListener = OnPhoneChangedListener { phone ->
        if ("${findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text}".isNotEmpty() && !isEmailAnalytics) {
            HotelGoogleTracking().emailIDTracking(
                googleAnalyticsTracker, mPreferencesManager,
                "${findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text}".trim()
            )
            // The e-mail is tracked at most once for this activity instance. The phone flag is
            // cleared on every change so the number can be tracked again.
            isEmailAnalytics = true
        }
        isPhoneNamAnalytics = false
        // Edits made after Continue mark the form as modified. The same happens when a local
        // coupon is applied.
        if (isContinueClicked)
            isDataModified = true
        // The normal field style is restored only once at least three digits are entered.
        if (phone.length >= 3) {
            mContext?.let {
                findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background =
                    ContextCompat.getDrawable(it, R.drawable.edit_text_normal_background)
                findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#767676"))
            }
        }
        // Every keystroke is saved as the previous booking phone number, including partial input.
        mPreferencesManager.setHotelPreviousBookingPhoneNumber(phone)
        try {
            var phoneNumber = phone
            if (originalCountry != null) {
                // The number is prefixed with the selected country's code because parse is called
                // with a null region. It then needs a number in international form or it throws.
                phoneNumber = "${originalCountry?.countryCodeStr}$phoneNumber"
            }
            // This is stored before parsing, so it is kept even when parsing fails.
            mLastEnteredPhone = phoneNumber
            val number: Phonenumber.PhoneNumber = mPhoneNumberUtil.parse(phoneNumber, null)
            val list = mCountriesMap.get(number.countryCode)
            // Country code 1 is shared by several countries, so the first three digits of the
            // national number are checked as an area code against CANADA_CODES.
            if (list != null && number.countryCode == 1) {
                val nationalNumber = number.nationalNumber.toString()
                if (nationalNumber.length >= 3) {
                    val areaCode = nationalNumber.substring(0, 3)
                    if (PaymentInfoUtils(mContext!!).CANADA_CODES.contains(areaCode)) {
                        for (country in list) {
                            if (country.priority == 1) break
                        }
                    }
                }
            }
        } catch (e: NumberParseException) {
        }
    }


    private fun couponApplyPreCheck() {
        // The code is taken as typed, without trimming, so surrounding spaces take part in the
        // match below.
        couponCode = "${findViewById<AppCompatEditText>(R.id.et_coupon_code).text}"

        val emailValidation = ValidationUtils.emailValidation(mContext!!, findViewById<AppCompatEditText>(R.id.travellerEmailEditText))
        val phoneNumber = "${findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text}".trim()

        val isValidMobile = ValidationUtils.isValidMobile(mContext!!, findViewById<AppCompatEditText>(R.id.phoneNumberEditText))


        // The checks run in this order: email, then empty phone, then phone format. Only the first
        // failing field gets an error and focus.
        if (!emailValidation) {
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).error = getString(R.string.emailValidation)
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).requestFocus()
        } else if (phoneNumber.isEmpty()) {
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error = getString(R.string.thisFieldIsRequired)
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
        } else if (!isValidMobile) {
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error = getString(R.string.enter_valid_mobile_number)
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
        } else if (couponCode.equals(hotelCheckRates!!.couponCode, true)) {

            // The discount is computed from finalPrice before the selected add-on prices are
            // added, so add-ons are never discounted.
            couponAmt = calculateSrpDiscount(finalPrice)
            var addOnsTotalPrice = 0.0
            for (addOnPrice in addOsList) {
                if (addOnPrice.isSelected) addOnsTotalPrice += addOnPrice.price
            }

            // finalPrice is overwritten in place. Example: price 100.0, SRP discount 10.0, and
            // selected add-ons of 5.0 and 3.0 give 100 - 10 + 8 = 98.0.
            finalPrice = finalPrice - (couponAmt) + (addOnsTotalPrice)
            isCouponApplied = true
            isSrpCoupon = true
            if (isContinueClicked)
                isDataModified = true
            showFinalAmount()

        } else {
                // Any code other than the SRP coupon is sent through the coupon-apply request
                // instead of being discounted locally.
                prepareJsonReqForCouponApply()
        }

        // The offer is marked unapplied when any contact check fails or when the SRP coupon was
        // applied locally. When the request path runs, it is left as is.
        if (!(emailValidation && phoneNumber.isNotEmpty() && isValidMobile) || couponCode.equals(hotelCheckRates!!.couponCode, true)) {
            // An empty URL is passed when no offer config is set.
            showOfferRemovedImage(hotelOffersRemoteConfig?.offerImgUrl?:"")
            hotelOffersRemoteConfig?.isApplide=false
        }
    }


    private val showingCancellationCallback =
        object : com.app.rehlat.hotels.callbacks.CallBackUtils.ShowingCancellationCallback {
            override fun showingCancellationPolicyDialog(policyList: List<String>) {
                showingCancellationDialog(policyList)
            }
        }

}
