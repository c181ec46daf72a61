// Stand-in for Google Maps LatLngBounds.Builder (obfuscated name): a(LatLng) includes, a() builds.
package com.google.android.gms.maps.model;

public class g extends LatLngBounds.Builder {
    public g a(LatLng point) {
        include(point);
        return this;
    }

    public LatLngBounds a() {
        return build();
    }
}
