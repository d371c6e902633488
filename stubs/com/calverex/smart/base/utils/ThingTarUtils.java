// Stand-in for the maker's file utilities: unpacks a .tar.gz archive (plain files and folders)
// into a folder.
package com.calverex.smart.base.utils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class ThingTarUtils {
    private ThingTarUtils() {
    }

    /** Returns false when the archive can't be read or an entry would land outside destPath. */
    public static boolean unTargzFile(String absFilePath, String destPath) {
        File dest = new File(destPath);
        try (InputStream in = new GZIPInputStream(new BufferedInputStream(new FileInputStream(absFilePath)))) {
            DataInputStream data = new DataInputStream(in);
            byte[] header = new byte[512];
            String root = dest.getCanonicalPath() + File.separator;
            while (true) {
                try {
                    data.readFully(header);
                } catch (EOFException end) {
                    return true;
                }
                String name = field(header, 0, 100);
                if (name.isEmpty()) return true;
                String prefix = field(header, 345, 155);
                if (!prefix.isEmpty()) name = prefix + "/" + name;
                long size = Long.parseLong("0" + field(header, 124, 12).trim(), 8);
                char type = (char) header[156];
                File out = new File(dest, name);
                if (!(out.getCanonicalPath() + File.separator).startsWith(root)) return false;
                if (type == '5') {
                    out.mkdirs();
                } else if (type == '0' || type == 0) {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(data, os, size);
                    }
                } else {
                    copy(data, null, size);
                }
                long pad = (512 - size % 512) % 512;
                copy(data, null, pad);
            }
        } catch (IOException | NumberFormatException e) {
            return false;
        }
    }

    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) end++;
        return new String(header, offset, end - offset, StandardCharsets.UTF_8);
    }

    private static void copy(DataInputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, size));
            if (n < 0) throw new EOFException();
            if (out != null) out.write(buffer, 0, n);
            size -= n;
        }
    }
}
