/*
 * Swaps the left-hand icon of each tab's trips_tab text between an active and an inactive drawable
 * as the tab layout reports selection changes, choosing the drawable by the tab's position.
 * onTabSelected maps positions 0 to 4 to active icons, and onTabUnselected maps positions 0 to 3
 * to inactive ones. The listener holds no state, so each call works only from the tab it is given.
 */
package com.app.rehlat.mytrips.ui

import com.app.rehlat.R
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.utils.DebugUtil
import com.google.android.material.tabs.TabLayout

class MyTripsTabSelectedListener: TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // customView is null for tabs built without a custom layout, and the trips_tab lookup
        // below needs it, so such tabs are left alone.
        val customView = tab.customView
        if (customView != null) {
                 DebugUtil.debugMessage(MyTripsDashBoardActivity.TAG,"------tab selected positionnnn---->>>>>>>>>>>$tab")
                // Positions outside 0 to 4 match no branch and leave the icon as it is.
                when (tab.position) {
                    0 -> {
                        // The drawable goes on the left side at its intrinsic size; the zeros
                        // clear the top, right and bottom drawables.
                        customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mytrips_flight_active, 0,0, 0)
                    }
                    1 -> {
                        customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mytrips_hotel_active, 0,0, 0)
                    }
                    2 -> {
                        customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.trips_bus_icon, 0,0, 0)
                    }
                    3 -> {
                        customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car, 0,0, 0)
                    }
                    4 -> {
                        customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_7544, 0,0, 0)
                    }
                }
            }
        }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val customView = tab.customView
        if (customView != null) {
            // Only positions 0 to 3 get an inactive icon here; any other position keeps whatever
            // icon it last had.
            when(tab.position)
            {
                0 -> {
                    customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mytrips_flight_inactive, 0,0, 0)
                }
                1 -> {
                    customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mytrips_hotel_inactive, 0,0, 0)
                }
                2 -> {
                    customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.trips_bus_unsel_icon, 0,0, 0)
                }
                3 -> {
                    customView.findViewById<CustomFontTextView>(R.id.trips_tab)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_car_unsel, 0,0, 0)
                }
            }

        }

    }

    /**
     * Reselecting a tab does nothing, so the active icon set by onTabSelected stays.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
