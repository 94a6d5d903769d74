/*
 * Shows hotel reviews in a RecyclerView, one hotel_review_item row per entry in reviewList. Each
 * bind fills the row's title, the review text, and a byline made of localized words, the reviewer
 * name and the reformatted publish date.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.hotels.hotelDetails.model.Review

import java.util.ArrayList
import java.util.Locale

public class ViewItemAdapter(
    val context: Context?, private var reviewList: ArrayList<Review>
) : RecyclerView.Adapter<ViewItemAdapter.MyReviewHolder>() {
    var adapterCount=0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReviewHolder {
        val mView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.hotel_review_item, parent, false)
        return MyReviewHolder(mView)
    }

    override fun getItemCount(): Int {
        return reviewList.size
    }

    override fun onBindViewHolder(holder: MyReviewHolder, position: Int) {
        holder.bind(reviewList[position])
    }

    /**
     * Stores the count and makes every bound row rebind through notifyDataSetChanged; the row
     * count itself still comes from reviewList.
     */
    fun setCount(count: Int) {
        adapterCount = count
        notifyDataSetChanged()
    }

    inner class MyReviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(review: Review) {
            itemView.findViewById<CustomFontTextView>(R.id.review_title).text=review.title
            // Converts a timestamp in year-month-day, literal T, hour:minute:second form into an
            // abbreviated month name, two-digit day and four-digit year.
            val fromDate =
                Constants.getRequiredTimeFormat(review.publishedDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")

            // The !! throws if context is null; lowercasing uses Locale.ENGLISH so the result does
            // not shift with the device locale.
            itemView.findViewById<CustomFontTextView>(R.id.review_by).text=(context?.getString(R.string.by))!!.lowercase(Locale.ENGLISH) + " " + review.userName + " "+
            context?.getString(R.string.on) + " " + fromDate


            itemView.findViewById<CustomFontTextView>(R.id.review_desc).text=review.text
        }
    }

}
