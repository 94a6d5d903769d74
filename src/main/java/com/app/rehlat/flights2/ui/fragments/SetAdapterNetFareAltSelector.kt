/*
 * Yields a result's key as totalAmountwithMarkUp minus srpCouponDisc, so 100 with 15 off gives 85.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetAdapterNetFareAltSelector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc
    }
}
