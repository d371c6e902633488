/*
 * Provides a builder-style DownloadTask that collects a url, save location, params, listener and
 * flags, then hands them to the OkHttpDownloadProxy singleton, which owns the real downloaders.
 * The task keeps only the key the proxy returns, and its status queries and cancel reach the
 * downloader through the proxy by that key. The expected order is init, then the setters, then
 * start, which calls create and then download. The static helpers just forward to the task.
 */
package com.calverex.utilscore;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingFileDownloader {
    private ThingFileDownloader() {
    }

    /**
     * Every task begins here because the DownloadTask constructor is private; a null context is
     * rejected before anything is built.
     */
    public static DownloadTask init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context);
    }

    /**
     * The executor may be null, in which case create() falls back to the shared pool.
     */
    public static DownloadTask init(Context context, ExecutorService executorService) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        return new DownloadTask().init(context, executorService);
    }

    public static boolean isExecuted(@NonNull DownloadTask downloadTask) {
        return downloadTask.isExecuted();
    }

    public static void cancel(DownloadTask downloadTask) {
        downloadTask.cancel();
    }

    /**
     * This is true once the proxy has dropped the task's key, which happens on finish, error or
     * cancel.
     */
    public static boolean isFinished(@NonNull DownloadTask downloadTask) {
        return downloadTask.isFinished();
    }

    public static class DownloadTask {

        private Context context;
        private ExecutorService executorService;
        /**
         * These empty defaults are still part of the proxy key, so two tasks that never set a path
         * share a downloader when their url and name match.
         */
        private String url = "";
        private String savePath = "";
        private String taskId;
        private String saveName = "";
        private Map<String, String> param = new HashMap<>();
        private OkHttpDownloadProxy okHttpDownloadProxy;
        private Downloader.OnDownloaderListener listener;
        private boolean overwrite = true;

        private boolean isLan;

        /**
         * All tasks created without an executor share this pool; a cached pool starts threads on
         * demand and reuses idle ones.
         */
        private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

        private DownloadTask() {
            // Every task uses the single proxy instance, and that is where downloaders and their
            // state live.
            okHttpDownloadProxy = OkHttpDownloadProxy.getInstance();
        }

        public DownloadTask init(Context context) {
            this.context = context;
            return this;
        }

        public DownloadTask init(Context context, ExecutorService executorService) {
            this.context = context;
            this.executorService = executorService;
            return this;
        }

        /**
         * With no executor given, the shared default executor is used. The task id is
         * whatever key the proxy returns, so a second task with the same url, savePath and
         * saveName reuses the first one's downloader and replaces its listener.
         */
        public DownloadTask create() {
            if (executorService == null) {
                executorService = DEFAULT_EXECUTOR;
            }
            this.taskId =  okHttpDownloadProxy.getOkhttpDownloader(context, executorService, url, savePath, saveName, param, isLan);
            // The listener is registered under the key at this point, so it must be set before
            // create or start; calling setListener afterwards does not reach the proxy.
            okHttpDownloadProxy.setListener(taskId, listener);
            return this;
        }

        public DownloadTask start() {
            create();
            // This starts at offset 0 through the overload that resumes, and the proxy ignores the
            // call if that downloader is already in its downloading list.
            okHttpDownloadProxy.download(taskId, url, savePath, 0, param);
            return this;
        }

        public void cancel() {
            okHttpDownloadProxy.cancel(taskId);
        }

        public boolean isExecuted() {
            return okHttpDownloadProxy.isExecuted(taskId);
        }

        public boolean isFinished() {
            return okHttpDownloadProxy.isFinished(taskId);
        }


        public DownloadTask setUrl(@NonNull String url) {
            this.url = url;
            try {
                URL downloadUrl = new URL(url);
                // The name is taken from the url only when none is set yet; getFile returns the
                // path plus the query, so a path of /a/b.bin with query x=1 gives /a/b.bin?x=1.
                if (TextUtils.isEmpty(saveName)) {
                    this.saveName = downloadUrl.getFile();
                }
            } catch (MalformedURLException e) {
                // A malformed url is still stored, and only the name derivation is skipped.
                e.printStackTrace();
            }
            return this;
        }

        /**
         * If this is called after setUrl, it overrides any name derived from the url.
         */
        public DownloadTask savePath(String savePath, String saveName) {
            this.savePath = savePath;
            this.saveName = saveName;
            return this;
        }

        /**
         * Keeps any saveName already set, including one that setUrl derived.
         */
        public DownloadTask savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadTask setParams(Map<String, String> param) {
            // The given map is stored by reference and later handed to the proxy.
            this.param = param;
            return this;
        }

        public DownloadTask setListener(Downloader.OnDownloaderListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadTask setOverWrite(boolean overwrite) {
            this.overwrite = overwrite;
            return this;
        }

        public DownloadTask setIsLan(boolean isLan) {
            this.isLan = isLan;
            return this;
        }

        public @Nullable
        Downloader.OnDownloaderListener getListener() {
            return listener;
        }
    }
}
