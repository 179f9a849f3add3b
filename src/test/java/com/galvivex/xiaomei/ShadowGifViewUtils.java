/*
 * A Robolectric shadow that makes every GifViewUtils.setResource call return false without
 * touching the view; tests that list this shadow therefore never reach the native GIF decoder.
 */
package com.galvivex.xiaomei;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF views decode through a native library that a device has and the test JVM lacks. Without
 * it every image resource is answered as "not a GIF", as the decoder answers for the PNGs the app
 * sets on its GifImageView, so the view falls back to ImageView.setImageResource.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
