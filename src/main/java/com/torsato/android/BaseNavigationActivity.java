/*
 * Gives screens a navigation drawer and routes drawer picks to activities. A subclass calls
 * setUpNavigationDrawer after inflating its layout, which finds the drawer fragment and wires it
 * to the drawer layout; the drawer then reports taps through onDrawerItemSelected. The options
 * menu is only inflated when a drawer exists and is closed.
 */
package com.torsato.android;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.torsato.hampsteadhealth.R;

/**
 * Adds navigation to the BaseActivity
 *
 */
public class BaseNavigationActivity extends BaseActivity implements NavigationCallbacks {

    /**
     * Null until setUpNavigationDrawer runs; onCreateOptionsMenu treats null as no drawer and
     * leaves the menu to the base class.
     */
    private NavigationDrawerFragment navigationDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*
     * This method should be called in onCreate after setContentView().
     */
    protected void setUpNavigationDrawer() {

        // Compares the build's brand name with the brand that has no drawer
        if (!"exampleclinic".equals("otherclinic")) {
            // Both ids are looked up in the view set by setContentView, so every subclass layout
            // that reaches this call must hold the drawer fragment and the drawer layout.
            navigationDrawer = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
            navigationDrawer.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        }
    }

    @Override
    public void onDrawerItemSelected(int drawerPosition) {
        // Positions mean different screens in the two builds: in a practice build 0, 1 and 2 open
        // appointments, bookings and the practice about page; otherwise 0 to 4 open home,
        // bookings, directory, favourites and about. Any other position does nothing.
        if (isPracticeBuild()) {
            // Each instanceof check skips starting the screen already shown, so tapping the
            // current entry does not stack a second copy; a subclass of a target counts as that
            // screen too.
            switch (drawerPosition) {
                case 0:
                    // check to see if on the appointment activity currently
                    if (!(this instanceof AppointmentsActivity)) {
                        startActivity(new Intent(this, AppointmentsActivity.class));
                    }
                    break;
                case 1:
                    if (!(this instanceof BookingsActivity)) {
                        startActivity(new Intent(this, BookingsActivity.class));
                    }
                    break;
                case 2:
                    if (!(this instanceof PracticeAboutActivity)) {
                        startActivity(new Intent(this, PracticeAboutActivity.class));
                    }
                    break;
            }
        } else {
            switch (drawerPosition) {
                case 0:
                    if (!(this instanceof HomeActivity)) {
                        startActivity(new Intent(this, HomeActivity.class));
                    }
                    break;
                case 1:
                    if (!(this instanceof BookingsActivity)) {
                        startActivity(new Intent(this, BookingsActivity.class));
                    }
                    break;
                case 2:
                    if (!(this instanceof DirectoryActivity)) {
                        startActivity(new Intent(this, DirectoryActivity.class));
                    }
                    break;
                case 3:
                    if (!(this instanceof FavouritesActivity)) {
                        startActivity(new Intent(this, FavouritesActivity.class));
                    }
                    break;
                case 4:
                    if (!(this instanceof AboutActivity)) {
                        startActivity(new Intent(this, AboutActivity.class));
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (navigationDrawer == null || navigationDrawer.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            return super.onCreateOptionsMenu(menu);
        }
        // Reached only with a closed drawer: the main menu is added and the action bar is set to
        // standard navigation with its title shown.
        getMenuInflater().inflate(R.menu.main, menu);
        configureActionBar();

        return true;
    }

    public void configureActionBar() {

        ActionBar actionBar = getActionBar();

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
    }
}
