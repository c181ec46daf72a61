// Stand-in for an image loader: loads a URL into an ImageView, showing the options' fallback on failure.
package com.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.b.e;
import com.c.a.r;

public class a_2 {
    private ImageView view;

    public a_2(Context context) {
    }

    public a_2 a(ImageView view) {
        this.view = view;
        return this;
    }

    public void a(String url, e options) {
        r.a(view, url, options.f, null);
    }
}
