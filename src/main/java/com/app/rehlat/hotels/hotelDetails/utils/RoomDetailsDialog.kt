/*
 * Shows room details text, rendered from HTML, in a full-height dialog as soon as the object is
 * constructed. The back icon and the select button both just dismiss it.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.hotels.common.utils.AppUtils

class RoomDetailsDialog(private val context: Context,private val roomDetialsStr: String) {

    init {
        val roomDetailsDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        roomDetailsDialog.setContentView(R.layout.room_detials_dialog_layout)
        // This getDeiveWidth comes from the hotels AppUtils package, not the common one.
        roomDetailsDialog.window!!.setLayout(AppUtils.getDeiveWidth(context), WindowManager.LayoutParams.MATCH_PARENT)
        val animation = AnimationUtils.loadAnimation(context, R.anim.popup_show)
        roomDetailsDialog.findViewById<View>(R.id.room_details_layout).animation = animation
        roomDetailsDialog.findViewById<ImageView>(R.id.backImageIcon).setOnClickListener { roomDetailsDialog.dismiss() }
        roomDetailsDialog.findViewById<TextView>(R.id.roomDetailsPopupSelectBtn).setOnClickListener { roomDetailsDialog.dismiss() }
        (roomDetailsDialog.findViewById<View>(R.id.roomDetailsTxt) as TextView).text = Html.fromHtml(roomDetialsStr)
        // Show only if not already showing and the owning Activity is not finishing. A context
        // that is not an Activity throws ClassCastException at the cast.
        if (!roomDetailsDialog.isShowing) {
            if (!(context as Activity).isFinishing)
                roomDetailsDialog.show()
        }

    }
}
