package com.torsato.android;

import com.torsato.android.net.SearchTask;

import java.util.ArrayList;

/**
 * Shows a directory search's clinics in the activity, with no day sections.
 */
class DirectorySearchCallback extends SearchTask {
	final AppointmentsActivity activity;

	DirectorySearchCallback(AppointmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		// A failed search (null) keeps the current list, as AppointmentsFetchCallback does.
		if (result != null) {
			activity.clinics = result;
			activity.showResults(result);
			activity.invalidateOptionsMenu();
		}
		activity.loading = false;
	}
}
