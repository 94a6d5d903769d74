package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.WebEngageConstantKeys
import com.app.rehlat.flights.dto.PaymentGateWayBean
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.utils.HotelWebengageEventsTracking
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import com.google.gson.JsonObject
import com.webengage.sdk.android.WebEngage
import org.json.JSONObject

/**
 * Booking summary screen: chooses pay now or pay later, partial or card-details payment, add-ons,
 * coupons and contact details, and reports them to WebEngage.
 */
class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {
    private var hotelCheckRates: HotelCheckRates? = null
    private var hotelPmtDialogJsonObject: JSONObject? = null
    private var countryCode: String = ""
    private var mContext: Context? = null

    var userUnslectedRm = false
    var isDataModified: Boolean = false
    var isContinueClicked: Boolean = false
    var isCouponApplied: Boolean = false
    private var isBankOfferAvail: Boolean = false
    private var couponAmt: Double = 0.0
    private var couponCodeResponse: String = ""

    var mLastEnteredPhone: String? = null

    private var addOsList: ArrayList<AddOn> = ArrayList()
    private var hotelName: String = ""
    private var hotelCode: String = ""
    private var cityName: String = ""
    private var userName: String = ""

    private var hotelPmtDialogGateWays: List<PaymentGateWayBean> = ArrayList()
    /**
     * Unfiltered gateways, kept so filtering can be undone when pay later is chosen.
     */
    private var hotelPmtDialogGateWaysOriginal: List<PaymentGateWayBean> = ArrayList()

    private var couponCode: String = ""

    private var isSrpCoupon = true

    // 0 = pay now, 1 = partial amount, 2 = card details
    private var payment_option: Int = 0
    private var partial_amount: Double = 0.0
    private var partialAmountFinal: Double = 0.0
    private var isForPartialAmount: Boolean = false
    private var isForCardDetails: Boolean = false
    private var partialDisplayJSONObject = JSONObject()

    private var payLaterDeadLine: String = ""

    private fun getPaymentOptions() {
        val str =
            mPreferencesManager.getStringValue(Constants.BundleKeys.HOTEL_REMOTE_CONFIG_PAYMENT_JSON)
        if (str != null) {
            partialDisplayJSONObject = JSONObject(str)
            // The stored "Amount" is used as a percentage; a missing key or a non-numeric value
            // throws here, while a null config keeps the previous partial_amount.
            partial_amount = partialDisplayJSONObject.getString("Amount").toDouble()
        }
        getPaymentGateWaysApi()
        findViewById<RadioGroup>(R.id.paymentTypeHotelRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.payNowRHotelRadioButton -> {
                    findViewById<AppCompatTextView>(R.id.instant_Confirmation).setText(
                        getString(
                            R.string.book_now_pay_later
                        )
                    )
                    findViewById<AppCompatTextView>(R.id.confirmation_text).visibility = View.GONE
                    findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                    if (isForPartialAmount) {
                        findViewById<LinearLayout>(R.id.first_row_text_layout).visibility = View.VISIBLE
                        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = true

                        // These listeners are installed further down, so on the first pay-now
                        // selection setting the box does not filter and this direct call is
                        // needed; later selections may filter twice, which leaves the same list.
                        filterPartialPaymentGatways()
                    }

                    if (isForCardDetails) {
                        findViewById<LinearLayout>(R.id.second_row_text_layout).visibility = View.VISIBLE
                        // When both options are offered, the partial option is the one
                        // pre-selected.
                        if (!isForPartialAmount) {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = true

                            filterCarddetailsPaymentGateways()
                        }
                    }

                    println("partial_amount" + partial_amount)
                    val originalFareDouble = originalFare + taxedFees
                    // Partial amount is a percentage of fare plus fees: originalFare 90 and
                    // taxedFees 10 with partial_amount 25 give 100 * 25 / 100 = 25.0, which is
                    // also stored in preferences as a Float.
                    partialAmountFinal = originalFareDouble * partial_amount / 100
                    mPreferencesManager.hotelPartialAmt =
                        partialAmountFinal.toFloat()
                    LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext))
                    // Arabic uses the two-digit amount format; other languages use
                    // decimalFormatAmount, which requires a non-null context.
                    if (LocaleHelper.getLanguage(mContext).equals("ar")) {

                        // Both date placeholders get the same deadline, so either template wording
                        // is filled.
                        findViewById<CustomFontTextView>(R.id.paynowtextviewtext).text =
                            getString(R.string.pay_usd).replace(
                                "{{XX KWD}}",
                                AppUtils.decimalFormatAmountWithTwoDigits(
                                    mContext,
                                    partialAmountFinal
                                ) + " " + mPreferencesManager.displayCurrency
                            ).replace("{{Free Cancellation Date}}", payLaterDeadLine)
                                .replace("{{Date}}", payLaterDeadLine)
                    } else {
                        findViewById<CustomFontTextView>(R.id.paynowtextviewtext).text =
                            getString(R.string.pay_usd).replace(
                                "{{XX KWD}}",
                                AppUtils.decimalFormatAmount(
                                    mContext!!,
                                    partialAmountFinal
                                ) + " " + mPreferencesManager.displayCurrency
                            ).replace("{{Free Cancellation Date}}", payLaterDeadLine)
                                .replace("{{Date}}", payLaterDeadLine)
                    }

                    findViewById<CustomFontTextView>(R.id.paynowsecondtextviewtext).text =
                        getString(R.string.card_details_text).replace(
                            "{{Free cancellation date}}",
                            payLaterDeadLine
                        ).replace("{{Cancellation Date}}", payLaterDeadLine)

                    // The two pay-later options are mutually exclusive; one of them always stays checked
                    findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            filterPartialPaymentGatways()
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = true
                        }
                    }
                    findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).setOnCheckedChangeListener { buttonView, isChecked ->
                        if (isChecked) {
                            filterCarddetailsPaymentGateways()
                        } else {
                            findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = true
                        }
                    }
                }
                R.id.payLaterRHotelRadioButton -> {
                    findViewById<AppCompatTextView>(R.id.instant_Confirmation).setText(
                        getString(R.string.hotel_instant_confirmation)
                    )
                    findViewById<AppCompatTextView>(R.id.confirmation_text).visibility = View.VISIBLE
                    // Rehlat money is ticked again on each pay-later selection unless the user has
                    // unticked it.
                    if (!userUnslectedRm)
                        findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = true

                    // With no deadline the confirmation text keeps its template; otherwise the
                    // deadline is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yy, HH:mm".
                    if (payLaterDeadLine.isNotEmpty())
                        findViewById<AppCompatTextView>(R.id.confirmation_text).setText(
                            getString(R.string.hotel_confirmation_text).replace(
                                "{{Free Cancellation Date}}",
                                Constants.getRequiredTimeFormat(
                                    payLaterDeadLine,
                                    "yyyy-MM-dd HH:mm:ss",
                                    "dd MMM yy, HH:mm"
                                )
                            )
                        )
                    findViewById<LinearLayout>(R.id.first_row_text_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.second_row_text_layout).visibility = View.GONE
                    // Pay later resets to option 0, restores every gateway and clears the stored
                    // partial amount so later steps see no partial payment.
                    payment_option = 0
                    hotelPmtDialogGateWays = hotelPmtDialogGateWaysOriginal
                    mPreferencesManager.hotelPartialAmt = 0f
                }
            }
        }
    }


    /**
     * Filters the current gateway list, not the original, so the result keeps only gateways that
     * also passed any earlier filter; the pay-later branch is what restores the full list.
     */
    private fun filterPartialPaymentGatways() {
        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton2).isChecked = false
        payment_option = 1
        val jpmtList: MutableList<PaymentGateWayBean> = mutableListOf()
        for (i in hotelPmtDialogGateWays) {
            if (i.isIsForPartialAmount)
                jpmtList.add(i)
        }
        hotelPmtDialogGateWays = jpmtList
    }

    private fun filterCarddetailsPaymentGateways() {
        findViewById<AppCompatCheckBox>(R.id.payLaterToggleButton1).isChecked = false
        payment_option = 2
        val jpmtList: MutableList<PaymentGateWayBean> = mutableListOf()
        for (i in hotelPmtDialogGateWays) {
            if (i.isIsForCardDetails)
                jpmtList.add(i)
        }
        hotelPmtDialogGateWays = jpmtList
    }

    private fun setWebEngageUserEmailPhoneNumber() {
        val wereUser = WebEngage.get().user()

        wereUser.setAttribute(
            WebEngageConstantKeys.GeneralKeys.email,
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim()
        )
        wereUser.setAttribute(
            WebEngageConstantKeys.GeneralKeys.phone,
            findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim()
        )

        wereUser.setEmail(findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())

        wereUser.setPhoneNumber(findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().trim())

    }

    private fun addWebEngUser() {
        val params = JsonObject()
        params.addProperty("Email", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
        homeScreenViewModel.addWebEngUser(mContext!!, params, version)
            .observe(this,
                Observer { response ->
                    response?.let {
                        val wereUser = WebEngage.get().user()
                        // The WebEngage user is logged in with the response text as its
                        // identifier, only once the response is non-null.
                        wereUser.login(response.toString())
                        wereUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_EMAIL2,
                            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString()
                                .trim()
                        )
                        val phNo =
                            findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text.toString()
                                .trim() + findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString()
                                .trim()
                        // Brackets and plus signs are stripped, so "(+965)" with "12345678"
                        // becomes "96512345678".
                        wereUser.setAttribute(
                            WebEngageConstantKeys.GeneralKeys.BOOKING_PHONENUMBER, phNo
                                .replace("(", "")
                                .replace(")", "")
                                .replace("+", "")
                        )

                    }
                }
            )
    }

    private fun webEngageTravellerDetailsEvent(failureReason: String, eventType: String) {
        HotelWebengageEventsTracking.hotelTravellerDetailsWebengageEvent(
            mPreferencesManager,
            hotelName,
            hotelCode,
            hotelCheckRates?.cityName ?: "",
            hotelCheckRates?.countryName ?: "",
            if (isCouponApplied) "Yes" else "No",
            userName,
            if (couponCode == "None") "" else couponCode,
            finalPrice.toString(),
            findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim(),
            countryCode + findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text,
            couponCodeResponse,
            if (hotelPmtDialogJsonObject?.has("hotelBookingId") == true) hotelPmtDialogJsonObject?.getString("hotelBookingId") ?: "" else "",
            hotelCheckRates?.roomsList?.get(0)?.name ?: "",
            failureReason,
            eventType
        )
    }

    override fun onAddonChecked(
        flag: Boolean,
        addOn: AddOn,
        position: Int
    ) {
        (addOsList[position]).isSelected = flag
        showFinalAmount()
        fetchRehlatMoney()
    }

    private var originalCountry: Country? = null

    private fun onCountrySelect(country: Country?) {
        originalCountry = country
        val selectedCountry: String?
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            selectedCountry = originalCountry?.arName
        } else {
            selectedCountry = originalCountry?.name
        }

        val selectedCountryCode = originalCountry?.countryCodeStr
        findViewById<CustomFontTextView>(R.id.contact_info_country_code_edittext).text = selectedCountryCode
        // Throws if the country or its code is null.
        countryCode = selectedCountryCode!!

        //check if my current phone number starts with new selected country code
        if (mLastEnteredPhone != null) {
            // A phone that already starts with the new country code is kept; any other is cleared
            // and refocused.
            if (mLastEnteredPhone!!.startsWith(originalCountry!!.countryCodeStr)) return
        }

        // if the entered number is not of the same country, remove the phone number
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).setText("")
        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).requestFocus()
        mLastEnteredPhone = null
    }

    private fun removeCouponCode() {
        findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.GONE
        isCouponApplied = false
        isBankOfferAvail = false
        couponAmt = 0.0
        // After removal the coupon is no longer treated as the search-page coupon.
        isSrpCoupon = false

        // Edits only count as modifications once Continue has been pressed.
        if (isContinueClicked)
            isDataModified = true
        fetchRehlatMoney()
    }

    private var finalPrice = 0.0
    private var originalFare = 0.0
    private var taxedFees = 0.0
}
