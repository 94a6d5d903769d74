/*
 * Lets the user pick stored or new travellers for each passenger type, then sends an encrypted PNR
 * creation request and routes the reply to seat selection, payment or a sold-out path.
 * onCreateView reads the fare quote and add-ons from the arguments, loads countries and stored
 * travellers on AsyncTasks, and wires the book button through validTravellers to
 * pnrCreationAfterValidation. PnrCreationAsync builds the request, compares it with the previous
 * one kept on the Application object, and either sends it or reuses the earlier reply. Replies
 * pass through paymentGateway and getPaymentGateWaysApi, which show fare or time change dialogs
 * before navigating. onPause saves that previous state and onCreateView restores it.
 */
package com.app.rehlat.flights2.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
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
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AppUtils.decimalFormatAmountEnglish
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1.RETURN_DATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart1.START_DATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.ADULT
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.AIRLINENAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.BOOKINGPHONENUMBER
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.CHILDREN
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.CLASS
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FLIGHTCART2
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FROM_CITY_CODE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.FROM_CITY_NAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.INFANT
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.ISONLINECHECKIN
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.Nationality
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.PAXNAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.PRICE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.SEARCHDATE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TOT_PAX
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TO_CITY_CODE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TO_CITY_NAME
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.TRIPTYPE
import com.app.rehlat.common.utils.WebEngageConstantKeys.FlightCart2.USERCURRENCY
import com.app.rehlat.common.utils.WebEngageConstantKeys.SelectedFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight
import com.app.rehlat.common.utils.WebEngageConstantKeys.SoldOutFlight.REFUNDABLE
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.common.utils.sojern.SojernFlightsTracking
import com.app.rehlat.eprofile.presenters.travellers.TravellerInteractorImpl
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenterImpl
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AddonsClass
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoInteractorImpl
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenterImpl
import com.app.rehlat.flights.ui.FlightReservationStatusActivity
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.utils.FlightsApiConstants.Companion.RESPONSE_ISPASSPORT
import com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.PassingPaymentDataIPC
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dialog.AddTravellerDialog
import com.app.rehlat.flights2.dialog.FareSingleSrpDialog
import com.app.rehlat.flights2.dialog.FlightSoldOutDialog
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.ui.SinglePaxSrpScreenActivity
import com.app.rehlat.flights2.util.AdultDao
import com.app.rehlat.flights2.util.DatabaseClient
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.flightseatallocation.FlightSeatAllocationDashboardActivity
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.singular.sdk.Singular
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
import java.util.HashMap
import java.util.Locale
import kotlin.KotlinNullPointerException
import kotlinx.android.synthetic.main.fragment_multipax_traveller.view.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * One instance serves as the ContactInfoView, TravellerView, TravellerInterface and
 * AddTravellerCallback at once.
 *
 * Traveller selection screen with separate adult, child and infant lists, each capped by the
 * counts in searchObject.
 *
 * Fragment that passes the booking state for several passengers on to either the payment screen or
 * the reservation status screen. Both routes hand over the same bundle, apart from a few keys.
 *
 * Traveller and PNR screen that shows fare-change and time-change alerts and hands the previous
 * PNR state to the Application when paused.
 *
 * Handles traveller selection for adult, child and infant passengers, and the
 * fare-difference checks and payment or seat-selection routing that follow a
 * PNR fare check.
 *
 * Screen for picking adult, child and infant travellers for a booking, and for sending the chosen
 * fare either to seat selection or straight to payment.
 */
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {
    /**
     * Holder for the HTTP callbacks. Each request method stores its callback in a field of this
     * holder just before posting, and visaCheckoutApiCall replaces the whole holder with a new
     * instance first.
     */
    lateinit var mCallBackItem: CallBackItem
    /**
     * Root view inflated in onCreateView. Nearly every method and callback dereferences it with
     * !!, so they can only run while the view exists.
     */
    private var mview: View? = null
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker
    /**
     * Set in onCreateView and used with !! by the analytics calls, so those calls need
     * onCreateView to have run.
     */
    private var flightGoogleTracking: FlightGoogleTracking? = null


    /**
     * Outbound and return maps copied from addOnsSelected in pnrCreationAfterValidation and handed
     * unchanged to Utils.preparePnrCreationMultipax by PnrCreationAsync.
     */
    private var stringStringHashMap = HashMap<String, String>()
    private var stringInboundStringHashMap = HashMap<String, String>()
    private var outBoundSelectedFlightPosition: Int = 0
    /**
     * Fare quote for the chosen flight, read from the "fateQuoteObject" argument. getIntentData
     * dereferences it right after reading, so that argument is required for the screen to open.
     */
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    /**
     * Selected search result taken from the Application object in getIntentData. Its unique key
     * marks a sold-out flight, and its outbound segments feed analytics and the PNR failure event.
     */
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var isBankOfferAvail: Boolean = false
    private var travellerPresenter: TravellerPresenter? = null
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var progress_offer: LinearLayout? = null
    /**
     * Key used for the PNR request and reply: the first six characters of the device token id plus
     * a fixed suffix. pnrCreation reassigns it before every request, and httpPnrCreationCallBack
     * reads this field to decrypt.
     */
    private var secretKey = ""
    /**
     * Document type handed to the PNR request builder; stays "P" unless the "docType" argument
     * overrides it.
     */
    private var docType: String = "P"
    private var bicStr: String? = ""
    /**
     * Bank offer values copied from addOnsSelected in getIntentData; this class only passes them
     * through into the payment and seat bundles.
     */
    private var bankOfferBinSeries: String? = null
    /**
     * Never set to anything but the empty string here, and bundled as "bankoffercouponcode".
     */
    private var bankOfferCouponCode: String = ""
    private var totalPrice: String? = null
    /**
     * Formatted copy of originalFinalPrice, also set in initialize.
     */
    private var bookingPrice: String = ""
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    /**
     * Coupon details parsed from addOnsSelected only when a coupon is applied, then handed to the
     * PNR request builder; null otherwise.
     */
    private var flightCouponCodeJsonObject: JSONObject? = null
    /**
     * Card number prefixes returned by the BIN series call. It starts as an empty list in
     * onCreateView and both navigation bundles copy it with !!, so it must not be set to null.
     */
    private var madaBinSeriesList: MutableList<String>? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null


    /**
     * Countries grouped by numeric country code, filled by AsyncCountryInitTask alongside the flat
     * mCountrys list.
     */
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray<ArrayList<Country>>()



    /**
     * cancellationFee and itinaryChangeFee are never reassigned in this class, so the fare dialog
     * and every bundle receive 0.0 for them.
     */
    private var cancellationFee: Double = 0.0
    /**
     * Server amount minus local amount, recorded when a fare jump dialog is shown. It is bundled
     * as "faredifference" and added to originalFare in prepareBundleSeatSelectionScreen.
     */
    private var fareDifference: Double =0.0
    private var itinaryChangeFee: Double = 0.0
    /**
     * Displayed total with markup from the fare quote; initViews copies it into originalFare.
     */
    private var reviewPrice: Double =0.0
    /**
     * PNR reply stored by navigateToSeatSelection so that seatAvailabilityApiSuccess and
     * seatAvailabilityApiFail can finish the same navigation.
     */
    private var jsonObject: JSONObject? = null
    /**
     * finalAmount of the reply that raised a fare jump dialog in getPaymentGateWaysApi.
     */
    private var fareJumpFinalAmount: Double = 0.0
    private var emailAddress1: String? = null


    private var originalCountry: Country? = null
    /**
     * Add-ons, coupon and contact data from the "addOns" argument. Almost every price, bundle and
     * request method reads it with !!, so the argument is required.
     */
    private var addOnsSelected: AddOnsSelected? = null
    /**
     * Set by PnrCreationAsync when the add-on or coupon signature differs from the previous
     * request; pnrCreation then adds the ADDONCHANGE flag to the creation section.
     */
    private var isAddonChanged: Boolean = false


    lateinit var singleSrpViewModel: SingleSrpViewModel




    /**
     * Fare handed to the next screens. getIntentData sets it to getFinalPrice, initViews replaces
     * it with the displayed total, and the fare difference methods and
     * prepareBundleSeatSelectionScreen rebuild it again.
     */
    private var originalFare: Double = 0.0
    /**
     * String copy of the reference fare. PnrCreationAsync sets it from originalFare before each
     * send, and fareDifferenceNo and fareDifferenceYesClicked restart their sums from it.
     */
    private var originalFinalPrice: String = "0.0"
    /**
     * Price passed to navigateToSeatSelection, kept for the seat availability callbacks which read
     * it with !!.
     */
    private var originalPassingPrice: Double? = null
    private var baseFare: Double =0.0
    private var baseBareconvertedAmt: Double = 0.0
    /**
     * PNR code and request of the last creation. They are restored from the Application object in
     * onCreateView and saved back in onPause, so a revisit can reuse or replace them.
     */
    private var prevPnr: String? = null
    private var prevPnrCreateObject: JSONObject? = null
    /**
     * Set from the "comingfromsplitview" argument; on a sold-out reply it selects a toast and back
     * navigation instead of the sold-out dialog.
     */
    private var comingFromSplitView: Boolean = false
    private var isDataModified = false

    /**
     * Cleared when the PNR request is sent; the reply, error and fare dialog paths set it back to
     * true.
     */
    private var onBackPressEnable = true
    private var isContinueClicked = false
    /**
     * Last request built by PnrCreationAsync; prepareBundleSeatSelectionScreen stores it on the
     * Application object as flightPnrJson.
     */
    private var pnrJson = JSONObject()
    /**
     * "No" until a fare jump dialog is shown, then "Yes". It is bundled as "isFireBaseFareJump"
     * and compared case-insensitively with "YES" in fareDifferenceYesClicked to decide whether the
     * difference is added.
     */
    private var isFireBaseFareJump = "No"

    /**
     * Set from the "iswithids" argument. When false, every traveller's documentType is forced to
     * "P" before it is validated or selected.
     */
    private var isWithIDs: Boolean = false
    /**
     * Time the last PNR reply was decrypted; sent as its toString text under "pnrCreatedTime".
     */
    private var pnrCreatedTime = Date()
    /**
     * Country list built by AsyncCountryInitTask. It is null until that task finishes, and the
     * three add buttons ignore taps while it is null.
     */
    private var mCountrys: ArrayList<Country>? = null
    private var additionalBg = ""
    private var activityactiveornot = false
    private var userName: String? = null
    /**
     * Set when tune insurance is added. A successful reply then goes on to payment even when it
     * reports isPassport true.
     */
    private var passportDisplayStatus : Boolean = false
    /**
     * Passport display type from the fare quote, or "P" when tune insurance is added; passed to
     * validation, the traveller dialog and isValidFamilyMember.
     */
    private var passPortDisplayStatusType = ""
    /**
     * isPassport from the last reply; passed to the traveller dialog and the request builder so
     * the next request matches what the server asked for.
     */
    private var passportStatusAfterPnrCreation : Boolean = false
    lateinit var homeScreenViewModel: HomeScreenViewModel
    /**
     * Value of the "passportStatus" argument, passed to the traveller dialog.
     */
    private var isPassportStatus : Boolean = false
    /**
     * Karam_SRP value from remote config. It stays 0 until a fetch and activation both succeed,
     * and is passed to the sold-out dialog.
     */
    private var remoteConfigEarnKarmValue: Long = 0
    private var visaText: String? = null
    /**
     * Per-type traveller lists shown in the three RecyclerViews. They are often replaced by new
     * lists (filtered copies or the adapter's list), so code must not keep a long-lived reference
     * to one of them.
     */
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    /**
     * Every stored traveller. GetTravellers and GetSelectedTravellers replace it, the add and edit
     * handlers extend it, and the traveller dialog receives it.
     */
    private var totalBeanList = ArrayList<AdultBean>()


    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    /**
     * Offer data filled by httpVisaCheckoutCallBack: the message, the cap, the percentage and the
     * resulting discount that the fare difference methods compute.
     */
    private var visacheckoutMessage: String? = null
    private var visaCheckoutMaxCapping: Double = 0.0
    private var visaCheckoutDiscountPer: Int = 0
    private var visaDisCountAmount: Double = 0.0
    /**
     * True only for a campaign flight whose offer has not been used yet.
     */
    private var isVisaCheckoutFlight: Boolean = false
    /**
     * Copied from the add dialog's flag in onAddClicked; true sends an add request for a logged-in
     * user, false an update.
     */
    private var isAddingNewTraveller: Boolean = false

    /**
     * Last decrypted PNR reply and its gateway list, also kept on the Application object so a
     * revisit with unchanged travellers and add-ons can skip a new request.
     */
    private var prevJsonObject: JSONObject? = null
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    /**
     * Gateways fetched by getPayments, sorted by displayOrder, and kept for the seat availability
     * callbacks.
     */
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null

    /**
     * Status string refreshed in onCreateView and onResume. When it holds "status:code", the
     * bundle methods split it, keep the status part here and store the numeric part in the next
     * field.
     */
    private var samsungPayStatus: String? = null
    private var samsungPayErrorCode: Int = 0
    lateinit var mPreferencesManager: PreferencesManager
    /**
     * Set when booking starts in pnrCreationAfterValidation. The navigation methods bundle the
     * whole seconds elapsed since then and dereference it with !!.
     */
    private var pgResponseTime: Date? = null
    private var fareQuouteResponseTime: Date? = null

    private var diffSec: Long = 0
    /**
     * "0" means there is no previous PNR; PnrCreationAsync resets it to "0" when the travellers
     * change.
     */
    private var prevPnrId: String = "0"
    /**
     * supplierId of the fare quote, copied when booking starts and bundled for the next screens.
     */
    private var supplierId: String? = null
    /**
     * Stored travellers split by paxType before they are capped to the search counts and shown.
     */
    private var adultFamilyMember = ArrayList<AdultBean>()
    private var childFamilyMember = ArrayList<AdultBean>()
    private var infantFamilyMember = ArrayList<AdultBean>()
    /**
     * 2 by default, 1 once the preferences report a logged-in user.
     */
    private var loggedin = 2
    /**
     * Cancellation and itinerary change fees in the user's currency, built in
     * PnrCreationAsync.doInBackground for the request.
     */
    private var fareRulesJsonObject: JSONObject? = null
    /**
     * AddonsClass.toString of the last request's add-on flags. A different value on the next
     * request forces a new PNR instead of reusing the previous reply.
     */
    private var addOnString = ""
    lateinit var mHttpConnectionManager : HttpConnectionManager
    /**
     * App version string sent with the traveller, offer and currency requests.
     */
    lateinit var version: String
    private var totCurrency: String? = null
    /**
     * userName of the traveller opened in the edit dialog. onEditClicked deletes the stored row
     * saved under this name before inserting the edited traveller.
     */
    private var editPaxUserName = ""
    /**
     * Search parsed from preferences; its adults, children and infant counts cap each list and
     * decide which sections are shown.
     */
    private var searchObject = SearchObject()
    /**
     * Copy of the final request as a Gson object, used by checkSeatAvailability.
     */
    private var seatAvailabilityJsonReq: JsonObject? = null
    /**
     * Seat data from the "seatjson" argument. The routing methods check its "seatMaps" with !!, so
     * they need that argument.
     */
    private var seatJsonObject: JSONObject? = null
    /**
     * Never reassigned in this class, so it stays 0.0 and every subtraction of it in the fare
     * difference methods leaves the amount unchanged.
     */
    private var karamNonPromotionalValue: Double = 0.0

    // Hides the progress layout and shows the API error message when the passport update fails
    private val httpUpdatePassportCallBack = object : CallBackUtils.HttpUpdatePassportCallBack {

        // Failure of a passport update: hides the progress overlay and shows the API message, with
        // the address instructions text inside that dialog hidden.
        override fun setErrorJson(jsonObject: JSONObject) {
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            AppUtils.displayDialog(Application.context,
                APIUtils.getErrorMessage(jsonObject)).findViewById<View>(R.id.updateAddressInstructionsText)
                    .visibility = View.GONE
        }

        override fun setSuccessResponse(jsonObject: JSONObject) {
        }
    }

    // Handles the encrypted PNR creation response: on success it stores the booking
    // and moves to payment, otherwise it shows the sold out or error path.
    private var httpPnrCreationCallBack: CallBackUtils.HttpPnrCreationCallBack =
        object : CallBackUtils.HttpPnrCreationCallBack {
            override fun setSuccessResponse(enJsonObject: JSONObject) {
                try {
                    // Stored before any check, so the per-gateway PNR count is set even when the
                    // reply turns out to be empty.
                    mPreferencesManager.setPnrCountPerPg(1)

                    // The PDG amount from the fare quote is saved only when the PDG add-on flag is
                    // set in preferences.
                    if (mPreferencesManager.getIsPdgAdded()) {
                        mPreferencesManager.setPdgAmount(
                            mFlightsBeans!!.pdgAmount.toString()
                        )
                    }

                    // An absent or empty "response" skips the whole success branch and falls
                    // through to the generic error dialog below.
                    if (!enJsonObject.isNull("response") && enJsonObject.getString(
                            "response"
                        )
                            .isNotEmpty()
                    ) {
                        // secretKey still holds the value pnrCreation set just before posting this
                        // request, so decryption uses that same key string.
                        val decryptedResponse = CryptoHelper.decrypt(
                            enJsonObject.getString("response"),
                            secretKey
                        )
                        pnrCreatedTime = Calendar.getInstance().time
                        val jsonObject = JSONObject(decryptedResponse)
                        // Kept on the field and on the Application object so PnrCreationAsync can
                        // reuse this reply when the same travellers and add-ons come back.
                        prevJsonObject = jsonObject
                        (mActivity!!.applicationContext as Application).prevJsonObject =
                            prevJsonObject
                        // A missing "pnr" or "pnrId" throws JSONException; the outer catch only
                        // prints it, so none of the hide-progress steps further down run.
                        prevPnr = jsonObject.getString("pnr")
                        prevPnrId = jsonObject.getString("pnrId")

                        // An id of "0" means no PNR was issued, so the Singular events are sent
                        // only for a real id.
                        if (prevPnrId != "0") {

                            Singular.event(
                                "F_PNR",
                                "PNR ID", prevPnrId,
                                "Booking Value", prevJsonObject!!.getString("finalAmount"),
                                "Airline", mPreferencesManager.getAirlineNameEn(),
                                "Language", LocaleHelper.getLanguage(mContext),
                                "Currency", mPreferencesManager.getCurrencyType(),
                                "country", ConfigUtils.getCriteoCountry(Application.context),
                                "startDate", mPreferencesManager.getFlightStartDate(),
                                "endDate", mPreferencesManager.getFlightEndDate()
                            )

                            // Second event named after the domain, for example "F_PNR_" followed
                            // by the selected domain name.
                            Singular.event("F_PNR_" + mPreferencesManager.getUserSelectedDomainName())

                        }
                        // One analytics label per adult, such as
                        // "PNRID:12_F:A_L:B_D:<dob>_P:<passport>_G:Male"; gender 1 gives Male and
                        // any other value gives Female.
                        for (adultBean in adultBeanList) {
                            val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                    + adultBean.firstName + "_L:"
                                    + adultBean.lastName + "_D:"
                                    + adultBean.dobDate + "_P:"
                                    + adultBean.passport + "_G:"
                                    + (if (adultBean.gender == 1) "Male" else "Female"))
                            googleAnalyticsTracker
                                .trackEvent(
                                    "Traveller Info",
                                    adultBean.titleBean, labelValue
                                )
                            flightGoogleTracking!!.getTravellerAdultBeanInfo(
                                googleAnalyticsTracker,
                                adultBean, labelValue
                            )
                        }

                        if (childBeanList != null && childBeanList.size > 0) {
                            for (childBean in childBeanList) {
                                val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                        + childBean.firstName
                                        + "_M:" + childBean.middleName
                                        + "_L:" + childBean.lastName
                                        + "_D:" + childBean.dobDate
                                        + "_P:" + childBean.passport
                                        + "_G:" + childBean.gender)
                            }
                        }

                        if (infantBeanList != null
                            && infantBeanList.size > 0
                        ) {
                            for (infantBean in infantBeanList) {
                                val labelValue = ("PNRID:" + prevPnrId + "_F:"
                                        + infantBean.firstName + "_M:"
                                        + infantBean.middleName + "_L:"
                                        + infantBean.lastName + "_D:"
                                        + infantBean.dobDate + "_P:"
                                        + infantBean.passport + "_G:"
                                        + infantBean.gender)
                            }
                        }

                        // Saved before the branch so the traveller dialog and the next request
                        // builder see the latest passport requirement.
                        passportStatusAfterPnrCreation =
                            jsonObject.getBoolean("isPassport")
                        isDataModified = false
                        // Goes on when passport details were already collected (tune insurance) or
                        // the reply does not ask for them; otherwise the else branch asks the user
                        // for passport details.
                        if (passportDisplayStatus || !jsonObject.getBoolean(
                                "isPassport"
                            )
                        ) {

                            // Only a "success" status, in any letter case, leads to payment; every
                            // other value takes the sold-out path.
                            if (jsonObject.getString("pnrStatus").lowercase(
                                    Locale.ENGLISH
                                ).equals("success", ignoreCase = true)
                            ) {

                                // Shopping cart tracking with the reply's finalAmount.
                                val sojernFlightsTracking = SojernFlightsTracking()
                                sojernFlightsTracking.flightShoppingCartTracking(
                                    mContext!!,
                                    jsonObject.getDouble("finalAmount")
                                )


                                googleAnalyticsTracker.trackEvent(
                                    "pnrid",
                                    "PNRID", jsonObject.getString("pnrId")
                                )
                                flightGoogleTracking!!.getFlightPaymentOption(
                                    googleAnalyticsTracker, mPreferencesManager,
                                    jsonObject
                                )
                                // Clears the sold-out flight key, which the sold-out branch would
                                // set instead, and stores the whole reply in preferences.
                                mPreferencesManager.setSelectedFlightKey("")
                                mPreferencesManager.setPnrJsonObject(jsonObject.toString())


                                // Despite its name this is a list: adults always, children and
                                // infants only when the search has any. It is stored as
                                // appTravellersList together with the coupon state for later
                                // screens.
                                val hashMap: ArrayList<AdultBean> = ArrayList()
                                hashMap.addAll(adultBeanList)

                                if (searchObject.getChildren() > 0) {
                                    hashMap.addAll(childBeanList)
                                }
                                if (searchObject.getInfant() > 0) {
                                    hashMap.addAll(infantBeanList)
                                }

                                (mActivity!!.applicationContext as Application).appTravellersList =
                                    hashMap

                                (mActivity!!.applicationContext as Application).flightCouponStatus =
                                    addOnsSelected!!.isCouponApplied

                                (mActivity!!.applicationContext as Application).flightCouponPrice =
                                    addOnsSelected!!.getCouponAmount().toString()
                                (mActivity!!.applicationContext as Application).flightCouponType =
                                    addOnsSelected!!.getCouponType()

                                // Continues with the fare comparison and gateway loading for this
                                // reply.
                                paymentGateway(jsonObject)

                            } else {
                                // Sold-out path: logs the event, re-enables back and hides the
                                // progress overlay.
                                FireBaseAnalyticsTracker(mActivity!!).fireBasePnrSoldoutEventCalling(
                                    mPreferencesManager
                                )
                                onBackPressEnable = true
                                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                                    .visibility = View.GONE
                                // Remember the sold out flight so it can be left out of the results
                                mPreferencesManager.setSelectedFlightKey(resultBean!!.getUniqueKey())

                                // Toasts and dialogs appear only while the fragment is attached
                                // and visible; otherwise only the preference above changes.
                                if (isAdded && isVisible) {

                                    // From split view the user gets a toast and is sent back;
                                    // otherwise the flight is dropped from the backup list and the
                                    // sold-out dialog is built.
                                    if (comingFromSplitView) {

                                        // Outbound departure converted from
                                        // "yyyy-MM-dd'T'HH:mm:ss" to "dd MMM" for the message.
                                        var tempDateString =
                                            Constants.getParseFormattoStringLocale(
                                                resultBean!!.getOutBoundFlightDetails()[0].getDeptDateTime(),
                                                "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"
                                            )

                                        // Return trips append " - " and the inbound departure in
                                        // the same format, or nothing after the dash when there is
                                        // no inbound segment.
                                        if (searchObject.getTripType()
                                                .equals(mContext!!.getString(R.string.return_date), true)
                                        ) {
                                            tempDateString +=
                                                " - ${
                                                    if (resultBean != null && resultBean?.getInBoundFlightDetails()!!
                                                            .size > 0
                                                    ) (Constants.getParseFormattoStringLocale(
                                                        resultBean?.getInBoundFlightDetails()!![0].getDeptDateTime(),
                                                        "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"
                                                    )) else ""
                                                }"
                                        }

                                        callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
                                        // The {date} placeholder in the message is replaced with
                                        // the text built above.
                                        val text: String =
                                            mContext!!.getString(R.string.flight_is_completly_booked)
                                                .replace("{date}", tempDateString)
                                        Toast.makeText(
                                            mContext,
                                            text,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        mActivity!!.onBackPressed()

                                    } else {

                                        // Keeps every backup result except the one with this
                                        // flight's unique key, so the sold-out flight is not
                                        // offered again.
                                        val soldOutList =
                                            (mContext!!.applicationContext as Application).soldOutBackUpList

                                        val tempList = ArrayList<Result>()
                                        for (result1 in soldOutList) {
                                            if (result1.getUniqueKey() != resultBean!!.getUniqueKey()) {
                                                tempList.add(result1)
                                            }
                                        }
                                        (mContext!!.applicationContext as Application).soldOutBackUpList =
                                            tempList

                                        // Built with the remote Karam value and the fragment
                                        // manager, which must be non-null here.
                                        FlightSoldOutDialog(
                                            mContext!!,
                                            mActivity!!,
                                            remoteConfigEarnKarmValue,
                                            fragmentManager!!
                                        )
                                        callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))
                                    }

                                }

                                // Button on this layout: clears the PNR status and goes back. The
                                // cast throws unless the host activity is
                                // SinglePaxSrpScreenActivity.
                                mview!!.findViewById<CustomFontTextView>(R.id.searchForDifferentFlights)
                                    .setOnClickListener {
                                        mPreferencesManager.setPnrStatus(false)
                                        (mActivity as SinglePaxSrpScreenActivity).onBackPressed()
                                    }

                            }
                        } else {
                            // Passport required: hide the overlay, re-enable back and show a
                            // dialog asking for passport details, with its title hidden and OK
                            // only dismissing it.
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
                                View.GONE
                            onBackPressEnable = true
                            val dialog = AppUtils.displayDialog(
                                mContext, mContext!!
                                    .getString(R.string.enter_passport_details)
                            )
                            dialog.findViewById<View>(R.id.errorTvTitle).visibility =
                                View.GONE
                            dialog.findViewById<View>(R.id.btn_Ok).setOnClickListener {
                                dialog.dismiss()
                            }
                        }

                        // Store the booking contact on the WebEngage user; the phone number goes without brackets and plus sign
                        val user: User = WebEngage.get().user()
                        user.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2,
                            mPreferencesManager.getTravellerMail()
                        )
                        user.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER,
                            mPreferencesManager.getMobileNumber()!!.replace("(", "")
                                .replace(")", "").replace("+", "")
                        )

                        // Returns here so a reply with a non-empty response never reaches the
                        // generic error below.
                        return
                    }

                    // Empty reply: an error JSON holding the generic message is built so
                    // APIUtils.getErrorMessage and callPnrFailEvent handle it like a server error.
                    var responseJSONobject = JSONObject()
                    responseJSONobject.put("ErrorMessage", mContext!!.getString(R.string.oops_something))
                    onBackPressEnable = true
                    AppUtils.hideProgressDialog()
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                        .visibility = View.GONE
                    val displayDialog =
                        AppUtils.displayDialog(
                            mContext,
                            APIUtils.getErrorMessage(responseJSONobject)
                        )
                    displayDialog.findViewById<View>(R.id.errorTvTitle).visibility =
                        View.GONE
                    callPnrFailEvent(APIUtils.getErrorMessage(responseJSONobject))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Request failure: re-enables back, hides both progress indicators, shows the server
            // message without a title and logs the failure to Firestore.
            override fun setErrorJson(jsonObject: JSONObject) {
                onBackPressEnable = true
                AppUtils.hideProgressDialog()
                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                    .visibility = View.GONE
                val displayDialog =
                    AppUtils.displayDialog(
                        mContext,
                        APIUtils.getErrorMessage(jsonObject)
                    )
                displayDialog.findViewById<View>(R.id.errorTvTitle).visibility = View.GONE
                callPnrFailEvent(APIUtils.getErrorMessage(jsonObject))

            }
        }

    /**
     * Pins the font scale at 1.0 and sets scaledDensity equal to density, so the system font size
     * setting does not resize this screen's text.
     */
    open fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0.toFloat()
        val metrics: DisplayMetrics = resources.getDisplayMetrics()
        val wm = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        activity!!.getResources().updateConfiguration(configuration, metrics)
    }

    /**
     * Displays fragment view
     *
     * @param inflater           layout xml to view
     * @param container          view group
     * @param savedInstanceState saved state
     * @return fragment view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: context fields first, then restored state, preferences and searchObject,
        // which getIntentData and the count texts below rely on.
        mview = inflater.inflate(R.layout.fragment_multipax_traveller, container, false)
        mActivity = activity
        mContext = mActivity
        val configuration = activity!!.resources.configuration
        adjustFontScale(configuration)
        // State saved in onPause or by the creation callback is restored here so a revisit can
        // reuse the earlier PNR request and reply.
        prevPnrCreateObject = (mContext!!.applicationContext as Application).pnrObject
        prevJsonObject = (mActivity!!.applicationContext as Application).prevJsonObject
        prevPaymentGateWayBean =
            (mActivity!!.applicationContext as Application).prevPaymentGateWayBean
        addOnString =
            (mContext!!.applicationContext as Application).addonString
        prevPnr = (mContext!!.applicationContext as Application).prevPnr
        prevPnrId = (mContext!!.applicationContext as Application).prevPnrId
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Passenger counts and trip type come from search JSON stored in preferences.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject,SearchObject::class.java)
        // Needs a token id of at least six characters; a shorter one makes substring throw.
        secretKey = ConfigUtils.getTokenId(mContext).substring(
            0,
            6
        )
        secretKey =
            "${secretKey}YOUR_SECRET_KEY_SUFFIX"
        // Both ViewModels are scoped to this fragment, so their LiveData observers end with it.
        singleSrpViewModel = ViewModelProvider(this).get(
            SingleSrpViewModel::class.java
        )
        homeScreenViewModel = ViewModelProvider(this).get(
            HomeScreenViewModel::class.java
        )

        googleAnalyticsTracker =
            GoogleAnalyticsTracker(mActivity!!)
        flightGoogleTracking = FlightGoogleTracking()
        flightGoogleTracking!!.getReviewJourenyDetailsActivity(googleAnalyticsTracker)


        // This fragment is the view for both presenters, so their results land in the overrides
        // near the end of the class.
        contactInfoPresenter = ContactInfoPresenterImpl(
            this,
            ContactInfoInteractorImpl()
        )

        travellerPresenter = TravellerPresenterImpl(
            this,
            TravellerInteractorImpl()
        )
        mHttpConnectionManager = HttpConnectionManager(mContext)
        version = ConfigUtils.getVersionNumber(mContext)
        // Resets the try-again status and the BIN list, and reads the current pay status.
        mPreferencesManager.setCCAvenueTryAgainStatus(false)
        madaBinSeriesList = ArrayList()
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
        mCallBackItem = CallBackItem()

        // Runs in the background; until it finishes mCountrys is null and the add buttons ignore
        // taps.
        AsyncCountryInitTask(mContext!!).execute()
        // Reads the arguments, computes prices and calls initViews; it throws if the arguments,
        // fare quote or add-ons are missing.
        getIntentData()

        // The lists are still empty here, so each text shows 0 against the search count until
        // GetTravellers fills them.
        mview!!.tv_adult_selected.text = AppUtils.getSelectedText(adultBeanList.size,searchObject.adults,mContext)
        mview!!.tv_child_selected.text = AppUtils.getSelectedText(childBeanList.size,searchObject.children,mContext)
        mview!!.tv_infant_selected.text = AppUtils.getSelectedText(infantBeanList.size,searchObject.infant,mContext)

        mPreferencesManager.setDcFlightBookingReviewAbandon(true)

        // Clears coupon data left behind by an earlier booking.
        mPreferencesManager.setFlightCouponJsonObj("")
        mPreferencesManager.setFlightCouponStatus(false)
        if (mPreferencesManager.userLoginStatus) loggedin = 1

        // Sections for passenger types absent from the search are hidden.
        if(searchObject.children==0)
            mview!!.rl_child_layout.visibility = View.GONE

        if(searchObject.infant==0)
            mview!!.rl_infant_layout.visibility = View.GONE

        // Loads stored travellers; setFamilyMembers then fills, caps and preselects the lists.
        GetTravellers(mContext!!).execute()

        mview!!.tv_booknow_v2_olc.setOnClickListener {

            // validTravellers also narrows the three lists to their selected travellers, so even a
            // failed check leaves only selected items in them.
            if (validTravellers()) {
                pnrCreationAfterValidation()
            } else {
                AppUtils.displayErrorDialog(
                    mContext!!,
                    mContext!!.getString(R.string.error_for_travellers)
                ).apply {
                    // The error dialog can only be closed through its OK button.
                    findViewById<View>(R.id.lay_mydialog_ok).visibility = View.VISIBLE
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    findViewById<View>(R.id.tv_ok).setOnClickListener {
                        dismiss()
                    }
                }
            }
        }

        mview!!.tv_adult_viewall.setOnClickListener {

        }
        mview!!.tv_child_viewall.setOnClickListener {

        }
        mview!!.tv_infant_viewall.setOnClickListener {

        }

        // Opens the add dialog for a new adult numbered after the current list size, for example
        // third when two are listed.
        mview!!.tv_add_adult.setOnClickListener {
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","adult",adultBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        // Same as the adult button, for a new child.
        mview!!.tv_add_child.setOnClickListener {
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","child",childBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        // Same as the adult button, for a new infant.
        mview!!.tv_add_infant.setOnClickListener {
            if(mContext!=null && mActivity!=null && mCountrys!=null)
                AddTravellerDialog(
                    mContext!!,
                    mActivity!!,
                    mCountrys!!,
                    isPassportStatus,
                    passportStatusAfterPnrCreation,
                    passPortDisplayStatusType,
                    this,
                    isWithIDs,"P","infant",infantBeanList.size+1,AdultBean(),true,true,totalBeanList
                )
        }

        // Fare breakdown dialog: getFinalPrice plus online check-in when selected. Its continue
        // callback runs the same validation and booking path as the book button.
        mview!!.rl_info_version2_olc.setOnClickListener {
            val mJsonObject = JSONObject()
            var price = getFinalPrice()
            if(addOnsSelected!!.isIsonlinecheckin){
                price+= mFlightsBeans!!.onlineCheckinAmt
            }

            FareSingleSrpDialog(
                mContext!!,
                mActivity!!,
                mFlightsBeans,
                cancellationFee,
                itinaryChangeFee,
                true,
                mPreferencesManager.displayCurrency,
                addOnsSelected!!.securebaggageAmt,
                addOnsSelected!!.isIsonlinecheckin,
                mFlightsBeans!!.onlineCheckinAmt,
                getContinueCallbackListener(mJsonObject),
                price.toString(),
                false,
                couponCode = "",
                checkInFee = "",
                isCouponApplied = addOnsSelected!!.isCouponApplied,
                additionalBg = addOnsSelected!!.additionalBg!!,
                extraBaggageAmt = addOnsSelected!!.extraBaggageAmt,
                cancellationAmt = addOnsSelected!!.cancellationAmt,
                isCancellationApplied = addOnsSelected!!.isCancellationApplied,
                isDiscountApplied = addOnsSelected!!.isCouponApplied,
                discountAmt = addOnsSelected!!.couponAmount.toString(),
                couponType = addOnsSelected!!.couponType,
                whatsappAdded = addOnsSelected!!.isWhatsappAdded,
                whatsappAmount = addOnsSelected!!.whatsappAmount,
                displayLoader = false,
                pricePerPax = 0.0,
                convFee = addOnsSelected!!.convinienceFee,
                isPercent = addOnsSelected!!.isPercent,
                percentValue = addOnsSelected!!.percentValue
            )
        }

        return mview
    }

    /**
     * Builds the gateway request for the current PNR id. Once a non-empty list arrives it is
     * sorted ascending by displayOrder (3, 1, 2 become 1, 2, 3) and getPaymentGateWaysApi runs
     * again with the same arguments; a null or empty list does nothing.
     */
    private fun getPayments(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        val `object` = JsonObject()
        `object`.addProperty("Category", "Mobile - Flight")
        `object`.addProperty("PnrId", prevPnrId)
        `object`.addProperty("Client", "MOBAPP")
        singleSrpViewModel.getPaymentsGateWays(mContext!!, `object`).observe(this, Observer { list ->
            if (list != null && list.isNotEmpty()) {
                paymentGateWayBeanList = list
                paymentGateWayBeanList = ArrayList(paymentGateWayBeanList!!.sortedWith(compareBy { it.displayOrder }))
                getPaymentGateWaysApi(mJsonObject, totalAmount, diff)
            }
        })
    }

    /**
     * Continue action for the fare breakdown dialog; it validates and books exactly like the book
     * button, showing the same error dialog when the counts do not match.
     */
    private fun getContinueCallbackListener(mJsonObject: JSONObject): CallBackUtils.ContinueCallbackListener {
        return CallBackUtils.ContinueCallbackListener {
            if (validTravellers()) {
                pnrCreationAfterValidation()
            } else {
                val dialog = AppUtils.displayDialog(mContext!!, mContext!!.getString(R.string.error_for_travellers))
                dialog.findViewById<View>(R.id.appcompatButtonNegative).visibility = View.GONE
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.findViewById<View>(R.id.tv_okay).setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Replaces each list with its selected items, then checks counts: adults must be non-zero and
     * equal the search count, and children and infants must match whenever the search has any. For
     * 2 adults, 1 child and 0 infants, 2 adults and 1 child pass; 3 adults fail.
     */
    private fun validTravellers(): Boolean {
        val mAdultFiltered = adultBeanList.filter { it.isSelected }
        adultBeanList = mAdultFiltered as ArrayList<AdultBean>

        val mChildFiltered = childBeanList.filter { it.isSelected }
        childBeanList = mChildFiltered as ArrayList<AdultBean>

        val mInfantFiltered = infantBeanList.filter { it.isSelected }
        infantBeanList = mInfantFiltered as ArrayList<AdultBean>
        var mValid = true

        if (adultBeanList.size == 0 || adultBeanList.size != searchObject.adults) {
            mValid = false
        }
        if (searchObject.children != 0) {
            if (childBeanList.size != searchObject.children) {
                mValid = false
            }
        }
        if (searchObject.infant != 0) {
            if (infantBeanList.size != searchObject.infant) {
                mValid = false
            }
        }
        return mValid
    }

    /**
     * Rebuilds the sections from travellers already marked selected, used after returning from
     * another screen.
     */
    private fun setSelectedFamilyMembers(results: ArrayList<AdultBean>) {
        adultFamilyMember = results.filter {
            it.paxType.equals("Adult", true)
        } as ArrayList<AdultBean>
        childFamilyMember = results.filter {
            it.paxType.equals("Child", true)
        } as ArrayList<AdultBean>
        infantFamilyMember = results.filter {
            it.paxType.equals("infant", true)
        } as ArrayList<AdultBean>

        // The also block assigns adultBeanList even when nothing is selected; the count text and
        // adapter are rebuilt only when that list is non-empty. The child and infant blocks below
        // work the same way.
        if (adultFamilyMember.filter { it.isSelected }.also { adultBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text = AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager = LinearLayoutManager(mContext)
            adultTravellerAdapter = TravellerAdapter(mContext!!, adultBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter = adultTravellerAdapter
        }
        if (childFamilyMember.filter { it.isSelected }.also { childBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text = AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager = LinearLayoutManager(mContext)
            childTravellerAdapter = TravellerAdapter(mContext!!, childBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter = childTravellerAdapter
        }
        if (infantFamilyMember.filter { it.isSelected }.also { infantBeanList = it as ArrayList<AdultBean>
        }.isNotEmpty()) {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text = AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager = LinearLayoutManager(mContext)
            infantTravellerAdapter = TravellerAdapter(mContext!!, infantBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter = infantTravellerAdapter
        }
    }

    /**
     * Splits stored travellers by paxType, caps each type at the search count, preselects the
     * valid ones, saves them back and shows them.
     */
    private fun setFamilyMembers(results: ArrayList<AdultBean>) {
        adultFamilyMember = results.filter {
            it.paxType.equals("Adult", true)
        } as ArrayList<AdultBean>
        childFamilyMember = results.filter {
            it.paxType.equals("Child", true)
        } as ArrayList<AdultBean>
        infantFamilyMember = results.filter {
            it.paxType.equals("infant", true)
        } as ArrayList<AdultBean>


        // Keeps only the first N when enough are stored and hides the add button. With 2 adults
        // searched, 3 stored keep the first 2 and hide add; 1 stored is kept and add stays
        // visible.
        if (searchObject.adults > 0 && adultFamilyMember.size >= searchObject.adults) {
            adultFamilyMember = ArrayList(adultFamilyMember.subList(0, searchObject.adults))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility = View.VISIBLE
        }
        if (searchObject.children > 0 && childFamilyMember.size >= searchObject.children) {
            childFamilyMember = ArrayList(childFamilyMember.subList(0, searchObject.children))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility = View.VISIBLE
        }
        if (searchObject.infant > 0 && infantFamilyMember.size >= searchObject.infant) {
            infantFamilyMember = ArrayList(infantFamilyMember.subList(0, searchObject.infant))
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility = View.VISIBLE
        }

        // Every traveller that passes AppUtils.isValidFamilyMember is preselected; the others stay
        // in the list unselected until the user fixes them.
        if (adultFamilyMember.size != 0) {
            for (familyMember in adultFamilyMember) {
                if (!isWithIDs) familyMember.documentType = "P"
                if (AppUtils.isValidFamilyMember(mContext!!, familyMember, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    familyMember.isSelected = true
                }
            }
            // Writes the updated selection flags on a separate thread; the UI does not wait for
            // it.
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(adultFamilyMember)
            }).start()
            // The adapter gets this same list object, so changes made through the adapter show up
            // in adultBeanList until it is reassigned.
            adultBeanList = adultFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text = AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager = LinearLayoutManager(mContext)
            adultTravellerAdapter = TravellerAdapter(mContext!!, adultBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter = adultTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
        }

        // Same steps for children.
        if (childFamilyMember.size != 0) {
            for (childs in childFamilyMember) {
                if (!isWithIDs) childs.documentType = "P"
                if (AppUtils.isValidFamilyMember(mContext!!, childs, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    childs.isSelected = true
                }
            }
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(childFamilyMember)
            }).start()
            childBeanList = childFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text = AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager = LinearLayoutManager(mContext)
            childTravellerAdapter = TravellerAdapter(mContext!!, childBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter = childTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
        }

        // Same steps for infants.
        if (infantFamilyMember.size != 0) {
            for (infants in infantFamilyMember) {
                if (!isWithIDs) infants.documentType = "P"
                if (AppUtils.isValidFamilyMember(mContext!!, infants, mCountrys, addOnsSelected, passPortDisplayStatusType)) {
                    infants.isSelected = true
                }
            }
            Thread(Runnable {
                val adultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao!!.insertAll(infantFamilyMember)
            }).start()
            infantBeanList = infantFamilyMember
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text = AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager = LinearLayoutManager(mContext)
            infantTravellerAdapter = TravellerAdapter(mContext!!, infantBeanList, this, true)
            mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter = infantTravellerAdapter
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
        } else {
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
        }
    }
    /**
     * Edit dialog result: marks the traveller selected, rebuilds its userName key, replaces it in
     * totalBeanList, swaps the stored row and the list item, then syncs the profile for logged-in
     * users.
     */
    override fun onEditClicked(adultPax: AdultBean, position: Int) {
        try {
            val paxType = adultPax.paxType
            adultPax.isSelected = true
            var IsMale = true
            if (adultPax.gender == 2) {
                IsMale = false
            }
            var Title = "Mr"
            if (!IsMale) Title = "Ms"
            adultPax.loggedInUser = 2
            adultPax.updatedTime = Calendar.getInstance().timeInMillis
            // Key such as "Ms_A_B_<dob>" for gender 2 and "Mr_A_B_<dob>" otherwise; it identifies
            // the traveller for replacement and storage.
            adultPax.userName = (
                Title + "_" + adultPax.firstName + "_" + adultPax.lastName + "_" + adultPax.dobDate
            )
            // Replace any existing entry for the same traveller
            var beans = ArrayList<AdultBean>()
            // Only the first entry with the same key is removed before the edited traveller is
            // added.
            for (bean in totalBeanList) {
                if (bean.userName.equals(adultPax.userName)) {
                    beans.add(bean)
                }
            }
            if (beans.size != 0)
                totalBeanList.remove(beans[0])
            totalBeanList.add(adultPax)

            // paxType picks the list; anything other than adult or child is handled as an infant.
            when {
                paxType.equals("adult", true) -> {
                    Thread {
                        // The row saved under editPaxUserName is deleted before the edited
                        // traveller is inserted, so a changed name does not leave the old row
                        // behind.
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        // The list update runs on the UI thread after both database writes on this
                        // thread.
                        mActivity!!.runOnUiThread {
                            if (adultTravellerAdapter != null) {
                                // Takes the adapter's list so selection changes made through the
                                // adapter are kept.
                                adultBeanList = adultTravellerAdapter!!.list
                            }
                            adultBeanList.removeAt(position)
                            adultBeanList.add(position, adultPax)
                            var updatedList = ArrayList<AdultBean>()
                            // Only selected travellers are kept; if that exceeds the search count,
                            // the last is dropped, so 3 selected for 2 adults leaves the first 2.
                            for (bean1 in adultBeanList) {
                                if (bean1.isSelected)
                                    updatedList.add(bean1)
                            }
                            adultBeanList = updatedList
                            if (adultBeanList.size > searchObject.adults)
                                adultBeanList.removeAt(adultBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).setText(
                                AppUtils.getSelectedText(
                                    adultBeanList.size,
                                    searchObject.adults, mContext
                                )
                            )
                            if (adultTravellerAdapter != null) {
                                adultTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                adultTravellerAdapter =
                                    TravellerAdapter(mContext!!, adultBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter =
                                    adultTravellerAdapter
                            }
                        }
                    }.start()

                }
                // Same update for children; the removal is skipped on an empty list.
                paxType.equals("child", true) -> {
                    Thread {
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        mActivity!!.runOnUiThread {
                            if (childTravellerAdapter != null) {
                                childBeanList = childTravellerAdapter!!.list
                            }
                            if (childBeanList.size > 0) childBeanList.removeAt(position)
                            childBeanList.add(position, adultPax)

                            var newlist = ArrayList<AdultBean>()
                            for (bean1 in childBeanList) {
                                if (bean1.isSelected)
                                    newlist.add(bean1)
                            }
                            childBeanList = newlist
                            if (childBeanList.size > searchObject.children)
                                childBeanList.removeAt(childBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).setText(
                                AppUtils.getSelectedText(
                                    childBeanList.size,
                                    searchObject.children, mContext
                                )
                            )
                            if (childTravellerAdapter != null) {
                                childTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                childTravellerAdapter =
                                    TravellerAdapter(mContext!!, childBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_child_pax).adapter =
                                    childTravellerAdapter
                            }
                        }
                    }.start()

                }
                else -> {
                    // Same update for infants; the removal is skipped on an empty list.
                    Thread {
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .deleterow(editPaxUserName)
                        DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                            .insert(adultPax)
                        mActivity!!.runOnUiThread {
                            if (infantTravellerAdapter != null) {
                                infantBeanList = infantTravellerAdapter!!.list
                            }
                            if (infantBeanList.size > 0) infantBeanList.removeAt(position)
                            infantBeanList.add(position, adultPax)

                            var newlist = ArrayList<AdultBean>()
                            for (bean1 in infantBeanList) {
                                if (bean1.isSelected)
                                    newlist.add(bean1)
                            }
                            infantBeanList = newlist
                            if (infantBeanList.size > searchObject.infant)
                                infantBeanList.removeAt(infantBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).setText(
                                AppUtils.getSelectedText(
                                    infantBeanList.size,
                                    searchObject.infant, mContext
                                )
                            )
                            if (infantTravellerAdapter != null) {
                                infantTravellerAdapter!!.notifyDataSetChanged()
                            } else {
                                mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager =
                                    LinearLayoutManager(mContext)
                                infantTravellerAdapter =
                                    TravellerAdapter(mContext!!, infantBeanList, this, true)
                                mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter =
                                    infantTravellerAdapter
                            }
                        }
                    }.start()
                }
            }

            // Profile request body: dates go from dd/MM/yyyy to the fare quote format, and e-mail,
            // phone and the audit fields are sent as JSON null.
            isAddingNewTraveller = false
            val contactJson = JsonObject()
            contactJson.addProperty("FirstName", adultPax.firstName)
            contactJson.addProperty("LastName", adultPax.lastName)
            contactJson.addProperty("MiddleName", " ")
            contactJson.addProperty(
                "DateOfBirth", Constants.getParseFormattoString(
                    adultPax.dobDate.toString(),
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                )
            )
            contactJson.add("Email", JsonNull.INSTANCE)
            // Gender 1 gives "M", 2 gives "F", and any other value leaves the key out.
            if (adultPax.gender == 1) {
                contactJson.addProperty("Gender", "M")
            } else if (adultPax.gender == 2) {
                contactJson.addProperty("Gender", "F")
            }
            contactJson.addProperty("PaxType", "adult")
            contactJson.add("CountryCode", JsonNull.INSTANCE)
            contactJson.add("PhoneNumber", JsonNull.INSTANCE)
            contactJson.addProperty(
                "Nationality",
                adultPax.nationality
            )
            // A null nationality throws here; the catch at the end then skips the request, though
            // the database thread above has already started.
            contactJson.addProperty("NationalityName", adultPax.nationality!!.trim())
            contactJson.add("NationalityName_Arb", JsonNull.INSTANCE)
            contactJson.addProperty("ProfileId", mPreferencesManager.profileProfileId)

            val passport = JsonObject()
            passport.addProperty("Number", adultPax.passport)
            passport.addProperty("PlaceOfIssue", adultPax.passportIssuingCountry)
            passport.addProperty(
                "ExpiryDate", Constants.getParseFormattoString(
                    adultPax.passportExpiryDate.toString(),
                    "dd/MM/yyyy",
                    Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                )
            )
            // The passport issue date is set to today.
            passport.addProperty(
                "DateOfIssue",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.add("PassPortDetails", passport)
            contactJson.add("CreatedBy", JsonNull.INSTANCE)
            contactJson.add("UpdatedBy", JsonNull.INSTANCE)
            contactJson.addProperty(
                "CreatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.addProperty(
                "UpdatedOn",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
            )
            contactJson.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            contactJson.add("ApiStatus", JsonNull.INSTANCE)
            contactJson.add("ApiMessage", JsonNull.INSTANCE)

            // isAddingNewTraveller is cleared above, so a logged-in edit goes to
            // updateTravellerApiRequest with the traveller's sno as Id; offline only the network
            // message appears.
            if (mPreferencesManager.userLoginStatus) {
                if (isAddingNewTraveller) {
                    if (AppUtils.isOnline(mContext)) {
                        try {
                            contactJson.addProperty("IsNew", true)
                            contactJson.addProperty("Id", 0)
                            if (travellerPresenter != null)
                                travellerPresenter!!.addTravellerApiRequest(
                                    mContext!!,
                                    contactJson,
                                    version
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                } else {
                    if (AppUtils.isOnline(mContext)) {
                        showProgress()
                        contactJson.addProperty("IsNew", false)
                        contactJson.addProperty("Id", adultPax.sno)
                        // The passport object is already inside contactJson, so this FamilyId
                        // becomes part of the request.
                        passport.addProperty("FamilyId", adultPax.sno)
                        if (travellerPresenter != null)
                            travellerPresenter!!.updateTravellerApiRequest(
                                mContext!!,
                                contactJson,
                                version
                            )
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                }
            } else {
                // Guests: the key is rebuilt and the traveller is stored locally again.
                var IsMale = true
                if (adultPax.gender == 2) {
                    IsMale = false
                }
                var Title = "Mr"
                if (!IsMale) Title = "Ms"
                adultPax.updatedTime = System.currentTimeMillis()
                adultPax.userName = (
                    Title + "_" + adultPax.firstName + "_" + adultPax.lastName + "_" + adultPax.dobDate
                )
                Thread {
                    DatabaseClient.getInstance(mContext!!).getAppDatabase().adultDao()
                        .insert(adultPax)
                }.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the selected travellers only for request code 414 with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 414) {
                GetSelectedTravellers(mContext!!).execute()
            }
        }
    }

    /**
     * Total with markup plus extra baggage, then whatsapp, minus coupon, plus PDG, cancellation,
     * tune insurance, no-show, ft, kp and secure baggage when each is on. Online check-in,
     * convenience fee and wallet money are left out. Example: 300 + 10 baggage + 2 whatsapp − 5
     * coupon = 307.
     */
    private fun getFinalPrice(): Double {

        // Outside the try, so a missing total or add-ons object throws to the caller.
        var finalPrice=mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp?.toDouble()!!+addOnsSelected!!.extraBaggageAmt
        try {
            if (addOnsSelected!!.isWhatsappAdded){
                finalPrice +=addOnsSelected!!.whatsappAmount
            }

            if (addOnsSelected!!.isCouponApplied){
                val couponAmout= addOnsSelected!!.couponAmount
                finalPrice-=couponAmout
            }
            if (mPreferencesManager.isPdgAdded){
                finalPrice+=mFlightsBeans!!.pdgAmount
            }
            if (addOnsSelected!!.isCancellationApplied){

                finalPrice+=addOnsSelected!!.cancellationAmt
            }
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                finalPrice+=addOnsSelected!!.tuneInsuranceAmt
            }

            if (mPreferencesManager.getIS_noshow_ADDED()){

                finalPrice+=mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded){
                finalPrice+=mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded){
                finalPrice+=mFlightsBeans!!.kpAmount
            }
            if (addOnsSelected!!.isSecureBaggageAdded) {
                finalPrice+=mFlightsBeans!!.displayBgbAmount
            }


        }catch (ex:KotlinNullPointerException){

        }

        // If a KotlinNullPointerException stops the sum, the total reached up to that point is
        // returned.
        return finalPrice
    }
    /**
     * Same sum as getFinalPrice plus online check-in and the convenience fee, minus wallet money,
     * floored at zero and written to the price text. Example: 200 with a 2 percent fee gives 204,
     * with 50 wallet money 154, with 300 it shows 0. Any exception leaves the old text.
     */
    private fun setPrices(){
        var finalPrice=mFlightsBeans!!.totalPriceInfoVM!!.totalAmountwithMarkUp?.toDouble()!!+addOnsSelected!!.extraBaggageAmt
        try {
            if (addOnsSelected!!.isWhatsappAdded){
                finalPrice +=addOnsSelected!!.whatsappAmount
            }

            if (addOnsSelected!!.isCouponApplied){
                val couponAmout= addOnsSelected!!.couponAmount
                finalPrice-=couponAmout
            }
            if (mPreferencesManager.isPdgAdded)
            {
                finalPrice+=mFlightsBeans!!.pdgAmount
            }
            if (addOnsSelected!!.isCancellationApplied){

                finalPrice+=addOnsSelected!!.cancellationAmt
            }
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected){
                finalPrice+=addOnsSelected!!.tuneInsuranceAmt
            }

            if (mPreferencesManager.getIS_noshow_ADDED()){
                finalPrice+=mFlightsBeans!!.noShowAmount
            }
            if (mPreferencesManager.isftAdded){
                finalPrice+=mFlightsBeans!!.ftAmount
            }
            if (mPreferencesManager.isKpAdded){
                finalPrice+=mFlightsBeans!!.kpAmount
            }
            if (addOnsSelected!!.isSecureBaggageAdded){
                finalPrice+=mFlightsBeans!!.displayBgbAmount
            }
            if (addOnsSelected!!.isIsonlinecheckin){
                finalPrice+=mFlightsBeans!!.onlineCheckinAmt
            }
            // A percent fee is taken on the running total; otherwise the flat fee is added.
            val convenienceFee = if(addOnsSelected!!.isPercent){
                (finalPrice*addOnsSelected!!.percentValue)/100
            }else
                addOnsSelected!!.convinienceFee

            finalPrice += convenienceFee

            // Wallet money is subtracted only when the feature is enabled and the balance is
            // positive.
            if (mPreferencesManager.isRehlatEnabled&&mPreferencesManager.userRehlatMoney.toDouble()>0.0){
                finalPrice-=mPreferencesManager.userRehlatMoney.toDouble()
            }
            if(finalPrice<0.0){ finalPrice=0.0 }



            // Arabic puts the amount before the display currency; other languages put currencyType
            // first.
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text =
                    AppUtils.decimalFormatAmount(mContext!!,finalPrice)+" "+mPreferencesManager.displayCurrency
            }else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_version2_price_olc).text =
                    mPreferencesManager.currencyType+" "+AppUtils.decimalFormatAmount(mContext!!,finalPrice)
            }

        }catch (ex:java.lang.Exception){

        }
    }
    /**
     * Reads the arguments and sets up the price state. The arguments, "fateQuoteObject" and
     * "addOns" are required, since the steps below dereference them with !!.
     */
    fun getIntentData(){


        if (arguments!!.containsKey("fateQuoteObject")){
            mFlightsBeans=arguments!!.getSerializable("fateQuoteObject") as QuotaFareFlightSpecificResultBean
        }

        if (arguments!!.containsKey("passportStatus")){
            isPassportStatus=arguments!!.getBoolean("passportStatus")
        }

        if (arguments!!.containsKey("addOns")){
            addOnsSelected=arguments!!.getSerializable("addOns") as AddOnsSelected
        }
        if (mFlightsBeans!!.passportDetailsDisplayStatusType!=null) {
            passPortDisplayStatusType=mFlightsBeans!!.passportDetailsDisplayStatusType!!
        }

        // Optional here, but the routing methods later need it.
        if (arguments!!.getString("seatjson")!=null) {
            seatJsonObject =JSONObject(arguments!!.getString("seatjson")!!)
        }
        if (arguments!!.containsKey("iswithids")){
            isWithIDs=arguments!!.getBoolean("iswithids")
        }
        if (arguments!!.getString("docType")!=null){
            docType=arguments!!.getString("docType").toString()
        }
        if (arguments!!.containsKey("additionalBaggage")) {
            additionalBg = "${arguments!!.getString("additionalBaggage")}"
        }
        if (arguments!!.containsKey("comingfromsplitview")) {
            comingFromSplitView = arguments!!.getBoolean("comingfromsplitview")
        }
        // The value named convinienceFee is the fee's base: getFinalPrice plus onlineAmount when
        // online check-in is on.
        val finalPrice = getFinalPrice()
        val convinienceFee:Double=  if (addOnsSelected!!.isIsonlinecheckin){
            finalPrice+addOnsSelected!!.onlineAmount
        }else{
            finalPrice
        }
         // Percent fees are taken on that base and flat fees are used as given; the label hides
         // when both are zero. Example: base 210 at 2 percent shows 4.2.
         val convinienceAmt=if((addOnsSelected!!.convinienceFee>0.0)||addOnsSelected!!.percentValue>0.0){
            mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).visibility =View.VISIBLE
            if (addOnsSelected!!.isPercent){
                convinienceFee * addOnsSelected!!.percentValue.toDouble() / 100
            }else{
                addOnsSelected!!.convinienceFee
            }

        }else{
            mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).visibility =View.GONE
            0.0
        }
        // {XXXX} becomes the display currency plus the formatted amount.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_conv_fee).text=mContext!!.getString(R.string.convinience_feee_included).replace("{XXXX}",
            mPreferencesManager.displayCurrency+" "+AppUtils.decimalFormatAmount(mContext,convinienceAmt))
        setPrices()
        resultBean=(mContext!!.applicationContext as Application).resultBean
        if (addOnsSelected!=null){
            // The coupon JSON is parsed only when a coupon is applied.
            if (addOnsSelected!!.flightCouponCodeJsonObject!=null&&addOnsSelected!!.isCouponApplied){
                flightCouponCodeJsonObject=JSONObject(addOnsSelected!!.flightCouponCodeJsonObject)
            }
        }
        // Tune insurance needs passport data, so the display type is forced to passport.
        if (addOnsSelected!!.isTuneInsuranceAdded){
            passportDisplayStatus=true
            passPortDisplayStatusType="P"
        }
        isBankOfferAvail=addOnsSelected!!.isBankoffer
        bankOfferBinSeries=addOnsSelected!!.bankOfferBinSeries
        bankOfferCouponAmount=addOnsSelected!!.bankofferCouponAmount
        bankOfferCouponMsg=addOnsSelected!!.bankofferMessage
        bankOfferCouponCurrency=addOnsSelected!!.bankOfferCouponCurrency
        emailAddress1=arguments!!.getString("email_address")
        // Reference fare before online check-in and the convenience fee. initViews below
        // overwrites originalFare with the displayed total, while originalFinalPrice keeps this
        // value until PnrCreationAsync resets it.
        getFinalPrice().also {
            originalFinalPrice=it.toString()
            originalFare=it
        }
        // Starts as the coupon amount; the fare difference methods recompute it later.
        visaDisCountAmount=addOnsSelected!!.couponAmount
        setPrices()
        // Also runs initialize, which fixes totalPrice and bookingPrice from the originalFare set
        // above.
        initViews(mFlightsBeans!!)
    }

    /**
     * Asks whether the contact e-mail qualifies for the checkout offer; the reply sets the offer
     * fields that the fare difference methods read.
     */
    private fun visaCheckoutApiCall() {
        try {
            val obj = JSONObject()
            obj.put("Email", emailAddress1)
            mCallBackItem = CallBackItem()
            mCallBackItem.httpVisaCheckoutOfferCallback = httpVisaCheckoutCallBack
            val url = getString(R.string.api_visacheckout_offer)
            mHttpConnectionManager.postCheckVisacheckoutOffer(mCallBackItem.httpVisaCheckoutOfferCallback, obj, url, 1,version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The getter builds a new callback object on every access.
     */
    private val httpVisaCheckoutCallBack: CallBackUtils.HttpVisaCheckoutOfferCallback
        private get() = object : CallBackUtils.HttpVisaCheckoutOfferCallback {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    // Absent flags count as false.
                    val isVisaCheckOutFlight: Boolean =
                        if (!jsonObject.isNull("isVisaCheckoutCampaignFlight")) jsonObject.getBoolean(
                            "isVisaCheckoutCampaignFlight"
                        ) else false
                    val isVisaOfferUsed: Boolean =
                        if (!jsonObject.isNull("isVisaCheckoutOfferUsed")) jsonObject.getBoolean("isVisaCheckoutOfferUsed") else false
                    // The offer applies only to campaign flights where it has not been used yet
                    this@MultiPaxPnrFragment.isVisaCheckoutFlight =
                        isVisaCheckOutFlight && !isVisaOfferUsed
                    if (!jsonObject.isNull("visaCheckoutDiscountPer")) {
                        visaCheckoutDiscountPer = jsonObject.getInt("visaCheckoutDiscountPer")
                    }
                    if (!jsonObject.isNull("visaCheckoutMaxCapping")) {
                        // The cap is read as an integer; when its currency differs from the
                        // user's, a conversion call later replaces it with the converted amount.
                        visaCheckoutMaxCapping =
                            jsonObject.getInt("visaCheckoutMaxCapping").toDouble()
                    }
                    if (!jsonObject.isNull("visaCheckoutMaxCappingCurrency")) {
                        val visaCheckOutCMCC: String =
                            jsonObject.getString("visaCheckoutMaxCappingCurrency")
                        if (!visaCheckOutCMCC.equals(mPreferencesManager.getCurrencyType(), ignoreCase = true)) {
                            this@MultiPaxPnrFragment.currencyConversionApiCall(
                                visaCheckOutCMCC,
                                visaCheckoutMaxCapping,
                                true
                            )
                        }
                    }
                    if (!jsonObject.isNull("visaCheckoutMessage")) {
                        visacheckoutMessage = jsonObject.getString("visaCheckoutMessage")
                    }
                    // Arabic users get the Arabic message when the reply has one.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (!jsonObject.isNull("visaCheckoutMessageArb")) {
                            visacheckoutMessage = jsonObject.getString("visaCheckoutMessageArb")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
            }
        }

    /**
     * Saves trip start and end from the first and last segments, sets the converted base fare, and
     * copies originalFare into totalPrice, originalFinalPrice and bookingPrice.
     */
    private fun initialize(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        val sD = mFlightsBeans.flightDetails!![0].startDt!!.toString() + ""
        val eD =
            mFlightsBeans.flightDetails!![mFlightsBeans.flightDetails!!.size - 1].endDt!!.toString() + ""
        if (sD != null && eD != null) {
            mPreferencesManager.setFlightStartDate(sD)
            mPreferencesManager.setFlightEndDate(eD)
        }
        if (mFlightsBeans.totalPriceInfoVM != null) {
            if (mFlightsBeans.totalPriceInfoVM!!.baseFare != null && mFlightsBeans.totalPriceInfoVM!!.totCurrency != null) {
                baseFare = mFlightsBeans.totalPriceInfoVM!!.baseFare!!
                totCurrency = mFlightsBeans.totalPriceInfoVM!!.totCurrency
                // Other currencies are converted asynchronously; until the reply arrives,
                // baseBareconvertedAmt keeps its old value, 0.0 at first.
                if (!totCurrency.equals(
                        mPreferencesManager.getCurrencyType(),
                        ignoreCase = true
                    )
                ) {
                    currencyConversionApiCall(totCurrency!!, baseFare, false)
                } else {
                    baseBareconvertedAmt = baseFare
                }
            }
            // Uses originalFare as getIntentData set it, before initViews changes it.
            totalPrice = originalFare.toString() + ""
            originalFinalPrice = originalFare.toString() + ""
            try {
                bookingPrice = AppUtils.decimalFormatAmount(mContext, originalFinalPrice.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts a conversion from inputCurrency into the user's currency with a timeout of 15; the
     * flag tells the callback whether to also replace the offer cap.
     */
    private fun currencyConversionApiCall(
        inputCurrency: String,
        amount: Double,
        visacheckoutCappingCurrency: Boolean
    ) {
        try {
            val requestObject = JSONObject()
            requestObject.put("InputCurrency", inputCurrency)
            requestObject.put("OutPutCurrency", mPreferencesManager.getCurrencyType())
            requestObject.put("InputAmount", amount)
            mCallBackItem.httpCurrencyConversionCallBack =
                getHttpCurrencyCCAvenueConversionCallBack(
                    visacheckoutCappingCurrency
                )
            val requestUrl = mContext!!.getString(R.string.api_currencyconversion)
            val timeout = 15
            val version = this.version
            mHttpConnectionManager.postCurrencyConversionReuest(
                mCallBackItem.httpCurrencyConversionCallBack,
                requestObject,
                requestUrl,
                timeout,
                version
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the converted amount as the base fare; with the flag set, the offer cap takes the
     * same value.
     */
    private fun getHttpCurrencyCCAvenueConversionCallBack(cappingCurrencyChecking: Boolean): CallBackUtils.HttpCurrencyConversionCallBack {
        return object : CallBackUtils.HttpCurrencyConversionCallBack {
            override fun setSuccessResponse(jsonObject: JSONObject) {
                try {
                    baseBareconvertedAmt = jsonObject.getString("convertedAmt").toDouble()
                    if (cappingCurrencyChecking) visaCheckoutMaxCapping =
                        jsonObject.getString("convertedAmt").toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {}
        }
    }

    /**
     * Fetches card prefixes with an empty request body; offline, only the network message appears
     * and nothing navigates.
     */
    private fun callBinSeriesApiForMada(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ) {
        try {
            if (AppUtils.isOnline(mContext!!)) {
                val requestObject = JSONObject()
                mCallBackItem.httpMadaBinSeriesCallback =
                    getHttpMadaBinSeriesCallback(
                        jsonObject,
                        paymentGateWayBeanList,
                        originalPassingPrice
                    )
                val requestUrl = mContext!!.getString(R.string.api_madabinseries)
                val timeout = 15
                val version = ConfigUtils.getVersionNumber(mContext)
                mHttpConnectionManager.postMadabinSeriesReuest(
                    mCallBackItem.httpMadaBinSeriesCallback,
                    requestObject,
                    requestUrl,
                    timeout,
                    version
                )
            } else {
                AppUtils.displayDialog(
                    mContext!!,
                    mContext!!.getString(R.string.network_msg)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getHttpMadaBinSeriesCallback(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>?,
        originalPassingPrice: Double
    ): CallBackUtils.HttpMadaBinSeriesCallback {
        return object : CallBackUtils.HttpMadaBinSeriesCallback {
            /**
             * Rebuilds the list from the reply; navigation happens only for a non-empty array, so
             * a null or empty reply leaves the user on this screen.
             */
            override fun setSuccessResponse(jsonArray: JSONArray?) {
                madaBinSeriesList = ArrayList()
                if (jsonArray != null) {
                    try {
                        if (jsonArray!!.length() > 0) {
                            for (i in 0 until jsonArray!!.length()) madaBinSeriesList!!.add(
                                jsonArray!!.getString(i)
                            )
                            navigateToSeatSelection(
                                jsonObject,
                                paymentGateWayBeanList,
                                originalPassingPrice
                            )
                        }
                    } catch (mE: java.lang.Exception) {
                        mE.printStackTrace()
                    }
                }
            }

            override fun setErrorJson(jsonObject: JSONObject) {
                // Without the BIN series, go to seat selection if seats are offered, else straight to payment
                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.getFlightsSeatsEnabled()) {
                    // The bundle is stored through PassingPaymentDataIPC; the returned value is
                    // both saved to preferences and passed as the "bundleData" extra.
                    val setLargeData = PassingPaymentDataIPC.get().setLargeData(
                        prepareBundleSeatSelectionScreen(
                            jsonObject,
                            paymentGateWayBeanList!!,
                            originalPassingPrice
                        )
                    )
                    mPreferencesManager.setPaymentSyncBundleData(setLargeData)
                    val mIntent = Intent(
                        Application.context,
                        FlightSeatAllocationDashboardActivity::class.java
                    )
                    mIntent.putExtra("bundleData", setLargeData)
                    startActivity(mIntent)
                } else {
                    navigatePaymentLayout(jsonObject, paymentGateWayBeanList!!, originalPassingPrice)
                }
            }
        }
    }
    /**
     * Builds the seat selection bundle. It also resets originalFare to getFinalPrice plus
     * fareDifference, writes fares to the Application object, hides the overlay and reapplies the
     * locale, so calling it has side effects.
     */
    private fun prepareBundleSeatSelectionScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
        originalFare = getFinalPrice() + fareDifference
        if (addOnsSelected!!.isIsonlinecheckin()) {
            // With online check-in its amount is added, so 300 plus a 20 difference plus 5
            // check-in gives 325 for both "Original Fare" and "originalFare".
            bundle.putString("Original Fare",
                AppUtils.decimalFormatAmount(
                    mContext, originalFare + mFlightsBeans!!.onlineCheckinAmt
                )
            )
            (mContext!!.getApplicationContext() as Application).setFlightOriginalFare(
                originalFare + mFlightsBeans!!.onlineCheckinAmt
            )
            (mContext!!.getApplicationContext() as Application).setPricewithoutseatprice(
                                originalFare + mFlightsBeans!!.onlineCheckinAmt
            )
        } else {
            bundle.putString("Original Fare",
                AppUtils.decimalFormatAmount(mContext, originalFare))
            (mContext!!.getApplicationContext() as Application).setFlightOriginalFare(originalFare)
            (mContext!!.getApplicationContext() as Application).setPricewithoutseatprice(
                originalFare
            )
        }

        (mContext!!.getApplicationContext() as Application).flightBeans = mFlightsBeans
        (mContext!!.getApplicationContext() as Application).flightPnrJson = pnrJson.toString()
        // Keys shared with navigatePaymentLayout; this bundle adds "trans_amt" and
        // "pnrCreatedTime" but has no coupon code, coupon type or PG response time.
        bundle.putString("payment_pnrjson", jsonObject.toString())
        bundle.putDouble("trans_amt", addOnsSelected!!.getConvinienceFee())
        bundle.putSerializable(
            "paymentGateWayBeanList",
            ArrayList(paymentGateWayBeanList)
        )
        bundle.putString("supplierId", supplierId)
        bundle.putDouble("originalPassingPrice", originalPassingPrice)
        if (addOnsSelected!!.isIsonlinecheckin()) {
            bundle.putDouble("originalFare",
                originalFare + mFlightsBeans!!.onlineCheckinAmt)
        } else {
            bundle.putDouble("originalFare", originalFare)
        }
        bundle.putString("username", userName)
        bundle.putString("bankoffercouponcode", bankOfferCouponCode)
        bundle.putString("paymentemail", emailAddress1)
        bundle.putString("phonenumber", addOnsSelected!!.getMobile())
        bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
        bundle.putString("bankofferbinseries", bankOfferBinSeries)
        bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
        bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
        bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
        bundle.putString("additionalbg", addOnsSelected!!.getAdditionalBg())
        bundle.putDouble("additionalbgprice", addOnsSelected!!.getExtraBaggageAmt())
        bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
        bundle.putBoolean("isCouponApplied", addOnsSelected!!.isCouponApplied())
        bundle.putString("visacheckoutMessage", visacheckoutMessage)
        bundle.putDouble("visaDisCountAmount", visaDisCountAmount)

        if (addOnsSelected!!.isCancellationApplied()) {
            bundle.putDouble("cfar", addOnsSelected!!.getCancellationAmt())
        } else {
            bundle.putDouble("cfar", 0.0)
        }

        // The status may carry an error code in the form "status:code"
        if (samsungPayStatus != null) {
            if (samsungPayStatus!!.contains(":")) {
                // "A:5" gives code 5 and status "A". The field is overwritten, so a later call
                // sees no colon and keeps the earlier code; a non-numeric code throws.
                samsungPayErrorCode = samsungPayStatus!!.split(":").get(1).toInt()
                samsungPayStatus = samsungPayStatus!!.split(":").get(0)
            }
        }
        bundle.putString("samsungPayStatus", samsungPayStatus)
        bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
        // Copies the BIN list, which must not be null.
        bundle.putStringArrayList(
            "madaBinSeriesList",
            ArrayList(madaBinSeriesList!!)
        )
        bundle.putSerializable("flightsBeans", mFlightsBeans)
        bundle.putString(
            "totalpriceinvovm",
            mFlightsBeans!!.totalPriceInfoJsonObjectVM.toString()
        )
        bundle.putDouble("cancellationFee", cancellationFee)
        bundle.putString("bicstr", bicStr)
        bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
        bundle.putBoolean("iswhatsappopted", addOnsSelected!!.isWhatsappAdded())
        bundle.putDouble("whatsappamount", addOnsSelected!!.getWhatsappAmount())

        bundle.putString(
            "mBrbCurrency", if ((mContext!!.getApplicationContext() as Application).flightbrbCurrency != null) {
                (mContext!!.getApplicationContext() as Application).flightbrbCurrency
            }else{
                ""
            }
        )
        bundle.putDouble(
            "mBrbAmount", addOnsSelected!!.getSecurebaggageAmt()
        )
        bundle.putBoolean(
            "onlineCheckin", addOnsSelected!!.isIsonlinecheckin()
        )
        bundle.putDouble(
            "onlinechamt", mFlightsBeans!!.onlineCheckinAmt
        )
        bundle.putString(
            "pnrCreatedTime", pnrCreatedTime.toString()
        )
        if(addOnsSelected!!.isIsonlinecheckin())
        {
        }
        // getFinalPrice again, without the fare difference.
        bundle.putString(
            "reviewbookingprice", getFinalPrice().toString()
        )


        bundle.putBoolean("isitpaynow", true)
        addOnsSelected!!.getCouponAmount()
        bundle.putString("couponprice",addOnsSelected!!.getCouponAmount().toString())
        bundle.putDouble("faredifference",fareDifference)
        FireBaseAnalyticsTracker(mActivity!!)
        if (!mFlightsBeans!!.outBoundflightDetails.isEmpty()) {
            mFlightsBeans!!.outBoundflightDetails[0].airV!!
        }
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
        LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
        return bundle
    }

    /**
     * Sends the stored request copy to the seat availability API; it needs seatAvailabilityJsonReq
     * from PnrCreationAsync. Results arrive in seatAvailabilityApiSuccess or
     * seatAvailabilityApiFail.
     */
    private fun checkSeatAvailability() {
        val versionNumber = ConfigUtils.getVersionNumber(mContext)
        if (contactInfoPresenter != null) {
            contactInfoPresenter!!.seatAvailabilityApi(mContext!!, versionNumber, seatAvailabilityJsonReq!!)
        }
    }
    /**
     * Builds the payment bundle, saves it through PassingPaymentDataIPC and preferences, clears
     * the abandon and try-again flags and opens the payment screen. Any exception, such as
     * pgResponseTime still being null, is only printed and nothing opens.
     */
    private fun navigatePaymentLayout(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        try {

            val bundle = Bundle()
            bundle.putString("isFireBaseFareJump", isFireBaseFareJump)
            bundle.putString("payment_pnrjson", jsonObject.toString())
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            // The fare quote is also saved as JSON in preferences.
            mPreferencesManager.fareQuoteFlightSpecificBean = Gson().toJson(mFlightsBeans)

            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", addOnsSelected!!.mobile)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            // originalFare as the fare difference methods last left it.
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", addOnsSelected!!.additionalBg)
            bundle.putDouble("additionalbgprice", addOnsSelected!!.extraBaggageAmt)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", addOnsSelected?.isCouponApplied!!)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            if (addOnsSelected?.isCancellationApplied!!)
                bundle.putDouble("cfar", addOnsSelected?.cancellationAmt!!)
            else
                bundle.putDouble("cfar", 0.0)

            // Same "status:code" split as in the seat bundle.
            if (samsungPayStatus?.contains(":") == true) {
                samsungPayErrorCode = samsungPayStatus?.split(":")!![1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]!!
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList(
                "madaBinSeriesList",
                ArrayList(madaBinSeriesList!!)
            )
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            bundle.putString("totalpriceinvovm", "${mFlightsBeans!!.totalPriceInfoJsonObjectVM}")
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", addOnsSelected?.isWhatsappAdded!!)
            bundle.putDouble("whatsappamount", addOnsSelected!!.whatsappAmount)
            if ((mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency != null) {
                bundle.putString(
                    "mBrbCurrency",
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency
                )
            } else {
                bundle.putString("mBrbCurrency", "")
            }

            bundle.putDouble("mBrbAmount", addOnsSelected!!.securebaggageAmt)
            bundle.putBoolean("onlineCheckin", addOnsSelected?.isIsonlinecheckin!!)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", "${getFinalPrice()}")
            bundle.putBoolean("isitpaynow", true)
            bundle.putString("couponprice", "${addOnsSelected!!.couponAmount}")
            bundle.putDouble("faredifference", fareDifference)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            if (mFlightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                val mFlightsdetails =
                    mFlightsBeans!!.outBoundflightDetails[0]
                // The first outbound leg must carry an airline code
                mFlightsdetails.airV!!
            }

            // Coupon code and type are added only when a coupon is applied.
            if (addOnsSelected?.isCouponApplied!!) {
                bundle.putString("couponcode", addOnsSelected!!.couponCode)
                bundle.putString("coupontype", addOnsSelected!!.couponType)
            }
            // Whole seconds since booking started; 42,500 ms gives 42.
            diffSec = (Date().time - pgResponseTime!!.time)
            diffSec /= 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            val parcel = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = parcel
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.dcFlightBookingReviewAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(Application.context, PaymentLayoutActivity::class.java)
            intent.putExtra("bundleData", parcel);
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same bundle as navigatePaymentLayout, without "isFireBaseFareJump" and with
     * "pnrCreatedTime", then opens the reservation status screen. It clears the traveller abandon
     * and try-again flags but not the review abandon flag.
     */
    private fun navigateToFlightReservationStatusScreen(
        jsonObject: JSONObject,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double
    ) {
        try {

            val bundle = Bundle()
            bundle.putString("payment_pnrjson", jsonObject.toString())
            bundle.putSerializable(
                "paymentGateWayBeanList",
                ArrayList(paymentGateWayBeanList)
            )
            bundle.putBoolean("activityactiveornot", activityactiveornot)
            bundle.putString("supplierId", supplierId)
            bundle.putString("username", userName)
            bundle.putString("bankoffercouponcode", bankOfferCouponCode)
            bundle.putString("paymentemail", emailAddress1)
            bundle.putString("phonenumber", addOnsSelected!!.mobile)
            bundle.putDouble("bankOfferCouponAmount", bankOfferCouponAmount)
            bundle.putString("bankofferbinseries", bankOfferBinSeries)
            bundle.putString("bankOfferCouponCurrency", bankOfferCouponCurrency)
            bundle.putBoolean("isBankOfferAvail", isBankOfferAvail)
            bundle.putString("bankOfferCouponMsg", bankOfferCouponMsg)
            bundle.putDouble("originalPassingPrice", originalPassingPrice)
            bundle.putDouble("originalFare", originalFare)
            bundle.putString("additionalbg", addOnsSelected!!.additionalBg)
            bundle.putDouble("additionalbgprice", addOnsSelected!!.extraBaggageAmt)
            bundle.putBoolean("isVisaCheckoutFlight", isVisaCheckoutFlight)
            bundle.putBoolean("isCouponApplied", addOnsSelected?.isCouponApplied!!)
            bundle.putString("visacheckoutMessage", visacheckoutMessage)
            bundle.putDouble("visaDisCountAmount", visaDisCountAmount)
            if (addOnsSelected?.isCancellationApplied!!)
                bundle.putDouble("cfar", addOnsSelected?.cancellationAmt!!)
            else
                bundle.putDouble("cfar", 0.0)

            if (samsungPayStatus?.contains(":") == true) {
                samsungPayErrorCode = samsungPayStatus?.split(":")!![1].toInt()
                samsungPayStatus = samsungPayStatus!!.split(":")[0]
            }
            bundle.putString("samsungPayStatus", samsungPayStatus)
            bundle.putInt("samsungPayErrorCode", samsungPayErrorCode)
            bundle.putStringArrayList(
                "madaBinSeriesList",
                ArrayList(madaBinSeriesList!!)
            )
            bundle.putSerializable("flightsBeans", mFlightsBeans)
            bundle.putString("totalpriceinvovm", "${mFlightsBeans!!.totalPriceInfoJsonObjectVM}")
            bundle.putDouble("cancellationFee", cancellationFee)
            bundle.putString("bicstr", bicStr)
            bundle.putDouble("itinaryChangeFee", itinaryChangeFee)
            bundle.putBoolean("iswhatsappopted", addOnsSelected?.isWhatsappAdded!!)
            bundle.putDouble("whatsappamount", addOnsSelected!!.whatsappAmount)
            if ((mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency != null) {
                bundle.putString(
                    "mBrbCurrency",
                    (mContext?.applicationContext as com.app.rehlat.common.ui.Application).flightbrbCurrency
                )
            } else {
                bundle.putString("mBrbCurrency", "")
            }

            bundle.putDouble("mBrbAmount", addOnsSelected!!.securebaggageAmt)
            bundle.putBoolean("onlineCheckin", addOnsSelected?.isIsonlinecheckin!!)
            bundle.putDouble("onlinechamt", mFlightsBeans!!.onlineCheckinAmt)
            bundle.putString("reviewbookingprice", "${getFinalPrice()}")
            bundle.putBoolean("isitpaynow", true)
            bundle.putString("pnrCreatedTime", pnrCreatedTime.toString())
            bundle.putString("couponprice", "${addOnsSelected!!.couponAmount}")
            bundle.putDouble("faredifference", fareDifference)

            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!
                .setVisibility(View.GONE)
            val mFireBaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
            if (mFlightsBeans!!.outBoundflightDetails.isNotEmpty()) {
                val mFlightsdetails =
                    mFlightsBeans!!.outBoundflightDetails[0]
                // The first outbound leg must carry an airline code
                mFlightsdetails.airV!!
            }

            if (addOnsSelected?.isCouponApplied!!) {
                bundle.putString("couponcode", addOnsSelected!!.couponCode)
                bundle.putString("coupontype", addOnsSelected!!.couponType)
                FlightsSiftScience()
            }
            diffSec = (Date().time - pgResponseTime!!.time)
            diffSec /= 1000
            bundle.putInt("PG Response Time", diffSec.toInt())
            LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
            val parcel = PassingPaymentDataIPC.get().setLargeData(bundle)
            mPreferencesManager.paymentSyncBundleData = parcel
            mPreferencesManager.dcFlightTravelerScreenAbandon = false
            mPreferencesManager.flightsTryAgainStatus = false
            val intent = Intent(Application.context, FlightReservationStatusActivity::class.java)
            intent.putExtra("bundleData", parcel);
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fare increase alert with the difference and the new total; callers wire its yes and no
     * buttons. For a difference of 12.5 and total of 312.5, non-Arabic text reads
     * fare_increased_by, currency, 12.5, amount_payable_as, currency, 312.5, with amounts
     * formatted.
     */
    fun fareDifferenceInformationDialog(finalAmount: Double, difference: Double): Dialog {
            val fareDifferenceInfo = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
            fareDifferenceInfo.setContentView(R.layout.farediffalert_v2)
            fareDifferenceInfo.setCanceledOnTouchOutside(false)

            val window: Window? = fareDifferenceInfo.window
            window?.setLayout(AppUtils.getDeviceWidth(mContext!!), ViewGroup.LayoutParams.MATCH_PARENT)

            val dialogRootContainer = fareDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            dialogRootContainer.animation = animation

            // Arabic places the display currency after each amount.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val fareDifferenceDesc = (mContext!!.getString(R.string.fare_increased_by) + " ")
                val fareDiffNew: String = (AppUtils.decimalFormatAmount(mContext, difference)
                        + " " + mPreferencesManager.displayCurrency + " ")
                val fareDifferenceDescFinal: String = (mContext!!.getString(R.string.amount_payable_as)
                        + " " + AppUtils.decimalFormatAmount(mContext, finalAmount)
                 + " " + mPreferencesManager.displayCurrency)

                val displayingMessage = fareDifferenceDesc + fareDiffNew + fareDifferenceDescFinal
                val alertMessageView = fareDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
                alertMessageView.text = displayingMessage
            } else {
                val fareDifferenceDesc = (mContext!!.getString(R.string.fare_increased_by) + " "
                        + mPreferencesManager.currencyType + " ")
                val fareDiffNew: String =
                    (AppUtils.decimalFormatAmount(mContext, difference) + " ")
                val fareDifferenceDescFinal: String = (mContext!!.getString(R.string.amount_payable_as)
                        + " " + mPreferencesManager.currencyType + " "
                        + AppUtils.decimalFormatAmount(mContext, finalAmount))

                val displayingMessage = fareDifferenceDesc + fareDiffNew + fareDifferenceDescFinal
                val alertMessageView = fareDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
                alertMessageView.text = displayingMessage
            }

            // Shown only if the host activity is not finishing; mContext must be an Activity for
            // this cast.
            if (!(mContext as Activity).isFinishing) {
                fareDifferenceInfo.show()
            }

            val infoIcon = fareDifferenceInfo.findViewById<ImageView>(R.id.infoIcon)
            infoIcon.setOnClickListener(View.OnClickListener { fareDifferenceInfo.dismiss() })

            (fareDifferenceInfo.setOnKeyListener { arg0, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key listener returns true for every key, so all key events are consumed;
                    // back also closes the dialog, tracks a refusal and clears the PNR status.
                    fareDifferenceInfo.dismiss()
                    val layoutContainer = fareDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                    AppUtils.closingDailogAnim(fareDifferenceInfo, layoutContainer, mContext)
                    flightGoogleTracking!!.getFareDetailsValue(
                        googleAnalyticsTracker,
                        mPreferencesManager, originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no", "fareincrease_no"
                    )
                    mPreferencesManager.pnrStatus=false
                }
                true
            })

            return fareDifferenceInfo
        }

    /**
     * Schedule change alert. Its default no action goes back; callers that set their own
     * noFareDifference listener replace it, since a view keeps one click listener.
     */
    private fun timeDifferenceInformationDialog(): Dialog {
            val fareTimeDifferenceInfo = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
            fareTimeDifferenceInfo.setContentView(R.layout.timediffalert)
            fareTimeDifferenceInfo.setCanceledOnTouchOutside(false)

            val window: Window? = fareTimeDifferenceInfo.window
            window!!.setLayout(AppUtils.getDeviceWidth(mContext!!), ViewGroup.LayoutParams.MATCH_PARENT)

            val dialogRootContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            dialogRootContainer.animation = animation

            val messageText = fareTimeDifferenceInfo.findViewById<TextView>(R.id.alertMessage)
            messageText.text = getString(R.string.time_diff_message)

            if (!(mContext as Activity).isFinishing) {
                fareTimeDifferenceInfo.show()
            }
            val farediffalertContinueBookFlight = fareTimeDifferenceInfo.findViewById<TextView>(R.id.farediffalertContinueBookFlight)
            farediffalertContinueBookFlight.text = getString(R.string.time_diff_message1)

            (fareTimeDifferenceInfo.setOnKeyListener { arg0, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Same back handling as the fare increase dialog.
                    fareTimeDifferenceInfo.dismiss()
                    val layoutContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                    AppUtils.closingDailogAnim(fareTimeDifferenceInfo, layoutContainer, mContext)
                    (flightGoogleTracking!!).getFareDetailsValue(
                        googleAnalyticsTracker, mPreferencesManager, originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no", "fareincrease_no"
                    )
                    mPreferencesManager.setPnrStatus(false)
                }
                true
            })

            fareTimeDifferenceInfo.findViewById<View>(R.id.noFareDifference)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val layoutContainer = fareTimeDifferenceInfo.findViewById<LinearLayout>(R.id.information_fare_differ)
                        AppUtils.closingDailogAnim(fareTimeDifferenceInfo, layoutContainer, mContext)
                        googleAnalyticsTracker.trackEvent("Flight_Booking Review",
                            "fareincrease_no", "fareincrease_no")
                        mPreferencesManager.setPnrStatus(false)
                            mActivity!!.onBackPressed()
                    }
                })
            return fareTimeDifferenceInfo
        }

    /**
     * Saves the previous PNR state only once a request exists, for onCreateView to restore on the
     * next visit.
     */
    override fun onPause() {
        super.onPause()
        if (prevPnrCreateObject != null) {
            (mContext!!.applicationContext as Application).setPnrObject(prevPnrCreateObject!!)
            (mContext!!.applicationContext as Application).setAddonString(addOnString)
            (mContext!!.applicationContext as Application).setPrevPnr(prevPnr)
            (mContext!!.applicationContext as Application).setPrevPnrId(prevPnrId)
        }
    }


    /**
     * Starts PNR creation and sends the review-screen booking details to analytics and Firestore.
     */
    private fun pnrCreationAfterValidation() {

        val preferencesManager = mPreferencesManager


        val tracker = FireBaseAnalyticsTracker(mActivity!!)
        // The segment maps copied here are read by PnrCreationAsync.
        stringStringHashMap = addOnsSelected!!.getStringStringHashMap()
        stringInboundStringHashMap = addOnsSelected!!.getStringStringHashMapReturn()
        // Start of the response time that the navigation methods bundle.
        pgResponseTime = Date()
        flightGoogleTracking!!.getContactInfoPhone(
            googleAnalyticsTracker,
            preferencesManager!!.getOneSignalUUID() + "_"
        )
        flightGoogleTracking!!.getContactInfoEmail(
            googleAnalyticsTracker,
            preferencesManager!!.getOneSignalUUID() + "_"
        )
        // Asynchronous; the fare difference methods read the offer fields whenever they run,
        // whether or not this reply has arrived.
        visaCheckoutApiCall()

        //ga
        flightGoogleTracking!!.getContinueBr(googleAnalyticsTracker)
        flightGoogleTracking!!.getContinueToPaymentOption(googleAnalyticsTracker, preferencesManager)

        // The tracking above still runs when the fare quote is missing.
        if (mFlightsBeans == null) {
            return
        }
        supplierId = mFlightsBeans!!.supplierId

        // validTravellers ensures at least one adult, so index 0 exists on the button paths.
        userName = adultBeanList!![0]!!.firstName + " " + adultBeanList!![0]?.lastName
        isDataModified = true
        val isInternationDomestic = isContinueClicked




        // The phone is passed joined and with a colon: code "965" and mobile "1234" give "9651234"
        // and "965:1234".
        PnrCreationAsync(
            mFlightsBeans!!,
            addOnsSelected!!.getCode() + addOnsSelected!!.getMobile(),
            addOnsSelected!!.getCode()+":"+addOnsSelected!!.getMobile(),
            addOnsSelected!!.getEmail()
        ).execute()



        // A local copy of originalFare, summed with add-ons only for the analytics event; the
        // field itself is unchanged.
        var originalFare = this.originalFare

        //review screen ga object


        var whatsapp = ""
        // Each add-on string is "YES" or "NO", its amount and the display currency, such as
        // "YES_2.0_<currency>"; only chosen add-ons are added to the local fare.
        originalFare += if (addOnsSelected!!.isWhatsappAdded) {
            whatsapp = "YES" + "_" + addOnsSelected!!.getWhatsappAmount() + "_" + preferencesManager!!.getDisplayCurrency()


            addOnsSelected!!.getWhatsappAmount()

        } else {
            whatsapp = "NO" + "_" + addOnsSelected!!.getWhatsappAmount() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }


        var securebaggage = ""
        originalFare += if (addOnsSelected!!.isSecureBaggageAdded) {
            securebaggage = "YES" + "_" + mFlightsBeans!!.displayBgbAmount + "_" + preferencesManager!!.getDisplayCurrency()

            mFlightsBeans!!.displayBgbAmount.toDouble()

        } else {
            securebaggage = "NO" + "_" + mFlightsBeans!!.displayBgbAmount + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var isonlinecheckin = ""
        originalFare += if (addOnsSelected!!.isIsonlinecheckin) {
            isonlinecheckin = "YES" + "_" + mFlightsBeans!!.onlineCheckinAmt + "_" + preferencesManager!!.getDisplayCurrency()
            mFlightsBeans!!.onlineCheckinAmt.toDouble()

        } else {
            isonlinecheckin = "NO" + "_" + mFlightsBeans!!.onlineCheckinAmt + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var cancellationApplied = ""
        originalFare += if (addOnsSelected!!.isCancellationApplied) {
            cancellationApplied = "YES" + "_" + addOnsSelected!!.getCancellationAmt() + "_" + preferencesManager!!.getDisplayCurrency()


            addOnsSelected!!.getCancellationAmt()

        } else {
            cancellationApplied = "NO" + "_" + addOnsSelected!!.getCancellationAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        var tuneInsuranceStatus=""
        originalFare += if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
            tuneInsuranceStatus = "YES" + "_" + addOnsSelected!!.getTuneInsuranceAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            addOnsSelected!!.getTuneInsuranceAmt()
        } else{
            tuneInsuranceStatus = "NO" + "_" + addOnsSelected!!.getTuneInsuranceAmt() + "_" + preferencesManager!!.getDisplayCurrency()
            0.0
        }

        if(preferencesManager.isPdgAdded){
            originalFare  += mFlightsBeans!!.pdgAmount.toDouble()
        }

        var extraBg = ""
        // Extra baggage uses currencyType, not the display currency.
        if (addOnsSelected!!.additionalBg.isNotEmpty()) {
            extraBg =
                "YES" + "_" + addOnsSelected!!.extraBaggageAmt + "_" + preferencesManager!!.currencyType

        } else {
            extraBg = "NO"
        }
        try {
            var airLines = ""
            // Airline and flight number for each outbound segment, comma-joined, for example
            // "AB_101,AB_202".
            for (bean in resultBean!!.outBoundFlightDetails) {
                if (airLines.isNotEmpty()) {
                    airLines = airLines + "," + bean.airV + "_" + bean.fltNum
                } else {
                    airLines = bean.airV!! + "_" + bean.fltNum
                }
            }


            val obj = tracker.firebaseSinglePaxReviewBooking(
                preferencesManager, adultBeanList[0], airLines,
                addOnsSelected!!.getCouponCode(),
                addOnsSelected!!.getCouponAmount(),
                addOnsSelected!!.getCouponCode(),
                whatsapp,
                securebaggage,
                tuneInsuranceStatus,
                cancellationApplied,
                isonlinecheckin,
                diffSec.toInt(),
                resultBean!!.totalPriceInfo.totalAmountwithMarkUp,
                originalFare,
                resultBean!!,
                extraBg,
                addOnsSelected!!.getAddonsSelected(),
                addOnsSelected!!.getAddonsUnchecked(),
                addOnsSelected!!.getTotalAddons(),
                addOnsSelected!!.getCode()+addOnsSelected!!.getMobile()
            )


            // Converted to a Gson object so the shared fields below can be added.
            val firestoreFinalObject = JsonParser().parse(obj.toString()).asJsonObject

            firestoreFinalObject.addProperty(
                FirebaseConstants.LANGUAGE, LocaleHelper.getLanguage(
                    mContext
                ).lowercase(Locale.ROOT)
            )


            firestoreFinalObject.addProperty(
                FirebaseConstants.DOMAIN, preferencesManager.userSelectedDomainName.lowercase(
                    Locale.ROOT
                )
            )
            firestoreFinalObject.addProperty(
                FirebaseConstants.CURRENCY, preferencesManager.currencyType.lowercase(
                    Locale.ROOT
                )
            )
            firestoreFinalObject.addProperty(FirebaseConstants.APP_VERSION, "8.11.5(371)")
            firestoreFinalObject.addProperty(
                FirebaseConstants.OS_VERSION,
                Build.VERSION.RELEASE
            )
            firestoreFinalObject.addProperty(FirebaseConstants.DEVICE_MODEL, Build.MODEL)



            // UUID falls back to the advertising id when no stored UUID exists.
            if (preferencesManager.oneSignalUUID != null && preferencesManager.oneSignalUUID.isNotEmpty()) {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.UUID, preferencesManager.oneSignalUUID
                )
            } else {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.UUID, preferencesManager.googleAdId
                )

            }

            firestoreFinalObject.addProperty(FirebaseConstants.USER_TYPE, if(preferencesManager.userLoginStatus) {
                FirebaseConstants.LOGGEDIN.lowercase(
                    Locale.ROOT
                )
            }else{
                FirebaseConstants.GUEST.lowercase(
                    Locale.ROOT
                )
            })
            firestoreFinalObject.addProperty(FirebaseConstants.CLIENT, "android")
            firestoreFinalObject.addProperty(FirebaseConstants.TIMESTAMP, Date().time)
            // Profile fields only for logged-in users; gender and birth date only when non-empty.
            if(preferencesManager.userLoginStatus) {
                firestoreFinalObject.addProperty(
                    FirebaseConstants.EMAIL_ID,
                    preferencesManager.profileUserMail
                )
                firestoreFinalObject.addProperty(
                    FirebaseConstants.FIRST_NAME,
                    preferencesManager.getProfileUserFirstName().lowercase(
                        Locale.ROOT
                    )
                )
                firestoreFinalObject.addProperty(
                    FirebaseConstants.PHONE_NUMBER,
                    preferencesManager.profilePhoneNumber.replace(
                        "+",
                        ""
                    ).replace("(", "").replace(")", "")
                )
                if(preferencesManager.profileGender.isNotEmpty()){
                    firestoreFinalObject.addProperty(FirebaseConstants.GENDER,preferencesManager.profileGender.lowercase(
                        Locale.ROOT
                    ))
                }
                if(preferencesManager.profileDOB.isNotEmpty()){
                    // Birth date converted from "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy".
                    firestoreFinalObject.addProperty(FirebaseConstants.DOB,com.app.rehlat.common.utils.Constants.formatDate(preferencesManager.profileDOB,"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"))
                }
            }

            firestoreFinalObject.addProperty("source", preferencesManager.newUtmSource)



            val map: MutableMap<String, Any> =
                Gson().fromJson(firestoreFinalObject, object : TypeToken<MutableMap<String, Any>>() {}.getType())


            // Sent under the review travellers screen name, with the search key added by
            // callFirestore.
            callFirestore(firestoreFinalObject, "F_Review_Travellers_Screen")


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Adapter tick: a valid traveller is selected when the type's count allows it; an invalid one
     * opens the edit dialog instead.
     */
    override fun onTravellerChecked(familyMember: AdultBean, paxType: String?, position: Int) {
        if (!isWithIDs) {
            familyMember.documentType = "P"
        }
        // Counts selected items for whichever type was tapped, not only adults.
        var isAdultAlreadySelected = 0
        if (AppUtils.isValidFamilyMember(
                mContext!!,
                familyMember,
                mCountrys,
                addOnsSelected,
                passPortDisplayStatusType
            )
        ) {
            // Mark the clicked traveller as selected if the pax count allows it and update the selected count text
            if (paxType.equals("adult", true)) {
                adultBeanList = adultTravellerAdapter!!.list
                for (i in adultBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                // With 2 adults searched and 2 already selected this block is skipped, so the
                // count text and adapter are not refreshed.
                if (isAdultAlreadySelected < searchObject.adults) {
                    adultBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                        (AppUtils.getSelectedText(
                            adultBeanList.size,
                            searchObject.adults,
                            mContext
                        ))
                    adultTravellerAdapter!!.notifyDataSetChanged()
                }
            } else if (paxType.equals("child", true)) {
                childBeanList = childTravellerAdapter!!.list
                for (i in childBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                if (isAdultAlreadySelected < searchObject.children) {
                    childBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                        (AppUtils.getSelectedText(
                            childBeanList.size,
                            searchObject.children,
                            mContext
                        ))
                    childTravellerAdapter!!.notifyDataSetChanged()
                }
            } else {
                infantBeanList = infantTravellerAdapter!!.list
                for (i in infantBeanList) {
                    if (i.isSelected) {
                        isAdultAlreadySelected++
                    }
                }
                if (isAdultAlreadySelected < searchObject.infant) {
                    infantBeanList[position].isSelected = true
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                        (AppUtils.getSelectedText(
                            infantBeanList.size,
                            searchObject.infant,
                            mContext
                        ))
                    infantTravellerAdapter!!.notifyDataSetChanged()
                }
            }

            //Mark the clicked traveller as selected and store it
            familyMember.isSelected = true
            Thread {
                val db: AdultDao = DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                db.insert(familyMember)
            }.start()
        } else {
            onTravellerEditClicked(familyMember, paxType, position)
        }
    }

    /**
     * Routes a PNR reply. When any gateway has card type "mada", the prefix list is fetched first;
     * otherwise the reply goes to navigateToSeatSelection, after the fare checks when
     * isAfterPaymentGatewayApi is true.
     */
    private fun checkingForMadaPaymentGateway(
        jsonObject: JSONObject?,
        paymentGateWayBeanList: List<PaymentGateWayBean>,
        originalPassingPrice: Double,
        isAfterPaymentGatewayApi : Boolean
    ) {
        // Checks whether any payment gateway offers mada cards
        var checkCard = false
        for (i in paymentGateWayBeanList.indices) {
            // getCardType must be non-null; the first match stops the scan.
            if (paymentGateWayBeanList[i].getCardType()!!.lowercase(Locale.ENGLISH).equals("mada", ignoreCase = true)) {
                checkCard = true
                break
            }
        }

        if (checkCard) {
            callBinSeriesApiForMada(jsonObject!!, paymentGateWayBeanList, originalPassingPrice)
        } else {
            if (isAfterPaymentGatewayApi){
                try {
                    var finalNewFareAmount = jsonObject!!.getDouble("finalAmount")

                    // Both amounts are rounded in English format before they are compared
                    val amount = AppUtils.decimalFormatAmountEnglish(finalNewFareAmount).toDouble()
                    val diff: Double = amount - AppUtils.decimalFormatAmountEnglish(getFinalPrice().toString().toDouble()).toDouble()
                    var isFareJump = false
                    if (!jsonObject.isNull("isFareJump")) {
                        isFareJump = jsonObject.getBoolean("isFareJump")
                    }

                    // Only a positive total continues; otherwise nothing is shown.
                    if (amount > 0) {
                        // A schedule change dialog comes first; yes then shows a fare dialog when
                        // the fare also rose, otherwise it routes directly.
                        if (!jsonObject.isNull("isSegChange") && jsonObject.getBoolean("isSegChange")) {
                            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE

                            var mFareDifferDialog = timeDifferenceInformationDialog()
                            flightGoogleTracking!!.getFareIncreaseValue(
                                googleAnalyticsTracker,
                                "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                            )

                            googleAnalyticsTracker!!.trackEvent(
                                "Flight_Booking Review", "fareincrease_amount",
                                "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                            )
                            // No here finishes the activity rather than going back.
                            mFareDifferDialog.findViewById<View>(R.id.noFareDifference)
                                .setOnClickListener {
                                    val lay =
                                        mFareDifferDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                    AppUtils.closingDailogAnim(mFareDifferDialog, lay, mContext)
                                    flightGoogleTracking!!.getFareDetailsValue(
                                        googleAnalyticsTracker,
                                        mPreferencesManager, originalFare
                                    )

                                    flightGoogleTracking!!.getTimeChangeNo(googleAnalyticsTracker,mPreferencesManager)

                                    googleAnalyticsTracker!!.trackEvent(
                                        "Flight_Booking Review", "fareincrease_no",
                                        "fareincrease_no"
                                    )

                                    mPreferencesManager!!.pnrStatus = false
                                    mActivity!!.finish()
                                }
                            mFareDifferDialog.findViewById<View>(R.id.yesFareDifference)
                                .setOnClickListener {
                                    try {
                                        mFareDifferDialog.dismiss()
                                        try {
                                            onBackPressEnable = true
                                            // Fare rose: record the difference and mark the jump
                                            // before showing the second dialog.
                                            if (isFareJump && diff > 0) {
                                                fareDifference = diff
                                                isFireBaseFareJump = "Yes"
                                                var functionView = fareDifferenceInformationDialog(amount, diff)
                                                flightGoogleTracking!!.getSelectedFlightFareJump(
                                                    googleAnalyticsTracker!!,mPreferencesManager!!,amount,diff,isFareJump
                                                )
                                                flightGoogleTracking!!.getFareIncreaseValue(
                                                    googleAnalyticsTracker,
                                                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                                )

                                                googleAnalyticsTracker!!.trackEvent(
                                                    "Flight_Booking Review", "fareincrease_amount",
                                                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                                )
                                                functionView.findViewById<View>(R.id.noFareDifference)
                                                    .setOnClickListener {
                                                        val lay =
                                                            functionView.findViewById<LinearLayout>(R.id.information_fare_differ)
                                                        AppUtils.closingDailogAnim(
                                                            functionView,
                                                            lay,
                                                            mContext
                                                        )
                                                        flightGoogleTracking!!.getFareDetailsValue(
                                                            googleAnalyticsTracker,
                                                            mPreferencesManager,
                                                            originalPassingPrice
                                                        )
                                                        googleAnalyticsTracker!!.trackEvent(
                                                            "Flight_Booking Review", "fareincrease_no",
                                                            mPreferencesManager!!.oneSignalUUID + "_" + originalPassingPrice + "fareincrease_no"
                                                        )
                                                        googleAnalyticsTracker!!.trackEvent(
                                                            "Flight_Booking Review", "fareincrease_no",
                                                            "fareincrease_no"
                                                        )
                                                        mPreferencesManager!!.pnrStatus = false
                                                        mActivity?.onBackPressed()
                                                    }
                                                functionView.findViewById<View>(R.id.yesFareDifference)
                                                    .setOnClickListener {
                                                        functionView.dismiss()
                                                        if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager!!.flightsSeatsEnabled){
                                                            val intent = Intent(
                                                                Application.context,
                                                                FlightSeatAllocationDashboardActivity::class.java
                                                            )
                                                            val dataFlightBundleData = PassingPaymentDataIPC.get()
                                                                .setLargeData(
                                                                    prepareBundleSeatSelectionScreen(jsonObject, paymentGateWayBeanList, originalPassingPrice))
                                                            mPreferencesManager!!.setPaymentSyncBundleData(dataFlightBundleData)
                                                            intent.putExtra(
                                                                "bundleData",
                                                                dataFlightBundleData
                                                            )
                                                            startActivity(intent)
                                                        }else{
                                                            navigatePaymentLayout(jsonObject, paymentGateWayBeanList,originalPassingPrice)
                                                        }
                                                    }
                                            } else{
                                                if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager!!.flightsSeatsEnabled){
                                                    val intent = Intent(
                                                        Application.context,
                                                        FlightSeatAllocationDashboardActivity::class.java
                                                    )
                                                    val dataFlightBundleData = PassingPaymentDataIPC.get()
                                                        .setLargeData(
                                                            prepareBundleSeatSelectionScreen(jsonObject, paymentGateWayBeanList, originalPassingPrice))
                                                    mPreferencesManager!!.setPaymentSyncBundleData(dataFlightBundleData)
                                                    intent.putExtra(
                                                        "bundleData",
                                                        dataFlightBundleData
                                                    )
                                                    startActivity(intent)
                                                }else{
                                                    navigatePaymentLayout(jsonObject, paymentGateWayBeanList,originalPassingPrice)
                                                }
                                            }

                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                        } else if (isFareJump && diff > 0) {
                            try {
                                onBackPressEnable = true
                                mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
                                if (!jsonObject.isNull("isFareJump")) {
                                    isFareJump = jsonObject.getBoolean("isFareJump")
                                }
                                if (isFareJump && diff > 0) {
                                    fareDifference = diff
                                    isFireBaseFareJump = "Yes"
                                    var mFareDifferDialog = fareDifferenceInformationDialog(amount, diff)
                                    flightGoogleTracking!!.getSelectedFlightFareJump(
                                        googleAnalyticsTracker!!,mPreferencesManager!!, amount, diff, isFareJump)
                                    flightGoogleTracking!!.getFareIncreaseValue(
                                        googleAnalyticsTracker,
                                        "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                    )

                                    googleAnalyticsTracker!!.trackEvent(
                                        "Flight_Booking Review", "fareincrease_amount",
                                        "OriginalPrice: $originalFinalPrice PnrTotalAmount: $amount diff: $diff"
                                    )
                                    mFareDifferDialog.findViewById<View>(R.id.noFareDifference)
                                        .setOnClickListener {
                                            val lay =
                                                mFareDifferDialog.findViewById<LinearLayout>(R.id.information_fare_differ)
                                            AppUtils.closingDailogAnim(
                                                mFareDifferDialog,
                                                lay,
                                                mContext
                                            )
                                            flightGoogleTracking!!.getFareDetailsValue(
                                                googleAnalyticsTracker,
                                                mPreferencesManager, originalPassingPrice
                                            )
                                            googleAnalyticsTracker!!.trackEvent(
                                                "Flight_Booking Review", "fareincrease_no",
                                                "fareincrease_no"
                                            )
                                            mPreferencesManager!!.pnrStatus = false
                                            mActivity?.onBackPressed()
                                        }
                                    mFareDifferDialog.findViewById<View>(R.id.yesFareDifference)
                                        .setOnClickListener {
                                            mFareDifferDialog.dismiss()
                                            navigateToSeatSelection(jsonObject!!,paymentGateWayBeanList,originalPassingPrice)
                                        }
                                }else{
                                    navigateToSeatSelection(jsonObject,paymentGateWayBeanList,originalPassingPrice)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else{
                            navigateToSeatSelection(jsonObject,paymentGateWayBeanList,originalPassingPrice)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }else{
                // This route passes the field originalFare instead of originalPassingPrice.
                navigateToSeatSelection(jsonObject!!,paymentGateWayBeanList,originalFare)
            }
        }
    }

    // Opens seat selection when seat maps exist and seats are enabled, otherwise goes straight to payment
    private fun navigateToSeatSelection(
            jsonObject1: JSONObject,
            paymentGateWayBeanList1: List<PaymentGateWayBean>?,
            originalPassingPrice1: Double
    ) {
        // The arguments are saved to fields so the seat availability callbacks can finish the same
        // navigation.
        originalPassingPrice = originalPassingPrice1
        paymentGateWayBeanList = paymentGateWayBeanList1
        jsonObject = jsonObject1
        // Needs seatJsonObject; with seat maps present and seats enabled the seat screen opens,
        // otherwise payment.
        if (!seatJsonObject!!.isNull("seatMaps") && mPreferencesManager.flightsSeatsEnabled) {
            val setLargeData = PassingPaymentDataIPC.get().setLargeData(
                    prepareBundleSeatSelectionScreen(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
            )
            mPreferencesManager.setPaymentSyncBundleData(setLargeData)
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)!!.visibility = View.GONE
            mPreferencesManager.setFlightsTryAgainStatus(false)
            val intent = Intent(Application.context, FlightSeatAllocationDashboardActivity::class.java)
            intent.putExtra("bundleData", setLargeData)
            startActivity(intent)
        } else {
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList1!!, originalPassingPrice!!)
        }
    }

    /**
     * Logs a PNR failure to Firestore with the first adult, departure date, first outbound airline
     * and passenger total (2 adults, 1 child and 1 infant give 4). It needs a non-empty
     * adultBeanList and resultBean.
     */
    private fun callPnrFailEvent(errorMsg: String) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("api_name", "pnrcreate")
        jsonObject.addProperty("error_msg", errorMsg)
        jsonObject.addProperty("first_name", adultBeanList[0].firstName)
        jsonObject.addProperty("gender", adultBeanList[0].gender)
        jsonObject.addProperty("phone_number", mPreferencesManager.mobileNumber)
        jsonObject.addProperty("dep_date", searchObject.depDate)
        jsonObject.addProperty(
                "flight_selected",
                resultBean!!.outBoundFlightDetails[0].airV
        )
        jsonObject.addProperty(
                "number_of_passengers",
                searchObject.adults + searchObject.children + searchObject.infant
        )
        FireBaseAnalyticsTracker(mActivity!!)
            .callFirestoreSrp(mContext!!, mPreferencesManager, jsonObject, "api_failure")
    }
    /**
     * Adds the search key before sending.
     */
    private fun callFirestore(jsonObject: JsonObject, flightSrpScreen: String) {
        jsonObject.addProperty("searchkey",mPreferencesManager.key)
        CommonFirebaseEventTracker
            .callFirestore(
                mContext!!, jsonObject, R.string.firestore_table_name, flightSrpScreen
            )
    }
     /**
      * WebEngage cart event built from preferences, search counts and the fare quote; it needs
      * totalPrice from initialize.
      */
     private fun configureWebEngageCart1Keys(flightsBeans: QuotaFareFlightSpecificResultBean) {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        val analytics = WebEngage.get().analytics()
        val attributes = HashMap<String, Any>()
        attributes[FlightCart1.PRICE] = totalPrice!!.toDouble()
        attributes[FlightCart1.AIRLINENAME] = mPreferencesManager.airlineNameEn!!
        attributes[FlightCart1.USERCURRENCY] = mPreferencesManager.passingCurrencyType!!
        attributes[FlightCart1.FROM_CITY_CODE] = mPreferencesManager.depAirportCode!!
        attributes[FlightCart1.TO_CITY_CODE] = mPreferencesManager.arrAirportCode!!
        attributes[FlightCart1.FROM_CITY_NAME] = mPreferencesManager.depCityName!!
        attributes[FlightCart1.TO_CITY_NAME] = mPreferencesManager.arrCityName!!
        try {
            // startTm in HHmm form becomes HH:mm, so "0930" gives "<onward date>T09:30:00Z". The Z
            // is quoted, so it is parsed in the formatter's default time zone.
            val date = sdf.parse(
                mPreferencesManager.onwardDateWebEngage + "T" +
                        flightsBeans.outBoundflightDetails[0].startTm!!.substring(0, 2) + ":"
                        + flightsBeans.outBoundflightDetails[0].startTm!!.substring(
                        2,
                        flightsBeans.outBoundflightDetails[0].startTm!!.length
                ) +
                        ":00Z"
            )
            attributes[FlightCart1.START_DATE] = date!!

            // CREATING TRAVEL DATE OBJECT
            if (flightsBeans.flightDetails[flightsBeans.flightDetails.size - 1].availJrnyNum.equals(
                        "2",
                        ignoreCase = true
                )
            ) {
                // A return date is added only when the last segment's journey number is "2".
                val travelDate1 = sdf.parse(
                    mPreferencesManager.returnDateWebEngage + "T" +
                            flightsBeans.inBoundflightDetails[0].startTm!!
                        .substring(0, 2) + ":" + flightsBeans.inBoundflightDetails[0]
                        .startTm!!.substring(
                            2,
                            flightsBeans.inBoundflightDetails[0].startTm!!.length
                        ) + ":00Z"
                )
                attributes[FlightCart1.RETURN_DATE] = travelDate1!!
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        attributes[FlightCart1.TOT_PAX] = searchObject.adults + searchObject.infant + searchObject.children
        attributes[FlightCart1.CLASS] = mPreferencesManager.classType!!.toUpperCase(Locale.ENGLISH)
        attributes[FlightCart1.ADULT] = searchObject.adults
        attributes[FlightCart1.CHILDREN] = searchObject.children
        attributes[FlightCart1.INFANT] = searchObject.infant
        attributes[FlightCart1.TRIPTYPE] = mPreferencesManager.tripType!!
        // Refundable is sent as the strings "True" or "False".
        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) {
            attributes[SoldOutFlight.REFUNDABLE] = "True"
        } else {
            attributes[SoldOutFlight.REFUNDABLE] = "False"
        }
        // The checked baggage flag is true for any non-empty stored bgb amount.
        attributes[FlightCart1.BAGGAGECHECKED] = (mPreferencesManager.bgbAmount != null &&
                !mPreferencesManager.bgbAmount.equals("", ignoreCase = true))
        attributes[FlightCart1.ISCOUPONAPPLIED] = addOnsSelected!!.isCouponApplied
        attributes[FlightCart1.BOOKINGEMAIL] = addOnsSelected!!.mobile.toString()
        if (addOnsSelected!!.isCouponApplied) {
            attributes[FlightCart1.COUPONCODE] = addOnsSelected!!.couponCode
        }
        attributes[FlightCart1.SEARCHDATE] = Date()
        attributes[SelectedFlight.FROM_COUNTRY_CODE] = mPreferencesManager.depAirportCountryCode!!
        attributes[SelectedFlight.FROM_COUNTRY_NAME] = mPreferencesManager.depAirportCountry!!
        attributes[SelectedFlight.TO_COUNTRY_CODE] = mPreferencesManager.arrAirportCountryCode!!
        attributes[SelectedFlight.TO_COUNTRY_NAME] = mPreferencesManager.arrAirportCountry!!
        val resultBean = ((mContext!!.applicationContext) as Application).resultBean
        attributes[SelectedFlight.SEATS_AVAILABLE] =
                if (resultBean!!.outBoundFlightDetails.isNotEmpty()) resultBean.outBoundFlightDetails[0].noOfSeats!! else ""
        attributes[SelectedFlight.AIRLINECODE] =
                if (flightsBeans.outBoundflightDetails.isNotEmpty()) flightsBeans.outBoundflightDetails[0].airV!! else ""
        attributes[SelectedFlight.AIRLINE_TPYE] = ""
        analytics.track(FlightCart1.FLIGHTCART1, attributes)
    }

    /**
     * Second cart event, sent after each PNR request is built; it adds the first passenger's name,
     * nationality, phone and online check-in flag.
     */
    private fun configureWebEngageCart2Keys(flightsBeans: QuotaFareFlightSpecificResultBean, pnrJsonObject: JSONObject) {
        val analytics = WebEngage.get().analytics()
        val dataMap1 = java.util.HashMap<String, Any>()
        dataMap1[PRICE] = totalPrice!!.toDouble()
        dataMap1[AIRLINENAME] = mPreferencesManager.airlineNameEn
        dataMap1[USERCURRENCY] = mPreferencesManager.passingCurrencyType
        dataMap1[FROM_CITY_CODE] = mPreferencesManager.depAirportCode
        dataMap1[TO_CITY_CODE] = mPreferencesManager.arrAirportCode
        dataMap1[FROM_CITY_NAME] = mPreferencesManager.depCityName
        dataMap1[TO_CITY_NAME] = mPreferencesManager.arrCityName

        try {
            val paxDetailArray = pnrJsonObject.getJSONArray("Pax")
            val paxDetailObject = paxDetailArray.getJSONObject(0)
            var firstName = paxDetailObject.getString("FirstName")

            // Strip the title suffix from the first passenger's name
            if (firstName.endsWith("MR")) {
                // Title text is removed from the name, so "ALIMR" gives "ALI" and "ALIMSTR" gives
                // "ALI"; any error only leaves the name out.
                firstName = firstName.replace("MR", "")
            } else if (firstName.endsWith("MS")) {
                firstName = firstName.replace("MS", "")
            } else if (firstName.endsWith("MSTR")) {
                firstName = firstName.replace("MSTR", "")
            } else if (firstName.endsWith("MS")) {
                firstName = firstName.replace("MS", "")
            }
            dataMap1[PAXNAME] = firstName
        } catch (e: Exception) {
            e.message
        }



        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        try {
            // Dates are built as in the first cart event; only parse errors are caught here.
            val outboundObject = flightsBeans.outBoundflightDetails[0]
            val outTimeHr = outboundObject.startTm!!.substring(0, 2)
            val outTimeMn = outboundObject.startTm!!.substring(2, outboundObject.startTm!!.length)
            val newFormatOutTime = "$outTimeHr:$outTimeMn"
            val startDateOutbound = simpleDateFormat.parse("${mPreferencesManager.onwardDateWebEngage}T$newFormatOutTime:00Z")
            dataMap1[START_DATE] = startDateOutbound!!

            val flightArrayList = flightsBeans.flightDetails

            val segmentNumber = flightArrayList[flightArrayList.size - 1].availJrnyNum
            if (segmentNumber.equals("2", ignoreCase = true)) {
                val inboundObject = flightsBeans.inBoundflightDetails[0]
                val inTimeHr = inboundObject.startTm!!.substring(0, 2)
                val inTimeMn = inboundObject.startTm!!.substring(2, inboundObject.startTm!!.length)
                val newFormatInTime = "$inTimeHr:$inTimeMn"
                val startDateInbound = simpleDateFormat.parse("${mPreferencesManager.returnDateWebEngage}T$newFormatInTime:00Z")
                dataMap1[RETURN_DATE] = startDateInbound!!
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        dataMap1[TOT_PAX] = searchObject.adults + searchObject.children + searchObject.infant
        dataMap1[CLASS] = mPreferencesManager.classType.uppercase(Locale.ENGLISH)
        dataMap1[ADULT] = searchObject.adults
        dataMap1[CHILDREN] = searchObject.children
        dataMap1[INFANT] = searchObject.infant
        dataMap1[TRIPTYPE] = mPreferencesManager.tripType

        if ((mContext!!.applicationContext as Application).userNationality != null) {
            dataMap1[Nationality] = (mContext!!.applicationContext as Application).userNationality
        }

        if (mFlightsBeans!!.fareType.equals("refundable", ignoreCase = true)) {
            dataMap1[REFUNDABLE] = "True"
        } else {
            dataMap1[REFUNDABLE] = "False"
        }

        var mobileNo =  mPreferencesManager.mobileNumber

        // The phone is stripped of brackets and plus signs, so "+(12)345" gives "12345".
        dataMap1[BOOKINGPHONENUMBER] =  mobileNo.replace("(", "").replace(")", "").replace("+", "")


        dataMap1[ISONLINECHECKIN] = addOnsSelected!!.isIsonlinecheckin.toString()

        dataMap1[SEARCHDATE] = Date()
        analytics.track(FLIGHTCART2, dataMap1)

    }

 

    /**
     * Adds the creation section, keeps the plain request as prevPnrCreateObject, encrypts it and
     * posts it with back disabled; the reply goes to httpPnrCreationCallBack.
     */
    private fun pnrCreation(pnrJsonObject: JSONObject?) {
        mPreferencesManager.adultTravellerFirstName = adultBeanList!![0].firstName
        mPreferencesManager.ccAvenueTryAgainStatus = false
        val airObject = JSONObject()
        // ISPASSPORT is copied only when the fare quote result has that key.
        if (!mFlightsBeans!!.resultJsonObject!!.isNull(RESPONSE_ISPASSPORT)) {
            airObject.put(CreatePnrKeys.ISPASSPORT, mFlightsBeans!!.resultJsonObject!!.getBoolean(RESPONSE_ISPASSPORT))
        }
        // A new request carries no PNR, id 0 and no status; the previous PNR and id are sent
        // alongside.
        airObject.put(CreatePnrKeys.PNR, JSONObject.NULL)
        airObject.put(CreatePnrKeys.PNRID, 0)
        airObject.put(CreatePnrKeys.PNRSTATUS, JSONObject.NULL)
        airObject.put(CreatePnrKeys.PREVPNRID, prevPnrId)
        airObject.put(CreatePnrKeys.PREVPNR, prevPnr)
        if (isAddonChanged) {
            airObject.put(CreatePnrKeys.ADDONCHANGE, true)
        }

        pnrJsonObject!!.put(CreatePnrKeys.PNRCREATERS, airObject)

        // Saved before encryption, so PnrCreationAsync compares plain JSON next time.
        prevPnrCreateObject = pnrJsonObject

        var strToBeEncrypted: String
        strToBeEncrypted = pnrJsonObject.toString()
        //Encrypt the data with a key built from the device token
        val mDeviceToken = ConfigUtils.getTokenId(mContext)
        secretKey = mDeviceToken.substring(0, 6)
        secretKey = "${secretKey}KEY_SUFFIX_PLACEHOLDER"
        // The whole request is encrypted, and the server receives only a JSON object holding the
        // cipher text under "key".
        strToBeEncrypted = CryptoHelper.encrypt(strToBeEncrypted, secretKey)
        val mEncObject = JSONObject()
        mEncObject.put("key", strToBeEncrypted)


        // Offline: hide the overlay and show the network message; nothing is sent.
        if (AppUtils.isOnline(mContext!!)) {
            onBackPressEnable = false
            AppUtils.displayProgressDailog(
                mActivity,
                mview!!.findViewById(R.id.internationalOneWayProgressLayout)
            )
            mCallBackItem.httpPnrCreationCallBack = httpPnrCreationCallBack
            val url: String = getString(R.string.api_pnrcreate)


            mHttpConnectionManager.postPnrCreationReuest(
                mCallBackItem.httpPnrCreationCallBack,
                mEncObject,
                url,
                CreatePnrKeys.CREATEPNRKEYS,
                ConfigUtils.getEncryptionVersionNumber(mContext)
            )
            // Guests get a WebEngage user keyed by the booking e-mail.
            if (!mPreferencesManager.userLoginStatus) {
                addWebEngUser()
            }
            // WhatsApp opt-in is set on the WebEngage user when that add-on is on.
            if(addOnsSelected?.isWhatsappAdded == true){
                WebEngage.get().user().setOptIn(Channel.WHATSAPP, true);
            }

        } else {
            mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility =
                View.GONE
            val dailogZero = AppUtils.displayDialog(
                mContext!!, mContext!!.getString(R.string.network_msg)
            )
            val okBtn = dailogZero.findViewById<TextView>(R.id.okBtn)
            okBtn.setOnClickListener { dailogZero.dismiss() }
        }
    }

    /**
     * Compares the reply's finalAmount with the local fare including online check-in; reply 320
     * against 300 plus 5 check-in gives diff 15. A schedule change shows the time dialog first,
     * otherwise gateways load at once. A total of zero or less does nothing.
     */
    private fun paymentGateway(pnrJsonObject: JSONObject?) {
        val parseDouble =
            decimalFormatAmountEnglish(pnrJsonObject!!.getDouble("finalAmount")).toDouble()
        val diff =
            parseDouble - decimalFormatAmountEnglish(getFinalPrice() + if (addOnsSelected!!.isIsonlinecheckin) mFlightsBeans!!.onlineCheckinAmt else 0.0).toDouble()
        if (parseDouble > 0.0) {
            if (!pnrJsonObject.isNull("isSegChange") && pnrJsonObject.getBoolean("isSegChange")) {
                mview!!.findViewById<View>(R.id.internationalOneWayProgressLayout).visibility =
                    View.GONE
                val segList = pnrJsonObject.getJSONArray("segList")

                val dialog = timeDifferenceInformationDialog()
                val fareIncreaseAmount =
                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $parseDouble" + " diff: " + diff
                flightGoogleTracking!!.getFareIncreaseValue(
                    googleAnalyticsTracker, fareIncreaseAmount
                )
                googleAnalyticsTracker.trackEvent(
                    "Flight_Booking Review",
                    "fareincrease_amount",
                    "OriginalPrice: $originalFinalPrice PnrTotalAmount: $parseDouble" + " diff: " + diff
                )
                dialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                    val dialogLayout =
                        dialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout
                    AppUtils.closingDailogAnim(dialog, dialogLayout, mContext)
                    flightGoogleTracking!!.getFareValue(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        originalFare
                    )
                    googleAnalyticsTracker.trackEvent(
                        "Flight_Booking Review",
                        "fareincrease_no",
                        "fareincrease_no"
                    )

                    mPreferencesManager.pnrStatus = false
                    // No: track the refusal, clear the PNR status and go back.
                    mActivity!!.onBackPressed()
                }
                dialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                    try {
                        dialog.dismiss()
                        getPaymentGateWaysApi(pnrJsonObject, parseDouble, diff)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                getPaymentGateWaysApi(pnrJsonObject, parseDouble, diff)
            }
        }
    }

    /**
     * Uses the gateway list carried in addOnsSelected when non-empty, else fetches one through
     * getPayments. A fare jump with a positive diff shows the fare dialog; otherwise
     * fareDifferenceNo runs directly.
     */
    private fun getPaymentGateWaysApi(mJsonObject: JSONObject, totalAmount: Double, diff: Double) {
        if (addOnsSelected!!.payemPaymentGateWayBeanList.size > 0) {
            try {
                this.onBackPressEnable = true
                // Saved to the Application object so a revisit with the same request can route
                // without reloading.
                prevPaymentGateWayBean = addOnsSelected!!.payemPaymentGateWayBeanList
                (mActivity!!.applicationContext as Application).prevPaymentGateWayBean = prevPaymentGateWayBean

                var isFareJump = false
                if (!mJsonObject.isNull("isFareJump")) {
                    isFareJump = mJsonObject.getBoolean("isFareJump")
                }

                if (isFareJump && diff > 0) {
                    fareDifference = diff
                    fareJumpFinalAmount = mJsonObject.getDouble("finalAmount")
                    isFireBaseFareJump = "Yes"
                    val fareDifferenceInformationDialog: Dialog = fareDifferenceInformationDialog(totalAmount, diff)
                    flightGoogleTracking!!.getSelectedFlightFareJump(googleAnalyticsTracker, mPreferencesManager, totalAmount, diff, isFareJump)
                    val originalFinalPrice = "OriginalPrice: $originalFinalPrice PnrTotalAmount: $totalAmount diff: $diff"

                    flightGoogleTracking!!.getFareIncreaseAmount(googleAnalyticsTracker, originalFinalPrice)
                    val eventAction_2 = "fareincrease_amount"
                    googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_2, originalFinalPrice)

                    fareDifferenceInformationDialog.findViewById<View>(R.id.noFareDifference).setOnClickListener {
                        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                        // Cancel and Proceed are logged as fare jump events with the difference.
                        firebaseAnalyticsTracker.fireBasePnrFareJumpEventCalling(mPreferencesManager, "Cancel", diff)
                        AppUtils.closingDailogAnim(fareDifferenceInformationDialog, fareDifferenceInformationDialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
                        flightGoogleTracking!!.getFareDetailsValue(googleAnalyticsTracker, mPreferencesManager, originalFare)
                        val eventAction_3 = "fareincrease_no"
                        googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_3, eventAction_3)
                        mPreferencesManager.pnrStatus = false
                        mActivity!!.onBackPressed()
                    }

                    fareDifferenceInformationDialog.findViewById<View>(R.id.yesFareDifference).setOnClickListener {
                        val firebaseAnalyticsTracker = FireBaseAnalyticsTracker(mActivity!!)
                        firebaseAnalyticsTracker.fireBasePnrFareJumpEventCalling(mPreferencesManager, "Proceed", diff)
                        AppUtils.closingDailogAnim(fareDifferenceInformationDialog, fareDifferenceInformationDialog.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
                        fareDifferenceYesClicked(fareDifferenceInformationDialog, addOnsSelected!!.payemPaymentGateWayBeanList, diff, mJsonObject)
                    }
                } else {
                    fareDifferenceNo(addOnsSelected!!.payemPaymentGateWayBeanList, diff, mJsonObject)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            getPayments(mJsonObject, totalAmount, diff)
        }
    }

    /**
     * No fare change to accept: restarts from originalFinalPrice, applies the checkout offer for
     * non-LCC flights, then routes with originalFinalPrice plus diff.
     */
    @Throws(JSONException::class)
    private fun fareDifferenceNo(paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        originalFare = originalFinalPrice.toDouble()
        visaDisCountAmount = 0.0

        // Visa Checkout discount for non-LCC flights, capped by the maximum and by the fare without Karam
        if (!mJsonObject.isNull("islcc")) {
            if (!mJsonObject.getBoolean("islcc")) {
                if (isVisaCheckoutFlight) {
                    // With originalFinalPrice 500, converted base 400, 10 percent and cap 30, the
                    // discount 40 is capped at 30 and originalFare becomes 500 − 400 + (400 − 30)
                    // = 470.
                    originalFare -= baseBareconvertedAmt;
                    visaDisCountAmount = (baseBareconvertedAmt * visaCheckoutDiscountPer) / 100
                    if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                        visaDisCountAmount = visaCheckoutMaxCapping
                    }

                    if (karamNonPromotionalValue > 0) {
                        var maxdiff =
                                ((originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer) / 100
                        if (visaDisCountAmount > maxdiff) {
                            visaDisCountAmount = maxdiff
                        }
                    }
                    originalFare = originalFare + (baseBareconvertedAmt - visaDisCountAmount) - karamNonPromotionalValue
                }

            }
        }

        isContinueClicked = true
        // Without an offer discount, the coupon amount is used as the discount value for the
        // bundles.
        if (visaDisCountAmount == 0.0) {
            if (addOnsSelected!!.couponAmount != null) {
                if (!addOnsSelected!!.couponAmount.toString().equals("", ignoreCase = true)) {
                    visaDisCountAmount = addOnsSelected!!.couponAmount.toString().toDouble()
                }
            }
        }
        // The price passed on is originalFinalPrice plus diff, not the discounted originalFare;
        // 500 with no diff stays 500.
        checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFinalPrice.toDouble() + diff - karamNonPromotionalValue, false)
    }

    /**
     * Fare jump accepted: like fareDifferenceNo but adds diff to originalFare and passes
     * originalFare on; the 470 example with diff 20 gives 490.
     */
    private fun fareDifferenceYesClicked(fareDifference: Dialog, paymentGateWayBeen: List<PaymentGateWayBean>, diff: Double, mJsonObject: JSONObject) {

        AppUtils.closingDailogAnim(fareDifference, fareDifference.findViewById<View>(R.id.information_fare_differ) as LinearLayout, mContext)
        flightGoogleTracking!!.getFareIncreasedValue(googleAnalyticsTracker, mPreferencesManager, originalFare, diff)
        flightGoogleTracking!!.getTimeChange(googleAnalyticsTracker, mPreferencesManager, true)
        val eventAction_3 = "fareincrease_yes"
        googleAnalyticsTracker.trackEvent("Flight_Booking Review", eventAction_3, eventAction_3)
        isContinueClicked = true
        isDataModified = false
        visaDisCountAmount = 0.0
        originalFare = originalFinalPrice.toDouble()
        try {
            if (!mJsonObject.isNull("islcc") && !mJsonObject.getBoolean("islcc") && isVisaCheckoutFlight) {
                originalFare -= baseBareconvertedAmt
                visaDisCountAmount = (baseBareconvertedAmt * visaCheckoutDiscountPer) / 100
                if (visaDisCountAmount >= visaCheckoutMaxCapping) {
                    visaDisCountAmount = visaCheckoutMaxCapping
                }

                if (karamNonPromotionalValue > 0) {
                    var maxdiff =
                            ((originalFinalPrice.toDouble() - karamNonPromotionalValue) * visaCheckoutDiscountPer) / 100
                    if (visaDisCountAmount > maxdiff) {
                        visaDisCountAmount = maxdiff
                    }
                }
                originalFare = originalFare + diff + (baseBareconvertedAmt - visaDisCountAmount) - karamNonPromotionalValue
            } else {
                // Without the offer, diff is added when a fare jump was flagged, which
                // getPaymentGateWaysApi sets just before this runs.
                if (isFireBaseFareJump.equals("YES", ignoreCase = true))
                    originalFare = originalFare + diff - karamNonPromotionalValue else originalFare -= karamNonPromotionalValue
            }

            if (visaDisCountAmount == 0.0) {
                if (addOnsSelected!!.couponAmount != null) {
                    if (!addOnsSelected!!.couponAmount.toString().equals("", ignoreCase = true)) {
                        visaDisCountAmount = (addOnsSelected!!.couponAmount).toString().toDouble()
                    }
                }
            }

            originalFinalPrice.toDouble()
            checkingForMadaPaymentGateway(mJsonObject, paymentGateWayBeen, originalFare, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the fare quote, runs initialize, picks the visa text by language, sets reviewPrice and
     * originalFare to the displayed total and fetches remote config. Without totalPriceInfoVM only
     * an elapsed time is computed.
     */
    fun initViews(flightsBeans: QuotaFareFlightSpecificResultBean) {
        if (flightsBeans.totalPriceInfoVM != null) {
            FireBaseAnalyticsTracker(mActivity!!).trackCurrentScreen("Flight Review Booking")
            mFlightsBeans = flightsBeans
            try {
                initialize(flightsBeans)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            visaText = if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true))
                flightsBeans.visatexT_AR
            else
                flightsBeans.visatext

            val totalPriceInfoVM: QuotaFareFlightSpecificTotalPriceInfoVMBean? = flightsBeans.totalPriceInfoVM

            this.reviewPrice = totalPriceInfoVM!!.disPlayTotalAmountwithMarkUp?.toDouble()!!
            this.originalFare = this.reviewPrice

            val instance = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder().build()
            instance.setConfigSettingsAsync(configSettings)
            // fetch(0) asks for fresh values whatever the age of the cached ones.
            instance.fetch(0).addOnCompleteListener(mActivity!!) { task ->
                if (task.isSuccessful) {
                    // Karam_SRP is read only after a successful fetch, once the fetched values are
                    // active. Otherwise it stays 0.
                    instance.activate().addOnCompleteListener {
                        remoteConfigEarnKarmValue = instance.getLong("Karam_SRP")
                    }
                }
            }

        } else {

            val firebaseobj = FireBaseAnalyticsTracker(mActivity!!)
            val timer_expired = Date().time
            val secondFirebase = (timer_expired - fareQuouteResponseTime!!.time) / 1000

        }
    }

    /**
     * Hides the overlay when the user comes back and refreshes the pay status.
     */
    override fun onResume() {
        super.onResume()
        val layout = mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
        layout.visibility = View.GONE
        samsungPayStatus = AppUtils.checkSamsungPayStatus(mContext!!)
    }

    /**
     * Matches a country by name, ignoring case; the last match wins and 0 means none.
     */
    private fun getCountryId(nationalityCountry: String, mCountrys: ArrayList<Country>): Int {
        var nationalityId = 0
        for (country in mCountrys) {
            if (country.name.equals(nationalityCountry, ignoreCase = true)) {
                nationalityId = country.countryCode
            }
        }
        return nationalityId
    }

    /**
     * Registers the guest by e-mail; when an id returns, the WebEngage user logs in with it and
     * gets booking e-mail and phone.
     */
    private fun addWebEngUser() {
        val obj = JsonObject()
        obj.addProperty("Email", emailAddress1)
        homeScreenViewModel.addWebEngUser(mContext!!, obj, version)
                .observe(this) { userid ->
                    if (userid != null) {
                        val webengageuser = WebEngage.get().user()
                        webengageuser.login(userid.toString())

                        webengageuser.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2, mPreferencesManager.travellerMail)
                        webengageuser.setAttribute(WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, mPreferencesManager!!.mobileNumber.replace("(", "").replace(")", "").replace("+", ""))
                    }
                }

    }


    /**
     * A non-empty seat map array is saved under "seatMaps" and the seat screen opens; an empty one
     * goes to payment. Both need the fields set by navigateToSeatSelection.
     */
    @Throws(JSONException::class)
    override fun seatAvailabilityApiSuccess(jsonArray: JSONArray) {
        mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility =
            View.GONE
        val size = jsonArray.length()
        if (!size.equals(0)) {
            (mContext!!.applicationContext as Application).getSeatDetailsObject().put("seatMaps", jsonArray)

            val passDataIPC = PassingPaymentDataIPC.get()
            val bundleSeatSelectionScreen = passDataIPC.setLargeData(prepareBundleSeatSelectionScreen(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!))
            mPreferencesManager.paymentSyncBundleData = bundleSeatSelectionScreen

            var intent = Intent(
                Application.context,
                FlightSeatAllocationDashboardActivity::class.java
            )
            intent.putExtra("bundleData", bundleSeatSelectionScreen)
            startActivity(intent)
        } else {
            navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)
        }
    }


    /**
     * On failure the payment screen opens directly.
     */
    override fun seatAvailabilityApiFail(error: String) {

        navigatePaymentLayout(jsonObject!!, paymentGateWayBeanList!!, originalPassingPrice!!)


    }

    /**
     * Add dialog result: builds the userName key, adds to totalBeanList, updates the list on the
     * UI thread, saves to the database, and sends an add or update request for logged-in users.
     */
    override fun onAddClicked(adultPax: AdultBean, paxType: String, flag: Boolean) {

        try {
            var salutation = ""
            if (adultPax.gender==2){
                salutation ="Ms"
            }else{
                salutation="Mr"
            }
            adultPax.updatedTime= Calendar.getInstance().getTimeInMillis()
            adultPax.loggedInUser=2
            adultPax.userName ="$salutation" + "_"+adultPax.firstName+"_"+adultPax.lastName+"_"+adultPax.dobDate
            totalBeanList.add(adultPax)
            // runOnUiThread posts the list update from this thread, so the database insert below
            // may finish first.
            Thread {
                mActivity!!.runOnUiThread {
                    adultPax.isSelected = true

                    if (paxType.equals("adult", ignoreCase = true)) {

                        if (adultTravellerAdapter != null)
                            adultBeanList = adultTravellerAdapter!!.list

                        var count = 0
                        for (bean in adultBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        // At the cap the last item is dropped to make room: with 2 adults searched
                        // and [A, B] selected, B goes and the new one comes first, giving [new,
                        // A].
                        if (count == searchObject.adults) {
                            adultBeanList.removeAt(adultBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility =
                                View.GONE
                        }

                        adultBeanList.add(0, adultPax)

                        if (adultBeanList.size == searchObject.adults) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_adult).visibility =
                                View.GONE
                        }

                        // Unselected travellers leave the section here.
                        adultBeanList = adultBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                            AppUtils.getSelectedText(
                                adultBeanList.size,
                                searchObject.adults,
                                mContext
                            )

                        mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).layoutManager =
                            LinearLayoutManager(mContext)
                        adultTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                adultBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        mview!!.findViewById<RecyclerView>(R.id.rv_adults_pax).adapter =
                            adultTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility =
                            View.GONE


                    } else if (paxType.equals("child", ignoreCase = true)) {
                        // Same for children; the removal needs a non-empty list.
                        if (childTravellerAdapter != null)
                            childBeanList = childTravellerAdapter!!.list

                        var count = 0
                        for (bean in childBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        if (childBeanList.size > 0 && count == searchObject.children) {
                            childBeanList.removeAt(childBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility =
                                View.GONE
                        }

                        childBeanList.add(0, adultPax)
                        if (childBeanList.size == searchObject.children) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_child).visibility =
                                View.GONE
                        }

                        childBeanList = childBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                            AppUtils.getSelectedText(
                                childBeanList.size,
                                searchObject.children,
                                mContext
                            )

                        val rv_child_pax = mview!!.findViewById<RecyclerView>(R.id.rv_child_pax)
                        rv_child_pax.layoutManager = LinearLayoutManager(mContext)
                        childTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                childBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        rv_child_pax.adapter = childTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility =
                            View.GONE

                    } else {
                        // Same for infants; the removal needs a non-empty list.
                        if (infantTravellerAdapter != null)
                            infantBeanList = infantTravellerAdapter!!.list

                        var count = 0
                        for (bean in infantBeanList) {
                            if (bean.isSelected)
                                count++
                        }

                        if (infantBeanList.size > 0 && count == searchObject.getInfant()) {
                            infantBeanList.removeAt(infantBeanList.size - 1)
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility =
                                View.GONE
                        }

                        infantBeanList.add(0, adultPax)
                        if (infantBeanList.size == searchObject.getInfant()) {
                            mview!!.findViewById<AppCompatTextView>(R.id.tv_add_infant).visibility =
                                View.GONE
                        }

                        infantBeanList = infantBeanList.filter { it.isSelected }.toMutableList() as ArrayList<AdultBean>

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                            AppUtils.getSelectedText(
                                infantBeanList.size,
                                searchObject.getInfant(),
                                mContext
                            )

                        mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).layoutManager =
                            LinearLayoutManager(mContext)
                        infantTravellerAdapter =
                            TravellerAdapter(
                                mContext!!,
                                infantBeanList,
                                this@MultiPaxPnrFragment,
                                true
                            )
                        mview!!.findViewById<RecyclerView>(R.id.rv_infant_pax).adapter =
                            infantTravellerAdapter
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility =
                            View.GONE
                    }
                }

                //SAVE in Room
                val adultDao =
                    DatabaseClient.getInstance(mContext!!).appDatabase.adultDao()
                adultDao.insert(adultPax)
            }.start()

            // True sends addTravellerApiRequest with Id 0 for a logged-in user; false sends an
            // update with the traveller's sno.
            isAddingNewTraveller = flag


            val infoJsonObject = JsonObject()
            infoJsonObject.addProperty("FirstName", adultPax.firstName)
            infoJsonObject.addProperty("LastName", adultPax.lastName)
            infoJsonObject.addProperty("MiddleName", " ")
            infoJsonObject.addProperty("DateOfBirth", Constants.getParseFormattoString(adultPax.dobDate.toString(), "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
            ))
            infoJsonObject.add("Email", JsonNull.INSTANCE)

            if (adultPax.gender == 1)
                infoJsonObject.addProperty("Gender", "M")
            else if (adultPax.gender == 2)
                infoJsonObject.addProperty("Gender", "F")

            infoJsonObject.addProperty("PaxType", "adult")
            infoJsonObject.add("CountryCode", JsonNull.INSTANCE)
            infoJsonObject.add("PhoneNumber", JsonNull.INSTANCE)
            infoJsonObject.addProperty("Nationality", adultPax.nationality)

            infoJsonObject.addProperty("NationalityName", adultPax.nationality!!.trim())
            infoJsonObject.add("NationalityName_Arb", JsonNull.INSTANCE)
            infoJsonObject.addProperty("ProfileId", mPreferencesManager.profileProfileId)


            val passportObject = JsonObject()
            passportObject.addProperty("Number", adultPax.passport)

            passportObject.addProperty("PlaceOfIssue", adultPax.passportIssuingCountry)

            passportObject.addProperty("ExpiryDate", Constants.getParseFormattoString(adultPax.passportExpiryDate.toString(), "dd/MM/yyyy",
                Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
            ))
            passportObject.addProperty("DateOfIssue", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.add("PassPortDetails", passportObject)
            infoJsonObject.add("CreatedBy", JsonNull.INSTANCE)
            infoJsonObject.add("UpdatedBy", JsonNull.INSTANCE)
            infoJsonObject.addProperty("CreatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.addProperty("UpdatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
            infoJsonObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
            infoJsonObject.add("ApiStatus", JsonNull.INSTANCE)
            infoJsonObject.add("ApiMessage", JsonNull.INSTANCE)

            if (mPreferencesManager.userLoginStatus) {
                if (isAddingNewTraveller) {
                    if (AppUtils.isOnline(mContext)) {
                        try {
                            infoJsonObject.addProperty("IsNew", true)
                            infoJsonObject.addProperty("Id", 0)
                            if (travellerPresenter != null)
                                travellerPresenter!!.addTravellerApiRequest(
                                    mContext!!,
                                    infoJsonObject,
                                    version!!
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        AppUtils.displayDialog(mContext,getString(R.string.network_msg))
                    }
                } else {
                    if (AppUtils.isOnline(mContext)) {
                        showProgress()
                        infoJsonObject.addProperty("IsNew", false)
                        infoJsonObject.addProperty("Id", adultPax.sno)
                        passportObject.addProperty("FamilyId", adultPax.sno)
                        if (travellerPresenter != null)
                            travellerPresenter!!.updateTravellerApiRequest(
                                mContext!!,
                                infoJsonObject,
                                version!!
                            )
                    } else {
                        AppUtils.displayDialog(mContext,getString(R.string.network_msg))
                    }
                }
            } else {
                // Guests: the key is rebuilt; the row was saved on the thread above.
                adultPax.userName = "$salutation" + "_"+adultPax.firstName+"_"+adultPax.lastName+"_"+adultPax.dobDate

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Unticks the traveller, saves the flag and refreshes the tapped section; position indexes the
     * adapter's list.
     */
    override fun onTravellerUnChecked(familyMember: AdultBean, paxType: String?, position: Int) {
        familyMember.isSelected = false
        Thread {
            DatabaseClient.getInstance(mContext!!).appDatabase
                .adultDao()!!.insert(familyMember)
        }
            .start()

        if (paxType.equals("adult", true)) {
            adultBeanList = adultTravellerAdapter!!.list
            adultBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_selected).text =
                AppUtils.getSelectedText(adultBeanList.size, searchObject.adults, mContext)
            adultTravellerAdapter!!.notifyDataSetChanged()
        } else if (paxType.equals("child", true)) {
            childBeanList = childTravellerAdapter!!.list
            childBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_child_selected).text =
                AppUtils.getSelectedText(childBeanList.size, searchObject.children, mContext)
            childTravellerAdapter!!.notifyDataSetChanged()
        } else {
            infantBeanList = infantTravellerAdapter!!.list
            infantBeanList[position].isSelected = false
            mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_selected).text =
                AppUtils.getSelectedText(infantBeanList.size, searchObject.infant, mContext)
            infantTravellerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Opens the dialog in edit mode with this traveller's document type and remembers its userName
     * for onEditClicked. Unlike the add buttons it does not wait for mCountrys.
     */
    override fun onTravellerEditClicked(adultBean: AdultBean?, paxType: String?, pos: Int) {

        if (mContext != null && mActivity != null)
            AddTravellerDialog(
                mContext!!,
                mActivity!!,
                mCountrys,
                isPassportStatus,
                passportStatusAfterPnrCreation,
                passPortDisplayStatusType,
                this@MultiPaxPnrFragment,
                isWithIDs,
                adultBean!!.documentType,
                paxType!!,
                pos,
                adultBean!!,
                false,
                false,
                totalBeanList
            )
        editPaxUserName = adultBean?.userName ?: ""

    }


    /**
     * Loads stored travellers off the main thread, assigns paxType from each birth date and passes
     * them to setFamilyMembers.
     */
    inner class GetTravellers(context: Context) :
        AsyncTask<Unit, Unit, ArrayList<AdultBean>>() {
        val mContext: Context = context

        override fun doInBackground(vararg params: Unit?): ArrayList<AdultBean>? {

            // Queries with 2, the value the add and edit handlers store in loggedInUser.
            return (DatabaseClient.getInstance(mContext).appDatabase
                .adultDao()!!.getTravellers(2) as ArrayList<AdultBean>?)!!

        }

        override fun onPostExecute(result: ArrayList<AdultBean>?) {
            super.onPostExecute(result)
            if (result != null && result.size != 0) {

                // Reference date: depDate for onward trips, else retDate; with no depDate, today
                // as year plus two-digit month and day.
                val currentDate: String =
                    if (mPreferencesManager.depDate != null && mPreferencesManager.depDate?.length!! > 0)
                        if (searchObject.tripType.equals(mContext.getString(R.string.onward), true)) mPreferencesManager.depDate
                        else mPreferencesManager.retDate
                    else {
                        val c = java.util.Calendar.getInstance()
                        val year: Int = c.get(java.util.Calendar.YEAR)
                        val month: String = String.format("%02d", c.get(java.util.Calendar.MONTH) + 1)
                        val day: String = String.format("%02d", c.get(java.util.Calendar.DAY_OF_MONTH))
                        "" + year + month + day
                    }

                // paxType is recomputed here, so the same person may move between sections
                // depending on the reference date.
                for (user in result) {
                    user.paxType = AppUtils.getPaxType(
                        Constants.getParseFormattoDate(user.dobDate, Constants.DOBDATE),
                        Constants.getParseFormattoString(currentDate, "yyyyMMdd", Constants.DOBFORMAT)
                    )
                }
                totalBeanList = result!!
                setFamilyMembers(result)
                mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
            } else {
                mview!!.findViewById<AppCompatTextView>(R.id.tv_adult_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_child_viewall).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_infant_viewall).visibility = View.GONE
            }
        }
    }

    /**
     * Reloads travellers and passes only the selected ones to setSelectedFamilyMembers.
     */
    inner class GetSelectedTravellers(context: Context) :
        AsyncTask<Unit, Unit, ArrayList<AdultBean>>() {
        val mContext: Context = context

        override fun doInBackground(vararg params: Unit?): ArrayList<AdultBean>? {

            return (DatabaseClient.getInstance(mContext).appDatabase
                .adultDao()!!.getTravellers(2) as ArrayList<AdultBean>?)!!

        }

        override fun onPostExecute(result: ArrayList<AdultBean>?) {
            super.onPostExecute(result)
            if (result != null && result.size != 0) {
                totalBeanList = result!!
                var list = ArrayList<AdultBean>()
                for (bean in result) {
                    if (bean.isSelected) {
                        list.add(bean)
                    }
                }
                setSelectedFamilyMembers(list)

            }
        }
    }

    /**
     * These presenter callbacks have empty bodies, so presenter results change nothing on this
     * screen, and showProgress has no effect.
     */
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun checkCouponSuccess(jsonObject: JSONObject) {}

    override fun checkCouponFail(error: String) {}

    override fun pnrCreationSuccess(jsonObject: JSONObject) {}

    override fun pnrCreationFail(error: String) {}


    override fun pamentGatewaysSuccess(
        jsonObject: JSONArray,
        pnrJsonObject: JSONObject,
        totalAmount: Double,
        diff: Double
    ) {}

    override fun pamentGatewaysFail(error: String) {}
    override fun addTravellerSuccess(response: Response<JsonObject>) {}
    override fun addTravellerFailure(errorMsg: String) {}
    override fun updateTravellerSuccess(response: Response<JsonObject>) {}
    override fun updateTravellerFailure(errorMsg: String) {}
    /**
     * Reads countries.dat line by line into Country objects, leaving three named countries out of
     * the list; grouped copies go to mCountriesMap.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(val mContext: Context) :
        AsyncTask<Void, Void, ArrayList<Country>>() {

        override fun doInBackground(vararg params: Void?): ArrayList<Country> {
            var reader: BufferedReader? = null

            // Initial capacity only; the file decides the real size.
            var mMValues = ArrayList<Country>(233)
            try {

                reader = BufferedReader(
                    InputStreamReader(
                        mContext.applicationContext.assets.open("countries.dat"), "UTF-8"
                    )
                )

                // do reading, usually loop until end of file reading
                var mLine = reader.readLine()
                var index = 0
                while (mLine != null) {
                    val mCountry = Country(mContext, mLine, index)
                    if (!mCountry.name.toLowerCase().equals("hong kong", true)
                        && !mCountry.name.toLowerCase().equals("macau", true)&& !mCountry.name.toLowerCase().equals("Israel", true)
                    ) {
                        mMValues.add(mCountry)
                    }
                    // The excluded names never create a map key, but they still join an existing
                    // code group.
                    var countryListValue = mCountriesMap.get(mCountry.countryCode)
                    if (countryListValue == null) {
                        countryListValue = ArrayList<Country>()
                        if (!mCountry.name.toLowerCase().equals("hong kong", true)
                            && !mCountry.name.toLowerCase().equals("macau", true)&& !mCountry.name.toLowerCase().equals("Israel", true)
                        )
                            mCountriesMap.put(mCountry.countryCode, countryListValue)
                    }
                    countryListValue.add(mCountry)
                    mLine = reader.readLine()
                    index++
                }
            } catch (e: Exception) {
            } finally {
                // Read errors are ignored, so the list holds whatever was read before the failure.
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }

            return mMValues
        }

        override fun onPostExecute(data: ArrayList<Country>?) {
            data?.let {
                // A copy of the list is kept in mCountrys.
                mCountrys = data.clone() as ArrayList<Country>
            }

            // Without a saved country, a fixed default is created and saved.
            if (mPreferencesManager.country == null) {
                originalCountry =
                    Country(mContext, "Kuwait,الكويت,kw,965,KWD", 600)
                mPreferencesManager.country = originalCountry
            }
            originalCountry = mPreferencesManager!!.country
            originalCountry!!.countryCodeStr
        }
    }

    /**
     * Builds the PNR creation request in the background; on the main thread it decides whether
     * a new PNR has to be created or the previous one can be reused.
     */
    @SuppressLint("StaticFieldLeak")
    inner class PnrCreationAsync(
        private var mFFlightsBeans: QuotaFareFlightSpecificResultBean?,
        private val mValidPhone: String?,
        private val mphoneNumberWithCode: String?,
        private val mEmail: String?
    ) :
        AsyncTask<Void, Void, JSONObject>() {

        /**
         * Language captured when the task is created.
         */
        private val language: String = LocaleHelper.getLanguage(mContext)

        /**
         * Offline only shows the message; execute still runs the task, and pnrCreation checks
         * again before sending.
         */
        init {
            if (AppUtils.isOnline(mContext!!)) {
                val mProgressLayout =
                    mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout)
                mProgressLayout!!.visibility = View.VISIBLE
            } else
                AppUtils.displayDialog(mContext, mContext!!.getString(R.string.network_msg))

        }

        override fun doInBackground(vararg params: Void?): JSONObject? {
            try {
                // Fare rules section with both fees in the user's currency.
                fareRulesJsonObject = JSONObject()
                with(fareRulesJsonObject!!) {
                    put("CancellationAmount", addOnsSelected!!.cancellationFee)
                    put("CancellationCurrency", mPreferencesManager.currencyType)

                    put("ItenaryChangeAmount", addOnsSelected!!.itenaryFee)
                    put("ItenaryChangeCurrency", mPreferencesManager.currencyType)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The builder gets the current lists, so validTravellers must already have narrowed
            // them to selected travellers.
            return Utils.preparePnrCreationMultipax(
                mContext, mFFlightsBeans, mValidPhone,
                mFlightsBeans!!.supplierId, prevPnrId, prevPnr,
                adultBeanList, childBeanList, infantBeanList,
                mPreferencesManager, mCountrys, flightCouponCodeJsonObject, passportDisplayStatus,
                mphoneNumberWithCode,
                mEmail, passportStatusAfterPnrCreation, stringStringHashMap,
                stringInboundStringHashMap, mPreferencesManager.oneSignalUUID,
                fareRulesJsonObject, language, addOnsSelected, docType
            )
        }

        override fun onPostExecute(pnrCreateJsonObject: JSONObject?) {
            super.onPostExecute(pnrCreateJsonObject)
            if (pnrCreateJsonObject != null)
                try {
                    // Kept for the seat bundle.
                    pnrJson = pnrCreateJsonObject
                    if (mPreferencesManager.userLoginStatus)
                        pnrCreateJsonObject.put(
                            FlightsApiConstants.CreatePnrKeys.ACCOUNTEMAIL,
                            mPreferencesManager.profileUserMail
                        )
                    // Without cancellation cover the amount is reset to 0.0 before it is sent.
                    if (addOnsSelected!!.isCancellationApplied) {
                        pnrCreateJsonObject.put("cfarAmount", addOnsSelected!!.cancellationAmt)
                        pnrCreateJsonObject.put("iscfar", addOnsSelected!!.isCancellationApplied)
                    } else {
                        addOnsSelected!!.cancellationAmt = 0.0
                        addOnsSelected!!.cancellationAmt
                        pnrCreateJsonObject.put("cfarAmount", addOnsSelected!!.cancellationAmt)
                        pnrCreateJsonObject.put("iscfar", false)
                    }
                    // originalFinalPrice takes the current originalFare, the base of the fare
                    // difference methods.
                    originalFinalPrice = originalFare.toString()
                    pnrCreateJsonObject.put("aaid", (mContext!!.applicationContext as Application).aaId)
                    pnrCreateJsonObject.put(
                        "android_id",
                        (mContext!!.applicationContext as Application).udid
                    )
                    // PDG fields are either set or put as null.
                    if (mPreferencesManager.isPdgAdded) {
                        pnrCreateJsonObject.put("IsPDG", true)
                        pnrCreateJsonObject.put("PDGTrack", 1)
                        pnrCreateJsonObject.put("PDGAmount", mFlightsBeans!!.pdgAmount)
                    } else {
                        pnrCreateJsonObject.put("IsPDG", false)
                        pnrCreateJsonObject.put("PDGTrack", null)
                        pnrCreateJsonObject.put("PDGAmount", null)
                    }
                    // Tune insurance comes from the Application's seat details; tpAmount is its
                    // markupAmount, or "0" when not selected.
                    if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                        pnrCreateJsonObject.put(
                            "tuneInsurance",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            )
                        )
                        pnrCreateJsonObject.put(
                            "tpAmount",
                            (mContext!!.applicationContext as Application).seatDetailsObject.getJSONObject(
                                "tuneInsurance"
                            ).get("markupAmount")
                        )
                    } else {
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
                            pnrCreateJsonObject.put("tuneInsurance", null)
                        }
                        pnrCreateJsonObject.put("tpAmount", "0")
                    }
                    // Gson copy for the seat availability request.
                    seatAvailabilityJsonReq = JsonParser().parse(pnrCreateJsonObject.toString()).asJsonObject
                    // Add-on flags whose toString is the signature compared with addOnString.
                    val ac = AddonsClass(
                        mPreferencesManager.isftAdded,
                        mPreferencesManager.isKpAdded,
                        mPreferencesManager.isPdgAdded,
                        mPreferencesManager.getIS_noshow_ADDED(),
                        (mContext!!.applicationContext as Application).tuneInsuranceSelected,
                        addOnsSelected!!.isCancellationApplied,
                        addOnsSelected!!.isIsonlinecheckin,
                        addOnsSelected!!.isWhatsappAdded,
                        addOnsSelected!!.isExtraBaggage
                    )

                    // Reuse rule: same PAX array (ignoring case), same add-ons, same coupon status
                    // and, if on, the same coupon reuse the previous reply. A changed add-on or
                    // coupon sets isAddonChanged; changed travellers drop the previous PNR; no
                    // previous request sends a new one.
                    if (prevPnrCreateObject != null) {
                        if (prevPnrCreateObject!!.getJSONArray(
                                FlightsApiConstants.CreatePnrKeys.PAX
                            ).toString().equals(
                                pnrCreateJsonObject.getJSONArray(
                                    FlightsApiConstants.CreatePnrKeys.PAX
                                ).toString(), ignoreCase = true
                            )
                        ) {
                            if (addOnString != null && addOnString.length > 0) {
                                if (addOnString == ac.toString()) {
                                    if (prevPnrCreateObject!!.getBoolean(FlightsApiConstants.CreatePnrKeys.COUPONSTATUS) == pnrCreateJsonObject.getBoolean(
                                            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                        )
                                    ) {
                                        if (pnrCreateJsonObject.getBoolean(
                                                com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.COUPONSTATUS
                                            )
                                        ) {
                                            if (pnrCreateJsonObject.getJSONObject(
                                                    com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString() == prevPnrCreateObject!!.getJSONObject(
                                                    com.app.rehlat.flights.utils.FlightsApiConstants.CreatePnrKeys.FLIGHTCOUPONS
                                                ).toString()
                                            ) {
                                                addOnString = ac.toString()

                                                // Reuse: with no earlier reply a request is still
                                                // sent; otherwise without gateways paymentGateway
                                                // runs, else routing goes straight on.
                                                if (prevJsonObject == null) {
                                                    pnrCreation(pnrCreateJsonObject)
                                                } else {
                                                    if (prevPaymentGateWayBean == null) {
                                                        paymentGateway(prevJsonObject!!)
                                                    } else {
                                                        navigateToSeatSelection(
                                                            prevJsonObject!!,
                                                            prevPaymentGateWayBean!!, originalFare
                                                        )
                                                    }
                                                }
                                            } else {
                                                addOnString = ac.toString()
                                                isAddonChanged = true
                                                pnrCreation(pnrCreateJsonObject)
                                            }
                                        } else {
                                            addOnString = ac.toString()
                                            if (prevJsonObject == null) {
                                                pnrCreation(pnrCreateJsonObject)
                                            } else {
                                                if (prevPaymentGateWayBean == null) {
                                                    paymentGateway(prevJsonObject!!)
                                                } else {
                                                    navigateToSeatSelection(
                                                        prevJsonObject!!,
                                                        prevPaymentGateWayBean!!, originalFare
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        addOnString = ac.toString()
                                        isAddonChanged = true
                                        pnrCreation(pnrCreateJsonObject)
                                    }
                                } else {
                                    addOnString = ac.toString()
                                    isAddonChanged = true
                                    pnrCreation(pnrCreateJsonObject)
                                }
                            }
                        } else {
                            // Different travellers: the previous PNR is dropped so a fresh one is
                            // created.
                            addOnString = ac.toString()
                            prevPnr = null
                            prevPnrId = "0"
                            pnrCreation(pnrCreateJsonObject)
                        }
                    } else {
                        addOnString = ac.toString()
                        pnrCreation(pnrCreateJsonObject)
                    }
                    // The cart event and profile update are sent whichever branch ran.
                    configureWebEngageCart2Keys(mFlightsBeans!!, pnrCreateJsonObject)
                    try {
                        // Profile update with last activity time, booking e-mail, cities and
                        // phone.
                        val object1 = JSONObject()
                        object1.put("UUID", mPreferencesManager.oneSignalUUID)
                        object1.put(
                            "LastActivityDate",
                            Constants.getHotelSearchModelDateToString(
                                "yyyy-MM-dd'T'HH:mm:ss",
                                Date()
                            )
                        )
                        object1.put("LatestBookingEmail", emailAddress1)
                        object1.put("LatestFromCity", mPreferencesManager.depAirportCity)
                        object1.put("LatestToCity", mPreferencesManager.arrAirportCity)
                        object1.put("PhoneNumber", addOnsSelected!!.mobile)
                        val appUtils = AppUtils()
                        appUtils.callUtmsaveprofilemobileappApi(
                            Application.context,
                            object1,
                            mCallBackItem, mHttpConnectionManager
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }


    }

    // Parses the payment gateway list in the background.
    @SuppressLint("StaticFieldLeak")
    inner class ParsePaymentGatewayResults(
        val mJsonObject: JSONObject,
        private val totalAmount: Double,
        private var diff: Double,
        private val mProductType: String,
        private val mBankOfferType: String
    ) : AsyncTask<JSONArray, Void, List<PaymentGateWayBean>>() {
        /**
         * Parses the gateway array off the main thread for the given product and offer type.
         */
        public override fun doInBackground(vararg params: JSONArray): List<PaymentGateWayBean> {
            return AppUtils.parsePaymentGateWayBeanList(
                mContext, params[0], mProductType, mBankOfferType
            )
        }

        public override fun onPostExecute(paymentGateWayBeen: List<PaymentGateWayBean>) {
            super.onPostExecute(paymentGateWayBeen)
        }
    }
}
