/*
 * Shows a list of country domains with one row marked as selected, a name in the current language
 * and, when the balance is positive, a formatted points amount with a currency symbol. Selection
 * lives only in the mutable pos field. Tapping a row stores that row's position in pos and rebinds
 * every row, so the tick moves to the tapped item.
 */
package com.app.rehlat.eprofile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.dto.CountryDomain
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.eprofile.utils.DomainListner
import com.app.rehlat.fonts.widget.CustomFontTextView

class RecylcerDomainsAdapter(
    var mContext: Context,
    var domains: List<CountryDomain>,
    var dominListenr: DomainListner,
    var pos: Int,
) :
    RecyclerView.Adapter<RecylcerDomainsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.list_item_domain_row, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return domains.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val domain = domains[position]
        val totalPoints =
            if (domain.totalPoint == null || domain.totalPoint.equals("null", ignoreCase = true)) 0.0 else domain.totalPoint.toDouble()

        // The Arabic locale shows arabicName and every other language shows name.
        if (LocaleHelper.getLanguage(mContext)
                .equals("ar", ignoreCase = true)
        ) {
            holder.itemView.findViewById<CustomFontTextView>(R.id.countryNameTextView).text =
                domain.arabicName
        } else {
            holder.itemView.findViewById<CustomFontTextView>(R.id.countryNameTextView).text =
                domain.name
        }

        // Both branches set an image because recycled holders would otherwise keep the previous
        // row's tick.
        if (pos == position) {
            holder.itemView.findViewById<ImageView>(R.id.checkedImageView)
                .setImageResource(R.drawable.tick_circle_svgrepo_com)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.checkedImageView)
                .setImageResource(R.drawable.unselected_domain)
        }

        // Visibility is set in both branches for the same reason: a reused view keeps whatever the
        // last bind left, and zero or negative totals hide the points block.
        if (totalPoints > 0) {
            holder.itemView.findViewById<LinearLayout>(R.id.countryitemLlyt).visibility =
                View.VISIBLE
            holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsTextView).visibility =
                View.VISIBLE
            holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsDescTextView).visibility =
                View.VISIBLE

            val currencyPointSymbol =
                AppUtil.getCurrencySelectedEnAr(
                    mContext,
                    domain.currency
                )

            // Arabic places the currency symbol after the amount, other languages place it before,
            // with a single space between the two parts.
            if (LocaleHelper.getLanguage(mContext)
                    .equals("ar", ignoreCase = true)
            ) {
                holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsTextView).text =
                    AppUtils.decimalFormatAmount(
                        mContext,
                        totalPoints
                    ).toString() + " " + currencyPointSymbol
            } else {
                holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsTextView).text =
                    currencyPointSymbol + " " + AppUtils.decimalFormatAmount(
                        mContext,
                        totalPoints
                    ).toString()
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.countryitemLlyt).visibility = View.GONE
            holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsTextView).visibility =
                View.GONE
            holder.itemView.findViewById<CustomFontTextView>(R.id.karamPointsDescTextView).visibility =
                View.GONE
        }

        // The lambda captures the bind-time position; notifyDataSetChanged then rebinds all rows
        // so the old tick clears and the new one shows.
        holder.itemView.findViewById<RelativeLayout>(R.id.domain_row_rlyt).setOnClickListener {
            pos = position
            notifyDataSetChanged()
        }
    }

    /**
     * Holds only the row view; its children are looked up with findViewById on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
