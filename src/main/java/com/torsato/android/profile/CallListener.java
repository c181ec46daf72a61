/*
 * Forwards a tap on the phone button to callClinic, which dials only when the profile has a
 * number.
 */
package com.torsato.android.profile;

import android.view.View;

class CallListener implements View.OnClickListener {
    final ProfileActivity activity;

    CallListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.callClinic();
    }
}
