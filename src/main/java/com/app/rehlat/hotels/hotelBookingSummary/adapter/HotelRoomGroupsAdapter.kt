/*
 * Shows one row per room group, each with the room type name, a line joining board name and
 * cancellation label, and how many rooms the group holds. Every text except the count comes from
 * the group's first room, and the count is the size of the group's rooms list. Views are looked up
 * with findViewById on every bind rather than cached in the holder.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelRoomGroupModel
import com.app.rehlat.hotels.hotelDetails.model.Rate

class HotelRoomGroupsAdapter( val mContext: Context,val roomGroups: List<HotelRoomGroupModel>) : RecyclerView.Adapter<HotelRoomGroupsAdapter.HotelRoomGroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelRoomGroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.room_details_row, parent, false)
        return HotelRoomGroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: HotelRoomGroupViewHolder, position: Int) {
        holder.bind(roomGroups[position])
    }

    override fun getItemCount(): Int {
        return roomGroups.size
    }


    inner class HotelRoomGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(roomGroup: HotelRoomGroupModel) {
            // Precondition: each group has at least one room, since every field read uses
            // rooms[0]. The Arabic room type is used when the saved language is "ar" in any case,
            // otherwise the default one.
            if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)){
                itemView.findViewById<AppCompatTextView>(R.id.roomTypeTxt).text=roomGroup.rooms[0].roomTypeAr
            }else{
                itemView.findViewById<AppCompatTextView>(R.id.roomTypeTxt).text=roomGroup.rooms[0].roomType
            }
            // sep builds the amenities text: the board name and a middle dot, then a cancellation
            // label, e.g. "Room Only · " followed by the free-cancellation string.
            var sep = ""
            // A board name that is null, empty or the literal text "null" in any case is left out,
            // so only the cancellation label shows.
            if (roomGroup.rooms[0].boardName!=null && roomGroup.rooms[0].boardName!!.isNotEmpty() && !roomGroup.rooms[0].boardName.equals("null",true)){
                sep = roomGroup.rooms[0].boardName +" \u00b7 "
            }
            // Free cancellation shows only when the policy list is non-empty and its first entry
            // is not "Non Refundable" in any case; a null or empty list shows non-refundable.
            if (roomGroup.rooms[0].cancellationPoliciesText != null && roomGroup.rooms[0].cancellationPoliciesText!!.size>0 &&
                !roomGroup.rooms[0].cancellationPoliciesText!![0].equals("Non Refundable",true)) sep +=mContext.getString(R.string.free_cancelation) else sep +=mContext.getString(R.string.new_non_refundable)
            itemView.findViewById<AppCompatTextView>(R.id.roomAmenitiesTxt).text=sep

            // For a group of 3 rooms this reads "x " followed by 3 formatted by
            // AppUtils.formatNumber.
            itemView.findViewById<AppCompatTextView>(R.id.numberOfRoomstxt).text="x "+AppUtils.formatNumber(roomGroup.rooms.size.toLong())
        }
    }

}
