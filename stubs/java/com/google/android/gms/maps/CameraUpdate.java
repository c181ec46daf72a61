// Stand-in for Google Maps CameraUpdate: the bounds, size and padding the camera should fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {
    /**
     * Readable fields here; the real CameraUpdate exposes none.
     */
    public final LatLngBounds bounds;
    public final int width, height, padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
