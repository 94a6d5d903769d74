/*
 * Sorts results ascending by the combined jrnyTm of the first outbound and first inbound details,
 * so both detail lists must hold an entry.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class GroupRoundTripComparator2 : java.util.Comparator<Result> {

    override fun compare(first: Result, second: Result): Int {

        val duration1 =
            first.outBoundFlightDetails[0].jrnyTm.toInt() + first.inBoundFlightDetails[0].jrnyTm.toInt()
        val duration2 =
            second.outBoundFlightDetails[0].jrnyTm.toInt() + second.inBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(duration1, duration2)
    }
}
