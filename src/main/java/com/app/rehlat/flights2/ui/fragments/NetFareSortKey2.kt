/*
 * Sort key giving totalAmountwithMarkUp minus srpCouponDisc, so 120 - 20 sorts as 100; a null
 * result or totalPriceInfo throws.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

private object NetFareSortKey2 : Function1<Result?, Comparable<*>?> {
    override fun invoke(p1: Result?): Comparable<*>? {
        return (p1!!.totalPriceInfo!!.totalAmountwithMarkUp - p1!!.totalPriceInfo!!.srpCouponDisc)
    }
}
