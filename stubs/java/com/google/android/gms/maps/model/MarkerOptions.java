// Stand-in for Google Maps MarkerOptions: position, title and icon of a marker.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return a(position);
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return a(icon);
    }
}
