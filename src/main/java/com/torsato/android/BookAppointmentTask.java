/*
 * Opens the booking web page when the touch handler reports its gesture, by starting WebActivity
 * with the page address and screen title as the "url" and "title" extras.
 */
package com.torsato.android;

import android.content.Intent;

class BookAppointmentTask extends TouchGestureHandler {

    final HomeActivity home;

    BookAppointmentTask(HomeActivity home) {
        this.home = home;
    }

    @Override
    public void onGestureDetected() {
        Intent intent = new Intent(home, WebActivity.class);

        intent.putExtra("url", "https://booking.example/appointment/iphone_index.php?id=42613");
        intent.putExtra("title", "Book Appointment");

        home.startActivity(intent);
    }
}
