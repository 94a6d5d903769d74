/*
 * Binds a list of price alerts to swipeable RecyclerView rows. Each row shows the route, the
 * departure date, the opted and current fares with a currency label, and a fare-trend indicator.
 * The currency label is resolved once at construction from the user's selected domain name and
 * reused for every row. Taps on the row surface and on the delete area go to the PriceWatchList
 * callback with the bound position and alert.
 */
package com.app.rehlat.pricealerts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.pricealerts.callbacks.PriceWatchCallbacks
import com.app.rehlat.pricealerts.dto.Domain
import com.app.rehlat.pricealerts.dto.PriceAlert
import com.daimajia.swipe.SwipeLayout
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is read directly by getItemCount and onBindViewHolder, so its size and order define the
 * rows.
 */
class PriceWatchListAdapter(val mContext: Context, val list: List<PriceAlert>,
                            val priceWatchList: PriceWatchCallbacks.PriceWatchList,
                            val domain: Domain
) : RecyclerView.Adapter<PriceWatchListAdapter.ViewHolder>() {
    var mpos: Int = -1
    private lateinit var mPreferencesManager: PreferencesManager
    var currency: String = ""
    /**
     * Currency is computed once here, so every row shows the same label until a new adapter is
     * built.
     */
    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
        currency = AppUtils.getCurrencyUsingDomainNameEnAr(
            mContext,
            mPreferencesManager.userSelectedDomainName
        )
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.price_watch_list_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both click listeners capture this bind's position and read list[position] only when
        // tapped, passing that index and alert to the callback.
        holder.rl_swipe.surfaceView.setOnClickListener {
            priceWatchList.onPriceWatchTap(position, list[position])
        }
        // Enables the left swipe on this row's SwipeLayout.
        holder.rl_swipe.isLeftSwipeEnabled = true
        holder.rl_delete.setOnClickListener {
            priceWatchList.onDeletePrice(position, list[position])
        }
        val priceAlert : PriceAlert = list[position]
        AppUtils.showPriceInEnAr(
            mContext,
            priceAlert.optedFare,
            holder.priceWatchPriceTxt_opt
        )
        AppUtils.showPriceInEnAr(
            mContext,
            priceAlert.currentFare,
            holder.priceWatchPriceTxt
        )
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)){
            holder.tv_currency_opt.setText(currency)
            holder.tv_currency_price.setText(currency)

        } else {
            holder.tv_currency_opt.setText(currency)
            holder.tv_currency_price.setText(currency)

        }
        var fromCity = priceAlert.fromCity
        var toCity = priceAlert.toCity
        holder.priceWatchTitleTxt.setText(fromCity + " " + mContext.getString(R.string.to) +" "+ toCity)
        // departDate is parsed with the fixed English pattern yyyy-MM-dd and then reformatted as a
        // short month and day in the device's default locale; a string in another shape makes
        // parse throw.
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val dateFormatter = SimpleDateFormat("MMM dd", Locale.getDefault())
        val date1 = currentDate.parse(priceAlert.departDate)
        var dateString = dateFormatter.format(date1)
        holder.tv_date.text = dateString

        // Rows are recycled, so each of the three branches sets the arrow visibility, text colour,
        // text and image itself. That way no styling from a previously bound alert carries over.
        if(priceAlert.currentFare.toDouble() > priceAlert.optedFare.toDouble() )
        {
            // greater, increase
            holder.iv_fare_diff.visibility = View.VISIBLE
            holder.iv_fare_diff.setColorFilter(ContextCompat.getColor(mContext, R.color.red))
            // The same arrow drawable is reused for both directions: rotation 0 here for a rise,
            // 180 in the decrease branch.
            holder.iv_fare_diff.rotation = 0F
            holder.priceWatchFareIncreaseTxt.setTextColor(ContextCompat.getColor(mContext, R.color.red))
            holder.priceWatchImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_red_fare))
                var diff = priceAlert.currentFare.toDouble() - priceAlert.optedFare.toDouble()
                // The percentage is taken relative to the opted fare. For example, opted 200 and
                // current 250 give a diff of 50 and 50 / 200 * 100 = 25, which then replaces the
                // "XX" placeholder in has_increased.
                var diffPercent = (diff / priceAlert.optedFare.toDouble()) * 100
                holder.priceWatchFareIncreaseTxt.setText(mContext.getString(R.string.has_increased).replace("XX", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, diffPercent), false))
         }
        else if(priceAlert.currentFare.toDouble() < priceAlert.optedFare.toDouble() )
        {
            //lesser
            holder.iv_fare_diff.visibility = View.VISIBLE
            holder.iv_fare_diff.setColorFilter(ContextCompat.getColor(mContext, R.color.green))
            holder.iv_fare_diff.rotation = 180F
            holder.priceWatchFareIncreaseTxt.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            holder.priceWatchImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_green_fare))

            // The subtraction is reversed so diff stays positive. For example, opted 200 and
            // current 150 give 50 and 25 percent, which is put into the has_decreased text.
            var diff = priceAlert.optedFare.toDouble() - priceAlert.currentFare.toDouble()
            var diffPercent = diff / priceAlert.optedFare.toDouble() * 100
            holder.priceWatchFareIncreaseTxt.setText(mContext.getString(R.string.has_decreased).replace("XX", AppUtils.decimalCouponFormatAmountWithTwoDigits(mContext, diffPercent), false))

        }
        else {
            //equal
            holder.iv_fare_diff.visibility = View.GONE
            // When the two fares are equal, the arrow is removed from layout and a fixed stable
            // message is shown instead of a percentage.
            holder.priceWatchFareIncreaseTxt.setTextColor(ContextCompat.getColor(mContext, R.color.dark_grey_2))
            holder.priceWatchFareIncreaseTxt.setText(mContext.getString(R.string.fare_are_stable))
            holder.priceWatchImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_stable_fare))

        }
    }

    /**
     * Looks up each child view once when the row is created, so binds reuse these references
     * instead of searching the hierarchy again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_swipe = itemView.findViewById<SwipeLayout>(R.id.rl_swipe)
        val rl_delete = itemView.findViewById<RelativeLayout>(R.id.rl_delete)
        val priceWatchTitleTxt = itemView.findViewById<TextView>(R.id.priceWatchTitleTxt)
        val priceWatchPriceTxt = itemView.findViewById<TextView>(R.id.priceWatchPriceTxt)
        val priceWatchPriceTxt_opt = itemView.findViewById<TextView>(R.id.priceWatchPriceTxt_opted)
        val tv_currency_opt = itemView.findViewById<TextView>(R.id.tv_currency_opted)
        val tv_currency_price = itemView.findViewById<TextView>(R.id.tv_currency_price)

        val iv_fare_diff = itemView.findViewById<ImageView>(R.id.iv_fare_diff)
        val priceWatchFareIncreaseTxt = itemView.findViewById<TextView>(R.id.priceWatchFareIncreaseTxt)
        val priceWatchImg = itemView.findViewById<ImageView>(R.id.priceWatchImg)
        val tv_date = itemView.findViewById<TextView>(R.id.tv_date)
    }



}
