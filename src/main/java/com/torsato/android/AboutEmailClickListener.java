/*
 * Opens an email draft to the clinic: a click builds a send intent with a fixed recipient, subject
 * and empty body, then shows the system chooser; if no app can take it, a short toast says so
 * instead.
 */
package com.torsato.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class AboutEmailClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutEmailClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type narrows the chooser to email apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@clinic.example" });
        intent.putExtra(Intent.EXTRA_SUBJECT, "Android App Contact");
        intent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
