package com.torsato.android;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.torsato.android.profile.ProfileActivity;

class AppointmentItemClickListener implements AdapterView.OnItemClickListener {
    final AppointmentsActivity activity;

    AppointmentItemClickListener(AppointmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row's clinic goes to the profile under the "clinic" key.
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("clinic", (Parcelable) parent.getItemAtPosition(position));
        activity.startActivity(intent);
    }
}
