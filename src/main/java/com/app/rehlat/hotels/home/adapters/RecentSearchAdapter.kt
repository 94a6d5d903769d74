/*
 * Lists recent hotel searches, one row per SearchModel, showing the hotel name, a check-in to
 * check-out range, the guest count and the room count. Each date goes through two conversions:
 * first from the stored long date text to yyyyMMdd, then to a short month-and-day label. Tapping a
 * row hands that row's search back through NavigateToHotelDetailsCallBack.
 */
package com.app.rehlat.hotels.home.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.Logger.Log
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.hotels.home.dto.SearchModel

import kotlinx.android.synthetic.main.hotel_recent_item_search.view.*

class RecentSearchAdapter(
    val context: Context,
    val list: ArrayList<SearchModel>?,
    val navigateToHotelDetailsCallBack: CallBackUtils.NavigateToHotelDetailsCallBack

) :
    RecyclerView.Adapter<RecentSearchAdapter.MyViewHolder>() {
    class ViewHolder {
        var hotelName: TextView? = null
    }

    var preferencesManager: PreferencesManager? = null

    // The PreferencesManager is fetched once here, so each bind can read the stored check-in and
    // check-out dates.
    init {
        this.preferencesManager = PreferencesManager.instance(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hotel_recent_item_search, parent, false)
        return MyViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list!![position])
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(searchModel: SearchModel) {

            // With a null name the text is not set, so the row keeps whatever name it last showed.
            if (searchModel.name != null) {
                if (LocaleHelper.getLanguage(context).equals("ar", true)) {
                    itemView.searchHotelName!!.text = searchModel.name!!
                } else
                    itemView.searchHotelName!!.text = searchModel.name
            }

            // These stored dates are only logged. The row's date range comes from the SearchModel
            // instead.
            val updatedCheckInDate = this@RecentSearchAdapter.preferencesManager!!.hotelCheckInDate
            val updatedCheckOutDate = this@RecentSearchAdapter.preferencesManager!!.hotelCheckOutDate
            Log.e("updatedCheckInDate$updatedCheckInDate", "updatedCheckOutDate$updatedCheckOutDate")
            var checkInFormattedDateNew = ""
            var checkOutFormattedDatenew = ""

            // Here position is the holder's own position from RecyclerView.ViewHolder. A null date
            // gives an empty side, so a search with neither date shows only the separator, for
            // example "  -  ".
            checkInFormattedDateNew = if (list?.get(position)?.checkInDate != null) {
                val checkInFormattedDate = HotelConstants.getRequiredTimeFormat(
                    list!![position].checkInDate,
                    "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
                )
                Constants.getPaymentDatetoString2(
                    "MMM dd",
                    checkInFormattedDate
                )
            } else {
                ""
            }


            checkOutFormattedDatenew = if (list?.get(position)?.checkOutDate != null) {
                val checkOutFormattedDate = HotelConstants.getRequiredTimeFormat(
                    list!![position].checkOutDate,
                    "EEE MMM dd HH:mm:ss Z yyyy", "yyyyMMdd"
                )
                Constants.getPaymentDatetoString2(
                    "MMM dd",
                    checkOutFormattedDate
                )
            } else {
                ""
            }

            val datesText = "$checkInFormattedDateNew  -  $checkOutFormattedDatenew"


            var guest: String? = ""
            // A count above one picks the plural label. A count of 2 gives the formatted number
            // plus the guests string, and a count of 1 gives the guest string.
            if (list?.get(position)?.guestCount!!
                    .toDouble() > 1
            ) {
                guest =
                    AppUtils.formatDoubleNumber(list!![position].guestCount) + " " + context.getString(
                        R.string.guests
                    )
            } else {
                guest =
                    AppUtils.formatDoubleNumber(list!![position].guestCount) + " " + context.getString(
                        R.string.guest
                    )
            }

            itemView.checkinAndcheckOutDates?.text = datesText
            itemView.avaliable_guest?.text = guest
            itemView.roomcountTextView.text =
                AppUtils.formatDoubleNumber(list!![position].roomCount) + " " + context.getString(R.string.room)


            // position is read again when the row is clicked, so the search passed on is the one
            // at the holder's position at that moment.
            itemView.recent_item_layout!!.setOnClickListener {
                navigateToHotelDetailsCallBack.navigateToHotelDetails(list[position])
            }

        }
    }
}
