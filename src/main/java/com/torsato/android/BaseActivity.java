/*
 * Base activity that reports each screen's start and stop to Google Analytics and gives subclasses
 * helpers for sending events and checking the build flavour. onCreate asks the application for its
 * tracker, onStart and onStop pair reportActivityStart and reportActivityStop with the lifecycle,
 * and trackEvent sends one event hit through the application's tracker.
 */
package com.torsato.android;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

public class BaseActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((TorsaToApplication) getApplication()).getTracker();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	protected void trackEvent(String category, String action, String label)
	{
		((TorsaToApplication) getApplication()).getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	protected void trackButtonPress(String label)
	{
		// Every button press is sent with the fixed category "uiAction" and action "buttonPress";
		// only the label varies.
		trackEvent("uiAction", "buttonPress", label);
	}

	protected boolean isPracticeBuild()
	{
		// Both sides of each comparison are fixed literals, so "practicebrand" matches neither and
		// this always returns true, while isTorsaToBuild always returns false.
		return !"practicebrand".equals("mainbrand") && !"practicebrand".equals("partnerbrand");
	}

	protected boolean isTorsaToBuild()
	{
		return "practicebrand".equals("mainbrand");
	}
}
