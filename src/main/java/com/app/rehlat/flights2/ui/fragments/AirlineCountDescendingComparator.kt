/*
 * Orders AirlineBean items by count, highest first, because the arguments to compareValues are
 * swapped.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.AirlineBean

class AirlineCountDescendingComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return compareValues((second as AirlineBean).count, (first as AirlineBean).count)

    }
}
