/*
 * RecyclerView adapter that lists currencies and lets the user pick one. The selection is kept as
 * the index pos. onBindViewHolder reads only pos to choose each row's look, while a tap also
 * updates isSelected on the beans. After every tap all rows are rebound, and selectedCurrency
 * returns the bean at pos.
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
import com.app.rehlat.common.dto.CurrencyBean
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.PreferencesManager

/**
 * pos is the selected index; -1 means nothing has been chosen yet, and selectedCurrency turns that
 * into 0.
 */
class HomeCurrencyAdapter(
    var mContext: Context,
    var currencyList: ArrayList<CurrencyBean>,
    var pos: Int
) : RecyclerView.Adapter<HomeCurrencyAdapter.ViewHolder>() {
    var mPreferencesManager: PreferencesManager = PreferencesManager.instance(mContext)


    /**
     * Holds no view references, so each bind finds the row's views by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.list_item_currency, parent, false)
        )
    }

    override fun onBindViewHolder(holder: HomeCurrencyAdapter.ViewHolder, position: Int) {
        val currency = currencyList[position]
        // Arabic shows the _Arb name fields; every other language shows the plain fields.
        if (LocaleHelper.getLanguage(mContext).equals("ar", true)) {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).text = currency.currencyName_Arb
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).text = currency.currency_Arb
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).text = currency.currencyName
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).text = currency.currency
        }

        // The row at pos gets the selected background, the tick, the highlight colour and bold
        // text. Every other row is reset to the unselected look, which a recycled row needs
        // because it keeps the styling of its last bind.
        if (pos == position) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_domain).background =
                ContextCompat.getDrawable(mContext, R.drawable.domain_bg_selected)
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_selected).visibility =
                View.VISIBLE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.helpfull_tips
                )
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.helpfull_tips
                )
            )

            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).setTypeface(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).setTypeface(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.rl_domain).background =
                ContextCompat.getDrawable(mContext, R.drawable.domain_bg_unselected)
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_selected).visibility =
                View.GONE
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.grey_color
                )
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.grey_color
                )
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_country).setTypeface(
                Typeface.DEFAULT,
                Typeface.NORMAL
            )
            holder.itemView.findViewById<AppCompatTextView>(R.id.tv_currency).setTypeface(
                Typeface.DEFAULT,
                Typeface.NORMAL
            )
        }

        // A tap moves pos, clears isSelected on every bean, sets it on this bean, then rebinds all
        // rows. For example, with pos at 2, tapping row 0 sets pos to 0, so row 0 is drawn
        // selected and row 2 unselected. Because every row is rebound after each tap, each
        // listener gets the current position.
        holder.itemView.setOnClickListener {
            pos = position
            for (i in currencyList) {
                i.isSelected = false
            }
            currencyList.get(position).isSelected = true
            notifyDataSetChanged()
        }
    }

    /**
     * Reading this while pos is -1 stores 0 in pos, so the first item becomes the selection; on an
     * empty list the read throws IndexOutOfBoundsException.
     */
    val selectedCurrency: CurrencyBean get() {
        if (pos == -1) {
            pos = 0
        }
        return currencyList[pos]
    }


    override fun getItemCount(): Int {
        return currencyList.size
    }
}
