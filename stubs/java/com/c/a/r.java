// Stand-in for an image loader: fetches a URL off the UI thread, decodes it and sets it on the view.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class r {
    public static void a(ImageView view, String url) {
        a(view, url, 0, null);
    }

    /** A null URL or a failed load shows defaultRes (when non-zero); callback gets the bitmap or null. */
    public static void a(final ImageView view, final String url, final int defaultRes, final q callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (url != null) {
                    try {
                        InputStream in = new URL(url).openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    } catch (Exception ex) {
                        // shown as the fallback below
                    }
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            view.setImageBitmap(result);
                        } else if (defaultRes != 0) {
                            view.setImageResource(defaultRes);
                        }
                        if (callback != null) {
                            callback.a(view, result, url, false);
                        }
                    }
                });
            }
        }.start();
    }
}
