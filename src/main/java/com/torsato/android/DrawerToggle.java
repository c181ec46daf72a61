/*
 * Refreshes the activity's options menu each time the drawer finishes opening or closing, after
 * the base toggle has updated its indicator, so the action bar can follow the drawer state.
 */
package com.torsato.android;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout,
            int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Once the fragment is detached, getActivity() returns null, so the refresh is skipped
        // instead of failing; opening uses the same guard.
        if (!fragment.isAdded()) {
            return;
        }

        // Calls onPrepareOptionsMenu()
        fragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!fragment.isAdded()) {
            return;
        }

        // Calls onPrepareOptionsMenu()
        fragment.getActivity().invalidateOptionsMenu();
    }
}
