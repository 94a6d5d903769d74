/*
 * Sorts payment gateway beans by ascending displayOrder; compareValues puts a null order before
 * any non-null order.
 */
package com.app.rehlat.payment.ui

import com.app.rehlat.flights.dto.PaymentGateWayBean

import java.util.Comparator

class PaymentLayoutPreparingGatewayComparator : Comparator<PaymentGateWayBean> {
    override fun compare(item1: PaymentGateWayBean, item2: PaymentGateWayBean): Int {
        return compareValues(item1.displayOrder, item2.displayOrder)
    }
}
