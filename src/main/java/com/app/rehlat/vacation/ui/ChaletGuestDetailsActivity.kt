/*
 * Collects the guest's name, email, phone and guest count for a chosen chalet stay, shows a
 * summary of that stay, and opens the booking confirmation screen once the input passes
 * validation. onCreate starts a background load of countries, makes sure a country preference
 * exists, then reads the bundle handed over under a sync key, and that bundle drives initViews.
 * initViews wires every listener, builds the month pages through createCalendar and
 * createDatesList, and then refills the fields from PreferencesManager. Typed values are mirrored
 * into preferences as they change. On reserve, a JSON request is stored in the shared bundle
 * before validation, and the next screen receives only the same sync key.
 */
package com.app.rehlat.vacation.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.PaymentInfoUtils
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.flights.utils.phone.CustomPhoneNumberFormattingTextWatcher
import com.app.rehlat.flights.utils.phone.OnPhoneChangedListener
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.app.rehlat.vacation.dto.Chalet
import com.app.rehlat.vacation.dto.ChaletCalendarModel
import com.app.rehlat.vacation.dto.ChaletDateModel
import com.app.rehlat.vacation.dto.PropertyPriceModel
import com.app.rehlat.vacation.dto.PropertyPricesListResponse
import com.app.rehlat.vacation.dto.VacationsPropertyPriceModel
import com.app.rehlat.vacation.utils.Constants
import com.app.rehlat.vacation.utils.Utils
import com.app.rehlat.vacation.utils.VacationDataPassingHelper
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Screen state lives in these fields. sync is the key under which VacationDataPassingHelper holds
 * the bundle, and the same key is forwarded so the confirmation screen reads the same bundle with
 * the request added to it.
 */
class ChaletGuestDetailsActivity : BaseActivity() {
    lateinit var mContext: Context
    private var previousActivityBundle: Bundle? = null
    private var chalet: Chalet? = null
    private var selectedDatePackage: PropertyPriceModel? = null
    private var propertyPriceListResponse: PropertyPricesListResponse? =
        null
    private var mCountry = ArrayList<Country>()
    private var countryCode = ""
    private var isContinueClicked = false
    /**
     * Stays -1 when the intent carries no Constants.BUNDLE_DATA extra.
     */
    private var sync = -1
    /**
     * Kept between 1 and 99 by the plus and minus buttons, and replaced by the stored count in
     * fillDataFromCache.
     */
    private var guestCount = 1
    /**
     * Night count shown in the stay summary and sent as Constants.NUMBER_OF_NIGHTS in the reserve
     * request.
     */
    private var noOfNights = 0
    /**
     * Raised by the email and phone listeners, but only while isContinueClicked is true.
     */
    private var isDataModified = false
    /**
     * Lists of countries grouped by numeric dialling code. It stays empty until
     * AsyncCountryInitTask finishes and replaces it.
     */
    private var mCountriesMap: SparseArray<ArrayList<Country>> = SparseArray()
    private var mPhoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    private var isPhoneNamAnalytics = false
    /**
     * Makes the phone listener send at most one email tracking event per email edit. The email
     * watcher clears it after each change.
     */
    private var isEmailAnalytics = false
    private val datesPackagesList: java.util.ArrayList<VacationsPropertyPriceModel> = arrayListOf()
    private val calendarList: java.util.ArrayList<ChaletCalendarModel> = arrayListOf()
    /**
     * Indexed by Calendar month, 0 for January to 11 for December. February's 28 gets one extra
     * day in leap years inside createDatesList.
     */
    val daysOfMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * Country code string plus the typed digits, as built in mOnPhoneChangedListener.
     * onCountrySelect uses it to decide whether the phone field must be cleared.
     */
    private var mLastEnteredPhone: String? = null
    private var originalCountry: Country? = null

    /**
     * mPreferencesManager is assigned before the country check reads it. The country task is
     * started before the views are built, so the list loads while the screen is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chalet_gust_details)
        mPreferencesManager = PreferencesManager.instance(this)
        mContext = this
        AsyncCountryInitTask(mContext).execute()
        if (mPreferencesManager.country == null) {
            // With no stored country, a default one is built and saved, so originalCountry has a
            // value for the country code label in initViews.
            originalCountry = Country(mContext, "Kuwait,الكويت,kw,965,KWD", 600)
            mPreferencesManager.country = originalCountry
        }
        originalCountry = mPreferencesManager.country
        getIntentData()

    }

    /**
     * Views are wired only when the intent has extras. Without extras, none of the listeners are
     * attached.
     */
    private fun getIntentData() {
        if (intent != null && intent.extras != null) {
            sync = intent.getIntExtra(Constants.BUNDLE_DATA, -1)
            this.previousActivityBundle =
                VacationDataPassingHelper.get().getLargeData(sync)
            chalet = previousActivityBundle?.getParcelable(Constants.CHALET)
            selectedDatePackage =
                previousActivityBundle?.getParcelable(Constants.DATE)
            propertyPriceListResponse =
                previousActivityBundle?.getParcelable(Constants.PROPERTY_PRICE_LIST)
            initViews()
        }

    }

    /**
     * Binds the stay summary and wires the buttons, the country picker, the reserve flow, the
     * guest counter and the text watchers. It ends with building the calendar and restoring cached
     * input, in that order.
     */
    private fun initViews() {
        findViewById<AppCompatImageView>(R.id.whatsAppImg).apply {
            this.setOnClickListener {
                Utils.launchWhatsApp(this@ChaletGuestDetailsActivity)
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_chaletgust_back).setOnClickListener {
            finish()
        }
        // Arabic names and city are shown when the language is "ar" in any case; every other
        // language gets the English fields.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            findViewById<AppCompatTextView>(R.id.tv_chalet_name).setText(chalet?.chaletNameAr)
            findViewById<AppCompatTextView>(R.id.tv_chalet_place).setText(chalet?.cityAr)

        } else {
            findViewById<AppCompatTextView>(R.id.tv_chalet_name).setText(chalet?.chaletNameEn)
            findViewById<AppCompatTextView>(R.id.tv_chalet_place).setText(chalet?.cityEn)
        }
        if (chalet != null) {
            // Loads only the first image, so a non-null chalet must have at least one entry in
            // images. The image view is hidden when the chalet is null.
            AppUtils.glideImageLoadMethod(
                mContext,
                chalet!!.images.get(0),
                findViewById<AppCompatImageView>(R.id.iv_chalet_image),
                0
            )
        } else {
            findViewById<AppCompatImageView>(R.id.iv_chalet_image).visibility = View.GONE
        }

        // Stays empty when no package was passed, so the stay text view is cleared.
        var finalDate: String? = ""
        if (selectedDatePackage != null) {
            // Turns cin from "yyyy-MM-dd" into Date.toString form, so that java.util.Date(String)
            // can parse it for the difference calculation.
            val checkingDateStrStart: String =
                com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(
                    selectedDatePackage!!.cin,
                    "yyyy-MM-dd",
                    "EEE MMM dd HH:mm:ss zzz yyyy"
                )
            val checkingDateStrFinish: String =
                com.app.rehlat.common.utils.Constants.getRequiredTimeFormatEn(selectedDatePackage!!.cout,
                    "yyyy-MM-dd",
                    "EEE MMM dd HH:mm:ss zzz yyyy")
            noOfNights = Integer.parseInt(
                AppUtils.getDiffBetDates(
                    java.util.Date(checkingDateStrStart),
                    java.util.Date(checkingDateStrFinish)
                )
            )
            // Any difference other than 1 is reduced by one: a result of 3 gives 2 nights, while 1
            // is kept as 1.
            if (noOfNights != 1) {
                --noOfNights
            }
            // The plural string is used only above one night, so a value of 1 or less takes the
            // singular.
            val mDays = if (noOfNights > 1) {
                AppUtils.formatDoubleNumber(noOfNights) + " " + mContext.getString(R.string.nights)
            } else {
                AppUtils.formatDoubleNumber(noOfNights) + " " + mContext.getString(R.string.night)
            }
            // Builds text in the form "dd MMM - dd MMM yyyy (N nights)". Only the check-out part
            // carries the year.
            finalDate = (com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(
                selectedDatePackage!!.cin,
                "yyyy-MM-dd",
                "dd MMM "
            ) + " - " + com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(
                selectedDatePackage!!.cout,
                "yyyy-MM-dd",
                "dd MMM yyyy"
            ) + " (" + mDays + ")")
        }

        findViewById<AppCompatTextView>(R.id.tv_date_stay).setText(finalDate)
        findViewById<AppCompatTextView>(R.id.tv_c_price).setText(
            AppUtils.getCurrencyUsingDomainNameEnAr(
                mContext, mPreferencesManager.getUserSelectedDomainName()
            ) + " " + if (selectedDatePackage != null) AppUtils.formatNumber(
                selectedDatePackage!!.price
            ) else null
        )


        // Chooses the package label by priceTypeId among the weekend, weekday and one-week filter
        // constants. A null package or any other type shows the exact-dates label.
        findViewById<AppCompatTextView>(R.id.tv_total_days).setText(
            if (selectedDatePackage != null && selectedDatePackage!!.priceTypeId == Constants.WEEKEND_FILTER) mContext.getString(
                R.string.d3_2N_Weekend
            ) else if (selectedDatePackage != null && selectedDatePackage!!.priceTypeId == Constants.WEEKDAY_FILTER) mContext.getString(
                R.string.d4_3N_Weekday
            ) else if (selectedDatePackage != null && selectedDatePackage!!.priceTypeId == Constants.ONE_WEEK_FILTER) mContext.getString(
                R.string.d7_6N_One_Week
            ) else mContext.getString(R.string.exact_dates)
        )

        // Returns RESULT_OK with the showCalendar flag set to the activity that started this
        // screen, then closes.
        findViewById<AppCompatTextView>(R.id.tv_edit_date).setOnClickListener {
            val intent = Intent()
            intent.putExtra("showCalendar", true)
            setResult(Activity.RESULT_OK, intent)
            finish()

        }

        // Opens the picker with mCountry, which stays empty until the country task delivers its
        // result. The picked country comes back through getCountryListener.
        findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener {
            CountrySearchDialog(
                mContext,
                mActivity,
                mCountry,
                null,
                getCountryListener,
                null,
            )
        }

        // The request is built and stored on every tap, before validation runs. The bundle
        // therefore always holds the values from the latest tap, even when validation then fails.
        findViewById<AppCompatTextView>(R.id.tv_c_reserve_now).setOnClickListener {
            val paxAddJson: JsonObject = JsonObject()
            paxAddJson.addProperty(Constants.NUMBER_OF_NIGHTS,noOfNights)
            paxAddJson.addProperty(Constants.GUEST,guestCount)
            paxAddJson.addProperty(Constants.UUID,mPreferencesManager.getOneSignalUUID())
            paxAddJson.addProperty(Constants.SEARCH_ID,chalet?.searchId)
            // Remarks, price model and booking id are sent as explicit JSON nulls, so those keys
            // are present rather than left out.
            paxAddJson.add(Constants.REMARKS, JsonNull.INSTANCE)
            paxAddJson.addProperty(Constants.PRICE_TYPE_ID, selectedDatePackage?.priceTypeId)
            paxAddJson.add(Constants.PRICE_MODEL,JsonNull.INSTANCE)
            paxAddJson.addProperty(Constants.PHONE_NUMBER,findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString())
            paxAddJson.addProperty( Constants.PAYMENT_STATUS,0)
            paxAddJson.addProperty(Constants.OLD_PRICE,0)
            paxAddJson.addProperty(Constants.NATIONALITY,"")
            paxAddJson.addProperty(Constants.LOCATION_TYPE,chalet?.propertTypeEn)
            paxAddJson.addProperty(Constants.LOCATION_ID,chalet?.id)
            paxAddJson.addProperty(Constants.LAST_NAME,"")
            paxAddJson.addProperty(Constants.LANGUAGE,LocaleHelper.getLanguage(this))
            paxAddJson.addProperty(Constants.IS_FARE_JUMP,false)
            paxAddJson.addProperty(Constants.FIRST_NAME,"")
            paxAddJson.addProperty(Constants.EMAIL_ID,findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString()
            )
            paxAddJson.addProperty(Constants.CUSTOMER_NAMEW,
                findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString())
            paxAddJson.addProperty(Constants.CLIENT,"MOBAPP")
            // Both stay dates are reformatted from "yyyy-MM-dd" to "dd/MM/yyyy HH:mm:ss aa" for
            // the request.
            paxAddJson.addProperty(
                Constants.CHECKOUT_DATE, com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(
                    selectedDatePackage?.cout,
                    "yyyy-MM-dd",
                     "dd/MM/yyyy HH:mm:ss aa"
                )
            )
            paxAddJson.addProperty(Constants.CHECKIN_DATE,com.app.rehlat.common.utils.Constants.getRequiredTimeFormat(
                selectedDatePackage?.cin,
                "yyyy-MM-dd",
                "dd/MM/yyyy HH:mm:ss aa"
            ))
            paxAddJson.add( Constants.BOOKING_ID,JsonNull.INSTANCE)
            // putString replaces any request stored by an earlier tap under the same key.
            if (previousActivityBundle!=null){
                previousActivityBundle?.putString(Constants.ADD_PAX_API_REQ,paxAddJson.toString())
            }




            val isValidEmail = ValidationUtils.emailValidationTextWithErrorTextInputlayout(
                mContext,
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText),
                findViewById<TextInputLayout>(R.id.travellerEmailTextInput)
            )
            val mobileText =
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim()
            val isValid =
                ValidationUtils.isValidMobile(mContext,findViewById<AppCompatEditText>(R.id.phoneNumberEditText))
            val isName =
                findViewById<AppCompatEditText>(R.id.firstNameEditText).text.toString().isNotEmpty()

            // Only the first matching branch reports. All errors are marked only when name, email
            // and phone all fail. Otherwise the order is email, empty phone, invalid phone, then
            // name. For example, a valid email with both name and phone empty reports only the
            // phone.
            if (isName == false && isValidEmail == false && isValid == false) {
                findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                    getString(R.string.firstNamethisFieldIsRequired)
                findViewById<TextInputLayout>(R.id.travellerEmailTextInput).error =
                    mContext.getString(R.string.firstNamethisFieldIsRequired)
                if (mContext != null) {
                    findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background =
                        ContextCompat.getDrawable(
                            mContext!!,
                            R.drawable.edit_text_error_background
                        )
                    findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#ff2323"))

                }
            } else if (isValidEmail == false) {
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).requestFocus()
            } else if (mobileText.isEmpty()) {
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error =
                    getString(R.string.thisFieldIsRequired)
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
            } else if (isValid == false) {
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).error =
                    getString(R.string.enter_valid_mobile_number)
                findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
                // Even when the phone is invalid, the trimmed email and the raw phone text are
                // saved to preferences.
                val email: String =
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString()
                        .trim()
                mPreferencesManager.travellerMail = email
                mPreferencesManager.mobileNumber =
                    findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString()
            } else if (isName == false) {
                findViewById<TextInputLayout>(R.id.firstNameTextInput).error =
                    getString(R.string.firstNamethisFieldIsRequired)
            } else {
                mPreferencesManager.travellerMail =
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString()
                        .trim()
                mPreferencesManager.mobileNumber = mobileText
                val bundle = Bundle()
                bundle.putInt(Constants.BUNDLE_DATA, sync)
                CrossFadeUtils.crossFadeAnimation(
                    this@ChaletGuestDetailsActivity,
                    ChaletBookingConfirmActivity::class.java,
                    bundle,
                    false,
                    false
                )

            }
        }


        // Decrements and clamps at 1. The count is stored as a string, which fillDataFromCache
        // later turns back into an Int.
        findViewById<AppCompatTextView>(R.id.tv_guest_cnt_minus).setOnClickListener {
            --guestCount
            if (guestCount < 1) {
                guestCount = 1
                findViewById<AppCompatTextView>(R.id.tv_guest_count).setText(
                    AppUtils.formatStringNumber(
                        guestCount
                    )
                )
            } else {
                findViewById<AppCompatTextView>(R.id.tv_guest_count).setText(
                    AppUtils.formatStringNumber(
                        guestCount
                    )
                )
            }
            mPreferencesManager.setChaletGuestCount(guestCount.toString())
        }

        // Increments and clamps at 99, so the counter never shows more than two digits.
        findViewById<AppCompatTextView>(R.id.tv_guest_cnt_plus).setOnClickListener {
            ++guestCount
            if (guestCount > 99) {
                guestCount = 99
                findViewById<AppCompatTextView>(R.id.tv_guest_count).setText(
                    AppUtils.formatStringNumber(
                        guestCount
                    )
                )
            } else {
                findViewById<AppCompatTextView>(R.id.tv_guest_count).setText(
                    AppUtils.formatStringNumber(
                        guestCount
                    )
                )
            }
            mPreferencesManager.setChaletGuestCount(guestCount.toString())
        }

        // The label starts from originalCountry. fillDataFromCache may replace it with a stored
        // code.
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text =
            originalCountry?.countryCodeStr

        if (originalCountry?.countryCodeStr != null) {
            countryCode = originalCountry?.countryCodeStr!!
        }

        // Each name change is saved to preferences. The field error is cleared once the text
        // reaches three characters, with null text counting as zero.
        findViewById<AppCompatEditText>(R.id.firstNameEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                if (p0?.length ?: 0 >= 3) {
                    findViewById<TextInputLayout>(R.id.firstNameTextInput).error = null
                }
                mPreferencesManager.setChaletPaxName(p0.toString())
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


                }

                // Any change clears the edit text error. The layout error clears only at three
                // characters or more, and the text is saved to preferences each time.
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    findViewById<AppCompatEditText>(R.id.travellerEmailEditText).error = null
                    if (charSequence?.length ?: 0 >= 3) {
                        findViewById<TextInputLayout>(R.id.travellerEmailTextInput).error = null

                    }

                    if (isContinueClicked) {
                        isDataModified = true
                    }
                    mPreferencesManager.setChaletPaxEmail(charSequence.toString())
                }

                // Re-enables a single email tracking event on the next phone change.
                override fun afterTextChanged(editable: Editable?) {
                    isEmailAnalytics = false
                }
            })

        // The formatting watcher passes the phone text to mOnPhoneChangedListener, which handles
        // styling, saving and parsing.
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).addTextChangedListener(
            CustomPhoneNumberFormattingTextWatcher(
                mOnPhoneChangedListener
            )
        )

        // setText in fillDataFromCache fires the name and email watchers, which write the same
        // cached values back to preferences.
        createCalendar()
        fillDataFromCache()

    }

    /**
     * Adds month pages to calendarList, starting at the current month. It adds two pages, or three
     * when today is a Sunday in the month's last week.
     */
    private fun createCalendar() {
        val calendarTODAY = Calendar.getInstance()
        val calendarLayout = calendarTODAY[Calendar.WEEK_OF_MONTH];
        val actualMaximum = calendarTODAY.getActualMaximum(Calendar.WEEK_OF_MONTH);
        val month = calendarTODAY[Calendar.MONTH];
        // a Sunday in the last week of the month needs a third month page
        var isLayoutRepeat = false
        if (calendarLayout == actualMaximum && calendarTODAY[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY && calendarTODAY[Calendar.MONTH] == month) {
            isLayoutRepeat = true;
        }
        var layout = if (isLayoutRepeat == true) {
            3
        } else {
            2
        }
        // Each pass records the month name, year and day list, then moves the calendar to the
        // first day of the next month.
        for (i in 0..layout - 1) {
            var chaletCalendarModel = ChaletCalendarModel()
            // The month name comes from SimpleDateFormat with the default locale, so its language
            // follows the device.
            var name = SimpleDateFormat("MMMM").format(calendarTODAY.getTime());
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                chaletCalendarModel.month = name

            } else {
                chaletCalendarModel.month = name
            }
            chaletCalendarModel.year = calendarTODAY[Calendar.YEAR]
            chaletCalendarModel.dates =
                createDatesList(calendarTODAY[Calendar.MONTH], calendarTODAY[Calendar.YEAR])
            calendarList.add(chaletCalendarModel)
            // Setting the day to 1 before changing the month stops overflow. For example, January
            // 31 would otherwise become March when set to February; here it becomes February 1.
            calendarTODAY[Calendar.DAY_OF_MONTH] = 1
            // December wraps to January, and the year becomes the current year plus one, read from
            // a fresh calendar.
            if (calendarTODAY[Calendar.MONTH] == Calendar.DECEMBER) {
                val myInt: Int = Calendar.JANUARY.toInt()
                calendarTODAY[Calendar.MONTH] =
                    myInt
                calendarTODAY[Calendar.YEAR] =
                    Calendar.getInstance(Locale.ENGLISH).get(Calendar.YEAR) + 1
            } else {
                calendarTODAY[Calendar.MONTH] = calendarTODAY[Calendar.MONTH].plus(1)
            }

        }

    }

    /**
     * Builds one month's grid for month mm (0-based) of year yy. It starts with GREY placeholders
     * for the weekday offset, then adds one entry per day carrying its weekday name, midnight time
     * string, two-digit date and colour. Weekend prices matching a day's check-in date are
     * attached last.
     */
    private fun createDatesList(mm: Int, yy: Int): java.util.ArrayList<ChaletDateModel> {
        val cal = Calendar.getInstance(Locale.ENGLISH)


        val todayDate = cal[Calendar.DAY_OF_MONTH]
        val calendar = GregorianCalendar(yy, mm, todayDate)
        var adbd: ArrayList<ChaletDateModel> = arrayListOf()
        var DAYS_COUNT = daysOfMonth[mm]
        calendar[Calendar.DAY_OF_MONTH] = 1
        // The offset is DAY_OF_WEEK minus 1. A month starting on Sunday gets no placeholders, and
        // one starting on Saturday gets six.
        val firstDayOfMonth = calendar[Calendar.DAY_OF_WEEK] - 1

        // figure out if it is leap year
        val isLeapYear = calendar.isLeapYear(calendar[Calendar.YEAR])
        // Month index 1 is February, which gets 29 days in a leap year.
        if (isLeapYear && mm == 1) {
            ++DAYS_COUNT
        }
        for (i in 0..firstDayOfMonth - 1) {
            var chaletDateModel = ChaletDateModel()
            chaletDateModel.color = "GREY"
            adbd.add(chaletDateModel)
        }
        var calendarTODAY = Calendar.getInstance()
        // cal is reused for each day with its time zeroed, so each entry's time string shows
        // midnight of that day.
        for (i in 1..DAYS_COUNT) {
            cal.set(yy, mm, i)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            val weekDay_x = cal[Calendar.DAY_OF_WEEK]
            // weekdays holds full weekday names indexed by DAY_OF_WEEK from 1 to 7; index 0 is
            // empty.
            val abbrevWeekDays =
                DateFormatSymbols().weekdays
            val day_x = abbrevWeekDays[weekDay_x]
            var chaletDateModel = ChaletDateModel()
            chaletDateModel.week = day_x
            chaletDateModel.time = cal.time.toString()
            // Only the current month's page compares the day number with today's. There, days
            // below today's day-of-month are RED and the rest are WHITE.
            if (mm == calendarTODAY[Calendar.MONTH] && yy == calendarTODAY[Calendar.YEAR] && i < todayDate) {
                // Pads to two digits with English digits, so day 5 becomes "05".
                var getDate = String.format(Locale.ENGLISH, "%02d", i)
                chaletDateModel.date = getDate
                chaletDateModel.color = "RED"
                adbd.add(chaletDateModel)

            } else {
                var getDate = String.format(Locale.ENGLISH, "%02d", i)
                chaletDateModel.date = getDate
                chaletDateModel.color = "WHITE"
                adbd.add(chaletDateModel)

            }
            if (i == DAYS_COUNT) {
                break
            }
        }
        // weekend prices keyed by check-in date
        val map = propertyPriceListResponse?.weekEndChaletPriceList?.associateBy { it.cin } as HashMap<String, PropertyPriceModel>
        for ((i, item) in adbd.withIndex()) {
            // An entry gets a price when its getDateYYYYMMDD value equals the cin of a weekend
            // price. Placeholders have no date set.
            if (map.containsKey(item.getDateYYYYMMDD())) {
                val result = map[item.getDateYYYYMMDD()]

                if (result != null) {
                    item.propertyPriceModel = result
                }
            }

            adbd[i] = item

        }

        return adbd
    }

    /**
     * Restores name, phone, email and guest count saved earlier. The stored guest count must be a
     * numeric string, because toInt throws otherwise.
     */
    private fun fillDataFromCache() {
        findViewById<AppCompatEditText>(R.id.firstNameEditText).setText(mPreferencesManager.getChaletPaxName())
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText(
            mPreferencesManager.getChaletPaxPhoneNumber()
        )
        findViewById<AppCompatEditText>(R.id.travellerEmailEditText).setText(
            mPreferencesManager.getChaletPaxEmail()
        )
        guestCount = mPreferencesManager.getChaletGuestCount().toInt()
        findViewById<AppCompatTextView>(R.id.tv_guest_count).setText(
            AppUtils.formatStringNumber(
                guestCount
            )
        )

        // The country code label is replaced only when a non-empty code was stored. Otherwise the
        // label set in initViews stays.
        if (mPreferencesManager.getChaletPaxPhoneNumberCountryCode().isNotEmpty()) {
            findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).setText(
                mPreferencesManager.getChaletPaxPhoneNumberCountryCode()
            )
        }
    }

    /**
     * The picker's callback. A null country is ignored.
     */
    var getCountryListener: CallBackUtils.GetCountryListener =
        object : CallBackUtils.GetCountryListener {
            override fun getCountry(country: Country?) {
                if (country != null) {
                    onCountrySelect(country)
                }
            }
        }

    /**
     * Applies the picked country to the code label, to preferences and to countryCode. The phone
     * field is cleared and focused unless the last entered phone already starts with the new code.
     */
    private fun onCountrySelect(country: Country) {
        originalCountry = country
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            val mCountryName = originalCountry?.arName
        } else {
            val mCountryName = originalCountry?.name
        }
        val number_code = originalCountry?.countryCodeStr
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).setText(number_code)
        mPreferencesManager.setChaletPaxPhoneNumberCountryCode(
            number_code
        )
        countryCode = originalCountry?.countryCodeStr!!
        // mLastEnteredPhone is built as a country code plus digits. A phone typed under another
        // code usually fails this prefix test and is cleared, but a code that starts with the new
        // one would pass.
        if (mLastEnteredPhone == null || !mLastEnteredPhone!!.startsWith(originalCountry!!.countryCodeStr)) {
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText("")
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
            mLastEnteredPhone = null
        }
    }

    /**
     * For each phone change: sends one email tracking event if an email is present, restores
     * normal styling at three characters, saves the digits, then prefixes the country code and
     * parses the number.
     */
    private val mOnPhoneChangedListener = OnPhoneChangedListener { phoneStr ->
        if (findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().isNotEmpty()&& !isEmailAnalytics  ){
            val trackingUtil =
                HotelGoogleTracking()
            trackingUtil.emailIDTracking(
                googleAnalyticsTracker,
                mPreferencesManager,
                findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim());
            isEmailAnalytics = true
        }
        isPhoneNamAnalytics = false
        var phoneStr = phoneStr
        if (isContinueClicked) {
            isDataModified = true
        }


        // Undoes the error background and the red title set by the reserve button once at least
        // three characters are typed.
        if (phoneStr.length >= 3) {
            if (mContext != null) {
                findViewById<RelativeLayout>(R.id.mobileNumberETContainer).background =
                    ContextCompat.getDrawable(mContext, R.drawable.edit_text_normal_background)
                findViewById<AppCompatTextView>(R.id.phone_title).setTextColor(Color.parseColor("#767676"))
            }
        }

        // Only the digits are saved here, without the country code. The code is saved separately
        // in onCountrySelect.
        mPreferencesManager.setChaletPaxPhoneNumber(phoneStr)

        try {
            if (originalCountry != null) phoneStr =
                originalCountry!!.countryCodeStr + phoneStr
            mLastEnteredPhone = phoneStr

            // With no default region, parse succeeds only for numbers in international form.
            // Partial or unprefixed input throws NumberParseException, which the catch below
            // swallows.
            val number = mPhoneNumberUtil.parse(phoneStr, null)
            // Looks up the countries that share the parsed dialling code. The result is null until
            // the country task has filled mCountriesMap.
            val mCountry: java.util.ArrayList<Country>? =
                mCountriesMap[number.countryCode]
            if (mCountry != null) {
                if (number.countryCode == 1) {
                    val nationalSignificantNumber: String =
                        number.nationalNumber.toString() //For US/CA, this is what is understood as area code, for other countries it may not be
                    if (nationalSignificantNumber.length >= 3) {
                        val areaCode =
                            nationalSignificantNumber.substring(0, 3)
                        if (PaymentInfoUtils(mContext).CANADA_CODES.contains(areaCode)) {
                            val canada: Country? =
                                mCountry.firstOrNull({ it.priority == 1 })
                        }
                    }
                }
            }
        } catch (e: NumberParseException) {
            //If number is invalid as the user keeps typing. but we don't care about this,
            //valid format checks are done in other places
        }
    }

    /**
     * Reads the countries asset line by line off the main thread. It fills a list for the picker
     * that leaves out three names, and a map grouped by dialling code. Being an inner class,
     * onPostExecute writes both results straight into the activity's fields.
     */
    @SuppressLint("StaticFieldLeak")
    inner class AsyncCountryInitTask(context: Context?) :
        AsyncTask<Void, Void, ArrayList<Country>>() {
        var mContext: Context? = null
        private val countriesMap: SparseArray<ArrayList<Country>> = SparseArray()

        init {
            mContext = context
        }

        override fun doInBackground(vararg p0: Void): ArrayList<Country> {
            // 233 is only the starting capacity; the list grows as needed.
            var mCountry = ArrayList<Country>(233)
            var breader: BufferedReader? = null
            try {

                breader = BufferedReader(
                    InputStreamReader(
                        mContext?.applicationContext!!.assets.open("countries.dat"),
                        "UTF-8"
                    )
                )

                var line: String? = null
                var i = 0
                while (breader!!.readLine().also { line = it } != null) {

                    // Each line is parsed into a Country with a running index. The index counts
                    // every line, excluded ones included.
                    var country: Country? = Country(
                        mContext!!,
                        line!!,
                        i
                    )
                    // Names are lowercased and then compared without regard to case, so these
                    // three countries never reach the picker list.
                    if (!country!!.name!!.lowercase(Locale.ENGLISH).equals("hong kong", true) && !country!!.name!!.lowercase(Locale.ENGLISH).equals("macau", true) && !country!!.name!!.lowercase(
                            Locale.ENGLISH
                        ).equals("Israel", true)) {
                        mCountry.add(country!!)
                    }

                    // If an excluded country is the first with its code, its new list is never
                    // stored. The next country with that code then starts a fresh list. Excluded
                    // countries are still added to a list that is already in the map.
                    var entry = countriesMap[country.countryCode]
                    if (entry == null) {
                        entry = ArrayList()
                        if (!country!!.name!!.lowercase(Locale.ENGLISH).equals("hong kong", true) && !country!!.name!!.lowercase(Locale.ENGLISH).equals("macau", true) && !country!!.name!!.lowercase(
                                Locale.ENGLISH
                            ).equals("Israel", true)) {
                            countriesMap.put(country.countryCode, entry)
                        }

                    }
                    entry.add(country)
                    i++
                }


            } catch (e: java.lang.Exception) {
            } finally {
                // The reader is closed whether or not reading failed, and errors while closing are
                // ignored.
                if (breader != null) {
                    try {
                        breader!!.close()
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
            return mCountry
        }

        /**
         * Runs on the main thread, so both fields are replaced there. The map is replaced even
         * when the result is null.
         */
        override fun onPostExecute(result: ArrayList<Country>?) {
            super.onPostExecute(result)
            if (result != null) {
                // The picker list is swapped in on the main thread, and mCountriesMap below.
                mCountry = result!!
            }
            mCountriesMap = countriesMap
            // Drops the stored phone unless it starts with the current country's code. A country
            // change made before loading finished is thereby forgotten.
            if (mLastEnteredPhone == null || originalCountry?.countryCodeStr == null || !mLastEnteredPhone!!.startsWith(
                    originalCountry!!.countryCodeStr
                )
            ) {
                mLastEnteredPhone = null
            }
        }

    }


}
