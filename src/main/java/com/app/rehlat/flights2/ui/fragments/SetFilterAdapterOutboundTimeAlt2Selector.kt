/*
 * Yields the jrnyTm of the first outbound flight detail, converted to Int, as a result's
 * comparable key.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal object SetFilterAdapterOutboundTimeAlt2Selector : Function1<Result, Comparable<*>?> {
    override fun invoke(it: Result): Comparable<*>? {
        return it.outBoundFlightDetails[0].jrnyTm.toInt()
    }
}
