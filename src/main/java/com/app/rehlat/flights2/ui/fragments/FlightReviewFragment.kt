/*
 * Shows a flight's fare details and lets the traveller pick add-ons. On creation it reads the
 * saved search and chosen itinerary from preferences, fills the route header, then requests a fare
 * quote. When the quote arrives it fills prices, branded-fare options, traveller and passport
 * fields, add-on rows and extra-baggage rows. The shared state is the ReviewData in addOnSelected.
 * The add-on setup, the baggage callbacks and the traveller fill-in all write flags and amounts
 * into it, and setPrices reads them to rebuild every total. Add-on code strings such as "wa", "ft"
 * or "addbag" link addOnsDisplayed, addOnsPreselected, addonsSelected and addonsUnchecked, while
 * Remote Config values arrive asynchronously.
 */
package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FireBaseAnalyticsTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.viewmodels.FlightSrpViewModel
import com.app.rehlat.flights2.adapters.AddonsAdapter
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.dialog.BrandedFaredDialog
import com.app.rehlat.flights2.dto.AddonsDataItem
import com.app.rehlat.flights2.dto.AddonsFare
import com.app.rehlat.flights2.dto.ContactInfo
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.flights2.dto.ReviewData
import com.app.rehlat.flights2.viewmodel.SingleSrpViewModel
import com.app.rehlat.home.viewmodels.HomeScreenViewModel
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.ui.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.webengage.sdk.android.WebEngage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import org.json.JSONObject

/**
 * The fragment passes itself as the FaresCallback to BrandedFaredDialog and as the AddonsCallback
 * to AddonsAdapter. onCreateView also registers it as the click listener for the gender labels and
 * the date and country fields.
 */
class FlightReviewFragment: BaseFragment(), FaresCallback, View.OnClickListener, AddonsCallback {
    lateinit var rootView: View
    lateinit var searchObject: SearchObject
    /**
     * The traveller being edited. getLocalTraveler replaces it with the stored single passenger
     * when one exists, and selectGender writes the chosen gender into it.
     */
    var adultBean = AdultBean()
    lateinit var mContext: Context
    /**
     * Loaded once from an asset file in onCreateView. fillCountryName searches it by countryCode
     * to turn stored country IDs into display names.
     */
    var originalCountries: ArrayList<Country> = ArrayList()
    /**
     * The quote's base price info, set in setDataIntoViews once the fare quote has price info.
     */
    var totalPriceInfoVm : QuotaFareFlightSpecificTotalPriceInfoVMBean? = null
    lateinit var flightSrpViewModel: FlightSrpViewModel
    lateinit var singleSrpViewModel: SingleSrpViewModel
    lateinit var fareQuoteResponse: QuotaFareFlightSpecificResultBean
    lateinit var result: Result
    /**
     * Set when the fare-quote request starts. setDataIntoViews measures diffSec from it with a
     * non-null assertion, so it must be set before the observer can run.
     */
    private var fareQuouteResponseTime: Date?= null
    /**
     * Whole seconds between the quote request and the views being filled. Integer division drops
     * the remainder, so 2,750 ms gives 2.
     */
    var diffSec : Long = 0
    /**
     * Per-passenger baggage rows for the outbound and return legs. displayExtraMystiflyUi builds
     * them, and the baggage callbacks replace them with the lists the picker hands back.
     */
    private var onWardAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null
    private var returnAddBaggageExpListItems: MutableList<AddBaggageExpListItem>? = null
    /**
     * Extra-service beans split by leg in displayExtraMystifly, which also removes entries whose
     * amount is exactly 0.0.
     */
    private var departureFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null
    private var returnFareQuoteExtraServiceMystiflyBeans: MutableList<FareQuoteExtraServiceMystiflyBean>? = null
    /**
     * Row height given to each AddBaggageExpListItem built in displayExtraMystiflyUi.
     */
    var CELL_DEFAULT_HEIGHT = 200
    /**
     * Maps the baggage weight parsed from a bean's description to that bean's amount. A repeated
     * weight overwrites the earlier amount but keeps its first insertion position.
     */
    var baggageWeightCostHashMap: LinkedHashMap<Int, Double>? = null
    /**
     * Stays "v3" unless the remote config callback gets as far as reading the version keys.
     */
    private var abtestingversion = "v3"
    /**
     * Parsed from the "priceDropSavings" remote key. It stays null until the callback reaches that
     * last step without an exception.
     */
    private var priceFireBaseJson: JSONObject? = null
    /**
     * Taken from the "Pre_check" flag of the A/B test remote key.
     */
    private var precheck = false
    lateinit var homeScreenViewModel: HomeScreenViewModel
    /**
     * Branded fare options. The quote's base price info comes first, then each entry of
     * additionFares in order, and the whole list is handed to BrandedFaredDialog.
     */
    val brandedFares: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean> = ArrayList()
    /**
     * Shared add-on state. setDataIntoViews replaces it with a fresh ReviewData, so flags written
     * before the quote arrives are discarded.
     */
    var  addOnSelected: ReviewData = ReviewData()
    /**
     * Bundle configuration for the user's domain, parsed from Remote Config. It stays null when
     * the remote JSON has no key equal to the selected domain name.
     */
    var addonFare: AddonsFare? = null
    /**
     * Codes of the add-ons offered on screen. setPrices tests it with contains to decide which
     * unselected add-ons go into addonsUnchecked. showAddons can add the same code once per
     * bundle, so repeats are possible.
     */
    var addOnsDisplayed  :ArrayList<String> = ArrayList()
    /**
     * Codes checked by default when the individual add-on cards are set up.
     */
    var addOnsPreselected :ArrayList<String> = ArrayList()
    /**
     * Codes currently selected and offered-but-unselected. setPrices rebuilds both lists from the
     * flags on addOnSelected each time it runs.
     */
    var addonsSelected :ArrayList<String> = ArrayList()
    var addonsUnchecked :ArrayList<String> = ArrayList()
    /**
     * addOnsDisplayedTotal sums the amounts of preselected add-ons as showAllAddons finds them.
     * addOnsSelectedTotal is recomputed from zero by each setPrices call.
     */
    var addOnsDisplayedTotal = 0.0
    var addOnsSelectedTotal = 0.0
    /**
     * Contact details whose email addWebEngUser sends.
     */
    var contacts = ContactInfo()
    /**
     * Extra-baggage amounts per leg. The two baggage callbacks keep addOnSelected.extraBaggageAmt
     * equal to their sum, so 30 outbound plus 20 return gives 50.
     */
    var onwardAddBaggageAmt = 0.0
    var returnAddBaggageAmt = 0.0
    /**
     * Created in showAddons only on the sector bundle path. It is lateinit, so reading it when
     * that path was not taken throws.
     */
    lateinit var addonsAdapter : AddonsAdapter
    /**
     * Builds the layout and starts the data flow. searchObject and result are parsed from
     * preferences before setTripType, which reads both. fetchFareQuoteResponse runs last, and
     * everything that depends on prices waits for its observer. The three ViewModels are obtained
     * with this fragment as the owner.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_flight_review, container, false)
        mContext = requireActivity()
        flightSrpViewModel = ViewModelProvider(this).get(FlightSrpViewModel::class.java)
        homeScreenViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        singleSrpViewModel = ViewModelProvider(this).get(SingleSrpViewModel::class.java)
        // Both objects come from JSON strings held in mPreferencesManager. setTripType,
        // setTraveler, showAddons and callAddonEvent all read them.
        searchObject = Gson().fromJson(mPreferencesManager.searchObject, SearchObject::class.java)
        result = Gson().fromJson(mPreferencesManager.flightSrp, Result::class.java)
        // Both cards start hidden. showAllAddons shows the cancellation card when the quote has
        // iscfar set, and showAddons shows secure baggage when isbrb is set with a positive
        // amount.
        rootView.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE
        version = ConfigUtils.getVersionNumber(mContext)
        // The TypeToken makes Gson build Country elements rather than untyped maps, which
        // fillCountryName needs to read countryCode and the names.
        originalCountries = Gson().fromJson(
            AppUtils.jsonResponseFromAssetGetAllCities(
                mContext,
                "countriesfile.json"
            ).toString(), object : TypeToken<ArrayList<Country>>() {}.type
        )
        // Fills the header synchronously from the itinerary and search; it needs no quote data.
        setTripType()
        // Starts the asynchronous quote request. Traveller, add-on and baggage views are filled
        // only in its observer.
        fetchFareQuoteResponse()
        // Each field registers this fragment as its listener. onClick tells them apart by
        // comparing the clicked view with each looked-up view.
        rootView.findViewById<AppCompatTextView>(R.id.tv_male).setOnClickListener(this)
        rootView.findViewById<AppCompatTextView>(R.id.tv_female).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_nationality).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_passport_expiry).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_passport_issue).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_dob).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_residence_country).setOnClickListener(this)
        rootView.findViewById<AppCompatEditText>(R.id.et_issue_country).setOnClickListener(this)
        return rootView
    }
    /**
     * A tap on a gender label calls selectGender with the tapped label first, plus 1 for the male
     * label or 2 for the female label. selectGender stores that number in adultBean.gender.
     */
    override fun onClick(p0: View) {
        AppUtils.avoidDoubleClick(p0)
        if (p0 == rootView.findViewById<AppCompatTextView>(R.id.tv_male)) {
            selectGender(
                rootView.findViewById(R.id.tv_male),
                rootView.findViewById(R.id.tv_female), 1
            )

        } else if (p0 == rootView.findViewById<AppCompatTextView>(R.id.tv_female)) {
            selectGender(
                rootView.findViewById(R.id.tv_female),
                rootView.findViewById(R.id.tv_male),
                2
            )

        } else if (p0 == rootView.findViewById<AppCompatEditText>(R.id.et_dob)) {

        } else if (p0 == rootView.findViewById<AppCompatEditText>(R.id.et_passport_expiry)) {

        }

    }
    /**
     * Loads the saved single passenger when one is stored and fills the form from it; otherwise it
     * starts from an empty AdultBean. It runs after setDataIntoViews has replaced addOnSelected,
     * so the passport flags that setTraveler sets are not wiped.
     */
    private fun getLocalTraveler() {
        if(mPreferencesManager.singlePax!=null){
            adultBean = Gson().fromJson(mPreferencesManager.singlePax,AdultBean::class.java)
            setTraveler(adultBean)
        }else{
            adultBean =  AdultBean()
        }

    }
    /**
     * Prefills name, gender, date of birth and document fields. When the first outbound segment's
     * airV equals "FT", isFtStatus and isPassport are forced on, and fillPassportDetails later
     * uses them to show the passport block and the issue-country field.
     */
    private fun setTraveler(adultBean: AdultBean) {
        var result2 = result.outBoundFlightDetails[0] as OutBoundFlightDetailBean
        if(result2.airV.equals("FT")){
            addOnSelected.isFtStatus = true
            addOnSelected.isPassport = true
        }
        // An empty first or last name leaves the field as it is.
        if(adultBean.firstName.length>0){
            rootView.findViewById<AppCompatEditText>(R.id.et_first_name).setText(adultBean.firstName)
        }
        if(adultBean.lastName.length>0){
            rootView.findViewById<AppCompatEditText>(R.id.et_last_name).setText(adultBean.lastName)
        }
        // Any gender value other than 1, including an unset one, highlights the female label and
        // passes that value back through selectGender into adultBean.gender.
        if(adultBean.gender==1){
            selectGender(rootView.findViewById(R.id.tv_male), rootView.findViewById(R.id.tv_female),adultBean.gender)
        }else{
            selectGender(rootView.findViewById(R.id.tv_female), rootView.findViewById(R.id.tv_male),adultBean.gender)
        }
        // The stored date of birth uses "yyyy-MM-dd'T'HH:mm:ss". The field text uses DOBFORMAT
        // rendered as HTML and the tag holds the DOBFORMAT1 string. Both are set only when both
        // conversions return non-null.
        if(adultBean.dobDate!=null){
          var dobDate_UI =   Constants.getParseUIFormattoString(
                adultBean.dobDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.DOBFORMAT,
                mContext
            )
            var dobDate =   Constants.getParseFormattoString(
                adultBean.dobDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.DOBFORMAT1
            )
            if(dobDate_UI!=null && dobDate!=null){
                rootView.findViewById<AppCompatEditText>(R.id.et_dob).setText(HtmlCompat.fromHtml(dobDate_UI,HtmlCompat.FROM_HTML_MODE_LEGACY))
                rootView.findViewById<AppCompatEditText>(R.id.et_dob).tag = (dobDate)
            }

        }
        
        // Document details are filled last, after the passport flags above have been set on
        // addOnSelected.
        fillPassportDetails(adultBean)
    }

    /**
     * Highlights the first label and dims the second, then stores gender on adultBean. Callers
     * pass the tapped label first, so for a female tap the parameter named tvMale holds the female
     * label.
     */
    private fun selectGender(
        tvMale: AppCompatTextView,
        tvFemale: AppCompatTextView,
        gender: Int
    ) {
        tvMale.setBackgroundResource(R.drawable.trip_selected)
        tvFemale.setBackgroundResource(R.drawable.trip_unselected)
        adultBean.gender = (gender)
        tvMale.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        tvFemale.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))

    }


    /**
     * Fills the country fields for non-zero IDs, the expiry date chosen by documentType and the
     * passport issue date. It then shows or hides the passport block from
     * addOnSelected.isPassport, which setTraveler or checkForPassportStatus may have set.
     */
    private fun fillPassportDetails(adultBean: AdultBean) {
        // A zero ID means no country is stored, and the field keeps its current content.
        if (adultBean.nationalityID !=0){
        fillCountryName(adultBean.nationalityID,rootView.findViewById<AppCompatEditText>(R.id.et_nationality))
        }

        if (adultBean.passportIssuingCountryID !=0){
            fillCountryName(adultBean.passportIssuingCountryID, rootView.findViewById<AppCompatEditText>(R.id.et_issue_country))
        }

        if (adultBean.residenceCountryID !=0){
            fillCountryName(adultBean.residenceCountryID, rootView.findViewById(R.id.et_residence_country))
        }

        // documentType picks which stored expiry date is shown, compared ignoring case. "P" uses
        // passportExpiryDate, "I" uses nationalityExpiryDate and "A" uses iqamaExpiryDate; any
        // other type shows no expiry date.
        if (adultBean.documentType.equals("P", true)) {
            if (adultBean.passportExpiryDate!=null) {
                setExpiryDate(adultBean.passportExpiryDate!!)
            }
        } else if (adultBean.documentType.equals("I", true)) {
            if (adultBean.nationalityExpiryDate!=null) {
                setExpiryDate(adultBean.nationalityExpiryDate!!)
            }
        } else if (adultBean.documentType.equals("A", true)) {
            if (adultBean.iqamaExpiryDate!=null) {
                setExpiryDate(adultBean.iqamaExpiryDate!!)
            }
        }
        // The issue date is stored as "dd/MM/yyyy", unlike the date of birth. The field is filled
        // only when the stored string is non-null and non-empty, and its text becomes null when
        // the UI conversion returns null.
        var dobDate_UI = Constants.getParseUIFormattoString(
            adultBean.passportIssueDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT,
            mContext
        )

        var dobDate = Constants.getParseFormattoString(
            adultBean.passportIssueDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )
        if (adultBean.passportIssueDate!=null) {
            if (adultBean.passportIssueDate!!.length>0) {
                rootView.findViewById<AppCompatEditText>(R.id.et_passport_issue)
                    .setText(dobDate_UI?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
                rootView.findViewById<AppCompatEditText>(R.id.et_passport_issue)
                    .setTag(dobDate)
            }
        }
        // The block after this one sets rl_passport again by the same rule. It also shows
        // til_issue_country only when isFtStatus is true as well, so its result is the final
        // state.
        if(addOnSelected.isPassport){
            rootView.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
        }else{
            rootView.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE
        }

        if(addOnSelected.isPassport){
            rootView.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
            if(addOnSelected.isFtStatus){
                rootView.findViewById<TextInputLayout>(R.id.til_issue_country).visibility = View.VISIBLE
            }else{
                rootView.findViewById<TextInputLayout>(R.id.til_issue_country).visibility = View.GONE
            }
        }else{
            rootView.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.GONE
        }

        if(addOnSelected.isWithIDs){

        }
    }

    /**
     * Converts a "dd/MM/yyyy" expiry date into the UI text and the DOBFORMAT1 tag. The field stays
     * unchanged when either conversion returns null.
     */
    private fun setExpiryDate(expiryDate: String) {
        var dobDate_UI = Constants.getParseUIFormattoString(
            expiryDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT,
            mContext
        )

        var dobDate = Constants.getParseFormattoString(
            expiryDate, "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )
        if (dobDate_UI!=null && dobDate!=null) {
            rootView.findViewById<AppCompatEditText>(R.id.et_passport_expiry).setText(HtmlCompat.fromHtml(dobDate_UI,HtmlCompat.FROM_HTML_MODE_LEGACY))
            rootView.findViewById<AppCompatEditText>(R.id.et_passport_expiry).setTag(dobDate)
        }
    }

    /**
     * Scans every country and, on each match, sets the tag to the code and the text to the name,
     * using arName when the app language is "ar". The loop does not stop at a match, so with
     * duplicate codes the last match wins; with no match the field is unchanged.
     */
    private fun fillCountryName(nationalityID: Int, etNationality: AppCompatEditText) {
        for (countries in originalCountries) {
            if((countries.countryCode==nationalityID)){
                etNationality.tag = countries.countryCode
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    etNationality.setText(countries.arName)
                }else{
                    etNationality.setText(countries.name)
                }
            }
        }
    }


    /**
     * Records the start time and observes the quote with this fragment as lifecycle owner. A
     * non-null response with price info runs four steps in order. setDataIntoViews fills prices
     * and add-ons and resets addOnSelected. getLocalTraveler fills the traveller.
     * displayExtraMystiflyUi builds the baggage rows and displayExtraMystifly splits the beans by
     * leg. A null response, or one without totalPriceInfoVM, goes to showSoldoutUI.
     */
    private fun fetchFareQuoteResponse() {
        fareQuouteResponseTime = Date()
        flightSrpViewModel.getFarequoteResponse(mContext,result,ConfigUtils.getEncryptionVersionNumber(mContext)).observe(this
        ) { response ->
            if (response != null) {
                fareQuoteResponse = response
                if (fareQuoteResponse.totalPriceInfoVM!=null) {
                    setDataIntoViews()
                    getLocalTraveler()
                    displayExtraMystiflyUi(fareQuoteResponse)
                    displayExtraMystifly(fareQuoteResponse)
                } else {
                    showSoldoutUI()
                }
            } else {
                showSoldoutUI()
            }
        }
    }
    /**
     * Branded fares are built and offered only when additionFares is non-empty. After that it
     * replaces addOnSelected, applies the passport rule, lays out the add-ons, computes prices and
     * timing, then requests the cancellation fee and the remote config.
     */
    private fun setDataIntoViews() {

        if (fareQuoteResponse.additionFares.size > 0) {
            totalPriceInfoVm=fareQuoteResponse.totalPriceInfoVM
            // The base fare goes first so it is the first option handed to the dialog, ahead of
            // the additional fares.
            brandedFares.add(fareQuoteResponse.totalPriceInfoVM!!)
            for (obj in fareQuoteResponse.additionFares) {
                brandedFares.add(obj)
            }
            // The event call is skipped when the fragment is not attached to an activity.
            if(activity!=null) {
                callBrandedFareEvents(fareQuoteResponse,brandedFares,"u_f_review_branded_fares_pop_up_screen")
            }
            showBrandedFares(brandedFares)
        }
        // The fresh ReviewData drops any earlier flags. isPassport comes from the quote, and
        // checkForPassportStatus may then force it on.
        addOnSelected = ReviewData()
        addOnSelected.isPassport = fareQuoteResponse.ispassport
        checkForPassportStatus()
        // showAddons reads addonFare, which only getRemoteConfigData's asynchronous callback
        // assigns. That fetch starts at the end of this method, so showAddons sees addonFare as it
        // was before this call.
        showAddons(fareQuoteResponse)
        // Prices are computed after the add-on setup so the selection flags it sets are counted.
        setPrices()
        // The non-null assertion relies on fetchFareQuoteResponse having stored the request time
        // before observing.
        diffSec = ((Date().time-fareQuouteResponseTime!!.time) / 1000)
        totalPriceInfoVm = fareQuoteResponse.totalPriceInfoVM
        FireBaseAnalyticsTracker(requireActivity())
        // Sends the quote's total with markup so the server can return the fee for that amount.
        callCancellationFee()
        getRemoteConfigData()
    }

    /**
     * Resets isPassport from the quote, then compares the first segment's depCtrCode with the last
     * segment's depCtrCode. When they match ignoring case, the first equals "SA" exactly, and the
     * first segment's airV is one of the four listed codes, the passport block is forced on and
     * isWithIDs is set. A single segment from "SA" with airV "SV" qualifies, because first and
     * last are the same segment.
     */
    private fun checkForPassportStatus() {
        addOnSelected.isPassport =  fareQuoteResponse.ispassport
        var depCode = fareQuoteResponse.flightDetails[0].depCtrCode
        // Assumes flightDetails is non-empty; with no segments the index is -1 and the lookup
        // throws.
        var arrCode = fareQuoteResponse.flightDetails[(fareQuoteResponse.flightDetails.size-1)].depCtrCode
        if(depCode.equals(arrCode, true)&&depCode.equals("SA",false) ){
            var airvCode = fareQuoteResponse.flightDetails[0].airV
            when(airvCode){
                "6S","F3","SV","XY"->{
                    addOnSelected.isPassport = true
                    rootView.findViewById<RelativeLayout>(R.id.rl_passport).visibility = View.VISIBLE
                    addOnSelected.isWithIDs = true
                }
            }
        }
    }

    /**
     * Applies default settings and calls fetch(0), which asks for fresh values regardless of how
     * old the cached ones are. The listener is tied to the activity's lifecycle. Only on a
     * successful fetch are the values activated and read.
     */
    private fun getRemoteConfigData() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings =
            FirebaseRemoteConfigSettings.Builder().build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetch(0)
            .addOnCompleteListener(
                requireActivity()
            ) { task ->
                if (task.isSuccessful) {
                    // The fetched values are made active first, so the getString calls below read
                    // them.
                    mFirebaseRemoteConfig.activate().addOnCompleteListener {
                        try {
                            // This key holds the flags ReviewABTest and Pre_check and the version
                            // strings H_SRP_Version and H_SRP_Default.
                            var abTestdata: String = mFirebaseRemoteConfig.getString("Review_Booking_ABtest")
                            // Both keys must hold JSON objects. JSONObject, getBoolean and getString throw
                            // on an empty or malformed value or a missing key; the catch below then
                            // skips the rest, and the fields not yet set keep their values.
                            var abtestingversionObject = JSONObject(abTestdata)
                            var configDataAddons: String =
                                mFirebaseRemoteConfig.getString("MobileApp_NewAddons_Data")
                            var configObjectAddons = JSONObject(configDataAddons)
                            // The header title comes from "headerTitle_Ar" or "headerTitle_En"
                            // according to the app language. If that key is missing, the layout's
                            // text stays.
                            if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                                if(configObjectAddons.has("headerTitle_Ar")) {
                                    rootView.findViewById<AppCompatTextView>(R.id.tv_fare)
                                        .text = configObjectAddons.getString("headerTitle_Ar")
                                }
                            }else{
                                if(configObjectAddons.has("headerTitle_En")) {
                                    rootView.findViewById<AppCompatTextView>(R.id.tv_fare)
                                        .text = configObjectAddons.getString("headerTitle_En")
                                }
                            }
                            // The bundle configuration is keyed by the user's selected domain
                            // name, and the matching object is parsed into AddonsFare through its
                            // JSON string.
                            if (configObjectAddons.has(mPreferencesManager.userSelectedDomainName)) {
                                addonFare = Gson().fromJson(
                                    configObjectAddons.getJSONObject(mPreferencesManager.userSelectedDomainName).toString(),
                                    AddonsFare::class.java
                                )
                            }
                            // ReviewABTest true picks H_SRP_Version and false picks H_SRP_Default.
                            // A missing key throws into the catch before precheck and
                            // priceFireBaseJson are set.
                            abtestingversion = if (abtestingversionObject.getBoolean("ReviewABTest")) {
                                abtestingversionObject.getString("H_SRP_Version")
                            } else {
                                abtestingversionObject.getString("H_SRP_Default")
                            }
                            precheck=(abtestingversionObject.getBoolean("Pre_check"))
                            priceFireBaseJson = JSONObject(mFirebaseRemoteConfig.getString("priceDropSavings"))
                        } catch (e: Exception) {
                        }
                    }

                }
            }
    }
    /**
     * Chooses between two layouts. The bundle list is used when addonFare is enabled for Android,
     * its sector list is non-empty, and that list contains "<from>_<to>" built from the search.
     * Otherwise showAllAddons lays out individual cards. Online check-in rows, the "wa" add-on and
     * secure baggage are handled after either layout.
     */
    private fun showAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        if(addonFare != null && addonFare!!.isIsAndroidEnabled) {
            if (addonFare!!.sector.size > 0) {
                // A search from "AAA" to "BBB" looks up the sector key "AAA_BBB".
                if (addonFare!!.sector.contains("${searchObject.from}_${searchObject.to}")) {
                    // The bundle layout hides the individual cards and the cancellation card, then
                    // shows the bundle list.
                    rootView.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility =
                        View.GONE
                    rootView.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility =
                        View.GONE
                    rootView.findViewById<LinearLayout>(R.id.ll_review_addons).visibility =
                        View.GONE
                    rootView.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility =
                        View.VISIBLE
                    // Every bundle price is reset to zero first, so totals are rebuilt from this
                    // quote instead of adding to values from an earlier run.
                    addonFare!!.addonsData.forEach {
                        it.addonPrice = 0.0
                    }
                    // For each bundle, each code is checked against the quote. If the quote offers
                    // it (its flag is on and its amount is above zero), the code is recorded in
                    // addOnsDisplayed, the amount is saved on addOnSelected, and the amount is
                    // added to the bundle's price if the bundle lists that code. If not, the code
                    // is removed from the bundle. A bundle listing "ft" and "mf", with ftAmount 12
                    // and no "mf" offered, ends at price 12 with ["ft"].
                    addonFare!!.addonsData.forEach {
                        // The insurance amount is read from markupAmount inside the nested
                        // "tuneInsurance" object. A missing key, or a value that is not a Double,
                        // throws into the catch. That skips only the insurance step for this
                        // bundle and leaves its addonsInfo as it was.
                        try {
                            if (fareQuoteResponse.tuneInsurance != null && fareQuoteResponse.tuneInsurance!!
                                    .has("planNameEn")
                            ) {
                                addOnsDisplayed.add("ti")
                                addOnSelected.tuneInsuranceAmt =
                                    fareQuoteResponse.tuneInsurance!!
                                        .getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double
                                if (it.addonsInfo.size > 0) {
                                    if (it.addonsInfo.contains("ti")) {
                                        it.addonPrice =
                                            it.addonPrice + (fareQuoteResponse.tuneInsurance!!
                                                .getJSONObject("tuneInsurance")
                                                .get("markupAmount") as Double)
                                    }
                                }
                                addOnSelected.tuneInsuranceAmt =
                                    fareQuoteResponse.tuneInsurance!!
                                        .getJSONObject("tuneInsurance")
                                        .get("markupAmount") as Double
                            } else {
                                if (it.addonsInfo.size > 0) {
                                    if (it.addonsInfo.contains("ti")) {
                                        it.addonsInfo.remove("ti")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                        if (mFlightsBeans.isftShow && mFlightsBeans.ftAmount > 0.0) {
                            addOnsDisplayed.add("ft")
                            addOnSelected.flexibleAmt = mFlightsBeans.ftAmount
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("ft")) {
                                    it.addonPrice = (it.addonPrice + mFlightsBeans.ftAmount)
                                }
                            }
                        }else{
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("ft")) {
                                    it.addonsInfo.remove("ft")
                                }
                            }
                        }

                        if (mFlightsBeans.ispdgShow && mFlightsBeans.pdgAmount > 0.0) {
                            addOnsDisplayed.add("pds")
                            addOnSelected.pdgAmt = mFlightsBeans.pdgAmount
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("pds")) {
                                    it.addonPrice = (it.addonPrice + mFlightsBeans.pdgAmount)
                                }
                            }
                        }else{
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("pds")) {
                                    it.addonsInfo.remove("pds")
                                }
                            }
                        }

                        if (mFlightsBeans.iskpShow && mFlightsBeans.kpAmount > 0.0) {
                            addOnsDisplayed.add("erm")
                            addOnSelected.extraKaramAmount = mFlightsBeans.kpAmount
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("erm")) {
                                    it.addonPrice = (it.addonPrice + mFlightsBeans.kpAmount)
                                }
                            }
                        }else{
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("erm")) {
                                    it.addonsInfo.remove("erm")
                                }
                            }
                        }

                        if (mFlightsBeans.isNoShowRefund && mFlightsBeans.noShowAmount > 0.0) {
                            addOnsDisplayed.add("mf")
                            addOnSelected.noshowAmt = mFlightsBeans.noShowAmount
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("mf")) {
                                    it.addonPrice = (it.addonPrice + mFlightsBeans.noShowAmount)
                                }
                            }
                        }else{
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("mf")) {
                                    it.addonsInfo.remove("mf")
                                }
                            }
                        }

                        // "cfar" follows the same rule, reading iscfar and cfarAmount from the
                        // quote and storing the amount as cancellationAmt.
                        if (mFlightsBeans.iscfar && mFlightsBeans.cfarAmount > 0.0) {
                            addOnsDisplayed.add("cfar")
                            addOnSelected.cancellationAmt = mFlightsBeans.cfarAmount
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("cfar")) {
                                    it.addonPrice = (it.addonPrice + mFlightsBeans.cfarAmount)
                                }
                            }
                        }else{
                            if (it.addonsInfo.size > 0) {
                                if (it.addonsInfo.contains("cfar")) {
                                    it.addonsInfo.remove("cfar")
                                }
                            }
                        }

                    }
                    // Bundles left with no codes are dropped, for example a bundle that listed
                    // only "pds" when the quote does not offer it.
                    val dataList = ArrayList<AddonsDataItem>()
                    for (item in addonFare!!.addonsData) {
                        if (item.addonsInfo.size > 0) {
                            dataList.add(item)
                        }
                    }
                    // Update the addonsData with the new list
                    addonFare!!.addonsData = dataList

                    rootView.findViewById<RecyclerView>(R.id.rv_addons).layoutManager =
                        LinearLayoutManager(mContext)
                    // The cast holds because the list assigned just above is an ArrayList.
                    addonsAdapter =
                        AddonsAdapter(mContext, (addonFare!!.addonsData) as ArrayList<AddonsDataItem>, this)
                    // The analytics event reports the pruned bundles with the prices computed
                    // above.
                    callAddonEvent(addonFare!!.addonsData)
                    rootView.findViewById<RecyclerView>(R.id.rv_addons).adapter = addonsAdapter
                    var size = addonFare!!.addonsData.size
                    // The bundle at index defaultSelection is marked selected and passed to
                    // onAddonClick. An index outside the list selects nothing.
                    for (index in 0 until size) {
                        if (index == addonFare!!.defaultSelection) {
                            addonFare!!.addonsData[index].isSelected = true
                            onAddonClick(addonFare!!.addonsData[index])
                        }
                    }
                } else {
                    showAllAddons(mFlightsBeans)
                }
            } else {
                showAllAddons(mFlightsBeans)
            }
        }else{
            showAllAddons(mFlightsBeans)
        }
        // Online check-in fare rows are shown when the scroll content height minus 225 is less
        // than parent_layout's bottom edge and the quote has online check-in status.
        if(rootView.findViewById<ScrollViewExt>(R.id.nsv).getChildAt(0).getHeight()-225< rootView.findViewById<RelativeLayout>(R.id.parent_layout).getBottom() && mFlightsBeans.isOnlineCheckinStatus){
            rootView.findViewById<RelativeLayout>(R.id.rl_v2_fare_olc).visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(R.id.rl_v3_fare).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.dottedview1).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.dottedview2).visibility = View.VISIBLE
        }
        // "wa" is offered when iswupOn is set and preselected when isWhatsApp is set.
        // whatsappAmount stores displayFSAmount, while setPrices adds fsAmount to the total.
        if (fareQuoteResponse.iswupOn){
            addOnsDisplayed.add("wa")
            if(fareQuoteResponse.isWhatsApp){
                addOnsPreselected.add("wa")
                addOnSelected.isWhatsappAdded = true
            }
            addOnSelected.whatsappAmount = mFlightsBeans.displayFSAmount
        }
        // Secure baggage is offered only when isbrb is set and the per-passenger amount is above
        // zero. The stored amount covers adults, children and infants, so 4.5 for three passengers
        // stores 13.5, while the label shows 4.5.
        if(fareQuoteResponse.isbrb && fareQuoteResponse.displayBgbAmount>0.0){
            rootView.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.VISIBLE
            var totalPex = searchObject.adults + searchObject.children+ searchObject.infant
            addOnSelected.securebaggageAmt =  (fareQuoteResponse.displayBgbAmount*(totalPex))
            addOnsDisplayed.add("secbag")
            rootView.findViewById<AppCompatTextView>(R.id.tv_secure_price).text = "${AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext,
                fareQuoteResponse.displayBgbAmount)} ${mPreferencesManager.displayCurrency}"

        }else{
            rootView.findViewById<RelativeLayout>(R.id.cv_secure_baggage).visibility = View.GONE

        }


    }

    /**
     * Routes each extra-service bean by its behavior, ignoring case. per_pax, per_pax_outbound,
     * group_pax and group_pax_outbound go to the departure list; per_pax_inbound and
     * group_pax_inbound go to the return list. Any other behavior goes to neither. Each list then
     * loses its zero-amount beans, and each leg's flag reflects whether its list had entries
     * before that removal.
     */
    private fun displayExtraMystifly(fareQuoteResponse: QuotaFareFlightSpecificResultBean) {
        departureFareQuoteExtraServiceMystiflyBeans = ArrayList()
        returnFareQuoteExtraServiceMystiflyBeans = ArrayList()
        if (fareQuoteResponse.fareQuoteExtraServiceMystiflyBeen != null) {
            if (!fareQuoteResponse.fareQuoteExtraServiceMystiflyBeen!!.isEmpty()) {
                // "addbag" is recorded whenever the quote has any extra-service beans, before they
                // are routed by leg.
                addOnSelected.isOnwardAddBaggage =  true
                addOnsDisplayed.add("addbag")
                for (extraServiceMystiflyBean in fareQuoteResponse.fareQuoteExtraServiceMystiflyBeen!!) {
                    if (extraServiceMystiflyBean.behavior.equals("per_pax", ignoreCase = true)) {
                        departureFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                    if (extraServiceMystiflyBean.behavior.equals("per_pax_outbound", ignoreCase = true)) {
                        departureFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                    if (extraServiceMystiflyBean.behavior.equals("per_pax_inbound", ignoreCase = true)) {
                        returnFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                    if (extraServiceMystiflyBean.behavior.equals("group_pax", ignoreCase = true)) {
                        departureFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                    if (extraServiceMystiflyBean.behavior.equals("group_pax_outbound", ignoreCase = true)) {
                        departureFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                    if (extraServiceMystiflyBean.behavior.equals("group_pax_inbound", ignoreCase = true)) {
                        returnFareQuoteExtraServiceMystiflyBeans!!.add(extraServiceMystiflyBean)
                    }
                }
                if (departureFareQuoteExtraServiceMystiflyBeans != null) {
                    if (departureFareQuoteExtraServiceMystiflyBeans!!.size > 0) {
                        try {
                            // The loop walks from the end, so removeAt does not shift entries not
                            // yet checked. Amounts [0, 5, 0] remove index 2, then index 0, leaving
                            // [5].
                            for (i in departureFareQuoteExtraServiceMystiflyBeans!!.size - 1 downTo 0) {
                                if (departureFareQuoteExtraServiceMystiflyBeans!![i].amount == 0.0) {
                                    departureFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                                }
                            }
                        } catch (e: IndexOutOfBoundsException) {
                            e.printStackTrace()
                        }
                        addOnSelected.isOnwardAddBaggage =  true
                    } else {
                        addOnSelected.isOnwardAddBaggage =  false
                    }
                } else {
                    addOnSelected.isOnwardAddBaggage =  false
                }

                if (!returnFareQuoteExtraServiceMystiflyBeans!!.isEmpty()) {
                    try {
                        for (i in returnFareQuoteExtraServiceMystiflyBeans!!.size - 1 downTo 0) {
                            if (returnFareQuoteExtraServiceMystiflyBeans!![i].amount == 0.0) {
                                returnFareQuoteExtraServiceMystiflyBeans!!.removeAt(i)
                            }
                        }
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                    addOnSelected.isRetrunAddBaggage =  true
                } else {
                    addOnSelected.isRetrunAddBaggage =  false
                }
            }
        }
    }

    /**
     * Callback for the return leg's baggage picker. setPrice rebuilds stringStringHashMapReturn
     * from the chosen rows and stores the picker's lists. It then updates returnAddBaggageAmt and
     * the combined extraBaggageAmt, and finishes with setPrices. setInBoundPrice has an empty
     * body.
     */
    private fun addonReturnBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: List<FareQuoteExtraServiceMystiflyBean>
            ) {
                var isadded = false
                // The map is cleared first, so weights the user deselected do not remain.
                addOnSelected.stringStringHashMapReturn.clear()
                for (item in addBaggageExpListItem) {
                    if (item.kgQuantity > 0) {
                        isadded = true
                        break
                    }
                }
                // The shared "added" container also stays visible when the outbound rows still
                // hold a quantity, because both legs use the same container.
                if (!isadded) {
                    if(onWardAddBaggageExpListItems!=null && onWardAddBaggageExpListItems!!.any { it.kgQuantity > 0 }) {
                        isadded=true
                    }
                }
                if(!isadded){
                    rootView.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility=(View.VISIBLE)
                    rootView.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility=(View.GONE)
                }else{
                    rootView.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility=(View.GONE)
                    rootView.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility=(View.VISIBLE)
                }
                // The picker's lists replace the fragment's return rows and beans, so the next
                // opening starts from the user's choices.
                returnAddBaggageExpListItems = addBaggageExpListItem as MutableList<AddBaggageExpListItem>?
                returnFareQuoteExtraServiceMystiflyBeans = extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean>?
                var quantity = 0
                // quantity sums kgQuantity over the rows whose map is non-null, and each map entry
                // is copied into the return map as strings.
                for (i in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[i] != null && addBaggageExpListItem[i].stringIntegerHashMap != null) {
                        quantity += addBaggageExpListItem[i].kgQuantity
                        for (entry in addBaggageExpListItem[i].stringIntegerHashMap.entries) {
                            addOnSelected.stringStringHashMapReturn.put(entry.key.toString(), entry.value.toString())
                        }
                    }
                }
                // With an outbound amount of 30 and addonPrice 20, extraBaggageAmt becomes 50 and
                // returnAddBaggageAmt 20. A quantity of 15 with type "Kg" gives additionalBg
                // "15Kg(s)", built from the first row's type.
                if (quantity > 0) {
                    returnAddBaggageAmt = addonPrice
                    addOnSelected.extraBaggageAmt = addonPrice + onwardAddBaggageAmt
                    addOnSelected.additionalBg =
                        quantity.toString() + addBaggageExpListItem[0].quantityType + "(s)"
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        if (addBaggageExpListItem[0].quantityType.lowercase(Locale.ENGLISH).contains("kg")) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                               mContext.resources.getString(R.string.kg)
                            } else {
                                addBaggageExpListItem[0].quantityType
                            }
                        }
                    }
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        if (addBaggageExpListItem[0].quantityType.lowercase(Locale.ENGLISH).contains("pc")) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                                mContext.resources.getString(R.string.pc)
                            } else {
                                addBaggageExpListItem[0].quantityType
                            }
                        }
                    }

                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        addBaggageExpListItem[0].quantityType
                    }
                    rootView.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text=getString(R.string.extra_baggage_added)

                } else {
                    // When nothing is chosen, the previous return amount is taken off the combined
                    // total: 50 − 20 leaves 30. A total that is already zero stays zero, and the
                    // return amount is reset afterwards.
                    if (addOnSelected.extraBaggageAmt > 0.0) {
                        addOnSelected.extraBaggageAmt = (addOnSelected.extraBaggageAmt - returnAddBaggageAmt)
                    } else {
                        addOnSelected.extraBaggageAmt = 0.0
                    }
                    returnAddBaggageAmt = 0.0
                }

                // The flag and amount are written to preferences only while the combined amount is
                // positive; nothing is written when it drops to zero.
                if (addOnSelected.extraBaggageAmt > 0) {
                    mPreferencesManager.storeBooleanValue("additionalBaggageAdded",true)
                    mPreferencesManager.storeStringValue("additionalBaggageAmt",addOnSelected.extraBaggageAmt.toString())
                }
                setPrices()
            }

            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>
            ) {
            }
        }
    }
    /**
     * Callback for the outbound leg's baggage picker, mirroring the return one. It writes
     * stringStringHashMap and onwardAddBaggageAmt and clears additionalBg when nothing is chosen.
     * Container visibility here depends only on the outbound rows.
     */
    private fun addonBaggageCompletedCallBack(): CallBackUtils.AddonBaggageCompletedCallBack {
        return object : CallBackUtils.AddonBaggageCompletedCallBack {
            override fun setPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>,
                addonPrice: Double,
                extraServiceMystiflyBeanList: List<FareQuoteExtraServiceMystiflyBean>
            ) {
                var isAdded = false
                addOnSelected.stringStringHashMap.clear()
                for (item in addBaggageExpListItem) {
                    if (item.kgQuantity > 0) {
                        isAdded = true
                        break
                    }
                }
                if (!isAdded) {
                    rootView.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility = (View.VISIBLE)
                    rootView.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility = (View.GONE)
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.extraBaggageStartingFromTxtContainer).visibility=(View.GONE)
                    rootView.findViewById<LinearLayout>(R.id.extraBaggageAddedContainer).visibility=(View.VISIBLE)
                }
                onWardAddBaggageExpListItems = addBaggageExpListItem as MutableList<AddBaggageExpListItem>?
                departureFareQuoteExtraServiceMystiflyBeans = extraServiceMystiflyBeanList as MutableList<FareQuoteExtraServiceMystiflyBean>?
                var quantity = 0
                for (i in addBaggageExpListItem.indices) {
                    if (addBaggageExpListItem[i] != null && addBaggageExpListItem[i].stringIntegerHashMap != null) {
                        quantity += addBaggageExpListItem[i].kgQuantity
                        for (entry in addBaggageExpListItem[i].stringIntegerHashMap.entries) {
                            addOnSelected.stringStringHashMap.put(
                                entry.key.toString(),
                                entry.value.toString()
                            )
                        }
                    }
                }
                if (quantity > 0) {
                    addOnSelected.additionalBg =
                        quantity.toString() + addBaggageExpListItem[0].quantityType + "(s)"
                    // The combined amount adds the stored return amount to this leg's price, so
                    // return 20 plus outbound 30 gives 50.
                    addOnSelected.extraBaggageAmt = (returnAddBaggageAmt+addonPrice)
                    onwardAddBaggageAmt = addonPrice
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        if (addBaggageExpListItem[0].quantityType.lowercase(Locale.ENGLISH).contains(
                                "kg"
                            )
                        ) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                                mContext.resources.getString(R.string.kg)
                            } else {
                                addBaggageExpListItem[0].quantityType
                            }
                        }
                    }
                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        if (addBaggageExpListItem[0].quantityType.lowercase(Locale.ENGLISH)
                                .contains("pc")
                        ) {
                            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                                mContext.resources.getString(R.string.pc)
                            } else {
                                addBaggageExpListItem[0].quantityType
                            }
                        }
                    }

                    if (addBaggageExpListItem[0].quantityType != null && !addBaggageExpListItem[0].quantityType.equals("null", ignoreCase = true)) {
                        addBaggageExpListItem[0].quantityType
                    }
                    rootView.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text=getString(R.string.extra_baggage_added)

                } else {
                    addOnSelected.additionalBg = ""
                    if (addOnSelected.extraBaggageAmt  > 0.0) {
                        // The previous outbound amount is subtracted, so 50 − 30 leaves the return
                        // leg's 20.
                        addOnSelected.extraBaggageAmt = (addOnSelected.extraBaggageAmt - onwardAddBaggageAmt)
                    } else {
                        addOnSelected.extraBaggageAmt = 0.0
                    }
                    onwardAddBaggageAmt = 0.0
                    rootView.findViewById<AppCompatTextView>(R.id.extraBaggageTxtAddedTxt).text=getString(R.string.extra_baggage_added)

                }
                setPrices()
            }

            override fun setInBoundPrice(
                price: Double,
                addBaggageExpListItem: List<AddBaggageExpListItem>
            ) {
            }
        }
    }

    /**
     * Lays out the individual add-on cards and hides the bundle views. Each of cfar, insurance,
     * "erm", "mf", "pds" and "ft" is shown when the quote offers it. For each one shown, the code
     * is recorded in addOnsDisplayed, its amount is stored on addOnSelected, and, where a
     * preselect flag exists, it is checked and counted in addOnsDisplayedTotal.
     */
    private fun showAllAddons(mFlightsBeans: QuotaFareFlightSpecificResultBean) {
        rootView.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_new_addon).visibility = View.GONE
        //CancellationProtectionFees
        if(fareQuoteResponse.iscfar){
            // The refund estimate is (totalAmountwithMarkUp − displayBgbAmount) × cfarRefundPer /
            // 100. For example, (500 − 20) × 25 / 100 = 120. The Arabic label puts the word before
            // the number and adds a "%" sign.
            var protectionPercent = fareQuoteResponse.cfarRefundPer
            rootView.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility = View.VISIBLE
            addOnsDisplayed.add("cfar")
            addOnSelected.cancellationAmt = mFlightsBeans.cfarAmount
            var totalAmount = (fareQuoteResponse.totalPriceInfoVM!!.totalAmountwithMarkUp!! - fareQuoteResponse.displayBgbAmount)
            var refundAmount = totalAmount * (protectionPercent/100)
            var protectionPerc =  "${AppUtils.formatDoubleNumber(protectionPercent)} ${mContext.getString(R.string.refund)} "
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                protectionPerc =   "${mContext.getString(R.string.refund)} ${AppUtils.formatDoubleNumber(protectionPercent)}%"
            }

            rootView.findViewById<AppCompatTextView>(R.id.tv_protect_perct).text = protectionPerc
            var approxProtection = "${mContext.getString(R.string.approx_refund)} ${mPreferencesManager.displayCurrency} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, refundAmount)}"
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                approxProtection =  "${mContext.getString(R.string.approx_refund)} ${AppUtils.decimalFormatAmountWithTwoDigits(mContext, refundAmount)} ${mPreferencesManager.displayCurrency}"
            }
            rootView.findViewById<AppCompatTextView>(R.id.tv_approx_protection).text = approxProtection
            // isCfarApplicable marks cancellation as applied, so setPrices adds cfarAmount to the
            // total.
            if(fareQuoteResponse.isCfarApplicable){
                addOnSelected.setCancellationApplied(true)
                rootView.findViewById<AppCompatTextView>(R.id.tv_add_free).text = mContext.getString(R.string.added_price_drop)
            }else{
                addOnSelected.setCancellationApplied(false)
                rootView.findViewById<AppCompatTextView>(R.id.tv_add_free).text = mContext.getString(R.string.add_pricedrop)

            }
        }else{
            rootView.findViewById<RelativeLayout>(R.id.cv_cancellation_protection).visibility = View.GONE
        }

        // Here the insurance amount is read from markupAmount at the top level of tuneInsurance,
        // not the nested object that showAddons uses. Only a NullPointerException is caught, and
        // it hides the insurance row.
        try {
            if (fareQuoteResponse.tuneInsurance!=null && fareQuoteResponse.tuneInsurance!!.has("planNameEn") ) {
                addOnsDisplayed.add("ti")
                rootView.findViewById<RelativeLayout>(R.id.rl_tune_insurance)
                    .setVisibility(View.VISIBLE)
                rootView.findViewById<LinearLayout>(R.id.ll_review_addons).setVisibility(View.VISIBLE)
                addOnSelected.tuneInsuranceAmt =
                    fareQuoteResponse.tuneInsurance!!
                        .get("markupAmount") as Double
                // The title and description are replaced only when the plan name has more than 8
                // characters; otherwise the layout defaults stay. The Arabic branch underlines the
                // details word in every case, the English branch only inside that check.
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    if (fareQuoteResponse.tuneInsurance!!.get("planNameAr").toString().length
                        > 8
                    ) {
                        rootView.findViewById<AppCompatTextView>(R.id.tv_ti_title)
                            .setText(fareQuoteResponse.tuneInsurance!!.get("planNameAr").toString())
                        rootView.findViewById<AppCompatTextView>(R.id.tv_ti_desc).setText(
                            "رحلة آمنة لكل مسافر   "
                                    + AppUtils.decimalFormatAmount(
                                mContext,
                                fareQuoteResponse.tuneInsurance!!
                                    .get("markupAmount") as Double
                            ) + " " + mPreferencesManager.displayCurrency + " ." + mContext.getString(
                                R.string.details
                            )
                        )
                    }
                    AppUtils.setUnderLineText(
                        rootView.findViewById<AppCompatTextView>(
                            R.id.tv_ti_desc
                        ), mContext.getString(R.string.details)
                    )
                } else {
                    if (fareQuoteResponse.tuneInsurance!!.get("planNameEn").toString().length
                        > 8
                    ) {
                        rootView.findViewById<AppCompatTextView>(R.id.tv_ti_title)
                            .setText(fareQuoteResponse.tuneInsurance!!.get("planNameEn").toString())
                        rootView.findViewById<AppCompatTextView>(R.id.tv_ti_desc).setText(
                            ("Secure trip for "
                                    + mPreferencesManager.displayCurrency) + " "
                                    + AppUtils.decimalFormatAmount(
                                mContext,
                                fareQuoteResponse.tuneInsurance!!
                                    .get("markupAmount") as Double
                            ) + ". Details"
                        )
                        AppUtils.setUnderLineText(
                            rootView.findViewById<AppCompatTextView>(
                                R.id.tv_ti_desc
                            ), mContext.getString(R.string.details)
                        )
                    }
                }
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_tune_insurance)
                    .setVisibility(View.GONE)
            }
        } catch (e: java.lang.NullPointerException) {
            rootView.findViewById<RelativeLayout>(R.id.rl_tune_insurance).setVisibility(View.GONE)
        }

        //Extra Karam
        if (mFlightsBeans.iskpShow && mFlightsBeans.kpBenefitPercent > 0) {
            addOnsDisplayed.add("erm")
            addOnSelected.extraKaramAmount = mFlightsBeans.kpAmount
            rootView.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            var ekTitle :String
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)){
                ekTitle = AppUtils.formatNumber(mFlightsBeans.kpBenefitPercent) +" %"
                ekTitle = mContext.getString(R.string.get_extra_karam).replace("٢٥٠%",ekTitle)

            }else{
                ekTitle = mContext.getString(R.string.get_extra_karam).replace("250", mFlightsBeans.kpBenefitPercent.toString())

            }
            rootView.findViewById<AppCompatTextView>(R.id.tv_extra_desc).setText( ekTitle
            )
            AppUtils.setUnderLineText(
                rootView.findViewById<AppCompatTextView>(
                    R.id.tv_extra_desc
                ), mContext.getString(R.string.details)
            )
            // Both branches call setPrices so the total reflects the card's checked state straight
            // away.
            if (mFlightsBeans.kpPreSelect) {
                addOnsPreselected.add("erm")
                addOnSelected.isExtraKaramAdded = true
                addOnsDisplayedTotal = (addOnsDisplayedTotal + mFlightsBeans.kpAmount)
                rootView.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = true
                setPrices()
            } else {
                addOnSelected.isExtraKaramAdded = false
                rootView.findViewById<CheckBox>(R.id.cb_extra_karam).isChecked = false
                setPrices()
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_extra_karam).visibility = View.GONE
        }
        //NoShowRefund
        if (mFlightsBeans.isNoShowRefund && mFlightsBeans.noShowAmount>0.0) {
            addOnsDisplayed.add("mf")
            addOnSelected.noshowAmt = mFlightsBeans.noShowAmount
            rootView.findViewById<RelativeLayout>(R.id.rl_noshow).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_mf_desc).setText(
                    mContext.getString(R.string.only)
                            + " " + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.noShowRefundPerPaxAmount)
                            + " " + mPreferencesManager.displayCurrency + " لكل مسافر. تفاصيل"
                )
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_mf_desc).setText(
                    (mContext.getString(R.string.only) + " "
                            + AppUtils.decimalFormatAmount(mContext, mFlightsBeans.noShowRefundPerPaxAmount)
                            + " " + mPreferencesManager.currencyType) + " "
                            + mContext.getString(R.string.per_traveller_details)
                )
            }

            AppUtils.setUnderLineText(
                rootView.findViewById<AppCompatTextView>(
                    R.id.tv_mf_desc
                ), mContext.getString(R.string.details)
            )
            if (mFlightsBeans.noShowRefundPreSelect) {
                addOnsPreselected.add("mf")
                addOnsDisplayedTotal = (addOnsDisplayedTotal + mFlightsBeans.noShowAmount)
                rootView.findViewById<CheckBox>(R.id.cb_noshow).isChecked = true
                addOnSelected.isNoshowAdded = true
            } else {
                rootView.findViewById<CheckBox>(R.id.cb_noshow).isChecked = false
                addOnSelected.isNoshowAdded = false
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_noshow).visibility =
                View.GONE
        }

        //PriceDropGuaranteed
        if (mFlightsBeans.ispdgShow) {
            addOnsDisplayed.add("pds")
            addOnSelected.pdgAmt = mFlightsBeans.pdgAmount
            rootView.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_review_addons).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).setText(
                    AppUtils.decimalFormatAmount(
                        mContext,
                        mFlightsBeans.pdgPerPaxAmount
                    ) + " " + mPreferencesManager.getDisplayCurrency() + " لكل مسافر. " + mContext.getString(
                        R.string.details
                    )
                )
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_pdg_desc).setText(
                    AppUtils.decimalFormatAmount(
                        mContext,
                        mFlightsBeans.pdgPerPaxAmount
                    ) + " " + mPreferencesManager.getCurrencyType() + " " + mContext.getString(
                        R.string.per_traveller_details
                    )
                )
            }

            AppUtils.setUnderLineText(
                rootView.findViewById<AppCompatTextView>(
                    R.id.tv_pdg_desc
                ), mContext.getString(R.string.details)
            )
            if (mFlightsBeans.pdsPreSelect) {
                addOnsPreselected.add("pds")
                addOnsDisplayedTotal = (addOnsDisplayedTotal + mFlightsBeans.pdgAmount)
                rootView.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = true
                addOnSelected.isPdgAdded = true
            } else {
                rootView.findViewById<CheckBox>(R.id.cb_priceDrop).isChecked = false
                addOnSelected.isPdgAdded = false
            }
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_priceDrop).visibility = View.GONE
        }

        //FlexibleTravel
        if (mFlightsBeans.isftShow) {
            addOnsDisplayed.add("ft")
            addOnSelected.flexibleAmt = mFlightsBeans.ftAmount
            rootView.findViewById<RelativeLayout>(R.id.rl_flexiblepay).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                rootView.findViewById<AppCompatTextView>(R.id.tv_ft_desc).setText(
                    (AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftPerPaxAmount)
                            + " " + mPreferencesManager.displayCurrency + " "
                            + mContext.getString(R.string.details))
                )
            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tv_ft_desc).text =
                    AppUtils.decimalFormatAmount(mContext, mFlightsBeans.ftPerPaxAmount) + " " + mPreferencesManager.currencyType + " " + mContext.getString(
                        R.string.details
                    )
            }
            if (mFlightsBeans.ftPreSelect) {
                addOnsPreselected.add("ft")
                addOnsDisplayedTotal = (addOnsDisplayedTotal + mFlightsBeans.ftAmount)
                rootView.findViewById<CheckBox>(R.id.cb_flexiblepay).isChecked = true
                addOnSelected.isFlexibleAdded = true
                setPrices()
            } else {
                rootView.findViewById<CheckBox>(R.id.cb_flexiblepay).isChecked =
                    false
                addOnSelected.isFlexibleAdded = false
                setPrices()
            }
            AppUtils.setUnderLineText(
                rootView.findViewById<AppCompatTextView>(
                    R.id.tv_ft_desc
                ), mContext.getString(R.string.details)
            )
        } else {
            rootView.findViewById<RelativeLayout>(R.id.rl_flexiblepay).visibility = View.GONE
        }
    }


    override fun onAddonClick(addonsDataItem: AddonsDataItem?) {

    }

    override fun onFareClick(pos: Int, info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {

    }

    override fun onProceedClick(info: QuotaFareFlightSpecificTotalPriceInfoVMBean) {

    }




    /**
     * Builds one baggage row per adult and child for each leg; infants are not counted. Each
     * passenger bean is shared by its outbound and return rows, and titles read "Adult n" for
     * children too. It then parses each extra-service bean's description into
     * baggageWeightCostHashMap.
     */
    private fun displayExtraMystiflyUi(flightsBeans: QuotaFareFlightSpecificResultBean) {
        onWardAddBaggageExpListItems = ArrayList()
        returnAddBaggageExpListItems = ArrayList()
        if (flightsBeans.fareQuoteExtraServiceMystiflyBeen != null) {
            var adultBeans =
                ArrayList<AdultBean>()
            // With adultNo 2 and childNo 1, three beans titled "Adult 1" to "Adult 3" are created.
            for (i in 0 until flightsBeans.totalPriceInfoVM!!.adultNo!!.toInt() + flightsBeans.totalPriceInfoVM!!.childNo!!.toInt()) {
                val adultBean = AdultBean()
                adultBean.titleBean = "Adult " + (i + 1)
                adultBean.arTitleBean =
                    mContext.getString(R.string.adult) + " " + AppUtils.formatNumber(i + 1)
                adultBeans.add(adultBean)
            }
            baggageWeightCostHashMap = LinkedHashMap<Int, Double>()
            var i = 0
            val size = adultBeans.size
            while (i < size) {
                onWardAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeans[i],
                        CELL_DEFAULT_HEIGHT
                    )
                )
                returnAddBaggageExpListItems!!.add(
                    AddBaggageExpListItem(
                        adultBeans[i],
                        CELL_DEFAULT_HEIGHT
                    )
                )
                i++
            }
            var distinctBeanList = ArrayList<FareQuoteExtraServiceMystiflyBean>()
            for (bean in flightsBeans.fareQuoteExtraServiceMystiflyBeen!!) {
                try {
                    // The weight is the digits in the text before the first "-", so "23KG-..."
                    // gives 23. A null description, no digits or a null amount throws, and that
                    // bean is skipped after its stack trace is printed.
                    val fullDescription: String = bean.fullDescription!!
                    val splitCost = fullDescription.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val baggageWeight = splitCost[0].replace("[^0-9]".toRegex(), "").toInt()
                    val amount: Double = bean.amount!!
                    baggageWeightCostHashMap!![baggageWeight] = amount
                    distinctBeanList.add(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    private fun showSoldoutUI() {
    }

    /**
     * Sends one analytics event for the bundles. Each bundle adds three properties with a 1-based
     * prefix: its English title, its codes joined with commas (["ft","ti"] gives "ft,ti") and its
     * computed price. Two more properties hold the first outbound segment's airV and the total
     * passenger count including infants.
     */
    private fun callAddonEvent(addonsData: List<AddonsDataItem>) {


        val properties =JsonObject()
        for (i in addonsData.indices) {
            properties.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_NAME, addonsData[i].addonTitleEn
            )
            val addonlist = addonsData[i].addonsInfo
            var addonDetails: String? = ""
            for (item in addonlist) {
                if (addonDetails!!.isEmpty()) {
                    addonDetails = item as String?
                } else {
                    addonDetails = addonDetails + "," + item
                }
            }
            properties.addProperty((i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_ADDONS, addonDetails
            )
            properties.addProperty(
                (i + 1).toString() + "_" + FirebaseConstants.ADDON_FARE_PRICE,
                addonsData[i].addonPrice
            )

        }

        properties.addProperty("flight_selected",(result.outBoundFlightDetails[0] as OutBoundFlightDetailBean).airV)
        properties.addProperty("number_of_passengers", searchObject.adults+searchObject.children+searchObject.infant)


        FireBaseAnalyticsTracker(requireActivity()).callFirestoreSrp(
            mContext,
            mPreferencesManager,
            properties,
            "f_branded_addon_review_screen"
        )
    }

    /**
     * The total starts as totalAmountwithMarkUp plus extraBaggageAmt. Each selected add-on's
     * amount is added, and the coupon and the positive stored user money are subtracted.
     * totalAddOns1 also adds onlineCheckinAmt. For example, 100 + 20 baggage + 5 "wa" − 10 coupon
     * = 115; a balance of 40 leaves 75, and check-in 8 gives 83.
     */
    private fun setPrices() {
        addOnsSelectedTotal = 0.0
        addonsSelected   = ArrayList<String>()
        addonsUnchecked = ArrayList<String>()
        try {
            var totalAddOns =
                fareQuoteResponse.totalPriceInfoVM!!.totalAmountwithMarkUp!! + addOnSelected.getExtraBaggageAmt()
            if (addOnSelected.isWhatsappAdded) {
                addonsSelected.add("wa")
                // "wa", "pds", "mf", "ft", "erm" and "cfar" use the quote's amounts. "ti" and
                // "secbag" use the amounts stored on addOnSelected.
                addOnsSelectedTotal += fareQuoteResponse.fsAmount
                totalAddOns += fareQuoteResponse.fsAmount
            } else {
                if (addOnsDisplayed.contains("wa")) {
                    addonsUnchecked.add("wa")
                }
            }
            if (addOnSelected.isCouponApplied) {
                totalAddOns -= addOnSelected.couponAmount
            }
            if (addOnSelected.isPdgAdded) {
                addonsSelected.add("pds")
                addOnsSelectedTotal += fareQuoteResponse.pdgAmount
                totalAddOns += fareQuoteResponse.pdgAmount
            } else {
                if (addOnsDisplayed.contains("pds")) {
                    addonsUnchecked.add("pds")
                }
            }
            if (addOnSelected.isNoshowAdded) {
                addonsSelected.add("mf")
                addOnsSelectedTotal += fareQuoteResponse.noShowAmount
                totalAddOns += fareQuoteResponse.noShowAmount
            } else {
                if (addOnsDisplayed.contains("mf")) {
                    addonsUnchecked.add("mf")
                }
            }
            if (addOnSelected.isFlexibleAdded) {
                addonsSelected.add("ft")
                addOnsSelectedTotal += fareQuoteResponse.ftAmount
                totalAddOns += fareQuoteResponse.ftAmount
            } else {
                if (addOnsDisplayed.contains("ft")) {
                    addonsUnchecked.add("ft")
                }
            }
            if (addOnSelected.isExtraKaramAdded) {
                addonsSelected.add("erm")
                addOnsSelectedTotal += fareQuoteResponse.kpAmount
                totalAddOns += fareQuoteResponse.kpAmount
            } else {
                if (addOnsDisplayed.contains("erm")) {
                    addonsUnchecked.add("erm")
                }
            }
            if (addOnSelected.isCancellationApplied) {
                addonsSelected.add("cfar")
                addOnsSelectedTotal += fareQuoteResponse.cfarAmount
                totalAddOns += fareQuoteResponse.cfarAmount
            } else {
                if (addOnsDisplayed.contains("cfar")) {
                    addonsUnchecked.add("cfar")
                }
            }
          if (addOnSelected.isTuneInsuranceAdded) {
                addonsSelected.add("ti")
                addOnsSelectedTotal += addOnSelected.getTuneInsuranceAmt()
                totalAddOns += addOnSelected.getTuneInsuranceAmt()
            } else {
                if (addOnsDisplayed.contains("ti")) {
                    addonsUnchecked.add("ti")
                }
            }
            if (addOnSelected.isSecureBaggageAdded) {
                addonsSelected.add("secbag")
                addOnsSelectedTotal += addOnSelected.securebaggageAmt
                totalAddOns += addOnSelected.securebaggageAmt
            } else {
                if (addOnsDisplayed.contains("secbag")) {
                    addonsUnchecked.add("secbag")
                }
            }

            if (addOnSelected.getExtraBaggageAmt() > 0) {
                addonsSelected.add("addbag")
                addOnsSelectedTotal += addOnSelected.getExtraBaggageAmt()
            } else {
                if (addOnsDisplayed.contains("addbag")) {
                    addonsUnchecked.add("addbag")
                }
            }
            if (mPreferencesManager.isRehlatEnabled) {
                if (mPreferencesManager.userRehlatMoney.toDouble() > 0) {
                    totalAddOns =
                        totalAddOns - mPreferencesManager.userRehlatMoney.toDouble()
                }
            }
            // totalAddOns1 is taken before either total is clamped. A total of −15 with check-in 8
            // gives −7, and both then show 0.
            var totalAddOns1 = totalAddOns + fareQuoteResponse.onlineCheckinAmt
            if(totalAddOns<0){
                totalAddOns=0.0
            }
            if(totalAddOns1<0){
                totalAddOns1=0.0
            }
            // Arabic text puts the currency after the amount, other languages before it.
            // tv_v1_price shows the total with check-in only while cb_online1 is checked.
            if(LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                if (rootView.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_v1_price).text =
                        AppUtils.decimalFormatAmount(
                            mContext,
                            totalAddOns1
                        ) + " " + mPreferencesManager.displayCurrency
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_v1_price).text =
                        AppUtils.decimalFormatAmount(
                            mContext,
                            totalAddOns
                        ) + " " + mPreferencesManager.displayCurrency
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_v2_price_olc).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        totalAddOns1
                    ) + " " + mPreferencesManager.displayCurrency
                rootView.findViewById<AppCompatTextView>(R.id.tv_v3_price_olc).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        totalAddOns1
                    ) + " " + mPreferencesManager.displayCurrency
                rootView.findViewById<AppCompatTextView>(R.id.tv_v2_price).text = AppUtils.decimalFormatAmount(
                    mContext,
                    totalAddOns
                ) + " " + mPreferencesManager.displayCurrency
                rootView.findViewById<AppCompatTextView>(R.id.tv_v3_price).text = AppUtils.decimalFormatAmount(
                    mContext,
                    totalAddOns
                ) + " " + mPreferencesManager.displayCurrency
            }else{
                if (rootView.findViewById<CheckBox>(R.id.cb_online1).isChecked) {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_v1_price).text =
                        mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            totalAddOns1
                        )
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_v1_price).text =
                        mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmount(
                            mContext,
                            totalAddOns
                        )
                }
                rootView.findViewById<AppCompatTextView>(R.id.tv_v2_price_olc).text =
                    mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalAddOns1
                    )
                rootView.findViewById<AppCompatTextView>(R.id.tv_v3_price_olc).text =
                    mPreferencesManager.currencyType + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalAddOns1
                    )
                rootView.findViewById<AppCompatTextView>(R.id.tv_v2_price).text = mPreferencesManager.currencyType +" "+AppUtils.decimalFormatAmount(
                    mContext,
                    totalAddOns
                )
                rootView.findViewById<AppCompatTextView>(R.id.tv_v3_price).text = mPreferencesManager.currencyType +" "+ AppUtils.decimalFormatAmount(
                    mContext,
                    totalAddOns
                )
            }
        } catch (e: Exception) {
            // Any exception, such as missing price info, ends the method without updating the
            // price text. The selected and unchecked lists have already been reset by then.
            e.message
        }
    }

    /**
     * Posts currency, fee type, client and the quote total. On a successful response the fee is
     * stored as a float in preferences; otherwise the stored value is left unchanged.
     */
    private fun callCancellationFee() {
        var json = JsonObject()
        json.addProperty("Currency", mPreferencesManager.currencyType)
        json.addProperty("FeeType", 1)
        json.addProperty("Client", "MOBAPP")
        json.addProperty("TotalAmount", fareQuoteResponse.totalPriceInfoVM!!.totalAmountwithMarkUp)
        singleSrpViewModel.getCancellationFee(mContext, json, version).observe(
            this
        ) { cancellationFeeBean ->
            if (cancellationFeeBean != null) {
                if (cancellationFeeBean.isSuccess) {
                    mPreferencesManager.setAdminCancellationFee(cancellationFeeBean.fee.toFloat())
                }
            }
        }
    }
    /**
     * Sends the contact email. On a non-null response, the WebEngage user is logged in with the
     * response's string form and gets the booking email and phone attributes. The phone has "(",
     * ")" and "+" removed, so "+(12)345" becomes "12345".
     */
    private fun addWebEngUser() {
        var json = JsonObject()
        json.addProperty("Email", contacts.emailId)

        homeScreenViewModel.addWebEngUser(mContext, json, version).observe(
            this
        ) { result ->
            if (result != null) {
                val user = WebEngage.get().user()
                user.login(result.toString())
                user.setAttribute(
                    WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2,
                    mPreferencesManager.travellerMail
                )
                user.setAttribute(
                    WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER,
                    mPreferencesManager.mobileNumber.replace("(", "").replace(")", "")
                        .replace("+", "")
                )

            }
        }
    }

    /**
     * Constructs BrandedFaredDialog only when the fragment in the frame_new_srp container is a
     * FlightReviewFragment. It passes the fare list, the outbound cabin baggage text and this
     * fragment as the fare callback.
     */
    private fun showBrandedFares(
        brandedFares: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>
    ) {
        val fragment: Fragment? =
            activity?.supportFragmentManager?.findFragmentById(R.id.frame_new_srp)
        if (fragment != null && fragment is FlightReviewFragment) {
            BrandedFaredDialog(
                mContext,
                brandedFares,addOnSelected.onwardCabinBaggStr,  this
            )

        }
    }

    /**
     * The origin comes from the first outbound segment's startAirp and the destination from the
     * last segment's endAirp. The departure time is parsed in US locale from
     * "yyyy-MM-dd'T'HH:mm:ss" and shown as "dd MMM" in the device locale. A trip type equal to the
     * onward string, ignoring case, gets duration and stops; any other type gets a date range.
     */
    private fun setTripType() {
        rootView.findViewById<AppCompatTextView>(R.id.tv_from).setText((result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).startAirp)
        rootView.findViewById<AppCompatTextView>(R.id.tv_to).setText(result.outBoundFlightDetails[result.outBoundFlightDetails!!.size - 1].endAirp)
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        val inputDate: Date = inputFormat.parse((result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).deptDateTime)!!
        val outputText: String = outputFormat.format(inputDate)
        if (searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
            rootView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_oneway))
            rootView.findViewById<AppCompatTextView>(R.id.tv_dep_date).setText(outputText)
            if ((result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).jrnyTm != null && (result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).jrnyTm!!.length > 0) {
                // jrnyTm is a count of minutes split into hours and minutes, each padded to two
                // digits. 125 gives "02h 05m". A null or empty value skips this step, and
                // non-numeric text throws.
                val hours =
                    (result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).jrnyTm!!
                        .toInt() / 60
                val minutes =
                    (result.outBoundFlightDetails[0]  as OutBoundFlightDetailBean).jrnyTm!!
                        .toInt() % 60
                var hours1 = hours.toString()
                var minutes1 = minutes.toString()
                if (hours1.length == 1) {
                    hours1 = "0$hours1"
                }
                if (minutes1.length == 1) {
                    minutes1 = "0$minutes1"
                }
                if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_jrny_time).setText(
                        AppUtils.arabicJourneyTime(
                            mContext,
                            hours1,
                            minutes1
                        )
                    )
                } else {
                    rootView.findViewById<AppCompatTextView>(R.id.tv_jrny_time).setText("${hours1}h ${minutes1}m")
                }
            }
            // The stops text joins every segment's endAirp in order, so segments ending at "X" and
            // "Y" give "X,Y". A single segment shows the non-stop text instead.
            var airpBetween = ""
            for (i in 0 until result.outBoundFlightDetails.size) {
                if(airpBetween.isEmpty()){
                    airpBetween = result.outBoundFlightDetails[i].endAirp
                }else{
                    airpBetween = airpBetween + "," + (result.outBoundFlightDetails[i]  as OutBoundFlightDetailBean).endAirp
                }
            }
            if(result.outBoundFlightDetails.size==1){
                rootView.findViewById<AppCompatTextView>(R.id.tv_via).setText(mContext.getString(R.string.non_stop))
            } else{
                rootView.findViewById<AppCompatTextView>(R.id.tv_via).setText(mContext.getString(R.string.via)+" "+airpBetween)

            }
        } else {
            // For other trip types, duration and stops are hidden, and the date shows a range
            // ending with the first inbound segment's departure, such as "05 Mar - 12 Mar".
            rootView.findViewById<View>(R.id.view_date).visibility = View.GONE
            rootView.findViewById<View>(R.id.view_jrny).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tv_jrny_time).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(R.id.tv_via).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(R.id.iv_triptype).setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_roundtrip))
            val inputDate1: Date = inputFormat.parse((result.inBoundFlightDetails[0]  as OutBoundFlightDetailBean).deptDateTime)!!
            val outputText1: String = outputFormat.format(inputDate1)
            rootView.findViewById<AppCompatTextView>(R.id.tv_dep_date).setText("$outputText - $outputText1")
        }

    }
    private fun callBrandedFareEvents(
        fareQuoteResponse: QuotaFareFlightSpecificResultBean,
        brandedFares: java.util.ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
        brandedFaredReviewPopup: String
    ) {
    }
}
