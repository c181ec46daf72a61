package com.torsato.android;

import android.database.DataSetObserver;

/**
 * Reloads the bookings from the server once a cancel has marked them changed.
 */
class BookingsChangeObserver extends DataSetObserver {
	final BookingsActivity activity;

	BookingsChangeObserver(BookingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		if (AppState.bookingsChanged) {
			AppState.bookingsChanged = false;
			activity.loadBookings();
		}
	}
}
