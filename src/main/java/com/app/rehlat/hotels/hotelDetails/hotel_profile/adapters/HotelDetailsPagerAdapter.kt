/*
 * Feeds the hotel detail tabs to a ViewPager from a fixed list of fragments. A page position
 * indexes `fragList` directly, and the page count is the list size. Each tab title comes from the
 * type of the fragment at that position, not from the position itself, so the tabs can be
 * reordered freely.
 */
package com.app.rehlat.hotels.hotelDetails.hotel_profile.adapters

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.app.rehlat.R
import com.app.rehlat.hotels.hotelDetails.fragment.HotelAmentiesFragment
import com.app.rehlat.hotels.hotelDetails.fragment.HotelExtraCharges
import com.app.rehlat.hotels.hotelDetails.fragment.HotelSubDescriptionFragment

class HotelDetailsPagerAdapter(
    val context: Context,
    val fm: FragmentManager,
    val fragList: ArrayList<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // Valid positions run from 0 to `getCount() - 1`; anything else makes `get` throw.
        return fragList.get(position)
    }

    override fun getCount(): Int {
        return fragList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // For example, a list of an amenities fragment followed by a description fragment gives
        // the amenities and description strings as titles. Any other fragment type gets an empty
        // title.
        return if (fragList.get(position) is HotelAmentiesFragment) context.getString(R.string.amenities) else if ((fragList.get(position)) is HotelExtraCharges) context.getString(
            R.string.hotel_policy
        ) else if ((fragList.get(position)) is HotelSubDescriptionFragment) context.getString(R.string.description) else ""
    }
}
