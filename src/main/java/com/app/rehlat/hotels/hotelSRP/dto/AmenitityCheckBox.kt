/*
 * Holds one checkable amenity option whose equality and hash come from the name alone, ignoring
 * the checked flag.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class AmenitityCheckBox : Serializable {
    var isChecked: Boolean = false
    var amenitieName: String? = null
    /**
     * Throws NullPointerException while the name is null.
     */
    override fun hashCode(): Int =
        amenitieName!!.hashCode()


    override fun equals(other: Any?): Boolean {
        if (other is AmenitityCheckBox) {
            return other.amenitieName == this.amenitieName
        }
        return false
    }
}
