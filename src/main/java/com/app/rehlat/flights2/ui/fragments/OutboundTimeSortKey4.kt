/*
 * Sort key returning the first outbound entry's jrnyTm converted with toInt(); an empty
 * outBoundFlightDetails list throws.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

private object OutboundTimeSortKey4 : Function1<Result, Comparable<*>?> {
    override fun invoke(p1: Result): Comparable<*>? {
        return p1.outBoundFlightDetails[0].jrnyTm.toInt()
    }
}
