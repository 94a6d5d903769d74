/*
 * Contract exposing a DealsTopNavigationFragment through a read-only property.
 */
package com.app.rehlat.deals.utils.interfacebuilder

import com.app.rehlat.deals.ui.fragments.DealsTopNavigationFragment

interface FragmentActionListener {
    val dealsTopNavigationFragment: DealsTopNavigationFragment
}
