/*
 * Orders Result items by marked-up total amount, lowest first; an argument that is not a Result
 * makes its cast throw.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class FlightsSrpFragmentSetFiltersCompareBy8<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {

        return compareValues((first as Result).totalPriceInfo.totalAmountwithMarkUp, (second as Result).totalPriceInfo.totalAmountwithMarkUp)

    }
}
