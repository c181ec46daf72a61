/*
 * Hands the booking stored in the tapped view's tag to the adapter, which opens a map for it.
 */
package com.torsato.android;

import android.view.View;

import com.torsato.android.models.Booking;

class AdapterFavouriteClickListener implements View.OnClickListener {

    final BookingListAdapter adapter;

    AdapterFavouriteClickListener(BookingListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Booking booking = (Booking) v.getTag();

        adapter.openMap(booking);
    }
}
