/*
 * Profile fetch task that reports its result back to ProfileActivity. A null result counts as
 * failure and shows the error layout. Otherwise the profile is filled in and the scroll view is
 * revealed. The progress bar is hidden in both cases.
 */
package com.torsato.android.profile;

import android.view.View;

import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

class LoadClinicTask extends com.torsato.android.net.FetchClinicProfileTask {
    final ProfileActivity activity;

    LoadClinicTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object o) {
        // The fetch result arrives as Object and is cast to Clinic here.
        onClinicLoaded((Clinic) o);
    }

    protected void onClinicLoaded(Clinic loadedClinic) {
        if (loadedClinic != null) {
            activity.showClinic(loadedClinic);

            activity.scrollView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
        else {
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            activity.findViewById(R.id.errorLayout).setVisibility(View.VISIBLE);
        }
    }
}
