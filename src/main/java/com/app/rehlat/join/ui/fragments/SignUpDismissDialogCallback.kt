/*
 * Keeps the dialog passed to setDialog so that dismissDialog can close it later; until setDialog
 * is called, dismissDialog does nothing.
 */
package com.app.rehlat.join.ui.fragments

import android.app.Dialog
import com.app.rehlat.common.callbacks.CallBackUtils

class SignUpDismissDialogCallback: CallBackUtils.DismissDailogCallback {
    private var dialog: Dialog? = null

    override fun setDialog(mydialog: Dialog) {
        dialog = mydialog
    }

    override fun dismissDialog() {
        dialog?.dismiss()
    }
}
