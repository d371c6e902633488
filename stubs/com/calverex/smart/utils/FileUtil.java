// Stand-in for the maker's common file helpers: write bytes to a file, read a text file, delete a
// file or a folder with its contents.
package com.calverex.smart.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** The file's text (UTF-8); null when it can't be read. */
    public static String readTxtFile(String path) {
        if (path == null) return null;
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file, or the folder with all it holds; false when something stays. */
    public static boolean delete(File file) {
        return com.calverex.smart.base.utils.ThingFileUtils.delete(file);
    }
}
