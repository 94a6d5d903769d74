package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.CryptoHelper
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.dto.AllAirlineBean
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights.utils.CovidInsuranceDialog
import com.app.rehlat.flights.utils.FlightsCouponSavedAmountDialog
import com.app.rehlat.flights.utils.ScrollViewExt
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.flights2.dialog.EditTravellerDialog
import com.app.rehlat.flights2.dialog.FlightOffersDialog
import com.app.rehlat.flights2.dialog.FlightSummaryDialog
import com.app.rehlat.flights2.dto.Result
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Review screen for one selected flight result. It implements the dialog and view callbacks so the
 * dialogs it opens can report back to this fragment.
 */
open class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {


    private var comingFromDeepLink: Boolean = false
    private var comingFromSplitView: Boolean = false
    private var totalStops: String? = null
    var mContext: Context? = null
    private var mActivity: Activity? = null
    private var onWardAirlinename: String? = null
    private var returnAirlineName: String? = null
    private var fareDetailsAirlinename: String? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var mview: View? = null
    private var resultBean: Result? = null
    private var cancellationFee = 0.0
    private var itinaryChangeFee = 0.0
    private var existingPrice = 0.0
    private var srpCoupon: CouponsBean? = null
    private var srpCouponCode: String? = null
    private var srpCouponDiscount = 0.0
    private var flightsSearchResultsBean: List<AllAirlineBean>? = null
    private var outBoundSelectedFlightPosition = 0
    private var inBoundSelectedFlightPosition = 0
    private var fareQuouteResponseTime: Date? = null
    private var secretKey = ""
    private var input = ""
    private var mFlightsBeans: QuotaFareFlightSpecificResultBean? = null
    private var docType = "P"
    private var passPortDisplayStatusType = ""
    private var handler: Handler? = null
    private var adultBeanList: List<AdultBean>? = null
    private var updatedAdultBeanList: List<AdultBean>? = null
    private var adultPax: AdultBean? = null
    private var mCountrys: ArrayList<Country>? = null
    private var emailAddress1: String? = null
    private var isPassportStatus = false
    private var passportStatusAfterPnrCreation = false
    private var isWithIDs = false
    private var isEmailEntered = false
    private var isEmailChanged = false
    private var isOfferClicked = false
    private var couponPrice: String? = "0"
    private var isCouponApplied = false
    private var totalPriceInfoVm: QuotaFareFlightSpecificTotalPriceInfoVMBean? = null
    private var flightCouponCodeJsonObject: JSONObject? = null
    private var couponCode: String? = null
    private var originalFare = 0.0
    private lateinit var couponsList: ArrayList<CouponsBean>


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
                if (isValidDetails) {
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
                if (mFlightsBeans?.getAdditionFares() != null && mFlightsBeans?.getAdditionFares()!!.size != 0) {
                    if (mFlightsBeans?.getAdditionFares() != null && mFlightsBeans?.getAdditionFares()!!
                            .size != 0
                    ) {

                        val list: ArrayList<QuotaFareFlightSpecificTotalPriceInfoVMBean> =
                            ArrayList()

                        list.add(totalPriceInfoVm!!)
                        for (fares in mFlightsBeans?.getAdditionFares()!!) {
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
        // once the fare quote beans are loaded. couponsList must already be initialised, or a
        // lateinit access error is thrown.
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

}
