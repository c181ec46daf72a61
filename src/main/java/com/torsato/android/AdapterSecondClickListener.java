/*
 * Asks the adapter to cancel the booking stored in the tapped view's tag; that tag must hold a
 * Booking or the cast throws.
 */
package com.torsato.android;

import android.view.View;

import com.torsato.android.models.Booking;

class AdapterSecondClickListener implements View.OnClickListener {

    final BookingListAdapter adapter;

    AdapterSecondClickListener(BookingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Booking booking = (Booking) v.getTag();

        adapter.cancelBooking(booking);
    }
}
