/*
 * Pages through a fixed list of fragments with FragmentStatePagerAdapter, one page per list entry;
 * the page count comes from fragList rather than tabCount.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HotelProfileAmenitiesFragmentAdapter : FragmentStatePagerAdapter {

    var mContext: Context
    internal var tabCount: Int = 0
    val fragList: ArrayList<Fragment>

    constructor(mContext: Context, fm: FragmentManager, tabCount: Int, fragList: ArrayList<Fragment>) : super(fm){

        this.mContext = mContext
        this.tabCount = tabCount
        this.fragList = fragList
    }

    override fun getCount(): Int {
        return fragList.size

    }

    override fun getItem(position: Int): Fragment {
        // The same held instance is returned for a position each time, rather than a newly built
        // one.
        return fragList[position]

    }


}
