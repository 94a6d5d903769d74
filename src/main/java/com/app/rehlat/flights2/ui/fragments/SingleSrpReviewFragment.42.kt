package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import java.text.SimpleDateFormat
import java.util.Locale

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {
    var mContext: Context? = null
    var mPreferencesManager: PreferencesManager? = null

    var mview: View? = null
    private var phno: String? = null
    private var mobileCode: String? = null
    private var emailAddress1: String? = null

    private var isEmailEntered = false
    private var isMobileEntered = false
    private var isOnlineCheckinStatus = false
    private var isEmailChanged = false

    private var resultBean: com.app.rehlat.flights2.dto.Result? = null

    private var tripType: String = ""

    /**
     * Expects mview, mContext, mPreferencesManager, resultBean and a non-null mFlightsBeans with
     * at least one outbound segment. A null mFlightsBeans gets past the check below but throws at
     * the !! that follows.
     */
    private fun settingViews(mFlightsBeans: QuotaFareFlightSpecificResultBean?) {
        if (mFlightsBeans != null && mFlightsBeans.isOnlineCheckinStatus) {
            isOnlineCheckinStatus = true
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_from).text =
            mFlightsBeans!!.outBoundflightDetails[0].startAirp
        mview!!.findViewById<AppCompatTextView>(R.id.tv_to).text =
            mFlightsBeans.outBoundflightDetails[mFlightsBeans.outBoundflightDetails!!.size - 1].endAirp

        // The input pattern has no zone, so the time is read as local. Locale.US keeps parsing
        // independent of the device language; the output month name follows the device locale.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        val outputFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        // Dates come from resultBean while airports come from mFlightsBeans, so both must describe
        // the same trip.
        var date = inputFormat.parse(resultBean!!.outBoundFlightDetails[0].deptDateTime)

        val strDepartureDate = outputFormat.format(date)


        if (searchObject.tripType != null) {
            // Only a case-insensitive match with the localized "onward" string counts as one-way.
            // Any other non-null trip type takes the round-trip branch, which needs a non-empty
            // inBoundFlightDetails.
            if (searchObject.tripType.equals(mContext!!.getString(R.string.onward), true)) {
                mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_oneway))
                mview!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).text = strDepartureDate
                if (resultBean!!.outBoundFlightDetails[0].jrnyTm != null && resultBean!!.outBoundFlightDetails[0].jrnyTm!!.isNotEmpty()) {
                    // Journey time is given in minutes; show it as zero-padded hours and minutes
                    val hour: Int = Integer.parseInt(resultBean!!.outBoundFlightDetails[0].jrnyTm!!) / 60
                    val min: Int = Integer.parseInt(resultBean!!.outBoundFlightDetails[0].jrnyTm!!) % 60
                    // For example, "125" gives hour 2 and min 5, padded to "02" and "05". A
                    // non-numeric jrnyTm throws NumberFormatException.
                    var hour1 = hour.toString()
                    var min1 = min.toString()
                    if (hour1.length == 1) hour1 = "0$hour1"
                    if (min1.length == 1) min1 = "0$min1"
                    if (LocaleHelper.getLanguage(mContext)
                            .equals("ar", ignoreCase = true)
                    ) {

                        mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).text =
                            AppUtils.arabicJourneyTime(mContext, hour1, min1)
                    } else {
                        mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).text =
                            "${hour1}h ${min1}m"
                    }

                }
                // Comma-separated arrival airports of all outbound segments
                var stops: String? = ""
                for (i in resultBean!!.outBoundFlightDetails.indices) {
                    stops = if (stops!!.isEmpty()) {
                        resultBean!!.outBoundFlightDetails!![i].endAirp
                    } else {
                        stops + "," + resultBean!!.outBoundFlightDetails[i].endAirp
                    }
                }
                // Non-stop is decided by the mFlightsBeans segment count, not by the resultBean
                // list used for stops.
                if (mFlightsBeans.outBoundflightDetails.size == 1) {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_via).text =
                        mContext!!.getString(R.string.non_stop)
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.tv_via).text =
                        mContext!!.getString(R.string.via) + " " + stops
                }
            } else {
                // A round trip shows no journey time or via line; the date field shows the
                // outbound and inbound dates joined by " - ".
                mview!!.findViewById<View>(R.id.view_date).visibility = View.GONE
                mview!!.findViewById<View>(R.id.view_jrny).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_jrny_time).visibility = View.GONE
                mview!!.findViewById<AppCompatTextView>(R.id.tv_via).visibility = View.GONE
                mview!!.findViewById<AppCompatImageView>(R.id.iv_triptype)
                    .setImageDrawable(ContextCompat.getDrawable(mContext!!, R.drawable.ic_roundtrip))

                date = inputFormat.parse(resultBean!!.inBoundFlightDetails[0].deptDateTime)

                val strDepartureDate1 = outputFormat.format(date)

                mview!!.findViewById<AppCompatTextView>(R.id.tv_dep_date).text =
                    "$strDepartureDate - $strDepartureDate1"

            }
        }
        // A stored traveller email takes precedence over the profile email of a logged-in user.
        if (mPreferencesManager!!.travellerMail != null && mPreferencesManager!!.travellerMail.length > 0) {
            isEmailEntered = true
            emailAddress1 = mPreferencesManager!!.travellerMail
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).setText(mPreferencesManager!!.travellerMail)
        } else if (mPreferencesManager!!.userLoginStatus) {
            isEmailEntered = true
            emailAddress1 = mPreferencesManager!!.profileUserMail
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).setText(mPreferencesManager!!.profileUserMail)
        }

        // The phone number is prefilled only when an email was also found above. Both branches
        // hide the same views and call handlecontacts; they differ only in prefilling and
        // isMobileEntered.
        if (mPreferencesManager!!.mobileCode != null && mPreferencesManager!!.mobileNumber != null && mPreferencesManager!!.mobileNumber
                .length > 0 && isEmailEntered
        ) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
            isMobileEntered = true
            mobileCode = mPreferencesManager!!.mobileCode
            phno = mPreferencesManager!!.mobileNumber
            mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
                .setText(mPreferencesManager!!.mobileNumber.toString())
            mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text =
                mPreferencesManager!!.mobileCode
            handlecontacts()
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_contact_title).visibility = View.GONE
            mview!!.findViewById<RelativeLayout>(R.id.tv_view_contacts).visibility = View.GONE
            handlecontacts()
        }
    }

    /**
     * Recomputes both flags from the current field contents, replacing whatever settingViews set.
     * Valid values are written back to preferences so later screens prefill them.
     */
    private fun checkValidity() {
        isEmailEntered = ValidationUtils.travellerEmailValidation(
            mContext!!, mview!!.findViewById<AppCompatEditText>(R.id.et_email)
        )
        isMobileEntered = phoneNumberValidation()
        if (isEmailEntered) {
            val emailAddress =
                mview!!.findViewById<AppCompatEditText>(R.id.et_email).text.toString().trim()
            if (mPreferencesManager!!.travellerMail != null && mPreferencesManager!!.travellerMail.length > 0) {
                isEmailChanged = mPreferencesManager!!.travellerMail != emailAddress
            } else {
                isEmailChanged = true
            }
            mPreferencesManager!!.travellerMail = emailAddress
            emailAddress1 = emailAddress
        } else {
            mview!!.findViewById<AppCompatEditText>(R.id.et_email).background =
                ContextCompat.getDrawable(
                    mContext!!,
                    R.drawable.edit_text_error_background
                )
            mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                Color.parseColor(
                    "#ff2323"
                )
            )
        }
        if (isMobileEntered) {
            mview!!.findViewById<RelativeLayout>(R.id.rl_phone).background = ContextCompat.getDrawable(
                mContext!!,
                R.drawable.rectangle_rounded_corners_stroke
            )
            mview!!.findViewById<AppCompatTextView>(R.id.phone_title)
                .setTextColor(Color.parseColor("#222222"))

            // The code is taken from the country-code label, so whatever was last placed there is
            // saved as the mobile code.
            mobileCode = mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString()
            mPreferencesManager!!
                .setMobileCode(mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text.toString())
            phno = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
            mPreferencesManager!!
                .setMobileNumber(mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString())
        } else {
            mview!!.findViewById<RelativeLayout>(R.id.rl_phone).background = ContextCompat.getDrawable(
                mContext!!,
                R.drawable.edit_text_error_background
            )
            mview!!.findViewById<AppCompatTextView>(R.id.phone_title)
                .setTextColor(Color.parseColor("#ff2323"))
        }
    }

}
