/*
 * Builds and shows a full-width dialog that lists fare options from data in a RecyclerView backed
 * by BrandedFaresAdapter, which receives the same checkin string and faresCallback. The
 * constructor does all the work, so creating an instance is enough to display it. Continue reads
 * the adapter's selected item, passes it to faresCallback.onFareClick with position 0, and then
 * dismisses. The back image dismisses without any callback.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean
import com.app.rehlat.flights2.adapters.BrandedFaresAdapter
import com.app.rehlat.flights2.callback.FaresCallback

class BrandedFaredDialog (
    var mContext: Context,
    var data: List<QuotaFareFlightSpecificTotalPriceInfoVMBean>,
    var checkin: String,var faresCallback:FaresCallback)
{
    private var dialog: Dialog? = null
    var mcontext: Context? = null
    var mPreferencesManager: PreferencesManager? = null
    init {
        mcontext = mContext
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog!!.setContentView(R.layout.dialog_branded_fares)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window!!.setLayout(
            AppUtils.getDeviceWidth(
                mcontext
            ), ViewGroup.LayoutParams.MATCH_PARENT
        )
        mPreferencesManager = PreferencesManager.instance(mContext)
        val animation = AnimationUtils.loadAnimation(mcontext, R.anim.popup_show)
        (dialog?.findViewById(R.id.profileAddTravellersLayout) as RelativeLayout?)?.animation = animation
        // The cast needs mContext to be an Activity, or it throws ClassCastException. Show is
        // skipped for a finishing activity, but the listeners below are still wired.
        if (!(mcontext as Activity).isFinishing) {
            dialog!!.show()
        }
        dialog!!.findViewById<ImageView>(R.id.addProfileBackImageView).setOnClickListener { dialog!!.dismiss() }

        val fareAdapter = BrandedFaresAdapter(mContext, data,checkin,0, faresCallback)

        dialog!!.findViewById<RecyclerView>(R.id.rv_select_fares).layoutManager = LinearLayoutManager(mContext)

        dialog!!.findViewById<RecyclerView>(R.id.rv_select_fares).adapter = fareAdapter

        // Whatever getSelectedItem returns is forwarded unchanged, with no check here for an empty
        // choice.
        dialog!!.findViewById<AppCompatTextView>(R.id.tv_continue).setOnClickListener {
            var data = fareAdapter.getSelectedItem()
            faresCallback.onFareClick(0,data)
            dialog!!.dismiss()
        }
    }
}
