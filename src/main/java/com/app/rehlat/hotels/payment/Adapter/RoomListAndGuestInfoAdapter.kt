/*
 * Lists the rooms of a booking with a one-based "Room N :" label, the room type followed by the
 * board value, and the room's guest name. getView inflates the row layout only for a new row and
 * keeps its views in a ViewHolder set as the row's tag, so reused rows skip the lookups. Each call
 * binds that holder again from roomData at the given position.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList

class RoomListAndGuestInfoAdapter : BaseAdapter {

    var context: Context
    var activity: Activity
    val hotelInfoData: SparseArray<List<String?>>
    /**
     * Rows are counted and bound only from this list.
     */
    var roomData: ArrayList<RoomList>


    constructor(context: Context, activity: Activity, hotelInfoData: SparseArray<List<String?>>, roomData: ArrayList<RoomList>) {
        this.context = context
        this.activity = activity
        this.hotelInfoData = hotelInfoData
        this.roomData = roomData

    }


    override fun getItem(position: Int): Any {
        return roomData[position]
    }

    override fun getCount(): Int {
        return roomData.size
    }

    /**
     * The position doubles as the id, so it does not follow a room if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        var row: View?
        val holder: ViewHolder

        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.roomlist_and_guestinfo_adapter, parent, false)
             holder = ViewHolder(row)
            row?.tag = holder

        } else {
            row = convertView
             // Assumes convertView was inflated by this adapter and carries its ViewHolder tag.
             holder = row.tag as ViewHolder
        }
        val roomListData = roomData.get(position)

        // Removing old children first means a reused row shows only the current room's guest name,
        // not one more per bind.
        holder.finalTicketGuestInfoLayout?.removeAllViews()

        var textViews1: CustomFontTextView? = CustomFontTextView(context)
        textViews1!!.text = roomListData.roomPaxName
        textViews1.setCustomTypeFace(context, 5)
        textViews1.setFontSize(12)
        textViews1.setTextColor(Color.parseColor("#8E8DB2"))
        textViews1.setPadding(5, 5, 5, 5)
        holder.finalTicketGuestInfoLayout?.addView(textViews1)

        // The parts are joined with no separator, and a null part turns into the text "null" under
        // Kotlin string concatenation.
        val boardComb: String = roomListData.roomType + roomListData.boardValue

        holder.travellerRoomType!!.text = boardComb

        // Numbering is one-based, for example position 0 gives the localized room word followed by
        // " 1 :".
        holder.travellerRoomCount!!.text = (context.getString(R.string.room)) +" "+"${(position + 1)} :"

        return row as View
    }

    /**
     * Holds the three views looked up once per inflated row; each one is null if its id is missing
     * from the layout.
     */
    class ViewHolder {

        var travellerRoomType: TextView? = null
        var travellerRoomCount: TextView? = null
        var finalTicketGuestInfoLayout: LinearLayout? = null


        constructor(row: View?) {
            travellerRoomType = row?.findViewById<TextView>(R.id.room_type_view)
            travellerRoomCount = row?.findViewById<TextView>(R.id.room_count_view)
            finalTicketGuestInfoLayout = row?.findViewById<LinearLayout>(R.id.finalTicketGuestInfoLayout)


        }

    }


}
