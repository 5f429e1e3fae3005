/*
 * Stand-in for the Collapsible-Calendar-View-Android library (com.github.shrikanth7698, served only
 * by JitPack, not by any registry here): a plain month view. It keeps the shown month and year and the
 * selected day (today at start), holds event tags, and tells its CalendarListener when a day is
 * selected and when the shown month changes. Months are zero-based (0 = January) throughout.
 * A user taps a day cell or the previous/next arrows; code and tests can select a day with select.
 */
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shrikanthravi.collapsiblecalendarview.data.Day;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollapsibleCalendar extends LinearLayout {

    /** Callbacks of the calendar. */
    public interface CalendarListener {

        /** A day was selected; read it with getSelectedDay(). */
        void onDaySelect();

        /** A day cell was tapped (called before onDaySelect). */
        void onItemClick(View v);

        /** The event tags changed. */
        void onDataUpdate();

        /** The shown month changed; read it with getMonth()/getYear(). */
        void onMonthChange();

        /** The shown week changed (only a collapsed week view has weeks; this month view never calls it). */
        void onWeekChange(int position);

        /** The expand icon was tapped. */
        void onClickListener();
    }

    private static final int DEFAULT_TAG_COLOR = 0xFFE53935;
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private int shownYear;
    private int shownMonth;
    private Day selectedDay;
    private final Map<Day, Integer> eventTags = new HashMap<>();
    private CalendarListener listener;

    private TextView titleView;
    private TextView expandIcon;
    private final List<TextView> cells = new ArrayList<>();

    public CollapsibleCalendar(Context context) {
        super(context);
        init(context);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Calendar today = Calendar.getInstance();
        shownYear = today.get(Calendar.YEAR);
        shownMonth = today.get(Calendar.MONTH);
        selectedDay = new Day(shownYear, shownMonth, today.get(Calendar.DAY_OF_MONTH));

        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = newCell(context, "\u2039");
        prev.setOnClickListener(v -> prevMonth());
        titleView = newCell(context, "");
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        expandIcon = newCell(context, "\u25BE");
        expandIcon.setVisibility(GONE);
        expandIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickListener();
            }
        });
        TextView next = newCell(context, "\u203A");
        next.setOnClickListener(v -> nextMonth());
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(expandIcon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        weekDays.setOrientation(HORIZONTAL);
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            String name = names[d];
            weekDays.addView(newCell(context, name.isEmpty() ? "" : name.substring(0, 1)),
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                TextView cell = newCell(context, "");
                cell.setOnClickListener(v -> {
                    Object tag = v.getTag();
                    if (tag instanceof Integer) {
                        if (listener != null) {
                            listener.onItemClick(v);
                        }
                        selectDay((Integer) tag);
                    }
                });
                cells.add(cell);
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        render();
    }

    private static TextView newCell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(4, 12, 4, 12);
        return view;
    }

    private void render() {
        String monthName = new DateFormatSymbols(Locale.getDefault()).getMonths()[shownMonth];
        titleView.setText(monthName + " " + shownYear);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth, 1);
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.size(); i++) {
            TextView cell = cells.get(i);
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Day date = new Day(shownYear, shownMonth, day);
            cell.setText(String.valueOf(day));
            cell.setTag(day);
            Integer tagColor = eventTags.get(date);
            cell.setTypeface(tagColor != null ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            cell.setTextColor(tagColor != null ? tagColor : Color.DKGRAY);
            if (date.equals(selectedDay)) {
                cell.setBackgroundColor(SELECTED_COLOR);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public void setExpandIconVisible(boolean visible) {
        expandIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The selected day (today until one is selected). */
    public Day getSelectedDay() {
        return selectedDay;
    }

    /** The shown month, zero-based. */
    public int getMonth() {
        return shownMonth;
    }

    /** The shown year. */
    public int getYear() {
        return shownYear;
    }

    /** Marks a day (month zero-based); color -1 means the default tag colour. */
    public void addEventTag(int year, int month, int day, int color) {
        eventTags.put(new Day(year, month, day), color == -1 ? DEFAULT_TAG_COLOR : color);
        render();
        if (listener != null) {
            listener.onDataUpdate();
        }
    }

    /** Whether addEventTag marked this day (month zero-based). */
    public boolean hasEventTag(int year, int month, int day) {
        return eventTags.containsKey(new Day(year, month, day));
    }

    /** Selects a day of the shown month, as a tap on its cell does (without the onItemClick). */
    private void selectDay(int day) {
        select(shownYear, shownMonth, day);
    }

    /**
     * Selects a date (month zero-based). If it lies in another month, that month is shown first
     * (onMonthChange), then onDaySelect is called.
     */
    public void select(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setLenient(true);
        c.set(year, month, day);
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        selectedDay = new Day(y, m, c.get(Calendar.DAY_OF_MONTH));
        if (y != shownYear || m != shownMonth) {
            showMonth(y, m);
        } else {
            render();
        }
        if (listener != null) {
            listener.onDaySelect();
        }
    }

    /** Shows the previous month, as the left arrow does. */
    private void prevMonth() {
        showMonth(shownMonth == 0 ? shownYear - 1 : shownYear, (shownMonth + 11) % 12);
    }

    /** Shows the next month, as the right arrow does. */
    private void nextMonth() {
        showMonth(shownMonth == 11 ? shownYear + 1 : shownYear, (shownMonth + 1) % 12);
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        render();
        if (listener != null) {
            listener.onMonthChange();
        }
    }
}
