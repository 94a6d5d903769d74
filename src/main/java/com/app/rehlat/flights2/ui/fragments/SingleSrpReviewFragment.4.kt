package com.app.rehlat.flights2.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.googletracking.FlightGoogleTracking
import com.app.rehlat.eprofile.views.ProfileView
import com.app.rehlat.eprofile.views.TravellerView
import com.app.rehlat.flights.dto.CouponsBean
import com.app.rehlat.flights.utils.FlightsApiConstants
import com.app.rehlat.flights.views.ContactInfoView
import com.app.rehlat.flights.views.JourneyDetailsView
import com.app.rehlat.flights2.callback.AddonsCallback
import com.app.rehlat.flights2.callback.ContactCallback
import com.app.rehlat.flights2.callback.FaresCallback
import com.app.rehlat.flights2.callback.FlightSrpCallback
import com.app.rehlat.flights2.callback.PassportCallback
import com.app.rehlat.presenters.views.BaggageView
import org.json.JSONObject

/**
 * Review-screen fragment that implements the journey, baggage, profile, contact, traveller, fares,
 * add-ons and SRP callbacks; the code here applies a coupon result.
 */
class SingleSrpReviewFragment : Fragment(),
    JourneyDetailsView,
    BaggageView,
    ProfileView,
    ContactInfoView,
    ContactCallback,
    PassportCallback,
    TravellerView,
    FaresCallback,
    AddonsCallback,
    FlightSrpCallback {

    /**
     * The bankOffer* fields are filled only when the coupon response marks a bank offer; the
     * non-bank path clears the message.
     */
    private var bankOfferBinSeries: String? = null
    private var bankOfferCouponAmount = 0.0
    private var bankOfferCouponCurrency: String? = null
    private var bankOfferCouponMsg: String? = null
    private var isBankOfferAvail = false
    private var isCouponApplied = false
    private var flightCouponCodeJsonObject: JSONObject? = null
    private var mview: View? = null

    private var originalFare = 0.0
    private var siftScienceCouponAmout = 0.0
    private var couponsList: ArrayList<CouponsBean> = ArrayList()
    private var couponStatus = false
    private var couponType: String? = null
    private var couponCode: String? = null
    private var couponPrice: String? = "0"

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var flightOffersDialog: Dialog

    private var flightGoogleTracking: FlightGoogleTracking? = null

    /**
     * Empty means no bank-offer code has been taken from a response.
     */
    private var bankOfferCouponCode = ""
    private var bookingPrice = ""

    var mContext: Context? = null

    // Applies the coupon response to the offer views, the price breakdown and the bank-offer state.
    private fun couponSuccess(jsonObject: JSONObject) {
        // flightOffersDialog may never have been assigned; catching here lets coupon handling
        // continue even without a dialog.
        try {
            flightOffersDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        configureWebEngageCouponStatus("Applied")
        // getBoolean throws JSONException when the key is absent or not boolean; nothing below
        // runs in that case, and the "Applied" status is already sent.
        isBankOfferAvail = jsonObject.getBoolean(FlightsApiConstants.ApplyCouponKeys.ISBANKOFFER)
        isCouponApplied = true
        // A new object on each success keeps ID or COUPONTYPE from an earlier coupon from carrying
        // over when this response omits them.
        flightCouponCodeJsonObject = JSONObject()
        if (couponsList != null && couponsList!!.size > 0) {
            // Afterwards only entries whose code matches couponCode, ignoring case, are selected;
            // every other entry is cleared.
            for (couponsBean in couponsList!!) {
                couponsBean.isSelectedStatus = false
                if (couponsBean.couponCode.equals(couponCode, ignoreCase = true)) {
                    couponsBean.isSelectedStatus = true
                }
            }
        }
        // The deal redeem flag changes only when a non-empty deal code exists and its expiry is
        // still ahead (date difference > 0); otherwise the stored flag is left alone.
        if (mPreferencesManager!!.getIsCouponRedeemed()) {
            if (mPreferencesManager!!.getDealFlightCouponCode() != null) {
                if (mPreferencesManager!!.getDealFlightCouponCode().length != 0 && AppUtils.getDiffDates(
                        mPreferencesManager.getDealCouponExpiry(),
                        AppUtils.getDateTimeEnglish()
                    ) > 0
                ) {
                    // Unlike the list match above, this comparison is case-sensitive.
                    if (couponCode.equals(mPreferencesManager!!.getDealFlightCouponCode(), ignoreCase = false)) {
                        mPreferencesManager!!.setIsFlightCouponRedeemed(true)
                    } else {
                        mPreferencesManager!!.setIsFlightCouponRedeemed(false)
                    }
                }
            }
        }
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_ID)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.ID,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_ID)
            )
        }
        flightCouponCodeJsonObject!!.put(
            FlightsApiConstants.CreatePnrKeys.COUPONCODE,
            couponCode
        )
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)) {
            couponType = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_COUPONTYPE)
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPONTYPE,
                couponType
            )
        }
        // The same response key is stored as a number for bank offers and as a string otherwise.
        if (isBankOfferAvail) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.AMOUNT,
                jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
            )
        } else {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.AMOUNT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
            )
        }
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.CURRENCYCODE,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)
            )
        }
        flightCouponCodeJsonObject!!.put(
            FlightsApiConstants.CreatePnrKeys.COUPONSTATUS,
            couponStatus
        )
        // Stays 0.0 when the key is null or absent, which the display branches below treat as "not
        // present".
        var karamCouponPrice = 0.0
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPON_WALLET_POINT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)
            )
            val couponwalletpoint = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONWALLETPOINT)
            karamCouponPrice = couponwalletpoint.toDouble()
        }
        var couponKaramplusPrice = 0.0
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)) {
            flightCouponCodeJsonObject!!.put(
                FlightsApiConstants.CreatePnrKeys.COUPON_KARAMPLUS_WALLET_POINT,
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)
            )
            val couponkaramplus = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.COUPONKARAMPLUSPOINT)
            couponKaramplusPrice = couponkaramplus.toDouble()
        }
        // getString throws if MESSAGEBOX is missing, which stops the method before any view is
        // updated.
        flightGoogleTracking!!.getCouponCodeDetails(
            googleAnalyticsTracker,
            mPreferencesManager.getOneSignalUUID() + "_Success_" + couponCode + "_" +
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
        )
        googleAnalyticsTracker.trackEvent("TraveLler", "Couponcode", "Couponcode_sucess")
        // org.json getDouble also accepts a numeric string, e.g. "12.5" gives 12.5, which is
        // stored back as "12.5".
        val couponprice = jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.RESPONSE_AMOUNT)
        this.couponPrice = couponprice.toString()
        siftScienceCouponAmout = couponprice
        mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_code)
            .setText(couponCode)
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_default).visibility = View.GONE
        mview!!.findViewById<RelativeLayout>(R.id.rl_offers_applied).visibility =
            View.VISIBLE
        // Total saving is the sum of all three parts, e.g. coupon 5.0 + karamplus 2.0 + karam 1.5
        // shows 8.5.
        mview!!.findViewById<AppCompatTextView>(R.id.tv_saved_price)
            .setText(
                " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                    mContext,
                    couponprice + couponKaramplusPrice + karamCouponPrice
                ) + " " + mPreferencesManager.getDisplayCurrency()
            )
        val promoCode: String? = if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.RESPONSE_PROMOCODE)) {
            jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_PROMOCODE)
        } else {
            null
        }
        // Order matters: the three-value case comes first, then pairs, then single values, so each
        // combination reaches the branch that shows exactly its rows.
        if (couponPrice!!.toDouble() != 0.0 && karamCouponPrice != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (couponPrice!!.toDouble() != 0.0 && karamCouponPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
        } else if (couponPrice!!.toDouble() != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (karamCouponPrice != 0.0 && couponKaramplusPrice != 0.0) {
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            // With no coupon price the amount row is hidden and only the two point rows show.
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (couponPrice!!.toDouble() != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_coupon_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponPrice!!.toDouble()
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
        } else if (couponKaramplusPrice != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_plus)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        couponKaramplusPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.VISIBLE
        } else if (karamCouponPrice != 0.0) {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
            mview!!.findViewById<AppCompatTextView>(R.id.tv_karam_price)
                .setText(
                    " " + AppUtils.decimalCouponFormatAmountWithTwoDigits(
                        mContext,
                        karamCouponPrice
                    ) + " " + mPreferencesManager.getDisplayCurrency()
                )
        } else {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
            mview!!.findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karam).visibility = View.GONE
            mview!!.findViewById<LinearLayout>(R.id.ll_karamplus).visibility = View.GONE
        }
        // The cross-promotional message is set here and then reassigned right below from the same
        // locale rule.
        if (!jsonObject.isNull(FlightsApiConstants.ApplyCouponKeys.CROSS_PROMOTIONAL)) {
            if (jsonObject.getBoolean(FlightsApiConstants.ApplyCouponKeys.CROSS_PROMOTIONAL)) {
                bankOfferCouponMsg =
                    if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
                    } else {
                        jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
                    }
                bankOfferCouponMsg?.let {
                    mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
                    mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                        .setText(bankOfferCouponMsg)
                }
            }
        }
        // getString either returns a string or throws, so the let block below always runs and
        // leaves cv_alert visible whatever the branch above chose.
        bankOfferCouponMsg =
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
            } else {
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
            }
        bankOfferCouponMsg?.let {
            mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
            mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                .setText(bankOfferCouponMsg)
        }
        mview!!.findViewById<AppCompatTextView>(R.id.tv_alert_code).text = bankOfferCouponMsg
        // Handler() binds to the calling thread's looper; mview!! is read only when the runnable
        // fires 3000 ms later, so mview must still be set then.
        Handler().postDelayed({
            mview!!.findViewById<CardView>(R.id.cv_offer_alert).visibility = View.GONE
        }, 3000)
        // Runs after couponPrice and siftScienceCouponAmout are updated but before the bank-offer
        // fields below are refreshed.
        setPrices()
        if (isBankOfferAvail) {
            flightGoogleTracking!!.getBankAvailOfCoupon(
                googleAnalyticsTracker,
                mPreferencesManager,
                isBankOfferAvail
            )
            bankOfferCouponMsg =
                if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOXAR)
                } else {
                    jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.MESSAGEBOX)
                }
            // Reads AMOUNT, not RESPONSE_AMOUNT, and replaces the coupon price in
            // siftScienceCouponAmout with this bank amount.
            bankOfferCouponAmount =
                jsonObject.getDouble(FlightsApiConstants.ApplyCouponKeys.AMOUNT)
            // BINSERIES and the currency code are required here; either missing throws after the
            // views and prices are already updated.
            bankOfferBinSeries = jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.BINSERIES)
            bankOfferCouponCurrency =
                jsonObject.getString(FlightsApiConstants.ApplyCouponKeys.RESPONSE_CURRENCY_CODE)
            siftScienceCouponAmout = bankOfferCouponAmount
            bankOfferCouponMsg?.let {
                mview!!.findViewById<CardView>(R.id.cv_alert).visibility = View.VISIBLE
                mview!!.findViewById<AppCompatTextView>(R.id.couponcode_apply_layout_message_text_view)
                    .setText(bankOfferCouponMsg)
            }
            // A null or blank promo code leaves the previous bankOfferCouponCode unchanged; trim {
            // it <= ' ' } also strips control characters.
            promoCode?.let { code ->
                if (code.trim { it <= ' ' }.length > 0) {
                    bankOfferCouponCode = code
                }
            }
        } else {
            // Clears the stored discount amount to an empty string rather than leaving a value
            // from an earlier bank offer.
            isBankOfferAvail = false
            bankOfferCouponMsg = null
            mPreferencesManager.setMashraqDiscountAmount("")
        }
        // Formatted from originalFare, not from a fare reduced by this coupon.
        val amountString = AppUtils.decimalFormatAmount(mContext, originalFare)
        bookingPrice = amountString
    }
}
