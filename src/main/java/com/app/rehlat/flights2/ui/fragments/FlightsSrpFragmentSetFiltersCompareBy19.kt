/*
 * Orders AirlineBean items by total fare, lowest first; an argument that is not an AirlineBean
 * makes its cast throw.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.AirlineBean

class FlightsSrpFragmentSetFiltersCompareBy19<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {

        return compareValues((first as AirlineBean).totalfare, (second as AirlineBean).totalfare)

    }
}
