// Stand-in for Google Maps UiSettings: the gesture/control switches do nothing.
package com.google.android.gms.maps;

public class UiSettings {
    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
