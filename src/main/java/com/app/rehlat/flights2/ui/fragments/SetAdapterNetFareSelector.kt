/*
 * Yields a result's key as totalAmountwithMarkUp minus srpCouponDisc, so 250 with 30 off gives
 * 220.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetAdapterNetFareSelector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp-it.totalPriceInfo.srpCouponDisc
    }
}
