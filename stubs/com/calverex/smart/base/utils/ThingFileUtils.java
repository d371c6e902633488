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

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    /** True if the file is there or was made (with its folder). */
    public static boolean createOrExistsFile(String path) {
        File file = new File(path);
        return file.isFile() || createFileByDeleteOldFile(file);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Removes the file if present, makes its folder, and creates it empty; false if any step fails. */
    public static boolean createFileByDeleteOldFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
