package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.CommonFirebaseEventTracker
import com.app.rehlat.common.analytics.FirebaseConstants
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.flights.utils.CountrySearchDialog
import com.app.rehlat.flights.utils.phone.Country
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.home.dto.Room
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.hotelDetails.model.HotelCheckRates
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import org.json.JSONArray
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback, HotelPaymentInfoView, HotelCouponCallback {
    private var preferencesManager: PreferencesManager? = null
    private var isContinueClicked = false
    private var isDataModified = false
    private var partialAmountFinal: Double = 0.0
    private var roomerFlexRTResponse: JSONObject? = null
    private var addOsList: ArrayList<AddOn> = ArrayList()
    private var mContext: Context? = null
    private var hotelName = ""
    private var taxedFees = 0.0
    private var originalFare: Double = 0.toDouble()
    private var mCountry: ArrayList<Country> = ArrayList()
    private var countryCode: String = ""
    private lateinit var nationality: Country
    private var selectedRooms: ArrayList<Room> = ArrayList()
    private var couponAmt = 0.0
    private var couponWalletPointValue = 0.0
    private var finalPrice = 0.0
    private var hotelCheckRates: HotelCheckRates? = null
    private var isCouponApplied = false
    private var isKaramCashApplied = false
    private var isPhoneNamAnalytics = false
    private var karaAmt = 0.0
    private var originalCountry: Country? = null
    private var payment_option = 0
    private var totalAmount = 0.0
    private var supplierId = ""
    private var couponCode = ""
    private var encryptionCode = ""
    private var saveCouponDataJson = JSONObject()
    private var couponType = ""
    private var roomerFlexEnable: Boolean? = false
    private var isSrpCoupon = true
    private var couponKaramPlusPoints = "0"
    private var couponKaramPointsExpiryDays = "0"

    /**
     * Builds the save-booking request and sends it. Any exception, such as an uninitialized
     * nationality or a null or non-numeric booking id, is printed and swallowed, so no request
     * goes out. The Sift event at the end still fires because it sits outside the try.
     */
    private fun prepareJsonReqForSaveBooking() {
        try {
            mPreferencesManager.searchedHotelStrikeOffPrice

            val couponDetailsObj = JSONObject()
            val couDetails = JSONObject()
            couDetails.put("developer_identity", mPreferencesManager.oneSignalUUID)
            couDetails.put("device_identification_idfv_android_id", (this.applicationContext as Application).aaId)
            couDetails.put("device_identification_idfa_aaid", (this.applicationContext as Application).udid)

            couDetails.put("couponKaramPlusPoints", couponKaramPlusPoints)
            couDetails.put("couponKaramPointsExpiryDays", couponKaramPointsExpiryDays)
            couDetails.put("couponType", couponType)

            // With a coupon applied, the "Coupon" sent is saveCouponDataJson with the Karam
            // points, expiry days, SRP flag and type added. Without one, it is couDetails with
            // zeroed coupon fields plus the device identifiers.
            if (isCouponApplied) {
                couDetails.put("couponCode", couponCode)
                couDetails.put("couponCurrency", preferencesManager!!.currencyType)
                couDetails.put("EncCouponId", encryptionCode)
                couDetails.put("CouponAmount", couponAmt)
                couDetails.put("CouponWalletPoint", couponWalletPointValue)
                couDetails.put("Coupon", JSONObject.NULL)

                saveCouponDataJson.put("couponKaramPlusPoints", couponKaramPlusPoints)
                saveCouponDataJson.put("couponKaramPointsExpiryDays", couponKaramPointsExpiryDays)
                saveCouponDataJson.put("isSrpCoupon", isSrpCoupon)
                saveCouponDataJson.put("couponType", couponType)

                couponDetailsObj.put("Coupon", saveCouponDataJson)
            } else {
                couDetails.put("couponCode", 0)
                couDetails.put("couponDiscountValue", 0)
                couDetails.put("couponWalletPointValue", 0)
                couponDetailsObj.put("Coupon", couDetails)
            }
            couponDetailsObj.put("MarkedTotalAmt", originalFare + taxedFees)
            couponDetailsObj.put("Email", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
            couponDetailsObj.put("userEmail", findViewById<AppCompatEditText>(R.id.travellerEmailEditText).text.toString().trim())
            couponDetailsObj.put("MobileNumber", "${findViewById<AppCompatEditText>(R.id.phoneNumberEditText)?.text}".trim())
            couponDetailsObj.put("MobileCode", countryCode)
            // toInt throws on a null or non-numeric id, which drops the whole request through the
            // catch below.
            couponDetailsObj.put("HotelBookingId", hotelCheckRates!!.hotelBookingId!!.toInt())
            couponDetailsObj.put("ClientCode", "MOBAPP")
            // Payment options 0 and 2 always send 0 here. Only other options carry
            // partialAmountFinal, so with option 1 and a partial amount of 40.0 the field is 40.0.
            couponDetailsObj.put("partial_amount", if (payment_option == 2 || payment_option == 0) 0 else partialAmountFinal)
            couponDetailsObj.put("payment_option", payment_option)

            // This resets isAddedToRate on every selected room before the room list below is
            // built. It only happens when the original country has an ISO code.
            if (originalCountry?.countryISO != null) {
                for (i in selectedRooms.indices) {
                    selectedRooms[i].isAddedToRate = false
                }
            }

            // The comparison ignores case. A missing extra compares false, so it falls through to
            // the HotelsBed room list.
            if (intent.getStringExtra("hotel_supplier_type").equals("hotelspro", true)) {
                couponDetailsObj.put("BookingConfirmationRoomList", addHotelsProPaxInfo())
            } else {
                couponDetailsObj.put("BookingConfirmationRoomList", addHotelsBedPaxInfo())
            }

            val hotelHistoryObj = JSONObject()
            hotelHistoryObj.put("Device", "Android")
            hotelHistoryObj.put("DeviceOS", Build.VERSION.RELEASE)
            hotelHistoryObj.put("DeviceIP", AppUtils.getLocalIpAddress())

            hotelHistoryObj.put("DeviceDetails", AppUtils.getDeviceName())
            hotelHistoryObj.put("Utm_Source", mPreferencesManager.utM_Source)
            hotelHistoryObj.put("Utm_Medium", mPreferencesManager.utM_Medium)
            hotelHistoryObj.put("Utm_Campaign", "")
            hotelHistoryObj.put("Channel", "mobileapp")

            couponDetailsObj.put("HotelHistory", hotelHistoryObj)

            if (roomerFlexRTResponse != null) {
                couponDetailsObj.put("RoomerFlexRTResponse", roomerFlexRTResponse)
                couponDetailsObj.put("IsRoomerFlex", roomerFlexEnable)
            }
            couponDetailsObj.put("Currency", preferencesManager?.currencyType)
            // nationality is lateinit, so for the EG domain it must be set before this runs.
            // Otherwise the access throws and the booking is not sent.
            if (mPreferencesManager?.userSelectedDomainName.equals("EG")) {
                val userNationality = nationality.countryISO.toUpperCase()
                couponDetailsObj.put("UserNationality", userNationality)
            }
            couponDetailsObj.put("Identifier", hotelCheckRates!!.identifier)
            couponDetailsObj.put("IsRoomerFlex", false)
            couponDetailsObj.put("SpecialRequest", "")
            couponDetailsObj.put("DomainName", preferencesManager!!.userSelectedDomainName)
            couponDetailsObj.put("CustomerIp", preferencesManager!!.ipAddress)

            couponDetailsObj.put("CustomerCountry", (this.applicationContext as Application).customerCountry)

            var totalAddOnsPrice = 0.0
            var count = 0
            val tmpBlr: MutableList<AddOn> = mutableListOf()

            // Only selected add-ons are counted and summed. If none are selected, TotalAmount
            // equals finalPrice and no add-on fields are sent.
            if (addOsList.size != 0) {
                for (addon in addOsList) {
                    if (addon.isSelected) {
                        count += 1
                        totalAddOnsPrice += addon.price
                        tmpBlr.add(addon)
                    }
                }
            }

            // For example, a finalPrice of 100.0 with selected add-ons at 5.0 and 7.5 sends 112.5
            // here. It also sends addon_amount 12.5 and consumed_addons 2.
            couponDetailsObj.put("TotalAmount", finalPrice + totalAddOnsPrice)

            if (count > 0) {
                couponDetailsObj.put("addon_amount", totalAddOnsPrice)
                couponDetailsObj.put("consumed_addons", count)

                val tmpAddonList = JSONArray()
                for (i in tmpBlr.indices) {
                    val tmpChild = JSONObject()
                    tmpChild.put("addon_id", tmpBlr[i].addonId)
                    tmpChild.put("is_checked", tmpBlr[i].isChecked)

                    // Each add-on carries both its Arabic and English texts, so both language
                    // entries must be present on the AddOn.
                    val obj = tmpBlr[i].language
                    val tmpAr = JSONObject()
                    tmpAr.put("image", obj.ar.image)
                    tmpAr.put("name", obj.ar.name)
                    tmpAr.put("description", obj.ar.description)
                    tmpAr.put("t_c", obj.ar.getTC())

                    val tmpEn = JSONObject()
                    tmpEn.put("image", obj.en.image)
                    tmpEn.put("name", obj.en.name)
                    tmpEn.put("description", obj.en.description)
                    tmpEn.put("t_c", obj.en.getTC())

                    val tmpLang = JSONObject()
                    tmpLang.put("ar", tmpAr)
                    tmpLang.put("en", tmpEn)

                    tmpChild.put("language", tmpLang)
                    tmpChild.put("view_type", tmpBlr[i].viewType)
                    tmpChild.put("name", tmpBlr[i].name)
                    tmpChild.put("price", tmpBlr[i].price)
                    tmpAddonList.put(tmpChild)
                }
                couponDetailsObj.put("addons", tmpAddonList)
            }

            // The try-again flag is cleared before the save call, so a fresh attempt starts from a
            // false state.
            preferencesManager!!.setCCAvenueTryAgainStatus(false)
            AppUtils.hideKeyboard(mContext as Activity?)
            saveBookingApiCall(couponDetailsObj)

            // The Karam event is tagged with the device UUID and the applied amount, joined by an
            // underscore.
            if (isKaramCashApplied) {
                googleAnalyticsTracker.trackEvent(HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY, HotelsGAConstants.EventAction.KARAM_APPLIED, (mPreferencesManager.oneSignalUUID + "_" + karaAmt))

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs whether or not the request was sent. The total is truncated by toInt, so
        // 149.99 is reported as 149.
        HotelSiftScienceUtils.callSiftScienceEventForRemoveItemFormCart(mContext as Context, mPreferencesManager, hotelName, totalAmount.toInt())
    }

    /**
     * Reports the sold-out failure and shows a blocking alert whose only action returns to the
     * previous screen.
     */
    private fun soldOutAlertDialog() {

        var adonsCoupon = ""
        if (mContext != null) {
            val mPreferencesManager: PreferencesManager = this.mPreferencesManager
            val bundle = Bundle()
            for (addon in addOsList) {
                if (addon.isSelected) {
                    // Selected add-on names are joined with a trailing separator, for example "A,
                    // B, ".
                    adonsCoupon += addon.name + ", "
                }
            }
            bundle.putString(FirebaseConstants.SCREEN, FirebaseConstants.SAVEBOOKING)
            bundle.putString(FirebaseConstants.SUPPLIER_ID, supplierId)
            bundle.putString(FirebaseConstants.ADDONS_COUPON, adonsCoupon)
            bundle.putString(FirebaseConstants.ERROR_MESSAGE, mPreferencesManager.hotelErrorMessage)
            bundle.putString(FirebaseConstants.API_FAILURE_IDENTIFIER, mPreferencesManager.hotelIdentifier)
            addCommonDataForFireStoreEvents(bundle)
            CommonFirebaseEventTracker.hotelSoldOut(mContext as Context, bundle, mPreferencesManager)
        }
        // Restores the continue button from its loading state so the screen is usable again after
        // the failure.
        findViewById<ProgressBar>(R.id.booking_summary_pro_progressbar).visibility = View.GONE
        findViewById<CustomFontTextView>(R.id.continue_text).visibility = View.VISIBLE

        val dialog = Dialog(this.mContext as Context, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_farediffalert)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        val anim = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        // Outside taps and the back key are both disabled, so the "see available properties"
        // button is the only way out.
        dialog.setCanceledOnTouchOutside(false)
        val tvOk = dialog.findViewById<LinearLayout>(R.id.hotelinformation_fare_differ)
        tvOk.animation = anim
        val hotelFareDiffImageView = dialog.findViewById<ImageView>(R.id.hotelFareDiffImageView)
        hotelFareDiffImageView.setImageResource(R.drawable.ic_hotelsoldout)
        dialog.setCancelable(false)
        val faredifference = dialog.findViewById<CustomFontTextView>(R.id.hotelflightFareDifference)
        faredifference.text = mContext?.getString(R.string.hotel_detail_soldout)
        val noHotelFareDifference = dialog.findViewById<CustomFontTextView>(R.id.noHotelFareDifference);
        noHotelFareDifference.text = getString(R.string.change_your_dates);
        val yesHotelFareDifference = dialog.findViewById<CustomFontTextView>(R.id.yesHotelFareDifference)
        yesHotelFareDifference.text = getString(R.string.see_available_properties)
        if (dialog.isShowing) {
            dialog.dismiss()
        }

        // Only one action is offered, so the "change your dates" option stays hidden.
        noHotelFareDifference.visibility = View.GONE
        yesHotelFareDifference.setOnClickListener {
            webEngageTravellerDetailsEvent("Yes", "Go Back")
            // This flag tells the previous screen that it was reached from the booking summary
            // after a sold-out result.
            mPreferencesManager.checkRatesSoldOutBackNavigation = "bookingsummary"
            AppUtils.closingDailogAnim(dialog, tvOk, mContext)
            onBackPressed()
        }
        // Showing a dialog on a finishing activity fails with a bad window token, so the dialog is
        // skipped in that case.
        if (!dialog.isShowing && !(mContext as Activity).isFinishing) {
            dialog.show()
        }

    }

    private fun settingCouponLayout() {
        findViewById<AppCompatEditText>(R.id.et_coupon_code).addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trims the entered text; the emptiness check result is not used
                val text = s.toString()
                var start = 0
                var end = text.length - 1
                var innerStart = false

                while (start <= end) {
                    val startMatches = text[if (!innerStart) start else end] <= ' '
                    if (!innerStart) {
                        if (!startMatches) {
                            innerStart = true
                        } else {
                            start++
                        }
                    } else {
                        if (!startMatches) {
                            break
                        }
                        end--
                    }
                }
                TextUtils.isEmpty(text.subSequence(start, end + 1).toString())
                // Once Continue has been pressed, any edit to the coupon field marks the form as
                // modified.
                if (isContinueClicked) {
                    isDataModified = true
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // This reads the phone field, not the coupon field. The tracking fires at most
                // once per screen, the first time the phone field is non-empty when the coupon
                // text changes.
                if (findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString().isNotEmpty() && !isPhoneNamAnalytics) {
                    val mHotelGoogleTracking = HotelGoogleTracking()
                    mHotelGoogleTracking.phoneNumberTracking(
                        googleAnalyticsTracker,
                        mPreferencesManager,
                        findViewById<AppCompatEditText>(R.id.phoneNumberEditText).text.toString()
                    )
                    isPhoneNamAnalytics = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        findViewById<AppCompatTextView>(R.id.tv_coupon_apply).setOnClickListener {
            val txt = findViewById<AppCompatEditText>(R.id.et_coupon_code).text
            // An empty field does nothing. Whitespace-only text is not trimmed here, so it still
            // reaches the pre-check.
            if (txt == null || !txt.isEmpty()) {
                couponApplyPreCheck()
            }
        }
        findViewById<LinearLayout>(R.id.country_code_llayt).setOnClickListener {
            // The selected country comes back through getCountryListener.
            CountrySearchDialog(mContext as Context, mActivity, mCountry, null, getCountryListener, null)
        }
    }

    private var getCountryListener: CallBackUtils.GetCountryListener = object : CallBackUtils.GetCountryListener {
        override fun getCountry(country: Country?) {
            // A null selection, such as a dismissed dialog, leaves the current country unchanged.
            if (country != null)
                onCountrySelect(country)
        }
    }
}
