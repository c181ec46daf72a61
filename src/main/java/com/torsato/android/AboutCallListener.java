package com.torsato.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AboutCallListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCallListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// ACTION_CALL dials straight away and needs the CALL_PHONE permission. The spaces that URL
		// encoding turns into '+' become %20, giving "tel:1300%20555%20010".
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		try {
			callIntent.setData(Uri.parse("tel:" + URLEncoder.encode("1300 555 010", "utf-8").replace("+", "%20")));
			activity.startActivity(callIntent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			// No app can place the call, so a toast is shown instead.
			Toast.makeText(activity, "Unable to call.", Toast.LENGTH_SHORT).show();
		}
	}
}
