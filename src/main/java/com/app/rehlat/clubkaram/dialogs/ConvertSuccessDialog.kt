/*
 * Builds and shows a one-off success popup after a conversion, with all the work done in the
 * constructor. The constructor inflates the layout, sizes the window, attaches the pop-up
 * animation and shows the dialog, then fills the two amount labels. The currency comes from the
 * user's selected domain through PreferencesManager, and both amounts are formatted with that same
 * currency string. After construction, only the two dismiss listeners act.
 */
package com.app.rehlat.clubkaram.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.dto.ClubKaramDeals
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager

class ConvertSuccessDialog(
    var mContext: Context, var karamExchangeValue: ClubKaramDeals,
    var rehlat: Double, var points: Double
) {

    private var dialog: Dialog? = null
    lateinit var mPreferencesManager: PreferencesManager

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_redeem_success)
        dialog!!.setCanceledOnTouchOutside(true)
        mPreferencesManager = PreferencesManager.instance(mContext)
        val window = dialog!!.window
        // Width follows AppUtils.getDeviceWidth and height matches the parent window.
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val popUp = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog?.findViewById<RelativeLayout>(R.id.rl_popup)?.setAnimation(popUp)
        // mContext must be an Activity or this cast throws; a finishing activity gets no dialog,
        // but the labels below are still filled.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }
        val currencyCode =
            AppUtils.getCurrencyUsingDomainName(mPreferencesManager.getUserSelectedDomainName())
        val currencyString = AppUtils.getCurrencyString(mContext, currencyCode)

        // The tv_rehlat label is given the points amount, formatted with the domain's currency
        // string.
        val rehlatString = AppUtils.setStringPrice(
            currencyString,
            AppUtils.decimalFormatAmount(mContext, points),
            mContext
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_rehlat).text =
            rehlatString

        // The total adds both inputs, e.g. rehlat 10.0 and points 2.5 give 12.5, which is
        // formatted and then prefixed with the total label and a space.
        val totalString = AppUtils.setStringPrice(
            currencyString,
            AppUtils.decimalFormatAmount(mContext, (rehlat + points)),
            mContext
        )
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_total).text =
            mContext.getString(R.string.total_rehlat_money) + " " + totalString

        dialog!!.findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener {
            dialog!!.dismiss()
        }

        dialog!!.findViewById<AppCompatTextView>(R.id.iv_close).setOnClickListener {
            dialog!!.dismiss()
        }

    }

}
