/*
 * Serves as the shared base for downloaders: subclasses implement startDownload, while this class
 * supplies a pre-flight check for network and free space, a stream-to-file copy loop with progress
 * and a completeness check, and helpers for request headers, log text and the system TLS trust
 * manager and socket factory. The helpers read protected state such as mContext, mFilePath,
 * mFileSize, mListener and the volatile mInterrupt flag, so that state must be set before they
 * run. Failures are reported as integer codes, either to the listener or as the return value of
 * copy.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.StatFs;

import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.network.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Response;

public abstract class DownloadBase {
    private static final String TAG = "DownloadManager";

    /**
     * The read buffer and the BufferedInputStream both use this size, so each read returns at most
     * 8192 bytes.
     */
    private final int BUFFER_SIZE = 8192;

    /**
     * 预留空间的大小
     */
    private final long FOR_ENOUGH_SAPCE = 2 * 1024 * 1024;
    /**
     * These codes are passed to onDownloadError; copy also returns ERROR_IO or ERROR_NETWORK as
     * its result, and DOWNLOAD_SUCCESS (1) for a complete file.
     */
    public static final int ERROR_NO_SD_CARD = -4;
    public static final int ERROR_URL = -5;
    public static final int ERROR_IO = -6;
    public static final int ERROR_NETWORK = -7;
    public static final int ERROR_NO_NETWORK = 50501;
    protected static final int ERROR_REQUEST = -8;
    public static final int ERROR_SSL = 50502;
    protected static final String TEMP_SUFFIX = ".download";

    /**
     * 下载成功失败状态
     */
    protected final int DOWNLOAD_NOT_STARTED = 0;
    protected final int DOWNLOAD_SUCCESS = 1;

    protected ExecutorService executorService;

    /**
     * message handler
     */
    protected Handler mDelivery;
    protected Context mContext;
    protected String mUrl;

    /**
     * 文件的保存目录及绝对路径
     */
    protected String mFilePath;
    protected String mFileAbsolutePath;

    /**
     * 下载通知
     */
    protected Downloader.OnDownloaderListener mListener;

    protected String saveName;
    protected Map<String, String> param = new HashMap<>();

    /**
     * 下载的文件大小
     */
    protected long mFileSize;

    /**
     * It is volatile so that a write from another thread is seen by the copy loop on its next
     * pass; copy also sets it at end of stream, so it stays true after a finished copy.
     */
    protected volatile boolean mInterrupt;

    protected boolean overwrite;

    protected boolean isLan = false;

    private static String USER_AGENT = "TY-UA=APP/Android";

    public static Map<String, String> getRequestHeaders() {
        // A new map is built on every call, so a caller that adds headers does not affect other
        // callers.
        Map<String, String> headers = new HashMap<>(1);
        headers.put("User-Agent", USER_AGENT);
        return headers;
    }

    public abstract void startDownload();

    /**
     * Returns true only when the network is available and the free space covers mFileSize plus the
     * 2 MiB reserve. When offline with no listener, it returns false without reporting anything;
     * the space error uses code -2.
     */
    public boolean checkDownloadEnvironment() {
        // Step 1: 判断网络是否可用
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            if (mListener != null) {
                mListener.onDownloadError(ERROR_NO_NETWORK, mContext.getString(R.string.thing_network_error));
                return false;
            }
        } else {
            // Step 2: 判断存储空间是否足够
            File dir = new File(mFilePath);
            // StatFs is given this directory, so it is created first; mkdirs' result is ignored.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            StatFs stat = null;
            try {
                stat = new StatFs(dir.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            long totalSpace = 0;
            // If StatFs threw, the free space stays 0, so the check below fails for any size above
            // -2 MiB.
            if (stat != null) {
                long availableBlocksLong = stat.getAvailableBlocksLong();
                long blockSizeLong = stat.getBlockSizeLong();
                totalSpace = availableBlocksLong * blockSizeLong;
            }
            ThingLogUtil.d("totalSpace", String.valueOf(totalSpace));
            ThingLogUtil.d("totalSpace", String.valueOf(mFileSize));
            // For example, a 10485760-byte file needs at least 12582912 bytes free; an unknown
            // size of -1 needs 2097151.
            if (totalSpace >= mFileSize + FOR_ENOUGH_SAPCE) {
                return true;
            } else {
                if (mListener != null) {
                    mListener.onDownloadError(-2, mContext.getString(R.string.local_space_no_enough));
                }
                return false;
            }
        }
        // This is reached only when the network is unavailable and no listener is set.
        return false;
    }

    /**
     * Appends input to out starting at out's current length, so bytes from an earlier run are kept
     * and extended. Returns DOWNLOAD_SUCCESS, ERROR_IO for null arguments or channel failures, and
     * ERROR_NETWORK for read failures or a length mismatch; an interrupt before the end usually
     * leads to the mismatch.
     */
    public int copy(InputStream input, RandomAccessFile out) {
        if (input == null || out == null) {
            return ERROR_IO;
        }
        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        FileChannel outC = null;
        try {
            try {
                outC = out.getChannel();
                // Positioning at the end of the file makes every write append after the existing
                // bytes.
                outC.position(out.length());
            } catch (IOException e) {
                e.printStackTrace();
                return ERROR_IO;
            }
            boolean reachedEnd = false;
            // The loop runs until the flag is set, either from outside or at end of stream; only
            // the end-of-stream case sets reachedEnd.
            while (!mInterrupt) {
                int c;
                try {
                    c = in.read(buffer, 0, BUFFER_SIZE);
                } catch (IOException e) {
                    ThingLogUtil.e(TAG, "ERROR_NETWORK " + e.toString());
                    e.printStackTrace();
                    return ERROR_NETWORK;
                }
                if (c != -1) {
                    long currentSize;
                    try {
                        outC.write(ByteBuffer.wrap(buffer, 0, c));
                        currentSize = outC.size();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return ERROR_IO;
                    }
                    // 正在下载
                    if (0 < mFileSize && mListener != null) {
                        // Progress is measured against the full size on disk, including earlier
                        // bytes: 3 MiB written of 12 MiB gives 25. It is skipped when the size is
                        // unknown (-1) or 0.
                        mListener.onDownloadProgress((int) (currentSize * 100 / mFileSize));
                    }
                } else {
                    reachedEnd = true;
                    // End of stream reuses the interrupt flag to leave the loop, and reachedEnd
                    // tells it apart from a real interrupt.
                    mInterrupt = true;
                }
            }

            try {
                ThingLogUtil.d(TAG, "mFileSize =" + mFileSize + " out.length()=" + out.length());
                // mFileSize == -1 means unknown size and is accepted once the stream has ended.
                // Otherwise the file must match exactly, so a stop before the end returns
                // ERROR_NETWORK.
                if (mFileSize == out.length() || (mFileSize == -1 && reachedEnd)) {
                    ThingLogUtil.d(TAG, "mFileSize: success " + mFileSize);
                } else {
                    ThingLogUtil.d(TAG, "mFileSize: " + mFileSize);
                    return ERROR_NETWORK;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return ERROR_NETWORK;
            }
        } finally {
            // All close calls run even after an early return and keep that return value; close
            // errors are only logged.
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outC != null) {
                try {
                    outC.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return DOWNLOAD_SUCCESS;
    }


    /**
     * Formats the response code with a leading space for log lines: 200 gives " 200", and null
     * gives " --".
     */
    public String getHeadInfoForCDN(Response response) {
        if (response == null) {
            return " --";
        }
        return " " + response.code();
    }

    /**
     * 获取系统默认的X509TrustManager
     */
    public X509TrustManager systemDefaultTrustManager() {
        try {
            // A null KeyStore makes the factory use the platform's default trust anchors; anything
            // other than exactly one X509TrustManager raises IllegalStateException.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a key store failure ends in an AssertionError after this log
            // line.
            ThingLogUtil.e(TAG, "The system has no X509TrustManager");
            // The system has no TLS. Just give up.
            throw new AssertionError();
        }
    }

    /**
     * 获取系统默认的SSLSocketFactory
     */
    public SSLSocketFactory systemDefaultSslSocketFactory(X509TrustManager systemDefaultTrustManager) {
        try {
            // Builds a TLS context that trusts only the given manager; the null arguments leave
            // the key managers and random source to the installed providers.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{systemDefaultTrustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            ThingLogUtil.e(TAG, "The system has no SSLSocketFactory");
            throw new AssertionError(); // The system has no TLS. Just give up.
        }
    }
}
