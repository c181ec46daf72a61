/*
 * Lets the calendar picker select only days found in a list of dates. A date passes when any
 * listed Date falls on the same year and day of year in the default time zone, so times of day are
 * ignored; an empty list makes every day unselectable.
 */
package com.torsato.android;

import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

class ListedDatePredicate implements CalendarPickerView.DateSelectableFilter {

    final DatePickerActivity activity;
    final ArrayList dates;

    ListedDatePredicate(DatePickerActivity activity, ArrayList dates) {
        this.activity = activity;
        this.dates = dates;
    }

    @Override
    public boolean isDateSelectable(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        for (Date otherDate : (ArrayList<Date>) this.dates) {
            Calendar otherCal = Calendar.getInstance();
            otherCal.setTime(otherDate);

            if (cal.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR)
                    && cal.get(Calendar.DAY_OF_YEAR) == otherCal.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }
}
