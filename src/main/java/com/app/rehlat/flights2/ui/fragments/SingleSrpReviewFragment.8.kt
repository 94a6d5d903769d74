package com.app.rehlat.flights2.ui.fragments

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.dto.FamilyMember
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.util.Calendar
import java.util.Date

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback , TravellerView, FaresCallback, AddonsCallback,
    FlightSrpCallback {



    private var adultPax: AdultBean? = null

    internal var mContext: Context? = null

    private var passportStatusAfterPnrCreation = false
    private var mview: View? = null
    private var isPassportStatus = false

    private var gender = "male"


    /**
     * Checks the traveller's name and date of birth on screen, marks invalid fields and
     * copies the entered values into the adult record. Returns true at once when family
     * members are present.
     */
    @Throws(ParseException::class)
    fun isValidDetails(): Boolean {
        var isValid = true

        // With any family member present, every check is skipped and adultPax keeps its previous
        // values.
        if (myFamilyMembers != null && myFamilyMembers!!.size != 0) {
            return true
        }

        // Reset the border first so that a date marked red on an earlier pass clears once it
        // becomes valid.
        mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_corners_stroke)
        )

        val firstName = mview!!.findViewById<TextInputEditText>(R.id.et_first_name)
        val middleName = mview!!.findViewById<AppCompatEditText>(R.id.et_last_name)
        val isStrinFirstName = ValidationUtils.travellerNameValidation(mview!!.findViewById<TextInputEditText>(R.id.et_first_name).text.toString())
        val isStrinMIddleName = ValidationUtils.travellerNameValidation(mview!!.findViewById<AppCompatEditText>(R.id.et_last_name).text.toString())


        if (!isStrinFirstName!!) {
            mview!!.findViewById<TextInputLayout>(R.id.til_firstname).error = mContext!!.getString(R.string.enter_first_name)
            isValid = false
        } else {
            isValid = true
            mview!!.findViewById<TextInputLayout>(R.id.til_firstname).error = null
        }

        if (!isStrinMIddleName!!) {
            mview!!.findViewById<TextInputLayout>(R.id.til_middlename).error = mContext!!.getString(R.string.enter_last_name)
            isValid = false

        } else {
            mview!!.findViewById<TextInputLayout>(R.id.til_middlename).error = null
        }


        // The first name alone may have at most 30 characters, and first plus last at most 43. For
        // example, 30 + 14 = 44 turns the last name red. Only one of the two is marked per pass.
        if (firstName.text!!.length > 30) {
            firstName.setTextColor(ContextCompat.getColor(mContext!!, R.color.red))
            isValid = false
        } else if (firstName.text!!.length + middleName.length() > 43) {
            middleName.setTextColor(ContextCompat.getColor(mContext!!, R.color.red))
            isValid = false
        }


        val dob = mview!!.findViewById<AppCompatEditText>(R.id.et_dob)


        // Emptiness comes from the visible text, while the date value comes from the tag.
        val isEmpty = dob.text.toString().isEmpty()
        // A date of birth equal to this minimum date counts as not entered
        val dataVal = Constants.getParseFormattoDate("0001-01-01T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)


        var dobDate: Date? = null
        // A blank or missing tag leaves dobDate null, so only the empty text check can fail.
        if (dob.tag != null) {
            if (dob.tag.toString().trim { it <= ' ' } != null) {

                if (dob.tag.toString().trim { it <= ' ' }.length > 0) {
                    dobDate = Constants.getParseFormattoDate(dob.tag.toString(), "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)
                }
            }
        }


        if (isPassportStatus || passportStatusAfterPnrCreation) {


            // && binds tighter than ||, so the date is rejected when the field is empty or when
            // the tag parses to the minimum date.
            if (isEmpty || dobDate != null && dataVal != null && dobDate == dataVal) {

                mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_red_stroke)
                )
                isValid = false
            }
        } else {
            val cal = Calendar.getInstance()


            if (isEmpty ||
                    dobDate != null && dataVal != null && dobDate == dataVal) {
                mview!!.findViewById<RelativeLayout>(R.id.rl_dob).background = (ContextCompat.getDrawable(mContext!!, R.drawable.rectangle_rounded_red_stroke)
                )
                isValid = false
            }


        }

        if (dob.tag != null) {
            if (dob.tag.toString().trim { it <= ' ' } != null) {

                if (dob.tag.toString().trim { it <= ' ' }.length > 0) {
                    adultPax!!.dobDate = Constants.formatDate(dob.tag.toString(), "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss")
                }
            }
        }

        // Names are copied even when validation fails, so adultPax always reflects what is on
        // screen.
        adultPax!!.firstName = firstName.text.toString()
        adultPax!!.lastName = middleName.text.toString()

        // Any gender value other than "male" gets the "Ms" title.
        if (gender == "male") {

            adultPax!!.titleBean = "Mr " + adultPax!!.firstName + " " + adultPax!!.lastName
        } else {

            adultPax!!.titleBean = "Ms " + adultPax!!.firstName + " " + adultPax!!.lastName
        }


        return isValid
    }

    private var myFamilyMembers: List<FamilyMember>? = null
}
