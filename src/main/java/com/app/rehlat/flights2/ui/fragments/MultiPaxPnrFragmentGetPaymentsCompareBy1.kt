/*
 * Orders PaymentGateWayBean items by displayOrder, lowest first; an argument that is not a
 * PaymentGateWayBean makes its cast throw.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights.dto.PaymentGateWayBean

class MultiPaxPnrFragmentGetPaymentsCompareBy1<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as PaymentGateWayBean).displayOrder, (second as PaymentGateWayBean).displayOrder)
    }
}
