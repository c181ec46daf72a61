// Stand-in for GooglePlayServicesUtil: Play services always report available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Always false; Play services reports several error codes as recoverable.
     */
    public static boolean isUserRecoverableError(int status) {
        return false;
    }

    public static Dialog getErrorDialog(int status, Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
