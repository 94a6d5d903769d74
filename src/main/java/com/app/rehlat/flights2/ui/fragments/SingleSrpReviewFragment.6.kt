package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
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
import com.app.rehlat.presenters.views.BaggageView
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements the view and callback interfaces of the review screen, so the host can drive it
 * through any of those contracts.
 */
class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, TravellerView, PassportCallback, FaresCallback,
    AddonsCallback, FlightSrpCallback {
    internal var mContext: Context? = null
    private var mview: View? = null
    private var passPortDisplayStatusType: String = ""
    private var isPassportStatus: Boolean = false
    private var mCountrys: ArrayList<Country>? = null

    // Reads the nationality, issue-country, residence-country and document fields,
    // resolves the country names to their codes and hands the values to fillTravellersListBean.
    private fun saveData() {
        // Shared by all three lookups; holds the country name in the active language for the
        // current entry.
        var name: String?

        try {
            val textNationality =
                mview!!.findViewById<AppCompatEditText>(R.id.profileNationalitytextview)
            // The trim predicate drops spaces and every control character below U+0020, the same
            // rule as Java's String.trim().
            var nationality: String? = textNationality.text.toString().trim { it <= ' ' }

            // In Arabic the typed text is matched against the Arabic name and then replaced with
            // the English one. The tag receives the country code. The loop never breaks, so the
            // last matching entry wins.
            if (mCountrys != null && mCountrys!!.isNotEmpty()) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        name = mCountrys!![i].getArName()
                        if (name.equals(nationality!!, ignoreCase = true)) {
                            nationality = mCountrys!![i].getName()
                            textNationality.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        name = mCountrys!![i].getName()
                        if (name.equals(nationality!!, ignoreCase = true)) {
                            nationality = mCountrys!![i].getName()
                            textNationality.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }
            // Stays 0 when no tag is set. A non-numeric tag makes parseInt throw, which ends the
            // save in the catch below.
            var code = 0
            // The tag is read even when no entry matched this time, so it can still hold a code
            // set earlier on this view.
            if (textNationality.tag != null && textNationality.tag.toString().length > 0) {
                code = Integer.parseInt(textNationality.tag.toString())
            }
            val textIssueCountry =
                mview!!.findViewById<AppCompatEditText>(R.id.profileIssuecountryTextview)
            val textResidenceCountry =
                mview!!.findViewById<AppCompatEditText>(R.id.residencecountry_textview)
            var issuecountry: String? = textIssueCountry.text.toString().trim { it <= ' ' }
            var residencecountry: String? = textResidenceCountry.text.toString().trim { it <= ' ' }

            if (mCountrys != null) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        name = mCountrys!![i].getArName()
                        if (name.equals(issuecountry!!, ignoreCase = true)) {
                            issuecountry = mCountrys!![i].getName()
                            textIssueCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        name = mCountrys!![i].getName()
                        if (name.equals(issuecountry!!, ignoreCase = true)) {
                            issuecountry = mCountrys!![i].getName()
                            textIssueCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }

            // Unlike nationality and issue country, the residence match is case-sensitive.
            if (mCountrys != null) {
                for (i in 0..(mCountrys!!.size - 1)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (mCountrys!![i].getArName()!!.equals(residencecountry)) {
                            residencecountry = mCountrys!![i].getName()
                            textResidenceCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    } else {
                        if (mCountrys!![i].getName()!!.equals(residencecountry)) {
                            residencecountry = mCountrys!![i].getName()
                            textResidenceCountry.tag = mCountrys!![i].getCountryCode()
                        }
                    }
                }
            }

            var issuecountrycode = 0
            if (textIssueCountry.tag != null && textIssueCountry.tag.toString().length > 0) {
                issuecountrycode = Integer.parseInt(textIssueCountry.tag.toString())
            }
            var residencecountrycode = 0
            if (textResidenceCountry.tag != null && textResidenceCountry.tag.toString().length > 0) {
                residencecountrycode = Integer.parseInt(textResidenceCountry.tag.toString())
            }
            // These guards cover getName() returning null after a match, so the trims below never
            // see null.
            if (issuecountry == null) {
                issuecountry = ""
            }
            if (residencecountry == null) {
                residencecountry = ""
            }
            if (nationality == null) {
                nationality = ""
            }

            nationality = nationality.trim { it <= ' ' }
            issuecountry = issuecountry.trim { it <= ' ' }
            residencecountry = residencecountry.trim { it <= ' ' }

            val passportNumberEdittext =
                mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText)
            val nationaid =
                mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText)
            val iqama = mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText)
            val inpPassPortNumEditTxt =
                mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            val passportExpiryDateEditText =
                mview!!.findViewById<AppCompatEditText>(R.id.passportExpriryDateEdittext)
            val issueDateEdittexr =
                mview!!.findViewById<AppCompatEditText>(R.id.travellerIssueDateEditText)

            val prefixLength = issueDateEdittexr.text.toString().length
            val suffixLength = passportExpiryDateEditText.text.toString().length

            val passportNumber = passportNumberEdittext.text.toString()
            val natinalID = nationaid.text.toString()
            val iqamaNumber = iqama.text.toString()

            // Dates are taken from the view tags, not the shown text. An untagged field gives an
            // empty string.
            var expiryDateTag = ""
            if (passportExpiryDateEditText.tag != null && passportExpiryDateEditText.tag.toString().length > 0) {
                expiryDateTag = passportExpiryDateEditText.tag.toString()
            }

            var issueDateTag = ""
            if (issueDateEdittexr.tag != null && issueDateEdittexr.tag.toString().length > 0) {
                issueDateTag = issueDateEdittexr.tag.toString()
            }


            // Passenger type is always "adult". The residence code goes as text, "0" when
            // unmatched.
            fillTravellersListBean(passportNumber, expiryDateTag, nationality, issuecountry, code, issuecountrycode, "adult", isPassportStatus, passPortDisplayStatusType, residencecountrycode.toString(), issueDateTag, natinalID, iqamaNumber)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

}
