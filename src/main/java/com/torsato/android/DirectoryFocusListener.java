/*
 * Shows the directory popover while the watched view has focus and hides it as soon as that focus
 * leaves.
 */
package com.torsato.android;

import android.view.View;

class DirectoryFocusListener implements View.OnFocusChangeListener {

    final DirectoryActivity activity;

    DirectoryFocusListener(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.showPopover();
        } else {
            activity.hidePopover();
        }
    }

}
