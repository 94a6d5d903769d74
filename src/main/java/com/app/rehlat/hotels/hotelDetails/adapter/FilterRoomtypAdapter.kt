/*
 * Shows a checklist of room types, one row per FilterRoom, with a checkbox image and the type
 * label. Tapping a row flips that room's isChecked flag in typeList, then calls the dialog's
 * allInclusiveSelecting callback, then redraws every row so bind picks the checkbox drawable from
 * the new flag. typeList is the caller's ArrayList object itself, so the caller sees the flag
 * changes.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelDetails.model.FilterRoom
import com.app.rehlat.hotels.hotelDetails.utils.FilterRoomTypeDialog

class FilterRoomtypAdapter(
    val context: Context?,
    private var typeList: ArrayList<FilterRoom>,
    var allInclusiveCallback: FilterRoomTypeDialog.AllInclusiveCallback
) : RecyclerView.Adapter<FilterRoomtypAdapter.MyTypeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyTypeViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return MyTypeViewHolder(inflater.inflate(R.layout.filter_roomtype_item, parent, false))
    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    override fun onBindViewHolder(holder: MyTypeViewHolder, position: Int) {

        val item = typeList[position]
        holder.itemView.setOnClickListener {
            // item and typeList[position] are the same object, so this flips the flag: true
            // becomes false and false becomes true.
            typeList[position].apply {
                isChecked = !item.isChecked
            }
            // Runs after the flag change, so the callback already sees the new selection.
            allInclusiveCallback.allInclusiveSelecting()
            // Redraws all rows rather than only this one, so every checkbox image is set again
            // from its current flag.
            notifyDataSetChanged()

        }
        holder.bind(item)

    }

    class MyTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(type: FilterRoom) {

            type.apply {
                // Both branches set a drawable because holders are reused, and a reused row would
                // otherwise keep the previous row's checkbox image.
                if (isChecked) {
                    itemView.findViewById<ImageView>(R.id.roomtypCheckbox).setBackgroundResource(R.drawable.selected_checkbox)
                } else {
                    itemView.findViewById<ImageView>(R.id.roomtypCheckbox).setBackgroundResource(R.drawable.unselected_checkbox)
                }
            }

            itemView.findViewById<CustomFontTextView>(R.id.roomType).text = type.type

        }
    }
}
