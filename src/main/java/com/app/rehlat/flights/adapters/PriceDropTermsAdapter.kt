/*
 * Lists price-drop terms, one string per row, each shown with a bullet and a space in front. Rows
 * come straight from the list given at construction.
 */
package com.app.rehlat.flights.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.PreferencesManager

class PriceDropTermsAdapter (
    val context: Context,
    val mActivity: Activity,
    val list: ArrayList<String>?)
    : RecyclerView.Adapter<PriceDropTermsAdapter.MyViewHolder>() {

    var preferencesManager: PreferencesManager? = PreferencesManager.instance(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_pricedrop_terms, parent, false)
        return MyViewHolder(v)
    }

    /**
     * The list must be non-null by the time RecyclerView asks for the count, or this throws.
     */
    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(list!![position])
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(resultString: String) {
            var tv_price_terms: AppCompatTextView
            tv_price_terms = itemView.findViewById(R.id.tv_price_terms)
            // For example, "Valid for 24 hours" is shown as "• Valid for 24 hours".
            tv_price_terms.text =  "\u2022" + " " + resultString
        }

    }
}
