/*
 * Lists `Result` items as airline price cards. Each card shows the marked-up total minus any
 * coupon discount, plus the logo and localized name of the first outbound flight. `pos` is the
 * state shared between binding and clicks: the card whose position equals it is styled as
 * selected. A tap stores the new position, redraws all cards, and hands the tapped `Result` to
 * `RoundTripCallback.onHeaderClick`.
 */
package com.app.rehlat.flights2.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.flights2.callback.RoundTripCallback
import com.app.rehlat.flights2.dto.Result

/**
 * `pos` is the starting selected index. A value outside 0 until `data.size` highlights no card
 * until the user taps one.
 */
class AirlinePriceAdapter(
    var mContext: Context,
    var data: ArrayList<Result>,
    var pos: Int,
    var airlineCallback: RoundTripCallback
) : RecyclerView.Adapter<AirlinePriceAdapter.ViewHolder>() {
    lateinit var mPreferencesManager: PreferencesManager

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.list_item_airline_price, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


            // The shown amount starts from `totalAmountwithMarkUp`.
            var total = data[position].totalPriceInfo.totalAmountwithMarkUp

        // The coupon discount is subtracted only when it is positive. For example, total 120.0
        // with `srpCouponDisc` 15.0 gives 105.0. A discount of 0 leaves 120.0 unchanged.
        if (data.get(position).totalPriceInfo.srpCouponDisc > 0) total = total - data.get(position).totalPriceInfo.srpCouponDisc

        // Formatted to two decimals by `AppUtils`. No currency text is added before it is put on
        // the card.
        var price = AppUtils.decimalFormatAmountWithTwoDigits(
            mContext,
            total
        )
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_price).text = (price)
        // Reads the first outbound flight, so every `Result` needs at least one entry in
        // `outBoundFlightDetails`, or indexing throws.
        var airline =
            data[position].outBoundFlightDetails[0].airV
        val logos = mContext.getString(R.string.imageurl_path1) + airline + mContext.getString(R.string.imageurl_path2)
        AppUtils.glideImageLoadMethod(mContext,
            logos,
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_logo),
            0
        )


        // Compared ignoring case. Any language other than "ar" gets the English `airlineName`.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name)
                .setText(data.get(position).outBoundFlightDetails.get(0).airlineNameArb)
        }else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_name)
                .setText(data.get(position).outBoundFlightDetails.get(0).airlineName)
        }

        // Both branches set the text colour and background, so a recycled card drops the selected
        // styling when it no longer matches `pos`.
        if (position==pos) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_price).setTextColor(ContextCompat.getColor(mContext,R.color.new_theme_color))
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_chat_2_svgrepo_com))
        }else{
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_price).setTextColor(ContextCompat.getColor(mContext,R.color.black_2))
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_main).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.rounded_rectangle_white_7dp))
        }

        // The order matters. `pos` changes first so the rebind from `notifyDataSetChanged` moves
        // the highlight to this card, and only then is the callback told which `Result` was
        // chosen.
        holder.itemView.setOnClickListener{
            pos = position
            notifyDataSetChanged()
         airlineCallback.onHeaderClick(data.get(position))
        }

    }

    override fun getItemCount(): Int {
        return data!!.size
    }


    init {
        mPreferencesManager = PreferencesManager.instance(mContext)
    }
}
