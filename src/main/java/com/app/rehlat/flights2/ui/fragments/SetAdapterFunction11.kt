/*
 * Computes the same kind of net-price key, totalAmountwithMarkUp minus srpCouponDisc, both taken
 * from the result's totalPriceInfo.
 */
package com.app.rehlat.flights2.ui.fragments

internal object SetAdapterFunction11 : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc
    }
}
