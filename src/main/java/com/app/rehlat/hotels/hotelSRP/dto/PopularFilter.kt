/*
 * Holds one checkable popular-filter option; two instances are equal when their names match,
 * whatever their checked flags.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class PopularFilter : Serializable {
    var isChecked: Boolean = false
    var popularFilterName: String? = null
    /**
     * Needs a non-null name or it throws.
     */
    override fun hashCode(): Int =
        popularFilterName!!.hashCode()


    override fun equals(other: Any?): Boolean {
        if (other is PopularFilter) {
            return other.popularFilterName == this.popularFilterName
        }

        return false
    }
}
