/*
 * Fills a list view with one row per room in the payment price breakdown. Each row shows a
 * numbered room label with its type and, for most suppliers, the room price with the display
 * currency. Rows are inflated once and then reused through a view holder kept in the row's tag.
 * The preferences manager is fetched once at construction and supplies the currency for every row.
 */
package com.app.rehlat.hotels.payment.Adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList
import java.util.ArrayList

class RoomPaymentPriceDetailsAdapter(
    var context: Context,
    var activity: Activity,
    var roomData: ArrayList<RoomList>,
    val supplierName: String
) :
    BaseAdapter() {
    /**
     * Set in the init block at the end of the class and dereferenced with !! in getView, so it
     * must be non-null by the time rows are drawn.
     */
    private var preferencesManager: PreferencesManager?
    override fun getCount(): Int {
        return roomData.size
    }

    override fun getItem(position: Int): Any {
        return roomData[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Reuses the recycled row when there is one, so each call only rebinds the text and price
     * visibility for this position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(
                R.layout.room_payment_price_details_adapter, parent, false
            )
            holder = ViewHolder(convertView)
            convertView?.tag = holder
        } else {
            // A recycled row already carries the holder stored at creation, so its views are not
            // looked up again.
            holder = convertView.tag as ViewHolder
        }
        val roomData: RoomList = roomData[position]
        // The label number is position plus one, so the first row reads as room 1 followed by ": "
        // and that room's type.
        holder.travellerRoomType!!.text = AppUtils.spannableDiffColorString(
            context.getString(R.string.room) + " " + com.app.rehlat.common.utils.AppUtils
                .formatNumber(position + 1),
            ": " + roomData.roomType, 0f
        )

        // Any supplier name containing "hotelspro", in any letter case, hides the price, but the
        // price text is still set below.
        if (supplierName.contains("hotelspro", ignoreCase = true))
            holder.travellerRoomPrice!!.visibility = View.GONE
         else
            holder.travellerRoomPrice!!.visibility = View.VISIBLE


        // Under Arabic the amount comes first and the currency after it as plain text. Other
        // languages put the currency first and combine the two parts through the helper with a
        // factor of 1.3f.
        if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) holder.travellerRoomPrice!!.text =
            com.app.rehlat.common.utils.AppUtils
                .decimalFormatAmountWithTwoDigits(
                    context, roomData.roomPrice
                ) + " " + preferencesManager!!.displayCurrency else holder.travellerRoomPrice!!.text =
            AppUtils.spannableDiffColorString(
                preferencesManager!!.displayCurrency + " ",
                com.app.rehlat.common.utils.AppUtils
                    .decimalFormatAmountWithTwoDigits(context, roomData.roomPrice), 1.3f
            )
        // Non-null here because the row was either inflated above or passed in.
        return convertView!!
    }

    class ViewHolder(row: View?) {
        var travellerRoomType: TextView? = null
        var travellerRoomPrice: TextView? = null

        init {
            travellerRoomType = row?.findViewById(R.id.room_type_view)
            travellerRoomPrice = row?.findViewById(R.id.room_price_view)
        }
    }

    init {
        preferencesManager = PreferencesManager.instance(context)
    }
}
