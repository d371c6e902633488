/*
 * Runs one HTTP GET on a worker thread from the supplied executor and streams the body to disk. It
 * reports progress, the saved path or an error code through the listener, always from that worker
 * thread. startDownload and download queue run at most once per instance. cancelDownload may come
 * from another thread and coordinates with run through the volatile finished flag and call. finish
 * and fail both set finished before notifying, so isFinished is already true when a listener hears
 * the outcome.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to filePath/saveName on the given executor with OkHttp, sending the given
 * headers. An existing file is kept unless overWrite is set; a resumed download asks for the bytes
 * from netpos on and appends them.
 */
public class OkHttpDownloader implements Downloader {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_FILE = 3;
    /**
     * One OkHttp client shared by all instances, so every download reuses its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final ExecutorService executorService;
    private final boolean overWrite;
    private String url;
    private String filePath;
    private final String saveName;
    private Map<String, String> param;
    /**
     * netpos and resume are set only by download. A plain startDownload leaves them at 0 and
     * false, so it never sends a Range header.
     */
    private long netpos;
    private boolean resume;
    private volatile boolean executed;
    private volatile boolean finished;
    private volatile Call call;
    private OnDownloaderListener listener;

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String filePath,
            String saveName, Map<String, String> param, boolean overWrite) {
        this.executorService = executorService;
        this.url = url;
        this.filePath = filePath;
        this.saveName = saveName;
        this.param = param;
        this.overWrite = overWrite;
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        this.listener = listener;
    }

    /** Downloads url into savePath (a folder) from byte netpos on; resume appends to what is there. */
    public void download(String url, String savePath, long netpos, Map<String, String> param, boolean resume) {
        this.url = url;
        this.filePath = savePath;
        this.netpos = netpos;
        this.param = param;
        this.resume = resume;
        startDownload();
    }

    @Override
    public void startDownload() {
        // Guards against queueing run twice. A second call, including a later download with new
        // arguments, returns without starting anything.
        if (executed) {
            return;
        }
        executed = true;
        executorService.execute(this::run);
    }

    @Override
    public void cancelDownload() {
        finished = true;
        // Reads call once into a local variable, so the null check and the cancel act on the same
        // Call.
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    private void run() {
        File target = new File(filePath, saveName);
        // An existing file with neither overWrite nor resume set counts as done: the listener gets
        // its path and no request is made.
        if (target.exists() && !overWrite && !resume) {
            finish(target);
            return;
        }
        File parent = target.getParentFile();
        // A missing folder is created. If mkdirs fails, the download ends with ERROR_FILE before
        // any request is made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            fail(ERROR_FILE, "can't create " + parent);
            return;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (param != null) {
            for (Map.Entry<String, String> header : param.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        // Range is sent only when resuming past byte 0. With resume set and netpos at 0, the whole
        // file is fetched and the file is truncated.
        boolean append = resume && netpos > 0;
        if (append) {
            request.addHeader("Range", "bytes=" + netpos + "-");
        }
        // cancelDownload may run before call is assigned. Checking finished after the assignment
        // means either this check or cancelDownload sees the other's write, so the call gets
        // cancelled and execute throws, which ends in ERROR_NETWORK.
        call = CLIENT.newCall(request.build());
        if (finished) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(ERROR_HTTP, "HTTP " + response.code());
                return;
            }
            // Only a 206 reply holds the requested range. A server that ignores Range answers 200
            // with the whole file, so append turns off and the file is rewritten from the start.
            append = append && response.code() == 206;
            // A partial reply's length covers only the remainder, so netpos is added back: netpos
            // 400 plus 600 remaining gives a total of 1000. An unknown length (-1) makes the total
            // 0, and then every percent is 0.
            long total = body.contentLength() < 0 ? 0 : body.contentLength() + (append ? netpos : 0);
            // Starting received at netpos lets a resumed download continue the percentage. In the
            // example above, 100 more bytes bring received to 500, which is reported as 50.
            long received = append ? netpos : 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target, append)) {
                byte[] buffer = new byte[8192];
                int read;
                int lastPercent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    received += read;
                    int percent = total > 0 ? (int) (received * 100 / total) : 0;
                    // Progress is reported only when the whole percent changes, so there are at
                    // most 101 calls rather than one per 8 KB buffer. When the size is unknown
                    // there is a single call with 0.
                    if (percent != lastPercent && listener != null) {
                        listener.onDownloadProgress(percent);
                    }
                    lastPercent = percent;
                }
            }
            finish(target);
        } catch (IOException e) {
            fail(ERROR_NETWORK, String.valueOf(e.getMessage()));
        }
    }

    private void finish(File target) {
        finished = true;
        if (listener != null) {
            listener.onDownloadFinish(target.getAbsolutePath());
        }
    }

    private void fail(int code, String error) {
        finished = true;
        if (listener != null) {
            listener.onDownloadError(code, error);
        }
    }
}
