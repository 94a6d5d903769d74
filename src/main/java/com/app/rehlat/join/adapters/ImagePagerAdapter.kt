/*
 * Supplies carousel pages built from DealsBean banners to a recycling pager and can present them
 * as an endless loop. When the loop is on, getCount reports Integer.MAX_VALUE and getPosition
 * folds each pager position back into the list with a modulo, so the slides repeat. getView
 * inflates a page only when no recycled view is given and keeps its views in a ViewHolder tag. It
 * hides the progress bar, then either loads the banner URL into the image or hides the image when
 * there is none. Errors during binding are logged and the view is returned as it stands.
 */
package com.app.rehlat.join.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.AutoScrollViewPager.RecyclingPagerAdapter
import com.app.rehlat.home.dto.DealsBean
import com.app.rehlat.utils.DebugUtil

class ImagePagerAdapter(private val mContext: Context,
                        private val mCarouselSlidesList: List<DealsBean>) : RecyclingPagerAdapter() {

    /**
     * Fixed at construction from the list size; getPosition divides by it, while getCount reads
     * the list size each time it is called.
     */
    private var size: Int = 0
    private var isInfiniteLoop: Boolean = false
    private var inflater: LayoutInflater? = null
    private var spinAnimation: Animation? = null
    private var fadeInAnimation: Animation? = null

    init {
        size = mCarouselSlidesList.size
        inflater = mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        spinAnimation = AnimationUtils.loadAnimation(mContext, R.anim.spinanimation)
        fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
    }

    override fun getCount(): Int {
        // Infinite loop
        return if (isInfiniteLoop) Integer.MAX_VALUE else mCarouselSlidesList.size
    }

    /**
     * Example with three slides and the loop on: position 7 gives 7 % 3 = 1, the second slide.
     * With the loop off, positions pass through unchanged.
     */
    private fun getPosition(position: Int): Int {
        // Infinite loop
        return if (isInfiniteLoop) position % size else position
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View? {
        var view = convertView
        // A fresh holder is made on each call but is replaced by the tagged one when a view is
        // reused.
        var holder = ViewHolder()
        try {
            if (view == null) {
                // inflate the layout
                view = inflater!!.inflate(R.layout.signin_carousal_item, null)

                // well set up the ViewHolder
                holder.home_offer_carouselImageView = view!!.findViewById(
                    R.id.home_offer_carouselImageView
                ) as ImageView?

                holder.signinImageProgressbar = view.findViewById(
                    R.id.signinImageProgressbar
                ) as ProgressBar?

                // store the holder with the view.
                view.tag = holder
            } else {
                // we've just avoided calling findViewById() on resource every time
                // just use the viewHolder
                holder = view.tag as ViewHolder
            }

            DebugUtil.debugMessage(
                TAG, "---ssssssssssssssMOBILE HOME BANNERRRssssssssssssssssssssssssss->>>>>"
                    + mCarouselSlidesList[getPosition(position)].mobileHomeBanner + "<<---"
            )

            // The progress bar is hidden on every bind, whether or not a banner URL is present.
            holder.signinImageProgressbar!!.visibility = View.GONE

            val imageURL = mCarouselSlidesList[getPosition(position)].mobileHomeBanner
            // A null value, empty text and zero length all count as a missing banner, and the
            // image view is then hidden.
            if (imageURL != null && !imageURL.equals("", ignoreCase = true) && imageURL.length != 0) {
                holder.home_offer_carouselImageView!!.visibility = View.VISIBLE
                // The current time is appended as a query string, so each bind requests a
                // different URL string for the same banner.
                AppUtils.glideWithoutCachingImageLoadMethod(mContext, imageURL + "?" + System.currentTimeMillis(),
                    holder.home_offer_carouselImageView, 0)
            } else {
                holder.home_offer_carouselImageView!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
            e.printStackTrace()
        }

        return view
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return super.getPageTitle(position)
    }

    fun isInfiniteLoop(): Boolean {
        return isInfiniteLoop
    }

    /**
     * Returns this, so the call can be chained straight after the constructor.
     */
    fun setInfiniteLoop(isInfiniteLoop: Boolean): ImagePagerAdapter {
        this.isInfiniteLoop = isInfiniteLoop
        return this
    }

    class ViewHolder {
        internal var home_offer_carouselImageView: ImageView? = null
        internal var signinImageProgressbar: ProgressBar? = null
    }

    companion object {

        private val TAG = ImagePagerAdapter::class.java!!.getSimpleName()
    }
}
