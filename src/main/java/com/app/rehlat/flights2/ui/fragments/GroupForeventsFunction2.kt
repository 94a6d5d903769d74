package com.app.rehlat.flights2.ui.fragments

/**
 * Supplies totalAmountwithMarkUp from a result's totalPriceInfo as a comparable sort key, with no
 * coupon discount subtracted.
 */
internal object GroupForeventsFunction2 : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return it.totalPriceInfo.totalAmountwithMarkUp
    }
}
