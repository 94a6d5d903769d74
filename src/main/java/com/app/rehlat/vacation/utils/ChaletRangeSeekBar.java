/*
 * Extends RangeSeekBar with readable default bounds and a listener typed on this class. The
 * default setters store each bound in a field before forwarding it, so the getters return the last
 * value set, or null before any is set. setOnRangeSeekBarChangeListener adapts the caller's
 * listener to the superclass's own, reporting this bar with the new minimum and maximum.
 */
package com.app.rehlat.vacation.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.app.rehlat.flights.utils.rangeseekbar.RangeSeekBar;

/**
 * The chalet price filter's two-thumb bar: a RangeSeekBar that also keeps its default bounds and tells
 * its own listener type of the selected range.
 */
public class ChaletRangeSeekBar<T extends Number> extends RangeSeekBar<T> {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(ChaletRangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private T defaultMinValue, defaultMaxValue;

    public ChaletRangeSeekBar(Context context) {
        super(context);
    }

    public ChaletRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChaletRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getDefaultMinValue() {
        return defaultMinValue;
    }

    @Override
    public void setDefaultMinValue(T value) {
        defaultMinValue = value;
        super.setDefaultMinValue(value);
    }

    public T getDefaultMaxValue() {
        return defaultMaxValue;
    }

    @Override
    public void setDefaultMaxValue(T value) {
        defaultMaxValue = value;
        super.setDefaultMaxValue(value);
    }

    public void setOnRangeSeekBarChangeListener(final OnRangeSeekBarChangeListener<T> listener) {
        // A null listener clears the superclass's listener; the cast gives the lambda its target
        // interface inside the conditional.
        super.setOnRangeSeekBarChangeListener(listener == null ? null
                : (RangeSeekBar.OnRangeSeekBarChangeListener<T>) (bar, minValue, maxValue) -> listener.onRangeSeekBarValuesChanged(this, minValue, maxValue));
    }
}
