/*
 * Binds Booking objects to list rows and sends each row's buttons back to this adapter. getView
 * reuses inflated rows through a ViewHolder stored as the view's tag, then fills in the date,
 * practice name and address. Each of the three buttons carries the row's Booking as its tag and
 * gets a new listener built around this adapter. openMap and cancelBooking each act on a single
 * Booking; cancelBooking shows a progress dialog and hands it, with the booking, to a cancel task.
 */
package com.torsato.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsato.android.models.Booking;
import com.torsato.android.net.CancelAppointmentTask;
import com.torsato.hampsteadhealth.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Booking rows.
 */
public class BookingListAdapter extends ArrayAdapter {
	static DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
	/**
	 * The formats are static, so every adapter instance shares them, and they use the locale that
	 * was the default when the class loaded. In this pattern hh is the 12-hour clock padded to two
	 * digits, a is the AM/PM marker, and the quoted 'at' is printed as literal text.
	 */
	static DateFormat dateTimeFormat = new SimpleDateFormat("MMM d, yyyy 'at' hh:mm a", Locale.getDefault());
	/**
	 * "d" prints the day of the month with no padding and "MMM" prints the short month name; these
	 * fill dayView and monthView.
	 */
	static DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
	int layoutResource;
	Activity activity;
	/**
	 * Holds the same list that was passed to super, and getView reads rows from this reference
	 * directly.
	 */
	ArrayList items;

	public BookingListAdapter(Activity activity, int layoutResource, ArrayList items) {
		// The base adapter gets the activity's base context, while rows are inflated below with
		// the activity's own inflater.
		super(activity.getBaseContext(), layoutResource, items);
		this.layoutResource = layoutResource;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder viewHolder;

		// A null convertView means there is no recycled row, so a new one is inflated and its
		// child views are cached in a ViewHolder tag. Later reuse of that row then skips the
		// findViewById lookups.
		if (view == null) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			view = layoutInflater.inflate(layoutResource, parent, false);
			viewHolder = new ViewHolder();
			assert view != null;
			viewHolder.dateView = (TextView) view.findViewById(R.id.dateTextView);
			viewHolder.nameView = (TextView) view.findViewById(R.id.nameTextView);
			viewHolder.addressView = (TextView) view.findViewById(R.id.addressTextView);
			viewHolder.directionsButton = (Button) view.findViewById(R.id.directionsButton);
			viewHolder.cancelButton = (Button) view.findViewById(R.id.cancelButton);
			viewHolder.calendarButton = (Button) view.findViewById(R.id.calendarButton);
			viewHolder.cancelledBanner = (ImageView) view.findViewById(R.id.cancelledBanner);
			viewHolder.dayView = (TextView) view.findViewById(R.id.dayTextView);
			viewHolder.monthView = (TextView) view.findViewById(R.id.monthTextView);
			view.setTag(viewHolder);
		} else {
			// This is a recycled row, and its holder was attached when the row was first inflated.
			viewHolder = (ViewHolder) view.getTag();
		}

		Booking booking = (Booking) items.get(position);

		// A booking whose time did not parse shows the server's text.
		viewHolder.dateView.setText(booking.dateTime == null ? booking.dateTimeText : dateTimeFormat.format(booking.dateTime));
		// When there is no parsed time, the day and month boxes are left empty.
		viewHolder.dayView.setText(booking.dateTime == null ? "" : dayFormat.format(booking.dateTime));
		viewHolder.monthView.setText(booking.dateTime == null ? "" : monthFormat.format(booking.dateTime));
		viewHolder.nameView.setText(booking.practiceName);
		viewHolder.addressView.setText(booking.address);
		viewHolder.position = position;
		viewHolder.directionsButton.setTag(booking);

		// Tags and listeners are set again on every bind, because a recycled row may still carry
		// the Booking of the row it showed before.
		viewHolder.directionsButton.setOnClickListener(new AdapterFavouriteClickListener(this));
		// Cancel is GONE when it is not allowed and frees its space, while the banner is only
		// INVISIBLE, so it keeps its space in the layout.
		viewHolder.cancelButton.setVisibility(booking.canCancel ? View.VISIBLE : View.GONE);
		viewHolder.cancelButton.setTag(booking);
		viewHolder.cancelButton.setOnClickListener(new AdapterSecondClickListener(this));
		viewHolder.cancelledBanner.setVisibility(booking.cancelled ? View.VISIBLE : View.INVISIBLE);
		viewHolder.calendarButton.setTag(booking);
		viewHolder.calendarButton.setOnClickListener(new AdapterActionClickListener(this));

		return view;
	}

	final void openMap(Booking booking) {
		try {
			// "geo:0,0?q=" asks a maps app to search for the address text. The address is
			// URL-encoded so that spaces and commas survive inside the URI.
			String geo = "geo:0,0?q=" + URLEncoder.encode(booking.address, "utf-8");
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	final void cancelBooking(Booking booking) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Cancelling...");
		progressDialog.show();
		// The task gets both this adapter and the dialog.
		CancelAppointmentTask task = new DismissingLoadTask(this, progressDialog);
		// The booking has to be set on the task before execute starts it.
		task.appointment = booking;
		task.execute();
	}
}
