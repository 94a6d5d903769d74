/*
 * Animator listener that redraws a view on every animation frame. It holds the view only weakly,
 * so the animation never keeps the view alive.
 */
package com.app.rehlat.common.WaitingDots;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(final View view) {
        viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final View view = viewRef.get();
        // Once the view has been garbage collected, each update does nothing.
        if (view == null) {
            return;
        }
        view.invalidate();
    }
}
