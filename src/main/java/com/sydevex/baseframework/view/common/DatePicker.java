package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Bottom popup with year, month and day wheels. The year wheel shows the given year texts, the
 * month wheel "01" to "12", and the day wheel "01" up to the length of the chosen month, which
 * follows the year and month wheels. Done reports the three texts, e.g. "2020", "03", "05".
 */
public class DatePicker extends BottomPopup {

    public interface OnDatePickListener {
        void onDone(String year, String month, String day);

        void onCancle();
    }

    /** First year of getYearArr and getYearAfter. */
    private static final int START_YEAR = 1900;
    /** getYearAfter reaches this many years past the current one. */
    private static final int YEARS_AFTER = 50;

    private final String[] years;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final TextView titleTV;
    private final TextAdapter dayAdapter;
    private final OnDatePickListener mOnDatePickListener;

    /**
     * @param years      texts of the year wheel, e.g. getYearArr()
     * @param yearIndex  start position in years
     * @param monthIndex start month, 0 for January
     * @param dayIndex   start day, 0 for the first
     */
    public DatePicker(Context context, String[] years, int yearIndex, int monthIndex, int dayIndex,
                      OnDatePickListener listener) {
        super(context);
        this.years = years;
        this.mOnDatePickListener = listener;
        titleTV = addTitleBar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDatePickListener != null) {
                    mOnDatePickListener.onCancle();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDatePickListener != null) {
                    mOnDatePickListener.onDone(getYear(), twoDigits(wvMonth.getCurrentItem() + 1),
                            twoDigits(wvDay.getCurrentItem() + 1));
                }
            }
        });
        LinearLayout row = addWheelRow();
        wvYear = createWheelView(context);
        wvMonth = createWheelView(context);
        wvDay = createWheelView(context);
        addWheel(row, wvYear);
        addWheel(row, wvMonth);
        addWheel(row, wvDay);

        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }
        wvYear.setAdapter(new TextAdapter(years));
        wvMonth.setAdapter(new TextAdapter(months));
        dayAdapter = new TextAdapter(dayTexts(31));
        wvDay.setAdapter(dayAdapter);
        wvYear.setCurrentItem(yearIndex);
        wvMonth.setCurrentItem(monthIndex);
        updateDays();
        wvDay.setCurrentItem(dayIndex);

        WheelView.OnWheelChangedListener daysFollow = new WheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(daysFollow);
        wvMonth.addChangingListener(daysFollow);
    }

    @Override
    protected void onCancelled() {
        if (mOnDatePickListener != null) {
            mOnDatePickListener.onCancle();
        }
    }

    private String getYear() {
        int index = wvYear.getCurrentItem();
        return years != null && index >= 0 && index < years.length ? years[index] : "";
    }

    /**
     * Sets the day wheel to the length of the chosen month; a day past the end moves to the last.
     */
    private void updateDays() {
        int days = 31;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Calendar.YEAR, Integer.parseInt(getYear().trim()));
            calendar.set(Calendar.MONTH, wvMonth.getCurrentItem());
            days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (dayAdapter.getItemsCount() != days) {
            dayAdapter.setTexts(dayTexts(days));
            wvDay.setAdapter(dayAdapter);
        }
    }

    private static String[] dayTexts(int days) {
        String[] texts = new String[days];
        for (int i = 0; i < days; i++) {
            texts[i] = twoDigits(i + 1);
        }
        return texts;
    }

    private static String twoDigits(int value) {
        return String.format("%02d", value);
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    /**
     * For a picker opened over another popup that has already dimmed the window: the window alpha
     * is left as it is.
     */
    public void setDoublePop() {
        dimWindow = false;
    }

    public WheelView getWvYear() {
        return wvYear;
    }

    public WheelView getWvMonth() {
        return wvMonth;
    }

    public WheelView getWvDay() {
        return wvDay;
    }

    /**
     * Years from 1900 to the current year, e.g. "1900" ... "2020".
     */
    public static String[] getYearArr() {
        return yearTexts(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Years from 1900 to 50 years past the current one, for dates that may lie ahead.
     */
    public static String[] getYearAfter() {
        return yearTexts(Calendar.getInstance().get(Calendar.YEAR) + YEARS_AFTER);
    }

    private static String[] yearTexts(int lastYear) {
        String[] texts = new String[lastYear - START_YEAR + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(START_YEAR + i);
        }
        return texts;
    }

    /**
     * Position of the current year in getYearArr.
     */
    public static int getIndexOfCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR) - START_YEAR;
    }

    /**
     * Position of the current year in getYearAfter.
     */
    public static int getIndexOfCurrentYearAfter() {
        return Calendar.getInstance().get(Calendar.YEAR) - START_YEAR;
    }

    /**
     * Position of the year text in getYearArr; a text that is not a year there gives the current
     * year's position.
     */
    public static int getIndexOfTheYear(String year) {
        try {
            int index = Integer.parseInt(year.trim()) - START_YEAR;
            if (index >= 0 && index <= getIndexOfCurrentYear()) {
                return index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getIndexOfCurrentYear();
    }
}
