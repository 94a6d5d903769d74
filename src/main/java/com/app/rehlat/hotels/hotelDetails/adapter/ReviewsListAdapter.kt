/*
 * Shows review rating counts in a RecyclerView, one row per label from best to worst. The five
 * labels are read once from string resources in init and chosen by row position at bind time, so
 * the order of reviewList must match the label order. Each row shows its label, the count text and
 * a progress bar filled to the count.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.ReviewRatingCount

import java.util.ArrayList

class ReviewsListAdapter(val context: Context?, var reviewList: ArrayList<ReviewRatingCount>) : RecyclerView.Adapter<ReviewsListAdapter.MyHolder>() {
    /**
     * Index 0 holds the best label and index 4 the worst, so any position above 4 throws on
     * lookup.
     */
    var suit: Array<String?> = arrayOfNulls(5)
    init {
        suit[0] = context!!.getString(R.string.excellent)
        suit[1] = context.getString(R.string.very_good)
        suit[2] = context.getString(R.string.hotel_average)
        suit[3] = context.getString(R.string.poor)
        suit[4] = context.getString(R.string.bad)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.reviews_list_adapter, parent, false)
        return MyHolder(view)
    }
    override fun getItemCount() = reviewList.size
    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val rateRoom = reviewList[position]
        holder.bind(rateRoom,position)
    }
    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(rateRoom: ReviewRatingCount,position:Int){

                // Applies the saved app language again on every bind, before any text is set.
                LocaleHelper.setLocale(this@ReviewsListAdapter.context, LocaleHelper.getLanguage(this@ReviewsListAdapter.context))

                /**
                 * Print element at index number
                 */
                println("Element at index ${suit[position]}")
                val id_review = suit[position]
                // In Arabic the value is formatted through decimalFormatAmount, while other
                // languages show the raw string.
                if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                    itemView.findViewById<AppCompatTextView>(R.id.review_id).text = id_review
                    itemView.findViewById<AppCompatTextView>(R.id.review_rating).text = AppUtils.decimalFormatAmount(context, rateRoom.value!!.toDouble())
                    // toInt needs the value string to be a whole number, or the bind throws.
                    itemView.findViewById<ContentLoadingProgressBar>(R.id.progress).progress = rateRoom.value!!.toInt()
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.review_id).text = id_review
                    itemView.findViewById<AppCompatTextView>(R.id.review_rating).text = rateRoom.value
                    itemView.findViewById<ContentLoadingProgressBar>(R.id.progress).progress = rateRoom.value!!.toInt()

            }
        }
    }
}
