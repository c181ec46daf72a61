package com.torsato.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class LocationTouchListener implements View.OnTouchListener {

    final HomeActivity home;
    final Button button;

    LocationTouchListener(HomeActivity home, Button button) {
        this.home = home;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap that ends selects and is tracked once; a cancelled touch changes nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the other button is cleared: unselecting this one drops its pressed state, and
            // the click would be lost.
            (button == home.nearbyButton ? home.specifyButton : home.nearbyButton).setSelected(false);

            button.setSelected(true);

            home.trackButtonPress(button.getText().toString());
        }

        // Returns false so clicks still fire. The specify button relies on that to open the
        // picker.
        return false;
    }
}
