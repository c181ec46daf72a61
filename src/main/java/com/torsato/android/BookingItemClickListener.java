/*
 * Passes a tap on a booking row to the activity's openBookingProfile with the row position; the
 * clicked view and row id are ignored.
 */
package com.torsato.android;

import android.view.View;
import android.widget.AdapterView;

class BookingItemClickListener implements AdapterView.OnItemClickListener {
	final BookingsActivity activity;

	BookingItemClickListener(BookingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openBookingProfile(position);
	}
}
