/*
 * Maps a Result to its first outbound leg's journey time converted with toInt, so results with no
 * outbound legs throw.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

internal class FlightsSrpFragmentSetFilters23 : Function1<Result, Comparable<*>?> {
    override fun invoke(result: Result): Comparable<*>? = result.outBoundFlightDetails[0].jrnyTm.toInt()

}
