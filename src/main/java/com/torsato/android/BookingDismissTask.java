package com.torsato.android;

class BookingDismissTask implements Runnable {
	final BookingsActivity activity;
	final String date;

	BookingDismissTask(BookingsActivity activity, String date) {
		this.activity = activity;
		this.date = date;
	}

	@Override
	public void run() {
		// The progress dialog is hidden before the mobile is saved and the bookings are reloaded.
		activity.progressDialog.dismiss();
		activity.saveMobile(date);
		activity.loadBookings();
	}
}
