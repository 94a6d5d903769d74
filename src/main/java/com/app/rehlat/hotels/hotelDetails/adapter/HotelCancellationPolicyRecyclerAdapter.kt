/*
 * Renders cancellation policy text as a plain list, one string per row. The row count follows
 * cancelBookingList, and each bind copies its string into the view_policy_text view of that row.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView

class HotelCancellationPolicyRecyclerAdapter(
    var context: Context,
    var cancelBookingList: List<String>
) :
    RecyclerView.Adapter<HotelCancellationPolicyRecyclerAdapter.PolicyViewHolder>() {




    private var preferencesManager: PreferencesManager? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hotel_cancellation_policy_item_layout, parent, false)
        preferencesManager = PreferencesManager.instance(context)
        return PolicyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return cancelBookingList.size
    }

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {

        holder.bind(cancelBookingList[position], position)


    }


    inner class PolicyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(policy: String, position: Int) {

            // The !! throws at this line if the layout has no view_policy_text, rather than
            // failing later at the assignment.
            var view: TextView = itemView.findViewById<CustomFontTextView>(R.id.view_policy_text)!!
            view.text=policy

        }


    }


}
