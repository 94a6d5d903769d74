package com.app.rehlat.flights2.ui.fragments

/**
 * Returns a net-price key of totalAmountwithMarkUp minus srpCouponDisc, so a discount lowers the
 * key; for example 150 - 30 gives 120.
 */
internal object GroupForeventsFunction4 : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return (it.totalPriceInfo.totalAmountwithMarkUp - it.totalPriceInfo.srpCouponDisc)

    }
}
