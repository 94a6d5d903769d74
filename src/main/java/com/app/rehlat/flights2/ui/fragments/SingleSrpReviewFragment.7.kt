package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputLayout

/**
 * Traveller review screen for a single search result. It implements the journey, baggage, profile,
 * contact, traveller, fare, add-on and search-result callbacks, and continueClick validates the
 * traveller's documents before continuing.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback,
    TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback{

    private var passportStatusAfterPnrCreation: Boolean=false
    private var passPortDisplayStatusType: String = ""
    private var isPassportStatus: Boolean = false
    private var mActivity: Activity? = null
    private var mview: View? = null
    internal var mContext: Context? = null
    lateinit var mPreferencesManager: PreferencesManager
    private var mCountrys: ArrayList<Country>? = null
    /**
     * Selects which document is checked: "P" uses the passport field, "A" the iqama field and "I"
     * the national ID field. The default is "P".
     */
    private var docType: String="P"

    // Validates the traveller's nationality, documents, document dates, issuing and residence
    // countries, then collects the traveller details.
    fun continueClick(): Boolean {
        // Starts true, and each failing check sets it false. If a step inside the try throws, the
        // trace is printed and only the checks already run count towards the result.
        var continueClick = true

        try {
            AppUtils.hideKeyboard(mActivity)

            var et_nationality = mview!!.findViewById<AppCompatEditText>(R.id.profileNationalitytextview)
            var nationality = et_nationality.text.toString().trim()
            var mCountryCode: Int = 0

            // The typed name is matched against the Arabic or the English country name, depending
            // on the locale. On a match it is replaced by the English name, which is what gets
            // validated and stored. The loop never breaks, so the last matching country wins.
            if (!mCountrys.isNullOrEmpty()) {
                for (i in 0 until mCountrys!!.size) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        if (mCountrys!![i].getArName().equals(nationality, true)) {
                            nationality = mCountrys!![i].getName()
                            // The country code is kept in the view tag. The tag is only written on
                            // a match, so a tag from an earlier match stays when nothing matches
                            // now.
                            et_nationality.setTag(mCountrys!![i].countryCode)
                        }
                    } else {
                        if (mCountrys!![i].getName().equals(nationality, true)) {
                            nationality = mCountrys!![i].getName()
                            et_nationality.setTag(mCountrys!![i].countryCode)
                        }
                    }


                }
            }


            // An absent or empty tag gives 0. A non-numeric tag would throw here and end the try
            // block.
            mCountryCode =
                if (et_nationality.tag != null && !et_nationality.tag.toString().isEmpty()) {
                    et_nationality.tag.toString().toInt()
                } else {
                    0
                }


            var et_passportIssue = mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview)
            var et_residenceCountryEditText = mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview)
            var issuanceCountry = et_passportIssue.text.toString().trim()
            var residenceCountry = et_residenceCountryEditText.text.toString().trim()

            if (mCountrys != null) {
                for (i in 0 until mCountrys!!.size) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                        if (mCountrys!![i].getArName().equals(issuanceCountry, true)) {
                            issuanceCountry = mCountrys!![i].getName()
                            et_passportIssue.setTag(mCountrys!![i].countryCode)
                        }
                    } else {
                        if (mCountrys!![i].getName().equals(issuanceCountry, true)) {
                            issuanceCountry = mCountrys!![i].getName()
                            et_passportIssue.setTag(mCountrys!![i].countryCode)
                        }
                    }
                }
            }



            // Unlike the nationality and issuing country loops, these comparisons are
            // case-sensitive.
            if (mCountrys != null) {
                for (i in 0 until mCountrys!!.size) {
                        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                            if (mCountrys!![i].getArName().equals(residenceCountry)) {
                                residenceCountry = mCountrys!![i].getName()
                                et_residenceCountryEditText.setTag(mCountrys!![i].countryCode)
                            }
                        } else {
                            if (mCountrys!![i].getName().equals(residenceCountry)) {
                                residenceCountry = mCountrys!![i].getName()
                                et_residenceCountryEditText.setTag(mCountrys!![i].countryCode)
                            }
                        }

                }
            }


            var passportIssuanceCountryCode: Int = if (et_passportIssue.tag != null && !et_passportIssue.tag.toString().isEmpty()) {
                et_passportIssue.tag.toString().toInt()
            } else {
                0
            }

            var residenceCountryCode: Int = if (et_residenceCountryEditText.tag != null && !et_residenceCountryEditText.tag.toString().isEmpty()) {
                et_residenceCountryEditText.tag.toString().toInt()
            }
            else {
                0
            }

            // Names taken from the country list replace the trimmed input, so they are trimmed
            // again before validation.
            issuanceCountry = issuanceCountry.trim()
            residenceCountry=residenceCountry.trim()
            nationality=nationality.trim()

            // Validation runs on the English names produced by the mapping above.
            var validateNationality = ValidationUtils.countryNameValidation(mContext, nationality, mCountrys)
            var isIssueCountryValid = ValidationUtils.countryNameValidation(mContext, issuanceCountry, mCountrys)
            var isResiCountryValid = ValidationUtils.countryNameValidation(mContext, residenceCountry, mCountrys)

            // The nationality is mandatory whenever either passport flag is set. An empty field
            // and an unknown country get different messages.
            if (isPassportStatus || passportStatusAfterPnrCreation) {
                if (!validateNationality) {
                    if (nationality.isEmpty()) {
                        et_nationality.setError(mContext!!.getString(R.string.nationality_country_validation))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.nationality_country_validation)
                    } else {
                        et_nationality.setError(mContext!!.getString(R.string.country_validation_msg))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.country_validation_msg)
                    }
                    continueClick = false
                }
            } else {
                // Without passport status the nationality is only checked for the "DN" display type
                if (!passPortDisplayStatusType.equals("DN", true)) {
                } else if (!validateNationality) {
                    if (nationality.isEmpty()) {
                        et_nationality.setError(mContext!!.getString(R.string.nationality_country_validation))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.nationality_country_validation)
                    } else {
                        et_nationality.setError(mContext!!.getString(R.string.country_validation_msg))
                        et_nationality.requestFocus()
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error = mContext!!.getString(R.string.country_validation_msg)
                    }
                    continueClick = false
                }
            }




            var passportNumber = mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText)
            var nationalID = mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText)
            var iqamaNumber = mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText)
            var passportTextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            // Passport and iqama validation always run. A failure only blocks when a passport flag
            // is set and the display type is not exactly "DN". This check is case-sensitive,
            // unlike the "DN" check above.
            if (docType.equals("P")) {
                if (!ValidationUtils.passportValidation(mContext, passportNumber, passportTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        if (passPortDisplayStatusType.equals("DN")) {

                        } else {
                            passportNumber.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            if (docType.equals("A")) {
                var nationalIdTextInputLayout: TextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput)
                if (!ValidationUtils.nationalIdValidation(mContext, iqamaNumber, nationalIdTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        if (passPortDisplayStatusType.equals("DN")) {

                        } else {
                            iqamaNumber.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            // The national ID is only validated at all when the display type is not "DN" and a
            // passport flag is set.
            if (docType.equals("I")) {
                if (passPortDisplayStatusType.equals("DN")) {

                } else {
                    if (isPassportStatus || passportStatusAfterPnrCreation) {
                        var nationalIdTextInputLayout: TextInputLayout = mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput)
                        if (!ValidationUtils.nationalIdValidation(mContext, nationalID, nationalIdTextInputLayout, mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                            nationalID.requestFocus()
                            continueClick = false
                        }
                    }
                }
            }

            var ExpiryDateEditText = mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
            var passportIssueEditText = mview!!.findViewById<AppCompatEditText>(R.id.travellerIssueDateEditText)
            // The emptiness checks use the visible text, while the dates used below come from the
            // view tags.
            val isPassportIssueEmpty = passportIssueEditText.text.toString().isEmpty()
            val isPassportExpireEmpty = ExpiryDateEditText.text.toString().isEmpty()
            if (docType.equals("I") || docType.equals("P") || docType.equals("A")) {
                // Document expiry date is mandatory
                if (!passPortDisplayStatusType.equals("DN") && (isPassportStatus || passportStatusAfterPnrCreation)) {
                    if (isPassportExpireEmpty) {
                        ExpiryDateEditText.error=mContext!!.getString(R.string.addtraveller_passportexpirydate_validation)
                        mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).error=mContext!!.getString(R.string.addtraveller_passportexpirydate_validation)
                        ExpiryDateEditText.requestFocus()
                        continueClick = false
                    } else {
                        mview!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).error= null
                        var mDepFormatDate = Constants.convertStringToDate(mPreferencesManager.depDate)
                        // The expiry tag is parsed as dd/MM/yyyy and compared with the departure
                        // date stored in preferences.
                        var mPickUpFormatDate = Constants.getParseFormattoDate(ExpiryDateEditText.tag.toString(), "dd/MM/yyyy", Constants.DOBFORMAT)
                        val diffMonth = Constants.diffBetweenDates(mPickUpFormatDate, mDepFormatDate)
                        if (diffMonth < 180) {
                            // The passport message is the default, and the national ID and iqama
                            // types get their own expiry text.
                            var alertMessage = mContext!!.getString(R.string.pasportsixmonthvalidate_msg)
                            if (docType.equals("I")) {
                                alertMessage =  mContext!!.getString(R.string.nationalityexpiry)
                            } else if (docType.equals("A")) {
                                alertMessage =  mContext!!.getString(R.string.iqamaidexpiry)
                            }
                            mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setVisibility(View.VISIBLE)
                            mview!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setText(alertMessage)
                            // Expiry within 180 days of departure only shows an alert, it does not block
                               ExpiryDateEditText.requestFocus()
                        }
                    }
                    // Issue date is mandatory when flightsFTStatus is on
                    if ((mContext!!.applicationContext as Application).flightsFTStatus) {
                        if (isPassportIssueEmpty) {
                            passportIssueEditText.error=mContext!!.getString(R.string.addtraveller_dateofissue_validation)
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error=mContext!!.getString(R.string.addtraveller_dateofissue_validation)
                            passportIssueEditText.requestFocus()
                            continueClick = false
                        }
                        else {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error= null
                        }
                    }
                }
            }

            if (isPassportStatus || passportStatusAfterPnrCreation) {
                if (passPortDisplayStatusType.equals("DN", true)) {

                } else {
                    // Only an empty issuing country blocks. A non-empty name that fails validation
                    // clears the error and lets the step pass.
                    if (!isIssueCountryValid) {
                        if (issuanceCountry.isEmpty()) {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error = mContext!!.getString(R.string.issuing_country_validation)
                            et_passportIssue.requestFocus()
                            continueClick = false

                        } else {
                            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error= null
                        }
                    }
                }
            }
            // The residence country is only checked when insurance is selected. As with the
            // issuing country, only an empty value blocks.
            if ((mContext!!.applicationContext as Application).tuneInsuranceSelected) {
                if (!isResiCountryValid ) {
                    if (residenceCountry.isEmpty()) {
                        mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error = mContext!!.getString(R.string.residence_country_validation)
                        mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview).requestFocus()
                        continueClick = false

                    } else {
                        mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error= null
                    }
                }
            }

            // The raw texts of all three document fields are passed on, whatever the docType is.
            var passportNO = passportNumber.text.toString()
            var nationalady = nationalID.text.toString()
            var iqamaid = iqamaNumber.text.toString()
            // This value holds the expiry date tag, despite its name, or an empty string when
            // there is no tag.
            var passportIssDate = if (ExpiryDateEditText.tag != null && !ExpiryDateEditText.tag.toString().isEmpty()) {
                ExpiryDateEditText.tag.toString()
            }
            else {
                ""
            }
            // The issue date comes from the tag, or stays empty when there is no tag.
            var password_Issued_Date = "" //passport issued Date
            if (passportIssueEditText.tag != null && !passportIssueEditText.tag.toString().isEmpty()) {
                password_Issued_Date = passportIssueEditText.tag.toString()
            }

            // Traveller details are filled even when a check above has failed. The traveller type
            // is always "adult", and country codes are 0 when no country matched.
            fillTravellersListBean(
                passportNO,
                passportIssDate,
                nationality,
                issuanceCountry,
                mCountryCode,
                passportIssuanceCountryCode,
                "adult",
                isPassportStatus,
                passPortDisplayStatusType,
                residenceCountryCode.toString(),
                password_Issued_Date,
                nationalady,
                iqamaid
            )

            passportNumber.setError(null)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs outside the try block. Field errors are only cleared when every check passed, so on
        // failure the messages set above remain visible.
        if(continueClick){
            mview!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput).error= null
            mview!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput).error= null
        }
        return continueClick
    }



}
