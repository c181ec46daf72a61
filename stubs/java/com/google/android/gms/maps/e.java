// Stand-in for Google Maps OnInfoWindowClickListener: told which marker's info window was tapped.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.j;

public interface e {
    void a(j marker);
}
