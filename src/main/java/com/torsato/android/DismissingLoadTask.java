/*
 * Finishes a booking cancellation in the UI once the cancel task has run.
 */
package com.torsato.android;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.torsato.android.net.CancelAppointmentTask;

class DismissingLoadTask extends CancelAppointmentTask {

    final BookingListAdapter adapter;
    final ProgressDialog dialog;

    DismissingLoadTask(BookingListAdapter adapter, ProgressDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected void showResult(String result) {
        dialog.dismiss();
        // A null result means success: the flags mark the bookings as changed and not loaded so
        // they are fetched again, and the list redraws. Any other string is a message shown as a
        // toast, skipped while the activity is finishing; the dialog closes in both cases.
        if (result == null) {
            AppState.bookingsChanged = true;
            AppState.bookingsLoaded = false;
            adapter.notifyDataSetChanged();
        } else {
            if (!adapter.activity.isFinishing()) {
                Toast.makeText(adapter.activity, result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
