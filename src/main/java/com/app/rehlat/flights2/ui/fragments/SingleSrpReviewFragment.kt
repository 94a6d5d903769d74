package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dao.TravellerInformationDAO
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.adapters.AddonsAdapter
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * Review screen for single-sector flight results.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {
    private var onBackPressEnable: Boolean = true
    private var handler: Handler? = null
    private var isUserLoginChecked: Boolean = false
    private var isPassportFilled: Boolean = false
    private var isDetailsFilled: Boolean = false
    private var mLastEnteredPhone: String? = null
    private var currentLocationCountryCode: String? = null
    private var savedeTravellerList: List<AdultBean>? = ArrayList()
    private var isSavedTraveller: Boolean = false
    private var canWeClickContinue: Boolean = false
    private var locationBean: LocationBean? = null
    lateinit var homeScreenViewModel: HomeScreenViewModel
    private lateinit var getCountryListener: CallBackUtils.GetCountryListener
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
    private var fareQuouteResponseTime: Date? = null
    private var pgResponseTime: Date? = null
    private var seatSelectingtravellersList: List<AdultBean>? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null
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
    private var onlineCheckin = false

    private var originalPassingPrice: Double? = null
    private var additionalBgPrice: Double = 0.0
    private var fareDifference: Double = 0.0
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
                        if (!couponJson.isNull(FlightsApiConstants.ApplyCouponKeys.extraConvenienceCharge)) {
                            (context!!.applicationContext as Application).extraConvenienceChargeOfCoupon =
                                couponJson.optInt(FlightsApiConstants.ApplyCouponKeys.extraConvenienceCharge)
                            // A positive charge means the coupon replaces the normal convenience
                            // fee. The fee row is hidden, and the fee and its percent mode are
                            // zeroed together so neither is added later.
                            if (couponJson.optInt(FlightsApiConstants.ApplyCouponKeys.extraConvenienceCharge) > 0) {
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
    private var diffSec: Long = 0
    private var prevReveiewPrice: Double = 0.0
    private var difference: Double = 0.0
    private var totCurrency: String? = null
    private lateinit var flightOffersDialog: Dialog
    private var returnAirlineName: String? = null
    private var departureFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null
    private var returnFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null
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
    private var addinalBaggage: String = ""
    private var onwardAddBaggage = false
    private var onwardAddBaggageAmt: Double = 0.0
    private var onlineCheckinVisibleStatus = false
    private var brbVisibleStatus = false
    private var passportDisplayStatus = false
    private var siftScienceCouponAmout = 0.0
    private var onwardcheckinBagg = 0
    private var returncheckinBagg = 0
    private var onWardAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: List<AddBaggageExpListItem>? = null
    private var onwardBaggageURL: String = ""
    private var returnBaggageURL: String = ""
    private var mCountrys: ArrayList<Country>? = null
    private lateinit var getBeansListCallBackListener: CallBackUtils.GetBeansListCallBackListener
    private lateinit var mOnPhoneChangedListener: OnPhoneChangedListener
    /**
     * PhoneNumberUtil.getInstance() returns the library's shared instance, so no per-fragment
     * parser is built.
     */
    private var mPhoneNumberUtil = PhoneNumberUtil.getInstance()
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
    private var pnrCreatedTime: Date = Date()

    private var isEmailChanged: Boolean = false
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var prevPnr: String? = null
    private var isProfileRequestCalled: Boolean = false

    private var onwardcheckinBaggStr = ""
    private var returncheckinBaggStr = ""
    private var onwardCabinBaggStr = ""
    private var returnCabinBaggStr = ""
    private var mBrbAmount: Double = 0.0
    private var mBrbCurrency: String? = null
    private var prevPnrId: String = "0"
    private var mTravellerEmail: String = ""
    private var srpCouponDiscount: Double = 0.0
    lateinit var et_error: EditText
    private lateinit var httpUpdatePassportCallBack: HttpUpdatePassportCallBack
    private lateinit var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack
    private lateinit var priceDropAddCallBack: CallBackUtils.PriceDropAddCallBack
    private lateinit var couponsList: ArrayList<CouponsBean>
    private var travellersList: MutableList<AdultBean>? = null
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
    private var mContext: Context? = null
    private var mview: View? = null
    private var phno: String? = null

    private var isOnlineCheckinStatus: Boolean = false

    private val stringStringHashMap = HashMap<String, String>()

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
    private var input: String = ""

    private var cancellationFlightImageUrl: String = ""

    private var travellerPresenter: TravellerPresenter? = null

    private  var reviewABTesting  = false
    lateinit var version: String
    private var isBrbChecked = false
    private var brbEnableStatus = false
    private var flightabtesting: String? = null
    private var cFarAmount: Double? = 0.0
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
    private var docType: String = "P"
    private var isFireBaseFareJump: String = "No"
    private var mCountriesMap = SparseArray<ArrayList<Country>>()
    private var totalStops: String? = null
    private var onwardPcorKg: String = ""
    private var whatsAppAmt: Double = 0.0
    private var isOlcSelected: Boolean = false
    private var whatsAppDisplayStatus: Boolean = false
    private var reviewPrice: Double = 0.0
    private val animOnwardTravellersBagg = ArrayList<String>()
    private val animReturnTravellersBagg = ArrayList<String>()

    private var cancellationFlightName: String = ""
    private var mobileCode: String? = null
    private var mTravellersList: ArrayList<AdultBean>? = null
    private var originalFinalPrice: String = "0.0"
    private var originalFare: Double = 0.0
    private var bookingPrice: String = ""
    private var addOnsDisplayedTotal: Double = 0.0
    private var addOnsSelectedTotal: Double = 0.0
    private var existingPrice: Double = 0.0


    private var updatedCancellationFee: Double = 0.0
    private var couponPrice: String? = "0"
    private var baseFare: Double = 0.0
    private var baseBareconvertedAmt: Double = 0.0
    private var karamNonPromotionalValue: Double = 0.0

    lateinit var searchObject: SearchObject
    lateinit var mCallBackItem: CallBackItem
    lateinit var mHttpConnectionManager: HttpConnectionManager
    lateinit var mPreferencesManager: PreferencesManager
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl

    lateinit var singleSrpViewModel: SingleSrpViewModel
    private var whatsappEnabled: Boolean = false
    private var srpCoupon: CouponsBean? = null
    private var samsungPayStatus: String? = null
    private var addOnsPreselected: ArrayList<String> = arrayListOf()
    private var addOnsDisplayed: ArrayList<String> = arrayListOf()
    private var addonsSelected: ArrayList<String> = arrayListOf()
    private var addonsUnchecked: ArrayList<String> = arrayListOf()
    private var firebaseAddons: String? = null
    private var addonFare: AddonsFare? = null
    private var isAddonChanged = false
    private var isDataModified = false
    private var isWithIDs = false
    private var precheck = false
    private var madaBinSeriesList: List<String>? = null
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var supplierId: String? = null
    private var gender: String = "male"
    private var beforeAddingBrbprice = 0.0

    lateinit var addonsAdapter: AddonsAdapter

}
