/*
 * Runs downloads through one GZLDownloadManager and turns its callback into a blocking call that
 * waits on a latch until a success or error callback arrives. getInstance lazily builds a single
 * DownloadUtil under a lock, and createFile prepares a path on disk.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;

public class DownloadUtil {

    public static DownloadUtil instance;
    public final OkHttpClient okHttpClient;
    public final GZLDownloadManager downloadManager;

    /**
     * The method is synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public DownloadUtil() {
        // The client from the wrapper is cast, so any object that is not an OkHttpClient fails
        // here with a ClassCastException.
        okHttpClient = (OkHttpClient) GZLWrapper.INSTANCE.getOkHttpClient();
        GZLDownloadManager.Builder builder = new GZLDownloadManager.Builder();
        downloadManager = new GZLDownloadManager(builder);
    }

    /**
     * Creates any missing parent folders and then an empty file. An IOException is only printed,
     * and the File is returned whether or not it now exists.
     */
    public static File createFile(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 阻塞直到下载结束，失败时返回null
     */
    public final String downloadBlocking(String downUrl, String downDir, String downName, boolean isNeedReDownload) throws Exception {
        // Rejects an empty URL or folder before any download starts, and names both values in the
        // message; downName is not checked.
        if (TextUtils.isEmpty(downUrl) || TextUtils.isEmpty(downDir)) {
            throw new Exception(String.format("downUrl=%s, downDir=%s", downUrl, downDir));
        }
        // The one-slot array lets the anonymous listener pass the path back, because captured
        // local variables must be effectively final.
        final String[] newFilePath = new String[1];
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        downloadManager.startDownload(downUrl, downDir, downName, isNeedReDownload, new IDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                GZLLog.logInfo("GZLDownloadManager", "onDownloadSuccess countdown");
                newFilePath[0] = path;
                countDownLatch.countDown();
            }

            @Override
            public void onDownloadError(String e) {
                GZLLog.logError("launch step", "..download..e=" + e, null);
                GZLLog.logError("GZLDownloadManager", "onDownloadError countdown" + e, null);
                countDownLatch.countDown();
            }
        });
        // Waits with no timeout, so the calling thread stays blocked until one of the callbacks
        // counts down. After an error the slot is still null, and null is returned.
        countDownLatch.await();
        return newFilePath[0];
    }

}
