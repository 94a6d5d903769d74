/*
 * Supplies the trips screen pager with one fragment per tab, chosen by position: flights, hotels
 * and chalets.
 */
package com.app.rehlat.mytrips.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.app.rehlat.mytrips.ui.fragments.TripsChaletssFragment
import com.app.rehlat.mytrips.ui.fragments.TripsFlightsFragment
import com.app.rehlat.mytrips.ui.fragments.TripsHotelsFragment

class TripsFragmentPagerAdapter(fm: FragmentManager, internal var tabCount: Int) :
    FragmentPagerAdapter(fm) {
    /**
     * Positions 0, 1 and 2 map to flights, hotels and chalets; any other position falls back to
     * the flights fragment. A new fragment is created on each call.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment = TripsFlightsFragment()
            1 -> fragment = TripsHotelsFragment()
            2 -> fragment = TripsChaletssFragment()
            else -> fragment = TripsFlightsFragment()
        }
        return fragment
    }

    override fun getCount(): Int {
        return tabCount
    }
}
