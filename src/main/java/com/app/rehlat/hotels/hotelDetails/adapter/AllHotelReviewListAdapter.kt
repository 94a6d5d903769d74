/*
 * Shows hotel reviews in a RecyclerView, one row per Review with its title, user name, text and
 * rating, and a description that can be expanded. Each Review's maxLines flag holds the expanded
 * state. bind reads the flag to choose collapsed or full text. A tap on the read-all link rewrites
 * the flags across the whole list and redraws every row. The app locale is applied again before
 * inflating and before each bind, using the language LocaleHelper reports for the context.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.Review

class AllHotelReviewListAdapter(
    val context: Context?,
    var reviewList: ArrayList<Review>
)
    :
    RecyclerView.Adapter<AllHotelReviewListAdapter.MyHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.all_review_list_adapter_layout, parent, false)
        // getLanguage must not return null here, since its result is forced with !!.
        LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context)!!)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return reviewList.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {

        var data = reviewList.get(position)
        holder.bind(data, position)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is read once, when the holder is built, straight from the freshly inflated layout.
         * It therefore keeps the layout's collapsed line count even after a recycled holder was
         * set to Int.MAX_VALUE.
         */
        private val collapsedMaxLines =
            itemView.findViewById<AppCompatTextView>(R.id.review_dis).maxLines

        @SuppressLint("SetTextI18n", "SuspiciousIndentation")
        fun bind(data: Review, position: Int) {

            LocaleHelper.setLocale(context, LocaleHelper.getLanguage(context)!!)

            // Only the rating text differs between the two branches. Arabic formats it through
            // AppUtils.decimalFormatAmount and needs a non-null rating, while other languages use
            // its plain string form.
            if (LocaleHelper.getLanguage(context).equals("ar", ignoreCase = true)) {
                itemView.findViewById<AppCompatTextView>(R.id.review_heading).setText(data.title)
                itemView.findViewById<AppCompatTextView>(R.id.review_posted_user_with_date)
                    .setText(data.userName)
                itemView.findViewById<AppCompatTextView>(R.id.review_dis).setText(data.text)
                itemView.findViewById<AppCompatTextView>(R.id.review_heading_rating).setText(
                    AppUtils.decimalFormatAmount(
                        context, data.rating!!
                    )
                )
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.review_heading).setText(data.title)
                itemView.findViewById<AppCompatTextView>(R.id.review_posted_user_with_date)
                    .setText(data.userName)
                itemView.findViewById<AppCompatTextView>(R.id.review_dis).setText(data.text)
                itemView.findViewById<AppCompatTextView>(R.id.review_heading_rating)
                    .setText(data.rating.toString())
            }
            // A false flag shows the read-all link and the collapsed description. A true flag
            // hides it and shows the description in full.
            if (!data.maxLines) {
                itemView.findViewById<AppCompatTextView>(R.id.review_dis).maxLines =
                    collapsedMaxLines
                itemView.findViewById<AppCompatTextView>(R.id.read_alll_reviews).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.read_alll_reviews)
                    .setOnClickListener {
                        itemView.findViewById<AppCompatTextView>(R.id.review_dis).maxLines =
                            Int.MAX_VALUE
                        itemView.findViewById<AppCompatTextView>(R.id.read_alll_reviews).visibility =
                            View.GONE
                        // Only the tapped review stays expanded
                        for (i in 0 until reviewList.size) {
                            if (i == position) {
                                reviewList[i].maxLines = true
                            } else {
                                reviewList[i].maxLines = false
                            }
                        }
                        // Rebinds every row so the new flags take effect, including the collapse
                        // of whichever row was expanded earlier.
                        notifyDataSetChanged()
                    }
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.review_dis).maxLines =
                    Int.MAX_VALUE
                itemView.findViewById<AppCompatTextView>(R.id.read_alll_reviews).visibility =
                    View.GONE
            }
        }
    }

}
