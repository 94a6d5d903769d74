package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.presenters.travellers.TravellerPresenter
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.presenters.contactinfo.ContactInfoPresenter
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights2.adapters.TravellerAdapter
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.flights2.callback.TravellerInterface
import com.app.rehlat.flights2.dto.AddOnsSelected
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

/**
 * One instance serves as the ContactInfoView, TravellerView, TravellerInterface and
 * AddTravellerCallback at once.
 */
class MultiPaxPnrFragment : Fragment(), ContactInfoView, TravellerInterface,
    AddTravellerCallback, TravellerView {
    /**
     * Every lateinit property in this class must be assigned before first use. Reading one earlier
     * throws UninitializedPropertyAccessException rather than yielding null.
     */
    lateinit var mCallBackItem: CallBackItem
    private var mview: View? = null
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker
    private var flightGoogleTracking: FlightGoogleTracking? = null


    private var stringStringHashMap = HashMap<String, String>()
    private var stringInboundStringHashMap = HashMap<String, String>()
    private var outBoundSelectedFlightPosition: Int = 0
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var resultBean: com.app.rehlat.flights2.dto.Result? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null

    private var isBankOfferAvail: Boolean = false
    private var travellerPresenter: TravellerPresenter? = null
    private var adultTravellerAdapter: TravellerAdapter? = null
    private var progress_offer: LinearLayout? = null
    private var secretKey = ""
    private var docType: String = "P"
    private var bicStr: String? = ""
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponCode: String = ""
    private var totalPrice: String? = null
    private var bookingPrice: String = ""
    private var bankOfferCouponAmount: Double = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var flightCouponCodeJsonObject: JSONObject? = null
    private var madaBinSeriesList: List<String>? = null
    private var contactInfoPresenter: ContactInfoPresenter? = null


    /**
     * SparseArray keys are plain ints, so lookups avoid boxing the key. A missing key returns null
     * rather than an empty list.
     */
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray<ArrayList<Country>>()



    private var cancellationFee: Double = 0.0
    private var fareDifference: Double =0.0
    private var itinaryChangeFee: Double = 0.0
    private var reviewPrice: Double =0.0
    private var jsonObject: JSONObject? = null
    private var fareJumpFinalAmount: Double = 0.0
    private var emailAddress1: String? = null


    private var originalCountry: Country? = null
    private var addOnsSelected: AddOnsSelected? = null
    private var isAddonChanged: Boolean = false


    lateinit var singleSrpViewModel: SingleSrpViewModel




    /**
     * originalFare is a Double, while originalFinalPrice is kept as a String that starts at "0.0".
     */
    private var originalFare: Double = 0.0
    private var originalFinalPrice: String = "0.0"
    private var originalPassingPrice: Double? = null
    private var baseFare: Double =0.0
    private var baseBareconvertedAmt: Double = 0.0
    private var prevPnr: String? = null
    private var prevPnrCreateObject: JSONObject? = null
    private var comingFromSplitView: Boolean = false
    private var isDataModified = false

    private var onBackPressEnable = true
    private var isContinueClicked = false
    private var pnrJson = JSONObject()
    private var isFireBaseFareJump = "No"
    private var isWithIDs: Boolean = false
    /**
     * This starts as the fragment's construction time, so it is never null even before a PNR
     * exists.
     */
    private var pnrCreatedTime = Date()
    private var mCountrys: ArrayList<Country>? = null
    private var additionalBg = ""
    private var activityactiveornot = false
    private var userName: String? = null
    private var passportDisplayStatus : Boolean = false
    private var passPortDisplayStatusType = ""
    private var passportStatusAfterPnrCreation : Boolean = false
    lateinit var homeScreenViewModel: HomeScreenViewModel
    private var isPassportStatus : Boolean = false
    private var remoteConfigEarnKarmValue: Long = 0
    private var visaText: String? = null
    /**
     * All four lists hold AdultBean, children and infants included. The passenger type is told
     * apart by which list a bean is in, not by its class.
     */
    private var adultBeanList = ArrayList<AdultBean>()
    private var childBeanList = ArrayList<AdultBean>()
    private var infantBeanList = ArrayList<AdultBean>()
    private var totalBeanList = ArrayList<AdultBean>()


    /**
     * The child and infant adapters stay null until they are created, so callers must allow for
     * null.
     */
    private var childTravellerAdapter: TravellerAdapter? = null
    private var infantTravellerAdapter: TravellerAdapter? = null
    private var visacheckoutMessage: String? = null
    private var visaCheckoutMaxCapping: Double = 0.0
    private var visaCheckoutDiscountPer: Int = 0
    private var visaDisCountAmount: Double = 0.0
    private var isVisaCheckoutFlight: Boolean = false
    private var isAddingNewTraveller: Boolean = false

    private var prevJsonObject: JSONObject? = null
    private var prevPaymentGateWayBean: List<PaymentGateWayBean>? = null
    private var paymentGateWayBeanList: List<PaymentGateWayBean>? = null

    private var samsungPayStatus: String? = null
    private var samsungPayErrorCode: Int = 0
    lateinit var mPreferencesManager: PreferencesManager
    private var pgResponseTime: Date? = null
    private var fareQuouteResponseTime: Date? = null

    private var diffSec: Long = 0
    private var prevPnrId: String = "0"
    private var supplierId: String? = null
    /**
     * Saved family members are kept in one list per passenger type, matching the adult, child and
     * infant traveller lists.
     */
    private var adultFamilyMember = ArrayList<AdultBean>()
    private var childFamilyMember = ArrayList<AdultBean>()
    private var infantFamilyMember = ArrayList<AdultBean>()
    private var loggedin = 2
    private var fareRulesJsonObject: JSONObject? = null
    private var addOnString = ""
    lateinit var mHttpConnectionManager : HttpConnectionManager
    lateinit var version: String
    private var totCurrency: String? = null
    private var editPaxUserName = ""
    private var searchObject = SearchObject()
    private var seatAvailabilityJsonReq: JsonObject? = null
    private var seatJsonObject: JSONObject? = null
    private var karamNonPromotionalValue: Double = 0.0

    // Hides the progress layout and shows the API error message when the passport update fails
    private val httpUpdatePassportCallBack = object : CallBackUtils.HttpUpdatePassportCallBack() {

        override fun setErrorJson(jsonObject: JSONObject) {
            // mview must hold the inflated view when this error arrives, because the !! throws a
            // NullPointerException if it is still null.
            mview!!.findViewById<LinearLayout>(R.id.internationalOneWayProgressLayout).visibility = View.GONE
            // The dialog is built on Application.context rather than on the fragment's activity.
            // Only the API error message is shown, so the address-instructions text in the dialog
            // layout is hidden.
            AppUtils.displayDialog(Application.context,
                APIUtils.getErrorMessage(jsonObject)).findViewById<View>(R.id.updateAddressInstructionsText)
                    .visibility = View.GONE
        }

        // A successful passport update changes nothing in this callback, so the progress layout is
        // left as it is.
        override fun setSuccessResponse(jsonObject: JSONObject) {
        }
    }
}
