/*
 * Orders results ascending by the first outbound entry's jrnyTm, converted with toInt(), so only
 * that first entry counts; an empty outBoundFlightDetails list throws.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class ResultOutboundTimeComparator1 : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        val a = o1.outBoundFlightDetails[0].jrnyTm.toInt()
        val b = o2.outBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(a, b)
    }
}
