/*
 * Opens DatePickerActivity from a section header's calendar button, passing the adapter's dates
 * list as the "dates" extra.
 */
package com.torsato.android;

import android.content.Intent;
import android.view.View;

class CalendarClickListener implements View.OnClickListener
{
	final ClinicAdapter adapter;

	CalendarClickListener(ClinicAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, DatePickerActivity.class);
		intent.putExtra("dates", adapter.dates);
		// The result comes back to the adapter's activity with request code 1004.
		adapter.activity.startActivityForResult(intent, 1004);
	}
}
