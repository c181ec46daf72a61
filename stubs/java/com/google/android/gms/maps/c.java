// Stand-in for the Google Maps map object: keeps markers, camera and info-window listener (nothing is drawn).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.j;

import java.util.ArrayList;
import java.util.List;

public class c {
    private final ArrayList markers = new ArrayList();
    private boolean myLocationEnabled;
    private e infoWindowClickListener;
    private CameraUpdate camera;

    public void a(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void a(e listener) {
        infoWindowClickListener = listener;
    }

    public j a(MarkerOptions options) {
        j marker = new j(options);
        markers.add(marker);
        return marker;
    }

    public void a(CameraUpdate update) {
        camera = update;
    }

    public List<j> getMarkers() {
        return markers;
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Simulates a tap on the marker's info window. */
    public void clickInfoWindow(j marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.a(marker);
        }
    }
}
