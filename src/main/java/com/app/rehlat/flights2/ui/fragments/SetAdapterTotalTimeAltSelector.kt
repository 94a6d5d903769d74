package com.app.rehlat.flights2.ui.fragments

internal object SetAdapterTotalTimeAltSelector : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        // The first outbound segment's time plus the first inbound segment's time.
        return (it.outBoundFlightDetails[0].jrnyTm.toInt()) + (it.inBoundFlightDetails[0].jrnyTm.toInt())
    }
}
