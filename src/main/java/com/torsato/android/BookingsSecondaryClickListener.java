/*
 * Forwards every click on its view to the activity's verifyPin method.
 */
package com.torsato.android;

import android.view.View;

class BookingsSecondaryClickListener implements View.OnClickListener
{
	final BookingsActivity activity;

	BookingsSecondaryClickListener(BookingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.verifyPin();
	}
}
