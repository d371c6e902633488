/*
 * Keeps cache metadata in the files themselves: a file's lastModified time is pushed into the
 * future to act as its expiry, and clearTimeOutFile deletes files whose time has passed. Files are
 * matched to a URL by checking that their name starts with Utils.getFileKey(url), so any suffix
 * matches. filesStatus also consults the in-flight key list supplied by FileDownLoadManager, which
 * takes precedence over the disk.
 */
package com.calverex.smart.file.download.manager;

import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.file.download.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesCacheDataManager extends FilesBaseManager {

    private final File cacheFile;
    /**
     * Starts empty so filesStatus works before setDownList is called. It is afterwards replaced
     * by, not copied from, the caller's list.
     */
    private List<String> downUrlList = new ArrayList<>();

    public FilesCacheDataManager(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Override
    public void clearTimeOutFile() {
        L.d("file_download", "clearTimeOutFile");
        if (cacheFile == null) {
            L.d("file_download", "clearTimeOutFile fileList is null");
            return;
        }
        File[] files = cacheFile.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f != null && f.exists()) {
                    long currentTime = System.currentTimeMillis();
                    long configureTime = f.lastModified();
                    if (currentTime > configureTime && configureTime > 0) {
                        if (f.delete()) {
                            L.d("file_download", "clear file is success");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void delAllFiles() {
        L.e("file_download", "delAllFiles");
        Utils.deleteDir(cacheFile);
    }

    @Override
    public void delFile(String url) {
        LogUtils.logErrorPair("delFile url:",url, "file_download");
        if (cacheFile == null) return;
        File[] files = cacheFile.listFiles();
        if (files != null && files.length > 0) {
            String key = Utils.getFileKey(url);
            if (key == null) {
                return;
            }
            for (File file:files){
                if (file != null && !TextUtils.isEmpty(file.getName())&& file.getName().startsWith(key)){
                    if (file.delete()) {
                        L.d("file_download", url + " is delete");
                    }
                }
            }
        }
    }

    /**
     * Returns the first matching file in listFiles order, which File does not define, if several
     * suffix variants exist.
     */
    @Override
    public String fileExist(String url) {
        if (url == null) {
            return null;
        }
        File[] files = cacheFile.listFiles();
        if (files == null) {
            L.d("file_download", "fileExist: " + url + ", files is null");
            return null;
        }
        String key = Utils.getFileKey(url);
        if (key == null) {
            return null;
        }
        for (File file:files){
            if (file != null && !TextUtils.isEmpty(file.getName()) && file.getName().startsWith(key)){
                L.d("file_download", new StringBuilder("fileExist: ").append(url).append(", Path: ").append(file.getPath()).append(", lastModified: ").append(file.lastModified()).toString());
                return file.getPath();
            }
        }
        L.d("file_download", "fileExist: " + url + ", files is null");
        return null;
    }

    // 1: downloading, 0: cached file exists, -1: not available
    @Override
    public int filesStatus(String url) {
        if (url == null) {
            return -1;
        }
        if (downUrlList.stream().anyMatch(
                str -> TextUtils.equals(str, url))
        ) {
            L.d("file_download", "filesStatus: " + url + ", status: 1");
            return 1;
        }
        if (cacheFile == null) {
            return -1;
        }
        File[] files = cacheFile.listFiles();
        if (files != null && files.length > 0) {
            String key = Utils.getFileKey(url);
            if (key == null) {
                return -1;
            }
            for (File file:files){
                if (file != null && !TextUtils.isEmpty(file.getName()) && file.getName().startsWith(key)){
                    L.d("file_download", "filesStatus: " + url + ", status: 0");
                    return 0;
                }
            }
            return -1;
        }else {
            L.d("file_download", "filesStatus: " + url + ", status: -1");
            return -1;
        }
    }

    @Override
    public void saveFileInfo(String url, long cacheTimeOut) {
        L.e("file_download", "saveFileInfo url:" + url + ", cacheTimeOut:" + cacheTimeOut);
        String key = Utils.getFileKey(url);
        if (key == null) {
            return;
        }
        if (cacheFile == null) return;
        File[] files = cacheFile.listFiles();
        if (files != null && files.length > 0){
            for (File file:files){
                if (file != null && file.exists() && !TextUtils.isEmpty(file.getName()) && file.getName().startsWith(key)){
                    if (cacheTimeOut <= 0) {
                        //文件长时间不过期
                        long time = System.currentTimeMillis() + 31536000000L;
                        if (file.setLastModified(time)){
                            L.d("file_download", "file name: " + file.getName() + ", cacheTimeOut : " + cacheTimeOut);
                        }
                    }else{
                        long time = System.currentTimeMillis() + cacheTimeOut;
                        // The time > 0 test skips the stamp when a very large timeout makes the
                        // sum overflow to a negative long.
                        if (time > 0 && file.setLastModified(time)){
                            L.d("file_download", "file name: " + file.getName() + ", clearTime : " + time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the caller's list by reference, so its later adds and removes are seen here without
     * another call.
     */
    public void setDownList(List<String> downUrlList){
        this.downUrlList = downUrlList;
    }
}
