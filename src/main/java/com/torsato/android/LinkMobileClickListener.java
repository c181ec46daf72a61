package com.torsato.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torsato.android.net.ValidationTask;

/**
 * Yes on the link dialog: stores the mobile and validates it with the site's cookie hash. The
 * activity's onResult stores the hash that comes back.
 */
class LinkMobileClickListener implements DialogInterface.OnClickListener {

    final WebActivity activity;
    final String mobile;
    final String mobileHash;

    LinkMobileClickListener(WebActivity activity, String mobile, String mobileHash) {
        this.activity = activity;
        this.mobile = mobile;
        this.mobileHash = mobileHash;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE).edit();
        editor.putString("mobile", mobile);
        editor.commit();

        ValidationTask task = new ValidationTask(activity);
        task.mobile = mobile;
        task.cookieToken = mobileHash;
        task.execute();
    }
}
