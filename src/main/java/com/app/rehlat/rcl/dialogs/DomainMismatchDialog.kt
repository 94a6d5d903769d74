/*
 * Builds and shows a screen-wide popup as soon as the object is constructed, filling its message
 * and continue button with the given domain. The continue button saves that domain's name, country
 * and currency into PreferencesManager, then cross-fades to RCLHomeActivity; the close icon
 * cross-fades to HomeActivity instead. Touching outside only cancels the dialog.
 */
package com.app.rehlat.rcl.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.home.ui.HomeActivity
import com.app.rehlat.rcl.ui.RCLHomeActivity
import com.app.rehlat.utils.CrossFadeUtils

/**
 * Popup offering to continue in RCL with the given domain, or to go back to home.
 */
class DomainMismatchDialog(
    var mContext: Context, var domain: String,
    val activity: Activity
) {
    private var dialog: Dialog? = null
    var  mPreferencesManager:PreferencesManager? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.rcl_domain_mismatch_popup)
        dialog?.setCanceledOnTouchOutside(true)
        // Width comes from the device width while height fills the parent.
        dialog?.window!!.setLayout(AppUtils.getDeviceWidth(mContext), ViewGroup.LayoutParams.MATCH_PARENT)
        mPreferencesManager = PreferencesManager.instance(mContext)
        var animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        dialog?.findViewById<RelativeLayout>(R.id.realitContainer)?.setAnimation(animation)

        // mContext must be an Activity or this cast throws; showing is skipped while that activity
        // is finishing.
        if (!(mContext as Activity).isFinishing) {
            dialog!!.show()
        }
        // Every XXX in the resource text is replaced by the domain passed in.
        val popupMessage = mContext.getString(R.string.sa_domain_popup_message).replace("XXX",domain)
        val continueButtonText = mContext.getString(R.string.continue_with_sa_domain).replace("XXX",domain)

        dialog?.findViewById<AppCompatTextView>(R.id.tv_popup_message).let {
            it?.setText(popupMessage)
        }
        dialog?.findViewById<TextView>(R.id.continueWithRCLDomainBtn)?.let {
            it.setText(continueButtonText)
        }
        dialog?.findViewById<TextView>(R.id.continueWithRCLDomainBtn)?.let {
            it.setOnClickListener {

                // This local shadows the constructor's domain string, which is why the field is
                // read as this.domain below.
                val domain = AppUtil.getDomainContry(mContext, this.domain)
                mPreferencesManager?.userSelectedDomainName = this.domain
                // The resolved country and currency are stored beside the chosen domain, with the
                // currency written to both currency fields and to its display string.
                mPreferencesManager?.userSelectedDomainCountry = domain.countryName
                mPreferencesManager?.currencyType = domain.currency
                mPreferencesManager?.passingCurrencyType = domain.currency
                mPreferencesManager?.displayCurrency = AppUtils.getCurrencyString(mContext,domain.currency)
                CrossFadeUtils.crossFadeAnimation(activity,RCLHomeActivity::class.java, null, true,true)
            }
        }

        dialog?.findViewById<AppCompatImageView>(R.id.domainPopupCloseImg)?.let {
            it?.setOnClickListener {
                CrossFadeUtils.crossFadeAnimation(activity,HomeActivity::class.java, null, true,true)
            }
        }

    }

}
