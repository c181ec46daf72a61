package com.torsato.android;

import android.os.Bundle;

import com.squareup.timessquare.CalendarPickerView;
import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A calendar of the "dates" extra; only those days can be picked (see DateSelectedListener).
 */
public class DatePickerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_picker);

		ArrayList dates = (ArrayList) getIntent().getSerializableExtra("dates");
		// The picker's maximum is exclusive, so it ends the day after the last date.
		Calendar max = Calendar.getInstance();
		max.setTime((Date) dates.get(dates.size() - 1));
		max.add(Calendar.DAY_OF_YEAR, 1);

		CalendarPickerView calendarView = (CalendarPickerView) findViewById(R.id.calendarView);
		// The filter is read while init builds the month cells, so it is set first.
		calendarView.setDateSelectableFilter(new ListedDatePredicate(this, dates));
		calendarView.setOnDateSelectedListener(new DateSelectedListener(this));
		calendarView.init((Date) dates.get(0), max.getTime());
	}
}
