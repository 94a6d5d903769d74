package com.app.rehlat.flights2.ui.fragments

/**
 * Orders results ascending by the first outbound segment's jrnyTm; an empty outbound list throws.
 */
class GetOldFlightsComparator1 : java.util.Comparator<com.app.rehlat.flights2.dto.Result> {

    override fun compare(first: com.app.rehlat.flights2.dto.Result, second: com.app.rehlat.flights2.dto.Result): Int {

        val price1 = first.outBoundFlightDetails[0].jrnyTm.toInt()
        val price2 = second.outBoundFlightDetails[0].jrnyTm.toInt()
        return compareValues(price1, price2)
    }
}
