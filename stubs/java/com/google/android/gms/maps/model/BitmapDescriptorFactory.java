// Stand-in for Google Maps BitmapDescriptorFactory: an icon from a drawable resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
