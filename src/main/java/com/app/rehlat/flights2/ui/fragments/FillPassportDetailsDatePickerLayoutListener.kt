/*
 * Shows the calendar tutorial dialog over a date picker once the picker has been laid out, so its
 * real size is known. On the first layout callback the listener removes itself, reads the picker's
 * measured size, builds the dialog from the fragment's context and shows it only if the saved
 * tutorial flag is still unset.
 */
package com.app.rehlat.flights2.ui.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.app.rehlat.R

class FillPassportDetailsDatePickerLayoutListener(
    private val datePickerDialog: DatePickerDialog,
    private val fragment: SingleSrpReviewFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this body run only once; otherwise every later layout pass
        // would build another dialog.
        datePickerDialog.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
        val width = datePickerDialog.datePicker.measuredWidth
        val height = datePickerDialog.datePicker.measuredHeight
        val openTutorialDialog: Dialog =
            Dialog(fragment.mContext!!, R.style.Theme_CustomDialog_dialog1)
        openTutorialDialog.window!!
            .attributes.windowAnimations = R.style.PauseDialogAnimation
        openTutorialDialog.setContentView(R.layout.dialog_calendar_tutorial)
        // Keeps the picker's width and adds 200 px of height, so a 720x900 picker gives a 720x1100
        // window.
        openTutorialDialog.window!!.setLayout(width, height + 200)
        val animShow: Animation =
            AnimationUtils.loadAnimation(fragment.mContext, R.anim.popup_show)
        val tutorialDialog: FrameLayout =
            openTutorialDialog.findViewById(R.id.tutorialDialog)
        tutorialDialog.setAnimation(animShow)
        // Setting the flag right after showing stops later listeners that check it from showing
        // the tutorial again.
        if (!fragment.mPreferencesManager!!.getIsTutorialDone()
        ) {
            openTutorialDialog.show()
            fragment.mPreferencesManager!!.setIsTutorialDone(true)
        }
        // Tapping anywhere on the tutorial content closes the dialog.
        tutorialDialog.setOnClickListener { v: View? -> openTutorialDialog.dismiss() }
    }
}
