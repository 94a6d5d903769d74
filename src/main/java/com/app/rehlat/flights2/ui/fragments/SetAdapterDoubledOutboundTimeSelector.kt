package com.app.rehlat.flights2.ui.fragments

internal object SetAdapterDoubledOutboundTimeSelector : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        // Only the first outbound segment is read; inbound segments are ignored.
        return (it.outBoundFlightDetails[0].jrnyTm.toInt()) + (it.outBoundFlightDetails[0].jrnyTm.toInt())
    }
}
