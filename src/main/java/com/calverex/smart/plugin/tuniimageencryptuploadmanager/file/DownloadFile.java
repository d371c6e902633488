/*
 * Downloads a batch of encrypted files over HTTP, decrypts each with the tc key into a cache
 * directory, and reports progress for each file plus a single completion to a callback.
 * Constructing the object starts the work: the constructor prepares the directories and the file
 * extension, then batchUploadFiles sends onDownloadStart and either reports a file that already
 * exists at once or schedules realDownloadFile on the io pool. Every network result ends in
 * downloadSuccess or downloadFail, both synchronized, which feed sendEvent, whose success and
 * failure counts decide when onDownloadComplete fires. Calls in flight are tracked in
 * mDownloadCallList so cancelTask and onDestroy can cancel them.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.FileInfoBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadFileCb;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.downloadFileListBean;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils.EncryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadFile {
    /**
     * Prefix of the path reported on success; the file name is appended, so fileId "a1" with
     * format ".jpg" reports this prefix followed by "a1.jpg".
     */
    private static final String MINIAPP_DOWNLOAD_SOLUTION = "thingfile://store/download_files/";
    private static final String TAG = "DownloadFile";
    private TUNIContext mContext;
    private downloadFileListBean mFileListBean;
    protected String mHomeId;
    private IDownloadFileCallback mCallback = null;
    private List<FileInfoBean> mFileInfoBeans = null;
    private String mTaskId = "";
    private String mFormat = ".jpg";
    /**
     * Only the sizes of mSuccess and mFail are read, in sendEvent; the entries themselves (paths,
     * or URLs that may be null) are not used further.
     */
    private final List<String> mSuccess = new ArrayList(9);
    private final List<String> mFail = new ArrayList(9);
    /**
     * Set from fileInfoBeans.size(); with an empty list the loop produces no events, so
     * onDownloadComplete is not called.
     */
    private int mTotalImageCount = 0;
    private boolean isCancel = false;
    /**
     * Read and written only inside sendEvent, which runs under the instance lock of downloadFail
     * or downloadSuccess.
     */
    private boolean mCompleteNotified = false;
    protected String mDevId = "";
    private byte[] mTcKey;
    /**
     * Calls are added on io threads and removed on ui and io threads, hence a synchronized list.
     */
    private final List<Call> mDownloadCallList = TextAndConfigUtils.newSynchronizedList();
    private File mDir = null;

    public interface IDownloadFileCallback {
        void onDownloadComplete(downloadFileListBean fileListBean);

        void onDownloadProgress(FileInfoBean fileInfoBean);

        void onDownloadStart(UploadFileCb uploadFileCb);
    }

    public DownloadFile(TUNIContext context, String taskId, downloadFileListBean fileListBean, List<FileInfoBean> fileInfoBeans, byte[] tcKey, ArrayList<String> formats, IDownloadFileCallback callback) {
        this.mContext = context;
        this.mTaskId = taskId;
        this.mDevId = fileListBean.deviceId;
        this.mHomeId = fileListBean.homeId;
        this.mFileListBean = fileListBean;
        // The cache dir value and "download_files" are joined by plain string concatenation, with
        // no separator added here.
        String downloadDir = this.mContext.getExtraEnv().getCacheDir() + "download_files";
        String encryptDir = LoginUtils.concat(downloadDir, "/encrypt");
        // The field initializer for mFileEncryptCache runs before the constructor body, so the
        // value assigned here is the one that stays.
        this.mFileEncryptCache = encryptDir;
        new File(encryptDir).mkdirs();
        this.mDir = new File(downloadDir);
        new File(downloadDir).mkdirs();
        String format;
        // Only the first allowed format is used, so ["png", "gif"] gives ".png"; an empty list
        // gives ".jpg".
        if (formats.isEmpty()) {
            format = ".jpg";
        } else {
            format = "." + formats.get(0);
        }
        this.mFormat = format;
        // With a null list the constructor returns before storing the callback and key, so nothing
        // downloads and no callback ever fires.
        if (fileInfoBeans == null) {
            return;
        }
        this.mTotalImageCount = fileInfoBeans.size();
        this.mCallback = callback;
        this.mFileInfoBeans = fileInfoBeans;
        this.mTcKey = tcKey;
        L.i(TAG, "mTcKey:" + this.mTcKey);
        // Starts right away, so the callback can receive onDownloadStart, and progress for cached
        // files, before the constructor returns.
        batchUploadFiles();
    }

    private void batchUploadFiles() {
        UploadFileCb uploadFileCb = new UploadFileCb();
        uploadFileCb.taskId = this.mTaskId;
        IDownloadFileCallback callback = this.mCallback;
        if (callback != null) {
            StringBuilder append = new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify onDownloadStart,taskId=");
            LogUtils.appendInfo(append, this.mTaskId, TAG);
            callback.onDownloadStart(uploadFileCb);
        }
        for (FileInfoBean fileInfoBean : this.mFileInfoBeans) {
            final FileInfoBean temp = fileInfoBean;
            File destFile = new File(this.mDir, temp.fileId + this.mFormat);
            File encryptDir = new File(this.mFileEncryptCache);
            // Both the decrypted and the encrypted target must resolve inside their own
            // directories; a fileId that climbs out with "../" is counted as a failure, so the
            // total can still be reached.
            if (!isInsideDir(this.mDir, destFile) || !isInsideDir(encryptDir, new File(encryptDir, temp.fileId + this.mFormat))) {
                L.i(TAG, "invalid file id,skip download:" + temp.fileId);
                downloadFail(temp);
                continue;
            }
            // A decrypted file already on disk is reused without any network call and reported on
            // the current thread.
            if (destFile.exists()) {
                L.i(TAG, "file is exists,skip download:" + temp.fileId);
                downloadSuccess(temp, MINIAPP_DOWNLOAD_SOLUTION + destFile.getName());
            } else {
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadFile.this.realDownloadFile(temp, destFile);
                    }
                });
            }
        }
    }

    private String mFileEncryptCache = "";

    /**
     * Compares canonical paths after adding a trailing separator, so with base "/c/dl",
     * "/c/dl/a.jpg" passes while "/c/dl2/a.jpg" and "/c/dl" itself fail; an IOException while
     * resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A file that cannot be opened is logged and leaves destFile missing.
     * The encrypted copy is deleted only after decryption returns.
     */
    private void decryptFile(File encryptFile, File destFile) {
        try {
            EncryptUtils.decryptFile(this.mTcKey, new FileInputStream(encryptFile), destFile);
            delFile(encryptFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or missing files are ignored, and the boolean result of delete is not checked.
     */
    private void delFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        file.delete();
    }

    /**
     * Deletes only the direct children; the directory itself stays, and a null listFiles result is
     * skipped.
     */
    private void delImageCacheFile(File file) {
        if (file != null && file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    delFile(child);
                }
            }
        }
    }

    /**
     * A null URL is reported as a failure, so that file still counts toward the completion total.
     */
    private void realDownloadFile(final FileInfoBean fileInfoBean, final File destFile) {
        if (fileInfoBean.appFileUrl == null) {
            downloadFail(fileInfoBean);
            return;
        }
        L.i(TAG, "[" + Thread.currentThread().getId() + "]decrypt file path=" + destFile.getAbsolutePath());
        // The encrypted download lands in the cache dir first and is decrypted into destFile
        final File encryptFile = new File(this.mFileEncryptCache, fileInfoBean.fileId + this.mFormat);
        Request.Builder requestBuilder = new Request.Builder().url(fileInfoBean.appFileUrl).addHeader("Content-Type", "application/octet-stream");
        Headers.Builder builder = new Headers.Builder();
        // The Referer comes from the context's extra bundle and is added only when it is not
        // empty.
        String referer = this.mContext.getExtraBundle().getString("miniapp_inner_referer", "");
        if (!TextUtils.isEmpty(referer)) {
            builder.add("Referer", referer);
        }
        requestBuilder.headers(builder.build());
        // Each file gets its own client derived from the shared one, with 60-second connect, read
        // and write timeouts.
        final Call newCall = ThingSmartNetWork.getOkHttpClient().newBuilder().writeTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).connectTimeout(60L, TimeUnit.SECONDS).build().newCall(requestBuilder.build());
        // Registered before enqueue so that cancelTask or onDestroy can reach the call while it
        // runs.
        this.mDownloadCallList.add(newCall);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is handled on the ui thread, while successes arrive on io threads;
                // the synchronized downloadFail and downloadSuccess put their counting in order.
                ThreadEnv.ui().execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadFile.this.mDownloadCallList.remove(call);
                        L.i(DownloadFile.TAG, "[" + Thread.currentThread().getId() + "]download oss file fail=" + e.getMessage());
                        DownloadFile.this.downloadFail(fileInfoBean);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Copying the body and decrypting it happen on the io pool rather than on the
                // network callback thread.
                ThreadEnv.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        DownloadFile.this.mDownloadCallList.remove(call);
                        L.i(DownloadFile.TAG, "[" + Thread.currentThread().getId() + "]download oss file success=" + response.isSuccessful() + ",message=" + response.message() + ",code=" + response.code());
                        if (response.isSuccessful()) {
                            // The body is copied in 4096-byte chunks into encryptFile, and
                            // try-with-resources closes both streams on every path.
                            try (InputStream byteStream = response.body().byteStream();
                                 FileOutputStream fileOutputStream = new FileOutputStream(encryptFile)) {
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = byteStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                                fileOutputStream.flush();
                                // Only a decrypted file that exists counts as success. A missing
                                // destFile or an IOException counts as a failure.
                                DownloadFile.this.decryptFile(encryptFile, destFile);
                                if (destFile.exists()) {
                                    String path = DownloadFile.MINIAPP_DOWNLOAD_SOLUTION + destFile.getName();
                                    DownloadFile.this.downloadSuccess(fileInfoBean, path);
                                } else {
                                    DownloadFile.this.downloadFail(fileInfoBean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                DownloadFile.this.downloadFail(fileInfoBean);
                            }
                            return;
                        }
                        // A non-2xx response is closed and counted as a failure without writing
                        // any file.
                        response.close();
                        DownloadFile.this.downloadFail(fileInfoBean);
                    }
                });
            }
        });
    }

    /**
     * Stores filePath on the bean before notifying, so the listener sees the local path, or null
     * for a failure; reached only from the synchronized downloadFail and downloadSuccess.
     */
    private void sendEvent(FileInfoBean fileInfoBean, String filePath) {
        fileInfoBean.filePath = filePath;
        IDownloadFileCallback callback = this.mCallback;
        if (callback != null) {
            StringBuilder append = new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify uploadProgress,path=").append(fileInfoBean.filePath).append(",taskId=");
            LogUtils.appendInfo(append, this.mTaskId, TAG);
            callback.onDownloadProgress(fileInfoBean);
        }
        int size = this.mSuccess.size();
        int failSize = this.mFail.size();
        // Fires once every file is accounted for. With 3 files, 2 successes and 1 failure fire it
        // on the third event. After cancelTask, the next event fires it. It fires at most once.
        if ((failSize + size == this.mTotalImageCount || this.isCancel) && !this.mCompleteNotified) {
            this.mCompleteNotified = true;
            StringBuilder completeLog = new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify onDownloadComplete,taskId=");
            LogUtils.appendInfo(completeLog, this.mTaskId, TAG);
            IDownloadFileCallback completeCallback = this.mCallback;
            if (completeCallback != null) {
                completeCallback.onDownloadComplete(this.mFileListBean);
            }
        }
    }

    /**
     * Ignores any other taskId. In OkHttp a cancelled call reports through onFailure, so calls in
     * flight come back as failures, and since isCancel is set the first of those events fires
     * onDownloadComplete.
     */
    public void cancelTask(String taskId) {
        if (taskId.equals(this.mTaskId)) {
            L.i(TAG, "[" + Thread.currentThread().getId() + "]cancelTask");
            this.isCancel = true;
            for (Call call : this.mDownloadCallList) {
                if (call != null) {
                    call.cancel();
                }
            }
            this.mDownloadCallList.clear();
            // Clears the encrypted cache that partly written downloads would otherwise leave
            // behind.
            delImageCacheFile(new File(this.mFileEncryptCache));
        }
    }

    public synchronized void downloadFail(FileInfoBean fileInfoBean) {
        StringBuilder append = new StringBuilder().append("[").append(Thread.currentThread().getId()).append("]notify downloadFail,path=");
        LogUtils.appendInfo(append, fileInfoBean.appFileUrl, TAG);
        // The URL is recorded even when it is null; only the count matters.
        this.mFail.add(fileInfoBean.appFileUrl);
        sendEvent(fileInfoBean, null);
    }

    public synchronized void downloadSuccess(FileInfoBean fileInfoBean, String path) {
        L.i(TAG, "[" + Thread.currentThread().getId() + "]notify downloadSuccess,path=" + path);
        this.mSuccess.add(path);
        sendEvent(fileInfoBean, path);
    }

    /**
     * Unlike cancelTask, it neither sets isCancel nor clears the encrypted cache, so completion
     * still depends on the success and failure counts.
     */
    public void onDestroy() {
        for (Call call : this.mDownloadCallList) {
            if (call != null) {
                call.cancel();
            }
        }
        this.mDownloadCallList.clear();
    }
}
