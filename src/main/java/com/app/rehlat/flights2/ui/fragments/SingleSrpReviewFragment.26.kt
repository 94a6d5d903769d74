package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {

    private var mActivity: Activity? = null
    var mContext: Context? = null

    var mPreferencesManager: PreferencesManager? = null
    /**
     * When false, only the passport document can be entered and the document-type chooser is
     * hidden.
     */
    private var isWithIDs: Boolean = false
    private var isPassportStatus: Boolean = false
    private var passportStatusAfterPnrCreation: Boolean = false
    /**
     * docType is "P", "I" or "A". It chooses whether passport, national ID or iqama fields are
     * read, shown and used for the expiry hint. It starts as "P".
     */
    private var docType: String = "P"
    /**
     * Empty by default, which makes the layout switch below show nationality, passport number and
     * the expiry container.
     */
    private var passPortDisplayStatusType = ""

    private var adultPax: AdultBean? = null
    private var mCountrys: ArrayList<Country>? = null

    private var mview: View? = null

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
                .setText(passportIssuingDateString)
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

}
