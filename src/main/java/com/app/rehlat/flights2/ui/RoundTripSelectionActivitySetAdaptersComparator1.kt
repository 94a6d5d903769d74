/*
 * Sorts RoundTripGroup items ascending by first detailBeanList entry's jrnyTm.
 */
package com.app.rehlat.flights2.ui

import com.app.rehlat.flights2.dto.RoundTripGroup

import java.util.Comparator

import kotlin.comparisons.compareValues

class RoundTripSelectionActivitySetAdaptersComparator1<T> : Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        // Example: 60 sorts before 180; equal values return 0.
        return compareValues((p0 as RoundTripGroup).detailBeanList[0].jrnyTm.toInt(), (p1 as RoundTripGroup).detailBeanList[0].jrnyTm.toInt())
    }
}
