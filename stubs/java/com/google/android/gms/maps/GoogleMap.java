// Stand-in for Google Maps GoogleMap: the map model under its public name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.j;

public class GoogleMap extends c {
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public j addMarker(MarkerOptions options) {
        return a(options);
    }
}
