/*
 * Orders deal promos ascending by displayOrder; a null item throws on the !! assertion.
 */
package com.app.rehlat.home.ui

import com.app.rehlat.deals.dto.LstDealsPromo

class DealsPromoOrderComparator : Comparator<LstDealsPromo> {
    override fun compare(p0: LstDealsPromo?, p1: LstDealsPromo?): Int {
        return compareValues(p0!!.displayOrder, p1!!.displayOrder)
    }
}
