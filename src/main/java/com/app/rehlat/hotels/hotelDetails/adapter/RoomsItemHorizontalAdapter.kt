/*
 * Binds a list of rooms to RecyclerView rows, one row per room, each inflated from the
 * hotel_review_pager_adapter layout. A row's bind picks one rate for its room. From that rate it
 * reads the adult and child counts, board name, rate class, and the current and old marked prices.
 * Each price is formatted through AppUtils only when present. The preferences manager is fetched
 * once at construction and read on every bind for the display currency.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelDetails.model.RoomsList

import java.util.ArrayList

class RoomsItemHorizontalAdapter(
    val context: Context?,
    private var roomList: ArrayList<RoomsList>,
    var navigateToBookingPageCallBack: CallBackUtils.NavigateToBookingSummaryCallback
) :
    RecyclerView.Adapter<RoomsItemHorizontalAdapter.MyReviewHolder>() {

    var selectedRateList = arrayListOf<Rate>()
    var mPreferencesManager: PreferencesManager? = null

    init {
        // Fetched once from the possibly null context; later reads use safe calls, so a null
        // manager gives a null currency instead of throwing.
        mPreferencesManager = PreferencesManager.instance(context)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RoomsItemHorizontalAdapter.MyReviewHolder {
        val mView: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.hotel_review_pager_adapter, parent, false)
        return MyReviewHolder(mView)
    }

    override fun getItemCount(): Int {
        return roomList.size
    }

    override fun onBindViewHolder(holder: MyReviewHolder, position: Int) {
        // Position indexes roomList directly, so the list must not change without a matching
        // notify call.
        holder.bind(roomList[position])
    }

    inner class MyReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(room: RoomsList) {
            var roomNameStr = room.name
            // The last rate flagged as selected wins; defaults to the first rate.
            var initalSelectedFlagIndex = 0
            // Runs over every rate without stopping early. With rates 1 and 3 flagged the index
            // ends at 3. A room with no rates keeps 0, so the next get throws
            // IndexOutOfBoundsException.
            for (i in 0 until room.rates.size) {
                if (room.rates.get(i).isSelected) {
                    initalSelectedFlagIndex = i
                }
            }
            val totalAdult = room.rates.get(initalSelectedFlagIndex).adults.toInt()
            val adultstr = context?.getString(R.string.adult)
            val totalchildrens = room.rates.get(initalSelectedFlagIndex).children.toInt()
            val childstr = context?.getString(R.string.child)
            var boardNameStr = room.rates.get(initalSelectedFlagIndex).boardName
            var amt: String = ""
            // A null price leaves its string empty rather than formatting zero; the old price
            // below follows the same rule.
            if (room.rates.get(initalSelectedFlagIndex).markedPrice != null) {
                val displayCurrency = mPreferencesManager?.getDisplayCurrency()
                amt =
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        room.rates.get(initalSelectedFlagIndex).markedPrice.toDouble()
                    )
            }
            var amount: String = ""
            if (room.rates.get(initalSelectedFlagIndex).oldMarkedPrice != null) {
                val displayCurrency = mPreferencesManager?.getDisplayCurrency()
                amount =
                    AppUtils.decimalFormatAmountWithTwoDigits(
                        context,
                        room.rates.get(initalSelectedFlagIndex).oldMarkedPrice.toDouble()
                    )
            }

            var rateClassStr = room.rates.get(initalSelectedFlagIndex).rateClass

        }
    }
}
