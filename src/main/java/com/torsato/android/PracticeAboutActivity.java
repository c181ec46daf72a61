/*
 * An about screen under the shared navigation drawer. onTorsaTo takes a View, which suits a layout
 * onClick handler, and opens WebActivity with the "url" and "title" extras that WebActivity reads.
 */
package com.torsato.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsato.hampsteadhealth.R;

public class PracticeAboutActivity extends BaseNavigationActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_about);
		
		// Set up the navigation drawer.
		setUpNavigationDrawer();
	}

	public void onTorsaTo(View view) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", "http://medibook.example/");
		intent.putExtra("title", "Medibook");
		startActivity(intent);
	}
}
