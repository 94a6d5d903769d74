/*
 * Shows hotel reviews as swipeable ViewPager pages, each inflated fresh from a layout and filled
 * from one Review. The pager sizes pages with getCount and getPageWidth, builds and attaches a
 * page in instantiateItem, matches it to the returned key with isViewFromObject, and detaches it
 * in destroyItem. Each page's root view is its own key, and the same list object feeds both the
 * page count and the binding step.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.Constants
import com.app.rehlat.common.utils.PreferencesManager
import com.app.rehlat.hotels.hotelDetails.model.Review

import java.util.ArrayList
import java.util.Locale

class ReviewPagerAdapter(val context: Context?, private var reviewsList: ArrayList<Review>) :
    PagerAdapter() {
    private var layoutInflater: LayoutInflater? = null
    private var mcontext: Context? = null
    private var mReviewList: ArrayList<Review> = ArrayList<Review>()
    private var mPreferencesManager: PreferencesManager? = null

    init {
        mReviewList = reviewsList
        this.mcontext = context
        mPreferencesManager = PreferencesManager.instance(context)
        layoutInflater = mcontext?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
    }

    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        // The cast requires the root of the inflated layout to be a RelativeLayout, and
        // destroyItem relies on the same rule.
        return view === mobject as RelativeLayout
    }

    override fun getCount(): Int {
        return mReviewList.size
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 85% of the pager width, so part of the next page stays visible.
        return 0.85f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = layoutInflater?.inflate(
            R.layout.hotel_review_pager_adapter,
            container, false
        )
        // The view is inflated unattached, added to the container here, and then returned as the
        // key for this page.
        container.addView(view)
        init(view!!, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        container.removeView(mobject as RelativeLayout?)
    }

    private fun init(v: View, position: Int) {
        val review = reviewsList[position]

        if (review.title != null) {
            v.findViewById<TextView>(R.id.review_location_view).text = review.title
        }

        // Converts the published timestamp from the "yyyy-MM-dd'T'HH:mm:ss" pattern into a short
        // month, day and year form for display.
        val requiredTime = Constants.getRequiredTimeFormat(
            review.publishedDate,
            "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy"
        )

        // Joins the "by" string, lowercased with the English locale, the user name, the "on"
        // string and the formatted date, with single spaces between them.
        val name = StringBuilder()
            .append(context?.getString(R.string.by)!!.toLowerCase(Locale.ENGLISH))
            .append(" ")
            .append(review.userName)
            .append(" ")
            .append(context.getString(R.string.on))
            .append(" ")
            .append(requiredTime)

        v.findViewById<TextView>(R.id.username_date_view).text = name.toString()
        // A null rating makes the bind throw at this line.
        v.findViewById<RatingBar>(R.id.cardreviewsRatingbar).rating =
            review.rating!!.toFloat()
        v.findViewById<TextView>(R.id.review_txt).text = review.text

        v.findViewById<TextView>(R.id.review_read_more).setOnClickListener {
            // The tap does nothing unless the review has a URL to open.
            if (review.reviewInfoUrl != null) {
                AppUtils.launchWebView(context, review.reviewInfoUrl)
            }
        }
    }
}
