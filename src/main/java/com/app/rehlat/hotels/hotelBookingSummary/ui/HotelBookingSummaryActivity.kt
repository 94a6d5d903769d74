/*
 * Drives the traveller-details and price-summary step of a hotel booking. onCreate calls
 * updateDetails, which calls init, which calls getIntentAndSetValues and then initViews. Along the
 * way it reads the check-rates object, room selection and add-ons, fills the contact form and
 * footer total, and starts a 20-minute countdown. Coupon, add-on and wallet changes update the
 * shared fields originalFare, taxedFees, couponAmt and rehlatMoney, which calculateFinalAmt turns
 * into the total that showFinalAmount displays. The continue button validates the form, builds the
 * save-booking JSON and sends it through the summary presenter. setSuccessResponse then packs a
 * bundle for the payment screen, using the gateway list that setPaymentGatwaySuccessResponse
 * stored earlier.
 */
package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.RatingBarSvg
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AutoScrollViewPager.CirclePageIndicator
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernHotelsTracking
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.CustomPhoneNumberFormattingTextWatcher
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.utils.GPSTracker
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.AppUtils as HotelAppUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.common.utils.HotelsPassingPaymentDataIPC
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Age
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.home.dto.SearchModel
import com.app.rehlat.hotels.hotelBookingSummary.adapter.AddOnsAdapter
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelOffersAdapter
import com.app.rehlat.hotels.hotelBookingSummary.adapter.HotelRoomGroupsAdapter
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelAdultBean
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelRoomGroupModel
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryInteractorImpl
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenter
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryPresenterImpl
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.adapter.HotelCancellationPolicyRecyclerAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.hotels.io.HttpConnectionManager
import com.app.rehlat.hotels.payment.HotelsPaymentLayoutActivity
import com.app.rehlat.hotels.payment.model.bookingdetails.MyBookingDetails
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoInteractorImpl
import com.app.rehlat.hotels.payment.presenter.karam.HotelPaymentInfoPresenterImpl
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelCouponDialog
import com.app.rehlat.hotels.utils.HotelExpediaFareDialog
import com.app.rehlat.ui.BaseActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.singular.sdk.Singular
import com.webengage.sdk.android.WebEngage
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Scanner
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Booking summary screen for a hotel stay. It shows the stay and room summary and the guest form,
 * and it receives add-on, coupon and payment-info callbacks through the interfaces it implements.
 *
 * Traveller-details and price-summary step of a hotel booking. It collects contact details,
 * validates them and prepares the booking save request.
 *
 * Booking summary screen: chooses pay now or pay later, partial or card-details payment, add-ons,
 * coupons and contact details, and reports them to WebEngage.
 */
class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {
    /**
     * Supplier label taken from the intent extra hotel_supplier_type; it is only passed on to the
     * fare breakdown dialog and the payment bundle, while price branching reads
     * hotelCheckRates.supplierName instead.
     */
    private var supplierName: String? = null
    private var isKaramCashApplied: Boolean = false
    /**
     * Gate read by onBackPressed, which only leaves the screen when this is true; hideProgress,
     * hideProgressHotelCoupon and the error paths set it back to true.
     */
    private var onBackPressEnable: Boolean? = true
    /**
     * Set true by setPaymentGatwaySuccessResponse when at least one gateway supports partial
     * payment; the pay-now radio branch then shows the first pay-later row and preselects it.
     */
    private var isForPartialAmount: Boolean = false
    /**
     * Set true when any gateway supports card-details payment; its row is preselected only when no
     * partial-amount gateway exists.
     */
    private var isForCardDetails: Boolean = false

    /***country code data****/
    private var mCountry: ArrayList<Country> = ArrayList()
    /**
     * Countries grouped by numeric calling code, so several countries sharing one code sit in one
     * list; AsyncCountryInitTask fills it on a background thread, so it can still be empty while
     * the user types the first digits.
     */
    private var mCountriesMap: SparseArray<java.util.ArrayList<Country>> =
        SparseArray()
    /**
     * Parses the typed number in the phone listener, which prefixes the selected calling code so
     * that the country can be resolved from the number.
     */
    private var mPhoneNumberUtil = PhoneNumberUtil.getInstance()
    private var isVisaCheckoutHotel: Boolean = false
    /**
     * Receives the coupon discount value when the apply-coupon reply has a positive discount, and
     * is forwarded unchanged in the payment bundle.
     */
    private var visaDisCountAmount: Double = 0.0
    /**
     * True while the applied coupon is a bank offer. In that state the wallet checkbox refuses to
     * be checked and isCouponApplied stays false, so the save request sends the zeroed coupon
     * block.
     */
    private var isBankOfferAvail: Boolean = false
    /**
     * Holds the bin-series HTTP callback, which callBinSeriesApiForMada assigns right before it
     * posts the request.
     */
    internal var callbackItem: CallBackItem? = null
    private var bankOfferCouponAmount: Double = 0.0
    /**
     * A second preferences handle next to the inherited mPreferencesManager. It is assigned in
     * onCreate before updateDetails runs, because init and initViews read it for traveller mail,
     * login status and profile phone.
     */
    private var preferencesManager: PreferencesManager?=null
    /**
     * Remote-config payment settings; its Amount entry is the partial-payment percentage copied
     * into partial_amount.
     */
    var partialDisplayJSONObject: JSONObject = JSONObject();
    /**
     * Wallet status parsed in onCreate from a string of the form status or status:code; both parts
     * are forwarded in the payment bundle.
     */
    private var samsonPayStatus: String? = null
    private var samsonPayErrorCode: Int = 0
    /**
     * Card bin prefixes from the bin-series response; replaced by a new list on each successful
     * reply and forwarded to the payment screen.
     */
    private var madaBinSeriesList: ArrayList<String>? = null
    /**
     * Read from the save-booking reply and forwarded as is_paylater; separate from the radio
     * choice held in payment_option.
     */
    var isPayLater: Boolean = false
    /**
     * Set only by the nationality dialog listener; the EG-domain save request reads its ISO code,
     * so the continue handler first requires the nationality field to be filled.
     */
    private lateinit var nationality: Country
    /**
     * Deadline taken from the first rate and reformatted to dd MMM yy, hh:mm aa in onCreate for
     * the confirmation texts. It is distinct from payLaterDeadline, which comes from the
     * save-booking reply.
     */
    private var payLaterDeadLine: String = ""
    /**
     * Flex cover amount. It is added by calculateFinalAmt and by the wallet request total, and
     * subtracted in the coupon request total.
     */
    private var roomerFlex: Double = 0.0
    /**
     * Wallet balance from karamPointsSuccess; calculateFinalAmt subtracts it only while
     * rehlatMoneyCB is checked.
     */
    private var rehlatMoney: Double = 0.0
    /**
     * Becomes Free in onCreate when a checked rate has cancellation policies;
     * hotelPaySecurelyTrvScreenEvent maps NonRefundable to NO and anything else to YES.
     */
    private var freeOnNonRefundable: String = "NonRefundable"
    /**
     * Remote-config coupon discount percentage; it stays 0.0 when the stored value is not numeric.
     */
    private var percentage: Double = 0.0
    /**
     * Sum of rate taxes from getIntentAndSetValues. It is added to originalFare in every total,
     * the coupon request and the partial-payment amount.
     */
    private var taxedFees: Double = 0.0
    /**
     * Kept as strings from the coupon reply and copied into both coupon blocks of the save
     * request.
     */
    private var couponKaramPlusPoints: String = "0"
    private var couponKaramPointsExpiryDays: String = "0"
    /**
     * Bank-offer details captured from a bank-offer coupon reply and forwarded to the payment
     * screen, where the bin series restricts which cards get the offer.
     */
    private var bankOfferCouponCode: String = ""
    var checkedToggle = false
    private var bankOfferBinSeries: String = ""
    private var bankOfferCouponCurrency: String = ""
    private var bankOfferCouponMsg: String = ""
    /**
     * Offer last tapped in the carousel; the failure and validation paths use it to show that
     * offer as not applied.
     */
    private var hotelOffersRemoteConfig: HotelOffersRemoteConfig? = null
    private var supplierType = ""
    /**
     * Starts as the sum of add-ons preselected with isChecked == 1. calculateFinalAmt then
     * recomputes it from isSelected, and fetchRehlatMoney includes the latest value.
     */
    private var addOnsPrice = 0.0
    /**
     * Filled with hotelAddress in init and only used as the city field of the analytics events.
     */
    private var cityName = ""
    /**
     * Coupon kind from the reply: d builds a discount message, w a wallet-points message, and any
     * other value a combined two-line message.
     */
    private var couponType = ""
    private var encryptionCode = ""
    /**
     * Defaults to Male until selectMaleGender or selectFemaleGender runs; sent for every pax entry
     * and stored for the next booking's prefill.
     */
    private var gender = "Male"
    private var TAG = "HotelBookingSummaryActivity"


    /**
     * Creation time in milliseconds, forwarded as res_time in the payment bundle.
     */
    val currentime = Date().time
    /**
     * Raw check-out time from the intent; init turns digits plus AM or another suffix into a
     * localised label.
     */
    private var checkoutTime: String? = null
    private var checkingTime: String? = null
    /**
     * Set when the save-booking request is sent; the success and error callbacks use it to report
     * response time in seconds and dereference it with !!.
     */
    private var intialBookingIDLoadingTime: Date? = null
    /**
     * Set at the start of onCreate; the seconds since this moment feed the loading event and the
     * pay-securely event.
     */
    private var initialBookingLoadingTime: Date? = null
    /**
     * Country whose calling code prefixes the phone number; updateDetails takes it from
     * preferences, storing a default country first when none is saved.
     */
    private var originalCountry: Country? = null
    /**
     * The last typed number with the calling code of that moment prepended; onCountrySelect keeps
     * the field only if this still starts with the newly chosen code.
     */
    private var mLastEnteredPhone: String? = null

    /**
     * Marks a coupon that came from the check-rates data rather than the apply-coupon API, and is
     * written into the saved coupon JSON.
     */
    private var isSrpCoupon = true
    /**
     * One-shot analytics flags: the email is tracked once per email edit and the phone once per
     * phone edit, and each flag is reset by the other field's watcher.
     */
    private var isEmailAnalytics: Boolean = false
    private var isPhoneNamAnalytics: Boolean = false

    // 0 = pay now, 1 = partial amount, 2 = card details
    var payment_option = 0
    /**
     * Partial-payment percentage from the remote config; for example 25 means a quarter of
     * originalFare plus taxedFees.
     */
    var partial_amount = 0.0
    /**
     * Partial amount actually charged. It is computed when the pay-now radio is chosen, and the
     * save request only sends it while payment_option is 1.
     */
    var partialAmountFinal: Double = 0.0

    /**
     * All add-ons from the check-rates object, including the one named whatsapp that is shown as a
     * separate toggle; isSelected on each entry drives every add-on total.
     */
    private var addOsList: ArrayList<AddOn> = ArrayList()

    /**
     * Filled with one empty HotelAdultBean per stored room count in getIntentAndSetValues.
     */
    private var travellersHashMap: HashMap<Int, HotelAdultBean>? = null

    /**
     * Used only by addWebEngUser for guest bookings.
     */
    lateinit var homeScreenViewModel: HomeScreenViewModel

    /**
     * Presenter for save-booking, apply-coupon and payment-gateway calls; it answers through the
     * SummaryView callbacks of this activity.
     */
    private var summaryPresenter: SummaryPresenter? = null

    /**
     * Every rate of every room in room-then-rate order, appended once in getIntentAndSetValues.
     * The totals, room grouping and the pax builders depend on this order.
     */
    private var rateRooms: ArrayList<Rate> = ArrayList()

    /**
     * Searched rooms from the Application or preferences. For suppliers outside the first branch
     * they are cut to one room per rate; each room's travellersList is built later by
     * addTravellersList.
     */
    private var selectedRooms: ArrayList<Room> = ArrayList()

    /**
     * Sum of base fares. Only the first supplier branch uses it directly as the price; it also
     * feeds the remove-item analytics event.
     */
    private var totalAmount: Double = 0.0
    /**
     * Total currently shown in the footer, kept so the next showFinalAmount can animate from it.
     */
    private var finalAmount: Double = 0.0
    /**
     * Running pre-add-on total. calculateFinalAmt overwrites it with originalFare + taxedFees +
     * roomerFlex - couponAmt, and the coupon paths also write to it.
     */
    private var finalPrice: Double = 0.0
    /**
     * Discount in display currency, set by calculateSrpDiscount or by a positive
     * couponDiscountValue in the apply reply, and cleared by removeCouponCode.
     */
    private var couponAmt: Double = 0.0

    private var hotelName: String = ""

    private var hotelAddress: String = ""
    private var supplierId: String = ""

    /**
     * Arrives as yyyy-MM-dd and is reformatted to MMM dd in init before it goes into bookingdate.
     */
    private var checkingDate: String = ""

    private var checkoutDate: String = ""

    /**
     * Room type of the first rate of the first room; used for the dynamic card and the analytics
     * events.
     */
    var roomType: String = ""


    private var hotelImageUrl: String = ""
    /**
     * All rate comments joined with <br/> in init.
     */
    private var rateCommentsStr: String = ""

    /**
     * True once a coupon request is sent or succeeds; the carousel stops advancing while it is
     * true, and a failed apply resets it.
     */
    private var couponApplyAttempt = false
    /**
     * Coupon code in play. navigateToPaymentLayoutActivity replaces an empty value with None, and
     * webEngageTravellerDetailsEvent maps None back to an empty string.
     */
    private var couponCode: String = ""

    /**
     * Check-rates object from the hotelobject extra. Most methods read it with !!, so it must be
     * set by updateDetails before init runs.
     */
    private var hotelCheckRates: HotelCheckRates? = null

    /**
     * True for SRP or normal coupons with a discount, wallet points or plus points; false for bank
     * offers. It chooses between the real and the zeroed coupon block in the save request.
     */
    private var isCouponApplied: Boolean = false

    /**
     * Property fee from the intent. initViews persists it, and init restores it from preferences
     * when the intent lacks it, because the fare dialog and the info text read it with !!.
     */
    private var hotelPropertyFee: HotelPropertyFee? = null

    
    internal var httpConnectionManager: HttpConnectionManager? = null

    private var hotelCode: String = ""

    /**
     * Star category from the intent extra category; 0 keeps the star bar hidden when the room
     * details expand.
     */
    private var hotelRating: Int = 0

    /**
     * First and last name of the first traveller of the first room; it is recomputed before
     * navigation and in several callbacks.
     */
    private var userName: String = ""

    private var mContext: Context? = null

    private var viscountMessage: String = ""
    /**
     * Countdown length in seconds, 1200 or 20 minutes; startTimer multiplies both values by 1000
     * for CountDownTimer.
     */
    private var totalSeconds: Long = 1200

    private var intervalSeconds: Long = 1

    /**
     * Flex reply kept for the save request; it is added there only when not null.
     */
    private var roomerFlexRTResponse: JSONObject? = null


    var roomFare: Double = 0.0
    /**
     * Save-booking reply with currency, hotelBookingId and hotelCode added. It becomes the payment
     * JSON, and before any reply it is the empty object that setPaymentGatwaySuccessResponse
     * copies.
     */
    private var saveBookingJson: JSONObject = JSONObject()

    /**
     * Coupon block sent under Coupon when isCouponApplied is true. It is either the whole apply
     * reply or the object built by calculateSrpDiscount, with plus-points, expiry, isSrpCoupon and
     * type added at save time.
     */
    private var saveCouponDataJson: JSONObject = JSONObject()
    /**
     * Set when email, phone, coupon or SRP coupon state changes after isContinueClicked became
     * true; cleared by a save-booking reply.
     */
    private var isDataModified: Boolean = false

    /**
     * Set true in setPaymentGatwaySuccessResponse; from then on, form edits also mark
     * isDataModified.
     */
    private var isContinueClicked: Boolean = false

    /**
     * JSON handed to the payment screen. Its hotelBookingId and totalAmount are read in
     * navigateToPaymentLayoutActivity, so it must hold the save-booking reply by then.
     */
    private var hotelPmtDialogJsonObject: JSONObject? = null

    /**
     * Mirrors onStart and onStop and is forwarded in the payment bundle.
     */
    private var activityactiveornot: Boolean = false

    /**
     * Gateway list forwarded to payment. The pay-later filters narrow it to partial-amount or
     * card-details gateways.
     */
    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()

    /**
     * Unfiltered gateway list used to restore hotelPmtDialogGateWays when the pay-later radio
     * branch resets payment_option to 0.
     */
    private var hotelPmtDialogGateWaysOriginal: List<PaymentGateWayBean> = ArrayList()

    private var sourceType: String = ""

    /**
     * Makes the first showFinalAmount call write the total directly and all later calls animate;
     * it is flipped to false after that first call.
     */
    private var comingFromProfileScreen: Boolean = true

    /**
     * Flex token and enable flag from roomerFlexSuccessResponse. The enable flag is read with !!
     * when opening the fare dialog and when building the bundle, so it must stay non-null.
     */
    private var roomerFexToke: String? = null
    private var roomerFlexEnable: Boolean? = false

    private var amenitiesListSir = ""
    /**
     * Calling code of originalCountry. It is sent as MobileCode and CountryCode and prefixes the
     * phone number in the traveller-details event.
     */
    private var countryCode = ""
    private var travellerInformationDAO: TravellerInformationDAO? = null
    /**
     * Base fare without taxes, summed once from the rates. Coupon, partial-payment and total
     * calculations all start from originalFare + taxedFees.
     */
    private var originalFare: Double = 0.0
    /**
     * Set once the user unchecks the wallet box, so later wallet replies and the pay-later radio
     * no longer re-check it automatically.
     */
    private var userUnslectedRm: Boolean = false
    var couponDiscountAmount: String = ""
    /**
     * Enabled offers sorted by displayOrder. A successfully applied code that is not among them is
     * inserted at index 0.
     */
    private var hotelsOffers: ArrayList<HotelOffersRemoteConfig> = arrayListOf()
    private var hotelOffersRemoteConfigPosition: Int? = null
    /**
     * Wallet or plus points granted by the applied coupon, sent as CouponWalletPoint in the save
     * request.
     */
    private var couponWalletPointValue = 0.0
    private var karaAmt: Double = 0.0
    private var hotelOffersAdapter: HotelOffersAdapter? = null
    /**
     * Pay-later deadline from the save-booking reply, forwarded as paylater_deadline.
     */
    var payLaterDeadline: String = ""
    /**
     * Text describing the coupon outcome, sent in the traveller-details event; navigation clears
     * it when no coupon is applied.
     */
    var couponCodeResponse: String = ""
    /**
     * The handler of the running carousel loop, kept so a new loop or onDestroy can remove its
     * pending callbacks.
     */
    private var carouselHandler: Handler? = null
    /**
     * Running countdown, kept so onDestroy can cancel it before the views are gone.
     */
    private var bookingTimer: CountDownTimer? = null

    /**
     * Nationality picker callback. It stores the chosen country and flags whether its ISO code is
     * eg; onCreate clears that flag on every start. country is dereferenced with !!, so the dialog
     * must pass a value.
     */
    private val contryListner: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            nationality = country!!;
            if (country.countryISO.equals("eg", true))
                mPreferencesManager.hotelsNationalityEgSelect(true)
            else
                mPreferencesManager.hotelsNationalityEgSelect(false)
            // Clears the nationality error that the continue handler sets when the field is empty.
            findViewById<TextInputLayout>(R.id.nationalityTextInput).error = null
        }
    }


    /**
     * Calling-code picker callback from the country row next to the phone field; a null country is
     * ignored.
     */
    var getCountryListener: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            if (country != null) {
                onCountrySelect(country)
            }
        }
    }

    // Tracks the e-mail once, resets the phone field style and stores the entered number
    private var mOnPhoneChangedListener: OnPhoneChangedListener = OnPhoneChangedListener { phone ->
        if ("${findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text}".isNotEmpty() && !isEmailAnalytics) {
            // The email is tracked on the first phone change after each email edit, because the
            // email watcher resets isEmailAnalytics.
            HotelGoogleTracking().emailIDTracking(
                googleAnalyticsTracker, mPreferencesManager,
                "${findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text}".trim()
            )
            isEmailAnalytics = true
        }
        // Re-arms phone tracking, which the coupon field's afterTextChanged performs once per
        // phone edit.
        isPhoneNamAnalytics = false
        if (isContinueClicked)
            isDataModified = true
        // From three characters on, the error styling set by the continue handler is cleared.
        if (phone.length >= 3) {
            mContext?.let {
                findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background =
                    ContextCompat.getDrawable(it, R.drawable.edit_text_normal_background)
                findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#767676"))
            }
        }
        // Stored on every change so the next booking can prefill the number.
        mPreferencesManager.setHotelPreviousBookingPhoneNumber(phone)
        try {
            var phoneNumber = phone
            // PhoneNumberUtil.parse with a null region only resolves numbers that carry their
            // country prefix, so the selected calling code is prepended; a NumberParseException is
            // swallowed below.
            if (originalCountry != null) {
                phoneNumber = "${originalCountry?.countryCodeStr}$phoneNumber"
            }
            // Kept with its prefix so onCountrySelect can tell whether the number belongs to a
            // newly chosen code.
            mLastEnteredPhone = phoneNumber
            val number: Phonenumber.PhoneNumber = mPhoneNumberUtil.parse(phoneNumber, null)
            // Looks up the countries sharing the parsed calling code in the map that
            // AsyncCountryInitTask fills.
            val list = mCountriesMap.get(number.countryCode)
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


    /**
     * Applies a coupon only after the email and phone checks pass, in that order. A code equal to
     * the check-rates coupon, ignoring case, is applied locally through calculateSrpDiscount
     * without a request; any other code goes to the apply-coupon API. When validation fails or the
     * local path is taken, the tapped offer is shown as not applied.
     */
    private fun couponApplyPreCheck() {
        couponCode = "${findViewById<AppCompatEditText>(R.id.et_coupon_code).text}"

        val emailValidation = ValidationUtils.emailValidation(mContext!!, findViewById<AppCompatEditText>(R.id.travellerEmailEditText))
        val phoneNumber = "${findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text}".trim()

        val isValidMobile = ValidationUtils.isValidMobile(mContext!!, findViewById<AppCompatEditText>(R.id.phoneNumberEditText))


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

            // calculateSrpDiscount also overwrites couponCode and couponAmt and rebuilds
            // saveCouponDataJson.
            couponAmt = calculateSrpDiscount(finalPrice)
            var addOnsTotalPrice = 0.0
            for (addOnPrice in addOsList) {
                if (addOnPrice.isSelected) addOnsTotalPrice += addOnPrice.price
            }

            // For example a finalPrice of 220, a discount of 22 and 10 in selected add-ons give
            // 208. showFinalAmount then recomputes finalPrice through calculateFinalAmt.
            finalPrice = finalPrice - (couponAmt) + (addOnsTotalPrice)
            isCouponApplied = true
            isSrpCoupon = true
            if (isContinueClicked)
                isDataModified = true
            showFinalAmount()

        } else {
                // A code that differs from the check-rates coupon is validated by the apply-coupon
                // API; its reply arrives in setApplyCouponCodeSuccessResponse.
                prepareJsonReqForCouponApply()
        }

        // The tapped offer is reset to not applied when the form is invalid or the code was the
        // local SRP coupon.
        if (!(emailValidation && phoneNumber.isNotEmpty() && isValidMobile) || couponCode.equals(hotelCheckRates!!.couponCode, true)) {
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
    /**
     * Fills the stay summary and the traveller form and wires their listeners. It runs last in
     * getIntentAndSetValues because the room grouping, the WhatsApp toggle and the totals read
     * rateRooms, addOsList and selectedRooms. At the end it either requests the wallet balance or
     * shows the total directly.
     */
    @Throws(JSONException::class)
    private fun initViews() {
        // Persisted so that init can restore the fee when a later intent lacks the
        // hotel_property_fee extra.
        if (hotelPropertyFee != null) {
            mPreferencesManager!!.hotelPropertyFee = Gson().toJson(hotelPropertyFee)
        }
        // Gson returns null for a null or empty stored string, in which case the summary lines
        // below are skipped.
        val searchModel = Gson().fromJson(
            mPreferencesManager!!.getHotelSrpSearchModel(),
            SearchModel::class.java
        )
        if (searchModel != null) {
            val checkInDate: Date = Date(searchModel.checkInDate)
            val checkoutDate: Date = Date(searchModel.checkOutDate)
            val dateDiff: Int = AppUtil.getHotelBookingDuration(checkInDate, checkoutDate)
            // For example two rooms and three guests produce dd MMM - dd MMM · 2 rooms · 3 guests;
            // the plural strings are used only when the count is above one.
            findViewById<AppCompatTextView>(R.id.hotelSearchDetailsTxt).text =
                Constants.getDatetoStringEnAr("dd MMM", checkInDate) + " - " +
                        Constants.getDatetoStringEnAr("dd MMM", checkoutDate) + " · " +
                        AppUtils.formatNumber(selectedRooms.size) + " " + (if (selectedRooms.size > 1) getString(
                    R.string.roomss
                ) else getString(R.string.room)) + " · " +
                        AppUtils.formatNumber(searchModel.adultCount + searchModel.childrenCount) + " " + (if (searchModel.adultCount + searchModel.childrenCount > 1) getString(
                    R.string.guests
                ) else (getString(R.string.guest)))
            findViewById<AppCompatTextView>(R.id.checkinDateTxt).text =
                Constants.getDatetoStringEnAr("EEE, dd MMM yyyy", checkInDate)
            findViewById<AppCompatTextView>(R.id.checkoutDateTxt).text =
                Constants.getDatetoStringEnAr("EEE, dd MMM yyyy", checkoutDate)

            findViewById<AppCompatTextView>(R.id.hotelBookingDurationTxt).text =
                dateDiff.toString() + getString(R.string.n)
            // For example one room and three nights give 1 room, 3 nights; a single night picks
            // the singular string.
            findViewById<AppCompatTextView>(R.id.footerRoomSelectionTxt).text =
                selectedRooms.size.toString() + " " + (if (selectedRooms.size > 1) getString(R.string.roomss) else getString(
                    R.string.room
                )) + ", " +
                        dateDiff + " " + (getString(if (dateDiff > 1) R.string.nights else R.string.night))

        }
        val hotelDetails: Hotel? = (applicationContext as Application).hotelDetails
        if (hotelDetails != null)
            // Both times must be non-empty to show; init later sets the text of these views again
            // from the intent values, so only the visibility chosen here stays.
            if ((hotelDetails.checkInTime != null && hotelDetails.checkInTime!!.isNotEmpty()) && (hotelDetails.checkOutTime != null && hotelDetails.checkOutTime!!.isNotEmpty())) {
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text =
                    hotelDetails.checkInTime.toString()
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text =
                    hotelDetails.checkOutTime.toString()
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).visibility =
                    View.VISIBLE
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).visibility =
                    View.VISIBLE
            } else {
                findViewById<AppCompatTextView>(R.id.checkinTimeTxt).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).visibility = View.GONE
            }
        // Rates are grouped by roomType. Several groups show a count, for example 3 rooms
        // selected; a single group shows its name and size, for example Deluxe x 2, using the
        // Arabic name when present.
        if (rateRooms.size > 0) {
            val groupedMap: Map<String, List<Rate>> =
                rateRooms.groupBy { it.roomType }
            if (groupedMap.size > 1) {
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).text =
                    (AppUtils.formatNumber(rateRooms.size) + " " + getString(R.string.roomss) + " " + getString(
                        R.string.selected
                    ))
            } else if (groupedMap.size > 0) {
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).text =
                    ((if (LocaleHelper.getLanguage(mContext).equals(
                            "ar",
                            true
                        ) && rateRooms[0].roomTypeAr != null) rateRooms[0].roomTypeAr else rateRooms[0].roomType) + " x " + AppUtils.formatNumber(
                        groupedMap.get(groupedMap.entries.iterator().next().key)?.size ?: 1
                    ))
            } else {
                findViewById<AppCompatTextView>(R.id.roomTypeTxt).visibility = View.GONE
            }
            // One list entry per room-type group, with its rates, for the expandable room list.
            val roomList: ArrayList<HotelRoomGroupModel> =
                ArrayList()
            for (presentItem in groupedMap) {
                roomList.add(HotelRoomGroupModel(presentItem.key, presentItem.value))
            }
            if (roomList.size > 0) {
                val layoutManager =
                    LinearLayoutManager(
                        this,
                        RecyclerView.VERTICAL,
                        false
                    )
                findViewById<RecyclerView>(R.id.roomGroupsRv).layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.roomGroupsRv).adapter =
                    HotelRoomGroupsAdapter(
                        this,
                        roomList
                    )

            }

        }
        // Tapping the header toggles the room details; expandRoomDetailsView also swaps which of
        // address and room type is visible.
        findViewById<ConstraintLayout>(R.id.inner_layout).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.roomDetailsConLltContainer).visibility == View.VISIBLE)
                expandRoomDetailsView(
                    false
                )
            else
                expandRoomDetailsView(
                    true
                )
        }
        findViewById<AppCompatTextView>(R.id.maleTxt).setOnClickListener { selectMaleGender() }
        findViewById<AppCompatTextView>(R.id.femaleTxt).setOnClickListener { selectFemaleGender() }
        findViewById<AppCompatEditText>(R.id.firstNameEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Scrolls the form so the focused field sits near the top, keeping it
                        // above the keyboard.
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.firstNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The error is cleared from three characters on, and the name is stored on every
                // keystroke for the next booking's prefill.
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.firstNameTextInput).setError(null)
                }
                mPreferencesManager!!.setHotelPreviousBookingFirstName(p0.toString())
            }
        })
        findViewById<AppCompatEditText>(R.id.lastNameEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.lastNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.lastNameTextInput).setError(null)
                }
                mPreferencesManager!!.setHotelPreviousBookingLastName(p0.toString())

            }
        })
        // Scrolls to the name block rather than to the email field itself, so the name fields stay
        // in view.
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).onFocusChangeListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        findViewById<ScrollViewExt>(R.id.scrollview).smoothScrollTo(
                            0,
                            findViewById<LinearLayout>(R.id.firstNameLayout).getTop()
                        );
                    }
                }
            }
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Re-arms email tracking so the next phone change reports the updated email.
                isEmailAnalytics = false
            }

            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int,
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setError(null)
                if ((p0?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.travellerEmailTextInput).setError(null)
                }
                if (isContinueClicked)
                    isDataModified = true
                mPreferencesManager!!.setHotelPreviousBookingEmail(p0.toString())
            }
        })

        // Prefill guest details from the previous booking, or from the user profile when nothing was saved
        if (mPreferencesManager!!.getHotelPreviousBookingGenderSelection()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingFirstName()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingLastName()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingPhoneNumber()
                .isEmpty() && mPreferencesManager!!.getHotelPreviousBookingEmail().isEmpty()
        ) {
            // Guests with nothing saved keep an empty form; only logged-in users are prefilled
            // from their profile.
            if (mPreferencesManager!!.getUserLoginStatus() == true) {
                findViewById<AppCompatEditText>(R.id.firstNameEditText).setText(
                    mPreferencesManager!!.getProfileUserFirstName()
                )
                findViewById<AppCompatEditText>(R.id.lastNameEditText).setText(
                    mPreferencesManager!!.getProfileUserLastName()
                )
                // An empty profile gender counts as Male.
                if ((mPreferencesManager!!.getProfileUserGender()
                        .isEmpty()) || (mPreferencesManager!!.getProfileUserGender()
                        .equals("Male", true))
                ) {
                    selectMaleGender()
                } else {
                    selectFemaleGender()
                }
                // A profile number written as (+1)5550123 keeps only the part after the closing
                // bracket, 5550123, because the calling code is chosen separately.
                var s = preferencesManager!!.getProfilePhoneNumber()
                if (s.length > 0) {
                    s = if (s.contains(")")) s.split(")").get(1) else s;
                }
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText(s)
                mPreferencesManager!!.setHotelPreviousBookingPhoneNumber(s)
                // The traveller mail from an earlier booking takes precedence over the profile
                // mail.
                if(preferencesManager!!.getTravellerMail()==null)
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(
                    preferencesManager!!.getProfileUserMail()
                )
                else
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(preferencesManager!!.getTravellerMail())
            }
        } else {
            // A previous booking exists, so its saved names, gender, phone and email are restored
            // instead of the profile.
            findViewById<AppCompatEditText>(R.id.firstNameEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingFirstName()
            )
            findViewById<AppCompatEditText>(R.id.lastNameEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingLastName()
            )
            if (mPreferencesManager!!.getHotelPreviousBookingGenderSelection()
                    .equals("Male", true)
            ) {
                selectMaleGender()
            } else {
                selectFemaleGender()
            }
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingPhoneNumber()
            )
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(
                mPreferencesManager!!.getHotelPreviousBookingEmail()
            )
        }
        // The formatter is attached only after the prefill, so the prefilled number does not go
        // through mOnPhoneChangedListener.
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).addTextChangedListener(
            CustomPhoneNumberFormattingTextWatcher(mOnPhoneChangedListener)
        )
        // The add-on named whatsapp gets its own toggle, and its position in the full list is
        // passed along with it.
        val whatsAppAddOns = addOsList.filter { it.name == "whatsapp" } as ArrayList<AddOn>
        if (whatsAppAddOns.size > 0) {
            findViewById<RelativeLayout>(R.id.whatsAppAddOnRltContainer).visibility = View.VISIBLE
            findViewById<ToggleButton>(R.id.tb_h_whatsapp_get).setOnCheckedChangeListener { buttonView, isChecked ->
                onAddonChecked(
                    isChecked,
                    whatsAppAddOns[0],
                    addOsList.indexOf(whatsAppAddOns[0])
                )
            }
            // The listener is attached before the toggle is checked, so preselecting it runs
            // onAddonChecked and refreshes the total and the wallet request.
            if (whatsAppAddOns[0].isChecked == 1) {
                whatsAppAddOns[0].isSelected = true
                findViewById<ToggleButton>(R.id.tb_h_whatsapp_get).setChecked(true)
            }
        } else {
            findViewById<RelativeLayout>(R.id.whatsAppAddOnRltContainer).visibility = View.GONE
        }
        findViewById<AppCompatEditText>(R.id.nationalityEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ((s?.length ?: 0) >= 3) {
                    findViewById<TextInputLayout>(R.id.nationalityTextInput).setError(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Check-rates data with optCouponForThisHotel == 1 hides the offers section; otherwise
        // offers are shown only when stored offers exist.
        if (hotelCheckRates != null && hotelCheckRates!!.optCouponForThisHotel == 1) {
            showHotelOffers(false)
        } else {
            showHotelOffers(if (mPreferencesManager!!.getHotelOffers().length > 0) true else false)
        }
        // Logged-in users get a wallet request, whose reply refreshes the total; guests have the
        // wallet row hidden and the total shown at once.
        if (mPreferencesManager!!.getUserLoginStatus() == true)
            fetchRehlatMoney()
        else {
            findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
            showFinalAmount()
        }
    }

    /**
     * The order matters here. The presenter, HTTP manager and callbackItem must exist before
     * updateDetails, which runs init and sends the payment-gateway request. hotelCheckRates is
     * only set by updateDetails, so the supplier checks further down must come after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)

        setContentView(R.layout.guest_details_summery)
        mContext = this@HotelBookingSummaryActivity
        mActivity = this
        googleAnalyticsTracker = GoogleAnalyticsTracker(this)
        preferencesManager = PreferencesManager.instance(mContext)
        version = ConfigUtils.getPythonVersionNumber(mContext)
        summaryPresenter = SummaryPresenterImpl(mContext!!, this, SummaryInteractorImpl())
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)

        httpConnectionManager = HttpConnectionManager(this)
        callbackItem = CallBackItem()
        version = ConfigUtils.getPythonVersionNumber(mContext)
        // Loads the country list off the main thread. Its onPostExecute runs on the main thread
        // only after onCreate returns, so selectedRooms already exists when it builds the
        // traveller lists.
        AsyncCountryInitTask(mContext).execute()


        madaBinSeriesList = java.util.ArrayList<String>()

        initialBookingLoadingTime = Date()

        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext!!)
        travellersHashMap = HashMap<Int, HotelAdultBean>()
        val g = GPSTracker(mContext!!)
        // Reverse-geocodes the tracker's position on the main thread and stores the first address
        // in Application.locationBean.
        getAddress(g.latitude, g.longitude)

        Handler().postDelayed({
        }, 2000)


        // A stored duration like 3 Nights becomes 3 after lower-casing, removing nights and
        // trimming.
        val tripDuration = if (preferencesManager!!.getHotelTripDuration().lowercase(Locale.ENGLISH).contains("nights")) {
            preferencesManager!!.getHotelTripDuration().lowercase(Locale.ENGLISH).replace("nights", "")
        } else {
            preferencesManager!!.getHotelTripDuration()
        }
        val price_for = if (tripDuration.trim().toString().toInt() > 1) {
            getString(R.string.price_for).plus(" ").plus(AppUtils.formatNumber(tripDuration.trim().toString().toInt())).
                    plus(" ").plus(getString(R.string.nights))
        } else {
            getString(R.string.price_for).plus(" ").plus(AppUtils.formatNumber(tripDuration.trim().toString().toInt())).
                    plus(" ").plus(getString(R.string.night))
        }

        // Samsung Pay status comes as "status" or "status:errorCode"
        val samsungPayStatus: String = AppUtils.checkSamsungPayStatus(mContext)
        // For example a:7 gives status a and error code 7. split always returns at least one part,
        // so a string without a colon leaves the code at 0.
        val statusMap = samsungPayStatus.split(":")
        if (statusMap.size > 0) {
            if (statusMap.size > 1) {
                samsonPayStatus = statusMap[0]
                samsonPayErrorCode = statusMap[1].toInt()
            } else {
                samsonPayStatus = statusMap[0]
            }
        }

        preferencesManager!!.setCCAvenueTryAgainStatus(false)
        // Loads the rooms and the check-rates object, then runs init; everything after this line
        // relies on hotelCheckRates being set.
        updateDetails()
        // Starts the 20-minute booking countdown; at 05:00 a warning appears and at zero the
        // screen goes back.
        startTimer()

        // Marks every room as not yet completely filled.
        for (i in 0 until selectedRooms.size) {
            selectedRooms[i].isCompltelyFilled = false
        }

        val final_booking_loading = Date()
        // The elapsed milliseconds are converted to seconds before being sent with the loading event.
        val diff: Long = (final_booking_loading.time - initialBookingLoadingTime!!.time) / 1000

        // Reports how long the screen took to load, with the hotel and supplier details.
        HotelsFirebaseAnalyticsTracker(mActivity).handelingBookingSummeryLoadingEvent(
                mPreferencesManager, diff, hotelName, hotelCode, countryCode, cityName, supplierId, mContext!!)

        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")
        HotelConstants.getRequiredTimeFormat(mPreferencesManager.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd")


        // For the supplier matched by name here, only the first rate of the first room is checked;
        // for all other suppliers, any rate with a cancellation policy marks the stay as Free.
        if (hotelCheckRates!!.supplierName!!.contains("HotelsPro", true)) {
            if (hotelCheckRates!!.roomsList!![0].getRates()[0] != null && hotelCheckRates!!.roomsList!![0].getRates()[0].getTaxesAndFeesAmount() != null && hotelCheckRates!!.roomsList!![0].getRates()[0].getCancellationPolicies() != null && hotelCheckRates!!.roomsList!![0].getRates()[0].getCancellationPolicies().size > 0) {
                freeOnNonRefundable = "Free"
            }
        } else {
            if (hotelCheckRates!!.roomsList!!.size > 0) {
                for (i in 0 until hotelCheckRates!!.roomsList!!.size) {
                    for (j in 0 until hotelCheckRates!!.roomsList!![i].getRates().size) {
                        if (hotelCheckRates!!.roomsList!![i].getRates()[j].getCancellationPolicies() != null && hotelCheckRates!!.roomsList!![i].getRates()[j].getCancellationPolicies().size > 0) {
                            freeOnNonRefundable = "Free"
                        }
                    }
                }
            }
        }

        (findViewById<AppCompatEditText>(R.id.et_coupon_code)).filters += InputFilter.AllCaps()

        mPreferencesManager.getHotelRemoteConfigCounponCode()

        // A redeemed deal coupon is applied automatically when its stored code is non-empty and
        // its expiry is still ahead of the current time.
        if (mPreferencesManager.getIsHotelCouponRedeemed() && mPreferencesManager.getDealHotelCouponCode() != null && mPreferencesManager.getDealHotelCouponCode().length != 0 && AppUtils.getDiffDates(mPreferencesManager.getHotelDealCouponExpiry(), AppUtils.getDateTimeEnglish()) > 0) {
            val couponCode = mPreferencesManager.getDealHotelCouponCode()
            (findViewById<AppCompatEditText>(R.id.et_coupon_code)).setText(couponCode)
            prepareJsonReqForCouponApply()
        }

        try {
            try {
                // If the remote value is not numeric, percentage keeps 0.0 and the catch branch
                // below runs.
                percentage = mPreferencesManager.getHotelRemoteConfigCounponDiscount().toDouble()
                if (LocaleHelper.getLanguage(this) == "ar") {

                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            getString(R.string.srpcoupontxt2) + AppUtils.formatNumber(percentage.toInt())

                } else {

                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            AppUtils.formatNumber(percentage.toInt()) + getString(R.string.srpcoupontxt2)

                }
            } catch (e: NumberFormatException) {
                if (LocaleHelper.getLanguage(this) == "ar") {
                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            getString(R.string.srpcoupontxt2) + AppUtils.formatNumber(percentage.toInt())
                } else {
                    getString(R.string.srpcoupontxt) + getString(R.string.srpcoupontxt1) +
                            AppUtils.formatNumber(percentage.toInt()) + getString(R.string.srpcoupontxt2)
                }
            }

        } finally {

        }

        // Resets the Egyptian nationality flag; the nationality dialog sets it again.
        mPreferencesManager.hotelsNationalityEgSelect(false)
        // The free-cancellation deadline of the first rate is reformatted from yyyy-MM-dd HH:mm:ss
        // to dd MMM yy, hh:mm aa and put into the confirmation text placeholder.
        if (hotelCheckRates != null && hotelCheckRates!!.roomsList != null && !hotelCheckRates!!.roomsList!!.isEmpty()) {
            if (hotelCheckRates!!.roomsList!![0].getRates() != null && !hotelCheckRates!!.roomsList!![0].getRates().isEmpty()) {
                if (hotelCheckRates!!.roomsList!![0].getRates()[0].getPaylater_deadline() != null
                        && hotelCheckRates!!.roomsList!![0].getRates()[0].getPaylater_deadline().length > 0) {

                    payLaterDeadLine = hotelCheckRates?.roomsList!![0].getRates()[0]?.getPaylater_deadline()
                            ?: ""

                    payLaterDeadLine = Constants.getRequiredTimeFormat(payLaterDeadLine, "yyyy-MM-dd HH:mm:ss", "dd MMM yy, hh:mm aa")
                    findViewById<AppCompatTextView>(R.id.confirmation_text).setText(getString(R.string.hotel_confirmation_text).replace("{{Free Cancellation Date}}", payLaterDeadLine))
                }
            }
        }

    }
    override fun onResume() {
        super.onResume()

        var priceofroom = ""
        // For two rates this builds Price ofRoom1_Price ofRoom2, the label list sent with the
        // tracking event below.
        for (i in rateRooms.indices) {
            if (i != rateRooms.size - 1) {
                priceofroom += "Price ofRoom" + (i + 1) + "_"
            } else {
                priceofroom += "Price ofRoom" + (i + 1)
            }
        }
        HotelGoogleTracking().hotelSelectedForbookingSummm(
            googleAnalyticsTracker,
            mPreferencesManager,
            hotelCheckRates!!,
            finalPrice.toString(),
            amenitiesListSir,
            priceofroom
        )

        // Clears a request overlay left over from before the screen was resumed, and re-enables
        // back navigation.
        hideProgress()
    }


    private fun hotelRatingSetup() {
        findViewById<RatingBarSvg>(com.app.rehlat.R.id.star_ratingbar).setRating(hotelRating.toFloat())
    }


    /**
     * Builds each room's traveller list: adults first with age 30, then children. Child ages come
     * from the first selected entry of the first, second or third age list, and a fourth child
     * keeps the bean's default age. For example a room with two adults and one child whose
     * selected age is 7 gives Adult 1, Adult 2 and Child 1 aged 7.
     */
    private fun addTravellersList() {
        for (room in selectedRooms) {
            val travellerList: ArrayList<HotelAdultBean> = ArrayList()
            room.filledChildCount = 0
            room.filledAdultCount = 0
            for (i in 0 until room.adultCount) {
                val h = HotelAdultBean()
                // English titles go in titleBean and localised ones in arTitleBean; the pax
                // builders read the adults by index, so they must come first.
                h.titleBean = "Adult " + (i + 1)
                val arTitleBean =
                    mContext?.getString(com.app.rehlat.R.string.adult) + " " + AppUtils.formatNumber(
                        i + 1
                    )
                h.arTitleBean = arTitleBean
                h.age = "30"
                travellerList.add(h)
            }
            for (i in 0 until room.childCount) {
                val h = HotelAdultBean()
                h.titleBean = "Child " + (i + 1)
                h.arTitleBean =
                    mContext?.getString(com.app.rehlat.R.string.child) + " " + AppUtils.formatNumber(
                        i + 1
                    )
                if (i == 0) {
                    for (age in room.firsChildAgeList) {
                        if (age.isSelected()) {
                            h.age = age.getAge().toString()
                            break
                        }
                    }
                } else if (i == 1) {
                    for (age in room.secondChildAgeList) {
                        if (age.isSelected()) {
                            h.age = age.getAge().toString()
                            break
                        }
                    }
                } else if (i == 2) {
                    for (age in room.thirdChildAgeList) {
                        if (age.isSelected()) {
                            h.age = age.getAge().toString()
                            break
                        }
                    }
                }
                travellerList.add(h)
            }
            room.travellersList = travellerList
        }

        // Reset traveller details; only the first room starts expanded
        for (i in selectedRooms.indices) {
            selectedRooms[i].isSlideDown = false
            selectedRooms[i].firstName = ""
            selectedRooms[i].gender = 1
            selectedRooms[i].lastName = ""
            if (i == 0) {
                selectedRooms[i].isSlideDown = true
            }
        }
    }


    /**
     * Wires the coupon entry, nationality picker, phone filter, continue and fare-dialog controls,
     * loads the intent data through getIntentAndSetValues (which ends in initViews) and requests
     * the payment gateways. It is called once, from updateDetails, after selectedRooms and
     * hotelCheckRates are set.
     */
    @Throws(JSONException::class)
    fun init(){
        var emailText = ""
        if (preferencesManager!!.getTravellerMail() == null)
            emailText = preferencesManager!!.getProfileUserMail()
        else
            emailText = preferencesManager!!.getTravellerMail()

        // Opens the coupon dialog; its code comes back through onApplyCode.
        findViewById<AppCompatTextView>(R.id.tv_enter_coupon_code).setOnClickListener {
            HotelCouponDialog(mContext!!, mActivity, this)
        }

        if (preferencesManager!!.getUserLoginStatus()) {
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(emailText)
        }
        // The nationality field is shown only on the EG domain, which is also the only domain
        // where continue requires it.
        findViewById<LinearLayout>(R.id.nationalityLayout).visibility =
            if (mPreferencesManager!!.userSelectedDomainName.equals("EG")) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.nationalityEditText).setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountry,
                findViewById<AppCompatEditText>(R.id.nationalityEditText),
                contryListner,
                findViewById<TextInputLayout>(R.id.nationalityTextInput)
            )
        }

        preferencesManager?.setPaymentNavigation("")
        preferencesManager?.setPaymentNavigation("")
        // Only digits are accepted after the first character of the phone number
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                // Characters inserted at position 0 are accepted unchecked, so a leading + can be
                // typed. Any non-digit inserted later drops the whole inserted chunk, for example
                // pasting 12a3 after the first character inserts nothing.
                val checkAlphaNumeric = source[i]
                if (dstart > 0 && !Character.isDigit(checkAlphaNumeric)) {
                    return@InputFilter ""
                }
            }
            // Returning null keeps the input unchanged.
            null
        }
        // Caps the number at 16 characters before the digit filter runs.
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16), filter))
        preferencesManager = PreferencesManager.instance(this)
        getIntentAndSetValues()

        // If the stored payment config is not valid JSON, getPaymentOptions stops before the
        // gateway request and the radio listener are set up, and the exception is only printed.
        try {
            getPaymentOptions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The SRP discount is based on finalPrice, which already includes taxes except for the
        // first supplier branch. A 10 percent coupon on 220 gives 22, or 15 when the maximum
        // discount is 15.
        couponAmt = calculateSrpDiscount(finalPrice)

        /********** Dynamic card handeling ****************/
        mPreferencesManager!!.dcHotelTravelerScreenAbandon =true
        // The abandon card saved from the profile step is copied with the room type, price and
        // domain, and stored as the traveller-step card.
        var hotelJsonCard = mPreferencesManager!!.dcHotelProfileAbandonJson
        if (hotelJsonCard.isNotEmpty()) {
            var hotelCard = Gson().fromJson(mPreferencesManager!!.dcHotelProfileAbandonJson, DynamicCard::class.java)
            hotelCard.hotelRoomSelected = roomType
            hotelCard.hotelPAHotelPrice = finalPrice
            hotelCard.hotelPADomain = mPreferencesManager!!.userSelectedDomainName
            var json = Gson().toJson(hotelCard)
            mPreferencesManager!!.dcHotelTravelerScreenAbandonJson = json
            addDynamicCard(hotelCard)
        }

        AppUtils.glideImageLoadMethod(
            mContext,
            hotelImageUrl,
            findViewById<ShapeableImageView>(R.id.hotel_image),
            R.mipmap.hotel_image_default
        )
        // Dates become MMM dd and later form bookingdate as MMM dd - MMM dd.
        checkingDate = Constants.getRequiredTimeFormat(checkingDate, "yyyy-MM-dd", "MMM dd")
        checkoutDate = Constants.getRequiredTimeFormat(checkoutDate, "yyyy-MM-dd", "MMM dd")

        hotelRatingSetup()
        rateCommentsStr = ""
        // The rate comments are joined in order with <br/> separators.
        if (hotelCheckRates!!.rateComments != null) {
            for ((index, _) in hotelCheckRates!!.rateComments!!.withIndex()){
                rateCommentsStr = if (rateCommentsStr.isEmpty()) hotelCheckRates!!.rateComments!![index] else rateCommentsStr + "<br/>" + hotelCheckRates!!.rateComments!![index]
            }
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.hotel_name_txt).text = hotelName
        } else {
            findViewById<AppCompatTextView>(R.id.hotel_name_txt).text = hotelName
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.hotel_address_txt).text = hotelAddress
        } else {
            findViewById<AppCompatTextView>(R.id.hotel_address_txt).text = hotelAddress
        }
        // The address doubles as the city field of the analytics events.
        cityName = hotelAddress
        // The toolbar back icon pushes the contact data to WebEngage and finishes directly,
        // skipping the onBackPressed gate.
        findViewById<AppCompatImageView>(R.id.booking_summery_back_icon).setOnClickListener {
            /****web engage work****/
            setWebEngageUserEmailPhoneNumber()
            finish()
        }
        /****checking and checkout time updated time format ****/
        var chekIngTime=StringBuilder()
        // Scanner with non-digit delimiters reads the first number, and the text after it picks
        // the label. For example 11AM splits into an empty part and AM, giving the am string; any
        // other remainder, such as :00 or AM with a leading space, gives the pm string.
        if (checkingTime!=null && containsDigit(checkingTime!!)){
            val scan = Scanner(checkingTime!!)
            val time = scan.useDelimiter("[^0-9]+").nextInt()
            val timeFormat = checkingTime!!.split(time.toString())

            chekIngTime.append(AppUtils.formatDoubleNumber(time))
            chekIngTime.append(" ")
            chekIngTime.append(
                when (timeFormat[1]) {
                    "AM" -> {
                        mContext!!.getString(R.string.am)
                    }else ->{
                    mContext!!.getString(R.string.pm)
                }
                })
        }else{
            chekIngTime.append(checkingTime)
        }
        var chekOutTime=StringBuilder()
        if (checkoutTime!=null && containsDigit(checkoutTime!!)){
            val scan = Scanner(checkoutTime!!)
            val time = scan.useDelimiter("[^0-9]+").nextInt()
            chekOutTime.append(AppUtils.formatDoubleNumber(time))

            val timeFormat = checkoutTime!!.split(time.toString())
            chekOutTime.append(" ")
            chekOutTime.append(
                when (timeFormat[1]) {
                    "AM" -> {
                        mContext!!.getString(R.string.am)
                    }else ->{
                    mContext!!.getString(R.string.pm)
                }
                })
        }else{
            chekOutTime.append(checkoutTime)
        }

        // StringBuilder appends a null time as the text null, so a missing time shows an empty
        // label.
        if (chekIngTime.contains("null")){
            findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text ="" }else{
            findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text =chekIngTime.toString() }
        if (chekOutTime.contains("null")){
            findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text ="" }else{
            findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text =chekOutTime.toString()  }

        // Validates in a fixed order: email, phone, phone validity, nationality on the EG domain,
        // then first and last name. On success it stores the contact data, swaps the button for a
        // spinner and sends the save request. The gateway reply, the bin-series reply or the
        // sold-out dialog restore the button.
        findViewById<CustomFontTextView>(R.id.continue_text).setOnClickListener {
            var emailLabel =
                ValidationUtils.emailValidationTextWithErrorTextInputlayout(
                    mContext!!,
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText),
                    findViewById<TextInputLayout>(R.id.travellerEmailTextInput)
                )
            var phoneValueTrim = findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim()
            var isValidPhoneNumber =
                ValidationUtils.isValidMobile(mContext!!, findViewById<AppCompatEditText>(R.id.phoneNumberEditText))
            var isfirstName = findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().length != 0
            var isLastName = findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().length != 0
            // Only when all four checks fail are the errors shown together; otherwise they appear
            // one at a time in the order of the branches below.
            if (!isfirstName && !isLastName && !emailLabel && !isValidPhoneNumber) {
                findViewById<TextInputLayout>(R.id.firstNameTextInput).error =getString(R.string.firstNamethisFieldIsRequired)
                findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                findViewById<TextInputLayout>(R.id.travellerEmailTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                if (mContext != null) {
                    findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background = ContextCompat.getDrawable(
                        mContext!!,
                        R.drawable.edit_text_error_background
                    )
                    // The phone row has no TextInputLayout, so its error is shown by a red
                    // background and title colour.
                    findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#ff2323"))
                }
            } else
                if (!emailLabel) {
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).requestFocus()
                } else if (phoneValueTrim.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error = getString(R.string.thisFieldIsRequired)
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
                } else if (!isValidPhoneNumber) {
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error =
                        getString(R.string.enter_valid_mobile_number)
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
                    // An invalid number is still stored as the traveller mail, number and code,
                    // which a later screen can prefill from.
                    preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                    preferencesManager!!.setMobileNumber(findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString())
                    preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                } else if (mPreferencesManager?.userSelectedDomainName.equals("EG", true)) {
                    // On the EG domain the nationality must be filled before the names are
                    // checked.
                    if (findViewById<AppCompatEditText>(R.id.nationalityEditText).text.toString().isEmpty()) {
                        findViewById<AppCompatEditText>(R.id.nationalityEditText).requestFocus()
                        findViewById<CustomFontTextView>(R.id.travellerNationalityErrorMessage).text = getString(R.string.firstNamethisFieldIsRequired)
                        findViewById<TextInputLayout>(R.id.nationalityTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                    } else {
                        if (!isfirstName && !isLastName) {
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else if (!isfirstName) {
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else if (!isLastName) {
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else {
                            preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                            preferencesManager!!.setMobileNumber(phoneValueTrim)
                            preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                            // The spinner replaces the button so the booking is not sent twice
                            // while the save request is running.
                            findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.VISIBLE
                            findViewById<CustomFontTextView>(R.id.continue_text).visibility=View.GONE
                            /****web engage work****/
                            setWebEngageUserEmailPhoneNumber()
                            /******* prerequisite for booking save api ******/
                            prepareJsonReqForSaveBooking()
                            // Seconds from onCreate to this tap, sent with the pay-securely event.
                            val currentTime = Date()
                            val seconds =
                                (currentTime.time - (initialBookingLoadingTime!!).time) / 1000
                            var hotelFirebaseHelperClass = HotelsFirebaseAnalyticsTracker(mActivity)
                            hotelFirebaseHelperClass.handelingBookingSummeryPaySecFirebaseEvent(
                                mPreferencesManager!!, seconds, hotelName,
                                hotelCode, countryCode, cityName, supplierId, isCouponApplied,
                                userName, couponCode, finalPrice.toString(), couponAmt.toString())

                            // Saved so initViews can prefill these values on the next booking.
                            mPreferencesManager?.hotelPreviousBookingEmail =findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
                            mPreferencesManager?.hotelPreviousBookingPhoneNumber=phoneValueTrim
                            mPreferencesManager?.hotelPreviousBookingGenderSelection=gender
                            mPreferencesManager?.hotelPreviousBookingFirstName=findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().trim()
                            mPreferencesManager?.hotelPreviousBookingLastName=findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().trim()
                            mPreferencesManager?.hotelPreviousBookingCuntryCode=countryCode
                            hotelPaySecurelyTrvScreenEvent()
                        }
                    }
                } else
                    if (!isfirstName && !isLastName) {
                        findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                        findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                    } else if (!isfirstName) {
                        findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                    } else if (!isLastName) {
                        findViewById<TextInputLayout>(R.id.lastNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                    } else {
                        preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                        preferencesManager!!.setMobileNumber(phoneValueTrim)
                        preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.VISIBLE
                        findViewById<CustomFontTextView>(R.id.continue_text).visibility=View.GONE
                        /****webengage work****/
                        setWebEngageUserEmailPhoneNumber()
                        /******* prerequisite for booking save api ******/
                        prepareJsonReqForSaveBooking()
                        val currentTime = Date()
                        val seconds =
                            (currentTime.time - (initialBookingLoadingTime!!).time) / 1000
                        var hotelFirebaseHelperClass = HotelsFirebaseAnalyticsTracker(mActivity)
                        hotelFirebaseHelperClass.handelingBookingSummeryPaySecFirebaseEvent(
                            mPreferencesManager!!, seconds, hotelName,
                            hotelCode, countryCode, cityName, supplierId, isCouponApplied,
                            userName, couponCode, finalPrice.toString(), couponAmt.toString())

                        mPreferencesManager?.hotelPreviousBookingEmail =findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
                        mPreferencesManager?.hotelPreviousBookingPhoneNumber=phoneValueTrim
                        mPreferencesManager?.hotelPreviousBookingGenderSelection=gender
                        mPreferencesManager?.hotelPreviousBookingFirstName=findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().trim()
                        mPreferencesManager?.hotelPreviousBookingLastName=findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().trim()
                        mPreferencesManager?.hotelPreviousBookingCuntryCode=countryCode
                        hotelPaySecurelyTrvScreenEvent()
                    }
        }
        settingCouponLayout()
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            originalCountry?.getArName()
        } else {
            originalCountry?.getName()
        }
        // Shows the calling code of the stored or default country and keeps it in countryCode for
        // the requests.
        var countryCodeStr=originalCountry?.getCountryCodeStr()
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).setText(countryCodeStr)
        if (originalCountry!!.getCountryCodeStr() != null) {
            countryCode=originalCountry?.getCountryCodeStr()!!
        }

        // Opens the fare breakdown with the current coupon, wallet, tax, flex and add-on state;
        // hotelPropertyFee has been restored below by the time it can be tapped.
        findViewById<RelativeLayout>(R.id.bottom_per_nyt_layout).setOnClickListener {
            HotelExpediaFareDialog(
                mContext,
                mActivity,
                rateRooms,
                supplierName,
                isCouponApplied,
                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked,
                couponAmt,
                rehlatMoney,
                taxedFees,
                finalPrice,
                roomerFlexEnable!!,roomerFlex,isBankOfferAvail,false,addOsList,hotelPropertyFee!!
            )
        }
        // When the intent had no fee, the one persisted by an earlier initViews is used.
        if (hotelPropertyFee != null)
            hotelPropertyFee?.protertyFee
        else
        hotelPropertyFee= Gson().fromJson(mPreferencesManager.hotelPropertyFee,HotelPropertyFee::class.java)


       // The XXXX placeholder in the information text becomes the fee with two decimals followed
       // by its currency.
       var doubleFormat = AppUtils.decimalFormatAmountWithTwoDigits(mContext!!,hotelPropertyFee!!.protertyFee)
        findViewById<TextView>(R.id.tv_imp_info).text =mContext!!.getString(R.string.important_information_desc)
            .replace("XXXX", " $doubleFormat ${hotelPropertyFee!!.propertyCurrency} ", false)
    }

    // Reads the booking details passed in the intent, sets up the add-ons list
    // and works out the taxes and fare totals shown on the summary screen.
    private fun getIntentAndSetValues() {

        if (intent != null) {

            // The saved locale is re-applied before the hotel name is read; the name extra itself
            // is dereferenced with !!, so it must be present.
            if (intent.getStringExtra("hotelname") != null) {
                val locale: String = LocaleHelper.getLanguage(mContext)
                LocaleHelper.setLocale(mContext, locale)
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                hotelName = intent.getStringExtra("hotelname")!!
            } else {
                hotelName = intent.getStringExtra("hotelname")!!
            }

            if (intent.getSerializableExtra("hotel_property_fee") != null) {
                hotelPropertyFee =
                    intent.getSerializableExtra("hotel_property_fee") as HotelPropertyFee
            }

            if (intent.getStringExtra("hotel_supplier_type") != null) {
                supplierName = intent.getStringExtra("hotel_supplier_type")
            }

            if (intent.getStringExtra("hotel_suppliertype") != null) {
                supplierType = intent.getStringExtra("hotel_suppliertype") ?: ""
            }

            if (intent.getStringExtra("hoteladdress") != null) {

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    hotelAddress = intent.getStringExtra("hoteladdress")!!
                } else {
                    hotelAddress = intent.getStringExtra("hoteladdress")!!
                }
            }


            if (intent.getStringExtra("hotel_source_type") != null) {
                sourceType = intent.getStringExtra("hotel_source_type")!!
            }
            hotelRating = intent.getIntExtra("category", 0)
            if (intent.getStringExtra("hotelcheckin") != null) {
                checkingDate = intent.getStringExtra("hotelcheckin")!!
            }
            if (intent.getStringExtra("hotelcheckout") != null) {
                checkoutDate = intent.getStringExtra("hotelcheckout")!!
            }

            if (intent.getStringExtra("hotelcheckintime") != null) {
                checkingTime = intent.getStringExtra("hotelcheckintime")
            }
            if (intent.getStringExtra("hotelcheckouttime") != null) {
                checkoutTime = intent.getStringExtra("hotelcheckouttime")!!
            }
            if (intent.getStringExtra("hotelimageurl") != null) {
                hotelImageUrl = intent.getStringExtra("hotelimageurl")!!
            }
            if (intent.getStringExtra("hotelcode") != null) {
                hotelCode = intent.getStringExtra("hotelcode")!!
            }
            if (intent.getStringExtra("supplierId") != null) {
                supplierId = intent.getStringExtra("supplierId")!!
            }
            // The hotelobject extra is required; the cast throws if it is missing.
            hotelCheckRates = intent.getSerializableExtra("hotelobject") as HotelCheckRates
            if (intent.getStringExtra("aminitylist") != null) {
                if (intent.extras!!.containsKey("aminitylist")) {
                    amenitiesListSir = intent.getStringExtra("aminitylist")!!
                }
            }
            roomType = hotelCheckRates!!.roomsList?.get(0)?.rates?.get(0)!!.roomType
            // Reset before summing so the taxes are counted from zero.
            taxedFees = 0.0
            if (hotelCheckRates!!.hotelName != null) {
                hotelName = hotelCheckRates!!.hotelName!!
            }

            // Add-ons preselected with isChecked == 1 seed addOnsPrice, and the adapter reports
            // toggles back through onAddonChecked.
            if (hotelCheckRates!!.addOns != null && hotelCheckRates!!.addOns!!.size != 0) {
                addOsList = hotelCheckRates!!.addOns!!

                for (addOn in addOsList) {
                    if (addOn.isChecked == 1) {
                        addOnsPrice = addOnsPrice + addOn.price
                    }
                }

                // The WhatsApp add-on is not listed with the other add-ons
                val finalList = addOsList.filter { !it.name.equals("whatsapp") }.toMutableList() as ArrayList<AddOn>

                val addOnsAdapter = AddOnsAdapter(mContext!!, finalList, this)
                findViewById<RecyclerView>(R.id.rv_addons).layoutManager = LinearLayoutManager(mContext)
                findViewById<RecyclerView>(R.id.rv_addons).adapter = addOnsAdapter

            } else findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE

            // Set when any checked rate has cancellation policies; in that case the hotel address
            // is copied into the check-rates object.
            var isAddressCode = false

            // The supplier matched by name here uses only the first rate's wego_tax_amount. Every
            // other supplier sums, per rate, tax_amount when positive and wego_tax_amount
            // otherwise. For example taxes of 12.5, and 0 with a fallback of 8, give 20.5.
            if (hotelCheckRates!!.supplierName!!.contains("HotelsPro", true)) {
                if (hotelCheckRates!!.roomsList!![0].rates[0] != null
                    && hotelCheckRates!!.roomsList!![0].rates[0].wego_tax_amount != null
                ) {
                    taxedFees += (hotelCheckRates!!.roomsList!![0].rates[0].wego_tax_amount!!.toDouble())
                    if (hotelCheckRates!!.roomsList!![0].rates[0].cancellationPolicies != null && hotelCheckRates!!.roomsList!![0].rates[0].cancellationPolicies!!.size > 0) {
                        isAddressCode = true
                    }
                }
            } else {
                if (hotelCheckRates!!.roomsList!!.size > 0) {
                    var i = 0
                    while (i < hotelCheckRates!!.roomsList!!.size) {
                        var j = 0
                        while (j < hotelCheckRates!!.roomsList!![i].rates.size) {
                            if (hotelCheckRates!!.roomsList!![i].rates[j] != null) {
                                if (hotelCheckRates!!.roomsList!![i].rates[j].tax_amount != null
                                    && hotelCheckRates!!.roomsList!![i].rates[j].tax_amount!!.toDouble() > 0
                                ) {
                                    taxedFees =
                                        taxedFees + hotelCheckRates!!.roomsList!![i].rates[j].tax_amount!!.toDouble()
                                } else {
                                    taxedFees = taxedFees + hotelCheckRates!!.roomsList!![i].rates[j].wego_tax_amount!!.toDouble()
                                }
                            }
                            if (hotelCheckRates!!.roomsList!![i].rates[j].cancellationPolicies != null && hotelCheckRates!!.roomsList!![i].rates[j].cancellationPolicies!!.size > 0) {
                                isAddressCode = true
                            }
                            j++
                        }
                        i++
                    }
                }
            }

            for (i in 0 until mPreferencesManager.hotelRoomCount) {
                travellersHashMap!![i] = HotelAdultBean()
            }

            if (isAddressCode)
                hotelCheckRates!!.address = hotelAddress

            val gTracking = HotelGoogleTracking()

            // Flattened in room-then-rate order; addHotelsBedPaxInfo walks this order when it
            // pairs rates with rooms.
            for (j in hotelCheckRates?.roomsList!!.indices) {
                for (i in hotelCheckRates?.roomsList!![j].rates!!.indices) {
                    rateRooms.add(hotelCheckRates?.roomsList!![j].rates[i])
                }
            }

            // Rates are reported in order until the first refundable one. For example rates of no,
            // no, yes, no send No, No, Yes and then stop.
            for (j in rateRooms.indices) {
                if (rateRooms[j].cancellationPolicies != null && rateRooms[j].cancellationPolicies!!.size > 0) {
                    gTracking.refundablePolicyTracking(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        j,
                        "Yes"
                    )
                } else {
                    gTracking.refundablePolicyTracking(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        j,
                        "No"
                    )
                }
                if (rateRooms[j].cancellationPolicies != null && rateRooms[j].cancellationPolicies!!.size > 0)
                    break
            }

            if (rateRooms.size > 0) {
                // The mandatory tax row is shown only when the first extra tax has a non-zero
                // price. Arabic puts the currency after the amount and uses a fixed per-night
                // label; English shows the tax's own frequency.
                if (hotelCheckRates!!.extraTaxesAndPrices != null && hotelCheckRates!!.extraTaxesAndPrices!!.size != 0) {
                    findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.VISIBLE
                    if (hotelCheckRates!!.extraTaxesAndPrices!![0].price!!.toDouble() == 0.0) {
                        findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.GONE
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            findViewById<AppCompatTextView>(R.id.tax_frequency).text = mContext!!.getString(R.string.pernight)

                            findViewById<AppCompatTextView>(R.id.tax_price).text = HotelAppUtils.spannableWithArColorString(
                                " " + mPreferencesManager.displayCurrency,
                                AppUtils.decimalFormatAmountWithTwoDigits(mContext, hotelCheckRates!!.extraTaxesAndPrices!![0].price!!), 1.3f, "#000000")

                        } else {
                            findViewById<AppCompatTextView>(R.id.tax_price).text =
                                HotelAppUtils.spannableWithColorString(
                                    mPreferencesManager.displayCurrency + " ",
                                    AppUtils.decimalFormatAmountWithTwoDigits(
                                        mContext,
                                        hotelCheckRates!!.extraTaxesAndPrices!![0].price!!
                                    ), 1.3f, "#000000"
                                )
                            findViewById<AppCompatTextView>(R.id.tax_frequency).text =
                                hotelCheckRates!!.extraTaxesAndPrices!![0].frequency
                        }
                    }

                } else
                    findViewById<RelativeLayout>(R.id.rl_mandatory_tax).visibility = View.GONE

                // Base fare by supplier. The first branch takes only the first rate's
                // wego_base_amount or markedPrice. A second supplier name, matched exactly, sums
                // wego_base_amount or hp_markedPrice. All others prefer a positive base_amount,
                // then a positive wego_base_amount, then markedPrice. For example base amounts of
                // 100 and 0, the second with a wego value of 90, give 190.
                if (hotelCheckRates?.supplierName!!.contains("HotelsPro", true)) {
                    if (rateRooms[0].wego_base_amount != null) {
                        totalAmount = rateRooms[0].wego_base_amount!!.toDouble()
                        originalFare = rateRooms[0].wego_base_amount!!.toDouble()
                    } else {
                        totalAmount = rateRooms[0].markedPrice!!.toDouble()
                        originalFare = rateRooms[0].markedPrice!!.toDouble()
                    }
                } else {
                    for (i in rateRooms.indices) {
                        if (hotelCheckRates?.supplierName.equals("Expedia", true)) {
                            if (rateRooms[i].wego_base_amount != null) {
                                totalAmount += rateRooms[i].wego_base_amount!!.toDouble()
                                originalFare += rateRooms[i].wego_base_amount!!.toDouble()

                            } else {
                                totalAmount += rateRooms[i].hp_markedPrice!!.toDouble()
                                originalFare += rateRooms[i].hp_markedPrice!!.toDouble()
                            }
                        } else {
                            if (rateRooms[i].base_amount != null && rateRooms[i].base_amount!!.toDouble() > 0) {
                                totalAmount += rateRooms[i].base_amount!!.toDouble()
                                originalFare += rateRooms[i].base_amount!!.toDouble()
                            } else if (rateRooms[i].wego_base_amount != null && rateRooms[i].wego_base_amount!!.toDouble() > 0) {
                                totalAmount += rateRooms[i].wego_base_amount!!.toDouble()
                                originalFare += rateRooms[i].wego_base_amount!!.toDouble()
                            } else {
                                totalAmount += rateRooms[i].markedPrice!!.toDouble()
                                originalFare += rateRooms[i].markedPrice!!.toDouble()
                            }
                        }

                    }

                }

                var price = 0.0

                // The first supplier branch adds the base only; others add base plus taxes, for
                // example 190 + 20.5 gives a finalPrice of 210.5.
                if (hotelCheckRates?.supplierName!!.contains("HotelsPro", true)) {
                    price = totalAmount
                    finalPrice += price
                } else {
                    price = (totalAmount) + (taxedFees)
                    finalPrice += price
                }
                preferencesManager?.displayCurrency
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, (totalAmount + taxedFees))
            }
            mPreferencesManager.setIsHotelTravelersClicked(true)
            // Runs last because the form and room summary read the lists filled above.
            initViews()
        }
    }

    /**
     * Runs after a successful save-booking reply. It needs hotelPmtDialogJsonObject with
     * hotelBookingId and totalAmount, and a non-empty traveller list in the first room. The Bundle
     * is stored in preferences by prefStoreHotelSelection and handed to
     * HotelsPaymentLayoutActivity through HotelsPassingPaymentDataIPC; only the integer key
     * returned by setLargeData travels in the intent. Singular events follow.
     */
    private fun navigateToPaymentLayoutActivity() {
        // The coupon message is only forwarded when a coupon is actually applied.
        if (!isCouponApplied) {
            couponCodeResponse = ""
        }
        // None marks an empty code for the payment screen and analytics; the WebEngage event turns
        // it back into an empty string.
        if (couponCode.length == 0) {
            couponCode = "None"
        }

        val isHotelAdultBeanInstance: HotelAdultBean =
            selectedRooms[0].travellersList[0]
        val responseGender = isHotelAdultBeanInstance.gender

        // Holds the hotelBookingId string from the reply and becomes the dynamic card's
        // hotelPNRId.
        val finalTotalPricePassed = hotelPmtDialogJsonObject?.getString("hotelBookingId")

        webEngageTravellerDetailsEvent("No", "")
        // The server's totalAmount is forwarded as finalprice and originalPassingPrice, so the
        // payment screen charges what the server confirmed.
        val originalPassingPrice = hotelPmtDialogJsonObject!!.getDouble("totalAmount")
        mPreferencesManager.dcHotelTravelerScreenAbandon = true
        if (mPreferencesManager.dcHotelProfileAbandonJson.isNotEmpty()) {
            val dynamicCard: DynamicCard =
                Gson().fromJson(
                    mPreferencesManager.dcHotelProfileAbandonJson,
                    DynamicCard::class.java
                )
            dynamicCard.hotelPNRId = finalTotalPricePassed
            dynamicCard.hotelRoomSelected = roomType
            dynamicCard.hotelPAHotelPrice = finalPrice
            dynamicCard.hotelPADomain = mPreferencesManager.userSelectedDomainName
            val dynamicCardJson: String = Gson().toJson(dynamicCard)
            mPreferencesManager.dcHotelTravelerScreenAbandonJson = dynamicCardJson
            addDynamicCard(dynamicCard)
        }
        val bundle = Bundle()
        bundle.putInt("hotelroomcount", selectedRooms.size)
        bundle.putString("payment_pnrjson", hotelPmtDialogJsonObject.toString())
        bundle.putSerializable(
            "paymentGateWayBeanList",
            ArrayList(
                hotelPmtDialogGateWays
            )
        )
        bundle.putBoolean("activityactiveornot", activityactiveornot)
        bundle.putString("supplierId", supplierId)
        // The traveller name is refreshed just before it goes into the bundle.
        if (selectedRooms.size > 0) {
            userName =
                selectedRooms[0].travellersList[0].firstName + " " +
                        selectedRooms[0].travellersList[0].lastName
        }

        bundle.putString("username", userName)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString(
            "paymentemail",
            (findViewById<View>(R.id.travellerEmailEditText) as AppCompatEditText).text.toString()
        )
        val phoneNumber = (findViewById<View>(R.id.phoneNumberEditText) as AppCompatEditText?)?.text.toString()
        bundle.putString("phonenumber", phoneNumber.trim())
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        // The originalFare key written here is replaced later by finalPrice, because Bundle keeps
        // only the last value put for a key.
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        bundle.putDouble("originalFare", originalPassingPrice)
        bundle.putBoolean("isvisacheckouthotel", isVisaCheckoutHotel)
        bundle.putBoolean("isCouponApplied", isCouponApplied)
        bundle.putString("visacheckoutMessage", viscountMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
        bundle.putString("samsungPayStatus", samsonPayStatus)
        bundle.putInt("samsungPayErrorCode", samsonPayErrorCode)
        bundle.putStringArrayList(
            "madaBinSeriesList",
            madaBinSeriesList?.let { ArrayList<String>(it) }
        )
        bundle.putString("hotelimageurl", hotelImageUrl)
        bundle.putString("hotelname", hotelName)
        bundle.putBoolean("is_paylater", isPayLater)
        bundle.putString("paylater_deadline", payLaterDeadline)
        val addOnsNameList: ArrayList<String?> = ArrayList()

        // Only selected add-ons are sent, and the hotel_addons key is added only when at least one
        // is selected.
        if (addOsList.size != 0) {
            val selectedAddOns: MutableList<AddOn> =
                ArrayList()
            for (addon in addOsList) {
                if (addon.isSelected) {
                    selectedAddOns.add(addon)
                }
            }

            if (selectedAddOns.size != 0) {
                bundle.putSerializable(
                    "hotel_addons", ArrayList(
                        selectedAddOns
                    )
                )
            }
        }
        bundle.putString("bookingdate", "$checkingDate - $checkoutDate")
        val travellerBeanList = ArrayList<HotelAdultBean>()
        // All rooms' travellers are flattened into one list for the payment screen.
        for (room in selectedRooms) {
            travellerBeanList.addAll(room.travellersList)
        }
        bundle.putSerializable("hotel_property_fee", hotelPropertyFee)
        bundle.putSerializable("travellerslist", ArrayList(travellerBeanList))
        bundle.putSerializable("hotelConvenienceFeeModel", hotelCheckRates?.convenienceFee)
        bundle.putString("hotel_supplier_type", supplierName)
        bundle.putBoolean(
            "isKaramCashApplied",
            (findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB)).isChecked
        )
        bundle.putDouble("couponprice", couponAmt)
        bundle.putString("couponcode", couponCode)
        // The wallet balance is rounded to three decimals before it is forwarded.
        bundle.putDouble("walletamount", AppUtil.roundOfNumberTo3Decimals(rehlatMoney))
        bundle.putDouble("taxfees", taxedFees)
        var addonPrice = 0.0
        for (addon in addOsList) {
            addonPrice = addonPrice + addon.price
        }
        bundle.putDouble("finalprice", originalPassingPrice)
        // This value replaces the originalFare written above, so the payment screen gets
        // finalPrice under this key.
        bundle.putDouble("originalFare", finalPrice)
        bundle.putInt("rating", hotelRating)
        bundle.putBoolean("roomerflexenabled", roomerFlexEnable!!)
        bundle.putDouble("roomerflexprice", roomerFlex)
        bundle.putDouble("partialAmountFinal", partialAmountFinal)
        bundle.putInt("payment_option", payment_option)
        bundle.putLong("res_time", currentime)
        bundle.putString(
            Constants.BundleKeys.ROOM_NAME,
            hotelCheckRates?.roomsList?.get(0)?.name ?: ""
        )
        // Persisted before navigation; the IPC holder carries the same bundle.
        prefStoreHotelSelection(bundle)
        // Leaving for payment ends the traveller-screen abandon state.
        mPreferencesManager.dcHotelTravelerScreenAbandon = false
        val passingDataIPC = HotelsPassingPaymentDataIPC.get()
        val returnIntentData: Int = passingDataIPC.setLargeData(bundle)
        val intent = Intent(
            Application.context,
            HotelsPaymentLayoutActivity::class.java
        )
        intent.putExtra("bundleData", returnIntentData)
        startActivity(intent)

        // Stored dates in EEE MMM dd HH:mm:ss Z yyyy become yyyyMMdd for the attribution event.
        val from = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager.hotelCheckInDate,
            "EEE MMM dd HH:mm:ss Z yyyy",
            "yyyyMMdd"
        )
        val to = HotelConstants.getRequiredTimeFormat(
            mPreferencesManager.hotelCheckOutDate,
            "EEE MMM dd HH:mm:ss Z yyyy",
            "yyyyMMdd"
        )

        val hTravellerLangValue = LocaleHelper.getLanguage(mActivity)
        val hTravellerCurValue = mPreferencesManager.currencyType
        val hTravellerCountryNameValue = (ConfigUtils.getCriteoCountry(mActivity))
        val hTravellerGeoCountryIdendityValue = ConfigUtils.getCriteoCountry(mActivity)
        val hTravellerDevicelValue = mPreferencesManager.oneSignalUUID

        // Extracting data from PreferenceManger
        val hotelId = hotelCode
        val hotelNamePref = mPreferencesManager.selectedHotelName
        val hotelCity = mPreferencesManager.selectedCountryTitle
        val roomTypeValue = roomType

        val starRatingPref = mPreferencesManager.selectedHotelStarRating

        val checkinValue = from
        val checkoutValue = to

        val roomNight = mPreferencesManager.hotelTripDuration
        val roomCount: String = mPreferencesManager.hotelRoomCount.toString()
        val totalGuest: String = mPreferencesManager.hotelGuestCount.toString()
        val totalChildValue: String = mPreferencesManager.hotelChildCount.toString()
        val adultValue: String = mPreferencesManager.hotelAdultCount.toString()
        val priceValue = finalPrice.toString()
        // A second, parameterless event is named per domain, for example H_Travellers_EG.
        val abc = "H_Travellers_" + mPreferencesManager.userSelectedDomainName
        Singular.event(
            "H_Travellers",
            "Language", hTravellerLangValue,
            "H_Currency", hTravellerCurValue,
            "country", hTravellerCountryNameValue,
            "Geo_Country", hTravellerGeoCountryIdendityValue,
            "Hotel_ID", hotelId,
            "Hotel_Name", hotelNamePref,
            "H_City", hotelCity,
            "H_RoomType", roomTypeValue,
            "H_StarRating", starRatingPref,
            "H_CheckinDate", checkinValue,
            "H_CheckOutDate", checkoutValue,
            "Room_Night", roomNight,
            "H_RoomCount", roomCount,
            "H_TotPax", totalGuest,
            "H_Childs", totalChildValue,
            "H_Price", priceValue,
            "H_Adults", adultValue,
            "Developer_Identity", hTravellerDevicelValue
        )
        Singular.event(abc)
    }


    /**
     * Loads the stored offers for the selected domain, keeps the enabled ones sorted by
     * displayOrder, and sets the offer views' visibility. With isShow false the whole offers
     * section is hidden. With isShow true and no offers, the carousel, coupon entry and card are
     * hidden; otherwise showCoupons builds the carousel.
     */
    private fun showHotelOffers(isShow: Boolean) {
        // Stored offers that are not valid JSON or have no entry for the selected domain give an
        // empty list.
        val hotelOffers: ArrayList<HotelOffersRemoteConfig> = try {
            val jb = JSONObject(mPreferencesManager.hotelOffers)
            val jsonObject =
                jb.get(mPreferencesManager.userSelectedDomainName)
            Gson().fromJson(
                jsonObject.toString(),
                object : TypeToken<ArrayList<HotelOffersRemoteConfig>>() {}.type
            )
        } catch (e: JSONException) {
            ArrayList()
        }

        val hotelOffersRemoteConfigs = hotelOffers.filter {
            it.enable
        }.sortedBy { it.displayOrder }


        this.hotelsOffers = ArrayList(hotelOffersRemoteConfigs)

        // All offer views are made visible first, so each call starts from a known state before
        // the branches hide parts.
        findViewById<LinearLayout>(R.id.ll_offers).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
        findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
        if (isShow) {
            if (hotelsOffers.size == 0) {
                findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.GONE
                findViewById<CardView>(R.id.cv_h_coupon).visibility = View.GONE
            } else {
                showCoupons()
                findViewById<LinearLayout>(R.id.offersLltContaier).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
                findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_offers).visibility = View.GONE
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(
                R.drawable.hotel_coupon_bg_green_ar
            )
        } else {
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(
                R.drawable.hotel_coupon_bg_green
            )
        }
    }

    /**
     * The pay-later radio is enabled only when the first rate allows pay-later and at least one
     * gateway supports a partial amount. The options row is never hidden here, only shown.
     */
    private fun showPaymentOptions() {
        val temphotelPmtDialogGateWays: MutableList<PaymentGateWayBean> = ArrayList()
        for (i in hotelPmtDialogGateWays.indices) {
            if (hotelPmtDialogGateWays[i].isIsForPartialAmount) {
                temphotelPmtDialogGateWays.add(hotelPmtDialogGateWays[i])
            }
        }
        if (hotelCheckRates!!.roomsList!![0].rates[0].isIs_paylater && temphotelPmtDialogGateWays.size > 0) {
            (findViewById<View>(R.id.paymentOptions) as RelativeLayout).visibility = View.VISIBLE
            (findViewById<View>(R.id.hotel_paylater_rb) as CustomFontRadioButton).isEnabled = true
        } else {
            (findViewById<View>(R.id.hotel_paylater_rb) as CustomFontRadioButton).isEnabled = false
        }
    }

    /**
     * Receives a code from the coupon dialog. The existing offers are pruned and the code goes
     * straight to the apply-coupon request, without the form checks of couponApplyPreCheck.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onApplyCode(code: String) {
        couponCode = code
        var couponCount = 0
        // Counts offers with the same code, ignoring case, that have not been entered yet.
        for (hotel in this.hotelsOffers) {
            if (couponCode.equals(hotel.couponCode, true)) {
                if (!hotel.isEntered) {
                    couponCount++
                }
            }
        }
        // Without an unused matching offer, drop every offer not yet entered
        if (couponCount <= 0) {
            hotelsOffers = ArrayList(hotelsOffers.filter {
                !it.isEntered
            })
        }
        prepareJsonReqForCouponApply()
    }

    /**
     * Handles the apply-coupon reply. An applicable coupon updates the deal flag and highlights
     * the matching carousel offer, or inserts a new one at index 0. It then builds
     * couponCodeResponse by couponType and recomputes couponAmt and finalPrice for a positive
     * discount. Finally it stores the reply for the save request, shows the success strip and
     * animation, and refetches the wallet. A rejected coupon restarts the carousel and shows a
     * two-second alert and the error text.
     */
    @Throws(JSONException::class)
    override fun setApplyCouponCodeSuccessResponse(couponCodeJsonObject: JSONObject) {
        couponCodeJsonObject.toString()

        // The manual coupon entry view is closed whatever the outcome.
        showCouponEnterView(false)

        val currencyHashMap = (mContext!!.applicationContext as Application).currencyHashMap

        if (!couponCodeJsonObject.isNull("isCouponApplicable") &&
            couponCodeJsonObject.getBoolean("isCouponApplicable")
        ) {
            couponApplyAttempt = true

            // A still valid redeemed deal is marked removed when the applied code equals the deal
            // code, ignoring case, and not removed for any other code.
            if (mPreferencesManager.isHotelCouponRedeemed){
                if(AppUtils.getDiffDates(mPreferencesManager.hotelDealCouponExpiry,AppUtils.getDateTimeEnglish()) > 0) {
                    if (couponCode.equals(mPreferencesManager.dealHotelCouponCode, true)) {
                        mPreferencesManager.isHotelCouponRemoved = true
                    } else {
                        mPreferencesManager.isHotelCouponRemoved = false
                   }
                }
            }

            if (hotelsOffers.size > 0) {
                // A code found among the offers, ignoring case, is highlighted after every offer
                // has been reset.
                val exitsOffer = hotelsOffers.filter {it.couponCode.equals(couponCode, true)}
                if (exitsOffer.size != 0) {
                    hotelsOffers.forEach {
                        it.isApplide = false
                        showOfferRemovedImage(it.offerImgUrl)
                    }
                    hotelsOffers.forEach {
                        if (couponCode == it.couponCode) {
                            showOfferAppliedImage(it.offerImgUrl)
                            it.isApplide = true
                        }
                    }
                    showCoupons()
                } else {
                    // A code not among the offers gets a new carousel entry built from the code
                    // and both descriptions, placed first.
                    hotelsOffers.forEach {
                        it.isApplide = false
                        showOfferAppliedImage(it.offerImgUrl)
                    }
                    val hotelOffersRemoteConfig = HotelOffersRemoteConfig(
                        couponCode,
                        couponCodeJsonObject.getString("couponDescription"),
                        couponCodeJsonObject.getString("couponDescription_Arabic"),
                        true, 0, true, "", true
                    )
                    hotelsOffers.add(0,hotelOffersRemoteConfig)
                    showOfferAppliedImage("")
                    showCoupons()
                }
            }else{
                // With no offers at all, the applied code becomes the only carousel entry.
                val hotelOffersRemoteConfig = HotelOffersRemoteConfig(
                    couponCode,
                    couponCodeJsonObject.getString("couponDescription"),
                    couponCodeJsonObject.getString("couponDescription_Arabic"),
                    true, 0, true, "", true
                )
                hotelsOffers.add(0,hotelOffersRemoteConfig)
                showOfferAppliedImage("")
                showCoupons()
            }

            couponWalletPointValue = couponCodeJsonObject.getDouble("couponWalletPointValue")
            // A reply without couponDescription skips the detailed handling and only records the
            // server message further down.
            if (!couponCodeJsonObject.isNull("couponDescription")) {
                if (!couponCodeJsonObject.isNull("couponCode")) {
                    findViewById<AppCompatEditText>(R.id.et_coupon_code).setText(couponCodeJsonObject.getString("couponCode"))
                }
                if (!couponCodeJsonObject.isNull("encCouponId")) {
                    encryptionCode = couponCodeJsonObject.getString("encCouponId")
                }

                if (!couponCodeJsonObject.isNull("couponType")) {
                    couponType = couponCodeJsonObject.getString("couponType")

                    //Start multicurrency supported chnages

                    var DCOUPONCURRENCY = couponCodeJsonObject.getString("couponCurrency")
                    // The coupon currency is mapped through the Application currency map, and in
                    // Arabic it is replaced by the matching currency_Arb label.
                    if (currencyHashMap != null) {
                        DCOUPONCURRENCY = currencyHashMap.get(couponCodeJsonObject.getString("couponCurrency"))!!
                    }
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                        for (currencyBean in (mContext?.applicationContext as Application).currencyBeanList) {
                            if (currencyBean.currency.equals(DCOUPONCURRENCY, ignoreCase = true)) {
                                DCOUPONCURRENCY = currencyBean.currency_Arb
                                break
                            }
                        }
                    }

                    //End multicurrency supported chnages
                    if (couponCodeJsonObject.getString("couponType").equals("d", ignoreCase = true)) {
                        val discAmt = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponDiscountValue"))
                        val dformatedamt = AppUtils.decimalFormatAmount(mContext, discAmt)
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            couponCodeResponse = "" + dformatedamt + " " + DCOUPONCURRENCY + " " + mContext!!.getString(R.string.discount_applied)
                        } else {
                            couponCodeResponse = DCOUPONCURRENCY + " " + dformatedamt + " " + mContext!!.getString(R.string.discount_applied)
                        }

                    } else if (couponCodeJsonObject.getString("couponType").equals("w", ignoreCase = true)) {
                        couponWalletPointValue = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponWalletPointValue"))
                        val wformatedamt = AppUtils.decimalFormatAmount(mContext, couponWalletPointValue)
                        couponCodeResponse = mContext!!.getString(R.string.thisbooking_qualifies) + " "+ DCOUPONCURRENCY + " " + wformatedamt + " " + mContext!!.getString(R.string.thisbooking_qualifies1)

                    } else {
                        // Other types get two lines, A. with the discount and B. with the wallet
                        // points.
                        val discAmt = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponDiscountValue"))
                        couponDiscountAmount = AppUtils.decimalFormatAmount(mContext, discAmt)
                        val wallpoints = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponWalletPointValue"))
                        val formatedwallpoints = AppUtils.decimalFormatAmount(mContext, wallpoints)
                        val sb = StringBuilder()
                        sb.append("A.")
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            sb.append(" " + couponDiscountAmount + " " + " " + DCOUPONCURRENCY + mContext!!.getString(R.string.discount_applied))
                        } else {
                            sb.append(" " + DCOUPONCURRENCY + " " + couponDiscountAmount + " " + mContext!!.getString(R.string.discount_applied))
                        }
                        sb.append("\n").append("B.").append(" ").append(mContext!!.getString(R.string.thisbooking_qualifies)).append(" ").
                            append(formatedwallpoints).append(" ").append(mContext!!.getString(R.string.thisbooking_qualifies1))
                        couponCodeResponse = sb.toString()
                    }


                }
                // A positive discount becomes couponAmt, and finalPrice restarts from originalFare
                // + taxedFees. For example 200 + 20 - 30 gives 190, and a discount of 250 is
                // floored to 0. Without a discount, positive wallet points or plus points still
                // count as an applied coupon.
                if (!couponCodeJsonObject.isNull("couponDiscountValue")) {

                    val couponDiscountValue = couponCodeJsonObject.getDouble("couponDiscountValue")
                    val couponWalletPointValue1 = couponCodeJsonObject.getDouble("couponWalletPointValue")
                    val couponKaramPlusPoints1 = couponCodeJsonObject.getDouble("couponKaramPlusPoints")

                    if (couponDiscountValue>0){
                        visaDisCountAmount = couponDiscountValue
                        couponWalletPointValue = couponCodeJsonObject.getDouble("couponWalletPointValue")
                        val discount = couponDiscountValue.toString()

                        HotelGoogleTracking().couponAppliedTracking(
                            googleAnalyticsTracker,
                            mPreferencesManager,
                            couponCode
                        )

                        couponAmt = java.lang.Double.valueOf(discount)
                        finalPrice = originalFare + taxedFees
                        // bank offers are not deducted from the displayed total here
                        if (!couponCodeJsonObject.getBoolean("isBankOffer")){
                            // Regular coupons reduce finalPrice here; showFinalAmount below then
                            // recomputes it through calculateFinalAmt.
                            finalPrice -= couponAmt
                        }

                        if (finalPrice < 0) {
                            finalPrice = 0.0
                        }

                        // A bank offer keeps its details for the payment screen, unchecks the
                        // wallet and leaves isCouponApplied false.
                        if (couponCodeJsonObject.getBoolean("isBankOffer")){
                            bankOfferBinSeries = couponCodeJsonObject.getString("binSeries")
                            bankOfferCouponAmount = couponAmt
                            bankOfferCouponCode = couponCode
                            bankOfferCouponCurrency = couponCodeJsonObject.getString("couponCurrency")
                            isBankOfferAvail = true
                            isCouponApplied = false
                            findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                        }else{
                            isBankOfferAvail = false
                            isCouponApplied = true
                        }
                        showFinalAmount()
                    }else if (couponWalletPointValue1 > 0){
                        isCouponApplied = true
                        couponCode = couponCodeJsonObject.getString("couponCode")
                        couponWalletPointValue = couponWalletPointValue1
                    }else if (couponKaramPlusPoints1 > 0){
                        isCouponApplied = true
                        couponCode = couponCodeJsonObject.getString("couponCode")
                        couponWalletPointValue = couponKaramPlusPoints1
                    }
                }

            }else{
                // An applicable reply without a description only records the server message.
                googleAnalyticsTracker.trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,
                    HotelsGAConstants.EventAction.COUPONRESPONSE, couponCodeJsonObject.getString("message")
                )
                couponCodeResponse = couponCodeJsonObject.getString("message")
            }

            // The whole reply becomes the coupon block of the save request;
            // prepareJsonReqForSaveBooking adds the plus-points, expiry, SRP and type fields.
            saveCouponDataJson = couponCodeJsonObject

            if (!couponCodeJsonObject.isNull("couponKaramPointsExpiryDays")) {
                couponKaramPointsExpiryDays = couponCodeJsonObject.getString("couponKaramPointsExpiryDays")
            }
            if (!couponCodeJsonObject.isNull("couponKaramPlusPoints")) {
                couponKaramPlusPoints = couponCodeJsonObject.getString("couponKaramPlusPoints")
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).text = couponCodeJsonObject.getString("couponDescription_Arabic")
            } else {
                findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).text = couponCodeJsonObject.getString("couponDescription")
            }

            // Selected, single-line text lets a long description scroll as a marquee in the strip.
            findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).isSelected = true
            findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).isSingleLine = true
            findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.VISIBLE

            findViewById<LottieAnimationView>(R.id.animation_view).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.animation_view).setAnimation(R.raw.reward_success)
            findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()

            // The wallet request total subtracts couponAmt, so the balance is fetched again after
            // every successful apply.
            fetchRehlatMoney()

        } else {
            // Clearing the attempt flag lets the restarted carousel advance again.
            couponApplyAttempt = false
            couponCurroselInit()
            findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_alert).visibility = View.VISIBLE
            // hide the alert again after two seconds
            Handler().postDelayed({
                findViewById<AppCompatTextView>(R.id.tv_alert).visibility = View.GONE
            }, 2000)

            // The offer tapped last is shown as not applied.
            showOfferRemovedImage(hotelOffersRemoteConfig?.offerImgUrl ?: "")
            hotelOffersRemoteConfig?.isApplide =false
            findViewById<TextView>(R.id.tv_error_coupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_error_coupon).text = getString(R.string.coupon_code_is_not_avaliable)
            couponCodeResponse = getString(R.string.coupon_code_is_not_avaliable)

            googleAnalyticsTracker.trackEvent(
                HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,
                HotelsGAConstants.EventAction.COUPONRESPONSE, couponCodeJsonObject.getString("message")
            )

            if (!couponCodeJsonObject.isNull("couponKaramPointsExpiryDays")) {
                couponKaramPointsExpiryDays = couponCodeJsonObject.getString("couponKaramPointsExpiryDays")
            }
            if (!couponCodeJsonObject.isNull("couponKaramPlusPoints")) {
                couponKaramPlusPoints = couponCodeJsonObject.getString("couponKaramPlusPoints")
            }
        }

        // The coupon amount is truncated to an integer for the fraud event, so 12.75 is sent as
        // 12.
        HotelSiftScienceUtils.callSiftScienceEventApiRequestforCoupon(mContext!!, preferencesManager!!,couponAmt.toInt())

    }

    /**
     * Guests and offline devices only get the total refreshed. Otherwise it asks for the wallet
     * balance for the current total, which is originalFare + taxedFees + roomerFlex + addOnsPrice
     * + convenience fee - couponAmt; for example 200 + 20 + 0 + 10 + 5 - 30 gives 205. The reply
     * arrives in karamPointsSuccess or karamPointsFailure.
     */
    private fun fetchRehlatMoney() {

        if (!AppUtils.isOnline(mContext) || !mPreferencesManager.userLoginStatus) {
            showFinalAmount()
            return
        }
        val view = HotelPaymentInfoPresenterImpl(this, HotelPaymentInfoInteractorImpl())
        val jsonObject = JSONObject().apply {
            put("Rooms", selectedRooms.size)
            put("Nights", mPreferencesManager.getHotelTripDuration())
            put("TotalAmount", originalFare + taxedFees + roomerFlex + addOnsPrice + (hotelCheckRates?.convenienceFee?.convenienceAmount
                    ?: 0.0) - couponAmt)
            put("Domain", mPreferencesManager.getUserSelectedDomainName())
            put("HotelCodes", hotelCode)
            put("Email", mPreferencesManager.profileUserMail)
            put("Currency", mPreferencesManager.currencyType)
            put("ClientCode", "MOBAPP")
        }
        val tempUrl = getString(R.string.api_walletpointbyemailhotel)
        // Without a context or HTTP manager nothing is sent and the total is not refreshed.
        if (mContext == null || httpConnectionManager == null)
            return
        view.getKaramPoints(mContext!!, jsonObject, com.app.rehlat.hotels.callbacks.CallBackItem(), httpConnectionManager!!, tempUrl )
    }

    /**
     * Rebuilds the carousel adapter from hotelsOffers on every call. Tapping an offer fills the
     * coupon field and runs couponApplyPreCheck, and removing one clears the coupon. The page
     * indicator starts at the applied offer, and the auto-advance loop is restarted.
     */
    private fun showCoupons() {

        if (hotelsOffers.size > 0) {
            findViewById<LinearLayout>(R.id.offersLltContaier).visibility =  View.VISIBLE
            findViewById<RelativeLayout>(R.id.enterCouponRltContainer).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cv_h_coupon).visibility = View.VISIBLE
            hotelOffersAdapter = HotelOffersAdapter(this, hotelsOffers,object : HotelOffersAdapter.HotelOffersCallback{
                override fun onOfferClick(position: Int, config: HotelOffersRemoteConfig) {
                    hotelOffersRemoteConfig = config
                    hotelOffersRemoteConfigPosition = position
                    // The offer image is shown as applied right away, before validation;
                    // couponApplyPreCheck resets it when the form or the code fails.
                    showOfferAppliedImage(config.offerImgUrl!!)
                    findViewById<AppCompatEditText>(R.id.et_coupon_code).setText(config.couponCode)
                    couponApplyPreCheck()
                }

                override fun onOfferRemove(position: Int, config: HotelOffersRemoteConfig) {
                    removeCouponCode()
                    showOfferRemovedImage(config.offerImgUrl!!)
                }

            })

            findViewById<ViewPager>(R.id.offerViewPager).adapter = hotelOffersAdapter

            // When several offers are flagged applied the last one wins; with none the indicator
            // starts at 0.
            var appliedOfferPosition = 0
            for (i in 0 until hotelsOffers.size){
                if (hotelsOffers[i].isApplide){
                    appliedOfferPosition = i
                }
            }

            findViewById<CirclePageIndicator>(R.id.hotelOfferPageIndicator).setViewPager(findViewById(R.id.offerViewPager),appliedOfferPosition,hotelsOffers.size)
            findViewById<ViewPager>(R.id.offerViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                    // nothing to do
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // nothing to do
                }

                override fun onPageSelected(position: Int) {
                    // The bounds check guards against a page index from before hotelsOffers was
                    // replaced.
                    if (position < hotelsOffers.size) {
                        val config = hotelsOffers[position]
                        if (config.isApplide)
                            showOfferAppliedImage(config.offerImgUrl!!)
                        else
                            showOfferRemovedImage(config.offerImgUrl!!)
                    }

                }
            })
            couponCurroselInit()
        }
    }

    // Advances the offers carousel every 2 seconds until a coupon apply is attempted
    private fun couponCurroselInit(){
        // The page counter lives in the closure, so every new loop starts again from page 0.
        var car = 0
        // Only one loop may run, so any earlier one is cancelled first.
        carouselHandler?.removeCallbacksAndMessages(null)
        val handla = Handler()
        carouselHandler = handla
        handla.postDelayed(object : Runnable{
            override fun run() {
                if (!couponApplyAttempt) {
                    // With three offers the counter goes 1, 2, then 3 and wraps to 0 on the next
                    // tick. ViewPager clamps item 3 to the last page, so that page shows for two
                    // ticks. Without an adapter the count is -1 and the counter never wraps.
                    if (car == (hotelOffersAdapter?.count ?: -1)) {
                        car = 0
                        findViewById<ViewPager>(R.id.offerViewPager).setCurrentItem(car, true)

                    } else {

                        car++
                        findViewById<ViewPager>(R.id.offerViewPager).setCurrentItem(car, true)
                    }
                    // The loop re-posts itself only while no coupon apply is attempted; after an
                    // attempt it stays stopped until couponCurroselInit runs again.
                    handla.postDelayed(this, 2000)
                }
            }

        },2000)
    }

    /**
     * An empty URL keeps the current image and only switches the background to the applied style.
     */
    private fun showOfferAppliedImage(offerImgUrl : String){
        findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_offer_apply_background)
        if (offerImgUrl.length > 0)
            AppUtils.glideImageLoadMethod(mContext, offerImgUrl, findViewById<AppCompatImageView>(R.id.offerImg), R.mipmap.hotel_image_default)
    }
    /**
     * Resets the image to the default before loading the offer image, so an empty URL leaves the
     * default in place.
     */
    private  fun showOfferRemovedImage(offerImgUrl: String){
        findViewById<RelativeLayout>(R.id.offerImgRltContainer).setBackgroundResource(R.drawable.rounded_ractangle_10dp_green)
        findViewById<AppCompatImageView>(R.id.offerImg).setImageResource(R.drawable.offer_default)
        val selectedLang = LocaleHelper.getLanguage(mContext)
        if (selectedLang.equals("ar", ignoreCase = true))
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_coupon_bg_green_ar)
        else
            findViewById<LinearLayout>(R.id.offersLltContaier).setBackgroundResource(R.drawable.hotel_coupon_bg_green)

        if (offerImgUrl.length > 0)
            AppUtils.glideImageLoadMethod(mContext, offerImgUrl, findViewById<AppCompatImageView>(R.id.offerImg), R.mipmap.hotel_image_default)

    }

    /**
     * Only the cancel icon closes the manual entry view while it is open.
     */
    private fun showCouponEnterView(state: Boolean) {
        if (state) {
            findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_coupon_cancel).setOnClickListener{
                findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.GONE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_coupon_view).visibility = View.GONE
        }
    }

    /**
     * The choice is stored at once so the next booking starts with the same gender.
     */
    private fun selectMaleGender() {
        gender = "Male"
        mPreferencesManager.setHotelPreviousBookingGenderSelection(gender)
        findViewById<AppCompatTextView>(R.id.maleTxt).setBackgroundResource(R.drawable.hotel_gender_select_background)
        findViewById<AppCompatTextView>(R.id.femaleTxt).setBackgroundResource(R.drawable.hotel_gender_deselect_background)
        // From API 23 on, ContextCompat resolves the colour with the theme; older versions use the
        // deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(ContextCompat.getColor(this, R.color.black))
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(ContextCompat.getColor(this, R.color.grey_color))
        } else {
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(resources.getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(resources.getColor(R.color.grey_color))
        }
    }

    private fun selectFemaleGender() {
        gender = "Female"
        mPreferencesManager.setHotelPreviousBookingGenderSelection(gender)
        findViewById<AppCompatTextView>(R.id.femaleTxt).setBackgroundResource(R.drawable.hotel_gender_select_background)
        findViewById<AppCompatTextView>(R.id.maleTxt).setBackgroundResource(R.drawable.hotel_gender_deselect_background)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(ContextCompat.getColor(this, R.color.black))
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(ContextCompat.getColor(this, R.color.grey_color))
        } else {
            findViewById<AppCompatTextView>(R.id.femaleTxt).setTextColor(resources.getColor(R.color.black))
            findViewById<AppCompatTextView>(R.id.maleTxt).setTextColor(resources.getColor(R.color.grey_color))
        }
    }

    /**
     * Expanding shows the address and the stars (only when the rating is above 0) and hides the
     * room-type line; collapsing does the opposite.
     */
    private fun expandRoomDetailsView(state: Boolean) {

        findViewById<ConstraintLayout>(R.id.roomDetailsConLltContainer).visibility = if (state) View.VISIBLE else View.GONE
        if (state) {
            if (hotelRating > 0)
                findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.VISIBLE
            else
                findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.GONE
        } else {
            findViewById<RatingBarSvg>(R.id.star_ratingbar).visibility = View.GONE
        }

        findViewById<AppCompatTextView>(R.id.hotel_address_txt).visibility = if (state) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.roomTypeTxt).visibility = if (state) View.GONE else View.VISIBLE
    }

    /**
     * Recomputes finalPrice as originalFare + taxedFees + roomerFlex - couponAmt and addOnsPrice
     * from the selected add-ons, then takes off the wallet when it is checked. For example 200 +
     * 20 + 0 - 30 = 190, add-ons of 10 give 200, and a checked wallet of 250 gives -50, returned
     * as 0.0.
     */
    private fun calculateFinalAmt(): Double {
        finalPrice = originalFare + taxedFees + roomerFlex- couponAmt
        var tempAddOnPrice = 0.00
        for (add in addOsList)
            if (add.isSelected)
                tempAddOnPrice = tempAddOnPrice.plus(add.price)
        addOnsPrice = tempAddOnPrice
        var amount = finalPrice + addOnsPrice
        if (findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked) {
            amount -= rehlatMoney
        }
        return if (amount < 0) 0.0 else amount
    }

    /**
     * Returns true as soon as one add-on is selected; it feeds the pay-securely event.
     */
    private fun isAddOnSelected(): Boolean {
        for (addOn in addOsList)
            if (addOn.isSelected)
                return true
        return false
    }

    /**
     * Builds the save-booking request: coupon block, contact data, pay-option fields, per-room pax
     * list, device history, currency, domain and selected add-ons, with TotalAmount set to
     * finalPrice plus the selected add-ons. Any exception while building is printed and the
     * request is not sent.
     */
    private fun prepareJsonReqForSaveBooking() {
        try {
            mPreferencesManager.searchedHotelStrikeOffPrice

            val couponDetailsObj = JSONObject()
            val couDetails = JSONObject()
            couDetails.put("developer_identity", mPreferencesManager.oneSignalUUID)
            couDetails.put("device_identification_idfv_android_id", (this.applicationContext as Application).aaId)
            couDetails.put("device_identification_idfa_aaid", (this.applicationContext as Application).udid)

            couDetails.put("couponKaramPlusPoints", couponKaramPlusPoints)
            couDetails.put("couponKaramPointsExpiryDays", couponKaramPointsExpiryDays)
            couDetails.put("couponType", couponType)

            // An applied coupon sends the stored reply with extra fields; otherwise a block with
            // zeroed code and values is sent.
            if (isCouponApplied) {
                couDetails.put("couponCode", couponCode)
                couDetails.put("couponCurrency", preferencesManager!!.currencyType)
                couDetails.put("EncCouponId", encryptionCode)
                couDetails.put("CouponAmount", couponAmt)
                couDetails.put("CouponWalletPoint", couponWalletPointValue)
                couDetails.put("Coupon", JSONObject.NULL)

                saveCouponDataJson.put("couponKaramPlusPoints", couponKaramPlusPoints)
                saveCouponDataJson.put("couponKaramPointsExpiryDays", couponKaramPointsExpiryDays)
                saveCouponDataJson.put("isSrpCoupon", isSrpCoupon)
                saveCouponDataJson.put("couponType", couponType)

                couponDetailsObj.put("Coupon", saveCouponDataJson)
            } else {
                couDetails.put("couponCode", 0)
                couDetails.put("couponDiscountValue", 0)
                couDetails.put("couponWalletPointValue", 0)
                couponDetailsObj.put("Coupon", couDetails)
            }
            couponDetailsObj.put("MarkedTotalAmt", originalFare + taxedFees)
            couponDetailsObj.put("Email", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
            couponDetailsObj.put("userEmail", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
            couponDetailsObj.put("MobileNumber", "${findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text}".trim())
            couponDetailsObj.put("MobileCode", countryCode)
            couponDetailsObj.put("HotelBookingId", hotelCheckRates!!.hotelBookingId!!.toInt())
            couponDetailsObj.put("ClientCode", "MOBAPP")
            // Only option 1 sends the partial amount, for example 55; options 0 and 2 send 0.
            couponDetailsObj.put("partial_amount", if (payment_option == 2 || payment_option == 0) 0 else partialAmountFinal)
            couponDetailsObj.put("payment_option", payment_option)

            // The pax builders only pair rooms whose isAddedToRate is false, so the flags are
            // cleared first.
            if (originalCountry?.countryISO != null) {
                for (i in selectedRooms.indices) {
                    selectedRooms[i].isAddedToRate = false
                }
            }

            // The supplier-type extra chooses the pax builder. A missing extra never matches,
            // because equals on a null String? returns false.
            if (intent.getStringExtra("hotel_supplier_type").equals("hotelspro", true)) {
                couponDetailsObj.put("BookingConfirmationRoomList", addHotelsProPaxInfo())
            } else {
                couponDetailsObj.put("BookingConfirmationRoomList", addHotelsBedPaxInfo())
            }

            val hotelHistoryObj = JSONObject()
            hotelHistoryObj.put("Device", "Android")
            hotelHistoryObj.put("DeviceOS", Build.VERSION.RELEASE)
            hotelHistoryObj.put("DeviceIP", AppUtils.getLocalIpAddress())

            hotelHistoryObj.put("DeviceDetails", AppUtils.getDeviceName())
            hotelHistoryObj.put("Utm_Source", mPreferencesManager.utM_Source)
            hotelHistoryObj.put("Utm_Medium", mPreferencesManager.utM_Medium)
            hotelHistoryObj.put("Utm_Campaign", "")
            hotelHistoryObj.put("Channel", "mobileapp")

            couponDetailsObj.put("HotelHistory", hotelHistoryObj)

            if (roomerFlexRTResponse != null) {
                couponDetailsObj.put("RoomerFlexRTResponse", roomerFlexRTResponse)
                couponDetailsObj.put("IsRoomerFlex", roomerFlexEnable)
            }
            couponDetailsObj.put("Currency", preferencesManager?.currencyType)
            // Only EG-domain bookings carry the nationality, in upper case.
            if (mPreferencesManager?.userSelectedDomainName.equals("EG")) {
                val userNationality = nationality.countryISO.toUpperCase()
                couponDetailsObj.put("UserNationality", userNationality)
            }
            couponDetailsObj.put("Identifier", hotelCheckRates!!.identifier)
            couponDetailsObj.put("IsRoomerFlex", false)
            couponDetailsObj.put("SpecialRequest", "")
            couponDetailsObj.put("DomainName", preferencesManager!!.userSelectedDomainName)
            couponDetailsObj.put("CustomerIp", preferencesManager!!.ipAddress)

            couponDetailsObj.put("CustomerCountry", (this.applicationContext as Application).customerCountry)

            var totalAddOnsPrice = 0.0
            var count = 0
            val tmpBlr: MutableList<AddOn> = mutableListOf()

            // Selected add-ons are counted and summed, and TotalAmount adds them to finalPrice,
            // for example 190 + 10 gives 200.
            if (addOsList.size != 0) {
                for (addon in addOsList) {
                    if (addon.isSelected) {
                        count += 1
                        totalAddOnsPrice += addon.price
                        tmpBlr.add(addon)
                    }
                }
            }

            couponDetailsObj.put("TotalAmount", finalPrice + totalAddOnsPrice)

            if (count > 0) {
                couponDetailsObj.put("addon_amount", totalAddOnsPrice)
                couponDetailsObj.put("consumed_addons", count)

                // Each selected add-on is sent with both Arabic and English texts, its view type,
                // name and price.
                val tmpAddonList = JSONArray()
                for (i in tmpBlr.indices) {
                    val tmpChild = JSONObject()
                    tmpChild.put("addon_id", tmpBlr[i].addonId)
                    tmpChild.put("is_checked", tmpBlr[i].isChecked)

                    val obj = tmpBlr[i].language
                    val tmpAr = JSONObject()
                    tmpAr.put("image", obj.ar.image)
                    tmpAr.put("name", obj.ar.name)
                    tmpAr.put("description", obj.ar.description)
                    tmpAr.put("t_c", obj.ar.getTC())

                    val tmpEn = JSONObject()
                    tmpEn.put("image", obj.en.image)
                    tmpEn.put("name", obj.en.name)
                    tmpEn.put("description", obj.en.description)
                    tmpEn.put("t_c", obj.en.getTC())

                    val tmpLang = JSONObject()
                    tmpLang.put("ar", tmpAr)
                    tmpLang.put("en", tmpEn)

                    tmpChild.put("language", tmpLang)
                    tmpChild.put("view_type", tmpBlr[i].viewType)
                    tmpChild.put("name", tmpBlr[i].name)
                    tmpChild.put("price", tmpBlr[i].price)
                    tmpAddonList.put(tmpChild)
                }
                couponDetailsObj.put("addons", tmpAddonList)
            }

            // Clears the payment retry flag and hides the keyboard before the request is sent.
            preferencesManager!!.setCCAvenueTryAgainStatus(false)
            AppUtils.hideKeyboard(mContext as Activity?)
            saveBookingApiCall(couponDetailsObj)

            if (isKaramCashApplied) {
                googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.KARAM_APPLIED, (mPreferencesManager.oneSignalUUID + "_" + karaAmt))

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when building the request failed; the base fare is truncated to an integer.
        HotelSiftScienceUtils.callSiftScienceEventForRemoveItemFormCart(mContext as Context, mPreferencesManager, hotelName, totalAmount.toInt())
    }

    /**
     * Reports a sold-out event listing the selected add-on names, for example A, B, and restores
     * the continue button. It then shows a dialog that cannot be cancelled, whose only button
     * marks the back navigation as bookingsummary and leaves through onBackPressed.
     */
    private fun soldOutAlertDialog() {

        var adonsCoupon = ""
        if (mContext != null) {
            val mPreferencesManager: PreferencesManager = this.mPreferencesManager
            val bundle = Bundle()
            for (addon in addOsList) {
                if (addon.isSelected) {
                    adonsCoupon += addon.name + ", "
                }
            }
            bundle.putString(FirebaseConstants.SCREEN, FirebaseConstants.SAVEBOOKING)
            bundle.putString(FirebaseConstants.SUPPLIER_ID, supplierId)
            bundle.putString(FirebaseConstants.ADDONS_COUPON, adonsCoupon)
            bundle.putString(FirebaseConstants.ERROR_MESSAGE, mPreferencesManager.hotelErrorMessage)
            bundle.putString(FirebaseConstants.API_FAILURE_IDENTIFIER, mPreferencesManager.hotelIdentifier)
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelSoldOut(mContext as Context, bundle, mPreferencesManager)
        }
        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

        val dialog = Dialog(this.mContext as Context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        // The dialog cannot be closed by touching outside or with back; the button is the only way
        // out.
        dialog.setCanceledOnTouchOutside(false)
        val tvOk = dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        tvOk.animation = anim
        val hotelFareDiffImageView = dialog.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        hotelFareDiffImageView.setImageResource(R.drawable.ic_hotelsoldout)
        dialog.setCancelable(false)
        val faredifference = dialog.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference)
        faredifference.text = mContext?.getString(R.string.hotel_detail_soldout)
        val noHotelFareDifference = dialog.findViewById<CustomFontTextView>(R.id.noHotelFareDifference);
        noHotelFareDifference.text = getString(R.string.change_your_dates);
        val yesHotelFareDifference = dialog.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference)
        yesHotelFareDifference.text = getString(R.string.see_available_properties)
        yesHotelFareDifference.visibility = View.VISIBLE
        if (dialog.isShowing) {
            dialog.dismiss()
        }

        // Only the see-available-properties button is shown.
        noHotelFareDifference.visibility = View.GONE
        yesHotelFareDifference.setOnClickListener {
            webEngageTravellerDetailsEvent("Yes", "Go Back")
            mPreferencesManager.checkRatesSoldOutBackNavigation = "bookingsummary"
            AppUtils.closingDailogAnim(dialog, tvOk, mContext)
            // Goes through onBackPressed, so a visible request overlay is hidden first and the
            // back gate still applies.
            onBackPressed()
        }
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }

    }

    /**
     * Wires the coupon field, the apply button and the calling-code picker. Edits to the coupon
     * field after the gateways arrive mark isDataModified, and the first coupon edit after each
     * phone edit tracks the phone number.
     */
    private fun settingCouponLayout() {
        findViewById<AppCompatEditText>(R.id.et_coupon_code).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trims the entered text; the emptiness check result is not used
                val text = s.toString()
                var start = 0
                var end = text.length - 1
                var innerStart = false

                while (start <= end) {
                    val startMatches = text[if (!innerStart) start else end] <= ' '
                    if (!innerStart) {
                        if (!startMatches) {
                            innerStart = true
                        } else {
                            start++
                        }
                    } else {
                        if (!startMatches) {
                            break
                        }
                        end--
                    }
                }
                TextUtils.isEmpty(text.subSequence(start, end + 1).toString())
                if (isContinueClicked) {
                    isDataModified = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The phone is tracked from the coupon field's watcher, once per phone edit.
                if (findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().isNotEmpty() && !isPhoneNamAnalytics) {
                    val mHotelGoogleTracking = HotelGoogleTracking()
                    mHotelGoogleTracking.phoneNumberTracking(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString()
                    )
                    isPhoneNamAnalytics = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        findViewById<AppCompatTextView>(R.id.tv_coupon_apply).setOnClickListener {
            val txt = findViewById<AppCompatEditText>(R.id.et_coupon_code).text
            // An empty field is ignored; any text runs the form checks first.
            if (txt == null || !txt.isEmpty()) {
                couponApplyPreCheck()
            }
        }
        findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener {
            // Picks the calling code; the choice arrives through getCountryListener.
            CountrySearchDialog(mContext as Context, mActivity, mCountry, null, getCountryListener, null)
        }
    }

    /**
     * Requests the card bin series with an empty JSON body behind a full-screen progress overlay,
     * and routes the reply to the callback built from the save JSON and gateway list. When offline
     * it only shows the network dialog.
     */
    private fun callBinSeriesApiForMada(jsonMadaHotelPay: JSONObject?, paymentGateWayBeans: List<PaymentGateWayBean>, originalPassingFare: Double) {
        try {
            if (AppUtils.isOnline(mContext)) {

                AppUtils.overlayShowProgressBar(mContext)
                val jsonReq = JSONObject()

                callbackItem!!.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(jsonMadaHotelPay, paymentGateWayBeans, originalPassingFare)

                (mActivity as HotelBookingSummaryActivity).httpConnectionManager!!.postMadabinSeriesReuest(
                    callbackItem!!.httpMadaBinSeriesCallback,
                    jsonReq,
                    mContext!!.getString(R.string.api_madabinseries),
                    15,
                    version
                )
            } else {
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the callback for the bin-series request. A non-empty array fills madaBinSeriesList,
     * stores the payment JSON and gateways, and restores the continue button; an empty array
     * leaves the list empty. An error reply is kept as the payment JSON together with the given
     * gateways.
     */
    private fun getHttpMadaBinSeriesCallback(jsonMadaHotelPay: JSONObject?, paymentGateWayBeans: List<PaymentGateWayBean>, originatPayingFare: Double): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                AppUtils.hideProgressDialog()
                madaBinSeriesList = ArrayList()
                try {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val arrLen = jsonArray.length()
                        for (i in 0 until arrLen) {
                            madaBinSeriesList!!.add(jsonArray.getString(i))
                        }
                        hotelPmtDialogJsonObject = jsonMadaHotelPay
                        hotelPmtDialogGateWays = paymentGateWayBeans
                        hotelPmtDialogGateWaysOriginal = paymentGateWayBeans
                        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
                        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                hotelPmtDialogJsonObject = jsonObject
                hotelPmtDialogGateWays = paymentGateWayBeans
                hotelPmtDialogGateWaysOriginal = paymentGateWayBeans
                findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
                findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

            }
        }
    }

    override fun showProgress() {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.VISIBLE
    }

    override fun showProgressHotelCoupon() {
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.VISIBLE
    }

    /**
     * Hiding the request overlay also re-enables back navigation.
     */
    override fun hideProgress() {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
        onBackPressEnable=true
    }

    /**
     * Ends a coupon request: the spinner is hidden, back is re-enabled and the manual entry view
     * is closed.
     */
    override fun hideProgressHotelCoupon() {
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.GONE
        onBackPressEnable=true
        showCouponEnterView(false)
    }

    /**
     * A failed save shows the sold-out dialog and reports the error together with the response
     * time. intialBookingIDLoadingTime must have been set by a save request, because it is
     * dereferenced with !!.
     */
    override fun setErrorResponse(errorString: String) {
        findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
        onBackPressEnable = true
        soldOutAlertDialog()
        var diff = (Date().time - intialBookingIDLoadingTime!!.time)/1000
        googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.COUPONRESPONSE, errorString)
        val hotelsFirebaseAnalyticsTracker: HotelsFirebaseAnalyticsTracker = HotelsFirebaseAnalyticsTracker(mActivity)
        hotelsFirebaseAnalyticsTracker.handelingBookingSummeryFirebaseEvent(mPreferencesManager, diff, hotelName, hotelCode, countryCode, cityName, supplierId, isCouponApplied, userName, couponCode, errorString, "Yes", couponAmt.toString())
        onBackPressEnable = true
    }

//Builds the coupon apply request and sends it
    private fun prepareJsonReqForCouponApply() {
        // The coupon spinner stays until hideProgressHotelCoupon or the offline branch hides it.
        findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.VISIBLE

        val jsonObject = JSONObject()
        jsonObject.put("CouponCode", couponCode)
        jsonObject.put("UserCurrency", preferencesManager!!.getCurrencyType())
        // The amount checked for the coupon is originalFare + taxedFees - roomerFlex, for example
        // 200 + 20 - 0 gives 220.
        jsonObject.put("TotalAmount", originalFare + taxedFees - roomerFlex )
        jsonObject.put("Domain", preferencesManager!!.getUserSelectedDomainName())
        jsonObject.put("CountryCode", countryCode)
        jsonObject.put("CityCode", preferencesManager!!.getHotelHeaderTitle())
        jsonObject.put("HotelCode", hotelCode)
        jsonObject.put("Rooms", preferencesManager!!.getHotelRoomCount())
        jsonObject.put("Nights", preferencesManager!!.getHotelTripDuration())
        jsonObject.put("ClientCode", "MOBAPP")
        // Logged-in users are checked with their profile mail, guests with the typed email.
        if (mPreferencesManager.getUserLoginStatus()) {
            jsonObject.put("Email", mPreferencesManager.getProfileUserMail())
        } else {
            val email: Editable? = findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text
            jsonObject.put("Email", email!!.trim())
        }

        jsonObject.put("StarRating", hotelRating)

        hotelApplyCouponCodeApiCall(jsonObject)
    }

    /**
     * Pairs rates with rooms in rateRooms order: each rate takes the first unassigned room with
     * the same adult and child counts and marks it. The build stops once there is one entry per
     * room, or early at a room without travellers. Every pax uses the form's single name and
     * gender; adults take their traveller ages and children a fixed 5. For example rates (2
     * adults) and (1 adult, 1 child) with rooms (1, 1) and (2, 0) pair with the second and first
     * room.
     */
    private fun addHotelsBedPaxInfo(): JSONArray {
        val roomObjArray = JSONArray()
        for (k in rateRooms.indices) {
            if (roomObjArray.length() == selectedRooms.size) {
                break
            }
            val currRateRoom = rateRooms[k]
            val jsonObject = JSONObject()
            jsonObject.put("RoomId", currRateRoom.getRoomId().toInt())
            jsonObject.put("RateKey", currRateRoom.getRateKey())
            var currTravelerRoom = Room()
            for (j in selectedRooms.indices) {
                // A null adult or child count on the rate never equals the room counts, so that
                // rate gets no room.
                if (selectedRooms[j].adultCount == currRateRoom.getAdults()?.toInt()
                            && selectedRooms[j].childCount == currRateRoom.getChildren()?.toInt()
                            && !selectedRooms[j].isAddedToRate) {
                    selectedRooms[j].isAddedToRate = true
                    currTravelerRoom = selectedRooms[j]
                    break
                }
            }
            if (currTravelerRoom.travellersList.isEmpty()) {
                return roomObjArray
            }
            val currentTravellerList = currTravelerRoom.travellersList
            val hotelGTagObj = HotelGoogleTracking()
            val arrayPaxInfo = JSONArray()
            val travellersCount = currTravelerRoom.adultCount
            val childrenCount = currTravelerRoom.childCount
            val childAgeList : MutableList<Int> = ArrayList()
            if (currTravelerRoom.isFirstChildFilled) {
                childAgeList.add(currTravelerRoom.isFirstChildAge)
            }
            if (currTravelerRoom.isSecondChildFilled) {
                childAgeList.add(currTravelerRoom.isSecondChildAge)
            }

            for (i in 0 until travellersCount) {
                val paxInfoObj = JSONObject()
                // Every pax is tracked against the room's first traveller.
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                // Adult ages are read by index, so addTravellersList must have put the adults
                // first in the list.
                paxInfoObj.put("Age", currentTravellerList[i].age.toInt())
                arrayPaxInfo.put(paxInfoObj)
                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(googleAnalyticsTracker, mPreferencesManager, k, trackingObj, gender) }
            }
            for (j in 0 until childrenCount) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", 5)
                arrayPaxInfo.put(paxInfoObj)
                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(googleAnalyticsTracker, mPreferencesManager, k, trackingObj, gender) }
            }

            jsonObject.put("Pax", arrayPaxInfo)
            roomObjArray.put(jsonObject)
        }
        return roomObjArray
    }

    /**
     * Walks the selected rooms and gives each the first rate with matching adult and child counts.
     * Rates are not marked, so identical rooms get the same rate, and a room without a match gets
     * a new Rate(). Child pax count the filled first and second child flags rather than
     * childCount, so a room with three children, two of them filled, sends two child entries.
     */
    private fun addHotelsProPaxInfo(): JSONArray {

        val roomObjArray = JSONArray()

        val hotelGTagObj = HotelGoogleTracking()
        for (k in selectedRooms.indices) {

            val currTravelerRoom = selectedRooms[k]

            var currRateRoom = Rate()

            for (j in rateRooms.indices) {
                if (currTravelerRoom.adultCount == rateRooms[j].getAdults()?.toInt()
                        && currTravelerRoom.childCount == rateRooms[j].getChildren()?.toInt()
                        && !currTravelerRoom.isAddedToRate) {
                    currTravelerRoom.isAddedToRate = true
                    currRateRoom = rateRooms[j]
                    break
                }
            }

            val jsonObject = JSONObject()

            jsonObject.put("RoomType", currRateRoom.getRoomType())
            jsonObject.put("RoomCode", currRateRoom.getCode())
            jsonObject.put("RoomId", currRateRoom.getRoomId())

            val currentTravellerList = currTravelerRoom.travellersList

            val arrayPaxInfo = JSONArray()

            val travellersCount = currTravelerRoom.adultCount
            val childrenCount = currTravelerRoom.childCount
            val childAgeList : MutableList<Int> = java.util.ArrayList()
            if (currTravelerRoom.isFirstChildFilled) {
                childAgeList.add(currTravelerRoom.isFirstChildAge)
            }
            if (currTravelerRoom.isSecondChildFilled) {
                childAgeList.add(currTravelerRoom.isSecondChildAge)
            }

            for (i in 0 until travellersCount) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", currentTravellerList[i].age.toInt())
                arrayPaxInfo.put(paxInfoObj)
                jsonObject.put("Pax", arrayPaxInfo)

                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(googleAnalyticsTracker, mPreferencesManager, k, trackingObj, gender) }

            }

            // Child entries follow childAgeList, which holds at most two ages.
            for (j in 0 until childAgeList.size) {
                val paxInfoObj = JSONObject()
                val trackingObj = currentTravellerList[0]
                paxInfoObj.put("FirstName", findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
                paxInfoObj.put("LastName", findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
                paxInfoObj.put("Gender", gender)
                paxInfoObj.put("Age", 5)
                arrayPaxInfo.put(paxInfoObj)
                jsonObject.put("Pax", arrayPaxInfo)

                paxInfoObj.let { hotelGTagObj.guestInoRoomsTracking(googleAnalyticsTracker, mPreferencesManager, k, trackingObj, gender) }
            }
            roomObjArray.put(jsonObject)
        }
        return roomObjArray
    }

    /**
     * Handles the save-booking reply. A Success status with a known hotelBookingId adds currency,
     * id and hotel code, reads the pay-later fields, sends shopping-cart tracking and navigates to
     * payment with the gateways loaded earlier. Any other reply shows the sold-out dialog. In both
     * cases the response time is reported.
     */
    override fun setSuccessResponse(jsonOBject: JSONObject) {
        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE
        // The saved booking now matches the form, so later edits count as modifications again.
        isDataModified = false
        val bookingSummaryLoadingTime =
            (Date().time - intialBookingIDLoadingTime!!.time) / 1000
        if (selectedRooms.size > 0) {
            userName =
                selectedRooms[0].travellersList[0].firstName + " " +
                        selectedRooms[0].travellersList[0].lastName
        }

        val hotelBookingId = hotelCheckRates?.hotelBookingId

        // Both conditions are needed: the booking id comes from the check-rates data and the
        // status from the reply.
        if (hotelBookingId != null && jsonOBject.getString("status").equals("Success", true)) {
            val roomType = rateRooms[0].roomType
            saveBookingJson = jsonOBject
            saveBookingJson.put("currency", mPreferencesManager.currencyType)
            saveBookingJson.put("hotelBookingId", hotelBookingId)
            saveBookingJson.put("hotelCode", hotelCheckRates?.hotelCode)
            isPayLater=jsonOBject.getBoolean("is_paylater")
            payLaterDeadline=jsonOBject.getString("paylater_deadline")
            val sojernHotelsTracking = SojernHotelsTracking()
            sojernHotelsTracking.hotelShoppingCartTracking(this,saveBookingJson.getString("totalAmount").toDouble(),roomType,
                mPreferencesManager.selectedHotelStarRating,mPreferencesManager.selectedHotelPropertyType)
            hotelPmtDialogJsonObject=saveBookingJson
            navigateToPaymentLayoutActivity()
        } else {
            onBackPressEnable= true
            soldOutAlertDialog()
        }
        val hotelAnalytics = HotelsFirebaseAnalyticsTracker(mActivity)
        hotelAnalytics.handelingBookingSummeryFirebaseEvent(mPreferencesManager,bookingSummaryLoadingTime,hotelName,hotelCode,countryCode,cityName,supplierId,isCouponApplied,userName,couponCode,"","Yes",couponAmt.toString())
    }

    /**
     * Loads the default country, the check-rates object and the selected rooms, falling back from
     * the Application rooms to the stored room JSON and then to a single default room. For
     * suppliers outside the first branch it keeps one room per rate, so three rooms and two rates
     * keep the first two rooms. It then runs init.
     */
    private fun updateDetails() {
        // With no stored country a default one is built and saved, so originalCountry is never
        // null for init.
        if (preferencesManager?.country == null) {
            val countryObj = Country(
                mContext!!,
                "Kuwait,الكويت,kw,965,KWD",
                600
            )
            originalCountry=countryObj
            preferencesManager?.country = countryObj
        }
        originalCountry = preferencesManager?.country
        if (intent != null) {
            hotelCheckRates =
                intent.getSerializableExtra("hotelobject") as HotelCheckRates
        }
        // ArrayList.clone copies the list but not the Room objects, so flag changes below also
        // reach the Application's rooms.
        selectedRooms= (mContext?.applicationContext as com.app.rehlat.common.ui.Application).getAllRooms.clone() as ArrayList<Room>
        if(selectedRooms.size==0) {
            val selectedRoomList = mPreferencesManager!!.getRoomsList()
            selectedRooms = getSelectedRoomList(selectedRoomList)
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(selectedRooms)
        }
        // An empty result becomes a single default room, so later code can read selectedRooms[0].
        if (selectedRooms.size == 0) {
            selectedRooms = ArrayList<Room>()
            val roomNumber = 1
            val roomId = 0
            var room = Room(roomNumber, roomId)
            selectedRooms.add(room)
            (mContext?.applicationContext as com.app.rehlat.common.ui.Application).setAllRooms(selectedRooms)
        }
        // Cleared so that the per-rate assignment below can claim every room.
        for (room in selectedRooms) {
            room.isAddedToRate = false
        }
        if (hotelCheckRates != null) {
            if (hotelCheckRates?.supplierName != null && !hotelCheckRates?.supplierName!!.contains(
                    "HotelsPro",
                    true
                )
            ) {
                val ratesList: ArrayList<Rate> = ArrayList()
                for (i in hotelCheckRates?.roomsList!!.indices) {
                    val rooms: RoomsList = hotelCheckRates?.roomsList!![i]
                    for (j in rooms.rates!!.indices) {
                        val rate: Rate = rooms.rates!![j]
                        ratesList.add(rate)
                    }
                }
                // One copy of a not yet assigned room for each rate
                val tempReturnRooms: ArrayList<Room> = ArrayList()
                for (ratesL in ratesList) {
                    for (room in selectedRooms) {
                        if (!room.isAddedToRate) {
                            tempReturnRooms.add(room.clone() as Room)
                            room.isAddedToRate = true
                            break
                        }
                    }
                }
                // When no room could be claimed the original list stays.
                if (tempReturnRooms.size > 0) {
                    selectedRooms = tempReturnRooms
                }
            }
        }
        // init needs selectedRooms and hotelCheckRates, so it runs only after both are set.
        init()


        var userMail = ""
        if (preferencesManager!!.travellerMail == null) {
            userMail = preferencesManager!!.profileUserMail
        } else {
            userMail = preferencesManager!!.travellerMail
        }

        var adultString: String? = ""
        var childString: String? = ""
        val adultCount = mPreferencesManager!!.hotelAdultCount
        var adultCountData =
            AppUtils.formatNumber(adultCount)

        adultString = if (mPreferencesManager!!.hotelAdultCount > 1) {
            mContext?.getString(R.string.adults)
        } else {
            mContext?.getString(R.string.adult)
        }
        if (mPreferencesManager!!.hotelChildCount > 0) {
            val childCount = mPreferencesManager!!.hotelChildCount
            var childCountdata =
                AppUtils.formatNumber(childCount)
            childString = if (mPreferencesManager!!.hotelChildCount > 1) {
                mContext!!.getString(R.string.children)
            } else {
                mContext!!.getString(R.string.child)
            }
        }
        val andSymbolText =
            mContext!!.getString(R.string.and_symbol)
        val roomCount = mPreferencesManager!!.hotelRoomCount
        var roomCountData =
            AppUtils.formatNumber(roomCount)
        var roomCountText: String? = ""
        roomCountText = if (mPreferencesManager!!.hotelRoomCount > 1) {
            mContext!!.getString(R.string.add_rooms)
        } else {
            mContext!!.getString(R.string.room)
        }

        var rAdultCount = 0
        var rChildCount = 0
        for (room: Room in selectedRooms) {
            rAdultCount += room.adultCount
            rChildCount += room.childCount
        }
        val adult = AppUtils.formatNumber(rAdultCount)
        var adultLabel =
            "$adult " + mContext!!.getString(R.string.adult)
        if (rAdultCount > 1) {
            adultLabel =
                AppUtils.formatNumber(rAdultCount) + " " + mContext!!.getString(R.string.adults)
        }
        var childLabel: String? = ""
        if (rChildCount > 0) {
            AppUtils.formatNumber(rChildCount)
            childLabel = mContext!!.getString(R.string.child)
            val `in` = getString(R.string.`in`)
        } else {
            val `in` = getString(R.string.`in`)
        }
        val rooms = AppUtils.formatNumber(selectedRooms.size)
        var roomLabel =
            "1 " + mContext!!.getString(R.string.room)
        if (selectedRooms.size > 1) {
            roomLabel =
                AppUtils.formatNumber(selectedRooms.size) + " " + mContext!!.getString(R.string.add_rooms)
        }
    }



    /**
     * Copies the payment bundle into preferences under the same keys. Doubles are stored as
     * strings and the gateway, bin-series and traveller lists as Gson JSON. Missing keys come back
     * as null strings, 0.0, 0 or false from Bundle.
     */
    private fun prefStoreHotelSelection(prefStoreHotelSelection: Bundle) {
        val gson = Gson()
        val json : String = gson.toJson(prefStoreHotelSelection.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>)
        val json1 : String = gson.toJson(prefStoreHotelSelection.getStringArrayList("madaBinSeriesList"))
        val json2 : String = gson.toJson(prefStoreHotelSelection.getSerializable("travellerslist") as ArrayList<AdultBean>)

          mPreferencesManager?.storeIntValue("hotelroomcount",prefStoreHotelSelection.getInt("hotelroomcount"))
          mPreferencesManager?.storeStringValue("payment_pnrjson",prefStoreHotelSelection.getString("payment_pnrjson"))
         mPreferencesManager?.storeBooleanValue("activityactiveornot",prefStoreHotelSelection.getBoolean("activityactiveornot"))
         mPreferencesManager?.storeStringValue("supplierId",prefStoreHotelSelection.getString("supplierId"))
         if (selectedRooms.size > 0) {
            userName =
                selectedRooms[0].travellersList[0].firstName + " " + selectedRooms[0].travellersList[0].lastName
        }
        mPreferencesManager?.storeStringValue("username",prefStoreHotelSelection.getString("username"))
        mPreferencesManager?.storeStringValue("bankoffercouponcode",prefStoreHotelSelection.getString("bankoffercouponcode"))
        mPreferencesManager?.storeStringValue("paymentemail",prefStoreHotelSelection.getString("paymentemail"))
        mPreferencesManager?.storeStringValue("phonenumber",prefStoreHotelSelection.getString("phonenumber"))
        mPreferencesManager?.storeStringValue("bankOfferCouponAmount",prefStoreHotelSelection.getDouble("bankOfferCouponAmount").toString())
        mPreferencesManager?.storeStringValue("bankofferbinseries",prefStoreHotelSelection.getString("bankofferbinseries"))
        mPreferencesManager?.storeStringValue("bankOfferCouponCurrency",prefStoreHotelSelection.getString("bankOfferCouponCurrency"))
        mPreferencesManager?.storeBooleanValue("isBankOfferAvail",prefStoreHotelSelection.getBoolean("isBankOfferAvail"))
         mPreferencesManager?.storeStringValue("bankOfferCouponMsg",prefStoreHotelSelection.getString("bankOfferCouponMsg"))
        mPreferencesManager?.storeStringValue("originalPassingPrice",prefStoreHotelSelection.getDouble("originalPassingPrice").toString())
        mPreferencesManager?.storeStringValue("originalFare",prefStoreHotelSelection.getDouble("originalFare").toString())
        mPreferencesManager?.storeBooleanValue("isvisacheckouthotel",prefStoreHotelSelection.getBoolean("isvisacheckouthotel"))
        mPreferencesManager?.storeBooleanValue("isCouponApplied",prefStoreHotelSelection.getBoolean("isCouponApplied"))
        mPreferencesManager?.storeStringValue("visacheckoutMessage",prefStoreHotelSelection.getString("visacheckoutMessage"))
        mPreferencesManager?.storeStringValue("visaDisCountAmount",prefStoreHotelSelection.getDouble("visaDisCountAmount").toString())
        mPreferencesManager?.storeStringValue("samsungPayStatus",prefStoreHotelSelection.getString("samsungPayStatus"))
        mPreferencesManager?.storeIntValue("samsungPayErrorCode",prefStoreHotelSelection.getInt("samsungPayErrorCode"))
         mPreferencesManager?.storeStringValue("hotelimageurl",prefStoreHotelSelection.getString("hotelimageurl"))
         mPreferencesManager?.storeStringValue("hotelname",prefStoreHotelSelection.getString("hotelname"))
         mPreferencesManager?.storeBooleanValue("is_paylater",prefStoreHotelSelection.getBoolean("is_paylater"))
         mPreferencesManager?.storeStringValue("paylater_deadline",prefStoreHotelSelection.getString("paylater_deadline"))
         mPreferencesManager?.storeStringValue("bookingdate",prefStoreHotelSelection.getString("bookingdate"))
         mPreferencesManager?.storeStringValue("hotel_supplier_type",prefStoreHotelSelection.getString("hotel_supplier_type"))
        mPreferencesManager?.storeBooleanValue("isKaramCashApplied",prefStoreHotelSelection.getBoolean("isKaramCashApplied"))
         mPreferencesManager?.storeStringValue("couponprice",prefStoreHotelSelection.getDouble("couponprice").toString())
         mPreferencesManager?.storeStringValue("couponcode",prefStoreHotelSelection.getString("couponcode"))
        mPreferencesManager?.storeStringValue("walletamount",prefStoreHotelSelection.getDouble("walletamount").toString())
         mPreferencesManager?.storeStringValue("taxfees",prefStoreHotelSelection.getDouble("taxfees").toString())
        mPreferencesManager?.storeStringValue("finalprice",prefStoreHotelSelection.getDouble("finalprice").toString())
        mPreferencesManager?.storeIntValue("rating",prefStoreHotelSelection.getInt("rating"))
         mPreferencesManager?.storeBooleanValue("roomerflexenabled",prefStoreHotelSelection.getBoolean("roomerflexenabled"))
        mPreferencesManager?.storeStringValue("paymentGateWayBeanList",json)
        mPreferencesManager?.storeStringValue("madaBinSeriesList",json1)
        mPreferencesManager?.storeStringValue("travellerslist",json2)
    }

    /**
     * Stores the gateway list, both as the working list and as the original. If any gateway has
     * the bin-series card type, the bin-series request is sent. It then restores the continue
     * button, sets the partial and card-details flags and refreshes the pay-later options. The
     * save JSON copied here is still empty unless a booking has already been saved.
     */
    override fun setPaymentGatwaySuccessResponse(result: List<PaymentGateWayBean>) {
        try {
            hotelPmtDialogJsonObject = saveBookingJson
            hotelPmtDialogGateWays = result
            hotelPmtDialogGateWaysOriginal = result
            var isSendingBinSeriesReq = false
            for (i in hotelPmtDialogGateWays.indices) {
                // cardType is dereferenced with !!, so every gateway must carry one.
                if (hotelPmtDialogGateWays[i].cardType!!.lowercase(Locale.ENGLISH)
                        .equals("mada", true)
                ) {
                    isSendingBinSeriesReq = true
                    break
                }
            }
            if (isSendingBinSeriesReq) {
                callBinSeriesApiForMada(saveBookingJson, hotelPmtDialogGateWays, 0.0)
            }
            // From here on, form edits mark isDataModified.
            isContinueClicked = true
            if (selectedRooms.size > 0) {
                // If the first room has no travellers yet, this throws, and the catch skips the
                // button restore, the flags and showPaymentOptions.
                userName = selectedRooms[0].travellersList[0].firstName + " " + selectedRooms[0].travellersList[0].lastName
            }
            findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
            findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

            for (obj in result) {
                if (obj.isIsForPartialAmount) {
                    isForPartialAmount = obj.isIsForPartialAmount
                    break
                }
            }
            for (obj in result) {
                if (obj.isIsForCardDetails) {
                    isForCardDetails = obj.isIsForCardDetails
                    break
                }
            }

            showPaymentOptions()

        } catch (expt: IndexOutOfBoundsException) {
            // Missing room or traveller entries are ignored
        }
    }

    /**
     * Timestamps the request for the response-time reports and sends it through the presenter;
     * guests are also registered with WebEngage. When offline it hides the overlay, re-enables
     * back and shows the network dialog.
     */
    private fun saveBookingApiCall(saveBookingReq: JSONObject?) {
        if (AppUtils.isOnline(mContext)) {
            intialBookingIDLoadingTime = Date()
            val url = getString(R.string.api_saveBookings)
            val versionNumber = ConfigUtils.getPythonVersionNumber(mContext)
            version = versionNumber
            summaryPresenter?.callSaveBooking(
                mContext!!,
                saveBookingReq!!,
                httpConnectionManager,
                url,
                version
            )
            if (!mPreferencesManager!!.getUserLoginStatus())
                addWebEngUser()
        } else {
            findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
            onBackPressEnable = true
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    /**
     * Marks the attempt before sending, which also stops the carousel. When offline the spinner is
     * cleared and back is re-enabled.
     */
    private fun hotelApplyCouponCodeApiCall(applyCouponCodeReq: JSONObject?) {
        if (AppUtils.isOnline(mContext)) {
            couponApplyAttempt = true
            val url = getString(R.string.api_hotelApplyCouponCode)
            mContext?.let {
                summaryPresenter?.callHotelApplyCouponCode(
                    it,
                    applyCouponCodeReq!!,
                    httpConnectionManager,
                    url,
                    version
                )
            }
        } else {
            AppUtils.hideProgressDialog()
            findViewById<RelativeLayout>(R.id.hotel_coupon_apply_progressbar).visibility = View.GONE
            onBackPressEnable = true
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    /**
     * Asks for gateways with IsPayLater taken from the first rate; the reply arrives in
     * setPaymentGatwaySuccessResponse. It uses ConfigUtils.getVersionNumber, unlike the other
     * requests, which use the python version number.
     */
    private fun getPaymentGateWaysApi() {
        if (AppUtils.isOnline(mContext)) {
            val url = getString(R.string.api_getpaymentgatewaysettings)
            val rqst = JSONObject()
            rqst.put("Category", "Mobile - Flight")
            rqst.put("Client", "MOBAPP")
            rqst.put("IsPayLater", (hotelCheckRates!!.roomsList!![0].rates[0] as Rate).isIs_paylater)
            val versionNumber = ConfigUtils.getVersionNumber(mContext)
            version = versionNumber
            summaryPresenter?.callPaymentGateways(rqst, httpConnectionManager, url, version)
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    public override fun onStart() {
        super.onStart()
        // Forwarded in the payment bundle as activityactiveornot.
        activityactiveornot = true
    }

    public override fun onStop() {
        super.onStop()
        activityactiveornot = false
    }

    /**
     * The timer and the carousel are stopped so that none of their callbacks touch views after
     * destruction.
     */
    override fun onDestroy() {
        bookingTimer?.cancel()
        carouselHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Counts down 1200 seconds in one-second ticks and shows minutes and seconds, for example
     * 754000 ms left gives 12:34. Any tick that falls in the 05:00 second (300000 to 300999 ms
     * left) opens the timeout warning. At zero it marks the back navigation and leaves the screen.
     */
    private fun startTimer() {
        try {
            bookingTimer = object : CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val secondsInMilli: Long = 1000
                    val minutesInMilli = secondsInMilli * 60
                    val hoursInMilli = minutesInMilli * 60
                    val elapsedMinutes = millisUntilFinished % hoursInMilli / minutesInMilli
                    val elapsedSeconds = millisUntilFinished % minutesInMilli / secondsInMilli
                    val timerText = java.lang.String.format(
                        "%02d:%02d",
                        elapsedMinutes,
                        elapsedSeconds
                    )
                    findViewById<AppCompatTextView>(R.id.bookingSummaryTimerView).text = timerText
                    if (elapsedMinutes.toInt() == 5 && elapsedSeconds.toInt() == 0) {
                        refreshingAlertDialog()
                    }
                }

                override fun onFinish() {
                    if (mPreferencesManager != null) {
                        mPreferencesManager.setCheckRatesSoldOutBackNavigation("bookingsummary")
                    }
                    // A finishing activity is left alone; otherwise onBackPressed applies its
                    // overlay check and back gate.
                    if (!this@HotelBookingSummaryActivity.isFinishing) {
                        onBackPressed()
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the timeout warning, which cannot be cancelled; its OK button only dismisses it and
     * the countdown keeps running.
     */
    private fun refreshingAlertDialog() {
        val refreashAlertDialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        refreashAlertDialog.setContentView(R.layout.hotel_farediffalert)
        val window = refreashAlertDialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        refreashAlertDialog.setCanceledOnTouchOutside(false)
        val topLayout = refreashAlertDialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        topLayout.animation = animation
        refreashAlertDialog.setCancelable(false)
        val hotelFareDifference = refreashAlertDialog.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference)
        hotelFareDifference.text = mContext?.getString(R.string.hotel_bookingsummary_timeout)
        val fareDiffImageView = refreashAlertDialog.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        fareDiffImageView.setImageResource(R.drawable.ic_timeout_alert)
        if (refreashAlertDialog.isShowing)
            refreashAlertDialog.dismiss()
        val continueBt = refreashAlertDialog.findViewById<CustomFontTextView>(R.id.noHotelFareDifference)
        continueBt.text = getString(R.string.ok_text)
        continueBt.visibility = View.VISIBLE
        continueBt.setOnClickListener { refreashAlertDialog.dismiss() }
        refreashAlertDialog.findViewById<View>(R.id.yesHotelFareDifference).visibility = View.GONE
        if (!refreashAlertDialog.isShowing && !(mContext as Activity).isFinishing)
            refreashAlertDialog.show()
    }

    /**
     * Adds the fields shared by the analytics events: dates as yyyy-MM-dd (empty when not stored),
     * room and guest counts, hotel and location, identifier, and the profile mail or guest.
     */
    private fun addCommonDataForFireStoreEvents(bundle: Bundle) {
        if (mPreferencesManager == null) return
        var checkInDate = ""
        if (mPreferencesManager!!.getHotelCheckInDate().length > 0) {
            checkInDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.getHotelCheckInDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
        }
        var checkOutDate = ""
        if (mPreferencesManager!!.getHotelCheckOutDate().length > 0) {
            checkOutDate = HotelConstants.getRequiredTimeFormat(mPreferencesManager!!.getHotelCheckOutDate(), "EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd")
        }
        bundle.putString(FirebaseConstants.CHECK_IN_DATE, checkInDate)
        bundle.putString(FirebaseConstants.CHECK_OUT_DATE, checkOutDate)
        bundle.putInt(FirebaseConstants.NO_OF_ROOMS, mPreferencesManager!!.getHotelRoomCount())
        bundle.putInt(FirebaseConstants.NUMBERS_OF_GUESTS, mPreferencesManager!!.getHotelAdultCount() + mPreferencesManager!!.getHotelChildCount())
        bundle.putInt(FirebaseConstants.NO_OF_ADULTS, mPreferencesManager!!.getHotelAdultCount())
        bundle.putInt(FirebaseConstants.NO_OF_CHILDREN, mPreferencesManager!!.getHotelChildCount())
        bundle.putString(FirebaseConstants.HOTEL_NAME, hotelName)
        bundle.putString(FirebaseConstants.HOTEL_CODE, hotelCode)
        bundle.putString(FirebaseConstants.HOTEL_CITY, (if (hotelCheckRates != null && hotelCheckRates!!.cityName != null) hotelCheckRates!!.cityName else ""))
        bundle.putString(FirebaseConstants.HOTEL_COUNTRY, (mContext!!.applicationContext as Application).hotelSearchModel.country)
        bundle.putString("identifier", mPreferencesManager!!.getHotelIdentifier())
        bundle.putString(FirebaseConstants.EMAIL_ID, if (mPreferencesManager!!.getUserLoginStatus()) mPreferencesManager!!.getProfileUserMail() else "Guest".lowercase(Locale.ROOT))
    }

    /**
     * Sends the pay-securely event with the form data and the current total. calculateFinalAmt
     * also refreshes finalPrice and addOnsPrice as a side effect.
     */
    private fun hotelPaySecurelyTrvScreenEvent() {
        if (mContext != null && mPreferencesManager != null) {
            mPreferencesManager!!.getOneSignalUUID()
            val bundle = Bundle()
            bundle.putString(FirebaseConstants.FIRST_NAME, findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
            bundle.putString(FirebaseConstants.LAST_NAME, findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString())
            bundle.putString(FirebaseConstants.GENDER, gender)
            bundle.putDouble(FirebaseConstants.TOTAL_PRICE, calculateFinalAmt())
            bundle.putString(FirebaseConstants.IS_REFUNDABLE, if (freeOnNonRefundable.equals("NonRefundable", true)) FirebaseConstants.NO else FirebaseConstants.YES)
            bundle.putBoolean(FirebaseConstants.ADD_ONS_CHECKED, isAddOnSelected())
            bundle.putString(FirebaseConstants.COUPON_NAME, couponCode)
            bundle.putInt(FirebaseConstants.STAR_RATING, hotelRating)
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelPaySecurelyTrvScreen(mContext!!, bundle, mPreferencesManager)
        }
    }

    /**
     * Runs Geocoder on the calling thread and keeps only the first address. IO and bad-coordinate
     * errors are logged or skipped, and no address leaves Application.locationBean unchanged.
     */
    fun getAddress(latitude: Double, longitude: Double) {
        var errorMessage = ""
        val geocoder = Geocoder(mContext!!, Locale.ENGLISH)
        var addresses: List<Address>? = null
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
        } catch (ioException: IOException) {
            errorMessage = mContext!!.getString(R.string.service_not_available)
            Log.e(TAG, errorMessage, ioException)
        } catch (illegalArgumentException: IllegalArgumentException) {
            errorMessage = mContext!!.getString(R.string.invalid_lat_long_used)
        }
        if (addresses == null || addresses.isEmpty()) {
            if (errorMessage.length == 0) {
                val errorMessage = mContext!!.getString(R.string.no_address_found)
                Log.e(TAG, errorMessage)
            }
        } else {
            val address = addresses[0]
            val addressFragments = ArrayList<String>()
            for (i in 0..address.maxAddressLineIndex) {
                addressFragments.add(address.getAddressLine(i))
            }

            fillLocationBean(address)
        }
    }

    /**
     * Both countryCode and countryIso are taken from Address.countryCode.
     */
    private fun fillLocationBean(addresse: Address) {

        var locationInfo = LocationBean()

        locationInfo.addressLine = addresse.getAddressLine(0)
        locationInfo.countryName = addresse.countryName

        locationInfo.countryCode = addresse.countryCode

        locationInfo.countryIso = addresse.countryCode
        locationInfo.subLocality = addresse.subLocality
        locationInfo.postalCode = addresse.postalCode
        locationInfo.localityName = addresse.locality

        (mContext!!.applicationContext as Application).locationBean = locationInfo
    }

    /**
     * Handles the flex-cover reply: a successful reply with a positive fee stores the token and
     * response, enables flex for the save request and refreshes the total. roomerFlex is set to
     * 0.0, so the fee does not enter calculateFinalAmt.
     */
    override fun roomerFlexSuccessResponse(jsonOBject: JSONObject) {
        if (jsonOBject.getBoolean("success")) {
            val rmflexCover: String = jsonOBject.getString("fee")
            val flexFee = rmflexCover.toDouble()
            if (flexFee > 0.0) {
                val fullCoverStr = getString(R.string.rommerflex_yes_cancel_protection_entire_stay)
                val currencyConversion = (mContext!!.applicationContext as Application).currencyHashMap
                val currency = mPreferencesManager.displayCurrency
                if (currencyConversion != null) {
                    val flexCurrency = jsonOBject.getString("currency")
                    val familyConversion = currencyConversion[flexCurrency]
                }
                var checkinDateTime = mPreferencesManager.hotelCheckInDate

                val mCalendar = Calendar.getInstance()
                mCalendar.time = Constants.getParseFormattoDate(checkinDateTime, "EEE MMM dd HH:mm:ss Z yyyy")
                // The day before check-in is formatted as yyyy-MM-dd'T'HH:mm:ss.
                mCalendar.add(Calendar.DATE, -1)

                checkinDateTime = Constants.getHotelSearchModelDateToString(
                    "yyyy-MM-dd'T'HH:mm:ss", mCalendar.time
                )

                if (LocaleHelper.getLanguage(mContext).equals(
                        "ar", true)) {

                    val canceLBefore_1 = mContext!!.getString(R.string.rommerflex_yes_cancel_before)
                    Constants.getParseFormattoStringLocale(checkinDateTime, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yyyy")
                } else {
                    val canceLBefore_1 = mContext!!.getString(R.string.rommerflex_yes_cancel_before)
                    Constants.getParseFormattoStringLocale(checkinDateTime, "yyyy-MM-dd'T'HH:mm:ss", "EEE, dd MMM yyyy")
                }
                roomerFlex = 0.0
                roomerFexToke = jsonOBject.getString("token")
                roomerFlexRTResponse = jsonOBject
                roomerFlexEnable = true
                showFinalAmount()
            }
        }
    }

    /**
     * A visible request overlay is only hidden by the first press. After that, leaving needs
     * onBackPressEnable to be true, and the contact data is pushed to WebEngage first.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.reqProgressLayout).visibility == View.VISIBLE) {
            findViewById<LinearLayout>(R.id.reqProgressLayout).visibility = View.GONE
            return
        }
        if (onBackPressEnable != null && onBackPressEnable!!) {
            setWebEngageUserEmailPhoneNumber()
            super.onBackPressed()
        }

    }

    /**
     * Shows the policies in an overlay with a fade and a slide-up; tapping the backdrop hides it
     * again.
     */
    fun showingCancellationDialog(policyList: List<String>) {
        val cancelpolicyRecyclerview = findViewById<RecyclerView>(R.id.cancellPolocyRecyclerview)
        cancelpolicyRecyclerview.layoutManager = LinearLayoutManager(mContext)
        cancelpolicyRecyclerview.setHasFixedSize(false)
        cancelpolicyRecyclerview.adapter =
            HotelCancellationPolicyRecyclerAdapter(mContext!!, policyList)

        val fadeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(fadeAnimation)

        val slideUpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.up_from_bottom)
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).startAnimation(slideUpAnimation)

        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).setOnClickListener {
            hideCancellationDialogInfo()
        }

    }

    /**
     * Hides both layers with slide-down and fade-out animations.
     */
    private fun hideCancellationDialogInfo() {
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).visibility = View.GONE
        val slideDownAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slidedown)
        findViewById<LinearLayout>(R.id.innerCancellationPolicyLLyt).startAnimation(slideDownAnimation)

        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).visibility = View.GONE
        val fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)
        findViewById<LinearLayout>(R.id.mainCancellationPolicyLLyt).startAnimation(fadeOutAnimation)
    }

    /**
     * Null or empty text counts as having no digit, so init shows such times as they are.
     */
    private fun containsDigit(s: String?): Boolean {
        var containsDigit = false
        if (s != null && !s.isEmpty()) {
            for (c in s.toCharArray()) {
                if (Character.isDigit(c)) {
                    containsDigit = true
                    break
                }
            }
        }
        return containsDigit
    }

    /**
     * Parses the stored room JSON. Each room first gets three child-age lists with ages 0 to 12,
     * all unselected, and the stored age entries are appended after them. For example a stored
     * first-child list with 7 selected ends with 14 entries, the selected 7 last, and
     * addTravellersList picks it as the first selected age. Missing count fields throw
     * JSONException.
     */
    @Throws(JSONException::class)
    private fun getSelectedRoomList(json: String?): ArrayList<Room> {
        val roomList = ArrayList<Room>()
        if (json != null && !json.isEmpty()) {

            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                val room_obj = jsonArray.getJSONObject(i)
                val mRoomBean = Room()
                var mAge: Age

                mRoomBean.firsChildAgeList = ArrayList()
                mRoomBean.secondChildAgeList = ArrayList()
                mRoomBean.thirdChildAgeList = ArrayList()
                for ( j in 0..12) {
                    mRoomBean.firsChildAgeList.add(Age(j, false))
                    mRoomBean.secondChildAgeList.add(Age(j, false))
                    mRoomBean.thirdChildAgeList.add(Age(j, false))
                }

                val strAdultCount = room_obj.getString("adultCount")
                val strChildCount = room_obj.getString("childCount")
                val strAdultFilledCount = room_obj.getString("filledAdultCount")
                val strChildFilledCount = room_obj.getString("filledChildCount")
                val isFirstChildFilled = room_obj.getBoolean("isFirstChildFilled")
                val isSecondChildFilled = room_obj.getBoolean("isSecondChildFilled")
                mRoomBean.adultCount = strAdultCount.toInt()
                mRoomBean.childCount = strChildCount.toInt()
                mRoomBean.filledAdultCount = strAdultFilledCount.toInt()
                mRoomBean.filledChildCount = strChildFilledCount.toInt()
                mRoomBean.isFirstChildFilled = isFirstChildFilled
                mRoomBean.isSecondChildFilled = isSecondChildFilled
                if (!room_obj.isNull("firsChildAgeList")) {
                    val firstChildAgeList = room_obj.getJSONArray("firsChildAgeList")
                    for (j in 0 until firstChildAgeList.length()) {
                        val jsonObjectAge = firstChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.firsChildAgeList.add(mAge)
                    }
                }
                if (!room_obj.isNull("secondChildAgeList")) {
                    val secondChildAgeList = room_obj.getJSONArray("secondChildAgeList")
                    for (j in 0 until secondChildAgeList.length()) {
                        val jsonObjectAge = secondChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.secondChildAgeList.add(mAge)
                    }
                }
                if (!room_obj.isNull("thirdChildAgeList")) {
                    val thirdChildAgeList = room_obj.getJSONArray("thirdChildAgeList")
                    for (j in 0 until thirdChildAgeList.length()) {
                        val jsonObjectAge = thirdChildAgeList.getJSONObject(j)
                        val childAge = jsonObjectAge.getString("age")
                        val isSelectedValue = jsonObjectAge.getBoolean("isSelected")
                        mAge = Age()
                        mAge.age = childAge.toInt()
                        mAge.setSelected(isSelectedValue)
                        mRoomBean.thirdChildAgeList.add(mAge)
                    }
                }

                roomList.add(mRoomBean)

            }

        }
        return roomList
    }

    /**
     * Only clears the payment-screen abandon flag; the card argument is not read.
     */
    private fun addDynamicCard(dynamicCard: DynamicCard) {
        mPreferencesManager.dcHotelPgScreenAbandon = false
    }

    /**
     * Derives the SRP coupon from the check-rates data, except for the supplier named in the
     * check. A percentage type takes value/100 of the total, capped when the maximum is positive;
     * other types take the value as is. For example 10 percent of 220 is 22, or 15 with a cap of
     * 15. It also sets couponAmt, the coupon flags and saveCouponDataJson.
     */
    private fun calculateSrpDiscount(totalAmt: Double): Double {
        var discAmt = 0.0
        if (!hotelCheckRates!!.supplierName!!.equals("Expedia", ignoreCase = true)) {
            if (hotelCheckRates!!.couponCode != null) {
                couponCode = hotelCheckRates!!.couponCode!!
                discAmt = if (hotelCheckRates!!.couponDiscountType!!.contains("Percentage", true)) {
                    var couponAmt = (hotelCheckRates!!.couponDiscountValue!! / 100) * totalAmt
                    if (hotelCheckRates!!.couponMaxDiscountValue > 0.0) {
                        if (couponAmt > hotelCheckRates!!.couponMaxDiscountValue) couponAmt =
                            hotelCheckRates!!.couponMaxDiscountValue
                    }
                    couponAmt
                } else {
                    hotelCheckRates!!.couponDiscountValue!!
                }
                couponAmt = discAmt
                isCouponApplied = true
                isSrpCoupon = true

                val couponDataJson = JSONObject()

                couponDataJson.put("couponCode", hotelCheckRates!!.couponCode)
                couponDataJson.put("couponDiscountValue", discAmt)
                couponDataJson.put(
                    "couponWalletPointValue",
                    hotelCheckRates!!.couponWalletPointValue
                )
                couponDataJson.put("IsBankOffer", false)
                couponDataJson.put("walletInfo", JSONObject())
                saveCouponDataJson = couponDataJson

            }
        }
        return discAmt
    }

    /**
     * Reads the partial-payment percentage, requests the gateways and wires the payment radio
     * group. payNowRHotelRadioButton shows the partial and card-details rows and computes the
     * partial amount. payLaterRHotelRadioButton hides them, resets payment_option to 0 and
     * restores the full gateway list.
     */
    private fun getPaymentOptions() {
        val str =
            mPreferencesManager.getStringValue(Constants.BundleKeys.HOTEL_REMOTE_CONFIG_PAYMENT_JSON)
        if (str != null) {
            partialDisplayJSONObject = JSONObject(str)
            partial_amount = partialDisplayJSONObject.getString("Amount").toDouble()
        }
        getPaymentGateWaysApi()
        findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.payNowRHotelRadioButton -> {
                    findViewById<AppCompatTextView>(R.id.instant_Confirmation).setText(
                        getString(
                            R.string.book_now_pay_later
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.confirmation_text).visibility = View.GONE
                    // Unchecking the wallet here matches its listener, which only allows it while
                    // payment_option is 0.
                    findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                    if (isForPartialAmount) {
                        findViewById<LinearLayout>(R.id.first_row_text_layout).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = true

                        filterPartialPaymentGatways()
                    }

                    if (isForCardDetails) {
                        findViewById<LinearLayout>(R.id.second_row_text_layout).visibility = View.VISIBLE
                        if (!isForPartialAmount) {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = true

                            filterCarddetailsPaymentGateways()
                        }
                    }

                    println("partial_amount" + partial_amount)
                    // For example (200 + 20) * 25 / 100 gives a partialAmountFinal of 55.0, which
                    // is also stored as a float for the payment flow.
                    val originalFareDouble = originalFare + taxedFees
                    partialAmountFinal = originalFareDouble * partial_amount / 100
                    mPreferencesManager.setHotelPartialAmt(
                        partialAmountFinal.toFloat())
                    LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                    if (LocaleHelper.getLanguage(mContext).equals("ar")) {

                        // The amount and the deadline replace the placeholders; Arabic uses the
                        // two-digit format.
                        findViewById<CustomFontTextView>(R.id.paynowtextviewtext).text =
                            getString(R.string.pay_usd).replace(
                                "{{XX KWD}}",
                                AppUtils.decimalFormatAmountWithTwoDigits(
                                    mContext,
                                    partialAmountFinal
                                ) + " " + mPreferencesManager.displayCurrency
                            ).replace("{{Free Cancellation Date}}", payLaterDeadLine)
                                .replace("{{Date}}", payLaterDeadLine)
                    } else {
                        findViewById<CustomFontTextView>(R.id.paynowtextviewtext).text =
                            getString(R.string.pay_usd).replace(
                                "{{XX KWD}}",
                                AppUtils.decimalFormatAmount(
                                    mContext!!,
                                    partialAmountFinal
                                ) + " " + mPreferencesManager.displayCurrency
                            ).replace("{{Free Cancellation Date}}", payLaterDeadLine)
                                .replace("{{Date}}", payLaterDeadLine)
                    }

                    findViewById<CustomFontTextView>(R.id.paynowsecondtextviewtext).text =
                        getString(R.string.card_details_text).replace(
                            "{{Free cancellation date}}",
                            payLaterDeadLine
                        ).replace("{{Cancellation Date}}", payLaterDeadLine)

                    // The two pay-later options are mutually exclusive; one of them always stays checked
                    findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            // Checking one toggle filters the gateways and unchecks the other,
                            // whose listener then re-checks this one without another change event.
                            filterPartialPaymentGatways()
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = true
                        }
                    }
                    findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            filterCarddetailsPaymentGateways()
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = true
                        }
                    }
                }
                R.id.payLaterRHotelRadioButton -> {
                    findViewById<AppCompatTextView>(R.id.instant_Confirmation).setText(
                        getString(R.string.hotel_instant_confirmation)
                    )
                    findViewById<AppCompatTextView>(R.id.confirmation_text).visibility = View.VISIBLE
                    // The wallet is auto-checked unless the user unchecked it earlier.
                    if (!userUnslectedRm)
                        findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = true

                    if (payLaterDeadLine.isNotEmpty())
                        findViewById<AppCompatTextView>(R.id.confirmation_text).setText(
                            getString(R.string.hotel_confirmation_text).replace(
                                "{{Free Cancellation Date}}",
                                Constants.getRequiredTimeFormat(
                                    payLaterDeadLine,
                                    "yyyy-MM-dd HH:mm:ss",
                                    "dd MMM yy, HH:mm"
                                )
                            )
                        )
                    findViewById<LinearLayout>(R.id.first_row_text_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.second_row_text_layout).visibility = View.GONE
                    // Back to option 0 with the original gateways and no partial amount.
                    payment_option = 0
                    hotelPmtDialogGateWays = hotelPmtDialogGateWaysOriginal
                    mPreferencesManager.setHotelPartialAmt(0f)
                }
            }
        }
    }


    /**
     * Sets payment_option to 1 and keeps only the partial-amount gateways of the current list.
     */
    private fun filterPartialPaymentGatways() {
        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = false
        payment_option = 1
        val jpmtList: MutableList<PaymentGateWayBean> = mutableListOf()
        for (i in hotelPmtDialogGateWays) {
            if (i.isIsForPartialAmount)
                jpmtList.add(i)
        }
        hotelPmtDialogGateWays = jpmtList
    }

    /**
     * Sets payment_option to 2 and keeps only the card-details gateways of the current list.
     */
    private fun filterCarddetailsPaymentGateways() {
        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = false
        payment_option = 2
        val jpmtList: MutableList<PaymentGateWayBean> = mutableListOf()
        for (i in hotelPmtDialogGateWays) {
            if (i.isIsForCardDetails)
                jpmtList.add(i)
        }
        hotelPmtDialogGateWays = jpmtList
    }

    /**
     * Pushes the typed email and phone to the WebEngage user, both as attributes and as its email
     * and phone.
     */
    private fun setWebEngageUserEmailPhoneNumber() {
        val wereUser = WebEngage.get().user()

        wereUser.setAttribute(
            WebEngageConstantKeys.GeneralKeys.Email,
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
        )
        wereUser.setAttribute(
            WebEngageConstantKeys.GeneralKeys.Phone,
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim()
        )

        wereUser.setEmail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())

        wereUser.setPhoneNumber(findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim())

    }

    /**
     * For guests, registers the typed email and, once the call returns, logs WebEngage in with the
     * returned value. It sets the booking email and phone, removing brackets and plus signs, so +1
     * and 5550123 become 15550123.
     */
    private fun addWebEngUser() {
        val params = JsonObject()
        params.addProperty("Email", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
        homeScreenViewModel.addWebEngUser(mContext!!, params, version)
            .observe(this,
                Observer { response ->
                    response?.let {
                        val wereUser = WebEngage.get().user()
                        wereUser.login(response.toString())
                        wereUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2,
                            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString()
                                .trim()
                        )
                        val phNo =
                            findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString()
                                .trim() + findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString()
                                .trim()
                        wereUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, phNo
                                .replace("(", "")
                                .replace(")", "")
                                .replace("+", "")
                        )

                    }
                }
            )
    }

    /**
     * Sends the traveller-details event. None is mapped back to an empty code, and the booking id
     * is included only when the payment JSON has one.
     */
    private fun webEngageTravellerDetailsEvent(failureReason: String, eventType: String) {
        HotelWebengageEventsTracking.hotelTravellerDetailsWebengageEvent(
            mPreferencesManager,
            hotelName,
            hotelCode,
            hotelCheckRates?.cityName ?: "",
            hotelCheckRates?.countryName ?: "",
            if (isCouponApplied) "Yes" else "No",
            userName,
            if (couponCode == "None") "" else couponCode,
            finalPrice.toString(),
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim(),
            countryCode + findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text,
            couponCodeResponse,
            if (hotelPmtDialogJsonObject?.has("hotelBookingId") == true) hotelPmtDialogJsonObject?.getString("hotelBookingId") ?: "" else "",
            hotelCheckRates?.roomsList?.get(0)?.name ?: "",
            failureReason,
            eventType
        )
    }

    /**
     * showFinalAmount runs first, so addOnsPrice is current when the wallet request adds it.
     */
    override fun onAddonChecked(
        flag: Boolean,
        addOn: AddOn,
        position: Int
    ) {
        addOn.isSelected = flag
        showFinalAmount()
        fetchRehlatMoney()
    }

    /**
     * Shows and keeps the chosen calling code. The typed number stays only if the last entered
     * number starts with this code; otherwise the field is cleared and focused.
     */
    private fun onCountrySelect(country: Country?) {
        originalCountry = country
        val selectedCountry: String?
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            selectedCountry = originalCountry?.arName
        } else {
            selectedCountry = originalCountry?.name
        }

        val selectedCountryCode = originalCountry?.countryCodeStr
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text = selectedCountryCode
        countryCode = selectedCountryCode!!

        //check if my current phone number starts with new selected country code
        if (mLastEnteredPhone != null) {
            if (mLastEnteredPhone!!.startsWith(originalCountry!!.countryCodeStr)) return
        }

        // if the entered number is not of the same country, remove the phone number
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText("")
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
        mLastEnteredPhone = null
    }

    /**
     * Drops any applied coupon and bank offer. The total refresh comes through fetchRehlatMoney,
     * directly for guests or offline devices and after the wallet reply otherwise.
     */
    private fun removeCouponCode() {
        findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.GONE
        isCouponApplied = false
        isBankOfferAvail = false
        couponAmt = 0.0
        isSrpCoupon = false

        if (isContinueClicked)
            isDataModified = true
        fetchRehlatMoney()
    }
    /**
     * A positive balance shows the wallet row with an amount in the local currency label and
     * stores the reply. The checkbox may be checked only with payment_option 0 and no bank offer;
     * otherwise it is reverted with a toast. Unchecking clears the stored reply and stops
     * auto-checking. A zero or missing balance hides the row.
     */
    override fun karamPointsSuccess(jsonObject: JSONObject) {
        if (!jsonObject.isNull("walletPointValue")) {
            if (jsonObject.getDouble("walletPointValue") > 0) {
                findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.VISIBLE
                var currencyCode: String? = ""
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    for (s in (mContext!!.applicationContext as Application).currencyBeanList) {
                        if (s.currency.equals(jsonObject.getString("currencyCode"), true)) {
                            currencyCode = s.currency_Arb
                            break
                        }

                    }
                } else {
                    currencyCode = jsonObject.getString("currencyCode")
                }
                rehlatMoney = jsonObject.getDouble("walletPointValue")
                // The xxxx placeholder becomes the amount with two decimals followed by the
                // currency.
                val amountStr = AppUtils.decimalFormatAmountWithTwoDigits(this, rehlatMoney) + " " + currencyCode
                val string = getString(R.string.use_rehlat_money)
                val str = string.replace("xxxx", amountStr, false)
                findViewById<AppCompatTextView>(R.id.rehlatMoneyTxt).setText(str)
                mPreferencesManager!!.setHotelKaramJsonString(jsonObject.toString())
                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).setOnCheckedChangeListener({ buttonView, isChecked ->
                    if (isChecked) {
                        if (payment_option == 0) {
                            if (!isBankOfferAvail) {
                                mPreferencesManager!!.setHotelKaramJsonString(jsonObject.toString())
                            } else {
                                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                                Toast.makeText(this@HotelBookingSummaryActivity,getString(R.string.rehlat_money_not_permissible),Toast.LENGTH_LONG).show()
                                return@setOnCheckedChangeListener

                            }
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                            Toast.makeText(this@HotelBookingSummaryActivity,getString(R.string.hotel_rehlat_money),Toast.LENGTH_LONG).show()
                            return@setOnCheckedChangeListener
                        }
                    } else {
                        mPreferencesManager!!.setHotelKaramJsonString("")
                        userUnslectedRm = true
                    }
                    showFinalAmount()
                })

                // Checking it programmatically fires the listener above, which stores the reply
                // and refreshes the total.
                if (!userUnslectedRm)
                    findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = true

                showFinalAmount()
            } else {
                findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
                mPreferencesManager!!.setHotelKaramJsonString("")
                showFinalAmount()
            }
        } else {
            findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
            mPreferencesManager!!.setHotelKaramJsonString("")
            showFinalAmount()
        }
    }

    /**
     * A failed wallet request hides the row, and the footer keeps its last total.
     */
    override fun karamPointsFailure() {
        findViewById<RelativeLayout>(R.id.rehlatMoneyRltContainer).visibility = View.GONE
        mPreferencesManager!!.setHotelKaramJsonString("")
    }
    /**
     * Sets the currency label and recomputes the total. The first call writes it directly; later
     * calls animate from the previous total over 500 ms. For example going from 220 to 190, an
     * interpolated fraction of 0.5 shows 205.00.
     */
    private fun showFinalAmount() {
        findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_currency_textview).text = mPreferencesManager!!.displayCurrency
        if (!comingFromProfileScreen) {
            val fromValue = finalAmount
            finalAmount = calculateFinalAmt()
            // Animates the total from the previous amount to the new one
            val anim = ValueAnimator.ofObject(object : TypeEvaluator<Double> {
                override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double {
                    return startValue + (endValue - startValue) * fraction
                }
            }, fromValue, finalAmount)
            anim.addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue
                findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_textview).text = String.format("%.2f", animatedValue)
            }
            anim.duration = 500
            anim.start()
        } else {
            finalAmount = calculateFinalAmt()
            findViewById<AppCompatTextView>(R.id.booking_summaryfooter_total_fare_textview).text = AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalAmount)
            comingFromProfileScreen = false
        }
    }
    /**
     * Reads countries.dat line by line into Country objects numbered by line. Three names are kept
     * out of the picker list, and the rest are grouped by calling code into mCountriesMap.
     * onPostExecute installs the list and builds the traveller lists unless a number was already
     * typed under the current code.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(var mContext: Context?) : AsyncTask<Void?, Void?, java.util.ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void?): java.util.ArrayList<Country> {
            // Starts with room for 233 entries, so the list need not grow while the file is read.
            val mCountry = java.util.ArrayList<Country>(233)
            var bufferedReader: BufferedReader? = null
            try {
                val inputStreamReader = InputStreamReader(mContext?.applicationContext!!.assets.open("countries.dat"), "UTF-8")
                bufferedReader = BufferedReader(inputStreamReader)
                var mLine: String
                var counter = 0
                // Reading stops with an exception once readLine() returns null
                while (bufferedReader.readLine().also { mLine = it } != null) {
                    val mCountry_ = Country(mContext!!, mLine, counter++)
                    // Hong Kong, Macau and Israel are left out of the list
                    if (!(mCountry_.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true)))
                        mCountry.add(mCountry_)
                    var countries: java.util.ArrayList<Country>? = mCountriesMap[mCountry_.countryCode]
                    if (countries == null) {
                        countries = java.util.ArrayList()
                        if (!(mCountry_.name.toLowerCase(Locale.ENGLISH).equals("hong kong", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("macau", ignoreCase = true) || mCountry_.name.toLowerCase(Locale.ENGLISH).equals("Israel", ignoreCase = true)))
                            mCountriesMap.put(mCountry_.countryCode, countries)
                    }
                    countries.add(mCountry_)
                }
            } catch (e: Exception) {

            } finally {
                try {
                    bufferedReader?.close()
                } catch (e: Exception) {
                }
            }
            return mCountry

        }

        /**
         * Runs on the main thread; a null result keeps the previous list.
         */
        override fun onPostExecute(result: java.util.ArrayList<Country>?) {
            super.onPostExecute(result)
            if (result != null) {
                mCountry = result
            }
            // Skipped only when the last typed number already starts with the current code; in
            // every other case the entered phone is forgotten and the traveller lists are built.
            if (!(mLastEnteredPhone != null && originalCountry != null && originalCountry?.countryCodeStr != null && mLastEnteredPhone!!.startsWith(originalCountry?.countryCodeStr!!,
                    false))
            ) {
                mLastEnteredPhone = null
                addTravellersList()
            }
        }
    }



    override fun onDismiss() {

    }



    /**
     * Payment-info callbacks that this screen receives without acting on them; their bodies are
     * empty.
     */
    override fun confirmHotelFailure(errorMessage: String) {


    }

    override fun confirmHotelSuccess(jsonObject: JsonObject) {

    }

    override fun getHotelDetailsSuccess(myBookingDetails: MyBookingDetails) {

    }

    override fun getHotelDetailsFailure(errorMessage: String) {
    }

}
