/*
 * Forwards a tap on the appointments button to the activity's bookAppointment, which opens the
 * clinic-wide booking page.
 */
package com.torsato.android.profile;

import android.view.View;

class BookButtonListener implements View.OnClickListener {
    final ProfileActivity activity;

    BookButtonListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bookAppointment();
    }
}
