// Stand-in for Google Maps LatLngBounds: south-west (a) and north-east (b) corners; Builder grows them.
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng a;
    public final LatLng b;

    public LatLngBounds(LatLng southWest, LatLng northEast) {
        a = southWest;
        b = northEast;
    }

    public static class Builder {
        private double south = Double.POSITIVE_INFINITY, west = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY, east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            south = Math.min(south, point.a);
            north = Math.max(north, point.a);
            west = Math.min(west, point.b);
            east = Math.max(east, point.b);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
