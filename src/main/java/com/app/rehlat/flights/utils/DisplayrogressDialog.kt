package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.app.rehlat.R

/**
 * Shows a full-screen dialog as soon as it is constructed. The private field is the only reference
 * to that dialog; dismiss closes it when the operation ends.
 */
class DisplayrogressDialog(
    var mContext: Context,
    var mActivity: Activity
) {
    private var dialog: Dialog? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.disply_progress_dialog)
        val window: Window = dialog!!.getWindow()!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        // mContext must be an Activity or the cast throws. Nothing is shown while it is finishing.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }
    }

    fun dismiss() {
        dialog!!.dismiss()
    }
}
