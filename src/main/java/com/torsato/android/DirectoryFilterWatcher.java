package com.torsato.android;

import android.text.Editable;
import android.text.TextWatcher;

class DirectoryFilterWatcher implements TextWatcher {
    final DirectoryActivity activity;

    DirectoryFilterWatcher(DirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filter(s.toString());
    }
}
