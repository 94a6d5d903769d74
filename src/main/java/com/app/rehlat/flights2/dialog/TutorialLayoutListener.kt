/*
 * On the date picker's first layout pass, builds a calendar tutorial dialog sized from the
 * picker's measured size and shows it once. PassportDialog's preferences record that the tutorial
 * was shown, so later passes skip it.
 */
package com.app.rehlat.flights2.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.app.rehlat.R

class TutorialLayoutListener( val datePickerDialog: DatePickerDialog,val passportDialog: PassportDialog) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself first, so it runs only once and later layout passes add no
        // more dialogs.
        datePickerDialog.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
        // The measured size is read here because it is only known after layout has happened.
        val displaywidth: Int = datePickerDialog.datePicker.measuredWidth
        val displayheight: Int = datePickerDialog.datePicker.measuredHeight
        val dialog = Dialog(passportDialog.mContext, R.style.Theme_CustomDialog_dialog1)
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.PauseDialogAnimation
        dialog.setContentView(R.layout.dialog_calendar_tutorial)
        // The window is the picker's width and its height plus 200 pixels, so a picker 900 tall
        // gives an 1100-pixel window.
        dialog.window!!.setLayout(
            displaywidth,
            displayheight +200
        )
        val animation =
            AnimationUtils.loadAnimation(passportDialog.mContext, R.anim.popup_show)
        val llCancellation: FrameLayout = dialog.findViewById(R.id.tutorialDialog)
        llCancellation.animation = animation
        // The flag is checked before showing and set right after, so the tutorial appears once.
        if (!passportDialog.mPreferencesManager!!.getIsTutorialDone()) {
            dialog.show()
            passportDialog.mPreferencesManager!!.setIsTutorialDone(true)
        }
        // Tapping anywhere on the overlay dismisses it.
        llCancellation.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
    }

}
