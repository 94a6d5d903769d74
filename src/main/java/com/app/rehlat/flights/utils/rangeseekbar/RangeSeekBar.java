/*
 * Draws a two-thumb range slider and turns touches into a selected range. Both thumbs are stored
 * as fractions of the track from 0 to 1. normalize and valueOf convert between those fractions and
 * real values using the bounds from setRangeValues, while toScreen and toNormalized convert
 * between fractions and pixels. onTouchEvent picks a thumb on press and moveThumb moves it on each
 * event; the listener gets the final values only when the gesture ends. setRangeValues must come
 * before the selected-value setters and getters, since normalize returns 0 without bounds and
 * valueOf reads both bounds.
 */
package com.app.rehlat.flights.utils.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs that selects a sub-range [selectedMin, selectedMax] of [absoluteMin,
 * absoluteMax]. The listener hears the new range when a thumb is released.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<T> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T absoluteMinValue, absoluteMaxValue;
    /**
     * These fractions of the track are kept with min at or below max by the setters and by
     * moveThumb. setRangeValues does not reset them, so a selection of 0.25 to 0.75 reads 50 to
     * 150 over bounds 0 to 200, and 100 to 300 once the bounds become 0 to 400.
     */
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    private boolean draggingMin, draggingMax;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        invalidate();
    }

    public void setDefaultMinValue(T value) {
        setSelectedMinValue(value);
    }

    public void setDefaultMaxValue(T value) {
        setSelectedMaxValue(value);
    }

    public T getSelectedMinValue() {
        return valueOf(normalizedMinValue);
    }

    /**
     * The min thumb is clamped so it never passes the max thumb, which makes call order matter:
     * over 0 to 100, setting min to 80 and then max to 50 leaves max at 80, not 50.
     */
    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.min(normalize(value), normalizedMaxValue);
        invalidate();
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMaxValue);
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(normalize(value), normalizedMinValue);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Maps a value into 0..1 and clamps it: over 0 to 200, a value of 50 gives 0.25 and 300 gives
     * 1. Missing bounds, or equal bounds, give 0 instead of dividing by zero.
     */
    private double normalize(T value) {
        if (absoluteMinValue == null || absoluteMaxValue == null) return 0d;
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        if (max - min == 0d) return 0d;
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        double v = min + normalized * (max - min);
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(v));
        if (absoluteMinValue instanceof Float) return (T) Float.valueOf((float) v);
        return (T) Double.valueOf(v);
    }

    /**
     * The radius also serves as padding at each end of the track. With height 40 and width 400,
     * the radius is 10, the track runs from 10 to 390, and the fraction 0.5 lands at 200.
     */
    private float thumbRadius() {
        return getHeight() / 4f;
    }

    private float toScreen(double normalized) {
        float pad = thumbRadius();
        return (float) (pad + normalized * (getWidth() - 2 * pad));
    }

    /**
     * This is the inverse of toScreen, clamped to 0..1. Before layout, when the usable width is
     * not positive, it returns 0.
     */
    private double toNormalized(float x) {
        float pad = thumbRadius();
        float width = getWidth() - 2 * pad;
        if (width <= 0) return 0d;
        return Math.max(0d, Math.min(1d, (x - pad) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is 40 dp tall (80 px at density 2) unless the parent's limit is smaller. The
        // width simply takes the spec size.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(centerY / 5f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toScreen(0d), centerY, toScreen(1d), centerY, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(toScreen(normalizedMinValue), centerY, toScreen(normalizedMaxValue), centerY, paint);
        canvas.drawCircle(toScreen(normalizedMinValue), centerY, thumbRadius(), paint);
        canvas.drawCircle(toScreen(normalizedMaxValue), centerY, thumbRadius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMinValue == null || absoluteMaxValue == null) return false;
        double touched = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the one that can still move does.
                if (Math.abs(touched - normalizedMinValue) < Math.abs(touched - normalizedMaxValue)
                        || (normalizedMinValue == normalizedMaxValue && touched < normalizedMinValue)) {
                    draggingMin = true;
                } else {
                    draggingMax = true;
                }
                // Keeps a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(touched);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(touched);
                return true;
            // Both up and cancel commit the drag. The thumb takes the last position and the drag
            // flags clear, so a stray later move changes nothing. The listener fires once per
            // gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(touched);
                draggingMin = draggingMax = false;
                performClick();
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(double touched) {
        if (draggingMin) {
            normalizedMinValue = Math.min(touched, normalizedMaxValue);
        } else if (draggingMax) {
            normalizedMaxValue = Math.max(touched, normalizedMinValue);
        }
        invalidate();
    }
}
