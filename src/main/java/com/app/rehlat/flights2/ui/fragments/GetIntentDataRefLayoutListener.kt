/*
 * Shows the calendar tutorial dialog over a date picker once the picker has been laid out, so its
 * real size is known. The picker dialog is reached through a Ref holder's element, which is read
 * when the callback fires rather than when the listener is built. On that first callback the
 * listener removes itself, sizes the dialog from the picker and shows it only if the tutorial flag
 * is unset.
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

import kotlin.jvm.internal.Ref

class GetIntentDataRefLayoutListener(
    private val datePickerDialog: Ref.ObjectRef<DatePickerDialog>,
    private val srpFragment: SingleSrpReviewFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener before anything else makes the body run only once across layout
        // passes.
        datePickerDialog.element.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(
            this
        )
        val width = datePickerDialog.element.datePicker.measuredWidth
        val height = datePickerDialog.element.datePicker.measuredHeight
        val openTutorialDialog: Dialog =
            Dialog(srpFragment.mContext!!, R.style.Theme_CustomDialog_dialog1)
        openTutorialDialog.window!!
            .attributes.windowAnimations = R.style.PauseDialogAnimation
        openTutorialDialog.setContentView(R.layout.dialog_calendar_tutorial)
        // Keeps the picker's width and adds 200 px of height, so a 720x900 picker gives a 720x1100
        // window.
        openTutorialDialog.window!!.setLayout(width, height + 200)
        val animShow: Animation =
            AnimationUtils.loadAnimation(srpFragment.mContext, R.anim.popup_show)
        val tutorialDialog: FrameLayout =
            openTutorialDialog.findViewById(R.id.tutorialDialog)
        tutorialDialog.setAnimation(animShow)
        // The flag is set right after showing, so later listeners that check it skip the tutorial.
        if (!srpFragment.mPreferencesManager.getIsTutorialDone()
        ) {
            openTutorialDialog.show()
            srpFragment.mPreferencesManager.setIsTutorialDone(true)
        }
        // Tapping the tutorial content dismisses the dialog.
        tutorialDialog.setOnClickListener { v: View? -> openTutorialDialog.dismiss() }
    }
}
