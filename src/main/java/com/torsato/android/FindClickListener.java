/*
 * A click here starts the appointment search on the home screen.
 */
package com.torsato.android;

import android.view.View;

class FindClickListener implements View.OnClickListener {

    final HomeActivity home;

    FindClickListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.searchAppointments();
    }

}
