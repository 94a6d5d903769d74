/*
 * Lists rooms in a popup, each row showing the room name and a "from" price equal to the lowest
 * marked price among its rates. Tapping a row passes its position to the RoomPopupAdapterCallback
 * given at construction. The display currency comes from PreferencesManager, and the order of
 * price text and name follow the current language.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.model.RoomsList
import com.google.android.material.divider.MaterialDivider

class RoomPopupAdapter(
    val mContext: Context,
    val roomsList: List<RoomsList>,
    val roomPopupAdapterCallback: RoomPopupAdapterCallback
) : RecyclerView.Adapter<RoomPopupAdapter.ViewHolder>() {

    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.hotel_room_list_popup_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rateList = roomsList[position].rates.size
        // 0.0 means "no price yet": an empty rates list shows 0.0, and a zero price gets replaced
        // by the next rate, so for rates 120, 0, 90 the result is 90.
        var minValue = 0.0
        /**
         * take the first value from the rateList
         * and find the minimum value
         */
        for (i in 0 until rateList) {
            if (minValue == 0.0) {
                minValue = roomsList[position].rates[i].markedPrice
            } else {
                if (roomsList[position].rates[i].markedPrice < minValue) {
                    minValue = roomsList[position].rates[i].markedPrice
                }
            }
        }


        // Arabic places the currency after the number, and other languages place it before.
        if (LocaleHelper.getLanguage(mContext) == "ar") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_room_price).text =
                mContext.getString(R.string.from) + " " + AppUtils.formatDoubleNumber(minValue) + " " + mPreferencesManager.displayCurrency
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_room_name).text =
                roomsList[position].nameAr
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_room_price).text =
                mContext.getString(R.string.from) + " " + mPreferencesManager.displayCurrency + " " +
                        AppUtils.formatDoubleNumber(minValue)
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_room_name).text =
                roomsList[position].name
        }

        holder.itemView.findViewById<LinearLayout>(R.id.roomListPopupItemLayout)
            .setOnClickListener {
                // Passes the position captured when this row was bound.
                roomPopupAdapterCallback.roomSelect(position)
            }

        // The divider is shown only for rooms flagged isSlideDown.
        holder.itemView.findViewById<MaterialDivider>(R.id.divider).visibility =
            if (roomsList[position].isSlideDown) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = roomsList.size

    /**
     * Implemented by whoever creates the adapter, to react when a row is tapped.
     */
    interface RoomPopupAdapterCallback {
        fun roomSelect(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
