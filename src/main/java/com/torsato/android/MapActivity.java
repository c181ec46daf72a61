package com.torsato.android;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torsato.android.models.Clinic;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the clinics from the "clinics" extra as map markers. The onInfoWindowClick() callback opens the profile of
 * the clinic tied to a marker.
 */
public class MapActivity extends BaseNavigationActivity implements GoogleMap.OnInfoWindowClickListener {

	private GoogleMap map;
	/**
	 * Maps each added marker to its clinic, so onInfoWindowClick() can find the clinic for a marker.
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
			map = mapFragment.getMap();
			map.setMyLocationEnabled(true);
			map.setOnInfoWindowClickListener(this);

			markers = new HashMap();
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			// Counted so the camera is fitted only when at least one position went into the bounds
			// builder.
			int count = 0;
			for (Clinic clinic : clinics) {
				LatLng position = new LatLng(clinic.latitude, clinic.longitude);
				MarkerOptions options = new MarkerOptions().position(position).title(clinic.name).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.map_marker));
				Marker marker = map.addMarker(options);
				builder.include(position);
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
				map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
						size.x,
						size.y,
						10));
			}
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Clinic clinic = (Clinic)markers.get(marker);
		// Markers that are not in the map are ignored.
		if (clinic != null) {
			Intent intent = new Intent(getBaseContext(), ProfileActivity.class);
			intent.putExtra("clinic", clinic);
			startActivity(intent);
		}
	}
}
