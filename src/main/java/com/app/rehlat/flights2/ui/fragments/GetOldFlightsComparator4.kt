/*
 * Ranks results ascending by the first outbound jrnyTm plus the first inbound jrnyTm; for example
 * 300 + 280 = 580 sorts before 600 + 10 = 610.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class GetOldFlightsComparator4 : java.util.Comparator<Result> {

    override fun compare(first: Result, second: Result): Int {

        val duration1 =
            first.outBoundFlightDetails[0].jrnyTm.toInt() + first.inBoundFlightDetails[0].jrnyTm.toInt()
        val duration2 =
            second.outBoundFlightDetails[0].jrnyTm.toInt() + second.inBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(duration1, duration2)
    }
}
