package com.torsato.android;

import android.os.Bundle;

import com.torsato.hampsteadhealth.R;

public class AboutActivity extends BaseNavigationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Set up the navigation drawer.
		setUpNavigationDrawer();

		findViewById(R.id.callButton).setOnClickListener(new AboutCallListener(this));
		findViewById(R.id.emailButton).setOnClickListener(new AboutEmailClickListener(this));
	}
}
