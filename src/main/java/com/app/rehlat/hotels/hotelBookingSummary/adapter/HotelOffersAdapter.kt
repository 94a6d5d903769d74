/*
 * Shows promotional coupons as full-width ViewPager pages, one per HotelOffersRemoteConfig, each
 * styled as applied or not according to its isApplide flag. Taps go to HotelOffersCallback. The
 * apply button only reports the offer and leaves the caller to set the flag, while the remove
 * button clears the flag and restyles the page before reporting. Because getItemPosition returns
 * POSITION_NONE, calling notifyDataSetChanged on the pager rebuilds every page, so flag changes
 * the caller makes are redrawn.
 */
package com.app.rehlat.hotels.hotelBookingSummary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.app.rehlat.R
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelBookingSummary.model.HotelOffersRemoteConfig
import kotlinx.android.synthetic.main.hotel_item_vouchers_apply.view.*

class HotelOffersAdapter(
    val mContext: Context,
    val offersList: List<HotelOffersRemoteConfig>,
    val callback: HotelOffersCallback
) : PagerAdapter() {

    // instantiateItem returns the page view itself as the key object, so an identity comparison is
    // enough to match them.
    override fun isViewFromObject(view: View, mobject: Any): Boolean {
        return (view === mobject)
    }

    override fun getCount(): Int {
        return offersList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val galleryItemView =
            inflater.inflate(R.layout.hotel_item_vouchers_apply, container, false) as ViewGroup
        galleryItemView.let { view ->
            container.addView(view)
            offersList[position].let { offerObj ->
                view.couponTxt.text = offerObj.couponCode
                // The Arabic description is used when the app language is "ar" in any letter case;
                // every other language gets the default description.
                view.couponDescTxt.text = if (LocaleHelper.getLanguage(mContext).equals("ar", true))
                    offerObj.couponDescriptionAr else offerObj.couponDescription
                if (offerObj.isApplide)
                    offerApply(view)
                else
                    offerRemove(view)

                // Applying does not change isApplide here, so the page keeps its unapplied look
                // until the caller updates the flag and refreshes the pager.
                view.couponApplyTxt.setOnClickListener {
                    callback.onOfferClick(position, offerObj)
                }

                view.offerRemoveImg.setOnClickListener {
                    offerObj.isApplide = false
                    offerRemove(view)
                    callback.onOfferRemove(position, offerObj)
                }

            }
        }
        return galleryItemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object passed back here is the view returned by instantiateItem, so it can be
        // removed directly.
        container.removeView(`object` as View)
    }

    private fun offerApply(itemView: ViewGroup) {
        itemView.offerRemoveImg.visibility = View.VISIBLE
        itemView.couponApplyTxt.visibility = View.GONE
        itemView.couponTxt.setTextColor(ContextCompat.getColor(mContext, R.color.hotel_offer_apply_green))
        itemView.couponDescTxt.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
    }

    private fun offerRemove(itemView: ViewGroup) {
        itemView.hotelOfferLayout.setBackgroundResource(R.drawable.hotel_offer_viewpager_remove_background)
        itemView.offerRemoveImg.visibility = View.GONE
        itemView.couponApplyTxt.visibility = View.VISIBLE
        itemView.couponTxt.setTextColor(ContextCompat.getColor(mContext, R.color.black_2))
        itemView.couponDescTxt.setTextColor(ContextCompat.getColor(mContext, R.color.grey_color))
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        // A width of 1f makes each page take the full pager width.
        return 1f
    }

    interface HotelOffersCallback {
        fun onOfferClick(position: Int, hotelOffersRemoteConfig: HotelOffersRemoteConfig)
        fun onOfferRemove(position: Int, hotelOffersRemoteConfig: HotelOffersRemoteConfig)
    }
}
