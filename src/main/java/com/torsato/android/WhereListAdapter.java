package com.torsato.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows the place names of the location picker.
 */
class WhereListAdapter extends ArrayAdapter {

    final WhereListActivity activity;

    WhereListAdapter(Context context, int layoutResource, ArrayList items, WhereListActivity activity) {
        super(context, layoutResource, items);
        this.activity = activity;
    }
}
