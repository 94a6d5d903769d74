/*
 * Lists cancellation policies, one numbered line of text per CancellationPolicy. Each line joins
 * two string resources with the policy's from value, the display currency from preferences and the
 * amount.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelSRP.dto.CancellationPolicy

class HotelSelectRoomCancellationPolicyRecyclerAdapter(context: Context, cancelBookingList: List<CancellationPolicy>) :
    RecyclerView.Adapter<HotelSelectRoomCancellationPolicyRecyclerAdapter.MyAmenitieViewHolder>() {


    private var preferencesManager: PreferencesManager? = null
    var context: Context = context
    var cancelBookingList: List<CancellationPolicy> = cancelBookingList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {

        val view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.hotel_view_policy_item_layout, parent, false)
        // bind reads preferencesManager, so it must be set here, before any holder is bound.
        preferencesManager = PreferencesManager.instance(context)

        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cancelBookingList.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        holder.bind(cancelBookingList[position], position)
    }

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(ame: CancellationPolicy, position: Int) {

            var total = context.getString(R.string.hotel_view_policy_txt)
            var from = ame.from
            var de = context.getString(R.string.hotel_view_policy_txet)
            var dec = preferencesManager!!.displayCurrency
            var pr = ame.amount


            // For position 0 the text starts with "1) ", and from is joined to the second string
            // with no space between them.
            total = "" + (position + 1) + ")" + " " + total + " " + from + de + " " + dec + " "  + pr
            val tv = itemView.findViewById<CustomFontTextView>(R.id.view_policy_text)
            tv!!.text = total
        }

    }
}
