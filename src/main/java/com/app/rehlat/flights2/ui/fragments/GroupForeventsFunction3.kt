package com.app.rehlat.flights2.ui.fragments

/**
 * Yields the first outbound detail's jrnyTm, converted with toInt(), as a comparable key, so the
 * outbound list must not be empty.
 */
internal object GroupForeventsFunction3 : kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return it.outBoundFlightDetails[0].jrnyTm.toInt()

    }
}
