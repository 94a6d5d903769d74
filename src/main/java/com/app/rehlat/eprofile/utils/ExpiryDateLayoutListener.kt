package com.app.rehlat.eprofile.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager

/**
 * Once the passport-expiry picker of the profile dialog is laid out, shows the calendar tutorial over
 * it (only the first time ever).
 */
class ExpiryDateLayoutListener(
    private val datePickerDialog: DatePickerDialog,
    dialogViews: DialogViews,
    private val mContext: Context,
    private val mPreferencesManager: PreferencesManager,
    private val viewTreeObserver: ViewTreeObserver
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so this runs once.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeGlobalOnLayoutListener(this)
        } else {
            datePickerDialog.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
        }
        showCalendarTutorial(datePickerDialog, mContext, mPreferencesManager)
    }

    companion object {
        /**
         * A dialog as wide as the picker and 200 px taller, shown only while the tutorial flag is
         * unset; the flag is set as soon as it shows, and a tap closes it.
         */
        fun showCalendarTutorial(datePickerDialog: DatePickerDialog, mContext: Context, mPreferencesManager: PreferencesManager) {
            if (mPreferencesManager.getIsTutorialDone()) return
            val width = datePickerDialog.datePicker.measuredWidth
            val height = datePickerDialog.datePicker.measuredHeight
            val tutorialDialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog1)
            tutorialDialog.window!!.attributes.windowAnimations = R.style.PauseDialogAnimation
            tutorialDialog.setContentView(R.layout.dialog_calendar_tutorial)
            tutorialDialog.window!!.setLayout(width, height + 200)
            val tutorialLayout: FrameLayout = tutorialDialog.findViewById(R.id.tutorialDialog)
            tutorialLayout.animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
            tutorialDialog.show()
            mPreferencesManager.setIsTutorialDone(true)
            tutorialLayout.setOnClickListener { tutorialDialog.dismiss() }
        }
    }
}
