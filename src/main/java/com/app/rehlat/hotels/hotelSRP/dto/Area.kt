/*
 * Holds one checkable area with a count starting at one; equality and hash use only the name,
 * never the count or checked flag.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class Area : Serializable {
    var isChecked: Boolean = false
    var areaName: String? = null
    var areaCount: Int = 1
    /**
     * Requires areaName to be set, else it throws.
     */
    override fun hashCode(): Int =
        areaName!!.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other is Area) {
            return other.areaName == this.areaName
        }
        return false
    }
}
