/*
 * Shows a bottom sheet with a year picker and a month picker limited to a start and end month, and
 * reports the chosen month through onSelect. The constructor turns the bounds into year and month
 * ints and fills the year picker with one label per year, plus a trailing NOW label when hasNow is
 * set. It then picks the initial year index and calls updateMonthRange, which sets the month range
 * for that year. Each year change calls updateMonthRange again with the current month. OK converts
 * the year index back into a year before calling onSelect.
 */
package com.zalvarel.Job365.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zalvarel.Job365.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 年月选择框，从底部弹出。选好后回调 onSelect(日期, "年-月")，如 "2018-07"；
 * 带“至今”时年份最后一项是“至今”，选中它回调的文字为“至今”
 */
public abstract class TimePickerDialog extends Dialog {

    private static final String NOW = "至今";
    /**
     * 没有指定最早时间时，最早可选的年份
     */
    private static final int DEFAULT_START_YEAR = 1950;

    private NumberPicker mNumberPickerYear;
    private NumberPicker mNumberPickerMonth;
    /**
     * Months here run 1 to 12, one more than Calendar.MONTH.
     */
    private int mStartYear, mStartMonth, mEndYear, mEndMonth;
    private boolean mHasNow;

    /**
     * @param activity  所在界面
     * @param selected  默认选中的时间，为 null 时选中最晚时间
     * @param startDate 最早可选时间，为 null 时从 1950 年 1 月起
     * @param endDate   最晚可选时间，为 null 时到当前月
     */
    public TimePickerDialog(Activity activity, Calendar selected, Calendar startDate, Calendar endDate) {
        this(activity, selected, startDate, endDate, false);
    }

    /**
     * @param hasNow 是否可选“至今”；默认时间早于最早可选时间时（如年份为 0）选中“至今”
     */
    public TimePickerDialog(Activity activity, Calendar selected, Calendar startDate, Calendar endDate, boolean hasNow) {
        super(activity, R.style.action_sheet);
        mHasNow = hasNow;
        if (startDate == null) {
            mStartYear = DEFAULT_START_YEAR;
            mStartMonth = 1;
        } else {
            mStartYear = startDate.get(Calendar.YEAR);
            mStartMonth = startDate.get(Calendar.MONTH) + 1;
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
        }
        mEndYear = endDate.get(Calendar.YEAR);
        mEndMonth = endDate.get(Calendar.MONTH) + 1;

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_picker, null);
        mNumberPickerYear = (NumberPicker) view.findViewById(R.id.number_picker_year);
        mNumberPickerMonth = (NumberPicker) view.findViewById(R.id.number_picker_month);
        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values are chosen by scrolling.
        mNumberPickerYear.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerMonth.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPickerYear.setWrapSelectorWheel(false);
        mNumberPickerMonth.setWrapSelectorWheel(false);

        // Example: an end year three after the start year with hasNow gives 4 years plus NOW, so 5
        // entries.
        int yearCount = mEndYear - mStartYear + 1 + (hasNow ? 1 : 0);
        String[] years = new String[yearCount];
        for (int i = 0; i < yearCount; i++) {
            years[i] = (hasNow && i == yearCount - 1) ? NOW : (mStartYear + i) + "年";
        }
        // The year picker's values are indexes from 0 to yearCount - 1; the labels map each index
        // to text, and the year is always mStartYear plus the index.
        mNumberPickerYear.setMinValue(0);
        mNumberPickerYear.setMaxValue(yearCount - 1);
        mNumberPickerYear.setDisplayedValues(years);
        mNumberPickerMonth.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // The month picker's values are the real month numbers, shown as two digits, e.g.
                // 7 as 07月.
                return String.format(Locale.CHINA, "%02d月", value);
            }
        });

        // 默认选中
        int yearIndex;
        int month;
        if (selected == null) {
            // With no selection it starts on the last real year, not NOW, with the end month.
            yearIndex = mEndYear - mStartYear;
            month = mEndMonth;
        } else {
            int year = selected.get(Calendar.YEAR);
            month = selected.get(Calendar.MONTH) + 1;
            if (year < mStartYear || (year == mStartYear && month < mStartMonth)) {
                // A selection before the range picks the NOW entry when there is one, else the
                // first year with the start month.
                yearIndex = hasNow ? yearCount - 1 : 0;
                month = mStartMonth;
            } else if (year > mEndYear || (year == mEndYear && month > mEndMonth)) {
                // A selection after the range picks the end year and end month.
                yearIndex = mEndYear - mStartYear;
                month = mEndMonth;
            } else {
                yearIndex = year - mStartYear;
            }
        }
        // The year must be set first, because updateMonthRange reads it to decide the month
        // bounds.
        mNumberPickerYear.setValue(yearIndex);
        updateMonthRange(month);
        mNumberPickerYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the current month, clamped into the new year's range; e.g. moving to the
                // end year with month 11 when the end month is 6 leaves 6.
                updateMonthRange(mNumberPickerMonth.getValue());
            }
        });

        view.findViewById(R.id.text_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.text_view_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (isNowSelected()) {
                    // NOW reports the current time, not a first-of-month date.
                    onSelect(new Date(), NOW);
                } else {
                    int year = mStartYear + mNumberPickerYear.getValue();
                    int month = mNumberPickerMonth.getValue();
                    Calendar calendar = Calendar.getInstance();
                    // clear zeroes every field first, so the Date is midnight on the 1st of that
                    // month; month - 1 converts back to Calendar's 0-based month.
                    calendar.clear();
                    calendar.set(year, month - 1, 1);
                    onSelect(calendar.getTime(), String.format(Locale.CHINA, "%d-%02d", year, month));
                }
            }
        });

        setContentView(view, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private boolean isNowSelected() {
        // When mHasNow is set, NOW is always the last index, so comparing with the max value is
        // enough.
        return mHasNow && mNumberPickerYear.getValue() == mNumberPickerYear.getMaxValue();
    }

    /**
     * 按选中的年份限制可选的月份；选中“至今”时不显示月份
     */
    private void updateMonthRange(int month) {
        if (isNowSelected()) {
            mNumberPickerMonth.setVisibility(View.INVISIBLE);
            return;
        }
        mNumberPickerMonth.setVisibility(View.VISIBLE);
        int year = mStartYear + mNumberPickerYear.getValue();
        // Only the start year is cut at the start month and only the end year at the end month; a
        // range inside one year gets both limits.
        int min = year == mStartYear ? mStartMonth : 1;
        int max = year == mEndYear ? mEndMonth : 12;
        mNumberPickerMonth.setMinValue(min);
        mNumberPickerMonth.setMaxValue(max);
        // Clamps the requested month into the bounds, e.g. month 2 with a minimum of 5 becomes 5.
        mNumberPickerMonth.setValue(Math.max(min, Math.min(max, month)));
    }

    /**
     * @param date 选中的年月（当月 1 日）
     * @param time 显示用的文字，如 "2018-07" 或 "至今"
     */
    public abstract void onSelect(Date date, String time);
}
