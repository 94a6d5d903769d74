package com.app.rehlat.flights2.ui.fragments

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.CustomPhoneNumberFormattingTextWatcher
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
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
import com.google.i18n.phonenumbers.NumberParseException
import java.util.ArrayList

class SingleSrpReviewFragment : Fragment(), JourneyDetailsView, BaggageView, ProfileView,
    ContactInfoView, ContactCallback, PassportCallback, TravellerView, FaresCallback,
    AddonsCallback, FlightSrpCallback {

    var mContext: Context? = null
    private var mview: View? = null
    private var mActivity: Activity? = null
    private lateinit var mOnPhoneChangedListener: OnPhoneChangedListener
    private var mCountrys: ArrayList<Country>? = null
    private var mLastEnteredPhone: String? = null
    private var phno: String? = null
    /**
     * Defaults to true, so the WhatsApp option starts checked unless changed before setup.
     */
    private var whatsappEnabled = true
    private lateinit var getCountryListener: CallBackUtils.GetCountryListener
    lateinit var mPreferencesManager: PreferencesManager
    private var originalCountry: Country? = null
    private var whatsAppDisplayAmt = 0.0
    private var whatsAppDisplayStatus = false

    // Sets up the contact section: country picker, WhatsApp option, ID inputs and phone field.
    private fun handlecontacts() {
        mview!!.findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener {
            CountrySearchDialog(mContext!!, mActivity, mCountrys!!, null, getCountryListener, null)
        }
        // Sets the keyboard action to NEXT so the editor action listener below receives
        // IME_ACTION_NEXT.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).imeOptions = EditorInfo.IME_ACTION_NEXT

        // The WhatsApp section is shown only when display status is on and the amount is above
        // zero. Otherwise it stays hidden.
        if (whatsAppDisplayStatus) {
            if (whatsAppDisplayAmt > 0) {
                var whatsAppDesc =
                    mPreferencesManager.displayCurrency + " " + whatsAppDisplayAmt + " " + mContext!!.getString(
                        R.string.would_be_added
                    )
                // For Arabic the phrase comes first and the amount goes through
                // decimalFormatAmountWithTwoDigits. Other languages concatenate the raw Double, so
                // 0.5 appears as "0.5".
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    whatsAppDesc =
                        mContext!!.getString(R.string.would_be_added) + " " + AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, whatsAppDisplayAmt
                        ) + " " + mPreferencesManager.displayCurrency
                }
                if (whatsappEnabled) {
                    mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = true
                } else {
                    mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = false
                }
                mview!!.findViewById<CustomFontTextView>(R.id.whatsAppAmtText).text = whatsAppDesc
                // The same params object is mutated and reassigned on each toggle, so the layout
                // is requested again. actualHeight keeps the collapsed height for restoring.
                val params = mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams
                val actualHeight = params.height
                // isExpanded is local to this call, so each setup starts collapsed no matter what
                // state the panel was left in.
                var isExpanded = false
                mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).setOnClickListener {
                    if (!isExpanded) {
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).rotation = 180f
                        // The dummy layer is hidden only while the description is expanded and
                        // shown again on collapse.
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppDummyLayer).visibility = View.GONE
                        isExpanded = true
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams = params
                    } else {
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppArrowImageView).rotation = 0f
                        mview!!.findViewById<AppCompatImageView>(R.id.whatsAppDummyLayer).visibility = View.VISIBLE
                        params.height = actualHeight
                        mview!!.findViewById<FrameLayout>(R.id.whatsAppDescLayourt).layoutParams = params
                        isExpanded = false
                    }
                }

                val list = mContext!!.getString(R.string.ul_li_delays_schedule_changes_flight_cancellations_trip_remainders_airport_gate_info_connecting_flight_time_li_ul)
                mview!!.findViewById<CustomFontTextView>(R.id.whatsAppDesc).text = list
                mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.VISIBLE
                if (whatsappEnabled) {
                    mview!!.findViewById<CustomFontTextView>(R.id.whatsAppAmtText).setCompoundDrawablesRelative(
                        if (mContext != null) AppCompatResources.getDrawable(
                            mContext!!, R.drawable.ic_debit_card
                        ) else null, null, null, null
                    )
                }
                // The checked state is set before the listener below is attached, so on first
                // setup this sync does not trigger setPrices.
                mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).isChecked = whatsappEnabled
                mview!!.findViewById<AppCompatCheckBox>(R.id.whatsAppToggleButton).setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        whatsappEnabled = true
                    } else {
                        whatsappEnabled = false
                    }
                    // Every toggle re-runs price calculation so the WhatsApp charge is added or
                    // removed.
                    setPrices()
                }
            } else {
                mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.GONE
            }
        } else {
            mview!!.findViewById<LinearLayout>(R.id.whatsappLayout).visibility = View.GONE
        }

        mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // The error is cleared only when validation passes. A failing check leaves whatever
            // ValidationUtils sets.
            override fun afterTextChanged(editable: Editable?) {
                if (ValidationUtils.nationalIdValidation(
                        mContext,
                        mview!!.findViewById<AppCompatEditText>(R.id.profileNationalIDNumberEditText),
                        mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput),
                        mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    )
                ) {
                    mview!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput).error = null
                }
            }
        })
        mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (ValidationUtils.passportValidation(
                        mContext,
                        mview!!.findViewById<AppCompatEditText>(R.id.profilePassportNumberEditText),
                        mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput),
                        mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    )
                ) {
                    mview!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput).error = null
                }
            }
        })
        mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(cs: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // The iqama field reuses the national ID rule. All three ID watchers share
            // travellerPassportErrorMessage.
            override fun afterTextChanged(t: Editable?) {
                if (ValidationUtils.nationalIdValidation(mContext, mview!!.findViewById<AppCompatEditText>(R.id.profileiqamaNumberEditText), mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput), mview!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage))) {
                    mview!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput).error = null
                }
            }
        })

        mview!!.findViewById<AppCompatEditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {
            }

            // Only length is checked here, not format. "ab" or an emptied field gets the error
            // background, and "abc" gets the normal one. The title color is the same in both
            // branches.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (charSequence.toString().length >= 3) {
                    mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_email).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.rectangle_rounded_corners_stroke
                    )
                } else {
                    mview!!.findViewById<AppCompatTextView>(R.id.email_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )
                    mview!!.findViewById<AppCompatEditText>(R.id.et_email).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Only IME_ACTION_NEXT is handled. Returning true consumes that action even when the
        // number is valid. Any other action returns false and gets default handling.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    // phno is updated only for non-blank input, so clearing the field keeps the
                    // last non-blank value.
                    phno = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString()
                }
                val phoneNum = mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).text.toString().trim { it <= ' ' }
                val isValidPhoneNum = ValidationUtils.isValidMobile(
                    mContext, mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number)
                )
                // The empty check comes before the validity check so a blank field shows the
                // "required" message instead of "enter valid number".
                if (phoneNum.isEmpty()) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error = mContext!!.getString(R.string.thisFieldIsRequired)
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()

                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.pinky_red
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                } else if (!isValidPhoneNum) {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error =
                        mContext!!.getString(R.string.enter_valid_mobile_number)
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).requestFocus()
                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.pinky_red
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.edit_text_error_background
                    )
                } else {
                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).error = null
                    mview!!.findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(
                        ContextCompat.getColor(
                            mContext!!, R.color.black_2
                        )
                    )

                    mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).background = ContextCompat.getDrawable(
                        mContext!!, R.drawable.rectangle_rounded_corners_stroke
                    )
                }
                return@OnEditorActionListener true
            }
            false
        })

        // The stored number is the field text with the current originalCountry code prepended.
        // originalCountry is read on each change, not when the listener is created. If it is null,
        // the raw text is kept.
        mOnPhoneChangedListener = object : OnPhoneChangedListener {
            override fun onChanged(text: String) {
                try {
                    var str = text
                    if (originalCountry != null) {
                        str = originalCountry!!.countryCodeStr + str
                    }
                    mLastEnteredPhone = str
                } catch (ex: NumberParseException) {
                    ex.message
                }
            }
        }

        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).addTextChangedListener(
            CustomPhoneNumberFormattingTextWatcher(mOnPhoneChangedListener)
        )
        // Returning "" drops the whole inserted chunk if any of its characters is not a digit and
        // it lands after position 0. Returning null keeps it. A leading non-digit is allowed only
        // at the very start, so pasting "12a" at index 3 inserts nothing.
        val inputFilter = InputFilter { source, start, end, _, dstart, _ ->
            for (i in start until end) {
                val chr = source[i]
                if (dstart > 0 && !chr.isDigit()) return@InputFilter ""
            }
            null
        }
        // This replaces any filters set on the view before. The length filter comes first, so the
        // digit check only sees text that fits within 16 characters.
        mview!!.findViewById<AppCompatEditText>(R.id.et_phone_number).filters = arrayOf(InputFilter.LengthFilter(16), inputFilter)
        // When no country is stored yet, a default is built and saved. The read below then always
        // yields a non-null country.
        if (mPreferencesManager.country == null) {
            originalCountry = Country(mContext!!, "Kuwait,الكويت,kw,965,KWD", 600)
            mPreferencesManager.country = originalCountry
        }
        originalCountry = mPreferencesManager.country
        // The country code is shown wrapped in parentheses next to the phone field.
        val selectedCountryNamwWithCode = "(" + originalCountry!!.countryCodeStr + ")"
        mview!!.findViewById<AppCompatTextView>(R.id.contact_info_country_code_textview).text = selectedCountryNamwWithCode
    }

}
