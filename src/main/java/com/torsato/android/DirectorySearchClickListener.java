/*
 * A click here opens the location picker of the directory activity.
 */
package com.torsato.android;

import android.view.View;

class DirectorySearchClickListener implements View.OnClickListener {

    final DirectoryActivity activity;

    DirectorySearchClickListener(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLocationPicker();
    }
}
