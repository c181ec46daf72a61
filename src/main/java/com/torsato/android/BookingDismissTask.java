/*
 * Closes the activity's progress dialog, saves the given hash through saveMobile, then reloads the
 * bookings, in that order.
 */
package com.torsato.android;

class BookingDismissTask implements Runnable {
	final BookingsActivity activity;
	final String hash;

	BookingDismissTask(BookingsActivity activity, String hash) {
		this.activity = activity;
		this.hash = hash;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		activity.saveMobile(hash);
		activity.loadBookings();
	}
}
