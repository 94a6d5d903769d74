/*
 * Shows a full-width dialog with a destination name and a description given as an HTML string. It
 * closes from the close image, the got-it text or a cancel.
 */
package com.app.rehlat.flights2.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.hotels.common.utils.AppUtils

class DestinationDescriptionDialog(
    var mcontxt: Context,
     val name: String,
    var textList: String) {


    init{
        val dialog = Dialog(mcontxt, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.dialog_destination_description)
        dialog.window!!.setLayout(AppUtils.getDeiveWidth(mcontxt), ViewGroup.LayoutParams.MATCH_PARENT)


        // Html.fromHtml turns the markup in textList into styled text rather than showing the
        // tags.
        dialog.findViewById<AppCompatTextView>(R.id.tv_destination_desc).text=Html.fromHtml(textList)

        dialog.findViewById<AppCompatTextView>(R.id.tv_destination_name).text=name

        dialog.findViewById<ImageView>(R.id.image_list1).setOnClickListener {
            dialog.dismiss()
        }

        // Setting any click listener makes the inner layout clickable, so taps on the panel are
        // consumed.
        dialog.findViewById<RelativeLayout>(R.id.inner).setOnClickListener {
            //Stay In screen
        }

        dialog.setOnCancelListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.gotit).setOnClickListener {
            dialog.dismiss()
        }

        if (!dialog.isShowing) {
            // The cast requires mcontxt to be an Activity, and show is skipped once that activity
            // is finishing.
            if (!(mcontxt as Activity).isFinishing) {
                dialog.show()
            }
        }
    }

}
