package com.app.rehlat.common.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.app.rehlat.R;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of a month in CalendarPickerView. It keeps the day it shows and draws its state: a
 * selected day on blue, a day inside a selected range on light grey, a day that can't be picked in
 * grey text, today in bold.
 */
public class CalendarCellView extends AppCompatTextView {

    private Date date;

    public CalendarCellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    public Date getDate() {
        return date;
    }

    void bind(Date date, boolean selectable, boolean selected, boolean inRange, boolean today) {
        this.date = date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        setEnabled(selectable);
        setSelected(selected);
        if (selected) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue));
            setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            setBackgroundColor(inRange ? ContextCompat.getColor(getContext(), R.color.light_grey_3) : Color.TRANSPARENT);
            setTextColor(ContextCompat.getColor(getContext(), selectable ? R.color.black : R.color.grey));
        }
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
    }
}
