/*
 * Shows a hotel's photos full screen as a ViewPager of large images above a vertical RecyclerView
 * list of the same images. The hotel comes from the hotelDetails held on the Application instance,
 * read at onCreate. Tapping a list item reaches viewPagerCallBack, which moves the pager to that
 * position. Selecting a page scrolls the list to the same position, so the two views stay in step.
 * If hotelDetails is null, neither view gets an adapter.
 */
package com.app.rehlat.hotels.hotelDetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.hotelDetails.adapter.HotelGalleryImageAdapter
import com.app.rehlat.hotels.hotelDetails.adapter.HotelImagePagerAdapter
import com.app.rehlat.hotels.hotelDetails.model.ThumbUrl
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.ui.BaseActivity

class FullImageActivity : BaseActivity() {
    var topImagesPager: ViewPager? = null
    var topPagerAdapter: HotelImagePagerAdapter? = null
    var hotel: Hotel? = null
    var mContext: Context? = null
    var hotelsRecyclerView: RecyclerView? = null
    var thumbUrls = ArrayList<ThumbUrl>()
    var hotelImageadapter: HotelGalleryImageAdapter? = null

    /**
     * The gallery adapter calls this with a list position, and the pager jumps to that page; the
     * safe call does nothing if the pager is not set yet.
     */
    private val viewPagerCallBack = object : CallBackUtils.ViewPagerCallBack {
        override fun viewPagerCallback(position : Int)
        {
            topImagesPager?.currentItem = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_fullimage)
        mContext = this
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        // initial views
        topImagesPager = findViewById<View>(R.id.top_images_viewpager) as ViewPager
        hotelsRecyclerView = findViewById<View>(R.id.footer_images_viewpager) as RecyclerView
        mContext = this
        // Images are only loaded when hotelDetails was set before this activity opened; otherwise
        // the pager and list stay empty.
        val hotelDetails = (mActivity?.applicationContext as Application).hotelDetails
        if (hotelDetails != null)
            settingImages(hotelDetails)
        // Gives the pager the transition name taken from a string resource, so it can take part in
        // a shared-element transition.
        topImagesPager?.setTransitionName(getString(R.string.fullimage))
        val intent = intent
        intent.getStringExtra("hotelName")
        intent.getStringExtra("hotelAdd")

        val str_back = findViewById<ImageView>(R.id.back_fullimage_pager_adapter)
        str_back.setOnClickListener(View.OnClickListener { finish() })
    }

    private fun settingImages(hotel: Hotel) {
        // bigger images are preferred, the plain image url list is the fallback
        val bigger = hotel.biggerImage
        val imgUrls = hotel.imgUrlList
        // Takes biggerImage when it is non-empty, and imgUrlList otherwise; for example, an empty
        // biggerImage with 5 urls in imgUrlList shows those 5 urls.
        if ((bigger != null && bigger.size > 0) || (imgUrls != null && imgUrls.size > 0) ) {

            // The !! on imgUrls only runs when biggerImage is null or empty, and the check above
            // then guarantees that imgUrls is non-empty.
            val images = if (bigger != null && bigger.size > 0) bigger else imgUrls!!
            topPagerAdapter = HotelImagePagerAdapter(this,images, true, null)
            topImagesPager?.adapter = topPagerAdapter
            // Keeps every page alive on each side of the current one, so with 12 images no page is
            // rebuilt while swiping.
            topImagesPager?.offscreenPageLimit = images.size
            val urls = ArrayList<String>()
            val imageUrls = ArrayList<String>()
            // The gallery adapter gets its own list built from the chosen image urls, so the pager
            // and the list show the same order.
            imageUrls.addAll(images)
            hotelImageadapter = HotelGalleryImageAdapter(this,mActivity,imageUrls,viewPagerCallBack)
            hotelsRecyclerView?.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
            hotelsRecyclerView?.adapter = hotelImageadapter
        }
        // The listener is attached even when no adapter was set, in which case no page is ever
        // selected.
        topImagesPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the selected image visible in the list when the user swipes the pager.
                hotelsRecyclerView?.scrollToPosition(position)
                for (i in thumbUrls.indices) {
                    if (i == position) thumbUrls[i].isSelected = (true) else thumbUrls[i].isSelected = (
                        false
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }
}
