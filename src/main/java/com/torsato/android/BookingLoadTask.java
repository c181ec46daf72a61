/*
 * Handles the result of FetchBookingsTask by hiding the given loading layout. It then either
 * reveals the error text when the result is null or passes the list to the activity's
 * showBookings.
 */
package com.torsato.android;

import android.view.View;
import android.widget.LinearLayout;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

class BookingLoadTask extends com.torsato.android.net.FetchBookingsTask {
	final BookingsActivity activity;
	final LinearLayout layout;

	BookingLoadTask(BookingsActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A null result passes through the cast unchanged and reaches the error branch.
		showResults((ArrayList)result);
	}

	protected void showResults(ArrayList result) {
		layout.setVisibility(View.GONE);
		if (result == null) {
			View errorView = activity.findViewById(R.id.errorText);
			errorView.setVisibility(View.VISIBLE);
		} else {
			activity.showBookings(result);
		}
	}
}
