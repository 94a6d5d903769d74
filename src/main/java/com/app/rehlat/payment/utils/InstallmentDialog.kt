/*
 * Builds and shows a dialog listing installment plans as soon as it is constructed, since all
 * setup runs in init and the class has no other methods. The dialog uses the device width and
 * fills the parent's height. Its RecyclerView gets an InstallmentsAdapter that receives the plan
 * list, amount, selection callback, position, row holder and the dialog itself. The back icon only
 * dismisses the dialog.
 */
package com.app.rehlat.payment.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.analytics.GoogleAnalyticsTracker
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter
import com.app.rehlat.payment.adapters.InstallmentsAdapter
import com.app.rehlat.payment.dto.GetAllEppExpandGroup
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class InstallmentDialog(
    val context: Context?,
    val activity: Activity?,
    getAllEppExpandGroupList: List<GetAllEppExpandGroup>,
    finalAmount: Double,
    selectedEpp: CallBackUtils.GetSelectedEPP,
    position: Int,
    holder: RecyclerPaymentGatewayAdapter.ViewHolder
) {

    companion object {
        private val TAG = InstallmentDialog::class.java.simpleName
    }
    private val googleAnalyticsTracker: GoogleAnalyticsTracker = GoogleAnalyticsTracker(activity)
    private val mPreferencesManager: PreferencesManager = PreferencesManager.instance(context)
    val layoutManager = LinearLayoutManager(context)
    private val paymentDialog: Dialog
    var mFirebaseAnalytics: FirebaseAnalytics

    init {
        // The property initializers above have already run with context. Here the !! throws if
        // context is null.
        paymentDialog = Dialog(context!!, R.style.Theme_CustomDialog_dialog)
        paymentDialog.setContentView(R.layout.installment_dialog)
        if (paymentDialog.window != null) paymentDialog.window!!
            .setLayout(AppUtils.getDeviceWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Locale.setDefault changes the process-wide default, so every later locale-dependent
        // formatting uses this language, not only this dialog.
        val languageToLoad = LocaleHelper.getLanguage(context)
        val locale = Locale(languageToLoad)
        Locale.setDefault(locale)

        // This cast requires context to be an Activity, independent of the activity parameter. If
        // that activity is finishing, show is skipped, but the listener and adapter below are
        // still attached.
        if (!(context as Activity).isFinishing) {
            paymentDialog.show()
        }
        paymentDialog.findViewById<AppCompatImageView>(R.id.installmentDialogBack)!!
            .setOnClickListener {
                paymentDialog.dismiss()
            }

        // The adapter receives paymentDialog along with the constructor arguments, so it holds a
        // reference to this dialog.
        val adapter = InstallmentsAdapter(
            context, getAllEppExpandGroupList, finalAmount, selectedEpp, position, holder,
            paymentDialog
        )
        // The RecyclerView is looked up twice, and its layout manager is assigned before its
        // adapter.
        paymentDialog.findViewById<RecyclerView>(R.id.installment_recycler_view)!!.layoutManager =
            layoutManager
        paymentDialog.findViewById<RecyclerView>(R.id.installment_recycler_view)!!.adapter = adapter
    }
}
