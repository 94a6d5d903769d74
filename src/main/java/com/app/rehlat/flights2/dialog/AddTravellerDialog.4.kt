package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

class AddTravellerDialog(
    private val mContext: Context,
) {

    private var documentType: String = ""

    /**
     * Must be initialised before openDatePicker hides the keyboard.
     */
    private lateinit var mActivity: Activity
    private var dialog: Dialog? = null

    /**
     * Must be set before openDatePicker, which dereferences it with !!.
     */
    private var mPreferencesManager: PreferencesManager? = null

    private fun openDatePicker(view: View, minDateEditText: EditText, editText: EditText) {
        AppUtils.hideKeyboard(mActivity)

        val c = Calendar.getInstance()

        /* Select Dep. date */
        val depDates: String = if (mPreferencesManager!!.depDate != null && mPreferencesManager!!.depDate.isNotEmpty()) {
            mPreferencesManager!!.depDate
        } else {
            // Fallback is today as yyyyMMdd. Calendar months are zero-based, so month index 2
            // becomes "03" after adding one and padding.
            val year = c[Calendar.YEAR]
            val monthOfYear = String.format("%02d", (c[Calendar.MONTH] + 1))
            val dayOfMonth = String.format("%02d", c[Calendar.DAY_OF_MONTH])
            year.toString() + monthOfYear + dayOfMonth
        }

        var datePickerDialog: DatePickerDialog? = null
        val mDate = Constants.convertStringToDate(depDates)
        c.time = mDate

        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DAY_OF_MONTH]

        // The two branches differ only in the holo light theme.
        datePickerDialog = if (Utils.isSamsungLollipopDevice()) {
            DatePickerDialog(
                mContext,
                DatePickerDialog.THEME_HOLO_LIGHT,
                { _, year, monthOfYear, dayOfMonth ->
                    val mDate = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                        year, monthOfYear, dayOfMonth
                    )
                    val boardingDate = HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            mDate, "dd/MM/yyyy", Constants.DOBFORMAT, mContext
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    editText.setText(boardingDate)
                    // The tag keeps the date as ValidationUtils returns it, while the text shows
                    // the UI-formatted version. Clearing the error lets a previously rejected
                    // field pass once a date is chosen.
                    editText.tag = mDate
                    editText.error = null
                }, mYear, mMonth, mDay
            )
        } else {
            DatePickerDialog(
                mContext,
                { _, year, monthOfYear, dayOfMonth ->
                    val mDate = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                        year, monthOfYear, dayOfMonth
                    )
                    val boardingDate = HtmlCompat.fromHtml(
                        Constants.getParseUIFormattoString(
                            mDate, "dd/MM/yyyy", Constants.DOBFORMAT, mContext
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    editText.setText(boardingDate)
                    editText.tag = mDate
                    editText.error = null
                }, mYear, mMonth, mDay
            )
        }

        /* limit max days for date */
        val max = Calendar.getInstance()
        c.time = mDate
        max.time = mDate
        max.add(Calendar.YEAR, 0)
        // The earliest selectable date is taken from the tag of the other date field
        val todate = Constants.convertStringToDate1(minDateEditText.tag.toString())
        // If the other field's tag does not parse to a date, the picker has no lower bound.
        if (todate != null) {
            datePickerDialog.datePicker.minDate = todate.time
        }
        // The departure date is the latest selectable day, and the picker also opens on it, so a
        // date after departure can never be picked.
        datePickerDialog.datePicker.maxDate = mDate.time

        datePickerDialog.setTitle(null)

        // This cast requires mContext to be an Activity. The dialog is not shown while that
        // activity is finishing, because showing a window there can fail.
        if (!(mContext as Activity).isFinishing) {
            datePickerDialog.show()
        }

        val viewTreeObserver = datePickerDialog.datePicker.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            AddTravellerDialog.GlobalLayoutListener(datePickerDialog, this)
        )
    }

    /**
     * A non-null date is applied only when both the UI and API formats parse; otherwise the field
     * is left as it was. A null date empties the field, sets its tag to "" and picks the hint by
     * documentType: "I" for national ID, "A" for iqama, anything else for passport.
     */
    private fun setExpiryDate(expiryDate: String?) {
        if (expiryDate != null) {
            val uiDate =
                Constants.getParseUIFormattoString(expiryDate, "dd/MM/yyyy", Constants.DOBFORMAT, mContext)
            val apiDate = Constants.getParseFormattoString(expiryDate, "dd/MM/yyyy", Constants.DOBFORMAT1)
            if (uiDate != null && apiDate != null) {
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)!!.setText(
                    HtmlCompat.fromHtml(uiDate, HtmlCompat.FROM_HTML_MODE_LEGACY)
                )
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)!!.tag = apiDate
            }
        } else {
            var expiryDateText = mContext.getString(R.string.passport_ex_date)

            if (documentType == "I") {
                expiryDateText = mContext.getString(R.string.national_id_ex_date)
            } else if (documentType == "A") {
                expiryDateText = mContext.getString(R.string.iqama__id_ex_date)
            }
            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2)!!.hint = expiryDateText
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)!!.hint = null
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)!!.setText(null)
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)!!.tag = ""
        }
    }

    /**
     * Matches the country by name, ignoring case, and shows the Arabic name when the locale is
     * "ar". The loop does not stop early, so the last match wins. With no match the view is left
     * unchanged, while a null or empty value clears it.
     */
    internal fun fillingTravellerIssueCountryText(
        mContext: Context?,
        travellerIssueAutocompletetextview: TextView,
        issueCountry: String?,
        mCountrys: ArrayList<Country>
    ) {
        if ((issueCountry == null || issueCountry.isEmpty())) {
            travellerIssueAutocompletetextview.text = null
            travellerIssueAutocompletetextview.tag = ""
        } else {
            for (i in 0 until mCountrys.size) {
                val country = mCountrys[i]
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (country.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = country.arName
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                } else {
                    if (country.name.equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = country.name
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                }
            }
        }
    }

    /**
     * Like the name lookup, but matches by country code. A null or empty code leaves the view
     * untouched instead of clearing it.
     */
    internal fun fillingTravellerIssueCountryCode(
        mContext: Context?,
        travellerIssueAutocompletetextview: TextView,
        issueCountry: String?,
        mCountrys: ArrayList<Country>
    ) {
        if (issueCountry != null && issueCountry.isNotEmpty()) {
            for (i in 0 until mCountrys.size) {
                val country = mCountrys[i]
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (country.countryCode.toString().equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = country.arName
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                } else {
                    if (country.countryCode.toString().equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = country.name
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                }
            }
        }
    }

    class GlobalLayoutListener(
        private val mDatePickerDialog: DatePickerDialog,
        private val mWeakReference: AddTravellerDialog
    ) : OnGlobalLayoutListener {
        /**
         * The background is set only once the dialog is showing. The listener removes itself from
         * the decor view's observer at that point.
         */
        override fun onGlobalLayout() {
            if (mDatePickerDialog.isShowing) {
                val viewTreeObserver = mDatePickerDialog.window?.decorView?.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val win = mDatePickerDialog.window
                win!!.setBackgroundDrawableResource(R.drawable.dialog_bg_f)
            }
        }
    }

}
