package com.torsato.android;

/**
 * Shows a validation message on the UI thread after hiding the progress dialog.
 */
class BookingsErrorTask implements Runnable {
	final BookingsActivity activity;
	final String message;

	BookingsErrorTask(BookingsActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		activity.showError(message);
	}
}
