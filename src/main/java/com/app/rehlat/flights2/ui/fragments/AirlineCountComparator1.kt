/*
 * Orders AirlineBean items ascending by count using compareValues; a null bean throws
 * NullPointerException.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.AirlineBean

class AirlineCountComparator1 : Comparator<AirlineBean> {
    override fun compare(o1: AirlineBean?, o2: AirlineBean?): Int {
        return compareValues(o1!!.count, o2!!.count)
    }
}
