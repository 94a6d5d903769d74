/*
 * Turns each cancellation policy into one line of text: a start date followed by the fee in the
 * user's display currency. The fee at the end of the line is drawn larger and in gray. Row views
 * are reused through a ViewHolder stored in the view's tag, so the inflate and lookup run only
 * when no recycled view is passed in.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy

class
HotelsSelctRoomCancellationProDataAdapter (val context: Context,
                                            val cancellationPolicyList: List<CancellationPolicy>,
                                            val preferencesManager: PreferencesManager,
                                            val supplierName : String) :
    BaseAdapter(){

    override fun getItem(position: Int) = cancellationPolicyList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = cancellationPolicyList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        var row = convertView
        // convertView is null when there is no row to reuse, so a new row is inflated and its
        // holder stored in the tag; reused rows get their holder back from the tag.
        if (row == null) {
            val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The null parent means the root's layout params from the XML are not applied to the
            // row.
            row = layoutInflater.inflate(R.layout.hotels_select_cancellation_pro_data_fields, null)
            holder = ViewHolder(row)
            row?.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }

        val currentPos = cancellationPolicyList[position]
        val fromDate = currentPos.from
        // Built as the display-currency preference, a space and the amount, for example "KWD
        // 12.5".
        val feeTxt = preferencesManager.displayCurrency +" " + currentPos.amount
        // Rewrites the policy's "yyyy-MM-dd HH:mm:ss" timestamp as year, short month name and day,
        // dropping the time.
        val finalFromDate = Constants.getEngRequiredTimeFormat(fromDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MMM-dd")

        val planStr =context.getString(R.string.cancel_free_cost) + " " + finalFromDate + context.getString(R.string.cancel_free_cost1) + " "+feeTxt
        // The fee is the suffix of planStr, so its span runs from planStr.length - feeTxt.length
        // to the end; for a 60-character line ending in the 8-character "KWD 12.5", that is 52 to
        // 60.
        val string = SpannableString(planStr)
        // Highlight the fee at the end of the text
        string.setSpan(
            RelativeSizeSpan(1.15f),
            planStr.length - feeTxt.length,
            planStr.length,
            0
        );
        // The same range is colored gray, so only the fee gets both the size and color change.
        string.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    "#70748b"
                )
            ),
            planStr.length - feeTxt.length,
            planStr.length,
            0
        );

        // The !! throws if the row layout has no view with this id.
        holder.cancellation_pro_policy_room_type!!.setText(string)

        return row as View
    }


    class ViewHolder(row: View?) {
        var cancellation_pro_policy_room_type: TextView? = row?.findViewById(R.id.cancellation_pro_policy_room_type) as TextView?
    }

}
