// Stand-in for the maker's file helpers: deletes a file or a folder with its contents.
package com.calverex.smart.base.utils;

import java.io.File;

public final class ThingFileUtils {
    private ThingFileUtils() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
