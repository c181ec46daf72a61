package com.torsato.android;

/**
 * Flags shared between screens about the bookings list.
 */
class AppState {
    static boolean bookingsChanged;
    static boolean bookingsLoaded;
}
