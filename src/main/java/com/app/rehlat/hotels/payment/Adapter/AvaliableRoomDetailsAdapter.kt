/*
 * Shows each booked room as one row holding its room type and its adults count, taken in list
 * order from the RoomList entries. The view holder finds the two text views on each bind, and the
 * layout of the count text changes with the app's stored language.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList

class AvaliableRoomDetailsAdapter(
    var context: Context,
    var list: List<RoomList>
) :
    RecyclerView.Adapter<AvaliableRoomDetailsAdapter.MyAmenitieViewHolder>() {
    private var preferencesManager: PreferencesManager? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAmenitieViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_of_rooms_layout, parent, false)
        preferencesManager = PreferencesManager.instance(context)
        return MyAmenitieViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyAmenitieViewHolder, position: Int) {
        val hotelAmenitiesres: RoomList = list[position]
        holder.bind(hotelAmenitiesres, position)
    }

    inner class MyAmenitieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(
            roomData: RoomList,
            position: Int
        ) {

            // Each bind re-applies the stored language to the context before the language is read
            // again just below.
            LocaleHelper.setLocale(
                context,
                LocaleHelper.getLanguage(context)
            )

            // In Arabic the count comes before the marker, so 2 adults gives "2 x". Any other
            // language gets the marker first, giving " x2". The room type text is the same in both
            // branches.
            if (LocaleHelper.getLanguage(context) == "ar") {
                itemView.findViewById<AppCompatTextView>(R.id.rooms_name).setText(roomData.roomType)
                itemView.findViewById<AppCompatTextView>(R.id.noOfRoom)
                    .setText(roomData.adults.toString() + " x")
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.rooms_name).setText(roomData.roomType)
                itemView.findViewById<AppCompatTextView>(R.id.noOfRoom)
                    .setText(" x" + roomData.adults)
            }


        }
    }
}
