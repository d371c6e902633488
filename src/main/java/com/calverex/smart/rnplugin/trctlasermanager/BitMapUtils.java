package com.calverex.smart.rnplugin.trctlasermanager;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Encodes the laser map's room image for the panel. */
public final class BitMapUtils {
    private BitMapUtils() {
    }

    /** The bitmap as a PNG in Base64; "" without one. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
