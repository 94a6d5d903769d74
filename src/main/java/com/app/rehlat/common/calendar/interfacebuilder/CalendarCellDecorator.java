/*
 * Declares one void callback that is handed a calendar cell view together with a Date.
 */
package com.app.rehlat.common.calendar.interfacebuilder;

import com.app.rehlat.common.calendar.CalendarCellView;

import java.util.Date;

public interface CalendarCellDecorator {

    public void decorate(CalendarCellView cellView, Date date);

}
