/*
 * Sorts coupons in ascending displayOrder through compareValues, which places a null before any
 * value.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights.dto.CouponsBean
import kotlin.comparisons.compareValues

class AvailableCouponListSuccessSortedByComparator<T> : Comparator<CouponsBean> {
    override fun compare(o1: CouponsBean, o2: CouponsBean): Int {
        return compareValues(o1.displayOrder, o2.displayOrder)
    }
}
