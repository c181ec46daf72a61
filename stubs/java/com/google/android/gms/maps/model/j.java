// Stand-in for Google Maps Marker (obfuscated name): a marker added to the map, holding its options.
package com.google.android.gms.maps.model;

public class j {
    private final MarkerOptions options;

    public j(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
