/*
 * Caches a booking row's views and position, so a recycled row is filled without looking its views
 * up again.
 */
package com.torsato.android;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    TextView dateView;
    TextView nameView;
    TextView monthView;
    TextView addressView;
    TextView dayView;

    ImageView cancelledBanner;

    int position;

    Button calendarButton;
    Button cancelButton;
    Button directionsButton;
}
