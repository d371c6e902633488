package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

/** A video's size in bytes, as its content provider gives it (0 when unknown). */
public final class VideoUtil {
    private VideoUtil() {
    }

    public static long getVideoSize(Context context, Uri uri) {
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? 0L : Math.max(fd.getLength(), 0L);
        } catch (Exception e) {
            return 0L;
        }
    }
}
