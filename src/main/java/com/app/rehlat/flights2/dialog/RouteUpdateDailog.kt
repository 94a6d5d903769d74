/*
 * Shows a full-screen dialog for editing a stored flight search and running it again: origin and
 * destination, one-way or return, dates, traveller counts and cabin class. The constructor reads
 * the saved SearchObject JSON from PreferencesManager and fills the views from it. The working
 * selection lives in two places: view tags, which hold airport codes and yyyyMMdd dates, and the
 * mutable searchObject. Airport and calendar taps go out through UpdateSearchCallback, and the
 * host sends its results back through settingDefaultCities(SearchObject) and changeResult, which
 * redraw the dialog. On search, the values are compared with a baseline captured at open; if
 * anything differs, they are written to preferences, the request JSON is built, the search is
 * logged and saved, and onUpdateClick fires.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.ui.expandconstraintlayout.ExpandableConstraintLayout
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ChildNumberPicker
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.InfantNumberPicker
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.NumberPicker
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dao.FlightSearchResultsDAO
import com.app.rehlat.flights.dto.RecentSearchBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.callback.UpdateSearchCallback
import com.app.rehlat.home.dto.GetAllCitiesBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.facebook.appevents.AppEventsLogger
import com.google.gson.Gson

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the dialog and all of its state for the lifetime of one edit session. The constructor
 * arguments are copied into the lateinit fields at the start of init, so those fields are usable
 * by every listener registered there.
 */
class RouteUpdateDailog(mContext: Context, mActivity: Activity, updateSearchCallback: UpdateSearchCallback) {
    /**
     * Endpoint descriptions serialized as JSON strings, using the airport search keys. They are
     * built only on the new-search path and handed to AppUtils.saveSearchesInDatabase.
     */
    private var fromJsonObject: String? = null
    private var toJsonObject: String? = null

    /**
     * Created once in init and never reassigned. It is nullable in type only, which is why the
     * code force-unwraps it throughout.
     */
    private var dialog: Dialog? = null

    lateinit var mContext: Context
    private var mCountrys = ArrayList<Country?>()
    lateinit var mActivity: Activity
    lateinit var mPreferencesManager: PreferencesManager
    private var fromRecentSearchBean = ArrayList<RecentSearchBean>()
    private var toRecentSearchBean = ArrayList<RecentSearchBean>()


    /**
     * Parsed from searchObject.depDate by setUI. It is the base from which a default or corrected
     * return date is computed as one day later.
     */
    private var selectedOnWardDate: Date? = null
    /**
     * The return date shown in the dialog, as last computed by setUI. It is cleared by
     * changeResult when the trip type becomes one-way.
     */
    private var selectedReturnDate: Date? = null
    /**
     * These four city names are seeded from the stored search and exchanged by the swap button.
     */
    private var fromCityNameStr = ""
    private var toCityNameStr = ""
    private var fromCityNameStrAr = ""
    private var toCityNameStrAr = ""
    private var fromAirPortNameCountry = ""
    private var toAirPortNameCountry = ""
    /**
     * Set only by the swap handler, to the new origin's country. It is public, so other code may
     * read it.
     */
    var depAirportCountry = ""
    private var depAirportCountrAr = ""
    var arrAirportCountry = ""
    private var arrAirportCountrAr = ""

    /**
     * Airport codes at the moment the dialog opened. The search handler compares the current
     * tv_from and tv_to tags against these to decide whether the search changed.
     */
    private var fromCityOld = ""
    private var toCityOld = ""
    /**
     * Departure date parsed from the stored search at open. It is the baseline that the search
     * handler compares the current searchObject.depDate with.
     */
    lateinit var mDepDate: Date
    /**
     * Return date read from the tv_ret_date tag right after the first setUI. It stays null when
     * the dialog opens on a one-way trip, because setUI sets no return tag in that case.
     */
    private var mRetDate: Date? = null
    lateinit var updateSearchCallback: UpdateSearchCallback

    // Refreshes the traveller count and class summary whenever a picker value changes
    private val addTravellersViewCallbackListener = CallBackUtils.AddTravellersViewCallbackListener {
        // The pickers are looked up again on every change instead of being captured, because this
        // listener is created as a field initializer, before init has built the dialog.
        val adultNumberPicker = dialog!!.findViewById<NumberPicker>(R.id.adultNumberPicker)
        val childNumberPicker = dialog!!.findViewById<ChildNumberPicker>(R.id.childNumberPicker)
        val infantNumberPicker = dialog!!.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)
        fillTravellersCountClass(
            dialog!!,
            adultNumberPicker!!,
            this.mContext,
            childNumberPicker!!,
            infantNumberPicker!!
        )
    }

    /**
     * Baseline traveller counts and trip type captured at open. The search handler needs all of
     * these to match the current values, along with the route, dates and class, to treat the
     * search as unchanged.
     */
    private var oldAdultCount = 0
    private var oldChildCount = 0
    private var oldInfantCount = 0
    private var oldjrnyType: String? = null
    /**
     * The airports chosen through the host's airport picker, set from outside. When non-null, they
     * take priority over the searchObject fields when preferences are written at search time. The
     * swap button exchanges them.
     */
    var fromCityAirport: GetAllCitiesBean? = null
    var toCityAirport: GetAllCitiesBean? = null

    var isCalendarOpen = false

    /**
     * The working copy of the search. It is edited by the trip-type, class and swap handlers and
     * by changeResult, and it is replaced whole by both settingDefaultCities overloads.
     */
    lateinit var searchObject: SearchObject


    private var flightSearchResultsDAO: FlightSearchResultsDAO? = null

    /**
     * Order matters here. The dialog is shown first, then the stored search is loaded, the views
     * are filled, setUI runs, the return-date baseline is read, the city labels are drawn, and
     * only then are the listeners attached.
     */
    init {
        this.mContext = mContext
        this.mActivity = mActivity
        this.updateSearchCallback = updateSearchCallback
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_change_route)
        // The down_from_top animation is attached to the root layout, so the sheet animates in as
        // the dialog appears.
        val animation: Animation = AnimationUtils.loadAnimation(mContext, R.anim.down_from_top)
        val layout = dialog?.findViewById<RelativeLayout>(R.id.rl_dailog_bottom_sheet)
        layout?.animation = animation
        // Forces the window to the full device width and match-parent height, so the dialog covers
        // the screen instead of using the theme's default size.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.show()
        mPreferencesManager = PreferencesManager.instance(mContext)
        val gson = Gson()
        // The stored search is the single source of every initial value below. Its depDate is
        // parsed with the yyyyMMdd pattern used for all date tags in this class.
        searchObject = gson.fromJson<SearchObject>(mPreferencesManager.getSearchObject(), SearchObject::class.java)
        mDepDate = Constants.getParseFormattoDate(searchObject.depDate, "yyyyMMdd")

        flightSearchResultsDAO = FlightSearchResultsDAO.getInstance(mContext)

        mCountrys = (mContext.applicationContext as Application).mCountrys
        fromRecentSearchBean =
            (mContext.applicationContext as Application).fromRecentSearchBean as ArrayList<RecentSearchBean>
        toRecentSearchBean =
            (mContext.applicationContext as Application).toRecentSearchBean as ArrayList<RecentSearchBean>


        // The tag carries the airport code while the text carries the display label. The swap, the
        // same-city check and the request JSON all read the tag, never the text.
        dialog?.findViewById<AppCompatTextView>(R.id.tv_from)?.tag = searchObject.from
        fromCityOld = searchObject.from

        dialog?.findViewById<AppCompatTextView>(R.id.tv_to)?.tag = searchObject.to
        toCityOld = searchObject.to

        try {

            // If reading any of these fields from the stored search throws, all eight values are
            // reloaded from the separate preference keys instead, so the baseline comes from one
            // consistent source.
            fromCityNameStr = searchObject.fromCity
            toCityNameStr = searchObject.toCity
            fromCityNameStrAr = searchObject.fromCityAr
            toCityNameStrAr = searchObject.toCityAr
            oldAdultCount = searchObject.adults
            oldChildCount = searchObject.children
            oldInfantCount = searchObject.infant
            oldjrnyType = searchObject.tripType

        } catch (e: Exception) {
            fromCityNameStr = mPreferencesManager.depCityName
            toCityNameStr = mPreferencesManager.arrCityName
            fromCityNameStrAr = mPreferencesManager.depCityNameAr
            toCityNameStrAr = mPreferencesManager.arrCityNameAr
            oldAdultCount = mPreferencesManager.adultCount
            oldChildCount = mPreferencesManager.childCount
            oldInfantCount = mPreferencesManager.infantCount
            oldjrnyType = mPreferencesManager.journeyType
        }

        val adultNumberPicker = dialog?.findViewById<NumberPicker>(R.id.adultNumberPicker)
        val childNumberPicker = dialog?.findViewById<ChildNumberPicker>(R.id.childNumberPicker)
        val infantNumberPicker = dialog?.findViewById<InfantNumberPicker>(R.id.infantNumberPicker)

        // All three pickers share one listener, so a change to any count redraws the combined
        // "travellers, class" summary.
        adultNumberPicker!!.setAddTravellersChangeListener(addTravellersViewCallbackListener)
        childNumberPicker!!.setAddTravellersChangeListener(addTravellersViewCallbackListener)
        infantNumberPicker!!.setAddTravellersChangeListener(addTravellersViewCallbackListener)

        adultNumberPicker.setNumberPicker(childNumberPicker, infantNumberPicker)
        // The pickers start from the stored counts. The summary is then filled explicitly on the
        // next call and does not rely on the change listener.
        adultNumberPicker.value = searchObject.adults
        childNumberPicker.value = searchObject.children
        infantNumberPicker.value = searchObject.infant


        fillTravellersCountClass(dialog!!, adultNumberPicker, mContext, childNumberPicker, infantNumberPicker)


        // setUI must run before the tag check below, because for a return trip it is setUI that
        // writes tv_ret_date's tag. Without it, mRetDate would stay null and every return search
        // would count as new.
        setUI()
        if (dialog!!.findViewById<TextView>(R.id.tv_ret_date).tag != null) {
            mRetDate = Constants.getParseFormattoDate(
                dialog!!.findViewById<TextView>(R.id.tv_ret_date).tag.toString(), "yyyyMMdd"
            )
        }

        // This re-parses searchObject from preferences, so the returnDate that setUI wrote into
        // the previous instance is not carried over. The tv_ret_date tag and the RetDate
        // preference still hold that date.
        settingDefaultCities()

        // Swaps origin and destination everywhere they are held: the view tags and texts, the
        // searchObject code, city and country fields, the name and country strings, and
        // fromCityAirport with toCityAirport. It then spins the icon.
        dialog?.findViewById<AppCompatImageView>(R.id.iv_rotation)!!.setOnClickListener { v: View ->
            val fc = searchObject.fromCountry
            val fca = searchObject.fromCountryAr
            val tc = searchObject.toCountry
            val tca = searchObject.toCountryAr
            // Both tags and both labels are read into locals before anything is overwritten.
            // Otherwise the second assignment would copy back the value just written.
            val ft_new: String = dialog!!.findViewById<AppCompatTextView>(R.id.tv_from).tag.toString()
            val tt_new: String = dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)!!.tag.toString()
            val fct_new = searchObject.fromCity
            val tct_new = searchObject.toCity
            val fcta_new = searchObject.fromCityAr
            val tcta_new = searchObject.toCityAr
            val fname = dialog!!.findViewById<AppCompatTextView>(R.id.tv_from).text.toString()
            val tname = dialog!!.findViewById<AppCompatTextView>(R.id.tv_to).text.toString()
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)!!.text = tname
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)!!.text = fname
            searchObject.from = tt_new
            searchObject.fromCountry = tc
            searchObject.fromCountryAr = tca
            searchObject.fromCity = tct_new
            searchObject.fromCityAr = tcta_new
            searchObject.to = ft_new
            searchObject.toCity = fct_new
            searchObject.toCityAr = fcta_new
            searchObject.toCountry = fc
            searchObject.toCountryAr = fca
            depAirportCountry = tc
            depAirportCountrAr = tca
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_from).tag = tt_new
            fromCityNameStr = tct_new
            fromCityNameStrAr = tcta_new
            arrAirportCountry = fc
            arrAirportCountrAr = fca
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_to).tag = ft_new
            toCityNameStr = fct_new
            toCityNameStrAr = fcta_new
            // The rotation always runs from 0 to 180 degrees about the icon's centre, lasts 200 ms
            // and does not persist. So every tap plays the same half-turn from the same starting
            // angle.
            val rotation: Animation =
                RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotation.duration = 200
            rotation.interpolator = LinearInterpolator()
            dialog!!.findViewById<AppCompatImageView>(R.id.iv_rotation).startAnimation(rotation)
            // The picked airport objects must swap too. Otherwise the preference writes at search
            // time would send the old origin as the departure airport.
            val temp = fromCityAirport
            fromCityAirport = toCityAirport
            toCityAirport = temp

        }

        // Each time the selection changes, the checked button's tag is stored lowercased with
        // Locale.ROOT. That is the form fillTravellersCountClass matches against when it restores
        // the selection.
        dialog!!.findViewById<RadioGroup>(R.id.classTypeRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            val classRadioButton = dialog!!.findViewById<RadioButton>(
                dialog!!.findViewById<RadioGroup>(
                    R.id.classTypeRadioGroup
                ).checkedRadioButtonId
            )
            searchObject.classtype = classRadioButton.tag.toString().lowercase(Locale.ROOT)
        }
        dialog?.findViewById<TextView>(R.id.btn_search)?.setOnClickListener { v ->
            val ft = dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)?.tag?.toString()
            val tt = dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)?.tag?.toString()
            var isSearchAllowed: Boolean = true
            if (ft.equals(tt)) {
                // The error dialog is shown with its OK button hidden. isSearchAllowed then skips
                // the whole search path.
                AppUtils.displayDialog(this.mContext, this.mContext.getString(R.string.enter_same_from_to_city))
                    .findViewById<View>(R.id.tv_ok).visibility =
                    View.GONE
                isSearchAllowed = false
            }
            if (isSearchAllowed) {
                // Defaults to the current moment. It is replaced by the tv_ret_date tag only for a
                // return trip whose tag is set, and it is compared against the mRetDate baseline
                // below.
                var returnDate = Date()
                if (searchObject.tripType != null && searchObject.tripType
                        .equals(this.mContext.getString(R.string.return_date), true)
                ) {
                    if (dialog!!.findViewById<TextView>(R.id.tv_ret_date).tag != null) {
                        returnDate = Constants.getParseFormattoDate(
                            dialog!!.findViewById<AppCompatTextView>(R.id.tv_ret_date).tag
                                .toString(), "yyyyMMdd"
                        )
                    }
                }
                // searchObject.depDate reflects the latest calendar pick, through changeResult, so
                // comparing it with mDepDate shows whether the departure date was edited.
                val departureDate = Constants.getParseFormattoDate(searchObject.depDate, "yyyyMMdd")
                val retturnDate = mRetDate
                val classRadioButton = dialog!!.findViewById<RadioButton>(
                    dialog!!.findViewById<RadioGroup>(
                        R.id.classTypeRadioGroup
                    ).checkedRadioButtonId
                )
                // Starts true and becomes false only at the innermost level, when every compared
                // value matches. Any single mismatch, or a null baseline return date, leaves it
                // true and the search runs.
                var isNewSearch = true
                // The return-trip branch checks, in order: trip type, origin code, destination
                // code, departure date, return date, the three counts and the class. For example,
                // if only the infant count changes from 0 to 1, the infant check fails and
                // isNewSearch stays true.
                if ((searchObject.tripType) != null && searchObject.tripType
                        .equals(this.mContext.getString(R.string.return_date), true)
                ) {
                    // retturnDate is the baseline taken at open. It is null when the dialog opened
                    // as one-way, so switching to return always counts as a new search.
                    if (retturnDate != null && oldjrnyType.equals(searchObject.tripType)) {
                        if (dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)?.tag?.toString().equals(fromCityOld)) {
                            if (dialog?.findViewById<AppCompatTextView>(R.id.tv_to)!!.tag?.toString().equals(toCityOld)) {
                                if (departureDate.compareTo(mDepDate) == 0) {
                                    if (retturnDate.compareTo(returnDate) == 0) {
                                        if (oldAdultCount == adultNumberPicker.value) {
                                            if (oldChildCount == childNumberPicker.value) {
                                                if (oldInfantCount == infantNumberPicker.value) {

                                                    // The stored class type is lowercased and then
                                                    // compared to the checked button's tag, ignoring
                                                    // case. A difference in class alone is enough to
                                                    // start a new search.
                                                    if (!mPreferencesManager.getClassType()
                                                            .lowercase(Locale.ENGLISH)
                                                            .equals(classRadioButton.tag.toString(), true)
                                                    ) {
                                                        isNewSearch = true
                                                    } else isNewSearch = false
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // The one-way branch runs the same chain without the return-date comparison.
                    if (oldjrnyType.equals(searchObject.tripType)) {
                        if (dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)?.tag?.toString().equals(fromCityOld)) {
                            if (dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)?.tag?.toString().equals(toCityOld)) {
                                if (departureDate.compareTo(mDepDate) == 0) {
                                    if (oldAdultCount == adultNumberPicker.value) {
                                        if (oldChildCount == childNumberPicker.value) {
                                            if (oldInfantCount == infantNumberPicker.value) {

                                                if (!mPreferencesManager.getClassType()
                                                        .lowercase(Locale.ENGLISH)
                                                        .equals(classRadioButton.tag.toString(), true)
                                                ) {
                                                    isNewSearch = true
                                                } else isNewSearch = false
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (isNewSearch) {
                    // Everything from here on writes the edited search into preferences. The
                    // SearchObject rebuilt at the end reads its values back from those keys.
                    mPreferencesManager.setAdultCount(adultNumberPicker.value)
                    mPreferencesManager.setChildCount(childNumberPicker.value)
                    mPreferencesManager.setInfantCount(infantNumberPicker.value)

                    var depDate: String = ""
                    // Falls back to an empty string when no departure tag is set. setUI sets the
                    // tag only when the stored search has a non-empty depDate.
                    if (dialog!!.findViewById<TextView>(R.id.tv_dep_date).tag != null) {
                        depDate = dialog!!.findViewById<TextView>(R.id.tv_dep_date).tag.toString()
                    }
                    mPreferencesManager.setDepDate(depDate)
                    var traveldata = ""
                    var retDate: String = ""
                    // setUI hides the return row for one-way trips but does not clear this tag. So
                    // a tag left over from an earlier round-trip is still saved here and passed to
                    // the request builder.
                    if (dialog!!.findViewById<TextView>(R.id.tv_ret_date).tag != null) {
                        retDate = dialog!!.findViewById<TextView>(R.id.tv_ret_date).tag.toString()
                        mPreferencesManager.setRetDate(retDate)
                        if ((searchObject.tripType).equals(
                                this.mContext.getString(R.string.return_date),
                                true
                            )
                        ) {
                            // For a return trip, traveldata becomes " - " followed by the
                            // formatted return date, which is later appended to the departure
                            // label. Arabic uses the "d MMM" pattern and other languages use "dd
                            // MMM".
                            if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                                traveldata =
                                    Constants.getArabicPaymentDatetoString(
                                        "d MMM",
                                        AppUtils.removeZero(retDate)
                                    )
                                traveldata = " - ${traveldata}"
                            } else {
                                traveldata =
                                    Constants.getArabicPaymentDatetoString(
                                        "dd MMM",
                                        AppUtils.removeZero(retDate)
                                    )
                                traveldata = " - ${traveldata}"
                            }
                        }
                    }
                    mPreferencesManager?.let { it.setDepartureDate(depDate) }

                    // The return trip's date is written to RetDate again, directly from the tag.
                    // The result is the same value as the earlier write when the tag is present.
                    if ((searchObject.tripType).equals(
                            this.mContext.getString(R.string.return_date),
                            true
                        )
                    ) {
                        mPreferencesManager?.let {
                            it.setRetDate(
                                dialog!!.findViewById<AppCompatTextView>(R.id.tv_ret_date).tag.toString()
                            )
                        }

                    }


                    // The journey label is the departure date in the language's pattern followed
                    // by the traveldata suffix. For example, a return trip gives "<departure> -
                    // <return>", and a one-way trip gives just "<departure>".
                    if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                        mPreferencesManager?.let {
                            it.setJourneyDate(
                                "${
                                    Constants.getArabicPaymentDatetoString(
                                        "d MMM",
                                        AppUtils.removeZero(depDate)
                                    )
                                }${traveldata}"
                            )
                        }
                    } else {
                        mPreferencesManager?.let {
                            it.setJourneyDate(
                                "${
                                    Constants.getArabicPaymentDatetoString(
                                        "dd MMM",
                                        AppUtils.removeZero(depDate)
                                    )
                                }${traveldata}"
                            )
                        }
                    }
                    // searchJson is the record saved with the stored search, as opposed to the
                    // request body built by getSearchResultsJsonObject.
                    val searchJson = JSONObject()
                    searchJson.put("tripType", searchObject.tripType)
                    // A picked airport wins over the searchObject fields. After a swap,
                    // fromCityAirport already holds the former destination, so both sources agree.
                    if (fromCityAirport != null) {
                        mPreferencesManager.setDepAirportCode(fromCityAirport!!.airportCode)
                        mPreferencesManager.setDepCityName(fromCityAirport!!.cityNameEn)
                        mPreferencesManager.setDepCityNameAr(fromCityAirport!!.cityNameAr)
                        mPreferencesManager.setDepAirportCountry(fromCityAirport!!.countryNameEn)
                        mPreferencesManager.setDepAirportCountryAr(fromCityAirport!!.countryNameAr)
                    } else {
                        mPreferencesManager.setDepAirportCode(searchObject.from)
                        mPreferencesManager.setDepCityName(searchObject.fromCity)
                        mPreferencesManager.setDepCityNameAr(searchObject.fromCityAr)
                        mPreferencesManager.setDepAirportCountry(searchObject.fromCountry)
                        mPreferencesManager.setDepAirportCountryAr(searchObject.fromCountryAr)
                    }

                    // Same rule for the destination: the picked airport's code, names and
                    // countries, otherwise the searchObject fields.
                    if (toCityAirport != null) {
                        mPreferencesManager.setArrAirportCode(toCityAirport!!.airportCode)
                        mPreferencesManager.setArrCityName(toCityAirport!!.cityNameEn)
                        mPreferencesManager.setArrCityNameAR(toCityAirport!!.cityNameAr)
                        mPreferencesManager.setArrAirportCountry(toCityAirport!!.countryNameEn)
                        mPreferencesManager.setArrAirportCountryAr(toCityAirport!!.countryNameAr)
                    } else {
                        mPreferencesManager.setArrAirportCode(searchObject.to)
                        mPreferencesManager.setArrCityName(searchObject.toCity)
                        mPreferencesManager.setArrCityNameAR(searchObject.toCityAr)
                        mPreferencesManager.setArrAirportCountry(searchObject.toCountry)
                        mPreferencesManager.setArrAirportCountryAr(searchObject.toCountryAr)
                    }

                    // The keys are named fromCity and toCity, but the values are the airport codes
                    // held in the view tags.
                    searchJson.put(
                        "fromCity",
                        dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)!!.tag.toString()
                    )
                    searchJson.put(
                        "toCity",
                        dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)!!.tag.toString()
                    )
                    searchJson.put("depDate", depDate)
                    searchJson.put("adultCount", adultNumberPicker.value)
                    searchJson.put("childCount", childNumberPicker.value)
                    searchJson.put("infantCount", infantNumberPicker.value)
                    val from =
                        Objects.toString(dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)!!.tag)
                    val to =
                        Objects.toString(dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)!!.tag)

                    val classType = classRadioButton.tag.toString()
                    val count =
                        (adultNumberPicker.value + childNumberPicker.value + infantNumberPicker.value).toString()
                    val type = searchObject.tripType

                    // The class is stored lowercased with Locale.ENGLISH. The analytics mapping
                    // below reads it back from preferences.
                    mPreferencesManager.setClassType(classType.lowercase(Locale.ENGLISH))

                    // Builds the fb_mobile_search event for AppEventsLogger. The event carries
                    // yyyy-MM-dd dates, the origin and destination codes, the three passenger
                    // counts and a travel class name.
                    val logger: AppEventsLogger = AppEventsLogger.newLogger(this.mContext)
                    val params = Bundle()
                    params.putString("fb_content_type", "flight")
                    // Both dates are reformatted from yyyyMMdd tag strings. retDate may be empty
                    // for a one-way trip, but it is only reported when the trip is not one-way.
                    val departureDateFb = Constants.getDateMonthFormatDatetoString("yyyy-MM-dd", depDate)
                    val returnDateFb = Constants.getDateMonthFormatDatetoString("yyyy-MM-dd", retDate)
                    params.putString(
                        "fb_departing_departure_date", departureDateFb
                    )
                    // Reads the trip type chosen in this dialog. For anything other than
                    // one-way, the departing arrival date is reported as the return date.
                    if (searchObject.tripType.equals(
                            this.mContext.getString(R.string.onward),
                            true
                        )
                    ) {
                        params.putString("fb_departing_arrival_date", departureDateFb)
                    } else {
                        params.putString(
                            "fb_returning_departure_date", returnDateFb
                        )
                        params.putString(
                            "fb_returning_arrival_date", returnDateFb
                        )
                        params.putString(
                            "fb_departing_arrival_date", returnDateFb
                        )

                    }
                    params.putString(
                        "fb_origin_airport",
                        dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)!!.tag.toString()
                    )
                    params.putString(
                        "fb_destination_airport",
                        dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)!!.tag.toString()
                    )

                    params.putInt(
                        "fb_num_adults",
                        adultNumberPicker.value
                    )
                    params.putInt(
                        "fb_num_children",
                        childNumberPicker.value
                    )
                    params.putInt(
                        "fb_num_infants",
                        infantNumberPicker.value
                    )

                    // Defaults to the localized economy string. It is then replaced by an English
                    // name when the stored class key is f, c or y, for example c becomes
                    // "Business".
                    var fbTravelClass: String = this.mContext.getString(R.string.economy)
                    when (mPreferencesManager.getClassType().lowercase(Locale.ENGLISH)) {
                        "f" -> fbTravelClass = "First"
                        "c" -> fbTravelClass = "Business"
                        "y" -> fbTravelClass = "Economy"
                    }
                    params.putString(
                        "fb_travel_class",
                        fbTravelClass
                    )

                    logger.logEvent("fb_mobile_search", params)

                    // Besides returning the request body, this call writes the Key, TripType and
                    // JourneyType preferences. The setJourneyType call a few lines below then
                    // overwrites JourneyType with searchObject.tripType.
                    val jsonObject: JSONObject = getSearchResultsJsonObject(
                        depDate,
                        retDate,
                        adultNumberPicker,
                        childNumberPicker,
                        infantNumberPicker,
                        classRadioButton.tag.toString()
                    )

                    AppUtils.turnGPSOff(this.mContext)
                    mPreferencesManager?.let { it.setJourneyType(searchObject.tripType) }
                    // The countries are read back from the preferences just written, so they
                    // follow the same picked-airport-first rule.
                    fromAirPortNameCountry = mPreferencesManager.getDepAirportCountry()
                    toAirPortNameCountry = mPreferencesManager.getArrAirportCountry()
                    mPreferencesManager?.let { it.setSearchFromCountry(fromAirPortNameCountry) }
                    mPreferencesManager?.let { it.setSearchToCountry(toAirPortNameCountry) }
                    mPreferencesManager?.let { it.setSearchJsonObject(jsonObject.toString()) }
                    // Each endpoint is saved as the airport written to preferences above, in the
                    // airport search's JSON keys; the request JSON is attached to the stored search.
                    fromJsonObject = JSONObject().put("airportCode", mPreferencesManager.getDepAirportCode())
                        .put("cityNameEn", mPreferencesManager.getDepCityName()).put("cityNameAr", mPreferencesManager.getDepCityNameAr())
                        .put("countryNameEn", mPreferencesManager.getDepAirportCountry())
                        .put("countryNameAr", mPreferencesManager.getDepAirportCountryAr()).toString()
                    toJsonObject = JSONObject().put("airportCode", mPreferencesManager.getArrAirportCode())
                        .put("cityNameEn", mPreferencesManager.getArrCityName()).put("cityNameAr", mPreferencesManager.getArrCityNameAr())
                        .put("countryNameEn", mPreferencesManager.getArrAirportCountry())
                        .put("countryNameAr", mPreferencesManager.getArrAirportCountryAr()).toString()
                    // searchReqJson embeds the request body, so the saved search keeps both the
                    // summary and the exact request.
                    if (toJsonObject != null && fromJsonObject != null) {
                        searchJson.put("searchReqJson", jsonObject.toString())
                        AppUtils.saveSearchesInDatabase(
                            false,
                            toJsonObject,
                            fromJsonObject,
                            searchJson.toString(),
                            flightSearchResultsDAO
                        )
                    }

                    // A fresh SearchObject is built entirely from the preference values written
                    // above and stored as JSON. It becomes the baseline the next time the dialog
                    // opens.
                    val o = SearchObject()
                    o.from = mPreferencesManager.getDepAirportCode()
                    o.to = mPreferencesManager.getArrAirportCode()
                    o.adults = mPreferencesManager.getAdultCount()
                    o.children = mPreferencesManager.getChildCount()
                    o.infant = mPreferencesManager.getInfantCount()
                    o.depDate = mPreferencesManager.getDepDate()
                    o.returnDate = mPreferencesManager.getRetDate()
                    o.tripType = mPreferencesManager.getJourneyType()
                    o.classtype = mPreferencesManager.getClassType()
                    o.fromCity = mPreferencesManager.getDepCityName()
                    o.toCity = mPreferencesManager.getArrCityName()
                    o.fromCountryAr = mPreferencesManager.getDepAirportCountryAr()
                    o.fromCountry = mPreferencesManager.getDepAirportCountry()
                    o.toCityAr = mPreferencesManager.getArrCityNameAr()
                    o.toCountryAr = mPreferencesManager.getArrAirportCountryAr()
                    o.toCountry = mPreferencesManager.getArrAirportCountry()
                    o.fromCityAr = mPreferencesManager.getDepCityNameAr()
                    mPreferencesManager.setSearchObject(Gson().toJson(o))
                    // Reapplies the current language to the context before the host is told to run
                    // the search.
                    LocaleHelper.setLocale(this.mContext, LocaleHelper.getLanguage(this.mContext))
                    // The host is notified before the dialog closes, so it can start the new
                    // search.
                    this.updateSearchCallback.onUpdateClick()
                    dialog!!.dismiss()
                } else {
                    // When nothing changed, the dialog simply closes and onUpdateClick is not
                    // called.
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        }

        // Tapping the traveller row only opens the panel. It makes the panel visible and expands
        // it when it is hidden, and does nothing when the panel is already shown.
        dialog!!.findViewById<LinearLayout>(R.id.ll_traveller).setOnClickListener { v: View? ->
            if (dialog!!.findViewById<ExpandableConstraintLayout>(R.id.exptravellersLayoutPassengers)
                    .visibility == View.GONE
            ) {
                dialog!!.findViewById<ExpandableConstraintLayout>(R.id.exptravellersLayoutPassengers).visibility =
                    View.VISIBLE
                dialog!!.findViewById<ExpandableConstraintLayout>(R.id.exptravellersLayoutPassengers)!!.expand()
            }
        }

        // The trip-type buttons store the localized onward or return string in
        // searchObject.tripType. setUI then restyles the buttons and shows or hides the return
        // row.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_oneway).setOnClickListener { v: View? ->
            searchObject.tripType = this.mContext.getString(R.string.onward)
            setUI()
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_roundtrip).setOnClickListener { v: View? ->
            searchObject.tripType = this.mContext.getString(R.string.return_date)
            setUI()
        }

        dialog!!.findViewById<AppCompatImageView>(R.id.iv_close_search).setOnClickListener { v: View? ->
            dialog!!.dismiss()
        }

        // The airport and date rows hand off to the host. onFromClick gets true for departure and
        // false for arrival, and onCalendarClick gets 0 for departure and 1 for return, together
        // with the current searchObject.
        dialog!!.findViewById<LinearLayout>(R.id.ll_arrival_airport).setOnClickListener { v: View? ->
            this.updateSearchCallback.onFromClick(false)
        }
        dialog!!.findViewById<LinearLayout>(R.id.ll_dep_date).setOnClickListener { v: View? ->
            this.updateSearchCallback.onCalendarClick(0, searchObject)
        }
        dialog!!.findViewById<LinearLayout>(R.id.ll_ret_date).setOnClickListener { v: View? ->
            this.updateSearchCallback.onCalendarClick(1, searchObject)
        }
        dialog!!.findViewById<LinearLayout>(R.id.ll_departure_airport).setOnClickListener { v: View? ->
            this.updateSearchCallback.onFromClick(true)
        }

    }


    /**
     * Sums the three picker values and checks the radio button that matches
     * searchObject.classtype, then writes "<count> <travellers>,<checked button text>". For
     * example, 2 adults, 1 child and 0 infants with class "c" checks the second button and shows 3
     * travellers, formatted by AppUtils.formatNumber.
     */
    private fun fillTravellersCountClass(
        dialog: Dialog,
        adultNumberPicker: NumberPicker,
        mContext: Context,
        childNumberPicker: ChildNumberPicker,
        infantNumberPicker: InfantNumberPicker
    ) {


        var travellerCount = 0
        travellerCount = adultNumberPicker.value + childNumberPicker.value + infantNumberPicker.value
        val radioGroup = dialog.findViewById<RadioGroup>(R.id.classTypeRadioGroup)
        // When classtype is null or empty, the group keeps its current selection. Any value other
        // than y, c or f falls back to the first button.
        if (searchObject.classtype != null && searchObject.classtype.isNotEmpty()) {
            when (searchObject.classtype.lowercase(Locale.ROOT)) {
                "y" -> radioGroup.getChildAt(0) as RadioButton
                "c" -> radioGroup.getChildAt(1) as RadioButton
                "f" -> radioGroup.getChildAt(2) as RadioButton
                else -> radioGroup.getChildAt(0) as RadioButton
            }.isChecked = true
        }
        val classRadioButton = dialog.findViewById<RadioButton>(
            dialog.findViewById<RadioGroup>(
                R.id.classTypeRadioGroup
            ).checkedRadioButtonId
        )
        dialog.findViewById<TextView>(R.id.tv_pax_class).setText(
            "${AppUtils.formatNumber(travellerCount)} ${
                mContext.getString(
                    R.string.travellers
                )
            },${classRadioButton.text}"
        )
    }

    /**
     * Redraws the trip-type buttons and the date rows from searchObject. It is called at open, on
     * a trip-type toggle, and from changeResult after a calendar pick.
     */
    private fun setUI() {
        // The trip type is matched against the localized onward string, ignoring case. Anything
        // else is styled as a return trip.
        val isOnWardTrip =
            searchObject.tripType.equals(mContext.getString(R.string.onward), true)

        if (isOnWardTrip) {
            dialog?.findViewById<LinearLayout>(R.id.ll_ret_date)?.setVisibility(View.GONE)
            dialog?.findViewById<AppCompatTextView>(R.id.tv_oneway)?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.selected_oneway
                )
            )
            dialog?.findViewById<AppCompatTextView>(R.id.tv_oneway)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            dialog?.findViewById<AppCompatTextView>(R.id.tv_roundtrip)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            dialog?.findViewById<AppCompatTextView>(R.id.tv_roundtrip)?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_corners_15dp_white_bg
                )
            )
        } else {

            dialog?.findViewById<LinearLayout>(R.id.ll_ret_date)?.setVisibility(View.VISIBLE)
            dialog?.findViewById<AppCompatTextView>(R.id.tv_roundtrip)?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.selected_oneway
                )
            )
            dialog?.findViewById<AppCompatTextView>(R.id.tv_roundtrip)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            dialog?.findViewById<AppCompatTextView>(R.id.tv_oneway)
                ?.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
            dialog?.findViewById<AppCompatTextView>(R.id.tv_oneway)?.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.rounded_corners_15dp_white_bg
                )
            )
        }
        // The departure row is refreshed only when depDate is non-empty. selectedOnWardDate is
        // updated on that path too.
        if (searchObject.depDate != null && searchObject.depDate.length > 0) {
            selectedOnWardDate =
                Constants.getParseFormattoDate(searchObject.getDepDate(), "yyyyMMdd")
            onWardDatesDisplaying(
                dialog!!, selectedOnWardDate!!
            )


        }
        // Return dates are handled only for the return trip type. For one-way trips, the row is
        // hidden and its tag is left as it was.
        if (searchObject.tripType.equals(mContext.getString(R.string.return_date), true)) {
            if (searchObject.returnDate != null && searchObject.returnDate.isNotEmpty()) {
                selectedReturnDate =
                    Constants.getParseFormattoDate(searchObject.getReturnDate(), "yyyyMMdd")
                if (selectedReturnDate != null) {
                    // A return date earlier than the departure is moved to one day after the
                    // departure. For example, departure on day 10 and return on day 8 becomes
                    // return on day 11.
                    if (selectedReturnDate!!.before(selectedOnWardDate)) {
                        val c = Calendar.getInstance()
                        if (selectedOnWardDate != null) {
                            c.setTime(selectedOnWardDate)
                        }
                        c.add(Calendar.DATE, 1)
                        selectedReturnDate = c.getTime()
                    }
                }
                returnDatesDisplaying(
                    dialog!!, selectedReturnDate!!
                )
            } else {
                // With no stored return date, the default is the departure plus one day. The tag
                // and text set here are written again by returnDatesDisplaying with the same date,
                // unless it falls before today.
                val c = Calendar.getInstance()
                c.setTime(selectedOnWardDate)
                c.add(Calendar.DATE, 1)
                selectedReturnDate = c.getTime()

                dialog!!.findViewById<TextView>(R.id.tv_ret_date)
                    ?.setTag(Constants.getDatetoString("yyyyMMdd", c.getTime()))
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_ret_date)?.setText(
                    Constants.getDatetoStringEnAr(
                        "dd MMM, yyyy", c.getTime()
                    )
                )
                returnDatesDisplaying(dialog!!, c.getTime())
            }


        }
    }


    /**
     * Formats and shows the departure date, and also saves it as the DepDate preference, so merely
     * opening the dialog rewrites that preference.
     */
    fun onWardDatesDisplaying(dailog: Dialog, monward: Date) {
        var monwardt = monward
        var mcc = monwardt
        val cu = Date()
        // The comparison uses the current moment, time included. A date parsed as midnight today
        // is therefore earlier and is replaced by now, which still formats to today's yyyyMMdd.
        // Past days become today.
        if (monwardt.compareTo(cu) < 0) {
            mcc = cu
        }
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date)?.setTag(Constants.getDatetoString("yyyyMMdd", mcc))
        mPreferencesManager.setDepDate(
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date)?.tag
                .toString()
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_dep_date)
            ?.setText(Constants.getDatetoStringEnAr("dd MMM, yyyy", mcc))
    }

    /**
     * Shows the return date after clamping it. Any date before today's midnight becomes tomorrow,
     * while today itself is kept. The result is written to searchObject.returnDate, the
     * tv_ret_date tag and the RetDate preference.
     */
    fun returnDatesDisplaying(dailog: Dialog, mcc: Date) {
        val currentDate = Calendar.getInstance()
        currentDate[Calendar.HOUR_OF_DAY] = 0
        currentDate[Calendar.MINUTE] = 0
        currentDate[Calendar.SECOND] = 0
        currentDate[Calendar.MILLISECOND] = 0
        var mccc = mcc
        val sydneyTime = currentDate.time
        if (mccc.compareTo(sydneyTime) < 0) {
            val c = Calendar.getInstance()
            c.setTime(sydneyTime)
            c.add(Calendar.DATE, 1)
            mccc = c.getTime()
        }
        searchObject.returnDate = Constants.getDatetoString("yyyyMMdd", mccc)
        dialog!!.findViewById<TextView>(R.id.tv_ret_date)?.setTag(Constants.getDatetoString("yyyyMMdd", mccc))
        mPreferencesManager.setRetDate(Constants.getDatetoString("yyyyMMdd", mccc))
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_ret_date)
            ?.setText(Constants.getDatetoStringEnAr("dd MMM, yyyy", mccc))
    }

    /**
     * Re-reads the stored search and writes the "CODE - City, Country" labels in Arabic or
     * default-language form. Unlike the overload below, it leaves the airport-code tags untouched.
     */
    fun settingDefaultCities() {
        val gson = Gson()
        searchObject = gson.fromJson<SearchObject>(mPreferencesManager.getSearchObject(), SearchObject::class.java)
        val fromCode = searchObject.from
        val fromCity = searchObject.fromCity
        val fromCityAr = searchObject.fromCityAr
        val fromCountry = searchObject.fromCountry
        val fromCountryAr = searchObject.fromCountryAr

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_from)
                ?.setText("${fromCode} - ${fromCityAr}, ${fromCountryAr}")
        } else {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_from)
                ?.setText("${fromCode} - ${fromCity}, ${fromCountry}")

        }
        val toCode = searchObject.to
        val toCity = searchObject.toCity
        val toCityAr = searchObject.toCityAr
        val toCountry = searchObject.toCountry
        val toCountryAr = searchObject.toCountryAr

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_to)
                ?.setText("${toCode} - ${toCityAr}, ${toCountryAr}")
        } else {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_to)
                ?.setText("${toCode} - ${toCity}, ${toCountry}")

        }
    }

    /**
     * Used when the host returns a picked route. It replaces searchObject and sets both code tags,
     * so the search handler and request builder use the new codes. fromCityAirport and
     * toCityAirport are not changed here.
     */
    fun settingDefaultCities(searchobject: SearchObject) {
        this.searchObject = searchobject
        val fromCode = searchobject.from
        val fromCity = searchobject.fromCity
        val fromCityAr = searchobject.fromCityAr
        val fromCountry = searchobject.fromCountry
        val fromCountryAr = searchobject.fromCountryAr
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)?.tag = searchobject.from
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)?.tag = searchobject.to

        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_from)
                ?.setText("${fromCode} - ${fromCityAr}, ${fromCountryAr}")
        } else {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_from)
                ?.setText("${fromCode} - ${fromCity}, ${fromCountry}")
        }
        val toCode = searchobject.to
        val toCity = searchobject.toCity
        val toCityAr = searchobject.toCityAr
        val toCountry = searchobject.toCountry
        val toCountryAr = searchobject.toCountryAr
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", true)
        ) {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_to)
                ?.setText("${toCode} - ${toCityAr}, ${toCountryAr}")
        } else {
            dialog?.findViewById<AppCompatTextView>(R.id.tv_to)
                ?.setText("${toCode} - ${toCity}, ${toCountry}")
        }

    }


    /**
     * Builds the search request body. TripType is "OneWay" only when searchObject.tripType equals
     * "OneWay" ignoring case, and "RoundTrip" for every other value. There is a single segment
     * with From and To taken from the code tags.
     */
    private fun getSearchResultsJsonObject(
        depDate: String?,
        retDate: String?,
        adultNumberPicker: NumberPicker,
        childNumberPicker: ChildNumberPicker,
        infantNumberPicker: InfantNumberPicker,
        classtype: String?
    ): JSONObject {
        val jsonObject = JSONObject()
        try {
            val tripType = searchObject.tripType
            if (tripType.equals("OneWay", ignoreCase = true)) {
                jsonObject.put("TripType", "OneWay")
                mPreferencesManager.setTripType("OneWay")
                mPreferencesManager.setJourneyType("OneWay")
            } else {
                jsonObject.put("TripType", "RoundTrip")
                mPreferencesManager.setTripType("RoundTrip")
                mPreferencesManager.setJourneyType("RoundTrip")
            }
            val segmentsArray = JSONArray()
            val segmentObject = JSONObject()
            segmentObject.put("From", dialog!!.findViewById<AppCompatTextView>(R.id.tv_from)?.tag?.toString())
            segmentObject.put("To", dialog!!.findViewById<AppCompatTextView>(R.id.tv_to)?.tag?.toString())
            // Only round trips add ReturnDate to the segment. DepartureDate is added in both
            // branches.
            if (searchObject.tripType.equals("OneWay", ignoreCase = true)) {
                segmentObject.put("DepartureDate", depDate)
            } else {
                segmentObject.put("DepartureDate", depDate)
                segmentObject.put("ReturnDate", retDate)
            }
            segmentsArray.put(segmentObject)
            jsonObject.put("Segments", segmentsArray)
            jsonObject.put("Adults", adultNumberPicker.value)
            jsonObject.put("Children", childNumberPicker.value)
            jsonObject.put("Infant", infantNumberPicker.value)
            jsonObject.put("Class", classtype)
            // A new session key is generated for every request. It is stored in preferences and
            // sent as Key, alongside the separately stored SessionKey.
            val key = Constants.sessionKey()
            if (mPreferencesManager != null) {
                mPreferencesManager.setKey(key)
            }
            jsonObject.put("Key", key)
            jsonObject.put("SessionKey", mPreferencesManager?.getSessionKey())
            // The currency defaults to "kwd" and is replaced by the stored passing currency type
            // when that is non-empty.
            var curnCode = "kwd"
            val passingCurrencyType: String? = mPreferencesManager?.getPassingCurrencyType()
            if (passingCurrencyType != null
                && passingCurrencyType.isNotEmpty()
            ) {
                curnCode = passingCurrencyType
            }
            jsonObject.put("Currency", curnCode)
            // The Url field is the language code between slashes, for example "/ar/" when the app
            // language is Arabic.
            jsonObject.put("Url", "/" + LocaleHelper.getLanguage(mContext) + "/")
            jsonObject.put("ClientCode", "MOBAPP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Applies a calendar result from the host. A one-way trip gets an empty returnDate and a
     * cleared selectedReturnDate. setUI then redraws the dates, applying its past-date and
     * before-departure corrections.
     */
    fun changeResult(depDate: String, retDate: String, tripType: String) {

        searchObject.depDate = depDate
        if (tripType.equals(mContext.getString(R.string.onward), true)) {
            searchObject.returnDate = ""
        } else {
            searchObject.returnDate = retDate
        }
        searchObject.tripType = tripType
        if (tripType.equals(mContext.getString(R.string.onward), true)) {
            selectedReturnDate = null
        }
        setUI()
    }
}
