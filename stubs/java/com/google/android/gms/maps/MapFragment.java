// Stand-in for Google Maps MapFragment: a grey "Map" placeholder view holding one map model.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText("Map");
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    /**
     * Never null here, unlike the real getMap before the map is ready.
     */
    public GoogleMap getMap() {
        return map;
    }
}
