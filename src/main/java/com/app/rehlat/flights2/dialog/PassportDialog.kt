/*
 * Shows a full-screen dialog where one traveller enters a single identity document (passport,
 * national ID or iqama, chosen by documentType "P", "I" or "A") along with nationality, issuing
 * country, residence country, issue date and expiry date. The constructor builds the dialog,
 * prefills it from the AdultBean it is given, sets which sections are visible from ids,
 * passportDisplay, isPassport/passportaftrpnr and two Application flags, and attaches all
 * listeners. Country fields keep the shown name as text and the numeric country code as tag. Date
 * fields keep the shown form as text and a parseable form as tag, and the tags are what get saved.
 * Tapping done runs continueClick, which validates the inputs, writes them into travellerData
 * through fillTravellersListBean, and on success dismisses and hands travellerData and the current
 * documentType to passportCallback. documentType is mutable state shared by the radio listener,
 * the expiry alerts, validation and saving.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.Constants.DOBFORMAT
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Calendar

/**
 * All the work happens in init, so constructing the object shows the dialog. mCountries must be
 * non-null by then, because init passes mCountries!! to fillingTravellerIssueCountryText whatever
 * else is set. documentType is a var that the radio listener and the ids branch overwrite, so the
 * type passed to passportCallback can differ from the one the caller supplied.
 */
class PassportDialog(
    var mContext: Context, var mActivity: Activity,
    var adultBean: AdultBean, var isPassport: Boolean, var passportDisplay: String, var passportaftrpnr: Boolean,
    private var mCountries: ArrayList<Country>?, var phNo: String?, var airlineName: String, var passportCallback: PassportCallback, var ids: Boolean, var documentType:String) {

    /**
     * The fresh AdultBean is replaced in init by adultBean itself. From then on every write made
     * by fillTravellersListBean lands on the caller's object, not on a copy.
     */
    var travellerData: AdultBean = AdultBean()
    /**
     * Set in init and read with !! by both date pickers and by continueClick for the departure
     * date, which bounds the pickers and drives the 180 check.
     */
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Created once in init. Every view lookup in this class goes through it with !!, so it must
     * not be cleared while the dialog is in use.
     */
    private var dialog: Dialog?
    var mcontext: Context?

    init {
        mcontext = mContext
        // The content view has to be set before any findViewById call below, since every lookup
        // searches this layout.
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_passport_details)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        // Width comes from the device width and height fills the parent, so the dialog covers the
        // screen.
        window!!.setLayout(AppUtils.getDeviceWidth(mcontext), ViewGroup.LayoutParams.MATCH_PARENT)
        travellerData = adultBean
        mPreferencesManager = PreferencesManager.instance(mContext)
        val animShow = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        val view = dialog?.findViewById<RelativeLayout>(R.id.profileAddTravellersLayout)
        view?.animation = animShow
        // The cast throws ClassCastException if the context is not an Activity. When the Activity
        // is finishing, show is skipped, but the rest of init still prefills views and attaches
        // listeners.
        if (!(mcontext as Activity).isFinishing) {
            dialog!!.show()
        }
        // The prefills below only run for non-null, non-empty values. Anything else leaves the
        // layout's default text in place.
        if (adultBean.passport != null) {
            if (adultBean.passport!!.isNotEmpty()) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
                    .setText(adultBean.passport!!)
            }
        }

        if (adultBean.nationalIdNumber != null) {
            if (adultBean.nationalIdNumber!!.isNotEmpty()) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalIDNumberEditText)
                    .setText(adultBean.nationalIdNumber)
            }
        }

        if (adultBean.iqamaNumber != null) {
            if (adultBean.iqamaNumber!!.isNotEmpty()) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profileiqamaNumberEditText)
                    .setText(adultBean.iqamaNumber)
            }
        }

        // The tag gets nationalityID as the initial code. continueClick can replace it when the
        // text matches a country in mCountries, and otherwise reads it back as the nationality
        // code.
        if (adultBean.nationality != null) {
            if (adultBean.nationality!!.isNotEmpty()) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
                    .setText(adultBean.nationality!!)
                dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
                    .setTag(adultBean.nationalityID)
            }
        }

        // residencecountry holds a numeric code as a string, and toInt turns it into a number to
        // compare with countryCode, so a non-numeric value throws here. The loop has no break, so
        // if several entries share a code the last one decides the text. For "12", the entry whose
        // countryCode is 12 supplies the shown name and the tag keeps the string "12".
        if (adultBean.residencecountry != null) {
            if (adultBean.residencecountry!!.isNotEmpty()) {
                for (i in mCountries!!.indices) {
                    val mCountryWithCode = mCountries!![i]
                    if (mCountryWithCode.countryCode == adultBean.residencecountry!!.toInt()) {
                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
                            .setText(mCountryWithCode.name)
                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
                            .setTag(adultBean.residencecountry!!)
                    }
                }
            }
        }

        // Picks the stored issuing country that belongs to the initial documentType. Any other
        // type, or a null value, leaves issue as "", and the fill call below then clears the
        // field.
        var issue=""
        if (documentType=="P"){
            if (travellerData.passportIssuingCountry != null ) {
                issue= travellerData.passportIssuingCountry!!
            }
        } else if (documentType=="I"){
            if (travellerData.nationalityIssueCountry != null ) {
                issue= travellerData.nationalityIssueCountry!!
            }
        }else if (documentType=="A"){
            if (travellerData.iqamaIssueCountry != null ) {
                issue= travellerData.iqamaIssueCountry!!
            }
        }

        fillingTravellerIssueCountryText(
            mContext,
            dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview), issue, mCountries!!
        )

        if (documentType=="P") {

            if (adultBean.passportExpiryDate != null ) {
                setExpiryDate(adultBean.passportExpiryDate)
            } else {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(
                    null
                )
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
            }
        } else if (documentType=="I") {
            if (adultBean.nationalityExpiryDate != null ) {
                setExpiryDate(adultBean.nationalityExpiryDate)
            } else {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(
                    null
                )
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
            }
        }else if (documentType=="A") {
            if (adultBean.iqamaExpiryDate != null ) {
                setExpiryDate(adultBean.iqamaExpiryDate)
            } else {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(
                    null
                )
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
            }
        }

        // Both strings are built from passportIssueDate. The text gets the display form and the
        // tag the DOBFORMAT1 form, and both are applied only when passportIssueDate is non-empty.
        var issueDateview = Constants.getParseUIFormattoString(
            adultBean.passportIssueDate,
            "dd/MM/yyyy",
            DOBFORMAT, mContext
        )
        var issueDateView = Constants.getParseFormattoString(
            adultBean.passportIssueDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )

        if (adultBean.passportIssueDate != null) {

            if (adultBean.passportIssueDate!!.isNotEmpty()) {
                // If the display conversion returns null, the let block yields null and setText
                // empties the field, while the tag still gets issueDateView.
                dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                    .setText(issueDateview?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
                dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                    .setTag( issueDateView)
            }
        }

        // These layouts are looked up once here and reused by the passportDisplay block further
        // down.
        val profileAddTravellerDoneTextView =
            dialog!!.findViewById<TextView>(R.id.addProfileDone)

        val passportLayError = dialog!!.findViewById<LinearLayout>(R.id.passPortLayout)
        // Despite its variable name, this is the residence-country row, and its visibility follows
        // tuneInsuranceSelected below.
        val tuneInsuranceLayout = dialog!!.findViewById<RelativeLayout>(R.id.profileResidenceCountryLayout)
        val expiryDateLayout = dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout)
        val countryLayError = dialog!!.findViewById<LinearLayout>(R.id.profileIssuingCountryLayout)

        //Flight FT status
        if(isPassport || passportaftrpnr) {
            val application = mContext.applicationContext as Application
            if (application.flightsFTStatus) {
                dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.VISIBLE
            } else {
                dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.GONE
            }
        }

        // The back icon dismisses without calling passportCallback and without running
        // continueClick. Edits stay in the views only, and travellerData is left as it was.
        dialog!!.findViewById<ImageView>(R.id.addProfileBackImageView)
            .setOnClickListener { dialog!!.dismiss() }
        val rgTranModes1 = dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup)

        // Switching the document type updates documentType, shows only that type's number row,
        // reloads the expiry date and hint for that type, and then refills the issue country.
        // Expiry and issue country come from travellerData, not from what is on screen. A date or
        // country picked for the previous type but not yet saved is therefore replaced by the
        // stored value for the new type. This listener is attached before the ids branch below
        // sets isChecked, so those assignments can also run it.
        rgTranModes1.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            var issue=""
            when (checkedId) {

                R.id.hotel_paynow_rb -> {
                    documentType="P"

                    dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE

                    // setExpiryDate only changes the field when both conversions succeed. If
                    // either returns null, the previous type's date stays in the field.
                    if (travellerData.passportExpiryDate != null) {
                        setExpiryDate(travellerData.passportExpiryDate)
                    } else {
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                    }

                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.passport_ex_date)
                    dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                }

                R.id.hotel_paylater_rb -> {
                    documentType="I"

                    dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.VISIBLE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE

                    if (travellerData.nationalityExpiryDate != null) {
                        setExpiryDate(travellerData.nationalityExpiryDate)
                    } else {
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                    }

                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.national_id_ex_date)
                    dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                }

                R.id.hotel_payathotel_rb -> {
                    documentType="A"

                    dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                    dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.VISIBLE

                    if (travellerData.iqamaExpiryDate != null) {
                        setExpiryDate(travellerData.iqamaExpiryDate)
                    } else {
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                    }

                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.iqama__id_ex_date)
                    dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                }

            }

            // This repeats the init lookup for the new type. A null stored country leaves issue as
            // "", which clears the field's text and tag.
            if (documentType=="P") {
                if (travellerData.passportIssuingCountry != null ) {
                    issue= travellerData.passportIssuingCountry!!
                }
            } else if (documentType=="I") {
                if (travellerData.nationalityIssueCountry != null ) {
                    issue= travellerData.nationalityIssueCountry!!
                }
            }else if (documentType=="A") {
                if (travellerData.iqamaIssueCountry != null ) {
                    issue= travellerData.iqamaIssueCountry!!
                }
            }

            fillingTravellerIssueCountryText(
                mContext,
                dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview), issue, mCountries!!
            )

        })

        // Without ids, the dialog is locked to passport. documentType is forced to "P" whatever
        // the caller passed, and both the type heading and the radio group are hidden, so the user
        // cannot switch.
        if (!ids) {
            documentType="P"
            dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

            dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.GONE

            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.passport_ex_date)

            if (travellerData.passportExpiryDate != null) {
                setExpiryDate(travellerData.passportExpiryDate)
            } else {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(
                    null
                )
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
            }

            dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.GONE

        }  else {

            if (documentType=="P") {

                documentType="P"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE

                // Setting a button to checked can fire the listener attached above, which then
                // repeats this visibility and expiry setup and also refills the issue country for
                // this type.
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = false

                if (travellerData.passportExpiryDate != null) {
                    setExpiryDate(travellerData.passportExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }

                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.passport_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE

            } else if (documentType=="I") {

                documentType="I"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE

                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = false

                if (travellerData.nationalityExpiryDate != null) {
                    setExpiryDate(travellerData.nationalityExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }

                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.national_id_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE

            } else if (documentType=="A") {

                documentType="A"

                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.expiryDateLayout).visibility = View.VISIBLE

                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = true

                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE

                if (travellerData.iqamaExpiryDate != null) {
                    setExpiryDate(travellerData.iqamaExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }

                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = mContext.getString(R.string.iqama__id_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE

            }

        }



        // Opens a date picker for the issue date, starting on the departure date stored in
        // preferences. A picked date shows in display form, and its tag keeps the form that
        // continueClick passes on as passportIssueDate.
        dialog!!.findViewById<View>(R.id.travellerIssueDateEditText)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                // The departure date from preferences is parsed here. Both this picker and the
                // expiry picker start from it.
                val depDate = mPreferencesManager!!.depDate
                val c = Calendar.getInstance()
                val depdate = Constants.convertStringToDate(depDate)
                c.time = depdate
                val mYear = c[Calendar.YEAR]
                val mMonth = c[Calendar.MONTH]
                val mDay = c[Calendar.DAY_OF_MONTH]

                val datePickerDialog = DatePickerDialog(
                    mContext,
                    { view, year, monthOfYear, dayOfMonth ->
                        val selectedDob = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(year, monthOfYear, dayOfMonth)
                        dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                            .setText(
                                HtmlCompat.fromHtml(Constants.getParseUIFormattoString(selectedDob, "dd/MM/yyyy", DOBFORMAT, mContext), HtmlCompat.FROM_HTML_MODE_LEGACY)
                            )
                        dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                            .tag = selectedDob
                        // Clears any issue-date error left from an earlier failed continueClick.
                        dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                            .error = null
                        val date = Constants.getParseFormattoDate(
                            "$dayOfMonth/$monthOfYear/$year",
                            "dd/MM/yyyy",
                            DOBFORMAT
                        )
                    }, mYear, mMonth, mDay
                )

                val cal1 = Calendar.getInstance()
                c.time = depdate
                cal1.time = depdate
                cal1.add(Calendar.YEAR, 0)
                // Limits are applied only when dobDate is non-null and parses. The earliest
                // selectable day is then the traveller's birth date and the latest is the
                // departure date. Without a parsable dobDate, the picker has no range limits.
                if (travellerData.dobDate!=null){
                    val travellerdobdate = Constants.convertStringToDate1(travellerData.dobDate)

                    if (travellerdobdate != null) {
                        datePickerDialog.datePicker.minDate = travellerdobdate.time
                    }

                    if (travellerdobdate != null) {
                        datePickerDialog.datePicker.maxDate = depdate.time
                    }

                }
                // A null title drops the DatePickerDialog's default title.
                datePickerDialog.setTitle(null)

                // Same guard as the main dialog: the picker is not shown on a finishing Activity.
                if (!(mContext as Activity).isFinishing) {
                    datePickerDialog.show()
                }
                val viewTreeObserver = datePickerDialog.datePicker.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        datePickerDialog.datePicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })

            }


        // The residence-country row follows tuneInsuranceSelected. continueClick requires a
        // residence country only under the same flag.
        val application = mContext.applicationContext as Application
        if (application.tuneInsuranceSelected) {
            tuneInsuranceLayout.visibility = View.VISIBLE
        } else {
            tuneInsuranceLayout.visibility = View.GONE
        }

        // passportDisplay picks the sections, ignoring case. Empty shows nationality, passport
        // number input and expiry container. "D" hides nationality, passport, expiry and
        // issuing-country layouts. "DN" shows only nationality of those four. "P" shows all four.
        // Any other value hides nationality, passport number input and expiry container. This runs
        // after the document-type setup, so it overrides the expiryDateLayout visibility set
        // there.
        if (passportDisplay.isEmpty()) {
            dialog!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility = View.VISIBLE
            dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).visibility = View.VISIBLE
            dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
        } else {
            if (passportDisplay.equals("D", true)) {
                dialog!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility = View.GONE
                passportLayError.visibility = View.GONE
                expiryDateLayout.visibility = View.GONE
                countryLayError.visibility = View.GONE
            } else if (passportDisplay.equals("DN", true)) {
                dialog!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility = View.VISIBLE
                passportLayError.visibility = View.GONE
                expiryDateLayout.visibility = View.GONE
                countryLayError.visibility = View.GONE
            } else if (passportDisplay.equals("P", true)) {
                dialog!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility = View.VISIBLE
                passportLayError.visibility = View.VISIBLE
                expiryDateLayout.visibility = View.VISIBLE
                countryLayError.visibility = View.VISIBLE
            } else {
                dialog!!.findViewById<RelativeLayout>(R.id.profileNationalityLayout1).visibility = View.GONE
                dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).visibility = View.GONE
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.GONE
            }
        }

        // Each country field opens CountrySearchDialog bound to its own EditText. Whatever text
        // ends up there is resolved again against mCountries in continueClick, so it must equal a
        // name or arName to yield a country code.
        dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                CountrySearchDialog(mContext, mActivity, mCountries,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview), null, null)
            }

        dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                CountrySearchDialog(mContext, mActivity, mCountries,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview), null, null)
            }

        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                CountrySearchDialog(mContext, mActivity, mCountries,
                    dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview), null, null)
            }

        // Done closes the dialog and reports to passportCallback only when continueClick returns
        // true. On false, the dialog stays open with an error set on the first failing field.
        profileAddTravellerDoneTextView.setOnClickListener {
            if (continueClick()) {
                dialog!!.dismiss()
                passportCallback.onPassportDetails(travellerData, documentType)
            }
        }


        // Opens a date picker for the expiry date, starting on the departure date. Its range runs
        // from the departure date to 15 years after it. Choosing a date near the departure shows a
        // warning but still accepts the date.
        dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
            .setOnClickListener {
                AppUtils.hideKeyboard(mActivity)
                val c = Calendar.getInstance()
                val depDate = mPreferencesManager!!.depDate
                val listDateformat = Constants.convertStringToDate(depDate)
                c.time = listDateformat
                val mYear = c[Calendar.YEAR]
                val mMonth = c[Calendar.MONTH]
                val mDay = c[Calendar.DAY_OF_MONTH]

                val datePickerDialog: DatePickerDialog
                // Samsung Lollipop devices get the holo light picker theme. The callbacks of both
                // branches do the same work.
                datePickerDialog = if (Utils.isSamsungLollipopDevice()) {
                    DatePickerDialog(
                        mContext, DatePickerDialog.THEME_HOLO_LIGHT,
                        { view, year, monthOfYear, dayOfMonth ->
                            val month = (monthOfYear + 1).toString()
                            val day = dayOfMonth.toString()
                            val year = year.toString()
                            val newDate = "$day/$month/$year"
                            val enteredDateForCheck = Constants.getParseFormattoDate(
                                newDate,
                                "dd/MM/yyyy", DOBFORMAT
                            )

                            // When diffBetweenDates for the chosen date and the departure date is
                            // below 180, an alert appears with a message picked by documentType:
                            // the passport message by default, a national-ID message for "I", an
                            // iqama message for "A". Nothing is rejected here. The tag and text
                            // are set in both cases, and continueClick repeats the same check as a
                            // warning only.
                            if (Constants.diffBetweenDates(enteredDateForCheck, listDateformat) < 180) {
                                var text = mContext.getString(R.string.pasportsixmonthvalidate_msg)
                                if (documentType=="I"){
                                    text = mContext.getString(R.string.nationalityexpiry)

                                } else if (documentType=="A") {
                                    text = mContext.getString(R.string.iqamaidexpiry)

                                }

                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setText(text)
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).visibility = View.VISIBLE
                            } else {
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).visibility = View.GONE
                                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).error = null
                            }
                            // The tag, not the shown text, is what continueClick parses for the
                            // 180 check and saves as the expiry date.
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = newDate

                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setText(
                                    HtmlCompat.fromHtml(
                                        Constants.getParseUIFormattoString(newDate, "dd/MM/yyyy", DOBFORMAT, mContext), HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                )
                        }, mYear, mMonth, mDay
                    )
                } else {
                    DatePickerDialog(
                        mContext,
                        { view, year, monthOfYear, dayOfMonth ->
                            val month = (monthOfYear + 1).toString()
                            val day = dayOfMonth.toString()
                            val year = year.toString()
                            val newDate = "$day/$month/$year"
                            val enteredDateForCheck = Constants.getParseFormattoDate(
                                newDate,
                                "dd/MM/yyyy",
                                DOBFORMAT
                            )

                            // Below 180 shows the alert with the message for the current
                            // documentType. Otherwise the alert is hidden and any error from
                            // continueClick is cleared.
                            if (Constants.diffBetweenDates(
                                    enteredDateForCheck,
                                    listDateformat
                                ) < 180
                            ) {
                                var text = mContext.getString(R.string.pasportsixmonthvalidate_msg)
                                if (documentType=="I"){
                                    text = mContext.getString(R.string.nationalityexpiry)

                                } else if (documentType=="A") {
                                    text = mContext.getString(R.string.iqamaidexpiry)

                                }

                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setText(text)
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setVisibility(View.GONE)
                                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                    .setError(null)
                            }
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setTag(newDate)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setText(
                                    HtmlCompat.fromHtml(
                                        Constants.getParseUIFormattoString(
                                            newDate,
                                            "dd/MM/yyyy",
                                            DOBFORMAT,
                                            mContext
                                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                                    )
                                )
                        }, mYear, mMonth, mDay
                    )
                }
                // c still holds the departure date, so minDate is the departure day. cal keeps a
                // copy and c is reset from it before adding 15 years. For a departure day D, the
                // latest selectable day is D plus 15 years.
                val cal = Calendar.getInstance()
                cal.timeInMillis = c.timeInMillis
                datePickerDialog.datePicker.minDate = c.timeInMillis
                c.time = cal.time
                c.add(Calendar.YEAR, 15)
                datePickerDialog.datePicker.maxDate = c.timeInMillis
                datePickerDialog.setTitle(null)

                if (!(mContext as Activity).isFinishing) {
                    datePickerDialog.show()
                }
                val viewTreeObserver = datePickerDialog.datePicker.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        datePickerDialog.datePicker.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
    }

    /**
     * The first block writes every field from the current inputs whatever documentType is, except
     * passportIssuingCountry and passportExpiryDate, which it writes only for "P". The branches below then write the
     * issue country and expiry into the fields for the selected type only. travellerData is the
     * adultBean the caller passed in, so these writes change the caller's object directly.
     */
    private fun fillTravellersListBean(
        travellerPassportNumber: String, travellerExpirtyDate: String,
        nationality: String, issuingcountry: String, nationalityID: Int, issuingcountryID: Int, type: String, isPassport: Boolean,
        passportStatusType: String?, residenceCountry: String?, travellerIssueDate: String, nationalIDNum: String, iqamaNumber: String
    ) {
        // The first block writes every field, then the isPassport/passportaftrpnr branch writes
        // most of them again with the same values. Only the type-specific issue country and expiry
        // fields differ between the blocks.
        travellerData.isFilled = 100
        travellerData.residencecountry = residenceCountry
        travellerData.passport = travellerPassportNumber
        travellerData.nationality = nationality.trim { it <= ' ' }
        if (documentType=="P") {
            travellerData.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
            travellerData.passportExpiryDate = travellerExpirtyDate
        }
        travellerData.nationalityID = nationalityID
        // The numeric issuing-country code always goes to passportIssuingCountryID, whatever
        // documentType is. The same holds for passportIssueDate on the next line.
        travellerData.passportIssuingCountryID = issuingcountryID
        travellerData.passportIssueDate = travellerIssueDate
        travellerData.residencecountry = residenceCountry
        travellerData.nationalIdNumber = nationalIDNum
        travellerData.iqamaNumber = iqamaNumber


        // isPassport here is the parameter, which continueClick fills from the property of the
        // same name.
        if (isPassport || passportaftrpnr) {

            travellerData.passport = travellerPassportNumber
            travellerData.nationality = nationality.trim { it <= ' ' }

            if (documentType=="P") {
                travellerData.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                travellerData.passportExpiryDate = travellerExpirtyDate
            } else if (documentType=="I") {
                travellerData.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                travellerData.nationalityExpiryDate = travellerExpirtyDate
            }else if (documentType=="A") {
                travellerData.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                travellerData.iqamaExpiryDate = travellerExpirtyDate
            }

            travellerData.nationalityID = nationalityID
            travellerData.passportIssuingCountryID = issuingcountryID
            travellerData.passportIssueDate = travellerIssueDate
            travellerData.residencecountry = residenceCountry

        } else {
            // passportStatusType is passportDisplay as passed by continueClick. For "D", no
            // further writes happen, so the values from the first block stand.
            if (passportStatusType != null && passportStatusType.equals("D", true)) {

            } else if (passportStatusType != null && passportStatusType.equals("DN", true)) {
                // For "DN", only nationality and its code are written again.
                travellerData.nationality = nationality.trim { it <= ' ' }
                travellerData.nationalityID = nationalityID
            } else {
                // Any other passportDisplay value repeats the full set of writes, including the
                // issue country and expiry date for the current documentType.
                travellerData.passport = travellerPassportNumber
                travellerData.nationality = nationality.trim { it <= ' ' }

                if (documentType=="P") {
                    travellerData.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                    travellerData.passportExpiryDate = travellerExpirtyDate
                } else if (documentType=="I") {
                    travellerData.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                    travellerData.nationalityExpiryDate = travellerExpirtyDate
                }else if (documentType=="A") {
                    travellerData.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                    travellerData.iqamaExpiryDate = travellerExpirtyDate
                }

                travellerData.nationalityID = nationalityID
                travellerData.passportIssuingCountryID = issuingcountryID
                travellerData.passportIssueDate = travellerIssueDate
                travellerData.residencecountry = residenceCountry
            }
        }
    }

    /**
     * Validates in a fixed order: nationality, the number for the current documentType, expiry
     * date, issue date, issuing country, residence country. The first failure sets an error,
     * focuses that field and returns false. Only when every check passes does it write the inputs
     * into travellerData and return true. Any exception along the way is printed and turns into
     * false, which keeps the dialog open.
     */
    fun continueClick(): Boolean {
        try {
            AppUtils.hideKeyboard(mActivity)
            val etCountryNationality = dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            var profileNationalityStrTemp = etCountryNationality.text.toString()
            var profileNationalityStr: String? = profileNationalityStrTemp.trim { it <= ' ' }
            // Resolves the typed nationality against mCountries, matching arName in the Arabic
            // locale and name otherwise, ignoring case. On a match, the string becomes the English
            // name and the tag becomes countryCode. The loop has no break, so the last match wins.
            // With no match, the text is kept as typed and the tag keeps whatever was there
            // before.
            if (!mCountries.isNullOrEmpty()) {
                for (i in mCountries!!.indices) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (mCountries!![i].arName.equals(profileNationalityStr!!, ignoreCase = true)) {
                            profileNationalityStr= mCountries!![i].name
                            etCountryNationality.tag= mCountries!![i].countryCode
                        }
                    } else {
                        if (mCountries!![i].name.equals(profileNationalityStr!!, ignoreCase = true)) {
                            profileNationalityStr= mCountries!![i].name
                            etCountryNationality.tag= mCountries!![i].countryCode
                        }
                    }
                }
            }
            // A null or empty tag gives nationality code 0. A tag that is not numeric makes toInt
            // throw, which the catch below turns into false.
            var nationality= if (etCountryNationality.tag!=null && etCountryNationality.tag.toString().isNotEmpty()) etCountryNationality.tag.toString().toInt() else 0

            val tvAddProfileIssueCountry =  dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            val residencecountry_textview = dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
            var profileIssuingCountryStr: String? = tvAddProfileIssueCountry.text.toString().trim { it <= ' ' }
            var passportIssuingCountryStrresidencetemp: String? = residencecountry_textview.text.toString().trim { it <= ' ' }

            // Same resolution for the issuing country: case-insensitive, normalized to the English
            // name, tag set to countryCode. An empty list simply skips the loop.
            if (mCountries != null) {
                for (i in mCountries!!.indices) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (mCountries!![i].arName.equals(profileIssuingCountryStr!!, ignoreCase = true)) {
                            profileIssuingCountryStr= mCountries!![i].name
                            tvAddProfileIssueCountry.tag= mCountries!![i].countryCode
                        }
                    } else {
                        if (mCountries!![i].name.equals(profileIssuingCountryStr!!, ignoreCase = true)) {
                            profileIssuingCountryStr= mCountries!![i].name
                            tvAddProfileIssueCountry.tag= mCountries!![i].countryCode
                        }
                    }
                }
            }

            // The residence country uses equals without ignoreCase, so here the text must match a
            // name or arName exactly, including case, before its code goes into the tag.
            if (mCountries != null) {
                for (i in mCountries!!.indices) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (mCountries!![i].arName.equals(passportIssuingCountryStrresidencetemp)) {
                            passportIssuingCountryStrresidencetemp= mCountries!![i].name
                            residencecountry_textview.tag= mCountries!![i].countryCode
                        }
                    } else {
                        if (mCountries!![i].name.equals(passportIssuingCountryStrresidencetemp)) {
                            passportIssuingCountryStrresidencetemp= mCountries!![i].name
                            residencecountry_textview.tag= mCountries!![i].countryCode
                        }
                    }
                }
            }


            // Codes come from the tags, with 0 when a tag is missing or empty. For example, an
            // untouched residence field with tag "" gives 0, which later reaches
            // fillTravellersListBean as "0".
            var issuingCountry= if (tvAddProfileIssueCountry.tag!=null && tvAddProfileIssueCountry.tag.toString().isNotEmpty()) tvAddProfileIssueCountry.tag.toString().toInt() else 0
            var residenceCountry= if (residencecountry_textview.tag!=null && residencecountry_textview.tag.toString().isNotEmpty()) residencecountry_textview.tag.toString().toInt() else 0

            // The null-safe trims give the validators a non-null string. After resolution, these
            // are the English names in every locale.
            val issuingCountryStr = (profileIssuingCountryStr ?: "").trim { it <= ' ' }
            val passportIssuingCountryStr = (passportIssuingCountryStrresidencetemp ?: "").trim { it <= ' ' }
            val profileNationalityStr1 = (profileNationalityStr ?: "").trim { it <= ' ' }
            val isNationalityValid = ValidationUtils.countryNameValidation(mContext, profileNationalityStr1, mCountries)
            val isIssuingCountryValid = ValidationUtils.countryNameValidation(mContext, issuingCountryStr, mCountries)
            val isResidenceCountryValid = ValidationUtils.countryNameValidation(mContext, passportIssuingCountryStr, mCountries)

            // Nationality is required when isPassport or passportaftrpnr is set, or otherwise when
            // passportDisplay is "DN" in any case. An empty field gets the missing-nationality
            // message. Text that fails countryNameValidation gets the generic country message.
            if (isPassport || passportaftrpnr ) {
                if (!isNationalityValid) {
                    if (profileNationalityStr1.isEmpty()) {
                        etCountryNationality.error = mContext.getString(R.string.nationality_country_validation)
                        etCountryNationality.requestFocus()
                    } else {
                        etCountryNationality.error = mContext.getString(R.string.country_validation_msg)
                        etCountryNationality.requestFocus()
                    }
                    return false
                }
            } else if (passportDisplay.equals("DN", true)) {
                if (!isNationalityValid) {
                    if (profileNationalityStr1.isEmpty()) {
                        etCountryNationality.error = mContext.getString(R.string.nationality_country_validation)
                        etCountryNationality.requestFocus()
                    } else {
                        etCountryNationality.error = mContext.getString(R.string.country_validation_msg)
                        etCountryNationality.requestFocus()
                    }
                    return false
                }
            }


            val etAddProfilePassportNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
            val etnationalIDNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalIDNumberEditText)
            val etIqamaNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profileiqamaNumberEditText)

            val travellerPassportNumTextInput = dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            // The passport number is validated only for "P". A failed result blocks saving only
            // when isPassport or passportaftrpnr is set and passportDisplay is not exactly "DN", a
            // case-sensitive comparison.
            if (documentType=="P") {
                val istravellerPassportNumberValid = ValidationUtils.passportValidation(mContext, etAddProfilePassportNumber, travellerPassportNumTextInput,
                    dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))

                if (isPassport || passportaftrpnr) {
                    if (passportDisplay == null || !passportDisplay.equals("DN")) {
                        if (!istravellerPassportNumberValid) {
                            etAddProfilePassportNumber.requestFocus()
                            return false
                        }
                    }
                }
            }


            // The iqama number uses the national-ID validator with the iqama input layout. All
            // three number checks share the same error-message view.
            if (documentType=="A") {
                val istravellerIqamaNumberValid = ValidationUtils.nationalIdValidation(mContext, etIqamaNumber,
                    dialog!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput),
                    dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))

                if (isPassport || passportaftrpnr) {
                    if (passportDisplay == null || !passportDisplay.equals("DN")) {
                        if (!istravellerIqamaNumberValid) {
                            etIqamaNumber.requestFocus()
                            return false
                        }
                    }
                }
            }


            // The national ID is checked under the same conditions as the other two numbers, with
            // the two tests written in the opposite order.
            if (documentType == "I") {
                if (passportDisplay == null || !passportDisplay.equals("DN")) {
                    if (isPassport || passportaftrpnr) {
                        val istravellerNationalIDNumberValid = ValidationUtils.nationalIdValidation(mContext, etnationalIDNumber,
                            dialog!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput),
                            dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))

                        if (!istravellerNationalIDNumberValid) {
                            etnationalIDNumber.requestFocus()
                            return false
                        }
                    }
                }
            }



            val addPassportExpiryDate = dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
            val travellerIssueDate = dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)

            // Emptiness is judged on the shown text. The values saved later come from the tags.
            val isissueDate = travellerIssueDate.text.toString().isEmpty()
            val isexpirDate = addPassportExpiryDate.text.toString().isEmpty()

            // The expiry date is required for all three types when isPassport or passportaftrpnr
            // is set and passportDisplay is not exactly "DN". An empty field blocks saving.
            if (documentType=="I" || documentType=="P" || documentType=="A") {
                if (passportDisplay == null || !passportDisplay.equals("DN")) {
                    if ( isPassport || passportaftrpnr) {
                        if (isexpirDate) {
                            addPassportExpiryDate.error = mContext.getString(R.string.addtraveller_passportexpirydate_validation)
                            addPassportExpiryDate.requestFocus()
                            return false
                        }

                        val listDateformat = Constants.convertStringToDate(
                            mPreferencesManager!!.depDate
                        )
                        // The tag is parsed for the check. It is either the "d/M/yyyy" string from
                        // the picker or the value setExpiryDate stored.
                        val enteredDateForCheck = Constants.getParseFormattoDate(
                            addPassportExpiryDate.tag.toString(), "dd/MM/yyyy",
                            DOBFORMAT
                        )
                        // A result below 180 only shows the alert and moves focus. It does not
                        // return false, so saving goes on.
                        if (Constants.diffBetweenDates(enteredDateForCheck, listDateformat) < 180) {
                            var text = mContext.getString(R.string.pasportsixmonthvalidate_msg)
                            if (documentType=="I"){
                                text = mContext.getString(R.string.nationalityexpiry)

                            } else if (documentType=="A") {
                                text = mContext.getString(R.string.iqamaidexpiry)

                            }

                            dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).visibility = View.VISIBLE
                            dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).text = text
                            addPassportExpiryDate.requestFocus()
                        }

                        //Flight FT status
                        val application = mContext.applicationContext as Application
                        // The issue date is required only when flightsFTStatus is on, the same
                        // flag that shows its row in init.
                        if (application.flightsFTStatus) {
                            if (isissueDate) {
                                travellerIssueDate.error = mContext.getString(R.string.addtraveller_dateofissue_validation)
                                travellerIssueDate.error = mContext.getString(R.string.addtraveller_dateofissue_validation)
                                travellerIssueDate.requestFocus()
                                return false
                            }
                        }
                    }
                }
            }

            // Only an empty issuing country blocks saving. A non-empty name that fails
            // countryNameValidation still passes this step.
            if (isPassport || passportaftrpnr) {
                if (passportDisplay == null || !passportDisplay.equals("DN", ignoreCase = true)) {
                    if (!isIssuingCountryValid) {
                        if (issuingCountryStr.isEmpty()) {
                            tvAddProfileIssueCountry.error = mContext.getString(R.string.issuing_country_validation)
                            tvAddProfileIssueCountry.requestFocus()
                            return false
                        }
                    }
                }
            }


            //TuneInsurance Status
            val application = mContext.applicationContext as Application
            // With tune insurance selected, only an empty residence country blocks saving, just as
            // with the issuing country.
            if (application.tuneInsuranceSelected) {
                if (!isResidenceCountryValid) {
                    if (passportIssuingCountryStr.isEmpty()) {
                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
                            .error = mContext.getString(R.string.residence_country_validation)
                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
                            .requestFocus()
                        return false
                    }
                }
            }


            var passportNo = etAddProfilePassportNumber.text.toString()
            var nationalIDNumber = etnationalIDNumber.text.toString()
            var iqamaNumber = etIqamaNumber.text.toString()
            // Dates are taken from the tags, not the text, so the saved values are in the
            // parseable form. A missing tag saves "".
            var passportExpiryDate = if (addPassportExpiryDate.tag!= null && addPassportExpiryDate.tag.toString().isNotEmpty()) addPassportExpiryDate.tag.toString() else ""
            var passportIssueDate = if (travellerIssueDate.tag!= null && travellerIssueDate.tag.toString().isNotEmpty()) travellerIssueDate.tag.toString() else ""

            // The issuing-country and nationality names passed here are the English forms resolved
            // above, even when the screen shows Arabic names.
            fillTravellersListBean(passportNo, passportExpiryDate, profileNationalityStr1, issuingCountryStr, nationality,
                issuingCountry, "adult", isPassport, passportDisplay, residenceCountry.toString(), passportIssueDate,  nationalIDNumber, iqamaNumber)

            etAddProfilePassportNumber.error = null

            // Reaching this point means fillTravellersListBean has already changed the caller's
            // AdultBean, before the dialog is dismissed.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    private fun setExpiryDate(expiryDate: String?) {
        // For a non-null date, the display form goes to the text and the DOBFORMAT1 form to the
        // tag. Both conversions must succeed, or neither is applied and the field keeps its
        // previous content. For null, the hint is reset to the current type's label and the text
        // and tag are cleared.
        if (expiryDate != null) {
            val passportExpiryDate =
                Constants.getParseUIFormattoString(expiryDate, "dd/MM/yyyy", DOBFORMAT, mContext)
            val formatDateChange =
                Constants.getParseFormattoString(expiryDate, "dd/MM/yyyy", Constants.DOBFORMAT1)
            if (passportExpiryDate != null && formatDateChange != null) {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                    .setText(HtmlCompat.fromHtml(passportExpiryDate, HtmlCompat.FROM_HTML_MODE_LEGACY))
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                    .setTag(formatDateChange)
            }
        } else {

            // The hint follows documentType: the passport label by default, the national-ID label
            // for "I", the iqama label for "A".
            var text = mContext.getString(R.string.passport_ex_date)
            if (documentType=="I"){
                text = mContext.getString(R.string.national_id_ex_date)
            } else if (documentType=="A") {
                text = mContext.getString(R.string.iqama__id_ex_date)

            }
            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = text

            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
        }
    }

    // Fills the issue-country field from the country list, matching by country name and tagging the country code
    internal fun fillingTravellerIssueCountryText(mContext: Context?, travellerIssueAutocompletetextview: TextView, issueCountry: String?, mCountrys: ArrayList<Country>) {
        // Matching is always against the English name, ignoring case, because continueClick stores
        // issuing countries as English names. In the Arabic locale, arName is shown instead. There
        // is no break, so the last match wins. A name missing from the list leaves the field's
        // earlier text and tag unchanged, so switching type can keep showing the previous type's
        // country.
        if (issueCountry != null && issueCountry.isNotEmpty()) {
            for (i in mCountrys.indices) {
                val mCountryWithCode = mCountrys[i]
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    if (mCountryWithCode.name.equals(issueCountry, true)) {
                        travellerIssueAutocompletetextview.text = mCountryWithCode.arName
                        travellerIssueAutocompletetextview.tag = mCountryWithCode.countryCode
                    }
                } else {
                    if (mCountryWithCode.name.equals(issueCountry, true)) {
                        travellerIssueAutocompletetextview.text = mCountryWithCode.name
                        travellerIssueAutocompletetextview.tag = mCountryWithCode.countryCode
                    }
                }
            }
        } else {
            // A null or empty country clears the text and sets the tag to "", which continueClick
            // reads as code 0.
            travellerIssueAutocompletetextview.text = null
            travellerIssueAutocompletetextview.tag = ""
        }
    }
}
