// Stand-in for Google Maps CameraUpdateFactory (obfuscated name): same as newLatLngBounds.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class b {
    public static CameraUpdate a(LatLngBounds bounds, int width, int height, int padding) {
        return CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
    }
}
