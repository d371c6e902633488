/*
 * Acts as a process-wide registry that creates one OkHttpDownloader per url, path and name triple
 * and hands callers a string key for it. Callers then use that key to start, query and cancel the
 * downloader. Each downloader gets a wrapper listener that forwards events to the caller's
 * listener in outListenterMap and clears the key from the maps when the download finishes or
 * fails. Creation is synchronized, so two callers with the same triple get the same downloader.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

@Keep
public class OkHttpDownloadProxy {
    /**
     * Keyed by the url, path and name triple; an entry lives from getOkhttpDownloader until finish,
     * error or cancel.
     */
    private Map<String, OkHttpDownloader> map = new ConcurrentHashMap<>();
    /**
     * This holds downloaders started through start(); both download overloads and start skip any
     * downloader found here, and finish, error or cancel remove it.
     */
    private List<OkHttpDownloader> downloadingList = new CopyOnWriteArrayList<>();
    private Map<String, Downloader.OnDownloaderListener> listenerMap = new ConcurrentHashMap<>();
    /**
     * The caller's listener for each key, read by the wrapper at event time, so replacing it takes
     * effect for the next event.
     */
    private Map<String, Downloader.OnDownloaderListener> outListenterMap = new ConcurrentHashMap<>();
    private OkHttpClient okHttpClient;
    private ExecutorService executorService;
    private String url;

    private static volatile OkHttpDownloadProxy instance;

    private OkHttpDownloadProxy() {

    }

    /**
     * A lazy singleton with double-checked locking; the volatile field makes the constructed
     * instance visible to other threads.
     */
    public static OkHttpDownloadProxy getInstance() {
        if (instance == null) {
            synchronized (OkHttpDownloadProxy.class) {
                if (instance == null) {
                    instance = new OkHttpDownloadProxy();
                }
            }
        }
        return instance;
    }

    /**
     * An unknown key is ignored silently, and this overload always passes resume as true.
     */
    public void download(String key, String url, String savePath, long netpos, Map<String, String> param) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null && !downloadingList.contains(downloader)) {
            downloader.download(url, savePath, netpos, param, true);
        }
    }

    public void download(String key, String url, String savePath, long netpos, Map<String, String> param, boolean resume) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null && !downloadingList.contains(downloader)) {
            downloader.download(url, savePath, netpos, param, resume);
        }
    }

    /**
     * Calls startDownload and records the downloader, so repeated start or download calls with the
     * same key do nothing.
     */
    public void start(String key) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null && !downloadingList.contains(downloader)) {
            downloader.startDownload();
            downloadingList.add(downloader);
        }
    }

    public boolean isExecuted(String key) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null) {
            return downloader.isExecuted();
        }
        return false;
    }

    /**
     * An unknown key reports finished, because a finished, failed or cancelled task no longer has
     * an entry; isExecuted reports false in that case.
     */
    public boolean isFinished(String key) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null) {
            return downloader.isFinished();
        }
        return true;
    }

    /**
     * Cancels and then drops the key everywhere, so a later getOkhttpDownloader with the same
     * triple builds a new downloader.
     */
    public void cancel(String key) {
        OkHttpDownloader downloader = map.get(key);
        if (downloader != null) {
            downloader.cancelDownload();
            map.remove(key);
            downloadingList.remove(downloader);
            listenerMap.remove(key);
            outListenterMap.remove(key);
        }
    }

    /**
     * This overload passes overWrite as false.
     */
    public String getOkhttpDownloader(Context context, ExecutorService executorService, String url, String filePath, String saveName, Map<String, String> param) {
        return getOkhttpDownloader(context, executorService, url, filePath, saveName, param, false);
    }

    public synchronized String getOkhttpDownloader(Context context, ExecutorService executorService, String url, String filePath, String saveName, Map<String, String> param, boolean overWrite) {
        String key = LoginUtils.concatThree(url, filePath, saveName);
        // An existing key returns early without touching the running downloader, so it keeps the
        // executor, params and flag from its first caller.
        if (map.containsKey(key)) {
            return key;
        }
        OkHttpDownloader okHttpDownloader = new OkHttpDownloader(context, executorService, url, filePath, saveName, param, overWrite);
        map.put(key, okHttpDownloader);
        // Each wrapper captures its own key and downloader, and it looks up the caller's listener
        // anew for every event.
        okHttpDownloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadProgress(int progress) {
                Downloader.OnDownloaderListener listener = outListenterMap.get(key);
                if (listener != null) {
                    listener.onDownloadProgress(progress);
                }
            }

            @Override
            public void onDownloadFinish(String path) {
                // The caller is told before the entry is removed, so a status query made from
                // inside onDownloadFinish still finds the downloader.
                Downloader.OnDownloaderListener listener = outListenterMap.get(key);
                if (listener != null) {
                    listener.onDownloadFinish(path);
                }
                OkHttpDownloader downloader = map.get(key);
                if (downloader != null) {
                    downloadingList.remove(downloader);
                }
                map.remove(key);
                listenerMap.remove(key);
                outListenterMap.remove(key);
            }

            @Override
            public void onDownloadError(int errorCode, String error) {
                Downloader.OnDownloaderListener listener = outListenterMap.get(key);
                // Dropped before the caller hears of it, so a retry of the same triple, even from
                // this callback, starts a fresh downloader; one already replaced drops nothing.
                if (map.remove(key, okHttpDownloader)) {
                    downloadingList.remove(okHttpDownloader);
                    listenerMap.remove(key);
                    outListenterMap.remove(key);
                }
                // The listener was read before removal, so it still receives the error even though
                // its map entry is gone.
                if (listener != null) {
                    listener.onDownloadError(errorCode, error);
                }
            }
        });
        return key;
    }

    public void setListener(String key, Downloader.OnDownloaderListener outlistener) {
        // Replaces any earlier listener for the key without checking that a downloader exists;
        // events already delivered are not replayed.
        outListenterMap.put(key, outlistener);
    }
}
