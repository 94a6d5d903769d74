package com.app.rehlat.flights2.ui.fragments

/**
 * Produces the integer jrnyTm of the first outbound detail as a sort key, reading the list through
 * get(0).
 */
internal object GroupForeventsFunction5 :
    kotlin.Function1<com.app.rehlat.flights2.dto.Result, kotlin.Comparable<*>?> {
    override fun invoke(it: com.app.rehlat.flights2.dto.Result): kotlin.Comparable<*>? {
        return it.outBoundFlightDetails.get(0).jrnyTm.toInt()
    }
}
