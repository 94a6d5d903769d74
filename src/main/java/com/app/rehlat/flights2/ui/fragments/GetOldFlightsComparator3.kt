package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

/**
 * Ascending by the first outbound jrnyTm; a result with no outbound segments throws.
 */
class GetOldFlightsComparator3 : java.util.Comparator<Result> {

    override fun compare(first: Result, second: Result): Int {

        val price1 = first.outBoundFlightDetails[0].jrnyTm.toInt()
        val price2 = second.outBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(price1, price2)
    }
}
