/*
 * Builds and shows a full-width hotel filter dialog as soon as the class is constructed, with all
 * setup done in init. Two checkboxes mirror PreferencesManager flags: cb_handluggage holds free
 * cancellation and cb_fastest holds free breakfast. They are loaded on open and saved by Apply,
 * which then hands control back to the caller through onFilterApplied. A plus and minus pair edits
 * the day count shown in tv_days, and Clear resets both flags and boxes in place. The context
 * passed in must be an Activity.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager

class HotelHomeFilterDialog(
    context: Context, mActivity: Activity,
    updateSearchResultsCallback: CallBackUtils.FlightSearchFilterCallback,

    ) {

    /**
     * Set once in init and never replaced, so the !! reads in the click handlers rely on init
     * having run first.
     */
    private var dialog: Dialog? = null

    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null


    init {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog).apply {
            setContentView(R.layout.dialog_filter_search_home_hotel)
        }


        dialog?.setCanceledOnTouchOutside(true)
        // Width comes from AppUtils.getDeviceWidth and height fills the parent, which overrides
        // the sizes the dialog theme would give.
        dialog!!.window!!.setLayout(
            AppUtils.getDeviceWidth(context),
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        mcontext = context

        mPreferencesManager = PreferencesManager.instance(context)
        val intro_animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val main_dialog_layout: ConstraintLayout? =
            dialog?.findViewById(R.id.update_dialog_layout) as ConstraintLayout?


        main_dialog_layout?.setAnimation(intro_animation)
        // The cast throws ClassCastException unless context is an Activity, and a finishing
        // Activity gets its listeners wired but no visible dialog.
        if (!(context as Activity).isFinishing) {
            dialog?.show()
        }
        // Each box starts from its stored flag, so reopening the dialog shows the last applied or
        // cleared choice.
        if (mPreferencesManager!!.getIsFreeCancellationSelected()) {
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked = true
        } else {
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked = false
        }
        if (mPreferencesManager!!.getIsFreeBreakfastSelected()) {
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked = true
        } else {
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked = false
        }


        // Closing this way dismisses without saving, so box changes since opening are lost and the
        // stored flags stay as they were.
        dialog!!.findViewById<RelativeLayout>(R.id.close_updateflights).setOnClickListener {

            dialog!!.dismiss()

        }

        // Apply stores each flag as its box stands. Flags are
        // written before onFilterApplied runs, so they are current when it fires.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_price).setOnClickListener {

            mPreferencesManager!!.setIsFreeBreakfastSelected(dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked)
            mPreferencesManager!!.setIsFreeCancellationSelected(dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked)
            updateSearchResultsCallback.onFilterApplied()
            dialog!!.dismiss()

        }
        // The day count stays between 2 and 5
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_minus).setOnClickListener {

            // toInt throws NumberFormatException if tv_days holds anything but digits. Starting at
            // 3, a tap gives 2, and a second tap leaves it at 2.
            var number = dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt()
            if (number>2) {
               number--
               dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text = number.toString()
           }

        }
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_plus).setOnClickListener {
            var number = dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt()
            // Starting at 4, a tap gives 5, and further taps change nothing. The count lives only
            // in the view and is not saved by Apply.
            if (number<5) {
                number++
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text = number.toString()

            }
        }
        // Clear writes false to both flags at once but neither calls onFilterApplied nor
        // dismisses, so results refresh only when Apply is pressed.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_clear).setOnClickListener {
            mPreferencesManager!!.setIsFreeBreakfastSelected(false)
            mPreferencesManager!!.setIsFreeCancellationSelected(false)
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked=false
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked=false
        }




    }


    /**
     * Dismisses the dialog only in onAnimationEnd, so the hide animation plays out on
     * parent_layout first; a null layout starts no animation and the dialog stays open.
     */
    private fun closeAnimation(
        popup_hide_animation: Animation,
        parent_layout: ConstraintLayout?
    ) {
        popup_hide_animation.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {}

        })
        parent_layout?.startAnimation(popup_hide_animation)
    }
}
