package com.sytanix.baselib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** File sizes, deletion and zipping of a folder. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Bytes of a file, or of all files under a folder. */
    public static long calculateFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateFileSize(child);
            }
        }
        return size;
    }

    /** Zips the folder at {@code srcPath} into {@code zipPath}; false when that fails. */
    public static boolean ZipFolder(String srcPath, String zipPath) {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zip(src, src.getName(), out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void zip(File file, String name, ZipOutputStream out) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(child, name + "/" + child.getName(), out);
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }

    /** Deletes a folder with everything in it. */
    public static void deleteDirWithFile(File dir) {
        delete(dir);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        return com.calverex.smart.base.utils.ThingFileUtils.delete(file);
    }
}
