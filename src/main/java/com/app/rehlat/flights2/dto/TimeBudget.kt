/*
 * Serializable, cloneable set of one-way departure and arrival values for early, morning,
 * afternoon and night time bands.
 */
package com.app.rehlat.flights2.dto

import java.io.Serializable

class TimeBudget : Cloneable, Serializable {
    var oneway_depEarly = 0.0
    var oneway_depMorning = 0.0
    var oneway_depAfternoon = 0.0
    var oneway_depNight = 0.0
    var oneway_arrEarly = 0.0
    var oneway_arrMorning = 0.0
    var oneway_arrAfternoon = 0.0
    var oneway_arrNight = 0.0

    /**
     * Shallow field copy; since every field is a Double primitive, the clone shares no state.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
