package com.app.rehlat.flights2.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date

/**
 * Holds the inputs of the add or edit traveller form. Java callers may leave out dob, which is
 * then empty.
 */
class AddTravellerDialog @JvmOverloads constructor(mContext: Activity, duplicateList: ArrayList<PasbaseInfo>, addTraveller: AddOrUpdateTraveller, woProfilePersonAddTraveller: WithOutProfilePersonAddTraveller, countries: ArrayList<Country>, passport: Boolean?, passportaftrpnr: Boolean?, selectedtraveller: TravellerBean?, isEdit: Boolean, dob: String? = "", passportDisplay: String, profilePersons: ArrayList<ProfilePerson>?) {
    private var mPreferencesManager: PreferencesManager? = null
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private var mDuplicatedata: ArrayList<PasbaseInfo>? = null
    private var mSaddTraveller: AddOrUpdateTraveller? = null
    private var mSsaddTraveller: WithOutProfilePersonAddTraveller? = null
    private var mCountries: ArrayList<Country>? = null

    private var isPassport: Boolean =false
    private var passprtafterpnr: Boolean =false
    private var selectedtraveller: TravellerBean? =null
    private var dob: String? = ""
    private lateinit var passportDisplay: String
    private var profilePersons: ArrayList<ProfilePerson>? = null
    private var dialog: Dialog? = null
    private var isEdit: Boolean = false
    private var documentType: String = ""
    private lateinit var paxType: String


    init {
        try {
            this.mContext = mContext
            this.mActivity = mContext
            mDuplicatedata = duplicateList
            mPreferencesManager = PreferencesManager.instance()
            this.mSaddTraveller = addTraveller
            this.mSsaddTraveller = woProfilePersonAddTraveller
            this.mCountries = countries
            // A null passport or passportaftrpnr throws here. The catch then leaves every later
            // field at its default, and passportDisplay stays unset.
            this.isPassport = passport!!
            this.passprtafterpnr = passportaftrpnr!!
            this.selectedtraveller = selectedtraveller

            this.dob = dob
            this.isEdit = isEdit
            this.passportDisplay = passportDisplay
            this.profilePersons = profilePersons


        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    // Checks every traveller field, shows the matching errors and, if all checks pass, stores the traveller.
    @SuppressLint("SimpleDateFormat")
    fun continueClick(): Boolean {
        var validationsuccess = true
        var genderId=0
        try {
            AppUtils.hideKeyboard(mActivity)
            var id: String? = null

            // dialog must be set before this runs. Every view lookup below goes through it.
            val nationality = dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            id =  nationality.text.toString().trim { it <= ' ' }
            // In Arabic the field shows arName, which is swapped back to the English name here.
            // The tag takes that country's code. The loop does not stop, so the last match wins.
            // With no match, the typed text and any earlier tag stay as they were.
            if (mCountries != null && mCountries!!.isNotEmpty()) {
                for (countries in mCountries!!) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (countries.arName.equals(id, ignoreCase = true)) {
                            id = countries.name
                            nationality.tag = countries.countryCode
                        }
                    } else {
                        if (countries.name.equals(id, ignoreCase = true)) {
                            id = countries.name
                            nationality.tag = countries.countryCode
                        }
                    }
                }
            }

            // An absent or empty tag gives 0. Otherwise the tag must be a decimal integer string,
            // so "12" becomes 12. Anything else throws and ends the run in the catch below.
            val nationalityCode =nationality.tag
            val nationalID = if (nationalityCode != null && nationalityCode.toString().isNotEmpty()) nationalityCode.toString().toInt()
            else 0



            val issueCountry = dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            val residenceCountry_textview = dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
            var passportIssueCountryName: String? = issueCountry.text.toString().trim { it <= ' ' }
            var residenceCountryName: String? = residenceCountry_textview.text.toString().trim { it <= ' ' }

            if (mCountries != null) {
                for (countries in mCountries!!) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (countries.arName.equals(passportIssueCountryName, ignoreCase = true)) {
                            passportIssueCountryName = countries.name
                            issueCountry.tag = countries.countryCode
                        }
                    } else {
                        if (countries.name.equals(passportIssueCountryName, ignoreCase = true)) {
                            passportIssueCountryName = countries.name
                            issueCountry.tag = countries.countryCode
                        }
                    }
                }
            }

            if (mCountries != null) {
                for (countries in mCountries!!) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        // This lookup uses a plain equality, so case must match, unlike the
                        // nationality and issue country lookups above.
                        if (countries.arName == residenceCountryName) {
                            residenceCountryName = countries.name
                            residenceCountry_textview.tag = countries.countryCode
                        }
                    } else {
                        if (countries.name == residenceCountryName) {
                            residenceCountryName = countries.name
                            residenceCountry_textview.tag = countries.countryCode
                        }
                    }
                }
            }
            val issuecountryCode =   issueCountry.tag
            val pasIssueCountryId = if (issuecountryCode != null && issuecountryCode.toString().isNotEmpty()) issuecountryCode.toString().toInt()
            else 0
            val residencecountryCode =   residenceCountry_textview.tag
            val residenceCountryid = if (residencecountryCode != null && residencecountryCode.toString().isNotEmpty()) residencecountryCode.toString().toInt()
            else 0

            val issuecountryname = (passportIssueCountryName ?: "").trim { it <= ' ' }
            val residencecountryname = (residenceCountryName ?: "").trim { it <= ' ' }
            val nationalityCountryName = (id ?: "").trim { it <= ' ' }
            // All three country checks run here, but each result is used below only under its own
            // flags.
            val et_nationality = ValidationUtils.countryNameValidation(mContext, nationalityCountryName, mCountries)
            val txt_issuecountry = ValidationUtils.countryNameValidation(mContext, issuecountryname,mCountries)
            val residenceCountryvalidation = ValidationUtils.countryNameValidation(mContext, residencecountryname,mCountries)

            val travellerFirstNameAlert = dialog!!.findViewById<TextView>(R.id.travellerFirstNameAlert)
            val travellerLastNameAlert = dialog!!.findViewById<TextView>(R.id.travellerLastNameAlert)
            val et_firstname = dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
            val et_lastname = dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
            val layout_fname = dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput)
            val layout_lname = dialog!!.findViewById<TextInputLayout>(R.id.travellerLastNameTextInput)
            val travellerFirstName: Boolean = ValidationUtils.travellerNameValidation(mContext,et_firstname,layout_fname,travellerFirstNameAlert)
            val travellerLastName: Boolean = ValidationUtils.travellerLastNameValidation(mContext,et_lastname,layout_lname,travellerLastNameAlert)

            val travellerGender = dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group)

            // Any other selection gives 2, including no selection, where getCheckedRadioButtonId
            // returns -1.
            val SelectedId = travellerGender.getCheckedRadioButtonId()
            if (SelectedId == R.id.male_rb) {
                genderId = 1
            } else {
                genderId = 2
            }


            // A name rejected by ValidationUtils gets the 30-character message, even if the length
            // branch below replaces it.
            if (!travellerFirstName) {
                et_firstname.requestFocus()
                val travellerfirstNameValidation =
                    mContext.resources.getString(R.string.names_length_validation) + " " + AppUtils.formatNumber(
                        30
                    ) +
                            " " + mContext.resources.getString(R.string.names_length_validation1)
                dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput).error =
                    travellerfirstNameValidation
                travellerFirstNameAlert.text =
                    mContext.getString(R.string.traveller_firstname_lenght_validation)
                travellerFirstNameAlert.visibility = View.VISIBLE
                validationsuccess = false
            }
            // The last name field gets focus but no message here. The message comes from
            // travellerLastNameValidation.
            if (!travellerLastName) {
                et_lastname.requestFocus()
                validationsuccess = false
            }

            // Limits: first name 1 to 30 characters, first plus last at most 43 together, so 30 +
            // 14 = 44 fails. Only the first failing branch shows its message. The combined check
            // runs only when the first name is within 1 to 30. Both lengths count untrimmed text.
            val name_length = et_firstname.text!!.length
            val length_count = et_lastname.length() + name_length
            if (name_length == 0) {
                dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput).error =  mContext.getString(R.string.firstNamethisFieldIsRequired)
                travellerFirstNameAlert.text =    mContext.getString(R.string.traveller_firstname_lenght_validation)
                travellerFirstNameAlert.visibility = View.VISIBLE
                validationsuccess = false

            } else if (name_length > 30) {
                et_firstname.requestFocus()
                val travellerfirstNameValidation =
                    mContext.resources.getString(R.string.names_length_validation) + " " + AppUtils.formatNumber(
                        30
                    ) +
                            " " + mContext.resources.getString(R.string.names_length_validation1)
                dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput).error =
                    travellerfirstNameValidation
                travellerFirstNameAlert.text =
                    mContext.getString(R.string.traveller_firstname_lenght_validation)
                travellerFirstNameAlert.visibility = View.VISIBLE

                et_firstname.setTextColor(ContextCompat.getColor(mContext,R.color.red))
                validationsuccess = false
            } else if (length_count > 43) {
                val travellerlastNameValidation =
                    mContext.resources.getString(R.string.names_length_validation) + " " + AppUtils.formatNumber(
                        43
                    ) +
                            " " + mContext.resources.getString(R.string.names_length_validation1)
                et_lastname.requestFocus()
                dialog!!.findViewById<TextInputLayout>(R.id.travellerLastNameTextInput).error =
                    travellerlastNameValidation
                travellerFirstNameAlert.visibility = View.VISIBLE
                travellerFirstNameAlert.text =
                    mContext.getString(R.string.lastname_length_validation)
                et_firstname.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red
                    )
                )
                validationsuccess = false

            } else {
                // The first name error is cleared only when nothing has failed so far. A message
                // from an earlier name check stays visible.
                if (validationsuccess) {
                    dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput).error =
                        null
                    travellerFirstNameAlert.visibility = View.GONE
                }
            }
            val et_dob = dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
            val isDateEmpty = et_dob.text.toString().isEmpty()
            var personDob: Date? = null
            // The tag holds the chosen date as dd/MM/yyyy, separate from the displayed text. With
            // no tag, personDob stays null and any non-empty text counts as a date.
            if(et_dob.tag!=null && et_dob.tag.toString().trim { it <= ' ' }.isNotEmpty())
                 personDob = Constants.getParseFormattoDate(et_dob.tag.toString(), "dd/MM/yyyy", Constants.DOBFORMAT)
            // This is the parsed minimum date, used as the placeholder for "no date". A stored DOB
            // equal to it counts as not chosen.
            val DOBDATE: Date? = Constants.getParseFormattoDate("0001-01-01T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)

            // A date counts as entered when the field is filled and it is not the empty placeholder date.
            val isDOBselected = !isDateEmpty && (personDob == null || DOBDATE == null || personDob != DOBDATE)

            if (isDOBselected) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).error = null
                dialog!!.findViewById<CustomFontTextView>(R.id.travellerDobErrorMessage).text =""
                dialog!!.findViewById<CustomFontTextView>(R.id.travellerDobErrorMessage).visibility = View.VISIBLE
            }
            else{
                dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).error = mContext.getString(R.string.addtraveller_dobdate_validation)
                dialog!!.findViewById<CustomFontTextView>(R.id.travellerDobErrorMessage).text =mContext.getString(R.string.addtraveller_dobdate_validation)

                dialog!!.findViewById<CustomFontTextView>(R.id.travellerDobErrorMessage)
                    .visibility = View.VISIBLE
                et_dob.requestFocus()
                validationsuccess = false
            }



            // Nationality is required whenever either passport flag is set. Otherwise it is
            // required only when passportDisplay is "DN". An empty name gets the "required"
            // message, and a filled but unmatched name gets the country message.
            if (isPassport||passprtafterpnr) {
                if (!et_nationality) {
                    if(nationalityCountryName.isEmpty()) {
                        nationality.error = mContext.getString(R.string.nationality_country_validation)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .text = mContext.getString(R.string.nationality_country_validation)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.VISIBLE
                        dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).requestFocus()
                    }else {
                        nationality.error = mContext.getString(R.string.country_validation_msg)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .text = mContext.getString(R.string.country_validation_msg)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.VISIBLE
                        dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).requestFocus()
                    }
                    validationsuccess = false


                } else {
                    nationality.error = null
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.GONE
                }
            } else {
                if (passportDisplay.equals("DN", ignoreCase = true)) {
                    if (!et_nationality) {
                        if(nationalityCountryName.isEmpty()) {
                            nationality.error = mContext.getString(R.string.nationality_country_validation)
                            dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .text = mContext.getString(R.string.nationality_country_validation)
                            dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.VISIBLE
                            dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).requestFocus()
                        }else {
                            nationality.error = mContext.getString(R.string.country_validation_msg)
                            dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .text = mContext.getString(R.string.country_validation_msg)
                            dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.VISIBLE
                            dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).requestFocus()
                        }
                        validationsuccess = false
                    } else {
                        nationality.error = null
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_nationality_error) .visibility =View.GONE
                    }
                }
            }

            val et_nationalIdNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalIDNumberEditText)
            val et_iqamaNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profileiqamaNumberEditText)
            val et_passportNumber = dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
            val layout_passport = dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)
            // Document numbers are checked only for display "P". documentType picks the field: "P"
            // passport, "A" iqama, "I" national ID. All three report into
            // travellerPassportErrorMessage. The iqama number goes through nationalIdValidation.
            if (passportDisplay.equals("P", ignoreCase = true)) {
                if (documentType == "P") {
                    val passportErrorMessage = dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    val passportValidation = ValidationUtils.passportValidation(mContext, et_passportNumber, layout_passport, passportErrorMessage)
                    // A passport number is validated even when neither passport flag is set, but a
                    // failure counts only when one of them is.
                    if (isPassport || passprtafterpnr) {
                        if (!passportValidation) {
                            passportErrorMessage.visibility = View.VISIBLE
                            passportErrorMessage.error = mContext.getString(R.string.addtraveller_passport_validation)
                            et_passportNumber.requestFocus()
                            validationsuccess = false
                        } else {
                            passportErrorMessage.visibility = View.GONE
                            passportErrorMessage.error = null
                        }
                    }
                }
                if (documentType == "A") {
                    val iqamaValidation = ValidationUtils.nationalIdValidation(mContext, et_iqamaNumber,
                        dialog!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput),
                        dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))
                    if ((isPassport || passprtafterpnr) && !iqamaValidation) {
                        et_iqamaNumber.requestFocus()
                        validationsuccess = false
                    }
                }
                if (documentType == "I" && (isPassport || passprtafterpnr)) {
                    if (!ValidationUtils.nationalIdValidation(mContext, et_nationalIdNumber,
                            dialog!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput),
                            dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                        et_nationalIdNumber.requestFocus()
                        validationsuccess = false
                    }
                }
            }

            val et_expiryDate = dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
            val et_issueDate = dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
            val isIssueDateEmpty = et_issueDate.text.toString().isEmpty()
            val isExpiryDateEmpty = et_expiryDate.text.toString().isEmpty()
            // Expiry is required only for display "P" with a passport flag set. The field error
            // always uses the passport message, while tv_expiry_error shows the message for the
            // chosen documentType.
            if (passportDisplay.equals("P", ignoreCase = true) && (isPassport || passprtafterpnr)) {
                if (isExpiryDateEmpty) {
                    var expiryMessage = mContext.getString(R.string.addtraveller_passportexpirydate_validation)
                    if (documentType == "I") {
                        expiryMessage = mContext.getString(R.string.nationalityexpiry_validity)
                    } else if (documentType == "A") {
                        expiryMessage = mContext.getString(R.string.iqamaidexpiry_selection)
                    }
                    et_expiryDate.error = mContext.getString(R.string.addtraveller_passportexpirydate_validation)
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text = expiryMessage
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.VISIBLE
                    et_expiryDate.requestFocus()
                    validationsuccess = false
                } else {
                    val cal = Calendar.getInstance()
                    // Without a stored departure date, today is used as yyyyMMdd. Calendar months
                    // are 0-based, hence the + 1, and %02d pads 3 to "03".
                    val travelDate = if (mPreferencesManager!!.depDate != null && mPreferencesManager!!.depDate.isNotEmpty())
                        mPreferencesManager!!.depDate
                    else cal[Calendar.YEAR].toString() + String.format("%02d", (cal[Calendar.MONTH] + 1)) + String.format("%02d", cal[Calendar.DAY_OF_MONTH])
                    val date = Constants.convertStringToDate(travelDate)
                    // The document has to stay valid for at least 180 days after the travel date.
                    if (Constants.diffBetweenDates(Constants.getParseFormattoDate(et_expiryDate.tag.toString(), "dd/MM/yyyy", Constants.DOBFORMAT), date) < 180L) {
                        var expiryMessage = mContext.getString(R.string.pasportsixmonthvalidate_msg)
                        if (documentType == "I") {
                            expiryMessage = mContext.getString(R.string.nationalityexpiry)
                        } else if (documentType == "A") {
                            expiryMessage = mContext.getString(R.string.iqamaidexpiry)
                        }
                        et_expiryDate.error = mContext.getString(R.string.traveller_expiry_date)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text = mContext.getString(R.string.traveller_expiry_date)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text = expiryMessage
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.VISIBLE
                        et_expiryDate.requestFocus()
                    } else {
                        et_expiryDate.error = null
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                    }
                }
            }

            // The issue date is required only when isPassport is set, not for passprtafterpnr
            // alone, and only while the application's flightsFTStatus flag is on.
            if (isPassport) {
                if ((mContext.applicationContext as Application).flightsFTStatus) {
                    if (isIssueDateEmpty) {
                        et_issueDate.requestFocus()
                        dialog!!.findViewById<CustomFontTextView>(R.id.passportIssueDateAlert).visibility = View.VISIBLE
                        validationsuccess = false
                    } else {
                        dialog!!.findViewById<CustomFontTextView>(R.id.passportIssueDateAlert).visibility = View.GONE
                    }
                }
            }

            // Only an empty issue country fails here. A filled name that fails the country check
            // neither fails nor changes the error shown.
            if ((isPassport||passprtafterpnr) && passportDisplay.equals("P", ignoreCase = true)) {
                if (!txt_issuecountry) {
                    if(issuecountryname.isEmpty()) {
                        issueCountry.error = mContext.getString(R.string.cardholderthisFieldIsRequired)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .visibility =View.VISIBLE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .text = mContext.getString(R.string.cardholderthisFieldIsRequired)
                        dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview).requestFocus()
                        validationsuccess = false
                    }
                } else {
                    issueCountry.error = null
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .visibility =View.GONE
                }
            }

            // Residence country is checked only when tuneInsuranceSelected is on. As with the
            // issue country, only an empty name fails.
            if((mContext.getApplicationContext() as Application).tuneInsuranceSelected) {
                if (!residenceCountryvalidation) {
                    if (residencecountryname.isEmpty()) {

                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).error = mContext.getString(R.string.residence_country_validation)
                        dialog!!.findViewById<CustomFontTextView>(R.id.residenceCountryAlert) .visibility = View.VISIBLE
                        dialog!!.findViewById<CustomFontTextView>(R.id.residenceCountryAlert) .text = mContext.getString(R.string.residence_country_validation)
                        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).requestFocus()
                        validationsuccess = false
                    }
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).error = null
                    dialog!!.findViewById<CustomFontTextView>(R.id.residenceCountryAlert) .visibility =View.GONE
                }
            }

            val first_name =et_firstname.text.toString().trim { it <= ' ' }
            val last_name  = et_lastname.text.toString().trim { it <= ' ' }
            // Document numbers are passed untrimmed, unlike the names above.
            val nationalid = et_nationalIdNumber.text.toString()
            val iqamaNumber = et_iqamaNumber.text.toString()
            val passportNumber = et_passportNumber.text.toString()

            // Dates are passed as stored in the tags, as dd/MM/yyyy, or empty when no date was
            // picked.
            val expiryDate = if (et_expiryDate.tag != null && et_expiryDate.tag.toString().isNotEmpty()) et_expiryDate.tag.toString() else ""
            val issueDate = if (et_issueDate.tag != null && et_issueDate.tag.toString().isNotEmpty()) et_issueDate.tag.toString() else ""
            val dobDate = if (et_dob.tag != null && et_dob.tag.toString().isNotEmpty()) et_dob.tag.toString() else ""

            val cal1 = Calendar.getInstance()
            // With a stored departure date, an onward trip uses depDate and any other trip type
            // uses retDate. Otherwise today is used. The passenger type comes from the DOB
            // measured against this date.
            val depDate = if (mPreferencesManager!!.depDate!=null && mPreferencesManager!!.depDate.isNotEmpty())
                 if(searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) mPreferencesManager!!.depDate else mPreferencesManager!!.retDate
        else cal1[Calendar.YEAR].toString() + String.format("%02d", (cal1[Calendar.MONTH] + 1)) + String.format("%02d",cal1[Calendar.DAY_OF_MONTH])

          val paxtype = AppUtils.getPaxType(Constants.getParseFormattoDate(dobDate, "dd/MM/yyyy"), Constants.getParseFormattoString(depDate, "yyyyMMdd", Constants.DOBFORMAT))
        // The traveller is stored only when every check above passed. nationalID is the
        // nationality country code from the tag, while nationalid is the typed national ID number.
        // Both are passed.
        if(validationsuccess) {
            fillTravellersListBean(
                first_name,
                "",
                last_name,
                passportNumber,
                expiryDate,
                genderId,
                nationalityCountryName,
                issuecountryname,
                nationalID,
                pasIssueCountryId,
                dobDate,
                paxtype,
                isPassport,
                passportDisplay,
                issueDate,
                residenceCountryid.toString(),
                nationalid,
                iqamaNumber

            )

        }
        // Text colours return to black at the end of every run, whether validation passed or not.
        et_firstname.setTextColor(Color.BLACK)
        et_passportNumber.setTextColor(Color.BLACK)
        et_lastname.setTextColor(Color.BLACK)
        et_passportNumber.error = null
        }

        catch (e:Exception){
            e.printStackTrace()
        }
        // True only when every check passed. An exception partway is printed, and the flag is
        // returned as it stood at that point.
        return validationsuccess
    }

}
