/*
 * Fills a RecyclerView with one row per Room, each showing the room's one-based number and a
 * summary of its adult and child counts. Each holder inflates hotel_room_count_item_row, and bind
 * builds both strings from the Room at that position. Tapping a row passes that position to the
 * travellers-dialog listener, so the index matches roomsList order.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackUtils
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.home.dto.Room
import kotlinx.android.synthetic.main.hotel_room_count_item_row.view.*
import java.util.ArrayList

class RoomCountAdapter(val context: Context?,
                       private var roomsList: ArrayList<Room>,
                       var travellersDialogOpenListener: CallBackUtils.HotelTravellersDialogOpenCallBackListener):
    RecyclerView.Adapter<RoomCountAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_room_count_item_row, parent, false)
        return ViewHolder(view)
    }

    /**
     * The row count follows whatever roomsList currently holds, since the adapter keeps the list
     * it was given.
     */
    override fun getItemCount(): Int = roomsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(roomsList[position], position)
    }

    inner class ViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(romm: Room, position: Int) {
            // Positions are zero-based, so the first row shows room 1.
            val roomNumber = AppUtils.formatNumber(position + 1)
            // These three views are hidden on every bind, so a recycled row never keeps them
            // visible.
            itemView.child_recyclerview.visibility = View.GONE
            itemView.addguest_alert.visibility = View.GONE
            itemView.addguest_plus_alert.visibility = View.GONE

            val roomTitleBuilder = StringBuilder()
            val adultList = ArrayList<Any>()
            val chilsList = ArrayList<Any>()
            val noAdult = romm.adultCount - adultList.size
            val noOfChilds = romm.childCount - chilsList.size

            var subTitleStr: String=""
            var aduls: String = ""
            var child: String = ""

            // A count of zero or less leaves aduls empty, exactly one uses the singular string,
            // and more than one uses the plural.
            noAdult.takeIf { noAdult > 0 }?.let {
                aduls = if (noAdult > 1) {
                    "${AppUtils.formatNumber(it)} ${context?.getString(R.string.adults)}"
                } else {
                    "${AppUtils.formatNumber(it)} ${context?.getString(R.string.adult)}"
                }
            }
            noOfChilds.takeIf { noOfChilds > 0 }?.let {
                child = if (noOfChilds > 1) {
                    "${AppUtils.formatNumber(it)} ${context?.getString(R.string.children)}"
                } else {
                    "${AppUtils.formatNumber(it)} ${context?.getString(R.string.child)}"
                }
            }

            roomTitleBuilder.append("${context?.getString(R.string.room)} ${roomNumber} : ")
            // The and_symbol prefix is added only when at least one guest part exists, so a room
            // with no guests gets an empty subtitle.
            if (aduls.isNotEmpty() || child.isNotEmpty()) {
                subTitleStr += "${context!!.getString(R.string.and_symbol)} "
                roomTitleBuilder.append("")
            }

            subTitleStr += aduls
            // A comma is added only when both parts exist: 2 adults and 1 child give "and_symbol 2
            // adults, 1 child", while 0 adults and 3 children give "and_symbol 3 children".
            if (child.isNotEmpty()) {

                if (aduls.isNotEmpty()) {
                    subTitleStr += ", "
                }
                subTitleStr += child

            }
            itemView.hoteltraveller_title_room.text = roomTitleBuilder.toString()
            itemView.hoteltraveller_title.text = subTitleStr
           // The position is the one captured at bind time.
           itemView.setOnClickListener {
               travellersDialogOpenListener.openDailog(position)
            }
        }

    }
}
