// Stand-in for Google Analytics (activity reporting): start and stop record nothing.
package com.google.android.gms.b;

import android.app.Activity;
import android.content.Context;

public class c {
    private static final c INSTANCE = new c();

    public static c a(Context context) {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
