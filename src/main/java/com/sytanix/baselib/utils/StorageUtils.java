package com.sytanix.baselib.utils;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

/** Folders under the app's external (else internal) files directory. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The folder {@code name} under the app's files directory, created when missing. */
    public static File getFileDir2(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The files of a folder, oldest first. */
    public static File[] orderByDate(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return files;
    }
}
