/*
 * Opens the clinic's full-size photo, built from its logo field, in the in-app WebActivity with
 * the title "Photo".
 */
package com.torsato.android.profile;

import android.content.Intent;
import android.view.View;

import com.torsato.android.WebActivity;
import com.torsato.android.models.Clinic;

class PhotoListener implements View.OnClickListener {
    final ProfileActivity activity;
    final Clinic clinic;
    PhotoListener(ProfileActivity activity, Clinic clinic) {
        this.activity = activity;
        this.clinic = clinic;
    }

    @Override
    public void onClick(View view) {
        // This path must stay in step with the one loadPhoto uses for the thumbnail. The listener
        // is attached only when the logo is non-null.
        String url = "http://portal.example/photos/grp_loc/" + clinic.logo;

        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "Photo");
        activity.startActivity(intent);
    }
}
