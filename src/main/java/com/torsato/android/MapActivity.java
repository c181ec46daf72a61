package com.torsato.android;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torsato.android.models.Clinic;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the clinics from the "clinics" extra as map markers. The a() callback opens the profile of
 * the clinic tied to a marker.
 */
public class MapActivity extends BaseNavigationActivity implements com.google.android.gms.maps.e {

	private com.google.android.gms.maps.c map;
	/**
	 * Maps each added marker to its clinic, so a() can find the clinic for a marker.
	 */
	private HashMap markers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		// Set up the navigation drawer.
		setUpNavigationDrawer();

		Bundle extras = getIntent().getExtras();
		// With no extras nothing is drawn, and markers stays null.
		if (extras != null) {
			ArrayList<Clinic> clinics = extras.getParcelableArrayList("clinics");

			MapFragment mapFragment = (MapFragment)
					getFragmentManager().findFragmentById(R.id.map);
			map = mapFragment.b();
			map.a(true);
			map.a(this);

			markers = new HashMap();
			com.google.android.gms.maps.model.g builder = new com.google.android.gms.maps.model.g();
			// Counted so the camera is fitted only when at least one position went into the bounds
			// builder.
			int count = 0;
			for (Clinic clinic : clinics) {
				LatLng position = new LatLng(clinic.latitude, clinic.longitude);
				MarkerOptions options = new MarkerOptions().a(position).a(clinic.name).a(
						com.google.android.gms.maps.model.b.a(R.drawable.map_marker));
				com.google.android.gms.maps.model.j marker = map.a(options);
				builder.a(position);
				markers.put(marker, clinic);
				count++;
			}

			if (count > 0) {
				// get screen dimensions
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// fit the camera to the markers' bounds; the map fills the screen, whose size in
				// pixels is what the camera update takes
				map.a(com.google.android.gms.maps.b.a(builder.a(),
						size.x,
						size.y,
						10));
			}
		}
	}

	@Override
	public void a(com.google.android.gms.maps.model.j marker) {
		Clinic clinic = (Clinic)markers.get(marker);
		// Markers that are not in the map are ignored.
		if (clinic != null) {
			Intent intent = new Intent(getBaseContext(), ProfileActivity.class);
			intent.putExtra("clinic", clinic);
			startActivity(intent);
		}
	}
}
