package com.torsato.android;

import android.content.DialogInterface;

/**
 * A dialog button listener that adds nothing to the default dismiss.
 */
class BookingsDialogListener implements DialogInterface.OnClickListener
{
	final BookingsActivity activity;
	
	BookingsDialogListener(BookingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Nothing to do; the dialog simply closes.
	}
}
