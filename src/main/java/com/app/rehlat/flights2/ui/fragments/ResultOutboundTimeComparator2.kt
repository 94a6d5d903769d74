/*
 * Orders results ascending by the first outbound entry's jrnyTm as Int, like the non-null
 * comparator, but its signature accepts nullable results; a null result, list, entry or jrnyTm
 * throws NullPointerException.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class ResultOutboundTimeComparator2 : Comparator<Result?> {
    override fun compare(o1: Result?, o2: Result?): Int {
        val outDuration1 = o1!!.outBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        val outDuration2 = o2!!.outBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        return compareValues(outDuration1, outDuration2)
    }
}
