package com.torsato.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
		com.google.android.gms.b.c.a((Context) this).a(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Mirrors the call in onStart, so each start has a matching stop.
		com.google.android.gms.b.c.a((Context) this).b(this);
	}

	protected void trackEvent(String category, String action, String label)
	{
		((TorsaToApplication) getApplication()).getTracker().a(new com.google.android.gms.b.f().a(category).b(action).c(label).a());
	}

	/**
	 * All presses share category "uiAction" and action "buttonPress". Only the label tells buttons
	 * apart in reports, so each button needs a distinct label.
	 */
	protected void trackButtonPress(String label)
	{
		trackEvent("uiAction", "buttonPress", label);
	}

	protected boolean isPracticeBuild()
	{
		return !"practicebrand".equals("mainbrand") && !"practicebrand".equals("partnerbrand");
	}

	protected boolean isTorsaToBuild()
	{
		return "practicebrand".equals("mainbrand");
	}
}
