package com.app.rehlat.hotels.hotelBookingSummary.ui

import android.animation.TypeEvaluator

/**
 * Help to Animate final amount ,show price from old value to new value.
 * The value is interpolated linearly, so from an old price of 9 to a new price of 10 the animation passes through values like 9.1,9.2,9.3,9.4,9.5...10
 */
class FinalAmountEvaluator : TypeEvaluator<Double> {
    override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double {
        // Linear step: fraction 0 gives startValue, 1 gives endValue, e.g. 0.5 from 100 to 120
        // gives 110.
        return startValue + fraction * (endValue - startValue)
    }
}
