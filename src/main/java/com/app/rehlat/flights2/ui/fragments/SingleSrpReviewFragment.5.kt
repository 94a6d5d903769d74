package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import com.google.gson.Gson

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView,
    ProfileView, ContactInfoView ,ContactCallback, PassportCallback,TravellerView,
    FaresCallback, AddonsCallback, FlightSrpCallback {
    var mContext: Context? = null
    private var mview: View? = null
    private var adultPax: AdultBean? = null
    private var passportStatusAfterPnrCreation = false
    private var docType: String = "P"//P for passport, I for national ID, A for iqama


    /**
     * Throws on a null nationality, issuingcountry, nationalIdNum or iqamaNumber. The writes above
     * the branches run in every case, so the branches only add the docType-specific issue country
     * and expiry.
     */
    private fun fillTravellersListBean(
        travellerPassportNumber: String?, travellerExpirtyDate: String?, nationality: String?,
        issuingcountry: String?, nationalityID: Int, issuingcountryID: Int, type: String?,
        isPassport: Boolean, passportStatusType: String?, residenceCountry: String?,
        travellerIssueDate: String?, nationalIdNum: String?, iqamaNumber: String?
    ) {
        adultPax!!.filled = 100
        adultPax!!.residencecountry = residenceCountry
        adultPax!!.passport = travellerPassportNumber
        // Trims spaces and control characters, since the lambda drops every char at or below ' '.
        adultPax!!.nationality = nationality!!.trim { it <= ' ' }
        adultPax!!.passportIssuingCountry = issuingcountry!!.trim { it <= ' ' }
        adultPax!!.passportExpiryDate = travellerExpirtyDate
        adultPax!!.nationalityID = nationalityID
        adultPax!!.passportIssuingCountryID = issuingcountryID
        adultPax!!.passportIssueDate = travellerIssueDate
        adultPax!!.residencecountry = residenceCountry
        adultPax!!.nationalIdNumber = nationalIdNum!!
        adultPax!!.iqamaNumber = iqamaNumber!!


        // Either flag forces the full fill, whatever passportStatusType holds.
        if (isPassport || passportStatusAfterPnrCreation) {
            adultPax!!.passport = travellerPassportNumber
            adultPax!!.nationality = nationality.trim { it <= ' ' }
            // A docType other than "P", "I" or "A" sets no document-specific issue country or
            // expiry.
            if (docType == "P") {
                adultPax!!.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.passportExpiryDate = travellerExpirtyDate
            } else if (docType == "I") {
                adultPax!!.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.nationalityExpiryDate = travellerExpirtyDate
            } else if (docType == "A") {
                adultPax!!.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                adultPax!!.iqamaExpiryDate = travellerExpirtyDate
            }
            adultPax!!.nationalityID = nationalityID
            adultPax!!.passportIssuingCountryID = issuingcountryID
            adultPax!!.passportIssueDate = travellerIssueDate
            adultPax!!.residencecountry = residenceCountry
        } else if (passportStatusType == null || !passportStatusType.equals("D", ignoreCase = true)) {
            // "DN" refreshes nationality and its ID only, so the nationalityIssueCountry and iqama
            // fields are left as they were.
            if (passportStatusType != null && passportStatusType.equals("DN", ignoreCase = true)) {
                adultPax!!.nationality = nationality.trim { it <= ' ' }
                adultPax!!.nationalityID = nationalityID
            } else {
                adultPax!!.passport = travellerPassportNumber
                adultPax!!.nationality = nationality.trim { it <= ' ' }
                if (docType == "P") {
                    adultPax!!.passportIssuingCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.passportExpiryDate = travellerExpirtyDate
                } else if (docType == "I") {
                    adultPax!!.nationalityIssueCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.nationalityExpiryDate = travellerExpirtyDate
                } else if (docType == "A") {
                    adultPax!!.iqamaIssueCountry = issuingcountry.trim { it <= ' ' }
                    adultPax!!.iqamaExpiryDate = travellerExpirtyDate
                }
                adultPax!!.nationalityID = nationalityID
                adultPax!!.passportIssuingCountryID = issuingcountryID
                adultPax!!.passportIssueDate = travellerIssueDate
                adultPax!!.residencecountry = residenceCountry
            }
        }

        
        // Stores the whole AdultBean as JSON after the branches, so it holds the final field
        // values.
        mPreferencesManager.setSinglePax(Gson().toJson(adultPax!!))
    }



    /**
     * Only the first failing check sets an error and takes focus, in this order: country code,
     * empty number, invalid number. Returns true only if all three pass.
     */
    private fun phoneNumberValidation(): Boolean {
        val phoneNo = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
            .trim { it <= ' ' }
        // Runs before the empty-number check, so isValidMobile is also called on blank input.
        val validMob = ValidationUtils.isValidMobile(
            mContext!!,
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
        )
        val code_str: String = mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString()
            .trim { it <= ' ' }
        if (code_str.length == 0) {
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).error =
                mContext!!.getString(R.string.nationality_country_validation)
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview)
                .requestFocus()
        } else if (phoneNo.length == 0) {
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                mContext!!.getString(R.string.thisFieldIsRequired)
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
        } else if (!validMob) {
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                mContext!!.getString(R.string.enter_valid_mobile_number)
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
        } else {
            return true
        }
        return false
    }
}
