/*
 * Static helpers for app file I/O: writing a byte array to a path, checking and creating paths and
 * directories, deleting files or whole trees, and reading files, assets and streams into text. The
 * methods catch their own exceptions and report failure through the return value (false, null or
 * partial text) instead of throwing, while the delete methods report nothing. Deletion goes
 * through renameThenDelete, so an item is first renamed to a sibling named after the current time
 * in milliseconds and deleted under that name. The readers rebuild text line by line, ending every
 * line with "\r\n", and the asset reader hands its stream to readStreamSafely.
 */
package com.zenlanex.smart.gzlminiapp.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GZLFileUtils {

    /**
     * bytes -> file
     *
     * @param src
     * @param filePath
     * @return 是否成功
     */
    public static boolean writeBytesToFile(byte[] src, String filePath) {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            // Missing parent directories are created first, but the mkdirs result is not checked:
            // if they cannot be made, the FileOutputStream constructor throws and the method
            // returns false. An existing file is overwritten, not appended to.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(src);
            // The buffered bytes are flushed here, so a failed write gives false.
            bufferedOutputStream.flush();
            // true is returned only after the flush succeeds; the finally block still runs and
            // closes both streams.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream also closes the file stream it wraps, so the second
            // close has nothing left to do.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * True when a file or directory exists at the path; false for an empty path.
     */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 防止非法filepath，写文件
     *
     * @param path
     * @return 是否合法
     */
    public static boolean isSafePath(String path) {
        // A path is rejected when empty or when it contains any of four sequences: dot-dot,
        // dot-backslash-dot, backslash-dot-backslash-dot, or dot-quote-dot-quote. The dot-dot test
        // is broad: "a/../b" fails, and so does a name like "file..txt", while "a/b.txt" passes.
        // Only the text is checked; the path is never resolved against the file system.
        return !TextUtils.isEmpty(path)
                && !path.contains("..")
                && !path.contains(".\\.")
                && !path.contains("\\.\\.")
                && !path.contains(".\".\"");
    }

    /**
     * 创建目录，已存在直接返回是否的确是目录。不存在创建
     *
     * @param path
     * @return
     */
    public static boolean ensureDirectory(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // mkdirs runs when nothing is at the path or when something other than a directory is
            // there. Success is judged by checking the path again, not by the mkdirs return value.
            // If a regular file already occupies the path, mkdirs cannot replace it, so the method
            // returns false.
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
                if (!file.exists() || !file.isDirectory()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 递归删除文件
     *
     * @param file
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                renameThenDelete(file);
            } else if (file.isDirectory()) {
                // A directory is first renamed to <parent>/<current millis>, and its children are
                // then deleted from that new location. File.delete removes only empty directories,
                // so the children go first and the renamed directory goes last.
                String newParentPath = file.getParent() + File.separator + System.currentTimeMillis();
                File newParent = new File(newParentPath);
                file.renameTo(newParent);
                File[] files = newParent.listFiles();
                // A null from listFiles, meaning the directory could not be listed, is handled the
                // same way as an empty directory.
                int length = null == files ? 0 : files.length;
                if (length == 0) {
                    renameThenDelete(newParent);
                    return;
                }
                for (File f : files) {
                    deleteRecursively(f);
                }
                renameThenDelete(newParent);
            }
        }
    }

    /**
     * 删除文件
     *
     * @param path
     */
    public static void deletePath(String path) {
        File file = new File(path);
        deleteRecursively(file);
    }

    /**
     * Renames the file to <parent>/<current millis> and deletes it under that new name. If the
     * rename fails, nothing is deleted and no error is reported. A null file is ignored.
     */
    public static void renameThenDelete(File file) {
        if (file == null) {
            return;
        }

        String newPath = file.getParent() + File.separator + System.currentTimeMillis();
        File newFile = new File(newPath);
        boolean renameResult = file.renameTo(newFile);
        if (renameResult) {
            newFile.delete();
        }
    }

    /**
     * 读取文件为字符串
     *
     * @param filePath
     * @return
     */
    public static String readFileAsString(String filePath) {
        // Returns null for an empty path and for any failure, such as a missing or unreadable
        // file. An existing empty file gives "".
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            File file = new File(filePath);
            inputStream = new FileInputStream(file);
            // Bytes are decoded with the platform default charset. Every line, including the last,
            // gets "\r\n", so "a\nb" becomes "a\r\nb\r\n".
            return readLines(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // readLines leaves its reader open, so the file stream is closed here.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static String readLines(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            result.append(line).append("\r\n");
        }
        return result.toString();
    }

    /**
     * 读取asset文件
     *
     * @param filePath
     * @return
     */
    public static String readAssetAsString(Context context, String filePath) {
        // A null context gives "", while a null AssetManager, an asset that cannot be opened, or
        // an I/O error gives null.
        if (context == null) {
            return "";
        }
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            if (assetManager == null) {
                return null;
            }
            inputStream = assetManager.open(filePath);
            // readStreamSafely already closes the stream through its reader, and the finally block
            // closes it once more.
            return readStreamSafely(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 读取stream为string
     *
     * @param inputStream
     * @return
     */
    public static String readStreamAsString(InputStream inputStream) {
        // Never returns null. A read error is printed, and the text read up to that point is
        // returned. Closing the reader also closes the caller's stream.
        StringBuilder result = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line).append("\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result.toString();
    }

    /**
     * 安全读取inputstream
     *
     * @param inputStream
     * @return
     */
    public static String readStreamSafely(InputStream inputStream) {
        // Like readStreamAsString, this returns the text read before any I/O error and closes the
        // given stream through its reader.
        StringBuilder result = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line).append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // close()可以自己抛出异常
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

}
