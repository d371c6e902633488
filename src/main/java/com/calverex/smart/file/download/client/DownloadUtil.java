/*
 * Downloads a URL to a file through one shared OkHttp client, streaming the body in 1 KB chunks
 * and reporting progress, success or failure to a listener on OkHttp's callback thread. Each
 * running Call is kept in callMap under its destination file name, so it can be cancelled by name
 * prefix or all at once. Every path that ends a download removes its entry. callMap is only
 * touched inside synchronized blocks, because callbacks run on other threads.
 */
package com.calverex.smart.file.download.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
  private static DownloadUtil downloadUtil;
  private final OkHttpClient okHttpClient;
  private final HashMap<String, Call> callMap = new HashMap<>();

  private DownloadUtil() {
    okHttpClient = new OkHttpClient();
  }

  /**
   * @return 单例
   */
  public static DownloadUtil get() {
    // Creates the instance on the first call and returns that same one afterwards.
    if (downloadUtil == null) {
      downloadUtil = new DownloadUtil();
    }
    return downloadUtil;
  }

  public void cancel(String md5) {
    if (null == callMap || null == md5) {
      return;
    }

    synchronized (callMap) {
      Set<String> keySet = callMap.keySet();
      for (String p : keySet) {
        // Matches by prefix, so md5 "ab12" cancels "ab12.zip"; each cancelled call then fails
        // through its callback, which removes its entry.
        if (!TextUtils.isEmpty(p) && p.startsWith(md5)) {
          Call call = callMap.get(p);
          if (call != null && !call.isCanceled()) {
            call.cancel();
          }
        }
      }
    }
  }

  /**
   * @param url              下载连接
   * @param destFileDir      下载的文件储存目录
   * @param destFileName     下载文件名称
   * @param listener 下载监听
   */
  public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
    if (TextUtils.isEmpty(url)) {
      L.e("file_download", "download url is null");
      if (listener != null) {
        listener.onDownloadFailed(new IOException("url is null"));
      }
      return;
    }
    // 创建一个Request
    final Request request = new Request.Builder().url(url).build();
    // 创建一个Call
    final Call call = okHttpClient.newCall(request);
    synchronized (callMap) {
      // Keyed by file name: a second download to the same name replaces the stored call, and only
      // the newest can then be cancelled.
      callMap.put(destFileName, call);// 加入值
    }
    // 开启异步线程访问网络
    call.enqueue(new Callback() {
      @Override
      public void onResponse(@NonNull Call call, @NonNull final Response response) {
        L.d("file_download", "DownloadUtil onResponse " + response.code());
        // Only 200 and 204 continue; any other status closes the response and fails with the HTTP
        // reason phrase.
        if (response.code() != 200 && response.code() != 204) {
          response.close();
          if (listener != null) {
            listener.onDownloadFailed(new Exception(response.message()));
          }
          removeCall(destFileName);
          return;
        }
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        // 储存下载文件的目录
        File dir = new File(destFileDir);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        if (response.body() == null) {
          if (listener != null) {
            listener.onDownloadFailed(new IOException("body is null"));
          }
          removeCall(destFileName);
          return;
        }
        try {
          is = response.body().byteStream();
          // contentLength is the declared body size, and progress is the share of it written so
          // far.
          long total = response.body().contentLength();
          fos = new FileOutputStream(file);
          long sum = 0;
          int pro = 0;
          while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
            sum += len;
            // E.g. total 2048: the first 1024-byte read gives progress 50, which is reported; a
            // percentage is reported only when it rises above the last one.
            int progress = (int) (sum * 1.0f / total * 100);
            // 下载中
            if (progress > pro) {
              if (listener != null) {
                listener.onDownloading(progress);
              }
              pro = progress;
            }
          }
          fos.flush();
          if (listener != null) {
            // Success is reported only after the whole stream is written and flushed; both streams
            // are closed afterwards, in finally.
            listener.onDownloadSuccess(file);
          }
          removeCall(destFileName);
        } catch (Exception e) {
          // Any open, read or write error, including one caused by cancel, fails the download; the
          // partly written file stays on disk.
          if (listener != null) {
            listener.onDownloadFailed(e);
          }
          removeCall(destFileName);
        } finally {
          try {
            if (is != null) {
              is.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
          try {
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (listener != null) {
          listener.onDownloadFailed(e);
        }
        removeCall(destFileName);
      }
    });
  }

  /**
   * Forgets the call kept for this file name, under the lock that guards callMap.
   */
  private void removeCall(String destFileName) {
    synchronized (callMap) {
      callMap.remove(destFileName);
    }
  }

  public void onDestroy() {
    L.d("file_download", "DownloadUtil onDestroy");
    if (callMap == null) {
      return;
    }
    // 取消全部
    synchronized (callMap) {
      Set<String> keySet = callMap.keySet();
      for (String key : keySet) {
        Call call = callMap.get(key);
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
      }
      // The map is emptied at once, so later removeCall calls from cancelled callbacks find
      // nothing left to remove.
      callMap.clear();
    }
  }

  public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
  }
}
