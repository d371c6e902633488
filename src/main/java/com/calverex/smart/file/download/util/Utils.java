/*
 * Static helpers for the download cache: recursive deletion of the cache folder, the cache key and
 * suffix for a URL, and a lookup of an existing local path.
 */
package com.calverex.smart.file.download.util;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.MD5Util;

import java.io.File;

public class Utils {
    /**
     * Depth-first: each child is deleted, recursing into directories, before the directory itself.
     * The first child that fails aborts with false, leaving the rest in place. A plain file skips
     * the loop and is just deleted, and null returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                String[] names = children;
                int count = children.length;

                for(int i = 0; i < count; ++i) {
                    String name = names[i];
                    if (!deleteDir(new File(dir, name))) {
                        return false;
                    }
                }
            }

        }
        return dir != null && dir.delete();
    }
    /**
     * If the string names an existing local file, the key is its name without the last extension
     * ("/data/a/clip.mp4" gives "clip"). Otherwise it is the MD5 of the string in Base64, so the
     * same URL always maps to the same name.
     */
    public static String getFileKey(String url) {
        if (url == null) {
            return null;
        }
        String path = isPathExist(url);
        if (path != null) {
            int end = path.lastIndexOf(".");
            return end < 0 ? path : path.substring(0, end);
        }
        return MD5Util.md5AsBase64(url);
    }

    //获取文件后缀
    public static String getSuffix(String url) {
        if (url == null) {
            return null;
        }
        int last = url.lastIndexOf(".");
        int end = url.indexOf("?");
        LogUtils.logDebugWithValues(last,"getSuffix last =: ",end,", end: ", "file_download");
        if (end > 0 && end > last) {
            return url.substring(last, end);
        }
        return url.substring(last);
    }

    public static String isPathExist(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.getName();
        }
        return null;
    }
}
