/*
 * Lets a caller obtain the TripsTopNavigationFragment instance held by the implementer.
 */
package com.app.rehlat.mytrips.utils.interfacebuilder

import com.app.rehlat.mytrips.ui.fragments.TripsTopNavigationFragment

interface FragmentActionListener {
    fun getMyTripsTopNavigationFragment(): TripsTopNavigationFragment
}
