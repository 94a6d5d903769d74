/*
 * Orders results by the first outbound flight detail's jrnyTm converted to Int, smaller values
 * first, through compareValues.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

import java.util.Comparator

class OutboundTimeComparator : Comparator<Result> {
    override fun compare(o1: Result, o2: Result): Int {
        return compareValues(
            o1.outBoundFlightDetails[0].jrnyTm.toInt(),
            o2.outBoundFlightDetails[0].jrnyTm.toInt()
        )
    }

}
