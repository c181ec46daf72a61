// Stand-in for an image loader's callback: told the loaded bitmap (null on failure).
package com.c.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface q {
    void a(ImageView view, Bitmap bitmap, String url, boolean fromCache);
}
