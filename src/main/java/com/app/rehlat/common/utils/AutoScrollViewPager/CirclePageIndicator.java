/*
 * Draws one outlined circle per slide in a row and fills the circle of the current page. It keeps
 * in step with a ViewPager by registering itself as that pager's page-change listener. currentPage
 * is updated by setCurrentItem and by onPageSelected, and each is followed by invalidate so onDraw
 * repaints. Each page-change callback is passed on to a single optional outside listener. The
 * slide count is the one given to the three-argument setViewPager, or the adapter's count if none
 * was given.
 */
package com.app.rehlat.common.utils.AutoScrollViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.rehlat.common.utils.AutoScrollViewPager.interfacebuilder.PageIndicator;

/**
 * A row of circles under a ViewPager, one per page, the current page's filled. With a looping
 * adapter (far more pages than slides) the number of slides is given to setViewPager and the page
 * shown is the current item modulo that number.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    /**
     * -1 means no count was given, so getPageCount asks the adapter instead.
     */
    private int pageCount = -1;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.GRAY);
    }

    private int getPageCount() {
        if (pageCount >= 0) {
            return pageCount;
        }
        // With no pager or no adapter the count is 0, and onDraw then draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the indicator is never added to it as a
        // listener twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        // view must not be null.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /** count: how many slides the pager's pages stand for. */
    @Override
    public void setViewPager(ViewPager view, int initialPosition, int count) {
        // Stored before binding, so the redraw that binding requests already uses this count.
        pageCount = count;
        setViewPager(view, initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            // setCurrentItem needs setViewPager to have been called first.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // Stores the raw pager item; onDraw reduces it modulo the slide count.
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Counts one diameter per circle, plus a one-diameter gap between neighbours, plus padding
        // and 1 px. Example: radius 6 px (density 2) and 5 slides give 60 + 48 + 1 = 109 px plus
        // padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius * 2 + 1);
        // The stroke width is added so the outline is not clipped at the top and bottom.
        int height = (int) (2 * radius + strokePaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1);
        // resolveSize lets an exact or at-most size from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Centre to centre is one diameter plus a one-diameter gap, the same spacing onMeasure
        // allows for.
        float step = 4 * radius;
        // Centres the row horizontally. Example: width 109, 5 slides and step 24 put the first
        // centre at (109 - 96) / 2 = 6.5.
        float left = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        // Example: looping item 13 with 5 slides fills circle index 3.
        int selected = currentPage % count;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (i == selected) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            // The outline is drawn on every circle, including the filled one, so the selected
            // circle keeps its gray border.
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }
}
