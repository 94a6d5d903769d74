package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.analytics.HotelsFirebaseAnalyticsTracker
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.home.dto.DynamicCard
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.hotels.utils.HotelCouponDialog
import com.app.rehlat.hotels.utils.HotelExpediaFareDialog
import com.app.rehlat.ui.BaseActivity
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import org.json.JSONException
import java.util.Date
import java.util.Scanner

/**
 * Traveller-details and price-summary step of a hotel booking. It collects contact details,
 * validates them and prepares the booking save request.
 */
class HotelBookingSummaryActivity : BaseActivity(), AddOnsCallback,
    SummaryView,
    HotelPaymentInfoView,
    HotelCouponCallback {
    private var hotelName: String = ""
    private var hotelAddress: String = ""
    private var checkingTime: String? = null
    private var checkoutTime: String? = null
    private var checkingDate: String = ""
    private var checkoutDate: String = ""
    private var rateRooms: ArrayList<Rate> = ArrayList()
    private var roomType: String = ""
    private var hotelImageUrl: String = ""
    private var rateCommentsStr: String = ""
    private var hotelCode: String = ""
    private var supplierId: String = ""
    private var couponCode: String = ""
    private var cityName: String = ""
    private var userName: String = ""
    private var roomerFlexEnable: Boolean? = false
    private var couponAmt: Double = 0.0
    private var finalPrice: Double = 0.0
    private var taxedFees: Double = 0.0
    private var rehlatMoney: Double = 0.0
    private var roomerFlex: Double = 0.0
    private var isBankOfferAvail:Boolean=false
    private var hotelPropertyFee: HotelPropertyFee?=null

    private var addOsList: ArrayList<AddOn> = ArrayList<AddOn>()
    private var initialBookingLoadingTime: Date? = null
    private var preferencesManager: PreferencesManager?=null
    private var isCouponApplied: Boolean=false
    private var hotelCheckRates: HotelCheckRates?=null

    /***country code data****/
    private var mCountry: ArrayList<Country> = ArrayList<Country>()
    private var originalCountry: Country? = null
    private var countryCode: String =""

    private var supplierName: String?=null
    private var mContext: Context? = null
    /**
     * Default sent with the previous-booking details when no other selection is made.
     */
    private var gender: String = "Male"


    /**
     * Expects preferencesManager, hotelCheckRates, originalCountry and initialBookingLoadingTime
     * to be set; several of these are dereferenced with !!.
     */
    @Throws(JSONException::class)
    fun init(){
        var emailText = ""
        // The traveller email falls back to the profile email when none was saved.
        if (preferencesManager!!.getTravellerMail() == null)
            emailText = preferencesManager!!.getProfileUserMail()
        else
            emailText = preferencesManager!!.getTravellerMail()

        findViewById<AppCompatTextView>(R.id.tv_enter_coupon_code).setOnClickListener {
            HotelCouponDialog(mContext!!, getMActivity(), this)
        }

        // The email is prefilled only for logged-in users.
        if (preferencesManager!!.getUserLoginStatus()) {
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(emailText)
        }
        // The nationality field is shown only for the EG domain.
        findViewById<LinearLayout>(R.id.nationalityLayout).visibility =
            if (getMPreferencesManager()!!.userSelectedDomainName.equals("EG")) View.VISIBLE else View.GONE
        findViewById<EditText>(R.id.nationalityEditText).setOnClickListener {
            AppUtils.hideKeyboard(getMActivity())
            CountrySearchDialog(
                mContext,
                getMActivity(),
                mCountry,
                findViewById<AppCompatEditText>(R.id.nationalityEditText),
                contryListner,
                findViewById<TextInputLayout>(R.id.nationalityTextInput)
            )
        }

        preferencesManager?.setPaymentNavigation("")
        preferencesManager?.setPaymentNavigation("")
        // Only digits are accepted after the first character of the phone number
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            for (i in start until end) {
                val checkAlphaNumeric = source[i]
                // Returning "" drops the whole inserted chunk, so a paste with one non-digit at a
                // position after the first is rejected entirely. At position 0 any character is
                // allowed, so a leading "+" can be typed. Returning null keeps the input
                // unchanged.
                if (dstart > 0 && !Character.isDigit(checkAlphaNumeric)) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Input must pass both filters: at most 16 characters, and digits only after the first
        // position.
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16), filter))
        preferencesManager = PreferencesManager.instance(this)
        getIntentAndSetValues()

        // A failure here is only logged, and the summary still loads.
        try {
            getPaymentOptions()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Must run after getIntentAndSetValues, since finalPrice is only filled in there.
        couponAmt = calculateSrpDiscount(finalPrice)

        /********** Dynamic card handeling ****************/
        getMPreferencesManager()!!.dcHotelTravelerScreenAbandon =true
        var hotelJsonCard = getMPreferencesManager()!!.dcHotelProfileAbandonJson
        // The traveller-screen card is written only when a profile abandon card was saved. It is a
        // copy of that card with the room type, price and domain of this booking.
        if (hotelJsonCard.isNotEmpty()) {
            var hotelCard = Gson().fromJson(getMPreferencesManager()!!.dcHotelProfileAbandonJson, DynamicCard::class.java)
            hotelCard.setHotelRoomSelected(roomType)
            hotelCard.setHotelPAHotelPrice(finalPrice)
            hotelCard.setHotelPADomain(getMPreferencesManager()!!.userSelectedDomainName)
            var json = Gson().toJson(hotelCard)
            getMPreferencesManager()!!.dcHotelTravelerScreenAbandonJson = json
            addDynamicCard(hotelCard)
        }

        AppUtils.glideImageLoadMethod(
            mContext,
            hotelImageUrl,
            findViewById<ShapeableImageView>(R.id.hotel_image),
            R.mipmap.hotel_image_default
        )
        Constants.getRequiredTimeFormat(checkingDate, "yyyy-MM-dd", "MMM dd")
        Constants.getRequiredTimeFormat(checkoutDate, "yyyy-MM-dd", "MMM dd")

        hotelRatingSetup()
        rateCommentsStr = ""
        if (hotelCheckRates!!.getRateComments() != null) {
            // Joins the rate comments with "<br/>". For example, ["A", "B"] becomes "A<br/>B". A
            // null or empty list leaves the string empty.
            for ((index, _) in hotelCheckRates!!.getRateComments()!!.withIndex()){
                rateCommentsStr = if (rateCommentsStr.isEmpty()) hotelCheckRates!!.getRateComments()!![index] else rateCommentsStr + "<br/>" + hotelCheckRates!!.getRateComments()!![index]
            }
        }

        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.hotel_name_txt).text = hotelName
        } else {
            findViewById<AppCompatTextView>(R.id.hotel_name_txt).text = hotelName
        }
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.hotel_address_txt).text = hotelAddress
        } else {
            findViewById<AppCompatTextView>(R.id.hotel_address_txt).text = hotelAddress
        }
        // The hotel address is passed to analytics as the city name.
        cityName = hotelAddress
        findViewById<AppCompatImageView>(R.id.booking_summery_back_icon).setOnClickListener {
            /****web engage work****/
            setWebEngageUserEmailPhoneNumber()
            finish()
        }
        /****checking and checkout time updated time format ****/
        var chekIngTime=StringBuilder()
        if (checkingTime!=null && containsDigit(checkingTime!!)){
            val scan = Scanner(checkingTime!!)
            // The delimiter is any run of non-digits and Scanner skips a leading delimiter, so
            // this reads the first number in the text. The containsDigit check ensures one exists,
            // so nextInt does not throw.
            val time = scan.useDelimiter("[^0-9]+").nextInt()
            // Splits on that number, so index 1 is the text after it. For "11AM" the time is 11
            // and the parts are ["", "AM"]. Only a remainder exactly equal to "AM" shows the AM
            // label; any other remainder shows PM.
            val timeFormat = checkingTime!!.split(time.toString())

            chekIngTime.append(AppUtils.formatDoubleNumber(time))
            chekIngTime.append(" ")
            chekIngTime.append(
                when (timeFormat[1]) {
                    "AM" -> {
                        mContext!!.getString(R.string.am)
                    }else ->{
                    mContext!!.getString(R.string.pm)
                }
                })
        }else{
            // StringBuilder.append of a null String writes the text "null", so a missing time
            // becomes "null" here and is blanked out below.
            chekIngTime.append(checkingTime)
        }
        var chekOutTime=StringBuilder()
        if (checkoutTime!=null && containsDigit(checkoutTime!!)){
            val scan = Scanner(checkoutTime!!)
            // Same parsing as check-in: the first number is the hour and only an exact "AM"
            // remainder selects the AM label.
            val time = scan.useDelimiter("[^0-9]+").nextInt()
            chekOutTime.append(AppUtils.formatDoubleNumber(time))

            val timeFormat = checkoutTime!!.split(time.toString())
            chekOutTime.append(" ")
            chekOutTime.append(
                when (timeFormat[1]) {
                    "AM" -> {
                        mContext!!.getString(R.string.am)
                    }else ->{
                    mContext!!.getString(R.string.pm)
                }
                })
        }else{
            chekOutTime.append(checkoutTime)
        }

        // Blanks the label when the time was null. It also blanks a time whose own text contains
        // "null".
        if (chekIngTime.contains("null")){
            findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text ="" }else{
            findViewById<AppCompatTextView>(R.id.checkinTimeTxt).text =chekIngTime.toString() }
        if (chekOutTime.contains("null")){
            findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text ="" }else{
            findViewById<AppCompatTextView>(R.id.checkoutTimeTxt).text =chekOutTime.toString()  }

        // Checks run in a fixed order: email, empty phone, phone format, nationality (EG only),
        // then names. Booking preparation runs only when all of them pass.
        findViewById<CustomFontTextView>(R.id.continue_text).setOnClickListener {
            var emailLabel =
                ValidationUtils.emailValidationTextWithErrorTextInputlayout(
                    mContext!!,
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText),
                    findViewById<TextInputLayout>(R.id.travellerEmailTextInput)
                )
            var phoneValueTrim = findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim()
            var isValidPhoneNumber =
                ValidationUtils.isValidMobile(mContext!!, findViewById<AppCompatEditText>(R.id.phoneNumberEditText))
            var isfirstName = findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().length != 0
            var isLastName = findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().length != 0
            // When names, email and phone all fail, every field is marked at once. Otherwise only
            // the first failing check in the chain below is reported.
            if (!isfirstName && !isLastName && !emailLabel && !isValidPhoneNumber) {
                findViewById<TextInputLayout>(R.id.firstNameTextInput).error =getString(R.string.firstNamethisFieldIsRequired)
                findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                findViewById<TextInputLayout>(R.id.travellerEmailTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                if (mContext != null) {
                    findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background = ContextCompat.getDrawable(
                        mContext!!,
                        R.drawable.edit_text_error_background
                    )
                    findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#ff2323"))
                }
            } else
                if (!emailLabel) {
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).requestFocus()
                } else if (phoneValueTrim.isEmpty()) {
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error = getString(R.string.thisFieldIsRequired)
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
                } else if (!isValidPhoneNumber) {
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error =
                        getString(R.string.enter_valid_mobile_number)
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
                    preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                    preferencesManager!!.setMobileNumber(findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString())
                    preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                } else if (getMPreferencesManager()?.userSelectedDomainName.equals("EG", true)) {
                    if (findViewById<AppCompatEditText>(R.id.nationalityEditText).text.toString().isEmpty()) {
                        findViewById<AppCompatEditText>(R.id.nationalityEditText).requestFocus()
                        findViewById<CustomFontTextView>(R.id.travellerNationalityErrorMessage).text = getString(R.string.firstNamethisFieldIsRequired)
                        findViewById<TextInputLayout>(R.id.nationalityTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                    } else {
                        if (!isfirstName && !isLastName) {
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else if (!isfirstName) {
                            findViewById<TextInputLayout>(R.id.firstNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else if (!isLastName) {
                            findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                        } else {
                            preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                            preferencesManager!!.setMobileNumber(phoneValueTrim)
                            preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                            // The Continue view is set to GONE while booking is prepared, so it
                            // cannot be tapped a second time.
                            findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.VISIBLE
                            findViewById<CustomFontTextView>(R.id.continue_text).visibility=View.GONE
                            /****web engage work****/
                            setWebEngageUserEmailPhoneNumber()
                            /******* prerequisite for booking save api ******/
                            prepareJsonReqForSaveBooking()
                            val currentTime = Date()
                            // Whole seconds since initialBookingLoadingTime, truncated. For
                            // example, 125400 ms gives 125. initialBookingLoadingTime must be set
                            // before Continue is tapped.
                            val seconds =
                                (currentTime.time - (initialBookingLoadingTime!!).time) / 1000
                            var hotelFirebaseHelperClass = HotelsFirebaseAnalyticsTracker(getMActivity())
                            hotelFirebaseHelperClass.handelingBookingSummeryPaySecFirebaseEvent(
                                getMPreferencesManager()!!, seconds, hotelName,
                                hotelCode, countryCode, cityName, supplierId, isCouponApplied,
                                userName, couponCode, finalPrice.toString(), couponAmt.toString())

                            // These values are stored as the previous booking's details only after
                            // every check has passed.
                            getMPreferencesManager()?.hotelPreviousBookingEmail =findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
                            getMPreferencesManager()?.hotelPreviousBookingPhoneNumber=phoneValueTrim
                            // gender is the stored selection; it defaults to "Male" when none is
                            // made.
                            getMPreferencesManager()?.hotelPreviousBookingGenderSelection=gender
                            getMPreferencesManager()?.hotelPreviousBookingFirstName=findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().trim()
                            getMPreferencesManager()?.hotelPreviousBookingLastName=findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().trim()
                            getMPreferencesManager()?.hotelPreviousBookingCuntryCode=countryCode
                            hotelPaySecurelyTrvScreenEvent()
                        }
                    }
                } else
                    if (!isfirstName && !isLastName) {
                        findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                        findViewById<TextInputLayout>(R.id.lastNameTextInput).error = getString(R.string.firstNamethisFieldIsRequired)
                    } else if (!isfirstName) {
                        findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                    } else if (!isLastName) {
                        findViewById<TextInputLayout>(R.id.lastNameTextInput).error =
                            getString(R.string.firstNamethisFieldIsRequired)
                    } else {
                        preferencesManager!!.setTravellerMail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
                        preferencesManager!!.setMobileNumber(phoneValueTrim)
                        preferencesManager!!.setMobileCode(findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString())
                        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.VISIBLE
                        findViewById<CustomFontTextView>(R.id.continue_text).visibility=View.GONE
                        /****webengage work****/
                        setWebEngageUserEmailPhoneNumber()
                        /******* prerequisite for booking save api ******/
                        prepareJsonReqForSaveBooking()
                        val currentTime = Date()
                        val seconds =
                            (currentTime.time - (initialBookingLoadingTime!!).time) / 1000
                        var hotelFirebaseHelperClass = HotelsFirebaseAnalyticsTracker(getMActivity())
                        hotelFirebaseHelperClass.handelingBookingSummeryPaySecFirebaseEvent(
                            getMPreferencesManager()!!, seconds, hotelName,
                            hotelCode, countryCode, cityName, supplierId, isCouponApplied,
                            userName, couponCode, finalPrice.toString(), couponAmt.toString())

                        getMPreferencesManager()?.hotelPreviousBookingEmail =findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
                        getMPreferencesManager()?.hotelPreviousBookingPhoneNumber=phoneValueTrim
                        getMPreferencesManager()?.hotelPreviousBookingGenderSelection=gender
                        getMPreferencesManager()?.hotelPreviousBookingFirstName=findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().trim()
                        getMPreferencesManager()?.hotelPreviousBookingLastName=findViewById<AppCompatEditText>(R.id.lastNameEditText).text.toString().trim()
                        getMPreferencesManager()?.hotelPreviousBookingCuntryCode=countryCode
                        hotelPaySecurelyTrvScreenEvent()
                    }
        }
        settingCouponLayout()
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            originalCountry?.getArName()
        } else {
            originalCountry?.getName()
        }
        // The code shown may be null. countryCode keeps its previous value, empty by default, when
        // the country has no code.
        var countryCodeStr=originalCountry?.getCountryCodeStr()
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).setText(countryCodeStr)
        // originalCountry must be set before init; the !! throws otherwise.
        if (originalCountry!!.getCountryCodeStr() != null) {
            countryCode=originalCountry?.getCountryCodeStr()!!
        }

        findViewById<RelativeLayout>(R.id.bottom_per_nyt_layout).setOnClickListener {
            HotelExpediaFareDialog(
                mContext,
                getMActivity(),
                rateRooms,
                supplierName,
                isCouponApplied,
                findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked,
                couponAmt,
                rehlatMoney,
                taxedFees,
                finalPrice,
                roomerFlexEnable!!,roomerFlex,isBankOfferAvail,false,addOsList,hotelPropertyFee!!
            )
        }
        // With no fee set yet, it is loaded from the JSON kept in preferences. It must be non-null
        // after this because the next line dereferences it.
        if (hotelPropertyFee != null)
            hotelPropertyFee?.getProtertyFee()
        else
        hotelPropertyFee= Gson().fromJson(getMPreferencesManager().hotelPropertyFee,HotelPropertyFee::class.java)


       var doubleFormat = AppUtils.decimalFormatAmountWithTwoDigits(mContext!!,hotelPropertyFee!!.getProtertyFee())
        // Replaces the "XXXX" placeholder with the formatted fee and currency, padded by spaces.
        // For example, "12.50" and "KWD" become " 12.50 KWD ".
        findViewById<TextView>(R.id.tv_imp_info).text =mContext!!.getString(R.string.important_information_desc)
            .replace("XXXX", " $doubleFormat ${hotelPropertyFee!!.getPropertyCurrency()} ", false)
    }

}
