/*
 * Runs a PinRequestTask; when it finishes, onPostExecute runs on the UI thread, closes the
 * progress dialog, and then shows PIN entry if the result is null or shows the returned error
 * message otherwise.
 */
package com.torsato.android;

import android.app.ProgressDialog;

import com.torsato.android.net.PinRequestTask;

class CancelAppointmentCallback
extends PinRequestTask
{
	final BookingsActivity activity;
	final ProgressDialog progressDialog;

	CancelAppointmentCallback(BookingsActivity activity, ProgressDialog progressDialog)
	{
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected void onPostExecute(String result)
	{
		onResult(result);
	}

	protected void onResult(String result)
	{
		progressDialog.dismiss();

		if (result == null)
		{
			activity.showPinEntry();
		}
		else
		{
			activity.showError(result);
		}
	}
}
