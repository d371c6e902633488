/*
 * Provides file helpers for offline web templates: recursive directory deletion, lowercase hex
 * encoding, and extraction of a zip archive into a webtemplate folder. Extraction walks the
 * entries in order, maps each name into the target folder, checks that it still resolves inside
 * that folder, and then creates a directory or copies the file contents. Streams are reused across
 * entries and closed in the finally block.
 */
package com.tencent.ai.tvs.offlinewebtemplate;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OfflineFileUtil {

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns true only when every file, each subdirectory and the directory itself were deleted;
     * the first failure stops the walk and leaves the remaining entries in place. A null path
     * throws NullPointerException.
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                //删除子文件
                if (files[i].isFile()) {
                    String absolutePath = files[i].getAbsolutePath();
                    File file = new File(absolutePath);
                    // 为文件则进行删除
                    flag = file.exists() && file.isFile() && file.delete();
                    if (!flag) {
                        break;
                    }
                } //删除子目录
                else if (files[i].isDirectory()) {
                    flag = deleteDirectory(files[i].getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
        }

        if (!flag) {
            return false;
        }
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or empty input returns null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        int i = 0;
        int len = bytes.length;
        char[] buf = new char[len * 2];
        for (int j = 0; j < len; j++) {
            // The mask strips the sign extension from byte promotion: byte 0xAB becomes int
            // 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA, so this pair is "ab".
            buf[i++] = HEX_DIGITS[(bytes[j] >>> 4) & 0x0f];
            buf[i++] = HEX_DIGITS[bytes[j] & 0x0f];
        }
        return new String(buf);
    }


    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve .. and symbolic links; the added separator keeps a sibling such
        // as webtemplate2 from matching webtemplate by prefix.
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    public static void unzip(File src) throws IOException {
        ZipFile zipFile = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            // 目标目录 (the templates folder OfflineWebManager reads)
            String dstPath = "null/webtemplate";
            // dstPath is relative, so it resolves against the process working directory.
            File dstFile = new File(dstPath);
            if (!dstFile.exists()) {
                dstFile.mkdirs();
            }
            // 压缩文件
            zipFile = new ZipFile(src);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // The previous entry's stream is closed before the next one is opened; the last
                // one is closed in finally.
                if (null != is) {
                    is.close();
                }
                is = zipFile.getInputStream(entry);
                //使用压缩文件内的文件名称
                String entryName = entry.getName();
                // Each of these checks ends the whole extraction with break, not just this entry,
                // and the method returns normally with earlier entries already written.
                if (TextUtils.isEmpty(entryName)) {
                    break;
                }
                
                if (entryName.contains("../")) {
                    break;
                }
                entryName = dstPath + File.separator + entry.getName();
                // The name is re-encoded to ISO-8859-1 bytes, where characters outside Latin-1
                // become '?', and then decoded as UTF-8. The containment check below runs on this
                // final name, which is the one used to create files.
                entryName = new String(entryName.getBytes("8859_1"), "UTF-8");
                if (!isInsideDirectory(dstFile, new File(entryName))) {
                    break;
                }
                // 如果是文件夹，就创建个文件夹
                if (entry.isDirectory()) {
                    File directory = new File(entryName);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                } else {
                    // 如果是文件，就先创建一个文件，然后用io流把内容copy过去
                    File targetFile = new File(entryName);
                    // 保证这个文件的父文件夹必须要存在
                    if (!targetFile.exists()) {
                        File parentFile = targetFile.getParentFile();
                        if (null != parentFile && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        targetFile.createNewFile();
                    }

                    if (null != os) {
                        os.close();
                    }
                    // FileOutputStream truncates an existing file, so a repeated or already
                    // present name is overwritten.
                    os = new FileOutputStream(targetFile);
                    // 写数据到文件中
                    int len = 0;
                    byte[] buf = new byte[1024];
                    try {
                        while ((len = is.read(buf)) > 0) {
                            os.write(buf, 0, len);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }

                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // Errors from closing os or is propagate, while a failure closing zipFile is ignored.
            if (null != os) {
                os.close();
            }
            if (null != is) {
                is.close();
            }
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
