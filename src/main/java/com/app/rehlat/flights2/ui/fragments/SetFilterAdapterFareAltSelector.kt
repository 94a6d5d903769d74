/*
 * Yields a result's totalAmountwithMarkUp unchanged as its comparable key, with no coupon discount
 * subtracted.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetFilterAdapterFareAltSelector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp
    }
}
