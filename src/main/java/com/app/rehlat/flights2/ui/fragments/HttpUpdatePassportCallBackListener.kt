/*
 * Handles the passport update request's result, acting only on failure: it shows the error message
 * taken from the response JSON in a dialog built on the application context.
 */
package com.app.rehlat.flights2.ui.fragments

import android.app.Dialog
import android.view.View
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.APIUtils
import com.app.rehlat.common.utils.AppUtils
import org.json.JSONObject

class HttpUpdatePassportCallBackListener : CallBackUtils.HttpUpdatePassportCallBack {
    override fun setErrorJson(jsonObject: JSONObject) {
        val dialog: Dialog = AppUtils.displayDialog(
            Application.context,
            APIUtils.getErrorMessage(jsonObject)
        )
        // Hides the dialog's cancel icon, so the user has to leave the dialog through whatever
        // other controls its layout provides.
        dialog.findViewById<View>(R.id.ivCancel).setVisibility(View.GONE)
    }

    override fun setSuccessResponse(jsonObject: JSONObject) {
    }
}
