/*
 * Orders AirlineBean items by count, lowest first, the reverse of the descending count comparator.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.AirlineBean

class FlightsSrpFragmentSetFiltersCompareBy20<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {

        return compareValues((first as AirlineBean).count, (second as AirlineBean).count)

    }
}
