/*
 * Lists the favourites held in a FavouritesDao that is opened in onCreate and closed in onDestroy.
 * onResume reloads the list every time the screen comes back. The reload builds a ClinicAdapter
 * over the rows and shows the empty text when there are none. Taps and long presses go to
 * listeners built around this activity.
 */
package com.torsato.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class FavouritesActivity extends BaseNavigationActivity {
	private ListView listView;
	ArrayList favourites;
	FavouritesDao favouritesStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourites);
		
		// Set up the navigation drawer.
		setUpNavigationDrawer();
		
		favouritesStore = new FavouritesDao(this);
		try {
			// If opening fails, only the stack trace is printed and setup carries on.
			favouritesStore.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new FavouritesItemClickListener(this));
		listView.setOnItemLongClickListener(new FavouritesLongClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The store opened in onCreate is released here, whenever the activity is destroyed.
		favouritesStore.close();
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshList();
	}

	/**
	 * Builds a new adapter on each call instead of updating the previous one.
	 */
	final void refreshList() {
		favourites = favouritesStore.getFavourites();
		ClinicAdapter adapter = new ClinicAdapter(this,
				R.layout.appointment_list_item,
				favourites,
				null,
				null,
				null);
		listView.setAdapter(adapter);

		View emptyView = findViewById(R.id.emptyText);
		// A size above zero hides the empty text, and zero favourites shows it.
		emptyView.setVisibility(favourites.size() > 0 ? View.GONE : View.VISIBLE);
	}

}
