/*
 * A click here sends the directory activity to its appointments screen through openAppointments.
 */
package com.torsato.android;

import android.view.View;

class DirectoryClearClickListener implements View.OnClickListener {

    final DirectoryActivity activity;

    DirectoryClearClickListener(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAppointments();
    }
}
