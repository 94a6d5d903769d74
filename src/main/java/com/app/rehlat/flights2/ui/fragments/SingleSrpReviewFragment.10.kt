package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.io.HttpConnectionManager
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.dto.FamilyMember
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.presenters.journeydetails.JourneyDetailsPresenterImpl
import com.app.rehlat.flights.utils.phone.Country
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
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.presenters.views.BaggageView
import com.app.rehlat.pricealerts.dto.SearchObject
import org.json.JSONObject

open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView, ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback, AddonsCallback, FlightSrpCallback {

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. This applies to every lateinit field here.
     */
    lateinit var searchObject: SearchObject
    lateinit var mPreferencesManager: PreferencesManager
    var insuranceDisplay: Boolean = false
    lateinit var version: String
    var whatsappEnabled: Boolean = false
    var whatsappDisplayString: String? = null
    var mCountrys: ArrayList<Country>? = null
    var whatsAppDisplayStatus: Boolean = false
    lateinit var et_error: EditText
    var diffSec: Long = 0
    var srpCoupon: CouponsBean? = null
    var outBoundSelectedFlightPosition = 0
    var isPdgAdded: Boolean = false
    var travellerJsonObject: JSONObject? = null
    var totalPriceInfoVm: QuotaFareFlightSpecificTotalPriceInfoVMBean? = null
    lateinit var mCallBackItem : CallBackItem
    var baggageWeightCostHashMap: LinkedHashMap<Int, Double>? = null
    var brbEnableStatus: Boolean = false
    var brbVisibleStatus: Boolean = false
    var myFamilyMembers: List<FamilyMember>? = null
    lateinit var mHttpConnectionManager: HttpConnectionManager
    var isOfferClicked: Boolean = false
    var convinienceFee = 0.0
    var percentValue = 0.0
    var addOnsSelectedTotal = 0.0
    var addOnsDisplayedTotal = 0.0
    var isPercent = false
    var isEmailEntered = false
    var isMobileEntered = false
    var isEmailChanged = false
    var comingFromSplitView = false
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var addonsAdapter: AddonsAdapter

    var progress_offer: LinearLayout ?= null
    lateinit var journeyDetailsPresenter: JourneyDetailsPresenterImpl
    var insuranceAmount: String = ""

    var airlineCode = ""
    var addonFare: AddonsFare ?= null
    var webEngStopType = "Direct"

    var CELL_DEFAULT_HEIGHT = 200

    /**
     * This starts as an empty list rather than null, so it can be appended to before any saved
     * travellers load.
     */
    var savedeTravellerList: MutableList<AdultBean>? = ArrayList()
    var isSavedTraveller = false
    /**
     * This holds the string "No", not a Boolean.
     */
    var isFireBaseFareJump = "No"
    lateinit var googleAnalyticsTracker: GoogleAnalyticsTracker
    var addOnsDisplayed = ArrayList<String>()
    var addOnsPreselected = ArrayList<String>()
    var addonsSelected = ArrayList<String>()
    var addonsUnchecked = ArrayList<String>()

    lateinit var homeScreenViewModel: HomeScreenViewModel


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
}
