/*
 * Passes the position of a tapped drawer entry to the fragment's selectItem, with true as its
 * second argument.
 */
package com.torsato.android;

import android.view.View;
import android.widget.AdapterView;

/** Click listener class for the navigation drawer list */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.selectItem(position, true);
    }
}
