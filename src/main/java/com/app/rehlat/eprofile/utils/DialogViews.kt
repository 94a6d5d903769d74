/*
 * Drives an edit-profile dialog. It fills the dialog's fields from a WalletProfile and a country
 * list, wires up the country and date pickers, checks the input when the save button is pressed,
 * and sends an update-profile request through a ProfilePresenter. The class is itself the
 * ProfileView that the presenter reports back to, so the save handler stores the passport inputs,
 * the profile bean and the dialog in fields. updateProfileSuccess later reads those fields to
 * decide whether to send an add-passport or an update-passport request. createProfileDetailsDialog
 * has to run before anything else, because it creates the presenter and sets the context,
 * preferences, callback and dialog that every callback relies on. A successful flow ends with
 * placeProfileApiCall(true, dialog) on the supplied callback. Each date field holds two forms: a
 * display string as its text and a machine-format string in its tag, and the tag is what gets
 * sent.
 */
package com.app.rehlat.eprofile.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.FirebaseUserPropertiesUtil
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.eprofile.dto.WalletProfile
import com.app.rehlat.eprofile.presenters.ProfileInteractorImpl
import com.app.rehlat.eprofile.presenters.ProfilePresenter
import com.app.rehlat.eprofile.presenters.ProfilePresenterImpl
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.FlightsSiftScience
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import org.json.JSONObject
import retrofit2.Response

/**
 * Implements ProfileView so it can be handed to ProfilePresenterImpl as the view. Only the hooks
 * for progress, profile update and passport update do any work here; the booking, my-profile and
 * wallet hooks are empty.
 */
class DialogViews : ProfileView {

    val tag = "DialogViews"
    /**
     * Stays null until createProfileDetailsDialog sets it. The progress overlay, the toasts, the
     * preference lookup and the passport requests all read it afterwards, several of them through
     * a non-null assertion.
     */
    var context: Context? = null
    private var preferencesManager: PreferencesManager? = null
    /**
     * Told with true once the save flow finishes. That happens either right after the profile
     * update, when no passport data is entered, or after the passport request succeeds.
     */
    private var mHttpProfileAPIPlacingCallBack: CallBackUtils.HttpProfileAPIPlacingCallBack? = null
    /**
     * The dialog being edited. It is passed back unchanged through placeProfileApiCall so the
     * caller can act on it.
     */
    private var mDialog: Dialog? = null
    private var profilePresenter: ProfilePresenter? = null
    /**
     * The bean that filled the dialog. In updateProfileSuccess, its passPortDetails being null or
     * not chooses between the add-passport and update-passport requests.
     */
    private var meprofileBean: WalletProfile? = null
    /**
     * Version string forwarded to the passport requests. The profile request receives the method's
     * own version parameter directly.
     */
    private var mversion: String = ""
    /**
     * Issue-country name taken when save was pressed, already mapped from the Arabic to the
     * English name if needed. It must be non-empty for a passport request to be sent.
     */
    private var missuingcountry: String? = null
    /**
     * These two views are held so updateProfileSuccess can read the passport number and the expiry
     * date (text and tag) after the network call returns.
     */
    private var mprofileExpirtyDateEditText: TextView? = null
    private var mprofilePassportNumberEditText: EditText? = null

    /**
     * Prepares the given dialog for editing the profile. It stores the collaborators in fields,
     * fills every input from eprofileBean and mCountrys, and installs the click handlers for the
     * pickers and for save. mCountrys may be null, in which case the country-based filling and the
     * Arabic-to-English name mapping are skipped.
     */
    fun createProfileDetailsDialog(
        mContext: Context, mActivity: Activity, eprofileBean: WalletProfile, mCountrys: ArrayList<Country>?,
        mPreferencesManager: PreferencesManager, version: String, dialog: Dialog,
        httpProfileAPIPlacingCallBack: CallBackUtils.HttpProfileAPIPlacingCallBack
    ) {
        // A new presenter is built on every call, with this object as its view, so the profile and
        // passport results come back to the override methods below.
        profilePresenter = ProfilePresenterImpl(this, ProfileInteractorImpl())
        mversion = version
        // Applied to the same five text fields that get a text watcher below. The date and country
        // fields are not included.
        AppUtils.changeEditTextFieldSupporDirection(mContext, dialog.findViewById(R.id.profilePassportNumberEditText))
        AppUtils.changeEditTextFieldSupporDirection(mContext, dialog.findViewById(R.id.profileFirstNameEditText))
        AppUtils.changeEditTextFieldSupporDirection(mContext, dialog.findViewById(R.id.profileMiddleNameEditText))
        AppUtils.changeEditTextFieldSupporDirection(mContext, dialog.findViewById(R.id.profileLastNameEditText))
        AppUtils.changeEditTextFieldSupporDirection(mContext, dialog.findViewById(R.id.profilePhoneNumberEditText))

        // Each call adds a DialogViewsTextWatcher holding this object. Watchers added by earlier
        // calls on the same views are not removed.
        onTextWatcher(dialog.findViewById<EditText>(R.id.profilePassportNumberEditText))
        onTextWatcher(dialog.findViewById<EditText>(R.id.profileFirstNameEditText))
        onTextWatcher(dialog.findViewById<EditText>(R.id.profileMiddleNameEditText))
        onTextWatcher(dialog.findViewById<EditText>(R.id.profileLastNameEditText))
        onTextWatcher(dialog.findViewById<EditText>(R.id.profilePhoneNumberEditText))


        // Stored here for the callbacks. The click handlers below mostly use the mContext and
        // mPreferencesManager parameters captured in their closures.
        this.context = mContext
        this.preferencesManager = mPreferencesManager
        this.mHttpProfileAPIPlacingCallBack = httpProfileAPIPlacingCallBack
        this.mDialog = dialog

        // The contact-country icon opens the search dialog with no target text view or layout. The
        // choice therefore comes back only through the listener, which writes the name and
        // "(dialing code)" into the two contact text views.
        dialog.findViewById<View>(R.id.contact_info_country_img).setOnClickListener {

            val getCountryListener = getCountryListener(
                mContext
                , dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview)
                , dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_code_textview)
            )

            CountrySearchDialog(
                mContext, mActivity, mCountrys, null, getCountryListener, null
            )
        }

        // The nationality picker gets the nationality edit text and its layout as targets, so the
        // search dialog fills them itself and no listener is passed.
        dialog.findViewById<View>(R.id.profileNationality).setOnClickListener {
            CountrySearchDialog(
                mContext, mActivity, mCountrys, dialog.findViewById<CustomFontEditText>(R.id.profileNationalitytextview),
                null, dialog.findViewById<TextInputLayout>(R.id.profileNationalityLayout)
            )
        }

        // The issue-country picker writes straight into the issue-country edit text. No layout and
        // no listener are passed.
        dialog.findViewById<View>(R.id.profileIssuecountryLayout).setOnClickListener {
            CountrySearchDialog(
                mContext, mActivity, mCountrys, dialog.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview),
                null, null
            )
        }

        val mgendergroup = dialog.findViewById<RadioGroup>(R.id.profileRadioGroup)
        // The title starts as "add profile" and switches to "edit profile" only when the bean has
        // a usable gender.
        dialog.findViewById<TextView>(R.id.addProfileTextView)
            .setText(mContext.getString(R.string.add_profile))
        // A gender equal to the literal text "null" is treated the same as a missing gender.
        // Matching ignores case. For example, "m" or "MALE" checks the male button, "f" checks
        // female, and something like "X" checks neither but still switches the title to edit.
        if (eprofileBean.gender != null && !eprofileBean.gender!!.equals("null", ignoreCase = true)) {
            if (eprofileBean.gender!!.equals("M", ignoreCase = true) || eprofileBean.gender!!.equals(
                    "Male",
                    ignoreCase = true
                )
            ) {
                mgendergroup.check(R.id.profilemale_rb)
            } else if (eprofileBean.gender!!.equals("F", ignoreCase = true) || eprofileBean.gender!!.equals(
                    "Female",
                    ignoreCase = true
                )
            ) {
                mgendergroup.check(R.id.profilefemale_rb)
            }
            dialog.findViewById<TextView>(R.id.addProfileTextView)
                .setText(mContext.getString(R.string.edit_profile))
        }

        // The middle name is left empty when it is null or the literal text "null". First name,
        // last name and phone number are set as they are, with no such check.
        if (eprofileBean.middleName != null && !eprofileBean.middleName!!.equals("null", ignoreCase = true)) {
            dialog.findViewById<CustomFontEditText>(R.id.profileMiddleNameEditText).setText(eprofileBean.middleName)
        }
        dialog.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).setText(eprofileBean.firstName)
        dialog.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).setText(eprofileBean.lastName)
        dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText).setText(eprofileBean.phoneNumber)

        // Finds the contact country by comparing each English name with the bean's nationality.
        // The Arabic UI shows arName, and both languages put countryCode in the name view's tag.
        // There is no break, so if several entries match, the last one wins. If none match, the
        // two views keep whatever they already held.
        if (eprofileBean.nationality != null && mCountrys != null) {
            val iteratorCountries = mCountrys
            for (i in iteratorCountries.withIndex()) {
                if (iteratorCountries[i.index].name.equals(eprofileBean.nationality!!, ignoreCase = true)) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview)
                            .setText(iteratorCountries[i.index].arName)
                        dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview)
                            .setTag(iteratorCountries[i.index].countryCode)
                    } else {
                        dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview)
                            .setText(iteratorCountries[i.index].name)
                        dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview)
                            .setTag(iteratorCountries[i.index].countryCode)
                    }
                    dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_code_textview)
                        .setText("(" + iteratorCountries[i.index].countryCodeStr + ")")
                }
            }
        }
        // The server date is converted from yyyy-MM-dd'T'HH:mm:ss into DOBFORMAT and rendered as
        // HTML. The tag keeps the raw server string, and that string is sent back as DateOfBirth
        // unless the user picks a new date.
        var dobDate =
            Constants.getParseUIFormattoString(
                eprofileBean.dateOfBirth,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.DOBFORMAT,
                mContext
            )
        dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).setText(dobDate?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
        dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).tag = eprofileBean.dateOfBirth

        val travellerNationalityAutocompletetextview =
            dialog.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)

        // Fills the nationality edit text on its own, separately from the contact-country views
        // above, using the same nationality value.
        fillingTravellerNationalityCountryText(
            mContext, travellerNationalityAutocompletetextview,
            eprofileBean.nationality, mCountrys
        )

        // The passport fields are filled only when the bean has passport details. dobDate is
        // reused here to hold the formatted expiry date.
        if (eprofileBean.passPortDetails != null) {
            dialog.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText).setText(eprofileBean.passPortDetails!!.number)
            dobDate =
                Constants.getParseUIFormattoString(
                    eprofileBean.passPortDetails!!.expiryDate,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Constants.DOBFORMAT,
                    mContext
                )
            dialog.findViewById<CustomFontEditText>(R.id.profileExpirtyDateEditText).setText(dobDate?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
            dialog.findViewById<CustomFontEditText>(R.id.profileExpirtyDateEditText).tag =
                eprofileBean.passPortDetails!!.expiryDate
            val travellerIssueAutocompletetextview =
                dialog.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            fillingTravellerIssueCountryText(
                mContext, travellerIssueAutocompletetextview, eprofileBean.passPortDetails!!.placeOfIssue,
                mCountrys
            )
        }

        // The expiry picker opens on today's date and stores the chosen date in two forms, like
        // the date-of-birth picker.
        dialog.findViewById<CustomFontEditText>(R.id.profileExpirtyDateEditText).setOnClickListener {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = android.app.DatePickerDialog(mContext,
                android.app.DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay ->
                    val y = mYear.toString()
                    // DatePicker months start at 0, hence the +1. Picking the 5th day of the
                    // fourth month (index 3) of 2030 gives returnDate "5/4/2030". The missing zero
                    // padding still parses with the lenient dd/MM/yyyy pattern used below.
                    var m = (mMonth + 1).toString()
                    val d = mDay.toString()

                    val returnDate = "$d/$m/$y"
                    DebugUtil.debugMessage(
                        tag,
                        "KHKHKUKHKHKHKHKHKHKKKKHKHK-------->>>>>>>>>" + Constants.getParseFormattoString(
                            returnDate,
                            "dd/MM/yyyy",
                            Constants.FAREQUOTAFLIGHTSPECIFICFORMAT
                        )
                    )
                    // The tag gets the FAREQUOTAFLIGHTSPECIFICFORMAT1 form, which
                    // updateProfileSuccess sends as ExpiryDate. The text gets the DOBFORMAT
                    // display form.
                    dialog.findViewById<CustomFontEditText>(R.id.profileExpirtyDateEditText).setTag(
                        Constants.getParseFormattoString(
                            returnDate,
                            "dd/MM/yyyy",
                            Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                        )
                    )

                    dialog.findViewById<CustomFontEditText>(R.id.profileExpirtyDateEditText)
                        .setText(
                            HtmlCompat.fromHtml(
                                Constants.getParseUIFormattoString(
                                    returnDate,
                                    "dd/MM/yyyy",
                                    Constants.DOBFORMAT,
                                    mContext
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                }, year, month, day
            )

            // Only dates from today up to fifteen years ahead can be chosen. maxDate copies c's
            // time before adding the years, so both limits share the same time of day.
            datePickerDialog.datePicker.minDate = c.timeInMillis
            val maxDate = Calendar.getInstance()
            maxDate.time = c.time
            maxDate.add(Calendar.YEAR, 15)
            datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
            datePickerDialog.setTitle(null)
            // mContext must be an Activity, or this cast throws. The picker is not shown while the
            // activity is finishing, but the layout listener is still registered.
            if (!(mContext as Activity).isFinishing) {
                datePickerDialog.show()
            }
            // ExpiryDateLayoutListener receives the picker, this object, the context, the
            // preferences and the same ViewTreeObserver it is registered on.
            val tv = datePickerDialog.datePicker.viewTreeObserver
            tv.addOnGlobalLayoutListener(
                ExpiryDateLayoutListener(
                    datePickerDialog, this, mContext, mPreferencesManager, tv
                )
            )
        }

        // The date-of-birth picker also opens on today. It has no minimum, and its maximum is the
        // current moment, so future dates cannot be chosen.
        dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).setOnClickListener {
            val c = Calendar.getInstance()
            val year1 = c.get(Calendar.YEAR)
            val month1 = c.get(Calendar.MONTH)
            val day1 = c.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = android.app.DatePickerDialog(mContext,
                android.app.DatePickerDialog.OnDateSetListener { view, mYear, mMonth, mDay ->
                    val y = mYear.toString()
                    val m = (mMonth + 1).toString()
                    val d = mDay.toString()
                    val returnDate = "$d/$m/$y"
                    // Same two-form storage as the expiry date: the machine format goes into the
                    // tag, which is sent as DateOfBirth, and the DOBFORMAT form becomes the
                    // visible text.
                    dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).setTag(
                        Constants.getParseFormattoString(
                            returnDate,
                            "dd/MM/yyyy",
                            Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1
                        )
                    )
                    dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
                        .setText(
                            HtmlCompat.fromHtml(
                                Constants.getParseUIFormattoString(
                                    returnDate,
                                    "dd/MM/yyyy",
                                    Constants.DOBFORMAT,
                                    mContext
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                }, year1, month1, day1
            )
            val maxDate = Calendar.getInstance()
            datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
            datePickerDialog.setTitle(null)
            if (!(mContext as Activity).isFinishing) {
                datePickerDialog.show()
            }
            val tv = datePickerDialog.datePicker.viewTreeObserver
            tv.addOnGlobalLayoutListener(DobDateLayoutListener(datePickerDialog, this, mContext, mPreferencesManager))
        }

        // This handler is the save path. It runs the checks in a fixed order and sends the update
        // only when all of them pass.
        dialog.findViewById<View>(R.id.addPopupCancelButton).setOnClickListener {

            // All four validators run before any result is checked, so each one runs on every
            // click even when an earlier field has already failed.
            val firstNameValidation =
                ValidationUtils.nameValidation(mContext, dialog.findViewById(R.id.profileFirstNameEditText))
            val lastNameValidation =
                ValidationUtils.lastNameValidation(mContext, dialog.findViewById(R.id.profileLastNameEditText))
            val middleNameValidation =
                ValidationUtils.middleNameValidation(mContext, dialog.findViewById(R.id.profileMiddleNameEditText))
            val phoneNumberValidation =
                ValidationUtils.isValidMobile(mContext, dialog.findViewById(R.id.profilePhoneNumberEditText))

            val mmobileNo = dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText).text.toString().trim()
            val mSelectedGender = mgendergroup.checkedRadioButtonId
            val mnationality = dialog.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).text.toString().trim()
            var mnationalityCountryName: String? = mnationality

            // Without a nationality, the contact country is used instead
            if (mnationality.length == 0) {
                mnationalityCountryName =
                    dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_name_textview).text.toString().trim()
            }
            // The tag holds either the server string or the picker's
            // FAREQUOTAFLIGHTSPECIFICFORMAT1 string, and it is parsed here as
            // yyyy-MM-dd'T'HH:mm:ss. A null tag turns into the text "null" through toString().
            val mdobDateString =
                dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).tag.toString()
            val mdobDateTime = Constants.getParseFormattoDate(
                mdobDateString,
                "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT
            )
            // The parsed 0001-01-01T00:00:00 value serves as the "no date" marker. A date of birth
            // that parses to the same value is rejected below, just like an empty field.
            val defMillis = Constants.getParseFormattoDate(
                "0001-01-01T00:00:00",
                "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT
            )

            // Emptiness is judged on the visible text, while the date value above comes from the
            // tag.
            val mdobDateIsEmpty = dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).text.toString()
            val phoneCodeNumber: String =
                dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_code_textview).text.toString().trim()

            // Only the male button gives 1 and only the female button gives 2, which is sent as
            // "F". With no selection it stays 0.
            var mGender = 0
            if (mSelectedGender == R.id.profilemale_rb) {
                mGender = 1
            } else if (mSelectedGender == R.id.profilefemale_rb) {
                mGender = 2
            }

            // The issue country is read from the text the user sees. In Arabic that text is the
            // arName, so it is mapped back just below.
            var mIssueCountry: String? = dialog
                .findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview).text.toString().trim()

            // Only in Arabic, the Arabic nationality name is swapped for the matching English
            // name, so the server always gets English names. For example, a displayed arName
            // becomes that entry's name. With no match, the Arabic text is kept.
            if (mCountrys != null) {
                val iteratorCountries = mCountrys
                for (i in iteratorCountries.withIndex()) {
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        if (iteratorCountries[i.index].arName.equals(mnationalityCountryName!!, ignoreCase = true)) {
                            mnationalityCountryName = iteratorCountries[i.index].name
                        }
                    }
                }
            }

            // The same Arabic-to-English swap for the issue country. It compares against arName,
            // even though the prefill may have set the English name in the tag.
            if (mCountrys != null && LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                for (i in mCountrys.indices) {
                    if (mCountrys[i].arName.equals(mIssueCountry, ignoreCase = true)) {
                        mIssueCountry = mCountrys[i].name
                    }
                }
            }
            // Both values are made non-null so that trim() and the later isNotEmpty check on
            // missuingcountry have a string to work with.
            if (mIssueCountry == null) {
                mIssueCountry = ""
            }
            if (mnationalityCountryName == null) {
                mnationalityCountryName = ""
            }

            mIssueCountry = mIssueCountry.trim()
            mnationalityCountryName = mnationalityCountryName.trim()

            // Only the first failing check acts, by setting an error, focusing the field or
            // showing a toast. The order is first name, last name, middle name, dialing code,
            // empty phone, phone validity, gender, empty date of birth, then the zero-date marker.
            if (!firstNameValidation) {
                dialog.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).requestFocus()
            } else if (!lastNameValidation) {
                dialog.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).requestFocus()
            } else if (!middleNameValidation) {
                dialog.findViewById<CustomFontEditText>(R.id.profileMiddleNameEditText).requestFocus()
            } else if (phoneCodeNumber.isEmpty()) {
                dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_code_textview)
                    .setError(mContext.getString(R.string.nationality_country_validation))
                dialog.findViewById<CustomFontTextView>(R.id.profile_contact_info_country_code_textview)
                    .requestFocus()
            } else if (mmobileNo.isEmpty()) {
                dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText)
                    .setError(mContext.getString(R.string.thisFieldIsRequired))
                dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText).requestFocus()
            } else if (!phoneNumberValidation) {
                dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText).setError(
                    mContext
                        .getString(R.string.enter_valid_mobile_number)
                )
                dialog.findViewById<CustomFontEditText>(R.id.profilePhoneNumberEditText)
                    .requestFocus()
            } else if (mGender == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.gender_error_message), Toast.LENGTH_LONG)
                    .show()
            } else if (mdobDateIsEmpty.isEmpty()) {
                dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
                    .setError(mContext.getString(R.string.addtraveller_dobdate_validation))
                dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).requestFocus()
            } else if (mdobDateTime == defMillis) {
                dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
                    .setError(mContext.getString(R.string.addtraveller_dobdate_validation))
                dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).requestFocus()
            } else {

                try {
                    // Offline, a network message dialog is shown and nothing is sent. The snapshot
                    // fields keep their earlier values.
                    if (AppUtils.isOnline(mContext)) {
                        // The overlay is hidden again in updateProfileSuccess when the body is
                        // non-null, or in updateProfileFailure.
                        showProgress()
                        // context and preferencesManager were set in this method before this
                        // handler could run, so the non-null assertions hold here.
                        FlightsSiftScience().updateAccountSiftScienceEvent(
                            context!!,
                            preferencesManager!!,
                            dialog.findViewById(R.id.profileFirstNameEditText),
                            dialog.findViewById(R.id.profileLastNameEditText)
                        )
                        // The profile id comes from preferences, not from the bean. The names are
                        // sent untrimmed, while phone, nationality and country code are trimmed.
                        val profileObject = JsonObject()
                        profileObject.addProperty("Id", mPreferencesManager.profileProfileId)
                        profileObject.addProperty(
                            "FirstName",
                            dialog.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).text.toString()
                        )
                        profileObject.addProperty(
                            "LastName",
                            dialog.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).text.toString()
                        )
                        profileObject.addProperty(
                            "MiddleName",
                            dialog.findViewById<CustomFontEditText>(R.id.profileMiddleNameEditText).text.toString()
                        )
                        // Sends the tag rather than the display text, so the server gets the
                        // machine-format date.
                        profileObject.addProperty(
                            "DateOfBirth",
                            dialog.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).tag.toString()
                        )
                        // mGender can only be 1 or 2 at this point, because 0 was rejected above.
                        // Anything other than 1 is sent as "F".
                        if (mGender == 1) {
                            profileObject.addProperty("Gender", "M")
                        } else {
                            profileObject.addProperty("Gender", "F")
                        }
                        profileObject.addProperty("PhoneNumber", mmobileNo)
                        // This is the contact code text as displayed, including the parentheses
                        // added when it was filled or picked.
                        profileObject.addProperty("CountryCode", phoneCodeNumber)
                        profileObject.addProperty("Nationality", mnationalityCountryName)
                        profileObject.addProperty("IsNew", false)
                        profileObject.add("ProfilePic", JsonNull.INSTANCE)
                        profileObject.add("CreatedBy", JsonNull.INSTANCE)
                        profileObject.add("UpdatedBy", JsonNull.INSTANCE)
                        // CreatedOn and UpdatedOn are both the current time, formatted separately
                        // with the same pattern.
                        profileObject.addProperty(
                            "CreatedOn",
                            Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
                        )
                        profileObject.addProperty(
                            "UpdatedOn",
                            Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date())
                        )
                        profileObject.addProperty("EmailPreferences", "NO")
                        profileObject.addProperty("TokenId", ConfigUtils.getTokenId(mContext))
                        // These snapshots are written just before the request so
                        // updateProfileSuccess reads the values from this click. They are set only
                        // on the online path.
                        missuingcountry = mIssueCountry
                        mprofileExpirtyDateEditText = dialog.findViewById(R.id.profileExpirtyDateEditText)
                        meprofileBean = eprofileBean
                        mprofilePassportNumberEditText = dialog.findViewById(R.id.profilePassportNumberEditText)
                        // The presenter answers through updateProfileSuccess or
                        // updateProfileFailure on this object.
                        profilePresenter?.getUpdateProfileApiRequest(mContext, profileObject, version)
                    } else {
                        AppUtils.displayDialog(mContext, mContext.getString(R.string.network_msg))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses the stored context, so it depends on createProfileDetailsDialog having run first.
     */
    override fun showProgress() {
        AppUtils.overlayShowProgressBar(context)
    }

    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }

    /**
     * The booking, my-profile and wallet callbacks are part of ProfileView but are not used by
     * this dialog, so they do nothing.
     */
    override fun getBookingForAppSuccess(response: Response<JsonObject>) {
        /* NA*/
    }

    override fun getBookingForAppFailure(errorMsg: String) {
        /* NA*/
    }

    override fun myProfileSucces(walletProfile: WalletProfile) {
        /* NA*/
    }

    override fun myProfileFailure(errorMsg: String) {
        /* NA*/
    }

    override fun getWalletDetailsSuccess(response: Response<JsonArray>) {
        /* NA*/
    }

    override fun getWalletDetailsFailure(errorMsg: String) {
        /* NA*/
    }

    /**
     * Only a non-null body is handled. The passport step after the apiStatus block runs unless
     * apiStatus is fail, and also when the key is absent. Its inputs are the values stored in the
     * fields just before getUpdateProfileApiRequest was called.
     */
    override fun updateProfileSuccess(response: Response<JsonObject>) {
        if (response.body() != null) {
            // The Gson body is turned into text and parsed again as an org.json object so isNull
            // and getString can be used on it.
            val jsonObject = JSONObject(response.body().toString())
            // The progress is hidden before any branch. The passport branch below shows it again
            // for its own request.
            hideProgress()
            try {
                if (!jsonObject.isNull("apiStatus")) {
                    // A "fail" status shows apiMessage and returns. No passport request is sent
                    // and the callback is not called, so the dialog stays open for another try.
                    if (jsonObject.getString("apiStatus").equals("fail", ignoreCase = true)) {
                        Toast.makeText(context, jsonObject.getString("apiMessage"), Toast.LENGTH_LONG).show()
                        return
                    } else if (jsonObject.getString("apiStatus").equals("ok", ignoreCase = true)) {
                        // Each field is stored only when present and not JSON null. firstName is
                        // saved both as the first name and as the user name.
                        if (!jsonObject.isNull("firstName")) {
                            preferencesManager!!.setProfileUserFirstName(jsonObject.getString("firstName"))
                            preferencesManager!!.setProfileUserName(jsonObject.getString("firstName"))
                        }
                        if (!jsonObject.isNull("lastName")) {
                            preferencesManager!!.setProfileUserLastName(jsonObject.getString("lastName"))
                        }
                        if (!jsonObject.isNull("profileImage")) {
                            preferencesManager!!.setProfileImageUrl(jsonObject.getString("profileImage"))
                        }
                        // A second handle from PreferencesManager.instance receives first name,
                        // phone, gender and date of birth. The fields above were written through
                        // the stored manager.
                        val mPreferencesManager2 = PreferencesManager.instance(context)
                        if (!jsonObject.isNull("firstName")) {
                            mPreferencesManager2.setProfileUserFirstName(jsonObject.getString("firstName"))
                        }

                        // Stores the country code and the phone number joined with no separator,
                        // using an empty string for either one when missing. For example,
                        // countryCode "965" and phoneNumber "12345678" are stored as
                        // "96512345678".
                        mPreferencesManager2.setProfilePhoneNumber(
                            (if (!jsonObject.isNull(
                                    "countryCode"
                                )
                            ) jsonObject.getString("countryCode") else "") + if (!jsonObject.isNull("phoneNumber")) jsonObject.getString(
                                "phoneNumber"
                            ) else ""
                        )
                        if (!jsonObject.isNull("gender")) {
                            mPreferencesManager2.setProfileGender(jsonObject.getString("gender"))
                        }
                        if (!jsonObject.isNull("dateOfBirth")) {
                            mPreferencesManager2.setProfileDOB(jsonObject.getString("dateOfBirth"))
                        }

                        // Runs after the preferences are updated, so the Firebase user properties
                        // are computed from the new values.
                        context?.let {
                            FirebaseUserPropertiesUtil(it,mPreferencesManager2).setUserTypeSpecificFirebaseUserProperties()
                        }
                    }
                }

                // Passport details are saved only when number, issuing country and expiry date are all filled
                if (mprofilePassportNumberEditText?.text.toString().trim().isNotEmpty() &&
                    missuingcountry!!.isNotEmpty() && mprofileExpirtyDateEditText?.text.toString().trim()
                        .isNotEmpty()
                ) {
                    // Sent only after a profile response that is not "fail". The passport number
                    // comes from the text, and the expiry date from the tag, which holds the
                    // machine format.
                    showProgress()
                    val passportObject = JsonObject()
                    passportObject.addProperty("Number", mprofilePassportNumberEditText?.text.toString().trim())
                    passportObject.addProperty("PlaceOfIssue", missuingcountry)
                    passportObject.addProperty("ExpiryDate", mprofileExpirtyDateEditText?.tag.toString().trim())
                    passportObject.addProperty("ProfileId", preferencesManager!!.profileProfileId)
                    passportObject.addProperty("CreatedBy", "Admin")
                    passportObject.addProperty("UpdatedBy", "Admin")
                    passportObject.addProperty("CreatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
                    passportObject.addProperty("UpdatedOn", Constants.FAREQUOTAFLIGHTSPECIFICFORMAT1.format(Date()))
                    passportObject.addProperty("TokenId", ConfigUtils.getTokenId(context))

                    // With no existing passport on the bean, the request is an add with IsNew true
                    // and Id 0. Otherwise it is an update with IsNew false and the existing
                    // passport id.
                    if (meprofileBean?.passPortDetails == null) {
                        passportObject.addProperty("IsNew", true)
                        passportObject.addProperty("Id", 0)
                        profilePresenter?.getAddPassportApiRequest(context!!, passportObject, mversion)
                    } else {
                        passportObject.addProperty("IsNew", false)
                        passportObject.addProperty("Id", meprofileBean?.passPortDetails!!.id)
                        profilePresenter?.getUpdatePassportApiRequest(context!!, passportObject, mversion)
                    }
                } else {
                    // With no complete passport data, the flow ends here and reports success with
                    // the stored dialog.
                    mHttpProfileAPIPlacingCallBack!!.placeProfileApiCall(true, mDialog)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the error in a message dialog with its cancel button hidden. The callback is not
     * called, so the profile dialog stays open.
     */
    override fun updateProfileFailure(errorMsg: String) {
        hideProgress()
        val dialog = AppUtils.displayDialog(context, errorMsg)
        val mBtnCancelView: View = dialog.findViewById(R.id.popupCancelButton)
        mBtnCancelView.visibility = View.GONE
    }

    /**
     * The passport response body is not examined. Any success completes the flow through the
     * callback.
     */
    override fun updatePassportSuccess(response: Response<JsonObject>) {
        hideProgress()
        mHttpProfileAPIPlacingCallBack!!.placeProfileApiCall(true, mDialog)
    }

    /**
     * Same handling as a failed profile update: hide the progress and show the error with no
     * cancel button.
     */
    override fun updatePassportFailure(errorMsg: String) {
        hideProgress()
        val dialog = AppUtils.displayDialog(context, errorMsg)
        val mBtnCancelView: View = dialog.findViewById(R.id.popupCancelButton)
        mBtnCancelView.visibility = View.GONE
    }

    /**
     * Builds the listener for the contact-country picker. Only the name depends on the language,
     * Arabic getting arName, and the dialing code is shown as "(code)" either way. Unlike the
     * prefill, it does not set a tag on the name view.
     */
    private fun getCountryListener(
        mContext: Context, profile_contact_info_country_name_textview: TextView,
        contact_info_country_code_textview: TextView
    ): CallBackUtils.GetCountryListener {
        return CallBackUtils.GetCountryListener { country1 ->
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                profile_contact_info_country_name_textview.text = country1.arName
                contact_info_country_code_textview.text = "(" + country1.countryCodeStr + ")"
            } else {
                profile_contact_info_country_name_textview.text = country1.name
                contact_info_country_code_textview.text = "(" + country1.countryCodeStr + ")"
            }
        }
    }

    /**
     * Parses mLastEnteredPhone with no default region, so only numbers written in international
     * form can parse. On success it stores "countryCode:nationalNumber" in the edit text's tag.
     * For example, "+96512345678" gives tag "965:12345678" and returns "+96512345678".
     */
    fun validate(phoneNumberEditText: EditText, mLastEnteredPhone: String?, mPhoneNumberUtil: PhoneNumberUtil): String? {

        var formattedNumber: String? = null
        var countryCode: String? = null

        if (mLastEnteredPhone != null) {
            try {
                val phoneNumber = mPhoneNumberUtil.parse(mLastEnteredPhone, null)

                // Rebuilds the number as "+", the country code and the national number, with no
                // separators.
                formattedNumber = StringBuilder(16).append('+').append(phoneNumber.countryCode)
                    .append(phoneNumber.nationalNumber).toString()
                try {
                    countryCode = mPhoneNumberUtil.getRegionCodeForNumber(phoneNumber)
                    phoneNumberEditText.tag = phoneNumber.countryCode.toString() + ":" + phoneNumber.nationalNumber.toString()

                } catch (e: NumberParseException) {
                }
            } catch (e: NumberParseException) {
            }
        }

        // Returns null when the input is null, when parsing fails, or when no region code was
        // found for the number.
        return if (countryCode != null) {
            formattedNumber
        } else {
            null
        }
    }


    /**
     * Finds the issue country by English name and shows arName in Arabic or the name otherwise.
     * The tag gets the English name in both languages. With no match, the view is left unchanged.
     */
    private fun fillingTravellerIssueCountryText(
        mContext: Context, travellerIssueAutocompletetextview: TextView,
        issueCountry: String?, mCountrys: ArrayList<Country>?
    ) {
        if (mCountrys != null) {
            val iteratorCountries = mCountrys
            for (i in iteratorCountries.withIndex()) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (iteratorCountries[i.index].name.equals(issueCountry!!, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = iteratorCountries[i.index].arName
                        travellerIssueAutocompletetextview.tag = iteratorCountries[i.index].name
                    }
                } else {
                    if (iteratorCountries[i.index].name.equals(issueCountry!!, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = iteratorCountries[i.index].name
                        travellerIssueAutocompletetextview.tag = iteratorCountries[i.index].name
                    }
                }
            }
        }
    }

    /**
     * Same matching as for the issue country, but a null nationality simply matches nothing, and
     * the tag gets countryCode instead of the name.
     */
    private fun fillingTravellerNationalityCountryText(
        mContext: Context?, travellerNationalityAutocompletetextview: TextView,
        nationalityCountry: String?, mCountrys: ArrayList<Country>?
    ) {
        if (mCountrys != null) {
            val iteratorCountries = mCountrys
            for (i in iteratorCountries.withIndex()) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (nationalityCountry != null && iteratorCountries[i.index].name.equals(
                            nationalityCountry,
                            ignoreCase = true
                        )
                    ) {
                        travellerNationalityAutocompletetextview.text = iteratorCountries[i.index].arName
                        travellerNationalityAutocompletetextview.tag = iteratorCountries[i.index].countryCode
                    }
                } else {
                    if (nationalityCountry != null && iteratorCountries[i.index].name.equals(
                            nationalityCountry,
                            ignoreCase = true
                        )
                    ) {
                        travellerNationalityAutocompletetextview.text = iteratorCountries[i.index].name
                        travellerNationalityAutocompletetextview.tag = iteratorCountries[i.index].countryCode
                    }
                }
            }
        }
    }

    /**
     * Attaches a DialogViewsTextWatcher that holds both the edited view and this object.
     */
    private fun onTextWatcher(v: EditText) {
        v.addTextChangedListener(
            DialogViewsTextWatcher(v, this)
        )
    }
}
