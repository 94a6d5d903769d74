/*
 * Orders Result items ascending by totalPriceInfo.totalAmountwithMarkUp, so the smallest amount
 * comes first.
 */
package com.app.rehlat.flights2.ui

import com.app.rehlat.flights2.dto.Result

import java.util.Comparator

import kotlin.comparisons.compareValues

class RoundTripSelectionActivityGetIntentDataComparator1<T> : Comparator<T> {
    /**
     * Both arguments must be non-null Results, otherwise the cast throws.
     */
    override fun compare(obj0: T?, obj1: T?) = compareValues(
        (obj0 as Result).totalPriceInfo.totalAmountwithMarkUp, (obj1 as Result).totalPriceInfo.totalAmountwithMarkUp
    )
}
