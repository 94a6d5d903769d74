/*
 * Shows the country domains as a list where one row is marked as selected and a tap moves that
 * mark. Each bind picks the Arabic or the default name by the current locale language and sets the
 * flag image. It then styles the row by comparing its position with the shared `selected` index. A
 * tap writes the row's position into `selected` and redraws every row, and `selectedDomain` reads
 * the domain at that index.
 */
package com.app.rehlat.home.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.utils.LocaleHelper

/**
 * `selected` is a position in `domains`, and it must stay a valid index whenever `selectedDomain`
 * is read, or the list lookup throws.
 */
class HomeDomainsAdapter(var mContext: Context, var domains: ArrayList<CountryDomain>,
                         var selected: Int) : RecyclerView.Adapter<HomeDomainsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.list_item_domains, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return domains.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only a language code equal to "ar", ignoring case, shows `arabicName`; every other
        // language shows `name`.
        if (LocaleHelper.getLanguage(mContext).equals("ar", ignoreCase = true)) (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).text = domains[position].arabicName
        else (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).text = domains[position].name
        (holder.itemView.findViewById<View>(R.id.iv_country) as AppCompatImageView).setImageResource(domains[position].resid)
        // Both branches set all four properties (tick, background, colour, weight) because a
        // recycled row still carries the styling of whatever row it showed before.
        if (selected == position) {
            (holder.itemView.findViewById<View>(R.id.iv_selected) as AppCompatImageView).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.rl_domain) as RelativeLayout).background = ContextCompat.getDrawable(mContext, R.drawable.domain_bg_selected)
            (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).setTextColor(ContextCompat.getColor(mContext, R.color.pinky_red))
            (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            (holder.itemView.findViewById<View>(R.id.iv_selected) as AppCompatImageView).visibility = View.GONE
            (holder.itemView.findViewById<View>(R.id.rl_domain) as RelativeLayout).background = ContextCompat.getDrawable(mContext, R.drawable.domain_bg_unselected)
            (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
            (holder.itemView.findViewById<View>(R.id.tv_country) as AppCompatTextView).setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // The listener captures the position from this bind. For example, with `selected` at 2,
        // tapping row 0 sets it to 0, and the full rebind turns row 2 grey and row 0 pinky red.
        holder.itemView.setOnClickListener {
            selected = position
            notifyDataSetChanged()
        }
    }

    /**
     * Reflects the latest tap, or the constructor value if nothing was tapped.
     */
    val selectedDomain: CountryDomain
        get() = domains[selected]

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
