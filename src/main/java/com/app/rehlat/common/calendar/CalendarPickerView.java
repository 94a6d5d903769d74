/*
 * A month-by-month date picker built on ListView. init fills months, resets the selection and the
 * mode, and returns a FluentInitializer; its inMode and withSelectedDates must come after init,
 * since init clears what they set. MonthAdapter inflates a calendar_month view per month and fills
 * its grid with CalendarCellView cells. bindMonth binds each cell from isSelectable, isSelected
 * and isInRange, then lets the decorators restyle it. A cell click goes to onDayClicked, which
 * rewrites selectedDates and redraws every month. Before init, minDate is null, so no day can be
 * picked.
 */
package com.app.rehlat.common.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.rehlat.R;
import com.app.rehlat.common.calendar.interfacebuilder.CalendarCellDecorator;
import com.app.rehlat.common.callbacks.CallBackUtils;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling list of the months from the minimum to the maximum date given to init, one cell per
 * day. Days from the minimum's day up to, not including, the maximum can be picked. A pick
 * changes the selection by the SelectionMode and reports it, first date first, to the
 * CalendarDialogCellClickedCallBack given to init.
 *
 * In RANGE mode the tab the caller is on decides what a pick does: on a return tab a day after the
 * start becomes the end, while on any other tab (or for a day not after the start) the pick starts
 * a new selection of that day alone.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        /** One day. */
        SINGLE,
        /** A first and a last day. */
        RANGE
    }

    /**
     * A month spans at most six weeks, e.g. a 31-day month starting on the last weekday. The grid
     * always holds six rows and hides the ones a month doesn't need.
     */
    private static final int DAYS_IN_WEEK = 7;
    private static final int MAX_WEEKS_IN_MONTH = 6;

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<>();
    /**
     * Held in the order set; getSelectedDate reads the first entry and getSelectedEndDate the
     * last, and RANGE mode looks only at those two.
     */
    private final List<Date> selectedDates = new ArrayList<>();
    private List<CalendarCellDecorator> decorators = new ArrayList<>();
    private CallBackUtils.CalendarDialogCellClickedCallBack cellClickedCallBack;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private String selectingTab;
    private Date minDate;
    private Date maxDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /**
     * Shows the months from minDate to maxDate with nothing selected, in SINGLE mode until inMode
     * says otherwise.
     */
    public FluentInitializer init(Date minDate, Date maxDate,
                                  CallBackUtils.CalendarDialogCellClickedCallBack cellClickedCallBack,
                                  String journeyType, String tab) {
        Logr.d("init %s to %s for %s on %s", minDate, maxDate, journeyType, tab);
        // minDate is moved to midnight so that a cell for the minimum's day, whose date is also
        // midnight, does not count as before it; maxDate is kept as given.
        this.minDate = dayStart(minDate).getTime();
        this.maxDate = maxDate;
        this.cellClickedCallBack = cellClickedCallBack;
        selectionMode = SelectionMode.SINGLE;
        selectingTab = tab;
        selectedDates.clear();
        months.clear();
        // Walks the first of each month from minDate's month to maxDate's month, both included: 15
        // March to 2 May gives March, April and May. If maxDate's month comes before minDate's,
        // the list stays empty.
        Calendar month = dayStart(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastMonth = dayStart(maxDate);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(lastMonth)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    /** The first selected day, or null when nothing is selected. */
    public Date getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(0);
    }

    /** The last selected day; the same as getSelectedDate when one day is selected. */
    public Date getSelectedEndDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    /**
     * Sets the mode and the selection after init; each call clears the selection first.
     */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode, String journeyType, String tab) {
            Logr.d("mode %s for %s on %s", mode, journeyType, tab);
            selectionMode = mode;
            selectingTab = tab;
            // Order matters: withSelectedDates has to come after inMode, or this call throws its
            // dates away.
            selectedDates.clear();
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            return withSelectedDates(Collections.singletonList(date));
        }

        /** Selects the dates in the order given and scrolls to the first one's month. */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selectedDates.clear();
            selectedDates.addAll(dates);
            adapter.notifyDataSetChanged();
            if (!selectedDates.isEmpty()) {
                scrollToMonthOf(selectedDates.get(0));
            }
            return this;
        }
    }

    private void scrollToMonthOf(Date date) {
        Calendar day = dayStart(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                // Scrolls only when the month is off screen, so a visible month doesn't jump to
                // the top; a date outside all months leaves the list where it is.
                if (i < getFirstVisiblePosition() || i > getLastVisiblePosition()) {
                    setSelection(i);
                }
                return;
            }
        }
    }

    private boolean isSelectable(Date day) {
        // Cell dates are midnight, so a day is open from minDate's day on, for as long as its
        // midnight is still before maxDate; without init nothing is open.
        return minDate != null && !day.before(minDate) && day.before(maxDate);
    }

    private boolean isReturnTab() {
        // Either return-date label counts as a return tab; a null tab matches neither.
        return getContext().getString(R.string.return_date).equals(selectingTab)
                || getContext().getString(R.string.return_hd_cal).equals(selectingTab);
    }

    private void onDayClicked(Date day) {
        // A cell that was never bound has no date; unselectable days are ignored and the selection
        // is left as it was.
        if (day == null || !isSelectable(day)) {
            return;
        }
        Date start = getSelectedDate();
        // A day becomes the end only when all four conditions hold. Say the start is 10 June on
        // the return tab: clicking 14 June gives [10, 14]. Clicking 10 or 8 June, or any day on
        // another tab, gives that day alone.
        boolean pickingEnd = selectionMode == SelectionMode.RANGE && isReturnTab()
                && start != null && day.after(dayStart(start).getTime());
        selectedDates.clear();
        if (pickingEnd) {
            selectedDates.add(start);
        }
        selectedDates.add(day);
        Logr.d("picked %s, selection %s", day, selectedDates);
        adapter.notifyDataSetChanged();
        if (cellClickedCallBack != null) {
            // The callback gets new Calendar objects in selection order, so changing them leaves
            // selectedDates untouched.
            List<Calendar> selectedCals = new ArrayList<>();
            for (Date date : selectedDates) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                selectedCals.add(calendar);
            }
            cellClickedCallBack.clickedDate(selectedCals);
        }
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean sameDay(Date first, Date second) {
        return dayStart(first).getTimeInMillis() == dayStart(second).getTimeInMillis();
    }

    private boolean isSelected(Date day) {
        // Only the two ends are marked; with a single date, both ends are that day.
        if (selectionMode == SelectionMode.RANGE) {
            return !selectedDates.isEmpty()
                    && (sameDay(day, getSelectedDate()) || sameDay(day, getSelectedEndDate()));
        }
        for (Date date : selectedDates) {
            if (sameDay(day, date)) {
                return true;
            }
        }
        return false;
    }

    /** Strictly between the two ends of a RANGE selection, whichever end comes first. */
    private boolean isInRange(Date day) {
        if (selectionMode != SelectionMode.RANGE || selectedDates.size() < 2) {
            return false;
        }
        // E.g. ends of 10 and 14 June shade 11, 12 and 13; the ends themselves are drawn as
        // selected instead.
        long first = dayStart(getSelectedDate()).getTimeInMillis();
        long last = dayStart(getSelectedEndDate()).getTimeInMillis();
        long time = day.getTime();
        return time > Math.min(first, last) && time < Math.max(first, last);
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View monthView = convertView;
            // The grid is built only for a new view; a recycled view keeps its cells, and
            // bindMonth rewrites each of them.
            if (monthView == null) {
                monthView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_month, parent, false);
                buildGrid((LinearLayout) monthView.findViewById(R.id.calendar_month_grid));
            }
            bindMonth(monthView, months.get(position));
            return monthView;
        }

        /** A row of weekday names, then six weeks of seven day cells. */
        private void buildGrid(LinearLayout grid) {
            int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            LinearLayout header = newRow();
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView weekday = new TextView(getContext());
                weekday.setGravity(android.view.Gravity.CENTER);
                // getShortWeekdays is indexed 1 to 7 starting at Sunday, so this begins at the
                // locale's first weekday and wraps: with Monday first, i = 6 gives (1 + 6) % 7 + 1
                // = 1, Sunday.
                weekday.setText(weekdays[(firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1]);
                header.addView(weekday, cellParams());
            }
            grid.addView(header);
            for (int week = 0; week < MAX_WEEKS_IN_MONTH; week++) {
                LinearLayout row = newRow();
                for (int i = 0; i < DAYS_IN_WEEK; i++) {
                    CalendarCellView cell = new CalendarCellView(getContext());
                    // The date is read from the clicked cell at click time, so one listener serves
                    // whatever day a recycled cell now shows.
                    cell.setOnClickListener(view -> onDayClicked(((CalendarCellView) view).getDate()));
                    row.addView(cell, cellParams());
                }
                grid.addView(row);
            }
        }

        private LinearLayout newRow() {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        private LinearLayout.LayoutParams cellParams() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        }

        private void bindMonth(View monthView, Calendar month) {
            ((TextView) monthView.findViewById(R.id.calendar_month_title))
                    .setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
            LinearLayout grid = monthView.findViewById(R.id.calendar_month_grid);
            Calendar day = (Calendar) month.clone();
            // Days to step back from the 1st to reach the row's first column: a month starting on
            // Wednesday (4) with Sunday (1) first gives (4 - 1 + 7) % 7 = 3.
            int leadingDays = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + DAYS_IN_WEEK) % DAYS_IN_WEEK;
            day.add(Calendar.DAY_OF_MONTH, -leadingDays);
            Date today = dayStart(new Date()).getTime();
            for (int week = 0; week < MAX_WEEKS_IN_MONTH; week++) {
                // Child 0 of the grid is the weekday header, so the week rows start at 1.
                LinearLayout row = (LinearLayout) grid.getChildAt(week + 1);
                boolean weekInMonth = false;
                for (int i = 0; i < DAYS_IN_WEEK; i++) {
                    CalendarCellView cell = (CalendarCellView) row.getChildAt(i);
                    Date date = day.getTime();
                    // Days of the neighbouring months stay INVISIBLE rather than GONE, so the
                    // columns keep their places.
                    if (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                        weekInMonth = true;
                        cell.setVisibility(View.VISIBLE);
                        cell.bind(date, isSelectable(date), isSelected(date), isInRange(date), date.equals(today));
                        // Decorators run after bind, so they can override its colours and text.
                        for (CalendarCellDecorator decorator : decorators) {
                            decorator.decorate(cell, date);
                        }
                    } else {
                        cell.setVisibility(View.INVISIBLE);
                    }
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                // A week with no day of this month is taken out of the layout; e.g. a 28-day
                // February starting on the first weekday fills four rows and hides the last two.
                row.setVisibility(weekInMonth ? View.VISIBLE : View.GONE);
            }
        }
    }
}
