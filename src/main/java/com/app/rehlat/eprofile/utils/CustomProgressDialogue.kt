package com.app.rehlat.eprofile.utils

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.app.rehlat.R

/**
 * A spinner over the screen that the user can't dismiss; the caller shows it while a request runs
 * and dismisses it when the answer comes.
 */
class CustomProgressDialogue(context: Context) : Dialog(context, R.style.Theme_CustomDialog_dialog) {

    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
