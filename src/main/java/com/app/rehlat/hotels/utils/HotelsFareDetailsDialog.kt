/*
 * Builds and shows a full-width dialog with a hotel booking's fare breakdown: taxes, total,
 * optional coupon and karam deductions, and a list of rooms. The init block inflates the layout
 * and sets up the close and continue buttons. Both buttons play a hide animation and dismiss the
 * dialog when it ends. Init then calls settingViews to fill every view from the constructor values
 * and shows the dialog unless the context activity is finishing. Each amount becomes a styled
 * currency string; when the locale language is "ar", a different helper is used and no space
 * follows the currency. A radio group switches between the fare panel and the room panel through
 * hotelsFareDetailsShowing and hotelsRoomDetailsShowing.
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
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelBookingSummary.adapter.RoomDetailsRoomTypeAdapter
import com.app.rehlat.hotels.hotelDetails.model.Rate

/**
 * Constructor values are read only when settingViews runs, which init does once. Changing a field
 * later leaves the shown views unchanged unless settingViews is called again.
 */
class HotelsFareDetailsDialog(
  var mContext: Context?,
  activity: Activity,
  var rateRooms: ArrayList<Rate>,
  var supplierName: String?,
  var isCouponApply: Boolean,
  var isKaramApply: Boolean,
  var couponAmount: Double,
  var karamAmount: Double,
  var taxandFees: Double,
  var finalPrice: Double,
  var roomerFlexEnable: Boolean,
  var roomerFlexprice: Double,
  var isBankOffer: Boolean,
  val comingFromHotelDetails : Boolean
) {
    /**
     * This initializer runs before the init block because it is declared first. A null mContext
     * therefore throws here, before any layout work.
     */
    var dialog: Dialog? = Dialog(mContext!!, R.style.Theme_CustomDialog_dialog)
    /**
     * Assigned in init before settingViews runs, because settingViews dereferences it with !! for
     * displayCurrency.
     */
    var mPreferencesManager: PreferencesManager? = null

    init{
        // The content view must be set before any findViewById call below, or those lookups find
        // nothing.
        dialog!!.setContentView(R.layout.dialog_hotelsfaredetails)

      // Width comes from the device width and height fills the parent, so the dialog is not sized
      // by the layout's own wrap rules.
      dialog?.window?.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)

        mPreferencesManager = PreferencesManager.instance(mContext)

        // One hide animation is shared by both buttons, and each click replaces its listener
        // before starting it.
        val animShow = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(mContext, R.anim.popup_hide)

        // The !! throws if the inflated layout has no view with this id.
        val faredetailsParentlayout = dialog?.findViewById<View>(R.id.hotelsfareDetailsParentLayout)!!

        // setAnimation only attaches the show animation, so it plays when the view is first drawn
        // after show().
        faredetailsParentlayout.setAnimation(animShow)

        /**
         * Overriding the close and continue buttons to support down to top animation
         * */
        dialog!!.findViewById<RelativeLayout>(R.id.hotelsclose_faredetails)
          .setOnClickListener(View.OnClickListener {

            // Dismissal waits for the hide animation to end; dismissing at click time would remove
            // the view before the animation is seen.
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()

                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            faredetailsParentlayout.startAnimation(animHide)
        })

        // The continue label is set to the pay-securely string. Its click below only dismisses the
        // dialog with the same hide animation.
        dialog!!.findViewById<CustomFontTextView>(R.id.countinue_text).setText(
          mContext!!.getString(R.string.pay_securelysmall)
        )
        dialog!!.findViewById<CustomFontTextView>(R.id.countinue_text)
          .setOnClickListener(View.OnClickListener {
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    dialog?.dismiss()
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            faredetailsParentlayout.startAnimation(animHide)
        })


        // Views are filled before show(), so the dialog never appears with empty prices.
        settingViews()
        // The cast throws ClassCastException if mContext is not an Activity. A finishing activity
        // gets no dialog at all.
        if (!(mContext as Activity).isFinishing) dialog?.show()
    }

    /**
     * Fills the dialog from the constructor values. Each currency row repeats the same locale
     * check on the language code and sets a spannable text.
     */
    fun settingViews() {

        dialog!!.findViewById<TextView>(R.id.to_add_traveller_text).visibility = View.GONE
        dialog!!.findViewById<TextView>(R.id.hidedetails_text).setText(
          mContext?.getString(R.string.hidedetails)
        )
      // Taxes use decimalFormatAmount, while the total rows below use
      // decimalFormatAmountWithTwoDigits, so the two can differ in decimal places.
      if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
        //for Arabic
        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
          mPreferencesManager!!.displayCurrency,
          AppUtils.decimalFormatAmount(mContext, taxandFees),1.2f,
          "#1e1c66")
        dialog!!.findViewById<TextView>(R.id.farebreakuptaxprice)
          .setText(currency)
      }else{

        // Outside the "ar" locale a space is added after the currency, so the text reads as the
        // currency, a space, then the amount.
        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
          mPreferencesManager!!.displayCurrency+" ",
          AppUtils.decimalFormatAmount(mContext, taxandFees),1.2f,
          "#1e1c66")
        dialog!!.findViewById<TextView>(R.id.farebreakuptaxprice)
          .setText(currency)
      }
      if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
        //for Arabic
        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
          mPreferencesManager!!.displayCurrency,
          AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
          "#1e1c66")
        dialog!!.findViewById<TextView>(R.id.farebreakup_total_price)
          .setText(currency)
      }else{

        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
          mPreferencesManager!!.displayCurrency+" ",
          AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
          "#1e1c66")
        dialog!!.findViewById<TextView>(R.id.farebreakup_total_price)
          .setText(currency)
      }
      // The same finalPrice is written again into reviewbooking_price, so the summary row and the
      // total row always match.
      if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
        //for Arabic
        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
          mPreferencesManager!!.displayCurrency,
          AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
          "#1e1c66")
        (dialog!!.findViewById<View>(R.id.reviewbooking_price) as TextView)
          .setText(currency)
      }else{
        val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
          mPreferencesManager!!.displayCurrency+" ",
          AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
          "#1e1c66")
        (dialog!!.findViewById<View>(R.id.reviewbooking_price) as TextView)
            .setText(currency)
      }
        dialog!!.findViewById<TextView>(R.id.footer_total_fare_textview).setText(mContext!!.getString(
          R.string.totaLAmount))
        (dialog!!.findViewById<View>(R.id.hidedetails_text) as TextView)
          .setText(mContext!!.getString(R.string.hidedetails).toString())

        // The info view dismisses the dialog at once, without the hide animation the close and
        // continue buttons use.
        dialog!!.findViewById<LinearLayout>(R.id.info_imageview).setOnClickListener {
            dialog!!.dismiss()
        }

        // The coupon row shows only when a coupon is applied and it is not a bank offer. For
        // example, isCouponApply true with isBankOffer true hides the row.
        if (isCouponApply && !isBankOffer) {

            dialog!!.findViewById<LinearLayout>(R.id.farecouponlayout).visibility = View.VISIBLE
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            //for Arabic
            val currency= TextUtils.concat("( - ) ", com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
              mPreferencesManager!!.displayCurrency,
              AppUtils.decimalFormatAmount(mContext, couponAmount),1.2f, "#1e1c66"))
            dialog!!.findViewById<TextView>(R.id.farecouponprice)
                .setText(currency)
          }else{

            val currency= TextUtils.concat("( - ) ", com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
              mPreferencesManager!!.displayCurrency+" ",
              AppUtils.decimalFormatAmount(mContext, couponAmount),1.2f, "#1e1c66"))
            dialog!!.findViewById<TextView>(R.id.farecouponprice)
              .setText(currency)
          }

        } else {
            dialog!!.findViewById<LinearLayout>(R.id.farecouponlayout).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).visibility = View.GONE
        }

        // The karam row is decided separately from the coupon row, so both deductions can show
        // together.
        if (isKaramApply) {
            dialog!!.findViewById<LinearLayout>(R.id.farekaramlayout).visibility = View.VISIBLE
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            //for Arabic
            val currency= TextUtils.concat("( - ) ", com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
              mPreferencesManager!!.displayCurrency,
              AppUtils.decimalFormatAmount(mContext, karamAmount),1.2f,"#1e1c66"))
            dialog!!.findViewById<TextView>(R.id.farekaramprice)
              .setText(currency)
          }else{

            val currency= TextUtils.concat("( - ) ", com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
              mPreferencesManager!!.displayCurrency+" ",
              AppUtils.decimalFormatAmount(mContext, karamAmount),1.2f,"#1e1c66"))
            dialog!!.findViewById<TextView>(R.id.farekaramprice)
              .setText(currency)
          }
        } else {
            dialog!!.findViewById<LinearLayout>(R.id.farekaramlayout).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.couponDividerLine).visibility = View.VISIBLE
        }

        // The flex row is hidden in every case, whatever the flex flag and price hold.
        dialog!!.findViewById<LinearLayout>(R.id.roomerFlexDialayout).visibility = View.GONE

        // The adapter gets the ListView itself as well as the rates. supplierName!! throws if the
        // supplier name is null.
        val mListView = dialog!!.findViewById<ListView>(R.id.roomtype_listview)

        mListView.adapter =
            RoomDetailsRoomTypeAdapter(
          mContext!!, rateRooms, supplierName!!,mListView
            )

        // Only the two known radio ids switch panels; any other id is ignored. The layout decides
        // which panel shows first.
        dialog!!.findViewById<RadioGroup>(R.id.hotelsradioGroup)
          .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.hotelsfare_details_rb -> hotelsFareDetailsShowing()

                    R.id.hotelsroomdetails_rb -> hotelsRoomDetailsShowing()
                }
            }
        })
        // When opened from hotel details, the room option is hidden, so the user cannot switch to
        // the room panel. finalPrice is also shown in the actual-fare row.
        if(comingFromHotelDetails){
            dialog!!.findViewById<RadioButton>(R.id.hotelsroomdetails_rb).visibility = View.GONE
            dialog!!.findViewById<LinearLayout>(R.id.actualFareContainer).visibility = View.VISIBLE
          if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            //for Arabic
            val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithArColorString(
              mPreferencesManager!!.displayCurrency,
              AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
              "#1e1c66")
                dialog!!.findViewById<TextView>(R.id.actualFareTxt)
                  .setText(currency)
          }else{
            val currency= com.app.rehlat.hotels.common.utils.AppUtils.spannableWithColorString(
              mPreferencesManager!!.displayCurrency+" ",
              AppUtils.decimalFormatAmountWithTwoDigits(mContext, finalPrice),1.2f,
              "#1e1c66")
            dialog!!.findViewById<TextView>(R.id.actualFareTxt)
              .setText(currency)
          }
        }

    }

    /**
     * Shows the fare panel and hides the room panel, so exactly one of the two is visible after
     * each switch.
     */
    fun hotelsFareDetailsShowing() {
        dialog!!.findViewById<LinearLayout>(R.id.hotelsfaredetailsLayout).visibility = View.VISIBLE
        dialog!!.findViewById<LinearLayout>(R.id.hotelsroomdetailsLayout).visibility = View.GONE
    }

    /**
     * The opposite of hotelsFareDetailsShowing: the room panel shows and the fare panel hides.
     */
    fun hotelsRoomDetailsShowing() {
        dialog!!.findViewById<LinearLayout>(R.id.hotelsfaredetailsLayout).visibility = View.GONE
        dialog!!.findViewById<LinearLayout>(R.id.hotelsroomdetailsLayout).visibility = View.VISIBLE
    }
}
