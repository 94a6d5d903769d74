/*
 * Four boolean time-band flags, usable as a filter selection, that can be serialized and cloned.
 */
package com.app.rehlat.flights2.dto

import java.io.Serializable

data class TimeFilter(var isEarly: Boolean,
            var isMorning: Boolean,
            var isMidday: Boolean,
            var isNight: Boolean) : Cloneable, Serializable {


    /**
     * Returns Any, so callers must cast; the data class's copy() gives the same flags with a typed
     * result.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
