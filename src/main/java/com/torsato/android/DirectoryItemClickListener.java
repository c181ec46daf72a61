/*
 * Completes a directory pick: the tapped practitioner name fills the practitioner field, the soft
 * keyboard is hidden and the popover closes.
 */
package com.torsato.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class DirectoryItemClickListener implements AdapterView.OnItemClickListener {

    final DirectoryActivity activity;

    DirectoryItemClickListener(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The position indexes filteredPractitioners directly, so the list's adapter must show
        // that same list in the same order or the wrong name is picked.
        String selectedItem = (String) activity.filteredPractitioners.get(position);
        activity.practitionerText.setText(selectedItem);

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.practitionerText.getWindowToken(), 0);

        activity.popover.dismiss(true);
    }

}
