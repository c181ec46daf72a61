package com.torsato.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class DirectoryTabTouchListener implements View.OnTouchListener {

    final DirectoryActivity activity;
    final Button button;

    DirectoryTabTouchListener(DirectoryActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the other tab is cleared: unselecting this one drops its pressed state, and the
        // click would be lost.
        (button == activity.nearbyButton ? activity.specifyButton : activity.nearbyButton).setSelected(false);

        button.setSelected(true);

        // Returning false leaves the touch unconsumed, so the button's normal click handling still
        // runs.
        return false;
    }
}
