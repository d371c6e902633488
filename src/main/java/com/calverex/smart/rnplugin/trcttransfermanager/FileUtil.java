/*
 * Static file helpers: create a file or directory and report the outcome as one of the FLAG_
 * codes, delete a tree, read a file into bytes or Base64, and give the app's internal files path.
 * Exceptions are logged with printStackTrace and not rethrown; fileToBase64 returns null when
 * opening or reading fails.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import android.content.Context;
import android.util.Base64;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 *  文件目录辅助类
 */
public class FileUtil {
    // 文件/目录创建结果
    public static final int FLAG_SUCCESS = 1;
    public static final int FLAG_EXISTS = 2;
    public static final int FLAG_FAILED = 3;
    /**
     * An existing path of any kind returns FLAG_EXISTS; a new path ending in the separator, e.g.
     * "a/b/", returns FLAG_FAILED; missing parent directories are created first, and createNewFile
     * returning false also counts as failure.
     */
    public static int CreateFile(String destFileName) {
        File file = new File(destFileName);
        if (file.exists()) {
            return FLAG_EXISTS;
        }
        if (destFileName.endsWith(File.separator)) {
            return FLAG_FAILED;
        }
        //判断目标文件所在的目录是否存在
        if(!file.getParentFile().exists()) {
            //如果目标文件所在的目录不存在，则创建父目录
            if(!file.getParentFile().mkdirs()){
                return FLAG_FAILED;
            }
        }
        //创建目标文件
        try {
            if (file.createNewFile()) {
                return FLAG_SUCCESS;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return FLAG_FAILED;
        }
        return FLAG_FAILED;
    }

    /**
     * Accepts null; an exception from close is logged and swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 新建目录
     * @return 创建结果
     */
    public static int createDir(String directoryPath) {
        // An existing path returns FLAG_EXISTS even when it is a regular file.
        File dir = new File(directoryPath);
        if (dir.exists()) {
            return FLAG_EXISTS;
        }
        directoryPath.endsWith(File.separator);
        //创建目录
        if (!dir.mkdirs()) {
            return FLAG_FAILED;
        }
        return FLAG_SUCCESS;
    }

    public static void deleteFile(File rootFile) {
        // Children are deleted first because a directory must be empty before delete can remove
        // it; delete results are not checked.
        if (rootFile.isDirectory()) {
            File[] files = rootFile.listFiles();
            for (int i = 0; i < files.length; ++i) {
                deleteFile(files[i]);
            }
        }
        rootFile.delete();
    }

    public static String fileToBase64(File newFile) {
        String data = null;
        FileInputStream fis = null;
        int readLen = 0;
        try {
            fis = new FileInputStream(newFile);
            // The buffer is sized from available() and filled by one read; only the readLen bytes
            // actually read are encoded.
            int len = fis.available();
            byte[] buffer = new byte[len];
            readLen = fis.read(buffer);
            // Base64.DEFAULT inserts line breaks into long output.
            data = Base64.encodeToString(buffer, 0, readLen, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static String getSDPath(Context context) {
        // Returns the app's internal files directory, not external storage.
        File sdDir = context.getFilesDir();//获取应用文件目录
        return sdDir.toString();
    }

    public static byte[] readFile(File file) {
        RandomAccessFile raf = null;
        byte[] buffer = null;
        try {
            raf = new RandomAccessFile(file, "r");
            // The buffer is sized to the whole file and readFully fills it completely or throws;
            // if opening fails the result is null.
            buffer = new byte[(int) raf.length()];
            raf.readFully(buffer);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(raf);
        }
        return buffer;
    }
}
