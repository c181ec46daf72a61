/*
 * Opens a new ProfileActivity for a staff member. It builds a minimal Clinic holding the member's
 * id, the type "doctor" and the full name, and passes it under the "clinic" extra that onCreate
 * reads. That profile is then fetched like any other.
 */
package com.torsato.android.profile;

import android.content.Intent;
import android.view.View;

import com.torsato.android.models.Clinic;
import com.torsato.android.models.StaffMember;

class StaffListener implements View.OnClickListener {
    final ProfileActivity activity;
    final StaffMember staffMember;

    StaffListener(ProfileActivity activity, StaffMember staffMember) {
        this.activity = activity;
        this.staffMember = staffMember;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getBaseContext(), ProfileActivity.class);
        Clinic clinic = new Clinic();
        clinic.id = staffMember.id;
        clinic.type = "doctor";
        clinic.name = staffMember.getFullName();
        intent.putExtra("clinic", clinic);
        activity.startActivity(intent);
    }
}
