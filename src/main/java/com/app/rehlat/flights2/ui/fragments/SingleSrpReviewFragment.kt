package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2
import com.app.rehlat.common.utils.WebEngageConstantKeys.SearchFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SelectedFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.presenters.travellers.TravellerInteractorImpl
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenterImpl
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AddonsClass
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.ChildBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.InfantBean
import com.app.rehlat.flights.dto.PaxCount
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.dto.SingletonObject
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoInteractorImpl
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenterImpl
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsInteractorImpl
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.AddBaggageDialog2
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.CovidInsuranceDialog
import com.app.rehlat.flights.utils.ExtraKaramDialog
import com.app.rehlat.flights.utils.FlexibleDialog
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsCouponSavedAmountDialog
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.NewBaggageDialog
import com.app.rehlat.flights.utils.NoShowDetailsDailog
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.PriceDropFlightDialog
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.ScrollViewListener
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.CustomPhoneNumberFormattingTextWatcher
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.adapters.AddonsAdapter
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.BrandedFaredDialog
import com.app.rehlat.flights2.dialog.EditTravellerDialog
import com.app.rehlat.flights2.dialog.FareSingleSrpDialog
import com.app.rehlat.flights2.dialog.FlightOffersDialog
import com.app.rehlat.flights2.dialog.FlightSoldOutDialog
import com.app.rehlat.flights2.dialog.FlightSummaryDialog
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.dto.AddonsDataItem
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.dto.FareQuoteResponse
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.FlightSrpActivity
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.presenters.baggageinfo.BaggageInfoInteractorImpl
import com.app.rehlat.presenters.baggageinfo.BaggageInfoPresenterImpl
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.utils.DebugUtil
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.onesignal.OneSignal
import com.singular.sdk.Singular
import com.webengage.sdk.android.Analytics
import com.webengage.sdk.android.Channel
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Scanner
import kotlin.KotlinNullPointerException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * Review screen for single-sector flight results.
 *
 * journeyDetailFilling relies on mContext, mActivity, mPreferencesManager and
 * flightsSearchResultsBean being set before it is called.
 *
 * Review-screen fragment that implements the journey, baggage, profile, contact, traveller, fares,
 * add-ons and SRP callbacks; the code here applies a coupon result.
 *
 * Implements the view and callback interfaces of the review screen, so the host can drive it
 * through any of those contracts.
 *
 * Traveller review screen for a single search result. It implements the journey, baggage, profile,
 * contact, traveller, fare, add-on and search-result callbacks, and continueClick validates the
 * traveller's documents before continuing.
 *
 * Review screen for one selected flight result. It implements the dialog and view callbacks so the
 * dialogs it opens can report back to this fragment.
 *
 * Receives journey, baggage, profile, contact, passport, fare, add-on and result callbacks.
 * pnrCreationAfterValidation turns the collected state into analytics and a PNR creation request.
 *
 * Open fragment that gathers the review screen's booking state through its many view and callback
 * interfaces and hands it on as one Bundle plus values stored in the Application.
 *
 * Review screen for a single search result. It holds the fee, discount and fare-jump state as
 * fields, and the fee and fare-jump steps below update that shared state.
 *
 * Review screen for one flight result. It serves as the view for the baggage, profile, traveller
 * and contact presenters and receives fare, add-on, passport and SRP callbacks.
 *
 * Review fragment; it is the listener for every journey, baggage, profile, contact, passport,
 * traveller, fare, add-on and result callback it implements.
 *
 * Review-screen fragment that implements many view and callback interfaces; only the fare
 * callbacks act here, and every other override is an empty no-op.
 *
 * This is the review step for a single search result. It builds the fare quote and PNR requests
 * and decides whether an earlier PNR can be reused.
 *
 * Implements the presenter view and callback interfaces so the presenter, dialogs and sub-views
 * can report back to this one screen.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {
    private var onBackPressEnable: Boolean = true
    private var handler: Handler? = null
    private var isUserLoginChecked: Boolean = false
    private var isPassportFilled: Boolean = false
    private var isDetailsFilled: Boolean = false
    private var mLastEnteredPhone: String? = null
    private var currentLocationCountryCode: String? = null

    /**
     * This starts as an empty list rather than null, so it can be appended to before any saved
     * travellers load.
     */
    private var savedeTravellerList: List<AdultBean>? = ArrayList()
    private var isSavedTraveller: Boolean = false
    private var canWeClickContinue: Boolean = false
    private var locationBean: LocationBean? = null
    lateinit var homeScreenViewModel: HomeScreenViewModel

    // Shows the picked country code and clears the phone number unless it already starts with that code
    private var getCountryListener: CallBackUtils.GetCountryListener = CallBackUtils.GetCountryListener { country ->
        originalCountry = country
        mPreferencesManager.country = originalCountry
        val countryCode = "(" + originalCountry!!.countryCodeStr + ")"
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)!!.text = countryCode
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)!!.error = null
        if (mLastEnteredPhone != null && mLastEnteredPhone!!.startsWith(originalCountry!!.countryCodeStr)) {
            return@GetCountryListener
        }
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)!!.setText("")
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)!!.requestFocus()
        originalCountry = mPreferencesManager.country
        mLastEnteredPhone = null
    }
    private var remoteConfigEarnKarmValue: Long = 0
    /**
     * Terms texts in both languages come from the coupon response. tCAR is non-null while tCEN may
     * be null.
     */
    private var tCAR: String = ""
    private var tCEN: String? = ""

    private var additionalBg: String = ""
    private var bicStr: String? = ""
    private var bankOfferCouponMsg: String? = null
    private var visaDisCountAmount: Double = 0.0
    private var visaCheckoutMaxCapping: Double = 0.0
    private var samsungPayErrorCode: Int = 0
    private var flightOnlineCheckingAddOns: String? = null
    private var couponString: String = ""
    private var paxString: String = ""
    private var addOnString: String = ""
    /**
     * Must be set before SearchResultsListAsync finishes, because both result branches dereference
     * it with !! to compute elapsed seconds.
     */
    private var fareQuouteResponseTime: Date? = null
    private var pgResponseTime: Date? = null
    private var seatSelectingtravellersList: List<AdultBean>? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null
    // bank offer coupon data
    private var bankOfferCouponCode = ""
    private var tripType = ""
    private var extraConvienienceCharge = 0
    private var visaCheckoutDiscountPer = 0
    /**
     * percentValue and isPercent are reset together with convinienceFee when a coupon carries a
     * positive extra convenience charge.
     */
    var percentValue = 0.0
    var isPercent = false
    private var whatsAppDisplayAmt = 0.0
    private var isBankOfferAvail = false
    /**
     * The bankOffer* fields are filled only when the coupon response marks a bank offer; the
     * non-bank path clears the message.
     */
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponAmount = 0.0
    private var isAddingNewTraveller = false
    private var outBoundSelectedFlightPosition = 0
    private var inBoundSelectedFlightPosition = 0
    var whatsappDisplayString: String? = null
    private var comingFromSplitView: Boolean = false
    private var totalPriceInfoVm: QuotaFareFlightSpecificTotalPriceInfoVMBean? = null
    private var fareRulesJsonObject: JSONObject? = null
    private var isCouponApplied = false
    private var isOfferClicked = false
    private var mWalletProfile: WalletProfile? = null

    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker

    private var isVisaCheckoutFlight: Boolean = false
    private var flightsSearchResultsBean: List<AllAirlineBean>? = null

    // for fare section
    private var onlineCheckin = false

    private var originalPassingPrice: Double? = null
    private var additionalBgPrice: Double = 0.0
    private var fareDifference: Double = 0.0
    //For Firebase
    //Coupons Parameters
    // Inputs from previous steps.
    private var srpCouponCode: String? = null

    private var activityactiveornot = false
    private var visaText: String? = null
    private var tuneamount: Double = 0.0
    private var comingFromDeepLink: Boolean = false
    private var isOnlinecheckinslideDown = false

    private var httpCouponCallBack: CallBackUtils.HttpCouponRequestCallBack = object : CallBackUtils.HttpCouponRequestCallBack {
        override fun setSuccessResponse(mJsonObject: JSONObject) {
            // The spinner and progress layout are hidden before any parsing, so they are gone on
            // every outcome, including a response that later throws inside the try.
            AppUtils.hideProgressDialog()
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            try {
                // A null or empty "response" skips the whole block and reaches the line that
                // clears flightCouponCodeJsonObject.
                if (!mJsonObject.isNull("response")) {
                    if (mJsonObject.getString("response").isNotEmpty()) {
                        // The coupon response body arrives encrypted with the session secret key
                        val decrypted = CryptoHelper.decrypt(mJsonObject.getString("response"), secretKey)
                        // If decryption or JSON parsing throws, the catch below only logs. The
                        // coupon fields and flightCouponCodeJsonObject then keep their previous
                        // values.
                        val couponJson = JSONObject(decrypted)
                        // A missing or null flag is read as false, so an older server payload
                        // without these keys behaves as "date valid" and "coupon not on domain".
                        val isDateValidationFailed = if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.ISDATEVALIDATIONFAILED))
                            couponJson.getBoolean(FlightsApiConstants.ApplyCouponKeys.ISDATEVALIDATIONFAILED) else false
                        val couponExistsOnDomain = if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONEXITSONDOMAIN))
                            couponJson.getBoolean(FlightsApiConstants.ApplyCouponKeys.COUPONEXITSONDOMAIN) else false
                        // The terms texts are overwritten only when present. An absent key leaves
                        // the text from an earlier coupon response in place.
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.TC_EN)) {
                            tCEN = couponJson.getString(FlightsApiConstants.ApplyCouponKeys.TC_EN)
                        }
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.TC_AR)) {
                            tCAR = couponJson.getString(FlightsApiConstants.ApplyCouponKeys.TC_AR)
                        }
                        // The value is stored on the Application, so it outlives this fragment.
                        // optInt yields 0 for a non-numeric value, which takes the recompute path
                        // below.
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.ExtraConvenienceCharge)) {
                            (context!!.applicationContext as Application).extraConvenienceChargeOfCoupon =
                                couponJson.optInt(FlightsApiConstants.ApplyCouponKeys.ExtraConvenienceCharge)
                            // A positive charge means the coupon replaces the normal convenience
                            // fee. The fee row is hidden, and the fee and its percent mode are
                            // zeroed together so neither is added later.
                            if (couponJson.optInt(FlightsApiConstants.ApplyCouponKeys.ExtraConvenienceCharge) > 0) {
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).visibility = View.GONE
                                convinienceFee = 0.0
                                isPercent = false
                                percentValue = 0.0
                            } else {
                                // A zero or negative charge falls back to the normal fee
                                // calculation. An absent key does the same in the outer else.
                                getConvieniencFee()
                            }
                        } else {
                            getConvieniencFee()
                        }
                        // Code, status and type change only when their keys are present. Otherwise
                        // they keep the values from the previous coupon response, so a stale
                        // couponStatus can drive the branches below.
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONCODE)) {
                            couponCode = couponJson.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONCODE)
                        }
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONSTATUS)) {
                            couponStatus = couponJson.getBoolean(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONSTATUS)
                        }
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)) {
                            couponType = couponJson.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)
                        }
                        // Unlike the flags above, this key is read without a null check. If it is
                        // missing, getBoolean throws and none of the outcome branches run.
                        val emailValidationStatus = couponJson.getBoolean(FlightsApiConstants.ApplyCouponKeys.RESPONSE_EMAILVALIDATIONSTATUS)
                        // The order of these checks is significant. An SRPCoupon with a true
                        // status succeeds without email validation, so this test must come before
                        // the email rule. The comparison ignores case, and a null couponType never
                        // matches.
                        if (couponStatus && couponType.equals("SRPCoupon", true)) {
                            couponSuccess(couponJson)
                            return
                        }
                        // Any other coupon type needs both a true status and a passed email
                        // validation to succeed.
                        if (emailValidationStatus && couponStatus) {
                            couponSuccess(couponJson)
                            return
                        }
                        // An invalid coupon is reported as a failure before the email check, so it
                        // is never shown as an email problem.
                        if (!couponStatus) {
                            couponFailed(couponJson)
                            return
                        }
                        // This is reached only when the status is true, the coupon is not
                        // SRPCoupon, and email validation failed. The pending coupon is dropped
                        // and an analytics event records the reason.
                        if (!emailValidationStatus) {
                            if (!isDateValidationFailed && couponExistsOnDomain && tCEN != null) {
                                tCEN!!.length
                            }
                            flightCouponCodeJsonObject = null
                            flightGoogleTracking!!.getExistingTraveller(googleAnalyticsTracker, mContext!!)
                            googleAnalyticsTracker.trackEvent("TraveLler", "Couponcode",
                                getString(R.string.coupon_validation_email))
                        }
                        // Every decrypted response ends here or in an earlier return, so the clear
                        // below runs only for an empty or null "response".
                        return
                    }
                }
                flightCouponCodeJsonObject = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // On an error the pending coupon is always dropped, whatever was applied before, and only
        // the offer spinner is hidden.
        override fun setErrorJson(jsonObject: JSONObject) {
            AppUtils.hideProgressDialog()
            flightCouponCodeJsonObject = null
            if (progress_offer != null) {
                progress_offer!!.visibility = View.GONE
            }
        }
    }
    private var jsonObject: JSONObject? = null
    private var visacheckoutMessage: String? = null

    private var userName: String? = null
    private var emailAddress1: String? = null
    private var pnrCreatedTimeStamp: Long = 0


    private var fareOnlineCheckin = false
    private var myFamilyMembers: List<FamilyMember>? = null
    private var uuid: String? = null
    private var updatedAdultBeanList: MutableList<AdultBean>? = null
    private var originalTravellersist: MutableList<AdultBean>? = null

    // Time delta between fare quote submission and rendering.
    private var diffSec: Long = 0
    private var prevReveiewPrice: Double = 0.0
    private var difference: Double = 0.0
    private var totCurrency: String? = null
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var flightOffersDialog: Dialog
    private var returnAirlineName: String? = null
    private var departureFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? =
        null

    //extraService
    private var returnFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? =
        null
    var progress_offer: LinearLayout? = null
    private var isContinueClicked: Boolean = false
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null
    private var onWardAirlinename: String? = null
    private var prevPNRJson: JSONObject? = null
    private var seatJsonObject: JSONObject? = null
    private var totalPrice: String? = null
    private var serverAdultBeanList: MutableList<AdultBean>? = null
    private var passportStatusAfterPnrCreation: Boolean = false
    private var isPassportStatus: Boolean = false
    private var insuranceDisplay: Boolean = false
    private var diffResponseTime: Int = 0
    private var retrunAddBaggage = false
    private var returnAddBaggageAmt: Double = 0.0
    private var addinalBaggagePrice: Double = 0.0
    /**
     * Display label such as "15KG(s)". It is empty when no extra baggage is chosen.
     */
    private var addinalBaggage: String = ""
    private var onwardAddBaggage = false

    /**
     * Onward add-on amount, which is added into the combined total when return baggage is chosen.
     */
    private var onwardAddBaggageAmt: Double = 0.0
    private var onlineCheckinVisibleStatus = false
    // brb
    private var brbVisibleStatus = false
    private var passportDisplayStatus = false

    // Sift Science Variables
    private var siftScienceCouponAmout = 0.0
    private var onwardcheckinBagg = 0
    private var returncheckinBagg = 0
    private var onWardAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null
    private var onwardBaggageURL: String = ""
    private var returnBaggageURL: String = ""
    private var mCountrys: ArrayList<Country>? = null


    private var getBeansListCallBackListener: CallBackUtils.GetBeansListCallBackListener =
        CallBackUtils.GetBeansListCallBackListener { adultTravellers, _, _, isDataModified, isNewTraveller ->
            updatedAdultBeanList = mutableListOf()
            this@SingleSrpReviewFragment.isDataModified = isDataModified
            if (mPreferencesManager.userLoginStatus && isNewTraveller && adultTravellers != null) {
                if (adultTravellers.isNotEmpty()) {
                    val adultBean: AdultBean = adultTravellers[0]
                    val firstName: String = adultBean.firstName
                    val lastName: String = adultBean.lastName
                    if (mPreferencesManager.profileUserMail.isNotEmpty()
                            && mPreferencesManager.profileUserMail.lowercase(Locale.ENGLISH).equals(emailAddress1!!.lowercase(Locale.ENGLISH), true)
                            && mPreferencesManager.profileUserFirstName.isNotEmpty()
                            && mPreferencesManager.profileUserLastName.isNotEmpty()
                            && firstName.isNotEmpty()
                            && lastName.isNotEmpty()
                            && mPreferencesManager.profileUserFirstName.lowercase(Locale.ENGLISH).equals(firstName.lowercase(Locale.ENGLISH), true)
                            && mPreferencesManager.profileUserLastName.lowercase(Locale.ENGLISH).equals(lastName.lowercase(Locale.ENGLISH), true)) {
                        updateProfileFromAdultTravellers(adultBean)
                    }
                }

            }

            // Collect the travellers whose filled state is 2
            for (itemBean in adultTravellers!!) {
                if (itemBean.isFilled == 2) {
                    updatedAdultBeanList!!.add(itemBean)
                }
            }
            if (mFlightsBeans == null) return@GetBeansListCallBackListener
            // Update global modal class that store all the travelers details - AppAdultList
            if (updatedAdultBeanList != null && updatedAdultBeanList!!.isNotEmpty()) {
                if (updatedAdultBeanList!!.isNotEmpty()) {
                    (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).setAppAdultList(updatedAdultBeanList)
                }
            }
            settingTravellersList()
        }
    private lateinit var mOnPhoneChangedListener: OnPhoneChangedListener
    /**
     * PhoneNumberUtil.getInstance() returns the library's shared instance, so no per-fragment
     * parser is built.
     */
    private var mPhoneNumberUtil = PhoneNumberUtil.getInstance()
    // pax adult
    private var adultPax: AdultBean? = null
    private var priceFireBaseJson: JSONObject? = null
    private var prevJsonObject: JSONObject? = null
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var cancellationFee: Double = 0.0
    private var insuranceAmount = ""
    private var itinaryChangeFee: Double = 0.0
    /**
     * A LinkedHashMap is used, so iteration follows insertion order.
     */
    private var baggageWeightCostHashMap: LinkedHashMap<Int, Double>? = null
    private var CELL_DEFAULT_HEIGHT: Int = 200
    private var originalCountry: Country? = null
    private var adultBeanList: MutableList<AdultBean>? = null
    private var fareDetailsAirlinename: String? = null
    private var airlineCode = ""
    /**
     * Defaults to the time the fragment is created and is sent on as Date.toString(), not as epoch
     * millis.
     */
    private var pnrCreatedTime: Date = Date()

    private var isEmailChanged: Boolean = false
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var prevPnr: String? = null
    private var isProfileRequestCalled: Boolean = false

    private var onwardcheckinBaggStr = ""
    private var returncheckinBaggStr = ""
    private var onwardCabinBaggStr = ""
    private var returnCabinBaggStr = ""

    /**
     * Holds the add-on total for all travellers, or 0.0 when it is not selected.
     */
    private var mBrbAmount: Double = 0.0
    private var mBrbCurrency: String? = null
    private var prevPnrId: String = "0"
    private var mTravellerEmail: String = ""
    private var srpCouponDiscount: Double = 0.0
    lateinit var et_error: EditText

    private val httpUpdatePassportCallBack = object : CallBackUtils.HttpUpdatePassportCallBack {
        override fun setSuccessResponse(jsonObject: JSONObject) {
        }

        override fun setErrorJson(jsonObject: JSONObject) {
        }
    }
    private var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack = object : CallBackUtils.HttpPnrCreationCallBack {
        override fun setSuccessResponse(enJsonObject: JSONObject) {
            try {
                mPreferencesManager.pnrCountPerPg = 1
                if (mPreferencesManager.getIsPdgAdded()) {
                    mPreferencesManager.setPdgAmount(mFlightsBeans!!.pdgAmount.toString())
                }

                if (!enJsonObject.isNull("response")
                        && enJsonObject.getString("response").isNotEmpty()) {
                    val pnrJsonEntity: String = CryptoHelper.decrypt(enJsonObject.getString("response"), secretKey)
                    pnrCreatedTime = Calendar.getInstance().time
                    val pnrJsonObject = JSONObject(pnrJsonEntity)
                    prevJsonObject = pnrJsonObject
                    isAddonChanged = false
                    prevPnr = pnrJsonObject.getString("pnr")
                    prevPnrId = pnrJsonObject.getString("pnrId")
                    if (prevPnrId == "0") {
                        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                    } else {
                        Singular.event("F_PNR", "PNR ID", prevPnrId,
                                "Booking Value", prevJsonObject!!.getString("finalAmount"),
                                "Airline", mPreferencesManager.getAirlineNameEn(),
                                "Language", LocaleHelper.getLanguage(mContext),
                                "Currency", mPreferencesManager.getCurrencyType(),
                                "country", ConfigUtils.getCriteoCountry(Application.context),
                                "startDate", mPreferencesManager.getFlightStartDate(),
                                "endDate", mPreferencesManager.getFlightEndDate())
                        Singular.event("F_PNR_" + mPreferencesManager.getUserSelectedDomainName())
                    }
                    for (item in adultBeanList!!) {
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("PNRID:").append(prevPnrId).append("_F:").append(item.firstName).append("_L:")
                                .append(item.lastName).append("_D:").append(item.dobDate).append("_P:")
                                .append(item.passport).append("_G:").append(if (item.gender == 1) "Male" else "Female")
                        googleAnalyticsTracker.trackEvent("Traveller Info", item.titleBean, stringBuilder.toString())
                        flightGoogleTracking!!.getTravellerAdultBeanInfo(googleAnalyticsTracker, item, stringBuilder.toString())
                    }
                    passportStatusAfterPnrCreation = pnrJsonObject.getBoolean("isPassport")
                    isDataModified = false

                    if (!passportDisplayStatus && pnrJsonObject.getBoolean("isPassport")) {
                        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                        onBackPressEnable = true
                        val dialog: Dialog = AppUtils.displayDialog(mContext,
                                mContext!!.getString(R.string.enter_passport_details))
                        dialog.findViewById<View>(R.id.button_layout).visibility = View.GONE
                        dialog.findViewById<View>(R.id.dialogeOkBt).setOnClickListener { dialog.dismiss() }
                    } else {
                        if (pnrJsonObject.getString("pnrStatus").lowercase(Locale.ENGLISH).
                                    equals("success", true)) {
                            val sojernFlightsTracking = SojernFlightsTracking()
                            sojernFlightsTracking.flightShoppingCartTracking(mContext!!, pnrJsonObject.getDouble("finalAmount"))
                            googleAnalyticsTracker.trackEvent("pnrid", "PNRID", pnrJsonObject.getString("pnrId"))
                            flightGoogleTracking!!.getFlightPaymentOption(googleAnalyticsTracker, mPreferencesManager, pnrJsonObject)
                            mPreferencesManager.pnrJsonObject = pnrJsonObject.toString()
                            mPreferencesManager.selectedFlightKey = ""
                            paymentGateway(pnrJsonObject)

                        } else {
                            FireBaseAnalyticsTracker(mActivity!!).fireBasePnrSoldoutEventCalling(mPreferencesManager)
                            onBackPressEnable = true
                            val errorMessage: String? = APIUtils.getErrorMessage(pnrJsonObject)
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                            callPnrFailEvent(errorMessage)
                            if (isAdded && isVisible) {
                                showSoldOutUi()
                            }
                            mview!!.findViewById<CustomFontTextView>(R.id.searchForDifferentFlights).setOnClickListener {
                                mPreferencesManager.pnrStatus = false
                                (mActivity as SinglePaxSrpScreenActivity).onBackPressed()
                            }

                        } //check sold out error
                    }
                    //End PNR

                    //webengage set email and mobile number
                    val user: User = WebEngage.get().user()
                    user.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2, mPreferencesManager.travellerMail)
                    user.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, mPreferencesManager.mobileNumber
                            .
                                    replace("(", "").
                                    replace(")", "").
                                    replace("+", ""))

                } else {
                    val errorJsonObject = JSONObject()
                    errorJsonObject.put("ErrorMessage", mContext!!.getString(R.string.oops_something))
                    onBackPressEnable = true
                    AppUtils.hideProgressDialog()
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                    AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(errorJsonObject)).findViewById<View>(R.id.button_layout).visibility = View.GONE
                    callPnrFailEvent(APIUtils.getErrorMessage(errorJsonObject))
                } //check status null and empty

            } catch (jsonException: Exception) {
                jsonException.printStackTrace()
            }
        }

        override fun setErrorJson(jsonObject: JSONObject) {
            onBackPressEnable = true
            AppUtils.hideProgressDialog()
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            AppUtils.displayDialog(mContext, APIUtils.getErrorMessage(jsonObject)).findViewById<View>(R.id.button_layout).visibility = View.GONE
            callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
        }
    }
    private var priceDropAddCallBack: CallBackUtils.PriceDropAddCallBack = CallBackUtils.PriceDropAddCallBack {
        if (mPreferencesManager.getIsPdgAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = false
        }
        if (mPreferencesManager.getIsftAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = false
        }
        if (mPreferencesManager.getIsKpAdded()) {
            mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = true
        } else {
            mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = false
        }
        setPrices()
    }
    // coupons; empty until the available coupon list has loaded
    private var couponsList: ArrayList<CouponsBean> = ArrayList()
    private var travellersList: MutableList<AdultBean>? = null
    /**
     * Sent in the bundle as Routing_Type, so "Direct" is what goes out unless this is changed.
     */
    private var webEngStopType = "Direct"
    private var tuneInsurancecheecked: Boolean? = false
    private var isEmailEntered: Boolean = false
    private var isMobileEntered: Boolean = false
    private var travellerJsonObject: JSONObject? = null
    private var travellerInformationDAO: TravellerInformationDAO? = null
    private var withCancellationProtection: Boolean = false
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null

    private var OLC_disclaimer = ""
    private var OLC_disclaimerAr = ""
    private var mActivity: Activity? = null

    /**
     * Must be set before prepareBundleSeatSelectionScreen runs, and its application context must
     * be an Application, or the casts and !! calls there throw.
     */
    // Model and activity references retained across the review flow.
    var mContext: Context? = null
    private var mview: View? = null
    private var phno: String? = null

    private var isOnlineCheckinStatus: Boolean = false

    /**
     * Outbound baggage keys go into the bundle as a map and into preferences as JSON text. The
     * inbound map below is handled the same way.
     */
    private val stringStringHashMap = HashMap<String, String>()

    /**
     * Passed as the return-leg map, while stringStringHashMap goes in as the outbound map.
     */
    private val stringInboundStringHashMap = HashMap<String, String>()
    private var returnPcorKg = ""

    /**
     * This is set to null on a coupon error, on an email-validation failure, and on an empty or
     * null response. It is left as is on success, on a status failure and on a parse exception.
     */
    private var flightCouponCodeJsonObject: JSONObject? = null
    private var couponCode: String? = null
    /**
     * This is overwritten only when the response carries the status key, so it can hold the result
     * of an earlier request.
     */
    private var couponStatus: Boolean = false
    private var couponType: String? = null

    /**
     * This is the key passed to CryptoHelper.decrypt for every coupon response body.
     */
    private var secretKey: String = ""

    // Fare quote identifiers and cached mystifly data.
    private var input: String = ""

    private var cancellationFlightImageUrl: String = ""

    private var travellerPresenter: TravellerPresenter? = null

    private  var reviewABTesting  = false
    lateinit var version: String
    private var isBrbChecked = false
    private var brbEnableStatus = false
    private var flightabtesting: String? = null
    private var cFarAmount: Double? = 0.0
    /**
     * Matched case-insensitively against V1 and V2. Any other value selects the version-three
     * layout.
     */
    private var abtestingversion: String = "v2"
    private var fareVersionCode: String = ""
    /**
     * This is set to 0.0 when an applied coupon carries a positive extra convenience charge.
     * Otherwise getConvieniencFee() recalculates it.
     */
    var convinienceFee: Double = 0.0
    private var pnrJson: JSONObject = JSONObject()
    private var isPdgAdded: Boolean = false

    private var flightGoogleTracking: FlightGoogleTracking? = null

    private var addonTotalPrice: String? = "0.00"
    private var passPortDisplayStatusType = ""
    /**
     * Selects which document is checked: "P" uses the passport field, "A" the iqama field and "I"
     * the national ID field. The default is "P".
     */
    private var docType: String = "P"
    /**
     * This holds the string "No", not a Boolean.
     */
    private var isFireBaseFareJump: String = "No"
    private var mCountriesMap = SparseArray<ArrayList<Country>>()
    private var totalStops: String? = null
    private var onwardPcorKg: String = ""
    private var whatsAppAmt: Double = 0.0
    private var isOlcSelected: Boolean = false
    private var whatsAppDisplayStatus: Boolean = false
    private var reviewPrice: Double = 0.0
    /**
     * Holds one display line per call to setAdultBaggage. The list is only appended to and never
     * cleared here.
     */
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    private var cancellationFlightName: String = ""
    private var mobileCode: String? = null
    private var mTravellersList: ArrayList<AdultBean>? = null
    private var originalFinalPrice: String = "0.0"

    // Derived fares and totals captured for display and tracking.
    private var originalFare: Double = 0.0
    private var bookingPrice: String = ""

    /**
     * This sums the amounts of add-ons shown preselected. A preselected 5.0 check-in raises it by
     * 5.0.
     */
    private var addOnsDisplayedTotal: Double = 0.0
    private var addOnsSelectedTotal: Double = 0.0
    private var existingPrice: Double = 0.0


    private var updatedCancellationFee: Double = 0.0
    /**
     * Starts at "0" so that building the add-ons with no coupon still parses to 0.0.
     *
     * Kept as a string because it goes into the bundle as one; it is parsed only when a coupon is
     * applied.
     *
     * Starts as "0" so the coupon price parse in validationForFilledOrNot succeeds when no coupon
     * price was set.
     */
    private var couponPrice: String? = "0"
    private var baseFare: Double = 0.0
    private var baseBareconvertedAmt: Double = 0.0
    private var karamNonPromotionalValue: Double = 0.0

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. This applies to every lateinit field here.
     */
    lateinit var searchObject: SearchObject
    lateinit var mCallBackItem: CallBackItem
    lateinit var mHttpConnectionManager: HttpConnectionManager
    lateinit var mPreferencesManager: PreferencesManager
    // Presenter used for fare review and related calls.
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl

    lateinit var singleSrpViewModel: SingleSrpViewModel
    /**
     * Defaults to true, so the WhatsApp option starts checked unless changed before setup.
     */
    private var whatsappEnabled = true
    private var srpCoupon: CouponsBean? = null
    private var samsungPayStatus: String? = null
    /**
     * Codes of the rows whose server flag pre-selects them. Always a subset of addOnsDisplayed.
     */
    private var addOnsPreselected: ArrayList<String> = arrayListOf()
    /**
     * Holds add-on codes such as "wa", "pds" or "addbag". A code that is not in this list is never
     * put in addonsUnchecked.
     */
    private var addOnsDisplayed: ArrayList<String> = arrayListOf()
    private var addonsSelected: ArrayList<String> = arrayListOf()
    private var addonsUnchecked: ArrayList<String> = arrayListOf()
    // Remote config and analytics toggles.
    private var firebaseAddons: String? = null
    /*Models*/
    private var addonFare: AddonsFare? = null
    private var isAddonChanged = false
    private var isDataModified = false
    /**
     * When false, only the passport document can be entered and the document-type chooser is
     * hidden.
     */
    private var isWithIDs = false
    private var precheck = false
    private var madaBinSeriesList: MutableList<String>? = null
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var supplierId: String? = null
    private var gender: String = "male"
    private var beforeAddingBrbprice = 0.0

    lateinit var addonsAdapter: AddonsAdapter

    // Builds the extra Mystifly baggage lists and fills the baggage weight-cost map
    // from the fare quote's extra services.
    private fun displayExtraMystiflyUi(flightsBean: QuotaFareFlightSpecificResultBean) {
        // Reset on every call, so lists from an earlier fare quote never carry over, even when
        // there are no extra services.
        onWardAddBaggageExpListItems=ArrayList<AddBaggageExpListItem>()
        returnAddBaggageExpListItems=ArrayList<AddBaggageExpListItem>()
        if (flightsBean.fareQuoteExtraServiceMystiflyBeen != null) {
            val adultBeen: MutableList<AdultBean> = ArrayList()
            var j = 0
            // Counts adults plus children only. Throws if the price info or either count is null.
            val totalNumberOfTravellers =
                flightsBean.totalPriceInfoVM!!.adultNo!! + flightsBean.totalPriceInfoVM!!.childNo!!
            while (j < totalNumberOfTravellers) {
                val adultBean = AdultBean()
                adultBean.titleBean = "Adult "+ (j+1)
                // mContext must be set before this runs.
                adultBean.arTitleBean = (mContext!!.getString(R.string.adult)
                        +" "+AppUtils.formatNumber(j + 1))
                adultBeen.add(adultBean)
                j++
            }
            baggageWeightCostHashMap = LinkedHashMap<Int, Double>()
            var i = 0
            val count = adultBeen.size
            while (i < count) { // Origin/Onward
                // Onward and return items share the same traveller bean, so both lists have the
                // same length and index i is the same traveller.
                onWardAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeen[i],

                        CELL_DEFAULT_HEIGHT
                    )
                )

                // Return
                returnAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeen[i],

                        CELL_DEFAULT_HEIGHT
                    )
                )
                i++
            }
            val fareQuoteMystiflyBeanArrayList: MutableList<FareQuoteExtraServiceMystiflyBean> =
                ArrayList()
            for (i1 in flightsBean.fareQuoteExtraServiceMystiflyBeen!!.indices) {
                val fareQuoteMystiflyBean =
                    flightsBean.fareQuoteExtraServiceMystiflyBeen!![i1]
                // A null description or amount, or an unparsable weight, drops only that one
                // service; the rest still fill the map.
                try {
                    val weightValueList =
                        fareQuoteMystiflyBean.fullDescription!!.split("-").toTypedArray()
                    val weightValue = weightValueList[0]
                    // Keeps only the digits before the first "-", so "20 KG - Extra" gives 20. A
                    // text with no digits throws and that service is skipped. A repeated weight
                    // overwrites the earlier amount but keeps its first position in the map.
                    val weightCode = weightValue.replace("[^0-9]".toRegex(), "").toInt()
                    baggageWeightCostHashMap!![weightCode] = fareQuoteMystiflyBean.amount!!
                    fareQuoteMystiflyBeanArrayList.add(fareQuoteMystiflyBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Fills in journey details, stop counts, layover text and airline
    // information taken from the selected result.
    private fun journeyDetailFilling(flightsBeansList: Result?) {
        // A null result skips all filling, and nothing is stored.
        flightsBeansList?.let { flightsBeans ->
            val fromCityArrayList = ArrayList<String>()
            val toCityArrayList = ArrayList<String>()
            val toDateArrayList = ArrayList<String>()
            val depDateArrayList = ArrayList<String>()
            val depTimeArrayList = ArrayList<String>()
            val depTimeArrayList2 = ArrayList<String>()
            val time = ArrayList<String>()
            val arrTimeArrayList2 = ArrayList<String>()

            var totalStop = 0
            var mTotalStops = 0

            // outBoundFlightDetails must hold at least one segment. Both preference fields get the
            // same airlineName here.
            mPreferencesManager.airlineName = flightsBeans.outBoundFlightDetails[0].airlineName
            mPreferencesManager.airlineNameEn = flightsBeans.outBoundFlightDetails[0].airlineName

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                if (!flightsBeans.outBoundFlightDetails[0].operatedAirlineNameArb.isNullOrEmpty()) {
                    val amo: String = getString(R.string.operated_by)
                }
                if (flightsBeans.inBoundFlightDetails.size > 0) {
                    if (!flightsBeans.inBoundFlightDetails[0].operatedAirlineNameArb.isNullOrEmpty()) {
                        val amo1: String = getString(R.string.operated_by)
                    }
                }
            }

            // These four lists stay parallel, so index i in each refers to the same outbound
            // segment.
            for (i in flightsBeans.outBoundFlightDetails.indices) {
                depDateArrayList.add(flightsBeans.outBoundFlightDetails[i].startDt.toString())
                toDateArrayList.add(flightsBeans.outBoundFlightDetails[i].endDt.toString())
                depTimeArrayList.add(flightsBeans.outBoundFlightDetails[i].startTm.toString())
                depTimeArrayList2.add(flightsBeans.outBoundFlightDetails[i].endTm.toString())
            }

            if (mPreferencesManager.getTripType().equals("roundtrip", ignoreCase = true)) {

                // Inbound segments are collected only when the trip type is roundtrip, compared
                // ignoring case.
                for (i in flightsBeans.inBoundFlightDetails.indices) {
                    fromCityArrayList.add(flightsBeans.inBoundFlightDetails[i].startDt.toString())
                    toCityArrayList.add(flightsBeans.inBoundFlightDetails[i].endDt.toString())
                    time.add(flightsBeans.inBoundFlightDetails[i].startTm.toString())
                    arrTimeArrayList2.add(flightsBeans.inBoundFlightDetails[i].endTm.toString())
                }
            }

            val stopDisplay = mContext!!.getString(R.string.non_stop)
            var InStopDispl: String = mContext!!.getString(R.string.non_stop)
            if (mPreferencesManager.getTripType().equals("roundTrip", true)) {
                if (totalStops != null) {
                    // Only the part before the first "&" drives the label. For example, "1&0"
                    // shows 1 stop and sets webEngStopType to "1Stop". A leading "0" keeps the
                    // non-stop label and leaves webEngStopType as it was.
                    val sp = totalStops!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (!sp[0].equals("0", ignoreCase = true)) {
                        InStopDispl = AppUtils.formatNumber(sp[0].toInt()) + " " + mContext!!.getString(R.string.stops)
                        webEngStopType = sp[0] + "Stop"
                    }
                }
            } else {
                if (totalStops != null) {
                    if (totalStops!!.contains("&")) {
                        // Every "&" is removed, so the digits on both sides are joined. "1&"
                        // becomes "1", and "1&2" becomes "12".
                        totalStops = totalStops!!.replace("&", "")
                    }
                }
                webEngStopType = totalStops!! + "Stop"
                if (totalStops != null) {
                    if (totalStops!!.toInt() > 0) {
                        InStopDispl = AppUtils.formatNumber(totalStops!!.toInt()) + " " + mContext!!.getString(R.string.stops)
                    } else {
                        InStopDispl = mContext!!.getString(R.string.non_stop)
                        webEngStopType = "Direct"
                    }
                } else {
                    InStopDispl = mContext!!.getString(R.string.non_stop)
                    webEngStopType = "Direct"
                }
            }

            var txtLayoverTime = flightsBeans.outBoundFlightDetails[0].layoverTime
            val connectTime = if (txtLayoverTime != null) {
                if (txtLayoverTime.contains("h")) {
                    txtLayoverTime.replace("h", mContext!!.getString(R.string.hours))
                }
                if (txtLayoverTime.contains("m")) {
                    txtLayoverTime.replace("m", mContext!!.getString(R.string.minutes))
                }
                txtLayoverTime
            } else {
                ""
            }

            val layoverTimeDis = getString(R.string.layover_time)
            val imgURL = mContext!!.getString(R.string.imageurl_path1)
            // The URL is built as path1, then the airV code of the first outbound segment, then
            // path2.
            cancellationFlightImageUrl =
                imgURL + flightsBeans.outBoundFlightDetails[0].airV + mContext!!.getString(R.string.imageurl_path2)

            // flightsSearchResultsBean must be set before this runs. Codes are compared ignoring
            // case. Every matching entry overwrites the stored names and sends another OneSignal
            // tag, so the last match wins.
            for (i in flightsSearchResultsBean!!.indices) {
                if (flightsBeans.outBoundFlightDetails[0].airV
                        .equals(flightsSearchResultsBean!![i].airLineCode, ignoreCase = true)
                ) {
                    airlineCode = flightsBeans.outBoundFlightDetails[0].airV!!
                    onWardAirlinename =
                        flightsSearchResultsBean!![i].getAirLineNameForApi()

                    fareDetailsAirlinename = flightsSearchResultsBean!![i].airLineName

                    mPreferencesManager.setOnwardAirLineName(onWardAirlinename)
                    mPreferencesManager.setFareDetailsAirLineName(fareDetailsAirlinename)
                    mPreferencesManager.setOneSignalAirlineName(
                        flightsSearchResultsBean!![i].airLineName
                    )
                    OneSignal.sendTag(
                        "Addtocart", flightsSearchResultsBean!![i].airLineName
                    )
                }
            }
            // The saved segment count is the number of outbound segments only.
            mPreferencesManager.setFlightSegments(flightsBeans.outBoundFlightDetails.size)
            val firebaseAnalytics = FireBaseAnalyticsTracker(mActivity!!)
            val outgoingDate = depTimeArrayList[0]
            // The first two characters of the start time are taken as hours and the rest as
            // minutes, so "0930" gives "09" and "30". A time shorter than two characters makes
            // substring throw.
            val numbersOutgoing = outgoingDate.substring(0, 2)
            val minutesOutgoing = depTimeArrayList[0].substring(2, depTimeArrayList[0].length)
            // This uses the end time of the last outbound segment, split the same way as the start
            // time.
            val returingDate = depTimeArrayList2[depTimeArrayList2.size - 1]
            val numbersReturing = returingDate.substring(0, 2)
            val minutesReturing =
                depTimeArrayList2[depTimeArrayList2.size - 1].substring(
                    2, depTimeArrayList2[depTimeArrayList2.size - 1].length
                )

            // check whether it is 1,2 stop
            System.out.println("--TOTAL STOPSS--->>>>$totalStops")
            if (totalStops != null) {
                if (mPreferencesManager.getTripType().equals("roundTrip", true)) {
                    if (totalStops != null) {
                        // This repeats the earlier split to get a numeric count. A non-numeric
                        // first part makes toInt throw NumberFormatException.
                        val st = totalStops!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (!st[0].equals("0", ignoreCase = true)) {
                            mTotalStops = st[0].toInt()
                        }
                    }
                } else {
                    if (totalStops != null) {
                        if (totalStops!!.contains("&")) {
                            totalStop = totalStops!!.replace("&", "").toInt()
                            mTotalStops = totalStop
                        } else {
                            totalStop = totalStops!!.toInt()
                            mTotalStops = totalStop
                        }
                    }
                }
            }

            System.out.println("--TOTAL STOPSS--->>>mTotalStops>$mTotalStops")

            var finTotalFare = flightsBeans.totalPriceInfo!!.totalAmountwithMarkUp
            val srpCouponDisc = flightsBeans.totalPriceInfo!!.srpCouponDisc

            //if no srp couponDisc means we should not minus the price so b cautious
            if (flightsBeans.totalPriceInfo!!.srpCouponDisc > 0) {
                finTotalFare -= flightsBeans.totalPriceInfo!!.srpCouponDisc
            }
            mPreferencesManager.setSrpCouponPrice(
                finTotalFare.toFloat())

            if (resultBean != null) {
                if (resultBean!!.outBoundFlightDetails[0].noOfSeats != null) {
                    val noofSeats =
                        resultBean!!.outBoundFlightDetails[0].noOfSeats!!.toInt()
                }
            }
        }
    }

    // Applies the coupon response to the offer views, the price breakdown and the bank-offer state.
    private fun couponSuccess(jsonObject: JSONObject) {
        // flightOffersDialog may never have been assigned; catching here lets coupon handling
        // continue even without a dialog.
        try {
            flightOffersDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        configureWebEngageCouponStatus("Applied")
        // getBoolean throws JSONException when the key is absent or not boolean; nothing below
        // runs in that case, and the "Applied" status is already sent.
        isBankOfferAvail = jsonObject.getBoolean(FlightsApiConstants.ApplyCouponKeys.ISBANKOFFER)
        isCouponApplied = true
        // A new object on each success keeps ID or COUPONTYPE from an earlier coupon from carrying
        // over when this response omits them.
        flightCouponCodeJsonObject = JSONObject()
        if (couponsList != null && couponsList!!.size > 0) {
            // Afterwards only entries whose code matches couponCode, ignoring case, are selected;
            // every other entry is cleared.
            for (couponsBean in couponsList!!) {
                couponsBean.selectedStatus = false
                if (couponsBean.couponCode.equals(couponCode, ignoreCase = true)) {
                    couponsBean.selectedStatus = true
                }
            }
        }
        // The deal redeem flag changes only when a non-empty deal code exists and its expiry is
        // still ahead (date difference > 0); otherwise the stored flag is left alone.
        if (mPreferencesManager!!.getIsCouponRedeemed()) {
            if (mPreferencesManager!!.getDealFlightCouponCode() != null) {
                if (mPreferencesManager!!.getDealFlightCouponCode().length != 0 && AppUtils.getDiffDates(
                        mPreferencesManager.getDealCouponExpiry(),
                        AppUtils.getDateTimeEnglish()
                    ) > 0
                ) {
                    // Unlike the list match above, this comparison is case-sensitive.
                    if (couponCode.equals(mPreferencesManager!!.getDealFlightCouponCode(), ignoreCase = false)) {
                        mPreferencesManager!!.setIsFlightCouponRedeemed(true)
                    } else {
                        mPreferencesManager!!.setIsFlightCouponRedeemed(false)
                    }
                }
            }
        }
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_ID)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.ID,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_ID)
            )
        }
        flightCouponCodeJsonObject!!.put(
            FlightsApiConstants.CreatePnrKeys.COUPONCODE,
            couponCode
        )
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)) {
            couponType = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPONTYPE,
                couponType
            )
        }
        // The same response key is stored as a number for bank offers and as a string otherwise.
        if (isBankOfferAvail) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.AMOUNT,
                jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
            )
        } else {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.AMOUNT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
            )
        }
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.CURRENCYCODE,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)
            )
        }
        flightCouponCodeJsonObject!!.put(
            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS,
            couponStatus
        )
        // Stays 0.0 when the key is null or absent, which the display branches below treat as "not
        // present".
        var karamCouponPrice = 0.0
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)
            )
            val couponwalletpoint = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)
            karamCouponPrice = couponwalletpoint.toDouble()
        }
        var couponKaramplusPrice = 0.0
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPON_KARAMPLUS_WALLET_POINT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)
            )
            val couponkaramplus = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)
            couponKaramplusPrice = couponkaramplus.toDouble()
        }
        // getString throws if MESSAGEBOX is missing, which stops the method before any view is
        // updated.
        flightGoogleTracking!!.getCouponCodeDetails(
            googleAnalyticsTracker,
            mPreferencesManager.getOneSignalUUID() + "_Success_" + couponCode + "_" +
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
        )
        googleAnalyticsTracker.trackEvent("TraveLler", "Couponcode", "Couponcode_sucess")
        // org.json getDouble also accepts a numeric string, e.g. "12.5" gives 12.5, which is
        // stored back as "12.5".
        val couponprice = jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
        this.couponPrice = couponprice.toString()
        siftScienceCouponAmout = couponprice
        mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code)
            .setText(couponCode)
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility =
            View.VISIBLE
        // Total saving is the sum of all three parts, e.g. coupon 5.0 + karamplus 2.0 + karam 1.5
        // shows 8.5.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price)
            .setText(
                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    mContext,
                    couponprice + couponKaramplusPrice + karamCouponPrice
                ) + " " + mPreferencesManager.getDisplayCurrency()
            )
        val promoCode: String? = if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_PROMOCODE)) {
            jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_PROMOCODE)
        } else {
            null
        }
        // Order matters: the three-value case comes first, then pairs, then single values, so each
        // combination reaches the branch that shows exactly its rows.
        if (couponPrice!!.toDouble() != 0.0 && karamCouponPrice != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (couponPrice!!.toDouble() != 0.0 && karamCouponPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
        } else if (couponPrice!!.toDouble() != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (karamCouponPrice != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            // With no coupon price the amount row is hidden and only the two point rows show.
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (couponPrice!!.toDouble() != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
        } else if (couponKaramplusPrice != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (karamCouponPrice != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
        } else {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
        }
        // The cross-promotional message is set here and then reassigned right below from the same
        // locale rule.
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.CROSS_PROMOTIONAL)) {
            if (jsonObject.getBoolean(FlightsApiConstants.ApplyCouponKeys.CROSS_PROMOTIONAL)) {
                bankOfferCouponMsg =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
                    } else {
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
                    }
                bankOfferCouponMsg?.let {
                    mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                        .setText(bankOfferCouponMsg)
                }
            }
        }
        // getString either returns a string or throws, so the let block below always runs and
        // leaves cv_alert visible whatever the branch above chose.
        bankOfferCouponMsg =
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
            } else {
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
            }
        bankOfferCouponMsg?.let {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                .setText(bankOfferCouponMsg)
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_alert_code).text = bankOfferCouponMsg
        // Handler() binds to the calling thread's looper; mview!! is read only when the runnable
        // fires 3000 ms later, so mview must still be set then.
        Handler().postDelayed({
            mview!!.findViewById<CardView>(R.id.cv_offer_alert).visibility = View.GONE
        }, 3000)
        // Runs after couponPrice and siftScienceCouponAmout are updated but before the bank-offer
        // fields below are refreshed.
        setPrices()
        if (isBankOfferAvail) {
            flightGoogleTracking!!.getBankAvailOfCoupon(
                googleAnalyticsTracker,
                mPreferencesManager,
                isBankOfferAvail
            )
            bankOfferCouponMsg =
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
                } else {
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
                }
            // Reads AMOUNT, not RESPONSE_AMOUNT, and replaces the coupon price in
            // siftScienceCouponAmout with this bank amount.
            bankOfferCouponAmount =
                jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.AMOUNT)
            // BINSERIES and the currency code are required here; either missing throws after the
            // views and prices are already updated.
            bankOfferBinSeries = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.BINSERIES)
            bankOfferCouponCurrency =
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)
            siftScienceCouponAmout = bankOfferCouponAmount
            bankOfferCouponMsg?.let {
                mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
                mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                    .setText(bankOfferCouponMsg)
            }
            // A null or blank promo code leaves the previous bankOfferCouponCode unchanged; trim {
            // it <= ' ' } also strips control characters.
            promoCode?.let { code ->
                if (code.trim { it <= ' ' }.length > 0) {
                    bankOfferCouponCode = code
                }
            }
        } else {
            // Clears the stored discount amount to an empty string rather than leaving a value
            // from an earlier bank offer.
            isBankOfferAvail = false
            bankOfferCouponMsg = null
            mPreferencesManager.setMashraqDiscountAmount("")
        }
        // Formatted from originalFare, not from a fare reduced by this coupon.
        val amountString = AppUtils.decimalFormatAmount(mContext, originalFare)
        bookingPrice = amountString
    }


    /**
     * Throws on a null nationality, issuingcountry, nationalIdNum or iqamaNumber. The writes above
     * the branches run in every case, so the branches only add the docType-specific issue country
     * and expiry.
     */
    private fun fillTravellersListBean(
        travellerPassportNumber: String?, travellerExpirtyDate: String?, nationality: String?,
        issuingcountry: String?, nationalityID: Int, issuingcountryID: Int, type: String?,
        isPassport: Boolean, passportStatusType: String?, residenceCountry: String?,
        travellerIssueDate: String?, nationalIdNum: String?, iqamaNumber: String?
    ) {
        adultPax!!.isFilled = 100
        adultPax!!.residencecountry = residenceCountry
        adultPax!!.passport = travellerPassportNumber
        // Trims spaces and control characters, since the lambda drops every char at or below ' '.
        adultPax!!.nationality = nationality!!.trim { it <= ' ' }
        val issuingCountryTrim = issuingcountry!!.trim { it <= ' ' }
        if (docType == "P") {
            adultPax!!.passportIssuingCountry = issuingCountryTrim
            adultPax!!.passportExpiryDate = travellerExpirtyDate
        }
        adultPax!!.nationalityID = nationalityID
        adultPax!!.passportIssuingCountryID = issuingcountryID
        adultPax!!.passportIssueDate = travellerIssueDate
        adultPax!!.residencecountry = residenceCountry
        adultPax!!.nationalIdNumber = nationalIdNum!!
        adultPax!!.iqamaNumber = iqamaNumber!!


        // Either flag forces the full fill, whatever passportStatusType holds.
        if (isPassport || passportStatusAfterPnrCreation) {
            adultPax!!.passport = travellerPassportNumber
            adultPax!!.nationality = nationality.trim { it <= ' ' }
            // A docType other than "P", "I" or "A" sets no document-specific issue country or
            // expiry.
            if (docType == "P") {
                adultPax!!.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.passportExpiryDate = travellerExpirtyDate
            } else if (docType == "I") {
                adultPax!!.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.nationalityExpiryDate = travellerExpirtyDate
            } else if (docType == "A") {
                adultPax!!.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.iqamaExpiryDate = travellerExpirtyDate
            }
            adultPax!!.nationalityID = nationalityID
            adultPax!!.passportIssuingCountryID = issuingcountryID
            adultPax!!.passportIssueDate = travellerIssueDate
            adultPax!!.residencecountry = residenceCountry
        } else if (passportStatusType == null || !passportStatusType.equals("D", ignoreCase = true)) {
            // "DN" refreshes nationality and its ID only, so the nationalityIssueCountry and iqama
            // fields are left as they were.
            if (passportStatusType != null && passportStatusType.equals("DN", ignoreCase = true)) {
                adultPax!!.nationality = nationality.trim { it <= ' ' }
                adultPax!!.nationalityID = nationalityID
            } else {
                adultPax!!.passport = travellerPassportNumber
                adultPax!!.nationality = nationality.trim { it <= ' ' }
                if (docType == "P") {
                    adultPax!!.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.passportExpiryDate = travellerExpirtyDate
                } else if (docType == "I") {
                    adultPax!!.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.nationalityExpiryDate = travellerExpirtyDate
                } else if (docType == "A") {
                    adultPax!!.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.iqamaExpiryDate = travellerExpirtyDate
                }
                adultPax!!.nationalityID = nationalityID
                adultPax!!.passportIssuingCountryID = issuingcountryID
                adultPax!!.passportIssueDate = travellerIssueDate
                adultPax!!.residencecountry = residenceCountry
            }
        }

        
        // Stores the whole AdultBean as JSON after the branches, so it holds the final field
        // values.
        mPreferencesManager.setSinglePax(Gson().toJson(adultPax!!))
    }



    /**
     * Only the first failing check sets an error and takes focus, in this order: country code,
     * empty number, invalid number. Returns true only if all three pass.
     */
    private fun phoneNumberValidation(): Boolean {
        val phoneNo = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
            .trim { it <= ' ' }
        // Runs before the empty-number check, so isValidMobile is also called on blank input.
        val validMob = ValidationUtils.isValidMobile(
            mContext!!,
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
        )
        val code_str: String = mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString()
            .trim { it <= ' ' }
        if (code_str.length == 0) {
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).error =
                mContext!!.getString(R.string.nationality_country_validation)
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)
                .requestFocus()
        } else if (phoneNo.length == 0) {
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                mContext!!.getString(R.string.thisFieldIsRequired)
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
        } else if (!validMob) {
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                mContext!!.getString(R.string.enter_valid_mobile_number)
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
        } else {
            return true
        }
        return false
    }

    // Reads the nationality, issue-country, residence-country and document fields,
    // resolves the country names to their codes and hands the values to fillTravellersListBean.
    private fun saveData() {
        // Shared by all three lookups; holds the country name in the active language for the
        // current entry.
        var name: String?

        try {
            val textNationality =
                mview!!.findViewById<AppCompatEditText>(R.id.profileNationalitytextview)
            // The trim predicate drops spaces and every control character below U+0020, the same
            // rule as Java's String.trim().
            var nationality: String? = textNationality.text.toString().trim { it <= ' ' }

            // In Arabic the typed text is matched against the Arabic name and then replaced with
            // the English one. The tag receives the country code. The loop never breaks, so the
            // last matching entry wins.
            if (mCountrys != null && mCountrys!!.isNotEmpty()) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        name = mCountrys!![i].getArName()
                        if (name.equals(nationality!!, ignoreCase = true)) {
                            nationality = mCountrys!![i].getName()
                            textNationality.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        name = mCountrys!![i].getName()
                        if (name.equals(nationality!!, ignoreCase = true)) {
                            nationality = mCountrys!![i].getName()
                            textNationality.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }
            // Stays 0 when no tag is set. A non-numeric tag makes parseInt throw, which ends the
            // save in the catch below.
            var code = 0
            // The tag is read even when no entry matched this time, so it can still hold a code
            // set earlier on this view.
            if (textNationality.tag != null && textNationality.tag.toString().length > 0) {
                code = Integer.parseInt(textNationality.tag.toString())
            }
            val textIssueCountry =
                mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview)
            val textResidenceCountry =
                mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview)
            var issuecountry: String? = textIssueCountry.text.toString().trim { it <= ' ' }
            var residencecountry: String? = textResidenceCountry.text.toString().trim { it <= ' ' }

            if (mCountrys != null) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        name = mCountrys!![i].getArName()
                        if (name.equals(issuecountry!!, ignoreCase = true)) {
                            issuecountry = mCountrys!![i].getName()
                            textIssueCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        name = mCountrys!![i].getName()
                        if (name.equals(issuecountry!!, ignoreCase = true)) {
                            issuecountry = mCountrys!![i].getName()
                            textIssueCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }

            // Unlike nationality and issue country, the residence match is case-sensitive.
            if (mCountrys != null) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (mCountrys!![i].getArName()!!.equals(residencecountry)) {
                            residencecountry = mCountrys!![i].getName()
                            textResidenceCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        if (mCountrys!![i].getName()!!.equals(residencecountry)) {
                            residencecountry = mCountrys!![i].getName()
                            textResidenceCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }

            var issuecountrycode = 0
            if (textIssueCountry.tag != null && textIssueCountry.tag.toString().length > 0) {
                issuecountrycode = Integer.parseInt(textIssueCountry.tag.toString())
            }
            var residencecountrycode = 0
            if (textResidenceCountry.tag != null && textResidenceCountry.tag.toString().length > 0) {
                residencecountrycode = Integer.parseInt(textResidenceCountry.tag.toString())
            }
            // These guards cover getName() returning null after a match, so the trims below never
            // see null.
            if (issuecountry == null) {
                issuecountry = ""
            }
            if (residencecountry == null) {
                residencecountry = ""
            }
            if (nationality == null) {
                nationality = ""
            }

            nationality = nationality.trim { it <= ' ' }
            issuecountry = issuecountry.trim { it <= ' ' }
            residencecountry = residencecountry.trim { it <= ' ' }

            val passportNumberEdittext =
                mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText)
            val nationaid =
                mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText)
            val iqama = mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText)
            val inpPassPortNumEditTxt =
                mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            val passportExpiryDateEditText =
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
            val issueDateEdittexr =
                mview!!.findViewById<AppCompatEditText>(R.id.travellerIssueDateEditText)

            val prefixLength = issueDateEdittexr.text.toString().length
            val suffixLength = passportExpiryDateEditText.text.toString().length

            val passportNumber = passportNumberEdittext.text.toString()
            val natinalID = nationaid.text.toString()
            val iqamaNumber = iqama.text.toString()

            // Dates are taken from the view tags, not the shown text. An untagged field gives an
            // empty string.
            var expiryDateTag = ""
            if (passportExpiryDateEditText.tag != null && passportExpiryDateEditText.tag.toString().length > 0) {
                expiryDateTag = passportExpiryDateEditText.tag.toString()
            }

            var issueDateTag = ""
            if (issueDateEdittexr.tag != null && issueDateEdittexr.tag.toString().length > 0) {
                issueDateTag = issueDateEdittexr.tag.toString()
            }


            // Passenger type is always "adult". The residence code goes as text, "0" when
            // unmatched.
            fillTravellersListBean(passportNumber, expiryDateTag, nationality, issuecountry, code, issuecountrycode, "adult", isPassportStatus, passPortDisplayStatusType, residencecountrycode.toString(), issueDateTag, natinalID, iqamaNumber)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    // Validates the traveller's nationality, documents, document dates, issuing and residence
    // countries, then collects the traveller details.
    fun continueClick(): Boolean {
        // Starts true, and each failing check sets it false. If a step inside the try throws, the
        // trace is printed and only the checks already run count towards the result.
        var continueClick = true

        try {
            AppUtils.hideKeyboard(mActivity)

            var et_nationality = mview!!.findViewById<AppCompatEditText>(R.id.profileNationalitytextview)
            var nationality = et_nationality.text.toString().trim()
            var mCountryCode: Int = 0

            // The typed name is matched against the Arabic or the English country name, depending
            // on the locale. On a match it is replaced by the English name, which is what gets
            // validated and stored. The loop never breaks, so the last matching country wins.
            if (!mCountrys.isNullOrEmpty()) {
                for (i in 0 until mCountrys!!.size) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        if (mCountrys!![i].getArName().equals(nationality, true)) {
                            nationality = mCountrys!![i].getName()
                            // The country code is kept in the view tag. The tag is only written on
                            // a match, so a tag from an earlier match stays when nothing matches
                            // now.
                            et_nationality.setTag(mCountrys!![i].countryCode)
                        }
                    } else {
                        if (mCountrys!![i].getName().equals(nationality, true)) {
                            nationality = mCountrys!![i].getName()
                            et_nationality.setTag(mCountrys!![i].countryCode)
                        }
                    }


                }
            }


            // An absent or empty tag gives 0. A non-numeric tag would throw here and end the try
            // block.
            mCountryCode =
                if (et_nationality.tag != null && !et_nationality.tag.toString().isEmpty()) {
                    et_nationality.tag.toString().toInt()
                } else {
                    0
                }


            var et_passportIssue = mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview)
            var et_residenceCountryEditText = mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview)
            var issuanceCountry = et_passportIssue.text.toString().trim()
            var residenceCountry = et_residenceCountryEditText.text.toString().trim()

            if (mCountrys != null) {
                for (i in 0 until mCountrys!!.size) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        if (mCountrys!![i].getArName().equals(issuanceCountry, true)) {
                            issuanceCountry = mCountrys!![i].getName()
                            et_passportIssue.setTag(mCountrys!![i].countryCode)
                        }
                    } else {
                        if (mCountrys!![i].getName().equals(issuanceCountry, true)) {
                            issuanceCountry = mCountrys!![i].getName()
                            et_passportIssue.setTag(mCountrys!![i].countryCode)
                        }
                    }
                }
            }



            // Unlike the nationality and issuing country loops, these comparisons are
            // case-sensitive.
            if (mCountrys != null) {
                for (i in 0 until mCountrys!!.size) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (mCountrys!![i].getArName().equals(residenceCountry)) {
                                residenceCountry = mCountrys!![i].getName()
                                et_residenceCountryEditText.setTag(mCountrys!![i].countryCode)
                            }
                        } else {
                            if (mCountrys!![i].getName().equals(residenceCountry)) {
                                residenceCountry = mCountrys!![i].getName()
                                et_residenceCountryEditText.setTag(mCountrys!![i].countryCode)
                            }
                        }

                }
            }


            var passportIssuanceCountryCode: Int = if (et_passportIssue.tag != null && !et_passportIssue.tag.toString().isEmpty()) {
                et_passportIssue.tag.toString().toInt()
            } else {
                0
            }

            var residenceCountryCode: Int = if (et_residenceCountryEditText.tag != null && !et_residenceCountryEditText.tag.toString().isEmpty()) {
                et_residenceCountryEditText.tag.toString().toInt()
            }
            else {
                0
            }

            // Names taken from the country list replace the trimmed input, so they are trimmed
            // again before validation.
            issuanceCountry = issuanceCountry.trim()
            residenceCountry=residenceCountry.trim()
            nationality=nationality.trim()

            // Validation runs on the English names produced by the mapping above.
            var validateNationality = ValidationUtils.countryNameValidation(mContext, nationality, mCountrys)
            var isIssueCountryValid = ValidationUtils.countryNameValidation(mContext, issuanceCountry, mCountrys)
            var isResiCountryValid = ValidationUtils.countryNameValidation(mContext, residenceCountry, mCountrys)

            // The nationality is mandatory whenever either passport flag is set. An empty field
            // and an unknown country get different messages.
            if (isPassportStatus || passportStatusAfterPnrCreation) {
                if (!validateNationality) {
                    if (nationality.isEmpty()) {
                        et_nationality.setError(mContext!!.getString(R.string.nationality_country_validation))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.nationality_country_validation)
                    } else {
                        et_nationality.setError(mContext!!.getString(R.string.country_validation_msg))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.country_validation_msg)
                    }
                    continueClick = false
                }
            } else {
                // Without passport status the nationality is only checked for the "DN" display type
                if (!passPortDisplayStatusType.equals("DN", true)) {
                } else if (!validateNationality) {
                    if (nationality.isEmpty()) {
                        et_nationality.setError(mContext!!.getString(R.string.nationality_country_validation))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.nationality_country_validation)
                    } else {
                        et_nationality.setError(mContext!!.getString(R.string.country_validation_msg))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.country_validation_msg)
                    }
                    continueClick = false
                }
            }




            var passportNumber = mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText)
            var nationalID = mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText)
            var iqamaNumber = mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText)
            var passportTextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            // Passport and iqama validation always run. A failure only blocks when a passport flag
            // is set and the display type is not exactly "DN". This check is case-sensitive,
            // unlike the "DN" check above.
            if (docType.equals("P")) {
                if (!ValidationUtils.passportValidation(mContext, passportNumber, passportTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        if (passPortDisplayStatusType.equals("DN")) {

                        } else {
                            passportNumber.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            if (docType.equals("A")) {
                var nationalIdTextInputLayout: TextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput)
                if (!ValidationUtils.nationalIdValidation(mContext, iqamaNumber, nationalIdTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        if (passPortDisplayStatusType.equals("DN")) {

                        } else {
                            iqamaNumber.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            // The national ID is only validated at all when the display type is not "DN" and a
            // passport flag is set.
            if (docType.equals("I")) {
                if (passPortDisplayStatusType.equals("DN")) {

                } else {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        var nationalIdTextInputLayout: TextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput)
                        if (!ValidationUtils.nationalIdValidation(mContext, nationalID, nationalIdTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                            nationalID.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            var ExpiryDateEditText = mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
            var passportIssueEditText = mview!!.findViewById<AppCompatEditText>(R.id.travellerIssueDateEditText)
            // The emptiness checks use the visible text, while the dates used below come from the
            // view tags.
            val isPassportIssueEmpty = passportIssueEditText.text.toString().isEmpty()
            val isPassportExpireEmpty = ExpiryDateEditText.text.toString().isEmpty()
            if (docType.equals("I") || docType.equals("P") || docType.equals("A")) {
                // Document expiry date is mandatory
                if (!passPortDisplayStatusType.equals("DN") && (isPassportStatus || passportStatusAfterPnrCreation)) {
                    if (isPassportExpireEmpty) {
                        ExpiryDateEditText.error=mContext!!.getString(R.string.addtraveller_passportexpirydate_validation)
                        mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).error=mContext!!.getString(R.string.addtraveller_passportexpirydate_validation)
                        ExpiryDateEditText.requestFocus()
                        continueClick = false
                    } else {
                        mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).error= null
                        var mDepFormatDate = Constants.convertStringToDate(mPreferencesManager.depDate)
                        // The expiry tag is parsed as dd/MM/yyyy and compared with the departure
                        // date stored in preferences.
                        var mPickUpFormatDate = Constants.getParseFormattoDate(ExpiryDateEditText.tag.toString(), "dd/MM/yyyy", Constants.DOBFORMAT)
                        val diffMonth = Constants.diffBetweenDates(mPickUpFormatDate, mDepFormatDate)
                        if (diffMonth < 180) {
                            // The passport message is the default, and the national ID and iqama
                            // types get their own expiry text.
                            var alertMessage = mContext!!.getString(R.string.pasportsixmonthvalidate_msg)
                            if (docType.equals("I")) {
                                alertMessage =  mContext!!.getString(R.string.nationalityexpiry)
                            } else if (docType.equals("A")) {
                                alertMessage =  mContext!!.getString(R.string.iqamaidexpiry)
                            }
                            mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setVisibility(View.VISIBLE)
                            mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setText(alertMessage)
                            // Expiry within 180 days of departure only shows an alert, it does not block
                               ExpiryDateEditText.requestFocus()
                        }
                    }
                    // Issue date is mandatory when flightsFTStatus is on
                    if ((mContext!!.applicationContext as Application).flightsFTStatus) {
                        if (isPassportIssueEmpty) {
                            passportIssueEditText.error=mContext!!.getString(R.string.addtraveller_dateofissue_validation)
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error=mContext!!.getString(R.string.addtraveller_dateofissue_validation)
                            passportIssueEditText.requestFocus()
                            continueClick = false
                        }
                        else {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error= null
                        }
                    }
                }
            }

            if (isPassportStatus || passportStatusAfterPnrCreation) {
                if (passPortDisplayStatusType.equals("DN", true)) {

                } else {
                    // Only an empty issuing country blocks. A non-empty name that fails validation
                    // clears the error and lets the step pass.
                    if (!isIssueCountryValid) {
                        if (issuanceCountry.isEmpty()) {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error = mContext!!.getString(R.string.issuing_country_validation)
                            et_passportIssue.requestFocus()
                            continueClick = false

                        } else {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error= null
                        }
                    }
                }
            }
            // The residence country is only checked when insurance is selected. As with the
            // issuing country, only an empty value blocks.
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                if (!isResiCountryValid ) {
                    if (residenceCountry.isEmpty()) {
                        mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error = mContext!!.getString(R.string.residence_country_validation)
                        mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview).requestFocus()
                        continueClick = false

                    } else {
                        mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error= null
                    }
                }
            }

            // The raw texts of all three document fields are passed on, whatever the docType is.
            var passportNO = passportNumber.text.toString()
            var nationalady = nationalID.text.toString()
            var iqamaid = iqamaNumber.text.toString()
            // This value holds the expiry date tag, despite its name, or an empty string when
            // there is no tag.
            var passportIssDate = if (ExpiryDateEditText.tag != null && !ExpiryDateEditText.tag.toString().isEmpty()) {
                ExpiryDateEditText.tag.toString()
            }
            else {
                ""
            }
            // The issue date comes from the tag, or stays empty when there is no tag.
            var password_Issued_Date = "" //passport issued Date
            if (passportIssueEditText.tag != null && !passportIssueEditText.tag.toString().isEmpty()) {
                password_Issued_Date = passportIssueEditText.tag.toString()
            }

            // Traveller details are filled even when a check above has failed. The traveller type
            // is always "adult", and country codes are 0 when no country matched.
            fillTravellersListBean(
                passportNO,
                passportIssDate,
                nationality,
                issuanceCountry,
                mCountryCode,
                passportIssuanceCountryCode,
                "adult",
                isPassportStatus,
                passPortDisplayStatusType,
                residenceCountryCode.toString(),
                password_Issued_Date,
                nationalady,
                iqamaid
            )

            passportNumber.setError(null)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs outside the try block. Field errors are only cleared when every check passed, so on
        // failure the messages set above remain visible.
        if(continueClick){
            mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error= null
        }
        return continueClick
    }


    /**
     * Checks the traveller's name and date of birth on screen, marks invalid fields and
     * copies the entered values into the adult record. Returns true at once when family
     * members are present.
     */
    @Throws(ParseException::class)
    fun isValidDetails(): Boolean {
        var isValid = true

        // With any family member present, every check is skipped and adultPax keeps its previous
        // values.
        if (myFamilyMembers != null && myFamilyMembers!!.size != 0) {
            return true
        }

        // Reset the border first so that a date marked red on an earlier pass clears once it
        // becomes valid.
        mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_corners_stroke)
        )

        val firstName = mview!!.findViewById<TextInputEditText>(R.id.et_first_name)
        val middleName = mview!!.findViewById<AppCompatEditText>(R.id.et_last_name)
        val isStrinFirstName = ValidationUtils.travellerNameValidation(mview!!.findViewById<TextInputEditText>(R.id.et_first_name).text.toString())
        val isStrinMIddleName = ValidationUtils.travellerNameValidation(mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString())


        if (!isStrinFirstName!!) {
            mview!!.findViewById<TextInputLayout>(R.id.til_firstname).error = mContext!!.getString(R.string.enter_first_name)
            isValid = false
        } else {
            isValid = true
            mview!!.findViewById<TextInputLayout>(R.id.til_firstname).error = null
        }

        if (!isStrinMIddleName!!) {
            mview!!.findViewById<TextInputLayout>(R.id.til_middlename).error = mContext!!.getString(R.string.enter_last_name)
            isValid = false

        } else {
            mview!!.findViewById<TextInputLayout>(R.id.til_middlename).error = null
        }


        // The first name alone may have at most 30 characters, and first plus last at most 43. For
        // example, 30 + 14 = 44 turns the last name red. Only one of the two is marked per pass.
        if (firstName.text!!.length > 30) {
            firstName.setTextColor(ContextCompat.getColor(mContext!!, R.color.red))
            isValid = false
        } else if (firstName.text!!.length + middleName.length() > 43) {
            middleName.setTextColor(ContextCompat.getColor(mContext!!, R.color.red))
            isValid = false
        }


        val dob = mview!!.findViewById<AppCompatEditText>(R.id.et_dob)


        // Emptiness comes from the visible text, while the date value comes from the tag.
        val isEmpty = dob.text.toString().isEmpty()
        // A date of birth equal to this minimum date counts as not entered
        val dataVal = Constants.getParseFormattoDate("0001-01-01T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)


        var dobDate: Date? = null
        // A blank or missing tag leaves dobDate null, so only the empty text check can fail.
        if (dob.tag != null) {
            if (dob.tag.toString().trim { it <= ' ' } != null) {

                if (dob.tag.toString().trim { it <= ' ' }.length > 0) {
                    dobDate = Constants.getParseFormattoDate(dob.tag.toString(), "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)
                }
            }
        }


        if (isPassportStatus || passportStatusAfterPnrCreation) {


            // && binds tighter than ||, so the date is rejected when the field is empty or when
            // the tag parses to the minimum date.
            if (isEmpty || dobDate != null && dataVal != null && dobDate == dataVal) {

                mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_red_stroke)
                )
                isValid = false
            }
        } else {
            val cal = Calendar.getInstance()


            if (isEmpty ||
                    dobDate != null && dataVal != null && dobDate == dataVal) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_red_stroke)
                )
                isValid = false
            }


        }

        if (dob.tag != null) {
            if (dob.tag.toString().trim { it <= ' ' } != null) {

                if (dob.tag.toString().trim { it <= ' ' }.length > 0) {
                    adultPax!!.dobDate = Constants.formatDate(dob.tag.toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss")
                }
            }
        }

        // Names are copied even when validation fails, so adultPax always reflects what is on
        // screen.
        adultPax!!.firstName = firstName.text.toString()
        adultPax!!.lastName = middleName.text.toString()

        // Any gender value other than "male" gets the "Ms" title.
        if (gender == "male") {

            adultPax!!.titleBean = "Mr " + adultPax!!.firstName + " " + adultPax!!.lastName
        } else {

            adultPax!!.titleBean = "Ms " + adultPax!!.firstName + " " + adultPax!!.lastName
        }


        return isValid
    }


    // Pins the font scale to 1.0 so the layout ignores the system font size setting.
    open fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0.toFloat()
        // This is the live DisplayMetrics object of the fragment's resources. getMetrics refills
        // it in place before it is passed to updateConfiguration.
        val metrics = resources.displayMetrics
        // Both `activity!!` calls throw if the fragment is not attached, so call this only between
        // attach and detach.
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        wm!!.defaultDisplay.getMetrics(metrics)
        // sp-to-pixel conversion uses scaledDensity, so it must be recomputed after the font scale
        // is pinned, or text keeps the old scaling. With density 2.0 and fontScale 1.0 this gives
        // 2.0, so 14sp becomes 28px.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        // This changes the activity's resources. Views inflated before this call keep the text
        // sizes they already resolved.
        activity!!.resources.updateConfiguration(configuration, metrics)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mview = inflater.inflate(R.layout.fragment_single_pax_details_olc, container, false)
        mActivity = activity
        mContext = mActivity
        val configuration = activity!!.getResources().getConfiguration()
        adjustFontScale(configuration)
        // substring(0, 6) throws StringIndexOutOfBoundsException if the token id is shorter than
        // six characters, so the token must already be stored before this view is created.
        secretKey = ConfigUtils.getTokenId(mContext).substring(0, 6)
        secretKey += "<KEY_SUFFIX>"
        mPreferencesManager = PreferencesManager.instance(mContext)

        // Gson returns null for a null or empty string, so a search object must already be saved
        // in preferences. Every later searchObject!! access relies on this. The following calls
        // reset booking state held on the Application object, so each fresh review view starts
        // from empty values.
        searchObject = Gson().fromJson(
            mPreferencesManager!!.getSearchObject(),
            SearchObject::class.java
        )
        (mActivity!!.getApplicationContext() as Application).setPnrObject(null)
        (mActivity!!.getApplicationContext() as Application).setPrevJsonObject(null)
        (mActivity!!.getApplicationContext() as Application).setPrevPaymentGateWayBean(null)
        (mActivity!!.getApplicationContext() as Application).setAddonString("")
        (mActivity!!.getApplicationContext() as Application).setPrevPnr("0")
        (mActivity!!.getApplicationContext() as Application).setPrevPnrId("0")
        (mview!!.findViewById<View>(R.id.shimmer_scroll) as ScrollView).setVisibility(View.VISIBLE)
        (mActivity!!.getApplicationContext() as Application).tuneInsuranceSelected = false

        singleSrpViewModel = ViewModelProvider(this).get(SingleSrpViewModel::class.java)
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        googleAnalyticsTracker = GoogleAnalyticsTracker(mActivity!!)
        /*Google Tracking*/
        flightGoogleTracking = FlightGoogleTracking()
        flightGoogleTracking!!.getReviewJourenyDetailsActivity(googleAnalyticsTracker)
        mPreferencesManager!!.setIsftAdded(false)
        mPreferencesManager!!.setIsKpAdded(false)
        contactInfoPresenter = ContactInfoPresenterImpl(this, ContactInfoInteractorImpl())
        journeyDetailsPresenter =
            JourneyDetailsPresenterImpl(this, JourneyDetailsInteractorImpl())
        travellerPresenter = TravellerPresenterImpl(this, TravellerInteractorImpl())
        mHttpConnectionManager = HttpConnectionManager(mContext)
        (mview!!.findViewById<View>(R.id.cv_cancellation_protection) as RelativeLayout).setVisibility(
            View.GONE
        )
        (mview!!.findViewById<View>(R.id.cv_secure_baggage) as RelativeLayout).setVisibility(
            View.GONE
        )
        version = ConfigUtils.getVersionNumber(mContext)
        travellerInformationDAO = TravellerInformationDAO.getInstance(mContext!!)
        mPreferencesManager!!.setCCAvenueTryAgainStatus(false)
        madaBinSeriesList = ArrayList()

        locationBean = (mContext!!.getApplicationContext() as Application).getLocationBean()

        // currentLocationCountryCode stays null when there is no location bean or it has no
        // country code.
        if (locationBean != null) {
            if (locationBean!!.countryCode != null) {
                currentLocationCountryCode = locationBean!!.countryCode
            };
        };

        // The task is started with an empty varargs array and runs without input parameters.
        AsyncCountryInitTask(mContext!!).execute(*arrayOfNulls(0))
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
        adultBeanList = ArrayList()
        mCallBackItem = CallBackItem()
        // Runs for every search except exactly one adult with no children and no infants. Any
        // infant count makes it a multi-passenger search even with one adult.
        if (!(searchObject!!.getAdults() == 1 && searchObject!!.getChildren() == 0) || searchObject!!.getInfant() != 0) {
            val multipaxCount = mPreferencesManager!!.getMultipaxCount()
            if (multipaxCount != null) {
                val count = Gson().fromJson(multipaxCount, PaxCount::class.java)
                // Saved adult rows are dropped only when a stored count exists, its adult count is
                // non-zero, and any of the three counts differs from the search. For example,
                // stored {1,0,0} against a search of 2 adults and 1 child deletes them, while
                // stored {0,...} never does.
                if (!(count.getAdult() == 0 || (count.getAdult() == searchObject!!.getAdults() && count.getChild() == searchObject!!.getChildren() && count.getInfant() == searchObject!!.getInfant()))) {
                    // The delete runs on a new thread and is not joined, so code after this point
                    // can still see the old rows.
                    Thread { DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao().delete() }.start()
                }
            }
            // The stored count comes from the preference adult, child and infant counts, not from
            // searchObject. The next comparison checks those values.
            val count = PaxCount()
            count.setAdult(mPreferencesManager!!.getAdultCount())
            count.setChild(mPreferencesManager!!.getChildCount())
            count.setInfant(mPreferencesManager!!.getInfantCount())
            mPreferencesManager!!.setMultipaxCount(Gson().toJson(count))
        }
        (getContext()!!.getApplicationContext() as Application).extraConvenienceChargeOfCoupon = 0
        getIntentData()

        (mview!!.findViewById<View>(R.id.iv_close_offer) as AppCompatImageView).setOnClickListener {
            // Every coupon is unmarked before couponCodeCancel, so no coupon stays selected in the
            // list once the applied-offer banner is hidden.
            for (i in couponsList.indices) {
                couponsList[i].setSelectedStatus(false)
            }
            couponCodeCancel()
            (mview!!.findViewById<View>(R.id.rl_offers_applied) as RelativeLayout).setVisibility(
                View.GONE
            )
            (mview!!.findViewById<View>(R.id.rl_offers_default) as RelativeLayout).setVisibility(
                View.VISIBLE
            )
            // This is the same height test the scroll listener uses. Closing the offer shrinks the
            // content, so the fare views may need showing without any scroll event. Example: child
            // height 1000 px, parent bottom 800 px gives 775 < 800, so the views are shown.
            if ((mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).getChildAt(0)
                    .getHeight() - 225 < (mview!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).getBottom()
            ) {
                if (mFlightsBeans != null) {
                    if (mFlightsBeans!!.isOnlineCheckinStatus) {
                        (mview!!.findViewById<View>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                            View.VISIBLE
                        )
                        (mview!!.findViewById<View>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                            View.VISIBLE
                        )
                        mview!!.findViewById<View>(R.id.dottedview1).setVisibility(View.VISIBLE)
                        mview!!.findViewById<View>(R.id.dottedview2).setVisibility(View.VISIBLE)
                    }
                }
            }
        }

        // Only the language code "ar", in any case, gets the Arabic drawable. Every other language
        // falls back to the English one.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            (mview!!.findViewById<View>(R.id.iv_noshow) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.ic_missed_flight_ar
                )
            )
        } else {
            (mview!!.findViewById<View>(R.id.iv_noshow) as AppCompatImageView).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.ic_missed_flight_en
                )
            )
        }

        (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setOnClickListener {
            // Gender is kept twice: as the string here and as the numeric code on adultPax, where
            // 1 is male and 2 is female.
            gender = "male"
            adultPax!!.gender = 1
            (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setBackgroundResource(R.drawable.gender_male_select_bg)
            (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setBackgroundResource(R.drawable.gender_unselect_bg)
        }
        (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setOnClickListener {
            gender = "female"
            adultPax!!.gender = 2
            (mview!!.findViewById<View?>(R.id.ll_female) as LinearLayout).setBackgroundResource(R.drawable.gender_female_select_bg)
            (mview!!.findViewById<View?>(R.id.ll_male) as LinearLayout).setBackgroundResource(R.drawable.gender_unselect_bg)
        }
        (mview!!.findViewById<View?>(R.id.et_first_name) as TextInputEditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Names of three characters or fewer are never copied to adultPax. The
                    // passenger bean is created lazily by whichever name field first passes this
                    // length.
                    if (s.toString().length > 3) {
                        if (adultPax == null) {
                            adultPax = AdultBean()
                        }
                        // The stored name is trimmed, but the length check above counts
                        // surrounding spaces.
                        adultPax!!.firstName = s.toString().trim()
                        (mview!!.findViewById<View>(R.id.til_firstname) as TextInputLayout).setError(
                            null
                        )
                    }
                }
            })
        (mview!!.findViewById<View?>(R.id.et_last_name) as AppCompatEditText).addTextChangedListener(
            object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable) {
                    // Follows the same length rule and lazy creation as the first-name watcher.
                    if (s.toString().length > 3) {
                        if (adultPax == null) {
                            adultPax = AdultBean()
                        }
                        adultPax!!.lastName = s.toString().trim()
                        (mview!!.findViewById<View>(R.id.til_middlename) as TextInputLayout).setError(
                            null
                        )
                    }
                }
            })
        (mview!!.findViewById<View>(R.id.tv_noshow_desc) as AppCompatTextView).setOnClickListener {
            NoShowDetailsDailog(
                mContext!!,
                mActivity!!
            )
        }
        (mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).setSmoothScrollingEnabled(true)

        (mview!!.findViewById<View?>(R.id.nsv) as ScrollViewExt).setScrollViewListener(object :
            ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ScrollViewExt,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // The threshold compares raw pixels, not dp. When the scroll content is within 225
                // px of parent_layout's bottom, the online check-in fare views are always shown,
                // whatever the scroll position.
                if ((mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt).getChildAt(0).getHeight() -
                    225 < (mview!!.findViewById<View>(R.id.parent_layout) as RelativeLayout).getBottom()
                ) {
                    // The fare views only appear for flights with online check-in. Without a
                    // flight bean, scrolling changes nothing.
                    if (mFlightsBeans != null) {
                        if (mFlightsBeans!!.isOnlineCheckinStatus) {
                            (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                View.VISIBLE
                            )
                            (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                View.VISIBLE
                            )
                            mview!!.findViewById<View>(R.id.dottedview1)
                                .setVisibility(View.VISIBLE)
                            mview!!.findViewById<View>(R.id.dottedview2)
                                .setVisibility(View.VISIBLE)
                        }
                    }
                } else {
                    // canScrollVertically(1) is false at the bottom edge, so reaching the end
                    // shows the fare views.
                    if (!(mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt)
                            .canScrollVertically(1)
                    ) {
                        if (mFlightsBeans != null) {
                            if (mFlightsBeans!!.isOnlineCheckinStatus) {
                                (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                    View.VISIBLE
                                )
                                (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                    View.VISIBLE
                                )
                                mview!!.findViewById<View>(R.id.dottedview1)
                                    .setVisibility(View.VISIBLE)
                                mview!!.findViewById<View>(R.id.dottedview2)
                                    .setVisibility(View.VISIBLE)
                            }
                        }
                    }
                    // canScrollVertically(-1) is false at the top edge, which hides them. This
                    // check runs after the bottom check, so when content cannot scroll either way,
                    // hiding wins.
                    if (!(mview!!.findViewById<View>(R.id.nsv) as ScrollViewExt)
                            .canScrollVertically(-1)
                    ) {
                        if (mFlightsBeans != null) {
                            if (mFlightsBeans!!.isOnlineCheckinStatus) {
                                mview!!.findViewById<View>(R.id.dottedview1).setVisibility(View.GONE)
                                mview!!.findViewById<View>(R.id.dottedview2).setVisibility(View.GONE)
                                (mview!!.findViewById<View?>(R.id.rl_version2_fare_olc) as RelativeLayout).setVisibility(
                                    View.GONE
                                )
                                (mview!!.findViewById<View?>(R.id.rl_version3_fare) as RelativeLayout).setVisibility(
                                    View.GONE
                                )
                            }
                        }
                    }
                }
            }
        })

        (mPreferencesManager!!.setDcFlightBookingReviewAbandon(true))
        (mPreferencesManager!!.setFlightCouponJsonObj(""))
        (mPreferencesManager!!.setFlightCouponStatus(false))
    // The returned view is also kept in mview. Every listener above looks up its views through
    // that field.
    return mview
    }


    // Restores the saved single traveller JSON into the form. When nothing is saved, adultPax
    // becomes an empty AdultBean, so it is non-null after this call either way.
    private fun getLocalTraveller(){
        if (mPreferencesManager.singlePax != null) {
            adultPax =
                Gson().fromJson(mPreferencesManager.singlePax, AdultBean::class.java)
            adultPax!!.let { adultBean ->
                if (adultPax?.firstName!!.length > 0) {
                    mview!!.findViewById<TextInputEditText>(R.id.et_first_name).setText(adultPax?.firstName)
                }
                if (adultPax?.lastName!!.length > 0) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).setText(adultPax?.lastName)
                }
                // Gender 1 highlights male. Any other value, including an unset one, highlights
                // female.
                if (adultPax?.gender == 1) {
                    mview!!.findViewById<LinearLayout>(R.id.ll_male).setBackgroundResource(R.drawable.gender_male_select_bg)
                    mview!!.findViewById<LinearLayout>(R.id.ll_female).setBackgroundResource(R.drawable.gender_unselect_bg)
                } else {
                    mview!!.findViewById<LinearLayout>(R.id.ll_male).setBackgroundResource(R.drawable.gender_unselect_bg)
                    mview!!.findViewById<LinearLayout>(R.id.ll_female).setBackgroundResource(R.drawable.gender_female_select_bg)
                }

                if (adultPax?.dobDate != null) {
                    val dobUIFormat = Constants.getParseUIFormattoString(
                        adultPax?.dobDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.DOBFORMAT,
                        mContext
                    )
                    val dobServerFormat = Constants.getParseFormattoString(
                        adultPax?.dobDate,
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Constants.DOBFORMAT1
                    )
                    // The date is shown only when both formats parse. The field shows the
                    // DOBFORMAT text and its tag holds the DOBFORMAT1 form.
                    if (dobUIFormat != null && dobServerFormat!= null) {
                        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).setText(
                            HtmlCompat.fromHtml(dobUIFormat, HtmlCompat.FROM_HTML_MODE_LEGACY))
                        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag = dobServerFormat
                    }
                }

                // Passport details are filled only when a saved traveller exists.
                fillPassportDetails(adultBean)
            }
        } else {
            adultPax = AdultBean()

        }
    }

    // Builds the "booking_review_abandon_flight" card from resultBean and saves it as JSON in
    // preferences, clearing dcFlightTravelerScreenAbandon and dcFlightPgScreenAbandon. Any
    // exception is printed and swallowed; all preference writes come last, so a failure anywhere
    // earlier leaves the stored card and flags unchanged.
    private fun createFlightBookingReviewAbandonDc(flightsBeans: QuotaFareFlightSpecificResultBean?) {
        try {
            val dynamicCard = DynamicCard()
            dynamicCard.cardType = "booking_review_abandon_flight"
            dynamicCard.flightBRAJourneyType = flightsBeans?.tripType
            dynamicCard.flightBRAFrom = flightsBeans?.fromCity
            dynamicCard.flightBRATo = flightsBeans?.toCity
            if (flightsBeans?.resultJsonObject != null) {
                // A missing "totalPaxInfo" or "totalPax" key throws JSONException, which the catch
                // turns into no card being saved.
                val totalPaxInfo = flightsBeans.resultJsonObject!!.getJSONObject("totalPaxInfo")
                dynamicCard.flightBRATotalPax = totalPaxInfo.getInt("totalPax")
            }
            dynamicCard.flightBRAOnwardDepTime =
                resultBean!!.outBoundFlightDetails[0].startTm
            dynamicCard.flightBRAOnwardDepDate =
                resultBean!!.outBoundFlightDetails[0].startDt
            // Stops are the segment count minus one, so 3 outbound segments give 2 stops.
            dynamicCard.flightBRAOnwardStops =
                resultBean!!.outBoundFlightDetails.size - 1
            dynamicCard.flightBRADepAirPort =
                resultBean!!.outBoundFlightDetails[0].startAirpFullName
            dynamicCard.flightBRADepAirPortAr =
                resultBean!!.outBoundFlightDetails[0].startAirpFullNameAr
            dynamicCard.flightBRAOnwardDepTerminal =
                resultBean!!.outBoundFlightDetails[0].startTerminal
            if (mPreferencesManager.isPdgAdded) {
                dynamicCard.isPdg = true
                dynamicCard.pdgAmount = flightsBeans!!.pdgAmount

            }
            // Departure values come from the first segment and arrival values from the last.
            if (resultBean!!.outBoundFlightDetails.size > 0) {
                dynamicCard.flightBRAOnwardArrTime =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endTm
                dynamicCard.flightBRAOnwardArrDate =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt
                dynamicCard.flightBRAArrAirport =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirpFullName
                dynamicCard.flightBRAArrAirportAr =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirpFullNameAr
                dynamicCard.flightBRAOnwardArrTerminal =
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endTerminal
            } else {
                dynamicCard.flightBRAOnwardArrTime =
                    resultBean!!.outBoundFlightDetails[0].endTm
                dynamicCard.flightBRAOnwardArrDate =
                    resultBean!!.outBoundFlightDetails[0].endDt
                dynamicCard.flightBRAArrAirport =
                    resultBean!!.outBoundFlightDetails[0].endAirpFullName
                dynamicCard.flightBRAArrAirportAr =
                    resultBean!!.outBoundFlightDetails[0].endAirpFullNameAr
                dynamicCard.flightBRAOnwardArrTerminal =
                    resultBean!!.outBoundFlightDetails[0].endTerminal
            }
            // The return leg is filled only for a "RoundTrip" (case-insensitive) with inbound
            // segments. A null tripType throws here and the catch drops the whole card.
            if (resultBean!!.inBoundFlightDetails.size != 0 && flightsBeans?.tripType?.equals(
                    "RoundTrip",
                    true
                )!!
            ) {
                dynamicCard.flightBRAReturnDepTime =
                    resultBean!!.inBoundFlightDetails[0].startTm
                dynamicCard.flightBRAReturnDepDate =
                    resultBean!!.inBoundFlightDetails[0].startDt
                dynamicCard.flightBRAReturnDepTerminal =
                    resultBean!!.inBoundFlightDetails[0].startTerminal
                dynamicCard.flightBRAReturnStops =
                    resultBean!!.inBoundFlightDetails.size - 1
                if (resultBean!!.inBoundFlightDetails.size > 0) {
                    dynamicCard.flightBRAReturnArrTime =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endTm
                    dynamicCard.flightBRAReturnArrDate =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endDt
                    dynamicCard.flightBRAReturnArrTerminal =
                        resultBean!!.inBoundFlightDetails[resultBean!!.inBoundFlightDetails.size - 1].endTerminal
                } else {
                    dynamicCard.flightBRAReturnArrTime =
                        resultBean!!.inBoundFlightDetails[0].endTm
                    dynamicCard.flightBRAReturnArrDate =
                        resultBean!!.inBoundFlightDetails[0].endDt
                    dynamicCard.flightBRAReturnArrTerminal =
                        resultBean!!.inBoundFlightDetails[0].endTerminal
                }
            }
            dynamicCard.flightBRACurency = mPreferencesManager.displayCurrency
            dynamicCard.flightBRAPrice =
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp
            dynamicCard.flightBRADomain = mPreferencesManager.userSelectedDomainName
            val json = Gson().toJson(dynamicCard)
            mPreferencesManager.dcFlightBookingReviewAbandonJson = json
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.dcFlightPgScreenAbandon = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Base fare with baggage, plus every selected add-on, minus an applied coupon.
    private fun getFinalPrice(): Double {
        // Starts from the marked-up total plus baggage, outside the try, so a missing bean or
        // total throws to the caller. For example, total 100.0, baggage 10.0, WhatsApp 1.5 and an
        // applied coupon of "5" give 106.5.
        var finalPrice = mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp!! +addinalBaggagePrice
        // Only KotlinNullPointerException is caught, and then the sum gathered so far is returned,
        // so the order of the additions decides which ones survive. A non-numeric couponPrice
        // throws NumberFormatException, which is not caught here.
        try {
            if (whatsappEnabled) {
                finalPrice += whatsAppDisplayAmt
            }
            // couponPrice defaults to "0", and it is subtracted only while isCouponApplied is set.
            if (isCouponApplied) finalPrice -=
                couponPrice!!.toDouble()
            if (mPreferencesManager.isPdgAdded) {
                finalPrice += mFlightsBeans!!.pdgAmount
            }
            if (withCancellationProtection) {
                finalPrice += cFarAmount!!
            }
            // The tune insurance choice is read from the Application object rather than this
            // fragment, so it is shared beyond this screen.
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                finalPrice += tuneamount
            }
            if (mPreferencesManager.getIS_noshow_ADDED()) {
                finalPrice += mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded) {
                finalPrice += mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded) {
                finalPrice += mFlightsBeans!!.kpAmount
            }
            if (brbEnableStatus) {
                finalPrice += mFlightsBeans!!.displayBgbAmount
            }
        } catch (e: KotlinNullPointerException) {
        }
        return finalPrice
    }

    private fun setPrices(){
        // Totals and code lists are rebuilt on every call, so calling again does not add amounts
        // twice.
        addOnsSelectedTotal = 0.0
        addonsSelected = arrayListOf()
        addonsUnchecked = arrayListOf()
        try {
            // Every failure in this block, such as a null read through !! or a couponPrice that is
            // not numeric, jumps to the empty catch. Labels set before the failure keep their new
            // text and later ones stay unchanged.
            var totalPrice: Double = mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp!! + addinalBaggagePrice

            // Each add-on follows one pattern. When active, its code goes into addonsSelected and
            // its amount is added to both addOnsSelectedTotal and totalPrice. When inactive, the
            // code goes into addonsUnchecked only if it appears in addOnsDisplayed.
            if(whatsappEnabled){
                addonsSelected.add("wa")
                addOnsSelectedTotal += whatsAppDisplayAmt
                totalPrice += whatsAppDisplayAmt
            }else if(addOnsDisplayed.contains("wa"))
                addonsUnchecked.add("wa")
            // The coupon is taken off before the percentage fee is applied, so the fee is charged
            // on the discounted amount.
            if(isCouponApplied){
                totalPrice -= couponPrice!!.toDouble()
            }
            if(mPreferencesManager.isPdgAdded){
                addonsSelected.add("pds")
                addOnsSelectedTotal += mFlightsBeans!!.pdgAmount
                totalPrice+= mFlightsBeans!!.pdgAmount
            }else if(addOnsDisplayed.contains("pds"))
                addonsUnchecked.add("pds")

            if(mPreferencesManager.getIS_noshow_ADDED()){
                addonsSelected.add("mf")
                addOnsSelectedTotal += mFlightsBeans!!.noShowAmount
                totalPrice+= mFlightsBeans!!.noShowAmount
            }else if(addOnsDisplayed.contains("mf"))
                addonsUnchecked.add("mf")

            if(mPreferencesManager.isftAdded){
                addonsSelected.add("ft")
                addOnsSelectedTotal += mFlightsBeans!!.ftAmount
                totalPrice+= mFlightsBeans!!.ftAmount
            }else if(addOnsDisplayed.contains("ft"))
                addonsUnchecked.add("ft")

            if(mPreferencesManager.isKpAdded){
                addonsSelected.add("erm")
                addOnsSelectedTotal += mFlightsBeans!!.kpAmount
                totalPrice+= mFlightsBeans!!.kpAmount
            }else if(addOnsDisplayed.contains("erm"))
                addonsUnchecked.add("erm")

            if(withCancellationProtection){
                addonsSelected.add("cfar")
                addOnsSelectedTotal += cFarAmount!!
                totalPrice+= cFarAmount!!
            }else if(addOnsDisplayed.contains("cfar"))
                addonsUnchecked.add("cfar")

            // Tune insurance state is read from the Application object, not from a field of this
            // fragment, so it holds across screens.
            if((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                addonsSelected.add("ti")
                addOnsSelectedTotal += tuneamount
                totalPrice+= tuneamount

            }else if(addOnsDisplayed.contains("ti"))
                addonsUnchecked.add("ti")

            if(brbEnableStatus){
                addonsSelected.add("secbag")
                addOnsSelectedTotal += mFlightsBeans!!.displayBgbAmount
                totalPrice+= mFlightsBeans!!.displayBgbAmount
            }else if(addOnsDisplayed.contains("secbag"))
                addonsUnchecked.add("secbag")

            // The baggage price is already part of totalPrice; only the add-on total is updated here
            if(addinalBaggagePrice > 0){
                addonsSelected.add("addbag")
                addOnsSelectedTotal += addinalBaggagePrice
            }else if(addOnsDisplayed.contains("addbag"))
                addonsUnchecked.add("addbag")

            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency_olc).text = mPreferencesManager.displayCurrency
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency_olc).text = mPreferencesManager.displayCurrency

            // The currency labels are filled and then hidden, because the price labels already
            // include the currency text.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_currency_olc).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_currency_olc).visibility = View.GONE

            // Total including the online check-in amount
            var onlineCheckin = mFlightsBeans!!.onlineCheckinAmt + totalPrice
            if(isPercent){
                // Both totals take the fee on their own running amount, after coupon and add-ons
                // but before wallet money. With totalPrice 100, online check-in 10 and 5 percent,
                // totalPrice becomes 105 and onlineCheckin 115.5. A flat fee of 3 gives 103 and
                // 113 instead.
                onlineCheckin += percentValue * onlineCheckin /100
                totalPrice += totalPrice * percentValue /100
            }else {
                totalPrice +=convinienceFee
                onlineCheckin +=convinienceFee
            }
            // Wallet money comes off after the fee, so the fee is worked out on the amount before
            // this deduction.
            if(mPreferencesManager.isRehlatEnabled){
                if(mPreferencesManager.userRehlatMoney.toDouble() > 0){
                    totalPrice-= mPreferencesManager.userRehlatMoney.toDouble()
                    onlineCheckin -= mPreferencesManager.userRehlatMoney.toDouble()
                }
            }
            // A coupon or wallet balance larger than the total would give a negative price; both
            // totals are floored at zero.
            if(totalPrice < 0)
                totalPrice = 0.0

            if (onlineCheckin < 0)
                onlineCheckin = 0.0

            // Arabic puts the amount first and then displayCurrency. Other languages put
            // currencyType first and then the amount.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                // The first price label shows the online check-in total only while cb_online1 is
                // checked. The version2 and version3 labels have fixed _olc and plain variants.
                if(mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        AppUtils.decimalFormatAmount(mContext, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                    )
                }else{
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                    )
                }
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text = AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price_olc).text = AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString() + " " + mPreferencesManager.displayCurrency
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price).setText(
                    AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                )
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price).setText(
                    AppUtils.decimalFormatAmount(mContext, totalPrice).toString() + " " + mPreferencesManager.displayCurrency
                )

            }else{
                if(mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            onlineCheckin
                        ).toString()
                    )
                }
                else{
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_price).setText(
                        mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            totalPrice
                        ).toString()
                    )
                }
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text = mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString()
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price_olc).text = mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                    mContext!!, onlineCheckin).toString()

                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price).setText(
                    mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalPrice
                    ).toString()
                )
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version3_price).setText(
                    mPreferencesManager.currencyType.toString() + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalPrice
                    ).toString()
                )
            }
        }catch (e:Exception){

        }
    }

    /**
     * Sends the "f_branded_addon_selected" event for the first selected branded fare. It does so
     * only when the fare is Android-enabled, has add-ons, and its sector contains "from_to" for
     * the current search.
     */
    private fun callFareSelectedEvent(addonFare:AddonsFare?){
        if(addonFare!=null && addonFare.isIsAndroidEnabled && addonFare.addonsData.size > 0 &&  addonFare.sector.contains("${searchObject.from}_${searchObject.to}")){
            val fareSelectedObject = JsonObject()
            // If no add-on is selected, nothing is sent.
            val addonSelected = addonFare.addonsData.filter { it.isSelected }
            if(addonSelected.isNotEmpty()) {
                fareSelectedObject.addProperty(
                    "selected_branded_fare_name",
                    addonSelected[0].addonTitleEn
                )
                // Joins addonsInfo with commas, so ["a","b"] becomes "a,b". The first element is
                // cast to String, and the cast throws if that element is of another type.
                var str = ""
                addonSelected[0].addonsInfo.forEach {
                    if (str.isEmpty())
                        str = it as String
                    else str += "," + it
                }
                fareSelectedObject.addProperty(
                    "selected_branded_fare_addons",
                    str
                )
                fareSelectedObject.addProperty(
                    "selected_branded_fare_price",
                    addonSelected[0].addonPrice
                )
                // Reports the airline of the first outbound flight only. It needs resultBean to be
                // set and the list to be non-empty.
                fareSelectedObject.addProperty(
                    "flight_selected",
                    (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV
                )
                // Counts infants along with adults and children. For example, 2 adults, 1 child
                // and 1 infant is reported as 4.
                fareSelectedObject.addProperty(
                    "number_of_passengers",
                    searchObject.adults.plus(searchObject.children).plus(searchObject.infant)
                )
                FireBaseAnalyticsTracker(mActivity!!).callFirestoreSrp(
                    mContext!!,
                    mPreferencesManager,
                    fareSelectedObject,
                    "f_branded_addon_selected"
                )
            }
        }
    }


    @Throws(JSONException::class)
    private fun showAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        // The new add-on list is used only when it is enabled for Android and the route key
        // "from_to" (for example "KWI_DXB") is in its sector list; otherwise the older add-on
        // layout is shown.
        if (addonFare != null
            && addonFare!!.isIsAndroidEnabled &&
            addonFare!!.sector.size > 0 &&
            addonFare!!.sector.contains((searchObject!!.from).toString() + "_" + searchObject!!.to)
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility = View.VISIBLE
            for (item in addonFare!!.addonsData) {
                // Prices are rebuilt from zero on every call, so calling this again does not add
                // the same amounts twice.
                item.addonPrice = 0.0
            }

            // Each item's price is the sum of the amounts of its enabled add-on types; disabled
            // types are removed from the item. For example, an item with "ft" and "cfar", ftAmount
            // 5.0 and cfarAmount 3.0, ends at 8.0.
            addonFare!!.addonsData.forEach {


                /*****SHOW TUNE INSURANCE ADDONS*****/

                try {
                    // Any exception here, such as a null seatJsonObject or a markupAmount that is
                    // not a Double, skips only the tune insurance step; the other types below
                    // still run for this item.
                    if (seatJsonObject!!.has("tuneInsurance") && seatJsonObject!!.getJSONObject(
                            "tuneInsurance"
                        ).has("planNameEn")
                    ) {
                        // This runs once per item, so addOnsDisplayed can hold the same code
                        // several times.
                        addOnsDisplayed.add("ti")
                        if (it.addonsInfo.size > 0) {
                            if (it.addonsInfo.contains("ti")) {
                                it.addonPrice =
                                    it.addonPrice + seatJsonObject!!.getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double
                            }
                        }

                        // Overwritten on each item with the same markup, so it ends as the tune
                        // insurance markup.
                        tuneamount =
                            seatJsonObject!!.getJSONObject("tuneInsurance")
                                .get("markupAmount") as Double
                    } else {
                        // Removing the code lets the filter below drop items left with no types.
                        if (it.addonsInfo.size > 0) {
                            if (it.addonsInfo.contains("ti")) {
                                it.addonsInfo.remove("ti")
                            }
                        }
                    }
                } catch (e: Exception) {
                }

                /*****SHOW TF ADDONS*****/
                if (mFlightsBeans.isftShow && mFlightsBeans.ftAmount > 0) {
                    addOnsDisplayed.add("ft")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("ft")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.ftAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("ft")) {
                            it.addonsInfo.remove("ft")
                        }
                    }
                }

                /*****SHOW PDS ADDONS*****/
                if (mFlightsBeans.ispdgShow && mFlightsBeans.pdgAmount > 0) {
                    addOnsDisplayed.add("pds")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("pds")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.pdgAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("pds")) {
                            it.addonsInfo.remove("pds")
                        }
                    }
                }

                /*****SHOW KP ADDONS*****/
                if (mFlightsBeans.iskpShow && mFlightsBeans.kpAmount > 0) {
                    addOnsDisplayed.add("erm")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("erm")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.kpAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("erm")) {
                            it.addonsInfo.remove("erm")
                        }
                    }
                }

                /*****SHOW MF ADDONS*****/
                if (mFlightsBeans.isNoShowRefund && mFlightsBeans.noShowAmount > 0) {
                    addOnsDisplayed.add("mf")
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("mf")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.noShowAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("mf")) {
                            it.addonsInfo.remove("mf")
                        }
                    }
                }

                /*****SHOW CFAR ADDONS*****/
                if (mFlightsBeans.iscfar && mFlightsBeans.cfarAmount > 0) {
                    addOnsDisplayed.add("cfar")
                    // Recorded even when no item includes "cfar".
                    cFarAmount = mFlightsBeans.cfarAmount
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("cfar")) {
                            it.addonPrice = it.addonPrice + (mFlightsBeans.cfarAmount)
                        }
                    }
                } else {
                    if (it.addonsInfo.size > 0) {
                        if (it.addonsInfo.contains("cfar")) {
                            it.addonsInfo.remove("cfar")
                        }
                    }
                }

            }

            // keep only the add-ons that still have at least one add-on type left
            addonFare!!.addonsData = addonFare!!.addonsData.filter {
                it.addonsInfo.size > 0
            }

            // The adapter is built from the filtered list, so positions below refer to the items
            // that remain.
            mview!!.findViewById<RecyclerView>(R.id.rv_addons).layoutManager = LinearLayoutManager(mContext!!)
            addonsAdapter = AddonsAdapter(
                mContext!!,
                addonFare!!.addonsData as ArrayList<AddonsDataItem>,
                this
            )

            callAddonEvent(addonFare!!.addonsData)

            mview!!.findViewById<RecyclerView>(R.id.rv_addons).adapter = addonsAdapter

            // Only the item at defaultSelection is preselected; an index outside the filtered list
            // selects nothing.
            for (i in 0 until addonFare!!.addonsData.size) {
                if (i == addonFare!!.defaultSelection) {
                    addonFare!!.addonsData[i].isSelected = true
                    // Goes through the normal click handler so the preselection is applied the
                    // same way as a user tap.
                    onAddonClick(addonFare!!.addonsData[i])
                }
            }

        } else {
            showAllAddons(mFlightsBeans)
        }



        // Runs after either branch. The online check-in fare rows are shown only when the scroll
        // content, less 225 pixels, ends above the parent's bottom edge and online check-in is
        // available.
        if ((mview!!.findViewById<ScrollViewExt>(R.id.nsv).getChildAt(0).height - 225) <
            mview!!.findViewById<RelativeLayout>(R.id.parent_layout).getBottom() &&
            mFlightsBeans.isOnlineCheckinStatus
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare_olc).visibility = View.VISIBLE
            mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare).visibility = View.VISIBLE
            mview!!.findViewById<View>(R.id.dottedview1).visibility = View.VISIBLE
            mview!!.findViewById<View>(R.id.dottedview2).visibility = View.VISIBLE
        }

    }


    override fun availableCouponListSuccess(couponsBeanList: List<CouponsBean>) {
        try {
            // The list is rebuilt on every call, so entries from an earlier response are dropped.
            couponsList = ArrayList()


            if (mPreferencesManager!!.isCouponRedeemed && mPreferencesManager!!.dealFlightCouponCode != null && mPreferencesManager!!.dealFlightCouponCode.isNotEmpty()) {


                var diff = AppUtils.getDiffDates(mPreferencesManager!!.dealCouponExpiry, AppUtils.getDateTimeEnglish())
                // The deal coupon is considered only while getDiffDates reports a positive
                // difference between the stored expiry and now.
                if (diff > 0) {
                    val dealCoupon = ArrayList<CouponsBean>()
                    for (item in couponsBeanList) {
                        if (item.couponCode == mPreferencesManager!!.dealFlightCouponCode) {
                            dealCoupon.add(item);
                        }
                    }
                    // If the server already returned the deal code, that entry is flagged in place
                    // and nothing is added. Otherwise a synthetic deal entry with amount 0.0 is
                    // added ahead of the server list.
                    if (dealCoupon.size != 0) {

                        for (i in couponsBeanList.indices) {
                            if (mPreferencesManager!!.dealFlightCouponCode == couponsBeanList[i].couponCode) {
                                couponsBeanList[i].couponStatus = true
                                couponsBeanList[i].displayOrder = 0
                                couponsBeanList[i].selectedStatus = false
                            }

                        }
                    } else {


                        val dealsCoupons = CouponsBean()

                        dealsCoupons.couponCode = mPreferencesManager!!.dealFlightCouponCode
                        dealsCoupons.displayOrder = 0
                        dealsCoupons.couponName = "DealCoupon"
                        if (isCouponApplied) {

                            // The applied code is compared with the deal code ignoring case.
                            if (couponCode.equals(mPreferencesManager!!.dealFlightCouponCode, true))
                                dealsCoupons.selectedStatus = true
                            else
                                dealsCoupons.selectedStatus = false
                        } else
                            dealsCoupons.selectedStatus = false
                        dealsCoupons.couponStatus = true
                        dealsCoupons.currencyCode = mPreferencesManager!!.displayCurrency
                        dealsCoupons.amount = 0.0
                        dealsCoupons.couponType = "DealCoupon"
                        dealsCoupons.domain = mPreferencesManager!!.userSelectedDomainName;
                        couponsList.add(dealsCoupons)

                    }
                }
            }

            if (srpCouponCode != null) {

                // If a coupon is already redeemed, the search-result coupon is listed but left
                // unselected. Otherwise it is auto-applied: state flags, offer panels, prices and
                // the booking coupon JSON are all set here.
                if (mPreferencesManager!!.isCouponRedeemed) {

                    val srpCouponNew = CouponsBean()
                    srpCouponNew.couponCode = srpCouponCode;

                    var offerText: String? = null
                    mContext?.getString(R.string.flat_x_kwd_discount_available)?.let {
                        // offerText replaces the "{x KWD}" placeholder with the formatted discount
                        // plus the display currency. It stays null when there is no context. The
                        // same text is used for the Arabic field.
                        offerText = it.replace("{x KWD}", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency, false)
                    }
                    srpCouponNew.offerText = offerText
                    srpCouponNew.offerTextAr = offerText
                    srpCouponNew.displayOrder = 0
                    srpCouponNew.couponName = "srpcoupon"
                    srpCouponNew.selectedStatus = false
                    srpCouponNew.couponStatus = true
                    srpCouponNew.currencyCode = mPreferencesManager!!.displayCurrency
                    srpCouponNew.amount = srpCouponDiscount
                    srpCouponNew.couponType = "SRPCoupon"
                    srpCouponNew.domain = mPreferencesManager!!.userSelectedDomainName;
                    couponsList.add(srpCouponNew)


                } else {
                    val srpCouponNew = CouponsBean()
                    srpCouponNew.couponCode = srpCouponCode;

                    var offerText: String? = null
                    mContext?.getString(R.string.flat_x_kwd_discount_available)?.let {
                        offerText = it.replace("{x KWD}", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency, false)
                    }
                    srpCouponNew.offerText = offerText
                    srpCouponNew.offerTextAr = offerText
                    srpCouponNew.displayOrder = 0
                    srpCouponNew.couponName = "srpcoupon"
                    srpCouponNew.selectedStatus = true
                    srpCouponNew.couponStatus = true
                    srpCouponNew.currencyCode = mPreferencesManager!!.displayCurrency
                    srpCouponNew.amount = srpCouponDiscount
                    srpCouponNew.couponType = "SRPCoupon"
                    srpCouponNew.domain = mPreferencesManager!!.userSelectedDomainName;

                    couponsList.add(srpCouponNew)

                    this.couponCode = srpCouponCode!!
                    isCouponApplied = true
                    couponStatus = true
                    // Stored as a plain Double string, so a discount of 2.5 becomes "2.5" rather
                    // than the formatted two-digit text.
                    couponPrice = srpCouponDiscount.toString()
                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text = srpCouponCode
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text = " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, srpCouponDiscount) + " " + mPreferencesManager!!.displayCurrency
                    // This runs only after couponPrice and the applied flags have been updated.
                    setPrices()
                    flightCouponCodeJsonObject = JSONObject()
                    // In org.json, putting a null value removes the key, so this object carries no
                    // ID entry.
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.ID, null)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONCODE, couponCode)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONTYPE, srpCouponNew.couponType)
                    // When a bank offer is available, the booking amount is sent as 0.0, while the
                    // listed coupon keeps its real discount.
                    if (isBankOfferAvail) {
                        flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.AMOUNT, 0.0)
                    } else {
                        flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.AMOUNT, srpCouponNew.amount)
                    }
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.CURRENCYCODE, srpCouponNew.currencyCode)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS, srpCouponNew.couponStatus)
                    flightCouponCodeJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT, srpCouponNew.couponWalletPoint)
                }
            }

            // Server coupons go after the locally built deal and search-result coupons, so those
            // local entries take the front places that survive the three-item cut.
            couponsList.addAll(couponsBeanList)

            // The offer button is enabled only once a coupon list has been received.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_apply_offer_default).isEnabled = true

            // at most the first three coupons, ordered by display order
            var adapterList = if (couponsList.size > 3) ArrayList(couponsList.subList(0, 3)) else couponsList
            // Truncation happens before sorting, so only the first three list entries are ever
            // ranked. An entry with display order 0 in fourth place or later is never shown.
            var mArrayListCouponsBean: ArrayList<CouponsBean> = ArrayList(adapterList.sortedBy { it.displayOrder })

            if ((mContext!!.applicationContext as Application).dealsModified != null && (mContext!!.applicationContext as Application).dealsModified.lstDealsPromos != null) {

                val screenSpecificDeal = screenSpecificDeal
                if (screenSpecificDeal != null && mArrayListCouponsBean.size > 0) {
                    if (srpCoupon == null) {
                        // The deal is inserted at index 1, after the first coupon. The size check
                        // keeps index 1 in bounds; with one coupon it simply appends.
                        mArrayListCouponsBean.add(1, screenSpecificDeal)
                    } else {
                        mArrayListCouponsBean.add(1, screenSpecificDeal)
                    }
                }
            }


        } catch (e: Exception) {
            // Any exception is only printed. couponsList may then be partly built and the offer
            // button may stay disabled.
            e.printStackTrace()
        }
    }


    /**
     * Requires mContext, mview, mPreferencesManager and arguments before it is called. It loads
     * the selected result, sets the default layout, wires the listeners and either requests or
     * decodes the fare quote.
     */
    fun getIntentData() {

        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
            mview!!.findViewById<AppCompatImageView>(R.id.iv_cancellation).setImageDrawable(
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.ic_cancellation
                )
            )
        }
        val bundle = arguments

        // The in-memory result is preferred. The cached JSON is parsed only when that is null and
        // the cache is non-empty. Otherwise resultBean stays null and the result-dependent blocks
        // below are skipped.
        resultBean = (mContext!!.applicationContext as Application).resultBean
        if (resultBean == null) {
            if (mPreferencesManager.flightSrp.isNotEmpty()) {
                resultBean = Gson().fromJson(
                    mPreferencesManager.flightSrp,
                    Result::class.java
                )
            }
        }
        flightsSearchResultsBean =
            (mContext!!.applicationContext as Application).allAirlines

        // Fragment arguments are required; `bundle!!` throws if none were set.
        totalStops = bundle!!.getString("total_stops")

        // The deep-link key is checked first. When it is present, the split-view flag keeps its
        // default false.
        if (bundle.containsKey("comingfromdeeplink")) {
            comingFromDeepLink = bundle.getBoolean("comingfromdeeplink")
        } else if (bundle.containsKey("comingfromsplitview")) {
            comingFromSplitView = bundle.getBoolean("comingfromsplitview")
        }
        // Baseline layout: add-traveller form and default offers row. The single-pax check below
        // can hide the form again.
        mview!!.findViewById<LinearLayout>(R.id.ll_saved_travellers).visibility = View.GONE
        mview!!.findViewById<LinearLayout>(R.id.ll_add_traveller).visibility = View.VISIBLE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.VISIBLE


        // Only single-passenger bookings show the inline add-traveller form; otherwise both
        // traveller sections are hidden.
        if (AppUtils.isSinglePax(mContext, mPreferencesManager)) {
            mview!!.findViewById<LinearLayout>(R.id.ll_saved_travellers).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_add_traveller).visibility = View.VISIBLE
        } else {

            mview!!.findViewById<LinearLayout>(R.id.ll_saved_travellers).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_add_traveller).visibility = View.GONE
        }

        // adultPax and mCountrys must be set before this is tapped, or the `!!` throws.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_edit_traveller).setOnClickListener {
            EditTravellerDialog(
                mContext!!,
                mActivity!!,
                adultPax!!,
                mCountrys!!,
                isPassportStatus,
                passportStatusAfterPnrCreation,
                passPortDisplayStatusType,
                this,
                isWithIDs,
                docType
            )
        }
        mview!!.findViewById<CustomFontTextView>(R.id.covid_insdescrptionDeais).setOnClickListener {
            CovidInsuranceDialog(mContext!!, activity!!)
        }
        mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption).setOnClickListener {
            CovidInsuranceDialog(mContext!!, activity!!)
        }


        // Editing contact details clears a pending offers tap recorded when no email was present.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_edit_contact).setOnClickListener {
            isOfferClicked = false
        }


        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).setOnClickListener {

            AppUtils.hideKeyboard(mActivity)

            // The picker opens on the last picked date kept in the tag, else on the departure
            // date. If conversion returns null, it opens on today.
            val c: Date? = if (mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag != null && mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag.toString().isNotEmpty()) {
                Constants.convertStringToDate1(mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag.toString())
            } else {
                Constants.convertStringToDate(mPreferencesManager.depDate)
            }

            val calendar = Calendar.getInstance()

            if (c != null) {
                calendar.time = c
            }

            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            var listener: DatePickerDialog.OnDateSetListener? = null

            listener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val selectedDate: String = AppUtil.getFinalDateFromDatePicker(
                    view,
                    year,
                    month,
                    dayOfMonth
                )

                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).setText(
                    HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            selectedDate,
                            "dd/MM/yyyy",
                            Constants.DOBFORMAT,
                            mContext
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag = selectedDate
                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).error = null
                // The passenger is built and persisted only when isValidDetails holds. A new
                // AdultBean is created on first use.
                if (isValidDetails()) {
                    if (adultPax == null)
                        adultPax = AdultBean()
                    adultPax!!.firstName = mview!!.findViewById<TextInputEditText>(R.id.et_first_name).text.toString()
                    adultPax!!.lastName = mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString()
                    // The tag holds dd/MM/yyyy and dobDate is stored as yyyy-MM-dd'T'HH:mm:ss. The
                    // displayed text uses DOBFORMAT instead, so it is never parsed back.
                    adultPax!!.dobDate = Constants.formatDate(
                        mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag.toString(),
                        "dd/MM/yyyy",
                        "yyyy-MM-dd'T'HH:mm:ss"
                    )
                    mview!!.findViewById<AppCompatEditText>(R.id.et_dob).error = null
                    // Saved as JSON, so the preference always holds the latest valid passenger.
                    mPreferencesManager.setSinglePax(Gson().toJson(adultPax!!))

                    // After a valid date, the next step is revealed. The passport section expands
                    // with an up arrow when passport details are required, else the contact alert
                    // is shown.
                    if (isPassportStatus) {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport_details).visibility = View.VISIBLE
                        mview!!.findViewById<AppCompatImageView>(R.id.iv_arrow).setImageResource(R.drawable.refer_up_arrow)
                    } else {
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_contact_alert).visibility = View.VISIBLE

                    }
                }
            }

            // Samsung Lollipop devices get the holo light theme; all others use the default dialog
            // theme.
            val datePickerDialog: DatePickerDialog = if (Utils.isSamsungLollipopDevice()) {
                DatePickerDialog(mContext!!, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, day)
            } else {
                DatePickerDialog(mContext!!, listener, year, month, day)
            }
            // Only allow birth dates at least 12 years and a day in the past
            val calendar1 = Calendar.getInstance()
            calendar1[Calendar.MONTH] = Calendar.getInstance().get(Calendar.MONTH)
            // Calendar.add rolls over fields. On the 1st of a month, the one-day step lands on the
            // last day of the previous month, twelve years back.
            calendar1.add(Calendar.YEAR, -12)
            calendar1.add(Calendar.DAY_OF_MONTH, -1)
            datePickerDialog.datePicker.maxDate = calendar1.timeInMillis

            datePickerDialog.setTitle(null)
            // The dialog is shown only while the fragment is attached, but the layout listener is
            // registered either way.
            if (isAdded) {
                datePickerDialog.show()
            }

            // Resize the dialog once the picker has been laid out
            datePickerDialog.datePicker
                .viewTreeObserver
                .addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {

                            // The listener removes itself on the first layout pass, so the resize
                            // runs once per dialog.
                            datePickerDialog.datePicker.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)

                            // Above Lollipop the dialog wraps its content. On Lollipop and below
                            // it takes the screen width less 50 px, e.g. 1080 becomes 1030.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                                datePickerDialog.window
                                    ?.setLayout(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            } else {

                                // Throws if mContext is null by the time layout happens.
                                var screenWidth = mContext?.resources?.displayMetrics?.widthPixels!!
                                screenWidth -= 50

                                datePickerDialog.window
                                    ?.setLayout(
                                        (screenWidth),
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            }
                        }
                    }
                )

        }

        mview!!.findViewById<RelativeLayout>(R.id.rl_dob).setOnClickListener {
            AppUtils.hideKeyboard(mActivity)

            val c: Date = if (mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag != null && mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag.toString().isNotEmpty()) {
                Constants.convertStringToDate1(mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag.toString())
            } else {
                Constants.convertStringToDate(mPreferencesManager.depDate)
            }

            val calendar = Calendar.getInstance()

            calendar.time = c
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]

            var listener: DatePickerDialog.OnDateSetListener? = null
            // This listener only writes the field and tag. Unlike the et_dob handler, it neither
            // saves the passenger nor reveals the next section.
            listener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val selectedDate: String = AppUtil.getFinalDateFromDatePicker(
                    view,
                    year,
                    month,
                    dayOfMonth
                )
                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).setText(

                    HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            selectedDate,
                            "dd/MM/yyyy",
                            Constants.DOBFORMAT,
                            mContext
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).tag = selectedDate
                mview!!.findViewById<AppCompatEditText>(R.id.et_dob).error = null
            }
            val dialog: DatePickerDialog = if (Utils.isSamsungLollipopDevice()) {
                DatePickerDialog(mContext!!, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, day)
            } else {
                DatePickerDialog(mContext!!, listener, year, month, day)
            }
            // Same limit as the et_dob picker: twelve years and one day before now.
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, -12)
            cal.add(Calendar.DAY_OF_MONTH, -1)
            dialog.datePicker.maxDate = cal.timeInMillis
            dialog.setTitle(null)
            if (isAdded) {
                dialog.show()
            }

            // Wait for the picker to be laid out before resizing the dialog.
            dialog.datePicker
                .viewTreeObserver
                .addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            dialog.datePicker.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                                dialog.window
                                    ?.setLayout(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                            } else {

                                // On Lollipop and below the width is 90% of the screen, e.g. 1080
                                // px gives 972.
                                dialog.window
                                    ?.setLayout(
                                        (mContext?.resources?.displayMetrics?.widthPixels!! * 0.90).toInt(),
                                        RelativeLayout.LayoutParams.WRAP_CONTENT
                                    )
                            }
                        }
                    }
                )
        }



        if (comingFromDeepLink) {
            onWardAirlinename = mPreferencesManager.onwardAirLineName
            fareDetailsAirlinename = mPreferencesManager.fareDetailsAirLineName

            if (resultBean != null) {
                if (resultBean!!.outBoundFlightDetails != null && resultBean!!.outBoundFlightDetails.isNotEmpty() && resultBean!!.inBoundFlightDetails != null && resultBean!!.inBoundFlightDetails.isNotEmpty()) {
                    returnAirlineName = mPreferencesManager.returnAirLineName
                }
            }
        }


        // Preference names are the baseline. With a result present they are replaced by the first
        // outbound and first inbound segment airlines.
        onWardAirlinename = mPreferencesManager.onwardAirLineName
        returnAirlineName = mPreferencesManager.returnAirLineName

        // Every `!!` in this block throws if the result lacks cancellationAmount,
        // itenaryChangeAmount, srpCouponDisc or at least one outbound segment. These throws are
        // outside the try below, so they end getIntentData.
        if (resultBean != null) {
            cancellationFee = resultBean?.cancellationAmount!!
            itinaryChangeFee = resultBean?.itenaryChangeAmount!!
            existingPrice = if (resultBean?.totalPriceInfo != null) resultBean?.totalPriceInfo
                ?.totalAmountwithMarkUp!! else 0.0
            // The price is kept to two decimal places before later comparison and display.
            existingPrice = AppUtils.decimalAmountWithTwoDigits(existingPrice)

            srpCoupon = (mContext!!.applicationContext as Application).srpCoupon

            // An app-level SRP coupon overrides the code carried in the result's price info.
            srpCouponCode = if (srpCoupon != null) {
                srpCoupon?.couponCode
            } else {
                resultBean!!.totalPriceInfo!!.srpCoupon
            }
            srpCouponDiscount = resultBean?.totalPriceInfo?.srpCouponDisc!!


            onWardAirlinename = resultBean?.outBoundFlightDetails!![0].airlineName
            if (resultBean?.inBoundFlightDetails != null && resultBean?.inBoundFlightDetails!!
                    .size != 0
            ) {
                returnAirlineName = resultBean?.inBoundFlightDetails!![0].airlineName
            }
        }


        flightsSearchResultsBean = (mContext!!.applicationContext as Application).allAirlines
        // Positions default to 0. The inbound position is read only for non-onward journeys; for
        // onward it stays 0.
        outBoundSelectedFlightPosition =
            bundle.getInt("outboundbeanSelectedFlightPosition", 0)
        if (mPreferencesManager.journeyType.equals(
                mContext!!.getString(R.string.onward),
                ignoreCase = true
            )
        ) {
        } else {
            inBoundSelectedFlightPosition =
                bundle.getInt("inboundbeanSelectedFlightPosition", 0)
        }




        // Failures while filling the views are logged and swallowed, so the listeners and fare
        // quote setup below still run.
        try {
            fillData(resultBean)
            methodForFillingBaggage(resultBean)
            methodForCallingBaggage()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mview!!.findViewById<RelativeLayout>(R.id.rl_trip).setOnClickListener {

            if (mPreferencesManager.journeyType.equals(
                    mContext!!.getString(R.string.onward),
                    ignoreCase = true
                )
            ) {
                // For onward trips with extra fares, the base fare goes first in the list,
                // followed by each additional fare. The event is sent before the summary dialog
                // opens. totalPriceInfoVm must be set here.
                if (mFlightsBeans?.additionFares != null && mFlightsBeans?.additionFares!!.size != 0) {
                    if (mFlightsBeans?.additionFares != null && mFlightsBeans?.additionFares!!
                            .size != 0
                    ) {

                        val list: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean> =
                            ArrayList()

                        list.add(totalPriceInfoVm!!)
                        for (fares in mFlightsBeans?.additionFares!!) {
                            list.add(fares)
                        }
                        callBrandedFareEvents(
                            mFlightsBeans!!,
                            list,
                            "u_f_review_branded_fares_faredetails_screen"
                        )
                    }
                }
                FlightSummaryDialog(
                    mContext!!, mActivity!!, resultBean!!,
                    this, false
                )
            } else {
                FlightSummaryDialog(
                    mContext!!, mActivity!!,
                    resultBean!!, this, false
                )
            }
        }
        // With a fare quote key the quote is decrypted locally, otherwise a new one is requested
        if (resultBean != null) {
            // Without a fare quote key a new quote is requested for the selected positions. With a
            // key, its decrypted text must be a JSON object, or the JSONObject constructor throws
            // JSONException.
            if (resultBean?.fareQuoteResponse == null || resultBean?.fareQuoteResponse!!.fareQuoteKey == null) {
                if (resultBean != null) {
                    getFareQuoteFlightSpecific(
                        resultBean!!,
                        outBoundSelectedFlightPosition,
                        inBoundSelectedFlightPosition
                    )
                }
            } else {
                // The convenience fee row is hidden whenever a fare quote key is already present.
                mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).setVisibility(View.GONE)
                // Records when this quote was taken from the result.
                fareQuouteResponseTime = Date()
                // input keeps the key as received, still encrypted.
                input = resultBean!!.fareQuoteResponse!!.fareQuoteKey
                val jsonObject =
                    JSONObject(CryptoHelper.decrypt(resultBean!!.fareQuoteResponse!!.fareQuoteKey, secretKey))

                // Coupon precedence: a redeemed deal coupon wins, but only with a non-empty code
                // and a positive date difference to its expiry. Otherwise the SRP coupon applies.
                // Otherwise no coupon applies. Email is not prefilled on the deal branch.
                if (mPreferencesManager.isCouponRedeemed) {
                    if (mPreferencesManager.dealFlightCouponCode != null && mPreferencesManager.dealFlightCouponCode.isNotEmpty()) {

                        if (AppUtils.getDiffDates(
                                mPreferencesManager.dealCouponExpiry,
                                AppUtils.getDateTimeEnglish()
                            ) > 0
                        ) {
                            couponCode = mPreferencesManager.dealFlightCouponCode
                            couponCodeValidationPass(mPreferencesManager.dealFlightCouponCode)
                        }
                    }
                } else if (srpCouponCode != null) {
                    isCouponApplied = true
                    couponPrice = resultBean!!.totalPriceInfo.srpCouponDisc.toString()

                    // A stored traveller email wins over the logged-in profile email. Either one
                    // sets isEmailEntered, which gates opening the offers dialog.
                    if (mPreferencesManager.travellerMail != null) {
                        isEmailEntered = true
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = mPreferencesManager.travellerMail
                    } else if (mPreferencesManager.userLoginStatus) {
                        isEmailEntered = true
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = mPreferencesManager.profileUserMail
                    }

                    couponPrice = srpCouponDiscount.toString()

                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text = srpCouponCode
                    // The saved amount is shown with a leading space and the display currency
                    // after it.
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text = " ${
                        AppUtils.decimalCouponFormatAmountWithTwoDigits(
                            mContext, srpCouponDiscount)
                    } ${mPreferencesManager.displayCurrency}"
                } else {

                    if (mPreferencesManager.travellerMail != null) {
                        isEmailEntered = true
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = mPreferencesManager.travellerMail
                    } else if (mPreferencesManager.userLoginStatus) {
                        isEmailEntered = true
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = mPreferencesManager.profileUserMail
                    }
                }


                // Parsing of the decrypted quote starts only after the coupon and email state
                // above is set.
                SearchResultsListAsync(jsonObject).execute()
            }
        }
        // The no-argument Handler binds to the calling thread's Looper, here the thread running
        // getIntentData.
        handler = Handler()

        adultBeanList = ArrayList()
        updatedAdultBeanList = ArrayList()
        mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).setOnClickListener {
            isOfferClicked = false
        }

        // checkValidity runs first, so isEmailEntered reflects the current form. Without an email,
        // isOfferClicked is set and the view scrolls to the contact details. The dialog opens only
        // once the fare quote beans are loaded. Before the coupon list has loaded, couponsList is
        // still empty.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_view_all_offers).setOnClickListener {
            checkValidity()
            if (isEmailEntered) {
                isOfferClicked = false
                if (mFlightsBeans != null) {
                    FlightOffersDialog(
                        mContext!!,
                        mActivity!!,
                        srpCouponCode,
                        mFlightsBeans!!,
                        srpCouponDiscount, couponsList, this,
                        isEmailEntered,
                        emailAddress1,
                        isEmailChanged,
                        couponCode
                    )
                }
            } else {
                isOfferClicked = true
                mview!!.findViewById<ScrollViewExt>(R.id.nsv).smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
            }
        }

        // Same gate as View All Offers: email first, then loaded fare quote beans.
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).setOnClickListener {
            checkValidity()
            if (isEmailEntered) {
                isOfferClicked = false
                if (mFlightsBeans != null) {
                    FlightOffersDialog(
                        mContext!!,
                        mActivity!!,
                        srpCouponCode,
                        mFlightsBeans!!,
                        srpCouponDiscount, couponsList, this,
                        isEmailEntered,
                        emailAddress1,
                        isEmailChanged,
                        couponCode
                    )
                }
            } else {
                isOfferClicked = true
                mview!!.findViewById<ScrollViewExt>(R.id.nsv).smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
            }
        }

        // The info dialog opens only once a coupon JSON object is held. A missing code becomes
        // empty and a null coupon price becomes 0.0. A non-numeric price throws
        // NumberFormatException, which the catch below does not handle.
        mview!!.findViewById<AppCompatImageView>(R.id.iv_offer_info).setOnClickListener {
            try {
                if (flightCouponCodeJsonObject != null) {
                    FlightsCouponSavedAmountDialog(
                        mPreferencesManager,
                        context!!, originalFare,
                        couponCode?.orEmpty() ?: "",
                        couponPrice?.toDouble() ?: 0.0, flightCouponCodeJsonObject!!
                    )
                }
            } catch (ex: KotlinNullPointerException) {
                ex.printStackTrace()
            }

        }
    }

    private fun initViews() {
        // The insurance choice is kept on the Application, not this fragment, so the checkbox is
        // set from that shared flag.
        if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
            mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = true
            try {
                // If tuneInsurance or markupAmount is missing or not numeric, the exception is
                // ignored: tuneamount keeps its old value, setPrices is skipped, and the passport
                // status is still updated below.
                tuneamount = ((this@SingleSrpReviewFragment.context)!!.applicationContext as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                setPrices()
            } catch (e: Exception) {
            }
            settingPassportDetailsStatusType(mFlightsBeans!!)
        } else {
            mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = false
        }
        // The listener is attached only after the checkbox state is restored above, so restoring
        // it does not run saveData or change the passport state.
        mview!!.findViewById<CheckBox>(R.id.covidToggleButton).setOnCheckedChangeListener { buttonView, isChecked ->
            saveData()
            if (isChecked) {
                isPassportStatus = true
                tuneInsurancecheecked = true
                // The fill flag is reset only when the section was hidden, so details already
                // shown are not marked as unfilled.
                if (mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility != View.VISIBLE) {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
                    isPassportFilled = false
                }
                (mContext!!.applicationContext as Application).tuneInsuranceSelected = true

                settingPassportDetailsStatusType(mFlightsBeans!!)

                // This isNull check stops a missing tuneInsurance entry from throwing here; prices
                // are then left unchanged while the box stays checked.
                if (!(mContext!!.applicationContext as Application).seatDetailsObject.isNull("tuneInsurance")) {
                    tuneamount = ((mContext!!.applicationContext) as Application).seatDetailsObject.getJSONObject("tuneInsurance").get("markupAmount").toString().toDouble()
                    setPrices()
                }
            } else {
                tuneInsurancecheecked = false
                // While isPassportStatus is true, unchecking leaves the passport section visible
                // and its fill flag unchanged.
                if (!isPassportStatus) {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE
                    isPassportFilled = true
                }
                (mContext!!.applicationContext as Application).tuneInsuranceSelected = false
                settingPassportDetailsStatusType(mFlightsBeans!!)

                if (!(mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                    mview!!.findViewById<CheckBox>(R.id.covidToggleButton).isChecked = false
                }
                setPrices()

            }
            fillPassportDetails(adultPax!!)
        }

        mview!!.findViewById<RelativeLayout>(R.id.rl_baggage_cancellation).setOnClickListener {
            showBaggage()
            CommonFirebaseEventTracker.flightBaggage(mContext!!, Bundle(), mPreferencesManager)
        }

        // A null list shows the container; only a non-null empty list hides it. For return
        // journeys it is hidden only when both lists are non-null and empty.
        if (onwardAddBaggage || retrunAddBaggage) {
            if (mPreferencesManager.journeyType.equals(mContext!!.getString(R.string.onward), true)) {
                if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                }
            } else {
                if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                    if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size == 0) {
                        mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.GONE
                    } else {
                        mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                    }
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageContainer).visibility = View.VISIBLE
                }
            }


            // The label uses the first departure option, then the first return option, else stays
            // empty. A null amount shows as 0.0.
            val stringBuilder: StringBuilder?
            if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                var strBagg = if (LocaleHelper.getLanguage(mContext).equals("ar")) departureFareQuoteExtraServiceMystiflyBeans!![0].bagValueAr else departureFareQuoteExtraServiceMystiflyBeans!![0].bagValue

                // The match is case-insensitive, but the replace only removes the exact prefix
                // "Total in ". For example, "Total in 20Kg" becomes "20Kg".
                if (strBagg.contains("total", true)) {
                    strBagg = strBagg.replace("Total in ", "")
                }
                // Arabic puts the amount first and uses displayCurrency. Other languages put
                // currencyType first.
                stringBuilder = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    StringBuilder().append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, departureFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" ").append(mPreferencesManager.displayCurrency)
                            .append(" / ").append(strBagg) else
                    StringBuilder().append(mPreferencesManager.currencyType).append(" ")
                            .append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, departureFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" / ").append(strBagg)
            } else if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                var strBagg = if (LocaleHelper.getLanguage(mContext).equals("ar")) returnFareQuoteExtraServiceMystiflyBeans!![0].bagValueAr else returnFareQuoteExtraServiceMystiflyBeans!![0].bagValue

                if (strBagg.contains("total", true)) {
                    strBagg = strBagg.replace("Total in ", "")
                }
                stringBuilder = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    StringBuilder().append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, returnFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" ").append(mPreferencesManager.displayCurrency)
                            .append(" / ").append(strBagg) else
                    StringBuilder().append(mPreferencesManager.currencyType).append(" ")
                            .append(AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, returnFareQuoteExtraServiceMystiflyBeans!![0].amount ?: 0.0))
                            .append(" / ").append(strBagg)
            } else {
                stringBuilder = StringBuilder().append("")
            }

            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageStartinigTxt).text = stringBuilder.toString()
            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageAddTxt).setOnClickListener {
                // The dialog gets the fare without the baggage already added. For example,
                // finalPrice 120 plus online check-in 5, minus baggage 15, gives 110.
                var amount = getFinalPrice()
                if (onlineCheckin) {
                    amount += mFlightsBeans!!.onlineCheckinAmt
                }

                AddBaggageDialog2(mContext, mActivity, mFlightsBeans!!.fromCity, mFlightsBeans!!.toCity,
                        onWardAddBaggageExpListItems, returnAddBaggageExpListItems, amount - addinalBaggagePrice,
                        departureFareQuoteExtraServiceMystiflyBeans, returnFareQuoteExtraServiceMystiflyBeans,
                        this@SingleSrpReviewFragment.addonBaggageCompletedCallBack(), this@SingleSrpReviewFragment.addonReturnBaggageCompletedCallBack(), mContext!!.getString(R.string.onward), if (animOnwardTravellersBagg.size > 0) animOnwardTravellersBagg[0] else "",
                        if (animReturnTravellersBagg.size > 0) animReturnTravellersBagg[0] else "", resultBean!!)
            }
            // Same as the add dialog, except that with no traveller baggage entry it passes the
            // cabin baggage strings instead of "".
            mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageModifyTxt).setOnClickListener {
                var amount = getFinalPrice()
                if (onlineCheckin) {
                    amount += mFlightsBeans!!.onlineCheckinAmt
                }

                AddBaggageDialog2(mContext, mActivity, mFlightsBeans!!.fromCity, mFlightsBeans!!.toCity,
                        onWardAddBaggageExpListItems, returnAddBaggageExpListItems, amount - addinalBaggagePrice,
                        departureFareQuoteExtraServiceMystiflyBeans, returnFareQuoteExtraServiceMystiflyBeans,
                        this@SingleSrpReviewFragment.addonBaggageCompletedCallBack(), addonReturnBaggageCompletedCallBack(), mContext!!.getString(R.string.onward),
                        if (animOnwardTravellersBagg.size > 0) animOnwardTravellersBagg[0] else onwardCabinBaggStr,
                        if (animReturnTravellersBagg.size > 0) animReturnTravellersBagg[0] else returnCabinBaggStr, resultBean!!)
            }
        }
    }

    /**
     * Needs mview, mContext and resultBean set, with at least one outbound segment. These are read
     * before the try block, so a gap here throws out of this method.
     */
    private fun showBaggage() {
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
        // The logo URL puts the first outbound segment's carrier code between two string
        // resources.
        cancellationFlightImageUrl = mContext!!.getString(R.string.imageurl_path1) + resultBean!!.outBoundFlightDetails[0].airV + mContext!!.getString(R.string.imageurl_path2)


        //iterating
        if (flightsSearchResultsBean != null) {
            // There is no break, so if several entries match the carrier code, the last one
            // decides the names saved to preferences.
            for (i in flightsSearchResultsBean!!.indices) {
                // The match ignores case. With no match, airlineCode stays empty and the saved
                // names keep their earlier values.
                if (resultBean!!.outBoundFlightDetails[0].airV.equals(flightsSearchResultsBean!![i].airLineCode, ignoreCase = true)) {
                    airlineCode = resultBean!!.outBoundFlightDetails[0].airV!!
                    onWardAirlinename = flightsSearchResultsBean!![i].getAirLineNameForApi()
                    fareDetailsAirlinename = flightsSearchResultsBean!![i].airLineName
                    mPreferencesManager.onwardAirLineName = onWardAirlinename
                    mPreferencesManager.fareDetailsAirLineName = fareDetailsAirlinename
                    mPreferencesManager.oneSignalAirlineName = flightsSearchResultsBean!![i].airLineName
                }
            }
        }


        try {
            // Any exception from building the dialog, including a null on one of the !! values, is
            // only printed. The progress layout is already hidden by then, so nothing appears on
            // screen.
            NewBaggageDialog(context!!, activity!!, mPreferencesManager, mFlightsBeans!!.fromCity!!, mFlightsBeans!!.toCity!!, onwardCabinBaggStr, returnCabinBaggStr, animOnwardTravellersBagg, animReturnTravellersBagg, resultBean!!, mFlightsBeans!!, cancellationFee, itinaryChangeFee, cancellationFlightImageUrl, fareDetailsAirlinename, onwardAddBaggage, retrunAddBaggage, onWardAddBaggageExpListItems!!, returnAddBaggageExpListItems!!, originalFare, departureFareQuoteExtraServiceMystiflyBeans!!, returnFareQuoteExtraServiceMystiflyBeans!!, addonBaggageCompletedCallBack(), addonReturnBaggageCompletedCallBack(), this, brbVisibleStatus, brbEnableStatus, mFlightsBeans!!.displayBgbAmount.toDouble(), getFinalPrice())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    private fun callAddonEvent(addonsData: List<AddonsDataItem>) {
        val jsonParam = JsonObject()
        // With an empty list, only the flight and passenger-count properties are sent.
        for (i in addonsData.indices) {
            // Keys carry a 1-based index, so the second add-on's title goes under "2_" plus
            // ADDON_FARE_NAME.
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_NAME, addonsData[i].addonTitleEn)
            var addonsStr = ""

            // Joins the entries with commas and no leading comma, e.g. ["a", "b"] gives "a,b".
            // Only the first entry is cast to String; later ones are appended by their string
            // form.
            for (addonsInfos in addonsData[i].addonsInfo) {
                if(addonsStr.isEmpty()){
                    addonsStr=addonsInfos as String
                }else
                {
                    addonsStr = addonsStr+","+addonsInfos
                }

            }
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_ADDONS, addonsStr)
            jsonParam.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_PRICE, addonsData[i].addonPrice)
        }
        jsonParam.addProperty("flight_selected", resultBean!!.outBoundFlightDetails[0].airV)
        // Infants count toward the total, e.g. 2 adults, 1 child and 1 infant give 4.
        jsonParam.addProperty("number_of_passengers", searchObject.adults + searchObject.children + searchObject.infant)
        FireBaseAnalyticsTracker(mActivity!!).callFirestoreSrp(mContext!!, mPreferencesManager, jsonParam, "f_branded_addon_review_screen")

    }

    /**
     * Records the review-screen analytics event and shows or hides the fare-change footer. It
     * needs mActivity, fareQuouteResponseTime, resultBean with its totalPriceInfo, seatJsonObject
     * and mview to be non-null, because each is forced with !! and a null throws. The method is
     * declared to throw ParseException.
     */
    @Throws(ParseException::class)
    private fun methodForFareDifference(quotaFareFlightSpecificResultBean: QuotaFareFlightSpecificResultBean) {
        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        // Whole seconds since fareQuouteResponseTime. Integer division truncates, so 2500 ms gives
        // 2.
        diffSec = (Date().time - fareQuouteResponseTime!!.time) / 1000
        diffResponseTime = diffSec.toInt()

        // The amount sent is the marked-up total less the SRP coupon, taken off only when the
        // coupon is positive. For example, 120.0 with a 10.0 coupon gives 110.0.
        var totalAmount: Double = resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp
        resultBean!!.totalPriceInfo!!.srpCouponDisc
        if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0) {
            totalAmount -= resultBean!!.totalPriceInfo!!.srpCouponDisc
        }
        // "Yes" if either the return or the departure extra-service list has entries. "No" when
        // both are null or empty.
        var extraServices = "No"
        if (returnFareQuoteExtraServiceMystiflyBeans != null && returnFareQuoteExtraServiceMystiflyBeans!!.isNotEmpty()) {
            extraServices = "Yes"
        } else if (departureFareQuoteExtraServiceMystiflyBeans != null && departureFareQuoteExtraServiceMystiflyBeans!!.isNotEmpty()) {
            extraServices = "Yes"
        }

        val displayFare: String =
            AppUtils.decimalFormatAmountEnglish(abs(difference)).toDouble().toString()
        // No visible fare change. The event is sent with the fare-difference flags off and a
        // difference of 0.0, and the footer is hidden.
        if (displayFare.toDouble() == 0.0) {
            var flightBookingCodes = ""
            // Builds comma-joined "airV_fltNum" codes for each outbound segment, so two segments
            // give "A_1,B_2". An empty outbound list leaves the string empty.
            for (i in resultBean!!.outBoundFlightDetails.indices) {
                if (flightBookingCodes.isNotEmpty()) {
                    flightBookingCodes += ("," + resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum)
                } else {
                    flightBookingCodes = resultBean!!.outBoundFlightDetails[i].airV!! + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum
                }
            }

            val jsonObject: JsonObject = tracker.fireBaseReviewScreenEventCalling(
                mPreferencesManager, flightBookingCodes, diffResponseTime,
                totalAmount, srpCouponCode, srpCouponDiscount,
                false, false,
                onlineCheckin, isBrbChecked, mBrbAmount, seatJsonObject!!,
                insuranceDisplay, insuranceAmount, extraServices, addOnsDisplayed,
                addOnsDisplayedTotal,
                addOnsPreselected, 0.0
            )

            // Lowercasing uses Locale.ROOT so the values sent do not depend on the device locale,
            // as they would with Turkish dotted and dotless i.
            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            // The OneSignal id is preferred. The Google advertising id is used when it is null or
            // empty.
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            // Profile fields are added only for logged-in users. Guests send no email, name,
            // phone, gender or birth date.
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                // Strips '+', '(' and ')' from the phone number but keeps spaces and dashes, so
                // "+1 (555) 0100" becomes "1 555 0100".
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                // Gender and birth date are added only when they are non-empty, so an empty
                // profile value adds no key.
                if (mPreferencesManager.profileGender.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                }
                // Converts the stored "yyyy-MM-dd'T'HH:mm:ss" form to "dd/MM/yyyy" before sending.
                if (mPreferencesManager.profileDOB.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                        )
                    )
                }
            }
            jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())

            val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<Map<String, Any>>() {}.type,
            )
            // The same event name is used in both branches. Only the flags and the difference
            // argument tell the payloads apart.
            callFirestore(jsonObject, "F_Res_Time_Review_Booking_Screen")
            mview!!.findViewById<View>(R.id.journeyFooterFareDetails).visibility = View.GONE
        } else {
            var flightBookingCodes = ""
            for (i in resultBean!!.outBoundFlightDetails.indices) {
                if (flightBookingCodes.isNotEmpty()) {
                    flightBookingCodes += ("," + resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum)
                } else {
                    flightBookingCodes = resultBean!!.outBoundFlightDetails[i].airV + "_" +
                            resultBean!!.outBoundFlightDetails[i].fltNum
                }
            }

            // The last argument is the signed change, originalFare - existingPrice. For example,
            // 105.0 - 100.0 gives 5.0, and a drop gives a negative value.
            val jsonObject: JsonObject = tracker.fireBaseReviewScreenEventCalling(
                mPreferencesManager, flightBookingCodes, diffResponseTime,
                totalAmount, srpCouponCode, srpCouponDiscount,
                true, false,
                onlineCheckin, isBrbChecked, mBrbAmount, seatJsonObject!!,
                insuranceDisplay, insuranceAmount, extraServices, addOnsDisplayed,
                addOnsDisplayedTotal,
                addOnsPreselected, originalFare - existingPrice
            )

            jsonObject.addProperty(
                FirebaseConstants.LANGUAGE,
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
            if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
            } else {
                jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            }
            jsonObject.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
            jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            if (mPreferencesManager.userLoginStatus) {
                jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                }
                if (mPreferencesManager.profileDOB.isNotEmpty()) {
                    jsonObject.addProperty(
                        FirebaseConstants.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"
                        )
                    )
                }
            }
            jsonObject.addProperty("source", mPreferencesManager.getNewUtmSource())

            val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<Map<String, Any>>() {}.type,
            )
            callFirestore(jsonObject, "F_Res_Time_Review_Booking_Screen")
            mview!!.findViewById<View>(R.id.journeyFooterFareDetails).visibility = View.VISIBLE
            // Increase or decrease is decided by comparing originalFare with existingPrice, not by
            // the sign of difference.
            if (originalFare > existingPrice) {
                // For Arabic the amount comes before the currency, and displayCurrency is used.
                // Other languages put the currency first.
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_increased_by) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            difference
                        ) + " " + (mPreferencesManager.displayCurrency)
                } else {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_increased_by) + " " + mPreferencesManager.currencyType + " " +
                                AppUtils.decimalFormatAmount(mContext, difference)
                }
                // The old and new prices are reported to getFareRefar whether the fare went up or
                // down.
                flightGoogleTracking!!.getFareRefar(
                    googleAnalyticsTracker,
                    existingPrice,
                    originalFare
                )
            } else {
                // The decrease text shows abs(difference), so a negative difference is shown as a
                // positive amount after "decreased by".
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_decreased_by) + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            abs(difference)
                        ) + " " + (mPreferencesManager.displayCurrency)
                } else {
                    mview!!.findViewById<TextView>(R.id.journeyFooterFareDetails).text =
                        mContext!!.getString(R.string.fare_decreased_by) + " " + mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            abs(difference)
                        )
                }
                flightGoogleTracking!!.getFareRefar(
                    googleAnalyticsTracker,
                    existingPrice,
                    originalFare
                )
            }
        }

    }

    /**
     * Collects the fare with selected extras, sends review-screen events to Firebase, Firestore
     * and WebEngage, then starts PNR creation with the contact details.
     */
    private fun pnrCreationAfterValidation() {
        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        var totalFareAmount = 0.0
        mFlightsBeans?.let { fareValue ->
            fareValue.totalPriceInfoVM?.let {
                totalFareAmount = it.totalAmountwithMarkUp!!
            }
        }
        var outBoundFlightDetails = ""
        // This is the airline code of the first outbound segment, or empty when there are none. It
        // is sent later as the WebEngage AIRLINECODE.
        if (mFlightsBeans!!.outBoundflightDetails.isNotEmpty()) {
            outBoundFlightDetails =
                mFlightsBeans!!.outBoundflightDetails.get(0).airV!!

        }

        // This sits outside the try, so a missing result or price info stops the method before any
        // tracking or booking.
        val totalPriceInfo = resultBean!!.getTotalPriceInfo()!!
        val srpCouponCode = totalPriceInfo.getSrpCoupon()
        var cpnDiscount = 0.0
        if (isCouponApplied) {
            // A coupon matching the result's own SRP coupon (case-insensitive) uses the discount
            // stored on the result. Any other coupon uses couponPrice, which must parse as a
            // number.
            if (srpCouponCode.equals(couponCode, ignoreCase = true)) cpnDiscount =
                resultBean!!.getTotalPriceInfo()!!.getSrpCouponDisc()
            else
                cpnDiscount = couponPrice!!.toDouble()
        }


        pgResponseTime = Date()
        flightGoogleTracking!!.getContactInfoPhone(
            googleAnalyticsTracker,
            "${mPreferencesManager.getOneSignalUUID()}_"
        )
        flightGoogleTracking!!.getContactInfoEmail(
            googleAnalyticsTracker,
            "${mPreferencesManager.getOneSignalUUID()}_"
        )
        visaCheckoutApiCall()

        mPreferencesManager.setMobileNumber(phno)

        flightGoogleTracking!!.getContinueBr(googleAnalyticsTracker)
        flightGoogleTracking!!.getContinueToPaymentOption(
            googleAnalyticsTracker,
            mPreferencesManager
        )
        if (mFlightsBeans == null) {
            return
        }
        supplierId = mFlightsBeans!!.supplierId
        // Requires at least one traveller, taking the first entry's names.
        userName = adultBeanList!![0].firstName.toString() + " " + adultBeanList!![0].lastName.toString()
        isDataModified = true
        // This turns "(+965)" into "+965", so both strings built for PNR creation hold no
        // brackets.
        if (mobileCode!!.contains("(")) {
            mobileCode = mobileCode!!.replace("(", "")
            mobileCode = mobileCode!!.replace(")", "")
        }
        // Seat types are copied from the original adult travellers by index, and only when the
        // adult counts match exactly. With any other count the current seat types are kept.
        val filterOriginalPaxList = ArrayList<AdultBean>()
        originalTravellersist?.let { originalListData ->
            if (originalListData.size > 0) {
                originalTravellersist!!.forEach {
                    if (it.paxType.equals("adult", ignoreCase = true))
                        filterOriginalPaxList.add(it)
                }
                filterOriginalPaxList?.let {
                    if (adultBeanList!!.size == it.size) {
                        for (i in 0 until adultBeanList!!.size) {
                            adultBeanList!![i].seatType = it[i].seatType
                        }
                    }
                }
            }
        }

        // Local running total of the fare with the selected extras; the field itself stays unchanged
        var originalFare = this.originalFare
        // Each extra yields "YES_amount_currency" or "NO_amount_currency" for analytics, and only
        // a YES adds to the local fare. For example, WhatsApp enabled at 0.5 in KWD gives
        // "YES_0.5_KWD" and adds 0.5.
        var whatsAppPrice = ""
        if (whatsappEnabled) {
            originalFare += whatsAppDisplayAmt
            whatsAppPrice = "YES_" + whatsAppDisplayAmt + "_" + mPreferencesManager.displayCurrency
        } else {
            whatsAppPrice = "NO_" + whatsAppDisplayAmt + "_" + mPreferencesManager.displayCurrency
        }
        var brbBackToBackPrice = ""
        if (brbEnableStatus) {
            originalFare += mFlightsBeans!!.displayBgbAmount
            brbBackToBackPrice =
                "YES_" + mFlightsBeans!!.displayBgbAmount + "_" + mPreferencesManager.displayCurrency
        } else
            brbBackToBackPrice =
                "NO_" + mFlightsBeans!!.displayBgbAmount + "_" + mPreferencesManager.displayCurrency
        var onlineCheckInBooking = ""
        if (onlineCheckin) {
            originalFare += mFlightsBeans!!.onlineCheckinAmt
            onlineCheckInBooking =
                "YES_" + mFlightsBeans!!.onlineCheckinAmt + "_" + mPreferencesManager.displayCurrency
        } else
            onlineCheckInBooking =
                "NO_" + mFlightsBeans!!.onlineCheckinAmt + "_" + mPreferencesManager.displayCurrency
        var cancleInsuranceBooking = ""
        if (withCancellationProtection) {
            originalFare += cFarAmount!!
            cancleInsuranceBooking =
                "YES_" + cFarAmount.toString() + "_" + mPreferencesManager.displayCurrency
        } else
            cancleInsuranceBooking =
                "NO_" + cFarAmount.toString() + "_" + mPreferencesManager.displayCurrency
        var TuneInsuranceBooking = ""
        // The Tune insurance choice is read from the Application object, not from a field of this
        // fragment.
        if ((mContext!!.applicationContext as com.app.rehlat.common.ui.Application).tuneInsuranceSelected) {
            originalFare += tuneamount
            TuneInsuranceBooking =
                "YES_" + tuneamount + "_" + mPreferencesManager.displayCurrency
        } else
            TuneInsuranceBooking =
                "NO_" + tuneamount + "_" + mPreferencesManager.displayCurrency

        // The PDG amount raises the fare but produces no YES/NO string.
        if (mPreferencesManager.isPdgAdded) {
            originalFare = originalFare + mFlightsBeans!!.pdgAmount
        }

        // Unlike the extras above, this is a bare "NO" when both amounts are zero. It uses
        // currencyType rather than displayCurrency, so onward 3.0 with return 2.0 gives
        // "YES_5.0_<currencyType>".
        var additionalBaggageBooking = "NO"
        if (onwardAddBaggageAmt != 0.0 || returnAddBaggageAmt != 0.0) {
            additionalBaggageBooking =
                "YES_" + (onwardAddBaggageAmt + returnAddBaggageAmt) + "_" + mPreferencesManager.currencyType
        }
        // Every analytics step below runs inside this try. A failure anywhere, such as a null
        // totalPrice or an unparsable stored search, is only printed, and the PNR creation after
        // the block still runs.
        try {
            var airlineCodesList = ""
            // This gives comma-joined "airV_fltNum" pairs for every outbound segment, such as
            // "KU_101,KU_102". An empty segment list gives an empty string.
            for (flightDetailsData in resultBean!!.getOutBoundFlightDetails()) {
                if (airlineCodesList.isNotEmpty())
                    airlineCodesList = (airlineCodesList + "," + (flightDetailsData.airV
                            + "_" + (flightDetailsData.fltNum))
                            )
                else
                    airlineCodesList = (flightDetailsData.airV
                            + "_" + (flightDetailsData.fltNum))
            }
            val tripProvider = "${resultBean!!.getOutBoundFlightDetails()
                    .get(0).airV!!} ${resultBean?.getOutBoundFlightDetails()
                ?.get(0)?.fltNum}"
            val jsonObject = firebaseAnalyticsTracker.firebaseSinglePaxReviewBooking(
                mPreferencesManager,
                adultPax!!,
                airlineCodesList,
                couponCode,
                cpnDiscount,
                srpCouponCode,
                whatsAppPrice,
                brbBackToBackPrice,
                TuneInsuranceBooking,
                cancleInsuranceBooking,
                onlineCheckInBooking,
                diffSec.toInt(),
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp,
                originalFare,
                resultBean!!,
                additionalBaggageBooking, addonsSelected, addonsUnchecked,
                addOnsSelectedTotal, mobileCode + phno
            )
            // The tracker's JSON is reparsed into a Gson object so the shared device and user
            // fields can be added to it.
            val gsonObj = JsonParser().parse(jsonObject.toString()).asJsonObject
            gsonObj.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
            gsonObj.addProperty(
                FirebaseConstants.DOMAIN,
                mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(
                FirebaseConstants.CURRENCY,
                mPreferencesManager.currencyType.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            gsonObj.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
            gsonObj.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

            // The UUID falls back to the Google ad id when the OneSignal id is null or empty.
            if (mPreferencesManager.oneSignalUUID != null) {
                if (mPreferencesManager.oneSignalUUID.length > 0)
                    gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.oneSignalUUID)
                else
                    gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            } else
                gsonObj.addProperty(FirebaseConstants.UUID, mPreferencesManager.googleAdId)
            gsonObj.addProperty(
                FirebaseConstants.USER_TYPE,
                if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT)
            )
            gsonObj.addProperty(FirebaseConstants.CLIENT, "android")
            gsonObj.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            if (mPreferencesManager.userLoginStatus) {
                gsonObj.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.profileUserMail)
                gsonObj.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT)
                )
                // Profile phone numbers are sent with digits only, without '+', '(' or ')'.
                gsonObj.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "")
                        .replace(")", "")
                )
                if (mPreferencesManager.profileGender.isNotEmpty())
                    gsonObj.addProperty(
                        FirebaseConstants.GENDER,
                        mPreferencesManager.profileGender.lowercase(Locale.ROOT)
                    )
                // The stored DOB in "yyyy-MM-dd'T'HH:mm:ss" form is sent as "dd/MM/yyyy".
                if (mPreferencesManager.profileDOB.isNotEmpty())
                    gsonObj.addProperty(
                        FirebaseConstants.DOB,
                        Constants.formatDate(
                            mPreferencesManager.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                        )
                    )
            }

            gsonObj.addProperty("source", mPreferencesManager.newUtmSource)

            val map: Map<String, String> =
                Gson().fromJson(gsonObj, object : TypeToken<Map<String?, String?>?>() {}.type)

            callFirestore(gsonObj, "F_Review_Travellers_Screen")

            val rootObj = JsonObject()
            rootObj.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
            rootObj.addProperty("Tool", "Firebase")
            rootObj.addProperty("EventName", "F_Review_Travellers_Screen")
            rootObj.addProperty("CreatedBy", "Android")
            // Attributes carries the tracker's original JSON, not gsonObj, so none of the
            // language, domain, device or user fields added above appear here.
            rootObj.addProperty("Attributes", jsonObject.toString())

            val isUserLoggedIn = mPreferencesManager != null && mPreferencesManager.userLoginStatus
            val isEconomyOrBusiness = mPreferencesManager.classType.equals("y", ignoreCase = true) ||
                    mPreferencesManager.classType.equals("c", ignoreCase = true)
            val isFirstClass = mPreferencesManager.classType.equals("f", ignoreCase = true)
            if (mPreferencesManager.tripType.equals("oneway", ignoreCase = true)) {
                val departureDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
            } else {
                val departureDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.onwardDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
                val arrivalDate: String = Constants.getParseFormattoString(
                    mPreferencesManager.returnDateWebEngage, "yyyy-MM-dd", Constants.DOBFORMAT1
                )
            }

            val searchObject =
                Gson().fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
            val adults: Int = searchObject.getAdults()
            val children: Int = searchObject.getChildren()
            val infant: Int = searchObject.getInfant()
            val totalPAX = adults + children + infant

            val wEngage = WebEngage.get().analytics();
            val attributes: MutableMap<String, Any> = HashMap()
            // This throws if totalPrice is null or not numeric. The outer catch then skips the
            // whole WebEngage event.
            attributes[FlightCart1.PRICE] = totalPrice!!.toDouble()
            attributes[FlightCart1.AIRLINENAME] = mPreferencesManager.getAirlineNameEn()
            attributes[FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType
            attributes[FlightCart1.FROM_CITY_CODE] =
                mPreferencesManager.getDepAirportCode()
            attributes[FlightCart1.TO_CITY_CODE] =
                mPreferencesManager.getArrAirportCode()
            attributes[FlightCart1.FROM_CITY_NAME] = mPreferencesManager.getDepCityName()
            attributes[FlightCart1.TO_CITY_NAME] = mPreferencesManager.getArrCityName()
            attributes[FlightCart1.TOT_PAX] = totalPAX
            attributes[FlightCart1.CLASS] =
                mPreferencesManager.getClassType().uppercase(Locale.ENGLISH)

            attributes[FlightCart1.ADULT] = searchObject.adults
            attributes[FlightCart1.CHILDREN] = searchObject.children
            attributes[FlightCart1.INFANT] = searchObject.infant
            attributes[FlightCart1.TRIPTYPE] = mPreferencesManager.getTripType()
            attributes[FlightCart1.LANGUAGE] = LocaleHelper.getLanguage(mContext)


            val onwardDateWebEngage = mPreferencesManager.getOnwardDateWebEngage()

            // The end time of the last outbound segment, whatever the trip type.
            val returnDate =
                mFlightsBeans!!.outBoundflightDetails.get(mFlightsBeans!!.outBoundflightDetails.size - 1).endDt

            attributes[SearchFlight.RETURN_DATE] = returnDate.toString()


            // The 'Z' is quoted, so it is matched as a literal and the date is read in the
            // device's default time zone, not UTC. A parse failure skips START_DATE, Domain and
            // SEARCHDATE, but the event is still tracked.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            try {
                val date = format.parse("$onwardDateWebEngage"+"T"+"00:00:00"+"Z");
                attributes[SearchFlight.START_DATE] = date

                attributes["Domain"] =
                    mPreferencesManager.userSelectedDomainName.uppercase(Locale.ENGLISH)

                attributes[SearchFlight.SEARCHDATE] = Date()
            } catch (e: ParseException) {
                e.printStackTrace();
            }
            (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).getResultBean()

            attributes[SelectedFlight.AIRLINECODE] = outBoundFlightDetails
            attributes[SelectedFlight.ROUTING_TYPE] = webEngStopType
            attributes[SelectedFlight.AIRLINE_TPYE] = mPreferencesManager.getAirlineNameEn()
            // The number saved earlier from phno is sent here stripped of brackets and '+'.
            attributes[FlightCart2.BOOKINGPHONENUMBER] =
                mPreferencesManager.mobileNumber.replace("(", "").replace(")", "")
                    .replace("+", "")
            attributes[FlightCart2.ISONLINECHECKIN] = onlineCheckin.toString()

            // Nationality is sent only when the Application holds one.
            if ((mContext!!.applicationContext as com.app.rehlat.common.ui.Application).userNationality != null) {
                attributes[FlightCart2.Nationality] =
                    (mContext!!.applicationContext as com.app.rehlat.common.ui.Application).userNationality
            }
            wEngage.track(WebEngageConstantKeys.GeneralKeys.FLIGHTREVIEWTRAVELLER, attributes);


        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This always runs when the method gets this far, whether or not the analytics above
        // succeeded. The phone number is passed twice: joined ("+965" and "12345678" give
        // "+96512345678") and colon-separated ("+965:12345678").
        PnrCreationAsync(
            mFlightsBeans!!,
            "${mobileCode}${phno}",
            "${mobileCode}:${phno}",
            emailAddress1
        ).execute()

    }

    // Handles a sold-out fare: reloads the results when the session expired or after repeated
    // sold-outs, otherwise offers alternatives or goes back with a message.
    private fun showSoldOutUi() {
        // Stored before any branch, so the sold-out key is saved whether the results reload or
        // not.
        mPreferencesManager.selectedFlightKey = resultBean!!.getUniqueKey()
        if (AppUtil.isFlightSrpSessionExpired(mPreferencesManager)) {
            reloadSrp()
        } else {
            // Third strike rule: counts 0 and 1 are incremented and offered alternatives, and once
            // the count reaches 2 every later sold-out reloads the results. The counter is never
            // reset here.
            if (mPreferencesManager.flightFareQuoteSoldoutCount >= 2) {
                reloadSrp()
            } else {
                mPreferencesManager.flightFareQuoteSoldoutCount =
                    mPreferencesManager.flightFareQuoteSoldoutCount + 1
                if (!comingFromSplitView) {
                    val soldOutBackUpList =
                        (mContext!!.applicationContext as Application).getSoldOutBackUpList()
                    // Builds a new list without the sold-out fare and replaces the shared backup
                    // list, so the alternatives can no longer include it.
                    val list: ArrayList<Result> = ArrayList()
                    for (result in soldOutBackUpList) {
                        if (result.getUniqueKey() != resultBean!!.getUniqueKey()) list.add(result)
                    }
                    (mContext!!.applicationContext as Application).soldOutBackUpList = list
                    FlightSoldOutDialog(
                        mContext!!, mActivity!!,
                        remoteConfigEarnKarmValue, childFragmentManager
                    )
                } else {
                    val message = mContext!!.getString(R.string.flight_is_completly_booked)
                    // Turns the first outbound departure from "yyyy-MM-dd'T'HH:mm:ss" into a short
                    // "dd MMM" label that fills the {date} placeholder.
                    var formattedDate: String = Constants.getParseFormattoStringLocale(
                        (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).getDeptDateTime(),
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "dd MMM"
                    )

                    if (searchObject.tripType.equals(mContext!!.getString(R.string.return_date), true)) {
                        // If there are no inbound details, the date is empty and the text ends in
                        // a bare " - ".
                        val date: String = if (resultBean?.inBoundFlightDetails?.isNotEmpty() == true)
                            Constants.getParseFormattoStringLocale(
                                (resultBean!!.inBoundFlightDetails[0] as OutBoundFlightDetailBean).getDeptDateTime(),
                                "yyyy-MM-dd'T'HH:mm:ss",
                                "dd MMM"
                            )
                        else ""
                        formattedDate = formattedDate + " - " + date
                    }

                    Toast.makeText(
                        mContext,
                        message.replace("{date}", formattedDate),
                        Toast.LENGTH_LONG
                    ).show()
                    // Leaves the review screen because the selected fare can no longer be booked.
                    mActivity!!.onBackPressed()
                }
            }

        }
    }

    /**
     * Checks the entered details; for several passengers it opens the traveller step,
     * for a single passenger it goes on to PNR creation. Otherwise it scrolls to the
     * section that still needs input.
     */
    private fun validationForFilledOrNot() {
        // Runs before isMobileEntered and isEmailEntered are read below, so the flag checks see
        // the state it leaves.
        checkValidity()
        // Multi-passenger path. Both contact fields must be filled to move on to the traveller
        // step. Otherwise the view scrolls to the contact section.
        if (!AppUtils.isSinglePax(mContext, mPreferencesManager)) {
            if (isMobileEntered && isEmailEntered) {
                // A checked online check-in adds "olc" and its amount to the selection. When "olc"
                // was shown but left unchecked, it is reported as unchecked instead. mFlightsBeans
                // must be non-null here.
                if (onlineCheckin) {
                    addonsSelected.add("olc")
                    addOnsSelectedTotal += mFlightsBeans!!.onlineCheckinAmt
                } else if (addOnsDisplayed.contains("olc")) {
                    addonsUnchecked.add("olc")
                }
                val selected = CreateAddons()

                val travellerBundle = Bundle()
                travellerBundle.putSerializable("fateQuoteObject", mFlightsBeans)
                travellerBundle.putBoolean("passportStatus", isPassportStatus)
                travellerBundle.putSerializable("addOns", selected)
                travellerBundle.putBoolean("iswithids", isWithIDs)
                travellerBundle.putString("docType", docType)
                // Kotlin's toString() on a null JSONObject gives the text "null", so the traveller
                // step receives that string rather than null when no seat JSON exists.
                travellerBundle.putString("seatjson", seatJsonObject.toString())
                travellerBundle.putString("email_address", emailAddress1)
                travellerBundle.putString("additionalBaggage", additionalBg)
                travellerBundle.putBoolean("isbankoffer", isBankOfferAvail)
                travellerBundle.putBoolean("comingfromsplitview", comingFromSplitView)

                /*Firebase*/
                val bundle = Bundle()
                bundle.putString("Sector", searchObject.from + "_" + searchObject.to)
                bundle.putString("country_code", selected.getCode())
                bundle.putInt(
                    "Number_of_Passengers", searchObject.adults + searchObject.infant +
                            searchObject.children
                )
                // Joins the selected add-ons with commas, e.g. ["a", "b"] gives "a,b". An empty
                // list gives "".
                var addonsSelectedFinal = ""
                if (addonsSelected!!.size != 0) {
                    for (i in addonsSelected!!.indices) {
                        if (i == 0) {
                            addonsSelectedFinal = addonsSelected!![i]
                        } else {
                            addonsSelectedFinal = "$addonsSelectedFinal,${addonsSelected!![i]}"
                        }
                    }
                }
                // Same joining for unchecked add-ons; an empty list gives "".
                var addonsUnSelectedFinal = ""
                if (addonsUnchecked!!.size != 0) {
                    for (i in addonsUnchecked!!.indices) {
                        if (i == 0) {
                            addonsUnSelectedFinal = addonsUnchecked!![i]
                        } else {
                            addonsUnSelectedFinal = "$addonsUnSelectedFinal,${addonsUnchecked!![i]}"
                        }
                    }
                }
                bundle.putString("addons_selected", addonsSelectedFinal)
                bundle.putString("addons_unchecked", addonsUnSelectedFinal)
                bundle.putDouble(
                    "selected_addons_price",
                    AppUtils.decimalAmountWithTwoDigits(addOnsSelectedTotal)
                )
                val resultBean = resultBean
                // resultBean must be set before this step, or the !! throws.
                val outBoundFlightDetails = resultBean!!.outBoundFlightDetails
                var flightSelected = ""
                // Builds airV_fltNum per outbound segment, comma-separated, e.g. two segments give
                // "XX_12,YY_34". Only the first segment asserts airV non-null; a later null airV
                // appears as "null".
                for (outBoundFlightDetailBean in outBoundFlightDetails) {
                    if(flightSelected.isNotEmpty()){
                        flightSelected = flightSelected+ ","+outBoundFlightDetailBean.airV + "_" + outBoundFlightDetailBean.fltNum
                    }else {
                        flightSelected = outBoundFlightDetailBean.airV!!+"_"+outBoundFlightDetailBean.fltNum
                    }
                }

                bundle.putString("Trip_Type" , searchObject.tripType)
                bundle.putString("Flight_Selected", flightSelected)
                val tracker = FireBaseAnalyticsTracker(mActivity!!)
                tracker.firebaseMultipaxReview(bundle)

                val jsonObject = JSONObject()
                // Copies every bundle entry into JSON. A JSONException drops only that key and the
                // loop goes on.
                for (key in bundle.keySet()) {
                    try {
                        jsonObject.put("" + key + "", JSONObject.wrap(bundle[key]))
                    } catch (e: JSONException) {
                    }
                }
                // Re-parsed into a Gson object so the shared event properties can be added before
                // sending to Firestore.
                val gsonObject = JsonParser().parse(jsonObject.toString()).asJsonObject
                gsonObject.addProperty(FirebaseConstants.LANGUAGE,  LocaleHelper.getLanguage(mContext).toLowerCase(
                    Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.DOMAIN, mPreferencesManager.userSelectedDomainName.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
                gsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
                gsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
                // The UUID falls back to googleAdId when the OneSignal id is null or empty.
                if(mPreferencesManager.oneSignalUUID!=null && mPreferencesManager.oneSignalUUID.length > 0){
                    gsonObject.addProperty(FirebaseConstants.UUID,mPreferencesManager.oneSignalUUID)
                }else{
                    gsonObject.addProperty(FirebaseConstants.UUID,mPreferencesManager.googleAdId)
                }

                gsonObject.addProperty(FirebaseConstants.USER_TYPE ,if (mPreferencesManager.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(Locale.ROOT) else  FirebaseConstants.GUEST.toLowerCase(Locale.ROOT))
                gsonObject.addProperty(FirebaseConstants.CLIENT, "android")
                // Date().time is epoch milliseconds, so the value does not depend on the device
                // time zone.
                gsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time) // utc time
                // Profile fields are sent only for logged-in users. Gender and date of birth are
                // sent only when non-empty.
                if(mPreferencesManager.userLoginStatus){
                    gsonObject.addProperty(FirebaseConstants.EMAIL_ID,mPreferencesManager.profileUserMail)
                    gsonObject.addProperty(FirebaseConstants.FIRST_NAME,mPreferencesManager.profileUserFirstName.toLowerCase(Locale.ROOT))
                    // Strips "+", "(" and ")", e.g. "+(965)1234" becomes "9651234". Spaces and
                    // dashes are kept.
                    gsonObject.addProperty(FirebaseConstants.PHONE_NUMBER,mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "").replace(")", ""))
                    if(mPreferencesManager.profileGender.length > 0) {
                        gsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager.profileGender.toLowerCase(Locale.ROOT))
                    }

                    if(mPreferencesManager.profileDOB.length > 0) {
                        // Reformats, e.g. "1990-05-01T00:00:00" becomes "01/05/1990".
                        gsonObject.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.profileDOB,"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"))
                    }

                }

                gsonObject.addProperty("source",mPreferencesManager.newUtmSource )
                val firebaseMap: Map<String, Any> = Gson().fromJson(gsonObject, object : TypeToken<Map<String, Any>>() {}.type)
                callFirestore(gsonObject ,"F_Review_Screen")
                // The fare quote is stored as JSON in preferences before the traveller step is
                // opened.
                mPreferencesManager.setFareQuoteFlightSpecificBean(Gson().toJson(mFlightsBeans))
                val application = mContext!!.applicationContext as Application
                application.setFlightAddinalBaggage(addinalBaggage)
                val application1 = mContext!!.applicationContext as Application
                application1.setFlightAddinalBaggagePrice(addinalBaggagePrice)
                (mActivity as SinglePaxSrpScreenActivity).setTravellerFragment(travellerBundle)
                // Returning here skips the scroll-to-contact fallback below.
                return
            }
            // Reached only when contact details are incomplete. The offer click is reset so it
            // must be clicked again.
            isOfferClicked = false
            val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
            view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
        } else if (isValidDetails()) {
            checkValidity()
            // When passport data is required, continueClick() must pass before contact details are
            // checked. Failure scrolls to and expands the passport section.
            if (isPassportStatus) {
                if (continueClick()) {
                    if (isMobileEntered && isEmailEntered) {
                        // The list is rebuilt on each pass and holds only adultPax, seated
                        // "Aisle". adultPax must be non-null here.
                        adultBeanList = ArrayList()
                        adultPax!!.seatType = "Aisle"
                        adultBeanList!!.add(adultPax!!)
                        val application = mContext!!.applicationContext as Application
                        application.userNationality = adultPax!!.nationality
                        pnrCreationAfterValidation()
                    } else {
                        isOfferClicked = false
                        val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                        view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
                    }
                } else {
                    val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                    view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_passport).top)
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport_details).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_arrow)
                        .setImageResource(R.drawable.refer_up_arrow)
                }
            } else if (isMobileEntered && isEmailEntered) {
                adultBeanList = ArrayList()
                adultPax!!.seatType = "Aisle"
                adultBeanList!!.add(adultPax!!)
                val application = mContext!!.applicationContext as Application
                application.userNationality = adultPax!!.nationality
                pnrCreationAfterValidation()
            } else {
                isOfferClicked = false
                val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
                view.smoothScrollTo(0, mview!!.findViewById<RelativeLayout>(R.id.rl_contact_details).top)
            }
        } else {
            val view: NestedScrollView = mview!!.findViewById<ScrollViewExt>(R.id.nsv)
            view.smoothScrollTo(0, mview!!.findViewById<LinearLayout>(R.id.ll_add_traveller).top)
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport_details).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatImageView>(R.id.iv_arrow)
                .setImageResource(R.drawable.refer_up_arrow)
        }
    }


    /**
     * Single-select: every addon flag and selection is cleared before the tapped addon's codes are
     * applied, so flags from a previously chosen addon never linger. Codes not listed below are
     * ignored.
     */
    override fun onAddonClick(addonsDataItem: AddonsDataItem) {
        mPreferencesManager!!.isPdgAdded = false
        mPreferencesManager!!.isKpAdded = false
        mPreferencesManager!!.setIS_noshow_ADDED(false)
        mPreferencesManager!!.isftAdded = false
        (mContext!!.applicationContext as Application).tuneInsuranceSelected = false
        withCancellationProtection = false
        for(item in addonFare!!.addonsData){
            item.isSelected = false
        }

        for(item in addonFare!!.addonsData){
            // Matching is by English title, so every item sharing that title becomes selected.
            if(item.addonTitleEn == addonsDataItem.addonTitleEn)
                item.isSelected = true
        }

        addonsAdapter?.notifyDataSetChanged() // reset addonss
        for(i in addonsDataItem.addonsInfo){
            when(i){
                "erm" -> {
                    mPreferencesManager!!.isKpAdded = true
                }
                "mf" -> {
                    mPreferencesManager!!.setIS_noshow_ADDED(true)
                }
                "pds" -> {
                    mPreferencesManager!!.isPdgAdded = true
                }
                "cfar" -> {
                    withCancellationProtection = true
                }
                "ti" -> {
                    (mContext!!.applicationContext as Application).tuneInsuranceSelected = true
                }
                "ft" -> {
                    mPreferencesManager!!.isftAdded = true
                }
            }
        }
        // Rerun after the flags change so passport status and prices use the new addon choice.
        settingPassportDetailsStatusType(mFlightsBeans!!)
        setPrices()
    }

    /**
     * The merged list replaces the empty one. An empty list skips expansion and passport status.
     */
    private fun settingTravellersList() {
        travellersList = ArrayList()
        travellersList = convertingAllIntoSameList()
        if (travellersList != null) {
            if (travellersList!!.size > 0) {
                // With 1 to 3 travellers the first one opens expanded; with 4 or more, all start
                // collapsed.
                if (travellersList!!.size < 4) {
                    travellersList!![0].isExpanded = true
                }
                var layoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

                if (mFlightsBeans != null) {

                    settingPassportDetailsStatusType(mFlightsBeans!!)
                }
            }
        }
    }


    /**
     * Returns all coupon and bank-offer fields to their defaults ("0" price, empty bank code)
     * before prices and the convenience fee are recomputed, so neither includes a discount.
     */
    private fun couponCodeCancel() {
        flightCouponCodeJsonObject = null
        couponPrice = "0"
        bankOfferCouponCode = ""
        couponCode = null
        couponStatus = false
        bankOfferCouponMsg = null
        bankOfferCouponAmount = 0.0
        bankOfferBinSeries = null
        bankOfferCouponCurrency = null
        isBankOfferAvail = false
        isCouponApplied = false

        if(mPreferencesManager!!.isPdgAdded){
            setPrices()
        }else{
            setPrices()

        }

        // Runs after setPrices, once coupon state is already cleared.
        getConvieniencFee()


        flightCouponCodeJsonObject = null
        // Swaps the offers panel back from the applied view to the default one.
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.VISIBLE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.GONE
    }

    /**
     * Exceptions from building or sending the request are printed and swallowed, so a failed
     * attempt leaves coupon state unchanged.
     */
    private fun couponCodeValidationPass(couponCode: String) {
        AppUtils.hideKeyboard(mActivity)

        try {
            applyCouponCode(prepareCouponCodeJsonObject(couponCode), couponCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches send the same encrypted request. A code equal to dealFlightCouponCode
     * (case-insensitive) only shows the progress layout and skips displayProgressDailog. When
     * offline, a network dialog is shown and nothing is sent.
     */
    private fun applyCouponCode(pnrJsonObject: JSONObject, couponCode: String) {
        if (couponCode.equals(mPreferencesManager!!.dealFlightCouponCode, ignoreCase = true)) {
            if (AppUtils.isOnline(mContext!!)) {
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                    View.VISIBLE
                // The callback is assigned before posting so the coupon response reaches
                // httpCouponCallBack.
                mCallBackItem!!.httpCouponRequestCallBack = httpCouponCallBack
                val TAG = getString(R.string.api_checkcoupon)
                // The request JSON is encrypted with secretKey and sent as the single "key" field,
                // together with the encryption version number.
                val encodedPayload = CryptoHelper.encrypt(pnrJsonObject.toString(), secretKey)
                val requestObject = JSONObject()
                requestObject.put("key", encodedPayload)
                mHttpConnectionManager!!.postCouponReuest(
                    mCallBackItem!!.httpCouponRequestCallBack, requestObject,
                    TAG,
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    ConfigUtils.getEncryptionVersionNumber(mContext))
            } else {
                val mNetworkDialogView = AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
                val ok = mNetworkDialogView.findViewById<TextView>(R.id.okBtn)
                ok.setOnClickListener { mNetworkDialogView.dismiss() }
            }
        } else {
            if (AppUtils.isOnline(mContext!!)) {
                AppUtils.displayProgressDailog(
                    mActivity,
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                )
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                    View.VISIBLE
                mCallBackItem!!.httpCouponRequestCallBack = httpCouponCallBack
                val TAG = getString(R.string.api_checkcoupon)
                val encodedPayload = CryptoHelper.encrypt(pnrJsonObject.toString(), secretKey)
                val requestObject = JSONObject()
                requestObject.put("key", encodedPayload)
                mHttpConnectionManager!!.postCouponReuest(
                    mCallBackItem!!.httpCouponRequestCallBack, requestObject,
                    TAG,
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    ConfigUtils.getEncryptionVersionNumber(mContext))
            } else {
                val mNetworkDialogView = AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
                val ok = mNetworkDialogView.findViewById<TextView>(R.id.okBtn)
                ok.setOnClickListener { mNetworkDialogView.dismiss() }
            }
        }
    }

    private fun configureWebEngageCouponStatus(couponStatus: String) {
        val we = WebEngage.get()
        val analytics = we.analytics()
        val user: MutableMap<String, Any> = HashMap()
        // A missing code is sent as the text "null", since toString on a null String gives that.
        user[WebEngageConstantKeys.CouponStatus.COUPONCODE] = couponCode.toString()
        user[WebEngageConstantKeys.CouponStatus.SEARCHDATE] = Date()
        user[WebEngageConstantKeys.CouponStatus.COUPONSTATUS] = couponStatus
        analytics.track(WebEngageConstantKeys.CouponStatus.COUPONSTATUSEVENT, user)
    }

    /**
     * Chooses the Arabic or English failure text by locale. If that field is null or empty, it
     * falls back to COUPON_VALID_MESSAGE. getString throws JSONException when the fallback key is
     * absent.
     */
    private fun couponFailed(jsonObject: JSONObject) {
        configureWebEngageCouponStatus("Invalid")
        isCouponApplied = false
        flightCouponCodeJsonObject = null
        if (progress_offer != null) {
            progress_offer!!.visibility = View.GONE
        }
        var failedmessage: String? = null
        // couponsList is empty until the coupon list has loaded; then nothing is cleared.
        if (couponsList.size > 0) {
            couponsList.forEach { it.selectedStatus = false }
        }


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_AR)
            ) {
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_AR)
                if (!failedmessage.isNullOrEmpty()) {
                    et_error.error = failedmessage
                } else {
                    failedmessage =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                    et_error.error =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                }
            } else {
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                et_error.error =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            }
        } else {
            if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_EN)) {
                // failure message from the English field
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONFAILMESSAGE_EN)
                if (!failedmessage.isNullOrEmpty()) {
                    et_error.error = failedmessage
                } else {
                    failedmessage =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                    et_error.error =
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                }
            } else {
                // fall back to the coupon valid message
                failedmessage =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
                et_error.error =
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            }
        }
        // Shows the same text that was set on et_error.
        Toast.makeText(mContext!!, failedmessage, Toast.LENGTH_LONG).show()
        // Label format is "<oneSignalUUID>_Fail_<couponCode>_<message>", e.g.
        // "u1_Fail_SAVE10_Expired". When the message is null the trailing underscore stays:
        // "u1_Fail_SAVE10_".
        val labelBuilder = StringBuilder()
        labelBuilder.append(mPreferencesManager!!.oneSignalUUID)
        labelBuilder.append("_")
        labelBuilder.append("Fail")
        labelBuilder.append("_")
        labelBuilder.append(couponCode)
        labelBuilder.append("_")
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)) {
            labelBuilder.append(
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPON_VALID_MESSAGE)
            )
        }
        flightGoogleTracking!!.getCouponCodeDetails(
            googleAnalyticsTracker,
            labelBuilder.toString()
        )
    }

    /**
     * Builds the coupon request body. Any exception stops filling and is only printed, so the
     * caller gets whatever keys were added up to that point rather than an error.
     */
    private fun prepareCouponCodeJsonObject(couponCodeStr: String): JSONObject {
        val mJsonObject = JSONObject()
        try {
            val requestKeys = FlightsApiConstants.ApplyCouponKeys
            mJsonObject.put(requestKeys.COUPONCODE, couponCodeStr)
            mFlightsBeans?.let {
                // A null flightDetails throws here. The catch below then returns an object holding
                // only the coupon code.
                if (it.flightDetails?.size!! > 0) {
                    // The airline code comes from the first flight entry only, and the key is left
                    // out when that code is null.
                    if (it.flightDetails?.get(0)?.airV != null) {
                        mJsonObject.put(requestKeys.AIRLINECOE, it.flightDetails?.get(0)?.airV)
                    }
                }
            }
            mJsonObject.put(requestKeys.FROMCITY, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(requestKeys.TOCITY, mPreferencesManager.getArrAirportCode())
            val mGson = Gson()
            val mSearchObject1: SearchObject =
                mGson.fromJson(mPreferencesManager.getSearchObject(), SearchObject::class.java)
            // Passenger count is the sum from the stored search: 2 adults, 1 child and 1 infant
            // give 4.
            val paxCount =
                mSearchObject1.adults + mSearchObject1.children + mSearchObject1.infant
            mJsonObject.put(requestKeys.TOTALPAX, paxCount)
            mJsonObject.put(
                requestKeys.TOTALPRICEINFO,
                JSONObject(mGson.toJson(mFlightsBeans!!.totalPriceInfoVM))
            )
            mJsonObject.put(requestKeys.SUPPLIERID, mFlightsBeans!!.supplierId)
            mJsonObject.put(requestKeys.EMAIL, emailAddress1)
            mJsonObject.put(requestKeys.CLIENTCODE, "MOBAPP")
            mJsonObject.put(requestKeys.FROMAIRPORTCODE, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(requestKeys.TOAIRPORTCODE, mPreferencesManager.getArrAirportCode())
            mJsonObject.put(requestKeys.TRIPTYPE, mFlightsBeans!!.tripType)
            mJsonObject.put(
                requestKeys.CURRENCYCODE,
                mFlightsBeans!!.totalPriceInfoVM!!.effectiveCurrency
            )
            mJsonObject.put(requestKeys.LOGINEMAIL, mPreferencesManager.getProfileUserMail())
            val resultObject = FlightsApiConstants.CreatePnrKeys
            // JSONObject.NULL keeps the key present with a JSON null. Putting a Kotlin null would
            // remove the key instead.
            mJsonObject.put(resultObject.FLIGHT_WALLET, JSONObject.NULL)
            mJsonObject.put(
                requestKeys.CURRENCYCODE,
                mFlightsBeans!!.totalPriceInfoVM!!.effectiveCurrency
            )
            mJsonObject.put(FlightsApiConstants.TOKENID, ConfigUtils.getTokenId(mContext))
            val keys = FlightsApiConstants.FlightWalletKeys
            mJsonObject.put(keys.FROMCITY, mFlightsBeans!!.fromCity)
            mJsonObject.put(keys.TOCITY, mFlightsBeans!!.toCity)
            mJsonObject.put(keys.FROMAIRPORTCODE, mPreferencesManager.getDepAirportCode())
            mJsonObject.put(keys.TOAIRPORTCODE, mPreferencesManager.getArrAirportCode())
            mJsonObject.put(keys.DEPARTDATE, mFlightsBeans!!.deDate)
            // A one-way trip sends the departure date again as the return date. Other trip types
            // convert the stored return date from yyyyMMdd into the yyyy-MM-dd'T'HH:mm:ss form.
            if (mFlightsBeans!!.tripType.equals("oneway", ignoreCase = true)) {
                mJsonObject.put(keys.RETURNDATE, mFlightsBeans!!.deDate)
            } else {
                val rtrnDateString = Constants.getEngRequiredTimeFormat(
                    mPreferencesManager.getRetDate(),
                    "yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ss"
                )
                mJsonObject.put(keys.RETURNDATE, rtrnDateString)
            }
            mJsonObject.put(keys.BOOKINGCLASS, bicStr)
            mJsonObject.put(keys.TRIPTYPE, mFlightsBeans!!.tripType)
            mJsonObject.put(keys.ISNEWAPP, true)
            // The UUID key is written only when uuid is non-null. Its value is read from
            // preferences.
            uuid?.let {
                mJsonObject.put(resultObject.UUID, mPreferencesManager.getOneSignalUUID())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mJsonObject
    }

    /**
     * Each read of this property creates a new listener. On success it shows the applied-offer row
     * with the formatted amount and code, and hides the default row.
     */
    private val couponApplyCallbackListener: CallBackUtils.CouponCallbackListener
        get() = CallBackUtils.CouponCallbackListener { couponBean: CouponsBean, _ ->
            couponCodeCancel()
            mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text =
                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    mContext,
                    couponBean.amount
                ) + " " + mPreferencesManager.getDisplayCurrency()
            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = (View.VISIBLE)
            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = (View.GONE)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text =
                couponBean.couponCode
            // Validation runs 500 ms later on the looper of the thread that builds the Handler. It
            // only runs for a coupon named "srpcoupon" (any case) or once an email has been
            // entered.
            Handler().postDelayed({
                if (couponBean.couponName.equals(
                        "srpcoupon",
                        ignoreCase = true
                    ) || isEmailEntered
                ) {
                    couponCodeValidationPass(couponBean.couponCode!!)
                }
            }, 500)
        }

    /**
     * Returns the same adult objects, relabelled in place by position. Index 0 becomes "Adult 1".
     * An entry that throws is skipped without shifting the numbers of the later ones.
     */
    private fun convertingAllIntoSameList(): MutableList<AdultBean> {
        val adultBeans: MutableList<AdultBean> =
            ArrayList()
        if (adultBeanList != null && adultBeanList?.size!! > 0) {
            for (i in adultBeanList!!.indices) {
                try {
                    val mAdult = adultBeanList!![i]
                    mAdult.seatType = mAdult.seatType
                    mAdult.titleBean = "Adult " + (i + 1)
                    mAdult.arTitleBean =
                        mContext!!.getString(R.string.adult) + " " + AppUtils.formatNumber((i + 1))
                    adultBeans.add(mAdult)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return adultBeans
    }

    @SuppressLint("DefaultLocale")
    fun convertingTravellersIntoSpecificTraveller(
        isToSaveApp: Boolean
    ) {
        // The list is replaced on every call, so repeated calls do not pile up travellers. A null
        // travellersList leaves it empty.
        adultBeanList = ArrayList()
        if (travellersList != null) {
            for (mTraveller in travellersList!!) {
                // Each traveller is sorted by title prefix, lower-cased with the default locale. A
                // null titleBean throws here, outside any catch. Titles starting with none of the
                // three prefixes are ignored.
                if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("adult")) {
                    adultBeanList?.add(mTraveller)
                } else if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("child")) {
                    val mChild = ChildBean()
                    mChild.seatType = mTraveller.seatType
                    mChild.jsonObject = mTraveller.jsonObject
                    mChild.sno = mTraveller.sno
                    mChild.firstName = mTraveller.firstName
                    mChild.middleName = mTraveller.middleName
                    mChild.lastName = mTraveller.lastName
                    mChild.gender = mTraveller.gender
                    mChild.nationality = mTraveller.nationality
                    mChild.nationalityID = mTraveller.nationalityID
                    mChild.passport = mTraveller.passport
                    mChild.passportIssuingCountry = mTraveller.passportIssuingCountry
                    mChild.passportIssuingCountryID = mTraveller.passportIssuingCountryID
                    mChild.passportExpiryDate = mTraveller.passportExpiryDate
                    mChild.dobDate = mTraveller.dobDate
                    mChild.passportDetails= mTraveller.passportDetails
                    mChild.paxType = mTraveller.paxType
                    mChild.isFilled = mTraveller.isFilled
                    mChild.titleBean = mTraveller.titleBean
                    mChild.arTitleBean = mTraveller.arTitleBean
                    mChild.residenceCountry = mTraveller.residencecountry
                    mChild.passportIssueDate = mTraveller.passportIssueDate
                } else if (mTraveller.titleBean!!.lowercase(Locale.getDefault()).startsWith("infant")) {
                    val mInfant = InfantBean()
                    mInfant.seatType = mTraveller.seatType
                    mInfant.jsonObject = mTraveller.jsonObject
                    mInfant.sno = mTraveller.sno
                    mInfant.firstName = mTraveller.firstName
                    mInfant.middleName = mTraveller.middleName
                    mInfant.lastName = mTraveller.lastName
                    mInfant.gender = mTraveller.gender
                    mInfant.nationality = mTraveller.nationality
                    mInfant.nationalityID = mTraveller.nationalityID
                    mInfant.passport = mTraveller.passport
                    mInfant.passportIssuingCountry = mTraveller.passportIssuingCountry
                    mInfant.passportIssuingCountryID = mTraveller.passportIssuingCountryID
                    mInfant.passportExpiryDate = mTraveller.passportExpiryDate
                    mInfant.dobDate = mTraveller.dobDate
                    mInfant.passportDetails = mTraveller.passportDetails
                    mInfant.paxType = mTraveller.paxType
                    mInfant.isFilled = mTraveller.isFilled
                    mInfant.titleBean = mTraveller.titleBean
                    mInfant.arTitleBean = mTraveller.arTitleBean
                    mInfant.residenceCountry = mTraveller.residencecountry
                    mInfant.passportIssueDate = mTraveller.passportIssueDate
                }
            }
        }
        // The adult list is stored on the application only when asked. This needs mContext's
        // applicationContext to be the app's Application class, or the cast throws.
        if (isToSaveApp) {
            (mContext!!.applicationContext as Application).setAppAdultList(adultBeanList)
        }
    }

    // Builds the add-ons selection object from the fragment's fee, baggage,
    // insurance, coupon and contact state.
    private fun CreateAddons(): AddOnsSelected {
        // Requires mFlightsBeans, mPreferencesManager, mContext and cFarAmount to be non-null,
        // since each is force-unwrapped below and a missing one throws before anything is
        // returned.
        var mAddons = AddOnsSelected()
        mAddons.isonlinecheckin = onlineCheckin
        mAddons.onlineAmount = mFlightsBeans!!.onlineCheckinAmt
        mAddons.whatsappAmount = whatsAppDisplayAmt
        mAddons.isPercent = isPercent
        mAddons.setPercentValue(percentValue)
        mAddons.isWhatsappAdded = whatsappEnabled
        mAddons.isCouponApplied = isCouponApplied
        mAddons.isPdgAdded = mPreferencesManager!!.isPdgAdded
        // A null couponPrice throws here, and any text that is not a number throws
        // NumberFormatException, so the price must always hold a parseable amount.
        mAddons.couponAmount = couponPrice!!.toDouble()
        mAddons.extraKaramAmount = mFlightsBeans!!.kpAmount
        mAddons.isExtraKaramAdded = mPreferencesManager!!.isKpAdded
        mAddons.isNoshowAdded = mPreferencesManager!!.getIS_noshow_ADDED()
        mAddons.noshowAmt = mPreferencesManager!!.noshowAmount.toDouble()
        mAddons.additionalBg = addinalBaggage
        mAddons.setStringStringHashMap(stringStringHashMap)
        mAddons.setStringStringHashMapReturn(stringInboundStringHashMap)
        mAddons.convinienceFee = convinienceFee
        // This only ever sets the flag to true; a zero price leaves isExtraBaggage at whatever
        // AddOnsSelected starts with.
        if (addinalBaggagePrice != 0.0) mAddons.isExtraBaggage = true
        mAddons.extraBaggageAmt = addinalBaggagePrice
        mAddons.setStringStringHashMap(stringStringHashMap)
        mAddons.flexibleAmt = mFlightsBeans!!.ftAmount
        mAddons.isFlexibleAdded = mPreferencesManager!!.isftAdded
        // The application context must be an Application instance, or this cast throws
        // ClassCastException.
        if ((mContext!!.applicationContext as Application).flightsFTStatus) {
            mAddons.isShowIssueDate = true
        }
        mAddons.isBankoffer = isBankOfferAvail
        // A null gateway list is skipped, so the add-ons keep their own gateway list rather than
        // receiving null.
        if (paymentGateWayBeanList != null) {
            mAddons.payemPaymentGateWayBeanList = paymentGateWayBeanList!!
        }
        mAddons.bankOfferBinSeries = bankOfferBinSeries
        mAddons.bankOfferCouponCurrency = bankOfferCouponCurrency
        mAddons.bankofferMessage = bankOfferCouponMsg
        mAddons.bankofferCouponAmount = bankOfferCouponAmount
        mAddons.flexibleAmt = mFlightsBeans!!.ftAmount
        mAddons.pdgAmt = mFlightsBeans!!.pdgAmount
        mAddons.tuneInsuranceAmt = tuneamount
        mAddons.isTuneInsuranceAdded = (mContext!!.applicationContext as Application).tuneInsuranceSelected
        mAddons.isSecureBaggageAdded = brbEnableStatus
        mAddons.securebaggageAmt = mFlightsBeans!!.displayBgbAmount
        mAddons.cancellationAmt = cFarAmount!!
        mAddons.isCancellationApplied = withCancellationProtection
        mAddons.couponCode = couponCode
        mAddons.couponType = couponType
        mAddons.code = mobileCode
        mAddons.mobile = phno
        mAddons.email = emailAddress1
        mAddons.cancellationFee = cancellationFee
        mAddons.itenaryFee = itinaryChangeFee
        // The coupon JSON is handed over as text; when no coupon object exists the field is left
        // unset.
        if (flightCouponCodeJsonObject != null) {
            mAddons.flightCouponCodeJsonObject = flightCouponCodeJsonObject.toString()
        }
        mAddons.setAddonsSelected(addonsSelected)
        mAddons.addonsUnchecked = addonsUnchecked
        mAddons.totalAddons = addOnsSelectedTotal
        return mAddons
    }

    // Fills the document fields from the adult's details and wires the document-type
    // radio group and the date and country pickers.
    private fun fillPassportDetails(adultBean: AdultBean) {
        // Only non-empty values are written. A null or empty value leaves whatever the field
        // already shows.
        if (adultBean.passport != null && adultBean.passport?.length!! > 0) {
            mview!!.findViewById<EditText>(R.id.profilePassportNumberEditText).setText(adultBean.passport)
        }

        if (adultBean.nationalIdNumber != null && adultBean.nationalIdNumber!!.length > 0) {
            mview!!.findViewById<EditText>(R.id.profileNationalIDNumberEditText)
                .setText(adultBean.nationalIdNumber)
        }

        if (adultBean.iqamaNumber != null && adultBean.iqamaNumber!!.length > 0) {
            mview!!.findViewById<EditText>(R.id.profileiqamaNumberEditText).setText(adultBean.iqamaNumber)
        }

        if (adultBean.nationality != null && adultBean.nationality!!.length > 0) {

            // The text holds the nationality name and the tag holds nationalityID. Both are
            // written together so they stay paired.
            mview!!.findViewById<EditText>(R.id.profileNationalitytextview)
                .setText(adultBean.nationality)
            mview!!.findViewById<EditText>(R.id.profileNationalitytextview)
                .setTag(adultBean.nationalityID)
        }


        // residencecountry must hold a numeric country code, because toInt throws on anything
        // else. The text shows the matching country name while the tag keeps the code. If no
        // country matches, the field is left untouched.
        if (adultBean.residencecountry != null && adultBean.residencecountry!!.length > 0) {
            for (i in mCountrys!!.indices) {
                val country = mCountrys!![i]
                if (country.countryCode == adultBean.residencecountry!!.toInt()) {
                    mview!!.findViewById<EditText>(R.id.residencecountry_textview).setText(country.name)
                    mview!!.findViewById<EditText>(R.id.residencecountry_textview)
                        .setTag(adultBean.residencecountry)
                }
            }
        }

        // The issuing-country source depends on the current docType: passport, national ID or
        // iqama. Any other docType leaves it empty.
        var passportIssuingCountry = ""
        if (docType == "P") {
            passportIssuingCountry =
                if (adultBean.passportIssuingCountry != null) adultBean.passportIssuingCountry.toString() else ""
        } else if (docType == "I") {
            passportIssuingCountry =
                if (adultBean.nationalityIssueCountry != null) adultBean.nationalityIssueCountry.toString() else ""
        } else if (docType == "A") {
            passportIssuingCountry =
                if (adultBean.iqamaIssueCountry != null) adultBean.iqamaIssueCountry.toString() else ""
        }

        fillingTravellerIssueCountryText(
            mContext,
            mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview), passportIssuingCountry,
            mCountrys!!
        )

        // Each document type has its own expiry date. When the date is missing, both text and tag
        // are cleared so a date from another document type is not left behind.
        if (docType == "P") {

            if (adultBean.passportExpiryDate != null) {
                setExpiryDate(adultBean.passportExpiryDate!!)
            } else {
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
            }
        } else if (docType == "I") {

            if (adultBean.nationalityExpiryDate != null) {
                setExpiryDate(adultBean.nationalityExpiryDate!!)
            } else {
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
            }
        } else if (docType == "A") {

            if (adultBean.iqamaExpiryDate != null) {
                setExpiryDate(adultBean.iqamaExpiryDate!!)
            } else {
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
            }
        }

        val passportIssuingDateString =
            Constants.getParseUIFormattoString(adultBean.passportIssuingDate, "dd/MM/yyyy", Constants.DOBFORMAT, mContext)
        val passportIssuingDateDeparture = Constants.getParseFormattoString(
            adultBean.passportIssuingDate, "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )

        // The text shows the UI-formatted date and the tag carries the same date in DOBFORMAT1.
        // Both are written only when passportIssueDate is non-empty.
        if (adultBean.passportIssueDate != null && adultBean.passportIssueDate!!.length > 0) {
            mview!!.findViewById<EditText>(R.id.travellerIssueDateEditText)
                .setText(passportIssuingDateString?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
            mview!!.findViewById<EditText>(R.id.travellerIssueDateEditText)
                .setTag(passportIssuingDateDeparture)
        }


        if ((!isPassportStatus && !(mContext!!.applicationContext as Application).flightsFTStatus)) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
        }

        // This block sets rl_passport in both branches, so it decides what finally shows: the
        // section is visible only when isPassportStatus or passportStatusAfterPnrCreation is true.
        // The issue-date row also needs flightsFTStatus.
        if (isPassportStatus || passportStatusAfterPnrCreation) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE

            if ((mContext!!.applicationContext as Application).flightsFTStatus) {
                mview!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.VISIBLE
            } else {
                mview!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.GONE
            }

        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE

        }


        val adultDocTypeRadioGroup =  mview!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup)
        // This listener is registered before the initial selection further down. Any check change
        // that selection makes in this group also runs it. A checked id not matched by the when
        // leaves docType as it is and only refreshes the issue country.
        adultDocTypeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.hotel_passport -> {
                    docType = "P"
                    mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                        View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                        View.VISIBLE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                        View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                        View.VISIBLE
                    if (adultBean.passportExpiryDate != null) {
                        setExpiryDate(adultBean.passportExpiryDate!!)
                    } else {
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                    }

                    mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                        mContext!!.getString(R.string.passport_ex_date)
                }
                R.id.hotel_nationalId -> {
                    docType = "I"

                    mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                        View.VISIBLE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                        View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                        View.GONE
                    if (adultBean.nationalityExpiryDate != null) {
                        setExpiryDate(adultBean.nationalityExpiryDate!!)
                    } else {
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                    }

                    mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                        mContext!!.getString(R.string.national_id_ex_date)
                    // The expiry layout is shown for every document type, so switching back from
                    // any type never leaves it hidden.
                    mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                        View.VISIBLE

                }
                R.id.hotel_iqama -> {
                    docType = "A"
                    mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                        View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                        View.GONE
                    mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                        View.VISIBLE

                    if (adultBean.iqamaExpiryDate != null) {
                        setExpiryDate(adultBean.iqamaExpiryDate!!)
                    } else {
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                    }

                    mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                        mContext!!.getString(R.string.iqama__id_ex_date)
                    mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                        View.VISIBLE
                }

            }
            // The issue country is recomputed after every switch because each document type keeps
            // its own issuing country. A docType outside "P", "I" and "A" gives an empty string.
            val passportIssuingCountry: String = if (docType == "P") {
                if (adultBean.passportIssuingCountry != null) adultBean.passportIssuingCountry.toString() else ""
            } else if (docType == "I") {
                if (adultBean.nationalityIssueCountry != null) adultBean.nationalityIssueCountry.toString() else ""
            } else if (docType == "A") {
                if (adultBean.iqamaIssueCountry != null) adultBean.iqamaIssueCountry.toString() else ""
            } else {
                ""
            }

            fillingTravellerIssueCountryText(
                mContext, mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview),
                passportIssuingCountry, mCountrys!!
            )

        }
        // Runs after the issue country and expiry date above were filled from the current docType.
        // When isWithIDs is false, docType is forced back to "P", the chooser is hidden, and only
        // the passport expiry date is refreshed; the issue country keeps whatever the earlier
        // docType chose.
        if (!isWithIDs) {
            docType = "P"
            mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                View.VISIBLE
            mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.GONE
            mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                mContext!!.getString(
                    R.string.passport_ex_date
                )
            if (adultBean.passportExpiryDate != null) {
                setExpiryDate(adultBean.passportExpiryDate!!)
            } else {
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
            }
            mview!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                View.GONE
        } else {
            // With isWithIDs true, the radio group stays visible and the fields, checked button,
            // expiry date and hint are brought in line with the docType already in effect.
            if (docType == "P") {
                docType = "P"
                mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                    View.GONE
                mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                    View.VISIBLE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE
                // The three radio buttons mirror docType: hotel_paynow_rb for "P",
                // hotel_paylater_rb for "I" and hotel_payathotel_rb for "A". Exactly one of them
                // is checked.
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = true
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    false

                if (adultBean.passportExpiryDate != null) {
                    setExpiryDate(adultBean.passportExpiryDate!!)
                } else {
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                }

                mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext!!.getString(R.string.passport_ex_date)
                mview!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE

            } else if (docType == "I") {
                docType = "I"

                mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                    View.GONE
                mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                    View.VISIBLE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = true
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    false

                if (adultBean.nationalityExpiryDate != null) {
                    setExpiryDate(adultBean.nationalityExpiryDate!!)
                } else {
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                }
                mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext!!.getString(R.string.national_id_ex_date)
                mview!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE

            } else if (docType == "A") {
                docType = "A"

                mview!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                    View.VISIBLE
                mview!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility =
                    View.VISIBLE
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                mview!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    true
                mview!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE

                if (adultBean.iqamaExpiryDate != null) {
                    setExpiryDate(adultBean.iqamaExpiryDate!!)
                } else {
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                    mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag("")
                }
                mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext!!.getString(R.string.iqama__id_ex_date)
                mview!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE

            }
        }

        // The issue-date picker opens at the departure date held in preferences. It is given
        // bounds only when dobDate parses: the earliest date is the birth date and the latest is
        // the departure date. This keeps an issue date from falling before birth or after travel.
        mview!!.findViewById<View>(R.id.travellerIssueDateEditText)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                val preferencesManager = mPreferencesManager
                val depDate = preferencesManager!!.depDate
                val calendar = Calendar.getInstance()
                val date = Constants.convertStringToDate(depDate)
                calendar.time = date
                val dateOfBirth = calendar.get(Calendar.YEAR)
                val monthOfBirth = calendar[Calendar.MONTH]
                val todaysDate = calendar[Calendar.DAY_OF_MONTH]
                val dateSetListener: DatePickerDialog.OnDateSetListener =
                    DatePickerDialog.OnDateSetListener { _, pickedYear, pickedMonth, dayOfMonth ->

                        val sdfDepature = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                            pickedYear, pickedMonth, dayOfMonth)

                            mview!!.findViewById<EditText>(R.id.travellerIssueDateEditText)
                                .setText(
                                    HtmlCompat.fromHtml(
                                        Constants.getParseUIFormattoString(
                                            sdfDepature,
                                            "dd/MM/yyyy",
                                            Constants.DOBFORMAT,
                                            mContext
                                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                )
                            mview!!.findViewById<EditText>(R.id.travellerIssueDateEditText)
                                .setTag(sdfDepature)
                            // The picked date is written to adultPax, not to adultBean. adultPax
                            // must be set before a date is picked, or the !! throws.
                            adultPax!!.passportIssueDate = sdfDepature
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput)
                                .error = null
                            mview!!.findViewById<CustomFontTextView>(R.id.passportIssueDateAlert).visibility =
                                View.GONE
                        val myStringDateselected =
                            Constants.getParseFormattoDate("$dayOfMonth/$pickedMonth/$pickedYear", "dd/MM/yyyy", Constants.DOBFORMAT)
                    }

                val datePicker = DatePickerDialog(mContext!!, dateSetListener, dateOfBirth, monthOfBirth, todaysDate)
                val fourYearsAgo = Calendar.getInstance()
                calendar.time = date
                fourYearsAgo.time = date
                fourYearsAgo.add(Calendar.YEAR, 0)

                if (adultBean.dobDate != null) {
                    val dobDate = Constants.convertStringToDate1(adultBean.dobDate)
                    if (dobDate != null) {
                        datePicker.datePicker.minDate = dobDate.time
                    }
                    if (dobDate != null) {
                        datePicker.datePicker.maxDate = calendar.time!!.time
                    }
                }
                datePicker.setTitle(null)
                // The cast requires mContext to be an Activity. The dialog is skipped when that
                // Activity is finishing, because showing a dialog on a finishing window can throw.
                if (!(mContext as Activity).isFinishing) {
                    datePicker.show()
                }
                // The listener removes itself on the first layout pass, so it fires at most once
                // per dialog.
                datePicker.datePicker.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            datePicker.datePicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                )
            }


        val passPortlayout = mview!!.findViewById<LinearLayout>(R.id.passPortLayout)
        val profileNationalityLayout = mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout)
        val passportIssueDateLayout = mview!!.findViewById<LinearLayout>(R.id.expiryContainer222)
        val profileIssuingCountryLayout =
            mview!!.findViewById<LinearLayout>(R.id.profileIssuingCountryLayout)

        // The residence country row is shown only while tuneInsuranceSelected is true on the
        // Application.
        if ((mContext!!.applicationContext as Application).tuneInsuranceSelected)
            mview!!.findViewById<RelativeLayout>(R.id.residenceCountrychildLayout).visibility = View.VISIBLE
        else mview!!.findViewById<RelativeLayout>(R.id.residenceCountrychildLayout).visibility =
            View.GONE


        // Empty shows nationality, passport number and the expiry container. "D" hides
        // nationality, the passport block, the expiry container and the issuing country. "DN"
        // keeps only nationality. "P" shows all four. Any other value hides nationality, the
        // passport number input and the expiry container, and leaves passPortLayout and the
        // issuing country as they were.
        if (passPortDisplayStatusType.isNotEmpty()) {

            if (passPortDisplayStatusType.equals("D", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility =
                    View.GONE
                passPortlayout.visibility = View.GONE
                passportIssueDateLayout.visibility = View.GONE
                profileIssuingCountryLayout.visibility = View.GONE
            } else if (passPortDisplayStatusType.equals("DN", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility =
                    View.VISIBLE
                passPortlayout.visibility = View.GONE
                passportIssueDateLayout.visibility = View.GONE
                profileIssuingCountryLayout.visibility = View.GONE

            } else if (passPortDisplayStatusType.equals("P", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility =
                    View.VISIBLE
                passPortlayout.visibility = View.VISIBLE
                passportIssueDateLayout.visibility = View.VISIBLE
                profileIssuingCountryLayout.visibility = View.VISIBLE

            } else {
                mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility =
                    View.GONE
                mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).visibility =
                    View.GONE
                mview!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility =
                    View.GONE
            }

        } else {
            mview!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility =
                View.VISIBLE
            mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).visibility =
                View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE

        }


        // Each country field opens a CountrySearchDialog bound to its own edit text and
        // TextInputLayout, using the shared mCountrys list. mCountrys must be non-null by this
        // point, because the residence lookup above already dereferences it.
        mview!!.findViewById<EditText>(R.id.profileNationalitytextview)
            .setOnClickListener { v ->
                AppUtils.hideKeyboard(mActivity)
                CountrySearchDialog(
                    mContext, mActivity, mCountrys,
                    mview!!.findViewById(R.id.profileNationalitytextview),
                    null, mview!!.findViewById(R.id.travellerNationalityTextInput)
                )
            }
        mview!!.findViewById<EditText>(R.id.profileIssuecountryTextview).setOnClickListener { v ->
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext, mActivity, mCountrys,
                mview!!.findViewById(R.id.profileIssuecountryTextview),
                null, mview!!.findViewById(R.id.travellerIssueCountryTextInput)
            )
        }
        mview!!.findViewById<EditText>(R.id.residencecountry_textview).setOnClickListener { v ->
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext, mActivity, mCountrys,
                mview!!.findViewById(R.id.residencecountry_textview),
                null, mview!!.findViewById(R.id.travelleresidenceCountryTextInput)
            )
        }

        // The expiry picker opens at the departure date. A date is accepted from the departure day
        // up to 15 years after it. For example, a departure in year Y allows dates up to the same
        // day in year Y+15.
        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext)
            .setOnClickListener { v: View ->
                AppUtils.hideKeyboard(mActivity)
                val calendar = Calendar.getInstance()
                val date = Constants.convertStringToDate(mPreferencesManager!!.depDate)
                calendar.time = date
                val dateOfPassport = calendar.get(Calendar.YEAR)
                val monthOfPassport = calendar[Calendar.MONTH]
                val todaysDate = calendar[Calendar.DAY_OF_MONTH]
                val dateSetListener = DatePickerDialog.OnDateSetListener { _, pickedYear, pickedMonth, dayOfMonth ->

                    val sdfDepature =
                        ValidationUtils.getSelectedDateOfExpiryWithoutTypeDepDate(pickedYear, pickedMonth + 1, dayOfMonth, null)

                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext)
                            .setText(
                                HtmlCompat.fromHtml(Constants.getParseUIFormattoString(sdfDepature, "dd/MM/yyyy", Constants.DOBFORMAT, mContext), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        mview!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setTag(sdfDepature)
                        mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).error = null
                        mview!!.findViewById<CustomFontTextView>(R.id.travellerIssuePassportExpiryDateAlert).visibility =
                            View.GONE
                        val myStringDateselected = Constants.getParseFormattoDate("$dayOfMonth/${pickedMonth + 1}/$pickedYear", "dd/MM/yyyy", Constants.DOBFORMAT)
                }
                var datePicker: DatePickerDialog? = null
                // Only devices matching Utils.isSamsungLollipopDevice() get the Holo light theme.
                // All others use the context's default dialog theme.
                if (Utils.isSamsungLollipopDevice()) {
                    datePicker = DatePickerDialog(
                            mContext!!, AlertDialog.THEME_HOLO_LIGHT,
                            dateSetListener, dateOfPassport, monthOfPassport, todaysDate
                    )
                } else
                    datePicker = DatePickerDialog(mContext!!, dateSetListener, dateOfPassport, monthOfPassport, todaysDate)


                // The minimum is the departure date, so the document cannot expire before the day
                // of travel.
                datePicker.datePicker.minDate = calendar.timeInMillis
                val twoYearsagothis = Calendar.getInstance()
                twoYearsagothis.time = calendar.time
                // Counted from the departure date, not from today, because calendar still holds
                // the departure date.
                twoYearsagothis.add(Calendar.YEAR, 15)
                datePicker.datePicker.maxDate = twoYearsagothis.timeInMillis
                datePicker.setTitle(null)
                if (!(mContext as Activity).isFinishing) {
                    datePicker.show()
                }
                datePicker.datePicker.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            datePicker!!.datePicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                )
            }
    }

    internal fun fillingTravellerIssueCountryText(
        mContext: Context?,
        travellerIssueAutocompletetextview: TextView,
        issueCountry: String?,
        mCountrys: ArrayList<Country>
    ) {
        // A null or empty country clears the text and sets the tag to "" rather than null.
        if (issueCountry == null || issueCountry.isEmpty()) {
            travellerIssueAutocompletetextview.text = null
            travellerIssueAutocompletetextview.tag = ""
        } else {
            // There is no break, so when several countries match, the last one wins. If none
            // match, the field keeps its previous text and tag.
            for (key in mCountrys.indices) {
                val mCountry = mCountrys[key]
                val getLanguages = LocaleHelper.getLanguage(mContext)
                // With Arabic as the app language the field shows arName. In every case the tag
                // holds countryCode.
                if (getLanguages.equals("ar", ignoreCase = true)
                ) {
                    if (mCountry.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = mCountry.arName
                        travellerIssueAutocompletetextview.tag = mCountry.countryCode
                    }
                } else {
                    if (mCountry.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = mCountry.name
                        travellerIssueAutocompletetextview.tag = mCountry.countryCode
                    }
                }
            }
        }
    }
    companion object{
        // Validates the picked document expiry date and writes it into the expiry field
        private fun onPassportExpiryDateSet(original_curr_date : Date, parent_fragment : SingleSrpReviewFragment, selected_view : DatePicker, year: Int, month:Int, dayOfMonth: Int) {
            // DatePicker months are zero-based, so month + 1 is needed. The result has no zero
            // padding: dayOfMonth 5 and month 0 give "5/1/" followed by the year.
            val tempCheckYrdatediffereence =
                dayOfMonth.toString() + "/" + (month + 1).toString() + "/" + year.toString()
            val tempPassportExpirydateDiff = Constants.getParseFormattoDate(
                tempCheckYrdatediffereence,
                "dd/MM/yyyy", Constants.DOBFORMAT
            )
            // An alert shows when Constants.diffBetweenDates(picked expiry, original_curr_date) is
            // under 180; at 180 or more, the alert is hidden and the input layout's error is
            // cleared.
            val validate = Constants.diffBetweenDates(tempPassportExpirydateDiff, original_curr_date) < 180
            if (validate) {
                var expiry_error = parent_fragment.mContext!!.getString(
                    R.string.pasportsixmonthvalidate_msg
                )
                // docType "I" and "A" select their own expiry messages. Any other value, including
                // the default "P", keeps the passport message.
                if (parent_fragment.docType.equals("I")) {
                    expiry_error = parent_fragment.mContext!!.getString(R.string.nationalityexpiry)
                } else if (parent_fragment.docType.equals("A")) {
                    expiry_error = parent_fragment.mContext!!.getString(R.string.iqamaidexpiry)
                }
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                    .setText(
                        expiry_error
                    )
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setVisibility(
                    View.VISIBLE
                )
            } else {
                parent_fragment.mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                    .setVisibility(View.GONE)
                parent_fragment.mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2)
                    .setError(null)
            }
            // The raw picked string goes into the tag whether or not the expiry check passed, so a
            // date that is too near is still kept.
            parent_fragment.mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
                .tag = tempCheckYrdatediffereence
            parent_fragment.mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
                .setText(
                    HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            tempCheckYrdatediffereence,
                            "dd/MM/yyyy", Constants.DOBFORMAT,parent_fragment.mContext
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
        }
    }



    private fun setExpiryDate(expiryDate: String?) {

        if (expiryDate != null) {
            val tempExpiryDate = Constants.getParseUIFormattoString(
                expiryDate,
                "dd/MM/yyyy", Constants.DOBFORMAT,mContext
            )
            // The tag keeps the DOBFORMAT1 form, while the visible text uses the UI format.
            val tempCheckYrdatediffereence = Constants.getParseFormattoString(
                expiryDate,
                "dd/MM/yyyy", Constants.DOBFORMAT1
            )
            // If either parse returns null, the field is left as it was instead of being cleared.
            if (tempExpiryDate != null && tempCheckYrdatediffereence != null) {
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).setText(
                    HtmlCompat.fromHtml(tempExpiryDate, HtmlCompat.FROM_HTML_MODE_LEGACY)
                )
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).tag =
                    tempCheckYrdatediffereence
            }
        } else {
            // With no expiry date, the hint follows docType the same way as the expiry alert
            // messages, and the field is emptied.
            var documents = mContext!!.getString(R.string.passport_ex_date)
            if (docType.equals("I")) {
                documents = mContext!!.getString(R.string.national_id_ex_date)
            } else if (docType.equals("A")) {
                documents = mContext!!.getString(R.string.iqama__id_ex_date)
            }
            mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                documents
            mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).text = null
            mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext).tag = ""
        }
    }
    private fun visaCheckoutApiCall() {
        try {
            // This local object shadows the jsonObject field, so the field is never set here.
            val jsonObject = JSONObject()
            jsonObject.put("Email", emailAddress1)
            mCallBackItem = CallBackItem()
            mCallBackItem.httpVisaCheckoutOfferCallback = getHttpVisaCheckoutCallBack()
            val url = getString(R.string.api_visacheckout_offer)
            // Request code 1 goes with the offer request. Failures while building or sending it
            // are only printed.
            mHttpConnectionManager.postCheckVisacheckoutOffer(
                mCallBackItem.httpVisaCheckoutOfferCallback,
                jsonObject,
                url,
                1,
                version
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpVisaCheckoutCallBack(): CallBackUtils.HttpVisaCheckoutOfferCallback {
        return object : CallBackUtils.HttpVisaCheckoutOfferCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    var isVisaCheckoutCampaignFlight = false
                    var isVisaCheckoutOfferUsed = false
                    // Keys that are missing or null leave the earlier values of these fields
                    // untouched.
                    if (!jsonObject.isNull("isVisaCheckoutCampaignFlight")) {
                        isVisaCheckoutCampaignFlight = jsonObject.getBoolean("isVisaCheckoutCampaignFlight")
                    }
                    if (!jsonObject.isNull("isVisaCheckoutOfferUsed")) {
                        isVisaCheckoutOfferUsed = jsonObject.getBoolean("isVisaCheckoutOfferUsed")
                    }
                    // The flight counts for the Visa Checkout offer only when it is a campaign
                    // flight and the offer has not been used.
                    isVisaCheckoutFlight = isVisaCheckoutCampaignFlight && !isVisaCheckoutOfferUsed
                    if (!jsonObject.isNull("visaCheckoutDiscountPer")) {
                        visaCheckoutDiscountPer = jsonObject.getInt("visaCheckoutDiscountPer")
                    }

                    if (!jsonObject.isNull("visaCheckoutMaxCapping")) {
                        // The value is read with getInt, so a fractional capping from the response
                        // is truncated before it becomes a Double.
                        visaCheckoutMaxCapping =  jsonObject.getInt("visaCheckoutMaxCapping").toDouble()
                    }

                    if (!jsonObject.isNull("visaCheckoutMaxCappingCurrency")) {
                         val visacheckoutCappingCurrency = jsonObject.getString("visaCheckoutMaxCappingCurrency")
                        visacheckoutCappingCurrency.equals(
                            mPreferencesManager.currencyType,
                            ignoreCase = true
                        )
                    }
                    if (!jsonObject.isNull("visaCheckoutMessage")) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessage")
                    }
                    // When the app language is Arabic and an Arabic message is present, it
                    // replaces the English one. Otherwise the English message stays.
                    if (LocaleHelper.getLanguage(mContext).equals(
                            "ar",
                            ignoreCase = true
                        ) && !jsonObject.isNull("visaCheckoutMessageArb")
                    ) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessageArb")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }



    private fun initialize(flightsBean:QuotaFareFlightSpecificResultBean) {
        // flightDetails must be non-empty. Departure comes from the first segment's startDt and
        // return from the last segment's endDt; with one segment, both come from it.
        val originalcurient_departuredate =
            mFlightsBeans!!.flightDetails[0].startDt!!.toString() + ""
        val originalcurient_returndate =
            mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1] .endDt!!.toString() + ""
        mPreferencesManager.flightStartDate = originalcurient_departuredate
        mPreferencesManager.flightEndDate = originalcurient_returndate
        if (mFlightsBeans != null && mFlightsBeans?.totalPriceInfoVM != null) {
            if (mFlightsBeans!!.totalPriceInfoVM!!.baseFare != null && mFlightsBeans!!.totalPriceInfoVM!!.totCurrency != null) {
                val bf = mFlightsBeans!!.totalPriceInfoVM!!.baseFare!!
                baseFare = bf
                totCurrency = mFlightsBeans!!.totalPriceInfoVM!!.totCurrency
                // If the fare currency matches the preferred currency, the base fare is used as it
                // is. Otherwise baseBareconvertedAmt keeps its previous value until the conversion
                // response arrives.
                if (totCurrency!!.equals(
                        mPreferencesManager.currencyType,
                        ignoreCase = true
                    )
                ) {
                    baseBareconvertedAmt = baseFare
                } else {
                    currencyConversionApiCall(
                        totCurrency!!,
                        baseFare,
                        false
                    )
                }
            }
            // These prices come from originalFare, not baseFare, so they do not wait for the
            // conversion.
            totalPrice = originalFare.toString()
            originalFinalPrice = originalFare.toString()
            // If formatting fails, bookingPrice keeps its previous value.
            try {
                bookingPrice = AppUtils.decimalFormatAmount(
                    mContext,
                    originalFinalPrice.toDouble()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        this.setImageurlandAirlineName()
    }
    private fun setImageurlandAirlineName() {
        val airlinegs = (this.mContext!!.applicationContext as com.app.rehlat.common.ui.Application).allAirlines
        // The logo URL is the first segment's airline code placed between two path resources.
        cancellationFlightImageUrl =
            this.mContext!!.getString(R.string.imageurl_path1) + mFlightsBeans!!.flightDetails[0]
                .airV + this.mContext!!.getString(R.string.imageurl_path2)
        // cancellationFlightName stays "" when no airline code matches the first segment's airV.
        // Only the first case-insensitive match is used.
        if (mFlightsBeans!!.flightDetails != null && mFlightsBeans!!.flightDetails[0] .airV != null &&
            airlinegs != null
        ) {
            for (key4 in airlinegs!!.indices) {
                if (mFlightsBeans!!.flightDetails[0] .airV.equals(
                        airlinegs[key4].airLineCode,
                        ignoreCase = true
                    )
                ) {
                    cancellationFlightName = airlinegs[key4].airLineName!!
                    break
                }
            }
        }
    }

    /**
     * This converts amountToConverted from inputCurrency into the user's preferred currency. The
     * flag decides whether the result also replaces the Visa Checkout capping.
     */
    private fun currencyConversionApiCall(
        inputCurrency: String,
        amountToConverted: Double,
        visacheckoutCappingCurrency: Boolean
    ) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put(
                "InputCurrency",
                inputCurrency
            )
            jsonObject.put(
                "OutPutCurrency",
                mPreferencesManager.currencyType
            )
            jsonObject.put(
                "InputAmount",
                amountToConverted
            )
            mCallBackItem.httpCurrencyConversionCallBack = getHttpCurrencyCCAvenueConversionCallBack(visacheckoutCappingCurrency)
            val url = mContext!!.getString(R.string.api_currencyconversion)
            // Request code 15 goes with this conversion request.
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                jsonObject,
                url,
                15,
                version
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun getHttpCurrencyCCAvenueConversionCallBack(cappingCurrencyChecking : Boolean): CallBackUtils.HttpCurrencyConversionCallBack? {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            public override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // convertedAmt is read as a string and parsed. A non-numeric value throws, the
                    // exception is caught, and both fields keep their earlier values.
                    baseBareconvertedAmt =
                        jsonObject.getString("convertedAmt").toDouble()
                    // When the flag is true, the same converted amount overwrites both
                    // baseBareconvertedAmt and visaCheckoutMaxCapping.
                    if(cappingCurrencyChecking == true){
                        visaCheckoutMaxCapping = jsonObject.getString("convertedAmt").toDouble()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            public override fun setErrorJson(jsonObject: JSONObject) {
            }
        }
    }


    /**
     * Fetches the Mada BIN series, then moves on to seat selection or payment through the
     * callback. Needs mContext set.
     */
    private fun callBinSeriesApiForMada(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ) {
        // Any exception, including a null mContext, is only printed, so the request and the
        // navigation both silently stop.
        try {
            if (AppUtils.isOnline(mContext!!)) {
                // The request body is an empty JSON object.
                val requestParams = JSONObject()
                mCallBackItem.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                val url = mContext!!.getString(R.string.api_madabinseries)
                val appDetails = ConfigUtils.getVersionNumber(mContext)
                mHttpConnectionManager.postMadabinSeriesReuest(
                    mCallBackItem.httpMadaBinSeriesCallback,
                    requestParams,
                    url,
                    15,
                    appDetails
                )
            } else {
                // When offline, no request is sent and the user stays on this screen.
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Stores the Mada BIN series on success; on error opens seat selection or the payment screen.
    private fun getHttpMadaBinSeriesCallback(jsonObject: JSONObject, paymentGateWayBeanList: List<PaymentGateWayBean>?, originalPassingPrice: Double): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                // The list is reset on every success, so an empty or null response leaves it empty
                // rather than keeping older entries.
                madaBinSeriesList = ArrayList<String>()
                if (jsonArray != null) {
                    try {
                        if (jsonArray.length() > 0) {
                            for (i in 0 until jsonArray.length()) {
                                madaBinSeriesList!!.add(jsonArray.getString(i))
                            }

                            // Navigation happens only when the array has at least one entry; a
                            // null or empty array ends the flow here.
                            navigateToSeatSelection(jsonObject,paymentGateWayBeanList!!,originalPassingPrice)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            /**
             * Within this method, jsonObject is the error body, which shadows the outer parameter
             * and is what gets forwarded below.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                // Needs seatJsonObject set. Seat selection opens only when "seatMaps" is present
                // and non-null and seats are enabled in preferences.
                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.getFlightsSeatsEnabled()) {
                    // The same value returned by setLargeData is saved to preferences and passed
                    // as the "bundleData" extra.
                    var setLargeData=PassingPaymentDataIPC.get().setLargeData(prepareBundleSeatSelectionScreen(jsonObject,paymentGateWayBeanList!!,originalPassingPrice))
                    mPreferencesManager.setPaymentSyncBundleData(setLargeData)
                    (mContext!!.applicationContext as Application).setFlightAddinalBaggage(addinalBaggage)
                    (mContext!!.applicationContext as Application).setFlightAddinalBaggagePrice(addinalBaggagePrice)
                    val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
                    intent.putExtra("bundleData",setLargeData)
                    startActivity(intent)
                } else {
                   navigatePaymentLayout(jsonObject, paymentGateWayBeanList!!, originalPassingPrice)
                }
            }
        }
    }

    /**
     * Builds the bundle for the seat selection screen and stores the fare details in the Application.
     */
    private fun prepareBundleSeatSelectionScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ): Bundle {

        val bundle = Bundle()
        bundle.putString("isFireBaseFareJump",isFireBaseFareJump)

        // The fare is the final price plus fareDifference, for example 100.0 + 5.5 = 105.5. With
        // online check-in at 3.0, the bundle and Application both get 108.5.
        originalFare = (getFinalPrice() + fareDifference)

        if (onlineCheckin) {
            bundle.putString(
                "Original Fare",
                AppUtils.decimalFormatAmount(
                    mContext,
                    (originalFare) + (mFlightsBeans!!.onlineCheckinAmt)
                )
            )
            (mContext!!.applicationContext as Application).setFlightOriginalFare((originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
            (mContext!!.applicationContext as Application).setPricewithoutseatprice((originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
        } else {
            bundle.putString("Original Fare", AppUtils.decimalFormatAmount(mContext, originalFare))
            (mContext!!.applicationContext as Application).setFlightOriginalFare(originalFare)
            (mContext!!.applicationContext as Application).setPricewithoutseatprice(originalFare)
        }
        (mContext!!.applicationContext as Application).setFlightBeans(mFlightsBeans)
        (mContext!!.applicationContext as Application).setFlightPnrJson(pnrJson.toString())

        bundle.putString("payment_pnrjson", jsonObject.toString())
        // Copied into an ArrayList because a List is not guaranteed to be Serializable.
        bundle.putSerializable("paymentGateWayBeanList", ArrayList(paymentGateWayBeanList))
        bundle.putString("supplierId", supplierId)
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        if (onlineCheckin) {
            bundle.putDouble("originalFare", (originalFare) + (mFlightsBeans!!.onlineCheckinAmt))
        } else {
            bundle.putDouble("originalFare", originalFare)
        }
        bundle.putString("username", userName)

        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)
        bundle.putString("phonenumber", phno)
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("additionalbg", additionalBg)
        bundle.putDouble("additionalbgprice", addinalBaggagePrice)

        bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)

        bundle.putBoolean("isCouponApplied", isCouponApplied)

        bundle.putString("visacheckoutMessage", visacheckoutMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)

        // Without protection, "cfar" is always 0.0 even if updatedCancellationFee holds a value.
        if (withCancellationProtection) {
            bundle.putDouble("cfar", updatedCancellationFee)

        } else {
            bundle.putDouble("cfar", 0.0)
        }

        // A status of the form "status:errorCode" is split into its two parts
        if (samsungPayStatus != null) {
            // The error code must be read before the status is overwritten. On a later call the
            // status has no ":" left, so the code parsed earlier is kept. With "a:b:c", only "b"
            // becomes the code, and a non-numeric part throws NumberFormatException.
            if (samsungPayStatus!!.contains(":")) {
                samsungPayErrorCode = samsungPayStatus!!.split(":")[1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]
            }
        }
        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        // Must be non-null here; it is copied because putStringArrayList needs an ArrayList.
        bundle.putStringArrayList("madaBinSeriesList", ArrayList(madaBinSeriesList!!))

        bundle.putSerializable("flightsBeans", mFlightsBeans)

        bundle.putString(
            "totalpriceinvovm",
            mFlightsBeans!!.totalPriceInfoJsonObjectVM.toString()
        )

        bundle.putDouble("cancellationFee", cancellationFee)

        bundle.putString("bicstr", bicStr)
        bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
        bundle.putBoolean("iswhatsappopted",whatsappEnabled)
        bundle.putDouble("whatsappamount",whatsAppDisplayAmt)
        if (mBrbCurrency != null) {
            bundle.putString("mBrbCurrency", mBrbCurrency)
        } else {
            // A null currency is sent as an empty string so readers of "mBrbCurrency" get a
            // non-null value.
            bundle.putString("mBrbCurrency", "")
        }
        bundle.putDouble("mBrbAmount", mBrbAmount)

        bundle.putBoolean("onlineCheckin", onlineCheckin)
        bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)

        bundle.putString("pnrCreatedTime", pnrCreatedTime.toString())

        // Unlike "originalFare", this price has neither fareDifference nor the online check-in
        // amount added.
        bundle.putString("reviewbookingprice", getFinalPrice().toString())
        bundle.putBoolean("isitpaynow", true)

        // Stored as a string; a null price becomes "0.0".
        if (couponPrice == null) {
            bundle.putString("couponprice", "0.0")
        } else {
            bundle.putString("couponprice", couponPrice)
        }

        (mContext!!.applicationContext as Application).appTravellersList = adultBeanList

        bundle.putDouble("faredifference", fareDifference)

        if (isCouponApplied) {
            if (couponCode != null) {
                bundle.putString("couponcode", couponCode)
                bundle.putString("coupontype", couponType)

                val science = FlightsSiftScience()
                // Runs only when a coupon is applied and a code is set. A null or non-numeric
                // couponPrice throws here.
                siftScienceCouponAmout = couponPrice!!.toDouble()
                science.addPromotionSiftScienceEvent(
                    mContext!!,
                    mPreferencesManager,
                    couponCode!!,
                    siftScienceCouponAmout
                )
            }
        }

        val fireBaseAnlyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
        if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {
            val firstDepatureTime =
                mFlightsBeans!!.outBoundflightDetails[0].airV!!
        }
        val srpCoupon = resultBean!!.totalPriceInfo!!.srpCoupon
        var finalCouponAmount = 0.0
        if (isCouponApplied) {
            // When the applied code matches the SRP coupon, ignoring case, the discount comes from
            // the result's price info instead of couponPrice.
            if (srpCoupon.equals(couponCode, ignoreCase = true)) {
                finalCouponAmount = resultBean!!.totalPriceInfo!!.srpCouponDisc
            } else {
                finalCouponAmount = couponPrice!!.toDouble()
            }
        }

        val criteoTime = Date().time
        // Whole seconds are obtained by integer division, so 4500 ms gives 4. pgResponseTime must
        // already be set.
        diffSec = (criteoTime - pgResponseTime!!.time) / 1000
        bundle.putInt("PG Response Time", diffSec.toInt())

        // Reapply the saved language to the context
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))

        (mContext!!.applicationContext as Application).setFlightCancelationFee(cancellationFee)
        (mContext!!.applicationContext as Application).setFlightItinaryChangeFee(itinaryChangeFee)
        (mContext!!.applicationContext as Application).setFlightbrbCurrency(mBrbCurrency)
        (mContext!!.applicationContext as Application).setFlightbrbAmount(mBrbAmount)
        (mContext!!.applicationContext as Application).setFlightCancellationFlightImageUrl(
            cancellationFlightImageUrl
        )
        (mContext!!.applicationContext as Application).setFlightcancellationFlightname(
            cancellationFlightName
        )
        (mContext!!.applicationContext as Application).setFlightAddinalBaggage(additionalBg)
        (mContext!!.applicationContext as Application).setFlightAddinalBaggagePrice(
            additionalBgPrice
        )
        (mContext!!.applicationContext as Application).setFlightCouponStatus(couponStatus)
        (mContext!!.applicationContext as Application).setFlightCouponPrice(couponPrice)
        (mContext!!.applicationContext as Application).setFlightCouponType(couponType)
        (mContext!!.applicationContext as Application).setSeatSelectionSum(0.0)
        // Called after every key is added, so it receives the complete bundle.
        prefStoreFlightSelectionData(bundle)


        return bundle
    }


    /**
     * Mirrors the payment bundle into preferences under matching keys. Doubles and the
     * response-time int are stored as strings, lists and beans as Gson JSON.
     */
    private fun prefStoreFlightSelectionData(bundle: Bundle) {

        val mapper = Gson()
        // The cast holds because navigatePaymentLayout always puts an ArrayList under this key. A
        // missing key makes it throw.
        val payMentGateWayJons =
            mapper.toJson(bundle.getSerializable("paymentGateWayBeanList") as ArrayList<PaymentGateWayBean>)
        val madaObjectJson =
            mapper.toJson(bundle.getStringArrayList("madaBinSeriesList"))
        // This stores adultBeanList, not travellersList, even where the Application was given
        // travellersList.
        val travellersListObjectJson = mapper.toJson(adultBeanList)
        val flightDetailsObjectJson =
            mapper.toJson(bundle.getSerializable("flightsBeans"))
        // This stores the field itself rather than the bundle's flightsBeans copy, and under a
        // separate preference.
        mPreferencesManager.fareQuoteFlightSpecificBean =
            mapper.toJson(mFlightsBeans)
        mPreferencesManager.storeStringValue(
            "flight_payment_pnrjson",
            bundle.getString("payment_pnrjson")
        )
        mPreferencesManager.storeBooleanValue(
            "activityactiveornot",
            bundle.getBoolean("activityactiveornot")
        )
        mPreferencesManager.storeStringValue("supplierId", bundle.getString("supplierId"))
        mPreferencesManager.storeStringValue("username", bundle.getString("username"))
        mPreferencesManager.storeStringValue(
            "bankoffercouponcode",
            bundle.getString("bankoffercouponcode")
        )
        mPreferencesManager.storeStringValue("paymentemail", bundle.getString("paymentemail"))
        mPreferencesManager.storeStringValue("phonenumber", bundle.getString("phonenumber"))
        mPreferencesManager.storeStringValue(
            "bankOfferCouponAmount", bundle.getDouble("bankOfferCouponAmount").toString()
        )
        mPreferencesManager.storeStringValue(
            "bankofferbinseries",
            bundle.getString("bankofferbinseries")
        )
        mPreferencesManager.storeStringValue(
            "bankOfferCouponCurrency", bundle.getString("bankOfferCouponCurrency")
        )
        mPreferencesManager.storeBooleanValue(
            "isBankOfferAvail",
            bundle.getBoolean("isBankOfferAvail")
        )
        mPreferencesManager.storeStringValue(
            "bankOfferCouponMsg",
            bundle.getString("bankOfferCouponMsg")
        )

        mPreferencesManager.storeStringValue(
            "originalPassingPrice",
            bundle.getDouble("originalPassingPrice").toString()
        )
        mPreferencesManager.storeStringValue(
            "originalFare",
            bundle.getDouble("originalFare").toString()
        )
        mPreferencesManager.storeStringValue("additionalbg", bundle.getString("additionalbg"))
        mPreferencesManager.storeStringValue(
            "additionalbgprice",
            bundle.getDouble("additionalbgprice").toString()
        )
        mPreferencesManager.storeBooleanValue(
            "isVisaCheckoutFlight",
            bundle.getBoolean("isVisaCheckoutFlight")
        )
        mPreferencesManager.storeBooleanValue(
            "isCouponApplied",
            bundle.getBoolean("isCouponApplied")
        )
        mPreferencesManager.storeStringValue(
            "visacheckoutMessage",
            bundle.getString("visacheckoutMessage")
        )
        mPreferencesManager.storeStringValue(
            "visaDisCountAmount",
            bundle.getDouble("visaDisCountAmount").toString()
        )
        mPreferencesManager.storeStringValue("cfar", bundle.getDouble("cfar").toString())
        mPreferencesManager.storeStringValue(
            "samsungPayStatus",
            bundle.getString("samsungPayStatus")
        )
        mPreferencesManager.storeIntValue(
            "samsungPayErrorCode",
            bundle.getInt("samsungPayErrorCode")
        )
        mPreferencesManager.storeStringValue(
            "totalpriceinvovm",
            bundle.getString("totalpriceinvovm")
        )
        mPreferencesManager.storeStringValue(
            "cancellationFee",
            bundle.getDouble("cancellationFee").toString()
        )
        mPreferencesManager.storeStringValue("bicstr", bundle.getString("bicstr"))
        mPreferencesManager.storeStringValue(
            "itinaryChangeFee",
            bundle.getDouble("itinaryChangeFee").toString()
        )
        mPreferencesManager.storeBooleanValue(
            "iswhatsappopted",
            bundle.getBoolean("iswhatsappopted")
        )
        mPreferencesManager.storeStringValue(
            "whatsappamount",
            bundle.getDouble("whatsappamount").toString()
        )
        mPreferencesManager.storeStringValue("mBrbCurrency", bundle.getString("mBrbCurrency"))
        mPreferencesManager.storeStringValue("mBrbAmount", bundle.getDouble("mBrbAmount").toString())
        mPreferencesManager.storeBooleanValue(
            "onlineCheckin",
            bundle.getBoolean("onlineCheckin")
        )
        mPreferencesManager.storeStringValue(
            "onlinechamt",
            bundle.getDouble("onlinechamt").toString()
        )
        mPreferencesManager.storeStringValue(
            "reviewbookingprice",
            bundle.getString("reviewbookingprice")
        )
        mPreferencesManager.storeBooleanValue("isitpaynow", bundle.getBoolean("isitpaynow"))
        // "couponprice" is put into the bundle as a String
        mPreferencesManager.storeStringValue("couponprice", bundle.getString("couponprice"))
        mPreferencesManager.storeStringValue("faredifference", bundle.getDouble("faredifference").toString())


        // This reads the isCouponApplied field rather than the bundle. They agree because the
        // bundle was filled from the same field. Without a coupon the old couponcode and
        // coupontype entries are left as they were.
        if (isCouponApplied) {
            mPreferencesManager.storeStringValue("couponcode", bundle.getString("couponcode"))
            mPreferencesManager.storeStringValue("coupontype", bundle.getString("coupontype"))
        }

        // Written by navigatePaymentLayout as an int of elapsed seconds.
        mPreferencesManager.storeStringValue(
            "PG Response Time",
            bundle.getInt("PG Response Time").toString()
        )
        mPreferencesManager.storeStringValue("paymentGateWayBeanList", payMentGateWayJons)
        mPreferencesManager.storeStringValue("madaBinSeriesList", madaObjectJson)
        mPreferencesManager.storeStringValue("flightsBeans", flightDetailsObjectJson)
        mPreferencesManager.storeStringValue(
            "travellerslist",
            travellersListObjectJson
        )


    }

    private fun checkSeatAvailability() {
        val appVerCode = ConfigUtils.getVersionNumber(mContext)
        // Nothing is sent without a presenter. mContext and seatAvailabilityJsonReq must be
        // non-null, or the !! throws.
        if (contactInfoPresenter != null) {
            contactInfoPresenter?.seatAvailabilityApi(
                mContext!!, appVerCode,
                seatAvailabilityJsonReq!!
            )
        }
    }

    /**
     * Collects booking, pricing, coupon and add-on state into one bundle, persists it and opens
     * PaymentLayoutActivity. Null madaBinSeriesList, mFlightsBeans, resultBean, mActivity or
     * mContext makes it stop silently.
     */
    private fun navigatePaymentLayout(
        pnrJsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        try {
            val bundle = Bundle()
            bundle.putString("payment_pnrjson", pnrJsonObject.toString())
            bundle.putDouble("trans_amt", convinienceFee)
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", phno)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", additionalBg)
            bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
            bundle.putDouble("additionalbgprice", addinalBaggagePrice)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", isCouponApplied)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            // The cancellation fee is passed only when protection was chosen; otherwise cfar is
            // 0.0.
            if (withCancellationProtection) {
                bundle.putDouble("cfar", updatedCancellationFee)
            } else {
                bundle.putDouble("cfar", 0.0)
            }
            // A status of the form "status:code" carries the Samsung Pay error code
            if (samsungPayStatus != null) {
                // A status such as "x:12" becomes status "x" and error code 12. Once split, the
                // status holds no colon, so a later call keeps the code already parsed. A
                // non-numeric code throws NumberFormatException and aborts the whole navigation
                // through the catch below.
                if (samsungPayStatus!!.contains(":")) {
                    samsungPayErrorCode = samsungPayStatus!!.split(":")[1].toInt();
                    samsungPayStatus = samsungPayStatus!!.split(":")[0];
                }
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList("madaBinSeriesList", ArrayList(madaBinSeriesList!!))
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            // The total-price object travels as its string form, beside the serialized bean.
            bundle.putString(
                "totalpriceinvovm",
                mFlightsBeans!!.totalPriceInfoJsonObjectVM.toString()
            )
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", whatsappEnabled)
            bundle.putDouble("whatsappamount", whatsAppDisplayAmt)
            // Never passes a null currency; an empty string stands in for it.
            if (mBrbCurrency != null)
                bundle.putString("mBrbCurrency", mBrbCurrency)
            else bundle.putString("mBrbCurrency", "")
            bundle.putDouble("mBrbAmount", mBrbAmount)
            bundle.putBoolean("onlineCheckin", onlineCheckin)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", getFinalPrice().toString())
            bundle.putBoolean("isitpaynow", true)
            // A null couponPrice is sent as "0.0" so the receiver never reads a null string.
            if (couponPrice == null) bundle.putString("couponprice", "0.0")
            else
                bundle.putString("couponprice", couponPrice)
            // travellersList is preferred, and adultBeanList is used only when it is null.
            if (travellersList != null)
                (mContext!!.applicationContext as Application).appTravellersList = travellersList
            else
                (mContext!!.applicationContext as Application).appTravellersList = adultBeanList

            bundle.putDouble("faredifference", fareDifference)

            FireBaseAnalyticsTracker(mActivity!!)
            var airV: String? = ""
            if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {

                airV = mFlightsBeans!!.outBoundflightDetails[0].airV!!
            }

            // When the applied code matches the result's own SRP coupon, ignoring case, its
            // discount comes from the result. Otherwise the entered couponPrice string is parsed,
            // and that throws if couponPrice is null or not numeric.
            val priceFT = resultBean!!.totalPriceInfo!!.srpCoupon

            val couponAmount: Double = if (isCouponApplied) {
                if (priceFT.equals(couponCode, ignoreCase = true)) {
                    resultBean!!.totalPriceInfo!!.srpCouponDisc
                } else {
                    couponPrice!!.toDouble()
                }
            } else {
                0.0
            }
            // The coupon code, type and Sift promotion event are sent only for an applied coupon,
            // using the amount worked out above.
            if (isCouponApplied) {
                bundle.putString("couponcode", couponCode)
                bundle.putString("coupontype", couponType)
                val science = FlightsSiftScience()
                siftScienceCouponAmout = couponAmount
                science.addPromotionSiftScienceEvent(
                    mContext!!,
                    mPreferencesManager,
                    couponCode!!,
                    siftScienceCouponAmout
                )
            }
            // Elapsed seconds since pgResponseTime, truncated by integer division: 2500 ms gives
            // 2. A null pgResponseTime throws here, so the payment screen is never opened.
            diffSec = (Date().time - pgResponseTime!!.time) / 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            // This must run after every put, because it reads each value back out of the finished
            // bundle rather than from the fields.
            prefStoreFlightSelectionData(bundle)

            // The bundle is handed to PassingPaymentDataIPC and only the returned id travels in
            // the intent. The id is also kept in preferences under paymentSyncBundleData.
            var syncBundleID = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = syncBundleID
            (mContext!!.applicationContext as Application).flightAddinalBaggage =
                addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                addinalBaggagePrice

            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val paymentIntent = Intent(Application.context, PaymentLayoutActivity::class.java)
            paymentIntent.putExtra("bundleData", syncBundleID)
            startActivity(paymentIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the dialog shown when the segments changed. It needs mContext to be non-null. Callers
     * may replace the noFareDifference listener set here.
     */
    private fun timeDifferenceInformationDialog(): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.timediffalert)
        dialog.setCanceledOnTouchOutside(false)
        // Width is the device width and the height is -1, which is MATCH_PARENT.
        dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), -1)
        val popup = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.information_fare_differ).animation = popup
        (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = getString(R.string.time_diff_message)
        // The dialog is only shown while the fragment is added, but it is still returned and wired
        // either way.
        if (isAdded) dialog.show()
        (dialog.findViewById(R.id.farediffalertContinueBookFlight) as TextView).text = getString(R.string.time_diff_message1)

        // The listener returns true for every key, so the dialog swallows all key events. Only
        // back runs the tracking and resets the PNR status.
        dialog.setOnKeyListener { p1, keyCode, p3 ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
            }
            true
        }

        dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
            AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
            mPreferencesManager.setPnrStatus(false)
            mActivity!!.onBackPressed()
        }

        return dialog
    }
    /**
     * Shows the increase and the new payable total. Only the Arabic text puts the display currency
     * after each amount; other languages put the currency type before it.
     */
    fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
        val dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.farediffalert_v2)
        dialog.setCanceledOnTouchOutside(false)

        if (dialog.window != null) {
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), -1)
        }
        val popup = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog.findViewById<LinearLayout>(R.id.information_fare_differ).animation = popup
        val message: String
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            message = "${mContext!!.getString(R.string.fare_increased_by)}" + " " + AppUtils.decimalFormatAmount(mContext, difference) +
                    " " + mPreferencesManager.getDisplayCurrency() + " ${mContext!!.getString(R.string.amount_payable_as)}" + " " + AppUtils.decimalFormatAmount(mContext, finalAmount) +
                    " " + mPreferencesManager.getDisplayCurrency()
            (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = message
        } else {
            message = "${mContext!!.getString(R.string.fare_increased_by)} " + mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, difference) +
                    " ${mContext!!.getString(R.string.amount_payable_as)} " + mPreferencesManager.getCurrencyType() + " " + AppUtils.decimalFormatAmount(mContext, finalAmount)
            (dialog.findViewById(R.id.alertDialogMessage) as TextView).text = message
        }

        if (isAdded) dialog.show()

        // Close only dismisses, with no tracking and no PNR status reset.
        dialog.findViewById<ImageView>(R.id.closeFareDiff).setOnClickListener { dialog.dismiss() }

        dialog.setOnKeyListener { p1, keyCode, p3 ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()

                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
            }
            true
        }

        return dialog
    }

    /**
     * With a Mada gateway, the BIN check runs and the fare checks are skipped. Without one, fare
     * checks run only after the payment gateway API.
     */
    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double,
        isAfterPaymentGatewayApi: Boolean
    ) {

        var isMadaExitsInTheList = false
        for (paymentGateWayBean in paymentGateWayBeanList) {
            // A null cardType throws here, outside any try.
            if (paymentGateWayBean.cardType!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {
                isMadaExitsInTheList = true
                break
            }
        }
        // A Mada gateway needs the card BIN series checked before going on
        if (isMadaExitsInTheList) {
            callBinSeriesApiForMada(jsonObject, paymentGateWayBeanList, originalPassingPrice)
        } else {
            if (isAfterPaymentGatewayApi) {
                var isFareJump = false
                try {
                    // Both totals go through decimalFormatAmountEnglish before subtracting, so the
                    // difference is taken on formatted values. For example, 120.0 - 100.0 gives
                    // 20.0, and a positive value means the fare went up.
                    val pnrTotalAmount = AppUtils.decimalFormatAmountEnglish(jsonObject.getDouble("finalAmount")).toDouble()
                    val shrTotalAmount = AppUtils.decimalFormatAmountEnglish(getFinalPrice().toString().toDouble()).toDouble()
                    // This local shadows the fareDifference field, which is only written through
                    // this.fareDifference below.
                    val fareDifference = pnrTotalAmount - shrTotalAmount

                    // A missing or null isFareJump key leaves it false.
                    if (!jsonObject.isNull("isFareJump")) isFareJump = jsonObject.getBoolean("isFareJump")
                    // A zero or negative PNR total shows no dialog and does not navigate.
                    if (pnrTotalAmount > 0) {
                        // A segment change wins over a fare jump and shows the time dialog even
                        // when the fare is unchanged.
                        if (!jsonObject.isNull("isSegChange") && jsonObject.getBoolean("isSegChange")) {
                            mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                            val dialog = timeDifferenceInformationDialog()
                            val pnr = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $pnrTotalAmount diff: ${(fareDifference)}"
                            flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker, pnr)
                            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_amount", pnr)
                            // This replaces the dialog's own no listener, so here the activity
                            // finishes instead of going back.
                            dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                                AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                                flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalFare)
                                flightGoogleTracking!!.getTimeChangeNo(googleAnalyticsTracker, mPreferencesManager)
                                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                                mPreferencesManager.setPnrStatus(false)
                                mActivity!!.finish()
                            }
                            // isFareJump is passed as a new Ref holding a copy of the current
                            // value.
                            dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener { view ->
                                handleMadaYesFareDifference(dialog, this, Ref.BooleanRef().apply { element = isFareJump }, fareDifference, pnrTotalAmount, jsonObject, paymentGateWayBeanList, originalPassingPrice, view)
                            }
                        } else {
                            // Without a fare jump flag, or with a zero or lower difference,
                            // booking goes straight to seat selection.
                            if (isFareJump && fareDifference > 0) {
                                try {
                                    // Back is turned on again before the dialog appears.
                                    onBackPressEnable = true
                                    mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                                    if (!jsonObject.isNull("isFareJump")) isFareJump = jsonObject.getBoolean("isFareJump")
                                    if (isFareJump && fareDifference > 0) {
                                        this.fareDifference = fareDifference
                                        // Kept as the strings "Yes" or "No" for tracking.
                                        isFireBaseFareJump = "Yes"
                                        val dialog = fareDifferenceInformationDialog(pnrTotalAmount, fareDifference)
                                        flightGoogleTracking!!.getSelectedFlightFareJump(googleAnalyticsTracker, mPreferencesManager, pnrTotalAmount, fareDifference, isFareJump)
                                        val pnr = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $pnrTotalAmount diff: $fareDifference"
                                        flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker, pnr)
                                        googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_amount", pnr)
                                        dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener { view ->
                                            AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
                                            // This branch reports originalPassingPrice, while the
                                            // back-key path reports originalFare.
                                            flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager!!, originalPassingPrice)
                                            googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                                            mPreferencesManager.setPnrStatus(false)
                                            mActivity?.onBackPressed()
                                        }

                                        dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener { view ->
                                            handleMadaYesFareJump(dialog, this, jsonObject, paymentGateWayBeanList, originalPassingPrice, view)
                                        }
                                    } else {
                                        navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Before the payment gateway API, no fare comparison is made, and originalFare is
                // passed instead of originalPassingPrice.
                navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalFare)
            }
        }
    }

    /**
     * Yes on the changed-timings dialog: a fare that also went up is offered next in the
     * fare-increase dialog, otherwise booking goes on to seat selection.
     */
    private fun handleMadaYesFareDifference(
        dialog: Dialog, fragment: SingleSrpReviewFragment, isFareJump: Ref.BooleanRef, fareDifference: Double,
        pnrTotalAmount: Double, jsonObject: JSONObject, paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double, view: View
    ) {
        AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
        flightGoogleTracking!!.getTimeChange(googleAnalyticsTracker, mPreferencesManager, true)
        if (isFareJump.element && fareDifference > 0) {
            fragment.fareDifference = fareDifference
            isFireBaseFareJump = "Yes"
            val fareDialog = fareDifferenceInformationDialog(pnrTotalAmount, fareDifference)
            fareDialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                AppUtils.closingDailogAnim(fareDialog, fareDialog.findViewById(R.id.information_fare_differ), mContext)
                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_no", "fareincrease_no")
                mPreferencesManager.setPnrStatus(false)
                mActivity?.onBackPressed()
            }
            fareDialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                handleMadaYesFareJump(fareDialog, fragment, jsonObject, paymentGateWayBeanList, originalPassingPrice, it)
            }
        } else {
            fragment.navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
        }
    }

    /**
     * Yes on the fare-increase dialog: the higher fare is taken and booking goes on to seat
     * selection.
     */
    private fun handleMadaYesFareJump(
        dialog: Dialog, fragment: SingleSrpReviewFragment, jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>, originalPassingPrice: Double, view: View
    ) {
        AppUtils.closingDailogAnim(dialog, dialog.findViewById(R.id.information_fare_differ), mContext)
        googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_yes", "fareincrease_yes")
        fragment.navigateToSeatSelection(jsonObject, paymentGateWayBeanList, originalPassingPrice)
    }

    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject?,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // Held in a Ref so the click listener below reads the value decided here, after the fare
        // parsing has finished.
        val isFareJump = Ref.BooleanRef()
        isFareJump.element = false
        var `object`: JSONObject
        var finalAmount = 0.0
        var originalAmount = 0.0
        var diff: Double
        var fareDetailsFound = true
        try {
            // A missing "expertsFares" key throws rather than returning null, so control goes to
            // the catch and the loader then skips the fare comparison.
            `object` = jsonObject!!.getJSONObject("expertsFares")
            if (`object` != null) {
                finalAmount = `object`.getDouble("finalAmount")
                originalAmount = `object`.getDouble("originalAmount")
                // A fare jump is judged against the price passed in, not against originalAmount.
                // The increase dialog needs both this flag and a positive diff. For example, a
                // finalAmount of 120 with a passed price of 110 and an originalAmount of 100 gives
                // a jump with a diff of 20.
                if (finalAmount > originalPassingPrice) {
                    isFareJump.element = true
                }
                diff = finalAmount - originalAmount
                // The rounded diff is the value shown in the dialog, stored in fareDifference and
                // sent with every tracking label below.
                diff = AppUtils.roundTwoDecimals(diff)
            } else {
                `object` = jsonObject.getJSONObject("baseFareDetails")
                val totalFare = `object`.getJSONObject("totalFare")
                finalAmount = totalFare.getDouble("amount")
                `object` = jsonObject.getJSONObject("originalFareDetails")
                val orgFare = `object`.getJSONObject("baseFare")
                originalAmount = orgFare.getDouble("amount")
                if (finalAmount > originalPassingPrice) {
                    isFareJump.element = true
                }
                diff = finalAmount - originalAmount
                diff = AppUtils.roundTwoDecimals(diff)
            }
        } catch (e: Exception) {
            // Any parse failure counts as "no fare details", and the loader tap goes straight on
            // to seats or payment.
            diff = 0.0
            fareDetailsFound = false
        }
        try {
            // mContext!! throws once the fragment is detached. The outer catch only prints it, so
            // no loader appears and the flow stops here.
            val priceDialog = Dialog(mContext!!)
            priceDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            priceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The loader cannot be cancelled, so tapping its content is the only way forward from
            // this screen.
            priceDialog.setCancelable(false)
            priceDialog.setContentView(R.layout.priceloader_screen)
            priceDialog.show()
            // Every later step runs from a tap on this content view. Nothing moves on until the
            // user taps the loader.
            val priceDialogContent = priceDialog.findViewById<View>(android.R.id.content)
            if (!fareDetailsFound) {
                // Without fare details there is nothing to compare, so continue straight on
                priceDialogContent.setOnClickListener {
                    priceDialog.dismiss()
                    navigateToSeatSelection(jsonObject!!, paymentGateWayBeanList, originalPassingPrice)
                }
                // Returning here leaves the fare-jump listener below unset, so this branch's
                // listener is the only one on the content.
                return
            }
            priceDialogContent.setOnClickListener {
                try {
                    priceDialog.dismiss()
                    try {
                        // Back press is turned on again once the loader is gone, whichever branch
                        // follows.
                        onBackPressEnable = true
                        // If the fare did not rise above the passed price, or the diff is zero or
                        // negative, no dialog is shown and the user goes on at once.
                        if (isFareJump.element && diff > 0) {
                            fareDifference = diff
                            isFireBaseFareJump = "Yes"
                            val fareDifferenceCommonInformation = fareDifferenceInformationDialog(
                                finalAmount,
                                diff
                            )
                            flightGoogleTracking!!.getSelectedFlightFareJump(
                                googleAnalyticsTracker,
                                mPreferencesManager,
                                finalAmount,
                                diff,
                                isFareJump.element
                            )
                            val result =
                                "OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: " + finalAmount + " diff: " + diff
                            flightGoogleTracking!!.getFareIncreaseValue(
                                googleAnalyticsTracker,
                                result
                            )

                            val fireBaseLabel =
                                "OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: " + finalAmount + " diff: " + diff
                            googleAnalyticsTracker.trackEvent(
                                "Flight_Booking Review",
                                "fareincrease_amount",
                                fireBaseLabel
                            )

                            // Declining the higher fare closes the dialog, records the refusal,
                            // clears pnrStatus and goes back, leaving the booking flow.
                            fareDifferenceCommonInformation.findViewById<View>(R.id.noFareDifference)
                                .setOnClickListener {
                                    val layout =
                                        fareDifferenceCommonInformation.findViewById<LinearLayout>(
                                            R.id.information_fare_differ
                                        )
                                    AppUtils.closingDailogAnim(
                                        fareDifferenceCommonInformation,
                                        layout,
                                        mContext
                                    )
                                    flightGoogleTracking!!.getFareDetailsValue(
                                        googleAnalyticsTracker,
                                        mPreferencesManager,
                                        originalPassingPrice
                                    )
                                    // This label joins oneSignalUUID and the original price, so
                                    // each refusal can be told apart. The event after it logs the
                                    // same action with a fixed label.
                                    val customValueIncrease = mPreferencesManager.oneSignalUUID + "_" + originalPassingPrice + "fareincrease_no"
                                    googleAnalyticsTracker.trackEvent(
                                        "Flight_Booking Review",
                                        "fareincrease_no", customValueIncrease
                                    )
                                    googleAnalyticsTracker.trackEvent(
                                        "Flight_Booking Review",
                                        "fareincrease_no",
                                        "fareincrease_no"
                                    )
                                    mPreferencesManager.pnrStatus = false
                                    if (mActivity != null) {
                                        mActivity!!.onBackPressed()
                                    }
                                }
                            fareDifferenceCommonInformation.findViewById<View>(R.id.yesFareDifference)
                                .setOnClickListener {
                                    fareDifferenceCommonInformation.dismiss()
                                    // Accepting follows the same routing as the no-jump case. A
                                    // null "seatMaps" or seats switched off means payment,
                                    // otherwise seat selection. seatJsonObject must already be
                                    // set, or this throws.
                                    if (seatJsonObject!!
                                            .isNull(
                                                "seatMaps"
                                            ) || !mPreferencesManager.flightsSeatsEnabled
                                    ) {
                                        navigatePaymentLayout(
                                            jsonObject!!,
                                            paymentGateWayBeanList,
                                            originalPassingPrice
                                        )
                                    } else {
                                        val bundle =
                                            prepareBundleSeatSelectionScreen(
                                                jsonObject!!,
                                                paymentGateWayBeanList,
                                                originalPassingPrice
                                            )
                                        // The seat-selection bundle is wrapped by
                                        // PassingPaymentDataIPC and saved in preferences as well
                                        // as put on the intent. The baggage choice is kept on the
                                        // Application object so that it outlives this fragment.
                                        val passingPaymentDataIPC =
                                            PassingPaymentDataIPC.get().setLargeData(bundle)
                                        mPreferencesManager.paymentSyncBundleData =
                                            passingPaymentDataIPC
                                        (mContext!!.applicationContext as Application).flightAddinalBaggage =
                                            addinalBaggage
                                        (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                                            addinalBaggagePrice
                                        val intent = Intent(
                                            Application.context,
                                            FlightSeatAllocationDashboardActivity::class.java
                                        )
                                        intent.putExtra("bundleData", passingPaymentDataIPC)
                                        startActivity(intent)
                                    }
                                }
                        } else {
                            // The same seat or payment routing as the accept path. Changes to one
                            // should be made to both.
                            if (seatJsonObject!!
                                    .isNull(
                                        "seatMaps"
                                    ) || !mPreferencesManager.flightsSeatsEnabled
                            ) {
                                navigatePaymentLayout(
                                    jsonObject!!,
                                    paymentGateWayBeanList,
                                    originalPassingPrice
                                )
                            } else {
                                val bundle = prepareBundleSeatSelectionScreen(
                                    jsonObject!!,
                                    paymentGateWayBeanList,
                                    originalPassingPrice
                                )
                                val passingPaymentDataIPC =
                                    PassingPaymentDataIPC.get().setLargeData(bundle)
                                mPreferencesManager.paymentSyncBundleData = passingPaymentDataIPC
                                (mContext!!.applicationContext as Application).flightAddinalBaggage =
                                    addinalBaggage
                                (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                                    addinalBaggagePrice
                                val intent = Intent(
                                    Application.context,
                                    FlightSeatAllocationDashboardActivity::class.java
                                )
                                intent.putExtra("bundleData", passingPaymentDataIPC)
                                startActivity(intent)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures here are only printed. The loader is already dismissed, so the
                        // user stays on the review screen with no message.
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun navigateToSeatSelection(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        // Copied into fields so that the non-null asserts below, and later use by the fragment,
        // rely on these values.
        this.originalPassingPrice = originalPassingPrice
        this.paymentGateWayBeanList = paymentGateWayBeanList
        this.jsonObject = jsonObject
        // A null "seatMaps" or seats switched off sends the user straight to payment.
        // seatJsonObject must be non-null by now.
        if (seatJsonObject!!.isNull("seatMaps")
            || !mPreferencesManager.flightsSeatsEnabled
        ) {
            navigatePaymentLayout(this.jsonObject!!, this.paymentGateWayBeanList!!, this.originalPassingPrice!!)
        } else {
            val bundle = prepareBundleSeatSelectionScreen(
                this.jsonObject!!,
                this.paymentGateWayBeanList!!,
                this.originalPassingPrice!!
            )
            val passingPaymentDataIPC = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = passingPaymentDataIPC
            (mContext!!.applicationContext as Application).flightAddinalBaggage = addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice = addinalBaggagePrice
            // flightsTryAgainStatus is cleared only on this route into seat selection. The two
            // fare-dialog routes leave it unchanged.
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(
                Application.context,
                FlightSeatAllocationDashboardActivity::class.java
            )
            intent.putExtra("bundleData", passingPaymentDataIPC)
            startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Builds the WebEngage cart-1 event for the review screen: fare, airline, route, dates,
     * passenger counts and coupon state, then sends it.
     */
    private fun configureWebEngageCart1Keys(flightsBeans: QuotaFareFlightSpecificResultBean) {

        val analytics: Analytics = WebEngage.get().analytics()
        val cart1FlightDetail: MutableMap<String, Any> = HashMap()
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.PRICE] =
            (totalPrice!!).toDouble()
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.AIRLINENAME] =
            mPreferencesManager.airlineNameEn
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.USERCURRENCY] =
            mPreferencesManager.passingCurrencyType
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.FROM_CITY_CODE] =
            mPreferencesManager.depAirportCode
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TO_CITY_CODE] =
            mPreferencesManager.arrAirportCode
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.FROM_CITY_NAME] =
            mPreferencesManager.depCityName
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TO_CITY_NAME] =
            mPreferencesManager.arrCityName


        // The quoted 'Z' is matched as literal text, so the time is read in the device's default
        // time zone, not as UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // Only ParseException is caught, which leaves START_DATE or RETURN_DATE unset while the
        // event still goes out; a null startTm or one shorter than two characters throws out of
        // this method.
        try {
            val outDetails = flightsBeans.outBoundflightDetails[0]
            // startTm is "HHmm"; insert the colon to get "HH:mm"
            var ondTime =outDetails.startTm!!.substring(0, 2) +
                        ":" + outDetails.startTm!!.substring(2, outDetails.startTm!!.length)

            // onwardDateWebEngage must be "yyyy-MM-dd"; with startTm "0930" the parsed text is
            // "<date>T09:30:00Z".
            cart1FlightDetail[WebEngageConstantKeys.FlightCart1.START_DATE] =
                sdf.parse(mPreferencesManager.onwardDateWebEngage + "T" + ondTime + ":00Z")

            // A return date is added only when the last flightDetails entry has availJrnyNum "2",
            // compared ignoring case.
            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].availJrnyNum.equals("2", true)) {
                var returnTime = flightsBeans.inBoundflightDetails[0].startTm!!.substring(0, 2) + ":" + flightsBeans.inBoundflightDetails[0].startTm!!.substring(2, flightsBeans.inBoundflightDetails[0].startTm!!.length)
                cart1FlightDetail[WebEngageConstantKeys.FlightCart1.RETURN_DATE] =
                    sdf.parse(mPreferencesManager.returnDateWebEngage + "T" + returnTime + ":00Z")
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TOT_PAX] =
            (searchObject.adults + searchObject.children + searchObject.infant)
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.CLASS] =
            mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.ADULT] = searchObject.adults
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.CHILDREN] = searchObject.children
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.INFANT] = searchObject.infant
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.TRIPTYPE] =
            mPreferencesManager.tripType
        // Needs mFlightsBeans set; the flag is sent as the text "True" or "False", not as a
        // boolean.
        if (mFlightsBeans!!.fareType.equals("refundable", true)) {
            cart1FlightDetail[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] = "True"
        } else {
            cart1FlightDetail[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] = "False"
        }
        // True only when bgbAmount is neither null nor empty.
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.BAGGAGECHECKED] = !(
                (mPreferencesManager.bgbAmount == null ||
                        mPreferencesManager.bgbAmount.equals(
                            "",
                            true
                        )))
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.ISCOUPONAPPLIED] = isCouponApplied
        // A null phno is sent as the text "null".
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.BOOKINGEMAIL] =
            phno.toString()
        if(isCouponApplied) {
            // couponCode must be non-null whenever isCouponApplied is true.
            cart1FlightDetail[WebEngageConstantKeys.FlightCart1.COUPONCODE] = couponCode!!
        }
        // Holds the moment this event is built.
        cart1FlightDetail[WebEngageConstantKeys.FlightCart1.SEARCHDATE] =
            Date()

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_CODE] =
            mPreferencesManager.depAirportCountryCode
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_NAME] =
            mPreferencesManager.depAirportCountry
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_CODE] =
            mPreferencesManager.arrAirportCountryCode
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_NAME] =
            mPreferencesManager.arrAirportCountry
        // Needs mContext attached and a non-null resultBean on the Application; seats come from
        // the first outbound entry, or "" when there is none.
        val resultBean = (mContext!!.applicationContext as Application).resultBean
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.SEATS_AVAILABLE] =
            if (resultBean!!.outBoundFlightDetails.isNotEmpty()) {
                (resultBean.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats!!
            } else {
                ""
            }

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.AIRLINECODE] =
            if (flightsBeans.outBoundflightDetails.isNotEmpty()) {
                flightsBeans.outBoundflightDetails[0].airV!!
            } else {
                ""
            }

        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE] =
            webEngStopType
        cart1FlightDetail[WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE] =
            ""

        // Each call sends a new event; nothing here prevents repeats.
        analytics.track(WebEngageConstantKeys.FlightCart1.FLIGHTCART1, cart1FlightDetail)
    }

    // Sends the WebEngage flight cart 2 event with fare, route, passenger and contact details.
    private fun configureWebEngageCart2Keys(
        flightsBeans: QuotaFareFlightSpecificResultBean,
        pnrJsonObject: JSONObject
    ) {
        val analytics = WebEngage.get().analytics()

        val eventData: MutableMap<String, Any> = HashMap()
        // totalPrice must already be set to a numeric string, or this throws before any event is
        // sent.
        eventData[FlightCart2.PRICE] = totalPrice!!.toDouble()
        eventData[FlightCart2.AIRLINENAME] = mPreferencesManager!!.airlineNameEn
        eventData[FlightCart2.USERCURRENCY] = mPreferencesManager!!.passingCurrencyType
        eventData[FlightCart2.FROM_CITY_CODE] = mPreferencesManager!!.depAirportCode
        eventData[FlightCart2.TO_CITY_CODE] = mPreferencesManager!!.arrAirportCode
        eventData[FlightCart2.FROM_CITY_NAME] = mPreferencesManager!!.depCityName
        eventData[FlightCart2.TO_CITY_NAME] = mPreferencesManager!!.arrCityName
        try {
            // Only the first passenger's name is sent. If "Pax" is missing or empty, the exception
            // is swallowed and the name key is left out.
            val jsonObject = pnrJsonObject.getJSONArray("Pax").getJSONObject(0)
            var name = jsonObject.getString("FirstName")
            // Strip the title that is appended to the first name
            if (name.endsWith("MR")) {
                name = name.replace("MR", "")
            } else if (name.endsWith("MS")) {
                name = name.replace("MS", "")
            } else if (name.endsWith("MSTR")) {
                name = name.replace("MSTR", "")
            } else if (name.endsWith("MS")) {
                name = name.replace("MS", "")
            }

            eventData[FlightCart2.PAXNAME] = name
        } catch (e: Exception) {
            e.message
        }
        // The quoted 'Z' is matched as plain text, so parsed times use the formatter's default
        // time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // Only ParseException is caught here. A null startTm or an empty flight list still throws
        // out of this method.
        try {
            val flightsBean =
                flightsBeans.outBoundflightDetails
                    .get(0)
            // startTm is expected as "HHmm", so "0930" becomes "09:30". The stored onward date is
            // then parsed with "T09:30:00Z" appended.
            val time =
                flightsBean.startTm!!.substring(0, 2) + ":" + flightsBean.startTm!!.substring(
                    2,
                    flightsBean.startTm!!.length
                )
            val formattedDate =
                sdf.parse(mPreferencesManager!!.onwardDateWebEngage + "T" + time + ":00Z")
            eventData[FlightCart1.START_DATE] = formattedDate


            // A return date is added only when the last flight detail has journey number "2",
            // which is when an inbound leg is read.
            if (flightsBeans.flightDetails.get((flightsBeans.flightDetails.size) - 1).availJrnyNum.equals(
                    "2",
                    ignoreCase = true
                )
            ) {
                val flightsBean1 =
                    flightsBeans.inBoundflightDetails
                        .get(0)
                val time1 = flightsBean1.startTm!!.substring(
                    0,
                    2
                ) + ":" + flightsBean1.startTm!!.substring(2, flightsBean1.startTm!!.length)
                val formattedDate1 =
                    sdf.parse(mPreferencesManager!!.returnDateWebEngage + "T" + time1 + ":00Z")
                eventData[FlightCart1.RETURN_DATE] = formattedDate1
            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The total is the sum of the three counts, e.g. 2 adults + 1 child + 1 infant = 4.
        eventData[FlightCart2.TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        eventData[FlightCart2.CLASS] = mPreferencesManager!!.classType.toUpperCase(Locale.ENGLISH)
        eventData[FlightCart2.ADULT] = searchObject.adults
        eventData[FlightCart2.CHILDREN] = searchObject.children
        eventData[FlightCart2.INFANT] = searchObject.infant
        eventData[FlightCart2.TRIPTYPE] = mPreferencesManager!!.tripType
        if ((mContext!!.applicationContext as Application).userNationality != null) eventData[FlightCart2.Nationality] =
            (mContext!!.applicationContext as Application).userNationality
        // Refundable is sent as the text "True" or "False", not as a boolean.
        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) eventData[WebEngageConstantKeys.SoldOutFlight.REFUNDABLE] =
            "True" else eventData[SoldOutFlight.REFUNDABLE] = "False"
        // Brackets and plus signs are stripped, so "+(12)345" is sent as "12345".
        eventData[FlightCart2.BOOKINGPHONENUMBER] =
            mPreferencesManager!!.mobileNumber.replace("(", "")
                .replace(")", "").replace("+", "")
        eventData[FlightCart2.ISONLINECHECKIN] = onlineCheckin.toString()
        // This records the moment the event is built.
        eventData[FlightCart2.SEARCHDATE] = Date()
        analytics.track(FlightCart2.FLIGHTCART2, eventData)
    }

    private fun configureWebEngageKeys(flightsBeans: QuotaFareFlightSpecificResultBean?) {

        val mTrack = WebEngage.get().analytics()
        val flightDetailData = HashMap<String, Any>()
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.PRICE, originalFare)

        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.AIRLINENAME,
            mPreferencesManager.airlineNameEn
        )

        if (resultBean!!.refundable.equals("refundable", true)) {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.REFUNDABLE, "True")
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.REFUNDABLE, "False")
        }

        if (flightsBeans?.flightDetails?.isNotEmpty() == true) {
            flightDetailData.put(
                WebEngageConstantKeys.SelectedFlight.AIRLINENAME,
                flightsBeans!!.flightDetails[0].airV!!
            )
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINENAME, "")
        }


        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.USERCURRENCY,
            mPreferencesManager.passingCurrencyType
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_CITY_CODE,
            mPreferencesManager.depAirportCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_CITY_CODE,
            mPreferencesManager.arrAirportCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_CITY_NAME,
            mPreferencesManager.depCityName
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_CITY_NAME,
            mPreferencesManager.arrCityName
        )
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            if (flightsBeans!!.outBoundflightDetails.size > 0) {

                val flightDetailObject =
                    flightsBeans.outBoundflightDetails[0]
                //Append : to hours
                val starttme =
                    flightDetailObject.startTm!!.substring(0, 2) + ":" + flightDetailObject.startTm!!.substring(
                        2,
                        flightDetailObject.startTm!!.length
                    )

                val dateString =
                    mPreferencesManager.onwardDateWebEngage + "T" + starttme + ":00Z"
                val deDate = sdf.parse(dateString)
                flightDetailData.put(
                    WebEngageConstantKeys.SelectedFlight.START_DATE,
                    deDate
                )
            }


            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].let { it.availJrnyNum }
                    .equals("2", true)
            ) {

                val flightDetailObject =
                    flightsBeans.inBoundflightDetails[0]
                //Append : to hours
                val starttme =
                    flightDetailObject.startTm!!.substring(0, 2) + ":" + flightDetailObject.startTm!!.substring(
                        2,
                        flightDetailObject.startTm!!.length
                    )

                val dateString =
                    mPreferencesManager.returnDateWebEngage + "T" + starttme + ":00Z"
                val reDate = sdf.parse(dateString)
                flightDetailData.put(
                    WebEngageConstantKeys.SelectedFlight.RETURN_DATE,
                    reDate
                )

            }

        } catch (e: ParseException) {
            e.printStackTrace()
        }
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TOT_PAX,
            searchObject.adults + searchObject.children + searchObject.infant
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.CLASS,
            mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        )
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.ADULT, searchObject.adults)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.CHILDREN, searchObject.children)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.INFANT, searchObject.infant)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPTYPE, mPreferencesManager.tripType)

        if (flightsBeans!!.isDomestic == true) {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPMODE, "Domestic")
        } else {
            flightDetailData.put(WebEngageConstantKeys.SelectedFlight.TRIPMODE, "International")
        }
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.SEARCHDATE, Date())
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_CODE,
            mPreferencesManager.depAirportCountryCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.FROM_COUNTRY_NAME,
            mPreferencesManager.depAirportCountry
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_CODE,
            mPreferencesManager.arrAirportCountryCode
        )
        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.TO_COUNTRY_NAME,
            mPreferencesManager.arrAirportCountry
        )



        flightDetailData.put(
            WebEngageConstantKeys.SelectedFlight.SEATS_AVAILABLE,
            if (resultBean != null && resultBean!!.outBoundFlightDetails.isNotEmpty() && (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats != null) (resultBean!!.outBoundFlightDetails[0] as OutBoundFlightDetailBean).noOfSeats!! else ""
        )

        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINECODE, airlineCode)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.ROUTING_TYPE, webEngStopType)
        flightDetailData.put(WebEngageConstantKeys.SelectedFlight.AIRLINE_TPYE, "")

        mTrack.track(WebEngageConstantKeys.SelectedFlight.SELECTEDFLIGHT, flightDetailData)


    }

    @Throws(Exception::class)
    private fun pnrCreation(pnrJsonObject: JSONObject?) {
        val gender = if (adultPax!!.gender == 2) "Ms" else "Mr"
        callFareSelectedEvent(addonFare)
        mPreferencesManager.adultTravellerFirstName = adultPax?.firstName ?: ""
        adultPax!!.updatedTime = Calendar.getInstance().getTimeInMillis();
        adultPax!!.userName =
            gender + "_" + adultPax!!.firstName + "_" + adultPax!!.lastName + "_" + adultPax!!.dobDate;

        val pnrRequestJsonObject = JSONObject()

        if (!mFlightsBeans!!.resultJsonObject!!.isNull(FlightsApiConstants.RESPONSE_ISPASSPORT)) {
            pnrRequestJsonObject.put(
                FlightsApiConstants.CreatePnrKeys.ISPASSPORT,
                mFlightsBeans!!.resultJsonObject!!.getBoolean(FlightsApiConstants.RESPONSE_ISPASSPORT)
            )
        }
        mPreferencesManager.singlePax = Gson().toJson(adultPax!!)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNR, JSONObject.NULL)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNRID, 0)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PNRSTATUS, JSONObject.NULL)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PREVPNRID, prevPnrId)
        pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.PREVPNR, prevPnr)
        if (isAddonChanged) {
            pnrRequestJsonObject.put(FlightsApiConstants.CreatePnrKeys.ADDONCHANGE, true)
        }
        pnrJsonObject!!.put(FlightsApiConstants.CreatePnrKeys.PNRCREATERS, pnrRequestJsonObject)
        mPreferencesManager.ccAvenueTryAgainStatus = false
        prevPNRJson = pnrJsonObject
        val encodeData = pnrJsonObject.toString()
        val tokenid = ConfigUtils.getTokenId(mContext)
        // The encryption key is the first six characters of the token plus a fixed suffix
        secretKey = tokenid.substring(0, 6)
        secretKey = secretKey + "<SECRET_KEY_SUFFIX>"

        val encryptDataKey = CryptoHelper.encrypt(encodeData, secretKey)
        val reqJsonObject = JSONObject()
        reqJsonObject.put("key", encryptDataKey)


        if (AppUtils.isOnline(mContext!!)) {
            onBackPressEnable = false
            AppUtils.displayProgressDailog(
                mActivity,
                mview!!.findViewById(R.id.internationalOneWayProgressLayout)
            )
            mCallBackItem.httpPnrCreationCallBack = httpPnrCreationCallBack
            val reqUrl = getString(R.string.api_pnrcreate)
            mHttpConnectionManager.postPnrCreationReuest(
                mCallBackItem.httpPnrCreationCallBack,
                reqJsonObject,
                reqUrl,
                FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                ConfigUtils.getEncryptionVersionNumber(mContext)
            )
            if (!mPreferencesManager.userLoginStatus) {
                addWebEngUser()
            }
            if (whatsappEnabled) {
                WebEngage.get().user().setOptIn(Channel.WHATSAPP, true)
            }


        } else {
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                .setVisibility(View.GONE)
            val dialog =
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))

            val okButton = dialog.findViewById<View>(R.id.okBtn) as TextView
            okButton.setOnClickListener { dialog.dismiss() }
        }
    }


    /**
     * Sends the traveller's name, birth date, gender and nationality as an update to the stored
     * profile. Offline, it only shows the network dialog. Any exception is printed and dropped.
     */
    private fun updateProfileFromAdultTravellers(adultBean: AdultBean) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                val mJsonObject = JSONObject()
                mJsonObject.put("Id", mPreferencesManager!!.profileProfileId)
                mJsonObject.put("FirstName", adultBean.firstName)
                mJsonObject.put("LastName", adultBean.lastName)
                mJsonObject.put("MiddleName", adultBean.middleName)
                val mDob = mWalletProfile!!.dateOfBirth
                var date=""
                // The traveller's date of birth wins, and the profile's is the fallback. Either
                // one must be in dd/MM/yyyy for the conversion below.
                if (adultBean.dobDate!=null)
                    date=adultBean.dobDate!!
                else
                    date=mDob!!

                mJsonObject.put("DateOfBirth", Constants.getParseFormattoString(date, "dd/MM/yyyy", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1))

                // Any value other than 1 is sent as "F".
                if(adultBean.gender==1)
                    mJsonObject.put("Gender","M")
                else
                    mJsonObject.put("Gender","F")

                mJsonObject.put("PhoneNumber", mWalletProfile!!.phoneNumber)

                var nationality = mWalletProfile!!.nationality
                var countryCode = 0
                if (mWalletProfile!!.countryCode != null) {
                    // Takes the first run of digits from the stored country code, so "+965" gives
                    // 965. If it holds no digit, nextInt throws, the outer catch swallows it, and
                    // no profile update is sent.
                    val scanner = Scanner("" + mWalletProfile!!.countryCode)
                    scanner.useDelimiter("[^0-9]+")
                    countryCode = scanner.nextInt()
                }


                // A nationality picked for the traveller replaces the profile's nationality, and
                // its nationalityID replaces the parsed country code.
                if (adultBean.nationality != null) {
                    nationality = adultBean.nationality
                    countryCode = adultBean.nationalityID
                }

                // Both fields are sent only when some nationality is known. The country code stays
                // 0 when the profile had none and the traveller chose no nationality.
                if (nationality != null) {
                    mJsonObject.put("CountryCode", countryCode)
                    mJsonObject.put("Nationality", nationality)
                }


                // The Id comes from the stored profile id, so this request is marked as not new.
                mJsonObject.put("IsNew", false)
                mJsonObject.put("ProfilePic", JSONObject.NULL)
                mJsonObject.put("CreatedBy", JSONObject.NULL)
                mJsonObject.put("UpdatedBy", JSONObject.NULL)
                val simpleDateFormat2 = Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                mJsonObject.put("CreatedOn", simpleDateFormat2.format(Date()))
                mJsonObject.put("UpdatedOn", simpleDateFormat2.format(Date()))
                mJsonObject.put("EmailPreferences", "NO")
                mJsonObject.put("TokenId", ConfigUtils.getTokenId(mContext))

                // The callback keeps the traveller, so the passport request is sent only after the
                // profile response arrives.
                mCallBackItem.httpUpdateProfileCallBack = httpUpdateProfileCallBack(adultBean, mCallBackItem, mHttpConnectionManager, version)

                val mRestUrl = mContext!!.getString(R.string.api_updateprofile)
                mHttpConnectionManager.postUpdateProfileRequest(mCallBackItem.httpUpdateProfileCallBack, mJsonObject, mRestUrl, 0, version)
            } else
                AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.network_msg))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun httpUpdateProfileCallBack(bean: AdultBean, mCallBackItem: CallBackItem, mHttpConnectionManager: HttpConnectionManager, mVersionName: String): CallBackUtils.HttpUpdateProfileCallBack {

        return object : CallBackUtils.HttpUpdateProfileCallBack {
            override fun setSuccessResponse(resultJson: JSONObject) {
                try {
                    // With no apiStatus, no message is shown and nothing is stored.
                    if (!resultJson.isNull("apiStatus"))
                        if (resultJson.getString("apiStatus").equals("fail", ignoreCase = true))
                            Toast.makeText(Application.context, resultJson.getString("apiMessage"), Toast.LENGTH_LONG).show()
                        else if (resultJson.getString("apiStatus").equals("ok", ignoreCase = true)) {
                            if (!resultJson.isNull("firstName")) {
                                mPreferencesManager!!.setProfileUserFirstName(resultJson.getString("firstName"))
                                // The returned first name is stored both as the first name and as
                                // the user name.
                                mPreferencesManager!!.setProfileUserName(resultJson.getString("firstName"))
                            }
                            if (!resultJson.isNull("lastName")) {
                                mPreferencesManager!!.setProfileUserLastName(resultJson.getString("lastName"))
                            }
                        }

                    // Runs on every success response, whatever apiStatus was. A passport is sent
                    // only when the trimmed number, issuing country and expiry date are all
                    // non-empty.
                    if (bean.passport != null && bean.passport!!.trim { it <= ' ' }.length > 0 && bean.passportIssuingCountry != null && bean.passportIssuingCountry!!.length > 0 && bean.passportExpiryDate != null && bean.passportExpiryDate!!.length > 0) {
                        val mJsonObject = JSONObject()
                        mJsonObject.put("Number", bean.passport!!.trim { it <= ' ' })
                        mJsonObject.put("PlaceOfIssue", bean.passportIssuingCountry)
                        val simpleDateFormat2 = Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                        mJsonObject.put("ExpiryDate", Constants.getParseFormattoString(bean.passportExpiryDate!!.trim { it <= ' ' }, "dd/MM/yyyy", simpleDateFormat2))
                        mJsonObject.put("ProfileId", mPreferencesManager!!.profileProfileId)
                        mJsonObject.put("CreatedBy", "Admin")
                        mJsonObject.put("UpdatedBy", "Admin")
                        mJsonObject.put("CreatedOn", simpleDateFormat2.format(Date()))
                        mJsonObject.put("UpdatedOn", simpleDateFormat2.format(Date()))
                        mJsonObject.put("TokenId", ConfigUtils.getTokenId(Application.context))

                        // The passport response handlers are empty, so the outcome of that request
                        // is ignored.
                        mCallBackItem.httpUpdatePassportCallBack = httpUpdatePassportCallBack

                        // A profile without passport details gets a new record; otherwise the existing one is updated
                        if (mWalletProfile!!.passPortDetails == null) {
                            mJsonObject.put("IsNew", true)
                            mJsonObject.put("Id", 0)
                            val passportUrl = Application.context.getString(R.string.api_addpassportdetails)
                            mHttpConnectionManager.postUpdatePassportRequest(mCallBackItem.httpUpdatePassportCallBack, mJsonObject, passportUrl, 0, mVersionName)
                        } else {
                            mJsonObject.put("IsNew", false)
                            mJsonObject.put("Id", mWalletProfile!!.passPortDetails!!.id)
                            val passportUrl = Application.context.getString(R.string.api_updatepassportdetails)
                            mHttpConnectionManager.postUpdatePassportRequest(mCallBackItem.httpUpdatePassportCallBack, mJsonObject, passportUrl, 0, mVersionName)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            override fun setErrorJson(errorJson: JSONObject) {
                // Hides the progress layout and shows the error with its OK button hidden.
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                val dialog= AppUtils.displayDialog(Application.context, APIUtils.getErrorMessage(errorJson))
                dialog.findViewById<View>(R.id.ok).visibility=View.GONE
            }

        }
    }

    private fun callPnrFailEvent(error:String?) {

        var mJsonObject = JsonObject()
        mJsonObject.addProperty("api_name","pnrcreate")
        mJsonObject.addProperty("error_msg",error)
        mJsonObject.addProperty("first_name",adultPax!!.firstName)
        mJsonObject.addProperty("gender",adultPax!!.gender)
        mJsonObject.addProperty("phone_number",mPreferencesManager!!.mobileNumber)
        mJsonObject.addProperty("dep_date",searchObject!!.depDate)
        // Reports only the carrier of the first outbound segment.
        mJsonObject.addProperty("flight_selected",resultBean!!.outBoundFlightDetails[0].airV)
        // Counts adults, children and infants together.
        mJsonObject.addProperty("number_of_passengers",searchObject!!.adults+searchObject!!.children + searchObject!!.infant)
        var eventTracker = FireBaseAnalyticsTracker(mActivity!!)
        eventTracker!!.callFirestoreSrp(mContext!!,mPreferencesManager!!,mJsonObject,"api_failure")
    }

    @Throws(JSONException::class)
    private fun paymentGateway(pnrJsonObject: JSONObject?){

        val totalAmount= AppUtils.decimalFormatAmountEnglish(pnrJsonObject!!.getDouble("finalAmount")).toDouble()
        var finalFareAmount= getFinalPrice()

        // The online check-in charge is added to the local fare so that choosing it does not show
        // up as a fare increase.
        if(onlineCheckin)
            finalFareAmount+=mFlightsBeans!!.onlineCheckinAmt

        // Both sides are rounded the same way before subtracting. A PNR total of 105.5 against a
        // local fare of 100.0 gives a difference of 5.5.
        val differAmt=  totalAmount-AppUtils.decimalFormatAmountEnglish(finalFareAmount).toDouble()
        // A total of zero or less stops here, with no dialog and no payment call.
        if(totalAmount>0) {
            // A missing or false isSegChange goes straight to payment. Only a true value asks the
            // user to accept the new fare.
            if ((!pnrJsonObject.isNull("isSegChange")) && pnrJsonObject.getBoolean("isSegChange")) {

                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility=View.GONE
                pnrJsonObject.getJSONArray("segList")

                val information_fare_differ = timeDifferenceInformationDialog()

                flightGoogleTracking!!.getFareIncreaseValue(googleAnalyticsTracker!!,"OriginalPrice: "+originalFinalPrice+" PnrTotalAmount: "+totalAmount+" diff: "+differAmt)

                googleAnalyticsTracker!!.trackEvent("Flight_Booking Review","fareincrease_amount","OriginalPrice: "+originalFinalPrice+" PnrTotalAmount: "+totalAmount+" diff: "+differAmt)

                information_fare_differ.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                    AppUtils.closingDailogAnim(information_fare_differ, information_fare_differ.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)

                    flightGoogleTracking!!.getFareValue(googleAnalyticsTracker!!,mPreferencesManager!!,originalFare)
                    googleAnalyticsTracker!!.trackEvent("Flight_Booking Review","fareincrease_no","fareincrease_no")

                    // Declining clears the PNR status and leaves the review screen.
                    mPreferencesManager!!.pnrStatus = false
                    mActivity!!.onBackPressed()
                }

                information_fare_differ.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                    try {
                            information_fare_differ.dismiss()
                            // Accepting goes on to payment with the same total and difference that
                            // were tracked above.
                            getPaymentGateWaysApi(pnrJsonObject, totalAmount, differAmt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else  //normal booking flow
                getPaymentGateWaysApi(pnrJsonObject, totalAmount, differAmt)
        }
    }
    /**
     * Asks for gateway fees using the first outbound segment's airline and the current search. The
     * observer is tied to this fragment's lifecycle, and only the first gateway by sortOrder sets
     * the fee.
     */
    private fun getConvieniencFee() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Category", "Mobile - Flight")
        jsonObject.addProperty("CLIENT", "MOBAPP")
        jsonObject.addProperty("Airline", resultBean!!.getOutBoundFlightDetails().get(0).getAirV())
        jsonObject.addProperty("FromCity", searchObject.from)
        // Counts every passenger type, so 2 adults, 1 child and 1 infant give 4.
        jsonObject.addProperty("PaxCount", searchObject.adults + searchObject.children + searchObject.infant)
        jsonObject.addProperty("ToCity", searchObject.to)
        jsonObject.addProperty("Currency", mPreferencesManager.getCurrencyType())
        jsonObject.addProperty("TripType", searchObject.tripType)

        singleSrpViewModel.getPaymentsGateWays(mContext!!, jsonObject).observe(this, Observer
        { paymentGateWayBeenList: List<PaymentGateWayBean>? ->
            if (paymentGateWayBeenList != null && paymentGateWayBeenList.size > 0) {
                if (isBankOfferAvail) {
                    bankOfferBinSeries!!.equals("paypal", ignoreCase = true)
                }
                this@SingleSrpReviewFragment.paymentGateWayBeanList = paymentGateWayBeenList
                // Replaces the unsorted list from the line above, so index 0 is the gateway with
                // the lowest sortOrder.
                this@SingleSrpReviewFragment.paymentGateWayBeanList =
                    paymentGateWayBeenList.sortedWith(compareBy { it.sortOrder })
                        .toMutableList()
                // Only the first transaction charge of this gateway is read. An empty charges list
                // throws here.
                val getPaymentTypePageBean = this@SingleSrpReviewFragment.paymentGateWayBeanList!![0]
                // Each lookup starts from no fee, so a re-run after a coupon is applied or cancelled
                // does not add the markup to the fee of the last run.
                percentValue = 0.0
                convinienceFee = 0.0
                // A "percent" charge sets percentValue. Any other type is treated as a flat amount
                // in the user's currency.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getChargeType().equals("percent", ignoreCase = true)
                ) {
                    isPercent = true
                    percentValue = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getChargeValue()
                } else {
                    convinienceFee = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getTransctionChargeInUserCurrency()
                }
                getPaymentTypePageBean.getTransactionCharges()
                    .get(0).getCardChargesMaxCapping()
                // The cap only applies when it is positive. A 3 percent charge with a cap of 2
                // becomes 2.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping() > 0 && percentValue > getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping()
                ) {
                    percentValue = getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getCardChargesMaxCapping().toDouble()
                }

                // The markup is capped on its own and then added to the already capped card
                // charge. A card charge capped at 2 plus a 1.5 markup capped at 1 gives 3 percent.
                if (getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getPgMarkupValueType().equals("percent", ignoreCase = true)
                ) {
                    isPercent = true
                    val pgMarkupValue =
                        getPaymentTypePageBean.getTransactionCharges()[0].pgMarkupValue
                    val pgMarkupMaxCapping =
                        getPaymentTypePageBean.getTransactionCharges()[0].pgMarkupMaxCapping

                    val convienceFee: Double = if (pgMarkupMaxCapping > 0) {
                        if (pgMarkupValue > pgMarkupMaxCapping) pgMarkupMaxCapping.toDouble() else pgMarkupValue
                    } else pgMarkupValue
                    percentValue = percentValue + convienceFee
                } else {
                    // Uses += so a flat markup adds to any flat card charge set above.
                    convinienceFee += getPaymentTypePageBean.getTransactionCharges()
                        .get(0).getPgMarkupValue()
                }
                // The flat amount is shown whenever one exists, otherwise the percentage.
                // setPrices runs only when some fee applies.
                if (convinienceFee > 0 || percentValue > 0) {
                    if (convinienceFee > 0) {
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                            View.VISIBLE
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).text =
                            mContext!!.getString(R.string.convinience_feee_included)
                                .replace(
                                    "{XXXX}",
                                    mPreferencesManager.getDisplayCurrency() + " " + AppUtils.decimalFormatAmount(
                                        mContext,
                                        convinienceFee
                                    )
                                )
                    } else {
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                            View.VISIBLE
                        (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).text =
                            mContext!!.getString(R.string.convinience_feee_included)
                                .replace(
                                    "{XXXX}",
                                    AppUtils.decimalFormatAmount(
                                        mContext,
                                        percentValue
                                    ) + "%"
                                )
                    }
                    setPrices()
                } else {
                    (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility =
                        View.GONE
                }
            } else {
                (mview!!.findViewById<View>(R.id.tv_conv_fee) as AppCompatTextView).visibility = View.GONE
            }
        })
    }

    /**
     * Uses the cached gateway list when it is non-empty. Otherwise it fetches by PNR, and
     * getPayments calls back into this method once a list arrives.
     */
    private fun getPaymentGateWaysApi(
        mJsonObject: JSONObject,
        totalAmount: Double,
        diff: Double
    ) {
        if (paymentGateWayBeanList != null) {
            if (paymentGateWayBeanList!!.size > 0) {
                val mPaymentGateWayBean = paymentGateWayBeanList
                try {
                    onBackPressEnable = true
                    prevPaymentGateWayBean = mPaymentGateWayBean

                    // A missing or null isFareJump counts as no fare jump.
                    val isFareDiff =
                        if (mJsonObject.isNull("isFareJump")) false else mJsonObject.getBoolean(
                            "isFareJump"
                        )
                    // The fare-difference dialog appears only for a flagged jump with a positive
                    // diff. Every other case goes straight to fareDifferenceNo.
                    if (isFareDiff && diff > 0) {
                        fareDifference = diff
                        (mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout) as LinearLayout).visibility =
                            View.GONE
                        mJsonObject.getDouble("finalAmount")
                        isFireBaseFareJump = "Yes"
                        val dialog = fareDifferenceInformationDialog(totalAmount, diff)

                        // Google Tracking
                        flightGoogleTracking!!.getSelectedFlightFareJump(
                            googleAnalyticsTracker,
                            mPreferencesManager,
                            totalAmount,
                            diff,
                            isFareDiff
                        )
                        // The text reads, for example, "OriginalPrice: 200.0 PnrTotalAmount: 210.0
                        // diff: 10.0".
                        val fareIncrease =
                            ("OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: "
                                    + totalAmount + " diff: " + diff)
                        flightGoogleTracking!!.getFareIncreaseAmount(googleAnalyticsTracker, fareIncrease)
                        googleAnalyticsTracker!!.trackEvent(
                            "Flight_Booking Review",
                            "fareincrease_amount",
                            ("OriginalPrice: " + originalFinalPrice + " PnrTotalAmount: "
                                    + totalAmount + " diff: " + diff)
                        )
                        val finalDialog = dialog
                        // Cancel clears the PNR status and leaves the screen through the
                        // activity's back handling.
                        dialog!!.findViewById<View>(R.id.noFareDifference)
                            .setOnClickListener { v: View? ->
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrFareJumpEventCalling(
                                    mPreferencesManager, "Cancel", diff
                                )
                                val buttonLayout =
                                    finalDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                AppUtils.closingDailogAnim(finalDialog, buttonLayout, mContext)
                                flightGoogleTracking!!.getFareDetailsValue(
                                    googleAnalyticsTracker,
                                    mPreferencesManager,
                                    originalFare
                                )
                                googleAnalyticsTracker!!.trackEvent(
                                    "Flight_Booking Review",
                                    "fareincrease_no",
                                    "fareincrease_no"
                                )
                                mPreferencesManager.setPnrStatus(false)
                                mActivity!!.onBackPressed()
                            }
                        val finalMJsonObject: JSONObject = mJsonObject
                        // Proceed closes the dialog and continues with the current gateway list
                        // and the diff.
                        dialog.findViewById<View>(R.id.yesFareDifference)
                            .setOnClickListener { v: View? ->
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrFareJumpEventCalling(
                                    mPreferencesManager,
                                    "Proceed",
                                    diff
                                )
                                val buttonLayout =
                                    finalDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                AppUtils.closingDailogAnim(finalDialog, buttonLayout, mContext)
                                fareDifferenceYesClicked(
                                    finalDialog,
                                    paymentGateWayBeanList!!,
                                    diff,
                                    finalMJsonObject
                                )
                            }
                    } else {
                        fareDifferenceNo(paymentGateWayBeanList!!, diff, mJsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

        }
        // Reached only when no cached gateway list exists or it is empty.
        getPayments(mJsonObject, totalAmount, diff)
    }

    /**
     * Fetches gateways keyed by the previous PNR id. A null or empty result leaves everything
     * unchanged and makes no callback.
     */
    private fun getPayments(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("Category", "Mobile - Flight")
        jsonObject.addProperty("PnrId", prevPnrId)
        jsonObject.addProperty("Client", "MOBAPP")
        singleSrpViewModel.getPaymentsGateWays(mContext!!, jsonObject).observe(
            this, Observer
            { paymentGateWayBeenList: List<PaymentGateWayBean>? ->
                if (paymentGateWayBeenList != null && paymentGateWayBeenList.size > 0) {
                    // Stores the sorted list before re-entering, so getPaymentGateWaysApi takes
                    // its cached branch and does not fetch again.
                    paymentGateWayBeanList = paymentGateWayBeenList
                    paymentGateWayBeanList =
                        paymentGateWayBeenList.sortedWith(compareBy { it.sortOrder })
                            .toMutableList()
                    getPaymentGateWaysApi(mJsonObject, totalAmount, diff)
                }
            })
    }

    private fun fareDifferenceNo(
        paymentGateWayBeen: List<PaymentGateWayBean>,
        diff: Double,
        mJsonObject: JSONObject
    ) {
        // originalFinalPrice is parsed from text, and a non-numeric value throws. The discount is
        // reset so a value from an earlier call is not reused.
        originalFare = originalFinalPrice.toDouble()
        visaDisCountAmount = 0.0
        if (!mJsonObject.isNull("islcc")) {
            // A visa discount applies only when islcc is present and false and the flight is visa
            // checkout.
            if (!mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                originalFare = originalFare - baseBareconvertedAmt
                // A base of 100 at 10 percent gives 10. With a cap of 8 the discount becomes 8.
                var visaDiscount = baseBareconvertedAmt * visaCheckoutDiscountPer / 100
                if (visaDiscount >= visaCheckoutMaxCapping) {
                    visaDiscount = visaCheckoutMaxCapping
                }

                // karam discount capping for visa discount
                if (karamNonPromotionalValue > 0) {
                    // The discount is limited to the percentage of the price without the karam
                    // amount. A price of 200 with karam 50 at 10 percent gives a limit of 15.
                    val karamNonPromotionalDisc =
                        (originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100
                    if (visaDiscount > karamNonPromotionalDisc) visaDiscount = karamNonPromotionalDisc
                }
                // The base is taken out and put back less the discount. The net result is fare
                // minus discount minus karam, for example 200 - 8 - 50 = 142.
                originalFare =
                    originalFare + (baseBareconvertedAmt - visaDiscount) - karamNonPromotionalValue
                visaDisCountAmount = visaDiscount
            }
        }
        isContinueClicked = true
        // without a visa discount, the coupon price is used as the discount amount
        if (visaDisCountAmount == 0.0) {
            if (couponPrice != null) {
                if (!couponPrice!!.equals("", ignoreCase = true)) {
                    // An empty coupon string is skipped, and a non-numeric one throws.
                    visaDisCountAmount = couponPrice!!.toDouble()
                }
            }
        }
        // The amount passed is the original price plus diff minus karam, not originalFare. For
        // example 200 + 10 - 50 = 160.
        checkingForMadaPaymentGateway(
            mJsonObject,
            paymentGateWayBeen,
            originalFinalPrice.toDouble() + diff - karamNonPromotionalValue,
            false
        )
    }

    /**
     * Runs when the user accepts a fare increase: closes the dialog, tracks the choice, recomputes
     * originalFare from originalFinalPrice and the difference, then continues to the Mada gateway
     * check.
     */
    private fun fareDifferenceYesClicked(dialog: Dialog, paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        val information_fare_differ: LinearLayout = dialog.findViewById(R.id.information_fare_differ)
        AppUtils.closingDailogAnim(dialog, information_fare_differ, mContext)

        flightGoogleTracking!!.getFareIncreasedValue(googleAnalyticsTracker, mPreferencesManager, originalFare, diff)
        flightGoogleTracking!!.getTimeChange(googleAnalyticsTracker, mPreferencesManager, true)
        googleAnalyticsTracker!!.trackEvent("Flight_Booking Review", "fareincrease_yes", "fareincrease_yes")

        isContinueClicked = true
        isDataModified = false
        visaDisCountAmount = 0.0
        // Rebuilt from originalFinalPrice on every call, so accepting again does not stack earlier
        // adjustments. This parse sits outside the try, so a non-numeric price is thrown to the
        // caller.
        originalFare = java.lang.Double.parseDouble(originalFinalPrice)

        try {
            // Only when "islcc" is present and false and the flight qualifies for Visa Checkout. A
            // missing "islcc" falls through to the other branches.
            if (!mJsonObject.isNull("islcc") && !mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                // Visa Checkout discount on the base fare, capped by the maximum and by the non-promotional share
                originalFare -= baseBareconvertedAmt
                // Example: a base of 100 at 10% gives 10, and a cap of 5 lowers it to 5.
                visaDisCountAmount = baseBareconvertedAmt * visaCheckoutDiscountPer / 100
                if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                    visaDisCountAmount = visaCheckoutMaxCapping
                }

                if (karamNonPromotionalValue > 0) {
                    // Second cap: the percentage applied to the final price less the
                    // non-promotional value. Example: final 200, non-promotional 50, 10% gives at
                    // most 15.
                    if (visaDisCountAmount > (java.lang.Double.parseDouble(originalFinalPrice) - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100) {
                        visaDisCountAmount = (java.lang.Double.parseDouble(originalFinalPrice) - karamNonPromotionalValue) * visaCheckoutDiscountPer / 100

                    }

                }

                // The base fare was taken out above. Adding back base minus discount leaves the
                // fare lowered by exactly the discount.
                val visaCheckAmount = baseBareconvertedAmt - visaDisCountAmount

                // Example: fare 500, base 100, discount 5, diff 20, non-promotional 30: 400 + 20 +
                // 95 - 30 = 485.
                originalFare = originalFare + diff + visaCheckAmount - karamNonPromotionalValue
            }
            else if (isFireBaseFareJump.equals("YES", ignoreCase = true)) {
                // The difference is added here only when the jump flag is "YES" in any case. The
                // default "No" takes the last branch.
                originalFare = originalFare + diff - karamNonPromotionalValue
            }
            else {
                originalFare = originalFare - karamNonPromotionalValue
            }


            // A coupon amount stands in for the discount only when no Visa discount was computed.
            // A blank coupon price leaves it at 0, and a non-numeric one throws into the catch
            // below.
            if (visaDisCountAmount == 0.0) {
                if (couponPrice != null) {
                    if (!couponPrice.equals("", ignoreCase = true)) {
                        visaDisCountAmount = couponPrice!!.toDouble()
                    }
                }
            }

            originalFinalPrice.toDouble()
            checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFare, false)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fillData(resultBean: Result?) {
        // Needs the view to be created and at least one outbound flight, otherwise this throws.
        var tv_from = mview!!.findViewById(R.id.tv_from) as AppCompatTextView
        tv_from.text = resultBean!!.outBoundFlightDetails.get(0).startCity

    }

    val infoCallBack: CallBackUtils.InfoCallBack
        get() = object : CallBackUtils.InfoCallBack {
            override fun onFareClick(quotaFareFlightSpecificTotalPriceInfoVMBean: QuotaFareFlightSpecificTotalPriceInfoVMBean?) {

                // The chosen branded fare replaces the price info. The stored PNR is cleared here
                // and in the application so neither refers to the earlier fare.
                mFlightsBeans!!.totalPriceInfoVM = quotaFareFlightSpecificTotalPriceInfoVMBean
                prevPNRJson = null
                (mActivity!!.applicationContext as Application).pnrObject = null
                // The coupon is re-applied against the new fare before prices are redrawn.
                if (isCouponApplied) {
                    applyCouponCode(prepareCouponCodeJsonObject(couponCode!!), couponCode!!)
                }
                setPrices()

                val fireAnalytics = FireBaseAnalyticsTracker(activity!!)
                val jsonObject: JsonObject = fireAnalytics.callSelectedBrandedFare(quotaFareFlightSpecificTotalPriceInfoVMBean!!, onwardCabinBaggStr.split("")[0], mPreferencesManager, false)
                jsonObject.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.currencyType.toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
                jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
                jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

                // Falls back to the ad id when the OneSignal id is null or empty.
                if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.length > 0) {
                    jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
                } else {
                    jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
                }

                jsonObject.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) FirebaseConstants.LOGGEDIN.toLowerCase(Locale.ROOT) else FirebaseConstants.GUEST.toLowerCase(Locale.ROOT))
                jsonObject.addProperty(FirebaseConstants.CLIENT, "android")
                jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
                // Personal fields are sent only for logged-in users. Gender and date of birth are
                // added only when non-empty.
                if (mPreferencesManager!!.userLoginStatus) {
                    jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
                    jsonObject.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager!!.profileUserFirstName.toLowerCase(Locale.ROOT))
                    // Strips "+", "(" and ")" so only the number and any other characters remain.
                    jsonObject.addProperty(FirebaseConstants.PHONE_NUMBER, mPreferencesManager!!.profilePhoneNumber.replace("+", "").replace("(", "").replace(")", ""))
                    if (mPreferencesManager!!.profileGender.length > 0) {
                        jsonObject.addProperty(FirebaseConstants.GENDER, mPreferencesManager!!.profileGender.toLowerCase(Locale.ROOT))
                    }
                    if (mPreferencesManager!!.profileDOB.length > 0) {
                        // Converts from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy".
                        jsonObject.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager!!.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
                    }
                }
                jsonObject.addProperty("source",mPreferencesManager!!.newUtmSource)
                val map = Gson().fromJson<Map<String, Any>>(jsonObject, object : TypeToken<Map<String, Any>>() {}.type)
                callFirestore(jsonObject, "u_f_review_branded_fares")

            }

            override fun onRouteClick(view: View?, i: Int, resultBean: Result?, totalStops: Int) {}

            override fun onRouteTwowayClick(resultBean: Result, i: Int, resultList: List<Result>?) {}

            override fun infoCallBackHandler(view: View, i: Int, resultBean: Result, totalStops: Int) {}

            override fun moreInfoCallBackHandler(view: View, i: Int, resultBean: Result, totalStops: Int) {}

            override fun expandList(view: View, i: Int) {}

            override fun onProceedClick(resultBean: Result) {}

            override fun onProceedTwowayClick(result: Result, resultList: List<Result>?) {

                validationForFilledOrNot()
            }


        }

    private fun getFareQuoteFlightSpecific(resultBean: Result?, outBoundSelectedFlightPosition: Int, inBoundSelectedFlightPosition: Int) {
        PrepareFareQuoteFlightSpecificAsync(resultBean!!, outBoundSelectedFlightPosition, inBoundSelectedFlightPosition).execute()
    }

    override fun fareQuotesFlightsSuccess(jsonObject: JSONObject) {
        try {
            // A server "unauthorized" message (any letter case) is treated as the fare no longer
            // being bookable, so the sold-out UI is shown instead of an error.
            if (!jsonObject.isNull("message") && jsonObject.getString("message").equals("unauthorized", true)) {
                showSoldOutUi()
            } else {

                // A missing, null or empty "response" also ends in the sold-out UI. Only a
                // non-empty payload is decrypted.
                if (!jsonObject.isNull("response") && jsonObject.getString("response").isNotEmpty()) {

                    // The raw encrypted payload is kept in input before decrypting, so it stays
                    // available even if decryption later throws.
                    input = jsonObject.getString("response")
                    val resultObj = CryptoHelper.decrypt(
                        jsonObject.getString("response"), secretKey
                    )
                    val decrypt = JSONObject(resultObj)

                    // A redeemed deal coupon takes priority over an SRP coupon. It is re-validated
                    // only while getDiffDates(expiry, now) is positive; otherwise no coupon is
                    // applied.
                    if (mPreferencesManager!!.isCouponRedeemed) {
                        if (mPreferencesManager!!.dealFlightCouponCode != null && mPreferencesManager!!.dealFlightCouponCode.isNotEmpty()) {
                            if (AppUtils.getDiffDates(
                                    mPreferencesManager!!.dealCouponExpiry,
                                    AppUtils.getDateTimeEnglish()
                                )
                                > 0
                            ) {
                                couponCode = mPreferencesManager!!.dealFlightCouponCode
                                couponCodeValidationPass(mPreferencesManager!!.dealFlightCouponCode)
                            }
                        }
                    } else {
                        // An SRP coupon carried over from search results is shown as already
                        // applied. The email is prefilled from the traveller mail first, then from
                        // the profile mail only for a logged-in user.
                        if (srpCouponCode != null) {
                            isCouponApplied = true
                            couponPrice = resultBean!!.totalPriceInfo.srpCouponDisc.toString()
                            if (mPreferencesManager!!.travellerMail != null) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager!!.travellerMail
                            } else  if (mPreferencesManager!!.userLoginStatus) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager!!.profileUserMail
                            }
                            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
                            mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility = View.VISIBLE
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code).text =
                                srpCouponCode
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price).text =
                                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                                    mContext,
                                    srpCouponDiscount
                                ) + " " + mPreferencesManager!!.displayCurrency

                        } else if (mPreferencesManager!!.travellerMail != null) {
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                mPreferencesManager!!.travellerMail
                        } else if (mPreferencesManager!!.userLoginStatus) {
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                mPreferencesManager!!.profileUserMail
                        }
                    }
                    // Result parsing is started only after the coupon and email views are set, so
                    // both paths above finish before it.
                    SearchResultsListAsync(decrypt).execute()

                    // The decrypted fare response is also stored on the Application for later seat
                    // selection.
                    jsonObject?.let {
                        seatJsonObject = decrypt
                        (mContext!!.applicationContext as Application).setSeatDetailsObject(
                            seatJsonObject
                        )
                    }


                } else {
                    showSoldOutUi()
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Builds the branded-fares pop-up analytics event, adds device, user and source details, and
     * sends it to Firestore under a fixed event name.
     */
    private fun callBrandedFareEvents(
            resultBean: QuotaFareFlightSpecificResultBean,
            brandedFareList: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
            from: String
    ) {
        val tracker = FireBaseAnalyticsTracker(activity!!)
        val utmSrc = mPreferencesManager!!.getNewUtmSource()
        val bagg = onwardCabinBaggStr.split("").toTypedArray()
        val jsonObject = tracker.callBrandedFarePopup(
                from, resultBean, brandedFareList, mPreferencesManager!!, bagg[0]
        )
        // Lowercasing uses Locale.ROOT, so a device locale such as Turkish cannot change letters
        // like "I" in the sent values.
        jsonObject.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        jsonObject.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager!!.currencyType.lowercase(Locale.ROOT))
        jsonObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        jsonObject.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        jsonObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)

        //UUID
        if (mPreferencesManager!!.oneSignalUUID != null && mPreferencesManager!!.oneSignalUUID.isNotEmpty()) {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.oneSignalUUID)
        } else {
            jsonObject.addProperty(FirebaseConstants.UUID, mPreferencesManager!!.googleAdId)
        }
        //user type
        jsonObject.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager!!.userLoginStatus) FirebaseConstants.LOGGEDIN.lowercase(
                Locale.ROOT
        ) else FirebaseConstants.GUEST.lowercase(Locale.ROOT))

        //client
        jsonObject.addProperty(FirebaseConstants.CLIENT, "android")

        //time
        jsonObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)

        //user details
        if (mPreferencesManager!!.userLoginStatus) {
            jsonObject.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager!!.profileUserMail)
            jsonObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    mPreferencesManager!!.profileUserFirstName.lowercase(Locale.ROOT)
            )
            // Formatting characters are stripped, e.g. "+(965)12345678" becomes "96512345678".
            jsonObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    mPreferencesManager!!.profilePhoneNumber.replace("+", "").replace("(", "")
                            .replace(")", "")
            )
            // Gender and DOB are added only when non-empty, so absent profile data leaves the keys
            // out rather than sending blanks.
            if (mPreferencesManager!!.profileGender.isNotEmpty()) jsonObject.addProperty(
                    FirebaseConstants.GENDER,
                    mPreferencesManager!!.profileGender.lowercase(Locale.ROOT)
            )
            // Converts e.g. "1990-05-14T00:00:00" to "14/05/1990".
            if (mPreferencesManager!!.profileDOB.isNotEmpty()) jsonObject.addProperty(
                    FirebaseConstants.DOB,
                    Constants.formatDate(
                            mPreferencesManager!!.profileDOB,
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yyyy"
                    )
            )
        }

        //source
        jsonObject.addProperty("source", utmSrc)
        val map: Map<String, Any> = Gson().fromJson(
                jsonObject,
                object : TypeToken<HashMap<String, Any>>() {}.type
        )

        callFirestore(
                jsonObject,
                "u_f_review_branded_fares_pop_up_screen"
        )

    }

    /**
     * The dialog opens only when the fragment now in frame_new_srp is a SingleSrpReviewFragment.
     * Otherwise the call does nothing.
     */
    private fun showBrandedFares(resultBeans: List<QuotaFareFlightSpecificTotalPriceInfoVMBean>) {
        val flag =
                activity?.supportFragmentManager?.findFragmentById(com.app.rehlat.R.id.frame_new_srp)
        if (flag != null) {
            if (flag is SingleSrpReviewFragment) {
                BrandedFaredDialog(mContext!!, resultBeans, onwardCabinBaggStr, this)
            }
        }
    }

    /**
     * Asks the server whether the in-house payment gateway applies to this airline, supplier,
     * country and IP.
     */
    private fun checkRehlatPGAvailable(strAirline: String, refundable: String, supplierNature: String, userIp: String?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("SupplierId", supplierNature)
            jsonObject.put("AirlineCode", strAirline)
            jsonObject.put("CountryCode", currentLocationCountryCode)
            // An unknown IP is sent as an explicit JSON null, so the "IpAddress" key is always
            // present.
            if (userIp != null)
                jsonObject.put("IpAddress", userIp)
            else
                jsonObject.put("IpAddress", JSONObject.NULL)
            // Any value other than "refundable" (any case) is sent as "Non-Refundable".
            if (refundable.equals("refundable", true)) {
                jsonObject.put("Refundable", "Refundable")
            } else {
                jsonObject.put("Refundable", "Non-Refundable")
            }
            flightGoogleTracking!!.getRehlatPgChecking(googleAnalyticsTracker, jsonObject)
            // The callback is stored on mCallBackItem before the request is posted, so it is in
            // place when the response arrives.
            mCallBackItem.httpCheckRehlatPGAvailableCallback = httpCheckRehlatPGAvailableCallback()
            mHttpConnectionManager.postCheckRehlatPGReuest(mCallBackItem.httpCheckRehlatPGAvailableCallback,
                    jsonObject, getString(R.string.api_checkrehlatpg),
                    FlightsApiConstants.CreatePnrKeys.CREATEPNRKEYS,
                    version)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun httpCheckRehlatPGAvailableCallback(): CallBackUtils.HttpCheckRehlatPGAvailableCallback {
        return object : CallBackUtils.HttpCheckRehlatPGAvailableCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // The stored gateway status changes only when "isRehlatPG" is present and
                    // non-null; otherwise the previous value stays. The success event is logged in
                    // both cases.
                    if (!jsonObject.isNull("isRehlatPG"))
                        mPreferencesManager!!.setRehlatPGStatus(jsonObject.getBoolean("isRehlatPG"))
                    flightGoogleTracking!!.getRehlatPgPaymentSuccess(googleAnalyticsTracker,
                            mPreferencesManager!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            /**
             * On error only a failure event is logged, and the stored gateway status is left
             * unchanged.
             */
            override fun setErrorJson(jsonObject: JSONObject) {
                flightGoogleTracking!!.getRehlatPgPaymentFail(googleAnalyticsTracker, mPreferencesManager!!)
            }

        }
    }

    /**
     * Shows or hides each add-on row of the review screen (insurance, extra karam, no-show refund,
     * price drop and flexible pay), fills in its text and sets its check state.
     */
    @Throws(JSONException::class)
    private fun showAllAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean?) {
        // Both containers start hidden. Each add-on that is shown turns ll_review_addons back on,
        // so it stays hidden when none apply.
        mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility = View.GONE
        // Only NullPointerException is caught, for example when seatJsonObject is null, and then
        // the insurance row is hidden. A missing planNameAr or markupAmount raises JSONException,
        // which leaves this method as declared.
        try {
            if (seatJsonObject!!.has("tuneInsurance")) {
                // The English plan name decides visibility even for the Arabic locale.
                if (seatJsonObject!!.getJSONObject("tuneInsurance").has("planNameEn")) {
                    addOnsDisplayed.add("ti")
                    mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        // A plan name of 8 characters or fewer leaves the name and description
                        // views with whatever text they already hold.
                        if (seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameAr")
                                .toString().length > 8
                        ) {
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insname).text =
                                seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameAr")
                                    .toString()
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption).text =
                                "رحلة آمنة لكل مسافر   " + AppUtils.decimalFormatAmount(
                                    mContext!!,
                                    (seatJsonObject!!.getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double)
                                ) + " ${mPreferencesManager.displayCurrency} ." + mContext!!.getString(
                                    R.string.details
                                )
                        }
                        // In Arabic the underline is applied even when the length check above
                        // skipped setting the text.
                        AppUtils.setUnderLineText(
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption),
                            mContext!!.getString(R.string.details)
                        )
                    } else {
                        if (seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameEn")
                                .toString().length > 8
                        ) {
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insname).text =
                                seatJsonObject!!.getJSONObject("tuneInsurance").get("planNameEn")
                                    .toString()
                            mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption).setText("Secure trip for " + mPreferencesManager.displayCurrency + " " + AppUtils.decimalFormatAmount(
                                mContext!!,
                                (seatJsonObject!!.getJSONObject("tuneInsurance").get("markupAmount") as Double)
                            ) + ". Details")

                            AppUtils.setUnderLineText(
                                mview!!.findViewById<AppCompatTextView>(R.id.covid_insdescrption),
                                mContext!!.getString(R.string.details)
                            )
                        }
                    }
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
                }
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
            }
        } catch (e: NullPointerException) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_insurance).visibility = View.GONE
        }
        // Throws NullPointerException outside the try above when mFlightsBeans is null. A benefit
        // percent of 0 or less hides the row.
        if (mFlightsBeans!!.iskpShow && mFlightsBeans.kpBenefitPercent > 0) {
            addOnsDisplayed.add("erm")
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            val text: String = if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                // The Arabic resource carries the placeholder "٢٥٠%" and the English one "250".
                // Each is replaced with the real percent, so a percent of 300 turns the "250" in
                // the English text into "300".
                val arabicExtraKaramPer: String =
                    AppUtils.formatNumber(mFlightsBeans.kpBenefitPercent) + " %"
                mContext!!.getString(R.string.get_extra_karam)
                    .replace("٢٥٠%", arabicExtraKaramPer)
            } else {
                mContext!!.getString(R.string.get_extra_karam).replace(
                    "250",
                    mFlightsBeans.kpBenefitPercent.toString()
                )
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc).text = text
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc),
                mContext!!.getString(R.string.details)
            )
            // Both branches write the flag and amount before setPrices runs. A row that is not
            // pre-selected is reset to false and "0", so a choice stored from an earlier screen is
            // dropped.
            if (mFlightsBeans.kpPreSelect) {
                addOnsPreselected.add("erm")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.kpAmount
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = true
                mPreferencesManager.setIsKpAdded(true)
                mPreferencesManager.setKpAmount(mFlightsBeans.kpAmount.toString())
                setPrices()
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = false
                mPreferencesManager.setIsKpAdded(false)
                mPreferencesManager.setKpAmount("0")
                setPrices()
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.GONE
        }
        if (mFlightsBeans.isNoShowRefund) {
            addOnsDisplayed.add("mf")
            mview!!.findViewById<RelativeLayout>(R.id.rl_noshow).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc).text =
                    mContext?.getString(R.string.only) + " " + AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.noShowRefundPerPaxAmount
                    ) + " " + mPreferencesManager!!.displayCurrency + " لكل مسافر. تفاصيل"
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc).text =
                    mContext?.getString(R.string.only) + " " + AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.noShowRefundPerPaxAmount
                    ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(R.string.per_traveller_details)
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_noshow_desc),
                mContext!!.getString(R.string.details)
            )
            // Unlike extra karam and flexible pay, a row that is not pre-selected does not reset
            // the stored flag. The checkbox below follows the stored preference, so an earlier
            // user choice is kept. No setPrices call happens in this block.
            if (mFlightsBeans.noShowRefundPreSelect) {
                addOnsPreselected.add("mf")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.noShowAmount
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = true
                mPreferencesManager!!.setIS_noshow_ADDED(true)
                mPreferencesManager!!.setNoshowAmount(mFlightsBeans.noShowAmount.toString())
            }
            if (mPreferencesManager.getIS_noshow_ADDED()) {
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = true
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_noshow).isChecked = false
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_noshow).visibility = View.GONE
        }
        if (mFlightsBeans.ispdgShow) {
            addOnsDisplayed.add("pds")
            mview!!.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).text = AppUtils.decimalFormatAmount(
                    mContext!!,
                    mFlightsBeans.pdgPerPaxAmount
                ) + " " + mPreferencesManager!!.displayCurrency + " لكل مسافر. " + mContext!!.getString(
                    R.string.details
                )
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).text = AppUtils.decimalFormatAmount(
                    mContext!!,
                    mFlightsBeans.pdgPerPaxAmount
                ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(
                    R.string.per_traveller_details
                )
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc),
                mContext!!.getString(R.string.details)
            )
            // Pre-selection only sets the flag here. The amount is stored in the locale branches
            // below.
            if (mFlightsBeans.pdsPreSelect) {
                addOnsPreselected.add("pds")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.pdgAmount
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
                mPreferencesManager!!.setIsPdgAdded(true)
            }
            // The two locale branches differ only when the add-on is neither stored nor
            // pre-selected. Arabic clears the flag, while English leaves it as it was. Both
            // recompute prices.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                if (mPreferencesManager.getIsPdgAdded() || mFlightsBeans.pdsPreSelect) {
                    mPreferencesManager.setIsPdgAdded(true)
                    mPreferencesManager.setPdgAmount(mFlightsBeans.pdgAmount.toString())
                    setPrices()
                } else {
                    mPreferencesManager.setIsPdgAdded(false)
                    setPrices()
                }
            } else {
                if (mPreferencesManager.getIsPdgAdded() || mFlightsBeans.pdsPreSelect) {
                    mPreferencesManager.setIsPdgAdded(true)
                    mPreferencesManager.setPdgAmount(mFlightsBeans.pdgAmount.toString())
                    setPrices()
                } else {
                    setPrices()
                }
            }
            // The checkbox mirrors the stored flag after the branches above, not the pre-select
            // value directly.
            if (mPreferencesManager.getIsPdgAdded()) {
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = false
            }
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.GONE
        }
        // Showing this row does not make ll_review_addons visible. It appears only if another
        // add-on already turned the container on.
        if (mFlightsBeans.isftShow) {
            addOnsDisplayed.add("ft")
            mview!!.findViewById<RelativeLayout>(R.id.rl_fexiblepay).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", true)) {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc).text =
                    AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.ftPerPaxAmount
                    ) + " " + mPreferencesManager!!.displayCurrency + " " + mContext!!.getString(
                        R.string.details
                    )
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc).text =
                    AppUtils.decimalFormatAmount(
                        mContext!!,
                        mFlightsBeans.ftPerPaxAmount
                    ) + " " + mPreferencesManager!!.currencyType + " " + mContext!!.getString(
                        R.string.details
                    )
            }
            // As with extra karam, a row that is not pre-selected overwrites any stored choice
            // with false and "0" before prices are recomputed.
            if (mFlightsBeans.ftPreSelect) {
                addOnsPreselected.add("ft")
                addOnsDisplayedTotal = addOnsDisplayedTotal + mFlightsBeans.ftAmount
                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = true
                mPreferencesManager.setIsftAdded(true)
                mPreferencesManager.setFtAmount(mFlightsBeans.ftAmount.toString())
                setPrices()
            } else {
                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay).isChecked = false
                mPreferencesManager.setIsftAdded(false)
                mPreferencesManager.setFtAmount("0")
                setPrices()
            }
            AppUtils.setUnderLineText(
                mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc),
                mContext!!.getString(R.string.details)
            )
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_fexiblepay).visibility = View.GONE
        }
    }

    private fun callCancellationFee() {
        val `object` = JsonObject()
        `object`.addProperty("Currency", mPreferencesManager.getCurrencyType())
        `object`.addProperty("FeeType", 1)
        `object`.addProperty("Client", "MOBAPP")
        `object`.addProperty(
            "TotalAmount",
            mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp
        )
        singleSrpViewModel.getCancellationFee(mContext!!, `object`, version)
            .observe(this) { response ->
                if (response != null && response.isSuccess) {
                    // The stored admin fee changes only on a successful response; otherwise the
                    // previous value stays.
                    mPreferencesManager.setAdminCancellationFee(response.fee.toFloat())
                }
            }
    }

    /**
     * Handles the WhatsApp add-on values of the given response.
     */
    private fun whatsAppIntegration(mJsonObject: JSONObject) {
        // The WhatsApp add-on is listed only when the bean's iswupOn is set. It is preselected and
        // counted in the total only when isWhatsApp is also set.
        whatsAppDisplayStatus = mFlightsBeans!!.iswupOn
        whatsAppDisplayAmt = mJsonObject.getDouble("displayFSAmount")
        whatsappEnabled = mFlightsBeans!!.isWhatsApp
        if (whatsAppDisplayStatus) {
            addOnsDisplayed.add("wa")
            if (whatsappEnabled) {
                addOnsPreselected.add("wa")
                // The total uses the bean's displayFSAmount, not the value read from the JSON into
                // whatsAppDisplayAmt.
                addOnsDisplayedTotal += mFlightsBeans!!.displayFSAmount.toDouble()
            }
        }

        // Contacts are handled whether or not the WhatsApp add-on is shown.
        handlecontacts()
    }

    private fun handlingCancellationProtectionFunction(mJsonObject: JSONObject) {
        // When the add-on fare is Android-enabled, the card is hidden and "cfar" is never added to
        // the displayed or preselected lists.
        if (addonFare != null) {
            if (addonFare!!.isIsAndroidEnabled) {
                mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                    View.GONE
                return
            }
        }
        // org.json getDouble throws if "cfarAmount" is missing, and this read sits outside the try
        // below.
        cFarAmount = mJsonObject.getDouble("cfarAmount")
        var iscfar = false
        var iscfarApplicable = false
        var cfarRefundPer = 80.0
        // A missing "iscfar" leaves both flags false. A missing "iscfarApplicable" keeps the
        // parsed iscfar but forces applicability off. A missing "cfarRefundPer" only keeps the 80
        // percent default.
        try {
            iscfar = mJsonObject.getBoolean("iscfar")
            iscfarApplicable = mJsonObject.getBoolean("iscfarApplicable")
            try {
                cfarRefundPer = mJsonObject.getDouble("cfarRefundPer")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            iscfarApplicable = false
            e.printStackTrace()
        }
        if (iscfar) {
            mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                View.VISIBLE
            cFarAmount = mJsonObject.getDouble("cfarAmount")
            addOnsDisplayed.add("cfar")
            if (iscfarApplicable) {
                addOnsPreselected.add("cfar")
                // Only a preselected cancellation add-on adds to the displayed total.
                addOnsDisplayedTotal += cFarAmount!!
            }
            withCancellationProtection = mJsonObject.getBoolean("iscfar")
            handlingCancellationProtection(
                cFarAmount!!,
                mJsonObject,
                mFlightsBeans,
                cFarAmount!!,
                cfarRefundPer,
                iscfarApplicable
            )
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                View.GONE
        }
    }

    private fun handlingCancellationProtection(
        cfarAmt: Double,
        jsonObject: JSONObject,
        flightsBeans: QuotaFareFlightSpecificResultBean?,
        cfarDisplay: Double,
        percentValue: Double,
        firebaseCancellationProtectionEnablestatus: Boolean
    ) {
        var arabicRefundText: String
        // The refund estimate excludes mBrbAmount. For example, with originalFare 200, mBrbAmount
        // 20 and 80 percent, the result is 180 * 0.8 = 144.
        val ratioDisplay = (originalFare - mBrbAmount) * (percentValue / 100)
        arabicRefundText = AppUtils.formatDoubleNumber(percentValue) + " " +
                mContext!!.getString(R.string.refund) + " "

        // For Arabic the percentage comes after the "refund" text and gets a "%" sign.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {

            arabicRefundText =
                mContext!!.getString(R.string.refund) + " " + AppUtils.formatDoubleNumber(
                    percentValue
                ) + "%"
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_protect_perct).text = arabicRefundText
        var cancellationAmtDisplayText: String =
            (mContext!!.getString(R.string.approx_refund) + " " + mPreferencesManager.getDisplayCurrency() + " "
                    + AppUtils.decimalFormatAmountWithTwoDigits(mContext!!, ratioDisplay))

        // For Arabic the currency is placed after the amount.
        if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {

            cancellationAmtDisplayText = mContext!!.getString(R.string.approx_refund) + " " +
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext!!,
                        ratioDisplay
                    ) + " " + mPreferencesManager.getDisplayCurrency()
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_approx_protection).text =
            cancellationAmtDisplayText

        updatedCancellationFee = cfarAmt
        setPrices()
        // The toggle state is read from the button label, so the label must match the
        // add_pricedrop string exactly.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).setOnClickListener { view: View? ->
            if (mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text.toString() == mContext!!.getString(
                    R.string.add_pricedrop
                )
            ) {
                withCancellationProtection(cfarAmt)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text =
                    mContext!!.getString(R.string.added_price_drop)
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_free).text =
                    mContext!!.getString(R.string.add_pricedrop)
                mContext!!.getString(R.string.cancellation_protection_inactive)
                mContext!!.getString(R.string.inactivate)
                withoutCancellationProtection(flightsBeans)
            }
        }
    }

    private fun withCancellationProtection(cfarAmt: Double) {
        println(withCancellationProtection)
        // This only acts while the flag is off, so repeated taps do not recompute prices.
        if (!withCancellationProtection) {
            withCancellationProtection = true

            updatedCancellationFee = cfarAmt
            setPrices()
        }
    }

    private fun withoutCancellationProtection(flightsBeans: QuotaFareFlightSpecificResultBean?) {
        withCancellationProtection = false
        // Prices are recomputed before the fee is cleared. When the fee is already zero, nothing
        // is recomputed.
        if (updatedCancellationFee > 0) {
            setPrices()
            updatedCancellationFee = 0.0
        }
    }

    /**
     * Expects mview, mContext, mPreferencesManager, resultBean and a non-null mFlightsBeans with
     * at least one outbound segment. A null mFlightsBeans gets past the check below but throws at
     * the !! that follows.
     */
    private fun settingViews(mFlightsBeans: QuotaFareFlightSpecificResultBean?) {
        if (mFlightsBeans != null && mFlightsBeans.isOnlineCheckinStatus) {
            isOnlineCheckinStatus = true
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_from).text =
            mFlightsBeans!!.outBoundflightDetails[0].startAirp
        mview!!.findViewById<AppCompatTextView>(R.id.tv_to).text =
            mFlightsBeans.outBoundflightDetails[mFlightsBeans.outBoundflightDetails!!.size - 1].endAirp

        // The input pattern has no zone, so the time is read as local. Locale.US keeps parsing
        // independent of the device language; the output month name follows the device locale.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        // Dates come from resultBean while airports come from mFlightsBeans, so both must describe
        // the same trip.
        var date = inputFormat.parse(resultBean!!.outBoundFlightDetails[0].deptDateTime)

        val strDepartureDate = outputFormat.format(date)


        if (searchObject.tripType != null) {
            // Only a case-insensitive match with the localized "onward" string counts as one-way.
            // Any other non-null trip type takes the round-trip branch, which needs a non-empty
            // inBoundFlightDetails.
            if (searchObject.tripType.equals(mContext!!.getString(R.string.onward), true)) {
                mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_oneway))
                mview!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).text = strDepartureDate
                if (resultBean!!.outBoundFlightDetails[0].jrnyTm != null && resultBean!!.outBoundFlightDetails[0].jrnyTm!!.isNotEmpty()) {
                    // Journey time is given in minutes; show it as zero-padded hours and minutes
                    val hour: Int = Integer.parseInt(resultBean!!.outBoundFlightDetails[0].jrnyTm!!) / 60
                    val min: Int = Integer.parseInt(resultBean!!.outBoundFlightDetails[0].jrnyTm!!) % 60
                    // For example, "125" gives hour 2 and min 5, padded to "02" and "05". A
                    // non-numeric jrnyTm throws NumberFormatException.
                    var hour1 = hour.toString()
                    var min1 = min.toString()
                    if (hour1.length == 1) hour1 = "0$hour1"
                    if (min1.length == 1) min1 = "0$min1"
                    if (LocaleHelper.getLanguage(mContext)
                            .equals("ar", ignoreCase = true)
                    ) {

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).text =
                            AppUtils.arabicJourneyTime(mContext, hour1, min1)
                    } else {
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).text =
                            "${hour1}h ${min1}m"
                    }

                }
                // Comma-separated arrival airports of all outbound segments
                var stops: String? = ""
                for (i in resultBean!!.outBoundFlightDetails.indices) {
                    stops = if (stops!!.isEmpty()) {
                        resultBean!!.outBoundFlightDetails!![i].endAirp
                    } else {
                        stops + "," + resultBean!!.outBoundFlightDetails[i].endAirp
                    }
                }
                // Non-stop is decided by the mFlightsBeans segment count, not by the resultBean
                // list used for stops.
                if (mFlightsBeans.outBoundflightDetails.size == 1) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_via).text =
                        mContext!!.getString(R.string.non_stop)
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_via).text =
                        mContext!!.getString(R.string.via) + " " + stops
                }
            } else {
                // A round trip shows no journey time or via line; the date field shows the
                // outbound and inbound dates joined by " - ".
                mview!!.findViewById<View>(R.id.view_date).visibility = View.GONE
                mview!!.findViewById<View>(R.id.view_jrny).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_via).visibility = View.GONE
                mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_roundtrip))

                date = inputFormat.parse(resultBean!!.inBoundFlightDetails[0].deptDateTime)

                val strDepartureDate1 = outputFormat.format(date)

                mview!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).text =
                    "$strDepartureDate - $strDepartureDate1"

            }
        }
        // A stored traveller email takes precedence over the profile email of a logged-in user.
        if (mPreferencesManager!!.travellerMail != null && mPreferencesManager!!.travellerMail.length > 0) {
            isEmailEntered = true
            emailAddress1 = mPreferencesManager!!.travellerMail
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).setText(mPreferencesManager!!.travellerMail)
        } else if (mPreferencesManager!!.userLoginStatus) {
            isEmailEntered = true
            emailAddress1 = mPreferencesManager!!.profileUserMail
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).setText(mPreferencesManager!!.profileUserMail)
        }

        // The phone number is prefilled only when an email was also found above. Both branches
        // hide the same views and call handlecontacts; they differ only in prefilling and
        // isMobileEntered.
        if (mPreferencesManager!!.mobileCode != null && mPreferencesManager!!.mobileNumber != null && mPreferencesManager!!.mobileNumber
                .length > 0 && isEmailEntered
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
            isMobileEntered = true
            mobileCode = mPreferencesManager!!.mobileCode
            phno = mPreferencesManager!!.mobileNumber
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
                .setText(mPreferencesManager!!.mobileNumber.toString())
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text =
                mPreferencesManager!!.mobileCode
            handlecontacts()
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
            handlecontacts()
        }
    }

    /**
     * Recomputes both flags from the current field contents, replacing whatever settingViews set.
     * Valid values are written back to preferences so later screens prefill them.
     */
    private fun checkValidity() {
        isEmailEntered = ValidationUtils.travellerEmailValidation(
            mContext!!, mview!!.findViewById<AppCompatEditText>(R.id.et_email)
        )
        isMobileEntered = phoneNumberValidation()
        if (isEmailEntered) {
            val emailAddress =
                mview!!.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
            if (mPreferencesManager!!.travellerMail != null && mPreferencesManager!!.travellerMail.length > 0) {
                isEmailChanged = mPreferencesManager!!.travellerMail != emailAddress
            } else {
                isEmailChanged = true
            }
            mPreferencesManager!!.travellerMail = emailAddress
            emailAddress1 = emailAddress
        } else {
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).background =
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.edit_text_error_background
                )
            mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                Color.parseColor(
                    "#ff2323"
                )
            )
        }
        if (isMobileEntered) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_phone).background = ContextCompat.getDrawable(
                mContext!!,
                R.drawable.rectangle_rounded_corners_stroke
            )
            mview!!.findViewById<AppCompatTextView>(R.id.phone_title)
                .setTextColor(Color.parseColor("#222222"))

            // The code is taken from the country-code label, so whatever was last placed there is
            // saved as the mobile code.
            mobileCode = mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString()
            mPreferencesManager!!
                .setMobileCode(mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString())
            phno = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
            mPreferencesManager!!
                .setMobileNumber(mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString())
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_phone).background = ContextCompat.getDrawable(
                mContext!!,
                R.drawable.edit_text_error_background
            )
            mview!!.findViewById<AppCompatTextView>(R.id.phone_title)
                .setTextColor(Color.parseColor("#ff2323"))
        }
    }

    // Sets up the contact section: country picker, WhatsApp option, ID inputs and phone field.
    private fun handlecontacts() {
        mview!!.findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener {
            CountrySearchDialog(mContext!!, mActivity, mCountrys!!, null, getCountryListener, null)
        }
        // Sets the keyboard action to NEXT so the editor action listener below receives
        // IME_ACTION_NEXT.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).imeOptions = EditorInfo.IME_ACTION_NEXT

        // The WhatsApp section is shown only when display status is on and the amount is above
        // zero. Otherwise it stays hidden.
        if (whatsAppDisplayStatus) {
            if (whatsAppDisplayAmt > 0) {
                var whatsAppDesc =
                    mPreferencesManager.displayCurrency + " " + whatsAppDisplayAmt + " " + mContext!!.getString(
                        R.string.would_be_added
                    )
                // For Arabic the phrase comes first and the amount goes through
                // decimalFormatAmountWithTwoDigits. Other languages concatenate the raw Double, so
                // 0.5 appears as "0.5".
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    whatsAppDesc =
                        mContext!!.getString(R.string.would_be_added) + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, whatsAppDisplayAmt
                        ) + " " + mPreferencesManager.displayCurrency
                }
                if (whatsappEnabled) {
                    mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = true
                } else {
                    mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = false
                }
                mview!!.findViewById<CustomFontTextView>(R.id.whatsAppAmtText).text = whatsAppDesc
                // The same params object is mutated and reassigned on each toggle, so the layout
                // is requested again. actualHeight keeps the collapsed height for restoring.
                val params = mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams
                val actualHeight = params.height
                // isExpanded is local to this call, so each setup starts collapsed no matter what
                // state the panel was left in.
                var isExpanded = false
                mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).setOnClickListener {
                    if (!isExpanded) {
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).rotation = 180f
                        // The dummy layer is hidden only while the description is expanded and
                        // shown again on collapse.
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppDummyLayer).visibility = View.GONE
                        isExpanded = true
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams = params
                    } else {
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).rotation = 0f
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppDummyLayer).visibility = View.VISIBLE
                        params.height = actualHeight
                        mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams = params
                        isExpanded = false
                    }
                }

                val list = mContext!!.getString(R.string.ul_li_delays_schedule_changes_flight_cancellations_trip_remainders_airport_gate_info_connecting_flight_time_li_ul)
                mview!!.findViewById<CustomFontTextView>(R.id.whatsAppDesc).text = list
                mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.VISIBLE
                if (whatsappEnabled) {
                    mview!!.findViewById<CustomFontTextView>(R.id.whatsAppAmtText).setCompoundDrawablesRelative(
                        if (mContext != null) AppCompatResources.getDrawable(
                            mContext!!, R.drawable.ic_debit_card
                        ) else null, null, null, null
                    )
                }
                // The checked state is set before the listener below is attached, so on first
                // setup this sync does not trigger setPrices.
                mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = whatsappEnabled
                mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        whatsappEnabled = true
                    } else {
                        whatsappEnabled = false
                    }
                    // Every toggle re-runs price calculation so the WhatsApp charge is added or
                    // removed.
                    setPrices()
                }
            } else {
                mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.GONE
            }
        } else {
            mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.GONE
        }

        mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // The error is cleared only when validation passes. A failing check leaves whatever
            // ValidationUtils sets.
            override fun afterTextChanged(editable: Editable?) {
                if (ValidationUtils.nationalIdValidation(
                        mContext,
                        mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText),
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput),
                        mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    )
                ) {
                    mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput).error = null
                }
            }
        })
        mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (ValidationUtils.passportValidation(
                        mContext,
                        mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText),
                        mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput),
                        mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    )
                ) {
                    mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).error = null
                }
            }
        })
        mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // The iqama field reuses the national ID rule. All three ID watchers share
            // travellerPassportErrorMessage.
            override fun afterTextChanged(t: Editable?) {
                if (ValidationUtils.nationalIdValidation(mContext, mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText), mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput), mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput).error = null
                }
            }
        })

        mview!!.findViewById<AppCompatEditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {
            }

            // Only length is checked here, not format. "ab" or an emptied field gets the error
            // background, and "abc" gets the normal one. The title color is the same in both
            // branches.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.toString().length >= 3) {
                    mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_email).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.rectangle_rounded_corners_stroke
                    )
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )
                    mview!!.findViewById<AppCompatEditText>(R.id.et_email).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Only IME_ACTION_NEXT is handled. Returning true consumes that action even when the
        // number is valid. Any other action returns false and gets default handling.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    // phno is updated only for non-blank input, so clearing the field keeps the
                    // last non-blank value.
                    phno = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
                }
                val phoneNum = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString().trim { it <= ' ' }
                val isValidPhoneNum = ValidationUtils.isValidMobile(
                    mContext, mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
                )
                // The empty check comes before the validity check so a blank field shows the
                // "required" message instead of "enter valid number".
                if (phoneNum.isEmpty()) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error = mContext!!.getString(R.string.thisFieldIsRequired)
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()

                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.pinky_red
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                } else if (!isValidPhoneNum) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                        mContext!!.getString(R.string.enter_valid_mobile_number)
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.pinky_red
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                } else {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error = null
                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.rectangle_rounded_corners_stroke
                    )
                }
                return@OnEditorActionListener true
            }
            false
        })

        // The stored number is the field text with the current originalCountry code prepended.
        // originalCountry is read on each change, not when the listener is created. If it is null,
        // the raw text is kept.
        mOnPhoneChangedListener = object : OnPhoneChangedListener {
            override fun onPhoneChanged(text: String) {
                try {
                    var str = text
                    if (originalCountry != null) {
                        str = originalCountry!!.countryCodeStr + str
                    }
                    mLastEnteredPhone = str
                } catch (ex: NumberParseException) {
                    ex.message
                }
            }
        }

        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).addTextChangedListener(
            CustomPhoneNumberFormattingTextWatcher(mOnPhoneChangedListener)
        )
        // Returning "" drops the whole inserted chunk if any of its characters is not a digit and
        // it lands after position 0. Returning null keeps it. A leading non-digit is allowed only
        // at the very start, so pasting "12a" at index 3 inserts nothing.
        val inputFilter = InputFilter { source, start, end, _, dstart, _ ->
            for (i in start until end) {
                val chr = source[i]
                if (dstart > 0 && !chr.isDigit()) return@InputFilter ""
            }
            null
        }
        // This replaces any filters set on the view before. The length filter comes first, so the
        // digit check only sees text that fits within 16 characters.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).filters = arrayOf(InputFilter.LengthFilter(16), inputFilter)
        // When no country is stored yet, a default is built and saved. The read below then always
        // yields a non-null country.
        if (mPreferencesManager.country == null) {
            originalCountry = Country(mContext!!, "Kuwait,الكويت,kw,965,KWD", 600)
            mPreferencesManager.country = originalCountry
        }
        originalCountry = mPreferencesManager.country
        // The country code is shown wrapped in parentheses next to the phone field.
        val selectedCountryNamwWithCode = "(" + originalCountry!!.countryCodeStr + ")"
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text = selectedCountryNamwWithCode
    }


    private fun fillBRBUi(brbCurrency: String?, brbAmount: Double) {
        // Appended without a check, so each call adds another entry.
        addOnsDisplayed.add("secbag")
        mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.VISIBLE
        mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_price).text = AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext!!, brbAmount) + " " + mPreferencesManager.displayCurrency

        // The add-on always starts off here. Only a tap on tv_add_secure switches it on.
        brbEnableStatus = false
        mBrbCurrency = brbCurrency
        // The per-traveller price is multiplied by every passenger, infants included. For example,
        // 2 adults, 1 child and 0 infants at 3.5 give 10.5.
        val totalBRBAmount = brbAmount * (searchObject.adults + searchObject.children + searchObject.infant)
        mBrbAmount = totalBRBAmount
        val stringBuilder = StringBuilder()
        // Arabic shows the amount before displayCurrency. Other languages show currencyType before
        // the amount.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            stringBuilder.append(AppUtils.decimalFormatAmount(mContext, totalBRBAmount)).append(" ").append(mPreferencesManager.displayCurrency)
        } else {
            stringBuilder.append(mPreferencesManager.currencyType).append(" ").append(AppUtils.decimalFormatAmount(mContext, totalBRBAmount))
        }
        mPreferencesManager.bgbAmount = totalBRBAmount.toString()
        val fareWithBrb = originalFare + totalBRBAmount
        setPrices()
        reviewPrice = fareWithBrb

        if (!brbEnableStatus) {
            val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
            val nonBRBMessage = mContext!!.getString(R.string.secure_ur_lugg)
            val bRBMessage = mContext!!.getString(R.string.secure_lug_avail)
            brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
        } else {
            addOnsPreselected.add("secbag")
            addOnsDisplayedTotal = addOnsDisplayedTotal + brbAmount
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
            val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
            val BRBMessage = mContext!!.getString(R.string.is_added)
            setPrices()
        }

        // Toggles the secure baggage add-on on and off
        mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).setOnClickListener {
            // The toggle state is read from the button label, not from brbEnableStatus. The label
            // must read added_price_drop exactly when the add-on is on.
            if (mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text.toString() == mContext!!.getString(R.string.added_price_drop)) {
                val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
                val nonBRBMessage = mContext!!.getString(R.string.secure_ur_lugg)
                val bRBMessage = mContext!!.getString(R.string.secure_lug_avail)
                brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
                brbEnableStatus = false
                AppUtils.decimalFormatAmountWithTwoDigits(mContext, originalFare - totalBRBAmount)
                setPrices()
            } else {
                val regularSpanned = AppUtils.getColoredSpanned(stringBuilder.toString(), "#1e1c66")
                val BRBMessage = mContext!!.getString(R.string.is_added)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
                mPreferencesManager.bgbAmount = totalBRBAmount.toString()
                // Enabling stores the all-traveller total, not the per-traveller price shown on
                // the card.
                mBrbAmount = totalBRBAmount
                brbEnableStatus = true
                setPrices()
                reviewPrice = java.lang.Double.valueOf(originalFare)
            }
        }

        canWeClickContinue = true

    }

    private fun brbNonChecked(secure_check_luggage: TextView, totalBRBAmount: Double) {
        secure_check_luggage.setTextColor(Color.parseColor("#1e1c66"))
        // Clears the stored amount and zeroes mBrbAmount before setPrices, so the recalculated
        // prices leave the add-on out.
        mPreferencesManager.bgbAmount = ""
        mBrbAmount = 0.0
        setPrices()
        reviewPrice = originalFare
    }

    private fun methodForCallingBaggage() {
        methodForCallingOnwardBaggage()
        // The return leg is requested only for round trips with a known return airline. The last
        // argument is true for the onward request and false for the return one.
        if (mPreferencesManager.tripType.equals("roundtrip", true) &&
                returnAirlineName != null) {
            methodForCallingReturnBaggage()
        }
    }

    private fun methodForCallingOnwardBaggage() {
        // Offline, no request is made. Errors while building or sending it are printed and
        // swallowed.
        if (AppUtils.isOnline(mContext!!)) {
            try {
                val baggageRequest = JsonObject()
                baggageRequest.addProperty("AirLine", onWardAirlinename)
                val versionNumber = ConfigUtils.getVersionNumber(mContext)
                BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl()).getBaggageApiRequest(mContext!!, baggageRequest, versionNumber, true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun methodForCallingReturnBaggage() {
        if (AppUtils.isOnline(mContext!!)) {
            try {
                val baggageRequest = JsonObject()
                baggageRequest.addProperty("AirLine", returnAirlineName)
                val versionNumber = ConfigUtils.getVersionNumber(mContext)
                BaggageInfoPresenterImpl(this, BaggageInfoInteractorImpl()).getBaggageApiRequest(mContext!!, baggageRequest, versionNumber, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every path ends with canWeClickContinue true: directly when the card is hidden, or at the
     * end of fillBRBUi.
     */
    private fun handlingBrb(flightsBeans: QuotaFareFlightSpecificResultBean) {

        val displayCurrency = mPreferencesManager.displayCurrency
        val displayBgbAmount: Double = flightsBeans.displayBgbAmount
        brbVisibleStatus = flightsBeans.isbrb
        if (flightsBeans.isbrb) {
            if (brbVisibleStatus) {
                // A zero amount hides the card rather than offering the add-on for nothing.
                if (displayBgbAmount == 0.0) {
                    canWeClickContinue = true
                    mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
                } else {
                    fillBRBUi(displayCurrency, displayBgbAmount)
                }
            } else {
                canWeClickContinue = true
                mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
            }

        } else {
            canWeClickContinue = true
            mview!!.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
        }
    }

    /**
     * Builds one underscore-joined label from trip type, airlines, airports, dates, layovers,
     * duration, seats, price and fees, and sends it to the sold-out tracker.
     */
    private fun soldoutTracking() {
        val leftTime = StringBuilder()
        leftTime.append(mPreferencesManager.tripType).append("_").append(onWardAirlinename)
        // The return airline is added for every trip type except oneway.
        if (!mPreferencesManager.tripType.equals("oneway", ignoreCase = true))
            leftTime.append("_").append(returnAirlineName)

        leftTime.append("_")
        leftTime.append(mPreferencesManager.depAirportCode).append("_")
                .append(mPreferencesManager.arrAirportCode)
                .append("_")
        var lastNoOfSeats = ""
        if (resultBean != null && !resultBean!!.outBoundFlightDetails.isEmpty()) {
            // A missing seat count is sent as an empty field, so the label keeps the same number
            // of parts.
            lastNoOfSeats = if (resultBean!!.outBoundFlightDetails[0].noOfSeats != null)
                resultBean!!.outBoundFlightDetails[0].noOfSeats!!
            else
                ""
            // Departure comes from the first outbound leg and arrival from the last one.
            leftTime.append(resultBean!!.outBoundFlightDetails[0].startDt)
                    .append("_")
                    .append(resultBean!!.outBoundFlightDetails.get(resultBean!!.outBoundFlightDetails.size
                            - 1).endDt)
        }

        var totalLayoverTime = 0L
        var totalLayovers = 0

        for (outBoundFlightDetailBean in resultBean!!.outBoundFlightDetails) {
            // Only legs with a non-empty layoverTime are counted, and their minutes are summed.
            if (outBoundFlightDetailBean.layoverTime != null)
                if (outBoundFlightDetailBean.layoverTime!!.isNotEmpty()) {
                    totalLayovers++
                    totalLayoverTime += outBoundFlightDetailBean.layoverTimeMins
                }
        }


        // Integer division keeps whole hours only. For example, 150 layover minutes become 2.
        val layoverTime = totalLayoverTime / 60
        leftTime.append("_").append(totalLayovers)
                .append("_")
                .append(layoverTime)
                .append("_")
                .append(mPreferencesManager.flightTotalDuration)
                .append("_")
                .append(lastNoOfSeats)
                .append("_")
                .append(existingPrice.toString() + mPreferencesManager.currencyType)
                .append("_")
                .append(cancellationFee)
                .append("_")
                .append(itinaryChangeFee)
        flightGoogleTracking!!.getSoldoutDataDetails(googleAnalyticsTracker, mPreferencesManager, leftTime.toString())
        val fromLocation = mPreferencesManager.searchFromCountry
        val toLocation = mPreferencesManager.searchToCountry
        val date = mPreferencesManager.journeyDate
        val location = mPreferencesManager.journeyType
        // The counts are joined as text, not summed. For example, 2 adults, 1 child and 0 infants
        // give "210".
        val numberOftravellers = "" + searchObject.adults + searchObject.children + searchObject.infant
        val isuName = mPreferencesManager.airlineName
        val refundable = resultBean!!.refundable
        val depDate = resultBean!!.outBoundFlightDetails[0].startDt
        val depTime = resultBean!!.outBoundFlightDetails[0].startTm
        val price = resultBean!!.totalPriceInfo.totalAmountwithMarkUp
        googleAnalyticsTracker.trackEvent("Flight_Booking Review", "soldout", "$fromLocation-$toLocation-$date-$location-$numberOftravellers-$isuName-$refundable-$depDate-$depTime-$price")

        // Tracking always runs, but the sold-out UI is shown only while the fragment is attached.
        if (isAdded) {
            showSoldOutUi()
        }
    }

    override fun onResume() {
        super.onResume()
        // The progress layout is hidden on every resume.
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE

        // Guests reload cached travellers. Logged-in users are rebuilt from family members only
        // once that list has been set.
        if (!mPreferencesManager.userLoginStatus) {
            gettingWithoutLoginTravellerCacheData()
        } else {
            if (myFamilyMembers != null) {
                convertFamilymembersToLocalTravellers(myFamilyMembers!!)
            }
        }
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)

    }

    /**
     * Names match case-insensitively, and the last match wins because the loop never breaks.
     * Returns 0 when nothing matches or the nationality is null.
     */
    private fun getCountryId(nationalityCountry: String?, mCountrys: ArrayList<Country>): Int {
        var countryId = 0
        for (country in mCountrys) {
            if (country.name.equals(nationalityCountry, true)) {
                countryId = country.countryCode
            }

        }
        return countryId
    }

    private fun convertFamilymembersToLocalTravellers(myTravellersList: List<FamilyMember>?) {
        var bean: AdultBean
        var bornDate: Date? = null
        serverAdultBeanList = ArrayList()
        if ((myTravellersList != null) && (!myTravellersList.isEmpty())) {
            for (member in myTravellersList) {

                if (((member.dateOfBirth != null) && (member.dateOfBirth!!.length > 0))) {
                    // A date of birth is read as "yyyy-MM-dd'T'HH:mm:ss"; an empty string takes
                    // the fallback branch below instead.
                    bornDate = Constants.getParseFormattoDate(member.dateOfBirth, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)
                } else {
                    // Without a date of birth the member is treated as 20 years old
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.YEAR, -20)
                    bornDate = calendar.getTime()
                }


                // Age is counted at the departure date, not today, so a traveller can change
                // category between search dates.
                val years: Int = AppUtils.getDiffYears(Constants.convertStringToDate(mPreferencesManager.depDate), bornDate)


                var type: String? = ""
                // Boundaries: 13 and over is adult, 3 to 12 child, 2 and under infant. For
                // example, a 12-year-old is a child and a 13-year-old an adult. Every int lands in
                // exactly one branch, so type is never left empty.
                if (years > 12) {
                    type = "adult"
                } else if ((3 <= years) && (years < 13)) {
                    type = "child"
                } else if (years <= 2) {
                    type = "infant"
                }

                if (type!!.length > 0) {
                    // Only adults become AdultBeans. Child and infant members are counted but
                    // dropped from serverAdultBeanList.
                    if (type.equals("adult", ignoreCase = true)) {
                        bean = AdultBean()
                        bean.sno = member.id!!
                        bean.firstName = member.firstName
                        bean.lastName = member.lastName
                        if (member.middleName != null) {
                            bean.middleName = member.middleName
                        }

                        // Gender codes: 1 male, 2 female, 0 unknown
                        if ((member.gender.equals("M", ignoreCase = true)) || (member.gender.equals("Male", ignoreCase = true))) {
                            bean.gender = 1
                        } else if ((member.gender.equals("F", ignoreCase = true)) || (member.gender.equals("Female", ignoreCase = true))) {
                            bean.gender = 2
                        } else {
                            bean.gender = 0
                        }


                        bean.nationality = member.nationality
                        if (member.nationality != null) {
                            // mCountrys must be loaded before any member with a nationality or
                            // place of issue is converted, because the !! throws on null.
                            bean.nationalityID = getCountryId(member.nationality!!, mCountrys!!)
                        }
                        if (member.passPortDetails != null) {
                            bean.passportDetails = member.passPortDetails
                            // The literal text "null" is treated like a missing value, so it never
                            // reaches the bean.
                            if ((member.passPortDetails!!.number != null) && (member.passPortDetails!!.number!!.length > 0) && (!member.passPortDetails!!.number.equals("null", ignoreCase = true))) {
                                bean.passport = member.passPortDetails!!.number
                            }
                            if ((member.passPortDetails!!.placeOfIssue != null) && (member.passPortDetails!!.placeOfIssue!!.length > 0) && (!member.passPortDetails!!.placeOfIssue.equals("null", ignoreCase = true))) {
                                bean.passportIssuingCountry = member.passPortDetails!!.placeOfIssue
                                bean.passportIssuingCountryID = getCountryId(member.passPortDetails!!.placeOfIssue!!, mCountrys!!)
                            }
                            if ((member.passPortDetails!!.expiryDate != null) && (member.passPortDetails!!.expiryDate!!.length > 0) && (!member.passPortDetails!!.expiryDate.equals("null", ignoreCase = true))) {
                                bean.passportExpiryDate = Constants.getParseFormattoString(member.passPortDetails!!.expiryDate, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT1)
                            }
                        }
                        if (member.dateOfBirth != null)
                            bean.dobDate = Constants.getParseFormattoString(member.dateOfBirth, "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT1)
                        serverAdultBeanList!!.add(bean)
                    }
                }
            }
            // The cache refresh runs only when at least one adult survived conversion.
            // serverAdultBeanList is reset on every call, even for a null or empty input.
            if (serverAdultBeanList!!.size > 0)
                gettingWithLoginTravellerCacheData()
        }
    }


    private fun gettingWithoutLoginTravellerCacheData() {
        this.travellerInformationDAO!!.getTravellerAdultList(getCursorAdultsCallbackListener())
    }


    private fun getCursorAdultsCallbackListener(): CallBackUtils.CursorAdultsCallbackListener {
        // The callback replaces savedeTravellerList with the cursor rows, matched against
        // adultBeanList by filteringAppAdultList.
        return CallBackUtils.CursorAdultsCallbackListener { adultBeanList -> this@SingleSrpReviewFragment.savedeTravellerList = filteringAppAdultList(adultBeanList) }
    }

    @SuppressLint("DefaultLocale")
    private fun filteringCacheList(): ArrayList<AdultBean> {
        val adultBeanList = ArrayList<AdultBean>()
        val childBeanList = ArrayList<AdultBean>()
        val infantBeanList = ArrayList<AdultBean>()
        val moreAdultBeanList = ArrayList<AdultBean>()
        var paxType: String?
        if (savedeTravellerList != null) {
            if (savedeTravellerList!!.size > 0) {
                for (bean in savedeTravellerList!!) {
                    // Rows with a null paxType are dropped. Any type not starting with "adult" or
                    // "child" is filed as infant.
                    paxType = bean.paxType?.lowercase(Locale.ENGLISH)
                    if (paxType != null) {
                        if (paxType.startsWith("adult")) {
                            adultBeanList.add(bean)
                        } else if (paxType.startsWith("child")) {
                            childBeanList.add(bean)
                        } else {
                            infantBeanList.add(bean)
                        }
                    }
                }
            }
        }

        // Travellers are de-duplicated by first name + last name; selected ones are listed first
        val adultBeanHashMap = HashMap<String, AdultBean>()
        val adultBeans: ArrayList<AdultBean>
        var adultsBean: AdultBean
        if (adultBeanList.size > 0) {
            for (adultBean in adultBeanList) {
                // The key is a plain, case-sensitive concatenation, and the first occurrence wins.
                // For example, "Ali"+"Hassan" and "Al"+"iHassan" both give "AliHassan", so one of
                // them is lost.
                if (!adultBeanHashMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                    adultBeanHashMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                }
            }
        }
        adultBeans = ArrayList()
        // HashMap iteration order is unspecified, so the order of travellers within each group
        // does not follow the saved order.
        for (key in adultBeanHashMap.keys) {
            adultsBean = adultBeanHashMap.get(key)!!
            adultBeans.add(adultsBean)
        }
        adultsBean = AdultBean()
        adultsBean.paxType = "adult"
        val selectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
        val normalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
        for (`object` in adultBeans) {
            if (`object`.isSelected) {
                selectedList.add(`object`)
            } else {
                normalList.add(`object`)
            }
        }
        var mList: List<AdultBean?> = adultBeans
        if (selectedList.size > 0) {
            mList = ArrayList<AdultBean?>()
            mList.addAll(selectedList)
            mList.addAll(normalList)
        }
        // Both branches leave mList as an ArrayList, so this cast holds.
        adultsBean.travellerList = mList as ArrayList<AdultBean>
        moreAdultBeanList.add(adultsBean)

        val childBeans = ArrayList<AdultBean>()
        val childBeanHashMap = HashMap<String, AdultBean>()
        if (searchObject.children > 0) {
            if (childBeanList.size > 0) {
                for (adultBean in childBeanList) {
                    if (!childBeanHashMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                        childBeanHashMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                    }
                }
            }
        }

        for (key in childBeanHashMap.keys) {
            adultsBean = childBeanHashMap.get(key)!!
            childBeans.add(adultsBean)
        }
        if (childBeans.size > 0) {
            adultsBean = AdultBean()
            // The group's paxType is copied from its first child, keeping whatever casing the
            // saved row had.
            adultsBean.paxType = childBeans.get(0).paxType
            val childSelectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            val childNormalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            for (`object` in childBeans) {
                if (`object`.isSelected) {
                    childSelectedList.add(`object`)
                } else {
                    childNormalList.add(`object`)
                }
            }
            var childList: List<AdultBean?> = childBeans
            if (childSelectedList.size > 0) {
                childList = ArrayList<AdultBean?>()
                childList.addAll(childSelectedList)
                childList.addAll(childNormalList)
            }
            adultsBean.travellerList = childList as ArrayList<AdultBean>
            moreAdultBeanList.add(adultsBean)
        }

        val infantBeans = ArrayList<AdultBean>()
        val infantBeanHaspMap = HashMap<String, AdultBean>()
        if (searchObject.infant > 0) {
            if (infantBeanList.size > 0) {
                for (adultBean in infantBeanList) {
                    if (!infantBeanHaspMap.containsKey(adultBean.firstName + adultBean.lastName)) {
                        infantBeanHaspMap.put(adultBean.firstName + adultBean.lastName, adultBean)
                    }
                }
            }
        }

        for (key in infantBeanHaspMap.keys) {
            adultsBean = infantBeanHaspMap.get(key)!!
            infantBeans.add(adultsBean)
        }
        if (infantBeans.size > 0) {
            adultsBean = AdultBean()
            adultsBean.paxType = infantBeans.get(0).paxType
            val infantSelectedList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            val infantNormalList: ArrayList<AdultBean?> = ArrayList<AdultBean?>()
            for (`object` in infantBeans) {
                if (`object`.isSelected) {
                    infantSelectedList.add(`object`)
                } else {
                    infantNormalList.add(`object`)
                }
            }
            var infantList: List<AdultBean?> = infantBeans
            if (infantSelectedList.size > 0) {
                infantList = ArrayList<AdultBean?>()
                infantList.addAll(infantSelectedList)
                infantList.addAll(infantNormalList)
            }
            adultsBean.travellerList = infantList as ArrayList<AdultBean>
            moreAdultBeanList.add(adultsBean)
        }

        return moreAdultBeanList
    }


    private fun checkSavedTravellerList() {
        val travellerAllList = filteringCacheList()
        // The grouped list is published through SingletonObject for other screens to read.
        SingletonObject.getInstance().setObject(travellerAllList)
        travellerAllList.size
    }

    /**
     * Marks each entry of adultPrePopBeanList as selected when its first and last names match an
     * adultBeanList entry, ignoring case. Both lists are forced to paxType "adult". The input list
     * is changed in place and returned. Nothing changes unless both lists are non-empty.
     */
    private fun filteringAppAdultList(adultPrePopBeanList: List<AdultBean>?): List<AdultBean>? {
        if ((adultBeanList != null) && (!adultBeanList!!.isEmpty()) && (adultPrePopBeanList != null) && (adultPrePopBeanList.size > 0)) {
            for (selectedBean in adultBeanList!!) {
                selectedBean.paxType = "adult"
                for (bean in adultPrePopBeanList) {
                    bean.paxType = "adult"
                    if (bean.firstName.equals(selectedBean.firstName, ignoreCase = true) && bean.lastName.equals(selectedBean.lastName, ignoreCase = true)) {
                        bean.isSelected = true
                    }
                }
            }
        }
        return adultPrePopBeanList
    }

    private fun gettingWithLoginTravellerCacheData() {
        savedeTravellerList = filteringAppAdultList(serverAdultBeanList)

        // Selection flags are cleared after matching, so the cached list reaches
        // filteringCacheList with no traveller selected.
        for (i in 0 until savedeTravellerList!!.size) {
            savedeTravellerList!!.get(i).isSelected = false
        }
        if (savedeTravellerList != null) {
            if (savedeTravellerList!!.size > 0) {
                savedeTravellerList!!.get(0).gender
                // The traveller shown is the one edited (tv_edit_traveller) and booked
                adultPax = savedeTravellerList!!.get(0)
                // Shows the first converted adult's name. This needs mview to be inflated.
                mview!!.findViewById<AppCompatTextView>(R.id.tv_name).setText(savedeTravellerList!!.get(0).firstName + " " + savedeTravellerList!!.get(0).lastName)
            }
        }
        checkSavedTravellerList()
    }

    private fun fillTravellersList(flightsBeans: QuotaFareFlightSpecificResultBean) {
        try {

            mTravellersList = ArrayList<AdultBean>()
            val adults: Int = searchObject.adults

            if (AppUtils.isOnline(mContext)) {
                // When online, a null totalPriceInfoVM or adultNo throws here. The catch below
                // then leaves mTravellersList empty and isOnlineCheckinStatus unchanged.
                val adult: Int = flightsBeans.totalPriceInfoVM!!.adultNo!!.toInt()
            }

            val bean = AdultBean()
            bean.paxType = "adult"
            bean.titleBean = "Adult 1"
            // The Arabic title uses AppUtils.formatNumber so the digit follows the app's number
            // formatting.
            bean.arTitleBean = mContext!!.getString(R.string.adult) + " " + AppUtils.formatNumber(1)
            bean.seatType = "Aisle"
            mTravellersList!!.add(bean)

            isOnlineCheckinStatus = flightsBeans.isOnlineCheckinStatus
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun callFirestore(jsonObject: JsonObject, flightSrpScreen: String) {
        // This mutates the caller's JsonObject, adding the current search key under "searchkey".
        jsonObject.addProperty("searchkey", mPreferencesManager.key)

        // Nothing is sent while the fragment has no context.
        mContext?.let {
            CommonFirebaseEventTracker.callFirestore(it, jsonObject, R.string.firestore_table_name, flightSrpScreen)
        }
    }


    // Splits the extra services into onward and return lists and drops the free ones.
    private fun displayExtraMystifly(flightsBeans: QuotaFareFlightSpecificResultBean) {

        // Both lists are rebuilt on every call, so services from an earlier quote never carry
        // over. reviewPrice also restarts from the base fare.
        departureFareQuoteExtraServiceMystiflyBeans = ArrayList<FareQuoteExtraServiceMystiflyBean>()
        returnFareQuoteExtraServiceMystiflyBeans = ArrayList<FareQuoteExtraServiceMystiflyBean>()
        reviewPrice = originalFare
        if (flightsBeans.fareQuoteExtraServiceMystiflyBeen != null) {
            // When the list is null or empty, both lists stay empty and neither baggage flag is
            // changed.
            if (!flightsBeans.fareQuoteExtraServiceMystiflyBeen!!.isEmpty()) {
                onwardAddBaggage = true
                // This entry is added on every call with a non-empty list, so repeated calls add
                // it again.
                addOnsDisplayed.add("addbag")
                run {
                    val it: ListIterator<FareQuoteExtraServiceMystiflyBean> =
                        flightsBeans.fareQuoteExtraServiceMystiflyBeen!!.listIterator()
                    while (it.hasNext()) {
                        val fareQuoteExtraServiceMystiflyBean: FareQuoteExtraServiceMystiflyBean = it.next()
                        // Behaviours are matched ignoring case. per_pax, group_pax and their
                        // _outbound forms go to the onward list, and the _inbound forms go to the
                        // return list. Any other behaviour is dropped from both lists. Each value
                        // is distinct, so a service lands in at most one list.
                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("per_pax", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("per_pax_outbound", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("per_pax_inbound", ignoreCase = true)) {
                            returnFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("group_pax", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("group_pax_outbound", ignoreCase = true)) {
                            departureFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }

                        if (fareQuoteExtraServiceMystiflyBean.behavior.equals("group_pax_inbound", ignoreCase = true)) {
                            returnFareQuoteExtraServiceMystiflyBeans!!.add(fareQuoteExtraServiceMystiflyBean)
                        }
                    }
                }

                if (departureFareQuoteExtraServiceMystiflyBeans != null) {
                    // This flag is set from the count before free entries are removed, so a leg
                    // offering only zero-priced services still sets it true.
                    if (departureFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                        val tempFareQuoteExtraServiceMystiflyBeens: MutableList<FareQuoteExtraServiceMystiflyBean> =
                            ArrayList<FareQuoteExtraServiceMystiflyBean>()
                        try {
                            // Walks backwards so that removeAt only shifts entries already
                            // checked. For amounts [5.0, 0.0, 0.0], index 2 goes, then index 1,
                            // and only the 5.0 entry remains.
                            var i: Int = departureFareQuoteExtraServiceMystiflyBeans!!.size - 1
                            while (i >= 0) {
                                if ((departureFareQuoteExtraServiceMystiflyBeans!![i].amount == 0.0)) {
                                    departureFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                                }
                                i--
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                        reviewPrice = originalFare
                        onwardAddBaggage = true
                    } else {
                        onwardAddBaggage = false
                    }

                } else {
                    onwardAddBaggage = false
                }
                if (returnFareQuoteExtraServiceMystiflyBeans != null && !returnFareQuoteExtraServiceMystiflyBeans!!.isEmpty()) {
                    try {
                        var i: Int = returnFareQuoteExtraServiceMystiflyBeans!!.size - 1
                        while (i >= 0) {
                            if ((returnFareQuoteExtraServiceMystiflyBeans!![i].amount == 0.0)) {
                                returnFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                            }
                            i--
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                    retrunAddBaggage = true
                } else {
                    retrunAddBaggage = false
                }
            }
        }
    }

    /**
     * Receives the return-leg baggage selection. It updates the return amount, the combined
     * baggage total and the visible baggage state.
     */
    private fun addonReturnBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: MutableList<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: MutableList<FareQuoteExtraServiceMystiflyBean?>
            ) {
                // The inbound map is cleared and refilled from the current selection, so keys from
                // an earlier selection do not remain.
                stringInboundStringHashMap.clear()
                var addInBound: Boolean = false

                // Assuming addBaggageExpListItem is a List of AddBaggageExpListItem
                for (item: AddBaggageExpListItem in addBaggageExpListItem) {
                    if (item.kgQuantity > 0) {
                        addInBound = true
                        break
                    }
                }
                // Assuming onWardAddBaggageExpListItems is a List of AddBaggageExpListItem
                if (!addInBound && onWardAddBaggageExpListItems != null) {
                    for (onWardItem: AddBaggageExpListItem in onWardAddBaggageExpListItems!!) {
                        if (onWardItem.kgQuantity > 0) {
                            addInBound = true
                            break
                        }
                    }
                }

                if (!addInBound) {
                    // mview must already hold the inflated layout when this callback fires,
                    // because the !! throws otherwise.
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer)
                        .visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer)
                        .visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.VISIBLE
                }

                returnAddBaggageExpListItems = addBaggageExpListItem


                returnFareQuoteExtraServiceMystiflyBeans =
                    extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean>

                var qty = 0

                // Only items with a non-null map add to qty. Their map entries are copied, and
                // when a later item has the same key, its value overwrites the earlier one.
                for (i in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[i] != null) {
                        if (addBaggageExpListItem[i].stringIntegerHashMap != null) {
                            qty += addBaggageExpListItem[i].kgQuantity
                            val hmIterator: Iterator<*> =
                                addBaggageExpListItem[i].stringIntegerHashMap.entries.iterator()
                            while (hmIterator.hasNext()) {
                                val mapElement = hmIterator.next() as Map.Entry<String, String>
                                stringInboundStringHashMap.put(
                                    mapElement.key.toString(),
                                    mapElement.value.toString()
                                )
                            }
                        }
                    }
                }
                if (qty > 0) {
                    returnAddBaggageAmt = addonPrice
                    // The combined total is the return addon plus the onward amount already held.
                    // For example, 7.5 + 10.0 gives 17.5.
                    addinalBaggagePrice = addonPrice + onwardAddBaggageAmt

                    // The label uses the first item's type. A qty of 3 with type "kg" gives
                    // "3kg(s)".
                    addinalBaggage = qty.toString() + "" +
                            addBaggageExpListItem.get(0)?.quantityType + "(s)"


                    val typeName = addBaggageExpListItem.get(0)?.quantityType
                    if (typeName != null && !typeName.equals("null", ignoreCase = true) && typeName.lowercase(
                            Locale.ENGLISH).contains("kg")
                    ) {
                        // Arabic uses the localized unit string. mContext must be non-null on this
                        // path.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            mContext!!.resources.getString(R.string.kg)
                        } else {
                            addBaggageExpListItem.get(0)?.quantityType
                        }
                    } else if (addBaggageExpListItem.get(0)?.quantityType != null && !addBaggageExpListItem.get(
                            0
                        )?.quantityType.equals("null", ignoreCase = true) && addBaggageExpListItem.get(0)?.quantityType?.lowercase(
                            Locale.ENGLISH
                        )?.contains("pc")!!
                    ) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            mContext!!.resources.getString(R.string.pc)
                        } else {
                            addBaggageExpListItem.get(0)?.quantityType
                        }
                    } else if (addBaggageExpListItem.get(0)?.quantityType != null && !addBaggageExpListItem.get(
                            0
                        )?.quantityType.equals("null", ignoreCase = true)
                    ) {
                        addBaggageExpListItem.get(0)?.quantityType
                    }

                    requireView().findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt)
                        .text =
                        getString(R.string.extra_baggage_added)
                } else {
                    // Takes this leg's previous amount out of the combined total before it is
                    // zeroed below. With a total of 17.5 and a return amount of 7.5, the total
                    // drops to 10.0. Resetting returnAddBaggageAmt first would leave the total
                    // unchanged.
                    if (addinalBaggagePrice > 0) {
                        addinalBaggagePrice = addinalBaggagePrice - returnAddBaggageAmt
                    } else {
                        addinalBaggagePrice = 0.0;
                    }

                    returnAddBaggageAmt = 0.0
                }

                // Values are stored only when the combined total is positive. At zero nothing is
                // written, so earlier stored values stay as they were.
                if (addinalBaggagePrice > 0) {
                    mPreferencesManager.storeBooleanValue(
                        "additionalBaggageAdded",
                        true
                    )
                    mPreferencesManager.storeStringValue(
                        "additionalBaggageAmt",
                        addinalBaggagePrice.toString()
                    )
                }
                setPrices()

                // reviewPrice takes the caller's price only after setPrices has run.
                reviewPrice = price

            }

            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: MutableList<out AddBaggageExpListItem>
            ) {
            }
        }
    }

    /**
     * Builds the listener that records an onward baggage choice, toggles the baggage containers,
     * recomputes the baggage totals and then refreshes prices.
     */
    private fun addonBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: List<FareQuoteExtraServiceMystiflyBean>
            ) {
                // Rebuilt from scratch on every callback, so entries from an earlier baggage
                // selection never linger.
                stringStringHashMap.clear()
                // True once any item has a positive kgQuantity. The break keeps later zero items
                // from resetting it. An empty list leaves it false, so the "starting from"
                // container shows.
                var isExtraBaggagePresent = false
                for (kgQty in addBaggageExpListItem) {
                    if (kgQty.kgQuantity > 0) {
                        isExtraBaggagePresent = true
                        break
                    } else {
                        isExtraBaggagePresent = false
                    }
                }
                if (!isExtraBaggagePresent){
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility = View.VISIBLE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.GONE
                } else {
                    mview!!.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility = View.GONE
                    mview!!.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = View.VISIBLE
                }

                onWardAddBaggageExpListItems = addBaggageExpListItem as MutableList<AddBaggageExpListItem>
                departureFareQuoteExtraServiceMystiflyBeans =
                    extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean>
                var quantity = 0
                // Items whose stringIntegerHashMap is null add neither weight nor entries. A key
                // repeated across items keeps the value from the last item.
                for (qty in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[qty] != null && addBaggageExpListItem[qty].stringIntegerHashMap != null) {
                        quantity += addBaggageExpListItem[qty].kgQuantity
                        val set: Set<Map.Entry<String, String>> =
                            addBaggageExpListItem[qty].stringIntegerHashMap.entries
                        val it: Iterator<Map.Entry<String, String>> = set.iterator()
                        while (it.hasNext()) {
                            val entry: Map.Entry<String, String> = it.next()
                            stringStringHashMap[entry.key.toString()] = entry.value.toString()
                        }
                    }
                }
                // A positive sum implies the list is non-empty, so index 0 below is always
                // present.
                if (quantity > 0) {
                    // The unit comes from the first item only. For example, 15 with quantityType
                    // "KG" gives "15KG(s)".
                    addinalBaggage = quantity.toString() + addBaggageExpListItem[0].quantityType + "(s)"
                    // For example, a return amount of 5.0 and an addonPrice of 12.5 give 17.5. The
                    // onward part is kept separately so it can be taken out again on removal.
                    addinalBaggagePrice = returnAddBaggageAmt + addonPrice
                    onwardAddBaggageAmt = addonPrice
                    // The unit label is resolved here but not applied to any view.
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        ) && addBaggageExpListItem[0].quantityType.lowercase(
                            Locale.ENGLISH
                        ).contains(
                            "kg"
                        )
                    ) {
                        val baggageUnit = if (LocaleHelper.getLanguage(mContext).equals(
                                "ar",
                                ignoreCase = true
                            )
                        ) mContext!!.resources.getString(R.string.kg) else addBaggageExpListItem[0].quantityType
                    } else if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        ) && addBaggageExpListItem[0].quantityType.lowercase(
                            Locale.ENGLISH
                        ).contains(
                            "pc"
                        )
                    ) {
                        val baggageUnit = if (LocaleHelper.getLanguage(mContext).equals(
                                "ar",
                                ignoreCase = true
                            )
                        ) mContext!!.resources.getString(R.string.pc) else addBaggageExpListItem[0].quantityType
                    } else if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals(
                            "null",
                            ignoreCase = true
                        )
                    ) {
                        val baggageUnit = addBaggageExpListItem[0].quantityType
                    }
                    mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text = getString(R.string.extra_baggage_added)
                } else {
                    addinalBaggage = ""
                    // Removes only the onward share. With the numbers above, 17.5 - 12.5 leaves
                    // 5.0 for the return leg. A total that is not positive is reset to 0.0.
                    if (addinalBaggagePrice > 0) addinalBaggagePrice =
                        addinalBaggagePrice.minus(onwardAddBaggageAmt) else addinalBaggagePrice =
                        0.0
                    onwardAddBaggageAmt = 0.0
                    mview!!.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text = getString(R.string.extra_baggage_added)
                }
                // setPrices runs before reviewPrice takes the new price, so it still sees the
                // previous value.
                setPrices()
                reviewPrice = price
            }

            /**
             * Inbound baggage changes leave this fragment's totals and labels untouched.
             */
            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>
            ) {
                // NO Need
            }
        }
    }

    /**
     * To provide the continue callback click
     *
     * @return continue callback listener
     */
    private fun getContinueCallbackListener(mJsonObject: JSONObject): CallBackUtils.ContinueCallbackListener {
        return CallBackUtils.ContinueCallbackListener {
            validationForFilledOrNot()
        }
    }

    fun olcevents(events : String){
        val passcount = (searchObject.adults + searchObject.children + searchObject.infant).toString()
        val usertype = if (mPreferencesManager!!.userLoginStatus) "Logged in" else "Guest"

    }

    /**
     * Logs the given event name with search, user and fare details. Every `!!` here needs the
     * activity, context, preferences and resultBean to be set first, or the call throws.
     */
    fun olcFirebaseevents(events: String){
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity!!)
        val eventBundle = Bundle()

        // Total travellers as text. For example, 2 adults, 1 child and 0 infants give "3".
        val passcount = (searchObject.adults + searchObject.children + searchObject.infant).toString()
        val usertype = if (mPreferencesManager!!.userLoginStatus) "Logged in" else "Guest"
        // Locale.ENGLISH keeps the uppercased values the same on every device locale, such as one
        // using Turkish casing rules.
        val domain = mPreferencesManager!!.userSelectedDomainName.uppercase(Locale.ENGLISH)
        eventBundle.putString("Domain", domain)
        val language = LocaleHelper.getLanguage(mContext).uppercase(Locale.ENGLISH)
        eventBundle.putString("Language", language)
        eventBundle.putString("User_Type", usertype)
        eventBundle.putString("H_Currency", mPreferencesManager!!.currencyType) //Currency type
        eventBundle.putString("Flight_Selected", mPreferencesManager.onwardAirLineName)
        eventBundle.putString("Sector", (mContext!!.applicationContext as Application).flightroute)
        // Both dates come from the first outbound segment only. They are parsed as yyyy-MM-dd and
        // converted to an int by Constants.getFireBaseDate.
        eventBundle.putInt("Start_Date", Constants.getFireBaseDate(resultBean!!.outBoundFlightDetails[0].startDt,"yyyy-MM-dd",Constants.DOBFORMAT))
        eventBundle.putInt("End_Date", Constants.getFireBaseDate(resultBean!!.outBoundFlightDetails[0].endDt,"yyyy-MM-dd",Constants.DOBFORMAT))
        eventBundle.putString("Trip_Type", mPreferencesManager!!.tripType)
        eventBundle.putString("Number_of_Passengers", passcount)
        // Only the codes y, c and f map to a class name. Any other code leaves "Class" out of the
        // bundle.
        if(mPreferencesManager.classType.equals("y",ignoreCase = true))
        {
            eventBundle.putString("Class", "Economy")
        }
        else if(mPreferencesManager.classType.equals("c",ignoreCase = true))
        {
            eventBundle.putString("Class", "Business")
        }
        if(mPreferencesManager.classType.equals("f",ignoreCase = true))
        {
            eventBundle.putString("Class", "First Class")
        }
        eventBundle.putString("SRP_Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString()) //SRP Price

        // May be null when no coupon was applied. The bundle then carries a null value for this
        // key.
        eventBundle.putString("SRP_Coupon_Name", srpCouponCode) //SRP Coupon Name
        eventBundle.putString("Coupon_Discount", srpCouponDiscount.toString()) //Coupon Discount
        eventBundle.putString("Utm_source", mPreferencesManager.getUTM_Source())
        // Empty until a fare version code has been set.
        eventBundle.putString("OLC_Version", fareVersionCode)
        mFirebaseAnalytics.logEvent(events, eventBundle)
    }


    /**
     * Records the contact email, saves fare, baggage, coupon and passport state to preferences,
     * fills a bundle, then shows the check-in choice for the current A/B variant and wires the
     * book-now buttons and fare-detail panels.
     */
    private fun validationForFilledOrNot(
        mJsonObject: JSONObject?,
        fareBreakupContinue: Boolean,
        fareBreakupOnlineCheckin: Boolean
    ) {

        // The label is the OneSignal id, an underscore and the email. A null email gives
        // "<id>_null" because Kotlin templates print null as "null".
        flightGoogleTracking!!.getContactInfoEmail(googleAnalyticsTracker,  mPreferencesManager.oneSignalUUID + "_" +  emailAddress1)
        DebugUtil.debugMessage(
            "ReviewJourneyDetailsActivity",
            "----$emailAddress1"
        )
        mPreferencesManager.travellerMail= emailAddress1

        // mJsonObject is nullable, and Kotlin's toString on null yields "null", so a null object
        // is saved as that four-letter text.
        mPreferencesManager.fareQuoteFlightSpecificBean= mJsonObject.toString()

        flightGoogleTracking!!.getReviewContinueBR(googleAnalyticsTracker)

        flightGoogleTracking!!.getBookingAccepatance( googleAnalyticsTracker)

        val bundle = Bundle()

        bundle.putString("airlinename", mPreferencesManager.airlineName)
        bundle.putString("visa_text", visaText)
        bundle.putDouble("fare_diff", difference)
        bundle.putSerializable("addbaggageAddingKeys", stringStringHashMap)
        bundle.putSerializable("addbaggageAddingInboundKeys", stringInboundStringHashMap)
        bundle.putSerializable("brb_amount", mBrbAmount)
        bundle.putSerializable("brb_currency", mBrbCurrency)
        bundle.putSerializable("brb_checked", isBrbChecked)
        bundle.putString("additionalbg", addinalBaggage)
        bundle.putDouble("additionalbgprice", addinalBaggagePrice)
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)

        if (mFlightsBeans != null) {
            bundle.putDouble(
                "onlinechamt",
                mFlightsBeans!!.onlineCheckinAmt
            )
        }
        bundle.putSerializable("travellerslist", mTravellersList);

        bundle.putBoolean("coupon_status", couponStatus)

        bundle.putString("couponprice", couponPrice)

        if(mPreferencesManager.isPdgAdded)
            // The key is written only when true. A reader using getBoolean gets false from its
            // default when the key is absent.
            bundle.putBoolean("ispdgAdded", true)

        // From here mFlightsBeans is dereferenced with !!, so a null bean throws, even though
        // onlinechamt above was guarded.
        bundle.putDouble("pdgAmount", mFlightsBeans!!.pdgAmount)

        // This runs before isPassportStatus and passPortDisplayStatusType are copied into the
        // bundle and preferences, so any update it makes to them is what gets stored.
        settingPassportDetailsStatusType(mFlightsBeans!!)

        bundle.putBoolean("ispassport", isPassportStatus)
        bundle.putString("passportstatustype", passPortDisplayStatusType)

        mPreferencesManager.setFlightPassportDisplayStatusType(passPortDisplayStatusType)

        mPreferencesManager.setFlightPassportStatus(isPassportStatus)

        if (flightCouponCodeJsonObject != null)
            // The key is omitted when there is no coupon object, rather than storing "null".
            bundle.putString("flightCouponCodeJsonobject", flightCouponCodeJsonObject.toString())


        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
        mPreferencesManager.setvisaText(visaText)
        // Doubles are stored as text, e.g. 12.5 becomes "12.5" and 0.0 becomes "0.0". Appending ""
        // does not change the value.
        mPreferencesManager.setdifference(difference.toString()+"")
        mPreferencesManager.setoriginalFare(originalFare.toString()+"")
        mPreferencesManager.setcancellationFee(cancellationFee.toString()+"")
        mPreferencesManager.setitinaryChangeFee(itinaryChangeFee.toString()+"")


        // The baggage key map is saved as JSON text, e.g. {"k":"v"}. An empty map is saved as
        // "{}".
        val mJObj = JSONObject(stringStringHashMap as Map<*, *>)
        mPreferencesManager.setstringStringHashMap(mJObj.toString())

        val mJObjInbound = JSONObject(stringInboundStringHashMap as Map<*, *>)
        mPreferencesManager.setstringInboundStringHashMap(mJObjInbound.toString())

        mPreferencesManager.setmBrbAmount(mBrbAmount.toString()+"")
        mPreferencesManager.setmBrbCurrency(mBrbCurrency)
        // addinalBaggage is already a String, so the saved text equals the field, including ""
        // when no baggage was added.
        mPreferencesManager.setaddinalBaggage(addinalBaggage.toString()+"")
        mPreferencesManager.setaddinalBaggagePrice(addinalBaggagePrice.toString()+"")

        flightGoogleTracking!!.getFlightBookingReview( googleAnalyticsTracker,mPreferencesManager, resultBean!!, itinaryChangeFee)

        flightGoogleTracking!!.getSelectedFlight(googleAnalyticsTracker,mPreferencesManager)


        FireBaseAnalyticsTracker(mActivity!!)
        // Only the null checks and the coupon price parse below take effect; the values are unused.
        mFlightsBeans!!.outBoundflightDetails.size
        if (isCouponApplied && srpCouponCode == null && couponCode != null) {
            // Parsing requires a numeric couponPrice: "0" gives 0.0, a non-numeric string throws
            // NumberFormatException, and null throws at !!.
            couponPrice!!.toDouble()
        }
        // resultBean and its totalPriceInfo must both be non-null here, or !! throws.
        resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp
        resultBean!!.totalPriceInfo!!.srpCouponDisc
        if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0.0) {
            resultBean!!.totalPriceInfo!!.srpCouponDisc
        }
        bundle.putString("Routing_Type", webEngStopType)
        // A null seatJsonObject is saved as the text "null", for the same reason as the fare bean
        // above.
        mPreferencesManager.seatDetailsObj= seatJsonObject.toString()

        fareOnlineCheckin = mFlightsBeans!!.isOnlineCheckinStatus

        // Check-in is offered only when the fare allows it and its amount is strictly positive. A
        // zero or negative amount takes the else branch as if it were not allowed.
        if (fareOnlineCheckin && mFlightsBeans!!.onlineCheckinAmt > 0) {
            addOnsDisplayed.add("olc")
            // Matching ignores case, so the default "v2" selects V2. Any value other than V1 or V2
            // falls to the version-three layout, which preselects online check-in.
            if (abtestingversion.equals("V1", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
                // In V1, precheck alone decides whether check-in starts selected. Only then is its
                // amount added to addOnsDisplayedTotal and "olc" recorded as preselected.
                if (precheck) {
                    addOnsDisplayedTotal += mFlightsBeans!!.onlineCheckinAmt
                    addOnsPreselected.add("olc")
                    onlineCheckin = true
                    // The box is ticked before the listener below is attached, so this initial
                    // state does not trigger setPrices through it. The explicit setPrices call
                    // after wiring covers it.
                    mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = true
                } else {
                    onlineCheckin = false
                    mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = false
                }
            } else if (abtestingversion.equals("V2", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                // V2 starts without check-in and shows no checkbox state. The choice is made by
                // which book-now button is tapped.
                onlineCheckin = false
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.VISIBLE
                // Version three always preselects check-in and counts its amount, with no precheck
                // test.
                onlineCheckin = true
                addOnsDisplayedTotal += mFlightsBeans!!.onlineCheckinAmt
                addOnsPreselected.add("olc")
            }
            // Each toggle updates onlineCheckin first and then calls setPrices, so the displayed
            // prices follow the box.
            mview!!.findViewById<CheckBox>(R.id.cb_online1)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        onlineCheckin = true
                        setPrices()
                    } else {
                        onlineCheckin = false
                        setPrices()
                    }
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                // The abandon flag is cleared before continuing, so leaving through any book-now
                // button is not counted as abandoning the review.
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v1).setOnClickListener { view ->
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                } else onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            // A View keeps one click listener, so this registration replaces the one set on
            // tv_booknow_v2 above, and this body is the one that runs on tap.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    // The _olc variants pass true with finalPrice plus the check-in amount as
                    // text, e.g. 100.0 + 5.0 gives "105.0". The plain variants pass false with
                    // finalPrice alone.
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (getFinalPrice() + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    getFinalPrice().toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (getFinalPrice() + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    getFinalPrice().toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // The local finalPrice shadows the property so the check-in amount is added only for
            // this dialog. For example 100.0 with a 5.0 check-in amount shows "105.0" while the
            // property stays 100.0.
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version1).setOnClickListener { view ->
                var finalPrice: Double = getFinalPrice()
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    finalPrice += mFlightsBeans!!.onlineCheckinAmt
                } else onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    onlineCheckin,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // Runs once after wiring so the prices match the initial onlineCheckin chosen above.
            setPrices()
            // This return skips the steps after the if/else, so the Application seat object, the
            // originalFare, original_fare and onlineCheckin bundle entries and the final
            // abandon-flag reset happen only when online check-in is not offered.
            return
        } else {
            // When check-in is not offered, the flag is cleared first so no later step in this
            // branch counts it.
            onlineCheckin = false
            // V1 unticks, disables and hides the checkbox so it cannot be turned on. V2 and V3
            // instead swap their _olc fare layout for the plain one.
            if (abtestingversion.equals("V1", ignoreCase = true)) {
                mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked = false
                mview!!.findViewById<CheckBox>(R.id.cb_online1).isEnabled = false
                mview!!.findViewById<CheckBox>(R.id.cb_online1).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version1_info)
                    .setText(mContext!!.getString(R.string.v_Standard))
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else if (abtestingversion.equals("V2", ignoreCase = true)) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare_olc).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version2_fare).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE
            } else {
                mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare_olc).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version3_fare).visibility = View.VISIBLE
            }
            mview!!.findViewById<CheckBox>(R.id.cb_online1)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        onlineCheckin = true
                        setPrices()
                    } else {
                        onlineCheckin = false
                        setPrices()
                    }
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v1).setOnClickListener { view ->
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                } else onlineCheckin = false
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            // This replaces the tv_booknow_v2 listener set just above. Like the tv_booknow_v3 one
            // below, it leaves onlineCheckin at its current value instead of forcing false.
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2).setOnClickListener { view ->
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3).setOnClickListener { view ->
                mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                validationForFilledOrNot()
            }
            mview!!.findViewById<AppCompatTextView>(R.id.tv_booknow_v3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    olcevents("OLC_Recommended")
                    olcFirebaseevents("OLC_Recommended")
                    mPreferencesManager.setDcFlightBookingReviewAbandon(false)
                    validationForFilledOrNot()
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (getFinalPrice() + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version3).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    getFinalPrice().toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2_olc)
                .setOnClickListener { view ->
                    onlineCheckin = true
                    FareSingleSrpDialog(
                        mContext!!,
                        mActivity!!,
                        mFlightsBeans!!,
                        cancellationFee,
                        itinaryChangeFee,
                        true,
                        mBrbCurrency,
                        mBrbAmount,
                        true,
                        mFlightsBeans!!.onlineCheckinAmt,
                        getContinueCallbackListener(mJsonObject!!),
                        (getFinalPrice() + mFlightsBeans!!.onlineCheckinAmt).toString(),
                        false,
                        cancellationFlightImageUrl,
                        fareDetailsAirlinename,
                        isCouponApplied,
                        addinalBaggage,
                        addinalBaggagePrice,
                        cFarAmount,
                        withCancellationProtection,
                        couponStatus,
                        couponPrice,
                        couponType,
                        whatsappEnabled,
                        whatsAppDisplayAmt,
                        false,
                        0.0,
                        convinienceFee,
                        isPercent,
                        percentValue
                    )
                }
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version2).setOnClickListener { view ->
                onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    false,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    getFinalPrice().toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // Shadowing keeps the property unchanged. The amount is added only while cb_online1 is
            // ticked, so an unticked box shows finalPrice as is.
            mview!!.findViewById<LinearLayout>(R.id.rl_info_version1).setOnClickListener { view ->
                var finalPrice: Double = getFinalPrice()
                if (mview!!.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    onlineCheckin = true
                    finalPrice += mFlightsBeans!!.onlineCheckinAmt
                } else onlineCheckin = false
                FareSingleSrpDialog(
                    mContext!!,
                    mActivity!!,
                    mFlightsBeans!!,
                    cancellationFee,
                    itinaryChangeFee,
                    true,
                    mBrbCurrency,
                    mBrbAmount,
                    onlineCheckin,
                    mFlightsBeans!!.onlineCheckinAmt,
                    getContinueCallbackListener(mJsonObject!!),
                    finalPrice.toString(),
                    false,
                    cancellationFlightImageUrl,
                    fareDetailsAirlinename,
                    isCouponApplied,
                    addinalBaggage,
                    addinalBaggagePrice,
                    cFarAmount,
                    withCancellationProtection,
                    couponStatus,
                    couponPrice,
                    couponType,
                    whatsappEnabled,
                    whatsAppDisplayAmt,
                    false,
                    0.0,
                    convinienceFee,
                    isPercent,
                    percentValue
                )
            }
            // The prices are refreshed with onlineCheckin false, and execution continues to the
            // shared steps below.
            setPrices()
        }

        (mContext!!.applicationContext as Application).seatDetailsObject = seatJsonObject

        // The original fare goes in twice: as text under originalFare, e.g. "250.0", and as a
        // double under original_fare, e.g. 250.0.
        bundle.putString("originalFare", originalFare.toString()+"")
        bundle.putDouble("original_fare", originalFare)
        bundle.putBoolean("onlineCheckin", onlineCheckin)
        mPreferencesManager.setDcFlightBookingReviewAbandon(false)
    }

    /**
     * Decides whether the rl_passport panel shows, and sets isPassportStatus, isPassportFilled,
     * isWithIDs and fields on the passed bean. A null bean does nothing. Otherwise mContext, mview
     * and mFlightsBeans must be set.
     */
    private fun settingPassportDetailsStatusType(quotaFareFlightSpecificDetailBean: QuotaFareFlightSpecificResultBean?) {
        if (quotaFareFlightSpecificDetailBean != null) {
            // A true ispassport flag wins and the display type is not read, so
            // passPortDisplayStatusType keeps whatever it held before.
            if (quotaFareFlightSpecificDetailBean!!.ispassport && !(java.lang.Boolean.valueOf(quotaFareFlightSpecificDetailBean!!.ispassport).equals(null))) {
                isPassportStatus = quotaFareFlightSpecificDetailBean!!.ispassport
            } else if (quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType != null && quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType!!.isNotEmpty()) {
                // "D" turns the passport need off, while "DN" and "P" turn it on, all ignoring
                // case. Any other non-empty code leaves isPassportStatus as it was.
                if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("D", true)) {
                    isPassportStatus = false
                } else if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("DN", true)
                ) {
                    isPassportStatus = true
                } else if (java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType).equals("P", true)
                ) {
                    isPassportStatus = true
                }
                // The decision is written back onto the bean, so the shared result object carries
                // it too.
                quotaFareFlightSpecificDetailBean.passportDetailsDisplayStatus =isPassportStatus
                passPortDisplayStatusType = java.lang.String.valueOf(quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType)
            } else if (quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatus) {
                // With no type but the display flag set, the bean is given type "P", the same code
                // as a required passport.
                quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType = "P"
                passPortDisplayStatusType = quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatusType!!
                isPassportStatus = quotaFareFlightSpecificDetailBean!!.passportDetailsDisplayStatus
            }

            //For Tune Insurance Product flow we need to ask PassportDetails in Review and Select page.
            if ((mContext!!.getApplicationContext() as Application).tuneInsuranceSelected == true) {
                // After this block the passport is always required and the type is always "P",
                // whatever the fare said.
                if (!isPassportStatus) {
                    isPassportStatus = true
                }
                if (java.lang.String.valueOf(passPortDisplayStatusType)
                        .equals("P", true)
                ) {
                    isPassportStatus = true
                } else {
                    passPortDisplayStatusType = "P"
                }
            }
            // FT status also forces the need on, but leaves the type unchanged.
            if ((mContext!!.getApplicationContext() as Application).flightsFTStatus == true) {
                isPassportStatus = true
            }
            // Every branch here shows the panel. Only a non-empty type other than D or DN also
            // marks the passport as not filled. D, DN and an empty type keep the earlier
            // isPassportFilled.
            if (isPassportStatus == true) {
                if (passPortDisplayStatusType != null && passPortDisplayStatusType!!.isNotEmpty()) {
                    if (java.lang.String.valueOf(passPortDisplayStatusType)
                            .equals("D", true) ||
                        java.lang.String.valueOf(passPortDisplayStatusType)
                            .equals("DN", true)
                    ) {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    } else {
                        isPassportFilled = false
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    }
                } else {
                    if ((mContext!!.getApplicationContext() as Application).flightsFTStatus == true) {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    } else {
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                    }
                }
                // Domestic Saudi rule: first and last segments share a departure country (ignoring
                // case), that code is exactly "SA" (case-sensitive), and the first segment's
                // carrier is one of the four listed. Only then does isWithIDs become true. Nothing
                // here sets it back to false.
                if (mFlightsBeans!!.flightDetails[0].depCtrCode.equals(
                        mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1].depCtrCode,
                        true
                    )
                ) {
                    if (mFlightsBeans!!.flightDetails[0].depCtrCode.equals("SA")) {
                        if (mFlightsBeans!!.flightDetails[0].airV != null) {
                            // Domestic Saudi flights on these carriers
                            when (mFlightsBeans!!.flightDetails[0].airV) {
                                "XY", "SV", "F3", "6S" -> {
                                    isPassportStatus = true
                                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                                    isWithIDs = true
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            } else {
                // With no passport need, the panel is hidden and counted as filled. The exception
                // is the domestic Saudi carriers, which show it. A Saudi route on any other
                // carrier leaves visibility and isPassportFilled untouched.
                if (mFlightsBeans!!.flightDetails != null && mFlightsBeans!!.flightDetails.size != 0) {
                    if (mFlightsBeans!!.flightDetails[0].depCtrCode.equals(
                            mFlightsBeans!!.flightDetails[mFlightsBeans!!.flightDetails.size - 1].depCtrCode,
                            true
                        )
                    ) {
                        if (mFlightsBeans!!.flightDetails[0].depCtrCode.equals("SA")) {
                            if (mFlightsBeans!!.flightDetails[0].airV != null) {
                                // Domestic Saudi flights on these carriers
                                when (mFlightsBeans!!.flightDetails[0].airV) {
                                    "XY", "SV", "F3", "6S" -> {
                                        isPassportStatus = true
                                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.VISIBLE)
                                        isWithIDs = true
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } else {
                            isPassportFilled = true
                            mview!!.findViewById<RelativeLayout>(R.id.rl_passport).setVisibility(View.GONE)
                        }
                    } else {
                        isPassportFilled = true
                        mview!!.findViewById<RelativeLayout>(R.id.rl_passport)
                            .setVisibility(View.GONE)
                    }
                } else {
                    isPassportFilled = true
                    mview!!.findViewById<RelativeLayout>(R.id.rl_passport)
                        .setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Builds a coupon from the first deal whose isDealForr is exactly "R" (case-sensitive). Both
     * name and offer text come from its deals-hub name. Null when the list is null or nothing
     * matches.
     */
    private val screenSpecificDeal: CouponsBean?
        get() {
            val lstDealsPromos: List<LstDealsPromo>? =
                (mContext!!.getApplicationContext() as Application).dealsModified.lstDealsPromos
            var lstSRPDealsPromos: MutableList<LstDealsPromo> = ArrayList()
            if (lstDealsPromos != null) {
                if (lstDealsPromos.size > 0) {
                    var i = 0
                    while (i < lstDealsPromos.size) {
                        if (lstDealsPromos[i].isDealForr.equals("R")) {
                            lstSRPDealsPromos.add(lstDealsPromos[i])
                        }
                        i++
                    }
                }
            }

            var coupon: CouponsBean? = null
            if (lstSRPDealsPromos.size > 0) {
                coupon = CouponsBean()
                coupon.setCouponId(lstSRPDealsPromos[0].getId())
                coupon.setCouponName(lstSRPDealsPromos[0].getDealsHubName())
                coupon.setCouponCode(lstSRPDealsPromos[0].getCouponCode())
                coupon.setOfferText(lstSRPDealsPromos[0].getDealsHubName())
            }
            return coupon
        }


    /**
     * A baggage string is used only when that passenger count is above zero and the value is
     * non-null, not the text "null" in any case, and not empty. Values are lowercased with
     * Locale.ENGLISH, so the device locale cannot change letters such as "I".
     */
    private fun methodForFillingBaggage(flightsBeans: Result?) {
        var position = 0
        var adultReturnBg = ""
        var childReturnBg = ""
        var infantReturnBg = ""
        var adultGoingBg = ""
        var childGoingBg = ""
        var infantGoingBg = ""
        // A null result returns before tripType is refreshed, so the field keeps the previous trip
        // type.
        if (flightsBeans == null) {
            return
        }
        // The trip type read here is also kept in the field for the rest of the fragment.
        tripType = mPreferencesManager!!.getTripType()
        // Return baggage is filled only for round trips, matched ignoring case.
        if (tripType.equals("roundtrip", true)) {
            var cReturnBg1: ArrayList<Int>? = ArrayList()
            val totalReturnFares: List<OutBoundFlightDetailBean> =
                flightsBeans!!.inBoundFlightDetails

            for (i in totalReturnFares.indices) {
                if (totalReturnFares[i].availJrnyNum.equals(
                        "2",
                        true
                    )
                ) {
                    cReturnBg1!!.add(i)
                }
            }
            // position is the first inbound detail whose availJrnyNum is "2", else 0. For example,
            // numbers ["1","2","2"] give 1 and ["1","1"] give 0.
            if (cReturnBg1!!.size > 0) {
                position = cReturnBg1[0]
            } else {
                position = 0
            }
            // if adult baggage not null
            if (searchObject!!.adults > 0 && flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).adtbg != null && !flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.equals(
                    "null",
                    true
                ) && flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.isNotEmpty()
            ) {
                // set adult baggage
                adultReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).adtbg!!.lowercase(Locale.ENGLISH)
                // Child and infant return values also go through setAdultReturnBaggage. Only the
                // label string tells the passenger types apart.
                setAdultReturnBaggage(
                    adultReturnBg,
                    mContext!!.getString(R.string.adult)
                )
            }


            //  if child baggage not null
            if (searchObject!!.children > 0 && flightsBeans?.inBoundFlightDetails!!.get(position).chdbg != null && !flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).chdbg!!.equals(
                    "null",
                    true
                )
            ) {
               if(flightsBeans?.inBoundFlightDetails!!.get(position).chdbg != null && flightsBeans?.inBoundFlightDetails!!.get(position).chdbg!!.isNotEmpty()){
                   childReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).chdbg!!.lowercase(Locale.ENGLISH)

                   setAdultReturnBaggage(
                       childReturnBg ,
                       mContext!!.getString(R.string.child)
                   )
               }
            }


            // if infant baggage not null
            if (searchObject!!.infant > 0 && flightsBeans?.inBoundFlightDetails!!.get(position).infbg != null && !flightsBeans?.inBoundFlightDetails!!.get(
                    position
                ).infbg!!.equals("null", true)
            ) {
              if(flightsBeans?.inBoundFlightDetails!!.get(position).infbg != null && flightsBeans?.inBoundFlightDetails!!.get(position).infbg!!.isNotEmpty()){
                  infantReturnBg = flightsBeans?.inBoundFlightDetails!!.get(position).infbg!!.lowercase(Locale.ENGLISH)

                  setAdultReturnBaggage(
                      infantReturnBg,
                    mContext!!.getString(R.string.infant)
                  )
              }

            }

        }


        //From Going Flight
        if (searchObject!!.adults > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).adtbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).adtbg!!.equals("null", true)
        ) { if(flightsBeans?.outBoundFlightDetails!!.get(0).adtbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).adtbg!!.isNotEmpty() ){
            // Outbound baggage always comes from the first outbound detail, whatever its journey
            // number.
            adultGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).adtbg!!.lowercase(Locale.ENGLISH)

            // Child and infant outbound values also go through setAdultBaggage, told apart only by
            // the label.
            setAdultBaggage(adultGoingBg, mContext!!.getString(R.string.adult))
        }
        }

        //  if child baggage not null
        if (searchObject!!.children > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).chdbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).chdbg!!.equals("null", true)
        ) {
            if(flightsBeans?.outBoundFlightDetails!!.get(0).chdbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).chdbg!!.isNotEmpty()){
                childGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).chdbg!!.lowercase(Locale.ENGLISH)

                setAdultBaggage(childGoingBg , mContext!!.getString(R.string.child))
            }
        }


        // if infant baggage not null
        if (searchObject!!.infant > 0 && flightsBeans?.outBoundFlightDetails!!.get(0).infbg != null && !flightsBeans?.outBoundFlightDetails!!.get(
                0
            ).infbg!!.equals("null", true)
        ) {
            if(flightsBeans?.outBoundFlightDetails!!.get(0).infbg != null && flightsBeans?.outBoundFlightDetails!!.get(0).infbg!!.isNotEmpty()){
                infantGoingBg = flightsBeans?.outBoundFlightDetails!!.get(0).infbg!!.lowercase(Locale.ENGLISH)

                setAdultBaggage(infantGoingBg , mContext!!.getString(R.string.infant))
            }
        }
    }

    /**
     * Reads the first run of digits in the allowance text, skipping any leading non-digits, and
     * defaults to 0 when there are none. For example, "Up to 23KG" gives 23 and "2 PC" gives 2. A
     * digit run beyond Int range makes nextInt throw.
     */
    private fun setAdultBaggage(str: String, travellerType: String) {
        val s = Scanner(str).useDelimiter("[^0-9]+")
        val result = if (s.hasNext()) s.nextInt() else 0
        // "kg" is tested before "pc", so text containing both counts as kg. Only the onward total
        // grows on each call, so two travellers with "23KG" leave onwardcheckinBagg at 46.
        // onwardPcorKg keeps the unit of the last call.
        if (str.lowercase(Locale.ENGLISH).contains("kg")) {
            onwardcheckinBagg += result
            onwardPcorKg = getString(R.string.kg)
            // For the "ar" language the count goes through AppUtils.formatDoubleNumber. Other
            // languages show the plain Int.
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.kg)
            } else {
                "${result}" + " " + getString(R.string.kg)
            }
            animOnwardTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else if (str.lowercase(Locale.ENGLISH).contains("pc")) {
            onwardcheckinBagg += result
            onwardPcorKg = getString(R.string.pc)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.pc)
            } else {
                "${result}" + " " + getString(R.string.pc)
            }
            animOnwardTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else {
            // Text with neither unit is stored and shown as it is and adds nothing to the total.
            onwardcheckinBaggStr = str
            animOnwardTravellersBagg.add(str + " " + mContext!!.getString(R.string.checkin_baggage))
        }
    }

    /**
     * Same parsing as setAdultBaggage, but it fills the return totals and the return display list.
     */
    private fun setAdultReturnBaggage(str: String, travellerType: String) {
        val s = Scanner(str).useDelimiter("[^0-9]+")
        val result = if (s.hasNext()) s.nextInt() else 0
        if (str.lowercase(Locale.ENGLISH).contains("kg")) {
            returncheckinBagg += result
            returnPcorKg = getString(R.string.kg)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.kg)
            } else {
                "${result}" + " " + getString(R.string.kg)
            }
            animReturnTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else if (str.lowercase(Locale.ENGLISH).contains("pc")) {
            returncheckinBagg += result
            returnPcorKg = getString(R.string.pc)
            val gg = if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                AppUtils.formatDoubleNumber(result) + " " + getString(R.string.pc)
            } else {
                "${result}" + " " + getString(R.string.pc)
            }
            animReturnTravellersBagg.add(gg + " " + mContext!!.getString(R.string.checkin_baggage))
        } else {
            returncheckinBaggStr = str
            animReturnTravellersBagg.add(str + " " + mContext!!.getString(R.string.checkin_baggage))
        }
    }

    private fun addWebEngUser() {
        val addEmailJson = JsonObject()
        addEmailJson.addProperty("Email", emailAddress1)
        // The observer runs with this fragment as the lifecycle owner. The WebEngage user is
        // logged in only when a non-null id comes back.
        homeScreenViewModel.addWebEngUser(mContext!!, addEmailJson, version)
            .observe(this, { integer ->
                if (integer != null) {
                    val webEngageUser = WebEngage.get().user()
                    webEngageUser.login(integer.toString())
                    val generalKeys: WebEngageConstantKeys.GeneralKeys? =
                        WebEngageConstantKeys.GeneralKeys
                    webEngageUser.setAttribute(
                        generalKeys!!.BOOKING_EMAIL2,
                        mPreferencesManager.getTravellerMail()
                    )
                    // Removes brackets and plus signs, so "+(1)234" becomes "1234".
                    // getMobileNumber() must not be null here, or the !! throws.
                    val mobileNumberBilling =
                        mPreferencesManager.getMobileNumber()!!.replace("(", "")
                            .replace(")", "").replace("+", "")
                    webEngageUser.setAttribute(
                        generalKeys.BOOKING_PHONENUMBER,
                        mobileNumberBilling
                    )
                }
            })
    }

    /**
     * The flag is reset on both success and failure, so a later add is never blocked by an earlier
     * attempt.
     */
    override fun addTravellerSuccess(response: Response<JsonObject>) {
        isAddingNewTraveller = false
    }

    override fun addTravellerFailure(errorMsg: String) {
        isAddingNewTraveller = false
    }

    override fun myProfileSucces(walletProfile: WalletProfile) {
        // The saved-traveller list is shown only when familyMembers is non-null and non-empty.
        // Otherwise, and on failure, only the add-traveller layout is visible. mview must already
        // be set.
        if (walletProfile.familyMembers != null && walletProfile.familyMembers!!.size != 0) {
            (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility =
                View.VISIBLE
            (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.GONE
        } else {
            (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility =
                View.GONE
            (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.VISIBLE
        }
    }

    override fun myProfileFailure(errorMsg: String) {
        (mview!!.findViewById(R.id.ll_saved_travellers) as LinearLayout).visibility = View.GONE
        (mview!!.findViewById(R.id.ll_add_traveller) as LinearLayout).visibility = View.VISIBLE
    }

    override fun setFlightBaggageInfoSuccess(response: Response<JsonObject>, isOnWard: Boolean) {
        // The progress dialog is hidden before parsing, so it closes even when the body is null or
        // parsing throws.
        AppUtils.hideProgressDialog()
        var economyHandLuggage = ""
        var businessClass = ""
        // firstClass starts as "0" because it is only overwritten when the key is present, unlike
        // the other two values.
        var firstClass = "0"

        if (isOnWard) {
            try {
                var jsonObject: JSONObject? = null
                if (response.body() != null) {
                    jsonObject = JSONObject(response.body().toString())
                    // getString throws when the key is absent. The catch then skips the rest of
                    // the parsing, so the URL and the cabin text stay at their previous values.
                    this.onwardBaggageURL = jsonObject.getString("urLtocheckinRealtime")
                    // A missing apiStatus is treated the same as "fail".
                    if (jsonObject.isNull("apiStatus") || jsonObject.getString("apiStatus")
                            .equals("fail", true)
                    ) {
                        economyHandLuggage = ""
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage_Ar")
                            } else economyHandLuggage = "0"

                            if (!jsonObject.isNull("businessClass_Ar")) {
                                businessClass = jsonObject.getString("businessClass_Ar")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass_Ar")) {
                                firstClass = jsonObject.getString("firstClass_Ar")
                            }
                        } else {
                            if (!jsonObject.isNull("economyHandLuggage")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage")
                            } else {
                                economyHandLuggage = "0"
                            }

                            if (!jsonObject.isNull("businessClass")) {
                                businessClass = jsonObject.getString("businessClass")
                            } else {
                                businessClass = "0"
                            }

                            if (!jsonObject.isNull("firstClass")) {
                                firstClass = jsonObject.getString("firstClass")
                            }
                        }
                        // Pick the hand luggage allowance of the booked cabin class
                        if (!mPreferencesManager.classType.equals("Y", true)) {
                            if (mPreferencesManager.classType.equals("C", true)) {
                                economyHandLuggage = businessClass
                            } else if (mPreferencesManager.classType.equals("F", true)) {
                                economyHandLuggage = firstClass
                            } else {
                                economyHandLuggage = ""
                            }
                        }
                    }
                    DebugUtil.debugMessage("Singlepax", economyHandLuggage)


                    // Only the text after the last "*" is scanned, or the whole string when there
                    // is no "*". For example, "2*7kg" gives 7. A failed apiStatus or an unknown
                    // class type leaves "", which becomes 0.
                    val f = Scanner(economyHandLuggage.substringAfterLast("*"))
                        .useDelimiter("[^0-9]+")
                    val intChecking = if (f.hasNext()) f.nextInt() else 0
                    onwardCabinBaggStr =
                        AppUtils.formatNumber(intChecking) + " " + mContext!!.getString(R.string.hand_baggage)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                var jsonObject: JSONObject? = null
                if (response.body() != null) {
                    jsonObject = JSONObject(response.body().toString())
                    this.returnBaggageURL = jsonObject.getString("urLtocheckinRealtime")
                    if (jsonObject.isNull("apiStatus") || jsonObject.getString("apiStatus")
                            .equals("fail", true)
                    ) {
                        economyHandLuggage = ""
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (!jsonObject.isNull("economyHandLuggage_Ar")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage_Ar")
                            } else
                                economyHandLuggage = "0"

                            if (!jsonObject.isNull("businessClass_Ar")) {
                                businessClass = jsonObject.getString("businessClass_Ar")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass_Ar")) {
                                firstClass = jsonObject.getString("firstClass_Ar")
                            }
                        } else {
                            if (!jsonObject.isNull("airlineName")) {
                                jsonObject.getString("airlineName")
                            }
                            if (!jsonObject.isNull("economyHandLuggage")) {
                                economyHandLuggage = jsonObject.getString("economyHandLuggage")
                            } else {
                                economyHandLuggage = "0"
                            }

                            if (!jsonObject.isNull("businessClass")) {
                                businessClass = jsonObject.getString("businessClass")
                            } else {
                                businessClass = "0"
                            }
                            if (!jsonObject.isNull("firstClass")) {
                                firstClass = jsonObject.getString("firstClass")
                            }
                        }
                        // Pick the hand luggage allowance of the booked cabin class
                        if (!mPreferencesManager.classType.equals("Y", true)) {
                            if (mPreferencesManager.classType.equals("C", true)) {
                                economyHandLuggage = businessClass
                            } else if (mPreferencesManager.classType.equals("F", true)) {
                                economyHandLuggage = firstClass
                            } else {
                                economyHandLuggage = ""
                            }
                        }
                    }
                    DebugUtil.debugMessage("Singlepax", economyHandLuggage)

                    // Unlike the onward leg, the return leg keeps the raw text after the last "*"
                    // without pulling out the digits.
                    returnCabinBaggStr =
                        economyHandLuggage.substringAfterLast("*") + " " + mContext!!.getString(R.string.hand_baggage)

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The dialog is hidden for both legs.
     */
    override fun setFlightBaggageInfoFail(errMsg: String, isOnWard: Boolean) {
        if (isOnWard) {
            AppUtils.hideProgressDialog()
        } else {
            AppUtils.hideProgressDialog()
        }
    }

    override fun seatAvailabilityApiSuccess(jsonArray: JSONArray) {
        if (jsonArray.length() == 0) {
            // An empty seat-map array means there is nothing to choose, so this goes straight to
            // payment. jsonObject, paymentGateWayBeanList and originalPassingPrice must already be
            // set before the seat call returns, or the !! throws.
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
        }else {
            (mContext!!.applicationContext as Application).seatDetailsObject.put("seatMaps", jsonArray)
            // The same bundle is kept in preferences and sent as the "bundleData" extra, so the
            // seat screen can use either one.
            var bundle = PassingPaymentDataIPC.get().setLargeData(
                prepareBundleSeatSelectionScreen(
                    jsonObject!!,
                    paymentGateWayBeanList!!,
                    originalPassingPrice!!
                )
            );
            mPreferencesManager.paymentSyncBundleData = bundle;
            (mContext!!.applicationContext as Application).flightAddinalBaggage = addinalBaggage
            (mContext!!.applicationContext as Application).flightAddinalBaggagePrice =
                addinalBaggagePrice
            val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
            intent.putExtra("bundleData", bundle);
            // Fragment.startActivity throws when the fragment is not attached. If it has been
            // removed by now, nothing navigates and the stored data stays in place.
            if (isAdded) {
                startActivity(intent)
            }
        }
    }

    override fun seatAvailabilityApiFail(error: String) {
        // A failed seat lookup is handled like an empty one: the booking moves on to payment
        // without seat selection.
        navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
    }

    override fun onFillingDetails(
        email: String,
        mobile: String,
        code: String,
        isWhatsapp1: Boolean
    ) {
        emailAddress1 = email
        phno = mobile
        isEmailEntered = true
        isMobileEntered = true
        mobileCode = code
        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = email
        mview!!.findViewById<AppCompatTextView>(R.id.tv_mobile).text = "$code-$mobile"
        mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
        mPreferencesManager.mobileCode = code
        mPreferencesManager.mobileNumber = mobile
        if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail!!.isNotEmpty()) {
            isEmailChanged = mPreferencesManager.travellerMail != email
        } else {
            isEmailChanged = true
        }
        mPreferencesManager.travellerMail = email
        whatsappEnabled = isWhatsapp1
        mview!!.findViewById<AppCompatTextView>(R.id.tv_contact_alert).visibility = View.GONE
        setPrices()
        // A local copy allows the null check to smart-cast. The offers dialog reopens only if the
        // user tapped an offer before contact details were entered.
        val flightsBeans = mFlightsBeans
        if (isOfferClicked && flightsBeans != null) {
            FlightOffersDialog(
                mContext!!,
                mActivity!!,
                srpCouponCode,
                flightsBeans,
                srpCouponDiscount,
                couponsList,
                this@SingleSrpReviewFragment,
                isEmailEntered,
                emailAddress1,
                true,
                couponCode
            )
        }
    }

    override fun couponCode(
        couponsBean: CouponsBean,
        s: String,
        pos: Int, email: String,
        dialog: Dialog,
        et_error1: EditText,
        coupons: List<CouponsBean>,
        offersPr: LinearLayout
    ) {
        // This builds a new list, but addAll copies references. Clearing the selection flags
        // therefore also changes the CouponsBean objects in the caller's coupons list.
        couponsList = ArrayList()
        couponsList.addAll(coupons)
        couponsList.forEachIndexed { index, couponsBean1 ->
            couponsBean1.setSelectedStatus(false)
        }
        et_error = et_error1
        try {
            progress_offer = offersPr
            flightOffersDialog = dialog
        } catch (e: Exception) {
        }
        // Any coupon already applied is cancelled before the chosen one is validated.
        couponCodeCancel()
        emailAddress1 = email
        isEmailEntered = true
        mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = emailAddress1
        // Selection and validation run 500 ms after the cancel, on the looper of the calling
        // thread.
        Handler().postDelayed({
            if (couponsList != null && couponsList!!.size > 0) {
                couponsList!!.forEachIndexed { index, couponsBean1 ->
                    couponsBean1.setSelectedStatus(false)
                    // The match ignores case. Every coupon whose code matches ends up selected.
                    if (couponsBean1.couponCode.equals(couponsBean.couponCode, true)) {
                        couponsBean1.setSelectedStatus(true)
                    }
                }
            }

            couponCodeValidationPass(couponsBean.couponCode)
        }, 500)
    }

    /**
     * Handles a code the user typed in. Unlike couponCode, it neither cancels the current coupon
     * nor resets selection flags before validating.
     */
    override fun applyEnteredCode(
        toString: String,
        email: String,
        dialog: Dialog,
        et_error1: EditText,
        coupons: List<CouponsBean>,
        offersPg: LinearLayout
    ) {
        emailAddress1 = email
        couponsList = ArrayList()
        couponsList.addAll(coupons)
        isEmailEntered = true
        try {
            progress_offer = offersPg
            flightOffersDialog = dialog
        } catch (e: Exception) {
            e.printStackTrace()
        }
        et_error = et_error1
        couponCodeValidationPass(toString)
    }

    override fun secureBaggage(isbrbEnable: Boolean, brbAmount: Double) {
        // The per-passenger amount is charged for every passenger, infants included. For example,
        // 2 adults, 1 child and 1 infant at 3.5 give 14.0.
        val totalBRBAmount = brbAmount * (searchObject.adults + searchObject.children + searchObject.infant)
        mBrbAmount = totalBRBAmount
        val priceBuilder = StringBuilder()
        brbEnableStatus = isbrbEnable
        // For Arabic, the amount comes first, followed by the display currency. Other languages
        // show currencyType first, then the amount.
        if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
            priceBuilder.append(AppUtils.decimalFormatAmount(mContext,totalBRBAmount))
            priceBuilder.append(" ")
            priceBuilder.append(mPreferencesManager.getDisplayCurrency())
        }else{
            priceBuilder.append(mPreferencesManager.currencyType)
            priceBuilder.append(" ")
            priceBuilder.append(AppUtils.decimalFormatAmount(mContext,totalBRBAmount))
        }

        if (!brbEnableStatus) {
            AppUtils.getColoredSpanned(priceBuilder.toString(), "#1e1c66")
            mContext!!.getString(R.string.secure_ur_lugg)
            mContext!!.getString(R.string.secure_lug_avail)
            brbNonChecked(mview!!.findViewById<AppCompatTextView>(R.id.tv_secure_two), totalBRBAmount)
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.add_pricedrop)
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_secure).text = mContext!!.getString(R.string.added_price_drop)
            AppUtils.getColoredSpanned(priceBuilder.toString(), "#1e1c66")
            mContext!!.getString(R.string.is_added)
        }
    }

    override fun changeCoupons(couponList: ArrayList<CouponsBean>) {
        couponsList = ArrayList()
        // A fresh coupon list resets isEmailChanged, so a later contact update decides it again.
        isEmailChanged=false
        couponsList.addAll(couponList)
    }

    override fun bookNow() {
        validationForFilledOrNot()
    }

    override fun onPassportDetails(travellerData: AdultBean, documentType: String) {
        isPassportFilled = true
        mview!!.findViewById<AppCompatTextView>(R.id.tv_contact_alert).visibility = View.VISIBLE
        // Names come from the fragment's own input fields, not from travellerData. adultPax must
        // be non-null and the fragment view must exist, or the !! throws.
        adultPax!!.firstName = view!!.findViewById<TextInputEditText>(R.id.et_first_name).text.toString()
        adultPax!!.lastName = view!!.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString()
        // Only "male" (in any case) maps to 1. Every other gender value maps to 2.
        if (gender.equals("male", true)) {
            adultPax!!.gender = 1
        } else {
            adultPax!!.gender = 2
        }
        docType = documentType
        // Each document field is copied over one by one, so any field not listed here keeps its
        // earlier value on adultPax.
        adultPax!!.nationalIdNumber = travellerData.nationalIdNumber
        adultPax!!.iqamaNumber = travellerData.iqamaNumber
        adultPax!!.nationalityID = travellerData.nationalityID
        adultPax!!.nationality = travellerData.nationality
        adultPax!!.passportExpiryDate = travellerData.passportExpiryDate
        adultPax!!.passport = travellerData.passport
        adultPax!!.passportIssueDate = travellerData.passportIssueDate
        adultPax!!.passportIssuingCountry = travellerData.passportIssuingCountry
        adultPax!!.residencecountry = travellerData.residencecountry
        adultPax!!.passportIssuingCountryID = travellerData.passportIssuingCountryID
        adultPax!!.passportIssuingDate = travellerData.passportIssuingDate
        adultPax!!.passportDetails = travellerData.passportDetails
        adultPax!!.nationalityExpiryDate = travellerData.nationalityExpiryDate
        adultPax!!.iqamaIssueCountry = travellerData.iqamaIssueCountry
        adultPax!!.nationalityIssueCountry = travellerData.nationalityIssueCountry
        adultPax!!.iqamaExpiryDate = travellerData.iqamaExpiryDate
        isAddingNewTraveller = true
        // The merged passenger is saved as JSON, overwriting the single stored passenger.
        mPreferencesManager.setSinglePax(Gson().toJson(adultPax))
    }


    /**
     * Replaces the current traveller with the edited one and marks both passport and details as
     * filled, so later steps treat the form as complete. mview and mContext must already be set,
     * or the !! calls throw.
     */
    override fun onEditDetails(travellerData: AdultBean, docsType: String) {
        isPassportFilled = true
        isDetailsFilled = true
        isDataModified = true
        docType = docsType
        adultPax = travellerData
        mview!!.findViewById<TextInputEditText>(R.id.et_first_name).setText(travellerData.firstName)
        mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).setText(travellerData.lastName)
        // Gender 1 is kept as 1 with the male icon and "Mr". Any other value is stored as 2 with
        // the female icon and "Ms".
        val name: String?
        if (adultPax!!.gender == 1) {
            adultPax!!.gender = 1
            mview!!.findViewById<AppCompatImageView>(R.id.iv_gender)
                .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_male))
            name = "Mr"
        } else {
            mview!!.findViewById<AppCompatImageView>(R.id.iv_gender).setImageDrawable(
                ContextCompat.getDrawable(mContext!!, R.drawable.ic_female)
            )
            adultPax!!.gender = 2
            name = "Ms"
        }
        // Built after gender is set, e.g. gender 1, "Sara", "Ali" gives "Mr Sara Ali".
        mview!!.findViewById<AppCompatTextView>(R.id.tv_name).text =
            name + " " + adultPax!!.firstName +
                    " " + adultPax!!.lastName
        // An edit of an existing traveller ends any add-new-traveller flow.
        isAddingNewTraveller = false
    }

    /**
     * cFarAmount must not be null here; the !! throws before the flag is passed on. The same
     * amount fills two arguments.
     */
    override fun addCancellationProtection(
        withCancellationProtection1: Boolean, cFarAmount: Double?, mjsonObject: JSONObject
    ) {
        withCancellationProtection = withCancellationProtection1
        handlingCancellationProtection(
            cFarAmount!!,
            mjsonObject,
            mFlightsBeans,
            cFarAmount,
            80.00,
            false
        )
    }

    /**
     * Reads the outbound segment list, which must hold at least one entry. Index 0 gives the
     * origin and onward date; the last index gives the destination, airline and return date.
     */
    private fun criteoEventFiring() {
        val routecd = mPreferencesManager.depAirportCode.toString() + "-" +
                mPreferencesManager.arrAirportCode
        val onwarddate =
            resultBean!!.outBoundFlightDetails[0].startDt
        // Null and empty dates skip parsing but are still sent as they are in the event
        // attributes.
        if (onwarddate != null) {
            if (onwarddate.isNotEmpty()) {
                val convertedDt = Constants.getParseFormattoDate(
                    onwarddate,
                    "yyyyMMdd"
                )
                GregorianCalendar().time = convertedDt
            }
        }
        val returndate =
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt
        if (returndate != null) {
            if (returndate.isNotEmpty()) {
                val convertedDt = Constants.getParseFormattoDate(
                    resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endDt,
                    "yyyyMMdd"
                )
                GregorianCalendar().time = convertedDt
            }
        }

        // Class codes match in any case: y is Economy, c is Business and f is First Class. Any
        // other code leaves cabin empty.
        var cabin = ""
        if (mPreferencesManager.classType.equals("y", ignoreCase = true)) {
            cabin = "Economy"
        } else if (mPreferencesManager.classType.equals("c", ignoreCase = true)) {
            cabin = "Business"
        }
        if (mPreferencesManager.classType.equals("f", ignoreCase = true)) {
            cabin = "First Class"
        }

        // Arguments after the event name alternate between key and value, so adding or removing an
        // item must keep the pairs aligned.
        Singular.event(
            "F_Add to Cart",
            "Language", LocaleHelper.getLanguage(mContext),
            "Currency", mPreferencesManager.currencyType,
            "Geo_Country", mPreferencesManager.geoCountry,
            "From_City_Code", resultBean!!.outBoundFlightDetails[0].startAirp,
            "From_City_Name", resultBean!!.outBoundFlightDetails[0].startCity,
            "To_City_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirp,
            "To_City_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endCity,
            "Airline_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirV(),
            "Airline_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirlineName(),
            "Children", searchObject.children.toString(),
            "Infants", searchObject.infant.toString(),
            "Adults", searchObject.adults.toString(),
            "Return_Date", returndate,
            "Onward_Date", onwarddate,
            "Class", cabin,
            "Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString(),
            "Developer_Identity", mPreferencesManager.oneSignalUUID,
            "Trip_Type", mPreferencesManager.tripType,
            "Route", (mContext!!.applicationContext as Application).flightroute
        )

        // Holds the same attribute keys and values as the event above. Keep both in step when a
        // field changes.
        val eventJson = JSONObject()
        eventJson.put("Language", LocaleHelper.getLanguage(mContext))
        eventJson.put("Currency", mPreferencesManager.currencyType)
        eventJson.put("Geo_Country", mPreferencesManager.geoCountry)
        eventJson.put("From_City_Code", resultBean!!.outBoundFlightDetails[0].startAirp)
        eventJson.put("From_City_Name", resultBean!!.outBoundFlightDetails[0].startCity)
        eventJson.put(
            "To_City_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endAirp
        )
        eventJson.put(
            "To_City_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].endCity
        )
        eventJson.put(
            "Airline_Code",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirV()
        )
        eventJson.put(
            "Airline_Name",
            resultBean!!.outBoundFlightDetails[resultBean!!.outBoundFlightDetails.size - 1].getAirlineName()
        )
        eventJson.put("Children", searchObject.children.toString())
        eventJson.put("Infants", searchObject.infant.toString())
        eventJson.put("Adults", searchObject.adults.toString())
        eventJson.put("Return_Date", returndate)
        eventJson.put("Onward_Date", onwarddate)
        eventJson.put("Class", cabin)
        eventJson.put("Price", resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp.toString())
        eventJson.put("Developer_Identity", mPreferencesManager.oneSignalUUID)
        eventJson.put("Trip_Type", mPreferencesManager.tripType)
        eventJson.put("Route", (mContext!!.applicationContext as Application).flightroute)
        val singularObject = JsonObject()
        singularObject.addProperty("DeviceId", mPreferencesManager.oneSignalUUID)
        singularObject.addProperty("Tool", "Singular")
        singularObject.addProperty("EventName", "F_Add to Cart")
        singularObject.addProperty("CreatedBy", "Android")
        singularObject.addProperty(
            "Attributes", eventJson.toString()
        )

        // A second event is named with the selected domain as a suffix, e.g. "F_Add to Cart_kw"
        // when the domain name is "kw".
        Singular.event("F_Add to Cart" + "_" + mPreferencesManager.userSelectedDomainName)
    }
    /**
     * Shows a session-expired message, then reopens the results screen with the stored journey
     * type. mActivity must be set, or the !! throws.
     */
    private fun reloadSrp() {
        Toast.makeText(
            mContext,
            mContext?.getString(R.string.session_expired),
            Toast.LENGTH_LONG
        )
            .show()
        val flightModifySearch = Bundle()
        // The key string must match the one the results screen reads.
        flightModifySearch.putString("jrny_type", mPreferencesManager.journeyType)
        CrossFadeUtils.crossFadeAnimation(
            mActivity!!,
            FlightSrpActivity::class.java, flightModifySearch, true, true
        )

    }


    /**
     * Requires mFlightsBeans and mActivity to be set; the !! calls throw if either is still null.
     */
    override fun onFareClick(pos: Int, info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {
        mFlightsBeans!!.totalPriceInfoVM = info//Updated coming value to class obj

        // A new fare clears both the local and the application-wide PNR, so no PNR built for the
        // earlier fare is reused.
        prevPNRJson = null
        (mActivity!!.applicationContext as com.app.rehlat.common.ui.Application).pnrObject = null
        //We have check coupon api call if coupon applied earlier
        if (isCouponApplied) {
            // The coupon is re-checked only if one was applied earlier and its code is non-null
            // and non-empty.
            couponCode?.let {
                if (it.isNotEmpty()) {
                    val pnrJsonObject1 = prepareCouponCodeJsonObject(it)
                    applyCouponCode(pnrJsonObject1, it)
                }
            }
        }
        // Runs after totalPriceInfoVM is replaced, so the shown prices come from the newly chosen
        // fare.
        setPrices()
        // activity!! throws if the fragment is no longer attached.
        val analytics = FireBaseAnalyticsTracker(activity!!).callSelectedBrandedFare(info, onwardCabinBaggStr.split("")[0], mPreferencesManager, true)
        analytics.addProperty(FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.CURRENCY, mPreferencesManager.getCurrencyType().lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
        analytics.addProperty(FirebaseConstants.OS_VERSION, Build.VERSION.RELEASE)
        analytics.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)
        // UUID uses the OneSignal id when it is non-null and non-empty; otherwise it falls back to
        // the Google ad id.
        if (mPreferencesManager.getOneSignalUUID() != null) {
            if (mPreferencesManager.getOneSignalUUID().isNotEmpty()) {
                analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getOneSignalUUID())
            } else {
                analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId()
                )
            }
        } else {
            analytics.addProperty(FirebaseConstants.UUID, mPreferencesManager.getGoogleAdId())
        }
        // getUserLoginStatus() must not return null here, or the !! throws.
        analytics.addProperty(FirebaseConstants.USER_TYPE, if (mPreferencesManager.getUserLoginStatus()!!) FirebaseConstants.LOGGEDIN.lowercase(Locale.ROOT) else FirebaseConstants.GUEST.lowercase(Locale.ROOT))
        analytics.addProperty(FirebaseConstants.CLIENT, "android")
        // Epoch milliseconds at the moment the event is built.
        analytics.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
        if (mPreferencesManager.getUserLoginStatus()!!) {
            analytics.addProperty(FirebaseConstants.EMAIL_ID, mPreferencesManager.getProfileUserMail())
            analytics.addProperty(FirebaseConstants.FIRST_NAME, mPreferencesManager.getProfileUserFirstName().lowercase(Locale.ROOT))
            // Removes only '+', '(' and ')'. For example, "+(965)12345678" becomes "96512345678".
            // Spaces and dashes are kept.
            analytics.addProperty(FirebaseConstants.PHONE_NUMBER, mPreferencesManager.getProfilePhoneNumber().replace("+", "").replace("(", "").replace(")", ""))
            if (mPreferencesManager.getProfileGender().isNotEmpty()) {
                analytics.addProperty(FirebaseConstants.GENDER, mPreferencesManager.getProfileGender().lowercase(Locale.ROOT))
            }
            // An empty DOB is skipped and never passed to formatDate.
            if (mPreferencesManager.getProfileDOB().isNotEmpty()) analytics.addProperty(FirebaseConstants.DOB, Constants.formatDate(mPreferencesManager.getProfileDOB(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
        }
        analytics.addProperty("source", mPreferencesManager.getNewUtmSource())


        val analyticsMap: Map<String?, Any?> = Gson().fromJson(analytics, object : TypeToken<Map<String?, Any?>>() {}.type)
        callFirestore(analytics, "u_f_review_branded_fares")
    }

    /**
     * Unlike onFareClick, this neither clears the PNR nor re-checks the coupon; it only stores the
     * fare and refreshes prices.
     */
    override fun onProceedClick(info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {
        mFlightsBeans!!.totalPriceInfoVM = info//Updated coming value to class obj
        setPrices()
    }
    override fun onLoginClick() {
    }


    override fun fareQuotesFlightsFail(error: String) {}

    override fun pnrCreationSuccess(jsonObject: JSONObject) {}


    override fun pnrCreationFail(error: String) {}


    override fun pamentGatewaysSuccess(jsonObject: JSONArray, pnrJsonObject: JSONObject, totalAmount: Double, diff: Double) {}


    override fun pamentGatewaysFail(error: String) {}

    override fun updatePassportSuccess(response: Response<JsonObject>) {
    }

    override fun updatePassportFailure(errorMsg: String) {
    }

    override fun updateProfileSuccess(response: Response<JsonObject>) {
    }

    override fun updateProfileFailure(errorMsg: String) {
    }

    override fun updateTravellerSuccess(response: Response<JsonObject>) {
    }

    override fun updateTravellerFailure(errorMsg: String) {
    }

    override fun checkCouponSuccess(jsonObject: JSONObject) {}


    override fun checkCouponFail(error: String) {}

    override fun moreOptions(resultList: MutableList<Result>?) {
    }

    override fun onRouteClick(pos: Int, flightSrpResults: Result?) {
    }

    override fun onFlightSelected( pos: Int, flightSrpResults: Result?) {
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun getWalletDetailsSuccess(response: Response<JsonArray>) {
    }

    override fun getWalletDetailsFailure(errorMsg: String) {
    }

    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
    }

    override fun getBookingForAppFailure(errorMsg: String) {
    }

    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) : AsyncTask<Void, Void, ArrayList<Country>>() {

        public override fun doInBackground(vararg params: Void): ArrayList<Country> {
            // 233 is only the starting capacity; the list grows if the file has more lines.
            val aCountries = ArrayList<Country>(233)
            var reader: BufferedReader? = null
            try {
                reader = BufferedReader(
                    InputStreamReader(
                        mContext!!.applicationContext.assets.open("countries.dat"),
                        "UTF-8"
                    )
                )
                // read until readLine fails at the end of the file
                var mLine: String
                // Zero-based line index in countries.dat, passed to each Country.
                var i = 0
                while (true) {
                    // readLine returns null at end of file, and assigning that to the non-null
                    // String throws, so the empty catch below ends the loop. Any other exception,
                    // such as a bad line in Country, also stops reading and keeps the countries
                    // read so far.
                    mLine = reader.readLine()
                    //process line
                    val country = Country(mContext, mLine, i)
                    // Hong Kong, Macau and Israel are kept out of the list returned to
                    // onPostExecute.
                    if (!country.getName().toLowerCase().equals("hong kong",true) && !country.getName().toLowerCase().equals("macau",true)
                        && !country.getName().toLowerCase().equals("Israel",true)) {
                        aCountries.add(country)
                    }
                    // MAP FOR COUNTRY CODES
                    var countryOfCode: ArrayList<Country>? = mCountriesMap.get(country.getCountryCode())
                    if (countryOfCode == null) {
                        countryOfCode = ArrayList()
                        if (!country.getName().toLowerCase().equals("hong kong",true) && !country.getName().toLowerCase().equals("macau",true)
                            &&!country.getName().toLowerCase().equals("Israel",true)) {
                            mCountriesMap.put(country.getCountryCode(), countryOfCode)

                        }
                    }
                    countryOfCode!!.add(country)

                    i++
                }
            } catch (ignored: Exception) {
            } finally {
                // Failures while closing the reader are ignored, so the countries already read are
                // still returned.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                        e.message
                    }

                }
            }

            return aCountries
        }

        public override fun onPostExecute(countries: ArrayList<Country>?) {
            if (countries != null) {
                // Shallow copy, so the fragment's list is a different object from the task's
                // result.
                mCountrys = countries.clone() as ArrayList<Country>
            }
            // With no saved country, the fallback country is stored first, so the reads below are
            // never null.
            if(mPreferencesManager!!.country==null){
                originalCountry= Country(mContext!!, "Kuwait,الكويت,kw,965,KWD", 600);
                mPreferencesManager!!.country=originalCountry;
            }
            getLocalTraveller()
            // A signed-in user's saved travellers, once the countries they are matched against are read
            if (mPreferencesManager.userLoginStatus && AppUtils.isSinglePax(mContext, mPreferencesManager)) {
                val mCommonParams = JsonObject()
                mCommonParams.addProperty("profileID", mPreferencesManager.profileProfileId)
                singleSrpViewModel.getProfile(mContext, mCommonParams).observe(this@SingleSrpReviewFragment, Observer { walletProfile ->
                    myFamilyMembers = walletProfile.familyMembers
                    convertFamilymembersToLocalTravellers(myFamilyMembers)
                    myProfileSucces(walletProfile)
                })
            }
            // Re-read after getLocalTraveller so originalCountry matches whatever is now stored.
            originalCountry = mPreferencesManager!!.country
            originalCountry!!.getCountryCodeStr()

            // The first country whose name matches the location wins and replaces the stored
            // country. In Arabic, either the English or the Arabic name can match.
            if(locationBean!=null && locationBean?.countryName!=null && !locationBean?.countryName.equals("",true)){
                locationBean?.mobileNumber;
                for (i in 0 until mCountrys!!.size) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                        if(mCountrys!![i].name.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }else  if(mCountrys!![i].arName.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }
                    }else{
                        if(mCountrys!![i].name.equals(locationBean?.countryName,true)){
                            originalCountry=mCountrys!![i];
                            mPreferencesManager!!.country=originalCountry;
                            originalCountry!!.getCountryCodeStr()
                            break;
                        }
                    }

                }
            }
            // If the last entered phone already starts with the chosen country code, the
            // travellers are left as they are. Otherwise the phone is cleared and the traveller
            // list is rebuilt from empty.
            if (mLastEnteredPhone != null && originalCountry != null &&
                originalCountry!!.getCountryCodeStr() != null &&
                mLastEnteredPhone!!.startsWith(originalCountry!!.getCountryCodeStr())
            ) {
                return
            }
            mLastEnteredPhone = null
             adultBeanList=arrayListOf<AdultBean>()
            convertingTravellersIntoSpecificTraveller(false)

        }
    }


    /**
     * The inner task keeps a reference to the fragment until it completes.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync(mFFlightsBeans:QuotaFareFlightSpecificResultBean?, mValidPhone:String?,
                                 mphoneNumberWithCode:String?,mEmail:String?) :
        AsyncTask<Void, Void, JSONObject>() {

        private var mFFlightsBeans: QuotaFareFlightSpecificResultBean? = null
        private val mValidPhone: String?
        private val mphoneNumberWithCode: String?
        private val mEmail: String?
        private val language:String


        init {
            this.mFFlightsBeans=mFFlightsBeans;
            this.mValidPhone=mValidPhone;
            this.mphoneNumberWithCode=mphoneNumberWithCode;
            this.mEmail=mEmail;
            this.language= LocaleHelper.getLanguage(mContext);

            // The init block runs on the thread that creates the task. Offline, it shows a dialog,
            // but the task is still created.
            if (AppUtils.isOnline(mContext!!)) {
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.VISIBLE
            } else {
                AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))
            }
        }

        public override fun doInBackground(vararg params: Void): JSONObject? {
            try {
                // Rebuilt on every run with the current fees. Both fees use the same currency
                // type.
                fareRulesJsonObject=JSONObject();
                fareRulesJsonObject!!.put("CancellationAmount", cancellationFee)
                fareRulesJsonObject!!.put("CancellationCurrency", mPreferencesManager.currencyType)
                fareRulesJsonObject!!.put("ItenaryChangeAmount", itinaryChangeFee)
                fareRulesJsonObject!!.put("ItenaryChangeCurrency", mPreferencesManager.currencyType)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The first traveller is the lead adult. adultBeanList must be non-null and non-empty,
            // or this line throws.
            adultBeanList!![0].documentType=docType;
            adultBeanList!![0].paxType="Adult";
            val json = Utils.preparePaxPnrCreationJsonObject(mContext,
                mFFlightsBeans,
                mValidPhone,
                mFlightsBeans!!.supplierId,
                prevPnrId,
                    prevPnr,
                adultBeanList,
                mPreferencesManager,
                mCountrys,
                couponStatus,
                flightCouponCodeJsonObject,
                passportDisplayStatus,
                mphoneNumberWithCode,
                mEmail,
                passportStatusAfterPnrCreation,
                stringStringHashMap,
                stringInboundStringHashMap,
                mPreferencesManager!!.oneSignalUUID,
                fareRulesJsonObject,
            language,isOnlineCheckinStatus,onlineCheckin,whatsappEnabled,whatsAppAmt,whatsAppDisplayAmt,mBrbAmount,mPreferencesManager.getIS_noshow_ADDED(),docType,isCouponApplied,couponPrice,isAddonChanged);
            // Sets this key to the fare rules built above, whatever the helper put there.
            json.put(FlightsApiConstants.CreatePnrKeys.FARERULES, fareRulesJsonObject)

            return json

        }

        override fun onPostExecute(pnrCreateJsonObject: JSONObject?) {
            super.onPostExecute(pnrCreateJsonObject)
            // A null result from the background step leaves all state unchanged.
            if (pnrCreateJsonObject != null) {

                try {
                    // pnrJson refers to the same object, so every put below is also visible
                    // through pnrJson.
                    pnrJson = pnrCreateJsonObject;
                    // The account email is added only for logged-in users.
                    if (mPreferencesManager.userLoginStatus) {
                        pnrCreateJsonObject.put(
                            FlightsApiConstants.CreatePnrKeys.ACCOUNTEMAIL,
                            mPreferencesManager.profileUserMail
                        )
                    }

                    if (withCancellationProtection) {
                        pnrCreateJsonObject.put("cfarAmount", updatedCancellationFee)
                        pnrCreateJsonObject.put("iscfar", withCancellationProtection)
                    } else {
                        // Without cancellation protection, cfarAmount is always sent as 0.0
                        // together with iscfar=false.
                        cFarAmount = 0.0
                        if (cFarAmount != null) {
                            pnrCreateJsonObject.put("cfarAmount", cFarAmount!!)
                        }
                        pnrCreateJsonObject.put("iscfar", false)
                    }

                    // For example, an originalFare of 125.5 becomes "125.5".
                    originalFinalPrice = originalFare.toString()
                    // If mContext is null, this throws and the outer catch drops the whole PNR
                    // step, including navigation.
                    pnrCreateJsonObject.put("aaid", (mContext!!.applicationContext as Application).aaId)
                    pnrCreateJsonObject.put(
                        "android_id",
                        (mContext!!.applicationContext as Application).udid
                    )

                    // The coupon code is sent only while a coupon is applied.
                    if (isCouponApplied) {
                        pnrCreateJsonObject.put("CouponCode", couponCode)
                    }
                    if (mPreferencesManager.isPdgAdded) {
                        pnrCreateJsonObject.put("IsPDG", true)
                        pnrCreateJsonObject.put("PDGTrack", 1)
                        pnrCreateJsonObject.put("PDGAmount", mFlightsBeans!!.pdgAmount)
                    } else {
                        pnrCreateJsonObject.put("IsPDG", false)
                        // With org.json, putting null removes the key. When PDG is off, the
                        // request carries IsPDG=false and has no PDGTrack or PDGAmount keys.
                        pnrCreateJsonObject.put("PDGTrack", null)
                        pnrCreateJsonObject.put("PDGAmount", null)
                    }

                    if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                        pnrCreateJsonObject.put(
                            "tuneInsurance",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject("tuneInsurance")
                        )
                        pnrCreateJsonObject.put(
                            "tpAmount",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            )["markupAmount"]
                        )

                    } else {
                        // Even when insurance is not selected, any tuneInsurance block already in
                        // seatDetailsObject is still forwarded, with tpAmount forced to "0".
                        if (!(mContext!!.applicationContext as Application).seatDetailsObject.isNull(
                                "tuneInsurance"
                            )
                        ) {
                            pnrCreateJsonObject.put(
                                "tuneInsurance",
                                (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                    "tuneInsurance"
                                )
                            )
                        } else {
                            // This removes the tuneInsurance key rather than sending an explicit
                            // null.
                            pnrCreateJsonObject.put("tuneInsurance", null)
                        }
                        // This is sent as the string "0". The selected branch sends markupAmount
                        // exactly as stored.
                        pnrCreateJsonObject.put("tpAmount", "0")
                    }

                    // This runs after every key has been put, so the seat availability request
                    // sees the full payload. Parsing from text makes it a separate copy, so later
                    // puts do not reach it.
                    val jsonObject =
                        JsonParser().parse(pnrCreateJsonObject.toString()).asJsonObject
                    seatAvailabilityJsonReq = jsonObject

                    // The toString of this object is the add-on fingerprint kept in addOnString.
                    // Any field added here becomes part of the reuse check.
                    val addonsClass = AddonsClass(
                        isftAdded = mPreferencesManager.isftAdded,
                        isKpAdded = mPreferencesManager.isKpAdded,
                        isPdgAdded = mPreferencesManager.isPdgAdded,
                        isNoshowAdded = mPreferencesManager.getIS_noshow_ADDED(),
                        isInsuranceAdded = (mContext!!.applicationContext as Application).tuneInsuranceSelected,
                        freeCancellation = withCancellationProtection,
                        isOnlineCheckIn = onlineCheckin,
                        isWhatsapp = whatsappEnabled,
                        isBaggage = brbEnableStatus
                    )

                    // A new PNR is created only when something differs from the last one. The
                    // previous PNR is reused only if the passenger arrays match as text (ignoring
                    // case), the add-on fingerprint matches, the coupon status matches, and, when
                    // a coupon is applied, the flight coupons also match.
                    if (prevPNRJson != null) {
                        // The comparison ignores case, so a passenger edit that only changes
                        // letter case still reuses the previous PNR.
                        if (prevPNRJson!!.getJSONArray(FlightsApiConstants.CreatePnrKeys.PAX).toString()
                                .equals(
                                    pnrCreateJsonObject.getJSONArray(FlightsApiConstants.CreatePnrKeys.PAX)
                                        .toString(), true
                                )) {
                            if (addOnString.isNotEmpty()) {
                                if (addOnString == addonsClass.toString()) {
                                    if (prevPNRJson!!.getBoolean(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS) == pnrCreateJsonObject.getBoolean(
                                            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                        )
                                    ) {

                                        if (pnrCreateJsonObject.getBoolean(
                                                FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                            )
                                        ) {
                                            if (pnrCreateJsonObject.getJSONObject(
                                                    FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString() == prevPNRJson!!.getJSONObject(
                                                    FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString()
                                            ) {
                                                addOnString = addonsClass.toString()

                                                // The reuse path needs prevJsonObject and
                                                // prevPaymentGateWayBean to be set. If either is
                                                // null, the exception is caught by the outer catch
                                                // and no navigation happens.
                                                val jsonObject1 =
                                                    prevJsonObject!!


                                                val paymentGateWayBeanList: List<PaymentGateWayBean> =
                                                    prevPaymentGateWayBean!!

                                                navigateToSeatSelection(
                                                    jsonObject1,
                                                    paymentGateWayBeanList,
                                                    originalFare

                                                )


                                            } else {
                                                addOnString = addonsClass.toString()
                                                // isAddonChanged is set only when an existing PNR is
                                                // replaced. It is not set on the first creation or
                                                // after a passenger change.
                                                isAddonChanged = true
                                                pnrCreation(pnrCreateJsonObject)
                                            }
                                        } else {
                                            addOnString = addonsClass.toString()


                                            val jsonObject1 =
                                                prevJsonObject!!


                                            val paymentGateWayBeanList: List<PaymentGateWayBean> =
                                                prevPaymentGateWayBean!!

                                            navigateToSeatSelection(
                                                jsonObject1,
                                                paymentGateWayBeanList,
                                                originalFare

                                            )


                                        }
                                    } else {
                                        addOnString = addonsClass.toString()
                                        isAddonChanged = true
                                        pnrCreation(pnrCreateJsonObject)
                                    }
                                } else {
                                    addOnString = addonsClass.toString()
                                    isAddonChanged = true
                                    pnrCreation(pnrCreateJsonObject)
                                }
                            }
                        } else {
                            // Passenger details changed: drop the previous PNR and create a new one
                            addOnString = addonsClass.toString()
                            // Clearing prevPnr and setting prevPnrId back to "0" restores the same
                            // state as a fresh fragment before the replacement PNR is created.
                            prevPnr = null
                            prevPnrId = "0"
                            pnrCreation(pnrCreateJsonObject)
                        }
                    } else {
                        addOnString = addonsClass.toString()
                        pnrCreation(pnrCreateJsonObject)
                    }
                    // This runs after any branch, whether the PNR was reused or recreated.
                    configureWebEngageCart2Keys(mFlightsBeans!!, pnrCreateJsonObject)

                    // This has its own try so a failure while building or sending the profile
                    // update is only logged.
                    try {
                    val obj = JSONObject()
                    obj.put("UUID", mPreferencesManager.oneSignalUUID)
                    // This is the local time in the pattern yyyy-MM-dd'T'HH:mm:ss, with no zone.
                    obj.put("LastActivityDate",Constants.getHotelSearchModelDateToString("yyyy-MM-dd'T'HH:mm:ss",Date()))
                    obj.put("LatestBookingEmail",emailAddress1)
                    obj.put("LatestFromCity",mPreferencesManager.depAirportCity)
                    obj.put("LatestToCity",mPreferencesManager.arrAirportCity)
                    obj.put("PhoneNumber",phno)
                    val mAppUtils = AppUtils()
                    mAppUtils.callUtmsaveprofilemobileappApi(Application.context, obj,mCallBackItem,mHttpConnectionManager)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class PrepareFareQuoteFlightSpecificAsync(
        private val mResultBean: Result,
        private val mOutBoundSelectedFlightPosition: Int,
        private val mInBoundSelectedFlightPosition: Int
    ) : AsyncTask<Void, Void, JSONObject>() {

        /**
         * This returns null on any failure, and onPostExecute then sends no request.
         */
        override fun doInBackground(vararg params: Void?): JSONObject? {
            return try {

                Utils.prepareFareQuoteFlightSpecificJsonObject(
                    mResultBean,
                    mOutBoundSelectedFlightPosition,
                    mInBoundSelectedFlightPosition,
                    mPreferencesManager,
                    mContext,
                    visaText
                )
            } catch (e: Exception) {
                e.printStackTrace()

                null
            }

        }

        override fun onPostExecute(fareQuoteFlightSpecificJsonObject: JSONObject?) {
            super.onPostExecute(fareQuoteFlightSpecificJsonObject)
            try {
                // The connectivity check comes first, so the offline dialog is shown even when the
                // request body could not be built.
                if (AppUtils.isOnline(mContext!!)) {

                    if (fareQuoteFlightSpecificJsonObject != null) {

                        // This is stamped when the request is sent, not when the response arrives.
                        fareQuouteResponseTime = Date()

                        // The body is re-serialised through Gson, encrypted with secretKey, and
                        // sent as a single "key" property.
                        val s = CryptoHelper.encrypt(
                            JsonParser().parse(fareQuoteFlightSpecificJsonObject.toString()).asJsonObject.toString(),
                            secretKey
                        )
                        val mJsonObject = JsonObject()
                        mJsonObject.addProperty("key", s)

                        // call api fare quote flight specific
                        journeyDetailsPresenter.fareQuoteFlightSpecificReq(
                            mContext!!,
                            ConfigUtils.getEncryptionVersionNumber(mContext!!),
                            mJsonObject
                        )

                    }

                } else {
                    AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Async task responsible for parsing the SRP payload, updating caches, and
     * driving UI initialization (fares, travellers, add-ons, analytics).
     */
    @SuppressLint("StaticFieldLeak")
    inner class SearchResultsListAsync(private val mJsonObject: JSONObject) : AsyncTask<Void, Int, QuotaFareFlightSpecificResultBean>() {

        /**
         * Runs on the main thread before parsing starts. It stores the raw payload on the
         * Application so other screens can read it as seatDetailsObject.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            seatJsonObject = mJsonObject
            val application = mContext!!.applicationContext as Application
            application.seatDetailsObject = seatJsonObject
        }

        /**
         * Parsing runs off the main thread. Any exception is printed and turns into a null result.
         */
        override fun doInBackground(vararg params: Void?): QuotaFareFlightSpecificResultBean? {
            return try {
                val paymentInfoUtil = PaymentInfoUtils(mContext!!)
                paymentInfoUtil.parseResultJson(mJsonObject, mPreferencesManager)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(flightsBeans: QuotaFareFlightSpecificResultBean?) {
            super.onPostExecute(flightsBeans)
            // settingViews and fillPassportDetails are guarded together, so a failure in either,
            // including an unset adultPax, only logs and the rest of setup still runs.
            try {
                settingViews(flightsBeans)
                fillPassportDetails(adultPax!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Branded fares appear only when additionFares is non-empty. The base totalPriceInfoVM
            // always goes first, then each addition fare in order. With two addition fares the
            // list holds three entries and the base is at index 0.
            val qfxTaxAndFareVmBeans =
                ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>()
            if (flightsBeans != null && flightsBeans.additionFares!!.size != 0) {
                totalPriceInfoVm = flightsBeans.totalPriceInfoVM
                qfxTaxAndFareVmBeans.add(flightsBeans.totalPriceInfoVM!!)
                for (i in flightsBeans.additionFares!!.indices) {
                    qfxTaxAndFareVmBeans.add(flightsBeans.additionFares!![i])
                }
                // The branded fares event is sent only while the fragment is attached to an
                // activity.
                if (activity != null) callBrandedFareEvents(
                    flightsBeans, qfxTaxAndFareVmBeans,
                    "u_f_review_branded_fares_pop_up_screen"
                )
                showBrandedFares(qfxTaxAndFareVmBeans)
            }
            val currentDateTime = Date()
            // Elapsed time since the fare quote response. Integer division by 1000 drops the
            // remainder, so 2500 ms gives 2.
            diffSec = currentDateTime.time - fareQuouteResponseTime!!.time
            diffSec /= 1000
            // The shimmer placeholder is hidden whether or not a price was returned.
            mview!!.findViewById<ScrollView>(R.id.shimmer_scroll).visibility  = View.GONE

            // A non-null totalPriceInfoVM means a priced fare and sets up the full review. Without
            // it, or without a parsed quote, only timing analytics and sold-out tracking run.
            if (flightsBeans?.totalPriceInfoVM != null) {
                getConvieniencFee()

                // Attaches the fare response and a quote marker keyed by input to the cached SRP
                // result. Both are set before serializing, so the stored JSON already holds them.
                val checkFareQuote = FareQuoteResponse()
                checkFareQuote.uniquekey = resultBean!!.uniqueKey
                checkFareQuote.isResponse = true
                checkFareQuote.fareQuoteKey = input
                resultBean!!.fareResponse = flightsBeans
                resultBean!!.fareQuoteResponse = checkFareQuote
                mPreferencesManager.setFlightSrp(Gson().toJson(resultBean))

                totalPriceInfoVm = flightsBeans.totalPriceInfoVM
                FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Flight Review Booking")
                mFlightsBeans = flightsBeans
                callCancellationFee()
                // Only the version two layout is shown. The other two are always hidden here.
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_one).visibility = View.GONE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_two).visibility = View.VISIBLE
                mview!!.findViewById<RelativeLayout>(R.id.rl_version_three).visibility = View.GONE

                // A redeemed deal coupon is re-applied only when its code is non-empty and its
                // expiry is still ahead of the current time (difference > 0).
                if (mPreferencesManager.getIsCouponRedeemed()) {
                    if (mPreferencesManager.getDealFlightCouponCode() != null
                        && mPreferencesManager.getDealFlightCouponCode().isNotEmpty()
                    ) {
                        if (AppUtils.getDiffDates(
                                mPreferencesManager.getDealCouponExpiry(),
                                AppUtils.getDateTimeEnglish()
                            ) > 0
                        ) {
                            couponCode = mPreferencesManager.getDealFlightCouponCode()
                            couponCodeValidationPass(mPreferencesManager.getDealFlightCouponCode())
                        }
                    }

                } else {
                    // Both coupon branches prefill the email the same way. A stored traveller mail
                    // wins, and the profile mail is used only when logged in.
                    if (srpCouponCode != null) {
                        //coupon applied from flights srp page not login
                        // for  sending email into the email field on page load
                        if (mPreferencesManager.travellerMail != null) {
                            val travellerMail = mPreferencesManager.travellerMail
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = travellerMail
                        } else {
                            //login from flights Srp page
                            if (mPreferencesManager.userLoginStatus) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager.profileUserMail
                            }
                        }

                    } else {

                        if (mPreferencesManager.travellerMail != null) {
                            val travellerMail = mPreferencesManager.travellerMail
                            isEmailEntered = true
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text = travellerMail
                        } else {
                            if (mPreferencesManager.userLoginStatus) {
                                isEmailEntered = true
                                mview!!.findViewById<AppCompatTextView>(R.id.tv_email).text =
                                    mPreferencesManager.profileUserMail
                            }
                        }
                    }
                }

                try {
                    initialize(flightsBeans)
                    whatsAppIntegration(mJsonObject)
                    showAddons(mFlightsBeans!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


                //filling the details
                try {
                    journeyDetailFilling(resultBean)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {

                    // priceFireBaseJson is read when the click happens, not now. It stays null
                    // until the remote config callback fills it, and until then clicks do nothing.
                    mview!!.findViewById<CustomFontTextView>(R.id.pdg_desc).setOnClickListener { view ->
                        if (priceFireBaseJson != null) {
                            PriceDropFlightDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                priceFireBaseJson!!
                            )
                        }
                    }
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_pdg_desc)
                        .setOnClickListener { view ->
                            if (priceFireBaseJson != null) {
                                PriceDropFlightDialog(
                                    mContext!!,
                                    mActivity!!,
                                    priceDropAddCallBack,
                                    priceFireBaseJson!!
                                )
                            }
                        }

                    // Both dialogs read mFlightsBeans, which is assigned above before these
                    // listeners can fire.
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_fexiblepay_desc)
                        .setOnClickListener { view ->
                            FlexibleDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                mFlightsBeans!!.ftPerPaxAmount,
                                mFlightsBeans!!.ftAmount
                            )
                        }

                    mview!!.findViewById<AppCompatTextView>(R.id.tv_extra_desc)
                        .setOnClickListener { view ->
                            ExtraKaramDialog(
                                mContext!!,
                                mActivity!!,
                                priceDropAddCallBack,
                                mFlightsBeans!!
                            )
                        }
                } catch (e: Exception) {

                }


                // The payment gateway check needs a network connection plus either a location
                // country code or a stored IP address.
                if (AppUtils.isOnline(mContext)
                    && (currentLocationCountryCode != null
                            || mPreferencesManager.ipAddress != null)
                ) {
                    checkRehlatPGAvailable(
                        airlineCode, flightsBeans.fareType!!,
                        flightsBeans.supplierId!!, mPreferencesManager.ipAddress
                    )
                }

                if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_extra_karam)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.ic_extrarehlatmoney_ar
                            )
                        )
                } else {
                    mview!!.findViewById<AppCompatImageView>(R.id.iv_extra_karam)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                mContext!!,
                                R.drawable.ic_extrarehlatmoney
                            )
                        )
                }

                // Each add-on listener saves its flag to preferences before calling setPrices, so
                // the price recalculation sees the new state.
                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isPdgAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isPdgAdded = false
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_fexiblepay)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isftAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isftAdded = false
                            setPrices()
                        }
                    }

                // The karam amount is stored as a string and reset to "0" on uncheck, so a cleared
                // add-on adds nothing.
                mview!!.findViewById<CheckBox>(R.id.cb_extra_karam)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.setIsKpAdded(true)
                            mPreferencesManager.setKpAmount(mFlightsBeans!!.kpAmount.toString())
                            setPrices()
                        } else {
                            mPreferencesManager.setIsKpAdded(false)
                            mPreferencesManager.setKpAmount("0")
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_noshow)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            if (mFlightsBeans == null && mFlightsBeans?.noShowAmount == null) {
                                mPreferencesManager.setIS_noshow_ADDED(true)
                            }

                            mPreferencesManager.setNoshowAmount(mFlightsBeans!!.noShowAmount.toString())
                            mPreferencesManager.setIS_noshow_ADDED(true)

                            setPrices()
                        } else {
                            mPreferencesManager.setNoshowAmount("0")
                            mPreferencesManager.setIS_noshow_ADDED(false)
                            setPrices()
                        }
                    }

                mview!!.findViewById<CheckBox>(R.id.cb_priceDrop)
                    .setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            mPreferencesManager.isPdgAdded = true
                            setPrices()
                        } else {
                            mPreferencesManager.isPdgAdded = false
                            setPrices()
                        }
                    }

                // Logged-in users and guests with a saved traveller mail get the login coupon
                // list. Other guests get the plain list with token and client code.
                if (mPreferencesManager.userLoginStatus) {
                    val jsonObject = prepareCouponCodeJsonObject("")
                    // The org.json payload is reparsed into a Gson JsonObject so Domain can be
                    // added with addProperty.
                    val parser = JsonParser()
                    val obj = parser.parse(jsonObject.toString())
                    val jsonObjectNew = obj as JsonObject
                    jsonObjectNew.addProperty("Domain", mPreferencesManager.userSelectedDomainName)
                    journeyDetailsPresenter!!.getLoginAvailableCouponList(
                        mContext!!,
                        "",
                        jsonObjectNew
                    )
                } else {
                    if (mPreferencesManager.travellerMail != null && mPreferencesManager.travellerMail.length > 0) {
                        emailAddress1 = mPreferencesManager.travellerMail
                        val jsonObject = prepareCouponCodeJsonObject("")
                        val parser = JsonParser()
                        val obj = parser.parse(jsonObject.toString())
                        val jsonObjectNew = obj as JsonObject
                        jsonObjectNew.addProperty(
                            "Domain",
                            mPreferencesManager.userSelectedDomainName
                        )
                        journeyDetailsPresenter!!.getLoginAvailableCouponList(
                            mContext!!,
                            "",
                            jsonObjectNew
                        )
                    } else {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty(
                            "Domain",
                            mPreferencesManager.userSelectedDomainName
                        )
                        jsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                        jsonObject.addProperty("ClientCode", "MOBAPP")
                        journeyDetailsPresenter!!.getAvailableCouponList(
                            mContext!!,
                            "", jsonObject
                        )
                    }
                }

                /*for sojern tracking */
                val sojernFlightsTracking = SojernFlightsTracking()
                sojernFlightsTracking.flightProductTracking(mContext!!)

                //tax details function calling
                displayExtraMystiflyUi(flightsBeans)
                /* for Transit Visa farequote */
                for (i in 0 until flightsBeans.outBoundflightDetails.size) {
                    val outboundTransitVisa =
                        flightsBeans.outBoundflightDetails[i].
                        transitVisa!!
                    (resultBean!!.outBoundFlightDetails[i] as OutBoundFlightDetailBean).
                    setTransitVisa(outboundTransitVisa)
                }
                for (i in 0 until flightsBeans.inBoundflightDetails.size) {
                    (resultBean!!.inBoundFlightDetails[i] as OutBoundFlightDetailBean).
                    setTransitVisa(
                        flightsBeans.inBoundflightDetails[i].
                            transitVisa!!
                    )
                }

                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    visaText = flightsBeans.visatexT_AR
                } else {
                    visaText = flightsBeans.visatext
                }

                // originalFare is formatted to two decimals, while beforeAddingBrbprice keeps the
                // raw value for the BRB calculation.
                originalFare = AppUtils.decimalFormatAmountTwoDecimals(
                    flightsBeans.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()
                ).toDouble()
                beforeAddingBrbprice = flightsBeans.totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp!!.toDouble()

                criteoEventFiring()

                configureWebEngageKeys(flightsBeans)

                reviewPrice = originalFare
                // Fare change against the earlier price. For example, 120.50 against an existing
                // 118.25 gives a difference of 2.25.
                difference = originalFare - AppUtils.decimalFormatAmountTwoDecimals(existingPrice).toDouble()

                if (AppUtils.isOnline(mContext)
                    && (currentLocationCountryCode != null
                            || mPreferencesManager.ipAddress != null)
                ) {
                    checkRehlatPGAvailable(
                        airlineCode, flightsBeans.fareType!!,
                        flightsBeans.supplierId!!, mPreferencesManager.ipAddress
                    )
                }

                travellerJsonObject = mJsonObject

                handlingBrb(flightsBeans)

                // the extra-baggage lists and flags, which initViews reads to offer the baggage row
                displayExtraMystifly(flightsBeans)
                initViews()

                fillTravellersList(flightsBeans)
                // Validation runs after the traveller list is filled, so it checks the populated
                // form.
                validationForFilledOrNot(mJsonObject, false, false)

                methodForFareDifference(flightsBeans)

                try {
                    initialize(flightsBeans)
                    whatsAppIntegration(mJsonObject)
                    showAddons(mFlightsBeans!!)

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Remote config is fetched again on every parse to read add-on, A/B and check-in
                // settings.
                val mFireBaseAddons = FirebaseRemoteConfig.getInstance()
                val configSettings =
                    FirebaseRemoteConfigSettings.Builder().build()
                mFireBaseAddons.setConfigSettingsAsync(configSettings)
                // An interval of 0 asks for fresh values instead of cached ones. The
                // Activity-scoped listener is removed when that activity stops.
                mFireBaseAddons.fetch(0).addOnCompleteListener(
                    mActivity!!
                ) { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // The fetched values are made active first, so the reads below see them.
                        mFireBaseAddons.activate().addOnCompleteListener {
                            try {
                                firebaseAddons = mFireBaseAddons.getString("android_addons")
                                flightOnlineCheckingAddOns = mFireBaseAddons.getString("OLC_Display")
                                flightabtesting = mFireBaseAddons.getString("Review_Booking_ABtest")

                                // Review_Booking_ABtest, OLC_Display and MobileApp_NewAddons_Data are each
                                // parsed as a JSON object string.
                                val jsonObject = JSONObject(flightabtesting)
                                val jsonObject2 = JSONObject(flightOnlineCheckingAddOns)
                                val addons = mFireBaseAddons.getString("MobileApp_NewAddons_Data")
                                val jsonObject3 = JSONObject(addons)

                                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                                    if (jsonObject3.has("headerTitle_Ar"))
                                        mview!!.findViewById<AppCompatTextView>(R.id.tv_fare).text =
                                            jsonObject3.getString("headerTitle_Ar")
                                } else {
                                    if (jsonObject3.has("headerTitle_En"))
                                        mview!!.findViewById<AppCompatTextView>(R.id.tv_fare).text =
                                            jsonObject3.getString("headerTitle_En")
                                }

                                // A domain-specific add-on fare applies only when the config has an entry
                                // for the selected domain.
                                if (jsonObject3.has(mPreferencesManager.userSelectedDomainName)){
                                    val addonsFare = Gson().fromJson(jsonObject3.getJSONObject(mPreferencesManager.userSelectedDomainName).toString(), AddonsFare::class.java)
                                    addonFare = addonsFare
                                }
                                println("fireBaseFlightOlc......$jsonObject2")

                                //ABTesting for Checkbox and Onlinecheckin
                                reviewABTesting = jsonObject.getBoolean("ReviewABTest")
                                if (reviewABTesting) {
                                    abtestingversion = jsonObject.getString("H_SRP_Version")
                                } else {
                                    abtestingversion = jsonObject.getString("H_SRP_Default")
                                }

                                precheck = jsonObject.getBoolean("Pre_check")

                                priceFireBaseJson = JSONObject(mFireBaseAddons.getString("priceDropSavings"))

                                fareVersionCode = jsonObject2.getString("OLC_version")
                                OLC_disclaimerAr = jsonObject2.getString("OLC_disclaimer_AR")
                                OLC_disclaimer = jsonObject2.getString("OLC_disclaimer")

                                val job = JSONObject(firebaseAddons)
                                // The android_addons config must contain an onlinecheckin object with
                                // boolean enable and visible fields.
                                val js = job.getJSONObject("onlinecheckin")

                                val adminFeeJs  =  JSONObject(mFireBaseAddons.getString("Cancel_Refund_Admin_Fee"))
                                adminFeeJs.has(mPreferencesManager.getDisplayCurrency())

                                onlineCheckin = js.getBoolean("enable")
                                onlineCheckinVisibleStatus = js.getBoolean("visible")

                                // Passport status, passport details and cancellation protection are
                                // rebuilt after config loads because they depend on the new flags.
                                // Validation is then run again.
                                settingPassportDetailsStatusType(mFlightsBeans!!)
                                fillPassportDetails(adultPax!!)
                                handlingCancellationProtectionFunction(mJsonObject)
                                // Shows the cancellation amount followed by the display currency, for
                                // example "5.000 KWD".
                                mview!!.findViewById<AppCompatTextView>(R.id.rl_cancellation_kwd).text =
                                    AppUtils.decimalFormatAmount(mContext!!, cFarAmount!!) +
                                            " " +
                                            mPreferencesManager.displayCurrency
                                validationForFilledOrNot(mJsonObject, false, false)

                                remoteConfigEarnKarmValue = mFireBaseAddons.getLong("Karam_SRP")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {

                val tracker = FireBaseAnalyticsTracker(mActivity!!)
                val currentDateTime = Date()
                // The same elapsed-seconds rule as diffSec, computed locally for this event.
                val responseTimeSec = (currentDateTime.time - fareQuouteResponseTime!!.time) / 1000
                var displayOrignalFareAmount = resultBean!!.totalPriceInfo!!.totalAmountwithMarkUp

                // A positive SRP coupon discount is taken off the tracked fare. A total of 200.0
                // with a 15.0 discount is reported as 185.0.
                if (resultBean!!.totalPriceInfo!!.srpCouponDisc > 0) {
                    displayOrignalFareAmount =
                        displayOrignalFareAmount - resultBean!!.totalPriceInfo!!.srpCouponDisc
                }

                // Insurance is reported only when the payload has tuneInsurance. Its markupAmount
                // is passed on as a string.
                if (seatJsonObject!!.has("tuneInsurance")) {
                    insuranceDisplay = true
                    insuranceAmount = (
                        seatJsonObject!!.getJSONObject("tuneInsurance").get("markupAmount")
                            .toString()
                    )
                }

                val extraKamTaxDetails = "No"
                // "Yes" when either the return or the departure extra-service list is non-empty,
                // otherwise "No".
                val extraKamTaxDetail: String = if (returnFareQuoteExtraServiceMystiflyBeans != null
                    && returnFareQuoteExtraServiceMystiflyBeans!!.size != 0
                ) {
                    "Yes"

                } else if (departureFareQuoteExtraServiceMystiflyBeans != null
                    && departureFareQuoteExtraServiceMystiflyBeans!!.size != 0
                ) {
                    "Yes"
                } else {
                    extraKamTaxDetails
                }

                // Comma-separated "airline_flightNumber" entries of the outbound legs.
                var selectedFlight = ""
                // Builds a list such as "X1_101,X1_202". A comma goes before every entry except
                // the first.
                for (data in resultBean!!.outBoundFlightDetails as Iterable<OutBoundFlightDetailBean>) {
                    if (selectedFlight.length > 0) {
                        selectedFlight = selectedFlight + "," + data.airV + "_" + data.fltNum
                    } else {
                        selectedFlight = data.airV!! + "_" + data.fltNum
                    }
                }


                val firebaseMap = tracker.fireBaseReviewScreenEventCalling(
                    mPreferencesManager,
                    selectedFlight,
                    responseTimeSec.toInt(),
                    displayOrignalFareAmount,
                    srpCouponCode,
                    srpCouponDiscount,
                    false,
                    true, onlineCheckin,
                    isBrbChecked, mBrbAmount,
                    seatJsonObject!!,
                    insuranceDisplay,
                    insuranceAmount,
                    extraKamTaxDetail,
                    addOnsDisplayed,
                    addOnsDisplayedTotal,
                    addOnsPreselected,
                    0.0
                )

                // Locale.ROOT keeps lowercasing independent of the device locale, so values such
                // as "LOGGEDIN" keep a plain "i" under a Turkish locale.
                firebaseMap.addProperty(
                    FirebaseConstants.Companion.LANGUAGE, LocaleHelper.getLanguage(mContext).lowercase(
                        Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.DOMAIN,
                    mPreferencesManager.userSelectedDomainName.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.CURRENCY,
                    mPreferencesManager.currencyType.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.APP_VERSION, "8.11.5(371)"
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.OS_VERSION, Build.VERSION.RELEASE
                )

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.DEVICE_MODEL, Build.MODEL
                )

                // oneSignalUUID is used when present and non-empty. Otherwise googleAdId
                // identifies the device.
                if (mPreferencesManager.oneSignalUUID != null && mPreferencesManager.oneSignalUUID.isNotEmpty()) {
                    firebaseMap.addProperty(FirebaseConstants.Companion.UUID, mPreferencesManager.oneSignalUUID)
                } else {
                    firebaseMap.addProperty(FirebaseConstants.Companion.UUID, mPreferencesManager.googleAdId)
                }

                firebaseMap.addProperty(
                    FirebaseConstants.Companion.USER_TYPE,
                    if (mPreferencesManager.userLoginStatus) FirebaseConstants.Companion.
                    LOGGEDIN.lowercase(Locale.ROOT) else FirebaseConstants.Companion.
                    GUEST.lowercase(Locale.ROOT)
                )

                firebaseMap.addProperty(FirebaseConstants.Companion.CLIENT, "android")

                firebaseMap.addProperty(FirebaseConstants.Companion.TIMESTAMP, Date().time)

                if (mPreferencesManager.userLoginStatus) {
                    firebaseMap.addProperty(FirebaseConstants.Companion.EMAIL_ID, mPreferencesManager.profileUserMail)
                    firebaseMap.addProperty(FirebaseConstants.Companion.FIRST_NAME,
                        mPreferencesManager.profileUserFirstName.lowercase(Locale.ROOT))
                    // Strips "+", "(" and ")" from the phone number. Spaces and dashes are kept.
                    firebaseMap.addProperty(FirebaseConstants.Companion.PHONE_NUMBER,
                        mPreferencesManager.profilePhoneNumber.replace("+", "").replace("(", "").
                        replace(")", ""))

                    // Gender and date of birth are sent only when stored as non-empty.
                    if (mPreferencesManager.profileGender.isNotEmpty()) {
                        firebaseMap.addProperty(FirebaseConstants.Companion.GENDER,
                            mPreferencesManager.profileGender.lowercase(Locale.ROOT))
                    }

                    if (mPreferencesManager.profileDOB.isNotEmpty()) {
                        // Converts a stored "yyyy-MM-dd'T'HH:mm:ss" date into "dd/MM/yyyy".
                        firebaseMap.addProperty(FirebaseConstants.Companion.DOB, Constants.formatDate(
                            mPreferencesManager.profileDOB, "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))
                    }
                }

                firebaseMap.addProperty("source", mPreferencesManager.newUtmSource)

                val gson = Gson()
                val type = object : TypeToken<Map<String?, Any?>?>() {}.type
                val fbData: Map<String, Any?> = gson.fromJson(firebaseMap, type)
                // Sends the assembled properties under the review screen response-time event.
                callFirestore(firebaseMap, "F_Res_Time_Review_Booking_Screen")
                soldoutTracking()
            }

            // Runs after either branch, so abandonment tracking is set up whether or not a price
            // was returned.
            createFlightBookingReviewAbandonDc(flightsBeans)
        }


    }

}
