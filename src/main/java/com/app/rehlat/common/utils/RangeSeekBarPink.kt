package com.app.rehlat.common.utils

import android.content.Context
import android.util.AttributeSet
import com.app.rehlat.flights.utils.rangeseekbar.RangeSeekBar

/**
 * The hotel filters' price range bar: a RangeSeekBar whose selection can also be kept within
 * a bound (the lowest or highest real price).
 */
class RangeSeekBarPink<T : Number> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RangeSeekBar<T>(context, attrs, defStyle) {

    /** Selects [value], or [lowest] when value lies below it. */
    fun setSelectedMinValue(value: T, lowest: T) {
        setSelectedMinValue(if (value.toDouble() < lowest.toDouble()) lowest else value)
    }

    /** Selects [value], or [highest] when value lies above it. */
    fun setSelectedMaxValue(value: T, highest: T) {
        setSelectedMaxValue(if (value.toDouble() > highest.toDouble()) highest else value)
    }
}
