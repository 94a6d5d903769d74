/*
 * Serializable price range holding the raw, final and applied min/max bounds plus an applied flag.
 */
package com.app.rehlat.flights2.dto

import java.io.Serializable

class PriceValue : Serializable , Cloneable{

    var max = 0.0
    var min = 0.0
    var finalMin = 0.0
    var finalMax = 0.0
    var appliedMin = 0.0
    var appliedMax = 0.0
    var isapplied = false

    /**
     * Object.clone gives a field-by-field copy; every field is primitive, so the copy is
     * independent.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
