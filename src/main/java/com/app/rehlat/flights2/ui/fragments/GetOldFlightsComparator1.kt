/*
 * Orders flight results ascending by the integer jrnyTm of each result's first outbound detail, so
 * every compared result needs at least one outbound entry.
 */
package com.app.rehlat.flights2.ui.fragments

class GetOldFlightsComparator1 : java.util.Comparator<com.app.rehlat.flights2.dto.Result> {

    override fun compare(first: com.app.rehlat.flights2.dto.Result, second: com.app.rehlat.flights2.dto.Result): Int {

        val duration1 = first.outBoundFlightDetails[0].jrnyTm.toInt()
        val duration2 = second.outBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(duration1, duration2)
    }
}
