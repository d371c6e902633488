// Stand-in for the maker's SDK file helper: reads part of a file, deletes one, and tells whether a
// translations file holds a language.
package com.calverex.smart.android.common.utils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtil {
    private FileUtil() {
    }

    /** Up to length bytes of the file from offset on. */
    public static byte[] readFile(File file, long offset, int length) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            int n = (int) Math.max(0, Math.min(length, raf.length() - offset));
            byte[] bytes = new byte[n];
            raf.readFully(bytes);
            return bytes;
        }
    }

    /** Whether the JSON translations file has an entry for the language; false when it is absent or unreadable. */
    public static boolean isLangJsonRegionExists(String fileName, String lang) {
        try {
            File file = new File(fileName);
            if (!file.exists() || lang == null) {
                return false;
            }
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).has(lang);
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes the file or empty folder; false when it was absent or could not be deleted. */
    public static boolean deleteFileSafely(File file) {
        return file != null && file.exists() && file.delete();
    }
}
