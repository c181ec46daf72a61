/*
 * Returns the date tapped in the calendar picker to the caller: it is put in the "result" extra as
 * milliseconds since the epoch, RESULT_OK is set, and the activity finishes at once.
 */
package com.torsato.android;

import android.app.Activity;
import android.content.Intent;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

class DateSelectedListener implements CalendarPickerView.OnDateSelectedListener {

    final DatePickerActivity activity;

    DateSelectedListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        Intent result = new Intent();

        result.putExtra("result", date.getTime());

        activity.setResult(Activity.RESULT_OK, result);

        activity.finish();
    }

    @Override
    public void onDateUnselected(Date date) {
        // Do nothing
    }
}
