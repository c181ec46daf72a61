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
			// fourth holds each clinic once, while third is the section-ordered list that is
			// shown, where a clinic may repeat.
			activity.clinics = result.fourth;
			activity.sectionKeys = result.first;
			activity.sectionValues = result.second;
			activity.extraItems = result.fifth;
			activity.showResults(result.third);
			activity.invalidateOptionsMenu();
		}

		activity.loading = false;
	}
}
