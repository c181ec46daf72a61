/*
 * Handles clicks on time buttons by reading the BookingSelection stored as the button's tag and
 * passing it to the adapter.
 */
package com.torsato.android;

import android.view.View;

class BookButtonListener implements View.OnClickListener
{
	final ClinicAdapter adapter;

	BookButtonListener(ClinicAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		adapter.openBooking((BookingSelection) view.getTag());
	}
}
