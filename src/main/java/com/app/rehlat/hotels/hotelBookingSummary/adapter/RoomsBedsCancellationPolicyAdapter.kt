/*
 * Shows each Rate in a list as one row listing its cancellation policies. getView reuses rows
 * through a ViewHolder kept in the view's tag, then builds one styled line per policy. Each line
 * holds two localized text pieces around the policy's start date, followed by the display currency
 * and the amount. The preferences manager is fetched once in init and read again on every row
 * bind.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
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
import com.app.rehlat.hotels.hotelDetails.model.Rate

import java.util.ArrayList

class RoomsBedsCancellationPolicyAdapter(mContext: Context, cancellationPolicyList: ArrayList<Rate>) :
    BaseAdapter() {


    var mContext: Context
    var cancellationPolicyList : ArrayList<Rate>
    /**
     * Nullable but always set in init, so getView's non-null assertion relies on construction
     * having run.
     */
    var mPreferencesManager: PreferencesManager? = null

    init {
          this.mContext = mContext
        this.cancellationPolicyList = cancellationPolicyList
        mPreferencesManager = PreferencesManager.instance(mContext)
    }

    override fun getCount(): Int {
        return cancellationPolicyList.size
    }

    override fun getItem(position: Int): Any {
        return  cancellationPolicyList[position]
    }

    /**
     * The row position doubles as the id, so ids are stable only while the list is not reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var row = convertView
        val holder: ViewHolder
        // A fresh row is inflated and its holder stored in the tag; a recycled row is assumed to
        // carry a ViewHolder from this adapter.
        if (row == null) {
            val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.rooms_beds_cancellation_policy_adapter, parent, false)
            holder = ViewHolder(row)
            row?.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }
        val rate = cancellationPolicyList[position]
        // Policies are joined one per line; a rate with no policies leaves the row's text empty.
        val policiesText = SpannableStringBuilder()
        for (i in 0 until rate.getCancellationPolicies().size) {
            val cancellationPolicy = rate.getCancellationPolicies().get(i)
            var cancellationDate = cancellationPolicy.getFrom()
            val cancellationRate =
                mPreferencesManager!!.getDisplayCurrency() + " " + cancellationPolicy.getAmount()
            // Converts the start date, e.g. "2024-03-05 14:00:00" becomes "2024-Mar-05".
            cancellationDate =
                Constants.getEngRequiredTimeFormat(cancellationDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MMM-dd")
            val string = mContext.getString(R.string.cancel_free_cost) + " " + cancellationDate + mContext.getString(R.string.cancel_free_cost1) + " "
            val fullName = string + cancellationRate
            // The amount part is shown slightly larger and tinted
            val str = SpannableString(fullName)
                // Both spans start where the lead-in ends, e.g. a 20-character lead-in plus "KWD
                // 12.5" styles characters 20 to 28.
                str.setSpan(
                    RelativeSizeSpan(1.15f), string.length, fullName.length, 0
                )
                str.setSpan(
                    ForegroundColorSpan(Color.parseColor("#70748b")),
                    string.length,
                    fullName.length,
                    0
                )
            if (policiesText.isNotEmpty()) policiesText.append("\n")
            policiesText.append(str)
        }
        // Requires the row layout to contain cancellation_details_txt, or the assertion throws.
        holder.roomCancellationDetialsView!!.text = policiesText
        return row!!
    }

    class ViewHolder(row: View?) {
        var roomCancellationDetialsView: TextView?
        init {
            // Looked up once per inflated row and then reused on every rebind.
            roomCancellationDetialsView = row?.findViewById<TextView>(R.id.cancellation_details_txt)
        }

    }
}
