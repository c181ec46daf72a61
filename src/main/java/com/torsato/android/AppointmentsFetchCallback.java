package com.torsato.android;

import com.torsato.android.models.ClinicSearchResults;
import com.torsato.android.net.FetchAppointmentsTask;

/**
 * Runs on the UI thread after a clinic search and copies the result lists into the activity.
 */
class AppointmentsFetchCallback
extends FetchAppointmentsTask
{
	final AppointmentsActivity activity;

	AppointmentsFetchCallback(AppointmentsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Object r)
	{
		ClinicSearchResults result = (ClinicSearchResults) r;
		applyResult(result);
	}

	protected void applyResult(ClinicSearchResults result)
	{
		// A null result from a failed fetch keeps the current lists; loading is cleared either
		// way.
		if (result != null)
		{
			// clinics holds each clinic once, while rows is the section-ordered list that is
			// shown, where a clinic may repeat.
			activity.clinics = result.clinics;
			activity.sectionTitles = result.sectionTitles;
			activity.sectionFlags = result.sectionFlags;
			activity.sectionDates = result.sectionDates;
			activity.showResults(result.rows);
			activity.invalidateOptionsMenu();
		}

		activity.loading = false;
	}
}
