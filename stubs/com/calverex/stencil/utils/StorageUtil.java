// Stand-in for the maker's framework storage helpers: the app's cache folders and their size.
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** The external cache folder (with sub appended), or null when there is none. */
    public static String getExternalCacheDirectory(Context context, String sub) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath() + (sub == null ? "" : sub);
    }

    /** The cache folder whose files may be deleted at any time, ending in a separator (callers append names). */
    public static String getThingDeletableCacheDirectory() {
        return MicroContext.getApplication().getCacheDir().getAbsolutePath() + File.separator;
    }

    /** The app's own cache folder. */
    public static String getThingCacheDirectory() {
        return MicroContext.getApplication().getCacheDir().getAbsolutePath();
    }

    /** The internal cache folder, or its sub folder when sub is given. */
    public static File getInternalCacheDirectory(Context context, String sub) {
        return sub == null ? context.getCacheDir() : new File(context.getCacheDir(), sub);
    }

    /** The size of the files under the paths, each counted once, as shown: "12KB" below a megabyte, else e.g. "1.2M". */
    public static String getStorageSizeForM(List<String> paths) {
        Set<String> files = new HashSet<>();
        long total = 0;
        for (String path : paths) {
            total += sizeOf(new File(path), files);
        }
        if (total < 1024 * 1024) {
            return total / 1024 + "KB";
        }
        return String.format(Locale.US, "%.1fM", total / (1024f * 1024f));
    }

    private static long sizeOf(File file, Set<String> counted) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() && counted.add(file.getAbsolutePath()) ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child, counted);
        }
        return total;
    }
}
