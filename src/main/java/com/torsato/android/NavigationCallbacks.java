/*
 * Lets the navigation drawer report which entry position the user picked.
 */
package com.torsato.android;

public interface NavigationCallbacks {
    void onDrawerItemSelected(int drawerPosition);
}
