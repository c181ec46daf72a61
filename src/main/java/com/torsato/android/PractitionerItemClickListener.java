package com.torsato.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the tapped entry under "result" and closes the picker.
 */
class PractitionerItemClickListener implements AdapterView.OnItemClickListener {

    final PractitionerListActivity activity;

    PractitionerItemClickListener(PractitionerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("result", (String) activity.practitionerTypes.get(position));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
