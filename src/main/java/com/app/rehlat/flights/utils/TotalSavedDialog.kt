/*
 * Shows a full-height dialog from flights_total_saved_dialog as soon as it is constructed,
 * animating its mdialog view in with popup_show. The Dialog is a local of init, so the instance
 * keeps no handle to it. The back icon and the platform's default cancel behaviour are the ways to
 * close it.
 */
package com.app.rehlat.flights.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.hotels.common.utils.AppUtils
import java.util.ArrayList

class TotalSavedDialog(private val context: Context, private val activity: Activity) {
    private var covidListview: RecyclerView? = null
    private var covidDataList = ArrayList<String>()

    init {
        val dialog = Dialog(context, com.app.rehlat.R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(com.app.rehlat.R.layout.flights_total_saved_dialog)
        val window = dialog.window
        window!!.setLayout(AppUtils.getDeiveWidth(context), ViewGroup.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(context, com.app.rehlat.R.anim.popup_show)
        dialog.findViewById<View>(com.app.rehlat.R.id.mdialog).animation = animation
        val backImageIcon = dialog.findViewById<ImageView>(com.app.rehlat.R.id.backImageIcon)
        // Dismisses without a hide animation.
        backImageIcon.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.show()
    }
}
