package com.torsato.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the picker's list as the search text changes.
 */
class WhereFilterWatcher implements TextWatcher {

    final WhereListActivity activity;

    WhereFilterWatcher(WhereListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
