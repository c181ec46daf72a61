/*
 * Adds the booking stored in the tapped button's tag to the device calendar, using the adapter's
 * activity as the context.
 */
package com.torsato.android;

import android.view.View;

import com.torsato.android.models.Booking;

class AdapterActionClickListener implements View.OnClickListener {

    final BookingListAdapter adapter;

    AdapterActionClickListener(BookingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Booking booking = (Booking) v.getTag();
        booking.addToCalendar(adapter.activity);
    }
}
