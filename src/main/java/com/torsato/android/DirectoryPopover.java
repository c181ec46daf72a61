package com.torsato.android;

import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torsato.hampsteadhealth.R;

/**
 * The practitioner suggestions under the text field. It takes no focus, so typing continues.
 */
class DirectoryPopover extends PopupWindow {
    final ListView listView;
    final ArrayAdapter adapter;

    DirectoryPopover(DirectoryActivity activity) {
        super(new ListView(activity), ListView.LayoutParams.MATCH_PARENT, 600);
        listView = (ListView) getContentView();
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter(activity, R.layout.list_item, activity.filteredPractitioners);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DirectoryItemClickListener(activity));
    }

    void dismiss(boolean animated) {
        // Style 0 turns the exit animation off; -1 is the platform default.
        setAnimationStyle(animated ? -1 : 0);
        dismiss();
    }
}
