/*
 * A navigation drawer fragment that reports selections to its host activity. The host must
 * implement NavigationCallbacks, which is checked in onAttach. It must also call setUp once the
 * fragment's view is in its layout; setUp wires the DrawerLayout, the action-bar toggle and the
 * drawer listener. selectItem records currentPosition, checks the row, closes the drawer and, only
 * when asked, notifies the host. currentPosition survives recreation through the saved instance
 * state. The entries are built in onCreateView, and the directory and favourites entries are
 * dropped when shouldHideDirectory is true.
 */
package com.torsato.android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment {

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	ActionBarDrawerToggle drawerToggle;

	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	/**
	 * The fragment's own container view in the activity layout; the drawer is opened and closed
	 * through this view.
	 */
	private View fragmentContainerView;

	/**
	 * An index into the drawer list; the default 0 is the first entry.
	 */
	private int currentPosition = 0;
	private NavigationCallbacks callbacks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate runs before onCreateView and setUp, so in the selectItem call below the list
		// and drawer are still null. Passing false there means the host is not notified, so only
		// currentPosition is set.
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}

		// Select either the default item (0) or the last selected item.
		selectItem(currentPosition, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout's root is the ListView itself, and it is returned as the fragment's
		// view.
		drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
		ArrayList items = new ArrayList();
		items.add(new NavigationItem(getString(R.string.title_section_appointments), R.drawable.menu_home));
		items.add(new NavigationItem(getString(R.string.title_section_mybookings), R.drawable.menu_calendar));
		// With both entries present, the positions are appointments 0, bookings 1, directory 2,
		// favourites 3 and about 4. When the two are hidden, about moves to position 2.
		if (!shouldHideDirectory()) {
			items.add(new NavigationItem(getString(R.string.title_section_directory), R.drawable.menu_directory));
			items.add(new NavigationItem(getString(R.string.title_section_favourites), R.drawable.menu_favourites));
		}
		items.add(new NavigationItem(getString(R.string.title_section_about), R.drawable.menu_about));
		ActionBar actionBar = getActionBar();
		Context themedContext = actionBar.getThemedContext();
		// Rows are built with the action bar's themed context, so they take the bar's theme.
		DrawerAdapter adapter = new DrawerAdapter(themedContext, items);
		drawerListView.setAdapter(adapter);
		drawerListView.setSelection(currentPosition);
		return drawerListView;
	}

	public boolean isDrawerOpen() {
		// Returns false before setUp, while there is no DrawerLayout yet.
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 *
	 * @param fragmentId   The android:id of this fragment in its activity's layout.
	 * @param drawerLayout The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// This looks up the fragment's container in the activity's layout, so the activity's
		// content view must already be set.
		fragmentContainerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// After this fragment and the activity, the arguments follow ActionBarDrawerToggle's
		// order: drawer icon, open description and close description.
		drawerToggle = new DrawerToggle(this,
				getActivity(),
				this.drawerLayout,
				R.drawable.ic_drawer,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);

		// post runs DrawerOpenRunnable on a later pass of the UI thread, after setUp returns. The
		// toggle is registered as the drawer listener so it receives open and close events.
		this.drawerLayout.post(new DrawerOpenRunnable(this));
		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * Preserve selected position between screen orientation changes.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	void selectItem(int position, boolean closeDrawer) {
		currentPosition = position;
		// Each step is skipped while its object is still null, so this can run before onCreateView
		// and setUp.
		if (drawerListView != null) {
			drawerListView.setItemChecked(position, true);
		}
		if (drawerLayout != null) {
			// The drawer closes whether or not closeDrawer is true; that flag only decides whether
			// the host is notified.
			drawerLayout.closeDrawer(fragmentContainerView);
		}
		if (callbacks != null && closeDrawer) {
			callbacks.onDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// onAttach runs before onCreate, so callbacks is already set when selectItem first
			// runs. An activity that does not implement the interface fails here with this
			// message.
			callbacks = (NavigationCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that a detached fragment does not call into its old activity; selectItem
		// checks for null.
		callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, currentPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// If the drawer is open, show the global app actions in the action bar.
		if (drawerLayout != null && isDrawerOpen()) {
			// While the drawer is open, the global actions are shown and the bar is reset to a
			// standard bar with its title.
			inflater.inflate(R.menu.global, menu);
			restoreActionBar();
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home icon and opens or closes the drawer in response.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	protected boolean shouldHideDirectory() {
		// Both comparisons are between fixed literals, and "northclinic" equals neither of them.
		// So this returns true and the directory and favourites entries are not added, unless a
		// subclass overrides it.
		return !"northclinic".equals("medibook") && !"northclinic".equals("wellpoint");
	}
}
