/*
 * Orders results ascending by price after the coupon, totalAmountwithMarkUp minus srpCouponDisc,
 * so 200 - 50 = 150 comes before 160 - 0 = 160.
 */
package com.app.rehlat.flights2.ui.fragments

import com.app.rehlat.flights2.dto.Result

class GroupRoundTripComparator3 : java.util.Comparator<Result> {

    override fun compare(first: Result, second: Result): Int {

        val price1 = (first.totalPriceInfo.totalAmountwithMarkUp - first.totalPriceInfo.srpCouponDisc)
        val price2 = (second.totalPriceInfo.totalAmountwithMarkUp - second.totalPriceInfo.srpCouponDisc)
        return compareValues(price1, price2)
    }
}
