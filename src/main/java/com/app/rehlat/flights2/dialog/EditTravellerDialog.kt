/*
 * Shows a full-screen dialog for editing one adult traveller's names, gender, date of birth,
 * nationality, residence country and one identity document, prefilled from an AdultBean. The
 * constructor builds and shows the dialog, picks visible rows from isPassport, passprtafterpnr,
 * passportDisplay, ids, documentType and two Application flags, fills the fields, and wires the
 * date pickers, country pickers and document-type radio group. Date fields keep a machine-format
 * date in their tag, and country fields keep a country code there. The done button runs
 * continueClick, which validates the fields, writes them into the same AdultBean through
 * fillTravellersListBean, and only then dismisses and calls passportCallback.onEditDetails.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * All the work happens in the init block, and that block shows the dialog, so constructing an
 * instance opens the editor. travellerData is changed in place by fillTravellersListBean, so the
 * caller's AdultBean already holds the edits when onEditDetails runs. documentType is a var
 * because the ids=false path and the radio group overwrite it. Its current value of "P", "I" or
 * "A" decides which expiry date, issuing country and number fields are loaded and saved.
 */
class EditTravellerDialog(
    var mContext: Context,
    var mActivity: Activity,
    var travellerData: AdultBean,
    mCountries: ArrayList<Country>?,
    var isPassport: Boolean,
    passprtafterpnr: Boolean,
    passportDisplay: String,
    passportCallback: PassportCallback,
    var ids: Boolean,
    var documentType: String
) {
    /**
     * Shared by the country pickers, the name-to-code lookups in continueClick and both filling
     * helpers. The constructor dereferences it with !! for the issuing-country fill, which runs on
     * every construction, so callers must pass a non-null list.
     */
    private var mCountries: ArrayList<Country>? = null
    /**
     * Used together with isPassport as the switch for stricter document rules: most visibility
     * choices and most checks in continueClick test isPassport || passprtafterpnr.
     */
    val passprtafterpnr: Boolean
    /**
     * The constructor compares this with "D", "DN" and "P", ignoring case, to choose rows.
     * continueClick also tests "DN", ignoring case for the nationality rule and matching case
     * exactly for the document-number skip.
     */
    val passportDisplay: String
    /**
     * Receives the edited bean and the final documentType only after continueClick returns true.
     */
    val passportCallback: PassportCallback
    /**
     * The same object as mContext. It is used for the window width, the popup animation and the
     * isFinishing check before showing.
     */
    var mcontext: Context?
    private var dialog: Dialog? = null
    /**
     * Supplies getDepDate(), the departure date string that sets the opening day and limits of all
     * three date pickers and the expiry check in continueClick.
     */
    var mPreferencesManager: PreferencesManager? = null
    private var locationBean: LocationBean? = null
    init {
        this.mCountries = mCountries
        this.passprtafterpnr = passprtafterpnr
        this.passportDisplay = passportDisplay
        this.passportCallback = passportCallback
        mcontext = mContext
        // The content view must be set before any findViewById. Every later lookup in this class
        // goes through this dialog, so none of them can run before this line.
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_edit_traveller)
        dialog?.setCanceledOnTouchOutside(true)
        val window: Window? = dialog?.getWindow()
        // The dialog spans the device width reported by AppUtils and fills the parent in height.
        // The window is fetched after setContentView, and the !! makes a missing window a crash at
        // this point.
        window!!.setLayout(AppUtils.getDeviceWidth(mcontext),  ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)
        // The animation is attached to the root layout with setAnimation rather than started, so
        // it plays when that view is next drawn after show().
        val animation: Animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        val layout1: RelativeLayout? = dialog?.findViewById<RelativeLayout>(R.id.profileAddTravellersLayout)
        layout1?.animation = animation
        locationBean = (mContext.applicationContext as Application).locationBean


        // mcontext must be an Activity, or this cast throws. When the activity is finishing,
        // show() is skipped, but the rest of the setup still runs on the hidden dialog.
        if (!(mcontext as Activity?)!!.isFinishing) {
            dialog!!.show()
        }

        // The details block starts collapsed, and the header click below expands or collapses it.
        dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.GONE

        // The expand arrow is rotated 180 degrees while the block is open and 0 while it is
        // closed, so the arrow always follows the container's visibility.
        dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).setOnClickListener { view ->
            val dialog2 = dialog
            if (dialog2!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility == View.VISIBLE) {
                dialog!!.findViewById<ImageView>(R.id.iv_expand).rotation = 0F
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.GONE
            } else {
                dialog!!.findViewById<ImageView>(R.id.iv_expand).rotation = 180F
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.VISIBLE
            }


        }

        // The issue-date row appears only when flightsFTStatus is set. continueClick also demands
        // an issue date under the same flag, so the row and the rule stay in step.
        if (isPassport || passprtafterpnr) {
            if ((mContext.applicationContext as Application).flightsFTStatus) {
                dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                    View.VISIBLE
            } else {
                dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.GONE
            }
        }
        // Without ids the document type is forced to "P" and the type radio group is hidden, so
        // the user cannot switch to another document. The expiry date for this path is loaded
        // further down by the documentType block.
        if (!ids) {
            this.documentType = "P"
            dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE
            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                mContext.getString(R.string.passport_ex_date)
            dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                View.GONE

        } else {
            // With ids, the constructor's documentType picks the layout and the matching radio
            // button. These buttons are checked before the OnCheckedChangeListener is attached
            // further down, so this setup does not trigger the listener's reset. A value other
            // than "P", "I" or "A" changes no rows and checks no button.
            if (this.documentType!!.equals("P")) {
                this.documentType = "P"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility =
                    View.VISIBLE
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    false
                // A null stored expiry clears both the text and the tag, so continueClick treats
                // the field as empty instead of showing a stale value.
                if (travellerData.passportExpiryDate != null) {
                    setExpiryDate(travellerData.passportExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .text = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .setTag("")
                }
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext.getString(R.string.passport_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE

            } else if (this.documentType!!.equals("I")) {
                // "I" shows only the national-number row and checks the middle radio button, the
                // one the listener maps back to "I".
                this.documentType = "I"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility =
                    View.VISIBLE
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    false
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE

                // The "I" type takes its expiry from nationalityExpiryDate, and the shared expiry
                // field gets the national-ID hint below.
                if (travellerData.nationalityExpiryDate != null) {
                    setExpiryDate(travellerData.nationalityExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .text = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .setTag("")
                }
                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext.getString(R.string.national_id_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE


            } else if (this.documentType!!.equals("A")) {
                // "A" shows only the iqama row and checks the third radio button, the one the
                // listener maps back to "A".
                this.documentType = "A"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility =
                    View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility =
                    View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility =
                    View.VISIBLE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility =
                    View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility =
                    View.VISIBLE
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked =
                    false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked =
                    true

                // The "A" type reads iqamaExpiryDate into the same shared expiry field that the
                // other two types use.
                if (travellerData.iqamaExpiryDate != null) {
                    setExpiryDate(travellerData.iqamaExpiryDate)
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .text = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                        .setTag("")
                }

                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                    mContext.getString(R.string.iqama__id_ex_date)

                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility =
                    View.VISIBLE


            }
        }
        // passportDisplay decides which personal rows appear when documents are required. "D" and
        // any unknown value show the date of birth only. "DN" adds the OR row and the details
        // header. "P" shows nationality, passport number, mobility and issuing country, and leaves
        // the DOB and OR rows as they were.
        if (isPassport || passprtafterpnr) {
            val llDob = dialog!!.findViewById<LinearLayout>(R.id.dob)
            val llOr = dialog!!.findViewById<LinearLayout>(R.id.profiledetailsORTextViewLayout)
            val passportNumber =
                dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)
            val profilepassportMobilityLayout = dialog!!.findViewById<LinearLayout>(R.id.profilepassportMobilityLayout)
            val profileIssuingCountryLayout =
                dialog!!.findViewById<LinearLayout>(R.id.profileIssuingCountryLayout)
            // The details header is hidden first and then shown again only by the "DN" and "P"
            // branches. Its final state is still decided by the isPassport and insurance
            // assignments later in the constructor.
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            if (passportDisplay.equals("D", ignoreCase = true)) {
                llDob.visibility = View.VISIBLE
                llOr.visibility = View.GONE
                passportNumber.visibility = View.GONE
                profilepassportMobilityLayout.visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                    View.GONE
                profileIssuingCountryLayout.visibility = View.GONE

            } else if (passportDisplay.equals("DN", ignoreCase = true)) {
                llDob.visibility = View.VISIBLE
                llOr.visibility = View.VISIBLE
                passportNumber.visibility = View.GONE
                profilepassportMobilityLayout.visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                    View.VISIBLE
                profileIssuingCountryLayout.visibility = View.GONE
            } else if (passportDisplay.equals("P", ignoreCase = true)) {
                dialog!!.findViewById<LinearLayout>(R.id.profileNationalityLayout).visibility =
                    View.VISIBLE
                passportNumber.visibility = View.VISIBLE
                profilepassportMobilityLayout.visibility = View.VISIBLE
                profileIssuingCountryLayout.visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                    View.VISIBLE
            } else {
                llDob.visibility = View.VISIBLE
                llOr.visibility = View.GONE
                passportNumber.visibility = View.GONE
                profilepassportMobilityLayout.visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                    View.GONE
                profileIssuingCountryLayout.visibility = View.GONE

            }
        }
        // When tuneInsuranceSelected is set, the residence-country row is shown and the header is
        // forced visible. continueClick requires a residence country only under this same flag.
        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility =
                View.VISIBLE
        } else {
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility =
                View.GONE
        }

         // The names are copied as stored. continueClick later uppercases them before saving them
         // back.
         if (travellerData!!.firstName != null) {
             dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).setText(
                 travellerData.firstName
             )
         }
         if (travellerData.lastName != null) {
             dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).setText(
                 travellerData.lastName
             )
         }

         // The number fields are filled only when the stored value is non-empty, so an empty
         // string leaves the layout's default text.
         if (travellerData.nationalIdNumber != null && travellerData.nationalIdNumber!!.length>0) {
             dialog!!.findViewById<EditText>(R.id.profileNationalIDNumberEditText).setText(travellerData.nationalIdNumber)
         }
         if (travellerData.iqamaNumber != null && travellerData.iqamaNumber!!.length>0) {
             dialog!!.findViewById<EditText>(R.id.profileiqamaNumberEditText).setText(travellerData.iqamaNumber)
         }
         // Any gender other than 1, including 0 or an unset value, shows female. continueClick
         // writes 1 for male and 2 otherwise, so a saved bean round-trips.
         if (travellerData.gender == 1) {
             dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group).check(R.id.male_rb)
         } else {
             dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group).check(R.id.female_rb)
         }
         if (travellerData.passport != null) {
             dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
                 .setText(travellerData.passport)
         }
         // The stored name is shown first. The helper then replaces it with the localized name and
         // sets the tag to the code when some country's code equals nationalityID. With no match,
         // the raw name stays and no code tag is set.
         if (travellerData.nationality != null) {
             dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview).setText(
                 travellerData.nationality
             )
             fillingTravellerIssueCountryCode(
                 mContext,
                 dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview),
                 travellerData.nationalityID.toString(),
                 mCountries!!
             )
         }
         // The check is on residencecountry, but the lookup uses residenceCountryID. With no code
         // match, the field is left as the layout had it.
         if (travellerData.residencecountry != null) {
             fillingTravellerIssueCountryCode(
                 mContext,
                 dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview),
                 travellerData.residenceCountryID.toString(),
                 mCountries!!
             )
         }
         // The stored ISO date is converted twice: a localized display string for the text and a
         // DOBFORMAT1 string for the tag that the pickers and continueClick parse. If either
         // conversion returns null, the field stays empty, and continueClick then rejects the
         // empty DOB.
         if (travellerData.dobDate != null) {
             var dateFromServer: String? = Constants.getParseUIFormattoString(
                 travellerData.dobDate,
                 "yyyy-MM-dd'T'HH:mm:ss",
                 Constants.DOBFORMAT,mContext
             )
             var dateFromServer1: String? = Constants.getParseFormattoString(
                 travellerData.dobDate,
                 "yyyy-MM-dd'T'HH:mm:ss",
                 Constants.DOBFORMAT1
             )
             if(dateFromServer!=null && dateFromServer1!=null){
                 dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).setText(
                         HtmlCompat.fromHtml(dateFromServer, HtmlCompat.FROM_HTML_MODE_LEGACY))
                 dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).setTag(dateFromServer1)
             }


         }
         if (travellerData.passport != null) {
             dialog!!.findViewById<EditText>(R.id.profilePassportNumberEditText).setText(travellerData.passport)
         }

         // Each document type keeps its own issuing country in the bean. An absent value passes
         // "", which makes fillingTravellerIssueCountryText clear both the text and the tag.
         var passport = ""
         if(documentType.equals("P")){
             if (travellerData.passportIssuingCountry !=null){
                 passport = travellerData.passportIssuingCountry!!
             }
         }else if(documentType.equals("I")){
             if (travellerData.nationalityIssueCountry!=null){
                 passport = travellerData.nationalityIssueCountry!!
             }

         }else if(documentType.equals("A")){
             if (travellerData.iqamaIssueCountry != null){
                 passport = travellerData.iqamaIssueCountry!!

             }
         }

         fillingTravellerIssueCountryText(
             mContext,
             dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview),
             passport,
             mCountries!!
         )

         // The ids=false path reaches this block with documentType "P", so here is where its
         // expiry gets loaded. With ids set, this block repeats the earlier per-type load with the
         // same result.
         if (documentType.equals("P")){
             if (travellerData.passportExpiryDate != null) {
                 setExpiryDate(travellerData.passportExpiryDate)
             } else {
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setText(null)
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setTag("")
             }
         }else if (documentType.equals("I")){
             if (travellerData.nationalityExpiryDate != null) {
                 setExpiryDate(travellerData.nationalityExpiryDate)
             } else {
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setText(null)
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setTag("")
             }
         }else if (documentType.equals("A")){
             if (travellerData.iqamaExpiryDate != null) {
                 setExpiryDate(travellerData.iqamaExpiryDate)
             } else {
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setText(null)
                 dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                     .setTag("")
             }
         }

        // The issue date is read from passportIssuingDate whatever the document type. It is shown
        // only when both conversions return a value, and the tag gets the DOBFORMAT1 form, as with
        // the DOB.
        var s1 = Constants.getParseUIFormattoString(
            travellerData.passportIssuingDate,
            "yyyy-MM-dd'T'HH:mm:ss",
            Constants.DOBFORMAT,mContext
        )
        var s2 = Constants.getParseFormattoString(
            travellerData.passportIssuingDate,
            "yyyy-MM-dd'T'HH:mm:ss",
            Constants.DOBFORMAT1
        )
        if (s1!=null &&  s2!=null){
            dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText).setText(
                HtmlCompat.fromHtml(s1,HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText).setTag(
                s2
            )
        }


        // The first name is set again straight from the bean, after the null-guarded fill above.
        val passportFirstNameEditText =dialog!!.findViewById<EditText>(R.id.profileFirstNameEditText)
        passportFirstNameEditText.setText(travellerData!!.firstName)

        dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).addTextChangedListener(
            object :TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {

                }

            }
        )

        // The dialog is dismissed before the callback, so the callback sees a closed editor and a
        // bean that is already updated. When continueClick returns false, the dialog stays open
        // with its error markers.
        dialog!!.findViewById<CustomFontTextView>(R.id.addProfileDone)
            .setOnClickListener {
                if (continueClick()){
                    dialog!!.dismiss()
                    passportCallback.onEditDetails(travellerData,documentType)
                }


            }


        dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).addTextChangedListener(
            object :TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {

                }

            }
        )


        // These assignments come after every earlier one in the constructor, so they decide the
        // header's final state. It ends visible when isPassport or tuneInsuranceSelected is true
        // and hidden otherwise, whatever passportDisplay or passprtafterpnr chose above.
        if (isPassport) {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                View.VISIBLE
        } else {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                View.GONE
        }

        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility =
                View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility =
                View.VISIBLE
        } else {
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility =
                View.GONE
        }

        // The view is captured once so the picker callbacks below and the issue-date picker's
        // minimum can read its tag.
        val profileDobDateEditText =
            dialog!!.findViewById<EditText>(R.id.profileDobDateEditText)

        // Date of birth picker: travellers must be at least 12 years old
        dialog!!.findViewById<View>(R.id.profileDobDateEditText).setOnClickListener(
                View.OnClickListener {
                    // The keyboard is hidden first so that the picker is not covered.
                    AppUtils.hideKeyboard(mActivity)
                    // The picker opens on the saved DOB when the tag holds one. Otherwise it opens
                    // on the departure date. If parsing yields null, the calendar stays on the
                    // current moment.
                    val sd: Date? = if (profileDobDateEditText.getTag() != null && profileDobDateEditText.getTag()
                            .toString().length > 0
                    ) {
                        Constants.convertStringToDate1(profileDobDateEditText.getTag().toString())
                    } else {
                        Constants.convertStringToDate(mPreferencesManager!!.getDepDate())
                    }
                    val cal = Calendar.getInstance()
                    if (sd != null) cal.setTime(sd)
                    val year = cal[Calendar.YEAR]
                    val month = cal[Calendar.MONTH]
                    val day = cal[Calendar.DAY_OF_MONTH]
                    // This picker uses the Holo light theme. The callback stores the date from
                    // AppUtil.getFinalDateFromDatePicker as the tag and displays it after reading
                    // it with the "dd/MM/yyyy" pattern, so the tag must stay in that form for
                    // continueClick to parse it.
                    val datePickerDialog = DatePickerDialog(
                        mContext,
                        AlertDialog.THEME_HOLO_LIGHT,
                        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                            val date = AppUtil.getFinalDateFromDatePicker(
                                view,
                                year,
                                monthOfYear,
                                dayOfMonth
                            )
                            profileDobDateEditText.setText(
                                HtmlCompat.fromHtml(
                                    Constants.getParseUIFormattoString(
                                        date,
                                        "dd/MM/yyyy",
                                        Constants.DOBFORMAT,mContext
                                    ),HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                            // The tag is the value continueClick reads back, and clearing the
                            // error removes any earlier DOB rejection marker.
                            profileDobDateEditText.setTag(date)
                            profileDobDateEditText.setError(null)
                            // The issue date's lower bound is the DOB, so a new DOB clears the
                            // issue date text. Only the text is cleared and the tag is kept, and
                            // continueClick's emptiness check reads the text.
                            dialog!!.findViewById<EditText>(R.id.travellerIssueDateEditText)
                                .setText("")
                        },
                        year,
                        month,
                        day
                    )
                    // The limit is computed from the current moment. Assigning the current month
                    // changes nothing, then 12 years and one day are subtracted. Opened today, the
                    // latest selectable birth date is the day before the same calendar day twelve
                    // years back.
                    val cal2 = Calendar.getInstance()
                    cal2[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                    cal2.add(Calendar.YEAR, -12)
                    cal2.add(Calendar.DATE, -1)
                    datePickerDialog.getDatePicker().setMaxDate(cal2.timeInMillis)
                    datePickerDialog.setTitle(null)
                    // show() is skipped for a finishing activity. The listener below is still
                    // attached to the unshown picker.
                    if (!(mContext as Activity?)!!.isFinishing) {
                        datePickerDialog.show()
                    }
                    // This reads the private id field mDaySpinner of android.widget.DatePicker
                    // through reflection and hides that view, so only the month and year spinners
                    // remain.
                    datePickerDialog.getDatePicker().getViewTreeObserver()
                        .addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                try {
                                    val mDayPickerView: View =
                                        datePickerDialog.getDatePicker().findViewById(
                                            Class.forName("android.widget.DatePicker").getDeclaredField("mDaySpinner").getInt(
                                                datePickerDialog.getDatePicker()
                                            )
                                        )
                                    if (mDayPickerView != null) {
                                        mDayPickerView.visibility = View.GONE
                                    }
                                } catch (e: NoSuchFieldException) {
                                    // On any of the three reflection failures, the listener
                                    // removes itself so it does not retry on every layout pass.
                                    // After a success it stays attached and hides the view again
                                    // on each pass.
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                }
                            }
                        })
                })

        val travellerIssueDateEditText =
            dialog!!.findViewById<EditText>(R.id.travellerIssueDateEditText)

        // Issue date picker: between the date of birth and the departure date
        dialog!!.findViewById<View>(R.id.travellerIssueDateEditText).setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            // The issue-date picker opens on the departure date stored in preferences.
            val depDate = mPreferencesManager!!.getDepDate()
            val cal = Calendar.getInstance()
            val dep = Constants.convertStringToDate(depDate)
            cal.setTime(dep)
            val year = cal[Calendar.YEAR]
            val month = cal[Calendar.MONTH]
            val day = cal[Calendar.DAY_OF_MONTH]
            // No theme is passed here, unlike the DOB and expiry pickers, so this picker uses the
            // context's default date picker style. The chosen date is formatted after reading it
            // with "dd/MM/yyyy", so the value returned by ValidationUtils must be in that form.
            val datePickerDialog = DatePickerDialog(
                mContext,
                { view, year, monthOfYear, dayOfMonth ->
                    val date = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                        year,
                        monthOfYear,
                        dayOfMonth
                    )
                    travellerIssueDateEditText.setText(
                        HtmlCompat.fromHtml(
                            Constants.getParseUIFormattoString(
                                date,
                                "dd/MM/yyyy",
                                Constants.DOBFORMAT,mContext
                            ),HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
                    // The tag carries the value that continueClick saves as passportIssueDate, and
                    // the error is cleared so an earlier marker does not remain.
                    travellerIssueDateEditText.setTag(date)
                    travellerIssueDateEditText.setError(null)
                }, year, month, day)
            val cal2 = Calendar.getInstance()
            cal.setTime(dep)
            cal2.setTime(dep)
            cal2.add(Calendar.YEAR, 0)
            // With no DOB tag, any date up to departure is allowed. With a DOB set, for example
            // ten years before departure, the picker only offers dates inside that ten-year span.
            val dobTag = profileDobDateEditText.getTag()
            val dobDate = if (dobTag != null) Constants.convertStringToDate1(dobTag.toString()) else null
            if (dobDate != null) {
                datePickerDialog.getDatePicker().setMinDate(dobDate.time)
            }
            // The issue date can be no later than the departure date.
            datePickerDialog.getDatePicker().setMaxDate(dep.time)
            datePickerDialog.setTitle(null)
            if (!(mContext as Activity?)!!.isFinishing) {
                datePickerDialog.show()
            }
            // The same reflection step as in the DOB picker hides the day spinner here.
            datePickerDialog.getDatePicker().getViewTreeObserver()
                .addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            val mDayPickerView: View =
                                datePickerDialog.getDatePicker().findViewById(
                                    Class.forName("android.widget.DatePicker").getDeclaredField("mDaySpinner").getInt(
                                        datePickerDialog.getDatePicker()
                                    )
                                )
                            if (mDayPickerView != null) {
                                mDayPickerView.visibility = View.GONE
                            }
                        } catch (e: NoSuchFieldException) {
                            e.printStackTrace()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                datePickerDialog.getDatePicker().viewTreeObserver
                                    .removeGlobalOnLayoutListener(this)
                            }
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                datePickerDialog.getDatePicker().viewTreeObserver
                                    .removeGlobalOnLayoutListener(this)
                            }
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                datePickerDialog.getDatePicker().viewTreeObserver
                                    .removeGlobalOnLayoutListener(this)
                            }
                        }
                    }
                })
        }

        // The shared expiry field serves all three document types. The hint and the warning text
        // change with documentType.
        val profilePassportExpiryEditText =
            dialog!!.findViewById<EditText>(R.id.passportExpriryDateEdittext)
        // Expiry date picker: from the departure date up to 15 years later
        dialog!!.findViewById<View>(R.id.passportExpriryDateEdittext).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtils.hideKeyboard(mActivity)
                    // The departure date is both the opening day and the earliest selectable
                    // expiry.
                    val dep = Constants.convertStringToDate(mPreferencesManager!!.getDepDate())
                    val cal = Calendar.getInstance()
                    cal.setTime(dep)
                    val year = cal[Calendar.YEAR]
                    val month = cal[Calendar.MONTH]
                    val day = cal[Calendar.DAY_OF_MONTH]
                    val datePickerDialog = DatePickerDialog(
                        mContext, AlertDialog.THEME_HOLO_LIGHT,
                        { view, year, monthOfYear, dayOfMonth ->
                            val pyear = year.toString()
                            // DatePicker months are zero-based, hence the +1. Nothing is
                            // zero-padded, so day 5 of month index 2 becomes "5/3/" followed by
                            // the year, and that exact string becomes the tag.
                            var pmonth = (monthOfYear + 1).toString()
                            val pdate =
                                dayOfMonth.toString() + "/" + pmonth + "/" + pyear
                            // The chosen date string is parsed back with "dd/MM/yyyy" and compared
                            // with the departure date through Constants.diffBetweenDates, and the
                            // result is tested against 180 below.
                            val days =
                                Constants.diffBetweenDates(
                                    Constants.getParseFormattoDate(
                                        pdate,
                                        "dd/MM/yyyy",
                                        Constants.DOBFORMAT
                                    ), dep
                                )
                            // Documents must stay valid at least 180 days after departure
                            if (days < 180) {
                                // Type "P" and any unknown type keep the passport message. "I" and
                                // "A" switch to their own expiry messages.
                                var alertMsg =
                                    mContext.getString(R.string.pasportsixmonthvalidate_msg)
                                if (documentType!!.equals("I")) {
                                    alertMsg = mContext.getString(R.string.nationalityexpiry)
                                }else if (documentType!!.equals("A")) {
                                    alertMsg = mContext.getString(R.string.iqamaidexpiry)
                                }
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setText(alertMsg)
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setVisibility(View.VISIBLE)
                            } else {
                                dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert)
                                    .setVisibility(View.GONE)
                                profilePassportExpiryEditText.error = null
                            }
                            // The tag and text are set in both branches, so a date under 180 days
                            // is still kept. It only triggers the alert line.
                            profilePassportExpiryEditText.setTag(pdate)
                            profilePassportExpiryEditText.setText(
                                HtmlCompat.fromHtml(
                                    Constants.getParseUIFormattoString(
                                        pdate,
                                        "dd/MM/yyyy",
                                        Constants.DOBFORMAT,mContext
                                    ),HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                            )
                        }, year, month, day)
                    // The picker range runs from the departure date to exactly 15 years after it.
                    // The minimum comes from cal, which also holds the departure date.
                    val new_temp_date = Calendar.getInstance()
                    new_temp_date.time = dep
                    new_temp_date.add(Calendar.YEAR, 15)
                    datePickerDialog.getDatePicker()
                        .setMaxDate(new_temp_date.timeInMillis)
                    datePickerDialog.getDatePicker().setMinDate(cal.timeInMillis)
                    datePickerDialog.setTitle(null)
                    if (!(mContext as Activity?)!!.isFinishing) {
                        datePickerDialog.show()
                    }
                    // The day spinner is hidden in the same way as in the other two pickers.
                    datePickerDialog.getDatePicker().getViewTreeObserver()
                        .addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                try {
                                    val mDayPickerView: View =
                                        datePickerDialog.getDatePicker().findViewById(
                                            Class.forName("android.widget.DatePicker").getDeclaredField("mDaySpinner").getInt(
                                                datePickerDialog.getDatePicker()
                                            )
                                        )
                                    if (mDayPickerView != null) {
                                        mDayPickerView.visibility = View.GONE
                                    }
                                } catch (e: NoSuchFieldException) {
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                        datePickerDialog.getDatePicker().viewTreeObserver
                                            .removeGlobalOnLayoutListener(this)
                                    }
                                }
                            }
                        })
                }
            })

        // CountrySearchDialog gets the nationality field as its target view. continueClick later
        // maps whatever text that field holds back to a country name and code.
        dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtils.hideKeyboard(mActivity)
                    val profileNationalitytextview = dialog!!.findViewById<EditText>(R.id.profileNationalitytextview)
                    CountrySearchDialog(
                        mContext,
                        mActivity,
                        mCountries,
                        profileNationalitytextview,
                        null,null
                    )
                }
            })

        // This picker targets the issuing-country field. That field is checked by
        // ValidationUtils.countryNameValidation and also by the final condition in continueClick.
        dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtils.hideKeyboard(mActivity)
                    val profileIssuecountryTextview = dialog!!.findViewById<TextView>(R.id.profileIssuecountryTextview)
                    CountrySearchDialog(
                        mContext,
                        mActivity,
                        mCountries,
                        profileIssuecountryTextview, null,null);
                }
            })

        // Back closes the dialog without calling continueClick, so the bean and the callback are
        // left untouched.
        dialog!!.findViewById<ImageView>(R.id.addProfileBackImageView)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog!!.dismiss()
                }

            })
        // The residence-country picker is reachable only when its row is shown, which is when
        // tuneInsuranceSelected is set.
        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppUtils.hideKeyboard(mActivity)
                    val residencecountryTextview = dialog!!.findViewById<EditText>(R.id.residencecountry_textview)
                    CountrySearchDialog(
                        mContext,
                        mActivity,
                        mCountries,
                        residencecountryTextview,
                        null,null
                    )
                }
            })


        // Switching type rebuilds the rows and reloads the expiry date and issuing country from
        // the bean for the new type. A date or country typed for the previous type is replaced and
        // not carried over. The radio buttons map to "P", "I" and "A" in order.
        dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.hotel_paynow_rb -> {
                        // The passport row is shown, and the expiry is reloaded from
                        // passportExpiryDate or cleared when that is null.
                        documentType = "P"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                        if (travellerData.passportExpiryDate != null) {
                            setExpiryDate(travellerData.passportExpiryDate)
                        } else {
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setTag("")
                        }

                        dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                            mContext.getString(R.string.passport_ex_date)
                    }
                    R.id.hotel_paylater_rb -> {
                        // The national-number row is shown, and the expiry comes from
                        // nationalityExpiryDate with the national-ID hint.
                        documentType = "I"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.VISIBLE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                        if (travellerData.nationalityExpiryDate != null) {
                            setExpiryDate(travellerData.nationalityExpiryDate)
                        } else {
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setTag("")
                        }

                        dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                            mContext.getString(R.string.national_id_ex_date)

                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE

                    }
                    R.id.hotel_payathotel_rb -> {
                        // The iqama row is shown, and the expiry comes from iqamaExpiryDate with
                        // the iqama hint.
                        documentType = "A"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.VISIBLE
                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE

                        if (travellerData.iqamaExpiryDate != null) {
                            setExpiryDate(travellerData.iqamaExpiryDate)
                        } else {
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                                .setTag("")
                        }

                        dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                            mContext.getString(R.string.iqama__id_ex_date)
                    }

                }

                // This runs after the when block for every check change, so the issuing country
                // always matches the type just chosen. An empty stored value clears the field and
                // its tag.
                var passport:String? = ""
                if(documentType.equals("P")){
                    if (travellerData.passportIssuingCountry !=null){
                        passport = travellerData.passportIssuingCountry!!
                    }
                }else if(documentType.equals("I")){
                    if (travellerData.nationalityIssueCountry!=null){
                        passport = travellerData.nationalityIssueCountry!!
                    }

                }else if(documentType.equals("A")){
                    if (travellerData.iqamaIssueCountry != null){
                        passport = travellerData.iqamaIssueCountry!!

                    }
                }

                fillingTravellerIssueCountryText(
                    mContext,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview),
                    passport,
                    mCountries!!
                )
            }
    }


    /**
     * Copies the validated values into travellerData. The document type chooses which
     * issuing-country and expiry slots are written, and the other types' slots are left as they
     * were. isPassport and passportStatusType are accepted but not read here.
     */
    @Throws(ParseException::class)
    private fun fillTravellersListBean(
        travellerFirstName: String,
        travellerMiddleName: String,
        travellerLastName: String,
        travellerPassportNumber: String,
        travellerExpirtyDate: String,
        genderString: Int,
        nationality: String?,
        issuingcountry: String?,
        nationalityID: Int,
        issuingcountryID: Int,
        dobDate: String,
        type: String,
        isPassport: Boolean,
        passportStatusType: String,
        passportIssueDate: String,
        residenceCountry: String,
        nationalIdNum: String?,
        iqamaNumber: String?
    ) {
        // The first name is written to standard output on every save.
        System.out.print("-----CONTINUE ADULT  FIRSTNAME-45455550-->>>>" + travellerFirstName + "--\n")
        travellerData.firstName = travellerFirstName
        travellerData.middleName = travellerMiddleName
        travellerData.lastName = travellerLastName
        travellerData.gender = genderString
        travellerData.paxType = type
        // isFilled is set to 2 on every successful save.
        travellerData.isFilled = 2
        // continueClick passes getText().toString() results, so these arguments are non-null
        // strings, possibly empty.
        travellerData.nationalIdNumber = nationalIdNum!!
        travellerData.iqamaNumber = iqamaNumber!!
        // The residence slot receives the residence country's numeric code as a string, "0" when
        // no code was found, and not its name.
        travellerData.residencecountry = residenceCountry
        // The DOB tag in dd/MM/yyyy form is turned back into the ISO pattern that the constructor
        // reads on the next open.
        var originalFormat = Constants.formatDate(
            dobDate,
            "dd/MM/yyyy",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        travellerData.dobDate = originalFormat
        travellerData.passport = travellerPassportNumber

        // trim { it <= ' ' } strips spaces and every control character from both ends. The
        // nationality always has a value here because continueClick defaults it to "".
        travellerData.nationality = nationality!!.trim { it <= ' ' }
        // documentType picks which issuing-country and expiry slots are written. For any other
        // value, neither slot is written.
        if (documentType.equals("P")){
            travellerData.passportIssuingCountry = issuingcountry!!.trim { it <= ' ' }
            travellerData.passportExpiryDate = travellerExpirtyDate
        }else if(documentType.equals("I")){
            travellerData.nationalityIssueCountry = issuingcountry!!.trim { it <= ' ' }
            travellerData.nationalityExpiryDate = travellerExpirtyDate
        }else if(documentType.equals("A")){
            travellerData.iqamaIssueCountry = issuingcountry!!.trim{ it <= ' ' }
            travellerData.iqamaExpiryDate = travellerExpirtyDate
        }
        // The issuing-country ID goes into passportIssuingCountryID for every document type, even
        // when the country name went into the nationality or iqama slot.
        travellerData.nationalityID = nationalityID
        travellerData.passportIssuingCountryID = issuingcountryID
        travellerData.passportIssueDate = passportIssueDate
    }

    /**
     * Returns true only after every check passes and the bean is filled. The first failing check
     * sets an error or focus and returns false. Order: names, name lengths, DOB, nationality,
     * document number, expiry, issue date, residence country, issuing country. Any exception is
     * caught and also gives false.
     */
    fun continueClick():Boolean{
        try {
            AppUtils.hideKeyboard(mActivity)
            val nationality =dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            // The shown text may be in Arabic. This loop converts it to the English name and sets
            // the tag to that country's code.
            var nationalityTrim: String? = nationality.text.toString().trim { it <= ' ' }
            var nationalityId = 0
            if (mCountries != null && !mCountries!!.isEmpty()) {
                // In the Arabic locale the text is matched against arName, otherwise against name,
                // ignoring case. The loop does not stop at the first hit, so the last matching
                // country wins. With no match, the text and any earlier tag stay.
                for (i in mCountries!!.indices) if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    if (mCountries!![i].arName
                            .equals(nationalityTrim, ignoreCase = true)
                    ) {
                        nationalityTrim = mCountries!![i].name
                        nationality.tag = mCountries!![i].countryCode
                    }
                } else {
                    if (mCountries!![i].name
                            .equals(nationalityTrim, ignoreCase = true)
                    ) {
                        nationalityTrim = mCountries!![i].name
                        nationality.tag = mCountries!![i].countryCode
                    }
                }
            }
            // A tag that is not numeric makes toInt throw. The catch at the end then returns false
            // without showing any error.
            if (nationality.tag != null && nationality.tag
                    .toString().length > 0
            ) nationalityId = nationality.tag.toString().toInt()

            val issueCountry =
                dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
            val residenceCountry =
                dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview)
            var issueCountryTrim: String? = issueCountry.text.toString().trim { it <= ' ' }
            var residenceCountryTrim: String? =
                residenceCountry.text.toString().trim { it <= ' ' }
            // The issuing-country text goes through the same locale-dependent name-to-code
            // mapping, ignoring case.
            if (mCountries != null) {
                for (i in mCountries!!.indices) if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    if (mCountries!![i].arName
                            .equals(issueCountryTrim, ignoreCase = true)
                    ) {
                        issueCountryTrim = mCountries!![i].name
                        issueCountry.tag = mCountries!![i].countryCode
                    }
                } else {
                    if (mCountries!![i].name
                            .equals(issueCountryTrim, ignoreCase = true)
                    ) {
                        issueCountryTrim = mCountries!![i].name
                        issueCountry.tag = mCountries!![i].countryCode
                    }
                }
            }
            // The residence country uses the same mapping, but the comparison is case-sensitive,
            // unlike the two loops above.
            if (mCountries != null) {
                for (i in mCountries!!.indices) if (LocaleHelper.getLanguage(mContext)
                        .equals("ar", ignoreCase = true)
                ) {
                    if (mCountries!![i].arName.equals(residenceCountryTrim)) {
                        residenceCountryTrim = mCountries!![i].name
                        residenceCountry.tag = mCountries!![i].countryCode
                    }
                } else {
                    if (mCountries!![i].name.equals(residenceCountryTrim)) {
                        residenceCountryTrim = mCountries!![i].name
                        residenceCountry.tag = mCountries!![i].countryCode
                    }
                }
            }
            // Codes come from the tags. A missing or empty tag gives 0, which
            // fillTravellersListBean then stores.
            val profilePassportisssueCounrtyId =
                if (issueCountry.tag != null && issueCountry.tag.toString().length > 0) issueCountry.tag.toString()
                     .toInt() else 0
            val profileresidenceCountryId =
                if (residenceCountry.tag != null && residenceCountry.tag.toString().length > 0) residenceCountry.tag.toString()
                    .toInt() else 0
            if (issueCountryTrim == null) issueCountryTrim =
                ""
            if (residenceCountryTrim == null) residenceCountryTrim =
                ""
            if (nationalityTrim == null) nationalityTrim =
                ""
            // Names mapped from Arabic are English here, so the validations and the saved bean
            // always see the English form when a match was found.
            val issueCountryFinalTrim =
                issueCountryTrim.trim { it <= ' ' }
            val residenceCountryFinalTrim =
                residenceCountryTrim.trim { it <= ' ' }
            val nationalityFinalTrim = nationalityTrim.trim { it <= ' ' }

            // All three country checks run up front. Each is used only where its rule applies
            // below.
            val nationalityCountryValidation =
                ValidationUtils.countryNameValidation(mContext, nationalityFinalTrim, mCountries)
            val issueCountryValidation =
                ValidationUtils.countryNameValidation(mContext, issueCountryFinalTrim, mCountries)
            val residenceCountryValidation =
                ValidationUtils.countryNameValidation(mContext, residenceCountryFinalTrim, mCountries)

            val travellerFirstNameAlert = dialog!!.findViewById<TextView>(R.id.travellerFirstNameAlert)
            val travellerLastNameAlert = dialog!!.findViewById<TextView>(R.id.travellerLastNameAlert)
            val passportFirstName = dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
            val passportLastName = dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
            // These helpers get the field, its TextInputLayout and the alert view, and return
            // whether the name passed.
            val travellerNameValidation =
                ValidationUtils.travellerNameValidation(
                    mContext,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText),
                    dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput),
                    travellerFirstNameAlert
                )
            val travellerLastNameValidation =
                ValidationUtils.travellerLastNameValidation(
                    mContext,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText),
                    dialog!!.findViewById<TextInputLayout>(R.id.travellerLastNameTextInput),
                    travellerLastNameAlert
                )

            // Male maps to 1. Female or no selection maps to 2, the same encoding the constructor
            // reads back.
            val gender = if (dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group).checkedRadioButtonId == R.id.male_rb) 1 else 2
            if (!travellerNameValidation) {
                passportFirstName.requestFocus()
                return false
            }
            if (!travellerLastNameValidation) {
                passportLastName.requestFocus()
                return false
            }
            // The first name may have at most 30 characters and both names together at most 43. A
            // 30-character first name with a 14-character last name totals 44 and fails the second
            // check.
            val firstNameLength: Int = passportFirstName.text!!.length
            val fullNameLength: Int = passportLastName.length() + firstNameLength
            if (firstNameLength > 30) {
                passportFirstName.requestFocus()
                val firstNameValidation: String =  mContext.getResources().getString(
                    R.string.names_length_validation
                ) + " " + AppUtils.formatNumber(30)+ " " + mContext.getResources().getString(
                    R.string.names_length_validation1
                )
                dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput).setError(firstNameValidation)
                travellerFirstNameAlert.setText(mContext.getString(
                        R.string.traveller_firstname_lenght_validation
                )
                )
                travellerFirstNameAlert.setVisibility(View.VISIBLE)
                // Red marks the overlong name. It is reset to black only on a successful save.
                passportFirstName.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red
                    )
                )
                return false
            }
            if (fullNameLength > 43) {
                val lastNameValidation: String =mContext.getResources().getString(
                    R.string.names_length_validation
                ) + " " + AppUtils.formatNumber(43)+ " " + mContext.getResources().getString(
                    R.string.names_length_validation1
                )
                passportLastName.requestFocus()
                dialog!!.findViewById<TextInputLayout>(R.id.travellerLastNameTextInput).setError(lastNameValidation)
                travellerLastNameAlert.setVisibility(View.VISIBLE)
                travellerLastNameAlert.setText(mContext.getString(
                        R.string.lastname_length_validation
                ))
                passportLastName.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red
                    )
                )
                return false
            }
            val profileDobDateEditText = dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
            // An empty DOB text counts as not selected. The tag is parsed separately to compare it
            // with the fixed value below.
            val dobselectedStatus = profileDobDateEditText.getText().toString().length == 0
            var dateOfBirthSelected: Date? = null
            if (profileDobDateEditText.getTag() != null && profileDobDateEditText.getTag().toString().trim { it <= ' ' } != null && profileDobDateEditText.getTag().toString()
                    .trim { it <= ' ' }.length > 0
            ) {
                dateOfBirthSelected = Constants.getParseFormattoDate(
                    profileDobDateEditText.tag.toString(), "dd/MM/yyyy",
                    Constants.DOBFORMAT
                )
            }
            // A DOB that parses to the same Date as this fixed value is rejected, just like an
            // empty one.
            val dateOfBirth1 =
                Constants.getParseFormattoDate(
                    "0001-01-01T00:00:00",
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Constants.DOBFORMAT
                )
            // The two branches reject the same inputs, an empty DOB or the fixed value, and differ
            // only in layout.
            if (isPassport || passprtafterpnr) {
                if (!dobselectedStatus) {
                    if (dateOfBirthSelected != null && dateOfBirth1 != null) {
                        if ((dateOfBirthSelected == dateOfBirth1)) {
                            dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)!!.setError(
                                mContext.getString(
                                    R.string.addtraveller_dobdate_validation
                                )
                            )
                            profileDobDateEditText.requestFocus()
                            return false
                        }
                    }
                } else {
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)!!.setError(
                        mContext.getString(
                            R.string.addtraveller_dobdate_validation
                        )
                    )
                    profileDobDateEditText.requestFocus()
                    return false
                }
            } else {
                if (dobselectedStatus || (dateOfBirthSelected != null && dateOfBirth1 != null && dateOfBirthSelected == dateOfBirth1)
                ) {
                    dialog!!.findViewById<CustomFontEditText>( R.id.profileDobDateEditText)!!.setError(
                        mContext.getString(
                            R.string.addtraveller_dobdate_validation
                        )
                    )
                    profileDobDateEditText.requestFocus()
                    return false
                }
            }
            // Without document flags, nationality is enforced only when passportDisplay is "DN",
            // ignoring case. With either flag it is always enforced. An empty field and an unknown
            // name get different messages.
            if (!isPassport && !passprtafterpnr) {
                if (passportDisplay != null && passportDisplay.equals("DN", ignoreCase = true) && !nationalityCountryValidation) {
                    if (nationalityFinalTrim.length == 0) {
                       nationality.error = mContext.getString(
                                R.string.nationality_country_validation
                        )
                        nationality.requestFocus()
                    } else {
                        nationality.error = mContext.getString(
                                R.string.country_validation_msg
                        )
                        nationality.requestFocus()
                    }
                    return false
                }
            } else {
                if (!nationalityCountryValidation) {
                    if (nationalityFinalTrim.length == 0) {
                        nationality.error = mContext.getString(
                                R.string.nationality_country_validation
                        )
                        nationality.requestFocus()
                    } else {
                        nationality.error = mContext.getString(
                                R.string.country_validation_msg
                        )
                        nationality.requestFocus()
                    }
                    return false
                }
            }
            val  nationalIDNumberEditText =dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalIDNumberEditText)
            val iqamaNumberEditText =dialog!!.findViewById<CustomFontEditText>(R.id.profileiqamaNumberEditText)
            val passportPassPortNumEditText=dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
            val travellerPassportNumTextInput =dialog!!.findViewById<TextInputLayout>(R.id.travellerPassportNumTextInput)

            // The validator runs for every "P" save and gets the error views, but its result
            // blocks the save only when isPassport or passprtafterpnr is set.
            if (documentType == "P") {
                val passportValidation: Boolean = ValidationUtils.passportValidation(
                        mContext,
                        passportPassPortNumEditText,
                       travellerPassportNumTextInput,
                        dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                )
                if (isPassport || passprtafterpnr) {
                    if (!passportValidation) {
                        passportPassPortNumEditText.requestFocus()
                        return false
                    }
                }
            }
            // The iqama number goes through nationalIdValidation. Its failure blocks the save only
            // when document flags are set and passportDisplay is not exactly "DN", case included.
            if (documentType == "A") {
               val iqamaIDNumberValidation: Boolean = ValidationUtils.nationalIdValidation(
                       mContext,
                       iqamaNumberEditText,
                       dialog!!.findViewById<TextInputLayout>(R.id.travelleriqamaNumTextInput),
                       dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
               )
               if (isPassport || passprtafterpnr) {
                   if (passportDisplay == null || !passportDisplay.equals("DN")) {
                        if (!iqamaIDNumberValidation) {
                            iqamaNumberEditText.requestFocus()
                            return false
                        }
                    }
                }
            }
            // The national ID is validated only when document flags are set, and then the check
            // must pass.
            if (documentType == "I") {
            if (isPassport || passprtafterpnr) {
               val nationalIDNumberValidation: Boolean = ValidationUtils.nationalIdValidation(
                        mContext,
                        nationalIDNumberEditText,
                        dialog!!.findViewById<TextInputLayout>(R.id.travellerNationalIdNumTextInput),
                        dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                )

                if (!nationalIDNumberValidation) {
                    nationalIDNumberEditText.requestFocus()
                    return false
                }
            }
        }
            val expiryDateSelected =dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
            val issueDate = dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
            // Emptiness is judged by the text and not by the tag, so a field whose text was
            // cleared counts as empty even when its tag still holds a date.
            val issueDateSelectedStatus = issueDate.text.toString().length == 0
            val expiryDateSelectedStatus = expiryDateSelected.text.toString().length == 0
    // Expiry and issue-date rules apply only to the three known types and only with document flags
    // set.
    if (documentType == "I" || documentType == "P" || documentType == "A") {
            if (isPassport || passprtafterpnr) {
                if (expiryDateSelectedStatus) {
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setError(
                        mContext.getString(
                            R.string.addtraveller_passportexpirydate_validation
                        )
                    )
                    expiryDateSelected.requestFocus()
                    return false
                }
                // The tag is the dd/MM/yyyy string set by the picker or by setExpiryDate, measured
                // against the stored departure date.
                val daysCalc =
                    Constants.diffBetweenDates(
                        Constants.getParseFormattoDate(
                           expiryDateSelected.tag.toString(),
                            "dd/MM/yyyy",
                            Constants.DOBFORMAT
                        ), Constants.convertStringToDate(mPreferencesManager!!.getDepDate())
                    )
                // A short remaining validity only shows a warning
                if (daysCalc < 180) {
                    var alertMsg =mContext.getString(R.string.pasportsixmonthvalidate_msg)
                    if (documentType == "I") {
                        alertMsg = mContext.getString(R.string.nationalityexpiry)
                        } else if (documentType == "A") {
                            alertMsg = mContext.getString(R.string.iqamaidexpiry)
                         }
                    dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setVisibility(View.VISIBLE)
                    dialog!!.findViewById<CustomFontTextView>(R.id.passportExpiryDateAlert).setText(alertMsg)
                    expiryDateSelected.requestFocus()
                    }
                // When flightsFTStatus is set and the issue date is empty, the save is blocked
                // with focus only. No error text is set.
                if ((mContext.applicationContext as Application).flightsFTStatus) {
                        if (issueDateSelectedStatus) {
                            issueDate.requestFocus()
                            return false
                        }
               }
                }
            }
            // && binds tighter than ||. The save continues when no document flags are set, when
            // the issuing country validates, or when its text is merely non-empty. With flags set
            // and an empty, invalid issuing country, execution falls through to the
            // issuing-country error below.
            if (!isPassport && !passprtafterpnr || issueCountryValidation || issueCountryFinalTrim.length != 0) {
                // Residence is required only under insurance, and only an empty invalid value is
                // rejected. Non-empty text passes even when it fails validation.
                if ((mContext.applicationContext as Application).tuneInsuranceSelected
                    && (!residenceCountryValidation) && residenceCountryFinalTrim.length == 0) {
                    dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).error = mContext.getString(R.string.residence_country_validation)
                    dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).requestFocus()
                    return false
                }
                // Names are saved trimmed and uppercased with the device's default locale.
                val nameCheck = passportFirstName.getText().toString().trim { it <= ' ' }.uppercase(
                        Locale.getDefault()
                )
                val lastNamecheck = passportLastName.getText().toString().trim { it <= ' ' }.uppercase(
                        Locale.getDefault()
                )
                val nationalIdNumber = nationalIDNumberEditText.getText().toString()
                val iqamaNumber = iqamaNumberEditText.getText().toString()
                val passportNumber = passportPassPortNumEditText.getText().toString()
                // Tags missing or empty become "", so the bean gets an empty expiry or issue date
                // and not a null one.
                val passportExpiryDate =
                    if (expiryDateSelected.getTag() != null && expiryDateSelected.getTag().toString()
                        .length > 0
                    ) expiryDateSelected.getTag().toString() else ""
                val passportIssueDate =
                    if (issueDate.getTag() != null && issueDate.getTag().toString().length > 0) issueDate.getTag().toString() else ""
                val dob = if (profileDobDateEditText.getTag() != null && profileDobDateEditText.getTag().toString()
                        .length > 0
                ) profileDobDateEditText.getTag().toString() else ""
                // Middle name is always saved as "" and pax type as "adult".
                fillTravellersListBean(
                        nameCheck,
                        "",
                        lastNamecheck,
                        passportNumber,
                        passportExpiryDate,
                        gender,
                        nationalityFinalTrim,
                        issueCountryFinalTrim,
                        nationalityId,
                        profilePassportisssueCounrtyId,
                        dob,
                        "adult",
                        isPassport,
                        passportDisplay,
                        passportIssueDate,
                        profileresidenceCountryId.toString(),
                        nationalIdNumber,
                        iqamaNumber)
                // Opaque black resets the red colour set by the length checks.
                passportFirstName.setTextColor(Color.BLACK)
                // The passport number also returns to black, and its error marker is cleared after
                // the save.
                passportPassPortNumEditText.setTextColor(Color.BLACK)
                passportLastName.setTextColor(Color.BLACK)
                passportPassPortNumEditText.error = null
                return true
            }
            // Reached only when document flags are set and the issuing country is empty and
            // invalid.
            issueCountry.error = mContext.getString(R.string.issuing_country_validation)
            issueCountry.requestFocus()
            return false
        } catch (e: Exception) {
            // Any exception thrown during the checks or the fill is printed and the method returns
            // false, so the dialog stays open.
            e.printStackTrace()
        }
        return false
    }

    /**
     * Shows a stored expiry in the shared field. The input must be in dd/MM/yyyy form, the same
     * form the expiry picker writes to the tag.
     */
    private fun setExpiryDate(expiryDate: String?) {
        if (expiryDate != null) {
            // The display string is localized with the context, and the tag gets the DOBFORMAT1
            // form. If either conversion returns null, the field keeps whatever it showed before.
            var dateFromServer: String? = Constants.getParseUIFormattoString(
                    expiryDate,
                    "dd/MM/yyyy",
                    Constants.DOBFORMAT,mContext
            )
            var dateFromServer1: String? = Constants.getParseFormattoString(
                    expiryDate,
                    "dd/MM/yyyy",
                    Constants.DOBFORMAT1
            )
            if(dateFromServer!=null && dateFromServer1!=null){
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(
                        HtmlCompat.fromHtml(dateFromServer,HtmlCompat.FROM_HTML_MODE_LEGACY))

                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setTag(dateFromServer1)
            }
        } else {
            // For a null date, the hint is chosen by documentType and the field and its tag are
            // cleared.
            var alertMsg = mContext.getString(R.string.passport_ex_date)
            if (documentType.equals("I")) {
                alertMsg = mContext.getString(R.string.national_id_ex_date)
            }else if (documentType.equals("A")) {
                alertMsg = mContext.getString(R.string.iqama__id_ex_date)
            }
            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = alertMsg
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                .setText(null)
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setTag("")
        }
    }

    /**
     * Matches the given English country name, ignoring case, against each Country. On a match it
     * shows arName in the Arabic locale or name otherwise, and sets the tag to the country code.
     * It does not stop early, so the last match wins. An unmatched name leaves the view unchanged,
     * and a null or empty name clears the text and the tag.
     */
    internal fun fillingTravellerIssueCountryText(mContext: Context?, travellerIssueAutocompletetextview: TextView, issueCountry:String?, mCountrys: ArrayList<Country>) {

        if (issueCountry != null && issueCountry.length > 0) {

            for (country in mCountrys) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (country.name.equals(
                            issueCountry,
                            ignoreCase = true
                        )
                    ) {
                        travellerIssueAutocompletetextview.text = country.arName
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                } else if (country.name.equals(issueCountry, ignoreCase = true)) {
                    travellerIssueAutocompletetextview.text = country.name
                    travellerIssueAutocompletetextview.tag = country.countryCode
                }
            }
        } else {
            travellerIssueAutocompletetextview.text = null
            travellerIssueAutocompletetextview.tag = ""
        }

    }

    /**
     * Matches by country code instead of name: the code as a string is compared with the given
     * value, ignoring case. A match sets the localized name and the code tag. There is no clearing
     * branch, so null, empty or unmatched input leaves the view as it was.
     */
    internal fun fillingTravellerIssueCountryCode(mContext: Context?, travellerIssueAutocompletetextview: TextView, issueCountry:String?,mCountrys: ArrayList<Country>) {
        if (issueCountry != null && issueCountry.length > 0) {

            for (country in mCountrys) {
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    if (country.countryCode.toString().equals(issueCountry, ignoreCase = true)) {
                        travellerIssueAutocompletetextview.text = country.arName
                        travellerIssueAutocompletetextview.tag = country.countryCode
                    }
                } else if (country.countryCode.toString().equals(issueCountry,ignoreCase = true)) {
                    travellerIssueAutocompletetextview.text = country.name
                    travellerIssueAutocompletetextview.tag = country.countryCode
                }
            }
        }

    }
}
