// Stand-in for the maker's path helpers: the size of a folder's files.
package com.calverex.smart.base.utils;

import java.io.File;

public final class ThingPathUtils {
    private ThingPathUtils() {
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
