/*
 * Moves a ViewPager one page forward on a repeating timer and wraps from the last page back to the
 * first. startAutoScroll posts scrollTask to a main-looper Handler, and the task advances one page
 * and reposts itself every interval until stopAutoScroll or detaching removes it. A finger down
 * pauses the loop and an up or cancel restarts it, but only when that touch was what stopped it.
 * How long a page change takes comes from a scroller put into the pager by reflection and
 * stretched by a settable factor.
 */
package com.app.rehlat.common.utils.AutoScrollViewPager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves on to the next page every interval milliseconds once startAutoScroll is
 * called; after the last page it goes back to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean borderAnimation = true;
    /** What a swipe beyond the first or last page does; 0: nothing more than the pager's own. */
    private int slideBorderMode = 0;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScroll = false;
    private boolean isStoppedByTouch = false;
    private DurationScroller scroller;
    /**
     * Built on the main looper, so scrollOnce and setCurrentItem run on the UI thread whichever
     * thread starts the scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * interval is read again at each repost, so a setInterval call takes effect from the next page
     * change.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    /** Swaps in a scroller whose page-change animation can be slowed by setScrollDurationFactor. */
    private void setScroller() {
        try {
            // Reads ViewPager's private mScroller and sInterpolator fields, so the new scroller
            // keeps the pager's own easing and only the duration changes. If either lookup fails,
            // the stack trace is printed, scroller stays null and setScrollDurationFactor does
            // nothing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // interval is cast to int and used as the first delay too, so the first move comes one
        // full interval after the call.
        startAutoScroll((int) interval);
    }

    /** The first move comes after delayTimeInMills, the next ones every interval. */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Removing before posting keeps at most one scrollTask queued, so calling start twice does
        // not double the pace.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page there is nothing to move to; the task still reposts and
        // checks again next time.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: 3 pages and current item 2 give next = 3, which is at least 3, so the pager
        // goes to page 0, animated only if borderAnimation is set.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, borderAnimation);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // isStoppedByTouch is set only when auto scroll was running, so a touch on a pager
            // that was never started does not start it on release.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isAutoScroll) {
                isStoppedByTouch = true;
                stopAutoScroll();
            } else if ((ev.getActionMasked() == MotionEvent.ACTION_UP
                    || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) && isStoppedByTouch) {
                isStoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The event always reaches the pager, so manual swiping works whether or not auto scroll
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued task so no page change fires after the view leaves the window;
        // isAutoScroll keeps its value.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** Page changes take factor times as long as the pager's own animation. */
    public void setScrollDurationFactor(double scrollFactor) {
        if (scroller != null) {
            scroller.factor = scrollFactor;
        }
    }

    /** Whether going back from the last page to the first is animated. */
    public void setBorderAnimation(boolean isBorderAnimation) {
        this.borderAnimation = isBorderAnimation;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private static class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: factor 2 turns a 250 ms scroll into 500 ms; the product is truncated to
            // int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
