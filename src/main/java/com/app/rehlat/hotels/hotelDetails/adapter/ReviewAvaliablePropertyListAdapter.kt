/*
 * Shows a hotel's rating subcategories as a RecyclerView list, one Subrating per row, each with a
 * name, a text value and a circular progress bar. Each bind re-applies and then reads the language
 * from LocaleHelper. The Arabic branch formats the value text through AppUtils, while other
 * languages show the value's plain toString. In both cases, the last step sets the bar to the
 * rating times ten, rounded.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.Subrating
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * noOfReview is held for the whole adapter and is the same for every row.
 */
class ReviewAvaliablePropertyListAdapter(val context: Context?, var reviewList: ArrayList<Subrating>,var noOfReview:Double) :
    RecyclerView.Adapter<ReviewAvaliablePropertyListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.review_avaliable_property_list_adapter, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return reviewList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val subrating = reviewList[position]
        holder.bind(subrating)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each use of subRating.value!! throws if the value is null, before anything after it in
         * bind runs.
         */
        fun bind(subRating: Subrating) {
            // The stored language is re-applied to the context on every bind, before the branch
            // below reads it again.
            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context))
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_property_type).text =
                    subRating.localizedName
                var value = noOfReview - subRating.value!!
                // The text goes through AppUtils.decimalFormatAmount with the context, so its form
                // depends on that helper rather than on toString.
                itemView.findViewById<AppCompatTextView>(R.id.txtProgress).text =
                    AppUtils.decimalFormatAmount(context,subRating.value!!.toDouble())
                itemView.findViewById<ProgressBar>(R.id.circular_progress_bar)
                    .setProgress(subRating.value!!.toInt())
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.hotel_property_type).text =
                    subRating.localizedName
                var value = noOfReview - subRating.value!!
                itemView.findViewById<AppCompatTextView>(R.id.txtProgress).text =
                    subRating.value!!.toString()
                itemView.findViewById<ProgressBar>(R.id.circular_progress_bar)
                    .setProgress(subRating.value!!.toInt())

                println("THis is Subrating"+value)

            }
                // Progress is the rating scaled by ten and rounded
                val array= (subRating.value!!.toDouble() * 10).roundToInt()
                // This call runs after either branch, so it decides the final progress. For a
                // value of 4.5 progress is 45. For 4.0 it is 40.
                itemView.findViewById<ProgressBar>(R.id.circular_progress_bar)
                    .setProgress(array)

        }

    }
}
