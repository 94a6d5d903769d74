/*
 * Works the same way as the plain tutorial listener, but reads the date picker dialog through a
 * Kotlin Ref.ObjectRef holder. It uses whichever dialog the holder contains when layout fires,
 * sizes a one-time tutorial to it, and records in PassportDialog's preferences that the tutorial
 * was shown.
 */
package com.app.rehlat.flights2.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.app.rehlat.R
import kotlin.jvm.internal.Ref

class TutorialRefLayoutListener( val datePickerDialog: Ref.ObjectRef<DatePickerDialog>,val passportDialog: PassportDialog) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The picker is read through element each time, and the listener removes itself so it
        // fires only once.
        datePickerDialog.element.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
        val displaywidth: Int = datePickerDialog.element.datePicker.measuredWidth
        val displayheight: Int = datePickerDialog.element.datePicker.measuredHeight
        val dialog = Dialog(passportDialog.mContext, R.style.Theme_CustomDialog_dialog1)
        val window = dialog.window!!
        window.attributes.windowAnimations = R.style.PauseDialogAnimation
        dialog.setContentView(R.layout.dialog_calendar_tutorial)
        // The height is the measured picker height plus 200 pixels, so a picker 900 tall gives
        // 1100.
        dialog.window!!.setLayout(
            displaywidth,
            displayheight +200
        )
        val animation =
            AnimationUtils.loadAnimation(passportDialog.mContext, R.anim.popup_show)
        val llCancellation: FrameLayout = dialog.findViewById(R.id.tutorialDialog)
        llCancellation.animation = animation
        // The tutorial shows only while the flag is unset, and showing it sets the flag.
        if (!passportDialog.mPreferencesManager!!.getIsTutorialDone()) {
            dialog.show()
            passportDialog.mPreferencesManager!!.setIsTutorialDone(true)
        }
        // A tap on the overlay closes the tutorial.
        llCancellation.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
    }

}
