/*
 * Blurs the small header thumbnail once it has loaded and shows the result in the blurred header
 * view. It copies the loaded bitmap, runs RenderScript's intrinsic blur with radius 20 into the
 * copy, and then frees every RenderScript object it created. loadHeaderImage registers it only on
 * API 17 and up, where ScriptIntrinsicBlur exists, which is why the NewApi lint check is
 * suppressed.
 */
package com.torsato.android.profile;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;

class BlurCallback implements UrlImageViewCallback {
    final ProfileActivity activity;
    final ImageView imageView;

    BlurCallback(ProfileActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoaded(ImageView view, Bitmap bitmap, String url, boolean loadedFromCache) {
        if (bitmap != null) {
            // A mutable copy: the loader's own bitmap, often immutable, must not be overwritten.
            Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // A new RenderScript context is created and destroyed on each load, so no state is
            // kept between calls.
            RenderScript renderScript = RenderScript.create(activity.getBaseContext());

            Allocation tmpIn = Allocation.createFromBitmap(renderScript, mutableBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation takes the input's type, so it has the same size and format and
            // copyTo can write it back into the bitmap.
            Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript,
                    Element.U8_4(renderScript));
            theIntrinsic.setRadius(20);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(mutableBitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            renderScript.destroy();
            // Sets the view stored at construction, the one registered in loadHeaderImage, not the
            // callback's view argument.
            imageView.setImageBitmap(mutableBitmap);
        }
    }
}
