/*
 * Builds a popup that lists four term strings in a vertical list, and shows it. All setup runs in
 * the constructor, so creating the object is what displays the popup. The context must be an
 * Activity, because it is cast to one before showing.
 */
package com.app.rehlat.clubkaram.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.clubkaram.adapters.TermsAdapter
import com.app.rehlat.common.utils.AppUtils
import java.util.ArrayList

/**
 * Nothing outside the constructor can reach the dialog, so it closes only through the cancel icon
 * or a touch outside it.
 */
class ShowInfoDialog(var mContext: Context) {
    private var dialog: Dialog? = null

    init {
        dialog = Dialog(mContext, R.style.Theme_CustomDialog_dialog)
        dialog?.setContentView(R.layout.dialog_convert_terms)
        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog!!.window
        // The width comes from AppUtils.getDeviceWidth and the height fills the parent.
        window!!.setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(mContext, R.anim.popup_show)
        val mView = dialog?.findViewById<RelativeLayout>(R.id.mpopup_rl)
        mView?.animation = animation
        // If the activity is finishing, the dialog is still built and filled but never shown.
        if (!(mContext as Activity).isFinishing) dialog?.show()
        dialog!!.findViewById<AppCompatImageView>(R.id.ic_cancel).setOnClickListener {
            dialog!!.dismiss()
        }
        val rewardExperience: MutableList<String> = ArrayList()
        // A vertical LinearLayoutManager gives one row per string, in the order the strings are
        // added below.
        dialog!!.findViewById<RecyclerView>(R.id.rv_KaramConvert).layoutManager =
            LinearLayoutManager(mContext)
        rewardExperience.add(mContext.getString(R.string.convert_term_2))
        rewardExperience.add(mContext.getString(R.string.convert_term_3))
        rewardExperience.add(mContext.getString(R.string.convert_term_4))
        rewardExperience.add(mContext.getString(R.string.convert_term_5))
        // TermsAdapter gets the finished list, so its rows follow the add order exactly.
        val rewardsAdapter = TermsAdapter(mContext, rewardExperience)
        dialog!!.findViewById<RecyclerView>(R.id.rv_KaramConvert).adapter = rewardsAdapter

    }
}
