// Stand-in for the maker's framework storage helpers: the app's cache folders.
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** The external cache folder (with sub appended), or null when there is none. */
    public static String getExternalCacheDirectory(Context context, String sub) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath() + (sub == null ? "" : sub);
    }

    /** The cache folder whose files may be deleted at any time. */
    public static String getThingDeletableCacheDirectory() {
        return MicroContext.getApplication().getCacheDir().getAbsolutePath();
    }
}
