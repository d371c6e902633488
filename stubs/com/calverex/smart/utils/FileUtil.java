// Stand-in for the maker's common file helpers: write bytes to a file, delete a file.
package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    /** Writes bytes to the file at path (its folders made first); false when that fails. */
    public static boolean byteToFile(byte[] bytes, String path) {
        if (bytes == null || path == null) return false;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFileSafely(File file) {
        return file != null && file.exists() && file.delete();
    }
}
