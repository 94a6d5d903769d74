/*
 * Sorts Result items ascending by first outbound jrnyTm plus first inbound jrnyTm.
 */
package com.app.rehlat.flights2.ui

import com.app.rehlat.flights2.dto.Result

import java.util.Comparator

import kotlin.comparisons.compareValues

class RoundTripSelectionActivityGroupRoundTripComparator2<T>: Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        // Example: 200+60=260 sorts after 110+140=250; equal sums return 0 and keep no other
        // ordering.
        return compareValues(
            (p0 as Result).outBoundFlightDetails[0].jrnyTm.toInt() + (p0 as Result).inBoundFlightDetails[0].jrnyTm.toInt(),
            (p1 as Result).outBoundFlightDetails[0].jrnyTm.toInt() + (p1 as Result).inBoundFlightDetails[0].jrnyTm.toInt()
        )
    }
}
