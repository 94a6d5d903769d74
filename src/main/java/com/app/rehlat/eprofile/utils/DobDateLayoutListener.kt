package com.app.rehlat.eprofile.utils

import android.app.DatePickerDialog
import android.content.Context
import android.view.ViewTreeObserver
import com.app.rehlat.common.utils.PreferencesManager

/**
 * Once the birth-date picker of the profile dialog is laid out, shows the calendar tutorial over it
 * (only the first time ever).
 */
class DobDateLayoutListener(
    private val datePickerDialog: DatePickerDialog,
    dialogViews: DialogViews,
    private val mContext: Context,
    private val mPreferencesManager: PreferencesManager
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so this runs once.
        datePickerDialog.datePicker.viewTreeObserver.removeGlobalOnLayoutListener(this)
        ExpiryDateLayoutListener.showCalendarTutorial(datePickerDialog, mContext, mPreferencesManager)
    }
}
