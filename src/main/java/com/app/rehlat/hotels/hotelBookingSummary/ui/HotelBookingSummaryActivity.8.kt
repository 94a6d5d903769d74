package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.common.utils.googletracking.HotelGoogleTracking
import com.app.rehlat.hotels.callbacks.AddOnsCallback
import com.app.rehlat.hotels.callbacks.HotelCouponCallback
import com.app.rehlat.hotels.common.analytics.HotelsGAConstants
import com.app.rehlat.hotels.common.utils.HotelSiftScienceUtils
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import com.app.rehlat.hotels.hotelBookingSummary.presenter.SummaryView
import com.app.rehlat.hotels.payment.view.HotelPaymentInfoView
import com.app.rehlat.ui.BaseActivity
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class HotelBookingSummaryActivity : BaseActivity(), SummaryView, AddOnsCallback,
    HotelPaymentInfoView, HotelCouponCallback {
    private var mContext: Context? = null
    private var preferencesManager: PreferencesManager? = null
    private var finalPrice = 0.0
    private var taxedFees = 0.0
    private var originalFare = 0.0
    private var isCouponApplied = false
    private var hotelOffersRemoteConfig: HotelOffersRemoteConfig? = null
    private var hotelsOffers = ArrayList<HotelOffersRemoteConfig>()

    private var couponCode:String=""
    private var encryptionCode:String=""
    private var couponType = ""
    private var couponDiscountAmount = ""
    private var couponCodeResponse = ""
    private var couponKaramPlusPoints = "0"
    private var couponKaramPointsExpiryDays = "0"
    private var couponWalletPointValue = 0.0
    private var couponApplyAttempt = false
    private var visaDisCountAmount = 0.0
    private var couponAmt = 0.0
    private var bankOfferCouponCode = ""
    private var bankOfferCouponAmount = 0.0
    private var isBankOfferAvail = false
    private var saveCouponDataJson = JSONObject()
    private var bankOfferBinSeries = ""
    private var bankOfferCouponCurrency = ""

    /**
     * Handles the apply-coupon response. isCouponApplicable being present and true selects the
     * success path; anything else shows the not-available error.
     */
    @Throws(JSONException::class)
    override fun setApplyCouponCodeSuccessResponse(couponCodeJsonObject: JSONObject) {
        couponCodeJsonObject.toString()

        showCouponEnterView(false)

        val currencyHashMap = (mContext!!.applicationContext as Application).currencyHashMap

        if (!couponCodeJsonObject.isNull("isCouponApplicable") &&
            couponCodeJsonObject.getBoolean("isCouponApplicable")
        ) {
            couponApplyAttempt = true

            // The removed flag is set only when a redeemed deal coupon has a positive date
            // difference to now. It records whether the code just applied is that deal's code.
            if (getMPreferencesManager().isHotelCouponRedeemed){
                if(AppUtils.getDiffDates(getMPreferencesManager().hotelDealCouponExpiry,AppUtils.getDateTimeEnglish()) > 0) {
                    if (couponCode.equals(getMPreferencesManager().dealHotelCouponCode, true)) {
                        getMPreferencesManager().isHotelCouponRemoved = true
                    } else {
                        getMPreferencesManager().isHotelCouponRemoved = false
                   }
                }
            }

            if (hotelsOffers.size > 0) {
                val exitsOffer = hotelsOffers.filter {it.couponCode.equals(couponCode, true)}
                if (exitsOffer.size != 0) {
                    // All offers are first reset to not applied, so afterwards only the entry
                    // matching the code is flagged.
                    hotelsOffers.forEach {
                        it.applide = false
                        showOfferRemovedImage(it.offerImgUrl)
                    }
                    hotelsOffers.forEach {
                        // Unlike the filter above, this comparison is case-sensitive.
                        if (couponCode == it.couponCode) {
                            showOfferAppliedImage(it.offerImgUrl)
                            it.applide = true
                        }
                    }
                    showCoupons()
                } else {
                    hotelsOffers.forEach {
                        it.applide = false
                        showOfferAppliedImage(it.offerImgUrl)
                    }
                    val hotelOffersRemoteConfig = HotelOffersRemoteConfig(
                        couponCode,
                        couponCodeJsonObject.getString("couponDescription"),
                        couponCodeJsonObject.getString("couponDescription_Arabic"),
                        true, 0, true, "", true
                    )
                    // A code missing from the offer list is inserted at index 0, so it is shown
                    // first by showCoupons.
                    hotelsOffers.add(0,hotelOffersRemoteConfig)
                    showOfferAppliedImage("")
                    showCoupons()
                }
            }else{
                val hotelOffersRemoteConfig = HotelOffersRemoteConfig(
                    couponCode,
                    couponCodeJsonObject.getString("couponDescription"),
                    couponCodeJsonObject.getString("couponDescription_Arabic"),
                    true, 0, true, "", true
                )
                hotelsOffers.add(0,hotelOffersRemoteConfig)
                showOfferAppliedImage("")
                showCoupons()
            }

            // getDouble throws JSONException when the key is absent, and the method declares it.
            // This value may be overwritten below by the "w" branch or the discount checks.
            couponWalletPointValue = couponCodeJsonObject.getDouble("couponWalletPointValue")
            if (!couponCodeJsonObject.isNull("couponDescription")) {
                if (!couponCodeJsonObject.isNull("couponCode")) {
                    findViewById<AppCompatEditText>(R.id.et_coupon_code).setText(couponCodeJsonObject.getString("couponCode"))
                }
                if (!couponCodeJsonObject.isNull("encCouponId")) {
                    encryptionCode = couponCodeJsonObject.getString("encCouponId")
                }

                if (!couponCodeJsonObject.isNull("couponType")) {
                    couponType = couponCodeJsonObject.getString("couponType")

                    //Start multicurrency supported chnages

                    var DCOUPONCURRENCY = couponCodeJsonObject.getString("couponCurrency")
                    // The map turns the coupon currency code into its display form. If the code
                    // has no entry, the !! fails.
                    if (currencyHashMap != null) {
                        DCOUPONCURRENCY = currencyHashMap.get(couponCodeJsonObject.getString("couponCurrency"))!!
                    }
                    // In Arabic the display currency is swapped for the first matching Arabic
                    // name.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                        for (currencyBean in (mContext?.applicationContext as Application).currencyBeanList) {
                            if (currencyBean.currency.equals(DCOUPONCURRENCY, ignoreCase = true)) {
                                DCOUPONCURRENCY = currencyBean.currency_Arb
                                break
                            }
                        }
                    }

                    //End multicurrency supported chnages
                    if (couponCodeJsonObject.getString("couponType").equals("d", ignoreCase = true)) {
                        val discAmt = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponDiscountValue"))
                        val dformatedamt = AppUtils.decimalFormatAmount(mContext, discAmt)
                        // Arabic text puts the amount before the currency. English puts the
                        // currency first.
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            couponCodeResponse = "" + dformatedamt + " " + DCOUPONCURRENCY + " " + mContext!!.getString(R.string.discount_applied)
                        } else {
                            couponCodeResponse = DCOUPONCURRENCY + " " + dformatedamt + " " + mContext!!.getString(R.string.discount_applied)
                        }

                    } else if (couponCodeJsonObject.getString("couponType").equals("w", ignoreCase = true)) {
                        couponWalletPointValue = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponWalletPointValue"))
                        val wformatedamt = AppUtils.decimalFormatAmount(mContext, couponWalletPointValue)
                        couponCodeResponse = mContext!!.getString(R.string.thisbooking_qualifies) + " "+ DCOUPONCURRENCY + " " + wformatedamt + " " + mContext!!.getString(R.string.thisbooking_qualifies1)

                    } else {
                        val discAmt = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponDiscountValue"))
                        couponDiscountAmount = AppUtils.decimalFormatAmount(mContext, discAmt)
                        val wallpoints = java.lang.Double.parseDouble(couponCodeJsonObject.getString("couponWalletPointValue"))
                        val formatedwallpoints = AppUtils.decimalFormatAmount(mContext, wallpoints)
                        val sb = StringBuilder()
                        sb.append("A.")
                        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                            sb.append(" " + couponDiscountAmount + " " + " " + DCOUPONCURRENCY + mContext!!.getString(R.string.discount_applied))
                        } else {
                            sb.append(" " + DCOUPONCURRENCY + " " + couponDiscountAmount + " " + mContext!!.getString(R.string.discount_applied))
                        }
                        sb.append("\n").append("B.").append(" ").append(mContext!!.getString(R.string.thisbooking_qualifies)).append(" ").
                            append(formatedwallpoints).append(" ").append(mContext!!.getString(R.string.thisbooking_qualifies1))
                        couponCodeResponse = sb.toString()
                    }


                }
                if (!couponCodeJsonObject.isNull("couponDiscountValue")) {

                    val couponDiscountValue = couponCodeJsonObject.getDouble("couponDiscountValue")
                    val couponWalletPointValue1 = couponCodeJsonObject.getDouble("couponWalletPointValue")
                    val couponKaramPlusPoints1 = couponCodeJsonObject.getDouble("couponKaramPlusPoints")

                    // Only the first positive value counts, in this order: discount, then wallet
                    // points, then Karam plus points. Karam plus points are stored in
                    // couponWalletPointValue.
                    if (couponDiscountValue>0){
                        visaDisCountAmount = couponDiscountValue
                        couponWalletPointValue = couponCodeJsonObject.getDouble("couponWalletPointValue")
                        val discount = couponDiscountValue.toString()

                        HotelGoogleTracking().couponAppliedTracking(
                            googleAnalyticsTracker,
                            getMPreferencesManager(),
                            couponCode
                        )

                        couponAmt = java.lang.Double.valueOf(discount)
                        // The total is rebuilt from originalFare plus taxedFees on every response,
                        // so a second coupon replaces the first instead of stacking on it. For
                        // example, 100 + 20 with a coupon of 30 gives 90; a later coupon of 150
                        // gives -30, which is clamped to 0 below.
                        finalPrice = originalFare + taxedFees
                        // bank offers are not deducted from the displayed total here
                        if (!couponCodeJsonObject.getBoolean("isBankOffer")){
                            finalPrice -= couponAmt
                        }

                        if (finalPrice < 0) {
                            finalPrice = 0.0
                        }

                        // A bank offer is only recorded here, with its BIN series, amount, code
                        // and currency. It clears isCouponApplied and unchecks rehlatMoneyCB, so
                        // this method never leaves both isBankOfferAvail and isCouponApplied true.
                        if (couponCodeJsonObject.getBoolean("isBankOffer")){
                            bankOfferBinSeries = couponCodeJsonObject.getString("binSeries")
                            bankOfferCouponAmount = couponAmt
                            bankOfferCouponCode = couponCode
                            bankOfferCouponCurrency = couponCodeJsonObject.getString("couponCurrency")
                            isBankOfferAvail = true
                            isCouponApplied = false
                            findViewById<AppCompatCheckBox>(R.id.rehlatMoneyCB).isChecked = false
                        }else{
                            isBankOfferAvail = false
                            isCouponApplied = true
                        }
                        showFinalAmount()
                    }else if (couponWalletPointValue1 > 0){
                        isCouponApplied = true
                        // The coupon code is taken from the response, replacing the code the user
                        // entered.
                        couponCode = couponCodeJsonObject.getString("couponCode")
                        couponWalletPointValue = couponWalletPointValue1
                    }else if (couponKaramPlusPoints1 > 0){
                        isCouponApplied = true
                        couponCode = couponCodeJsonObject.getString("couponCode")
                        couponWalletPointValue = couponKaramPlusPoints1
                    }
                }

            }else{
                getGoogleAnalyticsTracker().trackEvent(
                    HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,
                    HotelsGAConstants.EventAction.COUPONRESPONSE, couponCodeJsonObject.getString("message")
                )
                // With no couponDescription, the server message becomes the response text.
                couponCodeResponse = couponCodeJsonObject.getString("message")
            }

            // The whole response is kept so later steps can reread its fields.
            saveCouponDataJson = couponCodeJsonObject

            // The Karam values are read in both the success and failure branches, so they always
            // reflect the latest response when present.
            if (!couponCodeJsonObject.isNull("couponKaramPointsExpiryDays")) {
                couponKaramPointsExpiryDays = couponCodeJsonObject.getString("couponKaramPointsExpiryDays")
            }
            if (!couponCodeJsonObject.isNull("couponKaramPlusPoints")) {
                couponKaramPlusPoints = couponCodeJsonObject.getString("couponKaramPlusPoints")
            }

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).text = couponCodeJsonObject.getString("couponDescription_Arabic")
            } else {
                findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).text = couponCodeJsonObject.getString("couponDescription")
            }

            findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).isSelected = true
            findViewById<AppCompatTextView>(R.id.savedCouponAmtTxt).isSingleLine = true
            findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.VISIBLE

            findViewById<LottieAnimationView>(R.id.animation_view).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.animation_view).setAnimation(R.raw.reward_success)
            findViewById<LottieAnimationView>(R.id.animation_view).playAnimation()

            fetchRehlatMoney()

        } else {
            // Clearing the attempt flag on failure keeps it true only after an applicable
            // response.
            couponApplyAttempt = false
            couponCurroselInit()
            findViewById<RelativeLayout>(R.id.couponApplyStrip).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tv_alert).visibility = View.VISIBLE
            // hide the alert again after two seconds
            Handler().postDelayed({
                findViewById<AppCompatTextView>(R.id.tv_alert).visibility = View.GONE
            }, 2000)

            showOfferRemovedImage(hotelOffersRemoteConfig?.offerImgUrl ?: "")
            hotelOffersRemoteConfig?.applide =false
            findViewById<TextView>(R.id.tv_error_coupon).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_error_coupon).text = getString(R.string.coupon_code_is_not_avaliable)
            couponCodeResponse = getString(R.string.coupon_code_is_not_avaliable)

            googleAnalyticsTracker.trackEvent(
                HotelsGAConstants.EventCategory.HOTEL_BOOKING_SUMMARY,
                HotelsGAConstants.EventAction.COUPONRESPONSE, couponCodeJsonObject.getString("message")
            )

            if (!couponCodeJsonObject.isNull("couponKaramPointsExpiryDays")) {
                couponKaramPointsExpiryDays = couponCodeJsonObject.getString("couponKaramPointsExpiryDays")
            }
            if (!couponCodeJsonObject.isNull("couponKaramPlusPoints")) {
                couponKaramPlusPoints = couponCodeJsonObject.getString("couponKaramPlusPoints")
            }
        }

        // This event is sent whether or not the coupon applied. toInt truncates, so 12.75 is sent
        // as 12. On failure couponAmt keeps whatever value it last held, starting from 0.0.
        HotelSiftScienceUtils.callSiftScienceEventApiRequestforCoupon(mContext!!, preferencesManager!!,couponAmt.toInt())

    }




}
