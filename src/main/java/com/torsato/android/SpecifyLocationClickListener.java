/*
 * A click here opens the location picker on the home screen.
 */
package com.torsato.android;

import android.view.View;

class SpecifyLocationClickListener implements View.OnClickListener {

    final HomeActivity home;

    SpecifyLocationClickListener(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        home.openLocationPicker();
    }
}
