/*
 * Declares an indicator that follows a ViewPager's page changes: it is bound to a pager,
 * optionally at a start position or type, and refreshed when data changes.
 */
package com.app.rehlat.common.utils.AutoScrollViewPager.interfacebuilder;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager viewPager);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

    public void setViewPager(ViewPager view, int initialPosition, int type);
}
