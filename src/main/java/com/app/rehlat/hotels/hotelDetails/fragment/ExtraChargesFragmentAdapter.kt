/*
 * Lists hotel policy entries in a RecyclerView, one extra_charges_fragmnet_adapter row each. A row
 * shows the special instructions and their heading only when the instructions are present. It
 * shows the optional fee when that is present, and both are parsed as HTML in legacy mode. The app
 * language is read from mContext on each bind. In both blocks the Arabic and other branches make
 * the same HTML call.
 */
package com.app.rehlat.hotels.hotelDetails.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.HotelPolicies

import java.util.ArrayList

/**
 * mContext is used only for language lookups; rows are inflated from the parent's context.
 */
class ExtraChargesFragmentAdapter(
    var mContext: Context,
    var extracharges: ArrayList<HotelPolicies>
) : RecyclerView.Adapter<ExtraChargesFragmentAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val mView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.extra_charges_fragmnet_adapter, parent, false)
        return MyHolder(mView)
    }

    override fun getItemCount(): Int {
        return extracharges.size
    }


    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.bind(extracharges[position])
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(hotelPolicies: HotelPolicies) {
            // Visibility is set on both paths because a recycled holder keeps whatever the
            // previous entry left, so a row hidden once must be shown again.
            if (hotelPolicies.specialInstructions != null) {
                itemView.findViewById<AppCompatTextView>(R.id.extra_charges_heading).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.extra_charges_text).visibility =
                    View.VISIBLE
                val mSpecialInstructions = hotelPolicies.specialInstructions
                val language = LocaleHelper.getLanguage(mContext)
                // equals with ignoreCase true matches both "ar" and "AR".
                if (language.equals(
                        "ar",
                        true
                    )
                ) {
                    itemView.findViewById<AppCompatTextView>(R.id.extra_charges_text)
                        .setText(
                            HtmlCompat.fromHtml(
                                mSpecialInstructions!!,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )

                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.extra_charges_text)
                        .setText(
                            HtmlCompat.fromHtml(
                                mSpecialInstructions!!,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.extra_charges_heading).visibility =
                    View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.extra_charges_text).visibility =
                    View.GONE
            }
            // Read once into a local so the null check and the HTML call see the same value, which
            // also lets it pass to fromHtml without !!.
            val mOptionalFee = hotelPolicies.optionalFee
            // A KotlinNullPointerException thrown anywhere in this block is caught and discarded,
            // so bind returns normally.
            try {
                val language = LocaleHelper.getLanguage(mContext)
                // The optional fee is rendered only when non-null. A null fee clears the text
                // view.
                if (language.equals(
                        "ar",
                        true
                    ) && mOptionalFee != null
                ) {
                    itemView.findViewById<AppCompatTextView>(R.id.extra_charges_ootional_text)
                        .setText(
                            HtmlCompat.fromHtml(
                                mOptionalFee,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )

                } else if (mOptionalFee != null) {
                    itemView.findViewById<AppCompatTextView>(R.id.extra_charges_ootional_text)
                        .setText(
                            HtmlCompat.fromHtml(
                                mOptionalFee,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                } else {
                    // Setting empty text rather than hiding the view keeps its visibility as the
                    // layout set it, while still wiping a recycled row's earlier fee.
                    itemView.findViewById<AppCompatTextView>(R.id.extra_charges_ootional_text)
                        .setText("")
                }
            } catch (nullExc: KotlinNullPointerException) {
            }
        }
    }
}
