/*
 * Holds one checkable price-per-night option, identified by its name for equality and hashing; the
 * checked flag plays no part.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class PricePerNight : Serializable {
    var isChecked: Boolean = false
    var pricePerNightName: String? = null
    /**
     * Throws if the name is still null.
     */
    override fun hashCode(): Int =
        pricePerNightName!!.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other is PricePerNight) {
            return other.pricePerNightName == this.pricePerNightName
        }
        return false
    }
}
