/*
 * Builds and shows a full-height fare breakdown dialog for a hotel booking, filling its views from
 * the prices, discounts and add-ons passed to the constructor. Construction does all the work:
 * init inflates the layout, wires the animated close actions, calls settingViews to write every
 * price row, shows the dialog and then fills the property-fee notice. settingViews stores the
 * selected add-on total and the applied Rehlat money in fields that calculateFinalAmt reads, so
 * those assignments must come before either total row is written. A radio group switches between
 * the fare and room panels, and each price label chooses an Arabic or non-Arabic formatting helper
 * based on the current locale.
 */
package com.app.rehlat.hotels.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.dao.AddOn
import com.app.rehlat.hotels.hotelBookingSummary.adapter.FareAddOnsAdapter
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RoomDetailsRoomTypeAdapter
import com.app.rehlat.hotels.hotelDetails.model.HotelPropertyFee
import com.app.rehlat.hotels.hotelDetails.model.Rate

/**
 * mContext must be non-null and must be an Activity, because init casts it before showing;
 * supplierName must be non-null because the room adapter receives it through !!.
 */
class HotelExpediaFareDialog(
    var mContext: Context?, activity: Activity,
    var rateRooms: ArrayList<Rate>,
    var supplierName: String?,
    var isCouponApply: Boolean,
    var isRehlatMoneyApply: Boolean,
    var couponAmount: Double,
    var rehlatMoney: Double,
    var taxandFees: Double,
    var finalPrice: Double,
    var roomerFlexEnable: Boolean,
    var roomerFlexprice: Double,
    var isBankOffer: Boolean,
    val comingFromHotelDetails: Boolean,
    var hotelAddons: List<AddOn>,
    var hotelPropertyFee : HotelPropertyFee
) {

    var dialog: Dialog? = null
    var mPreferencesManager: PreferencesManager? = null
    /**
     * Sum of the selected add-on prices, added up in settingViews; it starts at zero and is never
     * reset, so it is correct only when settingViews runs once, as it does from init.
     */
    var hotelAddonsPrice = 0.0
    /**
     * Rehlat money deducted from the total; stays zero unless isRehlatMoneyApply is true.
     */
    var rMoney = 0.0
    /**
     * Selected subset of hotelAddons; when it stays empty, the add-on RecyclerView is left without
     * an adapter.
     */
    var hotelAddOnsList = ArrayList<AddOn>()

    init {
        dialog = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_hotelsfaredetails)
        // The width follows the device width reported by AppUtils, and the height fills the
        // parent.
        dialog?.window?.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)
        val the_animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)

        val the_animationHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        val dialogLayout = dialog!!.findViewById<View>(R.id.hotelsfareDetailsParentLayout)
        dialogLayout.setAnimation(the_animation)
        // The end listener is attached to the shared hide animation at click time, so the dialog
        // is dismissed only after the slide-out finishes; both close paths reuse this same
        // Animation object.
        dialog!!.findViewById<RelativeLayout>(R.id.hotelsclose_faredetails).setOnClickListener { the_animationHide.setAnimationListener(object : Animation.AnimationListener {
            override  fun onAnimationStart(animation: Animation) {}
            override  fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override  fun onAnimationRepeat(animation: Animation) {}
        })
            dialogLayout.startAnimation(the_animationHide)
        }
        dialog!!.findViewById<CustomFontTextView>(R.id.countinue_text).setText(mContext!!.getString(R.string.pay_securelysmall))
        // The continue label dismisses the dialog the same way as the close icon; nothing else
        // happens on this click.
        dialog!!.findViewById<CustomFontTextView>(R.id.countinue_text).setOnClickListener {the_animationHide.setAnimationListener(object : Animation.AnimationListener {
            override  fun onAnimationStart(animation: Animation) {}
            override  fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override  fun onAnimationRepeat(animation: Animation) {}
        })
            dialogLayout.startAnimation(the_animationHide)
        }
        // Every view is filled before show, so the dialog is already populated when it appears.
        settingViews()
        // The cast throws ClassCastException if mContext is not an Activity; a finishing activity
        // skips show, so no window is shown for a closing screen.
        if (!(mContext as Activity).isFinishing) dialog?.show()

        val infoText = dialog?.findViewById<AppCompatTextView>(R.id.tv_important_info_text)


        infoText?.let {
            val string = mContext!!.getString(R.string.important_information_desc)
            // The XXXX placeholder in the localised text is replaced with the formatted property
            // fee, a space and the fee's own propertyCurrency, which can differ from the display
            // currency used for the other rows.
            it.text= string.replace("XXXX",AppUtils.decimalFormatAmountWithTwoDigits(mContext!!,hotelPropertyFee.protertyFee)+" "+hotelPropertyFee.propertyCurrency)
        }
    }

    fun settingViews() {
        dialog!!.findViewById<TextView>(R.id.to_add_traveller_text).visibility = View.GONE
        (dialog!!.findViewById<View>(R.id.hidedetails_text) as TextView).setText(mContext?.getString(R.string.hidedetails))

        if (hotelAddons.isNotEmpty()) {
            // Only add-ons flagged isSelected count toward the price and appear in the list.
            hotelAddOnsList = ArrayList(hotelAddons.filter { it.isSelected })
        }

        if (hotelAddOnsList.isNotEmpty()) {
            hotelAddOnsList.forEach {
                // Accumulates into the field rather than a local, so calculateFinalAmt sees the
                // sum later.
                hotelAddonsPrice += it.price
            }
            val rvAddons = dialog!!.findViewById<RecyclerView>(R.id.rv_addons_fare)
            rvAddons.layoutManager = LinearLayoutManager(mContext)
            val fareAddOnsAdapter = FareAddOnsAdapter(mContext!!, hotelAddOnsList)
            dialog!!.findViewById<RecyclerView>(R.id.rv_addons_fare).adapter = fareAddOnsAdapter
        }

        // In Arabic, the currency goes to the Arabic helper without a trailing space; other
        // locales append a space and use the plain helper. The same split repeats for every price
        // row below.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,AppUtils.decimalFormatAmount(mContext, taxandFees), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.taxPrice) as TextView).text = strText

        }else{
            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager!!.displayCurrency + " ",AppUtils.decimalFormatAmount(mContext, taxandFees), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.taxPrice) as TextView).text = strText
        }
        // finalPrice already has the coupon removed, so the coupon is added back before taxes are
        // split off. For example, finalPrice 90, coupon 10 and taxes 20 give an fPrice of 100 and
        // a room price of 80.
        val fPrice: Double = if (isCouponApply) finalPrice + couponAmount else finalPrice
        val roomPriceTxt = fPrice - taxandFees

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){

            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency ,AppUtils.decimalFormatAmount(mContext, roomPriceTxt), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.roomPrice) as TextView).text = strText
        }else{
            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager!!.displayCurrency+ " ",AppUtils.decimalFormatAmount(mContext, roomPriceTxt), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.roomPrice) as TextView).text = strText
        }

        // This must run before the calculateFinalAmt calls below, which subtract rMoney.
        if (isRehlatMoneyApply)  rMoney = rehlatMoney

        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            // The grand total in the fare breakup uses two-digit formatting, unlike the tax and
            // room rows.
            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,AppUtils.decimalFormatAmountWithTwoDigits(mContext, calculateFinalAmt()), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.farebreakup_total_price) as TextView).text = strText
        }else{
            val strText: SpannableString? =
                com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager!!.displayCurrency+ " ",AppUtils.decimalFormatAmountWithTwoDigits(mContext, calculateFinalAmt()), 1.2f, "#1e1c66")
            (dialog!!.findViewById<View>(R.id.farebreakup_total_price) as TextView).text = strText
        }


        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
            // The same total is written again to the review-booking price view.
            val strText: SpannableString? = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency, AppUtils.decimalFormatAmountWithTwoDigits(mContext, calculateFinalAmt()), 1.2f, "#1e1c66")

            dialog!!.findViewById<View>(R.id.reviewbooking_price).let {
                (it as TextView).text =  strText
             }
        }else{
            val strText: SpannableString? = com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(mPreferencesManager!!.displayCurrency+ " ", AppUtils.decimalFormatAmountWithTwoDigits(mContext, calculateFinalAmt()), 1.2f, "#1e1c66")
            dialog!!.findViewById<View>(R.id.reviewbooking_price).let {
                (it as TextView).text =  strText
            }

        }

        val totalText = dialog!!.findViewById<TextView>(R.id.footer_total_fare_textview)
        totalText.text = mContext!!.getString(R.string.totaLAmount)
        val hidedetailsText = dialog!!.findViewById<View>(R.id.hidedetails_text) as TextView
        hidedetailsText.text = (mContext!!.getString(R.string.hidedetails) + "").toString()

        // Dismisses at once, without the hide animation that the close buttons use.
        dialog!!.findViewById<LinearLayout>(R.id.info_imageview).setOnClickListener { dialog!!.dismiss() }

        // The coupon row appears only for a regular coupon; a bank offer hides it even when
        // isCouponApply is true.
        if (isCouponApply && !isBankOffer) {
            dialog!!.findViewById<LinearLayout>(R.id.couponslayout).setVisibility(View.VISIBLE)
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,
                        AppUtils.decimalFormatAmountWithTwoDigits(
                            mContext, couponAmount), 1.2f, "#1e1c66")
                (dialog!!.findViewById<View>(R.id.farecoupondisprice) as TextView).text =
                     TextUtils.concat("( - ) ", strText)
            } else {
                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                        mPreferencesManager!!.displayCurrency + " ",
                        AppUtils.decimalFormatAmount(mContext, couponAmount),
                        1.2f,
                        "#1e1c66"
                    )
                (dialog!!.findViewById<View>(R.id.farecoupondisprice) as TextView).text =
                    TextUtils.concat("( - ) ", strText)
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.couponslayout).setVisibility(View.GONE)
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).setVisibility(View.GONE)
        }
        // This check is independent of isCouponApply: any positive couponAmount shows the discount
        // layout. The Arabic branch writes farecoupondisprice again with two-digit formatting,
        // replacing the text set above, while other locales write a plain string to
        // coupondisprice.
        if (couponAmount > 0) {
            dialog!!.findViewById<LinearLayout>(R.id.farecoupondisclayout).setVisibility(View.VISIBLE)
            if (LocaleHelper.getLanguage(mContext!!).equals("ar", ignoreCase = true)) {

                val strText: SpannableString? =  com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,
                    AppUtils.decimalFormatAmountWithTwoDigits(mContext, couponAmount), 1.2f, "#1e1c66")
                (dialog!!.findViewById<View>(R.id.farecoupondisprice) as TextView).text =
                    TextUtils.concat("( - ) ", strText)
            } else {
                val couponText =
                    dialog!!.findViewById<CustomFontTextView>(R.id.coupondisprice)
                couponText.text = (
                    "( - ) " + mPreferencesManager!!.displayCurrency + " "
                            + AppUtils.decimalFormatAmountWithTwoDigits(
                        mContext, couponAmount
                    )
                )
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.farecoupondisclayout).setVisibility(View.GONE)
        }
        if (isRehlatMoneyApply) {
            dialog!!.findViewById<LinearLayout>(R.id.farekaramlayout).setVisibility(View.VISIBLE)
            // The divider is shown together with the Rehlat money row.
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).setVisibility(View.VISIBLE)


            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                // The deduction is prefixed with "( - ) " like the coupon rows, but uses the
                // formatter without two digits.
                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,
                        AppUtils.decimalFormatAmount(mContext, rehlatMoney), 1.2f, "#1e1c66")
                (dialog!!.findViewById<View>(R.id.faredis_rehlatMoney) as TextView).text =
                    TextUtils.concat("( - ) ", strText)
            } else {
                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                        mPreferencesManager!!.displayCurrency + " ",
                        AppUtils.decimalFormatAmount(mContext, rehlatMoney),
                        1.2f,
                        "#1e1c66"
                    )
                (dialog!!.findViewById<View>(R.id.faredis_rehlatMoney) as TextView).text =
                    TextUtils.concat("( - ) ", strText)
            }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.farekaramlayout).setVisibility(View.GONE)
            // The divider stays visible in both branches; because this runs after the coupon
            // block, it overrides the GONE set there when no coupon row is shown.
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).setVisibility(View.VISIBLE)
        }
        // The roomer flex row is hidden in every case.
        dialog!!.findViewById<LinearLayout>(R.id.roomerFlexDialayout).setVisibility(View.GONE)
        val room = dialog!!.findViewById<View>(R.id.roomtype_listview) as ListView
        // The adapter receives the rate list, the supplier name and the ListView that hosts it.
        room.setAdapter(
            RoomDetailsRoomTypeAdapter(
                mContext!!, rateRooms, supplierName!!,
                room
            )
        )
        val radioGroup = dialog!!.findViewById<RadioGroup>(R.id.hotelsradioGroup)
        // The checked button id decides which panel is visible; any other id leaves the panels
        // unchanged.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, i: Int) {
                when (i) {
                    R.id.hotelsfare_details_rb -> hotelsFareDetailsShowing()
                    R.id.hotelsroomdetails_rb -> hotelsRoomDetailsShowing()

                }
            }

        })


        // When the dialog is opened from hotel details, the room-details tab and the actual-fare
        // container are hidden, and actualFareTxt gets finalPrice without add-ons or the Rehlat
        // money deduction.
        if (this.comingFromHotelDetails){
            dialog!!.findViewById<RadioButton>(R.id.hotelsroomdetails_rb).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.actualFareContainer).visibility = View.GONE

            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {

                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(mPreferencesManager!!.displayCurrency,
                        AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice), 1.2f, "#1e1c66")
                (dialog!!.findViewById<View>(R.id.actualFareTxt) as TextView).text =
                    strText
            } else {
                val strText: SpannableString? =
                    com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
                        mPreferencesManager!!.displayCurrency + " ",
                        AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),
                        1.2f,
                        "#1e1c66"
                    )
                (dialog!!.findViewById<View>(R.id.actualFareTxt) as TextView).text =
                    strText
            }

        }
    }

    fun hotelsFareDetailsShowing() {
        // Each of the two panel helpers sets one layout visible and the other gone, so after
        // either call exactly one panel shows.
        dialog!!.findViewById<LinearLayout>(R.id.hotelsfaredetailsLayout).visibility = View.VISIBLE
        dialog!!.findViewById<LinearLayout>(R.id.hotelsroomdetailsLayout).visibility = View.GONE
    }

    fun hotelsRoomDetailsShowing() {
        dialog!!.findViewById<LinearLayout>(R.id.hotelsfaredetailsLayout).visibility = View.GONE
        dialog!!.findViewById<LinearLayout>(R.id.hotelsroomdetailsLayout).visibility = View.VISIBLE
    }

    // Final price plus add-ons minus applied Rehlat money, never below zero
    private fun calculateFinalAmt(): Double {
        // For example, finalPrice 90, add-ons 15 and Rehlat money 20 give 85; with Rehlat money of
        // 120 the raw result of -15 is returned as 0.0.
        val price = finalPrice + hotelAddonsPrice-rMoney
        return if (price<0) 0.0 else price

    }


}
