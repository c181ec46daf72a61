/*
 * Forwards a tap on the directions button to openDirections, which opens a map search for the
 * clinic's address.
 */
package com.torsato.android.profile;

import android.view.View;

class DirectionsListener implements View.OnClickListener {
    final ProfileActivity activity;

    DirectionsListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDirections();
    }
}
