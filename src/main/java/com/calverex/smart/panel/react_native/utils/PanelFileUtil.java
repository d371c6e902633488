package com.calverex.smart.panel.react_native.utils;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of a downloaded panel bundle: its checksum, its unpacking, and the id and version its ui
 * name holds.
 */
public final class PanelFileUtil {

    private PanelFileUtil() {
    }

    /** "uiId_version" as (uiId, version); a name without "_" gives (name, ""). */
    public static Pair<String, String> getUiInfos(String ui) {
        if (ui == null) {
            return new Pair<>("", "");
        }
        int index = ui.indexOf('_');
        return index < 0 ? new Pair<>(ui, "") : new Pair<>(ui.substring(0, index), ui.substring(index + 1));
    }

    /** Whether the file's MD5, in hex, is md5 (case aside); false when it can't be read. */
    public static boolean isMD5Match(File file, String md5) {
        if (file == null || !file.exists() || md5 == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    /** Unpacks the zip into destDir, then deletes the zip; false when it can't be unpacked. */
    public static boolean unZipAndDeleteSrcFile(String zipPath, String destDir) {
        File dest = new File(destDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        new File(zipPath).delete();
        return true;
    }
}
