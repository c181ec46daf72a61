/*
 * Runs loadClinic again after a failed fetch, which resets the progress and error views and starts
 * a new task.
 */
package com.torsato.android.profile;

import android.view.View;

class RetryListener implements View.OnClickListener {
    final ProfileActivity activity;

    RetryListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadClinic();
    }
}
