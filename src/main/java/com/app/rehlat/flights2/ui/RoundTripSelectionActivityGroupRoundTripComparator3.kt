/*
 * Sorts Result items ascending by totalPriceInfo.totalAmountwithMarkUp, cheapest first.
 */
package com.app.rehlat.flights2.ui

import com.app.rehlat.flights2.dto.Result

import java.util.Comparator

import kotlin.comparisons.compareValues

class RoundTripSelectionActivityGroupRoundTripComparator3<T>: Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        // Equal amounts compare as 0; a null argument fails the cast.
        return compareValues(
            (p0 as Result).totalPriceInfo.totalAmountwithMarkUp,
            (p1 as Result).totalPriceInfo.totalAmountwithMarkUp
        )
    }
}
