/*
 * Orders Result items by total journey time, shortest first, where the total is the first outbound
 * leg's time plus the first inbound leg's time, each converted with toInt.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result

class FlightsSrpFragmentSetFiltersCompareBy2<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {

        // The casts in the first condition smart-cast both arguments for the second; e.g. sums of
        // 300 and 250 return 1, and equal sums return 0.
        return when {
            ((first as Result).outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toInt() + (first.inBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toInt() >
                    ((second as Result).outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toInt() + (second.inBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm.toInt() -> 1
            first.outBoundFlightDetails[0].jrnyTm.toInt() + first.inBoundFlightDetails[0].jrnyTm.toInt() <
                    second.outBoundFlightDetails[0].jrnyTm.toInt() + second.inBoundFlightDetails[0].jrnyTm.toInt() -> -1
            else -> 0
        }

    }
}
