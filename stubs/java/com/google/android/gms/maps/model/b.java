// Stand-in for Google Maps BitmapDescriptorFactory (obfuscated name): same as fromResource.
package com.google.android.gms.maps.model;

public class b {
    public static BitmapDescriptor a(int resourceId) {
        return BitmapDescriptorFactory.fromResource(resourceId);
    }
}
