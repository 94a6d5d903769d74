/*
 * Orders Result items ascending by the combined jrnyTm of their first outbound and first inbound
 * legs.
 */
package com.app.rehlat.flights2.ui

import com.app.rehlat.flights2.dto.Result

import java.util.Comparator

import kotlin.comparisons.compareValues

class RoundTripSelectionActivityOnResumeComparator1<T> : Comparator<T> {
    /**
     * Example: 100+100=200 sorts before 150+80=230; a null argument fails the cast.
     */
    override fun compare(p0: T?, p1: T?) = compareValues((p0 as Result).outBoundFlightDetails[0].jrnyTm.toInt() + (p0 as Result).inBoundFlightDetails[0].jrnyTm.toInt(), (p1 as Result).outBoundFlightDetails[0].jrnyTm.toInt()+(p1 as Result).inBoundFlightDetails[0].jrnyTm.toInt())
}
