// Stand-in for Google Maps LatLng: a latitude (a) and longitude (b), equal by value.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        a = latitude;
        b = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).a == a && ((LatLng) o).b == b;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(a).hashCode() * 31 + Double.valueOf(b).hashCode();
    }
}
