/*
 * Keeps the most recently set personal details dialog and dismisses it on request, doing nothing
 * if none was set or it is not showing.
 */
package com.app.rehlat.eprofile.ui

import android.app.Dialog

class DismissPersonalDetailsDialogCallbackImpl : ProfileActivity.DismissPersonalDetailsDialogCallback{

    var dialog1 : Dialog? = null

    override fun setPersonalDetailsDialog(dialog: Dialog) {
        this.dialog1 = dialog
    }

    override fun dismissPersonalDialog() {
        if (dialog1 != null && dialog1!!.isShowing){
            dialog1!!.dismiss()
        }
    }
}
