/*
 * Sorts payment gateways in ascending displayOrder through compareValues, which places a null
 * before any value.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights.dto.PaymentGateWayBean
import kotlin.comparisons.compareValues

class ConvenienceFeeComparator<T> : Comparator<PaymentGateWayBean> {
    override fun compare(a: PaymentGateWayBean, b: PaymentGateWayBean): Int {
        return compareValues(a.displayOrder, b.displayOrder)
    }
}
