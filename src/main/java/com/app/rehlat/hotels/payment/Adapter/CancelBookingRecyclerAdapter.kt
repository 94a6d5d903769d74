/*
 * Shows a list of cancellation policies as numbered lines of text, one row per policy, each giving
 * the date the charge starts and the amount in the user's display currency. onCreateViewHolder
 * inflates the row and fetches the preferences holder that bind later reads. Rows must therefore
 * be created before they are bound, which is the order RecyclerView already follows.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.hoteldetails.CancellationPolicy

class CancelBookingRecyclerAdapter(
    var context: Context,
    var cancelBookingList: List<CancellationPolicy>
) :
    RecyclerView.Adapter<CancelBookingRecyclerAdapter.MyAmenitieViewHolder>() {

    private var preferencesManager: PreferencesManager? = null

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(ame:CancellationPolicy, position: Int){
            val hotel_view_policy_txt   = context.getString(R.string.hotel_view_policy_txt)
            val hotel_view_policy_txet = context.getString(R.string.hotel_view_policy_txet)
            // The sentence is built as first string resource, space, start date, second resource,
            // space, currency, space, amount, with no space between the date and the second
            // resource.
            var s = hotel_view_policy_txt + " " + "${ame.cancellationDateFrom}" + hotel_view_policy_txet + " " + preferencesManager!!.displayCurrency + " " + ame.cancellationAmount
            // Numbering counts from one, so the item at position 0 reads "1) ...".
            s = ( position + 1 ).toString() + ") " + s
            val view_policy_text: CustomFontTextView = itemView.findViewById(R.id.view_policy_text)
            view_policy_text.text = s

        }
    }

    override fun getItemCount(): Int {
        return cancelBookingList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyAmenitieViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hotel_view_policy_item_layout, parent, false)
        preferencesManager = PreferencesManager.instance(context)
        return MyAmenitieViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MyAmenitieViewHolder,
        position: Int
    ) {

        holder.bind(cancelBookingList[position], position)

    }

}
