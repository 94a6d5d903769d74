/*
 * Holds one checkable meal option; equality and hash rely on the name only, so instances differing
 * just in checked state are equal.
 */
package com.app.rehlat.hotels.hotelSRP.dto

import java.io.Serializable

class MealType : Serializable {
    var isChecked: Boolean = false
    var mealName: String? = null


    override fun hashCode(): Int =
        mealName!!.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other is MealType) {
            return other.mealName == this.mealName
        }
        return false
    }
}
