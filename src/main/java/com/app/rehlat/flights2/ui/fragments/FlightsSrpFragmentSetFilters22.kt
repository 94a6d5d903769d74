/*
 * Maps a Result to a sort key: its marked-up total minus its coupon discount, e.g. 120 minus 20
 * gives 100.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal class FlightsSrpFragmentSetFilters22 : Function1<Result, Comparable<*>?> {
    override fun invoke(result: Result): Comparable<*>? = result.totalPriceInfo.totalAmountwithMarkUp-result.totalPriceInfo.srpCouponDisc

}
