package com.torsato.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Directory search: a practitioner field with a suggestion popover, Nearby/Specify location tabs
 * and a Search button that opens the directory results.
 */
public class DirectoryActivity extends BaseNavigationActivity {
	ArrayList practitioners;
	ArrayList filteredPractitioners;
	EditText practitionerText;
	DirectoryPopover popover;
	Button nearbyButton;
	Button specifyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_directory);

		// Set up the navigation drawer.
		setUpNavigationDrawer();

		practitioners = WhatListActivity.loadItems(this);
		filteredPractitioners = new ArrayList(practitioners);
		popover = new DirectoryPopover(this);

		practitionerText = (EditText) findViewById(R.id.practitionerText);
		practitionerText.addTextChangedListener(new DirectoryFilterWatcher(this));
		practitionerText.setOnFocusChangeListener(new DirectoryFocusListener(this));

		nearbyButton = (Button) findViewById(R.id.nearbyButton);
		nearbyButton.setSelected(true);
		nearbyButton.setOnTouchListener(new DirectoryTabTouchListener(this, nearbyButton));

		specifyButton = (Button) findViewById(R.id.specifyButton);
		specifyButton.setOnTouchListener(new DirectoryTabTouchListener(this, specifyButton));
		specifyButton.setOnClickListener(new DirectorySearchClickListener(this));

		findViewById(R.id.searchButton).setOnClickListener(new DirectoryClearClickListener(this));
	}

	/**
	 * Keeps the suggestions that start with the text, ignoring case.
	 */
	void filter(String text) {
		String low = text.toLowerCase();
		filteredPractitioners.clear();
		Iterator itr = practitioners.iterator();
		while (itr.hasNext()) {
			String item = (String) itr.next();
			if (item.toLowerCase().startsWith(low)) {
				filteredPractitioners.add(item);
			}
		}
		popover.adapter.notifyDataSetChanged();
	}

	final void showPopover() {
		if (!popover.isShowing()) {
			popover.showAsDropDown(practitionerText);
		}
	}

	final void hidePopover() {
		popover.dismiss(false);
	}

	final void openLocationPicker() {
		startActivityForResult(new Intent(this, WhereListActivity.class), HomeActivity.LOCATION_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == HomeActivity.LOCATION_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("result");
				trackEvent("uiAction", "select", result);
				if (result.equals("Nearby")) {
					nearbyButton.setSelected(true);
					specifyButton.setSelected(false);
				} else {
					specifyButton.setText(result);
				}
			} else if (specifyButton.getText().equals("Specify Location")) {
				// A cancel with no place ever chosen reverts to Nearby.
				nearbyButton.setSelected(true);
				specifyButton.setSelected(false);
			}
		}
	}

	final void openAppointments() {
		Intent intent = new Intent(this, AppointmentsActivity.class);
		intent.putExtra("practitioner", practitionerText.getText().toString());
		boolean useLocation = nearbyButton.isSelected();
		intent.putExtra("location", useLocation ? "Nearby" : specifyButton.getText().toString());
		intent.putExtra("useLocation", useLocation);
		intent.putExtra("directory", true);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		popover.dismiss(false);
		super.onDestroy();
	}
}
