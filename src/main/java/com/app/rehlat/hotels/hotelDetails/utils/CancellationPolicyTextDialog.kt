/*
 * Shows a dialog that joins a list of cancellation policy lines into one text block, with a close
 * icon and a got-it button that both dismiss it. Everything runs in init, and the dialog appears
 * only when the context, which must be an Activity, is not finishing.
 */
package com.app.rehlat.hotels.hotelDetails.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.rehlat.R
import com.app.rehlat.hotels.common.utils.AppUtils

class CancellationPolicyTextDialog(
    var mcontxt: Context,
    var textList: ArrayList<String>
) {

    init {
        val dialog = Dialog(this.mcontxt, R.style.Theme_CustomDialog_dialog)
        dialog.setContentView(R.layout.hotel_cancellation_policy_text_dialog)

        dialog.window!!.setLayout(AppUtils.getDeiveWidth(mcontxt), WindowManager.LayoutParams.MATCH_PARENT)

        // Every entry ends up in the dialog text, one per line
        var textData = ""
        val count = textList.count()
        // With count 0 the range 0..-1 is empty and the text stays empty; for ["A", "B"] the
        // result is "A\nB", with no trailing newline.
        for (i in 0..(count - 1)) {

             textData += if (i == 0) textList.get(i) else "\n" + textList.get(i)
            println("textData" + textData)

        }
        val text = dialog.findViewById<AppCompatTextView>(R.id.with_cancellation_text)
        text.setText(textData)
        val closeiconCancel = dialog.findViewById<AppCompatImageView>(R.id.close_icon)
        closeiconCancel.setColorFilter(Color.WHITE)

        val cancel = dialog.findViewById<ImageView>(R.id.cancel)
        cancel.setOnClickListener { dialog.dismiss() }
        val gotit = dialog.findViewById<TextView>(R.id.gotit)
        gotit.setOnClickListener { dialog.dismiss() }


        // mcontxt must be an Activity for this cast; the isFinishing check keeps the dialog from
        // being shown on an activity that is closing.
        if (!dialog.isShowing && !(mcontxt as Activity).isFinishing()) {
            dialog.show()
        }
    }

}
