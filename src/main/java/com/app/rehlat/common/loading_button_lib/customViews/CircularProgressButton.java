/*
 * Turns a button into a loading indicator drawn over its own background. startAnimation saves and
 * clears the text, blocks clicks and runs an endless one-second animator whose value rotates the
 * arc drawn in onDraw. setProgress switches onDraw to a fixed arc, and resetProgress switches it
 * back. revertAnimation stops the animator and restores the text, clicks and corners; the loading
 * flag, the saved text and the animator are the state these methods share.
 */
package com.app.rehlat.common.loading_button_lib.customViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.app.rehlat.common.loading_button_lib.interfaces.AnimatedButton;
import com.app.rehlat.common.loading_button_lib.interfaces.OnAnimationEndListener;

/**
 * A button that, while loading, hides its text and shows a spinning bar (or, once a progress is
 * set, an arc of that many percent) in its middle; revertAnimation brings the text back.
 */
public class CircularProgressButton extends AppCompatButton implements AnimatedButton, CustomizableByCode {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float paddingProgress;
    private float initialCornerRadius;
    private float finalCornerRadius;
    private int initialHeight;
    private int doneColor = Color.GREEN;
    private CharSequence savedText;
    private boolean loading;
    /**
     * Below 0 means no progress is known, so onDraw spins. setProgress clamps to 0..100, so only
     * resetProgress returns the value here.
     */
    private int progress = -1;
    private float sweepStart;
    private ValueAnimator spinner;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.WHITE);
        // 3dp in pixels: at density 2.0 the stroke is 6 px.
        barPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paddingProgress = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void startAnimation() {
        // Without this guard a second call would save the already cleared text and start a second
        // animator.
        if (loading) {
            return;
        }
        loading = true;
        savedText = getText();
        setText(null);
        setClickable(false);
        spinner = ValueAnimator.ofFloat(0f, 360f);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.setInterpolator(new LinearInterpolator());
        spinner.addUpdateListener(a -> {
            sweepStart = (Float) a.getAnimatedValue();
            invalidate();
        });
        spinner.start();
        // A final radius of 0 means none was set, so the background's corners are left alone.
        if (finalCornerRadius > 0) {
            setCorners(finalCornerRadius);
        }
    }

    @Override
    public void revertAnimation() {
        revertAnimation(null);
    }

    @Override
    public void revertAnimation(OnAnimationEndListener onAnimationEndListener) {
        if (loading) {
            dispose();
            loading = false;
            setText(savedText);
            setClickable(true);
            // Restores the initial radius when either radius was set: with final 20 and initial 0,
            // the corners go back to square.
            if (initialCornerRadius > 0 || finalCornerRadius > 0) {
                setCorners(initialCornerRadius);
            }
            invalidate();
        }
        // The listener runs at once, even when the button was not loading.
        if (onAnimationEndListener != null) {
            onAnimationEndListener.onAnimationEnd();
        }
    }

    @Override
    public void resetProgress() {
        progress = -1;
        invalidate();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public void dispose() {
        // Only stops the animator; the loading flag and the saved text stay until revertAnimation.
        if (spinner != null) {
            spinner.cancel();
            spinner = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!loading) {
            return;
        }
        // The stroke is drawn centred on the path, so subtracting the padding on both sides and
        // the stroke width keeps the circle inside the button. At density 2, a 48 px tall button
        // with 8 px padding and a 6 px stroke gets a 26 px circle.
        float size = Math.min(getWidth(), getHeight()) - 2 * paddingProgress - barPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (progress >= 0) {
            // Starts at twelve o'clock and grows clockwise by 3.6 degrees per percent, so 25 gives
            // 90 degrees.
            canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, barPaint);
        } else {
            canvas.drawArc(arcBounds, sweepStart, 270f, false, barPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop it invalidating a view
        // that has left the window.
        dispose();
        super.onDetachedFromWindow();
    }

    private void setCorners(float radius) {
        // Only a GradientDrawable can take a radius. mutate() gives this view its own copy, so
        // other views sharing the drawable keep their corners.
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground().mutate()).setCornerRadius(radius);
        }
    }

    @Override
    public void setSpinningBarWidth(float spinningBarWidth) {
        barPaint.setStrokeWidth(spinningBarWidth);
    }

    @Override
    public void setSpinningBarColor(int spinningBarColor) {
        barPaint.setColor(spinningBarColor);
    }

    @Override
    public void setFinalCornerRadius(float finalCornerRadius) {
        this.finalCornerRadius = finalCornerRadius;
    }

    @Override
    public void setInitialCornerRadius(float initialCornerRadius) {
        this.initialCornerRadius = initialCornerRadius;
    }

    @Override
    public void setInitialHeight(int initialHeight) {
        this.initialHeight = initialHeight;
    }

    @Override
    public void setDoneColor(int doneColor) {
        this.doneColor = doneColor;
    }

    @Override
    public void setPaddingProgress(float paddingProgress) {
        this.paddingProgress = paddingProgress;
    }
}
