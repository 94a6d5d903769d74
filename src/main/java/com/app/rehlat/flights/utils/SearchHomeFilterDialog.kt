/*
 * Builds and immediately shows a full-width filter dialog whose three check boxes mirror flags
 * kept in PreferencesManager. The constructor does all the work in order: it inflates the layout,
 * shows the dialog, copies the stored flags into the boxes, then wires the buttons. Applying
 * writes each box back to its flag, calls onFilterApplied and dismisses. Clearing resets flags and
 * boxes together but keeps the dialog open and calls no callback. A day counter steps between 1
 * and 5 inside the dialog only.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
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

class SearchHomeFilterDialog {
    private var dialog: Dialog? = null
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null

    /**
     * The context must be an Activity, because it is cast to one before showing; any other Context
     * throws ClassCastException.
     */
    constructor(
        context: Context, mActivity: Activity,
        updateSearchResultsCallback: CallBackUtils.FlightSearchFilterCallback
    ) {
        dialog = Dialog(context, R.style.Theme_CustomDialog_dialog).apply {
            setContentView(R.layout.dialog_filter_search_home)
        }
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.getWindow()
        // Width follows the device width and height fills the screen, so the dialog covers the
        // whole display rather than wrapping its content.
        window!!.setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        mcontext = context
        mPreferencesManager = PreferencesManager.instance(context)

        val popupShowAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        val parentLayout = dialog?.findViewById<ConstraintLayout>(R.id.update_dialog_layout)
        // The show animation is attached before show() so it plays as the layout first appears.
        parentLayout?.setAnimation(popupShowAnimation)

        // Showing is skipped for a finishing Activity, but the boxes and listeners below are still
        // set up on the unshown dialog.
        if (!(context as Activity).isFinishing){
            dialog?.show()
        }

        // Comparing with true makes a null flag count as unticked, so each box starts ticked only
        // when its stored flag is exactly true.
        if(mPreferencesManager!!.isHandluggageSelected == true){
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked =true
        }else{
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked =false
        }

        if(mPreferencesManager!!.isFastestSelected == true){
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked =true
        }else{
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked =false
        }

        if(mPreferencesManager!!.isFlexibleDatesSelected == true){
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_flexible_days).isChecked =true
        }else{
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_flexible_days).isChecked =false
        }


        // Closing drops any unsaved ticks; the next dialog reads the stored flags again.
        dialog!!.findViewById<RelativeLayout>(R.id.close_updateflights)
            .setOnClickListener {
                dialog!!.dismiss()
            }

        // Each stored flag is written to match its box, ticked or unticked.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_add_price).setOnClickListener {

            if(dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked == true){
                mPreferencesManager!!.setIsFastestSelected(true)
            }else{
                mPreferencesManager!!.setIsFastestSelected(false)
            }

            if(dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_flexible_days).isChecked == true){
                mPreferencesManager!!.setIsFlexibleDatesSelected(true)
            }else{
                mPreferencesManager!!.setIsFlexibleDatesSelected(false)
            }

            if(dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked == true){
                mPreferencesManager!!.setIsHandluggageSelected(true)
            }else{
                mPreferencesManager!!.setIsHandluggageSelected(false)
            }


            // The callback fires only after all three flags are written, so whatever it runs sees
            // the new values.
            updateSearchResultsCallback.onFilterApplied()

            dialog!!.dismiss()

        }



        // The counter starts at 2 each time the dialog is built and is never read from or saved to
        // preferences.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text=AppUtils.formatNumber(2)


        dialog!!.findViewById<AppCompatTextView>(R.id.tv_minus).setOnClickListener {
            // The shown text is parsed back to an Int on each tap, so from 2 one tap gives 1 and
            // further taps change nothing.
            if(dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt() > 1){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text=AppUtils.formatNumber(dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt()-1)
            }
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.tv_plus).setOnClickListener {
            // Mirrors the minus button at the top end: from 4 one tap gives 5, and 5 is the
            // ceiling.
            if(dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt() < 5){
                dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text=AppUtils.formatNumber(dialog!!.findViewById<AppCompatTextView>(R.id.tv_days).text.toString().toInt()+1)
            }
        }

        // Clearing writes false to storage at once, without waiting for apply and without
        // notifying the callback.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_clear).setOnClickListener {

            mPreferencesManager!!.setIsHandluggageSelected(false)
            mPreferencesManager!!.setIsFastestSelected(false)
            mPreferencesManager!!.setIsFlexibleDatesSelected(false)

            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_flexible_days).isChecked =false
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_fastest).isChecked =false
            dialog!!.findViewById<AppCompatCheckBox>(R.id.cb_handluggage).isChecked =false

        }
    }

    /**
     * Dismissal waits for onAnimationEnd so the hide animation finishes before the window closes.
     */
    private fun closeAnimation(popupHideAnimation: Animation, parentLayout: ConstraintLayout?) {
        popupHideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }
        })
        parentLayout?.startAnimation(popupHideAnimation)
    }


}
