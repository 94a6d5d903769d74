/*
 * Builds and shows a fare-breakdown dialog for a flight booking, and does all of it from the
 * constructor. The init block inflates the layout and works out the bottom total: airfare plus a
 * fixed or percentage convenience fee, less the userRehlatMoney preference, floored at zero. It
 * then sets each optional add-on row from PreferencesManager flags and amounts, shows the dialog,
 * and wires the close, continue, info and tab listeners. It ends by calling fareDetails, which
 * fills per-passenger prices, baggage, fees and a second breakdown total computed on its own;
 * fields set in init and the parsed searchObject must be in place before that call. The four tab
 * helpers each leave exactly one of four panels visible.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificResultBean
import com.app.rehlat.flights.utils.FareDetailsDialog
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.pricealerts.dto.SearchObject
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson

import java.util.ArrayList
import java.util.Locale
import java.util.Scanner

/**
 * Constructing the instance does all the work. totalAirfare must parse as a number, and so must
 * couponAmt when couponStatus is true. mContext must be an Activity, because init casts it. When
 * isPercent is true, percentValue is taken as a percentage of totalAirfare and replaces the
 * convineincefee passed in; otherwise convineincefee is used as given. couponType decides whether
 * the coupon comes off the breakdown total.
 */
class FareSingleSrpDialog(private val mContext: Context, activity: Activity, private val mFlightsBeans: QuotaFareFlightSpecificResultBean?, mCancellationFee: Double, mItinaryChangeFee: Double,
                          isItFromJourneyDetailsActivity: Boolean, mBrbCurrency: String?, mBrbAmount: Double, onlineCheckinStatus: Boolean, checkinAmt: Double?
                          , private val mContinueCallbackListener: CallBackUtils.ContinueCallbackListener, totalAirfare: String,
                          isItPayNow: Boolean,flightImage:String,flightName:String?,isCouponApplied:Boolean,additionalBg:String,additionalBgPrice:Double,mcFarAmt:Double?,misWithCancellationProtection:Boolean,couponStatus:Boolean,couponAmt:String?,var couponType:String?,
                          var isWhatsAppOpted:Boolean,var whatsAppAmount:Double,val isFromSeatSelection:Boolean,selectedSeatSum:Double,var convineincefee:Double,isPercent:Boolean,percentValue:Double) {

    /**
     * Shown in the cancellation tab after adding the per-passenger admin fee, and added on its
     * own, without that admin part, to the breakdown total.
     */
    private var mCancellationFee: Double = 0.toDouble()
    /**
     * Shown in the date-change tab after adding the same per-passenger admin cancellation fee.
     */
    private var mItinaryChangeFee: Double = 0.toDouble()
    private var mBrbCurrency: String? = null
    /**
     * Amount for the Brb row. The row shows only when the amount is above zero, but fareDetails
     * adds the amount to the breakdown total together with the taxes.
     */
    private var mBrbAmount: Double = 0.toDouble()
    /**
     * Online check-in price. When it is null, the check-in row keeps its layout default visibility
     * and nothing is added to the breakdown total.
     */
    private val checkinAmt: Double?
    private val TAG = FareDetailsDialog::class.java.simpleName
    /**
     * Copied from couponStatus, not from the isCouponApplied argument; fareDetails reads it when
     * deciding whether to subtract the coupon.
     */
    private var mIsCouponApplied = false
    /**
     * Gates the check-in row and the check-in addition to the breakdown total, and is passed to
     * gotoNextScreen when the user continues.
     */
    private var monlineCheckinStatus: Boolean = false
    /**
     * Stays 0.0 unless couponStatus is true and couponAmt is non-null. A parsed amount of zero
     * also keeps the coupon row hidden.
     */
    private var couponAmount = 0.0
    /**
     * When false, fareDetails subtracts cFarAmt from the breakdown total and hides its row. When
     * true, the row is shown and the total is left unchanged.
     */
    private var isWithCancellationProtection=false
    /**
     * Taken from mcFarAmt only when that is non-null, and set before fareDetails runs. Otherwise
     * it stays 0.0, so subtracting it changes nothing.
     */
    private var cFarAmt=0.0
    private var isItFromJournyDetails: Boolean = false
    /**
     * Search criteria parsed from stored JSON in init. fareDetails reads its adults, children and
     * infant counts, so it must be assigned before that call; reading a lateinit property earlier
     * throws.
     */
    lateinit var searchObject: SearchObject
    private var mTotalAirfare:String=""
    /**
     * Extra-baggage description. An empty string hides the extra-baggage row; any other value
     * shows the row with additionalbaggagePrice.
     */
    private var additionalBaggage:String=""
    private var additionalbaggagePrice:Double=0.0
    /**
     * Obtained once in init. It supplies the currency strings, feature flags, passenger count,
     * admin fee, stored search and userRehlatMoney.
     */
    private val mPreferencesManager: PreferencesManager

    /**
     * The same constructor under the names the traveller screen passes, in the same order: its coupon code and
     * check-in fee stand where the flight image and name go, its loader flag for the seat-selection flag, its
     * price per passenger for the seats' sum. The nullable cancellation amount sends the call to the primary constructor.
     */
    constructor(mContext: Context, activity: Activity, mFlightsBeans: QuotaFareFlightSpecificResultBean?, mCancellationFee: Double,
                mItinaryChangeFee: Double, isItFromJourneyDetailsActivity: Boolean, mBrbCurrency: String?, mBrbAmount: Double,
                onlineCheckinStatus: Boolean, checkinAmt: Double?, mContinueCallbackListener: CallBackUtils.ContinueCallbackListener,
                totalAirfare: String, isItPayNow: Boolean, couponCode: String, checkInFee: String, isCouponApplied: Boolean,
                additionalBg: String, extraBaggageAmt: Double, cancellationAmt: Double, isCancellationApplied: Boolean,
                isDiscountApplied: Boolean, discountAmt: String?, couponType: String?, whatsappAdded: Boolean, whatsappAmount: Double,
                displayLoader: Boolean, pricePerPax: Double, convFee: Double, isPercent: Boolean, percentValue: Double) : this(
        mContext, activity, mFlightsBeans, mCancellationFee, mItinaryChangeFee, isItFromJourneyDetailsActivity, mBrbCurrency,
        mBrbAmount, onlineCheckinStatus, checkinAmt, mContinueCallbackListener, totalAirfare, isItPayNow, couponCode, checkInFee,
        isCouponApplied, additionalBg, extraBaggageAmt, cancellationAmt as Double?, isCancellationApplied, isDiscountApplied, discountAmt,
        couponType, whatsappAdded, whatsappAmount, displayLoader, pricePerPax, convFee, isPercent, percentValue
    )

    /**
     * Created in init with the custom dialog theme. Every view lookup in the class goes through
     * this dialog, including the tab helpers that run later.
     */
    val dialog: Dialog
    /**
     * Setup runs in a fixed order: fields, dialog and content, bottom total, add-on rows, show,
     * listeners, then fareDetails. Calling fareDetails earlier would read searchObject and cFarAmt
     * before they are set.
     */
    init {
        this.mCancellationFee = mCancellationFee
        this.mItinaryChangeFee = mItinaryChangeFee
        this.mBrbCurrency = mBrbCurrency
        this.mBrbAmount = mBrbAmount
        this.checkinAmt = checkinAmt
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        // The content must be set before any findViewById below, or those lookups have no views to
        // find.
        dialog.setContentView(R.layout.review_dialog_faredetails_pax)
        // Touching outside or pressing back dismisses at once, with neither the hide animation nor
        // the continue callback.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        monlineCheckinStatus = onlineCheckinStatus
        additionalBaggage=additionalBg
        additionalbaggagePrice=additionalBgPrice
        mIsCouponApplied = couponStatus
        if(couponStatus && couponAmt!=null)
            couponAmount = couponAmt.toDouble()
        isWithCancellationProtection = misWithCancellationProtection
        mPreferencesManager = PreferencesManager.instance(mContext)
        // Percentage case, for example totalAirfare "200" and percentValue 5: the fee is 200 × 5 /
        // 100 = 10.0, it replaces convineincefee, and mTotalAirfare becomes "210.0".
        if(isPercent){
            val  percentageAmount=totalAirfare.toDouble()*percentValue/100
            this.convineincefee=percentageAmount
            mTotalAirfare  = ( totalAirfare.toDouble() + (totalAirfare.toDouble()*percentValue/100)).toString()
        }
        else{
            // Fixed case: the convineincefee passed in is added as it is, so "200" plus 7.5 gives
            // "207.5".
            mTotalAirfare  = ( totalAirfare.toDouble() + this.convineincefee).toString()
        }
        // Deducts the userRehlatMoney preference from the bottom total and clamps at zero. For
        // example, 210 − 50 leaves 160.0, while 210 − 300 shows 0.0 rather than a negative total.
        if (mPreferencesManager.isRehlatEnabled) {
            var price = mTotalAirfare.toDouble()
            var karam = mPreferencesManager.userRehlatMoney.toDouble()
            price -= karam
            if (price < 0) price = 0.0
            mTotalAirfare = price.toString()
        }
        // The convenience row uses the fee after the percentage step, so a percentage fee shows
        // here even when zero was passed in. Arabic rows pair displayCurrency with
        // spannableWithArColorString. Other locales pair currencyType with
        // spannableWithColorString and put a space before the amount. Every price row below
        // repeats this split, with the same 1.2f size and colour string.
        if (this.convineincefee > 0) {
            dialog.findViewById<LinearLayout>(R.id.conviniencelayout).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
              var string = mPreferencesManager.displayCurrency
              var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,this.convineincefee)
              var cur = AppUtils.spannableWithArColorString(string, amt, 1.2f, "#1e1c66")
              dialog.findViewById<TextView>(R.id.tuneprice).text = cur
          }
          else{
              val currency = mPreferencesManager.currencyType
              val string = AppUtils.spannableWithColorString(
                  currency,
                  " ${ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,this.convineincefee)}",
                  1.2f,
                  "#1e1c66"
              )
              dialog.findViewById<TextView>(R.id.tuneprice).text = string
          }

        }
        else
            dialog.findViewById<LinearLayout>(R.id.conviniencelayout).visibility = View.GONE
        // The stored search is JSON. It is parsed here because fareDetails, called near the end of
        // init, takes the passenger counts from it.
        val searchObjects = mPreferencesManager.searchObject
        searchObject = Gson().fromJson<SearchObject>(searchObjects, SearchObject::class.java)

        val window = dialog.window
        // Width comes from the device width and height fills the parent. The !! throws if the
        // dialog has no window.
        window!!.setLayout(com.app.rehlat.common.utils.AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        // Entry animation. It is attached to the parent layout further down, once the optional
        // rows are settled.
        val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        var fareDetailsParentLayout = dialog.findViewById<LinearLayout>(R.id.fareDetailsParentLayout)

      // Price-drop row: it needs both the isPdgAdded preference and a pdgAmount that is not zero.
      // The ft and kp rows below need an amount above zero, but this test lets a negative
      // pdgAmount show the row as well. Once the flag is set, mFlightsBeans must be non-null, or
      // the !! throws.
      if (mPreferencesManager.isPdgAdded) {
        if(mFlightsBeans!!.pdgAmount.toDouble()!=0.toDouble()){
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            var string = mPreferencesManager.displayCurrency
            var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.pdgAmount)
            var cur = AppUtils.spannableWithArColorString(string, amt, 1.2f, "#1e1c66")
            dialog.findViewById<TextView>(R.id.tv_priceTitle).text = cur
          }

          else{
            val currency = mPreferencesManager.currencyType
            val string = AppUtils.spannableWithColorString(
                    currency,
                    " ${ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.pdgAmount)}",
                    1.2f,
                    "#1e1c66"
                )
                dialog.findViewById<TextView>(R.id.tv_priceTitle).text = string
          }

          dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.VISIBLE
        }
        else
          dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.GONE

      }
      else
        dialog.findViewById<LinearLayout>(R.id.ll_priceDrop).visibility = View.GONE

        //ADDED noshow
      if (mPreferencesManager.getIS_noshow_ADDED()) {
        // The no-show row depends only on the preference flag. noShowAmount is shown even when it
        // is zero, and the bean must be non-null whenever the flag is set.
        dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = View.VISIBLE
        if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
          var string = mPreferencesManager.displayCurrency
          var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans!!.noShowAmount)
          var cur = AppUtils.spannableWithArColorString(string, amt, 1.2f, "#1e1c66")
          dialog.findViewById<TextView>(R.id.tv_price_noshow).text = cur
        }

        else{
          val currency = mPreferencesManager.currencyType
          val string = AppUtils.spannableWithColorString(
              currency,
              " ${ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans!!.noShowAmount)}",
              1.2f,
              "#1e1c66"
          )
          dialog.findViewById<TextView>(R.id.tv_price_noshow).text = string
        }

      }
      else
        dialog.findViewById<LinearLayout>(R.id.ll_noshow).visibility = View.GONE

      // Flexible-pay row: shown only when the getIsftAdded flag is set and ftAmount is above zero.
      // If either test fails, the row is hidden.
      if (mPreferencesManager.getIsftAdded()) {
        if(mFlightsBeans!!.ftAmount>0.0){
          dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            var string = mPreferencesManager.displayCurrency
            var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.ftAmount)
            var cur = AppUtils.spannableWithArColorString(string, amt, 1.2f, "#1e1c66")
            dialog.findViewById<TextView>(R.id.taw_priceTitle_flexiblePay).text = cur
          }
          else{
            val currency = mPreferencesManager.currencyType
            val string = AppUtils.spannableWithColorString(
                currency,
                " ${ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.ftAmount)}",
                1.2f,
                "#1e1c66"
            )
            dialog.findViewById<TextView>(R.id.taw_priceTitle_flexiblePay).text = string
          }

        }
        else
          dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.GONE
      }
      else
        dialog.findViewById<LinearLayout>(R.id.ll_flexiblepay).visibility = View.GONE


      // Extra-karam row, with the same rule as flexible pay: the isKpAdded flag and a kpAmount
      // above zero.
      if (mPreferencesManager.isKpAdded) {
        if(mFlightsBeans!!.kpAmount>0.0){
          dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            var string = mPreferencesManager.displayCurrency
            var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.kpAmount)
            var cur = AppUtils.spannableWithArColorString(string, amt, 1.2f, "#1e1c66")
            dialog.findViewById<TextView>(R.id.taw_priceTitle_karamPoints).text = cur
          }
          else{
            val currency = mPreferencesManager.currencyType
            val string = AppUtils.spannableWithColorString(
                currency,
                " ${ com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mFlightsBeans.kpAmount)}",
                1.2f,
                "#1e1c66"
            )
            dialog.findViewById<TextView>(R.id.taw_priceTitle_karamPoints).text = string
          }
        }
        else
          dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.GONE
      }
      else
        dialog.findViewById<LinearLayout>(R.id.ll_extra_karam).visibility = View.GONE

        // The parent layout is made visible and given the show animation only after all optional
        // rows are decided. setAnimation attaches the animation rather than starting it here.
        fareDetailsParentLayout.visibility = View.VISIBLE
        fareDetailsParentLayout.animation = hyperspaceJumpAnimation

        isItFromJournyDetails = isItFromJourneyDetailsActivity
        // Must run before fareDetails, which subtracts cFarAmt when cancellation protection is
        // off.
        if(mcFarAmt!=null)
            cFarAmt=mcFarAmt
        // mContext is cast to Activity, so it has to be one. A finishing activity skips show(),
        // but the code below still fills every view and registers listeners. Views set after
        // show() change the dialog that is already showing.
        if (!(mContext as Activity).isFinishing)
            dialog.show()
        // Coupon row: only a positive parsed amount shows it, written after the "( - )" marker.
        // The coupon does not touch mTotalAirfare; it only affects the breakdown total in
        // fareDetails.
        if(couponStatus && couponAmount>0) {
            dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
              val currency = mPreferencesManager.displayCurrency
              val tot = " ${com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, couponAmount)}"

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithArColorString(currency, tot, 1.2f,"#1e1c66")
                (dialog.findViewById<View>(R.id.coupon_price) as CustomFontTextView).text = TextUtils.concat("( - )", twoDecimal)
            }
            else
            {
              val currency = mPreferencesManager.currencyType
              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithColorString(
                  currency,
                  " ${com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, couponAmount)}",
                  1.2f,
                  "#1e1c66"
                )
                (dialog.findViewById<View>(R.id.coupon_price) as CustomFontTextView).text = TextUtils.concat("( - )", twoDecimal)
            }
        }
        else
            dialog.findViewById<LinearLayout>(R.id.coupon_price_layout).visibility = View.GONE
        // Seat row for a positive selectedSeatSum. The amount is display only and enters neither
        // total.
        if(selectedSeatSum>0) {
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
              val currency = mPreferencesManager.displayCurrency

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithArColorString(currency, com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, selectedSeatSum), 1.2f,"#1e1c66")
                (dialog.findViewById<View>(R.id.farebreakupSeatprice) as CustomFontTextView).text =twoDecimal
            }
            else
            {
              val currency = mPreferencesManager.currencyType
             var tot=com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, selectedSeatSum)
              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithColorString(
                  currency,
                    tot,
                  1.2f,
                  "#1e1c66"
                )
                (dialog.findViewById<View>(R.id.farebreakupSeatprice) as CustomFontTextView).text = twoDecimal
            }
        }
        else
            dialog.findViewById<LinearLayout>(R.id.farebreakupSeatlayout).visibility = View.GONE
        if((mContext.applicationContext as Application).tuneInsuranceSelected) {
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
              val tot = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
              val currency = mPreferencesManager.displayCurrency

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithArColorString(
                  currency,
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, tot),
                  1.2f,
                  "#1e1c66"
                )
                (dialog.findViewById<View>(R.id.farebreakuptuneprice) as CustomFontTextView).text = twoDecimal
            }
            else
            {
              val tot = (Application.context as Application).seatDetailsObject.getJSONObject("tuneInsurance")["markupAmount"].toString().toDouble()
              val currency = mPreferencesManager.currencyType

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithColorString(
                  currency,
                    com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, tot),
                  1.2f,
                  "#1e1c66"
                )

                (dialog.findViewById<View>(R.id.farebreakuptuneprice) as CustomFontTextView).text = twoDecimal
            }
        }
        else
            dialog.findViewById<LinearLayout>(R.id.farebreakuptunelayout).visibility = View.GONE

        // Close plays the hide animation on the parent layout and dismisses only in
        // onAnimationEnd, so the layout animates out before the dialog goes away. Dismissing first
        // would cut the animation off.
        dialog.findViewById<RelativeLayout>(R.id.close_faredetails).setOnClickListener {
            val hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
            hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    dialog.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            // Start your Animation.
            fareDetailsParentLayout.startAnimation(hyperspaceJumpAnimation)
        }
        // Runs after all fields, cFarAmt and searchObject are set, because the breakdown reads
        // them. The dialog passed in is the same object as the dialog field, and fareDetails uses
        // both names.
        fareDetails(dialog)
        // The !! needs a non-null bean at this point.
        DebugUtil.debugMessage(TAG, "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans!!.fromCity + "--->>>>" + mFlightsBeans.toCity)

        // Each known radio id calls the helper that shows its panel; any other id leaves the
        // panels as they are. No helper runs at start, so the first panel shown is whatever the
        // layout defines.
        dialog.findViewById<RadioGroup>(R.id.rg_tabbar).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.baggage_rb) {
                baggageSelected()
            } else if (checkedId == R.id.fare_details_rb) {
                fareDetailsSelected()
            } else if (checkedId == R.id.date_change_rb) {
                dateChangeSelected()
            } else if (checkedId == R.id.cancellation_rb) {
                cancellationSelected()
            }
        })

        // Continue dismisses first and then passes the online check-in flag to the callback, so
        // the next screen starts with this dialog already gone.
        dialog.findViewById<View>(R.id.traveller_details_continue_layout).setOnClickListener {
            dialog.dismiss()
            mContinueCallbackListener.gotoNextScreen(monlineCheckinStatus)
        }

        // Bottom total from mTotalAirfare: fare plus convenience fee, less userRehlatMoney. It is
        // computed separately from the breakdown total in fareDetails, so the two figures can
        // differ.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
          val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mTotalAirfare.toDouble()).toString()
          val currency = mPreferencesManager.displayCurrency

          var twoDecimal: SpannableString? = null
            twoDecimal = AppUtils.spannableWithArColorString(currency, tot, 1.2f,"#1e1c66")
            (dialog.findViewById<View>(R.id.reviewbooking_price) as TextView).text =twoDecimal
        }
        else
        {
          val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, mTotalAirfare.toDouble()).toString()
          val currency = mPreferencesManager.currencyType

          var twoDecimal: SpannableString? = null
            twoDecimal = AppUtils.spannableWithColorString(
              currency + " ",
              tot,
              1.2f,
              "#1e1c66"
            )
            (dialog.findViewById<View>(R.id.reviewbooking_price) as TextView).text = twoDecimal
        }

        // Pay-now mode relabels the continue view and hides the add-traveller hint. The other mode
        // only sets the label and leaves the hint's visibility to the layout.
        if (isItPayNow)
        {
            dialog.findViewById<TextView>(R.id.traveller_details_continue_layout).text =  mContext.getString(R.string.pay_now)
            dialog.findViewById<View>(R.id.to_add_traveller_text).visibility =  View.GONE
        }
        else
        {
            dialog.findViewById<TextView>(R.id.traveller_details_continue_layout).text = mContext.getString(R.string.continue_txt)
        }

        // A non-empty flightName only changes the text of the hidedetails view; the name itself is
        // not shown here.
        if(flightName!=null && flightName.length>0) {
            dialog.findViewById<TextView>(R.id.hidedetails_text).text = mContext.getString(R.string.hidedetails)

        }

        // The info icon dismisses at once, with neither the hide animation nor the continue
        // callback.
        dialog.findViewById<View>(R.id.info_imageview).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Each of the four tab helpers sets its own panel to VISIBLE and the other three to GONE. A
     * new panel has to be added to all four helpers.
     */
    private fun fareDetailsSelected() {
        dialog.findViewById<View>(R.id.fare_detail_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.datechangefee_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggagefee_layout).visibility = View.GONE
    }

    /**
     * Cancellation tab: only cancellation_layout stays visible.
     */
    private fun cancellationSelected() {
        dialog.findViewById<View>(R.id.fare_detail_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.datechangefee_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggagefee_layout).visibility = View.GONE
    }

    /**
     * Date-change tab: only datechangefee_layout stays visible.
     */
    private fun dateChangeSelected() {
        dialog.findViewById<View>(R.id.fare_detail_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.datechangefee_layout).visibility = View.VISIBLE
        dialog.findViewById<View>(R.id.baggagefee_layout).visibility = View.GONE
    }

    /**
     * Baggage tab: only baggagefee_layout stays visible.
     */
    private fun baggageSelected() {
        dialog.findViewById<View>(R.id.fare_detail_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.cancellation_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.datechangefee_layout).visibility = View.GONE
        dialog.findViewById<View>(R.id.baggagefee_layout).visibility = View.VISIBLE
    }

    /**
     * Fills the breakdown in this order. First the add-on rows, from fields and preferences. Then,
     * for a non-null bean, the route labels and trip icons. Then, when price info is present, the
     * fees, baggage, per-passenger prices and a running totalAirFare. Everything after the segment
     * scan sits inside one try, so a throw there leaves the remaining views at their layout
     * defaults and only prints the stack trace.
     */
    private fun fareDetails(convertView: Dialog) {

        com.app.rehlat.common.utils.AppUtils.getColoredSpanned(mPreferencesManager.displayCurrency , "#616093")
        // A null checkinAmt skips this block, so fareOnlineCheckinlayout keeps its layout default.
        // With status true and 4.5 the row shows 4.5; a false status or an amount of 0 hides it.
        if (checkinAmt != null)
        {

            if (monlineCheckinStatus && checkinAmt > 0)
            {
                convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.VISIBLE
                if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                  val currency = mPreferencesManager.displayCurrency

                  var twoDecimal: SpannableString? = null
                    twoDecimal = AppUtils.spannableWithArColorString(currency, com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, checkinAmt), 1.2f,"#1e1c66")
                    (dialog.findViewById<View>(R.id.onlineCheckinprice) as TextView).text = twoDecimal
                }
                else
                {
                  val currency = mPreferencesManager.currencyType + " "
                  val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, checkinAmt)
                  var twoDecimal: SpannableString? = null
                  twoDecimal = AppUtils.spannableWithColorString(currency, tot, 1.2f, "#1e1c66")
                  (dialog.findViewById<View>(R.id.onlineCheckinprice) as TextView).text = twoDecimal
                }
            }
            else
            {
                 convertView.findViewById<View>(R.id.fareOnlineCheckinlayout).visibility = View.GONE
            }
        }
        // The WhatsApp row follows isWhatsAppOpted alone. whatsAppAmount is displayed but not
        // added to the breakdown total.
        if (isWhatsAppOpted)
        {
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
              val currency = mPreferencesManager.displayCurrency

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithArColorString(currency, com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, whatsAppAmount), 1.2f,"#1e1c66")
                (dialog.findViewById<View>(R.id.farebreakupWhatsAppprice) as TextView).text = twoDecimal
            }
            else
            {
              val currency = mPreferencesManager.currencyType + " "
              val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext, whatsAppAmount)
              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithColorString(currency, tot, 1.2f, "#1e1c66")
                (dialog.findViewById<View>(R.id.farebreakupWhatsAppprice) as TextView).text = twoDecimal
            }

        }
        else
            convertView.findViewById<LinearLayout>(R.id.farebreakupWhatsApplayout).visibility = View.GONE
        // Visibility depends on the description being non-empty, while the figure shown is
        // additionalbaggagePrice. That price is added to neither total.
        if(additionalBaggage.length>0) {
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility =
                View.VISIBLE
            if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
              val currency = mPreferencesManager.displayCurrency
              val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,additionalbaggagePrice)

              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithArColorString(currency, tot, 1.2f, "#1e1c66")
                (dialog.findViewById<View>(R.id.farebreakupAdditionalBggprice) as TextView).text = twoDecimal
            }
            else
            {
              var currency = mPreferencesManager.currencyType
                currency = "$currency "
                val tot2=com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,additionalbaggagePrice)
              var twoDecimal: SpannableString? = null
                twoDecimal = AppUtils.spannableWithColorString(currency, tot2, 1.2f, "#1e1c66")
                (dialog.findViewById<View>(R.id.farebreakupAdditionalBggprice) as TextView).text = twoDecimal
            }
        }

        else
            convertView.findViewById<View>(R.id.farebreakupAdditionalBgglayout).visibility = View.GONE
        // Shows userRehlatMoney as a deduction only when the feature is on and the amount is above
        // zero. The deduction itself was applied to mTotalAirfare in init, not to the breakdown
        // total.
        if(mPreferencesManager.isRehlatEnabled) {
          var karam = mPreferencesManager.userRehlatMoney.toDouble()
            if (karam > 0) {
                convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.VISIBLE

              if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                val currency = mPreferencesManager.displayCurrency

                var twoDecimal: SpannableString? = null
                  twoDecimal = AppUtils.spannableWithArColorString(currency, " ${com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mPreferencesManager.userRehlatMoney.toDouble())}", 1.2f,"#1e1c66")
                  (dialog.findViewById<View>(R.id.karamprice) as CustomFontTextView).text = TextUtils.concat("( - )", twoDecimal)
              }
              else
              {
                val currency = mPreferencesManager.currencyType

                var twoDecimal: SpannableString? = null
                  twoDecimal = AppUtils.spannableWithColorString(
                    currency,
                    " ${com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mPreferencesManager.userRehlatMoney.toDouble())}",
                    1.2f,
                    "#1e1c66"
                  )
                  (dialog.findViewById<View>(R.id.karamprice) as CustomFontTextView).text = TextUtils.concat("( - )", twoDecimal)
              }
            }
            else
            {
                convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE
            }
        }
        else
            convertView.findViewById<View>(R.id.farekaramlayout).visibility = View.GONE

        // A null bean skips the route, baggage and price breakdown. The add-on rows above are
        // already set by then.
        if (mFlightsBeans != null) {
            val flightBeanList = mFlightsBeans.flightDetails

            // indices of the segments that belong to the return journey
            val returnIndex = ArrayList<Int>()
            // Collects the segments whose availJrnyNum equals "2", ignoring case. availJrnyNum
            // must be non-null, and this loop sits outside the try. For example, journey numbers
            // 1, 1, 2, 2 give returnIndex [2, 3].
            for (i in flightBeanList.indices) {
                val flightBean = flightBeanList[i]
                if (flightBean.availJrnyNum!!.equals("2", ignoreCase = true)) {
                    returnIndex.add(i)
                }
            }
            // Any exception from here to the end of the block is caught and printed, including an
            // empty segment list or a null count or price. Views not filled yet keep their layout
            // values.
            try {
                var returnFlightIndex = 0

                // Only the first return segment is used, so [2, 3] gives 2. With no return segment
                // the index stays 0, and the return rows then read the first onward segment.
                if (returnIndex.size > 0) returnFlightIndex = returnIndex[0]
                val priceInfoVMBean = mFlightsBeans.totalPriceInfoVM

                DebugUtil.debugMessage(TAG, "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>" + mFlightsBeans.fromCity + "--->>>>" + mFlightsBeans.toCity)
                // && binds tighter than ||, so this block runs when either fromCity or toCity is
                // non-empty. The labels come from the outbound list: the first segment's startAirp
                // and the last segment's endAirp, copied onto three pairs of labels.
                if (mFlightsBeans.fromCity != null && mFlightsBeans.fromCity!!.length != 0 || mFlightsBeans.toCity != null && mFlightsBeans.toCity!!.length != 0) {
                    DebugUtil.debugMessage(TAG, "-------------fareDetailsfareDetails------>>>>>>>>>>>>>>>>>>>")
                    val onwardFlightBeanList = mFlightsBeans.outBoundflightDetails
                    val departCity = onwardFlightBeanList[0].startAirp
                    val returnCity = onwardFlightBeanList[onwardFlightBeanList.size - 1].endAirp
                    (convertView.findViewById<View>(R.id.from_city_textview) as TextView).text = departCity
                    (convertView.findViewById<View>(R.id.to_city_textview) as TextView).text = returnCity
                    (convertView.findViewById<View>(R.id.date_change_from_city) as TextView).text = departCity
                    (convertView.findViewById<View>(R.id.date_change_to_city) as TextView).text = returnCity
                    (convertView.findViewById<View>(R.id.baggage_from_city) as TextView).text = departCity
                    (convertView.findViewById<View>(R.id.baggage_to_city) as TextView).text = returnCity

                 // The return baggage labels take the first inbound startAirp and the last inbound
                 // endAirp. An absent or empty inbound list leaves them unset.
                 if (mFlightsBeans.inBoundflightDetails != null && !mFlightsBeans.inBoundflightDetails!!.isEmpty()) {

                    val inBoundDetails = mFlightsBeans.inBoundflightDetails
                    (convertView.findViewById<View>(R.id.return_baggage_from_city) as TextView).text = inBoundDetails!![0].startAirp
                    (convertView.findViewById<View>(R.id.return_baggage_to_city) as TextView).text = inBoundDetails[inBoundDetails.size - 1].endAirp

                 }
                    // The return baggage section and its divider are hidden first, then shown
                    // again only when tripType is "roundtrip", ignoring case; tripType must be
                    // non-null. A round trip puts one entity on all four trip icons. Other trips
                    // get an entity that differs between Arabic and other languages.
                    convertView.findViewById<View>(R.id.return_baggage_layout).visibility = View.GONE
                    convertView.findViewById<View>(R.id.devider_line).visibility = View.GONE
                    if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {
                        convertView.findViewById<View>(R.id.return_baggage_layout).visibility = View.VISIBLE
                        convertView.findViewById<View>(R.id.devider_line).visibility = View.VISIBLE
                        (convertView.findViewById<View>(R.id.baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        (convertView.findViewById<View>(R.id.return_baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        (convertView.findViewById<View>(R.id.trip_img) as TextView).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        (convertView.findViewById<View>(R.id.date_change_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8644;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        if (LocaleHelper.getLanguage(mContext).equals("ar",true))
                        {
                            (convertView.findViewById<View>(R.id.baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.return_baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.trip_img) as TextView).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.date_change_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8592;", HtmlCompat.FROM_HTML_MODE_LEGACY)

                        }
                        else
                        {
                            (convertView.findViewById<View>(R.id.baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.return_baggage_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.trip_img) as TextView).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                            (convertView.findViewById<View>(R.id.date_change_trip_img) as TextView).text = HtmlCompat.fromHtml("&#8594;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }

                    }
                }
                // Without price info, the fees, baggage and every price row keep their layout
                // defaults.
                if (priceInfoVMBean != null) {
                    // Both tab fees add adminCancellationFee × flightPaxCount. For example, a
                    // cancellation fee of 10 with an admin fee of 2 and 3 passengers gives 10 + 2
                    // × 3 = 16.
                    val cancellationFee = getStringBuilder(mPreferencesManager.displayCurrency, mCancellationFee + mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount)

                    val changeInItenary = getStringBuilder(mPreferencesManager.displayCurrency, mItinaryChangeFee + mPreferencesManager.adminCancellationFee * mPreferencesManager.flightPaxCount)

                    (convertView.findViewById<View>(R.id.cancellationFee) as TextView).text = HtmlCompat.fromHtml(cancellationFee.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    (convertView.findViewById<View>(R.id.dateChangeFee) as TextView).text = HtmlCompat.fromHtml(changeInItenary.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)

                    // In Arabic the baggage views are forced to left-to-right text with END
                    // gravity, and each value goes through setBaggageInfo, which rebuilds it with
                    // the unit string resources. Other locales print the raw adtBg, chdBg and
                    // infBg strings. A null value shows formatNumber(0) in Arabic and "0"
                    // otherwise.
                    if (LocaleHelper.getLanguage(mContext).equals("ar",true))
                    {
                        convertView.findViewById<TextView>(R.id.adultBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.adultBaggage).gravity = Gravity.END

                        convertView.findViewById<TextView>(R.id.return_adultBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.return_adultBaggage).gravity = Gravity.END

                        convertView.findViewById<TextView>(R.id.childBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.childBaggage).gravity = Gravity.END

                        convertView.findViewById<TextView>(R.id.return_childBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.return_childBaggage).gravity = Gravity.END

                        convertView.findViewById<TextView>(R.id.infantBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.infantBaggage).gravity = Gravity.END

                        convertView.findViewById<TextView>(R.id.return_infantBaggage).textDirection = View.TEXT_DIRECTION_LTR
                        convertView.findViewById<TextView>(R.id.return_infantBaggage).gravity = Gravity.END

                        // Onward baggage and the onward flight number always come from the first
                        // segment of flightDetails.
                        if (mFlightsBeans.flightDetails[0].adtBg != null) {
                            setBaggageInfo(mFlightsBeans.flightDetails[0].adtBg, R.id.adultBaggage)
                        } else {
                            (convertView.findViewById<View>(R.id.adultBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                        }

                        // Child and infant rows follow the searchObject counts. When a count is
                        // zero the row becomes INVISIBLE, not GONE, so it keeps its space.
                        if (searchObject.children > 0) {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].chdBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[0].chdBg, R.id.childBaggage)
                            } else {
                                (convertView.findViewById<View>(R.id.childBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                            }
                        } else
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.INVISIBLE

                        if (searchObject.infant > 0) {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].infBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[0].infBg, R.id.infantBaggage)
                            } else {
                                (convertView.findViewById<View>(R.id.infantBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                            }
                        } else
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.INVISIBLE

                        (convertView.findViewById<View>(R.id.journey_detail_onward_flightnumber) as TextView).text = mFlightsBeans.flightDetails[0].fltNum

                        // The return flight number and return baggage come from the first return
                        // segment found above.
                        if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {

                            (convertView.findViewById<View>(R.id.journey_detail_return_flightnumber) as TextView).text = mFlightsBeans.flightDetails[returnFlightIndex].fltNum

                            if (mFlightsBeans.flightDetails[returnFlightIndex].adtBg != null) {
                                setBaggageInfo(mFlightsBeans.flightDetails[returnFlightIndex].adtBg, R.id.return_adultBaggage)
                            } else {
                                (convertView.findViewById<View>(R.id.return_adultBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                            }
                            if (searchObject.children > 0) {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[returnFlightIndex].chdBg != null) {
                                    setBaggageInfo(mFlightsBeans.flightDetails[returnFlightIndex].chdBg, R.id.return_childBaggage)
                                } else {
                                    (convertView.findViewById<View>(R.id.return_childBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                                }
                            } else
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.INVISIBLE

                            if (searchObject.infant > 0) {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[returnFlightIndex].infBg != null) {
                                    setBaggageInfo(mFlightsBeans.flightDetails[returnFlightIndex].infBg, R.id.return_infantBaggage)
                                } else {
                                    (convertView.findViewById<View>(R.id.return_infantBaggage) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(0)
                                }
                            } else
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.INVISIBLE
                        }
                    }
                    else
                    {
                        (convertView.findViewById<View>(R.id.journey_detail_onward_flightnumber) as TextView).text = mFlightsBeans.flightDetails[0].fltNum
                        // Values are copied unchanged here, so "30KG" stays "30KG".
                        if (mFlightsBeans.flightDetails[0].adtBg != null) {
                            (convertView.findViewById<View>(R.id.adultBaggage) as TextView).text = mFlightsBeans.flightDetails[0].adtBg
                        } else {
                            (convertView.findViewById<View>(R.id.adultBaggage) as TextView).text = "0"
                        }

                        if (searchObject.children > 0) {
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].chdBg != null) {
                                (convertView.findViewById<View>(R.id.childBaggage) as TextView).text = mFlightsBeans.flightDetails[0].chdBg
                            } else {
                                (convertView.findViewById<View>(R.id.childBaggage) as TextView).text = "0"
                            }
                        } else
                            convertView.findViewById<View>(R.id.child_baggage_layout).visibility = View.INVISIBLE

                        if (searchObject.infant > 0) {
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.VISIBLE
                            if (mFlightsBeans.flightDetails[0].infBg != null) {
                                (convertView.findViewById<View>(R.id.infantBaggage) as TextView).text = mFlightsBeans.flightDetails[0].infBg
                            } else {
                                (convertView.findViewById<View>(R.id.infantBaggage) as TextView).text = "0"
                            }
                        } else
                            convertView.findViewById<View>(R.id.infant_baggage_layout).visibility = View.INVISIBLE
                        // Same return handling as the Arabic branch, without reformatting.
                        if (mFlightsBeans.tripType!!.equals("roundtrip", ignoreCase = true)) {

                            (convertView.findViewById<View>(R.id.journey_detail_return_flightnumber) as TextView).text = mFlightsBeans.flightDetails[returnFlightIndex].fltNum

                            if (mFlightsBeans.flightDetails[returnFlightIndex].adtBg != null) {
                                (convertView.findViewById<View>(R.id.return_adultBaggage) as TextView).text = mFlightsBeans.flightDetails[returnFlightIndex].adtBg
                            } else {
                                (convertView.findViewById<View>(R.id.return_adultBaggage) as TextView).text = "0"
                            }
                            if (searchObject.children > 0) {
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[returnFlightIndex].chdBg != null) {
                                    (convertView.findViewById<View>(R.id.return_childBaggage) as TextView).text = mFlightsBeans.flightDetails[returnFlightIndex].chdBg
                                } else {
                                    (convertView.findViewById<View>(R.id.return_childBaggage) as TextView).text = "0"
                                }
                            } else
                                convertView.findViewById<View>(R.id.return_child_baggage_layout).visibility = View.INVISIBLE

                            if (searchObject.infant > 0) {
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.VISIBLE
                                if (mFlightsBeans.flightDetails[returnFlightIndex].infBg != null) {
                                    (convertView.findViewById<View>(R.id.return_infantBaggage) as TextView).text = mFlightsBeans.flightDetails[returnFlightIndex].infBg
                                } else {
                                    (convertView.findViewById<View>(R.id.return_infantBaggage) as TextView).text = "0"
                                }
                            } else
                                convertView.findViewById<View>(R.id.return_infant_baggage_layout).visibility = View.INVISIBLE
                        }
                    }




                    // Picks the singular or plural label from searchObject.adults, and puts count
                    // × adultBasePriceWithMarkUp between the Constants brackets. The price must be
                    // non-null.
                    if (searchObject.adults == 1) {
                        (convertView.findViewById<View>(R.id.farebreakupadultcount) as TextView).text = mContext.getString(R.string.ticket_price_adult) + " " + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.adults) + " " + mContext.getString(R.string.adult) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.adults) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.adultBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                    } else {
                        (convertView.findViewById<View>(R.id.farebreakupadultcount) as TextView).text = mContext.getString(R.string.ticket_price_adult) + " " + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.adults) + " " + mContext.getString(R.string.adults) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.adults) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.adultBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                    }
                    // Starts the breakdown total with the adult subtotal, for example 2 × 150.0 =
                    // 300.0.
                    var totalAirFare = searchObject.adults.toDouble() * priceInfoVMBean.adultBasePriceWithMarkUp!!
                  if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                    var twoDecimal: SpannableString? = null
                      twoDecimal = AppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                          com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,totalAirFare),
                        1.2f,
                        "#1e1c66"
                      )
                      (dialog.findViewById<View>(R.id.farebreakupadultprice) as TextView).text = twoDecimal
                  }
                  else
                  {
                    var twoDecimal: SpannableString? = null
                      twoDecimal = AppUtils.spannableWithColorString(mPreferencesManager.currencyType + " ", com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,totalAirFare), 1.2f, "#1e1c66")
                    (dialog.findViewById<View>(R.id.farebreakupadultprice) as TextView).text = twoDecimal
                  }

                    // childNo from the price info decides whether the row shows and whether the
                    // label is singular or plural. The count shown and the amount use
                    // searchObject.children instead, so if the two differ, the row's presence and
                    // its figures come from different sources.
                    val childCount = priceInfoVMBean.childNo!!
                    if (childCount > 0) {
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.VISIBLE

                        if (priceInfoVMBean.childNo == 1) {
                            (convertView.findViewById<View>(R.id.farebreakupchildcount) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.children) + mContext.getString(R.string.child) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.children) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.childBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                        } else
                            (convertView.findViewById<View>(R.id.farebreakupchildcount) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.children) + mContext.getString(R.string.children) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.children) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.childBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET

                        // ädultPrice here holds searchObject.children × childBasePriceWithMarkUp,
                        // for example 1 × 100.0 = 100.0. It is added to totalAirFare after being
                        // displayed.
                        val ädultPrice = searchObject.children.toDouble() * priceInfoVMBean.childBasePriceWithMarkUp!!
                      if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                              com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,ädultPrice),
                            1.2f,
                            "#1e1c66"
                          )
                          (dialog.findViewById<View>(R.id.farebreakupchildprice) as TextView).text = twoDecimal
                      }
                      else
                      {
                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithColorString(mPreferencesManager.currencyType + " ", com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,ädultPrice), 1.2f, "#1e1c66")
                        (dialog.findViewById<View>(R.id.farebreakupchildprice) as TextView).text = twoDecimal
                      }
                        totalAirFare = totalAirFare + ädultPrice
                    } else
                        convertView.findViewById<View>(R.id.farebreakupchildlayout).visibility = View.GONE


                    // The infant row follows the same rule, using infantNo for visibility and
                    // searchObject.infant for the figures.
                    val infantCount = priceInfoVMBean.infantNo!!
                    if (infantCount > 0) {
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.VISIBLE

                        if (priceInfoVMBean.infantNo == 1) {
                            (convertView.findViewById<View>(R.id.farebreakupinfantcount) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.infant) + mContext.getString(R.string.infant) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.infant) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.infantBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET
                        } else
                            (convertView.findViewById<View>(R.id.farebreakupinfantcount) as TextView).text = com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.infant) + mContext.getString(R.string.infants) + " " + Constants.LEFTBRACKET + com.app.rehlat.common.utils.AppUtils.formatNumber(searchObject.infant) + " X " + com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(priceInfoVMBean.infantBasePriceWithMarkUp!!) + Constants.RIGHTBRACKET

                        // A new ädultPrice, scoped to this block, holds the infant subtotal. With
                        // no infants the block is skipped and nothing is added.
                        val ädultPrice = searchObject.infant.toDouble() * priceInfoVMBean.infantBasePriceWithMarkUp!!
                      if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                              com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,ädultPrice),
                            1.2f,
                            "#1e1c66"
                          )
                          (dialog.findViewById<View>(R.id.farebreakupinfantprice) as TextView).text = twoDecimal
                      }
                      else
                      {
                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithColorString(mPreferencesManager.currencyType + " ", com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,ädultPrice), 1.2f, "#1e1c66")
                        (dialog.findViewById<View>(R.id.farebreakupinfantprice) as TextView).text = twoDecimal
                      }
                        totalAirFare = totalAirFare + ädultPrice
                    } else
                        convertView.findViewById<View>(R.id.farebreakupinfantlayout).visibility = View.GONE
                    // Once price info exists, taxes are always displayed, and taxesAndFees must be
                    // non-null.
                    val taxesAndFees = priceInfoVMBean.taxesAndFees!!
                  if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                    var twoDecimal: SpannableString? = null
                      twoDecimal = AppUtils.spannableWithArColorString(
                        mPreferencesManager.displayCurrency,
                          com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,taxesAndFees),
                        1.2f,
                        "#1e1c66"
                      )
                      (dialog.findViewById<View>(R.id.farebreakuptaxprice) as TextView).text = twoDecimal
                  }
                  else
                  {
                    val currency2 = mPreferencesManager.currencyType
                    val currency=currency2+" "

                    var twoDecimal: SpannableString? = null
                      twoDecimal = AppUtils.spannableWithColorString(
                        currency,
                          com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,taxesAndFees),
                        1.2f,
                        "#1e1c66"
                      )
                      (dialog.findViewById<View>(R.id.farebreakuptaxprice) as TextView).text = twoDecimal
                  }

                    // The Brb row shows only when the amount is above zero, but mBrbAmount is
                    // added to the total below either way.
                    if (mBrbAmount > 0) {
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.VISIBLE
                      if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                              com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mBrbAmount),
                            1.2f,
                            "#1e1c66"
                          )
                          (dialog.findViewById<View>(R.id.farebreakupBrbprice) as TextView).text = twoDecimal
                      }
                      else
                      {
                        val currency = mPreferencesManager.currencyType +" "
                        val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,mBrbAmount)
                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithColorString(currency, tot, 1.2f, "#1e1c66")
                        (dialog.findViewById<View>(R.id.farebreakupBrbprice) as TextView).text = twoDecimal
                      }

                    } else
                        convertView.findViewById<View>(R.id.farebreakupBrblayout).visibility = View.GONE

                    // Continuing the example: 300 + 100 + (50 taxes + 10 Brb) = 460.
                    totalAirFare = totalAirFare + (taxesAndFees + mBrbAmount)

                    // Check-in is added whenever the status is on and an amount exists. Unlike the
                    // row test, there is no above-zero check here. Example: 460 + 5 = 465.
                    if (monlineCheckinStatus) {
                        if (checkinAmt != null)
                            totalAirFare = totalAirFare + checkinAmt
                    }
                    // The coupon is subtracted unless couponType equals "SRPCoupon", ignoring
                    // case. A null couponType also leads to subtraction, because the nullable
                    // equals returns false. Example: 465 − 20 = 445.
                    if(mIsCouponApplied && !couponType.equals("SRPCoupon",ignoreCase = true))
                        totalAirFare-=couponAmount
                    // With protection on, the row shows cFarAmt and the total is unchanged. With
                    // it off, cFarAmt is subtracted; when cFarAmt is 0, 445 − 0 stays 445.
                    if(isWithCancellationProtection) {
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout).visibility =
                            View.VISIBLE
                      if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {

                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithArColorString(
                            mPreferencesManager.displayCurrency,
                              com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,cFarAmt),
                            1.2f,
                            "#1e1c66"
                          )
                          (dialog.findViewById<View>(R.id.cfar_amt) as TextView).text = twoDecimal
                      }
                      else
                      {
                        val currency = mPreferencesManager.currencyType +" "
                        val tot = com.app.rehlat.common.utils.AppUtils.decimalFormatAmount(mContext ,cFarAmt)
                        var twoDecimal: SpannableString? = null
                          twoDecimal = AppUtils.spannableWithColorString(currency, tot, 1.2f, "#1e1c66")
                        (dialog.findViewById<View>(R.id.cfar_amt) as TextView).text = twoDecimal
                      }
                    }
                    else {
                        totalAirFare -= cFarAmt
                        convertView.findViewById<LinearLayout>(R.id.cfar_amt_layout).visibility =
                            View.GONE
                    }
                    // mCancellationFee is added last, without the admin part used in the
                    // cancellation tab. Example: 445 + 15 = 460.
                    totalAirFare +=mCancellationFee
                    // The breakdown total uses decimalFormatAmountWithTwoDigits, the same
                    // formatter as the tab fees, while the other price rows use
                    // decimalFormatAmount.
                    if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
                      var config = mPreferencesManager.displayCurrency
                      var twoDecimal: SpannableString? = null
                        var amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(mContext, totalAirFare)
                        twoDecimal = AppUtils.spannableWithArColorString(config, amt, 1.2f, "#1e1c66")
                        (dialog.findViewById<View>(R.id.farebreakup_total_price) as TextView).text = twoDecimal
                    }
                    else{
                      var status: SpannableString? = null

                      val currency = mPreferencesManager.currencyType
                        val amt = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(mContext ,totalAirFare)
                        status = AppUtils.spannableWithColorString(
                          currency +" ",
                          amt,
                          1.2f,
                          "#1e1c66"
                        )
                        (dialog.findViewById<View>(R.id.farebreakup_total_price) as TextView).text = status
                    }

                }
            } catch (e: Exception) {
                // Only prints the stack trace. The user sees a partly filled breakdown and no
                // message.
                e.printStackTrace()
            }

        }
    }



    /**
     * Formats one baggage allowance. It takes the first run of digits and rebuilds the text as
     * that number plus the kg or pc string resource, testing kg before pc on the lowercase English
     * form. Any other text is shown unchanged. Callers pass only non-null values.
     */
    private fun setBaggageInfo(adultWeight: String?, baggageFiled: Int) {
        var adultWeight = adultWeight
        // first number found in the baggage text, e.g. 30 for "30KG"
        val sc = Scanner(adultWeight)
        // Runs of non-digits act as delimiters, so "30KG" and "KG30" both yield 30. Decimals lose
        // their fraction: "1.5KG" gives 1. Text with no digits leaves editString at 0, so "KG"
        // shows 0 with the kg unit. A digit run beyond the Int range makes nextInt throw, and the
        // try in fareDetails catches it.
        sc.useDelimiter("[^0-9]+")
        var editString = 0
        if (sc.hasNext()) {
            editString = sc.nextInt()
        }
        // Both units are matched anywhere in the text, and kg is tested first. So "2PC 23KG" takes
        // the kg branch and shows 2 kg.
        if (adultWeight!!.lowercase(Locale.ENGLISH).contains("kg")) {

            // The language is checked again here. The Arabic branch formats the number as a Double
            // through formatDoubleNumber.
            if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
              adultWeight = com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(editString.toDouble()) + " " + mContext.getString(R.string.kg)
              (dialog.findViewById<View>(baggageFiled) as TextView).text = adultWeight
            }
            else {
              adultWeight = editString.toString() + " " + mContext.getString(R.string.kg)
                (dialog.findViewById<View>(baggageFiled) as TextView).text = adultWeight
            }
        } else if (adultWeight.lowercase(Locale.ENGLISH).contains("pc")) {
          if (LocaleHelper.getLanguage(mContext).equals("ar",true)) {
            adultWeight = com.app.rehlat.common.utils.AppUtils.formatDoubleNumber(editString.toDouble())  + " " + mContext.getString(R.string.pc)
            (dialog.findViewById<View>(baggageFiled) as TextView).text = adultWeight
          }
          else {
            adultWeight = editString.toString() + " " + mContext.getString(R.string.pc)
            (dialog.findViewById<View>(baggageFiled) as TextView).text = adultWeight
          }
        } else {
            (dialog.findViewById<View>(baggageFiled) as TextView).text = adultWeight
        }

    }

    /**
     * Builds the fee text for the cancellation and date-change tabs from a currency string and a
     * fee. In Arabic the text is the amount, then the currency, with no styling. Otherwise it is
     * the currency, a space, then the amount, with size and colour spans at both ends.
     */
    private fun getStringBuilder(currencyStr: String, fee: Double): SpannableString {

        val amount = com.app.rehlat.common.utils.AppUtils.decimalFormatAmountWithTwoDigits(mContext , fee)
        var string: SpannableString?

        if (LocaleHelper.getLanguage(mContext).equals("ar", true))
        {
            // The Arabic text gets no spans.
            string =SpannableString(HtmlCompat.fromHtml(amount+" "+currencyStr,HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
        else
        {
            string = SpannableString(
              HtmlCompat.fromHtml(currencyStr+" "+amount,HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
          // shrink and tint the last two digits and the leading currency code
          string.setSpan(RelativeSizeSpan(0.7f), string.length-2, string.length, 0)
          string.setSpan(ForegroundColorSpan(Color.parseColor("#FF6583")), string.length-2, string.length, 0)
          // The 0..3 span assumes a three-character currency string. For the text "KWD 16.50",
          // "KWD" and "50" are styled. The text must be at least three characters long, or setSpan
          // throws.
          string.setSpan(RelativeSizeSpan(0.7f), 0, 3, 0)
          string.setSpan(ForegroundColorSpan(Color.parseColor("#FF6583")), 0, 3, 0)
        }
    return string
  }

}
