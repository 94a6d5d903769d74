/*
 * Sort key returning totalAmountwithMarkUp directly, with no srpCouponDisc subtracted, unlike the
 * net fare keys.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

private object TotalAmountSortKey2 : Function1<Result, Comparable<*>?> {
    override fun invoke(p1: Result): Comparable<*>? {
        return p1.totalPriceInfo.totalAmountwithMarkUp
    }
}
