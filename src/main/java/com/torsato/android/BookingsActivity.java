package com.torsato.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torsato.android.models.Booking;
import com.torsato.android.net.ValidationCallback;
import com.torsato.android.net.ValidationTask;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

/**
 * My Bookings: the saved mobile and its hash list the bookings; without them the mobile is
 * verified by a PIN sent by SMS first.
 */
public class BookingsActivity extends BaseNavigationActivity implements ValidationCallback {
	ProgressDialog progressDialog;
	String mobile;
	String mobileHash;
	ArrayList bookings;
	EditText mobileText;
	EditText pinText;
	View mobileLayout;
	View pinLayout;
	LinearLayout loadingLayout;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookings);

		// Set up the navigation drawer.
		setUpNavigationDrawer();

		mobileLayout = findViewById(R.id.mobileLayout);
		pinLayout = findViewById(R.id.pinLayout);
		mobileText = (EditText) findViewById(R.id.mobileText);
		pinText = (EditText) findViewById(R.id.pinText);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.sendButton).setOnClickListener(new BookingsPrimaryClickListener(this));
		findViewById(R.id.verifyButton).setOnClickListener(new BookingsSecondaryClickListener(this));

		SharedPreferences pref = getSharedPreferences("mobile", MODE_PRIVATE);
		mobile = pref.getString("mobile", null);
		mobileHash = pref.getString("mobileHash", null);
		if (mobile != null && mobileHash != null) {
			loadBookings();
		} else {
			mobileLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads a stale list unless a load is already running.
		if (mobileHash != null && !AppState.bookingsLoaded && loadingLayout.getVisibility() != View.VISIBLE) {
			loadBookings();
		}
	}

	final void sendSms() {
		mobile = mobileText.getText().toString();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Sending PIN...");
		progressDialog.show();
		CancelAppointmentCallback task = new CancelAppointmentCallback(this, progressDialog);
		task.mobile = mobile;
		task.execute();
	}

	final void showPinEntry() {
		pinLayout.setVisibility(View.VISIBLE);
		pinText.requestFocus();
	}

	final void verifyPin() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Verifying...");
		progressDialog.show();
		ValidationTask task = new ValidationTask(this);
		task.mobile = mobile;
		task.validationToken = pinText.getText().toString();
		task.execute();
	}

	@Override
	public void onResult(String hashOrMessage) {
		// Called on the task's background thread. A hash never holds whitespace; a message does.
		if (hashOrMessage.matches("\\S+")) {
			runOnUiThread(new BookingDismissTask(this, hashOrMessage));
		} else {
			runOnUiThread(new BookingsErrorTask(this, hashOrMessage));
		}
	}

	final void saveMobile(String hash) {
		mobileHash = hash;
		SharedPreferences.Editor editor = getSharedPreferences("mobile", MODE_PRIVATE).edit();
		editor.putString("mobile", mobile);
		editor.putString("mobileHash", hash);
		editor.commit();
	}

	final void loadBookings() {
		mobileLayout.setVisibility(View.GONE);
		findViewById(R.id.errorText).setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		BookingLoadTask task = new BookingLoadTask(this, loadingLayout);
		task.mobile = mobile;
		task.hash = mobileHash;
		task.execute();
	}

	final void showBookings(ArrayList list) {
		bookings = list;
		BookingListAdapter adapter = new BookingListAdapter(this, R.layout.booking_list_item, list);
		// A cancel marks the list stale and notifies this adapter; the observer reloads it.
		adapter.registerDataSetObserver(new BookingsChangeObserver(this));
		listView.setAdapter(adapter);
		AppState.bookingsLoaded = true;
		listView.setOnItemClickListener(new BookingItemClickListener(this));
	}

	final void openBookingProfile(int position) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("clinic", ((Booking) bookings.get(position)).toClinic());
		startActivity(intent);
	}

	final void showError(String message) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton("OK", new BookingsDialogListener(this))
				.show();
	}
}
