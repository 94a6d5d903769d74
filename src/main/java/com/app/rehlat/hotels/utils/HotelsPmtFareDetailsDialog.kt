/*
 * Builds and shows a hotel payment fare breakdown dialog as soon as an instance is constructed.
 * The init block copies the constructor arguments into fields, inflates the layout, and wires a
 * close button that animates out before dismissing. It then calls settingViews to fill the rows.
 * settingViews sums the add-on prices into addOnAmount and sets rMoney before it formats the
 * total, because calculateFinalAmt reads both fields. Every amount is shown with the display
 * currency from PreferencesManager, through the Arabic spannable helper when the locale language
 * is "ar" and the plain helper otherwise.
 */
package com.app.rehlat.hotels.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithArColorString
import com.app.rehlat.hotels.common.utils.AppUtils.Companion.spannableWithColorString
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.FareAddOnsAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee

/**
 * The caller supplies every amount already computed, and this class only arranges those amounts
 * for display. The context must be a non-null Activity, because init dereferences it with !! and
 * later casts it to Activity before showing.
 */
class HotelsPmtFareDetailsDialog(mContext: Context?, supplierName: String?,
                                 isCouponApply: Boolean, isRehlatMoneyApply: Boolean, couponAmount: Double,
                                 rehlatMoney: Double, taxandFees: Double, finalPrice: Double,
                                 isBankOfferApplied : Boolean, bankOfferCouponAmout : Double,bankOfferCurrence : String, addonlist : List<AddOn>,convenienceAmount : Double =0.0, hotelPropertyFee: HotelPropertyFee) {
    var mContext: Context? = null
    var dialog: Dialog
    var mPreferencesManager: PreferencesManager? = null
    var supplierName: String? = null
    var isCouponApply = false
    var isRehlatMoneyApply = false
    var couponAmount = 0.0
    var rehlatMoney = 0.0
    var taxandFees = 0.0
    var finalPrice = 0.0
    var isBankOfferApplied = false
    var bankOfferCouponAmout = 0.0
    var bankOfferCurrence = ""
    var addonlist : List<AddOn>
    /**
     * Starts at zero and is only added to in settingViews, so an empty add-on list contributes
     * nothing to the total.
     */
    var addOnAmount =0.0
    var convenienceAmount = 0.0
    /**
     * This is the amount subtracted in calculateFinalAmt. It stays 0.0 unless isRehlatMoneyApply
     * is true, so a non-zero rehlatMoney passed with the flag off never lowers the total.
     */
    var rMoney =0.0
    var hotelPropertyFee: HotelPropertyFee

    init {
        this.mContext = mContext
        this.supplierName = supplierName
        this.isCouponApply = isCouponApply
        this.isRehlatMoneyApply = isRehlatMoneyApply
        this.couponAmount = couponAmount
        this.rehlatMoney = rehlatMoney
        this.taxandFees = taxandFees
        this.finalPrice = finalPrice
        this.isBankOfferApplied = isBankOfferApplied
        this.bankOfferCouponAmout = bankOfferCouponAmout
        this.bankOfferCurrence = bankOfferCurrence
        this.addonlist=addonlist
        this.convenienceAmount=convenienceAmount
        this.hotelPropertyFee = hotelPropertyFee
        // The custom theme and the setLayout call below give the window the device width and full
        // height.
        dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_hotelspmtfaredetails)
        if (dialog.window != null) {
            dialog.window!!.setLayout(AppUtils.getDeviceWidth(this.mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        mPreferencesManager = PreferencesManager.instance(mContext)
        // The parent layout opens with popup_show. popup_hide is kept for the close button.
        val hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val popHideShowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)
        val hotelsfareDetailsParentLayout: LinearLayout = dialog.findViewById(R.id.hotelsfareDetailsParentLayout)
        hotelsfareDetailsParentLayout.setAnimation(hideAnimation)
        dialog.findViewById<RelativeLayout>(R.id.hotelsclose_faredetails).setOnClickListener {
            popHideShowAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                }
                override fun onAnimationRepeat(animation: Animation) {}
                // Dismissing only when the hide animation ends lets the animation finish before
                // the window disappears.
                override fun onAnimationEnd(animation: Animation) {
                    dialog.dismiss()
                }
            })
            hotelsfareDetailsParentLayout.startAnimation(popHideShowAnimation)
        }

        val tvInfoText = dialog.findViewById<AppCompatTextView>(R.id.tv_important_info_text)
        tvInfoText?.let {
            // Replaces the XXXX placeholder in the localized text with protertyFee formatted to
            // two digits, followed by a space and propertyCurrency.
            it.text = mContext.getString(R.string.important_information_desc).replace("XXXX", AppUtils.decimalFormatAmountWithTwoDigits(mContext, hotelPropertyFee.protertyFee)+" "+hotelPropertyFee.propertyCurrency)
        }

        if (this.hotelPropertyFee == null) {
            dialog.findViewById<RelativeLayout>(R.id.rl_important_info).visibility = View.GONE
        }

        settingViews()
        // The dialog is shown only while the Activity is not finishing, so no window is opened for
        // an Activity that is being torn down.
        dialog.takeIf { (mContext as Activity).isFinishing.not() }?.show()
    }

    fun settingViews() {
        // With an empty list, both the sum and the adapter setup are skipped, and addOnAmount
        // stays 0.0.
        if (addonlist!=null && addonlist.size!=0){
            for (item in addonlist){
                // For example, add-ons priced 20 and 5 leave addOnAmount at 25, which
                // calculateFinalAmt adds to the total.
                addOnAmount +=item.price
            }

            // The adapter needs an ArrayList, so the list passed in must actually be one for this
            // cast to succeed.
            var mAddOnsAdapter =FareAddOnsAdapter(mContext!!, addonlist as ArrayList<AddOn>)
            dialog.findViewById<RecyclerView>(R.id.rv_addons_fare).layoutManager=LinearLayoutManager(mContext)
            dialog.findViewById<RecyclerView>(R.id.rv_addons_fare).adapter =mAddOnsAdapter
        }
        // For Arabic, the currency goes to the Ar helper without a trailing space. For other
        // languages a space is appended and the plain helper is used. The same split repeats for
        // each amount below.
        if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<TextView>(R.id.taxPrice).text = spannableWithArColorString(mPreferencesManager!!.getDisplayCurrency(),
                    AppUtils.decimalFormatAmount(this.mContext, taxandFees), 1.2f, "#1e1c66")

        } else {
            dialog.findViewById<TextView>(R.id.taxPrice).text = spannableWithColorString(mPreferencesManager!!.getDisplayCurrency() + " ",
                    AppUtils.decimalFormatAmount(this.mContext, taxandFees), 1.2f, "#1e1c66")

        }

        // The convenience fee row is made visible only for a positive fee. With the 0.0 default,
        // its visibility is left as the layout defines it.
        if (convenienceAmount > 0.0){
            dialog.findViewById<LinearLayout>(R.id.convenienceFeeLltContainer).visibility = View.VISIBLE
            dialog.findViewById<CustomFontTextView>(R.id.convenienceFeeTxt).text =mPreferencesManager?.getDisplayCurrency()+" "+AppUtils.decimalFormatAmount(this.mContext, convenienceAmount)

        }
        // Tax is removed to show the room price alone, and an applied coupon is added back so the
        // price appears before the discount. For example, finalPrice 90, couponAmount 10 and
        // taxandFees 15 give 85, or 75 without the coupon.
        val roomPrice = if (isCouponApply) {
            finalPrice + couponAmount - taxandFees
        } else {
            finalPrice - taxandFees
        }

        if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
            dialog.findViewById<TextView>(R.id.roomPrice).text = spannableWithArColorString(
                    mPreferencesManager!!.getDisplayCurrency(),
                    AppUtils.decimalFormatAmountWithTwoDigits(this.mContext, roomPrice), 1.2f, "#1e1c66")
        } else {
            dialog.findViewById<TextView>(R.id.roomPrice).text = spannableWithColorString(
                    mPreferencesManager!!.getDisplayCurrency() + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(this.mContext, roomPrice), 1.2f, "#1e1c66")

        }

        // rMoney must be set here, before the total below calls calculateFinalAmt, or the
        // deduction would be left out.
        if (isRehlatMoneyApply) {
            rMoney = rehlatMoney
        }

        if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {

            // The total comes from calculateFinalAmt, not finalPrice directly, so add-ons, the
            // convenience fee and rMoney are included.
            dialog.findViewById<TextView>(R.id.farebreakup_total_price).text = spannableWithArColorString(
                    mPreferencesManager!!.getDisplayCurrency(),
                    AppUtils.decimalFormatAmountWithTwoDigits(this.mContext, calculateFinalAmt()), 1.2f, "#1e1c66")

        } else {

            dialog.findViewById<TextView>(R.id.farebreakup_total_price).text = spannableWithColorString(
                    mPreferencesManager!!.getDisplayCurrency() + " ",
                    AppUtils.decimalFormatAmountWithTwoDigits(this.mContext,calculateFinalAmt()), 1.2f, "#1e1c66")

        }

        //Show coupon Amount if Coupon Applied
        if (isCouponApply) {
            dialog.findViewById<LinearLayout>(R.id.couponlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                // The "( - ) " prefix marks the amount as a deduction. The same prefix is used for
                // the bank offer and rehlatMoney rows.
                dialog.findViewById<TextView>(R.id.couponprice).text = TextUtils.concat("( - ) ", spannableWithArColorString(mPreferencesManager!!.getDisplayCurrency(), AppUtils.decimalFormatAmount(this.mContext, couponAmount), 1.2f, "#1e1c66"))
            } else {
                dialog.findViewById<TextView>(R.id.couponprice).text = TextUtils.concat("( - ) ", spannableWithColorString(mPreferencesManager!!.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(this.mContext, couponAmount), 1.2f, "#1e1c66"))
            }
        }
        else if (isBankOfferApplied){
            // The bank offer uses the coupon row only when no coupon is applied, so at most one of
            // the two discounts is ever displayed. With neither applied, the row is hidden.
            dialog.findViewById<LinearLayout>(R.id.couponlayout).visibility = View.VISIBLE

            if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)) {
                dialog.findViewById<TextView>(R.id.couponprice).text = TextUtils.concat("( - ) ", spannableWithArColorString(mPreferencesManager!!.getDisplayCurrency(), AppUtils.decimalFormatAmount(this.mContext, bankOfferCouponAmout), 1.2f, "#1e1c66"))
            } else {
                dialog.findViewById<TextView>(R.id.couponprice).text = TextUtils.concat("( - ) ", spannableWithColorString(mPreferencesManager!!.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(this.mContext, bankOfferCouponAmout), 1.2f, "#1e1c66"))
            }
        }
        else {
            dialog.findViewById<LinearLayout>(R.id.couponlayout).visibility = View.GONE
        }

        //Show Rehlat money Amount if Rehlat money Applied
        if (isRehlatMoneyApply) {
            dialog.findViewById<LinearLayout>(R.id.farekaramlayout).visibility = View.VISIBLE
            if (LocaleHelper.getLanguage(this.mContext).equals("ar", ignoreCase = true)){
                dialog.findViewById<TextView>(R.id.rehlatrakjprice).text = TextUtils.concat("( - ) ", spannableWithArColorString( mPreferencesManager!!.getDisplayCurrency(), AppUtils.decimalFormatAmount(this.mContext, rehlatMoney), 1.2f, "#1e1c66"))
            } else {
                dialog.findViewById<TextView>(R.id.rehlatrakjprice).text = TextUtils.concat("( - ) ", spannableWithColorString(mPreferencesManager!!.getDisplayCurrency() + " ", AppUtils.decimalFormatAmount(this.mContext, rehlatMoney), 1.2f, "#1e1c66"))
            }
        }
        else {
            dialog.findViewById<LinearLayout>(R.id.farekaramlayout).visibility = View.GONE
        }

            // The dedicated bank offer layout is hidden in every case, because any bank offer
            // appears in the coupon row above.
            dialog.findViewById<LinearLayout>(R.id.bankofferlayout).visibility = View.GONE

    }

    /**
     * Adds addOnAmount and convenienceAmount to finalPrice, rounds the sum to three decimals,
     * subtracts rMoney, and clamps the result at zero. For example, 100 + 20 + 5 = 125, and
     * subtracting an rMoney of 30 gives 95. An rMoney of 200 would give -75, which becomes 0.0.
     */
    private fun  calculateFinalAmt():Double{
         var totalAmt =finalPrice + addOnAmount + convenienceAmount
           totalAmt = AppUtil.roundOfNumberTo3Decimals(totalAmt)
             totalAmt -= rMoney
            if (totalAmt <0) totalAmt =0.0

        return totalAmt
    }


}
