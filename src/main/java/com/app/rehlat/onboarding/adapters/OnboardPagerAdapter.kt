/*
 * Feeds onboarding slides to a pager through RecyclingPagerAdapter's getView, which reuses page
 * views. A new page inflates onboarding_item_row once and caches its image and two text views in a
 * ViewHolder kept as the view tag. Every call then binds that slide's resId, title and desc. With
 * the infinite loop on, getCount reports Integer.MAX_VALUE and getPosition folds each page back
 * into the list by modulo. setInfiniteLoop returns the adapter so that calls can be chained.
 */
package com.app.rehlat.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.app.rehlat.R
import com.app.rehlat.common.utils.AutoScrollViewPager.RecyclingPagerAdapter
import com.app.rehlat.onboarding.Onboard
import com.app.rehlat.utils.DebugUtil

class OnboardPagerAdapter(private val mContext: Context,private  val mCarouselSlidesList: List<Onboard>) :
    RecyclingPagerAdapter() {

    /**
     * Captured once at construction; getPosition divides by it, so the list must be non-empty
     * whenever the infinite loop is on.
     */
    private val size: Int = mCarouselSlidesList.size
    private var isInfiniteLoop:Boolean =false
    private val inflater: LayoutInflater = mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    internal var spinAnimation:Animation = AnimationUtils.loadAnimation(mContext, R.anim.spinanimation)
    internal var fadeInAnimation:Animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)



    override fun getCount(): Int {
        return if (isInfiniteLoop) {
            Integer.MAX_VALUE
        } else {
            mCarouselSlidesList.size
        }
    }

    /**
     * get really position
     *
     * @param position position
     * @return position
     */
    private fun getPosition(position: Int): Int {
        // Example: with 3 slides and the loop on, position 7 maps to 7 % 3 = 1, the second slide;
        // with the loop off the position is used unchanged.
        return if (isInfiniteLoop) (position % size) else position
    }

    override fun getView(position: Int, carouselView: View?, container: ViewGroup?): View? {
        var carouselView =carouselView
        try {
            val holder: ViewHolder
            // Only a missing view is inflated; a recycled view already carries its ViewHolder in
            // tag, so no new lookups are needed.
            if (carouselView == null) {
                holder = ViewHolder()
                carouselView = inflater.inflate(com.app.rehlat.R.layout.onboarding_item_row, null)
                holder.home_offer_carouselImageView = carouselView!!.findViewById(com.app.rehlat.R.id.onboardimage)
                holder.title =  carouselView.findViewById(com.app.rehlat.R.id.onboardtitel)
                holder.desciption =  carouselView.findViewById(com.app.rehlat.R.id.onboarddesc)

                carouselView.tag = holder
            } else {
                holder = carouselView.tag as ViewHolder
            }

            holder.home_offer_carouselImageView!!.setImageResource(mCarouselSlidesList.get(getPosition(position)).resId)
            holder.title?.text=mCarouselSlidesList.get(getPosition(position)).title
            holder.desciption?.text=mCarouselSlidesList.get(getPosition(position)).desc

        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG!!,e)
            e.printStackTrace()
        }

        return carouselView
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return super.getPageTitle(position)
    }



    /**
     * Caches the three child views so that rebinding a recycled page skips findViewById.
     */
    class ViewHolder {

        internal var home_offer_carouselImageView: ImageView? = null
        internal var title: TextView? = null
        internal var desciption: TextView? = null

    }

    fun isInfiniteLoop(): Boolean {
        return isInfiniteLoop
    }

    /**
     * Changes what getCount and getPosition report from the next call onward.
     */
    fun setInfiniteLoop(infiniteLoop: Boolean): OnboardPagerAdapter {
        isInfiniteLoop = infiniteLoop
        return this
    }

    companion object {
        private val TAG = OnboardPagerAdapter::class.java.simpleName

    }
}
