/*
 * Builds a dialog with the fare-details review layout and a custom dialog theme, closable by back
 * press or an outside touch, and holds a total price set by the caller.
 */
package com.app.rehlat.flightseatallocation.utils

import android.app.Dialog
import android.content.Context
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager

class SeatSelectionFareDetailsDialog(private val mContext: Context, var totalPrice: Double) {

    /**
     * Created with the object, and its content view is set in init, so the dialog is fully set up
     * once construction ends.
     */
    private val dialog: Dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)

    private var mPreferencesManager: PreferencesManager? = null

    init {
        dialog.setContentView(R.layout.review_dialog_faredetails)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
    }
}
