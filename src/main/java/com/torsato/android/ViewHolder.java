package com.torsato.android;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row's child views plus that row's position.
 */
class ViewHolder {

    TextView titleView;
    TextView subtitleView;
    TextView typeView;
    TextView detailView;
    TextView distanceView;

    ImageView iconView;

    int position;

    Button specifyButton;
    Button nearbyButton;
    Button gpButton;
}
