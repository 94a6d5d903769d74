/*
 * Yields the first outbound plus first inbound jrnyTm, each converted to Int, so 120 and 95 give
 * 215.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetAdapterTotalTimeSelector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return (it.outBoundFlightDetails[0].jrnyTm.toInt() + it.inBoundFlightDetails[0].jrnyTm.toInt())
    }
}
