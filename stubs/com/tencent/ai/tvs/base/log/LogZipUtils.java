// Stand-in for the voice assistant SDK's log export: adds a file, or a folder's files, to a zip.
package com.tencent.ai.tvs.base.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogZipUtils {
    private LogZipUtils() {
    }

    public static void zipFile(ZipOutputStream zipOut, File file) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(zipOut, child);
                }
            }
            return;
        }
        zipOut.putNextEntry(new ZipEntry(file.getName()));
        byte[] buffer = new byte[1024];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                zipOut.write(buffer, 0, read);
            }
        }
        zipOut.closeEntry();
    }
}
