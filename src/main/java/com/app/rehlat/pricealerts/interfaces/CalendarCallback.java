/*
 * Receives date and month clicks from a calendar, each located by two positions.
 */
package com.app.rehlat.pricealerts.interfaces;

import com.app.rehlat.pricealerts.dto.PriceWatch;

public interface CalendarCallback {
    public void onDateClicked(PriceWatch watchData, int mainPos, int pos);
    public void onMonthClicked(int mainPos, int pos);
}
