/*
 * Reads the Appointment stored in the tapped button's tag and hands it to bookTime. A null tag,
 * from the More button, opens the clinic-wide booking page.
 */
package com.torsato.android.profile;

import android.view.View;

import com.torsato.android.models.Appointment;

class TimeListener implements View.OnClickListener {
    final ProfileActivity activity;
    TimeListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bookTime((Appointment) view.getTag());
    }
}
