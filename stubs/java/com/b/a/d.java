// Stand-in for the SDK the home screen starts first: does nothing here.
package com.b.a;

import android.content.Context;

public class d {
    public static void a(Context context) {
    }
}
