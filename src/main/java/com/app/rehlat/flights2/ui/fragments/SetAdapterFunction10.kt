/*
 * Gives the discounted price, totalAmountwithMarkUp less srpCouponDisc, as a comparable key; for
 * example 90 - 10 gives 80.
 */
package com.app.rehlat.flights2.ui.fragments

internal object SetAdapterFunction10 : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc
    }
}
