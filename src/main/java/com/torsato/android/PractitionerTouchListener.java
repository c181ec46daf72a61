/*
 * Leaves exactly one of the four practitioner buttons selected: any touch event on a button clears
 * all four and selects that button.
 */
package com.torsato.android;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class PractitionerTouchListener implements View.OnTouchListener {

    final HomeActivity home;
    final Button button;

    PractitionerTouchListener(HomeActivity home, Button button) {
        this.home = home;
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        home.gpButton.setSelected(false);
        home.dentistButton.setSelected(false);
        home.physioButton.setSelected(false);
        home.chiroButton.setSelected(false);

        button.setSelected(true);

        // Tracked once a tap, when it ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            home.trackButtonPress(button.getText().toString());
        }

        // Returning true consumes the touch, so the button's own touch handling, and with it any
        // click listener, never runs.
        return true;
    }
}
