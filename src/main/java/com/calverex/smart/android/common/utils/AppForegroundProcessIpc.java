/*
 * Keeps the app's foreground state as a one-byte marker file in private app storage and announces
 * each change with an explicit broadcast to AppForegroundProcessReceiver. persistAndBroadcast
 * writes the file before it broadcasts. readPersistedForeground later returns the last written
 * value, or the caller's default when there is none.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App 是否在前台的跨进程同步：写入磁盘标记，并发显式广播到 {@link AppForegroundProcessReceiver}。
 *
 * <p>「是否前台」存为 {@code '1'} / {@code '0'}；读取时 {@code '1'}→true，其他字节→false，文件不存在、为空或读取失败时用调用方给的默认值。</p>
 */
public final class AppForegroundProcessIpc {
  private AppForegroundProcessIpc() {}

  private static final String TAG = "AppForegroundProcessIpc";

  public static final String ACTION_APP_FOREGROUND_STATE = "com.calverex.smart.android.common.action.APP_FOREGROUND_STATE";

  public static final String EXTRA_FOREGROUND = "foreground";

  private static final String IPC_DIR = "thing_sdk_ipc";
  private static final String IPC_FILE = "app_foreground";

  private static File markerFile(Context context) {
    File dir = context.getApplicationContext().getDir(IPC_DIR, Context.MODE_PRIVATE);
    return new File(dir, IPC_FILE);
  }

  /**
   * 写入「是否前台」并显式广播到 {@link AppForegroundProcessReceiver}。
   *
   * @param foreground 是否前台（写入磁盘与 Intent 均用此值）
   */
  public static void persistAndBroadcast(Context context, boolean foreground) {
    Context app = context.getApplicationContext();
    // The marker is written before the broadcast is sent, so the file already holds the new value
    // when the broadcast goes out, unless the write failed, which is only logged.
    writeMarker(app, foreground);
    Intent intent =
        new Intent(app, AppForegroundProcessReceiver.class)
            .setAction(ACTION_APP_FOREGROUND_STATE)
            .putExtra(EXTRA_FOREGROUND, foreground);
    app.sendBroadcast(intent);
  }

  /**
   * 读取磁盘上「是否前台」（{@code '1'}→true，其他→false）；文件不存在、为空或读取失败时用 {@code defaultValueIfUnset}。
   */
  public static boolean readPersistedForeground(Context context, boolean defaultValueIfUnset) {
    File f = markerFile(context);
    if (!f.exists()) {
      return defaultValueIfUnset;
    }
    try (FileInputStream in = new FileInputStream(f)) {
      // Only the first byte is read; -1 means the file exists but is empty, which falls back to
      // the default just like a missing file.
      int b = in.read();
      if (b < 0) {
        return defaultValueIfUnset;
      }
      return b == '1';
    } catch (IOException e) {
      Log.w(TAG, "readPersistedForeground failed: " + e.getMessage());
      return defaultValueIfUnset;
    }
  }

  private static void writeMarker(Context context, boolean foreground) {
    File f = markerFile(context);
    File parent = f.getParentFile();
    if (parent != null && !parent.exists() && !parent.mkdirs()) {
      Log.w(TAG, "mkdirs failed: " + parent);
    }
    // append=false truncates the file, so a successful write leaves exactly one byte: 0x31 or
    // 0x30, the ASCII '1' or '0' the reader compares against.
    try (FileOutputStream out = new FileOutputStream(f, false)) {
      out.write(foreground ? 0x31 : 0x30);
      // sync() forces the byte to storage before the broadcast is sent.
      out.getFD().sync();
    } catch (IOException e) {
      Log.w(TAG, "writeMarker failed: " + e.getMessage());
    }
  }
}
