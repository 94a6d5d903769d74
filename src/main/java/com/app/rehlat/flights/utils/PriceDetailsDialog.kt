/*
 * Builds and shows a fare-breakdown dialog for a flight booking. Its inputs are the values passed
 * to the constructor, the search saved in preferences and, when present, a PNR JSON response. The
 * init block copies the arguments into fields, inflates the dialog, fills the PDG, no-show, FT and
 * KP rows, sizes and shows the window, wires the close button, and only then calls fareDetails.
 * fareDetails fills the add-on, discount and fee rows, then hands the passenger, tax and total
 * rows to setPricedetailsViewsDependOnFareJump when the PNR and the bean both carry fare-jump
 * price info, or to setPricedetailsViews otherwise. Most amount rows follow one pattern: hide the
 * row when its flag or amount is absent, otherwise format the number and choose an Arabic or
 * non-Arabic spannable helper by the current language.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.payment.ui.PaymentLayoutActivity
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

/**
 * Building an instance does all the work, because the init block at the end of the class runs
 * after every property initializer above it. Fields such as mPnrJsonObject and searchObject
 * therefore start at their defaults and are overwritten from the arguments before fareDetails
 * reads them. The context must be an Activity, because init casts it before showing the dialog. A
 * JSONException from the tune-insurance lookup in fareDetails passes out of the constructor, as
 * the annotation declares.
 */
class PriceDetailsDialog @Throws(JSONException::class) constructor(
    mContext: Context,
    activity: Activity,
    mFlightsBeans: QuotaFareFlightSpecificResultBean?,
    mCancellationFee: Double,
    mItinaryChangeFee: Double,
    isItFromJourneyDetailsActivity: Boolean,
    mBrbCurrency: String,
    mBrbAmount: Double,
    onlineCheckinStatus: Boolean,
    checkinAmt: Double,
    totalAirfare: String,
    isItPayNow: Boolean,
    isCouponApplied: Boolean,
    couponDisAmt: String?,
    iskaramApplied: Boolean,
    karamcash: String,
    misBankOfferApplied: Boolean,
    mbankOfferCouponCurrency: String?,
    mbankOfferCouponAmount: Double,
    isPgAdd: Boolean,
    isTransAdded: Boolean,
    pgAmount: Double,
    transactionAmount: Double,
    faredifference: Double,
    finalamount: Double,
    pnrResJsonObject: JSONObject?,
    oldEppProcessingFee: Double,
    cfarAmt: Double,
    isPriceLockSel: Boolean,
    couponType: String?,
    isWhatsAppOpted: Boolean,
    whatsAppAmount: Double,
    additionalBg: String,
    additionalBgPrice: Double,
    selectedSeatSum: Double
) {

    /**
     * Used for strings, formatting, preferences, the application object and the dialog theme. init
     * also casts it to Activity, and fareDetails tries a safe cast to PaymentLayoutActivity for
     * the analytics event.
     */
    private val mContext: Context
    /**
     * The fare bean for the selected flight. When it is null, fareDetails skips the whole
     * passenger, tax, fee and total section, and the PDG, FT and KP rows are hidden. The no-show
     * row, however, asserts it non-null when its preference flag is set.
     */
    private val mFlightsBeans: QuotaFareFlightSpecificResultBean?
    private val mCancellationFee: Double
    private val mItinaryChangeFee: Double
    private val mBrbCurrency: String
    /**
     * Shown in the farebreakupBrb row only when above zero. Both breakdown builders hide the row
     * for zero or a negative value.
     */
    private val mBrbAmount: Double
    /**
     * The online check-in amount. Its row needs monlineCheckinStatus as well as a value above
     * zero, so a true status with 0.0 still hides it.
     */
    private val checkinAmt: Double
    /**
     * Shown in the eppProcessing row only when above zero. Zero or a negative value hides the row.
     */
    private val oldEppProcessingFee: Double
    /**
     * When true, the combined transaction and gateway row is hidden whatever ismTransAdd and
     * ismPgAdd say.
     */
    private val isPriceLockSel: Boolean
    /**
     * Compared case-insensitively against SRPCoupon inside setPricedetailsViews. A null value
     * simply fails that comparison.
     */
    private val couponType: String?
    private val isWhatsAppOpted: Boolean
    /**
     * The WhatsApp row needs isWhatsAppOpted and an amount above zero. No branch hides this row,
     * so when the condition fails it keeps the visibility declared in the layout.
     */
    private val whatsAppAmount: Double
    /**
     * The seat total. It is public, and fareDetails reads it to show or hide the seat row.
     */
    val selectedSeatSum: Double
    /**
     * The simple class name, used as the tag for each debug message in this class.
     */
    private val TAG = PriceDetailsDialog::class.java.simpleName
    /**
     * Created in init with the custom dialog theme and the dialog_pricedetails layout. fareDetails
     * receives this same instance as convertView, so lookups through either name reach the same
     * views.
     */
    val dialog: Dialog
    private var mTotalAirfare = ""
    private var bankOfferCouponCurrency = ""
    private var additionalBaggage = ""
    /**
     * Replaced in init by the search parsed from preferences with Gson. Its adults, children and
     * infant counts label the passenger rows and multiply the per-passenger base prices.
     */
    private var searchObject = SearchObject()
    /**
     * Set from additionalBgPrice in init. Any value above zero shows the additional-baggage row;
     * zero or a negative value hides it.
     */
    private var additionalbaggagePrice: Double = 0.0

    /**
     * Remains null if the caller passes no PNR response. The karam fallback then fails and that
     * failure is caught, and the fare-jump check falls through to the plain breakdown.
     */
    private var mPnrJsonObject: JSONObject? = null
    /**
     * Copied from onlineCheckinStatus. fareDetails combines it with checkinAmt to decide the
     * check-in row.
     */
    private var monlineCheckinStatus: Boolean = false
    /**
     * When true, the bank-offer row replaces the coupon row, even if a coupon was also applied.
     * When false, the coupon flag and amount decide the coupon row.
     */
    private var isBankOfferApplied: Boolean = false
    /**
     * Formatted next to bankOfferCouponCurrency rather than the display currency from preferences.
     */
    private var bankOfferCouponAmount: Double = 0.0
    /**
     * Together with ismTransAdd this only decides whether the combined row is shown. The row's
     * value always adds both stored amounts.
     */
    private var ismPgAdd: Boolean = false
    private var mPgAmount: Double = 0.0
    /**
     * Added to mPgAmount into a single displayed figure when the combined row is visible.
     */
    private var mTransAmount: Double = 0.0
    private var mfareDifference: Double = 0.0
    /**
     * Written unchanged into the footer total by both breakdown builders. Nothing here adds the
     * rows up to reach it, so it must already be the final figure when passed in.
     */
    private var footerFinalAmount: Double = 0.0
    /**
     * The cfar amount. Above zero fills the cfar_amt text, and zero or below hides cfarlayout.
     */
    private var mCfarAmt: Double = 0.0
    /**
     * One of the two flags that can show the combined transaction and gateway row.
     */
    private var ismTransAdd: Boolean = false
    /**
     * Decides the coupon row, but only when no bank offer is applied.
     */
    private var mIsCouponApplied: Boolean = false
    private val mPreferencesManager: PreferencesManager
    /**
     * Parsed from couponDisAmt in init. It stays 0.0 when no coupon is applied or the string is
     * null, and a zero amount hides the coupon row.
     */
    private var couponAmount: Double = 0.0
    /**
     * Copied from iskaramApplied. The karam row needs this flag and karamAmount above zero.
     */
    private var mIsKaramApplied: Boolean = false
    /**
     * Parsed from karamcash in init. When that gives 0.0, init falls back to the PNR JSON's
     * finalAmount.
     */
    private var karamAmount: Double = 0.0
    /**
     * Set in init just before the dialog is shown and read by fareDetails, which init calls
     * afterwards. Moving the fareDetails call above that assignment would make it always read
     * false.
     */
    private var isItFromJournyDetails: Boolean = false

    /**
     * Fills the add-on and discount rows first, each shown or hidden on its own flag and amount.
     * Then, when a fare bean is present, it fills the passenger, tax and total rows through one of
     * the two builders. The tune-insurance lookup reads the application's seat JSON outside any
     * catch, so a missing key ends the method early and leaves every later row unfilled.
     */
    @Throws(JSONException::class)
    private fun fareDetails(convertView: Dialog) {
        // Both conditions are needed: a true status with a 0.0 amount hides the row, and so does a
        // positive amount with a false status.
        if (monlineCheckinStatus && checkinAmt > 0.0) {
            convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.VISIBLE

            // The Arabic case passes the bare currency to the Arabic helper. Other languages
            // append a space to the currency and use the plain helper. The same split, with the
            // same 1.2f size and colour string, recurs for every amount row in this class.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                // The project-wide decimalFormatAmount is used for the row amounts, while the
                // totals further down use the two-digit variant.
                val checkInAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, checkinAmt)
                // The helper receives the currency and the formatted amount as separate strings,
                // so the styling can treat the two parts differently.
                val checkinPrice = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    checkInAmount,
                    1.2f,
                    "#1e1c66"
                )
                // The lookup goes through the dialog field, which is the same object passed in as
                // convertView.
                dialog.findViewById<TextView>(R.id.onlineCheckinprice).text = checkinPrice
            } else {
                // The non-Arabic branch differs only in the trailing space after the currency and
                // in which helper builds the text.
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val checkInAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, checkinAmt)
                val checkinPrice = AppUtils.spannableWithColorString(
                    displayCurrency,
                    checkInAmount,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.onlineCheckinprice).text = checkinPrice
            }
        } else {
            convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.GONE
        }

        //WHATSAPP
        if (isWhatsAppOpted && whatsAppAmount > 0.0) {
            // The WhatsApp row is only ever made visible here. Unlike its neighbours, it has no
            // else branch that hides it.
            convertView.findViewById<View>(R.id.fareOnWhatsAppLayout).visibility = View.VISIBLE

            // The local names in the non-Arabic branch below say check-in, but they hold the
            // WhatsApp amount.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val whatsAppAmountPayment =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, whatsAppAmount)
                val whatsAppPrice = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    whatsAppAmountPayment,
                    1.2f,
                    "#1e1c66"
                )
                // The amount lands in whatsAppAmountPayment, and its layout is the
                // fareOnWhatsAppLayout row made visible above.
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = whatsAppPrice
            } else {
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val checkInAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, whatsAppAmount)
                val checkinPrice = AppUtils.spannableWithColorString(
                    displayCurrency,
                    checkInAmount,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.whatsAppAmountPayment).text = checkinPrice
            }
        }

        // The tune-insurance flag lives on the Application object rather than in a constructor
        // argument, so it reflects app-wide state when the dialog opens.
        if ((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // The markupAmount value is fetched as whatever type the JSON holds, turned into a
                // string and then parsed. A JSON number such as 3.5 and a string such as "3.5"
                // both become 3.5. A missing tuneInsurance object or markupAmount key throws
                // JSONException out of this method. A value that does not parse as a number throws
                // NumberFormatException.
                val tunePrice =
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")
                        .get("markupAmount").toString()).toDouble()
                // This row passes the bare currency to the Arabic helper, the same as the other
                // rows.
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val tuneAmt =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, tunePrice)
                val tuneAmunt = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    tuneAmt,
                    1.2f,
                    "#1e1c66"
                )
                // CustomFontTextView is used here as a TextView, so assigning the spannable sets
                // its text in the usual way.
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = tuneAmunt
            } else {
                val tunePrice =
                    ((Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")
                        .get("markupAmount").toString()).toDouble()
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val tuneAmt =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, tunePrice)
                val tuneAmunt = AppUtils.spannableWithColorString(
                    displayCurrency,
                    tuneAmt,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.farebreakuptuneprice).text = tuneAmunt
            }
        } else {
            // The row is hidden whenever the application flag is off, even if the seat JSON holds
            // a tune-insurance price.
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE
        }

        // Only the price drives this row. The additionalBaggage text stored in init is not shown
        // anywhere in this class.
        if (additionalbaggagePrice > 0.0) {
            convertView.findViewById<View>(R.id.paymentfarebreakupAdditionalBgglayout).visibility =
                View.VISIBLE
            // The Arabic and non-Arabic baggage branches build the same amount and differ only in
            // the currency suffix and the helper used.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                // decimalFormatAmount receives the context, so the output can depend on locale or
                // preference settings held by that helper.
                val additionalBaggageprice =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        additionalbaggagePrice
                    )
                val baggage = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    additionalBaggageprice,
                    1.2f,
                    "#1e1c66"
                )
                val additionalbaggageTxt =
                    dialog.findViewById<TextView>(R.id.paymentfarebreakupAdditionalBggprice)
                additionalbaggageTxt.text = baggage

            } else {
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val additionalBaggageprice =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        additionalbaggagePrice
                    )
                val baggage = AppUtils.spannableWithColorString(
                    displayCurrency,
                    additionalBaggageprice,
                    1.2f,
                    "#1e1c66"
                )
                val addtionalbaggageTxt =
                    dialog.findViewById<TextView>(R.id.paymentfarebreakupAdditionalBggprice)
                addtionalbaggageTxt.text = baggage
            }
        } else {
            // A zero or negative baggage price hides the row, so a leftover value from the layout
            // never shows.
            convertView.findViewById<View>(R.id.paymentfarebreakupAdditionalBgglayout).visibility =
                View.GONE

        }

        // When iskaramApplied is true and karamcash is 0, init may already have replaced
        // karamAmount with the PNR finalAmount. The row therefore shows that fallback value.
        if (mIsKaramApplied && karamAmount > 0.0) {
            convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.VISIBLE
            // The Arabic karam text puts the (-) marker after the amount, and the non-Arabic text
            // puts it before. The result is built by string interpolation.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val karamPrice =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, karamAmount)
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val karamAmunt = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    karamPrice,
                    1.2f,
                    "#1e1c66"
                )
                // The two branches differ in where the (-) marker sits and in whether the currency
                // carries a trailing space.
                dialog.findViewById<TextView>(R.id.karamPrice).text = "$karamAmunt${"(-)"}"
            } else {
                val karamPrice =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, karamAmount)
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val karamAmunt = AppUtils.spannableWithColorString(
                    displayCurrency,
                    karamPrice,
                    1.2f,
                    "#1e1c66"
                )
                // The (-) marker goes before the amount here, where the Arabic branch puts it
                // after.
                dialog.findViewById<TextView>(R.id.karamPrice).text = "${"(-)"}$karamAmunt"
            }
        } else {
            // The row is hidden when karam is off or the amount is zero or below.
            convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE
        }

        //bankOffer model
        if (isBankOfferApplied) {
            // The coupon row is hidden first, so when a bank offer and a coupon are both applied,
            // only the bank offer appears.
            convertView.findViewById<View>(R.id.coupon_discount_layout).visibility = View.GONE
            // bankOffer details
            convertView.findViewById<View>(R.id.bankofferlayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // The bank-offer currency comes from the constructor, not from the preferences'
                // display currency. It can therefore differ from the currency in every other row.
                val bankOfferCoupon = bankOfferCouponCurrency
                val bankOffer =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, bankOfferCouponAmount)
                val bankOfferDiscount = AppUtils.spannableWithArColorString(
                    bankOfferCoupon,
                    bankOffer,
                    1.2f,
                    "#1e1c66"
                )
                // The Arabic bank-offer text puts the ( - ) marker after the amount, written with
                // spaces unlike the karam and coupon markers.
                dialog.findViewById<TextView>(R.id.bankOfferDiscountPrice).text =
                    "$bankOfferDiscount${"( - )"}"
            } else {
                // The space after the currency is added here by hand, matching the other
                // non-Arabic rows.
                val bankOfferCoupon = "$bankOfferCouponCurrency "
                val bankOfferCouponAmt =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, bankOfferCouponAmount)
                val bankOfferDiscount = AppUtils.spannableWithColorString(
                    bankOfferCoupon,
                    bankOfferCouponAmt,
                    1.2f,
                    "#1e1c66"
                )
                // The non-Arabic bank-offer text puts the ( - ) marker before the amount.
                dialog.findViewById<TextView>(R.id.bankOfferDiscountPrice).text =
                    "${"( - )"}$bankOfferDiscount"
            }
        } else {
            // With no bank offer, its row is hidden and the coupon flag and amount decide what
            // shows.
            convertView.findViewById<View>(R.id.bankofferlayout).visibility = View.GONE
            // couponAmount stays 0.0 when the discount string was null, so the flag alone does not
            // show the row.
            if (mIsCouponApplied && couponAmount > 0.0) {
                convertView.findViewById<View>(R.id.coupon_discount_layout).visibility = View.VISIBLE

                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val couponAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            couponAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val couponPrice = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        couponAmt,
                        1.2f,
                        "#1e1c66"
                    )
                    // Both coupon branches place the (-) marker before the amount, unlike the
                    // karam and bank-offer rows.
                    dialog.findViewById<TextView>(R.id.coupon_discount_textview).text =
                        "${"(-)"}$couponPrice"
                } else {
                    val couponAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            couponAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val couponPrice = AppUtils.spannableWithColorString(
                        displayCurrency,
                        couponAmt,
                        1.2f,
                        "#1e1c66"
                    )
                    dialog.findViewById<TextView>(R.id.coupon_discount_textview).text =
                        "${"(-)"}$couponPrice"
                }
            } else {
                // The row is hidden when no coupon is applied or its parsed amount is zero or
                // below.
                convertView.findViewById<View>(R.id.coupon_discount_layout).visibility = View.GONE
            }
        }

        //PAYMENT GATEWAY and TRANS AMOUNT ADD To DISPLAY IN PRICE DETAILS.
        if (!isPriceLockSel and (ismTransAdd || ismPgAdd)) {
            // Both amounts are summed into one displayed figure. For example, a transaction amount
            // of 1.5 and a gateway amount of 0.75 show as 2.25, whichever of the two flags caused
            // the row to appear.
            val onTotAmt = mTransAmount + mPgAmount
            // The visibility condition uses the non-short-circuit and, so both sides are
            // evaluated. The row shows only when price lock is off and at least one of the two
            // flags is set.
            convertView.findViewById<View>(R.id.transamtlinearlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val transamt =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, onTotAmt)
                val transAmtclnglayout = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    transamt,
                    1.2f,
                    "#1e1c66"
                )
                // transamttext receives the summed value from both flags' amounts.
                dialog.findViewById<TextView>(R.id.transamttext).text = transAmtclnglayout
            } else {
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val transamt =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, onTotAmt)
                val transAmtclnglayout = AppUtils.spannableWithColorString(
                    displayCurrency,
                    transamt,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.transamttext).text = transAmtclnglayout
            }
        } else {
            // The row is hidden when price lock is selected or when neither the transaction nor
            // the gateway flag is set.
            convertView.findViewById<View>(R.id.transamtlinearlayout).visibility = View.GONE
        }

        // Only a positive fee shows this row. The fee comes straight from the constructor
        // argument.
        if (oldEppProcessingFee > 0.0) {
            convertView.findViewById<View>(R.id.eppProcessingLayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                // The fully qualified name picks the common AppUtils formatter, while the
                // unqualified AppUtils builds the spannable.
                val oldEppProcessingFeeFare = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    oldEppProcessingFee
                )
                val oldEppProcessingAmount = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    oldEppProcessingFeeFare,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.eppPrice).text = oldEppProcessingAmount
            } else {
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val oldEppProcessingFeeFare = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    oldEppProcessingFee
                )
                val oldEppProcessingAmount = AppUtils.spannableWithColorString(
                    displayCurrency,
                    oldEppProcessingFeeFare,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.eppPrice).text = oldEppProcessingAmount
            }
        } else {
            // Zero or a negative fee hides the eppProcessing row.
            convertView.findViewById<View>(R.id.eppProcessingLayout).visibility = View.GONE
        }

        // The seat total is shown only when positive. The non-Arabic branch here appends a space
        // after the currency.
        if (selectedSeatSum > 0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                // The seat sum is formatted with the same row formatter as the other add-ons.
                val seatPrice = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, selectedSeatSum)
                val seatAmunt = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    seatPrice,
                    1.2f,
                    "#1e1c66"
                )
                // The seat price goes into a CustomFontTextView found through the dialog field.
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text =
                    seatAmunt
            } else {
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                val seatPrice = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, selectedSeatSum)
                val otherfee = AppUtils.spannableWithColorString(
                    displayCurrency,
                    seatPrice,
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<CustomFontTextView>(R.id.farebreakupSeatprice).text =
                    otherfee
            }
        } else {
            // A zero or negative seat sum hides the seat row.
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        }
        // Without a fare bean, nothing below runs. The passenger, tax and total views then keep
        // the text the layout declares.
        if (mFlightsBeans != null) {
            val flightDetails =
                mFlightsBeans.flightDetails
            val jrnynumber =
                ArrayList<Int>()
            val size = flightDetails.size
            for (i in 0 until size) {
                if (flightDetails[i].availJrnyNum!!.equals("2", true)) {
                    jrnynumber.add(i)
                }
            }
            // One catch covers the analytics call and both price-row builders. If a
            // non-null-asserted price field is null, the exception is only printed. The passenger,
            // tax, fee and total rows then keep whatever the layout declares.
            try {

                // The safe cast yields null for any context other than PaymentLayoutActivity, and
                // a null tracker also skips the call. The event is therefore sent only from that
                // activity when its tracker exists.
                if (isItFromJournyDetails) {
                    (mContext as? PaymentLayoutActivity)?.googleAnalyticsTracker?.trackEvent(
                        "Flight_Booking Review",
                        "itinerary_details",
                        "itinerary_fare_details"
                    )
                } else {
                    (mContext as? PaymentLayoutActivity)?.googleAnalyticsTracker?.trackEvent(
                        "Flight_Booking Review",
                        "itinerary_details",
                        "itinerary_fare_details"
                    )
                }
                // The fare-jump builder is chosen only when a PNR response exists, its
                // totalPriceInfo key is present and not JSON null, and the bean carries its
                // fare-jump price info. getJSONObject throws if totalPriceInfo is not an object,
                // and the surrounding catch takes that exception.
                if (mPnrJsonObject != null && !mPnrJsonObject!!.isNull("totalPriceInfo")
                    && (mPnrJsonObject!!.getJSONObject("totalPriceInfo") != null)
                    && (mFlightsBeans.pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean != null)
                ) {
                    // This builder reads prices from the bean's fare-jump price info instead of
                    // totalPriceInfoVM.
                    setPricedetailsViewsDependOnFareJump(convertView)
                } else {
                    // This path covers every case without a usable PNR response, including a null
                    // mPnrJsonObject.
                    setPricedetailsViews(convertView)
                }
            } catch (e: Exception) {
                // Only the stack trace is printed, so the dialog stays open with whatever rows
                // were filled before the failure.
                e.printStackTrace()
            }
        }

    }


    /**
     * Joins the currency, a space and the two-digit fee, and parses the result as HTML with flag
     * 0. For non-Arabic text it then shrinks the last two characters and the first three to 0.7
     * size and recolours them. For example, currency ABC and a formatted fee of 5.00 give ABC
     * 5.00, with ABC and the final 00 styled. setSpan rejects bounds outside the text, so the text
     * must hold at least three characters.
     */
    private fun getStringBuilder(currencyStr: String, fee: Double): SpannableString {
        // The two-digit formatter is used here, matching the footer totals rather than the row
        // amounts.
        val fees: String = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(mContext, fee)
        var fareStr: SpannableString;
        val sb = StringBuilder()
            .append(currencyStr)
            .append(" ")
            .append(fees)
        // The Arabic branch returns the parsed text without any spans.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            fareStr = SpannableString(HtmlCompat.fromHtml(sb.toString(), 0))
        } else {
            // HTML parsing turns any markup in the currency or fee into styled text, and the span
            // offsets below are measured on that parsed result.
            fareStr = SpannableString(HtmlCompat.fromHtml(sb.toString(), 0))
            // The span covers the final two characters, counted from the end of the parsed text.
            fareStr.setSpan(
                RelativeSizeSpan(0.7f),
                fareStr.length - 2,
                fareStr.length,
                0
            ) // set size
            fareStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6583")),
                fareStr.length - 2,
                fareStr.length,
                0
            )
            // A fixed span over the first three characters styles exactly the currency code only
            // when it is three characters long.
            fareStr.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0) // set size
            fareStr.setSpan(ForegroundColorSpan(Color.parseColor("#FF6583")), 0, 3, 0)
        }
        // The Arabic case returns the text unstyled, and other languages get the four spans set
        // above.
        return fareStr
    }

    /**
     * Fills the adult, child, infant, tax, BRB, cfar and footer rows from the bean's
     * totalPriceInfoVM. A null totalPriceInfoVM leaves all of those views as the layout declares.
     * Each !! on a price field throws on null, and every row after the failing one then stays
     * unfilled.
     */
    private fun setPricedetailsViews(convertView: Dialog) {
        // The !! holds because fareDetails calls this only inside its own non-null check on
        // mFlightsBeans.
        val totalPriceInfoVM =
            mFlightsBeans!!.totalPriceInfoVM
        // This logs the bean's fromCity and toCity to the debug output.
        DebugUtil.debugMessage(
            TAG,
            "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans.fromCity + "--->>>>" + mFlightsBeans.toCity
        )
        // Every row below depends on totalPriceInfoVM, so nothing is filled when it is null.
        if (totalPriceInfoVM != null) {
            var CurrencyStr = mPreferencesManager.displayCurrency
            getStringBuilder(CurrencyStr, mCancellationFee)
            CurrencyStr = mPreferencesManager.displayCurrency
            getStringBuilder(CurrencyStr, mItinaryChangeFee)

            // The adult label is the ticket-price text, the formatted adult count, the adult word,
            // then a bracketed count X base price. Its brackets come from the Constants values.
            val ticketpriceadult =
                mContext.getString(R.string.ticket_price_adult)
            // The adult count is taken from the saved search, not from the bean.
            val adultsFormatted =
                com.app.rehlat.common.utils.AppUtils.formatNumber(
                    searchObject.adults.toFloat()
                )
            val adultstring = mContext.getString(R.string.adult)
            // The bracket strings come from Constants and are placed around the count X price
            // part.
            val acdultString = Constants.LEFTBRACKET
            val acdultCountFormatted =
                com.app.rehlat.common.utils.AppUtils.formatNumber(
                    searchObject.adults.toFloat()
                )
            val multiplicationSymbol = " X "
            val adultBasePriceformatted = totalPriceInfoVM.adultBasePriceWithMarkUp!!
            val adultxbaseprice =
                com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(adultBasePriceformatted)
            val rightbracket = Constants.RIGHTBRACKET
            // With 2 adults and a base price of 45.5, the label reads the ticket-price text, 2,
            // the adult word, then a bracketed 2 X 45.5. The exact digits depend on formatNumber
            // and formatDoubleNumber.
            val adultInfoFare =
                "$ticketpriceadult $adultsFormatted $adultstring $acdultString$acdultCountFormatted$multiplicationSymbol$adultxbaseprice$rightbracket"
            val adultFare =
                convertView.findViewById<TextView>(R.id.farebreakupadultcount)
            adultFare.text = adultInfoFare
            // The adult total is the search's adult count times the marked-up base price. For
            // example, 2 × 45.5 = 91.0 before formatting.
            val totaladultFareAmountDouble =
                (searchObject.adults.toDouble() * totalPriceInfoVM.adultBasePriceWithMarkUp!!)
            // Row totals use decimalFormatAmount, while the footer uses the two-digit variant.
            val adultfarePrice =
                com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    totaladultFareAmountDouble
                )
            // The adult row follows the usual locale split, passing the bare currency to the
            // Arabic helper and a currency plus space to the other helper.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val africanCurrency =
                    mPreferencesManager.displayCurrency
                val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                    africanCurrency,
                    adultfarePrice,
                    1.2f,
                    "#1e1c66"
                )
                // farebreakupadultprice receives the adult total in both branches.
                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakupadultprice)
                scountrySpannable.text = countrySpannable
            } else {
                // Despite its name, africanCurrency is just the display currency from preferences,
                // here with a trailing space.
                val africanCurrency: String =
                    mPreferencesManager.displayCurrency + " "
                val adultTotalfare = AppUtils.spannableWithColorString(
                    africanCurrency,
                    adultfarePrice,
                    1.2f,
                    "#1e1c66"
                )

                val adultFarePrice =
                    convertView.findViewById<TextView>(R.id.farebreakupadultprice)
                adultFarePrice.text = adultTotalfare
            }
            // The child row's visibility follows the bean's childNo, while its count and total
            // come from searchObject.children. When the two disagree, the row can show a zero
            // count or stay hidden.
            if (totalPriceInfoVM.childNo!! <= 0) {
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                    View.GONE
            } else {
                // The child row is shown only when the bean's childNo is above zero.
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                    View.VISIBLE
                val childCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.children.toFloat()
                    )
                val childstring = mContext.getString(R.string.child)
                val Leftbracket = Constants.LEFTBRACKET
                val childNoCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.children.toFloat()
                    )
                // The !! throws when the child base price is null, even though the row is already
                // visible.
                val child_basePriceformatted = totalPriceInfoVM.childBasePriceWithMarkUp!!
                val childxbaseprice =
                    com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(child_basePriceformatted)
                val rightbracket = Constants.RIGHTBRACKET
                // The child label joins the count and the child word, then a bracketed count X
                // base price. It has no ticket-price prefix, unlike the adult label.
                val childInfoFare =
                    "$childCountFormatted$childstring $Leftbracket$childNoCountFormatted$multiplicationSymbol$childxbaseprice$rightbracket"
                val childFare =
                    convertView.findViewById<TextView>(R.id.farebreakupchildcount)
                childFare.text = childInfoFare

                //child total amount
                val totalchildAmountDouble =
                    (searchObject.children * totalPriceInfoVM.childBasePriceWithMarkUp!!)
                // The child total is the search's child count times the child base price. For
                // example, 1 × 30.0 = 30.0 before formatting.
                val childamount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        totalchildAmountDouble
                    )
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency
                    val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                        africanCurrency,
                        childamount,
                        1.2f,
                        "#1e1c66"
                    )
                    val scountrySpannable =
                        convertView.findViewById<TextView>(R.id.farebreakupchildprice)
                    scountrySpannable.text = countrySpannable
                } else {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency + " "
                    val countrySpannable =
                        AppUtils.spannableWithColorString(africanCurrency, childamount, 1.2f, "#1e1c66")

                    val tv =
                        convertView.findViewById<TextView>(R.id.farebreakupchildprice)
                    tv.text = countrySpannable
                }
            }

            //infant info
            if (totalPriceInfoVM.infantNo!! <= 0) {
                // The infant row is hidden when the bean's infantNo is zero or below. The
                // displayed count and total still come from searchObject.infant.
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                    View.GONE
            } else {
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                    View.VISIBLE

                // The infant count is read from the saved search, the same as the adult and child
                // counts.
                val infantCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.infant.toFloat()
                    )
                val infantString = mContext.getString(R.string.infant)
                val countleftbracket = Constants.LEFTBRACKET
                val infantNoCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.infant.toFloat()
                    )
                // The !! throws when the infant base price is null, and the caller's catch then
                // stops the remaining rows.
                val infantxbaseprice =
                    totalPriceInfoVM.infantBasePriceWithMarkUp!!
                val infantxbasepriceformatted =
                    com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(infantxbaseprice)
                val multiSymbolinfant = " X "
                val rightBrackt = Constants.RIGHTBRACKET
                // The infant label uses the same shape as the child label: count, infant word,
                // then a bracketed count X price.
                val infantInfo =
                    "$infantCountFormatted$infantString $countleftbracket$infantNoCountFormatted$multiSymbolinfant$infantxbasepriceformatted$rightBrackt"
                val infantfare =
                    convertView.findViewById<TextView>(R.id.farebreakupinfantcount)
                infantfare.text = infantInfo

                //infant amount
                val totalinfantDouble =
                    (searchObject.infant * totalPriceInfoVM.infantBasePriceWithMarkUp!!)
                // The infant total is searchObject.infant times the infant base price. For
                // example, 2 × 10.0 = 20.0 before formatting.
                val infantTotalAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        totalinfantDouble
                    )
                // The infant price row uses the same locale split as the other rows.
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val infantCurrency: String =
                        mPreferencesManager.displayCurrency
                    val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                        infantCurrency,
                        infantTotalAmount,
                        1.2f,
                        "#1e1c66"
                    )
                    val scountrySpannable =
                        convertView.findViewById<TextView>(R.id.farebreakupinfantprice)
                    scountrySpannable.text = countrySpannable
                } else {
                    val infantCurrency: String =
                        mPreferencesManager.displayCurrency + " "
                    val countrySpannable =
                        AppUtils.spannableWithColorString(
                            infantCurrency,
                            infantTotalAmount,
                            1.2f,
                            "#1e1c66"
                        )
                    val tv =
                        convertView.findViewById<TextView>(R.id.farebreakupinfantprice)
                    tv.text = countrySpannable
                }
            }
            // The tax row has no hide branch, so it is always filled. A null taxesAndFees throws
            // at the assertion just below.
            val superPNRFareChangeJumpTotalFare = totalPriceInfoVM.taxesAndFees

            // The tax amount is formatted with the same row formatter as the passenger totals.
            val superPNRFareChangeJumpTotalFareformated =
                com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    superPNRFareChangeJumpTotalFare!!
                )
            //TAXES
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // The Arabic tax text passes the bare currency, as the other Arabic rows do.
                val africanCurrency: String = mPreferencesManager.displayCurrency
                val countrySpannable: Spannable =
                    AppUtils.spannableWithArColorString(
                        africanCurrency,
                        superPNRFareChangeJumpTotalFareformated,
                        1.2f,
                        "#1e1c66"
                    )
                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice)
                scountrySpannable.text = countrySpannable
            } else {
                val africanCurrency =
                    mPreferencesManager.displayCurrency + " "
                val countrySpannable =
                    AppUtils.spannableWithColorString(
                        africanCurrency,
                        superPNRFareChangeJumpTotalFareformated,
                        1.2f,
                        "#1e1c66"
                    )

                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice)
                scountrySpannable.text = countrySpannable
            }

            // Same rule as the fare-jump builder: only a positive BRB amount shows this row.
            if (mBrbAmount > 0.0) {
                // The BRB row is shown before its text is set, and the amount comes straight from
                // the constructor argument.
                convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val convenienceAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            mBrbAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val convenienceFee = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        convenienceAmt,
                        1.2f,
                        "#1e1c66"
                    )
                    val convienienceTextview =
                        convertView.findViewById<TextView>(R.id.farebreakupBrbprice)
                    convienienceTextview.text = convenienceFee
                } else {
                    val convenienceAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            mBrbAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val convenienceFee = AppUtils.spannableWithColorString(
                        displayCurrency, convenienceAmt, 1.2f, "#1e1c66"
                    )
                    val convienienceTextview =
                        convertView.findViewById<TextView>(R.id.farebreakupBrbprice)
                    convienienceTextview.text = convenienceFee
                }
            } else {
                // A zero or negative BRB amount hides the row.
                convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.GONE
            }
            //Cfar amount

            if (mCfarAmt > 0.0) {
                // When the cfar amount is positive, only its text is set. cfarlayout keeps the
                // visibility declared in the layout.
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val cfarFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mCfarAmt)
                    val cFarAmount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        cfarFee,
                        1.2f,
                        "#1e1c66"
                    )
                    // cfar_amt receives the formatted cfar amount, with the currency chosen by the
                    // locale branch.
                    val cfarfee = convertView.findViewById<TextView>(R.id.cfar_amt)
                    cfarfee.text = cFarAmount
                } else {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val cfarFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mCfarAmt)
                    val cfarFeeAmount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        cfarFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val cfarfee = convertView.findViewById<TextView>(R.id.cfar_amt)
                    cfarfee.text = cfarFeeAmount
                }
            } else {
                // Zero or a negative cfar amount hides cfarlayout outright.
                convertView.findViewById<LinearLayout>(R.id.cfarlayout).visibility = View.GONE
            }

            if (mIsCouponApplied) {
                if (couponType.equals("SRPCoupon", true)) {

                }
            }


            //Footer Total Amount
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // Both isPdgAdded branches format footerFinalAmount with the two-digit formatter
                // and write it to the same view.
                if (mPreferencesManager.isPdgAdded) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    // The footer value is footerFinalAmount exactly as passed in, not a sum of the
                    // rows shown above.
                    val pdgFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        footerFinalAmount
                    )
                    val pdgAMount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        pdgFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val pdgfee = convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                    pdgfee.text = pdgAMount

                } else {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    // The same two-digit formatting applies when no PDG is added.
                    val footerTotal = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        footerFinalAmount
                    )
                    val footerFareMount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        footerTotal,
                        1.2f,
                        "#1e1c66"
                    )
                    val footerfare =
                        convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                    footerfare.text = footerFareMount
                }
            } else {
                //Footer Total Amount
                if (mPreferencesManager.isPdgAdded) {
                    // The non-Arabic footer appends a space to the currency, the same as the row
                    // amounts.
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val pdgFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        footerFinalAmount
                    )
                    val pdgAMount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        pdgFee,
                        1.2f,
                        "#1e1c66"
                    )
                    // farebreakup_total_price is the only footer view, and both the PDG and
                    // non-PDG branches write to it.
                    val pdgfee = convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                    pdgfee.text = pdgAMount
                } else {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val footerTotal = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext,
                        footerFinalAmount
                    )
                    val footerFareMount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        footerTotal,
                        1.2f,
                        "#1e1c66"
                    )
                    val footerfare =
                        convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                    footerfare.text = footerFareMount
                }
            }
        }
    }


    //Addded PRICEDETAILS Dialog DEPEND ON FAREJUMP....
    private fun setPricedetailsViewsDependOnFareJump(convertView: Dialog) {
        // Mirrors setPricedetailsViews, but reads every per-passenger price and the taxes from the
        // bean's pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean. fareDetails calls it only
        // when the PNR response also has totalPriceInfo. The footer here has no isPdgAdded split.
        val pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean =
            mFlightsBeans!!.pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean
        DebugUtil.debugMessage(
            TAG,
            "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans.fromCity + "--->>>>" + mFlightsBeans.toCity
        )
        // fareDetails has already checked this bean for null before choosing this builder, so this
        // check passes whenever the method is reached that way.
        if (pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean != null) {
            var CurrencyStr = mPreferencesManager.displayCurrency
            getStringBuilder(CurrencyStr, mCancellationFee)
            CurrencyStr = mPreferencesManager.displayCurrency
            getStringBuilder(CurrencyStr, mItinaryChangeFee)
            //Adult
            val adultCountFormatted =
                com.app.rehlat.common.utils.AppUtils.formatNumber(
                    searchObject.adults.toFloat()
                )
            // Unlike the plain breakdown, the adult label here starts with the count and has no
            // ticket-price prefix.
            val adultString = mContext.getString(R.string.adult)
            val leftBracket = Constants.LEFTBRACKET
            val adultOfCountFormatted =
                com.app.rehlat.common.utils.AppUtils.formatNumber(
                    searchObject.adults.toFloat()
                )
            val multiplicationSymbol = " X "
            // A null fare-jump adult price throws here, and the caller's catch leaves every row
            // after this one unfilled.
            val adultBasePriceformatted =
                pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.adultBasePriceWithMarkUp!!
            val adultxbaseprice =
                com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(adultBasePriceformatted)
            val rightbracket = Constants.RIGHTBRACKET
            // With 3 adults and a price of 40.0, the label reads 3, the adult word, then a
            // bracketed 3 X 40.0, subject to the formatters.
            val adultFarePaxInfo =
                "$adultCountFormatted$adultString $leftBracket$adultOfCountFormatted$multiplicationSymbol$adultxbaseprice$rightbracket"
            val adultFare =
                convertView.findViewById<TextView>(R.id.farebreakupadultcount)
            adultFare.text = adultFarePaxInfo

            // The adult total is the search's adult count times the fare-jump adult price. For
            // example, 3 × 40.0 = 120.0.
            val adultFareAmountDoubleAmount =
                (searchObject.adults.toDouble() * pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.adultBasePriceWithMarkUp!!)
            val adultfarePrice =
                com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    adultFareAmountDoubleAmount
                )
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val africanCurrency =
                    mPreferencesManager.displayCurrency
                val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                    africanCurrency,
                    adultfarePrice,
                    1.2f,
                    "#1e1c66"
                )
                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakupadultprice)
                scountrySpannable.text = countrySpannable
            } else {
                val africanCurrency =
                    mPreferencesManager.displayCurrency + " "
                val adultTotalfare =
                    AppUtils.spannableWithColorString(
                        africanCurrency,
                        adultfarePrice,
                        1.2f,
                        "#1e1c66"
                    )
                val adultFarePrice =
                    convertView.findViewById<TextView>(R.id.farebreakupadultprice)
                adultFarePrice.text = adultTotalfare
            }
            // The child row's visibility follows the fare-jump childNo, while the label and total
            // use searchObject.children.
            if (pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.childNo!! <= 0) {
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                    View.GONE
            } else {
                // The child row is shown only when the fare-jump childNo is above zero.
                convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility =
                    View.VISIBLE
                //child
                val childCount =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.children.toFloat()
                    )
                val childString = mContext.getString(R.string.child)
                val countleftbracket = Constants.LEFTBRACKET
                val childCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.children.toFloat()
                    )
                // The child price comes from the fare-jump info, not from totalPriceInfoVM.
                val childxbasepriceformatted =
                    pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.childBasePriceWithMarkUp!!
                val xbaseprice =
                    com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(childxbasepriceformatted)
                val multiplicationSymbol = " X "
                val countrightBracket = Constants.RIGHTBRACKET
                // The child label joins the count, the child word and a bracketed count X price.
                val childPaxInfo =
                    "$childCount$childString $countleftbracket$childCountFormatted$multiplicationSymbol$xbaseprice$countrightBracket"
                val childFare =
                    convertView.findViewById<TextView>(R.id.farebreakupchildcount)
                childFare.text = childPaxInfo

                //child amount
                val childAmountDouble =
                    (searchObject.children * pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.childBasePriceWithMarkUp!!)
                // This holds the search's child count times the fare-jump child price. For
                // example, 2 × 25.0 = 50.0 before formatting.
                val childyAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        childAmountDouble
                    )
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency
                    val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                        africanCurrency,
                        childyAmount,
                        1.2f,
                        "#1e1c66"
                    )
                    val scountrySpannable =
                        convertView.findViewById<TextView>(R.id.farebreakupchildprice)
                    scountrySpannable.text = countrySpannable
                } else {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency + " "
                    val countrySpannable =
                        AppUtils.spannableWithColorString(
                            africanCurrency,
                            childyAmount,
                            1.2f,
                            "#1e1c66"
                        )
                    val tv =
                        convertView.findViewById<TextView>(R.id.farebreakupchildprice)
                    tv.text = countrySpannable
                }
            }

            //infant info
            if (pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.infantNo!! <= 0) {
                // The infant row is hidden when the fare-jump infantNo is zero or below.
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                    View.GONE
            } else {
                convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility =
                    View.VISIBLE
                val infantCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.infant.toFloat()
                    )
                val infantString = mContext.getString(R.string.infant)
                val countleftbracket = Constants.LEFTBRACKET
                val infantNoCountFormatted =
                    com.app.rehlat.common.utils.AppUtils.formatNumber(
                        searchObject.infant.toFloat()
                    )
                // A null fare-jump infant price throws here, after the row has already been made
                // visible.
                val infantxbasepriceformatted =
                    pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.infantBasePriceWithMarkUp!!
                val xbaseprice =
                    com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(infantxbasepriceformatted)
                val multiplicationSymbol = " X "
                val countrightBracket = Constants.RIGHTBRACKET
                // The infant label uses the same shape as the child label.
                val infantPaxInfo =
                    "$infantCountFormatted$infantString $countleftbracket$infantNoCountFormatted$multiplicationSymbol$xbaseprice$countrightBracket"
                val infantFare =
                    convertView.findViewById<TextView>(R.id.farebreakupinfantcount)
                infantFare.text = infantPaxInfo

                //infant amount
                val infantAmountDouble =
                    (searchObject.infant * pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.infantBasePriceWithMarkUp!!)
                // The infant total is searchObject.infant times the fare-jump infant price.
                val infantyAmount =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        mContext,
                        infantAmountDouble
                    )
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency
                    val countrySpannable: Spannable = AppUtils.spannableWithArColorString(
                        africanCurrency,
                        infantyAmount,
                        1.2f,
                        "#1e1c66"
                    )
                    val scountrySpannable =
                        convertView.findViewById<TextView>(R.id.farebreakupinfantprice)
                    scountrySpannable.text = countrySpannable
                } else {
                    val africanCurrency: String =
                        mPreferencesManager.displayCurrency + " "
                    val countrySpannable =
                        AppUtils.spannableWithColorString(
                            africanCurrency,
                            infantyAmount,
                            1.2f,
                            "#1e1c66"
                        )
                    val tv =
                        convertView.findViewById<TextView>(R.id.farebreakupinfantprice)
                    tv.text = countrySpannable
                }
            }

            //Taxes and Fees
            val superPNRFareChangeJumpTotalFare =
                pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.taxesAndFees!!
            pnrFareJumpQuotaFareFlightSpecificTotalPriceInfoVMBean.srpCouponDisc
            // The fare-jump taxes are asserted non-null above, so a missing value stops before
            // this formatting runs.
            val taxAmountFormatted =
                com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                    mContext,
                    superPNRFareChangeJumpTotalFare
                )
            // The tax row is always filled in this builder too, with no hide branch.
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val africanCurrency: String = mPreferencesManager.displayCurrency
                val countrySpannable: Spannable =
                    AppUtils.spannableWithArColorString(
                        africanCurrency,
                        taxAmountFormatted,
                        1.2f,
                        "#1e1c66"
                    )
                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice)
                scountrySpannable.text = countrySpannable
            } else {
                val africanCurrency =
                    mPreferencesManager.displayCurrency + " "
                val countrySpannable =
                    AppUtils.spannableWithColorString(
                        africanCurrency,
                        taxAmountFormatted,
                        1.2f,
                        "#1e1c66"
                    )
                val scountrySpannable =
                    convertView.findViewById<TextView>(R.id.farebreakuptaxprice)
                scountrySpannable.text = countrySpannable
            }

            // Only a positive BRB amount shows this row, the same as in the plain builder.
            if (mBrbAmount > 0.0) {
                convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val convenienceAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            mBrbAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val convenienceFee = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        convenienceAmt,
                        1.2f,
                        "#1e1c66"
                    )

                    val convienienceTextview =
                        convertView.findViewById<TextView>(R.id.farebreakupBrbprice)
                    convienienceTextview.text = convenienceFee
                } else {
                    // The BRB amount is formatted with the same row formatter in both locale
                    // branches.
                    val sBrbQuoteAmt =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            mContext,
                            mBrbAmount
                        )
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val spannable = AppUtils.spannableWithColorString(
                        displayCurrency,
                        sBrbQuoteAmt,
                        1.2f,
                        "#1e1c66"
                    )

                    val tvBrbPrice =
                        convertView.findViewById<TextView>(R.id.farebreakupBrbprice)
                    tvBrbPrice.text = spannable
                }
            } else {
                // Zero or a negative BRB amount hides the row.
                convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.GONE
            }

            //Cfar amount

            if (mCfarAmt > 0.0) {
                // As in the plain builder, a positive cfar amount sets only the text. The row
                // itself is hidden only when the amount is zero or below.
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val cfarFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mCfarAmt)
                    val cFarAmount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        cfarFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val cfarfee = convertView.findViewById<TextView>(R.id.cfar_amt)
                    cfarfee.text = cFarAmount
                } else {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency + " "
                    val cfarFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mCfarAmt)
                    val cfarFeeAmount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        cfarFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val cfarfee = convertView.findViewById<TextView>(R.id.cfar_amt)
                    cfarfee.text = cfarFeeAmount
                }
            } else {
                // Zero or a negative cfar amount hides cfarlayout.
                convertView.findViewById<LinearLayout>(R.id.cfarlayout).visibility = View.GONE
            }

            //footer Amount
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                // The footer always shows footerFinalAmount with two digits, whatever isPdgAdded
                // says.
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val footerTotal = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    footerFinalAmount
                )
                val footerFareMount = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    footerTotal,
                    1.2f,
                    "#1e1c66"
                )
                val footerfare = convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                footerfare.text = footerFareMount
            } else {
                //footer Amount
                val displayCurrency =
                    mPreferencesManager.displayCurrency + " "
                // The non-Arabic footer uses the same two-digit formatter and appends a space to
                // the currency.
                val footerTotal = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(
                    mContext,
                    footerFinalAmount
                )
                val footerFareMount =
                    AppUtils.spannableWithColorString(displayCurrency, footerTotal, 1.2f, "#1e1c66")
                val footerfare =
                    convertView.findViewById<TextView>(R.id.farebreakup_total_price)
                footerfare.text = footerFareMount
            }
        }
    }


    /**
     * The steps here run in an order the code depends on. The content view must be set before any
     * findViewById. mPreferencesManager must exist before searchObject is parsed and before any
     * row is formatted. isItFromJournyDetails must be set before fareDetails runs. Inside this
     * block the bare names refer to constructor parameters, which shadow the properties of the
     * same name, so this. is needed to reach a property.
     */
    init {

        // Each val property without an initializer must be assigned exactly once, and these
        // assignments are where that happens.
        this.mContext = mContext
        this.mFlightsBeans = mFlightsBeans
        this.mCancellationFee = mCancellationFee
        this.mItinaryChangeFee = mItinaryChangeFee
        this.mBrbCurrency = mBrbCurrency
        this.mBrbAmount = mBrbAmount

        this.checkinAmt = checkinAmt
        this.oldEppProcessingFee = oldEppProcessingFee
        this.isPriceLockSel = isPriceLockSel
        this.couponType = couponType
        this.isWhatsAppOpted = isWhatsAppOpted
        this.whatsAppAmount = whatsAppAmount
        this.selectedSeatSum = selectedSeatSum
        // Dialog creation needs the context property to be assigned first, which it is on the line
        // above.
        dialog = Dialog(this.mContext, R.style.Theme_CustomDialog_dialog)
        // Every findViewById below depends on this layout, so this call must stay ahead of them.
        dialog!!.setContentView(R.layout.dialog_pricedetails)
        // A touch outside the dialog cancels it at once. That path skips the hide animation that
        // the close button plays.
        dialog!!.setCanceledOnTouchOutside(true)
        // The back button can also dismiss the dialog without the hide animation.
        dialog!!.setCancelable(true)
        // The baggage text is stored but never displayed; only the price decides the baggage row.
        additionalBaggage = additionalBg
        additionalbaggagePrice = additionalBgPrice
        // A null argument leaves mPnrJsonObject null, and the fare-jump check in fareDetails then
        // fails.
        mPnrJsonObject = pnrResJsonObject
        monlineCheckinStatus = onlineCheckinStatus
        isBankOfferApplied = misBankOfferApplied
        bankOfferCouponAmount = mbankOfferCouponAmount
        // The bank-offer currency must be non-null even when no bank offer is applied. A null
        // argument throws here, before any row is filled.
        bankOfferCouponCurrency = mbankOfferCouponCurrency!!
        ismPgAdd = isPgAdd
        mPgAmount = pgAmount
        mTransAmount = transactionAmount
        mfareDifference = faredifference
        footerFinalAmount = finalamount
        mCfarAmt = cfarAmt
        ismTransAdd = isTransAdded
        mIsCouponApplied = isCouponApplied
        // Preferences must be ready before the search object is parsed and before any currency is
        // read.
        mPreferencesManager =
            PreferencesManager.instance(mContext)
        val gson = Gson()
        // The saved search JSON from preferences supplies the passenger counts used by both
        // breakdown builders.
        searchObject =
            gson.fromJson(
                mPreferencesManager.searchObject,
                SearchObject::class.java
            )
        // The discount string is parsed only when a coupon is applied.
        if (isCouponApplied) {
            // A null discount string leaves couponAmount at 0.0. A string that is not a number
            // throws NumberFormatException out of the constructor.
            if (couponDisAmt != null) {
                couponAmount = couponDisAmt.toDouble()
            }
        }

        // The flag is stored before the amount logic, so fareDetails can check both.
        mIsKaramApplied = iskaramApplied
        // karamcash is parsed only when karam is applied. A non-numeric value throws outside the
        // inner try.
        if (iskaramApplied) {
            karamAmount = karamcash.toDouble()
            // For example, karamcash "0" with a PNR whose finalAmount is 12.5 gives a karam amount
            // of 12.5.
            if (karamAmount == 0.0) {
                try {
                    // Only this fallback sits inside the try, so an absent finalAmount key keeps
                    // the amount at 0.0, which hides the karam row.
                    karamAmount = mPnrJsonObject!!.getDouble("finalAmount")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The total airfare string is stored here, but no row in this class reads it.
        mTotalAirfare = totalAirfare
        //PDG layout
        if (mPreferencesManager.isPdgAdded) {
            // The PDG row needs both the preference flag and a non-zero bean amount. A null bean
            // hides the row, as when the amount is zero. The != 0.0 test lets a negative amount
            // show, unlike the > 0 tests used for FT and KP.
            if (mFlightsBeans != null && mFlightsBeans.pdgAmount != 0.0) {
                // The PDG row is filled here in init, before fareDetails runs, because it depends
                // only on the preference flag and the bean.
                dialog!!.findViewById<LinearLayout>(R.id.farePdgLayout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    // The PDG amount comes from the bean, not from a constructor argument.
                    val pdgFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(this.mContext, mFlightsBeans.pdgAmount)
                    val pdgAMount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        pdgFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakupPdgprice)
                    pdgfee.text = pdgAMount
                } else {
                    // The non-Arabic PDG row puts the space after the currency through a string
                    // template.
                    val displayCurrency =
                        "${mPreferencesManager.displayCurrency} "
                    val pdgFee = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(this.mContext, mFlightsBeans.pdgAmount)
                    val pdgAMount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        pdgFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakupPdgprice)
                    pdgfee.text = pdgAMount
                }
            } else {
                // The PDG row is hidden when its amount is zero or the bean is null.
                dialog!!.findViewById<LinearLayout>(R.id.farePdgLayout).visibility = View.GONE
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.farePdgLayout).visibility =
                View.GONE
        }

        // Unlike the PDG, FT and KP rows, the no-show row checks only its preference flag. It then
        // asserts the bean non-null, so a null bean throws out of the constructor when this flag
        // is set. A zero amount is still shown.
        if (mPreferencesManager.getIS_noshow_ADDED()) {
            dialog!!.findViewById<LinearLayout>(R.id.ll_noshow)!!.visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                // The no-show amount comes from the bean's noShowAmount field.
                val noshowpdgFee =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        this.mContext,
                        mFlightsBeans!!.noShowAmount
                    )
                val pdgAMount = AppUtils.spannableWithArColorString(
                    displayCurrency,
                    noshowpdgFee,
                    1.2f,
                    "#1e1c66"
                )
                val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakuppricenoshow)
                pdgfee.text = pdgAMount
            } else {
                // The non-Arabic no-show text passes the currency without a trailing space and
                // puts a leading space on the amount instead. The FT and KP rows do the same.
                val displayCurrency =
                    mPreferencesManager.displayCurrency
                val noshowpdgFee =
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                        this.mContext,
                        mFlightsBeans!!.noShowAmount
                    )
                // The space is added before the amount here, not after the currency as in most
                // other rows.
                val pdgAMount = AppUtils.spannableWithColorString(
                    displayCurrency,
                    " $noshowpdgFee",
                    1.2f,
                    "#1e1c66"
                )
                val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakuppricenoshow)
                pdgfee.text = pdgAMount
            }
        } else {
            // The no-show row is hidden whenever its preference flag is off.
            dialog!!.findViewById<LinearLayout>(R.id.ll_noshow)!!.visibility =
                View.GONE
        }
        // The FT row needs the preference flag, a non-null bean and an ftAmount above zero. A
        // negative amount hides it, unlike the PDG row.
        if (mPreferencesManager.isftAdded) {
            // Here the amount must be strictly above zero, where the PDG row shows any non-zero
            // amount.
            if (mFlightsBeans != null && mFlightsBeans.ftAmount > 0) {
                dialog!!.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val FTFee =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(this.mContext, mFlightsBeans.ftAmount)
                    val pdgAMount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        FTFee,
                        1.2f,
                        "#1e1c66"
                    )
                    val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakuppriceFT)
                    pdgfee.text = pdgAMount
                } else {
                    // The non-Arabic FT row passes the currency with no trailing space; the space
                    // goes before the amount below.
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val FTFee =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(this.mContext, mFlightsBeans.ftAmount)
                    // The leading space on the amount keeps the currency and the amount apart in
                    // this branch.
                    val pdgAMount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        " $FTFee",
                        1.2f,
                        "#1e1c66"
                    )
                    val pdgfee = dialog!!.findViewById<TextView>(R.id.farebreakuppriceFT)
                    pdgfee.text = pdgAMount
                }
            } else {
                // The FT row is hidden when the bean is null or ftAmount is zero or below.
                dialog!!.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility =
                    View.GONE
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility =
                View.GONE
        }

        // The KP row uses the same three-part condition as the FT row, with kpAmount.
        if (mPreferencesManager.isKpAdded) {
            // The KP amount must be strictly above zero for the row to show.
            if (mFlightsBeans != null && mFlightsBeans.kpAmount > 0) {
                dialog!!.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility =
                    View.VISIBLE
                if (LocaleHelper.getLanguage(this.mContext).equals("ar", true)) {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val KP =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            this.mContext,
                            mFlightsBeans.kpAmount
                        )
                    val kpAMount = AppUtils.spannableWithArColorString(
                        displayCurrency,
                        KP,
                        1.2f,
                        "#1e1c66"
                    )
                    val kpfee = dialog!!.findViewById<TextView>(R.id.farebreakupprice_kp)
                    kpfee.text = kpAMount
                } else {
                    val displayCurrency =
                        mPreferencesManager.displayCurrency
                    val KP =
                        com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(
                            this.mContext,
                            mFlightsBeans.kpAmount
                        )
                    // As with FT, the space sits before the amount rather than after the currency.
                    val kpAMount = AppUtils.spannableWithColorString(
                        displayCurrency,
                        " $KP",
                        1.2f,
                        "#1e1c66"
                    )
                    val kpfee = dialog!!.findViewById<TextView>(R.id.farebreakupprice_kp)
                    kpfee.text = kpAMount
                }
            } else {
                dialog!!.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility =
                    View.GONE
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility =
                View.GONE
        }
        // The window is null only when the dialog has none, and then the default size is kept.
        if (dialog!!.window != null) {
            // The dialog is sized to the device width from the common AppUtils and to the full
            // parent height.
            dialog!!.window!!.setLayout(
                com.app.rehlat.common.utils.AppUtils.getDeviceWidth(
                    mContext
                ), WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        // popup_show is loaded here and attached to the parent layout, rather than started
        // directly.
        val bottomDown: Animation =
            AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val fareDetailsParentLayout =
            dialog!!.findViewById<LinearLayout>(R.id.fareDetailsParentLayout)
        // The parent layout is forced visible so the show animation has a visible view to run on.
        fareDetailsParentLayout.visibility = View.VISIBLE
        // Assigning the animation attaches it to the view without calling startAnimation, so it
        // plays when the view is next drawn.
        fareDetailsParentLayout.animation = bottomDown
        // The journey-details flag must be set before fareDetails reads it at the end of this
        // block.
        isItFromJournyDetails = isItFromJourneyDetailsActivity
        // The cast requires the context to be an Activity. While that activity is finishing, the
        // dialog is built and filled but never shown.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }

        // The close button plays popup_hide on the parent layout and dismisses the dialog only
        // when that animation ends.
        dialog!!.findViewById<RelativeLayout>(R.id.close_faredetails)
            .setOnClickListener {
                // A fresh hide animation is loaded on each tap, so every tap gets its own
                // listener.
                val bottomDown =
                    AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
                // Dismiss the dialog once the hide animation has finished
                bottomDown.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    // Dismissing from onAnimationEnd lets the hide animation play out before the
                    // window closes.
                    override fun onAnimationEnd(animation: Animation?) {
                        dialog.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
                // startAnimation begins the hide animation at once, unlike the show animation
                // attached above.
                fareDetailsParentLayout
                    .startAnimation(bottomDown)
            }
        // The dialog is already shown here, and this call fills the remaining add-on, discount,
        // passenger, tax and total rows.
        fareDetails(dialog!!)
        // This last debug line reads the cities through safe calls, so it still runs when the bean
        // is null.
        DebugUtil.debugMessage(
            TAG,
            "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans?.fromCity + "--->>>>" + mFlightsBeans?.toCity
        )
    }
}
