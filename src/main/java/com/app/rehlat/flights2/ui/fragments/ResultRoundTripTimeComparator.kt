/*
 * Orders round-trip results ascending by the sum of the first outbound and first inbound entries'
 * jrnyTm, each converted with toInt(); a null anywhere in either chain throws.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class ResultRoundTripTimeComparator : Comparator<Result?> {
    override fun compare(o1: Result?, o2: Result?): Int {
        val outDuration1 = o1!!.outBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        val inDuration1 = o1!!.inBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        val duration1 = outDuration1 + inDuration1
        val outDuration2 = o2!!.outBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        val inDuration2 = o2!!.inBoundFlightDetails!![0]!!.jrnyTm!!.toInt()
        val duration2 = outDuration2 + inDuration2
        // For example, 150 + 130 = 280 against 200 + 100 = 300 gives a negative result, so the
        // first result sorts earlier.
        return compareValues(duration1, duration2)
    }
}
