/*
 * Syncs the drawer toggle's indicator with the drawer state when run; drawerToggle must be set by
 * then.
 */
package com.torsato.android;

class DrawerOpenRunnable implements Runnable {

    final NavigationDrawerFragment fragment;

    DrawerOpenRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
