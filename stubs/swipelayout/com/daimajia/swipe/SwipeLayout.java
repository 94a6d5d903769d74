// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, served by no registry here):
// a FrameLayout whose top child (the surface) can be dragged to the left, when left swipe is
// enabled, to show the child beneath it (e.g. a delete action); it settles open or shut.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The surface here settles open or shut without telling anyone, while the library reports this to
 * listeners added with addSwipeListener; this stub also lacks the library's open() and close()
 * methods.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean leftSwipeEnabled = true;
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The surface: the top-most child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The view revealed under the surface. */
    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = getSurfaceView() == null ? 0 : getSurfaceView().getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = getBottomView() != null;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (surface == null || bottom == null) {
            return super.onTouchEvent(ev);
        }
        float width = bottom.getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float min = leftSwipeEnabled ? -width : 0;
                float t = startTranslation + ev.getX() - downX;
                surface.setTranslationX(Math.max(min, Math.min(0, t)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float x = surface.getTranslationX();
                float target = Math.abs(x) > width / 2 ? Math.signum(x) * width : 0;
                surface.animate().translationX(target).start();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
