/*
 * Builds one line for each room in a pay-later booking, saying how many adults and children stay
 * in it and which room number it is. The room label is tinted through an HTML color span. The
 * adapter only reads the list it is given, and each bind assembles an HTML string that is parsed
 * into the row's text view.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.payment.model.PayLaterRoomList

class HotelTravellerItemAdapter(val mContext: Context,
                                val roomList : List<PayLaterRoomList>) : RecyclerView.Adapter<HotelTravellerItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelTravellerItemAdapter.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_traveller_item_row,parent,false)
        return  ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return roomList.size
    }

    override fun onBindViewHolder(holder: HotelTravellerItemAdapter.ViewHolder, position: Int) {

        holder.bind(roomList[position],position)

    }

    inner class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        fun bind(room :PayLaterRoomList, position: Int){
            var strBuilder = StringBuilder()

            // Counts are converted with toInt before formatting and comparing. The plural label is
            // chosen only for values above one, so zero adults still gets the singular label.
            strBuilder.append(AppUtils.formatNumber(room.adults.toInt())).append(" ")
            if(room.adults.toInt() > 1) {
                strBuilder.append(mContext.getString(R.string.adults))
            } else {
                strBuilder.append(mContext.getString(R.string.adult))
            }
            // Children are left out entirely when the count is zero.
            if(room.childrens.toInt() != 0 ) {
                strBuilder.append(" ")
                strBuilder.append(AppUtils.formatNumber(room.childrens.toInt())).append(" ")
                if(room.childrens.toInt() > 1) {
                    strBuilder.append(mContext.getString(R.string.children))
                } else {
                    strBuilder.append(mContext.getString(R.string.child))
                }
            }

            // The room number is position plus one, so the third row reads room 3. The colored
            // span is markup, which is why the whole string goes through HtmlCompat below.
            strBuilder = strBuilder.append(" ").append(mContext.getString(R.string.pmt_in)).append(" ").append( AppUtils.getColoredSpanned(AppUtils.formatNumber(position + 1).toString() + " " + mContext.getString(R.string.room),"#9292ae"))
            itemView.findViewById<CustomFontTextView>(R.id.roomTravellerText).text = HtmlCompat.fromHtml(strBuilder.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
