/*
 * Downloads remote files into a private "filesDownload" folder and serves them from there while
 * they are still cached. Every download overload funnels into startDownLoader, which derives a
 * file name from the key or URL and answers at once on a cache hit. On a miss it starts a
 * DownloadUtil transfer and forwards progress, success or failure to the caller's listener. The
 * same in-flight key list is shared with FilesCacheDataManager through setDownList, so its
 * filesStatus can report a key as downloading. On success the cache manager records the expiry.
 */
package com.calverex.smart.file.download.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.file.download.FileDownService;
import com.calverex.smart.file.download.client.DownloadUtil;
import com.calverex.smart.file.download.util.Utils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class FileDownLoadManager {
    private final FilesCacheDataManager filesCacheDataManager;
    private final String cacheFilePath;
    /**
     * 90*24*60*60 = 7,776,000 stays within int, and multiplying by 1000L lifts it to long:
     * 7,776,000,000 ms, which is 90 days.
     */
    public static final long CACHE_TIME_OUT = 90*24*60*60*1000L;//缓存期限
    /**
     * Keys of transfers in progress. This one list object is handed to the cache manager, and
     * download callbacks mutate it while filesStatus streams over it. Copy-on-write lets that
     * iteration run during changes without a ConcurrentModificationException.
     */
    private final List<String> downUrlList = new CopyOnWriteArrayList<>();

    public FileDownLoadManager() {
        // Builds "<app files dir>/filesDownload" and creates it on first use, so later File
        // lookups and listFiles calls have a real directory.
        String filesPath = new StringBuilder().append(MicroContext.getApplication().getFilesDir().getPath()).append(File.separator).append("filesDownload").toString();
        File cachePath = new File(filesPath);

        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        cacheFilePath = cachePath.getPath();
        filesCacheDataManager = new FilesCacheDataManager(cachePath);
    }

    /**
     * Cancels by the hashed file key, not by the raw URL, so the value passed must be the same
     * string whose key DownloadUtil was given.
     */
    public void cancelItem(String url) {
        if (filesCacheDataManager == null || url == null) return;
        String fileKey = Utils.getFileKey(url);
        DownloadUtil.get().cancel(fileKey);
    }

    public void download(String url, FileDownService.DownCallBackListener listener) {
        download(url, null, CACHE_TIME_OUT, listener);
    }

    public void download(String url, String key, FileDownService.DownCallBackListener listener) {
        download(url, key, CACHE_TIME_OUT, listener);
    }

    public FilesBaseManager getFileInfo() {
        return filesCacheDataManager;
    }

    private void startDownLoader(String url, String key, long cacheTimeOut, FileDownService.DownCallBackListener listener) {
        String discernKey = TextUtils.isEmpty(key) ? url : key;
        if (filesCacheDataManager == null) {
            L.e("file_download", "filesCacheDataManager is null");
            if (listener != null) {
                listener.onFailure("filesCacheDataManager is null");
            }
            return;
        }
        String fileName = Utils.getFileKey(discernKey) + Utils.getSuffix(url);
        File file = new File(cacheFilePath, new StringBuilder().append(File.separator).append(fileName).toString());
        // status 0: the file is already cached
        if (file.exists() && 0 == filesCacheDataManager.filesStatus(discernKey)) {
            if (listener != null) {
                listener.onSuccess(file.getPath());
            }
            return;
        }

        // The key is registered and the shared list is republished before the transfer begins, so
        // filesStatus returns 1 for the whole download.
        if (downUrlList != null)
            downUrlList.add(discernKey);
        filesCacheDataManager.setDownList(downUrlList);
        L.d("file_download", "start download");

        DownloadUtil.get().download(url, cacheFilePath, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                L.d("file_download", "onDownloadSuccess: " + file);
                // The listener hears of success before saveFileInfo stamps the expiry. The key
                // leaves the in-flight list only after that, so status stays 1 until the file is
                // dated.
                if (listener != null) {
                    listener.onSuccess(file.getPath());
                }
                if (filesCacheDataManager != null)
                    filesCacheDataManager.saveFileInfo(discernKey, cacheTimeOut);
                if (downUrlList != null)
                    downUrlList.remove(discernKey);
                if (filesCacheDataManager != null)
                    filesCacheDataManager.setDownList(downUrlList);
            }

            @Override
            public void onDownloading(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
                L.d("file_download", "onDownloading: " + progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                L.d("file_download", "onDownloadFailed: " + e.getMessage());
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
                // On failure no expiry is written. The key is dropped, so a later status check
                // falls back to whatever file is on disk.
                if (downUrlList != null)
                    downUrlList.remove(discernKey);
                if (filesCacheDataManager != null)
                    filesCacheDataManager.setDownList(downUrlList);
            }
        });
    }

    public void download(String url, long cacheTimeOut, FileDownService.DownCallBackListener listener) {
        startDownLoader(url, null, cacheTimeOut, listener);
    }

    public void download(String url, String key, long cacheTimeOut, FileDownService.DownCallBackListener listener) {
        startDownLoader(url, key, cacheTimeOut, listener);
    }

    /**
     * Clearing the list also empties the cache manager's view of in-flight keys, because both hold
     * the same object.
     */
    public void onDestroy() {
        L.d("file_download", "onDestroy");
        DownloadUtil.get().onDestroy();
        if (downUrlList != null) {
            downUrlList.clear();
        }
    }
}
