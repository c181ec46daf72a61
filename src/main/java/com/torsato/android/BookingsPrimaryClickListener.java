/*
 * Forwards every click on its view to the activity's sendSms method.
 */
package com.torsato.android;

import android.view.View;

class BookingsPrimaryClickListener implements View.OnClickListener
{
	final BookingsActivity activity;

	BookingsPrimaryClickListener(BookingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.sendSms();
	}
}
