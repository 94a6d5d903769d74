/*
 * Holds one checkable property-type option; equality and hash depend solely on propertyName, so it
 * must be set before use in a hash set.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class PropertySelection : Serializable {
    var isChecked: Boolean = false
    var propertyName: String? = null
    override fun hashCode(): Int =
        propertyName!!.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other is PropertySelection) {
            return other.propertyName == this.propertyName
        }
        return false
    }
}
