/*
 * Yields the sum of the first outbound and first inbound jrnyTm, each converted to Int, so 90 and
 * 110 give 200.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetFilterAdapterTotalTimeAlt2Selector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return (it.outBoundFlightDetails[0].jrnyTm.toInt() + it.inBoundFlightDetails[0].jrnyTm.toInt())
    }
}
