/*
 * Builds and runs a full-screen traveller form inside a Dialog. The constructor inflates the
 * layout, prefills every field from the given AdultBean, and shows or hides sections by document
 * type, passportDisplay mode and two Application flags. It then wires every listener. Date fields
 * open DatePickerDialogs whose ranges come from the saved departure or return date. Each picked
 * date is kept twice, as display text and as a tag that validation reads. Pressing done runs
 * continueClick, which validates and writes the form back into the same AdultBean; a
 * duplicate-name check over list then picks onAddClicked or onEditClicked on the callback. The
 * constructor and the radio listener change documentType and isPassport, and validation and saving
 * read them.
 */
package com.app.rehlat.flights2.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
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
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.dto.AdultBean
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.Utils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights2.callback.AddTravellerCallback
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.fonts.widget.CustomFontRadioButton
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.LocationBean
import com.app.rehlat.pricealerts.dto.SearchObject
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Dialog for adding or editing a traveller: names, date of birth, travel document and country fields.
class AddTravellerDialog(
    mContext: Context,
    mActivity: Activity,
    mCountries: ArrayList<Country>?,
    isPassport: Boolean,
    passprtafterpnr: Boolean,
    passportDisplay: String,
    passportCallback: AddTravellerCallback,
    ids: Boolean,
    documentType: String,
    paxType: String,
    position: Int,
    adultBean: AdultBean,
    flag: Boolean,
    isVaid: Boolean,
    list: ArrayList<AdultBean>
) {
    /**
     * Parsed once from the JSON that PreferencesManager holds when the dialog opens. Its departure
     * date, return date and trip type set the start-date picker's range. Its trip type also
     * decides whether continueClick measures the passenger type against the departure or the
     * return date. Searches saved after construction are not seen.
     */
    lateinit var searchObject: SearchObject
    /**
     * This is the AdultBean passed to the constructor, held by reference and not copied. Prefill
     * reads it, and a successful continueClick writes straight into it, so the caller's object
     * already holds the new values before either callback runs.
     */
    lateinit var travellerData: AdultBean
    private lateinit var mContext: Context
    private lateinit var mActivity: Activity
    private var mCountries: ArrayList<Country>? = null
    /**
     * Starts as the constructor value, but the passportDisplay block in the constructor reassigns
     * it. It becomes true for "DN" and "P", false for any other mode, and false whenever neither
     * isPassport nor passprtafterpnr was set. continueClick reads the reassigned value.
     */
    private var isPassport = false
    /**
     * Never reassigned. Wherever validation asks whether passport rules apply, it is ORed with
     * isPassport. The issue-date check is the exception: it reads isPassport alone.
     */
    private var passprtafterpnr: Boolean =false
    /**
     * Mode string, compared case-insensitively. "D" shows only the birth date. "DN" shows the
     * expiry container and makes nationality required. "P" adds issuing country, start date,
     * document-number and expiry checks. Any other value lays out like a birth-date-only form.
     */
    private lateinit var passportDisplay: String
    private val passportCallback: AddTravellerCallback
    /**
     * False forces a passport-only form with the document-type radio group hidden. True lets
     * documentType choose the passport, national ID or iqama row and shows the radio group.
     */
    private var ids = false
    /**
     * Compared against "P", "I" and "A" to pick four things: which number row shows, which stored
     * expiry date and issuing country fill the shared fields, which document checks run, and which
     * AdultBean fields fillTravellersListBean writes. The radio listener reassigns it.
     */
    private lateinit var documentType: String
    lateinit var paxType: String
        private set
    /**
     * When false, the constructor runs continueClick once right after setup, so validation
     * messages appear as soon as the form opens.
     */
    private var isVaid = false
    /**
     * Travellers already entered. The done handler counts entries whose userName matches the
     * traveller being saved, to refuse duplicates.
     */
    private lateinit var list: ArrayList<AdultBean>
    /**
     * Holds the same context as mContext. It is used for the window width, the popup animation and
     * the finishing check before show.
     */
    private var mcontext: Context? = null
    private var dialog: Dialog? = null
    private var mPreferencesManager: PreferencesManager? = null
    private var locationBean: LocationBean? = null

    init {
        this.mContext = mContext
        this.mActivity = mActivity
        this.mCountries = mCountries
        this.isPassport = isPassport
        this.passprtafterpnr = passprtafterpnr
        this.passportDisplay = passportDisplay
        this.passportCallback = passportCallback
        this.ids = ids
        this.documentType = documentType
        this.paxType = paxType
        this.isVaid = isVaid
        this.list = list
        mcontext = this.mContext
        // The content view must be set before any findViewById call that follows, since every
        // field lookup in this class goes through this Dialog.
        dialog = Dialog(this.mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_add_traveller)
        travellerData = adultBean
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        // Width comes from AppUtils.getDeviceWidth and height fills the parent, so the form covers
        // the screen.
        window!!.setLayout(AppUtils.getDeviceWidth(mcontext), ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(this.mContext)
        searchObject = Gson().fromJson(
            mPreferencesManager!!.getSearchObject(),
            SearchObject::class.java
        )
        val popUp = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        // The popup animation is attached to the root layout before show, so it is in place when
        // the dialog first draws.
        dialog?.findViewById<RelativeLayout>(R.id.profileAddTravellersLayout)?.setAnimation(popUp)
        locationBean = (this.mContext.applicationContext as Application).locationBean
        // The context is cast to Activity here and in several handlers, so the constructor needs
        // an Activity context. Only show is skipped while the activity is finishing; the rest of
        // the setup still runs.
        if (!(mcontext as Activity).isFinishing) {
            dialog!!.show()
        }
        // Without ids, documentType is forced to "P". The hint chain in the else part therefore
        // always ends on the passport hint, and the radio group is hidden, so the type cannot
        // change.
        if (!this.ids) {
            this.documentType = "P"
            dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.GONE
            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                this.mContext.getString(R.string.passport_ex_date)

            if (travellerData!!.passportExpiryDate != null) {
                setExpiryDate(travellerData!!.passportExpiryDate!!)
            } else {
                var hint = this.mContext.getString(R.string.passport_ex_date)
                if (this.documentType == "I") {
                    hint = this.mContext.getString(R.string.national_id_ex_date)
                } else if (this.documentType == "A") {
                    hint = this.mContext.getString(R.string.iqama__id_ex_date)
                }
                dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
            }
            dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.GONE
        } else {
            dialog!!.findViewById<AppCompatTextView>(R.id.tv_passport_details).visibility = View.VISIBLE
            if (this.documentType == "P") {
                this.documentType = "P"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE

                // The hotel-named radio ids stand for document types here: hotel_paynow_rb is "P",
                // hotel_paylater_rb is "I" and hotel_payathotel_rb is "A", the same mapping the
                // checked-change listener uses.
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = false
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                // Each type keeps its own stored expiry: passportExpiryDate here,
                // nationalityExpiryDate for "I" and iqamaExpiryDate for "A". All three fill the
                // one shared passportExpriryDateEdittext field and its tag.
                if (travellerData!!.passportExpiryDate != null) {
                    setExpiryDate(travellerData!!.passportExpiryDate!!)
                } else {
                    var hint = this.mContext.getString(R.string.passport_ex_date)
                    if (this.documentType == "I") {
                        hint = this.mContext.getString(R.string.national_id_ex_date)
                    } else if (this.documentType == "A") {
                        hint = this.mContext.getString(R.string.iqama__id_ex_date)
                    }
                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }
                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE
            } else if (this.documentType == "I") {
                this.documentType = "I"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = true
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = false
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                if (travellerData!!.nationalityExpiryDate != null) {
                    setExpiryDate(travellerData!!.nationalityExpiryDate!!)
                } else {
                    var hint = this.mContext.getString(R.string.passport_ex_date)
                    if (this.documentType == "I") {
                        hint = this.mContext.getString(R.string.national_id_ex_date)
                    } else if (this.documentType == "A") {
                        hint = this.mContext.getString(R.string.iqama__id_ex_date)
                    }
                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }
                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE
            } else if (this.documentType == "A") {
                this.documentType = "A"
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.VISIBLE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paynow_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_paylater_rb).isChecked = false
                dialog!!.findViewById<CustomFontRadioButton>(R.id.hotel_payathotel_rb).isChecked = true
                // Here the iqama hint goes on the EditText itself. When no iqama expiry is stored,
                // the else part clears that hint and puts the iqama hint on the TextInputLayout
                // instead.
                dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint =
                    this.mContext.getString(R.string.iqama__id_ex_date)
                if (travellerData!!.iqamaExpiryDate != null) {
                    setExpiryDate(travellerData!!.iqamaExpiryDate!!)
                } else {
                    var hint = this.mContext.getString(R.string.passport_ex_date)
                    if (this.documentType == "I") {
                        hint = this.mContext.getString(R.string.national_id_ex_date)
                    } else if (this.documentType == "A") {
                        hint = this.mContext.getString(R.string.iqama__id_ex_date)
                    }
                    dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                    dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                }
                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.VISIBLE
            }
        }
        // Worked example: paxType "Child" with flag true and position 3 gives the add string, the
        // child string and 3, formatted by AppUtils.formatNumber, joined by spaces. With flag
        // false, or a position of 0 or 1, no number is added. An unknown paxType swaps the first
        // two parts for the add_traveller string.
        var title = this.mContext.getString(R.string.add)
        if (this.paxType.equals("adult", ignoreCase = true)) {
            title = "$title ${this.mContext.getString(R.string.adult)}"
        } else if (this.paxType.equals("child", ignoreCase = true)) {
            title = "$title ${this.mContext.getString(R.string.child)}"
        } else if (this.paxType.equals("infant", ignoreCase = true)) {
            title = "$title ${this.mContext.getString(R.string.infant)}"
        } else {
            title = this.mContext.getString(R.string.add_traveller)
        }
        if (flag && position > 1) {
            title = "$title ${AppUtils.formatNumber(position)}"
        }
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_title_add).text = title
        dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.VISIBLE
        dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).setOnClickListener {
            if (dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility == View.VISIBLE) {
                dialog!!.findViewById<ImageView>(R.id.iv_expand).rotation = 180f
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.VISIBLE
            } else {
                dialog!!.findViewById<ImageView>(R.id.iv_expand).rotation = 180f
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.VISIBLE
            }
        }
        // Prefill copies only non-null values, so fields with nothing stored keep whatever the
        // layout defines.
        if (travellerData!!.firstName != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
                .setText(travellerData!!.firstName.toString())
        }
        if (travellerData!!.lastName != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
                .setText(travellerData!!.lastName.toString())
        }
        // National ID and iqama numbers are also skipped when empty. Both rows are filled whatever
        // documentType is, even though only one row is visible.
        if (travellerData!!.nationalIdNumber != null && travellerData!!.nationalIdNumber!!.length > 0) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalIDNumberEditText)
                .setText(travellerData!!.nationalIdNumber.toString())
        }
        if (travellerData!!.iqamaNumber != null && travellerData!!.iqamaNumber!!.length > 0) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileiqamaNumberEditText)
                .setText(travellerData!!.iqamaNumber.toString())
        }
        // Gender 1 checks male. Any other stored value, including 0, checks female.
        if (travellerData!!.gender == 1) {
            dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group).check(R.id.male_rb)
        } else {
            dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group).check(R.id.female_rb)
        }
        if (travellerData!!.passport != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
                .setText(travellerData!!.passport.toString())
        }
        // The stored nationality text is shown first, then replaced by the country looked up
        // through nationalityID in the current language. If no country code matches, the stored
        // text stays. mCountries is asserted non-null here.
        if (travellerData!!.nationality != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
                .setText(travellerData!!.nationality.toString())
            fillingTravellerIssueCountryCode(
                mContext,
                dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview),
                travellerData!!.nationalityID.toString(),
                mCountries!!
            )
        }
        // Residence is filled only from residenceCountryID. The residencecountry text is never
        // shown directly, and nothing changes if the code matches no country.
        if (travellerData!!.residencecountry != null) {
            fillingTravellerIssueCountryCode(
                mContext,
                dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview),
                travellerData!!.residenceCountryID.toString(),
                mCountries!!
            )
        }
        // Stored birth dates use the yyyy-MM-dd'T'HH:mm:ss pattern, the same pattern
        // fillTravellersListBean writes, so a saved traveller reopens with its date. Text and tag
        // are set only when both conversions succeed; otherwise the field stays empty.
        if (travellerData!!.dobDate != null) {
            val dob = Constants.getParseUIFormattoString(
                travellerData!!.dobDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.DOBFORMAT,
                mContext
            )
            val dobRequest = Constants.getParseFormattoString(
                travellerData!!.dobDate,
                "yyyy-MM-dd'T'HH:mm:ss",
                Constants.DOBFORMAT1
            )
            if (dob != null && dobRequest != null) {
                dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText)
                    .setText(HtmlCompat.fromHtml(dob, HtmlCompat.FROM_HTML_MODE_LEGACY))
                dialog!!.findViewById<CustomFontEditText>(R.id.profileDobDateEditText).tag = dobRequest
            }
        }
        if (travellerData!!.passport != null) dialog!!.findViewById<CustomFontEditText>(R.id.profilePassportNumberEditText)
            .setText(travellerData!!.passport.toString())
        // The issuing country follows documentType after the branches above have settled it. A
        // missing value becomes an empty string, and fillingTravellerIssueCountryText then clears
        // the field and its tag.
        val issueCountry = if (this.documentType == "P") {
            if (travellerData!!.passportIssuingCountry != null) travellerData!!.passportIssuingCountry!! else ""
        } else if (this.documentType == "I") {
            if (travellerData!!.nationalityIssueCountry != null) travellerData!!.nationalityIssueCountry!! else ""
        } else if (this.documentType == "A") {
            if (travellerData!!.iqamaIssueCountry != null) travellerData!!.iqamaIssueCountry!! else ""
        } else {
            ""
        }
        fillingTravellerIssueCountryText(
            mContext,
            dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview),
            issueCountry,
            (mCountries)!!
        )
        // The stored expiry is read as "dd/MM/yyyy". For a passport, when both conversions
        // succeed, this sets the field again.
        val expriyDate = Constants.getParseUIFormattoString(
            travellerData!!.passportExpiryDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT,
            mContext
        )
        val expriyDateRequest = Constants.getParseFormattoString(
            travellerData!!.passportExpiryDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )
        if (this.documentType == "P" && expriyDate != null && expriyDateRequest != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext)
                .setText(HtmlCompat.fromHtml(expriyDate, HtmlCompat.FROM_HTML_MODE_LEGACY))
            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = expriyDateRequest
        }
        // The issue date is prefilled for every document type. It is read as dd/MM/yyyy and set
        // only when both the display and tag conversions succeed.
        val startDate = Constants.getParseUIFormattoString(
            travellerData!!.passportIssueDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT,
            mContext
        )
        val startDateRequest = Constants.getParseFormattoString(
            travellerData!!.passportIssueDate,
            "dd/MM/yyyy",
            Constants.DOBFORMAT1
        )
        if (startDate != null && startDateRequest != null) {
            dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText)
                .setText(HtmlCompat.fromHtml(startDate, HtmlCompat.FROM_HTML_MODE_LEGACY))
            dialog!!.findViewById<CustomFontEditText>(R.id.travellerIssueDateEditText).tag = startDateRequest
        }
        dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).setText(travellerData!!.firstName)
        // The issue-date row shows only when passport rules apply and the Application's
        // flightsFTStatus flag is on; in every other case it is hidden.
        if (!this.isPassport && !passprtafterpnr) {
            dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.GONE
        } else {
            if ((mContext.applicationContext as Application).flightsFTStatus) {
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_passport_details).visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            } else dialog!!.findViewById<LinearLayout>(R.id.issueDateLayout).visibility = View.GONE
        }
        // This block decides which passport sections show and rewrites isPassport, which
        // continueClick later reads. It runs after the document-type setup, so the "D" mode hides
        // rows that setup had just shown.
        if (this.isPassport || passprtafterpnr) {
            val dobContainer = dialog!!.findViewById<LinearLayout>(R.id.dob)
            val passportExpiryContainer = dialog!!.findViewById<LinearLayout>(R.id.passportExpiryContainer)
            val passportIssuingCountryContainer = dialog!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput)
            val startDateContainer = dialog!!.findViewById<LinearLayout>(R.id.startDateContainer)
            val profileIssuingCountryLayout = dialog!!.findViewById<LinearLayout>(R.id.profileIssuingCountryLayout)
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE

            // Birth date only: every document row, the radio group and the expiry container are
            // hidden. isPassport becomes false, so continueClick skips the document checks that
            // test it.
            if (passportDisplay.equals("D", ignoreCase = true)) {
                dobContainer.visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.ll_alert).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_passport_details).visibility = View.GONE
                passportExpiryContainer.visibility = View.GONE
                passportIssuingCountryContainer.visibility = View.GONE
                startDateContainer.visibility = View.GONE
                this.isPassport = false
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
                profileIssuingCountryLayout.visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_document_type).visibility = View.GONE
                dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.GONE
                dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).visibility = View.GONE
            } else if (passportDisplay.equals("DN", ignoreCase = true)) {
                dobContainer.visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.ll_alert).visibility = View.VISIBLE
                passportExpiryContainer.visibility = View.VISIBLE
                passportIssuingCountryContainer.visibility = View.GONE
                startDateContainer.visibility = View.GONE
                this.isPassport = true
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_passport_details).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
                profileIssuingCountryLayout.visibility = View.GONE
            } else if (passportDisplay.equals("P", ignoreCase = true)) {
                dialog!!.findViewById<LinearLayout>(R.id.ll_alert).visibility = View.VISIBLE
                dobContainer.visibility = View.VISIBLE
                dialog!!.findViewById<LinearLayout>(R.id.profileNationalityLayout).visibility = View.VISIBLE
                passportIssuingCountryContainer.visibility = View.VISIBLE
                startDateContainer.visibility = View.VISIBLE
                profileIssuingCountryLayout.visibility = View.VISIBLE
                this.isPassport = true
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_passport_details).visibility = View.VISIBLE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            } else {
                dobContainer.visibility = View.VISIBLE
                passportExpiryContainer.visibility = View.GONE
                passportIssuingCountryContainer.visibility = View.GONE
                startDateContainer.visibility = View.GONE
                this.isPassport = false
                dialog!!.findViewById<LinearLayout>(R.id.ll_alert).visibility = View.GONE
                dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
                profileIssuingCountryLayout.visibility = View.GONE
            }
        } else {
            val dobContainer = dialog!!.findViewById<LinearLayout>(R.id.dob)
            val passportExpiryContainer = dialog!!.findViewById<LinearLayout>(R.id.passportExpiryContainer)
            val passportIssuingCountryContainer = dialog!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput)
            val startDateContainer = dialog!!.findViewById<LinearLayout>(R.id.startDateContainer)
            val profileIssuingCountryLayout = dialog!!.findViewById<LinearLayout>(R.id.profileIssuingCountryLayout)
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            passportExpiryContainer.visibility = View.GONE
            passportIssuingCountryContainer.visibility = View.GONE
            startDateContainer.visibility = View.GONE
            dobContainer.visibility = View.VISIBLE
            this.isPassport = false
            dialog!!.findViewById<LinearLayout>(R.id.ll_alert).visibility = View.GONE
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            profileIssuingCountryLayout.visibility = View.GONE
        }

        // With the Application's tuneInsuranceSelected flag on, the residence row is shown and the
        // passport details container forced visible; continueClick then also checks residence.
        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsContainer).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility = View.VISIBLE
        } else dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility = View.GONE

        // A type switch first rewrites documentType and hides any earlier expiry error. It then
        // refills the shared expiry field from that type's stored date, clearing it and setting
        // the type's hint when none is stored. It also refills the issuing country from that
        // type's stored country, so values typed into these two fields are replaced.
        dialog!!.findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.hotel_paynow_rb -> {
                        this.documentType = "P"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.VISIBLE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                        if (travellerData!!.passportExpiryDate != null) {
                            setExpiryDate(travellerData!!.passportExpiryDate!!)
                        } else {
                            var hint = this.mContext.getString(R.string.passport_ex_date)
                            if (this.documentType == "I") {
                                hint = this.mContext.getString(R.string.national_id_ex_date)
                            } else if (this.documentType == "A") {
                                hint = this.mContext.getString(R.string.iqama__id_ex_date)
                            }
                            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                        }
                    }
                    R.id.hotel_paylater_rb -> {
                        this.documentType = "I"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.VISIBLE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.GONE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                        dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                            this.mContext.getString(R.string.national_id_ex_date)
                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                        if (travellerData!!.nationalityExpiryDate != null) {
                            setExpiryDate(travellerData!!.nationalityExpiryDate!!)
                        } else {
                            var hint = this.mContext.getString(R.string.passport_ex_date)
                            if (this.documentType == "I") {
                                hint = this.mContext.getString(R.string.national_id_ex_date)
                            } else if (this.documentType == "A") {
                                hint = this.mContext.getString(R.string.iqama__id_ex_date)
                            }
                            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                        }
                    }
                    R.id.hotel_payathotel_rb -> {
                        this.documentType = "A"
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_national_number).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_passport_number).visibility = View.GONE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                        dialog!!.findViewById<RelativeLayout>(R.id.rl_iqama_number).visibility = View.VISIBLE
                        dialog!!.findViewById<LinearLayout>(R.id.expiryContainer222).visibility = View.VISIBLE
                        dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint =
                            this.mContext.getString(R.string.iqama__id_ex_date)

                        if (travellerData!!.iqamaExpiryDate != null) {
                            setExpiryDate(travellerData!!.iqamaExpiryDate!!)
                        } else {
                            var hint = this.mContext.getString(R.string.passport_ex_date)
                            if (this.documentType == "I") {
                                hint = this.mContext.getString(R.string.national_id_ex_date)
                            } else if (this.documentType == "A") {
                                hint = this.mContext.getString(R.string.iqama__id_ex_date)
                            }
                            dialog!!.findViewById<TextInputLayout>(R.id.passportExpirydateTextInput2).hint = hint
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).hint = null
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).setText(null)
                            dialog!!.findViewById<CustomFontEditText>(R.id.passportExpriryDateEdittext).tag = ""
                        }
                    }
                }

                val issueCountry = if (this.documentType == "P") {
                    if (travellerData!!.passportIssuingCountry != null) travellerData!!.passportIssuingCountry.toString() else ""
                } else if (this.documentType == "I") {
                    if (travellerData!!.nationalityIssueCountry != null) travellerData!!.nationalityIssueCountry.toString() else ""
                } else if (this.documentType == "A") {
                    if (travellerData!!.iqamaIssueCountry != null) travellerData!!.iqamaIssueCountry.toString() else ""
                } else {
                    ""
                }

                fillingTravellerIssueCountryText(
                    mContext,
                    dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview),
                    issueCountry,
                    (mCountries)!!
                )
            }
        // The watcher is attached after the prefill, so setting the stored first name does not run
        // it.
        dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
            .addTextChangedListener(FirstNameWatcher())
        // continueClick validates the form and, on success, writes it into travellerData. The
        // userName built here therefore uses the trimmed names just stored, joined by an
        // underscore.
        dialog!!.findViewById<CustomFontTextView>(R.id.addProfileDone).setOnClickListener {
            if (continueClick()) {
                val gender = travellerData!!.gender
                travellerData!!.userName = travellerData!!.firstName.trim() + "_" + travellerData!!.lastName.trim()
                // Counts case-insensitive userName matches. Adding (flag true) refuses any match.
                // Editing refuses only two or more, so one match is allowed, as when list still
                // holds the traveller being edited. On refusal, travellerData has already been
                // updated by continueClick.
                var samePax = 0
                for (adultBean1 in list) {
                    if (adultBean1.userName.equals(travellerData!!.userName, ignoreCase = true)) {
                        samePax++ // increment for same name and last name travelllers
                    }
                }
                if (flag) {
                    if (samePax > 0) {
                        // This local dialog shadows the field. It is made non-cancelable, so only
                        // its got-it button closes it, and the traveller dialog stays open for
                        // correction.
                        val dialog = AppUtils.displayErrorDialog(
                            mContext,
                            this.mContext.getString(R.string.error_for_travellers_exists)
                        )
                        dialog.findViewById<View>(R.id.dialogGotItBottomLayout).visibility = View.VISIBLE
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.findViewById<View>(R.id.gotItTextView).setOnClickListener { dialog.dismiss() }
                    } else {
                        // The callback gets the same travellerData object, carrying the paxType
                        // that continueClick derived from birth date and travel date. The
                        // traveller dialog closes after the callback returns.
                        passportCallback.onAddClicked(travellerData, travellerData!!.paxType, flag)
                        dialog!!.dismiss()
                    }
                } else {
                    if (samePax > 1) {
                        val dialog = AppUtils.displayErrorDialog(
                            mContext,
                            this.mContext.getString(R.string.error_for_travellers_exists)
                        )
                        dialog.findViewById<View>(R.id.dialogGotItBottomLayout).visibility = View.VISIBLE
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.findViewById<View>(R.id.gotItTextView).setOnClickListener { dialog.dismiss() }
                    } else {
                        // An edit passes back the position the dialog was opened with, alongside
                        // the updated bean.
                        passportCallback.onEditClicked(travellerData, position)
                        dialog!!.dismiss()
                    }
                }
            }
        }
        dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
            .addTextChangedListener(LastNameWatcher())

        if (this.isPassport) {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
        } else {
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
        }
        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility = View.VISIBLE
            dialog!!.findViewById<RelativeLayout>(R.id.passPortDetailsTxtContainer).visibility = View.GONE
        } else dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout).visibility = View.GONE

        // Runs validation at once so the errors show on open. The result is ignored, but if every
        // check passes this already writes the form into travellerData before done is pressed.
        if (!isVaid) {
            continueClick()
        }
        val startDateEditText = dialog!!.findViewById<EditText>(R.id.startDateEditText)

        startDateEditText.setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            val calendar = Calendar.getInstance()
            var returnDateStr: String
            var formattedDate: String
            // The picker opens on the searched departure date. With no departure date it opens on
            // today, built as yyyyMMdd from the 0-based calendar month plus one, padded to two
            // digits; 7 March of year Y gives Y0307. The return date is read every time, for the
            // non-onward ranges.
            returnDateStr = searchObject!!.returnDate
            formattedDate =
                if (searchObject!!.depDate != null && searchObject!!.depDate!!.length > 0) {
                    searchObject!!.depDate!!
                } else {
                    "${calendar.get(Calendar.YEAR)}${String.format(
                        "%02d",
                        (calendar.get(Calendar.MONTH) + 1)
                    )}${String.format("%02d", (calendar.get(Calendar.DAY_OF_MONTH)))}"
                }
            val searchedDepDate = Constants.convertStringToDate(formattedDate)
            val returnDateBean = Constants.convertStringToDate(returnDateStr)


            calendar.time = searchedDepDate
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // Samsung Lollipop devices get the holo light theme. Both variants act the same on a
            // pick: the text takes the display form, the tag holds the picked string and the error
            // clears. The expiry field's text is emptied, so continueClick sees it as empty until
            // a date is picked again; the expiry tag is left as it was.
            val datePickerDialog: DatePickerDialog = if (Utils.isSamsungLollipopDevice()) DatePickerDialog(
                mContext,
                AlertDialog.THEME_HOLO_LIGHT,
                { view, year, month, dayOfMonth ->
                    val pickedDate = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                        year,
                        month,
                        dayOfMonth
                    )
                    startDateEditText
                        .setText(
                            HtmlCompat.fromHtml(
                                Constants.getParseUIFormattoString(
                                    pickedDate, "dd/MM/yyyy",
                                    Constants.DOBFORMAT, mContext
                                ), HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                    startDateEditText.tag = pickedDate
                    startDateEditText.error = null
                    dialog!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                },
                year,
                month,
                day
            ) else DatePickerDialog(
                mContext,
                { view, year, month, dayOfMonth ->
                    val pickedDate = ValidationUtils.getSelectedDateOfBirthWithoutTypeDepDate(
                        year,
                        month,
                        dayOfMonth
                    )
                    startDateEditText
                        .setText(
                            HtmlCompat.fromHtml(
                                Constants.getParseUIFormattoString(
                                    pickedDate, "dd/MM/yyyy",
                                    Constants.DOBFORMAT, mContext
                                ), HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                    startDateEditText.tag = pickedDate
                    startDateEditText.error = null
                    dialog!!.findViewById<EditText>(R.id.passportExpriryDateEdittext).setText("")
                },
                year,
                month,
                day
            )

            // Limit the selectable range by passenger type
            if (paxType.lowercase(Locale.ENGLISH).trim { it <= ' ' }
                    .startsWith("adult")) {
                // Adults have only a latest date, 12 years before departure. A departure on 10
                // March of year Y allows picks up to 10 March of Y−12.
                val calendar = Calendar.getInstance()
                calendar.time = searchedDepDate
                calendar.add(Calendar.YEAR, -12)
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            }
            if (paxType.lowercase(Locale.ENGLISH).trim { it <= ' ' }
                    .startsWith("child")) {
                // Onward trips measure from departure, other trips from the return date. The
                // window runs from one day after the base, minus 12 years, to the base minus 2
                // years. A base of 10 March of Y gives 11 March of Y−12 through 10 March of Y−2.
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    val minCalendar = Calendar.getInstance()
                    minCalendar.time = searchedDepDate
                    minCalendar.add(Calendar.DATE, 1)
                    minCalendar.add(Calendar.YEAR, -12)
                    datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
                    val maxCalendar = Calendar.getInstance()
                    maxCalendar.time = searchedDepDate
                    maxCalendar.add(Calendar.YEAR, -2)
                    datePickerDialog.datePicker.maxDate = maxCalendar.timeInMillis
                } else {
                    val minCalendar = Calendar.getInstance()
                    minCalendar.time = returnDateBean
                    minCalendar.add(Calendar.DATE, 1)
                    minCalendar.add(Calendar.YEAR, -12)
                    datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
                    val maxCalendar = Calendar.getInstance()
                    maxCalendar.time = returnDateBean
                    maxCalendar.add(Calendar.YEAR, -2)
                    datePickerDialog.datePicker.maxDate = maxCalendar.timeInMillis
                }
            }
            if (paxType.lowercase(Locale.ENGLISH).trim { it <= ' ' }
                    .startsWith("infant")) {
                // Infants run from one day after the base, minus 2 years, up to the moment the
                // picker opens. A base of 10 March of Y gives an earliest date of 11 March of Y−2.
                if (searchObject!!.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) {
                    val minCalendar = Calendar.getInstance()
                    val minDateTime = Calendar.getInstance()
                    minCalendar.time = searchedDepDate
                    minCalendar.add(Calendar.DATE, 1)
                    minCalendar.add(Calendar.YEAR, -2)
                    datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
                    datePickerDialog.datePicker.maxDate = minDateTime.timeInMillis
                } else {
                    val minCalendar = Calendar.getInstance()
                    val minDateTime = Calendar.getInstance()
                    minCalendar.time = returnDateBean
                    minCalendar.add(Calendar.DATE, 1)
                    minCalendar.add(Calendar.YEAR, -2)
                    datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
                    datePickerDialog.datePicker.maxDate = minDateTime.timeInMillis
                }
            }
            // Any paxType starting with "all" only caps the range at the departure date, with no
            // earliest date.
            if (paxType.lowercase(Locale.ENGLISH).trim { it <= ' ' }
                    .startsWith("all")) {
                val maxDateTime = Calendar.getInstance()
                maxDateTime.time = searchedDepDate
                datePickerDialog.datePicker.maxDate = maxDateTime.timeInMillis
            }
            datePickerDialog.setTitle(null)
            // The layout listener is added after show, so it catches the picker's first layout and
            // resizes the window once.
            if (!(mContext as Activity).isFinishing) {
                datePickerDialog.show()
            }
            datePickerDialog.datePicker.viewTreeObserver.addOnGlobalLayoutListener(
                StartDateLayoutListener(datePickerDialog, this)
            )
        }

        val expiryEditText = dialog!!.findViewById<EditText>(R.id.passportExpriryDateEdittext)
        dialog!!.findViewById<View>(R.id.passportExpriryDateEdittext).setOnClickListener {
            openExpiryDatePicker(this, startDateEditText, expiryEditText, it)
        }

        val passportExpiryDateEditText = dialog!!.findViewById<TextView>(R.id.passportExpriryDateEdittext)
        // Expiry picking is based on the departure date saved in PreferencesManager, not on
        // searchObject, and falls back to today as yyyyMMdd. The picker opens on that date.
        passportExpiryDateEditText.setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            val calendar = Calendar.getInstance()
            val expiryDate: String
            if (mPreferencesManager!!.depDate != null && mPreferencesManager!!.depDate!!.length > 0) {
                expiryDate = mPreferencesManager!!.depDate!!
            } else {
                expiryDate = "${calendar.get(Calendar.YEAR)}${String.format(
                    "%02d", (calendar.get(Calendar.MONTH) + 1)
                )}${String.format("%02d", calendar.get((Calendar.DAY_OF_MONTH)))}"
            }
            val passportBaseDate = Constants.convertStringToDate(expiryDate)

            calendar.time = passportBaseDate
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog1: DatePickerDialog = if (Utils.isSamsungLollipopDevice()) DatePickerDialog(
                mContext, AlertDialog.THEME_HOLO_LIGHT, { view, year, month, dayOfMonth ->
                    val date = "$dayOfMonth" + "/" + "${month + 1}" + "/" + "$year"
                    val diff =
                        date.let { Constants.getParseFormattoDate(it, "dd/MM/yyyy", Constants.DOBFORMAT) }
                            .let { passportBaseDate.let { it1 -> Constants.diffBetweenDates(it, it1) } }
                    // Fewer than 180 days between the picked date and the base date shows the
                    // type-specific message in tv_expiry_error and focuses the field. The date is
                    // stored either way, so continueClick repeats the check on done.
                    if (diff < 180) {
                        var tvBodyMessage = "";
                        tvBodyMessage = mContext.getString(R.string.pasportsixmonthvalidate_msg);
                        if (this.documentType == "I") {
                            tvBodyMessage = mContext.getString(R.string.nationalityexpiry);
                        } else if (this.documentType == "A") {
                            tvBodyMessage = mContext.getString(R.string.iqamaidexpiry);
                        }
                        passportExpiryDateEditText.error = mContext.getString(R.string.traveller_expiry_date)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text =
                            mContext.getString(R.string.traveller_expiry_date)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text = tvBodyMessage
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.VISIBLE
                        passportExpiryDateEditText.requestFocus()
                    } else {
                        passportExpiryDateEditText.error = null
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                    }
                    passportExpiryDateEditText.tag = date
                    passportExpiryDateEditText
                        .setText(
                            HtmlCompat.fromHtml(
                                Constants.getParseUIFormattoString(date, "dd/MM/yyyy",
                                    Constants.DOBFORMAT, mContext), HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                }, year, month, day
            ) else DatePickerDialog(mContext, { view, year, month, dayOfMonth ->
                val date = "$dayOfMonth" + "/" + "${month + 1}" + "/" + "$year"
                val diff =
                    date.let { Constants.getParseFormattoDate(it, "dd/MM/yyyy", Constants.DOBFORMAT) }
                        .let { passportBaseDate.let { it1 -> Constants.diffBetweenDates(it, it1) } }
                if (diff < 180) {
                    var tvBodyMessage = "";
                    tvBodyMessage = mContext.getString(R.string.pasportsixmonthvalidate_msg);
                    if (this.documentType == "I") {
                        tvBodyMessage = mContext.getString(R.string.nationalityexpiry);
                    } else if (this.documentType == "A") {
                        tvBodyMessage = mContext.getString(R.string.iqamaidexpiry);
                    }
                    passportExpiryDateEditText.error = mContext.getString(R.string.traveller_expiry_date)
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text =
                        mContext.getString(R.string.traveller_expiry_date)
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).text = tvBodyMessage
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.VISIBLE
                    passportExpiryDateEditText.requestFocus()
                } else {
                    passportExpiryDateEditText.error = null
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                }
                passportExpiryDateEditText.tag = date
                passportExpiryDateEditText
                    .setText(
                        HtmlCompat.fromHtml(
                            Constants.getParseUIFormattoString(date, "dd/MM/yyyy",
                                Constants.DOBFORMAT, mContext), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )
            }, year, month, day)

            // The range runs from the base date to 15 years after it; a base of 10 March of Y
            // allows picks up to 10 March of Y+15.
            datePickerDialog1.datePicker.minDate = passportBaseDate.time

            val startCalendar = Calendar.getInstance()
            startCalendar.time = passportBaseDate!!
            startCalendar.add(Calendar.YEAR, 15)
            datePickerDialog1.datePicker.maxDate = startCalendar.timeInMillis

            datePickerDialog1.setTitle(null)
            if (!(mContext as Activity).isFinishing) {
                datePickerDialog1.show()
            }
            // ExpiryDateLayoutListener resizes the shown picker on its first layout, the same way
            // as for the start date.
            datePickerDialog1.datePicker.viewTreeObserver.addOnGlobalLayoutListener(
                ExpiryDateLayoutListener(datePickerDialog1,this)
            )
        }
        val nationalityAutoCompleteTextView =
            dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
        // Country fields are filled through CountrySearchDialog, which gets the target field and
        // its TextInputLayout. continueClick later maps the shown name back to a country code
        // through mCountries.
        nationalityAutoCompleteTextView.setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountries,
                dialog!!.findViewById<EditText>(R.id.profileNationalitytextview),
                null,
                dialog!!.findViewById<TextInputLayout>(R.id.travellerNationalityTextInput)
            )
        }

        val issuingCountryAutoCompleteTextView =
            dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview)
        issuingCountryAutoCompleteTextView.setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountries,
                dialog!!.findViewById<TextView>(R.id.profileIssuecountryTextview),
                null,
                dialog!!.findViewById<TextInputLayout>(R.id.travellerIssueCountryTextInput)
            )
        }
        val residenceCountryLayout = dialog!!.findViewById<RelativeLayout>(R.id.residenceCountryLayout)
        // Back closes the dialog without validating or calling the callback. travellerData keeps
        // any writes from an earlier successful continueClick.
        dialog!!.findViewById<ImageView>(R.id.addProfileBackImageView).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog!!.findViewById<CustomFontEditText>(R.id.residencecountry_textview).setOnClickListener {
            AppUtils.hideKeyboard(mActivity)
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountries,
                dialog!!.findViewById<EditText>(R.id.residencecountry_textview),
                null,
                dialog!!.findViewById<TextInputLayout>(R.id.travelleresidenceCountryTextInput)
            )
        }
    }
    /**
     * Resizes a shown date picker once it has laid out. Both references are weak, so the pending
     * listener does not by itself keep the picker or the traveller dialog reachable.
     */
    private class StartDateLayoutListener(
        datePickerDialog: DatePickerDialog,
        addTravellerDialog: AddTravellerDialog
        ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val dialogRef: WeakReference<DatePickerDialog>
        private val dialogRef1: WeakReference<AddTravellerDialog>

        init {
            dialogRef = WeakReference(datePickerDialog)
            dialogRef1 = WeakReference(addTravellerDialog)
        }

        override fun onGlobalLayout() {
            if (dialogRef.get() != null) {
                // The listener removes itself on the first call, so the resize runs once. The work
                // goes through the owner activity's runOnUiThread, and the picker reference is
                // checked again inside because it can clear in between.
                dialogRef.get()!!.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
                (dialogRef1.get()!!.mContext as Activity).runOnUiThread {
                    // Now this happens after everything is laid out
                    if (dialogRef.get() != null) {
                        // Samsung Lollipop gets a fixed width of 600 pixels; other devices double
                        // the decor view's current width. Both double the window's height
                        // attribute.
                        if (Utils.isSamsungLollipopDevice()) {
                            dialogRef.get()!!.window!!.setLayout(
                                300 * 2,
                                (dialogRef.get()!!.window!!.attributes!!.height * 2).toInt()
                            )
                        } else {
                            dialogRef.get()!!.window!!.setLayout(
                                dialogRef.get()!!.window!!.decorView.width * 2,
                                (dialogRef.get()!!.window!!.attributes!!.height * 2).toInt()
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Same one-shot resize as StartDateLayoutListener, registered by the passport expiry picker.
     */
    private class ExpiryDateLayoutListener(
        datePickerDialog: DatePickerDialog,
        addTravellerDialog: AddTravellerDialog
         ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        private val dialogRef: WeakReference<DatePickerDialog>
        private val dialogRef1: WeakReference<AddTravellerDialog>

        init {
            dialogRef = WeakReference(datePickerDialog)
            dialogRef1 = WeakReference(addTravellerDialog)
        }
        override fun onGlobalLayout() {
            if (dialogRef!!.get() != null) {
                dialogRef.get()!!.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
                (dialogRef1.get()!!.mContext as Activity).runOnUiThread {
                    // Now this happens after everything is laid out
                    if (dialogRef.get() != null) {
                        if (Utils.isSamsungLollipopDevice()) {
                            dialogRef.get()!!.window!!.setLayout(
                                300 * 2,
                                (dialogRef.get()!!.window!!.attributes!!.height * 2).toInt()
                            )
                        } else {
                            dialogRef.get()!!.window!!.setLayout(
                                dialogRef.get()!!.window!!.decorView.width * 2,
                                (dialogRef.get()!!.window!!.attributes!!.height * 2).toInt()
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * On every edit the first-name error is cleared. Non-blank text is then passed, with the
     * Editable, to ValidationUtils.setFirstName.
     */
    internal inner class FirstNameWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText).error = null
            if (dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
                    .text.toString().trim().length > 0
            ) {
                ValidationUtils.setFirstName(dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText), s)
            }
        }
    }
    /**
     * Works like FirstNameWatcher for the last-name field and also calls
     * ValidationUtils.setFirstName.
     */
    internal inner class LastNameWatcher : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {
            dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText).error = null
            if (dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
                    .text.toString().trim().length > 0
            ) {
                ValidationUtils.setFirstName(dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText), s)
            }
        }
    }

    @Throws(ParseException::class)
    private fun fillTravellersListBean(
        travellerFirstName: String,
        travellerMiddleName: String?,
        travellerLastName: String,
        travellerPassportNumber: String?,
        travellerExpirtyDate: String?,
        genderString: Int,
        nationality: String?,
        issuingcountry: String?,
        nationalityID: Int,
        issuingcountryID: Int,
        dobDate: String,
        type: String?,
        isPassport: Boolean,
        passportStatusType: String?,
        passportIssueDate: String?,
        residenceCountry: String,
        nationalIdNum: String?,
        iqamaNumber: String?,
    ) {
        print("-----CONTINUE ADULT  FIRSTNAME-45455550-->>>>" + travellerFirstName + "--\n");
        travellerData.firstName = travellerFirstName.trim { it <= ' ' };
        travellerData.middleName = travellerMiddleName;
        travellerData.lastName = travellerLastName.trim { it <= ' ' };
        travellerData.gender = genderString;
        travellerData.paxType = type;
        travellerData.nationalIdNumber = nationalIdNum!!;
        travellerData.iqamaNumber = iqamaNumber!!;
        travellerData.residencecountry = residenceCountry;
        // residenceCountry arrives as the numeric code text, "0" when no country matched, so the
        // text and ID fields both get that code.
        travellerData.residenceCountryID = residenceCountry.toInt()
        // Turns the dd/MM/yyyy birth date into the yyyy-MM-dd'T'HH:mm:ss pattern that the
        // constructor reads back when the traveller is reopened.
        val exitDate: String = Constants.formatDate(dobDate, "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss")
        travellerData.dobDate = exitDate;
        travellerData.passport = travellerPassportNumber;
        travellerData.nationality = nationality!!.trim { it <= ' ' };
        if (documentType == "P") {
            travellerData.passportIssuingCountry = issuingcountry!!.trim { it <= ' ' };
            travellerData.passportExpiryDate = travellerExpirtyDate;
        } else if (documentType == "I") {
            travellerData.nationalityIssueCountry = issuingcountry!!.trim { it <= ' ' };
            travellerData.nationalityExpiryDate = travellerExpirtyDate;

        } else if (documentType == "A") {
            travellerData.iqamaIssueCountry = issuingcountry!!.trim { it <= ' ' };
            travellerData.iqamaExpiryDate = travellerExpirtyDate;

        }

        travellerData.documentType = documentType;
        travellerData.nationalityID = nationalityID
        // The issuing country code always goes into passportIssuingCountryID, whatever
        // documentType is.
        travellerData.passportIssuingCountryID = issuingcountryID
        travellerData.passportIssueDate = passportIssueDate

    }

    // Checks every traveller field, shows the matching errors and, if all checks pass, stores the traveller.
    @SuppressLint("SimpleDateFormat")
    fun continueClick(): Boolean {
        var validationsuccess = true
        var genderId=0
        try {
            AppUtils.hideKeyboard(mActivity)
            // The typed nationality is matched against mCountries by Arabic name when the app
            // language is "ar", otherwise by English name, both case-insensitively. A match swaps
            // the text for the English name and sets the tag to the country code. With no match
            // the text stays and the tag keeps any earlier value.
            var id: String? = null

            val nationality = dialog!!.findViewById<CustomFontEditText>(R.id.profileNationalitytextview)
            id =  nationality.text.toString().trim { it <= ' ' }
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

            val nationalityCode =nationality.tag
            // The tag must parse as an integer. An empty or missing tag gives 0, and a non-numeric
            // tag throws, which the catch turns into false.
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

            // The residence lookup uses exact, case-sensitive equality, unlike the nationality and
            // issuing-country lookups above.
            if (mCountries != null) {
                for (countries in mCountries!!) {
                    if(LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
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

            // Empty fallbacks let the checks further down tell an empty field from an unknown
            // country name and show different messages.
            val issuecountryname = (passportIssueCountryName ?: "").trim { it <= ' ' }
            val residencecountryname = (residenceCountryName ?: "").trim { it <= ' ' }
            val nationalityCountryName = (id ?: "").trim { it <= ' ' }
            // All three countryNameValidation results are computed up front. Each one is used only
            // in the branch that checks its own field.
            val et_nationality = ValidationUtils.countryNameValidation(mContext, nationalityCountryName, mCountries)
            val txt_issuecountry = ValidationUtils.countryNameValidation(mContext, issuecountryname,mCountries)
            val residenceCountryvalidation = ValidationUtils.countryNameValidation(mContext, residencecountryname,mCountries)

            val travellerFirstNameAlert = dialog!!.findViewById<TextView>(R.id.travellerFirstNameAlert)
            val travellerLastNameAlert = dialog!!.findViewById<TextView>(R.id.travellerLastNameAlert)
            val et_firstname = dialog!!.findViewById<CustomFontEditText>(R.id.profileFirstNameEditText)
            val et_lastname = dialog!!.findViewById<CustomFontEditText>(R.id.profileLastNameEditText)
            val layout_fname = dialog!!.findViewById<TextInputLayout>(R.id.travellerFirstNameTextInput)
            val layout_lname = dialog!!.findViewById<TextInputLayout>(R.id.travellerLastNameTextInput)
            // The ValidationUtils name checks get the field, layout and alert views. A failing
            // first name also gets the 30-character message and the alert here.
            val travellerFirstName: Boolean = ValidationUtils.travellerNameValidation(mContext,et_firstname,layout_fname,travellerFirstNameAlert)
            val travellerLastName: Boolean = ValidationUtils.travellerLastNameValidation(mContext,et_lastname,layout_lname,travellerLastNameAlert)

            val travellerGender = dialog!!.findViewById<RadioGroup>(R.id.traveller_radio_group)

            // A checked male button gives 1. Female or no selection gives 2, which is the value
            // stored.
            val SelectedId = travellerGender.getCheckedRadioButtonId()
            if (SelectedId == R.id.male_rb) {
                genderId = 1
            } else {
                genderId = 2
            }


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
            if (!travellerLastName) {
                et_lastname.requestFocus()
                validationsuccess = false
            }

            // Lengths use the untrimmed text, and the first failing rule wins: empty first name,
            // then first name over 30 characters, then both names together over 43. For example,
            // 25 plus 20 characters is 45 and fails, even though each name alone passes.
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
                // Errors are cleared only if no earlier check failed, so a failure from
                // travellerNameValidation stays visible.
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
            // no tag, the typed text must read as dd/MM/yyyy.
            if(et_dob.tag!=null && et_dob.tag.toString().trim { it <= ' ' }.isNotEmpty())
                 personDob = Constants.getParseFormattoDate(et_dob.tag.toString(), "dd/MM/yyyy", Constants.DOBFORMAT)
            else personDob = Constants.getParseFormattoDate(et_dob.text.toString().trim(), "dd/MM/yyyy", Constants.DOBFORMAT)
            // The year-1 timestamp is parsed through the same helper and format as the entered
            // birth date, so the two can be compared directly.
            val DOBDATE: Date? = Constants.getParseFormattoDate("0001-01-01T00:00:00", "yyyy-MM-dd'T'HH:mm:ss", Constants.DOBFORMAT)

            // A date counts as entered when it reads as a date and it is not the empty placeholder date.
            val isDOBselected = !isDateEmpty && personDob != null && (DOBDATE == null || personDob != DOBDATE)

            // On success the birth-date message is emptied but its view is left visible.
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



            // Nationality is required when passport rules apply, and otherwise only in "DN" mode.
            // An empty name and an unknown name get different messages, and both fail.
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
            // Document numbers are checked only in "P" display mode, and only for the row matching
            // documentType. The passport and iqama validators are called whenever their type is
            // active, but their result counts only when passport rules apply. The national-ID
            // validator is called only when they apply. Iqama and national ID share
            // nationalIdValidation, each with its own TextInputLayout.
            if (passportDisplay.equals("P", ignoreCase = true)) {
                if (documentType == "P") {
                    val passportErrorMessage = dialog!!.findViewById<CustomFontTextView>(R.id.travellerPassportErrorMessage)
                    val passportValidation = ValidationUtils.passportValidation(mContext, et_passportNumber, layout_passport, passportErrorMessage)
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
            // Expiry is checked only in "P" mode with passport rules on. An empty field fails with
            // a message chosen by documentType. Otherwise the tag is parsed as dd/MM/yyyy and
            // compared with the saved departure date, or with today when none is saved, never with
            // the return date.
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
                        validationsuccess = false
                    } else {
                        et_expiryDate.error = null
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_expiry_error).visibility = View.GONE
                    }
                }
            }

            // The issue date is required only when isPassport itself is true and the
            // flightsFTStatus flag is on; passprtafterpnr alone does not trigger it.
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

            // An empty issue country gets the "required" message, and a filled name that fails
            // the country check gets the country message.
            if ((isPassport||passprtafterpnr) && passportDisplay.equals("P", ignoreCase = true)) {
                if (!txt_issuecountry) {
                    if(issuecountryname.isEmpty()) {
                        issueCountry.error = mContext.getString(R.string.cardholderthisFieldIsRequired)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .visibility =View.VISIBLE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .text = mContext.getString(R.string.cardholderthisFieldIsRequired)
                        dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview).requestFocus()
                        validationsuccess = false
                    } else {
                        issueCountry.error = mContext.getString(R.string.country_validation_msg)
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .visibility =View.VISIBLE
                        dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .text = mContext.getString(R.string.country_validation_msg)
                        dialog!!.findViewById<CustomFontEditText>(R.id.profileIssuecountryTextview).requestFocus()
                        validationsuccess = false
                    }
                } else {
                    issueCountry.error = null
                    dialog!!.findViewById<CustomFontTextView>(R.id.tv_issue_country_error) .visibility =View.GONE
                }
            }

            // Residence country is checked only when tuneInsuranceSelected is on. Only an empty
            // name fails.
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

            // Values are read again after validation. Names are trimmed, and document numbers are
            // passed exactly as typed.
            val first_name =et_firstname.text.toString().trim { it <= ' ' }
            val last_name  = et_lastname.text.toString().trim { it <= ' ' }
            val nationalid = et_nationalIdNumber.text.toString()
            val iqamaNumber = et_iqamaNumber.text.toString()
            val passportNumber = et_passportNumber.text.toString()

            // Dates are passed as stored in the tags, as dd/MM/yyyy, or empty when no date was
            // picked; the birth date, typed (no tag), is passed as typed.
            val expiryDate = if (et_expiryDate.tag != null && et_expiryDate.tag.toString().isNotEmpty()) et_expiryDate.tag.toString() else ""
            val issueDate = if (et_issueDate.tag != null && et_issueDate.tag.toString().isNotEmpty()) et_issueDate.tag.toString() else ""
            val dobDate = if (et_dob.tag != null && et_dob.tag.toString().isNotEmpty()) et_dob.tag.toString() else et_dob.text.toString().trim()

            val cal1 = Calendar.getInstance()
            // Passenger type is measured against the saved departure date on onward trips and the
            // saved return date otherwise, or today when no departure is saved. The yyyyMMdd
            // string is converted to the DOBFORMAT pattern before AppUtils.getPaxType compares it
            // with the birth date.
            val depDate = if (mPreferencesManager!!.depDate!=null && mPreferencesManager!!.depDate.isNotEmpty())
                 if(searchObject.tripType.equals(mContext.getString(R.string.onward), ignoreCase = true)) mPreferencesManager!!.depDate else mPreferencesManager!!.retDate
        else cal1[Calendar.YEAR].toString() + String.format("%02d", (cal1[Calendar.MONTH] + 1)) + String.format("%02d",cal1[Calendar.DAY_OF_MONTH])

          val paxtype = AppUtils.getPaxType(Constants.getParseFormattoDate(dobDate, "dd/MM/yyyy"), Constants.getParseFormattoString(depDate, "yyyyMMdd", Constants.DOBFORMAT))
        // Only a fully valid form is written into travellerData; a failed check leaves the bean as
        // it was.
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
        // Text colours go back to black at the end of every pass that does not throw, including
        // failing ones, and the passport field's error is cleared.
        et_firstname.setTextColor(Color.BLACK)
        et_passportNumber.setTextColor(Color.BLACK)
        et_lastname.setTextColor(Color.BLACK)
        et_passportNumber.error = null
        }

        catch (e:Exception){
            e.printStackTrace()
            validationsuccess = false
        }
        // True only when every check passed. An exception partway is printed, and false is
        // returned.
        return validationsuccess
    }

    /**
     * The expiry field's click: the picker bounded below by the start date field's tag.
     */
    private fun openExpiryDatePicker(owner: AddTravellerDialog, minDateEditText: EditText, editText: EditText, view: View) {
        owner.openDatePicker(view, minDateEditText, editText)
    }

    /**
     * Opens a picker on the saved departure date, or today, and writes the pick into editText as
     * display text plus tag. The range ends at that base date. It starts at the date read from
     * minDateEditText's tag when that converts, so picks cannot fall before the other field's
     * date.
     */
    private fun openDatePicker(view: View, minDateEditText: EditText, editText: EditText) {
        AppUtils.hideKeyboard(mActivity)

        val c = Calendar.getInstance()

        /* Select Dep. date */
        val depDates: String = if (mPreferencesManager!!.depDate != null && mPreferencesManager!!.depDate.isNotEmpty()) {
            mPreferencesManager!!.depDate
        } else {
            val year = c[Calendar.YEAR]
            val monthOfYear = String.format("%02d", (c[Calendar.MONTH] + 1))
            val dayOfMonth = String.format("%02d", c[Calendar.DAY_OF_MONTH])
            year.toString() + monthOfYear + dayOfMonth
        }

        var datePickerDialog: DatePickerDialog? = null
        // The yyyyMMdd text is parsed, the same format as the fallback built just above; 7 March
        // of year Y arrives as Y0307.
        val mDate = Constants.convertStringToDate(depDates)
        c.time = mDate

        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DAY_OF_MONTH]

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
        if (todate != null) {
            datePickerDialog.datePicker.minDate = todate.time
        }
        // The latest selectable date is the base date itself, so no future date past departure can
        // be picked.
        datePickerDialog.datePicker.maxDate = mDate.time

        datePickerDialog.setTitle(null)

        if (!(mContext as Activity).isFinishing) {
            datePickerDialog.show()
        }

        // GlobalLayoutListener is added after show, so it runs once the picker window exists and
        // can restyle its background.
        val viewTreeObserver = datePickerDialog.datePicker.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            AddTravellerDialog.GlobalLayoutListener(datePickerDialog, this)
        )
    }

    /**
     * A non-null date read as dd/MM/yyyy fills the shared expiry field's text and tag, but only if
     * both conversions succeed; otherwise the field is left unchanged. A null date clears text and
     * tag, removes the EditText hint and puts the hint for the current documentType on the layout.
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
     * Finds a country by English name, case-insensitively. The field shows the Arabic name when
     * the app language is "ar", otherwise the English name, with the country code as tag. The loop
     * does not stop early, so the last match wins. No match leaves the field unchanged, while a
     * null or empty name clears the text and sets the tag to an empty string.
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
     * Uses the same display rule, but matches the country code as text, so "12" matches a country
     * whose code is 12. A null or empty code changes nothing, unlike the name-based variant, which
     * clears the field.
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

    /**
     * Once the picker is showing, the listener removes itself and sets dialog_bg_f as the window
     * background. Until then it stays registered and waits for a later layout.
     */
    class GlobalLayoutListener(
        private val mDatePickerDialog: DatePickerDialog,
        private val mWeakReference: AddTravellerDialog
    ) : OnGlobalLayoutListener {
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
