/*
 * Feeds hotel image URLs to a ViewPager, inflating either a full-image page or a details page
 * depending on the constructor flag, and loads each URL with a default placeholder. When looping
 * is turned on through setInfiniteLoop, getCount reports Int.MAX_VALUE and getPosition folds each
 * page index back into the list with a modulo over the size captured at construction. A tap on a
 * page's image reports the raw pager position to the optional callback.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.hotels.callbacks.CallBackUtils

class HotelImagePagerAdapter(
    context: Context,
    imageUrls: ArrayList<String>,
    fullimage: Boolean,
    viewPagerCallBack: CallBackUtils.ViewPagerCallBack?,
) :
    PagerAdapter() {
    private var isFullImage = false
    private var mcontext: Context? = null
    private var mHotelsImageslist: ArrayList<String> = ArrayList()
    /**
     * The item count is taken once in init and is not updated later; with an empty list the
     * looping modulo throws, and init's catch prints the error.
     */
    private var size = 0
    var viewPagerCallBack: CallBackUtils.ViewPagerCallBack? = null
    private var layoutInflater: LayoutInflater? = null
    private var isInfiniteLoop = false
    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        // Pages are the inflated root views, so both layouts must have a LinearLayout root or the
        // cast throws.
        return view === mobject as LinearLayout
    }

    override fun getCount(): Int {
        // With looping on, the count is effectively unbounded, so the pager can keep scrolling.
        return if (isInfiniteLoop) Int.MAX_VALUE else mHotelsImageslist.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view: View? = if (isFullImage) {
            layoutInflater?.inflate(R.layout.fullimage_pager_item, container, false)
        } else {
            layoutInflater?.inflate(R.layout.hotel_details_pager_items, container, false)
        }
        // The layout is inflated without attaching to the container, so it must be added here
        // before it is bound.
        container.addView(view)
        init(view!!, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, mobject: Any) {
        container.removeView(mobject as LinearLayout)
    }

    private fun init(itemView: View, position: Int) {
        val pagerImg = itemView.findViewById<ImageView>(R.id.pager_img)
        pagerImg.setOnClickListener {
            // The position is passed unmapped, so with looping it can exceed the list, for example
            // 7 with 3 images.
            run { if (viewPagerCallBack != null) viewPagerCallBack!!.viewPagerCallback(position) }
        }
        try {
            AppUtils.glideImageLoadMethod(
                mcontext,
                mHotelsImageslist[getPosition(position)], pagerImg,
                R.mipmap.hotel_image_default
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getPosition(position: Int): Int {
        return if (this.isInfiniteLoop) {
            // For example, size 3 and page 7 give image 1.
            position % size
        } else {
            position
        }
    }

    private val infiniteLoop: Boolean
        get() = isInfiniteLoop

    /**
     * It returns this so the call can be chained right after construction.
     */
    fun setInfiniteLoop(isInfiniteLoop: Boolean): HotelImagePagerAdapter {
        this.isInfiniteLoop = isInfiniteLoop
        return this
    }

    init {
        this.viewPagerCallBack = viewPagerCallBack
        mHotelsImageslist = ArrayList()
        mcontext = context
        size = imageUrls.size
        mHotelsImageslist = imageUrls
        isFullImage = fullimage
        // instantiateItem inflates through this inflater, which comes from the context passed in.
        layoutInflater = mcontext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
